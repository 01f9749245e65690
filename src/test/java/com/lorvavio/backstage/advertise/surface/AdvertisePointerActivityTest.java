package com.lorvavio.backstage.advertise.surface;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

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

/**
 * C5 ad points, opened as the shelter home opens it: the log lists the stand-in's point movements,
 * buying with too low a balance ends at the pay screen, and the price follows the amount picked.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisePointerActivityTest {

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

    /** The first row's description in the log's first page, or "" while it is empty. */
    private static String firstRow(PointerLoggerActivity logger) {
        RecyclerView list = logger.findViewById(R.id.recyclerView);
        View row = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
        TextView describe = row == null ? null : row.findViewById(R.id.item_pointer_logger_describe);
        return describe == null ? "" : describe.getText().toString();
    }

    @Test
    public void logListsRowsAndLowBalanceBuyOpensPayScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);

        AdvertisePointerActivity screen = Robolectric.buildActivity(AdvertisePointerActivity.class,
                AdvertisePointerActivity.createIntent(context, 100, 10)).setup().get();

        screen.findViewById(R.id.common_header_option_tv).performClick();
        Intent log = shadowOf(screen).getNextStartedActivity();
        PointerLoggerActivity logger = Robolectric.buildActivity(PointerLoggerActivity.class, log).setup().visible().get();
        await(() -> firstRow(logger).equals("说明：充值广告点"));
        assertEquals("101", BackendServer.last("gdgp/pointLog/sy_addlog.asp").params.get("ad_id"));

        screen.findViewById(R.id.adp_num2).performClick();
        screen.findViewById(R.id.adp_buy).performClick();
        Button sure = null;
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                sure = (Button) v;
            }
        }
        sure.performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("20", BackendServer.last("gdgp/point/action.asp").params.get("pl_number"));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        payScreen.findViewById(R.id.wxpay_wechat_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!payScreen.isFinishing());
    }

    @Test
    public void ownAmountSetsThePriceAndNoAmountIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);

        AdvertisePointerActivity screen = Robolectric.buildActivity(AdvertisePointerActivity.class,
                AdvertisePointerActivity.createIntent(context, 100, 10)).setup().get();
        TextView price = screen.findViewById(R.id.adp_price);
        assertEquals("100", price.getText().toString());
        screen.findViewById(R.id.adp_num4).performClick();
        assertEquals("0", price.getText().toString());
        screen.findViewById(R.id.adp_buy).performClick();
        assertEquals("请选择需要购买的数量", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.adp_num4)).setText("3");
        assertEquals("30", price.getText().toString());
    }
}
