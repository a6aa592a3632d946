/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here.
 * Real API names. A full-screen ad that never fills: no load ever succeeds, and show() has
 * nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad ever loads, so the listener is never told of one. */
    public void setAdListener(AdListener adListener) {
    }

    /** No ad to give: nothing loads. */
    public void loadAd(AdRequest adRequest) {
    }

    /** No ad is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
