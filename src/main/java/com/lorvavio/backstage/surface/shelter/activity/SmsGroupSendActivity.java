/*
 * Screen for composing a group text message. It loads the user's message allowance on every
 * resume, counts typed characters against billing thresholds, and lets the user pick a recipient
 * group and a saved message through child screens before sending after a confirm dialog. Buying
 * message packs is a separate chain: getPackList fetches the packs, setPackInfo shows them, a row
 * tap stores its index in sel and raises the BUY dialog, and onDialogClick submits the order and
 * may open the payment screen. groupid is shared state: -1 means no group is chosen, and both
 * checkParams and finish test it.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpSmsInfo;
import com.lorvavio.backstage.entity.PicPack;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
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
 * 群发短信相关
 */
public class SmsGroupSendActivity extends AbstractActivity implements View.OnClickListener, CustomDialog.OnDialogClickListener {
    /**
     * Request code for the contact picker; its result sets groupid and the recipient summary in
     * onActivityResult.
     */
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
    /**
     * Request code for the saved-message screen; its RESULT_NAME extra replaces the editor text.
     */
    public static final int REQUEST_TO_HISTORY = 102;

    /**
     * 对话框请求码
     */
    protected final static int TCBJ = 0;
    /**
     * Raised when a pack row in setPackInfo is tapped; onDialogClick then submits the order for
     * the pack at index sel.
     */
    protected final static int BUY = 3;
    /**
     * onDialogClick handles this code by reading errorInfo.money, so it relies on an earlier BUY
     * response having stored errorInfo.
     */
    protected final static int ZHCZ = 4;

    private EditText edt_content;

    private TextView tv_hint;
    /**
     * Last billing hint built by the text watcher; it is rebuilt on every text change.
     */
    private String numStr = "";

    private TextView tv_intro;
    private TextView smsmsg_recipients_name;
    private TextView smsmsg_recipients_count;
    private LinearLayout smsmsg_recipients_detail;

    /**
     * Packs from the latest getPackList response, refilled in place; sel indexes into it, so its
     * order must not change between a row tap and the BUY confirmation.
     */
    private List<PicPack> picPacks = new ArrayList<>();
    /**
     * One label per pack; its length drives the row loop in setPackInfo.
     */
    private String TOP_NAMES[] = null;
    /**
     * Remaining message count shown as the balance in the pack dialog; it keeps its previous value
     * when a response has no oldnum key.
     */
    private long oldnum = 0;

    /**
     * Index of the tapped pack row, read later when the BUY dialog is confirmed.
     */
    private int sel;

    /**
     * Response to the last pack order; the ZHCZ case reads its money field.
     */
    private PictureError errorInfo;

    /**
     * Selected recipient group id; -1 means none is chosen, which blocks sending and lets finish
     * close without asking.
     */
    private long groupid = -1;

    public static Intent createIntent(Context context) {
        return new Intent(context, SmsGroupSendActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_group_send);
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
        SpannableString ss = new SpannableString("1、群发短信请在8:00-18:00发送，其他时间发送将延至该时间段。\n2、请勿使用测试、奖、奖金等文字。");
        // The true flag makes the size 12 dip rather than 12 pixels, and the span covers the whole
        // hint text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edt_content.setHint(new SpannedString(ss));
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
        // Reloads the allowance on a worker thread every time the screen returns, so the counts
        // change after a purchase or payment screen closes.
        runThread("initData", () -> getGpMsgInfo());
    }

    private void getGpMsgInfo() {
        HttpRequest.getGPMsgInfo(MasterApplication.getInstance().getCurrentUser().bindname, 1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int requestCode, String result, Exception mError) {
                // The progress dialog is dismissed before parsing, so it closes on every outcome,
                // including a null body.
                dismissProgressDialog();
                JSONObject object = JSONObject.parseObject(result);
                if (object == null) {
                    showShortToast(R.string.get_failed);
                    return;
                }

                // Status and reason are read from the top-level object; only error_code 200
                // carries a data object to parse.
                PictureError errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                if (errorInfo.error_code == 200) {
                    final GpSmsInfo info = JSON.parseObject(object.getJSONObject("data").toJSONString(), GpSmsInfo.class);
                    // setGpMsgInfo touches views, so it is posted to the UI thread.
                    runUiThread(() -> setGpMsgInfo(info));
                } else {
                    showShortToast(errorInfo.reason);
                    // finish is overridden: if a group is chosen or text is typed, this shows the
                    // exit confirm dialog instead of closing.
                    finish();
                }
            }
        });
    }

    private void setGpMsgInfo(final GpSmsInfo info) {
        // Every resume adds another watcher here, and the hint is only rebuilt when the text next
        // changes.
        tv_intro.setText("" + info.MsgCount);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Billing count: the thresholds 69, 133 and 198 are each reduced by the signature
                // length. With a 4-character signature, 60 characters bill as 1 message (60 < 65),
                // 70 bill as 2 (65 ≤ 70 < 129), and 194 or more bill as 4.
                int nu = 0;
                int count_ = s.length();
                if (count_ < 69 - info.cur_qm_oname.length()) {
                    nu = 1;
                } else if (count_ >= 69 - info.cur_qm_oname.length() && count_ < 133 - info.cur_qm_oname.length()) {
                    nu = 2;
                } else if (count_ >= 133 - info.cur_qm_oname.length() && count_ < 198 - info.cur_qm_oname.length()) {
                    nu = 3;
                } else {
                    nu = 4;
                }
                // The remaining figure is 218 minus the typed length minus the signature length.
                // For 60 characters and a 4-character signature it shows 154; with more text it
                // goes negative and is shown as is.
                int sz = 215 - count_ + 3;
                numStr = "已输入" + count_ + "个字，按" + nu + "条短信计费，还可输入"
                        + (sz - (info.cur_qm_oname.length())) + "个字，发送时自动加入签名并计算字符：【"
                        + info.cur_qm_oname + "】";
                SpannableString ss = new SpannableString(numStr);
                // Span offsets follow the fixed Chinese text. The count starts after the
                // 3-character prefix, so with 60 typed it spans 3 to 5.
                ss.setSpan(new TextAppearanceSpan(SmsGroupSendActivity.this, R.style.text_micro_style2), 3, 3 + (count_ + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The billing digit sits 4 characters after the count. nu is always 1 to 4, so a
                // one-character span covers it; with a 2-digit count it spans 9 to 10.
                ss.setSpan(new TextAppearanceSpan(SmsGroupSendActivity.this, R.style.text_micro_style2), 7 + (count_ + "").length(), 8 + (count_ + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The remaining figure starts 10 characters after the digit (18 plus the count's
                // digits) and spans its own length, including a minus sign when negative.
                ss.setSpan(new TextAppearanceSpan(SmsGroupSendActivity.this, R.style.text_micro_style2), 18 + (count_ + "").length(), 18 + (count_ + "").length() + (sz - (info.cur_qm_oname.length()) + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The last span starts at the opening bracket, 18 characters into the trailing
                // phrase, and runs to the end, so it covers the bracketed signature.
                ss.setSpan(new TextAppearanceSpan(SmsGroupSendActivity.this, R.style.text_micro_style2), 36 + (count_ + "").length() + (sz - (info.cur_qm_oname.length()) + "").length(), numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_hint.setText(ss, TextView.BufferType.SPANNABLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TO_EDIT_TEXT_INFO:
                // Only a non-null Intent is required, whatever the resultCode. A missing RESULT_ID
                // leaves groupid at -1, so sending stays blocked.
                if (data != null) {
                    smsmsg_recipients_detail.setVisibility(View.VISIBLE);
                    groupid = data.getLongExtra("RESULT_ID", -1);
                    smsmsg_recipients_name.setText(data.getStringExtra("RESULT_NAME"));
                    smsmsg_recipients_count.setText("共" + data.getIntExtra("RESULT_COUNT", 0) + "人");
                }
                break;
            case REQUEST_TO_HISTORY:
                if (data != null) {
                    // Replaces, rather than appends to, the current content, which also fires the
                    // billing watcher.
                    edt_content.setText(data.getStringExtra("RESULT_NAME"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smsmsg_buy: {
                // The progress dialog is closed in the response handler of getPackList.
                showProgressDialog(R.string.loading);
                getPackList();
            }
            break;

            case R.id.smsmsg_recipients:
            case R.id.smsmsg_recipients_detail: {
                // Both the pick button and the visible summary open the picker, so the group can
                // be changed after one is chosen.
                Intent intent = new Intent(context, SmsContactActivity.class);
                intent.putExtra("title", "选择联系人");
                startActivityForResult(intent, REQUEST_TO_EDIT_TEXT_INFO);
            }
            break;

            case R.id.smsmsg_used: {
                // Opened with a request code, so the chosen message comes back through
                // onActivityResult.
                toActivity(SmsDefaultActivity.createIntent(context, "常用短信"), REQUEST_TO_HISTORY);
            }
            break;

            case R.id.smsmsg_history: {
                // Opened without a request code; nothing is returned from the log.
                toActivity(SmsHistoryActivity.createIntent(context, "发送日志"));
            }
            break;

            case R.id.topbar_right: {
                // Validation runs before the confirm dialog, so a missing group or an empty body
                // never reaches the request.
                if (checkParams()) {
                    new CustomDialog(context, "", "您确定发送吗？", true, 0, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(int requestCode, boolean ok) {
                            if (ok) {
                                showProgressDialog(R.string.sending);
                                // Sends the trimmed content to groupid; 200 is passed as the
                                // request code.
                                HttpRequest.sendSms(MasterApplication.getInstance().getCurrentUserId(), groupid, edt_content.getText().toString().trim(), 200,
                                        new HttpManager.OnResponseListener() {
                                            @Override
                                            public void onResponse(int requestCode, String result, Exception mError) {
                                                dismissProgressDialog();
                                                JSONObject object = JSONObject.parseObject(result);
                                                if (object == null) {
                                                    showShortToast(R.string.get_failed);
                                                    return;
                                                }
                                                PictureError errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                                                if (errorInfo.error_code == 200) {
                                                    // On success the form is reset, including groupid to
                                                    // -1, so leaving afterwards skips the exit prompt.
                                                    edt_content.setText("");
                                                    groupid = -1;
                                                    smsmsg_recipients_detail.setVisibility(View.GONE);
                                                    toActivity(SmsHistoryActivity.createIntent(context, "发送日志"));
                                                }
                                                // The server's reason is shown for success and
                                                // failure alike.
                                                showShortToast(errorInfo.reason);

                                            }
                                        });
                            }
                        }
                    }).show();

                }
            }
            break;
        }
    }

    // check params
    private boolean checkParams() {
        // Checks run in order and stop at the first failure, so only one toast shows.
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

    private void getPackList() {
        // Loads packs for the current user id and account name; the response fills oldnum and the
        // list before the dialog is built.
        HttpRequest.getSmsPackList(MasterApplication.getInstance().getCurrentUserId(), MasterApplication.getInstance().getCurrentUser().bindname, 200, (requestCode, result, mError) -> {
            dismissProgressDialog();
            JSONObject object = JSONObject.parseObject(result);
            if (object == null) {
                showShortToast(R.string.get_failed);
                return;
            }

            final PictureError errorInfo = JSON.parseObject(object.toString(), PictureError.class);
            if (errorInfo.error_code == 200) {
                if (object.containsKey("oldnum")) {
                    oldnum = object.getLongValue("oldnum");
                }
                // The data field is parsed as an array of packs, which setPackInfo then shows on
                // the UI thread.
                final List<PicPack> list = JSON.parseArray(object.getString("data"), PicPack.class);
                runUiThread(() -> setPackInfo(list));
            } else {
                showShortToast(errorInfo.reason);
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void setPackInfo(List<PicPack> result) {
        // The list is refilled in place, so sel indexes follow this response's order.
        picPacks.clear();
        picPacks.addAll(result);
        TOP_NAMES = new String[picPacks.size()];
        for (int i = 0; i < picPacks.size(); i++) {
            TOP_NAMES[i] = picPacks.get(i).name + "\n" + "金额：" + picPacks.get(i).money + "  短信数：" + picPacks.get(i).pic_num;
        }
        final AlertDialog ad = new android.app.AlertDialog.Builder(this).create();
        ad.setTitle("购买套餐");
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would otherwise overwrite the custom one.
        ad.show();

        Window window = ad.getWindow();
        window.setContentView(R.layout.item_pack_singlechoice_layout);
        TextView balance = (TextView) window.findViewById(R.id.balance);
        balance.setText("剩余：" + oldnum + " 条");
        window.findViewById(R.id.layout_tips_layout).setVisibility(View.GONE);
        LinearLayout item_layout = (LinearLayout) window.findViewById(R.id.item_layout);
        View view;
        for (int i = 0; i < TOP_NAMES.length; i++) {
            view = layoutInflater.inflate(R.layout.item_pack_recycler_list, null);
            TextView name = (TextView) view.findViewById(R.id.item_name);
            TextView intro = (TextView) view.findViewById(R.id.item_intro);

            // A final copy of the index is captured so each row's listener records its own
            // position.
            final int finalI = i;
            name.setText(picPacks.get(i).name);
            intro.setText("金额：" + picPacks.get(i).money + "    " + "短信数：" + picPacks.get(i).pic_num);

            view.setOnClickListener(v -> {
                sel = finalI;
                // This activity is the listener, so the answer arrives in onDialogClick with code
                // BUY; the pack dialog closes once the confirm dialog is up.
                new CustomDialog(SmsGroupSendActivity.this, "", "您确定购买吗？", true, BUY, SmsGroupSendActivity.this).show();
                ad.dismiss();
            });
            item_layout.addView(view);
        }
        // A right-aligned link added after the rows opens the recharge record list.
        TextView tx = new TextView(this);
        tx.setPadding(CommonTools.dp2px(context, 12), CommonTools.dp2px(context, 12), CommonTools.dp2px(context, 12), CommonTools.dp2px(context, 12));
        tx.setTextColor(Color.parseColor("#666666"));
        tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tx.setGravity(Gravity.RIGHT);
        tx.setText("充值记录");
        tx.setOnClickListener(v -> {
            toActivity(SmsRecordActivity.createIntent(context, "充值记录"));
        });
        item_layout.addView(tx);
    }

    @Override
    public void onDialogClick(int requestCode, boolean ok) {
        switch (requestCode) {
            case TCBJ: {
                if (ok) {
                    // super.finish skips the overridden check, which would otherwise raise this
                    // dialog again.
                    super.finish();
                }
            }
            break;

            case BUY: {
                if (ok) {
                    showProgressDialog(R.string.loading);
                    // Orders the pack at sel, sending its amount, message count and index along
                    // with the account name.
                    HttpRequest.smspaypack(MasterApplication.getInstance().getCurrentUserId(), picPacks.get(sel).money, picPacks.get(sel).pic_num, sel, MasterApplication.getInstance().getCurrentUser().bindname, 200, (requestCode1, result, mError) -> {
                        JSONObject object = JSONObject.parseObject(result);
                        dismissProgressDialog();
                        if (object == null) {
                            showShortToast(R.string.save_failed);
                            return;
                        }
                        // Stored in the field rather than a local so the ZHCZ case can reuse its
                        // money value.
                        errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                        // error_code 1 leads to payment, 200 means the order completed and the
                        // screen reloads, and any other code shows the reason.
                        if (errorInfo.error_code == 1) {
                            String param = "";
                            long uid = MasterApplication.getInstance().getCurrentUserId();
                            param += "ad_id=" + uid;
                            param += "&position=" + sel;
                            // The sign field is an MD5 of the user id joined with a fixed suffix.
                            param += "&zxw_sign=" + Md5Utils.getMd5(uid + "YOUR_SIGN_SALT");
                            param += "&cur_username=" + MasterApplication.getInstance().getCurrentUser().bindname;
                            param += "&money=" + picPacks.get(sel).money;
                            param += "&msgno=" + picPacks.get(sel).pic_num;
                            // errorInfo.money must be a numeric string here, because
                            // Double.parseDouble throws otherwise.
                            toActivity(WXPayEntryActivity.createIntent(context, "29", picPacks.get(sel).money, param, Double.parseDouble(errorInfo.money), true, getClass().getName()));
                        } else if (errorInfo.error_code == 200) {
                            // Calling onResume directly repeats the allowance fetch so the new
                            // balance shows.
                            onResume();
                        } else {
                            showShortToast(errorInfo.reason);
                        }

                    });
                }
            }
            break;

            case ZHCZ: {
                if (ok) {
                    // Uses the pack at sel and the money from the stored BUY response; errorInfo
                    // must not be null at this point.
                    toActivity(WXPayEntryActivity.createIntent(context, picPacks.get(sel).money, Double.parseDouble(errorInfo.money), true, getClass().getName()));
                }
            }
            break;
        }
    }

    @Override
    public void finish() {
        // Closes at once only when no group is chosen and the trimmed content is empty; otherwise
        // it asks first through the TCBJ dialog.
        if (groupid == -1 && StringUtils.getTrimedString(edt_content).equals("")) {
            super.finish();
        } else {
            new CustomDialog(context, "", "您确定要退出吗？", true, TCBJ, this).show();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
