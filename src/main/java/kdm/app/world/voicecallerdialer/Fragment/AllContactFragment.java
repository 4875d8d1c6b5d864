/*
 * Shows every contact from the shared ContactsRepo in a RecyclerView and narrows it by name on
 * request. onCreateView loads the list and builds the adapter. filterContactsByString and
 * resetListAfterSearch later swap the adapter's rows, each starting from the stored full list. Row
 * button clicks come back through the ClickHandler methods, which look up the contact at that row
 * and hand it to the host activity captured in onAttach, so onAttach must run before any click.
 */
package kdm.app.world.voicecallerdialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kdm.app.world.voicecallerdialer.R;
import kdm.app.world.voicecallerdialer.base.BaseFragment;
import kdm.app.world.voicecallerdialer.base.BaseFragmentWithContactList;
import kdm.app.world.voicecallerdialer.data.Contact;
import kdm.app.world.voicecallerdialer.list.ContactsAdapter;
import kdm.app.world.voicecallerdialer.list.DividerItemDecorator;
import kdm.app.world.voicecallerdialer.repo.ContactsRepo;
import kdm.app.world.voicecallerdialer.utils.LogUtils;

import org.apache.commons.lang3.StringUtils;

public class AllContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler {

    private final static String TAG = LogUtils.makeLogTag(AllContactFragment.class);

    private List<Contact> allContacts;
    private RecyclerView contactList;
    private ContactsAdapter contactsAdapter;
    private BaseFragment.OnRowButtonsActionClick actionCallback;
    /**
     * Set only once an adapter exists, so resetListAfterSearch never uses a null adapter when the
     * repo had no list.
     */
    private boolean canResetList = false;

    public AllContactFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        Bundle arguments = new Bundle();
        AllContactFragment fragment = new AllContactFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void filterContactsByString(@NonNull String constraint) {
        // Matches are case-insensitive substrings of the name: "an" keeps "Anna" and "Dan". An
        // empty constraint keeps every named contact, and contacts with a null name are always
        // dropped. Each call filters allContacts, so filters don't stack.
        List<Contact> resultList = new ArrayList<>();

        if (allContacts != null) {

            for (Contact contact : allContacts) {
                String contactName = contact.getName();
                if (contactName != null && StringUtils.containsIgnoreCase(contactName, constraint)) {
                    resultList.add(contact);
                }
            }

            contactsAdapter.swap(resultList);
        }
    }

    /**
     * Hosting activity must implement OnRowButtonsActionClick callback interface to send data from list item button
     * click action to CallingFragment
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that lacks the interface fails here at attach time rather than at the first
            // button click.
            actionCallback = (BaseFragment.OnRowButtonsActionClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_all, container, false);
        contactList = (RecyclerView) rootView.findViewById(R.id.rv_all);

        // May return null; the adapter is then left null and the RecyclerView gets no adapter.
        allContacts = ContactsRepo.getInstance().getAllContactsFromRepo();
        if(allContacts != null) {
            contactsAdapter = new ContactsAdapter(allContacts, getActivity(), this);
            canResetList = true;
        }
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.addItemDecoration(new DividerItemDecorator(getActivity(), DividerItemDecorator.VERTICAL_LIST));
        contactList.setAdapter(contactsAdapter);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onMyCallButtonClicked(int position) {
        // position indexes the adapter's current rows, which may be a filtered subset, so the
        // contact comes from the adapter rather than from allContacts.
        actionCallback.onCallButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void onMySmsButtonClicked(int position) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void resetListAfterSearch() {
        if(canResetList) {
            // Re-reads the repo's list rather than reusing the field before restoring the
            // unfiltered rows.
            allContacts = ContactsRepo.getInstance().getAllContactsFromRepo();
            contactsAdapter.swap(allContacts);
        }
    }
}
