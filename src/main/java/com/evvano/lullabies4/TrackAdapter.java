/*
 * Binds a fixed list of 15 track rows, each with artwork, a numbered title, a highlight on the
 * playing track and a lock icon on premium-only tracks. The owner configures it through the
 * chained with… setters. A tap reports a 1-based track id to the listener. The current id is read
 * from a supplier at bind time, so a notify with TRACK_CHANGE_PAYLOAD refreshes only the highlight
 * and skips the image and title work. Each holder observes the billing premium state with the
 * given LifecycleOwner and re-registers on every full bind.
 */
package com.evvano.lullabies4;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.evvano.lullabies4.databinding.ItemTrackBinding;
import com.evvano.lullabies4.util.Supplier;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.ViewHolder>{

    /**
     * Identity marker: bind compares it with contains, so only this instance triggers the
     * highlight-only path.
     */
    public static final Object TRACK_CHANGE_PAYLOAD = new Object();

    /**
     * Loaded from resources on the first onCreateViewHolder and reused for every later bind.
     */
    private String[] trackTitles;
    private String trackTitleFormat;
    private OnTrackSelectedListener listener;
    /**
     * Yields the 1-based id of the playing track, or null when none is set.
     */
    private Supplier<Integer> currentTrackIdSupplier;

    private LifecycleOwner lifecycleOwner;
    private BillingStateHolder billingStateHolder;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (trackTitles == null) {
            trackTitles = parent.getResources().getStringArray(R.array.track_titles);
        }
        if (trackTitleFormat == null) {
            trackTitleFormat = parent.getResources().getString(R.string.track_title_format);
        }
        return new ViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.bind(position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {

        holder.bind(position, payloads);
    }

    @Override
    public int getItemCount() {
        // Fixed number of tracks
        return 15;
    }

    /**
     * Setters return this for chaining; withBillingStateHolder and withLifecycleOwner must be
     * called before binding, since bind uses both without a null check.
     */
    public TrackAdapter withOnTrackSelectedListener(OnTrackSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public TrackAdapter withCurrentTrackIdSupplier(Supplier<Integer> currentTrackIdSupplier) {
        this.currentTrackIdSupplier = currentTrackIdSupplier;
        return this;
    }

    public TrackAdapter withLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        return this;
    }

    public TrackAdapter withBillingStateHolder(BillingStateHolder billingStateHolder) {
        this.billingStateHolder = billingStateHolder;
        return this;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ItemTrackBinding binding;
        /**
         * Position is read when the state changes, so rows 10 and up (tracks 11–15) show the lock
         * unless premium is TRUE; a null state counts as not premium.
         */
        private final Observer<Boolean> premiumStateObserver = isPremium -> binding.iconPremium.setVisibility(
            getAdapterPosition() >= 10 && !Boolean.TRUE.equals(isPremium) ?
                View.VISIBLE : View.GONE);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            binding = ItemTrackBinding.bind(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Converts the 0-based row to a 1-based track id, e.g. row 0 gives track
                        // 1.
                        listener.onTrackSelected(getAdapterPosition() + 1);
                    }
                }
            });
        }

        public void bind(int position, @Nullable List<Object> payloads) {

            if (currentTrackIdSupplier == null || currentTrackIdSupplier.get() == null) {
                itemView.setActivated(false);
            } else {
                // Compares the supplied id with the 1-based row; e.g. a supplier value of 3
                // activates row 2 only.
                itemView.setActivated(currentTrackIdSupplier.get() == position + 1);
            }

            // Highlight-only update: the activated state above is already set, so artwork, title
            // and observer stay as they were.
            if (payloads != null && payloads.contains(TRACK_CHANGE_PAYLOAD)) {
                return;
            }

            Resources resources = itemView.getResources();
            // Looks the drawable up by name, e.g. row 2 gives image3_list in this package.
            int imageId = resources.getIdentifier(String.format(Locale.US, "image%d_list", position + 1), "drawable",
                itemView.getContext().getPackageName());
            Picasso.get()
                .load(imageId)
                .placeholder(R.color.colorTeal)
                .centerCrop()
                .fit()
                .into(binding.imageArt);

            binding.textTitle.setText(
                String.format(
                    trackTitleFormat,
                    position + 1,
                    position < trackTitles.length ?
                        trackTitles[position] :
                        binding.textTitle.getResources().getString(R.string.app_name)
                )
            );

            // Removing the observer first keeps a single registration when a recycled holder is
            // bound again.
            billingStateHolder.getPremiumSubscriptionState().removeObserver(premiumStateObserver);
            billingStateHolder.getPremiumSubscriptionState().observe(lifecycleOwner, premiumStateObserver);
        }
    }

    public interface OnTrackSelectedListener {

        public void onTrackSelected(int trackId);
    }
}
