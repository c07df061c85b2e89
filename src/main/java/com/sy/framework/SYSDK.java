/*
 * The game calls this first. init stores the name, short name and screen direction from the info
 * map. It then has PluginManager create the plugins and attach the activity, in that order, so the
 * plugins exist before they receive the activity. Plugins such as PlatformBase read back the same
 * GameConfig object.
 */
package com.sy.framework;

import android.app.Activity;

import com.core.plugin.PluginManager;
import com.s.core.util.LogUtil;

import java.util.Map;

/**
 * SDK 入口: keeps the game's settings, loads the plugins and hands them the activity.
 */
public final class SYSDK {
    private static SYSDK instance = null;
    private final GameConfig gameConfig = new GameConfig();

    /** 游戏信息 */
    public static final class GameConfig {
        public String name;
        public String shortName;
        /** 屏幕方向 */
        public int direction;
    }

    public static SYSDK getInstance() {
        if (instance == null) {
            instance = new SYSDK();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        LogUtil.setDebug(debug);
    }

    public void init(Activity activity, Map<String, String> info) {
        gameConfig.name = info.get("name");
        gameConfig.shortName = info.get("shortName");
        // direction must be present as decimal text: "1" gives 1. A missing key or "portrait"
        // throws NumberFormatException after the name fields are set but before any plugin loads.
        gameConfig.direction = Integer.parseInt(info.get("direction"));
        PluginManager.getInstance().initPlugins();
        PluginManager.getInstance().attachActivity(activity);
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void release() {
        PluginManager.getInstance().release();
    }
}
