/*
 * Builds a list of share handlers at startup and passes share requests and activity events to
 * them. init reads the share parameters from ConfigHelper. Each configured entry whose "socialId"
 * matches one of the four built-in entries from getSupportSocials has its class loaded by name, is
 * initialized with that entry and is kept with its socialId. With no parameters on the "demo"
 * platform, every built-in entry is initialized with null parameters instead. The single-target
 * doShare maps the target code to a handler through getShareBase, while the other two overloads
 * only run the super call and the emptiness check.
 */
package com.s.plugin.share;

import android.app.Activity;
import android.content.Intent;

import com.s.core.callback.CallbackManager;
import com.core.plugin.PluginManager;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.share.SIShareFinal;
import com.s.core.plugin.share.SharePlugin;
import com.s.core.util.ConfigHelper;
import com.s.core.util.LogUtil;
import com.s.core.util.UIUtil;
import com.s.plugin.share.base.ShareBase;
import com.s.plugin.share.result.ShareResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SShareWrapper extends SharePlugin {

    /**支持的分享项目*/
    private List<ShareBase> shareItems = new ArrayList<>();

    @Override
    public void init(Activity activity) {
        super.init(activity);
        // Clearing first means a second init call rebuilds the list rather than adding duplicate
        // handlers.
        shareItems.clear();

        //优先按配置的分享参数初始化；未配置时，demo平台下初始化全部支持的分享
        JSONArray _array = ConfigHelper.getInstance().getShareParams(getActivity());
        if(null != _array && _array.length() > 0){
            try {
                List<Map<String, String>> _socials = this.getSupportSocials();
                if(null == _socials || _socials.size() <= 0)
                    return;

                JSONObject item;
                // Outer loop runs over configured entries, inner over built-in ones; a configured
                // socialId of 1 instantiates SShareQQ, while an id outside 0..3 matches nothing
                // and is skipped without a log. Two entries with the same id give two handlers,
                // and getShareBase returns the first.
                for (int index=0; index < _array.length(); index++){
                    item = _array.getJSONObject(index);
                    for ( Map<String, String> si : _socials ){
                        int socialId = Integer.parseInt(si.get("socialId"));
                        // getInt throws JSONException when an entry has no "socialId", which lands
                        // in the catch below.
                        if(item.getInt("socialId") == socialId) {
                            //实例化
                            String className = si.get("className");
                            Class<?> classZ = Class.forName(className);
                            ShareBase shareBase = (ShareBase) classZ.newInstance();
                            // A handler whose init returns false is logged and left out of
                            // shareItems.
                            if(null != shareBase  && shareBase.init(activity, item)){
                                shareBase.socialId = socialId;
                                shareItems.add(shareBase);
                            }else {
                                LogUtil.e("分享Id:"+socialId+"初始化失败");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }else if(this.isDemoPlatform()) {
            List<Map<String, String>> _socials = this.getSupportSocials();
            for (Map<String, String> si : _socials ) {
                String className = si.get("className");
                // The try sits inside the loop here, so a class that cannot be loaded skips only
                // that entry, with nothing logged.
                try {
                    Class<?> classZ = Class.forName(className);
                    ShareBase shareBase = (ShareBase) classZ.newInstance();
                    if(null != shareBase && shareBase.init(activity, null)){
                        shareBase.socialId = Integer.parseInt(si.get("socialId"));
                        shareItems.add(shareBase);
                    }
                } catch (InstantiationException e) {
                } catch (IllegalAccessException e) {
                } catch (ClassNotFoundException e) {
                }
            }
        } else {
            LogUtil.w("未配置分享参数(未使用分享模块请忽略此警告)");
        }

    }

    /**
     * 处理onNewIntent事件
     *
     * @param intent intent intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        for (ShareBase si : shareItems) {
            si.onNewIntent(intent);
        }
    }

    /**
     * 处理onActivityResult事件
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ShareBase si : shareItems) {
            si.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 释放回收资源
     */
    @Override
    protected void release() {
        shareItems.clear();
    }

    /**
     * 获取支持的子平台项目
     */
    private final List<Map<String, String>> getSupportSocials(){
        // Builds a fresh list on each call; ids are stored as strings because the maps are typed
        // String to String, and callers parse them with Integer.parseInt.
        List<Map<String, String>> _socials = new ArrayList<>();
        Map<String, String> map;

        map = new HashMap<>();
        map.put("socialId", "0");
        map.put("className", "com.s.plugin.share.wechat.SShareWechat");
        _socials.add(map);

        map = new HashMap<>();
        map.put("socialId", "1");
        map.put("className", "com.s.plugin.share.qq.SShareQQ");
        _socials.add(map);

        map = new HashMap<>();
        map.put("socialId", "2");
        map.put("className", "com.s.plugin.share.sina.SShareSina");
        _socials.add(map);

        map = new HashMap<>();
        map.put("socialId", "3");
        map.put("className", "com.s.plugin.share.facebook.SShareFacebook");
        _socials.add(map);

        return _socials;
    }

    /**
     * 获取指定的分享项目
     */
    private final ShareBase getShareBase(final int socialId){
        int subPlatformId=-1;

        //分享目标映射到子平台id
        switch (socialId) {
            case 100:
            case 101:
                subPlatformId = 0;
                break;
            case 102:
            case 103:
                subPlatformId = 1;
                break;
            case 104:
                subPlatformId = 2;
                break;
            case 105:
                subPlatformId = 3;
                break;
        }

        if(-1 != subPlatformId){
            for (ShareBase si : shareItems){
                if(subPlatformId == si.socialId)
                    return si;
            }
        }

        return null;
    }

    /**
     * 验证是否初始化完成
     */
    private boolean isValid(){
        // When the list is empty this also sends code 1 with an error JSON to the SIShareFinal
        // callback, so every caller reports the failure just by calling it.
        boolean result = null != shareItems && shareItems.size() > 0;
        if(!result)
            CallbackManager.getInstance().getCallback(SIShareFinal.class)
                    ._callback(1, ShareResult.error("未配置分享参数?").toJson());
        return result;
    }

    private boolean isDemoPlatform(){
        final PlatformPlugin platform = (PlatformPlugin) PluginManager.getInstance().findPluginByType(PlatformPlugin.class);
        // Looks up the registered PlatformPlugin and compares its name; no platform plugin counts
        // as not demo.
        return null != platform && "demo".equals(platform.getPlatformName());
    }

    @Override
    public void doShare(Map<String, Object> contents) {
        super.doShare(contents);
        // The return value is ignored, so this overload only reports the empty-list error and
        // never reaches a handler.
        this.isValid();
    }

    @Override
    public void doShare(Map<String, Object> contents, int social) {
        super.doShare(contents, social);
        // super.doShare runs first even when no handler exists.
        if(isValid()){
            ShareBase shareBase = this.getShareBase(social);
            if(null != shareBase) {
                shareBase.doShare(contents, social);
            }else {
                // Shown when the code is outside 100..105 or its sub-platform was not initialized.
                UIUtil.showMessage(this.getActivity(), "不支持或未配置"+social+"的分享");
            }
        }
    }

    @Override
    public void doShare(Map<String, Object> contents, int[] socials) {
        super.doShare(contents, socials);
        // Like the single-map overload, this only runs the super call and reports the empty-list
        // error.
        this.isValid();
    }
}
