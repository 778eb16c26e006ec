import java.io.IOException;
import java.io.InputStream;

/**
 * The state of one game: the ship, the actors, the projectile records, the pick-ups and the
 * stage's spawn table and background. EntityRenderer draws it and calls tick() once a frame in
 * play.
 * Records: tick() moves each by dx, dy and frees it 64 px off the screen; type 26 counts its state
 * 0 to 6 and ends. The ship's (owner 0) are shots 1-9 (3 sizes x left, straight, right), rockets
 * 10/11, homing missiles -32700.. (offset the age, state the target slot), beams 23 > 22 > 21 and
 * 25, and the Ultra Bomb's blasts -32656.. (offset the age). Shots take 8-12 hit points, rockets
 * 20, missiles 16, beams 8 (21) or 16 (25) a frame, bomb blasts 40 a frame from every part on
 * screen. An enemy's bullet (81-96, 35/39, 36/37/102/103, -32714..-32710) takes 10 energy and
 * ends; flames, bars and bursts (41, 42/45 and 46/47 while drawn, 26, -32709..-32702) take 3 a
 * frame.
 */
public final class GameState {
    public EntityRenderer renderer;
    public int frame;
    public int spawnTick;
    public int stage;
    public int level;
    public int hitTimer;
    public int screenWidth, screenHeight;
    public Actor[] actors = new Actor[20];
    /** 100 records of 7: [0] -1 free, 0 the ship's, 1 an enemy's; [1] x, [2] y in 1/32 px; [3] dx; [4] state; [5] type; [6] dy. */
    public int[] entities = new int[700];
    /** 20 records of 5: type (-1 free), x, y, dx, dy in px. */
    public short[] items = new short[100];
    /** 4 shorts an entry: kind, x, y or a parameter, spawnTick; sorted by spawnTick, the boss last. */
    public short[] spawnTable;
    public int spawnIndex;
    public int spawnedCount;
    public int destroyedCount;
    public int lives;
    public int bombs;
    public int coinCount;
    public int flashTick;
    public int originX, originY;
    public int credits;
    public int pauseIndex;
    public int loadIndex;
    public int survivors;
    public int flags;
    public int lastMark = -1;
    public int xTableStage;

    /** Strip images of each stage from the bottom up; the last one repeats. */
    static final byte[][] STRIPS = { { 1, 2, 2, 2, 3 }, { 4 }, { 1, 3, 3, 3, 2 }, { 5, 6 }, { 7, 8 }, { 9, 10 } };
    /** Per stage: paint's step as an index of stripSteps, and the HP bar's margin. */
    static final byte[] STEPS = { 9, 0, 0, 5, 7, 3 }, MARGINS = { 20, 20, 50, 40, 40, 40 };
    /** Move bits of the keys -1 to -4, then '1' to '9': 1 up, 2 down, 0x10 left, 0x20 right. */
    static final byte[] PAD = { 1, 2, 0x10, 0x20, 0x11, 1, 0x21, 0x10, 0, 0x20, 0x12, 2, 0x22 };
    /** Smash, levels 1 to 4: type, x from originX, dx in px a frame. */
    static final byte[][] VOLLEYS = { { 2, -2, 0, 2, 5, 0 }, { 5, -3, 0, 5, 4, 0, 1, -6, -3, 3, 9, 3 },
            { 8, -4, 0, 8, 3, 0, 4, -7, -3, 6, 8, 3 },
            { 8, -4, 0, 8, 3, 0, 7, -8, -3, 9, 8, 3, 4, -10, -6, 6, 10, 6 } };
    /** Laser, levels 5 to 8: type, x from originX. */
    static final byte[][] BEAMS = { { 21, 1 }, { 21, -4, 21, 6 }, { 25, -2 }, { 25, -2, 21, -9, 21, 11 } };
    /** Width and height of the bursts that drawSprites shows for offsets 5 to 12 of -32714... */
    static final byte[] BURSTS = { 59, 33, 41, 41, 27, 51, 37, 36, 35, 21, 25, 25, 15, 25, 17, 17 };
    private int beamLevel;
    private int bx, by, bw, bh;

    public GameState(EntityRenderer renderer) {
        this.renderer = renderer;
    }

    /** Sets up the stage that canvas.level names; a new game also gets its ships and credits. */
    public void initialize() {
        EntityRenderer e = renderer;
        GameCanvas c = e.canvas;
        stage = c.level;
        spawnTable = table("/stage" + stage + ".txt");
        frame = spawnTick = spawnIndex = spawnedCount = destroyedCount = survivors = hitTimer = 0;
        flashTick = xTableStage = flags = beamLevel = 0;
        lastMark = -1;
        actors = new Actor[20];
        for (int i = 0; i < 700; i += 7) {
            entities[i] = -1;
        }
        for (int i = 0; i < 100; i += 5) {
            items[i] = -1;
        }
        originX = (screenWidth - 23 >> 1) + 8;
        originY = screenHeight - 17;
        if (lives == 0) {
            lives = 3;
            bombs = 2;
            coinCount = 100;
            level = 1;
            c.creditMode = c.difficulty == 0 ? 0 : 1;
            credits = 3;
        }
        int n = spawnTable.length / 4;
        e.scrollOffset = 0;
        if (c.gameMode == 2) {
            // Boss Rush: the boss is next, the HP bar fills first, the background is the boss's.
            spawnIndex = n - 1;
            e.scrollOffset = spawnTick = spawnTable[n * 4 - 1] - MARGINS[stage - 1];
        }
        byte[] s = STRIPS[stage - 1];
        e.stripY = new int[s.length];
        e.stripImages = new int[s.length];
        for (int k = 0, y = screenHeight; k < s.length; k++) {
            e.stripImages[k] = s[k];
            e.stripY[k] = y -= c.getLoader().get(s[k]).getHeight();
        }
        e.cursor = 3;
        e.scrollSpeed = 1;
        e.clearFrame = -1;
        e.activeEffects = 0;
        scroll();
    }

    private static short[] table(String name) {
        short[] t = new short[1024];
        int n = 0;
        try {
            InputStream in = GameState.class.getResourceAsStream(name);
            for (int ch, v = 0, sign = 1, digits = 0;;) {
                ch = in.read();
                if (ch == '-') {
                    sign = -1;
                } else if (ch >= '0' && ch <= '9') {
                    v = v * 10 + ch - '0';
                    digits++;
                } else {
                    if (digits > 0) {
                        if (n == t.length) {
                            short[] g = new short[n * 2];
                            System.arraycopy(t, 0, g, 0, n);
                            t = g;
                        }
                        t[n++] = (short) (sign * v);
                    }
                    if (ch < 0) {
                        break;
                    }
                    v = digits = 0;
                    sign = 1;
                }
            }
            in.close();
        } catch (IOException ex) {
            throw new RuntimeException(name);
        }
        short[] r = new short[n];
        System.arraycopy(t, 0, r, 0, n);
        return r;
    }

    /** Moves the renderer's cursor past the strips that have scrolled off the bottom. */
    private void scroll() {
        EntityRenderer e = renderer;
        int n = e.stripY.length, step = e.stripSteps[STEPS[stage - 1]];
        while (frame * e.scrollSpeed + e.scrollOffset + (e.cursor - 3 < n ? e.stripY[e.cursor - 3]
                : e.stripY[n - 1] - step * (e.cursor - 2 - n)) >= screenHeight) {
            e.cursor++;
        }
    }

    /** The ship flies, fires and can bomb: after the intro, alive, not bombing, no stage clear. */
    private boolean live() {
        return renderer.phase == 1 && frame > 65 && coinCount > 0 && hitTimer == 0 && flashTick >= 0;
    }

    public void tick() {
        if (hitTimer > 0 && --hitTimer < 36 && hitTimer > 25) {
            // The dash of the Ultra Bomb: every part on screen is hit, blasts all over.
            part(0, 0, screenWidth, screenHeight, 40);
            addEntity(0, -32656, GameCanvas.randomInt(screenWidth - 11), GameCanvas.randomInt(screenHeight - 40), 0, 0);
            addEntity(0, -32656, GameCanvas.randomInt(screenWidth - 11), GameCanvas.randomInt(screenHeight - 40), 0, 0);
        }
        if (live()) {
            originX = Math.max(8, Math.min(screenWidth - 15, originX + ((flags & 0x20) != 0 ? 5 : 0) - ((flags & 0x10) != 0 ? 5 : 0)));
            originY = Math.max(5, Math.min(screenHeight - 17, originY + ((flags & 2) != 0 ? 5 : 0) - ((flags & 1) != 0 ? 5 : 0)));
        }
        for (int i = 0; i < actors.length; i++) {
            if (actors[i] != null && actors[i].status == 0 && actors[i].hitFrame == 0 && !actors[i].tick()) {
                actors[i] = null;
                spawnedCount--;
            }
        }
        fire();
        for (int r = 0; r < 700; r += 7) {
            int t = entities[r + 5];
            if (entities[r] < 0) {
                continue;
            }
            if (entities[r] == 0 && t > 20 && t < 26 && t != 24) {
                beam(r, t);
                continue;
            }
            int x = (entities[r + 1] += entities[r + 3]) >> 5, y = (entities[r + 2] += entities[r + 6]) >> 5;
            if (x < -64 || x > screenWidth + 64 || y < -64 || y > screenHeight + 64 || t == 26 && ++entities[r + 4] > 6
                    || t >= -32657 && t < -32645 && ++entities[r + 5] == -32645) {
                entities[r] = -1;
                continue;
            }
            if (t >= -32700 && t < -32657) {
                home(r);
            }
            int d = box(r);
            if (d == 0) {
                continue;
            }
            if (entities[r] == 0) {
                int p = part(bx, by, bw, bh, 0);
                if (p >= 0) {
                    actors[p >> 8].damage(p & 255, d);
                    blast(bx + bw / 2, by);
                    entities[r] = -1;
                }
            } else if (overlap(bx, by, bw, bh, originX - 2, originY, 11, 12) && !safe()) {
                hurtShip(d);
                if (d > 3) {
                    blast(bx + bw / 2, by + bh / 2);
                    entities[r] = -1;
                }
            }
        }
        if (part(originX - 2, originY, 11, 12, 0) >= 0) {
            hurtShip(5);
        }
        for (int i = 0; i < 100; i += 5) {
            if (items[i] < 0) {
                continue;
            }
            int x = items[i + 1] += items[i + 3], y = items[i + 2] += items[i + 4];
            if (x < 0 || x > screenWidth - 14) {
                items[i + 1] = (short) (x = x < 0 ? 0 : screenWidth - 14);
                items[i + 3] = (short) -items[i + 3];
            }
            if (y < 0 && items[i + 4] < 0) {
                items[i + 4] = (short) -items[i + 4];
            }
            if (frame % 2 == 0) {
                // Slows down to a drift of 1 px a frame downwards.
                items[i + 3] -= items[i + 3] > 0 ? 1 : items[i + 3] < 0 ? -1 : 0;
                items[i + 4] += items[i + 4] < 1 ? 1 : items[i + 4] > 1 ? -1 : 0;
            }
            if (y > screenHeight) {
                items[i] = -1;
            } else if (live() && overlap(x, y, 14, 15, originX - 8, originY - 5, 23, 22)) {
                switch (items[i]) {
                case 1:
                    survivors++;
                    break;
                case 2:
                    if ((level & 3) != 0) {
                        level++;
                    }
                    break;
                case 3:
                    coinCount = Math.min(100, coinCount + 50);
                    break;
                case 4:
                    bombs = Math.min(5, bombs + 1);
                    break;
                }
                items[i] = -1;
            }
        }
        scroll();
        if (frame == 65) {
            music();
        }
    }

    /** Auto-fire: Smash volleys at levels 1 to 4, the Laser's beams at 5 to 8 while the ship flies. */
    private void fire() {
        boolean on = live();
        int want = on && level > 4 ? level : 0, beams = 0;
        for (int r = 280; r < 700; r += 7) {
            if (entities[r] == 0 && entities[r + 5] > 20 && entities[r + 5] < 26 && entities[r + 5] != 24) {
                if (want == beamLevel) {
                    beams++;
                } else {
                    entities[r] = -1;
                }
            }
        }
        beamLevel = want;
        for (int j = 0; beams == 0 && want > 0 && j < BEAMS[want - 5].length; j += 2) {
            // Narrow beams start as the short pieces 23 and 22; [3] holds the x from originX.
            byte[] b = BEAMS[want - 5];
            int i = addEntity(0, b[j] == 21 ? 23 : 25, originX + b[j + 1], originY - 5, 0, 0);
            if (i >= 0) {
                entities[i * 7 + 3] = b[j + 1];
            }
        }
        if (!on || level > 4 || frame % 3 != 0) {
            return;
        }
        byte[] v = VOLLEYS[level - 1];
        for (int j = 0; j < v.length; j += 3) {
            addEntity(0, v[j], originX + v[j + 1], originY - 12, v[j + 2] * 32, -512);
        }
        if (level > 2 && frame % 6 == 0) {
            addEntity(0, 10, originX - 9, originY - 6, 0, -288);
            addEntity(0, 11, originX + 11, originY - 6, 0, -288);
        }
        if (level > 3 && frame % 12 == 0) {
            addEntity(0, -32700, originX - 6, originY, -64, -224);
            addEntity(0, -32700, originX + 12, originY, 64, -224);
        }
    }

    /** A beam follows the ship; its head rises to the top or stops at the lowest part over it. */
    private void beam(int r, int t) {
        int x = originX + entities[r + 3], w = t == 25 ? 11 : 5, top = originY - 5;
        int y = Math.max((entities[r + 2] >> 5) - 24, 0), p = part(x, 0, w, top, 0);
        if (t == 22 || t == 23) {
            entities[r + 5]--;
        }
        if (p >= 0) {
            Actor a = actors[p >> 8];
            int[] k = a.tracks[p & 255];
            int b = Math.min(a.y + k[1] + k[3], top);
            if (b >= y) {
                y = b;
                a.damage(p & 255, w == 11 ? 16 : 8);
                if (frame % 3 == 0) {
                    blast(x + w / 2, y);
                }
            }
        }
        entities[r + 1] = x << 5;
        entities[r + 2] = y << 5;
    }

    /** A homing missile steers for 42 frames towards the lowest live actor on screen (its state). */
    private void home(int r) {
        if (entities[r + 5] == -32658) {
            return;
        }
        entities[r + 5]++;
        int s = entities[r + 4];
        if (s < 0 || actors[s] == null || actors[s].status != 0) {
            s = entities[r + 4] = part(0, 0, screenWidth, originY, 0) >> 8;
        }
        if (s >= 0) {
            int[] k = actors[s].tracks[0];
            entities[r + 3] = Math.max(-192, Math.min(192, entities[r + 3] + (actors[s].x + k[0] + k[2] / 2 > entities[r + 1] >> 5 ? 32 : -32)));
        }
    }

    /** Sets bx, by, bw, bh to record r's hit box in px, as drawn; returns its damage, 0 for none. */
    private int box(int r) {
        int t = entities[r + 5], s = entities[r + 4], d = 10;
        bx = entities[r + 1] >> 5;
        by = entities[r + 2] >> 5;
        bw = 5;
        bh = 12;
        if (t > 0 && t < 10) {
            bw = 6;
            d = 8 + (t - 1) / 3 * 2;
        } else if (t == 10 || t == 11 || t >= -32700 && t < -32657) {
            bw = 10;
            bh = 14;
            d = t > 0 ? 20 : 16;
        } else if (t == 36 || t == 37 || t == 102 || t == 103) {
            by -= 4;
        } else if (t > 80 && t < 97) {
            bw = bh = 5;
        } else if (t == 41) {
            bx -= 2;
            bw = 13;
            bh = 14;
            d = 3;
        } else if ((t == 42 || t == 45) && s < 0 || (t == 46 || t == 47) && s < 0 && s > -9) {
            // Burning bars reach the bottom of the screen.
            by += t < 46 ? 10 : 5;
            bw = t < 46 ? 9 : 10;
            bh = screenHeight;
            d = 3;
        } else if (t == 26) {
            bw = renderer.widths[s];
            bh = renderer.heights[s];
            bx += 17 - bw >> 1;
            by += 19 - bh >> 1;
            d = 3;
        } else if (t >= -32714 && t < -32709) {
            bx += 3;
            by += 5;
            bw = bh = 6;
        } else if (t >= -32709 && t < -32701) {
            int o = (t + 32709) * 2, push;
            bw = BURSTS[o];
            bh = BURSTS[o + 1];
            push = (bw + bh) / 2 - 17;
            bx += (11 - bw >> 1) + (bx > screenWidth / 2 ? push : -push);
            by += (16 - bh >> 1) - push;
            d = 3;
        } else if (t != 35 && t != 39) {
            // 35 and 39, missiles, keep the first box; other types don't hit.
            d = 0;
        }
        return d;
    }

    /**
     * The lowest live part of a drawn actor overlapping the box, as slot << 8 | part, or -1; with
     * damage > 0, every such part takes that damage instead.
     */
    private int part(int x, int y, int w, int h, int damage) {
        int found = -1, bottom = Integer.MIN_VALUE;
        for (int i = 0; i < actors.length; i++) {
            Actor a = actors[i];
            for (int k = 0; a != null && a.status == 0 && k < a.tracks.length; k++) {
                int[] p = a.tracks[k];
                if (p[4] > 0 && overlap(x, y, w, h, a.x + p[0], a.y + p[1], p[2], p[3])) {
                    if (damage > 0) {
                        a.damage(k, damage);
                    } else if (a.y + p[1] + p[3] > bottom) {
                        bottom = a.y + p[1] + p[3];
                        found = i << 8 | k;
                    }
                }
            }
        }
        return found;
    }

    private static boolean overlap(int x, int y, int w, int h, int x2, int y2, int w2, int h2) {
        return x < x2 + w2 && x2 < x + w && y < y2 + h2 && y2 < y + h;
    }

    /** The ship can't be hurt: not flying, or blinking after a respawn. */
    private boolean safe() {
        return !live() || frame - flashTick <= 25;
    }

    /** Plays the stage's track, or the shared one once the boss is out. */
    private void music() {
        SoundManager.play(spawnIndex >= spawnTable.length / 4 ? bossTrack() : stage, true);
    }

    /** The track that the stage shares with its neighbour and plays once its boss is out: 7 to 9. */
    public int bossTrack() {
        return 7 + (stage - 1) / 2;
    }

    public void onGameOver() {
        SoundManager.stop();
        saveScore(0);
    }

    /** Makes the score lastScore, puts it in place of the lowest high score if higher, raises the progress byte. */
    private void saveScore(int progress) {
        GameCanvas c = renderer.canvas;
        int s = c.lastScore = c.score, low = 0;
        byte[] r = Storage.load("FM", 1);
        for (int i = 1; i < 9; i++) {
            if (score(r, i) < score(r, low)) {
                low = i;
            }
        }
        if (s > score(r, low)) {
            for (int b = 0; b < 4; b++) {
                r[low * 4 + b] = (byte) (s >> 24 - 8 * b);
            }
        }
        if (r[36] < progress) {
            r[36] = (byte) progress;
        }
        Storage.save("FM", 1, r);
    }

    private static int score(byte[] r, int i) {
        return Storage.toInt(r[i * 4], r[i * 4 + 1], r[i * 4 + 2], r[i * 4 + 3]);
    }

    /** Keeps flags as the move keys go down and up; lastMark is the frame a sideways move began. */
    private void keys(int key, boolean down) {
        int b = key < 0 && key > -5 ? PAD[-key - 1] : key > '0' && key <= '9' ? PAD[key - '1' + 4] : 0;
        flags = down ? flags | b : flags & ~b;
        if ((flags & 0x30) == 0) {
            lastMark = -1;
        } else if (lastMark < 0) {
            lastMark = frame;
        }
    }

    /** Leaves the game for the main menu; Resume Game loads it again. */
    private void leave() {
        GameCanvas c = renderer.canvas;
        c.loadState = 0;
        c.resourcesLoaded = false;
        Screen.reset();
        c.setState((byte) 3);
    }

    /** A key went down. */
    public void deselectItem(int key) {
        EntityRenderer e = renderer;
        GameCanvas c = e.canvas;
        int[] prompt = e.slots[e.slots.length - 1];
        boolean select = key == -5 || key == '5' || key == -6;
        switch (e.phase) {
        case 1:
            keys(key, true);
            if (key == '#') {
                level += level > 4 ? -4 : 4;
            } else if (key == '0' && bombs > 0 && live()) {
                bombs--;
                hitTimer = 40;
            } else if (key == -7) {
                e.phase = 5;
                c.gameState = 6;
                pauseIndex = flags = 0;
                lastMark = -1;
                SoundManager.stop();
            } else if (key == -6) {
                c.gameState = 7;
                leave();
            }
            break;
        case 2:
            // Once the score screen shows its total, the bonuses join the score.
            if (frame - e.clearFrame > 92 + survivors + (survivors == 0 ? -8 : 0) + (destroyedCount == 0 ? -16 : 0)) {
                addScore(lives * 30000 + bombs * 30000 + survivors * 1000 + 100 * destroyedCount / (spawnTable.length / 4) * 1000);
                if (stage < 6) {
                    c.level++;
                    initialize();
                    e.phase = 0;
                    loadIndex = c.loadState = 0;
                    c.resourcesLoaded = false;
                } else {
                    saveScore(c.difficulty);
                    c.setState((byte) 8);
                }
            }
            break;
        case 3:
            if (key == -3 || key == '4' || key == -4 || key == '6') {
                prompt[1] = key == -3 || key == '4' ? 0 : 1;
            } else if (select && prompt[2] > 5 && prompt[1] == 0) {
                if (c.creditMode != 0) {
                    credits--;
                }
                c.score = 0;
                // drawPlayer's respawn takes one of these and refills energy and bombs.
                lives = 4;
                e.phase = 1;
                music();
            } else if (select && prompt[2] > 5) {
                e.phase = 4;
                prompt[2] = 0;
            }
            break;
        case 4:
            if (prompt[2] > 5) {
                c.setState((byte) 10);
            }
            break;
        case 5:
            if (key == -1 || key == '2') {
                pauseIndex = Math.max(0, pauseIndex - 1);
            } else if (key == -2 || key == '8') {
                pauseIndex = Math.min(2, pauseIndex + 1);
            } else if (key == -7 || select && pauseIndex == 0) {
                e.phase = 1;
                c.gameState = 1;
                music();
            } else if (select && pauseIndex == 1) {
                c.gameState = 6;
                c.setState((byte) 4);
            } else if (select) {
                c.gameState = 7;
                leave();
            }
            break;
        }
    }

    /** A key came up. */
    public void selectItem(int key) {
        keys(key, false);
    }

    /** Adds an entity record at x, y (px) moving dx, dy (1/32 px a frame); returns its index or -1. The ship's take 40 to 99. */
    public int addEntity(int owner, int type, int x, int y, int dx, int dy) {
        for (int i = owner == 0 ? 40 : 0; i < 100; i++) {
            int r = i * 7;
            if (entities[r] == -1) {
                entities[r] = owner;
                entities[r + 1] = x << 5;
                entities[r + 2] = y << 5;
                entities[r + 3] = dx;
                entities[r + 4] = 0;
                entities[r + 5] = type;
                entities[r + 6] = dy;
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds to canvas.score, capped at 9999999; no extra ship on the add that reaches the cap. An
     * extra ship comes each time the score crosses 1,000,000, 3,000,000, 5,000,000 and so on: 900,000
     * + 200,000 gives (1,900,000) / 2,000,000 = 0 before and (2,100,000) / 2,000,000 = 1 after.
     */
    public void addScore(int points) {
        GameCanvas c = renderer.canvas;
        int before = c.score;
        if ((c.score += points) >= 9999999) {
            c.score = 9999999;
        } else if ((before + 1000000) / 2000000 != (c.score + 1000000) / 2000000) {
            lives++;
        }
    }

    /** Drops pick-up type (1 coin, 2 weapon, 3 energy, 4 bomb) at x, y (px). */
    public void drop(int type, int x, int y) {
        for (int i = 0; i < 100; i += 5) {
            if (items[i] < 0) {
                items[i] = (short) type;
                items[i + 1] = (short) x;
                items[i + 2] = (short) y;
                items[i + 3] = (short) (GameCanvas.randomInt(5) - 2);
                items[i + 4] = -3;
                return;
            }
        }
    }

    /**
     * Shows a small blast in the renderer's slots, centred on x, y (px). The newest goes first, so
     * the oldest is always the last live row, the one drawEntities ends by lowering activeEffects.
     */
    public void blast(int x, int y) {
        EntityRenderer e = renderer;
        if (e.activeEffects < e.slots.length - 1) {
            int[] s = e.slots[e.activeEffects];
            System.arraycopy(e.slots, 0, e.slots, 1, e.activeEffects++);
            e.slots[0] = s;
            s[0] = frame;
            s[1] = x - 8;
            s[2] = y - 9;
        }
    }

    /** Takes energy from the ship, unless it is blinking or already destroyed. */
    public void hurtShip(int damage) {
        if (!safe() && (coinCount -= damage) <= 0) {
            coinCount = 0;
            flashTick = frame;
            SoundManager.vibrate();
        }
    }
}
