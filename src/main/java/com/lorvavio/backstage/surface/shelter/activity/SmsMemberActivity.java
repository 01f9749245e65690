/*
 * Form screen that collects a member's details and saves them to the server. onCreate tints the
 * header from the platform code in the intent, and then calls initView, initData and initEvent in
 * that order. initView looks up the form views, initData fills the group picker and hides rows for
 * some platforms, and initEvent connects the save button and the group label to onClick. On save,
 * check() copies the validated input into fields, and HttpRequest.xhOper sends those fields with
 * the chosen group id. A reply with error_code 200 sets RESULT_OK and closes the screen.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.SmsGroup;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.ItemDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 会员编辑/添加
 *
 */
public class SmsMemberActivity extends AbstractActivity implements View.OnClickListener {

    /* ============================================================ Constant Definition */

    public static final int REQUEST_TO_SELECT_PICTURE = 20;

    /* ============================================================ Member Definition */


    private TextView tvNo;

    private EditText edtName;

    private EditText edtTel;

    private EditText edtNo;

    private EditText edtAddr;

    private EditText edtIntro;

    private TextView tvGroup;

    /**
     * name, tel, no, addr and intro are written only by check(), just before they are sent in one
     * save request.
     */
    private String name;

    private String tel;

    private String no;

    private String addr;

    /**
     * Id of the group the member is saved into. It is -1 when no id extra was given, and initData
     * then replaces it with the first group's id.
     */
    private long grouId;

    private String intro;

    /**
     * Holds the group names in the same order as gpUserGroups, so position i in the picker dialog
     * maps to gpUserGroups.get(i).
     */
    private String[] groupListNames;

    private List<SmsGroup> gpUserGroups;

    /**
     * Platform code from the intent. It picks the header color and the form rows that are shown,
     * and it is sent with the save request.
     */
    private int type = 0;
    private LinearLayout llAddr;
    private LinearLayout llNo;

    /**
     * 创建跳往SmsMemberActivity页面的Intent
     *
     * @param context Context
     */
    public static Intent createIntent(Context context, int platform, List<SmsGroup> groups) {

        // With no id extra, onCreate reads -1 and initData selects the first group by default. The
        // list is cast to Serializable for putExtra, so a list that is not serializable throws
        // ClassCastException here.
        return new Intent(context, SmsMemberActivity.class).putExtra("type", platform).putExtra("group", (Serializable) groups);
    }

    /**
     * 创建跳往SmsMemberActivity页面的Intent
     *
     * @param context Context
     */
    public static Intent createIntent(Context context, int platform, List<SmsGroup> groups, long id) {

        // The id preselects the group with that id in the form. SmsUserListActivity passes the id
        // of the group it is showing.
        return new Intent(context, SmsMemberActivity.class).putExtra("type", platform).putExtra("id", id).putExtra("group", (Serializable) groups);
    }

    /* ============================================================ Override Methods */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gp_useroper);
        this.type = getIntent().getIntExtra("type", 0);
        // -1 is the sentinel that initData tests when it chooses a default group.
        this.grouId = getIntent().getLongExtra("id", -1);

        // Types 1 to 4 each get their own header color. 0 and any other value use topbar_bg.
        switch (type) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_orange_dark);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }

        /* 执行相应的操作 */

        this.initView();
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        this.initData();
        this.initEvent();
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {

        this.edtName = (EditText) findViewById(R.id.uoper_name);
        this.edtTel = (EditText) findViewById(R.id.uoper_tel);
        this.edtNo = (EditText) findViewById(R.id.uoper_no);
        this.edtAddr = (EditText) findViewById(R.id.uoper_addr);
        this.edtIntro = (EditText) findViewById(R.id.uoper_intro);
        this.tvGroup = (TextView) findViewById(R.id.uoper_group);
        this.llAddr = (LinearLayout) findViewById(R.id.uoper_addr_layout);
        this.tvNo = (TextView) findViewById(R.id.uoper_no_txt);
        this.llNo= (LinearLayout) findViewById(R.id.uoper_no_layout);

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The group list must be in the intent. Its size sets the length of the name array used by
        // the picker.
        this.gpUserGroups = (List<SmsGroup>) getIntent().getSerializableExtra("group");
        this.groupListNames = new String[gpUserGroups.size()];
        Log.e("xxxxx", grouId + "--");
        for (int i = 0; i < gpUserGroups.size(); i++) {
            groupListNames[i] = gpUserGroups.get(i).groupname;
            // Example: groups {id 5, "A"} and {id 9, "B"} with no id extra give grouId 5 and show
            // "A". An empty list leaves grouId at -1 and the label unchanged.
            if (grouId == -1) {
                if (i == 0) {
                    this.grouId = gpUserGroups.get(i).id;
                    this.tvGroup.setText(groupListNames[i]);
                }
            } else {
                // If no group matches the given id, the label keeps its layout text and grouId
                // keeps the passed id.
                if (grouId == gpUserGroups.get(i).id) {
                    tvGroup.setText(groupListNames[i]);
                }
            }
        }

        // Type 0 relabels the number row as member number and hides the address. Type 4 hides both
        // the address and number rows. Other types show every row.
        if(type == 0){
            tvNo.setText("会员编号");
            edtNo.setHint("请输入会员编号");
            llAddr.setVisibility(View.GONE);
        }else if (type == 4){
            llAddr.setVisibility(View.GONE);
            llNo.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {

        // These are the two ids that onClick handles: the header option text saves, and the group
        // label opens the picker.
        findViewById(R.id.common_header_option_tv, this);
        findViewById(R.id.uoper_group, this);
    }

    /**
     * View点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_option_tv:
                // The request is sent only when check() returns true, because check() is what
                // fills the fields sent below.
                if (check()) {
                    showProgressDialog(R.string.saving);

                    // Sends the platform type, the form fields, the selected group id and the
                    // current user id. The reply comes back in the lambda below.
                    HttpRequest.xhOper(type, name, intro, tel, no, addr
                            , grouId, MasterApplication.getInstance().getCurrentUserId(), 200
                            , (error_code, msg, info) -> {

                                // The progress dialog is dismissed before parsing, so it closes on
                                // every outcome, including an unparsable reply.
                                dismissProgressDialog();
                                JSONObject jsonObject = JSONObject.parseObject(msg);

                                if (jsonObject == null) {
                                    this.showShortToast(R.string.get_failed);
                                    return;
                                }

                                // The reply is mapped to PictureError and kept in errorInfo. Its
                                // reason is shown as a toast whatever the code is.
                                errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);

                                if (errorInfo != null) {
                                    this.showShortToast(errorInfo.reason);

                                    // Only error_code 200 counts as success. RESULT_OK then lets
                                    // SmsUserListActivity reload its list in onActivityResult.
                                    if (errorInfo.error_code == 200) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            });
                }
                break;
            case R.id.uoper_group:
                // The dialog position i indexes both groupListNames and gpUserGroups, so the
                // chosen id and the shown name stay in step.
                new ItemDialog(context).setTitle("请选择分组").setItems(groupListNames).setOnItemClickListener((adapter, view, i, l) -> {
                    grouId = gpUserGroups.get(i).id;
                    tvGroup.setText(gpUserGroups.get(i).groupname);
                }).show();
                break;
        }
    }

    /* ============================================================ Private Methods */

    private PictureError errorInfo = null;

    /**
     * 检查输入是否有效
     *
     * @return 输入有效返回 true, 其他返回 false
     */
    private boolean check() {

        /* 获取到Activity输入 */
        if (!StringUtils.getTrimedString(edtName).equals("")) {
            // The name is accepted when its trimmed text is non-empty. The stored value is then
            // read again with getString.
            this.name = StringUtils.getString(edtName);
        } else {
            showShortToast("会员姓名不能为空");
            return false;
        }
        // The phone number must be non-empty after trimming and pass StringUtils.isPhone.
        // Otherwise a toast is shown and the save stops.
        this.tel = StringUtils.getTrimedString(edtTel);
        if (!tel.equals("") && StringUtils.isPhone(tel)) {
            this.tel = StringUtils.getString(edtTel);
        } else {
            showShortToast("请输入正确的手机号");
            return false;
        }

        // The number, address and intro are optional and are stored without any check.
        this.no = StringUtils.getString(edtNo);
        this.addr = StringUtils.getString(edtAddr);
        this.intro = StringUtils.getString(edtIntro);

        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
