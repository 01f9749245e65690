/*
 * Walks through a loft's news list. The first item is recommended with 5 points on the recommend
 * screen, and its show toggle is confirmed, which must set sel_hidden to 1. The second item is
 * deleted after a confirmation. The remaining item's edit opens the rich editor. A freshly built
 * screen must still list one hidden item with 5 points. The hub must then read 15 points, and its
 * point log must show the item's title under 新闻推荐.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpMsg;
import com.lorvavio.backstage.surface.editor.view.HRichEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Manage published news: the screen the dashboard's 信息管理 opens lists the loft's news from the
 * stand-in; a recommended and hidden item stays so and a deleted one stays gone on reopening; 编辑 opens the editor;
 * the recommendation's points leave the account, logged with the item's title on the point log's 新闻推荐 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationManageActivityTest extends JobTests {

    /**
     * Keeps only the GpMsg items, so header rows never count; the result is empty while no adapter
     * is attached.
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

    /**
     * Each call builds a new screen, so the second use loads the news again.
     */
    private static InformationManageActivity open(Context context) {
        return Robolectric.buildActivity(InformationManageActivity.class, InformationManageActivity.createIntent(context)).setup().get();
    }

    @Test
    public void hidesAndDeletesTheLoftsNews() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        InformationManageActivity screen = open(context);
        ListView list = screen.findViewById(R.id.lvBaseList);
        await(() -> rows(list).size() == 2);
        // Asking for position equal to the header count builds the first news row, and a null
        // convertView gives a fresh view whose buttons still act on that item.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.gpmsgItem_recommend).performClick();
        GPNewsRecommendActivity recommend = Robolectric.buildActivity(GPNewsRecommendActivity.class,
                started(screen, GPNewsRecommendActivity.class)).setup().get();
        ((EditText) recommend.findViewById(R.id.gy_journalism_recommend_point)).setText("5");
        recommend.findViewById(R.id.gy_journalism_recommend_submit).performClick();
        await(recommend::isFinishing);
        // The recommendation is sent with act news_pith.
        assertEquals("news_pith", BackendServer.last("gdgp/xx_manage/u_action.asp").params.get("act"));

        // The same row view is reused, so the show toggle acts on the first item.
        row.findViewById(R.id.gpmsgItem_show).performClick();
        confirm();
        await(() -> rows(list).get(0).sel_hidden == 1);
        assertEquals("sel_hidden", BackendServer.last("gdgp/xx_manage/u_action.asp").params.get("act"));
        // One position after the header count is the second news item.
        row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        row.findViewById(R.id.gpmsgItem_delete).performClick();
        confirm();
        await(() -> rows(list).size() == 1);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.gpmsgItem_edit).performClick();
        started(screen, HRichEditorActivity.class);

        ListView again = open(context).findViewById(R.id.lvBaseList);
        await(() -> rows(again).size() == 1 && rows(again).get(0).sel_hidden == 1);
        // The 5 points entered on the recommend screen are read back as the item's point.
        assertEquals(5, rows(again).get(0).point);
        assertEquals("公棚训放安排", rows(again).get(0).title);

        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(context)).setup().get();
        // The hub reads 15 points after 5 left the account for the recommendation.
        await(() -> "15个".contentEquals(((TextView) hub.findViewById(R.id.gphome_point)).getText()));
        pointLogShows(hub, R.id.gphome_point_layout, 2, "新闻推荐", "公棚训放安排");
    }
}
