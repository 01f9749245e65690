package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.AuctionManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        await(() -> shows(sessions, "协会现场拍卖"));
        assertFalse(shows(sessions, "协会拍卖专场"));

        // as a session's row opens its lots
        Intent lots = AuctionLiveMainChildActivity.createIntent(context, 4114, "协会现场拍卖");
        AuctionLiveMainChildActivity child = Robolectric.buildActivity(AuctionLiveMainChildActivity.class, lots).setup().visible().get();
        await(() -> shows(child, "现场拍品1号") && shows(child, "现场拍品2号"));
        click(child, R.id.tv_right);
        click(child, R.id.tv_right);
        click(child, R.id.operation1);
        AutionLiveChildModifyStartTimeActivity time = next(child, AutionLiveChildModifyStartTimeActivity.class);
        click(time, R.id.layout_type);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        assertEquals("间隔2分钟", ((TextView) time.findViewById(R.id.tv_value)).getText().toString());
        String start = ((TextView) time.findViewById(R.id.tv_startTime)).getText().toString();
        click(time, R.id.btn_submit);
        await(time::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        BackendServer.Request sent = BackendServer.last("gdgp/pgw_shop/xc_Auc_SellplEdit.asp");
        assertEquals("32,31", sent.params.get("fileid"));
        assertEquals("2", sent.params.get("jiange"));

        AuctionLiveMainChildActivity reopened = Robolectric.buildActivity(AuctionLiveMainChildActivity.class, lots).setup().visible().get();
        await(() -> shows(reopened, "现场拍品1号"));
        assertEquals(2, count(reopened.getWindow().getDecorView(), "开拍：" + start));
    }

    private static int count(android.view.View view, String text) {
        int n = view instanceof TextView && ((TextView) view).getText().toString().equals(text) ? 1 : 0;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            n += count(((android.view.ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }
}
