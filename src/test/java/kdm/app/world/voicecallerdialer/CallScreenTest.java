/*
 * Robolectric tests that launch CallScreenActivity with the intent IntentManager builds for one
 * fixed contact. The auto-call and dial-window preferences are written before each launch. open
 * always sets a two-second delay, so the countdown tests move the main looper clock forward in
 * whole seconds. They then check the status text, the next started intent and whether the screen
 * is finishing.
 */
package kdm.app.world.voicecallerdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import kdm.app.world.voicecallerdialer.Activity.CallScreenActivity;
import kdm.app.world.voicecallerdialer.data.Contact;
import kdm.app.world.voicecallerdialer.sms.IntentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The call screen: the contact shown, OK, cancel, and the auto-call countdown. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clears the shared repo, flags and event bus so each test behaves like a new process.
        app = Fixtures.reset();
    }

    private ActivityController<CallScreenActivity> open(boolean autoCall, boolean dialWindow) {
        // commit writes synchronously before the activity is built, so it reads these values
        // during setup. The delay is stored as the string "2", the same form the settings list
        // uses.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_call", autoCall)
                .putBoolean("show_dial_window_before_call", dialWindow).putString("time_before_call", "2").commit();
        Intent intent = IntentManager.getCallActivityIntent(app, new Contact("Jane Doe", "555-0102", null));
        // setup runs create, start and resume, so an auto-call countdown is already running when
        // the test gets the activity.
        return Robolectric.buildActivity(CallScreenActivity.class, intent).setup();
    }

    private static String status(CallScreenActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_calling_to)).getText().toString();
    }

    @Test
    public void withoutAutoCallOkCallsAndClosesAndDialWindowDials() {
        CallScreenActivity activity = open(false, false).get();
        assertEquals("Jane Doe", ((TextView) activity.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call_avatar).getVisibility());
        assertEquals("Auto-call is off: press Call", status(activity));

        activity.findViewById(R.id.btn_ok).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch
        // in order.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0102", call.getDataString());
        assertTrue(activity.isFinishing());

        // A second screen with the dial window on: OK now starts a dial intent instead of a direct
        // call.
        activity = open(false, true).get();
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void cancelClosesWithoutCalling() {
        CallScreenActivity activity = open(true, false).get();
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Five seconds is past the two-second delay, so any call still pending would have been
        // started by now.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void autoCallCountsDownThenCalls() {
        CallScreenActivity activity = open(true, false).get();
        // Traced with the delay of 2: it shows 2, one second later 1 with the singular unit and no
        // call yet, and after the second tick it shows calling and starts the call.
        assertEquals("Calling in 2 seconds", status(activity));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Calling in 1 second", status(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Calling…", status(activity));
        assertEquals("tel:555-0102", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheScreenCancelsTheCountdown() {
        ActivityController<CallScreenActivity> controller = open(true, false);
        // Only pausing, not finishing: the countdown must stop, so no call is made and the screen
        // is not finishing even after five seconds.
        controller.pause();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void startedWithoutContactWithAutoCallShowsNothingAndCallsNobody() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_call", true).commit();
        // An empty intent has no contact extra, so even with auto-call on no calling fragment is
        // added and nothing is started.
        CallScreenActivity activity = Robolectric.buildActivity(CallScreenActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CallingFragmentTag"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
