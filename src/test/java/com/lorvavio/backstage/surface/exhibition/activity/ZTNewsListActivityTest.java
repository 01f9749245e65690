/*
 * Covers the news editor, opened from the hall's news list and on its own. The first test adds an
 * article, then edits the seeded one, checking the list after each save. Rows are found by adapter
 * position, so the test depends on new articles going to the top and the seeded one staying last.
 * The second test marks an article as a focus article and attaches a cover through the gallery
 * result. It checks that the cover is uploaded and that the article is saved with its address.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.dravavik.gallery.entity.ImageEntity;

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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News, from the hall's 新闻管理 list: a new article without a title gets the editor's message, a titled one is
 * saved and comes back in the list; the 修改 of a row loads the article and saves it back under its id.
 */
@RunWith(RobolectricTestRunner.class)
public class ZTNewsListActivityTest extends JobTests {

    /**
     * Measures and lays the list out at 480 by 4000 so view holders exist for more positions, then
     * reads the title of the holder at the position; an unlaid position gives a null holder and a
     * NullPointerException.
     */
    private static String title(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_journalism_title)).getText().toString();
    }

    private static Context loggedIn() {
        LocalUser user = user(102, 0, "ztdemo");
        // The shop name is set because the editor fills its author field with it, as the first
        // test checks.
        user.shopname = "示例展厅";
        return loggedIn(1, user);
    }

    @Test
    public void writesAndEditsAnArticle() throws Exception {
        Context context = loggedIn();
        ZTNewsListActivity list = Robolectric.buildActivity(ZTNewsListActivity.class, ZTNewsListActivity.createIntent(context)).setup().get();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> BackendServer.last("zt/news/main.asp") != null && rows.getAdapter().getItemCount() > 0);
        int seeded = rows.getAdapter().getItemCount() - 1; // the oldest row, after any written before
        assertEquals("春季赛鸽训练要点", title(rows, seeded));

        list.findViewById(R.id.img_create).performClick();
        ZTNewsModifiedProductActivity editor = Robolectric.buildActivity(ZTNewsModifiedProductActivity.class,
                started(list, ZTNewsModifiedProductActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("示例展厅", ((EditText) editor.findViewById(R.id.journalism_username)).getText().toString());
        // The request recorded before the empty submit may be null; assertSame then proves the
        // refused submit recorded no new n_actnews request.
        BackendServer.Request before = BackendServer.last("zt/news/n_actnews.asp");
        editor.findViewById(R.id.common_header_option_tv).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertSame(before, BackendServer.last("zt/news/n_actnews.asp"));

        Thread.sleep(1000); // the editor takes one tap a second
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.journalism_title_editor)).setText("秋季赛收鸽通知");
        ((EditText) editor.findViewById(R.id.editText_edit)).setText("九月一日开始收鸽");
        editor.findViewById(R.id.common_header_option_tv).performClick();
        await(editor::isFinishing);
        // act news_add marks a new article.
        assertEquals("news_add", BackendServer.last("zt/news/n_actnews.asp").params.get("act"));
        // With only the seeded article, the count 1 gives seeded 0; after the add the count must
        // be 2, the new article at 0 and the seeded one moved to 1.
        await(() -> rows.getAdapter().getItemCount() == seeded + 2);
        assertEquals("秋季赛收鸽通知", title(rows, 0));

        // seeded + 1 is now the seeded article, pushed down by the new one; its 修改 opens the
        // editor loaded with that article.
        rows.findViewHolderForAdapterPosition(seeded + 1).itemView.findViewById(R.id.item_journalism_modified).performClick();
        ZTNewsModifiedProductActivity edit = Robolectric.buildActivity(ZTNewsModifiedProductActivity.class,
                started(list, ZTNewsModifiedProductActivity.class)).setup().get();
        EditText editTitle = edit.findViewById(R.id.journalism_title_editor);
        await(() -> "春季赛鸽训练要点".equals(editTitle.getText().toString()));
        editTitle.setText("春季赛鸽训练要点（更正）");
        Thread.sleep(1000); // the editor takes one tap a second
        edit.findViewById(R.id.common_header_option_tv).performClick();
        await(edit::isFinishing);
        BackendServer.Request saved = BackendServer.last("zt/news/n_actnews.asp");
        assertEquals("news_edit", saved.params.get("act"));
        // The edit is saved under id 4101, the seeded article's id.
        assertEquals("4101", saved.params.get("id"));
        // The list must reload and show the corrected title at the same position.
        await(() -> "春季赛鸽训练要点（更正）".equals(title(rows, seeded + 1)));
    }

    /** A focus article (5 points) takes a cover picture: it is uploaded first and its address saved with the article. */
    @Test
    public void focusArticleCarriesItsUploadedCover() throws Exception {
        Context context = loggedIn();
        // Besides the publish test's grants, this one also grants MANAGE_EXTERNAL_STORAGE and adds
        // an external sdcard dir.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        File picture = new File(context.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A bare Activity is the caller, so the intent startCustomActivity starts with a null
        // argument can be read back from it.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ZTNewsModifiedProductActivity.startCustomActivity(caller, null);
        ZTNewsModifiedProductActivity editor = Robolectric.buildActivity(ZTNewsModifiedProductActivity.class,
                started(caller, ZTNewsModifiedProductActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.journalism_recommend_focus).performClick();
        // Choosing focus must show 5 points as the cost.
        assertEquals("5个广告点", ((TextView) editor.findViewById(R.id.journalism_advertise_point)).getText().toString());
        editor.findViewById(R.id.journalism_image_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        ArrayList<ImageEntity> picked = new ArrayList<>();
        picked.add(new ImageEntity("cover.jpg", picture.getPath(), picture.length()));
        // Hands the cover back as the picker's result, with the same request code and key as the
        // publish test.
        shadowOf(editor).receiveResult(picker, 37124, new Intent().putExtra("extraResultItems", picked));
        Thread.sleep(1000); // the cover is compressed on a worker thread; the editor takes one tap a second
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) editor.findViewById(R.id.journalism_title_editor)).setText("名鸽焦点推荐");
        editor.findViewById(R.id.common_header_option_tv).performClick();
        await(editor::isFinishing);
        // The cover goes to its own upload path as the Filedata part, and the article request then
        // carries its saved .jpg name in upfile.
        assertTrue(BackendServer.last("application/jlupload_ztjd_app.asp").files.containsKey("Filedata"));
        BackendServer.Request saved = BackendServer.last("zt/news/n_actnews.asp");
        // The focus choice is sent as point 2.
        assertEquals("2", saved.params.get("point"));
        assertTrue(saved.params.get("upfile").endsWith(".jpg"));
    }
}
