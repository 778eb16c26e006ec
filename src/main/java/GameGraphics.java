import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** Draws images by id over the MIDP Graphics of the screen. */
public final class GameGraphics {
    public Graphics g;
    ImageLoader loader;
    int width, height;

    public GameGraphics(Graphics g, ImageLoader loader, int width, int height) {
        this.g = g;
        this.loader = loader;
        this.width = width;
        this.height = height;
    }

    /** Sets the clip back to the whole screen; the translation stays. */
    public void resetClip() {
        g.setClip(-g.getTranslateX(), -g.getTranslateY(), width, height);
    }

    public void setOffset(int x, int y) {
        g.translate(x - g.getTranslateX(), y - g.getTranslateY());
    }

    public void translate(int dx, int dy) {
        g.translate(dx, dy);
    }

    public void setColor(int argb) {
        g.setColor(argb & 0xffffff);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public void clipRect(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    public int getImageWidth(int id) {
        return loader.get(id).getWidth();
    }

    public int getImageHeight(int id) {
        return loader.get(id).getHeight();
    }

    public void drawImage(int id, int x, int y) {
        g.drawImage(loader.get(id), x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Anchor 1 centres the image on x; anything else puts its left edge there. */
    public void drawAnchored(int id, int x, int y, int anchor) {
        g.drawImage(loader.get(id), x, y, Graphics.TOP | (anchor == 1 ? Graphics.HCENTER : Graphics.LEFT));
    }

    /** Clips to x, y, w, h and draws image id at x + dx, y + dy; the clip stays set. */
    public void drawRegion(int id, int x, int y, int w, int h, int dx, int dy) {
        g.setClip(x, y, w, h);
        drawImage(id, x + dx, y + dy);
    }

    /** Draws the w by h cell at -dx, -dy of image id at x, y, mirrored (t 1) or flipped (t 2); the clip stays set. */
    public void drawRegionTransformed(int id, int x, int y, int w, int h, int dx, int dy, int t) {
        Image image = loader.get(id);
        g.setClip(x, y, w, h);
        w = Math.min(w, image.getWidth() + dx);
        h = Math.min(h, image.getHeight() + dy);
        if (w > 0 && h > 0) {
            g.drawRegion(image, -dx, -dy, w, h, transform(t), x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Draws image id at x, y, mirrored left-right (t 1) or flipped top-bottom (t 2). */
    public void drawImageTransformed(int id, int x, int y, int t) {
        Image image = loader.get(id);
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform(t), x, y, Graphics.TOP | Graphics.LEFT);
    }

    private static int transform(int t) {
        return t == 1 ? Sprite.TRANS_MIRROR : t == 2 ? Sprite.TRANS_MIRROR_ROT180 : Sprite.TRANS_NONE;
    }
}
