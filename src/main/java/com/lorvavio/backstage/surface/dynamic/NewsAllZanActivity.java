/*
 * Shows a paged list of reply records for the news item whose id arrives as the "newsid" intent
 * extra, with pull-to-refresh and load-more. onCreate resets state, then initview themes the
 * header, initData binds the adapter to news_reply and starts the first fetch, and initListener
 * wires the callbacks. loadData fetches on a worker thread and posts the result to myHandler,
 * which either replaces or extends news_reply and reports sizes back to the list. cpage is shared
 * between onLoad, onRefresh, the worker and the handler, and decides which page the next fetch
 * asks for.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.adapter.ReplyAdapter;
import com.lorvavio.backstage.surface.business.model.CircleNewsReply;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.custom.AutoListView;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own header click, refresh and load-more listener, so the three callbacks below are
 * driven by AutoListView.
 */
public class NewsAllZanActivity extends Activity implements
        View.OnClickListener,
        AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {

    private AutoListView listView;
    private ImageView title_image;
    private TextView title_middle;

    private ReplyAdapter adapter;
    /**
     * Reused by every fetch and rebuilt on the worker thread each time, so it only ever holds the
     * pairs of the latest request.
     */
    private List<NameValuePair> params;
    private String newsid;
    /**
     * One-based page number sent as "cpage". onRefresh resets it to 1, onLoad raises it before
     * fetching, and the handler lowers it again when an appended page comes back null.
     */
    private int cpage;
    /**
     * Backing list handed to the adapter. It is only cleared or extended in myHandler, which runs
     * on the thread that created the activity, and each change that adds rows is followed by
     * notifyDataSetChanged.
     */
    private List<CircleNewsReply> news_reply;

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            List<CircleNewsReply> lists = (List<CircleNewsReply>) msg.obj;
            switch (msg.what) {
                // Refresh or first load: the rows are cleared even when the result is null, so a
                // failed refresh leaves an empty list.
                case 0: {
                    listView.onRefreshComplete();
                    news_reply.clear();
                    if (lists != null) {
                        news_reply.addAll(lists);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
                // Load-more: a null result undoes the increment from onLoad, so the next scroll
                // asks for the same page again.
                case 1: {
                    listView.onLoadComplete();
                    if (lists != null) {
                        news_reply.addAll(lists);
                        adapter.notifyDataSetChanged();

                    } else {
                        cpage--;
                    }
                }
                break;
            }
            // With no result the footer gets zero for every size and the page fields are not read.
            if (lists == null) {
                listView.setResultSize2(0, 0, 0);
                return;
            }

            int pgsize = 0;
            int rscount = 0;
            // Page size and total count are read as strings from the first row only; an empty list
            // keeps both at 0.
            if (news_reply.size() == 0) {
                rscount = 0;
            } else {
                rscount = Integer.parseInt(news_reply.get(0).rscount);
                pgsize = Integer.parseInt(news_reply.get(0).pgsize);

            }
            // Example: pgsize "20", rscount "45" and two pages loaded give setResultSize2(20, 40,
            // 45).
            listView.setResultSize2(pgsize, news_reply.size(), rscount);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(getClass().getSimpleName());
        setContentView(R.layout.activity_circle_myfans);
        params = new ArrayList<>();
        cpage = 1;
        news_reply = new ArrayList<>();

        // initview must run before initData and initListener, because both use the views it looks
        // up.
        this.initview();

        this.initData();

        this.initListener();
    }

    /**
     * Looks up the header and list views, then colours the header, status bar, title and back icon
     * by the stored platform index.
     */
    private void initview() {
        title_image = findViewById(R.id.common_header_back_iv);
        title_middle = findViewById(R.id.common_header_title_tv);
        listView = findViewById(R.id.mListView);

        // 以下设置沉浸状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        int indexPlatform = MasterPreferencesUtils.getInstance(NewsAllZanActivity.this).getPlatform();
        // Index 2 is the only light scheme: white background, dark title, black back icon and true
        // for the status bar mode. Indexes 1, 3 and 4 and any other value give a dark colour with
        // white text and icon.
        switch (indexPlatform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_blue_dark));
                tintManager.setStatusBarTintResource(R.color.common_color_blue_dark);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                StatusBarUtils.setStatusBarMode(getActivity(), false, R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_white));
                tintManager.setStatusBarTintResource(R.color.common_color_white);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_black);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_blue_sky));
                tintManager.setStatusBarTintResource(R.color.common_color_blue_sky);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                StatusBarUtils.setStatusBarMode(getActivity(), false, R.color.common_color_blue_sky);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_purple_dark));
                tintManager.setStatusBarTintResource(R.color.common_color_purple_dark);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                StatusBarUtils.setStatusBarMode(getActivity(), false, R.color.common_color_purple_dark);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_green_dark));
                tintManager.setStatusBarTintResource(R.color.common_color_green_dark);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                StatusBarUtils.setStatusBarMode(getActivity(), false, R.color.common_color_green_dark);
                break;
        }
    }

    private void initData() {
        // Requires the launching intent to carry extras; the id is read once and reused by every
        // later fetch.
        newsid = this.getIntent().getExtras().getString("newsid");
        title_middle.setText("全部点赞");
        listView.setDivider(new ColorDrawable(0xffe1e1e1));
        listView.setDividerHeight(1);
        adapter = new ReplyAdapter(this, news_reply);
        listView.setAdapter(adapter);
        // cpage is already 1 from onCreate, so this fetches the first page and replaces the empty
        // list.
        loadData(0);
    }

    private void initListener() {
        title_image.setOnClickListener(this);

        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        // Opens CircleMineActivity for the tapped row's user.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CircleNewsReply cn = (CircleNewsReply) parent
                        .getItemAtPosition(position);
                // Positions that return no item are ignored.
                if (cn == null) {
                    return;
                }
                Intent intent = new Intent(NewsAllZanActivity.this, CircleMineActivity.class);
                // Id and name are trimmed before being passed on; the photo value is passed
                // unchanged.
                intent.putExtra("usid", cn.userId.trim());
                intent.putExtra("usname", cn.username.trim());
                intent.putExtra("photo", cn.photo);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs the fetch off the main thread; what is copied into the message so the handler knows
     * whether to replace or append.
     */
    private void loadData(final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CircleNewsReply> lists;
                // Clears the pairs left by the previous fetch so they are not sent twice.
                if (params.size() > 0) {
                    params.clear();
                }
                params.add(new BasicNameValuePair("newsid", newsid));
                // cpage is read when the worker runs, after onLoad or onRefresh has already set
                // it.
                params.add(new BasicNameValuePair("cpage", String.valueOf(cpage)));
                params.add(new BasicNameValuePair("tp", "1"));// 1是全部点赞
                params.add(new BasicNameValuePair("act", ""));
                Message message = myHandler.obtainMessage();
                message.what = what;
                // Blocking call on the worker thread; a null result is treated by the handler as
                // nothing loaded.
                lists = CommonConstant.getReplies(params);
                message.obj = lists;
                myHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {

            this.finish();
        }
    }

    @Override
    public void onLoad() {
        // Needs at least one row, because page size and total are only known from the first row.
        if (news_reply != null && news_reply.size() > 0) {
            int pgsize = Integer.parseInt(news_reply.get(0).pgsize);
            int rscount = Integer.parseInt(news_reply.get(0).rscount);
            // Example: pgsize 20, rscount 45: at cpage 2, 40 < 45, so page 3 is fetched; at cpage
            // 3, 60 >= 45, so nothing more is loaded.
            if (cpage * pgsize < rscount) {
                cpage++;
                loadData(1);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Returns to the first page; the handler's case 0 then replaces every row.
        cpage = 1;
        loadData(0);
    }

    /**
     * Returns this activity; initview uses it for resources and status bar calls.
     */
    public Activity getActivity() {
        return NewsAllZanActivity.this;

    }

}
