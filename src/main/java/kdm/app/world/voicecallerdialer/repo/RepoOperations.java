/*
 * Contract for storing and reading three contact lists, all, favourites and a search result,
 * implemented in memory by ContactsRepo.
 */
package kdm.app.world.voicecallerdialer.repo;

import java.util.List;

import kdm.app.world.voicecallerdialer.data.Contact;

public interface RepoOperations {
    void saveAllContactsInRepo(List<Contact> list);
    void saveFavContactsInRepo(List<Contact> list);
    void saveResultInRepo(List<Contact> list);
    void updateResultInRepo(List<Contact> list);
    List<Contact> getFavContactsFromRepo();
    List<Contact> getAllContactsFromRepo();
    List<Contact> getResultFromRepo();
}
