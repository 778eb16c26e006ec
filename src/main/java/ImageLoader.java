import javax.microedition.lcdui.Image;

/**
 * The image store. The art is missing: each id loads as a blank placeholder of the size that the
 * game's drawing of it shows.
 */
public final class ImageLoader {
    /** Width and height of each image id, 0 to 232. */
    static final short[] SIZES = {
    };

    Image[] images = new Image[SIZES.length / 2];

    public void load(int code) {
        if (images[code] == null) {
            images[code] = Image.createImage(SIZES[code * 2], SIZES[code * 2 + 1]);
        }
    }

    public Image get(int id) {
        load(id);
        return images[id];
    }
}
