package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.Transaction;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SettingUtils;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C6 balance, opened as the shelter home opens it: the stand-in's balance shows, the transaction
 * log lists the account's rows, and a top-up ends at the pay screen unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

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

    private static List<String> descriptions(TransactionActivity activity) {
        List<String> shown = new ArrayList<>();
        ListView list = activity.findViewById(R.id.lvBaseList);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Transaction) {
                shown.add(((Transaction) list.getAdapter().getItem(i)).mdes);
            }
        }
        return shown;
    }

    @Test
    public void showsBalanceTransactionsAndTopUpStaysUnpaid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);

        BalanceActivity screen = Robolectric.buildActivity(BalanceActivity.class,
                BalanceActivity.createIntent(context)).setup().get();
        TextView count = screen.findViewById(R.id.balance_count);
        await(() -> "120.5".equals(count.getText().toString()));
        assertEquals("gpdemo", BackendServer.last("gdgp/money/wastebook.asp").params.get("username"));

        screen.findViewById(R.id.balance_logger).performClick();
        TransactionActivity log = Robolectric.buildActivity(TransactionActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> descriptions(log).size() == 2);
        assertEquals(Arrays.asList("购买广告点", "微信充值"), descriptions(log));

        screen.findViewById(R.id.balance_payment).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        assertEquals("账户余额：120.5元", ((TextView) payScreen.findViewById(R.id.wxpay_balance)).getText().toString());
        payScreen.findViewById(R.id.wxpay_wechat_pay).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) payScreen.findViewById(R.id.wxpay_money)).setText("50");
        payScreen.findViewById(R.id.wxpay_wechat_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccountTheServerDoesNotKnowGetsItsReason() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 107;
        user.bindname = "gpphone";
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);

        BalanceActivity screen = Robolectric.buildActivity(BalanceActivity.class,
                BalanceActivity.createIntent(context)).setup().get();
        await(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) screen.findViewById(R.id.balance_count)).getText().toString());
    }
}
