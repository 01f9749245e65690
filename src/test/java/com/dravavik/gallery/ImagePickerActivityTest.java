/*
 * Drives the real ImagePickerActivity under Robolectric and reads back the result it sets. Media
 * queries are answered by a provider registered under the media store authority. The first test
 * picks from the grid under a selection limit. The second takes a photo, recreates the screen
 * while the camera is out, and delivers the camera result to the new instance. ImagePicker is a
 * shared singleton, so each test sets the modes it needs.
 */
package com.dravavik.gallery;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.lorvavio.backstage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picker's job: a caller sets the limit, starts the picker for a result, the user ticks images
 * from the media store and taps done; the caller reads result code 37124 and "extraResultItems".
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /**
     * The device's media store, holding three images, newest first.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The rows ignore uri, selection and sort order and always come in the order 1, 2, 3.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 1; i <= 3; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // Columns are filled by name, so any projection the picker asks for works.
                    // Every column other than name and path, such as size or date, gets 1000 times
                    // the row number, so the first row has size 1000.
                    switch (projection[c]) {
                        case MediaStore.Images.Media.DISPLAY_NAME:
                            row[c] = "pigeon" + i + ".jpg";
                            break;
                        case MediaStore.Images.Media.DATA:
                            row[c] = "/sdcard/DCIM/pigeon" + i + ".jpg";
                            break;
                        default:
                            row[c] = 1000L * i;
                            break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void picksImagesUpToTheLimitAndReturnsThemToTheCaller() {
        // Registered under MediaStore.AUTHORITY so the picker's media queries reach MediaProvider.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        ImagePicker.getInstance().setMultiMode(true);
        // With a limit of 2, the third pick below has to be refused.
        ImagePicker.getInstance().setSelectLimit(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class);
        intent.putExtra("cropperEnable", false);

        ActivityController<ImagePickerActivity> controller =
                Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
        Activity picker = controller.get();
        GridView grid = picker.findViewById(R.id.gallery_picker_grid);
        // Three cells, one per row of MediaProvider.
        assertEquals(3, grid.getAdapter().getCount());

        // Positions 2 and then 0 pick the third and first images. The click on position 1 would
        // exceed the limit, which the two-item result below confirms was refused.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        picker.findViewById(R.id.gallery_picker_done).performClick();

        assertEquals(37124, shadowOf(picker).getResultCode());
        ArrayList<ImageEntity> items = (ArrayList<ImageEntity>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("extraResultItems");
        assertEquals(2, items.size());
        // Results keep the order of the clicks, not the grid order: the third image comes first,
        // then the first image with its size of 1000.
        assertEquals("/sdcard/DCIM/pigeon3.jpg", items.get(0).getPath());
        assertEquals("pigeon1.jpg", items.get(1).getName());
        assertEquals(1000L, items.get(1).getSize());
    }

    /**
     * The screen turns while the camera is open: the photo the camera wrote to the file it was
     * given comes back to the caller.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void captureKeepsThePhotoTakenWhileTheScreenWasRecreated() throws Exception {
        // Single mode is set explicitly, because the singleton otherwise still holds the previous
        // test's mode.
        ImagePicker.getInstance().setMultiMode(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class);
        intent.putExtra("cropperEnable", false);
        intent.putExtra("captureEnable", true);

        ActivityController<ImagePickerActivity> controller =
                Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
        // After setup() the picker is already asking the camera for a result, with the output
        // file's Uri in EXTRA_OUTPUT.
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo to the picker's pictures folder, under the name it was given
        File pictures = controller.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to the internal files folder when getExternalFilesDir returns null.
        try (OutputStream out = new FileOutputStream(new File(pictures != null ? pictures
                : controller.get().getFilesDir(), output.getLastPathSegment()))) {
            // Three bytes, so a returned size of 3 shows the item was read from this file.
            out.write(new byte[]{1, 2, 3});
        }
        // The new instance must know the output file from its saved state, because the camera
        // result below carries no data Intent.
        controller.recreate();
        Activity picker = controller.get();
        // Delivered to the recreated picker with the request code the old instance used.
        shadowOf(picker).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);

        assertEquals(37124, shadowOf(picker).getResultCode());
        ArrayList<ImageEntity> items = (ArrayList<ImageEntity>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("extraResultItems");
        assertEquals(1, items.size());
        // The name matches the file the camera was told to write.
        assertEquals(output.getLastPathSegment(), items.get(0).getName());
        assertEquals(3L, items.get(0).getSize());
    }
}
