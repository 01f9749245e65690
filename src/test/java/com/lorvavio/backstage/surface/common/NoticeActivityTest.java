package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.NewNotice;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C3 notices as the association home opens them: the association's own notice list, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsThePlatformsNotices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 104;
        user.bindname = "xhdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(3);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(3, user);

        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class, NoticeActivity.createIntent(context)).setup().get();
        ListView rows = screen.findViewById(R.id.lvBaseList);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        assertNotNull(BackendServer.last("xh/getNoticeList.asp"));
        assertEquals("1", BackendServer.last("xh/getNoticeList.asp").params.get("cpage"));
        assertEquals("春季赛事开放报名", ((NewNotice) rows.getAdapter().getItem(rows.getHeaderViewsCount())).title);
    }
}
