/*
 * Robolectric tests of the launcher screen (MenuActivity), run as Android would launch it. Each
 * test starts from the Application returned by Fixtures.reset. Pressing Start fills the
 * ContactsRepo singleton, which the tests then read back to check the loaded contacts and
 * favourites. Pressing Start also opens the contacts screen, or first asks for missing permissions
 * and carries on once the result comes back. Pressing Settings opens a preference screen whose
 * summaries show the stored values.
 */
package kdm.app.world.voicecallerdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceFragment;
import android.view.View;

import java.util.Arrays;

import kdm.app.world.voicecallerdialer.Activity.ContactsActivity;
import kdm.app.world.voicecallerdialer.Activity.MenuActivity;
import kdm.app.world.voicecallerdialer.Activity.SettingsActivity;
import kdm.app.world.voicecallerdialer.repo.ContactsRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher screen, as Android launches it, with its two controls. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test gets the Application from a fresh reset instead of
        // reusing one left by the previous test.
        app = Fixtures.reset();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void launcherOpensMenuWithItsTwoControls() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loads the launch component's class by name and casts it to an Activity class. This
        // unchecked cast is why the method suppresses "unchecked" warnings.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives the activity through creation and resume, so its layout and buttons exist
        // before they are looked up.
        Activity menu = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(MenuActivity.class, launcher);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_start).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_settings).getVisibility());
    }

    @Test
    public void startLoadsContactsOnceAndOpensContactsScreen() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_start).performClick();
        assertEquals(ContactsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // A second press after the first has loaded contacts. The size check below equals the
        // fixture count only if this press did not add the contacts a second time.
        menu.findViewById(R.id.btn_start).performClick();

        ContactsRepo repo = ContactsRepo.getInstance();
        assertEquals(Fixtures.PHONE_CONTACTS.length, repo.getAllContactsFromRepo().size());
        assertEquals("John Smith", repo.getAllContactsFromRepo().get(0).getName());
        assertEquals("555-0101", repo.getAllContactsFromRepo().get(0).getNumber());
        // Index 3 is the fourth contact; its image URL is a display_photo content URI ending in 4.
        assertEquals("content://com.android.contacts/display_photo/4", repo.getAllContactsFromRepo().get(3).getImageUrl());
        assertEquals(2, repo.getFavContactsFromRepo().size());
        assertEquals("Johnny Cash", repo.getFavContactsFromRepo().get(1).getName());
        // getNextStartedActivity removes intents from a queue. The first press's intent was taken
        // earlier, so this one comes from the second press.
        assertEquals(ContactsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startAsksForMissingPermissionsAndGoesOnOnceContactsAreGranted() {
        // Both permissions are denied before the activity is built, so the Start press finds them
        // missing.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_start).performClick();

        String[] asked = shadowOf(menu).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE), Arrays.asList(asked));
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        // No contacts are loaded while the request is still open.
        assertTrue(ContactsRepo.getInstance().isAllContactListEmpty());

        // Granting in the shadow first makes the activity's own permission checks pass once the
        // result arrives.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Results {0, -1} are PERMISSION_GRANTED for READ_CONTACTS and PERMISSION_DENIED for
        // CALL_PHONE. The contacts screen still opens with calling denied.
        menu.onRequestPermissionsResult(shadowOf(menu).getLastRequestedPermission().requestCode, asked, new int[]{0, -1});
        assertEquals(ContactsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Fixtures.PHONE_CONTACTS.length, ContactsRepo.getInstance().getAllContactsFromRepo().size());
    }

    @Test
    public void settingsControlOpensSettingsShowingCurrentValues() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_settings).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        // The settings screen places its PreferenceFragment in the window's content container.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("Current delay in seconds: 2", fragment.findPreference("time_before_call").getSummary().toString());
        assertEquals("Current tolerance: Normal", fragment.findPreference("search_tolerance").getSummary().toString());
    }
}
