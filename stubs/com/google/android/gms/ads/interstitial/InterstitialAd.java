// Stand-in for Google Mobile Ads' interstitial: its load answers later on the main looper, and
// a show tells the full-screen callback that the ad showed, once. What the person or the network
// does next is driven through getFullScreenContentCallback() and getOnPaidEventListener().
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // Context and adRequest are ignored: the outcome rests only on the shape of the id, where
        // the real SDK requests an ad over the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = LoadAdError.of(adUnitId);
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void show(Activity activity) {
        if (shown) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(2, "The ad has already been shown."));
            return;
        }
        shown = true;
        // This throws NullPointerException when no callback was set, unlike the SDK, where the
        // callback is optional.
        fullScreenContentCallback.onAdShowedFullScreenContent();
        fullScreenContentCallback.onAdImpression();
    }
}
