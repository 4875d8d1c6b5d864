package kdm.app.world.voicecallerdialer.utils;

/**
 * Helper methods for building log tags.
 */
public class LogUtils {

    private static final String LOG_PREFIX = "gdg_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    public static String makeLogTag(Class clazz) {
        return makeLogTag(clazz.getSimpleName());
    }

    /**
     * Return a log tag.
     *
     * @param str The component name to attach to the log tag.
     * @return The log tag.
     */
    public static String makeLogTag(String str) {
        // Names up to 19 characters stay whole (4 + 19 = 23); longer ones are cut to 18, so a
        // 25-character name gives a 22-character tag.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }
        return LOG_PREFIX + str;
    }
}
