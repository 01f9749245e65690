/*
 * Shows comments in a pull-to-refresh list and lets the user open the commented item, delete a
 * comment or its reply, toggle the comment's visibility, or write a reply. The list comes from
 * CommentListPresenter, which calls back into getCommentListResult. The item actions instead call
 * HttpRequest.gyping_act directly and patch the in-memory comments list that backs CommentAdapter.
 * Replying takes two steps: the tapped comment is kept in comment_hf, BottomEditorActivity
 * collects the text, and onActivityResult submits it and reloads the list.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.adapter.CommentAdapter;
import com.lorvavio.backstage.surface.business.model.Comment;
import com.lorvavio.backstage.surface.business.presenter.CommentListPresenter;
import com.lorvavio.backstage.surface.business.view.CommentListView;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.SpaceItemDecoration;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity<CommentListPresenter> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener,
        CommentListView {

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.common_split_view)
    View commonSplitView;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    public static Intent createIntent(Context context) {
        return new Intent(context, CommentListActivity.class);
    }

    /**
     * Page number sent to the presenter and reset to 1 by onRefresh. getCommentListResult compares
     * it with 1 to decide whether old rows are cleared, and stopRefresh uses it to pick which
     * swipe indicator to stop.
     */
    private int page = 1;
    /**
     * Placeholder inflated once in loadData and attached to the adapter whenever a result comes
     * back empty.
     */
    private View emptyView;
    /**
     * Backing list handed to CommentAdapter. Every change mutates it in place and is followed by
     * notifyDataSetChanged.
     */
    private List<Comment> comments;
    private CommentAdapter commentAdapter;
    /**
     * Comment whose reply is being edited. It is set just before BottomEditorActivity is launched
     * and read in onActivityResult to address the submission.
     */
    private Comment comment_hf;

    /**
     * Request code for BottomEditorActivity. onActivityResult submits a reply only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 0x65;  //底部对应的编辑页

    @Override
    protected CommentListPresenter initPresenter() {
        return new CommentListPresenter();
    }

    @Override
    public void loadData() {
        // bindView dereferences commentAdapter when wiring listeners, so the list and adapter have
        // to exist before it runs.
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(R.layout.item_comment_recycler_list, comments);

        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty, null);

        //页面加载时读取数据
        presenter.getCommentList(page);
    }

    @Override
    public void bindView() {
        // Shows the loading view before the rest of the screen is configured.
        showLoadingView();

        // Tints the status bar white and makes it translucent; setStatusBarMode is then applied
        // with the same white colour.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);                  //状态栏着色
        tintManager.setStatusBarTintResource(R.color.common_color_white);        //设置着色值
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);

        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("评论管理");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Adds 13dp of spacing between rows, converted to pixels with CommonTools.dp2px.
        SpaceItemDecoration itemDecoration_horizontal = new SpaceItemDecoration(CommonTools.dp2px(this, 13), false, 0);
        recyclerView.addItemDecoration(itemDecoration_horizontal);
        recyclerView.setAdapter(commentAdapter);

        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);

        // Pull-to-refresh calls onRefresh; load-more is disabled on the next line.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //页面显示时读取数据
        presenter.getCommentList(page);
    }

    /**
     * 返回键监听
     *
     * @param v
     */
    @OnClick({R.id.common_header_back_iv})
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The comment is captured as a final local before any dialog opens, so later callbacks act
        // on this exact object.
        final Comment comment = comments.get(position);
        switch (view.getId()) {
            //查看商品
            case R.id.liuyanItem_audit:
                // Opens the comment's getYulan_url() in WebViewActivity under the title 查看商品; the
                // trailing 2 is passed through as given.
                startActivity(WebViewActivity.createIntent(this, "查看商品", comment.getYulan_url(), 2));
                break;
            //删除评论
            case R.id.liuyanItem_delete:
                // Nothing is sent until the user confirms in the dialog.
                new CustomDialog(getContext())
                        .setMessage("确定删除评论？")
                        .setOnPositiveClick(((dialog, which) -> {
                            dialog.dismiss();

                            showLoading("正在删除评论");
                            // Deletion passes the remark id in both the third and fourth positions
                            // and leaves the fifth empty. The reply-delete call below differs by
                            // sending "hfd" and the article id.
                            HttpRequest.gyping_act("", MasterApplication.getInstance().getCurrentUserId(), comment.getRemark_id(), comment.getRemark_id(), "", "", "", 200, new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int statusCode, String json, Exception error) {
                                    dismissLoading();

                                    // A response that JsonUtils cannot parse into a JSONObject
                                    // shows the generic get_failed text; only after that check is
                                    // it parsed as PictureError.
                                    if (JsonUtils.parseObject(json, JSONObject.class) == null) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }

                                    PictureError modifyErr = JsonUtils.parseObject(json, PictureError.class);

                                    if (EmptyUtils.isObjectEmpty(modifyErr)) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }

                                    // Only error_code 200 changes the local list. In every parsed
                                    // case, success included, the server's reason is shown, or
                                    // 状态异常 when that reason is empty.
                                    if (modifyErr.error_code == 200) {
                                        // Removes by object rather than by position, so the right
                                        // row goes even if positions shifted while the request
                                        // ran.
                                        comments.remove(comment);
                                        commentAdapter.notifyDataSetChanged();
                                    }

                                    showMessage(EmptyUtils.isObjectEmpty(modifyErr.reason) ? "状态异常" : modifyErr.reason);
                                }
                            });

                        }))
                        .show();
                break;
            //删除回复内容
            case R.id.liuyanItem_deletehf:
                new CustomDialog(getContext())
                        .setMessage("确定删除回复？")
                        .setOnPositiveClick(((dialog, which) -> {
                            dialog.dismiss();

                            showLoading("正在删除回复");
                            // Same call as comment deletion, but with "hfd" and the article id
                            // filled in.
                            HttpRequest.gyping_act("", MasterApplication.getInstance().getCurrentUserId(), comment.getRemark_id(), comment.getRemark_id(), "hfd", comment.getArticle_id(), "", 200, new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int statusCode, String json, Exception error) {
                                    dismissLoading();

                                    if (JsonUtils.parseObject(json, JSONObject.class) == null) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }

                                    PictureError modifyErr = JsonUtils.parseObject(json, PictureError.class);

                                    if (EmptyUtils.isObjectEmpty(modifyErr)) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }

                                    if (modifyErr.error_code == 200) {
                                        // Clears the reply text locally instead of reloading,
                                        // leaving the comment itself in place.
                                        comment.setReplaycontent("");
                                        commentAdapter.notifyDataSetChanged();
                                    }

                                    showMessage(EmptyUtils.isObjectEmpty(modifyErr.reason) ? "状态异常" : modifyErr.reason);
                                }
                            });

                        }))
                        .show();
                break;
            //回复顾客评价
            case R.id.liuyanItem_reply:
                // Saved so onActivityResult knows which comment the returned text belongs to.
                this.comment_hf = comment;
                // The values 204 and position are handed to BottomEditorActivity as given, and the
                // existing reply text pre-fills the editor.
                Intent intent = BottomEditorActivity.createIntent(this, 204, position, "照片名称", comment.getReplaycontent(), getPackageName());
                startActivityForResult(intent, REQUEST_TO_EDIT_TEXT_INFO);

                break;
            //显示或隐藏评论事件
            case R.id.liuyanItem_show:
                // Audit 0 offers 设为显示, and any other value offers 设为隐藏.
                String message = comment.getAudit() == 0 ? "设为显示？" : "设为隐藏？";

                new CustomDialog(getContext())
                        .setMessage(message)
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();

                            // The flag sent is the opposite of the current audit: audit 0 sends
                            // "1", and audit 1 (or any non-zero value) sends "0". It is read at
                            // confirmation time, not when the dialog opened.
                            int key = (comment.getAudit() == 0 ? 1 : 0);
                            // Audit 1 shows 正在设置隐藏, and any other value shows 正在设置显示.
                            showLoading(comment.getAudit() == 1 ? "正在设置隐藏" : "正在设置显示");
                            HttpRequest.gyping_act(String.valueOf(key), MasterApplication.getInstance().getCurrentUserId(), comment.getRemark_id(), "", "", "", "", 200, new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int statusCode, String json, Exception error) {
                                    dismissLoading();

                                    if (JsonUtils.parseObject(json, JSONObject.class) == null) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }

                                    PictureError modifyErr = JsonUtils.parseObject(json, PictureError.class);

                                    if (EmptyUtils.isObjectEmpty(modifyErr)) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }

                                    if (modifyErr.error_code == 200) {
                                        // Flips the local audit the same way key was chosen, so
                                        // the row matches what was sent without a reload.
                                        if (comment.getAudit() == 0) {
                                            comment.setAudit(1);
                                        } else {
                                            comment.setAudit(0);
                                        }

                                        commentAdapter.notifyDataSetChanged();
                                    }

                                    showMessage(EmptyUtils.isObjectEmpty(modifyErr.reason) ? "状态异常" : modifyErr.reason);
                                }
                            });

                        })
                        .show();
                break;
        }
    }

    /**
     * Row taps are registered in bindView but deliberately do nothing; only the child buttons act.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * 页面回调之后要做的操作
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode first, so cancelled or other results do nothing. Within
        // RESULT_OK, only REQUEST_TO_EDIT_TEXT_INFO is handled.
        switch (resultCode) {
            //底部编辑页面返回
            case RESULT_OK:
                if (requestCode == REQUEST_TO_EDIT_TEXT_INFO) {

                    showLoading("正在提交");
                    // The reply text comes back under the RESULT_VALUE extra.
                    final String replaycontent = data.getStringExtra("RESULT_VALUE");
                    // Submits with "hf", the article id and the text, addressing the comment_hf
                    // saved when the editor opened.
                    HttpRequest.gyping_act("", MasterApplication.getInstance().getCurrentUserId(), comment_hf.getRemark_id(), "", "hf", comment_hf.getArticle_id(), replaycontent, 200, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int statusCode, String json, Exception error) {
                            dismissLoading();

                            if (JsonUtils.parseObject(json, JSONObject.class) == null) {
                                showMessage(getContext().getResources().getString(R.string.get_failed));
                                return;
                            }

                            PictureError modifyErr = JsonUtils.parseObject(json, PictureError.class);

                            if (EmptyUtils.isObjectEmpty(modifyErr)) {
                                showMessage(getContext().getResources().getString(R.string.get_failed));
                                return;
                            }

                            if (modifyErr.error_code == 200) {
                                // After a successful reply, the first page is reloaded instead of
                                // the row being patched.
                                onRefresh();
                            }

                            showMessage(EmptyUtils.isObjectEmpty(modifyErr.reason) ? "状态异常" : modifyErr.reason);
                        }
                    });

                }
                break;
        }
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Resetting to 1 makes getCommentListResult clear the old rows and makes stopRefresh stop
        // the refresh indicator.
        page = 1;

        presenter.getCommentList(page);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected int getPlatformType() {
        // The platform type is read from stored preferences rather than fixed for this screen.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void getCommentListResult(List<Comment> list) {
        // The swipe indicator is stopped before the data is applied, whatever the result.
        stopRefresh();

        // On page 1, existing rows are dropped before new ones are added, so repeated loads from
        // loadData, onResume and onRefresh do not duplicate comments.
        if (page == 1 && comments.size() > 0) {
            comments.clear();
        }

        // An empty or null list shows emptyView through the adapter, while a non-empty one hides
        // it and appends the rows.
        if (EmptyUtils.isObjectEmpty(list)) {
            //如果为空必须先加载默认空页面
            emptyView.setVisibility(View.VISIBLE);
            commentAdapter.setEmptyView(emptyView);
        } else {
            emptyView.setVisibility(View.GONE);
            comments.addAll(list);
        }

        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 取消刷新或者加载更多
     */
    private void stopRefresh() {
        // Page 1 stops the refresh indicator; any other page, for example 3, stops the load-more
        // indicator instead.
        if (page == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
