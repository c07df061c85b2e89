package com.zqhy.sdk.ui;

import android.app.Activity;

/** Stand-in for the channel SDK's pay page, which cannot be had here; the stand-in never opens it. */
public class H5WebActivity extends Activity {
    /** the pay page while it is open */
    public static Activity activity;
}
