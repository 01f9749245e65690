/*
 * Tests the application screen for opening a pigeon business, for an account saved through
 * member(). Each test waits for the types to load and picks the second type, which costs 1980. It
 * fills the company name, checks the bo_ischoice box and a phone number, and submits. The second
 * test pauses and resumes the screen between picking and submitting, and checks that the reload
 * keeps the picked type, so otype is still "2".
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Apply to open a pigeon business, as the login opens it for an account answered 103: the
 * types load with the applicant's balance; without a phone the form gets its message; the
 * application for the picked type with a balance too low goes to the pay screen; a type picked
 * before the screen pauses and resumes (its reload) is the one applied for.
 */
@RunWith(RobolectricTestRunner.class)
public class GeyeOpeningActivityTest extends JobTests {

    @Test
    public void applicationWithTooLowABalanceGoesToPay() throws Exception {
        // Only the backend is set up here; member() then saves the account the screen reads as the
        // current user.
        Context context = pointedAtBackend();
        LocalUser user = member();
        GeyeOpeningActivity opening = Robolectric.buildActivity(GeyeOpeningActivity.class,
                GeyeOpeningActivity.createIntent(context, user.name, "")).setup().get();
        TextView type = opening.findViewById(R.id.gyopen_leixing);
        // "普通版" showing marks that the type list has loaded.
        await(() -> "普通版".equals(type.getText().toString()));

        opening.findViewById(R.id.gykt_layout2).performClick();
        // The click's effect is posted to the main looper, so the looper is run before the price
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1980", ((TextView) opening.findViewById(R.id.gyopen_money)).getText().toString());
        ((EditText) opening.findViewById(R.id.gyopen_comname)).setText("示例鸽业公司");
        opening.findViewById(R.id.bo_ischoice).performClick();
        ((EditText) opening.findViewById(R.id.gyopen_phone)).setText("1380000");
        // "1380000" has only 7 digits, so the submit is refused with the 11-digit message.
        opening.findViewById(R.id.czt_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入11位手机号！", ShadowToast.getTextOfLatestToast());

        ((EditText) opening.findViewById(R.id.gyopen_phone)).setText("13800000107");
        opening.findViewById(R.id.czt_bottom).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(opening).peekNextStartedActivity() != null);
        // otype "2" matches the second type picked through gykt_layout2.
        assertEquals("2", BackendServer.last("gy_applaycom.asp").params.get("otype"));
        Intent pay = started(opening, WXPayEntryActivity.class);
        // The pay screen is handed the picked type's price, "1980", as EXTRA_MONEY.
        assertEquals("1980", pay.getStringExtra(WXPayEntryActivity.EXTRA_MONEY));
    }

    @Test
    public void typePickedBeforeAReloadIsTheOneAppliedFor() throws Exception {
        Context context = pointedAtBackend();
        LocalUser user = member();
        // The controller is kept so that the screen's lifecycle can be driven after setup.
        ActivityController<GeyeOpeningActivity> controller = Robolectric.buildActivity(GeyeOpeningActivity.class,
                GeyeOpeningActivity.createIntent(context, user.name, "")).setup();
        GeyeOpeningActivity opening = controller.get();
        TextView type = opening.findViewById(R.id.gyopen_leixing);
        await(() -> "普通版".equals(type.getText().toString()));
        opening.findViewById(R.id.gykt_layout2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Pausing and resuming makes the screen reload, shown by its gyopen_pro loading view.
        controller.pause().resume();
        View loading = opening.findViewById(R.id.gyopen_pro);
        // Once the loading view is GONE, the reload has finished, and the price must still be the
        // picked type's 1980 and not the first type's.
        await(() -> loading.getVisibility() == View.GONE);
        assertEquals("1980", ((TextView) opening.findViewById(R.id.gyopen_money)).getText().toString());
        ((EditText) opening.findViewById(R.id.gyopen_comname)).setText("示例鸽业公司");
        opening.findViewById(R.id.bo_ischoice).performClick();
        ((EditText) opening.findViewById(R.id.gyopen_phone)).setText("13800000107");
        opening.findViewById(R.id.czt_bottom).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(opening).peekNextStartedActivity() != null);
        assertEquals("2", BackendServer.last("gy_applaycom.asp").params.get("otype"));
    }

    /** The account 108 the login answered, with no pigeon business yet. */
    private static LocalUser member() {
        LocalUser user = new LocalUser();
        user.id = 108;
        user.bindid = 108;
        user.name = "member";
        // The account is saved as the current user before the screen is built, so the screen reads
        // it when it is created.
        MasterApplication.getInstance().saveCurrentUser(user);
        return user;
    }
}
