package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * GP1 loft home dashboard: the hub opens on the home tab, which loads the loft's info from the
 * stand-in and shows its name, balance and points.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelterNavigationActivityTest extends JobTests {

    @Test
    public void homeShowsTheLoftsInfo() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        user.bindname = "gpdemo";
        Context context = loggedIn(0, user);

        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(context)).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        await(() -> "20个".contentEquals(point.getText()));
        assertEquals("20个", point.getText().toString());
        assertEquals("88.5元", ((TextView) hub.findViewById(R.id.gphome_onmoney)).getText().toString());
    }
}
