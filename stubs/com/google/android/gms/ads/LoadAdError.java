/*
 * Stand-in for Google Mobile Ads' LoadAdError: the AdError given when an ad fails to load
 * (the stand-in InterstitialAd never fails).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
