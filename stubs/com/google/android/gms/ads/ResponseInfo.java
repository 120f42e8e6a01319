// Stand-in for Google Mobile Ads: what a loaded ad tells of the network that served it.
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        // The adapter name is fixed here, where the SDK reports whichever adapter served the ad.
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
