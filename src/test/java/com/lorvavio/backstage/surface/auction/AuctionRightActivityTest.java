/*
 * Opens AuctionRightActivity through its createIntent for a logged-in shop and checks the rights
 * cases the list shows and the request that fetched them. The orders helper collects the order_id
 * of every Refund item the list adapter returns. The test waits for case 890001 to appear and then
 * asserts that it is the only row. The rights_list request is expected under the zt path when
 * loggedIn is given 1, and its ad_id must match the user's 102.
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

/** Auction rights: the showroom's rights cases list shows the stand-in's cases against this shop only. */
@RunWith(RobolectricTestRunner.class)
public class AuctionRightActivityTest extends JobTests {

    /** The order numbers of the rights cases the list holds. */
    private static List<Long> orders(AuctionRightActivity activity) {
        List<Long> orders = new ArrayList<>();
        ListView list = activity.findViewById(R.id.lvBaseList);
        // A missing list or adapter yields an empty list, which keeps the awaited condition false
        // rather than failing while the load is pending.
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Rights cases arrive as Refund objects, and the instanceof check drops any other
                // adapter item such as a header.
                if (list.getAdapter().getItem(i) instanceof Refund) {
                    orders.add(((Refund) list.getAdapter().getItem(i)).order_id);
                }
            }
        }
        return orders;
    }

    @Test
    public void listsTheShowroomsRightsCases() throws Exception {
        Context context = loggedIn(1, user(102, 5102, "ztdemo"));

        // as AuctionManageActivity opens it: first column, the platform of the logged-in shop
        AuctionRightActivity activity = Robolectric.buildActivity(AuctionRightActivity.class,
                AuctionRightActivity.createIntent(context, 0, 1)).setup().get();
        await(() -> orders(activity).contains(890001L));
        // The exact single-element list proves no other shop's cases are mixed in.
        assertEquals(Arrays.asList(890001L), orders(activity));
        assertEquals("102", BackendServer.last("zt/pgw_shop/rights_list.asp").params.get("ad_id"));
    }
}
