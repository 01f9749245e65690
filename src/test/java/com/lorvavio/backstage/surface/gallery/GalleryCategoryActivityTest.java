package com.lorvavio.backstage.surface.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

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

import android.support.v7.widget.RecyclerView;

import com.lorvavio.backstage.R;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C11 photo albums as the home screen opens them: the shop's albums from the stand-in; adding one with no name
 * gets the screen's message.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryCategoryActivityTest {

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

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        user.username = "gpdemo";
        user.name = "gpdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);
        return context;
    }

    @Test
    public void listsTheAlbumsAndAsksForANameBeforeAdding() throws Exception {
        loggedIn();
        // the caller is a screen (the home grid)
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GalleryCategoryActivity.startCustomActivity(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        GalleryCategoryActivity screen = Robolectric.buildActivity(GalleryCategoryActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals("101", BackendServer.last("gdgp/photo/photomanage.asp").params.get("ad_id"));

        screen.findViewById(R.id.gallery_name_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
    }
}
