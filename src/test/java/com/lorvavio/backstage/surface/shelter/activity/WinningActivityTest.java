package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * GP9 prize pigeons: the dashboard's 获奖鸽 lists the loft's prize-pigeon items (kind 2) from the stand-in;
 * an item's title opens its pigeons.
 */
@RunWith(RobolectricTestRunner.class)
public class WinningActivityTest extends JobTests {

    @Test
    public void listsThePrizeItemsAndTheirPigeons() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        Context context = loggedIn(0, user);

        WinningActivity screen = Robolectric.buildActivity(WinningActivity.class,
                WinningActivity.createIntent(context, 0)).setup().get();
        ListView items = screen.findViewById(R.id.lvBaseList);
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 2);
        assertEquals("2", BackendServer.last("app/qp_item.asp").params.get("flag"));
        // the one prize item, between the list's header and footer
        assertEquals(3, items.getAdapter().getCount());
        View row = items.getAdapter().getView(1, null, items);
        row.findViewById(R.id.qpitem_title).performClick();
        Intent pigeons = started(screen, WinningListActivity.class);

        WinningListActivity list = Robolectric.buildActivity(WinningListActivity.class, pigeons).setup().get();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
