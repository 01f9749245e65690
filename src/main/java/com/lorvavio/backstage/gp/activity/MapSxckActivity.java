/*
 * Shows a satellite map with a straight red line between two coordinate pairs passed in the
 * intent, with weather markers along it. initData reads the pairs, splits the line into points
 * about 100 km apart, and puts one marker per group of four entries in
 * MatchLineFragment.allWeathers on the matching point. It also fills the bottom panel for the
 * first group. Tapping a marker finds its point by exact coordinates and refills the panel through
 * setBottomInfo. The map view is created in onCreate before initData uses it and is handed every
 * lifecycle call the activity gets.
 */
package com.lorvavio.backstage.gp.activity;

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
import com.lorvavio.backstage.gp.fragment.MatchLineFragment;
import com.lorvavio.backstage.model.Weather;
import com.lorvavio.backstage.util.CommonTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;

/**
 * 顺信信息
 * 
 *
 */
public class MapSxckActivity extends BaseActivity implements View.OnClickListener,
		AMap.OnMarkerClickListener {
	/**
	 * Hosts the map; it must be given the onCreate, onResume, onPause, onDestroy and
	 * onSaveInstanceState calls, which the overrides below forward.
	 */
	MapView mMapView = null;

	AMap aMap;
	private Marker marker;
	private MarkerOptions markerOption;
	/**
	 * Route points from start to end, rebuilt in initData and read by setBottomInfo and
	 * onMarkerClick, which matches markers against these exact coordinates.
	 */
	List<LatLng> points = new ArrayList<LatLng>();

	/**
	 * Start coordinate pair, read from the "fang_lat"/"fang_lng" extras; every distance in the
	 * bottom panel is measured from it.
	 */
	private double fang_lat;
	private double fang_lng;
	/**
	 * End coordinate pair, read from the "gui_lat"/"gui_lng" extras.
	 */
	private double gui_lat;
	private double gui_lng;

	/**
	 * Bottom panel of three columns (date, icon, temperature, wind), filled by setBottomInfo from
	 * three consecutive weather entries.
	 */
	private TextView day1;
	private TextView day2;
	private TextView day3;
	private ImageView weather1;
	private ImageView weather2;
	private ImageView weather3;
	private TextView temp1;
	private TextView temp2;
	private TextView temp3;
	private TextView wind1;
	private TextView wind2;
	private TextView wind3;
	private TextView city;
	/**
	 * Shows the distance from the start to the selected point.
	 */
	private TextView ullage;
	
	public static Intent createIntent(Context context,double fang_lat,
			double fang_lng,double gui_lat,double gui_lng)
	{
		// These keys must match the ones read in initData; an extra that is missing is read back
		// by getDouble as 0.0.
		return new Intent(context,MapSxckActivity.class)
			.putExtra("fang_lat",fang_lat)
			.putExtra("fang_lng",fang_lng)
			.putExtra("gui_lat",gui_lat)
			.putExtra("gui_lng",gui_lng);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapsxck);
		mMapView = (MapView) findViewById(R.id.map);
		// The map view receives the saved state here, before initData calls getMap on it.
		mMapView.onCreate(savedInstanceState);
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
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		// The map is switched to satellite imagery.
		aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		fang_lat = getIntent().getExtras().getDouble("fang_lat");
		fang_lng = getIntent().getExtras().getDouble("fang_lng");
		gui_lat = getIntent().getExtras().getDouble("gui_lat");
		gui_lng = getIntent().getExtras().getDouble("gui_lng");

		// Straight-line distance in metres between the two ends.
		double ullage = AMapUtils.calculateLineDistance(new LatLng(fang_lat,
				fang_lng), new LatLng(gui_lat, gui_lng));
		// one point per 100 km along the line, plus both ends
		int i = (int) (Math.ceil(ullage / 100000) + 1);
		if (points.size() > 0) {
			points.clear();
		}
		points = new ArrayList<LatLng>();
		points.add(new LatLng(fang_lat, fang_lng));
		// Interpolates latitude and longitude linearly. For example, 250 km gives i = ceil(2.5) +
		// 1 = 4, so j = 1 and 2 add points at 1/3 and 2/3 of the way; up to 100 km gives i of 1 or
		// 2, and only the two ends remain.
		for (int j = 1; j < i - 1 ; j++) {
			double lat = fang_lat + (gui_lat - fang_lat) * j / (i - 1);
			double lng = fang_lng + (gui_lng - fang_lng) * j / (i - 1);
			LatLng latLng = new LatLng(lat, lng);
			points.add(latLng);
		}
		points.add(new LatLng(gui_lat, gui_lng));
		// Each weather group is four consecutive entries starting at i1*4, and its marker sits on
		// points[i1], so group order follows the route outward from the start.
		for (int i1 = 0; i1 < MatchLineFragment.allWeathers.size() / 4; i1++) {
			final Weather weather = MatchLineFragment.allWeathers.get(i1 * 4);
			markerOption = new MarkerOptions().icon(BitmapDescriptorFactory
					.fromResource(R.drawable.map_ckss_point))
					.position(points.get((int) Math.floor(i1)))
					.title(weather.dayweather + "(" + weather.city + ")")
					.snippet(weather.windDirection + " " + weather.temp + "°C")
					.draggable(true);
			marker = aMap.addMarker(markerOption);
			// At start only the first marker opens its info window and fills the bottom panel.
			if (i1 == 0) {
				marker.showInfoWindow();
				setBottomInfo(i1);
			}
		}
		// The camera centres on the start at zoom level 8 before the route is drawn.
		LatLng p1 = new LatLng(fang_lat, fang_lng);

		// 改变地图视角
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(p1));
		// 改变地图视角的缩放级别
		aMap.moveCamera(CameraUpdateFactory.zoomTo(8));

		// Draws the whole route as an opaque red line of width 6.
		aMap.addPolyline(new PolylineOptions().addAll(points).width(6).color(
				Color.argb(255, 252, 4, 4)));
	}

	/**
	 * Fills the panel for point i from weather group i: the distance from the start to points[i],
	 * then the city and three days from entries i*4 to i*4+2; the group's fourth entry is not
	 * shown here.
	 */
	private void setBottomInfo(int i) {
		LatLng latLng = points.get(i);
		double ullage_d = AMapUtils.calculateLineDistance(new LatLng(fang_lat,
				fang_lng), latLng);
		DecimalFormat df = new DecimalFormat("#.##");
		// Above 1000 m the distance is shown in km with up to two decimals, e.g. 123456.7 m gives
		// "123.46km"; otherwise in metres, e.g. 850 m gives "850m".
		if (ullage_d > 1000) {
			ullage.setText(df.format(ullage_d / 1000) + "km");
		} else {
			ullage.setText(df.format(ullage_d) + "m");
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
		weather1.setImageDrawable(CommonTools.getDrawable(context,
				MatchLineFragment.allWeathers.get(i * 4).dayweather));
		weather2.setImageDrawable(CommonTools.getDrawable(context,
				MatchLineFragment.allWeathers.get(i * 4 + 1).dayweather));
		weather3.setImageDrawable(CommonTools.getDrawable(context,
				MatchLineFragment.allWeathers.get(i * 4 + 2).dayweather));
	}

	@Override
	public void initEvent() {
		// Needs aMap, which initData sets, so this must run after initData.
		aMap.setOnMarkerClickListener(this);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the map view store its own state in the same bundle that onCreate passes back to
		// it.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (aMap != null) {
			marker.showInfoWindow();
			// Every point whose coordinates equal the marker's refreshes the panel; if both ends
			// coincide, the later index wins.
			for (int j = 0; j < points.size(); j++) {
				if (points.get(j).latitude == marker.getPosition().latitude
						&& points.get(j).longitude == marker.getPosition().longitude) {
					setBottomInfo(j);
				}
			}
			// Both branches return true, reporting the click as handled, which is why the info
			// window is opened explicitly above.
			return true;
		} else {
			return true;
		}
	}
}
