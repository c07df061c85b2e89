/*
 * Declares what SYSDKPlatform forwards to the platform plugin: login state and user, login,
 * account switch, exit, role and pay info, the anti-addiction query and the user center. Only the
 * boolean and map queries return answers. PlatformBase, which implements this, sends every other
 * outcome as an action code through the platform callback.
 */
package com.s.core.plugin.platform;

import com.core.plugin.Plugin;

import java.util.Map;

/**
 * 支付，登陆插件: what SYSDKPlatform passes on to the platform.
 */
public abstract class PlatformPlugin extends Plugin {

    public abstract String getPlatformName();

    public abstract String getPlatformSDKVersion();

    public abstract boolean isLogined();

    public abstract Map<String, String> getUser();

    public abstract void doLogin();

    public abstract void doAccountSwitch();

    public abstract void doExit();

    public abstract void setRoleInfo(Map<String, String> roleInfo);

    public abstract void onRoleLevelUpgrade(int level);

    public abstract void onRoleNameUpdate(String roleName);

    public abstract void doPay(Map<String, String> payInfo);

    public abstract void doAntiAddictionQuery();

    public abstract boolean hasPlatformUserCenter();

    public abstract void doEnterPlatform();
}
