/*
 * Drops clicks that come within delayMillis (500 ms by default) of the last accepted one: onClick
 * clears a flag, posts a task that sets it again, then calls doClick.
 */
package com.evvano.lullabies4.util;

import android.view.View;

public abstract class DebouncingTimedOnClickListener implements View.OnClickListener {

    /**
     * Static, so one accepted click blocks every instance until the task re-enables it.
     */
    static boolean enabled = true;
    private long delayMillis = 500;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    public DebouncingTimedOnClickListener() {
    }

    public DebouncingTimedOnClickListener(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.postDelayed(ENABLE_AGAIN, delayMillis);
            doClick(v);
        }
    }

    public abstract void doClick(View v);

}
