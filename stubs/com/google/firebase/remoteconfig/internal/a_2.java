// Stand-in for Firebase Remote Config's fetch handler and its server: it reads the template, a
// JSON object of parameter values, from the URL in the system property firebase.remoteconfig.url
// and stores it in the fetched cache with the fetch time now.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.Executor;

import m4.b_2;
import m4.c_2;

import org.json.JSONArray;
import org.json.JSONObject;

public class a_2 {
    public final Executor c;
    public final b_2 f;

    public a_2(Executor executor, b_2 fetchedCache) {
        c = executor;
        f = fetchedCache;
    }

    /** Fails when the property is unset or the template can't be read. */
    public Task<c_2> fetch() {
        // Every call reads the template anew and puts it straight into the fetched cache, with
        // none of the minimum interval or throttling of the real handler.
        try (InputStream in = new URL(System.getProperty("firebase.remoteconfig.url")).openStream()) {
            JSONObject configs = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return f.c(new c_2(configs, new Date(), new JSONArray(), new JSONObject()));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
