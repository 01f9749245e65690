/*
 * Opens one auction rights case from the case list, posts the shop's reply through
 * CreateCommentActivity and checks it is stored with the case. The detail is then rebuilt from the
 * same intent, so the reply and the account name must come back from BackendServer rather than
 * from the first detail's views.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.AuctionRightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** One auction rights case: opened from its row, the shop replies, and the reply comes back with the case. */
@RunWith(RobolectricTestRunner.class)
public class RightsDetailActivityTest extends JobTests {

    @Test
    public void theShopRepliesToACase() throws Exception {
        Context context = loggedIn(4, user(105, 5105, "jlbdemo"));
        // as the club's AuctionManageActivity opens the cases (投诉维权), then the case's row
        AuctionRightActivity cases = Robolectric.buildActivity(AuctionRightActivity.class,
                AuctionRightActivity.createIntent(context, 0, 4)).setup().get();
        ListView list = cases.findViewById(R.id.lvBaseList);
        // The count must exceed the header count, so at least one real case row exists before the
        // click.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent intent = started(cases, RightsDetailActivity.class);

        RightsDetailActivity detail = Robolectric.buildActivity(RightsDetailActivity.class, intent).setup().get();
        await(() -> shows(detail, "付款后一直未发货"));
        detail.findViewById(R.id.refund_agreen).performClick();
        // In this detail the refund_agreen button opens the reply screen.
        CreateCommentActivity reply = next(detail, CreateCommentActivity.class);
        ((EditText) reply.findViewById(R.id.create_comment_editor)).setText("今天已经发货，请留意物流");
        click(reply, R.id.common_header_option_tv);
        await(reply::isFinishing);
        // The reply request must carry wid 1305, tying it to the case opened above.
        assertEquals("1305", BackendServer.last("zt/pgw_shop/rights_rinput.asp").params.get("wid"));

        RightsDetailActivity reopened = Robolectric.buildActivity(RightsDetailActivity.class, intent).setup().get();
        await(() -> shows(reopened, "今天已经发货，请留意物流") && shows(reopened, "jlbdemo"));
    }
}
