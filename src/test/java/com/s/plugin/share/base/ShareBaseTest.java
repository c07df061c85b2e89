/*
 * Checks that ShareBase finds an image from any of three keys: a Bitmap under imageData, or a
 * non-empty string under imageLocalPath or imageURL. An empty string must not count. Each case
 * builds a fresh ShareBase with a single key, shares to social 100 and reads the hasImage flag
 * afterwards.
 */
package com.s.plugin.share.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareBaseTest {

    /**
     * A new ShareBase for each call keeps one case's flag from leaking into the next.
     */
    private boolean hasImage(String source, Object image) {
        Map<String, Object> contents = new HashMap<String, Object>();
        contents.put(source, image);
        ShareBase share = new ShareBase();
        share.doShare(contents, 100);
        return share.hasImage;
    }

    @Test
    public void imageCountsFromEachSourceAndNotFromEmptyOnes() {
        assertTrue(hasImage("imageData", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        assertTrue(hasImage("imageLocalPath", "/sdcard/share.png"));
        assertTrue(hasImage("imageURL", "https://game.example/share.png"));
        assertFalse(hasImage("imageLocalPath", ""));
        assertFalse(hasImage("imageURL", ""));
    }
}
