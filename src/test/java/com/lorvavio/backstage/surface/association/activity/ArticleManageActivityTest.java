/*
 * Logs in an association user on platform 3 and drives ArticleManageActivity. Rows are read
 * through the list adapter, and each step is checked both in the widgets and in the requests
 * BackendServer recorded. One drawn row view serves the edit click and, after the search screen,
 * the delete click, so that article must still be listed then. The controller is destroyed at the
 * end so the screen stops with the test.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.content.Context;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Manage articles (信息管理): the association's articles of the first column come from the stand-in, 编辑 opens
 * the editor, the search finds an article by its title, and a delete confirmed in the row's dialog removes the
 * article there and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleManageActivityTest extends JobTests {

    /**
     * Collects only GpMsg items, skipping header or other items. An adapter not yet set gives an
     * empty list rather than failing.
     */
    private static List<GpMsg> rows(ListView list) {
        List<GpMsg> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof GpMsg) {
                rows.add((GpMsg) list.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    @Test
    public void listsAndDeletesTheAssociationsArticles() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 104;
        user.name = "xhdemo";
        user.shopname = "示例协会";
        Context context = loggedIn(3, user);

        ActivityController<ArticleManageActivity> controller = Robolectric.buildActivity(ArticleManageActivity.class,
                ArticleManageActivity.createIntent(context)).setup();
        ArticleManageActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.lvBaseList);
        // Exactly one row means the first load has finished.
        await(() -> rows(list).size() == 1);
        assertEquals("协会春季赛公告", rows(list).get(0).title);
        // The list request sends the user's id, 104, as gp_id.
        assertEquals("104", BackendServer.last("xh/msg_get.asp").params.get("gp_id"));

        // Position getHeaderViewsCount is the first data row, since header views come first in the
        // adapter; a view drawn this way carries the row's click handlers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.gpmsgItem_edit).performClick();
        started(screen, InformationPublishActivity.class);

        // the search looks through every column
        screen.findViewById(R.id.common_header_option_iv).performClick();
        // The search screen is built from the intent the header icon started.
        ArticleSearchActivity search = Robolectric.buildActivity(ArticleSearchActivity.class,
                started(screen, ArticleSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.msgsearch_et)).setText("春季");
        search.findViewById(R.id.search).performClick();
        ListView found = search.findViewById(R.id.lvBaseList);
        // Both conditions are needed: the last list request must be the keyword search, not the
        // first load, and its result must already be shown.
        await(() -> "春季".equals(BackendServer.last("xh/msg_get.asp").params.get("keyword")) && rows(found).size() == 1);
        assertEquals("协会春季赛公告", rows(found).get(0).title);

        row.findViewById(R.id.gpmsgItem_delete).performClick();
        // The delete click only opens a dialog; the article is removed only after confirm accepts
        // it.
        confirm();
        await(() -> rows(list).isEmpty());
        assertEquals("del", BackendServer.last("xh/xx_manage/u_action.asp").params.get("act"));
        // 901 is the id of the listed article that the row belongs to.
        assertEquals("901", BackendServer.last("xh/xx_manage/u_action.asp").params.get("id"));
        // Destroying the controller ends the activity's lifecycle once the checks are done.
        controller.destroy();
    }
}
