package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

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
 * GP1 loft home dashboard: the hub opens on the home tab, which loads the loft's info from the
 * stand-in and shows its name, balance and points.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelterNavigationActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void homeShowsTheLoftsInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        user.bindname = "gpdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterApplication.getInstance().saveCurrentUser(user);

        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(context)).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        for (int i = 0; i < 250 && !"20个".contentEquals(point.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("20个", point.getText().toString());
        assertEquals("88.5元", ((TextView) hub.findViewById(R.id.gphome_onmoney)).getText().toString());
    }
}
