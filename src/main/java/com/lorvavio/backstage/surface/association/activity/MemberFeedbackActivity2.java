/*
 * Shows the current user's member feedback as a paged list and lets the user mark items read,
 * toggle an item's read status, or write a reply. Loading runs through the list base class:
 * getListAsync requests a page and passes this activity as the response listener, parseArray turns
 * the JSON into MemberFeedback items, and setList shows them. The CacheCallback methods supply the
 * cache keys. Each action sends HttpRequest.xhmemfeedback_act with its own action string; when
 * error_code is 200, the callback either updates the shared list in place or reloads it. A
 * REQUEST_TO_COLUMN result can open BottomEditorActivity, and the editor's result comes back as
 * REQUEST_TO_EDIT_TEXT_INFO.
 */
package com.lorvavio.backstage.surface.association.activity;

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
import com.lorvavio.backstage.surface.association.adapter.MemFeedbackAdapter;
import com.lorvavio.backstage.surface.business.activity.MemFeedbackCommentActivity;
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
 * 会员反馈列表
 */
@SuppressLint("InlinedApi")
public class MemberFeedbackActivity2 extends BaseHttpListActivity<MemberFeedback, MemFeedbackAdapter> implements View.OnClickListener, CacheCallback<MemberFeedback>{

    /**
     * Builds an explicit intent with no extras, for starting this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MemberFeedbackActivity2.class);
    }

    /**
     * Request codes checked in onActivityResult: REQUEST_TO_COLUMN carries a chosen item id and a
     * list position, and REQUEST_TO_EDIT_TEXT_INFO carries edited reply text and a position.
     */
    public static final int REQUEST_TO_COLUMN  = 100;
    public static final int REQUEST_TO_EDIT_TEXT_INFO      = 101;
    /**
     * Filled in by ButterKnife.bind in onCreate and shown as the "clear unread" button.
     */
    @BindView(R.id.topbar_right_btn)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        findViewById(R.id.common_header_root).setBackgroundResource(getStatusBarColor());
        // Binding has to come after setContentView so the header button can be found, and initData
        // writes to tvRight, so the init calls must follow it.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
        // Starts the first page load at once, while the loading view from initView is showing.
        onRefresh();
    }

    /**
     * Asks for confirmation and, only if confirmed, marks every feedback as read on the server.
     */
    @Override
    public void onForwardClick(View view) {
        super.onForwardClick(view);
        CustomDialog dialog = new CustomDialog(context, "", "您确定将全部反馈设为已读吗？", true, 0,new CustomDialog.OnAlertListener() {
            @Override
            public void onClick(int index, boolean bool) {
                if(bool) {
                    // The readall action is sent with a zero id, value and request code, so only
                    // the user id and the action string carry meaning here.
                    HttpRequest.xhmemfeedback_act(0L,MasterApplication.getInstance().getCurrentUserId(),"readall",0, "",0, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int responseCode, String response, Exception exception) {
                            // If JsonUtils cannot parse the response into a JSON object, the
                            // generic failure toast is shown and nothing else happens.
                            if (JsonUtils.parseObject(response, JSONObject.class) == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            } else {
                                PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                                if(pictureError.error_code == 200) {
                                    // On success with an empty list the callback returns before
                                    // the reason toast; otherwise the whole list is fetched again
                                    // so every row shows its new status.
                                    if (ListUtils.isEmpty(list)) {
                                        return;
                                    } else {
                                        MemberFeedbackActivity2.this.onRefresh();
                                    }
                                }
                                // Any error_code that is not 200 also reaches this line, so the
                                // server's reason text is shown for both failure and success.
                                showShortToast(pictureError.reason);
                            }
                        }
                    });
                }
            }
        });
        dialog.show();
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
        // The divider is drawn from a color resource, and its height of 10dp is converted to
        // pixels for the current screen density.
        baseListView.setDivider(getResources().getDrawable(R.color.diver));
        baseListView.setDividerHeight(CommonTools.dp2px(context, 10));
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
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public List<MemberFeedback> parseArray(String json) {
        return JsonUtils.parseArray(json, MemberFeedback.class);
    }

    /**
     * Number of items asked for in each page request.
     */
    private int pgsize = 30;
    @Override
    public void setList(final List<MemberFeedback> list) {
        final MemFeedbackAdapter memFeedbackAdapter = new MemFeedbackAdapter(context);
        memFeedbackAdapter.setOnViewClickListener(new MemFeedbackAdapter.OnViewClickListener() {
            @Override
            public void onReadClick(View view, int position) {
                read(view,position);
            }

            @Override
            public void onModifyClick(View view, int position) {
                modify(view,position);
            }

        });
        MemberFeedbackActivity2.this.setList(new AdapterCallback<MemFeedbackAdapter>() {
            @Override
            public MemFeedbackAdapter createAdapter() {
                return memFeedbackAdapter;
            }

            @Override
            public void refreshAdapter() {
                // Here list is the parameter of this setList call, which hides the field of the
                // same name, so the adapter is refreshed with the newly loaded items.
                adapter.refresh(list);
            }
        });
    }

    private void modify(View view, int position) {
        // Position indexes the shared list field, so it must match the adapter's rows.
        MemberFeedback model = list.get(position);
        long mbid = model.getId();
        long userid = MasterApplication.getInstance().getCurrentUserId();
        long status = model.getStatus();
        MemFeedbackCommentActivity.startCustomActivity(this, model, 0L);
    }

    /**
     * Only an unread item (status 0) sends a request; tapping an item whose status is anything
     * else does nothing.
     */
    private void read(View view, final int position) {
        MemberFeedback model = list.get(position);
        long mbid = model.getId();
        long userid = MasterApplication.getInstance().getCurrentUserId();
        long status = model.getStatus();
        if(status == 0 ) {
            HttpRequest.xhmemfeedback_act(mbid,userid,"status",1, "",0, new HttpManager.OnResponseListener() {
                @Override
                public void onResponse(int responseCode, String response, Exception exception) {
                    if(JsonUtils.parseObject(response, JSONObject.class) == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    } else {
                        PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                        if(pictureError.error_code == 200) {
                            if (ListUtils.isEmpty(list)) {
                                return;
                            } else {
                                // After a successful reply the local item is set to status 1 and
                                // the rows are redrawn without a reload; position is final so the
                                // callback can read it.
                                list.get(position).setStatus(1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        showShortToast(pictureError.reason);
                    }
                }
            });
        }
    }

    @Override
    public void getListAsync(int page) {
        // Requests one page of 30 items for the current user, with this activity as the response
        // listener.
        HttpRequest.getXHMemFeedback(page,pgsize,4, MasterApplication.getInstance().getCurrentUserId(), "",0, this);
    }

    @Override
    public Class<MemberFeedback> getCacheClass() {
        return MemberFeedback.class;
    }

    @Override
    public String getCacheGroup() {
        // The user id is part of the group, so each user's cached feedback stays separate; for
        // example, user 42 uses group xhmemFeedback42.
        return "xhmemFeedback" + MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public String getCacheId(MemberFeedback data) {
        // Items are keyed by their id as a string, and a null item has no key.
        return data == null ? null : data.getId() + "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including a cancel.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 200 reloads the list and then goes on to the switch, which has no case for
        // it.
        if(requestCode == 200) {
            onRefresh();
        }
        switch (requestCode) {
            case REQUEST_TO_COLUMN:
                if(data != null) {
                    final int result = data.getIntExtra("RESULT_ITEM_ID", -1);
                    final int position = data.getIntExtra("RESULT_ITEM_POSITION",-1);
                    MemberFeedback model = list.get(position);
                    long mbid = model.getId();
                    long userid = MasterApplication.getInstance().getCurrentUserId();
                    long status = model.getStatus();
                    // The new status is the opposite of the current one: 0 becomes 1, and any
                    // other value becomes 0.
                    final int fg_result = status == 0 ? 1 : 0;
                    // A result id of 0 means the read status is toggled; any other id opens the
                    // reply editor.
                    if(result == 0) {
                        HttpRequest.xhmemfeedback_act(mbid,userid,"status",fg_result, "",0, new HttpManager.OnResponseListener() {
                            @Override
                            public void onResponse(int responseCode, String response, Exception exception) {
                                if(JsonUtils.parseObject(response, JSONObject.class) == null) {
                                    showShortToast(R.string.get_failed);
                                    return;
                                } else {
                                    PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                                    if(pictureError.error_code == 200) {
                                        // Stores the toggled value locally so the row redraws
                                        // without fetching the list again.
                                        list.get(position).setStatus(fg_result);
                                        adapter.notifyDataSetChanged();
                                    }
                                    showShortToast(pictureError.reason);
                                }
                            }
                        });
                    } else {//回复内容
                        String strContent = model.getAnswer();
                        // A null answer is treated like an empty one.
                        if(strContent == null || strContent.equals("")) {
                            toActivity(BottomEditorActivity.createIntent(context,204, position, "", "",context.getPackageName()), REQUEST_TO_EDIT_TEXT_INFO, false);
                        } else {
                            toActivity(BottomEditorActivity.createIntent(context,204, position, "", StringUtils.getString(model.getAnswer()),context.getPackageName()), REQUEST_TO_EDIT_TEXT_INFO, false);
                        }
                    }
                }
            break;
            case REQUEST_TO_EDIT_TEXT_INFO:
                if (data != null) {
                    String content = data.getStringExtra("RESULT_VALUE");
                    // This is the position handed to the editor earlier, and it picks the item
                    // that the reply belongs to.
                    final int position = data.getIntExtra("RESULT_POSITION", -1);
                    MemberFeedback model = list.get(position);
                    long mbid = model.getId();
                    long userid = MasterApplication.getInstance().getCurrentUserId();
                    // Sends the text with the replay action; requestCode here is
                    // REQUEST_TO_EDIT_TEXT_INFO, that is 101.
                    HttpRequest.xhmemfeedback_act(mbid,userid,"replay",0, content,requestCode, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int responseCode, String response, Exception exception) {
                            if (JsonUtils.parseObject(response, JSONObject.class) == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            } else {
                                PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                                if(pictureError.error_code == 200) {
                                    // On success the local answer is replaced with the text that
                                    // was sent, so the reply shows without a reload.
                                    list.get(position).setAnswer(content);
                                    adapter.notifyDataSetChanged();
                                }
                                showShortToast(pictureError.reason);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getActivity() {
        // Returns this activity wherever an Activity is asked for.
        return this;
    }
}
