/** Draws the game's entities from the shared game state. */
public final class EntityRenderer implements Screen2 {
    public GameState state;
    public GameCanvas canvas;
    public byte phase;
    public int cursor = 3;
    public int[] buffer;
    public int[] glyphOffsets;
    public int scale = 1;
    public int[][] slots;
    public int activeEffects;
    /**
     * The per-frame tables for type 26 must stay the same length, since one state index reads all
     * three.
     */
    int[] bounceOffsets = {0, -4, -24, -45, -68, -91, -109};
    int[] widths = {4, 20, 21, 23, 23, 18, 11};
    int[] heights = {6, 20, 24, 27, 27, 21, 14};

    // Each entity takes seven ints: [0] is -1 for a free slot, [1] and [2] are x and y
    // in 1/32 pixel, [4] is its state and [5] its type.
    private void drawEntities(Graphics graphics) {
        // Walks slots 99 down to 0, so entities must hold at least 700 ints. Lower slots are drawn
        // later and end up on top.
        for (int i = 100; --i >= 0; ) {
            if (state.entities[i * 7 + 0] != -1) {
                // Several branches leave a clip set when they finish (42/45 breaks with one
                // active). This reset keeps it from cutting the next entity.
                graphics.resetClip();
                // Types -32700 up to -32658. State >= 0 draws two sprites that alternate each
                // tick; a negative state draws the single sprite 11.
                if (state.entities[i * 7 + 5] >= -32700 && state.entities[i * 7 + 5] < -32657) {
                    if (state.entities[i * 7 + 4] >= 0) {
                        // Odd ticks shift this sprite 4 px left. Example: x = 320 in 1/32 px draws
                        // at 10 px on even ticks and at 6 px on odd ticks.
                        graphics.drawImage(state.tick % 2 == 0 ? 13 : 12, (state.entities[i * 7 + 1] >> 5) - state.tick % 2 * 4, state.entities[i * 7 + 2] >> 5);
                        graphics.drawImage(state.tick % 2 == 0 ? 22 : 23, (state.entities[i * 7 + 1] >> 5) + 3 + state.tick % 2, (state.entities[i * 7 + 2] >> 5) - 7 + state.tick % 2 * 2);
                    } else {
                        graphics.drawImage(11, (state.entities[i * 7 + 1] >> 5) - 1, state.entities[i * 7 + 2] >> 5);
                    }
                } else if (state.entities[i * 7 + 5] >= -32657 && state.entities[i * 7 + 5] < -32645) {
                    int sprite = -1;
                    int width = 0;
                    int height = 0;
                    switch (state.entities[i * 7 + 5] - -32657) {
                        case 1:
                            sprite = 14;
                            width = (height = 19);
                            break;
                        case 2:
                            sprite = 15;
                            width = (height = 32);
                            break;
                        case 3:
                            sprite = 16;
                            width = (height = 43);
                            break;
                        case 4:
                            sprite = 17;
                            width = (height = 52);
                            break;
                        case 5:
                            sprite = 18;
                            width = (height = 60);
                            break;
                        case 6:
                            sprite = 19;
                            width = (height = 64);
                            break;
                        case 7:
                            sprite = 20;
                            width = (height = 52);
                            break;
                        case 8:
                            sprite = 21;
                            width = (height = 60);
                            break;
                        case 9:
                            sprite = 19;
                            width = (height = 64);
                            break;
                        case 10:
                            sprite = 15;
                            width = (height = 32);
                            break;
                        case 11:
                            sprite = 14;
                            width = (height = 19);
                            break;
                    }
                    if (sprite != -1) {
                        // Centres the sprite on an 11x16 cell. Shift binds looser than minus, so
                        // this is (11 - width) >> 1, which floors: width 19 gives -4.
                        graphics.drawImage(sprite, (state.entities[i * 7 + 1] >> 5) + (11 - width >> 1), (state.entities[i * 7 + 2] >> 5) + (16 - height >> 1));
                    }
                } else if (state.entities[i * 7 + 5] >= -32714 && state.entities[i * 7 + 5] < -32701) {
                    int sprite = -1;
                    int width = 0;
                    int height = 0;
                    switch (state.entities[i * 7 + 5] - -32714) {
                        case 5:
                            sprite = 40;
                            width = 59;
                            height = 33;
                            break;
                        case 6:
                            sprite = 41;
                            width = (height = 41);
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
                            width = (height = 25);
                            break;
                        case 11:
                            sprite = 46;
                            width = 15;
                            height = 25;
                            break;
                        case 12:
                            sprite = 47;
                            width = (height = 17);
                            break;
                    }
                    if (sprite != -1) {
                        // The sprite is centred on the 11x16 box, then pushed out by (width +
                        // height) / 2 - 17, rightward on the right half of the screen and leftward
                        // otherwise, and upward. Example for offset 5 (59x33): the push is 29 and
                        // the centring is -24, so x shifts by +5 on the right half or -53 on the
                        // left.
                        graphics.drawImage(sprite, (state.entities[i * 7 + 1] >> 5) + (11 - width >> 1) + ((width + height) / 2 - 17) * ((state.entities[i * 7 + 1] >> 5) > state.screenWidth / 2 ? 1 : -1), (state.entities[i * 7 + 2] >> 5) + (16 - height >> 1) - ((width + height) / 2 - 17));
                    }
                } else {
                    graphics.resetClip();
                    // Positive types not listed here draw nothing.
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
                            // The second sprite alternates each tick and sits 14 px below the
                            // first.
                            graphics.drawImage(state.tick % 2 == 0 ? 85 : 86, state.entities[i * 7 + 1] >> 5, (state.entities[i * 7 + 2] >> 5) + 14);
                            break;
                        case 21:
                            graphics.setColor(-9787649);
                            // Three nested columns 5, 3 and 1 px wide, sharing a centre line, run
                            // from the entity's y down to bottomY - 5.
                            graphics.fillRect(state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5, 5, state.bottomY - 5 - (state.entities[i * 7 + 2] >> 5));
                            graphics.setColor(-3284993);
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 1, state.entities[i * 7 + 2] >> 5, 3, state.bottomY - 5 - (state.entities[i * 7 + 2] >> 5));
                            graphics.setColor(-65794);
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 2, state.entities[i * 7 + 2] >> 5, 1, state.bottomY - 5 - (state.entities[i * 7 + 2] >> 5));
                            if (state.stage == 5 || state.stage == 6) {
                                // The entity y terms cancel, so this sprite sits at bottomY - 17,
                                // 12 px above the column's lower end, whatever the entity's
                                // height.
                                graphics.drawImage(state.tick % 2 == 0 ? 99 : 102, (state.entities[i * 7 + 1] >> 5) + state.tick % 2 - 10, state.bottomY - 5 - (state.entities[i * 7 + 2] >> 5) - 12 + (state.entities[i * 7 + 2] >> 5));
                            } else if ((state.entities[i * 7 + 1] >> 5) > state.limitX) {
                                // For x past limitX the sprite is pinned to limitX rather than
                                // following the entity.
                                graphics.drawImage(state.tick % 2 == 0 ? 100 : 103, (state.limitX + 1) - 4 + state.tick % 2 - 10, state.bottomY - 5 - (state.entities[i * 7 + 2] >> 5) - 12 + (state.entities[i * 7 + 2] >> 5));
                            }
                            // The top sprite alternates and drops 3 px on odd ticks.
                            graphics.drawImage(state.tick % 2 == 0 ? 105 : 107, (state.entities[i * 7 + 1] >> 5) + state.tick % 2 - 10, (state.entities[i * 7 + 2] >> 5) - 16 + state.tick % 2 * 3);
                            break;
                        case 22:
                            // Types 22 and 23 ignore the entity's y and are placed from bottomY.
                            graphics.drawImage(110, (state.entities[i * 7 + 1] >> 5) - 6, (state.bottomY - 5) - 48);
                            break;
                        case 23:
                            graphics.drawImage(109, (state.entities[i * 7 + 1] >> 5) - 6, (state.bottomY - 5) - 26);
                            break;
                        case 25:
                            graphics.setColor(-13799733);
                            // The three outer columns narrow by 2 px and shift 1 px right on odd
                            // ticks. The 3 px core stays at x + 4.
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + state.tick % 2, state.entities[i * 7 + 2] >> 5, 11 - state.tick % 2 * 2, state.bottomY - 5 - (state.entities[i * 7 + 2] >> 5));
                            graphics.setColor(-9787649);
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + state.tick % 2 + 1, state.entities[i * 7 + 2] >> 5, 9 - state.tick % 2 * 2, state.bottomY - 5 - (state.entities[i * 7 + 2] >> 5));
                            graphics.setColor(-3284993);
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + state.tick % 2 + 2, state.entities[i * 7 + 2] >> 5, 7 - state.tick % 2 * 2, state.bottomY - 5 - (state.entities[i * 7 + 2] >> 5));
                            graphics.setColor(-65794);
                            graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 4, state.entities[i * 7 + 2] >> 5, 3, state.bottomY - 5 - (state.entities[i * 7 + 2] >> 5));
                            // x is entity x + 4 * (tick % 2) - 11, and y is bottomY - 21, raised 2
                            // px on odd ticks.
                            graphics.drawImage(state.tick % 2 == 0 ? 101 : 104, (state.entities[i * 7 + 1] >> 5) + state.tick % 2 + state.tick % 2 * 3 - 7 - 4, state.bottomY - 5 - 18 + 2 - state.tick % 2 * 2);
                            graphics.drawImage(state.tick % 2 == 0 ? 106 : 108, (state.entities[i * 7 + 1] >> 5) + state.tick % 2 - 7, (state.entities[i * 7 + 2] >> 5) - 13);
                            break;
                        case 26:
                            // The entity state picks one of seven frames from widths, heights and
                            // bounceOffsets, so it must be 0..6 or the lookup throws
                            // ArrayIndexOutOfBoundsException. The frame is centred in a 17x19 box.
                            graphics.drawImageRegion(115, (state.entities[i * 7 + 1] >> 5) + (17 - widths[state.entities[i * 7 + 4]] >> 1), (state.entities[i * 7 + 2] >> 5) + (19 - heights[state.entities[i * 7 + 4]] >> 1), widths[state.entities[i * 7 + 4]], heights[state.entities[i * 7 + 4]], bounceOffsets[state.entities[i * 7 + 4]], 0);
                            break;
                        case 35:
                        case 39:
                            // The flickering sprite is drawn only while state >= 0. The base
                            // sprite 117 is always drawn.
                            if (state.entities[i * 7 + 4] >= 0) {
                                graphics.drawImage(state.tick % 2 == 0 ? 118 : 119, (state.entities[i * 7 + 1] >> 5) - state.tick % 2, (state.entities[i * 7 + 2] >> 5) - 2 - state.tick % 2 * 5);
                            }
                            graphics.drawImage(117, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5);
                            break;
                        case 36:
                        case 37:
                        case 102:
                        case 103:
                            if (state.entities[i * 7 + 4] >= 0) {
                                // Unlike the other cases, sprite 217 goes with odd ticks.
                                graphics.drawImage(state.tick % 2 == 1 ? 217 : 218, state.entities[i * 7 + 1] >> 5, (state.entities[i * 7 + 2] >> 5) - 5 + 1 - 7 - state.tick % 2 * 4);
                            }
                            graphics.drawImage(216, (state.entities[i * 7 + 1] >> 5) - 1, (state.entities[i * 7 + 2] >> 5) - 5);
                            break;
                        case 41:
                            int[] flameOffsets = {0, -17, -30};
                            int[] flameWidths = {17, 13, 7};
                            int[] flameHeights = {14, 15, 7};
                            // Frame index tick / 2 % 3 moves every two ticks through 0, 1, 2. The
                            // clip is one frame wide, and the sheet is drawn shifted by
                            // flameOffsets so only that frame lands in it. Centring on 9 px uses /
                            // 2, which truncates: widths 17, 13, 7 give -4, -2, 1.
                            graphics.setClip((state.entities[i * 7 + 1] >> 5) + (9 - flameWidths[state.tick / 2 % 3]) / 2, state.entities[i * 7 + 2] >> 5, flameWidths[state.tick / 2 % 3], flameHeights[state.tick / 2 % 3]);
                            graphics.drawImage(196, (state.entities[i * 7 + 1] >> 5) + (9 - flameWidths[state.tick / 2 % 3]) / 2 + flameOffsets[state.tick / 2 % 3], state.entities[i * 7 + 2] >> 5);
                            // Cleared here because the streak drawing below must not be cut to the
                            // flame frame.
                            graphics.resetClip();
                            if (state.level != 5 && state.level != 6) {
                                break;
                            }
                            // Find the first actor of kind 21 or 22.
                            int actor;
                            // Stops at the first actor in slots 0..19 whose kind is 21 or 22. On
                            // levels 5 and 6 the code expects one to be there, because line 231
                            // reads state.actors[actor] without a null check.
                            for (actor = 0; actor < 20 && (state.actors[actor] == null || state.actors[actor].kind != 21)
                                    && (state.actors[actor] == null || state.actors[actor].kind != 22); actor++) {
                            }
                            int[] streakX = {22, 0, 13, 5, 10, 30, 24, 19, 36};
                            if (state.actors[actor].kind == 21 && state.actors[actor].mode == 2
                                    || state.actors[actor].kind == 22 && (state.actors[actor].mode == 1 || state.actors[actor].mode == 4)) {
                                for (int n = 0; n < streakX.length; n++) {
                                    // Streak n shows only while the frames elapsed since the
                                    // actor's startFrame are within [2n+10, 2n+14]. That is five
                                    // frames per streak, each starting two frames after the one
                                    // before.
                                    if (n * 2 + 10 <= state.frame - state.actors[actor].startFrame && n * 2 + 14 >= state.frame - state.actors[actor].startFrame) {
                                        graphics.setColor(-30208);
                                        // Streak k = elapsed - 2n - 10 runs 0..4, so 2 << k gives
                                        // 2, 4, 8, 16, 32 and the top moves from y+28 up to y-2.
                                        // The line is always 20 px long. Example: n = 0 and
                                        // elapsed 12 give k = 2, so it runs from y+22 to y+42.
                                        graphics.drawLine((state.entities[i * 7 + 1] >> 5) - 13 + streakX[n],
                                                (state.entities[i * 7 + 2] >> 5) + 30 - (2 << state.frame - state.actors[actor].startFrame - n * 2 - 10),
                                                (state.entities[i * 7 + 1] >> 5) - 13 + streakX[n],
                                                (state.entities[i * 7 + 2] >> 5) + 30 - (2 << state.frame - state.actors[actor].startFrame - n * 2 - 10) + 20);
                                        graphics.setColor(-2487);
                                        graphics.drawLine((state.entities[i * 7 + 1] >> 5) - 13 + streakX[n] + 1,
                                                (state.entities[i * 7 + 2] >> 5) + 30 - (2 << state.frame - state.actors[actor].startFrame - n * 2 - 10),
                                                (state.entities[i * 7 + 1] >> 5) - 13 + streakX[n] + 1,
                                                (state.entities[i * 7 + 2] >> 5) + 30 - (2 << state.frame - state.actors[actor].startFrame - n * 2 - 10) + 20);
                                    }
                                }
                            }
                            break;
                        case 42:
                        case 45:
                            int[] torchOffsets = {-37, -66};
                            int[] torchWidths = {29, 27};
                            int[] torchHeights = {17, 17};
                            // A negative state draws the burning bars and flame. States 0 and 1
                            // draw sprite 175, and any other state draws nothing.
                            if (state.entities[i * 7 + 4] < 0) {
                                // The bars are drawn groundY tall from y+10, so they always
                                // overshoot. This clip trims them at groundY.
                                graphics.setClip(0, 0, state.screenWidth, state.groundY);
                                graphics.setColor(-30208);
                                graphics.fillRect((state.entities[i * 7 + 1] >> 5) - state.tick % 2, (state.entities[i * 7 + 2] >> 5) + 10, 9 + state.tick % 2 * 2, state.groundY);
                                graphics.setColor(-19135);
                                graphics.fillRect((state.entities[i * 7 + 1] >> 5) - state.tick % 2 + 1, (state.entities[i * 7 + 2] >> 5) + 10, 9 + state.tick % 2 * 2 - 2, state.groundY);
                                graphics.setColor(-2487);
                                graphics.fillRect((state.entities[i * 7 + 1] >> 5) - state.tick % 2 + 2, (state.entities[i * 7 + 2] >> 5) + 10, 9 + state.tick % 2 * 2 - 4, state.groundY);
                                graphics.setColor(-394753);
                                graphics.fillRect((state.entities[i * 7 + 1] >> 5) - state.tick % 2 + 3, (state.entities[i * 7 + 2] >> 5) + 10, 9 + state.tick % 2 * 2 - 6, state.groundY);
                                // Even ticks use frame 1 (27 px wide, sheet offset -66) and odd
                                // ticks frame 0. The clip stays set when the case breaks.
                                graphics.setClip((state.entities[i * 7 + 1] >> 5) - 9 - state.tick % 2, state.entities[i * 7 + 2] >> 5, torchWidths[1 - state.tick % 2], torchHeights[1 - state.tick % 2]);
                                graphics.drawImage(196, (state.entities[i * 7 + 1] >> 5) - 9 - state.tick % 2 + torchOffsets[1 - state.tick % 2], state.entities[i * 7 + 2] >> 5);
                                break;
                            } else if (state.entities[i * 7 + 4] == 0 || state.entities[i * 7 + 4] == 1) {
                                graphics.drawImage(175, (state.entities[i * 7 + 1] >> 5) + 2, state.entities[i * 7 + 2] >> 5);
                                break;
                            }
                            break;
                        case 46:
                        case 47:
                            // States <= -9 draw only the alternating sprite. For -8..-1 the bars
                            // run from y+5 for groundY - y px, so they end 5 px below groundY. 0
                            // and 1 draw sprite 175.
                            if (state.entities[i * 7 + 4] <= -9) {
                                if (state.entities[i * 7 + 5] == 46) {
                                    graphics.drawImageTransformed(state.tick % 2 == 0 ? 173 : 172, (state.entities[i * 7 + 1] >> 5) + state.tick % 2, state.entities[i * 7 + 2] >> 5, 1);
                                } else {
                                    graphics.drawImage(state.tick % 2 == 0 ? 173 : 172, (state.entities[i * 7 + 1] >> 5) + state.tick % 2, state.entities[i * 7 + 2] >> 5);
                                }
                            } else if (state.entities[i * 7 + 4] < 0) {
                                // The bar insets for type 46 differ from those for 47, matching
                                // its use of drawImageTransformed.
                                if (state.entities[i * 7 + 5] == 46) {
                                    graphics.setColor(-30208);
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 0, (state.entities[i * 7 + 2] >> 5) + 5, 10, state.groundY - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-19135);
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 1, (state.entities[i * 7 + 2] >> 5) + 5, 9, state.groundY - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-2487);
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 2, (state.entities[i * 7 + 2] >> 5) + 5, 7, state.groundY - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-65794);
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 3, (state.entities[i * 7 + 2] >> 5) + 5, 5, state.groundY - (state.entities[i * 7 + 2] >> 5));
                                    graphics.drawImageTransformed(174, state.entities[i * 7 + 1] >> 5, state.entities[i * 7 + 2] >> 5, 1);
                                } else {
                                    graphics.setColor(-30208);
                                    graphics.fillRect(state.entities[i * 7 + 1] >> 5, (state.entities[i * 7 + 2] >> 5) + 5, 10, state.groundY - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-19135);
                                    graphics.fillRect(state.entities[i * 7 + 1] >> 5, (state.entities[i * 7 + 2] >> 5) + 5, 9, state.groundY - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-2487);
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 1, (state.entities[i * 7 + 2] >> 5) + 5, 7, state.groundY - (state.entities[i * 7 + 2] >> 5));
                                    graphics.setColor(-65794);
                                    graphics.fillRect((state.entities[i * 7 + 1] >> 5) + 2, (state.entities[i * 7 + 2] >> 5) + 5, 5, state.groundY - (state.entities[i * 7 + 2] >> 5));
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
                            // Levels outside 1..6 leave sprite 0.
                            switch (state.level) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    // Adding the slot index puts neighbouring entities out of
                                    // phase, so they alternate against each other.
                                    animSprite = (state.tick + i) % 2 == 0 ? 24 : 25;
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
                            // 92 and 95 use sprite 27, 93 and 96 use 26, and 91 and 94 use 28.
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
}
