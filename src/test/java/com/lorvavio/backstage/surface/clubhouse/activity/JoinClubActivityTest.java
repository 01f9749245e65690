/*
 * Tests the join-club form opened with member for platform 4, as after the club login's code 203.
 * It waits for the balance and the province popup, then expects 请选择类型 when no type is picked. It
 * then picks type 1, province 1 and city 0, accepts the terms and submits to jlb/join_apply.asp.
 * The submission starts WXPayEntryActivity with the fee, and pressing pay there leaves it open
 * with 支付未完成. Last, 俱乐部客服 must open the chat with targetId 817976. The popups live in private
 * fields, which are read by reflection and stay null until their data has loaded.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.support.v7.widget.ListPopupWindow;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Apply to join a club, opened as the club login opens it on code 203: the form refuses a missing type,
 * then sends the application, whose fee goes to the pay screen and stays unpaid there; 俱乐部客服 opens the
 * chat with the club's service account.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinClubActivityTest extends JobTests {

    /**
     * Reads the screen's private ListPopupWindow field by name through ReflectionHelpers, and
     * yields null before the screen has built it.
     */
    private static ListPopupWindow popup(JoinClubActivity screen, String name) {
        return ReflectionHelpers.getField(screen, name);
    }

    @Test
    public void appliesPaysUnpaidAndChatsWithTheClubService() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 108;
        user.name = "member";
        user.bindname = "member";
        Context context = loggedIn(4, user);

        JoinClubActivity screen = Robolectric.buildActivity(JoinClubActivity.class,
                JoinClubActivity.createIntent(context, "member")).setup().get();
        TextView money = screen.findViewById(R.id.scrollView).findViewById(R.id.tv_myMoney);
        // Waiting for the province popup as well as the balance makes sure the province list has
        // loaded before the click on linear_provice.
        await(() -> "50.0".contentEquals(money.getText()) && popup(screen, "mProvincePopup") != null);
        assertEquals("请选择", ((TextView) screen.findViewById(R.id.tv_provice)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_name)).setText("示例新俱乐部");
        // With only a name filled in, submit must stop at the type check with a toast.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());

        RecyclerView types = screen.findViewById(R.id.swipe_target);
        // Advancing the looper by one second lets the type list lay out, so position 1 has a view
        // holder to click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The type at position 1 is sent as otype 2.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.linear_provice).performClick();
        // the first province, after 请选择
        popup(screen, "mProvincePopup").performItemClick(1);
        // The city popup exists only after the chosen province's cities have loaded.
        await(() -> popup(screen, "mCityPopup") != null);
        screen.findViewById(R.id.linear_city).performClick();
        popup(screen, "mCityPopup").performItemClick(0);
        ((CheckBox) screen.findViewById(R.id.bo_ischoice)).setChecked(true);
        // One real second lets background work finish, and the idle delivers it before submit,
        // which is then expected to pass every check.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_submit).performClick();
        await(() -> BackendServer.last("jlb/join_apply.asp") != null);
        BackendServer.Request apply = BackendServer.last("jlb/join_apply.asp");
        assertEquals("2", apply.params.get("otype"));
        assertEquals("44", apply.params.get("province"));
        assertEquals("4401", apply.params.get("city"));
        assertEquals("示例新俱乐部", apply.params.get("name"));

        // The pay screen is started after the apply reply, so the test waits until an activity is
        // pending before taking it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = started(screen, WXPayEntryActivity.class);
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        // The fee passed to the pay screen shows as 1200 in wxpay_money.
        assertEquals("1200", ((EditText) payScreen.findViewById(R.id.wxpay_money)).getText().toString());
        payScreen.findViewById(R.id.wxpay_wechat_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When no payment completes after the pay button is pressed, the screen shows 支付未完成 and
        // stays open.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(!payScreen.isFinishing());

        // right_layout is the 俱乐部客服 entry, and its chat intent carries the same targetId as the
        // club hub's 客服 tab.
        screen.findViewById(R.id.right_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("817976", chat.getData().getQueryParameter("targetId"));
    }
}
