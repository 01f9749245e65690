/*
 * Opens AuctionRefundActivity the way its createIntent builds it for a logged-in shop, then checks
 * which refund rows the list shows and which request fetched them. The orders helper reads the
 * order_id of every Refund the list adapter returns, so the test can compare the drawn rows with
 * an exact list. The test waits until one expected order appears, then asserts the whole list in
 * its order and the ad_id sent to outmoney_list under gdgp.
 */
package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

import com.lorvavio.backstage.surface.exhibition.model.Refund;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Auction refunds: the refund list of the shelter's auctions shows the stand-in's refunds of this shop only. */
@RunWith(RobolectricTestRunner.class)
public class AuctionRefundActivityTest extends JobTests {

    /** The order numbers of the refunds the list holds. */
    private static List<Long> orders(AuctionRefundActivity activity) {
        List<Long> orders = new ArrayList<>();
        ListView list = activity.findViewById(R.id.lvBaseList);
        // A list without an adapter yet gives an empty result instead of throwing, so the
        // condition handed to await stays false until loading has set one.
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Only Refund items count, so header or footer items the adapter may hold are
                // skipped.
                if (list.getAdapter().getItem(i) instanceof Refund) {
                    orders.add(((Refund) list.getAdapter().getItem(i)).order_id);
                }
            }
        }
        return orders;
    }

    @Test
    public void listsTheShopsRefunds() throws Exception {
        Context context = loggedIn(0, user(101, 5101, "gpdemo"));

        // as AuctionManageActivity opens it: first column, the platform of the logged-in shop
        AuctionRefundActivity activity = Robolectric.buildActivity(AuctionRefundActivity.class,
                AuctionRefundActivity.createIntent(context, 0, 0)).setup().get();
        // Waiting for one order before comparing the whole list means a mismatch fails on content,
        // not on a load still in flight.
        await(() -> orders(activity).contains(880001L));
        assertEquals(Arrays.asList(880002L, 880001L), orders(activity));
        // ad_id must be the same 101 given to user(...) above, so the list is asked for this
        // shop's refunds.
        assertEquals("101", BackendServer.last("gdgp/pgw_shop/outmoney_list.asp").params.get("ad_id"));
    }
}
