/*
 * Builds the game canvas and starts its thread on the first start only, then shows the canvas on
 * every start. Quitting clears canvas.running and stops the sound.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** Starts the game: creates the canvas, shows it and runs its frame loop. */
public class GameMIDlet extends MIDlet {
    public GameCanvas canvas;

    protected void startApp() {
        // startApp also runs when the app resumes from a pause, so this check keeps a second
        // canvas and thread from being made.
        if (canvas == null) {
            SoundManager.display = Display.getDisplay(this);
            canvas = new GameCanvas(this);
            new Thread(canvas).start();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.running = false;
        }
        SoundManager.stop();
    }

    public void exit() {
        // notifyDestroyed does not call destroyApp, so exit calls it first.
        destroyApp(true);
        notifyDestroyed();
    }
}
