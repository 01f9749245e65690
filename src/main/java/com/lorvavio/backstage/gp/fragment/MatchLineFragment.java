/*
 * Lets the user set a 放飞地 (fang) point and a 归巢地 (gui) point, either from a map picker or by
 * typing degrees, minutes and seconds. It then measures the straight-line distance between them,
 * samples points along that line, reverse-geocodes each one to a district and lists that
 * district's forecast. Coordinates live in static fields of MatchLineMangeActivity and the two
 * address strings in static fields here, so the pickers, the DMS form, the map button and the save
 * action all share one state, with 0.0 meaning "not set". A single-thread executor runs the
 * blocking reverse-geocode calls in submission order. Each of those calls starts an asynchronous
 * AMap weather search, and the search callback fills the lists behind the ListView.
 */
package com.lorvavio.backstage.gp.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorvavio.backstage.gp.activity.MapActivity;
import com.lorvavio.backstage.gp.activity.MapSxckActivity;
import com.lorvavio.backstage.gp.activity.MatchLineMangeActivity;
import com.lorvavio.backstage.gp.adapter.WeatherAdapter;
import com.lorvavio.backstage.manager.CYSXSQLHelper;
import com.lorvavio.backstage.model.Weather;
import com.lorvavio.backstage.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.ui.DateTimePickerWindow;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.TimeUtil;

/**
 * Acts as its own click listener and weather-search listener, so every button and every forecast
 * result comes back to methods of this one object.
 */
public class MatchLineFragment extends BaseFragment implements View.OnClickListener, WeatherSearch.OnWeatherSearchListener {

	/**
	 * Returns a bare fragment; the layout mode comes from getPosition() of the base class, not
	 * from anything stored here.
	 */
	public static MatchLineFragment createInstance(int position) { 
		MatchLineFragment f = new MatchLineFragment(); 
		return f;
	}
	
	/**
	 * Request codes passed to toActivity and matched again in onActivityResult; each picker's
	 * result is routed by its code.
	 */
	public static final int REQUEST_ALL_PICKER = 1003;
	private static final int REQUEST_TO_DATE_PICKER = 1000;
	private static final int REQUEST_FANG_PICKER = 1001;
	private static final int REQUEST_GUI_PICKER = 1002;
	/**
	 * Degree, minute and second inputs for the fang point, used only in mode 1; check() parses
	 * them and setpoint() fills them back from the shared coordinates.
	 */
	private EditText fang_lng_deg, fang_lng_pnt, fang_lng_sec, fang_lat_deg,
			fang_lat_pnt, fang_lat_sec;
	private EditText gui_lng_deg, gui_lng_pnt, gui_lng_sec, gui_lat_deg,
			gui_lat_pnt, gui_lat_sec;

	/**
	 * Static, so a formatted address set here, by a picker result or by a geocode task in check(),
	 * survives view recreation; onDestroy resets both to empty, and the empty string means "no
	 * address yet" in onResume and onHiddenChanged.
	 */
	public static String fang_address = "";
	public static String gui_address = "";

	/**
	 * Every forecast day from every search, formatted as a night-to-day temperature range; it is
	 * cleared before each new query and on destroy.
	 */
	public static List<Weather> allWeathers = new ArrayList<Weather>();
	
	/**
	 * Sampled points from the fang point to the gui point, rebuilt on each query; getAddresses
	 * geocodes each of them.
	 */
	private List<LatLonPoint> latLngs = new ArrayList<LatLonPoint>();
	/**
	 * Backing list of the adapter, holding only the forecast days whose date matches the chosen
	 * time fields.
	 */
	private List<Weather> weathers = new ArrayList<Weather>();
	/**异步处理逆地址编码***/
	private GeocodeSearch geocoderSearch;
	/**
	 * Used by the save button; its insert result codes -2 and -1 are shown as a duplicate warning
	 * and as a failure.
	 */
	private CYSXSQLHelper sqlHelper;
	/**同步线程池***/
	private ExecutorService mExecutorService;
	/**月***/
    private TextView mline_month;
    /***日**/
    private TextView mline_day;
    /***时**/
    private TextView mline_hour;
    /***选择时间**/
    private LinearLayout mline_time_layout;
    /***放飞地***/
    private TextView fang_loc;
    /**归巢地**/
    private TextView gui_loc;
    
    /**
     * Two alternative input panels: the address rows (mode 0) and the DMS form (mode 1); initData
     * shows exactly one of them.
     */
    private LinearLayout querybydlwz, querybyjwd;
    /***距离**/
    private TextView ml_ullage;
    /***距离布局**/
    private LinearLayout ullage_layout, mline_tujing;
	private TextView mline_tosxdt;
	
	/**天气API**/
	private WeatherSearchQuery mquery;
	/**
	 * Created in initData and given this fragment as listener in initEvent, so initData must run
	 * first.
	 */
	private WeatherSearch mweathersearch;
	private LocalWeatherForecast weatherforecast;

	private ListView listView;

	private WeatherAdapter adapter;
	/**
	 * Set only by a successful forecast callback and read by fillforecast.
	 */
	private List<LocalDayWeatherForecast> forecastlist = null;
	
	/**
	 * Overwritten by each geocode task with the district of its point before that task starts a
	 * weather search.
	 */
	private String cityname = "北京市";
	
    /**
     * The order matters: initData needs the views found by initView, and initEvent registers the
     * listener on the WeatherSearch that initData creates.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragment_mline);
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
		// Fills the three time labels from the current time; fillforecast later compares the
		// forecast date with these labels.
		int[] times = TimeUtil.getWholeDetail(System.currentTimeMillis());
		
		mline_month.setText(times[0] + "");
		mline_day.setText(times[1] + "");
		mline_hour.setText(times[2] + "");
		// Mode 0 is map selection with address labels; any other position gets the manual DMS
		// form.
		if (getPosition() == 0) {
			querybydlwz.setVisibility(View.VISIBLE);
			querybyjwd.setVisibility(View.GONE);
		} else {
			querybydlwz.setVisibility(View.GONE);
			querybyjwd.setVisibility(View.VISIBLE);
		}
		// Both AMap clients use the host activity; geocoderSearch is called synchronously from
		// executor threads, mweathersearch asynchronously.
		geocoderSearch = new GeocodeSearch(getActivity());// 逆地址编码
		mweathersearch = new WeatherSearch(getActivity());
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
		mweathersearch.setOnWeatherSearchListener(this);
		mline_tosxdt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the date picker with a range from the start of 2016 to the start of 2100, preset
		// to now; its result comes back under REQUEST_TO_DATE_PICKER.
		case R.id.mline_time_layout:
			toActivity(DateTimePickerWindow.createIntent(context, 
					new int[]{2016, 0, 1},
					new int[]{2100, 0, 1},
					TimeUtil.getWholeDetail(System.currentTimeMillis())), 
					REQUEST_TO_DATE_PICKER, false);
			break;
		case R.id.mline_fang_loc:
			// Argument 0 opens the map for the fang point and 1 for the gui point; the choice
			// returns through onActivityResult.
			toActivity(MapActivity.createIntent(getActivity(), 0),
					REQUEST_FANG_PICKER);
			break;
		case R.id.mline_gui_loc:
			toActivity(MapActivity.createIntent(getActivity(), 1),
					REQUEST_GUI_PICKER);
			break;
		case R.id.mline_select:					//**查询天气
			// In mode 1 check() parses the typed values into the shared coordinates first; in mode
			// 0 the coordinates must already come from the map pickers.
			boolean isOK = true;
			if (getPosition() == 1) {
				isOK = check();
				if (!isOK) {
					ullage_layout.setVisibility(View.GONE);
					return;
				}
			} else {
				// A coordinate of exactly 0.0 counts as unset, so a point on the equator or the
				// prime meridian is rejected as well.
				if (MatchLineMangeActivity.fang_lat == 0.0 || MatchLineMangeActivity.fang_lng == 0.0 || MatchLineMangeActivity.gui_lng == 0.0 ||
						MatchLineMangeActivity.gui_lat == 0.0) {
					showShortToast("放飞地和归巢地都不能为空！");
					return;
				}
			}
			showProgressDialog(R.string.loading);
			ullage_layout.setVisibility(View.VISIBLE);							   //**计算距离布局
			mline_tujing.setVisibility(View.VISIBLE);
			// Despite the names, these hold latitudes; LatLng and LatLonPoint both take latitude
			// first.
			double fAltitude = MatchLineMangeActivity.fang_lat;
			double fLongitude = MatchLineMangeActivity.fang_lng;
			
			double gAltitude = MatchLineMangeActivity.gui_lat;
			double gLongitude = MatchLineMangeActivity.gui_lng;
			double Ullage;
			// Straight-line distance in metres between the two points.
			Ullage = AMapUtils.calculateLineDistance(new LatLng(fAltitude, fLongitude)
			, new LatLng(gAltitude, gLongitude));
			// Above 1000 m the distance is shown in km with up to two decimals, e.g. 1500.456 m
			// becomes "1.5km"; otherwise 850.123 m becomes "850.12m".
			DecimalFormat df = new DecimalFormat("#.##");
			if (Ullage > 1000) {
				ml_ullage.setText(df.format(Ullage / 1000) + "km");
			} else {
				
				ml_ullage.setText(df.format(Ullage) + "m");
			}
			// One segment per started 100 km, plus one. For example 250 km gives ceil(2.5)+1 = 4,
			// so 4 points in all; 50 km gives 2, and so does a distance of 0 (ceil(0)+1 = 1, but
			// the start and end points are always added).
			int avrage = (int)(Math.ceil(Ullage / 100000) + 1);		//**根据距离算出距离分段
			if (latLngs.size() > 0) {
				latLngs.clear();
			}
			latLngs = new ArrayList<LatLonPoint>();
			latLngs.add(new LatLonPoint(fAltitude, fLongitude));
			// Adds avrage-2 evenly spaced interior points by linear interpolation of latitude and
			// longitude; with avrage = 4 they lie at 1/3 and 2/3 of the way.
			for (int k = 1; k < (avrage - 1); k++) {
				double avraLAT = (double)(fAltitude + (gAltitude - fAltitude) * k / (avrage - 1));		//**当前的纬度
				double avraLONG = (double)(fLongitude + (gLongitude - fLongitude) * k / (avrage - 1));		//**当前的经度
				LatLonPoint point = new LatLonPoint(avraLAT, avraLONG);
				latLngs.add(point);
			}
			latLngs.add(new LatLonPoint(gAltitude, gLongitude));
			// The progress dialog shown above is dismissed later, by fillforecast or by a failure
			// path in getAddresses or the weather callback.
			getAddresses();
			break;
		case R.id.mline_sxdt:						//***查询地图
			// Needs all four shared coordinates set (nonzero) before the map view of the line is
			// opened.
			if (MatchLineMangeActivity.fang_lat == 0.0 || MatchLineMangeActivity.fang_lng == 0.0 || MatchLineMangeActivity.gui_lng == 0.0 ||
					MatchLineMangeActivity.gui_lat == 0.0) {
				showShortToast("放飞地和归巢地都不能为空！");
				return;
			}
			toActivity(MapSxckActivity.createIntent(context, MatchLineMangeActivity.fang_lat, MatchLineMangeActivity.fang_lng, 
					MatchLineMangeActivity.gui_lat, MatchLineMangeActivity.gui_lng));
			break;
		case R.id.mline_tosxdt:
			// Saves the current pair of addresses and coordinates; the result code chooses which
			// toast is shown.
			runThread("insert", new Runnable() {
				
				@Override
				public void run() {
					long result = sqlHelper.insert(getContentValues());
					if (result == -2) {
						showShortToast("请勿重复添加！");
					} else if (result == -1) {
						showShortToast("添加失败！");
					} else {
						showShortToast("添加成功！");
					}
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Reads the addresses from this class and the coordinates from MatchLineMangeActivity, so the
	 * row saved reflects whatever was last chosen or parsed.
	 */
	private ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("fang_addr", fang_address);
		cv.put("gui_addr", gui_address);
		cv.put("fang_lat", MatchLineMangeActivity.fang_lat);
		cv.put("fang_lng", MatchLineMangeActivity.fang_lng);
		cv.put("gui_lat", MatchLineMangeActivity.gui_lat);
		cv.put("gui_lng", MatchLineMangeActivity.gui_lng);
		return cv;
	}
	/**判断**/
	private boolean check() {
		// Checks the twelve inputs in a fixed order and stops at the first empty one, showing a
		// toast and marking that field selected, so only one problem is reported per click.
		if (StringUtil.getTrimedString(fang_lng_deg).equals("")) {
			showShortToast("放飞地经度度数不能为空！");
			fang_lng_deg.setSelected(true);
			return false;
		} else if (StringUtil.getTrimedString(fang_lng_pnt).equals("")) {
			showShortToast("放飞地经度分数不能为空！");
			fang_lng_pnt.setSelected(true);
			return false;
		} else if (StringUtil.getTrimedString(fang_lng_sec).equals("")) {
			showShortToast("放飞地经度秒数不能为空！");
			fang_lng_sec.setSelected(true);
			return false;
		} else if (StringUtil.getTrimedString(fang_lat_deg).equals("")) {
			showShortToast("放飞地纬度度数不能为空！");
			fang_lat_deg.setSelected(true);
			return false;
		} else if (StringUtil.getTrimedString(fang_lat_pnt).equals("")) {
			showShortToast("放飞地纬度分数不能为空！");
			fang_lat_pnt.setSelected(true);
			return false;
		} else if (StringUtil.getTrimedString(fang_lat_sec).equals("")) {
			showShortToast("放飞地纬度秒数不能为空！");
			fang_lat_sec.setSelected(true);
			return false;
		} else if (StringUtil.getTrimedString(gui_lng_deg).equals("")) {
			showShortToast("归巢地经度度数不能为空！");
			gui_lng_deg.setSelected(true);
			return false;
		} else if (StringUtil.getTrimedString(gui_lng_pnt).equals("")) {
			showShortToast("归巢地经度分数不能为空！");
			gui_lng_pnt.setSelected(true);
			return false;
		} else if (StringUtil.getTrimedString(gui_lng_sec).equals("")) {
			showShortToast("归巢经度秒数不能为空！");
			gui_lng_sec.setSelected(true);
			return false;
		} else if (StringUtil.getTrimedString(gui_lat_deg).equals("")) {
			showShortToast("归巢地纬度度数能为空！");
			gui_lat_deg.setSelected(true);
			return false;
		} else if (StringUtil.getTrimedString(gui_lat_pnt).equals("")) {
			showShortToast("归巢地纬度分数不能为空！");
			gui_lat_pnt.setSelected(true);
			return false;
		} else if (StringUtil.getTrimedString(gui_lat_sec).equals("")) {
			showShortToast("归巢地纬度秒数不能为空！");
			gui_lat_sec.setSelected(true);
			return false;
		} else {
			// Any field that is not a number throws NumberFormatException and ends in a single
			// format toast with false; the shared coordinates stay as they were when parsing
			// fails.
			try {
			double fdeg = Double.parseDouble(StringUtil.getTrimedString(fang_lng_deg));
			double fpnt = Double.parseDouble(StringUtil.getTrimedString(fang_lng_pnt));
			double fsec = Double.parseDouble(StringUtil.getTrimedString(fang_lng_sec));
			
			double lfdeg = Double.parseDouble(StringUtil.getTrimedString(fang_lat_deg));
			double lfpnt = Double.parseDouble(StringUtil.getTrimedString(fang_lat_pnt));
			double lfsec = Double.parseDouble(StringUtil.getTrimedString(fang_lat_sec));
			
			double gdeg = Double.parseDouble(StringUtil.getTrimedString(gui_lng_deg));
			double gpnt = Double.parseDouble(StringUtil.getTrimedString(gui_lng_pnt));
			double gsec = Double.parseDouble(StringUtil.getTrimedString(gui_lng_sec));
			
			double lgdeg = Double.parseDouble(StringUtil.getTrimedString(gui_lat_deg));
			double lgpnt = Double.parseDouble(StringUtil.getTrimedString(gui_lat_pnt));
			double lgsec = Double.parseDouble(StringUtil.getTrimedString(gui_lat_sec));
			
			// The fang coordinates are written before the task is submitted, and that task reads
			// them from the static fields when it runs.
			MatchLineMangeActivity.fang_lng = convertToDecimal(fdeg, fpnt, fsec);
			MatchLineMangeActivity.fang_lat = convertToDecimal(lfdeg, lfpnt, lfsec);
			// Created lazily and reused; getAddresses uses the same executor, so these geocode
			// tasks queue ahead of later query tasks.
			if (mExecutorService == null) {
				mExecutorService = Executors.newSingleThreadExecutor();
			}
			// Reverse-geocodes the fang point off the UI thread and stores its formatted address,
			// which onResume or the save action later uses; an AMapException only prints a stack
			// trace.
			mExecutorService.submit(new Runnable() {
				
				@Override
				public void run() {
					try {
						LatLonPoint fpoint
						= new LatLonPoint(MatchLineMangeActivity.fang_lat, MatchLineMangeActivity.fang_lng);
						RegeocodeQuery fquery = new RegeocodeQuery(fpoint, 200,
								"autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
						RegeocodeAddress raddress = geocoderSearch.getFromLocation(fquery);
						fang_address = raddress.getFormatAddress();
					} catch (AMapException e) {
						e.printStackTrace();
					}
				}
			});
			// Same steps for the gui point: its coordinates are stored before its geocode task is
			// queued behind the fang task.
			MatchLineMangeActivity.gui_lng = convertToDecimal(gdeg, gpnt, gsec);
			MatchLineMangeActivity.gui_lat = convertToDecimal(lgdeg, lgpnt, lgsec);
			mExecutorService.submit(new Runnable() {
				
				@Override
				public void run() {
					try {
						LatLonPoint gpoint
						= new LatLonPoint(MatchLineMangeActivity.gui_lat, MatchLineMangeActivity.gui_lng);
						RegeocodeQuery equery = new RegeocodeQuery(gpoint, 200,
								"autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
						RegeocodeAddress renderaddress = geocoderSearch.getFromLocation(equery);
						gui_address = renderaddress.getFormatAddress();
					} catch (AMapException e) {
						e.printStackTrace();
					}
				}
			});
			// Returns true as soon as parsing succeeds; the two address lookups may still be
			// running.
			return true;
			} catch (NumberFormatException e) {
				showShortToast("经纬度格式不正确！");
				return false;
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (getPosition() == 0) {
			if (!fang_address.equals("")) {
				fang_loc.setText(fang_address);
			}

			if (!gui_address.equals("")) {
				gui_loc.setText(gui_address);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Degrees, minutes and seconds to decimal degrees; the sign is taken only from the degree
	 * part. Example: 116, 23, 45 gives 116 + (23 + 45/60)/60 = 116.395833; -33, 52, 0 gives
	 * -33.866667.
	 */
	private double convertToDecimal(double hour, double min, double sec) {
		if (hour < 0) {
			double y = -(Math.abs(hour) + (Math.abs(min) + Math.abs(sec) / 60) / 60);
			return y;
		} else {
			double x = Math.abs(hour) + (Math.abs(min) + Math.abs(sec) / 60) / 60;
			return x;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Mode 1 fills the DMS fields from the shared coordinates; mode 0 shows any addresses that
		// were set while the fragment was in the background.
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
		// A cancelled or failed picker changes nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_TO_DATE_PICKER:
			if (data != null) {
				ArrayList<Integer> result = data.getIntegerArrayListExtra("RESULT_DATE_DETAIL_LIST");     //***日期
				// The first three entries fill the month, day and hour labels in that order; a
				// shorter list is ignored.
				if (result != null && result.size() >= 3) {
					 int [] selected = new int[result.size()];
					 for (int i = 0; i < result.size(); i++)
					 {
						 selected[i] = result.get(i);
					 }
					mline_month.setText(selected[0] + "");
					mline_day.setText(selected[1] + "");
					mline_hour.setText(selected[2] + "");
				}
			}
			break;
		case REQUEST_FANG_PICKER:
			if (data != null) {
				// A missing coordinate extra defaults to 0, which the query and map buttons then
				// treat as unset.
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
		// Sets both points from a single result, with the same 0 default for missing coordinates.
		case REQUEST_ALL_PICKER:
			if (data != null)  {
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
	 * Inverse of convertToDecimal, applied to each coordinate the fields show; a point with a 0.0
	 * latitude or longitude leaves its six fields untouched.
	 */
	private void setpoint() {
		
		double fangaddr = MatchLineMangeActivity.fang_lat; 
		double fangaddr1 = MatchLineMangeActivity.fang_lng; 
		if (fangaddr == 0.0 || fangaddr1 == 0.0) {
			
		} else {
			// Example: 116.395833 gives deg 116, pnt floor(0.395833*60) = 23, sec round(1425 % 60)
			// = 45, giving 116°23'45" again.
			int deg = (int) Math.floor(fangaddr1);
			
			int pnt = (int) Math.floor((fangaddr1 - deg) * 60);
			
			// The remainder mod 60 keeps only the seconds part of the fractional degrees before
			// rounding to whole seconds.
			int sec = (int) Math.round(((fangaddr1 - deg) * 3600) % 60);
			
			fang_lng_deg.setText(deg + "");
			fang_lng_pnt.setText(pnt + "");
			fang_lng_sec.setText(sec + "");
			
			int lg_deg = (int) Math.floor(fangaddr);
			
			int lg_pnt = (int) Math.floor((fangaddr - lg_deg) * 60);
			
			int lg_sec = (int) Math.round(((fangaddr - lg_deg) * 3600) % 60);
			
			fang_lat_deg.setText(lg_deg + "");
			fang_lat_pnt.setText(lg_pnt + "");
			fang_lat_sec.setText(lg_sec + "");
		}
		
		double guiaddr = MatchLineMangeActivity.gui_lat; 
		double guiaddr1 = MatchLineMangeActivity.gui_lng; 
		// Same conversion for the gui point, checked independently, so one point can be filled
		// while the other stays blank.
		if (guiaddr == 0.0 || guiaddr1 == 0.0) {
			
		} else {
			int deg1 = (int) Math.floor(guiaddr1);
			
			int pnt2 = (int) Math.floor((guiaddr1 - deg1) * 60);
			
			int sec3 = (int) Math.round(((guiaddr1 - deg1) * 3600) % 60);
			
			gui_lng_deg.setText(deg1 + "");
			gui_lng_pnt.setText(pnt2 + "");
			gui_lng_sec.setText(sec3 + "");
			
			int lg_deg1 = (int) Math.floor(guiaddr);
			
			int lg_pnt2 = (int) Math.floor((guiaddr - lg_deg1) * 60);
			
			int lg_sec3 = (int) Math.round(((guiaddr - lg_deg1) * 3600) % 60);
			
			gui_lat_deg.setText(lg_deg1 + "");
			gui_lat_pnt.setText(lg_pnt2 + "");
			gui_lat_sec.setText(lg_sec3 + "");
		}
		
	}
	/**
	 * Asks for the multi-day forecast of the current cityname; the result arrives later in
	 * onWeatherForecastSearched.
	 */
	private void searchforcastsweather() {
		mquery = new WeatherSearchQuery(cityname,
				WeatherSearchQuery.WEATHER_TYPE_FORECAST);//检索参数为城市和天气类型，实时天气为1、天气预报为2
		mweathersearch.setQuery(mquery);
		mweathersearch.searchWeatherAsyn(); //异步搜索
	}
	@Override
	public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult,
			int rCode) {
		// A non-success code only dismisses the progress dialog; a successful result fills the
		// lists only when it holds at least one forecast day.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (weatherForecastResult != null && weatherForecastResult.getForecastResult() 
					!= null && weatherForecastResult.getForecastResult().getWeatherForecast()
					!= null && weatherForecastResult.getForecastResult().getWeatherForecast().size() > 0) {
				weatherforecast = weatherForecastResult.getForecastResult();
				forecastlist = weatherforecast.getWeatherForecast();
				fillforecast();
			}
		} else {
			dismissProgressDialog();
		}
	}
	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
		
	}
	/**
	 * Walks every forecast day: each day goes into allWeathers, and only the day that matches the
	 * chosen date goes into weathers; then the list view is resized to fit all rows.
	 */
	private void fillforecast() {
		for(int i = 0; i < forecastlist.size(); i++) {
			LocalDayWeatherForecast localdayweatherforecast = forecastlist.get(i);
			String city = weatherforecast.getCity();
			String windDirection = localdayweatherforecast.getDayWindDirection();
			// Appends 风 to a direction, except when the value already says there is no wind
			// direction.
			if (!windDirection.equals("无风向")) {
				windDirection += "风";
			}
			// The full entry shows the night and day temperatures as a range, plus wind direction
			// and force; the filtered entry below keeps only the day temperature and the
			// direction.
			Weather weatherAll = new Weather(localdayweatherforecast.getNightTemp() + "°C-" + 
					localdayweatherforecast.getDayTemp(), localdayweatherforecast.getDate(),
					city, windDirection + " " + localdayweatherforecast.getDayWindPower() + "级", 
					localdayweatherforecast.getDayWeather());
			allWeathers.add(weatherAll);
			// A day's forecast is kept for the list only when its date string equals the three
			// time fields (year, month and day, as getWholeDetail fills them) joined with dashes,
			// with the last two padded to two digits as the forecast's date format writes them.
			// The comparison is exact text.
			String day = mline_day.getText().toString();
			if (day.length() == 1) day = "0" + day;
			String hour = mline_hour.getText().toString();
			if (hour.length() == 1) hour = "0" + hour;
			if (localdayweatherforecast.getDate().equals(mline_month.getText().toString() + "-" +
					day + "-" + hour)) {
				Weather weather = new Weather(localdayweatherforecast.getDayTemp(), localdayweatherforecast.getDate(),
						city, windDirection, localdayweatherforecast.getDayWeather());
				weathers.add(weather);
			}
		}
		// Runs after each forecast result, so with several sampled points the list grows and
		// redraws once per returned search.
		adapter.notifyDataSetChanged();
		Utility.setListViewHeightBasedOnChildren(listView);
		dismissProgressDialog();
	}

	private void getAddresses() {
		// Clears both forecast lists before any task is queued, so results from an earlier query
		// are not mixed into the new one.
		if (mExecutorService == null) {
			mExecutorService = Executors.newSingleThreadExecutor();
		}
		if (allWeathers.size() > 0) {
			allWeathers.clear();
		}
		if (weathers.size() > 0) {
			weathers.clear();
		}
		// Each point gets its own task; the single thread runs them in order from the fang point
		// to the gui point, and each task starts one weather search.
		for (final LatLonPoint point : latLngs) {
			mExecutorService.submit(new Runnable() {
				
				@Override
				public void run() {
					try {
						RegeocodeQuery gquery = new RegeocodeQuery(point, 200,
								"autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
						RegeocodeAddress gregoraddress = geocoderSearch.getFromLocation(gquery);
						// The district of the point becomes the city name that the weather query
						// searches for.
						cityname = gregoraddress.getDistrict();//***耗时
						searchforcastsweather();
					} catch (AMapException e) {
						dismissProgressDialog();
					} 
				}
			});
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdownNow interrupts the running geocode task and drops the queued ones.
		if (mExecutorService != null) {
			mExecutorService.shutdownNow();
		}
		if (allWeathers.size() > 0) {
			allWeathers.clear();
		}
		// Resets the shared addresses so a new instance starts with empty labels; the coordinates
		// in MatchLineMangeActivity are not reset here.
		fang_address = "";
		gui_address = "";
	}
}
