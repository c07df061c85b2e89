/*
 * Routes plugin results to the game's listeners. Each kind key, a Class object, maps to one
 * Callback that is made on first lookup. The reporting side and the side that sets the listener
 * therefore meet on the same object whenever both pass the same key. _callback turns the JSON
 * object text into a string map and hands it, with the code, to that Callback's listener.
 */
package com.s.core.callback;

import com.s.core.util.LogUtil;
import com.sy.framework.SYSDKListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps one callback per kind (SIPlatformFinal.class, SIShareFinal.class). A plugin reports
 * through the callback; the callback hands the result to the game's listener.
 */
public final class CallbackManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CallbackManager instance = null;
    private final Map<Class<?>, Callback> callbacks = new HashMap<Class<?>, Callback>();

    public static CallbackManager getInstance() {
        if (instance == null) {
            instance = new CallbackManager();
        }
        return instance;
    }

    /**
     * A plugin may report before the game sets a listener. Its result then reaches the
     * listener-less Callback made here and is only logged, so nothing is queued for a later
     * listener.
     */
    public Callback getCallback(Class<?> kind) {
        Callback callback = callbacks.get(kind);
        if (callback == null) {
            callback = new Callback();
            callbacks.put(kind, callback);
        }
        return callback;
    }

    public static final class Callback {
        private SYSDKListener listener;

        public void setListener(SYSDKListener listener) {
            this.listener = listener;
        }

        /**
         * json is an object; its values are handed on as strings.
         */
        public void _callback(int code, String json) {
            if (listener == null) {
                LogUtil.e("未设置回调, code " + code + " 丢失");
                return;
            }
            Map<String, String> data = new HashMap<String, String>();
            // If parsing throws partway, the keys copied so far stay in the map. The listener
            // still gets the code, with a partial or empty map.
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    data.put(key, object.getString(key));
                }
            } catch (Exception e) {
                LogUtil.e("回调数据错误: " + json);
            }
            listener.onCallBack(code, data);
        }
    }
}
