// Stand-in for Google Mobile Ads' native ad loader: its load answers later on the main looper,
// handing the native ad to its callback before the listener's onAdLoaded.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest adRequest) {
        // Answers from the id alone via LoadAdError.of, where the real loader requests an ad over
        // the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = LoadAdError.of(builder.adUnitId);
            if (error != null) {
                builder.adListener.onAdFailedToLoad(error);
                return;
            }
            builder.onNativeAdLoadedListener.onNativeAdLoaded(new NativeAd(builder.adListener));
            builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
        private AdListener adListener;

        /**
         * The context is ignored.
         */
        public Builder(android.content.Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onNativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
