/*
 * Lets the user pick a timer length with two scrolling wheels, hours 0 to 23 and minutes 0 to 59.
 * On OK it stores the sum as milliseconds in the activity-scoped PlayerViewModel. Each wheel is a
 * RecyclerView driven by a picker layout manager whose selection listener writes the selected
 * position into currentH or currentM. onOkClick later reads those two fields. Cancel dismisses
 * without touching the view model.
 */
package com.evvano.lullabies4.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvano.lullabies4.PlayerViewModel;
import com.evvano.lullabies4.R;
import com.evvano.lullabies4.databinding.LayoutTimePickerBinding;
import com.dingmouren.layoutmanagergroup.picker.PickerLayoutManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimePickerDialogFragment extends AppCompatDialogFragment {

    private LayoutTimePickerBinding binding;
    private PlayerViewModel viewModel;
    /**
     * The last selected hour and minute. Both start at 0 and change only through the picker
     * selection listener.
     */
    private int currentH, currentM;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(requireActivity()).get(PlayerViewModel.class);
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.layout_time_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = LayoutTimePickerBinding.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The item counts double as value ranges: 24 rows give hours 0 to 23 and 60 rows give
        // minutes 0 to 59, because each row shows its own position.
        binding.recyclerHours.setAdapter(new TimeValueAdapter(24));
        binding.recyclerMins.setAdapter(new TimeValueAdapter(60));
        binding.recyclerHours.setLayoutManager(createPickerLayoutManager(binding.recyclerHours));
        binding.recyclerMins.setLayoutManager(createPickerLayoutManager(binding.recyclerMins));

        binding.buttonOk.setOnClickListener(v -> onOkClick());
        binding.buttonCancel.setOnClickListener(v -> onCancelClick());
    }

    @NonNull
    private PickerLayoutManager createPickerLayoutManager(RecyclerView rv) {
        // With auto-measure disabled, RecyclerView measures through the layout manager's onMeasure
        // instead of the auto-measure pass.
        PickerLayoutManager layoutManager = new PickerLayoutManager(getContext(), rv, LinearLayoutManager.VERTICAL, false, 3, 0.4f, true) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return false;
            }
        };
        // the selected position is the hour or minute value itself
        layoutManager.setOnSelectedViewListener((selected, position) -> {
            // One factory serves both wheels, so the RecyclerView's id decides which field a
            // selection updates. Any id other than recyclerHours is treated as minutes.
            if (rv.getId() == R.id.recyclerHours) {
                currentH = position;
            } else {
                currentM = position;
            }
        });
        return layoutManager;
    }

    void onOkClick() {
        // Dismissing first does no harm because the view model is scoped to the activity and
        // outlives this dialog. Example: 1 h 30 min gives 3,600,000 + 1,800,000 = 5,400,000 ms.
        dismissAllowingStateLoss();
        long hours = TimeUnit.HOURS.toMillis(currentH);
        long minutes = TimeUnit.MINUTES.toMillis(currentM);
        viewModel.setTimerDuration(hours + minutes);
    }

    void onCancelClick() {
        dismissAllowingStateLoss();
    }

    /**
     * Shows the integers 0 to maxValue - 1, one per row, computed from the position, with no
     * backing list.
     */
    private static class TimeValueAdapter extends RecyclerView.Adapter<TimeValueAdapter.ViewHolder> {

        private final int maxValue;

        TimeValueAdapter(int maxValue) {
            this.maxValue = maxValue;
        }

        @NonNull
        @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_time_value, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return maxValue;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ViewHolder(View itemView) {
                super(itemView);
            }

            /**
             * Treats the item layout's root as a TextView. The number is padded to two digits, so
             * 7 shows as 07, and Locale.ROOT keeps ASCII digits whatever the device locale.
             */
            void bind(int position) {
                ((TextView)itemView).setText(String.format(Locale.ROOT, "%02d", position));
            }
        }
    }
}
