/*
 * Follows a new account from the login screen's register link, through RegisterActivity, to a
 * second login. The test builds RegisterActivity from the intent the link started and waits for
 * its reg_flag.asp request. It then fills the form, asks for an SMS code, submits, and waits for
 * the screen to finish. BackendServer's record of requests is what the assertions read: the
 * username check, the registration parameters, and finally the login by the new name, which opens
 * JoinGPActivity.
 */
package com.lorvavio.backstage.profile.surface;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.activity.JoinGPActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register: the login screen's register link, an SMS code, then the new account is posted and the screen closes;
 * the Chinese member name it was given then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends JobTests {

    @Test
    public void registerPostsTheNewAccount() throws Exception {
        Context context = pointedAtBackend();
        MasterPreferencesUtils.getInstance(context).setPlatform(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(context)).setup().get();
        login.findViewById(R.id.login_register_user).performClick();
        // Building from the intent the link actually started keeps any extras the login screen put
        // on it.
        Intent intent = started(login, RegisterActivity.class);

        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // Typing waits for the screen's startup request, so the form is filled only after that
        // call has gone out.
        await(() -> BackendServer.last("admin/reg_flag.asp") != null);
        ((EditText) activity.findViewById(R.id.reg_username)).setText("鸽友小张");
        ((EditText) activity.findViewById(R.id.reg_password)).setText("nb12345a");
        ((EditText) activity.findViewById(R.id.sure_password)).setText("nb12345a");
        ((EditText) activity.findViewById(R.id.reg_truename)).setText("张三");
        ((EditText) activity.findViewById(R.id.reg_phone)).setText("13800000999");
        // The send click posts the typed phone number. The toast is awaited before the request is
        // read, so the call has completed.
        activity.findViewById(R.id.send).performClick();
        awaitToast("验证码已发送，请注意查收");
        assertEquals("13800000999", BackendServer.last("admin/send_telyzm1.asp").params.get("tel"));

        ((EditText) activity.findViewById(R.id.reg_code2)).setText("1234");
        ((CheckBox) activity.findViewById(R.id.bo_ischoice)).setChecked(true);
        // Both the code field and the bo_ischoice box are set before submitting; the screen
        // finishing is the signal that registration went through.
        activity.findViewById(R.id.reg).performClick();
        await(activity::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // The username check carries the raw name, while reg_1.asp below carries it encoded, so
        // each endpoint is compared in its own form.
        assertEquals("鸽友小张", BackendServer.last("admin/checkusername.asp").params.get("username"));
        BackendServer.Request request = BackendServer.last("admin/reg_1.asp");
        // the screen sends the names URL-encoded once more, as the server reads them
        assertEquals(URLEncoder.encode("鸽友小张", "UTF-8"), request.params.get("username"));
        // Password and mobile are plain ASCII, which URLEncoder leaves unchanged, so these checks
        // cannot tell whether the screen encodes them.
        assertEquals("nb12345a", request.params.get("password"));
        assertEquals(URLEncoder.encode("张三", "UTF-8"), request.params.get("mainname"));
        assertEquals("13800000999", request.params.get("mobile"));

        // the new member, in no shelter yet, is offered to join one
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(context)).setup().get();
        ((EditText) again.findViewById(R.id.login_username_editor)).setText("鸽友小张");
        ((EditText) again.findViewById(R.id.login_password_editor)).setText("nb12345a");
        // Platform 0 is still saved from the start of the test, so this logs in on the same
        // platform the account was registered under.
        again.findViewById(R.id.login_login_button).performClick();
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        // The name extra carries the raw name, not the encoded form that was posted at
        // registration.
        assertEquals("鸽友小张", started(again, JoinGPActivity.class).getStringExtra("name"));
    }
}
