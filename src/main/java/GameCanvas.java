import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's canvas. One thread runs the frame loop at about 15 frames a second: the current
 * screen's update(), then one paint of it into the back buffer, which paint() shows.
 * States 0 to 8 and 10 are MenuScreen's, 9 is the game.
 */
public final class GameCanvas extends Canvas implements Runnable {
    static Random random = new Random();

    public GameMIDlet midlet;
    public boolean running = true;
    public byte state = -1;
    public byte previousState;
    public Screen2 screen;
    public MenuScreen menu;
    public EntityRenderer game;
    ImageLoader loader = new ImageLoader();
    Image buffer;
    GameGraphics graphics;
    boolean flash;
    int flashColor;

    public GameFont textFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffffff);
    public GameFont titleFont = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xffffff);
    public GameFont scoreFont = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xffe060);
    public GameFont softKeyFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffffff);
    public GameFont menuFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffffff);
    public GameFont hud = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xffffff);

    /** 1 playing, 2 new game, 4 back from settings, 5 resume, 6 paused, 7 left to the menu. */
    public byte gameState;
    /** 1 New Game, 2 Boss Rush. */
    public byte gameMode;
    /** The stage being played, 1 to 6. */
    public int level;
    /** 0 Easy, 1 Normal, 2 Hard. */
    public byte difficulty = 1;
    public int score;
    public int lastScore = -1;
    public byte menuIndex;
    /** 0: unlimited continues. */
    public int creditMode;
    public boolean resourcesLoaded;
    public int loadState;
    public int frameCount;

    public GameCanvas(GameMIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        buffer = Image.createImage(getWidth(), getHeight());
        graphics = new GameGraphics(buffer.getGraphics(), loader, getWidth(), getHeight());
        menu = new MenuScreen(this);
        setState((byte) 0);
    }

    public static int randomInt(int n) {
        return random.nextInt(n);
    }

    public ImageLoader getLoader() {
        return loader;
    }

    public String getProperty(String name) {
        return midlet.getAppProperty(name);
    }

    public void exit() {
        midlet.exit();
    }

    public byte getState() {
        return state;
    }

    /** Shows another screen; entering the game with gameState 2 starts a new one. */
    public void setState(byte s) {
        previousState = state;
        state = s;
        if (s == 9) {
            if (game == null || gameState == 2) {
                score = 0;
                loadState = 0;
                resourcesLoaded = false;
                game = new EntityRenderer(this);
            }
            screen = game;
        } else {
            screen = menu;
        }
        screen.init();
    }

    /** While on, the screen is filled with argb after each paint. */
    public void setFlash(boolean on, int argb) {
        flash = on;
        flashColor = argb;
    }

    /** One frame: the screen's update, then one paint of it. */
    public synchronized void step() {
        screen.update();
        graphics.setOffset(0, 0);
        graphics.resetClip();
        screen.paint(graphics);
        if (flash) {
            graphics.setOffset(0, 0);
            graphics.resetClip();
            graphics.setColor(flashColor);
            graphics.fillRect(0, 0, getWidth(), getHeight());
        }
        frameCount++;
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            step();
            repaint();
            serviceRepaints();
            long rest = 66 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 0 ? rest : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected synchronized void keyPressed(int key) {
        screen.keyPressed(key);
    }

    protected synchronized void keyReleased(int key) {
        screen.keyReleased(key);
    }

    protected synchronized void hideNotify() {
        screen.hide();
    }
}
