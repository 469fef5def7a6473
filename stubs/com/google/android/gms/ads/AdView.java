/*
 * Stand-in for Google Mobile Ads' banner AdView: a plain empty FrameLayout that layouts can
 * hold. It loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepts the request and does nothing visible.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
