/*
 * Drives the canvas loop in New Game mode on Normal and swaps in one-entry spawn tables so the
 * renderer spawns a chosen kind at a chosen place. What happens is then read from GameState's 20
 * actor slots and its 700-short record array: 100 records of 7 shorts, where short 0 is 0 for the
 * ship's records and 1 for enemy fire, and short 5 holds the type. The tests check the stage
 * tables' layout and each kind's movement, fire and poses. They also check hit blinking, scores
 * and blasts, carrier drops and the retreat trigger.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

/** Enemies of kinds 0-15 and the trigger 19, spawned by EntityRenderer from the stage tables, run by GameState. */
public class EnemyTest extends GameTest {
    GameState state;
    Set<Integer> types = new HashSet<Integer>();
    Set<Integer> poses = new HashSet<Integer>();
    Set<Integer> places = new HashSet<Integer>();

    void start(int stage) {
        canvas.level = stage;
        canvas.gameMode = 1;
        canvas.difficulty = 1;
        canvas.gameState = 2;
        canvas.setState((byte) 9);
        state = canvas.game.state;
        // Waiting until frame 67 has the stage table loaded before a test reads it or replaces
        // spawnTable and spawnIndex.
        while (state.frame < 67) {
            frames(1);
        }
    }

    /** The actor of entry {kind, x, y} spawned by the renderer on the next tick. */
    Actor spawn(int kind, int x, int y) {
        // Entries are four shorts {kind, x, y, tick}. The chosen kind is due on the next tick, and
        // the second entry, a kind 16 due at tick 32000, is never reached within a test.
        state.spawnTable = new short[] {(short) kind, (short) x, (short) y, (short) (state.spawnTick + 1), 16, 0, 0, 32000};
        state.spawnIndex = 0;
        frames(1);
        for (Actor a : state.actors) {
            if (a != null && a.kind == kind) {
                return a;
            }
        }
        throw new AssertionError("not spawned: " + kind);
    }

    /** Runs frames with the ship kept alive and its shots taken away, noting enemy fire, poses and places; the frames the actor lived. */
    int run(Actor a, int n) {
        // The slot is taken once; the actor counts as alive only while that slot still holds this
        // same object.
        int slot = java.util.Arrays.asList(state.actors).indexOf(a), lived = 0;
        types.clear();
        poses.clear();
        places.clear();
        while (n-- > 0) {
            state.coinCount = 100;
            frames(1);
            for (int i = 0; i < 700; i += 7) {
                if (state.entities[i] == 1) {
                    types.add(state.entities[i + 5]);
                }
                // Ship records are marked -1 each frame, so the ship's shots never reach the enemy
                // under test.
                if (state.entities[i] == 0) {
                    state.entities[i] = -1;
                }
            }
            if (state.actors[slot] == a) {
                lived++;
                places.add(a.x * 1000 + a.y);
                // Kinds 6 and 7 report subVariant, and kinds 4 and 5 report tens of ticks since
                // spawning (37 ticks gives pose 3). Every other kind reports variant.
                poses.add(a.kind == 6 || a.kind == 7 ? a.subVariant : a.kind == 4 || a.kind == 5 ? (state.spawnTick - a.startTick) / 10 : a.variant);
            }
        }
        return lived;
    }

    @Test
    public void everyKindIsInAStageTableAndMovesFiresAndLeaves() {
        Set<Integer> kinds = new HashSet<Integer>();
        int[] bosses = {16, 17, 18, 20, 21, 22};
        int[] carriers = {128, 139, 167, 209, 239, 214};
        for (int n = 1; n <= 6; n++) {
            start(n);
            short[] t = state.spawnTable;
            // Index of the last entry; there are t.length / 4 entries.
            int last = t.length / 4 - 1;
            assertEquals(bosses[n - 1], t[last * 4]);
            assertTrue(last > carriers[n - 1]);
            // The carriers array gives, per stage, one entry index whose kind is 0 or 1.
            assertTrue(t[carriers[n - 1] * 4] < 2);
            assertTrue(t[last * 4 + 3] > 1800);
            for (int i = 0; i < last; i++) {
                kinds.add((int) t[i * 4]);
                // Short i*4+7 is the tick of entry i+1, so ticks never go down through the table.
                assertTrue(t[i * 4 + 3] <= t[i * 4 + 7]);
            }
        }
        for (int k = 0; k < 16; k++) {
            assertTrue("kind " + k, kinds.contains(k));
        }
        // Per kind: its entry, the enemy fire seen and the poses it goes through.
        int[][] entries = {{0, 74, 40}, {1, 74, -38}, {2, 74, 40}, {3, 40, -24}, {4, 76, -24}, {5, -24, 40}, {6, 74, -30},
            {7, 10, -16}, {8, 76, -22}, {9, 30, 40}, {10, 74, 30}, {11, 74, 30}, {12, 58, -40}, {13, 20, 208}, {14, 68, 30}, {15, 60, -40}};
        int[][] fire = {{35, 81}, {35, 81}, {39, 81}, {81}, {82}, {83}, {92}, {81}, {93}, {93}, {91}, {91}, {81, 92}, {92}, {95, 96}, {94}};
        int[][] seen = {{0, 1, 5}, {0, 1}, {5}, {0}, {0, 3, 4, 5, 9}, {0, 3, 4, 5, 9}, {0, 1, 2, 3, 4}, {6, 5},
            {0}, {1}, {0, 1}, {0, 1}, {0}, {0}, {0}, {0}};
        for (int k = 0; k < 16; k++) {
            // The ship is put back at x 80 before each spawn, so every kind meets the same ship
            // position.
            state.originX = 80;
            Actor a = spawn(k, entries[k][1], entries[k][2]);
            int lived = run(a, 400);
            // Fewer than 400 lived frames means the actor's slot stopped holding it within the
            // run.
            assertTrue("kind " + k + " left the screen", lived < 400);
            // Places are x*1000+y, so more than 20 distinct values means more than 20 distinct
            // positions.
            assertTrue("kind " + k + " moved", places.size() > 20);
            for (int t : fire[k]) {
                assertTrue("kind " + k + " fires " + t, types.contains(t));
            }
            for (int p : seen[k]) {
                assertTrue("kind " + k + " pose " + p, poses.contains(p));
            }
        }
    }

    @Test
    public void hitsBlinkAndDestroyWithScoreAndBlasts() {
        start(1);
        int[] kinds = {3, 0, 10};
        int[] scores = {100, 500, 1000};
        int[] blastFrames = {5, 8, 11};
        for (int i = 0; i < kinds.length; i++) {
            Actor a = spawn(kinds[i], 60, 20);
            // tracks[0][5] holds the frame of the part's last hit; a fresh actor must be at least
            // 5 frames past it.
            assertTrue(state.frame - a.tracks[0][5] >= 5);
            int hp = a.tracks[0][4];
            // Lines the ship up 3 pixels left of the actor's middle, so its own fire reaches the
            // actor.
            state.originX = a.x + a.width / 2 - 3;
            for (int n = 0; n < 100 && a.tracks[0][4] == hp; n++) {
                frames(1);
            }
            // hit in GameState.tick, before paint counts the frame on
            assertEquals(state.frame - 1, a.tracks[0][5]);
            assertEquals(0, a.status);
            int score = canvas.score, destroyed = state.destroyedCount;
            for (int n = 0; n < 600 && a.status == 0; n++) {
                // Refilled every frame, so enemy fire cannot end the ship while the actor is worn
                // down.
                state.coinCount = 100;
                frames(1);
            }
            assertEquals(state.frame - 1, a.hitFrame);
            assertEquals(score + scores[i], canvas.score);
            int slot = java.util.Arrays.asList(state.actors).indexOf(a);
            // The destroyed actor keeps its slot for its blast frames (5, 8 or 11 here), then the
            // next frame empties it and counts it destroyed.
            frames(blastFrames[i]);
            assertEquals(a, state.actors[slot]);
            frames(1);
            assertNull(state.actors[slot]);
            assertEquals(destroyed + 1, state.destroyedCount);
        }
    }

    @Test
    public void carriersDropTheirPickUpAndTheTriggerCallsARetreat() {
        start(3);
        // Indexes of stage 3 entries that spawn carriers.
        int[] indexes = {13, 91, 94};
        for (int i = 0; i < indexes.length; i++) {
            short[] t = state.spawnTable;
            state.spawnIndex = indexes[i];
            // One tick before the entry's own tick, so the next frame spawns it.
            state.spawnTick = t[indexes[i] * 4 + 3] - 1;
            frames(1);
            Actor carrier = null;
            for (Actor a : state.actors) {
                // A carrier is kind 0 or 1 with variant 2-4, and that variant is the pick-up type
                // it drops.
                if (a != null && a.kind < 2 && a.variant > 1 && a.variant < 5) {
                    carrier = a;
                }
            }
            int type = carrier.variant;
            // Waits up to 40 frames for the carrier to reach y 20 or be hit.
            for (int n = 0; n < 40 && carrier.y < 20 && carrier.status == 0; n++) {
                frames(1);
            }
            state.bombs = 1;
            press('0');
            frames(20);
            assertEquals(1, carrier.status);
            boolean dropped = false;
            // Items are 20 records of 5 shorts, and short 0 is the pick-up type.
            for (int k = 0; k < 100; k += 5) {
                dropped |= state.items[k] == type;
            }
            assertTrue("drops " + type, dropped);
            frames(30);
        }
        // The trigger: spawned, it sends a hovering enemy off at once, and is gone itself.
        Actor a = spawn(0, 20, 20);
        run(a, 30);
        // After 30 frames the hovering kind 0 is at stage 1.
        assertEquals(1, a.stage);
        Actor trigger = spawn(19, 0, 0);
        frames(1);
        // The trigger's actor is no longer in any slot one frame after it spawns.
        assertTrue(java.util.Arrays.asList(state.actors).indexOf(trigger) < 0);
        assertEquals(5, a.variant);
        assertTrue(run(a, 40) < 40);
        assertEquals(1, a.stage);
    }
}
