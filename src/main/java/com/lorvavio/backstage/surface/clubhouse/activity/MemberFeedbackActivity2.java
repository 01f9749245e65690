/*
 * Shows the current user's member feedback as a paged list and lets them mark items read and write
 * replies. It fills the hooks of BaseHttpListActivity: getListAsync asks for a page of 30 items,
 * parseArray turns the response into MemberFeedback items, setList installs a MemFeedbackAdapter
 * whose read and modify buttons call back here, and the CacheCallback methods key cached items per
 * user. Marking all or one item read and replying each call jlbmemfeedback_act and, on error_code
 * 200, reload the list or patch the item in place before showing the server's reason. Results
 * under REQUEST_TO_COLUMN either toggle an item's read status or open BottomEditorActivity, whose
 * result under REQUEST_TO_EDIT_TEXT_INFO posts the reply.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.MemberFeedback;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.activity.MemFeedbackCommentActivity;
import com.lorvavio.backstage.surface.clubhouse.adapter.MemFeedbackAdapter;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.ListUtils;

import java.util.List;

/**
 * 会员反馈列表页
 */
@SuppressLint("InlinedApi")
public class MemberFeedbackActivity2 extends BaseHttpListActivity<MemberFeedback, MemFeedbackAdapter>
        implements View.OnClickListener, CacheCallback<MemberFeedback> {

    @BindView(R.id.topbar_right_btn)
    TextView tvRight;

    /**
     * Page size sent with every list request from getListAsync.
     */
    private int pgsize = 30;

    /**
     * Request codes matched in onActivityResult; REQUEST_TO_EDIT_TEXT_INFO is also the code used
     * to open BottomEditorActivity, so its result returns to the reply branch.
     */
    public static final int REQUEST_TO_COLUMN = 100;
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;

    public static Intent createIntent(Context cxt) {
        return new Intent(cxt, MemberFeedbackActivity2.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        // Binding must follow setContentView, because the binding looks up tvRight in the window's
        // decor view.
        ButterKnife.bind(this);
        findViewById(R.id.common_header_root).setBackgroundResource(getStatusBarColor());
        initView();
        initData();
        initEvent();
        // Loads the first page right after setup; initView has already put up the loading view.
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        showLoadingView();
    }

    @Override
    public void initData() {
        super.initData();
        tvBaseTitle.setText("会员反馈");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("清除未读");
        // Separates the cards with a 10dp gap in the diver colour; dp2px converts 10 to pixels for
        // the screen density.
        baseListView.setDivider(getResources().getDrawable(R.color.diver));
        baseListView.setDividerHeight(CommonTools.dp2px(context, 10));
    }

    @Override
    public void onForwardClick(View v) {
        super.onForwardClick(v);
        // The top bar's right button, labelled to clear unread, asks for confirmation and then
        // sends the readall action with item id 0L for the current user.
        CustomDialog customDialog = new CustomDialog(context, "",
                "您确定将全部反馈设为已读吗？", true, 0, (dlg, isPositive) -> {
            if (isPositive) {
                HttpRequest.jlbmemfeedback_act(0L, MasterApplication.getInstance().getCurrentUserId(),
                        "readall", 0, "", 0, (what, response, rsp) -> {
                            // A response that does not parse as a JSON object gets only the
                            // generic failure toast.
                            if (JsonUtils.parseObject(response, JSONObject.class) == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            PictureError feedback = JsonUtils.parseObject(response, PictureError.class);
                            if (feedback.error_code == 200) {
                                // On success an empty list returns early without the reason toast;
                                // otherwise the whole list reloads from the server.
                                if (ListUtils.isEmpty(list))
                                    return;
                                else
                                    onRefresh();
                            }
                            // Reached for any non-200 code and after a successful reload, so the
                            // server's reason is shown in every parsed case except the empty list.
                            showShortToast(feedback.reason);
                        });
            }
        });
        customDialog.show();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
    }

    @Override
    public List<MemberFeedback> parseArray(String content) {
        // Turns one page of response text into MemberFeedback items.
        return JsonUtils.parseArray(content, MemberFeedback.class);
    }

    @Override
    public void setList(final List<MemberFeedback> list) {
        // The adapter's read and modify buttons pass the row position to read and modify, which
        // use it as an index into list.
        final MemFeedbackAdapter memFeedbackAdapter = new MemFeedbackAdapter(context);
        memFeedbackAdapter.setOnViewClickListener(new MemFeedbackAdapter.OnViewClickListener() {
            @Override
            public void onReadClick(View view, final int position) {
                read(view, position);
            }

            @Override
            public void onModifyClick(View view, final int position) {
                modify(view, position);
            }
        });
        setList(new AdapterCallback<MemFeedbackAdapter>() {
            @Override
            public MemFeedbackAdapter createAdapter() {
                return memFeedbackAdapter;
            }

            @Override
            public void refreshAdapter() {
                // The parameter list shadows the field, so the adapter is refreshed with the items
                // passed to this call.
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int page) {
        // Requests page number page, pgsize items at a time, for the current user.
        HttpRequest.getJLBMemFeedback(page, pgsize, 4, MasterApplication.getInstance().getCurrentUserId(), "", 0, this);
    }

    @Override
    public Class<MemberFeedback> getCacheClass() {
        return MemberFeedback.class;
    }

    @Override
    public String getCacheGroup() {
        // One cache group per user: user 42 gets the group jlbmemFeedback42.
        return "jlbmemFeedback" + MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public String getCacheId(MemberFeedback item) {
        // Items are keyed by their id as a string; a null item yields a null key.
        return item == null ? null : "" + item.getId();
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * 修改回复
     */
    private void modify(View view, final int address) {
        // Only the row at address is used; it opens the comment screen for that feedback with 0L
        // as the last argument.
        MemberFeedback memberFeedback = list.get(address);
        long id = memberFeedback.id;
        long uid = MasterApplication.getInstance().getCurrentUserId();
        int status = memberFeedback.status;
        MemFeedbackCommentActivity.startCustomActivity(this, memberFeedback, 0L);
    }

    /**
     * 已读或未读
     */
    private void read(View view, final int address) {
        MemberFeedback memberFeedback = list.get(address);
        long id = memberFeedback.id;
        long uid = MasterApplication.getInstance().getCurrentUserId();

        //自己未读转已读
        if (memberFeedback.status == 0) {
            // Only unread items (status 0) send a request, which sets status to 1; the button does
            // nothing for any other status.
            HttpRequest.jlbmemfeedback_act(id, uid, "status", 1, "",
                    0, (what, response, rsp) -> {
                        if (JsonUtils.parseObject(response, JSONObject.class) == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError feedback = JsonUtils.parseObject(response, PictureError.class);
                        if (feedback.error_code == 200) {
                            // On success the row is set to 1 locally and redrawn instead of
                            // reloading the page.
                            if (ListUtils.isEmpty(list)) return;
                            list.get(address).status = 1;
                            adapter.notifyDataSetChanged();
                        }
                        showShortToast(feedback.reason);
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored before any branch runs.
        if (resultCode != RESULT_OK) return;
        // Request code 200 reloads the whole list; it matches neither constant, so the switch
        // below does nothing more for it.
        if (requestCode == 200) {
            onRefresh();
        }
        switch (requestCode) {
            case REQUEST_TO_COLUMN:
                //切换已读状态或编辑回复
                if (data == null) break;
                // RESULT_ITEM_ID chooses the action: 0 toggles the read status and any other value
                // edits the reply; RESULT_ITEM_POSITION is the index into list.
                int result_item_id = data.getIntExtra("RESULT_ITEM_ID", -1);
                int result_item_position = data.getIntExtra("RESULT_ITEM_POSITION", -1);
                MemberFeedback memberFeedback = list.get(result_item_position);
                long id = memberFeedback.id;
                long uid = MasterApplication.getInstance().getCurrentUserId();
                // The new status is the opposite of the current one: 0 becomes 1, 1 becomes 0, and
                // any other value also becomes 0.
                int status = memberFeedback.status == 0 ? 1 : 0;

                if (result_item_id == 0) {
                    HttpRequest.jlbmemfeedback_act(id, uid, "status", status, "", 0,
                            new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int what, String response, Exception exception) {
                                    if (JsonUtils.parseObject(response, JSONObject.class) == null) {
                                        showShortToast(R.string.get_failed);
                                        return;
                                    }
                                    PictureError feedback = JsonUtils.parseObject(response, PictureError.class);
                                    if (feedback.error_code == 200) {
                                        // The local item takes the toggled value and is redrawn
                                        // only after the server accepts it.
                                        list.get(result_item_position).status = status;
                                        adapter.notifyDataSetChanged();
                                    }
                                    showShortToast(feedback.reason);
                                }
                            });
                } else {
                    String answer = memberFeedback.answer;

                    // Both calls pass the row position and the package name; they differ only in
                    // the initial text, empty when there is no answer and the existing answer
                    // otherwise.
                    if (StringUtils.isEmpty(answer)) {
                        toActivity(BottomEditorActivity.createIntent(context, 204, result_item_position,
                                "", "", context.getPackageName()), REQUEST_TO_EDIT_TEXT_INFO, false);
                    } else {
                        toActivity(BottomEditorActivity.createIntent(context, 204, result_item_position,
                                "", StringUtils.getString(memberFeedback.answer), context.getPackageName()), REQUEST_TO_EDIT_TEXT_INFO, false);
                    }
                }

                break;
            case REQUEST_TO_EDIT_TEXT_INFO:
                //提交回复内容
                if (data == null) break;
                // The edited text and its row position come back in RESULT_VALUE and
                // RESULT_POSITION.
                final String value = data.getStringExtra("RESULT_VALUE");
                final int position = data.getIntExtra("RESULT_POSITION", -1);
                MemberFeedback memberFeedback1 = list.get(position);

                // Sends the text with the replay action and this request code; on success the
                // answer is stored on the item so the list shows it without reloading.
                HttpRequest.jlbmemfeedback_act(memberFeedback1.id, MasterApplication.getInstance().getCurrentUserId(),
                        "replay", 0, value, requestCode, (what, response, rsp) -> {
                            if (JsonUtils.parseObject(response, JSONObject.class) == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            PictureError feedback = JsonUtils.parseObject(response, PictureError.class);
                            if (feedback.error_code == 200) {
                                list.get(position).answer = value;
                                adapter.notifyDataSetChanged();
                            }
                            showShortToast(feedback.reason);
                        });
                break;
        }
    }
}
