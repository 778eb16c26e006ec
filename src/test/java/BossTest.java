import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

/** Each boss in Boss Rush through the canvas's own loop: it comes in, fires through its phases, and bursts. */
public class BossTest extends GameTest {
    GameState state;
    Set<Integer> types = new HashSet<Integer>();
    Set<Integer> variants = new HashSet<Integer>();

    /** Starts stage n in Boss Rush and runs until its boss is there; it comes in from above. */
    Actor start(int stage, int difficulty) {
        canvas.difficulty = (byte) difficulty;
        canvas.gameMode = 2;
        canvas.gameState = 2;
        canvas.level = stage;
        canvas.setState((byte) 9);
        state = canvas.game.state;
        for (int n = 0; n < 2000; n++) {
            frames(1);
            for (Actor a : state.actors) {
                if (a != null && a.active) {
                    assertTrue(a.y < 0);
                    return a;
                }
            }
        }
        throw new AssertionError("no boss");
    }

    /** Runs n frames with the ship kept alive, noting the enemy record types and the boss's variants. */
    void run(Actor boss, int n) {
        types.clear();
        variants.clear();
        while (n-- > 0) {
            state.coinCount = 100;
            state.lives = 3;
            frames(1);
            variants.add(boss.variant);
            for (int i = 0; i < 700; i += 7) {
                if (state.entities[i] == 1) {
                    types.add(state.entities[i + 5]);
                }
            }
        }
    }

    /** Pixels of the HP bar's filled line, and what the boss's parts and its phases still to come give. */
    void bar(Actor boss, int rest, int total) {
        int hp = rest;
        for (int[] t : boss.tracks) {
            hp += t[4];
        }
        assertEquals(hp > 0 ? 98 * hp / total + 1 : 0, bar());
    }

    int bar() {
        int w = state.screenWidth;
        int[] row = new int[w];
        canvas.buffer.getRGB(row, 0, w, 0, state.screenHeight - 4, w, 1);
        int n = 0;
        for (int p : row) {
            n += (p & 0xffffff) == (-33427 & 0xffffff) ? 1 : 0;
        }
        return n;
    }

    /**
     * The boss of a stage goes through its phases: in each, the variants and attack types listed
     * show, the HP bar reads the hit points left of the total (the ship fires on its own), and its parts are destroyed; then it
     * bursts and its score is added.
     */
    void fight(int stage, int kind, int score, int[] left, int[] frames, int[][] phaseVariants, int[][] phaseTypes) {
        Actor boss = start(stage, 1);
        assertEquals(kind, boss.kind);
        for (int p = 0; p < frames.length; p++) {
            run(boss, frames[p]);
            for (int v : phaseVariants[p]) {
                assertTrue("variant " + v, variants.contains(v));
            }
            for (int t : phaseTypes[p]) {
                assertTrue("type " + t, types.contains(t));
            }
            bar(boss, left[p + 1], left[0]);
            // the parts of this phase, as GameState's hits would reach them
            int[] hp = new int[boss.tracks.length];
            for (int k = 0; k < hp.length; k++) {
                hp[k] = boss.tracks[k][4];
            }
            for (int k = 0; k < hp.length; k++) {
                boss.damage(k, hp[k]);
            }
        }
        assertEquals(1, boss.status);
        frames(1);
        bar(boss, 0, left[0]);
        int before = canvas.score;
        frames(130);
        assertEquals(before + score, canvas.score);
        assertTrue(state.flashTick < 0);
    }

    @Test
    public void stage1() {
        fight(1, 16, 100000, new int[] {17000, 11000, 0}, new int[] {200, 260},
            new int[][] {{0, 1, 2}, {3, 4, 5, 6, 7, 8}}, new int[][] {{81, 91, 46, 47}, {46, 47, 81, 94}});
    }

    @Test
    public void stage2() {
        fight(2, 17, 100000, new int[] {16000, 6000, 0}, new int[] {280, 120},
            new int[][] {{0, 1, 2, 3}, {6, 7}}, new int[][] {{-32714, -32702, 36, 37, 81}, {102, 103, 91}});
    }

    @Test
    public void stage3() {
        fight(3, 18, 200000, new int[] {13000, 7000, 0}, new int[] {200, 120},
            new int[][] {{0, 1, 2}, {3, 4}}, new int[][] {{81, 91, 94}, {81, 91, 94}});
    }

    @Test
    public void stage4() {
        fight(4, 20, 200000, new int[] {10500, 7500, 3500, 0}, new int[] {130, 170, 200},
            new int[][] {{0, 1}, {2, 3, 4, 10}, {5, 6, 7, 8, 9}}, new int[][] {{81, 91}, {81, 91, 94}, {81, 91, 94}});
    }

    @Test
    public void stage5() {
        fight(5, 21, 300000, new int[] {20000, 9000, 0}, new int[] {260, 110},
            new int[][] {{0, 1, 2, 3, 4}, {7, 8}}, new int[][] {{41, 81, 91, 94}, {41, 42, 45, 81, 94}});
    }

    @Test
    public void stage6() {
        fight(6, 22, 300000, new int[] {33000, 22000, 0}, new int[] {400, 150},
            new int[][] {{0, 1, 2, 3, 4, 5, 6, 7, 8}, {9, 10, 11}}, new int[][] {{41, 42, 45, 81, 91, 94}, {41, 42, 45, 81, 91, 94}});
    }

    /** On Easy the parts hold half their hit points and the bar still starts full. */
    @Test
    public void easyHalvesHitPoints() {
        Actor boss = start(1, 0);
        run(boss, 60);
        assertTrue(boss.tracks[0][4] <= 3000);
        bar(boss, 5500, 8500);
    }
}
