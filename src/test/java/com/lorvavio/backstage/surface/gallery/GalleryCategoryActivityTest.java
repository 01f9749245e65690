/*
 * Follows the shelter account's albums across several screens. It first checks the album list with
 * its counts and space line. It then opens an album to delete its photo and reopens the list to
 * see the lower figures. Next it uploads a 2048-byte picture through the multiple-upload screen,
 * and last it tries a space purchase that fails for lack of points. Every check after an action
 * reopens GalleryCategoryActivity from the same caller, because the counts and space come from a
 * fresh load. next and click move from screen to screen, as the user's taps would.
 */
package com.lorvavio.backstage.surface.gallery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.lorvavio.backstage.JobTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import android.support.v7.widget.RecyclerView;

import com.lorvavio.backstage.R;

import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo albums as the home screen opens them: the shop's albums from the stand-in, each counting its photos, with
 * the space they use and leave; a photo deleted is counted out on reopening, one uploaded counted in with its size;
 * adding one with no name gets the screen's message; more space with too few ad points is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryCategoryActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        return loggedIn(0, user(101, 5101, "gpdemo"));
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out rows are searched; null lets the waits keep polling.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsTheAlbumsCountedFromTheirPhotosAndAsksForANameBeforeAdding() throws Exception {
        loggedIn();
        // the caller is a screen (the home grid)
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GalleryCategoryActivity.startCustomActivity(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        GalleryCategoryActivity screen = Robolectric.buildActivity(GalleryCategoryActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The three texts are awaited in one condition, so none is checked before the load has
        // filled it.
        await(() -> row(list, "赛鸽风采(2)") != null && row(list, "公棚环境(1)") != null && shows(screen, "已使用: 1200  剩余: 101200"));
        // ad_id is the user id passed to loggedIn.
        assertEquals("101", BackendServer.last("gdgp/photo/photomanage.asp").params.get("ad_id"));

        screen.findViewById(R.id.gallery_name_add).performClick();
        // The add button with no name gives only a toast; idling lets it show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());

        row(list, "公棚环境(1)").performClick();
        GalleryPictureActivity album = next(screen, GalleryPictureActivity.class);
        ListView pictures = album.findViewById(R.id.lvBaseList);
        // The adapter count includes header and footer views, so a photo is there only when the
        // count exceeds them.
        await(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() > pictures.getHeaderViewsCount() + pictures.getFooterViewsCount());
        // Header button, select, delete, in that order, remove the album's photo.
        click(album, R.id.common_header_option_tv);
        click(album, R.id.picture_option_select);
        click(album, R.id.picture_option_delete);
        awaitToast("删除成功");
        GalleryCategoryActivity.startCustomActivity(caller);
        GalleryCategoryActivity reopened = next(caller, GalleryCategoryActivity.class);
        RecyclerView albums = reopened.findViewById(R.id.recyclerView);
        // Used space drops from 1200 to 800 and the remainder rises from 101200 to 101600, so the
        // removed photo counted 400.
        await(() -> row(albums, "公棚环境(0)") != null && shows(reopened, "已使用: 800  剩余: 101600"));

        // a picture of 2K uploaded into the album uses 2K more of the space
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        row(albums, "公棚环境(0)").performClick();
        GalleryPictureActivity empty = next(reopened, GalleryPictureActivity.class);
        click(empty, R.id.pigeon_manager_create);
        GalleryMultipleActivity upload = next(empty, GalleryMultipleActivity.class);
        File picture = File.createTempFile("album", ".jpg");
        Files.write(picture.toPath(), new byte[2048]);
        // The picker is not run; its result is delivered as if it had returned one 2048-byte
        // ImageEntity for the temp file.
        shadowOf(upload).receiveResult(started(upload, ImagePickerActivity.class), ImagePickerActivity.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePickerActivity.EXTRA_RESULT_ITEMS,
                        new ArrayList<>(Collections.singletonList(new ImageEntity("album.jpg", picture.getPath(), 2048)))));
        click(upload, R.id.common_header_option_tv);
        await(upload::isFinishing);
        // upfilesize is sent as 2 for 2048 bytes, i.e. 2048 / 1024.
        assertEquals("2", BackendServer.last("gdgp/photo/photoupload.asp").params.get("upfilesize"));
        GalleryCategoryActivity.startCustomActivity(caller);
        GalleryCategoryActivity uploaded = next(caller, GalleryCategoryActivity.class);
        RecyclerView grown = uploaded.findViewById(R.id.recyclerView);
        // 800 + 2 = 802 used and 101600 − 2 = 101598 left, matching upfilesize.
        await(() -> row(grown, "公棚环境(1)") != null && shows(uploaded, "已使用: 802  剩余: 101598"));

        // more space costs 30 ad points, more than the shop's 20: refused
        click(uploaded, R.id.gallery_add);
        GalleryExpansionActivity expansion = next(uploaded, GalleryExpansionActivity.class);
        click(expansion, R.id.expansion_buy);
        confirm();
        // The purchase is refused with a toast, and the expansion screen stays open.
        awaitToast("点数不足，请先购买");
        assertTrue(!expansion.isFinishing());
    }
}
