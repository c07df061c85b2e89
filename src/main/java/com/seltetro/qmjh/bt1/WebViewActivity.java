/*
 * Hosts the game page in an X5WebView and relays messages between its JavaScript and the SDK.
 * onCreate adds the web view, registers JSInterface as "egret_native" and binds the platform and
 * share listeners before initSDK, so the init result always finds a listener. The page loads only
 * after init succeeds. The page sends JSON with functionName and value to sendInfoToPlugin, which
 * dispatches to SDK calls on the UI thread. SDK results return through callExternalInterface into
 * receivedPluginInfo in the page. Lifecycle callbacks are forwarded to SPluginWrapper, and the
 * back key and exit events end in Exit.
 */
package com.seltetro.qmjh.bt1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.seltetro.qmjh.btg.R;
import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;
import com.tencent.smtt.sdk.ValueCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewActivity extends Activity {
	private final String TAG = "WebViewActivity";
	/**用来加载web页面*/
	private X5WebView webview;
	//游戏启动时的启动图
	private View splash_img;
	/**有加载图的webview的容器*/
	private RelativeLayout webView_main;
	private long mkeyTime;
	private Toast mtoast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_webview_layout);
		splash_img = this.findViewById(R.id.splash_img);
		webView_main = this.findViewById(R.id.webView_main);

		// Created in code and sized to fill webView_main, which also holds splash_img from the
		// layout.
		webview = new X5WebView(this);
		webview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webView_main.addView(webview);

		// 设置JavaScript与java交互的接口
		webview.addJavascriptInterface(new JSInterface(this), "egret_native");

		// Listeners are bound before initSDK so its success or failure result reaches the handler
		// that loads the page or retries.
		bindListener();
		initSDK();
	}

	/**
	 * 初始化交互sdk
	 */
	private void initSDK(){
		Map<String, String> info = new HashMap<String, String>();
		info.put("name", GAME_NAME);
		info.put("shortName", SHORT_NAME);
		info.put("direction", "1");
		SYSDK.getInstance().setDebug(false);
		SYSDK.getInstance().init(this, info);
	}

	public void initWebView(){
		// 加载一个url的实例
		webview.loadUrl("https://game.example/index.html?channel=SYSDK"+"&v="+System.currentTimeMillis());
	}

	/**
	 * 监听sdk返回的事件
	 */
	private void bindListener(){
		SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
			@Override
			public void onCallBack(int code, Map<String, String> stringStringMap) {
				switch (code){
					case SIPlatformFinal.ACTION_INIT_SUCCESS:
						// The only place the page is loaded, so nothing appears until the SDK
						// reports init success.
						initWebView();
						break;
					case SIPlatformFinal.ACTION_INIT_FAILURE:
						// Retries with no count or delay, so repeated failures keep calling init.
						initSDK();
						break;
					case SIPlatformFinal.ACTION_LOGIN_SUCCESS:
						callExternalInterface("weiduan_doLogin_callback", true, stringStringMap);
						break;
					case SIPlatformFinal.ACTION_LOGIN_FAILURE:
						callExternalInterface("weiduan_doLogin_callback", false, stringStringMap);
						break;
					case SIPlatformFinal.ACTION_ACCOUNTSWITCH_LOGOUT_SUCCESS:
						// After logout the page reloads and the splash image stays up until the
						// page sends weiduan_ready again.
						webview.reload();
						splash_img.setVisibility(View.VISIBLE);
						break;
					case SIPlatformFinal.ACTION_ACCOUNTSWITCH_FAILURE:{
						callExternalInterface("weiduan_doAccountSwitch_callback", false, stringStringMap);
						break;
					}
					case SIPlatformFinal.ACTION_PAY_SUCCESS:
						callExternalInterface("weiduan_doPay_callback", true, stringStringMap);//支付成功
						break;
					case SIPlatformFinal.ACTION_PAY_FAILURE:
						callExternalInterface("weiduan_doPay_callback", false, stringStringMap);//支付失败
						break;
					case SIPlatformFinal.ACTION_EXIT_FROM_PLATFORM:
						Exit();
						break;
					case SIPlatformFinal.ACTION_EXIT_FROM_GAME:
						// Only the positive button calls Exit; cancel just closes the dialog.
						new AlertDialog.Builder(WebViewActivity.this).setTitle("提示").setMessage("是否退出游戏?")
								.setNegativeButton("取消",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								})
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Exit();
									}
								}).create().show();
						break;
					case SIPlatformFinal.ACTION_ANTI_ADDICTION_QUERY_SUCCESS:{
						callExternalInterface("weiduan_doAntiAddictionQuery_callback", true, stringStringMap);
						break;
					}
					case SIPlatformFinal.ACTION_ANTI_ADDICTION_QUERY_FAILURE:{
						callExternalInterface("weiduan_doAntiAddictionQuery_callback", false, stringStringMap);
						break;
					}
				}
			}
		});

		//监听分享返回。
		SYSDKShare.getInstance().setListener(new SYSDKListener() {
			@Override
			public void onCallBack(int code, Map<String, String> stringStringMap) {
				switch (code){
					case 0:
						Integer.parseInt(stringStringMap.get("socialId"));
						// Success passes the SDK's map to the page; failure logs the map and sends
						// null, which callExternalInterface turns into empty data.
						callExternalInterface("weiduan_doShare_callback", true, stringStringMap);
						break;
					case 1:
						Log.e(TAG, stringStringMap.toString());
						callExternalInterface("weiduan_doShare_callback", false, null);
						break;
				}
			}
		});
	}

	/**
	 * 传递参数调用js
	 */
	private void evaluateJavascript(final String callbackMessage){
		// WebView calls must be made on the UI thread, and this method is reached from SDK and
		// JavaScript callbacks.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					webview.evaluateJavascript("javascript:"+callbackMessage, new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String value) {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void callExternalInterface(final String functionName, boolean isSuccess, Map<String, String> paramMap){
		try {
			// Null becomes an empty map so the page always receives a data object.
			if(null == paramMap)
				paramMap = new HashMap<>();

			// Resulting payload is {"functionName":functionName,"value":{"isSuccess":...,"data":{...}}}.
			HashMap<String, Object> param = new HashMap<>();
			param.put("isSuccess", isSuccess);
			param.put("data", paramMap);
			HashMap<String, Object> message = new HashMap<>();
			message.put("functionName",functionName);//外部接口方法名
			message.put("value",param);
			String messageJson = gson.toJson(message);
			Log.e(TAG, messageJson);
			// The JSON is serialized a second time, so the page gets one string literal:
			// {"functionName":"f"} becomes "{\"functionName\":\"f\"}" inside the call.
			evaluateJavascript("egret_native.receivedPluginInfo(" + gson.toJson(messageJson) + ");");
		}catch(Exception ignored){
		}
	}

	private Gson gson = new Gson();//转json

	/**************************************有关Activity处理生命周期的事件 start**************************************/
	@Override
	protected void onStart() {
		super.onStart();
		SPluginWrapper.onStart();
	}
	@Override
	protected void onResume() {
		// The web view is resumed before the plugins and paused before them in onPause.
		webview.onResume();
		SPluginWrapper.onResume();
		super.onResume();
	}
	@Override
	protected void onPause() {
		webview.onPause();
		SPluginWrapper.onPause();
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
		SPluginWrapper.onStop();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		SPluginWrapper.onRestart();
	}
	@Override
	protected void onDestroy() {
		try {
			// Errors during teardown are ignored so super.onDestroy and the SDK release below
			// still run.
			if (webview!=null) {
				webview.removeAllViews();
				webview.destroy();
				webView_main.removeView(webview);
			}
		}catch(Exception ignored){
		}
		super.onDestroy();
		SYSDK.getInstance().release();
		SPluginWrapper.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SPluginWrapper.onNewIntent(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SPluginWrapper.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SPluginWrapper.onConfigurationChanged(newConfig);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SPluginWrapper.onWindowFocusChanged(hasFocus);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SPluginWrapper.onSaveInstanceState(outState);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SPluginWrapper.onBackPressed();
	}
	/**************************************有关Activity处理生命周期的事件 end**************************************/

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the activity does not close before the SDK's
		// exit flow decides.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// The SDK decides the exit flow and replies with code 9 or 10, so the key is consumed.
			SYSDKPlatform.getInstance().doExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Releases the SDK and plugins, finishes the activity, then System.exit(0) ends the whole
	 * process.
	 */
	public void Exit() {
		SYSDK.getInstance().release();
		SPluginWrapper.onDestroy();
		finish();
		System.exit(0);
	}


	/**
	 * Js通信接口
	 *
	 */
	private final class JSInterface {
		private Activity activity;

		public JSInterface(Activity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void sendInfoToPlugin(final String val) {
			// Messages that arrive while the activity is finishing are dropped.
			if (activity != null && !activity.isFinishing()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// val must be JSON with "functionName" and "value"; if either is
							// missing, getString throws and the outer catch drops the message.
							JSONObject json=new JSONObject(val);
							String functionName=json.getString("functionName");
							String value=json.getString("value");
							if ("weiduan_ready".equals(functionName)) {
								splash_img.setVisibility(View.GONE);
							}
							if("weiduan_doLogin".equals(functionName)){
								// When already logged in, the stored user is sent back at once
								// instead of opening the SDK login.
								if(!SYSDKPlatform.getInstance().isLogined()){
									SYSDKPlatform.getInstance().doLogin();
								}else {
									Map<String, String> user = SYSDKPlatform.getInstance().getUser();
									try {
										callExternalInterface("weiduan_doLogin_callback", true, user);
									}catch (Exception e){}
								}
							}
							if("weiduan_setRoleInfo".equals(functionName)){
								try {
									// value must be a JSON object of string pairs; a parse failure
									// is silently ignored.
									Type type = new TypeToken<HashMap<String,String>>(){}.getType();
									HashMap<String, String> map = gson.fromJson(value, type);
									SYSDKPlatform.getInstance().setRoleInfo(map);
								}catch (Exception e){}
							}
							if("weiduan_setRoleLevel".equals(functionName)){
								try {
									// A non-numeric level throws here and is silently ignored,
									// unlike weiduan_onRoleLevelUpgrade, whose failure reaches the
									// outer catch.
									int level = Integer.parseInt(value);
									SYSDKPlatform.getInstance().onRoleLevelUpgrade(level);
								}catch (Exception e){}
							}
							if("weiduan_setRoleName".equals(functionName)){
								try {
									SYSDKPlatform.getInstance().onRoleNameUpdate(value);
								}catch (Exception e){}
							}
							if("weiduan_doAccountSwitch".equals(functionName)){
								SYSDKPlatform.getInstance().doAccountSwitch();
							}
							if("weiduan_doExit".equals(functionName)){
								SYSDKPlatform.getInstance().doExit();
							}
							if("weiduan_onRoleLevelUpgrade".equals(functionName)){
								SYSDKPlatform.getInstance().onRoleLevelUpgrade(Integer.parseInt(value));
							}
							if("weiduan_onRoleNameUpdate".equals(functionName)){
								SYSDKPlatform.getInstance().onRoleNameUpdate(value);
							}
							if("weiduan_doAntiAddictionQuery".equals(functionName)){
								SYSDKPlatform.getInstance().doAntiAddictionQuery();
							}
							if("weiduan_hasPlatformUserCenter".equals(functionName)){
								SYSDKPlatform.getInstance().hasPlatformUserCenter();
							}
							if("weiduan_doEnterPlatform".equals(functionName)){
								SYSDKPlatform.getInstance().doEnterPlatform();
							}
							if("weiduan_doShare".equals(functionName)){
								int social = 0;
								Map<String, Object> args = new HashMap<String, Object>();
								SYSDKShare.getInstance().doShare(args, social);
							}
							if("weiduan_doPay".equals(functionName)){
								try {
									// value must be a JSON object of string pairs; a parse failure
									// is printed and no payment starts.
									Type type = new TypeToken<HashMap<String,String>>(){}.getType();
									HashMap<String,String> pay = gson.fromJson(value,type);
									SYSDKPlatform.getInstance().doPay(pay);
								}catch (Exception e){
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	/** 名称*/
	private final String GAME_NAME = "Q萌江湖";
	/**游戏简称*/
	private final String SHORT_NAME = "qmjh";
}
