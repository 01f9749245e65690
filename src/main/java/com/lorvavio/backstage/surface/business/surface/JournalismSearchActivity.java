/*
 * Shows a keyword search over news items in a pull-to-refresh list whose rows offer delete, edit,
 * preview, recommend, share and show/hide actions. A search starts from the header's option text
 * or the keyboard's search action, and both store the entered keyword in a field. Refresh and
 * every action callback reuse that keyword. The presenter answers through the JournalismView
 * callbacks: getJournalismListResult fills the list the adapter holds, and the delete, visibility
 * and recommend results each request the list again with the same page and keyword. bindView
 * attaches the adapter that loadData creates, so loadData has to run first.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.business.adapter.JournalismAdapter;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.presenter.JournalismSearchPresenter;
import com.lorvavio.backstage.surface.business.view.JournalismView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.GYNewsModifiedProductActivity;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.common.utility.SpaceItemDecoration;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/***
 * 新闻搜索
 */


public class JournalismSearchActivity extends BaseActivity<JournalismSearchPresenter> implements JournalismView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_editor_et)
    EditText commonHeaderEditorEt;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    LinearLayout commonHeaderRoot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private JournalismAdapter journalismAdapter;
    /**
     * The same list instance the adapter was built over; results are copied into it rather than
     * replacing it, so notifyDataSetChanged is enough to show them.
     */
    private List<Journalism> journalismList;
    /**
     * Page number sent with every list request; it starts at 1, and onRefresh sets it back to 1,
     * which is the value that makes getJournalismListResult drop the old rows first.
     */
    private int page = 1;
    /**
     * Inflated once in loadData and handed to the adapter as its placeholder whenever a result
     * comes back empty.
     */
    private View emptyView;

    /**
     * Last keyword accepted by a search, which refresh and the action callbacks resend; until a
     * search succeeds it is still null.
     */
    private String keyword;

    public static void startCustomActivity(Context context) {
        // No extras are put on the intent, so the screen opens with an empty list until the user
        // searches.
        Intent intent = new Intent(context, JournalismSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected JournalismSearchPresenter initPresenter() {
        return new JournalismSearchPresenter();
    }

    @Override
    public void loadData() {
        // The adapter keeps this list, and onItemChildClick indexes it by the clicked position.
        journalismList = new ArrayList<>();
        journalismAdapter = new JournalismAdapter(R.layout.item_journalism_recycler_list, journalismList);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
    }

    @Override
    public void bindView() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.common_color_white);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("搜索");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        // The spinner cycles through these four colors while a pull-to-refresh, handled by
        // onRefresh, is running.
        swipeRefreshLayout.setColorSchemeColors(
                Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN
        );
        swipeRefreshLayout.setOnRefreshListener(this);

        int spacingInPixels = (int) getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spacingInPixels, false, 0);
        // Declared final because the scroll listener below reads it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(journalismAdapter);
        journalismAdapter.setOnItemClickListener(this);
        journalismAdapter.setOnItemChildClickListener(this);
        // Pressing the keyboard's search key goes to onEditorAction, which runs the same search as
        // the header option text.
        commonHeaderEditorEt.setOnEditorActionListener(this);
        commonHeaderEditorEt.setFocusable(true);
        commonHeaderEditorEt.requestFocus();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int totalItemCount = linearLayoutManager.getItemCount() - 1;
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((lastVisibleItem == totalItemCount) && visibleItemCount > 0 && !withoutNext) {
                    }
                }
            }
        });
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            // The search button reads the editor's text; an empty keyword only shows a message and
            // sends no request.
            case R.id.common_header_option_tv:
                keyword = EmptyUtils.getEditorText(commonHeaderEditorEt,true);
                if (EmptyUtils.isObjectEmpty(keyword)) {
                    showMessage("关键字不能为空");
                    return;
                }
                // The stored keyword goes to the presenter together with the current page, and the
                // rows come back in getJournalismListResult.
                presenter.getJournalismList(page, keyword);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as an index into journalismList, and the case below is
        // chosen by the id of the tapped child view.
        final Journalism journalism = journalismList.get(position);
        switch (view.getId()) {
            case R.id.item_journalism_delete:
                new CustomDialog(getContext())
                        .setTitle("提示")
                        .setMessage("您确定删除吗？")
                        .setOnNegativeClick((dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            // Deletion is requested only after the user confirms; on success
                            // deleteJournalismResult reloads the list.
                            presenter.deleteJournalism(journalism.getId(), journalism.getPoint(), journalism.getSelHidden());
                        }).show();
                break;
            case R.id.item_journalism_modified:
                GYNewsModifiedProductActivity.startCustomActivity(this, journalism);
                break;
            case R.id.item_journalism_preview:
                String url = journalism.getUrlAddr();
                Intent intent = WebViewActivity.createIntent(getContext(), "新闻预览", url, 2);
                startActivity(intent);
                break;
            case R.id.item_journalism_recommend:
                // An item whose selHidden is 1 cannot be recommended: the dialog has no cancel
                // button and only explains why, and recommending opens only for other values.
                if (journalism.getSelHidden() == 1) {
                    new CustomDialog(getContext())
                            .setTitle("提示")
                            .setMessage("该信息已隐藏，请显示操作之后在推荐！")
                            .setNegativeEnable(false)
                            .setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                } else {
                    JournalismRecommendActivity.startCustomActivity(getContext(), journalism);
                }
                break;
            case R.id.item_journalism_share:
                // The share card links to the item's address and uses its title. The current
                // user's photo becomes the thumbnail when one is set, and the shop name followed
                // by a fixed suffix becomes the description.
                LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
                UMWeb umWeb = new UMWeb(journalism.getUrlAddr());
                if (!EmptyUtils.isObjectEmpty(localUser.getPhoto())) {
                    umWeb.setThumb(new UMImage(getActivity(), localUser.getPhoto()));
                }
                umWeb.setDescription(localUser.shopname + "最新公告");
                umWeb.setTitle(journalism.getTitle());
                new ShareAction(getActivity())
                        .withText(journalism.getTitle())
                        .withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(HttpClientRequest.getUMShareListener(2,journalism.getTitle(),journalism.getUrlAddr()))
                        .open(new ShareBoardConfig().setIndicatorVisibility(false));
                break;
            case R.id.item_journalism_visible:
                // Flips the hidden flag, so a selHidden of 1 sends 0, and 0 (or any other value)
                // sends 1. On success setJournalismVisibleResult reloads the list.
                int visibleValue = journalism.getSelHidden() == 1 ? 0 : 1;//0 显示 1 隐藏
                presenter.setJournalismVisible(journalism.getId(), journalism.getPoint(), visibleValue);
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the tapped row as selected in the adapter and redraws every row so the previous
        // selection is cleared.
        journalismAdapter.setIndex(position);
        journalismAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resets the page so that the reply replaces the current rows instead of adding to them.
        page = 1;
        presenter.getJournalismList(page, keyword);
    }

    /**
     * The parameter shadows the field, so this.journalismList is the adapter's list. The method
     * stops the spinner and hides the keyboard, then clears old rows on page 1. An empty reply
     * sets the placeholder, and any other reply is appended. Example: 5 rows shown, page 1, reply
     * of 3 gives 3 rows; page 1 and an empty reply gives 0 rows and the hint.
     */
    @Override
    public void getJournalismListResult(List<Journalism> journalismList) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        KeyboardUtils.hideSoftInput(getContext(), commonHeaderEditorEt);
        // The list is only cleared when it already holds rows, so a first search skips the clear.
        if (page == 1 && !EmptyUtils.isObjectEmpty(this.journalismList)) {
            this.journalismList.clear();
        }
        if (EmptyUtils.isObjectEmpty(journalismList)) {
            TextView hintTv = (TextView) emptyView.findViewById(R.id.empty_hint_tv);
            hintTv.setText("暂无内容");
            journalismAdapter.setEmptyView(emptyView);
        } else {
            this.journalismList.addAll(journalismList);
        }
        journalismAdapter.notifyDataSetChanged();
    }

    @Override
    public void recommendJournalismResult(boolean result) {
        // A failed recommendation changes nothing; a successful one reloads the same page with the
        // stored keyword so the row reflects the new state.
        if (!result) {
            return;
        }
        presenter.getJournalismList(page, keyword);
    }

    @Override
    public void setJournalismVisibleResult(boolean result) {
        if (!result) {
            return;
        }
        presenter.getJournalismList(page, keyword);
    }

    @Override
    public void deleteJournalismResult(boolean result) {
        // Only a successful delete triggers the reload; after a failure the row stays in the list.
        if (!result) {
            return;
        }
        presenter.getJournalismList(page, keyword);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // True consumes the search action. An empty keyword returns false after the message, which
        // lets the editor handle the action in its default way, and so do all other action ids.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = EmptyUtils.getEditorText(commonHeaderEditorEt,true);
            if (EmptyUtils.isObjectEmpty(keyword)) {
                showMessage("关键字不能为空");
                return false;
            }
            presenter.getJournalismList(page, keyword);
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_journalism_search;
    }
}
