package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * GY12 coupons and red packets, opened as the hub's 优惠券红包 item opens it: the three lists; a coupon
 * without a count gets the form's message; a coupon, a red packet and a spend-reduction voucher each come
 * back in their list (the coupon and voucher with their 满…元可用 condition); a directed coupon shows among the gift records.
 */
@RunWith(RobolectricTestRunner.class)
public class GYCouponListActivityTest extends JobTests {

    private static int rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** Picks the option of the add dialog and returns the form it opens. */
    private static <T extends Activity> T add(GYCouponListActivity list, int option, Class<T> form) {
        click(list, R.id.img_add);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        return next(list, form);
    }

    private static void submit(Activity form) throws InterruptedException {
        form.findViewById(R.id.btn_submit).performClick();
        await(form::isFinishing);
    }

    @Test
    public void createsEachKindAndListsIt() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        GYCouponListActivity list = Robolectric.buildActivity(GYCouponListActivity.class,
                GYCouponListActivity.createIntent(context)).setup().visible().get();
        await(() -> rows(list, R.id.list_coupton) == 1 && rows(list, R.id.list_red) == 1
                && list.findViewById(R.id.layout_empty_fgq).getVisibility() == View.VISIBLE);
        assertEquals("ad_id=103", "ad_id=" + BackendServer.last("gy/pro_cxyhqhb.asp").params.get("ad_id"));

        GYCouptonAddActivity coupon = add(list, R.id.layout_add, GYCouptonAddActivity.class);
        coupon.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入券总数量", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/pro_yhqop.asp"));
        ((EditText) coupon.findViewById(R.id.et_count)).setText("50");
        ((EditText) coupon.findViewById(R.id.et_limit_count)).setText("2");
        ((EditText) coupon.findViewById(R.id.et_reduce)).setText("80");
        submit(coupon);
        await(() -> rows(list, R.id.list_coupton) == 2 && shows(list.findViewById(R.id.list_coupton), "满80元可用"));

        GYCouptonRedAddActivity red = add(list, R.id.layout_add_red, GYCouptonRedAddActivity.class);
        ((EditText) red.findViewById(R.id.et_count)).setText("20");
        ((EditText) red.findViewById(R.id.et_limit_count)).setText("1");
        submit(red);
        await(() -> rows(list, R.id.list_red) == 2);

        GYFgqAddActivity fgq = add(list, R.id.layout_add_fgq, GYFgqAddActivity.class);
        ((EditText) fgq.findViewById(R.id.et_count)).setText("30");
        ((EditText) fgq.findViewById(R.id.et_limit_count)).setText("1");
        ((EditText) fgq.findViewById(R.id.et_reduce)).setText("200");
        submit(fgq);
        await(() -> rows(list, R.id.list_fgq) == 1 && shows(list.findViewById(R.id.list_fgq), "满200元可用"));
        assertEquals(View.GONE, list.findViewById(R.id.layout_empty_fgq).getVisibility());

        GYCouptonGiveActivity give = add(list, R.id.layout_give, GYCouptonGiveActivity.class);
        ((EditText) give.findViewById(R.id.et_name)).setText("buyer07");
        ((EditText) give.findViewById(R.id.tv_count)).setText("2");
        ((EditText) give.findViewById(R.id.et_reduce)).setText("60");
        submit(give);
        ((View) find(list.getWindow().getDecorView(), TextView.class, "领取记录").getParent()).performClick();
        GYCouptonRecordActivity records = next(list, GYCouptonRecordActivity.class);
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> shows(records, "buyer07"));
        assertEquals("3", BackendServer.last("gy/pro_yhqlog.asp").params.get("ty"));
    }
}
