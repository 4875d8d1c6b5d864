/*
 * Checks of the logic behind the screens, each test starting from Fixtures.reset. The matcher
 * tests write the tolerance and one-contact preferences, then run StringSimilarityFinder on
 * contacts that differ only by name. The comparator, repo, log tag and divider are called
 * directly, without building a screen.
 */
package kdm.app.world.voicecallerdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kdm.app.world.voicecallerdialer.data.Contact;
import kdm.app.world.voicecallerdialer.data.ContactWithSimilarityLvl;
import kdm.app.world.voicecallerdialer.data.ContactsComparator;
import kdm.app.world.voicecallerdialer.list.DividerItemDecorator;
import kdm.app.world.voicecallerdialer.repo.ContactsRepo;
import kdm.app.world.voicecallerdialer.sms.StringSimilarityFinder;
import kdm.app.world.voicecallerdialer.utils.LogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules behind the screens: matching, ranking, the repo, log tags and list dividers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Fixtures.reset();
    }

    private static List<Contact> contacts(String... names) {
        List<Contact> contacts = new ArrayList<>();
        for (String name : names) {
            // Every contact gets the number "1", since only names take part in matching.
            contacts.add(new Contact(name, "1", null));
        }
        return contacts;
    }

    private List<String> match(List<Contact> contacts, String spoken) {
        List<String> names = new ArrayList<>();
        for (Contact contact : new StringSimilarityFinder(app).matchContactsToResult(contacts, spoken)) {
            names.add(contact.getName());
        }
        return names;
    }

    private void setPref(String tolerance, boolean oneContact) {
        // Tolerance is stored as a string, the same form the settings list preference writes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("search_tolerance", tolerance)
                .putBoolean("one_contact", oneContact).commit();
    }

    @Test
    public void finderKeepsMatchesAtToleranceBestFirst() {
        List<Contact> contacts = contacts("Xavier", "Joanna", "Jonathan");
        setPref("0.7", false);
        // At 0.7 two names pass, the closer one first. At 0.8 only the closest passes. With
        // one_contact on, a single result is returned.
        assertEquals(Arrays.asList("Jonathan", "Joanna"), match(contacts, "Johnathan"));
        setPref("0.8", false);
        assertEquals(Arrays.asList("Jonathan"), match(contacts, "Johnathan"));
        setPref("0.8", true);
        assertEquals(Arrays.asList("Xavier"), match(contacts("Zed", "Xavier"), "Xavi"));
    }

    @Test
    public void finderFallsBackToFiveBestOrAllOfFewer() {
        setPref("0.6", false);
        // Nothing clears 0.6 against "Qqq", so the first five contacts come back in input order;
        // with only four contacts, all four come back.
        assertEquals(Arrays.asList("Abc", "Def", "Ghi", "Jkl", "Mno"), match(contacts("Abc", "Def", "Ghi", "Jkl", "Mno", "Prs"), "Qqq"));
        assertEquals(Arrays.asList("Abc", "Def", "Ghi", "Jkl"), match(contacts("Abc", "Def", "Ghi", "Jkl"), "Qqq"));
        // Empty spoken text and a null list both give an empty result rather than an exception.
        assertEquals(0, match(contacts("Qqq"), "").size());
        assertEquals(0, match(null, "Qqq").size());
    }

    @Test
    public void comparatorPutsHighestFirstAndKeepsTiesInOrder() {
        Contact a = new Contact("a", "1", null), b = new Contact("b", "2", null), c = new Contact("c", "3", null);
        List<ContactWithSimilarityLvl> list = new ArrayList<>(Arrays.asList(new ContactWithSimilarityLvl(a, 0.2),
                new ContactWithSimilarityLvl(b, 0.9), new ContactWithSimilarityLvl(c, 0.9)));
        // Collections.sort is stable, so the tied 0.9 entries keep b before c while the comparator
        // puts higher values first.
        Collections.sort(list, new ContactsComparator());
        assertEquals(Arrays.asList(b, c, a), Arrays.asList(list.get(0).getContact(), list.get(1).getContact(), list.get(2).getContact()));
    }

    @Test
    public void repoAppendsIgnoresNullOrEmptyAndReplacesResult() {
        ContactsRepo repo = ContactsRepo.getInstance();
        repo.saveAllContactsInRepo(contacts("A"));
        // Two saves append, giving A then B. The null save and the empty favourites save are then
        // ignored.
        repo.saveAllContactsInRepo(contacts("B"));
        repo.saveAllContactsInRepo(null);
        repo.saveFavContactsInRepo(new ArrayList<Contact>());
        // Clearing the returned list leaves the repo's size at 2, so the getter hands out a
        // separate list.
        repo.getAllContactsFromRepo().clear();
        assertEquals(2, repo.getAllContactsFromRepo().size());
        assertTrue(repo.isFavContactListEmpty());

        // Results are replaced rather than appended: A and B give way to C, and a null save keeps
        // C.
        repo.saveResultInRepo(contacts("A", "B"));
        repo.saveResultInRepo(contacts("C"));
        repo.saveResultInRepo(null);
        assertEquals("C", repo.getResultFromRepo().get(0).getName());
        assertEquals(1, repo.getResultFromRepo().size());
    }

    @Test
    public void logTagKeepsShortNamesAndCutsLongOnes() {
        // The tag is "gdg_" plus the name. A 12-character name is kept whole, while the
        // 24-character fragment name is cut to its first 18 characters, giving a 22-character tag.
        assertEquals("gdg_MenuActivity", LogUtils.makeLogTag("MenuActivity"));
        assertEquals("gdg_FavouriteContactFr", LogUtils.makeLogTag("FavouriteContactFragment"));
    }

    @Test
    public void dividerReservesRoomBelowOrRightAndRejectsOtherOrientations() {
        Rect vertical = new Rect(), horizontal = new Rect();
        // Null parent and state are passed, since only the orientation decides the offsets: 1
        // pixel at the bottom for vertical and 1 pixel at the right for horizontal.
        new DividerItemDecorator(app, DividerItemDecorator.VERTICAL_LIST).getItemOffsets(vertical, new View(app), null, null);
        new DividerItemDecorator(app, DividerItemDecorator.HORIZONTAL_LIST).getItemOffsets(horizontal, new View(app), null, null);
        assertEquals(new Rect(0, 0, 0, 1), vertical);
        assertEquals(new Rect(0, 0, 1, 0), horizontal);
        try {
            // 2 is neither orientation constant and must raise IllegalArgumentException; reaching
            // the next line means it was accepted.
            new DividerItemDecorator(app, 2);
            throw new AssertionError("orientation 2 accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
