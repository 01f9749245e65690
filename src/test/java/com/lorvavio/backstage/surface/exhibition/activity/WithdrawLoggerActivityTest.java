package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;

import com.lorvavio.backstage.JobTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.Withdraw;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * C7 withdraw log as the withdraw screen opens it for the shelter: the shop's withdraw requests from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawLoggerActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        return loggedIn(0, user(101, 5101, "gpdemo"));
    }

    @Test
    public void logListsTheShopsWithdrawRequests() throws Exception {
        Context context = loggedIn();
        WithdrawLoggerActivity screen = Robolectric.buildActivity(WithdrawLoggerActivity.class,
                WithdrawLoggerActivity.createIntent(context, 0)).setup().get();
        ListView rows = screen.findViewById(R.id.lvBaseList);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        assertEquals("101", BackendServer.last("gdgp/pgw_shop/getmoney_log.asp").params.get("ad_id"));
        assertEquals("W961", ((Withdraw) rows.getAdapter().getItem(rows.getHeaderViewsCount())).myID);
    }
}
