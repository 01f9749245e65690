/*
 * Opens the balance screen for a logged-in account and checks three things: the shown balance, the
 * transaction log, and a top-up attempt. The log screen and the pay screen are each built from the
 * intent the balance screen actually started, so the extras they read come from that screen. A
 * second test logs in an account the server does not know, expects the server's reason as a toast,
 * and expects no balance to be shown.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Transaction;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Balance, opened as the shelter home opens it: the stand-in's balance shows, the transaction
 * log lists the account's rows (a top-up as income), and a top-up ends at the pay screen unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest extends JobTests {

    /**
     * Collects each Transaction's mdes in adapter order and skips any other item. The result is
     * empty while the list or its adapter is missing, so the waits simply retry.
     */
    private static List<String> descriptions(TransactionActivity activity) {
        List<String> shown = new ArrayList<>();
        ListView list = activity.findViewById(R.id.lvBaseList);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Transaction) {
                shown.add(((Transaction) list.getAdapter().getItem(i)).mdes);
            }
        }
        return shown;
    }

    @Test
    public void showsBalanceTransactionsAndTopUpStaysUnpaid() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        BalanceActivity screen = Robolectric.buildActivity(BalanceActivity.class,
                BalanceActivity.createIntent(context)).setup().get();
        TextView count = screen.findViewById(R.id.balance_count);
        // The balance text is filled in only after the request answers, so it is awaited rather
        // than read at once.
        await(() -> "120.5".equals(count.getText().toString()));
        // The balance request is sent with the logged-in username gpdemo.
        assertEquals("gpdemo", BackendServer.last("gdgp/money/wastebook.asp").params.get("username"));

        screen.findViewById(R.id.balance_logger).performClick();
        TransactionActivity log = Robolectric.buildActivity(TransactionActivity.class,
                started(screen, TransactionActivity.class)).setup().get();
        await(() -> descriptions(log).size() == 2);
        // The two descriptions appear in the adapter's order: the ad-point purchase, then the
        // WeChat top-up.
        assertEquals(Arrays.asList("购买广告点", "微信充值"), descriptions(log));
        // the top-up is income, with the balance after it; the last movement leaves the balance shown
        await(() -> shows(log, "收入  +140.5") && shows(log, "余额：140.5") && shows(log, "余额：120.5"));

        screen.findViewById(R.id.balance_payment).performClick();
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class,
                started(screen, WXPayEntryActivity.class)).setup().get();
        // The pay screen builds its balance line from the same 120.5 the balance screen showed.
        assertEquals("账户余额：120.5元", ((TextView) payScreen.findViewById(R.id.wxpay_balance)).getText().toString());
        payScreen.findViewById(R.id.wxpay_wechat_pay).performClick();
        // Without an amount, the pay button only toasts and starts no payment.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) payScreen.findViewById(R.id.wxpay_money)).setText("50");
        click(payScreen, R.id.wxpay_wechat_pay);
        // With 50 entered, the payment is attempted, and under the test it ends with the
        // unfinished message.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccountTheServerDoesNotKnowGetsItsReason() throws Exception {
        // The second argument 0 goes with an account the server answers with a not-found reason.
        Context context = loggedIn(0, user(109, 0, "gpnopass"));

        BalanceActivity screen = Robolectric.buildActivity(BalanceActivity.class,
                BalanceActivity.createIntent(context)).setup().get();
        awaitToast("记录不存在");
        // When the request fails, the balance field keeps its empty initial text.
        assertEquals("", ((TextView) screen.findViewById(R.id.balance_count)).getText().toString());
    }
}
