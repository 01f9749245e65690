package com.lorvavio.backstage.surface.exhibition.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.business.activity.InnerMailListActivity;
import com.lorvavio.backstage.surface.chitchat.ContactsListActivity;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.chitchat.entity.ImResult;
import com.lorvavio.backstage.surface.common.InteractionActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.NoticeActivity;
import com.lorvavio.backstage.surface.uibase.AbstractFragment;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.google.gson.Gson;
import com.dravavik.common.utility.EmptyUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class MessageFragment extends AbstractFragment implements View.OnClickListener {
    private static final String TAG = "MessageFragment";
    private LinearLayout gymsg_tz;
    private LinearLayout gymsg_tx;
    private LinearLayout gymsg_znx;
    private LinearLayout gymsg_hd;
    public TextView unread2;
    private ImError info;

    public static MessageFragment createInstance() {
        return new MessageFragment();
    }

    /**
     * Inner Handler bound to the looper of the thread that builds the fragment, so the UI is
     * updated there.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A reason of "0" means no unread messages and hides the badge; any other
                    // value is shown as the count.
                    if (info.getReason().equals("0")) {
                        unread2.setVisibility(View.GONE);
                    } else {
                        unread2.setVisibility(View.VISIBLE);
                        unread2.setText(info.getReason());
                    }

                    break;
                // 404 is used here only as the no-data signal from the runnable.
                case 404:
                    unread2.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Runs on a worker thread because getMsgNum blocks; the result goes back through myHandler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //这里是请求更数据的方法
            info = HttpClientRequest.getMsgNum(MasterApplication.getInstance().getCurrentUser().bindid);

            if (info != null) {
                myHandler.sendEmptyMessage(0);

            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_message);

        initView();
        initData();
        initEvent();

        return view;
    }

    @Override
    public void initView() {
        gymsg_tz = (LinearLayout) view.findViewById(R.id.gymsg_tz);
        gymsg_tx = (LinearLayout) view.findViewById(R.id.gymsg_ts);
        gymsg_znx = (LinearLayout) view.findViewById(R.id.gymsg_znx);
        gymsg_hd = (LinearLayout) view.findViewById(R.id.gymsg_hd);
        unread2 = (TextView) view.findViewById(R.id.tab_mes2);

    }

    @Override
    public void initData() {
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);

        ConversationListFragment fragment = (ConversationListFragment) ConversationListFragment.instantiate(getActivity(), ConversationListFragment.class.getName());
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon().appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        fragment.setUri(uri);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.conversationlist, fragment);
        // Allows state loss so adding the list does not throw after state has been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new thread on each resume fetches the unread count again.
        new Thread(runnable).start();

        // Platform 1 is the user record read and saved back in both branches below.
        final LocalUser localUser = MasterPreferencesUtils.getInstance(context).getUserByPlatform(1);

        if (!TextUtils.isEmpty(localUser.getImToken())) {
            // With a stored token, connect directly; the success callback saves the returned id as
            // the login id.
            RongIM.connect(localUser.getImToken(), 5, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    localUser.setLoginId(userId);
                    MasterPreferencesUtils.getInstance(context).saveUserByPlatform(1, localUser);
                    // Null portrait is swapped for an empty string before Uri.parse.
                    if (!EmptyUtils.isObjectEmpty(RongIM.getInstance()))
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(localUser.bindid), localUser.shopname, Uri.parse(EmptyUtils.isObjectEmpty(localUser.getPortrait()) ? "" : localUser.getPortrait())));

                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                }
            });
        } else {
            // With no token, log in first to get one; 258 is sent as given.
            HttpRequest.imLogin(localUser.bindid, localUser.shopname, localUser.getPortrait(), 258, (i, s, e) -> {
                // Stops on an empty reply, so no token is saved.
                if (EmptyUtils.isObjectEmpty(s))
                    return;
                // Joins back-to-back JSON objects: for example {"a":1}{"b":2} becomes
                // {"a":1,"b":2}.
                String json = s.contains("}{") ? s.replace("}{", ",") : s;
                ImResult result = new Gson().fromJson(json, ImResult.class);
                localUser.setImToken(result.getToken());
                MasterPreferencesUtils.getInstance(context).saveUserByPlatform(1, localUser);
                // Sets bindname as the display name, while the connect path uses shopname.
                if (!EmptyUtils.isObjectEmpty(RongIM.getInstance()))
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(localUser.bindid), localUser.bindname, Uri.parse(EmptyUtils.isObjectEmpty(localUser.getPortrait()) ? "" : localUser.getPortrait())));
            });
        }
    }

    @Override
    public void initEvent() {
        gymsg_tz.setOnClickListener(this);
        gymsg_tx.setOnClickListener(this);
        gymsg_znx.setOnClickListener(this);
        gymsg_hd.setOnClickListener(this);

        findViewById(R.id.common_header_option_tv, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gymsg_tz:
                toActivity(NoticeActivity.createIntent(getActivity()));
                break;
            case R.id.gymsg_hd:
                toActivity(InteractionActivity.createIntent(context));
                break;
            case R.id.gymsg_znx:
                toActivity(InnerMailListActivity.createIntent(getActivity()));
                break;
            // No break, so it falls into default, which does nothing more.
            case R.id.common_header_option_tv:
                startActivity(new Intent(getActivity(), ContactsListActivity.class));
            default:
                break;
        }
    }
}
