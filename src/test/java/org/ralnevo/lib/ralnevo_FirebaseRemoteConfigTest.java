/*
 * Drives the remote config plugin through the core, with its fetch source pointed at a temporary
 * JSON file that publish overwrites. call asserts a true answer and idles the looper, so fetches
 * and activations finish before results are read.
 */
package org.ralnevo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each test uses keys of its own, since the remote config is one instance for the process. */
@RunWith(RobolectricTestRunner.class)
public class ralnevo_FirebaseRemoteConfigTest {
    private File template;

    @Before
    public void setUp() throws Exception {
        ralnevo.init(Robolectric.buildActivity(Activity.class).setup().get(), (sdkKey, eventName, data) -> { }, new ralnevo_FirebaseRemoteConfig());
        template = File.createTempFile("remote_config", ".json");
        template.deleteOnExit();
        // Set after init, yet fetches use it, so the property is read when fetching.
        System.setProperty("firebase.remoteconfig.url", template.toURI().toString());
    }

    private JSONObject call(String command, String args) throws Exception {
        JSONObject result = new JSONObject();
        assertTrue(command, ralnevo.callCommand("firebase_remote_config", command, new JSONObject(args), result));
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private Object get(String command, String key) throws Exception {
        // result["value"] is a String, Long, Boolean or Double, depending on the getter.
        return call(command, "{\"key\":\"" + key + "\"}").get("value");
    }

    private void publish(String json) throws Exception {
        Files.writeString(template.toPath(), json);
    }

    @Test
    public void activeValuesComeBeforeDefaultsAndDefaultsBeforeEmpty() throws Exception {
        publish("{\"rc_color\":\"red\",\"rc_count\":7,\"rc_on\":\"maybe\",\"rc_off\":\"OFF\"}");
        // Defaults take effect at once, before any fetch.
        call("setDefaults", "{\"params\":{\"rc_color\":\"blue\",\"rc_on\":\"Yes\",\"rc_off\":\"y\",\"rc_ratio\":0.5,\"rc_extra\":\"x\"}}");
        assertEquals("blue", get("getString", "rc_color"));

        call("fetch", "{\"expiration_duration\":0}");
        // Fetching alone changes nothing; the value switches only with activateFetched.
        assertEquals("blue", get("getString", "rc_color"));
        call("activateFetched", "{}");
        assertEquals("red", get("getString", "rc_color"));
        assertEquals(7L, get("getLong", "rc_count"));
        // Active "maybe" is not a boolean, so the default "Yes" gives true; active "OFF" is one,
        // so it gives false over the default "y".
        assertEquals(true, get("getBoolean", "rc_on"));
        assertEquals(false, get("getBoolean", "rc_off"));
        // rc_ratio has only a default, and that default is used.
        assertEquals(0.5, get("getDouble", "rc_ratio"));
        assertEquals("", get("getString", "rc_none"));
        // Neither "red" nor the default "blue" is a number, so getLong gives 0.
        assertEquals(0L, get("getLong", "rc_color"));
        assertEquals(0.0, get("getDouble", "rc_none"));
        assertEquals(false, get("getBoolean", "rc_none"));
        // Keys from active values and defaults together, sorted, each listed once.
        assertEquals(new JSONArray("[\"rc_color\",\"rc_count\",\"rc_extra\",\"rc_off\",\"rc_on\",\"rc_ratio\"]").toString(),
                call("getKeysByPrefix", "{\"prefix\":\"rc_\"}").getJSONArray("keys").toString());
    }

    @Test
    public void fetchReusesAYoungFetchAndActivationTakesOnlyANewerOne() throws Exception {
        publish("{\"ex_version\":\"1\"}");
        call("fetch", "{\"expiration_duration\":0}");
        call("activateFetched", "{}");
        assertEquals("1", get("getString", "ex_version"));

        publish("{\"ex_version\":\"2\"}");
        // A 3600 s expiry reuses the recent fetch of version 1, so activation changes nothing.
        call("fetch", "{\"expiration_duration\":3600}");
        call("activateFetched", "{}");
        assertEquals("1", get("getString", "ex_version"));
        // The pause makes the next fetch time later than the active one, which activation
        // requires.
        Thread.sleep(5);
        call("fetch", "{\"expiration_duration\":0}");
        call("activateFetched", "{}");
        assertEquals("2", get("getString", "ex_version"));

        // Hands l4.a_2.a().c.c a container dated new Date(1); activation then keeps version 2,
        // because c2.a_2 activates only a newer fetch time.
        l4.a_2.a().c.c(new m4.c_2(new JSONObject("{\"ex_version\":\"3\"}"), new Date(1), new JSONArray(), new JSONObject()));
        call("activateFetched", "{}");
        assertEquals("2", get("getString", "ex_version"));

        // A missing or non-numeric expiration_duration makes fetch answer false.
        assertFalse(ralnevo.callCommand("firebase_remote_config", "fetch", new JSONObject(), new JSONObject()));
        assertFalse(ralnevo.callCommand("firebase_remote_config", "fetch", new JSONObject("{\"expiration_duration\":\"soon\"}"), new JSONObject()));
    }
}
