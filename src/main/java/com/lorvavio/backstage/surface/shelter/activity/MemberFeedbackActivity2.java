/*
 * Lists member feedback page by page and lets the user mark entries read, toggle their status and
 * reply to them. getListAsync asks HttpRequest.getMemFeedback for 30 items per page and passes
 * this activity as the response listener. parseArray turns the JSON into MemberFeedback objects,
 * and setList switches between the empty layout and the list while wiring a new adapter. Every
 * action goes through HttpRequest.memfeedback_act and treats the response as valid only if it
 * parses as a JSON object, and as a success only when error_code is 200; the reason text is shown
 * as a toast either way. Successful edits change the matching item in place and redraw it rather
 * than reloading.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.MemFeedbackAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.ListUtils;

import java.util.List;

/**
 * 会员反馈
 */
public class MemberFeedbackActivity2 extends BaseHttpListActivity<MemberFeedback, MemFeedbackAdapter> implements View.OnClickListener, CacheCallback<MemberFeedback> {
    /**
     * Request codes that tell onActivityResult which screen returned: 100 for the column choice
     * and 101 for the text editor.
     */
    public static final int REQUEST_TO_COLUMN = 100;
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
    @BindView(R.id.topbar_right_btn)
    TextView tvRight;
    @BindView(R.id.layout_empty)
    LinearLayout layout_empty;
    /**
     * Page size sent with every list request.
     */
    private int pgsize = 30;

    public static Intent createIntent(Context context) {
        return new Intent(context, MemberFeedbackActivity2.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        // Binding must happen before initData, which writes to tvRight.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
        // Starts the first load once setup is done.
        onRefresh();
    }

    @Override
    public void onForwardClick(View v) {
        super.onForwardClick(v);
        // Asks for confirmation first. Only the left button sends the read-all action, with id 0,
        // status 0 and empty text.
        new CustomDialog(context, "", "您确定将全部反馈设为已读吗？", true, 0, new CustomDialog.OnChooseListener() {
            @Override
            public void onChoose(int which, boolean leftButton) {
                if (leftButton) {
                    HttpRequest.memfeedback_act(0, MasterApplication.getInstance().getCurrentUserId(), "readall", 0, "", 0, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int code, String response, Exception exception) {
                            if (JsonUtils.parseObject(response, JSONObject.class) == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            PictureError error = JsonUtils.parseObject(response, PictureError.class);
                            // After a success the list is reloaded only if it has items. The
                            // reason toast shows in every case that returned valid JSON.
                            if (error.error_code == 200) {
                                if (ListUtils.isEmpty(list)) {
                                    return;
                                }
                                onRefresh();
                            }
                            showShortToast(error.reason);
                        }
                    });
                }

            }
        }).show();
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
        // A colour resource serves as the divider, which is 10 dp tall after conversion to pixels.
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
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public List<MemberFeedback> parseArray(String json) {
        return JsonUtils.parseArray(json, MemberFeedback.class);
    }

    @Override
    public void setList(final List<MemberFeedback> list) {
        // A null or empty page shows layout_empty and hides the list; any other page does the
        // reverse.
        if (list == null || list.size() == 0) {
            layout_empty.setVisibility(View.VISIBLE);
            baseListView.setVisibility(View.GONE);
        } else {
            layout_empty.setVisibility(View.GONE);
            baseListView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call, and its click callbacks route to read and modify
        // with the row position.
        final MemFeedbackAdapter memFeedbackAdapter = new MemFeedbackAdapter(context);
        memFeedbackAdapter.setOnViewClickListener(new MemFeedbackAdapter.OnViewClickListener() {
            @Override
            public void onReadClick(View view, int position) {
                read(view, position);
            }

            @Override
            public void onModifyClick(View view, int position) {
                modify(view, position);
            }
        });

        // The parameter list shadows the field, so refreshAdapter refreshes the adapter field with
        // this call's page.
        setList(new AdapterCallback<MemFeedbackAdapter>() {
            @Override
            public MemFeedbackAdapter createAdapter() {
                return memFeedbackAdapter;
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });

    }

    private void modify(View view, int position) {
        MemberFeedback fb = list.get(position);
        long fromid = fb.id;
        long userid = MasterApplication.getInstance().getCurrentUserId();
        int status = fb.status;
        // Opens MemFeedbackCommentActivity with the tapped entry and 0.
        MemFeedbackCommentActivity.startCustomActivity(MemberFeedbackActivity2.this, fb, 0);
    }

    private void read(View view, final int position) {

        MemberFeedback fb = list.get(position);
        final long fromid = fb.id;
        long userid = MasterApplication.getInstance().getCurrentUserId();
        int status = fb.status;
        // Only unread entries, with status 0, send a request; tapping an entry that is already
        // read does nothing.
        if (status == 0) {
            //未读
            HttpRequest.memfeedback_act(fromid, userid, "status", 1, "", 0, new HttpManager.OnResponseListener() {
                @Override
                public void onResponse(int code, String response, Exception exception) {
                    if (JsonUtils.parseObject(response, JSONObject.class) == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    PictureError error = JsonUtils.parseObject(response, PictureError.class);
                    if (error.error_code == 200) {
                        if (ListUtils.isEmpty(list)) {
                            return;
                        }
                        // Sets the local item to status 1 and redraws without reloading. The
                        // position was captured at tap time, and an emptied list skips the update.
                        list.get(position).status = 1;
                        adapter.notifyDataSetChanged();
                    }
                    showShortToast(error.reason);
                }
            });

        }
    }

    @Override
    public void getListAsync(int pageIndex) {
        // Requests page pageIndex with pgsize items, passing 4, the current user id, empty text
        // and 0, with this activity as the listener.
        HttpRequest.getMemFeedback(pageIndex, pgsize, 4, MasterApplication.getInstance().getCurrentUserId(), "", 0, this);
    }

    @Override
    public Class<MemberFeedback> getCacheClass() {
        return MemberFeedback.class;
    }


    @Override
    public String getCacheId(MemberFeedback data) {
        // The cache key is the id in decimal, so id 42 gives "42"; a null item has no key.
        if (data == null) {
            return null;
        }
        return data.id + "";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 200 only triggers a reload and matches neither case below.
        if (requestCode == 200) {
            onRefresh();
        }
        switch (requestCode) {
            case REQUEST_TO_COLUMN: {
                if (data != null) {
                    // Both extras default to -1. The position must index the current list, because
                    // list.get is called with it.
                    int result = data.getIntExtra("RESULT_ITEM_ID", -1);
                    final int position = data.getIntExtra("RESULT_ITEM_POSITION", -1);
                    MemberFeedback fb = list.get(position);
                    long fromid = fb.id;
                    long userid = MasterApplication.getInstance().getCurrentUserId();
                    int status = fb.status;
                    // Status 0 becomes 1 and any other status becomes 0, so 1 and 2 both give 0.
                    final int tostatus = status == 0 ? 1 : 0;
                    // An item id of 0 toggles the status on the server, and any other id opens the
                    // reply editor.
                    if (result == 0) {
                        HttpRequest.memfeedback_act(fromid, userid, "status", tostatus, "", 0, new HttpManager.OnResponseListener() {
                            @Override
                            public void onResponse(int code, String response, Exception exception) {
                                if (JsonUtils.parseObject(response, JSONObject.class) == null) {
                                    showShortToast(R.string.get_failed);
                                    return;
                                }
                                PictureError error = JsonUtils.parseObject(response, PictureError.class);
                                if (error.error_code == 200) {
                                    list.get(position).status = tostatus;
                                    adapter.notifyDataSetChanged();
                                }
                                showShortToast(error.reason);
                            }
                        });
                    } else {
                        // The editor opens prefilled with the current answer when there is one.
                        // Its result comes back under REQUEST_TO_EDIT_TEXT_INFO.
                        if (StringUtils.isEmpty(fb.answer)) {
                            Intent intent = BottomEditorActivity.createIntent(context, 204, position, "", "", context.getPackageName());
                            toActivity(intent, REQUEST_TO_EDIT_TEXT_INFO, false);
                        } else {
                            Intent intent = BottomEditorActivity.createIntent(context, 204, position, "", StringUtils.getString(fb.answer), context.getPackageName());
                            toActivity(intent, REQUEST_TO_EDIT_TEXT_INFO, false);
                        }
                    }
                }
                break;
            }

            case REQUEST_TO_EDIT_TEXT_INFO: {
                if (data != null) {
                    final String modifyTitle = data.getStringExtra("RESULT_VALUE");
                    final int position = data.getIntExtra("RESULT_POSITION", -1);


                    // Sends the edited text with the "replay" action and request code 101. On
                    // success the text is stored as the item's answer.
                    HttpRequest.memfeedback_act(list.get(position).id, MasterApplication.getInstance().getCurrentUserId(), "replay", 0, modifyTitle, requestCode, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int code, String response, Exception exception) {
                            if (JsonUtils.parseObject(response, JSONObject.class) == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            PictureError error = JsonUtils.parseObject(response, PictureError.class);
                            if (error.error_code == 200) {
                                list.get(position).answer = modifyTitle;
                                adapter.notifyDataSetChanged();
                            }
                            showShortToast(error.reason);
                        }
                    });

                }
                break;
            }
        }


    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getCacheGroup() {
        // Fixed cache group name for the entries keyed by getCacheId.
        return "memFeedback=4";
    }
}
