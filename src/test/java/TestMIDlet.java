/** The MIDlet the tests boot the emulator with: it shows nothing and records exit(). */
public class TestMIDlet extends GameMIDlet {
    static TestMIDlet instance;
    boolean exited;

    protected void startApp() {
        instance = this;
    }

    public void exit() {
        exited = true;
    }
}
