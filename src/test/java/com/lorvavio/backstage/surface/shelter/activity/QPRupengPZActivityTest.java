package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.QPItem;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * GP7 entry photos: the dashboard's 入棚拍照 lists the loft's entry items (kind 0) from the stand-in; an
 * item's title opens the pigeons photographed for it; an entry item added with its title comes back in the list.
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

        // 添加入棚: the title given in the bottom editor comes back as a new entry item
        screen.findViewById(R.id.qppz_help).performClick();
        Intent add = started(screen, BottomEditorActivity.class);
        BottomEditorActivity editor = Robolectric.buildActivity(BottomEditorActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.etEditTextInfo)).setText("秋季赛入棚");
        editor.findViewById(R.id.tvBaseViewBottomWindowForward).performClick();
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        await(() -> items.getAdapter().getCount() == 4);
        assertEquals("秋季赛入棚", ((QPItem) items.getAdapter().getItem(1)).title);
    }
}
