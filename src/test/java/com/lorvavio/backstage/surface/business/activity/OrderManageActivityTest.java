package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SH1-SH3 shop orders, refunds and complaints of the pigeon business: each host opens on the tab its
 * caller asks for and lists the stand-in's rows; a refund's detail leads on to agreeing.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManageActivityTest {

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

    /** The pigeon business account gydemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 103;
        user.bindid = 5103;
        user.bindname = "gydemo";
        user.username = "gydemo";
        user.name = "gydemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(2);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(2, user);
        return context;
    }

    /** Whether a TextView under the view shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void ordersOpenOnTheAskedTab() throws Exception {
        Context context = loggedIn();
        OrderManageActivity screen = Robolectric.buildActivity(OrderManageActivity.class,
                OrderManageActivity.createIntent(context, 2)).setup().visible().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, screen.getColumnSelectIndex());
        await(() -> BackendServer.last("gy/order_manage.asp") != null);
        assertEquals("103", BackendServer.last("gy/order_manage.asp").params.get("ad_id"));
        View root = screen.getWindow().getDecorView();
        await(() -> shows(root, "订单号：88001"));
    }

    @Test
    public void refundsListAndDetailLeadsToAgreeing() throws Exception {
        Context context = loggedIn();
        RefundManageActivity screen = Robolectric.buildActivity(RefundManageActivity.class,
                RefundManageActivity.createIntent(context, 1, 2)).setup().visible().get();
        await(() -> BackendServer.last("gy/refund_list.asp") != null);
        assertEquals("0", BackendServer.last("gy/refund_list.asp").params.get("type"));
        await(() -> shows(screen.getWindow().getDecorView(), "退款ID：1211"));

        Refund refund = new Refund();
        refund.nid = 88002;
        refund.products = "赛鸽营养粉";
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class,
                RefundDetailActivity.createIntent(context, refund)).setup().get();
        assertTrue(((TextView) detail.findViewById(R.id.gy_refund_detail_info)).getText().toString().contains("88002"));
        detail.findViewById(R.id.gy_refund_detail_agree).performClick();
        Intent agree = shadowOf(detail).getNextStartedActivity();
        assertEquals(RefundAgreenActivity.class.getName(), agree.getComponent().getClassName());
        assertEquals(88002, ((Refund) agree.getSerializableExtra("gyOrder")).nid);
        assertEquals(2, agree.getIntExtra("type", -1));
    }

    @Test
    public void complaintsAreListed() throws Exception {
        Context context = loggedIn();
        ComplainManageActivity screen = Robolectric.buildActivity(ComplainManageActivity.class,
                ComplainManageActivity.createIntent(context, 0, 2)).setup().visible().get();
        await(() -> BackendServer.last("gy/rights_list.asp") != null);
        assertEquals("-404", BackendServer.last("gy/rights_list.asp").params.get("type"));
        await(() -> shows(screen.getWindow().getDecorView(), "投诉ID：1221"));
    }
}
