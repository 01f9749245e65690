/*
 * Checks the business hub's message tab from sign-in to a read mail, running every screen through
 * Robolectric against BackendServer. Clicking the tab makes the badge show the unread count, which
 * is fetched with the account's us_id, and stores the IM token for platform 2. The test then
 * follows the tab into 通讯录 and into the mail list, and opens the unread mail. Last, it pauses and
 * resumes the hub through its kept controller and expects the badge to be hidden.
 */
package com.lorvavio.backstage.surface.business.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.activity.BusinessNavigationActivity;
import com.lorvavio.backstage.surface.business.activity.InnerMailDetailActivity;
import com.lorvavio.backstage.surface.business.activity.InnerMailListActivity;
import com.lorvavio.backstage.surface.chitchat.ContactsListActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The hub's 消息 tab shows the number of the account's unread mails on the inner mail badge, signs in to IM
 * and opens 通讯录; a mail opened from 站内信 is read, and the badge counts it no more.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest extends JobTests {

    @Test
    public void badgeShowsUnreadMails() throws Exception {
        // The account id 5103 given here is the value the count request must carry as us_id, and
        // the suffix of the IM token the test waits for.
        Context context = loggedIn(2, user(103, 5103, "gydemo"));

        ActivityController<BusinessNavigationActivity> controller = Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup();
        BusinessNavigationActivity hub = controller.get();
        click(hub, R.id.llBottomTabTab1);
        TextView badge = hub.findViewById(R.id.tab_mes2);
        // The count loads after the click, so the test waits for both conditions instead of
        // reading the badge at once: the badge must be visible and must read 1.
        await(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        // BackendServer.last returns the most recent recorded request for the path, so this checks
        // the count request that filled the badge.
        assertEquals("5103", BackendServer.last("admin/znx/znx_num.asp").params.get("us_id"));
        // Sign-in to IM happens after the tab opens, so the test waits until platform 2's stored
        // user holds the token.
        await(() -> "im-token-5103".equals(MasterPreferencesUtils.getInstance(context).getUserByPlatform(2).getImToken()));
        find(hub.getWindow().getDecorView(), TextView.class, "通讯录").performClick();
        started(hub, ContactsListActivity.class);

        // the unread mail opened from 站内信 is read: back on the tab, the badge is gone
        click(hub, R.id.gymsg_znx);
        InnerMailListActivity mails = next(hub, InnerMailListActivity.class);
        await(() -> listRow(mails, "春季赛事通知") != null);
        ListView list = mails.findViewById(R.id.lvBaseList);
        // The row view alone gives the position, because getPositionForView maps it back to its
        // adapter index before the click.
        list.performItemClick(null, list.getPositionForView(listRow(mails, "春季赛事通知")), 0);
        InnerMailDetailActivity mail = next(mails, InnerMailDetailActivity.class);
        await(() -> shows(mail, "春季赛事将于三月开始报名。"));
        // Replaying pause then resume on the kept controller is the lifecycle step that the test
        // relies on to make the tab fetch its count again after the mail was read.
        controller.pause().resume();
        await(() -> badge.getVisibility() == View.GONE);
    }
}
