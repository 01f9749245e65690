package com.lorvavio.backstage.surface.business.fragment;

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
import com.lorvavio.backstage.surface.business.activity.CommonListActivity;
import com.lorvavio.backstage.surface.business.activity.InnerMailListActivity;
import com.lorvavio.backstage.surface.chitchat.ContactsListActivity;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.chitchat.entity.ImResult;
import com.lorvavio.backstage.surface.common.InteractionActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.google.gson.Gson;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 主界面 --   消息
 */
public class MessageFragment extends AbstractFragment implements View.OnClickListener {

    private LinearLayout gymsg_tz; // 通知信息
    private LinearLayout gymsg_tx; // 通讯信息
    private LinearLayout gymsg_znx; // 站内信
    private LinearLayout gymsg_hd; // 互动信息
    public TextView unread2; // 未读数量
    public TextView unread3; // 未读数量

    private View statusBarView;
    private RelativeLayout relativeLayout;

    private static final String TAG = "MessageFragment";

    public MessageFragment() {
        super();
    }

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

    @Override
    public void initView() {
        gymsg_tz = (LinearLayout) view.findViewById(R.id.gymsg_tz);
        gymsg_tx = (LinearLayout) view.findViewById(R.id.gymsg_ts);
        gymsg_znx = (LinearLayout) view.findViewById(R.id.gymsg_znx);
        gymsg_hd = (LinearLayout) view.findViewById(R.id.gymsg_hd);
        unread2 = (TextView) view.findViewById(R.id.tab_mes2);
        unread3 = (TextView) view.findViewById(R.id.tab_mes3);

        relativeLayout = (RelativeLayout) findViewById(R.id.common_header_root);
        statusBarView = findViewById(R.id.statusBarView);

        relativeLayout.setBackgroundResource(R.drawable.gy_header2);

        int statusBarHeight = getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                CommonTools.dp2px(getActivity(), 45) + statusBarHeight);
        relativeLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams vp = statusBarView.getLayoutParams();
        vp.height = statusBarHeight;
    }

    /**
     * 初始化数据源
     */
    @Override
    public void initData() {
        ConversationListFragment fragment = (ConversationListFragment) ConversationListFragment.instantiate(getActivity(), ConversationListFragment.class.getName());

        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        fragment.setUri(uri);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.conversationlist, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 网络访问未读消息条数
        ThreadManager.getThreadPollProxy().execute(() -> {
            info = HttpClientRequest.getMsgNum(MasterApplication.getInstance().getCurrentUser().bindid);
            if (info != null) {
                myHandler.sendEmptyMessage(0);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        });

        LocalUser localUser = MasterPreferencesUtils.getInstance(context).getUserByPlatform(2);
        if (!TextUtils.isEmpty(localUser.getImToken())) {
            RongIM.connect(localUser.getImToken(), 5, new RongIMClient.ConnectCallback() {

                @Override
                public void onSuccess(String rongIMToken) {
                    localUser.setLoginId(rongIMToken);
                    MasterPreferencesUtils.getInstance(context).saveUserByPlatform(
                            2, localUser);
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(
                            String.valueOf(localUser.bindid),
                            localUser.shopname,
                            Uri.parse(EmptyUtils.isObjectEmpty(localUser.getPortrait()) ? ""
                                    : localUser.getPortrait())));
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode e) {

                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                }
            });
        } else {
            HttpRequest.imLogin(localUser.bindid, localUser.shopname, localUser.getPortrait(), 258, (code, response, error) -> {
                if (EmptyUtils.isObjectEmpty(response))
                    return;
                if (response.contains("}{")) {
                    response = response.replace("}{", ",");
                }
                ImResult result = new Gson().fromJson(response, ImResult.class);
                localUser.setImToken(result.getToken());
                MasterPreferencesUtils.getInstance(context).saveUserByPlatform(2, localUser);

                RongIM.getInstance().setCurrentUserInfo(new UserInfo(
                        String.valueOf(localUser.bindid),
                        localUser.bindname,
                        Uri.parse(EmptyUtils.isObjectEmpty(localUser.getPortrait()) ? ""
                                : localUser.getPortrait())));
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

    private ImError info;

    /**
     * 显示未读消息条数
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 为零
                    if (info.getReason().equals("0")) {
                        unread2.setVisibility(View.GONE);
                    } else {
                        unread2.setVisibility(View.VISIBLE);
                        unread2.setText(info.getReason());
                    }
                    break;
                case 404: // 异常
                    unread2.setVisibility(View.GONE);
                    break;
            }
        }

        ;
    };

    /**
     * Click事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gymsg_tz: // 通知信息
                toActivity(CommonListActivity.createIntent(getActivity(), "网站通知"));
                break;
            case R.id.gymsg_znx: // 站内信
                toActivity(InnerMailListActivity.createIntent(getActivity()));
                break;
            case R.id.gymsg_hd: // 互动
                toActivity(InteractionActivity.createIntent(context));
                break;
            case R.id.common_header_option_tv:
                startActivity(new Intent(getActivity(), ContactsListActivity.class));
                break;
            default:
                break;
        }
    }
}
