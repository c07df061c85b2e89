package com.s.plugin.platform.common;

/**
 * 订单
 */
public class PayOrder {
    //订单的扩展信息
    public String extendsInfo;
}
