/*
 * Holds all contacts, favourite contacts and the latest search result in memory for one
 * process-wide instance. The save methods ignore null or empty input. The all and favourite lists
 * only grow by appending, while a new search result replaces the old one. The all and favourite
 * getters hand out copies, but getResultFromRepo returns the stored list itself, so callers see
 * later saves through it.
 */
package kdm.app.world.voicecallerdialer.repo;

import java.util.ArrayList;
import java.util.List;

import kdm.app.world.voicecallerdialer.data.Contact;

/**
 * Singleton that keeps data in memory only
 */
public class ContactsRepo implements RepoOperations {

    private static final ContactsRepo INSTANCE = new ContactsRepo();
    private List<Contact> allContacts = new ArrayList<>();
    private List<Contact> favContacts = new ArrayList<>();
    private List<Contact> searchResult = new ArrayList<>();

    private ContactsRepo() {
    }

    public static ContactsRepo getInstance() {
        return INSTANCE;
    }


    @Override
    public List<Contact> getAllContactsFromRepo() {
        return new ArrayList<>(allContacts);
    }

    @Override
    public List<Contact> getFavContactsFromRepo() {
        return new ArrayList<>(favContacts);
    }

    @Override
    public List<Contact> getResultFromRepo() {
        return searchResult;
    }

    @Override
    public void updateResultInRepo(List<Contact> list) {
    }

    public boolean isAllContactListEmpty() {
        return allContacts.isEmpty();
    }

    public boolean isFavContactListEmpty() {
        return favContacts.isEmpty();
    }

    @Override
    public void saveAllContactsInRepo(List<Contact> list) {
        // Appending has no duplicate check, so saving the same contacts twice stores them twice.
        if (!(list == null || list.isEmpty())) {
            allContacts.addAll(list);
        }
    }

    @Override
    public void saveFavContactsInRepo(List<Contact> list) {
        if (!(list == null || list.isEmpty())) {
            favContacts.addAll(list);
        }
    }

    @Override
    public void saveResultInRepo(List<Contact> list) {
        if (!(list == null || list.isEmpty())) {
            searchResult.clear(); // the new result replaces the previous one
            searchResult.addAll(list);
        }
    }


}
