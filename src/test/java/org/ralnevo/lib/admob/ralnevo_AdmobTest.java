/*
 * Drives the AdMob plugin through the core against the ad stubs and records each event name along
 * with the latest data. Loads answer on the main looper, so each test runs the looper with run
 * before it reads events. Paid values are fed straight into the ad's OnPaidEventListener and
 * checked in the log that the AppsFlyer stub writes.
 */
package org.ralnevo.lib.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ralnevo_AdmobTest {
    /**
     * The stubs load this id successfully.
     */
    private static final String AD = "ca-app-pub-123/456";
    private static final String BAD = "bad-id";

    private Activity activity;
    private ralnevo_Admob admob;
    private final List<String> events = new ArrayList<>();
    /**
     * Only the latest event's data is kept, so a check on data must follow its event directly.
     */
    private JSONObject lastData;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        admob = new ralnevo_Admob();
        // Re-registers the plugin under "admob", replacing the previous test's plugin in the
        // static registry.
        ralnevo.init(activity, (sdkKey, eventName, data) -> {
            events.add(eventName);
            lastData = data;
        }, admob);
    }

    private boolean call(String command, String ad) throws Exception {
        return ralnevo.callCommand("admob", command, new JSONObject().put("ad", ad), new JSONObject());
    }

    private void run(long millis) {
        // Advances the clock by millis and runs whatever is due, so run(0) delivers only answers
        // that are already posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String last() {
        return events.get(events.size() - 1);
    }

    private String revenueLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppsFlyerAdRevenue");
        // Throws when nothing has been logged under that tag yet.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void interstitialLoadsShowsWithPaidValueAndReloadsAfterDismissal() throws Exception {
        assertFalse(call("showInterstitial", AD));
        assertTrue(call("loadInterstitial", AD));
        // A second load while the first is pending answers false, and so does a load once the ad
        // is loaded.
        assertFalse(call("loadInterstitial", AD));
        run(0);
        assertEquals(List.of("interstitialDidReceiveAd"), events);
        assertFalse(call("loadInterstitial", AD));

        assertTrue(call("showInterstitial", AD));
        InterstitialAd ad = admob.interstitials.get(0).interstitialAd;
        // 1250000 micros of USD, which the log shows as 1.25.
        ad.getOnPaidEventListener().onPaidEvent(new AdValue(1, "USD", 1250000));
        assertTrue(revenueLog().contains("revenue=1.25"));
        // The first check at 500 ms finds the value, so the event comes with it.
        run(500);
        assertEquals("interstitialWillPresentScreen", last());
        assertEquals(1250000, lastData.getLong("ad_paid_value"));

        FullScreenContentCallback callback = ad.getFullScreenContentCallback();
        callback.onAdClicked();
        assertEquals("interstitialWillLeaveApplication", last());
        // Dismissal empties showingInterstitial and starts the reload, whose answer comes on
        // run(0).
        callback.onAdDismissedFullScreenContent();
        assertEquals("interstitialDidDismissScreen", last());
        assertEquals("", admob.showingInterstitial);
        run(0);
        assertEquals("interstitialDidReceiveAd", last());

        // The next ad waits for a paid value of its own.
        assertTrue(call("showInterstitial", AD));
        // With no paid value all five checks run, taking 2500 ms, and the event has no
        // ad_paid_value.
        run(2500);
        assertEquals("interstitialWillPresentScreen", last());
        assertFalse(lastData.has("ad_paid_value"));
    }

    @Test
    public void interstitialFailuresAndTheWaitForThePaidValue() throws Exception {
        // A missing "ad" key makes the plugin answer false.
        assertFalse(ralnevo.callCommand("admob", "loadInterstitial", new JSONObject(), new JSONObject()));
        assertTrue(call("loadInterstitial", BAD));
        run(0);
        assertEquals("interstitialDidFailToReceiveAdWithError", last());
        assertTrue(lastData.getString("error").contains("Code"));
        // A wrapper built by hand; its events carry the id as ad and the first argument as
        // log_name.
        assertTrue(new ralnevo_Admob_Interstitial_Wrapper("menu", AD, admob).loadAd(AD));
        run(0);
        assertEquals("interstitialDidReceiveAd", last());
        assertEquals(AD, lastData.getString("ad"));
        assertEquals("menu", lastData.getString("log_name"));

        assertTrue(call("loadInterstitial", AD));
        run(0);
        assertTrue(call("showInterstitial", AD));
        // After 2000 ms only four checks have run, so nothing has been presented yet.
        run(2000);
        assertEquals("interstitialDidReceiveAd", last());
        // The fifth check reports without a paid value.
        run(500);
        assertEquals("interstitialWillPresentScreen", last());
        assertFalse(lastData.has("ad_paid_value"));

        assertTrue(call("showInterstitial", AD));
        // The failed show is reported at once, without running the looper, and its reload answers
        // on run(0).
        assertEquals("interstitialDidFailToPresentScreen", last());
        run(0);
        assertEquals("interstitialDidReceiveAd", last());
    }

    @Test
    public void bannerSitsOnTheScreenAndReportsItsEvents() throws Exception {
        assertTrue(call("loadBanner", AD));
        AdView view = admob.banners.get(AD).adView;
        // The view is attached at once, under the activity's content frame.
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        run(0);
        // A loaded banner reports nothing until its paid value arrives or the wait ends.
        assertTrue(events.isEmpty());
        view.getOnPaidEventListener().onPaidEvent(new AdValue(3, "USD", 2000000));
        assertTrue(revenueLog().contains("revenue=2.0"));
        run(500);
        assertEquals(List.of("adViewDidReceiveAd"), events);
        assertEquals("com.google.ads.mediation.admob.AdMobAdapter", lastData.getString("ad_source"));
        assertEquals(2000000, lastData.getLong("ad_paid_value"));

        AdListener listener = view.getAdListener();
        listener.onAdOpened();
        listener.onAdClosed();
        listener.onAdClicked();
        // Each listener callback maps directly to one event, in call order.
        assertEquals(List.of("adViewDidReceiveAd", "adViewWillPresentScreen", "adViewDidDismissScreen", "adViewWillLeaveApplication"), events);

        assertTrue(call("loadBanner", AD));
        // Reloading the same view waits the full 2500 ms when no new paid value arrives.
        run(2500);
        assertEquals("adViewDidReceiveAd", last());
        assertFalse(lastData.has("ad_paid_value"));

        // A new id gets its own view, and its load fails.
        assertTrue(call("loadBanner", BAD));
        run(0);
        assertEquals("adViewDidFailToReceiveAdWithError", last());
    }

    @Test
    public void nativeAdReportsItsSourceAndEvents() throws Exception {
        assertTrue(call("loadNative", AD));
        run(0);
        // Native loads report on run(0), with no wait for a paid value.
        assertEquals("nativeDidReceiveAd", last());
        assertEquals("com.google.ads.mediation.admob.AdMobAdapter", lastData.getString("ad_source"));

        // The stub's NativeAd exposes the listener it was loaded with, so the test can fire its
        // callbacks by hand.
        AdListener listener = admob.natives.get(AD).nativeAd.getAdListener();
        listener.onAdOpened();
        assertEquals("nativeWillPresentScreen", last());
        listener.onAdClosed();
        assertEquals("nativDidDismissScreen", last());

        assertTrue(call("loadNative", BAD));
        run(0);
        assertEquals("nativeDidFailToReceiveAdWithError", last());
    }
}
