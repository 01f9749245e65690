/*
 * Plans a straight route between a release point and a home point, shows its length and collects
 * weather forecasts for places along it. Endpoints come either from a map picker, returned through
 * onActivityResult, or, when getPosition() is 1, from twelve degree-minute-second fields parsed by
 * check(). Either way they land in MatchLineMangeActivity's static coordinates and in this class's
 * static address strings, which the map and save buttons then read. The select button splits the
 * line into waypoints, and a chain of getInfo, searchforcastsweather, onWeatherForecastSearched
 * and fillforecast then visits them one at a time. Reverse geocoding runs on a single-thread
 * executor, and forecasts arrive through AMap's asynchronous callback.
 */
package com.lorvavio.backstage.surface.shelter.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Weather;
import com.lorvavio.backstage.manager.CYSXSQLHelper;
import com.lorvavio.backstage.surface.shelter.activity.MapActivity;
import com.lorvavio.backstage.surface.shelter.activity.MatchLineMangeActivity;
import com.lorvavio.backstage.surface.shelter.activity.MathLineWithinMapActivity;
import com.lorvavio.backstage.surface.shelter.adapter.WeatherAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractFragment;
import com.lorvavio.backstage.utility.ListViewUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.TimeUtils;
import com.lorvavio.backstage.widget.DateTimePickerWindow;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MatchLineFragment extends AbstractFragment implements View.OnClickListener, WeatherSearch.OnWeatherSearchListener {

    /**
     * Request codes that tell onActivityResult which picker answered; only results with RESULT_OK
     * are handled.
     */
    private static final int REQUEST_TO_DATE_PICKER = 1000;
    private static final int REQUEST_FANG_PICKER = 1001;
    private static final int REQUEST_GUI_PICKER = 1002;
    /**
     * Fills both endpoints from a single result that carries separate release and home extras.
     */
    public static final int REQUEST_ALL_PICKER = 1003;

	private TextView mline_month;
	private TextView mline_day;
	private TextView mline_hour;
	private TextView fang_loc;
	private TextView gui_loc;
	
	private LinearLayout querybydlwz;
	private LinearLayout querybyjwd;
	
	private EditText fang_lng_deg;
	private EditText fang_lng_pnt;
	private EditText fang_lng_sec;
	private EditText fang_lat_deg;
	private EditText fang_lat_pnt;
	private EditText fang_lat_sec;
	
	private EditText gui_lng_deg;
	private EditText gui_lng_pnt;
	private EditText gui_lng_sec;
	private EditText gui_lat_deg;
	private EditText gui_lat_pnt;
	private EditText gui_lat_sec;
	
	private TextView ml_ullage;
	private LinearLayout mline_time_layout;
	private LinearLayout ullage_layout;
	private LinearLayout mline_tujing;
	
	private ListView listView;
	
	private TextView mline_tosxdt;
	
	/**
	 * Static, so the addresses outlive this instance; an empty string means not chosen yet, and
	 * onResume, onHiddenChanged and onDestroy rely on that.
	 */
	public static String fang_address = "";
	public static String gui_address = "";
	/**
	 * Every forecast day of every waypoint from the latest route query; cleared when a new query
	 * starts and in onDestroy.
	 */
	public static List<Weather> allWeathers = new ArrayList<Weather>();
	
	/**
	 * mweathersearch is shared by all waypoint queries and gets its listener once in initEvent;
	 * weatherforecast holds the latest successful result, which fillforecast reads.
	 */
	private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    private LocalWeatherForecast weatherforecast;
	
	public static MatchLineFragment createInstance(int index) {
		return new MatchLineFragment();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragment_mline);
		// The order matters: initData builds the searchers and the adapter, and initEvent
		// registers listeners on objects created there.
		initView();
		initData();
		initEvent();
		return view;
	}

	@Override
	public void initView() {
		mline_month = (TextView) findViewById(R.id.mline_month);
		mline_day = (TextView) findViewById(R.id.mline_day);
		mline_hour = (TextView) findViewById(R.id.mline_hour);
		mline_time_layout = (LinearLayout) findViewById(R.id.mline_time_layout);
		fang_loc = (TextView) findViewById(R.id.mline_fang_loc);
		gui_loc = (TextView) findViewById(R.id.mline_gui_loc);
		
		querybydlwz = (LinearLayout) findViewById(R.id.querybydlwz);
		querybyjwd = (LinearLayout) findViewById(R.id.querybyjwd);
		
		fang_lng_deg = (EditText) findViewById(R.id.mline_fang_lng_deg);
		fang_lng_pnt = (EditText) findViewById(R.id.mline_fang_lng_pnt);
		fang_lng_sec = (EditText) findViewById(R.id.mline_fang_lng_sec);
		fang_lat_deg = (EditText) findViewById(R.id.mline_fang_lat_deg);
		fang_lat_pnt = (EditText) findViewById(R.id.mline_fang_lat_pnt);
		fang_lat_sec = (EditText) findViewById(R.id.mline_fang_lat_sec);
		
		gui_lng_deg = (EditText) findViewById(R.id.mline_gui_lng_deg);
		gui_lng_pnt = (EditText) findViewById(R.id.mline_gui_lng_pnt);
		gui_lng_sec = (EditText) findViewById(R.id.mline_gui_lng_sec);
		gui_lat_deg = (EditText) findViewById(R.id.mline_gui_lat_deg);
		gui_lat_pnt = (EditText) findViewById(R.id.mline_gui_lat_pnt);
		gui_lat_sec = (EditText) findViewById(R.id.mline_gui_lat_sec);

		ml_ullage = (TextView) findViewById(R.id.mline_ullage);
		ullage_layout = (LinearLayout) findViewById(R.id.ullage_layout);
		mline_tujing = (LinearLayout) findViewById(R.id.mline_tujing);
		listView = (ListView) findViewById(R.id.mline_lv);
		mline_tosxdt = (TextView) findViewById(R.id.mline_tosxdt);
	}

	@Override
	public void initData() {
		// The three time fields start from the current moment; fillforecast later compares them
		// with each forecast date.
		int[] ints = TimeUtils.getWholeDetail(System.currentTimeMillis());
		mline_month.setText(ints[0] + "");
		mline_day.setText(ints[1] + "");
		mline_hour.setText(ints[2] + "");
		
		// Position 0 shows the map-based address panel and any other value shows the manual
		// coordinate panel; onResume, onHiddenChanged and the select button branch on the same
		// value.
		if (getPosition() == 0) {
			querybydlwz.setVisibility(View.VISIBLE);
			querybyjwd.setVisibility(View.GONE);
		} else {
			querybydlwz.setVisibility(View.GONE);
			querybyjwd.setVisibility(View.VISIBLE);
		}
		
		
		// Both AMap clients are created here; if construction throws, the exception is only
		// printed.
		try {
            geocoderSearch = new GeocodeSearch(getActivity());

			mweathersearch = new WeatherSearch(getActivity());
		} catch (AMapException e) {
			e.printStackTrace();
		}
		
		
		
		// The list view shows only weathers, the forecasts matching the chosen date, not
		// allWeathers.
		adapter = new WeatherAdapter(context, weathers);
		
		listView.setAdapter(adapter);
		
		sqlHelper = new CYSXSQLHelper(context);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void initEvent() {
		mline_time_layout.setOnClickListener(this);
		fang_loc.setOnClickListener(this);
		gui_loc.setOnClickListener(this);
		findViewById(R.id.mline_select).setOnClickListener(this);
		findViewById(R.id.mline_sxdt).setOnClickListener(this);
		
		// The fragment is also the weather listener, so forecasts requested in
		// searchforcastsweather reach onWeatherForecastSearched.
		mweathersearch.setOnWeatherSearchListener(this);

		mline_tosxdt.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
	    // On Android 11 and later without all-files access, any click opens that settings page and
	    // returns, so no button action runs until access is granted.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
                return;
            }
        }
	    // Only the two map-picker cases request these, and RxPermissions reports granted as true
	    // only when all of them are granted.
	    String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
		switch (v.getId()) {
		case R.id.mline_time_layout:
			// Opens the date picker with fixed lower and upper bounds and the current time as its
			// start; the answer comes back under REQUEST_TO_DATE_PICKER.
			toActivity(DateTimePickerWindow.createIntent(context, new int[] {2016, 0, 1}, new int[] {2100, 0, 1}, TimeUtils.getWholeDetail(System.currentTimeMillis())), REQUEST_TO_DATE_PICKER, false);
			break;

		case R.id.mline_fang_loc:
            new RxPermissions(this).request(permissions).subscribe(granted -> {
                if (granted) {
                    // Code 0 asks the map for the release point; onActivityResult stores what it
                    // returns.
                    toActivity(MapActivity.createIntent(getActivity(), 0), REQUEST_FANG_PICKER);
                } else {
                    // On refusal the dialog offers the app's details settings page, where the
                    // permissions can be changed.
                    new CustomDialog(context, "温馨提示", "如果没有定位权限、存储卡权限将不能使用该功能", true, "去设置", 1001, (id, isPositive) -> {
                        if (isPositive) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            startActivity(intent);
                        }
                    }).show();
                }
            });
			break;
			
		case R.id.mline_gui_loc:
            new RxPermissions(this).request(permissions).subscribe(granted -> {
                if (granted) {
                    // Same flow as the release point, with code 1 for the home point.
                    toActivity(MapActivity.createIntent(getActivity(), 1), REQUEST_GUI_PICKER);
                } else {
                    new CustomDialog(context, "温馨提示", "如果没有定位权限、存储卡权限将不能使用该功能", true, "去设置", 1001, (id, isPositive) -> {
                        if (isPositive) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            startActivity(intent);
                        }
                    }).show();
                }
            });
			break;
			
		case R.id.mline_select:
			boolean isEmpty = false;
			// In manual mode, check() parses the fields into the static coordinates. It returns
			// false, after a toast, if any field is empty or not a number.
			if (getPosition() == 1) {
				isEmpty = !check();
				if (isEmpty) {
					ullage_layout.setVisibility(View.GONE);
					return;
				}
			} else {
				// In map mode a coordinate of exactly 0 counts as not chosen, which also covers
				// the 0 default from a result without extras.
				if (MatchLineMangeActivity.fang_lat == 0 || MatchLineMangeActivity.fang_lng == 0 
						|| MatchLineMangeActivity.gui_lng == 0 || MatchLineMangeActivity.gui_lat == 0) {
					showShortToast("放飞地和归巢地都不能为空！");
					return;
				}
			}
			
			
			ullage_layout.setVisibility(View.VISIBLE);
			mline_tujing.setVisibility(View.VISIBLE);
			
			double fang_lat = MatchLineMangeActivity.fang_lat;
			double fang_lng = MatchLineMangeActivity.fang_lng;
			
			double gui_lat = MatchLineMangeActivity.gui_lat;
			double gui_lng = MatchLineMangeActivity.gui_lng;
			
			// Straight-line distance in metres between the two points.
			double distance = AMapUtils.calculateLineDistance(new LatLng(fang_lat, fang_lng), new LatLng(gui_lat, gui_lng));
			
            DecimalFormat df = new DecimalFormat("#.##");
            
			// Above 1000 m the length is shown in kilometres with up to two decimals, e.g.
			// 123456.7 m gives 123.46km; 1000 m or less stays in metres.
			if (distance > 1000) {
			    ml_ullage.setText(df.format(distance / 1000)+"km");
			} else {
				ml_ullage.setText(df.format(distance)+"m");
			}

            // 按每100公里划分途经点
			int intervals = (int) (Math.ceil(distance / 100000) + 1);
			
			if (latLngs.size() > 0) latLngs.clear();
			latLngs = new ArrayList<LatLonPoint>();
			
			latLngs.add(new LatLonPoint(fang_lat, fang_lng));
			
			// Interior points are spaced evenly in latitude and longitude by linear interpolation;
			// with 4 points they sit at one third and two thirds of the way.
			for (int i = 1; i < intervals - 1 ; i++) {
			    LatLonPoint latlng = new LatLonPoint(fang_lat + (gui_lat-fang_lat) * i / ((double)(intervals - 1)), fang_lng + (gui_lng-fang_lng) * i / (double)(intervals - 1));
				latLngs.add(latlng);
			}
			latLngs.add(new LatLonPoint(gui_lat, gui_lng));
			
			// Starts the waypoint chain; results arrive asynchronously and fill the list view step
			// by step.
			getAddresses();
			break;
			
		case R.id.mline_sxdt:
			// Same zero rule as the select button, applied before the four coordinates are handed
			// to MathLineWithinMapActivity.
			if (MatchLineMangeActivity.fang_lat == 0 || MatchLineMangeActivity.fang_lng == 0 
					|| MatchLineMangeActivity.gui_lng == 0 || MatchLineMangeActivity.gui_lat == 0) {
				showShortToast("放飞地和归巢地都不能为空！");
				return;
			}
			
			toActivity(MathLineWithinMapActivity.createIntent(context, MatchLineMangeActivity.fang_lat, MatchLineMangeActivity.fang_lng, MatchLineMangeActivity.gui_lat, MatchLineMangeActivity.gui_lng));
			
			break;
			
		case R.id.mline_tosxdt:
			// The insert goes through runThread; -2 from insert is reported as a duplicate, -1 as
			// a failure, and anything else as success.
			runThread("insert", () -> {
                long id = sqlHelper.insert(getContentValues());
                if (id == -2) {
                    showShortToast("请勿重复添加！");
                } else if (id == -1) {
                    showShortToast("添加失败！");
                } else {
                    showShortToast("添加成功！");
                }
            });
			break;
		}

	}
	
	/**
	 * Row saved by the mline_tosxdt button: the two static addresses and the four static
	 * coordinates, read at the moment of the call.
	 */
	private ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("fang_addr", fang_address);
		values.put("gui_addr", gui_address);
		values.put("fang_lat", MatchLineMangeActivity.fang_lat);
		values.put("fang_lng", MatchLineMangeActivity.fang_lng);
		values.put("gui_lat", MatchLineMangeActivity.gui_lat);
		values.put("gui_lng", MatchLineMangeActivity.gui_lng);
		return values;
	}

	/**
	 * Validates the twelve manual fields in a fixed order and stops at the first empty one,
	 * marking it selected. Text that does not parse as a number is rejected as well, after a
	 * toast.
	 */
	private boolean check() {
		if (StringUtils.getTrimedString(fang_lng_deg).equals("")) {
			showShortToast("放飞地经度度数不能为空！");
			fang_lng_deg.setSelected(true);
			return false;
		}
		
		if (StringUtils.getTrimedString(fang_lng_pnt).equals("")) {
			showShortToast("放飞地经度分数不能为空！");
			fang_lng_pnt.setSelected(true);
			return false;
		}
		
		if (StringUtils.getTrimedString(fang_lng_sec).equals("")) {
			showShortToast("放飞地经度秒数不能为空！");
			fang_lng_sec.setSelected(true);
			return false;
		}
		
		if (StringUtils.getTrimedString(fang_lat_deg).equals("")) {
			showShortToast("放飞地纬度度数不能为空！");
			fang_lat_deg.setSelected(true);
			return false;
		}
		
		if (StringUtils.getTrimedString(fang_lat_pnt).equals("")) {
			showShortToast("放飞地纬度分数不能为空！");
			fang_lat_pnt.setSelected(true);
			return false;
		}
		
		if (StringUtils.getTrimedString(fang_lat_sec).equals("")) {
			showShortToast("放飞地纬度秒数不能为空！");
			fang_lat_sec.setSelected(true);
			return false;
		}
		
		if (StringUtils.getTrimedString(gui_lng_deg).equals("")) {
			showShortToast("归巢地经度度数不能为空！");
			gui_lng_deg.setSelected(true);
			return false;
		}
		
		if (StringUtils.getTrimedString(gui_lng_pnt).equals("")) {
			showShortToast("归巢地经度分数不能为空！");
			gui_lng_pnt.setSelected(true);
			return false;
		}
		
		if (StringUtils.getTrimedString(gui_lng_sec).equals("")) {
			showShortToast("归巢经度秒数不能为空！");
			gui_lng_sec.setSelected(true);
			return false;
		}
		
		if (StringUtils.getTrimedString(gui_lat_deg).equals("")) {
			showShortToast("归巢地纬度度数能为空！");
			gui_lat_deg.setSelected(true);
			return false;
		}
		
		if (StringUtils.getTrimedString(gui_lat_pnt).equals("")) {
			showShortToast("归巢地纬度分数不能为空！");
			gui_lat_pnt.setSelected(true);
			return false;
		}
		
		if (StringUtils.getTrimedString(gui_lat_sec).equals("")) {
			showShortToast("归巢地纬度秒数不能为空！");
			gui_lat_sec.setSelected(true);
			return false;
		}
		
		try {
		// All twelve fields are parsed before any static coordinate changes, so bad input leaves
		// the previous coordinates untouched.
		double fang_lng_ddeg = Double.parseDouble(StringUtils.getTrimedString(fang_lng_deg));
		double fang_lng_pdeg = Double.parseDouble(StringUtils.getTrimedString(fang_lng_pnt));
		double fang_lng_sdeg = Double.parseDouble(StringUtils.getTrimedString(fang_lng_sec));
		
		double fang_lat_ddeg = Double.parseDouble(StringUtils.getTrimedString(fang_lat_deg));
		double fang_lat_pdeg = Double.parseDouble(StringUtils.getTrimedString(fang_lat_pnt));
		double fang_lat_sdeg = Double.parseDouble(StringUtils.getTrimedString(fang_lat_sec));
		
		
		double gui_lng_ddeg = Double.parseDouble(StringUtils.getTrimedString(gui_lng_deg));
		double gui_lng_pdeg = Double.parseDouble(StringUtils.getTrimedString(gui_lng_pnt));
		double gui_lng_sdeg = Double.parseDouble(StringUtils.getTrimedString(gui_lng_sec));
		
		double gui_lat_ddeg = Double.parseDouble(StringUtils.getTrimedString(gui_lat_deg));
		double gui_lat_pdeg = Double.parseDouble(StringUtils.getTrimedString(gui_lat_pnt));
		double gui_lat_sdeg = Double.parseDouble(StringUtils.getTrimedString(gui_lat_sec));
		
		
		// Release coordinates are stored first and queued for reverse geocoding; fang_address is
		// set later on the executor, not before check returns.
		MatchLineMangeActivity.fang_lng = convertToDecimal(fang_lng_ddeg, fang_lng_pdeg, fang_lng_sdeg);
		MatchLineMangeActivity.fang_lat = convertToDecimal(fang_lat_ddeg, fang_lat_pdeg, fang_lat_sdeg);
		
		// One single-thread executor serves these lookups and the waypoint chain, so the two
		// address tasks finish before the tasks that getInfo queues afterwards.
		if (mExecutorService == null)
			mExecutorService = Executors.newSingleThreadExecutor();
		
		mExecutorService.submit(new Runnable() {
			
			@Override
			public void run() {
				RegeocodeQuery query;
				try {
					// 200 is the search radius passed to AMap around the point; the formatted
					// address becomes what getContentValues saves.
					query = new RegeocodeQuery(new LatLonPoint(MatchLineMangeActivity.fang_lat, MatchLineMangeActivity.fang_lng), 200, GeocodeSearch.AMAP);
					RegeocodeAddress re = geocoderSearch.getFromLocation(query);
					fang_address = re.getFormatAddress();
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
		});
		
		MatchLineMangeActivity.gui_lng = convertToDecimal(gui_lng_ddeg, gui_lng_pdeg, gui_lng_sdeg);
		MatchLineMangeActivity.gui_lat = convertToDecimal(gui_lat_ddeg, gui_lat_pdeg, gui_lat_sdeg);
		
		mExecutorService.submit(new Runnable() {
			
			@Override
			public void run() {
				RegeocodeQuery query;
				try {
					query = new RegeocodeQuery(new LatLonPoint(MatchLineMangeActivity.gui_lat, MatchLineMangeActivity.gui_lng), 200, GeocodeSearch.AMAP);
					RegeocodeAddress re = geocoderSearch.getFromLocation(query);
					gui_address = re.getFormatAddress();
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
		});
		return true;
		} catch (NumberFormatException e) {
			showShortToast("经纬度格式不正确！");
			return false;
		}
	}
	

	/**
	 * 从activity切出后，再次显示
	 * 
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only map mode has address labels to refresh; in manual mode the fields keep their text.
		if (getPosition() == 0) {
			if (!fang_address.equals(""))
				fang_loc.setText(fang_address);
			if (!gui_address.equals(""))
				gui_loc.setText(gui_address);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Degrees, minutes and seconds to decimal degrees; the sign comes from degrees alone, and the
	 * signs of minutes and seconds are dropped. E.g. 116, 23, 30 gives 116 + (23 + 30/60)/60 =
	 * 116.391667, and -33, 52, 12 gives -33.87.
	 */
	private double convertToDecimal(double degrees, double minutes, double seconds) {
        if (degrees < 0) {
            return -(Math.abs(degrees) + (Math.abs(minutes) + Math.abs(seconds) / 60) / 60);
        } else {
            return Math.abs(degrees) + (Math.abs(minutes) + Math.abs(seconds) / 60) / 60;
        }
    }
	@Override
	public void onResume() {
		super.onResume();
		// Manual mode refills the twelve fields from the static coordinates, which a map pick may
		// have changed; map mode shows the stored addresses, if any.
		if (getPosition() == 1) {
			setpoint();
		} else {
			if (!fang_address.equals("")) {
				fang_loc.setText(fang_address);
			}
			if (!gui_address.equals("")) {
				gui_loc.setText(gui_address);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker leaves every field and coordinate as it was.
		if (resultCode != Activity.RESULT_OK) return;

		switch (requestCode) {
        case REQUEST_TO_DATE_PICKER:
            if (null != data) {
                ArrayList<Integer> dateDetailAl = data.getIntegerArrayListExtra("RESULT_DATE_DETAIL_LIST");
                // The first three entries (year, month, day) go into the three time fields.
                if (null != dateDetailAl && dateDetailAl.size() >= 3) {
                    int[] dateDetail = new int[dateDetailAl.size()];
                    for (int i = 0; i < dateDetailAl.size(); i++) {
                        dateDetail[i] = dateDetailAl.get(i);
                    }
                    mline_month.setText(dateDetail[0] + "");
                    mline_day.setText(dateDetail[1] + "");
                    mline_hour.setText(dateDetail[2] + "");
                }
            }
            break;
		case REQUEST_FANG_PICKER:
			if (data != null) {
				// A missing latitude or longitude extra becomes 0, which the select and map
				// buttons then treat as not chosen.
				fang_address = data.getStringExtra("RESULT_ADDRESS");
				MatchLineMangeActivity.fang_lat = data.getDoubleExtra("RESULT_LAT", 0);
				MatchLineMangeActivity.fang_lng = data.getDoubleExtra("RESULT_LNG", 0);
				fang_loc.setText(fang_address);
			}
			break;

		case REQUEST_GUI_PICKER:
			if (data != null) {
				gui_address = data.getStringExtra("RESULT_ADDRESS");
				MatchLineMangeActivity.gui_lat = data.getDoubleExtra("RESULT_LAT", 0);
				MatchLineMangeActivity.gui_lng = data.getDoubleExtra("RESULT_LNG", 0);
				gui_loc.setText(gui_address);
			}
			break;
			
		case REQUEST_ALL_PICKER:
			if (data!= null) {
				fang_address = data.getStringExtra("RESULT_FANG_ADDR");
				MatchLineMangeActivity.fang_lat = data.getDoubleExtra("RESULT_FANG_LAT", 0);
				MatchLineMangeActivity.fang_lng = data.getDoubleExtra("RESULT_FANG_LNG", 0);
				fang_loc.setText(fang_address);

				gui_address = data.getStringExtra("RESULT_GUI_ADDR");
				MatchLineMangeActivity.gui_lat = data.getDoubleExtra("RESULT_GUI_LAT", 0);
				MatchLineMangeActivity.gui_lng = data.getDoubleExtra("RESULT_GUI_LNG", 0);
				gui_loc.setText(gui_address);
			}
			break;
		}
	}
	
	/**
	 * 设置点 
	 * 
	 */
	private void setpoint(){
		// Reverses convertToDecimal for display in the manual fields; each endpoint is written
		// only if both of its coordinates are non-zero.
		double inLatitude_1 = MatchLineMangeActivity.fang_lat;
        double inLongitude_1 = MatchLineMangeActivity.fang_lng;
        
        double inLatitude_2 = MatchLineMangeActivity.gui_lat;
        double inLongitude_2 = MatchLineMangeActivity.gui_lng;
        
        if(inLatitude_1!=0&&inLongitude_1!=0){
        	double BIT = 60;
            
            // Whole degrees, then whole minutes from the fraction times 60, then seconds as the
            // fraction times 3600 modulo 60, rounded. E.g. 116.391667 gives 116, 23 and 30.
            int du_lon = (int)Math.floor(inLongitude_1);
            double miao_lon = (inLongitude_1 - du_lon) * BIT;
            int fen_lon = (int)Math.floor(miao_lon);
            double miao_fen_lon = (inLongitude_1 - du_lon) * 3600 % BIT;
            int miao_lon_s = (int)Math.round(miao_fen_lon);
            
            fang_lng_deg.setText(du_lon+"");
            fang_lng_pnt.setText(fen_lon+"");
            fang_lng_sec.setText(miao_lon_s+"");
            
            int du_lat = (int)Math.floor(inLatitude_1);
            double miao_lat = (inLatitude_1 - du_lat) * BIT;
            int fen_lat = (int)Math.floor(miao_lat);
            double miao_fen_lat = (inLatitude_1 - du_lat) * 3600 % BIT;
            int miao_lat_s = (int)Math.round(miao_fen_lat);
            
            fang_lat_deg.setText(du_lat+"");
            fang_lat_pnt.setText(fen_lat+"");
            fang_lat_sec.setText(miao_lat_s+"");
        }
        
        if(inLatitude_2!=0&&inLongitude_2!=0){
        	double BIT = 60;
            
            int du_lon = (int)Math.floor(inLongitude_2);
            double miao_lon = (inLongitude_2 - du_lon) * BIT;
            int fen_lon = (int)Math.floor(miao_lon);
            double miao_fen_lon = (inLongitude_2 - du_lon) * 3600 % BIT;
            int miao_lon_s = (int)Math.round(miao_fen_lon);
            
            
            gui_lng_deg.setText(du_lon+"");
            gui_lng_pnt.setText(fen_lon+"");
            gui_lng_sec.setText(miao_lon_s+"");
            
            int du_lat = (int)Math.floor(inLatitude_2);
            double miao_lat = (inLatitude_2 - du_lat) * BIT;
            int fen_lat = (int)Math.floor(miao_lat);
            double miao_fen_lat = (inLatitude_2 - du_lat) * 3600 % BIT;
            int miao_lat_s = (int)Math.round(miao_fen_lat);

            gui_lat_deg.setText(du_lat+"");
            gui_lat_pnt.setText(fen_lat+"");
            gui_lat_sec.setText(miao_lat_s+"");
        }
		
	}

	/**
	 * Queries the forecast for a district or city name on the shared searcher; the answer arrives
	 * in onWeatherForecastSearched, not as a return value.
	 */
	private void searchforcastsweather(String name) {
        mquery = new WeatherSearchQuery(name, WeatherSearchQuery.WEATHER_TYPE_FORECAST);//检索参数为城市和天气类型，实况天气为WEATHER_TYPE_LIVE、天气预报为WEATHER_TYPE_FORECAST
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }
    
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode) {
        // On any code other than the AMap success code the progress dialog closes and the
        // waypoint chain stops there.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getForecastResult() != null
                    && result.getForecastResult().getWeatherForecast() != null
                    && result.getForecastResult().getWeatherForecast().size() > 0) {
                // Kept in fields because fillforecast reads both the city and the day list from
                // them.
                weatherforecast = result.getForecastResult();

                forecastlist = weatherforecast.getWeatherForecast();
                fillforecast();
            } else {
                dismissProgressDialog();
            }
        } else {
        	dismissProgressDialog();
        }
    }
    
    /**
     * Backs the list view; it holds only entries matching the chosen date.
     */
    private WeatherAdapter adapter = null;
    
	private List<Weather> weathers = new ArrayList<Weather>();
	
    /**
     * Adds every forecast day of the current waypoint to allWeathers. Only the day whose date
     * string equals the three time fields (year, month, day) joined with dashes goes into weathers,
     * with month and day padded to two digits, e.g. 2026, 5, 3 gives "2026-05-03". Then it moves on
     * to the next waypoint until the last one.
     */
    private void fillforecast(){
    	
        // Each day goes into allWeathers with a night-to-day temperature range and wind power,
        // while the matching copy in weathers keeps only the day temperature and the direction.
        for (int i = 0; i < forecastlist.size(); i++) {
            LocalDayWeatherForecast dayforecast = forecastlist.get(i);
            
            String city = weatherforecast.getCity();
            
            String wind = dayforecast.getDayWindDirection();
            // The wind suffix is added to every direction except the no-direction value.
            if (!wind.equals("无风向")) {
            	wind = wind + "风";
            }
            

            Weather weather = new Weather(dayforecast.getNightTemp() + "°C-" + dayforecast.getDayTemp(), 
            		dayforecast.getDate(), 
            		city, 
            		wind + " " + dayforecast.getDayWindPower() + "级", 
            		dayforecast.getDayWeather());
			
            //将所有天气数据存储起来
			allWeathers.add(weather);
			
            // Single-digit values are padded to two digits so that the text can equal the forecast
            // date string.
            String day = mline_day.getText().toString();
            if (day.length() == 1) day = "0" + day;

            String hour = mline_hour.getText().toString();
            if (hour.length() == 1) hour = "0" + hour;
			
            if (dayforecast.getDate().equals(mline_month.getText().toString() + "-" + day + "-" + hour)) {
            	
            	Weather weather2 = new Weather(dayforecast.getDayTemp(), 
                		dayforecast.getDate(), 
                		city, 
                		wind, 
                		dayforecast.getDayWeather());
            	
            	
            	weathers.add(weather2);
			}
        }
        // The list and its height are refreshed after each waypoint, so rows appear as the chain
        // advances.
        adapter.notifyDataSetChanged();
		ListViewUtils.setListViewHeightBasedOnChildren(listView);
		dismissProgressDialog();
		// The chain ends after the last waypoint; otherwise the next getInfo shows the progress
		// dialog again.
		if (nowPosition == latLngs.size() - 1) {
			return;
		}
		
		nowPosition += 1;
		
		getInfo();
    }
    
    /**
     * Only forecast queries are issued, so this callback has nothing to handle.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult liveResult, int rCode) {
    }
    /**************************  以上是天气信息  ********************************/
    
    private GeocodeSearch geocoderSearch;
    /**
     * Day list of the latest forecast result, read by fillforecast.
     */
    private List<LocalDayWeatherForecast> forecastlist = null;
    

    private CYSXSQLHelper sqlHelper;
    
    private ExecutorService mExecutorService;
    
    /**
     * Index into latLngs of the waypoint being queried; reset to 0 by getAddresses and advanced
     * only by fillforecast.
     */
    private int nowPosition = 0;

    /**
     * Clears earlier results before starting at the first waypoint; the executor is created here
     * as well, since map mode never goes through check.
     */
    private void getAddresses(){
    	if (mExecutorService == null)
			mExecutorService = Executors.newSingleThreadExecutor();
    	
    	if (allWeathers.size() > 0) allWeathers.clear();
    	if (weathers.size() > 0) weathers.clear();
    	
    	nowPosition = 0;
    	
    	getInfo();
    }
    
    /**
     * Waypoints from release to home, built by the select button; empty until then.
     */
    private List<LatLonPoint> latLngs = new ArrayList<LatLonPoint>();
    
    
   /**
    * Runs one step of the chain: shows the progress dialog, reverse geocodes the current waypoint
    * on the executor and asks for the forecast of its district, or of its city when the district
    * is blank. The point is read before submitting, so later changes to nowPosition do not affect
    * the queued task.
    */
   void getInfo() {
		
	    showProgressDialog(R.string.loading);
	    LatLonPoint latlng = latLngs.get(nowPosition);
	   
	    mExecutorService.submit(() -> {
            RegeocodeQuery query;
            try {
                query = new RegeocodeQuery(latlng, 200, GeocodeSearch.AMAP);
                RegeocodeAddress re = geocoderSearch.getFromLocation(query);

                searchforcastsweather(StringUtils.getTrimedString(re.getDistrict()).equals("") ? re.getCity() : re.getDistrict());
            } catch (AMapException e) {
                // A failed lookup closes the dialog and ends the chain at this waypoint.
                dismissProgressDialog();
            }
        });
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts pending lookups; the static results and addresses are reset
        // because they would otherwise carry over into the next instance.
        if (null != mExecutorService) mExecutorService.shutdownNow();
		if (allWeathers.size() > 0) allWeathers.clear();
        fang_address ="";
    	gui_address = "";
    }


}
