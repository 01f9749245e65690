/*
 * Checks the withdraw log, first opened directly for the shelter account, then reached after a
 * business account files a withdrawal. The second test follows the money through the screens.
 * WithdrawActivity loads the account's bank number and the bank list, sends the amount and starts
 * the log. The log's row opens a detail with the paid and charged amounts. TransactionActivity,
 * built separately, must then list the withdrawal with the balance left.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;

import com.lorvavio.backstage.JobTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.Withdraw;
import com.lorvavio.backstage.surface.shelter.activity.TransactionActivity;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Withdraw log as the withdraw screen opens it for the shelter: the shop's withdraw requests from the stand-in;
 * a business account's request is listed with its bank, its detail shows what is paid out and the charges, and it
 * heads the account's transactions with the balance left.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawLoggerActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        return loggedIn(0, user(101, 5101, "gpdemo"));
    }

    @Test
    public void logListsTheShopsWithdrawRequests() throws Exception {
        Context context = loggedIn();
        WithdrawLoggerActivity screen = Robolectric.buildActivity(WithdrawLoggerActivity.class,
                WithdrawLoggerActivity.createIntent(context, 0)).setup().get();
        ListView rows = screen.findViewById(R.id.lvBaseList);
        // Headers and footers are taken off the adapter count, so the wait ends only when exactly
        // one data row is listed.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        // The log is requested with ad_id 101, the id of the logged-in user.
        assertEquals("101", BackendServer.last("gdgp/pgw_shop/getmoney_log.asp").params.get("ad_id"));
        // The item is read at the first position past the headers and cast to Withdraw.
        assertEquals("W961", ((Withdraw) rows.getAdapter().getItem(rows.getHeaderViewsCount())).myID);
    }

    @Test
    public void businessWithdrawIsLoggedWithItsBank() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        // as the business hub's 提现管理 opens it: the account's bank, the banks to pick from
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class,
                WithdrawActivity.createIntent(context, 2, true)).setup().get();
        EditText account = screen.findViewById(R.id.wd_khzh);
        // The wait covers both the filled account number and a recorded bank list request before
        // the amount is entered.
        await(() -> "6216000000000001".equals(account.getText().toString()) && BackendServer.last("gy/bank.asp") != null);
        ((EditText) screen.findViewById(R.id.wd_txje)).setText("10");
        screen.findViewById(R.id.wd_wytx).performClick();
        await(screen::isFinishing);
        // The amount typed, 10, is sent as getmoney unchanged.
        assertEquals("10", BackendServer.last("gy/getmoney.asp").params.get("getmoney"));

        WithdrawLoggerActivity log = next(screen, WithdrawLoggerActivity.class);
        await(() -> shows(log, "中国银行(6216000000000001)"));
        ListView rows = log.findViewById(R.id.lvBaseList);
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        WithdrawDetailActivity detail = next(log, WithdrawDetailActivity.class);
        assertEquals("9.9元", ((TextView) detail.findViewById(R.id.wd_ydje)).getText().toString());
        // For a withdrawal of 10 the detail shows 9.9 paid and 0.1 charged, which add back to the
        // amount asked.
        assertEquals("0.1元", ((TextView) detail.findViewById(R.id.wd_szje)).getText().toString());
        assertEquals("天河支行", ((TextView) detail.findViewById(R.id.wd_yhwd)).getText().toString());

        TransactionActivity transactions = Robolectric.buildActivity(TransactionActivity.class,
                TransactionActivity.createIntent(context)).setup().get();
        // The transactions screen is opened on its own intent and must list the withdrawal
        // together with the balance left.
        await(() -> shows(transactions, "提现") && shows(transactions, "余额：156.5"));
    }
}
