/*
 * Checks the spec screens reached from a product row in the product manager, using two helpers.
 * row finds a laid-out list row by its text. specs opens a product's spec list and waits for it to
 * load. The test adds a spec with a wholesale tier, closes the spec list, reopens it from the same
 * product row and checks that the edit form comes back filled with the tier.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.surface.PigeonManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Specs, opened from a product row's 规格 in the hub's 产品管理: the product is listed first as its
 * default spec (not to be deleted), a spec with its wholesale tier; a spec added with a tier is
 * listed when the spec screen reopens and edits with its tier.
 */
@RunWith(RobolectricTestRunner.class)
public class GYGuigeListActivityTest extends JobTests {

    /** The row of the list (a product list or a spec list) that shows the text. */
    private static View row(Activity screen, int list, String text) {
        // Only the children currently attached to the RecyclerView are scanned, so an off-screen
        // row is not found. A result of null is what the await loops read as "not loaded yet".
        RecyclerView rows = screen.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static GYGuigeListActivity specs(PigeonManagerActivity products) throws InterruptedException {
        // The product row has to be on screen already, otherwise row returns null and this line
        // throws.
        row(products, R.id.swipe_target, "赛鸽保健砂").findViewById(R.id.item_pigeon_guige).performClick();
        GYGuigeListActivity specs = next(products, GYGuigeListActivity.class);
        // The "默认规格" row shows up only after the spec request has answered, so waiting for it
        // marks the list as loaded.
        await(() -> row(specs, R.id.list_coupton, "默认规格") != null);
        return specs;
    }

    @Test
    public void addedSpecComesBackWithItsTier() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The product manager is started from a bare activity, and next builds the activity that
        // home started.
        PigeonManagerActivity.startCustomActivity(home, 0, 0);
        PigeonManagerActivity products = next(home, PigeonManagerActivity.class);
        await(() -> row(products, R.id.swipe_target, "赛鸽保健砂") != null);

        GYGuigeListActivity specs = specs(products);
        // The default spec row hides its delete button, so it cannot be removed.
        assertEquals(View.GONE, row(specs, R.id.list_coupton, "默认规格").findViewById(R.id.guige_del).getVisibility());
        assertTrue(shows(row(specs, R.id.list_coupton, "1000克装"), "10件起批 ¥200"));
        click(specs, R.id.img_add);
        GYGuigeAddActivity add = next(specs, GYGuigeAddActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("2000克装");
        ((EditText) add.findViewById(R.id.et_kc_count)).setText("20");
        ((EditText) add.findViewById(R.id.et_hy_count)).setText("400");
        ((EditText) add.findViewById(R.id.et_sc_count)).setText("480");
        ((EditText) add.findViewById(R.id.pf_edt1)).setText("5");
        ((EditText) add.findViewById(R.id.pf_edt2)).setText("380");
        click(add, R.id.btn_submit);
        await(add::isFinishing);
        // The first wholesale field, "5", goes out as tmp_buy, which ties the saved request to the
        // tier typed above.
        assertEquals("5", BackendServer.last("gy/pro_guige_oper.asp").params.get("tmp_buy"));
        // The first spec screen is closed so that the next specs() call builds a fresh list loaded
        // from the backend.
        specs.finish();

        GYGuigeListActivity again = specs(products);
        await(() -> row(again, R.id.list_coupton, "2000克装") != null);
        row(again, R.id.list_coupton, "2000克装").findViewById(R.id.guige_edit).performClick();
        GYGuigeAddActivity edit = next(again, GYGuigeAddActivity.class);
        // The edit form is filled from the stored spec, so the member price and both tier fields
        // must match what was typed when it was added.
        assertEquals("400", ((EditText) edit.findViewById(R.id.et_hy_count)).getText().toString());
        assertEquals("5", ((EditText) edit.findViewById(R.id.pf_edt1)).getText().toString());
        assertEquals("380", ((EditText) edit.findViewById(R.id.pf_edt2)).getText().toString());
    }
}
