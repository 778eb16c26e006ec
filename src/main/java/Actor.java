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

    private void initEnemy(short[] entry) {
        tracks = new int[1][6];
    }

    private boolean tickEnemy() {
        return true;
    }

    private void damageEnemy(int part, int damage) {
    }

    // ---- Bosses: kinds 16, 17, 18, 20, 21 and 22 ----

    private void initBoss(short[] entry) {
        tracks = new int[1][6];
        active = true;
    }

    private boolean tickBoss() {
        return true;
    }

    private void damageBoss(int part, int damage) {
    }
}
