/*
 * Tests of the settings screen, the rate prompt and helper calls in IntentManager and PrefUtils.
 * The rate prompt shows about one second after the contacts screen opens, unless a rate flag is
 * already set. The tests therefore open that screen through Fixtures, advance the looper a second
 * and read ShadowDialog's latest dialog. Clearing MenuActivity.rate stands in for a new process
 * between prompts.
 */
package kdm.app.world.voicecallerdialer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import java.util.concurrent.TimeUnit;

import kdm.app.world.voicecallerdialer.Activity.ContactsActivity;
import kdm.app.world.voicecallerdialer.Activity.MenuActivity;
import kdm.app.world.voicecallerdialer.Activity.SettingsActivity;
import kdm.app.world.voicecallerdialer.sms.IntentManager;
import kdm.app.world.voicecallerdialer.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, the rate prompt and the helper calls that nothing in the app calls. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndRateTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Fixtures.reset();
    }

    private Dialog ratePrompt() {
        // Opens contacts as the menu would, then advances one second so the delayed prompt is
        // shown.
        Fixtures.openContacts();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void changingDelayOrToleranceRewritesItsSummary() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The platform fragment manager is used because SettingsActivity adds its fragment there,
        // under the content view id.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference delay = (ListPreference) fragment.findPreference("time_before_call");
        ListPreference tolerance = (ListPreference) fragment.findPreference("search_tolerance");
        // Setting a value fires the summary update. The stored strings are then parsed by
        // PrefUtils into 0.5 and 5.
        delay.setValue("5");
        assertEquals("Current delay in seconds: 5", delay.getSummary().toString());
        tolerance.setValue("0.7");
        // "0.7" is summarised as High and "0.5" as Low.
        assertEquals("Current tolerance: High", tolerance.getSummary().toString());
        tolerance.setValue("0.5");
        assertEquals("Current tolerance: Low", tolerance.getSummary().toString());
        assertEquals(0.5, PrefUtils.getSearchTolerance(app), 0);
        assertEquals(5, PrefUtils.getDelayBeforeAutoCall(app));
    }

    @Test
    public void ratePromptShowsOnceAndRemindOrNoThanksClose() {
        Dialog dialog = ratePrompt();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.remind).performClick();
        assertFalse(dialog.isShowing());
        // The flag set on the first showing blocks a second prompt, so the latest dialog is still
        // the first one.
        assertEquals(dialog, ratePrompt());

        // Clearing the flag lets the next contacts screen schedule the prompt again.
        MenuActivity.rate = false;
        dialog = ratePrompt();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.nothanks).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backWithinOneSecondShowsNoPrompt() {
        ActivityController<ContactsActivity> controller = Fixtures.openContacts();
        // Leaving and destroying the screen before the one-second delay ends means no dialog is
        // ever shown.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateNowOpensStorePageOrToastsAndPromptNeverReturns() {
        ContactsActivity activity = Fixtures.openContacts().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ratenow).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's package name.
        assertEquals("market://details?id=kdm.app.world.voicecallerdialer", store.getDataString());
        assertFalse(dialog.isShowing());

        // With strict resolution no store activity exists, so gotoStoreRate shows a toast instead.
        shadowOf(app).checkActivities(true);
        activity.gotoStoreRate();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // Even with MenuActivity.rate cleared, no new prompt appears after rate now, so the latest
        // dialog is still the old one.
        MenuActivity.rate = false;
        assertEquals(dialog, ratePrompt());
    }

    @Test
    public void helperCallsReturnOrStoreWhatTheirNamesSay() {
        Intent email = IntentManager.sendEmail("Great app");
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals("Great app", email.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[]{"feedback@dialer.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent policy = IntentManager.getPrivacyPolicyIntent("https://dialer.example/privacy");
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://dialer.example/privacy", policy.getDataString());
        assertEquals("market://details?id=x", IntentManager.getRateAppIntent("market://details?id=x").getDataString());

        // With nothing stored, showRateDialog returns true until it is set to false.
        assertTrue(PrefUtils.showRateDialog(app));
        PrefUtils.setShowRateDialog(app, false);
        assertFalse(PrefUtils.showRateDialog(app));
    }
}
