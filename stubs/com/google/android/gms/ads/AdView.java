// Stand-in for Google Mobile Ads' banner view: a plain view of the banner's size whose load
// answers later on the main looper. What the person or the network does next is driven through
// getAdListener() and getOnPaidEventListener().
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
        // A plain gray view, where the real one shows the loaded ad.
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }

    public void loadAd(AdRequest adRequest) {
        // The outcome is decided by the id alone via LoadAdError.of, with no network request,
        // unlike the real view.
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = LoadAdError.of(adUnitId);
            if (error != null) {
                adListener.onAdFailedToLoad(error);
                return;
            }
            responseInfo = new ResponseInfo();
            adListener.onAdLoaded();
        });
    }
}
