package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AU4 on-site auction: the batch price change of the selected lots asks for a start price, then reaches the stand-in and closes. */
@RunWith(RobolectricTestRunner.class)
public class AutionLiveChildModifyValueActivityTest {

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

    @Test
    public void changesThePriceOfTheSelectedLots() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 104;
        user.bindid = 5104;
        user.bindname = "xhdemo";
        user.username = "xhdemo";
        user.name = "xhdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(3);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(3, user);

        // as AuctionLiveMainChildActivity opens it: the comma-joined ids of the selected lots
        AutionLiveChildModifyValueActivity activity = Robolectric.buildActivity(AutionLiveChildModifyValueActivity.class,
                AutionLiveChildModifyValueActivity.createIntent(context, "31,32")).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入起拍价", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("pgw_shop/xc_Auc_SellplEdit.asp"));

        ((EditText) activity.findViewById(R.id.et_start_price)).setText("300");
        ((EditText) activity.findViewById(R.id.et_price_extent)).setText("50");
        activity.findViewById(R.id.btn_submit).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BackendServer.Request request = BackendServer.last("gdgp/pgw_shop/xc_Auc_SellplEdit.asp");
        assertEquals("AucEditPrice", request.params.get("act"));
        assertEquals("31,32", request.params.get("fileid"));
        assertEquals("300", request.params.get("startprice"));
        assertEquals("50", request.params.get("priceExtent"));
        assertEquals("4", request.params.get("tp"));
    }
}
