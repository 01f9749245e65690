/*
 * Drives the message boards for several platforms through LeaveMsgMangeActivity and
 * LeavingMangeActivity. The first test works a shelter user's board on platform 0. It reads the
 * messages and switches, replies through BottomEditorActivity, hides and then deletes the first
 * message, refreshes, and reads the comments tab. Actions go to one ACTION path in BackendServer,
 * so after each step the last request there shows what was sent. The second test opens the
 * business board on platform 2, closes it, and reopens it from the same intent. It then checks the
 * association and club boards on platforms 3 and 4.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Interaction;
import com.lorvavio.backstage.surface.business.model.Comment;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.LeavingMangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leave messages, opened as the shelter home opens it from 留言评论: the stand-in's messages show with
 * their replies, a reply written in the editor comes back, a hidden message stays hidden, a deleted one is gone;
 * the comments tab lists the readers' comments; the pigeon business's, association's and club's boards show their own
 * messages, and a board closed comes back closed.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveMsgMangeActivityTest extends JobTests {

    /**
     * The reply and the hide both post to this path, so last(ACTION) returns whichever ran most
     * recently.
     */
    private static final String ACTION = "gdgp/liuyan_gp/m_search.asp";

    /**
     * Reads the Interaction rows of the screen's main list, skipping other items; an unset adapter
     * gives an empty list.
     */
    private static List<Interaction> rows(LeaveMsgMangeActivity screen) {
        List<Interaction> rows = new ArrayList<>();
        ListView list = screen.findViewById(R.id.lvBaseList);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Interaction) {
                rows.add((Interaction) list.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    /**
     * Gathers the text of every Comment item in the given list, in adapter order; an unset adapter
     * gives an empty list.
     */
    private static List<String> comments(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Comment) {
                texts.add(((Comment) list.getAdapter().getItem(i)).getContent());
            }
        }
        return texts;
    }

    /** The first row as the list draws it. */
    private static View firstRow(LeaveMsgMangeActivity screen) {
        ListView list = screen.findViewById(R.id.lvBaseList);
        // Draws a new view for the row past the header views each time, so it reflects the row's
        // current data after earlier changes.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    /** Clicks the given view of the first row, then the 确定 of the dialog it opens. */
    private static void confirm(LeaveMsgMangeActivity screen, int viewId) {
        // The row view is drawn anew for each call, so the click reaches the first message as it
        // stands now.
        firstRow(screen).findViewById(viewId).performClick();
        confirm();
    }

    @Test
    public void listsRepliesHidesAndDeletesMessages() throws Exception {
        // Platform 0 user 101, named gpdemo, whose board holds two messages.
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        LeaveMsgMangeActivity screen = Robolectric.buildActivity(LeaveMsgMangeActivity.class,
                LeaveMsgMangeActivity.createIntent(context, 0)).setup().get();
        // Both messages must be loaded before the order is checked: the first has no reply yet,
        // and the second already has one.
        await(() -> rows(screen).size() == 2);
        assertEquals("集鸽地点在哪里？", rows(screen).get(0).content);
        assertTrue(!rows(screen).get(0).reply.isCorrect());
        assertEquals("三月底截止", rows(screen).get(1).reply.content);
        // the board's switches as the stand-in keeps them: manual audit, board open
        await(() -> "已开启".contentEquals(((TextView) screen.findViewById(R.id.lvmsgmanageboard_tv)).getText()));
        // This switch is read after the board label has filled, which shows the settings have
        // loaded.
        assertEquals("人工审核已开启", ((TextView) screen.findViewById(R.id.lvmsgmanage_audit_tv)).getText().toString());

        // reply to the first message through the bottom editor
        firstRow(screen).findViewById(R.id.liuyanItem_reply).performClick();
        // The reply opens the editor for a result.
        Intent edit = started(screen, BottomEditorActivity.class);
        BottomEditorActivity editor = Robolectric.buildActivity(BottomEditorActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.etEditTextInfo)).setText("在公棚门口集鸽");
        editor.findViewById(R.id.tvBaseViewBottomWindowForward).performClick();
        // The editor's result is handed to the screen by hand, because activities built separately
        // are not connected.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        await(() -> rows(screen).get(0).reply.isCorrect());
        assertEquals("在公棚门口集鸽", rows(screen).get(0).reply.content);
        // The reply posts the first message's id, 1502.
        assertEquals("1502", BackendServer.last(ACTION).params.get("id"));

        confirm(screen, R.id.liuyanItem_show);
        // Hiding changes the row's l_lock to 1 in place; the request names the action as l_lock.
        await(() -> rows(screen).get(0).l_lock == 1);
        assertEquals("l_lock", BackendServer.last(ACTION).params.get("act"));

        confirm(screen, R.id.liuyanItem_delete);
        // After the delete, one row is left, which the refresh below checks against the server.
        await(() -> rows(screen).size() == 1);

        // what the stand-in now holds comes back on a refresh
        screen.onRefresh();
        await(() -> rows(screen).size() == 1 && BackendServer.requests().size() > 0);
        // The remaining row is 1501, the second message, still carrying its reply.
        await(() -> rows(screen).get(0).id == 1501);
        assertEquals("三月底截止", rows(screen).get(0).reply.content);

        // the comments tab lists the readers' comments on the account's articles
        screen.findViewById(R.id.tvPlgl).performClick();
        // The comments tab has its own list, plglList, separate from the message list.
        ListView comments = screen.findViewById(R.id.plglList);
        await(() -> !comments(comments).isEmpty());
        // The list must hold exactly this one comment, in this form.
        assertEquals(Collections.singletonList("赛事安排很清楚"), comments(comments));
    }

    @Test
    public void theBusinessAssociationAndClubBoardsShowTheirMessages() throws Exception {
        // the pigeon business's board, as its home opens it: its message and switches; closing it comes back on reopening
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        // Platform 2 is the business account; this board is LeavingMangeActivity and is made
        // visible before its switch is clicked.
        LeavingMangeActivity board = Robolectric.buildActivity(LeavingMangeActivity.class,
                LeavingMangeActivity.createIntent(context, 2)).setup().visible().get();
        TextView state = board.findViewById(R.id.lvmsgmanageboard_tv);
        // Both the message and the open state are awaited, so the click below acts on a loaded
        // board.
        await(() -> shows(board, "保健砂有大包装吗？") && "已开启".contentEquals(state.getText()));
        click(board, R.id.lvmsgmanageboard_iv);
        await(() -> "已关闭".contentEquals(state.getText()));
        // A new activity from the same intent loads the board again, so 已关闭 here means the closing
        // was stored, not just drawn.
        LeavingMangeActivity reopened = Robolectric.buildActivity(LeavingMangeActivity.class, board.getIntent()).setup().get();
        await(() -> "已关闭".contentEquals(((TextView) reopened.findViewById(R.id.lvmsgmanageboard_tv)).getText()));

        // the association's (3) and the club's (4) boards, as their homes open them
        String[] names = {"xhdemo", "jlbdemo"};
        // Index i picks platform 3 + i, user 104 + i and the matching name and message; i = 0 is
        // the association and i = 1 the club.
        String[] messages = {"今年的入会费是多少？", "周末有集训吗？"};
        for (int i = 0; i < 2; i++) {
            // The message is copied to a local because the lambda cannot use the changing i.
            String message = messages[i];
            LeaveMsgMangeActivity screen = Robolectric.buildActivity(LeaveMsgMangeActivity.class,
                    LeaveMsgMangeActivity.createIntent(loggedIn(3 + i, user(104 + i, 5104 + i, names[i])), 3 + i)).setup().get();
            // Each board must show exactly its own single message.
            await(() -> rows(screen).size() == 1 && message.equals(rows(screen).get(0).content));
        }
    }
}
