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

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GY12 spend-reduction vouchers: a voucher without a count gets the form's message; a full one is sent and the form closes. */
@RunWith(RobolectricTestRunner.class)
public class GYFgqAddActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void sendsAVoucher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 103;
        user.bindname = "gydemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(2);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(2, user);

        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GYFgqAddActivity form = Robolectric.buildActivity(GYFgqAddActivity.class,
                GYFgqAddActivity.createIntent(caller)).setup().get();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入券总数量", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/pro_fgqop.asp"));

        ((EditText) form.findViewById(R.id.et_count)).setText("100");
        ((EditText) form.findViewById(R.id.et_limit_count)).setText("1");
        ((EditText) form.findViewById(R.id.et_reduce)).setText("200");
        form.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 500 && !form.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("100", BackendServer.last("gy/pro_fgqop.asp").params.get("q_allcount"));
        assertTrue(form.isFinishing());
    }
}
