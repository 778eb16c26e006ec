/** The music of a stage: readied when the stage loads, freed when it is cleared. */
public final class Screen {
    /** Readies music track n: the stage's own (1-6) or the one two stages share (7-9). */
    public static void load(int n) {
        SoundManager.player(n);
    }

    /** Stops the music and frees the stage tracks. */
    public static void reset() {
        SoundManager.stop();
        for (int n = 1; n < SoundManager.players.length; n++) {
            if (SoundManager.players[n] != null) {
                SoundManager.players[n].close();
                SoundManager.players[n] = null;
            }
        }
    }
}
