/*
 * Shows a paged, searchable list of rows fetched over HTTP for the id passed in the intent. Tabs
 * filter the list by upload status, and a per-row action records a video and stores it in a
 * directory derived from the current user's shopname. getList sends the request, and its callback
 * fills the header counts and merges the page into lists through handleRecyclerView. refreshFiles
 * then scans the directory and attaches video paths to rows by matching file names against each
 * row's zh. page, tempPage and isloading are shared by refresh, load-more and search, so
 * stopRefresh and handleRecyclerView can tell whether an answer was a first page.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.rxhttp.HttpRequestFactory;
import com.lorvavio.backstage.rxhttp.RxHttpUtils;
import com.lorvavio.backstage.surface.business.event.GYCouptonListRefreshActivityEvent;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.BrowseDirActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.shelter.adapter.KSListsAdapter;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.common.LiveAVApplication;
import com.tencent.liteav.common.entity.VideoRes;
import com.tencent.liteav.videorecord.TCVideoRecordActivity;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class KSListActivity extends AbstractActivity implements OnRefreshListener, OnLoadMoreListener, TextView.OnEditorActionListener {

    @BindView(R.id.titleBar)
    EaseTitleBar titleBar;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_upcount)
    TextView tv_upcount;
    @BindView(R.id.tv_uncount)
    TextView tv_uncount;
    @BindView(R.id.swipe_target)
    RecyclerView rv_list;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.et_msgsearch)
    EditText et_msgsearch;
    @BindView(R.id.img_search_close)
    ImageView img_search_close;

    /**
     * Backing list shared with mAdapter; handleRecyclerView may point this field at the response's
     * own list on a first page, so code must read the field each time rather than hold a reference
     * to it.
     */
    private List<KSBean.DataBean> lists = new ArrayList<>();
    private KSListsAdapter mAdapter;
    /**
     * Last page number that came back with rows; tempPage is the page being asked for, and it only
     * becomes page when that page is not empty.
     */
    private int page = 0;
    private int tempPage = 0;
    /**
     * Set by onLoadMore and cleared by stopRefresh, so at most one load-more request is in flight;
     * refresh and search requests never set it.
     */
    private boolean isloading = false;
    private String st = "";// 勘察状态 1已上传 0未上传
    /** Keyword the shown list was asked with, so load-more asks for the same search. */
    private String keyword = "";

    /**
     * Read from EXTRA_INTENT_ID in onCreate, 0 when the activity was started through the
     * createIntent overload without an id, and sent as the "id" request parameter.
     */
    private long id;

    public static Intent createIntent(Context context, long id) {
        return new Intent(context, KSListActivity.class).putExtra("EXTRA_INTENT_ID", id);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, KSListActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ks_list);
        showLoadingView();
        /**
         * 设置 透明状态栏
         */
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(getStatusBarColor());
        StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
        // Binding must come before initView, which uses titleBar, et_msgsearch and the list views.
        ButterKnife.bind(this);
        id = getIntent().getLongExtra("EXTRA_INTENT_ID", 0);
        // initView builds mAdapter before initEvent calls onRefresh, whose callback hands rows to
        // that adapter.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the event-bus subscription made in initView; the unregister below depends on
        // initEvent having already set mLocalBroadcastManager.
        removeEventBus();
        // 取消广播注册
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void initView() {
        // From here until onDestroy, a posted refresh event reloads the list through
        // onEventMainThread.
        registerEventBus();
        titleBar.setTitle("探视工具");
        titleBar.getRighttext().setVisibility(View.VISIBLE);
        titleBar.getRighttext().setText("帮助");
        titleBar.setLeftLayoutClickListener(v -> finish());
        titleBar.setRightLayoutClickListener(v -> toActivity(WebViewActivity.createIntent(context, "", "https://h5.example/h5/help/wshow.asp?id=1399")));
        et_msgsearch.setOnEditorActionListener(this);
        setView();
        et_msgsearch.addTextChangedListener(mTextWatcher);
    }

    private void setView() {
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        rv_list.setNestedScrollingEnabled(false);

        mAdapter = new KSListsAdapter(getActivity(), lists);
        rv_list.setAdapter(mAdapter);

        mAdapter.setOnViewClickListener(mViewClickListener);

        // When scrolling comes to rest and the list cannot move further down, puts
        // swipeToLoadLayout into its loading-more state.
        rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Load-more stays off until handleRecyclerView receives a non-empty first page.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void initData() {
        // Bolds the "all" tab because st starts empty, which is that tab's filter.
        tv_count.getPaint().setFakeBoldText(true);
    }

    @Override
    public void initEvent() {
        // The permission request and directory creation finish asynchronously; the first page is
        // requested right after, without waiting for them.
        createDir();

        onRefresh();

        //Activity中注册BroadcastReceiver广播接收者
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only ACTION_TYPE_THREAD is received; MyBroadcastReceiver rescans the files when it
        // reports progress 100.
        intentFilter.addAction(ACTION_TYPE_THREAD);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

    }

    @Override
    public void onLoadMore() {
        // Returns while an earlier load-more is still unanswered; stopRefresh clears the flag on
        // success, on an empty answer and on error.
        if (isloading) return;
        isloading = true;
        // Asks for the page after the last one that had rows, e.g. page 2 gives tempPage 3; page
        // itself only moves when handleRecyclerView gets rows.
        tempPage = page + 1;
        LogUtils.i("tempPage=" + tempPage);
        getList(tempPage, keyword, st);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 with an empty keyword, which getList also stores, so a refresh drops
        // any active search but keeps the status filter st.
        page = 1;
        tempPage = 1;
        getList(1, "", st);
    }

    /**
     * Stores the keyword, then asks for page cpage of 30 rows under the status filter; the
     * callback stops whichever indicator tempPage points to before it handles the answer.
     */
    public void getList(int cpage, String keyword, String status) {
        this.keyword = keyword;
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("pgsize", "30");
        map.put("cpage", cpage + "");
        map.put("k_type", 1 + "");
        map.put("keyword", keyword + "");
        map.put("st", status);
        HttpRequestFactory.getTanShiList2(map, new RxHttpUtils.SubscriberOnNextListener<KSBean>() {
            @Override
            public void onNext(KSBean bean) {
                hideLoadingView();
                stopRefresh();
                dismissProgressDialog();
                // A null bean is treated like a failure: the indicators stop, a toast is shown and
                // the placeholder row is added if the list is empty.
                if (null == bean) {
                    showEmpty("获取失败，请检查网络后重试");
                    return;
                }
                if (bean.getError_code() == 200) {
                    try {
                        tv_count.setText("全部(" + bean.getAllnum() + "羽)");
                        tv_upcount.setText("已上传(" + bean.getUpnum() + "羽)");
                        tv_uncount.setText("未上传(" + bean.getUnnum() + "羽)");

                        // Any exception from filling the counts or merging the list is caught and
                        // reported as a data error; the placeholder row is added if the list ends
                        // up empty.
                        handleRecyclerView(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showEmpty("数据有误");
                    }

                } else {
                    showEmpty(bean.getReason());
                }
                // Runs after every answer, failures included, so video paths from the directory
                // are reattached to whatever rows are now shown.
                refreshFiles();
            }

            @Override
            public void onError(String message) {
                // Errors only stop the indicators and show the message; lists and the header
                // counts keep their previous contents.
                stopRefresh();
                dismissProgressDialog();
                showShortToast(message);
            }
        });

    }

    private void showEmpty(String reason) {
        stopRefresh();
        showShortToast(reason);
        addEmpty();
    }

    private void stopRefresh() {
        // tempPage 1 means the request was a refresh or a search, so the pull-to-refresh indicator
        // is stopped; any other page stops the load-more indicator.
        if (tempPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }

        if (isloading) {
            isloading = false;
        }
        hideLoadingView();
    }

    /**
     * Merges one page into lists according to tempPage. Example: with page 2, a load-more for page
     * 3 that returns rows appends them and sets page to 3; if it returns none, tempPage falls back
     * to 2, so the next load-more asks for page 3 again.
     */
    private void handleRecyclerView(KSBean data) {
        List<KSBean.DataBean> datas = data.getData();
        if (!ListUtils.isEmpty(datas)) {
            if (tempPage == 1) {
                // Clearing empties the list the adapter still holds; the field then points at the
                // response's list, and addEmpty hands that list to the adapter.
                lists.clear();
                lists = datas;

                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {
                lists.addAll(datas);
            }
            page = tempPage;
        } else {
            // An empty first page empties the list and turns load-more off; addEmpty then adds the
            // placeholder row.
            if (tempPage == 1) {
                lists.clear();
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                tempPage = page;
            }
        }
        addEmpty();
    }

    /**
     * Adds a single row with showType -1 when there is nothing to show, so the adapter always
     * receives at least one row.
     */
    private void addEmpty() {
        if (ListUtils.isEmpty(lists)) {
            KSBean.DataBean dataBean = new KSBean.DataBean();
            dataBean.setShowType(-1);
            lists.add(dataBean);
        }
        mAdapter.setDataAndRefreshUI(lists);
    }


    /**
     * The adapter callbacks index into lists by position, so they rely on the adapter showing
     * lists in the same order.
     */
    KSListsAdapter.OnViewClickListener mViewClickListener = new KSListsAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View rootView, int position) {

        }

        @Override
        public void OnVideoClick(View view, int position) {
            // Records straight away when the row has neither a local nor a big video; otherwise it
            // asks for confirmation before recording again.
            String localVideo = lists.get(position).getLocalVideo();
            String bigVideo = lists.get(position).getBigVideo();
            if (TextUtils.isEmpty(localVideo) && TextUtils.isEmpty(bigVideo)) {
                // zh is kept in zuhuanhao because the recording's result arrives later through
                // onActivityResult, which names the saved file after it.
                zuhuanhao = lists.get(position).getZh();
                recordLocalVide();
                return;
            }
            new CustomDialog(context)
                    .setMessage("当前视频已存在，确定重新拍摄吗？")
                    .setOnNegativeClick((dialog, which) -> dialog.dismiss())
                    .setOnPositiveClick((dialog, which) -> {
                        zuhuanhao = lists.get(position).getZh();
                        recordLocalVide();
                    })
                    .show();
        }

        @Override
        public void OnYulanClick(View view, int position) {

        }

        @Override
        public void OnPreviewClick(View view, int position) {
            String localVideo = lists.get(position).getLocalVideo();
            String bigVideo = lists.get(position).getBigVideo();

            if (TextUtils.isEmpty(localVideo) && TextUtils.isEmpty(bigVideo)) {
                showShortToast("暂无本地视频");
            } else {

                Intent intent = new Intent(context, TCVideoPreviewActivity.class);
                // Uses localVideo whenever it is set and falls back to bigVideo only when
                // localVideo is empty.
                if (!TextUtils.isEmpty(localVideo) && TextUtils.isEmpty(bigVideo)) {
                    intent.putExtra("path", localVideo);
                } else if (TextUtils.isEmpty(localVideo) && !TextUtils.isEmpty(bigVideo)) {
                    intent.putExtra("path", bigVideo);
                } else if (!TextUtils.isEmpty(localVideo) && !TextUtils.isEmpty(bigVideo)) {
                    intent.putExtra("path", localVideo);
                }
                context.startActivity(intent);
            }
        }
    };


    /**
     * Opens a file browser on the directory derived from shopname, using the fixed fallback name
     * when shopname is empty, and shows a toast when no path comes back.
     */
    private void openDir() {
        String shopname = MasterApplication.getInstance().getCurrentUser().shopname;
        String tanShiDir = FileUtils.getTanShiDir(TextUtils.isEmpty(shopname) ? "公棚" : shopname);
        if (!TextUtils.isEmpty(tanShiDir)) {
            LogUtils.i(tanShiDir);
            startActivity(BrowseDirActivity.createIntent(this, tanShiDir));
        } else {
            showShortToast("无法打开文件夹");
        }
    }

    /**
     * right_layout opens the video directory. The three count views act as tabs that set st to "",
     * "1" or "0", restyle themselves and reload page 1, but only when the tab actually changes.
     */
    @OnClick({R.id.right_layout, R.id.tv_search, R.id.img_search_close, R.id.tv_count, R.id.tv_upcount, R.id.tv_uncount})
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.right_layout:
                openDir();
                break;
            case R.id.tv_search:
                // Search needs a non-empty keyword; page and tempPage are set to 1 first, so the
                // answer is treated as a first page.
                String keyword = StringUtils.getString(et_msgsearch);
                if (keyword.equals("")) {
                    showShortToast("搜索的内容不能为空！");
                    return;
                }
                KeyboardUtils.hideSoftInput(context, et_msgsearch);
                page = 1;
                tempPage = 1;
                getList(1, keyword, st);
                break;
            case R.id.tv_count:
                if (!st.equals("")) {
                    st = "";
                    tv_count.setTextColor(Color.parseColor("#333333"));
                    tv_upcount.setTextColor(Color.parseColor("#666666"));
                    tv_uncount.setTextColor(Color.parseColor("#666666"));

                    tv_count.getPaint().setFakeBoldText(true);
                    tv_upcount.getPaint().setFakeBoldText(false);
                    tv_uncount.getPaint().setFakeBoldText(false);

                    onRefresh();
                }
                break;
            case R.id.tv_upcount:
                if (!st.equals("1")) {
                    st = "1";
                    tv_upcount.setTextColor(Color.parseColor("#333333"));
                    tv_count.setTextColor(Color.parseColor("#666666"));
                    tv_uncount.setTextColor(Color.parseColor("#666666"));

                    tv_count.getPaint().setFakeBoldText(false);
                    tv_upcount.getPaint().setFakeBoldText(true);
                    tv_uncount.getPaint().setFakeBoldText(false);
                    onRefresh();
                }
                break;
            case R.id.tv_uncount:
                if (!st.equals("0")) {
                    st = "0";
                    tv_uncount.setTextColor(Color.parseColor("#333333"));
                    tv_upcount.setTextColor(Color.parseColor("#666666"));
                    tv_count.setTextColor(Color.parseColor("#666666"));

                    tv_count.getPaint().setFakeBoldText(false);
                    tv_upcount.getPaint().setFakeBoldText(false);
                    tv_uncount.getPaint().setFakeBoldText(true);
                    onRefresh();
                }
                break;
            case R.id.img_search_close:
                // Clearing the search box also reloads page 1 with an empty keyword.
                et_msgsearch.setText("");
                img_search_close.setVisibility(View.GONE);
                onRefresh();
                break;
        }

    }

    /**
     * 订阅方法，接受消息事件
     *
     * @param eventPostingEvent 刷新事件
     */
    @Subscribe
    public void onEventMainThread(GYCouptonListRefreshActivityEvent eventPostingEvent) {
        // Any posted GYCouptonListRefreshActivityEvent reloads the first page with the current
        // status filter and no keyword.
        LogUtils.i("onEventMainThread GYCouptonListRefreshActivityEvent");
        onRefresh();
    }

    @SuppressLint("CheckResult")
    private void createDir() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        new RxPermissions(this).request(permissions).subscribe(aBoolean -> {
            if (aBoolean) { // 已授权
                String shopname = MasterApplication.getInstance().getCurrentUser().shopname;
                String tanShiDir = FileUtils.getTanShiDir(shopname);
                // 创建文件夹
                if (!FileUtils.createOrExistsDir(new File(tanShiDir))) {
                    LogUtils.i("创建目录失败=" + tanShiDir);
                }
            } else {
                new CustomDialog(context, "温馨提示", "如果没有存储权限将不能使用该功能", true, "去设置", 1001, (dialog, confirm) -> {
                    if (confirm) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                }).show();
            }
        });
    }


    /**
     * Reacts only to the media scanner's start and finish actions and runs the same audio query
     * for both.
     */
    public class ScanSdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断广播消息的类型 Action
            String action = intent.getAction();
            if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {
                // 扫描开始的时候触发
                // 从媒体库查询音频信息
                context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media.DURATION,
                                MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media._ID,
                                MediaStore.Audio.Media.DISPLAY_NAME},
                        null, null, null);

            } else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
                // 扫描结束的时候触发
                context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media.DURATION,
                                MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media._ID,
                                MediaStore.Audio.Media.DISPLAY_NAME},
                        null, null, null);
            }
        }
    }

    private static final int REQUEST_TAKE_VIDEO = 200;//request code

    /**
     * Copies the recorded file to the directory as name plus ".mp4". For example, zh "123" gives
     * 123.mp4, which refreshFiles attaches to that row as its localVideo.
     */
    private void saveVideoToSDCard(File videoFile, String name) {
        String shopname = MasterApplication.getInstance().getCurrentUser().shopname;
        String tanShiDir = FileUtils.getTanShiDir(TextUtils.isEmpty(shopname) ? "公棚" : shopname);
        if (!TextUtils.isEmpty(tanShiDir)) {
            String filePath = tanShiDir + File.separator + name + ".mp4";
            LogUtils.i("移动文件=" + filePath);
            if (FileUtils.copyFile(this, videoFile.getAbsolutePath(), filePath)) {
                LogUtils.i("视频已保存：" + filePath);
                showShortToast("视频已拍摄，正在压缩视频，请继续下一羽");
            } else {
                showShortToast("移动视频失败");
            }
        } else {
            showShortToast("创建文件夹失败");
        }

        // Runs whether or not the copy succeeded.
        refreshFiles();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 按下键盘上 搜索键
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = StringUtils.getString(et_msgsearch);
            if (keyword.equals("")) {
                showShortToast("关键字不能为空！");
                return false;
            }
            KeyboardUtils.hideSoftInput(context, et_msgsearch);
            page = 1;
            tempPage = 1;
            getList(1, keyword, st);
            return true;
        }
        return false;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear icon while the box holds text and hides it when the box is empty.
            if (!TextUtils.isEmpty(s.toString())) {
                img_search_close.setVisibility(View.VISIBLE);
            } else {
                img_search_close.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 更新本地视频
     */
    private void refreshFiles() {
        // Stops when there are no rows, or when the only row has an empty zh, since such a row
        // can't be matched to a file name.
        if (ListUtils.isEmpty(lists)) return;
        if (!ListUtils.isEmpty(lists) && lists.size() == 1 && TextUtils.isEmpty(lists.get(0).getZh()))
            return;

        String shopname = MasterApplication.getInstance().getCurrentUser().shopname;
        String tanShiDir = FileUtils.getTanShiDir(TextUtils.isEmpty(shopname) ? "公棚" : shopname);
        if (!TextUtils.isEmpty(tanShiDir)) {
            // Each file is compared with each row, so a later file that matches a row overwrites
            // the path an earlier one set; the adapter is refreshed once, after the whole scan.
            List<String> filesAllName = FileUtils.getFilesAllName(tanShiDir);
            // An empty directory returns here, skipping both the adapter refresh and the media
            // scan below.
            if (ListUtils.isEmpty(filesAllName)) return;
            for (int i = 0; i < filesAllName.size(); i++) {
                String s = filesAllName.get(i);
                // A file is attached to the row whose zh is its base name, or its base name after
                // "big". A base name starting with "big" fills bigVideo, and any other fills
                // localVideo. For example ".../big123.mp4" gives "big123", which fills bigVideo for
                // zh "123", and ".../1234.mp4" fills no row of zh "123".
                if (s.contains(".")) {
                    String suffix = getSuffix(s);
                    if (!TextUtils.isEmpty(suffix)) {
                        for (int i1 = 0; i1 < lists.size(); i1++) {
                            if (suffix.equals(lists.get(i1).getZh()) || suffix.equals("big" + lists.get(i1).getZh())) {
                                if (suffix.startsWith("big")) {
                                    lists.get(i1).setBigVideo(s);
                                    LogUtils.e("big视频=" + s);
                                } else {
                                    lists.get(i1).setLocalVideo(s);
                                    LogUtils.e("已压缩视频=" + s);
                                }
                            }
                        }
                    }
                }
            }
            mAdapter.setDataAndRefreshUI(lists);
        } else {
            LogUtils.e("创建文件夹失败");
        }
        // Requests a media scan of the external storage root after each pass that got past the
        // early returns.
        MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStorageDirectory().toString()}, null, null);
    }

    // 取文件路径中最后一段不带扩展名的文件名
    private String getSuffix(@NonNull String s) {
        // Takes the text before the last dot and returns its last "/" segment, e.g.
        // "/sd/dir/big123.mp4" gives "big123". A path with no "/" before the dot, such as
        // "123.mp4", gives "" and matches no row. s must contain a dot, which the caller checks.
        String pathWithoutExtension = s.substring(0, s.lastIndexOf("."));
        if (!TextUtils.isEmpty(pathWithoutExtension)) {
            String[] split = pathWithoutExtension.split("/");
            if (split.length > 1) {
                return split[split.length - 1];
            }
        }
        return "";
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 录制回传key
     */
    private static final int REQUEST_CODE_RECORDER = 0x303;
    /**
     * 局部 广播管理器
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * 广播 类型
     */
    public static final String ACTION_TYPE_THREAD = "action.type.thread";

    /**
     * 广播 处理 子线程操作 之间的通信
     */
    private MyBroadcastReceiver mBroadcastReceiver;

    /**
     * zh of the row being recorded; the click listener sets it before recordLocalVide, and
     * onActivityResult reads it as the saved file's name.
     */
    private String zuhuanhao;

    @SuppressLint("CheckResult")
    private void recordLocalVide() {
        String[] PERMISSIONS = {Manifest.permission.CAMERA
                , Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(PERMISSIONS).subscribe(aBoolean -> {
            if (aBoolean) { // 已授权
                // On API 30 and up without all-files access, opens that settings screen and
                // returns, so the user has to tap the row again after granting access.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                        return;
                    }
                }
                Intent intent = new Intent(context, TCVideoRecordActivity.class);
                intent.putExtra("record_config_recommend_quality", -1);//录制质量
                intent.putExtra("key_video_editer_import", false);
                intent.putExtra("record_config_resolution", 3);//分辨率
                intent.putExtra("record_config_max_duration", 30 * 1000);//最大录制时长
                intent.putExtra("record_config_go_editer", false);//拍摄完成后是否进入编辑页
                intent.putExtra("record_config_front", true);//是否前置摄像头
                intent.putExtra("record_config_zuhuanhao", zuhuanhao);//组环号

                intent.putExtra("fromId", 0);
                intent.putExtra("fromFlag", 1);

                intent.putExtra("record_config_bite_rate", 1200);//码率 影响视频大小
                intent.putExtra("needPretty", true);// 是否可 美颜
                intent.putExtra("fromType", 1);// 启动类型
                intent.setAction("com.lorvavio.ACTION.RECORDER");
                startActivityForResult(intent, REQUEST_CODE_RECORDER);
            } else { // 未授权
                new CustomDialog(context, "温馨提示", "如果没有相机权限、录音权限、存储权限将不能使用该功能", true, "去设置", 1001, (dialog, confirm) -> {
                    if (confirm) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                }).show();
            }
        });
    }

    /**
     * Only a progress of exactly 100 rescans the directory; any other value is just logged.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_TYPE_THREAD:
                    int progress = intent.getIntExtra("progress", 0);
                    LogUtils.e("进度：" + progress + "%");
                    if (progress == 100) {
                        refreshFiles();
                        LogUtils.e("线程结束");
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_VIDEO && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (data.getData() != null) {
                String shopname = MasterApplication.getInstance().getCurrentUser().shopname;
                String tanShiDir = FileUtils.getTanShiDir(shopname);

                // 创建文件夹
                if (FileUtils.createOrExistsDir(new File(tanShiDir))) {
                    Uri dataUri = data.getData();
                }
            }
        }

        if (requestCode == REQUEST_CODE_RECORDER) {//录制视频
            VideoRes videoRes = LiveAVApplication.getInstance().getVideoRes();
            if (EmptyUtils.isObjectEmpty(videoRes)) {//录制视频没有返回数据
                showShortToast("未完成录制，请重新拍摄");
                LogUtils.e("返回的数据为空");
                return;
            }
            // The file takes the zh stored before recording, so refreshFiles can match it to that
            // row.
            String tag = zuhuanhao;
            //保存视频到指定的路径
            saveVideoToSDCard(new File(videoRes.getVideoPath()), tag);
        }
    }

}
