/*
 * Shows a frameless dialog of app actions: more apps, remove ads, rate, share, contact, privacy
 * policy and terms of use. Every action first dismisses the dialog and then opens a browser page,
 * calls a LullabiesApp helper, or asks the host activity to show the premium screen. The
 * remove-ads row follows the activity-scoped billing state and is hidden while the user is
 * premium.
 */
package com.evvano.lullabies4.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.evvano.lullabies4.BillingStateHolder;
import com.evvano.lullabies4.LullabiesApp;
import com.evvano.lullabies4.NewMainActivity;
import com.evvano.lullabies4.R;
import com.evvano.lullabies4.databinding.LayoutMoreActionsBinding;
import com.evvano.lullabies4.util.ContentUtils;

public class MoreActionsDialogFragment extends AppCompatDialogFragment {

    private BillingStateHolder billingStateHolder;

    private LayoutMoreActionsBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-frame style and transparent
        // theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);

        this.billingStateHolder = new ViewModelProvider(requireActivity()).get(BillingStateHolder.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog, not the container, takes ownership of the
        // view.
        return inflater.inflate(R.layout.layout_more_actions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewStateRestored runs after this, so the binding is set by the time listeners are
        // wired there.
        this.binding = LayoutMoreActionsBinding.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Tied to the view lifecycle, so the row updates live while the dialog is open and stops
        // when its view is destroyed.
        this.billingStateHolder.getPremiumSubscriptionState().observe(getViewLifecycleOwner(),
                isPremium -> binding.actionRemoveAds.setVisibility(Boolean.TRUE.equals(isPremium) ? View.GONE : View.VISIBLE));

        binding.actionMoreApps.setOnClickListener(view -> onMoreAppsClick());
        binding.actionRemoveAds.setOnClickListener(view -> onRemoveAdsClick());
        binding.actionRateApp.setOnClickListener(view -> onRateAppClick());
        binding.actionShareApp.setOnClickListener(view -> onShareAppClick());
        binding.actionContact.setOnClickListener(view -> onContactClick());
        binding.actionPrivacy.setOnClickListener(view -> onPrivacyClick());
        binding.actionTerms.setOnClickListener(view -> {
            // The dismissal is committed without a state check, so it does not throw after state
            // is saved; the transaction runs later, so requireContext still works on the next
            // line.
            dismissAllowingStateLoss();
            ContentUtils.openBrowser(requireContext(), "https://www.appmaker.example/term-of-use");
        });
    }

    void onMoreAppsClick() {
        dismissAllowingStateLoss();
        ContentUtils.openBrowser(requireContext(), "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
    }

    void onRemoveAdsClick() {
        dismissAllowingStateLoss();
        ((NewMainActivity) requireActivity()).replaceFragmentToBackstack(PremiumFragment.newInstance());
    }

    void onRateAppClick() {
        dismissAllowingStateLoss();
        LullabiesApp.viewPlayStorePage(requireContext());
    }

    void onShareAppClick() {
        dismissAllowingStateLoss();
        LullabiesApp.shareApp(requireContext());
    }

    void onContactClick() {
        dismissAllowingStateLoss();
        LullabiesApp.submitFeedback(requireContext());
    }

    void onPrivacyClick() {
        dismissAllowingStateLoss();
        ContentUtils.openBrowser(requireContext(), "https://www.appmaker.example/privacy-policy");
    }
}
