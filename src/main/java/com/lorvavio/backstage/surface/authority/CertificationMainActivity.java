/*
 * Shows the current user's two certification panels, identity (real-name) and finance, with
 * colours and wording chosen by the platform id read from preferences. onCreate looks up every
 * view, styles the buttons and header by platform, then runs initView, initData and initEvent in
 * that order. Each onResume sends two requests: the user-info reply decides through admbflag_cw
 * whether the finance panel shows, and the certification reply fills mCtfInfo and bflag and then
 * drives setState and setFinanceState on the UI thread. The click handlers and the publicity link
 * read mCtfInfo and bflag, so what they do depends on whether that second reply has arrived.
 */
package com.lorvavio.backstage.surface.authority;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CtfInfo;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.PlatformUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

/**
 * 认证首页
 */
@SuppressLint("InlinedApi")
public class CertificationMainActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Fields ending in _cw belong to the finance panel and the unsuffixed ones to the identity
     * panel, which is how setState and setFinanceState divide their work.
     */
    private TextView tv_state1, tv_time, tv_des, tv_time_cw, tv_des_cw, tv_pass_info, tv_pass_info_cw, tv_state_cw;
    private TextView tv_type, tv_username, tv_company, tv_tips, tv_username_state, tv_tips_cw, tv_username2;
    private LinearLayout layout_pass, layout_nopass, layout_nopass_resubmit, layout_submit_des, layout_submit_time, layout_nopass_cw;
    private LinearLayout layout_pass_cw, layout_nopass_resubmit_cw, layout_submit_des_cw, layout_submit_time_cw, layout_company, layout_finance;
    private ImageView topbar_back, img_state, img_state_cw;
    private TextView certification_company_txt;
    private TextView certification_finance_txt;
    private TextView certification_person_txt;
    private Button certification_person;
    private Button certification_finance;
    private int platform;//平台id
    /**
     * Derived from platform by PlatformUtils in onCreate; it goes to the certification request and
     * to both submission screens in place of the raw platform id.
     */
    private int realType;
    /**
     * Identity certification status from the last certification reply. It stays 0 until that reply
     * arrives and is reset to 0 on a non-200 code, so until then the finance button only shows a
     * message.
     */
    private int bflag;
    /**
     * Extra key under which createIntent stores the status passed by the caller.
     */
    public static final String BFLAG = "BFLAG";

    /**
     * Filled from the user-info reply; only its admbflag_cw is read here, to show or hide the
     * finance panel.
     */
    private ShelterInfo info = null;
    /**
     * Null until the first successful certification reply; agreen and the finance click check for
     * null before reading it.
     */
    private CtfInfo mCtfInfo = null;

    @BindView(R.id.tv_geye_agreen)
    TextView tvGyAgreen;

    /**
     * The status is carried as an int extra, e.g. createIntent(ctx, 3) puts 3 under BFLAG.
     */
    public static Intent createIntent(Context context, int bflag) {
        return new Intent(context, CertificationMainActivity.class)
                .putExtra(BFLAG, bflag);
    }

    /**
     * ButterKnife.bind has to follow setContentView so that tvGyAgreen can be found. platform must
     * be read before both switches and before initData, since all of them branch on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_main);
        ButterKnife.bind(this);
        certification_company_txt = findViewById(R.id.certification_company_txt);
        certification_finance_txt = findViewById(R.id.certification_finance_txt);
        certification_person_txt = findViewById(R.id.certification_person_txt);
        topbar_back = findViewById(R.id.common_header_back_iv);
        img_state = findViewById(R.id.img_state);
        img_state_cw = findViewById(R.id.img_state_cw);
        layout_finance = findViewById(R.id.layout_finance);
        tv_pass_info = findViewById(R.id.tv_pass_info);
        tv_pass_info_cw = findViewById(R.id.tv_pass_info_cw);
        tv_username_state = findViewById(R.id.tv_username_state);
        tv_time = findViewById(R.id.tv_time);
        tv_des = findViewById(R.id.tv_des);
        tv_time_cw = findViewById(R.id.tv_time_cw);
        tv_des_cw = findViewById(R.id.tv_des_cw);
        tv_state1 = findViewById(R.id.tv_state1);
        tv_state_cw = findViewById(R.id.tv_state_cw);
        tv_type = findViewById(R.id.tv_type);
        tv_company = findViewById(R.id.tv_company);
        tv_username = findViewById(R.id.tv_username);
        tv_username2 = findViewById(R.id.tv_username2);
        tv_tips = findViewById(R.id.tv_tips);
        tv_tips_cw = findViewById(R.id.tv_tips_cw);
        layout_pass = findViewById(R.id.layout_pass);
        layout_pass_cw = findViewById(R.id.layout_pass_cw);
        layout_nopass_resubmit = findViewById(R.id.layout_nopass_resubmit);
        layout_nopass_resubmit_cw = findViewById(R.id.layout_nopass_resubmit_cw);
        layout_company = findViewById(R.id.layout_company);
        layout_nopass = findViewById(R.id.layout_nopass);
        layout_nopass_cw = findViewById(R.id.layout_nopass_cw);
        layout_submit_des = findViewById(R.id.layout_submit_des);
        layout_submit_des_cw = findViewById(R.id.layout_submit_des_cw);
        layout_submit_time = findViewById(R.id.layout_submit_time);
        layout_submit_time_cw = findViewById(R.id.layout_submit_time_cw);
        certification_person = findViewById(R.id.certification_person);
        certification_finance = findViewById(R.id.certification_finance);
        // Read once per creation, so a platform change made elsewhere only shows after the
        // activity is recreated.
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        realType = PlatformUtils.getRealType(platform);
        // Ids 1 to 4 get their own button drawable; any other value, including 0, falls to the
        // default branch, so both buttons always receive a background.
        switch (platform) {
            case 1:
                certification_person.setBackground(ContextCompat.getDrawable(CertificationMainActivity.this, R.drawable.border_circle5dp_zt));
                certification_finance.setBackground(ContextCompat.getDrawable(CertificationMainActivity.this, R.drawable.border_circle5dp_zt));
                break;
            case 2:
                certification_person.setBackground(ContextCompat.getDrawable(CertificationMainActivity.this, R.drawable.border_circle5dp_gy));
                certification_finance.setBackground(ContextCompat.getDrawable(CertificationMainActivity.this, R.drawable.border_circle5dp_gy));
                break;
            case 3:
                certification_person.setBackground(ContextCompat.getDrawable(CertificationMainActivity.this, R.drawable.border_circle5dp_xh));
                certification_finance.setBackground(ContextCompat.getDrawable(CertificationMainActivity.this, R.drawable.border_circle5dp_xh));
                break;
            case 4:
                certification_person.setBackground(ContextCompat.getDrawable(CertificationMainActivity.this, R.drawable.border_circle5dp_jlb));
                certification_finance.setBackground(ContextCompat.getDrawable(CertificationMainActivity.this, R.drawable.border_circle5dp_jlb));
                break;
            default:
                certification_person.setBackground(ContextCompat.getDrawable(CertificationMainActivity.this, R.drawable.border_circle5dp_gp));
                certification_finance.setBackground(ContextCompat.getDrawable(CertificationMainActivity.this, R.drawable.border_circle5dp_gp));
        }
        // Only platform 2 uses a light header, so it also gets a dark back icon, a gray title and
        // a tinted status bar; the other ids only change the header colour.
        switch (platform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                topbar_back.setImageResource(R.mipmap.icon_back_black);
                tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
                // 沉浸式状态栏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From KitKat on, the status bar is made translucent so the tint colour set
                    // just below can show through behind it.
                    Window window = getWindow();
                    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                // The tint manager draws getStatusBarColor() into the status bar area for this
                // activity.
                SystemBarTintManager barTintManager = new SystemBarTintManager(this);
                barTintManager.setStatusBarTintEnabled(true);
                /*头部颜色*/
                barTintManager.setStatusBarTintResource(getStatusBarColor());
                StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
        }
        // initData calls showLoadingView, which stays up until getCTFInfo's callback hides it in
        // onResume's request.
        initView();
        initData();
        initEvent();
    }

    /**
     * Opens the licence-publicity screen with the certification type ty. It does nothing until
     * mCtfInfo has loaded, and setState turns the link unclickable once iskf is 1.
     */
    @OnClick(R.id.tv_geye_agreen)
    void agreen() {
        if (mCtfInfo == null) {
            return;
        }
        toActivity(PublicizeLicenseActivity.createIntent(this, mCtfInfo.ty));
    }

    /**
     * Sets the title and the three description lines by platform. Every branch has the same
     * sentence shape and only the organisation word differs, with unknown ids taking the last
     * branch.
     */
    @Override
    public void initData() {
        if (platform == 1) {
            tvBaseTitle.setText("展厅认证");
            certification_company_txt.setText("说明：提交展厅公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交展厅法人信息并上传清晰的身份证原件正反照片");
            certification_finance_txt.setText("说明：提交展厅财务信息并上传清晰的身份证原件正反照片");
        } else if (platform == 2) {
            tvBaseTitle.setText("鸽业认证");
            certification_company_txt.setText("说明：提交鸽业公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交鸽业法人信息并上传清晰的身份证原件正反照片");
            certification_finance_txt.setText("说明：提交鸽业财务信息并上传清晰的身份证原件正反照片");
        } else if (platform == 3) {
            tvBaseTitle.setText("协会认证");
            certification_company_txt.setText("说明：提交协会公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交协会法人信息并上传清晰的身份证原件正反照片");
            certification_finance_txt.setText("说明：提交协会财务信息并上传清晰的身份证原件正反照片");
        } else if (platform == 4) {
            tvBaseTitle.setText("俱乐部认证");
            certification_company_txt.setText("说明：提交俱乐部公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交俱乐部法人信息并上传清晰的身份证原件正反照片");
            certification_finance_txt.setText("说明：提交俱乐部财务信息并上传清晰的身份证原件正反照片");
        } else {
            tvBaseTitle.setText("公棚认证");
            certification_company_txt.setText("说明：提交公棚公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交公棚法人信息并上传清晰的身份证原件正反照片");
            certification_finance_txt.setText("说明：提交公棚财务信息并上传清晰的身份证原件正反照片");
        }
        showLoadingView();
    }

    /**
     * Both requests are repeated on every resume, so a status changed on a submission screen shows
     * up on return. getCTFInfo runs through runThread under the name "initData", while getUserInfo
     * is started directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
        runThread("initData", () -> getCTFInfo());
    }

    /**
     * Maps the identity status 0–4, whose meanings are listed inside getCTFInfo, onto the identity
     * panel. The publicity link is hidden on every call and only shown again for status 3 on
     * platform 2. Values outside 0–4 change nothing else, e.g. setState(7) leaves the panel as it
     * was.
     */
    private void setState(int state) {
        tvGyAgreen.setVisibility(View.GONE);
        switch (state) {
            case 0:
                img_state.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass));
                layout_pass.setVisibility(View.GONE);
                tv_pass_info.setVisibility(View.GONE);
                layout_nopass_resubmit.setVisibility(View.GONE);
                layout_nopass.setVisibility(View.VISIBLE);
                certification_person.setVisibility(View.VISIBLE);
                tv_state1.setText("您还未提交实名认证资料");
                break;
            // Waiting for review: the submit description and time rows are hidden too, and the
            // button is relabelled for editing the submitted data.
            case 1:
                img_state.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_waiting));
                layout_pass.setVisibility(View.GONE);
                tv_pass_info.setVisibility(View.GONE);
                layout_nopass.setVisibility(View.GONE);
                layout_submit_des.setVisibility(View.GONE);
                layout_submit_time.setVisibility(View.GONE);
                layout_nopass_resubmit.setVisibility(View.VISIBLE);
                certification_person.setVisibility(View.VISIBLE);
                certification_person.setText("修改认证资料");
                tv_state1.setText("认证资料已提交，待审核");
                tv_tips.setText("实名认证信息提交后网站管理员会在一至三个工作日内审核");
                break;
            // Status 2 (rejected) and status 4 (revoked) share the layout and differ only in the
            // status line and the tip text.
            case 2:
                img_state.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass));
                layout_pass.setVisibility(View.GONE);
                tv_pass_info.setVisibility(View.GONE);
                layout_nopass.setVisibility(View.GONE);
                layout_nopass_resubmit.setVisibility(View.VISIBLE);
                certification_person.setVisibility(View.VISIBLE);
                certification_person.setText("重新认证");
                tv_state1.setText("审核未通过，待修改");
                tv_tips.setText("您的认证信息审核未通过，请根据审核备注修改您的认证信息");
                break;
            // Passed: the pass rows appear and the person button is hidden, so the choose screen
            // cannot be opened again from here.
            case 3:
                img_state.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_pass));
                layout_pass.setVisibility(View.VISIBLE);
                tv_pass_info.setVisibility(View.VISIBLE);
                layout_nopass.setVisibility(View.GONE);
                certification_person.setVisibility(View.GONE);
                layout_nopass_resubmit.setVisibility(View.GONE);
                tv_state1.setText("您已通过实名认证审核");
                //鸽业可公示营业执照
                if (platform == 2) {
                    tvGyAgreen.setVisibility(View.VISIBLE);
                    if (mCtfInfo.iskf == 1) {
                        tvGyAgreen.setClickable(false);
                        tvGyAgreen.setText("您已同意公示营业执照");
                        tvGyAgreen.setBackgroundResource(R.drawable.btn_gray_normal_shape);
                    } else {
                        tvGyAgreen.setClickable(true);
                        tvGyAgreen.setText("同意公示营业执照");
                        tvGyAgreen.setBackgroundResource(R.drawable.btn_gy_selector);
                    }
                }
                break;
            case 4:
                img_state.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass));
                layout_pass.setVisibility(View.GONE);
                tv_pass_info.setVisibility(View.GONE);
                layout_nopass.setVisibility(View.GONE);
                layout_nopass_resubmit.setVisibility(View.VISIBLE);
                certification_person.setVisibility(View.VISIBLE);
                certification_person.setText("重新认证");
                tv_state1.setText("审核撤销，待修改重新提交");
                tv_tips.setText("实名认证信息审核已撤销，请重新修改后提交您的认证信息");
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors setState for the finance panel using cw_bflag, with the same five cases and no
     * publicity link.
     */
    private void setFinanceState(int state) {
        switch (state) {
            case 0:
                img_state_cw.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass));
                layout_pass_cw.setVisibility(View.GONE);
                tv_pass_info_cw.setVisibility(View.GONE);
                layout_nopass_resubmit_cw.setVisibility(View.GONE);
                layout_nopass_cw.setVisibility(View.VISIBLE);
                certification_finance.setVisibility(View.VISIBLE);
                tv_state_cw.setText("您还未提交财务认证资料");
                break;
            case 1:
                img_state_cw.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_waiting));
                layout_pass_cw.setVisibility(View.GONE);
                tv_pass_info_cw.setVisibility(View.GONE);
                layout_nopass_cw.setVisibility(View.GONE);
                layout_submit_des_cw.setVisibility(View.GONE);
                layout_submit_time_cw.setVisibility(View.GONE);
                layout_nopass_resubmit_cw.setVisibility(View.VISIBLE);
                certification_finance.setVisibility(View.VISIBLE);
                certification_finance.setText("修改认证资料");
                tv_state_cw.setText("认证资料已提交，待审核");
                tv_tips_cw.setText("财务认证信息提交后网站管理员会在一至三个工作日内审核");
                break;
            case 2:
                img_state_cw.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass));
                layout_pass_cw.setVisibility(View.GONE);
                tv_pass_info_cw.setVisibility(View.GONE);
                layout_nopass_cw.setVisibility(View.GONE);
                layout_nopass_resubmit_cw.setVisibility(View.VISIBLE);
                certification_finance.setVisibility(View.VISIBLE);
                certification_finance.setText("重新认证");
                tv_state_cw.setText("审核未通过，待修改");
                tv_tips_cw.setText("您的认证信息审核未通过，请根据审核备注修改您的认证信息");
                break;
            case 3:
                img_state_cw.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_pass));
                layout_pass_cw.setVisibility(View.VISIBLE);
                tv_pass_info_cw.setVisibility(View.VISIBLE);
                layout_nopass_cw.setVisibility(View.GONE);
                certification_finance.setVisibility(View.GONE);
                layout_nopass_resubmit_cw.setVisibility(View.GONE);
                tv_state_cw.setText("您已通过财务认证审核");
                break;
            case 4:
                img_state_cw.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass));
                layout_pass_cw.setVisibility(View.GONE);
                tv_pass_info_cw.setVisibility(View.GONE);
                layout_nopass_cw.setVisibility(View.GONE);
                layout_nopass_resubmit_cw.setVisibility(View.VISIBLE);
                certification_finance.setVisibility(View.VISIBLE);
                certification_finance.setText("重新认证");
                tv_state_cw.setText("审核撤销，待修改重新提交");
                tv_tips_cw.setText("财务认证信息审核已撤销，请重新修改后提交您的认证信息");
                break;
            default:
                break;
        }
    }


    /**
     * Every view is looked up in onCreate, so nothing is left to do here.
     */
    @Override
    public void initView() {

    }

    /**
     * Both buttons share this activity as their listener, and onClick tells them apart by view id.
     */
    @Override
    public void initEvent() {
        findViewById(R.id.certification_person).setOnClickListener(this);
        findViewById(R.id.certification_finance).setOnClickListener(this);

    }

    /**
     * The person button always opens the choose screen with the current bflag and realType. The
     * finance button needs a non-zero bflag and a loaded mCtfInfo, and passes cw_bflag. For
     * example, a tap before the certification reply arrives sees bflag 0 and only shows the
     * message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.certification_person:
                toActivity(CertificationChooseActivity.createIntent(context, bflag, realType));
                break;
            case R.id.certification_finance:
                if (bflag == 0) {
                    showMessage("您还未实名认证，请先实名认证后再提交财务认证！");
                } else if (mCtfInfo == null) {
                    showMessage("无法获取认证信息");
                } else {
                    toActivity(CertificationFinanceActivity.createIntent(context, mCtfInfo.cw_bflag, realType));
                }
                break;
        }
    }

    /**
     * Fetches the user record for the current platform, user id and name with the fixed argument
     * 1. Any reply that parses to null JSON shows a failure toast, and a non-200 code shows the
     * server's reason.
     */
    private void getUserInfo() {
        long id = MasterApplication.getInstance().getCurrentUserId();
        String name = MasterApplication.getInstance().getCurrentUser().name;
        HttpRequest.getAllUserInfo(platform, id, name, 1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int what, String response, Exception exception) {
                // 判断 数据非空
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject == null) {
                    showShortToast(R.string.get_failed);
                    return;
                }
                // The same JSON is also parsed as PictureError only to read error_code and reason.
                PictureError error = JSON.parseObject(jsonObject.toString(), PictureError.class);
                //判断 返回码
                if (error.error_code == 200) {
                    // Platform 2 returns the user record under "user", and every other platform
                    // returns it under "info".
                    JSONObject object = jsonObject.getJSONObject(platform == 2 ? "user" : "info");
                    info = JSON.parseObject(object.toJSONString(), ShelterInfo.class);
                    // Views may only be touched on the UI thread. If the certification request
                    // fails, getCTFInfo also hides layout_finance, so the callback that runs last
                    // decides its visibility.
                    runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (info != null) {
                                //财务认证权限
                                if (info.admbflag_cw == 1) {
                                    layout_finance.setVisibility(View.VISIBLE);
                                    LogUtils.i("开启财务认证");
                                } else {
                                    layout_finance.setVisibility(View.GONE);
                                    LogUtils.i("关闭财务认证");
                                }
                            }
                        }
                    });
                } else {
                    showShortToast(error.reason);
                }
            }
        });
    }

    /**
     * 获取认证信息
     */
    private void getCTFInfo() {
        // Requests the certification record for realType and the current user, passing the fixed
        // value 200.
        HttpRequest.getctf_Info(realType, MasterApplication.getInstance().getCurrentUserId(), 200, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int what, String response, Exception exception) {
                // Hidden before any parsing so the loading view goes away on failure and
                // unparseable replies as well.
                hideLoadingView();
                // 判断 数据非空
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject == null) {
                    showShortToast(R.string.get_failed);
                    return;
                }
                PictureError error = JSON.parseObject(jsonObject.toString(), PictureError.class);
                //判断 返回码
                if (error.error_code == 200) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    mCtfInfo = JSON.parseObject(object.toJSONString(), CtfInfo.class);
                    // Copied to the field before the UI work so that onClick sees the new status
                    // as soon as possible.
                    bflag = mCtfInfo.bflag;
                    runUiThread(() -> {
                        // Statuses 1, 2 and 4 show the submit time and the admin note. Status 3
                        // fills the type and name rows, and 0 or any other value leaves these
                        // views untouched.
                        switch (bflag) {
                            // bflag _实名认证(0默认新用户未填表1待审核2重新修改资料3已审核通过4撤销审核)
                            case 1:
                            case 2:
                            case 4:
                                tv_time.setText("" + mCtfInfo.addtime);
                                tv_des.setText(mCtfInfo.admdes);
                                break;
                            case 3:
                                // ty_实名认证类型(2公司，其余为个人)
                                if (mCtfInfo.getTy() == 2) {
                                    tv_type.setText("公司");
                                    tv_username_state.setText("法人代表：");
                                    tv_company.setText(mCtfInfo.getGcompany());
                                    tv_username.setText(mCtfInfo.getLegalrep());
                                    layout_company.setVisibility(View.VISIBLE);
                                } else {
                                    tv_type.setText("个人");
                                    tv_username_state.setText("认证姓名：");
                                    layout_company.setVisibility(View.GONE);
                                    tv_username.setText(mCtfInfo.getLxr());

                                }
                                break;
                            default:
                                break;
                        }
                        // cw_bflag _财务认证(0默认新用户未填表1待审核2重新修改资料3已审核通过4撤销审核)
                        tv_time_cw.setText("" + mCtfInfo.cw_addtime);
                        tv_des_cw.setText(mCtfInfo.cw_admdes);
                        tv_username2.setText(mCtfInfo.getCw_lxr());

                        // Runs after the texts are filled, so the visible rows already hold
                        // current values when the layouts switch.
                        setState(mCtfInfo.bflag);
                        setFinanceState(mCtfInfo.cw_bflag);
                    });

                } else {
                    // On a non-200 code the identity panel falls back to the not-submitted state
                    // and the finance panel is hidden. With bflag back at 0, the finance button
                    // shows the message again.
                    bflag = 0;
                    runUiThread(() -> {
                        setState(0);
                        layout_finance.setVisibility(View.GONE);
                    });
                }
            }
        });
    }
}
