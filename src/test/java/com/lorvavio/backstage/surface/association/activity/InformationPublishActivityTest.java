package com.lorvavio.backstage.surface.association.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpMsg;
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
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * XH3 publish information (发布信息), opened from the association's home grid: the article is saved in the
 * first column and the screen opens 信息管理, whose list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationPublishActivityTest {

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

    private static boolean lists(ListView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof GpMsg && title.equals(((GpMsg) row).title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void publishesAnArticleThatComesBackInTheList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 104;
        user.name = "xhdemo";
        user.shopname = "示例协会";
        MasterPreferencesUtils.getInstance(context).setPlatform(3);
        MasterApplication.getInstance().saveCurrentUser(user);

        InformationPublishActivity screen = Robolectric.buildActivity(InformationPublishActivity.class,
                InformationPublishActivity.createIntent(context, 0, 1, "104", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.publish_title)).setText("协会秋季赛公告");
        ((EditText) screen.findViewById(R.id.editText_edit)).setText("秋季赛报名开始");
        screen.findViewById(R.id.common_header_option_tv).performClick();
        await(screen::isFinishing);
        BackendServer.Request saved = BackendServer.last("xh/save_input.asp");
        assertEquals("add", saved.params.get("act"));
        assertEquals("1", saved.params.get("tp"));
        assertEquals("104", saved.params.get("gp_id"));
        assertTrue(saved.params.get("content").startsWith("<div class=\"content\""));

        Intent manage = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleManageActivity.class.getName(), manage.getComponent().getClassName());
        ActivityController<ArticleManageActivity> articles = Robolectric.buildActivity(ArticleManageActivity.class, manage).setup();
        ListView list = articles.get().findViewById(R.id.lvBaseList);
        await(() -> lists(list, "协会秋季赛公告"));
        articles.destroy();
    }
}
