package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * GP3 manage published news: the screen the dashboard's 信息管理 opens lists the loft's news from the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationManageActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void listsTheLoftsNews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterApplication.getInstance().saveCurrentUser(user);

        InformationManageActivity screen = Robolectric.buildActivity(InformationManageActivity.class,
                InformationManageActivity.createIntent(context)).setup().get();
        ListView list = screen.findViewById(R.id.lvBaseList);
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getCount() < 4); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the two news items, between the list's header and footer
        assertEquals(4, list.getAdapter().getCount());
    }
}
