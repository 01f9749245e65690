/*
 * Shows the list of platforms a user can switch between and sends a tap either to that platform's
 * navigation screen or to login. On creation it tints the status bar, fills the list from resource
 * arrays and icons, and sets up the buttons. Until the user has accepted the privacy dialog it
 * shows that dialog: accepting initialises the application, stores the choice and registers with
 * EventBus, while declining turns off JCollectionAuth and closes the screen. Once registered, a
 * finishActivity event closes the screen, and onDestroy unregisters based on the same stored flag.
 */
package com.lorvavio.backstage.surface.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.constant.Constans;
import com.lorvavio.backstage.entity.Platform;
import com.lorvavio.backstage.profile.surface.LoginActivity;
import com.lorvavio.backstage.surface.association.activity.AssociationNavigationActivity;
import com.lorvavio.backstage.surface.bdgd.BdgdNavigationActivity;
import com.lorvavio.backstage.surface.business.activity.BusinessNavigationActivity;
import com.lorvavio.backstage.surface.clubhouse.activity.ClubhouseNavigationActivity;
import com.lorvavio.backstage.surface.common.adapter.PlatformAdapter;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;
import com.lorvavio.backstage.utility.DialogUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.entity.EventMessage;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.widget.SystemBarTintManager;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlatformActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String EXTRA_INTENT_NEED_FINISH = "needFinish";

    /**
     * Set to the most recently created instance in onCreate.
     */
    @SuppressLint("StaticFieldLeak")
    public static PlatformActivity instance;
    private ListView listView;
    private PlatformAdapter platformAdapter;

    public static Intent createIntent(Context context, boolean needFinish) {
        return new Intent(context, PlatformActivity.class).putExtra(EXTRA_INTENT_NEED_FINISH, needFinish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_platformchoice);
        // The translucent status bar lets SystemBarTintManager draw its tint colour behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明通知栏
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.topbar_bg_blue);

        // initData and initEvent both use the listView that initView binds, so this order is
        // required.
        initView();
        initData();
        initEvent();
    }

    public void initView() {
        listView = (ListView) findViewById(R.id.pc_lv);
    }

    public void initData() {
        setPlatformList(getPlatformList());
    }

    public void initEvent() {
        findViewById(R.id.pc_about).setOnClickListener(this);
        findViewById(R.id.pc_home).setOnClickListener(this);
        TextView personal = findViewById(R.id.goto_personal);
        listView.setOnItemClickListener(this);
        // The personal entry is visible only when getGoogleVersion returns false.
        if (!Constans.getGoogleVersion(this)) {
            personal.setVisibility(View.VISIBLE);
        } else {
            personal.setVisibility(View.GONE);
        }
        if (!MasterPreferencesUtils.getInstance(this).getPrivate()) {
            // Registration happens only inside the accept branch, so no events arrive while the
            // dialog is open; the decline branch turns off collection and finishes without
            // registering.
            DialogUtils.showPrvate(this, v -> {
                if (v.getId() == R.id.btn_positive) {
                    MasterApplication.getInstance().initData();
                    MasterPreferencesUtils.getInstance(this).setPrivate(true);
                    EventBus.getDefault().register(this);
                } else if (v.getId() == R.id.notkonwit) {
                    JCollectionAuth.setAuth(this, false);
                    this.finish();
                }
            });
        } else {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 获取平台信息列表
     */
    private List<Platform> getPlatformList() {
        // Names, intros and icons are matched by index, and the index becomes the platform id. The
        // loop runs over names, so intros must have at least as many entries and resids holds six
        // icons.
        List<Platform> platforms = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.platform_names);
        String[] intros = getResources().getStringArray(R.array.platform_intros);
        int[] resids = {R.drawable.icon_gp, R.drawable.icon_zt, R.drawable.icon_gy, R.drawable.icon_xh,
                R.drawable.icon_jlb, R.drawable.icon_bdgd};
        for (int i = 0, length = names.length; i < length; i++) {
            platforms.add(new Platform(i, names[i], intros[i], resids[i]));
        }
        return platforms;
    }

    /**
     * 设置平台列表数据
     */
    private void setPlatformList(List<Platform> data) {
        // The adapter is created and attached only once; later calls reuse it and only refresh its
        // data.
        if (platformAdapter == null) {
            platformAdapter = new PlatformAdapter(this, data);
            listView.setAdapter(platformAdapter);
        }
        platformAdapter.refresh(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEvent(EventMessage message) {
        // Only the finishActivity id closes the screen; ThreadMode.MAIN delivers the event on the
        // main thread, so finish() runs there.
        if (message.getId().equals("finishActivity")) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pc_about:
                startActivity(AboutActivity.createIntent(this));
                break;
            case R.id.pc_home:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.backstage-portal.example")));
                break;
            case R.id.goto_personal:
                try {
                    Intent intent;
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, which leads to the store-page branch below; when it is installed,
                    // its launch intent is used.
                    PackageInfo pInfo = getPackageManager().getPackageInfo("com.jl.sh1", 0);
                    if (pInfo.packageName.equals("com.jl.sh1")) {
                        intent = getPackageManager().getLaunchIntentForPackage("com.jl.sh1");
                    } else {
                        Uri uri = Uri.parse("market://details?id=" + "com.jl.sh1");
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                    }
                    // NEW_TASK with RESET_TASK_IF_NEEDED starts the target in its own task, apart
                    // from this screen's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastTools.showNormalToast(this, "您的手机没有安装相关应用市场");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    // The package is not installed: its store page is opened, with a toast if no
                    // store app can handle the link.
                    Uri uri = Uri.parse("market://details?id=" + "com.jl.sh1");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e2) {
                        ToastTools.showNormalToast(this, "您的手机没有安装相关应用市场");
                    }
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored as the current platform before the login check, so the navigation
        // screen or LoginActivity sees the new value; for example, tapping row 3 stores 3 and
        // opens AssociationNavigationActivity when that platform's user is logged in.
        MasterPreferencesUtils.getInstance(this).setPlatform(position);
        if (MasterPreferencesUtils.getInstance(this).getUserByPlatform(position).isLogged()) {
            // The RongIM session is logged out before the chosen navigation screen opens; a
            // position outside 0 to 5 falls back to the shelter screen.
            RongIM.getInstance().logout();
            switch (position) {
                case 1:
                    startActivity(ExhibitionNavigationActivity.createIntent(this));
                    break;
                case 5:
                    startActivity(BdgdNavigationActivity.createIntent(this));
                    break;
                case 4:
                    startActivity(ClubhouseNavigationActivity.createIntent(this));
                    break;
                case 3:
                    startActivity(AssociationNavigationActivity.createIntent(this));
                    break;
                case 2:
                    startActivity(BusinessNavigationActivity.createIntent(this));
                    break;
                case 0:
                    startActivity(ShelterNavigationActivity.createIntent(this));
                    break;
                default:
                    startActivity(ShelterNavigationActivity.createIntent(this));
                    break;
            }
            // Only the logged-in path finishes this screen; the login path leaves it on the back
            // stack.
            finish();
        } else {
            startActivity(LoginActivity.createIntent(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when the privacy flag is set, the same condition under which initEvent,
        // or acceptance of the dialog, registered this screen.
        if (MasterPreferencesUtils.getInstance(this).getPrivate()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
