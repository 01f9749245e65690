package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * GP3 manage published news: the screen the dashboard's 信息管理 opens lists the loft's news from the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationManageActivityTest extends JobTests {

    @Test
    public void listsTheLoftsNews() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        Context context = loggedIn(0, user);

        InformationManageActivity screen = Robolectric.buildActivity(InformationManageActivity.class,
                InformationManageActivity.createIntent(context)).setup().get();
        ListView list = screen.findViewById(R.id.lvBaseList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
        // the two news items, between the list's header and footer
        assertEquals(4, list.getAdapter().getCount());
    }
}
