package com.lorvavio.backstage.surface.business.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.activity.BusinessNavigationActivity;
import com.lorvavio.backstage.surface.chitchat.ContactsListActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * C17: the hub's 消息 tab shows the number of the account's unread mails on the inner mail badge, signs in to IM and
 * opens 通讯录.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest extends JobTests {

    @Test
    public void badgeShowsUnreadMails() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));

        BusinessNavigationActivity hub = Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get();
        click(hub, R.id.llBottomTabTab1);
        TextView badge = hub.findViewById(R.id.tab_mes2);
        await(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        assertEquals("5103", BackendServer.last("admin/znx/znx_num.asp").params.get("us_id"));
        await(() -> "im-token-5103".equals(MasterPreferencesUtils.getInstance(context).getUserByPlatform(2).getImToken()));
        find(hub.getWindow().getDecorView(), TextView.class, "通讯录").performClick();
        started(hub, ContactsListActivity.class);
    }
}
