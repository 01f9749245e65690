/*
 * Signs an exhibit up for a platform activity from the area's second tab and follows it on the
 * first tab. There its fold-out actions open the edit form and the preview page, recommend it and
 * finally withdraw it. The first area screen only starts the sign-up. A second one is built
 * afterwards so its first tab loads the joined exhibit from BackendServer. Each step asserts the
 * request it sends, read with BackendServer.last for that path.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Activity area: an exhibit signed up for a platform activity from the second tab shows on the first, its
 * actions folded out by a tap on its arrow (preview, recommend, edit), until it is withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class ZTActiveAreaActivityTest extends JobTests {

    @Test
    public void anExhibitSignedUpForAnActivityShowsOnTheFirstTabUntilWithdrawn() throws Exception {
        Context context = loggedIn(1, user(102, 0, "ztdemo"));
        ZTActiveAreaActivity area = Robolectric.buildActivity(ZTActiveAreaActivity.class, ZTActiveAreaActivity.createIntent(context)).setup().visible().get();
        // The first tab's list request must have gone out before the test switches to the second
        // tab.
        await(() -> BackendServer.last("zt/pro_cxtg.asp") != null);
        ((ViewPager) area.findViewById(R.id.viewPager)).setCurrentItem(1);
        await(() -> shows(area, "示例卖场活动"));
        click(area, R.id.tv_join);

        ZTDiscountSelectProductActivity select = next(area, ZTDiscountSelectProductActivity.class);
        await(() -> shows(select, "示例雌鸽"));
        click(select, R.id.image_submit_button);
        // Submitting with no product chosen is refused locally with this toast.
        assertEquals("请选择要参加活动的产品", ShadowToast.getTextOfLatestToast());
        // Tapping layout_top selects the listed product; the submit then needs a confirm.
        click(select, R.id.layout_top);
        click(select, R.id.image_submit_button);
        confirm();
        await(select::isFinishing);
        assertEquals("1402", BackendServer.last("zt/product/actpro.asp").params.get("pid"));
        // The sign-up request must carry pid 1402 and p_id 1.
        assertEquals("1", BackendServer.last("zt/product/actpro.asp").params.get("p_id"));

        ZTActiveAreaActivity again = Robolectric.buildActivity(ZTActiveAreaActivity.class, ZTActiveAreaActivity.createIntent(context)).setup().visible().get();
        await(() -> shows(again, "示例雌鸽"));

        // a tap on the row's arrow folds out its actions: 修改 opens the product, 预览 its page, 推荐 asks and recommends it;
        // after 退出活动 the reloaded tab lists it no more
        assertEquals(View.GONE, again.findViewById(R.id.item_pigeon_option).getVisibility());
        ((View) again.findViewById(R.id.icon_pigeon_forward_layout).getParent()).performClick();
        await(() -> again.findViewById(R.id.item_pigeon_option).getVisibility() == View.VISIBLE);
        find(again.findViewById(R.id.item_pigeon_option), TextView.class, "修改").performClick();
        // Only the launch of an edit form is checked; the form is not built.
        started(again, ModifiedProductActivity.class);
        find(again.findViewById(R.id.item_pigeon_option), TextView.class, "预览").performClick();
        // The preview opens WebViewActivity with the exhibit's page address under
        // EXTRA_INTENT_URL.
        assertEquals("http://h5.example/zt/p/1402.html", started(again, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_INTENT_URL));
        find(again.findViewById(R.id.item_pigeon_option), TextView.class, "推荐").performClick();
        confirm();
        // The wait needs both the request and its answer, so the recommend round trip has finished
        // before the withdraw below starts.
        await(() -> BackendServer.last("zt/point_u/action.asp") != null && BackendServer.last("zt/point_u/action.asp").answer != null);
        assertEquals("cx_tj", BackendServer.last("zt/point_u/action.asp").params.get("act"));
        assertEquals("1402", BackendServer.last("zt/point_u/action.asp").params.get("id"));
        find(again.findViewById(R.id.item_pigeon_option), TextView.class, "退出活动").performClick();
        confirm();
        await(() -> !shows(again, "示例雌鸽"));
        // Withdrawing sends chk 1402, and the reloaded tab must no longer show the exhibit.
        assertEquals("1402", BackendServer.last("zt/product/act_cx.asp").params.get("chk"));
    }
}
