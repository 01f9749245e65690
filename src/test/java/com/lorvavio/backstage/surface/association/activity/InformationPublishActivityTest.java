/*
 * Logs in an association user on platform 3, opens InformationPublishActivity, types a title and
 * body, and submits through the header option. It checks the save.asp parameters, then builds
 * ArticleManageActivity from the intent the editor started. It waits until the new title appears
 * in that list.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish information (发布信息), opened from the association's home grid: the article is saved in the
 * first column and the screen opens 信息管理, whose list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationPublishActivityTest extends JobTests {

    /**
     * True when some GpMsg row has exactly this title. Other items and a missing adapter count as
     * no match.
     */
    private static boolean lists(ListView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof GpMsg && title.equals(((GpMsg) row).title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void publishesAnArticleThatComesBackInTheList() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 104;
        user.name = "xhdemo";
        user.shopname = "示例协会";
        Context context = loggedIn(3, user);

        // Of the createIntent arguments, the 1 reaches the server as tp and "104" as gp_id, as the
        // asserts below show.
        InformationPublishActivity screen = Robolectric.buildActivity(InformationPublishActivity.class,
                InformationPublishActivity.createIntent(context, 0, 1, "104", false)).setup().get();
        // Idling the main looper runs the screen's posted startup work before the fields are typed
        // into.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.publish_title)).setText("协会秋季赛公告");
        ((EditText) screen.findViewById(R.id.editText_edit)).setText("秋季赛报名开始");
        // The header option saves; the screen finishing marks the save as done.
        screen.findViewById(R.id.common_header_option_tv).performClick();
        await(screen::isFinishing);
        BackendServer.Request saved = BackendServer.last("xh/save_input.asp");
        assertEquals("add", saved.params.get("act"));
        assertEquals("1", saved.params.get("tp"));
        assertEquals("104", saved.params.get("gp_id"));
        // The body is posted as HTML wrapped in a content div, not as the typed plain text.
        assertTrue(saved.params.get("content").startsWith("<div class=\"content\""));

        // The publish screen starts article management itself, so the list is built from exactly
        // that intent.
        Intent manage = started(screen, ArticleManageActivity.class);
        ActivityController<ArticleManageActivity> articles = Robolectric.buildActivity(ArticleManageActivity.class, manage).setup();
        ListView list = articles.get().findViewById(R.id.lvBaseList);
        await(() -> lists(list, "协会秋季赛公告"));
        // Destroying the controller ends the list screen's lifecycle once the article has been
        // seen.
        articles.destroy();
    }
}
