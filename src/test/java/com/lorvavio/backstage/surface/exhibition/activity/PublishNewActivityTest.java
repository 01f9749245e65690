/*
 * Drives exhibit publishing from the hall's side under Robolectric. The form refuses to submit
 * until a catalog, a classify and a picture are given, then saves through the product action path.
 * Each later screen reflects that save: the product list, the edit form and a second quota read.
 * Screens share nothing directly; each is built fresh from the intent the previous one started and
 * reads back what BackendServer recorded. The second test opens the edit form for a seeded exhibit
 * and checks the order it sends when the order field is blank.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.gallery.entity.ImageEntity;
import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish exhibits: a picture is uploaded and the exhibit saved into the chosen category, whose list then shows it;
 * its 编辑 opens the exhibit's form; the hall's quota then counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishNewActivityTest extends JobTests {

    /**
     * Both the publish and the edit form post to this path, so the tests read
     * BackendServer.last(ACTION) only after awaiting that a request has arrived there.
     */
    private static final String ACTION = "zt/product/action.asp";

    /** Opens the picker of the field and picks its first option. */
    private static void pickFirst(PublishNewActivity screen, int field) {
        screen.findViewById(field).performClick();
        // The picker is taken as the latest dialog, so nothing else may open a dialog between the
        // click and this lookup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), ListView.class, null).performItemClick(null, 0, 0);
        // Runs the main looper's pending tasks so the pick has taken effect before the caller
        // reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishedExhibitComesBackInItsCategory() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 102;
        user.bindid = 5102;
        user.name = "ztdemo";
        user.bindname = "ztdemo";
        user.shopname = "示例展厅";
        Context context = loggedIn(1, user);
        // Camera and storage permissions are granted up front so the picture flow does not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A real 64 by 48 blue JPEG is written into the cache dir, so the upload has a file with a
        // length and a .jpg name.
        File picture = new File(context.getCacheDir(), "pigeon.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // as the hall's home grid opens it from 发布展品
        PublishNewActivity screen = Robolectric.buildActivity(PublishNewActivity.class,
                PublishNewActivity.createIntent(context)).setup().get();
        TextView summary = screen.findViewById(R.id.category_summary_total);
        // Before anything is added the quota reads 2 published and 18 left; the last check expects
        // 3 and 17, so the two keep summing to 20.
        await(() -> "已发布展品：2    还可发布：18".contentEquals(summary.getText())
                && "请选择".contentEquals(((TextView) screen.findViewById(R.id.tv_catalog)).getText())
                && "请选择".contentEquals(((TextView) screen.findViewById(R.id.tv_classify)).getText()));
        screen.findViewById(R.id.image_submit_button).performClick();
        // With nothing chosen the catalog is checked first, ahead of classify and pictures.
        assertEquals("请选择目录", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        pickFirst(screen, R.id.tv_catalog);
        pickFirst(screen, R.id.tv_classify);
        // The first option of the catalog picker must be 种鸽.
        assertEquals("种鸽", ((TextView) screen.findViewById(R.id.tv_catalog)).getText().toString());
        screen.findViewById(R.id.image_submit_button).performClick();
        // With both pickers set, the next check is the picture, so the toast now asks for at least
        // one.
        assertEquals("请至少选择一张图片！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // the add cell opens the gallery's picker, which hands back the picture
        GridView pictures = screen.findViewById(R.id.noScrollgridview);
        // Position 0 of the still empty grid is its add cell; the click starts the gallery picker,
        // which is then read back as the next started activity.
        pictures.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        ArrayList<ImageEntity> picked = new ArrayList<>();
        picked.add(new ImageEntity("pigeon.jpg", picture.getPath(), picture.length()));
        // Hands the picked picture back as the picker's result, under request code 37124 and the
        // extraResultItems key.
        shadowOf(screen).receiveResult(picker, 37124, new Intent().putExtra("extraResultItems", picked));

        ((EditText) screen.findViewById(R.id.pb_name)).setText("新雄鸽");
        ((EditText) screen.findViewById(R.id.pb_huiyuanjia)).setText("1800");
        ((CheckBox) screen.findViewById(R.id.pb_ischoice)).setChecked(true);
        screen.findViewById(R.id.image_submit_button).performClick();
        // The save is asynchronous, so the test waits both for the request and for the screen to
        // finish before reading the parameters.
        await(() -> BackendServer.last(ACTION) != null && screen.isFinishing());
        BackendServer.Request saved = BackendServer.last(ACTION);
        assertEquals("productadd", saved.params.get("act"));
        assertEquals("1201", saved.params.get("shop_gride"));
        // Neither shop_gride nor ordered was typed, so both come from the form itself; ordered
        // 1000 is the same value the edit test expects for a blank order.
        assertEquals("1000", saved.params.get("ordered"));
        assertTrue(saved.params.get("img").endsWith(".jpg"));

        // Finishing the publish screen has started the product list; its intent is built so the
        // list loads from BackendServer.
        Intent list = shadowOf(screen).getNextStartedActivity();
        ProductManagerActivity products = Robolectric.buildActivity(ProductManagerActivity.class, list).setup().get();
        RecyclerView rows = products.findViewById(R.id.recyclerView);
        // The new exhibit must be row 0, so the list has to put the newest exhibit first.
        await(() -> rows.getChildCount() > 0
                && "新雄鸽".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.item_pigeon_name)).getText()));

        // its 编辑 opens the exhibit's form with what was published, no order given
        rows.getChildAt(0).findViewById(R.id.item_pigeon_update).performClick();
        ModifiedProductActivity form = next(products, ModifiedProductActivity.class);
        await(() -> "新雄鸽".contentEquals(((EditText) form.findViewById(R.id.pb_name)).getText()));
        // The order field stays empty although 1000 was sent on publish; the second test checks
        // that saving this blank form sends 1000 again.
        assertEquals("", ((EditText) form.findViewById(R.id.pb_paixu)).getText().toString());

        // the hall's quota counts the new exhibit
        PublishNewActivity again = Robolectric.buildActivity(PublishNewActivity.class,
                PublishNewActivity.createIntent(context)).setup().get();
        // A fresh publish screen reads the quota again: one more published, one fewer left.
        await(() -> "已发布展品：3    还可发布：17".contentEquals(((TextView) again.findViewById(R.id.category_summary_total)).getText()));
    }

    /** An exhibit whose form shows no order, as for the default one, is saved back with that default order. */
    @Test
    public void editedExhibitWithNoOrderKeepsTheDefaultOrder() throws Exception {
        // Opens the edit form for the seeded exhibit 1401 directly, without the product list.
        Context context = loggedIn(1, user(102, 5102, "ztdemo"));

        ModifiedProductActivity form = Robolectric.buildActivity(ModifiedProductActivity.class,
                ModifiedProductActivity.createIntent(context, 1401)).setup().get();
        await(() -> "示例雄鸽".contentEquals(((EditText) form.findViewById(R.id.pb_name)).getText()));
        assertEquals("", ((EditText) form.findViewById(R.id.pb_paixu)).getText().toString());
        form.findViewById(R.id.image_submit_button).performClick();
        await(() -> BackendServer.last(ACTION) != null && form.isFinishing());
        BackendServer.Request saved = BackendServer.last(ACTION);
        assertEquals("productedit", saved.params.get("act"));
        // A blank order field still sends ordered 1000 under act productedit, never an empty
        // order.
        assertEquals("1000", saved.params.get("ordered"));
    }
}
