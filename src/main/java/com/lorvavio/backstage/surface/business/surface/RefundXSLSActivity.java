/*
 * Shows the negotiation history of one order as a pull-to-refresh list, and lets the user add,
 * edit or delete entries and open their pictures. The presenter loads entries on start, on every
 * resume and on refresh, and hands them back through getXslsListResult, which keeps only entries
 * that have text or a picture. Deletes and adds are POSTed on worker threads through the shared
 * params list. Each worker stores the reply in sayError and signals mHandler with what 2 (got a
 * reply) or 404 (no reply). mHandler then runs on the main thread, reports the outcome and
 * refreshes the list when the reply code is 0.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.order.surface.CreateRefundCommentActivity;
import com.lorvavio.backstage.surface.business.adapter.XslsAdapter;
import com.lorvavio.backstage.surface.business.model.Xsls;
import com.lorvavio.backstage.surface.business.presenter.RefundXslsPresenter;
import com.lorvavio.backstage.surface.business.view.RefundXslsView;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Because it implements okhttp3.Callback, this activity can be handed to an OkHttp call, and
 * onFailure and onResponse then run on OkHttp's worker thread, not the main thread.
 */
public class RefundXSLSActivity extends BaseActivity<RefundXslsPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener, RefundXslsView, okhttp3.Callback {
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_search_tv)
    TextView commonHeaderSearchTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.common_split_view)
    View commonSplitView;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.xsls_say)
    Button xsls_say;

    /**
     * Stays 1 in the shown code, since onRefresh is the only writer; getXslsListResult clears old
     * rows only when it is 1.
     */
    private int page = 1;
    /**
     * The same list instance is given to XslsAdapter, so it must be changed in place (clear,
     * addAll, remove) and then followed by notifyDataSetChanged, never replaced.
     */
    private List<Xsls> xsls;
    /**
     * Order id from the "ouid" extra, 0 if absent; sent with every list, add and edit request.
     */
    private long oid;

    private XslsAdapter xslsAdapter;

    private View emptyView;

    /**
     * Result string from the last successful upload response, sent as qpic1 by sayRunnable.
     */
    private String info_str;
    /**
     * Shared by the delete worker and sayRunnable; each clears it and refills it before posting.
     */
    private List<NameValuePair> params = new ArrayList<>();
    /**
     * Reply of the latest POST, written on a worker thread and read in mHandler; null means the
     * request produced no reply.
     */
    private ImError sayError = null;

    /**
     * flag decides whether the add button is shown in loadData: 0, 2 and 5 show it, any other
     * value hides it.
     */
    public static void startCustomActivity(Context context, long ouid, int flag) {
        Intent intent = new Intent(context, RefundXSLSActivity.class);
        intent.putExtra("ouid", ouid);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }


    @Override
    protected RefundXslsPresenter initPresenter() {
        return new RefundXslsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xsls_list;
    }

    @Override
    public void loadData() {
        // A missing "flag" extra reads as 0, which still shows the add button.
        oid = getIntent().getLongExtra("ouid", 0);
        int flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0 || flag == 2 || flag == 5) {
            xsls_say.setVisibility(View.VISIBLE);
        } else {
            xsls_say.setVisibility(View.GONE);
        }
        // The adapter is created here and only attached in bindView, so this must run before
        // bindView.
        xsls = new ArrayList<>();
        xslsAdapter = new XslsAdapter(R.layout.refund_xsls_item, xsls);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty, null);
        presenter.getXslsList(page, oid);
    }

    @Override
    public void bindView() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.common_color_white);
        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        // Header title shown on this screen, meaning "negotiation history".
        commonHeaderTitleTv.setText("协商历史");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(xslsAdapter);
        xslsAdapter.setOnItemClickListener(this);
        xslsAdapter.setOnItemChildClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Only pull-to-refresh is active; onLoadMore is empty, so paging beyond page 1 never
        // happens.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // Hidden again by stopRefresh once a list result arrives.
        showLoadingView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so entries created or edited in CreateRefundCommentActivity
        // show up on return, without resetting page.
        presenter.getXslsList(page, oid);
    }

    @OnClick({R.id.common_header_back_iv, R.id.xsls_say})
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.xsls_say:
                // Opens the comment screen with only the order id, in contrast to the edit case,
                // which also passes the entry.
                CreateRefundCommentActivity.startCustomActivity(getContext(), oid);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The picture list is built before the switch because the three picture taps share it;
        // each non-empty URL has "/small/" swapped for "/big/", so "x/small/1.jpg" becomes
        // "x/big/1.jpg", in the order qpic1, qpic2, qpic3.
        Xsls xsl = xsls.get(position);
        ArrayList<String> list_pics = new ArrayList<>();
        if (!xsl.getQpic1().equals("")) {
            list_pics.add(xsl.getQpic1().replace("/small/", "/big/"));
        }
        if (!xsl.getQpic2().equals("")) {
            list_pics.add(xsl.getQpic2().replace("/small/", "/big/"));
        }
        if (!xsl.getQpic3().equals("")) {
            list_pics.add(xsl.getQpic3().replace("/small/", "/big/"));
        }
        switch (view.getId()) {
            case R.id.xsls_item_del:
                // The confirmation text asks "are you sure you want to delete?"; the delete runs
                // only when the user confirms.
                CustomDialog sayDialog = new CustomDialog(this, "", "您确定删除吗？",
                        true, 0, (dialog, confirm) -> {
                    if (confirm) {
                        showLoading("正在删除...");
                        // The POST runs off the main thread; its outcome reaches the UI only
                        // through mHandler.
                        ExecutorService executor = Executors.newCachedThreadPool();
                        executor.execute(() -> {
                            // Clears leftovers from an earlier add or delete, because the list is
                            // shared.
                            if (params.size() > 0) params.clear();
                            params.add(new BasicNameValuePair("bx", "ly_del"));
                            params.add(new BasicNameValuePair("id", String.valueOf(xsl.getId())));
                            params.add(new BasicNameValuePair("cuser", MasterApplication.getInstance().getCurrentUser().bindname));
                            params.add(new BasicNameValuePair("us_id", "" + MasterApplication.getInstance().getCurrentUser().bindid));
                            // zxw_sign is the MD5 of the user's bindid with a fixed string
                            // appended.
                            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "SIGN_SALT_PLACEHOLDER")));
                            // comPostErrorInfo gives an ImError or null; null is signalled as 404
                            // ("network error").
                            sayError = CommonConstant.comPostErrorInfo("https://m.shop-host.example/androidapk/admin/order_disact.asp?", params);
                            if (sayError != null) {
                                mHandler.sendEmptyMessage(2);
                            } else {
                                mHandler.sendEmptyMessage(404);
                            }
                        });
                    }
                });
                sayDialog.show();
                break;
            case R.id.xsls_item_edit:
                CreateRefundCommentActivity.startCustomActivity(getContext(), oid, xsl);
                break;
            case R.id.xsls_item_pic1:
                // The last argument selects the starting page in the gallery: 0, 1 and 2 for the
                // first, second and third picture tap.
                GalleryActivity.startCustomActivity(getContext(), 0, list_pics, false);
                break;
            case R.id.xsls_item_pic2:
                GalleryActivity.startCustomActivity(getContext(), 1, list_pics, false);
                break;
            case R.id.xsls_item_pic3:
                GalleryActivity.startCustomActivity(getContext(), 2, list_pics, false);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Never changed in the shown code, so stopRefresh always takes the refresh branch.
     */
    private int tempPage = 1;

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getXslsListResult drop the old rows before adding new ones.
        page = 1;
        presenter.getXslsList(page, oid);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    /**
     * Ends the refresh or load-more spinner, depending on tempPage, and hides the loading view
     * shown in bindView.
     */
    @Override
    public void stopRefresh() {
        if (tempPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
        hideLoadingView();
    }

    @Override
    public void getXslsListResult(List<Xsls> result) {
        stopRefresh();
        // On a later page, rows would be appended to the existing ones instead.
        if (page == 1 && xsls.size() > 0) {
            xsls.clear();
        }
        boolean flag = false;
        if (!EmptyUtils.isObjectEmpty(result)) {
            for (int i = 0; i < result.size(); i++) {
                Xsls x = result.get(i);
                if (!TextUtils.isEmpty(x.getRcontent())) {
                    flag = true;
                }
                if (!TextUtils.isEmpty(x.getQpic1())) {
                    flag = true;
                }
                if (!TextUtils.isEmpty(x.getQpic2())) {
                    flag = true;
                }
                if (!TextUtils.isEmpty(x.getQpic3())) {
                    flag = true;
                }
            }
        }
        // In this branch the rows already cleared above stay cleared, so the empty view shows.
        if (EmptyUtils.isObjectEmpty(result) || !flag) {
            showEmpty();
        } else {
            xsls.addAll(result);
            for (int i = 0; i < result.size(); i++) {
                Xsls x = result.get(i);
                boolean have = false;
                if (!TextUtils.isEmpty(x.getRcontent())) {
                    have = true;
                }
                if (!TextUtils.isEmpty(x.getQpic1())) {
                    have = true;
                }
                if (!TextUtils.isEmpty(x.getQpic2())) {
                    have = true;
                }
                if (!TextUtils.isEmpty(x.getQpic3())) {
                    have = true;
                }
                // Removal is by object from the shared list, so it also drops an entry that came
                // in earlier through addAll.
                if (!have) {
                    xsls.remove(x);
                }
            }
        }
        // Runs on both paths, so the adapter redraws after a clear as well as after new rows.
        xslsAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter shows this view whenever its data list is empty.
     */
    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        xslsAdapter.setEmptyView(emptyView);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message ends a delete or add request, so the "deleting" loading state started
            // before the POST is always dismissed here.
            dismissLoading();
            switch (msg.what) {
                case 2:
                    // Code 0 counts as success and triggers a reload; the server's reason text is
                    // shown whatever the code.
                    if (sayError.getCode() == 0) {
                        onRefresh();
                    }
                    showMessage(sayError.getReason());
                    break;
                case 404:
                    // Shown when the POST produced no reply; the text means "network error".
                    showMessage("网络异常！");
                    break;
            }
        }
    };

    @Override
    public void onFailure(Call call, IOException e) {
        dismissLoading();
        showMessage("上传焦点图片失败");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A missing response or body is treated as an upload failure, and no add request is sent.
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            showMessage("上传焦点图片失败");
            return;
        }
        if (response.isSuccessful()) {
            // The body can be read only once, so the string is read a single time and then parsed.
            String result = response.body().string();
            Gson gson = new Gson();
            ResultRes resultRes = gson.fromJson(result, ResultRes.class);
            info_str = resultRes.getResult();
            // The add request runs on its own thread, since it is a blocking POST and onResponse
            // must return.
            new Thread(sayRunnable).start();
        } else {
            showMessage("上传焦点图片失败");
        }
    }

    /**
     * Posts a new entry ("ly_add") for oid with qpic1 set to info_str, so it depends on onResponse
     * having stored info_str first. The outcome reaches mHandler with the same what codes as a
     * delete.
     */
    Runnable sayRunnable = new Runnable() {
        @Override
        public void run() {
            if (params.size() > 0)
                params.clear();
            params.add(new BasicNameValuePair("bx", "ly_add"));
            params.add(new BasicNameValuePair("ouid", String.valueOf(oid)));
            params.add(new BasicNameValuePair("wq", ""));
            // usy and wq are sent as fixed values in every add request.
            params.add(new BasicNameValuePair("usy", "2"));
            params.add(new BasicNameValuePair("qpic1", info_str));
            params.add(new BasicNameValuePair("cuser", MasterApplication.getInstance().getCurrentUser().bindname));
            params.add(new BasicNameValuePair("us_id", "" + MasterApplication.getInstance().getCurrentUser().bindid));
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "SIGN_SALT_PLACEHOLDER")));
            sayError = CommonConstant.comPostErrorInfo("https://m.shop-host.example/androidapk/admin/order_disact.asp?", params);
            if (sayError != null) {
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessage(404);
            }
        }
    };
}
