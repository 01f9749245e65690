package com.lorvavio.backstage.surface.clubhouse.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.amap.api.services.core.ServiceSettings;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JLB5 the club's profile (俱乐部资料), opened from the home grid as UserInfo2Activity.createIntent(context, 4).
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfo2ActivityTest {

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
    public void showsTheProfileAndRefusesAWrongSmsCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 105;
        user.name = "jlbdemo";
        user.shopname = "示例俱乐部";
        // AMap search 9.x refuses to start before the user's privacy consent, which the app never records (see README)
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
        MasterPreferencesUtils.getInstance(context).setPlatform(4);
        MasterApplication.getInstance().saveCurrentUser(user);

        UserInfo2Activity screen = Robolectric.buildActivity(UserInfo2Activity.class,
                UserInfo2Activity.createIntent(context, 4)).setup().get();
        EditText phone = screen.findViewById(R.id.uInfo_lxr_tel);
        await(() -> "13800000104".equals(phone.getText().toString()));

        screen.findViewById(R.id.uInfo_btn3).performClick();
        ((EditText) screen.findViewById(R.id.uInfo_lxr_tel_new)).setText("13900000009");
        screen.findViewById(R.id.uInfo_getyzm).performClick();
        await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000009", BackendServer.last("zt/info/send_telyzm_zt.asp").params.get("tel"));

        ((EditText) screen.findViewById(R.id.uInfo_yzm)).setText("0000");
        screen.findViewById(R.id.userinfo_publish).performClick();
        assertEquals("输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(null, BackendServer.last("jlb/ziliao/yewuphone.asp"));
    }
}
