/*
 * Shows the status of a certification request and lets the user go back to the certification form.
 * The caller passes a status code and a type in the intent. onCreate reads the type and the stored
 * platform, tints the header and the resume button, then runs initView, initData and initEvent in
 * that order. initData sets the page texts from the platform and status, then fetches the saved
 * record on a worker thread, and the callback writes the submit time and the admdes remark. The
 * resume button reopens the form with the same status and type, and the other button closes the
 * page.
 */
package com.lorvavio.backstage.surface.authority;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CtfInfo;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

public class CertificationFailureActivity extends AbstractActivity implements View.OnClickListener{
   public static CertificationFailureActivity instanse;
    private TextView des,time,failed_title,topbar_title,failed_intro;
    private Button failed_resume;
    private Button feedback_publish;
    private ImageView failed_img;
    public static final String BFLAG = "BFLAG";
    public static final String TP = "TP";
    public static final String TITLE = "TITLE";
    public static final String INTRO = "INTRO";
    public static final String  NAME= "NAME";
    /**
     * Status code from the BFLAG extra. The values 1, 2 and 4 pick the page texts, 1 also hides
     * the remark, and the value is passed on to the certification form.
     */
    private int bflag_no;
    /**
     * Platform code from preferences. The values 1 to 4 each pick their own colours, texts and
     * drawables, and any other value takes the default branch.
     */
    private int platform;
    /**
     * Type from the TP extra, 0 when absent. It is sent with the record request and passed on to
     * the form.
     */
    private int realType;
    /**
     * Record parsed from the response's data object; it stays null until a response with code 200
     * arrives.
     */
    private CtfInfo info = null;
    private ImageView topbar_back;

    /**
     * Builds the launch intent. bflag and type go under BFLAG and TP, which initData and onCreate
     * read back.
     */
    public static Intent createIntent(Context context, int bflag, int type){
        return new Intent(context,CertificationFailureActivity.class)
                .putExtra(BFLAG, bflag)
                .putExtra(TP, type);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nopass);
        realType = getIntent().getIntExtra(TP, 0);
        // platform must be set before initData runs, because initData branches on it.
        platform= MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        // initData sets a background on this same button again for each platform, so the selector
        // drawables set there are what stays on screen.
        Button circle=(Button)findViewById(R.id.failed_resume);
        switch (platform){
            case 1:
                circle.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle5dp_zt));
                break;
            case 2:
                circle.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle5dp_gy));
                break;
            case 3:
                circle.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle5dp_xh));
                break;
            case 4:
                circle.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle5dp_jlb));
                break;
            default:
                circle.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle5dp_gp));
                break;
        }
        // Example: platform 2 gives the header root common_color_gy, while platform 0 or 7 falls
        // to topbar_bg.
        switch (platform){
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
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
        // initView must run first, because initData and initEvent use the fields it fills, which
        // would otherwise still be null.
        initView();
        initData();
        initEvent();

    }


    @Override
    public void initView() {
        time = (TextView) findViewById(R.id.failed_time);
        des = (TextView) findViewById(R.id.failed_des);
        failed_title = (TextView) findViewById(R.id.failed_title);
        failed_intro = (TextView) findViewById(R.id.failed_intro);
        failed_resume = (Button) findViewById(R.id.failed_resume);
        failed_img = (ImageView) findViewById(R.id.failed_img);
        topbar_title = (TextView) findViewById(R.id.topbar_title);
        topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
        feedback_publish = (Button)findViewById(R.id.failed_sure);

    }

    @Override
    public void initData() {
        instanse=this;
        Bundle bundle=getIntent().getExtras();
        // getInt gives 0 for a missing BFLAG key, and 0 matches none of the status branches below,
        // so the layout's own texts stay.
        bflag_no =bundle.getInt(BFLAG);
        if (platform == 1){
            topbar_title.setText("展厅平台实名认证");
            failed_resume.setBackgroundResource(R.drawable.btn_ztblue_selector);
        }else if (platform ==2){
            topbar_title.setText("鸽业平台实名认证");
            failed_resume.setBackgroundResource(R.drawable.btn_gy_selector);
            topbar_back.setImageResource(R.mipmap.icon_back_black);
            topbar_title.setTextColor(getResources().getColor(R.color.gray_4));
            feedback_publish.setTextColor(getResources().getColor(R.color.gy_yellow));
        }else if (platform ==3) {
            topbar_title.setText("协会平台实名认证");
            failed_resume.setBackgroundResource(R.drawable.btn_xh_selector);
        }else if(platform ==4){
            topbar_title.setText("俱乐部平台实名认证");
            failed_resume.setBackgroundResource(R.drawable.btn_jlb_selector);
        }else {
            topbar_title.setText("公棚平台实名认证");
            failed_resume.setBackgroundResource(R.drawable.btn_gp_selector);
        }
        // Example: bflag 4 shows the revoked texts with the failed image, and bflag 1 shows the
        // awaiting-review texts, the ctf_ing image and a button label for editing the data.
        if(bflag_no==2){
            failed_title.setText("审核未通过，待修改");
            failed_intro.setText("提示信息：实名认证信息审核未通过，请根据审核备注的相关提示修改您的认证信息。");
            failed_resume.setText("立即重新认证");
            failed_img.setImageResource(R.drawable.failed);
        }else if(bflag_no==4){
            failed_title.setText("审核撤销，待修改重新提交");
            failed_intro.setText("提示信息：实名认证信息审核已撤销，请重新修改后提交您的认证信息。");
            failed_resume.setText("立即重新认证");
            failed_img.setImageResource(R.drawable.failed);
        }else if(bflag_no==1){
            failed_title.setText("认证资料已提交，待审核");
            failed_intro.setText("提示信息：实名认证信息提交后网站管理员会在一至三个工作日内审核。");
            failed_resume.setText("修改认证资料");
            failed_img.setImageResource(R.drawable.ctf_ing);
        }
        // The response callback dismisses this dialog before it checks anything, so it closes on
        // both the failure and the success path.
        showProgressDialog(R.string.loading);
        runThread("initData", new Runnable() {
            @Override
            public void run() {
                getCTFInfo();
            }
        });
    }

    @Override
    public void initEvent() {
        findViewById(R.id.failed_sure).setOnClickListener(this);
        failed_resume.setOnClickListener(this);
    }
    private void getCTFInfo(){
        // Requests the record for realType and the current user id; the reply is handled in
        // onResponse below.
        HttpRequest.getctf_Info(realType, MasterApplication.getInstance().getCurrentUserId(), 200,
                new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int actionId, String jsonString, Exception error) {
                        dismissProgressDialog();
                        JSONObject obj = JSONObject.parseObject(jsonString);
                        // When parsing yields null, the page shows get_failed and leaves the time
                        // and remark views untouched.
                        if (obj == null){
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        // The whole body is parsed a second time as PictureError, only to read
                        // error_code and reason.
                        PictureError pictureError = JSON.parseObject(obj.toString(), PictureError.class);
                        // Only code 200 reads the data object; any other code shows the server's
                        // reason text.
                        if (pictureError.error_code==200){
                            JSONObject object = obj.getJSONObject("data");
                            info = JSON.parseObject(object.toJSONString(), CtfInfo.class);
                            // View updates are posted through runUiThread so the TextViews are
                            // changed on the UI thread.
                            runUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    time.setText("提交时间："+info.addtime);
                                    // For status 1 the remark view becomes INVISIBLE, which keeps
                                    // its space in the layout; every other status shows admdes
                                    // after its label.
                                    if (bflag_no==1){
                                        des.setVisibility(View.INVISIBLE);
                                    }else {
                                        des.setText("审核备注："+info.admdes);}
                                }
                            });
                        }else {
                            showShortToast(pictureError.reason);
                        }
                    }
                });
    }
    @Override
    public void onReturnClick(View v) {
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.failed_resume:
                // Opens the certification form and passes on the same status and type this page
                // was started with.
                toActivity(CertificationActivity.createIntent(context, bflag_no, realType));
                break;
            case R.id.failed_sure:
                // The failed_sure button and onReturnClick both just close the page.
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public Activity getActivity() {
        return this;
    }

}
