/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here.
 * Real API names; this stand-in only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/** Told what happens to an ad. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
