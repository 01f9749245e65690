/*
 * Reaches the video-pack screen the way a user would: grid cell 6 of the hub, then the tab's right
 * button. Two purchases follow on the same screen instance. A pack priced above the 120.5 balance
 * leads to the pay screen for the shortfall, and a typed count is charged directly. The second
 * purchase starts from 120.5, so it assumes the unpaid pay screen charged nothing.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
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
 * Video packs: the stand-in's packs and the balance show; buying one that costs more than the balance is
 * charged nothing and ends at the pay screen, for what is missing, whose WeChat payment stays unpaid; a number of
 * videos typed (none is refused) is charged to the balance at the price of one video and added to the videos left.
 */
@RunWith(RobolectricTestRunner.class)
public class WLTS_buyActivityTest extends JobTests {

    @Test
    public void packAboveTheBalanceEndsUnpaidTypedVideosAreCharged() throws Exception {
        WLTSActivity visits = ShelterNavigationActivityTest.opened(R.id.gvBaseList, 6, WLTSActivity.class);
        WLTS_buyActivity screen = hubItem(visits, R.id.ivTabRight, WLTS_buyActivity.class);
        LinearLayout packs = screen.findViewById(R.id.item_layout);
        // The screen lists exactly three packs.
        await(() -> packs.getChildCount() == 3);
        assertEquals("120.5元", ((TextView) screen.findViewById(R.id.wlts_onmoney)).getText().toString());

        // the third pack, 300 yuan
        packs.getChildAt(2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), Button.class, "确定").performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // sel=2 is the index of the third pack clicked.
        assertEquals("2", BackendServer.last("gdgp/yewu/video_action.asp").params.get("sel"));
        Intent pay = started(screen, WXPayEntryActivity.class);
        // 179.5 is the shortfall: the 300 pack minus the 120.5 balance.
        assertEquals("179.5", pay.getStringExtra(WXPayEntryActivity.EXTRA_MONEY));

        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        payScreen.findViewById(R.id.wxpay_wechat_pay).performClick();
        awaitToast("支付未完成");
        // After the unpaid WeChat attempt the pay screen stays open.
        assertEquals(false, payScreen.isFinishing());

        // 购买 with no number typed is refused; 3 videos at 10 yuan come off the balance
        click(screen, R.id.wlts_buy);
        awaitToast("请输入正确的购买数量");
        ((EditText) screen.findViewById(R.id.wlts_snum)).setText("3");
        click(screen, R.id.wlts_buy);
        confirm();
        awaitToast("支付成功");
        // fg=1 goes with a typed count, while WinningActivityTest's pack purchase sends fg=0.
        assertEquals("1", BackendServer.last("gdgp/yewu/video_action.asp").params.get("fg"));
        assertEquals("3", BackendServer.last("gdgp/yewu/video_action.asp").params.get("num"));
        // 120.5 minus 3 videos at 10 each gives 90.5.
        await(() -> "90.5元".equals(((TextView) screen.findViewById(R.id.wlts_onmoney)).getText().toString()));
        // 8 is the 5 videos left before plus the 3 bought; the 15-video pack in
        // WinningActivityTest raises the same 5 to 20.
        assertEquals("剩余视频：8个", ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString());
    }
}
