/*
 * Lists the contacts the shared ContactsRepo marks as favourites, using the same layout and list
 * id as the all-contacts screen, and lets the user narrow them by name. onCreateView fetches the
 * list and builds the adapter. filterContactsByString and resetListAfterSearch replace the
 * adapter's rows from the stored favourites. Call and SMS presses on a row resolve that row's
 * contact in the adapter and forward it to the host activity taken in onAttach.
 */
package kdm.app.world.voicecallerdialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class FavouriteContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler {

    private final static String TAG = LogUtils.makeLogTag(FavouriteContactFragment.class);

    private List<Contact> favContacts;
    private RecyclerView contactList;
    private ContactsAdapter contactsAdapter;
    private BaseFragment.OnRowButtonsActionClick actionCallback;
    /**
     * True only when the repo returned a list and an adapter was built, so resetListAfterSearch
     * never touches a null adapter.
     */
    private boolean canResetList = false;

    public FavouriteContactFragment() {
        // Required empty public constructor
    }

    public static FavouriteContactFragment newInstance() {
        Bundle arguments = new Bundle();
        FavouriteContactFragment fragment = new FavouriteContactFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Hosting activity must implement OnRowButtonsActionClick callback interface to send data from list item button
     * click action to CallingFragment
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time if the host lacks the interface, not later at a click.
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

        // A null result leaves contactsAdapter null, and setAdapter then receives null, so no rows
        // are shown.
        favContacts = ContactsRepo.getInstance().getFavContactsFromRepo();
        if(favContacts != null) {
            contactsAdapter = new ContactsAdapter(favContacts, getActivity(), this);
            canResetList = true;
        }
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.addItemDecoration(new DividerItemDecorator(getActivity(), DividerItemDecorator.VERTICAL_LIST));
        contactList.setAdapter(contactsAdapter);

        return rootView;
    }

    @Override
    public void filterContactsByString(@NonNull String constraint) {
        // Case-insensitive substring match on the name, so "MA" keeps "Emma" and "Mark". Null
        // names never match, and an empty constraint keeps all named favourites. The base is
        // always favContacts, so each new filter starts over.
        List<Contact> resultList = new ArrayList<>();

        // When favContacts is null the adapter is null too, so this check also keeps swap off a
        // null adapter.
        if (favContacts != null) {

            for (Contact contact : favContacts) {
                String contactName = contact.getName();
                if (contactName != null && StringUtils.containsIgnoreCase(contactName, constraint)) {
                    resultList.add(contact);
                }
            }

            contactsAdapter.swap(resultList);
        }
    }

    @Override
    public void onMyCallButtonClicked(int position) {
        // The position is relative to the filtered rows the adapter holds now.
        actionCallback.onCallButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void onMySmsButtonClicked(int position) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void resetListAfterSearch() {
        if(canResetList) {
            // Re-reads favourites from the repo before restoring the full list.
            favContacts = ContactsRepo.getInstance().getFavContactsFromRepo();
            contactsAdapter.swap(favContacts);
        }
    }
}
