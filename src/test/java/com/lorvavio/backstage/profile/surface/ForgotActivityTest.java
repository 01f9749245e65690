/*
 * Walks the password reset from LoginActivity through ForgotActivity, ForgotNextActivity and
 * ResetPasswordActivity back to LoginActivity, building each screen from the intent the one before
 * it started. Each step fills its fields, taps the header option and waits in next until the
 * server's answer makes the screen start the following one; the requests BackendServer recorded
 * are checked along the way. Only the platform is set, because no user is logged in on this path.
 */
package com.lorvavio.backstage.profile.surface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reset a forgotten password: member name and phone, the SMS code, then the new password, back to login. */
@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest extends JobTests {

    /**
     * Unlike JobTests.next, this waits for the start and returns the intent without building the
     * screen; peek leaves the intent in place until getNextStartedActivity takes it.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void resetPasswordReturnsToLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only platform 0 is set; no user and no server address are saved.
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(context)).setup().get();
        login.findViewById(R.id.login_forgot_password).performClick();
        Intent intent = next(login);
        assertEquals(ForgotActivity.class.getName(), intent.getComponent().getClassName());

        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class, intent).setup().get();
        ((EditText) forgot.findViewById(R.id.forgot_username_editor)).setText("gpdemo");
        ((EditText) forgot.findViewById(R.id.forgot_telephone_editor)).setText("13800000100");
        forgot.findViewById(R.id.common_header_option_tv).performClick();
        intent = next(forgot);
        assertEquals(ForgotNextActivity.class.getName(), intent.getComponent().getClassName());
        // The lookup was recorded before the verify screen started, so reading it after the wait
        // finds it.
        BackendServer.Request request = BackendServer.last("getpassword/get_password_v1.asp");
        assertEquals("gpdemo", request.params.get("username"));
        assertEquals("13800000100", request.params.get("mobile"));

        ForgotNextActivity verify = Robolectric.buildActivity(ForgotNextActivity.class, intent).setup().get();
        ((EditText) verify.findViewById(R.id.forgot_verify_editor)).setText("1234");
        verify.findViewById(R.id.common_header_option_tv).performClick();
        intent = next(verify);
        assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.reset_password_first)).setText("gp54321b");
        ((EditText) reset.findViewById(R.id.reset_password_confirm)).setText("gp54321b");
        // Both password fields hold the same text, and the request must carry it as typed.
        reset.findViewById(R.id.common_header_option_tv).performClick();
        intent = next(reset);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        request = BackendServer.last("getpassword/edit_password.asp");
        // The test never supplies the id 101; it reaches the reset request through the earlier
        // steps, along with the phone number.
        assertEquals("101", request.params.get("us_id"));
        assertEquals("13800000100", request.params.get("mobile"));
        assertEquals("gp54321b", request.params.get("password"));
        // The reset screen finishes as it hands back to the login.
        assertTrue(reset.isFinishing());
    }
}
