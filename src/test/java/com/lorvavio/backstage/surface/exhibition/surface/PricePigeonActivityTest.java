/*
 * Exercises the priced pigeon list against BackendServer. One pigeon is hidden and then taken off
 * sale. Another is recommended through a chooser dialog and then deleted from the list. Each step
 * finds the current row by name, because rows are rebound after every answer. Each step also waits
 * for the list to show the answer before it checks the recorded request.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Priced pigeons: the hall's pigeons are listed; hiding one shows it hidden and offers 下架, which takes it out of
 * the list; recommending one is charged, deleting one removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PricePigeonActivityTest extends JobTests {

    /**
     * Paths for list actions and for paid recommends.
     */
    private static final String ACTION = "zt/product/action.asp";
    private static final String RECOMMEND = "zt/point_u/action.asp";

    /** The row showing the pigeon of this name, or null. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_pigeon_name);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void hidingAndDeletingReachTheListThroughTheServer() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 102;
        user.bindid = 5102;
        user.bindname = "ztdemo";
        user.name = "ztdemo";
        Context context = loggedIn(1, user);

        // as the hall's home grid opens it from 定价鸽
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PricePigeonActivity.startCustomActivity(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        PricePigeonActivity screen = Robolectric.buildActivity(PricePigeonActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // the newest first
        await(() -> row(list, "示例雌鸽") != null);

        row(list, "示例雌鸽").performClick();
        // The row is clicked before its option, and idling lets that click take effect first.
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "示例雌鸽").findViewById(R.id.item_pigeon_visible).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Hiding asks for confirmation; the request goes out only after the confirm button is
        // pressed.
        find(confirm.getWindow().getDecorView(), Button.class, "确定").performClick();
        // The row is looked up again on each poll since the list rebinds on the answer.
        await(() -> "隐藏".contentEquals(((TextView) row(list, "示例雌鸽").findViewById(R.id.item_pigeon_visible)).getText()));
        assertEquals("-1", BackendServer.last(ACTION).params.get("f"));
        // the hidden pigeon offers 下架, which takes it off sale: it is no longer listed as priced
        find(row(list, "示例雌鸽"), TextView.class, "下架").performClick();
        // Waiting until the row is gone ensures the last action request read next is chbuy, not
        // the earlier hide.
        await(() -> row(list, "示例雌鸽") == null);
        assertEquals("chbuy", BackendServer.last(ACTION).params.get("act"));
        assertEquals("1402", BackendServer.last(ACTION).params.get("chk"));

        // 推荐 (upt1, one ad point) reaches the stand-in through the path the app escapes, and is charged to the hall
        row(list, "示例雄鸽").findViewById(R.id.item_pigeon_recommend).performClick();
        // Position 1 of the chooser is the option that the request sends as upt1.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 1, 1);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "确定").performClick();
        await(() -> BackendServer.last(RECOMMEND) != null && BackendServer.last(RECOMMEND).answer != null);
        assertEquals("upt1", BackendServer.last(RECOMMEND).params.get("act"));
        assertEquals("1401", BackendServer.last(RECOMMEND).params.get("id"));
        // money is read from the recorded answer, not from the screen, after waiting for that
        // answer.
        assertEquals(24, JSON.parseObject(BackendServer.last(RECOMMEND).answer).getIntValue("money"));

        screen.findViewById(R.id.common_header_option_tv).performClick();
        // Header button, row, then delete, each followed by idling so every click reacts to the
        // state left by the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "示例雄鸽").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.product_option_delete).performClick();
        // Both are awaited together so that id is read from the delete request, after the row is
        // gone.
        await(() -> "d".equals(BackendServer.last(ACTION).params.get("act")) && row(list, "示例雄鸽") == null);
        assertEquals("1401", BackendServer.last(ACTION).params.get("id"));
    }
}
