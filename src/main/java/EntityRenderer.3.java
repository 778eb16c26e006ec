/**
 * Draws the player for the current state.frame and state.stage. Several branches also advance game
 * flow by setting phase, state.hold, respawn fields and particles, so they run as a side effect of
 * drawing.
 */
public final class EntityRenderer implements Screen2 {

    public GameState state;
    public GameCanvas canvas;
    public byte phase;
    public int cursor = 3;
    public int[] buffer;
    public int[] glyphOffsets;
    public int[][] slots;
    public int activeEffects;
    /**
     * Parallel to widths and heights: all three hold 7 entries indexed by state.frame -
     * state.activeEffects, and bounceOffsets.length ends the sequence.
     */
    int[] bounceOffsets = {0, -4, -24, -45, -68, -91, -109};
    int[] widths = {4, 20, 21, 23, 23, 18, 11};
    int[] heights = {6, 20, 24, 27, 27, 21, 14};
    public int count;
    public int[] itemPositions = {64, 41, 80, 91, 112, 100, 124, 46, 65, 104};
    public String[] menuLabels = {"Resume Game", "Settings", "Back to Title"};
    short[] shortTable = null;

    // Draws the player sprite for the current animation phase.
    private void drawPlayer(Graphics g) {
        g.resetClip();
        // A negative activeEffects runs a timeline t = frame + activeEffects. The sprite rests
        // below 15, slides 2 px per frame below 20, then rises 20 px per frame with a trail. From
        // 30 on it switches to phase 2.
        if (state.activeEffects < 0) {
            if (state.frame + state.activeEffects < 15) {
                g.drawRegion(0x53, state.originX - 8, state.originY - 5, 23, 22, 0, 0);
                g.resetClip();
                g.drawImage(state.frame % 2 == 0 ? 0x61 : 0x62, state.originX - 8 + 7, state.originY - 5 + 21);
            } else if (state.frame + state.activeEffects < 20) {
                // The offset is (t - 10) * 2, so t 15 gives 10 and t 19 gives 18.
                g.drawRegion(0x53, state.originX - 8, state.originY - 5 + (state.frame + state.activeEffects - 10) * 2, 23, 22, 0, 0);
                g.resetClip();
                g.drawImage(state.frame % 2 == 0 ? 0x61 : 0x62, state.originX - 8 + 7, state.originY - 5 + (state.frame + state.activeEffects - 10) * 2 + 21);
            } else if (state.frame + state.activeEffects < 30) {
                // The offset is (20 - t) * 20, from 0 at t 20 to -180 at t 29. The three trailing
                // copies sit 45, 30 and 15 px below the sprite.
                g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (20 - (state.frame + state.activeEffects)) * 20 + 45, 23, 22, -46, 0);
                g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (20 - (state.frame + state.activeEffects)) * 20 + 30, 23, 22, -23, 0);
                g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (20 - (state.frame + state.activeEffects)) * 20 + 15, 23, 22, 0, 0);
                g.drawRegion(0x53, state.originX - 8, state.originY - 5 + (20 - (state.frame + state.activeEffects)) * 20, 23, 22, 0, 0);
            } else {
                Screen.reset();
                phase = 2;
                // -1 marks "not yet recorded", so only the first frame reaching this branch is
                // kept.
                if (count == -1) {
                    count = state.frame;
                }
            }
        } else if (state.frame > 65) {
            if (state.count > 0 && state.stage == 0) {
                // blinks during the first frames after respawning
                if (state.frame - state.activeEffects > 25 || state.frame % 2 == 0) {
                    g.resetClip();
                    g.drawImage(state.frame % 2 == 0 ? 0x61 : 0x62, state.originX - 8 + 7, state.originY - 5 + 21);
                    // -1 means no mark. Case 10 sets the mark to the current frame, so the pose
                    // sequence repeats every 10 frames.
                    if (state.lastMark != -1) {
                        switch (state.frame - state.lastMark) {
                            case 0:
                            case 1:
                                g.drawRegion(0x53, state.originX - 8, state.originY - 5, 23, 22, 0, 0);
                                break;
                            case 7:
                                // Flags 0x10 and 0x20 swap which poses use the transformed draw.
                                // With neither bit set, cases 7 and later draw no body.
                                if ((state.flags & 0x10) > 0) {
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
                        g.drawRegion(0x53, state.originX - 8, state.originY - 5, 23, 22, 0, 0);
                    }
                }
            } else if (state.stage > 0) {
                // Offset (4 - (stage - 36)) * 4 goes from 16 at stage 36 to 0 at stage 40.
                if (state.stage >= 36) {
                    g.drawRegion(0x53, state.originX - 8, state.originY - 5 + (4 - (state.stage - 36)) * 4, 23, 22, 0, 0);
                } else if (state.stage >= 26) {
                    // Each image index is (row limit - 1) - stage. For stages 26 to 35 it stays
                    // within 0 to 9 of these 11 entries, and each row appears once stage drops
                    // below its limit.
                    int[] tChar = {14, 15, 16, 17, 18, 19, 20, 21, 19, 15, 14};
                    int[] tWidths = {19, 32, 43, 52, 60, 64, 52, 60, 64, 32, 19};
                    int[] tHeights = {19, 32, 43, 52, 60, 64, 52, 60, 64, 32, 19};
                    if (state.stage < 31) {
                        // Images are centered in an 11x16 box: a width of 64 gives (11 - 64) >> 1
                        // = -27.
                        g.drawImage(tChar[30 - state.stage], state.originX - 20 + (11 - tWidths[30 - state.stage] >> 1), state.originY - 190 + 20 + (16 - tHeights[30 - state.stage] >> 1));
                    }
                    if (state.stage < 32) {
                        g.drawImage(tChar[31 - state.stage], state.originX + 30 + (11 - tWidths[31 - state.stage] >> 1), state.originY - 190 + 55 + (16 - tHeights[31 - state.stage] >> 1));
                    }
                    if (state.stage < 33) {
                        g.drawImage(tChar[32 - state.stage], state.originX - 50 + (11 - tWidths[32 - state.stage] >> 1), state.originY - 190 + 90 + (16 - tHeights[32 - state.stage] >> 1));
                    }
                    if (state.stage < 34) {
                        g.drawImage(tChar[33 - state.stage], state.originX - 20 + (11 - tWidths[33 - state.stage] >> 1), state.originY - 190 + 125 + (16 - tHeights[33 - state.stage] >> 1));
                    }
                    if (state.stage < 35) {
                        g.drawImage(tChar[34 - state.stage], state.originX + 0 + (11 - tWidths[34 - state.stage] >> 1), state.originY - 190 + 160 + (16 - tHeights[34 - state.stage] >> 1));
                    }
                    if (state.stage < 36) {
                        g.drawImage(tChar[35 - state.stage], state.originX - 20 + (11 - tWidths[35 - state.stage] >> 1), state.originY - 190 + 170 + (16 - tHeights[35 - state.stage] >> 1));
                    }
                    // The trail moves 30 px per stage, from 0 at stage 35 to -270 at stage 26.
                    g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (state.stage - 35) * 30 + 45, 23, 22, -46, 0);
                    g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (state.stage - 35) * 30 + 30, 23, 22, -23, 0);
                    g.drawRegion(0x70, state.originX - 8, state.originY - 5 + (state.stage - 35) * 30 + 15, 23, 22, 0, 0);
                    g.drawRegion(0x53, state.originX - 8, state.originY - 5 + (state.stage - 35) * 30, 23, 22, 0, 0);
                } else {
                    if (state.stage < 0) {
                        return;
                    }
                    // 7 px per stage, so stage 25 draws 175 px below the origin.
                    g.drawRegion(0x53, state.originX - 8, state.originY - 5 + (state.stage - 0) * 7, 23, 22, 0, 0);
                }
            } else {
                int index;
                // Nothing is drawn for indexes 7 to 18. At 19 and later, state.hold is decremented
                // every frame until a respawn resets activeEffects or hold reaches zero.
                if ((index = state.frame - state.activeEffects) >= bounceOffsets.length) {
                    if (index >= bounceOffsets.length + 12) {
                        // Hold reaching zero ends the game. Any other value respawns the player,
                        // which restarts the index at 0 and starts the count > 0 blink branch.
                        if (--state.hold == 0) {
                            // The last slot row must hold at least three entries.
                            slots[slots.length - 1][0] = -1;
                            slots[slots.length - 1][1] = 0;
                            slots[slots.length - 1][2] = 0;

                            if (canvas.hasSave == 0 || (state.mode != 0 && canvas.mode != 2)) {
                                phase = 3;
                            } else {
                                phase = 4;
                            }
                            state.onGameOver();
                        } else {
                            state.activeEffects = state.frame;
                            state.count = 100;
                            // The sprite is drawn at originX - 8 and originY - 5, so this centers
                            // a 23x22 sprite with its bottom on the screen edge. A width of 176
                            // gives originX 84.
                            state.originX = (state.screenWidth - 23 >> 1) + 8;
                            state.originY = state.screenHeight - 22 + 5;
                            state.level = 1;
                            state.mode2 = 2;
                        }
                    }
                } else {
                    if (index == 2) {
                        int chance = 0;
                        // Levels not listed add no particles.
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
                        // particles are stored as 20 slots of 5 shorts: type, x, y, dx, dy
                        int kredit;
                        // True only when hold is about to reach zero at the end of this sequence.
                        // Three type 4 particles are added, then three type 2, instead of the
                        // level-based count.
                        if (state.hold - 1 == 0) {
                            kredit = 3;
                            while (--kredit >= 0) {
                                // Takes the first free slot (type -1) and stops. When all 20 are
                                // in use, the particle is dropped.
                                for (int ix = 0; ix < 20; ++ix) {
                                    if (state.particles[ix * 5 + 0] == -1) {
                                        state.particles[ix * 5 + 0] = 4;
                                        state.particles[ix * 5 + 1] = (short) (state.originX + GameCanvas.randomInt(30) - 15);
                                        state.particles[ix * 5 + 2] = (short) (state.originY + GameCanvas.randomInt(30) - 15);
                                        // Direction comes from (frame + ix) mod 4: 0 gives (3,
                                        // -3), 1 gives (-3, -3), 2 gives (3, 3), 3 gives (-3, 3).
                                        state.particles[ix * 5 + 3] = (short) ((state.frame + ix) % 2 == 0 ? 3 : -3);
                                        state.particles[ix * 5 + 4] = (short) ((state.frame + ix) % 4 > 1 ? 3 : -3);
                                        break;
                                    }
                                }
                            }
                            kredit = 3;
                        } else {
                            kredit = chance;
                        }
                        while (--kredit >= 0) {
                            for (int ix = 0; ix < 20; ++ix) {
                                if (state.particles[ix * 5 + 0] == -1) {
                                    state.particles[ix * 5 + 0] = 2;
                                    state.particles[ix * 5 + 1] = (short) (state.originX + GameCanvas.randomInt(30) - 15);
                                    state.particles[ix * 5 + 2] = (short) (state.originY + GameCanvas.randomInt(30) - 15);
                                    state.particles[ix * 5 + 3] = (short) ((state.frame + ix) % 2 == 0 ? 3 : -3);
                                    state.particles[ix * 5 + 4] = (short) ((state.frame + ix) % 4 > 1 ? 3 : -3);
                                    break;
                                }
                            }
                        }
                    }
                    // Subtraction binds before the shift, so this is (17 - w) >> 1. For index 3,
                    // width 23 gives -3, centering the 23x27 frame on the 17x19 box.
                    g.drawRegion(0x73, state.originX - 8 + (17 - widths[index] >> 1), state.originY - 5 + (19 - heights[index] >> 1), widths[index], heights[index], bounceOffsets[index], 0);
                }
            }
        } else {
            if (state.frame < 30) {
                g.resetClip();
                g.setColor(-16777216);
                if (state.frame < 7) {
                    // The bar grows from row 110: frame 0 draws y 110, height 1; frame 6 draws y
                    // 92, height 37. Frames 23 to 29 reverse it.
                    g.fillRect(0, 6 + (104 - 3 * state.frame), state.screenWidth, 1 + 6 * state.frame);
                } else if (state.frame < 23) {
                    g.fillRect(0, 91, state.screenWidth, 42);
                    g.fillRect(0, 88, state.screenWidth, 2);
                    g.fillRect(0, 86, state.screenWidth, 1);
                    g.fillRect(0, 134, state.screenWidth, 2);
                    g.fillRect(0, 137, state.screenWidth, 1);
                } else if (state.frame < 30) {
                    g.fillRect(0, 110 - 3 * (29 - state.frame), state.screenWidth, 1 + 6 * (29 - state.frame));
                }
                if ((state.frame >= 5) && (state.frame < 25)) {
                    int[] dChar = {-49, -57, -67, -78, -87, -98};
                    int[] dWidths = {8, 10, 11, 9, 11, 10};
                    g.drawRegion(0xe7, 52, 106, 49, 15, 0, 0);
                    // canvas.difficulty must be 1 to 6, since it indexes these 6-entry arrays.
                    g.drawRegion(0xe7, 110, 106, dWidths[canvas.difficulty - 1], 12, dChar[canvas.difficulty - 1], 0);
                    // Reset after the label draws so the masks below use a full clip and the fill
                    // color again. The masks wipe the label in over frames 5 and 6 and out over 23
                    // and 24.
                    g.setColor(-16777216);
                    g.resetClip();
                    if (state.frame < 7) {
                        g.fillRect(0, 106, state.screenWidth, (7 - state.frame) * 3);
                        g.fillRect(0, 114 + (state.frame - 5) * 3, state.screenWidth, 10);
                    } else if (state.frame >= 23) {
                        g.fillRect(0, 106, state.screenWidth, (state.frame - 22) * 3);
                        g.fillRect(0, 114 + (24 - state.frame) * 3, state.screenWidth, 10);
                    }
                }
            } else if (state.frame < 47) {
                // Frames 30 to 46 cycle the poses while rising 8 px per frame. Frames 47 and 48
                // keep rising to -144.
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
                g.drawRegion(0x53, state.originX - 8, state.originY - 5 - (state.frame - 30) * 8, 23, 22, 0, 0);
            } else if (state.frame <= 65) {
                // Falls back 8 px per frame: frame 49 gives -136 and frame 65 gives -8.
                g.drawRegion(0x53, state.originX - 8, state.originY - 5 - 144 + ((state.frame - 30) - 18) * 8, 23, 22, 0, 0);
            }
        }
    }


}
