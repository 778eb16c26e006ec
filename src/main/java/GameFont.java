import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in one of the device's fonts, light with a dark shadow so it reads over any background. y is
 * the top of a 7-pixel line of capitals: the baseline sits at y + 7.
 */
public final class GameFont {
    Font font;
    int color;

    public GameFont(int style, int size, int color) {
        font = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
        this.color = color;
    }

    /**
     * Anchor 1 centres the text on x, 2 ends it at x, anything else starts it there. Like a font of
     * images, it sets its own clip: the whole screen.
     */
    public void drawString(GameGraphics gg, int x, int y, String s, int anchor) {
        Graphics g = gg.g;
        gg.resetClip();
        int saved = g.getColor();
        int h = Graphics.BASELINE | (anchor == 1 ? Graphics.HCENTER : anchor == 2 ? Graphics.RIGHT : Graphics.LEFT);
        g.setFont(font);
        g.setColor(0);
        g.drawString(s, x + 1, y + 8, h);
        g.setColor(color);
        g.drawString(s, x, y + 7, h);
        g.setColor(saved);
    }

    public void drawText(GameGraphics g, int x, int y, String s) {
        drawString(g, x, y, s, 0);
    }

    public int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public int getLineHeight() {
        return font.getHeight();
    }

    /** Breaks text into lines no wider than width, at its newlines and between words. */
    public String[] wrapText(char[] text, int width) {
        java.util.Vector lines = new java.util.Vector();
        int start = 0;
        int space = -1;
        for (int i = 0; i <= text.length; i++) {
            if (i == text.length || text[i] == '\n') {
                lines.addElement(new String(text, start, i - start));
                start = i + 1;
                space = -1;
            } else {
                if (text[i] == ' ') {
                    space = i;
                }
                if (i > start && font.charsWidth(text, start, i - start + 1) > width) {
                    int end = space >= start ? space : i;
                    lines.addElement(new String(text, start, end - start));
                    start = space >= start ? space + 1 : i;
                    space = -1;
                }
            }
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
