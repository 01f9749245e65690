/*
 * Shows RongIM's conversation list restricted to private chats.
 */
package com.lorvavio.backstage.surface.chitchat.fragment;

import android.net.Uri;
import android.os.Bundle;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/** 通讯录: the IM private conversations, one row a contact. */
public class ContactsFragment extends ConversationListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUri(Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .build());
    }
}
