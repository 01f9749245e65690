/*
 * Robolectric tests of auction orders for shops on several platforms, all against BackendServer.
 * orders opens AuctionOrderManageActivity on one tab, and shownList and titles read the current
 * tab's fragment list, so the tests can check which orders a state holds. The tests ship a paid
 * order from its detail, rate a done order, open the buyer's note and the shop's own note from a
 * row, close an on-site order with the buyer's pick-up code, and check that a resumed detail drops
 * pick-up after shipping. After each change a fresh screen is built, so the checks read state kept
 * by the server rather than state held on screen.
 */
package com.lorvavio.backstage.surface.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.exhibition.activity.NoticeBuyerActivity;
import com.lorvavio.backstage.surface.exhibition.activity.NoticeOrderActivity;
import com.lorvavio.backstage.surface.exhibition.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.exhibition.activity.OrderEvaluationActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ShippingActivity;
import com.lorvavio.backstage.surface.exhibition.activity.UserInfoActivity;
import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;
import com.lorvavio.backstage.surface.shelter.activity.OrderObtainGoodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Auction orders: the orders by state, an order shipped, a done order evaluated, the buyer's note, the shop's note;
 * an on-site order picked up with the buyer's code.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionOrderManageActivityTest extends JobTests {

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity's layout lacks it.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of the tab the screen shows. */
    private static ListView shownList(AuctionOrderManageActivity activity) {
        // The fragment is found by the tag FragmentPagerAdapter gives the fragments it adds:
        // android:switcher:, the pager id, a colon and the position. This works only while the
        // pager's adapter tags fragments that way and the tab has created its view; otherwise the
        // lookup or getView dereference throws.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Fragment tab = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem());
        return tab.getView().findViewById(R.id.lvBaseList);
    }

    /** The orders the shown tab lists. */
    private static List<String> titles(AuctionOrderManageActivity activity) {
        // Only ActionOrder items are collected, so headers, footers or other rows never appear.
        // With no adapter yet, the list comes back empty and an await on it simply stays false
        // until the tab loads.
        List<String> titles = new ArrayList<>();
        ListView list = shownList(activity);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ActionOrder) {
                titles.add(((ActionOrder) list.getAdapter().getItem(i)).title);
            }
        }
        return titles;
    }

    /** The auction orders as AuctionManageActivity's state counters open them, on this tab. */
    private static AuctionOrderManageActivity orders(Context context, int column) {
        // createIntent gets 0L, the tab column, an empty string and 0. Column 3 is the 待发货 tab, 4
        // is the tab that lists the order once shipped, and 0 is 全部. visible() attaches the
        // window, so the pager lays out its current tab.
        return Robolectric.buildActivity(AuctionOrderManageActivity.class,
                AuctionOrderManageActivity.createIntent(context, 0L, column, "", 0)).setup().visible().get();
    }

    @Test
    public void ordersAreShippedEvaluatedAndShowTheBuyersNote() throws Exception {
        // This user's ids and names match the shop that owns orders 5001 and 5002 on platform 0.
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.name = "gpdemo";
        user.bindname = "gpdemo";
        Context context = loggedIn(0, user);

        // 待发货: the paid order; its detail ships it with a logistics note
        AuctionOrderManageActivity toShip = orders(context, 3);
        // Equality with a one-item list means the tab holds exactly the paid order and nothing
        // else.
        await(() -> titles(toShip).equals(Arrays.asList("春季拍卖1号")));
        ListView rows = shownList(toShip);
        // The position skips the header views, so the click lands on the first order.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // getNextStartedActivity removes the queued intent, and sid 5001 identifies the order
        // 春季拍卖1号, which the last test opens directly by the same id.
        Intent intent = shadowOf(toShip).getNextStartedActivity();
        assertEquals(5001, intent.getLongExtra("sid", 0));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        await(() -> "春季拍卖1号".equals(text(detail, R.id.odetail_title)));
        // The ship button has to be shown for a paid order before it is clicked.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.odetail_fh).getVisibility());
        detail.findViewById(R.id.odetail_fh).performClick();
        Intent ship = started(detail, ShippingActivity.class);
        ShippingActivity shipping = Robolectric.buildActivity(ShippingActivity.class, ship).setup().get();
        ((EditText) shipping.findViewById(R.id.ed_wuliu)).setText("顺丰 SF1234567");
        shipping.findViewById(R.id.ed_sure).performClick();
        // Shipping asks for confirmation. After confirm() the screen finishes with RESULT_OK,
        // which is what the detail gets back.
        confirm();
        await(shipping::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shipping).getResultCode());
        // A fresh screen on tab 4 must list the same order, which shows the shipped state was
        // stored by the server.
        AuctionOrderManageActivity shipped = orders(context, 4);
        await(() -> titles(shipped).equals(Arrays.asList("春季拍卖1号")));

        // 交易成功: the shop rates the buyer; the detail then shows it and offers no more rating
        OrderDetailActivity done = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.createIntent(context, 5002, 0)).setup().get();
        // Order 5002 is opened directly on platform 0 as a done order that the shop has not rated
        // yet.
        await(() -> "春季拍卖2号".equals(text(done, R.id.odetail_title)));
        assertEquals(View.VISIBLE, done.findViewById(R.id.odetail_eval).getVisibility());
        done.findViewById(R.id.odetail_eval).performClick();
        Intent rate = started(done, OrderEvaluationActivity.class);
        OrderEvaluationActivity evaluation = Robolectric.buildActivity(OrderEvaluationActivity.class, rate).setup().get();
        // rbutton1 is the first rating choice; the text sent for it is checked as mymessage below.
        evaluation.findViewById(R.id.rbutton1).performClick();
        evaluation.findViewById(R.id.send).performClick();
        await(evaluation::isFinishing);
        // mymessage has to be 好评！ for the first rating choice.
        assertEquals("好评！", BackendServer.last("gdgp/pgw_shop/pgw_gradeaction.asp").params.get("mymessage"));
        OrderDetailActivity rated = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.createIntent(context, 5002, 0)).setup().get();
        // A fresh detail shows the rating and hides odetail_eval, so a done order can be rated
        // only once.
        await(() -> "卖家评价：好评".equals(text(rated, R.id.odetail_pg_count2)));
        assertEquals(View.GONE, rated.findViewById(R.id.odetail_eval).getVisibility());

        // 全部: the buyer's note opens from the order's row
        AuctionOrderManageActivity all = orders(context, 0);
        // The 全部 tab has to list both orders, 5001 and 5002.
        await(() -> titles(all).size() == 2);
        ListView list = shownList(all);
        // The row is found by title, since the order of the two in 全部 is not asserted; the header
        // count turns the index into a ListView position. For example, with no headers and the
        // order second, row is 1.
        int row = list.getHeaderViewsCount() + titles(all).indexOf("春季拍卖1号");
        // getView builds a detached row from the adapter, so clicking one of its child views
        // reaches the listener the adapter attached without the row being laid out in the list.
        list.getAdapter().getView(row, null, list).findViewById(R.id.item_order_message).performClick();
        Intent note = started(all, NoticeBuyerActivity.class);
        NoticeBuyerActivity buyer = Robolectric.buildActivity(NoticeBuyerActivity.class, note).setup().get();
        // The buyer's name and address must come from this order's data.
        assertEquals("买家：buyer1", text(buyer, R.id.order_buyer_name));
        assertEquals("天河路3号", text(buyer, R.id.order_buyer_message));

        // the shop's own note and flag on the order are kept by the server
        list.getAdapter().getView(row, null, list).findViewById(R.id.layout_order_flag).performClick();
        // The started intent is built directly, without started(), so the class is checked only by
        // NoticeOrderActivity accepting it.
        Intent flag = shadowOf(all).getNextStartedActivity();
        NoticeOrderActivity memo = Robolectric.buildActivity(NoticeOrderActivity.class, flag).setup().get();
        // The red flag is picked and the looper idled before typing, so the click's effects settle
        // first; the flag goes out as sell_m_flag 1.
        memo.findViewById(R.id.flag_red_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) memo.findViewById(R.id.order_notice_editor)).setText("已联系买家");
        memo.findViewById(R.id.order_notice_submit).performClick();
        await(memo::isFinishing);
        assertEquals("1", BackendServer.last("zt/pgw_shop/order_beizhu.asp").params.get("sell_m_flag"));
        // The memo and the flag are read from a new screen's adapter, so they must have come back
        // from the server, not from the memo screen.
        AuctionOrderManageActivity noted = orders(context, 0);
        await(() -> titles(noted).size() == 2);
        ListView notedList = shownList(noted);
        ActionOrder order = (ActionOrder) notedList.getAdapter().getItem(
                notedList.getHeaderViewsCount() + titles(noted).indexOf("春季拍卖1号"));
        assertEquals("已联系买家", order.sell_memo);
        assertEquals(1, order.sell_m_flag);
    }

    @Test
    public void anOnSiteOrderIsPickedUpWithTheBuyersCode() throws Exception {
        // An order on platform 3, checked through the pick-up flow rather than shipping.
        Context context = loggedIn(3, user(104, 5104, "xhdemo"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.createIntent(context, 5104, 3)).setup().get();
        await(() -> "协会拍品1号".equals(text(detail, R.id.odetail_title)));
        detail.findViewById(R.id.order_obtain_good).performClick();
        Intent intent = started(detail, OrderObtainGoodActivity.class);
        OrderObtainGoodActivity pickUp = Robolectric.buildActivity(OrderObtainGoodActivity.class, intent).setup().get();
        // order_obtain_number shows 5104, the order id passed to createIntent, once the screen has
        // loaded.
        await(() -> "5104".equals(text(pickUp, R.id.order_obtain_number)));

        // a code other than the one the buyer was sent is refused; the buyer's closes the order
        ((EditText) pickUp.findViewById(R.id.order_obtain_editor)).setText("123456");
        pickUp.findViewById(R.id.order_obtain_submit).performClick();
        // A wrong code must give the toast 验证码错误 and leave the screen open for another try.
        awaitToast("验证码错误");
        ((EditText) pickUp.findViewById(R.id.order_obtain_editor)).setText("381104");
        // 381104 is the code the buyer was sent; accepting it finishes the screen.
        pickUp.findViewById(R.id.order_obtain_submit).performClick();
        await(pickUp::isFinishing);
        // Reopened with the same intent, the screen shows the used code in order_obtain_hint, and
        // a fresh detail then reads 交易成功.
        OrderObtainGoodActivity done = Robolectric.buildActivity(OrderObtainGoodActivity.class, intent).setup().get();
        await(() -> "381104".equals(text(done, R.id.order_obtain_hint)));
        OrderDetailActivity closed = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.createIntent(context, 5104, 3)).setup().get();
        await(() -> "交易成功".equals(text(closed, R.id.odetail_st)));
    }

    /** Shipped from its detail, the order's detail, shown again, offers no more pick-up. */
    @Test
    public void aShippedOrderOffersNoMorePickUp() throws Exception {
        // The controller is kept so this same detail can be paused and resumed; a new activity
        // would not show whether the open screen refreshes itself.
        Context context = loggedIn(1, user(102, 5102, "ztdemo"));
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.createIntent(context, 5102, 1)).setup();
        OrderDetailActivity detail = controller.get();
        await(() -> "待发货".equals(text(detail, R.id.odetail_st)));
        // Before shipping, a 待发货 order on platform 1 still offers pick-up.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_obtain_good).getVisibility());
        detail.findViewById(R.id.odetail_fh).performClick();
        ShippingActivity shipping = Robolectric.buildActivity(ShippingActivity.class,
                started(detail, ShippingActivity.class)).setup().get();
        ((EditText) shipping.findViewById(R.id.ed_wuliu)).setText("顺丰 SF1234567");
        shipping.findViewById(R.id.ed_sure).performClick();
        confirm();
        await(shipping::isFinishing);

        // pause and then resume is the lifecycle the detail goes through when it comes back from
        // ShippingActivity; 已发货 must appear on the same instance after it.
        controller.pause().resume();
        await(() -> "已发货".equals(text(detail, R.id.odetail_st)));
        // Once shipped, the pick-up button is gone, so an order cannot be both shipped and picked
        // up.
        assertEquals(View.GONE, detail.findViewById(R.id.order_obtain_good).getVisibility());
    }

    @Test
    public void theBuyersInfoShowsTheOrdersRemark() throws Exception {
        // The same shop and order 5001 as the first test, here for the buyer's profile.
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.createIntent(context, 5001, 0)).setup().get();
        await(() -> "春季拍卖1号".equals(text(detail, R.id.odetail_title)));
        // Clicking the buyer's name must open UserInfoActivity, whose remark line then shows the
        // note left on the order.
        detail.findViewById(R.id.odetail_name).performClick();
        UserInfoActivity buyer = next(detail, UserInfoActivity.class);
        assertEquals("备注：请尽快发货", text(buyer, R.id.uinfo_beizhu));
    }
}
