/*
 * Shows the landing screen: three buttons that fade in once per fragment instance, a play button
 * that pulses without end, and a bottom banner that shows either an ad or a promo image. The
 * layout is inflated by the constructor, bound in onViewCreated, and wired in onViewStateRestored,
 * which runs after it; onDestroyView stops the pulse and drops the binding. Banner setup waits
 * until remote config reports ready, then re-runs on every premium-state change. Menu and settings
 * open dialogs, while play asks the host activity to swap in the player screen.
 */
package com.evvano.lullabies4.screen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evvano.lullabies.core.RemoteConfigBehavior;
import com.evvano.lullabies4.BillingStateHolder;
import com.evvano.lullabies4.NewMainActivity;
import com.evvano.lullabies4.R;
import com.evvano.lullabies4.databinding.LayoutLandingBinding;
import com.evvano.lullabies4.util.ContentUtils;
import com.evvano.lullabies4.util.InsetsHelper;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

public class LandingFragment extends Fragment {

    public static LandingFragment newInstance() {
        return new LandingFragment();
    }

    private BillingStateHolder billingStateHolder;

    private LayoutLandingBinding binding;

    /**
     * Lives on the fragment instance, not the view, so it survives view recreation; the fade runs
     * once per instance. It is not written to the saved-state bundle.
     */
    private boolean isAnimationDone;

    /**
     * Rebuilt on each view; kept in a field only so onDestroyView can cancel an animation that
     * would otherwise repeat forever on a detached view.
     */
    private ObjectAnimator pulseAnimator;

    public LandingFragment() {
        super(R.layout.layout_landing);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same holder the player screen and the actions
        // dialog read.
        this.billingStateHolder = new ViewModelProvider(requireActivity()).get(BillingStateHolder.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = LayoutLandingBinding.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null only when the view went before its state was restored.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // The fragment outlives its view; clearing this stops callbacks and the fragment from
        // holding the old view tree.
        binding = null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The cast requires the host to be NewMainActivity. When the Now call returns false, the
        // other variant is called for the same views.
        InsetsHelper insetsHelper = ((NewMainActivity) requireActivity()).getInsetsHelper();
        if (!insetsHelper.insetViewsWithNavBarNow(binding.adView, binding.customPromoImage)) {
            insetsHelper.insetViewsWithNavBar(binding.adView, binding.customPromoImage);
        }

        // Alpha is zeroed before either branch so a fresh fade starts from invisible; the else
        // branch then restores full opacity.
        binding.buttonMenu.setAlpha(0);
        binding.buttonPlay.setAlpha(0);
        binding.buttonSettings.setAlpha(0);

        if (!isAnimationDone) {
            AnimatorSet animatorSet = new AnimatorSet();
            // The three 750 ms fades start together after the 250 ms delay, so every button is
            // fully shown about 1000 ms in.
            animatorSet.setStartDelay(250);
            animatorSet
                    .play(ObjectAnimator.ofFloat(binding.buttonMenu, View.ALPHA, 0, 1).setDuration(750))
                    .with(ObjectAnimator.ofFloat(binding.buttonPlay, View.ALPHA, 0, 1).setDuration(750))
                    .with(ObjectAnimator.ofFloat(binding.buttonSettings, View.ALPHA, 0, 1).setDuration(750));
            animatorSet.start();
            // Set when the fade starts, not when it ends, so a view destroyed mid-fade comes back
            // with the buttons already opaque.
            isAnimationDone = true;
        } else {
            binding.buttonMenu.setAlpha(1);
            binding.buttonPlay.setAlpha(1);
            binding.buttonSettings.setAlpha(1);
        }

        // The play button pulses between 0.9x and 1.1x scale every 700 ms, reversing until the view
        // is destroyed. This runs on every view creation, whether or not the fade-in has run.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.buttonPlay,
                PropertyValuesHolder.ofFloat(View.SCALE_X, .9f, 1.1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, .9f, 1.1f));
        pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.setDuration(700);
        pulseAnimator.start();

        binding.buttonMenu.setOnClickListener(view -> onMenuClick());
        binding.buttonPlay.setOnClickListener(view -> onPlayClick());
        binding.buttonSettings.setOnClickListener(view -> onSettingsClick());

        // Only the ad load depends on this flag; the ad view's visibility is set later from the
        // premium state.
        if (RemoteConfigBehavior.isHomeBannerAdEnabled()) {
            binding.adView.loadAd(new AdRequest.Builder().build());
        }

        RemoteConfigBehavior.getRemoteConfigReadyState().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ready) {
                // Null and false are both ignored; setup waits for an explicit true.
                if (!Boolean.TRUE.equals(ready)) {
                    return;
                }

                // Only need to do this once.
                RemoteConfigBehavior.getRemoteConfigReadyState().removeObserver(this);

                // Registered only after config is ready, and runs again on each premium change,
                // calling setupHomeBanner again each time.
                billingStateHolder.getPremiumSubscriptionState().observe(getViewLifecycleOwner(), isPremium -> {
                    binding.adView.setVisibility(Boolean.TRUE.equals(isPremium) ? View.GONE : View.VISIBLE);

                    RemoteConfigBehavior.setupHomeBanner(binding.adView, binding.customPromoImage,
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
            }
        });
    }

    void onMenuClick() {
        // showNow commits at once, with no tag.
        new TracklistDialogFragment().showNow(getParentFragmentManager(), null);
    }

    void onPlayClick() {
        ((NewMainActivity) requireActivity()).replaceFragment(PlayerFragment.newInstance());
    }

    void onSettingsClick() {
        new MoreActionsDialogFragment().showNow(getParentFragmentManager(), null);
    }
}
