/*
 * Shows a buyer's details read-only. createIntent packs the names, city, postcode, phone numbers,
 * address, sex, a note and a colour type into intent extras. initData then writes each value into
 * its TextView behind a label prefix. onCreate sets the status bar and header colour from type,
 * then calls initView, initData and initEvent in that order, since initData needs the views that
 * initView finds. Nothing is editable and no events are registered.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.dravavik.gallery.widget.SystemBarTintManager;

@SuppressLint("InlinedApi")
public class UserInfoActivity extends AbstractActivity {
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Each of these views displays one extra from the launching intent, and all of them are
     * assigned in initView.
     */
    private TextView uinfo_webname;
    private TextView uinfo_shname;
    private TextView uinfo_sex;
    private TextView uinfo_city;
    private TextView uinfo_zip;
    private TextView uinfo_telephone;
    private TextView uinfo_address;
    private TextView uinfo_motelehpone;
    private TextView uinfo_beizhu;
    /**
     * Chooses the header and status bar colour; used only in onCreate.
     */
    private int type;


    /**
     * Each value becomes an extra under its own parameter name: sex is stored as a boolean, type
     * as an int and the rest as strings. initData reads the same keys back.
     */
    public static Intent createIntent(Context context, String webname, String shname, String city, String zip, String telephone, String address, String motelehpone, String beizhu, boolean sex, int type) {
        return new Intent(context, UserInfoActivity.class)
                .putExtra("webname", webname)
                .putExtra("shname", shname)
                .putExtra("city", city)
                .putExtra("zip", zip)
                .putExtra("telephone", telephone)
                .putExtra("address", address)
                .putExtra("motelehpone", motelehpone)
                .putExtra("sex", sex)
                .putExtra("type", type)
                .putExtra("beizhu", beizhu);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_userinfo);
        // The status bar is translucent from KitKat on, and SystemBarTintManager draws the chosen
        // colour behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        type = getIntent().getIntExtra("type", 0);

        // Same mapping as ShippingActivity: 0, 1, 3 and 4 pick a colour, and any other value keeps
        // the layout defaults.
        switch (type) {
            case 0:
                tintManager.setStatusBarTintResource(R.color.topbar_bg);
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                tintManager.setStatusBarTintResource(R.color.topbar_xhbg);
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                tintManager.setStatusBarTintResource(R.color.topbar_jlbbg);
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }
        // initView has to come first, because initData writes into the views it assigns.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        uinfo_webname = (TextView) this.findViewById(R.id.uinfo_webname);
        uinfo_shname = (TextView) this.findViewById(R.id.uinfo_shname);
        uinfo_sex = (TextView) this.findViewById(R.id.uinfo_sex);
        uinfo_city = (TextView) this.findViewById(R.id.uinfo_city);
        uinfo_zip = (TextView) this.findViewById(R.id.uinfo_zip);
        uinfo_telephone = (TextView) this.findViewById(R.id.uinfo_telephone);
        uinfo_address = (TextView) this.findViewById(R.id.uinfo_address);
        uinfo_motelehpone = (TextView) this.findViewById(R.id.uinfo_motelehpone);
        uinfo_beizhu = (TextView) this.findViewById(R.id.uinfo_beizhu);
    }

    @Override
    public void initData() {

        // A missing string extra comes back null, and string concatenation shows it as the text
        // null after the label.
        tvBaseTitle.setText("买家信息");
        uinfo_webname.setText("会员：" + getIntent().getStringExtra("webname"));
        uinfo_shname.setText("姓名：" + getIntent().getStringExtra("shname"));
        uinfo_city.setText("城市：" + getIntent().getStringExtra("city"));
        uinfo_zip.setText("邮编：" + getIntent().getStringExtra("zip"));
        uinfo_telephone.setText("电话：" + getIntent().getStringExtra("telephone"));
        // The address is shown on its own, without a label prefix.
        uinfo_address.setText(getIntent().getStringExtra("address"));
        uinfo_motelehpone.setText("手机：" + getIntent().getStringExtra("motelehpone"));
        // The default is true when the extra is absent, so a caller that omits sex gets the first
        // label.
        uinfo_sex.setText("性别：" + (getIntent().getBooleanExtra("sex", true) ? "男" : "女"));
        uinfo_beizhu.setText("备注：" + getIntent().getStringExtra("beizhu"));
    }

    /**
     * Left empty because the screen only displays data and has nothing to react to.
     */
    @Override
    public void initEvent() {

    }


}
