/*
 * Pairs a contact with a numeric similarity score so a list of candidates can be ranked and
 * filtered. ContactsComparator orders these pairs by descending score.
 */
package kdm.app.world.voicecallerdialer.data;

import android.support.annotation.NonNull;

public class ContactWithSimilarityLvl {
    private Contact contact;
    /**
     * Higher means a closer match; StringSimilarityFinder fills it with a Jaro-Winkler score.
     */
    private double similarity;

    public ContactWithSimilarityLvl(@NonNull Contact contact, double similarity) {
        this.contact = contact;
        this.similarity = similarity;
    }

    public Contact getContact() {
        return contact;
    }

    public double getSimilarity() {
        return similarity;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setSimilarity(double similarity) {
        this.similarity = similarity;
    }

    @Override
    public String toString() {
        return "ContactWithSimilarityLvl{" +
                "contact=" + contact +
                ", similarity=" + similarity +
                '}';
    }
}
