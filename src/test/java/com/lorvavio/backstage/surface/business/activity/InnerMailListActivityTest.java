package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C18: the inner mails of the account are listed; a tapped mail opens and shows its text. */
@RunWith(RobolectricTestRunner.class)
public class InnerMailListActivityTest {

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
    public void mailsAreListedAndTappedMailIsShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SettingUtils.SHARE_PREFS_APP_SETTING, Context.MODE_PRIVATE).edit()
                .putString(SettingUtils.KEY_SERVER_ADDRESS_NORMAL, "http://localhost/androidapk/backstage/").commit();
        LocalUser user = new LocalUser();
        user.id = 103;
        user.bindid = 5103;
        user.bindname = "gydemo";
        MasterPreferencesUtils.getInstance(context).setPlatform(2);
        MasterPreferencesUtils.getInstance(context).saveUserByPlatform(2, user);

        InnerMailListActivity screen = Robolectric.buildActivity(InnerMailListActivity.class,
                InnerMailListActivity.createIntent(context)).setup().get();
        ListView list = screen.findViewById(R.id.lvBaseList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount());
        assertEquals("103", BackendServer.last("znx_list.asp").params.get("ad_id"));

        int first = list.getHeaderViewsCount();
        list.performItemClick(null, first, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(InnerMailDetailActivity.class.getName(), detail.getComponent().getClassName());

        InnerMailDetailActivity mail = Robolectric.buildActivity(InnerMailDetailActivity.class, detail).setup().get();
        TextView title = mail.findViewById(R.id.mdetai_title);
        await(() -> title.getText().length() > 0);
        assertEquals(String.valueOf(detail.getLongExtra("id", 0)), BackendServer.last("gy/znx_show.asp").params.get("id"));
        assertTrue(((TextView) mail.findViewById(R.id.mdetai_content)).getText().length() > 0);
    }
}
