/*
 * Carries a contact list as one event object; the list is stored as given, not copied.
 */
package kdm.app.world.voicecallerdialer.sms;

import java.util.List;

import kdm.app.world.voicecallerdialer.data.Contact;

public class MessageEvent {

    public final List<Contact> contactList;

    public MessageEvent(List<Contact> contactList) {
        this.contactList = contactList;
    }

}
