/*
 * Shows the text as a short Toast on the given context; call it from the main thread.
 */
package com.s.core.util;

import android.content.Context;
import android.widget.Toast;

public final class UIUtil {

    /**
     * 提示信息
     */
    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
