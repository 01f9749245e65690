/*
 * Exercises the members' feedback screen against the test backend through JobTests helpers.
 * loggedIn prepares the signed-in context, await waits for a condition, confirm accepts a
 * confirmation dialog, and BackendServer.last gives the latest request to an endpoint for checking
 * its parameters. Rows are located by skipping the list's header views and scanning items, since
 * the adapter counts the headers too. A reply passes through two child activities, the bottom menu
 * and then the bottom editor, whose results are fed back with receiveResult in that order.
 * Deletion and read-all then reuse the same question object and reopen the screen to show the
 * change was stored.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.MemberFeedback;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.BottomMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The members' questions are listed; a reply typed from the row's menu is saved and shown; deleting the
 * reply clears it, also on reopening; 清除未读 marks every question read.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberFeedbackActivity2Test extends JobTests {

    @Test
    public void questionsAreListedAndReplyIsSaved() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        Context context = loggedIn(0, user);

        MemberFeedbackActivity2 screen = Robolectric.buildActivity(MemberFeedbackActivity2.class,
                MemberFeedbackActivity2.createIntent(context)).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        ListView list = screen.findViewById(R.id.lvBaseList);
        // The adapter count includes header views, so two data rows are awaited on top of them.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount());
        ListAdapter rows = list.getAdapter();
        int unanswered = list.getHeaderViewsCount();
        // Scans from the first data row for a question whose answer is the empty string; the loop
        // has no bound and relies on the backend data holding such a question.
        while (!"".equals(((MemberFeedback) rows.getItem(unanswered)).answer)) {
            unanswered++;
        }
        // The same object is watched by the awaits below, so the test needs the screen to update
        // the adapter's items in place.
        MemberFeedback question = (MemberFeedback) rows.getItem(unanswered);

        // the row's menu, then 回复 (item 1), then the editor's text
        View row = rows.getView(unanswered, null, list);
        // fb_delete opens the row's menu instead of deleting: the next started activity must be
        // BottomMenuActivity.
        row.findViewById(R.id.fb_delete).performClick();
        Intent menu = shadow.getNextStartedActivity();
        assertEquals(BottomMenuActivity.class.getName(), menu.getComponent().getClassName());
        // The menu's position extra is echoed back in its result so the screen can match the
        // choice to the row; -1 shows up if the extra is missing.
        int position = menu.getIntExtra(BottomMenuActivity.INTENT_POSITION, -1);
        // Item id 1 chooses 回复, which makes the screen start the editor next.
        shadow.receiveResult(menu, Activity.RESULT_OK, new Intent().putExtra(BottomMenuActivity.RESULT_ITEM_ID, 1)
                .putExtra(BottomMenuActivity.RESULT_ITEM_POSITION, position));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(BottomEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor result uses the literal keys RESULT_VALUE and RESULT_POSITION and carries the
        // same row position.
        shadow.receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("RESULT_VALUE", "周六早上七点放飞")
                .putExtra("RESULT_POSITION", position));

        // Once the answer shows on the item, the last question_action.asp request must be act
        // replay with this question's id and the typed text.
        await(() -> "周六早上七点放飞".equals(question.answer));
        BackendServer.Request reply = BackendServer.last("gdgp/service/question_action.asp");
        assertEquals("replay", reply.params.get("act"));
        assertEquals(String.valueOf(question.id), reply.params.get("id"));
        assertEquals("周六早上七点放飞", reply.params.get("answer"));

        // A fresh row view is inflated for the same position; fb_delete2 removes the reply once
        // confirm accepts the dialog.
        rows.getView(unanswered, null, list).findViewById(R.id.fb_delete2).performClick();
        confirm();
        await(() -> "".equals(question.answer));
        assertEquals("dhf", BackendServer.last("gdgp/service/question_action.asp").params.get("act"));
        // A new screen instance reloads from the backend, so the empty answer below proves the
        // deletion was stored and not only changed locally.
        MemberFeedbackActivity2 reopened = Robolectric.buildActivity(MemberFeedbackActivity2.class,
                MemberFeedbackActivity2.createIntent(context)).setup().get();
        ListView again = reopened.findViewById(R.id.lvBaseList);
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() >= 2 + again.getHeaderViewsCount());
        int found = again.getHeaderViewsCount();
        // Found by id rather than by position, since the reloaded list need not keep the same
        // order.
        while (((MemberFeedback) again.getAdapter().getItem(found)).id != question.id) {
            found++;
        }
        assertEquals("", ((MemberFeedback) again.getAdapter().getItem(found)).answer);

        // 清除未读 marks every question read
        reopened.findViewById(R.id.topbar_right_btn).performClick();
        // Accepts the dialog opened by the 清除未读 button.
        confirm();
        // Copied into an effectively final local so the lambda below can read it.
        int asked = found;
        // Waits for both the readall request and status 1 on the reopened screen's row for that
        // question.
        await(() -> "readall".equals(BackendServer.last("gdgp/service/question_action.asp").params.get("act"))
                && ((MemberFeedback) again.getAdapter().getItem(asked)).status == 1);
    }

    @Test
    public void aQuestionSentWithoutAnswerIsOfferedAReply() throws Exception {
        MemberFeedbackActivity2 screen = Robolectric.buildActivity(MemberFeedbackActivity2.class,
                MemberFeedbackActivity2.createIntent(loggedIn(0, user(101, 5101, "gpdemo")))).setup().get();
        ListView list = screen.findViewById(R.id.lvBaseList);
        // Three data rows are needed beyond the headers before the scan below.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3 + list.getHeaderViewsCount());
        int row = list.getHeaderViewsCount();
        // Located by id 905 alone; the unbounded loop relies on the backend list containing that
        // question.
        while (((MemberFeedback) list.getAdapter().getItem(row)).id != 905) {
            row++;
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.fb_delete).performClick();
        Intent menu = shadowOf(screen).getNextStartedActivity();
        // 回复 as the menu's second item shows a question sent without an answer is offered a reply.
        assertEquals("回复", menu.getStringArrayExtra(BottomMenuActivity.INTENT_ITEMS)[1]);
    }
}
