// Stand-in for JPush's JPushMessageReceiver (cn.jpush, not served; push host service): the receiver the app
// extends for pushed messages. No push server or JPush core runs here, so no broadcast carries a message;
// the callbacks are the hooks the app overrides.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Empty here, so no callback below ever runs; JPush's receiver hands its broadcasts on to
     * them.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
