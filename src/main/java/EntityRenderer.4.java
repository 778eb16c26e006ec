/**
 * Draws the short-lived sprite animations tied to entities and timed slots, plus the heads-up
 * overlay with coins, lives and the bottom-right bar.
 */
public final class EntityRenderer implements Drawable {
  public GameState state;
  public GameCanvas canvas;
  public byte phase;
  public int cursor = 3;
  public int[] buffer;
  public int[] glyphOffsets;
  public int scale = 1;
  public int delay = 0;
  public int[][] slots;
  public int activeEffects;
  /**
   * Parallel per-age tables for sprite 115. Ages are bounded by bounceOffsets.length and then used
   * to index widths and heights as well, so all three arrays must keep the same length (7).
   */
  int[] bounceOffsets = { 0, -4, -24, -45, -68, -91, -109 };
  int[] widths = { 4, 20, 21, 23, 23, 18, 11 };
  int[] heights = { 6, 20, 24, 27, 27, 21, 14 };
  public int[] itemPositions = { 64, 41, 80, 91, 112, 100, 124, 46, 65, 104 };

  /**
   * Ages are always state.tick minus a stored start tick. Entities whose animation has run out are
   * nulled here, and entityCount and removedCount are updated to match, so drawing also ends their
   * lifetime.
   */
  private void drawEntities(Graphics graphics) {
    int index = state.entities.length;
    // Walks from the last slot down. Nulling the current slot inside the loop is harmless because
    // no other index is touched.
    while (--index >= 0) {
      if (state.entities[index] == null) {
        continue;
      }
      graphics.save();
      // A spawnTick of 0 means no animation is running for this entity.
      if (state.entities[index].spawnTick != 0) {
        int age = state.tick - state.entities[index].spawnTick;
        switch (state.entities[index].kind) {
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
            // Single burst. Ages 0 to 6 pick a frame; the entity is removed at age 7.
            if (age >= bounceOffsets.length) {
              state.entities[index] = null;
              state.entityCount--;
              state.removedCount++;
            } else {
              // Centres each frame inside a 17 by 19 box. The shift binds after the subtraction
              // and rounds toward negative infinity. For age 1, width 20 gives (17 - 20) >> 1 =
              // -2, so a frame wider than the box starts 2 px to the left.
              graphics.drawSprite(115,
                  state.entities[index].posX + (17 - widths[age] >> 1),
                  state.entities[index].posY + (19 - heights[age] >> 1),
                  widths[age], heights[age], bounceOffsets[age], 0);
            }
            break;
          case 0:
          case 1:
          case 2:
          case 8:
          case 9:
            // Two bursts, the second starting 3 ticks later and shifted by (+5, +4). The last
            // frame of the second burst is age 9, so removal happens at age 10.
            if (age >= bounceOffsets.length + 3) {
              state.entities[index] = null;
              state.entityCount--;
              state.removedCount++;
            } else {
              if (age < bounceOffsets.length) {
                graphics.drawSprite(115,
                    state.entities[index].posX + (17 - widths[age] >> 1),
                    state.entities[index].posY + (19 - heights[age] >> 1),
                    widths[age], heights[age], bounceOffsets[age], 0);
              }
              if (age >= 3 && age < bounceOffsets.length + 3) {
                graphics.drawSprite(115,
                    state.entities[index].posX + (17 - widths[age - 3] >> 1)
                        + 5,
                    state.entities[index].posY + (19 - heights[age - 3] >> 1)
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
            // Three bursts starting at ages 0, 3 and 6, all moved 15 px right and down. The third
            // ends at age 12, so removal happens at age 13.
            if (age >= bounceOffsets.length + 6) {
              state.entities[index] = null;
              state.entityCount--;
              state.removedCount++;
            } else {
              if (age < bounceOffsets.length) {
                graphics.drawSprite(115,
                    state.entities[index].posX + 15
                        + (17 - widths[age] >> 1),
                    state.entities[index].posY + 15
                        + (19 - heights[age] >> 1),
                    widths[age], heights[age], bounceOffsets[age], 0);
              }
              if (age >= 3 && age < bounceOffsets.length + 3) {
                graphics.drawSprite(115,
                    state.entities[index].posX + 15
                        + (17 - widths[age - 3] >> 1) + 5,
                    state.entities[index].posY + 15
                        + (19 - heights[age - 3] >> 1) + 4,
                    widths[age - 3], heights[age - 3], bounceOffsets[age - 3],
                    0);
              }
              if (age >= 6 && age < bounceOffsets.length + 6) {
                graphics.drawSprite(115,
                    state.entities[index].posX + 15
                        + (17 - widths[age - 6] >> 1) + 3,
                    state.entities[index].posY + 15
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
            // Runs once, the first time any large entity is drawn. It marks the first field of 100
            // seven-int records with -1, so xTable must hold at least 694 entries. Setting the
            // stage to 101 prevents a second run.
            if (state.xTableStage < 101) {
              for (int xTableIndex = 0; xTableIndex < 100; xTableIndex++) {
                state.xTable[xTableIndex * 7 + 0] = -1;
              }
              state.xTableStage = 101;
            }
            // Visible for 52 ticks (7 + 45), or 77 for kind 21. The entity itself stays until the
            // removal at age 117 further below.
            if (age < bounceOffsets.length
                               + (state.entities[index].kind != 21 ? 45 : 70)) {
              int x = 0, y = 0;
              int spreadX = 0, spreadY = 0;
              switch (state.entities[index].kind) {
                case 16:
                spreadX = 75;
                spreadY = 50;
                x = state.entities[index].posX - 13;
                // The body sinks 4 px per tick. Its images are drawn only on even ticks, so it
                // flickers.
                y = state.entities[index].posY + age * 4;
                if (state.tick % 2 == 0) {
                  graphics.drawImage(197, state.entities[index].posX,
                      state.entities[index].posY + age * 4);
                  graphics.drawImage(203, state.entities[index].posX - 13,
                      state.entities[index].posY + age * 4 + 11);
                  graphics.drawImageFlipped(203,
                      state.entities[index].posX + 49,
                      state.entities[index].posY + age * 4 + 11, 1);
                }
                break;
              case 17:
                spreadX = 176;
                spreadY = 50;
                x = state.entities[index].posX - 47;
                y = state.entities[index].posY - 0 + age * 4;
                if (state.tick % 2 == 0) {
                  graphics.drawImage(210, state.entities[index].posX - 47,
                      state.entities[index].posY - 0 + age * 4);
                  graphics.drawImage(214, state.entities[index].posX - 47 - 2
                      + (1 - state.tick % 2),
                      state.entities[index].posY - 0 + age * 4 + 57);
                }
                break;
              case 18:
                spreadX = 176;
                spreadY = 70;
                x = state.entities[index].posX;
                y = state.entities[index].posY + age * 4;
                if (state.tick % 2 == 0) {
                  graphics.drawImage(221,
                      state.entities[index].posX + 60,
                      state.entities[index].posY + age * 4 + 93);
                  graphics.drawImage(222,
                      state.entities[index].posX + 124,
                      state.entities[index].posY + age * 4 + 29);
                  graphics.drawImage(223,
                      state.entities[index].posX - 39,
                      state.entities[index].posY + age * 4 + 29);
                  graphics.drawImage(220, state.entities[index].posX,
                      state.entities[index].posY + age * 4);
                }
                break;
              case 20:
                spreadX = 176;
                spreadY = 70;
                x = state.entities[index].posX - 63;
                y = state.entities[index].posY + age * 4;
                if (state.tick % 2 == 0) {
                  graphics.drawImage(180,
                      state.entities[index].posX - 63,
                      state.entities[index].posY + age * 4 + 31);
                  graphics.drawImageFlipped(180,
                      state.entities[index].posX - 63 + 63 + 33,
                      state.entities[index].posY + age * 4 + 31, 1);
                  graphics.drawImage(176, state.entities[index].posX + 0,
                      state.entities[index].posY + age * 4 + 0);
                  graphics.drawImage(179,
                      state.entities[index].posX - 63 + 63 + 5,
                      state.entities[index].posY + age * 4 + 31);
                  graphics.drawImageFlipped(179,
                      state.entities[index].posX - 63 + 63 + 42,
                      state.entities[index].posY + age * 4 + 31, 1);
                }
                break;
              case 21:
                spreadX = 150;
                spreadY = 70;
                x = state.entities[index].posX - 41;
                // Kind 21 does not sink. Its y stays fixed, and it is drawn every tick until age
                // 37 (7 + 30), then rises 4 px per tick in the else branch.
                y = state.entities[index].posY - 0 + 40;
                if (age < bounceOffsets.length + 30) {
                  if (state.tick % 2 == 0) {
                    graphics.drawImageFlipped(189,
                        state.entities[index].posX - 41 + 99,
                        state.entities[index].posY - 0 + 59, 1);
                    graphics.drawImage(189,
                        state.entities[index].posX - 41 + 40,
                        state.entities[index].posY - 0 + 59);
                  }
                  graphics.drawImage(192,
                      x + 103,
                      state.entities[index].posY - 0 + 2
                          + state.tick % 2 * 2);
                  graphics.drawImage(191,
                      x + 27,
                      state.entities[index].posY - 0 + 2
                          + state.tick % 2 * 2);
                  graphics.drawImage(186,
                      x + 12,
                      state.entities[index].posY - 0 + 36
                          + state.tick % 2);
                  graphics.drawImage(188,
                      x + 126,
                      state.entities[index].posY - 0 + 5
                          + state.tick % 2 * 2);
                  graphics.drawImage(187,
                      x + 117,
                      state.entities[index].posY - 0 + 37
                          + state.tick % 2);
                  graphics.drawImage(state.tick % 2 == 0 ? 184
                      : 185,
                      x + 122,
                      state.entities[index].posY - 0 + 77
                      + state.tick % 2);
                  graphics.drawImage(183,
                      x, state.entities[index].posY - 0
                      + state.tick % 2);
                } else {
                  // Rising out of the screen after the explosion
                  graphics.drawImageFlipped(
                      state.playerX % 2 == 0 ? 194 : 195,
                      state.entities[index].posX - 41 + 106,
                      state.entities[index].posY - 0 + 84
                          - (age - bounceOffsets.length - 30) * 4, 1);
                  graphics.drawImage(
                      state.playerX % 2 == 0 ? 194 : 195,
                      state.entities[index].posX - 41 + 41,
                      state.entities[index].posY - 0 + 84
                      - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(192,
                      x + 103,
                      state.entities[index].posY - 0 + 2
                          + state.tick % 2 * 2
                          - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(191,
                      x + 27,
                      state.entities[index].posY - 0 + 2
                          + state.tick % 2 * 2
                          - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(186,
                      x + 12,
                      state.entities[index].posY - 0 + 36
                          + state.tick % 2
                          - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(188,
                      x + 126,
                      state.entities[index].posY - 0 + 5
                          + state.tick % 2 * 2
                          - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(187,
                      x + 117,
                      state.entities[index].posY - 0 + 37
                          + state.tick % 2
                          - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(state.tick % 2 == 0 ? 184
                      : 185,
                      x + 122,
                      state.entities[index].posY - 0 + 77
                      + state.tick % 2
                      - (age - bounceOffsets.length - 30) * 4);
                  graphics.drawImage(183,
                      x, state.entities[index].posY - 0
                      + state.tick % 2
                      - (age - bounceOffsets.length - 30) * 4);
                }
                break;
              case 22:
                spreadX = 150;
                spreadY = 70;
                x = state.entities[index].posX - 41;
                y = state.entities[index].posY - 0 + age * 4;
                if (state.tick % 2 == 0) {
                  graphics.drawImageFlipped(194,
                      x + 106,
                      state.entities[index].posY - 0 + age * 4 + 84, 1);
                  graphics.drawImage(194,
                      x + 41,
                      state.entities[index].posY - 0 + age * 4 + 84);
                  graphics.drawImage(192,
                      x + 103,
                      state.entities[index].posY - 0 + age * 4 + 2
                          + state.tick % 2 * 2);
                  graphics.drawImage(191,
                      x + 27,
                      state.entities[index].posY - 0 + age * 4 + 2
                          + state.tick % 2 * 2);
                  graphics.drawImage(186,
                      x + 12,
                      state.entities[index].posY - 0 + age * 4 + 36
                          + state.tick % 2);
                  graphics.drawImage(188,
                      x + 126,
                      state.entities[index].posY - 0 + age * 4 + 5
                          + state.tick % 2 * 2);
                  graphics.drawImage(187,
                      x + 117,
                      state.entities[index].posY - 0 + age * 4 + 37
                          + state.tick % 2);
                  graphics.drawImage(state.tick % 2 == 0
                      ? 184 : 185, x + 122,
                      state.entities[index].posY - 0 + age * 4 + 77
                          + state.tick % 2);
                  graphics.drawImage(183,
                      x + 0,
                      state.entities[index].posY - 0 + age * 4
                          + state.tick % 2);
                }
                break;
              }
              // Random puffs scattered over the entity's area
              for (int offsetX = 0, offsetY = 0, puff = 0; puff
                  < 7; ++puff) {
                // Seven new random positions every tick, spread over spreadX by spreadY from (x,
                // y).
                offsetX = GameCanvas.randomInt(spreadX);
                offsetY = GameCanvas.randomInt(spreadY);
                // The frame index is offsetX % 7, so a puff's frame depends on its horizontal
                // offset rather than on age.
                graphics.drawSprite(115,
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
            if (state.entities[index].kind != 21) {
              // For all large kinds except 21, these six ticks (ages 27, 28, 29, 30, 32, 34)
              // switch the graphics to colour -2 with a full-screen clip.
              if (age == bounceOffsets.length + 20
                  || age == bounceOffsets.length + 21
                  || age == bounceOffsets.length + 22
                  || age == bounceOffsets.length + 23
                  || age == bounceOffsets.length + 25
                  || age == bounceOffsets.length + 27) {
                graphics.save();
                graphics.setColor(-2);
                graphics.setClip(0, 0, state.screenWidth,
                    state.screenHeight);
              }
              // At age 30 this fills up to 20 free particle records. Each record is 5 shorts:
              // in-use flag, centre x, centre y, x velocity from randomInt(31) - 15, and y
              // velocity from -randomInt(11). A record is free when its first short is -1. When
              // none are free, the inner scan ends without writing.
              if (age == bounceOffsets.length + 23) {
                for (int burst = 0; burst < 20; ++burst) {
                  if (state.entities[index].kind != 21) {
                    int particle = 0;
                    while (particle < 20) {
                      if (state.particles[particle * 5 + 0] == -1) {
                        state.particles[particle * 5 + 0] =
                            (short)1;
                        state.particles[particle * 5 + 1] = (short)(
                            state.entities[index].posX
                              + state.entities[index].width / 2);
                        state.particles[particle * 5 + 2] = (short)(
                            state.entities[index].posY
                              + state.entities[index].height / 2);
                        state.particles[particle * 5 + 3] = (short)(
                            GameApp.randomInt(31) - 15);
                        state.particles[particle * 5 + 4] = (short)(
                            -GameApp.randomInt(11));
                        break;
                      } else {
                        ++particle;
                      }
                    }
                  }
                }
                // Moves the entity 1000 px down so every later draw offset from posY lands that
                // far away. Kind 21 never reaches this step.
                state.entities[index].posY += 1000;
              }
            }
            // At age 117 the entity is awarded and removed, for every large kind including 21.
            if (age == bounceOffsets.length + 110) {
              int previousX = this.canvas.x;
              switch (state.entities[index].kind) {
                case 16:
                this.canvas.x += 100000;
                break;
              case 17:
                this.canvas.x += 100000;
                break;
              case 18:
                this.canvas.x += 200000;
                break;
              case 20:
                this.canvas.x += 200000;
                break;
              case 21:
                this.canvas.x += 300000;
                break;
              case 22:
                this.canvas.x += 300000;
                break;
              }
              // The score is capped at 9999999, and no bonus is counted on the tick the cap is
              // hit.
              if (this.canvas.x < 9999999) {
                // A bonus is counted each time the score crosses 1,000,000, 3,000,000, 5,000,000
                // and so on. For example, 900,000 + 200,000 gives (1,900,000) / 2,000,000 = 0
                // before and (2,100,000) / 2,000,000 = 1 after.
                if ((previousX + 1000000) / 2000000
                    != (this.canvas.x + 1000000) / 2000000) {
                  state.bonusCount++;
                }
              } else {
                this.canvas.x = 9999999;
              }
              state.entities[index] = null;
              --state.entityCount;
              ++state.removedCount;
              // A negative flashTick makes drawHud return early.
              state.flashTick = -state.tick;
            }
            break;
        }
      }
    }
    // Each slot holds {start tick, x, y} and shows sprite 115 for 7 ticks.
    for (index = 0; index < activeEffects; ++index) {
      int age;
      // An expired slot is marked -1 and activeEffects is reduced.
      if ((age = state.tick - slots[index][0]) >= bounceOffsets.length) {
        --activeEffects;
        slots[index][0] = -1;
      } else {
        graphics.drawSprite(115, slots[index][1], slots[index][2],
            widths[age], heights[age], bounceOffsets[age], 0);
      }
    }
  }

  /**
   * Draws nothing while flashTick is negative or during the first 65 ticks.
   */
  private void drawHud(Graphics graphics) {
    if (state.flashTick < 0 || state.tick < 65) {
      return;
    }
    // Shake. The offset alternates between 0 and -3 px on successive ticks while eventType is
    // between 1 and 19.
    graphics.translate(
        state.eventType > 0 && state.eventType < 20
          ? (state.tick - 1) % 2 * -3 : 0, 0);
    // One more shake step if any active entity spawned within the last 60 ticks. The break limits
    // it to a single translate, however many entities match.
    int index = state.entities.length;
    while (--index >= 0) {
      if (state.entities[index] != null && state.entities[index].active
          && state.entities[index].spawnTick != 0
          && state.tick - 1 - state.entities[index].spawnTick < 60) {
        graphics.translate((state.tick - 1) % 2 * -3, 0);
        break;
      }
    }
    graphics.clipRect(0, 0, state.screenWidth, state.screenHeight);
    graphics.drawImage(70, 2, 9);
    if (state.coinCount > 0) {
      int coin;
      // One full coin image per 10 coins, 7 px apart, followed by a partial one 9 * (coins % 10) /
      // 10 px wide. For 23 coins, full images go at x 32 and 39, and a 2 px wide partial goes at x
      // 46.
      for (coin = state.coinCount / 10; --coin >= 0; ) {
        graphics.drawImage(69, 32 + coin * 7, 18);
      }
      graphics.drawSprite(69,
          32 + state.coinCount / 10 * 7,
          18,
          9 * (state.coinCount % 10) / 10, 4, 0, 0);
    }
    // Shows bonusCount - 1, never below 0.
    canvas.hud.drawText(graphics, 22, 16, "x" + ((state.bonusCount - 1 > 0
        ? state.bonusCount - 1 : 0)));
    graphics.save();
    for (int life = 0; life < state.lives; life++) {
      graphics.drawImage(87, 3 + life * 23,
          state.screenHeight - 11);
    }
    // These event types switch to colour -2 with a full-screen clip, the same as the entity flash
    // ticks.
    if (state.eventType == 27
        || state.eventType == 25
        || state.eventType == 23
        || state.eventType == 22
        || state.eventType == 21) {
      graphics.save();
      graphics.setColor(-2);
      graphics.setClip(0, 0, state.screenWidth, state.screenHeight);
    }
    int metric = -1;
    // Reads the fourth field of the last 4-short checkpoint record. checkpoints must hold at least
    // one record.
    short targetX = state.checkpoints[(state.checkpoints.length / 4 - 1) * 4
                                        + 3];
    // The bar appears only in stages 1 to 6, once playerX is within a stage-specific margin of
    // targetX (20, 50 or 40). metric is the distance past that margin start and stays -1
    // otherwise.
    switch (state.stage) {
    case 1:
      if (state.playerX >= targetX - 20) {
        metric = state.playerX - (targetX - 20);
      }
      break;
    case 2:
      if (state.playerX >= targetX - 20) {
        metric = state.playerX - (targetX - 20);
      }
      break;
    case 3:
      if (state.playerX >= targetX - 50) {
        metric = state.playerX - (targetX - 50);
      }
      break;
    case 4:
      if (state.playerX >= targetX - 40) {
        metric = state.playerX - (targetX - 40);
      }
      break;
    case 5:
      if (state.playerX >= targetX - 40) {
        metric = state.playerX - (targetX - 40);
      }
      break;
    case 6:
      if (state.playerX >= targetX - 40) {
        metric = state.playerX - (targetX - 40);
      }
      break;
    }
    if (metric != -1) {
      int budget = 0, limit = 10;
      // Past targetX, the bar shows the state of the last active entity in the array. Before that
      // point the bar is simply full.
      if (state.playerX > state.checkpoints[(state.checkpoints.length / 4 - 1)
                                              * 4 + 3]) {
        int slot = state.entities.length;
        // Scans from the end, so the highest-indexed active entity is used.
        while (--slot >= 0) {
          if (state.entities[slot] != null
              && state.entities[slot].active) {
            break;
          }
        }
        if (slot >= 0) {
        switch (state.entities[slot].kind) {
        case 20:
          switch (state.entities[slot].frame) {
          case 0:
            // Division binds first, so only the constant is halved on difficulty 0, not the stats.
            // With stats[0][4] = 1000 this gives 1000 + 3750 = 4750.
            budget = state.entities[slot].stats[0][4] + 7500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 1:
            budget = state.entities[slot].stats[0][4] + 7500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 2:
            budget = state.entities[slot].stats[0][4] + 3500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 3:
            budget = state.entities[slot].stats[0][4] + 3500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 4:
            budget = state.entities[slot].stats[0][4] + 3500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 10:
            budget = state.entities[slot].stats[0][4] + 3500
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          default:
            budget = state.entities[slot].stats[0][4];
            break;
          }
          // This is the full-bar value for the kind. It is halved below on difficulty 0, matching
          // the halved constant.
          limit = 10500;
          break;
        case 18:
          switch (state.entities[slot].frame) {
          case 0:
            budget = state.entities[slot].stats[0][4]
                + state.entities[slot].stats[1][4] + 7000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 1:
            budget = state.entities[slot].stats[0][4]
                + state.entities[slot].stats[1][4] + 7000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 2:
            budget = state.entities[slot].stats[0][4]
                + state.entities[slot].stats[1][4] + 7000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          default:
            budget = state.entities[slot].stats[0][4];
            break;
          }
          limit = 13000;
          break;
        case 17:
          switch (state.entities[slot].frame) {
          case 0:
            budget = state.entities[slot].stats[0][4]
                + state.entities[slot].stats[1][4]
                + state.entities[slot].stats[2][4]
                + state.entities[slot].stats[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 1:
            budget = state.entities[slot].stats[0][4]
                + state.entities[slot].stats[1][4]
                + state.entities[slot].stats[2][4]
                + state.entities[slot].stats[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 2:
            budget = state.entities[slot].stats[0][4]
                + state.entities[slot].stats[1][4]
                + state.entities[slot].stats[2][4]
                + state.entities[slot].stats[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 3:
            budget = state.entities[slot].stats[0][4]
                + state.entities[slot].stats[1][4]
                + state.entities[slot].stats[2][4]
                + state.entities[slot].stats[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 4:
            budget = state.entities[slot].stats[0][4]
                + state.entities[slot].stats[1][4]
                + state.entities[slot].stats[2][4]
                + state.entities[slot].stats[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 5:
            budget = state.entities[slot].stats[0][4]
                + state.entities[slot].stats[1][4]
                + state.entities[slot].stats[2][4]
                + state.entities[slot].stats[3][4] + 6000
                    / (canvas.difficulty == 0 ? 2 : 1);
            break;
          default:
            budget = state.entities[slot].stats[0][4];
            break;
          }
          limit = 16000;
          break;
        case 16:
          switch (state.entities[slot].frame) {
          case 0:
            budget = state.entities[slot].stats[0][4] + 11000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 1:
            budget = state.entities[slot].stats[0][4] + 11000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 2:
            budget = state.entities[slot].stats[0][4] + 11000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          default:
            budget = state.entities[slot].stats[0][4]
                + state.entities[slot].stats[1][4]
                + state.entities[slot].stats[2][4];
            break;
          }
          limit = 17000;
          break;
        case 22:
          switch (state.entities[slot].frame) {
          case 0:
            budget = state.entities[slot].stats[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 1:
            budget = state.entities[slot].stats[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 2:
            budget = state.entities[slot].stats[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 3:
            budget = state.entities[slot].stats[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 4:
            budget = state.entities[slot].stats[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 5:
            budget = state.entities[slot].stats[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 6:
            budget = state.entities[slot].stats[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 7:
            budget = state.entities[slot].stats[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          case 8:
            budget = state.entities[slot].stats[0][4] + 22000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          default:
            budget = state.entities[slot].stats[0][4];
            break;
          }
          limit = 33000;
          break;
        case 21:
          switch (state.entities[slot].frame) {
          case 7:
            budget = state.entities[slot].stats[0][4];
            break;
          case 8:
            budget = state.entities[slot].stats[0][4];
            break;
          default:
            budget = state.entities[slot].stats[0][4] + 9000
                / (canvas.difficulty == 0 ? 2 : 1);
            break;
          }
          limit = 20000;
          break;
        // An unlisted kind leaves budget at 0, so the bar is not drawn unless metric is still 15
        // or less.
        default:
          limit = 10;
          break;
        }
        }
      } else {
        // Equal budget and limit draw a full bar: 10/10, or 5/5 on difficulty 0 after the halving
        // below.
        budget = 10;
        if (canvas.difficulty == 0) {
          budget /= 2;
        }
        limit = 10;
      }
      // Bar frame in the bottom-right corner
      graphics.save();
      graphics.setColor(-1);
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
      // Must come after the switch so every kind's limit is halved on difficulty 0.
      if (canvas.difficulty == 0) {
        limit /= 2;
      }
      // During the first 15 px of approach the bar grows from the right, 98 * metric / 15 px long.
      // At metric 0 it is a single point; at 15 it is the full 98 px. This takes priority over the
      // budget display.
      if (metric <= 15) {
        graphics.setColor(-33427);
        graphics.drawLine(
            state.screenWidth - 100 + 98 - 98 * metric / 15,
            state.screenHeight - 4,
            state.screenWidth - 100 + 98, state.screenHeight - 4);
        graphics.setColor(-3731456);
        graphics.drawLine(
            state.screenWidth - 100 + 98 - 98 * metric / 15,
            state.screenHeight - 3,
            state.screenWidth - 100 + 98, state.screenHeight - 3);
      } else if (budget <= 0) {
        // With no budget left, the frame is drawn but the filled line is skipped.
        return;
      } else {
        graphics.setColor(-33427);
        // The bar length is 98 * budget / limit, anchored at the right end. For example, 4750 out
        // of 5250 gives 88 px.
        graphics.drawLine(
            state.screenWidth - 100 + 98 - 98 * budget / limit,
            state.screenHeight - 4,
            state.screenWidth - 100 + 98, state.screenHeight - 4);
        graphics.setColor(-3731456);
        graphics.drawLine(
            state.screenWidth - 100 + 98 - 98 * budget / limit,
            state.screenHeight - 3,
            state.screenWidth - 100 + 98, state.screenHeight - 3);
      }
    }
  }
}
