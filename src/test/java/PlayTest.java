/*
 * Plays stages through GameCanvas, EntityRenderer and GameState, writing GameState fields directly
 * to set up each case. coinCount is the ship's energy: 100 when full, lowered by hurtShip and
 * refilled on respawn. level is the weapon level 1-8, and originX and originY place the ship.
 * items holds 20 pick-ups of 5 shorts and entities holds 100 records of 7 shorts, where short 0 is
 * 0 for the ship's shots and 1 for enemy fire and short 5 is the type. The tests follow a stage
 * from loading through clear, game over, pause and the continue prompt.
 */
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

/** A stage played through GameCanvas, EntityRenderer and GameState: the ship, its weapons, bomb, pick-ups and lives. */
public class PlayTest extends GameTest {
    GameState state;

    /** Starts stage n of a new game (mode 1 New Game, 2 Boss Rush) and runs until the ship flies. */
    void start(int n, int mode, int difficulty) {
        canvas.level = n;
        canvas.gameMode = (byte) mode;
        canvas.difficulty = (byte) difficulty;
        canvas.gameState = 2;
        canvas.setState((byte) 9);
        state = canvas.game.state;
        // Bounded at 200 frames, and the ship must then be flying in phase 1.
        for (int i = 0; i < 200 && state.frame < 67; i++) {
            frames(1);
        }
        assertEquals(1, canvas.game.phase);
    }

    /** Stops spawning and clears the actors and the records. */
    void quiet() {
        // Puts spawnIndex past the last entry, so nothing more spawns.
        state.spawnIndex = state.spawnTable.length / 4;
        for (int i = 0; i < 20; i++) {
            state.actors[i] = null;
        }
        for (int i = 0; i < 700; i += 7) {
            state.entities[i] = -1;
        }
    }

    /** The types of the ship's records after n frames. */
    Set<Integer> shots(int n) {
        Set<Integer> types = new HashSet<Integer>();
        while (n-- > 0) {
            frames(1);
            for (int i = 0; i < 700; i += 7) {
                if (state.entities[i] == 0) {
                    types.add(state.entities[i + 5]);
                }
            }
        }
        return types;
    }

    Set<Integer> set(int... types) {
        Set<Integer> s = new HashSet<Integer>();
        for (int t : types) {
            s.add(t);
        }
        return s;
    }

    @Test
    public void shipMovesInEightDirectionsAndStaysOnScreen() {
        start(1, 1, 1);
        quiet();
        // Keypad digits and arrow codes, each paired with the direction in dx and dy; for example
        // '1' moves left and up, and -3 moves left.
        int[] keys = { '1', '2', '3', '4', '6', '7', '8', '9', -1, -2, -3, -4 };
        int[] dx = { -1, 0, 1, -1, 1, -1, 0, 1, 0, 0, -1, 1 };
        int[] dy = { -1, -1, -1, 0, 0, 1, 1, 1, -1, 1, 0, 0 };
        for (int k = 0; k < keys.length; k++) {
            state.originX = 88;
            state.originY = 100;
            canvas.keyPressed(keys[k]);
            frames(1);
            // The ship moves 5 pixels a frame in each axis.
            assertEquals(dx[k] * 5, state.originX - 88);
            assertEquals(dy[k] * 5, state.originY - 100);
            // lastMark keeps the frame a horizontal move began, and is -1 when the ship has no
            // horizontal motion.
            assertEquals(dx[k] != 0 ? state.frame - 1 : -1, state.lastMark);
            frames(60);
            // After 60 frames the ship is held at x 8 to screenWidth-15 and y 5 to
            // screenHeight-17.
            assertEquals(dx[k] < 0 ? 8 : dx[k] > 0 ? state.screenWidth - 15 : 88, state.originX);
            assertEquals(dy[k] < 0 ? 5 : dy[k] > 0 ? state.screenHeight - 17 : 100, state.originY);
            canvas.keyReleased(keys[k]);
            assertEquals(0, state.flags);
            assertEquals(-1, state.lastMark);
        }
    }

    @Test
    public void eachWeaponLevelFiresItsOwnShotsAndHashSwitches() {
        start(1, 1, 1);
        quiet();
        // The shot types each weapon level must show within 24 frames, compared as the shorts
        // stored in the records.
        int[][] types = { { 2 }, { 5, 1, 3 }, { 8, 4, 6, 10, 11 }, { 8, 7, 9, 4, 6, 10, 11, -32699 },
                { 21, 22 }, { 21, 22 }, { 25 }, { 25, 21, 22 } };
        for (int level = 1; level <= 8; level++) {
            state.level = level;
            Set<Integer> seen = shots(24);
            for (int t : types[level - 1]) {
                assertTrue(level + ": " + t, seen.contains(t));
            }
            // Only levels 5-8 fire type 21 or 25.
            assertEquals(level > 4, seen.contains(21) || seen.contains(25));
        }
        // beams follow the ship and reach the top
        state.originX = 40;
        frames(20);
        int wide = 0;
        for (int i = 0; i < 700; i += 7) {
            if (state.entities[i] == 0 && state.entities[i + 5] == 25) {
                // Record positions are stored shifted left by 5; with the ship at x 40 the beam
                // sits at x 38 and starts at y 0.
                assertEquals(38, state.entities[i + 1] >> 5);
                assertEquals(0, state.entities[i + 2] >> 5);
                wide++;
            }
        }
        assertEquals(1, wide);
        // a boss's great blast clears every record; the beam comes back
        quiet();
        // quiet cleared every record, and the beam is back after one frame.
        assertTrue(shots(1).contains(25));
        state.level = 3;
        // '#' switches level 3 to 7 and back, 4 apart.
        press('#');
        assertEquals(7, state.level);
        press('#');
        assertEquals(3, state.level);
        assertFalse(shots(4).contains(25));
    }

    @Test
    public void shotsAndBeamsHurtTheBossAndBlast() {
        // Boss Rush, where the boss of stage 1 takes actor slot 19.
        start(1, 2, 1);
        Actor boss = null;
        while (boss == null) {
            frames(1);
            boss = state.actors[19];
        }
        assertEquals(16, boss.kind);
        for (int level : new int[] { 1, 5 }) {
            state.level = level;
            int hp = boss.tracks[0][4];
            for (int i = 0; i < 150; i++) {
                state.coinCount = 100;
                // tracks[0][0] is the part's x offset and tracks[0][2] its width, so the ship
                // stays under the part's middle.
                state.originX = boss.x + boss.tracks[0][0] + boss.tracks[0][2] / 2;
                frames(1);
            }
            assertTrue(boss.tracks[0][4] < hp);
            // The last hit, kept in tracks[0][5], is under 5 frames old.
            assertTrue(state.frame - boss.tracks[0][5] < 5);
            assertTrue(canvas.game.activeEffects > 0);
        }
    }

    @Test
    public void ultraBombDashesBlastsAndHurtsEveryActorOnScreen() {
        start(1, 2, 1);
        // Waits for the boss to come on screen, y no longer negative.
        while (state.actors[19] == null || state.actors[19].y < 0) {
            frames(1);
        }
        Actor boss = state.actors[19];
        int hp = boss.tracks[0][4];
        // One press uses a bomb, here leaving 1, and sets hitTimer above 35.
        press('0');
        assertEquals(1, state.bombs);
        assertTrue(state.hitTimer > 35);
        frames(12);
        // Twelve frames on, a bomb record of type -32655 is among the ship's records.
        assertTrue(shots(1).contains(-32655));
        // While the bomb runs, hurtShip leaves the energy at 100.
        state.hurtShip(100);
        assertEquals(100, state.coinCount);
        frames(30);
        assertEquals(0, state.hitTimer);
        // The bomb took at least 400 hit points off the boss's first part.
        assertTrue(boss.tracks[0][4] <= hp - 400);
        press('0');
        press('0');
        assertEquals(0, state.bombs);
        frames(45);
        // With no bombs left, a press leaves hitTimer at 0.
        press('0');
        assertEquals(0, state.hitTimer);
    }

    @Test
    public void pickUpsDriftAndGiveTheirEffectOnTouch() {
        start(1, 1, 1);
        quiet();
        state.level = 4;
        state.coinCount = 40;
        int bombs = state.bombs;
        for (int type = 1; type <= 4; type++) {
            // Dropped at the ship's position less (8, 5), so each is touched on the next frame.
            // Together the four add one survivor, 50 energy and a bomb, and leave level 4
            // unchanged.
            state.drop(type, state.originX - 8, state.originY - 5);
            frames(1);
        }
        assertEquals(1, state.survivors);
        assertEquals(4, state.level);
        assertEquals(90, state.coinCount);
        assertEquals(bombs + 1, state.bombs);
        state.level = 6;
        // Writing slot 0 directly puts a type 2 on the ship, and it lifts level 6 to 7.
        state.items[0] = 2;
        state.items[1] = (short) state.originX;
        state.items[2] = (short) state.originY;
        frames(1);
        assertEquals(7, state.level);
        // one far away drifts down and leaves
        state.drop(1, 0, 0);
        frames(30);
        assertTrue(state.items[2] > 0 && state.items[1] >= 0);
        frames(300);
        assertEquals(-1, state.items[0]);
    }

    @Test
    public void shipIsDestroyedDropsPickUpsAndRespawnsBlinkingWithAShipFewer() {
        start(1, 1, 1);
        quiet();
        state.level = 4;
        // An enemy record of type 81 on the ship takes 10 energy, 100 to 90.
        state.addEntity(1, 81, state.originX, state.originY + 2, 0, 0);
        frames(1);
        assertEquals(90, state.coinCount);
        // Takes the remaining 90 and more, leaving 0, and flashTick marks the frame of the loss.
        state.hurtShip(95);
        assertEquals(0, state.coinCount);
        assertEquals(state.frame, state.flashTick);
        // drawPlayer drops them two frames on; later they may drift off the bottom
        frames(2);
        int drops = 0;
        for (int i = 0; i < 100; i += 5) {
            drops += state.items[i] == 2 ? 1 : 0;
        }
        // Three type 2 pick-ups come out of the ship's weapon level 4, which drops back to 1 on
        // respawn.
        assertEquals(3, drops);
        while (state.lives == 3) {
            frames(1);
        }
        assertEquals(100, state.coinCount);
        assertEquals(1, state.level);
        // Right after respawn hurtShip has no effect, and 30 frames later it takes energy again.
        state.hurtShip(50);
        assertEquals(100, state.coinCount);
        frames(30);
        state.hurtShip(10);
        assertEquals(90, state.coinCount);
        canvas.score = 990000;
        // 990000 + 20000 passes one million and gives a ship, 2 to 3.
        state.addScore(20000);
        assertEquals(3, state.lives);
        // The score is capped at 9999999, and lives stay at 3.
        state.addScore(9999999);
        assertEquals(9999999, canvas.score);
        assertEquals(3, state.lives);
    }

    @Test
    public void allSixStagesLoadWithTheirTableAndBackgroundAndPlay() {
        int[] bosses = { 16, 17, 18, 20, 21, 22 };
        // The strip image numbers each stage's background must use, compared as a set.
        int[][] strips = { { 1, 2, 3 }, { 4 }, { 1, 2, 3 }, { 5, 6 }, { 7, 8 }, { 9, 10 } };
        for (int n = 1; n <= 6; n++) {
            start(n, 1, 1);
            short[] t = state.spawnTable;
            assertEquals(bosses[n - 1], t[t.length - 4]);
            // Ticks never go down from entry 1 on.
            for (int i = 7; i < t.length; i += 4) {
                assertTrue(t[i] >= t[i - 4]);
            }
            Set<Integer> images = new HashSet<Integer>();
            for (int g : canvas.game.stripImages) {
                images.add(g);
            }
            assertEquals(images.size(), strips[n - 1].length);
            for (int g : strips[n - 1]) {
                assertTrue(images.contains(g));
            }
            for (int i = 0; i < 400; i++) {
                state.coinCount = 100;
                frames(1);
            }
            assertTrue(canvas.game.cursor > 3);
            assertTrue(state.spawnIndex > 0);
        }
    }

    /** The boss's blast has ended (drawEntities sets flashTick so): the fly-off, then the score screen's total. */
    void clear() {
        // A negative flashTick marks the boss's blast as ended.
        state.flashTick = -state.frame;
        // After 31 frames the score screen (phase 2) shows; a select right away is ignored, and
        // one 100 frames later moves on.
        frames(31);
        assertEquals(2, canvas.game.phase);
        press(-5);
        assertEquals(2, canvas.game.phase);
        frames(100);
        press(-5);
    }

    /** The last ship is lost: drawPlayer's death sequence ends in phase 3 or 4. */
    void lose() {
        state.lives = 1;
        state.hurtShip(100);
        frames(30);
    }

    @Test
    public void stageClearShowsTheScoreScreenThenTheNextStageKeepsShipsBombsAndWeapon() {
        start(1, 1, 1);
        quiet();
        state.lives = 2;
        state.bombs = 3;
        state.level = 6;
        state.survivors = 2;
        state.destroyedCount = 1;
        canvas.score = 50000;
        // percent * 1000 depends on destroyedCount 1 and the entry count; a table of 50 entries
        // gives 100 / 50 = 2, adding 2000.
        int percent = 100 / (state.spawnTable.length / 4);
        clear();
        assertEquals(50000 + 60000 + 90000 + 2000 + percent * 1000, canvas.score);
        assertEquals(0, canvas.game.phase);
        // Forty frames on, stage 2 is flying with the ships, bombs and weapon kept and survivors
        // reset to 0.
        frames(40);
        assertEquals(1, canvas.game.phase);
        assertEquals(2, state.stage);
        assertEquals(2, state.lives);
        assertEquals(3, state.bombs);
        assertEquals(6, state.level);
        assertEquals(0, state.survivors);
        assertEquals(4, canvas.game.stripImages[0]);
    }

    @Test
    public void clearingStageSixShowsTheEndingAndUnlocks() {
        // The second run saves progress 2 over the 1 the first run saved.
        for (int difficulty = 1; difficulty <= 2; difficulty++) {
            start(6, 1, difficulty);
            quiet();
            canvas.score = 4321000 * difficulty;
            clear();
            assertEquals(8, canvas.getState());
            byte[] r = Storage.load("FM", 1);
            assertEquals(difficulty, r[36]);
            assertEquals(canvas.score, canvas.lastScore);
            // Difficulty 1 reads bytes 0-3 and difficulty 2 bytes 4-7.
            int i = difficulty * 4 - 4;
            assertEquals(canvas.score, Storage.toInt(r[i], r[i + 1], r[i + 2], r[i + 3]));
        }
    }

    @Test
    public void bossRushStartsEachStageAtItsBoss() {
        start(3, 2, 1);
        int n = state.spawnTable.length / 4;
        // Boss Rush goes straight to the last entry, the boss.
        assertEquals(n - 1, state.spawnIndex);
        // The tick is set 50 before the boss's tick, then counted on by one each frame past 65.
        assertEquals(state.spawnTable[n * 4 - 1] - 50 + state.frame - 65, state.spawnTick);
        assertTrue(canvas.game.cursor > 3);
        frames(50);
        assertEquals(18, state.actors[19].kind);
    }

    @Test
    public void pauseAndResumeAlsoWhenHidden() {
        start(1, 1, 1);
        // Back pauses: phase 5 and gameState 6, with the frame counter held.
        press(-7);
        assertEquals(5, canvas.game.phase);
        assertEquals(6, canvas.gameState);
        int frame = state.frame;
        frames(10);
        assertEquals(frame, state.frame);
        press(-7);
        assertEquals(1, canvas.game.phase);
        assertEquals(1, canvas.gameState);
        assertTrue(state.frame > frame);
        // hideNotify pauses the same way.
        canvas.hideNotify();
        assertEquals(5, canvas.game.phase);
        press(-2);
        // Two presses up from item 1 stop at item 0.
        press(-1);
        press(-1);
        assertEquals(0, state.pauseIndex);
        press(-5);
        assertEquals(1, canvas.game.phase);
    }

    @Test
    public void settingsFromThePauseMenuComeBackToIt() {
        start(1, 1, 1);
        press(-7);
        press(-2);
        // Pause item 1 opens settings; back returns to the paused game with item 1 still selected.
        press(-5);
        assertEquals(4, canvas.getState());
        assertEquals(6, canvas.gameState);
        press(-7);
        frames(2);
        assertEquals(9, canvas.getState());
        assertEquals(5, canvas.game.phase);
        assertEquals(6, canvas.gameState);
        assertEquals(1, state.pauseIndex);
    }

    @Test
    public void backToTitleThenResumeGameReturnsToThePauseMenu() {
        start(1, 1, 1);
        EntityRenderer game = canvas.game;
        press(-7);
        press(-2);
        press(-2);
        press(-2);
        assertEquals(2, state.pauseIndex);
        int frame = state.frame;
        // Pause item 2 goes to the main menu with gameState 7 and Resume Game as the first item.
        press(-5);
        assertEquals(3, canvas.getState());
        assertEquals(7, canvas.gameState);
        assertEquals("Resume Game", canvas.menu.items[0]);
        canvas.menu.selectedIndex = 0;
        // Resume returns to the same renderer, still paused, with the frame almost unchanged after
        // 60 frames.
        press(-5);
        assertEquals(9, canvas.getState());
        frames(60);
        assertSame(game, canvas.game);
        assertEquals(5, game.phase);
        assertEquals(6, canvas.gameState);
        assertTrue(state.frame - frame < 2);
        press(-5);
        frames(1);
        assertTrue(state.frame - frame > 2);
        // The left label in play goes back to the main menu with gameState 7.
        press(-6);
        assertEquals(3, canvas.getState());
        assertEquals(7, canvas.gameState);
    }

    @Test
    public void continuePromptYesPlaysOnNoEndsTheGame() {
        // On Easy creditMode is 0; on Normal it is 1 with 3 credits.
        start(1, 1, 0);
        assertEquals(0, canvas.creditMode);
        start(1, 1, 1);
        quiet();
        assertEquals(1, canvas.creditMode);
        assertEquals(3, state.credits);
        canvas.score = 5000;
        lose();
        assertEquals(3, canvas.game.phase);
        assertEquals(5000, canvas.lastScore);
        // slots[9] holds the continue prompt, and index 1 is its selected answer.
        int[] prompt = canvas.game.slots[9];
        press(-4);
        assertEquals(1, prompt[1]);
        press(-3);
        assertEquals(0, prompt[1]);
        // Yes uses a credit, resets the score to 0 and restores 3 ships and full energy.
        press(-5);
        assertEquals(1, canvas.game.phase);
        assertEquals(2, state.credits);
        assertEquals(0, canvas.score);
        assertEquals(3, state.lives);
        assertEquals(100, state.coinCount);
        frames(30);
        lose();
        assertEquals(3, canvas.game.phase);
        press(-4);
        // No leads to game over, phase 4, and after 6 frames select opens the high scores.
        press(-5);
        assertEquals(4, canvas.game.phase);
        frames(6);
        press(-5);
        assertEquals(10, canvas.getState());
    }

    @Test
    public void gameOverPutsTheScoreInTheHighScoresKeptAfterARestart() {
        saveScores(new int[] { 900, 800, 700, 600, 500, 400, 300, 200, 100 }, 2);
        start(1, 1, 1);
        quiet();
        // With no credits left, losing skips the prompt and goes straight to game over.
        state.credits = 0;
        canvas.score = 123450;
        lose();
        assertEquals(4, canvas.game.phase);
        assertEquals(123450, canvas.lastScore);
        frames(6);
        press(-5);
        assertEquals(10, canvas.getState());
        // A new canvas reads the store afresh. The new score is first, 100 has dropped off, 200 is
        // ninth and progress 2 is kept.
        canvas = new GameCanvas(TestMIDlet.instance);
        byte[] r = Storage.load("FM", 1);
        assertEquals(123450, Storage.toInt(r[0], r[1], r[2], r[3]));
        assertEquals(200, Storage.toInt(r[32], r[33], r[34], r[35]));
        assertEquals(2, r[36]);
    }
}
