/*
 * Shows a paged list of rules for the current user, with pull-to-refresh and load-more, and lets
 * the user add, edit, delete, hide or recommend entries. bindView styles the header by platform,
 * wires the RecyclerView to the adapter that loadData created, and requests the first page, so
 * loadData must run before bindView. Results come back from RuleListPresenter through
 * getRuleListResult and deleteRuleList. currentPage decides whether a result replaces or extends
 * the list and which swipe indicator stops. Add and edit screens use request code 200, and a
 * RESULT_OK from them reloads page one.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.shelter.adapter.RuleListAdapter;
import com.lorvavio.backstage.surface.shelter.bean.RuleList;
import com.lorvavio.backstage.surface.shelter.presenter.RuleListPresenter;
import com.lorvavio.backstage.surface.shelter.view.RuleListView;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RuleListActivity extends BaseActivity<RuleListPresenter> implements RuleListView, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackIv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Backing list handed to the adapter; code below clears or adds to it and then calls
     * notifyDataSetChanged.
     */
    private List<RuleList> ruleLists = new ArrayList<>();
    private RuleListAdapter ruleListAdapter;
    private View emptyView;
    /**
     * One-based page index of the last request; 1 means a refresh.
     */
    private int currentPage = 1;
    /**
     * Platform code read in bindView to choose the header colours.
     */
    private int type = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, RuleListActivity.class);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    public void loadData() {
        ruleListAdapter = new RuleListAdapter(R.layout.item_rule_list, ruleLists);
        // Inflated once with no parent and reused as the adapter's empty view whenever a result
        // comes back empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_master_empty_layout, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void bindView() {
        type = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("规程列表");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("加入规程列表");
        // Platform codes 1 to 4 each get their own header background, and code 2 also switches the
        // back icon and title to dark on white; any other code uses the default colour.
        switch (type){
            case 1:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                commonHeaderRoot.setBackgroundResource(R.color.white);
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_black_dark));
                break;
            case 3:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_bg);
                break;
        }

        /**
         * 基本设置
         */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // getDimension returns pixels as a float; the cast truncates, so for example 7.5 becomes
        // 7.
        int itemSpace = (int) this.getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(itemSpace, false, 0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(ruleListAdapter);

        ruleListAdapter.setOnItemChildClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The loading view shown here is hidden only once a result arrives, either in the empty
        // branch of getRuleListResult or in mHandler.
        showLoadingView();
        onRefresh();
    }

    @Override
    protected RuleListPresenter initPresenter() {
        return new RuleListPresenter();
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_tv:
                // Id 0 opens RuleAddActivity for a new rule, while editing passes the rule's id;
                // both use request code 200, so onActivityResult refreshes after either one.
                Intent intent = new Intent(this, RuleAddActivity.class).putExtra("id", 0);
                startActivityForResult(intent, 200);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 200 reloads; a cancelled add or edit leaves the list
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 200){
            LogUtils.e("刷新");
            onRefresh();
        }
    }

    /**
     * currentPage shows which gesture started the request: page 1 came from onRefresh and any
     * higher page from onLoadMore, so the matching indicator is stopped.
     */
    private void stopRefresh(){
        if (currentPage == 1){
            swipeToLoadLayout.setRefreshing(false);
        }else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onRefresh() {
        currentPage = 1;
        // Requests 20 rules per page for the logged-in user's id; resetting to page 1 makes
        // getRuleListResult clear the list before adding.
        presenter.getRuleList(20, currentPage, MasterApplication.getInstance().getCurrentUser().getId());
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting; after pages 1 and 2, the next call asks for page 3.
        currentPage++;
        presenter.getRuleList(20, currentPage, MasterApplication.getInstance().getCurrentUser().getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item ends handling, so a click at a position the adapter cannot resolve does
        // nothing.
        final RuleList ruleList = (RuleList) adapter.getItem(position);
        if (ruleList == null)return;
        switch (view.getId()){
            case R.id.rl_xiugai:
                //修改
                Intent intent = new Intent(this, RuleAddActivity.class).putExtra("id", ruleList.getId());
                startActivityForResult(intent, 200);
                break;
            case R.id.rl_shanchu:
                //删除 都删除提醒
                new CustomDialog(this, "", "您确定删除吗?", true, 0, ((dialog, confirm) -> {
                    if (confirm){
                        presenter.deleteRule(ruleList.getId(), MasterApplication.getInstance().getCurrentUser().getId(), 0, "d");
                    }
                })).show();
                break;
            // Toggles the adapter's selected index. Tapping the row at the current index sets it
            // to -1, and tapping row 3 while the index is 1 moves it to 3.
            case R.id.rl_layout:
                if (position == ruleListAdapter.getIndex()){
                    ruleListAdapter.setIndex(-1);
                }else{
                    ruleListAdapter.setIndex(position);
                }
                ruleListAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_title:
                // Opens the detail page in WebViewActivity only when the rule has a non-empty URL.
                if (!ruleList.getRc_xxurl().equals("")){
                    startActivity(WebViewActivity.createIntent(this, ruleList.getRc_title(), ruleList.getRc_xxurl()));
                }
                break;
            case R.id.rl_baoming:
                //编辑
                Intent intent1 = new Intent(this, RuleAddActivity.class).putExtra("id", ruleList.getId());
                startActivityForResult(intent1, 200);
                break;
            case R.id.rl_yincang:
                String content = "";
                if (ruleList.getRc_hidden() == 1){
                    content = "您确定要取消隐藏吗？";
                }else {
                    content = "您确定要隐藏吗？";
                }
                // The flag sent is the opposite of the current state: rc_hidden 1 sends 0 and any
                // other value sends 1, matching the prompt chosen above.
                final int isyincang = ruleList.getRc_hidden() == 1 ? 0 : 1;
                new CustomDialog(this, "", content, true, 0, ((dialog, confirm) -> {
                    if (confirm){
                        presenter.deleteRule(ruleList.getId(), MasterApplication.getInstance().getCurrentUser().getId(), isyincang, "h");
                    }
                })).show();
                break;
            case R.id.rl_tuijian:
                new CustomDialog(this, "", "您确定要推荐吗？", true, 0, ((dialog, confirm) -> {
                    if (confirm){
                        presenter.deleteRule(ruleList.getId(), MasterApplication.getInstance().getCurrentUser().getId(), 0, "race_pith");
                    }
                })).show();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rulelist;
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // After a refresh the first row becomes the selected index again, while later
                    // pages keep the current selection.
                    if (currentPage == 1){
                        ruleListAdapter.setIndex(0);
                    }
                    ruleListAdapter.notifyDataSetChanged();
                    hideLoadingView();
                    break;
            }
        }
    };

    @Override
    public void getRuleListResult(List<RuleList> rules) {
        stopRefresh();
        // A refresh replaces the list: old rows are dropped before new ones are added, while later
        // pages append.
        if (currentPage == 1 && ruleLists.size() > 0){
            ruleLists.clear();
            ruleListAdapter.notifyDataSetChanged();
        }
        // When EmptyUtils reports no rows, the empty layout is shown instead of queueing message
        // 1, and the loading view is hidden here because mHandler will not run.
        if (EmptyUtils.isObjectEmpty(rules)){
            emptyView.findViewById(R.id.master_empty_layout).setVisibility(View.VISIBLE);
            ruleListAdapter.setEmptyView(emptyView);
            ruleListAdapter.notifyDataSetChanged();
            hideLoadingView();
        }else{
            // Rows are added now, but the adapter is notified later through mHandler, together
            // with the selection reset on page 1.
            ruleLists.addAll(rules);
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void deleteRuleList(boolean isDelete) {
        // A successful delete, hide or recommend reloads page one so the list shows the changed
        // entry.
        if (isDelete){
            //删除成功 刷新数据
            onRefresh();
        }
    }
}
