/*
 * Static factories that build Intents for dialing or calling a number, opening the SMS composer,
 * starting the in-app call screen with a contact, sending feedback by email, and opening web
 * pages. None of them launch anything; the caller decides how each Intent is started.
 */
package kdm.app.world.voicecallerdialer.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import kdm.app.world.voicecallerdialer.Activity.CallScreenActivity;
import kdm.app.world.voicecallerdialer.data.Contact;

public class IntentManager {

    public static Intent getCallAppIntent(@NonNull String phoneNumber, boolean isDialOnly) {
        Intent intent = new Intent();
        // ACTION_DIAL only fills in the dialer, while ACTION_CALL places the call at once and
        // needs the CALL_PHONE permission.
        intent.setAction(isDialOnly ? Intent.ACTION_DIAL : Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        return intent;
    }

    public static Intent getCallActivityIntent(Context context, Contact contact) {
        Intent intent = new Intent(context, CallScreenActivity.class);
        // The contact travels as an extra under KEY_CONTACT, so Contact must be Serializable or
        // Parcelable and the call screen must read the same key.
        intent.putExtra("KEY_CONTACT", contact);
        return intent;
    }

    public static Intent getSMSAppIntent(String phoneNumber) {
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("address", phoneNumber);
        return intent;
    }

    public static Intent sendEmail(@NonNull String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@dialer.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Voice dialer -  feedback");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("message/rfc822");
        return intent;
    }

    public static Intent getPrivacyPolicyIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent getRateAppIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

}
