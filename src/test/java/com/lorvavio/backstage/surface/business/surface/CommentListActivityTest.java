/*
 * Tests the product comment list: it loads two comments, sends a reply to the first through the
 * reply editor's result, and deletes the second after a confirm dialog. Two helpers force a layout
 * pass so that rows can be read by adapter position. Each action is checked both on screen and
 * through the last request that BackendServer recorded for gy/pinglun_act.asp.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Product comments: the list shows the stand-in's comments; a reply is sent and shown under
 * its comment; a deleted comment leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest extends JobTests {

    /**
     * Returns the bound row at an adapter position, or null when that position has no view holder.
     */
    private static View row(RecyclerView list, int index) {
        // Without a measure and a layout at a fixed 1080 by 1920 size, the RecyclerView binds no
        // holders, and findViewHolderForAdapterPosition would return null for every index.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Returns null while the row is unbound, so that callers inside await keep polling instead of
     * failing.
     */
    private static String text(RecyclerView list, int index, int id) {
        View row = row(list, index);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void replyAndDeleteComments() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 103;
        user.name = "gydemo";
        user.bindname = "gydemo";
        Context context = loggedIn(2, user);

        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class,
                CommentListActivity.createIntent(context)).setup().get();
        RecyclerView list = comments.findViewById(R.id.swipe_target);
        // The order is fixed: row 0 holds 发货有点慢 and row 1 holds 保健砂很好用, so the later clicks by
        // index hit known comments.
        await(() -> list.getAdapter().getItemCount() == 2 && "保健砂很好用".equals(text(list, 1, R.id.liuyanItem_content)));
        assertEquals("发货有点慢", text(list, 0, R.id.liuyanItem_content));

        row(list, 0).findViewById(R.id.liuyanItem_reply).performClick();
        Intent editor = shadowOf(comments).getNextStartedActivity();
        // Feeds RESULT_OK and the reply text under RESULT_VALUE back to the list, as if the editor
        // had returned, without running the editor.
        shadowOf(comments).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("RESULT_VALUE", "已催快递"));
        await(() -> "已催快递".equals(text(list, 0, R.id.liuyanItem_reply_content)));
        // The reply request names row 0's comment as id 3302, while the delete below sends row 1's
        // comment as delid 3301.
        assertEquals("3302", BackendServer.last("gy/pinglun_act.asp").params.get("id"));

        row(list, 1).findViewById(R.id.liuyanItem_delete).performClick();
        confirm();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("3301", BackendServer.last("gy/pinglun_act.asp").params.get("delid"));
    }
}
