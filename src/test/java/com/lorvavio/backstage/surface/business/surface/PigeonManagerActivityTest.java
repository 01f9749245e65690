/*
 * Tests the product manager as the hub opens it, through startCustomActivity with 0 and 0.
 * Products are created and edited through PigeonModifiedActivity, and the helper edit pulls the
 * list to refresh until the new title shows. The test then hides, recommends and refreshes rows,
 * searches by part of a name, and batch deletes the checked rows. Rows are found by their visible
 * text among attached children, so every check waits on the reloaded list and on the last
 * gy/act_product.asp request.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.activity.PigeonModifiedActivity;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Products, opened as the hub's 产品管理 item opens them: two products published through the
 * editor come back in the list, an edit too; hiding, recommending and refreshing a row show in the
 * reloaded list; the batch delete removes the checked rows; the search finds a product by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class PigeonManagerActivityTest extends JobTests {

    /** The list row that shows the product's name. */
    private static View row(Activity screen, String name) {
        // Only attached children are scanned, so a product scrolled off screen counts as absent,
        // and null doubles as the proof of removal.
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Callers must first make sure that the row is shown, since a missing row has no view to read.
     */
    private static String text(Activity screen, String name, int id) {
        return ((TextView) row(screen, name).findViewById(id)).getText().toString();
    }

    /** Publishes (was null) or edits the product named was through the editor that the click opened. */
    private static void edit(PigeonManagerActivity screen, String was, String title, String price) throws InterruptedException {
        // The click that opens the editor must happen before this call, because next picks up the
        // activity that the click started.
        PigeonModifiedActivity editor = next(screen, PigeonModifiedActivity.class);
        EditText titleEt = editor.findViewById(R.id.gy_pigeon_title);
        // For an edit, the test waits until the editor has loaded the old title, so the loaded
        // value cannot overwrite the text typed next. A was of null passes at once.
        await(() -> was == null || titleEt.getText().toString().equals(was));
        titleEt.setText(title);
        ((EditText) editor.findViewById(R.id.gy_pigeon_price)).setText(price);
        // The header option is the editor's save action, and the editor finishes when the save
        // succeeds.
        editor.findViewById(R.id.common_header_option_tv).performClick();
        await(editor::isFinishing);
        // back on the list, the merchant pulls it to reload
        ((SwipeToLoadLayout) screen.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        await(() -> row(screen, title) != null);
    }

    @Test
    public void managesProductsFromTheList() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The two zeros are the same arguments the hub's 产品管理 item passes.
        PigeonManagerActivity.startCustomActivity(home, 0, 0);
        PigeonManagerActivity screen = next(home, PigeonManagerActivity.class);
        await(() -> row(screen, "赛鸽保健砂") != null);

        click(screen, R.id.pigeon_manager_create);
        edit(screen, null, "鸽用电解质", "36");
        click(screen, R.id.pigeon_manager_create);
        edit(screen, null, "鸽用保健砂", "20");
        // The header count includes both new products and reaches 4.
        assertEquals("产品管理(4)", ((TextView) screen.findViewById(R.id.common_header_title_tv)).getText().toString());
        row(screen, "鸽用保健砂").findViewById(R.id.item_pigeon_update).performClick();
        edit(screen, "鸽用保健砂", "鸽用营养砂", "22");
        // The edit replaced the old name and added no copy of it, and the request's act is
        // productedit.
        assertNull(row(screen, "鸽用保健砂"));
        assertEquals("productedit", BackendServer.last("gy/act_product.asp").params.get("act"));

        row(screen, "鸽用电解质").findViewById(R.id.item_pigeon_visible).performClick();
        confirm();
        // After the confirm, the visibility button's label changes to 隐藏, and the request carries
        // f of 1.
        await(() -> "隐藏".equals(text(screen, "鸽用电解质", R.id.item_pigeon_visible)));
        assertEquals("1", BackendServer.last("gy/act_product.asp").params.get("f"));
        row(screen, "鸽用营养砂").findViewById(R.id.item_pigeon_recommend).performClick();
        confirm();
        await(() -> "已推荐".equals(text(screen, "鸽用营养砂", R.id.item_pigeon_recommend)));
        row(screen, "鸽用营养砂").findViewById(R.id.item_pigeon_refresh).performClick();
        // The refresh label must start with today's date in yyyy-MM-dd, for example 2024-03-05,
        // formatted with the default time zone and locale.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        await(() -> text(screen, "鸽用营养砂", R.id.item_pigeon_refresh).startsWith(today));
        assertEquals("ifuptime", BackendServer.last("gy/act_product.asp").params.get("act"));

        click(screen, R.id.common_header_search_tv);
        PigeonSearchActivity search = next(screen, PigeonSearchActivity.class);
        ((EditText) search.findViewById(R.id.common_header_editor_et)).setText("营养");
        click(search, R.id.common_header_option_tv);
        // Searching for 营养 must match 鸽用营养砂 only, so 鸽用电解质 must not appear.
        await(() -> row(search, "鸽用营养砂") != null);
        assertNull(row(search, "鸽用电解质"));

        // The header option on the list switches it into selection, where each row's
        // item_pigeon_box can be checked.
        click(screen, R.id.common_header_option_tv);
        row(screen, "鸽用电解质").findViewById(R.id.item_pigeon_box).performClick();
        row(screen, "鸽用营养砂").findViewById(R.id.item_pigeon_box).performClick();
        click(screen, R.id.pigeon_manager_delete);
        confirm();
        await(() -> row(screen, "鸽用营养砂") == null && row(screen, "鸽用电解质") == null);
        assertEquals("actselproinfo", BackendServer.last("gy/act_product.asp").params.get("act"));
        // Checked ids are sent comma-joined in one id field, so two checked rows split into two
        // parts.
        assertEquals(2, BackendServer.last("gy/act_product.asp").params.get("id").split(",").length);
        // The unchecked product that was in the list from the start survives the batch delete.
        await(() -> row(screen, "赛鸽保健砂") != null);
    }
}
