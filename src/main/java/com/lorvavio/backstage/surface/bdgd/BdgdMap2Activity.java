/*
 * Lets the user set a delivery radius on a map around a fixed centre and returns it to the caller.
 * The radius fw, in metres, comes from the "fw" intent extra. The plus and minus buttons change it
 * in 100 m steps, or the user types it in kilometres in a dialog. Every change redraws a single
 * circle and the kilometre label through addCircle, and the save button hands fw back as the
 * "fanwei" result extra. onCreate must run initData before initEvent, because the map used for the
 * listeners is obtained in initMap, and the hosted MapView receives each lifecycle call of the
 * activity.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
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
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.manager.SQLHelper;
import com.lorvavio.backstage.surface.bdgd.fragment.HomeFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.EditTextUtils;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.NathanielDialog;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Set;

public class BdgdMap2Activity extends AbstractActivity implements
        AMap.OnMyLocationChangeListener,GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {
    @BindView(R.id.common_header_title_tv)
    TextView common_header_title_tv;
    @BindView(R.id.common_header_back_iv)
    ImageView common_header_back_iv;
    @BindView(R.id.common_header_option_tv)
    TextView common_header_option_tv;
    @BindView(R.id.bdgd_fwnum)
    TextView bdgd_fwnum;

    /**
     * Looked up directly rather than through the bindings, and set to null in onDestroy.
     */
    private MapView mMapView;
    private AMap aMap;
    /**
     * Centre shared by the centre marker and every circle. It is set once in initMap.
     */
    private LatLng latLng;
    private GeocodeSearch geocoderSearch;

    /**
     * Radius in metres that addCircle shows and draws. Changes from the buttons and the dialog are
     * checked against 100 m and 100 km.
     */
    private int fw = 6000;

    /**
     * The circle currently on the map. addCircle removes it before drawing a new one.
     */
    private Circle circle;

    /**
     * Builds the start intent with the initial radius in metres under the "fw" key read by
     * initData. The chosen radius comes back under "fanwei".
     */
    public static  Intent createIntent(Context context,int fw){
        return new Intent(context,BdgdMap2Activity.class).putExtra("fw",fw);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdgdmap2);
        ButterKnife.bind(this);
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is used in initMap.
        mMapView.onCreate(savedInstanceState);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        common_header_title_tv.setText("绘制配送范围");
        common_header_back_iv.setVisibility(View.VISIBLE);
        common_header_option_tv.setVisibility(View.VISIBLE);
        common_header_option_tv.setText("保存");
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // Falls back to 6000 m when the caller passed no radius. It is read before initMap so that
        // the first circle uses it.
        fw=getIntent().getIntExtra("fw",6000);
        initMap();
    }
    @OnClick({R.id.common_header_back_iv,R.id.common_header_option_tv,R.id.bdgd_fwjia,R.id.bdgd_fwnum,R.id.bdgd_fwjian})
    void onClick2(View v){
        switch (v.getId()){
            // Back closes without a result. Save returns fw under "fanwei" with RESULT_OK.
            case R.id.common_header_back_iv:finish();break; case R.id.common_header_option_tv:
            Intent intent=new Intent();
            intent.putExtra("fanwei",fw);
            setResult(RESULT_OK,intent);
            finish();
                break;
                case R.id.bdgd_fwjia:
                    // Plus adds 100 m only while fw is below 100000. From 99900 one tap gives
                    // 100000, and the next tap is refused.
                    if (fw>=100000){
                        showShortToast("配送范围最多不能超过100公里");
                        return ;
                    }
                    fw+=100;
                    addCircle();break;
                case R.id.bdgd_fwjian:
                    // Minus mirrors this at the low end: from 200 one tap gives 100, and at 100
                    // the tap is refused.
                    if (fw<=100){
                        showShortToast("配送范围最少不能小于100米");
                        return ;
                    }
                    fw-=100;
                    addCircle();
                    break;
                case R.id.bdgd_fwnum:
                    DecimalFormat df=new DecimalFormat("#0.0");
                    // Prefills the dialog with the same kilometre value that addCircle puts in the
                    // label.
                    float hundredsOfMetres=fw/100;
                    new NathanielDialog.Builder(this).setTitle("区域半径").
                            setMessage("限1位数小数").setHint("请输入区域半径").setEditable(true)
                            .setMaxLines(1).setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL).setMaxLength(4).
                            setText(""+(hundredsOfMetres/10)).setCancelable(true).setNegativeButton("取消",null).
                            setPositiveButton("确定", (text, dialog, which) -> {
                                Log.e("xxxx",text);
                                if (!StringUtils.isFNumber(text)){
                                    showShortToast("请输入正确的数字");
                                    return ;
                                }
                                // The entered value is in kilometres; 2.5 becomes 2500 m. The +/-
                                // limits also apply on this path, and the result is truncated
                                // toward zero.
                                int value= (int) (Float.parseFloat(text)*1000);
                                if (value<100){
                                    showShortToast("配送范围最少不能小于100米");
                                    return ;
                                }
                                if (value>100000){
                                    showShortToast("配送范围最多不能超过100公里");
                                    return ;
                                }
                                fw=value;
                                Log.e("xxxx",fw+"==");
                                addCircle();
                                // The keyboard is hidden only after a value is accepted; every
                                // early return leaves it open.
                                EditTextUtils.hideKeyboard(BdgdMap2Activity.this, getCurrentFocus());

                            }).create().show();

                    break;
        }
    }


    // 初始化地图
    private void initMap() {
        // getMap is called only once; later calls reuse the stored map.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Whatever HomeFragment's static coordinates hold at this moment becomes the fixed centre.
        // Later changes to them are not picked up.
        latLng=new LatLng(HomeFragment.earth_lat,HomeFragment.earth_lng);
       // Anchor 0.5, 0.5 puts the middle of the icon on the centre point.
       aMap.addMarker(new MarkerOptions().position(latLng).
               anchor(0.5f,0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.ditu_center)));
        // Zoom 11 with no tilt or rotation, centred on the same point.
        CameraPosition mCameraPosition=new CameraPosition(latLng,11,0,0);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
        // Draws the first circle, which needs both aMap and latLng, set just above.
        addCircle();
    }

    @Override
    public void initEvent() {
        // Needs aMap from initMap, which is why initEvent runs after initData.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMyLocationChangeListener(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Created by addMarkersToMap and animated by startJumpAnimation. It stays null until
     * addMarkersToMap runs.
     */
    Marker screenMarker = null;


    /**
     * Adds a centre icon at the camera's target and places it by screen pixels, so it sits at that
     * screen spot rather than at a fixed coordinate.
     */
    private void addMarkersToMap() {
        //获取地图可视区域的中心点
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        //在可视范围中心点添加marker，不加动画
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ditu_center)));

        //设置Marker坐标为地图中心点
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

  /**
   * Position of screenMarker when the last jump started, used for the reverse geocode query.
   */
  private LatLng point1;

    /**
     * 跳动近远效果
     */
    public void startJumpAnimation() {

        // Does nothing until addMarkersToMap has created the marker.
        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            point1=latLng;
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // The target is the point 80 dp above the marker on screen, converted back to map
            // coordinates.
            point.y -= CommonTools.dp2px(this,80);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The curve rises from 0 at the start to 0.5 at the midpoint and falls back to 0 at
            // the end. For example, 0.25 gives 0.375 and 0.75 gives about 0.067. The marker
            // therefore climbs about half of the 80 dp and drops back to where it began.
            animation.setInterpolator(input -> {
                // 模拟重加速度的interpolator
                double value=input;
                if (value <= 0.5) {
                    return (float) (0.5  - (2 * (0.5-value) * (0.5-value)));
                } else {
                    return (float) (0.5 -   java.lang.Math.sqrt( ((input  - 0.5f)*(1.5f- input))));
                }

            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();

            // Reverse-geocodes the marker's start point with a search radius of 500. The answer
            // arrives later through onRegeocodeSearched.
            LatLonPoint latLonPoint = new LatLonPoint(point1.latitude, point1.longitude);
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(regeocodeQuery);
            // The circle is redrawn around latLng, not around the marker.
            addCircle();
        }
    }

    private void addCircle(){
        // Removing the previous circle means repeated calls leave only one circle on the map.
        if (circle!=null)
            circle.remove();
        DecimalFormat df=new DecimalFormat("#0.0");
        // Converts metres to kilometres for the label: 6000 becomes 60 and shows as 6.0. The
        // integer division drops the last two digits, so 6250 becomes 62 and shows as 6.2.
        float hundredsOfMetres=fw/100;
        Log.e("xxxxx",fw+"--"+(hundredsOfMetres/10));
        bdgd_fwnum.setText(df.format((hundredsOfMetres/10)));
        // The radius is fw in metres. The fill uses the stroke's colour with a low alpha byte so
        // the map stays visible beneath it, and the stroke is 2 dp converted to pixels.
        circle = aMap.addCircle(new CircleOptions().center( latLng )
                .radius(fw).setStrokeDottedLineType(0)// 设置虚线类型
                .fillColor(Color.parseColor("#241684fc")).strokeColor(Color.parseColor("#FF1684fc"))
                .strokeWidth(CommonTools.dp2px(this,2)));
    }


    @Override
    protected void onResume() {
        // The map view needs each lifecycle call forwarded to run and pause its map.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // Cleared after the map is destroyed, so nothing later reaches the destroyed view through
        // this field.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its state into the bundle that onCreate later passes back to it.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Joins every row from helper.getAll into one braced text block, with a comma after each row.
     * A null or empty list gives an empty string.
     */
    private String getString(SQLHelper helper){
        List<ContentValues> rows=helper.getAll();
        if (rows==null||rows.isEmpty())
            return "";
        String str="{\n";
        for (ContentValues row:rows){
            str+=getString(row)+",";
        }
        str+="\n}";
        return str;
    }

    /**
     * Writes each key and value of one row on its own indented line, in the key set's iteration
     * order. A null or empty row gives an empty string.
     */
    private String getString(ContentValues contentValues){
        if (contentValues==null||contentValues.size()<=0)
            return "";
        String str="{\n";
        Set<String> sets=contentValues.keySet();
        for (String key:sets){
            str+="    "+key+":"+contentValues.get(key)+",\n";
        }
        str+="}";
        return str;
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location!=null&&mMapView!=null){
            return;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {

    }
}
