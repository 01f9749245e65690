/*
 * Shows a saved match line on a satellite AMap. The four coordinates passed in the Intent define a
 * red polyline of evenly interpolated points, and one marker is placed for each group of four
 * entries in MatchLineFragment.allWeathers. The bottom panel shows the selected point's distance
 * from the start plus three forecast entries. initData builds the points, markers and line, and
 * onMarkerClick finds a tapped marker's index in points by exact coordinate match to refill the
 * panel. The MapView receives each lifecycle callback from the matching override, beginning with
 * onCreate before the map is used.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Weather;
import com.lorvavio.backstage.surface.shelter.fragment.MatchLineFragment;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MathLineWithinMapActivity extends AbstractActivity implements View.OnClickListener, AMap.OnMarkerClickListener {
    MapView mMapView = null;
    AMap aMap;
    private TextView city, day1, day2, day3, temp1, temp2, temp3, wind1, wind2, wind3, ullage;
    private ImageView weather1, weather2, weather3;
    /**
     * Read from the Intent extras in initData; fang is the line's start and gui its end, and both
     * are used for the camera, polyline and distance.
     */
    private double gui_lat, gui_lng, fang_lat, fang_lng;
    private MarkerOptions markerOption;
    private Marker marker;

    /**
     * Path from start to end; marker i sits at points.get(i), which lets onMarkerClick map a
     * marker back to its index.
     */
    List<LatLng> points = new ArrayList<>();

    /**
     * 创建Intent
     */
    public static Intent createIntent(Context context, double fang_lat, double fang_lng,double gui_lat, double gui_lng) {
        // Coordinates travel as double extras under these literal keys, and initData reads them
        // back with getDouble.
        return new Intent(context, MathLineWithinMapActivity.class)
                .putExtra("fang_lat",fang_lat)
                .putExtra("fang_lng",fang_lng)
                .putExtra("gui_lat",gui_lat)
                .putExtra("gui_lng",gui_lng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapsxck);
        mMapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // initData needs the map from mMapView, so it runs after mMapView.onCreate, and initEvent
        // comes last because it registers the listener on aMap.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        day1 = (TextView) findViewById(R.id.mapsxck_day1);
        day2 = (TextView) findViewById(R.id.mapsxck_day2);
        day3 = (TextView) findViewById(R.id.mapsxck_day3);
        weather1 = (ImageView) findViewById(R.id.mapsxck_weather1);
        weather2 = (ImageView) findViewById(R.id.mapsxck_weather2);
        weather3 = (ImageView) findViewById(R.id.mapsxck_weather3);
        temp1 = (TextView) findViewById(R.id.mapsxck_temp1);
        temp2 = (TextView) findViewById(R.id.mapsxck_temp2);
        temp3 = (TextView) findViewById(R.id.mapsxck_temp3);
        wind1 = (TextView) findViewById(R.id.mapsxck_wind1);
        wind2 = (TextView) findViewById(R.id.mapsxck_wind2);
        wind3 = (TextView) findViewById(R.id.mapsxck_wind3);
        city = (TextView) findViewById(R.id.mapsxck_city);
        ullage = (TextView) findViewById(R.id.mapsxck_ullage);
    }

    @Override
    public void initData() {
        //初始化地图控制器对象
        if (aMap == null) {
            // The map controller is fetched once and kept in aMap, which the rest of this method
            // and initEvent use.
            aMap = mMapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        fang_lat=	getIntent().getExtras().getDouble("fang_lat");
        fang_lng=	getIntent().getExtras().getDouble("fang_lng");
        gui_lat=	getIntent().getExtras().getDouble("gui_lat");
        gui_lng=	getIntent().getExtras().getDouble("gui_lng");
        // Straight-line distance in metres between start and end, used only to choose how many
        // points to interpolate.
        float s = AMapUtils.calculateLineDistance(new LatLng(fang_lat, fang_lng), new LatLng(gui_lat, gui_lng));
        // 每100公里一个点
        int size = (int) (1 + Math.ceil(s / 100000.0));
        if (points.size() > 0) {
            points.clear();
        }
        points = new ArrayList<>();
        points.add(new LatLng(fang_lat, fang_lng));
        // size counts every point. For s = 250000 m, ceil(2.5) = 3 gives size 4: the start, inner
        // points at 1/3 and 2/3, and the end. Inner points are linear in latitude and longitude.
        // When start equals end, size is 1, the loop never runs, and points holds just the two
        // endpoints.
        for (int i = 1; i < size - 1; i++) {
            LatLng point = new LatLng(
                    fang_lat + (gui_lat - fang_lat) * i / (size - 1),
                    fang_lng + (gui_lng - fang_lng) * i / (size - 1));
            points.add(point);
        }
        points.add(new LatLng(gui_lat, gui_lng));
        // allWeathers is read in groups of four, one group per marker: entry i*4 supplies the
        // marker title and snippet, and setBottomInfo reads entries i*4 through i*4+2. Math.floor
        // on the int i returns i, so marker i is placed at points.get(i).
        for (int i = 0; i < MatchLineFragment.allWeathers.size() / 4; i++) {
            Weather wt = MatchLineFragment.allWeathers.get(i * 4);
            LatLng po = points.get((int) Math.floor(i));
            markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.map_ckss_point)).position(po).title(wt.dayweather + "(" + wt.city + ")").snippet(wt.windDirection + " " + wt.temp + "°C").draggable(true);
            marker = aMap.addMarker(markerOption);
            // Only the first marker opens its info window and fills the bottom panel, so the
            // screen starts on the line's start point.
            if (i == 0) {
                marker.showInfoWindow();
                setBottomInfo(i);
            }
        }
        LatLng startlatlng = new LatLng(fang_lat, fang_lng);
        // 移动到对应的经纬度
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(startlatlng));
        // 缩放到8级
        aMap.moveCamera(CameraUpdateFactory.zoomTo(8));
        //用于显示一条线段
        aMap.addPolyline((new PolylineOptions())
                .addAll(points)
                .width(6).color(Color.argb(255, 252, 4, 4)));
    }

    /**
     * Fills the bottom panel for point i with its distance from the start and with city, dates,
     * temperatures, wind and weather icons from entries i*4, i*4+1 and i*4+2. Distances over 1000
     * m are shown in km with at most two decimals, so 123456 m gives "123.46km", while 850 m and
     * exactly 1000 m stay in metres as "850m" and "1000m".
     */
    private void setBottomInfo(int i) {
        LatLng po = points.get(i);
        double d = AMapUtils.calculateLineDistance(new LatLng(fang_lat, fang_lng), po);
        DecimalFormat df = new DecimalFormat("#.##");
        if (d > 1000) {
            ullage.setText(df.format(d / 1000) + "km");
        } else {
            ullage.setText(df.format(d) + "m");
        }
        city.setText(MatchLineFragment.allWeathers.get(i * 4).city);
        day1.setText(MatchLineFragment.allWeathers.get(i * 4).date);
        day2.setText(MatchLineFragment.allWeathers.get(i * 4 + 1).date);
        day3.setText(MatchLineFragment.allWeathers.get(i * 4 + 2).date);
        temp1.setText(MatchLineFragment.allWeathers.get(i * 4).temp + "°C");
        temp2.setText(MatchLineFragment.allWeathers.get(i * 4 + 1).temp + "°C");
        temp3.setText(MatchLineFragment.allWeathers.get(i * 4 + 2).temp + "°C");
        wind1.setText(MatchLineFragment.allWeathers.get(i * 4).windDirection);
        wind2.setText(MatchLineFragment.allWeathers.get(i * 4 + 1).windDirection);
        wind3.setText(MatchLineFragment.allWeathers.get(i * 4 + 2).windDirection);
        weather1.setImageDrawable(CommonTools.getDrawable(context, MatchLineFragment.allWeathers.get(i * 4).dayweather));
        weather2.setImageDrawable(CommonTools.getDrawable(context, MatchLineFragment.allWeathers.get(i * 4 + 1).dayweather));
        weather3.setImageDrawable(CommonTools.getDrawable(context, MatchLineFragment.allWeathers.get(i * 4 + 2).dayweather));

    }

    @Override
    public void initEvent() {
        aMap.setOnMarkerClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * This override and the next three each forward to the MapView after the activity's own
     * callback, which keeps the map's lifecycle in step with the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Compares the tapped marker's position exactly with each entry in points; this matches
     * because each marker was created at that same LatLng. The info window is shown first, and
     * returning true tells the map the click has been handled here.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            marker.showInfoWindow();
            for (int i=0;i<points.size();i++){
                if(points.get(i).latitude==marker.getPosition().latitude && points.get(i).longitude==marker.getPosition().longitude){
                    setBottomInfo(i);
                }
            }
        }
        return true;
    }
}
