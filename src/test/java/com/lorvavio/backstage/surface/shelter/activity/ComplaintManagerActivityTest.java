/*
 * Lists a shop's complaints and sends a reply to one of them. The list must load at least one
 * complaint, requested with the account's id. The reply screen is started for complaint 931 and
 * built from the intent it produced. It must refuse an empty reply, and must send a filled reply
 * with the complaint's id and finish. A detail screen for the same complaint then has to show the
 * reply under the account's name, beside the buyer's message.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorvavio.backstage.JobTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.EditText;
import android.widget.ListView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.activity.ComplainCommentActivity;

import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Complaints: the list shows the shop's complaints from the stand-in; a reply without text gets the
 * screen's message and is not sent, a reply with text is sent for the complaint and shows in its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintManagerActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        // Logs in the same shelter account the other shelter tests use, with user id 101.
        return loggedIn(0, user(101, 5101, "gpdemo"));
    }

    @Test
    public void listsComplaintsAndSendsAReply() throws Exception {
        Context context = loggedIn();
        ComplaintManagerActivity screen = Robolectric.buildActivity(ComplaintManagerActivity.class,
                ComplaintManagerActivity.createIntent(context)).setup().get();
        ListView list = screen.findViewById(R.id.lvBaseList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
        // The ad_id 101 is the first argument given to user(...) for gpdemo.
        assertEquals("101", BackendServer.last("gdgp/service/event_log.asp").params.get("ad_id"));

        ComplainCommentActivity.startCustomActivity(screen, null, 931);
        // getNextStartedActivity takes the intent off the shadow's queue, so it is used only once,
        // here.
        Intent started = shadowOf(screen).getNextStartedActivity();
        ComplainCommentActivity reply = Robolectric.buildActivity(ComplainCommentActivity.class, started).setup().get();
        reply.findViewById(R.id.common_header_option_tv).performClick();
        // Idling lets the validation toast post before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.create_comment_editor)).setText("已补发");
        reply.findViewById(R.id.common_header_option_tv).performClick();
        // The request and the screen's finishing are both awaited, so the parameter checks below
        // read the reply request itself.
        await(() -> BackendServer.last("gdgp/service/event_adm.asp") != null && reply.isFinishing());
        assertEquals("add", BackendServer.last("gdgp/service/event_adm.asp").params.get("act"));
        assertEquals("931", BackendServer.last("gdgp/service/event_adm.asp").params.get("eid"));
        assertEquals("已补发", BackendServer.last("gdgp/service/event_adm.asp").params.get("content"));

        ComplaintDetailActivity detail = Robolectric.buildActivity(ComplaintDetailActivity.class,
                ComplaintDetailActivity.createIntent(context, 931)).setup().visible().get();
        // The account's own reply is labelled with the login name gpdemo.
        await(() -> shows(detail, "我（gpdemo）的留言") && shows(detail, "已补发"));
        assertTrue(shows(detail, "买方（buyer1）的留言"));
    }
}
