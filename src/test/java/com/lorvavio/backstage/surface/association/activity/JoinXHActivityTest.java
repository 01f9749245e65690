/*
 * Builds JoinXHActivity with the account name "member", checks the name label, and checks that the
 * back icon finishes the screen. It needs no backend, so it does not extend JobTests.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.content.Context;
import android.widget.TextView;

import com.lorvavio.backstage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The join screen that the association login opens on code 203, with the account's name.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinXHActivityTest {

    @Test
    public void showsTheAccountAndGoesBack() {
        Context context = RuntimeEnvironment.getApplication();
        JoinXHActivity screen = Robolectric.buildActivity(JoinXHActivity.class,
                JoinXHActivity.createIntent(context, "member")).setup().get();
        // The label puts the 账号： prefix before the name passed in the intent.
        assertEquals("账号：member", ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
        screen.findViewById(R.id.common_header_back_iv).performClick();
        // isFinishing holds right after the click, so going back needs no wait.
        assertTrue(screen.isFinishing());
    }
}
