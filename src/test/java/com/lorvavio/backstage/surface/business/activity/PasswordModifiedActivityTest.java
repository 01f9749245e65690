package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P2 change password: a mismatched confirmation is refused by the screen; a valid change reaches the stand-in and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordModifiedActivityTest {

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

    @Test
    public void changesThePassword() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        user.username = "gpdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);

        // as ProfileFragment opens it
        PasswordModifiedActivity activity = Robolectric.buildActivity(PasswordModifiedActivity.class,
                PasswordModifiedActivity.createIntent(context)).setup().get();
        await(() -> BackendServer.last("getpassword/isthird_login.asp") != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.password_modified_origin)).setText("gp12345a");
        ((EditText) activity.findViewById(R.id.password_modified_lasted)).setText("gp54321b");
        ((EditText) activity.findViewById(R.id.password_modified_confirm)).setText("gp54321c");
        activity.findViewById(R.id.image_submit_button).performClick();
        assertEquals("两次输入密码不相同!", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("getpassword/edit_password.asp"));

        ((EditText) activity.findViewById(R.id.password_modified_confirm)).setText("gp54321b");
        activity.findViewById(R.id.image_submit_button).performClick();
        await(activity::isFinishing);
        BackendServer.Request request = BackendServer.last("getpassword/edit_password.asp");
        assertEquals("pwd_update", request.params.get("act"));
        assertEquals("gp54321b", request.params.get("password"));
        assertEquals("gp12345a", request.params.get("password_old"));
        assertEquals("5101", request.params.get("us_id"));
    }
}
