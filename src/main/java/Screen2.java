/** What the canvas drives: MenuScreen and EntityRenderer. */
public interface Screen2 {
    void init();

    void update();

    void hide();

    void keyPressed(int key);

    void keyReleased(int key);

    void paint(GameGraphics g);
}
