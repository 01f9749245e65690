package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GP1 loft home dashboard: the hub opens on the home tab, which loads the loft's info from the
 * stand-in and shows its name, balance and points; an upgrade tells its price and is asked at that price.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelterNavigationActivityTest extends JobTests {

    /** The screen that the tool at the place of the hub's grid opens for gpdemo, once the home has the loft's info. */
    static <T extends Activity> T opened(int grid, int place, Class<T> type) throws InterruptedException {
        return opened(user(101, 5101, "gpdemo"), grid, place, type);
    }

    /** The screen that the tool at the place of the hub's grid opens for the user, once the home has the loft's info. */
    static <T extends Activity> T opened(LocalUser user, int grid, int place, Class<T> type) throws InterruptedException {
        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(loggedIn(0, user))).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        await(() -> point.getText().length() > 0);
        ((GridView) hub.findViewById(grid)).performItemClick(null, place, place);
        return next(hub, type);
    }

    @Test
    public void homeShowsTheLoftsInfo() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        user.bindname = "gpdemo";
        Context context = loggedIn(0, user);

        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(context)).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        await(() -> "20个".contentEquals(point.getText()));
        assertEquals("20个", point.getText().toString());
        // one balance: the one the charges take from
        assertEquals("120.5元", ((TextView) hub.findViewById(R.id.gphome_onmoney)).getText().toString());

        // 刷新推荐 takes the 20 points it announces, and the home shows what is left
        hub.findViewById(R.id.gphome_sxtj).performClick();
        confirm();
        await(() -> "0个".contentEquals(point.getText()));
        assertEquals("fg_brush", BackendServer.last("gdgp/point/action.asp").params.get("act"));

        // 续费升级 by one level (金牌) tells the price of that level, which the pay screen then asks for
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // what the hub started on its way up
        }
        hub.findViewById(R.id.gphome_renew).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 1, 1);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "需支付金额：3000元\n升级为金牌会员一年"));
        confirm();
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals("2", BackendServer.last("gdgp/yewu/action1.asp").params.get("dengji"));
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class,
                started(hub, WXPayEntryActivity.class)).setup().get();
        assertEquals("3000.0", ((TextView) payScreen.findViewById(R.id.wxpay_money)).getText().toString());
    }
}
