package kdm.app.world.voicecallerdialer.activities.global;

/**
 * Process-wide flags.
 */
public class Globals {

    /**
     * Set once the user chose to rate the app, so the rate prompt is not scheduled again.
     */
    public static boolean rate;
}
