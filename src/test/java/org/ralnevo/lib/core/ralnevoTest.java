/*
 * Checks the core with both plugins registered. Commands reach a plugin by its name, an unknown
 * plugin answers false, and events reach the listener tagged with the plugin's name.
 */
package org.ralnevo.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.admob.ralnevo_Admob;
import org.ralnevo.lib.ralnevo_FirebaseRemoteConfig;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ralnevoTest {
    @Test
    public void routesCommandsByPluginNameAndHandsEventsToTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // Flattens each event to "sdkKey eventName ad", so one string shows which plugin raised
        // which event for which id.
        ralnevo.init(activity, (sdkKey, eventName, data) -> events.add(sdkKey + " " + eventName + " " + data.optString("ad")),
                new ralnevo_FirebaseRemoteConfig(), new ralnevo_Admob());

        JSONObject result = new JSONObject();
        assertTrue(ralnevo.callCommand("firebase_remote_config", "getString", new JSONObject("{\"key\":\"core_missing\"}"), result));
        // A key that is set nowhere still answers true, with an empty string.
        assertEquals("", result.getString("value"));
        assertFalse(ralnevo.callCommand("unknown_plugin", "getString", new JSONObject("{\"key\":\"a\"}"), new JSONObject()));

        // True as soon as the request is made; the failure comes only once the looper runs.
        assertTrue(ralnevo.callCommand("admob", "loadBanner", new JSONObject("{\"ad\":\"bad-id\"}"), new JSONObject()));
        // idle runs the tasks that are due now, and these include the stub's posted load answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("admob adViewDidFailToReceiveAdWithError bad-id"), events);
    }
}
