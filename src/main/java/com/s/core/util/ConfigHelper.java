package com.s.core.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the SDK settings from assets/sy_config.json once: the channel SDK's keys and the
 * optional share_params list.
 */
public final class ConfigHelper {
    private static final String CONFIG_FILE = "sy_config.json";
    private static ConfigHelper instance = null;
    private JSONObject config;

    public static ConfigHelper getInstance() {
        if (instance == null) {
            instance = new ConfigHelper();
        }
        return instance;
    }

    /**
     * A missing or broken file is logged and gives an empty config.
     */
    public JSONObject getSdkConfig(Context context) {
        if (config == null) {
            try {
                InputStream in = context.getAssets().open(CONFIG_FILE);
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                config = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
                scanner.close();
            } catch (Exception e) {
                LogUtil.e("读取配置失败: " + e);
                config = new JSONObject();
            }
        }
        return config;
    }

    /**
     * 分享参数, null when none are configured.
     */
    public JSONArray getShareParams(Context context) {
        return getSdkConfig(context).optJSONArray("share_params");
    }
}
