/*
 * Shows the premium subscription screen. It starts the subscription purchase through the
 * activity's billing manager. It closes itself by popping the parent back stack, either from the
 * toolbar's navigation button or once the shared BillingStateHolder reports an active
 * subscription. The activity-scoped state holder is fetched in onCreate, and the view binding
 * lives from onViewCreated to onDestroyView. Listeners are wired in onViewStateRestored, which
 * runs after the binding exists. The window background is swapped while the fragment is attached
 * and put back on detach.
 */
package com.evvano.lullabies4.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.evvano.lullabies4.BillingStateHolder;
import com.evvano.lullabies4.NewMainActivity;
import com.evvano.lullabies4.R;
import com.evvano.lullabies4.databinding.LayoutPremiumBinding;
import com.evvano.lullabies4.util.InsetsHelper;

public class PremiumFragment extends Fragment {

    private BillingStateHolder billingStateHolder;
    private LayoutPremiumBinding binding;

    @NonNull
    public static PremiumFragment newInstance() {
        return new PremiumFragment();
    }

    public PremiumFragment() {
        super(R.layout.layout_premium);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Changes the background of the whole activity window, not just this fragment's view, so
        // onDetach has to set the default drawable back.
        requireActivity().getWindow().setBackgroundDrawableResource(R.drawable.background_premium);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same instance the track list dialog observes, and
        // a purchase seen there is seen here too.
        billingStateHolder = new ViewModelProvider(requireActivity()).get(BillingStateHolder.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = LayoutPremiumBinding.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        //apply insets
        InsetsHelper insetsHelper = ((NewMainActivity)requireActivity()).getInsetsHelper();
        insetsHelper.insetViewsWithStatusBarNow(binding.toolbar);
        insetsHelper.insetViewsWithNavBarNow(binding.textView);

        binding.toolbar.setNavigationOnClickListener(v -> {
            FragmentManager fm = getParentFragmentManager();
            fm.popBackStack();
        });

        // close the screen once the subscription is active
        billingStateHolder.getPremiumSubscriptionState().observe(getViewLifecycleOwner(), isPremium -> {
            // LiveData gives a new observer the current value, so a user who is already premium
            // sees the screen pop right after it opens. A null value counts as not premium.
            if (Boolean.TRUE.equals(isPremium)) {
                FragmentManager fm = getParentFragmentManager();
                fm.popBackStack();
            }
        });

        binding.buttonGet.setOnClickListener(v -> onGetClick());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDetach() {
        super.onDetach();
        requireActivity().getWindow().setBackgroundDrawableResource(R.drawable.background);
    }

    /**
     * Only starts the flow for the premium product as a subscription. The screen closes later,
     * when the observed subscription state turns true.
     */
    void onGetClick() {
        ((NewMainActivity)requireActivity())
                .getBillingManager()
                .initiatePurchaseFlow("com.evvano.lullabies4.premium", BillingClient.SkuType.SUBS);
    }
}
