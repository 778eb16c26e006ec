public final class EntityRenderer implements Screen2 {
    public GameState state;
    public GameCanvas canvas;
    /**
     * Phase 0 loads resources a few at a time and 1 ticks the game state. Phase 5 does nothing
     * until a mode 4 or 5 update moves it back to 1.
     */
    public byte phase;
    public int cursor = 3;
    public int[] buffer;
    public int[] glyphOffsets;
    public int scale = 1;
    public int delay = 0;
    public int[][] slots;
    public int activeEffects;
    int[] bounceOffsets = { 0, -4, -24, -45, -68, -91, -109 };
    int[] widths = { 4, 20, 21, 23, 23, 18, 11 };
    int[] heights = { 6, 20, 24, 27, 27, 21, 14 };
    public int count;
    public int[] itemPositions = { 64, 41, 80, 91, 112, 100, 124, 46, 65, 104 };
    public String[] menuLabels = { "Resume Game", "Settings", "Back to Title" };
    short[] charCodes = null; // Resource codes to load for the current hero class.

    public EntityRenderer(GameApp game) {
        canvas = (GameCanvas) game;
        state = new GameState(this);
        // The screen size is copied in before initialize() so that call can see it.
        state.screenWidth = canvas.getWidth();
        state.screenHeight = canvas.getHeight();
        phase = 0;
        state.initialize();
        slots = new int[10][];
        int i = 10;
        while (--i >= 0) {
            // Every slot starts with all three fields at -1.
            slots[i] = new int[3];
            slots[i][0] = -1;
            slots[i][1] = -1;
            slots[i][2] = -1;
        }
        activeEffects = 0;
        canvas.frameCount = 0;
    }

    public final void resetState() {
        // Game mode 4 keeps the current phase.
        if (canvas.gameMode != 4) {
            phase = 0;
            // Load progress is also kept in mode 4, so loading resumes where it stopped.
            state.loadIndex = 0;
        }
    }

    public final void handleSelection() {
        switch (phase) {
            // Selection only acts in phase 1.
            case 1:
                deselectItem(-7);
                break;
        }
    }

    public final void update() {
        // In modes 4 and 5, phase 1 moves to 5 and the mode becomes 6. Phase 5 goes back to 1 and
        // then returns below without ticking. Phase 0 is left alone so loading carries on.
        if (canvas.gameMode == 5 || canvas.gameMode == 4) {
            if (phase == 1) {
                phase = 5;
                canvas.gameMode = 6;
            } else if (phase != 0) {
                phase = 1;
            }
            if (canvas.gameMode == 5) {
                state.pauseIndex = 0;
            }
        }
        switch (phase) {
            case 1:
                if (canvas.gameMode == 5 || canvas.gameMode == 4)
                    return;
                state.tick();
                break;
            case 0:
                // These lists are rebuilt on every phase-0 frame. loadIndex survives between
                // frames, so their contents and order must stay the same while a load is in
                // progress.
                short[] upperCodes = {
                        69, 70, 71, 83, 84, 85, 86, 87, 88, 89,
                        90, 91, 92, 93, 94, 95, 96, 97, 98, 99,
                        100, 101, 102, 103, 104, 105, 106, 107,
                        108, 109, 110, 111, 112
                };
                short[] baseCodes = {
                        0, 24, 25, 26, 27, 28, 29, 30, 31, 32,
                        11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                        21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
                        31, 32, 48, 51, 52, 53, 54, 55, 56,
                        57, 58, 81, 82, 113, 115, 116, 117,
                        118, 119, 120, 121, 122, 123, 124, 125,
                        126, 127, 128, 129, 130, 131, 132, 133,
                        134, 135, 136, 137, 138, 139, 140, 141,
                        142, 143, 144, 145, 146, 147, 148, 149,
                        150, 151, 152, 153, 154, 155, 156, 157,
                        158, 159, 160, 161, 162, 163, 164, 165,
                        166, 167, 168, 169, 170, 171, 231, 232
                };
                // Hero-class extra codes per character type
                short[] extraCodes1 = { 1, 2, 3, 62, 63, 64, 172, 173, 174, 175, 197, 198, 199, 200, 201, 202, 203, 204,
                        205, 206, 207, 208, 209 };
                short[] extraCodes2 = { 4, 33, 50, 40, 41, 42, 43, 44, 45, 46, 47, 65, 210, 211, 212, 213, 214, 215,
                        216, 217, 218, 219 };
                short[] extraCodes3 = { 1, 2, 3, 33, 50, 66, 67, 68, 220, 221, 222, 223, 224, 225, 226, 227, 228, 229,
                        230 };
                short[] extraCodes4 = { 5, 6, 59, 60, 176, 177, 178, 179, 180, 181, 182 };
                short[] extraCodes5 = { 7, 8, 61, 183, 184, 185, 186, 187, 188, 189, 190, 191, 192, 193 };
                short[] extraCodes6 = { 9, 10, 183, 184, 185, 186, 187, 188, 194, 195, 196 };
                // charCodes holds the base codes, then the upper codes, then the class extras. Any
                // heroClass other than 1 to 5 takes the class-6 list. For class 4 that is 103 + 33
                // + 11 = 147 codes.
                switch (state.heroClass) {
                    case 1:
                        this.charCodes = new short[baseCodes.length + upperCodes.length + extraCodes1.length];
                        System.arraycopy(baseCodes, 0, this.charCodes, 0, baseCodes.length);
                        System.arraycopy(upperCodes, 0, this.charCodes, baseCodes.length, upperCodes.length);
                        System.arraycopy(extraCodes1, 0, this.charCodes, baseCodes.length + upperCodes.length,
                                extraCodes1.length);
                        break;
                    case 2:
                        this.charCodes = new short[baseCodes.length + upperCodes.length + extraCodes2.length];
                        System.arraycopy(baseCodes, 0, this.charCodes, 0, baseCodes.length);
                        System.arraycopy(upperCodes, 0, this.charCodes, baseCodes.length, upperCodes.length);
                        System.arraycopy(extraCodes2, 0, this.charCodes, baseCodes.length + upperCodes.length,
                                extraCodes2.length);
                        break;
                    case 3:
                        this.charCodes = new short[baseCodes.length + upperCodes.length + extraCodes3.length];
                        System.arraycopy(baseCodes, 0, this.charCodes, 0, baseCodes.length);
                        System.arraycopy(upperCodes, 0, this.charCodes, baseCodes.length, upperCodes.length);
                        System.arraycopy(extraCodes3, 0, this.charCodes, baseCodes.length + upperCodes.length,
                                extraCodes3.length);
                        break;
                    case 4:
                        this.charCodes = new short[baseCodes.length + upperCodes.length + extraCodes4.length];
                        System.arraycopy(baseCodes, 0, this.charCodes, 0, baseCodes.length);
                        System.arraycopy(upperCodes, 0, this.charCodes, baseCodes.length, upperCodes.length);
                        System.arraycopy(extraCodes4, 0, this.charCodes, baseCodes.length + upperCodes.length,
                                extraCodes4.length);
                        break;
                    case 5:
                        this.charCodes = new short[baseCodes.length + upperCodes.length + extraCodes5.length];
                        System.arraycopy(baseCodes, 0, this.charCodes, 0, baseCodes.length);
                        System.arraycopy(upperCodes, 0, this.charCodes, baseCodes.length, upperCodes.length);
                        System.arraycopy(extraCodes5, 0, this.charCodes, baseCodes.length + upperCodes.length,
                                extraCodes5.length);
                        break;
                    default:
                        this.charCodes = new short[baseCodes.length + upperCodes.length + extraCodes6.length];
                        System.arraycopy(baseCodes, 0, this.charCodes, 0, baseCodes.length);
                        System.arraycopy(upperCodes, 0, this.charCodes, baseCodes.length, upperCodes.length);
                        System.arraycopy(extraCodes6, 0, this.charCodes, baseCodes.length + upperCodes.length,
                                extraCodes6.length);
                        break;
                }
                // Classes share the second set in pairs: 1 and 2 use 7, 3 and 4 use 8, and 5 and
                // any other class use 9. The flag stops these loads from repeating on later
                // frames.
                if (!canvas.resourcesLoaded) {
                    switch (state.heroClass) {
                        case 1:
                            Screen.load(1);
                            Screen.load(7);
                            break;
                        case 2:
                            Screen.load(2);
                            Screen.load(7);
                            break;
                        case 3:
                            Screen.load(3);
                            Screen.load(8);
                            break;
                        case 4:
                            Screen.load(4);
                            Screen.load(8);
                            break;
                        case 5:
                            Screen.load(5);
                            Screen.load(9);
                            break;
                        default:
                            Screen.load(6);
                            Screen.load(9);
                            break;
                    }
                    canvas.resourcesLoaded = true;
                }
                // While loadState is nonzero, phase 0 loads nothing and stays in phase 0.
                if (canvas.loadState != 0)
                    break;
                // Load at most four codes per frame; finish once all are loaded.
                for (int i = 0; i < 4 && state.loadIndex < this.charCodes.length; i++) {
                    canvas.getLoader().load(this.charCodes[state.loadIndex++]);
                    // Returning after the fourth load means a list whose length is a multiple of
                    // four finishes one frame later, on a frame that loads nothing. The 147 codes
                    // of class 4 take 36 full frames of four, then load the last three and finish
                    // on the 37th.
                    if (i == 3) {
                        return;
                    }
                }
                canvas.loadState = 1;
                // In mode 5, finishing the load leads to phase 5 and leaves the mode unchanged.
                // Otherwise play starts in phase 1 with mode 1.
                if (canvas.gameMode == 5) {
                    phase = 5;
                    return;
                }
                phase = 1;
                canvas.gameMode = 1;
                return;
            case 5:
                return;
        }
    }

    public final void selectItem(int index) {
        state.selectItem(index);
    }

    public final void deselectItem(int k) {
        state.deselectItem(k);
    }
}
