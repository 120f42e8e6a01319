/*
 * Each loadNative makes one and puts it in place of the previous entry for its id.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds the native ad of one load once it has arrived.
 */
class ralnevo_Native_Ad_Container {
    public NativeAd nativeAd;
}
