package com.lorvavio.backstage.surface.editor.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpMsg;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.shelter.activity.InformationManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish news: the dashboard's 信息发布 editor refuses an empty title, uploads a picture from the album
 * into the article, sends a titled article to the loft's publish endpoint, opens 信息管理, and the article
 * comes back in that list.
 */
@RunWith(RobolectricTestRunner.class)
public class HRichEditorActivityTest extends JobTests {

    private static Context loggedIn() {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        user.shopname = "示例公棚";
        return loggedIn(0, user);
    }

    @Test
    public void publishesAnArticleThatTheListShows() throws Exception {
        Context context = loggedIn();
        HRichEditorActivity editor = Robolectric.buildActivity(HRichEditorActivity.class,
                HRichEditorActivity.createIntent(context, 0, 0, "示例公棚", false)).setup().get();
        Thread.sleep(1000); // the editor takes one tap a second
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.common_header_option_tv).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gdgp/save_input.asp"));

        Thread.sleep(1000); // the editor takes one tap a second
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.publish_title)).setText("公棚秋季赛公告");
        ((EditText) editor.findViewById(R.id.editText_edit)).setText("秋季赛收鸽开始");
        // a picture from the album goes up to the loft's upload and into the article
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        File picture = new File(context.getCacheDir(), "loft.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        editor.findViewById(R.id.btn_action_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<ImageEntity> picked = new ArrayList<>();
        picked.add(new ImageEntity("loft.jpg", picture.getPath(), picture.length()));
        shadowOf(editor).receiveResult(started(editor, ImagePickerActivity.class), 37124, new Intent().putExtra("extraResultItems", picked));
        await(() -> BackendServer.last("app/upfile_tougao.asp") != null
                && ((EditText) editor.findViewById(R.id.editText_edit)).getText().toString().contains("\uFFFC"));
        Thread.sleep(1000); // the editor takes one tap a second
        editor.findViewById(R.id.common_header_option_tv).performClick();
        await(editor::isFinishing);
        assertEquals("公棚秋季赛公告", BackendServer.last("gdgp/save_input.asp").params.get("title"));
        assertTrue(BackendServer.last("gdgp/save_input.asp").params.get("content").contains("/backend-files/"));
        Intent opened = started(editor, InformationManageActivity.class);

        InformationManageActivity list = Robolectric.buildActivity(InformationManageActivity.class, opened).setup().get();
        ListView rows = list.findViewById(R.id.lvBaseList);
        // the two seeded news items and the new one, between the list's header and footer
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
        // the new article first, not yet viewed, written in the app
        GpMsg article = (GpMsg) rows.getAdapter().getItem(rows.getHeaderViewsCount());
        assertEquals("公棚秋季赛公告", article.title);
        assertEquals("0", article.clicknum);
        assertEquals(2, article.add_flag);
    }

    /** The 修改 of a row in 信息管理 loads the article, then saves it back under its id. */
    @Test
    public void editsAPublishedArticle() throws Exception {
        Context context = loggedIn();
        HRichEditorActivity editor = Robolectric.buildActivity(HRichEditorActivity.class,
                HRichEditorActivity.createIntent(context, 801, true)).setup().get();
        EditText title = editor.findViewById(R.id.publish_title);
        await(() -> "公棚春季赛公告".equals(title.getText().toString()));
        assertEquals("801", BackendServer.last("gdgp/xx_manage/u_action.asp").params.get("id"));

        title.setText("公棚春季赛公告（更正）");
        Thread.sleep(1000); // the editor takes one tap a second
        editor.findViewById(R.id.common_header_option_tv).performClick();
        await(editor::isFinishing);
        BackendServer.Request saved = BackendServer.last("gdgp/save_input.asp");
        assertEquals("edit", saved.params.get("act"));
        assertEquals("801", saved.params.get("id"));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
