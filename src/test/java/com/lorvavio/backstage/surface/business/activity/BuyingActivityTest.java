package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.ShelterInfo;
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
 * GY7 enable online buying, opened with the shop's info as the home opens it: turning buying on
 * without the agreement gets the screen's message; with a freight template picked from the
 * stand-in's templates the settings are saved.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyingActivityTest {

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
    public void buyingIsTurnedOnWithATemplate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 103;
        user.name = "gydemo";
        user.bindname = "gydemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(2);
        MasterApplication.getInstance().saveCurrentUser(user);
        ShelterInfo info = new ShelterInfo();
        info.fee_type = 0;
        info.fg_sell = 0;

        BuyingActivity buying = Robolectric.buildActivity(BuyingActivity.class, BuyingActivity.createIntent(context, info)).setup().get();
        buying.findViewById(R.id.gybuy_open).performClick();
        buying.findViewById(R.id.gybuying_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请阅读购买开通协议并勾选", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/buy_reg2.asp"));

        buying.findViewById(R.id.gybuying_choice2).performClick();
        RadioGroup templates = buying.findViewById(R.id.gybuying_choice2_layout);
        await(() -> templates.getCheckedRadioButtonId() == 0);
        assertEquals("默认运费", ((RadioButton) templates.getChildAt(0)).getText().toString());
        buying.findViewById(R.id.bo_ischoice).performClick();
        buying.findViewById(R.id.gybuying_option).performClick();
        await(buying::isFinishing);
        BackendServer.Request saved = BackendServer.last("gy/buy_reg2.asp");
        assertEquals("1", saved.params.get("fg_sell"));
        assertEquals("1", saved.params.get("fee_type"));
        assertEquals("3201", saved.params.get("tpl_fr_def"));
    }
}
