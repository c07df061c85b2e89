package com.s.core.plugin.platform;

/**
 * Action codes (ACTION_*) run from 1 to 14. The ANTI_ADDICTION_* and HOVER_BUTTON_* values are
 * separate sets that reuse the same small integers, so a value only has meaning together with its
 * kind.
 */
public interface SIPlatformFinal {

    //初始化成功
    int ACTION_INIT_SUCCESS = 1;
    //初始化失败
    int ACTION_INIT_FAILURE = 2;
    //登录成功
    int ACTION_LOGIN_SUCCESS = 3;
    //登录失败
    int ACTION_LOGIN_FAILURE = 4;
    //账号切换退出成功
    int ACTION_ACCOUNTSWITCH_LOGOUT_SUCCESS = 5;
    //账号切换退出失败
    int ACTION_ACCOUNTSWITCH_FAILURE = 6;
    //平台支付成功
    int ACTION_PAY_SUCCESS = 7;
    //平台支付失败
    int ACTION_PAY_FAILURE = 8;
    //退出平台成功
    int ACTION_EXIT_FROM_PLATFORM = 9;
    //退出游戏成功
    int ACTION_EXIT_FROM_GAME = 10;
    //查询到微信后台有正在支付订单事件
    int ACTION_WECHAT_QUERY_SUCCESS = 11;
    //游戏更新
    int ACTION_GAME_UPDATE = 12;
    //实名认证
    //查询是否实名认证成功
    int ACTION_ANTI_ADDICTION_QUERY_SUCCESS = 13;
    //查询是否实名认证失败
    int ACTION_ANTI_ADDICTION_QUERY_FAILURE = 14;
    //未实名成
    int ANTI_ADDICTION_NONE = 0;
    //未成年
    int ANTI_ADDICTION_NONAGE = 1;
    //成年
    int ANTI_ADDICTION_ADULT = 2;

    //浮窗-上左
    int HOVER_BUTTON_TOP_LEFT = 1;
    //浮窗-上右
    int HOVER_BUTTON_TOP_RIGHT = 2;
    //浮窗-左中
    int HOVER_BUTTON_MID_LEFT = 3;
    //浮窗-右中
    int HOVER_BUTTON_MID_RIGHT = 4;
    //浮窗-底左
    int HOVER_BUTTON_BOTTOM_LEFT = 5;
    //浮窗-底右
    int HOVER_BUTTON_BOTTOM_RIGHT = 6;

}
