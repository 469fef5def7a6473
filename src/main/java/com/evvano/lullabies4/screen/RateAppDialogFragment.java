/*
 * Asks the user to rate the app in a borderless dialog. showIfUserDidNotRate shows it only while
 * the stored "pressed rate" flag is false. Pressing OK records that flag and opens the store page,
 * so the static helper will not offer the dialog again, while Cancel only dismisses. Tapping the
 * title opens a browser page and also dismisses.
 */
package com.evvano.lullabies4.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evvano.lullabies4.LullabiesApp;
import com.evvano.lullabies4.R;
import com.evvano.lullabies4.databinding.LayoutRateAppBinding;
import com.evvano.lullabies4.util.ContentUtils;

public class RateAppDialogFragment extends AppCompatDialogFragment {

    private LayoutRateAppBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window without a title, using the transparent dialog theme, so the inflated layout
        // supplies the whole look.
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Nullable
    @Override public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.layout_rate_app, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = LayoutRateAppBinding.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Both buttons share one handler, which tells them apart by view id.
        binding.buttonOk.setOnClickListener(this::onButtonClick);
        binding.buttonCancel.setOnClickListener(this::onButtonClick);
        binding.textTitle.setOnClickListener(this::onTitleClick);
    }

    void onButtonClick(View v) {
        int id = v.getId();
        // Only OK persists the flag and opens the store. Any other id, which here means Cancel,
        // goes straight to dismiss.
        if (id == R.id.buttonOk) {
            ((LullabiesApp)requireActivity().getApplication())
                    .getPreferenceRepository()
                    .persistUserPressedRate();
            LullabiesApp.viewPlayStorePage(requireContext());
        }
        dismiss();
    }

    void onTitleClick(@NonNull View v) {
        ContentUtils.openBrowser(requireContext(), "https://play.google.com/store/apps/developer?id=Example+Developer");
        dismiss();
    }

    /**
     * Returns true when it showed the dialog and false when the user has already pressed rate, so
     * the caller knows whether a prompt appeared. The dialog is added with no tag.
     */
    public static boolean showIfUserDidNotRate(@NonNull FragmentActivity activity) {
        if (!((LullabiesApp)activity.getApplication())
                .getPreferenceRepository()
                .getUserPressedRate()) {
            new RateAppDialogFragment().show(activity.getSupportFragmentManager(), null);
            return true;
        } else {
            return false;
        }
    }
}
