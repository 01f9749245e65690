/*
 * Creates a discount for an exhibit. The list screen starts product selection, which needs a
 * chosen product and then opens ZTDiscountAddActivity with the market price filled in. A blank
 * discount price is refused without a request. A price of 600 saves against exhibit 1402, and a
 * rebuilt list must show it before the inherited helpers cancel the older row and recommend the
 * new one.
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

/** Discount promotion: an exhibit picked from the hall's exhibits and given a discount price comes back in the list; the
 * 取消优惠 of an older row, folded out by its arrow, takes that row out; the new row's 推荐 goes through. */
@RunWith(RobolectricTestRunner.class)
public class ZTDiscountActivityTest extends JobTests {

    @Test
    public void aDiscountedExhibitComesBackInTheList() throws Exception {
        Context context = loggedIn(1, user(102, 0, "ztdemo"));
        ZTDiscountActivity list = Robolectric.buildActivity(ZTDiscountActivity.class, ZTDiscountActivity.createIntent(context)).setup().visible().get();
        // The list's own request must have gone out before the create button is tapped.
        await(() -> BackendServer.last("zt/product/pro_cx.asp") != null);
        click(list, R.id.pigeon_manager_create);
        ZTDiscountSelectProductActivity select = next(list, ZTDiscountSelectProductActivity.class);
        await(() -> shows(select, "示例雌鸽"));
        click(select, R.id.image_submit_button);
        assertEquals("请选择要参加活动的产品", ShadowToast.getTextOfLatestToast());
        click(select, R.id.layout_top);
        click(select, R.id.image_submit_button);

        ZTDiscountAddActivity form = next(select, ZTDiscountAddActivity.class);
        // The market price comes filled in from the picked exhibit.
        assertEquals("2500", ((EditText) form.findViewById(R.id.et_marketPrice)).getText().toString());
        ((EditText) form.findViewById(R.id.et_myPrice)).setText("");
        click(form, R.id.btn_submit);
        assertEquals("请输入优惠价", ShadowToast.getTextOfLatestToast());
        // The blank price fails locally: the toast shows and no pro_editprice request is recorded.
        assertNull(BackendServer.last("zt/product/pro_editprice.asp"));
        ((EditText) form.findViewById(R.id.et_myPrice)).setText("600");
        click(form, R.id.btn_submit);
        await(form::isFinishing);
        // The saved price goes against i_id 1402, the exhibit picked above.
        assertEquals("1402", BackendServer.last("zt/product/pro_editprice.asp").params.get("i_id"));

        ZTDiscountActivity again = Robolectric.buildActivity(ZTDiscountActivity.class, ZTDiscountActivity.createIntent(context)).setup().visible().get();
        await(() -> shows(again, "¥ 600"));
        cancelOlderRow(again, "示例雄鸽");
        // Cancelling the older row sends chk 1401.
        assertEquals("1401", BackendServer.last("zt/product/act_cx.asp").params.get("chk"));
        recommendRow(again, "示例雌鸽", "保存成功");
    }
}
