import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.BeforeClass;

/** Boots MicroEmulator with no window once; each test gets a new canvas and an empty "FM" store. */
public abstract class GameTest {
    protected GameCanvas canvas;

    @BeforeClass
    public static void boot() throws Exception {
        if (TestMIDlet.instance == null) {
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "TestMIDlet"});
            while (TestMIDlet.instance == null) {
                Thread.sleep(10);
            }
        }
    }

    @Before
    public void newCanvas() throws Exception {
        try {
            RecordStore.deleteRecordStore("FM");
        } catch (Exception e) {
        }
        TestMIDlet.instance.exited = false;
        canvas = new GameCanvas(TestMIDlet.instance);
    }

    /** Runs n frames of the canvas's loop. */
    protected void frames(int n) {
        while (n-- > 0) {
            canvas.step();
        }
    }

    /** A key pressed and released, with a frame in between. */
    protected void press(int key) {
        canvas.keyPressed(key);
        canvas.step();
        canvas.keyReleased(key);
    }

    /** From the sound prompt to the main menu, sound off. */
    protected MenuScreen toMainMenu() {
        press(-7);
        frames(50);
        press(-5);
        return canvas.menu;
    }

    /** Writes the nine scores and the progress byte of record "FM" 1. */
    protected static void saveScores(int[] scores, int progress) {
        byte[] r = new byte[37];
        for (int i = 0; i < scores.length; i++) {
            r[i * 4] = (byte) (scores[i] >> 24);
            r[i * 4 + 1] = (byte) (scores[i] >> 16);
            r[i * 4 + 2] = (byte) (scores[i] >> 8);
            r[i * 4 + 3] = (byte) scores[i];
        }
        r[36] = (byte) progress;
        Storage.save("FM", 1, r);
    }
}
