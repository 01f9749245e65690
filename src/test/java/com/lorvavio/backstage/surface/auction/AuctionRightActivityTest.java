package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.lorvavio.backstage.R;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.exhibition.model.Refund;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AU7 auction rights: the showroom's rights cases list shows the stand-in's cases against this shop only. */
@RunWith(RobolectricTestRunner.class)
public class AuctionRightActivityTest {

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

    /** The order numbers of the rights cases the list holds. */
    private static List<Long> orders(AuctionRightActivity activity) {
        List<Long> orders = new ArrayList<>();
        ListView list = activity.findViewById(R.id.lvBaseList);
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof Refund) {
                    orders.add(((Refund) list.getAdapter().getItem(i)).order_id);
                }
            }
        }
        return orders;
    }

    @Test
    public void listsTheShowroomsRightsCases() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 102;
        user.bindid = 5102;
        user.bindname = "ztdemo";
        user.username = "ztdemo";
        user.name = "ztdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(1);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(1, user);

        // as AuctionManageActivity opens it: first column, the platform of the logged-in shop
        AuctionRightActivity activity = Robolectric.buildActivity(AuctionRightActivity.class,
                AuctionRightActivity.createIntent(context, 0, 1)).setup().get();
        await(() -> orders(activity).contains(890001L));
        assertEquals(Arrays.asList(890001L), orders(activity));
        assertEquals("102", BackendServer.last("zt/pgw_shop/rights_list.asp").params.get("ad_id"));
    }
}
