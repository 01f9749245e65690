/*
 * Lists the user's partner entries page by page in a pull-to-refresh RecyclerView and runs per-row
 * actions through PartnerPresenter. loadData builds the list and adapter and asks for page 1.
 * bindView styles the header and attaches the adapter and listeners. getPartnerResult merges each
 * returned page into partnerList, which the adapter shares. Pulling down, a finished hide/show,
 * recommend or delete, and an OK result for request code 102 all reload from page 1, while
 * stopping at the bottom of the list requests the next page.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.PartnerAdapter;
import com.lorvavio.backstage.surface.exhibition.model.Partner;
import com.lorvavio.backstage.surface.exhibition.presenter.PartnerPresenter;
import com.lorvavio.backstage.surface.exhibition.view.PartnerView;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 配对管理
 */
public class PartnerManagerActivity extends BaseActivity<PartnerPresenter>
        implements PartnerView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;

    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;

    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;

    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Last page requested. Only onRefresh resets it to 1, and the scroll listener raises it by
     * one.
     */
    private int page = 1;
    /**
     * The adapter is given this same list instance, so it is cleared and filled in place rather
     * than replaced.
     */
    private List<Partner> partnerList;
    private PartnerAdapter partnerAdapter;
    private View emptyView, footerView;

    public static void startCustomActivity(Context context) {
        Intent intent = new Intent(context, PartnerManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected PartnerPresenter initPresenter() {
        return new PartnerPresenter();
    }

    @Override
    protected int getPlatformType() {
        // Platform value read from MasterPreferencesUtils for the current context.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
        partnerList = new ArrayList<>();
        partnerAdapter = new PartnerAdapter(R.layout.item_partner_recycler_list, partnerList);
        //请求获取数据
        presenter.getPartnerList(page);
        // Both views are inflated once without a parent and reused: the empty view whenever a page
        // comes back empty, and the footer after every page.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_partner_manager_footer, null);
    }

    @Override
    public void bindView() {
        showLoadingView();
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("配对管理");
        commonHeaderOptionTv.setText("新增配对");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        //设置Header相关样式
        commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_blue_dark));
        commonHeaderBackTv.setImageResource(R.mipmap.icon_back_white);
        commonHeaderTitleTv.setTextColor(getContext().getResources().getColor(R.color.common_color_white));
        commonHeaderOptionTv.setTextColor(getContext().getResources().getColor(R.color.common_color_white));
        //设置下拉刷新颜色
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(this);  //设置下拉监听
        //设置RecyclerView样式
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        int space = (int) getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space, false, 0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        // bindView relies on loadData having already created partnerAdapter.
        recyclerView.setAdapter(partnerAdapter);
        partnerAdapter.setOnItemClickListener(this);
        partnerAdapter.setOnItemChildClickListener(this);
        //RecyclerView滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int lastItem = linearLayoutManager.getItemCount() - 1;                  //数据集最后一项的索引
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition(); //获取当前屏幕最后可见项的位置
                int total = recyclerView.getChildCount();   //获取View的总数
                // Worked example: with 10 rows the last index is 9. When scrolling stops with row
                // 9 visible, the view has children and withoutNext is false, so page goes from 1
                // to 2 and page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE  //处于停止状态
                        && lastVisibleItem == lastItem          //到了底端
                        && total > 0                            //总数大于0
                        && !withoutNext) {                      //还有下一页
                    page++;                                     //页码加1
                    presenter.getPartnerList(page);             //加载下一页
                }
            }
        });
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:    //返回
                finish();
                break;
            case R.id.common_header_option_tv:  //新增配对
                // Passes null for a new entry, the count of partners loaded so far, and request
                // code 102, which onActivityResult checks.
                CreatePartnerActivity.startCustomActivity(this, null, partnerList.size(), 102);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getPartnerResult(List<Partner> partners, int requestPage) {
        // Ends the pull-to-refresh spinner, whichever request just finished.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Page 1 means a fresh load, so earlier rows are dropped and the new page replaces them;
        // later pages append instead.
        if (requestPage == 1 && !EmptyUtils.isObjectEmpty(partnerList)) {
            partnerList.clear();
        }

        // An empty page leaves partnerList as it is and only sets the adapter's empty view with
        // its hint text.
        if (EmptyUtils.isObjectEmpty(partners)) {
            TextView textView = emptyView.findViewById(R.id.empty_hint_tv);
            textView.setText("暂无数据");
            partnerAdapter.setEmptyView(emptyView);
            // 判断如果是第一页显示提示框
            if (requestPage == 1) {
                // The positive button opens CreatePartnerActivity with request code 102, the same
                // path as the header option.
                new CustomDialog(getContext())
                        .setMessage("暂无数据，点击右上角新增配对")
                        .setOnPositiveClick((dialog, which) -> CreatePartnerActivity.startCustomActivity(this, null, partnerList.size(), 102))
                        .show();
            }
        } else {
            partnerList.addAll(partners);
        }

        // The footer container is cleared before footerView is set again, so the single footerView
        // instance is not added to it twice across pages.
        if (partnerAdapter.getFooterLayoutCount() > 0) {
            partnerAdapter.getFooterLayout().removeAllViews();
        }
        partnerAdapter.setFooterView(footerView);

        // One full redraw covers the cleared, appended and footer changes together.
        partnerAdapter.notifyDataSetChanged();
    }

    /**
     * Like the two methods below, this reloads from page 1 whatever the flag is, so the list is
     * fetched again after each action, successful or not.
     */
    @Override
    public void recommendPartnerResult(boolean flag) {
        onRefresh();
    }

    @Override
    public void setVisibleResult(boolean flag) {
        onRefresh();
    }

    @Override
    public void deletePartnerResult(boolean flag) {
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_layout;
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Resetting page to 1 makes getPartnerResult clear the old rows when the answer arrives.
        this.page = 1;
        presenter.getPartnerList(page);
    }

    /**
     * 整项点击操作
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stores the tapped row's position in the adapter and redraws every row.
        partnerAdapter.setIndex(position);
        partnerAdapter.notifyDataSetChanged();
    }

    /**
     * 子项点击操作
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's partner is read from partnerList by adapter position.
        Partner partner = partnerList.get(position);

        switch (view.getId()) {
            case R.id.item_partner_option_update:   //修改
                CreatePartnerActivity.startCustomActivity(this, partner, partnerList.size(), 102);
                break;
            case R.id.item_partner_option_visible:  //显示还是隐藏
                // A flag of 1 reads as currently shown, so the prompt asks to hide; any other
                // value asks to unhide.
                String visibleMsg = partner.getFlag() == 1 ? "你确定隐藏吗" : "你确定取消隐藏吗";
                new CustomDialog(getContext())
                        .setTitle("提示")
                        .setMessage(visibleMsg)
                        .setOnPositiveClick((dialog, which) -> {
                            // Sends the opposite state: a flag of 1 or more sends 0, and 0 sends
                            // 1.
                            presenter.setVisible(partner.getiD(), partner.getFlag() >= 1 ? 0 : 1);
                        })
                        .show();
                break;
            case R.id.item_partner_option_purchase: //购买
                showMessage("如需开放或关闭购买功能，请点击修改进行操作");
                break;
            case R.id.item_partner_option_recommend:    //推荐
                // A flag of 0 blocks recommending. Any other flag shows a confirmation first.
                if (partner.getFlag() == 0) {
                    showMessage("该配对目前为隐藏状态，请先设置为显示状态再推荐");
                } else {
                    new CustomDialog(getContext())
                            .setTitle("提示")
                            .setMessage("您确定要刷新推荐吗?本次操作将会从您的账户扣除3个广告点")
                            .setOnPositiveClick((dialog, which) -> {
                                // The pith value is narrowed to 1 when it is 1 or more and to 0
                                // otherwise, so 3 sends 1.
                                presenter.recommendPartner(partner.getiD(), (partner.getPith() >= 1 ? 1 : 0));
                            })
                            .show();
                }
                break;
            case R.id.item_partner_option_preview:  //预览
                // Opens the partner's urlPd in WebViewActivity under the title 配对详情.
                startActivity(WebViewActivity.createIntent(getContext(), "配对详情", partner.getUrlPd(), 1));
                break;
            case R.id.item_partner_option_delete:   //删除
                String hint = "确定删除吗?";
                new CustomDialog(getContext())
                        .setTitle("提示")
                        .setMessage(hint)
                        .setOnPositiveClick((dialog, which) -> presenter.deletePartener(partner.getiD()))
                        .show();
                break;
        }
    }

    /**
     * 结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 102 triggers a reload, and every
        // CreatePartnerActivity launch here uses that code. Canceled returns keep the list as it
        // is.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 102) {
            onRefresh();
        }
    }
}
