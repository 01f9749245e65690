package com.lorvavio.backstage.surface.association.activity;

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
 * XH5 the association's profile (协会资料), opened from the home grid as UserMaterialActivity.createIntent(context, 3).
 */
@RunWith(RobolectricTestRunner.class)
public class UserMaterialActivityTest {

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
    public void showsTheContactInfoAndSavesAnEdit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 104;
        user.name = "xhdemo";
        user.shopname = "示例协会";
        // AMap search 9.x refuses to start before the user's privacy consent, which the app never records (see README)
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
        MasterPreferencesUtils.getInstance(context).setPlatform(3);
        MasterApplication.getInstance().saveCurrentUser(user);

        UserMaterialActivity screen = Robolectric.buildActivity(UserMaterialActivity.class,
                UserMaterialActivity.createIntent(context, 3)).setup().get();
        EditText tel = screen.findViewById(R.id.uInfo_tel);
        await(() -> "020-81234567".equals(tel.getText().toString()));
        assertEquals("示例协会", ((EditText) screen.findViewById(R.id.uInfo_name)).getText().toString());

        screen.findViewById(R.id.uInfo_btn2).performClick();
        tel.setText("020-80000000");
        screen.findViewById(R.id.userinfo_publish).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("020-80000000", BackendServer.last("xh/ziliao/save_lianxi.asp").params.get("tel"));
        assertEquals("104", BackendServer.last("xh/ziliao/save_lianxi.asp").params.get("ad_id"));
    }
}
