/*
 * Covers the coupon screen's three lists and the forms its add dialog opens. Each form is filled,
 * sent through submit, and then the list's RecyclerView counts or texts are awaited. Requests are
 * read from BackendServer.last. Rows are reached through row, which lays the RecyclerView out by
 * hand because the screen is never laid out. The first test's steps build on each other: counts
 * such as 2 coupons and 2 red packets hold only after the earlier creations.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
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
 * Coupons and red packets, opened as the hub's 优惠券红包 item opens it: the three lists; a coupon
 * without a count gets the form's message; a coupon of the face value picked, a red packet and a
 * spend-reduction voucher each come back in their list (the coupon and voucher with their 满…元可用 condition);
 * a directed coupon shows among the gift records; a row's 修改 comes back on reopening, its 隐藏 flips it and a
 * red packet's 删除 takes it out; a coupon is sent with the claim and display choices made on its form.
 */
@RunWith(RobolectricTestRunner.class)
public class GYCouponListActivityTest extends JobTests {

    /**
     * Item count of the RecyclerView with the given id.
     */
    private static int rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** Picks the option of the add dialog by its word and returns the form it opens. */
    private static <T extends Activity> T add(GYCouponListActivity list, String option, Class<T> form) {
        click(list, R.id.img_add);
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, option).getParent()).performClick();
        return next(list, form);
    }

    /** The first row of the list. */
    private static View row(Activity screen, int list) {
        // A RecyclerView has no view holders until it is measured and laid out. Measuring at 0,0
        // and laying out at 480 by 4000 gives position 0 a holder; otherwise
        // findViewHolderForAdapterPosition would return null.
        RecyclerView rows = screen.findViewById(list);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the action of the first row of the list by its word. */
    private static void action(Activity screen, int list, String word) {
        ((View) find(row(screen, list), TextView.class, word).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the form and returns once it is finishing, when its request has been recorded.
     */
    private static void submit(Activity form) throws InterruptedException {
        form.findViewById(R.id.btn_submit).performClick();
        await(form::isFinishing);
    }

    @Test
    public void createsEachKindAndListsIt() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        GYCouponListActivity list = Robolectric.buildActivity(GYCouponListActivity.class,
                GYCouponListActivity.createIntent(context)).setup().visible().get();
        // Start state: one coupon, one red packet, and the spend-reduction list empty with its
        // empty layout visible.
        await(() -> rows(list, R.id.list_coupton) == 1 && rows(list, R.id.list_red) == 1
                && list.findViewById(R.id.layout_empty_fgq).getVisibility() == View.VISIBLE);
        // The list's load sends the user's id 103 as ad_id.
        assertEquals("ad_id=103", "ad_id=" + BackendServer.last("gy/pro_cxyhqhb.asp").params.get("ad_id"));

        GYCouptonAddActivity coupon = add(list, "发优惠券", GYCouptonAddActivity.class);
        coupon.findViewById(R.id.btn_submit).performClick();
        // A coupon without a total count is refused by toast before any pro_yhqop.asp request.
        assertEquals("请输入券总数量", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/pro_yhqop.asp"));
        ((EditText) coupon.findViewById(R.id.et_count)).setText("50");
        ((EditText) coupon.findViewById(R.id.et_limit_count)).setText("2");
        ((EditText) coupon.findViewById(R.id.et_reduce)).setText("80");
        ((View) find(coupon.getWindow().getDecorView(), TextView.class, "面值").getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Item 2 of the 面值 dialog is sent as q_value 10; the new coupon shows its 满80元可用 condition
        // from et_reduce 80.
        submit(coupon);
        await(() -> rows(list, R.id.list_coupton) == 2 && shows(list.findViewById(R.id.list_coupton), "满80元可用"));
        assertEquals("10", BackendServer.last("gy/pro_yhqop.asp").params.get("q_value"));

        GYCouptonRedAddActivity red = add(list, "发红包", GYCouptonRedAddActivity.class);
        ((EditText) red.findViewById(R.id.et_count)).setText("20");
        ((EditText) red.findViewById(R.id.et_limit_count)).setText("1");
        submit(red);
        await(() -> rows(list, R.id.list_red) == 2);

        // The first spend-reduction voucher fills list_fgq and must hide the empty layout.
        GYFgqAddActivity fgq = add(list, "减满券", GYFgqAddActivity.class);
        ((EditText) fgq.findViewById(R.id.et_count)).setText("30");
        ((EditText) fgq.findViewById(R.id.et_limit_count)).setText("1");
        ((EditText) fgq.findViewById(R.id.et_reduce)).setText("200");
        submit(fgq);
        await(() -> rows(list, R.id.list_fgq) == 1 && shows(list.findViewById(R.id.list_fgq), "满200元可用"));
        assertEquals(View.GONE, list.findViewById(R.id.layout_empty_fgq).getVisibility());

        GYCouptonGiveActivity give = add(list, "定向发券", GYCouptonGiveActivity.class);
        ((EditText) give.findViewById(R.id.et_name)).setText("buyer07");
        ((EditText) give.findViewById(R.id.tv_count)).setText("2");
        ((EditText) give.findViewById(R.id.et_reduce)).setText("60");
        // The directed coupon is checked only through the records screen opened from 领取记录.
        submit(give);
        ((View) find(list.getWindow().getDecorView(), TextView.class, "领取记录").getParent()).performClick();
        GYCouptonRecordActivity records = next(list, GYCouptonRecordActivity.class);
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> shows(records, "buyer07"));
        // The third records tab asks pro_yhqlog.asp with ty 3, while the records screen opens on
        // ty 1.
        assertEquals("3", BackendServer.last("gy/pro_yhqlog.asp").params.get("ty"));

        action(list, R.id.list_coupton, "修改");
        GYCouptonAddActivity edit = next(list, GYCouptonAddActivity.class);
        ((EditText) edit.findViewById(R.id.et_count)).setText("60");
        submit(edit);
        // The edited total is sent as q_allcount.
        assertEquals("60", BackendServer.last("gy/pro_yhqop.asp").params.get("q_allcount"));
        // A fresh screen shows the counts built up above, and its 修改 form must hold the edited
        // total of 60.
        GYCouponListActivity again = Robolectric.buildActivity(GYCouponListActivity.class,
                GYCouponListActivity.createIntent(context)).setup().visible().get();
        await(() -> rows(again, R.id.list_coupton) == 2 && rows(again, R.id.list_red) == 2);
        action(again, R.id.list_coupton, "修改");
        assertEquals("60", ((EditText) next(again, GYCouptonAddActivity.class).findViewById(R.id.et_count)).getText().toString());

        // The hide action's label differs by state, so it is read from tv_hidden first. The label
        // must change after the tap, and the request sends act h.
        String shown = ((TextView) row(again, R.id.list_coupton).findViewById(R.id.tv_hidden)).getText().toString();
        action(again, R.id.list_coupton, shown);
        await(() -> !shown.contentEquals(((TextView) row(again, R.id.list_coupton).findViewById(R.id.tv_hidden)).getText()));
        assertEquals("h", BackendServer.last("gy/pro_yhqop.asp").params.get("act"));
        // Deleting a red packet needs confirm; the list drops back to one row and pro_hbop.asp
        // sends act d.
        action(again, R.id.list_red, "删除");
        confirm();
        await(() -> rows(again, R.id.list_red) == 1);
        assertEquals("d", BackendServer.last("gy/pro_hbop.asp").params.get("act"));
    }

    /**
     * The claim and display radio buttons on the coupon form map to two request fields.
     */
    @Test
    public void aCouponIsSentWithItsClaimAndDisplayChoices() throws Exception {
        Context context = loggedIn(2, user(104, 5104, "gyother"));
        GYCouponListActivity list = Robolectric.buildActivity(GYCouponListActivity.class,
                GYCouponListActivity.createIntent(context)).setup().visible().get();
        await(() -> BackendServer.last("gy/pro_cxyhqhb.asp") != null);
        GYCouptonAddActivity coupon = add(list, "发优惠券", GYCouptonAddActivity.class);
        ((EditText) coupon.findViewById(R.id.et_count)).setText("50");
        ((EditText) coupon.findViewById(R.id.et_limit_count)).setText("2");
        ((EditText) coupon.findViewById(R.id.et_reduce)).setText("80");
        // rb_get_false is sent as q_gongkai 0 and rb_show_true as q_hidden 1.
        coupon.findViewById(R.id.rb_get_false).performClick();
        coupon.findViewById(R.id.rb_show_true).performClick();
        submit(coupon);
        assertEquals("0", BackendServer.last("gy/pro_yhqop.asp").params.get("q_gongkai"));
        assertEquals("1", BackendServer.last("gy/pro_yhqop.asp").params.get("q_hidden"));
    }
}
