/*
 * Process-wide setup and the current-user store. onCreate records the instance for the static
 * accessors, starts the services that need no consent, and only pre-initializes UMConfigure. The
 * remaining SDKs start in initData, either at once when the privacy preference is already set or
 * later when the consent flow calls it. The current user is read and written through
 * MasterPreferencesUtils under the platform it reports, so switching platform switches which saved
 * user these methods see. A static list holds the video compression tasks shared across the app.
 */
package com.lorvavio.backstage.surface.common;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.amap.api.services.core.ServiceSettings;
import com.hjq.toast.ToastUtils;
import io.rong.imkit.RongIM;
import com.lorvavio.backstage.surface.chitchat.message.AuctionOrderMessage;
import com.lorvavio.backstage.surface.chitchat.message.CustomOrderMessage;
import com.lorvavio.backstage.surface.chitchat.message.CustomizeMessage;
import com.lorvavio.backstage.surface.chitchat.message.provider.AuctionOrderItemProvider;
import com.lorvavio.backstage.surface.chitchat.message.provider.CustomOrderItemProvider;
import com.lorvavio.backstage.surface.chitchat.message.provider.CustomizeMessageItemProvider;
import android.app.Application;
import android.content.Context;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.rxhttp.DynamicConnectTimeout;
import com.lorvavio.backstage.services.CompressTask;
import com.lorvavio.backstage.utility.DataKeeper;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * 应用入口: 当前用户, 隐私同意后才启动的第三方服务, 视频压缩队列.
 * The current user is the user saved for the current platform (MasterPreferencesUtils).
 */
public class MasterApplication extends Application {

    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_CHANNEL = "backstage";
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String RONG_APP_KEY = "YOUR_RONG_APP_KEY";

    /**
     * Set first thing in onCreate; before that, getInstance returns null and getAppContext throws.
     */
    private static MasterApplication instance;

    /**
     * 视频压缩任务队列 (services/CompressService)
     */
    private static final List<CompressTask> mTasks = new ArrayList<>();

    public static MasterApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Returns the shared list itself, so callers add and remove tasks on the one queue directly.
     */
    public static List<CompressTask> getmTasks() {
        return mTasks;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DataKeeper.init(this);
        ToastUtils.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Every RxHttp request goes through this single client with the DynamicConnectTimeout
        // interceptor.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(new DynamicConnectTimeout()).build());
        // Only preInit runs before consent; the full UMConfigure.init waits for initData.
        UMConfigure.preInit(this, UMENG_APP_KEY, UMENG_CHANNEL);
        if (MasterPreferencesUtils.getInstance(this).getPrivate()) {
            initData();
        }
    }

    /**
     * 用户同意隐私政策后初始化第三方服务
     */
    public void initData() {
        // ServiceSettings is told that the privacy notice was shown and agreed before the other
        // SDKs start.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        UMConfigure.init(this, UMENG_APP_KEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        CrashReport.initCrashReport(this, BUGLY_APP_ID, false);
        // Custom message types and their item providers are registered only after RongIM.init,
        // each type paired with its provider below.
        RongIM.init(this, RONG_APP_KEY);
        RongIM.registerMessageType(CustomizeMessage.class);
        RongIM.registerMessageType(CustomOrderMessage.class);
        RongIM.registerMessageType(AuctionOrderMessage.class);
        RongIM.registerMessageTemplate(new CustomizeMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomOrderItemProvider());
        RongIM.registerMessageTemplate(new AuctionOrderItemProvider());
    }

    public LocalUser getCurrentUser() {
        MasterPreferencesUtils preferences = MasterPreferencesUtils.getInstance(this);
        // Reads the platform first, then the user saved under it.
        return preferences.getUserByPlatform(preferences.getPlatform());
    }

    public long getCurrentUserId() {
        // Dereferences the user without a check, so a user must be saved for the current platform.
        return getCurrentUser().id;
    }

    public void saveCurrentUser(LocalUser user) {
        MasterPreferencesUtils preferences = MasterPreferencesUtils.getInstance(this);
        preferences.saveUserByPlatform(preferences.getPlatform(), user);
    }

    /**
     * 退出登录: 当前平台的用户不再是登录状态 (用户名保留用于登录页)
     */
    public void logout() {
        // A read-modify-write of the stored user: only the logged flag changes before the same
        // object is saved under the same platform.
        LocalUser user = getCurrentUser();
        user.setLogged(false);
        saveCurrentUser(user);
    }
}
