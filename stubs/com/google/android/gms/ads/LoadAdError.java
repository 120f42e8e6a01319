// Stand-in for Google Mobile Ads: the error of a failed load. Also where the stand-in decides a
// load: it succeeds for an id shaped ca-app-pub-<digits>/<digits>.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Null when the id is well formed, else the error its load ends with. */
    public static LoadAdError of(String adUnitId) {
        return adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+") ? null : new LoadAdError(1, "Invalid ad unit id: " + adUnitId);
    }
}
