/*
 * Turns AdMob banner callbacks for one ad unit into ralnevo events keyed by ralnevo_Admob.SDK_KEY,
 * and keeps the container's isLoaded flag in step with load results. The constructor hooks a
 * paid-event listener on the AdView that stores the latest AdValue and reports its revenue to
 * AppsFlyer. onAdLoaded and that listener share paidAdValue: the load event is held back on the
 * handler until a paid value arrives or the retries run out, so adViewDidReceiveAd can carry the
 * paid fields.
 */
package org.ralnevo.lib.admob;

import android.os.Handler;
import android.util.Log;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Admob_Banner_AdListener extends AdListener {
    public final String adUnitId;
    public ralnevo_Banner_Ad_Container adContainer;
    public final AdView adView;

    /**
     * Mediation adapter class name of the last loaded ad; it stays empty until the first load, so
     * any earlier event or revenue report carries an empty source.
     */
    public String adSource = "";

    /**
     * The no-argument Handler binds to the looper of the thread that builds this listener, so the
     * retry runnable runs on that thread.
     */
    public final Handler handler = new Handler();
    public int retryCount = 0;
    public AdValue paidAdValue = null;

    public ralnevo_Admob_Banner_AdListener(String adUnitId, ralnevo_Banner_Ad_Container adContainer, AdView adView) {
        this.adUnitId = adUnitId;
        this.adContainer = adContainer;
        this.adView = adView;

        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                paidAdValue = adValue;
                Map<String, String> additionalParams = new HashMap<>();
                // Micros are divided by one million, e.g. 1,250,000 micros is reported as 1.25 in
                // the ad's currency.
                AppsFlyerAdRevenue.logAdRevenue(adSource, MediationNetwork.googleadmob, Currency.getInstance(adValue.getCurrencyCode()), adValue.getValueMicros() / 1000000d, additionalParams);
            }
        });
    }

    /**
     * Paid fields are added only for a non-null adValue; on a JSONException the trace is printed
     * and no event is raised.
     */
    public final void raiseEvent(String ralnevo_eventName, AdValue adValue) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("ad", adUnitId);
            eventData.put("ad_source", adSource);
            if (adValue != null) {
                Log.d("MORGAN", "raiseAdEvent: adValue != null");
                eventData.put("ad_paid_value", adValue.getValueMicros());
                eventData.put("ad_paid_precision", adValue.getPrecisionType());
                eventData.put("ad_paid_currency", adValue.getCurrencyCode());
            }
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, ralnevo_eventName, eventData);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Log.d("MORGAN", "onAdClicked: Banner");
        this.raiseEvent("adViewWillLeaveApplication", null);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        this.raiseEvent("adViewDidDismissScreen", null);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        // The container is marked not loaded before the failure event goes out, so its state
        // already matches when listeners react.
        this.adContainer.isLoaded = false;
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("ad", this.adUnitId);
            eventData.put("error", loadAdError);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "adViewDidFailToReceiveAdWithError", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.adContainer.isLoaded = true;
        this.adSource = this.adView.getResponseInfo().getMediationAdapterClassName();
        // Each load waits for a paid value of its own.
        this.retryCount = 0;
        this.paidAdValue = null;
        // Give the paid event a few chances to arrive before reporting the load.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ticks run at about 500, 1000, 1500 and 2000 ms with counts 1 to 4 and re-post
                // while no paid value is stored; the fifth tick, at about 2500 ms, raises the
                // event regardless, and a value that arrives earlier is reported at the next tick.
                retryCount++;
                if (retryCount <= 4 && paidAdValue == null) {
                    handler.postDelayed(this, 500);
                    return;
                }
                // paidAdValue may still be null here, in which case the event has no paid fields.
                raiseEvent("adViewDidReceiveAd", paidAdValue);
            }
        }, 500);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        this.raiseEvent("adViewWillPresentScreen", null);
    }


}
