/*
 * Checks the spend-reduction offer flow from both homes through one shared path. openedFrom waits
 * until the home's buying status reads 已开通, then opens the fourth promotion grid item.
 * aNewOfferComesBackIn runs the refused and the full save against the request path it is given.
 * The two tests differ only in the login, the hub, the offer first awaited in the list, and the
 * path the form posts to.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;
import com.dravavik.common.utility.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Spend-X-get-Y, opened from the 满就送 item of the pigeon business's and the hall's home: the list shows the
 * offers; the shop has opened buying, so ＋ opens the form; a new offer without a name gets the form's message, a
 * full one is saved and the list refreshes with it, its condition's text and 未开始.
 */
@RunWith(RobolectricTestRunner.class)
public class FullSaleListActivityTest extends JobTests {

    /** The offer list that the hub's 满就送 item (the fourth of the promotion grid) opens, once the home has come. */
    private static FullSaleListActivity openedFrom(Activity hub) throws InterruptedException {
        // The grid is only used once the status reads 已开通; idling afterwards lets the home's
        // remaining posted work run before the grid item is clicked.
        TextView buying = hub.findViewById(R.id.gphome_onmoney);
        await(() -> "已开通".contentEquals(buying.getText()));
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is the fourth item, counting from zero.
        return gridItem(hub, R.id.gvBaseList3, 3, FullSaleListActivity.class);
    }

    /** ＋ opens the form; an empty name is refused, a full offer is saved by the path and comes back in the list. */
    private static void aNewOfferComesBackIn(FullSaleListActivity list, String path) throws InterruptedException {
        click(list, R.id.img_create);
        GYFullSaleAddActivity form = next(list, GYFullSaleAddActivity.class);
        // An empty name is refused before any request, so last(path) must still be null.
        click(form, R.id.btn_submit);
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last(path));

        ((EditText) form.findViewById(R.id.et_name)).setText("满300减20");
        // The start is one hour ahead (3,600,000 ms) and the end one day after it (86,400,000 ms),
        // so the offer has not begun and the list must show 未开始.
        long start = System.currentTimeMillis() + 3600000L;
        // onDateSet is called directly with the form's own dialogs, so the date picker is never
        // shown.
        form.onDateSet(form.mStartDialog, start);
        form.onDateSet(form.mEndDialog, start + 86400000L);
        ((EditText) form.findViewById(R.id.et_limit)).setText("300");
        ((EditText) form.findViewById(R.id.et_reduce)).setText("20");
        click(form, R.id.btn_submit);
        await(form::isFinishing);
        // mjs_title carries the typed name.
        assertEquals("满300减20", BackendServer.last(path).params.get("mjs_title"));
        // with its condition's text, not yet begun
        await(() -> shows(list, "开始时间：" + DateUtils.time(start)) && shows(list, "满300元减20元") && shows(list, "未开始"));
    }

    @Test
    public void aNewOfferComesBackInTheList() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        BusinessNavigationActivity hub = Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get();
        FullSaleListActivity list = openedFrom(hub);
        // Awaiting an offer already on the list makes sure it has loaded before ＋ is used, so the
        // later wait really sees the new offer arrive.
        await(() -> shows(list, "满200元，送保健砂一袋"));
        aNewOfferComesBackIn(list, "gy/cx_mjsop.asp");
    }

    @Test
    public void theHallOpensTheFormToo() throws Exception {
        // The hall logs in differently from the business test, and its form posts to
        // zt/product/cx_mjsop.asp instead of gy/cx_mjsop.asp.
        Context context = loggedIn(1, user(102, 0, "ztdemo"));
        ExhibitionNavigationActivity hub = Robolectric.buildActivity(ExhibitionNavigationActivity.class,
                ExhibitionNavigationActivity.createIntent(context)).setup().get();
        FullSaleListActivity list = openedFrom(hub);
        await(() -> shows(list, "满500元减50元"));
        aNewOfferComesBackIn(list, "zt/product/cx_mjsop.asp");
    }
}
