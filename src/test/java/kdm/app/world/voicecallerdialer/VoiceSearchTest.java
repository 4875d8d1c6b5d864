/*
 * Robolectric tests of voice search on the contacts screen, which each test opens through
 * Fixtures. The search page is the ViewPager adapter's current fragment view. speak() presses the
 * voice button and hands the spoken text back as the recognizer's result. Matches are ranked from
 * misspelled input. The delayed auto-call is checked by advancing the main looper by a set time.
 * Preferences one_contact and auto_pick, written before speaking, limit the list to the best match
 * or turn the auto-call off.
 */
package kdm.app.world.voicecallerdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import kdm.app.world.voicecallerdialer.Activity.CallScreenActivity;
import kdm.app.world.voicecallerdialer.Activity.ContactsActivity;
import kdm.app.world.voicecallerdialer.Adapter.PageAdapter;
import kdm.app.world.voicecallerdialer.data.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Voice search: the voice button, the recognizer's result, the ranked matches and auto-pick. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

    private Application app;
    private ContactsActivity activity;
    private View searchPage;

    @Before
    public void setUp() throws Exception {
        app = Fixtures.reset();
        activity = Fixtures.openContacts().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The current page's view holds the list (rv_all) and the tap_to and start_search hints
        // checked below.
        searchPage = ((PageAdapter) pager.getAdapter()).getCurrent().getView();
    }

    /** Presses the voice button and answers the recognizer's intent with the spoken text. */
    private void speak(int resultCode, String spoken) {
        activity.findViewById(R.id.fab).performClick();
        // The press queues the recognizer intent. receiveResult later matches it back to the
        // activity so its result handler runs with that request.
        Intent speech = shadowOf(activity).getNextStartedActivity();
        // The recognizer returns a list of candidate phrases; here it holds the one spoken phrase.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList(spoken)));
        shadowOf(activity).receiveResult(speech, resultCode, data);
    }

    @Test
    public void voiceButtonAsksRecognizerOrToastsWithoutOne() {
        activity.findViewById(R.id.fab).performClick();
        Intent speech = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        assertEquals("Say a name…", speech.getStringExtra(RecognizerIntent.EXTRA_PROMPT));

        // With activity checking on, nothing handles the recognizer intent, so the second press
        // shows the toast instead of starting recognition.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Sorry! Speech recognition is not supported in this device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spokenNameShowsRankedMatchesAndCallsFirstAfterOneSecond() {
        // "Jon Smith" matches no name exactly, yet John Smith must rank first.
        speak(Activity.RESULT_OK, "Jon Smith");
        RecyclerView list = searchPage.findViewById(R.id.rv_all);
        assertEquals("John Smith", Fixtures.names(list).get(0));
        assertEquals(View.INVISIBLE, searchPage.findViewById(R.id.tap_to).getVisibility());
        assertEquals(View.INVISIBLE, searchPage.findViewById(R.id.start_search).getVisibility());
        // Nothing is started right after the result. The call waits for the auto-pick delay.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Advancing the main looper by one second fires the pending auto-pick. It calls the top
        // match, passed as a Contact parcelable under KEY_CONTACT.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("John Smith", call.<Contact>getParcelableExtra("KEY_CONTACT").getName());
    }

    /** Back to the launcher and Start again: the earlier results show, the typed text filters them, and leaving filtered keeps them whole. */
    @Test
    public void earlierResultsOnNextVisitFilterNarrowerThenWiderAndEmptiedFieldRestores() {
        speak(Activity.RESULT_OK, "Jon Smith");
        // Leaving and reopening shows that the results of the earlier search are kept and shown on
        // the next visit.
        activity.onBackPressed();
        ContactsActivity again = Fixtures.openContacts().get();
        RecyclerView list = Fixtures.currentList(again);
        EditText search = again.findViewById(R.id.et_search);
        search.setText("johnn");
        assertEquals(Arrays.asList("Johnny Cash"), Fixtures.names(list));
        // Going from "johnn" back to "john" brings John Smith back. So each filter runs on the
        // full earlier results, not on the list already narrowed.
        search.setText("john");
        assertEquals(Arrays.asList("John Smith", "Johnny Cash"), Fixtures.names(list));
        search.setText("");
        assertEquals(Arrays.asList("John Smith", "Johnny Cash"), Fixtures.names(list));
        search.setText("johnn");
        // Leaving while "johnn" filters the list must not shrink the stored results; the reopened
        // screen shows both names.
        again.onBackPressed();
        assertEquals(Arrays.asList("John Smith", "Johnny Cash"), Fixtures.names(Fixtures.currentList(Fixtures.openContacts().get())));
    }

    @Test
    public void filterLeavingNoMatchBeforeAutoPickCallsNobody() {
        speak(Activity.RESULT_OK, "Jon Smith");
        ((EditText) activity.findViewById(R.id.et_search)).setText("zzz");
        // After the delay nothing is called, because the filter left no match to pick.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void oneContactSettingShowsOnlyBestMatchAndAutoPickOffCallsNobody() {
        // commit() writes synchronously, so the settings are in place before the result is
        // handled.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("one_contact", true).putBoolean("auto_pick", false).commit();
        speak(Activity.RESULT_OK, "Bob Marly");
        assertEquals(Arrays.asList("Bob Marley"), Fixtures.names((RecyclerView) searchPage.findViewById(R.id.rv_all)));
        // Two seconds covers the one-second auto-pick delay seen above, so a call would have
        // started if auto-pick were still on.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelledRecognitionChangesNothing() {
        // A cancelled result arrives with text attached, yet the list stays empty, the tap_to hint
        // stays visible and no call follows.
        speak(Activity.RESULT_CANCELED, "Jon Smith");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, Fixtures.names((RecyclerView) searchPage.findViewById(R.id.rv_all)).size());
        assertEquals(View.VISIBLE, searchPage.findViewById(R.id.tap_to).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
