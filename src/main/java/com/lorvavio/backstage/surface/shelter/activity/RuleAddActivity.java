/*
 * Screen for adding a new rule record or editing an existing one. When started with a nonzero "id"
 * extra, it loads that record and fills the form; otherwise it shows defaults of the current year,
 * autumn season and a payment window running from today to 30 days later. Taps and picker results
 * (year, rule-info entry, dates, photo) are stored in the rc_* fields and the picture fields. On
 * submit, check() validates the form. For a cross-year rule with a newly picked photo, the photo
 * is compressed and uploaded first. submitTextData then posts every field with act "add" or "edit"
 * and closes the screen when the server returns code 200.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpMsg;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.surface.common.BottomMenuActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.presenter.BuyerNoticePresenter;
import com.lorvavio.backstage.surface.exhibition.view.BuyerNoticeView;
import com.lorvavio.backstage.surface.shelter.bean.RuleList;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.TimeUtils;
import com.lorvavio.backstage.widget.DatePickerWindow;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.callback.OnImageCompressListener;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Form screen for a rule record. The presenter it creates is only used through the BuyerNoticeView
 * callback at the end of the class; the network calls go straight through HttpRequest.
 */
public class RuleAddActivity extends BaseActivity<BuyerNoticePresenter> implements BuyerNoticeView {
    /**
     * pictureLocalPath is filled only from the gallery result, so an empty value means no new
     * photo and submit skips the upload. picUrl holds the remote image address, either loaded from
     * the record in edit mode or returned by the upload, and is sent as pic1.
     */
    private String pictureLocalPath = "", picUrl = "";
    /**
     * Platform code read in bindView; it only selects the header colours.
     */
    private int type = 0;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.rule_add_year)
    TextView rule_add_year;//年份
    @BindView(R.id.rule_add_info)
    TextView rule_add_info;//规程信息id
    @BindView(R.id.rule_add_title)
    EditText rule_add_title;//赛事名称
    @BindView(R.id.rule_add_allprice)
    EditText rule_add_allprice;//总金额
    @BindView(R.id.rule_add_csfy)
    EditText rule_add_csfy;//出售费用
    @BindView(R.id.rule_add_allnum)
    EditText rule_add_allnum;//认购总羽数
    @BindView(R.id.rule_add_noone)
    EditText rule_add_noone;//每羽底价
    @BindView(R.id.rule_add_syys)
    EditText rule_add_syys;//剩余羽数
    @BindView(R.id.rule_add_lqmc)
    EditText rule_add_lqmc;//录取名次
    @BindView(R.id.rule_add_wjjj)
    EditText rule_add_wjjj;//未奖奖金
    @BindView(R.id.rule_add_jfks)
    TextView rule_add_jfks;//交付款时
    @BindView(R.id.rule_add_jfjs)
    TextView rule_add_jfjs;//交付止时
    @BindView(R.id.rule_add_jgdd)
    EditText rule_add_jgdd;//汇款地点
    @BindView(R.id.rule_add_jgdh)
    EditText rule_add_jgdh;//结果电话
    @BindView(R.id.rule_add_jgsm)
    EditText rule_add_jgsm;//结果描述
    @BindView(R.id.rule_add_xctp)
    ImageView rule_add_xctp;//现场图片
    @BindView(R.id.rule_add_qiu)
    ImageView rule_add_qiu;//秋
    @BindView(R.id.rule_add_chun)
    ImageView rule_add_chun;//春
    @BindView(R.id.rule_add_kt)
    ImageView rule_add_kt;//跨年
    @BindView(R.id.rule_add_gb)
    ImageView rule_add_gb;//不跨年
    @BindView(R.id.rule_add_other)
    LinearLayout rule_add_other;//羽数设置

    /**
     * Titles shown in the rule-info menu, built in the same order as gpMsgs, so an index returned
     * by the menu maps straight back into gpMsgs.
     */
    private String[] gcxxs;

    /**
     * Record id from the launching intent: 0 means add mode; anything else switches act to "edit"
     * and is sent with the submit.
     */
    private long id = 0;

    private String rc_title = "";

    /**
     * 0 means not cross-year and 1 means cross-year. Value 1 shows the extra count section, makes
     * the remaining count required in check(), and is the only case in which a picked photo is
     * uploaded.
     */
    private int rc_cls = 0;

    private String rc_year = "";

    /**
     * Starts at 3 (autumn), matching the autumn radio the layout is expected to show checked; 1
     * means spring.
     */
    private int rc_season = 3;

    /**
     * Request codes that onActivityResult uses to tell the pickers' results apart; they must stay
     * distinct from one another.
     */
    private final int REQUEST_TO_YEAR = 100;
    private final int REQUEST_TO_GCXX = 101;
    private final int REQUEST_TO_JFKS = 202;
    private final int REQUEST_TO_JFJS = 203;
    private final int REQUEST_CODE_GALLERY = 300;

    /**
     * Year choices built once in initDate, each with the 年 suffix; index 1 is the current year.
     */
    private String[] years;

    private List<GpMsg> gpMsgs = new ArrayList<>();

    /**
     * Date selections as int arrays whose first three elements are shown as year-month-day. They
     * are also passed back to DatePickerWindow as its starting selection.
     */
    private int[] selectedJFKSTime = null;
    private int[] selectedJFJSTime = null;

    /**
     * Chosen rule-info id; 0 means none chosen and is sent as is.
     */
    private long rc_xxid = 0;//规程id

    /**
     * Record loaded in edit mode; only setDate2View reads it.
     */
    private RuleList ruleList;//修改的时候用到

    /**
     * Submit action sent to the server; initDate changes it to "edit" when an id is given.
     */
    private String act = "add";

    /**
     * @param context 显示activity
     */
    public static void startCustomActivity(Context context, long id) {
        // Passing id 0 opens an empty form in add mode; any other id opens that record for
        // editing.
        Intent intent = new Intent(context, RuleAddActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected BuyerNoticePresenter initPresenter() {
        return new BuyerNoticePresenter();
    }

    @Override
    protected int getPlatformType() {
        // Platform code from shared preferences, the same value bindView uses for colours.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rule_add;
    }

    @Override
    public void bindView() {
        // Shows the back button and title, colours the header by platform, then loads the form
        // data.
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("加入规程列表");
        type = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        // Platform 2 uses a white header, so the back icon and title text switch to dark versions
        // to stay visible; any unknown code falls back to the default bar colour.
        switch (type) {
            case 1:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                commonHeaderRoot.setBackgroundResource(R.color.white);
                commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_black_dark));
                break;
            case 3:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_bg);
                break;
        }
        // Must run after the views are bound, because initDate writes straight into the bound text
        // views.
        initDate();
    }

    @SuppressLint("DefaultLocale")
    private void initDate() {
        // Builds four year choices around the current year; for example, if the year is 2025, the
        // choices are 2024年, 2025年, 2026年 and 2027年, and 2025年 is preselected.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        years = new String[4];
        years[0] = ((year - 1) + "年");
        years[1] = (year + "年");
        years[2] = ((year + 1) + "年");
        years[3] = ((year + 2) + "年");

        // rc_year keeps the bare number without the 年 suffix, which is the form the submit sends.
        rc_year = String.valueOf(year);
        rule_add_year.setText(years[1]);

        // The payment start defaults to today and the end to 30 days later: 1000L*60*60*24*30 =
        // 2,592,000,000 ms. The L suffix keeps the product in long, since it exceeds the int
        // maximum of 2,147,483,647.
        selectedJFKSTime = TimeUtils.getDateDetail(new Date(System.currentTimeMillis()));
        rule_add_jfks.setText(String.format("%d-%d-%d", selectedJFKSTime[0], selectedJFKSTime[1], selectedJFKSTime[2]));
        selectedJFJSTime = TimeUtils.getDateDetail(new Date(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 30));
        rule_add_jfjs.setText(String.format("%d-%d-%d", selectedJFJSTime[0], selectedJFJSTime[1], selectedJFJSTime[2]));
        // A nonzero id switches to edit mode and fetches the record; the form keeps its defaults
        // until the response arrives.
        id = getIntent().getExtras().getLong("id", 0);
        if (id != 0) {//这时候是修改
            act = "edit";
            showLoading("数据获取中，请稍后......");
            // The loading dialog is dismissed whatever the outcome. A null response shows nothing,
            // a code other than 200 shows the server's reason, and an empty data field is replaced
            // with "[]" before parsing.
            HttpRequest.getGPRuleDetail(id, MasterApplication.getInstance().getCurrentUserId(), 0, (code, response, exception) -> {
                dismissLoading();
                if (response != null) {
                    PictureError error = JSON.parseObject(response, PictureError.class);
                    if (error.error_code == 200) {
                        JSONObject obj = JSONObject.parseObject(response);
                        if (obj != null) {
                            String data = obj.getString("data");
                            data = EmptyUtils.isObjectEmpty(data) ? "[]" : data;
                            ruleList = JsonUtils.parseObject(data, RuleList.class);
                            // View writes are posted to the UI thread, so the request callback may
                            // arrive on any thread.
                            runOnUiThread(this::setDate2View);
                        }
                    } else {
                        showMessage(error.reason);
                    }
                }
            });
        }
    }

    /**
     * Copies the loaded record into both the views and the rc_* fields, so a submit without
     * changes sends the same values back.
     */
    private void setDate2View() {
        rc_year = ruleList.getRc_year();
        rule_add_year.setText(String.format("%s年", rc_year));

        // Only 1 and 3 update the season radios; any other value leaves them as they were while
        // rc_season still holds the new value.
        rc_season = ruleList.getRc_season();//“春赛”：1，“秋赛”：3
        if (rc_season == 1) {//春赛
            rule_add_chun.setImageResource(R.mipmap.icon_circular_checked);
            rule_add_qiu.setImageResource(R.mipmap.icon_circular_uncheck);
        } else if (rc_season == 3) {//秋赛
            rule_add_chun.setImageResource(R.mipmap.icon_circular_uncheck);
            rule_add_qiu.setImageResource(R.mipmap.icon_circular_checked);
        }

        rc_title = ruleList.getRc_title();//赛事名称
        rule_add_title.setText(rc_title);

        // An id of "0" leaves the label unchanged. If the id cannot be parsed as a long, the label
        // still shows it but rc_xxid stays 0.
        if (!ruleList.getRc_xxid().equals("0")) {//规程信息id为0时不显示
            rule_add_info.setText(String.format("规程信息id：%s", ruleList.getRc_xxid()));
            try {
                rc_xxid = Long.parseLong(ruleList.getRc_xxid().trim());
            } catch (NumberFormatException ignored) {
            }
        }

        rule_add_allnum.setText(ruleList.getRc_all_count());
        rule_add_allprice.setText(ruleList.getRc_allprice());
        rule_add_noone.setText(ruleList.getRc_winprice());
        rule_add_csfy.setText(ruleList.getRc_cs_price());
        rule_add_lqmc.setText(ruleList.getRc_winnum());
        rule_add_wjjj.setText(ruleList.getRc_endwin());
        //不跨年规程：0，跨年规程：1
        rc_cls = ruleList.getRc_cls();
        // Mirrors the tap handlers for the cross-year radios, so the extra section's visibility
        // always matches rc_cls.
        if (rc_cls == 0) {//不跨年规程
            rule_add_other.setVisibility(View.GONE);
            rule_add_kt.setImageResource(R.mipmap.icon_circular_uncheck);
            rule_add_gb.setImageResource(R.mipmap.icon_circular_checked);
        } else if (rc_cls == 1) {//：1，跨年规程
            rule_add_other.setVisibility(View.VISIBLE);
            rule_add_kt.setImageResource(R.mipmap.icon_circular_checked);
            rule_add_gb.setImageResource(R.mipmap.icon_circular_uncheck);
        }
        rule_add_syys.setText(ruleList.getRc_all_num());//剩余羽数

        // The dates are shown as the server's text, but selectedJFKSTime and selectedJFJSTime keep
        // their defaults, so the date picker opens at those defaults rather than at the loaded
        // dates.
        rule_add_jfks.setText(ruleList.getRc_starttime());
        rule_add_jfjs.setText(ruleList.getRc_endtime());
        rule_add_jgdd.setText(ruleList.getRc_sg_addr());
        rule_add_jgdh.setText(ruleList.getRc_sg_tel());
        rule_add_jgsm.setText(ruleList.getRc_sg_memo());

        // Keeping the loaded address in picUrl means that a submit without a new photo sends the
        // existing picture again.
        picUrl = ruleList.getRc_picString();
        Glide.with(this).load(picUrl).placeholder(R.drawable.icon_circle_add).error(R.drawable.icon_circle_add).into(rule_add_xctp);
    }

    /**
     * Loads the rule-info list on the first tap and reuses it afterwards. The bottom menu is
     * opened only after the list has loaded and is not empty; a failed or empty load opens
     * nothing.
     */
    void getGcList() {
        if (gpMsgs == null || gpMsgs.size() == 0) {
            showLoading("数据获取中，请稍后......");
            HttpRequest.getGPMsg(1, 30, 8, MasterApplication.getInstance().getCurrentUserId(), "", 0, (code, response, exception) -> {
                dismissLoading();
                if (response != null) {
                    PictureError error = JSON.parseObject(response, PictureError.class);
                    if (error.error_code == 200) {
                        JSONObject obj = JSONObject.parseObject(response);
                        if (obj != null) {
                            String data = obj.getString("data");
                            data = EmptyUtils.isObjectEmpty(data) ? "[]" : data;
                            // gpMsgs and gcxxs are filled together, so an index into one is valid
                            // for the other.
                            gpMsgs = JsonUtils.parseArray(data, GpMsg.class);
                            if (!EmptyUtils.isObjectEmpty(gpMsgs)) {
                                gcxxs = new String[gpMsgs.size()];
                                for (int i = 0; i < gpMsgs.size(); i++) {
                                    gcxxs[i] = gpMsgs.get(i).title;
                                }
                                startActivityForResult(BottomMenuActivity.createIntent(this, gcxxs), REQUEST_TO_GCXX);
                            }
                        }
                    } else {
                        showMessage(error.reason);
                    }
                }
            });
        } else {
            startActivityForResult(BottomMenuActivity.createIntent(this, gcxxs), REQUEST_TO_GCXX);
        }
    }

    @OnClick({R.id.common_header_back_iv
            , R.id.rule_add_year
            , R.id.rule_add_info
            , R.id.rule_add_jfks
            , R.id.rule_add_jfjs
            , R.id.rule_add_kt_layout
            , R.id.rule_add_gb_layout
            , R.id.rule_add_qiu_layout
            , R.id.rule_add_chun_layout
            , R.id.rule_add_xctp
            , R.id.rule_add_submit})
    public void onClick(View view) {
        // A single handler for every bound click; the form state changes here and in
        // onActivityResult, and submitTextData reads it.
        switch (view.getId()) {
            case R.id.rule_add_submit://提交
                if (check()) {
                    // The non-short-circuit & on booleans still evaluates both sides; an upload
                    // happens only for a cross-year rule with a newly picked local photo.
                    boolean isSelectImg = (rc_cls == 1) & (!pictureLocalPath.equals(""));
                    if (isSelectImg) {
                        //对图片进行压缩上传
                        if (Build.VERSION.SDK_INT >= 30){
                            if (!Environment.isExternalStorageManager()){
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                intent.setData(uri);
                                startActivity(intent);
                                return;
                            }
                        }
                        LogUtils.e(pictureLocalPath);
                        showLoading("正在提交数据");
                        // The steps run in order: compress, then upload the file, then submit the
                        // form with the returned picUrl. Each failure dismisses the loading dialog
                        // and shows the same upload-failed message.
                        ImageFillUtils.compressImage(getContext(), pictureLocalPath, new OnImageCompressListener() {
                            @Override
                            public void onPrepared() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                HashMap<String, Object> params = new HashMap<>();
                                // The upload expects the compressed file under the key Filedata0.
                                params.put("Filedata0", file);
                                HttpRequest.uploadImage("http://upload.example/application/jlupload_race_app.asp", params, new Callback() {

                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        dismissLoading();
                                        showMessage("上传图片失败");
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The upload's loading dialog is dismissed here; on
                                        // success a new one is shown for the form submit.
                                        dismissLoading();
                                        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
                                            showMessage("上传图片失败");
                                            return;
                                        }
                                        if (response.isSuccessful()) {
                                            String re = response.body().string();
                                            LogUtils.e(re);
                                            // The response body is parsed with Gson into
                                            // ResultRes, whose result field becomes the picture
                                            // address sent as pic1.
                                            ResultRes resultRes = new Gson().fromJson(re, ResultRes.class);
                                            if (resultRes != null) {
                                                picUrl = resultRes.getResult();
                                                LogUtils.e(picUrl);
                                                // OkHttp delivers onResponse on a background thread,
                                                // so the dialog and the submit are moved to the UI
                                                // thread.
                                                getActivity().runOnUiThread(() -> {
                                                    showLoading("正在上传数据");
                                                    submitTextData();
                                                });
                                            } else {
                                                showMessage("上传图片失败");
                                            }
                                        } else {
                                            showMessage("上传图片失败");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                dismissLoading();
                                showMessage("上传图片失败");
                            }
                        });
                    } else {
                        // Without a photo to upload, the form is submitted immediately, and picUrl
                        // keeps whatever it already held.
                        runOnUiThread(() -> {
                            showLoading("正在上传数据");
                            submitTextData();
                        });
                    }
                }
                break;
            case R.id.rule_add_qiu_layout://秋
                // Season radios are exclusive: 3 is autumn and 1 is spring, and each tap flips
                // both images.
                rc_season = 3;
                rule_add_chun.setImageResource(R.mipmap.icon_circular_uncheck);
                rule_add_qiu.setImageResource(R.mipmap.icon_circular_checked);
                break;
            case R.id.rule_add_chun_layout://春
                rc_season = 1;
                rule_add_qiu.setImageResource(R.mipmap.icon_circular_uncheck);
                rule_add_chun.setImageResource(R.mipmap.icon_circular_checked);
                break;
            case R.id.rule_add_kt_layout://跨年
                // Turning cross-year on shows the extra section, which makes the remaining count
                // required and allows the photo upload.
                rc_cls = 1;
                rule_add_other.setVisibility(View.VISIBLE);
                rule_add_kt.setImageResource(R.mipmap.icon_circular_checked);
                rule_add_gb.setImageResource(R.mipmap.icon_circular_uncheck);
                break;
            case R.id.rule_add_gb_layout://不跨年
                rc_cls = 0;
                rule_add_other.setVisibility(View.GONE);
                rule_add_kt.setImageResource(R.mipmap.icon_circular_uncheck);
                rule_add_gb.setImageResource(R.mipmap.icon_circular_checked);
                break;
            case R.id.rule_add_jfks://交付款时
                // The picker is limited to 1971 through 2100 and opens at the current selection;
                // its result comes back through REQUEST_TO_JFKS.
                startActivityForResult(DatePickerWindow.createIntent(this, new int[]{1971, 0, 1}, new int[]{2100, 0, 1}, selectedJFKSTime, false, false), REQUEST_TO_JFKS);
                break;
            case R.id.rule_add_jfjs://交付款止时
                startActivityForResult(DatePickerWindow.createIntent(this, new int[]{1971, 0, 1}, new int[]{2100, 0, 1}, selectedJFJSTime, false, false), REQUEST_TO_JFJS);
                break;
            case R.id.rule_add_info://规程信息id
                getGcList();
                break;
            case R.id.rule_add_year:
                // The bottom menu returns the index of the chosen entry in years.
                startActivityForResult(BottomMenuActivity.createIntent(this, years), REQUEST_TO_YEAR);//调用默认的picker
                break;
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.rule_add_xctp:
                // Asks for camera and storage permissions together; the lambda receives true only
                // when all of them are granted. In that case the gallery opens for a single image
                // without cropping; otherwise a dialog offers to open the app's settings page.
                new RxPermissions(this)
                        .request(Manifest.permission.CAMERA
                                , Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                //限制选择1张
                                ImagePicker.getInstance().setSelectLimit(1);
                                Intent intent = new Intent(RuleAddActivity.this, ImagePickerActivity.class);
                                intent.putExtra("cropperEnable", false);
                                startActivityForResult(intent, REQUEST_CODE_GALLERY);
                            } else {
                                new CustomDialog(RuleAddActivity.this, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (which, action) -> {
                                    if (action) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }).show();
                            }
                        });
                break;
        }
    }

    //提交数据到后台
    private void submitTextData() {
        //ad_id=用户id
        //rc_all_count = 总数
        //rc_all_num  = 剩余羽数
        //rc_allprice = 总金额
        //rc_winprice = 每羽底价
        //rc_cs_price = 出售费
        //rc_winnum =录取名称
        //rc_endwin =未确定奖金
        //rc_xxid =规程信息id
        //rc_cls =1(跨年规程) / 0( 不跨年规程)
        //rc_year = 规程年份
        //rc_season = 1(春季)  3(秋季)
        //rc_title =赛事名称
        //rc_pay =付款方式
        //rc_content =支付优惠 0. 不优惠,1优惠
        //rc_starttime =起始时间
        //rc_endtime =截止时间
        //rc_sg_addr =汇款地址
        //rc_sg_tel =公告电话
        //rc_sg_memo =公告备注
        //username=当前用户名
        //bx=1

        List<Parameter> parameters = new ArrayList<>();
        // Builds the form parameters. Because addExistParameter drops empty values, blank fields
        // are left out instead of being sent as empty strings.
        addExistParameter(parameters, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        // The signature is the MD5 of the current user id joined with a fixed suffix, computed
        // again on every submit.
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(parameters, "username", MasterApplication.getInstance().getCurrentUser().name);
        addExistParameter(parameters, "bx", "1");
        addExistParameter(parameters, "id", id);
        addExistParameter(parameters, "act", act);

        //添加编辑的项目
        addExistParameter(parameters, "rc_title", StringUtils.getString(rule_add_title));
        addExistParameter(parameters, "rc_cs_price", StringUtils.getString(rule_add_csfy));
        addExistParameter(parameters, "rc_all_count", StringUtils.getString(rule_add_allnum));
        addExistParameter(parameters, "rc_all_num", StringUtils.getString(rule_add_syys));
        addExistParameter(parameters, "rc_allprice", StringUtils.getString(rule_add_allprice));
        addExistParameter(parameters, "rc_winprice", StringUtils.getString(rule_add_noone));
        addExistParameter(parameters, "rc_winnum", StringUtils.getString(rule_add_lqmc));
        addExistParameter(parameters, "rc_endwin", StringUtils.getString(rule_add_wjjj));
        // rc_cls, rc_season and rc_xxid come from the tracked fields rather than from the views;
        // rc_year has no 年 suffix.
        addExistParameter(parameters, "rc_cls", rc_cls);
        addExistParameter(parameters, "rc_year", rc_year);
        addExistParameter(parameters, "rc_season", rc_season);
        addExistParameter(parameters, "rc_xxid", rc_xxid);

        // Payment method and discount are always sent as 0; the form has no field for either.
        addExistParameter(parameters, "rc_pay", 0);
        addExistParameter(parameters, "rc_content", 0);
        addExistParameter(parameters, "rc_starttime", StringUtils.getString(rule_add_jfks));
        addExistParameter(parameters, "rc_endtime", StringUtils.getString(rule_add_jfjs));
        addExistParameter(parameters, "rc_sg_addr", StringUtils.getString(rule_add_jgdd));
        addExistParameter(parameters, "rc_sg_tel", StringUtils.getString(rule_add_jgdh));
        addExistParameter(parameters, "rc_sg_memo", StringUtils.getString(rule_add_jgsm));
        addExistParameter(parameters, "pic1", picUrl);
        // A response that does not parse as JSON shows the generic save-failed message. Code 200
        // closes the screen with RESULT_OK, and the server's reason is shown in every other parsed
        // case as well.
        HttpRequest.insertGPRule(parameters, 1, (code, response, exception) -> {
            dismissLoading();
            JSONObject obj = JSONObject.parseObject(response);
            if (obj == null) {
                showMessage(R.string.save_failed);
                return;
            }

            PictureError error = JSON.parseObject(obj.toString(), PictureError.class);

            if (error.error_code == 200) {
                RuleAddActivity.this.finish();
                setResult(RESULT_OK);
            }
            showMessage(error.reason);
        });
    }

    /**
     * Appends to the caller's list only when both the key and the value pass
     * StringUtils.isNotEmpty with its trim flag set; otherwise the pair is silently dropped.
     */
    private void addExistParameter(List<Parameter> parameters, String kay, Object value) {
        if (parameters == null) {
            parameters = new ArrayList<>();
        }
        if (StringUtils.isNotEmpty(kay, true) && StringUtils.isNotEmpty(value, true)) {
            parameters.add(new Parameter(kay, value));
        }
    }

    /**
     * 检查数据格式是否正确
     */
    private boolean check() {
        // The title is trimmed before the empty check, so a title made only of spaces is rejected.
        rc_title = StringUtils.getTrimedString(rule_add_title);
        if (rc_title.equals("")) {
            showMessage("比赛标题不能为空");
            return false;
        }
        // The remaining count is required only for cross-year rules, which are the only ones that
        // show its field.
        if (rc_cls == 1 & StringUtils.getTrimedString(rule_add_syys).equals("")) {
            showMessage("剩余羽数不能为空");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片入口
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_GALLERY) {
            // Only the first image is read, since the picker was limited to one selection.
            ArrayList<ImageEntity> selectedImages = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
            pictureLocalPath = selectedImages.get(0).getPath();
            ImageLoaderUtils.loadImage(rule_add_xctp, pictureLocalPath);
        }
        // Every other picker reports through RESULT_OK with data; cancelled or empty results are
        // ignored.
        if (resultCode != RESULT_OK || data == null)
            return;
        switch (requestCode) {
            case REQUEST_TO_YEAR:
                // A missing index defaults to -1, and an index outside years leaves the year
                // unchanged.
                int idx = data.getIntExtra("RESULT_ITEM_ID", -1);
                if (idx < 0 || idx >= years.length)
                    return;

                // Removes the suffix so rc_year holds only the number, for example 2026年 becomes
                // 2026.
                rc_year = years[idx].replace("年", "");
                rule_add_year.setText(years[idx]);
                break;
            case REQUEST_TO_GCXX://选择规程信息id
                idx = data.getIntExtra("RESULT_ITEM_ID", -1);
                if (idx < 0 || idx >= gcxxs.length)
                    return;

                // Uses the same index in gpMsgs because gcxxs was built from it in order; the
                // label shows the chosen entry's id.
                rc_xxid = gpMsgs.get(idx).id;
                rule_add_info.setText(String.format("规程信息id：%s", rc_xxid));
                break;
            case REQUEST_TO_JFKS:
                // The picker's list is copied into an int array. Fewer than three elements leaves
                // the previous date in place, and any extra elements are kept but not displayed.
                ArrayList<Integer> timeJfks = data.getIntegerArrayListExtra("RESULT_DATE_DETAIL_LIST");
                if (timeJfks != null && timeJfks.size() >= 3) {
                    selectedJFKSTime = new int[timeJfks.size()];
                    for (int i = 0; i < timeJfks.size(); i++) {
                        selectedJFKSTime[i] = timeJfks.get(i);
                    }
                    String data1 = selectedJFKSTime[0] + "-" + selectedJFKSTime[1] + "-" + selectedJFKSTime[2];
                    rule_add_jfks.setText(data1);
                }
                break;
            case REQUEST_TO_JFJS://交付款至时
                // Same handling as the start date, applied to the end of the payment window.
                ArrayList<Integer> timeJfjs = data.getIntegerArrayListExtra("RESULT_DATE_DETAIL_LIST");
                if (timeJfjs != null && timeJfjs.size() >= 3) {
                    selectedJFJSTime = new int[timeJfjs.size()];
                    for (int i = 0; i < timeJfjs.size(); i++) {
                        selectedJFJSTime[i] = timeJfjs.get(i);
                    }
                    String data2 = selectedJFJSTime[0] + "-" + selectedJFJSTime[1] + "-" + selectedJFJSTime[2];
                    rule_add_jfjs.setText(data2);
                }
                break;
        }
    }

    @Override
    public void submitOrderNotice(boolean value) {
        if (!value)
            return;

        finish();
    }
}
