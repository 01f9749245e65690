/*
 * Shows a paged list of users related to one user (fans, followed users or friends, chosen by the
 * intent's "flag" extra) and opens a user's page when one is tapped. onCreate styles the header
 * and reads the extras to pick the title, the adapter mode and the request "act". It then starts
 * the first load. loadData fetches one page on a worker thread and posts it to myHandler, which
 * runs on the main thread and either replaces the list (refresh) or appends to it (next page). The
 * page counter cpage and the params list are shared between those worker threads and the handler.
 * The first item's pgsize and rscount drive both the list footer and the load-more cutoff.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.adapter.CircleUsersAdapter;
import com.lorvavio.backstage.surface.business.model.Circle_UserInfo;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.custom.AutoListView;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 圈子粉丝列表
 */
public class CircleFansActivity extends Activity implements View.OnClickListener,
        AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {

    /**
     * Backing list handed to the adapter; it is changed in place with clear and addAll, never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private ArrayList<Circle_UserInfo> circle_news = new ArrayList<>();
    private CircleUsersAdapter adapter;
    private AutoListView listView;
    /**
     * Reused for every load: cleared and refilled with act, cpage and us_id on the worker thread
     * before each request.
     */
    private List<NameValuePair> params = new ArrayList<>();
    /**
     * 1-based number of the last requested page; set to 1 on refresh, raised before a next-page
     * request and lowered again if that request returns null.
     */
    private int cpage = 1;
    /**
     * Request type sent as "act": 2 for fans (flag 0), 1 for followed users (flag 1), 3 for
     * friends (flag 2).
     */
    private int act;
    private String us_id;
    private ImageView title_image;
    private TextView title_middle;

    public RelativeLayout loading_screen;
    public ImageView imageView;
    public AnimationDrawable loadingDrawable;

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every result, including a null one, closes the first-load overlay.
            hideLoadingView();
            // Unchecked cast of whatever getFans returned.
            List<Circle_UserInfo> data = (List<Circle_UserInfo>) msg.obj;
            switch (msg.what) {
                case 0:
                    listView.onRefreshComplete();
                    // Refresh replaces the whole list; with null data the list is left empty.
                    circle_news.clear();
                    if (data != null) {
                        circle_news.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                    break;

                case 1:
                    listView.onLoadComplete();
                    if (data != null) {
                        circle_news.addAll(data);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Stepping cpage back makes the following onLoad ask for the same page
                        // again.
                        cpage--;
                    }
                    break;
            }

            // Null data reports zero page size, count and total to the list view.
            if (data == null) {
                listView.setResultSize2(0, 0, 0);
            } else {
                int total = 0;
                if (circle_news.size() == 0) {
                    total = 0;
                } else {
                    // Total and page size are strings read from the first item only and must parse
                    // as integers. Example: pgsize "20", rscount "45" and 40 loaded items give
                    // setResultSize2(20, 40, 45).
                    total = Integer.parseInt(circle_news.get(0).rscount);
                }
                // If data is non-null but empty and the list is empty, the page size reported
                // here is 0, as it is when data is null.
                listView.setResultSize2(circle_news.size() == 0 ? 0 : Integer.parseInt(circle_news.get(0).pgsize), circle_news.size(), total);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(getClass().getSimpleName());
        setContentView(R.layout.activity_circle_myfans);

        // initview must run before initData, which writes to title_middle and listView.
        // showLoadingView runs after the first load has started, but myHandler's result is only
        // handled once onCreate returns, so the overlay is shown before it can be hidden.
        initview();
        initData();
        initListener();

        showLoadingView();
    }

    private void initview() {

        title_image = (ImageView) findViewById(R.id.common_header_back_iv);
        title_middle = (TextView) findViewById(R.id.common_header_title_tv);
        listView = (AutoListView) findViewById(R.id.mListView);

        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        // Header and status-bar colours follow the stored platform value; 2 is the only light
        // variant, with dark title text, a black back icon and a light status-bar mode, and any
        // value other than 1 to 4 gets the green default.
        switch (MasterPreferencesUtils.getInstance(this).getPlatform()) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_blue_dark));
                mTintManager.setStatusBarTintResource(R.color.common_color_blue_dark);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_white));
                mTintManager.setStatusBarTintResource(R.color.common_color_white);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_black);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_blue_sky));
                mTintManager.setStatusBarTintResource(R.color.common_color_blue_sky);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_purple_dark));
                mTintManager.setStatusBarTintResource(R.color.common_color_purple_dark);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_green_dark));
                mTintManager.setStatusBarTintResource(R.color.common_color_green_dark);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                break;
        }

    }

    private void initData() {
        // Requires the intent extras to carry a non-null "us_id" and a "flag".
        us_id = getIntent().getExtras().getString("us_id");
        // Current user's id as a string; equality with us_id decides whether this is the user's
        // own list.
        String thisId = MasterApplication.getInstance().getCurrentUser().bindid + "";
        // Only flags 0, 1 and 2 assign adapter and act. The user's own lists use adapter mode 1
        // for fans and 0 for follows and friends, and another user's list uses mode 2.
        switch (getIntent().getExtras().getInt("flag")) {
            case 0:/*粉丝*/
                if (us_id.equals(thisId)) {
                    title_middle.setText("我的粉丝");
                    adapter = new CircleUsersAdapter(this, circle_news, 1);
                } else {
                    title_middle.setText("粉丝列表");
                    adapter = new CircleUsersAdapter(this, circle_news, 2);
                }
                act = 2;
                break;
            case 1:/*关注*/
                if (us_id.equals(thisId)) {
                    title_middle.setText("我的关注");
                    adapter = new CircleUsersAdapter(this, circle_news, 0);
                } else {
                    title_middle.setText("关注列表");
                    adapter = new CircleUsersAdapter(this, circle_news, 2);
                }
                act = 1;
                break;
            case 2:/*好友*/
                if (us_id.equals(thisId)) {
                    title_middle.setText("我的好友");
                    adapter = new CircleUsersAdapter(this, circle_news, 0);
                } else {
                    title_middle.setText("好友列表");
                    adapter = new CircleUsersAdapter(this, circle_news, 2);
                }
                act = 3;
                break;
        }

        listView.setAdapter(adapter);
        // The first load is a refresh (what 0), which also sets cpage to 1.
        loadData(0);
    }

    private void initListener() {

        title_image.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Circle_UserInfo info = (Circle_UserInfo) parent.getItemAtPosition(position);
                if (info == null)
                    return;
                Intent intent = new Intent(CircleFansActivity.this, CircleMineActivity.class);
                // On the followed-users list (flag 1) the tapped user's id is in friendid; the
                // other lists carry it in us_Id.
                if (getIntent().getExtras().getInt("flag") == 1) {
                    intent.putExtra("usid", info.friendid);
                } else {
                    intent.putExtra("usid", info.us_Id);
                }
                intent.putExtra("usname", info.nickName);
                startActivity(intent);
            }
        });
    }

    /**
     * 加载数据，what为0时刷新，为1时加载下一页
     */
    private void loadData(final int what) {
        // The blocking getFans call runs here; only the Message goes back to myHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = myHandler.obtainMessage();
                msg.what = what;
                // cpage is updated on this worker thread before the params are built, so the
                // request carries the new page number.
                if (what == 1) {
                    cpage++;
                } else {
                    cpage = 1;
                }
                if (params.size() > 0)
                    params.clear();
                params.add(new BasicNameValuePair("act", act + ""));
                params.add(new BasicNameValuePair("cpage", cpage + ""));
                params.add(new BasicNameValuePair("us_id", us_id));
                // getFans may return null, which the handler treats as no data.
                msg.obj = CommonConstant.getFans(params);
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
        }

    }

    @Override
    public void onLoad() {
        // Nothing is loaded while the list is empty. Example: pgsize 20, rscount 45. At cpage 2,
        // 40 < 45, so page 3 is requested. At cpage 3, 60 >= 45, so the method returns and no
        // request goes past the last page.
        if (circle_news != null && circle_news.size() > 0) {
            int pageSize = Integer.parseInt(circle_news.get(0).pgsize);
            int trolCount = Integer.parseInt(circle_news.get(0).rscount);
            if (cpage * pageSize >= trolCount) {
                return;
            }
            loadData(1);
        }
    }

    @Override
    public void onRefresh() {
        // loadData(0) also sets cpage to 1 on its worker thread.
        cpage = 1;
        loadData(0);
    }

    /**
     * 显示正在加载界面
     */
    public void showLoadingView() {
        // Looks up the overlay views on each call and stores them in the fields hideLoadingView
        // reads; the loading_img background must be an AnimationDrawable for the cast to succeed.
        loading_screen = (RelativeLayout) findViewById(R.id.loading_screen);
        imageView = (ImageView) findViewById(R.id.loading_img);
        loadingDrawable = (AnimationDrawable) imageView.getBackground();
        loadingDrawable.start();
        loading_screen.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭正在加载界面
     */
    public void hideLoadingView() {
        // Both checks let this be called before showLoadingView has set the fields.
        if (loading_screen != null) {
            loading_screen.setVisibility(View.GONE);
        }
        if (loadingDrawable != null) {
            if (loadingDrawable.isRunning())
                loadingDrawable.stop();
        }
    }

    /**
     * Returns the activity itself; initview uses it for colour resources and StatusBarUtils.
     */
    public Activity getActivity() {
        return this;
    }
}
