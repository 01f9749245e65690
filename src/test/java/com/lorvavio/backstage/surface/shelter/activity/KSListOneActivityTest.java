package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lorvavio.backstage.R;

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
 * GP8 online loft visits: a visit item's pigeon list (opened from the item row with its id) shows the
 * stand-in's pigeons of that item only.
 */
@RunWith(RobolectricTestRunner.class)
public class KSListOneActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void listsThePigeonsOfOneItem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KSListOneActivity list = Robolectric.buildActivity(KSListOneActivity.class,
                KSListOneActivity.createIntent(context, 7, "")).setup().get();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        for (int i = 0; i < 250 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
