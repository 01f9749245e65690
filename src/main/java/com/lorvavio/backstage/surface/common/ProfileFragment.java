/*
 * Shows the signed-in user's profile page: the header is styled from the platform value in
 * preferences, each resume fetches the user's info by bindid to fill the name and portrait, and
 * the option rows open the profile, password and safety screens. onCreateView sets the layout and
 * then runs initView, initData and initEvent in that order, because the later two use the views
 * that initView looks up. Server results come back through onResponse, which parses a
 * SpecialEntity<ImUser> with Gson and updates the views on the UI thread. Logging out asks for
 * confirmation, leaves chat, saves the current user as not logged in and closes the host activity.
 */
package com.lorvavio.backstage.surface.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.activity.PasswordModifiedActivity;
import com.lorvavio.backstage.surface.business.activity.UserSafeInfoActivity;
import com.lorvavio.backstage.surface.chitchat.ChitchatContext;
import com.lorvavio.backstage.surface.chitchat.entity.ImUser;
import com.lorvavio.backstage.surface.uibase.AbstractFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.entity.SpecialEntity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.GlideRoundTransform;
import com.dravavik.common.utility.ToastTools;

import java.lang.reflect.Type;

/**
 * 个人中心
 */
public class ProfileFragment extends AbstractFragment implements View.OnClickListener, HttpManager.OnResponseListener {
    private static final String TAG = "ProfileFragment";
    /**
     * Portrait view, filled in onResponse either with the tx120 drawable or by Glide.
     */
    private ImageView imageView;
    /**
     * Shows the locally stored bindname, not a name from the server response.
     */
    private TextView textView;
    public static ProfileFragment createInstance() {
        return new ProfileFragment();
    }

    /**
     * Header whose background, and for platforms 2 and 5 also its height, initData sets.
     */
    private RelativeLayout commonHeaderLayout;
    /**
     * Spacer above the header; only platforms 2 and 5 resize it, to the status bar height.
     */
    private View statusBarView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        // The layout must be set first, or the lookups in initView have nothing to search.
        setContentView(R.layout.fragment_profile);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        imageView = (ImageView)findViewById(R.id.gymine_image);
        textView = (TextView)findViewById(R.id.gymine_name);
        commonHeaderLayout = (RelativeLayout) findViewById(R.id.common_header_root);
        statusBarView = findViewById(R.id.statusBarView);
    }

    @Override
    public void initData() {
        // 根据平台类型设置标题栏背景
        switch (MasterPreferencesUtils.getInstance(getActivity()).getPlatform()) {
            case 1:
                commonHeaderLayout.setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
            case 5:
                commonHeaderLayout.setBackgroundResource(R.drawable.gy_header2);
                // For platforms 2 and 5 the header height is dp2px(45) plus the status bar height,
                // e.g. 90px plus a 50px status bar gives 140px. The spacer takes that 50px, so the
                // 45dp bar sits below it. The new params are LinearLayout params, so the header's
                // parent must be a LinearLayout.
                int statusBarHeight = getStatusBarHeight();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonTools.dp2px(getActivity(), 45) + statusBarHeight);
                commonHeaderLayout.setLayoutParams(params);
                // The spacer's existing params are changed in place without requestLayout; this
                // works because initData runs inside onCreateView, before the first layout pass.
                statusBarView.getLayoutParams().height = statusBarHeight;
                break;
            case 3:
                commonHeaderLayout.setBackgroundResource(R.color.common_color_blue_sky);
                break;
            case 4:
                commonHeaderLayout.setBackgroundResource(R.color.common_color_purple_dark);
                break;
            // Any platform value other than 1 to 5 falls back to the green header.
            default:
                commonHeaderLayout.setBackgroundResource(R.color.common_color_green_dark);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, so the name and portrait are refreshed after returning
        // from the screens this fragment opens. The current user's bindid selects whose info is
        // loaded, and passing this makes onResponse receive the result.
        HttpRequest.getUserInfoById(MasterApplication.getInstance().getCurrentUser().bindid, 2049, this);
    }

    @Override
    public void initEvent() {
        //安全设置
        findViewById(R.id.option_safeinfo, this);
        //个人资料
        findViewById(R.id.option_userinfo, this);
        //修改密码
        findViewById(R.id.option_psd, this);
        //个人中心
        findViewById(R.id.gymine_layout, this);
        //退出登录
        findViewById(R.id.btn_exit, this);
    }

    @Override
    public void onClick(View v) {
        // gymine_layout and option_userinfo fall through to the same ProfileActivity launch;
        // clicks on any other id do nothing.
        switch (v.getId()) {
            //退出登录
            case R.id.btn_exit:
                exit();
                break;
            //个人中心
            case R.id.gymine_layout:
            //个人资料
            case R.id.option_userinfo:
                toActivity(ProfileActivity.createIntent(context));
                break;
            //修改密码
            case R.id.option_psd:
                toActivity(PasswordModifiedActivity.createIntent(context));
                break;
            //安全设置
            case R.id.option_safeinfo:
                toActivity(UserSafeInfoActivity.createIntent(context));
                break;
        }
    }

    @Override
    public void onResponse(int requestId, String content, Exception error) {
        // The dialog is dismissed before any early return, so no path leaves it showing.
        dismissProgressDialog();
        // Stops a late callback from touching views once the fragment is no longer alive.
        if (!isAlive())
            return;
        // Empty content shows a failure toast and skips parsing entirely.
        if (EmptyUtils.isObjectEmpty(content)) {
            ToastTools.showNormalToast(getContext(), "获取信息失败");
            return;
        }
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds ImUser as
        // the data object instead of a generic map.
        Type beanType = new TypeToken<SpecialEntity<ImUser>>(){}.getType();
        final SpecialEntity<ImUser> entity = new Gson().fromJson(content, beanType);
        // View changes are posted to the UI thread because the callback may run on another thread.
        getActivity().runOnUiThread(() -> {
            // Only error code 200 is handled as success; any other code shows the entity's reason
            // in a toast.
            if (entity.getErrorCode() == 200) {
                final ImUser user = entity.getData();
                textView.setText(MasterApplication.getInstance().getCurrentUser().bindname);
                // An empty portrait shows the default drawable directly. Otherwise Glide uses
                // tx120 as both the placeholder and the error image and applies
                // GlideRoundTransform with 4.0F.
                if (EmptyUtils.isObjectEmpty(user.user_portrait)) {
                    imageView.setImageResource(R.drawable.tx120);
                } else {
                    GlideRoundTransform trans = new GlideRoundTransform(context, 4.0F);
                    Glide.with(getContext())
                            .load(user.user_portrait)
                            .placeholder(R.drawable.tx120)
                            .error(R.drawable.tx120)
                            .transform(trans)
                            .into(imageView);
                }
            } else {
                ToastTools.showCenterToast(getContext(), entity.getReason());
            }
        });
    }

    /**
     * 退出登录
     */
    private void exit() {
        //弹出确认对话框
        final LocalUser user = MasterApplication.getInstance().getCurrentUser();
        // Only the positive button has an action; dismissing the dialog in any other way leaves
        // the user logged in.
        new CustomDialog(context)
                .setMessage("您确定退出登录吗？")
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    //退出聊天
                    ChitchatContext.getInstance().logoutIm(true);
                    // The user is kept but marked as not logged in, then saved under its platform,
                    // and the host activity is closed.
                    user.setLogged(false);
                    // setLogged(false) runs before the save, so the stored copy under the current
                    // platform carries the logged-out flag.
                    MasterPreferencesUtils.getInstance(context).saveUserByPlatform(MasterPreferencesUtils.getInstance(context).getPlatform(), user);
                    getActivity().finish();
                }).show();
    }
}
