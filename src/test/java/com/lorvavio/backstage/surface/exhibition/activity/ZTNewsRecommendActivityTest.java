package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ZT9 news: recommending without points gets the screen's message; with points it is sent for the news item. */
@RunWith(RobolectricTestRunner.class)
public class ZTNewsRecommendActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void recommendsANewsItem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 102;
        user.bindname = "ztdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(1);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(1, user);

        Journalism journalism = new Journalism();
        journalism.setId(4101L);
        journalism.setTitle("春季赛鸽训练要点");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ZTNewsRecommendActivity.startCustomActivity(caller, journalism);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ZTNewsRecommendActivity screen = Robolectric.buildActivity(ZTNewsRecommendActivity.class, started).setup().get();

        screen.findViewById(R.id.gy_journalism_recommend_submit).performClick();
        assertEquals("请输入推荐点数", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("zt/news/n_actnews.asp"));

        ((EditText) screen.findViewById(R.id.gy_journalism_recommend_point)).setText("5");
        screen.findViewById(R.id.gy_journalism_recommend_submit).performClick();
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("news_pith", BackendServer.last("zt/news/n_actnews.asp").params.get("act"));
        assertEquals("4101", BackendServer.last("zt/news/n_actnews.asp").params.get("i_id"));
        assertTrue(screen.isFinishing());
    }
}
