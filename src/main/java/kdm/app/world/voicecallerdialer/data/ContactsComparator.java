package kdm.app.world.voicecallerdialer.data;

import java.util.Comparator;

//simple comparator for sorting list based on similarity lvl, highest first
public class ContactsComparator implements Comparator<ContactWithSimilarityLvl> {

    @Override
    public int compare(ContactWithSimilarityLvl o1, ContactWithSimilarityLvl o2) {
        // The reversed comparison puts higher scores first. Equal scores return 0, so
        // Collections.sort keeps their input order.
        if (o1.getSimilarity() > o2.getSimilarity()) {
            return -1;
        }
        if (o1.getSimilarity() == o2.getSimilarity()) {
            return 0;
        }
        return 1;
    }
}
