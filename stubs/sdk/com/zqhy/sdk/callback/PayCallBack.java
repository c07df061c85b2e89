package com.zqhy.sdk.callback;

/** Stand-in for the channel SDK (sign-in, billing, float window), which cannot be had here. */
public interface PayCallBack {
    void onPaySuccess(String orderId);

    void onPayFailure(String reason);

    void onPayCancel();
}
