package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
 * GP6 loft-clearing photos: the dashboard's 清棚拍照 lists the loft's clearing items (kind 1) from the
 * stand-in; an item's 拍照 opens the photo screen for that item and kind; a renamed item keeps its name on reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class QPPZActivityTest extends JobTests {

    @Test
    public void listsTheClearingItemsAndOpensThePhotoScreen() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        Context context = loggedIn(0, user);

        QPPZActivity screen = Robolectric.buildActivity(QPPZActivity.class,
                QPPZActivity.createIntent(context, 1, 0)).setup().get();
        ListView items = screen.findViewById(R.id.lvBaseList);
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 2);
        assertEquals("1", BackendServer.last("app/qp_item.asp").params.get("flag"));
        // the one clearing item, between the list's header and footer
        assertEquals(3, items.getAdapter().getCount());
        View row = items.getAdapter().getView(1, null, items);
        row.findViewById(R.id.qpitem_photo).performClick();
        Intent photo = started(screen, QPPhotoActivity.class);
        assertEquals(10, photo.getLongExtra(QPRupengPhotoActivity.INTENT_ID, 0));
        assertEquals(1, photo.getIntExtra("flag", -1));

        // 修改 renames the item in the bottom editor; the new title is there on reopening
        row.findViewById(R.id.qpitem_edit).performClick();
        Intent rename = started(screen, BottomEditorActivity.class);
        BottomEditorActivity editor = Robolectric.buildActivity(BottomEditorActivity.class, rename).setup().get();
        ((EditText) editor.findViewById(R.id.etEditTextInfo)).setText("秋季赛清棚");
        editor.findViewById(R.id.tvBaseViewBottomWindowForward).performClick();
        shadowOf(screen).receiveResult(rename, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        await(() -> BackendServer.last("app/qp_act.asp") != null);
        assertEquals("item_edit", BackendServer.last("app/qp_act.asp").params.get("act"));
        ListView again = Robolectric.buildActivity(QPPZActivity.class, QPPZActivity.createIntent(context, 1, 0)).setup().get()
                .findViewById(R.id.lvBaseList);
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3
                && "秋季赛清棚".equals(((QPItem) again.getAdapter().getItem(1)).title));
    }
}
