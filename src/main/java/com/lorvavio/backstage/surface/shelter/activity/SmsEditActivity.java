/*
 * Edits one SMS text group and submits it as an "add" or an "edit", depending on whether a
 * non-zero id arrived in the intent. The "type" extra picks the header colour and is sent with the
 * request. While the user types, a watcher rebuilds a hint line with the character count, the
 * number of billed messages and the characters left, and styles parts of it with spans. A
 * successful submit closes the screen, and the list screen reloads when it resumes.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;

/**
 * @Description: 添加或编辑短信语
 */
@SuppressLint("InlinedApi")
public class SmsEditActivity extends AbstractActivity implements View.OnClickListener {
    private EditText edt_content;
    private TextView tv_hint;
    /**
     * Holds the most recent decoded submit response.
     */
    private PictureError errorInfo = null;
    private int type = 0;

    /**
     * Counter text last built by the watcher; the span offsets below index into it.
     */
    private String numStr = "";

    private String content = "";
    /**
     * 0 means a new group; any other value is the id of the group being edited.
     */
    private long id = 0L;

    public static Intent createIntent(Context context) {
        return new Intent(context, SmsEditActivity.class);
    }

    public static Intent createIntent(Context context, int types) {
        return new Intent(context, SmsEditActivity.class).putExtra("type", types);
    }

    /**
     * Used to edit an existing group: the id selects "edit" on submit and groupname pre-fills the
     * text box.
     */
    public static Intent createIntent(Context context, int types, long id, String groupname) {
        return new Intent(context, SmsEditActivity.class).putExtra("type", types)
                .putExtra("id", id)
                .putExtra("content", groupname);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsedit);
        type = getIntent().getIntExtra("type", 0);

        // Only types 3 and 4 recolour the header; every other type keeps the layout's colour.
        switch (type) {
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        edt_content = (EditText) findViewById(R.id.smsmsg_content);
        tv_hint = (TextView) findViewById(R.id.smsmsg_hint);
    }

    @Override
    public void initData() {
        // With the no-extra createIntent the extras are null and id stays 0. With only "type",
        // getLong returns 0, so the submit is still an "add".
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getLong("id");
            content = getIntent().getExtras().getString("content");
        }

        String head = "1、请在8:00-18:00发送，其他时间发送将延至该时间段！\n2、请勿使用测试、奖、奖金等文字。";

        SpannableString s = new SpannableString(head);
        // Shows the whole hint at 12dp so the two usage rules fit in the empty box.
        s.setSpan(new AbsoluteSizeSpan(12, true), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        edt_content.setHint(new SpannedString(s));

        edt_content.setFocusable(true);
        edt_content.requestFocus();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.topbar_right).setOnClickListener(this);

        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Billing tiers by length: under 66 characters is 1 message, 66–129 is 2, 130–194
                // is 3, and 195 or more is 4. For example, 100 characters bills as 2.
                int count = arg0.length();
                int num = 0;
                if (count < 66) {
                    num = 1;
                } else if (count >= 66 && count < 130) {
                    num = 2;
                } else if (count >= 130 && count < 195) {
                    num = 3;
                } else {
                    num = 4;
                }
                // At most 215 characters are expected, so surplus goes negative past that and the
                // text then shows a minus sign.
                int surplus = 215 - count;
                numStr = "已输入" + count + "个字，按" + num + "条短信计费，还可输入" + surplus + "个字，发送时自动加入签名并计算字符：【中信网】";
                SpannableString spanString = new SpannableString(numStr);
                // Offsets follow the fixed text lengths: a 3-character prefix, 4 before the
                // message count, 10 before the remainder, and 18 before the signature. For count
                // 70 (num 2, surplus 145) the styled spans are [3,5) for the count, [9,10) for the
                // message count, [20,23) for the remainder and [41,end) for the signature. The
                // second span covers one character, which works because num is always a single
                // digit.
                spanString.setSpan(new TextAppearanceSpan(SmsEditActivity.this, R.style.text_micro_style2), 3, (count + "").length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new TextAppearanceSpan(SmsEditActivity.this, R.style.text_micro_style2), (count + "").length() + 7, (count + "").length() + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new TextAppearanceSpan(SmsEditActivity.this, R.style.text_micro_style2), (count + "").length() + 18, (count + "").length() + 18 + (surplus + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new TextAppearanceSpan(SmsEditActivity.this, R.style.text_micro_style2), (count + "").length() + 36 + (surplus + "").length(), numStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_hint.setText(spanString, TextView.BufferType.SPANNABLE);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // The text is set after the watcher is added, so onTextChanged fires at once and the
        // counter appears for pre-filled text too. The cursor is then placed at the end.
        edt_content.setText(StringUtils.getString(content));
        edt_content.setSelection(StringUtils.getString(content).length());


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.topbar_right) {
            showProgressDialog("数据提交中...");
            // The id decides the server action: 0 creates a new group, anything else updates that
            // group.
            String action = id == 0 ? "add" : "edit";
            HttpRequest.smsdef_action(type, MasterApplication.getInstance().getCurrentUserId(), id, action, edt_content.getText().toString(), 200,
                    new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int reqId, String result, Exception e) {
                            dismissProgressDialog();
                            // A response that is not a JSON object shows a failure toast and
                            // leaves the editor open.
                            if (JsonUtils.parseObject(result, JSONObject.class) == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }

                            errorInfo = JsonUtils.parseObject(result, PictureError.class);
                            // On error_code 200 the screen closes. In both cases the server's
                            // reason is shown as a toast.
                            if (errorInfo.error_code == 200) {
                                finish();
                            }

                            showShortToast(errorInfo.reason);
                        }

                    });
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
