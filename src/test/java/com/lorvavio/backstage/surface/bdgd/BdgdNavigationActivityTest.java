/*
 * Drives BdgdNavigationActivity under Robolectric against BackendServer, logged in on platform 5
 * as user 106 bound to 5106. The first test walks the home tab in order: shop info, a paid
 * renewal, a point refresh, three grid items, the finance screens and the banner. Later steps
 * depend on earlier ones, because the balance and transaction log read back the renewal's payment.
 * The second test creates the shop's first category from grid position 1 and reads the quotas on a
 * freshly built catalog screen. Each click waits for the previous backend reply, since views fill
 * only after it arrives.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.activity.CategoryManagerActivity;
import com.lorvavio.backstage.surface.business.activity.CreateListActivity;
import com.lorvavio.backstage.surface.business.surface.ReputationIndexActivity;
import com.lorvavio.backstage.surface.common.DynamicFragment;
import com.lorvavio.backstage.surface.shelter.activity.BalanceActivity;
import com.lorvavio.backstage.surface.shelter.activity.TransactionActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Local shop home dashboard: the hub's home tab shows the shop's info from the stand-in, its renewal the
 * yearly prices and takes the level's price from the balance, a year more on the home's end date (我的财务 shows what
 * is left, the renewal heading the transactions); 20 ad points bought from the rest pay for 刷新排名, logged on the point
 * log's 信鸽推荐 tab; the grid's 配送设置 and 客户评价 open their screens, and the circle
 * banner turns to the hub's 动态 tab. The catalog from the grid's 目录管理: the shop's first category comes with the shop's
 * catalog quotas.
 */
@RunWith(RobolectricTestRunner.class)
public class BdgdNavigationActivityTest extends JobTests {

    /**
     * Depth-first search that returns the first ImageView in child order, or null if there is
     * none, for example before the banner's adapter has supplied pictures. A view that is not a
     * ViewGroup skips the loop and is tested directly.
     */
    private static View firstImage(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstImage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ImageView ? view : null;
    }

    @Test
    public void homeShowsTheShopAndOpensItsJobs() throws Exception {
        Context context = loggedIn(5, user(106, 5106, "bdgddemo"));

        BdgdNavigationActivity hub = Robolectric.buildActivity(BdgdNavigationActivity.class,
                BdgdNavigationActivity.createIntent(context)).setup().get();
        TextView credit = hub.findViewById(R.id.gyhome_xxzsnum);
        // The credit line is the signal that the shop info has arrived, so the name checks below
        // run only after it has loaded.
        await(() -> "信用指数：12".contentEquals(credit.getText()));
        assertEquals("示例鸽店", ((TextView) hub.findViewById(R.id.gphome_name)).getText().toString());
        // The shop name must also be stored in the preferences under platform 5, not only shown on
        // screen.
        assertEquals("示例鸽店", MasterPreferencesUtils.getInstance(context).getUserByPlatform(5).shopname);
        // the renewal offers the level's yearly price, and renewing takes it from the balance
        hub.findViewById(R.id.gy_home_renew_layout).performClick();
        // With a null text, find returns the dialog's first ListView; row 0 is the first level
        // offered.
        ListView offers = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        assertEquals("标准型（1980元/年）", offers.getAdapter().getItem(0));
        offers.performItemClick(null, 0, 0);
        confirm();
        awaitToast("支付成功");
        // Choosing row 0 sends dengji "1", so the level sent is the row position plus one.
        assertEquals("1", BackendServer.last("gy/yewu/action1.asp").params.get("dengji"));
        // the home, read again, shows the service a year longer at the level paid for
        await(() -> "2028-12-31".contentEquals(((TextView) hub.findViewById(R.id.gphome_riqi)).getText()));
        assertEquals("标准型", ((TextView) hub.findViewById(R.id.gphome_fguser)).getText().toString());
        // 20 ad points bought from what is left pay for 刷新排名, logged on the point log's 信鸽推荐 tab
        BdgdNavigationActivity home = refreshWithBoughtPoints(hub, R.id.adp_num2, "22个", "2个");
        assertEquals("upcom", BackendServer.last("gy/point/action.asp").params.get("act"));
        pointLogShows(home, R.id.gphome_point_layout, 1, "刷新推荐", "示例鸽店");

        GridView tools = hub.findViewById(R.id.gvBaseList);
        // getNextStartedActivity removes the intent it returns, so each assert sees only the
        // screen opened by the click just before it.
        tools.performItemClick(null, 2, 0);
        assertEquals(DeliveryPlanActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        tools.performItemClick(null, 7, 0);
        assertEquals(ReputationIndexActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        tools.performItemClick(null, 4, 0);
        BalanceActivity finance = next(hub, BalanceActivity.class);
        TextView balance = finance.findViewById(R.id.balance_count);
        // 20.0 is the balance left after both the 1980 renewal and the point purchase.
        await(() -> "20.0".contentEquals(balance.getText()));
        finance.findViewById(R.id.balance_logger).performClick();
        TransactionActivity log = next(finance, TransactionActivity.class);
        await(() -> shows(log, "支出  -1980") && shows(log, "余额：20.0"));

        // Moves the main looper's clock forward one second so delayed posts, such as the banner's,
        // get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the banner's pictures come with the stand-in's ad list
        await(() -> firstImage(hub.findViewById(R.id.banner)) != null);
        firstImage(hub.findViewById(R.id.banner)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean circleShown = false;
        // The circle tab counts as shown if any fragment is a visible DynamicFragment; the |=
        // keeps a match once one is found.
        for (Fragment tab : hub.getSupportFragmentManager().getFragments()) {
            circleShown |= tab instanceof DynamicFragment && !tab.isHidden();
        }
        assertTrue(circleShown);
    }

    @Test
    public void theFirstCategoryComesWithTheShopsQuotas() throws Exception {
        Context context = loggedIn(5, user(106, 5106, "bdgddemo"));
        BdgdNavigationActivity hub = Robolectric.buildActivity(BdgdNavigationActivity.class,
                BdgdNavigationActivity.createIntent(context)).setup().get();
        // Grid clicks are made only after the shop info has loaded, the same wait the first test
        // uses.
        await(() -> "信用指数：12".contentEquals(((TextView) hub.findViewById(R.id.gyhome_xxzsnum)).getText()));
        // 目录管理 (the shop has no category yet), then ＋ and a name
        CategoryManagerActivity catalog = gridItem(hub, R.id.gvBaseList, 1, CategoryManagerActivity.class);
        click(catalog, R.id.pigeon_manager_create);
        CreateListActivity form = next(catalog, CreateListActivity.class);
        ((EditText) form.findViewById(R.id.create_name)).setText("鸽粮");
        click(form, R.id.common_header_option_tv);
        // The form finishes only after the save succeeds, so the reread below sees the new
        // category.
        await(form::isFinishing);

        // the catalog read again: the shop's quotas, less its one product
        CategoryManagerActivity again = Robolectric.buildActivity(CategoryManagerActivity.class,
                CategoryManagerActivity.createIntent(context)).setup().get();
        TextView quota = again.findViewById(R.id.category_summary_total);
        await(() -> "共可设目录：10    还可发布产品：99".contentEquals(quota.getText()));
    }
}
