/*
 * Shows the current user's SMS contact groups in a refreshable list. The user can pick a group,
 * open its members, or add a group or a member. loadData builds the list and adapter and sends the
 * first group request; bindView then styles the header and attaches that adapter, so it relies on
 * loadData having run. Every network reply comes through onResponse, routed by request code:
 * REQUEST_CODE_OBTAIN replaces the list, and REQUEST_CODE_CREATE reports the outcome and reloads
 * on success. Tapping a row finishes the activity with the group's name, count and id as its
 * result.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.SmsGroup;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.SmsGroupAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.lorvavio.backstage.widget.dialog.NathanielDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.SpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 短信联系组列表
 *
 */
public class SmsContactActivity extends BaseActivity
        implements HttpManager.OnResponseListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    //从外部可以跳转此界面的跳转标记
    public static final int REQUEST_CODE_CREATE = 257, REQUEST_TO_REFRESH = 22;
    /**
     * Private code for group-list requests; it must differ from REQUEST_CODE_CREATE because
     * onResponse routes replies only by this number.
     */
    private static final int REQUEST_CODE_OBTAIN = 258;
    //结果值
    public static final String EXTRA_INTENT_TITLE = "title";
    /**
     * Keys for the result Intent built in onItemClick; a caller that started this screen for a
     * result reads the chosen group back under these names.
     */
    public static final String RESULT_NAME = "RESULT_NAME", RESULT_COUNT = "RESULT_COUNT", RESULT_ID = "RESULT_ID";

    // 当前展示数据
    private List<SmsGroup> smsGroupList;
    /**
     * Built over smsGroupList itself. onResponse edits that list in place and then notifies the
     * adapter, so assigning a new list object would leave the adapter showing the old one.
     */
    private SmsGroupAdapter smsGroupAdapter;

    /**
     * Page number sent with each group request; onRefresh sets it back to 1.
     */
    private int page = 1;
    /**
     * The group-name input dialog, if one was created; its positive button reads the typed text
     * from it.
     */
    private NathanielDialog nathanielDialog;

    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sms_contact;
    }

    @Override
    protected BaseContract initPresenter() {
        // No presenter is used; requests go through HttpRequest with this activity as the
        // listener.
        return null;
    }

    @Override
    public void loadData() {
        smsGroupList = new ArrayList<>();
        // RecyclerView 列表适配器
        smsGroupAdapter = new SmsGroupAdapter(R.layout.item_sms_group_recycler_list, smsGroupList);
        // Child clicks on a row's ug_item_see view open that group's member list, passing its
        // name, id, the platform and the whole group list; the switch ignores other child views.
        smsGroupAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final SmsGroup item = smsGroupList.get(position);
            switch (view.getId()) {
                case R.id.ug_item_see:
                    startActivity(SmsUserListActivity.createIntent(SmsContactActivity.this
                            , item.groupname, item.id, getPlatformType(), smsGroupList));
                    break;
            }
        });

        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        // title is read here and used by bindView for the header text.
        title = getIntent().getStringExtra(EXTRA_INTENT_TITLE);

        showLoading("正在获取数据中，请稍后......");
        // Requests page 1 with REQUEST_CODE_OBTAIN; the reply arrives in onResponse, which also
        // hides the loading indicator shown above.
        HttpRequest.getGPSmsGroup(platform, page, MasterApplication.getInstance().getCurrentUserId(), REQUEST_CODE_OBTAIN, this);
    }

    /**
     * hook for BaseActivity
     */
    @Override
    protected int getPlatformType() {
        // Reads the platform from preferences on every call rather than caching it.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderOptionIv.setImageResource(R.mipmap.icon_add_white);
        commonHeaderOptionIv.setVisibility(View.VISIBLE);
        // When EmptyUtils reports the title empty, for example when no extra was passed, the
        // header shows the default pick-contact text.
        commonHeaderTitleTv.setText(EmptyUtils.isObjectEmpty(title) ? "选择联系人" : title);

        // 根据平台设置页面颜色
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        // Platforms 0, 3 and 4 each pick a header colour; any other value leaves the layout's own
        // background.
        switch (platform) {
            case 0: {
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            }
            case 3: {
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            }
            case 4: {
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            }
        }

        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(this);

        // getDimension returns pixels as a float and the cast truncates it, so a value of 8.75
        // becomes a spacing of 8.
        int spacing = (int) getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spacing, false, 0);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        // smsGroupAdapter must already exist here; it is created in loadData.
        recyclerView.setAdapter(smsGroupAdapter);
        smsGroupAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onResponse(int requestCode, String result, Exception e) {
        // The refresh spinner and loading dialog are stopped first, so they also stop when the
        // reply is empty and the method returns early.
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        dismissLoading();

        // An empty result is reported as a network failure for both request codes.
        if (EmptyUtils.isObjectEmpty(result)) {
            showMessage("获取数据失败，请检查网络后重试");
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_OBTAIN: {
                // The anonymous TypeToken keeps the SmsGroup type argument at runtime, so Gson
                // builds SmsGroup items rather than generic maps.
                Type type = new TypeToken<BaseEntity<SmsGroup>>(){}.getType();
                BaseEntity<SmsGroup> entity = new Gson().fromJson(result, type);
                // Clearing and refilling in place keeps the adapter's list reference valid; a
                // reply holding three groups leaves exactly those three.
                smsGroupList.clear();
                smsGroupList.addAll(entity.getList());

                smsGroupAdapter.notifyDataSetChanged();
                break;
            }
            case REQUEST_CODE_CREATE: {
                // Parsed without a type argument, since only the reason text and the error code
                // are read.
                BaseEntity entity = new Gson().fromJson(result, BaseEntity.class);
                showMessage(entity.getReason());
                if (entity.getErrorCode() == 200)   // 新增成功，刷新列表
                    onRefresh();
                break;
            }
        }
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_iv:
                final String[] operations = {"新增群组", "新增会员"};
                new ItemDialog(getContext()).setTitle("请选择").setItems(operations).setOnItemClickListener((parent, view, position, id) -> {
                    switch (position) {
                        case 0: {   // 新增群组
                            // Dismisses any name dialog still showing before creating a new one,
                            // so only one input dialog is open at a time.
                            if (!EmptyUtils.isObjectEmpty(nathanielDialog) && nathanielDialog.isShowing()) {
                                nathanielDialog.dismiss();
                                nathanielDialog = null;
                            }
                            nathanielDialog = new NathanielDialog.Builder(getActivity())
                                    .setTitle("新增群组")
                                    .setHint("请输入群组名").setEditable(true).setMaxLines(1).setMaxLength(20)
                                    .setInputType(InputType.TYPE_CLASS_TEXT)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", (s, dialog, which) -> {
                                        // The field is read when the button is clicked, so it
                                        // refers to the dialog assigned below.
                                        String content = nathanielDialog.getEditText();
                                        if (EmptyUtils.isObjectEmpty(content)) {
                                            showMessage("群组名不能为空");
                                            return;
                                        }

                                        // Uses REQUEST_CODE_CREATE so onResponse shows the
                                        // server's reason and reloads the list when the error code
                                        // is 200.
                                        HttpRequest.createSmsGroup(getPlatformType(), content, REQUEST_CODE_CREATE, this::onResponse);
                                    }).create();
                            nathanielDialog.show();
                            break;
                        }
                        case 1: {   // 新增会员
                            int platformType = MasterPreferencesUtils.getInstance(getContext()).getPlatform();
                            // Started with REQUEST_TO_REFRESH so onActivityResult reloads the
                            // groups when the member screen returns RESULT_OK; the current group
                            // list is handed over.
                            startActivityForResult(SmsMemberActivity
                                    .createIntent(getContext(), platformType, smsGroupList), REQUEST_TO_REFRESH);
                            break;
                        }
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page, so both a pull-to-refresh and a reload after creation show the
        // list from its start.
        page = 1;
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        showLoading("正在获取数据中，请稍后......");
        HttpRequest.getGPSmsGroup(platform, page, MasterApplication.getInstance().getCurrentUserId(), REQUEST_CODE_OBTAIN, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so the list reloads only when the member
        // screen reports success.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_TO_REFRESH: {
                onRefresh();
                break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position indexes smsGroupList directly; tapping the third row returns the
        // group at index 2.
        final SmsGroup smsGroup = smsGroupList.get(position);
        Intent intent = new Intent();
        intent.putExtra(RESULT_NAME, smsGroup.groupname);
        intent.putExtra(RESULT_COUNT, smsGroup.count);
        intent.putExtra(RESULT_ID, smsGroup.id);

        // The caller receives RESULT_OK with the three extras, then this activity closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Filled by SmsContactActivity_ViewBinding, which also routes clicks on the back and option
     * icons to onClick.
     */
    @BindView(R.id.common_header_back_iv) ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv) TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_iv) ImageView commonHeaderOptionIv;
    @BindView(R.id.common_header_root) RelativeLayout commonHeaderRoot;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
}
