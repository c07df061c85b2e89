/*
 * Lets the host activity forward each lifecycle event with one static call. Every method passes
 * the same event, with its arguments unchanged, to the PluginManager singleton. The activity has
 * to call each method from its own matching callback for the plugins to see the event.
 */
package com.sy.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.core.plugin.PluginManager;

/**
 * Passes the activity's lifecycle to the plugins.
 */
public final class SPluginWrapper {

    public static void onStart() {
        PluginManager.getInstance().onStart();
    }

    public static void onResume() {
        PluginManager.getInstance().onResume();
    }

    public static void onPause() {
        PluginManager.getInstance().onPause();
    }

    public static void onStop() {
        PluginManager.getInstance().onStop();
    }

    public static void onRestart() {
        PluginManager.getInstance().onRestart();
    }

    public static void onDestroy() {
        PluginManager.getInstance().onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        PluginManager.getInstance().onNewIntent(intent);
    }

    /**
     * The codes pass through unchanged, so a plugin can recognise the result of a request it
     * started itself.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration config) {
        PluginManager.getInstance().onConfigurationChanged(config);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        PluginManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * This is the activity's own bundle, so anything a plugin writes to it is saved with the
     * activity's state.
     */
    public static void onSaveInstanceState(Bundle outState) {
        PluginManager.getInstance().onSaveInstanceState(outState);
    }

    public static void onBackPressed() {
        PluginManager.getInstance().onBackPressed();
    }
}
