/*
 * Runs JoinZTActivity from an empty form to the pay screen for member 108. Each press of
 * czt_bottom meets the next unmet check in turn: name length, then province, then agreement. The
 * fourth press posts the application, whose refusal for too low a balance starts
 * WXPayEntryActivity. The province and city pickers are ListPopupWindow fields read by reflection;
 * they are null until built, which the awaits rely on.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.ListPopupWindow;
import android.widget.CheckBox;
import android.widget.EditText;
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

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Apply to open a hall: the form shows the hall types and the applicant's balance; the application of a
 * named hall in a chosen province and city is refused for too low a balance, which ends at the pay screen unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinZTActivityTest extends JobTests {

    /**
     * Path the application is posted to, read back after the last press.
     */
    private static final String APPLY = "admin/zhanting/ztshop_apply.asp";

    private static ListPopupWindow popup(JoinZTActivity screen, String name) {
        // Reads the named field reflectively. It returns null until the screen has assigned that
        // popup.
        return ReflectionHelpers.getField(screen, name);
    }

    @Test
    public void applicationWithTooLowBalanceEndsAtThePayScreenUnpaid() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 108;
        user.name = "member";
        user.bindname = "member";
        Context context = loggedIn(1, user);

        // as LoginActivity opens it when the zt login answers 103
        JoinZTActivity screen = Robolectric.buildActivity(JoinZTActivity.class,
                JoinZTActivity.createIntent(context, "member")).setup().get();
        TextView type = screen.findViewById(R.id.czt_djName);
        // Three things arrive separately: the default 旗舰展厅 type, the province popup and the
        // balance 50.0. All must be there before the form is pressed.
        await(() -> "马上开通 旗舰展厅".contentEquals(type.getText()) && popup(screen, "mProvincePopup") != null
                && "50.0".contentEquals(((TextView) screen.findViewById(R.id.tv_myMoney)).getText()));
        assertEquals("4680", ((TextView) screen.findViewById(R.id.czt_djMoney)).getText().toString());

        screen.findViewById(R.id.czt_bottom).performClick();
        assertEquals("展厅名称必须在2至20个字符之间！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_name)).setText("示例新展厅");
        // A one-second pause between presses, as in the editor test's tap guard, then idling runs
        // posted work before the next press.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.czt_bottom).performClick();
        assertEquals("请选择省", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.linear_provice).performClick();
        // Picking item 2 sets 浙江省 and builds mCityPopup. That popup is awaited before the next
        // press.
        popup(screen, "mProvincePopup").performItemClick(2);
        await(() -> popup(screen, "mCityPopup") != null);
        assertEquals("浙江省", ((TextView) screen.findViewById(R.id.tv_provice)).getText().toString());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.czt_bottom).performClick();
        assertEquals("请先阅读并勾选同意《中信网铭鸽展厅平台服务协议》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) screen.findViewById(R.id.bo_ischoice)).setChecked(true);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.czt_bottom).performClick();
        // Waits for both the application request and the started pay intent, since the intent
        // follows the request's answer.
        await(() -> BackendServer.last(APPLY) != null && shadowOf(screen).peekNextStartedActivity() != null);
        BackendServer.Request apply = BackendServer.last(APPLY);
        assertEquals("member", apply.params.get("usersname"));
        // otype 4 goes with the default 旗舰展厅 type shown at load. cityid and citysmallid come from
        // the province picked above without choosing a city.
        assertEquals("4", apply.params.get("otype"));
        assertEquals("33", apply.params.get("cityid"));
        assertEquals("3301", apply.params.get("citysmallid"));
        assertEquals("示例新展厅", apply.params.get("vShopName"));

        Intent pay = started(screen, WXPayEntryActivity.class);
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        // The pay screen is handed the full 4680 price, not the 4630 that 4680 minus the 50.0
        // balance would leave.
        assertEquals("4680", ((EditText) payScreen.findViewById(R.id.wxpay_money)).getText().toString());
        payScreen.findViewById(R.id.wxpay_wechat_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The payment does not complete here, so the screen shows 支付未完成 and stays open.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(payScreen.isFinishing());
    }
}
