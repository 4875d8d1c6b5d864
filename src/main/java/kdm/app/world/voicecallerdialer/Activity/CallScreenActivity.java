/*
 * Shows a calling screen for the contact passed in the launching intent, then places the call
 * either when the user presses OK or, with auto-call enabled in preferences, after a countdown.
 * onCreate adds the CallingFragment and may start an UpdaterRunnable on the shared timerHandler.
 * That runnable writes the remaining seconds into the fragment and reposts itself each second.
 * onAbortButtonClick, onPause and onDestroy all remove the pending runnable, so leaving the screen
 * stops the countdown, and coming back does not restart it because only onCreate starts it. The OK
 * path always finishes the activity; the countdown path finishes it only once the call app has
 * started.
 */
package kdm.app.world.voicecallerdialer.Activity;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import kdm.app.world.voicecallerdialer.Fragment.CallingFragment;
import kdm.app.world.voicecallerdialer.R;
import kdm.app.world.voicecallerdialer.base.BaseActivity;
import kdm.app.world.voicecallerdialer.base.BaseFragment;
import kdm.app.world.voicecallerdialer.data.Contact;
import kdm.app.world.voicecallerdialer.sms.IntentManager;
import kdm.app.world.voicecallerdialer.utils.LogUtils;
import kdm.app.world.voicecallerdialer.utils.PrefUtils;

public class CallScreenActivity
        extends BaseActivity
        implements BaseFragment.OnCallScreenButtonsClick {

    public static String TAG = LogUtils.makeLogTag(CallScreenActivity.class);
    private Contact contact;
    /**
     * Seconds before the automatic call. The value 2 stays only while auto-call is off; otherwise
     * onCreate replaces it with the preference value.
     */
    private int delayToAutoCall = 2;
    private boolean isAutoCallEnabled;
    /**
     * Number of OK presses in this activity instance, shown in the fragment text just before the
     * call starts.
     */
    private int okClickCount = 0;
    private final Handler timerHandler = new Handler();
    private Runnable updater;

    /**
     * The fragment passed in may be null; the runnable then looks it up by tag on its first tick.
     * The first post has no delay, so the first number appears at once.
     */
    void startUpdater(CallingFragment fragment, int seconds) {
        updater = new UpdaterRunnable(this, this.timerHandler, fragment, seconds, this.contact.getNumber());
        this.timerHandler.post(this.updater);
    }

    /**
     * Removing the pending tick before finishing keeps the countdown from placing a call after the
     * user aborted.
     */
    public void onAbortButtonClick() {
        this.timerHandler.removeCallbacks(this.updater);
        this.updater = null;
        finish();
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // No fragment is added and no countdown starts when the extra is missing, because
        // startUpdater reads contact.getNumber().
        this.contact = getIntent().getParcelableExtra("KEY_CONTACT");
        if (this.contact != null) {
            addFragment(R.id.call_container, CallingFragment.newInstance(this.contact), CallingFragment.FRAGMENT_TAG);
        }
        this.isAutoCallEnabled = PrefUtils.isAutoCallEnabled(this);
        if (this.isAutoCallEnabled && this.contact != null) {
            this.delayToAutoCall = PrefUtils.getDelayBeforeAutoCall(this);
            startUpdater((CallingFragment) getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG), this.delayToAutoCall);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        this.timerHandler.removeCallbacks(this.updater);
        this.updater = null;
    }

    public void onOkButtonClick(Contact contact) {
        CallingFragment callingFragment = (CallingFragment) getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG);
        this.okClickCount++;
        callingFragment.updateText(String.valueOf(this.okClickCount));
        // A missing call app is swallowed, and the screen still closes below.
        try {
            startActivity(IntentManager.getCallAppIntent(contact.getNumber(), PrefUtils.isShowingDialWindowBeforeCallEnabled(this)));
        } catch (ActivityNotFoundException e) {
        }
        finish();
    }

    protected void onPause() {
        super.onPause();
        this.timerHandler.removeCallbacks(this.updater);
        this.updater = null;
        // Gives the next screen no enter animation and fades this one out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    // Counts down once per second, then places the call when it reaches zero.
    class UpdaterRunnable implements Runnable {
        final CallScreenActivity activity;
        private CallingFragment callingFragment;
        private int secondsLeft;
        private String phoneNr;
        private Handler timeHandler;

        UpdaterRunnable(CallScreenActivity activity, Handler h, CallingFragment fragment, int sec, String phoneNr) {
            this.activity = activity;
            this.callingFragment = fragment;
            this.secondsLeft = sec;
            this.timeHandler = h;
            this.phoneNr = phoneNr;
        }

        public void run() {
            // Worked example with 2 seconds: the ticks at 0 s and 1 s show "2" and "1", and the
            // tick at 2 s finds zero, shows "0" and launches the call. A start value of 0 goes
            // straight to the call, and a negative value does nothing.
            if (this.secondsLeft > 0) {
                if (this.callingFragment == null) {
                    this.callingFragment = (CallingFragment) this.activity.getSupportFragmentManager().findFragmentByTag(CallingFragment.FRAGMENT_TAG);
                }
                this.callingFragment.updateText(String.valueOf(this.secondsLeft));
                this.secondsLeft--;
                // Reposts the runnable held in the activity's field, which is this instance while
                // the countdown runs.
                this.timeHandler.postDelayed(this.activity.updater, 1000);
            } else if (this.secondsLeft == 0 && this.phoneNr != null) {
                this.callingFragment.updateText(String.valueOf(this.secondsLeft));
                try {
                    this.activity.startActivity(IntentManager.getCallAppIntent(this.phoneNr, PrefUtils.isShowingDialWindowBeforeCallEnabled(this.callingFragment.getContext())));
                    // Reached only when startActivity did not throw; if no call app is found, the
                    // screen stays open showing 0.
                    this.activity.finish();
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }
}
