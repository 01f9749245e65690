package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.lorvavio.backstage.R;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.auction.model.SellPoint;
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

/** AU8 sell points: the deducted sell points list shows the stand-in's deductions of this shop only. */
@RunWith(RobolectricTestRunner.class)
public class SellPointsActivityTest {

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

    /** The remarks of the deductions the list holds. */
    private static List<String> memos(SellPointsActivity activity) {
        List<String> memos = new ArrayList<>();
        ListView list = activity.findViewById(R.id.lvBaseList);
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof SellPoint) {
                    memos.add(((SellPoint) list.getAdapter().getItem(i)).getR_memo());
                }
            }
        }
        return memos;
    }

    @Test
    public void listsTheDeductedSellPoints() throws Exception {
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

        // as AuctionViolationsActivity opens it from 销分记录, with the platform of the logged-in shop
        SellPointsActivity activity = Robolectric.buildActivity(SellPointsActivity.class,
                SellPointsActivity.createIntent(context, 0)).setup().get();
        await(() -> memos(activity).contains("超时未发货"));
        assertEquals(Arrays.asList("超时未发货"), memos(activity));
        assertEquals("101", BackendServer.last("zt/pgw_shop/pgw_sellpoint.asp").params.get("ad_id"));
    }
}
