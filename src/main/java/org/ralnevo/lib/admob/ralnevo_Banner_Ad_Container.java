/*
 * One container is kept per ad unit id in ralnevo_Admob.banners and handed to that banner's
 * listener.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdView;

/**
 * One banner's view and whether its last load succeeded.
 */
class ralnevo_Banner_Ad_Container {
    public AdView adView;
    public boolean isLoaded = false;
}
