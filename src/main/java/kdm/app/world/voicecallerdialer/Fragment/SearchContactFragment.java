package kdm.app.world.voicecallerdialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kdm.app.world.voicecallerdialer.R;
import kdm.app.world.voicecallerdialer.base.BaseFragment;
import kdm.app.world.voicecallerdialer.base.BaseFragmentWithContactList;
import kdm.app.world.voicecallerdialer.data.Contact;
import kdm.app.world.voicecallerdialer.list.ContactsAdapter;
import kdm.app.world.voicecallerdialer.list.DividerItemDecorator;
import kdm.app.world.voicecallerdialer.repo.ContactsRepo;
import kdm.app.world.voicecallerdialer.sms.MessageEvent;
import kdm.app.world.voicecallerdialer.utils.LogUtils;
import kdm.app.world.voicecallerdialer.utils.PrefUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tab showing results of the latest search. Results arrive as MessageEvents on the EventBus and
 * can auto-call the first match.
 */
public class SearchContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler {

    private final static String TAG = LogUtils.makeLogTag(SearchContactFragment.class);

    private TextView tvTapTo, tvStartSearch;
    private List<Contact> searchResult;
    private RecyclerView contactList;
    private ContactsAdapter contactsAdapter;
    private BaseFragment.OnRowButtonsActionClick actionCallback;
    /**
     * Stays false until there are results: earlier ones from the repo, or the first MessageEvent.
     */
    private boolean canResetList = false;
    private boolean isAutoPickingOn;

    public SearchContactFragment() {
        // Required empty public constructor
    }

    public static SearchContactFragment newInstance() {
        Bundle arguments = new Bundle();
        SearchContactFragment fragment = new SearchContactFragment();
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
            actionCallback = (BaseFragment.OnRowButtonsActionClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void filterContactsByString(@NonNull String constraint) {
        List<Contact> resultList = new ArrayList<>();

        if (searchResult != null) {

            for (Contact contact : searchResult) {
                String contactName = contact.getName();
                if (contactName != null && StringUtils.containsIgnoreCase(contactName, constraint)) {
                    resultList.add(contact);
                }
            }

            contactsAdapter.swap(resultList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        tvTapTo = (TextView) rootView.findViewById(R.id.tap_to);
        tvStartSearch = (TextView) rootView.findViewById(R.id.start_search);
        contactList = (RecyclerView) rootView.findViewById(R.id.rv_all);

        // The repo result is used without a null check, so getResultFromRepo() must return a list,
        // possibly empty. Any earlier results hide the two hint texts and can be reset to. The
        // adapter holds a copy, so filtering leaves the repo's results whole.
        List<Contact> resultFromRepo = ContactsRepo.getInstance().getResultFromRepo();
        if(resultFromRepo.size() > 0) {
            tvTapTo.setVisibility(View.INVISIBLE);
            tvStartSearch.setVisibility(View.INVISIBLE);
            canResetList = true;
        }

        contactsAdapter = new ContactsAdapter(resultFromRepo, getActivity(), this);
        searchResult = resultFromRepo;
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.addItemDecoration(new DividerItemDecorator(getActivity(), DividerItemDecorator.VERTICAL_LIST));
        contactList.setAdapter(contactsAdapter);

        return rootView;
    }


    /**
     * Delivered only between onStart and onStop, while registered. Events posted while the
     * fragment is stopped are not received. searchResult becomes the unfiltered base for later
     * filtering, and the repo keeps the results for the next visit.
     */
    @Subscribe
    @UiThread
    public void onMessageEvent(MessageEvent event) {
        tvTapTo.setVisibility(View.INVISIBLE);
        tvStartSearch.setVisibility(View.INVISIBLE);
        contactsAdapter.swap(event.contactList);
        searchResult = event.contactList;
        ContactsRepo.getInstance().saveResultInRepo(event.contactList);
        canResetList = true;

        isAutoPickingOn = PrefUtils.isAutoPickFirstContactEnabled(getActivity());

        // Only when the preference is on and there is at least one result. The first row is called
        // after 1000 ms, on the Handler of the thread running this method.
        if(isAutoPickingOn && contactsAdapter.getItemCount() > 0) { //Auto pick first contact on list
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the adapter's item 0 at the moment the delay ends, not necessarily the
                    // first result of this event, and calls nobody when a filter left no rows.
                    if (contactsAdapter.getItemCount() > 0) {
                        onMyCallButtonClicked(0);
                    }
                }
            }, 1000);
        }

    }

    @Override
    public void onMyCallButtonClicked(int position) {
        actionCallback.onCallButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void onMySmsButtonClicked(int position) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * swap copies the list, so the adapter never holds the searchResult list itself, and
     * searchResult stays the unfiltered base.
     */
    @Override
    public void resetListAfterSearch() {
        if(canResetList) {
            contactsAdapter.swap(searchResult);
        }
    }
}
