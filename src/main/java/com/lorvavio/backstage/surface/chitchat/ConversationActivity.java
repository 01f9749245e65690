/*
 * Hosts a RongIM private chat with one target and can send that target a product card. onCreate
 * reads the target id, title and optional product fields from the launching intent's data Uri. It
 * themes the title bar by platform and wires a send button that posts a CustomizeMessage. Each
 * onResume loads the stored LocalUser for the current platform and passes it to imLogin. imLogin
 * either connects with a saved IM token or requests a new token from the server, saves the user
 * back under that platform, and gives RongIM the user's id, name and portrait.
 */
package com.lorvavio.backstage.surface.chitchat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.chitchat.entity.ImResult;
import com.lorvavio.backstage.surface.chitchat.message.CustomizeMessage;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar2;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ToastTools;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity extends AbstractActivity{

    private static final String TAG = "ConversationActivity";
    protected EaseTitleBar2 titleBar;
    private EditText rc_edit_text;
    /**
     * Stays the empty string when the intent carries no data Uri.
     */
    private String mTargetId = "";
    /**
     * Stays the empty string when there is no Uri; when the Uri lacks this parameter,
     * getQueryParameter returns null and the product card stays hidden.
     */
    private String zxw_product = "";
    private LinearLayout chat_links_layout;
    private ImageView chat_links_image;
    private TextView chat_links_name;
    private TextView chat_links_price;
    private TextView chat_links_send;

    /**
     * An empty or missing title is shown as "未知" below.
     */
    private String titleText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        titleBar = findViewById(R.id.title_bar);
        rc_edit_text = findViewById(R.id.rc_edit_text);

        chat_links_layout = findViewById(R.id.chat_links_layout);
        chat_links_image = findViewById(R.id.chat_links_image);
        chat_links_name = findViewById(R.id.chat_links_name);
        chat_links_price = findViewById(R.id.chat_links_price);
        chat_links_send = findViewById(R.id.chat_links_send);

        // Theming depends only on the platform, so it can run before the Uri is read.
        setTitleBar();
        Uri uri = getIntent().getData();
        if (!EmptyUtils.isObjectEmpty(uri)) {
            mTargetId = uri.getQueryParameter("targetId");
            titleText = uri.getQueryParameter("title");
            zxw_product = uri.getQueryParameter("zxw_product");
        }

        // The profile button on the right is hidden only for target id "817967"; it shows for
        // every other target.
        if (!mTargetId.equals("817967")) {
            titleBar.setRightLayoutVisibility(View.VISIBLE);
        } else {
            titleBar.setRightLayoutVisibility(View.GONE);
        }


        titleBar.setTitle(EmptyUtils.isObjectEmpty(titleText) ? "未知" : titleText);
        if (zxw_product != null) {
            chat_links_layout.setVisibility(View.VISIBLE);
            // The image URL comes from the Uri's links_image parameter, and white_slight fills the
            // view while loading and on failure.
            Glide.with(this)
                    .load(getIntent().getData().getQueryParameter("links_image"))
                    .placeholder(R.color.white_slight)
                    .error(R.color.white_slight)
                    .into(chat_links_image);
            chat_links_name.setText(zxw_product);
            // The price is shown with a ¥ prefix, so "19.9" appears as "¥19.9"; if the price is
            // missing or empty, the view keeps its layout text.
            String links_price = getIntent().getData().getQueryParameter("links_price");
            if (!EmptyUtils.isObjectEmpty(links_price)) {
                chat_links_price.setText("¥" + links_price);
            }
        }

        titleBar.setLeftLayoutClickListener(v -> finish());

        // Opens UserProfileActivity with the target id as "username", but only when an id was
        // supplied.
        titleBar.setRightLayoutClickListener(v -> {
            if (!EmptyUtils.isObjectEmpty(mTargetId)) {
                Intent intent = new Intent(ConversationActivity.this, UserProfileActivity.class);
                intent.putExtra("username", mTargetId);
                startActivity(intent);
            }
        });

        // The card is hidden first, so it cannot be tapped again on this screen after one send.
        chat_links_send.setOnClickListener(v -> {
            chat_links_layout.setVisibility(View.GONE);
            // The message carries the product name and the tp, id and links_image parameters, read
            // again from the intent Uri at send time.
            CustomizeMessage msg = new CustomizeMessage();
            msg.setContent(zxw_product);
            msg.setTp(getIntent().getData().getQueryParameter("tp"));
            msg.setId(getIntent().getData().getQueryParameter("id"));
            msg.setImg_url(getIntent().getData().getQueryParameter("links_image"));
            // The message is addressed as a PRIVATE conversation with mTargetId.
            Message myMessage = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, msg);
            // All three callbacks are empty, so a send failure is never shown to the user.
            RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        });


    }

    /**
     * Platform 2 gets a white bar with dark icons and a dark title. Platforms 1, 3 and 4 get their
     * own colored bar with a white title, and any other value gets green_dark with a white title.
     * context here is inherited from AbstractActivity.
     */
    private void setTitleBar() {
        int pLatform = MasterPreferencesUtils.getInstance(context).getPlatform();
        if (pLatform == 2) {
            findViewById(R.id.title_bar).setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
            ((EaseTitleBar2) findViewById(R.id.title_bar)).setRightImageResource(R.drawable.chatperson);
            ((EaseTitleBar2) findViewById(R.id.title_bar)).setLeftImageResource(R.mipmap.icon_back_black);
            ((EaseTitleBar2) findViewById(R.id.title_bar)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));

        } else if (pLatform == 1) {
            findViewById(R.id.title_bar).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
            ((EaseTitleBar2) findViewById(R.id.title_bar)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        } else if (pLatform == 3) {
            findViewById(R.id.title_bar).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
            ((EaseTitleBar2) findViewById(R.id.title_bar)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        } else if (pLatform == 4) {
            findViewById(R.id.title_bar).setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
            ((EaseTitleBar2) findViewById(R.id.title_bar)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        } else {
            findViewById(R.id.title_bar).setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
            ((EaseTitleBar2) findViewById(R.id.title_bar)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the IM login is attempted each time the screen comes back to
        // the front.
        int platform = MasterPreferencesUtils.getInstance(this).getPlatform();
        LocalUser localUser = MasterPreferencesUtils.getInstance(this).getUserByPlatform(platform);
        imLogin(localUser);

        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * Starts one of two asynchronous branches, then immediately refreshes RongIM's cache with
     * bindid, shopname and portrait, before either branch's callback has run.
     */
    private void imLogin(LocalUser user) {
        Log.e("imLogin", user.getPortrait() + "--" + user.bindid + "--" + user.shopname + "--" + user.portrait+"--"+user.photo);

        // Read once and captured by the callbacks, so the user is saved back under the same
        // platform it was loaded from.
        int platform = MasterPreferencesUtils.getInstance(getApplicationContext()).getPlatform();
        if (!TextUtils.isEmpty(user.getImToken())){
            // A token saved earlier is reused rather than requesting a new one from the server.
            RongIM.connect(user.getImToken(), 5, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    //连接融云成功
                    user.setLoginId(s);
                    // Stores the id returned by the connection on the user and persists the
                    // updated user.
                    MasterPreferencesUtils.getInstance(getApplicationContext()).saveUserByPlatform(platform, user);

                    if (!EmptyUtils.isObjectEmpty(RongIM.getInstance())) {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(user.bindid), user.shopname, Uri.parse(EmptyUtils.isObjectEmpty(user.getPortrait()) ? "" : user.getPortrait())));
                    }
                }

                // Connection errors are ignored, and the saved token is left unchanged.
                @Override
                public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                }
            });
        }else{
            // With no saved token, the server is asked for one using bindid, shopname, portrait
            // and the value 258.
            HttpRequest.imLogin(user.bindid, user.shopname, user.getPortrait(), 258, (code, response, entity) -> {
                if (EmptyUtils.isObjectEmpty(response)) {
                    return;
                }
                // Every "}{" sequence is deleted from the response before Gson parses it.
                if (response.contains("}{")) {
                    response = response.replace("}{", "");
                }
                // On a parse failure the error goes to CrashReport and a toast is shown. The user
                // is still saved below, and while the token stays empty the next onResume takes
                // this branch again.
                try {
                    user.setImToken(new Gson().fromJson(response, ImResult.class).getToken());
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    ToastTools.showNormalToast(context, "im登录失败");
                }

                MasterPreferencesUtils.getInstance(getApplicationContext()).saveUserByPlatform(platform, user);

                if (!EmptyUtils.isObjectEmpty(RongIM.getInstance())) {
                    // This branch publishes bindname as the display name, whereas the connect
                    // branch and the cache refresh use shopname.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(user.bindid), user.bindname, Uri.parse(EmptyUtils.isObjectEmpty(user.getPortrait()) ? "" : user.getPortrait())));
                }
            });
        }


        //将用户对应的名称和头像地址刷新到缓存
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(user.bindid) , user.shopname ,
                Uri.parse(StringUtils.getTrimedString(user.getPortrait()))));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call above for screen timing.
        MobclickAgent.onPause(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }
}
