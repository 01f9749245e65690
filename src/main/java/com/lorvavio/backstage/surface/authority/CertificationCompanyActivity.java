/*
 * Collects company certification details, checks them, and passes them together with stored
 * picture references to CertificationLicenseActivity. When launched with bflag 1, 2 or 4, it
 * fetches the existing certification record in the background and fills the form with it, setting
 * act to "edit2" for bflag 1 and "edit" for 2 or 4; any other bflag leaves act as "add" and
 * fetches nothing. The three picture ids are never entered on this screen. They are only copied
 * from the fetched record and forwarded. The button and header are styled per platform, the same
 * way as on the selection screen.
 */
package com.lorvavio.backstage.surface.authority;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CtfInfo;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;

public class CertificationCompanyActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Key for the bflag extra; the type extra uses the literal "TP".
     */
    public static final String BFLAG = "BFLAG";
    public static CertificationCompanyActivity instanse;
    /**
     * Bound by ButterKnife.bind in onCreate, whereas the other inputs are found with findViewById
     * in initView.
     */
    @BindView(R.id.ctf_com_sfzno)
    EditText edtSfzNo;
    private EditText name, uname, lxr, gsno, address, phone, lxcPhone, gpname;
    private TextView topbar_title, tp_name;
    /**
     * The ...Str fields are filled by checkParams just before they are forwarded. gidpic, pidpic
     * and pidpic2 are set only by setCtfInfo, so in "add" mode they stay null.
     */
    private String nameStr, unameStr, lxrStr, gsnoStr, addressStr, phoneStr, gidpic, pidpic, pidpic2, act, lxcPhoneStr;
    private Button ctf_com_next;
    private ImageView topbar_back;
    private int bflag, platform, realType;
    private long oid;
    private LocalUser user;
    private CtfInfo info = null;
    private String numberStr;

    /**
     * Both extras are read back later: TP in onCreate and BFLAG in initData, each through
     * getExtras().
     */
    public static Intent createIntent(Context context, int bflag, int type) {
        return new Intent(context, CertificationCompanyActivity.class)
                .putExtra(BFLAG, bflag)
                .putExtra("TP", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctf_company);
        // Binding must come after setContentView so that edtSfzNo can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        topbar_title = (TextView) findViewById(R.id.tvBaseTitle);
        topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
        ctf_com_next = (Button) findViewById(R.id.ctf_com_next);
        realType = getIntent().getExtras().getInt("TP");

        // Platforms 1 to 4 get their own button drawable; every other value uses the default one.
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        ctf_com_next = (Button) findViewById(R.id.ctf_com_next);
        switch (platform) {
            case 1:
                ctf_com_next.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_zt));
                break;
            case 2:
                ctf_com_next.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_gy));
                break;
            case 3:
                ctf_com_next.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_xh));
                break;
            case 4:
                ctf_com_next.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_jlb));
                break;
            default:
                ctf_com_next.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_gp));
                break;
        }
        switch (platform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                topbar_back.setImageResource(R.mipmap.icon_back_black);
                topbar_title.setTextColor(getResources().getColor(R.color.gray_4));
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

        // initView must run before initData, because initData writes into gpname and tp_name.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tp_name = (TextView) findViewById(R.id.tp_name);
        gpname = (EditText) findViewById(R.id.ctf_com_gpname);
        name = (EditText) findViewById(R.id.ctf_com_name);
        uname = (EditText) findViewById(R.id.ctf_com_uname);
        lxr = (EditText) findViewById(R.id.ctf_com_lxr);
        gsno = (EditText) findViewById(R.id.ctf_com_gsno);
        address = (EditText) findViewById(R.id.ctf_com_address);
        phone = (EditText) findViewById(R.id.ctf_com_phone);
        lxcPhone = (EditText) findViewById(R.id.ctf_person_phone);
    }

    @Override
    public void initData() {
        instanse = this;
        bflag = getIntent().getExtras().getInt("BFLAG");
        user = MasterApplication.getInstance().getCurrentUser();
        // The current user's id becomes oid, the owner id used by the certification lookup in
        // getCTFInfo.
        oid = user.id;
        gpname.setText(user.shopname);
        // "add" is the default action and is kept unless bflag selects edit mode below.
        act = "add";
        // Type 1, 2, 4 and 5 each set their own label text; type 3 and any other value leave the
        // label as the layout defines it.
        if (realType == 1) {
            tp_name.setText(R.string.certification_person_ztname);
        } else if (realType == 2) {
            tp_name.setText(R.string.certification_person_gyname);
        } else if (realType == 4) {
            tp_name.setText(R.string.certification_person_xhname);
        } else if (realType == 5) {
            tp_name.setText(R.string.certification_person_jlbname);
        }
        // For example, bflag 1 gives "edit2" and bflag 4 gives "edit", and both start a fetch;
        // bflag 3 keeps "add" and starts none.
        if (bflag == 2 || bflag == 4 || bflag == 1) {
            if (bflag == 1) {
                act = "edit2";
            } else
                act = "edit";
            showProgressDialog(R.string.loading);
            // The fetch runs off the UI thread, and the progress dialog shown just above is closed
            // as the first step of its callback.
            runThread("initData", () -> getCTFInfo());
        }
    }

    private void getCTFInfo() {
        // Requests the record for this type and owner; the callback dismisses the dialog before
        // any early return, so even failure paths close it.
        HttpRequest.getctf_Info(realType, oid, 200, (whatCode, result, rootException) -> {
            dismissProgressDialog();
            JSONObject json = JSONObject.parseObject(result);
            if (json == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            PictureError mError = JSON.parseObject(json.toString(), PictureError.class);
            if (mError.error_code == 200) {
                // The record is read from the "data" object and kept in info, because onClick
                // later reads iskf from it.
                info = JSON.parseObject(json.getJSONObject("data").toJSONString(), CtfInfo.class);
                runUiThread(() -> setCtfInfo(info));
            } else {
                showShortToast(mError.reason);
            }
        });
    }

    /**
     * Copies the record into the text fields. The picture ids go only into fields, since this
     * screen has no view for them.
     */
    private void setCtfInfo(CtfInfo data) {
        name.setText(data.gcompany);
        uname.setText(data.legalrep);
        lxr.setText(data.lxr);
        lxcPhone.setText(data.pertel);
        gsno.setText(data.gshangid);
        address.setText(data.addr);
        phone.setText(data.tel);
        edtSfzNo.setText(data.personid);
        gidpic = data.gidpic;
        pidpic = data.pidpic;
        pidpic2 = data.pidpic2;
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ctf_com_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctf_com_next:
                // checkParams fills the ...Str fields, so they have to be read after it returns
                // true and not before.
                if (checkParams()) {
                    int iskf = 0;
                    // When no record was loaded, iskf stays 0.
                    if (info != null)
                        iskf = info.iskf;
                    // The arguments are positional, so their order must match the parameter order
                    // of CertificationLicenseActivity.createIntent.
                    toActivity(CertificationLicenseActivity.createIntent(context, nameStr, unameStr, lxrStr, lxcPhoneStr,
                            gsnoStr, addressStr, phoneStr, gidpic, act, realType, iskf, numberStr, pidpic, pidpic2));
                }
                break;
        }
    }

    // 验证填充项合法性
    private boolean checkParams() {
        // Every field is read again on each press, so edits made after an earlier failed check are
        // picked up.
        nameStr = StringUtils.getString(name.getText().toString());
        unameStr = StringUtils.getString(uname.getText().toString());
        lxrStr = StringUtils.getString(lxr.getText().toString());
        gsnoStr = StringUtils.getString(gsno.getText().toString());
        addressStr = StringUtils.getString(address.getText().toString());
        phoneStr = StringUtils.getString(phone.getText().toString());
        numberStr = StringUtils.getString(edtSfzNo.getText().toString());
        lxcPhoneStr = StringUtils.getString(lxcPhone.getText().toString());

        // The checks run in a fixed order, and only the first failure is reported and focused. For
        // example, an empty company name together with a badly formatted phone shows only the
        // company-name toast. No check is applied to addressStr, so an empty address passes.
        if (nameStr.equals("")) {
            showShortToast("公司名称不能为空！");
            name.requestFocus();
            return false;
        } else if (unameStr.equals("")) {
            showShortToast("法人名称不能为空！");
            uname.requestFocus();
            return false;
        } else if (lxrStr.equals("")) {
            showShortToast("联系人不能为空！");
            lxr.requestFocus();
            return false;
        } else if (lxcPhoneStr.equals("")) {
            showShortToast("联系人电话不能为空！");
            lxcPhone.requestFocus();
            return false;
        } else if (!StringUtils.isPhone(lxcPhoneStr)) {
            showShortToast("联系人电话号码格式错误！");
            lxcPhone.requestFocus();
            return false;
        } else if (!StringUtils.isIDCard(numberStr)) {
            showShortToast("身份证号格式错误！");
            edtSfzNo.requestFocus();
            return false;
        } else if (gsnoStr.equals("")) {
            showShortToast("营业执照注册号不能为空！");
            gsno.requestFocus();
            return false;
        } else if (phoneStr.equals("")) {
            showShortToast("手机号码不能为空！");
            phone.requestFocus();
            return false;
        } else if (!StringUtils.isPhone(phoneStr)) {
            showShortToast("手机号码格式错误！");
            phone.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Returns the activity itself; onCreate passes it to MasterPreferencesUtils.getInstance.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
