/*
 * Logs in an association account on platform 3 and opens the notice screen through its own intent
 * factory. It then checks that the first page of the notice list is requested and that exactly two
 * notices are shown.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.NewNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Notices as the association home opens them: the association's own notice list, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest extends JobTests {

    @Test
    public void showsThePlatformsNotices() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 104;
        user.bindname = "xhdemo";
        Context context = loggedIn(3, user);

        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class, NoticeActivity.createIntent(context)).setup().get();
        ListView rows = screen.findViewById(R.id.lvBaseList);
        // Header and footer rows are subtracted, so only notice rows are counted; the backend's
        // first page must yield exactly two.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        assertNotNull(BackendServer.last("xh/getNoticeList.asp"));
        // cpage "1" shows that the screen opens on the first page of the list.
        assertEquals("1", BackendServer.last("xh/getNoticeList.asp").params.get("cpage"));
        // The first notice row comes right after any headers, so this checks the order as well as
        // the title.
        assertEquals("春季赛事开放报名", ((NewNotice) rows.getAdapter().getItem(rows.getHeaderViewsCount())).title);
    }
}
