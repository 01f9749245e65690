package com.lorvavio.backstage.surface.association.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * XH2 association home dashboard: the hub opens on the home tab, which shows the association's info from the
 * stand-in; its grid's 发布信息 and 信息管理 open the editor and the article list, and a renewal the balance
 * does not cover ends at the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociationNavigationActivityTest {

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

    private static View firstList(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? view : null;
    }

    @Test
    public void homeShowsTheInfoAndOpensItsJobs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 104;
        user.name = "xhdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(3);
        MasterApplication.getInstance().saveCurrentUser(user);

        AssociationNavigationActivity hub = Robolectric.buildActivity(AssociationNavigationActivity.class,
                AssociationNavigationActivity.createIntent(context)).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        await(() -> "30个".contentEquals(point.getText()));
        assertEquals("66.5元", ((TextView) hub.findViewById(R.id.gphome_onmoney)).getText().toString());
        assertEquals("示例协会", ((TextView) hub.findViewById(R.id.gphome_name)).getText().toString());

        GridView tools = hub.findViewById(R.id.gvBaseList);
        tools.performItemClick(null, 0, 0);
        assertEquals(InformationPublishActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        tools.performItemClick(null, 1, 0);
        assertEquals(ArticleManageActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // renew the current level: the balance is too low, so it ends at the pay screen
        hub.findViewById(R.id.gphome_renew).performClick();
        ((ListView) firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(null, 0, 0);
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent pay = shadowOf(hub).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("104", BackendServer.last("xh/yewu/action1.asp").params.get("ad_id"));
    }
}
