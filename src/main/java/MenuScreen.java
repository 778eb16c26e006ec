/**
 * Runs the game's non-gameplay screens from one object, choosing what to do by the canvas state
 * number. These screens are the sound prompt, a timed splash, a press-any-key title, the main
 * menu, settings, instructions, about, high scores, and the scrolling story and ending texts. The
 * canvas calls init when a state is entered to build items and soft-key labels, then update, paint
 * and the key handlers, which share items, the two selection indexes and lastKey. Text screens go
 * through setItems, drawLines and scroll; drawLines computes the limits that scroll and
 * isScrollFinished test, so a paint has to come before scrolling has effect.
 */
public final class MenuScreen implements Screen2 {
	
	public GameCanvas canvas;
	/**
	 * frameCounter is reset by init and raised once per paint; it times the splash, the high-score
	 * slide-in and the blinking of the newest score.
	 */
	public int width, height, frameCounter;
	public String[] items;
	/**
	 * selectedIndex is the main-menu row and starts from canvas.menuIndex; settingsIndex is the
	 * settings row, where 0 is sound, 1 vibration and 2 difficulty.
	 */
	public byte selectedIndex, settingsIndex;
	public String leftLabel, rightLabel;
	/**
	 * select and back act only when this is 0.
	 */
	public byte menuMode;
	
	public String[] difficultyNames;
	/**
	 * Holds the key currently down, cleared on release, so update can keep scrolling while a key
	 * is held.
	 */
	public int lastKey;
	/**
	 * Raw bytes of record "FM" 1: nine scores of four bytes each, read with Storage.toInt, plus a
	 * final progress byte that gates Boss Rush and the hardest difficulty.
	 */
	public byte[] scores;
	/**
	 * Text box for instructions and about as {left, top, right, bottom, line height}; on a 176 by
	 * 208 screen it is {25, 23, 161, 163, 11}.
	 */
	public int[] layout;
	/**
	 * True once drawLines has drawn the current scroll position; the text screens skip repainting
	 * until a scroll clears it.
	 */
	public boolean scrollDone;
	
	// Scrolling text state
	public boolean scrollable;
	public String[] lines;
	/**
	 * scrollOffset is the pixel shift of the text and never goes above 0; scrollMin is the view
	 * height minus the full text height, set by drawLines.
	 */
	public int scrollOffset, scrollMin, viewHeight, listX, listY, listRight, listBottom, lineHeight;
	/**
	 * When true, drawLines redraws on every call instead of only after a scroll.
	 */
	public boolean lineWrap;
	
	public MenuScreen(GameCanvas canvas) {
		this.scrollDone = false;
		this.difficultyNames = new String[] {"Easy", "Normal", "Hard"};
		this.canvas = canvas;
		this.width = this.canvas.getWidth();
		this.height = this.canvas.getHeight();
		this.layout = new int[] {25, 23, this.width - 15, this.height - 10 - 35, 11};
		this.canvas.setFlash(false, 0);
	}
	
	public void init() {
		// A box inside the centred 176 by 208 frame, 120 pixels wide and 175 tall whatever the
		// screen size, used for the story and ending texts.
		final int[] instructionsLayout = new int[] {(this.width - 176) / 2 + 20, (this.height - 208) / 2 + 5, (this.width - 176) / 2 + 140, (this.height - 208) / 2 + 180, 11};
		this.frameCounter = 0;
		// Reopens the main menu on the row last chosen.
		this.selectedIndex = this.canvas.menuIndex;
		this.settingsIndex = 0;
		this.menuMode = 0;
		this.leftLabel = "";
		this.rightLabel = "";
		// Default text, kept only for the ending when difficulty is neither 0 nor 2.
		String s = "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\nWell done! You have given Triple Six a great smash! Wait! They fled by a secret course!\n\nYou could not find the A.I. robot. Two days later, the A.I. robot launched a large-scale destruction in the city.\n\nTriple Six is the most cunning radical group that you could ever deal with it...\n\nChallenge a higher level for possible solutions.\n\n\nPublisher & Developer: Northwind\n\nGame Development:\nAlex Moore,\nBen Carter,\nChris Lane\n\nGraphic Design:\nDana Hill,\nEvan Price,\nFinn\n\nMusic: \nGrace Dunn,\nHenry Walsh\n\nScript:\nIris Bell\n\nThank you for playing.\nNorthwind (c) 2006.";
		this.canvas.setFlash(false, 0);
		switch (this.canvas.getState()) {
			case 0: {
				this.leftLabel = "YES";
				this.rightLabel = "NO";
				break;
			}
			case 1: {
				break;
			}
			// No break: state 3 sets its labels, then runs the menu-building code of state 2.
			case 3: {
				this.menuMode = 0;
				this.leftLabel = "SELECT";
				this.rightLabel = "EXIT";
			}
			case 2: {
				// Music starts on the title state or when returning to the menu from state 9.
				if (this.canvas.getState() == 2 || this.canvas.previousState == 9) {
					SoundManager.play(0, false);
				}
				this.scores = Storage.load("FM", 1);
				// The progress byte adds Boss Rush at 2 or more, and gameState 7 adds Resume Game
				// at the top, giving four possible lists.
				if (this.scores[this.scores.length - 1] >= 2) {
					if (this.canvas.gameState == 7) {
						items = new String[] {"Resume Game", "New Game", "Boss Rush", "High Score", "Settings", "Instructions", "About"};
					}
					else {
						items = new String[] {"New Game", "Boss Rush", "High Score", "Settings", "Instructions", "About"};
					}
				}
				else {
					if (this.canvas.gameState == 7) {
						items = new String[] {"Resume Game", "New Game", "High Score", "Settings", "Instructions", "About"};
					}
					else {
						items = new String[] {"New Game", "High Score", "Settings", "Instructions", "About"};
					}
				}
				break;
			}
			case 4: {
				// Rows show the current sound and vibration flags and the difficulty name; select
				// and the left key update these strings in place.
				this.items = new String[] {SoundManager.isSoundOn() ? "On" : "Off", SoundManager.isVibrationOn() ? "On" : "Off", this.difficultyNames[this.canvas.difficulty]};
				this.leftLabel = "SELECT";
				this.rightLabel = "CONFIRM";
				break;
			}
			case 5:
			case 6: {
				// Wraps to the layout width minus both left margins, so 176 pixels of screen
				// leaves 126 for text.
				this.items = this.canvas.textFont.wrapText(((this.canvas.getState() == 6) ? ("Northwind\nAircraft Gear\nV." + this.canvas.getProperty("MIDlet-Version") + "\n\nProgram by Northwind.\n(c)Northwind 2006.\nAll Rights Reserved.\nhttp://corp.northwind.example") : "Your goal is to destroy the Triple Six's A.I robot. You will undergo lots of attacks from armed aircrafts. Shoot them up with excellent firepower in all campaigns.\n\nPress 1, 2, 3, 4, 6, 7, 8, 9 to move in all directions.\n\n0: Ultra Bomb\n#: Switch firepower between Laser and Smash\n\nLeft Soft Key: \nMain Menu\nRight Soft Key: \nPaused").toCharArray(), this.width - this.layout[0] * 2);
				this.setItems(this.items, true, this.layout, false);
				this.rightLabel = "BACK";
				break;
			}
			case 7:
			case 8: {
				if (this.canvas.getState() == 7) {
					s = "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\nTension and crisis turned the sky into a rouge boundary for combat aircrafts.\n\nThe radical group, Triple Six invents an A.I. robot as the planetary fusion weapon and it is resistant to all attacks.\n\nExperience how your modern aircraft fighter towers above other armed aircrafts, engages the flight campaigns and destroys the A.I. Robot with its ever-winning laser firepower.";
				}
				else {
					// Music stops before the ending text scrolls.
					SoundManager.stop();
					s = ((this.canvas.difficulty == 0) ? "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\nEverywhere is shrouded with cinder and ash. You cannot find the way to Triple Six's base.\n\nChallenge the higher difficulty for further exploration." : ((this.canvas.difficulty == 2) ? "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\nThe A.I. robot was indeed a planetary fusion weapon that it fled swiftly. Luckily, your aircraft could catch it up and destroy it!\n\nTriple Six's base became fragile when their A.I. robot force was eliminated. All radicals and scientists gave in.\n\nCongrats! You are the hero of the sky!\n\n\nPublisher & Developer: Northwind\n\nGame Development:\nAlex Moore,\nBen Carter,\nChris Lane\n\nGraphic Design:\nDana Hill,\nEvan Price,\nFinn\n\nMusic: \nGrace Dunn,\nHenry Walsh\n\nScript:\nIris Bell\n\nThank you for playing.\nNorthwind (c) 2006.\nhttp://corp.northwind.example" : s));
				}
				this.items = this.canvas.textFont.wrapText(s.toCharArray(), instructionsLayout[2] - instructionsLayout[0]);
				// Not scrollable, so scroll never clamps the offset at scrollMin and the text can
				// move fully off the top, which isScrollFinished waits for.
				this.setItems(this.items, false, instructionsLayout, true);
				this.leftLabel = ((this.canvas.getState() == 7) ? "START" : "FINISH");
				break;
			}
			case 10: {
				this.scores = Storage.load("FM", 1);
				final byte[] newScores = new byte[this.scores.length];
				// Sort the nine stored scores into descending order
				for (int i = 9; --i >= 0;) {
					int maxScore = 0;
					int index = 0;
					// With a strict comparison starting from 0, equal scores keep the higher
					// record, and when all remaining scores are 0 or less record 0 is copied.
					for (int j = 9; --j >= 0;) {
						if (maxScore < Storage.toInt(this.scores[4 * j + 0], this.scores[4 * j + 1], this.scores[4 * j + 2], this.scores[4 * j + 3])) {
							maxScore = Storage.toInt(this.scores[4 * j + 0], this.scores[4 * j + 1], this.scores[4 * j + 2], this.scores[4 * j + 3]);
							index = j;
						}
					}
					System.arraycopy(this.scores, index * 4, newScores, (8 - i) * 4, 4);
					this.scores[4 * index + 0] = this.scores[4 * index + 1] = this.scores[4 * index + 2] = this.scores[4 * index + 3] = 0;
				}
				// The progress byte is not a score, so it is copied across unchanged.
				newScores[newScores.length - 1] = this.scores[this.scores.length - 1];
				// The sorted order is saved back, so the record stays sorted on later visits.
				Storage.save("FM", 1, newScores);
				this.scores = newScores;
				this.rightLabel = "BACK";
				break;
			}
		}
	}
	
	/**
	 * Runs once per frame; story and ending states move on by themselves once their text has
	 * scrolled out.
	 */
	public void update() {
		switch (this.canvas.getState()) {
			case 1: {
				// paint raises frameCounter, so the splash lasts 46 painted frames before the
				// title state.
				if (this.frameCounter > 3 * 15) {
					this.canvas.setState((byte)2);
					break;
				}
				break;
			}
			case 5: {
				switch (this.lastKey) {
					case -2:
					case '8': {
						this.scroll(-11);
						break;
					}
					case -1:
					case '2': {
						this.scroll(11);
						break;
					}
				}
				break;
			}
			case 7: {
				int type;
				// The text drifts up 1 pixel per update, or 3 while fire or down (5, 8 or their
				// device codes) is held.
				if (this.lastKey == -5 || this.lastKey == '5' || this.lastKey == -2 || this.lastKey == '8') {
					type = 2;
				}
				else {
					type = 0;
				}
				this.scroll(-1 - type);
				// In state 7 the game starts at state 9; in state 8 the game returns to the menu
				// with music.
				if (this.isScrollFinished()) {
					this.canvas.setState((byte)9);
				}
				break;
			}
			case 8: {
				int type;
				if (this.lastKey == -5 || this.lastKey == '5' || this.lastKey == -2 || this.lastKey == '8') {
					type = 2;
				}
				else {
					type = 0;
				}
				this.scroll(-1 - type);
				if (this.isScrollFinished()) {
					this.canvas.setState((byte)3);
					SoundManager.play(0, false);
				}
				break;
			}
		}
	}
	
	public void hide() {
	}
	
	/**
	 * Any release stops held-key scrolling, even when another key is still down.
	 */
	public void keyReleased(final int n) {
		this.lastKey = 0;
	}
	
	/**
	 * Negative codes are device keys: -6 and -7 are handled as the left and right soft keys, and
	 * -1 to -5 are paired with digits 2, 8, 4, 6 and 5.
	 */
	public void keyPressed(final int key) {
		this.lastKey = key;
		switch (this.canvas.getState()) {
			case 0: {
				// The soft-key answer sets the sound flag and leaves the prompt.
				if (key == -6) {
					SoundManager.setSoundOn(true);
					this.canvas.setState((byte)1);
				}
				else if (key == -7) {
					SoundManager.setSoundOn(false);
					this.canvas.setState((byte)1);
				}
				break;
			}
			// Any key leaves the title screen for the main menu.
			case 2: {
				this.canvas.setState((byte)3);
				break;
			}
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 10: {
				switch (key) {
					case -5:
					case '5':
					// Fire does nothing on the story and ending screens, where holding it only
					// speeds the scroll; on the other screens it falls through to select, like the
					// left soft key.
					case '#': {
						if (this.canvas.getState() == 7) {
							break;
						}
						if (this.canvas.getState() == 8) {
							break;
						}
					}
					case -6: {
						this.select();
						break;
					}
					case -7:
					case '0': {
						this.back();
						break;
					}
					case '4':
					case -3: {
						if (4 == this.canvas.getState()) {
							// Left on the difficulty row steps down and wraps around: from Easy it
							// goes to index 2, or back to 1 when the progress byte is below 1. On
							// any other settings row, left toggles like select.
							if (this.settingsIndex == 2) {
								if (this.canvas.difficulty <= 0) {
									this.canvas.difficulty = (byte)(this.difficultyNames.length - 1);
									if (this.canvas.difficulty == 2) {
										final byte[] record = Storage.load("FM", 1);
										if (record[record.length - 1] < 1) {
											final GameCanvas canvas = this.canvas;
											--canvas.difficulty;
										}
									}
								}
								else {
									final GameCanvas canvas2 = this.canvas;
									--canvas2.difficulty;
								}
								this.items[2] = this.difficultyNames[this.canvas.difficulty];
							}
							else {
								this.select();
							}
							break;
						}
						break;
					}
					case '6':
					case -4: {
						if (4 == this.canvas.getState()) {
							this.select();
							break;
						}
						break;
					}
					case '8':
					case -2: {
						if (3 == this.canvas.getState()) {
							switch (this.menuMode) {
								case 2:
								case 0: {
									// Moves down without wrapping past the last menu item.
									if (4 != this.canvas.getState() && this.selectedIndex < this.items.length - 1) {
										++this.selectedIndex;
										break;
									}
									break;
								}
							}
						}
						if (5 == this.canvas.getState()) {
							this.scroll(-11);
						}
						if (4 == this.canvas.getState() && this.settingsIndex < this.items.length - 1) {
							++this.settingsIndex;
							// While gameState is 6 or 7, the settings cursor cannot reach the
							// difficulty row.
							if (this.settingsIndex == 2 && (this.canvas.gameState == 7 || this.canvas.gameState == 6)) {
								--this.settingsIndex;
							}
						}
						break;
					}
					case '2':
					case -1: {
						if (3 == this.canvas.getState()) {
							switch (this.menuMode) {
								case 2:
								case 0: {
									if (4 != this.canvas.getState() && this.selectedIndex > 0) {
										--this.selectedIndex;
									}
									// On the main menu, up also lowers settingsIndex when it is
									// above 0.
									if (this.settingsIndex > 0) {
										--this.settingsIndex;
										break;
									}
									break;
								}
							}
						}
						if (4 == this.canvas.getState() && this.settingsIndex > 0) {
							--this.settingsIndex;
						}
						if (5 == this.canvas.getState()) {
							this.scroll(11);
						}
						break;
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Draws the current state, then the soft keys; it also counts frames for update and the
	 * animations.
	 */
	public void paint(final GameGraphics graphics) {
		this.canvas.setFlash(false, 0);
		++this.frameCounter;
		graphics.resetClip();
		switch (this.canvas.getState()) {
			case 0: {
				// The sound prompt is not drawn on its first painted frame.
				if (this.frameCounter > 1) {
					graphics.setColor(-16777215);
					graphics.fillRect(0, 0, this.width, this.height);
					this.drawSoftKeys(graphics);
					this.canvas.textFont.drawString(graphics, this.width / 2, this.height / 2 - 3, "Enable Sound?", 1);
				}
				break;
			}
			case 1: {
				graphics.resetClip();
				graphics.setColor(-2);
				graphics.fillRect(0, 0, this.width, this.height);
				graphics.drawImage(49, (this.width - graphics.getImageWidth(49)) / 2, (this.height - graphics.getImageHeight(49)) / 2);
				break;
			}
			case 2:
			case 3: {
				graphics.setColor(-16777215);
				graphics.fillRect(0, 0, this.width, this.height);
				// Layout uses a 176 by 208 frame centred on the screen, so the offsets below are
				// relative to its top-left corner.
				graphics.drawImage(79, (this.width - 176) / 2, (this.height - 208) / 2);
				graphics.drawImage(80, (this.width - 176) / 2 + 11, (this.height - 208) / 2 + 5);
				graphics.resetClip();
				if (this.canvas.getState() == 3) {
					graphics.drawRegion(36, (this.width - 176) / 2, (this.height - 208) / 2 + 178, 35, 20, 0, 0);
					graphics.drawRegion(36, (this.width - 176) / 2 + 141, (this.height - 208) / 2 + 178, 35, 20, 0, -20);
					graphics.resetClip();
					graphics.drawImage(35, (this.width - 106) / 2, (this.height + 208) / 2 - 32);
					// The main menu shows only the selected item; arrow images appear only when
					// there is an item above or below.
					this.canvas.titleFont.drawString(graphics, this.width >> 1, (this.height + 208) / 2 - 26, this.items[this.selectedIndex], 1);
					if (this.selectedIndex > 0) {
						graphics.drawImageTransformed(34, (this.width - 176) / 2 + 85, (this.height - 208) / 2 + 179, 2);
					}
					if (this.selectedIndex < this.items.length - 1) {
						graphics.drawImage(34, (this.width - 176) / 2 + 85, (this.height - 208) / 2 + 194);
					}
				}
				// The prompt image is visible for the last 480 ms of each 600 ms cycle.
				if (this.canvas.getState() == 2 && System.currentTimeMillis() % 600L > 120L) {
					graphics.drawImage(113, (this.width - graphics.getImageWidth(113)) / 2, (this.height + 208) / 2 - 33);
				}
				break;
			}
			case 4:
			case 5:
			case 6:
			case 10: {
				// High scores and settings redraw the background every frame; instructions and
				// about redraw it only while scrollDone is false, that is after a scroll or a new
				// setItems.
				if (this.canvas.getState() == 10 || this.canvas.getState() == 4 || !this.scrollDone) {
					graphics.resetClip();
					graphics.setColor(-16777215);
					graphics.fillRect(0, 0, this.width, this.height);
					graphics.drawRegion(81, 15, 0, 51, 9, -169, 0);
					graphics.drawRegion(81, 66, 0, 51, 9, -169, 0);
					graphics.drawRegion(81, 117, 0, 51, 9, -169, 0);
					graphics.drawRegion(81, this.width - 11, 0, 11, 45, -158, 0);
					graphics.drawRegion(81, this.width - 11, 45, 11, 55, -147, 0);
					graphics.drawRegion(81, 9, 11, 3, 37, -214, -9);
					graphics.drawRegion(81, 9, 48, 3, 43, -217, -9);
					graphics.drawRegion(81, 4, 15, 3, 37, -214, -9);
					graphics.drawRegion(81, 4, 52, 3, 43, -217, -9);
					graphics.drawRegion(81, -1, 19, 3, 37, -214, -9);
					graphics.drawRegion(81, -1, 56, 3, 43, -217, -9);
					graphics.drawRegion(81, 0, 0, 15, 19, -169, -9);
				}
				graphics.resetClip();
				switch (this.canvas.getState()) {
					case 4: {
						graphics.drawImage(35, (this.width - 106) / 2, (this.height + 208) / 2 - 32);
						this.canvas.titleFont.drawString(graphics, this.width >> 1, (this.height + 208) / 2 - 26, "Settings", 1);
						int y = 0;
						switch (this.settingsIndex) {
							case 0: {
								y = this.height / 2 - 30;
								break;
							}
							case 1: {
								y = this.height / 2 - 14;
								break;
							}
							case 2: {
								y = this.height / 2 + 2;
								break;
							}
						}
						graphics.drawImage(114, 32, y);
						this.canvas.textFont.drawString(graphics, this.width / 2 - 30, this.height / 2 - 29, "Sound", 1);
						this.canvas.textFont.drawString(graphics, this.width / 2 + 24, this.height / 2 - 29, this.items[0], 1);
						this.canvas.textFont.drawString(graphics, this.width / 2 - 30, this.height / 2 - 13, "Vibration", 1);
						this.canvas.textFont.drawString(graphics, this.width / 2 + 24, this.height / 2 - 13, this.items[1], 1);
						this.canvas.textFont.drawString(graphics, this.width / 2 - 30, this.height / 2 + 3, "Difficulty", 1);
						this.canvas.textFont.drawString(graphics, this.width / 2 + 24, this.height / 2 + 3, this.items[2], 1);
						break;
					}
					case 5: {
						if (!this.scrollDone) {
							graphics.drawImage(35, (this.width - 106) / 2, (this.height + 208) / 2 - 32);
							this.canvas.titleFont.drawString(graphics, this.width >> 1, (this.height + 208) / 2 - 26, "Instructions", 1);
						}
						graphics.resetClip();
						this.drawLines(graphics);
						break;
					}
					case 6: {
						graphics.drawImage(35, (this.width - 106) / 2, (this.height + 208) / 2 - 32);
						this.canvas.titleFont.drawString(graphics, this.width >> 1, (this.height + 208) / 2 - 26, "About", 1);
						this.drawLines(graphics);
						break;
					}
					case 10: {
						if (this.scores != null) {
							byte index = -1;
							for (int i = 0; i < 9; ++i) {
								// Marks the row whose score equals canvas.lastScore unless
								// gameState is 6 or 7; with equal scores the lowest row wins, and
								// that row blinks on odd frames.
								if (this.canvas.gameState != 7 && this.canvas.gameState != 6 && Storage.toInt(this.scores[4 * i + 0], this.scores[4 * i + 1], this.scores[4 * i + 2], this.scores[4 * i + 3]) == this.canvas.lastScore) {
									index = (byte)i;
								}
								if (index != i || this.frameCounter % 2 == 0) {
									// Row i starts (10(i+1) - frameCounter)(13 - i) pixels below
									// its place and arrives at frame 10(i+1); row 0 starts 130
									// pixels down at frame 0 and settles at y 34 on frame 10.
									this.canvas.scoreFont.drawString(graphics, 45, 34 + i * 13 + (10 * (1 + i) - ((this.frameCounter > 10 * (1 + i)) ? (10 * (1 + i)) : this.frameCounter)) * (10 - i + 3), "" + (i + 1), 2);
									this.canvas.scoreFont.drawString(graphics, this.width - 40, 34 + i * 13 + (10 * (1 + i) - ((this.frameCounter > 10 * (1 + i)) ? (10 * (1 + i)) : this.frameCounter)) * (10 - i + 3), "" + Storage.toInt(this.scores[4 * i + 0], this.scores[4 * i + 1], this.scores[4 * i + 2], this.scores[4 * i + 3]), 2);
								}
							}
							if (index != 0 || this.frameCounter % 2 == 0) {
								// Rows 0 to 2 get their own image regions and slide distances, and
								// rows 3 to 8 share one region.
								graphics.drawRegion(81, 47, 33 + (10 - ((this.frameCounter > 10) ? 10 : this.frameCounter)) * 13, 12, 8, -187, -23);
							}
							if (index != 1 || this.frameCounter % 2 == 0) {
								graphics.drawRegion(81, 47, 46 + (20 - ((this.frameCounter > 20) ? 20 : this.frameCounter)) * 12, 12, 8, -201, -23);
							}
							if (index != 2 || this.frameCounter % 2 == 0) {
								graphics.drawRegion(81, 47, 59 + (30 - ((this.frameCounter > 30) ? 30 : this.frameCounter)) * 11, 13, 8, -200, -32);
							}
							for (int i = 3; i < 9; ++i) {
								if (index != i || this.frameCounter % 2 == 0) {
									graphics.drawRegion(81, 47, 33 + i * 13 + (10 * (1 + i) - ((this.frameCounter > 10 * (1 + i)) ? (10 * (1 + i)) : this.frameCounter)) * (10 - i + 3), 11, 8, -202, -41);
								}
							}
							graphics.resetClip();
							graphics.setColor(-16777215);
							// Clears the bottom strip before the title plate is drawn, so rows
							// still sliding up do not show beneath it.
							graphics.fillRect(0, this.height - 30, this.width, 30);
							graphics.drawImage(35, (this.width - 106) / 2, (this.height + 208) / 2 - 32);
							this.canvas.titleFont.drawString(graphics, this.width >> 1, (this.height + 208) / 2 - 26, "High Score", 1);
							break;
						}
						break;
					}
				}
				break;
			}
			case 7:
			case 8: {
				graphics.setColor(-16777215);
				graphics.fillRect(0, 0, this.width, this.height);
				this.drawLines(graphics);
				graphics.resetClip();
				if (this.canvas.getState() == 8) {
				}
				break;
			}
		}
		// On every state except the sound prompt's first frame, the soft keys go on top of the
		// screen.
		if (this.canvas.getState() != 0 || this.frameCounter > 1) {
			this.drawSoftKeys(graphics);
		}
	}
	
	/**
	 * On the title and menu states, labels sit at the bottom corners of the centred 176 by 208
	 * frame; on other states they sit at the screen corners.
	 */
	private void drawSoftKeys(final GameGraphics graphics) {
		int x = 0;
		int w = 0;
		if (this.canvas.getState() == 2 || this.canvas.getState() == 3) {
			x = (this.width - 176) / 2;
			w = 176;
		}
		else {
			w = this.width;
		}
		final int y = (this.canvas.getState() == 2 || this.canvas.getState() == 3) ? ((this.height + 208) / 2) : this.height;
		// An empty label has zero width, so init's "" default hides that soft key.
		if (this.canvas.softKeyFont.stringWidth(this.leftLabel) != 0) {
			graphics.resetClip();
			final int lx = x + 2 + 16;
			graphics.drawImage(77, x, y - 10);
			this.canvas.softKeyFont.drawString(graphics, lx, y - 10 + 2, this.leftLabel, 1);
		}
		if (this.canvas.softKeyFont.stringWidth(this.rightLabel) != 0) {
			graphics.resetClip();
			final int rx = x + w - 2 - 16;
			graphics.drawImageTransformed(77, x + w - 44, y - 10, 1);
			this.canvas.softKeyFont.drawString(graphics, rx, y - 10 + 2, this.rightLabel, 1);
		}
		graphics.resetClip();
	}
	
	private void back() {
		switch (this.canvas.getState()) {
			// Leaving settings stops music if sound is now off, then goes to state 9 with
			// gameState 4 when gameState was 6, or else to the menu.
			case 4: {
				if (!SoundManager.isSoundOn()) {
					SoundManager.stop();
				}
				if (this.canvas.gameState == 6) {
					this.canvas.gameState = 4;
					this.canvas.setState((byte)9);
				}
				else {
					this.canvas.setState((byte)3);
				}
				break;
			}
			case 5:
			case 6:
			case 10: {
				this.canvas.setState((byte)3);
				// Outside gameState 6 and 7, lastScore is cleared so the next high-score view
				// highlights no row.
				if (this.canvas.gameState != 7 && this.canvas.gameState != 6) {
					this.canvas.lastScore = -1;
				}
				break;
			}
			case 3: {
				this.leftLabel = "SELECT";
				this.rightLabel = "BACK";
				// On the main menu, back exits only when menuMode is 0.
				switch (this.menuMode) {
					case 0: {
						this.canvas.exit();
					}
				}
				break;
			}
		}
	}
	
	private void select() {
		switch (this.canvas.getState()) {
			case 3: {
				switch (this.menuMode) {
					case 0: {
						final String label = this.items[this.selectedIndex];
						// Saves the row so init can restore it on return; the new-game branches
						// reset it to 0.
						this.canvas.menuIndex = this.selectedIndex;
						if (label.equals("Resume Game")) {
							this.canvas.gameState = 5;
							this.canvas.setState((byte)9);
						}
						else if (label.equals("New Game")) {
							// Both new-game choices set gameState 2 and level 1, stop music and
							// open the story screen, differing only in gameMode (1 or 2).
							this.canvas.gameMode = 1;
							this.canvas.gameState = 2;
							this.canvas.level = 1;
							this.canvas.menuIndex = 0;
							SoundManager.stop();
							this.canvas.setState((byte)7);
						}
						else if (label.equals("Boss Rush")) {
							this.canvas.gameMode = 2;
							this.canvas.gameState = 2;
							this.canvas.level = 1;
							this.canvas.menuIndex = 0;
							SoundManager.stop();
							this.canvas.setState((byte)7);
						}
						else if (label.equals("High Score")) {
							this.canvas.setState((byte)10);
						}
						else if (label.equals("Settings")) {
							this.canvas.setState((byte)4);
						}
						else if (label.equals("Instructions")) {
							this.canvas.setState((byte)5);
						}
						else if (label.equals("About")) {
							this.canvas.setState((byte)6);
						}
					}
				}
				break;
			}
			case 4: {
				final byte[] record;
				switch (this.settingsIndex) {
					case 0: {
						if (SoundManager.isSoundOn()) {
							this.items[0] = "Off";
							SoundManager.setSoundOn(false);
							SoundManager.stop();
						}
						else {
							this.items[0] = "On";
							SoundManager.setSoundOn(true);
							SoundManager.play(0, false);
						}
						break;
					}
					case 1: {
						if (SoundManager.isVibrationOn()) {
							this.items[1] = "Off";
							SoundManager.setVibrationOn(false);
						}
						else {
							this.items[1] = "On";
							SoundManager.setVibrationOn(true);
							SoundManager.vibrate();
						}
						break;
					}
					case 2: {
						// Select steps difficulty up and wraps to 0; reaching 2 with a progress
						// byte below 1 also wraps to 0, so Easy to Normal to Easy until progress
						// is made.
						if (this.canvas.difficulty < this.difficultyNames.length - 1) {
							final GameCanvas canvas = this.canvas;
							++canvas.difficulty;
							if (this.canvas.difficulty == 2) {
								record = Storage.load("FM", 1);
								if (record[record.length - 1] < 1) {
									this.canvas.difficulty = 0;
								}
							}
						}
						else {
							this.canvas.difficulty = 0;
						}
						this.items[2] = this.difficultyNames[this.canvas.difficulty];
						break;
					}
				}
				break;
			}
			case 7: {
				this.canvas.setState((byte)9);
				break;
			}
			case 8: {
				this.canvas.setState((byte)3);
				SoundManager.play(0, false);
				break;
			}
		}
	}
	
	/**
	 * Resets scrolling for a new text; the -3 for scrollMin holds only until the first drawLines
	 * computes the real value.
	 */
	private void setItems(final String[] lines, final boolean scrollable, final int[] array, final boolean lineWrap) {
		this.scrollDone = false;
		this.lines = lines;
		this.scrollOffset = 0;
		this.scrollMin = -3;
		this.viewHeight = 0;
		this.scrollable = scrollable;
		this.listX = array[0];
		this.listY = array[1];
		this.listRight = array[2];
		this.listBottom = array[3];
		this.lineHeight = array[4];
		this.lineWrap = lineWrap;
	}
	
	private boolean isScrollFinished() {
		// True once the text has moved its full height above the top edge; with 40 lines of 11
		// pixels, that is at offset -440.
		if (this.scrollOffset <= this.scrollMin - this.viewHeight) {
			return true;
		}
		return false;
	}
	
	private void scroll(final int n) {
		if (this.lines == null) {
			return;
		}
		// Until drawLines runs, scrollMin is -3, so scrolling is skipped whenever the font line
		// height is above 3; it is skipped too when the whole text fits the view.
		if (this.scrollMin > -this.canvas.textFont.getLineHeight()) {
			return;
		}
		this.scrollOffset += n;
		// Only scrollable text is held at scrollMin, which stops the last line at the bottom of
		// the view.
		if (this.scrollable && this.scrollOffset < this.scrollMin) {
			this.scrollOffset = this.scrollMin;
		}
		if (this.scrollOffset > 0) {
			this.scrollOffset = 0;
		}
		this.scrollDone = false;
	}
	
	private void drawLines(final GameGraphics graphics) {
		if (this.lines == null) {
			return;
		}
		if (this.scrollDone && !this.lineWrap) {
			return;
		}
		int i = 0;
		while (i < this.lines.length) {
			// Draws only lines whose top edge lies in [listY, listBottom), so lines shifted above
			// the box or below its bottom are skipped.
			if (this.listY + this.lineHeight * i + this.scrollOffset >= this.listY && this.listY + this.lineHeight * i + this.scrollOffset < this.listBottom) {
				this.canvas.textFont.drawText(graphics, this.listX, this.listY + this.lineHeight * i + this.scrollOffset, this.lines[i]);
			}
			++i;
		}
		this.viewHeight = this.listBottom - this.listY;
		final int h = this.lines.length * this.lineHeight;
		// Negative when the text is taller than the box: 20 lines of 11 in a 140-pixel view give
		// 140 - 220 = -80.
		this.scrollMin = this.viewHeight - h;
		if (this.scrollable && this.scrollMin < -this.canvas.textFont.getLineHeight()) {
			graphics.resetClip();
			graphics.setColor(-8947849);
			graphics.drawLine(this.listRight - 1, this.listY, this.listRight - 1, this.listBottom);
			graphics.setColor(-2);
			// The thumb length is viewHeight squared over the text height and it moves in
			// proportion to the offset; a 100-pixel view over 300 pixels of text gives 33 pixels,
			// starting 51 below listY at offset -150.
			graphics.fillRect(this.listRight - 2, this.listY + -this.scrollOffset * this.viewHeight / h + 1, 2, this.viewHeight * this.viewHeight / h);
		}
		// Tells paint and the next drawLines that this position is already on screen.
		this.scrollDone = true;
	}
}
