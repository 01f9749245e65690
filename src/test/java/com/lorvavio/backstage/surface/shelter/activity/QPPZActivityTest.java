package com.lorvavio.backstage.surface.shelter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.QPItem;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.gallery.entity.ImageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Loft-clearing photos: the hub's 清棚拍照 lists the loft's clearing items (kind 1) from the stand-in; an
 * item's 拍照 opens the photo screen of that item and kind, whose photo is uploaded as the item's, listed in the
 * item's list and counted as photographed on reopening; a renamed item keeps its name on reopening, and its list
 * gives its pigeons no other pigeon's video from the loft's visit folder. A loft with no
 * pictures left is offered the picture packs instead (102), and one whose balance is too little for a pack the pay
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QPPZActivityTest extends JobTests {

    @Test
    public void listsTheClearingItemsUploadsAPhotoAndRenames() throws Exception {
        QPPZActivity screen = ShelterNavigationActivityTest.opened(R.id.gvBaseList, 7, QPPZActivity.class);
        ListView items = screen.findViewById(R.id.lvBaseList);
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 2);
        assertEquals("1", BackendServer.last("app/qp_item.asp").params.get("flag"));
        // the one clearing item, between the list's header and footer
        assertEquals(3, items.getAdapter().getCount());
        View row = items.getAdapter().getView(1, null, items);

        QPPhotoActivity photo = uploaded(screen, row);
        assertEquals("清棚拍照", ((TextView) photo.findViewById(R.id.tvBaseTitle)).getText().toString());
        awaitToast("保存成功");
        BackendServer.Request upload = BackendServer.last("app/qp_upfile.asp");
        assertEquals("10", upload.params.get("tid"));
        assertTrue(upload.files.containsKey("file1"));
        // the item's list (探视工具) lists the pigeon photographed, counted as uploaded
        KSListActivity pigeons = Robolectric.buildActivity(KSListActivity.class, KSListActivity.createIntent(screen, 10)).setup().visible().get();
        await(() -> shows(pigeons, "张三") && shows(pigeons, "已上传(1羽)"));

        // 修改 renames the item in the bottom editor; the new title is there on reopening
        row.findViewById(R.id.qpitem_edit).performClick();
        Intent rename = started(screen, BottomEditorActivity.class);
        BottomEditorActivity editor = Robolectric.buildActivity(BottomEditorActivity.class, rename).setup().get();
        ((EditText) editor.findViewById(R.id.etEditTextInfo)).setText("秋季赛清棚");
        editor.findViewById(R.id.tvBaseViewBottomWindowForward).performClick();
        shadowOf(screen).receiveResult(rename, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        await(() -> BackendServer.last("app/qp_act.asp") != null);
        assertEquals("item_edit", BackendServer.last("app/qp_act.asp").params.get("act"));
        ListView again = Robolectric.buildActivity(QPPZActivity.class, QPPZActivity.createIntent(screen, 1, 0)).setup().get()
                .findViewById(R.id.lvBaseList);
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3
                && "秋季赛清棚".equals(((QPItem) again.getAdapter().getItem(1)).title));
        assertEquals(1, ((QPItem) again.getAdapter().getItem(1)).picnum);

        // a second pigeon photographed: neither of the item's two pigeons, which have no ring number, takes the
        // visit video of pigeon 2026-01-0001 that the loft's visit folder holds
        ShadowToast.reset();
        Thread.sleep(1000); // the photo screen takes one upload a second
        uploaded(screen, items.getAdapter().getView(1, null, items));
        awaitToast("保存成功");
        ShelterNavigationActivityTest.cameraAllowed();
        String shop = MasterApplication.getInstance().getCurrentUser().shopname;
        File folder = new File(FileUtils.getTanShiDir(TextUtils.isEmpty(shop) ? "公棚" : shop));
        assertTrue(folder.mkdirs() || folder.isDirectory());
        Files.write(new File(folder, "2026-01-0001.mp4").toPath(), new byte[]{0, 0, 0, 24});
        KSListActivity both = Robolectric.buildActivity(KSListActivity.class, KSListActivity.createIntent(screen, 10)).setup().visible().get();
        RecyclerView rows = both.findViewById(R.id.swipe_target);
        await(() -> shows(both, "全部(2羽)") && rows.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("拍摄", ((TextView) ShelterNavigationActivityTest.row(rows, i).findViewById(R.id.tv_video)).getText().toString());
        }
    }

    @Test
    public void noPicturesLeftOffersThePicturePacks() throws Exception {
        QPPZActivity screen = ShelterNavigationActivityTest.opened(user(107, 5107, "gpphone"), R.id.gvBaseList, 7, QPPZActivity.class);
        ListView items = screen.findViewById(R.id.lvBaseList);
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 2);
        QPPhotoActivity photo = uploaded(screen, items.getAdapter().getView(1, null, items));
        await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "剩余：0 张"));
        assertEquals("12", BackendServer.last("app/qp_upfile.asp").params.get("tid"));
        // its balance is too little for the first pack: the pay screen comes instead
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.item_layout)).getChildAt(0).performClick();
        confirm();
        awaitToast("余额不足，请先充值");
        assertEquals("107", BackendServer.last("gdgp/yewu/pic_action.asp").params.get("ad_id"));
        started(photo, WXPayEntryActivity.class);
    }

    /** The photo screen of the row's 拍照, with a picture taken and 上传 tapped. */
    private static QPPhotoActivity uploaded(QPPZActivity screen, View row) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        row.findViewById(R.id.qpitem_photo).performClick();
        QPPhotoActivity photo = next(screen, QPPhotoActivity.class);
        File picture = new File(screen.getCacheDir(), "qingpeng.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(
                "extraResultItems", new ArrayList<>(Collections.singletonList(new ImageEntity("qingpeng.jpg", picture.getPath(), picture.length())))));
        ((EditText) photo.findViewById(R.id.qbphoto_gzname)).setText("张三");
        photo.findViewById(R.id.qp_upload).performClick();
        return photo;
    }
}
