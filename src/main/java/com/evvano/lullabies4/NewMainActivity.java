/*
 * Hosts the app's screens in one content frame, binds to the streaming service while visible, and
 * runs optional actions behind a full-screen interstitial ad. Fragments talk back through the
 * activity-scoped PlayerViewModel. A track selection event swaps in the player screen and starts
 * playback through the bound service, and a stop event halts streaming. Premium state from the
 * billing holder unlocks tracks in the shared track list and suppresses the ad. The service
 * reference stays null until the first connection arrives, so playback requests made before then
 * are dropped.
 */
package com.evvano.lullabies4;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evvano.lullabies.core.LullabyTrackList;
import com.evvano.lullabies.core.RemoteConfigBehavior;
import com.evvano.lullabies.core.StreamService;
import com.evvano.lullabies4.screen.LandingFragment;
import com.evvano.lullabies4.screen.PlayerFragment;
import com.evvano.lullabies4.screen.RateAppDialogFragment;
import com.evvano.lullabies4.util.BillingManager;
import com.evvano.lullabies4.util.InsetsHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class NewMainActivity extends AppCompatActivity {

    private static final long DOUBLE_TAP_DELAY = 2000;
    private boolean boundToService = false;
    /**
     * Set once the rate dialog has been shown. The next back press with an empty back stack then
     * finishes the activity instead of offering the dialog again.
     */
    private boolean backPressedOnce = false;
    /**
     * Read from the launch intent extra. When true, the player screen opens directly instead of
     * the landing screen.
     */
    private boolean isFromNotification;
    private View rootView;
    private Handler handler = new Handler();
    private PlayerViewModel viewModel;
    private BillingStateHolder billingStateHolder;
    private StreamService streamService;
    private InsetsHelper insetsHelper;
    private BillingManager billingManager;
    /**
     * Holds a loaded ad until it is shown. While it is null, whether during loading, after a show,
     * or with ads disabled, showInterstitial runs the pending action at once.
     */
    private InterstitialAd interstitialAd;
    /**
     * The action to run once the ad closes, or straight away when no ad is shown. A new call to
     * showInterstitialAndThen replaces an action that has not run yet.
     */
    private Runnable actionAfterInterstitialClose;

    /**
     * One callback instance serves every load. retriedOnce limits a failed load to a single retry,
     * and it is cleared on success and before each reload after a dismissal, so each new load
     * cycle gets its own retry.
     */
    private final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        boolean retriedOnce = false;

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Task failed, retry once
            if (!retriedOnce) {
                retriedOnce = true;
                // Passing this same callback keeps retriedOnce set, so a second failure stops here
                // without looping.
                InterstitialAd.load(NewMainActivity.this, getString(R.string.ad_id_interstitial),
                        new AdRequest.Builder().build(), this);
            }
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            interstitialAd = ad;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Cleared before the pending action runs. An action that calls
                    // showInterstitial again therefore falls through to the pending action, already
                    // spent, instead of reusing the shown ad.
                    interstitialAd = null;
                    runActionAfterInterstitialClose();
                    retriedOnce = false;
                    InterstitialAd.load(NewMainActivity.this, getString(R.string.ad_id_interstitial),
                            new AdRequest.Builder().build(), loadCallback);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // A failed show is handled as a dismissal, so the pending action still runs
                    // and a fresh ad starts loading.
                    onAdDismissedFullScreenContent();
                }
            });
            retriedOnce = false;
        }
    };
    /**
     * Binding starts in onStart and is released in onStop. The flag is set as soon as bindService
     * accepts the binding, so a stop that comes before the connection still releases it.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast holds because the binding is made with an Intent for StreamService.
            streamService = ((StreamService.StreamBinder) binder).getService();
            // Drop earlier observers so the state is not observed several times
            streamService.getState().removeObservers(NewMainActivity.this);
            // Observing with the activity as lifecycle owner means state changes reach the
            // delegate only while the activity is started.
            streamService.getState().observe(NewMainActivity.this, playerStateObserver);
            boundToService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            boundToService = false;
            streamService = null;
        }
    };
    /**
     * registerForActivityResult must run before the activity is started, hence a field
     * initializer. The grant result is not acted on.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });
    /**
     * A fixed observer on the service state that forwards each change to whichever delegate a
     * fragment has set. Fragments can come and go while the service subscription stays the same.
     * With no delegate set, the change is dropped.
     */
    private final Observer<StreamService.State> playerStateObserver = new Observer<StreamService.State>() {
        @Override
        public void onChanged(StreamService.State state) {
            if (delegatePlayerStateObserver != null) {
                delegatePlayerStateObserver.onChanged(state);
            }
        }
    };
    private Observer<StreamService.State> delegatePlayerStateObserver;

    public NewMainActivity() {
        // The layout passed here is set as content during super.onCreate, which is why
        // findViewById works right after it.
        super(R.layout.activity_main_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The POST_NOTIFICATIONS runtime permission exists only from Android 13 (TIRAMISU), so
        // older versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
        rootView = findViewById(R.id.frameContent);
        viewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        // Both view models are scoped to this activity, so fragments that use the activity as
        // owner share the same instances.
        billingStateHolder = new ViewModelProvider(this).get(BillingStateHolder.class);
        insetsHelper = InsetsHelper.with(getWindow());

        if (getIntent() != null) {
            isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        }
        // A launch from the notification always shows the player screen. Otherwise the landing
        // screen is added only on first creation, because on recreation the fragment manager
        // restores the fragment that was shown.
        if (isFromNotification) {
            replaceFragment(PlayerFragment.newInstance());
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContent, LandingFragment.newInstance())
                    .commitAllowingStateLoss();
        }

        // When remote config disables the ad, interstitialAd stays null and every showInterstitial
        // call runs its action immediately.
        if (RemoteConfigBehavior.isInterstitialAdEnabled()) {
            InterstitialAd.load(this, getString(R.string.ad_id_interstitial),
                    new AdRequest.Builder().build(), loadCallback);
        }
        billingManager = new BillingManager(this, billingStateHolder);

        // Reached when a SelectTrackAction runs. The player fragment is added only if it is not
        // already in the frame, then playback of the chosen id starts.
        viewModel.getTrackSelectedEvent().observe(this, trackId -> {
            if (!(getSupportFragmentManager().findFragmentById(R.id.frameContent) instanceof PlayerFragment)) {
                replaceFragment(PlayerFragment.newInstance());
            }
            setToPlaying(trackId);
        });

        billingStateHolder.getPremiumSubscriptionState().observe(this, premium -> {
            Log.d("Premium", "premium state: " + premium);
            LullabyTrackList.getInstance().setPremiumEnabled(premium);
        });

        viewModel.getStopIfPlayingEvent().observe(this, v -> {
            if (streamService == null) {
                return;
            }
            if (StreamService.State.PLAYING.equals(streamService.getState().getValue())) {
                streamService.stopStreaming();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // bindService returns whether the binding was accepted. BIND_AUTO_CREATE creates the
        // service if it is not running.
        boundToService = bindService(new Intent(this, StreamService.class), serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onServiceDisconnected is not called for a normal unbind, so the flag is reset here.
        // Unbinding happens only when bindService accepted the binding.
        if (boundToService) {
            unbindService(serviceConnection);
            boundToService = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are queried again on every resume, but only once the billing connection is up.
        if (billingManager.isServiceConnected()) {
            billingManager.queryPurchases();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // A fragment added with replaceFragmentToBackstack is popped first, before any exit
            // logic runs.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                super.onBackPressed();
                return;
            }
            if (backPressedOnce) {
                this.finish();
                return;
            }

            // The first back press at the root offers the rate dialog. If it is not shown, for
            // example because the user already rated, the activity finishes right away.
            boolean rateDialogShown = RateAppDialogFragment.showIfUserDidNotRate(this);
            if (!rateDialogShown) {
                this.finish();
                return;
            }

            this.backPressedOnce = true;
        } catch (Exception ignore) {
        }
    }

    /**
     * commitAllowingStateLoss lets the swap run even after onSaveInstanceState, at the cost that
     * the change can be lost if the activity is later restored.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContent, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The back stack entry lets onBackPressed return to the previous fragment instead of leaving
     * the screen.
     */
    public void replaceFragmentToBackstack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContent, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public InsetsHelper getInsetsHelper() {
        return insetsHelper;
    }

    /**
     * Only one delegate is held at a time. Setting a new one replaces the previous one, and null
     * stops forwarding.
     */
    public void setDelegatePlayerStateObserver(Observer<StreamService.State> observer) {
        this.delegatePlayerStateObserver = observer;
    }

    /**
     * Returns null until the first onServiceConnected, so callers must check it.
     */
    public StreamService getStreamService() {
        return streamService;
    }

    /**
     * Does nothing while unbound. Starting the service as well as binding it keeps it running
     * after onStop unbinds. The sleep timer is reapplied from the view model for every new track.
     */
    public void setToPlaying(int trackId) {
        if (streamService == null) {
            return;
        }
        ContextCompat.startForegroundService(this, new Intent(this, StreamService.class));
        streamService.playStream(LullabyTrackList.getInstance().getTrackById(trackId));
        if (viewModel.getTimerDuration().getValue() != null) {
            streamService.setSleepTimer(viewModel.getTimerDuration().getValue());
        }
    }

    public void showInterstitial() {
        // Premium users and sessions with no loaded ad skip straight to the pending action.
        // Otherwise the action waits for the ad's dismissal or show failure.
        if (!Boolean.TRUE.equals(billingStateHolder.getPremiumSubscriptionState().getValue())
                && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            runActionAfterInterstitialClose();
        }
    }

    public void showInterstitialAndThen(Runnable action) {
        this.actionAfterInterstitialClose = action;
        showInterstitial();
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }

    /**
     * Forgets the pending action, then runs it, so it runs at most once.
     */
    private void runActionAfterInterstitialClose() {
        if (actionAfterInterstitialClose != null) {
            Runnable action = actionAfterInterstitialClose;
            actionAfterInterstitialClose = null;
            action.run();
        }
    }

    /**
     * SelectTrackAction is an inner class and needs this activity instance, so it is created here.
     * A typical use is showInterstitialAndThen(newSelectTrackAction(n)).
     */
    public SelectTrackAction newSelectTrackAction(int trackNumber) {
        return new SelectTrackAction(trackNumber);
    }

    public class SelectTrackAction implements Runnable {
        private int trackNumber;

        public SelectTrackAction(int trackNumber) {
            this.trackNumber = trackNumber;
        }

        @Override
        public void run() {
            // setCurrentTrackId wraps the number and returns it, so 16 fires selection of track 1.
            // The event then reaches the observer registered in onCreate, which starts playback.
            viewModel.fireTrackSelectedEvent(viewModel.setCurrentTrackId(trackNumber));
        }
    }

}
