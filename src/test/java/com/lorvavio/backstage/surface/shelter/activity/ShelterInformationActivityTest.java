package com.lorvavio.backstage.surface.shelter.activity;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GP5 the loft's profile (公棚资料): shows the loft's contact info and saves an edit; a new business phone
 * gets an SMS code, and a wrong code is refused before anything is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelterInformationActivityTest {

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
    public void savesTheContactInfoAndChecksThePhoneCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        user.shopname = "示例公棚";
        ServiceSettings.updatePrivacyShow(context, true, true); // privacy accepted, as at the launcher
        ServiceSettings.updatePrivacyAgree(context, true);
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterApplication.getInstance().saveCurrentUser(user);

        ShelterInformationActivity screen = Robolectric.buildActivity(ShelterInformationActivity.class,
                ShelterInformationActivity.createIntent(context, 0)).setup().get();
        EditText tel = screen.findViewById(R.id.uInfo_tel);
        await(() -> "020-80234567".equals(tel.getText().toString()));

        screen.findViewById(R.id.uInfo_btn2).performClick();
        tel.setText("020-80000000");
        screen.findViewById(R.id.userinfo_publish).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("020-80000000", BackendServer.last("gdgp/ziliao/save_lianxi.asp").params.get("tel"));

        screen.findViewById(R.id.uInfo_btn3).performClick();
        ((EditText) screen.findViewById(R.id.uInfo_lxr_tel_new)).setText("13800000199");
        screen.findViewById(R.id.uInfo_getyzm).performClick();
        await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000199", BackendServer.last("gdgp/ziliao/send_telyzm_zt.asp").params.get("tel"));
        ((EditText) screen.findViewById(R.id.uInfo_yzm)).setText("0000");
        screen.findViewById(R.id.userinfo_publish).performClick();
        assertEquals("输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gdgp/ziliao/yewuphone.asp"));
    }
}
