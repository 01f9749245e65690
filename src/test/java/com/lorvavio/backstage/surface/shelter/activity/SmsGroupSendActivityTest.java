/*
 * Walks the group-SMS screen through one session. It waits for the balance, checks that a send
 * without a group is refused with a toast, and picks a group on SmsContactActivity, handing its
 * result back by hand. It then confirms a send, follows it into SmsHistoryActivity, buys a pack
 * from the buy dialog and opens the recharge log. Each step relies on the state the earlier ones
 * left, so the steps can't be reordered: the wait for 620 assumes the 120 read first plus the
 * pack's 500.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpSmsHistory;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SMS balance shows; sending without a group gets the code's message; a group picked from the account's
 * groups and a confirmed send reach the server, and the send shows in the log it opens; a pack bought (购买) from the
 * balance adds its messages and shows among the recharges.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsGroupSendActivityTest extends JobTests {

    @Test
    public void sendNeedsGroupThenConfirmedSendReachesServerAndABoughtPackAddsItsMessages() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        Context context = loggedIn(0, user);

        SmsGroupSendActivity screen = Robolectric.buildActivity(SmsGroupSendActivity.class,
                SmsGroupSendActivity.createIntent(context)).setup().get();
        TextView balance = screen.findViewById(R.id.tv_intro);
        // All later steps start from this balance of 120, which the pack below raises to 620.
        await(() -> "120".contentEquals(balance.getText()));

        screen.findViewById(R.id.topbar_right).performClick();
        // topbar_right is the send action; with no group chosen it ends in this toast.
        assertEquals("请选择群组", ShadowToast.getTextOfLatestToast());

        // a group picked on the contacts screen, and the text
        screen.findViewById(R.id.smsmsg_recipients).performClick();
        Intent groups = shadowOf(screen).getNextStartedActivity();
        // visible() attaches the window, so the RecyclerView lays out children and getChildAt can
        // return the group row.
        SmsContactActivity contacts = Robolectric.buildActivity(SmsContactActivity.class, groups).setup().visible().get();
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertTrue(contacts.isFinishing());
        // The contacts screen's result intent is delivered to the send screen by hand, against the
        // same intent that started it.
        shadowOf(screen).receiveResult(groups, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        // 共2人 means the picked group has two people; the same 2 comes back as MsgCount in the log.
        assertEquals("共2人", ((TextView) screen.findViewById(R.id.smsmsg_recipients_count)).getText().toString());
        ((EditText) screen.findViewById(R.id.smsmsg_content)).setText("本周六集鸽");
        screen.findViewById(R.id.topbar_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), Button.class, "确定").performClick();

        await(() -> BackendServer.last("gdgp/user/send.asp") != null);
        // groupid 31 belongs to the one group picked above.
        assertEquals("31", BackendServer.last("gdgp/user/send.asp").params.get("groupid"));
        assertEquals("本周六集鸽", BackendServer.last("gdgp/user/send.asp").params.get("SendMSG"));
        await(() -> {
            // peekNextStartedActivity doesn't consume the intent, so getNextStartedActivity below
            // returns this same SmsHistoryActivity intent.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && SmsHistoryActivity.class.getName().equals(next.getComponent().getClassName());
        });
        SmsHistoryActivity log = Robolectric.buildActivity(SmsHistoryActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView sent = log.findViewById(R.id.lvBaseList);
        // The adapter counts header views, so the first data row is at index
        // getHeaderViewsCount(), not 0.
        await(() -> sent.getAdapter() != null && sent.getAdapter().getCount() > sent.getHeaderViewsCount());
        GpSmsHistory last = (GpSmsHistory) sent.getAdapter().getItem(sent.getHeaderViewsCount());
        assertEquals("本周六集鸽", last.SendMSG);
        assertEquals(2, last.MsgCount);

        // the first pack (50 from the balance) adds its 500 messages, and the recharge log lists it
        screen.findViewById(R.id.smsmsg_buy).performClick();
        // The test waits for the first pack's label to appear in the dialog before it clicks that
        // label's parent row.
        await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "短信套餐一") != null);
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "短信套餐一").getParent()).performClick();
        confirm();
        await(() -> "620".contentEquals(balance.getText()));
        // position 0 is the index of the first pack clicked.
        assertEquals("0", BackendServer.last("gdgp/user/Recharge.asp").params.get("position"));
        screen.findViewById(R.id.smsmsg_buy).performClick();
        // Reopening the buy dialog shows the new 620 left, so the dialog reads the updated balance
        // too.
        await(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "剩余：620 条"));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "充值记录").performClick();
        SmsRecordActivity records = next(screen, SmsRecordActivity.class);
        await(() -> shows(records, "获得500条") && shows(records, "充值50元"));
    }
}
