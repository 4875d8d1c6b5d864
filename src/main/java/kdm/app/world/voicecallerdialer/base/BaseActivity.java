package kdm.app.world.voicecallerdialer.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's screens.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Sets the title of the support action bar, if the screen has one.
     */
    protected void setActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Adds the fragment to the container under the tag. The transaction is committed, not run at
     * once, so a lookup by tag right after may return null.
     */
    protected void addFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commit();
    }
}
