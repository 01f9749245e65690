/*
 * Shows and edits one organisation's profile in four tabs: an intro text, a contact form, a
 * contact-phone change guarded by an SMS code, and a map location picker. onCreate picks the
 * header colour from the "type" extra, binds views, prepares the map and reverse geocoder, and
 * wires listeners; getInfo then loads the profile, and setInfo copies it into the views. The tab
 * index kept in choice decides whether the publish button runs setLianxi, setPhone or setEarth. A
 * marker stays fixed at the screen centre. When a camera move ends, startJumpAnimation stores the
 * centre's coordinates in jingdu and weidu and asks for the address, which onRegeocodeSearched
 * shows. Text typed in the search box requests input tips; tapping a tip moves the camera there.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click, text, geocode and input-tip listener, so every callback below
 * reads and writes the fields of this one instance.
 */
public class UserMaterialActivity extends AbstractActivity implements View.OnClickListener, TextWatcher,
        GeocodeSearch.OnGeocodeSearchListener ,Inputtips.InputtipsListener{
    private Button btn1, btn2, btn3, btn4, publish;
    private LinearLayout llLayout2, llLayout3;
    //2
    private EditText edtNum, edtTel, edtFax, edtZip, edtAddr, edtEmail, edtGyt, edtUrl;
    private ImageView ivToufao;
    //3
    private EditText edtName, edtLxrTel, edtLxrTel_new, edtYzm;
    private TextView tvGetyzm;

    /**
     * choice is the selected tab, from 0 to 3, and starts at 0 so the intro tab counts as selected
     * at first; tougao is a 0/1 switch state used to index switchResIds.
     */
    private int choice, tougao;
    private ReboundScrollView uInfo_scroll;
    private TextView tvIntro, uInfo_intro_empty;
    /**
     * Read from the intent extra with a default of 0, and passed as the first argument of every
     * HttpRequest call.
     */
    private int type;
    private TextView map_latlng, map_addr;
    private MapView mapView;
    private AMap aMap;
    /**
     * Stays null until the map has loaded and addMarkerInScreenCenter runs; until then
     * startJumpAnimation does nothing.
     */
    private Marker screenMarker = null;
    private GeocodeSearch geocoderSearch;
    /**
     * weidu and jingdu hold the chosen point as strings, in map coordinates once set; setEarth
     * refuses to send while either is still null.
     */
    private String weidu;//纬度
    private String jingdu;//经度
    //搜索框
    private AutoCompleteTextView map_edt_search;
    private ListView minputlist;
    //定位范围
    private RelativeLayout amap_layout;


    public static Intent createIntent(Context context, int type) {
        return new Intent(context, UserMaterialActivity.class).putExtra("type", type);
    }

    /**
     * Shared by every response handler and overwritten on each reply, so it always holds the
     * latest server status.
     */
    private PictureError errorInfo = null;
    private Info info = null;
    /**
     * Index 0 is the off image and index 1 the on image, matched to tougao.
     */
    private int[] switchResIds = {R.drawable.icon_switch_off, R.drawable.icon_switch_on};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_material);
        // A missing extra gives 0, which takes the default header colour below.
        type = getIntent().getIntExtra("type", 0);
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
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_green_dark);
                break;
        }
        // Order matters: the MapView must receive onCreate before initData calls getMap, and
        // initEvent uses the aMap that initData sets.
        initView();
        mapView= (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initData();
        initEvent();
        // The getInfo response handler hides this loading view on success and on failure.
        showLoadingView();
    }


    @Override
    public void initView() {
        this.btn1 = (Button) findViewById(R.id.uInfo_btn1);
        this.btn2 = (Button) findViewById(R.id.uInfo_btn2);
        this.btn3 = (Button) findViewById(R.id.uInfo_btn3);
        this.btn4 = (Button) findViewById(R.id.uInfo_btn4);
        this.publish = (Button) findViewById(R.id.userinfo_publish);
        this.uInfo_scroll = (ReboundScrollView) findViewById(R.id.uInfo_scroll);
        this.tvIntro = (TextView) findViewById(R.id.uInfo_intro);
        this.uInfo_intro_empty = (TextView) findViewById(R.id.uInfo_intro_empty);
        this.llLayout2 = (LinearLayout) findViewById(R.id.uInfo_layout2);
        this.edtNum = (EditText) findViewById(R.id.uInfo_num);
        this.edtTel = (EditText) findViewById(R.id.uInfo_tel);
        this.edtFax = (EditText) findViewById(R.id.uInfo_fax);
        this.edtZip = (EditText) findViewById(R.id.uInfo_zip);
        this.edtAddr = (EditText) findViewById(R.id.uInfo_addr);
        this.edtEmail = (EditText) findViewById(R.id.uInfo_email);
        this.edtGyt = (EditText) findViewById(R.id.uInfo_gyt);
        this.edtUrl = (EditText) findViewById(R.id.uInfo_url);
        this.ivToufao = (ImageView) findViewById(R.id.uInfo_tougao);
        this.llLayout3 = (LinearLayout) findViewById(R.id.uInfo_layout3);
        this.edtName = (EditText) findViewById(R.id.uInfo_name);
        this.edtLxrTel = (EditText) findViewById(R.id.uInfo_lxr_tel);
        this.edtLxrTel_new = (EditText) findViewById(R.id.uInfo_lxr_tel_new);
        this.edtYzm = (EditText) findViewById(R.id.uInfo_yzm);
        this.tvGetyzm = (TextView) findViewById(R.id.uInfo_getyzm);

        this.map_addr = (TextView) findViewById(R.id.map_addr);
        this.map_latlng = (TextView) findViewById(R.id.map_latlng);
        this.amap_layout=(RelativeLayout)findViewById(R.id.amap_layout);
        //搜索框
        map_edt_search  =(AutoCompleteTextView)findViewById(R.id.map_edt_search);
        minputlist=(ListView)findViewById(R.id.inputlist);
    }

    @Override
    public void initData() {
        // Only types 3 and 4 set a title here; other types keep whatever title the layout or base
        // class provides.
        if (type == 3) {
            tvBaseTitle.setText("协会资料");
        } else if (type == 4) {
            tvBaseTitle.setText("俱乐部资料");
        }
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // 设置地图展示级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        getInfo();
        // 创建一个验证码 倒计时对象
        time = new TimeCount(180000, 1000);//第一个参数：总的时间间隔，第二个参数：每次减小的实际
        try {
        //地图交互
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Reverse-geocode results from every query in this class arrive in onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    @Override
    public void initEvent() {
        this.btn1.setOnClickListener(this);
        this.btn2.setOnClickListener(this);
        this.btn3.setOnClickListener(this);
        this.btn4.setOnClickListener(this);
        map_edt_search.addTextChangedListener(this);
        this.publish.setOnClickListener(this);
        this.ivToufao.setOnClickListener(this);
        this.tvGetyzm.setOnClickListener(this);
        //地图交互事件
        aMap.setOnMapLoadedListener(()->{
            addMarkersToMap();// 往地图上添加marker
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            // 拖动地图时，屏幕中心的点才不会在地图上移动，地图会移动
            @Override
            public void onCameraChange(CameraPosition arg0) {
            }

            // 拖动屏幕后中心定位不变，变地图
            // 跳动动画
            @Override
            public void onCameraChangeFinish(CameraPosition arg0) {
                // Each time a drag or camera move ends, the jump animation also records the new
                // centre as the chosen location and looks up its address.
                startJumpAnimation();
            }
        });
        minputlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Items are the HashMaps built in onGetInputtips, where lat and lng were stored as
                // strings; they are parsed back to doubles here.
                HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
                if (item == null) return;
                // Clearing the text fires onTextChanged with an empty keyword, which hides the tip
                // list.
                map_edt_search.setText("");
                double latitude = Double.parseDouble(item.get("lat"));
                double longitude = Double.parseDouble(item.get("lng"));
                LatLng listlatng = new LatLng(latitude, longitude);
                // CameraPosition takes the target, zoom 18, tilt 30 and bearing 30.
                changeCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(listlatng, 18, 30, 30)));
                LatLonPoint point = new LatLonPoint(listlatng.latitude, listlatng.longitude);
                // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                RegeocodeQuery query = new RegeocodeQuery(point, 500, GeocodeSearch.AMAP);
                // Searches within 500 m of the tip's point in map coordinates; the address ends up
                // in map_addr.
                geocoderSearch.getFromLocationAsyn(query);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uInfo_btn1:
                // Tapping the tab that is already selected returns early; since choice starts at
                // 0, the first tap on btn1 does nothing.
                if (choice == 0)
                    return;
                choice = 0;
                clearbg(btn1);
                uInfo_scroll.setVisibility(View.VISIBLE);
                // The intro text is shown only when a profile has loaded and its info text is not
                // empty.
                if (info == null || TextUtils.isEmpty(info.info)) {
                    tvIntro.setVisibility(View.GONE);
                } else {
                    tvIntro.setVisibility(View.VISIBLE);
                }
                uInfo_intro_empty.setVisibility(View.VISIBLE);
                llLayout2.setVisibility(View.GONE);
                amap_layout.setVisibility(View.GONE);
                llLayout3.setVisibility(View.GONE);
                publish.setVisibility(View.GONE);
                // Each tab switch hides the keyboard through edtLxrTel_new, whichever field has
                // focus.
                EditTextUtils.hideKeyboard(context, edtLxrTel_new);
                break;
            case R.id.uInfo_btn2:
                if (choice == 1)
                    return;
                choice = 1;
                clearbg(btn2);
                uInfo_scroll.setVisibility(View.VISIBLE);
                tvIntro.setVisibility(View.GONE);
                llLayout2.setVisibility(View.VISIBLE);
                amap_layout.setVisibility(View.GONE);
                llLayout3.setVisibility(View.GONE);
                uInfo_intro_empty.setVisibility(View.GONE);
                publish.setVisibility(View.VISIBLE);
                EditTextUtils.hideKeyboard(context, edtLxrTel_new);
                break;
            case R.id.uInfo_btn3:
                if (choice == 2)
                    return;
                choice = 2;
                clearbg(btn3);
                uInfo_scroll.setVisibility(View.VISIBLE);
                tvIntro.setVisibility(View.GONE);
                llLayout2.setVisibility(View.GONE);
                amap_layout.setVisibility(View.GONE);
                uInfo_intro_empty.setVisibility(View.GONE);
                llLayout3.setVisibility(View.VISIBLE);
                publish.setVisibility(View.VISIBLE);
                EditTextUtils.hideKeyboard(context, edtLxrTel_new);
                break;
            case R.id.uInfo_btn4:
                if (choice == 3)
                    return;
                choice = 3;
                clearbg(btn4);
                // The map tab hides the whole scroll area; the other three tabs show it and hide
                // amap_layout instead.
                uInfo_scroll.setVisibility(View.GONE);
                amap_layout.setVisibility(View.VISIBLE);
                publish.setVisibility(View.VISIBLE);
                EditTextUtils.hideKeyboard(context, edtLxrTel_new);
                break;
            case R.id.userinfo_publish:
                // Publishing is ignored until getInfo has stored a profile; choice 0 has no
                // branch, and the publish button is hidden on that tab.
                if (info == null) {
                    return;
                }
                if (choice == 1) {
                    setLianxi();
                } else if (choice == 2) {
                    setPhone();
                }else if (choice == 3) {
                    setEarth();
                }
                break;
            case R.id.uInfo_tougao:
                // Only flips the local value; it reaches the server only when the contact form is
                // published through setLianxi.
                if (tougao == 0) {
                    tougao = 1;
                } else {
                    tougao = 0;
                }
                // Any non-zero tougao selects the on image.
                ivToufao.setImageResource(switchResIds[tougao == 0 ? 0 : 1]);
                break;
            case R.id.uInfo_getyzm:
                if (checkPhone()) {
                    // The code link stays disabled until the request fails or the countdown
                    // finishes.
                    tvGetyzm.setClickable(false);
                    tvGetyzm.setFocusable(false);
                    tvGetyzm.requestFocus();
                    showProgressDialog(R.string.loading);
                    // The number is captured at send time so check can require that the code is
                    // typed for this same number.
                    final String sentPhone = StringUtils.getTrimedString(edtLxrTel_new);
                    HttpRequest.getZTYZM(type, MasterApplication.getInstance().getCurrentUserId(),
                            StringUtils.getTrimedString(edtLxrTel_new),
                            MasterApplication.getInstance().getCurrentUser().name, 0,
                            new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int arg0, String arg1, Exception arg2) {
                                    dismissProgressDialog();
                                    JSONObject jobj = JSONObject.parseObject(arg1);
                                    if (jobj == null) {
                                        tvGetyzm.setClickable(true);
                                        tvGetyzm.setFocusable(true);
                                        tvGetyzm.requestFocus();
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = JSON.parseObject(jobj.toString(), PictureError.class);
                                        if (errorInfo.error_code == 200) {
                                            // On status 200 the response's reason field is kept as
                                            // yzm; check compares the typed code against it.
                                            yzm = errorInfo.reason;
                                            yzmPhone = sentPhone;
                                            // The countdown keeps the link disabled, and
                                            // TimeCount.onFinish enables it again.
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
        }
    }

    /**
     * Rejects a malformed number, or one equal to the lxr_tel of the loaded profile, and toasts
     * the reason.
     */
    private boolean checkPhone() {
        String phone = StringUtils.getString(edtLxrTel_new);
        if(!StringUtils.isPhone(phone)){
            showShortToast("手机号格式错误，请重新填写");
            return false;
        }
        if (phone.equals(info.lxr_tel)){
            showShortToast("您输入的新手机号与当前手机号一致，不必更改");
            return false;
        }
        return true;
    }

    //联系协会和联系俱乐部
    void setLianxi() {
        showProgressDialog(R.string.saving);
        HttpRequest.xhLianxi(type, StringUtils.getTrimedString(edtNum), StringUtils.getTrimedString(edtTel),
                StringUtils.getTrimedString(edtFax), StringUtils.getTrimedString(edtZip), StringUtils.getTrimedString(edtAddr),
                StringUtils.getTrimedString(edtEmail), StringUtils.getTrimedString(edtGyt), StringUtils.getTrimedString(edtUrl),
                tougao, MasterApplication.getInstance().getCurrentUserId(), 0, new HttpManager.OnResponseListener() {
                    public void onResponse(int arg0, String arg1, Exception arg2) {
                        dismissProgressDialog();
                        JSONObject jobj = JSONObject.parseObject(arg1);
                        if (jobj == null) {
                            showShortToast(R.string.get_failed);
                        } else {
                            errorInfo = JSON.parseObject(jobj.toString(), PictureError.class);
                            showShortToast(errorInfo.reason);
                        }
                    }
                });
    }

    /**
     * Checks in order: phone format, number differs from the current one, code not empty, and code
     * equals yzm while the number equals yzmPhone. Because yzm starts as "" and an empty code is
     * rejected first, nothing passes before a code has arrived. If a code was sent for number A
     * and the field now holds B, the yzmPhone check fails.
     */
    private boolean check() {
        if(checkPhone()){
            String yzm2 = StringUtils.getString(edtYzm);
            if (yzm2.equals("")) {
                showShortToast("输入的验证码不能为空");
                return false;
            }
            if (!yzm2.equals(yzm) || !StringUtils.getTrimedString(edtLxrTel_new).equals(yzmPhone)) {
                showShortToast("输入的验证码不正确，请重新输入");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Sends the new number only after check passes; on status 200 the displayed current number is
     * replaced with the new one.
     */
    void setPhone() {
        if (check()) {
            showProgressDialog(R.string.saving);
            HttpRequest.xhPhone(type, StringUtils.getTrimedString(edtLxrTel_new),
                    MasterApplication.getInstance().getCurrentUserId(), 0, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int arg0, String arg1, Exception arg2) {
                            dismissProgressDialog();
                            JSONObject jobj = JSONObject.parseObject(arg1);
                            if (jobj == null) {
                                showShortToast(R.string.get_failed);
                            } else {
                                errorInfo = JSON.parseObject(jobj.toString(), PictureError.class);
                                if (errorInfo.error_code == 200) {
                                    edtLxrTel.setText(StringUtils.getTrimedString(edtLxrTel_new));
                                }
                                showShortToast(errorInfo.reason);
                            }
                        }
                    });
        }
    }

    //设置地址
    void setEarth() {
        // Nothing is sent until setInfo or a camera stop has set both coordinates.
        if (jingdu == null || weidu == null) {
            return;
        }
        showProgressDialog(R.string.saving);
        // jingdu and weidu are in map coordinates here; they are converted back to the server's
        // format. The returned array is [longitude, latitude], the reverse of LatLng's order.
        double[] doubles=gaoDeToBaidu(Double.parseDouble(jingdu),Double.parseDouble(weidu));
        String bdJingdu=String.valueOf(doubles[0]);
        String bdWeidu=String.valueOf(doubles[1]);
        // info.earth_tag from the loaded profile is sent back unchanged.
        HttpRequest.xhEarth(type,bdJingdu,bdWeidu,info.earth_tag,
                MasterApplication.getInstance().getCurrentUserId(), 0, new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int arg0, String arg1, Exception arg2) {
                        dismissProgressDialog();
                        JSONObject jobj = JSONObject.parseObject(arg1);
                        if (jobj == null) {
                            showShortToast(R.string.get_failed);
                        } else {
                            errorInfo = JSON.parseObject(jobj.toString(), PictureError.class);
                            showShortToast(errorInfo.reason);
                        }
                    }
                });
    }

    /**
     * All four buttons are reset first because the previously selected one is not tracked; only
     * btn then gets the highlight colour and shape.
     */
    void clearbg(Button btn) {
        btn1.setTextColor(getResources().getColor(R.color.grey4));
        btn2.setTextColor(getResources().getColor(R.color.grey4));
        btn3.setTextColor(getResources().getColor(R.color.grey4));
        btn4.setTextColor(getResources().getColor(R.color.grey4));
        btn1.setBackgroundResource(R.color.transparent);
        btn2.setBackgroundResource(R.color.transparent);
        btn3.setBackgroundResource(R.color.transparent);
        btn4.setBackgroundResource(R.color.transparent);
        btn.setTextColor(getResources().getColor(R.color.topbar_xhbg));
        btn.setBackgroundResource(R.drawable.xh_uinfo_shape);
    }

    // 网络获取信息
    void getInfo() {
        // On status 200 the "data" object is parsed into info and shown through setInfo; any other
        // status toasts the reason. The loading view is hidden in every case.
        HttpRequest.getInfo(type, MasterApplication.getInstance().getCurrentUserId(), 1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int arg0, String arg1, Exception arg2) {
                hideLoadingView();
                JSONObject jobj = JSONObject.parseObject(arg1);
                if (jobj == null) {
                    showShortToast(R.string.get_failed);
                } else {
                    errorInfo = JSON.parseObject(jobj.toString(), PictureError.class);
                    if (errorInfo.error_code == 200) {
                        JSONObject obj = jobj.getJSONObject("data");
                        info = JSON.parseObject(obj.toJSONString(), Info.class);
                        setInfo();
                    } else {
                        showShortToast(errorInfo.reason);
                    }
                }
            }

        });
    }

    //设置信息
    void setInfo() {
        // info.info is rendered as HTML.
        tvIntro.setText(info.info == null ? "" : Html.fromHtml(info.info));
        if (info == null || TextUtils.isEmpty(info.info)) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setVisibility(View.VISIBLE);
        }
        uInfo_intro_empty.setVisibility(View.VISIBLE);
        edtNum.setText(String.valueOf(info.membermun));
        edtTel.setText(info.tel);
        edtFax.setText(info.fax);
        edtZip.setText(info.zip);
        edtAddr.setText(info.dizhi);
        edtEmail.setText(info.email);
        edtGyt.setText(info.gytusername);
        edtUrl.setText(info.url);
        // The server's taogao value seeds the local switch state that setLianxi sends back.
        tougao = info.taogao;
        ivToufao.setImageResource(switchResIds[tougao == 0 ? 0 : 1]);
        edtName.setText(MasterApplication.getInstance().getCurrentUser().shopname);
        edtLxrTel.setText(info.lxr_tel);
        // The location is applied only when earth_lng is non-blank after trimming; earth_lat is
        // then parsed without its own check.
        if(!StringUtils.getTrimedString(info.earth_lng).equals("")) {
            jingdu = info.earth_lng;
            weidu=info.earth_lat;
            //地图设置
            LatLng latLng = convert(new LatLng(Double.parseDouble(weidu), Double.parseDouble(jingdu)), CoordinateConverter.CoordType.valueOf("BAIDU"));
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30)));
            // The label shows the server's raw values, and the next two lines replace jingdu and
            // weidu with converted ones. The label therefore differs from the stored values until
            // a camera stop rewrites it.
            map_latlng.setText("纬度：" + weidu + "\n经度：" + jingdu);
            // From here on jingdu and weidu hold map coordinates, which setEarth expects when it
            // converts them back.
            jingdu=String.valueOf(latLng.longitude);
            weidu=String.valueOf(latLng.latitude);
            LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            RegeocodeQuery query = new RegeocodeQuery(point, 500, GeocodeSearch.AMAP);// AMAP；
            geocoderSearch.getFromLocationAsyn(query);// 设置请求
        }
    }
    /**
     * 其他坐标系坐标转高德坐标
     * <p>
     * LatLng 转换前后的坐标点
     **/
    private LatLng convert(LatLng sourceLatLng, CoordinateConverter.CoordType anEnum) {
        // 1 定义工具类，传入上下文
        CoordinateConverter coordinateConverter = new CoordinateConverter(this);
        // 2 选择转换类型
        coordinateConverter.from(anEnum);
        // 3 传入需要转换的LatLng
        coordinateConverter.coord(sourceLatLng);
        // 4 调用转换方法
        return coordinateConverter.convert();
    }

    /**
     * 高德地图转百度地图
     *
     * @param gg_lon  经度
     * @param gg_lat  纬度
     * @return 坐标对应数组：[经度,纬度]，使用时gg_lon,gg_lat取出来进行百度地图经纬度赋值
     */
    private double[] gaoDeToBaidu(double gg_lon, double gg_lat) {
        double bd_lat;
        double bd_lon;
        double[] gg_lon_lat = new double[2];
        double x = gg_lon, y = gg_lat;
        // 52.35987755982988 = PI * 3000 / 180
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        bd_lon = z * Math.cos(theta) + 0.0065;
        bd_lat = z * Math.sin(theta) + 0.006;
        gg_lon_lat[0] = bd_lon;
        gg_lon_lat[1] = bd_lat;
        return gg_lon_lat;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView gets each activity lifecycle call forwarded: onCreate at the top of the class
        // and these four here.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private TimeCount time;

    // 验证码倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            tvGetyzm.setText("重新获取验证码");
            tvGetyzm.setFocusable(true);
            tvGetyzm.setClickable(true);
            tvGetyzm.requestFocus();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 179999 ms remaining shows as 179 seconds.
            tvGetyzm.setText((millisUntilFinished / 1000) + "秒后可重新发送");
        }

    }

    /**
     * Both stay empty until a code request returns status 200; check needs both to match.
     */
    private String yzm = "";
    private String yzmPhone = "";

    /**
     * 往地图上添加marker
     */
    private void addMarkersToMap() {
        addMarkerInScreenCenter();
    }
    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        // The marker is placed at the camera target's screen pixel and pinned by pixels, so it
        // stays at the screen centre while the map moves under it.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // 将Marker设置为屏幕中心
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ditu_center)));
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 1000 is handled; any other code leaves map_addr unchanged with no message.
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

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * 地图跳动效果
     */
    public void startJumpAnimation() {
        if (screenMarker != null) {
            // 根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // The target is 50 dp above the marker on screen, because screen y grows downward.
            point.y -= CommonTools.dp2px(this, 50);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            // 使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // Tracing the curve: input 0 gives 0, 0.5 gives 0.5, and 1 gives 0.5 -
                        // sqrt(0.25) = 0. The marker rises half of the 50 dp and drops back within
                        // 600 ms.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            // 整个移动所需要的时间
            animation.setDuration(600);
            // 设置动画
            screenMarker.setAnimation(animation);
            // 开始动画
            screenMarker.startAnimation();
            // Records the marker's map position, which is the screen centre, as the chosen
            // location before the animation finishes.
            jingdu=String.valueOf(latLng.longitude);
            weidu=String.valueOf(latLng.latitude);
            // Unlike setInfo, this label shows map coordinates.
            map_latlng.setText("纬度：" + latLng.latitude + "\n经度：" + latLng.longitude);
            LatLonPoint point2 = new LatLonPoint(latLng.latitude, latLng.longitude);
            // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            RegeocodeQuery query = new RegeocodeQuery(point2, 500, GeocodeSearch.AMAP);// AMAP；
            geocoderSearch.getFromLocationAsyn(query);// 设置请求
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change starts a new tip query. An empty keyword hides the list, but the query
        // is still sent.
        String keyword = s.toString().trim();
        if(keyword.equals("")){
            minputlist.setVisibility(View.GONE);
        }else{
            minputlist.setVisibility(View.VISIBLE);
        }
        // An empty city with setCityLimit(false) searches without limiting results to one city.
        InputtipsQuery inputquery = new InputtipsQuery(keyword, "");
        inputquery.setCityLimit(false);
        Inputtips inputTips = new Inputtips(UserMaterialActivity.this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(List<Tip> tips, int rCode) {
        // Tips without a point are skipped because a tap needs coordinates to move the camera.
        // Null tips give an empty adapter, which clears the list.
        List<HashMap<String, String>> listString = new ArrayList();
        for(int i = 0; tips != null && i < tips.size(); i++){
            if (tips.get(i).getPoint() == null) continue;
            HashMap<String, String> map = new HashMap<>();
            map.put("name", tips.get(i).getName());
            map.put("address", tips.get(i).getDistrict());
            map.put("lat", "" + tips.get(i).getPoint().getLatitude());
            map.put("lng", "" + tips.get(i).getPoint().getLongitude());
            listString.add(map);
        }
        // Shows each tip's name and district in the two TextViews of item_layout.
        SimpleAdapter aAdapter = new SimpleAdapter(getApplicationContext(), listString, R.layout.item_layout,
                new String[] { "name", "address" },
                new int[] { R.id.poi_field_id, R.id.poi_value_id });
        minputlist.setAdapter(aAdapter);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void changeCamera(CameraUpdate update) {
        // Jumps without animation.
        aMap.moveCamera(update);
    }
}
