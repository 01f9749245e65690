/*
 * Lets the user choose a place, either by panning an AMap map under a fixed centre pin or by
 * tapping a saved history entry, and hands the address, place name, latitude and longitude back to
 * the caller through setResult. onCreate wires the map and then the data and listeners. Each time
 * a pan ends, the pin's position becomes point1, and a reverse-geocode reply fills address and
 * poiname. The confirm button stores those values as a history row and returns them. Typing
 * fetches input tips, and picking a tip recentres the map and geocodes the spot. The ismap flag
 * tracks whether the map panel or the history list is showing.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.gp.adapter.HistoryAdapter;
import com.lorvavio.backstage.manager.SQLHelper;
import com.lorvavio.backstage.model.History;
import com.lorvavio.backstage.util.CommonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.EditTextUtil;

/**
 * 地图选择位置界面
 */
public class MapActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher, AMap.OnMyLocationChangeListener,
		GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener,Inputtips.InputtipsListener,AlertDialog.OnDialogButtonClickListener {

	private RelativeLayout amap_layout;
	private MapView mMapView;
	private AMap aMap;
	/**
	 * Last known fix, updated by the location callback and by history taps; stays 0 until either
	 * one runs.
	 */
	private double mCurrentLat = 0;
	private double mCurrentLon = 0;

	/**
	 * The chosen point. It is null until startJumpAnimation first runs, and map_sure ignores
	 * clicks while it is null.
	 */
	private LatLng point1;

	private GeocodeSearch geocoderSearch;
	private TextView map_addr;
	/**
	 * Both are filled only by a successful reverse geocode, so they stay empty strings until the
	 * first reply arrives.
	 */
	private String address = "",poiname = "";
	private AutoCompleteTextView map_edt_search;
	private ListView minputlist;

	private ListView listView;
	private LinearLayout map_loc, map_history,map_bottom_layout;
	private TextView map_loc_tv, map_history_tv;
	/**
	 * True while the map panel is visible and false while the history list is visible; the panel
	 * switches check it so they only restyle the tabs on an actual change.
	 */
	private boolean ismap = true;

	/**
	 * 圆圈的 画笔颜色
	 */
	private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
	/**
	 * 圆圈的填充颜色
	 */
	private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

	/**
	 * Extra keys under which the picked place is returned to the calling activity.
	 */
	public static final String RESULT_ADDRESS = "RESULT_ADDRESS";
	public static final String RESULT_POINAME = "RESULT_POINAME";
	public static final String RESULT_LAT = "RESULT_LAT";
	public static final String RESULT_LNG = "RESULT_LNG";
	/**
	 * Request codes passed to AlertDialog and routed back through onDialogButtonClick.
	 */
	protected static final int DELETE = 0;
	protected static final int DELETEONE = 1;

	/**
	 * Location category taken from the launching intent. It filters which history rows load, is
	 * written into each inserted row and, when 1, swaps the tab label and hint.
	 */
	private int from = 0;
	private List<History> histories = new ArrayList<History>();
	private HistoryAdapter adapter;
	private SQLHelper sqlHelper;
	private TextView text_footer;
	/**
	 * Entry chosen by a long press, read later when the single-delete dialog is confirmed.
	 */
	private History now_history;

	/**
	 * Callers should start the screen through this, because initData reads the "from" extra from
	 * it.
	 */
	public static Intent createIntent(Context context, int from) {
		return new Intent(context, MapActivity.class)
				.putExtra("from", from);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mMapView.onCreate must run before initData, since initMap obtains aMap from the view,
		// and initEvent must follow initData because it registers listeners on that aMap.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		// The status bar is made translucent only on KitKat and later; the tint manager then
		// paints it black.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);// 激活状态栏设置
		tintManager.setStatusBarTintResource(R.color.black);

		mMapView = (MapView) findViewById(R.id.map);
		mMapView.onCreate(savedInstanceState);// 此方法必须调用
		initView();
		initData();
		initEvent();
	}
	
	@Override
	public void initView() {
		map_addr = (TextView) findViewById(R.id.map_addr);
		map_edt_search = (AutoCompleteTextView) findViewById(R.id.map_edt_search);
		map_loc = (LinearLayout) findViewById(R.id.map_loc);
		map_history = (LinearLayout) findViewById(R.id.map_history);
		map_loc_tv = (TextView) findViewById(R.id.map_fangfei_tv);
		map_history_tv = (TextView) findViewById(R.id.map_lishi_tv);
		listView = (ListView) findViewById(R.id.map_lv);
		minputlist = (ListView) findViewById(R.id.inputlist);
		amap_layout = (RelativeLayout) findViewById(R.id.amap_layout);
		map_bottom_layout = (LinearLayout) findViewById(R.id.map_bottom_layout);
	}

	@Override
	public void initData() {
		//根据来源区分位置类型
		Bundle bundle = getIntent().getExtras();
		// getInt returns 0 when the key is absent, in which case the default labels stay.
		from = bundle.getInt("from");
		if (from == 1) {
			map_loc_tv.setText("归巢地");
			map_edt_search.setHint("请输入归巢地");
		}
		map_edt_search.addTextChangedListener(this);
		// The adapter holds the histories list itself, so later adds and removes only need
		// notifyDataSetChanged.
		adapter = new HistoryAdapter(context, histories);
		listView.setAdapter(adapter);
		sqlHelper = new SQLHelper(context);
		geocoderSearch = new GeocodeSearch(this);//由经纬度查地址
		initMap();
		
		initHistory();
	}
	
	/**
	 * Loads the stored rows whose classify column equals from (passed as a string) into histories,
	 * then adds a "clear history" footer only if at least one row came back.
	 */
	private void initHistory() {
		List<ContentValues> list = sqlHelper.getList("classify", from+"");
		History history;
		int classify;
		int id;
		String poiname;
		String address;
		double lat;
		double lng;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				poiname = list.get(i).getAsString("name");
				address = list.get(i).getAsString("address");
				lat = list.get(i).getAsDouble("latitude");
				lng = list.get(i).getAsDouble("longitude");
				classify = 0;
				// Rows without a classify value fall back to 0 instead of failing on a null unbox.
				if (list.get(i).get("classify") != null) {
					classify = list.get(i).getAsInteger("classify");
				}
				id = list.get(i).getAsInteger("_id");
				history = new History(poiname, address, classify, lat, lng, id);
				histories.add(history);
			}
			adapter.notifyDataSetChanged();
		}
		if (list != null && list.size() > 0) {
			text_footer = new TextView(context);
			text_footer.setTextColor(Color.parseColor("#7D7D7D"));
			text_footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			text_footer.setGravity(Gravity.CENTER);
			text_footer.setPadding(0, CommonTools.dp2px(context, 15), 0,
					CommonTools.dp2px(context, 15));
			text_footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			text_footer.setText("清空历史记录");
			text_footer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Asks for confirmation with code DELETE; the answer is handled in
					// onDialogButtonClick.
					new AlertDialog(context, "", "您确定要清空当前历史记录吗？", true, DELETE,MapActivity.this).show();
				}
			});
			listView.addFooterView(text_footer);//添加底部文字
		}
	}

	private void initMap() {
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		// Zoom level 16 is applied once before the location layer is enabled.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));//放大等级
		// 自定义系统定位蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		 // Fix interval in milliseconds, so a new location is requested every 2 seconds.
		 myLocationStyle.interval(2000);
		 myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点
		 myLocationStyle.showMyLocation(true);
		// 自定义定位蓝点图标
		 myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
		 fromResource(R.drawable.gps_point));
		// 自定义精度范围的圆形边框颜色
		 myLocationStyle.strokeColor(STROKE_COLOR);
		// 自定义精度范围的圆形边框宽度
		 myLocationStyle.strokeWidth(5);
		// 设置圆形的填充颜色
		 myLocationStyle.radiusFillColor(FILL_COLOR);
		// 将自定义的 myLocationStyle 对象添加到地图上
		 aMap.setMyLocationStyle(myLocationStyle);
		//定位按钮
		aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
		// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationEnabled(true);
	}

	@Override
	public void initEvent() {
		findViewById(R.id.map_sure).setOnClickListener(this);
		findViewById(R.id.map_cancle).setOnClickListener(this);
		aMap.setOnCameraChangeListener(this);// 移动地图的监听
		aMap.setOnMyLocationChangeListener(this);// 定位监听

		map_loc.setOnClickListener(this);
		map_history.setOnClickListener(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// Tapping a history entry returns that stored place directly. It inserts no new row and
		// sends no geocode request, and it switches back to the map panel first if the list was
		// showing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				History history = (History) parent.getItemAtPosition(position);
				if (history != null) {
					if (!ismap) {
						ismap = true;
						map_loc_tv.setTextColor(Color.parseColor("#2EB64A"));
						Drawable drawable = getResources().getDrawable(R.drawable.fangfei_selected);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						map_loc_tv.setCompoundDrawables(drawable, null, null, null);
						map_history_tv.setTextColor(context.getResources().getColor(R.color.black));
						drawable = getResources().getDrawable(R.drawable.lishi);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						map_history_tv.setCompoundDrawables(drawable, null, null, null);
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
					EditTextUtil.hideKeyboard(context, map_edt_search);
				}
				
			}
		});
		// Tapping a tip parses the lat and lng strings written in onGetInputtips back into a
		// LatLng. The centre pixel is read before the camera moves, so the pin is re-pinned to the
		// same screen spot.
		minputlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, String> hashMap = (HashMap<String, String>) parent.getItemAtPosition(position);
				if (hashMap != null) {
					// Clearing the text fires onTextChanged with an empty string, which hides the
					// tip list.
					map_edt_search.setText("");
					LatLng latLng = new LatLng(Double.parseDouble(hashMap.get("lat")),Double.parseDouble(hashMap.get("lng")));
					Point center = aMap.getProjection().toScreenLocation(aMap.getCameraPosition().target);
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
					screenMarker.setPosition(latLng);
					screenMarker.setPositionByPixels(center.x, center.y);
					LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
					// Reverse geocode within a 500 m radius; the reply arrives in
					// onRegeocodeSearched and updates address and poiname.
					RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500,GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
					geocoderSearch.getFromLocationAsyn(query);// 由经纬度反向查询地址
				}
				
			}
		});
		// The centre marker is added only after the map has loaded, because it is placed from the
		// projection. Until then screenMarker is null and startJumpAnimation does nothing.
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			
			@Override
			public void onMapLoaded() {
				addMarkersToMap();// 往地图上添加marker
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The footer row yields a null item here, so a long press on it returns false and
				// opens no dialog.
				now_history = (History) parent.getItemAtPosition(position);
				if (now_history == null) {
					return false;
				}
				new AlertDialog(context, "", "您确定要删除这条记录吗？", true, DELETEONE,MapActivity.this).show();
				// Returning true consumes the long press so the item click listener does not also
				// fire.
				return true;
			}
		});
	}

	/**
	 * 在地图中间添加一个marker
	 */
	private void addMarkersToMap() {
		// The camera target's screen pixel is the map centre, where the pin is placed.
		LatLng latLng = aMap.getCameraPosition().target;
		Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
		screenMarker = aMap.addMarker(new MarkerOptions()
				.anchor(0.5f,0.5f)
				.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.ditu_center)));
				
		//设置Marker在屏幕上,不跟随地图移动
		screenMarker.setPositionByPixels(screenPosition.x,screenPosition.y);
	}

	//屏幕中心的marker
	Marker screenMarker = null;
	
	/**
	 * Called at the end of each camera move. It records the pin's current coordinates as point1,
	 * plays a hop toward a point 80 dp higher on screen, and reverse geocodes point1.
	 */
	public void startJumpAnimation() {
		  if (screenMarker != null) {
		        //根据屏幕距离计算需要移动的目标点
			  point1 = screenMarker.getPosition();
		        Point point = aMap.getProjection().toScreenLocation(point1);
		        // Screen y grows downward, so subtracting moves the target up. At a density of 3,
		        // 80 dp is 240 px, which takes a pin at y=1000 to y=760.
		        point.y -= CommonTools.dp2px(MapActivity.this, 80);
		        LatLng target = aMap.getProjection()
		                .fromScreenLocation(point);
		        //使用TranslateAnimation,填写一个需要移动的目标点
		        Animation animation = new TranslateAnimation(target);
		        // The curve rises from 0 to 0.5 over the first half and returns to 0 at the end,
		        // so the pin moves up and lands back at its start. For example, input 0.25 gives
		        // 0.375 and input 0.75 gives about 0.067.
		        animation.setInterpolator(new Interpolator() {
		            @Override
		            public float getInterpolation(float input) {
		                // 模拟重加速度的interpolator
		                if (input <= 0.5) {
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
		        
		        // Geocodes the pin's coordinates taken before the animation, not the raised
		        // animation target.
		        LatLonPoint latLonPoint2 = new LatLonPoint(point1.latitude, point1.longitude);
				RegeocodeQuery query2 = new RegeocodeQuery(latLonPoint2, 500,GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
				geocoderSearch.getFromLocationAsyn(query2);// 由经纬度反向查询地址
		    }
	}

	@Override
	protected void onResume() {
		// The MapView needs each lifecycle event forwarded to keep its rendering in step with the
		// activity.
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
		// Once this is null, onMyLocationChange ignores any late location callbacks.
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// MapView state is saved into the same bundle that onCreate later passes back to
		// mMapView.onCreate.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		Drawable drawable;
		switch (v.getId()) {
		case R.id.map_cancle:
			finish();
			EditTextUtil.hideKeyboard(context, map_edt_search);
			break;
		// Shows the map, pin and bottom bar and restyles both tabs, but only when the history list
		// was showing.
		case R.id.map_loc:
			if (!ismap) {
				ismap = true;
				map_loc_tv.setTextColor(Color.parseColor("#2EB64A"));
				drawable = getResources().getDrawable(R.drawable.fangfei_selected);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				map_loc_tv.setCompoundDrawables(drawable, null, null, null);
				map_history_tv.setTextColor(context.getResources().getColor(R.color.black));
				drawable = getResources().getDrawable(R.drawable.lishi);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				map_history_tv.setCompoundDrawables(drawable, null, null, null);
				amap_layout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				map_bottom_layout.setVisibility(View.VISIBLE);
			}
			break;
		// The reverse of map_loc: hides the map and bottom bar and shows the history list.
		case R.id.map_history:
			if (ismap) {
				ismap = false;
				map_history_tv.setTextColor(Color.parseColor("#2EB64A"));
				drawable = getResources().getDrawable(R.drawable.lishi_selected);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				map_history_tv.setCompoundDrawables(drawable, null, null, null);
				map_loc_tv.setTextColor(context.getResources().getColor(R.color.black));
				drawable = getResources().getDrawable(R.drawable.fangfei);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				map_loc_tv.setCompoundDrawables(drawable, null, null, null);
				amap_layout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				map_bottom_layout.setVisibility(View.GONE);
			}
			break;
		case R.id.map_sure:
			if (point1 == null) {
				break;
			}
			//点击确定以后插入一条新的地址信息
			runThread("insert", new Runnable() {
				
				@Override
				public void run() {
					sqlHelper.insert(getContentValues());
				}
			});
			intent = new Intent();
			intent.putExtra(RESULT_ADDRESS, address);
			intent.putExtra(RESULT_POINAME, poiname);
			intent.putExtra(RESULT_LAT, point1.latitude);
			intent.putExtra(RESULT_LNG, point1.longitude);
			setResult(RESULT_OK, intent);
			finish();
			EditTextUtil.hideKeyboard(context, map_edt_search);
			break;
		default:
			break;
		}
	}

	/**
	 * 将类封装成ContentValues插入表
	 */
	private ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("classify", from);
		values.put("name", poiname);
		values.put("address", address);
		values.put("latitude", point1.latitude);
		values.put("longitude", point1.longitude);
		return values;
	}

	private void query() {
		runThread("query", new Runnable() {
			
			@Override
			public void run() {
				getString(sqlHelper);
			}
		});
	}
	
	/**
	 * Builds a text dump of every stored row: "{\n", then each row's text followed by a comma,
	 * then "\n}". A null or empty list gives "".
	 */
	private String getString(SQLHelper sqlHelper) {
		String results = "";
		List<ContentValues> list = sqlHelper.getAll();
		if (list != null && !list.isEmpty()) {
			results += "{\n";
			for (ContentValues values : list) {
				results += getString(values) + ",";
			}
			results += "\n}";
		}
		
		return results;
	}

	/**
	 * Formats one row as "{\n", then a line "    key:value,\n" for each column, then "}". For
	 * example, a row with name=A gives "{\n    name:A,\n}". Null or empty values give "".
	 */
	private String getString(ContentValues values) {
		String results = "";
		if (values != null && values.size() > 0) {
			results += "{\n";
			Set<String> set = values.keySet();
			Object obj;
			for (String key : set) {
				obj = values.get(key);
				results += "    " + key + ":" + obj + ",\n";
			}
			results += "}";
		}
		
		return results;
	}
	
	@Override
	public void onMyLocationChange(Location location) {
		if (location != null && mMapView != null) {
			mCurrentLat = location.getLatitude();
			mCurrentLon = location.getLongitude();
		}

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// 1000 is AMap's success code; other codes are dropped without a message, while a success
		// with no formatted address shows the toast.
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				address = result.getRegeocodeAddress().getFormatAddress();
				// The place name is the first area-of-interest name, or "" when the reply lists
				// none.
				poiname = result.getRegeocodeAddress().getAois().size() == 0 ? "" : result.getRegeocodeAddress()
							.getAois().get(0).getAoiName();
				map_addr.setText(address);
			} else {
				showShortToast("对不起，没有搜索到相关数据！");
			}
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		
	}

	@Override
	public void onCameraChangeFinish(CameraPosition status) {
		//结束移动触发一次跳动
		startJumpAnimation();
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override//EditText改变以后
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//提供城市、完整的地址等几种方式获取输入提醒关键词。
		String newText = s.toString().trim();
        // Empty input hides the suggestion list, but a tips request is still sent below.
        if (newText.equals("")) {
        	minputlist.setVisibility(View.GONE);
		}else {
			minputlist.setVisibility(View.VISIBLE);
		}
		// An empty city with the city limit turned off searches tips without any city restriction.
		InputtipsQuery inputquery = new InputtipsQuery(newText, "");
        inputquery.setCityLimit(false);
        Inputtips inputTips = new Inputtips(MapActivity.this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
	}

	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		List<HashMap<String, String>> listString = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < tipList.size(); i++) {
			//Tip的getPoint()方法有可能为空，没有经纬度的提示跳过
			if (tipList.get(i).getPoint() == null) {
				continue;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", tipList.get(i).getName());
			map.put("address", tipList.get(i).getDistrict());
			map.put("lat", tipList.get(i).getPoint().getLatitude()+"");
			map.put("lng", tipList.get(i).getPoint().getLongitude()+"");
			listString.add(map);
		}
		
		SimpleAdapter simpleAdapter = new SimpleAdapter(
				getApplicationContext(), listString,
				R.layout.item_layout, new String[] { "name",
						"address" }, new int[] {
						R.id.poi_field_id, R.id.poi_value_id });
		minputlist.setAdapter(simpleAdapter);
	}

	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		// Deletes every row of this category, empties the list and removes the footer, since there
		// is nothing left to clear.
		case DELETE:
			if (isPositive) {
				sqlHelper.delete("classify", from+"");
				histories.clear();
				listView.removeFooterView(text_footer);
				adapter.notifyDataSetChanged();
			}
			break;
		case DELETEONE:
			if (isPositive) {
				// Deletes the long-pressed entry by its id and removes the same object from the
				// list; the footer stays in place.
				sqlHelper.delete((int)now_history.id);
				histories.remove(now_history);
				adapter.notifyDataSetChanged();
				showShortToast("删除成功");
			}
			break;
		default:
			break;
		}
	}
}
