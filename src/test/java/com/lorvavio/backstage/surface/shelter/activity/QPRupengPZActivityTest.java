/*
 * One long scenario walks the entry-photo screens in order, each step depending on backend state
 * left by the previous one. QPRupengPZActivity lists entry items, RupengListActivity lists an
 * item's pigeons in a RecyclerView, QPRupengPhotoActivity enters or photographs a pigeon,
 * BottomEditorActivity adds an item, the balance dialog buys a pack and GalleryActivity previews a
 * photo. Child screens are found with started, built from the captured intent, and their outcome
 * is handed back with receiveResult as the framework would. Assertions read the visible counters,
 * list.lists (the list activity's own data) and the parameters of the last request recorded by
 * BackendServer.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.QPItem;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Entry photos: the hub's 入棚拍照 lists the loft's entry items (kind 0) from the stand-in; an item's title
 * opens the pigeons entered for it, counted; a pigeon entered there (上传) is on the open list on return, counted,
 * with no ring number made up, and the search finds a pigeon by its owner; an entry item added with its title comes
 * back in the list; a picture pack bought adds its pictures; a pigeon's 拍摄 opens its photo screen with its entry,
 * the photo taken is saved on that entry and, back on the list, counted and shown by 预览.
 */
@RunWith(RobolectricTestRunner.class)
public class QPRupengPZActivityTest extends JobTests {

    @Test
    public void listsTheEntryItemsAndTheirPigeons() throws Exception {
        QPRupengPZActivity screen = ShelterNavigationActivityTest.opened(R.id.gvBaseList, 5, QPRupengPZActivity.class);
        ListView items = screen.findViewById(R.id.lvBaseList);
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 2);
        // flag 0 on the item request selects entry items, where the clearing screen sends 1.
        assertEquals("0", BackendServer.last("app/qp_item.asp").params.get("flag"));
        // the one entry item, between the list's header and footer
        assertEquals(3, items.getAdapter().getCount());
        // Position 1 is the one data row between the header and the footer.
        View row = items.getAdapter().getView(1, null, items);
        // Tapping the title itself, not a button, opens the item's pigeon list.
        row.findViewById(R.id.qpitem_title).performClick();
        Intent pigeons = started(screen, RupengListActivity.class);

        RupengListActivity list = Robolectric.buildActivity(RupengListActivity.class, pigeons).setup().get();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // Waits for the first load before checking one pigeon and the matching 全部 count.
        await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("全部(1羽)", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());

        // 上传: an owner entered without a photo, in the fields that ask for the owner's name and region
        ShadowEnvironment.addExternalDir("sdcard");
        // tv_upload starts the entry screen; idling lets that start go through before started
        // looks for it.
        list.findViewById(R.id.tv_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent upload = started(list, QPRupengPhotoActivity.class);
        QPRupengPhotoActivity entry = Robolectric.buildActivity(QPRupengPhotoActivity.class, upload).setup().visible().get();
        assertEquals("请输入参赛名称", ((EditText) entry.findViewById(R.id.qbphoto_gzname)).getHint().toString());
        assertEquals("请输入鸽主地区", ((EditText) entry.findViewById(R.id.qbphoto_gzaddr)).getHint().toString());
        ((EditText) entry.findViewById(R.id.qbphoto_gzname)).setText("王五");
        ((EditText) entry.findViewById(R.id.qbphoto_gzaddr)).setText("广州");
        // The entry is confirmed and saved with no photo taken, so entering a pigeon does not need
        // a picture.
        entry.findViewById(R.id.qp_upload).performClick();
        confirm();
        awaitToast("保存成功");
        // back on the open list, the pigeon entered is there
        entry.onBackPressed();
        // The entry screen's result code, set as it closed on back, is returned with no data to
        // trigger the list's reload.
        shadowOf(list).receiveResult(upload, shadowOf(entry).getResultCode(), null);
        // Two pigeons now, the new one first, with an empty ring number that the screen did not
        // fill in.
        await(() -> list.lists.size() == 2);
        assertEquals("全部(2羽)", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("未上传(2羽)", ((TextView) list.findViewById(R.id.tv_uncount)).getText().toString());
        assertEquals("王五", list.lists.get(0).getXm());
        assertEquals("", list.lists.get(0).getZh());
        // the search finds an entered pigeon by its owner
        ((EditText) list.findViewById(R.id.et_msgsearch)).setText("赵六");
        // The search runs on the owner name typed into et_msgsearch and narrows the list to one
        // pigeon.
        list.findViewById(R.id.tv_search).performClick();
        await(() -> list.lists.size() == 1 && "赵六".equals(list.lists.get(0).getXm()));

        // 添加入棚: the title given in the bottom editor comes back as a new entry item
        screen.findViewById(R.id.qppz_help).performClick();
        // qppz_help opens the bottom editor for the new item's title.
        Intent add = started(screen, BottomEditorActivity.class);
        BottomEditorActivity editor = Robolectric.buildActivity(BottomEditorActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.etEditTextInfo)).setText("秋季赛入棚");
        editor.findViewById(R.id.tvBaseViewBottomWindowForward).performClick();
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // Four rows are the header, the footer, the old item and the new one; the new one at
        // position 1 shows new items come first.
        await(() -> items.getAdapter().getCount() == 4);
        assertEquals("秋季赛入棚", ((QPItem) items.getAdapter().getItem(1)).title);

        // the first pack (100 yuan, 500 pictures) bought from the balance: its pictures are added to the 30 left
        screen.findViewById(R.id.ivTabRight).performClick();
        // The balance dialog reads 30 left before anything is bought.
        await(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "剩余：30 张"));
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.item_layout)).getChildAt(0).performClick();
        // Accepts the purchase after the first pack, child 0, is tapped.
        confirm();
        awaitToast("支付成功");
        // sel is 0, the same index as the pack tapped.
        assertEquals("0", BackendServer.last("gdgp/yewu/pic_action.asp").params.get("sel"));
        // The dialog is remembered so the wait below only accepts a newly opened one, where 30
        // plus the pack's 500 gives 530.
        Dialog bought = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.ivTabRight).performClick();
        await(() -> ShadowDialog.getLatestDialog() != bought
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "剩余：530 张"));

        // 拍摄 on 赵六's row (the one the search found): his entry in the photo screen, which takes a photo at once;
        // saved, it is his on the list
        ShelterNavigationActivityTest.cameraAllowed();
        // Row 0 is 赵六 after the search; tv_video opens his photo screen.
        ShelterNavigationActivityTest.row(rows, 0).findViewById(R.id.tv_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent photo = started(list, QPRupengPhotoActivity.class);
        QPRupengPhotoActivity retake = Robolectric.buildActivity(QPRupengPhotoActivity.class, photo).setup().get();
        // The photo screen is filled from the row's entry, so it shows the region 广州 that entry
        // carries.
        assertEquals("广州", ((EditText) retake.findViewById(R.id.qbphoto_gzaddr)).getText().toString());
        ShelterNavigationActivityTest.photoTaken(retake);
        // a second after the 上传 tapped above, so not a double tap
        Thread.sleep(1000);
        // The one-second sleep keeps this 上传 from counting as a double tap of the earlier one.
        retake.findViewById(R.id.qp_upload).performClick();
        // isFinishing shows the save completed and the screen closed itself.
        await(retake::isFinishing);
        // id 1 is the entry's id sent with the photo to rp_upfile_matchGz.asp.
        assertEquals("1", BackendServer.last("app/rp_upfile_matchGz.asp").params.get("id"));
        // Returning RESULT_OK makes the list reload, after which one pigeon counts as uploaded.
        shadowOf(list).receiveResult(photo, Activity.RESULT_OK, null);
        await(() -> "已上传(1羽)".contentEquals(((TextView) list.findViewById(R.id.tv_upcount)).getText()));
        // 预览 on the same row opens the gallery with only that entry's picture.
        ShelterNavigationActivityTest.row(rows, 0).findViewById(R.id.tv_priview).performClick();
        assertEquals(Collections.singletonList(list.lists.get(0).getPic()),
                started(list, GalleryActivity.class).getStringArrayListExtra(GalleryActivity.INTENT_IMAGES));
    }
}
