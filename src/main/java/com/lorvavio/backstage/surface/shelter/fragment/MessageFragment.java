package com.lorvavio.backstage.surface.shelter.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * The message tab holds shortcut rows with an unread badge, and embeds the IM conversation list
 * below them.
 */
public class MessageFragment extends AbstractFragment implements View.OnClickListener {

    private LinearLayout gymsg_tz;
    private LinearLayout gymsg_tx;
    private LinearLayout gymsg_znx;
    private LinearLayout gymsg_hd;
    public TextView unread2;
    private ImError info;

    private RelativeLayout relativeLayout;


    /**
     * 获取一个实例
     */
    public static MessageFragment createInstance() {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_message);
        initView();
        initData();
        initEvent();
        return view;
    }

    /**
     * Runs on the main thread to update the unread badge from the result fetched in the
     * background.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:// 已获取未读消息数
                    // Here the reason field carries the unread count as text; "0" hides the badge.
                    String iRead = info.getReason();
                    if (iRead.equals("0")) {
                        unread2.setVisibility(View.GONE);
                    } else {
                        unread2.setVisibility(View.VISIBLE);
                        unread2.setText(info.getReason());
                    }
                    break;
                // A failed count lookup hides the badge rather than showing a stale number.
                case 404:// 获取失败
                    unread2.setVisibility(View.GONE);
                    break;
            }
        }

    };


    @Override
    public void initView() {
        gymsg_tz = (LinearLayout) view.findViewById(R.id.gymsg_tz);
        gymsg_tx = (LinearLayout) view.findViewById(R.id.gymsg_ts);
        gymsg_znx = (LinearLayout) view.findViewById(R.id.gymsg_znx);
        gymsg_hd = (LinearLayout) view.findViewById(R.id.gymsg_hd);
        unread2 = (TextView) view.findViewById(R.id.tab_mes2);
        relativeLayout= (RelativeLayout) findViewById(R.id.common_header_root);

    }

    @Override
    public void initData() {
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.topbar_bg));

        // The embedded conversation list is added to the activity's fragment manager, not a child
        // manager.
        ConversationListFragment listFragment = (ConversationListFragment) ConversationListFragment.instantiate(getActivity(), ConversationListFragment.class.getName());

        // Each conversation type set to "false" is listed one by one instead of being grouped
        // together.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统
                .build();

        listFragment.setUri(uri);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.conversationlist, listFragment);

        // Allowing state loss avoids a crash if the commit happens after the activity saved its
        // state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the unread count off the main thread, because the request blocks.
        new Thread(runnable).start();

        int platform = MasterPreferencesUtils.getInstance(context).getPlatform();
        final LocalUser user = MasterPreferencesUtils.getInstance(context).getUserByPlatform(platform);
        // With a stored IM token, connect directly; without one, log in to obtain a token first.
        if (!TextUtils.isEmpty(user.getImToken())) {
            //用 IM token 连接融云
            RongIM.connect(user.getImToken(), 5, new RongIMClient.ConnectCallback() {

                //连接成功
                @Override
                public void onSuccess(String s) {
                    // The id returned by the IM service is stored as the login id.
                    user.setLoginId(s);

                    // Saved under platform 0 whatever platform the user was loaded from.
                    MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);
                    if (!EmptyUtils.isObjectEmpty(RongIM.getInstance()))
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(user.bindid), user.shopname, Uri.parse(EmptyUtils.isObjectEmpty(user.getPortrait()) ? "" : user.getPortrait())));
                }

                //连接失败
                @Override
                public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {

                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                }

            });
        }else {
            // The IM login callback stores the token but does not connect in this pass; connection
            // happens on the next resume, when the token exists.
            HttpRequest.imLogin(user.bindid, user.shopname, user.getPortrait(), 258, (i, response, e) -> {
                if (EmptyUtils.isObjectEmpty(response)) return;
                String result = response;
                // Two joined JSON objects such as {"a":1}{"b":2} are merged into one by replacing
                // "}{" with ",".
                if (response.contains("}{"))
                    result = response.replace("}{", ",");
                ImResult imResult = new Gson().fromJson(result, ImResult.class);
                user.setImToken(imResult.getToken());
                MasterPreferencesUtils.getInstance(context).saveUserByPlatform(0, user);
                if (!EmptyUtils.isObjectEmpty(RongIM.getInstance()))
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(user.bindid), user.bindname, Uri.parse(EmptyUtils.isObjectEmpty(user.getPortrait()) ? "" : user.getPortrait())));
            });
        }

    }


    @Override
    public void initEvent() {
        gymsg_tz.setOnClickListener(this);
        gymsg_tx.setOnClickListener(this);
        gymsg_znx.setOnClickListener(this);
        gymsg_hd.setOnClickListener(this);

        findViewById(R.id.common_header_option_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gymsg_tz:
                toActivity(NoticeActivity.createIntent(getActivity()));
                break;
            case R.id.gymsg_znx:
                toActivity(InnerMailListActivity.createIntent(getActivity()));
                // The gymsg_tx row is registered for clicks but has no case here, so tapping it
                // does nothing.
                break;
            case R.id.common_header_option_tv:
                Intent intent = new Intent(getActivity(), ContactsListActivity.class);
                startActivity(intent);
                break;
            case R.id.gymsg_hd:
                toActivity(InteractionActivity.createIntent(context));
                break;
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Written from the worker thread and read by the handler after the message arrives.
            info = HttpClientRequest.getMsgNum(MasterApplication.getInstance().getCurrentUser().bindid);
            if (info != null) {
                myHandler.sendEmptyMessage(0);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };
}
