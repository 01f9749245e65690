/*
 * Exercises BuyOnlineActivity for three halls that differ only by user id: 102, 9104 and 9105,
 * each loading different saved settings. open builds the screen and returns only once the fee
 * field has text, so every assertion reads filled fields. The tests then press save and read the
 * parameters of the last zt/info/savebuy.asp request, or its absence when a check refused the
 * save.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Enable online buying, opened as the hall's balance block opens it: the hall's freights from the stand-in; a
 * freight that is no whole number, or no agreement, gets the screen's message; the saved settings come back.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyOnlineActivityTest extends JobTests {

    private static BuyOnlineActivity open(Context context) throws InterruptedException {
        BuyOnlineActivity screen = Robolectric.buildActivity(BuyOnlineActivity.class, BuyOnlineActivity.createIntent(context)).setup().get();
        TextView fee = screen.findViewById(R.id.bo_fee);
        // An empty fee means the settings have not arrived yet. Reading the fields earlier would
        // see blanks.
        await(() -> fee.getText().length() > 0);
        return screen;
    }

    private static Context loggedIn(long id) {
        LocalUser user = user(id, 0, "ztdemo");
        user.shopname = "示例展厅";
        // Halls log in with type 1, the loft tests with 0.
        return loggedIn(1, user);
    }

    @Test
    public void buyingSettingsAreSavedAndComeBack() throws Exception {
        Context context = loggedIn(102);
        BuyOnlineActivity screen = open(context);
        assertEquals("示例展厅", ((TextView) screen.findViewById(R.id.bo_name)).getText().toString());
        assertEquals("100", ((TextView) screen.findViewById(R.id.bo_fee)).getText().toString());
        EditText air = screen.findViewById(R.id.bo_freight2);
        assertEquals("50", air.getText().toString());

        // 5.5 is refused before the agreement is checked. The order of the two toasts shows the
        // freight is validated first.
        air.setText("5.5");
        screen.findViewById(R.id.bo_save).performClick();
        assertEquals("空运运费只能输入正整数字", ShadowToast.getTextOfLatestToast());
        air.setText("60");
        screen.findViewById(R.id.bo_save).performClick();
        assertEquals("请勾选开通在线购买功能协议", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a request.
        assertNull(BackendServer.last("zt/info/savebuy.asp"));

        // Ticking the agreement is the last missing condition, so this third press of save goes
        // through.
        screen.findViewById(R.id.bo_ischoice).performClick();
        screen.findViewById(R.id.bo_save).performClick();
        await(screen::isFinishing);
        BackendServer.Request saved = BackendServer.last("zt/info/savebuy.asp");
        // free_b carries the air freight typed into bo_freight2. fg_sell is 1 for this hall with
        // the switch left untouched.
        assertEquals("60", saved.params.get("free_b"));
        assertEquals("1", saved.params.get("fg_sell"));
        assertEquals("ztdemo", saved.params.get("us_name"));

        // A second screen on the same context reloads the settings, so seeing 60 shows the value
        // was kept and not only sent.
        BuyOnlineActivity again = open(context);
        assertEquals("60", ((EditText) again.findViewById(R.id.bo_freight2)).getText().toString());
    }

    /** A hall that has opened buying (flag 3) is not shown the agreement again and saves without it; switched off, fg_sell 0 is sent. */
    @Test
    public void openedHallSavesWithoutTheAgreement() throws Exception {
        BuyOnlineActivity screen = open(loggedIn(9104));
        // Hall 9104 has the agreement controls hidden, so save needs no tick.
        assertEquals(View.GONE, screen.findViewById(R.id.bo_ischoice).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bo_agreen).getVisibility());
        // Clicking bo_state switches buying off, giving fg_sell 0. free_b 40 is the hall's loaded
        // freight, sent unchanged.
        screen.findViewById(R.id.bo_state).performClick();
        screen.findViewById(R.id.bo_save).performClick();
        await(screen::isFinishing);
        BackendServer.Request saved = BackendServer.last("zt/info/savebuy.asp");
        assertEquals("9104", saved.params.get("ad_id"));
        assertEquals("0", saved.params.get("fg_sell"));
        assertEquals("40", saved.params.get("free_b"));
    }

    /** A hall that has switched buying off and saves its freights without touching the switch keeps it off: fg_sell 0 is sent. */
    @Test
    public void switchedOffBuyingStaysOffWhenSaved() throws Exception {
        BuyOnlineActivity screen = open(loggedIn(9105));
        // Saving with nothing touched must keep the loaded off state, not fall back to 1.
        screen.findViewById(R.id.bo_save).performClick();
        await(screen::isFinishing);
        BackendServer.Request saved = BackendServer.last("zt/info/savebuy.asp");
        assertEquals("9105", saved.params.get("ad_id"));
        assertEquals("0", saved.params.get("fg_sell"));
    }
}
