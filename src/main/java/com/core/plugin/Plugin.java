package com.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of every plugin that PluginManager loads. The lifecycle hooks do nothing by default;
 * a plugin overrides the ones it needs.
 */
public abstract class Plugin {

    private Activity activity;

    /**
     * 上下文传递, then the plugin's own init.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        init(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 插件标识
     */
    public int getTag() {
        return 0;
    }

    protected void init(Activity activity) {
    }

    protected void onStart() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    protected void onRestart() {
    }

    protected void onNewIntent(Intent intent) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onConfigurationChanged(Configuration config) {
    }

    protected void onWindowFocusChanged(boolean hasFocus) {
    }

    protected void onSaveInstanceState(Bundle outState) {
    }

    protected void onBackPressed() {
    }

    protected void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }

    /**
     * 释放
     */
    protected void release() {
    }
}
