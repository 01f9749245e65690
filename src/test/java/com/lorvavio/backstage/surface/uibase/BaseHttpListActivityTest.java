package com.lorvavio.backstage.surface.uibase;

import android.content.Context;
import android.os.Looper;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.shelter.activity.SmsHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paging of the list screens, through the SMS history screen and the backend stand-in (twelve rows,
 * ten a page): the first page replaces the rows, the next page is appended, an empty page ends
 * load-more until the next refresh, and a next page's answer that comes after a refresh is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpListActivityTest extends JobTests {

    private static final String PATH = "gdgp/user/send_log.asp";

    private static int requests() {
        int n = 0;
        for (BackendServer.Request request : BackendServer.requests()) {
            if (request.path.endsWith(PATH)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void firstPageReplacesNextPageAppendsEmptyPageEndsLoadMore() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        Context context = loggedIn(0, user);

        HeldSmsHistory screen = Robolectric.buildActivity(HeldSmsHistory.class,
                SmsHistoryActivity.createIntent(context, "群发记录").setClass(context, HeldSmsHistory.class)).setup().get();
        await(() -> screen.adapter != null && screen.adapter.getCount() == 10);
        assertEquals("1", BackendServer.last(PATH).params.get("cpage"));
        assertEquals("5101", BackendServer.last(PATH).params.get("cur_oid"));

        Object firstRow = screen.list.get(0);
        screen.onLoadMore();
        await(() -> screen.adapter.getCount() == 12);
        assertEquals("2", BackendServer.last(PATH).params.get("cpage"));
        assertEquals(firstRow, screen.list.get(0));

        screen.onLoadMore();
        await(() -> "3".equals(BackendServer.last(PATH).params.get("cpage")) && requests() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, screen.adapter.getCount());
        screen.onLoadMore();
        Thread.sleep(200);
        assertEquals(3, requests());

        screen.onRefresh();
        await(() -> requests() == 4 && screen.adapter.getCount() == 10);
        assertEquals("1", BackendServer.last(PATH).params.get("cpage"));

        // a pull to refresh while the next page loads: the next page's answer, come after the refresh's,
        // is not taken for page one
        screen.held = new ArrayList<>();
        screen.onLoadMore();
        await(() -> screen.held.size() == 1);
        Runnable nextPage = screen.held.get(0);
        screen.held = null;
        Object shown = screen.list;
        screen.onRefresh();
        await(() -> requests() == 6 && screen.list != shown);
        nextPage.run();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, screen.adapter.getCount());
    }

    /** The SMS history screen, which holds back the answers that come while held is set. */
    public static class HeldSmsHistory extends SmsHistoryActivity {
        volatile List<Runnable> held;

        @Override
        public void onResponse(int requestCode, String resultJson, Exception e) {
            if (held != null) {
                held.add(() -> super.onResponse(requestCode, resultJson, e));
            } else {
                super.onResponse(requestCode, resultJson, e);
            }
        }
    }
}
