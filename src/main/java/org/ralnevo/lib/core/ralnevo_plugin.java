/*
 * Only callCommand and getName need bodies. The core keys plugins by getName, so a second plugin
 * with the same name replaces the first. The boolean hooks return false unless overridden.
 */
package org.ralnevo.lib.core;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * A plugin that the core registers under getName() and sends commands to by name. Its hooks do
 * nothing unless the plugin overrides them.
 */
public interface ralnevo_plugin {
    /**
     * The answer goes back to the core's caller unchanged, and result is the caller's object to
     * fill.
     */
    boolean callCommand(String command, JSONObject args, JSONObject result);

    String getName();

    default void init(Activity activity) {
    }

    default void onConncectionStatusChanged(boolean connected) {
    }

    default void onStop() {
    }

    default boolean onBackPressed() {
        return false;
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }

    default boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
