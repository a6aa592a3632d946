/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here.
 * Real API names; as no ad ever loads, this stand-in never calls a listener.
 */
package com.google.android.gms.ads;

/** Told what happens to an ad. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
