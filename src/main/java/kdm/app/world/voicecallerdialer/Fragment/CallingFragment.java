/*
 * Shows the contact about to be called, with name, photo and a countdown text, and reports the
 * user's confirm or cancel to the host activity. newInstance packs the Contact into the arguments,
 * and onCreateView reads it back, fills the views and checks the auto-call preference. The host
 * drives the countdown by calling updateText. It receives button presses through the
 * OnCallScreenButtonsClick interface, which it must implement and which onAttach captures.
 */
package kdm.app.world.voicecallerdialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import kdm.app.world.voicecallerdialer.R;
import kdm.app.world.voicecallerdialer.base.BaseFragment;
import kdm.app.world.voicecallerdialer.data.Contact;
import kdm.app.world.voicecallerdialer.utils.LogUtils;
import kdm.app.world.voicecallerdialer.utils.PrefUtils;

public class CallingFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = LogUtils.makeLogTag(CallingFragment.class);

    public static final String FRAGMENT_TAG = "CallingFragmentTag";

    private ImageView btnOk, btnCancel, contactPhoto, contactPhotoUnknown;
    private TextView tvContactName, tvCallingTo;
    private BaseFragment.OnCallScreenButtonsClick actionCallback;
    private Contact contact;
    private boolean isAutoCallEnabled;

    public CallingFragment() {
        // Required empty public constructor
    }

    public static CallingFragment newInstance(Contact contact) {
        CallingFragment fragment = new CallingFragment();

        Bundle args = new Bundle();
        // onCreateView reads the contact back under this same key, so the two must change
        // together.
        args.putParcelable("KEY_CONTACT", contact);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time if the host lacks the interface, rather than on the first
            // button press.
            actionCallback = (BaseFragment.OnCallScreenButtonsClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // contact stays null if the arguments held none, and null is then passed on.
                actionCallback.onOkButtonClick(contact);
                break;
            case R.id.btn_cancel:
                actionCallback.onAbortButtonClick();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_call, container, false);

        contactPhotoUnknown = (ImageView) rootView.findViewById(R.id.call_avatar);
        contactPhoto = (ImageView) rootView.findViewById(R.id.iv_avatar);
        btnOk = (ImageView) rootView.findViewById(R.id.btn_ok);
        btnCancel = (ImageView) rootView.findViewById(R.id.btn_cancel);
        tvCallingTo = (TextView) rootView.findViewById(R.id.tv_calling_to);
        tvContactName = (TextView) rootView.findViewById(R.id.tv_contact_name);

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        Bundle args = getArguments();
        if (args != null) {
            contact = args.getParcelable("KEY_CONTACT");
            if (contact != null) {
                if (contact.getName() != null) {
                    tvContactName.setText(contact.getName());
                }
                // With a photo URL, Glide loads it into the avatar view and the placeholder is
                // hidden but keeps its space; otherwise the placeholder shows.
                if (contact.getImageUrl() != null) {
                    Glide.with(this.getContext()).load(contact.getImageUrl()).into(contactPhoto);
                    contactPhotoUnknown.setVisibility(View.INVISIBLE);
                } else {
                    contactPhotoUnknown.setVisibility(View.VISIBLE);
                }
            }
        }

        isAutoCallEnabled = PrefUtils.isAutoCallEnabled(getActivity());

        // The text is replaced only when auto-call is off; otherwise the layout's own text stays.
        if (!isAutoCallEnabled) {
            tvCallingTo.setText(R.string.auto_call_disabled_tv_text);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView on every resume, so the disabled text is shown whatever the
        // preference until updateText next changes it.
        tvCallingTo.setText(R.string.auto_call_disabled_tv_text);
    }

    public void updateText(String newText) {
        StringBuilder sb = new StringBuilder();

        // newText must be a decimal integer; anything else throws NumberFormatException.
        int delay = Integer.valueOf(newText);

        // "3" gives calling_in_text + "3" + the plural seconds string, "1" gives the singular, and
        // "0" gives the calling text. A negative number also takes the singular branch.
        if (delay != 0) {
            // Needs an attached activity, since getActivity() is used directly.
            sb.append(getActivity().getString(R.string.calling_in_text));
            sb.append(newText);
            sb.append(delay > 1 ? getActivity().getString(R.string.seconds) : getActivity().getString(R.string.second));
        } else {
            sb.setLength(0);
            sb.append(getActivity().getString(R.string.calling));
        }

        tvCallingTo.setText(sb.toString());
    }
}
