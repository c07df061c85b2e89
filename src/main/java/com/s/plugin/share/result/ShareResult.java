/*
 * Carries one message for a share result. error builds it, and toJson writes it as a JSON object
 * whose only key is msg, the shape the share callback parses.
 */
package com.s.plugin.share.result;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享结果, sent to the share callback as JSON.
 */
public final class ShareResult {
    private final String msg;

    private ShareResult(String msg) {
        this.msg = msg;
    }

    public static ShareResult error(String msg) {
        return new ShareResult(msg);
    }

    public String toJson() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("msg", msg);
        return new JSONObject(data).toString();
    }
}
