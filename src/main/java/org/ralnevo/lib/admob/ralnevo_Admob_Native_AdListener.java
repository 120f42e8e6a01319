/*
 * Reports AdMob native ad callbacks for one ad unit as ralnevo events keyed by
 * ralnevo_Admob.SDK_KEY, tagging them with the mediation adapter read from the container's native
 * ad once it loads.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Admob_Native_AdListener extends AdListener {

    public final String adUnitId;
    public ralnevo_Native_Ad_Container adContainer;
    /**
     * Null until a load finds an adapter name; org.json's put removes the key for a null value, so
     * events raised before that omit ad_source.
     */
    public String mediationAdapter;

    public ralnevo_Admob_Native_AdListener(String adUnitId, ralnevo_Native_Ad_Container adContainer) {
        this.adUnitId = adUnitId;
        this.adContainer = adContainer;
    }

    public final void raiseEvent(String ralnevo_eventName) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("ad", this.adUnitId);
            eventData.put("ad_source", this.mediationAdapter);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, ralnevo_eventName, eventData);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        this.raiseEvent("nativDidDismissScreen");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        JSONObject eventData = new JSONObject();
        try {
            eventData.put("ad", this.adUnitId);
            // The LoadAdError object is stored as is under error; unlike a load, a failure leaves
            // the container untouched.
            eventData.put("error", loadAdError);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "nativeDidFailToReceiveAdWithError", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Overwritten only when both the ad and its adapter name exist; otherwise an earlier name
        // is kept.
        if (null != adContainer.nativeAd && adContainer.nativeAd.getMediationAdapterClassName() != null) {
            this.mediationAdapter = adContainer.nativeAd.getMediationAdapterClassName();
        }
        this.raiseEvent("nativeDidReceiveAd");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        this.raiseEvent("nativeWillPresentScreen");
    }
}
