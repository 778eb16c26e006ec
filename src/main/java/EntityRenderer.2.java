/**
 * Draws whichever screen timer selects: 0 loading, 1 in game, 2 score, 3 two-choice prompt, 4
 * banner, 5 pause menu. Other timer values draw nothing beyond the shake offset.
 */
public final class EntityRenderer implements Screen2 {
   public GameState state;
   public GameCanvas canvas;
   public byte timer;
   public int mod = 3;
   public int[] buffer;
   public int[] glyphOffsets;
   public int scale = 1;
   public int delay = 0;
   public int[][] slots;
   public int counter;
   int[] frameOffsets = {0, -4, -24, -45, -68, -91, -109};
   public int count;
   public int[] itemPositions = {64, 41, 80, 91, 112, 100, 124, 46, 65, 104};
   public String[] menuLabels = {"Resume Game", "Settings", "Back to Title"};
   short[] stages = null;

   /**
    * Not a pure draw: the in-game screen advances frame and spawnTick and creates actors, and the
    * score and prompt screens advance their own counters. Calling it more than once per tick
    * speeds all of these up.
    */
   public final void render(Graphics gfx) {
      int[] offsets = {0, -4, -24, -45, -68, -91, -109};
      int[] widths = {4, 20, 21, 23, 23, 18, 11};
      int[] heights = {6, 20, 24, 27, 27, 21, 14};
      // Shake alternates 0 and 3 pixels by frame parity while hitTimer is 1 to 19, e.g. frame 7
      // gives 3 and frame 8 gives 0. The loop below can also turn it on.
      gfx.setOffset(this.state.hitTimer > 0 && this.state.hitTimer < 20 ? (this.state.frame % 2) * 3 : 0, 0);
      // A hitFrame of 0 counts as no recorded hit. The shake lasts 60 frames after hitFrame, and
      // one such actor is enough, hence the break.
      for (int i = this.state.activeRates.length; --i >= 0;) { // shake while an actor was hit recently
         if (this.state.activeRates[i] != null && this.state.activeRates[i].hit
               && this.state.activeRates[i].hitFrame != 0
               && this.state.frame - this.state.activeRates[i].hitFrame < 60) {
            gfx.setOffset((this.state.frame % 2) * 3, 0);
            break;
         }
      }
      System.currentTimeMillis();
      switch (this.timer) {
         case 0:
         {
            // Loading screen
            gfx.resetState();
            gfx.setColor(0xff000000);
            gfx.fillRect(0, 0, this.state.width, this.state.height);

            gfx.drawImage(35, this.state.width - 106 >> 1, 96);
            gfx.drawRegion(81, this.state.width - 38 >> 1, 102, 38, 5, 0, -48);

            // Progress bar
            gfx.resetState();
            // Fill length is loadProgress out of stages.length over 79 pixels, multiplied first so
            // integer division keeps precision; 3 of 6 gives 39. stages must be a non-empty array
            // before this screen draws. Full progress ends at 127, inside the 81-wide outline that
            // starts at 47.
            int hbar = (this.state.loadProgress * 79 / this.stages.length);
            gfx.setColor(0xff424241);
            gfx.drawRect(47, 109, 81, 5);
            gfx.setColor(0xff6c0009);
            gfx.drawLine(48, 110, 48+hbar, 110);
            gfx.drawLine(48, 113, 48+hbar, 113);
            gfx.setColor(0xffffd2f2);
            gfx.drawLine(48, 111, 48+hbar, 111);
            gfx.setColor(0xffff0013);
            gfx.drawLine(48, 112, 48+hbar, 112);
         }
         return;
         case 1: // In game
            int num;
            // Per-stage vertical step used when the background strips run past the end of buffer;
            // stages not listed use 0.
            switch(this.state.stage) {
               case 1:
                  num = this.itemPositions[9];
                  break;
               case 2:
               case 3:
                  num = this.itemPositions[0];
                  break;
               case 4:
                  num = this.itemPositions[5];
                  break;
               case 5:
                  num = this.itemPositions[7];
                  break;
               case 6:
                  num = this.itemPositions[3];
                  break;
               default:
                  num = 0;
                  break;
            }
            if (this.timer != 5) {
               this.state.frame++;
               // Spawning waits for the first 65 frames and pauses while hitTimer is positive.
               if (this.state.frame > 65 && this.state.hitTimer <= 0)
                  this.state.spawnTick++;
            }
            // Spawn every actor whose time has come into a free slot
            while (this.state.spawnIndex < this.state.spawnTable.length/4 &&
                  this.state.spawnTable[this.state.spawnIndex * 4 + 3] == this.state.spawnTick) {
               // spawnTable holds 4 shorts per actor, with the spawn tick in the fourth. Entries
               // must be sorted by tick: an entry whose tick has already passed never matches, and
               // spawning stops there for good. Slots are searched from the top down. If none is
               // free the entry is still consumed and not counted.
               int slot = this.state.activeRates.length;
               while (--slot >= 0) {
                  if (this.state.activeRates[slot] != null) {
                     continue;
                  }
                  // The actor gets its own copy of the 4 values rather than sharing the table.
                  short[] nextRate = new short[4];
                  System.arraycopy(this.state.spawnTable, this.state.spawnIndex * 4,
                        nextRate, 0, 4);
                  this.state.activeRates[slot] = new Actor(nextRate, this.state);
                  // Variant overrides keyed by stage and by position in that stage's spawn table,
                  // so these indexes must move with any edit to the table. Unlisted entries keep
                  // the variant Actor gives them.
                  switch(this.state.stage) {
                     case 1:
                        switch(this.state.spawnIndex) {
                           case 15:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 17:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 122:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 126:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 128:
                              this.state.activeRates[slot].variant = 4;
                              break;
                        }
                        break;
                     case 2:
                        switch(this.state.spawnIndex) {
                           case 5:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 61:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 139:
                              this.state.activeRates[slot].variant = 2;
                              break;
                        }
                        break;
                     case 3:
                        switch(this.state.spawnIndex) {
                           case 13:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 91:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 93:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 94:
                              this.state.activeRates[slot].variant = 4;
                              break;
                           case 167:
                              this.state.activeRates[slot].variant = 3;
                              break;
                     }
                       break;
                     case 4:
                        switch(this.state.spawnIndex) {
                           case 34:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 35:
                              this.state.activeRates[slot].variant = 4;
                              break;
                           case 77:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 207:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 208:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 209:
                              this.state.activeRates[slot].variant = 4;
                              break;
                        }
                        break;
                     case 5:
                        switch(this.state.spawnIndex) {
                           case 9:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 13:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 120:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 125:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 128:
                              this.state.activeRates[slot].variant = 4;
                              break;
                           case 229:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 235:
                              this.state.activeRates[slot].variant = 4;
                              break;
                           case 239:
                              this.state.activeRates[slot].variant = 4;
                              break;
                        }
                        break;
                     case 6:
                        switch(this.state.spawnIndex) {
                           case 18:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 19:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 120:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 126:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 131:
                              this.state.activeRates[slot].variant = 4;
                              break;
                           case 196:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 203:
                              this.state.activeRates[slot].variant = 3;
                              break;
                           case 210:
                              this.state.activeRates[slot].variant = 2;
                              break;
                           case 214:
                              this.state.activeRates[slot].variant = 4;
                              break;
                        }
                        break;
                  }
                  this.state.spawnedCount++;
                  break;
               }
               this.state.spawnIndex++;
            }
            gfx.setColor(0xff000000);
            gfx.fillRect(0, 0, this.state.width, this.state.height);
            // Background strips
            for(int i = 0; i < 6; i++) {
               gfx.resetState();
               // Six strips cover buffer indexes mod-3 to mod+2. Past the end of buffer the last
               // glyph repeats, each copy num pixels higher. With buffer length 10, mod 11 and i 2
               // the index is 10, the multiplier is 1, and y is frame*scale + buffer[9] - num +
               // delay.
               if (this.mod - 3 + i >= this.buffer.length) {
                  gfx.drawImage(this.glyphOffsets[this.glyphOffsets.length-1], 0,
                     this.state.frame * this.scale + this.buffer[this.buffer.length-1]
                     - num * (this.mod - (this.buffer.length-1) - 3 + i) +
                     this.delay);
                  // Glyphs 2, 3, 4 and 8 get a second, horizontally centred draw at the same y.
                  switch (this.glyphOffsets[this.glyphOffsets.length-1]) {
                     case 2:
                     case 3:
                     case 4:
                     case 8:
                        gfx.resetState();
                        gfx.drawAnchored(this.glyphOffsets[this.glyphOffsets.length-1], this.state.width>>1,
                              this.state.frame * this.scale + this.buffer[this.buffer.length-1]
                              - num * (this.mod - (this.buffer.length-1) - 3 + i) +
                              this.delay, 1);
                        break;
                  }
               } else {
                  // Skips strips with a negative index and strips whose top is at or below the
                  // bottom of the screen.
                  if (this.mod < 3 - i
                        || (this.state.frame * this.scale + (this.buffer[this.mod - 3 + i])
                        + this.delay >= this.state.height)) {
                     continue;
                  }
                  // Skips a strip when the strip before it is at or above y 0. The first strip and
                  // mod values 0 to 2 are exempt.
                  if (i != 0 && this.mod != 0 && this.mod != 1 && this.mod != 2 &&
                        this.state.frame * this.scale + (this.buffer[this.mod - 3 + i - 1])
                        + this.delay <= 0) {
                     continue;
                  }
                  gfx.drawImage(this.glyphOffsets[this.mod + i - 3], 0,
                        this.state.frame * this.scale + (this.buffer[this.mod + i - 3]) + this.delay);
                  switch (this.glyphOffsets[this.mod + i - 3]) {
                     case 2:
                     case 3:
                     case 4:
                     case 8:
                        gfx.resetState();
                        gfx.drawAnchored(this.glyphOffsets[this.mod + i - 3], this.state.width>>1,
                              this.state.frame * this.scale + (this.buffer[this.mod + i - 3]) + this.delay,
                              1);
                        break;
                  }
               }
            }
            // Extra scrolling layer on stage 5
            if (this.state.stage == 5) {
               // The layer starts scrolling at frame 30 in canvas mode 2, otherwise at 2200. Tiles
               // sit 160 apart and their count grows with the scroll. At frame 350 with start 30,
               // scale 1 and delay 0 that is 350/160+2 = 4 tiles, at y 350, 190, 30 and -130.
               // Before the start the count is negative and nothing draws.
               int howManyTimes = this.canvas.mode == 2 ? 30 : 2200;
               int j = 0;
               while (j < (30 + (this.state.frame - howManyTimes)*this.scale + this.delay)
                     / 160 + 2) {
                  gfx.drawImage(193, 47,
                     j*-160 + 30 + (this.state.frame - howManyTimes)*this.scale + this.delay);
                  gfx.drawImage(193, 107,
                     j*-160 + 30 + (this.state.frame - howManyTimes)*this.scale + this.delay);
                  j++;
               }
            }
            // Effect sprites
            for(int i = 100; --i >= 0;) {
               // effects holds 100 records of 7 ints; -1 in the first field marks a free record.
               if (this.state.effects[i*7 + 0] == -1)
                  continue;
               gfx.resetState();
               // Together the two tests pass only -32714 through -32708. Positions are stored 32
               // times finer than pixels, so 3200 draws at x 103.
               if (this.state.effects[i*7 + 5] >= -32714 && this.state.effects[i*7 + 5] < -32701 &&
                     this.state.effects[i*7 + 5] - -32714 >= 0 && this.state.effects[i*7 + 5] - -32714 < 7) {
                  gfx.drawImage(211, (this.state.effects[i*7 + 1] >> 5) + 3,
                     (this.state.effects[i*7 + 2] >> 5) + 5);
               }
            }

            // Draw order sets layering, with later calls drawing over earlier ones: strips, stage
            // layer, effects, these two, items, then paintFrame, drawEntities and the HUD on top.
            this.drawEntities2(gfx);
            this.drawSprites(gfx);

            // Items
            int[] popupHeights = {0, -13, -23};
            int[] popupWidths = {13, 10, 7};
            int[] w = {13, 13, 13};
            // items holds 20 records of 5 ints: type, x, y. Type -1 marks a free record. Adding i
            // puts neighbouring items out of step.
            for(int i = 20; --i >= 0;) {
               if (this.state.items[i*5 + 0] == -1)
                  continue;
               // A 6-phase spin: phases 0 to 2 use widths 13, 10, 7, and phases 3 to 5 reuse them
               // in reverse, flipped. Centring is (13-width)>>1; phase 4 maps to index 1, width
               // 10, offset 1.
               if (this.state.items[i*5 + 0] == 1) {
                  if ((i + this.state.frame)%6 > 2)
                      gfx.drawRegionFlipped(232,
                      this.state.items[i*5 + 1] + ((13 - popupWidths[5 - (i + this.state.frame)%6])>>1),
                      this.state.items[i*5 + 2], popupWidths[5 - (i + this.state.frame)%6],
                      w[5 - (i + this.state.frame)%6], popupHeights[5 - (i + this.state.frame)%6], 0, 1);
                  else
                  gfx.drawRegion(232,
                     this.state.items[i*5 + 1] + ((13 - popupWidths[(i + this.state.frame)%6])>>1),
                     this.state.items[i*5 + 2], popupWidths[(i+this.state.frame)%6],
                     w[(i+this.state.frame)%6], popupHeights[(i+this.state.frame)%6], 0);
                  continue;
               } else {
                  gfx.drawRegion(71, this.state.items[i*5+1], this.state.items[i*5+2], 14, 15, 0, 0);
               }
               // Types 2 to 4 add a 6x7 icon over the frame from their own source column, cycling
               // 3 frames 7 pixels apart. Any other type shows only the frame.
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
            this.paintFrame(gfx);
            this.drawEntities(gfx);
            this.drawHud(gfx);
            break;
         case 2: // Score screen
            // Every row below reveals by frames elapsed since count, roughly 8 frames after the
            // previous row. The survivors row counts up one per frame, so later rows wait
            // survivors frames more. shift pulls later rows 8 frames earlier for each zero row
            // skipped.
            this.state.frame++;
            gfx.resetState();
            gfx.setColor(0xff000001);
            gfx.fillRect(0, 0, this.state.width, this.state.height);
            gfx.drawRegion(81, 15, 0, 51, 9, -169, 0);
            gfx.drawRegion(81, 66, 0, 51, 9, -169, 0);
            gfx.drawRegion(81, 117, 0, 51, 9, -169, 0);
            gfx.drawRegion(81, this.state.width-11, 0, 11, 45, -158, 0);
            gfx.drawRegion(81, this.state.width-11, 45, 11, 55, -147, 0);
            gfx.drawRegion(81, 9, 11, 3, 37, -214, -9);
            gfx.drawRegion(81, 9, 48, 3, 43, -217, -9);
            gfx.drawRegion(81, 4, 15, 3, 37, -214, -9);
            gfx.drawRegion(81, 4, 52, 3, 43, -217, -9);
            gfx.drawRegion(81, -1, 19, 3, 37, -214, -9);
            gfx.drawRegion(81, -1, 56, 3, 43, -217, -9);
            gfx.drawRegion(81, 0, 0, 15, 19, -169, -9);
            gfx.drawRegion(81, 48, 36, 76, 21, 0, -27);
            gfx.drawRegion(81, 31, 62, 50, 14, -36, -13);
            gfx.drawRegion(83, 32, 77, 23, 22, 0, 0);

            gfx.resetState();
            gfx.drawImage(87, 31, 102);
            gfx.drawRegion(232, 35, 119, 13, 13, 0, 0);
            gfx.drawRegion(81, 33, 136, 48, 14, -94, 0);
            gfx.drawRegion(81, 44, 169, 30, 8, -86, -14);

            gfx.resetState();

            gfx.setColor(0xfffffffe);
            gfx.drawLine(38, 162, 38+56+50, 162);
            gfx.setColor(0xff7c7c7c);
            gfx.drawLine(59, 163, 59+56+28, 163);
            gfx.setColor(0xffa8a8a8);
            gfx.drawLine(87, 164, 87+56, 164);

            // Each line appears a few frames after the previous one
            int shift = 0;
            // Tallies the score over 10 frames in tenths. The last digit shows as zero, e.g. 12345
            // ends at 12340.
            canvas.scoreFont.drawStringAligned(gfx, 142, 63, (canvas.score/10 * (
                  this.state.frame - count > 10 ? 10 : this.state.frame - count))+"", (byte)2);
            canvas.scoreFont.drawString(gfx, 54, 83, "x  " + (this.state.frame - count > 18 ? "" + this.state.primaryBonus : ""));
            canvas.scoreFont.drawStringAligned(gfx, 142, 83, "" + (this.state.frame - count > 26 ? this.state.primaryBonus * 30000 : 0), (byte)2);
            canvas.scoreFont.drawString(gfx, 54, 103, "x  " +
                  (this.state.frame - count > 34 ? "" + this.state.secondaryBonus : ""));
            canvas.scoreFont.drawStringAligned(gfx, 142, 103, "" + (this.state.frame - count > 42 ? this.state.secondaryBonus * 30000 : 0), (byte)2);
            canvas.scoreFont.drawString(gfx, 54, 122, "x " + (this.state.frame - count < 50 ? "" :
                  (this.state.frame - count > 50 + this.state.survivors ? (""+this.state.survivors) : (""+(this.state.frame - count - 50)) )));
            if (this.state.survivors == 0) {
               shift = -8;
            }
            canvas.scoreFont.drawStringAligned(gfx, 142, 122, "" + (this.state.frame - count >
                  58 + this.state.survivors + shift
                  ? this.state.survivors * 1000 : 0), (byte)2);
            if (this.state.destroyedCount == 0) {
               shift -= 8;
            }
            // Integer percent of table entries destroyed, e.g. 37 of 150 gives 3700/150 = 24. It
            // counts up over 10 frames as 24*k/10. spawnTable must hold at least one entry or this
            // divides by zero.
            canvas.scoreFont.drawString(gfx, 95, 140, "= " + (this.state.frame - count >
                  66 + this.state.survivors + shift ?
                  "" + (100*this.state.destroyedCount / (this.state.spawnTable.length/4) *
                  (this.state.frame - count > 76 + this.state.survivors + shift
                  ? 10 : this.state.frame - count - (66 + this.state.survivors + shift)) / 10)
                  : "0") + "%");
            if (this.state.destroyedCount == 0) {
               shift -= 8;
            }
            canvas.scoreFont.drawStringAligned(gfx, 142, 150, "" + (this.state.frame - count >
                  84 + this.state.survivors + shift
                  ? 100*this.state.destroyedCount / (this.state.spawnTable.length/4) * 1000
                  : 0), (byte)2);
            // Must stay in step with the row formulas above. Score 50000, one primary, no
            // secondary, 2 survivors and 24% give 50000 + 30000 + 2000 + 24000 = 106000.
            int total = canvas.score + this.state.primaryBonus * 30000 + this.state.secondaryBonus * 30000
                  + this.state.survivors * 1000
                  + 100*this.state.destroyedCount / (this.state.spawnTable.length/4) * 1000;
            canvas.scoreFont.drawStringAligned(gfx, 142, 170,
                  this.state.frame - count > 92 + this.state.survivors + shift
                  ? "" + total
                  : "", (byte)2);

            if (this.state.frame - count > 92 + this.state.survivors + shift) {
               // Blinks two frames on, two off.
               if ((this.state.frame-count)%4 > 1) {
                  gfx.resetState();
                  gfx.drawImage(113, (this.state.width - gfx.imageWidth(113))>>1, 190);
               }
            }
            break;
         case 3: // Two-choice prompt with credits
            // The last slots row holds the selected choice (0 or 1) in [1] and this screen's frame
            // counter in [2].
            this.slots[this.slots.length - 1][2]++;
            int eyeOpen = this.slots[this.slots.length - 1][2];

            // Opening animation of the black bands
            gfx.resetState();
            gfx.setColor(0xff000000);
            // Bands open from the centre: eyeOpen 0 gives y 110 and height 1, and 6 gives y 86 and
            // height 49. From 7 the fixed frame with edge lines takes over.
            if (eyeOpen < 7) {
               gfx.fillRect(0, 6 + (104-4*eyeOpen), this.state.width, 1+8*eyeOpen);
            } else {
               gfx.fillRect(0, 84, this.state.width, 56);
               gfx.fillRect(0, 81, this.state.width, 2);
               gfx.fillRect(0, 79, this.state.width, 1);
               gfx.fillRect(0, 141, this.state.width, 2);
               gfx.fillRect(0, 144, this.state.width, 1);
            }
            if (eyeOpen >= 6) {
               gfx.drawRegion(81, 47, 86, 94, 13, 0, 0);
               // The highlight moves 38 pixels per choice, x 58 for choice 0 and 96 for choice 1.
               // The two labels swap source columns to show which is selected.
               gfx.drawRegion(81, 58+38*this.slots[this.slots.length-1][1], 105, 30, 13, -184, -9);
               if (this.slots[this.slots.length-1][1] == 0) {
                  gfx.drawRegion(81, 64, 108, 18, 7, 0, -13);
                  gfx.drawRegion(81, 103, 108, 14, 7, -18, -20);
               } else {
                  gfx.drawRegion(81, 64, 108, 18, 7, -18, -13);
                  gfx.drawRegion(81, 103, 108, 14, 7, 0, -20);
               }
               // creditMode 0 shows "--" instead of the credit count.
               canvas.menuFont.drawStringAligned(gfx, this.state.width>>1, 127, "Credit "+(this.canvas.creditMode==0 ? "--" : this.state.credits+""), (byte)1);
               gfx.setColor(0xff000000);
               gfx.resetState();
               // Only at eyeOpen 6: masks hide part of the text while the bands finish opening.
               if (eyeOpen < 7) {
                  gfx.fillRect(0, 92, this.state.width, 10 + (7-eyeOpen)*4);
                  gfx.fillRect(0, 114+(eyeOpen-5)*4, this.state.width, 21);
               }
            }
            break;
         case 4: // Banner between black bands
            this.slots[this.slots.length - 1][2]++;
            int gear = this.slots[this.slots.length - 1][2];
            gfx.resetState();
            gfx.setColor(0xff000000);
            gfx.fillRect(0, 91, this.state.width, 44);
            gfx.fillRect(0, 88, this.state.width, 2);
            gfx.fillRect(0, 86, this.state.width, 1);
            gfx.fillRect(0, 134, this.state.width, 2);
            gfx.fillRect(0, 137, this.state.width, 1);
            // The banner appears from the fifth frame of this screen.
            if (gear >= 5) {
               gfx.drawRegion(81, this.state.width - 94 >> 1, 104, 94, 12, -38, -48);
            }
            break;
         case 5: // Pause menu
            gfx.resetState();
            gfx.setColor(0xff000000);
            gfx.fillRect(0, this.state.height - 18, this.state.width, 18);
            gfx.fillRect(0, this.state.height - 20, this.state.width, 1);
            gfx.setColor(0xfffffffe);
            // Arrows show only when a label exists above or below. menuIndex must stay within 0 to
            // menuLabels.length-1 because it indexes menuLabels.
            if (this.state.menuIndex > 0) {
               gfx.drawLine(this.state.width>>1, this.state.height - 17, this.state.width>>1, this.state.height - 17);
               gfx.drawLine((this.state.width>>1) - 1, this.state.height - 16, (this.state.width>>1) + 1, this.state.height - 16);
            }
            if (this.state.menuIndex < this.menuLabels.length - 1) {
               gfx.drawLine(this.state.width>>1, this.state.height - 1, this.state.width>>1, this.state.height - 1);
               gfx.drawLine((this.state.width>>1) - 1, this.state.height - 2, (this.state.width>>1) + 1, this.state.height - 2);
            }

            canvas.menuFont.drawStringAligned(gfx, this.state.width>>1, this.state.height - 13, this.menuLabels[this.state.menuIndex], (byte)1);
            canvas.menuFont.drawString(gfx, 1, this.state.height - 8, "Select");
            canvas.menuFont.drawStringAligned(gfx, 174, this.state.height - 8, "Back", (byte)2);
            break;
      }
   }
}
