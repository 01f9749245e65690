/*
 * Opens the feedback list for a logged-in account, with the list's request carrying the username.
 * It creates one feedback item through the form: first empty, which must be refused, then with
 * text, which must be sent. The list is then told the form returned RESULT_OK and must grow by
 * one, with the new item first and dated today. Deleting that row through its button and a
 * confirmation must bring the count back and send the item's id.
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

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Feedback;
import com.lorvavio.backstage.surface.shelter.adapter.FeedbackAdapter;

import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback to the platform as the home screen opens it: the list shows the stand-in's feedback; an empty
 * form gets the screen's message; a sent one comes back at the top of the list with the day it was sent, and
 * deleting it takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackListActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        return loggedIn(0, user(101, 5101, "gpdemo"));
    }

    @Test
    public void createdFeedbackComesBackInTheList() throws Exception {
        Context context = loggedIn();
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class,
                FeedbackListActivity.createIntent(context)).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1);
        // The count after the first load is kept, so the later checks compare against it and not a
        // fixed number.
        int before = rows.getAdapter().getItemCount();
        assertEquals("gpdemo", BackendServer.last("gdgp/feedback.asp").params.get("username"));

        list.findViewById(R.id.feedback_create_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form's intent is kept, so the form's result can later be delivered for that same
        // request.
        Intent create = shadowOf(list).getNextStartedActivity();
        FeedbackCreateActivity form = Robolectric.buildActivity(FeedbackCreateActivity.class, create).setup().get();
        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty form is refused with this toast and sends nothing.
        assertEquals("提交内容不能为空，请输入！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.feedback_create_editor)).setText("请增加赛绩导出");
        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> BackendServer.last("gdgp/bookaction.asp") != null && form.isFinishing());
        assertEquals("请增加赛绩导出", BackendServer.last("gdgp/bookaction.asp").params.get("content"));

        // Passing RESULT_OK with no data is what makes the list load again.
        shadowOf(list).receiveResult(create, android.app.Activity.RESULT_OK, null);
        // One more than the baseline: for example, 3 items before means 4 after.
        await(() -> rows.getAdapter().getItemCount() == before + 1);
        Feedback sent = ((FeedbackAdapter) rows.getAdapter()).getItem(0);
        assertEquals("请增加赛绩导出", sent.content);
        // The date prefix comes from the test machine's clock, in yyyy-MM-dd form.
        assertTrue(sent.createdate.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        // The list must lay out a child before row 0's delete button can be reached.
        await(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.fb_delete).performClick();
        confirm();
        await(() -> rows.getAdapter().getItemCount() == before);
        // The delete request carries the id of the item that came back at the top.
        assertEquals(String.valueOf(sent.id), BackendServer.last("gdgp/question/question_delete.asp").params.get("id"));
    }
}
