/*
 * Drives WebViewActivity under Robolectric the way the game page would. Messages go in through
 * GamePage.send, answers come back through GamePage.received as functionName/value JSON, and the
 * channel SDK's windows are read through window and tapped with tap. The tests cover the splash,
 * login, role and pay info, account switch, exit, the anti-addiction query, share, the float
 * button, and login or failure during init. Each test starts its own activity, and the After
 * method destroys it unless the test already has.
 */
package com.seltetro.qmjh.bt1;

import static com.seltetro.qmjh.bt1.GamePage.back;
import static com.seltetro.qmjh.bt1.GamePage.floatButton;
import static com.seltetro.qmjh.bt1.GamePage.idle;
import static com.seltetro.qmjh.bt1.GamePage.received;
import static com.seltetro.qmjh.bt1.GamePage.send;
import static com.seltetro.qmjh.bt1.GamePage.tap;
import static com.seltetro.qmjh.bt1.GamePage.webView;
import static com.seltetro.qmjh.bt1.GamePage.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.s.core.callback.CallbackManager;
import com.s.core.plugin.share.SIShareFinal;
import com.s.core.util.ConfigHelper;
import com.seltetro.qmjh.btg.R;
import com.zqhy.sdk.platform.BtGameSDKApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;

    /**
     * setup runs create, start, postCreate, resume and visible, so init has run and the page is
     * loaded before the test sends anything.
     */
    private void start() {
        controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void destroy() {
        // floatButtonFollowsTheLifecycle destroys the activity itself; the check skips a second
        // destroy.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /**
     * value is inserted as raw JSON, so a string must arrive already quoted, as "\"\"" for an
     * empty one, while an object is passed as written.
     */
    private void page(String functionName, String value) throws Exception {
        send(activity, "{\"functionName\":\"" + functionName + "\",\"value\":" + value + "}");
    }

    /** The page's last message: {"isSuccess":..,"data":{..}} of the named callback. */
    private JSONObject answer(String callback) throws Exception {
        // Reads only the latest message, so each answer must be checked before the next page call
        // replaces it.
        JSONObject message = new JSONObject(received(activity));
        assertEquals(callback, message.getString("functionName"));
        return message.getJSONObject("value");
    }

    /**
     * Opens the sign-in window, enters the name and taps Login, then returns the page's answer.
     * Tests use it for both successful and failed logins.
     */
    private JSONObject login(String name) throws Exception {
        page("weiduan_doLogin", "\"\"");
        assertEquals("Sign in", shadowOf(window()).getTitle());
        tap("Login", name);
        return answer("weiduan_doLogin_callback");
    }

    private boolean splashShown() {
        return activity.findViewById(R.id.splash_img).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startLoadsTheGamePageBehindTheSplash() {
        start();
        // Only the prefix is compared, so the value after v= may change without breaking the test.
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().startsWith("https://game.example/index.html?channel=SYSDK&v="));
        assertTrue(splashShown());
    }

    @Test
    public void readyHidesTheSplash() throws Exception {
        start();
        page("weiduan_ready", "\"\"");
        assertFalse(splashShown());
    }

    @Test
    public void loginAnswersTheUser() throws Exception {
        start();
        JSONObject value = login("alice");
        assertTrue(value.getBoolean("isSuccess"));
        JSONObject data = value.getJSONObject("data");
        assertEquals("alice", data.getString("username"));
        // The uid is expected to be the name's String hash with the sign bit masked off, so the
        // same name always gives the same non-negative number.
        assertEquals(String.valueOf("alice".hashCode() & 0x7fffffff), data.getString("uid"));
        assertFalse(data.getString("token").isEmpty());
    }

    @Test
    public void roleInfoAndNameReachThePayWindow() throws Exception {
        start();
        login("alice");
        page("weiduan_setRoleInfo", "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"7\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"}");
        // The name set after setRoleInfo replaces "Hero", and the pay window must show that newer
        // name together with gems and 6 from doPay.
        page("weiduan_setRoleName", "\"Swordsman\"");
        page("weiduan_doPay", "{\"amount\":\"6\",\"productName\":\"gems\",\"extendsInfo\":\"o1\"}");
        assertEquals("Product: gems\nAmount: 6\nRole: Swordsman\nServer: S1", shadowOf(window()).getMessage().toString());
    }

    @Test
    public void payAnswersUnpaidUnlessMarkedPaid() throws Exception {
        start();
        login("alice");
        page("weiduan_doPay", "{\"amount\":\"6\",\"productName\":\"gems\"}");
        tap("Pay", null);
        assertFalse(answer("weiduan_doPay_callback").getBoolean("isSuccess"));
        // The SDK instance is shared across tests, so finally switches paid back off even if the
        // assertion fails.
        BtGameSDKApi.getInstance().setPaid(true);
        try {
            page("weiduan_doPay", "{\"amount\":\"6\",\"productName\":\"gems\"}");
            tap("Pay", null);
            assertTrue(answer("weiduan_doPay_callback").getBoolean("isSuccess"));
        } finally {
            BtGameSDKApi.getInstance().setPaid(false);
        }
    }

    /** Starts, logs in and hides the splash; gives the login window. */
    private AlertDialog loggedInAndReady() throws Exception {
        start();
        login("alice");
        // Hiding the splash first lets assertBackToLogin prove that going back to login shows the
        // splash again.
        page("weiduan_ready", "\"\"");
        return window();
    }

    private void assertBackToLogin(AlertDialog before) {
        // One reload, the splash shown again and a new sign-in window distinct from the one before
        // together show the game restarted from its page and asked for login again.
        assertEquals(1, shadowOf(webView(activity)).getReloadInvocations());
        assertTrue(splashShown());
        assertNotSame(before, window());
        assertEquals("Sign in", shadowOf(window()).getTitle());
    }

    @Test
    public void accountSwitchReloadsAndLogsInAgain() throws Exception {
        AlertDialog before = loggedInAndReady();
        page("weiduan_doAccountSwitch", "\"\"");
        assertBackToLogin(before);
    }

    @Test
    public void floatButtonLogsInAgain() throws Exception {
        AlertDialog before = loggedInAndReady();
        floatButton(activity).performClick();
        // The result is checked only after idle, since the click's effect is not visible straight
        // after performClick.
        idle();
        assertBackToLogin(before);
    }

    @Test
    public void exitEndsTheApp() throws Exception {
        start();
        page("weiduan_doExit", "\"\"");
        assertEquals("Leave game", shadowOf(window()).getTitle());
        SecurityManager before = System.getSecurityManager();
        // The trap is installed only around the Exit tap and the previous manager is restored in
        // finally. An ExitRequest thrown out of tap counts as the app ending.
        System.setSecurityManager(new GamePage.ExitTrap());
        boolean exited = false;
        try {
            tap("Exit", null);
        } catch (GamePage.ExitRequest e) {
            exited = true;
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(exited);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void antiAddictionQueryAnswersFalse() throws Exception {
        start();
        page("weiduan_doAntiAddictionQuery", "\"\"");
        // The answer is expected to be false, matching the base doAntiAddictionQuery failure.
        assertFalse(answer("weiduan_doAntiAddictionQuery_callback").getBoolean("isSuccess"));
    }

    @Test
    public void shareAnswersTheResult() throws Exception {
        start();
        // An empty share value is answered at once with a failure.
        page("weiduan_doShare", "\"\"");
        assertFalse(answer("weiduan_doShare_callback").getBoolean("isSuccess"));
        // A share sub-platform reports a finished share as code 0.
        CallbackManager.getInstance().getCallback(SIShareFinal.class)._callback(0, "{\"socialId\":\"101\"}");
        idle();
        JSONObject shared = answer("weiduan_doShare_callback");
        assertTrue(shared.getBoolean("isSuccess"));
        // The data map passes through the callback unchanged, so the socialId sent as "101"
        // reaches the page as "101".
        assertEquals("101", shared.getJSONObject("data").getString("socialId"));
    }

    @Test
    public void floatButtonFollowsTheLifecycle() {
        start();
        assertEquals(View.VISIBLE, floatButton(activity).getVisibility());
        controller.pause().stop();
        // After pause and stop the button is hidden but still exists; only destroy removes it, so
        // findViewById returns null.
        assertEquals(View.GONE, floatButton(activity).getVisibility());
        controller.destroy();
        assertNull(floatButton(activity));
    }

    @Test
    public void loginAskedBeforeInitEndedOpensOnceInitSucceeds() throws Exception {
        // create alone runs only onCreate, so the login asked here comes before init has ended,
        // and no window may open yet.
        controller = Robolectric.buildActivity(WebViewActivity.class).create();
        activity = controller.get();
        page("weiduan_doLogin", "\"\"");
        assertNull(window());
        // Once the rest of the lifecycle runs, the pending login opens the sign-in window,
        // matching the loginRequested replay in PlatformBase.onSdkReady.
        controller.start().postCreate(null).resume().visible();
        assertEquals("Sign in", shadowOf(window()).getTitle());
    }

    @Test
    public void failedInitIsStartedAgain() throws Exception {
        // getSdkConfig returns the cached object, so changing it here changes what the activity
        // reads. The blank key makes init during create fail, and the key is restored before
        // start.
        JSONObject config = ConfigHelper.getInstance().getSdkConfig(RuntimeEnvironment.getApplication());
        String appKey = config.getString("app_key");
        config.put("app_key", "");
        controller = Robolectric.buildActivity(WebViewActivity.class).create();
        activity = controller.get();
        config.put("app_key", appKey);
        controller.start().postCreate(null).resume().visible();
        // The game page loading with channel=SYSDK shows that init was tried again and succeeded
        // after the earlier failure.
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().contains("channel=SYSDK"));
    }

    @Test
    public void loginCancelAndEmptyNameAnswerFalse() throws Exception {
        start();
        page("weiduan_doLogin", "\"\"");
        tap("Cancel", null);
        assertFalse(answer("weiduan_doLogin_callback").getBoolean("isSuccess"));
        // An empty name is answered as a failed login, the same as a cancel.
        assertFalse(login("").getBoolean("isSuccess"));
    }

    @Test
    public void loginAskedAgainAnswersTheSameUserAtOnce() throws Exception {
        start();
        JSONObject first = login("alice").getJSONObject("data");
        AlertDialog window = window();
        // A second login while already logged in must not open a new window and must answer with
        // the same user data straight away.
        page("weiduan_doLogin", "\"\"");
        assertSame(window, window());
        assertEquals(first.toString(), answer("weiduan_doLogin_callback").getJSONObject("data").toString());
    }

    @Test
    public void messageWithoutValueIsDropped() throws Exception {
        start();
        // A message without a value is dropped, so ready never takes effect and the splash stays.
        send(activity, "{\"functionName\":\"weiduan_ready\"}");
        assertTrue(splashShown());
    }

    @Test
    public void exitContinueAndCancelKeepTheGameRunning() throws Exception {
        start();
        // Continue and Cancel each close the exit question without finishing the activity.
        for (String button : new String[] {"Continue", "Cancel"}) {
            page("weiduan_doExit", "\"\"");
            tap(button, null);
            assertFalse(activity.isFinishing());
        }
        // The back key asks the same question instead of closing the game.
        back(activity);
        idle();
        assertEquals("Leave game", shadowOf(window()).getTitle());
        tap("Continue", null);
        assertFalse(activity.isFinishing());
    }
}
