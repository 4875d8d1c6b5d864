package kdm.app.world.voicecallerdialer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kdm.app.world.voicecallerdialer.R;

/**
 * A collection of utility methods for the preferences
 */
public class PrefUtils {

    /**
     * Get the delay waiting before a contact automatically gets called
     *
     * @param context app context
     * @return the delay
     */
    public static int getDelayBeforeAutoCall(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The delay is stored as a string, so both the saved value and the default resource are
        // parsed; a non-integer value throws NumberFormatException.
        return Integer.parseInt(pref.getString(context.getString(R.string.key_time_before_call), context.getString(R.string.default_auto_call_delay)));
    }

    /**
     * Get the search tolerance
     *
     * @param context app context
     * @return the tolerance
     */
    public static double getSearchTolerance(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored as a string like the delay; a value that is not a valid double throws
        // NumberFormatException.
        return Double.parseDouble(pref.getString(context.getString(R.string.key_search_tolerance), context.getString(R.string.default_search_tolerance)));
    }

    /**
     * Check if the auto-call feature was activated
     *
     * @param context app context
     * @return true if activated, false otherwise
     */
    public static boolean isAutoCallEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(context.getString(R.string.key_auto_call), false);
    }

    /**
     * Check if the auto-pick feature was activated
     *
     * @param context app context
     * @return true if activated, false otherwise
     */
    public static boolean isAutoPickFirstContactEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike the other switches, auto-pick is on until the user turns it off.
        return pref.getBoolean(context.getString(R.string.key_auto_pick), true);
    }

    /**
     * Check if dial window shows before call
     *
     * @param context app context
     * @return true if it should show or false otherwise
     */
    public static boolean isShowingDialWindowBeforeCallEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(context.getString(R.string.key_show_dial_window_before_call), false);
    }

    /**
     * Check if the app should show only one contacts as results
     *
     * @param context app context
     * @return true if only one or false otherwise
     */
    public static boolean isShowingOnlyOneContactResultEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(context.getString(R.string.key_one_contact), false);
    }

    /**
     * Set to show rate dialog
     *
     * @param context   app context
     * @param isEnabled if enabled
     */
    public static void setShowRateDialog(Context context, boolean isEnabled) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes to disk in the background but updates the in-memory value at once, so
        // showRateDialog reads the new flag immediately.
        preferences.edit().putBoolean(context.getString(R.string.key_show_rate_dialog), isEnabled).apply();
    }

    /**
     * Check if rate dialog should be shown
     *
     * @param context app context
     */
    public static boolean showRateDialog(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so the dialog keeps showing until setShowRateDialog stores false.
        return preferences.getBoolean(context.getString(R.string.key_show_rate_dialog), true);
    }
}
