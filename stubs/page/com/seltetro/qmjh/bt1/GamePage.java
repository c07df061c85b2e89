package com.seltetro.qmjh.bt1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.seltetro.qmjh.btg.R;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;

import org.json.JSONException;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the game page and its player, which cannot be had here (test code, not run by the
 * tests): it starts WebViewActivity in Robolectric, plays the session file named by -Dpage one
 * step a line and prints what a person would see after each step. Its static helpers drive the
 * app for the tests as well.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePage {

    /** System.exit asked for while an ExitTrap is installed. */
    public static final class ExitRequest extends SecurityException {
    }

    /** Turns System.exit into an ExitRequest, so the app's exit does not end the build. */
    public static final class ExitTrap extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new ExitRequest();
        }
    }

    public static WebView webView(Activity activity) {
        ViewGroup main = (ViewGroup) activity.findViewById(R.id.webView_main);
        return (WebView) ((X5WebView) main.getChildAt(main.getChildCount() - 1)).getView();
    }

    /** The page calls egret_native.sendInfoToPlugin(message). */
    public static void send(Activity activity, String message) throws Exception {
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("egret_native");
        Method method = bridge.getClass().getMethod("sendInfoToPlugin", String.class);
        method.setAccessible(true);
        method.invoke(bridge, message);
    }

    /** The message that the app last handed to the page's egret_native.receivedPluginInfo. */
    public static String received(Activity activity) throws JSONException {
        String script = shadowOf(webView(activity)).getLastEvaluatedJavascript();
        return (String) new JSONTokener(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'))).nextValue();
    }

    public static AlertDialog window() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The player types text (when given) into the shown window's field and taps a button. */
    public static void tap(String button, String text) {
        if (text != null) {
            ((EditText) shadowOf(window()).getView()).setText(text);
        }
        for (int which = -1; which >= -3; which--) {
            if (button.equals(window().getButton(which).getText().toString())) {
                window().getButton(which).performClick();
                idle();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + button);
    }

    /** The channel SDK's float button, or null. */
    public static Button floatButton(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof Button ? (Button) last : null;
    }

    /** The player presses and releases the back key. */
    public static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private ActivityController<WebViewActivity> controller;
    private ValueCallback<String> lastCallback;
    private String lastUrl;
    private int reloads, toasts;
    private AlertDialog lastWindow;
    private boolean stopped;

    @Test
    public void play() throws Exception {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        try {
            System.out.println("== start");
            controller = Robolectric.buildActivity(WebViewActivity.class).setup();
            report();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("page")), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) continue;
                System.out.println("== " + line);
                step(line);
                report();
            }
        } catch (Throwable e) {
            while (e.getCause() != null && !(e instanceof ExitRequest)) e = e.getCause();
            if (!(e instanceof ExitRequest)) throw e instanceof Exception ? (Exception) e : new Exception(e);
            System.out.println("   the app ended its process (System.exit), finishing: " + controller.get().isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    private void step(String line) throws Exception {
        WebViewActivity activity = controller.get();
        String[] words = line.split(" ", 3);
        if (line.startsWith("{")) {
            send(activity, line);
        } else if (words[0].equals("tap")) {
            tap(words[1], words.length > 2 ? words[2] : null);
        } else if (line.equals("float")) {
            floatButton(activity).performClick();
        } else if (line.equals("back")) {
            back(activity);
        } else if (line.equals("pause")) {
            controller.pause();
        } else if (line.equals("resume")) {
            if (stopped) controller.restart().start();
            stopped = false;
            controller.resume();
        } else if (line.equals("stop")) {
            stopped = true;
            controller.stop();
        } else if (line.equals("destroy")) {
            controller.destroy();
        } else {
            throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** Runs what is due on the main looper one task at a time, printing what changed. */
    private void report() throws JSONException {
        WebViewActivity activity = controller.get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowWebView web = shadowOf(webView(activity));
        do {
            if (!looper.isIdle()) looper.runOneTask();
            ValueCallback<String> callback = web.getLastEvaluatedJavascriptCallback();
            if (callback != null && callback != lastCallback) {
                lastCallback = callback;
                System.out.println("   page received: " + received(activity));
            }
        } while (!looper.isIdle());
        String url = web.getLastLoadedUrl();
        if (url != null && !url.equals(lastUrl)) System.out.println("   page loaded: " + url);
        lastUrl = url;
        if (web.getReloadInvocations() > reloads) System.out.println("   page reloaded");
        reloads = web.getReloadInvocations();
        if (ShadowToast.shownToastCount() > toasts) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        AlertDialog window = window();
        if (window != null && window != lastWindow && window.isShowing()) {
            StringBuilder buttons = new StringBuilder();
            for (int which = -1; which >= -3; which--) {
                Button button = window.getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE) buttons.append(" [").append(button.getText()).append(']');
            }
            System.out.println("   window: " + shadowOf(window).getTitle() + " | "
                    + (shadowOf(window).getMessage() == null ? "" : shadowOf(window).getMessage().toString().replace('\n', ' ')) + " |" + buttons);
            lastWindow = window;
        }
        Button floating = floatButton(activity);
        System.out.println("   splash " + (activity.findViewById(R.id.splash_img).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", float button " + (floating == null ? "none" : floating.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + (activity.isFinishing() ? ", activity finishing" : ""));
    }
}
