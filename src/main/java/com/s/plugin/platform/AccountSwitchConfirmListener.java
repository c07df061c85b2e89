/*
 * Handles the confirm click of an account-switch dialog by closing the dialog, dropping the
 * wrapper's login state and starting login again.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class AccountSwitchConfirmListener implements DialogInterface.OnClickListener {

    final SPlatformWrapper wrapper;

    AccountSwitchConfirmListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss(); // 释放dialog
        // The state is cleared before doLogin so that the new login starts from logged out.
        wrapper.clearLoginState(); // 未登录状态
        wrapper.doLogin(); // 切换需要从登录流程重新开始
        Toast.makeText(wrapper.getActivity(), "切换账号成功，此时SDK会重新调起登录，游戏请返回登录前的页面", Toast.LENGTH_LONG).show();
    }

}
