package com.lorvavio.backstage.surface.shelter.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live stream: the loft home's 鸽圈直播 opens the consumer app; it is not installed here, so the
 * app store's page of that app is opened instead.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends JobTests {

    @Test
    public void liveStreamWithoutTheConsumerAppOpensItsStorePage() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.name = "gpdemo";
        user.bindname = "gpdemo";
        Context context = loggedIn(0, user);

        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(context)).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each time so
        // queued work runs. It stops early once 20个 shows and doesn't fail on a timeout; the
        // assertions below do.
        for (int i = 0; i < 250 && !"20个".contentEquals(point.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // what the hub started on its way up is not this job's
        }

        GridView services = hub.findViewById(R.id.gvBaseList_platformserver);
        // Position 5 of the services grid is the live-stream entry.
        services.performItemClick(null, 5, 5);
        Intent store = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jl.sh1", store.getDataString());
    }

    @Test
    public void leavingTheHomeWhileItsInfoLoadsDoesNotCrash() throws Exception {
        ActivityController<ShelterNavigationActivity> hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(loggedIn(0, user(101, 5101, "gpdemo")))).setup();
        TextView point = hub.get().findViewById(R.id.gphome_point);
        await(() -> "20个".contentEquals(point.getText()));
        // Keeps the first request object, so the wait below can tell when a new one arrives.
        BackendServer.Request loaded = BackendServer.last("gdgp/user_gp.asp");
        hub.pause().resume(); // back on the home, which asks for the loft's info again
        hub.pause().stop().destroy(); // and left before the answer comes
        // Compares by identity: a different Request instance means the resumed home asked again.
        await(() -> BackendServer.last("gdgp/user_gp.asp") != loaded);
        // Idles for about 500 ms so the late answer is handled after destroy; the test passes if
        // nothing throws.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
