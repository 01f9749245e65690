package com.lorvavio.backstage.surface.clubhouse.fragment;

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

public class MessageFragment extends AbstractFragment implements View.OnClickListener {
    private static final String TAG = MessageFragment.class.getSimpleName();
    private LinearLayout gymsg_tz, gymsg_tx, gymsg_znx, gymsg_hd;
    public TextView unread2;
    private ImError info;
    private RelativeLayout mRelativeLayout;

    /**
     * @return 创建本类的实例
     */
    public static MessageFragment createInstance() {
        return new MessageFragment();
    }


    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (info.getReason().equals("0")) {
                        unread2.setVisibility(View.GONE);
                    } else {
                        unread2.setVisibility(View.VISIBLE);
                        unread2.setText(info.getReason());
                    }
                    break;
                case 404:
                    unread2.setVisibility(View.GONE);
                    break;
            }
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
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
        mRelativeLayout = (RelativeLayout) findViewById(R.id.common_header_root);
    }

    @Override
    public void initData() {
        //设置消息头背景色
        mRelativeLayout.setBackgroundColor(getResources().getColor(R.color.topbar_jlbbg));
        ConversationListFragment listFragment = (ConversationListFragment) ConversationListFragment.instantiate(getActivity(),ConversationListFragment.class.getName());
        //参数为 false 表示该类会话不聚合显示
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //私聊会话
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组会话
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组会话
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共账号会话
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统会话
                .build();
        listFragment.setUri(uri);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.conversationlist, listFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        new Thread(runnable).start();
        LocalUser localUser=MasterPreferencesUtils.getInstance(context).getUserByPlatform(4);
        if(!TextUtils.isEmpty(localUser.getImToken())){
            RongIM.connect(localUser.getImToken(), 5, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    localUser.setLoginId(s);
                    MasterPreferencesUtils.getInstance(context).saveUserByPlatform(4,localUser);
                    if (!EmptyUtils.isObjectEmpty(RongIM.getInstance())) {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(localUser.bindid), localUser.shopname, Uri.parse(EmptyUtils.isObjectEmpty(localUser.getPortrait()) ? "" : localUser.getPortrait())));
                    }
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {

                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                }
            });
        }else {
            HttpRequest.imLogin(localUser.bindid, localUser.shopname, localUser.getPortrait(), 258, (code, obj, errmsg) -> {
                if (EmptyUtils.isObjectEmpty(obj)) {
                    return;
                }
                if (obj.contains("}{")) {
                    obj = obj.replace("}{", ",");
                }
                ImResult imResult = new Gson().fromJson(obj, ImResult.class);
                localUser.setImToken(imResult.getToken());
                MasterPreferencesUtils.getInstance(context).saveUserByPlatform(4,localUser);
                if (!EmptyUtils.isObjectEmpty(RongIM.getInstance())) {
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(localUser.bindid), localUser.bindname, Uri.parse(EmptyUtils.isObjectEmpty(localUser.getPortrait()) ? "" : localUser.getPortrait())));
                }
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
            case R.id.gymsg_ts:
                break;
            case R.id.gymsg_tz:
                toActivity(NoticeActivity.createIntent(getActivity()));
                break;
            case R.id.gymsg_znx:
                toActivity(InnerMailListActivity.createIntent(getActivity()));
                break;
            case R.id.gymsg_hd:
                toActivity(InteractionActivity.createIntent(context));
                break;
            case R.id.common_header_option_tv:
                startActivity(new Intent(getActivity(),ContactsListActivity.class));
                break;
        }
    }

}
