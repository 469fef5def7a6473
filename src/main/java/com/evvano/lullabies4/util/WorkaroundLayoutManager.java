/*
 * Acts as LinearLayoutManager, with three constructors passed straight through, except that it
 * reports auto-measurement as disabled.
 */
package com.evvano.lullabies4.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager with auto-measurement disabled.
 */
public class WorkaroundLayoutManager extends LinearLayoutManager {
    public WorkaroundLayoutManager(Context context) {
        super(context);
    }

    public WorkaroundLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WorkaroundLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With false, RecyclerView does not lay out children to find its own size while measuring, and
     * falls back to the layout manager's onMeasure.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }
}
