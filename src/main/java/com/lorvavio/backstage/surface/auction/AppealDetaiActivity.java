/*
 * Shows one appeal passed in through the intent, then fetches and lists the messages left on it.
 * onCreate tints the status bar and header by the stored platform code, binds the views, fills the
 * fixed fields from the Appeal in initData and shows a progress dialog. onResume then calls
 * loadData, whose callback dismisses that dialog, stores the parsed RightsList entries and
 * rebuilds the list on the UI thread. Tapping a message whose usy is 1 opens an edit/delete menu;
 * delete records that row's id in the id field, posts it and reloads the list on success. Because
 * loadData runs on every onResume, the list also refreshes after returning from the add or edit
 * screen.
 */
package com.lorvavio.backstage.surface.auction;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.order.surface.CreateAppealCommentActivity;
import com.lorvavio.backstage.surface.auction.model.Appeal;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.RightsList;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.List;

/**
 * @description: 申诉详情
 */
@TargetApi(19)
public class AppealDetaiActivity extends AbstractActivity {

    /**
     * Container that updateDataToView clears and refills with one inflated rights_list_item row
     * per message.
     */
    @BindView(R.id.appeal_lylist)
    LinearLayout rights_list;
    /**
     * Entry that opens the message composer; initData shows it only when the appeal's flag is 0.
     */
    @BindView(R.id.appeal_lyadd)
    TextView tvLyAdd;
    /**
     * Order matters because initData writes by index: 0 id, 1 current user's bindname, 2 add time,
     * 3 state, 4 answer time, 5 reason, 6 content, 7 answer.
     */
    @BindViews({R.id.appeal_id, R.id.appeal_name, R.id.appeal_time, R.id.appeal_state, R.id.appeal_time2, R.id.appeal_reason, R.id.appeal_detail, R.id.appeal_answer})
    List<TextView> tvList;

    /**
     * Read from the "appeal" extra in onCreate and dereferenced by every later method, so the
     * activity must be started with a non-null Appeal, as createIntent does.
     */
    private Appeal appeal;
    /**
     * Messages from the last successful loadData; null until then, which updateDataToView treats
     * like an empty list by hiding the container.
     */
    private List<RightsList> rightsListList = null;
    /**
     * Shared by loadData and deleteMessage, each overwriting it with the latest parsed response.
     */
    private PictureError errorInfo = null;
    /**
     * Set by a row's click handler before the menu opens, so deleteMessage acts on the message
     * tapped last.
     */
    private long id;
    /**
     * Menu labels for ItemDialog; position 0 is edit and 1 is delete, matching the switch in
     * updateDataToView.
     */
    private final String[] strs = new String[]{"修改", "删除"};

    /**
     * Packs the appeal as a serializable extra under the same "appeal" key that onCreate reads
     * back.
     */
    public static Intent createIntent(Context context, Appeal info) {
        return new Intent(context, AppealDetaiActivity.class).putExtra("appeal", info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_appealdetail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        ButterKnife.bind(this);
        appeal = (Appeal) getIntent().getSerializableExtra("appeal");
        // Platform code picks the header and status-bar color: 0, 1, 3 and 4 each have their own
        // color, and any other value keeps the layout default.
        int type = MasterPreferencesUtils.getInstance(this).getPlatform();
        switch (type) {
            case 0:
                tintManager.setStatusBarTintResource(R.color.topbar_bg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                tintManager.setStatusBarTintResource(R.color.topbar_xhbg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                tintManager.setStatusBarTintResource(R.color.topbar_jlbbg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
                default:break;
        }
        initView();
        initData();
        initEvent();
        // The dialog stays up until the first loadData callback, triggered from onResume, calls
        // dismissProgressDialog.
        showProgressDialog(R.string.loading);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        tvBaseTitle.setText("申诉详情");
        // String concatenation turns the id into text for the TextView.
        tvList.get(0).setText(appeal.getId() + "");
        tvList.get(1).setText(MasterApplication.getInstance().getCurrentUser().bindname);
        tvList.get(2).setText(StringUtils.getTrimedString(appeal.getAdd_time()));
        tvList.get(3).setText(StringUtils.getTrimedString(appeal.getState()));
        tvList.get(4).setText(StringUtils.getTrimedString(appeal.getAnswer_time()));
        tvList.get(5).setText(StringUtils.getTrimedString(appeal.getReason()));
        tvList.get(6).setText(StringUtils.getTrimedString(appeal.getContent()));
        tvList.get(7).setText(StringUtils.getTrimedString(appeal.getAnswer()));


        // Flag 0 shows the add-message entry; any other flag hides it.
        if (appeal.getFlag() == 0) {
            tvLyAdd.setVisibility(View.VISIBLE);
        } else {
            tvLyAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in onCreate refreshes the list after returning from the
        // add or edit screen.
        loadData();
    }

    @OnClick(R.id.appeal_lyadd)
    void lyAdd() {
        // Passes null as the message argument for a new entry, whereas the edit menu passes the
        // tapped RightsList.
        CreateAppealCommentActivity.startCustomActivity(context, appeal.getId(), null);
    }

    private void loadData() {
        // Outcomes: an unparseable body or an empty PictureError shows get_failed; error_code 200
        // parses the "list" field and rebuilds the rows; any other code leaves the current rows
        // and shows nothing.
        HttpRequest.getAppealLyList(MasterApplication.getInstance().getCurrentUserId(), appeal.getId(), 200, (code, body, error) -> {
            // Dismissed before any check so the dialog opened in onCreate closes whatever the
            // outcome.
            dismissProgressDialog();
            JSONObject jsonObject = JSONObject.parseObject(body);
            if (jsonObject == null) {
                showShortToast(R.string.get_failed);
            } else {
                errorInfo = JsonUtils.parseObject(body, PictureError.class);
                if (EmptyUtils.isObjectEmpty(errorInfo)) {
                    showShortToast(R.string.get_failed);
                } else {
                    if (errorInfo.error_code == 200) {
                        rightsListList = JSON.parseArray(jsonObject.getString("list"), RightsList.class);
                        // Only the view rebuild is posted through runUiThread; the parsing above
                        // stays in the callback.
                        runUiThread(() -> updateDataToView());
                    }
                }
            }
        });
    }

    private void updateDataToView() {
        // Clearing first keeps repeated reloads from stacking duplicate rows.
        if (rights_list.getChildCount() > 0)
            rights_list.removeAllViews();
        // Example: a response with three messages adds three rows; a null or empty list hides the
        // container instead.
        if (rightsListList != null && rightsListList.size() > 0) {
            rights_list.setVisibility(View.VISIBLE);
            for (int k = 0; k < rightsListList.size(); k++) {
                // Held in a final local so the click lambda refers to this row's message rather
                // than to the loop index.
                final RightsList vo = rightsListList.get(k);
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View contentView = LayoutInflater.from(context).inflate(R.layout.rights_list_item, null);
                TextView rights_item_name = (TextView) contentView.findViewById(R.id.rights_list_name);
                TextView rights_item_time = (TextView) contentView.findViewById(R.id.rights_list_time);
                TextView rights_item_content = (TextView) contentView.findViewById(R.id.rights_list_content);
                ImageView item_right_image = (ImageView) contentView.findViewById(R.id.item_right_image);
                // The picture view is hidden when picUrl is empty; otherwise Glide loads the URL
                // into it.
                if (EmptyUtils.isObjectEmpty(rightsListList.get(k).picUrl)) {
                    item_right_image.setVisibility(View.GONE);
                } else {
                    Glide.with(context).load(rightsListList.get(k).picUrl).into(item_right_image);
                    item_right_image.setVisibility(View.VISIBLE);
                }
                rights_item_name.setText(rightsListList.get(k).uname);
                rights_item_time.setText(rightsListList.get(k).addtime);
                rights_item_content.setText(rightsListList.get(k).wq);
                // Inflating with a null parent drops the XML root's layout params, so the row gets
                // explicit match-parent width and wrap-content height here.
                contentView.setLayoutParams(mLayoutParams);
                contentView.setOnClickListener(v -> {
                    // The id is recorded on every tap, but only rows whose usy is 1 open the menu.
                    id = vo.id;
                    if (vo.usy == 1) {
                        new ItemDialog(context, this.strs, 0, (index, position, str) -> {
                            switch (position) {
                                case 0:
                                    CreateAppealCommentActivity.startCustomActivity(context, 1L, vo);
                                    break;
                                case 1:
                                    // Deletion runs only after the user confirms this dialog.
                                    new CustomDialog(context, "", "您确定删除吗", true, 0, (index12, isConfirm) -> {
                                        if (isConfirm) {
                                            deleteMessage();
                                        }
                                    }).show();
                                    break;
                                default:
                                    break;
                            }
                        }).show();
                    }
                });
                rights_list.addView(contentView);
            }
        } else {
            rights_list.setVisibility(View.GONE);
        }
    }

    private void deleteMessage() {
        // Sends action "d" with an empty body for the id chosen in the row click, together with
        // the current user's bindname.
        String type = "d";
        String body = "";
        String owner_name = MasterApplication.getInstance().getCurrentUser().bindname;
        HttpRequest.appeal_lyedit(MasterApplication.getInstance().getCurrentUserId(), id, type, owner_name, body, 200, (code, body1, error) -> {
            // An unparseable body shows add_failed and an empty parse result returns silently;
            // otherwise the server's reason is toasted for success and failure alike, and a 200
            // also reloads the list.
            JSONObject jsonObject = JSONObject.parseObject(body1);
            if (jsonObject == null) {
                showShortToast(R.string.add_failed);
            } else {
                errorInfo = JsonUtils.parseObject(body1, PictureError.class);
                if (EmptyUtils.isObjectEmpty(errorInfo)) {
                    return;
                } else {
                    if (errorInfo.error_code == 200) {
                        loadData();
                    }
                    showShortToast(errorInfo.reason);
                }
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
