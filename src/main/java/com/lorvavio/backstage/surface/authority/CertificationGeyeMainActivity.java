/*
 * Shows the certification centre screen, where a user sees the status of their real-name
 * certification (personal or company) and their finance certification, and opens the forms for
 * each. Each resume fires two requests. One loads the user profile into info and shows or hides
 * the finance section. The other loads the certification record into mCtfInfo and bflag, then
 * drives setState and setFinanceState, which switch panels, labels, badges and edit entries for
 * status codes 0 to 4. The click handlers read the same fields, so until the record arrives bflag
 * stays 0 and mCtfInfo stays null. The platform value, read once in onCreate, selects the title,
 * the profile's JSON key and whether the license-publicity option can appear.
 */
package com.lorvavio.backstage.surface.authority;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CtfInfo;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.PlatformUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.List;

/**
 * 认证中心主界面--gy
 */
public class CertificationGeyeMainActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * platform is read from preferences in onCreate and sent with the profile request; realType is
     * derived from it by PlatformUtils and sent with the certification request and to every form
     * this screen opens.
     */
    private int platform, realType;
    /**
     * Real-name status taken from the latest certification record (1 pending, 2 rejected, 3
     * passed, 4 revoked, as the cases in setState show). It stays at its default 0 until
     * getCTFInfo succeeds, and getCTFInfo sets it back to 0 on a non-200 response.
     */
    private int bflag;
    private ImageView topbar_back;
    /**
     * Profile parsed by getUserInfo and handed to the personal certification form; it is null
     * until that request succeeds.
     */
    private ShelterInfo info = null;
    /**
     * Certification record from getCTFInfo, null until that request succeeds. Click paths test it
     * for null before use. setState cases 1 to 4 and setFinanceState cases 2 to 4 read it
     * directly, because only the success branch passes those codes.
     */
    private CtfInfo mCtfInfo = null;

    private ImageView img_state, img_state_cw;
    private TextView tv_pass_info, tv_pass_info_cw;
    private TextView tv_time, tv_des, tv_username_state, tv_time_cw, tv_des_cw;
    private TextView tv_state1, tv_state_cw;
    private TextView tv_type, tv_company, tv_username;
    private LinearLayout layout_company;
    private TextView tv_username2, tv_tips, tv_tips_cw;
    private LinearLayout layout_pass, layout_pass_cw, layout_nopass_resubmit;
    private LinearLayout layout_nopass, layout_nopass_cw, layout_submit_des, layout_submit_des_cw, layout_submit_time, layout_submit_time_cw;
    private LinearLayout layout_nopass_resubmit_cw;
    private Button certification_person, certification_finance;
    @BindView(R.id.tv_geye_agreen) TextView tvGyAgreen;
    /**
     * Badge order is fixed by this list: index 0 personal, 1 company, 2 finance; editLayouts below
     * follows the same order.
     */
    @BindViews({R.id.gycer_person_state, R.id.gycer_company_state, R.id.gycer_caiwu_state})
    List<TextView> tvStates;
    @BindView(R.id.gycer_caiwu_layout) LinearLayout layout_finance;
    /**
     * Index 0 is the personal row and 1 the company row; only setState case 3 toggles them, so
     * that the certified kind alone stays visible.
     */
    @BindViews({R.id.gycer_person_layout, R.id.gycer_company_layout})
    List<LinearLayout> layouts;
    @BindViews({R.id.gycer_person_edit, R.id.gycer_company_edit, R.id.gycer_caiwu_edit})
    List<LinearLayout> editLayouts;

    /**
     * Builds the launch intent, storing the given bflag as the BFLAG extra.
     */
    public static Intent createIntent(Context context, int bflag) {
        return new Intent(context, CertificationGeyeMainActivity.class).putExtra("BFLAG", bflag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_main_geye);
        // ButterKnife.bind has to run after setContentView so the annotated fields and onClick2
        // are wired to the inflated layout.
        ButterKnife.bind(this);
        topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
        img_state = (ImageView) findViewById(R.id.img_state);
        img_state_cw = (ImageView) findViewById(R.id.img_state_cw);
        tv_pass_info = (TextView) findViewById(R.id.tv_pass_info);
        tv_pass_info_cw = (TextView) findViewById(R.id.tv_pass_info_cw);

        tv_username_state = (TextView) findViewById(R.id.tv_username_state);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_des = (TextView) findViewById(R.id.tv_des);

        tv_time_cw = (TextView) findViewById(R.id.tv_time_cw);
        tv_des_cw = (TextView) findViewById(R.id.tv_des_cw);

        tv_state1 = (TextView) findViewById(R.id.tv_state1);
        tv_state_cw = (TextView) findViewById(R.id.tv_state_cw);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_username = (TextView) findViewById(R.id.gycer_person_txt);
        tv_username2 = (TextView) findViewById(R.id.tv_username2);

        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_tips_cw = (TextView) findViewById(R.id.tv_tips_cw);

        layout_pass = (LinearLayout) findViewById(R.id.layout_pass);
        layout_pass_cw = (LinearLayout) findViewById(R.id.layout_pass_cw);
        layout_nopass_resubmit = (LinearLayout) findViewById(R.id.layout_nopass_resubmit);
        layout_nopass_resubmit_cw = (LinearLayout) findViewById(R.id.layout_nopass_resubmit_cw);

        layout_company = (LinearLayout) findViewById(R.id.layout_company);
        layout_nopass = (LinearLayout) findViewById(R.id.layout_nopass);
        layout_nopass_cw = (LinearLayout) findViewById(R.id.layout_nopass_cw);
        layout_submit_des = (LinearLayout) findViewById(R.id.layout_submit_des);
        layout_submit_des_cw = (LinearLayout) findViewById(R.id.layout_submit_des_cw);
        layout_submit_time = (LinearLayout) findViewById(R.id.layout_submit_time);
        layout_submit_time_cw = (LinearLayout) findViewById(R.id.layout_submit_time_cw);
        certification_person = (Button) findViewById(R.id.certification_person);
        certification_finance = (Button) findViewById(R.id.certification_finance);

        // platform must be set before initData, which picks the title from it, and before onResume
        // starts the requests that use platform and realType.
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        realType = PlatformUtils.getRealType(platform);

        findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
        topbar_back.setImageResource(R.mipmap.icon_back_black);
        tvBaseTitle.setTextColor(Color.parseColor("#333333"));
        // A translucent status bar lets the tint manager paint it with getStatusBarColor, matching
        // the header colour set just above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(getStatusBarColor());
        StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
        // initView is empty. initData sets the title and shows the loading view, which the
        // certification response hides. initEvent attaches the two buttons to onClick.
        initView();
        initData();
        initEvent();
    }

    /**
     * Handles the rows bound by ButterKnife; the two buttons are handled separately by onClick.
     */
    @OnClick({R.id.tv_geye_agreen, R.id.gycer_person_layout, R.id.gycer_company_layout, R.id.gycer_caiwu_layout})
    void onClick2(View v) {
        switch (v.getId()) {
            case R.id.tv_geye_agreen:
                // ty is needed for the license screen, so a tap before the record loads does
                // nothing.
                if (null == mCtfInfo) return;
                toActivity(PublicizeLicenseActivity.createIntent(this, mCtfInfo.ty));
                break;
            case R.id.gycer_person_layout:
                // Opening the form is blocked only when the record is known and already passed
                // (3). With no record yet, the tap still opens the form, and info may be null at
                // that point.
                if (null != mCtfInfo) {
                    if (mCtfInfo.bflag == 3) {
                        return;
                    }
                }
                toActivity(GeyeCertificationPersonalActivity.createIntent(context, bflag, realType, info));
                break;
            case R.id.gycer_company_layout:
                if (null != mCtfInfo) {
                    if (mCtfInfo.bflag == 3) {
                        return;
                    }
                }
                toActivity(GeyeCertificationCompanyActivity.createIntent(context, bflag, realType));
                break;
            case R.id.gycer_caiwu_layout:
                // Uses the field bflag. Before getCTFInfo succeeds, or after it got a non-200
                // code, this branch shows the message asking the user to finish real-name
                // certification first.
                if (bflag == 0) {
                    showMessage("您还未实名认证，请先实名认证后再提交财务认证！");
                } else {
                    if (null != mCtfInfo) {
                        // A passed finance record (3) is not reopened; any other state opens the
                        // finance form and passes the current cw_bflag.
                        if (mCtfInfo.cw_bflag == 3) {
                            return;
                        }
                        toActivity(GeyeCertificationFinanceActivity.createIntent(context, mCtfInfo.cw_bflag, realType));
                    } else {
                        showMessage("无法获取认证信息");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // Platform 5 gets its own title and person-row hint; every other platform gets the default
        // title.
        if (platform == 5) {
            tvBaseTitle.setText("本地鸽店认证");
            tv_username.setText("提交鸽店负责人信息并上传清晰的身份证原件正反面照片");
        } else {
            tvBaseTitle.setText("鸽业认证");
        }

        // The loading view stays up until the certification callback hides it, whatever that
        // response holds.
        showLoadingView();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from a certification form refreshes the
        // screen. Their callbacks can finish in either order. When getCTFInfo fails, both set
        // layout_finance visibility, and the UI update that runs last decides it.
        getUserInfo();
        runThread("initData", () -> getCTFInfo());
    }

    /**
     * The parameter shadows the field bflag. It maps the real-name status to the icon, panels,
     * main button and badges. ty 2 selects the company entries (index 1); any other ty selects the
     * personal ones (index 0). Example: bflag 2 with ty 2 marks badge 1 as rejected and shows only
     * the company edit entry.
     */
    private void setState(int bflag) {
        // Hidden first, so that only case 3 on platform 2 shows it again.
        tvGyAgreen.setVisibility(View.GONE);
        switch (bflag) {
            // Reads nothing from mCtfInfo, which lets getCTFInfo's failure branch call it while
            // mCtfInfo is null; it leaves badges and edit entries as they were.
            case 0:
                //未提交
                img_state.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass)); //未提交
                layout_pass.setVisibility(View.GONE);
                tv_pass_info.setVisibility(View.GONE);
                layout_nopass_resubmit.setVisibility(View.GONE);
                layout_nopass.setVisibility(View.VISIBLE);
                certification_person.setVisibility(View.VISIBLE);
                tv_state1.setText("您还未提交实名认证资料");
                break;
            case 1:
                //待审核
                img_state.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_waiting)); //待审核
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

                if (mCtfInfo.getTy() == 2) {
                    tvStates.get(1).setText("待审核");
                    tvStates.get(1).setBackgroundResource(R.drawable.gycer_state_shape2);
                    editLayouts.get(0).setVisibility(View.GONE);
                    editLayouts.get(1).setVisibility(View.VISIBLE);
                } else {
                    tvStates.get(0).setText("待审核");
                    tvStates.get(0).setBackgroundResource(R.drawable.gycer_state_shape2);
                    editLayouts.get(0).setVisibility(View.VISIBLE);
                    editLayouts.get(1).setVisibility(View.GONE);
                }

                break;
            case 2:
                //未通过
                img_state.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass)); //未通过
                layout_pass.setVisibility(View.GONE);
                tv_pass_info.setVisibility(View.GONE);
                layout_nopass.setVisibility(View.GONE);
                layout_nopass_resubmit.setVisibility(View.VISIBLE);
                certification_person.setVisibility(View.VISIBLE);
                certification_person.setText("重新认证");
                tv_state1.setText("审核未通过，待修改");
                tv_tips.setText("您的认证信息审核未通过，请根据审核备注修改您的认证信息");

                if (mCtfInfo.getTy() == 2) {
                    tvStates.get(1).setText("未通过");
                    tvStates.get(1).setBackgroundResource(R.drawable.gycer_state_shape5);
                    editLayouts.get(0).setVisibility(View.GONE);
                    editLayouts.get(1).setVisibility(View.VISIBLE);
                } else {
                    tvStates.get(0).setText("未通过");
                    tvStates.get(0).setBackgroundResource(R.drawable.gycer_state_shape5);
                    editLayouts.get(0).setVisibility(View.VISIBLE);
                    editLayouts.get(1).setVisibility(View.GONE);
                }

                break;
            case 3:
                //审核通过
                img_state.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_pass)); //审核通过
                layout_pass.setVisibility(View.VISIBLE);
                tv_pass_info.setVisibility(View.VISIBLE);
                layout_nopass.setVisibility(View.GONE);
                certification_person.setVisibility(View.GONE);
                layout_nopass_resubmit.setVisibility(View.GONE);
                tv_state1.setText("您已通过实名认证审核");

                if (mCtfInfo.getTy() == 2) {
                    tvStates.get(1).setText("已审核");
                    tvStates.get(1).setBackgroundResource(R.drawable.gycer_state_shape3);
                    layouts.get(1).setVisibility(View.VISIBLE);
                    layouts.get(0).setVisibility(View.GONE);
                    editLayouts.get(1).setVisibility(View.VISIBLE);
                } else {
                    tvStates.get(0).setText("已审核");
                    tvStates.get(0).setBackgroundResource(R.drawable.gycer_state_shape3);
                    layouts.get(0).setVisibility(View.VISIBLE);
                    layouts.get(1).setVisibility(View.GONE);
                    editLayouts.get(1).setVisibility(View.GONE);
                }

                editLayouts.get(0).setVisibility(View.GONE);

                // On platform 2 the publicity option appears. iskf 1 turns it into a non-clickable
                // notice; otherwise a tap reaches onClick2, which opens PublicizeLicenseActivity
                // with ty.
                if (platform == 2) {
                    tvGyAgreen.setVisibility(View.VISIBLE);
                    if(mCtfInfo.iskf == 1) {
                        tvGyAgreen.setClickable(false);
                        tvGyAgreen.setText("您已同意公示营业执照");
                    } else {
                        tvGyAgreen.setClickable(true);
                        tvGyAgreen.setText("同意公示营业执照");
                    }
                }
                break;
            case 4:
                //撤销
                img_state.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass)); //撤销
                layout_pass.setVisibility(View.GONE);
                tv_pass_info.setVisibility(View.GONE);
                layout_nopass.setVisibility(View.GONE);
                layout_nopass_resubmit.setVisibility(View.VISIBLE);
                certification_person.setVisibility(View.VISIBLE);
                certification_person.setText("重新认证");
                tv_state1.setText("审核撤销，待修改重新提交");
                tv_tips.setText("实名认证信息审核已撤销，请重新修改后提交您的认证信息");

                if (mCtfInfo.getTy() == 2) {
                    tvStates.get(1).setText("待修改");
                    tvStates.get(1).setBackgroundResource(R.drawable.gycer_state_shape4);
                    editLayouts.get(0).setVisibility(View.GONE);
                    editLayouts.get(1).setVisibility(View.VISIBLE);
                } else {
                    tvStates.get(0).setText("待修改");
                    tvStates.get(0).setBackgroundResource(R.drawable.gycer_state_shape4);
                    editLayouts.get(0).setVisibility(View.VISIBLE);
                    editLayouts.get(1).setVisibility(View.GONE);
                }
                break;

            // Codes outside 0 to 4 leave the screen unchanged.
            default:
                break;
        }
    }

    /**
     * Uses the same status codes as setState, applied to the finance section and to badge and edit
     * entry index 2. Cases 2 and 4 put the admin remark into tv_username2 and case 3 puts the
     * contact name there, so these cases depend on mCtfInfo being set.
     */
    private void setFinanceState(int bflag) {
        switch (bflag) {
            case 0:
                //未提交
                img_state_cw.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass)); //未提交
                layout_pass_cw.setVisibility(View.GONE);
                tv_pass_info_cw.setVisibility(View.GONE);
                layout_nopass_resubmit_cw.setVisibility(View.GONE);
                layout_nopass_cw.setVisibility(View.VISIBLE);
                certification_finance.setVisibility(View.VISIBLE);
                tv_state_cw.setText("您还未提交财务认证资料");
                tvStates.get(2).setText("未提交");
                tvStates.get(2).setBackgroundResource(R.drawable.gycer_state_shape1);
                break;
            case 1:
                //待审核
                img_state_cw.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_waiting)); //待审核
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
                tvStates.get(2).setText("待审核");
                tvStates.get(2).setBackgroundResource(R.drawable.gycer_state_shape2);
                editLayouts.get(2).setVisibility(View.VISIBLE);
                break;
            case 2:
                //未通过
                img_state_cw.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass)); //未通过
                layout_pass_cw.setVisibility(View.GONE);
                tv_pass_info_cw.setVisibility(View.GONE);
                layout_nopass_cw.setVisibility(View.GONE);
                layout_nopass_resubmit_cw.setVisibility(View.VISIBLE);
                certification_finance.setVisibility(View.VISIBLE);
                certification_finance.setText("重新认证");
                tv_state_cw.setText("审核未通过，待修改");
                tv_tips_cw.setText("您的认证信息审核未通过，请根据审核备注修改您的认证信息");
                tvStates.get(2).setText("未通过");
                tvStates.get(2).setBackgroundResource(R.drawable.gycer_state_shape5);
                editLayouts.get(2).setVisibility(View.VISIBLE);
                tv_username2.setText("审核备注：" + mCtfInfo.getCw_admdes());
                break;
            case 3:
                //审核通过
                img_state_cw.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_pass)); //审核通过
                layout_pass_cw.setVisibility(View.VISIBLE);
                tv_pass_info_cw.setVisibility(View.VISIBLE);
                layout_nopass_cw.setVisibility(View.GONE);
                // The finance button is hidden once finance is passed, so onClick reaches that
                // button only for the other states, while onClick2 checks for cw_bflag 3 on the
                // row itself.
                certification_finance.setVisibility(View.GONE);
                layout_nopass_resubmit_cw.setVisibility(View.GONE);
                tv_state_cw.setText("您已通过财务认证审核");
                tvStates.get(2).setText("已审核");
                tvStates.get(2).setBackgroundResource(R.drawable.gycer_state_shape3);
                editLayouts.get(2).setVisibility(View.GONE);
                tv_username2.setText("认证姓名：" + mCtfInfo.getCw_lxr());
                break;
            case 4:
                //撤销
                img_state_cw.setBackground(getResources().getDrawable(R.drawable.ic_cer_main_nopass)); //撤销
                layout_pass_cw.setVisibility(View.GONE);
                tv_pass_info_cw.setVisibility(View.GONE);
                layout_nopass_cw.setVisibility(View.GONE);
                layout_nopass_resubmit_cw.setVisibility(View.VISIBLE);
                certification_finance.setVisibility(View.VISIBLE);
                certification_finance.setText("重新认证");
                tv_state_cw.setText("审核撤销，待修改重新提交");
                tv_tips_cw.setText("财务认证信息审核已撤销，请重新修改后提交您的认证信息");
                tvStates.get(2).setText("待修改");
                tvStates.get(2).setBackgroundResource(R.drawable.gycer_state_shape4);
                editLayouts.get(2).setVisibility(View.VISIBLE);
                tv_username2.setText("审核备注：" + mCtfInfo.getCw_admdes());
                break;
            default:
                break;
        }
    }


    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {
        // These listeners send the buttons to onClick; the rows reach onClick2 through ButterKnife
        // instead.
        findViewById(R.id.certification_person).setOnClickListener(this);
        findViewById(R.id.certification_finance).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.certification_person:
                //个人认证
                toActivity(CertificationChooseActivity.createIntent(context, bflag, realType));

                break;
            case R.id.certification_finance:
                //财务认证
                if (bflag == 0) {
                    showMessage("您还未实名认证，请先实名认证后再提交财务认证！");
                } else {
                    if (null != mCtfInfo) {
                        toActivity(CertificationFinanceActivity.createIntent(context, mCtfInfo.cw_bflag, realType));
                    } else {
                        showMessage("无法获取认证信息");
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Loads the current user's profile. A null parse shows a failure toast, a non-200 error_code
     * shows its reason, and code 200 parses the profile and applies the finance switch on the UI
     * thread.
     */
    private void getUserInfo() {
        long uid = MasterApplication.getInstance().getCurrentUserId();
        String userName = MasterApplication.getInstance().getCurrentUser().name;
        HttpRequest.getAllUserInfo(platform, uid, userName, 1, (statuCode, resulet, e) -> {
            JSONObject json = JSONObject.parseObject(resulet);
            if (null == json) {
                showShortToast(R.string.get_failed);
                return;
            }
            // The whole response is parsed into PictureError only to read error_code and reason.
            PictureError PictureError = JSON.parseObject(json.toString(), PictureError.class);
            if (PictureError.error_code == 200) {
                // Platform 2 returns the profile under key user and every other platform under key
                // info.
                info = JSON.parseObject(json.getJSONObject(platform == 2 ? "user" : "info").toJSONString(), ShelterInfo.class);

                runUiThread(() -> {
                    if (null != info) {
                        // admbflag_cw 1 shows the finance section; any other value hides it.
                        // Nothing changes when info parsed to null.
                        if (info.admbflag_cw == 1) { //财务认证通道开启来
                            layout_finance.setVisibility(View.VISIBLE);
                            LogUtils.e("开启财务认证");
                        } else { //关闭了认证通道
                            layout_finance.setVisibility(View.GONE);
                            LogUtils.e("关闭财务认证");
                        }
                    }
                });

            } else {
                showShortToast(PictureError.reason);
            }
        });
    }

    /**
     * Loads the certification record for realType and the current user. The loading view is hidden
     * before parsing, so it closes on every outcome, including a null parse.
     */
    private void getCTFInfo() {
        HttpRequest.getctf_Info(realType, MasterApplication.getInstance().getCurrentUserId(), 200, (statuCode, resulet, e) -> {
            hideLoadingView();
            JSONObject json = JSONObject.parseObject(resulet);
            if (null == json) {
                showShortToast(R.string.get_failed);
                return;
            }
            PictureError mPictureError = JSON.parseObject(json.toString(), PictureError.class);
            if (mPictureError.error_code == 200) {
                // bflag is set on the callback thread before the UI block reads it, so the switch
                // below and the click guards see the new status.
                mCtfInfo = JSON.parseObject(json.getJSONObject("data").toJSONString(), CtfInfo.class);
                bflag = mCtfInfo.bflag;

                runUiThread(() -> {
                    // Fills detail texts for the real-name state before setState switches
                    // visibility. Rejected and revoked records put the admin remark on the company
                    // row when ty is 2 and on the person row otherwise.
                    switch (bflag) {
                        case 1:
                            //待审核
                            tv_time.setText(mCtfInfo.addtime + "");
                            tv_des.setText(mCtfInfo.admdes);
                            break;
                        case 2:
                            //未通过
                            tv_time.setText(mCtfInfo.addtime + "");
                            if (mCtfInfo.getTy() == 2) {
                                tv_company.setText("审核备注：" + mCtfInfo.admdes);
                            } else {
                                tv_username.setText("审核备注：" + mCtfInfo.admdes);
                            }

                            break;
                        case 3:
                            //审核通过
                            if (mCtfInfo.getTy() == 2) {
                                tv_type.setText("公司");
                                tv_username_state.setText("法人代表：");
                                // Html.fromHtml turns the br tag into a line break, so the company
                                // name and the legal representative show on two separate lines.
                                tv_company.setText(Html.fromHtml("公司名称：" + mCtfInfo.getGcompany()
                                        + "<br>法人代表：" + mCtfInfo.getLegalrep()));
                                layout_company.setVisibility(View.VISIBLE);
                            } else {
                                tv_type.setText("个人");
                                tv_username_state.setText("认证姓名：");
                                layout_company.setVisibility(View.GONE);
                                tv_username.setText("认证姓名：" + mCtfInfo.getLxr());
                            }
                            break;
                        case 4:
                            //撤销
                            tv_time.setText(mCtfInfo.addtime + "");
                            if (mCtfInfo.getTy() == 2) {
                                tv_company.setText("审核备注：" + mCtfInfo.admdes);
                            } else {
                                tv_username.setText("审核备注：" + mCtfInfo.admdes);
                            }
                            break;

                        default:
                            break;
                    }

                    // The finance time and remark are filled for every status; setFinanceState
                    // then decides which of their rows are visible.
                    tv_time_cw.setText(mCtfInfo.cw_addtime + "");
                    tv_des_cw.setText(mCtfInfo.cw_admdes);
                    // Runs after the texts above, using the record's own bflag, which equals the
                    // field set just before.
                    setState(mCtfInfo.bflag);
                    setFinanceState(mCtfInfo.cw_bflag);
                });

            } else { //未提交认证信息
                // Any non-200 code is treated as nothing submitted: bflag 0 blocks the finance
                // entry points, and the finance section is hidden.
                bflag = 0;
                runUiThread(() -> {
                    setState(0);
                    layout_finance.setVisibility(View.GONE);
                });
            }
        });
    }

}
