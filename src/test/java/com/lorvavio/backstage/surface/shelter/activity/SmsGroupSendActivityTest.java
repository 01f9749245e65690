package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C16: the SMS balance shows; sending without a group gets the code's message; a confirmed send reaches the server and opens the log. */
@RunWith(RobolectricTestRunner.class)
public class SmsGroupSendActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sendNeedsGroupThenConfirmedSendReachesServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);

        SmsGroupSendActivity screen = Robolectric.buildActivity(SmsGroupSendActivity.class,
                SmsGroupSendActivity.createIntent(context)).setup().get();
        TextView balance = screen.findViewById(R.id.tv_intro);
        await(() -> "120".contentEquals(balance.getText()));

        screen.findViewById(R.id.topbar_right).performClick();
        assertEquals("请选择群组", ShadowToast.getTextOfLatestToast());

        // a group picked on the contacts screen, and the text
        screen.findViewById(R.id.smsmsg_recipients).performClick();
        Intent groups = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(groups, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_ID", 31L).putExtra("RESULT_NAME", "一组").putExtra("RESULT_COUNT", 12));
        ((EditText) screen.findViewById(R.id.smsmsg_content)).setText("本周六集鸽");
        screen.findViewById(R.id.topbar_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        button(confirm.getWindow().getDecorView(), "确定").performClick();

        await(() -> BackendServer.last("gdgp/user/send.asp") != null);
        assertEquals("31", BackendServer.last("gdgp/user/send.asp").params.get("groupid"));
        assertEquals("本周六集鸽", BackendServer.last("gdgp/user/send.asp").params.get("SendMSG"));
        await(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && SmsHistoryActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
