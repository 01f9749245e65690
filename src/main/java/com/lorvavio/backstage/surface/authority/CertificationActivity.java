/*
 * Shows the owner certification menu, where each of three buttons opens its own certification form
 * (personal, company or finance) and passes it bflag and a type derived from the stored platform.
 * onCreate reads the platform from preferences and styles the buttons and header for it. It then
 * runs initView, initData and initEvent in that order. initData sets the per-platform title and
 * description texts and starts a user-info request, and the returned admbflag_cw flag decides
 * whether the finance row is shown. The fields platform, realType and bflag are filled during
 * creation and read later by the click handler and the network callback.
 */
package com.lorvavio.backstage.surface.authority;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.PlatformUtils;
import com.dravavik.common.utility.LogUtils;

/**
 * 功能：业主认证主界面
 */
@SuppressLint("InlinedApi")
public class CertificationActivity extends AbstractActivity implements
        View.OnClickListener {

    private ImageView topbar_back;

    private Button certification_person, certification_company,
            certification_finance;

    private TextView certification_company_txt, certification_finance_txt,
            certification_person_txt;
    /**
     * Holds the parsed user record; it stays null until a request returns error_code 200.
     */
    private ShelterInfo info = null;
    private LinearLayout layout_finance;
    /**
     * Static reference assigned in initData to the instance that most recently ran it.
     */
    public static CertificationActivity instanse;
    /**
     * Read from the "BFLAG" extra and forwarded unchanged to whichever form is opened.
     */
    private int bflag;
    /**
     * platform comes from preferences; realType is computed from it by PlatformUtils and is what
     * the forms receive as their type, not the raw platform value.
     */
    private int platform,realType;

    /**
     * Builds the launch intent; initData reads "BFLAG" from its extras, so this screen should be
     * started through here. The type is stored under "TP".
     */
    public static Intent createIntent(Context context, int bflag, int type) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("BFLAG", bflag);
        intent.putExtra("TP", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        certification_company_txt = (TextView) findViewById(R.id.certification_company_txt);
        certification_finance_txt = (TextView) findViewById(R.id.certification_finance_txt);
        certification_person_txt = (TextView) findViewById(R.id.certification_person_txt);
        topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
        layout_finance = (LinearLayout) findViewById(R.id.layout_finance);
        certification_person=(Button)findViewById(R.id.certification_person);
        certification_company=(Button)findViewById(R.id.certification_company);
        certification_finance=(Button)findViewById(R.id.certification_finance);
        // platform must be read here, before both switches below and before initData, because all
        // of them branch on it.
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        realType= PlatformUtils.getRealType(platform);
 // Chooses one button background drawable per platform value 1 to 4; any other value, including 0,
 // gets the default style. For platform 2, initData later replaces these backgrounds with a
 // selector drawable.
 switch (platform) {
     case 1:
         certification_company.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_zt));
         certification_person.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_zt));
         certification_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_zt));
         break;
         case 2:
             certification_company.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gy));
             certification_person.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gy));
             certification_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gy));
             break;
             case 3:
                 certification_company.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_xh));
                 certification_person.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_xh));
                 certification_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_xh));
                 break;
                 case 4:
                     certification_company.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_jlb));
                     certification_person.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_jlb));
                     certification_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_jlb));
                     break;
     default:
         certification_company.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gp));
         certification_person.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gp));
         certification_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gp));
         break;
 }
//        判断是哪个平台
        switch (platform){
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                topbar_back.setImageResource(R.mipmap.icon_back_black);
                tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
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
        // Order matters: initData writes into the views found above and uses platform, and
        // initEvent attaches listeners once the screen is filled.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        instanse = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Relies on the extras set by createIntent; Bundle.getInt returns 0 when the key is
        // absent.
        bflag = bundle.getInt("BFLAG");
        // Uses the same platform values as onCreate: a title and three description texts are
        // chosen per platform, and the else branch covers every value other than 1 to 4.
        if (platform == 1) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_zt);
            certification_company_txt.setText("说明：提交展厅公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交展厅法人信息并上传清晰的身份证原件正反照片，必须与申请表一致");
            certification_finance_txt.setText("说明：提交展厅财务信息并上传清晰的身份证原件正反照片");
        } else if (platform == 2) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_gy);
            certification_company_txt.setText("说明：提交鸽业公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交鸽业法人信息并上传清晰的身份证原件正反照片，必须与申请表一致");
            certification_finance_txt.setText("说明：提交鸽业财务信息并上传清晰的身份证原件正反照片");
            // Only platform 2 overrides the backgrounds set in onCreate, giving its buttons a
            // selector drawable.
            certification_person.setBackgroundResource(R.drawable.btn_gy_selector);
            certification_company.setBackgroundResource(R.drawable.btn_gy_selector);
            certification_finance.setBackgroundResource(R.drawable.btn_gy_selector);

        } else if (platform == 3) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_xh);
            certification_company_txt.setText("说明：提交协会公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交协会法人信息并上传清晰的身份证原件正反照片，必须与申请表一致");
            certification_finance_txt.setText("说明：提交协会财务信息并上传清晰的身份证原件正反照片");

        } else if (platform == 4) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_jlb);
            certification_company_txt.setText("说明：提交俱乐部公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交俱乐部法人信息并上传清晰的身份证原件正反照片，必须与申请表一致");
            certification_finance_txt.setText("说明：提交俱乐部财务信息并上传清晰的身份证原件正反照片");
        } else {
            tvBaseTitle.setText(R.string.chinapigeon_certification_gp);
            certification_company_txt.setText("说明：提交公棚公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交公棚法人信息并上传清晰的身份证原件正反照片，必须与申请表一致");
            certification_finance_txt.setText("说明：提交公棚财务信息并上传清晰的身份证原件正反照片");
        }
        // Called last so that platform and all views are already set when the asynchronous
        // callback uses them.
        getUserInfo();

    }

    @Override
    public void initEvent() {

        // Listeners are registered by view ID, and onClick dispatches on these same IDs.
        this.findViewById(R.id.certification_person).setOnClickListener(this);
        this.findViewById(R.id.certification_company)
                .setOnClickListener(this);
        this.findViewById(R.id.certification_finance).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each button opens its form with bflag and realType, so the form receives the mapped
        // type, not the raw platform.
        switch (v.getId()) {
            case R.id.certification_person: // 个人信息
                Intent person_intent = CertificationPersonalActivity
                        .createIntent(context, bflag,realType);
                CertificationActivity.this.toActivity(person_intent);
                break;
            case R.id.certification_company: // 公司信息
                Intent company_intent = CertificationCompanyActivity
                        .createIntent(context, bflag,realType);
                CertificationActivity.this.toActivity(company_intent);
                break;
            case R.id.certification_finance: // 财务信息
                Intent consignee_intent = CertificationFinanceActivity
                        .createIntent(context, bflag,realType);
                CertificationActivity.this.toActivity(consignee_intent);
                break;
        }
    }
    /**
     * 获取养殖户的信息
     */

    private void getUserInfo() {
        // The current user's id is sent along with the user's name, which is passed in the token
        // position.
        long userid=MasterApplication.getInstance().getCurrentUserId();
        String token=MasterApplication.getInstance().getCurrentUser().name;
        HttpRequest.getAllUserInfo(platform,userid,token,1,((code, response, e) -> {
            // When parsing yields null, a failure toast is shown and nothing else changes, so info
            // stays as it was.
            JSONObject jsonObject = JSONObject.parseObject(response);
            if (jsonObject==null){
                showShortToast(R.string.get_failed);
                return;
            }
            // The same response object is read twice: first as PictureError for error_code and
            // reason, then for its payload below.
            PictureError picerr = JSON.parseObject(jsonObject.toString(), PictureError.class);
            if (picerr.error_code==200){
                // The payload key depends on platform: "user" for platform 2 and "info" otherwise.
                // It is parsed into ShelterInfo before switching threads, so only the view changes
                // run on the UI thread.
                info = JSON.parseObject(jsonObject.getJSONObject(platform == 2 ? "user" : "info").toJSONString(), ShelterInfo.class);
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(info != null){
                            // Only admbflag_cw == 1 shows the finance row; any other value, such
                            // as 0 or 2, sets it to GONE. If info is null, the row keeps the
                            // visibility it already had.
                            if (info.admbflag_cw == 1){
                                layout_finance.setVisibility(View.VISIBLE);
                                LogUtils.i("开启财务认证");
                            }else{
                                layout_finance.setVisibility(View.GONE);
                                LogUtils.i("关闭财务认证");
                            }
                       }
                    }
                });
            }else {
                // For any error_code other than 200, the reason text from the response is shown as
                // a toast.
                showShortToast(picerr.reason);
            }

        }));
    }
}
