/*
 * Walks the pairing screens from the list through the create form and back. The list must show an
 * existing pairing first. The form must refuse a missing name, a market price below the member
 * price and missing parents. After a valid submit, the list that gets RESULT_OK must show the new
 * row with its exhibit names, visibility and order label. Recommending that row is checked both in
 * the row's button text and in the hub's points display. titles and pick read only what a user
 * sees: laid-out list children and the options of the latest dialog.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pairings: the hall's pairings are listed, a new pairing of two picked exhibits comes back in the list, shown, with their names and its 第N配对 label,
 * and is recommended at the 3 ad points it announces. */
@RunWith(RobolectricTestRunner.class)
public class PartnerManagerActivityTest extends JobTests {

    /**
     * Collects titles only from laid-out children, so rows scrolled out of view are missed, and
     * children without a title view are skipped.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_partner_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Opens the picker of the field, waits for its options and picks the one with this text. */
    private static void pick(Activity screen, int field, String option) throws InterruptedException {
        // The options may still be loading, so each try reopens the picker; a try that misses
        // dismisses its dialog so dialogs do not pile up.
        await(() -> {
            screen.findViewById(field).performClick();
            ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
            boolean found = false;
            // items is null while the dialog has no list yet; the loop then ends at once with
            // found false.
            for (int i = 0; items != null && i < items.getAdapter().getCount(); i++) {
                // |= keeps scanning; a match anywhere makes the try succeed.
                found |= option.equals(items.getAdapter().getItem(i));
            }
            if (!found) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            return found;
        });
        // The dialog left open by the successful try is the one used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = find(dialog.getWindow().getDecorView(), ListView.class, null);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (option.equals(items.getAdapter().getItem(i))) {
                // Every matching position is clicked, so duplicate option texts would each be
                // clicked.
                items.performItemClick(null, i, i);
            }
        }
        // Runs the selection's callbacks, which may start loading the next picker's options.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newPairingOfTwoExhibitsComesBackInTheList() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 102;
        user.bindid = 5102;
        user.bindname = "ztdemo";
        user.name = "ztdemo";
        Context context = loggedIn(1, user);

        // as the hall's home grid opens it from 配对管理
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PartnerManagerActivity.startCustomActivity(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        ActivityController<PartnerManagerActivity> controller = Robolectric.buildActivity(PartnerManagerActivity.class, open).setup();
        PartnerManagerActivity pairings = controller.get();
        RecyclerView list = pairings.findViewById(R.id.recyclerView);
        // The existing pairing appears only after the list is answered, so the wait comes before
        // any click.
        await(() -> titles(list).contains("示例配对"));

        pairings.findViewById(R.id.common_header_option_tv).performClick();
        // The header button starts the form; its intent is kept both to build the form and to send
        // the result back later.
        Intent add = shadowOf(pairings).getNextStartedActivity();
        CreatePartnerActivity form = Robolectric.buildActivity(CreatePartnerActivity.class, add).setup().get();
        form.findViewById(R.id.partner_submit_button).performClick();
        // With every field empty, only the name message appears.
        assertEquals("请输入配对名称", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) form.findViewById(R.id.partner_name_editor)).setText("新配对");
        ((EditText) form.findViewById(R.id.partner_vip_editor)).setText("2000");
        ((EditText) form.findViewById(R.id.partner_price_editor)).setText("1500");
        form.findViewById(R.id.partner_submit_button).performClick();
        // Member price 2000 with market price 1500 trips the price check; 2500 then passes it and
        // reaches the parent check.
        assertEquals("市场价小于会员价", ShadowToast.getTextOfLatestToast());
        // Runs the main-thread work of this attempt before the next submit.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.partner_price_editor)).setText("2500");
        form.findViewById(R.id.partner_submit_button).performClick();
        assertEquals("还未选择父母鸽，请先选择父母鸽", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // A category pick loads its exhibits, which the next pick waits for before choosing by
        // name.
        pick(form, R.id.partner_male_category, "种鸽");
        pick(form, R.id.partner_male_produce, "示例雄鸽");
        pick(form, R.id.partner_female_category, "种鸽");
        pick(form, R.id.partner_female_produce, "示例雌鸽");
        form.findViewById(R.id.partner_submit_button).performClick();
        await(form::isFinishing);
        // gong_id and mu_id are the ids of the male and female exhibits picked.
        BackendServer.Request saved = BackendServer.last("zt/peidui/action.asp");
        assertEquals("add", saved.params.get("act"));
        assertEquals("1401", saved.params.get("gong_id"));
        assertEquals("1402", saved.params.get("mu_id"));

        // The form's result is handed to the list by hand, as on return from the form; the new row
        // appearing next shows that the list reloaded.
        shadowOf(pairings).receiveResult(add, Activity.RESULT_OK, null);
        await(() -> titles(list).contains("新配对"));
        // the new pairing is shown with the names of its exhibits
        View row = list.getChildAt(titles(list).indexOf("新配对"));
        assertEquals("雄：示例雄鸽", ((TextView) row.findViewById(R.id.item_partner_male_text)).getText().toString());
        assertEquals("雌：示例雌鸽", ((TextView) row.findViewById(R.id.item_partner_female_text)).getText().toString());
        assertEquals("显示", ((TextView) row.findViewById(R.id.item_partner_option_visible)).getText().toString());
        // labelled by its place among the hall's pairings
        assertEquals("第2配对", ((TextView) row.findViewById(R.id.item_partner_order)).getText().toString());

        // recommended at the 3 ad points it announces, it offers 重新推荐
        row.findViewById(R.id.item_partner_option_recommend).performClick();
        // The recommend click asks for confirmation before any request goes out.
        confirm();
        // The row is looked up again on each poll, since the list may rebind after the recommend
        // and replace the earlier row view.
        await(() -> titles(list).contains("新配对") && "重新推荐".contentEquals(((TextView) list.getChildAt(titles(list).indexOf("新配对"))
                .findViewById(R.id.item_partner_option_recommend)).getText()));
        ExhibitionNavigationActivity hub = Robolectric.buildActivity(ExhibitionNavigationActivity.class,
                ExhibitionNavigationActivity.createIntent(context)).setup().get();
        // A newly built hub reads the balance after the charge, so its points text shows the
        // amount left.
        await(() -> "22".contentEquals(((TextView) hub.findViewById(R.id.gphome_point)).getText()));
    }
}
