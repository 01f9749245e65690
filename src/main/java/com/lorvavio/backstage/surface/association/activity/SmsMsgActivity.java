/*
 * Screen for writing a group text message, choosing a recipient group and buying message packages.
 * On each resume, a background request fetches the account's message count and signature. Its UI
 * callback then caps the input length and attaches a watcher that shows a live count of characters
 * and billed messages. Sending needs a selected group and non-empty text, confirmed through a
 * dialog. Buying goes from the package list dialog, through a confirm dialog, to a pay request
 * that may lead on to a payment screen. The dialog steps share the fields sel, picPacks and
 * errorInfo, and the which codes route them back to onDialogClick.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpSmsInfo;
import com.lorvavio.backstage.entity.PicPack;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.activity.SmsContactActivity;
import com.lorvavio.backstage.surface.shelter.activity.SmsDefaultActivity;
import com.lorvavio.backstage.surface.shelter.activity.SmsHistoryActivity;
import com.lorvavio.backstage.surface.shelter.activity.SmsRecordActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发短信
 */
@SuppressLint("InlinedApi")
public class SmsMsgActivity extends AbstractActivity implements View.OnClickListener, CustomDialog.OnDialogClickListener {
    /**
     * Dialog code for the leave confirmation; onDialogClick closes the screen when it is
     * confirmed.
     */
    protected static final int TCBJ = 0;

    /**
     * Dialog code shown when the pay request answers with error_code 1; confirming opens the
     * payment screen for the package at sel.
     */
    protected static final int ZHCZ = 4;
    /**
     * Dialog code for the purchase confirmation raised from a package row; confirming sends the
     * pay request.
     */
    protected static final int BUY = 3;

    /**
     * Request code for the contact picker; its result carries RESULT_ID, RESULT_NAME and
     * RESULT_COUNT for the chosen group.
     */
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 0x0065;
    /**
     * Request code for the saved-messages screen; its RESULT_NAME extra replaces the message text.
     */
    public static final int REQUEST_TO_HISTORY = 0x0066;

    private EditText edt_content;
    private TextView tv_hint;

    private TextView tv_intro;
    private TextView smsmsg_recipients_name;
    private TextView smsmsg_recipients_count;
    private LinearLayout smsmsg_recipients_detail;
    /**
     * Last hint sentence built by the text watcher; the span offsets are computed against its
     * fixed fragments.
     */
    private String numStr = "";//字符数提醒

    public static Intent createIntent(Context context) {
        return new Intent(context, SmsMsgActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_group_send);
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        edt_content = (EditText) findViewById(R.id.smsmsg_content);
        tv_hint = (TextView) findViewById(R.id.smsmsg_hint);

        tv_intro = (TextView) findViewById(R.id.tv_intro);

        smsmsg_recipients_name = (TextView) findViewById(R.id.smsmsg_recipients_name);
        smsmsg_recipients_count = (TextView) findViewById(R.id.smsmsg_recipients_count);
        smsmsg_recipients_detail = (LinearLayout) findViewById(R.id.smsmsg_recipients_detail);
    }

    @Override
    public void initData() {
        // The hint is sized at 12 across its whole length; the true flag on the span makes the
        // size dip-based.
        SpannableString s = new SpannableString("1、群发短信请在8:00-18:00发送，" +
                "其他时间发送将延至该时间段。\n2、请勿使用测试、奖、奖金等文字。");
        AbsoluteSizeSpan a = new AbsoluteSizeSpan(12, true);
        s.setSpan(a, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edt_content.setHint(new SpannedString(s));
    }

    @Override
    public void initEvent() {
        findViewById(R.id.smsmsg_buy).setOnClickListener(this);
        findViewById(R.id.smsmsg_recipients).setOnClickListener(this);
        findViewById(R.id.smsmsg_used).setOnClickListener(this);
        findViewById(R.id.smsmsg_history).setOnClickListener(this);
        findViewById(R.id.topbar_right).setOnClickListener(this);

        smsmsg_recipients_detail.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the count and signature reflect any purchase or send made
        // since; onDialogClick also calls onResume after a successful purchase.
        runThread("initData", () -> {
            getGpMsgInfo();
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 获取群发短信信息
     */
    private void getGpMsgInfo() {
        // A null parse shows a failure toast. A non-200 code shows the reason and leaves through
        // the overridden finish. A 200 code hands the data object to setGpMsgInfo via runUiThread.
        HttpRequest.getXHMsgInfo(
                MasterApplication.getInstance().getCurrentUser().bindname,
                1,
                (code, content, e) -> {
                    dismissProgressDialog();
                    JSONObject object = JSONObject.parseObject(content);
                    if (object == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    PictureError info = JSON.parseObject(object.toString(), PictureError.class);
                    if (info.error_code == 200) {
                        GpSmsInfo gpSmsInfo = JSON.parseObject(object
                                .getJSONObject("data").toJSONString(), GpSmsInfo.class);
                        runUiThread(() -> {
                            setGpMsgInfo(gpSmsInfo);
                        });

                    } else {
                        showShortToast(info.reason);
                        finish();
                    }
                });
    }

    /**
     * 告知界面刷新数据
     */
    private void setGpMsgInfo(GpSmsInfo info) {
        // Shows the remaining message count, then ties the input limits to the signature length q,
        // because the signature is added when sending.
        tv_intro.setText("" + info.MsgCount);

        // The maximum length is 218 - q; with a 4-character signature, at most 214 characters can
        // be typed.
        edt_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter((80 + 69 + 69) - info.cur_qm_oname.length())});//应该减去签名的长度
        // Rebuilds the hint line on every change from the current length and the signature.
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length();
                int sms;
                // The billing tiers shift down by q. With q = 4, lengths 0-64 bill 1 message,
                // 65-128 bill 2, 129-193 bill 3, and anything longer bills 4.
                if (len < 69 - info.cur_qm_oname.length()) {
                    sms = 1;
                } else if ((len >= 69 - info.cur_qm_oname.length()
                        && len < 133 - info.cur_qm_oname.length())) {
                    sms = 2;
                } else if (len >= 133 - info.cur_qm_oname.length()
                        && len < 198 - info.cur_qm_oname.length()) {
                    sms = 3;
                } else {
                    sms = 4;
                }
                // The remaining count is 218 - len - q, matching the length filter; with len 10
                // and q 4 it shows 204.
                int leg = 215 - len + 3;
                numStr = "已输入" + len + "个字，按" + sms + "条短信计费，还可输入" + (leg - info.cur_qm_oname.length()) +
                        "个字，发送时自动加入签名并计算字符：【" + info.cur_qm_oname + "】";
                SpannableString s1 = new SpannableString(numStr);
                // The spans highlight the typed count, the billed count, the remaining count and
                // the bracketed signature, using offsets that count fixed fragments of 3, 4, 10
                // and 19 characters. With len 10 (2 digits) and remaining 204 (3 digits), the
                // ranges are 3-5, 9-10, 20-23 and 41 to the end.
                s1.setSpan(new TextAppearanceSpan(SmsMsgActivity.this, R.style.text_micro_style2),
                        3, 3 + ("" + len).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This span is one character wide because sms is always between 1 and 4.
                s1.setSpan(new TextAppearanceSpan(SmsMsgActivity.this, R.style.text_micro_style2),
                        7 + ("" + len).length(), 8 + ("" + len).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s1.setSpan(new TextAppearanceSpan(SmsMsgActivity.this, R.style.text_micro_style2),
                        18 + ("" + len).length(), 18 + ("" + len).length()
                                + ("" + (leg - info.cur_qm_oname.length())).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Starts at the opening bracket, the last character of the 19-character fragment,
                // and runs to the end of the signature.
                s1.setSpan(new TextAppearanceSpan(SmsMsgActivity.this, R.style.text_micro_style2),
                        36 + ("" + len).length() + ("" + (leg - info.cur_qm_oname.length())).length(),
                        numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_hint.setText(s1, TextView.BufferType.SPANNABLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Selected recipient group id; -1 means none is chosen, which blocks sending and lets finish
     * close without asking.
     */
    private long groupid = -1l;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the presence of result data is checked here, not the result code.
        switch (requestCode) {
            case REQUEST_TO_EDIT_TEXT_INFO:
                if (null != data) {
                    smsmsg_recipients_detail.setVisibility(View.VISIBLE);
                    // A missing RESULT_ID sets groupid back to -1, so checkParams still rejects
                    // sending.
                    groupid = data.getLongExtra("RESULT_ID", -1);
                    smsmsg_recipients_name.setText(data.getStringExtra("RESULT_NAME"));
                    smsmsg_recipients_count.setText("共" + data.getIntExtra("RESULT_COUNT", 0) + "人");
                }
                break;
            case REQUEST_TO_HISTORY:
                if (null != data) {
                    edt_content.setText(data.getStringExtra("RESULT_NAME"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.smsmsg_buy:
                // The progress dialog stays up until getPackList's callback dismisses it.
                showProgressDialog(R.string.loading);
                getPackList();
                break;

            case R.id.smsmsg_history:
                toActivity(SmsHistoryActivity.createIntent(context, "发送日志", 3));
                break;

            case R.id.smsmsg_recipients:
            case R.id.smsmsg_recipients_detail:
                Intent intent = new Intent(context, SmsContactActivity.class);
                intent.putExtra("title", "选择联系人");
                // Both the pick button and the summary row reopen the picker, so the group can be
                // changed.
                startActivityForResult(intent, REQUEST_TO_EDIT_TEXT_INFO);
                break;

            case R.id.smsmsg_used:
                // Passes REQUEST_TO_HISTORY so that onActivityResult puts the chosen message into
                // the editor.
                toActivity(SmsDefaultActivity.createIntent(context, "常用短信", 3), REQUEST_TO_HISTORY);
                break;

            case R.id.topbar_right:
                // Validates before showing the confirm dialog. The send uses the inline listener
                // rather than onDialogClick, so the TCBJ code given here is not routed there.
                if (checkParams()) {
                    CustomDialog dialog = new CustomDialog(context, "", "您确定发送吗？", true, TCBJ,
                            (which, isConfirm) -> {
                                if (isConfirm) {
                                    showProgressDialog(R.string.sending);
                                    HttpRequest.xhsendSms(
                                            MasterApplication.getInstance().getCurrentUserId(),
                                            groupid, edt_content.getText().toString().trim(),
                                            200, (code1, content1, e1) -> {
                                                dismissProgressDialog();
                                                JSONObject object = JSONObject.parseObject(content1);
                                                if (object == null) {
                                                    showShortToast(R.string.get_failed);
                                                    return;
                                                }
                                                PictureError info = JSON.parseObject(object.toString(), PictureError.class);
                                                if (info.error_code == 200) {
                                                    // On success the form resets to its empty state, so
                                                    // a later finish closes without prompting, and the
                                                    // send log opens.
                                                    edt_content.setText("");

                                                    groupid = -1;
                                                    smsmsg_recipients_detail.setVisibility(View.GONE);

                                                    toActivity(SmsHistoryActivity.createIntent(context, "发送日志", 3));
                                                }
                                                // The server's reason is shown for success and
                                                // failure alike.
                                                showShortToast(info.reason);
                                            });
                                }
                            });
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 检查发送业务逻辑
     */
    private boolean checkParams() {
        // The group is checked first, so with neither group nor text set, only the group prompt
        // appears.
        if (groupid == -1) {
            showShortToast("请选择群组");
            return false;
        }
        if (edt_content.getText().toString().trim().equals("")) {
            showShortToast("请输入短信内容");
            return false;
        }
        return true;
    }

    private int sel;
    private List<PicPack> picPacks = new ArrayList<PicPack>();

    /**
     * 获取套餐列表
     */
    private void getPackList() {
        // Fetches packages for the current user; oldnum keeps its previous value when the response
        // lacks that key.
        HttpRequest.getxhSmsPackList(
                MasterApplication.getInstance().getCurrentUserId(),
                MasterApplication.getInstance().getCurrentUser().bindname, 200,
                (code, content, e) -> {
                    dismissProgressDialog();
                    JSONObject object = JSONObject.parseObject(content);
                    if (object == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    PictureError info = JSON.parseObject(object.toString(), PictureError.class);
                    if (info.error_code == 200) {
                        if (object.containsKey("oldnum")) {
                            oldnum = object.getLongValue("oldnum");
                        }
                        List<PicPack> packs = JSON.parseArray(object.getString("data"), PicPack.class);
                        runUiThread(() -> setPackInfo(packs));
                    } else {
                        showShortToast(info.reason);
                    }
                });
    }

    /**
     * 设置套餐信息
     */
    private void setPackInfo(List<PicPack> packs) {
        // Replaces the cached packages so that sel indexes the same list this dialog shows.
        picPacks.clear();
        picPacks.addAll(packs);

        // TOP_NAMES holds a combined label per package, but the rows below are built from picPacks
        // directly; only its length drives the loop.
        TOP_NAMES = new String[picPacks.size()];

        for (int i = 0; i < picPacks.size(); i++) {
            TOP_NAMES[i] = picPacks.get(i).name + "\n金额：" + picPacks.get(i).money +
                    "  短信数：" + picPacks.get(i).pic_num;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog aDialog = builder.create();
        aDialog.setTitle("购买套餐");
        aDialog.show();
        Window window = aDialog.getWindow();
        window.setContentView(R.layout.item_pack_singlechoice_layout);

        ImageView dialog_close = (ImageView) window.findViewById(R.id.dialog_close);
        LinearLayout pack_title = (LinearLayout) window.findViewById(R.id.pack_title);
        pack_title.setBackgroundResource(R.color.topbar_xhbg);
        TextView balance = (TextView) window.findViewById(R.id.balance);
        // The balance shows oldnum from the latest response that carried it, or 0 if none has.
        balance.setText("剩余：" + oldnum + " 条");

        window.findViewById(R.id.layout_tips_layout).setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) window.findViewById(R.id.item_layout);
        dialog_close.setVisibility(View.VISIBLE);
        dialog_close.setOnClickListener(view2 -> aDialog.dismiss());
        for (int i = 0; i < TOP_NAMES.length; i++) {
            View itemView = layoutInflater.inflate(R.layout.item_pack_recycler_list, null);
            TextView item_name = (TextView) itemView.findViewById(R.id.item_name);
            TextView item_intro = (TextView) itemView.findViewById(R.id.item_intro);
            item_name.setText(picPacks.get(i).name);
            item_intro.setText("金额：" + picPacks.get(i).money + "    短信数：" + picPacks
                    .get(i).pic_num);
            // Copy of the loop index for the lambda. A click stores it in sel before the BUY
            // confirmation, which then reads picPacks.get(sel).
            final int i1 = i;
            itemView.setOnClickListener(view -> {
                sel = i1;
                new CustomDialog(SmsMsgActivity.this, "", "您确定购买吗？", true, BUY,
                        SmsMsgActivity.this)
                        .show();
                // The package list closes once the confirmation is shown, and cancelling the
                // confirmation does not reopen it.
                aDialog.dismiss();
            });

            layout.addView(itemView);
        }
        // Trailing link row that opens the recharge history.
        TextView more = new TextView(SmsMsgActivity.this);
        more.setPadding(CommonTools.dp2px(context, 12),
                CommonTools.dp2px(context, 12),
                CommonTools.dp2px(context, 12),
                CommonTools.dp2px(context, 12));
        more.setTextColor(Color.parseColor("#666666"));
        more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        more.setGravity(Gravity.RIGHT);
        more.setText("充值记录");
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toActivity(SmsRecordActivity.createIntent(context, "充值记录",
                        3));
            }
        });
        layout.addView(more);
    }

    /**
     * Per-package labels rebuilt each time the package dialog opens.
     */
    private String[] TOP_NAMES = null;
    /**
     * Remaining message balance from the package response, shown in the package dialog.
     */
    private long oldnum = 0;

    @Override
    public void onDialogClick(int which, boolean isConfirm) {
        switch (which) {
            case TCBJ:
                if (isConfirm) {
                    // super.finish() skips the override below, so confirming does not raise the
                    // prompt again.
                    super.finish();
                }
                break;
            case BUY:
                if (isConfirm) {
                    showProgressDialog(R.string.loading);
                    // Pays for the package at sel and also sends its index as position. error_code
                    // 1 stores the response in errorInfo and asks to go on to payment (ZHCZ); 200
                    // reruns onResume to refresh the count; any other code shows the reason.
                    HttpRequest.xhsmspaypack(
                            MasterApplication.getInstance().getCurrentUserId(),
                            picPacks.get(sel).money,
                            picPacks.get(sel).pic_num, sel,
                            MasterApplication.getInstance()
                                    .getCurrentUser().bindname,
                            200, (code, content, e) -> {
                                JSONObject object = JSONObject.parseObject(content);
                                dismissProgressDialog();
                                if (object == null) {
                                    showShortToast(R.string.save_failed);
                                    return;
                                }
                                // Kept in a field because the ZHCZ branch later reads its money.
                                errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                                if (errorInfo.error_code == 1) {
                                    showDialog(errorInfo.reason);
                                } else if (errorInfo.error_code == 200) {
                                    onResume();
                                } else {
                                    showShortToast(errorInfo.reason);
                                }
                            });
                }
                break;
            case ZHCZ:
                if (isConfirm) {
                    long userid = MasterApplication.getInstance()
                            .getCurrentUserId();
                    // Builds the query string for the payment screen, signed with an MD5 of the
                    // user id followed by a fixed suffix.
                    String args = "ad_id=" + userid + "&position="
                            + sel + "&zxw_sign=" + Md5Utils.getMd5(userid + "YOUR_SIGN_SALT") + "&cur_username=" +
                            MasterApplication.getInstance().getCurrentUser().bindname +
                            "&money=" + picPacks.get(sel).money + ""
                            + "&msgno=" + picPacks.get(sel).pic_num;
                    Class<? extends Activity> cls = getClass();
                    // Passes this class's name and errorInfo.money, parsed as a double, so this
                    // branch relies on the earlier error_code 1 response having set errorInfo.
                    toActivity(WXPayEntryActivity.createIntent(context, "33", picPacks.get(sel).money, args, Double.parseDouble(errorInfo.money), true, cls.getName()));
                }
                break;
            default:
                break;

        }
    }

    /**
     * Latest pay response; it is only set in the BUY callback.
     */
    private PictureError errorInfo;

    /**
     * Opens the ZHCZ confirmation with the text of errorInfo.reason, which the caller has just
     * set.
     */
    void showDialog(String s) {
        new CustomDialog(context, "", errorInfo.reason, true, ZHCZ, this).show();
    }

    @Override
    public void finish() {
        // Closes directly only when no group is chosen and nothing is typed; otherwise it asks
        // first and leaves through TCBJ in onDialogClick. Error paths that call finish() also go
        // through this check.
        if (groupid == -1 && StringUtils.getTrimedString(edt_content).equals("")) {
            super.finish();
        } else {
            final CustomDialog dialog = new CustomDialog(context, "", "您确定要退出吗？",
                    true, TCBJ, SmsMsgActivity.this);
            dialog.show();
        }
    }
}
