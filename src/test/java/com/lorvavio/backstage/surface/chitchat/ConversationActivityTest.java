/*
 * Tests the IM flow without any sign-in helper, using only the application context. The contacts
 * screen hosts ContactsFragment, and RongIM's startPrivateChat with partner 5201 yields an intent
 * that the manifest resolves to ConversationActivity. That intent then builds the conversation
 * screen, whose last title bar child opens UserProfileActivity with the partner's id.
 */
package com.lorvavio.backstage.surface.chitchat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.fragment.ContactsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts screen lists the IM conversations; a private chat started through RongIM opens the
 * conversation screen, whose title bar opens the partner's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Test
    public void privateChatOpensConversationWhoseTitleBarOpensProfile() {
        Context context = RuntimeEnvironment.getApplication();
        ContactsListActivity contacts = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        // The chat list must be the ContactsFragment placed in fragment_chatlist.
        assertTrue(contacts.getSupportFragmentManager().findFragmentById(R.id.fragment_chatlist) instanceof ContactsFragment);

        RongIM.getInstance().startPrivateChat(contacts, "5201", "买家甲");
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        // Resolving through the package manager checks which activity the manifest maps RongIM's
        // intent to, not just a class name that the intent might carry.
        ResolveInfo target = context.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);

        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        ViewGroup titleBar = conversation.findViewById(R.id.title_bar);
        // The profile button is taken to be the title bar's last child, so adding a view after it
        // would change the click target.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        Intent profile = shadowOf(conversation).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The partner id 5201 given to startPrivateChat reaches the profile as the username extra.
        assertEquals("5201", profile.getStringExtra("username"));
    }
}
