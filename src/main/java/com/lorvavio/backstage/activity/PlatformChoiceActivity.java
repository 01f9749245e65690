/*
 * Lists the back-office platforms a user can enter and starts the login screen for the chosen one.
 * onCreate stores itself in the static instanse so LoginActivity can close it after a successful
 * login, styles the status bar, and then runs initView, initData and initEvent. initData builds
 * the platform list on a worker thread and posts it back to the UI thread, where setList creates
 * the adapter once and refreshes it on later calls. Rows 0 and 1 open LoginActivity with the row
 * position as flag; the about and home items open AboutActivity and a browser.
 */
package com.lorvavio.backstage.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.adapter.PlatformChoiceAdapter;
import com.lorvavio.backstage.model.Platform;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.SystemBarTintManager;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PlatformChoiceActivity extends BaseActivity implements
        View.OnClickListener {

 	
	public static Intent createIntent(Context context){
		return new Intent(context, PlatformChoiceActivity.class);
	}
	
	
    private static final String TAG = "PlatformChoiceActivity";
    /**
     * Holds the most recently created instance; LoginActivity checks it for null before finishing
     * it.
     */
    public static PlatformChoiceActivity instanse = null;
    private ListView pc_lv;
    private PlatformChoiceAdapter adapter;
    private List<Platform> list;

    @Override
    public Activity getActivity() {
    	return this;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instanse = this;// 登录成功后用于关闭这个页面

        setContentView(R.layout.activity_platformchoice);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);// enable status bar tint
        tintManager.setStatusBarTintResource(R.color.topbar_bg_blue);// set a
        // custom tint
        // color
        initView();
        initData();
        initEvent();

    }



	@Override
    public void initView() {
        pc_lv = (ListView) findViewById(R.id.pc_lv);
    }

    @Override
    public void initData() {

        // The list is built on a worker, but the ListView may only be touched on the UI thread, so
        // the result is handed over through runUiThread.
        runThread(TAG + "initData", new Runnable() {
            @Override
            public void run() {
                list = getList();
                //刷新UI

                runUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setList(list);
                    }
                });
            }
        });

    }

    @Override
    public void initEvent() {
        findViewById(R.id.pc_about, this);
        findViewById(R.id.pc_home, this);

        pc_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row position doubles as the login flag, so the order in getList must match
                // GONGPENG (0) and ZHANtING (1); clicking row 1 logs in to the showroom back end.
                Platform p = (Platform) parent.getItemAtPosition(position);
                if (p != null) {
                    // Any other id only shows a toast, so adding a third platform to getList makes
                    // a row that cannot be opened until it is handled here.
                    if (p.id == 0 || p.id == 1) {// 只有公棚和展厅已开始开发
                        toActivity(LoginActivity.createIntent(context, position));
                    } else {
                        showShortToast("开发中，敬请期待。");
                    }
                }
            }
        });
    }

    /**
     * titles, intros and imgs are parallel arrays indexed together, and each platform gets its
     * index i as first constructor argument; intros and imgs must be at least as long as titles or
     * the loop throws.
     */
    private List<Platform> getList() {
        List<Platform> list = new ArrayList<>();
        String[] titles = new String[]{"各地公棚管理", "铭鸽展厅管理"};
        String[] intros = new String[]{"赛鸽公棚的信息管理平台", "实力鸽舍的铭鸽展销平台"};
        int[] imgs = new int[]{R.drawable.icon_gp, R.drawable.icon_zt};
        for (int i = 0; i < titles.length; i++) {
            Platform platform = new Platform(i, titles[i],
                    intros[i], imgs[i]);
            list.add(platform);
        }
        return list;
    }

    private void setList(List<Platform> list) {
        // The adapter is created only on the first call; later calls just pass the new list to
        // refresh.
        if (adapter == null) {
            adapter = new PlatformChoiceAdapter(context, list);
            pc_lv.setAdapter(adapter);
        }

        adapter.refresh(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pc_about:
                toActivity(AboutActivity.createIntent(context));
                break;
            case R.id.pc_home:
                // Opens the home page in whatever app handles ACTION_VIEW for that address,
                // leaving this screen in place underneath.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.backstage.example"));
                startActivity(intent);
                break;
        }
    }
}
