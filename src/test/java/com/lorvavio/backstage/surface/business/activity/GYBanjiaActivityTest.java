/*
 * Runs the half-price flow across three screens. The list opens GYDiscountSelectListActivity,
 * whose pick opens GYBanJiaAddActivity. That form needs a start time before it sends
 * pro_cxbjedit.asp. A reopened list then edits the row through the same form and cancels it. Each
 * step waits on the recorded request or the shown text before going on, because loading is
 * asynchronous.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Half price: picked products need a period; with it they show in the list, and editing a row sends it again; its
 * 取消 ends the offer: the row leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class GYBanjiaActivityTest extends JobTests {

    @Test
    public void aHalfPricePeriodComesBackInTheListAndIsEdited() throws Exception {
        Context context = loggedIn(2, user(103, 0, "gydemo"));
        GYBanjiaActivity list = Robolectric.buildActivity(GYBanjiaActivity.class, GYBanjiaActivity.createIntent(context)).setup().visible().get();
        // The list's load request must be out before create is clicked.
        await(() -> BackendServer.last("gy/pro_cxbj.asp") != null);
        click(list, R.id.pigeon_manager_create);
        GYDiscountSelectListActivity select = next(list, GYDiscountSelectListActivity.class);
        // The picker is usable only once its own load request is made and the product is shown.
        await(() -> BackendServer.last("gy/pro_cxbjsel.asp") != null && shows(select, "赛鸽保健砂"));
        click(select, R.id.layout_top);
        click(select, R.id.image_submit_button);

        GYBanJiaAddActivity form = next(select, GYBanJiaAddActivity.class);
        // One product selected yields the count 共1件 on the form.
        assertTrue(shows(form, "优惠商品(共1件)"));
        click(form, R.id.btn_submit);
        // Without a start time the form refuses with a toast and nothing reaches pro_cxbjedit.asp.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/pro_cxbjedit.asp"));
        // The start is one hour ahead and the end one day later, set through onDateSet on the
        // form's own dialogs.
        long start = System.currentTimeMillis() + 3600000L;
        form.onDateSet(form.mStartDialog, start);
        form.onDateSet(form.mEndDialog, start + 86400000L);
        click(form, R.id.btn_submit);
        await(form::isFinishing);
        assertEquals("3101", BackendServer.last("gy/pro_cxbjedit.asp").params.get("i_id"));

        GYBanjiaActivity again = Robolectric.buildActivity(GYBanjiaActivity.class, GYBanjiaActivity.createIntent(context)).setup().visible().get();
        await(() -> shows(again, "赛鸽保健砂"));
        // item_pigeon_update opens the form for the saved row; the wait on iid shows the form has
        // loaded that row before it is sent again.
        click(again, R.id.item_pigeon_update);
        GYBanJiaAddActivity edit = next(again, GYBanJiaAddActivity.class);
        await(() -> "3101".equals(BackendServer.last("gy/pro_cxbjedit.asp").params.get("iid")));
        click(edit, R.id.btn_submit);
        await(edit::isFinishing);
        // The resend is checked by its bx parameter being 1.
        assertEquals("1", BackendServer.last("gy/pro_cxbjedit.asp").params.get("bx"));
        // the first row comes folded out: its 取消, confirmed, takes it out
        listRow(again, "赛鸽保健砂").findViewById(R.id.item_pigeon_cancel).performClick();
        confirm();
        await(() -> listRow(again, "赛鸽保健砂") == null);
    }
}
