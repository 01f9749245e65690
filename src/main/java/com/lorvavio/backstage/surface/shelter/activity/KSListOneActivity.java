/*
 * Lists one project's pigeons page by page and lets the user record a video per pigeon into a
 * local visit folder. getList sends the project id, page, keyword and status filter through
 * request, which subclasses override to use another endpoint. Each good reply updates the three
 * counters and replaces or appends rows. localVideos then attaches files named after each row's
 * getZh value. Recording passes permission checks and opens TCVideoRecordActivity.
 * onActivityResult copies the clip into the folder under the ring number saved in zuhuanhao.
 * Subclasses swap the layout and adapter through getLayoutId and initList.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.rxhttp.HttpRequestFactory;
import com.lorvavio.backstage.rxhttp.RxHttpUtils;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.KSListsAdapter;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.common.LiveAVApplication;
import com.tencent.liteav.common.entity.VideoRes;
import com.tencent.liteav.videorecord.TCVideoRecordActivity;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络探视：一个项目的鸽子列表 (全部/已上传/未上传，按足环号或鸽主搜索)，逐羽拍摄探视视频 (存到探视目录，足环号.mp4) 与预览
 */
public class KSListOneActivity extends AbstractActivity implements OnRefreshListener, OnLoadMoreListener {

    TextView tv_count;
    TextView tv_upcount;
    TextView tv_uncount;
    EditText et_msgsearch;
    ImageView img_search_close;
    RecyclerView rv_list;
    SwipeToLoadLayout swipeToLoadLayout;
    LinearLayout llPaiShe;
    TextView tvZuhuanHao;
    TextView tvGeZhuName;
    TextView tvDjs;
    TextView commonHeaderTitleTv;
    ImageView commonHeaderOptionIv;
    TextView commonHeaderOptionTv;

    /**
     * id is sent as "id" in every list request. st is the status filter that onClick sets: "" for
     * all, "1" for uploaded and "0" for not uploaded.
     */
    long id;
    private String st;
    /**
     * page is the last page loaded successfully and advances only inside onNext, so a failed
     * load-more retries the same next page.
     */
    private int page = 1;
    /**
     * The adapter holds this same list, so rows are changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    List<KSBean.DataBean> lists = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    /** 录制回传key */
    private static final int REQUEST_CODE_RECORDER = 0x303;
    /** 正在拍摄的鸽子的足环号 */
    private String zuhuanhao;

    public static Intent createIntent(Context context, long id, String st) {
        return new Intent(context, KSListOneActivity.class).putExtra("EXTRA_INTENT_ID", id).putExtra("st", st);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is missing.
        id = getIntent().getLongExtra("EXTRA_INTENT_ID", 0);
        st = getIntent().getStringExtra("st");
        initView();
        initData();
        initEvent();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {
        commonHeaderTitleTv.setText("网络探视");
        // The adapter is built here rather than in initList, so RupengListActivity, which
        // overrides initView, can pass its own adapter.
        KSListsAdapter adapter = new KSListsAdapter(this, lists);
        adapter.setOnViewClickListener(mViewClickListener);
        initList(adapter);
    }

    /** 拍摄 (已有视频时先确认重拍) 与预览，同探视工具 (KSListActivity) */
    KSListsAdapter.OnViewClickListener mViewClickListener = new KSListsAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View rootView, int position) {
        }

        // The ring number is kept in a field because onActivityResult runs after the recorder
        // closes and names the copied file from it.
        @Override
        public void OnVideoClick(View view, int position) {
            zuhuanhao = lists.get(position).getZh();
            // With no local video the recorder opens at once; otherwise a confirmation dialog must
            // be accepted first.
            if (TextUtils.isEmpty(video(position))) {
                recordLocalVide();
                return;
            }
            new CustomDialog(context)
                    .setMessage("当前视频已存在，确定重新拍摄吗？")
                    .setOnNegativeClick((dialog, which) -> dialog.dismiss())
                    .setOnPositiveClick((dialog, which) -> recordLocalVide())
                    .show();
        }

        @Override
        public void OnYulanClick(View view, int position) {
        }

        @Override
        public void OnPreviewClick(View view, int position) {
            // Uses the same video(position) lookup as the record check, so the preview shows
            // exactly the file that triggered the overwrite prompt.
            if (TextUtils.isEmpty(video(position))) {
                showShortToast("暂无本地视频");
            } else {
                context.startActivity(new Intent(context, TCVideoPreviewActivity.class).putExtra("path", video(position)));
            }
        }
    };

    /** 这羽鸽子的本地视频：压缩过的优先，否则原视频 */
    private String video(int position) {
        // localVideo is set only by the folder scan in localVideos. When it is empty, getBigVideo
        // is used, and an empty result from both means there is no video.
        String localVideo = lists.get(position).getLocalVideo();
        return TextUtils.isEmpty(localVideo) ? lists.get(position).getBigVideo() : localVideo;
    }

    @SuppressLint("CheckResult")
    private void recordLocalVide() {
        // RxPermissions' request emits one boolean, true only when all four permissions are
        // granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (!granted) {
                showShortToast("如果没有相机权限、录音权限、存储权限将不能使用该功能");
            } else if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                // On API 30 and above the code also requires all-files access. Without it the user
                // is sent to this package's settings page, recording does not start, and they must
                // tap again after granting.
                startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + getPackageName())));
            } else {
                // Launches the recorder for a result with a 30-second limit (30 * 1000 ms), the
                // front camera, no editor step and the current ring number; the other config
                // values are passed as given.
                startActivityForResult(new Intent(context, TCVideoRecordActivity.class)
                        .putExtra("record_config_recommend_quality", -1).putExtra("key_video_editer_import", false)
                        .putExtra("record_config_resolution", 3).putExtra("record_config_max_duration", 30 * 1000)
                        .putExtra("record_config_go_editer", false).putExtra("record_config_front", true)
                        .putExtra("record_config_zuhuanhao", zuhuanhao).putExtra("fromId", 0).putExtra("fromFlag", 1)
                        .putExtra("record_config_bite_rate", 1200).putExtra("needPretty", true).putExtra("fromType", 1)
                        .setAction("com.lorvavio.ACTION.RECORDER"), REQUEST_CODE_RECORDER);
            }
        });
    }

    /** 探视目录下已拍的视频 (足环号.mp4) 挂到对应的鸽子上 */
    private void localVideos() {
        // The folder path is computed once per scan, and an empty path skips every row. Rows are
        // only ever given a path here, never cleared.
        String dir = tanShiDir();
        for (KSBean.DataBean row : lists) {
            File video = new File(dir, row.getZh() + ".mp4");
            if (!dir.isEmpty() && video.isFile()) row.setLocalVideo(video.getPath());
        }
        // Runs after every scan, and getList relies on this call to show newly loaded rows as
        // well.
        mAdapter.notifyDataSetChanged();
    }

    private static String tanShiDir() {
        // The folder is keyed by the current user's shopname, falling back to "公棚" when it is null
        // or empty.
        String shopname = MasterApplication.getInstance().getCurrentUser().shopname;
        return FileUtils.getTanShiDir(TextUtils.isEmpty(shopname) ? "公棚" : shopname);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; whether recording finished is judged only by whether
        // LiveAVApplication holds a VideoRes.
        if (requestCode == REQUEST_CODE_RECORDER) {
            VideoRes videoRes = LiveAVApplication.getInstance().getVideoRes();
            if (videoRes == null) {
                showShortToast("未完成录制，请重新拍摄");
            } else if (tanShiDir().isEmpty()) {
                showShortToast("创建文件夹失败");
            } else if (FileUtils.copyFile(this, videoRes.getVideoPath(), tanShiDir() + File.separator + zuhuanhao + ".mp4")) {
                // The clip now sits at <folder>/<ring number>.mp4, the name localVideos looks for,
                // so the rescan shows it on its row.
                showShortToast("视频已拍摄，请继续下一羽");
                localVideos();
            } else {
                showShortToast("移动视频失败");
            }
        }
    }

    /**
     * Hook for RupengListActivity's layout; onCreate calls it before ButterKnife.bind.
     */
    int getLayoutId() {
        return R.layout.activity_ks_list_one;
    }

    /** 列表与刷新 (入棚拍照 RupengListActivity 也用，换成自己的 adapter) */
    void initList(RecyclerView.Adapter adapter) {
        // The filming panel starts hidden, and the shown code never makes it visible; paishe_close
        // hides it again.
        llPaiShe.setVisibility(View.GONE);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = adapter;
        rv_list.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // The first load uses the st value from the intent, so the screen can open already
        // filtered.
        onRefresh();
    }

    @Override
    public void initEvent() {
    }

    /**
     * Each counter tap sets st and reloads page 1 with the current search text; search and clear
     * also reload page 1 but keep the current filter.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.tv_count:
                st = "";
                onRefresh();
                break;
            case R.id.tv_upcount:
                st = "1";
                onRefresh();
                break;
            case R.id.tv_uncount:
                st = "0";
                onRefresh();
                break;
            case R.id.tv_search:
                onRefresh();
                break;
            case R.id.img_search_close:
                // The text is cleared before onRefresh because getList reads the keyword straight
                // from this field.
                et_msgsearch.setText("");
                onRefresh();
                break;
            case R.id.paishe_close:
                llPaiShe.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        getList(1);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded: after pages 1 and 2, page is 2 and this
        // requests cpage 3.
        getList(page + 1);
    }

    private void getList(int cpage) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        // Pages hold 30 rows. A null st becomes "", so an intent without that extra lists every
        // status.
        map.put("pgsize", "30");
        map.put("cpage", cpage + "");
        map.put("keyword", et_msgsearch.getText().toString().trim());
        map.put("st", st == null ? "" : st);
        request(map, new RxHttpUtils.SubscriberOnNextListener<KSBean>() {
            @Override
            public void onNext(KSBean bean) {
                // Both indicators are stopped on every reply, because one listener serves both
                // refresh and load-more.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // A null bean or any code other than 200 shows a message and leaves the list and
                // page unchanged.
                if (bean == null || bean.getError_code() != 200) {
                    showShortToast(bean == null ? "获取失败，请检查网络后重试" : bean.getReason());
                    return;
                }
                tv_count.setText("全部(" + bean.getAllnum() + "羽)");
                tv_upcount.setText("已上传(" + bean.getUpnum() + "羽)");
                tv_uncount.setText("未上传(" + bean.getUnnum() + "羽)");
                // A reply for page 1 replaces the list and later pages append, so a refresh drops
                // rows from earlier pages.
                page = cpage;
                if (cpage == 1) lists.clear();
                // A null data array still updates the counters and rescans, so an empty page
                // simply adds nothing.
                if (bean.getData() != null) lists.addAll(bean.getData());
                localVideos();
            }

            @Override
            public void onError(String errMsg) {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                showShortToast(errMsg);
            }
        });
    }

    /** 请求一页鸽子：探视列表 (入棚拍照另有接口) */
    void request(Map<String, String> map, RxHttpUtils.SubscriberOnNextListener<KSBean> listener) {
        // k_type "1" is added after the caller's fields; RupengListActivity's override does not
        // set it.
        map.put("k_type", "1");
        HttpRequestFactory.getTanShiList2(map, listener);
    }
}
