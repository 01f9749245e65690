/*
 * Displays and edits a seller's auction certification record, then submits it for saving or for a
 * qualification review. On each resume it fetches the record, stores it in info and copies it into
 * the form through setInfo. Dialogs and province/city spinners write straight into the shared
 * fields (sex, notice_phone, bank, bank2, provincePosition, cityPosition), while check() copies
 * the text inputs into the remaining string fields. The save button sends all of those fields in
 * one request. onCreate must find views, fill static data and attach listeners in that order,
 * because each step uses the views found before it.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.AuctionAuthority;
import com.lorvavio.backstage.surface.exhibition.model.BankInform;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.custom.ReboundScrollView;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one certification record; the int extra "type" selects the header colour, the request
 * parameters and the review mode.
 */
@SuppressLint("InlinedApi")
public class AuthorityActivity extends AbstractActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private EditText authone_shrname, authone_phone, authone_telphone, authone_email, authone_qq, authone_address, authone_zip, authone_bankname, authone_bno;
    @BindView(R.id.authone_bankname2)
    EditText authone_bankname2;
    @BindView(R.id.authone_bno2)
    EditText authone_bno2;
    @BindView(R.id.authone_bname2)
    EditText authone_bname2;
    @BindView(R.id.authone_bank2)
    TextView authone_bank2;
    private TextView authone_name, authone_shopname, authone_tname, authone_bname, authone_sex, authone_ddxd, authone_bank, authone_aptitude;
    @BindView(R.id.authone_save)
    Button authone_save;
    private LinearLayout authone_layout1, authone_layout3, authone_layout4, authone_layout5, authone_layout6, authone_layout9, authone_layout10,
            authone_layout12, authone_layout14;
    @BindView(R.id.authone_layout15)
    LinearLayout authone_layout15;
    @BindView(R.id.authone_layout16)
    LinearLayout authone_layout16;
    /**
     * These strings are both filled from the loaded record and overwritten by check() just before
     * saving, so the request always sends the latest values.
     */
    private String shopname, tname, shrname, email, phone, bank, tpl_prov, tpl_city, address, zip, qq, telphone, bank_name,
            bno, bankname, bank2, bank_name2, bno2, bankname2;
    /**
     * sex and notice_phone hold server codes (0 or 1), not the labels shown; the dialogs and
     * setInfo translate between the two.
     */
    private int type, notice_phone, sex;
    /**
     * Stays null until the first successful load in onResume; onClick and the province listener
     * test for null before using it.
     */
    private AuctionAuthority info = null;
    /**
     * Dialog labels; a dialog's chosen index is mapped to a stored code in onClick, so changing
     * the order here changes what gets saved.
     */
    private String[] sexNames = new String[] { "男", "女" }, noticeNames = new String[] { "接收短信", "不接收短信" };

    /**
     * Rebuilt on every bank dialog, with a placeholder at index 0 ahead of the loaded bank names.
     */
    private String[] bankNames = null;
    /**
     * Starts as an empty list, so a bank dialog opened before the list loads shows a failure toast
     * rather than an empty picker.
     */
    private List<BankInform> banks = new ArrayList<>();

    private ReboundScrollView authone_scrollview;

    private Spinner provinceSpinner = null;
    private Spinner citySpinner = null;
    private ArrayAdapter<String> cityAdapter = null;
    /**
     * Indices into province and city[provincePosition]; 0 is the placeholder entry in both, which
     * check() treats as nothing chosen.
     */
    private int provincePosition = 0, cityPosition = 0;

    /**
     * The only way this activity receives its mode; without the extra, type falls back to 0.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, AuthorityActivity.class).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_authone);
        ButterKnife.bind(this);

        // type is read before anything else because the styling below, the load in onResume and
        // every request in onClick depend on it.
        type = getIntent().getIntExtra("type", 0);

        // Only 0, 1, 3 and 4 restyle the header and save button; any other value keeps the
        // layout's default look.
        if (type == 0) { //公拍
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
            authone_save.setBackgroundResource(R.drawable.btn_gp_selector);
        } else if (type == 1) { //证通
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
            authone_save.setBackgroundResource(R.drawable.btn_ztblue_selector);
        } else if (type == 3){ //寻海
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
            authone_save.setBackgroundResource(R.drawable.btn_xh_selector);
        } else if (type == 4){ //聚拍吧
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
            authone_save.setBackgroundResource(R.drawable.btn_jlb_selector);
        }

        // initData and initEvent use the views initView looks up, so this order must be kept.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        authone_aptitude = (TextView) findViewById(R.id.authone_aptitude);
        authone_name = (TextView) findViewById(R.id.authone_name);
        authone_shopname = (TextView) findViewById(R.id.authone_shopname);
        authone_tname = (TextView) findViewById(R.id.authone_tname);
        authone_bname = (TextView) findViewById(R.id.authone_bname);
        authone_scrollview = (ReboundScrollView) findViewById(R.id.authone_scrollview);

        authone_shrname = (EditText) findViewById(R.id.authone_shrname);
        authone_sex = (TextView) findViewById(R.id.authone_sex);
        authone_phone = (EditText) findViewById(R.id.authone_phone);
        authone_telphone = (EditText) findViewById(R.id.authone_telphone);
        authone_email = (EditText) findViewById(R.id.authone_email);
        authone_qq = (EditText) findViewById(R.id.authone_qq);
        authone_ddxd = (TextView) findViewById(R.id.authone_ddxd);
        authone_address = (EditText) findViewById(R.id.authone_address);
        authone_zip = (EditText) findViewById(R.id.authone_zip);
        authone_bno = (EditText) findViewById(R.id.authone_bno);
        authone_bankname = (EditText) findViewById(R.id.authone_bankname);
        authone_bank = (TextView) findViewById(R.id.authone_bank);

        authone_layout1 = (LinearLayout) findViewById(R.id.authone_layout1);
        authone_layout3 = (LinearLayout) findViewById(R.id.authone_layout3);
        authone_layout4 = (LinearLayout) findViewById(R.id.authone_layout4);
        authone_layout5 = (LinearLayout) findViewById(R.id.authone_layout5);
        authone_layout6 = (LinearLayout) findViewById(R.id.authone_layout6);
        authone_layout9 = (LinearLayout) findViewById(R.id.authone_layout9);
        authone_layout10 = (LinearLayout) findViewById(R.id.authone_layout10);
        authone_layout12 = (LinearLayout) findViewById(R.id.authone_layout12);
        authone_layout14 = (LinearLayout) findViewById(R.id.authone_layout14);

        provinceSpinner = (Spinner) findViewById(R.id.spin_province);
        citySpinner = (Spinner) findViewById(R.id.spin_city);

    }

    @Override
    public void initData() {
        tvBaseTitle.setText("卖方拍卖认证资料管理");
        authone_name.setText(MasterApplication.getInstance().getCurrentUser().name);
        shopname = MasterApplication.getInstance().getCurrentUser().shopname;
        authone_shopname.setText(shopname);
        // The province spinner is filled from the static list; the city spinner stays empty until
        // a province is selected or a record is loaded.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(AuthorityActivity.this, R.layout.item_spinner_recyler_list, province);
        provinceSpinner.setAdapter(adapter);
        getBankArray();
    }

    // 获取银行卡
    private void getBankArray() {
        // Loads the bank names for both bank pickers. A response that does not parse gives a
        // generic failure toast, and a server error shows its reason; either way banks keeps its
        // earlier value.
        HttpRequest.getZTBanks(1, (code, response, err) -> {
            dismissProgressDialog();
            com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(response);
            if(jsonObject == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            PictureError error = JSON.parseObject(jsonObject.toString(), PictureError.class);
            // This endpoint reports success with error_code 0, while the other requests in this
            // class expect 200.
            if(error.error_code == 0) { // 成功
                banks = JSON.parseArray(jsonObject.getJSONArray("result").toJSONString(), BankInform.class);
            } else { // 失败
                showShortToast(error.reason);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record is reloaded on every resume, so returning from another screen refreshes the
        // form and overwrites unsaved edits.
        showProgressDialog(R.string.loading);

        // Maps the screen's type to the auth_type parameter: 3 gives 4, 4 gives 5, 0 gives 3, and
        // any other value (for example 1) gives 2.
        int auth_type;
        if (type == 3){
            auth_type = 4;
        } else if (type == 4){
            auth_type = 5;
        } else if (type == 0){
            auth_type = 3;
        }else{
            auth_type = 2;
        }

        HttpRequest.getZTPMAuth(type, MasterApplication.getInstance().getCurrentUserId(), auth_type, 1, (code, response, err) -> {
            dismissProgressDialog();
            com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(response);
            if(jsonObject == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            PictureError error = JSON.parseObject(jsonObject.toString(), PictureError.class);
            if(error.error_code == 200) { // 成功
                // The record is read from the "data" object; setInfo is then posted to the UI
                // thread because it writes to views.
                info = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), AuctionAuthority.class);
                runUiThread(this::setInfo);
            } else { // 失败
                showShortToast(error.reason);
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void setInfo() {
        authone_tname.setText(info.getMname());
        // bank_name is kept in a field because the save request sends it back, although the user
        // cannot edit it here.
        bank_name = info.getMbank_uname();
        authone_bname.setText(bank_name);

        authone_shrname.setText(info.getShname());
        // A stored 0 shows "女" and any other value shows "男", which matches the sex dialog (index
        // 0 stores 1, index 1 stores 0).
        sex = info.getMsex();
        if (sex == 0) {
            authone_sex.setText("女");
        } else {
            authone_sex.setText("男");
        }

        authone_phone.setText(info.getMtel());
        authone_telphone.setText(info.getMovtel());
        authone_email.setText(info.getMemail());
        authone_qq.setText(info.getMuserqq());

        // notice_phone 0 shows the "no SMS" label and any other value the "receive SMS" label,
        // again matching the dialog mapping.
        notice_phone = info.getNotice_phone();
        if (notice_phone == 0) {
            authone_ddxd.setText("不接收短信");
        } else {
            authone_ddxd.setText("接收短信");
        }

        tpl_prov = info.getMtpl_prov();
        tpl_city = info.getMtpl_city();
        authone_address.setText(info.getMaddr());
        authone_zip.setText(info.getMzip());
        authone_bno.setText(info.getMaccounts());
        authone_bankname.setText(info.getMbank());
        // A null bank shows the "请选择" placeholder, which check() rejects, so the user must pick a
        // bank before saving.
        bank = info.getBank_name();
        if (bank == null) {
            authone_bank.setText("请选择");
        } else {
            authone_bank.setText(bank);
        }

        //银行信息2
        bank2 = info.getBank_name2();
        if (bank2 == null) {
            authone_bank2.setText("请选择");
        } else {
            authone_bank2.setText(bank2);
        }
        authone_bno2.setText(info.getMaccounts2());

        authone_bankname2.setText(info.getMbank2());
        bank_name2 = info.getMbank_uname2();
        authone_bname2.setText(bank_name2);
        // Once the record holds a non-empty second account holder name, that field can no longer
        // take focus; an empty one stays editable.
        if (!StringUtils.getTrimedString(bank_name2).equals("")) {
            authone_bname2.setFocusable(false);
        } else {
            authone_bname2.setFocusable(true);
        }

        // When tpl_prov matches no entry, getProvincePosition returns the current
        // provincePosition, so the spinner keeps its present selection.
        provincePosition = getProvincePosition(tpl_prov);

        provinceSpinner.setSelection(provincePosition, true);

        // The city adapter must be replaced before the city is looked up and selected, because
        // cityPosition indexes the list of the province just chosen.
        cityAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_recyler_list, city[provincePosition]);
        citySpinner.setAdapter(cityAdapter);

        cityPosition = getCityPosition(provincePosition, tpl_city);

        citySpinner.setSelection(cityPosition, true);

        // fgaudit 1 shows a green "passed" label; otherwise sq_audit 1 shows "pending" and any
        // other value shows "not passed", both in red.
        if (info.getFgaudit() == 1) { //资格通过
            authone_aptitude.setText("已通过");
            authone_aptitude.setTextColor(Color.parseColor("#008000"));
        } else { //未通过
            if (info.getSq_audit() == 1) { //1为正在审核中
                authone_aptitude.setText("待审核");
            } else {
                authone_aptitude.setText("未通过");
            }
            authone_aptitude.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public void initEvent() {
        // The sex, notice, bank and status labels are TextViews that open dialogs or start the
        // review request when clicked.
        authone_sex.setOnClickListener(this);
        authone_ddxd.setOnClickListener(this);
        authone_bank.setOnClickListener(this);
        authone_bank2.setOnClickListener(this);
        authone_save.setOnClickListener(this);
        authone_aptitude.setOnClickListener(this);

        // Each editable field scrolls its row into view when it gains focus; see onFocusChange.
        authone_shrname.setOnFocusChangeListener(this);
        authone_phone.setOnFocusChangeListener(this);
        authone_telphone.setOnFocusChangeListener(this);
        authone_email.setOnFocusChangeListener(this);
        authone_qq.setOnFocusChangeListener(this);
        authone_address.setOnFocusChangeListener(this);
        authone_zip.setOnFocusChangeListener(this);
        authone_bankname.setOnFocusChangeListener(this);
        authone_bno.setOnFocusChangeListener(this);
        authone_bankname2.setOnFocusChangeListener(this);
        authone_bno2.setOnFocusChangeListener(this);

        // Picking a province resets the city list. When a record is loaded, its saved city is
        // looked up in the new list, so it stays selected if it belongs to that province and
        // otherwise falls back to index 0.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                cityPosition = 0;
                if(info != null && !StringUtils.getTrimedString(info.getMtpl_city()).equals("")){
                    cityPosition = getCityPosition(arg2, info.getMtpl_city());
                }
                // The adapter is swapped before setSelection, because an index into the previous
                // province's list could go past the end of the new one.
                cityAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_recyler_list, city[arg2]);
                citySpinner.setAdapter(cityAdapter);
                provincePosition = arg2;
                citySpinner.setSelection(cityPosition);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // check() reads this index to build tpl_city, so it must always point into
                // city[provincePosition].
                cityPosition = arg2;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Applying needs a saved record, meaning the returned name must be non-empty. If info
            // has not been loaded, the same toast is shown.
            case R.id.authone_aptitude: //提交资格申请
                if (info == null || StringUtils.getString(info.getMname()).equals("")) {
                    showShortToast("请先提交资料再申请");
                    return;
                }
                // fgaudit 1 means already approved, so no second request is sent.
                if (info.getFgaudit() == 1) {
                    showShortToast("您已通过申请");
                } else {
                    new CustomDialog(context, "", "您确定提交资质申请吗？", true, 0, (which, confirm) -> {
                        if (confirm) {
                            showProgressDialog(R.string.adding);
                            // Sends the review request for the same type and the current user; the
                            // extra 0 is passed unchanged.
                            HttpRequest.ZTPMSQ(type, MasterApplication.getInstance().getCurrentUserId(), 0, (code, response, err) -> {
                                dismissProgressDialog();
                                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(response);
                                if(jsonObject == null) {
                                    showShortToast(R.string.save_failed);
                                    return;
                                }
                                PictureError error = JSON.parseObject(jsonObject.toString(), PictureError.class);
                                // 200 closes the screen, and 10001 opens the list of items that
                                // did not pass. In every parsed case the server's reason is then
                                // shown as a toast.
                                if(error.error_code == 200) {
                                    finish();
                                } else if (error.error_code == 10001) {
                                    toActivity(NoPassListActivity.createIntent(AuthorityActivity.this, MasterApplication.getInstance().getCurrentUserId(), type));
                                }
                                showShortToast(error.reason);
                            });
                        }
                    }).show();
                }
                break;
            case R.id.authone_sex:
                // Index 0 ("男") stores 1 and index 1 ("女") stores 0, the inverse of the label
                // order.
                new ItemDialog(context, sexNames, 0, (dialog, which, value) -> {
                    if (which == 0) {
                        sex = 1;
                    } else if (which == 1) {
                        sex = 0;
                    }
                    authone_sex.setText(sexNames[which]);
                }).show();
                break;
            case R.id.authone_ddxd:
                // Index 0 ("接收短信") stores 1 and index 1 stores 0.
                new ItemDialog(context, noticeNames, 0, (dialog, which, value) -> {
                    if (which == 0) {
                        notice_phone = 1;
                    } else if (which == 1) {
                        notice_phone = 0;
                    }
                    authone_ddxd.setText(noticeNames[which]);
                }).show();
                break;
            case R.id.authone_bank:
                // Without a loaded bank list there is nothing to choose from, so the dialog is not
                // opened.
                if(banks == null || banks.size() == 0) {
                    showShortToast("信息获取失败");
                    return;
                }
                // For example, three loaded banks give an array of four: the "请选择" placeholder,
                // then the three names shifted up by one.
                bankNames = new String[banks.size() + 1];
                bankNames[0] =  "请选择";
                for (int i = 0; i < banks.size(); i++) {
                    bankNames[i + 1] = banks.get(i).bank_name;
                }
                new ItemDialog(context, bankNames, 0, (dialog, which, value) -> {
                    // Choosing index 0 stores the placeholder text itself, which check() then
                    // rejects as no bank chosen.
                    bank = bankNames[which];
                    authone_bank.setText(bankNames[which]);
                }).show();
                break;
            case R.id.authone_bank2:
                if(banks == null || banks.size() == 0) {
                    showShortToast("信息获取失败");
                    return;
                }
                // Built the same way as the first bank picker; only bank2 and its label receive
                // the choice.
                bankNames = new String[banks.size() + 1];
                bankNames[0] = "请选择";
                for (int i = 0; i < banks.size(); i++) {
                    bankNames[i + 1] = banks.get(i).bank_name;
                }
                new ItemDialog(context, bankNames, 0, (dialog, which, value) -> {
                    // bank2 is not validated by check(), so the placeholder can be saved as the
                    // second bank.
                    bank2 = bankNames[which];
                    authone_bank2.setText(bankNames[which]);
                }).show();
                break;
            case R.id.authone_save:
                // check() both validates and copies the form into the fields sent below, so it
                // must run before the request is built.
                if(check()) { // 提交
                    showProgressDialog(R.string.saving);
                    // The user's bindid and bindname come from the current user, not from the
                    // form; "regInfo", 0 and 1 are passed unchanged.
                    HttpRequest.authOne(type, MasterApplication.getInstance().getCurrentUserId(), MasterApplication.getInstance().getCurrentUser().bindid,
                            MasterApplication.getInstance().getCurrentUser().bindname, "regInfo", shopname, tname, shrname, email, phone, tpl_prov,
                            tpl_city, address, zip, qq, telphone, bankname, bank_name, bank, bno, notice_phone, sex, 0, 1, bankname2, bank_name2, bank2,
                            bno2, (code, response, err) -> {
                                dismissProgressDialog();
                                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(response);
                                if(jsonObject == null) {
                                    showShortToast(R.string.save_failed);
                                    return;
                                }
                                PictureError error = JSON.parseObject(jsonObject.toString(), PictureError.class);
                                // Only 200 closes the screen, but the server's reason is shown
                                // whether or not the save succeeded.
                                if(error.error_code == 200) {
                                    finish();
                                }
                                showShortToast(error.reason);
                            });
                }
                break;
        }
    }

    /**
     * Validates the form in page order and stops at the first failure, showing one toast and
     * returning false. Each field it reads is stored for the save request, and the second bank
     * account's fields are read without checks.
     */
    private boolean check() {
        // tname comes from a read-only label filled by setInfo, so it is empty if no record has
        // loaded.
        tname = StringUtils.getTrimedString(authone_tname);
        shrname = StringUtils.getTrimedString(authone_shrname);
        if (shrname.equals("")){
            showShortToast("收货人姓名不能为空");
            return false;
        }

        phone = StringUtils.getTrimedString(authone_phone);
        // Only the length is checked: "1234567" (7 characters) passes and "123456" fails.
        if (phone.length()<7){
            showShortToast("请输入正确的联系电话号码");
            return false;
        }

        telphone = StringUtils.getTrimedString(authone_telphone);
        // The mobile number must pass StringUtils.isPhone; an empty value is rejected only if that
        // method rejects it.
        if (!StringUtils.isPhone(telphone)){
            showShortToast("请输入正确的手机号码");
            return false;
        }

        qq = StringUtils.getTrimedString(authone_qq);
        // QQ is optional: an empty value skips the digit check.
        if (!qq.equals("")){
            if (!StringUtils.isNumer(qq)){
                showShortToast("联系QQ不正确，只能填数字");
                return false;
            }
        }

        // Index 0 is the "请选择" placeholder, so no province is chosen; the city needs no such check
        // because cityPosition always indexes the current province's list.
        if (provincePosition == 0) {
            showShortToast("请选择所在省份");
            return false;
        }
        // The names are taken from the static tables at the selected indices, for example
        // provincePosition 2 and cityPosition 0 give "北京" and "北京".
        tpl_prov = province[provincePosition];
        tpl_city = city[provincePosition][cityPosition];

        email = StringUtils.getTrimedString(authone_email);
        address = StringUtils.getTrimedString(authone_address);
        if (address.length()<2){
            showShortToast("联系地址不能为空且不能少于两个字");
            return false;
        }

        zip = StringUtils.getTrimedString(authone_zip);
        if (!zip.equals("")){
            if (!StringUtils.isNumer(zip)){
                showShortToast("邮政编码只能填数字");
                return false;
            }
        }

        // Rejects a missing bank and also the placeholder that the bank dialog or setInfo can
        // store.
        if (StringUtils.getTrimedString(bank).equals("") || bank.equals("请选择")) {
            showShortToast("请选择开户银行");
            return false;
        }

        bankname = StringUtils.getTrimedString(authone_bankname);
        if (bankname.equals("")){
            showShortToast("银行网点不能为空");
            return false;
        }

        bno = StringUtils.getTrimedString(authone_bno);
        if (bno.equals("")){
            showShortToast("银行账号不能为空");
            return false;
        }

        // The second bank account is optional; its fields are collected as they are and may be
        // empty.
        bankname2 = StringUtils.getTrimedString(authone_bankname2);
        bno2 = StringUtils.getTrimedString(authone_bno2);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReturnClick(View view) {
        // The header's back action asks for confirmation before closing, so unsaved edits are not
        // lost by one tap.
        new CustomDialog(context, "", "您确定退出吗?", true, 0, (which, confirm) -> {
            if (confirm) {
                finish();
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same confirmation for the hardware back key.
            new CustomDialog(context, "", "您确定退出吗?", true, 0, (which, confirm) -> {
                if (confirm) {
                    finish();
                }
            }).show();
            // Returning true consumes the key, so the default back handling never closes the
            // screen without confirmation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each input is mapped to the row layout that holds it, and the scroll view is moved so
        // that row's top is at the top of the screen.
        switch (v.getId()) {
            case R.id.authone_shrname: // 收货人姓名
                if (hasFocus) {
                    // Posting defers the scroll until the focus change has been handled, so
                    // getTop() is read when the scroll actually runs.
                    authone_scrollview.post(() -> authone_scrollview.smoothScrollTo(0, authone_layout1.getTop()));
                }
                break;
            case R.id.authone_phone: // 联系电话
                if (hasFocus) {
                    authone_scrollview.post(() -> authone_scrollview.smoothScrollTo(0, authone_layout3.getTop()));
                }
                break;
            case R.id.authone_telphone: // 手机号码
                if (hasFocus) {
                    authone_scrollview.post(() -> authone_scrollview.smoothScrollTo(0, authone_layout4.getTop()));
                }
                break;
            case R.id.authone_email: // 电子邮件
                if (hasFocus) {
                    authone_scrollview.post(() -> authone_scrollview.smoothScrollTo(0, authone_layout5.getTop()));
                }
                break;
            case R.id.authone_qq: // 联系QQ号
                if (hasFocus) {
                    authone_scrollview.post(() -> authone_scrollview.smoothScrollTo(0, authone_layout6.getTop()));
                }
                break;
            case R.id.authone_address: // 详细地址

                if (hasFocus) {
                    authone_scrollview.post(() -> authone_scrollview.smoothScrollTo(0, authone_layout9.getTop()));
                }
                break;
            case R.id.authone_zip: // 邮政编码
                if (hasFocus) {
                    authone_scrollview.post(() -> authone_scrollview.smoothScrollTo(0, authone_layout10.getTop()));
                }
                break;
            case R.id.authone_bankname: // 银行网点
                if (hasFocus) {
                    authone_scrollview.post(() -> authone_scrollview.smoothScrollTo(0, authone_layout12.getTop()));
                }
                break;
            case R.id.authone_bno: // 银行账号
                if (hasFocus) {
                    authone_scrollview.post(() -> authone_scrollview.smoothScrollTo(0, authone_layout14.getTop()));
                }
                break;
            case R.id.authone_bankname2:
                if (hasFocus) {
                    authone_scrollview.post(() -> authone_scrollview.smoothScrollTo(0, authone_layout15.getTop()));
                }
                break;
            case R.id.authone_bno2:
                if (hasFocus) {
                    authone_scrollview.post(() -> authone_scrollview.smoothScrollTo(0, authone_layout16.getTop()));
                }
                break;

        }
    }

    /**
     * Linear search over province; with no break, the last matching index would win.
     */
    private int getProvincePosition(String p) {
        for (int i = 0; i < province.length; i++) {
            // A matching name overwrites provincePosition as a side effect, besides being
            // returned.
            if (province[i].equals(p)) {
                provincePosition = i;
            }
        }
        // If p is null or unknown, nothing matches and the previous provincePosition comes back
        // unchanged, for example 0 on the first load.
        return provincePosition;
    }

    /**
     * Unlike the province lookup, this resets cityPosition to 0 first, so an unknown city always
     * selects the first entry of that province.
     */
    private int getCityPosition(int prov, String c) {
        cityPosition = 0;
        // No early exit: if a name appears twice in one list, the later index is kept.
        for (int i = 0; i < city[prov].length; i++) {
            if (city[prov][i].equals(c)) {
                cityPosition = i;
            }
        }
        return cityPosition;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Index 0 is the placeholder that check() rejects; the order here must match the rows of city.
     */
    public static String[] province = { "请选择", "安徽", "北京", "重庆", "福建", "甘肃", "广东", "广西", "贵州", "海南", "河北", "黑龙江", "河南", "湖北",
            "湖南", "江苏", "江西", "吉林", "辽宁", "内蒙古", "宁夏", "青海", "山东", "上海", "山西", "陕西", "四川", "天津", "新疆", "西藏", "云南", "浙江",
            "香港", "澳门", "台湾", "国外" };
    /**
     * Row i holds the cities for province[i], and every lookup uses a province index as the row,
     * so the two arrays must keep the same length and order.
     */
    public static String[][] city = { { "请选择" }, { "合肥", "安庆", "蚌埠", "亳州", "巢湖", "滁州", "阜阳", "贵池", "淮北", "淮化", "淮南", "黄山", "九华山", "六安", "马鞍山", "宿州", "铜陵",
            "屯溪", "芜湖", "池州", "宣城" }, { "北京" }, { "重庆" }, { "福州", "福安", "龙岩", "南平", "宁德", "莆田", "泉州", "三明", "邵武", "石狮", "永安", "武夷山", "厦门", "漳州" },
            { "兰州", "白银", "定西", "敦煌", "甘南", "金昌", "酒泉", "临夏", "平凉", "天水", "武都", "西峰", "嘉峪关", "武威", "庆阳", "陇南", "临夏回族", "甘南藏族", "张掖" },
            { "广州", "潮阳", "潮州", "澄海", "东莞", "佛山", "河源", "惠州", "江门", "揭阳", "开平", "茂名", "梅州", "清远", "汕头", "汕尾", "韶关", "深圳", "顺德", "阳江", "英德", "云浮",
                    "增城", "湛江", "肇庆", "中山", "珠海" }, { "南宁", "百色", "北海", "桂林", "防城港", "河池", "柳州", "钦州", "梧州", "贺州", "贵港", "来宾", "崇左", "玉林" },
            { "贵阳", "安顺", "毕节", "都匀", "凯里", "六盘水", "铜仁", "兴义", "玉屏", "黔西", "黔东", "黔南", "遵义" },
            { "海口", "儋县", "陵水", "琼海", "三亚", "通什", "五指山", "儋州", "文昌", "东方", "万宁" },
            { "石家庄", "保定", "北戴河", "沧州", "承德", "丰润", "邯郸", "衡水", "廊坊", "南戴河", "秦皇岛", "唐山", "新城", "邢台", "张家口" },
            { "哈尔滨", "大庆", "大兴安岭", "鹤岗", "黑河", "佳木斯", "鸡西", "牡丹江", "齐齐哈尔", "七台河", "双鸭山", "绥化", "伊春" },
            { "郑州", "安阳", "鹤壁", "潢川", "焦作", "开封", "漯河", "洛阳", "南阳", "平顶山", "濮阳", "三门峡", "商丘", "新乡", "信阳", "许昌", "周口", "济源", "驻马店" },
            { "武汉", "恩施", "鄂州", "黄冈", "黄石", "荆门", "荆州", "潜江", "十堰", "随州", "武穴", "仙桃", "咸宁", "襄阳", "孝感", "天门", "恩施土家族", "神农架林区", "宜昌" },
            { "长沙", "常德", "郴州", "衡阳", "怀化", "吉首", "娄底", "邵阳", "湘潭", "益阳", "岳阳", "永州", "张家界", "湘西土家族", "株洲" },
            { "南京", "常熟", "常州", "海门", "淮安", "江都", "江阴", "昆山", "连云港", "南通", "启东", "沭阳", "苏州", "太仓", "泰州", "同里", "无锡", "徐州", "盐城", "扬州", "宜兴",
                    "仪征", "张家港", "镇江", "宿迁", "周庄" }, { "南昌", "抚州", "赣州", "吉安", "景德镇", "井冈山", "九江", "庐山", "萍乡", "上饶", "新余", "宜春", "鹰潭" },
            { "长春", "白城", "白山", "辽源", "梅河", "吉林", "四平", "松原", "通化", "延边朝鲜族" },
            { "沈阳", "鞍山", "本溪", "朝阳", "大连", "丹东", "抚顺", "阜新", "葫芦岛", "锦州", "辽阳", "盘锦", "铁岭", "营口" },
            { "呼和浩特", "阿拉善盟", "包头", "赤峰", "兴安盟", "通辽", "乌海", "乌兰浩特", "鄂尔多斯", "呼伦贝尔", "巴彦淖尔", "乌兰察布", "锡林郭勒" }, { "银川", "固原", "中卫", "石嘴山", "吴忠" },
            { "西宁", "德令哈", "格尔木", "果洛", "海东", "海北", "海西", "黄南", "海晏", "玛沁", "同仁", "玉树" },
            { "济南", "滨州", "兖州", "德州", "东营", "菏泽", "济宁", "莱芜", "聊城", "临沂", "蓬莱", "青岛", "曲阜", "日照", "泰安", "潍坊", "威海", "烟台", "枣庄", "淄博" }, { "上海", "崇明", "朱家角" },
            { "太原", "长治", "大同", "候马", "晋城", "晋中", "吕梁市", "临汾", "宁武", "朔州", "忻州", "阳泉", "榆次", "运城" },
            { "西安", "安康", "宝鸡", "汉中", "渭南", "商洛", "绥德", "铜川", "咸阳", "延安", "榆林" },
            { "成都", "巴中", "达州", "德阳", "都江堰", "眉山", "涪陵", "广安", "广元", "九寨沟", "康定", "乐山", "泸州", "马尔康", "绵阳", "南充", "内江", "攀枝花", "遂宁", "汶川", "西昌",
                    "雅安", "宜宾", "资阳", "阿坝", "甘孜", "凉山", "自贡" }, { "天津" },
            { "乌鲁木齐", "阿克苏", "阿勒泰", "阿图什", "博乐", "昌吉", "哈密", "和田", "喀什", "克拉玛依", "库尔勒", "奎屯", "石河子", "塔城", "吐鲁番", "阿拉尔", "图木舒克", "五家渠", "阜康",
                    "米泉", "乌苏", "伊宁" }, { "拉萨", "阿里", "昌都", "林芝", "那曲", "日喀则", "山南" },
            { "昆明", "大理", "保山", "楚雄", "大理", "东川", "个旧", "景洪", "开远", "临沧", "丽江", "六库", "潞西", "曲靖", "思茅", "文山", "西双版纳", "玉溪", "中甸", "红河", "德宏",
                    "怒江", "迪庆", "昭通" },
            { "杭州", "安吉", "慈溪", "定海", "奉化", "海盐", "黄岩", "湖州", "嘉兴", "金华", "临安", "临海", "丽水", "宁波", "瓯海", "平湖", "千岛湖", "衢州", "瑞安", "绍兴", "嵊州", "台州",
                    "温岭", "舟山", "温州" }, { "香港", "九龙" }, { "澳门" },
            { "台北", "基隆", "台南", "高雄", "嘉义", "新竹", "台中" },
            { "其它", "英国", "美国", "德国", "法国", "荷兰", "新加坡", "新西兰", "比利时", "意大利" } };

}
