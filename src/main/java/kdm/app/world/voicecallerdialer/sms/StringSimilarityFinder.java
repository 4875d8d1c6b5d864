/*
 * Ranks contacts by how closely their names match a given name, using Jaro-Winkler similarity.
 * Each call rereads the tolerance and the single-result setting from preferences, scores every
 * contact and sorts them best first. It then keeps either just the top one or all at or above the
 * tolerance. If that leaves nothing, up to the best five are returned instead.
 */
package kdm.app.world.voicecallerdialer.sms;

import android.content.Context;

import info.debatty.java.stringsimilarity.JaroWinkler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kdm.app.world.voicecallerdialer.data.Contact;
import kdm.app.world.voicecallerdialer.data.ContactWithSimilarityLvl;
import kdm.app.world.voicecallerdialer.data.ContactsComparator;
import kdm.app.world.voicecallerdialer.utils.LogUtils;
import kdm.app.world.voicecallerdialer.utils.PrefUtils;

public class StringSimilarityFinder {

    private static final String TAG = LogUtils.makeLogTag(StringSimilarityFinder.class);
    private Context context;
    private JaroWinkler jaroWinkler;
    private double tolerance;
    private boolean isShowOnlyFirstContactOn;

    public StringSimilarityFinder(Context context) {
        this.context = context;
        jaroWinkler = new JaroWinkler();
    }

    private void getPrefs() {
        // Reading the preferences on every search lets a changed setting take effect without
        // creating a new finder.
        tolerance = PrefUtils.getSearchTolerance(context);
        isShowOnlyFirstContactOn = PrefUtils.isShowingOnlyOneContactResultEnabled(context);
    }

    public List<Contact> matchContactsToResult(List<Contact> contacts, String name) {
        List<ContactWithSimilarityLvl> contactsWithProbability = new ArrayList<>();
        List<Contact> contactsToDisplay = new ArrayList<>();
        getPrefs();

        // A null or empty contact list or name gives an empty result and skips the fallback too.
        if (!(contacts == null || contacts.isEmpty())) {
            if (!(name == null || name.isEmpty())) {

                for (Contact contact : contacts) {
                    contactsWithProbability.add(
                            new ContactWithSimilarityLvl(
                                    contact,jaroWinkler.similarity(name, contact.getName())
                            )
                    );
                }

                if (contactsWithProbability.size() > 1) {
                    Collections.sort(contactsWithProbability, new ContactsComparator());
                }

                // The list is non-empty here, so the top contact is always added and the five-best
                // fallback below is never reached in this mode.
                if(isShowOnlyFirstContactOn){
                    contactsToDisplay.add(contactsWithProbability.get(0).getContact());
                }else{
                    for (ContactWithSimilarityLvl contactWithSimilarityLvl : contactsWithProbability) {
                        // Example: scores 0.92, 0.81 and 0.40 with tolerance 0.8 keep the first
                        // two; with tolerance 0.95 none pass and the fallback returns all three,
                        // best first.
                        if (contactWithSimilarityLvl.getSimilarity() >= tolerance) {
                            contactsToDisplay.add(contactWithSimilarityLvl.getContact());
                        }
                    }
                }

                //No contact reached the tolerance, so fall back to the five best matches
                if (contactsToDisplay.size() == 0) {
                    // With fewer than five contacts the fallback takes them all, best first.
                    for (int i = 0; i < Math.min(5, contactsWithProbability.size()); i++) {
                        contactsToDisplay.add(contactsWithProbability.get(i).getContact());
                    }
                }
            }
        }
        return contactsToDisplay;
    }
}
