package com.lorvavio.backstage.surface.clubhouse.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JLB2 club home dashboard: the hub opens on the home tab, which shows the club's info from the
 * stand-in; its grid's 信息管理 opens the article list and the 客服 tab the chat with the club service.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubhouseNavigationActivityTest {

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
    public void homeShowsTheInfoAndOpensArticlesAndTheServiceChat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 105;
        user.name = "jlbdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(4);
        MasterApplication.getInstance().saveCurrentUser(user);

        ClubhouseNavigationActivity hub = Robolectric.buildActivity(ClubhouseNavigationActivity.class,
                ClubhouseNavigationActivity.createIntent(context)).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        await(() -> "40个".contentEquals(point.getText()));
        assertEquals("77.5元", ((TextView) hub.findViewById(R.id.gphome_onmoney)).getText().toString());
        assertEquals("示例俱乐部", ((TextView) hub.findViewById(R.id.gphome_name)).getText().toString());

        ((GridView) hub.findViewById(R.id.gvBaseList)).performItemClick(null, 1, 0);
        assertEquals(ArticleManageActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.llBottomTabTab2).performClick();
        assertEquals("817976", shadowOf(hub).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }
}
