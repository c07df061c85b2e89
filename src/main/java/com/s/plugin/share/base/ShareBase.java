/*
 * Base share handler: init stores the activity and per-platform parameters and reports success,
 * and each doShare unpacks a contents map into fields and presence flags for subclasses to read.
 * onNewIntent and onActivityResult are empty hooks that SShareWrapper calls on every handler.
 */
package com.s.plugin.share.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.s.core.plugin.share.SIShareFinal;

import java.util.Map;

import org.json.JSONObject;

public class ShareBase implements SIShareFinal {
    protected Activity activity;
    protected JSONObject params;
    /**
     * Stays -1 until SShareWrapper sets the sub-platform id after a successful init.
     */
    public int socialId = -1;

    private final int maxTextLength = 32;
    protected String title, text, description;
    protected Bitmap imageData;
    protected String imageURL, imageLocalPath;
    protected Bitmap thumbImageData;
    protected String thumbImageURL, thumbImageLocalPath;
    protected String linkURL, extend;
    /**
     * Set by doShare from the fields above; an empty string counts as absent.
     */
    protected boolean hasText, hasImage, hasThumb, hasLink;

    /**
     * 处理onNewIntent事件
     *
     * @param intent intent intent
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * 处理onActivityResult事件
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean init(Activity activity, JSONObject params){
        this.activity = activity;
        this.params = params;
        return  true;
    }

    /**
     * 分享，分享的内容由 contents 定制。
     */
    public void doShare(Map<String, Object> contents, int socialId) {
        // Every field is overwritten on each call, so a key missing from contents becomes null
        // rather than keeping the previous value; a value of the wrong type throws
        // ClassCastException.
        this.title = (String) contents.get("title");
        this.text = (String) contents.get("text");
        this.description = (String) contents.get("description");

        this.imageData = (Bitmap) contents.get("imageData");
        this.imageURL = (String) contents.get("imageURL");
        this.imageLocalPath = (String) contents.get("imageLocalPath");

        this.thumbImageData  = (Bitmap) contents.get("thumbImageData");
        this.thumbImageURL = (String) contents.get("thumbImageURL");
        this.thumbImageLocalPath = (String) contents.get("thumbImageLocalPath");

        this.linkURL = (String) contents.get("linkURL");
        this.extend = (String) contents.get("extend");

        this.hasText = null != this.text && this.text.length() > 0;
        // True when any of the three sources is present: for example, only imageURL set to a
        // non-empty string gives true, while a bitmap with a byte count of zero does not count.
        this.hasImage = (null != this.imageData && this.imageData.getByteCount() > 0) || //内存
                (null != this.imageLocalPath && this.imageLocalPath.length() > 0 ) || //本地路径
                (null != this.imageURL && this.imageURL.length() > 0 ); //网络路径
        this.hasThumb = (null != this.thumbImageData && this.thumbImageData.getByteCount() > 0)
                || (null != this.thumbImageLocalPath && this.thumbImageLocalPath.length() > 0 )
                || (null != this.thumbImageURL && this.thumbImageURL.length() > 0 );
        this.hasLink = null != this.linkURL && this.linkURL.length() > 0;
    }
}
