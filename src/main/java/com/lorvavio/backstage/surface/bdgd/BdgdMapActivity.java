/*
 * Lets the user pick a place on an AMap map and hands it back to the calling screen as result
 * extras. A marker is pinned to the screen centre. Each time a camera move finishes, the marker
 * bounces and a reverse geocode of the point under it fills the address, POI name, province and
 * city; the confirm button returns these with that point. Typing in the search box requests input
 * tips; tapping a tip recentres the map and geocodes it, while tapping a stored history record
 * returns it at once. The activity forwards its lifecycle calls to the MapView.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.History;
import com.lorvavio.backstage.manager.SQLHelper;
import com.lorvavio.backstage.surface.shelter.adapter.HistoryAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.EditTextUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BdgdMapActivity extends AbstractActivity implements View.OnClickListener, TextWatcher,
        AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener, Inputtips.InputtipsListener, CustomDialog.OnDialogClickListener {

    /**
     * Builds the explicit intent that opens this screen; the picked place comes back through
     * setResult under the RESULT_* keys below.
     */
    public static Intent createIntent(Context context){
        return new Intent(context,BdgdMapActivity.class);
    }

    /**
     * Result extra keys; the confirm button also adds "province" and "city" under literal keys,
     * which the history path does not send.
     */
    public static final String RESULT_ADDRESS = "RESULT_ADDRESS";
    public static final String RESULT_POINAME = "RESULT_POINAME";
    public static final String RESULT_LAT = "RESULT_LAT";
    public static final String RESULT_LNG = "RESULT_LNG";

    private MapView mMapView;
    private AMap aMap;

    /**
     * 定位相关
     **/
    private TextView map_addr;

    /**
     * Updated by each location fix and overwritten by a tapped history record; they stay 0 until
     * then and are not what the confirm button returns.
     */
    private double mCurrentLat = 0;
    private double mCurrentLon = 0;
    /**
     * Written only by a successful reverse geocode, so on confirm they hold the latest finished
     * lookup, which can trail point1 while a query is still pending.
     */
    private String address = "";
    private String poiname = "";

    /**
     * Coordinate returned on confirm, set from the centre marker in startJumpAnimation or from a
     * tapped tip; confirm does nothing while it is null.
     */
    private LatLng point1;

    /**
     * True while the map layout is shown; a history tap switches back to the map if the list was
     * showing.
     */
    private boolean ismap = true;

    private SQLHelper sqlHelper;
    private HistoryAdapter adapter;
    private List<History> histories = new ArrayList<>();
    private GeocodeSearch geocoderSearch;
    private AutoCompleteTextView map_edt_search;
    private ListView minputlist;
    private ListView listView;
    private RelativeLayout amap_layout;
    private History now_history;//当前长按的记录
    private String province;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdgdmap);
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must get its own onCreate with the saved state before initData asks it for
        // the map.
        mMapView.onCreate(savedInstanceState);
        initView();
        // Order matters: initData creates aMap and geocoderSearch, and initEvent then registers
        // listeners on both.
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        map_addr = (TextView)findViewById(R.id.map_addr);
        map_edt_search = (AutoCompleteTextView) findViewById(R.id.map_edt_search);
        listView = (ListView)findViewById(R.id.map_lv);
        minputlist = (ListView)findViewById(R.id.inputlist);
        amap_layout = (RelativeLayout)findViewById(R.id.amap_layout);
    }

    @Override
    public void initData() {

        map_edt_search.addTextChangedListener(this);
        adapter = new HistoryAdapter(context,histories);
        listView.setAdapter(adapter);
        sqlHelper = new SQLHelper(context);

        // The exception is only logged, so geocoderSearch stays null if construction fails.
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        initMap();
    }

    /*
    初始化地图
     */
    private void initMap(){
        if (aMap == null){
            aMap = mMapView.getMap();
        }

        // Zoom 16 is applied before location tracking starts, so the first view opens at street
        // level.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(1);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        // Alpha 180 of 255 gives a mostly opaque border; the fill uses alpha 10, so the accuracy
        // circle is nearly transparent.
        int strokeColor = Color.argb(180, 3, 145, 255);//定位精度圈边框颜色
        myLocationStyle.strokeColor(strokeColor);
        myLocationStyle.strokeWidth(5);// 定位精度圈边框宽度
        int fillColor = Color.argb(10, 0, 0, 180);//定位精度圈内部填充颜色
        myLocationStyle.radiusFillColor(fillColor);

        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);
        // Enabling the location layer starts the fixes that arrive in onMyLocationChange every
        // 2000 ms.
        aMap.setMyLocationEnabled(true);

    }

    @Override
    public void initEvent() {
        findViewById(R.id.map_sure).setOnClickListener(this);
        findViewById(R.id.map_cancle).setOnClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMyLocationChangeListener(this);

        geocoderSearch.setOnGeocodeSearchListener(this);


        // A stored record is returned directly with its own address, POI name and coordinates,
        // without a reverse geocode and without province or city.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            History history = (History) parent.getItemAtPosition(position);
            if (history == null)
                return;
            if (!ismap) {
                ismap = true;
                amap_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            mCurrentLat = history.lat;
            mCurrentLon = history.lng;
            point1 = new LatLng(mCurrentLat, mCurrentLon);
            intent = new Intent();
            intent.putExtra(RESULT_ADDRESS, history.address);
            intent.putExtra(RESULT_POINAME, history.poiname);
            intent.putExtra(RESULT_LAT, point1.latitude);
            intent.putExtra(RESULT_LNG, point1.longitude);
            setResult(RESULT_OK, intent);
            finish();
            EditTextUtils.hideKeyboard(context, map_edt_search);
        });
        // Items are the HashMaps built in onGetInputtips, which keep lat and lng as strings, so
        // they are parsed back to doubles here.
        minputlist.setOnItemClickListener((parent, view, position, id) -> {
            @SuppressWarnings("unchecked")
            HashMap<String, String> hashMap = (HashMap<String, String>) parent.getItemAtPosition(position);
            if (hashMap == null) {
                return;
            }
            // Clearing the box fires onTextChanged with empty text, which hides the tip list.
            map_edt_search.setText("");
            double latitude=Double.parseDouble(hashMap.get("lat"));
            double longitude=Double.parseDouble(hashMap.get("lng"));
            LatLng point=new LatLng(latitude,longitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(point));
            // Moving the camera changes the center, and the fixed screen marker stays at the screen
            // center, which now shows the chosen tip, so point1 is set to it before the address lookup.
            point1 = point;

            LatLonPoint point2 = new LatLonPoint(point.latitude, point.longitude);
            // Looks up the address within a radius of 500 metres around the tip in AMap
            // coordinates; the answer arrives in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(point2, 500, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);

        });

        //等待地图加载完成
        aMap.setOnMapLoadedListener(() -> {
            addMarkersToMap();// 往地图上添加marker
        });

        // Keeps the pressed record in now_history for onDialogClick and opens a confirm dialog
        // tagged DELETEONE; returning true consumes the press so no normal click follows.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
             now_history = (History)parent.getItemAtPosition(position);
             if (now_history == null) {
                 return false;
             }
             new CustomDialog(context,"","您确定要删除这条记录吗？",true, DELETEONE,this).show();
             return true;
         });
    }

    /**
     * 往地图上添加marker
     */
    Marker screenMarker = null;
    private void addMarkersToMap() {
        //屏幕中心marker
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.ditu_center)
        ));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);

    }

    /**
     * 屏幕中心marker 跳动
     */
    public void startJumpAnimation() {
        if (screenMarker != null ) {
            //根据屏幕距离计算需要移动的目标点
            point1 = screenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(point1);
            // The animation target is the point 80 dp above the marker on screen, converted back
            // to map coordinates.
            point.y -= CommonTools.dp2px(this,80);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if(input <= 0.5) {
                        // The curve rises and then returns: input 0 gives 0, 0.25 gives 0.375, 0.5
                        // gives 0.5, and 1 gives 0.5 - sqrt(0.5 * 0.5) = 0, so the marker lifts
                        // about half the 80 dp and drops back.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f)*(1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
            // Same 500 metre reverse geocode as for tips, now for the centre point, so the address
            // text follows every finished pan.
            LatLonPoint point2 = new LatLonPoint(point1.latitude, point1.longitude);
            RegeocodeQuery query = new RegeocodeQuery(point2, 500, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }

    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // With the view cleared, onMyLocationChange ignores fixes that arrive after destruction.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView add its own state to the bundle that its onCreate later receives.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.map_sure:
                // Confirm is ignored until a centre point or a tip has set point1.
                if (point1 == null) {
                    break;
                }
                // Address, POI name, province and city are whatever the last successful reverse
                // geocode wrote, so they may be empty strings or null if none has finished.
                intent = new Intent();
                intent.putExtra(RESULT_ADDRESS, address);
                intent.putExtra(RESULT_POINAME, poiname);
                intent.putExtra(RESULT_LAT, point1.latitude);
                intent.putExtra(RESULT_LNG, point1.longitude);
                intent.putExtra("province",province);
                intent.putExtra("city",city);
                setResult(RESULT_OK, intent);
                finish();
                EditTextUtils.hideKeyboard(context,map_edt_search);
                break;
            case R.id.map_cancle:
                finish();
                EditTextUtils.hideKeyboard(context,map_edt_search);
                break;
        }
    }

    /**
     * Joins every database row, each formatted by the ContentValues overload and followed by a
     * comma, between an opening brace line and a closing brace; returns "" when getAll gives null
     * or an empty list.
     */
    private String getString(SQLHelper sqlHelper) {
        List<ContentValues> list = sqlHelper.getAll();
        if (list == null || list.isEmpty())
            return "";
        String result = "{\n";
        for (ContentValues values : list) {
            result += getString(values) + ",";
        }
        result += "\n}";
        return result;
    }

    /**
     * Writes each key as an indented "key:value," line between braces, so a row holding a=1
     * becomes an opening brace, "    a:1," and a closing brace; returns "" for null or empty
     * values.
     */
    private String getString(ContentValues values) {
        if (values == null || values.size() <= 0)
            return "";
        String result = "{\n";
        for (String key : values.keySet()) {
            result += "    " + key + ":" + values.get(key) + ",\n";
        }
        result += "}";
        return result;
    }

    /**
     * 定位SDK监听函数
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Fixes only refresh the stored coordinates; the camera is not moved here, so the centre
        // marker and the result are unaffected.
        if (location == null || mMapView == null) {
            return;
        }
        mCurrentLat = location.getLatitude();
        mCurrentLon = location.getLongitude();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Non-success codes are dropped with no message; only a successful call without a
        // formatted address shows the toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                address = result.getRegeocodeAddress().getFormatAddress();
                // POI name is the first AOI's name, or empty when the result has no AOIs.
                poiname = result.getRegeocodeAddress().getAois().size() == 0 ? "" : result.getRegeocodeAddress().getAois().get(0).getAoiName();
                province = result.getRegeocodeAddress().getProvince();
                city = result.getRegeocodeAddress().getCity();
                map_addr.setText(address);
            }else {
                showShortToast("对不起，没有搜索到相关数据！");
            }
        }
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
        String newText = s.toString().trim();
        // The list is hidden for blank input, yet a query is still sent with the empty keyword.
        if (newText.equals("")) {
            minputlist.setVisibility(View.GONE);
        }else {
            minputlist.setVisibility(View.VISIBLE);
        }
        InputtipsQuery inputquery = new InputtipsQuery(newText, "");
        // Tips are not restricted to one city.
        inputquery.setCityLimit(false);
        // A new Inputtips is made on every text change; results arrive in onGetInputtips on this
        // activity.
        Inputtips inputTips = new Inputtips(getActivity(),
                inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            return;
        }
        List<HashMap<String, String>> listString = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < tipList.size(); i++) {
                    // Tips without a point are skipped because selecting one needs coordinates to
                    // move the camera.
                    if (tipList.get(i).getPoint() == null) {
                        continue;
                    }
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", tipList.get(i).getName());
                    map.put("address", tipList.get(i).getDistrict());
                    map.put("lat", StringUtils.getTrimedString(tipList.get(i).getPoint().getLatitude()));
                    map.put("lng", StringUtils.getTrimedString(tipList.get(i).getPoint().getLongitude()));
                    listString.add(map);
                }
                // Each row shows the tip name and district; lat and lng stay in the map for the
                // click handler.
                SimpleAdapter tipAdapter = new SimpleAdapter(getApplicationContext(),
                        listString, R.layout.item_layout, new String[] {
                        "name", "address" }, new int[] {
                        R.id.poi_field_id, R.id.poi_value_id });
                minputlist.setAdapter(tipAdapter);

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Every finished camera move, including ones made by a tapped tip or the location button,
        // bounces the marker and reverse geocodes the new centre.
        startJumpAnimation();

    }

    /**
     * Dialog ids; DELETE clears only the in-memory list, while DELETEONE removes the long-pressed
     * record from the database and the list.
     */
    protected static final int DELETE = 0;
    protected static final int DELETEONE = 1;
    @Override
    public void onDialogClick(int which,boolean ok) {
        switch (which){
            case DELETE://全部删除
               if (ok) {
                   histories.clear();
                   adapter.notifyDataSetChanged();
               }
                break;
            case DELETEONE://删除一项
                if (ok) {
                    // now_history was set by the long-press handler just before the dialog opened,
                    // and its id is narrowed to int for the database call.
                    sqlHelper.delete((int) now_history.id);
                    histories.remove(now_history);
                    adapter.notifyDataSetChanged();
                    showShortToast("删除成功");
                }
                break;
        }
    }

    @Override
    public Activity getActivity() {
        // Returns this activity itself, which onTextChanged passes as the context for Inputtips.
        return this;
    }
}
