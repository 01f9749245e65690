/*
 * Walks the flash-sale screens end to end for two accounts, and each step waits on the backend's
 * recorded requests or on text appearing in the views. The first test goes list → product picker →
 * add form, then reopens a fresh list to see the saved row and refuse a recommend. The second test
 * renames a product first, so the list opened from the hub has to show the present name. It then
 * cancels and recommends rows and checks the point log. Both tests share one backend, so the
 * assertions read the last request made to each endpoint.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.bdgd.BdgdNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Flash sale (the local shop's, which has none yet): a product picked for a flash sale needs its times; with them it
 * is saved and shows in the list with the product's name at its sale price; its 推荐 costs more ad points than the shop
 * has: the app says so and the shop keeps them;
 * gydemo's older row, opened from the hub, shows its product's present name, and its 取消, folded out by its arrow,
 * takes that row out, and its other row's 推荐 goes through, its points logged on the point log's 产品推荐 tab with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class GYFrashSaleActivityTest extends JobTests {

    @Test
    public void aFlashSaleComesBackInTheList() throws Exception {
        Context context = loggedIn(5, user(106, 0, "bdgddemo"));
        GYFrashSaleActivity list = Robolectric.buildActivity(GYFrashSaleActivity.class, GYFrashSaleActivity.createIntent(context)).setup().visible().get();
        // Waiting for the answer as well as the request makes sure the list has loaded before the
        // create button is tapped.
        await(() -> BackendServer.last("gy/pro_cxms.asp") != null && BackendServer.last("gy/pro_cxms.asp").answer != null);
        click(list, R.id.pigeon_manager_create);
        GYDiscountSelectListActivity select = next(list, GYDiscountSelectListActivity.class);
        // The picker is ready once its product request is recorded and the product row is on
        // screen; then the top row is picked and submitted.
        await(() -> BackendServer.last("gy/pro_selms.asp") != null && shows(select, "鸽用饮水器"));
        click(select, R.id.layout_top);
        click(select, R.id.image_submit_button);

        GYFrashSaleAddActivity form = next(select, GYFrashSaleAddActivity.class);
        // The market price, "60", is filled in from the picked product, which shows the form has
        // loaded before the own price is typed.
        await(() -> ((EditText) form.findViewById(R.id.et_marketPrice)).getText().toString().equals("60"));
        ((EditText) form.findViewById(R.id.et_myPrice)).setText("40");
        click(form, R.id.btn_submit);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // The form's load has already called gy/pro_editms.asp, so last() is not null here. The
        // absent bx shows that the submit refused for lacking a start time sent no save.
        assertNull(BackendServer.last("gy/pro_editms.asp").params.get("bx"));
        // Start is one hour ahead (3600000 ms) and end is one day (86400000 ms) after that, so
        // both lie in the future and end follows start. onDateSet is called directly with the
        // form's own dialogs instead of going through a picker.
        long start = System.currentTimeMillis() + 3600000L;
        form.onDateSet(form.mStartDialog, start);
        form.onDateSet(form.mEndDialog, start + 86400000L);
        click(form, R.id.btn_submit);
        await(form::isFinishing);
        assertEquals("40", BackendServer.last("gy/pro_editms.asp").params.get("i_price"));

        // A new list instance loads again from the backend, so "¥ 40" there proves the saved price
        // came back and was not kept in memory.
        GYFrashSaleActivity again = Robolectric.buildActivity(GYFrashSaleActivity.class, GYFrashSaleActivity.createIntent(context)).setup().visible().get();
        await(() -> shows(again, "鸽用饮水器") && shows(again, "¥ 40"));
        // recommendRow gets the row's product name and the text the app is expected to show after
        // its 推荐.
        recommendRow(again, "鸽用饮水器", "点数不足，请先购买");
        BdgdNavigationActivity hub = Robolectric.buildActivity(BdgdNavigationActivity.class, BdgdNavigationActivity.createIntent(context)).setup().get();
        // A hub opened afterwards must still show "2个" points, which confirms the refused
        // recommend took none.
        await(() -> "2个".contentEquals(((TextView) hub.findViewById(R.id.gphome_point)).getText()));
    }

    @Test
    public void anOlderRowFoldsOutAndIsCancelled() throws Exception {
        // A different account from the first test: id 103, bind 5103, gydemo.
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        // the product of the older sale is renamed since the sale was saved
        PigeonModifiedActivity editor = Robolectric.buildActivity(PigeonModifiedActivity.class,
                PigeonModifiedActivity.createIntent(context, 3101L, 0L)).setup().get();
        EditText title = editor.findViewById(R.id.gy_pigeon_title);
        await(() -> title.getText().toString().equals("赛鸽保健砂"));
        // The product 3101 is renamed and saved through the header option, and the editor
        // finishing marks that the save went through.
        title.setText("精制赛鸽保健砂");
        editor.findViewById(R.id.common_header_option_tv).performClick();
        await(editor::isFinishing);

        // as the hub's 限时抢购 opens the list: the sale shows under the product's present name
        BusinessNavigationActivity hub = Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get();
        // The hub's point count, "12个", is awaited so the hub has loaded before its grid is used.
        await(() -> "12个".contentEquals(((TextView) hub.findViewById(R.id.gphome_point)).getText()));
        // Item 1 of gvBaseList3 opens the flash-sale list.
        GYFrashSaleActivity list = gridItem(hub, R.id.gvBaseList3, 1, GYFrashSaleActivity.class);
        // "¥ 99" picks out the older sale's row, and the name on that row must be the one given in
        // the editor above.
        await(() -> listRow(list, "¥ 99") != null);
        assertTrue(shows(listRow(list, "¥ 99"), "精制赛鸽保健砂"));
        cancelOlderRow(list, "精制赛鸽保健砂");
        // The cancel sends chk "3101", the same product id that was passed to the editor.
        assertEquals("3101", BackendServer.last("gy/act_cx.asp").params.get("chk"));
        recommendRow(list, "赛鸽营养粉", "保存成功");

        // the points it took are logged with its name on the point log's 产品推荐 tab, opened from the hub's points
        pointLogShows(hub, R.id.gphome_point_layout, 1, "推荐抢购", "赛鸽营养粉");
    }
}
