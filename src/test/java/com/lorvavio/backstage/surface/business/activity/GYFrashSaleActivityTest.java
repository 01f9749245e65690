package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

/**
 * GY11 flash sale (the local shop's, which has none yet): a product picked for a flash sale needs its times; with them it
 * is saved and shows in the list with the product's name at its sale price;
 * the 取消限时 of gydemo's older row, folded out by its arrow, takes that row out.
 */
@RunWith(RobolectricTestRunner.class)
public class GYFrashSaleActivityTest extends JobTests {

    /** The row of the list that shows the text, the list laid out tall enough for all its rows. */
    private static View row(Activity screen, String text) {
        ListView rows = screen.findViewById(R.id.lvBaseList);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 8000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the arrow of the older row that shows the text, then its cancel, and confirms. */
    private static void cancelOlder(Activity screen, String text) throws InterruptedException {
        assertEquals(View.GONE, row(screen, text).findViewById(R.id.item_pigeon_option).getVisibility());
        ((View) row(screen, text).findViewById(R.id.item_pigeon_forward).getParent()).performClick();
        await(() -> row(screen, text).findViewById(R.id.item_pigeon_option).getVisibility() == View.VISIBLE);
        row(screen, text).findViewById(R.id.item_pigeon_cancel).performClick();
        confirm();
        await(() -> row(screen, text) == null);
    }

    @Test
    public void aFlashSaleComesBackInTheList() throws Exception {
        Context context = loggedIn(5, user(106, 0, "bdgddemo"));
        GYFrashSaleActivity list = Robolectric.buildActivity(GYFrashSaleActivity.class, GYFrashSaleActivity.createIntent(context)).setup().visible().get();
        await(() -> BackendServer.last("gy/pro_cxms.asp") != null && BackendServer.last("gy/pro_cxms.asp").answer != null);
        click(list, R.id.pigeon_manager_create);
        GYDiscountSelectListActivity select = next(list, GYDiscountSelectListActivity.class);
        await(() -> BackendServer.last("gy/pro_selms.asp") != null && shows(select, "鸽用饮水器"));
        click(select, R.id.layout_top);
        click(select, R.id.image_submit_button);

        GYFrashSaleAddActivity form = next(select, GYFrashSaleAddActivity.class);
        await(() -> ((EditText) form.findViewById(R.id.et_marketPrice)).getText().toString().equals("60"));
        ((EditText) form.findViewById(R.id.et_myPrice)).setText("40");
        click(form, R.id.btn_submit);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/pro_editms.asp").params.get("bx"));
        long start = System.currentTimeMillis() + 3600000L;
        form.onDateSet(form.mStartDialog, start);
        form.onDateSet(form.mEndDialog, start + 86400000L);
        click(form, R.id.btn_submit);
        await(form::isFinishing);
        assertEquals("40", BackendServer.last("gy/pro_editms.asp").params.get("i_price"));

        GYFrashSaleActivity again = Robolectric.buildActivity(GYFrashSaleActivity.class, GYFrashSaleActivity.createIntent(context)).setup().visible().get();
        await(() -> shows(again, "鸽用饮水器") && shows(again, "¥ 40"));
    }

    @Test
    public void anOlderRowFoldsOutAndIsCancelled() throws Exception {
        Context context = loggedIn(2, user(103, 0, "gydemo"));
        GYFrashSaleActivity list = Robolectric.buildActivity(GYFrashSaleActivity.class, GYFrashSaleActivity.createIntent(context)).setup().visible().get();
        await(() -> row(list, "¥ 99") != null);
        cancelOlder(list, "赛鸽保健砂");
        assertEquals("3101", BackendServer.last("gy/act_cx.asp").params.get("chk"));
    }
}
