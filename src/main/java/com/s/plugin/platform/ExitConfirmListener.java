/*
 * Handles a dialog click by closing the dialog, calling the wrapper's onSdkReady and showing a
 * short toast on the wrapper's activity.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final SPlatformWrapper wrapper;

    ExitConfirmListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss(); // 释放dialog
        wrapper.onSdkReady();
        Toast.makeText(wrapper.getActivity(), "请显示游戏退出对话框", Toast.LENGTH_SHORT).show();
    }

}
