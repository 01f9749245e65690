/*
 * Saves a logged-in user for platform 0 and hands CustomReceiver a push CustomMessage whose extra
 * JSON has cid 499. It then checks the stored user and the next activity started on the
 * application. The receiver is called directly with the application context, without JobTests or
 * the backend.
 */
package com.lorvavio.backstage.receiver;

import android.app.Application;
import android.content.Intent;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.PlatformActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.CustomMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Forced logout: push message cid 499 logs the saved user out and opens the platform screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomReceiverTest {

    @Test
    public void forcedLogoutOpensThePlatformScreen() {
        Application context = RuntimeEnvironment.getApplication();
        MasterPreferencesUtils preferences = MasterPreferencesUtils.getInstance(context);
        preferences.setPlatform(0);
        LocalUser user = preferences.getUserByPlatform(0);
        user.id = 101;
        user.name = "gpdemo";
        user.setLogged(true);
        // The user is saved back so the logged state is in preferences before the receiver runs.
        preferences.saveUserByPlatform(0, user);

        CustomMessage message = new CustomMessage();
        // The extra is JSON text with cid selecting the action; oid is sent empty.
        message.extra = "{\"cid\":\"499\",\"oid\":\"\"}";
        new CustomReceiver().onMessage(context, message);

        // The user is read again from preferences, so this checks what the receiver stored, not
        // the local object set above.
        assertFalse(preferences.getUserByPlatform(0).isLogged());
        // The intent is read from the application's shadow because the receiver was given the
        // application as its context.
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(PlatformActivity.class.getName(), intent.getComponent().getClassName());
    }
}
