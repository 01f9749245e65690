/*
 * Logs in an association user on platform 3, opens AssociationNavigationActivity, and walks its
 * home tab. It checks the loaded info, a points refresh, the 更新主页 menu entry, the grid's two
 * screens, and a renewal that ends at the pay screen. Each step waits on the widgets or
 * BackendServer's recorded requests. getNextStartedActivity consumes intents in order, so every
 * check sees only the screen its own click started.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Association home dashboard: the hub opens on the home tab, which shows the association's info from the
 * stand-in; a refresh takes its points, 更新主页 renews the home; its grid's 发布信息 and 信息管理 open the editor
 * and the article list, and a renewal the balance does not cover ends at the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociationNavigationActivityTest extends JobTests {

    /**
     * Depth-first search for the first ListView in a view tree. Children are searched before the
     * view itself, and null means none was found.
     */
    private static View firstList(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? view : null;
    }

    @Test
    public void homeShowsTheInfoAndOpensItsJobs() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 104;
        user.name = "xhdemo";
        Context context = loggedIn(3, user);

        AssociationNavigationActivity hub = Robolectric.buildActivity(AssociationNavigationActivity.class,
                AssociationNavigationActivity.createIntent(context)).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        // The points label fills asynchronously after the info loads, so its text is awaited
        // before the other fields are read.
        await(() -> "30个".contentEquals(point.getText()));
        assertEquals("66.5元", ((TextView) hub.findViewById(R.id.gphome_onmoney)).getText().toString());
        assertEquals("示例协会", ((TextView) hub.findViewById(R.id.gphome_name)).getText().toString());

        // 刷新推荐 takes the 20 points it announces; 更新主页 renews the association's home
        hub.findViewById(R.id.gphome_sxtj).performClick();
        // Confirming the refresh spends 20 points, so the label goes from 30个 to 10个.
        confirm();
        await(() -> "10个".contentEquals(point.getText()));
        hub.findViewById(R.id.ivTabRight).performClick();
        // The menu opened by ivTabRight is the application's latest popup window, and its list
        // holds the menu entries.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        // Entry 4 of the menu is 更新主页; the uphome.asp request is then awaited.
        menu.getAdapter().getView(4, null, menu).performClick();
        await(() -> BackendServer.last("xh/uphome.asp") != null);
        assertEquals("104", BackendServer.last("xh/uphome.asp").params.get("ad_id"));
        // The recorded answer's error_code of 200 shows the request was answered as accepted.
        assertEquals(200, new JSONObject(BackendServer.last("xh/uphome.asp").answer).getInt("error_code"));

        GridView tools = hub.findViewById(R.id.gvBaseList);
        // Grid positions 0 and 1 open InformationPublishActivity and ArticleManageActivity; each
        // intent is consumed before the next click.
        tools.performItemClick(null, 0, 0);
        assertEquals(InformationPublishActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        tools.performItemClick(null, 1, 0);
        assertEquals(ArticleManageActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // renew the current level: the balance is too low, so it ends at the pay screen
        hub.findViewById(R.id.gphome_renew).performClick();
        ((ListView) firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(null, 0, 0);
        // The renewal dialog's first list item, found with firstList, is chosen, then confirmed.
        confirm();
        // The pay screen starts only after the renewal call answers, so the started intent is
        // awaited.
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent pay = started(hub, WXPayEntryActivity.class);
        // The renewal request sends the association id as ad_id.
        assertEquals("104", BackendServer.last("xh/yewu/action1.asp").params.get("ad_id"));
    }
}
