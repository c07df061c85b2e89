package com.seltetro.qmjh.bt1;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * 游戏页面的webview; the page calls the bridge, so JavaScript is on.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
