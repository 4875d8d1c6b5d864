/*
 * Hosts a tabbed ViewPager of contact pages with a search field, a speech button and a rate
 * prompt. Typing in the search field filters whichever page the PageAdapter reports as current,
 * and an empty field resets that page's list. The floating button starts speech recognition. Its
 * first result is matched against all contacts from ContactsRepo and posted on EventBus, and no
 * fragment is called directly. Row buttons either open the call flow through
 * IntentManager.getCallActivityIntent or open an SMS app. Two static flags, MenuActivity.rate and
 * Globals.rate, decide whether the rate dialog is scheduled.
 */
package kdm.app.world.voicecallerdialer.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;

import java.util.Locale;

import kdm.app.world.voicecallerdialer.Adapter.PageAdapter;
import kdm.app.world.voicecallerdialer.R;
import kdm.app.world.voicecallerdialer.activities.global.Globals;
import kdm.app.world.voicecallerdialer.base.BaseActivity;
import kdm.app.world.voicecallerdialer.base.BaseFragment;
import kdm.app.world.voicecallerdialer.base.BaseFragmentWithContactList;
import kdm.app.world.voicecallerdialer.data.Contact;
import kdm.app.world.voicecallerdialer.repo.ContactsRepo;
import kdm.app.world.voicecallerdialer.sms.FABActions;
import kdm.app.world.voicecallerdialer.sms.IntentManager;
import kdm.app.world.voicecallerdialer.sms.MessageEvent;
import kdm.app.world.voicecallerdialer.sms.StringSimilarityFinder;
import kdm.app.world.voicecallerdialer.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class ContactsActivity
        extends BaseActivity
        implements ViewPager.OnPageChangeListener, BaseFragment.OnRowButtonsActionClick, FABActions {

    /**
     * The text value that means "no search". filterContactsByInput and onPageSelected compare
     * against it or write it.
     */
    public static final String EMPTY_STRING = "";
    /**
     * Request code shared by startSpeechToText and onActivityResult.
     */
    private static final int SPEECH_RECOGNITION_CODE = 1;
    private static final String TAG = LogUtils.makeLogTag(ContactsActivity.class);
    public static int width;
    private BaseFragmentWithContactList baseFragmentWithContactList;
    private EditText etSearchable;
    private FloatingActionButton fab;
    private InterstitialAd interstitialAd;
    private StringSimilarityFinder similarityFinder;
    private TabLayout tabsStrip;
    private Bitmap textView;
    private ViewPager viewPager;

    class FabClickListener
            implements View.OnClickListener {
        final ContactsActivity activity;

        FabClickListener(ContactsActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            this.activity.startSpeechToText();
        }
    }

    class SearchTextWatcher
            implements TextWatcher {
        final ContactsActivity activity;

        SearchTextWatcher(ContactsActivity activity) {
            this.activity = activity;
        }

        public void afterTextChanged(Editable s) {
            this.activity.filterContactsByInput(s);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * The current page is fetched again on each edit, so the filter always goes to the visible
     * page. The cast requires that page to be a BaseFragmentWithContactList. If there is no
     * current page yet, the edit is ignored.
     */
    private void filterContactsByInput(@NonNull Editable s) {
        String searchedPhrase = s.toString();
        this.baseFragmentWithContactList = (BaseFragmentWithContactList) ((PageAdapter) this.viewPager.getAdapter()).getCurrent();
        if (this.baseFragmentWithContactList != null) {
            // Clearing the field brings back the full list instead of filtering by an empty
            // phrase.
            if (searchedPhrase.equals(EMPTY_STRING)) {
                this.baseFragmentWithContactList.resetListAfterSearch();
            } else {
                this.baseFragmentWithContactList.filterContactsByString(searchedPhrase);
            }
        }
    }

    private void removeFocus() {
        getWindow().getDecorView().clearFocus();
    }

    /**
     * The request code must match the case in onActivityResult. Devices without a recognizer get
     * a toast instead of a crash.
     */
    private void startSpeechToText() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Asks for the device's default locale, so recognition follows the system language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_something));
        try {
            startActivityForResult(intent, SPEECH_RECOGNITION_CODE);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(getApplicationContext(), "Sorry! Speech recognition is not supported in this device.", Toast.LENGTH_SHORT).show();
        }
    }

    public void hideFAB() {
        if (this.fab != null) {
            this.fab.hide();
        }
    }

    public void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view there is no window token to pass, so the keyboard is left
            // alone.
            if (activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Only the speech recognition request is handled, and a cancelled or empty result is ignored.
     * Only the first recognition result is matched against all contacts. The matches go to
     * EventBus subscribers rather than straight to a fragment.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SPEECH_RECOGNITION_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    EventBus.getDefault().post(new MessageEvent(this.similarityFinder.matchContactsToResult(ContactsRepo.getInstance().getAllContactsFromRepo(), data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0))));
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void onBackPressed() {
        finish();
    }

    public void onCallButtonClick(Contact contact) {
        // Calls go through the activity built by IntentManager and are not dialed from here, so
        // the call screen sees each call first.
        startActivity(IntentManager.getCallActivityIntent(getApplicationContext(), contact));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setActionBar(getString(R.string.contacts));

         // The static flag is set right after scheduling, so within one process the rate prompt is
         // tried only on the first creation of this screen. openRate itself still checks
         // Globals.rate.
         if (!MenuActivity.rate){
            openRate();
            MenuActivity.rate = true;
        }


        // Needs a Context, so it is created here rather than in a field initializer.
        this.similarityFinder = new StringSimilarityFinder(this);
        this.fab = (FloatingActionButton) findViewById(R.id.fab);
        this.fab.setOnClickListener(new FabClickListener(this));
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The application context is handed to the adapter, so the pages do not hold on to this
        // activity.
        this.viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), getApplicationContext()));
        this.tabsStrip = (TabLayout) findViewById(R.id.tabs);
        // The tab strip is optional in the layout. Without it, paging still works through swipes.
        if (this.tabsStrip != null) {
            this.tabsStrip.setupWithViewPager(this.viewPager);
        }
        this.viewPager.addOnPageChangeListener(this);
        this.etSearchable = (EditText) findViewById(R.id.et_search);
        // Filtering runs after every edit, including the programmatic clear in onPageSelected.
        this.etSearchable.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // On each tab change, focus and the keyboard are dropped and the search text is cleared.
        // The clear fires SearchTextWatcher, which resets the current page's list.
        removeFocus();
        hideSoftKeyboard(this);
        if (this.etSearchable != null) {
            this.etSearchable.setText(EMPTY_STRING);
        }
        switch (position) {
            // The speech button is shown only on the search page. Indices outside the three known
            // pages leave its visibility unchanged.
            case PageAdapter.PageIndexes.SEARCH_FRAGMENT:
                showFAB();
                return;
            case PageAdapter.PageIndexes.ALL_FRAGMENT:
                hideFAB();
                return;
            case PageAdapter.PageIndexes.FAV_FRAGMENT:
                hideFAB();
                return;
            default:
                return;
        }
    }

    protected void onResume() {
        super.onResume();

    }

    public void onSmsButtonClick(Contact contact) {
        try {
            startActivity(IntentManager.getSMSAppIntent(contact.getNumber()));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.invalid_sms_app, Toast.LENGTH_SHORT).show();
        }
    }

    public void showFAB() {
        if (this.fab != null) {
            this.fab.show();
        }
    }

    public void openRate(){

        // Globals.rate is set only by gotoStoreRate, so once the user chose to rate, the dialog is
        // never scheduled again. The one-second delay lets the activity finish its layout first,
        // and a screen that was left within that second shows no dialog.
        if(!Globals.rate) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        openRateDialog();
                    }
                }
            }, 1000);

        }


    }

    public void openRateDialog(){

        // A full-screen translucent theme, with the window sized below to the display's pixel
        // size, makes the dialog cover the whole screen.
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The back key closes the dialog, but a touch outside the content does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(displaymetrics.widthPixels, displaymetrics.heightPixels);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.setContentView(R.layout.rate_dialog);
        TextView remind = (TextView) dialog.findViewById(R.id.remind);
        TextView nothanks = (TextView) dialog.findViewById(R.id.nothanks);
        TextView ratenow = (TextView) dialog.findViewById(R.id.ratenow);

        // Both "remind" and "no thanks" only dismiss the dialog and leave Globals.rate false. The
        // prompt can then appear again once MenuActivity.rate is false again, as it is in a new
        // process.
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        ratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is set inside gotoStoreRate before the store opens, so the prompt stops
                // even if the store launch fails.
                gotoStoreRate();
                dialog.dismiss();

            }
        });

        dialog.show();


    }

    public void gotoStoreRate(){

        Globals.rate = true;
        // Store link built from this app's own package name, so it points at this app's listing.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no app can handle the store link; Globals.rate has already been set by
            // then.
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
