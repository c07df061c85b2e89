package com.zqhy.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.PayParams;

import java.util.UUID;

/**
 * Stand-in for the channel SDK (sign-in, billing, float window), which cannot be had here. Its
 * windows are plain dialogs; nothing is paid unless a test's own call marks it paid.
 */
public class BtGameSDKApi {
    private static BtGameSDKApi instance;
    private ReLoginCallBack reLoginCallBack;
    private boolean paid;

    public static BtGameSDKApi getInstance() {
        if (instance == null) {
            instance = new BtGameSDKApi();
        }
        return instance;
    }

    /** The answer comes on a later turn of the main looper, as a network answer would. */
    public void init(Activity activity, final int pid, final String appKey, final InitCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pid > 0 && appKey != null && appKey.length() > 0) {
                    callBack.onInitSuccess();
                } else {
                    callBack.onInitFailure("invalid pid " + pid + " or app key");
                }
            }
        });
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        reLoginCallBack = callBack;
    }

    /** The SDK's own account switch, started from its float button. */
    public void reLogin() {
        if (reLoginCallBack != null) {
            reLoginCallBack.onReLogin();
        }
    }

    public void login(Activity activity, final LoginCallBack callBack) {
        final EditText account = new EditText(activity);
        account.setHint("account");
        new AlertDialog.Builder(activity).setTitle("Sign in").setView(account)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString().trim();
                        if (name.length() == 0) {
                            callBack.onLoginFailure("empty account");
                        } else {
                            callBack.onLoginSuccess(String.valueOf(name.hashCode() & 0x7fffffff), name,
                                    UUID.randomUUID().toString());
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onLoginCancel();
                    }
                }).show();
    }

    /** For a test's own call only: later payments succeed. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, final PayParams params, final PayCallBack callBack) {
        new AlertDialog.Builder(activity).setTitle("Payment")
                .setMessage("Product: " + params.product_name + "\nAmount: " + params.amount
                        + "\nRole: " + params.role_name + "\nServer: " + params.servername)
                .setPositiveButton("Pay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (paid) {
                            callBack.onPaySuccess(UUID.randomUUID().toString());
                        } else {
                            callBack.onPayFailure("unpaid");
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onPayCancel();
                    }
                }).show();
    }

    public void exit(Activity activity, int direction, final ExitCallBack callBack, Object extra) {
        new AlertDialog.Builder(activity).setTitle("Leave game").setMessage("Leave the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onExit();
                    }
                })
                .setNeutralButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onContinueGame();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onCancel();
                    }
                }).show();
    }
}
