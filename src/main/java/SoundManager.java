/*
 * Keeps one MIDI player per track, built and prefetched on first use, plus the one player now
 * sounding. Each call to play stops the current player before starting another, so only one track
 * sounds through this class at a time. The two switches only gate play and vibrate, and vibrate
 * does nothing while display is null.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** Music and vibration, each with its own switch. Track n plays /mN.mid. */
public final class SoundManager {
    static Display display;
    /**
     * Ten slots, so tracks 1-9 index the array directly; Screen.reset frees slots 1 and up.
     */
    static Player[] players = new Player[10];
    static Player current;
    static boolean soundOn;
    static boolean vibrationOn = true;

    public static boolean isSoundOn() {
        return soundOn;
    }

    public static void setSoundOn(boolean on) {
        soundOn = on;
    }

    public static boolean isVibrationOn() {
        return vibrationOn;
    }

    public static void setVibrationOn(boolean on) {
        vibrationOn = on;
    }

    /** The player of a track, made and prefetched the first time; null when the device can't play it. */
    static Player player(int track) {
        if (players[track] == null) {
            try {
                // On any failure the slot stays null, so the next call tries to build the player
                // again.
                Player p = Manager.createPlayer(SoundManager.class.getResourceAsStream("/m" + track + ".mid"), "audio/midi");
                p.prefetch();
                players[track] = p;
            } catch (Exception e) {
            }
        }
        return players[track];
    }

    public static void play(int track, boolean loop) {
        // Stopping comes before the sound check, so a play call made with sound off still silences
        // the running track.
        stop();
        if (!soundOn) {
            return;
        }
        current = player(track);
        if (current != null) {
            try {
                // A loop count of -1 repeats the track until it is stopped.
                current.setLoopCount(loop ? -1 : 1);
                current.start();
            } catch (Exception e) {
            }
        }
    }

    public static void stop() {
        if (current != null) {
            try {
                current.stop();
            } catch (Exception e) {
            }
            // Cleared even when stop throws, so the broken player is not stopped again.
            current = null;
        }
    }

    public static void vibrate() {
        if (vibrationOn && display != null) {
            display.vibrate(200);
        }
    }
}
