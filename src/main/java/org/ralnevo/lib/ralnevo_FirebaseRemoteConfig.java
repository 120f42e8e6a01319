/*
 * Serves Firebase Remote Config requests through the ralnevo plugin interface under the name
 * firebase_remote_config. callCommand dispatches on the command string: setDefaults hands a JSON
 * object to the config, fetch and activateFetched start tasks without waiting for them, the typed
 * getters write a value entry into result, and getKeysByPrefix writes a sorted keys array. Each
 * getter checks one config source before a second one, and falls back to false, 0, 0.0 or an empty
 * string when neither yields a usable value. The lifecycle hooks do nothing, and onBackPressed and
 * onActivityResult report false.
 */
package org.ralnevo.lib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.concurrent.b_2;

import e2.l_2;
import e2.n_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import l4.a_2;

import m4.c_2;
import m4.d_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_FirebaseRemoteConfig implements ralnevo_plugin {
    // Looks the key up in the active values first, then in the defaults.
    public final boolean readBoolean(String key) {
        d_2 instance = a_2.a().g;
        String value = d_2.f(instance.c, key);
        if (value != null) {
            // A value from the first source is used only if it matches one of the two patterns,
            // the first giving true and the second false; otherwise the lookup moves on to the
            // second source.
            if (d_2.e.matcher(value).matches()) {
                instance.a(key, d_2.b(instance.c));
                return true;
            } else if (d_2.f.matcher(value).matches()) {
                instance.a(key, d_2.b(instance.c));
                return false;
            }
        }
        String defaultValue = d_2.f(instance.d, key);
        if (defaultValue != null) {
            if (d_2.e.matcher(defaultValue).matches()) {
                return true;
            }
            if (d_2.f.matcher(defaultValue).matches()) {
                return false;
            }
        }
        // Reached when neither source gave a matching value, so the result is then false.
        d_2.g(key, "Boolean");
        return false;
    }

    public final boolean setDefaults(JSONObject defaults) {
        HashMap<String, Object> map = new HashMap<>();
        // Keys whose value cannot be read are skipped without notice.
        for (Iterator<String> iterator = defaults.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            try {
                Object value = defaults.get(key);
                map.put(key, value);
            } catch (JSONException e) {}
        }
        a_2 instance = a_2.a();
        HashMap<String, String> stringDefaults = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Byte arrays become text through the platform default charset; everything else uses
            // toString, so 3 becomes "3" and a nested object becomes its JSON text.
            if ((value instanceof byte[])) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
            } else {
                stringDefaults.put(entry.getKey(), value.toString());
            }
        }
        try {
            // The returned task is not awaited, so the defaults may not be applied yet when this
            // method returns.
            instance.e.c(new c_2(new JSONObject(stringDefaults), c_2.f, new JSONArray(), new JSONObject())).onSuccessTask(b_2.INSTANCE, n_2.q);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            // Returns true on every path; a processing failure shows only in the log.
            return true;
        }
        return true;
    }

    @Override
    public boolean callCommand(final String command, final JSONObject args, final JSONObject result) {
        // A one-element array lets the anonymous fetch listener write the flag; callCommand
        // returns whatever the flag holds at return time, and the listener sets it to true again
        // when the fetch task completes.
        final boolean[] resultFlag = new boolean[1];
        try {
            // Starts as true, so an unrecognised command returns true and leaves result untouched;
            // only a JSONException, such as a missing key or expiration_duration argument, makes
            // it false.
            resultFlag[0] = true;
            if (command.equals("setDefaults")) {
                setDefaults(args.getJSONObject("params"));
                resultFlag[0] = true;
            } else if (command.equals("fetch")) {
                long expirationDuration = args.getLong("expiration_duration");
                com.google.firebase.remoteconfig.internal.a_2 fetchHandler = a_2.a().f;
                fetchHandler.f.b().continueWithTask(fetchHandler.c, new l_2(fetchHandler, expirationDuration)).onSuccessTask(b_2.INSTANCE, v1.c_2.t).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        resultFlag[0] = true;
                    }
                });
            } else if (command.equals("activateFetched")) {
                a_2 remoteConfig = a_2.a();
                Task<c_2> firstConfigTask = remoteConfig.c.b();
                Task<c_2> secondConfigTask = remoteConfig.d.b();
                // whenAllComplete waits for both tasks to finish, successfully or not, before the
                // continuation runs on remoteConfig.b; this method returns without waiting.
                Tasks.whenAllComplete(firstConfigTask, secondConfigTask).continueWithTask(remoteConfig.b, new c2.a_2(remoteConfig, firstConfigTask, secondConfigTask));
                resultFlag[0] = true;
            } else if (command.equals("getBoolean")) {
                boolean bool = readBoolean(args.getString("key"));
                result.put("value", bool);
                resultFlag[0] = true;
            } else if (command.equals("getDouble")) {
                String key = args.getString("key");
                d_2 instance = a_2.a().g;
                Double value = d_2.c(instance.c, key);
                // A value from the first source is used as is; otherwise the second source is
                // read, and 0.0 is returned when neither gives a value.
                if (value != null) {
                    instance.a(key, d_2.b(instance.c));
                } else {
                    value = d_2.c(instance.d, key);
                    if (value == null) {
                        d_2.g(key, "Double");
                        value = 0.0D;
                    }
                }
                result.put("value", value.doubleValue());
                resultFlag[0] = true;
            } else if (command.equals("getLong")) {
                String key = args.getString("key");
                d_2 instance = a_2.a().g;
                Long value = d_2.e(instance.c, key);
                // Same lookup order as getDouble, falling back to 0.
                if (value != null) {
                    instance.a(key, d_2.b(instance.c));
                } else {
                    value = d_2.e(instance.d, key);
                    if (value == null) {
                        d_2.g(key, "Long");
                        value = 0L;
                    }
                }
                result.put("value", value.longValue());
                resultFlag[0] = true;
            } else if (command.equals("getString")) {
                String key = args.getString("key");
                d_2 instance = a_2.a().g;
                String value = d_2.f(instance.c, key);
                // Same lookup order again, falling back to an empty string.
                if (value != null) {
                    instance.a(key, d_2.b(instance.c));
                } else {
                    value = d_2.f(instance.d, key);
                    if (value == null) {
                        d_2.g(key, "String");
                        value = "";
                    }
                }
                result.put("value", value);
                resultFlag[0] = true;
            } else if (command.equals("getKeysByPrefix")) {
                String prefix = args.getString("prefix");
                d_2 instance = a_2.a().g;
                if (prefix == null) {
                    prefix = "";
                }
                // A TreeSet merges the keys of both sources, dropping duplicates and sorting them,
                // e.g. {b, a} and {a} give [a, b].
                TreeSet<String> keys = new TreeSet<>();
                c_2 config = d_2.b(instance.c);
                if (config != null) {
                    keys.addAll(d_2.d(prefix, config));
                }
                config = d_2.b(instance.d);
                if (config != null) {
                    keys.addAll(d_2.d(prefix, config));
                }
                result.put("keys", new JSONArray(keys));
                resultFlag[0] = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultFlag[0] = false;
        }
        return resultFlag[0];
    }

    @Override
    public String getName() {
        return "firebase_remote_config";
    }

    @Override
    public void init(final Activity activity) {

    }

    @Override
    public void onConncectionStatusChanged(boolean connected) {
    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
