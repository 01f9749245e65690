package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.AuctionManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** AU4 on-site auction: the association's on-site sessions, a session's lots, and their start time changed together. */
@RunWith(RobolectricTestRunner.class)
public class AuctionLiveMainActivityTest extends JobTests {

    @Test
    public void theSelectedLotsStartAtTheChosenTime() throws Exception {
        Context context = loggedIn(3, user(104, 5104, "xhdemo"));
        // the association home's 拍卖管理, then its 现场拍卖
        AuctionManageActivity manage = Robolectric.buildActivity(AuctionManageActivity.class,
                AuctionManageActivity.createIntent(context, 50.0)).setup().get();
        await(() -> BackendServer.last("gdgp/pgw_shop/first.asp") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((GridView) manage.findViewById(R.id.gv_BaseList)).performItemClick(null, 8, 0);
        AuctionLiveMainActivity sessions = next(manage, AuctionLiveMainActivity.class);
        await(() -> rows(sessions, "协会现场拍卖") == 1);
        assertEquals(0, rows(sessions, "协会拍卖专场"));

        // as a session's row opens its lots
        Intent lots = AuctionLiveMainChildActivity.createIntent(context, 4114, "协会现场拍卖");
        AuctionLiveMainChildActivity child = Robolectric.buildActivity(AuctionLiveMainChildActivity.class, lots).setup().visible().get();
        await(() -> rows(child, "现场拍品1号") == 1 && rows(child, "现场拍品2号") == 1);
        click(child, R.id.tv_right);
        click(child, R.id.tv_right);
        click(child, R.id.operation1);
        AutionLiveChildModifyStartTimeActivity time = next(child, AutionLiveChildModifyStartTimeActivity.class);
        click(time, R.id.layout_type);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("间隔2分钟", ((TextView) time.findViewById(R.id.tv_value)).getText().toString());
        String start = ((TextView) time.findViewById(R.id.tv_startTime)).getText().toString();
        click(time, R.id.btn_submit);
        await(time::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        BackendServer.Request sent = BackendServer.last("gdgp/pgw_shop/xc_Auc_SellplEdit.asp");
        assertEquals("32,31", sent.params.get("fileid"));
        assertEquals("2", sent.params.get("jiange"));

        AuctionLiveMainChildActivity reopened = Robolectric.buildActivity(AuctionLiveMainChildActivity.class, lots).setup().visible().get();
        await(() -> rows(reopened, "开拍：" + start) == 2);
    }

    /** How many rows of the screen's list, as its adapter draws them, show the text. */
    @SuppressWarnings("unchecked")
    private static int rows(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.list_coupton);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            n += shows(holder.itemView, text) ? 1 : 0;
        }
        return n;
    }
}
