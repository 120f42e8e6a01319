/*
 * Turns one interstitial's full-screen events into plugin events on the wrapper. Dismissal and a
 * failed show both clear the wrapper's ad and flags and raise their event. Both then take the id
 * from admob.showingInterstitial, empty that field and load the id again, so a new show must wait
 * for that load. When the ad shows, a looping Runnable waits for the paid value before it reports
 * the presentation.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callbacks for one interstitial. When the ad closes or fails to show, they reset the
 * wrapper's state and load it again.
 */
class ralnevo_Admob_Interstitial_FullScreenContentCallback extends FullScreenContentCallback {
    public final ralnevo_Admob_Interstitial_Wrapper wrapper;
    public final ralnevo_Admob_Interstitial_Wrapper owner;

    /**
     * Events and resets go to wrapper, while the delayed presentation event reads handler,
     * retryCount and paidAdValue from owner.
     */
    public ralnevo_Admob_Interstitial_FullScreenContentCallback(final ralnevo_Admob_Interstitial_Wrapper owner, final ralnevo_Admob_Interstitial_Wrapper wrapper) {
        this.owner = owner;
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // A click only raises the event; the ad stays on screen and no state changes.
        wrapper.raiseEvent(wrapper, "interstitialWillLeaveApplication", null);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // These flags must be cleared before the reload below, or loadAd refuses it.
        wrapper.loaded = false;
        wrapper.loading = false;
        // With the ad cleared, showInterstitial answers false until the reload below succeeds.
        wrapper.interstitialAd = null;
        wrapper.raiseEvent(wrapper, "interstitialDidDismissScreen", null);

        // Reload the interstitial that was on screen.
        ralnevo_Admob admob = wrapper.admob;
        // showingInterstitial is emptied before loadAd because loadAd refuses the id that is
        // showing.
        String adUnitId = admob.showingInterstitial;
        admob.showingInterstitial = "";
        wrapper.loadAd(adUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // The same reset and reload as after dismissal; only the event name differs.
        wrapper.interstitialAd = null;
        wrapper.loading = false;
        wrapper.loaded = false;
        wrapper.raiseEvent(wrapper, "interstitialDidFailToPresentScreen", null);

        ralnevo_Admob admob = wrapper.admob;
        String adUnitId = admob.showingInterstitial;
        admob.showingInterstitial = "";
        wrapper.loadAd(adUnitId);
    }

    @Override
    public void onAdImpression() {
        // Impressions raise no event.
        super.onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Give the paid event a few chances to arrive before reporting the presentation.
        owner.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                owner.retryCount++;
                // At most five checks 500 ms apart, so the event fires within about 2.5 s of the
                // ad showing.
                if (owner.retryCount <= 4 && owner.paidAdValue == null) {
                    // Reposts the same Runnable, so only the counter on owner carries state
                    // between checks.
                    owner.handler.postDelayed(this, 500);
                    return;
                }
                // Reached when the value has arrived, which is then passed as the data, or at the
                // fifth check with null data; a value that arrives at 800 ms is reported at the
                // 1000 ms check.
                owner.raiseEvent(owner, "interstitialWillPresentScreen", owner.paidAdValue);
            }
        }, 500);
    }
}
