/*
 * Builds the messages that channels pass on for init, login and pay outcomes. Each failure message
 * puts a fixed prefix before the given reason, and each cancel message is fixed text.
 */
package com.s.plugin.platform.common;

/**
 * 平台提示信息
 */
public final class PlatformUtils {

    public static String initFailureMessage(String reason) {
        return "初始化失败: " + reason;
    }

    public static String loginFailureMessage(String reason) {
        return "登录失败: " + reason;
    }

    public static String loginCancelMessage() {
        return "取消登录";
    }

    public static String payFailureMessage(String reason) {
        return "支付失败: " + reason;
    }

    public static String payCancelMessage() {
        return "取消支付";
    }
}
