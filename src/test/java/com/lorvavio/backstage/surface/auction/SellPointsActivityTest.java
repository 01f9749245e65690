/*
 * Opens SellPointsActivity through its createIntent for a logged-in shop and checks the sell-point
 * deductions the list shows. The memos helper collects getR_memo() from each SellPoint item the
 * list adapter returns. The test waits until the expected remark appears and then asserts it is
 * the only one. The pgw_sellpoint request is expected under the zt path although loggedIn gets 0
 * here, and its ad_id must be the user's 101.
 */
package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

import com.lorvavio.backstage.surface.auction.model.SellPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Sell points: the deducted sell points list shows the stand-in's deductions of this shop only. */
@RunWith(RobolectricTestRunner.class)
public class SellPointsActivityTest extends JobTests {

    /** The remarks of the deductions the list holds. */
    private static List<String> memos(SellPointsActivity activity) {
        List<String> memos = new ArrayList<>();
        ListView list = activity.findViewById(R.id.lvBaseList);
        // Without a list or adapter the result is empty, so the condition in await stays false
        // until the data has loaded.
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The instanceof check keeps only SellPoint rows and ignores any other adapter
                // items.
                if (list.getAdapter().getItem(i) instanceof SellPoint) {
                    memos.add(((SellPoint) list.getAdapter().getItem(i)).getR_memo());
                }
            }
        }
        return memos;
    }

    @Test
    public void listsTheDeductedSellPoints() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        // as AuctionViolationsActivity opens it from 销分记录, with the platform of the logged-in shop
        SellPointsActivity activity = Robolectric.buildActivity(SellPointsActivity.class,
                SellPointsActivity.createIntent(context, 0)).setup().get();
        await(() -> memos(activity).contains("超时未发货"));
        // An exact one-element list shows that only this shop's deduction is listed.
        assertEquals(Arrays.asList("超时未发货"), memos(activity));
        assertEquals("101", BackendServer.last("zt/pgw_shop/pgw_sellpoint.asp").params.get("ad_id"));
    }
}
