/*
 * Drives the circle post flow through the publish screen as the gpdemo, ztdemo and gydemo
 * accounts, and checks both the requests that reach the backend and the feeds that read the posts
 * back. Helpers chain the screens: addGoods opens 发布 from a hub's 动态 and taps 添加商品. post picks a
 * row, writes the text and publishes, handing each activity result back by hand. detail opens the
 * post from the feed. The tests cover a plain post, a video post, an empty post, a hall exhibit,
 * an auction session and a business product.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.CircleNews;
import com.lorvavio.backstage.surface.business.activity.BusinessNavigationActivity;
import com.lorvavio.backstage.surface.business.activity.GYDiscountSelectListActivity;
import com.lorvavio.backstage.surface.common.BottomMenuActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ZTDiscountSelectProductActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ZTPaimaiSelectActivity;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post written from the circle tab's 发帖 is stored, and comes back in the feed and in 我的动态; a hall's post
 * links the exhibit found under 添加商品 → 展厅商品, and its detail shows that exhibit's price; one linked to an
 * auction session (拍卖商品, whose picker also loads its last page) shows no goods picture or price; a pigeon business's post, linking a product, comes back
 * in 我的动态 and in the 鸽业 feed; a video post (发视频) uploads the video and goes out as a video post.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest extends JobTests {

    /** Whether the feed holds a post with the content. */
    private static boolean lists(ListView feed, String content) {
        // A null feed, or a feed with no adapter yet, counts as not listing the post, so the
        // method can be polled before the list exists.
        ListAdapter adapter = feed == null ? null : feed.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Rows that are not CircleNews are skipped.
            if (adapter.getItem(i) instanceof CircleNews && content.equals(((CircleNews) adapter.getItem(i)).Content)) {
                return true;
            }
        }
        return false;
    }

    /** A hub's 动态 (opened) → 发布 → 添加商品; answers the publish screen. */
    private static PublishActivity addGoods(Activity hub) throws InterruptedException {
        // The icon may not exist right after setup, hence the wait.
        await(() -> hub.findViewById(R.id.common_header_option_search_iv) != null);
        hub.findViewById(R.id.common_header_option_search_iv).performClick();
        // The icon opens a dialog whose list's first row is 发布.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 0, 0);
        PublishActivity publish = next(hub, PublishActivity.class);
        click(publish, R.id.goods_add_layout);
        return publish;
    }

    /** ztdemo's 动态 → 发布 → 添加商品 → the menu's item (0 拍卖商品, 1 展厅商品); answers the publish screen. */
    private static PublishActivity addGoods(ExhibitionNavigationActivity hub, int item) throws InterruptedException {
        hub.toDynamic();
        PublishActivity publish = addGoods(hub);
        // Answers the BottomMenuActivity that 添加商品 started, as that menu would on a tap of the
        // item, so the publish screen opens the matching picker.
        shadowOf(publish).receiveResult(started(publish, BottomMenuActivity.class), Activity.RESULT_OK, new Intent().putExtra("RESULT_ITEM_ID", item));
        return publish;
    }

    /** Picks the select screen's first row into the post, writes the content and publishes; back in the hub's feed. */
    private static void post(Activity hub, PublishActivity publish, Activity select, String content) throws InterruptedException {
        click(select, R.id.layout_top);
        click(select, R.id.image_submit_button);
        // Hands the picker's own result intent back to the publish screen as the answer to the
        // request that opened it.
        shadowOf(publish).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        ((EditText) publish.findViewById(R.id.et_content)).setText(content);
        publish.findViewById(R.id.common_header_option_text2).performClick();
        await(publish::isFinishing);
        // Gives the hub the publish screen's RESULT_OK, as the hub would receive it when that
        // screen closes.
        shadowOf(hub).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
    }

    /** The post with the content, once the hub's feed lists it, opened from the feed. */
    private static CircleDetailActivity detail(Activity hub, String content) throws InterruptedException {
        ListView feed = hub.findViewById(R.id.mListView);
        await(() -> lists(feed, content));
        // Position getHeaderViewsCount() is the first post row, the one the test expects to be the
        // new post.
        feed.performItemClick(null, feed.getHeaderViewsCount(), 0);
        return next(hub, CircleDetailActivity.class);
    }

    @Test
    public void postComesBackInFeedAndMine() throws Exception {
        // Account type 0 with id 101 and bindid 5101; us_id below must be the bindid.
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        // as the circle tab's 发帖 menu starts it
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, new Intent(context, PublishActivity.class)
                .putExtra("flag", 5).putExtra("platformType", 0)).setup().get();
        assertEquals(View.GONE, publish.findViewById(R.id.goods_add_layout).getVisibility()); // 添加商品 is the hall's and business's
        ((EditText) publish.findViewById(R.id.et_content)).setText("今晚集鸽，明早放飞");
        publish.findViewById(R.id.common_header_option_text2).performClick();
        await(publish::isFinishing);
        // flag 5 posts through circle_addnews_tp1.asp.
        BackendServer.Request post = BackendServer.last("gyq/circle/circle_addnews_tp1.asp");
        assertEquals("5101", post.params.get("us_id"));
        assertEquals("今晚集鸽，明早放飞", post.params.get("content"));

        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(context)).setup().get();
        hub.toDynamic();
        await(() -> lists(hub.findViewById(R.id.mListView), "今晚集鸽，明早放飞"));
        // gequan_wddt switches to 我的动态, which asks the feed with classfy 2; the wait needs both
        // that request and the post in the reloaded list.
        hub.findViewById(R.id.gequan_wddt).performClick();
        await(() -> BackendServer.last("gyq/circle/circle_news_v3.asp").params.get("classfy").equals("2")
                && lists(hub.findViewById(R.id.mListView), "今晚集鸽，明早放飞"));
    }

    @Test
    public void aVideoPostUploadsTheVideo() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));
        File video = new File(context.getCacheDir(), "guichao.mp4");
        // Only the file's name and path are checked below; the bytes just give the upload a
        // non-empty file.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
        // a recorded video, as 发视频 (flag 3) takes it
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, new Intent(context, PublishActivity.class)
                .putExtra("flag", 3).putExtra("video_url", video.getPath())).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("今早归巢的视频");
        publish.findViewById(R.id.common_header_option_text2).performClick();
        await(publish::isFinishing);
        // The video is uploaded as file0, and the post request carries its stored path, which
        // keeps the .mp4 ending.
        assertEquals("guichao.mp4", BackendServer.last("gyq/upfile_circle.asp").files.get("file0"));
        BackendServer.Request post = BackendServer.last("gyq/circle/circle_addnews.asp");
        assertEquals("今早归巢的视频", post.params.get("content"));
        // mediatype 1 marks the video post; flag 3 sends it to circle_addnews.asp rather than the
        // _tp1 path used by flag 5.
        assertEquals("1", post.params.get("mediatype"));
        assertTrue(post.params.get("filepath").endsWith(".mp4"));
    }

    @Test
    public void anEmptyPostIsNotSent() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, new Intent(context, PublishActivity.class)
                .putExtra("flag", 5).putExtra("platformType", 0)).setup().get();
        // Comparing with the last request from before the tap, rather than with null, holds
        // whether or not one was already recorded.
        BackendServer.Request before = BackendServer.last("gyq/circle/circle_addnews_tp1.asp");
        publish.findViewById(R.id.common_header_option_text2).performClick();
        awaitToast("内容不能为空，请输入");
        assertFalse(publish.isFinishing());
        assertSame(before, BackendServer.last("gyq/circle/circle_addnews_tp1.asp"));
    }

    /** Taps the picker's 点击加载更多 and waits for its end, page 2 asked of the path. */
    private static void loadsLastPage(Activity select, String path) throws InterruptedException {
        find(listRow(select, "点击加载更多"), TextView.class, "点击加载更多").performClick();
        await(() -> listRow(select, "没有更多了") != null && "2".equals(BackendServer.last(path).params.get("cpage")));
    }

    @Test
    public void hallPostLinksAnExhibitShownWithItsPrice() throws Exception {
        ExhibitionNavigationActivity hub = Robolectric.buildActivity(ExhibitionNavigationActivity.class,
                ExhibitionNavigationActivity.createIntent(loggedIn(1, user(102, 5102, "ztdemo")))).setup().get();
        // Menu item 1 is 展厅商品, which opens the exhibit picker.
        PublishActivity publish = addGoods(hub, 1);
        ZTDiscountSelectProductActivity select = next(publish, ZTDiscountSelectProductActivity.class);
        await(() -> shows(select, "示例雄鸽"));
        // The last page is loaded before searching, so the search below must replace a two-page
        // list.
        loadsLastPage(select, "zt/product/pro_sel.asp");
        // a word no exhibit has leaves the list empty
        ((EditText) select.findViewById(R.id.common_header_editor_et)).setText("金");
        click(select, R.id.common_header_option_tv);
        // The empty result must not close the picker, so the wait needs it still open.
        await(() -> !shows(select, "示例雄鸽") && !select.isFinishing());
        ((EditText) select.findViewById(R.id.common_header_editor_et)).setText("雌");
        click(select, R.id.common_header_option_tv);
        await(() -> shows(select, "示例雌鸽") && !shows(select, "示例雄鸽"));
        post(hub, publish, select, "新到示例雌鸽");
        BackendServer.Request post = BackendServer.last("gyq/circle/circle_addnews_tp1.asp");
        // The post carries the picked exhibit's id, and goods_tp names the source: 1 for a hall
        // exhibit here, 6 for a session and 2 for a business product in the tests below.
        assertEquals("1402", post.params.get("goods_id"));
        assertEquals("1", post.params.get("goods_tp"));
        CircleDetailActivity detail = detail(hub, "新到示例雌鸽");
        // The detail loads the linked exhibit and shows its price from the backend.
        await(() -> "2000".equals(((TextView) detail.findViewById(R.id.goods_price)).getText().toString()));
    }

    @Test
    public void sessionLinkedPostShowsNoGoodsPictureOrPrice() throws Exception {
        ExhibitionNavigationActivity hub = Robolectric.buildActivity(ExhibitionNavigationActivity.class,
                ExhibitionNavigationActivity.createIntent(loggedIn(1, user(102, 5102, "ztdemo")))).setup().get();
        // Menu item 0 is 拍卖商品, which opens the session picker.
        PublishActivity publish = addGoods(hub, 0);
        ZTPaimaiSelectActivity select = next(publish, ZTPaimaiSelectActivity.class);
        await(() -> shows(select, "展厅拍卖专场"));
        loadsLastPage(select, "zt/pgw_shop/shop_manage.asp");
        post(hub, publish, select, "专场开拍");
        assertEquals("6", BackendServer.last("gyq/circle/circle_addnews_tp1.asp").params.get("goods_tp"));
        CircleDetailActivity detail = detail(hub, "专场开拍");
        await(() -> shows(detail, "展厅拍卖专场"));
        // A session has no goods picture or price, so both views are hidden while the session's
        // name is shown.
        assertEquals(View.GONE, detail.findViewById(R.id.goods_image).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.price_layout).getVisibility());
    }

    @Test
    public void businessPostWithAProductComesBackInItsFeed() throws Exception {
        // Account type 2 opens the business hub, whose 添加商品 goes straight to the product picker
        // without the hall's menu, so the one-argument addGoods is used.
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        BusinessNavigationActivity hub = Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get();
        hub.toDynamic();
        PublishActivity publish = addGoods(hub);
        GYDiscountSelectListActivity select = next(publish, GYDiscountSelectListActivity.class);
        await(() -> shows(select, "赛鸽保健砂"));
        post(hub, publish, select, "保健砂到货");
        assertEquals("2", BackendServer.last("gyq/circle/circle_addnews_tp1.asp").params.get("goods_tp"));
        ListView feed = hub.findViewById(R.id.mListView);
        // After the post the business hub shows 我的动态, asked with classfy 2.
        await(() -> "2".equals(BackendServer.last("gyq/circle/circle_news_v3.asp").params.get("classfy")) && lists(feed, "保健砂到货"));
        // the hub opened again: its 鸽业 feed
        BusinessNavigationActivity again = Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get();
        again.toDynamic();
        await(() -> lists(again.findViewById(R.id.mListView), "保健砂到货"));
        // A fresh hub opens on its 鸽业 feed, asked with tp 3, and the post comes back there too.
        assertEquals("3", BackendServer.last("gyq/circle/circle_news_v3.asp").params.get("tp"));
    }
}
