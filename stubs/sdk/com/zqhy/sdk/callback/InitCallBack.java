package com.zqhy.sdk.callback;

/** Stand-in for the channel SDK (sign-in, billing, float window), which cannot be had here. */
public interface InitCallBack {
    void onInitSuccess();

    void onInitFailure(String reason);
}
