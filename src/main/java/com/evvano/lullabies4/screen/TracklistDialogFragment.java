/*
 * Shows the track list as a dialog and sends a chosen track either to playback or to the premium
 * screen. It shares the activity-scoped PlayerViewModel and BillingStateHolder. The current track
 * id drives row refresh and scrolling, and the subscription state shows or hides the premium promo
 * and sets up the promo banner. Picking a track past the free range without a subscription opens
 * PremiumFragment. Otherwise a select action is built and either run at once or handed to the
 * activity to run with an interstitial, depending on the stored selection counter. Every path ends
 * by dismissing the dialog.
 */
package com.evvano.lullabies4.screen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evvano.lullabies.core.RemoteConfigBehavior;
import com.evvano.lullabies4.BillingStateHolder;
import com.evvano.lullabies4.LullabiesApp;
import com.evvano.lullabies4.NewMainActivity;
import com.evvano.lullabies4.PlayerViewModel;
import com.evvano.lullabies4.R;
import com.evvano.lullabies4.TrackAdapter;
import com.evvano.lullabies4.databinding.LayoutTracklistBinding;
import com.evvano.lullabies4.util.ContentUtils;
import com.evvano.lullabies4.util.Supplier;
import com.squareup.picasso.Picasso;

public class TracklistDialogFragment extends AppCompatDialogFragment
        implements TrackAdapter.OnTrackSelectedListener {

    private PlayerViewModel viewModel;
    private LayoutTracklistBinding binding;
    private BillingStateHolder billingStateHolder;

    /**
     * Lets the adapter read the current track id whenever it asks, instead of being handed a copy.
     * Returns null until the view model holds a value.
     */
    private final Supplier<Integer> currentTrackIdSupplier = new Supplier<Integer>() {
        @Override
        public Integer get() {
            return viewModel.getCurrentTrackId().getValue();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(requireActivity()).get(PlayerViewModel.class);
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);

        this.billingStateHolder = new ViewModelProvider(requireActivity())
                .get(BillingStateHolder.class);
    }

    @Nullable
    @Override public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.layout_tracklist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = LayoutTracklistBinding.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        binding.recyclerTracklist.setAdapter(new TrackAdapter()
                .withOnTrackSelectedListener(this)
                .withCurrentTrackIdSupplier(currentTrackIdSupplier)
                .withLifecycleOwner(getViewLifecycleOwner())
                .withBillingStateHolder(billingStateHolder));
        viewModel.getCurrentTrackId().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override public void onChanged(Integer trackId) {
                // Returns early on null. Otherwise every row is rebound with TRACK_CHANGE_PAYLOAD,
                // since the previously current row is not tracked here and both old and new rows
                // must change.
                if (trackId == null)
                    return;
                // track ids are 1-based, adapter positions 0-based
                binding.recyclerTracklist.getAdapter().notifyItemRangeChanged(0, binding.recyclerTracklist.getAdapter().getItemCount(), TrackAdapter.TRACK_CHANGE_PAYLOAD);
                // Example: track id 3 scrolls to adapter position 2.
                binding.recyclerTracklist.smoothScrollToPosition(trackId - 1);
            }
        });
        billingStateHolder.getPremiumSubscriptionState().observe(getViewLifecycleOwner(), isPremium -> {
            // A null subscription state counts as not premium, so the promo stays visible until a
            // true value arrives.
            binding.textPromoPremium.setVisibility(Boolean.TRUE.equals(isPremium) ? View.GONE : View.VISIBLE);
            // Gets two callbacks, each given a URL: the first loads the banner image into
            // customPromoImage, the second installs its click handler.
            RemoteConfigBehavior.setupListBanner(
                    binding.textPromoPremium,
                    binding.customPromoImage,
                    url -> {
                        if (TextUtils.isEmpty(url)) {
                            // An empty URL falls back to a bundled raw banner, addressed through
                            // an android.resource URI built from this package's name.
                            url = "android.resource://" + requireContext().getPackageName() + "/raw/" + com.evvano.lullabies.core.R.raw.banner_previous_app;
                        }
                        Picasso.get()
                                .load(url)
                                .centerCrop()
                                .fit()
                                .into(binding.customPromoImage);
                    },
                    url -> binding.customPromoImage.setOnClickListener(v -> {
                        // With an empty URL the tap does nothing.
                        if (!TextUtils.isEmpty(url)) {
                            ContentUtils.openBrowser(requireContext(), url);
                        }
                    })
            );
        });
        binding.textPromoPremium.setOnClickListener(v -> onPremiumClick());
        binding.buttonCancel.setOnClickListener(v -> onCancelClick());
    }

    void onPremiumClick() {
        ((NewMainActivity)requireActivity()).replaceFragmentToBackstack(PremiumFragment.newInstance());
        dismissAllowingStateLoss();
    }

    void onCancelClick() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onTrackSelected(int trackIndex) {
        // tracks beyond the first ten require a premium subscription
        if (trackIndex > 10 && !Boolean.TRUE.equals(billingStateHolder.getPremiumSubscriptionState().getValue())) {
            ((NewMainActivity)requireActivity()).replaceFragmentToBackstack(PremiumFragment.newInstance());
            // Example: index 11 without a subscription lands here, while index 10 plays normally.
            // A null state counts as not premium.
            dismissAllowingStateLoss();
            return;
        }
        // The action is built up front so it can either run now or be passed to
        // showInterstitialAndThen.
        NewMainActivity.SelectTrackAction action = ((NewMainActivity)requireActivity()).newSelectTrackAction(trackIndex);
        // The call bumps the stored selection counter, and its boolean result picks the branch. On
        // true, playback is stopped through the view model before the interstitial path is taken.
        if (((LullabiesApp) requireActivity().getApplication()).getPreferenceRepository().incrementSelectionCount()) {
            viewModel.fireStopIfPlayingEvent();
            ((NewMainActivity)requireActivity()).showInterstitialAndThen(action);
        } else {
            action.run();
        }
        // Reached by both the immediate and the interstitial branch.
        dismissAllowingStateLoss();
    }
}
