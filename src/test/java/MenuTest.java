/*
 * Walks the menu screens through key presses on the canvas and reads MenuScreen's fields and the
 * canvas state. The states seen here are 0 sound prompt, 1 splash, 2 title, 3 main menu, 4
 * settings, 5 instructions, 6 about, 7 story, 8 ending, 9 game and 10 high scores. Key -6 takes
 * the left label and -7 the right or back label; -1 and -2 move the selection up and down, and -5
 * selects. Keys -3 and -4 change a setting.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends GameTest {
    @Test
    public void startAsksForSoundThenShowsSplashThenTitleThenMenu() {
        MenuScreen menu = canvas.menu;
        assertEquals(0, canvas.getState());
        assertEquals("YES", menu.leftLabel);
        assertEquals("NO", menu.rightLabel);
        press(-6);
        assertTrue(SoundManager.isSoundOn());
        assertEquals(1, canvas.getState());
        // The splash lasts more than 40 frames and no more than 50.
        frames(40);
        assertEquals(1, canvas.getState());
        frames(10);
        assertEquals(2, canvas.getState());
        press('7');
        assertEquals(3, canvas.getState());
        assertEquals("SELECT", menu.leftLabel);
    }

    @Test
    public void mainMenuMovesOpensItsScreensAndExits() {
        MenuScreen menu = toMainMenu();
        assertArrayEquals(new String[] {"New Game", "High Score", "Settings", "Instructions", "About"}, menu.items);
        press(-1);
        assertEquals(0, menu.selectedIndex);
        // Items 1-4 open states 10, 4, 5 and 6, and back returns to the main menu with the
        // selection kept.
        byte[] states = {10, 4, 5, 6};
        for (int i = 0; i < states.length; i++) {
            press(-2);
            press(-5);
            assertEquals(states[i], canvas.getState());
            press(-7);
            assertEquals(3, canvas.getState());
            assertEquals(i + 1, menu.selectedIndex);
        }
        press(-2);
        assertEquals(4, menu.selectedIndex);
        assertFalse(TestMIDlet.instance.exited);
        // The back label on the main menu ends the MIDlet.
        press(-7);
        assertTrue(TestMIDlet.instance.exited);
    }

    @Test
    public void settingsToggleAndHardWaitsForTheUnlock() {
        MenuScreen menu = toMainMenu();
        menu.selectedIndex = 2;
        press(-5);
        assertEquals(4, canvas.getState());
        // Off because toMainMenu answered the sound prompt with NO.
        assertEquals("Off", menu.items[0]);
        press(-5);
        assertTrue(SoundManager.isSoundOn());
        press(-2);
        press(-4);
        assertFalse(SoundManager.isVibrationOn());
        press(-3);
        assertTrue(SoundManager.isVibrationOn());
        press(-2);
        assertEquals("Normal", menu.items[2]);
        press(-4);
        assertEquals("Easy", menu.items[2]);
        press(-3);
        assertEquals("Normal", menu.items[2]);
        saveScores(new int[9], 1);
        // Once progress 1 is saved, the same key from Normal reaches Hard instead of Easy, without
        // reopening the screen.
        press(-4);
        assertEquals("Hard", menu.items[2]);
        press(-4);
        press(-3);
        assertEquals("Hard", menu.items[2]);
        // Difficulty 2 is Hard.
        assertEquals(2, canvas.difficulty);
        press(-7);
        assertEquals(3, canvas.getState());
        press(-6);
        // SoundManager's switches are static and outlive the canvas made for each test, so sound
        // is turned back off here.
        SoundManager.setSoundOn(false);
    }

    @Test
    public void instructionsAndAboutWrapAndScroll() {
        MenuScreen menu = toMainMenu();
        menu.selectedIndex = 3;
        press(-5);
        assertEquals(5, canvas.getState());
        for (int i = 0; i < menu.lines.length; i++) {
            // Every wrapped line fits in the canvas width less 50 pixels.
            assertTrue(menu.lines[i], canvas.textFont.stringWidth(menu.lines[i]) <= canvas.getWidth() - 50);
        }
        // The text is taller than the list area, so the screen can scroll.
        assertTrue(menu.lines.length * menu.lineHeight > menu.listBottom - menu.listY);
        press(-2);
        // One press scrolls 22 pixels.
        assertEquals(-22, menu.scrollOffset);
        // A held key keeps scrolling frame by frame until the offset is clamped at scrollMin.
        canvas.keyPressed(-2);
        frames(100);
        assertEquals(menu.scrollMin, menu.scrollOffset);
        canvas.keyReleased(-2);
        press(-1);
        assertEquals(menu.scrollMin + 22, menu.scrollOffset);
        press(-7);
        menu.selectedIndex = 4;
        press(-5);
        assertEquals(6, canvas.getState());
        assertEquals("Aircraft Gear", menu.lines[1]);
        assertTrue(menu.lines[2].startsWith("V."));
    }

    @Test
    public void highScoresAreSortedAndKeepTheProgressByte() {
        // Nine unsorted scores; opening the high scores rewrites them in descending order and
        // keeps byte 36.
        saveScores(new int[] {300, 0, 9000, 20, 0, 0, 4500, 0, 1}, 1);
        MenuScreen menu = toMainMenu();
        menu.selectedIndex = 1;
        press(-5);
        assertEquals(10, canvas.getState());
        byte[] r = Storage.load("FM", 1);
        int[] expected = {9000, 4500, 300, 20, 1, 0, 0, 0, 0};
        for (int i = 0; i < 9; i++) {
            assertEquals(expected[i], Storage.toInt(r[i * 4], r[i * 4 + 1], r[i * 4 + 2], r[i * 4 + 3]));
        }
        assertEquals(1, r[36]);
        // Back, then select with the same item reopens the high scores; comparing one 120x120
        // region on two frames in a row shows nothing changes.
        press(-7);
        press(-5);
        frames(100);
        int[] a = new int[120 * 120], b = new int[a.length];
        canvas.buffer.getRGB(a, 0, 120, 35, 30, 120, 120);
        frames(1);
        canvas.buffer.getRGB(b, 0, 120, 35, 30, 120, 120);
        assertArrayEquals("no row blinks when no game has ended", a, b);
    }

    @Test
    public void bossRushIsInTheMenuFromProgressTwo() {
        saveScores(new int[9], 2);
        MenuScreen menu = toMainMenu();
        // From progress 2 Boss Rush takes item 1, pushing High Score down.
        assertEquals("Boss Rush", menu.items[1]);
        press(-2);
        press(-5);
        assertEquals(7, canvas.getState());
        assertEquals(2, canvas.gameMode);
    }

    @Test
    public void newGameScrollsTheStoryThenLoadsStageOne() {
        MenuScreen menu = toMainMenu();
        press(-5);
        assertEquals(7, canvas.getState());
        assertEquals("START", menu.leftLabel);
        // The story scrolls one pixel a frame, and four while select is held.
        frames(3);
        int slow = menu.scrollOffset;
        frames(1);
        assertEquals(slow - 1, menu.scrollOffset);
        canvas.keyPressed(-5);
        frames(1);
        assertEquals(slow - 4, menu.scrollOffset);
        canvas.keyReleased(-5);
        // START leaves the story for state 9. The renderer starts in phase 0 and loads, with
        // loadIndex stepping through charCodes, then reaches phase 1 by frame 65.
        press(-6);
        assertEquals(9, canvas.getState());
        EntityRenderer game = canvas.game;
        assertEquals(0, game.phase);
        frames(5);
        assertTrue(game.state.loadIndex > 0 && game.state.loadIndex < game.charCodes.length);
        frames(60);
        assertEquals(1, game.phase);
        assertEquals(1, canvas.gameState);
        assertEquals(1, canvas.level);
    }
}
