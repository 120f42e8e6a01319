/*
 * Keeps all state in static fields: the activity, the event listener and the plugins keyed by
 * name. init sets them all and must run before any command or event.
 */
package org.ralnevo.lib.core;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Keeps the host's activity and event listener, routes commands to the registered plugins by
 * name and hands the events they raise to the listener.
 */
public class ralnevo {
    /**
     * The host's receiver of plugin events.
     */
    public interface EventListener {
        void onRalneVoEvent(String sdkKey, String eventName, JSONObject data);
    }

    /**
     * Never cleared, so a later init replaces plugins of the same name and keeps the rest.
     */
    private static final HashMap<String, ralnevo_plugin> plugins = new HashMap<>();
    private static Activity activity;
    private static EventListener listener;

    public static void init(Activity hostActivity, EventListener eventListener, ralnevo_plugin... hostPlugins) {
        activity = hostActivity;
        listener = eventListener;
        for (ralnevo_plugin plugin : hostPlugins) {
            plugins.put(plugin.getName(), plugin);
            // Each plugin is registered before its init hook runs, in the given order.
            plugin.init(hostActivity);
        }
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Returns false when no plugin is registered under that name, else the plugin's answer.
     */
    public static boolean callCommand(String plugin, String command, JSONObject args, JSONObject result) {
        ralnevo_plugin target = plugins.get(plugin);
        return target != null && target.callCommand(command, args, result);
    }

    public static void raiseRalneVoEvent(String sdkKey, String eventName, JSONObject data) {
        // Calls the listener on the caller's thread; before init the listener is null and this
        // throws NullPointerException.
        listener.onRalneVoEvent(sdkKey, eventName, data);
    }
}
