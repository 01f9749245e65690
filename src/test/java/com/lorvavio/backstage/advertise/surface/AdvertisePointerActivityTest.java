/*
 * Drives the ad points screen and its log against BackendServer with the shelter account gpdemo
 * logged in, checking both the screens and the requests the server recorded. firstRow and tab read
 * the log's pages without failing while they load, so await can poll them. The first test goes
 * from the log to a purchase too large for the balance, which opens the pay screen, and then to
 * one that fits, which it follows to the log and the balance. The second test checks the price
 * that the chosen amount sets.
 */
package com.lorvavio.backstage.advertise.surface;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.activity.BalanceActivity;
import com.lorvavio.backstage.surface.shelter.activity.TransactionActivity;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ad points, opened as the shelter home opens it: the log lists the stand-in's point movements, the points spent on
 * the tab of what they bought; buying with too low a balance ends at the pay screen, one within it is logged under its
 * own number and heads the account's transactions with the balance left, and the price follows the amount picked.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisePointerActivityTest extends JobTests {

    /** The first row's description in the log's first page, or "" while it is empty. */
    private static String firstRow(PointerLoggerActivity logger) {
        // Each step may be null while the list isn't inflated or filled yet, which gives ""
        // instead of an exception.
        RecyclerView list = logger.findViewById(R.id.recyclerView);
        View row = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
        TextView describe = row == null ? null : row.findViewById(R.id.item_pointer_logger_describe);
        return describe == null ? "" : describe.getText().toString();
    }

    /** The page of the log's tab (0 the points bought), or an empty view while it has none. */
    private static View tab(PointerLoggerActivity logger, int type) {
        for (Fragment page : logger.getSupportFragmentManager().getFragments()) {
            // Pages that don't have a view yet are passed over; a tab's number is its loggerType
            // argument.
            if (page.getView() != null && page.getArguments().getInt("loggerType") == type) {
                return page.getView();
            }
        }
        // A fresh empty view holds no text, so shows stays false on it until the page exists.
        return new View(logger);
    }

    @Test
    public void logListsRowsAndLowBalanceBuyOpensPayScreen() throws Exception {
        // Platform 0, account id 101 and bound id 5101; 101 is the ad_id that the log request
        // carries.
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        AdvertisePointerActivity screen = Robolectric.buildActivity(AdvertisePointerActivity.class,
                AdvertisePointerActivity.createIntent(context, 100, 10)).setup().get();

        click(screen, R.id.common_header_option_tv);
        PointerLoggerActivity logger = next(screen, PointerLoggerActivity.class);
        await(() -> firstRow(logger).equals("说明：充值广告点"));
        // The log request names the account by its id.
        assertEquals("101", BackendServer.last("gdgp/pointLog/sy_addlog.asp").params.get("ad_id"));
        // each spending tab lists what its points bought, and only that
        await(() -> shows(tab(logger, 1), "首页推荐") && shows(tab(logger, 2), "新闻置顶") && shows(tab(logger, 3), "公告置顶"));
        // Each tab's text is absent from the other tabs, which shows the tabs don't all list the
        // same rows.
        assertTrue(!shows(tab(logger, 1), "新闻置顶") && !shows(tab(logger, 2), "公告置顶") && !shows(tab(logger, 3), "首页推荐"));

        // The second count button; the action request checked below shows it buys 20 points.
        screen.findViewById(R.id.adp_num2).performClick();
        screen.findViewById(R.id.adp_buy).performClick();
        confirm();
        // The server answers off the main thread, hence the wait until a start is queued; peek
        // leaves the intent for started to take.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("20", BackendServer.last("gdgp/point/action.asp").params.get("pl_number"));
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class,
                started(screen, WXPayEntryActivity.class)).setup().get();
        click(payScreen, R.id.wxpay_wechat_pay);
        // Tapping WeChat pay leaves the pay screen open.
        assertTrue(!payScreen.isFinishing());

        // 10 points (100) are within the balance: bought, they are added and logged first
        screen.findViewById(R.id.adp_num1).performClick();
        // adp_num1 is the 10-point button. On this path the screen finishes, unlike the pay-screen
        // path above.
        screen.findViewById(R.id.adp_buy).performClick();
        confirm();
        await(screen::isFinishing);
        // Built again with 110 where the first screen had 100, the 10 bought now added.
        AdvertisePointerActivity again = Robolectric.buildActivity(AdvertisePointerActivity.class,
                AdvertisePointerActivity.createIntent(context, 110, 10)).setup().get();
        click(again, R.id.common_header_option_tv);
        PointerLoggerActivity log = next(again, PointerLoggerActivity.class);
        await(() -> firstRow(log).equals("说明：购买广告点"));
        RecyclerView rows = log.findViewById(R.id.recyclerView);
        // 923 is the number the server gave to this purchase's log row.
        assertEquals("923", ((TextView) rows.getChildAt(0).findViewById(R.id.item_pointer_logger_number)).getText().toString());

        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, BalanceActivity.createIntent(context)).setup().get();
        // 20.5 is the balance the server reports after the 100 was paid; the transactions screen
        // must show the same figure.
        await(() -> "20.5".contentEquals(((TextView) balance.findViewById(R.id.balance_count)).getText()));
        balance.findViewById(R.id.balance_logger).performClick();
        TransactionActivity transactions = next(balance, TransactionActivity.class);
        await(() -> shows(transactions, "支出  -100") && shows(transactions, "余额：20.5"));
    }

    @Test
    public void ownAmountSetsThePriceAndNoAmountIsRefused() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        AdvertisePointerActivity screen = Robolectric.buildActivity(AdvertisePointerActivity.class,
                AdvertisePointerActivity.createIntent(context, 100, 10)).setup().get();
        TextView price = screen.findViewById(R.id.adp_price);
        // Before any choice the price reads 100. Tapping the editable amount adp_num4 sets the
        // price to 0.
        assertEquals("100", price.getText().toString());
        screen.findViewById(R.id.adp_num4).performClick();
        assertEquals("0", price.getText().toString());
        screen.findViewById(R.id.adp_buy).performClick();
        // With no amount chosen, buying shows this toast.
        assertEquals("请选择需要购买的数量", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.adp_num4)).setText("3");
        // Typing 3 gives a price of 30, so with this intent's values each point costs 10.
        assertEquals("30", price.getText().toString());
    }
}
