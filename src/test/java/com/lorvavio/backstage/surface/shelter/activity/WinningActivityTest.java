/*
 * Covers the prize-pigeon screens reached from grid cell 8 of the hub. The first test follows one
 * item into its pigeon list and its filmed-only list, then retakes and uploads a photo for one
 * pigeon and previews it. It also renames the item through BottomEditorActivity and checks that
 * the name survives reopening. The second test buys a video pack from the tab's right button.
 * Results between activities are delivered by hand with receiveResult, so each child screen's
 * result must be handed back before asserting on the parent.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Prize pigeons: the hub's 获奖鸽 lists the loft's prize-pigeon items (kind 2) from the stand-in; an item's
 * title opens its pigeons, its picture only those filmed; a pigeon's 拍摄 opens the prize-pigeon photo screen with that
 * pigeon, whose photo is saved on it and, back on the list, shown by 预览; an item renamed with 编辑 shows its new
 * name, also on reopening; a video pack bought from its 购买 is that pack, charged to the balance and added to the videos
 * left.
 */
@RunWith(RobolectricTestRunner.class)
public class WinningActivityTest extends JobTests {

    @Test
    public void listsThePrizeItemsAndTheirPigeons() throws Exception {
        WinningActivity screen = ShelterNavigationActivityTest.opened(R.id.gvBaseList, 8, WinningActivity.class);
        ListView items = screen.findViewById(R.id.lvBaseList);
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 2);
        // flag=2 is the item kind requested for prize pigeons.
        assertEquals("2", BackendServer.last("app/qp_item.asp").params.get("flag"));
        // the one prize item, between the list's header and footer
        assertEquals(3, items.getAdapter().getCount());
        // Position 1 is the item itself. getView builds a detached row whose clicks still start
        // activities from screen, as started(screen, ...) shows.
        View row = items.getAdapter().getView(1, null, items);
        row.findViewById(R.id.qpitem_title).performClick();
        Intent pigeons = started(screen, WinningListActivity.class);

        WinningListActivity list = Robolectric.buildActivity(WinningListActivity.class, pigeons).setup().get();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // The item holds two pigeons, 周八 and 孙七 below it.
        assertEquals(2, rows.getAdapter().getItemCount());
        // the item's picture lists only its pigeons filmed (st 2)
        row.findViewById(R.id.qpitem_photo).performClick();
        WinningListActivity filmed = next(screen, WinningListActivity.class);
        await(() -> filmed.lists.size() == 1);
        assertEquals("周八", filmed.lists.get(0).getXm());

        // 拍摄 on the pigeon not photographed yet (孙七, below 周八): its photo screen takes a photo at once; saved, it
        // is the pigeon's on the list
        assertEquals("", list.lists.get(1).getPic());
        // Storage and permissions must be in place before the click, since the photo screen takes
        // a photo at once.
        ShelterNavigationActivityTest.cameraAllowed();
        ShelterNavigationActivityTest.row(rows, 1).findViewById(R.id.tv_video).performClick();
        // Idles the main looper before reading the started activity, so any start queued by the
        // click has happened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent photo = started(list, QPPhotoActivity.class);
        QPPhotoActivity retake = Robolectric.buildActivity(QPPhotoActivity.class, photo).setup().get();
        assertEquals("获奖鸽拍照", ((TextView) retake.findViewById(R.id.tvBaseTitle)).getText().toString());
        ShelterNavigationActivityTest.photoTaken(retake);
        retake.findViewById(R.id.qp_upload).performClick();
        await(retake::isFinishing);
        // The uploaded id equals the id of list row 1, which ties the photo to 孙七.
        assertEquals(String.valueOf(list.lists.get(1).getId()), BackendServer.last("app/qp_upfile.asp").params.get("id"));
        // The photo screen's result is delivered with no data; after it, row 1's pic turns
        // non-empty.
        shadowOf(list).receiveResult(photo, Activity.RESULT_OK, null);
        await(() -> !list.lists.get(1).getPic().isEmpty());
        // Row 1 is bound again here, because the earlier row view was bound before the pic
        // changed.
        ShelterNavigationActivityTest.row(rows, 1).findViewById(R.id.tv_priview).performClick();
        // Preview passes exactly the one stored picture path to GalleryActivity.
        assertEquals(Collections.singletonList(list.lists.get(1).getPic()),
                started(list, GalleryActivity.class).getStringArrayListExtra(GalleryActivity.INTENT_IMAGES));

        // Reuses the item row built earlier; its edit click starts BottomEditorActivity from
        // screen.
        row.findViewById(R.id.qpitem_edit).performClick();
        Intent rename = started(screen, BottomEditorActivity.class);
        BottomEditorActivity editor = Robolectric.buildActivity(BottomEditorActivity.class, rename).setup().get();
        ((EditText) editor.findViewById(R.id.etEditTextInfo)).setText("秋季赛获奖鸽");
        editor.findViewById(R.id.tvBaseViewBottomWindowForward).performClick();
        // The editor's result intent is delivered to the list screen by hand.
        shadowOf(screen).receiveResult(rename, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        await(() -> "秋季赛获奖鸽".equals(((QPItem) items.getAdapter().getItem(1)).title));
        assertEquals("item_edit", BackendServer.last("app/qp_act.asp").params.get("act"));
        // A fresh WinningActivity loads the list again, so the new title there shows it was
        // stored, not only changed in the open list.
        ListView again = Robolectric.buildActivity(WinningActivity.class, WinningActivity.createIntent(screen, 0)).setup().get()
                .findViewById(R.id.lvBaseList);
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3
                && "秋季赛获奖鸽".equals(((QPItem) again.getAdapter().getItem(1)).title));
    }

    @Test
    public void aVideoPackBuysThatPack() throws Exception {
        WinningActivity screen = ShelterNavigationActivityTest.opened(R.id.gvBaseList, 8, WinningActivity.class);
        Winning_buyActivity buy = hubItem(screen, R.id.ivTabRight, Winning_buyActivity.class);
        LinearLayout packs = buy.findViewById(R.id.item_layout);
        await(() -> packs.getChildCount() == 3);
        // the first video pack, 100 yuan, 15 videos
        packs.getChildAt(0).performClick();
        confirm();
        // 20 is the 5 videos left before plus the 15 in the first pack.
        await(() -> "剩余视频：20个".equals(((TextView) buy.findViewById(R.id.tv_tips)).getText().toString()));
        // sel=0 is the first pack's index, and fg=0 goes with a pack, where a typed count sends
        // fg=1.
        assertEquals("0", BackendServer.last("gdgp/yewu/video_action.asp").params.get("sel"));
        assertEquals("0", BackendServer.last("gdgp/yewu/video_action.asp").params.get("fg"));
    }
}
