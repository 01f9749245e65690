/*
 * Shows and edits a shelter's profile across four tabs: an HTML introduction, contact fields, a
 * contact phone changed through an SMS code, and a map location picker. onCreate reads the "type"
 * extra, which picks the header colour and is passed to every HttpRequest call. It then binds
 * views, creates the map, and calls getInfo; that reply fills info and the fields through setInfo.
 * The choice field records the visible tab and decides which of setLianxi, setPhone or setEarth
 * the publish button runs, and publish is ignored until info is loaded. The pinned centre marker,
 * the saved location and the search tips all move the map, and jingdu/weidu hold the location that
 * setEarth uploads; each reverse-geocode reply refreshes map_addr.
 */
package com.lorvavio.backstage.surface.shelter.activity;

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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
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
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.RegexUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公棚信息模块
 */
public class ShelterInformationActivity extends AbstractActivity implements View.OnClickListener, TextWatcher, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {

    /**
     * Bound by ButterKnife in onCreate; setInfo writes a hint here when the introduction renders
     * empty.
     */
    @BindView(R.id.empty_hint_tv)
    TextView empty_hint_tv;

    @BindView(R.id.linear_empty)
    LinearLayout layout_empty;

    /**
     * Shown only on the first tab (choice 0); onClick toggles it together with llLayout2 and
     * llLayout3.
     */
    @BindView(R.id.uInfo_intro_layout)
    LinearLayout llIntro;
    private ReboundScrollView uInfo_scroll;
    private TextView tvIntro;
    private TextView tvIntroTs;
    private LinearLayout llLayout2;
    private EditText edtTel;
    private EditText edtFax;
    private EditText edtZip;
    private EditText edtAddr;
    private EditText edtEmail;
    private LinearLayout llLayout3;
    private EditText edtName;
    private EditText edtLxrTel;
    /**
     * New contact number typed by the user; checkPhone, setPhone and the code request all read it,
     * and each tab switch hides the keyboard from it.
     */
    private EditText edtLxrTel_new;
    private EditText edtYzm;
    /**
     * Tapping it requests an SMS code. It is locked while a request or the TimeCount countdown
     * runs, and unlocked on a failed reply or when the countdown ends.
     */
    private TextView tvGetyzm;
    private Button publish;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;

    /**
     * Taken from the "type" extra in onCreate (0 when absent); it selects the header colour and is
     * the first argument of each HttpRequest call.
     */
    private int type;
    /**
     * Index of the visible tab, 0 to 3, matching btn1 to btn4. It starts at 0, so the first tab
     * counts as selected and a first press on btn1 does nothing.
     */
    private int choice;

    /**
     * Builds the launch intent; type goes into the "type" extra that onCreate reads.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, ShelterInformationActivity.class).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpuserinfo);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // Types 0, 1, 3 and 4 each get their own header colour; any other value keeps the layout's
        // default background.
        switch (type) {
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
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
        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before initData calls getMap on
        // it.
        mapView.onCreate(savedInstanceState);
        // initData creates aMap and geocoderSearch, which initEvent then uses to attach listeners,
        // so this order is required.
        initData();
        initEvent();
        // The loading view stays until getInfo's callback calls hideLoadingView.
        showLoadingView();
    }

    private MapView mapView;
    private AMap aMap;

    private RelativeLayout amap_layout;
    private TextView map_addr;
    private TextView map_latlng;
    private AutoCompleteTextView map_edt_search;
    private ListView minputlist;

    @Override
    public void initView() {
        btn1 = findViewById(R.id.uInfo_btn1);
        btn2 = findViewById(R.id.uInfo_btn2);
        btn3 = findViewById(R.id.uInfo_btn3);
        btn4 = findViewById(R.id.uInfo_btn4);
        publish = findViewById(R.id.userinfo_publish);

        uInfo_scroll = findViewById(R.id.uInfo_scroll);
        tvIntro = findViewById(R.id.uInfo_intro);
        tvIntroTs = findViewById(R.id.uInfo_intro_ts);
        llLayout2 = findViewById(R.id.uInfo_layout2);
        edtTel = findViewById(R.id.uInfo_tel);
        edtFax = findViewById(R.id.uInfo_fax);
        edtZip = findViewById(R.id.uInfo_zip);
        edtAddr = findViewById(R.id.uInfo_addr);
        edtEmail = findViewById(R.id.uInfo_email);
        llLayout3 = findViewById(R.id.uInfo_layout3);
        edtName = findViewById(R.id.uInfo_name);
        edtLxrTel = findViewById(R.id.uInfo_lxr_tel);
        edtLxrTel_new = findViewById(R.id.uInfo_lxr_tel_new);
        edtYzm = findViewById(R.id.uInfo_yzm);
        tvGetyzm = findViewById(R.id.uInfo_getyzm);

        map_addr = findViewById(R.id.map_addr);
        map_latlng = findViewById(R.id.map_latlng);
        amap_layout = findViewById(R.id.amap_layout);
        map_edt_search = findViewById(R.id.map_edt_search);
        minputlist = findViewById(R.id.inputlist);
    }

    @Override
    public void initData() {
        tvBaseTitle.setText("公棚资料");
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Starting zoom until setInfo or a search tip moves the camera.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        getInfo();
        // 180000 ms with a 1000 ms tick keeps the code button locked for three minutes after a
        // code is sent.
        time = new TimeCount(180000, 1000);
        // The GeocodeSearch constructor can throw AMapException; it is caught and only printed.
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Reverse-geocode queries from startJumpAnimation, setInfo and the tip list all report
        // back to onRegeocodeSearched.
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

        // The centre marker is added only once the map has loaded, so until then screenMarker
        // stays null and startJumpAnimation does nothing.
        aMap.setOnMapLoadedListener(() -> addMarkersToMap());// 设置amap加载成功事件监听器
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {}

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                startJumpAnimation();
            }
        });
        // Rows come from the SimpleAdapter built in onGetInputtips, so each item is a map whose
        // "lat" and "lng" hold decimal strings.
        minputlist.setOnItemClickListener((parent, view1, position, id) -> {
            HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
            if (item == null) return;
            // Clearing the search box fires onTextChanged with empty text, which hides the
            // suggestion list.
            map_edt_search.setText("");
            LatLng latLng = new LatLng(Double.parseDouble(item.get("lat")),
                    Double.parseDouble(item.get("lng")));
            // Zoom 18, tilt 30 and bearing 30 degrees, the same camera setInfo uses for a saved
            // location.
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18.0F, 30.0F, 30.0F)));
            LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
            // Reverse geocode within 500 metres using AMap coordinates; the reply lands in
            // onRegeocodeSearched and updates map_addr.
            RegeocodeQuery query = new RegeocodeQuery(point, 500.0F, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        });
    }

    /**
     * Each tab branch runs only when a different tab is chosen. It highlights its button through
     * clearbg, shows the matching panel and hides the keyboard. The first three tabs use the
     * scroll view and the map tab hides it; only the first tab hides publish.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uInfo_btn1:
                if (choice != 0) {
                    choice = 0;
                    clearbg(btn1);
                    uInfo_scroll.setVisibility(View.VISIBLE);
                    llIntro.setVisibility(View.VISIBLE);
                    llLayout2.setVisibility(View.GONE);
                    amap_layout.setVisibility(View.GONE);
                    llLayout3.setVisibility(View.GONE);
                    publish.setVisibility(View.GONE);
                    EditTextUtils.hideKeyboard(context, edtLxrTel_new);
                }
                break;
            case R.id.uInfo_btn2:
                if (choice != 1) {
                    choice = 1;
                    clearbg(btn2);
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
                    clearbg(btn3);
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
                    clearbg(btn4);
                    // The map tab hides the whole scroll view rather than its inner panels, so
                    // those keep their last visibility until the next tab switch.
                    uInfo_scroll.setVisibility(View.GONE);
                    amap_layout.setVisibility(View.VISIBLE);
                    publish.setVisibility(View.VISIBLE);
                    EditTextUtils.hideKeyboard(context, edtLxrTel_new);
                }
                break;
            case R.id.userinfo_publish:
                // Publish does nothing until getInfo has stored info; on the first tab (choice 0)
                // no branch matches.
                if (info == null) return;
                if (choice == 1) {
                    setLianxi();
                } else if (choice == 2) {
                    setPhone();
                } else if (choice == 3) {
                    setEarth();
                }
                break;
            case R.id.uInfo_getyzm:
                if (checkPhone()) {
                    // Locks the button before the request so repeated taps cannot send several
                    // codes.
                    tvGetyzm.setClickable(false);
                    tvGetyzm.setFocusable(false);
                    tvGetyzm.requestFocus();
                    showProgressDialog(R.string.loading);
                    // The number is captured now so the code stays tied to the number it was sent
                    // to, even if the field is edited before the reply.
                    final String sentPhone = StringUtils.getTrimedString(edtLxrTel_new);
                    HttpRequest.getZTYZM(type,
                            MasterApplication.getInstance().getCurrentUserId(),
                            StringUtils.getTrimedString(edtLxrTel_new),
                            MasterApplication.getInstance().getCurrentUser().name, 0,
                            new HttpManager.OnResponseListener() {

                                @Override
                                public void onResponse(int what, String result,
                                                       Exception exception) {
                                    dismissProgressDialog();
                                    // A null parse is treated as a failed request and unlocks the
                                    // button.
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    if (jsonObject == null) {
                                        tvGetyzm.setClickable(true);
                                        tvGetyzm.setFocusable(true);
                                        tvGetyzm.requestFocus();
                                        showShortToast(R.string.get_failed);
                                        return;
                                    }
                                    errorInfo = JSON.parseObject(jsonObject.toString(),
                                            PictureError.class);
                                    // On 200 the reply carries the code itself in reason. It is
                                    // kept in yzm, with the number in yzmPhone, for setPhone to
                                    // compare locally. The countdown then starts and keeps the
                                    // button locked until onFinish.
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
                            });
                }
                break;
        }
    }

    /**
     * Returns true only for a number that passes StringUtils.isPhone and differs from
     * info.lxr_tel; the first failing check shows its toast and returns false.
     */
    private boolean checkPhone() {
        String tel = StringUtils.getString(edtLxrTel_new);
        if (!StringUtils.isPhone(tel)) {
            showShortToast("手机号格式错误，请重新填写");
            return false;
        } else if (tel.equals(info.lxr_tel)) {
            showShortToast("您输入的新手机号与当前手机号一致，不必更改");
            return false;
        }
        return true;
    }

    /**
     * Sends the five contact fields of the second tab; the empty strings and zeros are fixed
     * arguments of HttpRequest.xhLianxi. The reply's reason is shown whatever its code.
     */
    void setLianxi() {
        showProgressDialog(R.string.saving);
        HttpRequest.xhLianxi(type, "", StringUtils.getTrimedString(edtTel),
                StringUtils.getTrimedString(edtFax), StringUtils.getTrimedString(edtZip),
                StringUtils.getTrimedString(edtAddr), StringUtils.getTrimedString(edtEmail),
                "", "", 0, MasterApplication.getInstance().getCurrentUserId(), 0,
                (what, result, exception) -> {
                    dismissProgressDialog();
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                    showShortToast(errorInfo.reason);
                });
    }

    /**
     * The code checks run only when checkPhone passes; an empty code, or one that differs from
     * yzm, shows a toast and returns false.
     */
    private boolean check() {
        if (checkPhone()) {
            String enteredCode = StringUtils.getString(edtYzm);
            if (enteredCode.equals("")) {
                showShortToast("输入的验证码不能为空");
                return false;
            } else if (!enteredCode.equals(yzm)) {
                showShortToast("输入的验证码不正确，请重新输入");
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the number's format, that it differs from the current number, that the code is
     * non-empty, and that code and number both match the last successful code request; check()
     * runs before sending. Example: a code is sent to number A, then the field is changed to B and
     * that code entered; yzmPhone still holds A, so the change is refused.
     */
    void setPhone() {
        String tel = StringUtils.getString(edtLxrTel_new);
        // An empty field returns silently, with no toast.
        if (EmptyUtils.isObjectEmpty(tel)) return;
        if (tel.length() != 11) {
            showShortToast("手机号码长度不合法");
        }
        if (!RegexUtils.isMobile(tel)) {
            showShortToast("手机号格式错误，请重新填写");
            return;
        } else if (tel.equals(info.lxr_tel)) {
            showShortToast("您输入的新手机号与当前手机号一致，不必更改");
            return;
        }
        String str = EmptyUtils.getEditorText(edtYzm, true);
        if (EmptyUtils.isObjectEmpty(str)) {
            showShortToast("输入的验证码不能为空");
            return;
        } else if (!str.equals(yzm) || !StringUtils.getTrimedString(edtLxrTel_new).equals(yzmPhone)) {
            showShortToast("输入的验证码不正确，请重新输入");
            return;
        }
        if (check()) {
            showProgressDialog(R.string.saving);
            HttpRequest.xhPhone(type, StringUtils.getTrimedString(edtLxrTel_new),
                    MasterApplication.getInstance().getCurrentUserId(), 0,
                    (what, result, exception) -> {
                        dismissProgressDialog();
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if (jsonObject == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                        // On success the current-number field shows the new number.
                        if (errorInfo.error_code == 200) {
                            edtLxrTel.setText(StringUtils.getTrimedString(edtLxrTel_new));
                        }
                        showShortToast(errorInfo.reason);
                    });
        }
    }

    /**
     * Nothing is sent until jingdu and weidu are set, which happens in setInfo or when the camera
     * stops moving. They hold AMap coordinates, which gaoDeToBaidu converts before upload, in the
     * opposite direction to the conversion setInfo applies on load.
     */
    void setEarth() {
        if (jingdu == null || weidu == null) return;
        showProgressDialog(R.string.saving);
        // gaoDeToBaidu takes longitude first and returns {longitude, latitude}.
        double[] latLng = gaoDeToBaidu(Double.parseDouble(jingdu), Double.parseDouble(weidu));
        String bd_jingdu = String.valueOf(latLng[0]);
        String bd_weidu = String.valueOf(latLng[1]);
        // The earth_tag from the loaded info is sent back unchanged.
        HttpRequest.xhEarth(type, bd_jingdu, bd_weidu, info.earth_tag,
                MasterApplication.getInstance().getCurrentUserId(), 0,
                new HttpManager.OnResponseListener() {

                    @Override
                    public void onResponse(int what, String result, Exception exception) {
                        dismissProgressDialog();
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if (jsonObject == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                        showShortToast(errorInfo.reason);
                    }
                });
    }

    /**
     * Resets all four tab buttons to grey text on a transparent background, then gives b the
     * highlight colour and the tab shape, so exactly one button ends up highlighted.
     */
    void clearbg(Button b) {
        btn1.setTextColor(getResources().getColor(R.color.grey4));
        btn2.setTextColor(getResources().getColor(R.color.grey4));
        btn3.setTextColor(getResources().getColor(R.color.grey4));
        btn4.setTextColor(getResources().getColor(R.color.grey4));
        btn1.setBackgroundResource(R.color.transparent);
        btn2.setBackgroundResource(R.color.transparent);
        btn3.setBackgroundResource(R.color.transparent);
        btn4.setBackgroundResource(R.color.transparent);
        b.setTextColor(getResources().getColor(R.color.topbar_bg));
        b.setBackgroundResource(R.drawable.gp_uinfo_shape);
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 位于屏幕中心的marker
     */
    private Marker screenMarker = null;

    /**
     * 地图加载完成后添加marker
     */
    private void addMarkersToMap() {
        // 往地图上添加marker
        addMarkerInScreenCenter();
    }

    /**
     * 在屏幕中心添加一个Marker，该Marker一直位于屏幕中心不动，用于选位
     */
    private void addMarkerInScreenCenter() {
        // target is the camera's geographic centre; its screen pixel position is where the marker
        // gets pinned.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // Anchor (0.5, 0.5) centres the icon on the point instead of resting its bottom edge
        // there.
        screenMarker =
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.ditu_center)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    /**
     * 地图移动结束时marker跳动一下，并取中心点经纬度做逆地理编码
     */
    public void startJumpAnimation() {
        // Null until the map has loaded, so camera changes before then are ignored.
        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            // Moves the point 50 dp up on screen and converts it back to a geographic target, so
            // the jump covers the same screen distance at any zoom.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= CommonTools.dp2px(this, 50);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The curve starts and ends at 0. Input 0.25 gives 0.375, input 0.5 gives 0.5, and
            // input 1 gives 0.5 - sqrt(0.5 * 0.5) = 0. The marker therefore rises to half of the
            // 50 dp offset, about 25 dp, at mid-time and drops back onto its pinned spot.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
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
            // latLng was read before the animation started, so the stored location is the pinned
            // centre point, not the jump target.
            jingdu = String.valueOf(latLng.longitude);
            weidu = String.valueOf(latLng.latitude);
            // Shows AMap coordinates, while setInfo first shows the stored values it loaded.
            map_latlng.setText("经度：" + jingdu + "\n纬度：" + weidu);
            LatLonPoint point2 = new LatLonPoint(latLng.latitude, latLng.longitude);
            RegeocodeQuery query = new RegeocodeQuery(point2, 500.0F, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Drives the code button's countdown label; onTick shows whole seconds left, e.g. 179500 ms
     * remaining shows 179.
     */
    class TimeCount extends CountDownTimer { // 倒计时
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程
            tvGetyzm.setText((millisUntilFinished / 1000) + "秒后可重新发送");
        }

        @Override
        public void onFinish() {// 计时完毕调用
            // Restores the button after the countdown so another code can be requested.
            tvGetyzm.setText("重新获取验证码");
            tvGetyzm.setFocusable(true);
            tvGetyzm.setClickable(true);
            tvGetyzm.requestFocus();
        }
    }

    /**
     * MapView needs each activity lifecycle call forwarded to it; this method and the three below
     * do so after the super call.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
     * Loaded shelter profile; it stays null until getInfo succeeds, and publish is ignored until
     * then.
     */
    private Info info = null;
    /**
     * Last parsed server reply; every callback overwrites it.
     */
    private PictureError errorInfo = null;
    /**
     * The code returned by the last successful code request and the number it was sent to; both
     * are empty until then.
     */
    private String yzm = "";
    private String yzmPhone = "";
    /**
     * Longitude and latitude as strings in AMap coordinates, read by setEarth; null until a
     * location is known.
     */
    private String jingdu;
    private String weidu;
    private TimeCount time;
    private GeocodeSearch geocoderSearch;

    /**
     * Requests the profile for the current user with the fixed argument 1. The callback hides the
     * loading view whatever the outcome. On code 200 it parses the "data" object into info and
     * fills the fields through setInfo; otherwise it shows the reason.
     */
    void getInfo() {
        HttpRequest.getInfo(type,
                MasterApplication.getInstance().getCurrentUserId(), 1,
                new HttpManager.OnResponseListener() {

                    @Override
                    public void onResponse(int what, String result, Exception exception) {
                        hideLoadingView();
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if (jsonObject == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                        if (errorInfo.error_code == 200) {
                            info = JSON.parseObject(
                                    jsonObject.getJSONObject("data").toJSONString(), Info.class);
                            setInfo();
                        } else {
                            showShortToast(errorInfo.reason);
                        }
                    }
                });
    }

    void setInfo() {
        // Renders the introduction as HTML; if the result is only whitespace, the empty hint
        // replaces both introduction views.
        tvIntro.setText(Html.fromHtml(info.info));
        if (StringUtils.getTrimedString(tvIntro).equals("")) {
            layout_empty.setVisibility(View.VISIBLE);
            empty_hint_tv.setText("请在pc端修改");
            tvIntroTs.setVisibility(View.GONE);
            tvIntro.setVisibility(View.GONE);
        } else {
            layout_empty.setVisibility(View.GONE);
            tvIntroTs.setVisibility(View.VISIBLE);
            tvIntro.setVisibility(View.VISIBLE);
        }
        edtTel.setText(info.tel);
        edtFax.setText(info.fax);
        edtZip.setText(info.zip);
        edtAddr.setText(info.dizhi);
        edtEmail.setText(info.email);
        // The name comes from the current user's shopname, not from info.
        edtName.setText(MasterApplication.getInstance().getCurrentUser().shopname);
        edtLxrTel.setText(info.lxr_tel);
        // The location is restored only when earth_lng is non-blank; earth_lat is then parsed as
        // well.
        if (!StringUtils.getTrimedString(info.earth_lng).equals("")) {
            jingdu = info.earth_lng;
            weidu = info.earth_lat;
            // LatLng takes latitude first, so weidu is passed first.
            LatLng start = new LatLng(Double.parseDouble(weidu), Double.parseDouble(jingdu));
            // The stored point is treated as BAIDU coordinates and converted to AMap ones before
            // the camera moves there.
            LatLng target = convert(start, CoordinateConverter.CoordType.valueOf("BAIDU"));
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, 18.0F, 30.0F, 30.0F)));
            // The label shows the stored values, but jingdu and weidu are then replaced by the
            // converted ones, so setEarth starts from AMap coordinates.
            map_latlng.setText(String.format("经度：%s\n纬度：%s", jingdu, weidu));
            jingdu = String.valueOf(target.longitude);
            weidu = String.valueOf(target.latitude);
            LatLonPoint point2 = new LatLonPoint(target.latitude, target.longitude);
            RegeocodeQuery query = new RegeocodeQuery(point2, 500.0F, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * 根据来源坐标系，将给定的坐标点转成高德坐标
     */
    private LatLng convert(LatLng start, CoordinateConverter.CoordType coordType) {
        // Uses this activity as context, sets the source type and the point, and returns the point
        // converted to AMap coordinates.
        CoordinateConverter converter = new CoordinateConverter(this);
        // 待转换坐标类型
        converter.from(coordType);
        // 待转换的坐标点 LatLng类型
        converter.coord(start);
        // 执行转换操作
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }

    /**
     * 高德坐标转百度坐标，返回 {经度, 纬度}
     */
    private double[] gaoDeToBaidu(double gg_lon, double gg_lat) {
        // Treats (lon, lat) as a plane point: it takes its radius z and angle theta, adds a small
        // sine term to z and a small cosine term to theta, converts back, then adds 0.0065 to
        // longitude and 0.006 to latitude. Example (0, 0): z = 0 and theta = 0.000003, giving
        // {0.0065, 0.006}.
        double[] latlng = new double[2];
        double x = gg_lon, y = gg_lat;
        double z =
                Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        latlng[0] = bd_lon;
        latlng[1] = bd_lat;
        return latlng;
    }

    /**
     * 调用amap地图的可视化范围变换方法使显示的地图状态发生变化
     */
    private void changeCamera(CameraUpdate update) {
        // moveCamera applies the update at once, with no animation.
        aMap.moveCamera(update);
    }

    /**
     * 响应逆地理编码
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Failure codes are ignored silently; the toast appears only when a successful reply lacks
        // a formatted address.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress()
                    .getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress()
                        .getFormatAddress();
                map_addr.setText(addressName);
            } else {
                showShortToast("对不起，没有搜索到相关数据！");
            }
        }
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty or whitespace text hides the list, but a tip request is still sent with the
        // trimmed text.
        String newText = s.toString().trim();
        if (newText.equals("")) {
            minputlist.setVisibility(View.GONE);
        } else {
            minputlist.setVisibility(View.VISIBLE);
        }
        // An empty city with setCityLimit(false) searches without restricting results to one city.
        InputtipsQuery inputQuery = new InputtipsQuery(newText, "");
        inputQuery.setCityLimit(false);
        // A new Inputtips is made for each change; each reply reaching onGetInputtips replaces the
        // list's adapter.
        Inputtips inputTips = new Inputtips(ShelterInformationActivity.this, inputQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 输入提示结果的回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // A failed request leaves the current list unchanged.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            return;
        }
        List<HashMap<String, String>> listString = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < tipList.size(); i++) {
            // Tips without a point are skipped, so each row has coordinates the item click
            // listener can parse.
            if (tipList.get(i).getPoint() == null) {
                continue;
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", tipList.get(i)
                    .getName());
            map.put("address", tipList.get(i)
                    .getDistrict());
            // Coordinates are stored as strings; the item click listener parses them back with
            // Double.parseDouble.
            map.put("lat", "" + tipList.get(i)
                    .getPoint()
                    .getLatitude());
            map.put("lng", "" + tipList.get(i)
                    .getPoint()
                    .getLongitude());
            listString.add(map);
        }
        // Name and district fill the two text views of item_layout, in that order.
        SimpleAdapter aAdapter =
                new SimpleAdapter(getApplicationContext(), listString, R.layout.item_layout,
                        new String[]{"name", "address"}, new int[]{R.id.poi_field_id,
                        R.id.poi_value_id});
        minputlist.setAdapter(aAdapter);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
