/*
 * Shows a single-choice list of sleep-timer lengths and writes the chosen length into the
 * activity-scoped PlayerViewModel. In onCreate the view model is fetched first, because both the
 * dialog theme and the preselected row read from it. onCreateDialog maps the stored duration back
 * to a list row, and onClick maps the tapped row forward into DURATIONS, then closes the dialog.
 */
package com.evvano.lullabies4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class TimerDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "TimerDialogFragment";
    /**
     * Sorted ascending, as Arrays.binarySearch needs, and indexed by list row, so the
     * R.array.sleep_timer entries must follow the same order; 0 stands first.
     */
    private static final long[] DURATIONS = {
        0,
        TimeUnit.MINUTES.toMillis(15),
        TimeUnit.MINUTES.toMillis(20),
        TimeUnit.MINUTES.toMillis(30),
        TimeUnit.MINUTES.toMillis(40),
        TimeUnit.MINUTES.toMillis(50),
        TimeUnit.HOURS.toMillis(1),
        TimeUnit.HOURS.toMillis(2),
        TimeUnit.HOURS.toMillis(3)
    };

    private PlayerViewModel playerViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialog theme follows the light toggle
        playerViewModel = new ViewModelProvider(requireActivity()).get(PlayerViewModel.class);
        setStyle(
            DialogFragment.STYLE_NORMAL,
            playerViewModel.getLightToggle().getValue() ?
                androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert :
                androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // binarySearch returns the row of an exact match, e.g. a stored 30 minutes gives row 3; a
        // null duration gives -1.
        int durationSelection = playerViewModel.getTimerDuration().getValue() != null ?
            Arrays.binarySearch(DURATIONS, playerViewModel.getTimerDuration().getValue()) : -1;
        // -1 falls back to row 0, the zero duration.
        if (durationSelection == -1) durationSelection = 0;

        // The host activity must be a MainActivity, or this cast throws.
        return new AlertDialog.Builder(((MainActivity) requireActivity()).getThemedContext())
            .setTitle(R.string.timer_dialog_title)
            .setSingleChoiceItems(R.array.sleep_timer, durationSelection, this)
            .create();
    }

    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {

        // A tap both stores the value and closes the dialog, so there is no separate confirm step;
        // dismissAllowingStateLoss lets the dismiss go through even after the activity has saved
        // its state.
        playerViewModel.setTimerDuration(DURATIONS[which]);
        dismissAllowingStateLoss();
    }
}
