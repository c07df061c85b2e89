/*
 * Gives the game its platform calls. Each call looks up the platform plugin through PluginManager
 * by type and forwards to it, so the answers come from that plugin's own login, role and pay
 * state. setListener registers the game's listener on the SIPlatformFinal callback, the same
 * callback PlatformBase sends its action codes to. Outcomes of doLogin, doPay and the rest
 * therefore arrive there, not as return values.
 */
package com.sy.framework.platform;

import com.core.plugin.PluginManager;
import com.s.core.callback.CallbackManager;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.sy.framework.SYSDKListener;

import java.util.Map;

/**
 * 平台接口: each call goes to the platform plugin; its results come back to the listener.
 */
public final class SYSDKPlatform {
    private static SYSDKPlatform instance = null;

    public static SYSDKPlatform getInstance() {
        if (instance == null) {
            instance = new SYSDKPlatform();
        }
        return instance;
    }

    /**
     * The lookup is repeated on every call, and lookup by a supertype also finds subclasses, as
     * PluginManagerTest shows for Plugin.class.
     */
    private PlatformPlugin platform() {
        return (PlatformPlugin) PluginManager.getInstance().findPluginByType(PlatformPlugin.class);
    }

    /**
     * This works before the plugins load, because CallbackManager creates the callback on first
     * lookup and the plugin later reports to that same object.
     */
    public void setListener(SYSDKListener listener) {
        CallbackManager.getInstance().getCallback(SIPlatformFinal.class).setListener(listener);
    }

    public boolean isLogined() {
        return platform().isLogined();
    }

    public Map<String, String> getUser() {
        return platform().getUser();
    }

    public void doLogin() {
        platform().doLogin();
    }

    public void doAccountSwitch() {
        platform().doAccountSwitch();
    }

    public void doExit() {
        platform().doExit();
    }

    public void setRoleInfo(Map<String, String> roleInfo) {
        platform().setRoleInfo(roleInfo);
    }

    public void onRoleLevelUpgrade(int level) {
        platform().onRoleLevelUpgrade(level);
    }

    public void onRoleNameUpdate(String roleName) {
        platform().onRoleNameUpdate(roleName);
    }

    public void doPay(Map<String, String> payInfo) {
        platform().doPay(payInfo);
    }

    public void doAntiAddictionQuery() {
        platform().doAntiAddictionQuery();
    }

    public boolean hasPlatformUserCenter() {
        return platform().hasPlatformUserCenter();
    }

    public void doEnterPlatform() {
        platform().doEnterPlatform();
    }
}
