/**
 * The state of one game: the ship, the actors, the projectiles, the pick-ups and the stage's
 * spawn table and background. EntityRenderer draws it and calls tick() once a frame in play.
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

    public GameState(EntityRenderer renderer) {
        this.renderer = renderer;
    }

    public void initialize() {
    }

    public void tick() {
    }

    public void onGameOver() {
    }

    /** A key went down. */
    public void deselectItem(int key) {
    }

    /** A key came up. */
    public void selectItem(int key) {
    }

    /** Adds an entity record at x, y (px) moving dx, dy (1/32 px a frame); returns its index or -1. */
    public int addEntity(int owner, int type, int x, int y, int dx, int dy) {
        return -1;
    }

    /** Adds to canvas.score, capped at 9999999, with an extra ship each 2,000,000 from 1,000,000. */
    public void addScore(int points) {
    }

    /** Drops pick-up type (1 coin, 2 weapon, 3 energy, 4 bomb) at x, y (px). */
    public void drop(int type, int x, int y) {
    }

    /** Shows a small blast in the renderer's slots at x, y (px). */
    public void blast(int x, int y) {
    }

    /** Takes energy from the ship, unless it is blinking or already destroyed. */
    public void hurtShip(int damage) {
    }
}
