/*
 * Screen for viewing and editing an association's or club's profile, split into four tabs: an HTML
 * introduction, contact fields, a contact-phone change guarded by an SMS code, and a map location.
 * onCreate binds the views, initData sets up the AMap map and fetches the profile through getInfo,
 * and getInfo's callback stores the profile in info and fills the tabs via setInfo. The publish
 * button uses the selected tab index choice to call setLianxi, setPhone or setEarth, which post to
 * the server and toast the returned reason. The map keeps a marker pinned at the screen centre.
 * Each finished camera move stores that point in jingdu/weidu and reverse-geocodes it, and
 * setEarth converts those AMap coordinates to the Baidu system before upload. The code returned by
 * the server is kept in yzm/yzmPhone and checked locally before the phone change is sent.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.association.model.Info;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.EditTextUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.custom.ReboundScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 俱乐部和协会的修改信息
 */
@SuppressLint("InlinedApi")
public class UserInfo2Activity extends AbstractActivity implements View.OnClickListener, TextWatcher, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {


    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private ReboundScrollView uInfo_scroll;
    private LinearLayout llIntro;
    private TextView tvIntro;
    private LinearLayout llLayout2;
    private EditText edtTel;
    private EditText edtFax;
    private EditText edtZip;
    private EditText edtAddr;
    private EditText edtEmail;
    private EditText edtGyt;
    private EditText edtUrl;
    private LinearLayout llLayout3;
    private EditText edtName;
    private EditText edtLxrTel;
    private EditText edtLxrTel_new;
    private EditText edtYzm;
    private TextView tvGetyzm;
    private Button publish;
    private TextView map_addr, map_latlng;
    private RelativeLayout amap_layout;// 地图模块
    private MapView mapView;
    private AMap aMap;
    /**
     * Stays null until the map finishes loading and addMarkerInScreenCenter runs;
     * startJumpAnimation skips all work while it is null, so camera moves before then record no
     * coordinate.
     */
    private Marker screenMarker = null;
    /**
     * Overwritten by each server response callback; only error_code and reason are read from it.
     */
    private PictureError errorInfo = null;
    /**
     * Started only after a code is sent successfully; its onFinish makes the get-code button
     * clickable again.
     */
    private TimeCount time;// 验证码倒计时
    /**
     * Null until getInfo succeeds; publish returns early while it is null, and checkPhone and
     * setEarth read lxr_tel and earth_tag from it.
     */
    private Info info = null;
    /**
     * Read from the "type" extra in onCreate, defaulting to 0; it picks the header colour and
     * title, and is passed unchanged as the first argument of every HttpRequest call in this
     * class.
     */
    private int type;//1为赛鸽，3为协会，4为俱乐部
    /**
     * Index of the visible tab: 0 introduction, 1 contact, 2 phone, 3 map. As an int field it
     * starts at 0, so tapping the first button before any other does nothing; publish reads it to
     * choose which update to send.
     */
    private int choice;
    private GeocodeSearch geocoderSearch;
    /**
     * Longitude and latitude as strings. setInfo loads the stored values and then replaces them
     * with AMap-converted ones, and startJumpAnimation replaces them on each finished camera move;
     * setEarth does nothing while either is null.
     */
    private String jingdu, weidu;
    private AutoCompleteTextView map_edt_search;
    /**
     * 接收验证码的变量
     */
    private String yzm = "";
    /**
     * 验证码发往的手机号
     */
    private String yzmPhone = "";

    /**
     * 获取跳转到资料页的意图
     *
     * @param context 上下文
     * @param type    类型（3为协会，4为俱乐部）
     * @return 返回意图
     */
    public static Intent createIntent(Context context, int type) {
        // A missing extra reads back as 0 in onCreate, which matches no case there or in initData,
        // so the header colour and title stay unchanged.
        return new Intent(context, UserInfo2Activity.class).putExtra("type", type);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // Type 1 gets its own header colour, although initData sets a title only for types 3 and
        // 4.
        switch (type) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }
        initView();
        // mapView is assigned and given onCreate here, before initData, because initData obtains
        // aMap from it and initEvent then registers listeners on that aMap.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        /**
         * 初始化
         */
        initData();
        initEvent();
        // The loading view stays until getInfo's response callback hides it, which happens on both
        // success and failure.
        showLoadingView();
    }


    /**
     * Bound through ButterKnife rather than setOnClickListener, so the two zoom buttons never pass
     * through onClick.
     */
    @OnClick({R.id.race_home_add, R.id.race_home_jian})
    void onClick2(View view) {
        switch (view.getId()) {
            case R.id.race_home_add://放大
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.race_home_jian://缩小
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
        }
    }

    @Override
    public void initView() {
        btn1 = (Button) findViewById(R.id.uInfo_btn1);
        btn2 = (Button) findViewById(R.id.uInfo_btn2);
        btn3 = (Button) findViewById(R.id.uInfo_btn3);
        btn4 = (Button) findViewById(R.id.uInfo_btn4);
        publish = (Button) findViewById(R.id.userinfo_publish);
        /*************  内容部分  ****************/
        // 内容1（简介）
        uInfo_scroll = (ReboundScrollView) findViewById(R.id.uInfo_scroll);
        llIntro = (LinearLayout) findViewById(R.id.uInfo_intro_layout);
        tvIntro = (TextView) findViewById(R.id.uInfo_intro);
        // 内容2（联系）
        llLayout2 = (LinearLayout) findViewById(R.id.uInfo_layout2);
        edtTel = (EditText) findViewById(R.id.uInfo_tel);
        edtFax = (EditText) findViewById(R.id.uInfo_fax);
        edtZip = (EditText) findViewById(R.id.uInfo_zip);
        edtAddr = (EditText) findViewById(R.id.uInfo_addr);
        edtEmail = (EditText) findViewById(R.id.uInfo_email);
        edtGyt = (EditText) findViewById(R.id.uInfo_gyt);
        edtUrl = (EditText) findViewById(R.id.uInfo_url);
        // 内容3（手机）
        llLayout3 = (LinearLayout) findViewById(R.id.uInfo_layout3);
        edtName = (EditText) findViewById(R.id.uInfo_name);
        edtLxrTel = (EditText) findViewById(R.id.uInfo_lxr_tel);
        edtLxrTel_new = (EditText) findViewById(R.id.uInfo_lxr_tel_new);
        edtYzm = (EditText) findViewById(R.id.uInfo_yzm);
        tvGetyzm = (TextView) findViewById(R.id.uInfo_getyzm);
        // 内容4（地球）
        map_addr = (TextView) findViewById(R.id.map_addr);
        map_latlng = (TextView) findViewById(R.id.map_latlng);
        amap_layout = (RelativeLayout) findViewById(R.id.amap_layout);     //地图容器
        map_edt_search = (AutoCompleteTextView) findViewById(R.id.map_edt_search);  //搜索框
        minputlist = (ListView) findViewById(R.id.inputlist);     //提示列表
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initData() {
        switch (type) {
            case 3:
                tvBaseTitle.setText("协会资料");
                break;
            case 4:
                tvBaseTitle.setText("俱乐部资料");
                // Only the club type restyles the get-code button.
                tvGetyzm.setBackgroundResource(R.drawable.btn_jlb_selector);
                break;
        }
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Starting zoom level 13; setInfo later moves to zoom 18 when a stored location exists.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        UiSettings uiSettings = aMap.getUiSettings();
        // The built-in zoom controls are turned off because the race_home_add and race_home_jian
        // buttons handle zoom through onClick2.
        uiSettings.setZoomControlsEnabled(false);// 设置缩放按钮不可用
        uiSettings.setCompassEnabled(false);// 设置指南针不可用
        getInfo();
        // 180000 ms with 1000 ms ticks gives the 180-second resend countdown shown by
        // TimeCount.onTick.
        time = new TimeCount(180000, 1000);// 总3分钟，每隔1秒减1
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Reverse-geocode results come back to this activity in onRegeocodeSearched, which writes
        // the address into map_addr.
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    @Override
    public void initEvent() {
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        map_edt_search.addTextChangedListener(this);
        publish.setOnClickListener(this);
        tvGetyzm.setOnClickListener(this);
        // The centre marker is placed only after the map has loaded, because it needs the camera
        // target and the projection.
        aMap.setOnMapLoadedListener(() -> addMarkersToMap());
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Each finished pan or zoom bounces the centre marker and records the coordinate
                // now under it.
                startJumpAnimation();
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });
        minputlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> hashMap = (HashMap<String, String>) parent
                        .getItemAtPosition(position);
                // A position with no item data is ignored.
                if (hashMap == null) {
                    return;
                }
                // Clearing the search text fires onTextChanged with an empty string, which hides
                // the suggestion list.
                map_edt_search.setText("");
                // lat and lng were stored as strings by onGetInputtips, which drops tips without a
                // point, so both keys are present here.
                LatLng latlng = new LatLng(Double.parseDouble(hashMap.get("lat")), Double.parseDouble(hashMap.get("lng")));
                // CameraPosition arguments are the target, zoom 18, tilt 30 and bearing 30.
                changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 18, 30, 30)));
                // 根据坐标点获取详细地址
                LatLonPoint latlnPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
                // Looks up the address within a 500 metre radius of the point in AMap coordinates;
                // the result arrives in onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(latlnPoint, 500, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uInfo_btn1:
                // The guard skips the re-layout when this tab is already selected.
                if (choice != 0) {
                    choice = 0;
                    clearbg((Button) v);
                    uInfo_scroll.setVisibility(View.VISIBLE);
                    llIntro.setVisibility(View.VISIBLE);
                    llLayout2.setVisibility(View.GONE);
                    amap_layout.setVisibility(View.GONE);
                    llLayout3.setVisibility(View.GONE);
                    // The introduction tab is read-only, so publish is hidden here and choice 0
                    // has no publish branch.
                    publish.setVisibility(View.GONE);
                    // The keyboard is dismissed on every tab switch, with the new-phone field as
                    // the view passed to the helper.
                    EditTextUtils.hideKeyboard(context, edtLxrTel_new);
                }
                break;
            case R.id.uInfo_btn2:
                if (choice != 1) {
                    choice = 1;
                    clearbg((Button) v);
                    uInfo_scroll.setVisibility(View.VISIBLE);
                    llIntro.setVisibility(View.GONE);
                    llLayout2.setVisibility(View.VISIBLE);
                    amap_layout.setVisibility(View.GONE);
                    llLayout3.setVisibility(View.GONE);
                    publish.setVisibility(View.VISIBLE);
                    EditTextUtils.hideKeyboard(context, edtLxrTel_new);
                }
                break;
            case R.id.uInfo_btn3:
                if (choice != 2) {
                    choice = 2;
                    clearbg((Button) v);
                    uInfo_scroll.setVisibility(View.VISIBLE);
                    llIntro.setVisibility(View.GONE);
                    llLayout2.setVisibility(View.GONE);
                    amap_layout.setVisibility(View.GONE);
                    llLayout3.setVisibility(View.VISIBLE);
                    publish.setVisibility(View.VISIBLE);
                    EditTextUtils.hideKeyboard(context, edtLxrTel_new);
                }
                break;
            case R.id.uInfo_btn4:
                if (choice != 3) {
                    choice = 3;
                    clearbg((Button) v);
                    // The map tab hides the whole scroll view rather than its inner sections,
                    // which keep their visibility; switching back to tabs 0 to 2 sets every
                    // section explicitly.
                    uInfo_scroll.setVisibility(View.GONE);
                    amap_layout.setVisibility(View.VISIBLE);
                    publish.setVisibility(View.VISIBLE);
                    EditTextUtils.hideKeyboard(context, edtLxrTel_new);
                }
                break;
            case R.id.uInfo_getyzm:
                // checkPhone reads info.lxr_tel, so this path relies on info having been loaded by
                // getInfo.
                if (checkPhone()) {
                    // The button stays disabled while the request runs. It is enabled again at
                    // once on any failure, or by TimeCount.onFinish after a successful send.
                    tvGetyzm.setClickable(false);
                    tvGetyzm.setFocusable(false);
                    tvGetyzm.requestFocus();
                    showProgressDialog(R.string.loading);
                    // The number is captured before the request, so yzmPhone records the number
                    // the code went to even if the field is edited while waiting.
                    final String sentPhone = StringUtils.getTrimedString(edtLxrTel_new);
                    HttpRequest.getZTYZM(type, MasterApplication.getInstance().getCurrentUserId(), StringUtils
                            .getTrimedString(edtLxrTel_new), MasterApplication.getInstance().getCurrentUser().name, 0, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int what, String result, Exception exception) {
                            dismissProgressDialog();
                            JSONObject object = JSONObject.parseObject(result);
                            if (object == null) {
                                tvGetyzm.setClickable(true);
                                tvGetyzm.setFocusable(true);
                                tvGetyzm.requestFocus();
                                showShortToast(R.string.get_failed);
                            } else {
                                errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                                // Code 200 marks success; the reason field then carries the
                                // verification code, which check later compares with the user's
                                // input.
                                if (errorInfo.error_code == 200) {
                                    yzm = errorInfo.reason;
                                    yzmPhone = sentPhone;
                                    time.start();
                                    showShortToast("验证码已发送，请注意查收");
                                } else {
                                    tvGetyzm.setClickable(true);
                                    tvGetyzm.setFocusable(true);
                                    tvGetyzm.requestFocus();
                                    showShortToast(errorInfo.reason);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.userinfo_publish://发布
                // Nothing can be published until getInfo has stored the profile.
                if (info == null) {
                    return;
                }
                if (choice == 1) {
                    setLianxi();
                } else if (choice == 2) {
                    setPhone();
                } else if (choice == 3) {
                    setEarth();
                }
                break;
        }
    }


    private boolean checkPhone() {
        // The number must pass StringUtils.isPhone and must differ from the phone in the loaded
        // profile; each failure shows its own toast.
        String newTel = StringUtils.getString(edtLxrTel_new);
        if(!StringUtils.isPhone(newTel)){
            showShortToast("手机号格式错误，请重新填写");
            return false;
        }
        if (newTel.equals(info.lxr_tel)) {
            showShortToast("您输入的新手机号与当前手机号一致，不必更改");
            return false;
        }
        return true;
    }

    /**
     * 修改联系信息
     */
    void setLianxi() {
        showProgressDialog(R.string.saving);
        // Sends the trimmed contents of the seven contact fields together with type and the
        // current user id.
        HttpRequest.xhLianxi(type, "", StringUtils.getTrimedString(edtTel), StringUtils.getTrimedString(edtFax),
                StringUtils.getTrimedString(edtZip), StringUtils.getTrimedString(edtAddr),
                StringUtils.getTrimedString(edtEmail), StringUtils.getTrimedString(edtGyt), StringUtils.getTrimedString(edtUrl),
                0, MasterApplication.getInstance().getCurrentUserId(), 0, new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int what, String result, Exception exception) {
                        dismissProgressDialog();
                        JSONObject object = JSONObject.parseObject(result);
                        if (object == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                        // The server's reason is shown whatever the error_code, so success and
                        // failure are reported the same way.
                        showShortToast(errorInfo.reason);
                    }
                });
    }

    /**
     * 检查新手机号和验证码是否有效
     *
     * @return 返回是否有效
     */
    private boolean check() {
        // 新手机号格式正确且与当前不同
        if(!checkPhone()){
            return false;
        }
        // 验证码不能为空
        String yzmEdt = StringUtils.getString(edtYzm);
        // Rejecting empty input first also stops it from matching yzm, which is empty until a code
        // has been sent.
        if (yzmEdt.equals("")) {
            showShortToast("输入的验证码不能为空");
            return false;
        }
        // 验证码必须一致，且是发往这个新手机号的
        if (!yzmEdt.equals(yzm) || !StringUtils.getTrimedString(edtLxrTel_new).equals(yzmPhone)) {
            showShortToast("输入的验证码不正确，请重新输入");
            return false;
        }

        return true;
    }

    /**
     * 修改信息—手机号
     */
    void setPhone() {
        // No request is sent unless the number and the code pass check, which shows its own toast
        // on failure.
        if (check()) {
            showProgressDialog(R.string.saving);
            HttpRequest.xhPhone(type, StringUtils.getTrimedString(edtLxrTel_new), MasterApplication.getInstance().getCurrentUserId(), 0, new HttpManager.OnResponseListener() {
                @Override
                public void onResponse(int what, String result, Exception exception) {
                    dismissProgressDialog();
                    JSONObject object = JSONObject.parseObject(result);
                    if (object == null) {
                        showShortToast(R.string.get_failed);
                    } else {
                        errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                        if (errorInfo.error_code == 200) {
                            // On success only the displayed current number is updated.
                            // info.lxr_tel is not changed, so checkPhone still compares against
                            // the number loaded at start.
                            edtLxrTel.setText(StringUtils.getTrimedString(edtLxrTel_new));
                        }
                        showShortToast(errorInfo.reason);
                    }
                }
            });
        }
    }

    /**
     * 修改地址
     */
    void setEarth() {
        // Without a recorded coordinate, publishing on the map tab does nothing and shows no
        // message.
        if (jingdu == null || weidu == null) {
            return;
        }
        showProgressDialog(R.string.saving);
        // jingdu and weidu hold AMap coordinates at this point, so they are converted to Baidu
        // coordinates before upload; index 0 of the result is the longitude and index 1 the
        // latitude.
        double[] lat_lng = gaoDeToBaidu(Double.parseDouble(jingdu), Double.parseDouble(weidu));
        String bd_jingdu = String.valueOf(lat_lng[0]);
        String bd_weidu = String.valueOf(lat_lng[1]);
        // info.earth_tag is sent back unchanged from the loaded profile.
        HttpRequest.xhEarth(type, bd_jingdu, bd_weidu, info.earth_tag, MasterApplication.getInstance().getCurrentUserId(), 0, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int what, String result, Exception exception) {
                dismissProgressDialog();
                JSONObject object = JSONObject.parseObject(result);
                if (object == null) {
                    showShortToast(R.string.get_failed);
                    return;
                }
                errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                showShortToast(errorInfo.reason);
            }
        });
    }

    /**
     * 清除背景
     *
     * @param v 点击事件对象
     */
    void clearbg(Button v) {
        // All four tab buttons are reset to grey text on a transparent background, then only the
        // tapped one is highlighted.
        btn1.setTextColor(getResources().getColor(R.color.grey4));
        btn2.setTextColor(getResources().getColor(R.color.grey4));
        btn3.setTextColor(getResources().getColor(R.color.grey4));
        btn4.setTextColor(getResources().getColor(R.color.grey4));
        btn1.setBackgroundResource(R.color.transparent);
        btn2.setBackgroundResource(R.color.transparent);
        btn3.setBackgroundResource(R.color.transparent);
        btn4.setBackgroundResource(R.color.transparent);
        v.setTextColor(getResources().getColor(R.color.topbar_jlbbg));
        v.setBackgroundResource(R.drawable.jlb_uinfo_shape);


    }

    private void addMarkersToMap() {
        addMarkerInScreenCenter();// 添加固定在屏幕中心的marker
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        // The marker is placed at the screen pixel of the current camera target, which is the
        // centre of the map view.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ditu_center)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    public void startJumpAnimation() {

        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            // The animation target is the coordinate 50 dp above the marker on screen, so the
            // animation lifts the marker upward.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= CommonTools.dp2px(this, 50);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The curve rises from 0 at input 0 to 0.5 at input 0.5 (0.375 at 0.25),
                        // then falls back to 0 at input 1 (about 0.067 at 0.75). The marker
                        // therefore jumps up by half of the 50 dp offset and lands where it
                        // started.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });

            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
            // latLng was read before the animation started, so the stored coordinate is the
            // marker's resting position and not a point along the jump.
            jingdu = String.valueOf(latLng.longitude);
            weidu = String.valueOf(latLng.latitude);
            // The label shows these AMap values; right after setInfo it showed the stored server
            // values instead.
            map_latlng.setText("纬度：" + weidu + "\n经度：" + jingdu);
            LatLonPoint latlnPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            // Each camera stop triggers a reverse geocode within 500 metres, and
            // onRegeocodeSearched puts the resulting address into map_addr.
            RegeocodeQuery query = new RegeocodeQuery(latlnPoint, 500, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive each lifecycle call of the activity: onCreate forwards it
        // above, and these methods forward resume, pause, save and destroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }

    /**
     * 获取info
     */
    void getInfo() {
        HttpRequest.getInfo(type, MasterApplication.getInstance().getCurrentUserId(), 1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int what, String result, Exception exception) {
                // The loading view is hidden before the result is parsed, so it disappears on both
                // success and failure.
                hideLoadingView();
                JSONObject object = JSONObject.parseObject(result);
                if (object == null) {
                    showShortToast(R.string.get_failed);
                } else {
                    errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                    // Only on code 200 is the data object parsed into info. Otherwise info stays
                    // null and the publish button keeps returning early.
                    if (errorInfo.error_code == 200) {
                        JSONObject json = object.getJSONObject("data");
                        info = JSON.parseObject(json.toJSONString(), Info.class);
                        setInfo();
                    } else {
                        showShortToast(errorInfo.reason);
                    }
                }
            }
        });

    }

    /**
     * 给所有控件填充数据
     */
    void setInfo() {
        // The introduction is stored as HTML and rendered through Html.fromHtml.
        tvIntro.setText(Html.fromHtml(info.info));
        edtTel.setText(info.tel);
        edtFax.setText(info.fax);
        edtZip.setText(info.zip);
        edtAddr.setText(info.dizhi);
        edtEmail.setText(info.email);
        edtGyt.setText(info.gytusername);
        edtUrl.setText(info.url);

        // The name comes from the logged-in user's shopname, not from the profile.
        edtName.setText(MasterApplication.getInstance().getCurrentUser().shopname);
        edtLxrTel.setText(info.lxr_tel);
        // earth
        if (!StringUtils.getTrimedString(info.earth_lng).equals("")) {
            jingdu = info.earth_lng;
            weidu = info.earth_lat;
            // Stored coordinates are in the Baidu system; they are converted to AMap coordinates
            // before the camera moves to them at zoom 18.
            LatLng latlng = convert(new LatLng(Double.parseDouble(weidu), Double.parseDouble(jingdu)), CoordinateConverter.CoordType
                    .valueOf("BAIDU"));
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 18, 30, 30)));
            // The label shows the stored Baidu values, while the next two lines replace jingdu and
            // weidu with the converted AMap values. setEarth's later AMap-to-Baidu conversion
            // therefore starts from AMap coordinates.
            map_latlng.setText("纬度：" + weidu + "\n经度：" + jingdu);
            jingdu = String.valueOf(latlng.longitude);
            weidu = String.valueOf(latlng.latitude);
            LatLonPoint latlnPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latlnPoint, 500, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }

    }

    /**
     * 坐标转换
     *
     * @param sourceLatLng 待转换坐标
     * @param mType        坐标系类型，必须是      {@code CoordType} 类的枚举常量。
     * @return 目标坐标
     */
    private LatLng convert(LatLng sourceLatLng, CoordinateConverter.CoordType mType) {
        // The converter translates the point from mType into AMap's own coordinate system.
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(mType);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * Converts an AMap coordinate to Baidu. The point is taken in polar form, its radius and angle
     * are perturbed by small sine and cosine terms of the scaled coordinates, and the result is
     * shifted by fixed offsets; index 0 of the array is the longitude and index 1 the latitude.
     */
    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        double[] bd_lat_lon = new double[2];
        double x = gd_lon, y = gd_lat;
        // 52.35987755982988 = π * 3000 / 180
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * 改变地图状态
     *
     * @param changeType CameraUpdate
     */
    private void changeCamera(CameraUpdate changeType) {
        // Used by setInfo and the suggestion click; the zoom buttons call moveCamera directly.
        aMap.moveCamera(changeType);
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed text drives both the list visibility and the tips query.
        String newText = s.toString().trim();
        if (newText.equals("")) {
            minputlist.setVisibility(View.GONE);
        } else {
            minputlist.setVisibility(View.VISIBLE);
        }

        // The city argument is empty and setCityLimit is false, so suggestions are not restricted
        // to a city; the query is sent even for empty text.
        InputtipsQuery inputquery = new InputtipsQuery(newText, "");
        inputquery.setCityLimit(false);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        // Results arrive in onGetInputtips, which replaces the list's adapter.
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Suggestion list under the search box, shown only while the trimmed search text is non-empty.
     */
    private ListView minputlist;

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Tips without a point are skipped because the item click parses lat and lng; a null
        // tipList yields an empty list, which clears the suggestions.
        List<HashMap<String, String>> listString = new ArrayList<HashMap<String, String>>();
        for (int i = 0; tipList != null && i < tipList.size(); i++) {
            if (tipList.get(i).getPoint() == null) {
                continue;
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", tipList.get(i).getName());
            map.put("address", tipList.get(i).getDistrict());
            map.put("lat", tipList.get(i).getPoint().getLatitude() + "");
            map.put("lng", tipList.get(i).getPoint().getLongitude() + "");
            listString.add(map);
        }
        // The name and address keys fill the two text views of item_layout; lat and lng stay in
        // each map for the click handler.
        SimpleAdapter aAdapter = new SimpleAdapter(getApplicationContext(), listString,
                R.layout.item_layout, new String[]{"name", "address"},
                new int[]{R.id.poi_field_id, R.id.poi_value_id});
        minputlist.setAdapter(aAdapter);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 is handled; any other code leaves map_addr unchanged without a
        // message.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                map_addr.setText(addressName);
            } else {
                showShortToast("对不起，没有搜索到相关数据！");
            }
        }
    }

    /**
     * 定时器
     */
    class TimeCount extends CountDownTimer {// 定时器
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so at 179500 ms left the label shows 179.
            tvGetyzm.setText((millisUntilFinished / 1000) + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes clickable again for another request.
            tvGetyzm.setText("重新获取验证码");
            tvGetyzm.setFocusable(true);
            tvGetyzm.setClickable(true);
            tvGetyzm.requestFocus();
        }
    }
}
