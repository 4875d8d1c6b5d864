/*
 * Shows the settings fragment as the whole content view, using the platform fragment manager.
 */
package kdm.app.world.voicecallerdialer.Activity;

import android.os.Bundle;

import kdm.app.world.voicecallerdialer.Fragment.SettingsFragment;
import kdm.app.world.voicecallerdialer.base.BaseActivity;

/**
 * Hosts the settings screen.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the manager restores the existing fragment, so a second one is not
        // added.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
