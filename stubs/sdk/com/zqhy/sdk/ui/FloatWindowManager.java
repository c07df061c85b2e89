package com.zqhy.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zqhy.sdk.platform.BtGameSDKApi;

/**
 * Stand-in for the channel SDK's float window, which cannot be had here: a small button over the
 * activity; a tap starts the SDK's account switch.
 */
public class FloatWindowManager {
    private static FloatWindowManager instance;
    private final Activity activity;
    private Button button;

    private FloatWindowManager(Activity activity) {
        this.activity = activity;
    }

    public static FloatWindowManager getInstance(Context context) {
        if (instance == null || instance.activity != context) {
            instance = new FloatWindowManager((Activity) context);
        }
        return instance;
    }

    public void showFloat() {
        if (button == null) {
            button = new Button(activity);
            button.setText("Account");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BtGameSDKApi.getInstance().reLogin();
                }
            });
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        button.setVisibility(View.VISIBLE);
    }

    public void hideFloat() {
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    public void destroyFloat() {
        if (button != null) {
            ((ViewGroup) button.getParent()).removeView(button);
            button = null;
        }
    }
}
