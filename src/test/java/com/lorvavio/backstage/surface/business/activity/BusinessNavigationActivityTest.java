/*
 * Checks that the business hub (platform 2, user 103 bound to 5103) loads the shop's points and
 * then opens the right screen for every item of its three grids and every header block. It also
 * checks the renewal price offered and a point refresh. opened() turns each started intent into a
 * short name that can be compared: the bare class name, or for another app's intent its data
 * without the query.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Business home: the shop's info from the stand-in, then every grid item and header counter
 * opens its job's screen; 客服 opens the Rong chat with the platform's service account. 10 ad points bought
 * pay, with the 12 the shop has, for 刷新排名, logged on the point log's 企业推荐 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessNavigationActivityTest extends JobTests {

    /** What a click opens: the screen's class name, or the data of an intent for another app. */
    private static String opened(BusinessNavigationActivity hub) {
        // Idling first lets the click's work run. The intent is then removed, so the next call
        // sees only the next click.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName().replaceAll(".*\\.", "")
                : intent.getDataString().replaceAll("\\?.*", "");
    }

    private static void assertGrid(BusinessNavigationActivity hub, int grid, String... screens) {
        GridView view = hub.findViewById(grid);
        for (int i = 0; i < screens.length; i++) {
            // The position is passed as the id as well. The item's toString is the failure
            // message, so a mismatch names the grid entry.
            view.performItemClick(null, i, i);
            assertEquals(view.getItemAtPosition(i).toString(), screens[i], opened(hub));
        }
    }

    @Test
    public void everyItemOpensItsJob() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 103;
        user.bindid = 5103;
        user.name = "gydemo";
        user.bindname = "gydemo";
        Context context = loggedIn(2, user);

        BusinessNavigationActivity hub = Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        await(() -> "12个".contentEquals(point.getText()));
        assertEquals("12个", point.getText().toString());
        pastOwnScreens(hub);

        // Positions 0 to 11 in order; position 8 leaves the app through a market link.
        assertGrid(hub, R.id.gvBaseList, "OrderManageActivity", "PigeonManagerActivity", "CategoryManagerActivity",
                "LeavingMangeActivity", "GalleryPictureActivity", "GYNewsListActivity", "CommentListActivity",
                "BalanceActivity", "market://details", "WithdrawActivity", "GPAppearanceSettingsActivity", "FreightActivity");
        assertGrid(hub, R.id.gvBaseList2, "rong://com.lorvavio.backstage/conversation/private", "WebViewActivity",
                "FeedbackListActivity", "ComplaintManagerActivity");
        assertGrid(hub, R.id.gvBaseList3, "GYDiscountActivity", "GYFrashSaleActivity", "GYCouponListActivity",
                "FullSaleListActivity", "GYActiveAreaActivity", "GYBanjiaActivity");
        // headers and screens pair by index; gyhome_edit and gyhome_header both open
        // IntroduceActivity.
        int[] headers = {R.id.gyhome_ddlayout, R.id.gyhome_tklayout, R.id.gyhome_tslayout, R.id.gphome_onmoney_layout,
                R.id.shop_credit_layout, R.id.gyhome_edit, R.id.gyhome_header, R.id.gyhome_isrz, R.id.gphome_point_layout};
        String[] screens = {"OrderManageActivity", "RefundManageActivity", "ComplainManageActivity", "BuyingActivity",
                "ReputationIndexActivity", "IntroduceActivity", "IntroduceActivity", "CertificationGeyeMainActivity",
                "AdvertisePointerActivity"};
        for (int i = 0; i < headers.length; i++) {
            hub.findViewById(headers[i]).performClick();
            assertEquals(screens[i], opened(hub));
        }

        // the renewal offers the level's yearly price
        hub.findViewById(R.id.gy_home_renew_layout).performClick();
        ListView offers = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        assertEquals("标准型（1980元/年）", offers.getAdapter().getItem(0));

        // 10 ad points bought pay, with the 12 the shop has, for 刷新排名, logged on the 企业推荐 tab
        BusinessNavigationActivity home = refreshWithBoughtPoints(hub, R.id.adp_num1, "22个", "2个");
        assertEquals("upcom", BackendServer.last("gy/point/action.asp").params.get("act"));
        // On this hub the point log's tab is index 3, not the 1 used on the bdgd hub.
        pointLogShows(home, R.id.gphome_point_layout, 3, "刷新推荐", "示例鸽业");
    }
}
