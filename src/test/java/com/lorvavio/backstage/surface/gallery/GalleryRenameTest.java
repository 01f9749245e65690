/*
 * Drives the association's album categories under Robolectric. An album is renamed through the
 * dialog its row opens on a long click, and the rename must reach the backend with the album's id
 * and survive reopening. The test then buys more space on the expansion screen and reopens the
 * categories to read the grown remainder. Rows are found by their visible text, so each check
 * waits for the list to lay out before looking.
 */
package com.lorvavio.backstage.surface.gallery;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo albums on the association hub: an album renamed from its row keeps the new name on reopening; more space
 * bought with ad points is left on reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryRenameTest extends JobTests {

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only children currently laid out are searched, so a row scrolled out of view is not
        // found; null means no match yet, which the waits treat as "keep waiting".
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aRenamedAlbumComesBackUnderItsNewName() throws Exception {
        loggedIn(3, user(104, 5104, "xhdemo"));
        // the association home grid's 相册管理
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryCategoryActivity.startCustomActivity(caller);
        GalleryCategoryActivity screen = next(caller, GalleryCategoryActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The "(0)" in the label is the album's picture count, shown next to its name.
        await(() -> row(list, "会员风采(0)") != null);

        row(list, "会员风采(0)").performLongClick();
        // Idling the main looper lets the long-click dialog show before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first EditText in the dialog's view tree as the name field.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null).setText("年会合影");
        confirm();
        awaitToast("保存成功");
        // The rename request carries id 945, the id of the row that was long-clicked.
        assertEquals("945", BackendServer.last("xh/photo/photolmgl.asp").params.get("id"));

        GalleryCategoryActivity.startCustomActivity(caller);
        GalleryCategoryActivity reopened = next(caller, GalleryCategoryActivity.class);
        RecyclerView albums = reopened.findViewById(R.id.recyclerView);
        // Both the new name and the space line must show on the same reopened screen before the
        // purchase starts.
        await(() -> row(albums, "年会合影(0)") != null && shows(reopened, "已使用: 500  剩余: 101900"));

        // 100M more (the first tier) for 30 of its 30 ad points: the space left grows by 102400K on reopening
        click(reopened, R.id.gallery_add);
        GalleryExpansionActivity expansion = next(reopened, GalleryExpansionActivity.class);
        click(expansion, R.id.expansion_buy);
        confirm();
        // The expansion screen must finish before reopening, so the reopened categories load after
        // the purchase.
        await(expansion::isFinishing);
        GalleryCategoryActivity.startCustomActivity(caller);
        GalleryCategoryActivity bought = next(caller, GalleryCategoryActivity.class);
        // 101900 plus the tier's 102400 gives 204300, while the used figure stays 500.
        await(() -> shows(bought, "已使用: 500  剩余: 204300"));
    }
}
