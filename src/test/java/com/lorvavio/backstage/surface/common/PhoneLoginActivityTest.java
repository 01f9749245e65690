/*
 * Drives a shelter login on platform 0 for an account that must verify its phone. LoginActivity
 * hands over to PhoneLoginActivity without marking the user logged in. The phone screen requests
 * an SMS code, refuses a wrong code, accepts the real one, registers the device and finishes with
 * RESULT_OK. Only when that result reaches the login screen does it open the shelter hub and save
 * the user as logged in.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.profile.surface.LoginActivity;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verify the phone at login: a shelter account that must check its phone gets an SMS code, then its hub. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest extends JobTests {

    @Test
    public void theSmsCodeLeadsToTheHub() throws Exception {
        Context context = pointedAtBackend();
        // Platform 0 is chosen before the login screen is built, so the credentials are sent as a
        // shelter login.
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(context)).setup().get();
        ((EditText) login.findViewById(R.id.login_username_editor)).setText("gpphone");
        ((EditText) login.findViewById(R.id.login_password_editor)).setText("gp12345a");
        login.findViewById(R.id.login_login_button).performClick();
        // The login answer comes asynchronously, so the test waits for a started activity before
        // inspecting it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = started(login, PhoneLoginActivity.class);
        // The password login alone must leave the user logged out; that flag waits on the phone
        // check.
        assertFalse(MasterPreferencesUtils.getInstance(context).getUserByPlatform(0).isLogged());

        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        // The number comes prefilled from the login answer, and the code request below must carry
        // the same number.
        assertEquals("13800000106", ((EditText) activity.findViewById(R.id.phone_num)).getText().toString());
        activity.findViewById(R.id.phone_send).performClick();
        awaitToast("验证码已发送，请注意查收");
        BackendServer.Request sms = BackendServer.last("send_telyzm.asp");
        assertEquals("13800000106", sms.params.get("tel"));
        // The code is read back from the backend's answer, so the test does not depend on any
        // fixed value.
        String code = new JSONObject(sms.answer).getString("yzm");

        ((EditText) activity.findViewById(R.id.phone_code)).setText("0" + code);
        // At this point the field holds the code with a leading 0 (for example, 4 digits become
        // 5), so it can never match and the submit only shows the mismatch toast.
        activity.findViewById(R.id.image_submit_button).performClick();
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phone_code)).setText(code);
        activity.findViewById(R.id.image_submit_button).performClick();
        // With the right code the screen finishes; by then the device has been registered under
        // the login's username.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("gpphone", BackendServer.last("device_save.asp").params.get("username"));

        // PhoneLoginActivity's RESULT_OK is handed back to the login screen by hand, as the
        // framework would; this is what opens the hub and saves the logged-in flag.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        Intent hub = started(login, ShelterNavigationActivity.class);
        assertTrue(MasterPreferencesUtils.getInstance(context).getUserByPlatform(0).isLogged());
    }
}
