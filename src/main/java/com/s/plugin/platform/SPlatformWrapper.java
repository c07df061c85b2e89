/*
 * Adapts the BtGameSDKApi SDK to PlatformBase: init, login, account switching, payment and exit
 * are passed to the SDK, and its callbacks become the base class's send and notify calls. initSdk
 * reads an id and a key from the SDK config and calls the SDK on the UI thread. On success it
 * registers a re-login hook and calls onSdkReady. A successful login stores the username and token
 * that pay2 later sends with the base class's role and game data. The floating window is shown on
 * resume, hidden on stop and destroyed on destroy.
 */
package com.s.plugin.platform;

import android.util.Log;

import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.plugin.platform.base.PlatformBase;
import com.s.plugin.platform.common.PayOrder;
import com.s.plugin.platform.common.PlatformUtils;
import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.BtGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;
import com.zqhy.sdk.ui.H5WebActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 平台封装类
 */
public final class SPlatformWrapper extends PlatformBase {

    //声明SDK参数
    private int pid;
    /**
     * initSdk fills pid and appKey. If the id does not parse, pid stays 0 and appKey is not read,
     * so on a first run it stays null, and init still goes ahead.
     */
    private String appKey;

    //登录回调中保存, 支付时传入
    private String token;
    /**
     * Only onLoginSuccess sets these, and pay2 reads them, so both are null until a login has
     * succeeded.
     */
    private String username;

    @Override
    protected void initSdk() {
        // The initStarted guard makes repeat calls do nothing, for example when doLogin calls
        // again before init has finished.
        if (initStarted) return;
        initStarted = true;
        try {
            pid = Integer.parseInt(getSdkConfig().getString("ext_key"));
            appKey = getSdkConfig().getString("app_key");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BtGameSDKApi.getInstance().init(getActivity(), pid, appKey, new InitCallBack() {
                    @Override
                    public void onInitSuccess() {
                        // The re-login hook is registered only after init succeeds. When the SDK
                        // asks for a re-login, it clears the state and runs the normal login
                        // again.
                        BtGameSDKApi.getInstance().registerReLoginCallBack(new ReLoginCallBack() {
                            @Override
                            public void onReLogin() {
                                clearLoginState();
                                doLogin();
                            }
                        });
                        onSdkReady();
                    }

                    @Override
                    public void onInitFailure(String s) {
                        sendInitFailure(PlatformUtils.initFailureMessage(s));
                    }
                });
            }
        });
    }

    //获取平台名
    @Override
    public String getPlatformName() {
        return "lhh";
    }

    //获取sdk版本
    @Override
    public String getPlatformSDKVersion() {
        return "8.0.0";
    }

    @Override
    public void doLogin() {
        super.doLogin();
        loginRequested = true;
        // Before init is done, this call only starts init (or does nothing if init has started)
        // and returns without showing a login screen.
        if (!sdkInitialized) {
            initSdk();
            return;
        }
        //登录成功后将登录参数以Map形式传给框架
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BtGameSDKApi.getInstance().login(getActivity(), new LoginCallBack() {
                    @Override
                    public void onLoginSuccess(String uid, String uname, String token) {
                        //获取账户, 用来在支付时候传入参数
                        username = uname;
                        //获取token, 登录过程中的标识, 用来在支付时候传入参数
                        SPlatformWrapper.this.token = token;
                        // The framework gets exactly these three keys: uid, token and username.
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("uid", uid);
                        data.put("token", token);
                        data.put("username", uname);
                        Log.d("1111","uid:"+uid);
                        Log.d("1111","token:"+uname);
                        sendLoginParams(data);
                    }
                    @Override
                    public void onLoginFailure(String s) {
                        sendLoginFailure(PlatformUtils.loginFailureMessage(s));
                    }
                    @Override
                    public void onLoginCancel() {
                        sendLoginFailure(PlatformUtils.loginCancelMessage());
                    }
                });
            }
        });

    }

    @Override
    public void doAccountSwitch() {
        super.doAccountSwitch();
        //清除登录状态后重新登录
        clearLoginState();
        // Login state is cleared first, so doLogin starts from logged out.
        doLogin();
    }

    @Override
    protected void pay2(PayOrder order) {
        // The amount comes from gameInfo and the server and role fields from roleInfo, and only
        // extendsInfo is taken from the order itself.
        PayParams params = new PayParams();
        params.username = username;
        params.token = token;
        params.amount = gameInfo.amount;
        params.serverid = roleInfo.serverId;
        //订单的扩展信息
        params.extendsinfo = order.extendsInfo;
        params.role_id = roleInfo.roleId;
        params.role_name = roleInfo.roleName;
        params.product_name = gameInfo.productName;
        params.servername = roleInfo.serverName;
        // Unlike init and login, pay is called on the current thread and is not posted to the UI
        // thread.
        BtGameSDKApi.getInstance().pay(getActivity(), params, new PayCallBack() {
            @Override
            public void onPaySuccess(String s) {
                notifyPaySuccess();
            }

            @Override
            public void onPayFailure(String s) {
                sendPayFailure(PlatformUtils.payFailureMessage(s));
            }

            @Override
            public void onPayCancel() {
                //关闭支付页面
                if(H5WebActivity.activity!=null){
                    H5WebActivity.activity.finish();
                }
                sendPayFailure(PlatformUtils.payCancelMessage());
            }
        });
    }

    @Override
    public void doExit() {
        super.doExit();
        //屏幕方向
        int direction = (getGameConfig().direction == 0 )?0:1;
        BtGameSDKApi.getInstance().exit(getActivity(), direction, new ExitCallBack() {
            @Override
            public void onExit() {
                // Only onExit reports back, and continuing or cancelling leaves the game
                // untouched.
                notifyExit();
            }
            @Override
            public void onContinueGame() {

            }
            @Override
            public void onCancel() {

            }
        },null);
    }

    @Override
    protected void notifyInitFailure() {
        // Reports init failure as ACTION_INIT_FAILURE, which is 2.
        sendAction(SIPlatformFinal.ACTION_INIT_FAILURE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each of these lifecycle overrides runs the base behaviour through super before it
        // touches the floating window.
        FloatWindowManager.getInstance(getActivity()).showFloat();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatWindowManager.getInstance(getActivity()).hideFloat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatWindowManager.getInstance(getActivity()).destroyFloat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition animation at this point.
        getActivity().overridePendingTransition(0, 0);
    }

}
