/*
 * Keeps one shared, ordered list of Plugin instances and passes each Activity lifecycle, result
 * and permission callback on to every plugin in that list. Plugins enter the list through
 * addPlugin, loadPlugin or initPlugins. initPlugins creates each class named in a fixed list by
 * reflection and skips any class that is not on the classpath. No two plugins of the same concrete
 * class are kept, because both add paths look up the class name first. attachActivity reaches only
 * the plugins already in the list, so a plugin added later has no activity until attachActivity
 * runs again.
 */
package com.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PluginManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PluginManager instance = null;
    /**
     * initPlugins tries these fully qualified names in this order, and a name whose class is
     * absent from the build is skipped without error.
     */
    private final String[] pluginClassNames = {
            //支付，登陆插件
            "com.s.plugin.platform.SPlatformWrapper",
            //分享插件
            "com.s.plugin.share.SShareWrapper"
    };

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    //所有的插件
    private List<Plugin> plugins = new ArrayList<Plugin>();

    //添加插件
    public boolean addPlugin(Plugin plugin) {
        if (plugin == null) {
            return false;
        }
        // A duplicate is judged by concrete class name, so a second instance of the same class is
        // refused with false and the first one stays in the list.
        Plugin found = this.findPlugin(plugin.getClass());
        if (found != null) {
            return false;
        }
        return plugins.add(plugin);
    }

    //加载插件
    public boolean loadPlugin(Class<?> pluginClass) {
        if (pluginClass == null) {
            return false;
        }
        // Checking before instantiation means no instance is built for a class that is already
        // loaded.
        Plugin found = this.findPlugin(pluginClass);
        if (found != null) {
            return false;
        }
        try {
            // newInstance needs an accessible no-argument constructor. A class that is not a
            // Plugin throws ClassCastException, and the catch below turns that and any
            // construction error into false.
            Plugin newPlugin = (Plugin) pluginClass.newInstance();
            return this.addPlugin(newPlugin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Plugin findPlugin(Class<?> pluginClass) {
        for (Plugin plugin : plugins) {
            // Matching is by class name rather than Class identity.
            if (plugin.getClass().getName().equals(pluginClass.getName())) {
                return plugin;
            }
        }
        return null;
    }

    public Plugin findPluginByName(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getClass().getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Returns the first plugin, in insertion order, that is the given type or a subtype of it, and
     * ignores any later matches.
     */
    public Plugin findPluginByType(Class<?> superClass) {
        for (Plugin plugin : plugins) {
            if (superClass.isAssignableFrom(plugin.getClass())) {
                return plugin;
            }
        }
        return null;
    }

    public Plugin findPluginByTag(int tag) {
        for (Plugin plugin : plugins) {
            // Tags are not checked for uniqueness, so with duplicate tags only the earliest added
            // plugin is found.
            if (tag == plugin.getTag()) {
                return plugin;
            }
        }
        return null;
    }
    /**
     * 上下文传递
     */
    public void attachActivity(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.setActivity(activity);
        }
    }

    /**
     * 初始化
     */
    public void initPlugins() {
        for (String pluginClassName : pluginClassNames) {
            // Skipping classes that are already loaded makes a repeat call to initPlugins add
            // nothing.
            Plugin found = this.findPluginByName(pluginClassName);
            if (found != null) {
                continue;
            }
            try {
                Class<?> pluginClass = Class.forName(pluginClassName);
                this.loadPlugin(pluginClass);
            } catch (ClassNotFoundException e) {
                // Only a missing class is caught here, and loadPlugin handles any other loading
                // failure.
                continue;
            }
        }
    }

    /**
     * This method and each forwarding method below call the plugins in insertion order, with no
     * early exit and no result gathered.
     */
    public void onStart() {
        for (Plugin plugin : plugins) {
            plugin.onStart();
        }
    }

    public void onPause() {
        for (Plugin plugin : plugins) {
            plugin.onPause();
        }
    }

    public void onResume() {
        for (Plugin plugin : plugins) {
            plugin.onResume();
        }
    }

    public void onStop() {
        for (Plugin plugin : plugins) {
            plugin.onStop();
        }
    }

    public void onDestroy() {
        for (Plugin plugin : plugins) {
            plugin.onDestroy();
        }
    }

    public void onRestart() {
        for (Plugin plugin : plugins) {
            plugin.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        for (Plugin plugin : plugins) {
            plugin.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Plugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration config) {
        for (Plugin plugin : plugins) {
            plugin.onConfigurationChanged(config);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (Plugin plugin : plugins) {
            plugin.onWindowFocusChanged(hasFocus);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (Plugin plugin : plugins) {
            plugin.onSaveInstanceState(outState);
        }
    }

    public void onBackPressed() {
        for (Plugin plugin : plugins) {
            plugin.onBackPressed();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (Plugin plugin : plugins) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 释放
     */
    public void release() {
        // The list is not cleared, so released plugins can still be found and still get callbacks.
        for (Plugin plugin : plugins) {
            plugin.release();
        }
    }

}
