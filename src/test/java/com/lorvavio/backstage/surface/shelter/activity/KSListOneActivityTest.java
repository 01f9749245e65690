/*
 * Opens the visit screen from the hub and then one item's pigeon list, which must hold two
 * pigeons: 1 uploaded plus 1 not, 2 in all. Recording a video for the first pigeon is simulated. A
 * file is written and set as LiveAVApplication's video, then the recorder's RESULT_OK is
 * delivered, and the row must switch to 重拍 and preview a file named after the ring number. The
 * tabs and the ring-number search are then checked through the screen's lists field.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.tencent.liteav.common.LiveAVApplication;
import com.tencent.liteav.common.entity.VideoRes;
import com.tencent.liteav.videorecord.TCVideoRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online loft visits: the hub's 网络探视 lists the visit items; an item's title opens its pigeon list, which
 * shows the stand-in's pigeons of that item only, counted: all, those photographed and those not yet; each tab lists
 * only its pigeons and the search finds one by its ring number, or none; a pigeon's 拍摄 records its visit video, kept under
 * its ring number, and its 预览 then plays that video.
 */
@RunWith(RobolectricTestRunner.class)
public class KSListOneActivityTest extends JobTests {

    @Test
    public void listsThePigeonsOfOneItem() throws Exception {
        // ShelterNavigationActivityTest.opened reaches the visit screen from the hub's grid.
        WLTSActivity visits = ShelterNavigationActivityTest.opened(R.id.gvBaseList, 6, WLTSActivity.class);
        ListView items = visits.findViewById(R.id.lvBaseList);
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 2);
        // The title in adapter position 1 is the item whose pigeons are listed.
        items.getAdapter().getView(1, null, items).findViewById(R.id.qpitem_title).performClick();
        KSListOneActivity list = next(visits, KSListOneActivity.class);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("全部(2羽)", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("已上传(1羽)", ((TextView) list.findViewById(R.id.tv_upcount)).getText().toString());
        assertEquals("未上传(1羽)", ((TextView) list.findViewById(R.id.tv_uncount)).getText().toString());

        // 拍摄: the recorder's video is kept as the pigeon's; the row offers 重拍 and 预览 plays it
        ShelterNavigationActivityTest.cameraAllowed();
        // The ring number is read before recording, so the preview path can be checked against it.
        String ring = list.lists.get(0).getZh();
        ShelterNavigationActivityTest.row(rows, 0).findViewById(R.id.tv_video).performClick();
        Intent recorder = started(list, TCVideoRecordActivity.class);
        File video = new File(list.getCacheDir(), "recorded.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // The recorder's result carries no data; the video reaches the list only through this
        // shared value.
        LiveAVApplication.getInstance().setVideoRes(new VideoRes(video.getPath(), ""));
        shadowOf(list).receiveResult(recorder, Activity.RESULT_OK, null);
        // Clearing the shared video afterwards keeps it from leaking into later results.
        LiveAVApplication.getInstance().setVideoRes(null);
        assertEquals("重拍", ((TextView) ShelterNavigationActivityTest.row(rows, 0).findViewById(R.id.tv_video)).getText().toString());
        ShelterNavigationActivityTest.row(rows, 0).findViewById(R.id.tv_priview).performClick();
        // The preview path ends with the ring number and .mp4.
        assertTrue(started(list, TCVideoPreviewActivity.class).getStringExtra("path").endsWith("/" + ring + ".mp4"));

        // each tab lists only its pigeons, the counts still of all; the search finds by ring number
        list.findViewById(R.id.tv_upcount).performClick();
        await(() -> list.lists.size() == 1 && "李四".equals(list.lists.get(0).getXm()));
        list.findViewById(R.id.tv_uncount).performClick();
        await(() -> list.lists.size() == 1 && "张三".equals(list.lists.get(0).getXm()));
        assertEquals("全部(2羽)", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());
        list.findViewById(R.id.tv_count).performClick();
        await(() -> list.lists.size() == 2);
        ((EditText) list.findViewById(R.id.et_msgsearch)).setText("0002");
        list.findViewById(R.id.tv_search).performClick();
        await(() -> list.lists.size() == 1 && "李四".equals(list.lists.get(0).getXm()));
        // a search that finds none lists none
        ((EditText) list.findViewById(R.id.et_msgsearch)).setText("9999");
        list.findViewById(R.id.tv_search).performClick();
        // Both the list field and the adapter must be empty, since a stale adapter would still
        // show rows.
        await(() -> list.lists.isEmpty() && rows.getAdapter().getItemCount() == 0);
    }
}
