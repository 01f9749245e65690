/*
 * Opens AuctionNoticeActivity for platform 1 against BackendServer and waits until its list holds
 * at least two notices. It then checks the cid the request sent and the titles of the first two
 * items, and clicks the first. The WebViewActivity intent it starts must carry that notice's page
 * address.
 */
package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.NewNotice;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Auction notices: the list shows the platform's auction notices, newest first, and opens one. */
@RunWith(RobolectricTestRunner.class)
public class AuctionNoticeActivityTest extends JobTests {

    @Test
    public void listsAndOpensTheAuctionNotices() throws Exception {
        Context context = pointedAtBackend();
        // The platform is set in preferences as well as passed to createIntent, so both places the
        // screen could read it from agree on 1.
        MasterPreferencesUtils.getInstance(context).setPlatform(1);

        // as AuctionManageActivity's 拍卖通知 opens it
        AuctionNoticeActivity activity = Robolectric.buildActivity(AuctionNoticeActivity.class,
                AuctionNoticeActivity.createIntent(context, 1)).setup().get();
        ListView list = activity.findViewById(R.id.lvBaseList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // The list request for platform 1 must carry cid 18.
        assertEquals("18", BackendServer.last("zt/getNoticeList.asp").params.get("cid"));
        // Adapter positions count header views first, so the first notice sits at
        // getHeaderViewsCount(), and the second at one more.
        int first = list.getHeaderViewsCount();
        assertEquals("春节期间拍卖发货安排", ((NewNotice) list.getAdapter().getItem(first)).title);
        assertEquals("拍卖保证金规则说明", ((NewNotice) list.getAdapter().getItem(first + 1)).title);

        // The click uses the same header-offset position, so it opens the first notice listed; its
        // page has to be pmnotice/2.html.
        list.performItemClick(null, first, 0);
        Intent intent = started(activity, WebViewActivity.class);
        assertEquals("http://h5.example/pmnotice/2.html", intent.getStringExtra(WebViewActivity.EXTRA_INTENT_URL));
    }
}
