/*
 * Shows the player screen and drives playback through the StreamService held by the host activity,
 * showing the current track's title and background, a sleep-timer countdown, a day/night toggle
 * and a banner. Shared state comes from the activity-scoped PlayerViewModel and
 * BillingStateHolder; views are bound in onViewCreated and wired in onViewStateRestored. Between
 * onStart and onStop the fragment hands its playback-state observer to the activity and rotates
 * the settings icon every 3 seconds. Playback-state changes update the play/pause icon, the
 * current track, the timer display and the background zoom, and a completed track advances to the
 * next.
 */
package com.evvano.lullabies4.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evvano.lullabies.core.LullabyTrack;
import com.evvano.lullabies.core.LullabyTrackList;
import com.evvano.lullabies.core.RemoteConfigBehavior;
import com.evvano.lullabies.core.StreamService;
import com.evvano.lullabies4.BillingStateHolder;
import com.evvano.lullabies4.NewMainActivity;
import com.evvano.lullabies4.PlayerViewModel;
import com.evvano.lullabies4.R;
import com.evvano.lullabies4.databinding.LayoutPlayerBinding;
import com.evvano.lullabies4.util.ContentUtils;
import com.evvano.lullabies4.util.InsetsHelper;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlayerFragment extends Fragment {

    /**
     * Order sets the rotation order; settingsIcons is filled in parallel from these ids in
     * onCreate.
     */
    private static final int[] SETTINGS_ICON_IDS = {
            R.drawable.ic_settings_white,
            R.drawable.ic_rate_flat,
            R.drawable.ic_share_flat
    };

    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }

    private PlayerViewModel viewModel;
    private BillingStateHolder billingStateHolder;

    private ObjectAnimator backgroundAnimator;
    private Drawable nightBgDrawable;

    private LayoutPlayerBinding binding;
    private String[] trackTitles;

    // The following rotates through 3 different icons for options (settings, rate, share).
    private final Drawable[] settingsIcons = new Drawable[SETTINGS_ICON_IDS.length];
    /**
     * The no-argument constructor binds to the looper of the thread that builds the fragment.
     */
    private Handler handler = new Handler();
    private final Runnable settingsIconRotator = new Runnable() {
        // Never reset, so rotation continues where it left off after onStop and onStart; indexes
        // 0, 1, 2, 3 pick icons 0, 1, 2, 0.
        int currentIconIndex = 0;

        @Override
        public void run() {
            if (binding == null) {
                return;
            }

            // Squeezes the button to zero width and back, with one reverse pass; the swap happens
            // at the repeat, while the icon is flat, so the change is hidden.
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.buttonSettings, View.SCALE_X, 1f, 0f);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(1);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animator) {
                    if (binding == null) {
                        return;
                    }
                    binding.buttonSettings.setImageDrawable(settingsIcons[currentIconIndex++ % settingsIcons.length]);
                }
            });
            animator.start();

            // Reposts itself every 3000 ms until onStop removes it; the null-binding return above
            // ends the loop without reposting.
            handler.postDelayed(this, 3000);
        }
    };

    private final Observer<StreamService.State> playerStateObserver = new Observer<StreamService.State>() {
        @Override
        public void onChanged(StreamService.State state) {
            // Removing every timer observer for this owner first keeps repeated state changes from
            // stacking duplicate observers.
            streamService().getTimerRemainingMillis().removeObservers(getViewLifecycleOwner());
            streamService().getTimerRemainingMillis().observe(getViewLifecycleOwner(), timerRemainingMillisObserver);

            // Only STOPPED shows the play icon; any other state, including null, shows pause.
            binding.buttonPlayPause.setImageResource((state == StreamService.State.STOPPED) ? R.drawable.ic_play_white : R.drawable.ic_pause_white);
            if (StreamService.State.PLAYING.equals(state) && streamService().getPlayingStream() != null) {
                viewModel.setCurrentTrackId(streamService().getPlayingStream().getId());
            } else if (StreamService.State.STOPPED.equals(state)) {
                // A stop freezes the background zoom and sets the timer duration to 0.
                backgroundAnimator.pause();
                viewModel.setTimerDuration(0L);
            } else if (state == StreamService.State.COMPLETED) {
                // Completion takes the same path as tapping next, which restarts playback because
                // the state is COMPLETED.
                onSkipTrackClick(binding.buttonNextTrack);
            }
        }
    };

    private final Observer<Long> timerRemainingMillisObserver = new Observer<Long>() {

        @Override
        public void onChanged(Long millis) {
            // Null or 0 hides the timer. Example: 3,725,000 ms gives 1 hour, leaving 125,000 ms; 2
            // minutes, leaving 5,000 ms; 5 seconds, shown as 01:02:05. Locale.ROOT keeps the
            // digits ASCII.
            if (millis == null || millis == 0) {
                binding.textTimer.setVisibility(View.INVISIBLE);
            } else {
                long hours = TimeUnit.MILLISECONDS.toHours(millis);
                millis -= TimeUnit.HOURS.toMillis(hours);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                millis -= TimeUnit.MINUTES.toMillis(minutes);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
                String timer = String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
                binding.textTimer.setVisibility(View.VISIBLE);
                binding.textTimer.setText(timer);
            }
        }
    };

    public PlayerFragment() {
        super(R.layout.layout_player);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(PlayerViewModel.class);

        for (int i = 0; i < settingsIcons.length; i++) {
            // Icons are loaded once per fragment instance, so view recreation reuses them.
            settingsIcons[i] = AppCompatResources.getDrawable(requireContext(), SETTINGS_ICON_IDS[i]);
        }

        this.billingStateHolder = new ViewModelProvider(requireActivity()).get(BillingStateHolder.class);

        nightBgDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.background_night);

        // Titles are indexed by track id minus one, so ids count from 1.
        trackTitles = getResources().getStringArray(R.array.track_titles);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = LayoutPlayerBinding.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        InsetsHelper insetsHelper = ((NewMainActivity) requireActivity()).getInsetsHelper();
        if (!insetsHelper.insetViewsWithStatusBarNow(binding.toggleDayNight)) {
            insetsHelper.insetViewsWithStatusBar(binding.toggleDayNight);
        }

        if (!insetsHelper.insetViewsWithNavBarNow(binding.adView, binding.customPromoImage)) {
            insetsHelper.insetViewsWithNavBar(binding.adView, binding.customPromoImage);
        }
        // Only the immediate variant is called here; there is no fallback as for the views above.
        insetsHelper.insetViewsWithNavBarGoneMarginNow(binding.buttonMenu);

        if (RemoteConfigBehavior.isPlayerBannerAdEnabled()) {
            binding.adView.loadAd(new AdRequest.Builder().build());
        }
        // Hidden until the timer observer receives a non-zero value.
        binding.textTimer.setVisibility(View.INVISIBLE);

        // Example: id 3 shows trackTitles[2]; an id past the end of the array shows the app name
        // instead.
        viewModel.getCurrentTrackId().observe(getViewLifecycleOwner(), trackId -> {
            updateBackground(trackId);
            binding.textTrackTitle.setText(getString(R.string.track_title_format,
                    trackId,
                    ((trackId - 1) < trackTitles.length) ? trackTitles[trackId - 1] : getString(R.string.app_name)));
        });

        viewModel.getLightToggle().observe(getViewLifecycleOwner(), isOn -> {
            binding.toggleDayNight.setImageResource(isOn ? R.drawable.ic_day : R.drawable.ic_night);
            // Re-renders the background for the current track whenever the day/night state
            // changes.
            updateBackground(viewModel.getCurrentTrackId().getValue());
        });

        viewModel.getTimerDuration().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long duration) {
                if (duration == null) {
                    return;
                }
                // When isFirstTimerEmission reports true, the value is not forwarded; otherwise
                // the timer is applied only while a track is playing.
                if (!viewModel.isFirstTimerEmission()) {
                    if (streamService() != null && StreamService.State.PLAYING.equals(streamService().getState().getValue())) {
                        streamService().setSleepTimer(duration);
                    }
                }
            }
        });

        // Same banner handling as the landing screen, but it starts at once and does not wait for
        // remote config.
        this.billingStateHolder.getPremiumSubscriptionState().observe(getViewLifecycleOwner(),
                isPremium -> {
                    binding.adView.setVisibility(Boolean.TRUE.equals(isPremium) ? View.GONE : View.VISIBLE);

                    RemoteConfigBehavior.setupPlayerBanner(binding.adView, binding.customPromoImage,
                            imageUrl -> {
                                if (TextUtils.isEmpty(imageUrl)) {
                                    // Fallback to bundled raw resource
                                    imageUrl = ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                                            + requireContext().getPackageName() + "/raw/"
                                            + com.evvano.lullabies.core.R.raw.banner_previous_app;
                                }
                                Picasso.get().load(imageUrl).centerCrop().fit().into(binding.customPromoImage);
                            },
                            clickUrl -> binding.customPromoImage.setOnClickListener(view -> {
                                if (!TextUtils.isEmpty(clickUrl)) {
                                    ContentUtils.openBrowser(requireContext(), clickUrl);
                                }
                            }));
                });

        // LiveData observers first deliver once the view lifecycle reaches STARTED, after this
        // method, so updateBackground can rely on this animator existing. It zooms to 1.15x over 7
        // seconds and back once, 14 seconds in all; autoCancel lets a new animator on the same
        // target and properties cancel it.
        backgroundAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.image,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f));
        backgroundAnimator.setRepeatCount(1);
        backgroundAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        backgroundAnimator.setDuration(TimeUnit.SECONDS.toMillis(7));
        backgroundAnimator.setAutoCancel(true);

        binding.toggleDayNight.setOnClickListener(view -> onDayNightToggleClick());
        binding.buttonSettings.setOnClickListener(view -> onSettingsClick());
        binding.buttonMenu.setOnClickListener(view -> onMenuClick());
        // Both skip buttons share one handler, which picks the direction from the view id.
        binding.buttonNextTrack.setOnClickListener(this::onSkipTrackClick);
        binding.buttonPrevTrack.setOnClickListener(this::onSkipTrackClick);
        binding.buttonPlayPause.setOnClickListener(view -> onPlayPauseClick());
        binding.buttonTimer.setOnClickListener(view -> onTimerClick());
    }

    @Override
    public void onStart() {
        super.onStart();
        handler.post(settingsIconRotator);

        ((NewMainActivity) requireActivity()).setDelegatePlayerStateObserver(playerStateObserver);
        if (streamService() != null && streamService().getState().getValue() != null) {
            playerStateObserver.onChanged(streamService().getState().getValue());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the icon loop and clears the delegate, so the activity stops calling an observer
        // that touches the binding while the fragment is stopped.
        handler.removeCallbacks(settingsIconRotator);
        ((NewMainActivity) requireActivity()).setDelegatePlayerStateObserver(null);
    }

    void onDayNightToggleClick() {
        viewModel.toggleLight();
    }

    void onSettingsClick() {
        new MoreActionsDialogFragment().showNow(getParentFragmentManager(), null);
    }

    void onMenuClick() {
        new TracklistDialogFragment().showNow(getParentFragmentManager(), null);
    }

    void onSkipTrackClick(@NonNull View button) {
        if (streamService() == null) {
            return;
        }
        // Updates the singleton's premium flag before picking a neighbour, so the choice reflects
        // the current subscription; null counts as not premium.
        LullabyTrackList.getInstance().setPremiumEnabled(
                Boolean.TRUE.equals(billingStateHolder.getPremiumSubscriptionState().getValue()));

        int playingId = viewModel.getCurrentTrackId().getValue();
        LullabyTrack nextTrack = (button.getId() == R.id.buttonNextTrack)
                ? LullabyTrackList.getInstance().getNextTrack(playingId)
                : LullabyTrackList.getInstance().getPreviousTrack(playingId);

        // While playing, or just after completion, the neighbour starts playing; in any other
        // state only the selection moves.
        if (streamService().getState().getValue() == StreamService.State.PLAYING
                || streamService().getState().getValue() == StreamService.State.COMPLETED) {
            setToPlaying(nextTrack.getId());
        } else {
            viewModel.setCurrentTrackId(nextTrack.getId());
        }
    }

    void onPlayPauseClick() {
        if (streamService() == null) {
            return;
        }
        // Acts as a toggle: PLAYING stops, and any other state starts the current track.
        if (StreamService.State.PLAYING.equals(streamService().getState().getValue())) {
            streamService().stopStreaming();
        } else {
            setToPlaying(viewModel.getCurrentTrackId().getValue());
        }
    }

    void onTimerClick() {
        new TimePickerDialogFragment().showNow(requireFragmentManager(), null);
    }

    private void updateBackground(int trackId) {
        // Cancels every pending request tagged with this fragment, prefetches included, before
        // starting new ones.
        Picasso.get().cancelTag(this);

        int backgroundResId;
        // True means day mode. The drawable is looked up by name, so track 7 loads image7. The
        // zoom runs only while playing; otherwise it is cancelled and the scale reset to 1.
        if (Boolean.TRUE.equals(viewModel.getLightToggle().getValue())) {
            backgroundResId = viewModel.getLightToggle().getValue()
                    ? getResources().getIdentifier(
                    String.format(Locale.US, "image%d", trackId),
                    "drawable",
                    requireContext().getPackageName())
                    : R.drawable.background_night;
            if (streamService() != null && StreamService.State.PLAYING == streamService().getState().getValue()) {
                backgroundAnimator.start();
            } else {
                backgroundAnimator.cancel();
                binding.image.setScaleX(1f);
                binding.image.setScaleY(1f);
            }
            Picasso.get().load(backgroundResId).tag(this).noPlaceholder().centerCrop().fit().into(binding.image);
        } else {
            // Night mode, or a null toggle, shows the cached night drawable and ends the zoom.
            binding.image.setImageDrawable(nightBgDrawable);
            backgroundAnimator.end();
        }

        // Pre-cache the images of the 10/15 adjacent tracks.
        int numNearbyTracks = Boolean.TRUE.equals(billingStateHolder.getPremiumSubscriptionState().getValue())
                ? 15 : 10;
        int[] nearbyTrackIds = viewModel.getAdjacentTrackIds(trackId, numNearbyTracks);
        for (int nearbyTrackId : nearbyTrackIds) {
            backgroundResId = getResources().getIdentifier(
                    String.format(Locale.US, "image%d", nearbyTrackId),
                    "drawable",
                    requireContext().getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so such ids are skipped.
            if (backgroundResId != 0) {
                Picasso.get().load(backgroundResId).tag(this).fetch(); //no callback --> tells picasso to just cache the image
            }
        }
    }

    private StreamService streamService() {
        // The cast requires NewMainActivity. The result can be null; the click handlers, the timer
        // observer and onStart check for this before use.
        return ((NewMainActivity) requireActivity()).getStreamService();
    }

    private void setToPlaying(int trackId) {
        ((NewMainActivity) requireActivity()).setToPlaying(trackId);
    }
}
