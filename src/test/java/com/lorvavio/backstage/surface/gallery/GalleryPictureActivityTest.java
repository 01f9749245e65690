/*
 * Runs the business album end to end under Robolectric and counts its rows on reopening. Account
 * gydemo logs in, camera and storage permissions are granted, and an external directory is added
 * so picking and uploading files can proceed. The album is opened from a bare caller and must
 * first list two pictures. Its create button leads to the multiple-upload screen, which is handed
 * a picked image as the picker's result and submitted. The backend must record act=addpl, and a
 * fresh album from the same intent must then list three rows.
 */
package com.lorvavio.backstage.surface.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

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

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pigeon business's album (鸽业相册): a picture uploaded into it is listed on reopening. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPictureActivityTest extends JobTests {

    /** The rows the album's list shows. */
    private static int rows(ListView list) {
        // Returns -1 while no adapter is attached, so a wait for any real count cannot pass early.
        // The list's adapter is wrapped for header and footer views, and the wrapped adapter's
        // count leaves those rows out.
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void anUploadedPictureIsListedOnReopening() throws Exception {
        loggedIn(2, user(103, 5103, "gydemo"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Gives the emulated external storage a directory before the album and the upload screen
        // touch files.
        ShadowEnvironment.addExternalDir("sdcard");
        // the business home grid's 鸽业相册
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity acts as the caller, so the album starts from an intent exactly as
        // another screen would send it, and next() can pick that intent up.
        caller.startActivity(GalleryPictureActivity.createIntent(caller, "鸽业相册", 0, 2));
        GalleryPictureActivity album = next(caller, GalleryPictureActivity.class);
        ListView pictures = album.findViewById(R.id.lvBaseList);
        // The later check for three rows rests on this baseline of two.
        await(() -> rows(pictures) == 2);

        click(album, R.id.pigeon_manager_create);
        GalleryMultipleActivity upload = next(album, GalleryMultipleActivity.class);
        // A real file with three bytes is written, so the path in the picked ImageEntity exists
        // when the upload reads it.
        File picture = File.createTempFile("album", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picker is never run; its result for the request the upload screen started is
        // delivered directly, with a one-item list of picked images.
        shadowOf(upload).receiveResult(started(upload, ImagePickerActivity.class), ImagePickerActivity.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePickerActivity.EXTRA_RESULT_ITEMS,
                        new ArrayList<>(Collections.singletonList(new ImageEntity("album.jpg", picture.getPath(), 3)))));
        click(upload, R.id.common_header_option_tv);
        // Waiting for the upload screen to finish puts the upload request before the checks and
        // before the reopened album loads.
        await(upload::isFinishing);
        assertEquals("addpl", BackendServer.last("gy/photo/photolmgl.asp").params.get("act"));

        caller.startActivity(GalleryPictureActivity.createIntent(caller, "鸽业相册", 0, 2));
        ListView reopened = next(caller, GalleryPictureActivity.class).findViewById(R.id.lvBaseList);
        // Two pictures before, plus the one uploaded, gives 3.
        await(() -> rows(reopened) == 3);
    }
}
