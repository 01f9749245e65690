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
 * GP7 entry photos: the dashboard's 入棚拍照 lists the loft's entry items (kind 0) from the stand-in; an
 * item's title opens the pigeons photographed for it.
 */
@RunWith(RobolectricTestRunner.class)
public class QPRupengPZActivityTest extends JobTests {

    @Test
    public void listsTheEntryItemsAndTheirPigeons() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        Context context = loggedIn(0, user);

        QPRupengPZActivity screen = Robolectric.buildActivity(QPRupengPZActivity.class,
                QPRupengPZActivity.createIntent(context, 0)).setup().get();
        ListView items = screen.findViewById(R.id.lvBaseList);
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 2);
        assertEquals("0", BackendServer.last("app/qp_item.asp").params.get("flag"));
        // the one entry item, between the list's header and footer
        assertEquals(3, items.getAdapter().getCount());
        View row = items.getAdapter().getView(1, null, items);
        row.findViewById(R.id.qpitem_title).performClick();
        Intent pigeons = started(screen, RupengListActivity.class);

        RupengListActivity list = Robolectric.buildActivity(RupengListActivity.class, pigeons).setup().get();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
