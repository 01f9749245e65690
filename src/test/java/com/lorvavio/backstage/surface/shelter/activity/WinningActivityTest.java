package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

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
 * GP9 prize pigeons: the dashboard's 获奖鸽 lists the loft's prize-pigeon items (kind 2) from the stand-in;
 * an item's title opens its pigeons.
 */
@RunWith(RobolectricTestRunner.class)
public class WinningActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsThePrizeItemsAndTheirPigeons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterApplication.getInstance().saveCurrentUser(user);

        WinningActivity screen = Robolectric.buildActivity(WinningActivity.class,
                WinningActivity.createIntent(context, 0)).setup().get();
        ListView items = screen.findViewById(R.id.lvBaseList);
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 2);
        assertEquals("2", BackendServer.last("app/qp_item.asp").params.get("flag"));
        // the one prize item, between the list's header and footer
        assertEquals(3, items.getAdapter().getCount());
        View row = items.getAdapter().getView(1, null, items);
        row.findViewById(R.id.qpitem_title).performClick();
        Intent pigeons = shadowOf(screen).getNextStartedActivity();
        assertEquals(WinningListActivity.class.getName(), pigeons.getComponent().getClassName());

        WinningListActivity list = Robolectric.buildActivity(WinningListActivity.class, pigeons).setup().get();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
