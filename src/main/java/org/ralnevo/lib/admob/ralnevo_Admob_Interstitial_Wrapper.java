/*
 * Loads one AdMob interstitial for a registered ad unit and reports the outcome as ralnevo events
 * that also carry logName. loadAd gates each request on registration, on the ad currently showing
 * in the ralnevo_Admob caller, and on the loading and loaded flags, then starts
 * InterstitialAd.load on the current activity. The success callback stores the ad, its adapter
 * name and a paid-event listener that keeps the latest AdValue and reports revenue to AppsFlyer.
 * The failure callback clears the ad and both flags. loading stays true from the request until
 * either callback runs.
 */
package org.ralnevo.lib.admob;

import android.os.Handler;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Admob_Interstitial_Wrapper extends AdListener {
    public final ralnevo_Admob admob;
    public String adUnitId;
    /**
     * Ids accepted by loadAd; the list starts with only the main id.
     */
    public ArrayList<String> adUnitIds;

    public String logName = "";
    public InterstitialAd interstitialAd;
    public String adSource = "";
    public final Handler handler = new Handler();
    public int retryCount = 0;
    /**
     * While this is true every loadAd call returns false; within this class only the failure
     * callback sets it back to false after a success.
     */
    public boolean loaded = false;
    public boolean loading = false;
    public AdValue paidAdValue = null;

    /**
     * mainAdUnitId goes into adUnitId, which loadAd requests and events report as ad, and into
     * adUnitIds; logName is reported as log_name.
     */
    public ralnevo_Admob_Interstitial_Wrapper(String logName, String mainAdUnitId, ralnevo_Admob caller) {
        admob = caller;
        this.logName = logName;
        this.adUnitId = mainAdUnitId;
        this.interstitialAd = null;
        adUnitIds = new ArrayList<String>();
        adUnitIds.add(mainAdUnitId);
    }

    /**
     * Static, so callers pass the wrapper in; it adds paid fields only for a non-null adValue, and
     * on a JSONException it prints the trace instead of raising the event.
     */
    public static void raiseEvent(ralnevo_Admob_Interstitial_Wrapper wrapper, String event_name, AdValue adValue) {
        JSONObject json_data = new JSONObject();
        try {
            json_data.put("ad", wrapper.adUnitId);
            json_data.put("ad_source", wrapper.adSource);
            json_data.put("log_name", wrapper.logName);

            if (adValue != null) {
                json_data.put("ad_paid_value", adValue.getValueMicros());
                json_data.put("ad_paid_precision", adValue.getPrecisionType());
                json_data.put("ad_paid_currency", adValue.getCurrencyCode());
            }
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, event_name, json_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A linear scan that calls equals on the argument, so adUnitId must be non-null; it stops at
     * the first match.
     */
    public boolean isAdUnitRegistered(final String adUnitId) {
        boolean result = false;
        for (String currAdUnitId : adUnitIds) {
            if (adUnitId.equals(currAdUnitId)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns true when a request was started, not when an ad loaded; the load result arrives
     * later through the callbacks.
     */
    public boolean loadAd(final String adUnitId) {
        boolean ret;

        // Skip unknown ids, the one currently on screen, and any load already running or done.
        if (!isAdUnitRegistered(adUnitId) ||
                admob.showingInterstitial.equals(adUnitId) ||
                loading ||
                loaded) {
            // For example, a second call while the first request is pending sees loading as true
            // and returns false without sending a new request.
            ret = false;
        } else {
            ret = true;
            loaded = false;
            loading = true;
            AdRequest adRequest = admob.getAdRequestBuilder(0).build();
            final ralnevo_Admob_Interstitial_Wrapper wrapper = this;
            // The request uses this.adUnitId; the argument only decides whether a request is made.
            InterstitialAd.load(ralnevo.getActivity(), this.adUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(final InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    wrapper.loaded = true;
                    wrapper.loading = false;
                    wrapper.interstitialAd = interstitialAd;
                    // Each ad waits for a paid value of its own.
                    wrapper.retryCount = 0;
                    wrapper.paidAdValue = null;

                    wrapper.adSource = wrapper.interstitialAd.getResponseInfo().getMediationAdapterClassName();

                    wrapper.interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            paidAdValue = adValue;
                            Map<String, String> additionalParams = new HashMap<>();
                            // Micros are converted to currency units, e.g. 3,000,000 micros
                            // becomes 3.0.
                            AppsFlyerAdRevenue.logAdRevenue(adSource, MediationNetwork.googleadmob, Currency.getInstance(adValue.getCurrencyCode()), adValue.getValueMicros() / 1000000d, additionalParams);
                        }
                    });

                    // Raised as soon as the ad loads, with no paid fields because no AdValue is
                    // passed.
                    wrapper.raiseEvent(wrapper, "interstitialDidReceiveAd", null);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    wrapper.loaded = false;
                    wrapper.loading = false;
                    // Dropping the ad and clearing both flags lets the next loadAd call request
                    // again.
                    wrapper.interstitialAd = null;
                    JSONObject eventData = new JSONObject();
                    try {
                        eventData.put("ad", wrapper.adUnitId);
                        eventData.put("log_name", wrapper.logName);
                        eventData.put("error", loadAdError);
                        ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "interstitialDidFailToReceiveAdWithError", eventData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return ret;
    }

}
