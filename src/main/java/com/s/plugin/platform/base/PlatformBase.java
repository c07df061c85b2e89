/*
 * Keeps the init, login, role and pay state that each channel shares, and turns outcomes into
 * action codes for the SIPlatformFinal callback. A subclass starts its SDK in initSdk when the
 * plugin receives its activity. It reports back through onSdkReady, sendInitFailure,
 * sendLoginParams, sendLoginFailure, notifyPaySuccess, sendPayFailure and notifyExit, and each of
 * these sends a code plus a JSON object through CallbackManager. Role fields come from setRoleInfo
 * and the two role updates. doPay stores amount and product name before calling pay2, so the
 * subclass reads roleInfo and gameInfo while it pays.
 */
package com.s.plugin.platform.base;

import android.app.Activity;

import com.s.core.callback.CallbackManager;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.util.ConfigHelper;
import com.s.core.util.LogUtil;
import com.s.plugin.platform.common.PayOrder;
import com.sy.framework.SYSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Platform logic shared by every channel: init and login state, role and pay info, and the
 * reports to the SIPlatformFinal callback. A channel fills in the SDK calls.
 */
public abstract class PlatformBase extends PlatformPlugin {

    /** init has been started and not failed since */
    protected boolean initStarted;
    /** the channel SDK answered init with success */
    protected boolean sdkInitialized;
    /** a login waits for its answer, or for init to end */
    protected boolean loginRequested;

    /**
     * Set only by sendLoginParams and cleared by clearLoginState and release; a failed login
     * leaves it as it was.
     */
    private boolean logined;
    private Map<String, String> user;

    protected final RoleInfo roleInfo = new RoleInfo();
    protected final GameInfo gameInfo = new GameInfo();

    /** 角色信息 */
    public static class RoleInfo {
        public String serverId, serverName, roleId, roleName, roleLevel;
    }

    /** 商品信息 */
    public static class GameInfo {
        public String amount, productName;
    }

    /**
     * Runs from init, so it runs once for each activity that setActivity hands the plugin.
     */
    protected abstract void initSdk();

    /**
     * The order carries only extendsInfo, so the subclass takes the amount and product from
     * gameInfo, which doPay has already updated.
     */
    protected abstract void pay2(PayOrder order);

    protected abstract void notifyInitFailure();

    @Override
    protected void init(Activity activity) {
        initSdk();
    }

    /**
     * sdkInitialized is set before a pending login is replayed, so a doLogin that checks it sees
     * the SDK as ready. The game receives ACTION_INIT_SUCCESS before any login outcome.
     */
    public void onSdkReady() {
        sdkInitialized = true;
        sendAction(SIPlatformFinal.ACTION_INIT_SUCCESS);
        if (loginRequested) {
            doLogin();
        }
    }

    /**
     * The message is only logged; the game learns of the failure through the subclass's
     * notifyInitFailure.
     */
    protected void sendInitFailure(String msg) {
        LogUtil.e(msg);
        // init may be started again when the game asks (code 2)
        initStarted = false;
        notifyInitFailure();
    }

    protected JSONObject getSdkConfig() {
        return ConfigHelper.getInstance().getSdkConfig(getActivity());
    }

    protected SYSDK.GameConfig getGameConfig() {
        return SYSDK.getInstance().getGameConfig();
    }

    @Override
    public void doLogin() {
        LogUtil.d("doLogin");
    }

    @Override
    public void doAccountSwitch() {
        LogUtil.d("doAccountSwitch");
    }

    @Override
    public void doExit() {
        LogUtil.d("doExit");
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    @Override
    public Map<String, String> getUser() {
        return user;
    }

    /**
     * The same params map is kept as the user and sent as the login data, so getUser returns
     * exactly what the game received.
     */
    protected void sendLoginParams(Map<String, String> params) {
        loginRequested = false;
        logined = true;
        user = params;
        sendAction(SIPlatformFinal.ACTION_LOGIN_SUCCESS, params);
    }

    /**
     * Only the pending login is cleared. An earlier successful login and its user stay in place.
     */
    protected void sendLoginFailure(String msg) {
        loginRequested = false;
        sendMessage(SIPlatformFinal.ACTION_LOGIN_FAILURE, msg);
    }

    /**
     * 未登录状态: the game goes back to its page before login.
     */
    public void clearLoginState() {
        logined = false;
        user = null;
        sendAction(SIPlatformFinal.ACTION_ACCOUNTSWITCH_LOGOUT_SUCCESS);
    }

    @Override
    public void setRoleInfo(Map<String, String> info) {
        // Each field is overwritten, so a key missing from info sets that field to null instead of
        // keeping the old value.
        roleInfo.serverId = info.get("serverId");
        roleInfo.serverName = info.get("serverName");
        roleInfo.roleId = info.get("roleId");
        roleInfo.roleName = info.get("roleName");
        roleInfo.roleLevel = info.get("roleLevel");
    }

    @Override
    public void onRoleLevelUpgrade(int level) {
        // For example, level 12 is stored as "12", the text form that setRoleInfo also stores.
        roleInfo.roleLevel = String.valueOf(level);
    }

    @Override
    public void onRoleNameUpdate(String roleName) {
        roleInfo.roleName = roleName;
    }

    @Override
    public void doPay(Map<String, String> payInfo) {
        // Like setRoleInfo, a missing key overwrites the field with null. An amount of "6" and a
        // product of "gems" are what pay2's subclass then reads.
        gameInfo.amount = payInfo.get("amount");
        gameInfo.productName = payInfo.get("productName");
        PayOrder order = new PayOrder();
        order.extendsInfo = payInfo.get("extendsInfo");
        pay2(order);
    }

    protected void notifyPaySuccess() {
        sendAction(SIPlatformFinal.ACTION_PAY_SUCCESS);
    }

    protected void sendPayFailure(String msg) {
        sendMessage(SIPlatformFinal.ACTION_PAY_FAILURE, msg);
    }

    protected void notifyExit() {
        sendAction(SIPlatformFinal.ACTION_EXIT_FROM_PLATFORM);
    }

    @Override
    public void doAntiAddictionQuery() {
        // Answers at once with a failure and a fixed message. A channel that supports the query
        // overrides this.
        sendMessage(SIPlatformFinal.ACTION_ANTI_ADDICTION_QUERY_FAILURE, "平台不支持实名认证查询");
    }

    @Override
    public boolean hasPlatformUserCenter() {
        return false;
    }

    @Override
    public void doEnterPlatform() {
        LogUtil.w("平台没有用户中心");
    }

    /**
     * The empty map still goes through JSON, so the listener receives the code with an empty
     * string map.
     */
    protected void sendAction(int code) {
        sendAction(code, new HashMap<String, String>());
    }

    private void sendMessage(int code, String msg) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("msg", msg);
        sendAction(code, data);
    }

    private void sendAction(int code, Map<String, String> data) {
        // The data travels as JSON text and Callback._callback parses it back. For example,
        // {msg=x} becomes the text {"msg":"x"} and then the map {msg=x} again.
        CallbackManager.getInstance().getCallback(SIPlatformFinal.class)._callback(code, new JSONObject(data).toString());
    }

    /**
     * A new activity in the same process starts init and login from the beginning.
     */
    @Override
    protected void release() {
        // Clears every flag and the user, so the next activity must start init and log in again
        // before isLogined returns true.
        initStarted = false;
        sdkInitialized = false;
        loginRequested = false;
        logined = false;
        user = null;
    }
}
