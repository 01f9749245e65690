package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** C16: the SMS balance shows; sending without a group gets the code's message; a confirmed send reaches the server and opens the log. */
@RunWith(RobolectricTestRunner.class)
public class SmsGroupSendActivityTest extends JobTests {

    @Test
    public void sendNeedsGroupThenConfirmedSendReachesServer() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        Context context = loggedIn(0, user);

        SmsGroupSendActivity screen = Robolectric.buildActivity(SmsGroupSendActivity.class,
                SmsGroupSendActivity.createIntent(context)).setup().get();
        TextView balance = screen.findViewById(R.id.tv_intro);
        await(() -> "120".contentEquals(balance.getText()));

        screen.findViewById(R.id.topbar_right).performClick();
        assertEquals("请选择群组", ShadowToast.getTextOfLatestToast());

        // a group picked on the contacts screen, and the text
        screen.findViewById(R.id.smsmsg_recipients).performClick();
        Intent groups = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(groups, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_ID", 31L).putExtra("RESULT_NAME", "一组").putExtra("RESULT_COUNT", 12));
        ((EditText) screen.findViewById(R.id.smsmsg_content)).setText("本周六集鸽");
        screen.findViewById(R.id.topbar_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), Button.class, "确定").performClick();

        await(() -> BackendServer.last("gdgp/user/send.asp") != null);
        assertEquals("31", BackendServer.last("gdgp/user/send.asp").params.get("groupid"));
        assertEquals("本周六集鸽", BackendServer.last("gdgp/user/send.asp").params.get("SendMSG"));
        await(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && SmsHistoryActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
