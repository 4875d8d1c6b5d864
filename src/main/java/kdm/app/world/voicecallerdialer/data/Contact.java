/*
 * Immutable value holding a contact's name, number and photo URI, with no setters. It travels
 * between screens as a Parcelable, written and read as three strings in a fixed order.
 */
package kdm.app.world.voicecallerdialer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact: display name, phone number and photo URI (null when it has no photo).
 */
public class Contact implements Parcelable {

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            // Read order must match writeToParcel: name, number, image URI. Swapping two reads
            // would, for example, put the number into the name.
            return new Contact(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    private String name;
    private String number;
    private String imageUrl;

    public Contact(String name, String number, String imageUrl) {
        this.name = name;
        this.number = number;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings and no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(imageUrl);
    }
}
