/*
 * Test helpers that stand in for the device and for a clean process. PhoneProvider answers the
 * contacts authority with the fixed PHONE_CONTACTS rows. reset clears the process-wide state that
 * survives between tests, registers the provider and grants permissions. openContacts and the list
 * readers then drive the screens on top of that. reset has to run before openContacts, since the
 * menu fills the repo only when it is empty.
 */
package kdm.app.world.voicecallerdialer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kdm.app.world.voicecallerdialer.Activity.ContactsActivity;
import kdm.app.world.voicecallerdialer.Activity.MenuActivity;
import kdm.app.world.voicecallerdialer.Adapter.PageAdapter;
import kdm.app.world.voicecallerdialer.activities.global.Globals;
import kdm.app.world.voicecallerdialer.repo.ContactsRepo;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The device's part in the tests: the phone's contacts, the permissions, and a clean process. */
public class Fixtures {

    /** Name, number, photo URI, starred. */
    static final Object[][] PHONE_CONTACTS = {
            {"John Smith", "555-0101", null, 1},
            {"Jane Doe", "555-0102", null, 0},
            {"Johnny Cash", "555-0103", null, 1},
            {"Alice Cooper", "555-0104", "content://com.android.contacts/display_photo/4", 0},
            {"Bob Marley", "555-0105", null, 0},
            {"Zed Zulu", "555-0106", null, 0},
    };

    /** Serves PHONE_CONTACTS as the contacts provider's phone numbers. */
    public static class PhoneProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded and ready for queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns are named by the caller's projection, so the values line up with whatever
            // column order the caller reads by index.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Selection, arguments and sort are ignored, so every query returns all six rows in
            // array order.
            for (Object[] contact : PHONE_CONTACTS) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // Each projection column maps to an index in PHONE_CONTACTS, and any column
                    // other than name, number or photo maps to the starred flag. For example,
                    // MenuActivity's projection turns the first fixture into name, 555-0101, null,
                    // 1.
                    row[i] = contact[column.equals(Phone.DISPLAY_NAME) ? 0 : column.equals(Phone.NUMBER) ? 1
                            : column.equals(Phone.PHOTO_URI) ? 2 : 3];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update return 0.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A new process: empty repo, no rate flags, a new event bus; the phone's contacts and permissions given. */
    static Application reset() throws Exception {
        // The repo is a singleton that outlives each test. Its private lists are cleared in place
        // by reflection, and a renamed field throws NoSuchFieldException in setup.
        for (String name : new String[]{"allContacts", "favContacts", "searchResult"}) {
            Field field = ContactsRepo.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(ContactsRepo.getInstance())).clear();
        }
        // EventBus keeps its default bus in this static field. Setting it to null makes the next
        // getDefault build a fresh bus with no subscribers from earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Both flags are cleared so the rate prompt can be scheduled again.
        MenuActivity.rate = false;
        Globals.rate = false;
        // Registered under the authority that Phone.CONTENT_URI uses, so MenuActivity's query
        // reaches this provider.
        Robolectric.setupContentProvider(PhoneProvider.class, "com.android.contacts");
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted, the start control goes straight to loading contacts
        // without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        return app;
    }

    /** Opens the app as a user does: the start control, then the screen that it starts. */
    static ActivityController<ContactsActivity> openContacts() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_start).performClick();
        // The intent MenuActivity started is passed on unchanged, so ContactsActivity receives
        // exactly what the app would send.
        Intent next = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(ContactsActivity.class, next).setup();
    }

    /** The list on the contacts screen's current page. */
    static RecyclerView currentList(ContactsActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return ((PageAdapter) pager.getAdapter()).getCurrent().getView().findViewById(R.id.rv_all);
    }

    /** The names shown in a list's rows. */
    static List<String> names(RecyclerView list) {
        // A RecyclerView has no children until it is measured and laid out. The fixed 1080 by 4000
        // bounds limit how many rows get created.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        // Reads only the laid-out child views, so a row outside the layout bounds would not appear
        // in the names.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
