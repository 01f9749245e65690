/*
 * Walks the hall's home screen, ExhibitionNavigationActivity, for halls whose loaded info differs:
 * 102 is a normal hall, 9102 has expired and 9103 is live-only. hub logs in with type 1 and
 * returns once the current user's shopname equals the expected name, which is how the tests know
 * the hall's info has arrived. opened and openedByGrid turn each click into the short class name
 * of the started screen, or into the URI scheme when the intent names no component, so a whole
 * grid can be compared against one list. Renewal runs through two dialogs to the pay screen, and
 * 刷新 ends on the point log.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.advertise.surface.AdvertisePointerActivity;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hall's home: the home tab shows the hall's info from the stand-in, every grid item and header
 * counter opens its job's screen (鸽子库 and 鸽圈直播 hand over to the fanciers' app, or its store page), a
 * renewal the balance does not cover ends at the pay screen, and a 刷新 is logged on the point log's 展厅推荐 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionNavigationActivityTest extends JobTests {

    /** What the screen opened last: the screen's class name, or the address handed to another app. */
    private static String opened(ExhibitionNavigationActivity hub) {
        // Idling first runs click handling posted to the main looper, so the started intent exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each call sees only what the latest click
        // started. Null means the click opened nothing.
        Intent next = shadowOf(hub).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // A component's short class name such as .surface.exhibition.activity.BalanceActivity is
        // cut by the regex at its last dot, leaving BalanceActivity. An intent without a component
        // yields its data's scheme, such as market.
        return next.getComponent() != null ? next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                : next.getData().getScheme();
    }

    private static List<String> openedByGrid(ExhibitionNavigationActivity hub, int grid) {
        GridView items = hub.findViewById(grid);
        List<String> screens = new ArrayList<>();
        // Clicks every position in adapter order and reads the result after each, so the list
        // follows the grid's order.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            items.performItemClick(null, i, i);
            screens.add(opened(hub));
        }
        return screens;
    }

    /** The hub of the hall with this id, once its info (by its name) has come. */
    private static ExhibitionNavigationActivity hub(long id, String name) throws InterruptedException {
        LocalUser user = new LocalUser();
        user.id = id;
        user.name = "ztdemo";
        user.bindname = "ztdemo";
        Context context = loggedIn(1, user);
        ExhibitionNavigationActivity hub = Robolectric.buildActivity(ExhibitionNavigationActivity.class,
                ExhibitionNavigationActivity.createIntent(context)).setup().get();
        // The LocalUser built here has no shopname, so the expected name appearing marks the
        // hall's info as loaded.
        await(() -> name.equals(MasterApplication.getInstance().getCurrentUser().shopname));
        return hub;
    }

    @Test
    public void expiredOrLiveOnlyHallIsStoppedAtTheGrid() throws Exception {
        ExhibitionNavigationActivity expired = hub(9102, "到期展厅");
        GridView jobs = expired.findViewById(R.id.gvBaseList);
        jobs.performItemClick(null, 0, 0);
        // For expired hall 9102, the first job item is refused with a toast, and the first
        // platform item opens nothing.
        assertEquals("您的展厅服务已到期，请先续费！", ShadowToast.getTextOfLatestToast());
        GridView platform = expired.findViewById(R.id.gvBaseList_platformserver);
        platform.performItemClick(null, 0, 0);
        assertNull(opened(expired));

        // a live-only hall may manage its auctions, but nothing else
        ExhibitionNavigationActivity live = hub(9103, "直播展厅");
        ((GridView) live.findViewById(R.id.gvBaseList)).performItemClick(null, 0, 0);
        assertEquals("您的展厅为直播展厅，如需使用其他功能，需要升级展厅平台！", ShadowToast.getTextOfLatestToast());
        assertNull(opened(live));
        ((GridView) live.findViewById(R.id.gvBaseList_platformserver)).performItemClick(null, 0, 0);
        // Position 0 of the platform grid opens AuctionManageActivity, the one job a live-only
        // hall keeps.
        assertEquals("AuctionManageActivity", opened(live));
    }

    @Test
    public void homeShowsTheHallAndOpensEveryJob() throws Exception {
        ExhibitionNavigationActivity hub = hub(102, "示例展厅");
        TextView point = hub.findViewById(R.id.gphome_point);
        // Hall 102 shows 25 points, 已开通 and 2 in zthome_dfh. The user_zt.asp request carried its
        // id.
        assertEquals("25", point.getText().toString());
        assertEquals("已开通", ((TextView) hub.findViewById(R.id.gphome_onmoney)).getText().toString());
        assertEquals("2", ((TextView) hub.findViewById(R.id.zthome_dfh)).getText().toString());
        assertEquals("102", BackendServer.last("zt/user_zt.asp").params.get("id"));

        // These lists fix each grid's order, so moving, adding or removing an item breaks them.
        assertEquals(Arrays.asList("PublishNewActivity", "ProductCategoryActivity", "PricePigeonActivity",
                "PartnerManagerActivity"), openedByGrid(hub, R.id.gvBaseList));
        // market appears at positions 8 and 11. Those are the two items whose intent carries no
        // component and goes to another app; position 8 is the one
        // pigeonLibraryWithoutAnAppStoreSaysSo clicks.
        assertEquals(Arrays.asList("AuctionManageActivity", "LeavingMangeActivity", "BalanceActivity",
                "InformationActivity", "ZTContestHistoryActivity", "GalleryCategoryActivity", "FeedbackListActivity",
                "ComplaintManagerActivity", "market", "ZTAppearanceSettingsActivity", "ZTNewsListActivity", "market"),
                openedByGrid(hub, R.id.gvBaseList_platformserver));
        assertEquals(Arrays.asList("ZTDiscountActivity", "ZTFrashSaleActivity", "ZTActiveAreaActivity",
                "FullSaleListActivity"), openedByGrid(hub, R.id.gvBaseList3));

        List<String> header = new ArrayList<>();
        // Header views in click order. Two different layouts, zthome_ddgl and zthome_dfh_layout,
        // both open OrderManageActivity.
        for (int id : new int[]{R.id.zthome_ddgl, R.id.zthome_dfh_layout, R.id.zthome_tk_layout, R.id.zthome_ts_layout,
                R.id.gphome_onmoney_layout, R.id.gphome_point_layout, R.id.llnewnotice, R.id.gphome_name}) {
            hub.findViewById(id).performClick();
            header.add(opened(hub));
        }
        assertEquals(Arrays.asList("OrderManageActivity", "OrderManageActivity", "RefundManageActivity",
                "ComplainManageActivity", "BuyOnlineActivity", "AdvertisePointerActivity", "NoticeActivity",
                "WebViewActivity"), header);

        // Renewal opens a level list. Its position 0, followed by 确定 in the confirm dialog, sends
        // dengji 1 to action1.asp.
        hub.findViewById(R.id.gphome_renew).performClick();
        Dialog levels = ShadowDialog.getLatestDialog();
        find(levels.getWindow().getDecorView(), ListView.class, null).performItemClick(null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), Button.class, "确定").performClick();
        // peek leaves the intent queued, so started can still take it on the next line.
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent pay = started(hub, WXPayEntryActivity.class);
        assertEquals("1", BackendServer.last("zt/yewu/action1.asp").params.get("dengji"));
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        // 680.0, shown as a double, is the amount the pay screen was handed for a renewal the
        // balance does not cover.
        assertEquals("680.0", ((TextView) payScreen.findViewById(R.id.wxpay_money)).getText().toString());

        // 刷新 is logged under the hall's name and a number of its own on the point log's 展厅推荐 tab
        hub.findViewById(R.id.gphome_sxtj).performClick();
        confirm();
        awaitToast("支付成功");
        // After the paid 刷新, the point log opened from gphome_point_layout is checked on its tab 3
        // for the hall's name and the number 923.
        pointLogShows(hub, R.id.gphome_point_layout, 3, "示例展厅", "923");
    }

    /** A live-only hall (level 0) that picks 高级会员 in 续费升级 is priced the upgrade to level 2. */
    @Test
    public void liveOnlyHallIsPricedTheLevelItPicks() throws Exception {
        ExhibitionNavigationActivity hub = hub(9103, "直播展厅");
        hub.findViewById(R.id.gphome_renew).performClick();
        // Position 1 of the level list is picked. For this level-0 hall it leads to
        // upgrade_info.asp with dengji 2.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 1, 1);
        await(() -> BackendServer.last("zt/yewu/upgrade_info.asp") != null);
        assertEquals("2", BackendServer.last("zt/yewu/upgrade_info.asp").params.get("dengji"));
    }

    /** 鸽子库 on a phone with no app store, without the fanciers' app or with it not taking the link, says so. */
    @Test
    public void pigeonLibraryWithoutAnAppStoreSaysSo() throws Exception {
        ExhibitionNavigationActivity hub = hub(102, "示例展厅");
        // With checkActivities on, Robolectric refuses intents that no activity resolves, so the
        // market hand-over fails as on a phone without a store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GridView platform = hub.findViewById(R.id.gvBaseList_platformserver);
        platform.performItemClick(null, 8, 8);
        assertEquals("您的手机没有安装相关应用市场", ShadowToast.getTextOfLatestToast());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.jl.sh1";
        // Installing com.jl.sh1 does not change the outcome: the same toast follows.
        shadowOf(hub.getPackageManager()).installPackage(app);
        // The reset keeps the second assertion from passing on the first toast.
        ShadowToast.reset();
        platform.performItemClick(null, 8, 8);
        assertEquals("您的手机没有安装相关应用市场", ShadowToast.getTextOfLatestToast());
    }
}
