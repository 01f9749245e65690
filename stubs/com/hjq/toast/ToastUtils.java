// Stand-in for hjq's Toast library (com.hjq.toast, not served): ToastUtils.show puts the text in an
// Android Toast on the main thread, using the application context handed in once by init(Application).
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private static Application application;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(final CharSequence text) {
        if (application == null || TextUtils.isEmpty(text)) {
            return;
        }
        HANDLER.post(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }
}
