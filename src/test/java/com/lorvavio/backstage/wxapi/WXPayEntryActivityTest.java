/*
 * Opens WXPayEntryActivity with createIntent for a type 29 order of 100 against a balance of
 * 120.5. It checks that the balance button shows and that WeChat Pay leaves the screen open with
 * 支付未完成. It then checks that balance payment sends s_tp, orderid and us_id to admin/mypay.asp and
 * finishes the screen.
 */
package com.lorvavio.backstage.wxapi;

import android.content.Context;
import android.view.View;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.utility.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pay screen, opened as the shelter's group SMS opens it for a pack (type 29): the balance covers the
 * order, so it is paid from the balance through the server, which charges the pack; WeChat Pay ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest extends JobTests {

    private static final String PAY = "admin/mypay.asp";

    @Test
    public void paysFromBalanceThroughServerAndWeChatPayStaysUnpaid() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        // The order text is compared later as orderid, unchanged; its sign is Md5Utils.getMd5 of
        // the user id 101 followed by a fixed text.
        String order = "ad_id=101&position=1&zxw_sign=" + Md5Utils.getMd5(101 + "YOUR_SIGN_SALT")
                + "&cur_username=gpdemo&money=100&msgno=1200";
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class,
                WXPayEntryActivity.createIntent(context, "29", "100", order, 120.5, true, "none")).setup().get();
        View balancePay = screen.findViewById(R.id.wxpay_balance_pay);
        // With a balance of 120.5 against the 100 charged, the balance button is shown.
        assertEquals(View.VISIBLE, balancePay.getVisibility());

        click(screen, R.id.wxpay_wechat_pay);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        balancePay.performClick();
        // Waits for both the recorded request and the finish, since either can be seen before the
        // other.
        await(() -> BackendServer.last(PAY) != null && screen.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("29", BackendServer.last(PAY).params.get("s_tp"));
        assertEquals(order, BackendServer.last(PAY).params.get("orderid"));
        // us_id is the logged-in user's id, 101.
        assertEquals("101", BackendServer.last(PAY).params.get("us_id"));
    }
}
