/*
 * Adds a contest result through ContestModifiedActivity and deletes it again from the history
 * list. After each step it checks both the list and the requests recorded for the info main path.
 * The list is never rebuilt by the test, so every change seen in titles must come from the screen
 * reloading itself after the form finishes or the delete is confirmed.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contest history: the hall's results are listed, an added one comes back in the list, a delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class ZTContestHistoryActivityTest extends JobTests {

    /**
     * Path of both the add and the delete request; they differ in the act parameter.
     */
    private static final String MAIN = "zt/info/main.asp";

    /**
     * Collects the titles of attached rows whose linear_content is visible; hidden rows are
     * skipped, and only children currently laid out are read.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.linear_content).getVisibility() == View.VISIBLE) {
                titles.add(((TextView) row.findViewById(R.id.ztsjItem_title)).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void addedResultIsListedAndDeleteRemovesIt() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 102;
        user.bindid = 5102;
        user.bindname = "ztdemo";
        user.name = "ztdemo";
        Context context = loggedIn(1, user);

        // as the hall's home grid opens it from 历年赛绩
        ZTContestHistoryActivity history = Robolectric.buildActivity(ZTContestHistoryActivity.class,
                ZTContestHistoryActivity.createIntent(context)).setup().get();
        RecyclerView list = history.findViewById(R.id.swipe_target);
        await(() -> titles(list).contains("2025年春季公棚赛冠军"));

        // The header option opens the add form here and submits the form below.
        history.findViewById(R.id.common_header_option_tv).performClick();
        Intent add = shadowOf(history).getNextStartedActivity();
        ContestModifiedActivity form = Robolectric.buildActivity(ContestModifiedActivity.class, add).setup().get();
        form.findViewById(R.id.common_header_option_tv).performClick();
        // An empty title is refused with this toast.
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.sj_title)).setText("2026年秋季赛亚军");
        ((EditText) form.findViewById(R.id.sj_content)).setText("秋季决赛第二名");
        form.findViewById(R.id.common_header_option_tv).performClick();
        // The list was not rebuilt, so the new title appearing there shows the history reloads
        // when the form finishes.
        await(() -> form.isFinishing() && titles(list).contains("2026年秋季赛亚军"));
        // Any recorded request may match, not only the last one: it must have act add, the typed
        // title and ad_id 102 from the logged-in user.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> r.path.endsWith(MAIN) && "add".equals(r.params.get("act"))
                && "2026年秋季赛亚军".equals(r.params.get("title")) && "102".equals(r.params.get("ad_id"))));

        // the newest row comes first; open its buttons and delete it
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.gpmsgItem_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete waits for the confirm dialog's button before sending act d.
        find(confirm.getWindow().getDecorView(), Button.class, "确定").performClick();
        await(() -> !titles(list).contains("2026年秋季赛亚军"));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> r.path.endsWith(MAIN) && "d".equals(r.params.get("act"))));
        // Only the added row goes; the seeded result stays listed.
        assertTrue(titles(list).contains("2025年春季公棚赛冠军"));
    }
}
