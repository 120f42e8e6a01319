package org.ralnevo.lib.core;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * A plugin that the core registers under getName() and sends commands to by name.
 */
public interface ralnevo_plugin {
    boolean callCommand(String command, JSONObject args, JSONObject result);

    String getName();

    void init(Activity activity);

    void onConncectionStatusChanged(boolean connected);

    void onStop();

    boolean onBackPressed();

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
