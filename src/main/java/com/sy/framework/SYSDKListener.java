package com.sy.framework;

import java.util.Map;

/**
 * SDK 事件回调: the action code and its data.
 */
public interface SYSDKListener {
    void onCallBack(int code, Map<String, String> data);
}
