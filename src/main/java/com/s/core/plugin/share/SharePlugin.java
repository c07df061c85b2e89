package com.s.core.plugin.share;

import com.core.plugin.Plugin;
import com.s.core.util.LogUtil;

import java.util.Arrays;
import java.util.Map;

/**
 * 分享插件. The base only logs the request; a share plugin does the work.
 */
public abstract class SharePlugin extends Plugin {

    public void doShare(Map<String, Object> contents) {
        LogUtil.d("doShare " + contents);
    }

    public void doShare(Map<String, Object> contents, int social) {
        LogUtil.d("doShare " + social + " " + contents);
    }

    public void doShare(Map<String, Object> contents, int[] socials) {
        LogUtil.d("doShare " + Arrays.toString(socials) + " " + contents);
    }
}
