/*
 * Tests the club's article manager for platform 4. The first GpMsg found in the adapter must be
 * the club's latest article, requested with gp_id 105. A row view built straight from the adapter
 * hides that article after a confirm, and a u_action.asp request with act sel_hidden, id 951 and f
 * 1 is sent. Its 编辑 button starts PublishActivity. The activity is then destroyed and opened
 * again, so the hidden mark must come back from the reload and not from the old adapter.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.content.Context;
import android.view.View;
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

/**
 * Manage articles (信息管理) of the club: the club's articles of the first column come from the stand-in,
 * hiding one, confirmed in its dialog, is sent and marks the row hidden, also on reopening; 编辑 opens the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleManageActivityTest extends JobTests {

    /**
     * Returns the first item that is a GpMsg, skipping any other kind, or null while the adapter
     * is missing or empty, so that await can poll on it.
     */
    private static GpMsg first(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof GpMsg) {
                return (GpMsg) list.getAdapter().getItem(i);
            }
        }
        return null;
    }

    @Test
    public void listsAndHidesTheClubsArticles() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 105;
        user.name = "jlbdemo";
        user.shopname = "示例俱乐部";
        // Platform 4 with account id 105 is what makes the article request carry gp_id 105.
        Context context = loggedIn(4, user);

        ActivityController<ArticleManageActivity> controller = Robolectric.buildActivity(ArticleManageActivity.class,
                ArticleManageActivity.createIntent(context)).setup();
        ListView list = controller.get().findViewById(R.id.lvBaseList);
        await(() -> first(list) != null);
        assertEquals("俱乐部最新快讯", first(list).title);
        assertEquals("105", BackendServer.last("jlb/msg_get.asp").params.get("gp_id"));

        // ListView's getAdapter wraps headers, so position getHeaderViewsCount is the first
        // article. With one header, that is position 1.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.gpmsgItem_show).performClick();
        confirm();
        // The hide changes the item itself, so the test waits for sel_hidden to become 1 on the
        // loaded GpMsg.
        await(() -> first(list).sel_hidden == 1);
        BackendServer.Request hide = BackendServer.last("jlb/xx_manage/u_action.asp");
        assertEquals("sel_hidden", hide.params.get("act"));
        assertEquals("951", hide.params.get("id"));
        assertEquals("1", hide.params.get("f"));
        row.findViewById(R.id.gpmsgItem_edit).performClick();
        started(controller.get(), PublishActivity.class);
        // Destroying the first controller before reopening leaves the hidden state only on the
        // backend, so the reopened list proves it was stored there.
        controller.destroy();

        ActivityController<ArticleManageActivity> reopened = Robolectric.buildActivity(ArticleManageActivity.class,
                ArticleManageActivity.createIntent(context)).setup();
        ListView again = reopened.get().findViewById(R.id.lvBaseList);
        await(() -> first(again) != null && first(again).sel_hidden == 1);
        reopened.destroy();
    }
}
