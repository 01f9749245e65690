/*
 * Opens the shop appearance screen for a logged-in account and checks the cover templates it
 * loads. The cover request must carry the account's id, and the list must hold two templates. In
 * the second test, the second cover is picked and saved. A fresh screen must then show it checked
 * in place of the first. The reset button must then fetch the portrait page, whose answer names
 * the default portrait.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;

import com.lorvavio.backstage.JobTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.lorvavio.backstage.R;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Shop appearance as the shelter home opens it: the cover page lists the cover templates of the stand-in;
 * the cover picked and saved is the one in use when the page opens again, a reset portrait is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class GPAppearanceSettingsActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        // Same shelter login as the other shelter tests: account gpdemo, user id 101.
        return loggedIn(0, user(101, 5101, "gpdemo"));
    }

    @Test
    public void coverPageListsTheStandInsCovers() throws Exception {
        Context context = loggedIn();
        GPAppearanceSettingsActivity screen = Robolectric.buildActivity(GPAppearanceSettingsActivity.class,
                GPAppearanceSettingsActivity.createIntent(context, "示例公棚")).setup().get();
        await(() -> BackendServer.last("gdgp/gp_usercover.asp") != null);
        // The ad_id 101 is user(...)'s first argument.
        assertEquals("101", BackendServer.last("gdgp/gp_usercover.asp").params.get("ad_id"));
        RecyclerView covers = screen.findViewById(R.id.recycler_view);
        // Exactly two templates are expected.
        await(() -> covers != null && covers.getAdapter() != null && covers.getAdapter().getItemCount() == 2);
    }

    /** Whether the cover at the place shows checked. */
    private static boolean checked(RecyclerView covers, int place) {
        // The layout manager returns null for a place not laid out, which counts here as not
        // checked.
        View row = covers == null ? null : covers.getLayoutManager().findViewByPosition(place);
        return row != null && ((RadioButton) row.findViewById(R.id.radio)).isChecked();
    }

    @Test
    public void pickedCoverIsInUseOnReopening() throws Exception {
        Context context = loggedIn();
        GPAppearanceSettingsActivity screen = Robolectric.buildActivity(GPAppearanceSettingsActivity.class,
                GPAppearanceSettingsActivity.createIntent(context, "示例公棚")).setup().visible().get();
        RecyclerView covers = screen.findViewById(R.id.recycler_view);
        // The first cover starts out checked, before any pick is made.
        await(() -> checked(covers, 0));
        covers.getLayoutManager().findViewByPosition(1).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        // The load and the save both go to the same path, so the wait is for the request that
        // carries user_cover.
        await(() -> BackendServer.last("gdgp/gp_usercover.asp").params.containsKey("user_cover"));
        assertEquals("1", BackendServer.last("gdgp/gp_usercover.asp").params.get("user_cover"));

        GPAppearanceSettingsActivity reopened = Robolectric.buildActivity(GPAppearanceSettingsActivity.class,
                GPAppearanceSettingsActivity.createIntent(context, "示例公棚")).setup().visible().get();
        RecyclerView again = reopened.findViewById(R.id.recycler_view);
        // The check must move: 1 checked and 0 unchecked.
        await(() -> checked(again, 1) && !checked(again, 0));

        // the portrait page's reset keeps the platform's default portrait, which the page reads back
        reopened.findViewById(R.id.btn_reset).performClick();
        // The reset is seen as a portrait request without act whose answer contains
        // default_gp.png.
        await(() -> BackendServer.last("gdgp/user_portrait.asp") != null
                && !BackendServer.last("gdgp/user_portrait.asp").params.containsKey("act")
                && BackendServer.last("gdgp/user_portrait.asp").answer.contains("default_gp.png"));
    }
}
