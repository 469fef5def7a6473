package com.dingmouren.layoutmanagergroup.picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the picker layout manager of com.dingmouren's layoutmanagergroup (not served): a
 * wheel that settles the row nearest the middle there, shrinks (and fades) rows by their distance
 * from the middle, and reports the settled row's view and adapter position.
 */
public class PickerLayoutManager extends LinearLayoutManager {

    public interface OnSelectedViewListener {
        void onSelectedView(View view, int position);
    }

    private final RecyclerView recyclerView;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final float scale;
    private final boolean isAlpha;
    private OnSelectedViewListener listener;
    private boolean padded;

    /**
     * @param itemCount rows in view at once; the wheel's height is left to its layout
     * @param scale     how much the rows at the edges shrink, 0 for none
     */
    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation,
                               boolean reverseLayout, int itemCount, float scale, boolean isAlpha) {
        super(context, orientation, reverseLayout);
        this.recyclerView = recyclerView;
        this.scale = scale;
        this.isAlpha = isAlpha;
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public void setOnSelectedViewListener(OnSelectedViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Padding of half the free height lets the first and the last row reach the middle.
        if (getChildCount() > 0 && !padded) {
            padded = true;
            int padding = (getHeight() - getChildAt(0).getHeight()) / 2;
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(0, padding, 0, padding);
            return;
        }
        scaleRows();
        reportSelected();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleRows();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            reportSelected();
        }
    }

    private void scaleRows() {
        float middle = getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            float distance = Math.min(1f, Math.abs((row.getTop() + row.getBottom()) / 2f - middle) / middle);
            row.setScaleX(1f - scale * distance);
            row.setScaleY(1f - scale * distance);
            if (isAlpha) {
                row.setAlpha(1f - distance * 0.8f);
            }
        }
    }

    private void reportSelected() {
        View selected = snapHelper.findSnapView(this);
        if (listener != null && selected != null) {
            listener.onSelectedView(selected, getPosition(selected));
        }
    }
}
