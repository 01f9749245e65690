package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * GP8 video packs: the stand-in's packs and the balance show; buying one that costs more than the balance is
 * charged nothing and ends at the pay screen, for what is missing, whose WeChat payment stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WLTS_buyActivityTest extends JobTests {

    @Test
    public void packAboveTheBalanceEndsAtThePayScreenUnpaid() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));
        WLTS_buyActivity screen = Robolectric.buildActivity(WLTS_buyActivity.class,
                WLTS_buyActivity.createIntent(context)).setup().get();
        LinearLayout packs = screen.findViewById(R.id.item_layout);
        await(() -> packs.getChildCount() == 3);
        assertEquals("120.5元", ((TextView) screen.findViewById(R.id.wlts_onmoney)).getText().toString());

        // the third pack, 300 yuan
        packs.getChildAt(2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), Button.class, "确定").performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("2", BackendServer.last("gdgp/yewu/video_action.asp").params.get("sel"));
        Intent pay = started(screen, WXPayEntryActivity.class);
        assertEquals("179.5", pay.getStringExtra(WXPayEntryActivity.EXTRA_MONEY));

        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        payScreen.findViewById(R.id.wxpay_wechat_pay).performClick();
        awaitToast("支付未完成");
        assertEquals(false, payScreen.isFinishing());
    }
}
