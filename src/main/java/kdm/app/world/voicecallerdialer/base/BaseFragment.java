package kdm.app.world.voicecallerdialer.base;

import android.support.v4.app.Fragment;

import kdm.app.world.voicecallerdialer.data.Contact;

/**
 * Common base of the app's fragments, with the callbacks their hosts implement.
 */
public class BaseFragment extends Fragment {

    public interface OnCallScreenButtonsClick {
        void onOkButtonClick(Contact contact);

        void onAbortButtonClick();
    }

    public interface OnRowButtonsActionClick {
        void onCallButtonClick(Contact contact);

        void onSmsButtonClick(Contact contact);
    }
}
