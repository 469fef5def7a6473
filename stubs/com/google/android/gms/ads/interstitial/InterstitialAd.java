/*
 * Stand-in for Google Mobile Ads' InterstitialAd. load() always succeeds, answering on the
 * main thread with an ad that opens nothing when shown: show() just reports, on the main
 * thread, that the ad was dismissed. Like a real ad, each one can be shown only once.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(
                () -> loadCallback.onAdLoaded(new LocalInterstitialAd()));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    private static final class LocalInterstitialAd extends InterstitialAd {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private FullScreenContentCallback callback;
        private boolean shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            FullScreenContentCallback current = callback;
            boolean alreadyShown = shown;
            shown = true;
            if (current == null) {
                return;
            }
            mainHandler.post(() -> {
                if (alreadyShown) {
                    current.onAdFailedToShowFullScreenContent(new AdError(1,
                            "The ad has already been shown.", "com.google.android.gms.ads"));
                } else {
                    current.onAdDismissedFullScreenContent();
                }
            });
        }
    }
}
