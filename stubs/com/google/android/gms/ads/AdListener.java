// Stand-in for Google Mobile Ads: the listener of a banner's or a native ad's events.
package com.google.android.gms.ads;

/**
 * Lacks the real listener's onAdImpression.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
