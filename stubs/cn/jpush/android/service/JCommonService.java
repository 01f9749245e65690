// Stand-in for JPush's JCommonService (cn.jpush, not served; push host service): the SDK's service, which the
// app subclasses; with no JPush core here it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
