/*
 * Exercises DeliveryPlanActivity for a shop whose position is already set. Submitting with nothing
 * filled is refused. Then each of the three ranges is selected and given a minimum order and a fee
 * through input dialogs. Range 3 is redrawn through BdgdMap2Activity, whose result sets its
 * distance, and the bdgd/fare_set.asp parameters are checked.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.bdgd.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery ranges (配送设置), opened from the bdgd home grid as DeliveryPlanActivity.createIntent(context,
 * ps_start, ps_end) once the shop has a position: three ranges with minimum order and fee, one redrawn on
 * BdgdMap2Activity, saved with bdgd/fare_set.asp.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryPlanActivityTest extends JobTests {

    /** Clicks a view bound by butterknife, whose listener takes one click per pass of the main looper. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the input dialog just opened and taps its 确定. */
    private static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null text matches the dialog's first EditText, and the button is found by its label
        // 确定.
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText(text);
        find(dialog.getWindow().getDecorView(), Button.class, "确定").performClick();
    }

    @Test
    public void savesThreeRangesWithOneRedrawnOnTheMap() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 106;
        user.name = "bdgddemo";
        Context context = loggedIn(5, user);
        // The statics are set before the activity is built, since they hold the shop position the
        // screen relies on.
        HomeFragment.earth_lat = 23.1;
        HomeFragment.earth_lng = 113.3;

        DeliveryPlanActivity screen = Robolectric.buildActivity(DeliveryPlanActivity.class,
                DeliveryPlanActivity.createIntent(context, 8, 20)).setup().get();
        assertEquals("8:00", ((TextView) screen.findViewById(R.id.starttime)).getText().toString());
        click(screen.findViewById(R.id.submit));
        assertEquals("请填写范围1的起送价和配送费", ShadowToast.getTextOfLatestToast());

        int[] ranges = {R.id.psfw1, R.id.psfw2, R.id.psfw3};
        for (int i = 0; i < 3; i++) {
            click(screen.findViewById(ranges[i]));
            click(screen.findViewById(R.id.ps_qsj));
            // Minimum orders are 20, 21 and 22 for ranges 1 to 3, so range 2 sends qsj2 "21".
            answer("" + (20 + i));
            click(screen.findViewById(R.id.ps_qsf));
            answer("5");
        }
        // Range 3 is the one selected last, so the map redraw applies to it: fw3 goes from the
        // 10000 passed to the map to the returned 12000.
        click(screen.findViewById(R.id.psfw4));
        Intent map = started(screen, BdgdMap2Activity.class);
        assertEquals(10000, map.getIntExtra("fw", 0));
        // Request code 100 with RESULT_OK is the map's answer, carried in the extra fanwei.
        screen.onActivityResult(100, DeliveryPlanActivity.RESULT_OK, new Intent().putExtra("fanwei", 12000));

        click(screen.findViewById(R.id.submit));
        await(() -> BackendServer.last("bdgd/fare_set.asp") != null);
        BackendServer.Request saved = BackendServer.last("bdgd/fare_set.asp");
        assertEquals("12000", saved.params.get("fw3"));
        assertEquals("21", saved.params.get("qsj2"));
        assertEquals("5", saved.params.get("psf1"));
        await(screen::isFinishing);
    }
}
