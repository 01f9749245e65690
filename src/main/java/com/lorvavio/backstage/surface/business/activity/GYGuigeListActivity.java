/*
 * Shows the specs of one product: a header with the first spec's title and picture, and a
 * RecyclerView of all specs. The list is loaded from the server on create, on pull-to-refresh,
 * after a delete that gets a reply, and whenever a GYCouptonListRefreshActivityEvent is posted.
 * onCreate binds views, registers for events and builds the adapter, then reads the product id and
 * triggers the first load; getPageData's callback parses the reply in handleJsonGuige and swaps
 * the adapter's data. Row buttons reach modify and delete through mViewClickListener, and the add
 * icon opens the add screen. mListData is shared by all of these and is replaced wholesale on each
 * successful load.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.adapter.GYGuigeAdapter;
import com.lorvavio.backstage.surface.business.event.GYCouptonListRefreshActivityEvent;
import com.lorvavio.backstage.surface.business.model.GYGuigeListBean;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.RecyclerViewDivider;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GYGuigeListActivity extends AbstractActivity implements OnRefreshListener {

    @BindView(R.id.list_coupton)
    RecyclerView list_coupton;
    @BindView(R.id.swipe_target)
    ScrollView swipe_target;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    //展示规格列表的适配器
    private GYGuigeAdapter mAdapter;
    //接口返回的数据
    private List<GYGuigeListBean.DataBean> mListData = new ArrayList<>();

    //没有内容提示
    @BindView(R.id.layout_empty_coupton)
    LinearLayout layout_empty_coupton;
    protected EaseTitleBar titleBar;

    /**
     * Read from the intent in initData, defaulting to 0 when the extra is missing, and sent with
     * every list, delete and add request.
     */
    public long product_id;
    /**
     * The signed-in user's id, passed as the first argument of the list request; delete reads the
     * current user separately.
     */
    public long ad_id;
    @BindView(R.id.ivpic_guige)
    ImageView ivpic_guige;
    @BindView(R.id.tv_guige_title)
    TextView tvTitle;

    /**
     * Bridges the adapter's row buttons to this activity; the adapter reports the row position,
     * which modify and delete use to index mListData.
     */
    GYGuigeAdapter.OnViewClickListener mViewClickListener = new GYGuigeAdapter.OnViewClickListener() {
        @Override
        public void onModifyClick(View view, int position) {
            modify(view, position);
        }


        @Override
        public void OnItemClick(View view, int position) {

        }

        @Override
        public void onDeleteClick(View view, int position) {
            delete(view, position);
        }
    };

    private void modify(View view, int position) {
        // The first row opens PigeonModifiedActivity with that row's i_id and 0, while any other
        // row opens the add screen prefilled with its bean; tapping modify on row 2, for example,
        // passes mListData.get(2), product_id and that row's pifa flag.
        if (position == 0){


            toActivity(PigeonModifiedActivity.createIntent(getContext(), mListData.get(position).getI_id(), 0));
        }else {
            toActivity(GYGuigeAddActivity.createIntent(getActivity(), mListData.get(position), product_id, mListData.get(position).getPifa_flag()));
        }
    }

    /**
     * The extra key must match the one read in initData, or product_id falls back to 0.
     */
    public static Intent createIntent(Context context, long id) {
        Intent it = new Intent(context, GYGuigeListActivity.class);
        it.putExtra("product_id", id);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_guige_list);
        // Binding comes first because initView and the first load touch bound views; initView must
        // run before initData because setView creates mAdapter, which handleJsonGuige uses.
        ButterKnife.bind(this);
        registerEventBus();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with registerEventBus in onCreate, so no refresh event reaches
        // a destroyed activity.
        removeEventBus();
    }

    //////////////////////////////////////////////////////////////////View//////////////////////////////////////////////////////////////////////////////

    @Override
    public void initView() {
        // The loading view stays up until the first list reply arrives, when getPageData's
        // callback hides it.
        showLoadingView();
        // The title bar is looked up directly rather than through @BindView, so its id must exist
        // in this layout.
        titleBar = (EaseTitleBar) findViewById(R.id.titleBar);
        titleBar.showRightText();
        titleBar.setTitle("规格管理");
        titleBar.getRighttext().setText("帮助");
        titleBar.setLeftLayoutClickListener(v -> finish());

        titleBar.setRightLayoutClickListener(v -> {
        });

        setView();

        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is wired; the activity has no load-more handler, and each refresh
        // fetches the list again.
        swipeToLoadLayout.setLoadMoreEnabled(false);

    }

    private void setView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list_coupton.setLayoutManager(layoutManager);
        // The list sits inside the swipe_target ScrollView, so nested scrolling is turned off to
        // let the outer scroll view handle drags.
        list_coupton.setNestedScrollingEnabled(false);
        // 创建Adapter，并指定数据集
        mAdapter = new GYGuigeAdapter(this, mListData);
        list_coupton.setAdapter(mAdapter);

        // 添加分割线
        list_coupton.addItemDecoration(
                new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 10,
                        ContextCompat.getColor(this, R.color.divider)));
        mAdapter.setOnViewClickListener(mViewClickListener);
    }

    //////////////////////////////////////////////////////////////////Data//////////////////////////////////////////////////////////////////////////////

    @Override
    public void initData() {

        ad_id = MasterApplication.getInstance().getCurrentUserId();
        product_id = getIntent().getLongExtra("product_id", 0);
        // Runs the first load directly, without showing the swipe indicator.
        this.onRefresh();
    }

    //////////////////////////////////////////////////////////////////Event//////////////////////////////////////////////////////////////////////////////

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        getPageData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 获取规格列表
     */
    private void getPageData() {
        // The callback runs for every outcome, so the loading view and refresh indicator are
        // cleared before the reply is checked; an empty reply shows the failure text and leaves
        // the current list unchanged.
        HttpRequest.getGYGuigeListData(ad_id, product_id, 1,
                (i, s, e) -> {
                    hideLoadingView();
                    swipeToLoadLayout.setRefreshing(false);
                    if (EmptyUtils.isObjectEmpty(s)) {
                        showMessage(getContext().getResources().getString(R.string.get_failed));
                        return;
                    }
                    handleJsonGuige(s);
                  });
    }

    private void handleJsonGuige(String s) {
        GYGuigeListBean dataBean;
        Gson gson = new Gson();
        try {
            // A reply that Gson cannot turn into a GYGuigeListBean lands in the catch, which shows
            // the failure text and keeps the old list.
            dataBean = gson.fromJson(s, GYGuigeListBean.class);
            LogUtils.i(dataBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        // Only error code 200 counts as success; any other code empties the list on screen.
        if (dataBean.getError_code() == 200) {
            List<GYGuigeListBean.DataBean> list = dataBean.getData();
            // The old list is cleared and then replaced by the server's list, which the adapter
            // receives. If the server sends no data, an empty list takes its place.
            mListData.clear();
            mListData = list != null ? list : new ArrayList<>();
            mAdapter.setDataAndRefreshUI(mListData);
            // The header shows the first spec's title and picture; with an empty list, the header
            // keeps whatever it showed before.
            if (mListData.size() > 0){
                tvTitle.setText(mListData.get(0).getI_title());
                Glide.with(this).load(mListData.get(0).getI_pic()).into(ivpic_guige);
            }
        } else {
            mListData.clear();
            mAdapter.setDataAndRefreshUI(mListData);
        }
    }

    @OnClick({R.id.img_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // The add screen needs the pifa flag, which is taken from the first spec, so the
                // add icon does nothing until at least one spec has loaded.
                if (mListData == null || mListData.size() == 0) return;
                toActivity(GYGuigeAddActivity.createIntent(getActivity(), null, product_id, mListData.get(0).getPifa_flag()));
                break;
        }
    }

    private void delete(View view, int position) {
        // The user is read when the dialog opens and the row position is fixed at tap time, so the
        // id sent is whichever spec sits at that position when the user confirms.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        new CustomDialog(context).setMessage("您确定要删除吗？").setOnPositiveClick((dialog, which) -> {
            dialog.dismiss();

            long sid = user.id;
            long id = mListData.get(position).getId();
            showProgressDialog("正在提交......");
            // Sends action d for the row's id; a reply that is empty, not a JSON object or not
            // parsable as PictureError shows the failure text and skips the refresh.
            HttpRequest.getGYGuiGeAction(sid,product_id,id,"d",1,
                    (i, result, l) -> {
                        dismissProgressDialog();
                        if (EmptyUtils.isObjectEmpty(result)) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if (jsonObject == null) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        PictureError error = JsonUtils.parseObject(result, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(error)) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        // Any parsed reply shows its reason and reloads the list, whatever the
                        // delete's outcome, so the screen follows the server's state.
                        showMessage(error.reason);
                        this.onRefresh();
                    });
        }).show();

    }

    //////////////////////////////////////////////////////////////////Other//////////////////////////////////////////////////////////////////////////////

    @Subscribe
    public void onEventMainThread(GYCouptonListRefreshActivityEvent event) {
        // Reloads the list each time this event is posted while the activity is registered, that
        // is, between onCreate and onDestroy.
        LogUtils.i("onEventMainThread GYCouptonListRefreshActivityEvent");
        this.onRefresh();
    }

}
