package com.lorvavio.backstage.poster.surface;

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

import android.widget.TextView;

import com.dravavik.gallery.surface.ImagePickerActivity;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.poster.entity.PosterListEntity;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C12 posters: a template opened as the template list opens it shows its title, and choosing a picture opens
 * the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterDetailActivityTest {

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
    public void showsTheTemplateAndPicksAPictureForThePoster() throws Exception {
        loggedIn();
        PosterListEntity template = new PosterListEntity();
        template.setId(991);
        template.setTitle("春季公棚招收");
        template.setImgurl("http://img.example/poster/991.png");
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PosterDetailActivity.startCustomActivity(list, 1, 0, "101", template, "示例公棚", 101);
        Intent started = shadowOf(list).getNextStartedActivity();
        PosterDetailActivity screen = Robolectric.buildActivity(PosterDetailActivity.class, started).setup().get();
        assertEquals("春季公棚招收", ((TextView) screen.findViewById(R.id.common_header_title_tv)).getText().toString());

        screen.findViewById(R.id.poster_detail_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
    }
}
