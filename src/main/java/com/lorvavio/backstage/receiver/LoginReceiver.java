/*
 * Shows a "your account was logged in on another device" dialog on each broadcast it receives.
 */
package com.lorvavio.backstage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.widget.dialog.CustomDialog;

public class LoginReceiver extends BroadcastReceiver {

    public static final String ACTION_LOGIN_KICKED = "com.receiver.action.LOGIN_KICKED";

    @Override
    public void onReceive(final Context context, Intent intent) {
        new CustomDialog(context).setTitle("温馨提示")
                .setMessage("您的账号在其他设备登录")
                .setOnPositiveClick((dialog, which) -> dialog.dismiss())
                .setNegativeEnable(false)
                .show();
    }
}
