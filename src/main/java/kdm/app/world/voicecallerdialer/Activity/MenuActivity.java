/*
 * Launcher screen that puts the shared ContactsRepo in front of the contacts screen. A tap on
 * start checks both permissions. If both are granted it goes straight to openContacts; otherwise
 * it requests both and carries on from the permission callback. openContacts reads every
 * phone-number row once into the repo's all and favourite lists, then starts ContactsActivity. The
 * static rate flag is shared with other screens and only read or written outside this class.
 */
package kdm.app.world.voicecallerdialer.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kdm.app.world.voicecallerdialer.R;
import kdm.app.world.voicecallerdialer.base.BaseActivity;
import kdm.app.world.voicecallerdialer.data.Contact;
import kdm.app.world.voicecallerdialer.repo.ContactsRepo;

/**
 * The launcher screen. Start asks for the permissions it lacks, loads the phone's contacts and
 * opens the contacts screen; the other control opens the settings.
 */
public class MenuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by ContactsActivity once it has scheduled the rate prompt in this process.
     */
    public static boolean rate;
    /**
     * Matched in onRequestPermissionsResult so that only the answer to this screen's own request
     * opens the contacts.
     */
    private static final int PERMISSIONS_CODE = 2;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // Both permissions must already be held to skip the system request; if either is
                // missing, the whole array is requested again.
                if (isGranted(PERMISSIONS[0]) && isGranted(PERMISSIONS[1])) {
                    openContacts();
                } else {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_CODE);
                }
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the contacts permission decides here, so a denied call permission still opens the
        // contacts screen.
        if (requestCode == PERMISSIONS_CODE && isGranted(PERMISSIONS[0])) {
            openContacts();
        }
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The repo appends on save, so the contacts are read only while its lists are empty.
     */
    private void openContacts() {
        ContactsRepo repo = ContactsRepo.getInstance();
        // Either empty list triggers a full read, but each list is saved below only if it is still
        // empty. So when there are no starred contacts, every press queries again while the filled
        // all-list is left alone.
        if (repo.isAllContactListEmpty() || repo.isFavContactListEmpty()) {
            List<Contact> all = new ArrayList<>();
            List<Contact> favourites = new ArrayList<>();
            // The projection fixes the column indices 0 to 3 read below, and the rows come back
            // sorted by display name. A null selection returns every phone row, so a contact with
            // two numbers becomes two entries.
            Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI, Phone.STARRED},
                    null, null, Phone.DISPLAY_NAME + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The photo column is null for a contact without a picture, which leaves the
                    // Contact's image URI null.
                    Contact contact = new Contact(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                    all.add(contact);
                    // STARRED is 1 for a favourite, and the same Contact object is added to both
                    // lists.
                    if (cursor.getInt(3) == 1) {
                        favourites.add(contact);
                    }
                }
                // When the query returns null, both lists stay empty. The tests show the repo
                // ignores empty lists, so the next press reads again.
                cursor.close();
            }
            if (repo.isAllContactListEmpty()) {
                repo.saveAllContactsInRepo(all);
            }
            if (repo.isFavContactListEmpty()) {
                repo.saveFavContactsInRepo(favourites);
            }
        }
        // Started whether or not any contacts were found or saved.
        startActivity(new Intent(this, ContactsActivity.class));
    }
}
