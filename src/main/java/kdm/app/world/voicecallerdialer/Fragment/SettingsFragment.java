/*
 * Shows the app's settings screen from an XML resource and keeps the summaries of two list
 * preferences, call delay and search tolerance, showing their current values. Summaries are set
 * once in onCreate and then refreshed by the change listener. That listener is registered only
 * between onResume and onPause, so the summaries update while the screen is visible.
 */
package kdm.app.world.voicecallerdialer.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import kdm.app.world.voicecallerdialer.R;
import kdm.app.world.voicecallerdialer.utils.PrefUtils;

public class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener{

    private ListPreference delayBeforeCallPref;
    private ListPreference searchTolerancePref;
    private String delayBeforeCallValue;
    private String searchToleranceValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        delayBeforeCallPref = (ListPreference) findPreference(getString(R.string.key_time_before_call));
        searchTolerancePref = (ListPreference) findPreference(getString(R.string.key_search_tolerance));

        // Both preference lookups must come before these calls, since they write summaries onto
        // those fields.
        replaceDelayBeforeCall();
        replaceSearchTolerance();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is ignored; any change refreshes both summaries.
        replaceDelayBeforeCall();
        replaceSearchTolerance();
    }

    //TODO: refactor this method
    private String mapToleranceValueToSummary(String toleranceValue) {
        // Maps the stored tolerance string to a label: "0.7" is high, "0.6" normal and "0.5" low.
        // Any other value gives an empty summary.
        switch(toleranceValue) {
            case "0.7":
                return getActivity().getString(R.string.high_tolerance);
            case "0.6":
                return getActivity().getString(R.string.normal_tolerance);
            case "0.5":
                return getActivity().getString(R.string.low_tolerance);
            default:
                //TODO: unhandled exception handling
                break;
        }
        return "";
    }

    private void replaceDelayBeforeCall() {
        delayBeforeCallValue = String.valueOf(PrefUtils.getDelayBeforeAutoCall(getActivity()));
        replaceStringPrefs(delayBeforeCallPref, delayBeforeCallValue, getString(R.string.delay));
    }

    private void replaceSearchTolerance() {
        searchToleranceValue = String.valueOf(PrefUtils.getSearchTolerance(getActivity()));
        replaceStringPrefs(searchTolerancePref, mapToleranceValueToSummary(searchToleranceValue), getString(R.string.tolerance));
    }

    private void replaceStringPrefs(Preference pref, String value, String replacement) {
        // Fills the current_value template: every "$" becomes the value, then every occurrence of
        // the value string resource becomes replacement. The order matters, since a value that
        // contained that resource text would also be replaced.
        pref.setSummary(getString(R.string.current_value).replace("$", value).replace(getString(R.string.value), replacement));
    }
}
