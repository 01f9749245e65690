/*
 * Sets up a flash sale for an exhibit. After selection, ZTFrashSaleAddActivity needs a sale price
 * and both a start and an end time before it saves. The times are fed straight into onDateSet with
 * the form's two dialogs instead of being picked. The rebuilt list must then show the sale price,
 * and the row found by that price is recommended.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.widget.EditText;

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

/** Flash sale: an exhibit picked for a flash sale needs its times; with them it is saved and shows in the list at its
 * sale price, and its 推荐 goes through. */
@RunWith(RobolectricTestRunner.class)
public class ZTFrashSaleActivityTest extends JobTests {

    @Test
    public void aFlashSaleOfAnExhibitComesBackInTheList() throws Exception {
        Context context = loggedIn(1, user(102, 0, "ztdemo"));
        ZTFrashSaleActivity list = Robolectric.buildActivity(ZTFrashSaleActivity.class, ZTFrashSaleActivity.createIntent(context)).setup().visible().get();
        await(() -> BackendServer.last("zt/product/pro_cxms.asp") != null);
        click(list, R.id.pigeon_manager_create);
        ZTDiscountSelectProductActivity select = next(list, ZTDiscountSelectProductActivity.class);
        // Selection loads its products from pro_selms.asp, which must have been requested before a
        // product is shown.
        await(() -> BackendServer.last("zt/product/pro_selms.asp") != null && shows(select, "示例雌鸽"));
        click(select, R.id.layout_top);
        click(select, R.id.image_submit_button);

        ZTFrashSaleAddActivity form = next(select, ZTFrashSaleAddActivity.class);
        await(() -> ((EditText) form.findViewById(R.id.et_marketPrice)).getText().toString().equals("2500"));
        ((EditText) form.findViewById(R.id.et_myPrice)).setText("500");
        click(form, R.id.btn_submit);
        // With a price but no times, the first check fails on the start time.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("zt/product/pro_editms.asp").params.get("bx"));
        // Start is now plus 3600000 ms, one hour ahead; the end is start plus 86400000 ms, one day
        // later, so the end follows the start.
        long start = System.currentTimeMillis() + 3600000L;
        form.onDateSet(form.mStartDialog, start);
        form.onDateSet(form.mEndDialog, start + 86400000L);
        click(form, R.id.btn_submit);
        await(form::isFinishing);
        // The typed sale price 500 is sent as i_price.
        assertEquals("500", BackendServer.last("zt/product/pro_editms.asp").params.get("i_price"));

        ZTFrashSaleActivity again = Robolectric.buildActivity(ZTFrashSaleActivity.class, ZTFrashSaleActivity.createIntent(context)).setup().visible().get();
        await(() -> shows(again, "¥ 500"));
        // The row is found by its price text.
        recommendRow(again, "¥ 500", "保存成功");
    }
}
