package com.lorvavio.backstage.wxapi;

import android.content.Context;
import android.os.Looper;
import android.view.View;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C6 pay screen, opened as the shelter home opens it for a renewal: the balance covers the order,
 * so it is paid from the balance through the server; the WeChat Pay step ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private static final String PAY = "admin/mypay.asp";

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
    public void paysFromBalanceThroughServerAndWeChatPayStaysUnpaid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);

        String order = "ad_id=101&dengji=2&act=addservice&dengjiold=1";
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class,
                WXPayEntryActivity.createIntent(context, "8", "100", order, 120.5, true, "none")).setup().get();
        View balancePay = screen.findViewById(R.id.wxpay_balance_pay);
        assertEquals(View.VISIBLE, balancePay.getVisibility());

        screen.findViewById(R.id.wxpay_wechat_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        balancePay.performClick();
        await(() -> BackendServer.last(PAY) != null && screen.isFinishing());
        assertEquals("8", BackendServer.last(PAY).params.get("s_tp"));
        assertEquals(order, BackendServer.last(PAY).params.get("orderid"));
        assertEquals("101", BackendServer.last(PAY).params.get("us_id"));
    }
}
