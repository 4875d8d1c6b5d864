/*
 * Screen tests that open the contacts screen through Fixtures.openContacts, the way the menu's
 * start control does, so the repo is filled from the six fixture rows. The pager's page 0 is
 * search and page 1 is All. allList switches to All and lets the looper run the page change before
 * the list is read. Row names are taken through Fixtures.names, which lays the RecyclerView out
 * first.
 */
package kdm.app.world.voicecallerdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kdm.app.world.voicecallerdialer.Activity.CallScreenActivity;
import kdm.app.world.voicecallerdialer.Activity.ContactsActivity;
import kdm.app.world.voicecallerdialer.Fragment.FavouriteContactFragment;
import kdm.app.world.voicecallerdialer.data.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The contacts screen: its tabs, the All list, the filter, the row actions and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreenTest {

    private Application app;
    private ActivityController<ContactsActivity> controller;
    private ContactsActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // reset must come before openContacts. The menu loads contacts only into an empty repo, so
        // without it the lists would keep whatever earlier tests left.
        app = Fixtures.reset();
        controller = Fixtures.openContacts();
        activity = controller.get();
        pager = activity.findViewById(R.id.viewpager);
    }

    private RecyclerView allList() {
        // Index 1 is the All tab.
        pager.setCurrentItem(1);
        // Lets the work queued by the page change run before the list is fetched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return Fixtures.currentList(activity);
    }

    @Test
    public void screenHasTitleTabsAndVoiceButtonOnSearchOnly() {
        View fab = activity.findViewById(R.id.fab);
        EditText search = activity.findViewById(R.id.et_search);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Contacts", activity.getSupportActionBar().getTitle());
        assertEquals(2, tabs.getTabCount());
        assertEquals("Search", tabs.getTabAt(0).getText());
        assertEquals("All", tabs.getTabAt(1).getText());
        assertEquals(View.VISIBLE, fab.getVisibility());

        // Switching to All with text typed clears the search field and hides the voice button;
        // going back to search shows the button again.
        search.setText("jo");
        allList();
        assertEquals("", search.getText().toString());
        assertNotEquals(View.VISIBLE, fab.getVisibility());
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void allTabShowsEveryContactWithNumberPhotoOrPlaceholderAndDividers() {
        RecyclerView list = allList();
        // Rows follow PHONE_CONTACTS order, not alphabetical order, because the fixture provider
        // ignores the sort argument.
        assertEquals(Arrays.asList("John Smith", "Jane Doe", "Johnny Cash", "Alice Cooper", "Bob Marley", "Zed Zulu"), Fixtures.names(list));
        assertEquals("555-0102", ((TextView) list.getChildAt(1).findViewById(R.id.tv_phone)).getText().toString());
        // Row 0 has no photo URI, so its placeholder shows; row 3 is the only fixture with a photo
        // URI, so its placeholder is invisible.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.avatar_unknown).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(3).findViewById(R.id.avatar_unknown).getVisibility());
        // One decoration: the list divider.
        assertEquals(1, list.getItemDecorationCount());
    }

    /** The screen re-created on All (the phone turned) comes back with no page change to reset the list. */
    @Test
    public void typedTextFiltersByNameInAnyCaseAndEmptyTextRestores() {
        allList();
        // After recreate the list must be fetched again from the new activity, and the filter must
        // still work with no page change to prepare it.
        activity = controller.recreate().get();
        RecyclerView list = Fixtures.currentList(activity);
        EditText search = activity.findViewById(R.id.et_search);
        // Matching ignores case, so "JOHN" keeps the two names that contain it and drops the other
        // rows.
        search.setText("JOHN");
        assertEquals(Arrays.asList("John Smith", "Johnny Cash"), Fixtures.names(list));
        search.setText("j");
        assertEquals(Arrays.asList("John Smith", "Jane Doe", "Johnny Cash"), Fixtures.names(list));
        search.setText("");
        // Clearing the text brings back all six rows.
        assertEquals(Fixtures.PHONE_CONTACTS.length, Fixtures.names(list).size());
    }

    @Test
    public void rowOpensCallScreenAndSmsIconOpensSmsAppOrToast() {
        RecyclerView list = allList();
        // Row 1 is the second fixture. A row click starts the call screen with that contact
        // parcelled under KEY_CONTACT.
        list.getChildAt(1).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Jane Doe", call.<Contact>getParcelableExtra("KEY_CONTACT").getName());

        // The SMS icon on row 2 starts a view intent of the SMS MIME type, with the number in the
        // address extra.
        list.getChildAt(2).findViewById(R.id.btn_sms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("555-0103", sms.getStringExtra("address"));

        // With strict checking, startActivity fails when no activity resolves the intent, and the
        // screen answers with a toast instead.
        shadowOf(app).checkActivities(true);
        list.getChildAt(2).findViewById(R.id.btn_sms).performClick();
        assertEquals("No SMS app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListStarredContactsFilterAndAct() {
        FavouriteContactFragment favourites = FavouriteContactFragment.newInstance();
        // Added outside the pager and committed at once, so its view and list exist when the next
        // line runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, favourites).commitNow();
        RecyclerView list = favourites.getView().findViewById(R.id.rv_all);
        // Only the two rows whose starred value is 1 are listed, in provider order.
        assertEquals(Arrays.asList("John Smith", "Johnny Cash"), Fixtures.names(list));

        // "CASH" matches a later word of a name, so the filter is not limited to the first letters
        // of the name.
        favourites.filterContactsByString("CASH");
        assertEquals(Arrays.asList("Johnny Cash"), Fixtures.names(list));
        list.getChildAt(0).findViewById(R.id.btn_sms).performClick();
        assertEquals("555-0103", shadowOf(activity).getNextStartedActivity().getStringExtra("address"));
        // A new filter starts again from all favourites, not from the previous result, so both
        // starred names come back.
        favourites.filterContactsByString("john");
        assertEquals(Arrays.asList("John Smith", "Johnny Cash"), Fixtures.names(list));
        // Row 0 is now the first starred contact, and its click passes that contact to the call
        // screen.
        list.getChildAt(0).performClick();
        assertEquals("John Smith", shadowOf(activity).getNextStartedActivity().<Contact>getParcelableExtra("KEY_CONTACT").getName());
    }
}
