/*
 * Paged list of SMS members in one group, with a top-bar button for adding a member. onCreate
 * reads the platform type and the group id from the intent, tints the header and runs initView,
 * initData and initEvent. It then shows the loading view and starts the first load. getListAsync
 * requests a page for that group and the current user, and parseArray and setList turn the reply
 * into rows for SmsUserAdapter. A RESULT_OK return from the add form triggers a reload.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.entity.SmsGroup;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.SmsUserAdapter;
import com.lorvavio.backstage.surface.shelter.bean.SmsUser;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import java.io.Serializable;
import java.util.List;

public class SmsUserListActivity extends BaseHttpListActivity<SmsUser, SmsUserAdapter> {

    /* ============================================================ Constant Definition */

    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;

    /* ============================================================ Member Definition */

    /**
     * 创建跳往SmsUserListActivity页面的Intent
     *
     * @param context Context
     */
    public static Intent createIntent(Context context, String title, long id, int type, List<SmsGroup> groups) {
        // The group list is passed on to SmsMemberActivity by add(). The Serializable cast needs a
        // serializable list.
        return new Intent(context, SmsUserListActivity.class).putExtra("EXTRA_INTENT_TITLE", title).putExtra("id", id).putExtra("type", type)
                .putExtra("group", (Serializable) groups);
    }

    /* ============================================================ Override Methods */

    private int type = 0;
    /**
     * Id of the group whose members are listed. It is also passed to the add form to preselect
     * that group.
     */
    private long id;

    @BindView(R.id.linear_empty)
    LinearLayout layout_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_default);

        ButterKnife.bind(this);

        this.type = getIntent().getIntExtra("type", 0);
        // createIntent always puts extras, so getExtras() is non-null when the screen is started
        // through it. A missing id gives 0.
        id = getIntent().getExtras().getLong("id", 0);

        // Types 0, 3 and 4 get their own header color. Any other type keeps the layout's color.
        switch (type) {
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                break;
        }


        /* 执行相应的操作 */

        this.initView();
        this.initData();
        this.initEvent();

        this.showLoadingView();
        onRefresh();
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        super.initView();

        this.autoSetTitle();
    }

    /**
     * Bound to the top-bar layout by the view binding. The local type comes from the stored
     * platform and hides the field. Request code 22 is the one onActivityResult checks.
     */
    @OnClick(R.id.topbar_right_layout)
    void add() {
        int type = MasterPreferencesUtils.getInstance(getContext()).getPlatform();
        List<SmsGroup> groups = (List<SmsGroup>) getIntent().getSerializableExtra("group");

        this.startActivityForResult(SmsMemberActivity.createIntent(getContext(), type, groups, id), 22);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();

        // Puts an 8 dp gray gap between member rows.
        this.baseListView.setDivider(getResources().getDrawable(R.color.gray_bg));
        this.baseListView.setDividerHeight(CommonTools.dp2px(context, 8));
    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public List<SmsUser> parseArray(String content) {
        return JsonUtils.parseArray(content, SmsUser.class);
    }

    @Override
    public void setList(List<SmsUser> list) {
        // A null or empty list shows the empty-state layout. Any rows show the list instead.
        if (list != null && list.size() != 0) {
            layout_empty.setVisibility(View.GONE);
            baseListView.setVisibility(View.VISIBLE);
        } else {
            layout_empty.setVisibility(View.VISIBLE);
            baseListView.setVisibility(View.GONE);
        }


        this.setList(new AdapterCallback<SmsUserAdapter>() {
            @Override
            public SmsUserAdapter createAdapter() {
                // The adapter is given the platform type.
                return new SmsUserAdapter(context, type);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int pageIndex) {
        // Requests page pageIndex for group id and the current user id, with 0 as a fixed extra
        // argument and this activity as the callback.
        HttpRequest.getSmsUserList(type,
                pageIndex, id, MasterApplication.getInstance().getCurrentUserId(), 0, this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is acted on. SmsMemberActivity sets it after a save reply with error_code
        // 200, so a cancelled form causes no reload.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case 22: {
                onRefresh();
                break;
            }
        }
    }
}
