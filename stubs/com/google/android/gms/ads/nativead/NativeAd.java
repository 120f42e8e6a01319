// Stand-in for Google Mobile Ads' native ad: what the person does with it is driven through
// getAdListener().
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final AdListener adListener;

    /**
     * The SDK builds native ads itself, while here the listener is handed in by the caller.
     */
    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public String getMediationAdapterClassName() {
        return new ResponseInfo().getMediationAdapterClassName();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
