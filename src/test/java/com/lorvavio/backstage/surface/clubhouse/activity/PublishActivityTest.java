/*
 * Drives the club's publish screen under Robolectric as a logged-in club account. The column is
 * chosen by handing the picker's result straight back to the screen, and that must happen before
 * submit, because the saved request's tp is then checked against the chosen column. After the
 * title and body are filled and the screen finishes, the test reads the save request that
 * BackendServer recorded. It then builds the management screen from the intent the publish screen
 * started, and uses lists to search every page of its pager for the new title.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpMsg;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish information (发布信息) of the club: the article goes into the column picked from the club's
 * columns (训放计划 = type 3), and the 信息管理 screen it opens shows it in that column.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest extends JobTests {

    /** Whether a list under the view (the pages of the column pager) shows the title. */
    private static boolean lists(View view, String title) {
        // Only a ListView that already has an adapter is searched row by row; one whose adapter is
        // not set yet is treated as empty rather than throwing.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                // Matches on the GpMsg's title field rather than on drawn text, so rows need not
                // be laid out; items of any other type are skipped.
                if (row instanceof GpMsg && title.equals(((GpMsg) row).title)) {
                    return true;
                }
            }
        }
        // Recurses into the children of any ViewGroup, a ListView included; a plain View ends the
        // loop at once, so a leaf that is not a matching list gives false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (lists(((ViewGroup) view).getChildAt(i), title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void publishesIntoThePickedColumn() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 105;
        user.name = "jlbdemo";
        user.shopname = "示例俱乐部";
        Context context = loggedIn(4, user);

        PublishActivity screen = Robolectric.buildActivity(PublishActivity.class,
                PublishActivity.createIntent(context, 0, 1, "105", false)).setup().get();
        // Runs the main-thread work queued during setup before the column row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.publish_column).performClick();
        Intent columns = shadowOf(screen).getNextStartedActivity();
        // Item id 2 is handed back as the picker's answer; the label check that follows shows that
        // id 2 maps to 训放计划.
        shadowOf(screen).receiveResult(columns, Activity.RESULT_OK, new Intent().putExtra("RESULT_ITEM_ID", 2));
        assertEquals("训放计划", ((TextView) screen.findViewById(R.id.publish_column_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.publish_title)).setText("俱乐部训放计划");
        ((EditText) screen.findViewById(R.id.editText_edit)).setText("周六训放");
        screen.findViewById(R.id.common_header_option_tv).performClick();
        // The request is read only after the screen has finished, so the save has been sent by
        // then.
        await(screen::isFinishing);
        BackendServer.Request saved = BackendServer.last("jlb/save_input.asp");
        assertEquals("3", saved.params.get("tp"));
        assertEquals("105", saved.params.get("gp_id"));

        Intent manage = started(screen, ArticleManageActivity.class);
        // The management screen is told to open on position 2, the same number as the picked item
        // id.
        assertEquals(2, manage.getIntExtra("selectedPosition", 0));
        ActivityController<ArticleManageActivity> articles = Robolectric.buildActivity(ArticleManageActivity.class, manage).setup();
        // Polled, because the pager's lists fill only after the management screen's own loading.
        await(() -> lists(articles.get().findViewById(R.id.viewPager), "俱乐部训放计划"));
        articles.destroy();
    }
}
