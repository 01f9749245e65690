/*
 * Runs the discount flow. GYDiscountActivity's create button starts GYDiscountSelectListActivity,
 * whose picked product opens GYDiscountAddActivity with the market price already filled. An empty
 * discount price is refused, and a filled one is sent to pro_editprice.asp. A reopened list must
 * show the new price, and recommendRow then drives the row's 推荐.
 */
package com.lorvavio.backstage.surface.business.activity;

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

/** Discount promotion: a product picked from the shop's products and given a discount price comes back in the list,
 * and its 推荐 goes through. */
@RunWith(RobolectricTestRunner.class)
public class GYDiscountActivityTest extends JobTests {

    @Test
    public void aDiscountedProductComesBackInTheList() throws Exception {
        Context context = loggedIn(2, user(103, 0, "gydemo"));
        GYDiscountActivity list = Robolectric.buildActivity(GYDiscountActivity.class, GYDiscountActivity.createIntent(context)).setup().visible().get();
        // The list's load request must be out before create is clicked.
        await(() -> BackendServer.last("gy/pro_cx.asp") != null);
        click(list, R.id.pigeon_manager_create);
        GYDiscountSelectListActivity select = next(list, GYDiscountSelectListActivity.class);
        await(() -> shows(select, "赛鸽保健砂"));
        // Submitting with nothing picked only raises a toast; layout_top picks the shown product.
        click(select, R.id.image_submit_button);
        assertEquals("请选择要参加活动的产品", ShadowToast.getTextOfLatestToast());
        click(select, R.id.layout_top);
        click(select, R.id.image_submit_button);

        GYDiscountAddActivity form = next(select, GYDiscountAddActivity.class);
        // The market price comes from the picked product, so et_marketPrice already reads 150.
        assertEquals("150", ((EditText) form.findViewById(R.id.et_marketPrice)).getText().toString());
        ((EditText) form.findViewById(R.id.et_myPrice)).setText("");
        // With the discount price cleared the form refuses and sends nothing to pro_editprice.asp.
        click(form, R.id.btn_submit);
        assertEquals("请输入优惠价", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/pro_editprice.asp"));
        ((EditText) form.findViewById(R.id.et_myPrice)).setText("108");
        click(form, R.id.btn_submit);
        await(form::isFinishing);
        // i_id carries the picked product's id.
        assertEquals("3101", BackendServer.last("gy/pro_editprice.asp").params.get("i_id"));

        GYDiscountActivity again = Robolectric.buildActivity(GYDiscountActivity.class, GYDiscountActivity.createIntent(context)).setup().visible().get();
        // The reopened list shows the price as ¥ 108; recommendRow is given that row text and the
        // toast 保存成功 to expect.
        await(() -> shows(again, "¥ 108"));
        recommendRow(again, "¥ 108", "保存成功");
    }
}
