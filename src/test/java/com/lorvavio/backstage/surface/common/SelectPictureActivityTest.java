/*
 * Walks SelectPictureActivity through the album path. On start it opens BottomMenuActivity, whose
 * chosen item name comes back as that screen's result. Choosing 相册 makes it start an ACTION_PICK
 * intent. The picked file's Uri comes back as an absolute path in its own result, along with the
 * position it was opened with. That path is then passed to CutPictureActivity, which must produce
 * a picture of the requested 180 x 180 size.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvavio.backstage.utility.DataKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album-or-camera chooser hands back the picked picture, which is then cut to size. */
@RunWith(RobolectricTestRunner.class)
public class SelectPictureActivityTest {

    @Test
    public void albumPictureComesBackAndIsCutToSize() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 300 x 200 PNG in the cache directory gives the album result a file that
            // exists and decodes, and its non-square shape must still end up 180 x 180.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPictureActivity screen = Robolectric.buildActivity(SelectPictureActivity.class,
                SelectPictureActivity.createIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        // the bottom menu opens at once; tapping 相册 comes back as item 0
        Intent menu = shadow.getNextStartedActivity();
        assertEquals(BottomMenuActivity.class.getName(), menu.getComponent().getClassName());
        BottomMenuActivity bottomMenu = Robolectric.buildActivity(BottomMenuActivity.class, menu).setup().get();
        ViewGroup menuRoot = (ViewGroup) ((ViewGroup) bottomMenu.findViewById(android.R.id.content)).getChildAt(0);
        // The menu's list is found by its place, as the last child of the content root.
        ListView items = (ListView) menuRoot.getChildAt(menuRoot.getChildCount() - 1);
        shadowOf(items).performItemClick(0);
        Intent chosen = shadowOf(bottomMenu).getResultIntent();
        assertEquals("相册", chosen.getStringExtra(BottomMenuActivity.RESULT_NAME));
        // The menu's result is handed back by hand under the same intent that started it, as the
        // framework would.
        shadow.receiveResult(menu, Activity.RESULT_OK, chosen);

        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery answers with a file Uri; the screen turns it into the absolute path checked
        // below and finishes with RESULT_OK.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra(SelectPictureActivity.RESULT_PICTURE_PATH);
        assertEquals(picture.getAbsolutePath(), path);
        assertEquals(3, shadow.getResultIntent().getIntExtra(SelectPictureActivity.POSOTION, -1));

        // as the introduce screens do: cut the picked picture to 180 x 180
        CutPictureActivity cut = Robolectric.buildActivity(CutPictureActivity.class, CutPictureActivity.createIntent(
                screen, path, DataKeeper.imagePath, "photo1", 180, 180)).setup().get();
        // The cut result is read right after setup, so the cut is done while the screen starts,
        // without user input.
        String cutPath = shadowOf(cut).getResultIntent().getStringExtra(CutPictureActivity.RESULT_PICTURE_PATH);
        Bitmap result = BitmapFactory.decodeFile(cutPath);
        // The 300 x 200 source comes out at exactly the requested 180 x 180.
        assertEquals(180, result.getWidth());
        assertEquals(180, result.getHeight());
    }
}
