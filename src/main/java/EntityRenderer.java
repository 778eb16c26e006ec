/**
 * The game screen, which GameCanvas drives in its state 9. update() loads the stage's images and
 * music a few at a time (phase 0) and ticks the game state (phase 1). paint draws whichever screen
 * phase selects: 0 loading, 1 in game, 2 score, 3 two-choice prompt, 4 banner, 5 pause menu; other
 * phase values draw nothing beyond the shake offset. In play it draws, in this order, the
 * background strips, the actors' images (drawEntities2), the records of state.entities
 * (drawSprites), the items, the player (drawPlayer), the blasts of destroyed actors and the timed
 * slots (drawEntities), and the HUD with coins, lives, bombs and the boss bar (drawHud). Drawing is
 * not pure: several branches also advance the game (frame and spawnTick, spawning actors, phase,
 * state.lives, respawns, items, ending a destroyed actor's blast and awarding its score), so they
 * run as a side effect of drawing.
 */
public final class EntityRenderer implements Screen2 {
    /**
     * Shared game state, created by the constructor with a reference back to this renderer.
     * update, paint and every draw helper read and write its fields (frame, spawnTick, actors,
     * entities, items, lives and more), so ticking and drawing both act on this one object.
     */
    public GameState state;
    /**
     * The canvas passed to the constructor. It supplies gameState, loadState, resourcesLoaded,
     * score, level, difficulty, gameMode, creditMode and the fonts. update writes gameState and
     * loadState back to it, so this screen and the canvas share those switches.
     */
    public GameCanvas canvas;
    /**
     * Phase 0 loads resources a few at a time and 1 ticks the game state. Phase 5 does nothing
     * until an update with canvas.gameState 4 or 5 moves it back to 1.
     */
    public byte phase;
    /**
     * Index into stripY and stripImages that positions the six drawn strips: strip i reads index
     * cursor - 3 + i. With the starting value 3, strip i reads index i, so indexes 0 to 5 are
     * drawn.
     */
    public int cursor = 3;
    /**
     * Base y of each background strip. paint adds frame * scrollSpeed + scrollOffset, so a base of
     * -300 reaches y 0 at frame 300 with speed 1 and offset 0. It must be non-null and non-empty
     * before phase 1 draws, because the past-the-end path reads its last entry.
     */
    public int[] stripY;
    /**
     * Image for each strip, read with the same index as stripY, so both arrays must line up entry
     * for entry. Its last entry is the image repeated once the strip index runs past the end of
     * stripY.
     */
    public int[] stripImages;
    /**
     * Pixels the background moves per frame. It multiplies state.frame in every strip position and
     * in the stage-5 layer, so 2 makes everything scroll twice as fast.
     */
    public int scrollSpeed = 1;
    /**
     * Constant added to every strip and stage-5 layer y. It shifts the whole background without
     * changing its speed.
     */
    public int scrollOffset = 0;
    /**
     * Ten records of three ints, every field -1 after construction. Records 0 to activeEffects - 1
     * are effects that drawEntities reads as start frame, x and y. The last record is also reused
     * by the prompt and banner screens: field 2 counts their frames and field 1 holds the prompt
     * choice, 0 or 1.
     */
    public int[][] slots;
    /**
     * Number of leading slots records that drawEntities treats as live effects. Each expired
     * effect lowers it by one.
     */
    public int activeEffects;
    /**
     * Each entry is the horizontal offset of one cell in the strip of image 115. Each one equals
     * the previous entry minus the previous width, e.g. -24 = -4 - 20 and -45 = -24 - 21. The
     * three tables are read with one shared index (an age, or an entities record's state), so
     * they must keep the same length (7) and order; bounceOffsets.length ends each sequence.
     */
    int[] bounceOffsets = { 0, -4, -24, -45, -68, -91, -109 };
    /**
     * Cell widths of image 115. Callers centre a cell in a 17 px box with (17 - width) >> 1, so
     * width 4 shifts x by 6 and width 23 shifts it by -3.
     */
    int[] widths = { 4, 20, 21, 23, 23, 18, 11 };
    /**
     * Cell heights, centred in a 19 px box with (19 - height) >> 1: height 6 shifts y by 6 and
     * height 27 by -4.
     */
    int[] heights = { 6, 20, 24, 27, 27, 21, 14 };
    /**
     * Frame at which the score screen's timing starts. Every score row compares state.frame -
     * clearFrame with its threshold, and drawPlayer replaces this value only when it holds -1.
     */
    public int clearFrame;
    /**
     * Spacing in pixels between repeated copies of the last strip. paint picks one entry per
     * stage: index 9 (104) for stage 1, index 0 (64) for stages 2 and 3, index 5 (100) for stage
     * 4, index 7 (46) for stage 5 and index 3 (91) for stage 6.
     */
    public int[] stripSteps = { 64, 41, 80, 91, 112, 100, 124, 46, 65, 104 };
    /**
     * Pause menu labels, indexed by state.pauseIndex. With three entries the valid indexes are 0
     * to 2, and the phase-5 arrows are placed by comparing pauseIndex with this length.
     */
    public String[] menuLabels = { "Resume Game", "Settings", "Back to Title" };
    short[] charCodes = null; // Resource codes to load for the current stage.

    /**
     * Builds the game state around this renderer, sizes it from the canvas and prepares the ten
     * slots records. phase starts at 0, so the first update begins loading resources and the first
     * paint shows the loading screen.
     */
    public EntityRenderer(GameCanvas game) {
        canvas = game;
        state = new GameState(this);
        // The screen size is copied before state.initialize() runs, so both values are already in
        // place during that call.
        state.screenWidth = canvas.getWidth();
        state.screenHeight = canvas.getHeight();
        phase = 0;
        state.initialize();
        // Each record gets three fields set to -1. With activeEffects at 0, drawEntities reads
        // none of them as an effect until that count is raised.
        slots = new int[10][];
        int i = 10;
        while (--i >= 0) {
            slots[i] = new int[3];
            slots[i][0] = -1;
            slots[i][1] = -1;
            slots[i][2] = -1;
        }
        activeEffects = 0;
        // Resets the canvas frame counter as part of setting up a fresh game screen.
        canvas.frameCount = 0;
    }

    /**
     * Restarts loading from the first code unless canvas.gameState is 4. The next phase-0 update
     * then rebuilds charCodes for state.stage and loads again from index 0.
     */
    public final void init() {
        // gameState 4 keeps the current phase.
        if (canvas.gameState != 4) {
            // Phase 0 makes the next update take the loading path and the next paint draw the
            // loading screen.
            phase = 0;
            // loadIndex is also kept in gameState 4, so loading resumes where it stopped.
            state.loadIndex = 0;
        }
    }

    /**
     * Hands key -7 to keyPressed, which forwards it to state.deselectItem, so hiding the screen
     * during play acts like that key press. In every other phase hiding does nothing.
     */
    public final void hide() {
        switch (phase) {
            // The pause key -7 is only sent in phase 1.
            case 1:
                keyPressed(-7);
                break;
        }
    }

    /**
     * Works in two steps: it first lines phase up with canvas.gameState 4 and 5, then acts on the
     * resulting phase. Phase 1 ticks the state, phase 0 loads up to four resources and may start
     * play, and any other phase returns without work.
     */
    public final void update() {
        // In gameState 4 and 5, phase 1 moves to 5 and gameState becomes 6. Phase 5 goes back to 1
        // and then returns below without ticking. Phase 0 is left alone so loading carries on.
        if (canvas.gameState == 5 || canvas.gameState == 4) {
            if (phase == 1) {
                phase = 5;
                // gameState becomes 6 before the pauseIndex check below runs, so moving from phase
                // 1 into the pause does not pass that check and pauseIndex keeps its value here.
                canvas.gameState = 6;
            } else if (phase != 0) {
                phase = 1;
            }
            if (canvas.gameState == 5) {
                // Points the pause menu at its first label, "Resume Game". This is only reached
                // while gameState is still 5, so phase was not 1 when update began.
                state.pauseIndex = 0;
            }
        }
        switch (phase) {
            case 1:
                if (canvas.gameState == 5 || canvas.gameState == 4)
                    return;
                // Advances the game by one step. Reached only in phase 1 when gameState is neither
                // 4 nor 5.
                state.tick();
                break;
            case 0:
                // These lists are rebuilt on every phase-0 update and charCodes is replaced with
                // the same contents each time, while state.loadIndex carries the progress from one
                // update to the next. upperCodes holds 33 entries and goes after the base codes.
                short[] upperCodes = {
                        69, 70, 71, 83, 84, 85, 86, 87, 88, 89,
                        90, 91, 92, 93, 94, 95, 96, 97, 98, 99,
                        100, 101, 102, 103, 104, 105, 106, 107,
                        108, 109, 110, 111, 112
                };
                // Codes shared by every stage, placed first in charCodes, so they load before the
                // upper and stage codes. The list holds 103 entries, and the loading bar's length
                // depends on the total of all three lists.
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
                // Extra codes per stage
                short[] extraCodes1 = { 1, 2, 3, 62, 63, 64, 172, 173, 174, 175, 197, 198, 199, 200, 201, 202, 203, 204,
                        205, 206, 207, 208, 209 };
                // The stage lists differ in length, 23, 22, 19, 11, 14 and 11 in the order
                // declared, so the total count, the loading bar's scale and the number of loading
                // frames all vary by stage.
                short[] extraCodes2 = { 4, 33, 50, 40, 41, 42, 43, 44, 45, 46, 47, 65, 210, 211, 212, 213, 214, 215,
                        216, 217, 218, 219 };
                short[] extraCodes3 = { 1, 2, 3, 33, 50, 66, 67, 68, 220, 221, 222, 223, 224, 225, 226, 227, 228, 229,
                        230 };
                short[] extraCodes4 = { 5, 6, 59, 60, 176, 177, 178, 179, 180, 181, 182 };
                short[] extraCodes5 = { 7, 8, 61, 183, 184, 185, 186, 187, 188, 189, 190, 191, 192, 193 };
                short[] extraCodes6 = { 9, 10, 183, 184, 185, 186, 187, 188, 194, 195, 196 };
                // charCodes holds the base codes, then the upper codes, then the stage extras. Any
                // stage other than 1 to 5 takes the stage-6 list. For stage 4 that is 103 + 33
                // + 11 = 147 codes.
                switch (state.stage) {
                    // Each case fills charCodes with three System.arraycopy calls whose
                    // destination offsets are the running totals 0, baseCodes.length and
                    // baseCodes.length + upperCodes.length, so the three sections sit back to
                    // back. Stage 1 gets 103 + 33 + 23 = 159 codes, which take 39 frames of four
                    // and finish on the 40th.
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
                // Stages share the second track in pairs: 1 and 2 use 7, 3 and 4 use 8, and 5 and
                // any other stage use 9. The flag stops these loads from repeating on later
                // frames.
                if (!canvas.resourcesLoaded) {
                    // The first load takes the stage number itself, and any stage outside 1 to 5
                    // loads 6, matching the stage-6 code list chosen above.
                    switch (state.stage) {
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
                    // Set after both loads, so later phase-0 updates skip this block. This class
                    // only ever sets the flag.
                    canvas.resourcesLoaded = true;
                }
                // A non-zero loadState stops the phase-0 update here: no codes load and phase
                // stays 0 until loadState is 0 again. Because a finished load writes 1 below, that
                // value also marks the load as done.
                if (canvas.loadState != 0)
                    break;
                // Load at most four codes per frame; finish once all are loaded.
                for (int i = 0; i < 4 && state.loadIndex < this.charCodes.length; i++) {
                    // The post-increment loads the code at loadIndex and then advances it, so
                    // loadIndex always names the next code to load, and the loading bar reads it
                    // as the number already loaded.
                    canvas.getLoader().load(this.charCodes[state.loadIndex++]);
                    // Returning after the fourth load means a list whose length is a multiple of
                    // four finishes one frame later, on a frame that loads nothing. The 147 codes
                    // of stage 4 take 36 full frames of four, then load the last three and finish
                    // on the 37th.
                    if (i == 3) {
                        // Returning skips the completion steps below, so completion only happens
                        // on an update whose loop ends because loadIndex reached the end of
                        // charCodes.
                        return;
                    }
                }
                // Marks the load complete on the canvas. From now on the loadState check above
                // stops further loading until that value is reset to 0.
                canvas.loadState = 1;
                // In gameState 5, finishing the load leads to phase 5 and leaves gameState
                // unchanged. Otherwise play starts in phase 1 with gameState 1.
                if (canvas.gameState == 5) {
                    // Phase 5 waits here until an update with gameState 4 or 5 moves it to phase
                    // 1.
                    phase = 5;
                    return;
                }
                // Play starts. gameState 1 takes the canvas out of 4 and 5, so the next update
                // goes straight to state.tick().
                phase = 1;
                canvas.gameState = 1;
                return;
            case 5:
                // Paused: no state tick and no loading.
                return;
        }
    }

    /**
     * Forwards every key press to state.deselectItem unchanged; this class adds no key handling of
     * its own.
     */
    public final void keyPressed(int key) {
        state.deselectItem(key);
    }

    /**
     * Forwards every key release to state.selectItem unchanged.
     */
    public final void keyReleased(int key) {
        state.selectItem(key);
    }

   /**
    * Draws one frame for the current phase after setting the shake offset. The in-game branch also
    * advances frame and spawnTick and places actors that are due, so game time moves once per
    * in-game paint, and drawPlayer and drawEntities can change lives, items, flashTick and phase
    * along the way.
    */
   public final void paint(GameGraphics gfx) {
      // With hitTimer 1 to 19 the x offset is 3 px on odd frames and 0 on even ones: frame 41
      // gives 3 and frame 42 gives 0. Otherwise it starts at 0.
      gfx.setOffset(this.state.hitTimer > 0 && this.state.hitTimer < 20 ? (this.state.frame % 2) * 3 : 0, 0);
      for (int i = this.state.actors.length; --i >= 0;) { // shake after an active actor's hitFrame
         if (this.state.actors[i] != null && this.state.actors[i].active
               && this.state.actors[i].hitFrame != 0
               && this.state.frame - this.state.actors[i].hitFrame < 60) {
            // Same parity offset as above. The break stops after the first match, so one active
            // actor hit within the last 60 frames is enough to shake the frame.
            gfx.setOffset((this.state.frame % 2) * 3, 0);
            break;
         }
      }
      // Each case clears and draws what it needs itself. A phase with no case keeps the shake
      // offset and draws nothing.
      switch (this.phase) {
         case 0:
         {
            // Loading screen
            gfx.resetClip();
            // Black fill over the whole screen so nothing from the previous screen shows through.
            gfx.setColor(0xff000000);
            gfx.fillRect(0, 0, this.state.screenWidth, this.state.screenHeight);

            // Shift binds more loosely than minus, so x is (screenWidth - 106) >> 1; on a 176 px
            // wide screen that is 35, which centres a 106 px wide image.
            gfx.drawImage(35, this.state.screenWidth - 106 >> 1, 96);
            // A 38 by 5 region of image 81, taken at sheet offset 0, -48 and centred the same way
            // at y 102, just above the progress bar.
            gfx.drawRegion(81, this.state.screenWidth - 38 >> 1, 102, 38, 5, 0, -48);

            // Progress bar
            gfx.resetClip();
            // Fill length is loadIndex out of charCodes.length over 79 pixels, multiplied first so
            // integer division keeps precision; 3 of 6 gives 39. charCodes must be a non-empty
            // array before this screen draws. Full progress ends at 127, inside the 81-wide outline
            // that starts at 47.
            int hbar = (this.state.loadIndex * 79 / this.charCodes.length);
            // Colour of the bar's outline; the four fill rows below use three other colours.
            gfx.setColor(0xff424241);
            gfx.drawRect(47, 109, 81, 5);
            gfx.setColor(0xff6c0009);
            // Top fill row. Rows 110 and 113 share this colour and rows 111 and 112 take their
            // own, so the fill is four rows tall. At loadIndex 74 of 147 codes, hbar is 74 * 79 /
            // 147 = 39, so each row runs from x 48 to 87.
            gfx.drawLine(48, 110, 48+hbar, 110);
            gfx.drawLine(48, 113, 48+hbar, 113);
            gfx.setColor(0xffffd2f2);
            gfx.drawLine(48, 111, 48+hbar, 111);
            gfx.setColor(0xffff0013);
            gfx.drawLine(48, 112, 48+hbar, 112);
         }
         // Ends paint for the loading screen; nothing else is drawn in phase 0.
         return;
         case 1: // In game
            // Spacing for copies of the last strip once the strip index runs past stripY. Stages
            // outside 1 to 6 get 0, so every copy then lands on the same y.
            int stripStep;
            switch(this.state.stage) {
               case 1:
                  stripStep = this.stripSteps[9];
                  break;
               case 2:
               case 3:
                  stripStep = this.stripSteps[0];
                  break;
               case 4:
                  stripStep = this.stripSteps[5];
                  break;
               case 5:
                  stripStep = this.stripSteps[7];
                  break;
               case 6:
                  stripStep = this.stripSteps[3];
                  break;
               default:
                  stripStep = 0;
                  break;
            }
            if (this.phase != 5) {
               // Game time moves once per in-game paint. spawnTick only starts after the 65-frame
               // intro and stands still while hitTimer is positive, so spawns wait while the
               // player is hit.
               this.state.frame++;
               if (this.state.frame > 65 && this.state.hitTimer <= 0)
                  this.state.spawnTick++;
            }
            // Spawn every actor whose time has come into a free slot
            while (this.state.spawnIndex < this.state.spawnTable.length/4 &&
                  this.state.spawnTable[this.state.spawnIndex * 4 + 3] == this.state.spawnTick) {
               // Scans slots from the highest index down and takes the first null, so new actors
               // fill the top of the actors array first.
               int slot = this.state.actors.length;
               while (--slot >= 0) {
                  if (this.state.actors[slot] != null) {
                     continue;
                  }
                  // A fresh four-short copy of the record goes to the Actor, so the Actor holds
                  // its own array rather than one shared with spawnTable.
                  short[] entry = new short[4];
                  System.arraycopy(this.state.spawnTable, this.state.spawnIndex * 4,
                        entry, 0, 4);
                  this.state.actors[slot] = new Actor(entry, this.state);
                  // Per-stage overrides of the new actor's variant, keyed by the record's position
                  // in spawnTable: in stage 1, record 15 gives variant 2 and record 128 gives
                  // variant 4. Positions not listed keep whatever variant the Actor constructor
                  // set, so inserting or removing records shifts which actors these numbers reach.
                  switch(this.state.stage) {
                     case 1:
                        switch(this.state.spawnIndex) {
                           case 15:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 17:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 122:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 126:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 128:
                              this.state.actors[slot].variant = 4;
                              break;
                        }
                        break;
                     case 2:
                        switch(this.state.spawnIndex) {
                           case 5:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 61:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 139:
                              this.state.actors[slot].variant = 2;
                              break;
                        }
                        break;
                     case 3:
                        switch(this.state.spawnIndex) {
                           case 13:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 91:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 93:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 94:
                              this.state.actors[slot].variant = 4;
                              break;
                           case 167:
                              this.state.actors[slot].variant = 3;
                              break;
                     }
                       break;
                     case 4:
                        switch(this.state.spawnIndex) {
                           case 34:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 35:
                              this.state.actors[slot].variant = 4;
                              break;
                           case 77:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 207:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 208:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 209:
                              this.state.actors[slot].variant = 4;
                              break;
                        }
                        break;
                     case 5:
                        switch(this.state.spawnIndex) {
                           case 9:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 13:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 120:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 125:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 128:
                              this.state.actors[slot].variant = 4;
                              break;
                           case 229:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 235:
                              this.state.actors[slot].variant = 4;
                              break;
                           case 239:
                              this.state.actors[slot].variant = 4;
                              break;
                        }
                        break;
                     case 6:
                        switch(this.state.spawnIndex) {
                           case 18:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 19:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 120:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 126:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 131:
                              this.state.actors[slot].variant = 4;
                              break;
                           case 196:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 203:
                              this.state.actors[slot].variant = 3;
                              break;
                           case 210:
                              this.state.actors[slot].variant = 2;
                              break;
                           case 214:
                              this.state.actors[slot].variant = 4;
                              break;
                        }
                        break;
                  }
                  // Counts live actors; drawEntities lowers it again when it removes one.
                  this.state.spawnedCount++;
                  // One actor per record; without this break the same record would be copied into
                  // every free slot.
                  break;
               }
               // The record is consumed even when no slot was free, so a record due while actors
               // is full never appears. The loop goes on only while the next record's field 3
               // equals spawnTick, so records must be sorted by that field; one whose tick has
               // already passed blocks every record after it.
               this.state.spawnIndex++;
            }
            // Clears to black before the strips, so any gap between strips shows black.
            gfx.setColor(0xff000000);
            gfx.fillRect(0, 0, this.state.screenWidth, this.state.screenHeight);
            // Background strips
            for(int i = 0; i < 6; i++) {
               gfx.resetClip();
               // Six strips cover stripY indexes cursor-3 to cursor+2. Past the end of stripY the
               // last strip repeats, each copy stripStep pixels higher. With stripY length 10,
               // cursor 11 and i 2 the index is 10, the multiplier is 1, and y is
               // frame*scrollSpeed + stripY[9] - stripStep + scrollOffset.
               if (this.cursor - 3 + i >= this.stripY.length) {
                  // Past the end of stripY the strip draws at x 0, and each further copy sits
                  // stripStep pixels above the one before, starting from the last strip's
                  // position.
                  gfx.drawImage(this.stripImages[this.stripImages.length-1], 0,
                     this.state.frame * this.scrollSpeed + this.stripY[this.stripY.length-1]
                     - stripStep * (this.cursor - (this.stripY.length-1) - 3 + i) +
                     this.scrollOffset);
                  // Strip images 2, 3, 4 and 8 get a second, horizontally centred draw at the same y.
                  switch (this.stripImages[this.stripImages.length-1]) {
                     // Images 2, 3, 4 and 8 get the extra anchored draw at the screen's centre;
                     // other images draw only once.
                     case 2:
                     case 3:
                     case 4:
                     case 8:
                        gfx.resetClip();
                        gfx.drawAnchored(this.stripImages[this.stripImages.length-1], this.state.screenWidth>>1,
                              this.state.frame * this.scrollSpeed + this.stripY[this.stripY.length-1]
                              - stripStep * (this.cursor - (this.stripY.length-1) - 3 + i) +
                              this.scrollOffset, 1);
                        break;
                  }
               } else {
                  // A strip is skipped when its index would be negative (cursor below 3 - i) or
                  // its top is at or below screenHeight. With cursor 3 every index from 0 to 5 is
                  // valid, so only the screen-bottom test can skip a strip.
                  if (this.cursor < 3 - i
                        || (this.state.frame * this.scrollSpeed + (this.stripY[this.cursor - 3 + i])
                        + this.scrollOffset >= this.state.screenHeight)) {
                     continue;
                  }
                  // Skips a strip when the strip before it is at or above y 0. The first strip and
                  // cursor values 0 to 2 are exempt.
                  if (i != 0 && this.cursor != 0 && this.cursor != 1 && this.cursor != 2 &&
                        this.state.frame * this.scrollSpeed + (this.stripY[this.cursor - 3 + i - 1])
                        + this.scrollOffset <= 0) {
                     continue;
                  }
                  // y is frame * scrollSpeed + stripY[index] + scrollOffset, so strips move down
                  // as frame grows: a base of -300 at frame 100, speed 1 and offset 0 gives y
                  // -200.
                  gfx.drawImage(this.stripImages[this.cursor + i - 3], 0,
                        this.state.frame * this.scrollSpeed + (this.stripY[this.cursor + i - 3]) + this.scrollOffset);
                  // Same second draw for images 2, 3, 4 and 8 as in the past-the-end case.
                  switch (this.stripImages[this.cursor + i - 3]) {
                     case 2:
                     case 3:
                     case 4:
                     case 8:
                        gfx.resetClip();
                        gfx.drawAnchored(this.stripImages[this.cursor + i - 3], this.state.screenWidth>>1,
                              this.state.frame * this.scrollSpeed + (this.stripY[this.cursor + i - 3]) + this.scrollOffset,
                              1);
                        break;
                  }
               }
            }
            // Extra scrolling layer on stage 5
            if (this.state.stage == 5) {
               // The layer starts scrolling at frame 30 in gameMode 2, otherwise at 2200. Tiles
               // sit 160 apart and their count grows with the scroll. At frame 350 with start 30,
               // scrollSpeed 1 and scrollOffset 0 that is 350/160+2 = 4 tiles, at y 350, 190, 30
               // and -130.
               // Before the start the count is negative and nothing draws.
               int scrollStart = this.canvas.gameMode == 2 ? 30 : 2200;
               // j counts tiles from the lowest one up; tile j sits 160 px above tile j - 1.
               int j = 0;
               while (j < (30 + (this.state.frame - scrollStart)*this.scrollSpeed + this.scrollOffset)
                     / 160 + 2) {
                  // Two columns of image 193, at x 47 and x 107, share each tile row's y.
                  gfx.drawImage(193, 47,
                     j*-160 + 30 + (this.state.frame - scrollStart)*this.scrollSpeed + this.scrollOffset);
                  gfx.drawImage(193, 107,
                     j*-160 + 30 + (this.state.frame - scrollStart)*this.scrollSpeed + this.scrollOffset);
                  j++;
               }
            }
            // Sprites of the entities records
            for(int i = 100; --i >= 0;) {
               // entities holds 100 records of 7 ints; -1 in the first field marks a free record.
               if (this.state.entities[i*7 + 0] == -1)
                  continue;
               // Each record starts with the clip reset, so a clip left by another draw does not
               // cut it.
               gfx.resetClip();
               // The first pair of tests admits types -32714 to -32702 and the second narrows that
               // to -32714 to -32708, the first seven types of that family. Positions are stored
               // in 1/32 px, so >> 5 converts them: x 3200 draws at 100 + 3 = 103.
               if (this.state.entities[i*7 + 5] >= -32714 && this.state.entities[i*7 + 5] < -32701 &&
                     this.state.entities[i*7 + 5] - -32714 >= 0 && this.state.entities[i*7 + 5] - -32714 < 7) {
                  gfx.drawImage(211, (this.state.entities[i*7 + 1] >> 5) + 3,
                     (this.state.entities[i*7 + 2] >> 5) + 5);
               }
            }

            // Draw order sets layering, with later calls drawing over earlier ones: strips, stage
            // layer, entities, these two, items, then drawPlayer, drawEntities and the HUD on top.
            this.drawEntities2(gfx);
            this.drawSprites(gfx);

            // Items
            int[] coinOffsets = {0, -13, -23};
            // Coin cells of image 232: widths 13, 10 and 7 at sheet offsets 0, -13 and -23, all 13
            // px tall. Centring in 13 px with (13 - w) >> 1 moves x by 0, 1 or 3.
            int[] coinWidths = {13, 10, 7};
            int[] coinHeights = {13, 13, 13};
            // items holds 20 records of 5 shorts: type, x, y and two velocities; type -1 marks a
            // free record, and type 1 draws as a coin.
            for(int i = 20; --i >= 0;) {
               if (this.state.items[i*5 + 0] == -1)
                  continue;
               if (this.state.items[i*5 + 0] == 1) {
                  // (i + frame) % 6 gives 0 to 5. Values 0 to 2 draw cells 0 to 2 directly, and 3
                  // to 5 draw cells 2 to 0 mirrored through 5 - k, so a coin narrows and widens
                  // again over six frames. Adding i puts neighbouring coins at different points of
                  // the cycle.
                  if ((i + this.state.frame)%6 > 2)
                      gfx.drawRegionTransformed(232,
                      this.state.items[i*5 + 1] + ((13 - coinWidths[5 - (i + this.state.frame)%6])>>1),
                      this.state.items[i*5 + 2], coinWidths[5 - (i + this.state.frame)%6],
                      coinHeights[5 - (i + this.state.frame)%6], coinOffsets[5 - (i + this.state.frame)%6], 0, 1);
                  else
                  gfx.drawRegion(232,
                     this.state.items[i*5 + 1] + ((13 - coinWidths[(i + this.state.frame)%6])>>1),
                     this.state.items[i*5 + 2], coinWidths[(i+this.state.frame)%6],
                     coinHeights[(i+this.state.frame)%6], coinOffsets[(i+this.state.frame)%6], 0);
                  // Coins have no overlay, so the type switch below is skipped for them.
                  continue;
               } else {
                  // Each non-coin item draws the 14 by 15 base cell at sheet offset 0, 0 of image
                  // 71, then its type overlay.
                  gfx.drawRegion(71, this.state.items[i*5+1], this.state.items[i*5+2], 14, 15, 0, 0);
               }
               // Types 2, 3 and 4 pick a 6 by 7 overlay column at sheet x -14, -26 and -20, 4 px
               // inside the base. (i + frame) % 3 steps its sheet y through 0, -7 and -14, a
               // three-frame loop. Other types draw only the base.
               switch(this.state.items[i*5 + 0]) {
                  case 2:
                    gfx.drawRegion(71, this.state.items[i*5 + 1] + 4,
                    this.state.items[i*5 + 2] + 4, 6, 7, -14, (i+this.state.frame)%3 * -7);
                    break;
                  case 3:
                    gfx.drawRegion(71, this.state.items[i*5 + 1] + 4,
                     this.state.items[i*5 + 2] + 4, 6, 7, -26, (i+this.state.frame)%3 * -7);
                    break;
                  case 4:
                    gfx.drawRegion(71, this.state.items[i*5 + 1] + 4,
                     this.state.items[i*5 + 2] + 4, 6, 7, -20, (i+this.state.frame)%3 * -7);
                    break;
               }
            }
            // drawPlayer can set phase to 2, lower lives, respawn the player and add items, so the
            // HUD drawn after it already shows those changes.
            this.drawPlayer(gfx);
            // drawEntities removes finished actors and can set flashTick negative. drawPlayer has
            // already run in this paint, so it first sees the new flashTick on the next in-game
            // paint, one frame later.
            this.drawEntities(gfx);
            // Drawn last, so the HUD sits over the background, actors, items and player.
            this.drawHud(gfx);
            break;
         case 2: // Score screen
            // Every row below reveals by frames elapsed since clearFrame, roughly 8 frames after the
            // previous row. The survivors row counts up one per frame, so later rows wait
            // survivors frames more. shift pulls later rows 8 frames earlier for each zero row
            // skipped.
            this.state.frame++;
            gfx.resetClip();
            // Fill over the whole screen before the fixed layout is drawn on top.
            gfx.setColor(0xff000001);
            gfx.fillRect(0, 0, this.state.screenWidth, this.state.screenHeight);
            // Fixed layout from image 81: three 51 by 9 cells along the top at x 15, 66 and 117,
            // two cells on the right edge, six thin 3 px strips down the left, and further cells
            // in the middle. None of it depends on state.
            gfx.drawRegion(81, 15, 0, 51, 9, -169, 0);
            gfx.drawRegion(81, 66, 0, 51, 9, -169, 0);
            gfx.drawRegion(81, 117, 0, 51, 9, -169, 0);
            gfx.drawRegion(81, this.state.screenWidth-11, 0, 11, 45, -158, 0);
            gfx.drawRegion(81, this.state.screenWidth-11, 45, 11, 55, -147, 0);
            gfx.drawRegion(81, 9, 11, 3, 37, -214, -9);
            gfx.drawRegion(81, 9, 48, 3, 43, -217, -9);
            gfx.drawRegion(81, 4, 15, 3, 37, -214, -9);
            gfx.drawRegion(81, 4, 52, 3, 43, -217, -9);
            gfx.drawRegion(81, -1, 19, 3, 37, -214, -9);
            gfx.drawRegion(81, -1, 56, 3, 43, -217, -9);
            gfx.drawRegion(81, 0, 0, 15, 19, -169, -9);
            gfx.drawRegion(81, 48, 36, 76, 21, 0, -27);
            gfx.drawRegion(81, 31, 62, 50, 14, -36, -13);
            // A 23 by 22 cell of image 83 at 32, 77, beside the second figure row.
            gfx.drawRegion(83, 32, 77, 23, 22, 0, 0);

            gfx.resetClip();
            // Icons beside the lower rows: image 87 at y 102, the full 13 px coin cell of image
            // 232 at y 119, and two cells of image 81 below them.
            gfx.drawImage(87, 31, 102);
            gfx.drawRegion(232, 35, 119, 13, 13, 0, 0);
            gfx.drawRegion(81, 33, 136, 48, 14, -94, 0);
            gfx.drawRegion(81, 44, 169, 30, 8, -86, -14);

            gfx.resetClip();

            gfx.setColor(0xfffffffe);
            // Three rule lines at y 162 to 164 above the total, each starting further right: 38 to
            // 144, 59 to 143 and 87 to 143.
            gfx.drawLine(38, 162, 38+56+50, 162);
            gfx.setColor(0xff7c7c7c);
            gfx.drawLine(59, 163, 59+56+28, 163);
            gfx.setColor(0xffa8a8a8);
            gfx.drawLine(87, 164, 87+56, 164);

            // Each line appears a few frames after the previous one
            int shift = 0;
            // score / 10 times min(elapsed, 10) counts up over ten frames: a score of 12345 shows
            // 1234 * 4 = 4936 at elapsed 4 and 12340 from elapsed 10 on. The integer division
            // drops the last digit here, while total below adds the full score.
            canvas.scoreFont.drawString(gfx, 142, 63, (canvas.score/10 * (
                  this.state.frame - clearFrame > 10 ? 10 : this.state.frame - clearFrame))+"", 2);
            // The lives count appears after 18 frames, then its bonus of 30000 per life after 26.
            canvas.scoreFont.drawText(gfx, 54, 83, "x  " + (this.state.frame - clearFrame > 18 ? "" + this.state.lives : ""));
            canvas.scoreFont.drawString(gfx, 142, 83, "" + (this.state.frame - clearFrame > 26 ? this.state.lives * 30000 : 0), 2);
            // Bombs follow the same pattern 16 frames later: the count after 34 frames and 30000
            // per bomb after 42.
            canvas.scoreFont.drawText(gfx, 54, 103, "x  " +
                  (this.state.frame - clearFrame > 34 ? "" + this.state.bombs : ""));
            canvas.scoreFont.drawString(gfx, 142, 103, "" + (this.state.frame - clearFrame > 42 ? this.state.bombs * 30000 : 0), 2);
            // From elapsed 50 the survivors figure ticks up one per frame and then holds at
            // survivors: with 3 survivors it shows 0 at 50, 1 at 51 and 3 from 53 on.
            canvas.scoreFont.drawText(gfx, 54, 122, "x " + (this.state.frame - clearFrame < 50 ? "" :
                  (this.state.frame - clearFrame > 50 + this.state.survivors ? (""+this.state.survivors) : (""+(this.state.frame - clearFrame - 50)) )));
            if (this.state.survivors == 0) {
               // With no survivors there is nothing to count up, so the bonus row shows after
               // elapsed 50 instead of 58.
               shift = -8;
            }
            // Survivor bonus of 1000 each, shown 8 frames after the count finishes.
            canvas.scoreFont.drawString(gfx, 142, 122, "" + (this.state.frame - clearFrame >
                  58 + this.state.survivors + shift
                  ? this.state.survivors * 1000 : 0), 2);
            // A destroyedCount of zero pulls the percentage row 8 frames earlier too.
            if (this.state.destroyedCount == 0) {
               shift -= 8;
            }
            // The percentage is 100 * destroyedCount / records in integer arithmetic, then
            // multiplied by the step count and divided by 10 as it counts up: 30 destroyed of 125
            // records gives 24, shown as 12 at step 5 and 24 from step 10. spawnTable must hold at
            // least one record for the division.
            canvas.scoreFont.drawText(gfx, 95, 140, "= " + (this.state.frame - clearFrame >
                  66 + this.state.survivors + shift ?
                  "" + (100*this.state.destroyedCount / (this.state.spawnTable.length/4) *
                  (this.state.frame - clearFrame > 76 + this.state.survivors + shift
                  ? 10 : this.state.frame - clearFrame - (66 + this.state.survivors + shift)) / 10)
                  : "0") + "%");
            if (this.state.destroyedCount == 0) {
               shift -= 8;
            }
            // Bonus of 1000 per whole percent, shown 18 frames after the percentage row starts.
            canvas.scoreFont.drawString(gfx, 142, 150, "" + (this.state.frame - clearFrame >
                  84 + this.state.survivors + shift
                  ? 100*this.state.destroyedCount / (this.state.spawnTable.length/4) * 1000
                  : 0), 2);
            // Must stay in step with the row formulas above. Score 50000, lives 1, bombs 0, 2
            // survivors and 24% give 50000 + 30000 + 2000 + 24000 = 106000.
            int total = canvas.score + this.state.lives * 30000 + this.state.bombs * 30000
                  + this.state.survivors * 1000
                  + 100*this.state.destroyedCount / (this.state.spawnTable.length/4) * 1000;
            // The total appears last, once elapsed passes 92 + survivors + shift.
            canvas.scoreFont.drawString(gfx, 142, 170,
                  this.state.frame - clearFrame > 92 + this.state.survivors + shift
                  ? "" + total
                  : "", 2);

            if (this.state.frame - clearFrame > 92 + this.state.survivors + shift) {
               // Image 113 blinks once the total is up: shown when elapsed % 4 is 2 or 3, hidden
               // on 0 and 1, and centred by its own width at y 190.
               if ((this.state.frame-clearFrame)%4 > 1) {
                  gfx.resetClip();
                  gfx.drawImage(113, (this.state.screenWidth - gfx.getImageWidth(113))>>1, 190);
               }
            }
            break;
         case 3: // Two-choice prompt with credits
            // Counts paint calls in this phase. drawPlayer zeroes this field and the choice field
            // when the game ends, so the opening animation starts from 0 each time.
            this.slots[this.slots.length - 1][2]++;
            int promptFrame = this.slots[this.slots.length - 1][2];

            // Opening animation of the black bands
            gfx.resetClip();
            gfx.setColor(0xff000000);
            // Bands open from the centre: promptFrame 0 gives y 110 and height 1, and 6 gives y 86 and
            // height 49. From 7 the fixed frame with edge lines takes over.
            if (promptFrame < 7) {
               // y falls by 4 per frame while the height grows by 8, so the band stays centred on
               // y 110: frame 3 gives y 98 and height 25.
               gfx.fillRect(0, 6 + (104-4*promptFrame), this.state.screenWidth, 1+8*promptFrame);
            } else {
               // Final layout: a 56 px band from y 84, plus 2 px and 1 px lines above and below
               // it.
               gfx.fillRect(0, 84, this.state.screenWidth, 56);
               gfx.fillRect(0, 81, this.state.screenWidth, 2);
               gfx.fillRect(0, 79, this.state.screenWidth, 1);
               gfx.fillRect(0, 141, this.state.screenWidth, 2);
               gfx.fillRect(0, 144, this.state.screenWidth, 1);
            }
            if (promptFrame >= 6) {
               // A 94 by 13 cell of image 81 at y 86, drawn from promptFrame 6, one frame before
               // the bands reach their final size.
               gfx.drawRegion(81, 47, 86, 94, 13, 0, 0);
               // Highlight at x 58 + 38 * choice, so x 58 for choice 0 and x 96 for choice 1; the
               // choice must be 0 or 1 for it to land on a label.
               gfx.drawRegion(81, 58+38*this.slots[this.slots.length-1][1], 105, 30, 13, -184, -9);
               // The two labels swap sheet cells with the choice: the left one uses sheet x 0 for
               // choice 0 and -18 for choice 1, the right one -18 and 0.
               if (this.slots[this.slots.length-1][1] == 0) {
                  gfx.drawRegion(81, 64, 108, 18, 7, 0, -13);
                  gfx.drawRegion(81, 103, 108, 14, 7, -18, -20);
               } else {
                  gfx.drawRegion(81, 64, 108, 18, 7, -18, -13);
                  gfx.drawRegion(81, 103, 108, 14, 7, 0, -20);
               }
               // creditMode 0 shows "--" instead of state.credits.
               canvas.menuFont.drawString(gfx, this.state.screenWidth>>1, 127, "Credit "+(this.canvas.creditMode==0 ? "--" : this.state.credits+""), 1);
               gfx.setColor(0xff000000);
               gfx.resetClip();
               // Only at promptFrame 6: masks hide part of the text while the bands finish opening.
               if (promptFrame < 7) {
                  // At promptFrame 6 the masks cover rows 92 to 105 and 118 to 138, hiding the
                  // text edges while the bands finish opening; from frame 7 they are gone.
                  gfx.fillRect(0, 92, this.state.screenWidth, 10 + (7-promptFrame)*4);
                  gfx.fillRect(0, 114+(promptFrame-5)*4, this.state.screenWidth, 21);
               }
            }
            break;
         case 4: // Banner between black bands
            // Uses the same counter as the prompt screen; the banner cell shows from its fifth
            // frame.
            this.slots[this.slots.length - 1][2]++;
            int bannerFrame = this.slots[this.slots.length - 1][2];
            gfx.resetClip();
            gfx.setColor(0xff000000);
            // Fixed bands with no opening animation: 44 px from y 91, with 2 px and 1 px lines
            // above and below.
            gfx.fillRect(0, 91, this.state.screenWidth, 44);
            gfx.fillRect(0, 88, this.state.screenWidth, 2);
            gfx.fillRect(0, 86, this.state.screenWidth, 1);
            gfx.fillRect(0, 134, this.state.screenWidth, 2);
            gfx.fillRect(0, 137, this.state.screenWidth, 1);
            if (bannerFrame >= 5) {
               // 94 by 12 cell centred with (screenWidth - 94) >> 1, which is 41 on a 176 px wide
               // screen.
               gfx.drawRegion(81, this.state.screenWidth - 94 >> 1, 104, 94, 12, -38, -48);
            }
            break;
         case 5: // Pause menu
            gfx.resetClip();
            gfx.setColor(0xff000000);
            // Black strip over the bottom 18 px, plus a 1 px line two rows above it.
            gfx.fillRect(0, this.state.screenHeight - 18, this.state.screenWidth, 18);
            gfx.fillRect(0, this.state.screenHeight - 20, this.state.screenWidth, 1);
            gfx.setColor(0xfffffffe);
            // Arrows show only when a label exists above or below. pauseIndex must stay within 0 to
            // menuLabels.length-1 because it indexes menuLabels.
            if (this.state.pauseIndex > 0) {
               // Up marker: a single pixel over a three-pixel row at the centre, shown while a
               // label exists above the current one.
               gfx.drawLine(this.state.screenWidth>>1, this.state.screenHeight - 17, this.state.screenWidth>>1, this.state.screenHeight - 17);
               gfx.drawLine((this.state.screenWidth>>1) - 1, this.state.screenHeight - 16, (this.state.screenWidth>>1) + 1, this.state.screenHeight - 16);
            }
            if (this.state.pauseIndex < this.menuLabels.length - 1) {
               // Down marker: the same shape turned over at the bottom edge, shown while a label
               // exists below.
               gfx.drawLine(this.state.screenWidth>>1, this.state.screenHeight - 1, this.state.screenWidth>>1, this.state.screenHeight - 1);
               gfx.drawLine((this.state.screenWidth>>1) - 1, this.state.screenHeight - 2, (this.state.screenWidth>>1) + 1, this.state.screenHeight - 2);
            }

            // Current label centred at screenHeight - 13. A pauseIndex outside 0 to 2 would fail
            // here.
            canvas.menuFont.drawString(gfx, this.state.screenWidth>>1, this.state.screenHeight - 13, this.menuLabels[this.state.pauseIndex], 1);
            // Captions at the two bottom corners: "Select" at x 1 and "Back" at x 174 with anchor
            // 2.
            canvas.menuFont.drawText(gfx, 1, this.state.screenHeight - 8, "Select");
            canvas.menuFont.drawString(gfx, 174, this.state.screenHeight - 8, "Back", 2);
            break;
      }
   }

    // Draws the player sprite for the current animation phase.
    private void drawPlayer(GameGraphics g) {
        // Four paths: a negative flashTick runs the exit sequence; otherwise frames after 65 draw
        // the normal, hit or dying state, and frames up to 65 draw the stage intro.
        g.resetClip();
        // A negative flashTick runs a timeline t = frame + flashTick. The sprite rests
        // below 15, slides 2 px per frame below 20, then rises 20 px per frame with a trail. From
        // 30 on it switches to phase 2.
        if (state.flashTick < 0) {
            // t counts from the frame at which drawEntities wrote -frame into flashTick: a removal
            // at frame 5000 gives t 10 at frame 5010.
            if (state.frame + state.flashTick < 15) {
                g.drawRegion(0x53, state.originX - 8, state.originY - 5, 23, 22, 0, 0);
                g.resetClip();
                // Image 0x61 or 0x62 by frame parity, 7 px right of and 21 px below the sprite's
                // top-left corner.
                g.drawImage(state.frame % 2 == 0 ? 0x61 : 0x62, state.originX - 8 + 7, state.originY - 5 + 21);
            } else if (state.frame + state.flashTick < 20) {
                // The offset (t - 10) * 2 starts at 10 px for t 15 and reaches 18 px at t 19, so
                // the sprite jumps 10 px when this stage begins.
                g.drawRegion(0x53, state.originX - 8, state.originY - 5 + (state.frame + state.flashTick - 10) * 2, 23, 22, 0, 0);
                g.resetClip();
                g.drawImage(state.frame % 2 == 0 ? 0x61 : 0x62, state.originX - 8 + 7, state.originY - 5 + (state.frame + state.flashTick - 10) * 2 + 21);
            } else if (state.frame + state.flashTick < 30) {
                // (20 - t) * 20 lifts the sprite from 0 at t 20 to -180 at t 29, and three trail
                // cells of image 0x70 follow 15, 30 and 45 px below it.
                g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (20 - (state.frame + state.flashTick)) * 20 + 45, 23, 22, -46, 0);
                g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (20 - (state.frame + state.flashTick)) * 20 + 30, 23, 22, -23, 0);
                g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (20 - (state.frame + state.flashTick)) * 20 + 15, 23, 22, 0, 0);
                g.drawRegion(0x53, state.originX - 8, state.originY - 5 + (20 - (state.frame + state.flashTick)) * 20, 23, 22, 0, 0);
            } else {
                // From t 30 the exit ends: Screen.reset() runs and phase becomes 2, so the next
                // paint draws the score screen.
                Screen.reset();
                phase = 2;
                if (clearFrame == -1) {
                    clearFrame = state.frame;
                }
            }
        } else if (state.frame > 65) {
            // Normal state: coins remain and no hit is running.
            if (state.coinCount > 0 && state.hitTimer == 0) {
                // blinks during the first frames after respawning
                if (state.frame - state.flashTick > 25 || state.frame % 2 == 0) {
                    g.resetClip();
                    // The exhaust-position image is drawn first and the body cell comes from the
                    // lastMark logic below.
                    g.drawImage(state.frame % 2 == 0 ? 0x61 : 0x62, state.originX - 8 + 7, state.originY - 5 + 21);
                    // frame - lastMark picks the body cell. At 10 lastMark is reset to frame, so
                    // the next frame reads 1 and the sequence repeats every 10 frames: 0 and 1
                    // draw the full cell, 2 to 6 the default cell, 7 to 9 narrow cells, and 10
                    // restarts. Flag 0x10 picks the mirrored form and 0x20 the plain one; with
                    // neither set, only 0 and 1 draw a body.
                    if (state.lastMark != -1) {
                        switch (state.frame - state.lastMark) {
                            case 0:
                            case 1:
                                g.drawRegion(0x53, state.originX - 8, state.originY - 5, 23, 22, 0, 0);
                                break;
                            case 7:
                                if ((state.flags & 0x10) > 0) {
                                    // The 11 px cell at sheet x -42 sits at originX - 3 when
                                    // mirrored and originX - 1 when plain.
                                    g.drawRegionTransformed(0x53, state.originX - 3, state.originY - 5, 11, 22, -42, 0, 1);
                                } else if ((state.flags & 0x20) > 0) {
                                    g.drawRegion(0x53, state.originX - 1, state.originY - 5, 11, 22, -42, 0);
                                }
                                break;
                            case 8:
                                if ((state.flags & 0x10) > 0) {
                                    g.drawRegionTransformed(0x53, state.originX - 8, state.originY - 5, 23, 22, -53, 0, 1);
                                } else if ((state.flags & 0x20) > 0) {
                                    g.drawRegion(0x53, state.originX - 8, state.originY - 5, 23, 22, -53, 0);
                                }
                                break;
                            case 9:
                                if ((state.flags & 0x10) > 0) {
                                    g.drawRegion(0x53, state.originX - 1, state.originY - 5, 11, 22, -42, 0);
                                } else if ((state.flags & 0x20) > 0) {
                                    g.drawRegionTransformed(0x53, state.originX - 3, state.originY - 5, 11, 22, -42, 0, 1);
                                }
                                break;
                            case 10:
                                if ((state.flags & 0x10) > 0) {
                                    g.drawRegion(0x53, state.originX - 8, state.originY - 5, 19, 22, -23, 0);
                                } else if ((state.flags & 0x20) > 0) {
                                    g.drawRegionTransformed(0x53, state.originX - 4, state.originY - 5, 19, 22, -23, 0, 1);
                                }
                                // Restarts the count, so the next frame's difference is 1.
                                state.lastMark = state.frame;
                                break;
                            default:
                                if ((state.flags & 0x10) > 0) {
                                    g.drawRegionTransformed(0x53, state.originX - 4, state.originY - 5, 19, 22, -23, 0, 1);
                                } else if ((state.flags & 0x20) > 0) {
                                    g.drawRegion(0x53, state.originX - 8, state.originY - 5, 19, 22, -23, 0);
                                }
                                break;
                        }
                    } else {
                        // With no lastMark the full 23 by 22 cell is drawn on every shown frame.
                        g.drawRegion(0x53, state.originX - 8, state.originY - 5, 23, 22, 0, 0);
                    }
                }
            } else if (state.hitTimer > 0) {
                // Offset (4 - (hitTimer - 36)) * 4 goes from 16 at hitTimer 36 to 0 at hitTimer 40.
                if (state.hitTimer >= 36) {
                    g.drawRegion(0x53, state.originX - 8, state.originY - 5 + (4 - (state.hitTimer - 36)) * 4, 23, 22, 0, 0);
                } else if (state.hitTimer >= 26) {
                    // Each image index is (row limit - 1) - hitTimer. For hitTimer 26 to 35 it
                    // stays within 0 to 9 of these 11 entries, and each row appears once hitTimer
                    // drops below its limit.
                    int[] blastImages = {14, 15, 16, 17, 18, 19, 20, 21, 19, 15, 14};
                    // Equal widths and heights make each cell square. An explosion is centred in
                    // an 11 by 16 box with (11 - w) >> 1 and (16 - h) >> 1, so the 64 px cell
                    // moves by -27 and -24.
                    int[] blastWidths = {19, 32, 43, 52, 60, 64, 52, 60, 64, 32, 19};
                    int[] blastHeights = {19, 32, 43, 52, 60, 64, 52, 60, 64, 32, 19};
                    // Six explosions start one hitTimer step apart, top to bottom, at y offsets
                    // -170, -135, -100, -65, -30 and -20 from originY.
                    if (state.hitTimer < 31) {
                        g.drawImage(blastImages[30 - state.hitTimer], state.originX - 20 + (11 - blastWidths[30 - state.hitTimer] >> 1), state.originY - 190 + 20 + (16 - blastHeights[30 - state.hitTimer] >> 1));
                    }
                    if (state.hitTimer < 32) {
                        g.drawImage(blastImages[31 - state.hitTimer], state.originX + 30 + (11 - blastWidths[31 - state.hitTimer] >> 1), state.originY - 190 + 55 + (16 - blastHeights[31 - state.hitTimer] >> 1));
                    }
                    if (state.hitTimer < 33) {
                        g.drawImage(blastImages[32 - state.hitTimer], state.originX - 50 + (11 - blastWidths[32 - state.hitTimer] >> 1), state.originY - 190 + 90 + (16 - blastHeights[32 - state.hitTimer] >> 1));
                    }
                    if (state.hitTimer < 34) {
                        g.drawImage(blastImages[33 - state.hitTimer], state.originX - 20 + (11 - blastWidths[33 - state.hitTimer] >> 1), state.originY - 190 + 125 + (16 - blastHeights[33 - state.hitTimer] >> 1));
                    }
                    if (state.hitTimer < 35) {
                        g.drawImage(blastImages[34 - state.hitTimer], state.originX + 0 + (11 - blastWidths[34 - state.hitTimer] >> 1), state.originY - 190 + 160 + (16 - blastHeights[34 - state.hitTimer] >> 1));
                    }
                    if (state.hitTimer < 36) {
                        g.drawImage(blastImages[35 - state.hitTimer], state.originX - 20 + (11 - blastWidths[35 - state.hitTimer] >> 1), state.originY - 190 + 170 + (16 - blastHeights[35 - state.hitTimer] >> 1));
                    }
                    // The trail moves 30 px per hitTimer step, from 0 at hitTimer 35 to -270 at 26.
                    g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (state.hitTimer - 35) * 30 + 45, 23, 22, -46, 0);
                    g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (state.hitTimer - 35) * 30 + 30, 23, 22, -23, 0);
                    g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (state.hitTimer - 35) * 30 + 15, 23, 22, 0, 0);
                    g.drawRegion(0x53, state.originX - 8, state.originY - 5 + (state.hitTimer - 35) * 30, 23, 22, 0, 0);
                } else {
                    if (state.hitTimer < 0) {
                        return;
                    }
                    // 7 px per hitTimer step, so hitTimer 25 draws 175 px below the origin.
                    g.drawRegion(0x53, state.originX - 8, state.originY - 5 + state.hitTimer * 7, 23, 22, 0, 0);
                }
            } else {
                // Dying sequence: index counts frames since flashTick.
                int index;
                // Nothing is drawn for indexes 7 to 18. At 19 and later, state.lives is decremented
                // every frame until a respawn resets flashTick or lives reaches zero.
                if ((index = state.frame - state.flashTick) >= bounceOffsets.length) {
                    // Indexes 7 to 18 draw nothing; from 19 the lives step below runs.
                    if (index >= bounceOffsets.length + 12) {
                        // lives reaching zero ends the game. Any other value respawns the player,
                        // which restarts the index at 0 and starts the coinCount > 0 blink branch.
                        if (--state.lives == 0) {
                            // Resets the last slots record, so the prompt or banner starts at
                            // frame 0 with choice 0; field 0 is set to -1.
                            slots[slots.length - 1][0] = -1;
                            slots[slots.length - 1][1] = 0;
                            slots[slots.length - 1][2] = 0;

                            // The prompt (phase 3) shows when credits are switched off, or when
                            // credits remain and gameMode is not 2; otherwise the banner (phase
                            // 4).
                            if (canvas.creditMode == 0 || (state.credits != 0 && canvas.gameMode != 2)) {
                                phase = 3;
                            } else {
                                phase = 4;
                            }
                            // Lets the state react to the game ending after the next screen has
                            // been chosen.
                            state.onGameOver();
                        } else {
                            // Respawn: flashTick = frame restarts the 25-frame blink window, and
                            // coinCount 100 fills ten HUD segments.
                            state.flashTick = state.frame;
                            state.coinCount = 100;
                            // Centres the 23 px sprite: on a 176 px wide screen (176 - 23) >> 1 =
                            // 76, plus 8 gives originX 84, and the sprite draws at originX - 8 =
                            // 76.
                            state.originX = (state.screenWidth - 23 >> 1) + 8;
                            // originY - 5 is the sprite's top, so this puts the bottom of the 22
                            // px sprite on the screen's lower edge.
                            state.originY = state.screenHeight - 22 + 5;
                            // Each respawn also resets level to 1 and bombs to 2.
                            state.level = 1;
                            state.bombs = 2;
                        }
                    }
                } else {
                    // Runs on a single frame of the sequence, because index grows by one each
                    // frame.
                    if (index == 2) {
                        int chance = 0;
                        // Levels not listed add no items.
                        switch (state.level) {
                            case 2:
                            case 6:
                                chance = 1;
                                break;
                            case 3:
                            case 7:
                                chance = 2;
                                break;
                            case 4:
                            case 8:
                                chance = 3;
                                break;
                        }
                        // items are stored as 20 slots of 5 shorts: type, x, y, dx, dy
                        int drops;
                        // True only when lives is about to reach zero at the end of this sequence.
                        // Three type 4 items are added, then three type 2, instead of the
                        // level-based count.
                        if (state.lives - 1 == 0) {
                            drops = 3;
                            // Each pass places at most one item.
                            while (--drops >= 0) {
                                // Takes the first free slot (type -1) and stops. When all 20 are
                                // in use, the item is dropped.
                                for (int ix = 0; ix < 20; ++ix) {
                                    if (state.items[ix * 5 + 0] == -1) {
                                        // Type 4 item scattered by randomInt(30) - 15 around the
                                        // player.
                                        state.items[ix * 5 + 0] = 4;
                                        state.items[ix * 5 + 1] = (short) (state.originX + GameCanvas.randomInt(30) - 15);
                                        state.items[ix * 5 + 2] = (short) (state.originY + GameCanvas.randomInt(30) - 15);
                                        // Directions come from frame + ix: even gives dx 3 and odd
                                        // -3; a remainder above 1 mod 4 gives dy 3, else -3. At
                                        // frame 6 and ix 0 both are 3; at frame 7 dx is -3 and dy
                                        // 3.
                                        state.items[ix * 5 + 3] = (short) ((state.frame + ix) % 2 == 0 ? 3 : -3);
                                        state.items[ix * 5 + 4] = (short) ((state.frame + ix) % 4 > 1 ? 3 : -3);
                                        break;
                                    }
                                }
                            }
                            // On the last life three type 2 items follow the three type 4 items.
                            drops = 3;
                        } else {
                            // Other lives drop the level-based count, 0 to 3.
                            drops = chance;
                        }
                        while (--drops >= 0) {
                            // Same first-free scan as above, this time writing type 2.
                            for (int ix = 0; ix < 20; ++ix) {
                                if (state.items[ix * 5 + 0] == -1) {
                                    state.items[ix * 5 + 0] = 2;
                                    state.items[ix * 5 + 1] = (short) (state.originX + GameCanvas.randomInt(30) - 15);
                                    state.items[ix * 5 + 2] = (short) (state.originY + GameCanvas.randomInt(30) - 15);
                                    state.items[ix * 5 + 3] = (short) ((state.frame + ix) % 2 == 0 ? 3 : -3);
                                    state.items[ix * 5 + 4] = (short) ((state.frame + ix) % 4 > 1 ? 3 : -3);
                                    break;
                                }
                            }
                        }
                    }
                    // Cell index of image 0x73, centred in a 17 by 19 box; index 0 is the 4 by 6
                    // cell, moved 6 px right and 6 px down.
                    g.drawRegion(0x73, state.originX - 8 + (17 - widths[index] >> 1), state.originY - 5 + (19 - heights[index] >> 1), widths[index], heights[index], bounceOffsets[index], 0);
                }
            }
        } else {
            // Stage banner for frames 0 to 29; frames 30 to 65 move the sprite.
            if (state.frame < 30) {
                g.resetClip();
                g.setColor(-16777216);
                if (state.frame < 7) {
                    // Opening bands: frame 0 gives y 110 and height 1, frame 6 gives y 92 and
                    // height 37, both centred on y 110.
                    g.fillRect(0, 6 + (104 - 3 * state.frame), state.screenWidth, 1 + 6 * state.frame);
                } else if (state.frame < 23) {
                    // Fixed bands for frames 7 to 22.
                    g.fillRect(0, 91, state.screenWidth, 42);
                    g.fillRect(0, 88, state.screenWidth, 2);
                    g.fillRect(0, 86, state.screenWidth, 1);
                    g.fillRect(0, 134, state.screenWidth, 2);
                    g.fillRect(0, 137, state.screenWidth, 1);
                } else if (state.frame < 30) {
                    // Closing: frame 23 again gives y 92 and height 37, shrinking to height 1 at
                    // frame 29.
                    g.fillRect(0, 110 - 3 * (29 - state.frame), state.screenWidth, 1 + 6 * (29 - state.frame));
                }
                // Label and digit show for frames 5 to 24, partly masked at both ends.
                if ((state.frame >= 5) && (state.frame < 25)) {
                    // Digit cells of image 0xe7, indexed by canvas.level - 1: level 3 draws the 11
                    // px cell at sheet x -67.
                    int[] digitOffsets = {-49, -57, -67, -78, -87, -98};
                    int[] digitWidths = {8, 10, 11, 9, 11, 10};
                    // 49 by 15 label cell at x 52, with the digit at x 110.
                    g.drawRegion(0xe7, 52, 106, 49, 15, 0, 0);
                    // canvas.level must be 1 to 6, since it indexes these 6-entry arrays.
                    g.drawRegion(0xe7, 110, 106, digitWidths[canvas.level - 1], 12, digitOffsets[canvas.level - 1], 0);
                    g.setColor(-16777216);
                    g.resetClip();
                    if (state.frame < 7) {
                        // Masks shrink as the bands open: at frame 5 they cover 6 rows from 106
                        // and 10 rows from 114; at frame 6, 3 rows from 106 and 10 rows from 117.
                        g.fillRect(0, 106, state.screenWidth, (7 - state.frame) * 3);
                        g.fillRect(0, 114 + (state.frame - 5) * 3, state.screenWidth, 10);
                    } else if (state.frame >= 23) {
                        // Masks grow again while the bands close: frame 23 covers 3 rows from 106
                        // and 10 from 117; frame 24 covers 6 rows and 10 from 114.
                        g.fillRect(0, 106, state.screenWidth, (state.frame - 22) * 3);
                        g.fillRect(0, 114 + (24 - state.frame) * 3, state.screenWidth, 10);
                    }
                }
            } else if (state.frame < 47) {
                // Frames 30 to 46 each draw a cell as the sprite rises 8 px per frame, from 0 at
                // frame 30 to -128 at frame 46, turning through the full, narrow and mirrored
                // cells.
                switch (state.frame - 30) {
                    default:
                        break;
                    case 0:
                    case 1:
                    case 12:
                        g.drawRegion(0x53, state.originX - 8, state.originY - 5 - (state.frame - 30) * 8, 23, 22, 0, 0);
                        break;
                    case 2:
                    case 7:
                    case 13:
                        g.drawRegionTransformed(0x53, state.originX - 4, state.originY - 5 - (state.frame - 30) * 8, 19, 22, -23, 0, 1);
                        break;
                    case 3:
                    case 8:
                    case 14:
                        g.drawRegionTransformed(0x53, state.originX - 3, state.originY - 5 - (state.frame - 30) * 8, 11, 22, -42, 0, 1);
                        break;
                    case 4:
                    case 9:
                    case 15:
                        g.drawRegionTransformed(0x53, state.originX - 8, state.originY - 5 - (state.frame - 30) * 8, 23, 22, -53, 0, 1);
                        break;
                    case 5:
                    case 10:
                    case 16:
                        g.drawRegion(0x53, state.originX - 1, state.originY - 5 - (state.frame - 30) * 8, 11, 22, -42, 0);
                        break;
                    case 6:
                    case 11:
                        g.drawRegion(0x53, state.originX - 8, state.originY - 5 - (state.frame - 30) * 8, 19, 22, -23, 0);
                        break;
                }
            } else if (state.frame < 49) {
                // Frames 47 and 48 carry on up to -136 and -144 with the full cell.
                g.drawRegion(0x53, state.originX - 8, state.originY - 5 - (state.frame - 30) * 8, 23, 22, 0, 0);
            } else if (state.frame <= 65) {
                // Frames 49 to 65 come back down 8 px per frame, from -136 at 49 to -8 at 65; from
                // frame 66 the normal branch draws at offset 0.
                g.drawRegion(0x53, state.originX - 8, state.originY - 5 - 144 + ((state.frame - 30) - 18) * 8, 23, 22, 0, 0);
            }
        }
    }

  /**
   * Ages are always state.frame minus a stored start tick. Actors whose animation has run out are
   * nulled here, and spawnedCount and destroyedCount are updated to match, so drawing also ends
   * their lifetime.
   */
  private void drawEntities(GameGraphics graphics) {
    // Walks actors from the highest index down. Only actors with a hitFrame draw here, and each
    // kind group removes its actor once its age runs out.
    int index = state.actors.length;
    while (--index >= 0) {
      if (state.actors[index] == null) {
        continue;
      }
      graphics.resetClip();
      // A hitFrame of 0 means no animation is running for this actor.
      if (state.actors[index].hitFrame != 0) {
        // Frames since hitFrame. For the burst kinds it indexes the cell tables directly, so ages
        // 0 to 6 pick a cell.
        int age = state.frame - state.actors[index].hitFrame;
        switch (state.actors[index].kind) {
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
            // Single burst. Ages 0 to 6 pick a frame; the actor is removed at age 7.
            if (age >= bounceOffsets.length) {
              state.actors[index] = null;
              state.spawnedCount--;
              state.destroyedCount++;
            } else {
              graphics.drawRegion(115,
                  state.actors[index].x + (17 - widths[age] >> 1),
                  state.actors[index].y + (19 - heights[age] >> 1),
                  widths[age], heights[age], bounceOffsets[age], 0);
            }
            break;
          case 0:
          case 1:
          case 2:
          case 8:
          case 9:
            // Two bursts: the second starts 3 frames later, 5 px right and 4 px down, and the
            // actor is removed at age 10, when both have run.
            if (age >= bounceOffsets.length + 3) {
              state.actors[index] = null;
              state.spawnedCount--;
              state.destroyedCount++;
            } else {
              if (age < bounceOffsets.length) {
                graphics.drawRegion(115,
                    state.actors[index].x + (17 - widths[age] >> 1),
                    state.actors[index].y + (19 - heights[age] >> 1),
                    widths[age], heights[age], bounceOffsets[age], 0);
              }
              if (age >= 3 && age < bounceOffsets.length + 3) {
                graphics.drawRegion(115,
                    state.actors[index].x + (17 - widths[age - 3] >> 1)
                        + 5,
                    state.actors[index].y + (19 - heights[age - 3] >> 1)
                        + 4,
                    widths[age - 3], heights[age - 3], bounceOffsets[age - 3],
                    0);
              }
            }
            break;
          case 10:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
            // Three bursts around x + 15, y + 15, starting at ages 0, 3 and 6; the actor is
            // removed at age 13.
            if (age >= bounceOffsets.length + 6) {
              state.actors[index] = null;
              state.spawnedCount--;
              state.destroyedCount++;
            } else {
              if (age < bounceOffsets.length) {
                graphics.drawRegion(115,
                    state.actors[index].x + 15
                        + (17 - widths[age] >> 1),
                    state.actors[index].y + 15
                        + (19 - heights[age] >> 1),
                    widths[age], heights[age], bounceOffsets[age], 0);
              }
              if (age >= 3 && age < bounceOffsets.length + 3) {
                graphics.drawRegion(115,
                    state.actors[index].x + 15
                        + (17 - widths[age - 3] >> 1) + 5,
                    state.actors[index].y + 15
                        + (19 - heights[age - 3] >> 1) + 4,
                    widths[age - 3], heights[age - 3], bounceOffsets[age - 3],
                    0);
              }
              if (age >= 6 && age < bounceOffsets.length + 6) {
                graphics.drawRegion(115,
                    state.actors[index].x + 15
                        + (17 - widths[age - 6] >> 1) + 3,
                    state.actors[index].y + 15
                        + (19 - heights[age - 6] >> 1) + 10,
                    widths[age - 6], heights[age - 6], bounceOffsets[age - 6],
                    0);
              }
            }
            break;
          case 20:
          case 21:
          case 22:
          case 16:
          case 17:
          case 18:
            // Runs once, the first time any large actor is drawn. It marks the first field of 100
            // seven-int records with -1, so entities must hold at least 694 entries. Setting
            // xTableStage to 101 prevents a second run.
            if (state.xTableStage < 101) {
              // The first field of every record is set to -1.
              for (int entity = 0; entity < 100; entity++) {
                state.entities[entity * 7 + 0] = -1;
              }
              state.xTableStage = 101;
            }
            // Visible for 52 ticks (7 + 45), or 77 for kind 21. The actor itself stays until the
            // removal at age 117 further below.
            if (age < bounceOffsets.length
                               + (state.actors[index].kind != 21 ? 45 : 70)) {
              // x, y, spreadX and spreadY set the area that the random puffs below fill; each kind
              // fills them in.
              int x = 0, y = 0;
              int spreadX = 0, spreadY = 0;
              switch (state.actors[index].kind) {
                case 16:
                spreadX = 75;
                spreadY = 50;
                x = state.actors[index].x - 13;
                // Kind 16's parts sink 4 px per age, drawn only on even frames.
                y = state.actors[index].y + age * 4;
                if (state.frame % 2 == 0) {
                  graphics.drawImage(197, state.actors[index].x,
                      state.actors[index].y + age * 4);
                  graphics.drawImage(203, state.actors[index].x - 13,
                      state.actors[index].y + age * 4 + 11);
                  graphics.drawImageTransformed(203,
                      state.actors[index].x + 49,
                      state.actors[index].y + age * 4 + 11, 1);
                }
                break;
              case 17:
                spreadX = 176;
                spreadY = 50;
                // Kind 17 uses a wider 176 by 50 area starting 47 px left of the actor.
                x = state.actors[index].x - 47;
                y = state.actors[index].y - 0 + age * 4;
                if (state.frame % 2 == 0) {
                  graphics.drawImage(210, state.actors[index].x - 47,
                      state.actors[index].y - 0 + age * 4);
                  graphics.drawImage(214, state.actors[index].x - 47 - 2
                      + (1 - state.frame % 2),
                      state.actors[index].y - 0 + age * 4 + 57);
                }
                break;
              case 18:
                spreadX = 176;
                spreadY = 70;
                // Kind 18 draws four parts on even frames, all sinking 4 px per age.
                x = state.actors[index].x;
                y = state.actors[index].y + age * 4;
                if (state.frame % 2 == 0) {
                  graphics.drawImage(221,
                      state.actors[index].x + 60,
                      state.actors[index].y + age * 4 + 93);
                  graphics.drawImage(222,
                      state.actors[index].x + 124,
                      state.actors[index].y + age * 4 + 29);
                  graphics.drawImage(223,
                      state.actors[index].x - 39,
                      state.actors[index].y + age * 4 + 29);
                  graphics.drawImage(220, state.actors[index].x,
                      state.actors[index].y + age * 4);
                }
                break;
              case 20:
                spreadX = 176;
                spreadY = 70;
                // Kind 20 draws images 180 and 179 with mirrored copies on the other side of the
                // body.
                x = state.actors[index].x - 63;
                y = state.actors[index].y + age * 4;
                if (state.frame % 2 == 0) {
                  graphics.drawImage(180,
                      state.actors[index].x - 63,
                      state.actors[index].y + age * 4 + 31);
                  graphics.drawImageTransformed(180,
                      state.actors[index].x - 63 + 63 + 33,
                      state.actors[index].y + age * 4 + 31, 1);
                  graphics.drawImage(176, state.actors[index].x + 0,
                      state.actors[index].y + age * 4 + 0);
                  graphics.drawImage(179,
                      state.actors[index].x - 63 + 63 + 5,
                      state.actors[index].y + age * 4 + 31);
                  graphics.drawImageTransformed(179,
                      state.actors[index].x - 63 + 63 + 42,
                      state.actors[index].y + age * 4 + 31, 1);
                }
                break;
              case 21:
                spreadX = 150;
                spreadY = 70;
                // Kind 21's puff area stays fixed at y + 40 instead of sinking with age.
                x = state.actors[index].x - 41;
                y = state.actors[index].y - 0 + 40;
                // Up to age 36 the parts stay in place; from 37 they rise 4 px per age.
                if (age < bounceOffsets.length + 30) {
                  if (state.frame % 2 == 0) {
                    graphics.drawImageTransformed(189,
                        state.actors[index].x - 41 + 99,
                        state.actors[index].y - 0 + 59, 1);
                    graphics.drawImage(189,
                        state.actors[index].x - 41 + 40,
                        state.actors[index].y - 0 + 59);
                  }
                  graphics.drawImage(192,
                      x + 103,
                      state.actors[index].y - 0 + 2
                          + state.frame % 2 * 2);
                  graphics.drawImage(191,
                      x + 27,
                      state.actors[index].y - 0 + 2
                          + state.frame % 2 * 2);
                  graphics.drawImage(186,
                      x + 12,
                      state.actors[index].y - 0 + 36
                          + state.frame % 2);
                  graphics.drawImage(188,
                      x + 126,
                      state.actors[index].y - 0 + 5
                          + state.frame % 2 * 2);
                  graphics.drawImage(187,
                      x + 117,
                      state.actors[index].y - 0 + 37
                          + state.frame % 2);
                  graphics.drawImage(state.frame % 2 == 0 ? 184
                      : 185,
                      x + 122,
                      state.actors[index].y - 0 + 77
                      + state.frame % 2);
                  graphics.drawImage(183,
                      x, state.actors[index].y - 0
                      + state.frame % 2);
                } else {
                  // Rising out of the screen after the explosion
                  graphics.drawImageTransformed(
                      state.spawnTick % 2 == 0 ? 194 : 195,
                      state.actors[index].x - 41 + 106,
                      state.actors[index].y - 0 + 84
                          - (age - bounceOffsets.length - 30) * 4, 1);
                  graphics.drawImage(
                      state.spawnTick % 2 == 0 ? 194 : 195,
                      state.actors[index].x - 41 + 41,
                      state.actors[index].y - 0 + 84
                      - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(192,
                      x + 103,
                      state.actors[index].y - 0 + 2
                          + state.frame % 2 * 2
                          - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(191,
                      x + 27,
                      state.actors[index].y - 0 + 2
                          + state.frame % 2 * 2
                          - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(186,
                      x + 12,
                      state.actors[index].y - 0 + 36
                          + state.frame % 2
                          - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(188,
                      x + 126,
                      state.actors[index].y - 0 + 5
                          + state.frame % 2 * 2
                          - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(187,
                      x + 117,
                      state.actors[index].y - 0 + 37
                          + state.frame % 2
                          - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(state.frame % 2 == 0 ? 184
                      : 185,
                      x + 122,
                      state.actors[index].y - 0 + 77
                      + state.frame % 2
                      - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(183,
                      x, state.actors[index].y - 0
                      + state.frame % 2
                      - (age - bounceOffsets.length - 30) * 4);
                }
                break;
              // Kind 22 sinks 4 px per age like kinds 16 to 20.
              case 22:
                spreadX = 150;
                spreadY = 70;
                x = state.actors[index].x - 41;
                y = state.actors[index].y - 0 + age * 4;
                if (state.frame % 2 == 0) {
                  graphics.drawImageTransformed(194,
                      x + 106,
                      state.actors[index].y - 0 + age * 4 + 84, 1);
                  graphics.drawImage(194,
                      x + 41,
                      state.actors[index].y - 0 + age * 4 + 84);
                  graphics.drawImage(192,
                      x + 103,
                      state.actors[index].y - 0 + age * 4 + 2
                          + state.frame % 2 * 2);
                  graphics.drawImage(191,
                      x + 27,
                      state.actors[index].y - 0 + age * 4 + 2
                          + state.frame % 2 * 2);
                  graphics.drawImage(186,
                      x + 12,
                      state.actors[index].y - 0 + age * 4 + 36
                          + state.frame % 2);
                  graphics.drawImage(188,
                      x + 126,
                      state.actors[index].y - 0 + age * 4 + 5
                          + state.frame % 2 * 2);
                  graphics.drawImage(187,
                      x + 117,
                      state.actors[index].y - 0 + age * 4 + 37
                          + state.frame % 2);
                  graphics.drawImage(state.frame % 2 == 0
                      ? 184 : 185, x + 122,
                      state.actors[index].y - 0 + age * 4 + 77
                          + state.frame % 2);
                  graphics.drawImage(183,
                      x + 0,
                      state.actors[index].y - 0 + age * 4
                          + state.frame % 2);
                }
                break;
              }
              // Random puffs scattered over the actor's area
              for (int offsetX = 0, offsetY = 0, puff = 0; puff
                  < 7; ++puff) {
                // Seven puffs per frame at fresh random points inside the area; offsetX % 7 picks
                // the cell, so a puff's cell follows its x position.
                offsetX = GameCanvas.randomInt(spreadX);
                offsetY = GameCanvas.randomInt(spreadY);
                graphics.drawRegion(115,
                    x + offsetX + (17 - widths[offsetX % widths.length] >> 1)
                        + 3,
                    y + offsetY + (19 - heights[offsetX % widths.length] >> 1)
                        + 10,
                    widths[offsetX % widths.length],
                    heights[offsetX % widths.length],
                    bounceOffsets[offsetX % widths.length],
                    0);
              }
            }
            if (state.actors[index].kind != 21) {
              // These ages are 27, 28, 29, 30, 32 and 34.
              if (age == bounceOffsets.length + 20
                  || age == bounceOffsets.length + 21
                  || age == bounceOffsets.length + 22
                  || age == bounceOffsets.length + 23
                  || age == bounceOffsets.length + 25
                  || age == bounceOffsets.length + 27) {
                // Sets colour -2 and a full-screen clip; no fill is drawn here.
                graphics.resetClip();
                graphics.setColor(-2);
                graphics.setClip(0, 0, state.screenWidth,
                    state.screenHeight);
              }
              // At age 30 this fills up to 20 free item records. Each record is 5 shorts:
              // in-use flag, centre x, centre y, x velocity from randomInt(31) - 15, and y
              // velocity from -randomInt(11). A record is free when its first short is -1. When
              // none are free, the inner scan ends without writing.
              if (age == bounceOffsets.length + 23) {
                for (int burst = 0; burst < 20; ++burst) {
                  if (state.actors[index].kind != 21) {
                    int item = 0;
                    while (item < 20) {
                      if (state.items[item * 5 + 0] == -1) {
                        state.items[item * 5 + 0] =
                            1;
                        // Items start at the actor's centre, found from its width and height.
                        state.items[item * 5 + 1] = (short)(
                            state.actors[index].x
                              + state.actors[index].width / 2);
                        state.items[item * 5 + 2] = (short)(
                            state.actors[index].y
                              + state.actors[index].height / 2);
                        state.items[item * 5 + 3] = (short)(
                            GameCanvas.randomInt(31) - 15);
                        state.items[item * 5 + 4] = (short)(
                            -GameCanvas.randomInt(11));
                        break;
                      } else {
                        ++item;
                      }
                    }
                  }
                }
                // Moves the actor 1000 px down so every later draw offset from y lands that
                // far away. Kind 21 never reaches this step.
                state.actors[index].y += 1000;
              }
            }
            // At age 117 the actor is awarded and removed, for every large kind including 21.
            if (age == bounceOffsets.length + 110) {
              // addScore caps the score and gives the extra ships.
              switch (state.actors[index].kind) {
                // Scores by kind: 100000 for 16 and 17, 200000 for 18 and 20, 300000 for 21 and
                // 22.
                case 16:
                state.addScore(100000);
                break;
              case 17:
                state.addScore(100000);
                break;
              case 18:
                state.addScore(200000);
                break;
              case 20:
                state.addScore(200000);
                break;
              case 21:
                state.addScore(300000);
                break;
              case 22:
                state.addScore(300000);
                break;
              }
              state.actors[index] = null;
              --state.spawnedCount;
              ++state.destroyedCount;
              // Starts drawPlayer's exit timeline, with t counted from this frame.
              state.flashTick = -state.frame;
            }
            break;
        }
      }
    }
    // Each live effect draws cell age of image 115 at its stored x and y with no centring. At age
    // 7 its start frame is set to -1 and activeEffects drops by one.
    for (index = 0; index < activeEffects; ++index) {
      int age;
      if ((age = state.frame - slots[index][0]) >= bounceOffsets.length) {
        --activeEffects;
        slots[index][0] = -1;
      } else {
        graphics.drawRegion(115, slots[index][1], slots[index][2],
            widths[age], heights[age], bounceOffsets[age], 0);
      }
    }
  }

  /**
   * Draws the coin gauge, lives, bombs and boss bar. Its shake uses frame - 1 and -3 px steps
   * instead of paint's frame and +3.
   */
  private void drawHud(GameGraphics graphics) {
    // The HUD is hidden during the exit sequence and before frame 65.
    if (state.flashTick < 0 || state.frame < 65) {
      return;
    }
    // Shake. The offset alternates between 0 and -3 px on successive ticks while hitTimer is
    // between 1 and 19.
    graphics.translate(
        state.hitTimer > 0 && state.hitTimer < 20
          ? (state.frame - 1) % 2 * -3 : 0, 0);
    // One more shake step if any active actor's hitFrame is within the last 60 ticks. The break
    // limits it to a single translate, however many actors match.
    int index = state.actors.length;
    while (--index >= 0) {
      if (state.actors[index] != null && state.actors[index].active
          && state.actors[index].hitFrame != 0
          && state.frame - 1 - state.actors[index].hitFrame < 60) {
        // -3 px on even frames, because frame - 1 is then odd.
        graphics.translate((state.frame - 1) % 2 * -3, 0);
        break;
      }
    }
    // Clips the HUD to the screen.
    graphics.clipRect(0, 0, state.screenWidth, state.screenHeight);
    // Image 70 at 2, 9; the coin segments start to its right at x 32.
    graphics.drawImage(70, 2, 9);
    if (state.coinCount > 0) {
      int coin;
      // coinCount / 10 full segments, 7 px apart from x 32, then a partial one 9 * (coinCount %
      // 10) / 10 px wide: 47 coins give four at 32, 39, 46 and 53 and a 6 px piece at 60.
      for (coin = state.coinCount / 10; --coin >= 0; ) {
        graphics.drawImage(69, 32 + coin * 7, 18);
      }
      graphics.drawRegion(69,
          32 + state.coinCount / 10 * 7,
          18,
          9 * (state.coinCount % 10) / 10, 4, 0, 0);
    }
    // Shows lives - 1, never below 0.
    canvas.hud.drawText(graphics, 22, 16, "x" + ((state.lives - 1 > 0
        ? state.lives - 1 : 0)));
    graphics.resetClip();
    // One image 87 per bomb, 23 px apart along the bottom edge.
    for (int bomb = 0; bomb < state.bombs; bomb++) {
      graphics.drawImage(87, 3 + bomb * 23,
          state.screenHeight - 11);
    }
    // These hitTimer values switch to colour -2 with a full-screen clip, the same as the actor
    // flash ticks.
    if (state.hitTimer == 27
        || state.hitTimer == 25
        || state.hitTimer == 23
        || state.hitTimer == 22
        || state.hitTimer == 21) {
      graphics.resetClip();
      graphics.setColor(-2);
      graphics.setClip(0, 0, state.screenWidth, state.screenHeight);
    }
    // -1 means no boss bar this frame.
    int barTick = -1;
    // Reads the fourth field of the last 4-short spawnTable record. spawnTable must hold at least
    // one record.
    short bossTick = state.spawnTable[(state.spawnTable.length / 4 - 1) * 4
                                        + 3];
    // The bar appears only in stages 1 to 6, once spawnTick is within a stage-specific margin of
    // bossTick (20, 50 or 40). barTick is the distance past that margin start and stays -1
    // otherwise.
    switch (state.stage) {
    case 1:
      if (state.spawnTick >= bossTick - 20) {
        barTick = state.spawnTick - (bossTick - 20);
      }
      break;
    case 2:
      if (state.spawnTick >= bossTick - 20) {
        barTick = state.spawnTick - (bossTick - 20);
      }
      break;
    case 3:
      // Stage 3 with bossTick 500 and spawnTick 460 gives barTick 10.
      if (state.spawnTick >= bossTick - 50) {
        barTick = state.spawnTick - (bossTick - 50);
      }
      break;
    case 4:
      if (state.spawnTick >= bossTick - 40) {
        barTick = state.spawnTick - (bossTick - 40);
      }
      break;
    case 5:
      if (state.spawnTick >= bossTick - 40) {
        barTick = state.spawnTick - (bossTick - 40);
      }
      break;
    case 6:
      if (state.spawnTick >= bossTick - 40) {
        barTick = state.spawnTick - (bossTick - 40);
      }
      break;
    }
    if (barTick != -1) {
      // Defaults for when no active actor is found: hp 0, so only the approach bar can draw.
      int hp = 0, maxHp = 10;
      // Past bossTick, the bar shows the state of the last active actor in the array. Before that
      // point the bar is simply full.
      if (state.spawnTick > state.spawnTable[(state.spawnTable.length / 4 - 1)
                                              * 4 + 3]) {
        int slot = state.actors.length;
        // Scans from the end, so the highest-indexed active actor is used.
        while (--slot >= 0) {
          if (state.actors[slot] != null
              && state.actors[slot].active) {
            break;
          }
        }
        // With no active actor, hp stays 0 and maxHp 10.
        if (slot >= 0) {
        switch (state.actors[slot].kind) {
        case 20:
          switch (state.actors[slot].variant) {
          case 0:
            // Division binds first, so only the constant is halved on difficulty 0, not the tracks.
            // With tracks[0][4] = 1000 this gives 1000 + 3750 = 4750.
            hp = state.actors[slot].tracks[0][4] + 7500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 1:
            hp = state.actors[slot].tracks[0][4] + 7500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 2:
            hp = state.actors[slot].tracks[0][4] + 3500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 3:
            hp = state.actors[slot].tracks[0][4] + 3500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 4:
            hp = state.actors[slot].tracks[0][4] + 3500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 10:
            hp = state.actors[slot].tracks[0][4] + 3500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          default:
            hp = state.actors[slot].tracks[0][4];
            break;
          }
          // One maxHp for every variant of kind 20.
          maxHp = 10500;
          break;
        case 18:
          switch (state.actors[slot].variant) {
          case 0:
            // Kind 18's listed variants add two tracks' values and a constant.
            hp = state.actors[slot].tracks[0][4]
                + state.actors[slot].tracks[1][4] + 7000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 1:
            hp = state.actors[slot].tracks[0][4]
                + state.actors[slot].tracks[1][4] + 7000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 2:
            hp = state.actors[slot].tracks[0][4]
                + state.actors[slot].tracks[1][4] + 7000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          default:
            hp = state.actors[slot].tracks[0][4];
            break;
          }
          maxHp = 13000;
          break;
        case 17:
          switch (state.actors[slot].variant) {
          case 0:
            // Kind 17's listed variants sum four tracks and a constant; its default reads only
            // tracks[0].
            hp = state.actors[slot].tracks[0][4]
                + state.actors[slot].tracks[1][4]
                + state.actors[slot].tracks[2][4]
                + state.actors[slot].tracks[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 1:
            hp = state.actors[slot].tracks[0][4]
                + state.actors[slot].tracks[1][4]
                + state.actors[slot].tracks[2][4]
                + state.actors[slot].tracks[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 2:
            hp = state.actors[slot].tracks[0][4]
                + state.actors[slot].tracks[1][4]
                + state.actors[slot].tracks[2][4]
                + state.actors[slot].tracks[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 3:
            hp = state.actors[slot].tracks[0][4]
                + state.actors[slot].tracks[1][4]
                + state.actors[slot].tracks[2][4]
                + state.actors[slot].tracks[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 4:
            hp = state.actors[slot].tracks[0][4]
                + state.actors[slot].tracks[1][4]
                + state.actors[slot].tracks[2][4]
                + state.actors[slot].tracks[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 5:
            hp = state.actors[slot].tracks[0][4]
                + state.actors[slot].tracks[1][4]
                + state.actors[slot].tracks[2][4]
                + state.actors[slot].tracks[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          default:
            hp = state.actors[slot].tracks[0][4];
            break;
          }
          maxHp = 16000;
          break;
        case 16:
          switch (state.actors[slot].variant) {
          case 0:
            hp = state.actors[slot].tracks[0][4] + 11000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 1:
            hp = state.actors[slot].tracks[0][4] + 11000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 2:
            hp = state.actors[slot].tracks[0][4] + 11000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          default:
            // Kind 16's default sums three tracks with no added constant.
            hp = state.actors[slot].tracks[0][4]
                + state.actors[slot].tracks[1][4]
                + state.actors[slot].tracks[2][4];
            break;
          }
          maxHp = 17000;
          break;
        case 22:
          switch (state.actors[slot].variant) {
          case 0:
            hp = state.actors[slot].tracks[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 1:
            hp = state.actors[slot].tracks[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 2:
            hp = state.actors[slot].tracks[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 3:
            hp = state.actors[slot].tracks[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 4:
            hp = state.actors[slot].tracks[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 5:
            hp = state.actors[slot].tracks[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 6:
            hp = state.actors[slot].tracks[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 7:
            hp = state.actors[slot].tracks[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 8:
            hp = state.actors[slot].tracks[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          default:
            hp = state.actors[slot].tracks[0][4];
            break;
          }
          maxHp = 33000;
          break;
        case 21:
          switch (state.actors[slot].variant) {
          // Kind 21's variants 7 and 8 show only tracks[0]; every other variant adds 9000, halved
          // on difficulty 0.
          case 7:
            hp = state.actors[slot].tracks[0][4];
            break;
          case 8:
            hp = state.actors[slot].tracks[0][4];
            break;
          default:
            hp = state.actors[slot].tracks[0][4] + 9000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          }
          maxHp = 20000;
          break;
        // An unlisted kind leaves hp at 0, so the bar is not drawn unless barTick is still 15
        // or less.
        default:
          maxHp = 10;
          break;
        }
        }
      } else {
        // Equal hp and maxHp draw a full bar: 10/10, or 5/5 on difficulty 0 after the halving
        // below.
        hp = 10;
        if (canvas.difficulty == 0) {
          hp /= 2;
        }
        // On difficulty 0, hp 5 against maxHp 10 halved to 5 draws a full bar.
        maxHp = 10;
      }
      // Bar frame in the bottom-right corner
      graphics.resetClip();
      graphics.setColor(-1);
      // Frame in the bottom-right corner: a 102 by 4 rectangle, a 101 by 4 inset, and lines along
      // the bottom and the right edge.
      graphics.fillRect(state.screenWidth - 102,
          state.screenHeight - 6, 102, 4);
      graphics.setColor(-12237499);
      graphics.fillRect(state.screenWidth - 101,
          state.screenHeight - 5, 101, 4);
      graphics.setColor(-8289919);
      graphics.drawLine(state.screenWidth - 100,
          state.screenHeight - 2, state.screenWidth, state.screenHeight - 2);
      graphics.drawLine(state.screenWidth - 1, state.screenHeight - 5,
          state.screenWidth - 1, state.screenHeight - 2);
      // Must come after the switch so every kind's maxHp is halved on difficulty 0.
      if (canvas.difficulty == 0) {
        // Integer halving: 10500 becomes 5250 and 13000 becomes 6500.
        maxHp /= 2;
      }
      // During the first 15 px of approach the bar grows from the right, 98 * barTick / 15 px long.
      // At barTick 0 it is a single point; at 15 it is the full 98 px. This takes priority over the
      // hp display.
      if (barTick <= 15) {
        graphics.setColor(-33427);
        // The line runs from screenWidth - 2 - 98 * barTick / 15 to screenWidth - 2; at barTick 10
        // it is 65 px long.
        graphics.drawLine(
            state.screenWidth - 100 + 98 - 98 * barTick / 15,
            state.screenHeight - 4,
            state.screenWidth - 100 + 98, state.screenHeight - 4);
        graphics.setColor(-3731456);
        // Second row, the same length in another colour.
        graphics.drawLine(
            state.screenWidth - 100 + 98 - 98 * barTick / 15,
            state.screenHeight - 3,
            state.screenWidth - 100 + 98, state.screenHeight - 3);
      } else if (hp <= 0) {
        // With no hp left, the frame is drawn but the filled line is skipped.
        return;
      } else {
        graphics.setColor(-33427);
        // The bar length is 98 * hp / maxHp, anchored at the right end. For example, 4750 out
        // of 5250 gives 88 px.
        graphics.drawLine(
            state.screenWidth - 100 + 98 - 98 * hp / maxHp,
            state.screenHeight - 4,
            state.screenWidth - 100 + 98, state.screenHeight - 4);
        graphics.setColor(-3731456);
        // Second row, matching the row above.
        graphics.drawLine(
            state.screenWidth - 100 + 98 - 98 * hp / maxHp,
            state.screenHeight - 3,
            state.screenWidth - 100 + 98, state.screenHeight - 3);
      }
    }
  }

    // Each entity takes seven ints: [0] is -1 for a free slot, [1] and [2] are x and y
    // in 1/32 pixel, [4] is its state and [5] its type.
    private void drawSprites(GameGraphics graphics) {
        // Walks the 100 records from the last. Free records are skipped, and each drawn record
        // starts with the clip reset.
        for (int i = 100; --i >= 0; ) {
            if (state.entities[i * 7 + 0] != -1) {
                graphics.resetClip();
                // Types -32700 to -32658: a state of 0 or more draws two images alternating by
                // frame parity, and a negative state draws image 11.
                if (state.entities[i * 7 + 5] >= -32700 && state.entities[i * 7 + 5] < -32657) {
                    if (state.entities[i * 7 + 4] >= 0) {
                        // Odd frames draw image 12, 4 px left of where image 13 draws.
                        graphics.drawImage(state.frame % 2 == 0 ? 13 : 12, (state.entities[i * 7 + 1] >> 5) - state.frame % 2 * 4, state.entities[i * 7 + 2] >> 5);
                        graphics.drawImage(state.frame % 2 == 0 ? 22 : 23, (state.entities[i * 7 + 1] >> 5) + 3 + state.frame % 2, (state.entities[i * 7 + 2] >> 5) - 7 + state.frame % 2 * 2);
                    } else {
                        graphics.drawImage(11, (state.entities[i * 7 + 1] >> 5) - 1, state.entities[i * 7 + 2] >> 5);
                    }
                } else if (state.entities[i * 7 + 5] >= -32657 && state.entities[i * 7 + 5] < -32645) {
                    int sprite = -1;
                    int width = 0;
                    int height = 0;
                    // Offset 0 from -32657 leaves sprite at -1 and draws nothing; offsets 1 to 11
                    // grow to 64 px and shrink back.
                    switch (state.entities[i * 7 + 5] - -32657) {
                        case 1:
                            sprite = 14;
                            width = height = 19;
                            break;
                        case 2:
                            sprite = 15;
                            width = height = 32;
                            break;
                        case 3:
                            sprite = 16;
                            width = height = 43;
                            break;
                        case 4:
                            sprite = 17;
                            width = height = 52;
                            break;
                        case 5:
                            sprite = 18;
                            width = height = 60;
                            break;
                        case 6:
                            sprite = 19;
                            width = height = 64;
                            break;
                        case 7:
                            sprite = 20;
                            width = height = 52;
                            break;
                        case 8:
                            sprite = 21;
                            width = height = 60;
                            break;
                        case 9:
                            sprite = 19;
                            width = height = 64;
                            break;
                        case 10:
                            sprite = 15;
                            width = height = 32;
                            break;
                        case 11:
                            sprite = 14;
                            width = height = 19;
                            break;
                    }
                    if (sprite != -1) {
                        // Centred in an 11 by 16 box: a 19 px image moves by -4 and -2.
                        graphics.drawImage(sprite, (state.entities[i * 7 + 1] >> 5) + (11 - width >> 1), (state.entities[i * 7 + 2] >> 5) + (16 - height >> 1));
                    }
                } else if (state.entities[i * 7 + 5] >= -32714 && state.entities[i * 7 + 5] < -32701) {
                    int sprite = -1;
                    int width = 0;
                    int height = 0;
                    // Offsets 0 to 4 from -32714 draw nothing in this switch.
                    switch (state.entities[i * 7 + 5] - -32714) {
                        case 5:
                            sprite = 40;
                            width = 59;
                            height = 33;
                            break;
                        case 6:
                            sprite = 41;
                            width = height = 41;
                            break;
                        case 7:
                            sprite = 42;
                            width = 27;
                            height = 51;
                            break;
                        case 8:
                            sprite = 43;
                            width = 37;
                            height = 36;
                            break;
                        case 9:
                            sprite = 44;
                            width = 35;
                            height = 21;
                            break;
                        case 10:
                            sprite = 45;
                            width = height = 25;
                            break;
                        case 11:
                            sprite = 46;
                            width = 15;
                            height = 25;
                            break;
                        case 12:
                            sprite = 47;
                            width = height = 17;
                            break;
                    }
                    if (sprite != -1) {
                        // After centring, the image moves (w + h) / 2 - 17 px away from the
                        // screen's centre line and the same distance up. Image 40 (59 by 33) moves
                        // 29 px: an entity at 100, 100 right of centre on a 176 px wide screen
                        // draws at 105, 62.
                        graphics.drawImage(sprite, (state.entities[i * 7 + 1] >> 5) + (11 - width >> 1) + ((width + height) / 2 - 17) * ((state.entities[i * 7 + 1] >> 5) > state.screenWidth / 2 ? 1 : -1), (state.entities[i * 7 + 2] >> 5) + (16 - height >> 1) - ((width + height) / 2 - 17));
                    }
                } else {
                    graphics.resetClip();
                    // These types draw one image at the converted position, with no centring.
                    switch (state.entities[i * 7 + 5]) {
                        case 1:
                            graphics.drawImage(88, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            break;
                        case 2:
                            graphics.drawImage(91, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            break;
                        case 3:
                            graphics.drawImage(94, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            break;
                        case 4:
                            graphics.drawImage(89, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            break;
                        case 5:
                            graphics.drawImage(92, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            break;
                        case 6:
                            graphics.drawImage(95, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            break;
                        case 7:
                            graphics.drawImage(90, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            break;
                        case 8:
                            graphics.drawImage(93, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            break;
                        case 9:
                            graphics.drawImage(96, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            break;
                        case 10:
                        case 11:
                            graphics.drawImage(84, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            // Types 10 and 11 add a second image 14 px lower that alternates
                            // between 85 and 86.
                            graphics.drawImage(state.frame % 2 == 0 ? 85 : 86, state.entities[i * 7 + 1] >> 5, (state.entities[i * 7 + 2] >> 5) + 14);
                            break;
                        case 21:
                            graphics.setColor(-9787649);
                            // Three nested columns 5, 3 and 1 px wide, sharing a centre line, run
                            // from the entity's y down to originY - 5.
                            graphics.fillRect(state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5, 5, state.originY - 5 - (state.entities[i * 7 + 2] >> 5));
                            graphics.setColor(-3284993);
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 1, state.entities[i * 7 + 2] >> 5, 3, state.originY - 5 - (state.entities[i * 7 + 2] >> 5));
                            graphics.setColor(-65794);
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 2, state.entities[i * 7 + 2] >> 5, 1, state.originY - 5 - (state.entities[i * 7 + 2] >> 5));
                            if (state.level == 5 || state.level == 6) {
                                // The entity y terms cancel, so this sprite sits at originY - 17,
                                // 12 px above the column's lower end, whatever the entity's
                                // height.
                                graphics.drawImage(state.frame % 2 == 0 ? 99 : 102, (state.entities[i * 7 + 1] >> 5) + state.frame % 2 - 10, state.originY - 5 - (state.entities[i * 7 + 2] >> 5) - 12 + (state.entities[i * 7 + 2] >> 5));
                            } else if ((state.entities[i * 7 + 1] >> 5) > state.originX) {
                                // For x past originX the sprite is pinned to originX rather than
                                // following the entity.
                                graphics.drawImage(state.frame % 2 == 0 ? 100 : 103, (state.originX + 1) - 4 + state.frame % 2 - 10, state.originY - 5 - (state.entities[i * 7 + 2] >> 5) - 12 + (state.entities[i * 7 + 2] >> 5));
                            }
                            // Image 105 or 107 sits 16 px above the entity and 10 px left of it, 3
                            // px lower on odd frames.
                            graphics.drawImage(state.frame % 2 == 0 ? 105 : 107, (state.entities[i * 7 + 1] >> 5) + state.frame % 2 - 10, (state.entities[i * 7 + 2] >> 5) - 16 + state.frame % 2 * 3);
                            break;
                        case 22:
                            // Types 22 and 23 ignore the entity's y and are placed from originY.
                            graphics.drawImage(110, (state.entities[i * 7 + 1] >> 5) - 6, (state.originY - 5) - 48);
                            break;
                        case 23:
                            graphics.drawImage(109, (state.entities[i * 7 + 1] >> 5) - 6, (state.originY - 5) - 26);
                            break;
                        case 25:
                            graphics.setColor(-13799733);
                            // Type 25 draws four nested columns from the entity's y down to
                            // originY - 5; the three outer ones narrow by 2 px on odd frames.
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + state.frame % 2, state.entities[i * 7 + 2] >> 5, 11 - state.frame % 2 * 2, state.originY - 5 - (state.entities[i * 7 + 2] >> 5));
                            graphics.setColor(-9787649);
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + state.frame % 2 + 1, state.entities[i * 7 + 2] >> 5, 9 - state.frame % 2 * 2, state.originY - 5 - (state.entities[i * 7 + 2] >> 5));
                            graphics.setColor(-3284993);
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + state.frame % 2 + 2, state.entities[i * 7 + 2] >> 5, 7 - state.frame % 2 * 2, state.originY - 5 - (state.entities[i * 7 + 2] >> 5));
                            graphics.setColor(-65794);
                            // The inner column stays 3 px wide at x + 4 on every frame.
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 4, state.entities[i * 7 + 2] >> 5, 3, state.originY - 5 - (state.entities[i * 7 + 2] >> 5));
                            // x is entity x + 4 * (frame % 2) - 11, and y is originY - 21, raised 2
                            // px on odd ticks.
                            graphics.drawImage(state.frame % 2 == 0 ? 101 : 104, (state.entities[i * 7 + 1] >> 5) + state.frame % 2 + state.frame % 2 * 3 - 7 - 4, state.originY - 5 - 18 + 2 - state.frame % 2 * 2);
                            // Image 106 or 108 sits 13 px above the entity's top.
                            graphics.drawImage(state.frame % 2 == 0 ? 106 : 108, (state.entities[i * 7 + 1] >> 5) + state.frame % 2 - 7, (state.entities[i * 7 + 2] >> 5) - 13);
                            break;
                        case 26:
                            // The state field indexes the cell tables, so it must stay from 0 to
                            // 6.
                            graphics.drawRegion(115, (state.entities[i * 7 + 1] >> 5) + (17 - widths[state.entities[i * 7 + 4]] >> 1), (state.entities[i * 7 + 2] >> 5) + (19 - heights[state.entities[i * 7 + 4]] >> 1), widths[state.entities[i * 7 + 4]], heights[state.entities[i * 7 + 4]], bounceOffsets[state.entities[i * 7 + 4]], 0);
                            break;
                        case 35:
                        case 39:
                            // A state of 0 or more adds image 118 or 119 above the base, 5 px
                            // higher on odd frames.
                            if (state.entities[i * 7 + 4] >= 0) {
                                graphics.drawImage(state.frame % 2 == 0 ? 118 : 119, (state.entities[i * 7 + 1] >> 5) - state.frame % 2, (state.entities[i * 7 + 2] >> 5) - 2 - state.frame % 2 * 5);
                            }
                            // The base image is drawn last, over the first image.
                            graphics.drawImage(117, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            break;
                        case 36:
                        case 37:
                        case 102:
                        case 103:
                            // Same pattern with image 216 as the base, 1 px left and 5 px up.
                            if (state.entities[i * 7 + 4] >= 0) {
                                graphics.drawImage(state.frame % 2 == 1 ? 217 : 218, state.entities[i * 7 + 1] >> 5, (state.entities[i * 7 + 2] >> 5) - 5 + 1 - 7 - state.frame % 2 * 4);
                            }
                            graphics.drawImage(216, (state.entities[i * 7 + 1] >> 5) - 1, (state.entities[i * 7 + 2] >> 5) - 5);
                            break;
                        case 41:
                            int[] flameOffsets = {0, -17, -30};
                            int[] flameWidths = {17, 13, 7};
                            int[] flameHeights = {14, 15, 7};
                            // Frame index frame / 2 % 3 moves every two ticks through 0, 1, 2. The
                            // clip is one frame wide, and the sheet is drawn shifted by
                            // flameOffsets so only that frame lands in it. Centring on 9 px uses /
                            // 2, which truncates: widths 17, 13, 7 give -4, -2, 1.
                            graphics.setClip((state.entities[i * 7 + 1] >> 5) + (9 - flameWidths[state.frame / 2 % 3]) / 2, state.entities[i * 7 + 2] >> 5, flameWidths[state.frame / 2 % 3], flameHeights[state.frame / 2 % 3]);
                            graphics.drawImage(196, (state.entities[i * 7 + 1] >> 5) + (9 - flameWidths[state.frame / 2 % 3]) / 2 + flameOffsets[state.frame / 2 % 3], state.entities[i * 7 + 2] >> 5);
                            // Later draws start unclipped again.
                            graphics.resetClip();
                            // Streaks are added only on stages 5 and 6.
                            if (state.stage != 5 && state.stage != 6) {
                                break;
                            }
                            // Find the first actor of kind 21 or 22.
                            int actor;
                            // Stops at the first actor in slots 0..19 whose kind is 21 or 22. On
                            // stages 5 and 6 the code expects one to be there, because the test
                            // below reads state.actors[actor] without a null check.
                            for (actor = 0; actor < 20 && (state.actors[actor] == null || state.actors[actor].kind != 21)
                                    && (state.actors[actor] == null || state.actors[actor].kind != 22); actor++) {
                            }
                            int[] streakX = {22, 0, 13, 5, 10, 30, 24, 19, 36};
                            // Streaks draw only for kind 21 with variant 2, or kind 22 with
                            // variant 1 or 4.
                            if (state.actors[actor].kind == 21 && state.actors[actor].variant == 2
                                    || state.actors[actor].kind == 22 && (state.actors[actor].variant == 1 || state.actors[actor].variant == 4)) {
                                for (int n = 0; n < streakX.length; n++) {
                                    // Streak n shows only while the spawnTicks elapsed since the
                                    // actor's startTick are within [2n+10, 2n+14]. That is five
                                    // ticks per streak, each starting two ticks after the one
                                    // before.
                                    if (n * 2 + 10 <= state.spawnTick - state.actors[actor].startTick && n * 2 + 14 >= state.spawnTick - state.actors[actor].startTick) {
                                        graphics.setColor(-30208);
                                        // 2 << k, with k the ticks into the streak's window, gives
                                        // 2, 4, 8, 16 and 32, so each streak's top climbs by
                                        // growing steps. Streak 0 at 12 elapsed ticks has k 2 and
                                        // top y + 22, and each line is 20 px tall at x - 13 +
                                        // streakX[n].
                                        graphics.drawLine((state.entities[i * 7 + 1] >> 5) - 13 + streakX[n],
                                                (state.entities[i * 7 + 2] >> 5) + 30 - (2 << state.spawnTick - state.actors[actor].startTick - n * 2 - 10),
                                                (state.entities[i * 7 + 1] >> 5) - 13 + streakX[n],
                                                (state.entities[i * 7 + 2] >> 5) + 30 - (2 << state.spawnTick - state.actors[actor].startTick - n * 2 - 10) + 20);
                                        graphics.setColor(-2487);
                                        graphics.drawLine((state.entities[i * 7 + 1] >> 5) - 13 + streakX[n] + 1,
                                                (state.entities[i * 7 + 2] >> 5) + 30 - (2 << state.spawnTick - state.actors[actor].startTick - n * 2 - 10),
                                                (state.entities[i * 7 + 1] >> 5) - 13 + streakX[n] + 1,
                                                (state.entities[i * 7 + 2] >> 5) + 30 - (2 << state.spawnTick - state.actors[actor].startTick - n * 2 - 10) + 20);
                                    }
                                }
                            }
                            break;
                        case 42:
                        case 45:
                            int[] torchOffsets = {-37, -66};
                            int[] torchWidths = {29, 27};
                            int[] torchHeights = {17, 17};
                            // A negative state draws four nested bars and a clipped cell of image
                            // 196; state 0 or 1 draws image 175; other states draw nothing.
                            if (state.entities[i * 7 + 4] < 0) {
                                // The bars are drawn screenHeight tall from y+10, so they always
                                // overshoot. This clip trims them at screenHeight.
                                graphics.setClip(0, 0, state.screenWidth, state.screenHeight);
                                graphics.setColor(-30208);
                                // Bars are 9, 7, 5 and 3 px wide on even frames and 11, 9, 7 and 5
                                // on odd frames, which also start 1 px further left.
                                graphics.fillRect((state.entities[i * 7 + 1] >> 5) - state.frame % 2, (state.entities[i * 7 + 2] >> 5) + 10, 9 + state.frame % 2 * 2, state.screenHeight);
                                graphics.setColor(-19135);
                                graphics.fillRect((state.entities[i * 7 + 1] >> 5) - state.frame % 2 + 1, (state.entities[i * 7 + 2] >> 5) + 10, 9 + state.frame % 2 * 2 - 2, state.screenHeight);
                                graphics.setColor(-2487);
                                graphics.fillRect((state.entities[i * 7 + 1] >> 5) - state.frame % 2 + 2, (state.entities[i * 7 + 2] >> 5) + 10, 9 + state.frame % 2 * 2 - 4, state.screenHeight);
                                graphics.setColor(-394753);
                                graphics.fillRect((state.entities[i * 7 + 1] >> 5) - state.frame % 2 + 3, (state.entities[i * 7 + 2] >> 5) + 10, 9 + state.frame % 2 * 2 - 6, state.screenHeight);
                                // Odd frames clip to cell 0 (29 px wide, sheet x -37) and even
                                // frames to cell 1 (27 px wide, sheet x -66), 9 px left of the
                                // entity.
                                graphics.setClip((state.entities[i * 7 + 1] >> 5) - 9 - state.frame % 2, state.entities[i * 7 + 2] >> 5, torchWidths[1 - state.frame % 2], torchHeights[1 - state.frame % 2]);
                                graphics.drawImage(196, (state.entities[i * 7 + 1] >> 5) - 9 - state.frame % 2 + torchOffsets[1 - state.frame % 2], state.entities[i * 7 + 2] >> 5);
                                break;
                            } else if (state.entities[i * 7 + 4] == 0 || state.entities[i * 7 + 4] == 1) {
                                graphics.drawImage(175, (state.entities[i * 7 + 1] >> 5) + 2, state.entities[i * 7 + 2] >> 5);
                                break;
                            }
                            break;
                        case 46:
                        case 47:
                            // States <= -9 draw only the alternating sprite. For -8..-1 the bars
                            // run from y+5 for screenHeight - y px, so they end 5 px below
                            // screenHeight. 0 and 1 draw sprite 175.
                            if (state.entities[i * 7 + 4] <= -9) {
                                // Type 46 draws mirrored and type 47 plain.
                                if (state.entities[i * 7 + 5] == 46) {
                                    graphics.drawImageTransformed(state.frame % 2 == 0 ? 173 : 172, (state.entities[i * 7 + 1] >> 5) + state.frame % 2, state.entities[i * 7 + 2] >> 5, 1);
                                } else {
                                    graphics.drawImage(state.frame % 2 == 0 ? 173 : 172, (state.entities[i * 7 + 1] >> 5) + state.frame % 2, state.entities[i * 7 + 2] >> 5);
                                }
                            } else if (state.entities[i * 7 + 4] < 0) {
                                if (state.entities[i * 7 + 5] == 46) {
                                    graphics.setColor(-30208);
                                    // Type 46's bars start 0 to 3 px right of x, with widths 10,
                                    // 9, 7 and 5.
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 0, (state.entities[i * 7 + 2] >> 5) + 5, 10, state.screenHeight - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-19135);
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 1, (state.entities[i * 7 + 2] >> 5) + 5, 9, state.screenHeight - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-2487);
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 2, (state.entities[i * 7 + 2] >> 5) + 5, 7, state.screenHeight - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-65794);
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 3, (state.entities[i * 7 + 2] >> 5) + 5, 5, state.screenHeight - (state.entities[i * 7 + 2] >> 5));
                                    graphics.drawImageTransformed(174, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5, 1);
                                } else {
                                    graphics.setColor(-30208);
                                    // Type 47's bars start at x, x, x + 1 and x + 2, with the same
                                    // widths.
                                    graphics.fillRect(state.entities[i * 7 + 1] >> 5, (state.entities[i * 7 + 2] >> 5) + 5, 10, state.screenHeight - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-19135);
                                    graphics.fillRect(state.entities[i * 7 + 1] >> 5, (state.entities[i * 7 + 2] >> 5) + 5, 9, state.screenHeight - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-2487);
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 1, (state.entities[i * 7 + 2] >> 5) + 5, 7, state.screenHeight - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-65794);
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 2, (state.entities[i * 7 + 2] >> 5) + 5, 5, state.screenHeight - (state.entities[i * 7 + 2] >> 5));
                                    graphics.drawImage(174, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                                }
                            } else if (state.entities[i * 7 + 4] == 0 || state.entities[i * 7 + 4] == 1) {
                                graphics.drawImage(175, (state.entities[i * 7 + 1] >> 5) + 2, state.entities[i * 7 + 2] >> 5);
                                break;
                            }
                            break;
                        case 81:
                        case 82:
                        case 83:
                        case 84:
                        case 85:
                        case 86:
                        case 87:
                        case 88:
                            int animSprite = 0;
                            // Stages outside 1..6 leave sprite 0.
                            switch (state.stage) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    // frame + i alternates images 24 and 25, so neighbouring
                                    // records animate out of step.
                                    animSprite = (state.frame + i) % 2 == 0 ? 24 : 25;
                                    break;
                            }
                            graphics.drawImage(animSprite, (state.entities[i * 7 + 1] >> 5) - 1, (state.entities[i * 7 + 2] >> 5) - 1);
                            break;
                        case 91:
                        case 92:
                        case 93:
                        case 94:
                        case 95:
                        case 96:
                            int tileSprite;
                            // Types 92 and 95 use image 27, 93 and 96 use 26, and 91 and 94 use
                            // 28.
                            switch (state.entities[i * 7 + 5]) {
                                case 92:
                                case 95:
                                    tileSprite = 27;
                                    break;
                                case 93:
                                case 96:
                                    tileSprite = 26;
                                    break;
                                default:
                                    tileSprite = 28;
                                    break;
                            }
                            graphics.drawImage(tileSprite, (state.entities[i * 7 + 1] >> 5) - 1, (state.entities[i * 7 + 2] >> 5) - 1);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Draws the overlay images of every actor in state.actors onto g. The image is chosen by kind
     * and then by variant, stage or sub-variant. Timed images use the elapsed ticks, spawnTick
     * minus startTick. Blinks use frame against a track's index 5. A track's index 4 at or below
     * zero swaps or hides the part tied to that track.
     */
    private void drawEntities2(GameGraphics g)
    {
        // Walks actors from the last slot down; actors with a non-zero status are skipped.
        for (int i = state.actors.length; --i >= 0;)
        {
            if (state.actors[i] != null)
            {
                g.resetClip();
                if (state.actors[i].status != 0)
                {
                    continue;
                }

                // an actor blinks for five frames after the frame stored in tracks[n][5]
                switch (state.actors[i].kind)
                {
                    case 0:
                    case 1:
                    case 2:
                        g.resetClip();
                        // Reads the actor's own stage field, not state.stage: 1 or more adds image
                        // 117 at x, and 2 or more another at x + 24, both 12 px down.
                        if (state.actors[i].stage >= 2)
                        {
                            g.drawImage(117, state.actors[i].x + 24, state.actors[i].y + 12);
                        }
                        if (state.actors[i].stage >= 1)
                        {
                            g.drawImage(117, state.actors[i].x, state.actors[i].y + 12);
                        }
                        if (state.actors[i].kind == 0 || state.actors[i].kind == 1)
                        {
                            // Kinds 0 and 1 add a 5 px tall cell of image 0 chosen by variant at y
                            // + 36; variant 5 and unlisted variants add none.
                            switch (state.actors[i].variant)
                            {
                                case 0:
                                case 6:
                                    g.drawRegion(0, state.actors[i].x + 10, state.actors[i].y + 36, 6, 5, 0, 0);
                                    break;

                                case 1:
                                    g.drawRegion(0, state.actors[i].x + 10, state.actors[i].y + 36, 5, 5, -23, 0);
                                    break;

                                case 2:
                                    g.drawRegion(0, state.actors[i].x + 10, state.actors[i].y + 36, 6, 5, -17, 0);
                                    break;

                                case 3:
                                    g.drawRegion(0, state.actors[i].x + 12, state.actors[i].y + 36, 6, 5, -6, 0);
                                    break;

                                case 4:
                                    g.drawRegion(0, state.actors[i].x + 14, state.actors[i].y + 36, 5, 5, -12, 0);
                                    break;
                            }
                        }
                        // The body is hidden on even frames for five frames after tracks[0][5]:
                        // with tracks[0][5] at 100 it is skipped at frames 100, 102 and 104.
                        if (state.frame - state.actors[i].tracks[0][5] >= 5 || state.frame % 2 != 0)
                        {
                            if (state.actors[i].variant == 5)
                            {
                                // Variant 5 uses a 25 px cell at sheet x -29, mirrored at x - 3 on
                                // the right half of the screen and plain at x + 5 on the left.
                                if (state.actors[i].x >= state.screenWidth / 2)
                                {
                                    g.drawRegionTransformed(116, state.actors[i].x - 3, state.actors[i].y - 2, 25, 38, -29, 0, 1);
                                } else
                                {
                                    g.drawRegion(116, state.actors[i].x + 5, state.actors[i].y - 2, 25, 38, -29, 0);
                                }
                            } else
                            {
                                g.drawRegion(116, state.actors[i].x, state.actors[i].y, 29, 38, 0, 0);
                            }
                        }
                        if (state.actors[i].variant != 5)
                        {
                            // Every variant but 5 adds image 120 or 121 by frame parity, 2 px
                            // lower on odd frames.
                            if (state.frame % 2 == 0)
                            {
                                g.drawImage(120, state.actors[i].x + 10, state.actors[i].y - 3);
                            } else
                            {
                                g.drawImage(121, state.actors[i].x + 10, state.actors[i].y - 1);
                            }
                        }
                        // Java's % keeps the sign of the left side. While spawnTick is below
                        // startTick the remainder is negative, no case matches, and no image is
                        // drawn. The four images cycle once per tick; case 0, for example, lands
                        // at x-13, y-9.
                        switch ((state.spawnTick - state.actors[i].startTick) % 4)
                        {
                            case 0:
                                g.drawImage(122, state.actors[i].x + 13 - 26, state.actors[i].y + 14 + 0 - 23);
                                break;

                            case 1:
                                g.drawImage(123, state.actors[i].x + 13 - 25, state.actors[i].y + 14 + 0 - 22);
                                break;

                            case 2:
                                g.drawImage(124, state.actors[i].x + 13 - 19, state.actors[i].y + 14 + 0 - 19);
                                break;

                            case 3:
                                g.drawImage(125, state.actors[i].x + 13 - 23, state.actors[i].y + 14 + 0 - 21);
                                break;
                        }
                        // Each kind ends with continue, so no case falls through into the next.
                        continue;

                    case 3:
                        // Image 130 is used left of originX - 7 and image 129 from there on. Both
                        // are hidden during the blink.
                        if (state.actors[i].x < state.originX - 7)
                        {
                            if (state.frame - state.actors[i].tracks[0][5] >= 5 || state.frame % 2 != 0)
                            {
                                g.drawImage(130, state.actors[i].x, state.actors[i].y);
                            }
                            continue;
                        }
                        if (state.frame - state.actors[i].tracks[0][5] >= 5 || state.frame % 2 != 0)
                        {
                            g.drawImage(129, state.actors[i].x, state.actors[i].y);
                        }
                        continue;

                    case 4:
                    case 5:
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            continue;
                        }
                        // Kinds 4 and 5 follow elapsed spawn ticks: 129 for 0 to 14, 130 for 15 to
                        // 29, 131 to 137 one per tick for 30 to 36, 138 for 37 to 51, 139 to 145
                        // for 52 to 58, then 129 up to 99. Negative values and 100 or more draw
                        // nothing.
                        if (state.spawnTick - state.actors[i].startTick < 15 && state.spawnTick - state.actors[i].startTick >= 0)
                        {
                            g.drawImage(129, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 30 && state.spawnTick - state.actors[i].startTick >= 15)
                        {
                            g.drawImage(130, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 31 && state.spawnTick - state.actors[i].startTick >= 30)
                        {
                            g.drawImage(131, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 32 && state.spawnTick - state.actors[i].startTick >= 31)
                        {
                            g.drawImage(132, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 33 && state.spawnTick - state.actors[i].startTick >= 32)
                        {
                            g.drawImage(133, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 34 && state.spawnTick - state.actors[i].startTick >= 33)
                        {
                            g.drawImage(134, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 35 && state.spawnTick - state.actors[i].startTick >= 34)
                        {
                            g.drawImage(135, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 36 && state.spawnTick - state.actors[i].startTick >= 35)
                        {
                            g.drawImage(136, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 37 && state.spawnTick - state.actors[i].startTick >= 36)
                        {
                            g.drawImage(137, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 52 && state.spawnTick - state.actors[i].startTick >= 37)
                        {
                            g.drawImage(138, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 53 && state.spawnTick - state.actors[i].startTick >= 52)
                        {
                            g.drawImage(139, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 54 && state.spawnTick - state.actors[i].startTick >= 53)
                        {
                            g.drawImage(140, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 55 && state.spawnTick - state.actors[i].startTick >= 54)
                        {
                            g.drawImage(141, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 56 && state.spawnTick - state.actors[i].startTick >= 55)
                        {
                            g.drawImage(142, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 57 && state.spawnTick - state.actors[i].startTick >= 56)
                        {
                            // Images 143 and 145 shift 6 and 7 px right.
                            g.drawImage(143, state.actors[i].x + 6, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 58 && state.spawnTick - state.actors[i].startTick >= 57)
                        {
                            g.drawImage(144, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 59 && state.spawnTick - state.actors[i].startTick >= 58)
                        {
                            g.drawImage(145, state.actors[i].x + 7, state.actors[i].y);
                        } else
                        if (state.spawnTick - state.actors[i].startTick < 100 && state.spawnTick - state.actors[i].startTick >= 59)
                        {
                            g.drawImage(129, state.actors[i].x, state.actors[i].y);
                        }
                        continue;

                    case 6:
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            continue;
                        }
                        // subVariant 0 to 4 picks images 146 to 150, with 2 and 3 drawn 15 and 10
                        // px lower; other values draw nothing.
                        switch (state.actors[i].subVariant)
                        {
                            case 0:
                                g.drawImage(146, state.actors[i].x, state.actors[i].y);
                                break;

                            case 1:
                                g.drawImage(147, state.actors[i].x, state.actors[i].y);
                                break;

                            case 2:
                                g.drawImage(148, state.actors[i].x, state.actors[i].y + 15);
                                break;

                            case 3:
                                g.drawImage(149, state.actors[i].x, state.actors[i].y + 10);
                                break;

                            case 4:
                                g.drawImage(150, state.actors[i].x, state.actors[i].y);
                                break;
                        }
                        continue;

                    case 7:
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            continue;
                        }
                        // subVariant 0 and 8 share image 151; 1 to 7 use 152 to 158, each with its
                        // own offset; other values draw nothing.
                        switch (state.actors[i].subVariant)
                        {
                            case 0:
                            case 8:
                                g.drawImage(151, state.actors[i].x - 14, state.actors[i].y - 12);
                                break;

                            case 1:
                                g.drawImage(152, state.actors[i].x - 16, state.actors[i].y - 14);
                                break;

                            case 2:
                                g.drawImage(153, state.actors[i].x - 9, state.actors[i].y - 15);
                                break;

                            case 3:
                                g.drawImage(154, state.actors[i].x - 0, state.actors[i].y - 14);
                                break;

                            case 4:
                                g.drawImage(155, state.actors[i].x - 0, state.actors[i].y - 9);
                                break;

                            case 5:
                                g.drawImage(156, state.actors[i].x - 0, state.actors[i].y - 0);
                                break;

                            case 6:
                                g.drawImage(157, state.actors[i].x - 11, state.actors[i].y - 0);
                                break;

                            case 7:
                                g.drawImage(158, state.actors[i].x - 13, state.actors[i].y - 0);
                                break;
                        }
                        continue;

                    case 8:
                    case 9:
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            continue;
                        }
                        if (state.actors[i].variant == 0)
                        {
                            // Variant 0 shows 126 by default, 127 at ticks 1, 4 and 7, and 128 at
                            // 2, 5 and 8, so from tick 9 on it stays on 126.
                            switch (state.spawnTick - state.actors[i].startTick)
                            {
                                default:
                                    g.drawImage(126, state.actors[i].x, state.actors[i].y);
                                    break;

                                case 1:
                                case 4:
                                case 7:
                                    g.drawImage(127, state.actors[i].x + 8 - 8, state.actors[i].y + 9 - 6);
                                    break;

                                case 2:
                                case 5:
                                case 8:
                                    g.drawImage(128, state.actors[i].x + 8 - 8, state.actors[i].y + 9 - 4);
                                    break;
                            }
                        } else
                        {
                            // Other variants start on 128: 127 at ticks 1, 4 and 7, 126 at 3, 6
                            // and 9, and 128 again from tick 10.
                            switch (state.spawnTick - state.actors[i].startTick)
                            {
                                default:
                                    g.drawImage(128, state.actors[i].x + 8 - 8, state.actors[i].y + 9 - 4);
                                    break;

                                case 1:
                                case 4:
                                case 7:
                                    g.drawImage(127, state.actors[i].x + 8 - 8, state.actors[i].y + 9 - 6);
                                    break;

                                case 3:
                                case 6:
                                case 9:
                                    g.drawImage(126, state.actors[i].x, state.actors[i].y);
                                    break;
                            }
                        }
                        continue;

                    case 10:
                    case 11:
                        // Base 160 is always drawn; the blink adds image 52 on top instead of
                        // hiding the body.
                        g.drawImage(160, state.actors[i].x, state.actors[i].y);
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            g.drawImage(52, state.actors[i].x + 9, state.actors[i].y + 14);
                        }
                        if (state.actors[i].variant == 0)
                        {
                            // Variant 0 shows a pair of image 161, the right one mirrored.
                            g.drawImage(161, state.actors[i].x - 22, state.actors[i].y - 13);
                            g.drawImageTransformed(161, state.actors[i].x + 29, state.actors[i].y - 13, 1);
                            continue;
                        }
                        if (state.actors[i].variant == 1)
                        {
                            // Variant 1 opens through 162, 163 and 164 at ticks 1 to 3 and rests
                            // on 165 from tick 4; tick 0 also shows 165.
                            switch (state.spawnTick - state.actors[i].startTick)
                            {
                                case 1:
                                    g.drawImage(162, state.actors[i].x - 38, state.actors[i].y - 5);
                                    g.drawImageTransformed(162, state.actors[i].x + 29, state.actors[i].y - 5, 1);
                                    break;

                                case 2:
                                    g.drawImage(163, state.actors[i].x - 41, state.actors[i].y - 5);
                                    g.drawImageTransformed(163, state.actors[i].x + 25, state.actors[i].y - 5, 1);
                                    break;

                                case 3:
                                    g.drawImage(164, state.actors[i].x - 30, state.actors[i].y - 11);
                                    g.drawImageTransformed(164, state.actors[i].x + 23, state.actors[i].y - 11, 1);
                                    break;

                                default:
                                    g.drawImage(165, state.actors[i].x - 19, state.actors[i].y - 16);
                                    g.drawImageTransformed(165, state.actors[i].x + 27, state.actors[i].y - 16, 1);
                                    break;
                            }
                            continue;
                        }
                        // Variants 2 and 3 keep the open pair; other variants draw only the base.
                        if (state.actors[i].variant == 2 || state.actors[i].variant == 3)
                        {
                            g.drawImage(165, state.actors[i].x - 19, state.actors[i].y - 16);
                            g.drawImageTransformed(165, state.actors[i].x + 27, state.actors[i].y - 16, 1);
                        }
                        continue;

                    case 12:
                    case 13:
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            // The blink swaps in the set 53 to 58 instead of hiding the actor;
                            // frame % 5 picks one of five images for both sides.
                            int frames[] = {
                                54, 55, 56, 57, 58
                            };
                            g.drawImage(frames[state.frame % 5], state.actors[i].x + 4, state.actors[i].y + 4);
                            g.drawImage(frames[state.frame % 5], state.actors[i].x + 47, state.actors[i].y + 4);
                            g.drawImage(53, state.actors[i].x, state.actors[i].y);
                        } else
                        {
                            int frames[] = {
                                167, 168, 169, 170, 171
                            };
                            g.drawImage(frames[state.frame % 5], state.actors[i].x + 4, state.actors[i].y + 4);
                            g.drawImage(frames[state.frame % 5], state.actors[i].x + 47, state.actors[i].y + 4);
                            g.drawImage(166, state.actors[i].x, state.actors[i].y);
                        }
                        continue;

                    case 14:
                    case 15:
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            // The blink swaps image 159 for 51.
                            g.drawImage(51, state.actors[i].x, state.actors[i].y);
                        } else
                        {
                            g.drawImage(159, state.actors[i].x, state.actors[i].y);
                        }
                        continue;

                    case 16:
                    {
                        // True on even frames within five frames of tracks[0][5]; it swaps each
                        // body part for its alternate image.
                        boolean hit = state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0;
                        g.drawImage(hit ? 62 : 197, state.actors[i].x, state.actors[i].y);
                        // Variants 0 to 3 draw the fixed side parts; 4 and above use the
                        // track-based layout below.
                        if (state.actors[i].variant < 4)
                        {
                            g.drawImage(hit ? 63 : 198, state.actors[i].x - 18, state.actors[i].y + 1);
                            g.drawImageTransformed(hit ? 63 : 198, state.actors[i].x + 46, state.actors[i].y + 1, 1);
                            g.drawImage(hit ? 64 : 203, state.actors[i].x - 5, state.actors[i].y + 11);
                            g.drawImageTransformed(hit ? 64 : 203, state.actors[i].x + 41, state.actors[i].y + 11, 1);
                            g.drawImage(state.frame % 2 == 0 ? 206 : 207, state.actors[i].x - 5 + 6, state.actors[i].y + 11 + 30);
                            g.drawImage(state.frame % 2 == 0 ? 206 : 207, state.actors[i].x + 41 + 2, state.actors[i].y + 11 + 30);
                        } else
                        {
                            // The side parts blink on their own, from tracks 1 and 2.
                            boolean leftHit = state.frame - state.actors[i].tracks[1][5] < 5 && state.frame % 2 == 0;
                            boolean rightHit = state.frame - state.actors[i].tracks[2][5] < 5 && state.frame % 2 == 0;
                            if (state.actors[i].variant == 4)
                            {
                                // Variant 4 opens its side parts by elapsed spawn ticks: 1 px
                                // outward per tick up to tick 8, then 2 px out and 2 px down per
                                // tick to tick 18, a 2 px rise at ticks 19 and 20, and from tick
                                // 21 they rest 47 px out and 20 px down.
                                if (state.spawnTick - state.actors[i].startTick < 9)
                                {
                                    g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - (state.spawnTick - state.actors[i].startTick), state.actors[i].y + 1);
                                    g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + (state.spawnTick - state.actors[i].startTick), state.actors[i].y + 1, 1);
                                    g.drawImage(hit ? 64 : 203, state.actors[i].x - 5 - (state.spawnTick - state.actors[i].startTick), state.actors[i].y + 11);
                                    g.drawImageTransformed(hit ? 64 : 203, state.actors[i].x + 41 + (state.spawnTick - state.actors[i].startTick), state.actors[i].y + 11, 1);
                                } else
                                {
                                    if (state.spawnTick - state.actors[i].startTick < 19)
                                    {
                                        g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - 8 - 1 - (state.spawnTick - state.actors[i].startTick - 9) * 2, state.actors[i].y + 1 + (state.spawnTick - state.actors[i].startTick - 9) * 2 - 1);
                                        g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + 8 + 1 + (state.spawnTick - state.actors[i].startTick - 9) * 2, state.actors[i].y + 1 + (state.spawnTick - state.actors[i].startTick - 9) * 2 - 1, 1);
                                    } else
                                    if (state.spawnTick - state.actors[i].startTick < 21)
                                    {
                                        g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - 8 - 21, state.actors[i].y + 1 + 19 + 4 - (state.spawnTick - state.actors[i].startTick - 19) * 2);
                                        g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x - 18 - 8 - 21 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + 4 - (state.spawnTick - state.actors[i].startTick - 19) * 2 + 36);
                                        g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + 8 + 21, state.actors[i].y + 1 + 19 + 4 - (state.spawnTick - state.actors[i].startTick - 19) * 2, 1);
                                        g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x + 46 + 8 + 21 + 1, state.actors[i].y + 1 + 19 + 4 - (state.spawnTick - state.actors[i].startTick - 19) * 2 + 36, 1);
                                    } else
                                    {
                                        g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - 8 - 21, state.actors[i].y + 1 + 19);
                                        g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x - 18 - 8 - 21 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + 36);
                                        g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + 8 + 21, state.actors[i].y + 1 + 19, 1);
                                        g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x + 46 + 8 + 21 + 1, state.actors[i].y + 1 + 19 + 36, 1);
                                    }
                                    // From tick 9 the middle parts sit further out, at x - 13 and
                                    // x + 49.
                                    g.drawImage(hit ? 64 : 203, state.actors[i].x - 13, state.actors[i].y + 11);
                                    g.drawImageTransformed(hit ? 64 : 203, state.actors[i].x + 49, state.actors[i].y + 11, 1);
                                    // The lower pair is 206 or 207 before tick 19 and 208 or 209
                                    // after it.
                                    if (state.spawnTick - state.actors[i].startTick < 19)
                                    {
                                        g.drawImage(state.frame % 2 == 0 ? 206 : 207, state.actors[i].x - 13 + 6, state.actors[i].y + 11 + 30);
                                        g.drawImage(state.frame % 2 == 0 ? 206 : 207, state.actors[i].x + 49 + 2, state.actors[i].y + 11 + 30);
                                    } else
                                    {
                                        g.drawImage(state.frame % 2 == 0 ? 208 : 209, state.actors[i].x - 13 + 6, state.actors[i].y + 11 + 30);
                                        g.drawImage(state.frame % 2 == 0 ? 208 : 209, state.actors[i].x + 49 + 2, state.actors[i].y + 11 + 30);
                                    }
                                }
                            } else
                            {
                                if (state.actors[i].variant == 6)
                                {
                                    // Variant 6: each side part whose track value is above zero
                                    // rests until tick 14, then falls 6 px per tick while drifting
                                    // out half a pixel per tick.
                                    if (state.spawnTick - state.actors[i].startTick < 15)
                                    {
                                        if (state.actors[i].tracks[1][4] > 0)
                                        {
                                            g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - 8 - 21, state.actors[i].y + 1 + 19);
                                            g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x - 18 - 8 - 21 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + 36);
                                        }
                                        if (state.actors[i].tracks[2][4] > 0)
                                        {
                                            g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + 8 + 21, state.actors[i].y + 1 + 19, 1);
                                            g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x + 46 + 8 + 21 + 1, state.actors[i].y + 1 + 19 + 36, 1);
                                        }
                                    } else
                                    {
                                        if (state.actors[i].tracks[1][4] > 0)
                                        {
                                            g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - 8 - 21 - (state.spawnTick - state.actors[i].startTick - 15) / 2, state.actors[i].y + 1 + 19 + (state.spawnTick - state.actors[i].startTick - 15) * 6);
                                            g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x - 18 - 8 - 21 - (state.spawnTick - state.actors[i].startTick - 15) / 2 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + (state.spawnTick - state.actors[i].startTick - 15) * 6 + 36);
                                        }
                                        if (state.actors[i].tracks[2][4] > 0)
                                        {
                                            g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + 8 + 21 + (state.spawnTick - state.actors[i].startTick - 15) / 2, state.actors[i].y + 1 + 19 + (state.spawnTick - state.actors[i].startTick - 15) * 6, 1);
                                            g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x + 46 + 8 + 21 + (state.spawnTick - state.actors[i].startTick - 15) / 2 + 1, state.actors[i].y + 1 + 19 + (state.spawnTick - state.actors[i].startTick - 15) * 6 + 36, 1);
                                        }
                                    }
                                } else
                                if (state.actors[i].variant == 7)
                                {
                                    // Variant 7 places both side parts from tracks[3][5] as the x
                                    // origin, 120 px below the rest position.
                                    if (state.actors[i].tracks[1][4] > 0)
                                    {
                                        g.drawImage(leftHit ? 63 : 198, state.actors[i].tracks[3][5] - 18 - 8 - 21 - 10, state.actors[i].y + 1 + 19 + 120);
                                        g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].tracks[3][5] - 18 - 8 - 21 - 10 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + 120 + 36);
                                    }
                                    if (state.actors[i].tracks[2][4] > 0)
                                    {
                                        g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].tracks[3][5] + 46 + 8 + 21 + 10, state.actors[i].y + 1 + 19 + 120, 1);
                                        g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].tracks[3][5] + 46 + 8 + 21 + 10 + 1, state.actors[i].y + 1 + 19 + 120 + 36, 1);
                                    }
                                } else
                                if (state.actors[i].variant == 8)
                                {
                                    // Variant 8 holds that low position up to tick 10, then rises
                                    // 6 px per tick and drifts back in by half a pixel per tick.
                                    if (state.spawnTick - state.actors[i].startTick > 10)
                                    {
                                        if (state.actors[i].tracks[1][4] > 0)
                                        {
                                            g.drawImage(leftHit ? 63 : 198, state.actors[i].tracks[3][5] - 18 - 8 - 21 - 10 + (state.spawnTick - state.actors[i].startTick - 10) / 2, state.actors[i].y + 1 + 19 + 120 - (state.spawnTick - state.actors[i].startTick - 10) * 6);
                                            g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].tracks[3][5] - 18 - 8 - 21 - 10 + (state.spawnTick - state.actors[i].startTick - 10) / 2 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + 120 - (state.spawnTick - state.actors[i].startTick - 10) * 6 + 36);
                                        }
                                        if (state.actors[i].tracks[2][4] > 0)
                                        {
                                            g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].tracks[3][5] + 46 + 8 + 21 + 10 - (state.spawnTick - state.actors[i].startTick - 10) / 2, state.actors[i].y + 1 + 19 + 120 - (state.spawnTick - state.actors[i].startTick - 10) * 6, 1);
                                            g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].tracks[3][5] + 46 + 8 + 21 + 10 - (state.spawnTick - state.actors[i].startTick - 10) / 2 + 1, state.actors[i].y + 1 + 19 + 120 - (state.spawnTick - state.actors[i].startTick - 10) * 6 + 36, 1);
                                        }
                                    } else
                                    {
                                        if (state.actors[i].tracks[1][4] > 0)
                                        {
                                            g.drawImage(leftHit ? 63 : 198, state.actors[i].tracks[3][5] - 18 - 8 - 21 - 10, state.actors[i].y + 1 + 19 + 120);
                                            g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].tracks[3][5] - 18 - 8 - 21 - 10 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + 120 + 36);
                                        }
                                        if (state.actors[i].tracks[2][4] > 0)
                                        {
                                            g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].tracks[3][5] + 46 + 8 + 21 + 10, state.actors[i].y + 1 + 19 + 120, 1);
                                            g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].tracks[3][5] + 46 + 8 + 21 + 10 + 1, state.actors[i].y + 1 + 19 + 120 + 36, 1);
                                        }
                                    }
                                } else
                                {
                                    // Other variants show the side parts at rest, each hidden once
                                    // its track value is zero or below.
                                    if (state.actors[i].tracks[1][4] > 0)
                                    {
                                        g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - 8 - 21, state.actors[i].y + 1 + 19);
                                        g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x - 18 - 8 - 21 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + 36);
                                    }
                                    if (state.actors[i].tracks[2][4] > 0)
                                    {
                                        g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + 8 + 21, state.actors[i].y + 1 + 19, 1);
                                        g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x + 46 + 8 + 21 + 1, state.actors[i].y + 1 + 19 + 36, 1);
                                    }
                                }
                                g.drawImage(hit ? 64 : 203, state.actors[i].x - 13, state.actors[i].y + 11);
                                g.drawImageTransformed(hit ? 64 : 203, state.actors[i].x + 49, state.actors[i].y + 11, 1);
                                g.drawImage(state.frame % 2 == 0 ? 208 : 209, state.actors[i].x - 13 + 6, state.actors[i].y + 11 + 30);
                                g.drawImage(state.frame % 2 == 0 ? 208 : 209, state.actors[i].x + 49 + 2, state.actors[i].y + 11 + 30);
                            }
                        }
                        // falling debris of a destroyed side part
                        if (state.actors[i].tracks.length == 4 && state.actors[i].tracks[1][4] <= 0 && state.frame - state.actors[i].tracks[1][5] < 60)
                        {
                            if (state.frame % 2 == 0)
                            {
                                // Falling part: drawn on even frames at the track's offset
                                // (tracks[1][0], tracks[1][1]) and dropping 3 px per frame since
                                // tracks[1][5], for 60 frames. The tracks.length test keeps actors
                                // without four tracks out.
                                g.drawImage(198, state.actors[i].x + state.actors[i].tracks[1][0], state.actors[i].y + state.actors[i].tracks[1][1] + (state.frame - state.actors[i].tracks[1][5]) * 3);
                            }
                            // The index starts at 2, so the first two cells are never picked here.
                            // The argument to randomInt is the table length minus 3, which is 4 for
                            // the current seven entries, so adding or removing cells changes which
                            // cells can appear.
                            int index = 2 + GameCanvas.randomInt(bounceOffsets.length - 3);
                            // A random cell placed within 20 px across and 40 px down of the
                            // falling part.
                            g.drawRegion(115, state.actors[i].x + state.actors[i].tracks[1][0] - 10 + GameCanvas.randomInt(20), state.actors[i].y + state.actors[i].tracks[1][1] + (state.frame - state.actors[i].tracks[1][5]) * 3 - 10 + GameCanvas.randomInt(40), widths[index], heights[index], bounceOffsets[index], 0);
                        }
                        // Same for the right part, drawn mirrored.
                        if (state.actors[i].tracks.length == 4 && state.actors[i].tracks[2][4] <= 0 && state.frame - state.actors[i].tracks[2][5] < 60)
                        {
                            if (state.frame % 2 == 0)
                            {
                                g.drawImageTransformed(198, state.actors[i].x + state.actors[i].tracks[2][0], state.actors[i].y + state.actors[i].tracks[2][1] + (state.frame - state.actors[i].tracks[2][5]) * 3, 1);
                            }
                            int index = 2 + GameCanvas.randomInt(bounceOffsets.length - 3);
                            g.drawRegion(115, state.actors[i].x + state.actors[i].tracks[2][0] - 10 + GameCanvas.randomInt(20), state.actors[i].y + state.actors[i].tracks[2][1] + (state.frame - state.actors[i].tracks[2][5]) * 3 - 10 + GameCanvas.randomInt(40), widths[index], heights[index], bounceOffsets[index], 0);
                        }
                        continue;
                    }

                    case 17:
                    {
                        // Body image 210, 47 px left of x.
                        g.drawImage(210, state.actors[i].x - 47, state.actors[i].y - 0);
                        // Image used for a part whose track value is zero or below, alternating 38
                        // and 39 by frame.
                        int t = state.frame % 2 == 0 ? 38 : 39;
                        // Below variant 6, each of the four parts at x - 37, + 1, + 56 and + 94
                        // follows its own track: zero or below shows t, a blink shows 50, and
                        // otherwise 33.
                        if (state.actors[i].variant < 6)
                        {
                            if (state.actors[i].tracks[0][4] <= 0)
                            {
                                g.drawImage(t, state.actors[i].x - 37, state.actors[i].y + 40);
                            } else
                            if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                            {
                                g.drawImage(50, state.actors[i].x - 37, state.actors[i].y + 40);
                            } else
                            {
                                g.drawImage(33, state.actors[i].x - 37, state.actors[i].y + 40);
                            }
                            if (state.actors[i].tracks[1][4] <= 0)
                            {
                                g.drawImage(t, state.actors[i].x + 1, state.actors[i].y + 40);
                            } else
                            if (state.frame - state.actors[i].tracks[1][5] < 5 && state.frame % 2 == 0)
                            {
                                g.drawImage(50, state.actors[i].x + 1, state.actors[i].y + 40);
                            } else
                            {
                                g.drawImage(33, state.actors[i].x + 1, state.actors[i].y + 40);
                            }
                            if (state.actors[i].tracks[2][4] <= 0)
                            {
                                g.drawImage(t, state.actors[i].x + 56, state.actors[i].y + 40);
                            } else
                            if (state.frame - state.actors[i].tracks[2][5] < 5 && state.frame % 2 == 0)
                            {
                                g.drawImage(50, state.actors[i].x + 56, state.actors[i].y + 40);
                            } else
                            {
                                g.drawImage(33, state.actors[i].x + 56, state.actors[i].y + 40);
                            }
                            if (state.actors[i].tracks[3][4] <= 0)
                            {
                                g.drawImage(t, state.actors[i].x + 94, state.actors[i].y + 40);
                            } else
                            if (state.frame - state.actors[i].tracks[3][5] < 5 && state.frame % 2 == 0)
                            {
                                g.drawImage(50, state.actors[i].x + 94, state.actors[i].y + 40);
                            } else
                            {
                                g.drawImage(33, state.actors[i].x + 94, state.actors[i].y + 40);
                            }
                        } else
                        {
                            // Variant 6 and above show all four parts as t; a tracks[0] blink adds
                            // image 65 at x.
                            if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                            {
                                g.drawImage(65, state.actors[i].x - 47 + 47, state.actors[i].y - 0);
                            }
                            g.drawImage(t, state.actors[i].x - 37, state.actors[i].y + 40);
                            g.drawImage(t, state.actors[i].x + 1, state.actors[i].y + 40);
                            g.drawImage(t, state.actors[i].x + 56, state.actors[i].y + 40);
                            g.drawImage(t, state.actors[i].x + 94, state.actors[i].y + 40);
                        }
                        // Image 214 or 215, 57 px down and 1 px further right on even frames.
                        g.drawImage(state.frame % 2 == 0 ? 214 : 215, state.actors[i].x - 47 - 2 + (1 - state.frame % 2), state.actors[i].y + 57);
                        if (state.actors[i].variant == 7)
                        {
                            // Variant 7 adds image 219, centred for an 88 px width, rising 18 px
                            // per spawn tick from the screen's bottom.
                            g.drawImage(219, state.screenWidth - 88 >> 1, state.screenHeight - (state.spawnTick - state.actors[i].startTick) * 18);
                        }
                        continue;
                    }

                    case 18:
                    {
                        // Same alternating image as kind 17 uses for parts at zero.
                        int t = state.frame % 2 == 0 ? 38 : 39;
                        switch (state.actors[i].variant)
                        {
                            case 0:
                                // Variant 0 opens by elapsed spawn ticks: parts stay folded before
                                // tick 16; from 16 the 224 and 225/226 images rise 11 px and move
                                // 2 px outward per tick; at ticks 24 to 26 the three outer parts
                                // slide 3 px per tick to their rest places.
                                if (state.spawnTick - state.actors[i].startTick < 16)
                                {
                                    g.drawImage(221, state.actors[i].x + 60, state.actors[i].y + 83);
                                    g.drawImage(222, state.actors[i].x + 115, state.actors[i].y + 29);
                                    g.drawImage(223, state.actors[i].x - 30, state.actors[i].y + 29);
                                    g.drawImage(220, state.actors[i].x, state.actors[i].y);
                                    g.drawImage(224, state.actors[i].x + 18, state.actors[i].y + 64);
                                    g.drawImage(224, state.actors[i].x + 116, state.actors[i].y + 64);
                                    g.drawImage(state.frame % 2 == 0 ? 225 : 226, state.actors[i].x + 18 + (state.frame % 2 == 0 ? 3 : -3), state.actors[i].y + 64 + 18);
                                    g.drawImage(state.frame % 2 == 0 ? 225 : 226, state.actors[i].x + 116 + (state.frame % 2 == 0 ? 3 : -3), state.actors[i].y + 64 + 18);
                                } else
                                {
                                    if (state.spawnTick - state.actors[i].startTick < 24)
                                    {
                                        g.drawImage(221, state.actors[i].x + 60, state.actors[i].y + 83);
                                        g.drawImage(222, state.actors[i].x + 115, state.actors[i].y + 29);
                                        g.drawImage(223, state.actors[i].x - 30, state.actors[i].y + 29);
                                    } else
                                    if (state.spawnTick - state.actors[i].startTick < 27)
                                    {
                                        g.drawImage(221, state.actors[i].x + 60, state.actors[i].y + 83 + (state.spawnTick - state.actors[i].startTick - 24) * 3);
                                        g.drawImage(222, state.actors[i].x + 115 + (state.spawnTick - state.actors[i].startTick - 24) * 3, state.actors[i].y + 29);
                                        g.drawImage(223, state.actors[i].x - 30 - (state.spawnTick - state.actors[i].startTick - 24) * 3, state.actors[i].y + 29);
                                    } else
                                    {
                                        g.drawImage(221, state.actors[i].x + 60, state.actors[i].y + 93);
                                        g.drawImage(222, state.actors[i].x + 124, state.actors[i].y + 29);
                                        g.drawImage(223, state.actors[i].x - 39, state.actors[i].y + 29);
                                    }
                                    g.drawImage(220, state.actors[i].x, state.actors[i].y);
                                    g.drawImage(224, state.actors[i].x + 18 - (state.spawnTick - state.actors[i].startTick - 16) * 2, state.actors[i].y + 64 - (state.spawnTick - state.actors[i].startTick - 16) * 11);
                                    g.drawImage(224, state.actors[i].x + 116 + (state.spawnTick - state.actors[i].startTick - 16) * 2, state.actors[i].y + 64 - (state.spawnTick - state.actors[i].startTick - 16) * 11);
                                    g.drawImage(state.frame % 2 == 0 ? 225 : 226, state.actors[i].x + 18 - (state.spawnTick - state.actors[i].startTick - 16) * 2 + (state.frame % 2 == 0 ? 3 : -3), state.actors[i].y + 64 + 18 - (state.spawnTick - state.actors[i].startTick - 16) * 11);
                                    g.drawImage(state.frame % 2 == 0 ? 225 : 226, state.actors[i].x + 116 + (state.spawnTick - state.actors[i].startTick - 16) * 2 + (state.frame % 2 == 0 ? 3 : -3), state.actors[i].y + 64 + 18 - (state.spawnTick - state.actors[i].startTick - 16) * 11);
                                    // The centre image is 227 at tick 27, 228 at tick 28 and 229
                                    // after that.
                                    if (state.spawnTick - state.actors[i].startTick == 27)
                                    {
                                        g.drawImage(227, state.actors[i].x + 68, state.actors[i].y + 35);
                                    } else
                                    if (state.spawnTick - state.actors[i].startTick == 28)
                                    {
                                        g.drawImage(228, state.actors[i].x + 68, state.actors[i].y + 35);
                                    } else
                                    if (state.spawnTick - state.actors[i].startTick > 28)
                                    {
                                        g.drawImage(229, state.actors[i].x + 65, state.actors[i].y + 32);
                                    }
                                }
                                // Variant 0 draws image 33 at both ends with no track or blink
                                // test.
                                g.drawImage(33, state.actors[i].x + 3, state.actors[i].y + 62);
                                g.drawImage(33, state.actors[i].x + 133, state.actors[i].y + 62);
                                continue;

                            case 1:
                            case 2:
                                g.drawImage(221, state.actors[i].x + 60, state.actors[i].y + 93);
                                g.drawImage(222, state.actors[i].x + 124, state.actors[i].y + 29);
                                g.drawImage(223, state.actors[i].x - 39, state.actors[i].y + 29);
                                g.drawImage(220, state.actors[i].x, state.actors[i].y);
                                switch (state.actors[i].variant)
                                {
                                    case 1:
                                        // Swaps 229 and 230 every 21 ticks: ticks 0 to 21 show 229
                                        // and 22 to 42 show 230. Java division truncates, so tick
                                        // 0 gives -1 / 21 = 0 and shows 229.
                                        if ((state.spawnTick - state.actors[i].startTick - 1) / 21 % 2 == 0)
                                        {
                                            g.drawImage(229, state.actors[i].x + 65, state.actors[i].y + 32);
                                        } else
                                        {
                                            g.drawImage(230, state.actors[i].x + 66, state.actors[i].y + 34);
                                        }
                                        break;

                                    case 2:
                                        // Variant 2 switches to 230 from tick 27 on.
                                        if (state.spawnTick - state.actors[i].startTick < 27)
                                        {
                                            g.drawImage(229, state.actors[i].x + 65, state.actors[i].y + 32);
                                        } else
                                        {
                                            g.drawImage(230, state.actors[i].x + 66, state.actors[i].y + 34);
                                        }
                                        break;
                                }
                                // End parts follow tracks 0 and 1: zero or below shows t, a blink
                                // 50, and otherwise 33.
                                if (state.actors[i].tracks[0][4] <= 0)
                                {
                                    g.drawImage(t, state.actors[i].x + 3, state.actors[i].y + 62);
                                } else
                                if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                                {
                                    g.drawImage(50, state.actors[i].x + 3, state.actors[i].y + 62);
                                } else
                                {
                                    g.drawImage(33, state.actors[i].x + 3, state.actors[i].y + 62);
                                }
                                if (state.actors[i].tracks[1][4] <= 0)
                                {
                                    g.drawImage(t, state.actors[i].x + 133, state.actors[i].y + 62);
                                } else
                                if (state.frame - state.actors[i].tracks[1][5] < 5 && state.frame % 2 == 0)
                                {
                                    g.drawImage(50, state.actors[i].x + 133, state.actors[i].y + 62);
                                } else
                                {
                                    g.drawImage(33, state.actors[i].x + 133, state.actors[i].y + 62);
                                }
                                continue;

                            case 3:
                            case 4:
                                g.drawImage(221, state.actors[i].x + 60, state.actors[i].y + 93);
                                g.drawImage(222, state.actors[i].x + 124, state.actors[i].y + 29);
                                g.drawImage(223, state.actors[i].x - 39, state.actors[i].y + 29);
                                g.drawImage(220, state.actors[i].x, state.actors[i].y);
                                // Variants 3 and 4 swap 229 and 230 every 4 ticks and show both
                                // end parts as t.
                                if ((state.spawnTick - state.actors[i].startTick) / 4 % 2 == 0)
                                {
                                    g.drawImage(229, state.actors[i].x + 65, state.actors[i].y + 32);
                                } else
                                {
                                    g.drawImage(230, state.actors[i].x + 66, state.actors[i].y + 34);
                                }
                                // The blink overlays images 66 and 67 or 68 instead of hiding the
                                // actor.
                                if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                                {
                                    g.drawImage(66, state.actors[i].x + 60, state.actors[i].y);
                                    if ((state.spawnTick - state.actors[i].startTick) / 4 % 2 == 0)
                                    {
                                        g.drawImage(67, state.actors[i].x + 65, state.actors[i].y + 32);
                                    } else
                                    {
                                        g.drawImage(68, state.actors[i].x + 66, state.actors[i].y + 34);
                                    }
                                }
                                g.drawImage(t, state.actors[i].x + 3, state.actors[i].y + 62);
                                g.drawImage(t, state.actors[i].x + 133, state.actors[i].y + 62);
                                continue;

                            default:
                                // Other variants are hidden entirely during the blink.
                                if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                                {
                                    continue;
                                }
                                g.drawImage(221, state.actors[i].x + 60, state.actors[i].y + 93);
                                g.drawImage(222, state.actors[i].x + 124, state.actors[i].y + 29);
                                g.drawImage(223, state.actors[i].x - 39, state.actors[i].y + 29);
                                g.drawImage(220, state.actors[i].x, state.actors[i].y);
                                continue;
                        }
                    }

                    case 20:
                        switch (state.actors[i].variant)
                        {
                            // Variants other than 0 show the 180 pair at x - 63 and x + 33, 2 px
                            // lower on odd frames.
                            default:
                                g.drawImage(180, state.actors[i].x - 63, state.actors[i].y + 31 + state.frame % 2 * 2);
                                g.drawImageTransformed(180, state.actors[i].x + 33, state.actors[i].y + 31 + state.frame % 2 * 2, 1);
                                break;

                            case 0:
                                // Variant 0 opens: image 182 before tick 16, 181 at tick 16, and
                                // the 180 pair from tick 17.
                                if (state.spawnTick - state.actors[i].startTick < 16)
                                {
                                    g.drawImage(182, state.actors[i].x - 3, state.actors[i].y + 31 + state.frame % 2 * 2);
                                    g.drawImageTransformed(182, state.actors[i].x + 32, state.actors[i].y + 31 + state.frame % 2 * 2, 1);
                                } else
                                if (state.spawnTick - state.actors[i].startTick < 17)
                                {
                                    g.drawImage(181, state.actors[i].x - 30, state.actors[i].y + 31 + state.frame % 2 * 2);
                                    g.drawImageTransformed(181, state.actors[i].x + 32, state.actors[i].y + 31 + state.frame % 2 * 2, 1);
                                } else
                                {
                                    g.drawImage(180, state.actors[i].x - 63, state.actors[i].y + 31 + state.frame % 2 * 2);
                                    g.drawImageTransformed(180, state.actors[i].x + 33, state.actors[i].y + 31 + state.frame % 2 * 2, 1);
                                }
                                break;
                        }
                        // The blink swaps body 176 and the 179 pair for 59 and 60.
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            g.drawImage(59, state.actors[i].x, state.actors[i].y + state.frame % 2 * 2);
                            g.drawImage(60, state.actors[i].x + 5, state.actors[i].y + 31 + state.frame % 2 * 2);
                            g.drawImageTransformed(60, state.actors[i].x + 42, state.actors[i].y + 31 + state.frame % 2 * 2, 1);
                        } else
                        {
                            g.drawImage(176, state.actors[i].x, state.actors[i].y + state.frame % 2 * 2);
                            g.drawImage(179, state.actors[i].x + 5, state.actors[i].y + 31 + state.frame % 2 * 2);
                            g.drawImageTransformed(179, state.actors[i].x + 42, state.actors[i].y + 31 + state.frame % 2 * 2, 1);
                        }
                        // Two 177/178 images 8 px apart at y + 55.
                        g.drawImage(state.frame % 2 == 0 ? 177 : 178, state.actors[i].x + 20 + state.frame % 2, state.actors[i].y + 55 + state.frame % 2 * 2);
                        g.drawImage(state.frame % 2 == 0 ? 177 : 178, state.actors[i].x + 28 + state.frame % 2, state.actors[i].y + 55 + state.frame % 2 * 2);
                        continue;

                    case 21:
                    case 22:
                        // Kind 21 alternates its lower images by frame, kind 22 by spawnTick. All
                        // positions here are relative to x - 41.
                        if (state.actors[i].kind == 21)
                        {
                            g.drawImageTransformed(state.frame % 2 == 0 ? 189 : 190, state.actors[i].x - 41 + 99, state.actors[i].y - 0 + 59, 1);
                            g.drawImage(state.frame % 2 == 0 ? 189 : 190, state.actors[i].x - 41 + 40, state.actors[i].y - 0 + 59);
                        } else
                        {
                            g.drawImageTransformed(state.spawnTick % 2 == 0 ? 194 : 195, state.actors[i].x - 41 + 106, state.actors[i].y - 0 + 84, 1);
                            g.drawImage(state.spawnTick % 2 == 0 ? 194 : 195, state.actors[i].x - 41 + 41, state.actors[i].y - 0 + 84);
                        }
                        g.drawImage(192, state.actors[i].x - 41 + 103, state.actors[i].y - 0 + 2 + state.frame % 2 * 2);
                        g.drawImage(191, state.actors[i].x - 41 + 27, state.actors[i].y - 0 + 2 + state.frame % 2 * 2);
                        g.drawImage(186, state.actors[i].x - 41 + 12, state.actors[i].y - 0 + 36 + state.frame % 2);
                        if (state.actors[i].kind == 21)
                        {
                            // Kind 21 variant 2: image 188 rises 1 px per tick from y + 14 at tick
                            // 11 to y + 5 at tick 20, then bobs at y + 5. Variant 3 descends 2 px
                            // per tick from y + 5 during ticks 0 to 4. Otherwise it rests at y +
                            // 15.
                            if (state.actors[i].variant == 2 && state.spawnTick - state.actors[i].startTick > 10)
                            {
                                if (state.spawnTick - state.actors[i].startTick > 20)
                                {
                                    g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 5 + state.frame % 2 * 2);
                                } else
                                {
                                    g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 15 - (state.spawnTick - state.actors[i].startTick - 10) + state.frame % 2);
                                }
                            } else
                            if (state.actors[i].variant == 3 && state.spawnTick - state.actors[i].startTick < 5)
                            {
                                g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 5 + (state.spawnTick - state.actors[i].startTick) * 2 + state.frame % 2);
                            } else
                            {
                                g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 15 + state.frame % 2);
                            }
                        } else
                        if ((state.actors[i].variant == 1 || state.actors[i].variant == 4) && state.spawnTick - state.actors[i].startTick > 9)
                        {
                            // Kind 22 variants 1 and 4 make the same rise one tick earlier, from
                            // tick 10; variants 2 and 5 descend during ticks 1 to 5.
                            if (state.spawnTick - state.actors[i].startTick > 19)
                            {
                                g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 5 + state.frame % 2 * 2);
                            } else
                            {
                                g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 15 - (state.spawnTick - state.actors[i].startTick - 9) + state.frame % 2);
                            }
                        } else
                        if ((state.actors[i].variant == 2 || state.actors[i].variant == 5) && state.spawnTick - state.actors[i].startTick > 0 && state.spawnTick - state.actors[i].startTick < 6)
                        {
                            g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 5 + (state.spawnTick - state.actors[i].startTick - 1) * 2 + state.frame % 2);
                        } else
                        {
                            g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 15 + state.frame % 2);
                        }
                        g.drawImage(187, state.actors[i].x - 41 + 117, state.actors[i].y - 0 + 37 + state.frame % 2);
                        g.drawImage(state.frame % 2 == 0 ? 184 : 185, state.actors[i].x - 41 + 122, state.actors[i].y - 0 + 77 + state.frame % 2);
                        g.drawImage(183, state.actors[i].x - 41, state.actors[i].y - 0 + state.frame % 2);
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            // The blink adds image 61 over the body instead of hiding it.
                            g.drawImage(61, state.actors[i].x - 41 + 37, state.actors[i].y - 0 + state.frame % 2 + 5);
                        }
                        continue;

                    // Other kinds draw nothing here.
                    default:
                        continue;
                }
            }
        }

    }
}
