/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback: told when a full-screen ad is
 * closed or could not be shown. Both methods do nothing unless overridden.
 */
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
