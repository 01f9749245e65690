/*
 * Runs a member sign-up screen. On create it tints the status bar, binds the form, builds a
 * tappable agreement line, and asks the server which verification mode applies so the matching
 * code rows can be shown. The mode string is kept in flag and later decides whether the picture
 * code is checked when sending an SMS and when submitting. Submitting runs a chain: local name
 * rules, a server name check, local checks of the other fields, the registration request, and on
 * success a forum registration that closes the screen. Every reply except the forum one is parsed
 * with fastjson into the shared errorInfo, and its error_code picks the branch.
 */
package com.lorvavio.backstage.profile.surface;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CodeUtils;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Agreement checkbox; checkTheInfo refuses to submit while it is unchecked, as the last local
     * check before the request.
     */
    @BindView(R.id.bo_ischoice)
    CheckBox bo_ischoice;
    // 同意注册协议和隐私政策
    @BindView(R.id.bo_agreen)
    TextView tvAgreen;
    /**
     * Overwritten by each network callback, so it is only meaningful inside the callback that just
     * assigned it.
     */
    private PictureError errorInfo = null;
    private TextView reg_line; // 验证码分割线
    /**
     * Filled from the form just before use; bbsReg later reuses name and psd, and getYzm sends
     * whatever phone holds at that moment.
     */
    private String name, psd, chechPsd, tureName, phone, phoneCode;
    private ImageView iv_showCode;
    private EditText edt_name, edt_psd, edt_checkPsd, edt_trueName, edt_phone, code, code2;
    /**
     * realCode is the picture code text from the server. flag starts as "", so until the mode
     * reply arrives every flag.equals test is false and no picture code is demanded.
     */
    private String realCode, flag = "";
    private LinearLayout codeLayout, codeLayout2;
    private Button send;

    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    @TargetApi(19)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Translucent status bars need API 19, which is why the method carries TargetApi(19).
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.topbar_bg_blue);
        // Binding must follow setContentView so the annotated views exist; initView, initData and
        // initEvent then run in that order because the later two use views found by the first.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        edt_name = (EditText) findViewById(R.id.reg_username);
        edt_psd = (EditText) findViewById(R.id.reg_password);
        edt_checkPsd = (EditText) findViewById(R.id.sure_password);
        edt_trueName = (EditText) findViewById(R.id.reg_truename);
        edt_phone = (EditText) findViewById(R.id.reg_phone);
        code = (EditText) findViewById(R.id.reg_code);
        iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
        codeLayout = (LinearLayout) findViewById(R.id.reg_layout_code);
        send = (Button) findViewById(R.id.send);
        reg_line = (TextView) findViewById(R.id.reg_line);
        code2 = (EditText) findViewById(R.id.reg_code2);
        codeLayout2 = (LinearLayout) findViewById(R.id.reg_layout_code2);
    }

    @Override
    public void initData() {
        // 同意注册协议和隐私政策
        SpannableStringBuilder deposit_sp = new SpannableStringBuilder();
        // The span offsets below count characters of this exact text: 《 of the agreement title
        // sits at index 7 and its closing 》 at 17, so 7..18 (end exclusive) covers the first
        // title; the second title runs from 19 to the end (length 25). Changing the wording means
        // recomputing these offsets.
        deposit_sp.append("我已阅读并同意《示例站会员注册协议》及《隐私政策》");
        ClickableSpan clickableSpanA = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Clears the underline that ClickableSpan draws by default; the green colour span
                // marks the links instead.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Opens the agreement page in the app's web view screen with the given title.
                toActivity(WebViewActivity.createIntent(context, "注册协议", "https://h5.regsite.example/h5/help/wshow.asp?id=70"));
            }
        };

        ClickableSpan clickableSpanP = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                toActivity(WebViewActivity.createIntent(context, "隐私政策", "https://m.regsite.example/H5/help/bussiness_privacy.asp"));
            }
        };

        deposit_sp.setSpan(clickableSpanA, 7, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deposit_sp.setSpan(clickableSpanP, 19, deposit_sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreen.setText(deposit_sp);

        // Both titles get the same green; separate span objects are needed because one span
        // instance can be attached only once.
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#33BD1C"));
        ForegroundColorSpan blueSpanP = new ForegroundColorSpan(Color.parseColor("#33BD1C"));
        deposit_sp.setSpan(blueSpan, 7, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deposit_sp.setSpan(blueSpanP, 19, deposit_sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvAgreen.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreen.setText(deposit_sp);

        // 获取验证码开关
        HttpRequest.getYzmFlag(this, "http://m.regsite.example/androidapk/admin/reg_flag.asp", 200, (statusCode, result, throwable) -> {
            // A reply that does not parse gives null here; the user sees a failure toast and flag
            // stays "", which hides no row and requires no code.
            JSONObject object = JSONObject.parseObject(result);
            if (object == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JSON.parseObject(object.toString(), PictureError.class);
            // This endpoint signals success with error_code 0, unlike the picture-code endpoint,
            // which uses 200.
            if (errorInfo.error_code == 0) {
                flag = object.getString("yzf_flag");
                // setInfo changes view visibility, so it is posted through runUiThread.
                runUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setInfo(flag);
                    }
                });

            }
        });
    }

    /**
     * Maps the mode to visible rows: 0 shows only the picture code row and fetches a code, 1 only
     * the SMS row, 2 neither, 3 both plus the divider. For example "3" fetches a picture code and
     * shows all three views. Any other number only makes the picture image visible and leaves the
     * rows as the layout set them.
     */
    private void setInfo(String flag) {
        int fl = Integer.parseInt(flag);
        switch (fl) {
            case 0:// 开启验证码
                getLoginYzm();
                reg_line.setVisibility(View.GONE);
                codeLayout2.setVisibility(View.GONE);
                codeLayout.setVisibility(View.VISIBLE);
                break;
            case 1:// 开启手机接口
                reg_line.setVisibility(View.GONE);
                codeLayout2.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.GONE);
                break;
            case 2:// 二者都不开启
                reg_line.setVisibility(View.GONE);
                codeLayout2.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                break;
            case 3:// 二者都开启
                getLoginYzm();
                reg_line.setVisibility(View.VISIBLE);
                codeLayout2.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.VISIBLE);
                break;

            default:
                iv_showCode.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fetches the picture code text; success here is error_code 200, and the data string becomes
     * realCode and is drawn. Called from setInfo for modes 0 and 3 and again whenever the image is
     * tapped to refresh it.
     */
    private void getLoginYzm() {
        // 获取验证码
        HttpRequest.getYzmFlag(this, "https://m.regsite.example/androidapk/admin/get_loginyzm.asp", 200, (statusCode, result, throwable) -> {
            JSONObject object = JSONObject.parseObject(result);
            if (object == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JSON.parseObject(object.toString(), PictureError.class);
            if (errorInfo.error_code == 200) {
                realCode = object.getString("data");
                runUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setCodeInfo(realCode);
                    }
                });

            }

        });
    }

    private void setCodeInfo(String Code) {
        // A null or empty code leaves the previous image in place.
        if (Code != null && !Code.equals("")) {
            // CodeUtils renders the code text into a bitmap, so the value to type is the same
            // string kept in realCode.
            Bitmap bitmap = CodeUtils.getInstance().createBitmap(realCode);
            iv_showCode.setImageBitmap(bitmap);

        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.reg).setOnClickListener(this);
        iv_showCode.setOnClickListener(this);
        send.setOnClickListener(this);
        // Validates the name as soon as the field loses focus, using the same rules as
        // checkUserName, but here a server rejection only shows its reason and nothing else
        // follows.
        edt_name.setOnFocusChangeListener((v, b) -> {
            if (!b) {// 焦点失去
                String name = StringUtils.getTrimedString(edt_name);
                // A character class of ASCII and full-width punctuation; a single match anywhere
                // in the name rejects it.
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(name);
                int len = 0;
                try {
                    // GBK gives one byte per ASCII letter or digit and two per Chinese character,
                    // so the 3..18 range is in bytes: "ab" (2) fails, "张三" (4) passes. If the
                    // encoding were unavailable, len would stay 0 and the name would fail as too
                    // short.
                    len = name.getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (m.find()) {
                    showShortToast("会员名不允许输入特殊符号！");
                } else {
                    if (len < 3 || len > 18) {
                        showShortToast("会员名格式错误（3-12个英文数字或2-6个中文）");
                    } else {
                        // 请求数据
                        HttpRequest.checkName(name, 200, (statusCode, result, throwable) -> {
                            JSONObject object = JSONObject.parseObject(result);
                            if (object == null) {
                                return;
                            }
                            errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                            if (errorInfo.error_code != 0) {
                                showShortToast(errorInfo.reason);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_showCode:
                // 验证码
                getLoginYzm();
                break;
            case R.id.reg:
                checkUserName();
                break;
            case R.id.send:// 发送验证码
                // The input is lowercased and every space removed before comparing it with
                // realCode.
                phoneCode = code.getText().toString().toLowerCase().replace(" ", "");
                // Only mode "3" shows both rows, so only there must the picture code be right
                // before an SMS can be sent.
                if (flag.equals("3")) {
                    if (!phoneCode.equals(realCode)) {
                        code.setText("");
                        showShortToast("图形验证码输入有误，请重新输入！");
                        return;
                    }
                }
                phone = edt_phone.getText().toString().trim();
                // The phone must be exactly 11 characters and also pass StringUtils.isPhone.
                if (phone.length() == 11 && StringUtils.isPhone(phone)) {
                    // The dialog shown here is dismissed on every path of getYzm's callback.
                    showProgressDialog(R.string.sending);
                    getYzm();
                } else {
                    showShortToast("手机号格式错误!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Countdown for the send button: each tick disables it and shows the whole seconds left (59000
     * ms gives "59秒后可重新发送"); on finish it is clickable again with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            send.setText("重新获取验证码");
            send.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            send.setClickable(false);
            send.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }
    }

    /**
     * Sends the full device IMEI plus a five-character slice of it. On error_code 0 it goes on to
     * getYzm, which keeps the progress dialog open until its own reply; any other outcome closes
     * the dialog and shows the reason. It expects a progress dialog to be showing already.
     */
    private void getPhoneCode() {
        String imei = CommonTools.getImei(getApplicationContext());
        if (!TextUtils.isEmpty(imei) && imei.length() > 9) {
            // A 15-character IMEI yields its fifth through ninth characters; a value of 9 or fewer
            // characters is sent unchanged.
            imei = imei.substring(4, 9);
        }
        // 发送验证码
        HttpRequest.getPhoneCode(phone, CommonTools.getImei(this), imei, 200, (statusCode, result, throwable) -> {

            JSONObject object = JSONObject.parseObject(result);
            if (object == null) {
                dismissProgressDialog();
                showShortToast(R.string.send_failed);
                return;
            }
            errorInfo = JSON.parseObject(object.toString(), PictureError.class);
            if (errorInfo.error_code == 2) {
                dismissProgressDialog();
                showShortToast(errorInfo.reason);
            } else if (errorInfo.error_code == 0) {
                getYzm();
            } else {
                dismissProgressDialog();
                showShortToast(errorInfo.reason);
            }
        });
    }

    /**
     * Asks the server to text a code to the current phone; the dialog closes in every branch, and
     * only error_code 0 reports that the code was sent.
     */
    private void getYzm() {
        // 获取手机验证码
        HttpRequest.getPhoneYzm(phone, CommonTools.getImei(this), 200, (statusCode, result, throwable) -> {
            JSONObject object = JSONObject.parseObject(result);
            if (object == null) {
                dismissProgressDialog();
                showShortToast(R.string.send_failed);
                return;
            }
            errorInfo = JSON.parseObject(object.toString(), PictureError.class);
            if (errorInfo.error_code == 0) {
                dismissProgressDialog();
                showShortToast("验证码已发送，请注意查收");
            } else {
                dismissProgressDialog();
                showShortToast(R.string.send_failed);
            }

        });
    }

    /**
     * First step of submitting: strips every space from the name, applies the local rules, then
     * asks the server whether the name is available; only error_code 0 continues to checkTheInfo.
     */
    private void checkUserName() {
        name = edt_name.getText().toString().trim().replace(" ", "");
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        if (m.find()) {
            showShortToast("会员名不允许输入特殊符号！");
            return;
        }
        int len = 0;
        try {
            len = name.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (len < 3 || len > 18) {
            showShortToast("会员名格式错误（3-12个英文数字或2-6个中文）");
            return;
        }
        // 请求数据
        HttpRequest.checkName(name, 200, (statusCode, result, throwable) -> {
            JSONObject object = JSONObject.parseObject(result);
            // An unparseable reply stops the chain with no message and no dialog to close.
            if (object == null) {
                return;
            }
            errorInfo = JSON.parseObject(object.toString(), PictureError.class);
            if (errorInfo.error_code == 0) {
                checkTheInfo();
            } else {
                showShortToast(errorInfo.reason);
            }
        });
    }

    /**
     * Re-reads every field and checks them in a fixed order (name, password, confirmation, real
     * name, phone, picture code, agreement box); the first failure shows its message and stops, so
     * later problems surface only on a later tap.
     */
    private void checkTheInfo() {
        name = edt_name.getText().toString().trim().replace(" ", "");
        psd = edt_psd.getText().toString().trim().replace(" ", "");
        chechPsd = edt_checkPsd.getText().toString().trim().replace(" ", "");
        tureName = edt_trueName.getText().toString().trim().replace(" ", "");
        phone = edt_phone.getText().toString().trim().replace(" ", "");
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        if (m.find()) {
            showShortToast("会员名不允许输入特殊符号！");
            return;
        }
        int len = 0;
        try {
            len = name.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (len < 3 || len > 18) {
            showShortToast("会员名格式错误（3-12个英文数字或2-6个中文）");

        } else {
            // Length must be 5..20, and a password that StringUtils.isNumer accepts is rejected.
            if (psd.length() < 5 || psd.length() > 20 || StringUtils.isNumer(psd)) {
                showShortToast("密码格式错误（5-20个英文和数字的组合）");
                return;
            }
            // These exact common passwords are refused even when the length is valid.
            if (psd.length() < 5 || psd.length() > 20 || psd.equals("123456") || psd.equals("11111")
                    || psd.equals("111111")) {
                showShortToast("密码格式错误（5-20个英文数字）");
            } else {
                if (name.equals(psd)) {
                    showShortToast("密码和会员名不能相同，请重新输入新的密码");
                    return;
                }
                // A mismatched confirmation is cleared so the user retypes only that field.
                if (!chechPsd.equals(psd)) {
                    edt_checkPsd.setText("");
                    showShortToast("两次输入密码不相同!");
                } else {

                    if (tureName.equals("")) {
                        edt_trueName.setText("");
                        showShortToast("真实姓名不能为空!");
                        return;
                    }

                    if (!(phone.length() == 11 && StringUtils.isPhone(phone))) {
                        showShortToast("手机号格式错误!");
                        return;
                    }
                    // A picture code that never arrived is treated as "", so the equals tests
                    // below cannot meet a null realCode.
                    if (realCode == null) {
                        realCode = "";
                    }
                    // Modes 0 and 3 show the picture row, so there the code must have been fetched
                    // and must match the typed value.
                    if ((flag.equals("0") || flag.equals("3")) && realCode.equals("")) {
                        showShortToast("请获取图形验证码！");
                        return;
                    }
                    phoneCode = code.getText().toString().toLowerCase().replace(" ", "");
                    if ((flag.equals("0") || flag.equals("3")) && !phoneCode.equals(realCode)) {
                        code.setText("");
                        showShortToast("图形验证码输入有误，请重新输入！");
                        return;
                    }
                    if (!bo_ischoice.isChecked()) {
                        showShortToast("请先阅读并勾选同意《示例站会员注册协议》及《隐私政策》");
                        return;
                    }
                    showProgressDialog("注册中");
                    // 请求数据
                    HttpRequest.reg(name, psd, tureName, phone, flag, phoneCode, code2.getText().toString().trim(), 200, (statusCode, result, throwable) -> {
                        JSONObject object = JSONObject.parseObject(result);
                        if (object == null) {
                            dismissProgressDialog();
                            showShortToast(R.string.add_failed);
                            return;
                        }
                        errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                        if (errorInfo.error_code == 0) {
                            // On success the progress dialog stays open; bbsReg closes it after
                            // the forum call returns.
                            runUiThread(() -> {
                                //注册成功
                                bbsReg();
                            });

                        } else {
                            dismissProgressDialog();
                            showShortToast(errorInfo.reason);
                        }
                    });
                }
            }

        }
    }

    /**
     * Registers the same name and password with the forum. Its reply is not inspected: whatever
     * comes back, the dialog closes, success is announced and the screen finishes.
     */
    private void bbsReg() {
        // 同步注册信息到论坛
        HttpRequest.bbsReg(name, psd, 200, (statusCode, result, throwable) -> {
            dismissProgressDialog();
            showShortToast("注册成功！");
            finish();
        });
    }

    /**
     * Hands the base class this screen as its host Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
