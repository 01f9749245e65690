// Stand-in for RongCloud IMKit's RongIM (io.rong, not served; IM host service): there is no IM server here, so
// connect() answers onError(RC_NET_UNAVAILABLE), sendMessage() answers onError, and the unread count is 0.
// startPrivateChat opens the app's conversation screen through the implicit intent
// rong://<package>/conversation/private?targetId=..&title=.. that the app's ConversationActivity reads.
// init and the message registrations keep what the app hands over; no message ever arrives to use them.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final List<Class<? extends MessageContent>> MESSAGE_TYPES = new ArrayList<>();
    private static final List<IContainerItemProvider.MessageProvider<?>> MESSAGE_TEMPLATES = new ArrayList<>();
    private static String appKey;

    private final List<IUnReadMessageObserver> unreadObservers = new ArrayList<>();
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MESSAGE_TYPES.add(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        MESSAGE_TEMPLATES.add(provider);
    }

    public static RongIM connect(String token, int timeLimit, final RongIMClient.ConnectCallback callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(RongIMClient.ConnectionErrorCode.RC_NET_UNAVAILABLE));
        }
        return INSTANCE;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean state) {
        this.messageAttachedUserInfo = state;
    }

    /** No conversation rows are shown without a server, so there is no user-info cache to refresh. */
    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    /**
     * This only drops the current user; RongIM's own logout also disconnects from the server and
     * stops push, but there is no connection here.
     */
    public void logout() {
        currentUserInfo = null;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        unreadObservers.add(observer);
        observer.onCountChanged(0);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (callback != null) {
            // Only onError is posted, on the main thread; onAttached and onSuccess are never
            // called, unlike RongIM, which calls onAttached once the message is stored.
            MAIN.post(() -> callback.onError(message, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE));
        }
    }
}
