// This file is one section of the EntityRenderer class. It holds the routine that
// draws the sprite overlays for each live actor, choosing the images by the actor's
// kind, stage, variant and the current tick and frame. The other sections of the
// class hold its remaining fields and methods.
public final class EntityRenderer implements Screen2
{

    public GameState state;

    public GameView canvas;

    public byte phase;

    public int mode = 3;

    public int[] glyphOffsets;

    public int[] glyphWidths;

    public int scale = 1;

    public int activeEffects;

    /**
     * Each entry is the horizontal offset of one cell in the strip of image 115. Each one equals
     * the previous entry minus the previous width, e.g. -24 = -4 - 20 and -45 = -24 - 21. The
     * three tables are read with one shared index, so they must keep the same length and order.
     */
    int[] bounceOffsets = new int[] {
        0, -4, -24, -45, -68, -91, -109
    };

    int[] widths = new int[] {
        4, 20, 21, 23, 23, 18, 11
    };

    int[] heights = new int[] {
        6, 20, 24, 27, 27, 21, 14
    };

    /**
     * Draws the overlay images of every actor in state.actors onto g. The image is chosen by kind
     * and then by variant, stage or sub-variant. Timed images use the elapsed ticks, tick minus
     * startTick. Blinks use frame against a track's index 5. A track's index 4 at or below zero
     * swaps or hides the part tied to that track.
     */
    private void drawEntities2(Painter g)
    {
        // Actors are walked from the last index down, so a lower index is drawn later and ends up
        // on top. Null slots are passed over.
        for (int i = state.actors.length; --i >= 0;)
        {
            if (state.actors[i] != null)
            {
                // The clip is reset for every non-null actor, including actors then skipped for a
                // nonzero status.
                g.resetClip();
                // Only actors with status 0 are drawn.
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
                        // Stage 0 draws no image 117. Stage 1 draws one at x, and stage 2 and up
                        // add a second one 24 pixels to the right.
                        if (state.actors[i].stage >= 2)
                        {
                            g.drawImage(117, state.actors[i].x + 24, state.actors[i].y + 12);
                        }
                        if (state.actors[i].stage >= 1)
                        {
                            g.drawImage(117, state.actors[i].x, state.actors[i].y + 12);
                        }
                        // Only kinds 0 and 1 get the small cell from image 0. Kind 2 and any
                        // variant not listed draw none.
                        if (state.actors[i].kind == 0 || state.actors[i].kind == 1)
                        {
                            switch (state.actors[i].variant)
                            {
                                // The cells of image 0 lie side by side. Variant 0 is at 0 (6
                                // wide), 3 at -6 (6), 4 at -12 (5), 2 at -17 (6) and 1 at -23 (5).
                                // Each offset is the previous one minus that cell's width.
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
                        // Kinds 0 to 2 hide only the body image during the blink. The body is
                        // drawn once five frames have passed, or on odd frames, while the images
                        // around it stay visible.
                        if (state.frame - state.actors[i].tracks[0][5] >= 5 || state.frame % 2 != 0)
                        {
                            if (state.actors[i].variant == 5)
                            {
                                // Variant 5 uses a 25-pixel cell that starts 29 pixels into the
                                // image. In the right half of the screen it is drawn with
                                // transform 1 at x-3 instead of plainly at x+5.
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
                        // Variant 5 draws neither 120 nor 121. The two alternate by frame and sit
                        // 2 pixels apart vertically.
                        if (state.actors[i].variant != 5)
                        {
                            if (state.frame % 2 == 0)
                            {
                                g.drawImage(120, state.actors[i].x + 10, state.actors[i].y - 3);
                            } else
                            {
                                g.drawImage(121, state.actors[i].x + 10, state.actors[i].y - 1);
                            }
                        }
                        // Java's % keeps the sign of the left side. While tick is below startTick
                        // the remainder is negative, no case matches, and no image is drawn. The
                        // four images cycle once per tick; case 0, for example, lands at x-13,
                        // y-9.
                        switch ((state.tick - state.actors[i].startTick) % 4)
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
                        continue;

                    case 3:
                        // Image 130 is used left of limit - 7 and image 129 from there on. Both
                        // are hidden during the blink.
                        if (state.actors[i].x < state.limit - 7)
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
                        // Kinds 4 to 9 skip the whole actor on flash frames rather than drawing a
                        // flash image.
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            continue;
                        }
                        // Elapsed ticks pick the image. 0-14 shows 129 and 15-29 shows 130. 30 to
                        // 36 show 131 to 137 for one tick each, and 37-51 shows 138. 52 to 58 show
                        // 139 to 145 for one tick each, and 59-99 shows 129 again. Before
                        // startTick, or from elapsed 100 on, nothing is drawn. Images 143 and 145
                        // are shifted right by 6 and 7 pixels.
                        if (state.tick - state.actors[i].startTick < 15 && state.tick - state.actors[i].startTick >= 0)
                        {
                            g.drawImage(129, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 30 && state.tick - state.actors[i].startTick >= 15)
                        {
                            g.drawImage(130, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 31 && state.tick - state.actors[i].startTick >= 30)
                        {
                            g.drawImage(131, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 32 && state.tick - state.actors[i].startTick >= 31)
                        {
                            g.drawImage(132, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 33 && state.tick - state.actors[i].startTick >= 32)
                        {
                            g.drawImage(133, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 34 && state.tick - state.actors[i].startTick >= 33)
                        {
                            g.drawImage(134, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 35 && state.tick - state.actors[i].startTick >= 34)
                        {
                            g.drawImage(135, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 36 && state.tick - state.actors[i].startTick >= 35)
                        {
                            g.drawImage(136, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 37 && state.tick - state.actors[i].startTick >= 36)
                        {
                            g.drawImage(137, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 52 && state.tick - state.actors[i].startTick >= 37)
                        {
                            g.drawImage(138, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 53 && state.tick - state.actors[i].startTick >= 52)
                        {
                            g.drawImage(139, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 54 && state.tick - state.actors[i].startTick >= 53)
                        {
                            g.drawImage(140, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 55 && state.tick - state.actors[i].startTick >= 54)
                        {
                            g.drawImage(141, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 56 && state.tick - state.actors[i].startTick >= 55)
                        {
                            g.drawImage(142, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 57 && state.tick - state.actors[i].startTick >= 56)
                        {
                            g.drawImage(143, state.actors[i].x + 6, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 58 && state.tick - state.actors[i].startTick >= 57)
                        {
                            g.drawImage(144, state.actors[i].x, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 59 && state.tick - state.actors[i].startTick >= 58)
                        {
                            g.drawImage(145, state.actors[i].x + 7, state.actors[i].y);
                        } else
                        if (state.tick - state.actors[i].startTick < 100 && state.tick - state.actors[i].startTick >= 59)
                        {
                            g.drawImage(129, state.actors[i].x, state.actors[i].y);
                        }
                        continue;

                    case 6:
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            continue;
                        }
                        // Only sub-variants 0 to 4 draw an image; any other value leaves the actor
                        // invisible.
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
                        // Sub-variants 0 and 8 share image 151. Values outside 0 to 8 draw
                        // nothing.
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
                            // For variant 0 the images cycle 127, 128, 126 over elapsed 1 to 9.
                            // Image 126 shows at every other value, including before startTick.
                            // The offsets +8-8 and +9-6 come to x and y+3.
                            switch (state.tick - state.actors[i].startTick)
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
                            // Other variants cycle the same images but show 128 outside the listed
                            // ticks, so the actor rests on 128 instead of 126.
                            switch (state.tick - state.actors[i].startTick)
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
                        // The base image is drawn first and the flash image 52 over it, so for
                        // these kinds a hit adds an overlay rather than hiding the actor.
                        g.drawImage(160, state.actors[i].x, state.actors[i].y);
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            g.drawImage(52, state.actors[i].x + 9, state.actors[i].y + 14);
                        }
                        if (state.actors[i].variant == 0)
                        {
                            g.drawImage(161, state.actors[i].x - 22, state.actors[i].y - 13);
                            g.drawImageTransformed(161, state.actors[i].x + 29, state.actors[i].y - 13, 1);
                            continue;
                        }
                        if (state.actors[i].variant == 1)
                        {
                            // Elapsed 1 to 3 step through images 162 to 164. Elapsed 0 and every
                            // tick from 4 on use 165, the same pair that variants 2 and 3 show.
                            switch (state.tick - state.actors[i].startTick)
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
                        // Variants above 3 draw no side images, only the base and the flash
                        // overlay.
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
                            // state.frame must be zero or more here. A negative frame gives a
                            // negative frame % 5, and the array read throws. The two side frames
                            // are drawn before the body image, so the body covers them.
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
                            g.drawImage(51, state.actors[i].x, state.actors[i].y);
                        } else
                        {
                            g.drawImage(159, state.actors[i].x, state.actors[i].y);
                        }
                        continue;

                    case 16:
                    {
                        // hit comes from tracks[0] alone. It picks the flash images 62, 63 and 64
                        // instead of 197, 198 and 203.
                        boolean hit = state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0;
                        g.drawImage(hit ? 62 : 197, state.actors[i].x, state.actors[i].y);
                        // Variants below 4 read only tracks[0]. Their side parts stay at x-18 and
                        // x+46, with the lower pieces under the inner ones.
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
                            // Every variant from 4 up reads tracks[1] and tracks[2], so such
                            // actors need at least three tracks. Variants 7 and 8 also read
                            // tracks[3][5] and need four. hit still comes from tracks[0] and
                            // drives the inner pieces, while leftHit and rightHit flash only the
                            // outer side parts.
                            boolean leftHit = state.frame - state.actors[i].tracks[1][5] < 5 && state.frame % 2 == 0;
                            boolean rightHit = state.frame - state.actors[i].tracks[2][5] < 5 && state.frame % 2 == 0;
                            if (state.actors[i].variant == 4)
                            {
                                // For the first 9 elapsed ticks, the side parts and inner pieces
                                // slide outward one pixel per tick, reaching x-26 and x-13 at
                                // elapsed 8. The inner pieces then stay at x-13 and x+49, so the
                                // position is continuous at elapsed 9. No lower pieces are drawn
                                // in this span.
                                if (state.tick - state.actors[i].startTick < 9)
                                {
                                    g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - (state.tick - state.actors[i].startTick), state.actors[i].y + 1);
                                    g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + (state.tick - state.actors[i].startTick), state.actors[i].y + 1, 1);
                                    g.drawImage(hit ? 64 : 203, state.actors[i].x - 5 - (state.tick - state.actors[i].startTick), state.actors[i].y + 11);
                                    g.drawImageTransformed(hit ? 64 : 203, state.actors[i].x + 41 + (state.tick - state.actors[i].startTick), state.actors[i].y + 11, 1);
                                } else
                                {
                                    if (state.tick - state.actors[i].startTick < 19)
                                    {
                                        // From elapsed 9 to 18 the side parts move 2 pixels
                                        // outward and 2 down per tick. The left one is at x-27, y
                                        // at elapsed 9 and at x-45, y+17 at elapsed 18. At 19 it
                                        // is placed at x-47, y+24, at 20 it rises to y+22, and
                                        // from 21 on it stays at y+20.
                                        g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - 8 - 1 - (state.tick - state.actors[i].startTick - 9) * 2, state.actors[i].y + 1 + (state.tick - state.actors[i].startTick - 9) * 2 - 1);
                                        g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + 8 + 1 + (state.tick - state.actors[i].startTick - 9) * 2, state.actors[i].y + 1 + (state.tick - state.actors[i].startTick - 9) * 2 - 1, 1);
                                    } else
                                    if (state.tick - state.actors[i].startTick < 21)
                                    {
                                        g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - 8 - 21, state.actors[i].y + 1 + 19 + 4 - (state.tick - state.actors[i].startTick - 19) * 2);
                                        g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x - 18 - 8 - 21 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + 4 - (state.tick - state.actors[i].startTick - 19) * 2 + 36);
                                        g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + 8 + 21, state.actors[i].y + 1 + 19 + 4 - (state.tick - state.actors[i].startTick - 19) * 2, 1);
                                        g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x + 46 + 8 + 21 + 1, state.actors[i].y + 1 + 19 + 4 - (state.tick - state.actors[i].startTick - 19) * 2 + 36, 1);
                                    } else
                                    {
                                        g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - 8 - 21, state.actors[i].y + 1 + 19);
                                        g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x - 18 - 8 - 21 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + 36);
                                        g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + 8 + 21, state.actors[i].y + 1 + 19, 1);
                                        g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x + 46 + 8 + 21 + 1, state.actors[i].y + 1 + 19 + 36, 1);
                                    }
                                    g.drawImage(hit ? 64 : 203, state.actors[i].x - 13, state.actors[i].y + 11);
                                    g.drawImageTransformed(hit ? 64 : 203, state.actors[i].x + 49, state.actors[i].y + 11, 1);
                                    // The lower pieces switch from images 206/207 to 208/209 at
                                    // elapsed 19, the same tick the side parts reach their outer
                                    // position.
                                    if (state.tick - state.actors[i].startTick < 19)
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
                                    // Variant 6 holds the side parts at the outer position for 15
                                    // ticks. It then drops them 6 pixels per tick while they drift
                                    // outward 1 pixel every 2 ticks; at elapsed 25 the left part
                                    // is at x-52, y+80. A side part whose tracks[n][4] is not
                                    // above zero is not drawn.
                                    if (state.tick - state.actors[i].startTick < 15)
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
                                            g.drawImage(leftHit ? 63 : 198, state.actors[i].x - 18 - 8 - 21 - (state.tick - state.actors[i].startTick - 15) / 2, state.actors[i].y + 1 + 19 + (state.tick - state.actors[i].startTick - 15) * 6);
                                            g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x - 18 - 8 - 21 - (state.tick - state.actors[i].startTick - 15) / 2 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + (state.tick - state.actors[i].startTick - 15) * 6 + 36);
                                        }
                                        if (state.actors[i].tracks[2][4] > 0)
                                        {
                                            g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].x + 46 + 8 + 21 + (state.tick - state.actors[i].startTick - 15) / 2, state.actors[i].y + 1 + 19 + (state.tick - state.actors[i].startTick - 15) * 6, 1);
                                            g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].x + 46 + 8 + 21 + (state.tick - state.actors[i].startTick - 15) / 2 + 1, state.actors[i].y + 1 + 19 + (state.tick - state.actors[i].startTick - 15) * 6 + 36, 1);
                                        }
                                    }
                                } else
                                if (state.actors[i].variant == 7)
                                {
                                    // Variant 7 anchors the side parts at tracks[3][5] instead of
                                    // x. They sit 10 pixels further out and 120 lower than the
                                    // outer rest position, so the left part is at tracks[3][5]-57,
                                    // y+140.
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
                                    // Variant 8 starts from the variant 7 position. After elapsed
                                    // 10 it raises the parts 6 pixels per tick and moves them
                                    // inward 1 pixel every 2 ticks; at elapsed 20 the left part is
                                    // at tracks[3][5]-52, y+80.
                                    if (state.tick - state.actors[i].startTick > 10)
                                    {
                                        if (state.actors[i].tracks[1][4] > 0)
                                        {
                                            g.drawImage(leftHit ? 63 : 198, state.actors[i].tracks[3][5] - 18 - 8 - 21 - 10 + (state.tick - state.actors[i].startTick - 10) / 2, state.actors[i].y + 1 + 19 + 120 - (state.tick - state.actors[i].startTick - 10) * 6);
                                            g.drawImage(state.frame % 2 == 0 ? 204 : 205, state.actors[i].tracks[3][5] - 18 - 8 - 21 - 10 + (state.tick - state.actors[i].startTick - 10) / 2 + 16 + (state.frame % 2 == 0 ? 1 : 0), state.actors[i].y + 1 + 19 + 120 - (state.tick - state.actors[i].startTick - 10) * 6 + 36);
                                        }
                                        if (state.actors[i].tracks[2][4] > 0)
                                        {
                                            g.drawImageTransformed(rightHit ? 63 : 198, state.actors[i].tracks[3][5] + 46 + 8 + 21 + 10 - (state.tick - state.actors[i].startTick - 10) / 2, state.actors[i].y + 1 + 19 + 120 - (state.tick - state.actors[i].startTick - 10) * 6, 1);
                                            g.drawImageTransformed(state.frame % 2 == 0 ? 204 : 205, state.actors[i].tracks[3][5] + 46 + 8 + 21 + 10 - (state.tick - state.actors[i].startTick - 10) / 2 + 1, state.actors[i].y + 1 + 19 + 120 - (state.tick - state.actors[i].startTick - 10) * 6 + 36, 1);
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
                                    // The remaining variants from 5 up keep the side parts at the
                                    // outer rest position, x-47 and x+75.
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
                                // Every variant above 4 shares these inner and lower pieces;
                                // variant 4 draws its own above.
                                g.drawImage(hit ? 64 : 203, state.actors[i].x - 13, state.actors[i].y + 11);
                                g.drawImageTransformed(hit ? 64 : 203, state.actors[i].x + 49, state.actors[i].y + 11, 1);
                                g.drawImage(state.frame % 2 == 0 ? 208 : 209, state.actors[i].x - 13 + 6, state.actors[i].y + 11 + 30);
                                g.drawImage(state.frame % 2 == 0 ? 208 : 209, state.actors[i].x + 49 + 2, state.actors[i].y + 11 + 30);
                            }
                        }
                        // falling debris of a destroyed side part
                        if (state.actors[i].tracks.length == 4 && state.actors[i].tracks[1][4] <= 0 && state.frame - state.actors[i].tracks[1][5] < 60)
                        {
                            // Debris lasts 60 frames from tracks[1][5] and falls 3 pixels per
                            // frame from the offset tracks[1][0], tracks[1][1]. After 40 frames it
                            // is 120 pixels below that offset. The part image itself shows only on
                            // even frames.
                            if (state.frame % 2 == 0)
                            {
                                g.drawImage(198, state.actors[i].x + state.actors[i].tracks[1][0], state.actors[i].y + state.actors[i].tracks[1][1] + (state.frame - state.actors[i].tracks[1][5]) * 3);
                            }
                            // The index starts at 2, so the first two cells are never picked here.
                            // The argument to random is the table length minus 3, which is 4 for
                            // the current seven entries, so adding or removing cells changes which
                            // cells can appear.
                            int index = 2 + GameApp.random(bounceOffsets.length - 3);
                            // The random terms move the debris cell around the falling part on
                            // every call. The debris therefore flickers even when the state does
                            // not change between two draws.
                            g.drawRegion(115, state.actors[i].x + state.actors[i].tracks[1][0] - 10 + GameApp.random(20), state.actors[i].y + state.actors[i].tracks[1][1] + (state.frame - state.actors[i].tracks[1][5]) * 3 - 10 + GameApp.random(40), widths[index], heights[index], bounceOffsets[index], 0);
                        }
                        // The length test comes first, so an actor with a number of tracks other
                        // than four never reaches tracks[2]; && stops before those reads. The
                        // right part uses the same 60-frame window and 3-pixel drop as the left.
                        if (state.actors[i].tracks.length == 4 && state.actors[i].tracks[2][4] <= 0 && state.frame - state.actors[i].tracks[2][5] < 60)
                        {
                            if (state.frame % 2 == 0)
                            {
                                g.drawImageTransformed(198, state.actors[i].x + state.actors[i].tracks[2][0], state.actors[i].y + state.actors[i].tracks[2][1] + (state.frame - state.actors[i].tracks[2][5]) * 3, 1);
                            }
                            int index = 2 + GameApp.random(bounceOffsets.length - 3);
                            g.drawRegion(115, state.actors[i].x + state.actors[i].tracks[2][0] - 10 + GameApp.random(20), state.actors[i].y + state.actors[i].tracks[2][1] + (state.frame - state.actors[i].tracks[2][5]) * 3 - 10 + GameApp.random(40), widths[index], heights[index], bounceOffsets[index], 0);
                        }
                        continue;
                    }

                    case 17:
                    {
                        g.drawImage(210, state.actors[i].x - 47, state.actors[i].y - 0);
                        // t alternates between images 38 and 39 every frame. It is drawn in any
                        // slot whose track value is at or below zero.
                        int t = state.frame % 2 == 0 ? 38 : 39;
                        if (state.actors[i].variant < 6)
                        {
                            // The four slots at x-37, x+1, x+56 and x+94 follow tracks 0 to 3 in
                            // that order, so variants below 6 need four tracks. Each slot shows t,
                            // the flash image 50 or image 33 by the same rule.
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
                            if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                            {
                                // The flash image 65 sits at x, 47 pixels right of the base image
                                // 210.
                                g.drawImage(65, state.actors[i].x - 47 + 47, state.actors[i].y - 0);
                            }
                            g.drawImage(t, state.actors[i].x - 37, state.actors[i].y + 40);
                            g.drawImage(t, state.actors[i].x + 1, state.actors[i].y + 40);
                            g.drawImage(t, state.actors[i].x + 56, state.actors[i].y + 40);
                            g.drawImage(t, state.actors[i].x + 94, state.actors[i].y + 40);
                        }
                        // Image 214 sits at x-48 on even frames and image 215 at x-49 on odd
                        // frames; the term 1 - frame % 2 gives that one-pixel shift.
                        g.drawImage(state.frame % 2 == 0 ? 214 : 215, state.actors[i].x - 47 - 2 + (1 - state.frame % 2), state.actors[i].y + 57);
                        if (state.actors[i].variant == 7)
                        {
                            // Minus binds tighter than >>, so x is (screenWidth - 88) / 2, e.g. 76
                            // on a 240-wide screen. The image starts at the bottom edge at elapsed
                            // 0 and rises 18 pixels per tick.
                            g.drawImage(219, state.screenWidth - 88 >> 1, state.screenHeight - (state.tick - state.actors[i].startTick) * 18);
                        }
                        continue;
                    }

                    case 18:
                    {
                        int t = state.frame % 2 == 0 ? 38 : 39;
                        // Every branch of this switch ends with continue. The block for kind 18
                        // has no break, so a branch that fell out of the switch would run on into
                        // the drawing for kind 20.
                        switch (state.actors[i].variant)
                        {
                            case 0:
                                // For the first 16 ticks the figure is whole. From elapsed 16,
                                // images 224 and 225/226 move 2 pixels outward and 11 pixels
                                // upward per tick; at elapsed 20 the left one is at x+10, y+20.
                                // Nothing stops how far they travel.
                                if (state.tick - state.actors[i].startTick < 16)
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
                                    // Images 221 to 223 stay put until elapsed 24 and spread 3
                                    // pixels per tick over ticks 24 to 26. From 27 on they rest at
                                    // y+93, x+124 and x-39, the same places variants 1 to 4 draw
                                    // them.
                                    if (state.tick - state.actors[i].startTick < 24)
                                    {
                                        g.drawImage(221, state.actors[i].x + 60, state.actors[i].y + 83);
                                        g.drawImage(222, state.actors[i].x + 115, state.actors[i].y + 29);
                                        g.drawImage(223, state.actors[i].x - 30, state.actors[i].y + 29);
                                    } else
                                    if (state.tick - state.actors[i].startTick < 27)
                                    {
                                        g.drawImage(221, state.actors[i].x + 60, state.actors[i].y + 83 + (state.tick - state.actors[i].startTick - 24) * 3);
                                        g.drawImage(222, state.actors[i].x + 115 + (state.tick - state.actors[i].startTick - 24) * 3, state.actors[i].y + 29);
                                        g.drawImage(223, state.actors[i].x - 30 - (state.tick - state.actors[i].startTick - 24) * 3, state.actors[i].y + 29);
                                    } else
                                    {
                                        g.drawImage(221, state.actors[i].x + 60, state.actors[i].y + 93);
                                        g.drawImage(222, state.actors[i].x + 124, state.actors[i].y + 29);
                                        g.drawImage(223, state.actors[i].x - 39, state.actors[i].y + 29);
                                    }
                                    // Image 220 is drawn after 221 to 223 so it overlaps them;
                                    // every variant keeps this order.
                                    g.drawImage(220, state.actors[i].x, state.actors[i].y);
                                    g.drawImage(224, state.actors[i].x + 18 - (state.tick - state.actors[i].startTick - 16) * 2, state.actors[i].y + 64 - (state.tick - state.actors[i].startTick - 16) * 11);
                                    g.drawImage(224, state.actors[i].x + 116 + (state.tick - state.actors[i].startTick - 16) * 2, state.actors[i].y + 64 - (state.tick - state.actors[i].startTick - 16) * 11);
                                    g.drawImage(state.frame % 2 == 0 ? 225 : 226, state.actors[i].x + 18 - (state.tick - state.actors[i].startTick - 16) * 2 + (state.frame % 2 == 0 ? 3 : -3), state.actors[i].y + 64 + 18 - (state.tick - state.actors[i].startTick - 16) * 11);
                                    g.drawImage(state.frame % 2 == 0 ? 225 : 226, state.actors[i].x + 116 + (state.tick - state.actors[i].startTick - 16) * 2 + (state.frame % 2 == 0 ? 3 : -3), state.actors[i].y + 64 + 18 - (state.tick - state.actors[i].startTick - 16) * 11);
                                    // The centre image steps from 227 to 228 to 229 at elapsed 27,
                                    // at 28 and after 28. Before elapsed 27 no centre image is
                                    // drawn.
                                    if (state.tick - state.actors[i].startTick == 27)
                                    {
                                        g.drawImage(227, state.actors[i].x + 68, state.actors[i].y + 35);
                                    } else
                                    if (state.tick - state.actors[i].startTick == 28)
                                    {
                                        g.drawImage(228, state.actors[i].x + 68, state.actors[i].y + 35);
                                    } else
                                    if (state.tick - state.actors[i].startTick > 28)
                                    {
                                        g.drawImage(229, state.actors[i].x + 65, state.actors[i].y + 32);
                                    }
                                }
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
                                        // The centre image toggles every 21 ticks counted from
                                        // elapsed 1: ticks 1 to 21 show 229 and 22 to 42 show 230.
                                        // Integer division truncates toward zero, so elapsed 0
                                        // also shows 229.
                                        if ((state.tick - state.actors[i].startTick - 1) / 21 % 2 == 0)
                                        {
                                            g.drawImage(229, state.actors[i].x + 65, state.actors[i].y + 32);
                                        } else
                                        {
                                            g.drawImage(230, state.actors[i].x + 66, state.actors[i].y + 34);
                                        }
                                        break;

                                    case 2:
                                        if (state.tick - state.actors[i].startTick < 27)
                                        {
                                            g.drawImage(229, state.actors[i].x + 65, state.actors[i].y + 32);
                                        } else
                                        {
                                            g.drawImage(230, state.actors[i].x + 66, state.actors[i].y + 34);
                                        }
                                        break;
                                }
                                // Each of the two slots follows its own track. A value at index 4
                                // not above zero shows the alternating image t. Otherwise image 50
                                // replaces 33 for five frames after that track's index 5, on even
                                // frames.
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
                                // Here the centre image toggles every 4 ticks. The flash images 67
                                // and 68 below use the same test, so the overlay matches the image
                                // under it.
                                if ((state.tick - state.actors[i].startTick) / 4 % 2 == 0)
                                {
                                    g.drawImage(229, state.actors[i].x + 65, state.actors[i].y + 32);
                                } else
                                {
                                    g.drawImage(230, state.actors[i].x + 66, state.actors[i].y + 34);
                                }
                                if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                                {
                                    g.drawImage(66, state.actors[i].x + 60, state.actors[i].y);
                                    if ((state.tick - state.actors[i].startTick) / 4 % 2 == 0)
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
                                // Remaining variants hide the whole actor on flash frames instead
                                // of drawing a flash image.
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
                        // Every variant other than 0 draws image 180. Variant 0 shows 182 for 16
                        // ticks, 181 at elapsed 16 and 180 afterwards.
                        switch (state.actors[i].variant)
                        {
                            default:
                                g.drawImage(180, state.actors[i].x - 63, state.actors[i].y + 31 + state.frame % 2 * 2);
                                g.drawImageTransformed(180, state.actors[i].x + 33, state.actors[i].y + 31 + state.frame % 2 * 2, 1);
                                break;

                            case 0:
                                if (state.tick - state.actors[i].startTick < 16)
                                {
                                    g.drawImage(182, state.actors[i].x - 3, state.actors[i].y + 31 + state.frame % 2 * 2);
                                    g.drawImageTransformed(182, state.actors[i].x + 32, state.actors[i].y + 31 + state.frame % 2 * 2, 1);
                                } else
                                if (state.tick - state.actors[i].startTick < 17)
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
                        // All body parts bob by frame % 2 * 2, which is 0 or 2 pixels. On flash
                        // frames the frame is even, so that term is 0 in this branch.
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
                        // Parts 177/178 also shift 1 pixel right on odd frames, on top of the bob.
                        g.drawImage(state.frame % 2 == 0 ? 177 : 178, state.actors[i].x + 20 + state.frame % 2, state.actors[i].y + 55 + state.frame % 2 * 2);
                        g.drawImage(state.frame % 2 == 0 ? 177 : 178, state.actors[i].x + 28 + state.frame % 2, state.actors[i].y + 55 + state.frame % 2 * 2);
                        continue;

                    case 21:
                    case 22:
                        // Kind 21 alternates its lower images by frame, kind 22 by tick. All
                        // positions here are relative to x - 41.
                        if (state.actors[i].kind == 21)
                        {
                            g.drawImageTransformed(state.frame % 2 == 0 ? 189 : 190, state.actors[i].x - 41 + 99, state.actors[i].y - 0 + 59, 1);
                            g.drawImage(state.frame % 2 == 0 ? 189 : 190, state.actors[i].x - 41 + 40, state.actors[i].y - 0 + 59);
                        } else
                        {
                            g.drawImageTransformed(state.tick % 2 == 0 ? 194 : 195, state.actors[i].x - 41 + 106, state.actors[i].y - 0 + 84, 1);
                            g.drawImage(state.tick % 2 == 0 ? 194 : 195, state.actors[i].x - 41 + 41, state.actors[i].y - 0 + 84);
                        }
                        g.drawImage(192, state.actors[i].x - 41 + 103, state.actors[i].y - 0 + 2 + state.frame % 2 * 2);
                        g.drawImage(191, state.actors[i].x - 41 + 27, state.actors[i].y - 0 + 2 + state.frame % 2 * 2);
                        g.drawImage(186, state.actors[i].x - 41 + 12, state.actors[i].y - 0 + 36 + state.frame % 2);
                        if (state.actors[i].kind == 21)
                        {
                            // Kind 21 variant 2 keeps image 188 at y+15 until elapsed 10. It then
                            // raises it 1 pixel per tick to y+5 at elapsed 20 and bobs it there by
                            // 2 pixels.
                            if (state.actors[i].variant == 2 && state.tick - state.actors[i].startTick > 10)
                            {
                                if (state.tick - state.actors[i].startTick > 20)
                                {
                                    g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 5 + state.frame % 2 * 2);
                                } else
                                {
                                    g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 15 - (state.tick - state.actors[i].startTick - 10) + state.frame % 2);
                                }
                            } else
                            if (state.actors[i].variant == 3 && state.tick - state.actors[i].startTick < 5)
                            {
                                // Variant 3 drops image 188 2 pixels per tick from y+5 over
                                // elapsed 0 to 4, reaching y+13 before it rests at y+15.
                                g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 5 + (state.tick - state.actors[i].startTick) * 2 + state.frame % 2);
                            } else
                            {
                                g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 15 + state.frame % 2);
                            }
                        } else
                        if ((state.actors[i].variant == 1 || state.actors[i].variant == 4) && state.tick - state.actors[i].startTick > 9)
                        {
                            // Kind 22 variants 1 and 4 run the same rise one tick earlier,
                            // reaching y+5 at elapsed 19.
                            if (state.tick - state.actors[i].startTick > 19)
                            {
                                g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 5 + state.frame % 2 * 2);
                            } else
                            {
                                g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 15 - (state.tick - state.actors[i].startTick - 9) + state.frame % 2);
                            }
                        } else
                        if ((state.actors[i].variant == 2 || state.actors[i].variant == 5) && state.tick - state.actors[i].startTick > 0 && state.tick - state.actors[i].startTick < 6)
                        {
                            // Kind 22 variants 2 and 5 run the drop over elapsed 1 to 5, one tick
                            // later than kind 21 variant 3.
                            g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 5 + (state.tick - state.actors[i].startTick - 1) * 2 + state.frame % 2);
                        } else
                        {
                            g.drawImage(188, state.actors[i].x - 41 + 126, state.actors[i].y - 0 + 15 + state.frame % 2);
                        }
                        g.drawImage(187, state.actors[i].x - 41 + 117, state.actors[i].y - 0 + 37 + state.frame % 2);
                        g.drawImage(state.frame % 2 == 0 ? 184 : 185, state.actors[i].x - 41 + 122, state.actors[i].y - 0 + 77 + state.frame % 2);
                        // Image 183 is drawn after the parts above so it covers them; only the
                        // flash image 61 goes on top of it.
                        g.drawImage(183, state.actors[i].x - 41, state.actors[i].y - 0 + state.frame % 2);
                        if (state.frame - state.actors[i].tracks[0][5] < 5 && state.frame % 2 == 0)
                        {
                            // The frame is even here, so frame % 2 adds nothing and the flash
                            // lands at y+5.
                            g.drawImage(61, state.actors[i].x - 41 + 37, state.actors[i].y - 0 + state.frame % 2 + 5);
                        }
                        continue;

                    default:
                        // Kind 19 and any kind not listed draw nothing.
                        continue;
                }
            }
        }

    }

}
