package com.lorvavio.backstage.surface.exhibition.surface;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ZT5 priced pigeons: the hall's pigeons are listed; hiding one shows it hidden, deleting one removes it. */
@RunWith(RobolectricTestRunner.class)
public class PricePigeonActivityTest {

    private static final String ACTION = "zt/product/action.asp";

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

    /** The row showing the pigeon of this name, or null. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_pigeon_name);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hidingAndDeletingReachTheListThroughTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 102;
        user.bindid = 5102;
        user.bindname = "ztdemo";
        user.name = "ztdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(1);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(1, user);

        // as the hall's home grid opens it from 定价鸽
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PricePigeonActivity.startCustomActivity(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        PricePigeonActivity screen = Robolectric.buildActivity(PricePigeonActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // the newest first
        await(() -> row(list, "示例雌鸽") != null);

        row(list, "示例雌鸽").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "示例雌鸽").findViewById(R.id.item_pigeon_visible).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        button(confirm.getWindow().getDecorView(), "确定").performClick();
        await(() -> "隐藏".contentEquals(((TextView) row(list, "示例雌鸽").findViewById(R.id.item_pigeon_visible)).getText()));
        assertEquals("-1", BackendServer.last(ACTION).params.get("f"));

        screen.findViewById(R.id.common_header_option_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "示例雌鸽").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.product_option_delete).performClick();
        await(() -> row(list, "示例雄鸽") != null);
        assertEquals("1402", BackendServer.last(ACTION).params.get("id"));
        assertEquals("d", BackendServer.last(ACTION).params.get("act"));
        assertNull(row(list, "示例雌鸽"));
    }
}
