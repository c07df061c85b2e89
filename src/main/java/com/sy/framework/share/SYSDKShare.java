package com.sy.framework.share;

import com.core.plugin.PluginManager;
import com.s.core.callback.CallbackManager;
import com.s.core.plugin.share.SIShareFinal;
import com.s.core.plugin.share.SharePlugin;
import com.sy.framework.SYSDKListener;

import java.util.Map;

/**
 * 分享接口: the share goes to the share plugin; its results come back to the listener.
 */
public final class SYSDKShare {
    private static SYSDKShare instance = null;

    public static SYSDKShare getInstance() {
        if (instance == null) {
            instance = new SYSDKShare();
        }
        return instance;
    }

    public void setListener(SYSDKListener listener) {
        CallbackManager.getInstance().getCallback(SIShareFinal.class).setListener(listener);
    }

    /**
     * Forwards one share request to the share plugin found by type. Its result reaches the
     * listener registered through SIShareFinal, not a return value. The contents map and the
     * social id pass through unchanged.
     */
    public void doShare(Map<String, Object> contents, int social) {
        ((SharePlugin) PluginManager.getInstance().findPluginByType(SharePlugin.class)).doShare(contents, social);
    }
}
