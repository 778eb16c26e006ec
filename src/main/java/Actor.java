/** One enemy or boss: its own moving, firing, hits and phases. */
public final class Actor {
    public GameState state;
    public int kind;
    public int x, y;
    public int width, height;
    public int variant;
    public int subVariant;
    public int stage;
    public int status;
    public int startTick;
    /** Per part: [0], [1] offset from x, y; [2], [3] width, height; [4] hit points; [5] frame of the last hit. */
    public int[][] tracks;
    public int hitFrame;
    public boolean active;

    public Actor(short[] entry, GameState state) {
        this.state = state;
        kind = entry[0];
        x = entry[1];
        y = entry[2];
        startTick = state.spawnTick;
        if (kind >= 16 && kind != 19) {
            initBoss(entry);
        } else {
            initEnemy(entry);
        }
    }

    /** Moves and fires once a frame while status is 0; false once it has left the screen for good. */
    public boolean tick() {
        return kind >= 16 && kind != 19 ? tickBoss() : tickEnemy();
    }

    /** A shot or a bomb blast hits part `part` for `damage` hit points. */
    public void damage(int part, int damage) {
        if (kind >= 16 && kind != 19) {
            damageBoss(part, damage);
        } else {
            damageEnemy(part, damage);
        }
    }

    // ---- Enemies: kinds 0 to 15 and the trigger 19 ----

    /** Per kind 0 to 15: width, height, hit points, score. */
    private static final short[] ENEMY = {
        29, 38, 100, 500, 29, 38, 100, 500, 29, 38, 140, 700, 24, 24, 24, 100,
        24, 24, 40, 200, 24, 24, 40, 200, 24, 30, 30, 150, 16, 16, 20, 150,
        24, 22, 50, 300, 24, 22, 50, 300, 29, 30, 250, 1000, 29, 30, 250, 1000,
        59, 40, 350, 1500, 59, 40, 350, 1500, 40, 40, 500, 2000, 40, 40, 500, 2000
    };
    /** Kind 7's eight poses as x, y steps: subVariant 0 heads left, then clockwise. Also a ring of shots. */
    private static final int[] HEADINGS = { -1, 0, -1, -1, 0, -1, 1, -1, 1, 0, 1, 1, 0, 1, -1, 1 };
    /** Kind 6's y step by pose: diving, pulling up, flat, climbing, gone up. */
    private static final int[] SWOOP = { 5, 3, 0, -3, -5 };
    /** Kinds whose entry[2] is the line they stop at; they come in from above the screen. */
    private static final int STOPS = 1 << 0 | 1 << 2 | 1 << 9 | 1 << 10 | 1 << 11 | 1 << 14;

    /** Frames alive, the stop line, the frame a pose or stop began, 1 or -1 from the side it came in. */
    private int age, line, mark, side;
    private boolean entered, leaving;
    /** Kinds 0 to 2: records of the missiles dropped and not yet lit, -1 none. */
    private int[] missiles = { -1, -1 };

    private void initEnemy(short[] entry) {
        tracks = new int[1][6];
        // Far back, so no blink shows before the first hit.
        tracks[0][5] = -100;
        if (kind == 19) {
            return;
        }
        tracks[0][2] = width = ENEMY[kind * 4];
        tracks[0][3] = height = ENEMY[kind * 4 + 1];
        tracks[0][4] = ENEMY[kind * 4 + 2];
        if ((STOPS >> kind & 1) != 0) {
            line = entry[2];
            y = -height;
        }
        side = x < state.screenWidth / 2 ? 1 : -1;
        // Kinds 0 to 2 carry two missiles under the wings.
        stage = kind < 3 ? 2 : 0;
        variant = kind == 9 ? 1 : 0;
        subVariant = kind == 7 ? 6 : 0;
    }

    private boolean tickEnemy() {
        if (kind == 19) {
            // The retreat call: every enemy still on screen breaks off and leaves.
            for (int i = 0; i < state.actors.length; i++) {
                if (state.actors[i] != null && state.actors[i].kind < 16) {
                    state.actors[i].leaving = true;
                }
            }
            return false;
        }
        age++;
        int tx = state.originX + 3, ty = state.originY + 6, cx = x + width / 2, cy = y + height / 2, dx = 0, dy = 0;
        if ((STOPS >> kind & 1) != 0 && mark == 0) {
            if (y < line) {
                dy = kind < 9 ? 3 : 2;
            } else {
                mark = age;
            }
        }
        int h = mark > 0 ? age - mark : -1;
        lightMissiles(false);
        if (kind < 2 && variant == 1) {
            variant = 0;
        }
        if (leaving && kind != 6 && kind != 7) {
            // Off towards the nearer side; kinds 0 to 2 turn (variant 5) unless they carry a pick-up.
            if (kind < 3 && variant < 2) {
                variant = 5;
            }
            dx = cx < state.screenWidth / 2 ? -4 : 4;
            dy = -1;
        } else {
            switch (kind) {
            case 0:
                // Hovers at its line, drops both missiles, fires once and turns away.
                if (h == 6 || h == 18) {
                    dropMissile(35);
                }
                if (h == 12) {
                    nose();
                }
                leaving |= h >= 36;
                break;
            case 1:
                // Passes down the screen, dropping its missiles over the ship, firing from the nose.
                dy = 2;
                if (age % 8 == 0 && Math.abs(tx - cx) < 30) {
                    dropMissile(35);
                }
                if (age % 24 == 12) {
                    nose();
                }
                break;
            case 2:
                // Hovers following the ship's x: three-shot bursts, two missiles aimed at the ship.
                if (h >= 0) {
                    dx = tx > cx + 2 ? 1 : tx < cx - 2 ? -1 : 0;
                    if (h % 30 < 9 && h % 3 == 0) {
                        shoot(81, cx - 2, y + 36, 1, 0, 3);
                    }
                    if (h == 20 || h == 50) {
                        dropMissile(39);
                    }
                    leaving |= h >= 90;
                }
                break;
            case 3:
                // Comes down sliding towards the ship's x (its pose faces the ship), firing at it.
                dy = 2;
                dx = tx > cx + 4 ? 1 : tx < cx - 4 ? -1 : 0;
                if (age % 30 == 15 && cy < ty - 40) {
                    shoot(81, cx - 2, cy, 1, 0, 3);
                }
                break;
            case 4:
            case 5:
                // A 100-tick cycle drawn by spawnTick - startTick: flies, opens at 30, fires while
                // open, closes by 59 and flies on. Kind 4 comes down, kind 5 crosses from its side.
                int e = age % 100;
                startTick = state.spawnTick - e;
                if (e < 30 || e > 58) {
                    dx = kind == 5 ? 3 * side : 0;
                    dy = kind == 5 ? 1 : 3;
                }
                if (kind == 4 && (e == 40 || e == 48)) {
                    shoot(82, cx - 2, cy, 3, 15, 3);
                } else if (kind == 5 && e == 44) {
                    ring(83, cx - 2, cy - 2, 2);
                }
                break;
            case 6:
                // Dives at the ship, pulls up through poses 1 to 3 (fanning shots when flat), climbs away.
                if (subVariant == 0) {
                    dx = tx > cx + 4 ? 2 : tx < cx - 4 ? -2 : 0;
                    if (cy >= Math.max(ty - 70, 50) || leaving) {
                        mark = age;
                    }
                }
                if (mark > 0 && subVariant < 4) {
                    subVariant = Math.min(4, 1 + (age - mark) / 3);
                    if (age - mark == 3) {
                        shoot(92, cx - 2, cy + 8, 3, 20, 3);
                    }
                }
                dy = SWOOP[subVariant];
                break;
            case 7:
                // Turns one heading at a time towards the ship, firing ahead; then flies on straight.
                if (age % 5 == 0 && age < 120 && !leaving) {
                    int best = 0;
                    for (int d = 1; d < 8; d++) {
                        if ((HEADINGS[d * 2] * (tx - cx) + HEADINGS[d * 2 + 1] * (ty - cy)) * (d % 2 == 0 ? 7 : 5)
                                > (HEADINGS[best * 2] * (tx - cx) + HEADINGS[best * 2 + 1] * (ty - cy)) * (best % 2 == 0 ? 7 : 5)) {
                            best = d;
                        }
                    }
                    int turn = (best - subVariant + 8) % 8;
                    subVariant = (subVariant + (turn == 0 ? 0 : turn <= 4 ? 1 : 7)) % 8;
                }
                dx = HEADINGS[subVariant * 2] * 3;
                dy = HEADINGS[subVariant * 2 + 1] * 3;
                if (age % 40 == 20) {
                    state.addEntity(1, 81, cx - 2, cy - 2, dx * 32, dy * 32);
                }
                break;
            case 8:
                // Weaves down; at each turn it spins (startTick) and fans three shots.
                dy = 2;
                dx = age / 20 % 2 == 0 ? 2 * side : -2 * side;
                if (age % 20 == 0) {
                    startTick = state.spawnTick;
                    shoot(93, cx - 2, cy, 3, 15, 3);
                }
                break;
            case 9:
                // Stops at its line, spins out three aimed shots, then dives off the bottom.
                if (h % 10 == 5 && h < 30) {
                    startTick = state.spawnTick;
                    shoot(93, cx - 2, cy, 1, 0, 4);
                }
                dy = h >= 40 ? 5 : dy;
                break;
            case 10:
            case 11:
                // Stops at its line and unfolds its wings (variant 1); then fans five shots (10) or
                // fires from alternate wing tips (11); after a while it sinks off the bottom.
                if (h == 0 && variant == 0) {
                    variant = 1;
                    startTick = state.spawnTick;
                }
                if (h >= 6 && (kind == 10 ? h % 30 == 6 : h % 10 == 6)) {
                    shoot(91, kind == 10 ? cx - 2 : h % 20 == 6 ? x - 12 : x + 36, y + 24, kind == 10 ? 5 : 1, 15, 3);
                }
                dy = h > 120 ? 2 : dy;
                break;
            case 12:
                // Lumbers down, dropping shells from both engines and firing at the ship between.
                dy = 1;
                if (age % 20 == 0) {
                    state.addEntity(1, 92, x + 6, y + 36, 0, 80);
                    state.addEntity(1, 92, x + 49, y + 36, 0, 80);
                } else if (age % 20 == 10) {
                    shoot(81, cx - 2, y + 36, 1, 0, 3);
                }
                break;
            case 13:
                // Climbs up from below past the ship, fanning shots back at it.
                dy = -2;
                if (age % 25 == 0) {
                    shoot(92, cx - 2, cy, 3, 20, 3);
                }
                break;
            case 14:
                // Holds its line swaying, firing rings and aimed fans by turns, then sinks away.
                if (h >= 0) {
                    dx = h / 30 % 2 == 0 ? 1 : -1;
                    if (h % 40 == 10) {
                        ring(96, cx - 2, cy - 2, 2);
                    } else if (h % 40 == 30) {
                        shoot(95, cx - 2, cy, 3, 15, 4);
                    }
                    dy = h > 200 ? 2 : 0;
                }
                break;
            default:
                // Kind 15: a ground target carried down with the background, firing three-shot bursts.
                dy = state.renderer.scrollSpeed;
                if (age % 45 < 9 && age % 4 == 0) {
                    shoot(94, cx - 2, cy, 1, 0, 4);
                }
                break;
            }
        }
        x += dx;
        y += dy;
        if (x + width > 0 && x < state.screenWidth && y + height > 0 && y < state.screenHeight) {
            entered = true;
            return true;
        }
        // Off screen: gone for good once it has been on it (or if it never comes in).
        return !entered && age < 200;
    }

    /** Kinds 0 and 1: an aimed shot from the nose, its flash (variant 1) unless carrying a pick-up. */
    private void nose() {
        shoot(81, x + 12, y + 38, 1, 0, 3);
        if (variant == 0) {
            variant = 1;
        }
    }

    /** Drops the missile under the right wing, then the left (stage counts them); it lights five frames later. */
    private void dropMissile(int type) {
        if (stage > 0) {
            stage--;
            int i = state.addEntity(1, type, x + stage * 24, y + 12, 0, 32);
            if (i >= 0) {
                state.entities[i * 7 + 4] = -5;
                missiles[stage] = i;
            }
        }
    }

    /** Counts down the unlit missiles (lights all with now): a lit 35 flies straight down, a 39 at the ship. */
    private void lightMissiles(boolean now) {
        for (int k = 0; k < 2; k++) {
            int r = missiles[k] * 7;
            int[] m = state.entities;
            if (r < 0) {
                continue;
            }
            if (m[r] != 1 || m[r + 4] >= 0) {
                missiles[k] = -1;
            } else if (now || ++m[r + 4] == 0) {
                double d = Math.max(1, distance(m[r + 1] >> 5, m[r + 2] >> 5));
                m[r + 4] = 0;
                m[r + 3] = m[r + 5] == 35 ? 0 : (int) ((state.originX + 3 - (m[r + 1] >> 5)) * 192 / d);
                m[r + 6] = m[r + 5] == 35 ? 192 : (int) ((state.originY + 6 - (m[r + 2] >> 5)) * 192 / d);
                missiles[k] = -1;
            }
        }
    }

    /** Eight shots of a type from px, py, one each heading, speed px a frame. */
    private void ring(int type, int px, int py, int speed) {
        for (int d = 0; d < 16; d += 2) {
            int s = speed * (d % 4 == 0 ? 32 : 23);
            state.addEntity(1, type, px, py, HEADINGS[d] * s, HEADINGS[d + 1] * s);
        }
    }

    private void damageEnemy(int part, int damage) {
        int[] p = tracks[part];
        if (status != 0 || p[4] <= 0) {
            return;
        }
        p[4] -= damage;
        p[5] = state.frame;
        if (p[4] <= 0) {
            // drawEntities runs the blasts from hitFrame, counts the kill and ends the actor.
            status = 1;
            hitFrame = state.frame;
            state.addScore(ENEMY[kind * 4 + 3]);
            if (variant >= 2 && variant <= 4) {
                state.drop(variant, x + width / 2 - 7, y + height / 2 - 7);
            }
            lightMissiles(true);
        }
    }

    // ---- Bosses: kinds 16, 17, 18, 20, 21 and 22 ----

    /** Moves: stay, come in from above, sway, follow the ship's x, dive and come back, go home, follow then go home. */
    private static final int HOLD = 0, ENTER = 1, SWAY = 2, CHASE = 3, DIVE = 4, HOME = 5, SORTIE = 6;
    /** Attacks: a shot from each live part, a fan, a ring, flames, missiles, shells, a flame burst. */
    private static final int AIMED = 1, FAN = 2, RING = 3, FLAME = 4, MISSILE = 5, SHELL = 6, BURST = 7;
    /** Per boss (kinds 16, 17, 18, 20, 21, 22): rest y, entry speed, width, height, tracks rows. */
    private static final short[] BOSS = {
        14, 2, 46, 50, 4,
        6, 1, 82, 60, 4,
        2, 7, 160, 110, 2,
        10, 5, 50, 70, 1,
        4, 2, 68, 90, 1,
        4, 2, 68, 110, 1
    };
    /**
     * Per boss, its phases in the order the HP bar counts them down: first variant, number of parts,
     * then per part its x, y offset, width, height and hit points on Normal (halved on Easy).
     */
    private static final short[][] PHASES = {
        {0, 1, -18, 0, 85, 45, 6000, 3, 3, 0, 0, 49, 45, 5000, -18, 1, 21, 36, 3000, 46, 1, 21, 36, 3000},
        {0, 4, -37, 40, 25, 17, 2500, 1, 40, 25, 17, 2500, 56, 40, 25, 17, 2500, 94, 40, 25, 17, 2500,
            6, 1, 0, 0, 82, 40, 6000},
        {0, 2, 3, 62, 25, 17, 3000, 133, 62, 25, 17, 3000, 3, 1, 60, 0, 41, 63, 7000},
        {0, 1, 0, 0, 50, 55, 3000, 2, 1, 0, 0, 50, 55, 4000, 5, 1, 0, 0, 50, 55, 3500},
        {0, 1, -4, 5, 76, 30, 11000, 7, 1, -4, 5, 76, 30, 9000},
        {0, 1, -4, 5, 76, 30, 11000, 9, 1, -4, 5, 76, 30, 22000}
    };
    /**
     * Per boss, a row of 7 per variant: ticks it lasts (0: until in place), the next variant, the move,
     * then two attacks, each with its period in ticks.
     */
    private static final short[][] SCRIPT = {
        {0, 1, ENTER, 0, 0, 0, 0,
            80, 2, SWAY, AIMED, 16, FAN, 40,
            50, 1, HOLD, FLAME, 24, 0, 0,
            12, 4, HOME, 0, 0, 0, 0,
            24, 5, HOLD, 0, 0, 0, 0,
            90, 6, SWAY, FLAME, 30, AIMED, 12,
            36, 7, HOME, 0, 0, 0, 0,
            40, 8, SORTIE, RING, 20, AIMED, 14,
            30, 5, HOME, AIMED, 10, 0, 0},
        {0, 1, ENTER, 0, 0, 0, 0,
            64, 2, HOLD, SHELL, 16, 0, 0,
            60, 3, HOLD, MISSILE, 20, AIMED, 15,
            64, 1, SWAY, AIMED, 10, SHELL, 32,
            0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0,
            80, 7, SWAY, MISSILE, 16, FAN, 24,
            16, 6, HOLD, 0, 0, 0, 0},
        {32, 1, ENTER, 0, 0, 0, 0,
            84, 2, SWAY, AIMED, 10, RING, 21,
            50, 1, HOLD, FAN, 9, RING, 27,
            60, 4, SWAY, AIMED, 4, 0, 0,
            60, 3, CHASE, RING, 12, FAN, 20},
        {24, 1, ENTER, 0, 0, 0, 0,
            90, 1, SWAY, FAN, 20, AIMED, 10,
            50, 3, CHASE, AIMED, 6, 0, 0,
            45, 4, HOLD, RING, 15, 0, 0,
            40, 10, DIVE, FAN, 10, 0, 0,
            40, 6, SWAY, RING, 10, 0, 0,
            40, 7, CHASE, AIMED, 5, 0, 0,
            40, 8, DIVE, FAN, 8, 0, 0,
            30, 9, HOME, RING, 15, 0, 0,
            40, 5, SWAY, FAN, 6, AIMED, 9,
            20, 2, HOME, 0, 0, 0, 0},
        {0, 1, ENTER, 0, 0, 0, 0,
            60, 2, SWAY, FAN, 15, 0, 0,
            36, 3, HOLD, BURST, 2, 0, 0,
            40, 4, HOLD, RING, 10, 0, 0,
            50, 1, CHASE, AIMED, 8, 0, 0,
            0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0,
            50, 8, SWAY, BURST, 3, RING, 16,
            50, 7, CHASE, FLAME, 25, AIMED, 8},
        {0, 1, ENTER, 0, 0, 0, 0,
            36, 2, HOLD, BURST, 2, 0, 0,
            30, 3, HOLD, RING, 10, 0, 0,
            50, 4, SWAY, FLAME, 25, AIMED, 12,
            36, 5, HOLD, BURST, 2, FAN, 12,
            30, 6, HOLD, RING, 8, 0, 0,
            50, 7, CHASE, AIMED, 6, 0, 0,
            50, 8, SWAY, FAN, 10, 0, 0,
            40, 1, DIVE, FLAME, 20, 0, 0,
            50, 10, SWAY, FLAME, 20, RING, 16,
            50, 11, CHASE, BURST, 3, AIMED, 8,
            40, 9, DIVE, FAN, 6, 0, 0}
    };
    /** The shell type of stage 2: it flies as -32714 and bursts through -32709 to -32702. */
    private static final int SHELL_TYPE = -32714;
    private int boss, phasePos, lastTick, homeX;

    /** The boss comes in from above entry's y to its rest place at entry's x, and its music starts. */
    private void initBoss(short[] entry) {
        boss = kind - (kind > 19 ? 17 : 16);
        width = BOSS[boss * 5 + 2];
        height = BOSS[boss * 5 + 3];
        tracks = new int[BOSS[boss * 5 + 4]][6];
        homeX = x;
        if (kind == 16) {
            // variants 7 and 8 draw the side parts from this x
            tracks[3][5] = x;
        }
        active = true;
        lastTick = state.spawnTick;
        nextPhase();
        SoundManager.play(state.bossTrack(), true);
    }

    /** Runs the script once a stage tick (it stands still while a bomb stops the clock) and tends its projectiles. */
    private boolean tickBoss() {
        int ox = x, oy = y;
        if (state.spawnTick != lastTick) {
            lastTick = state.spawnTick;
            runScript();
        }
        int[] en = state.entities;
        for (int i = 0; i < en.length; i += 7) {
            if (en[i] != 1) {
                continue;
            }
            int type = en[i + 5];
            if (type == 42 || type == 45 || type == 46 || type == 47) {
                // flames stay on their nozzle and burn out after their state reaches 2
                en[i + 1] += x - ox << 5;
                en[i + 2] += y - oy << 5;
                if (++en[i + 4] > 1) {
                    en[i] = -1;
                }
            } else if (type == 36 || type == 37 || type == 102 || type == 103) {
                // missiles drop from the deck, then ignite at state 0; 37 steers to the ship
                if (++en[i + 4] == 0) {
                    en[i + 3] = type == 102 ? -40 : type == 103 ? 40 : 0;
                    en[i + 6] = 128;
                } else if (type == 37 && en[i + 4] > 0) {
                    en[i + 3] = Math.max(-64, Math.min(64, en[i + 3] + (state.originX << 5 > en[i + 1] ? 8 : -8)));
                }
            } else if (type == SHELL_TYPE) {
                if (--en[i + 4] <= 0) {
                    en[i + 5] = SHELL_TYPE + 5;
                    en[i + 3] = en[i + 6] = 0;
                }
            } else if (type > SHELL_TYPE && type <= SHELL_TYPE + 12) {
                if (type == SHELL_TYPE + 12) {
                    en[i] = -1;
                } else {
                    en[i + 5]++;
                }
            }
        }
        return true;
    }

    private void runScript() {
        short[] s = SCRIPT[boss];
        int r = variant * 7, e = state.spawnTick - startTick;
        if (s[r] > 0 && e >= s[r]) {
            int next = s[r + 1];
            if (kind == 16 && next == 6 && tracks[1][4] + tracks[2][4] <= 0) {
                // no side part left to drop
                next = 5;
            }
            setVariant(next);
            r = next * 7;
            e = 0;
        }
        if (move(s[r + 2], e, s[r]) && s[r] == 0) {
            setVariant(s[r + 1]);
        } else {
            for (int k = 3; k < 7; k += 2) {
                if (s[r + k] > 0 && e > 0 && e % s[r + k + 1] == 0) {
                    fire(s[r + k], e);
                }
            }
        }
        if (kind == 16) {
            sideParts(e);
        } else if (kind == 17 && variant == 7) {
            // image 219 rises from the bottom edge 18 px a tick and hurts the ship it passes
            int top = state.screenHeight - e * 18;
            if (Math.abs(state.originX + 3 - (state.screenWidth >> 1)) < 49 && state.originY + 12 > top && state.originY < top + 40) {
                state.hurtShip(10);
            }
        }
    }

    /** One step of a move; true once in place. */
    private boolean move(int mode, int e, int ticks) {
        int tx = homeX, ty = BOSS[boss * 5], speed = 2;
        if (mode == HOLD) {
            return true;
        } else if (mode == ENTER) {
            speed = BOSS[boss * 5 + 1];
        } else if (mode == SWAY) {
            tx += e / 40 % 2 == 0 ? 24 : -24;
            speed = 1;
        } else if (mode == CHASE || mode == SORTIE && e < ticks / 2) {
            tx = Math.max(homeX - 40, Math.min(homeX + 40, state.originX + 3 - width / 2));
        } else if (mode == DIVE && e < ticks / 2) {
            ty += 40;
        }
        x += Math.max(-speed, Math.min(speed, tx - x));
        y += Math.max(-speed, Math.min(speed, ty - y));
        return x == tx && y == ty;
    }

    private void fire(int mode, int e) {
        int k = 0;
        while (k < tracks.length - 1 && tracks[k][4] <= 0) {
            k++;
        }
        // the first live part is the main gun
        int[] t = tracks[k];
        int gx = x + t[0] + t[2] / 2, gy = y + t[1] + t[3];
        switch (mode) {
            case AIMED:
            case SHELL:
                for (k = 0; k < tracks.length; k++) {
                    t = tracks[k];
                    if (t[4] > 0) {
                        gx = x + t[0] + t[2] / 2;
                        gy = y + t[1] + t[3] / 2;
                        int i = shoot(mode == AIMED ? 81 : SHELL_TYPE, gx, gy, 1, 0, 3);
                        if (mode == SHELL && i >= 0) {
                            // bursts 24 px short of where the ship was
                            state.entities[i * 7 + 4] = (int) distance(gx, gy) / 3 - 8;
                        }
                    }
                }
                break;
            case FAN:
                shoot(91, gx, gy, 5, 15, 3);
                break;
            case RING:
                shoot(94, x + width / 2, y + height / 2, 12, 30, 2);
                break;
            case FLAME:
                if (kind != 16) {
                    // under the legs
                    launch(42, x - (kind - 21) * 3, y + (kind == 21 ? 74 : 94), -12, 0);
                    launch(45, x + (kind == 21 ? 59 : 62), y + (kind == 21 ? 74 : 94), -12, 0);
                } else if (variant < 3) {
                    // under the lower pieces, then under the side parts
                    launch(46, x - 2, y + 46, -20, 0);
                    launch(47, x + 41, y + 46, -20, 0);
                } else {
                    if (tracks[1][4] > 0) {
                        launch(46, x + tracks[1][0] + 13, y + tracks[1][1] + 44, -20, 0);
                    }
                    if (tracks[2][4] > 0) {
                        launch(47, x + tracks[2][0] - 3, y + tracks[2][1] + 44, -20, 0);
                    }
                }
                break;
            case MISSILE:
                launch(variant == 6 ? 102 : 36, x + 10, y + 50, -8, 16);
                launch(variant == 6 ? 103 : 37, x + 70, y + 50, -8, 16);
                break;
            case BURST:
                // while the cannon rises (kind 21 variant 2, kind 22 variants 1 and 4), only as the streaks show
                if ((kind == 21 ? variant != 2 : variant != 1 && variant != 4) || e >= 10 && e <= 30) {
                    // from the cannon's mouth
                    shoot(41, x + 93, y + 27, 3, 20, 4);
                }
                break;
        }
    }

    /** A record of a type at px, py falling dy with its state. */
    private void launch(int type, int px, int py, int st, int dy) {
        int i = state.addEntity(1, type, px, py, 0, dy);
        if (i >= 0) {
            state.entities[i * 7 + 4] = st;
        }
    }

    private double distance(int px, int py) {
        double ax = state.originX + 3 - px, ay = state.originY + 6 - py;
        return Math.sqrt(ax * ax + ay * ay);
    }

    /** Fires n shots of a type from px, py, step degrees apart around the line to the ship, speed px a frame; the last index. */
    private int shoot(int type, int px, int py, int n, int step, int speed) {
        double ax = state.originX + 3 - px, ay = state.originY + 6 - py, len = distance(px, py);
        if (len < 1) {
            ax = 0;
            ay = len = 1;
        }
        int i = -1;
        for (int k = 0; k < n; k++) {
            double a = Math.toRadians((k - (n - 1) / 2.0) * step), c = Math.cos(a), s = Math.sin(a);
            i = state.addEntity(1, type, px, py, (int) ((ax * c - ay * s) * speed * 32 / len), (int) ((ax * s + ay * c) * speed * 32 / len));
        }
        return i;
    }

    /** Kind 16's side parts (tracks 1 and 2) where drawEntities2 draws them: spread out, dropped, raised. */
    private void sideParts(int e) {
        int d = 29, dy = 20, base = 0;
        if (variant < 4) {
            d = 0;
            dy = 1;
        } else if (variant == 4 && e < 19) {
            d = e < 9 ? e : 9 + (e - 9) * 2;
            dy = e < 9 ? 1 : (e - 9) * 2;
        } else if (variant == 4 && e < 21) {
            dy = 24 - (e - 19) * 2;
        } else if (variant == 6 && e >= 15) {
            d += (e - 15) / 2;
            dy += (e - 15) * 6;
        } else if (variant >= 7) {
            base = tracks[3][5] - x;
            d = variant == 8 && e > 10 ? 39 - (e - 10) / 2 : 39;
            dy = variant == 8 && e > 10 ? 140 - (e - 10) * 6 : 140;
        }
        for (int k = 1; k < 3; k++) {
            if (tracks[k][4] > 0) {
                tracks[k][0] = k == 1 ? base - 18 - d : base + 46 + d;
                tracks[k][1] = dy;
            }
        }
    }

    private void setVariant(int v) {
        variant = v;
        startTick = state.spawnTick;
    }

    /** Starts the next phase of PHASES: its first variant, its parts and their hit points; false after the last. */
    private boolean nextPhase() {
        short[] p = PHASES[boss];
        if (phasePos >= p.length) {
            return false;
        }
        int n = p[phasePos + 1];
        for (int k = 0; k < n; k++) {
            for (int j = 0; j < 5; j++) {
                tracks[k][j] = p[phasePos + 2 + k * 5 + j];
            }
            if (state.renderer.canvas.difficulty == 0) {
                tracks[k][4] /= 2;
            }
        }
        setVariant(p[phasePos]);
        phasePos += 2 + n * 5;
        return true;
    }

    /** A part loses hit points; the last part of the last phase destroys the boss into its great blast. */
    private void damageBoss(int part, int damage) {
        int[] t = tracks[part];
        if (t[4] <= 0 || status != 0) {
            return;
        }
        t[5] = state.frame;
        if ((t[4] -= damage) > 0) {
            return;
        }
        t[4] = 0;
        state.blast(x + t[0] + t[2] / 2, y + t[1] + t[3] / 2);
        for (int k = 0; k < tracks.length; k++) {
            if (tracks[k][4] > 0) {
                return;
            }
        }
        if (!nextPhase()) {
            status = 1;
            hitFrame = state.frame;
        }
    }
}
