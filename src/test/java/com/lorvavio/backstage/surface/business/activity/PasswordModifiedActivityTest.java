/*
 * Logs in as account type 0 and drives the change-password screen. A confirmation that differs
 * from the new password is refused by a toast and no request is sent. A matching confirmation
 * posts the old and new passwords with the account's bindid, and the screen closes.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Change password: a mismatched confirmation is refused by the screen; a valid change reaches the stand-in and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordModifiedActivityTest extends JobTests {

    @Test
    public void changesThePassword() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        user.username = "gpdemo";
        // us_id in the request must be the bindid 5101, not the id 101, so the two are given
        // different values.
        Context context = loggedIn(0, user);

        // as ProfileFragment opens it
        PasswordModifiedActivity activity = Robolectric.buildActivity(PasswordModifiedActivity.class,
                PasswordModifiedActivity.createIntent(context)).setup().get();
        // The screen asks isthird_login.asp on start; the sleep and idle below let that answer
        // reach the main thread and be handled before the fields are typed.
        await(() -> BackendServer.last("getpassword/isthird_login.asp") != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.password_modified_origin)).setText("gp12345a");
        ((EditText) activity.findViewById(R.id.password_modified_lasted)).setText("gp54321b");
        ((EditText) activity.findViewById(R.id.password_modified_confirm)).setText("gp54321c");
        activity.findViewById(R.id.image_submit_button).performClick();
        assertEquals("两次输入密码不相同!", ShadowToast.getTextOfLatestToast());
        // No edit_password.asp request exists yet, so null proves the mismatch stopped the submit.
        assertNull(BackendServer.last("getpassword/edit_password.asp"));

        ((EditText) activity.findViewById(R.id.password_modified_confirm)).setText("gp54321b");
        activity.findViewById(R.id.image_submit_button).performClick();
        // Waiting for the screen to finish also waits for the request it sent.
        await(activity::isFinishing);
        BackendServer.Request request = BackendServer.last("getpassword/edit_password.asp");
        // the passwords travel in a form body, not in a GET address
        assertEquals("POST", request.method);
        assertEquals("pwd_update", request.params.get("act"));
        assertEquals("gp54321b", request.params.get("password"));
        assertEquals("gp12345a", request.params.get("password_old"));
        assertEquals("5101", request.params.get("us_id"));
    }
}
