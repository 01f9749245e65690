/*
 * Lets the user pick a location on an AMap map and hands it back to the caller as address, AOI
 * name, latitude and longitude in the activity result. A marker pinned to the screen centre marks
 * the candidate point. Each finished camera move bounces that marker and reverse-geocodes its
 * position, and the geocode callback fills address and poiname, which the confirm button returns
 * together with point1. Typing in the search box requests input tips, and picking a tip moves the
 * camera. A history tab lists earlier confirmed picks stored through SQLHelper under the "from"
 * value; picking one returns it at once, and dialog callbacks delete one or all of them.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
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
import com.lorvavio.backstage.entity.History;
import com.lorvavio.backstage.manager.SQLHelper;
import com.lorvavio.backstage.surface.shelter.adapter.HistoryAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.EditTextUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity registers itself as each of these listeners, so every callback reads and writes the
 * same fields.
 */
public class MapActivity extends AbstractActivity implements View.OnClickListener,
        TextWatcher, AMap.OnMyLocationChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener,
        Inputtips.InputtipsListener, CustomDialog.OnDialogClickListener {

    /**
     * Extra keys of the result Intent; the confirm path and a history pick both fill all four.
     */
    public static final String RESULT_ADDRESS  = "RESULT_ADDRESS";
    public static final String RESULT_POINAME  = "RESULT_POINAME";
    public static final String RESULT_LAT      = "RESULT_LAT";
    public static final String RESULT_LNG      = "RESULT_LNG";
    /**
     * Border and fill of the accuracy circle drawn around the user's location: alpha 180 of 255
     * for the border, 10 of 255 for the nearly transparent fill.
     */
    private static final int  STROKE_COLOR    = Color.argb(180, 3, 145, 255);
    private static final int  FILL_COLOR      = Color.argb(10, 0, 0, 180);

    /**
     * Request codes handed to CustomDialog and returned as number in onDialogClick: DELETE clears
     * the whole history for this from, DELETEONE removes now_history.
     */
    protected static final int DELETE = 0;
    protected static final int DELETEONE = 1;

    /**
     * Created in addMarkersToMap once the map has loaded; while it is null, startJumpAnimation
     * does nothing and point1 stays unset.
     */
    Marker            screenMarker    = null;

    private AutoCompleteTextView map_edt_search;
    private TextView          map_addr;
    private TextView          map_fangfei_tv, map_lishi_tv;
    private LinearLayout map_fangfei, map_lishi;
    private RelativeLayout amap_layout;
    private LinearLayout map_bottom_layout;
    private ListView listView, minputlist;


    private TextView text_footer;
    private HistoryAdapter adapter;
    /**
     * The row chosen by a long press, kept until the DELETEONE dialog answers.
     */
    private History now_history;
    private SQLHelper sqlHelper;

    private AMap aMap;
    private MapView mMapView;
    private GeocodeSearch geocoderSearch;
    /**
     * The point the result returns: set from the centre marker after a camera move, from a picked
     * tip, or from a history row, and null until one of these happens.
     */
    private LatLng point1;
    private double mCurrentLat = 0;
    private double mCurrentLon = 0;
    /**
     * Filled by onRegeocodeSearched for the latest geocoded point and empty until a lookup
     * succeeds; poiname also stays empty when the result has no AOI.
     */
    private String address = "";
    private String poiname = "";
    /**
     * True while the map tab is shown and false while the history list is shown; the tab handlers
     * restyle only when it changes.
     */
    private boolean ismap = true;

    /**
     * Set from the "from" extra. A value of 1 swaps the label and hint, and the value is also the
     * classify key under which history rows are stored, read and cleared.
     */
    private int from = 0;
    private List<History> histories = new ArrayList<>();

    /**
     * Builds the launch Intent with the "from" extra that initData reads back from the Intent's
     * extras.
     */
    public static Intent createIntent(Context context, int from){
        return new Intent(context, MapActivity.class).putExtra("from", from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mMapView.onCreate must run before initData, because initMap asks the view for its map;
        // initEvent comes last since it registers listeners on aMap and geocoderSearch, both
        // created in initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // Makes the status bar translucent, then tints it through SystemBarTintManager.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.black);

        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        map_addr = (TextView) findViewById(R.id.map_addr);
        map_edt_search = (AutoCompleteTextView) findViewById(R.id.map_edt_search);

        map_fangfei = (LinearLayout) findViewById(R.id.map_loc);
        map_lishi = (LinearLayout) findViewById(R.id.map_history);

        map_fangfei_tv = (TextView) findViewById(R.id.map_fangfei_tv);
        map_lishi_tv = (TextView) findViewById(R.id.map_lishi_tv);

        listView = (ListView) findViewById(R.id.map_lv);
        minputlist = (ListView) findViewById(R.id.inputlist);

        amap_layout = (RelativeLayout) findViewById(R.id.amap_layout);

        map_bottom_layout = (LinearLayout) findViewById(R.id.map_bottom_layout);
    }

    @Override
    public void initData() {
        from = getIntent().getExtras().getInt("from");
        // Any value other than 1 keeps the label and hint from the layout.
        if(from == 1){
            map_fangfei_tv.setText("归巢地");
            map_edt_search.setHint("请输入归巢地");
        }

        // From here on, every edit of the search box reaches onTextChanged, which requests input
        // tips.
        map_edt_search.addTextChangedListener(this);

        // The adapter wraps the histories list itself, so initHistory and the delete handlers
        // change that list and then call notifyDataSetChanged.
        adapter = new HistoryAdapter(context, histories);
        listView.setAdapter(adapter);

        sqlHelper = new SQLHelper(context);

        // If GeocodeSearch construction throws, the stack trace is printed and geocoderSearch
        // stays null.
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e1) {
            e1.printStackTrace();
        }

        initMap();

        // Runs after the adapter is attached, so its notifyDataSetChanged refreshes the list view.
        initHistory();
    }

    private void initHistory() {
        // Asks SQLHelper for rows keyed by classify and the current from value, the same pair that
        // clear-all passes to delete.
        List<ContentValues> list = sqlHelper.getList("classify", "" + from);
        if(list != null){
            for(int i=0; i<list.size(); i++){
                String name = list.get(i).getAsString("name");
                String address = list.get(i).getAsString("address");

                double latitude = list.get(i).getAsDouble("latitude");
                double longitude = list.get(i).getAsDouble("longitude");

                // A row whose classify is absent is treated as 0.
                int classify = 0;
                if(list.get(i).get("classify") != null)
                    classify = list.get(i).getAsInteger("classify");

                int id = list.get(i).getAsInteger("_id");

                histories.add(new History(name, address, classify, latitude, longitude, id));
            }

            adapter.notifyDataSetChanged();
        }

        // The clear-history footer is added only when rows exist. Its dialog is the only place
        // DELETE is used, so text_footer is set whenever that case runs in onDialogClick.
        if(list != null && list.size() > 0){
            text_footer = new TextView(context);
            text_footer.setTextColor(Color.parseColor("#7D7D7D"));
            text_footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            text_footer.setGravity(Gravity.CENTER);
            text_footer.setPadding(0, CommonTools.dp2px(context, 15), 0, CommonTools.dp2px(context, 15));
            text_footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text_footer.setText("清空历史记录");
            text_footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog dialog = new CustomDialog(context, "", "您确定要清空当前历史记录吗？", true, DELETE, MapActivity.this);
                    dialog.show();
                }
            });
            listView.addFooterView(text_footer);
        }
    }

    private void initMap() {
        // getMap is called only once; later calls reuse aMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Zoom level 16 is set before location display starts.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location updates arrive every 2000 ms; LOCATION_TYPE_LOCATE locates once and moves the
        // view to that fix.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Starts location display; fixes reach onMyLocationChange once initEvent registers the
        // listener.
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.map_sure).setOnClickListener(this);
        findViewById(R.id.map_cancle).setOnClickListener(this);

        aMap.setOnCameraChangeListener(this);
        aMap.setOnMyLocationChangeListener(this);
        map_fangfei.setOnClickListener(this);
        map_lishi.setOnClickListener(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // Tapping a history row returns that row directly, without a geocode.
        listView.setOnItemClickListener((parent, view, position, id) -> {

            History history = (History) parent.getItemAtPosition(position);

            // The footer row yields null here, since it was added without data.
            if(history == null) return;

            // Restores the map tab state before finishing, using the same restyling as the map_loc
            // case.
            if(!ismap){

                ismap = true;
                map_fangfei_tv.setTextColor(Color.parseColor("#2EB64A"));
                Drawable leftDrawable_org = getResources().getDrawable(R.drawable.fangfei_selected);
                leftDrawable_org.setBounds(0, 0, leftDrawable_org.getMinimumWidth(), leftDrawable_org.getMinimumHeight());
                map_fangfei_tv.setCompoundDrawables(leftDrawable_org, null, null, null);
                map_lishi_tv.setTextColor(context.getResources().getColor(R.color.black));
                Drawable rightDrawable_org = getResources().getDrawable(R.drawable.lishi);
                rightDrawable_org.setBounds(0, 0, rightDrawable_org.getMinimumWidth(), rightDrawable_org.getMinimumHeight());
                map_lishi_tv.setCompoundDrawables(rightDrawable_org, null, null, null);

                amap_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

            }

            // mCurrentLat and mCurrentLon take the row's position, and point1 is built from them
            // for the result.
            mCurrentLat = history.lat;
            mCurrentLon = history.lng;
            point1 = new LatLng(mCurrentLat, mCurrentLon);

            // Same four extras as the confirm path, but address and poiname come from the stored
            // row.
            intent = new Intent();
            intent.putExtra(RESULT_ADDRESS, history.address);
            intent.putExtra(RESULT_POINAME, history.poiname);
            intent.putExtra(RESULT_LAT, point1.latitude);
            intent.putExtra(RESULT_LNG, point1.longitude);
            MapActivity.this.setResult(RESULT_OK, intent);

            // The keyboard is hidden after finish is requested, because finish only schedules the
            // close.
            finish();
            EditTextUtils.hideKeyboard(context, map_edt_search);
        });
        // Picking a tip moves the map instead of returning; the reverse geocode below then
        // refreshes address and poiname.
        minputlist.setOnItemClickListener((parent, view, position, id) -> {

            // Rows are the maps built in onGetInputtips, with lat and lng kept as strings.
            HashMap<String, String> hmap = (HashMap<String, String>) parent.getItemAtPosition(position);

            if(hmap == null) return;

            // Clearing the text fires onTextChanged with empty input, which hides the tip list.
            map_edt_search.setText("");

            // parseDouble reverses the string form written in onGetInputtips.
            double lat = Double.parseDouble(hmap.get("lat"));
            double lng = Double.parseDouble(hmap.get("lng"));
            LatLng latLngType = new LatLng(lat, lng);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngType));
            // The fixed screen marker stays at the screen centre, which now shows the chosen tip,
            // so point1 is set to it before the address lookup.
            point1 = latLngType;
            LatLonPoint latLonPoint = new LatLonPoint(latLngType.latitude, latLngType.longitude);
            // Searches within 500 metres in AMap coordinates; the answer arrives in
            // onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        });
        // The centre marker waits for the map to load, because its screen position comes from the
        // camera target and the projection.
        aMap.setOnMapLoadedListener(() -> addMarkersToMap());
        // A long press only remembers the row and opens the confirm dialog; deletion happens in
        // onDialogClick under DELETEONE. Returning true consumes the press, so no tap follows it.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {

            now_history = (History) parent.getItemAtPosition(position);

            // Returning false leaves the press unconsumed when the position holds no History, as
            // for the footer.
            if(now_history == null) return false;

            CustomDialog dialog = new CustomDialog(context, "", "您确定要删除这条记录吗？", true, DELETEONE, MapActivity.this);
            dialog.show();

            return true;
        });
    }

    private void addMarkersToMap() {
        // Converts the camera target to pixels and pins the marker there with setPositionByPixels,
        // so it keeps that screen spot as the map pans.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);

        screenMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ditu_center)));
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    /**
     * Runs after each finished camera move. It reads the map point now under the pinned marker
     * into point1, bounces the marker, and reverse-geocodes that point.
     */
    public void startJumpAnimation() {

        if (screenMarker != null) {

            point1 = screenMarker.getPosition();
            Point startPoint = aMap.getProjection().toScreenLocation(point1);
            // Screen y grows downward, so subtracting 80 dp gives a point above the marker;
            // converted back to a LatLng, it becomes the animation's target.
            startPoint.y -= CommonTools.dp2px(this, 80);
            LatLng endLatLng = aMap.getProjection().fromScreenLocation(startPoint);

            TranslateAnimation translateAnimation = new TranslateAnimation(endLatLng);
            // marker jumps up and falls back to its position
            translateAnimation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {

                    // Trace: input 0 gives 0, 0.25 gives 0.375, 0.5 gives 0.5, 0.75 gives about
                    // 0.067, and 1 gives 0. The fraction of the way to endLatLng peaks at one
                    // half, about 40 dp up, then returns to the start.
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            // 600 ms covers both the rise and the fall.
            translateAnimation.setDuration(600);
            screenMarker.setAnimation(translateAnimation);
            screenMarker.startAnimation();

            // point1 was read before the animation started, so the lookup uses the resting
            // position and not an animated one.
            LatLonPoint latLonPoint = new LatLonPoint(point1.latitude, point1.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    protected void onResume() {
        // The MapView must get each lifecycle call forwarded, as the AMap SDK requires.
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
        // Nulled after destroy; onMyLocationChange checks for null and so ignores late fixes.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its state into the bundle that onCreate later passes back to it.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // point1 is set only by a camera move, a history pick or a suggestion pick. Confirming
            // before any of these does nothing.
            case R.id.map_sure:
                if (point1 == null) {
                    break;
                }

                // The insert goes through runThread, and getContentValues reads point1, poiname
                // and address when the task runs.
                runThread("insert", new Runnable() {
                    @Override
                    public void run() {
                        sqlHelper.insert(getContentValues());
                    }
                });

                // The result carries the address and AOI name from the last lookup together with
                // point1.
                intent = new Intent();
                intent.putExtra(RESULT_ADDRESS, address);
                intent.putExtra(RESULT_POINAME, poiname);
                intent.putExtra(RESULT_LAT, point1.latitude);
                intent.putExtra(RESULT_LNG, point1.longitude);
                MapActivity.this.setResult(RESULT_OK, intent);

                finish();
                EditTextUtils.hideKeyboard(context, map_edt_search);

                break;
            // Cancel finishes without setResult, so the caller receives the default canceled
            // result.
            case R.id.map_cancle:

                finish();
                EditTextUtils.hideKeyboard(context, map_edt_search);

                break;
            // Map tab: highlights its own label, resets the history label, shows the map and
            // bottom bar, and hides the history list.
            case R.id.map_loc:

                if(!ismap){

                    ismap = true;
                    map_fangfei_tv.setTextColor(Color.parseColor("#2EB64A"));
                    Drawable leftDrawable_org = getResources().getDrawable(R.drawable.fangfei_selected);
                    leftDrawable_org.setBounds(0, 0, leftDrawable_org.getMinimumWidth(), leftDrawable_org.getMinimumHeight());
                    map_fangfei_tv.setCompoundDrawables(leftDrawable_org, null, null, null);
                    map_lishi_tv.setTextColor(context.getResources().getColor(R.color.black));
                    Drawable rightDrawable_org = getResources().getDrawable(R.drawable.lishi);
                    rightDrawable_org.setBounds(0, 0, rightDrawable_org.getMinimumWidth(), rightDrawable_org.getMinimumHeight());
                    map_lishi_tv.setCompoundDrawables(rightDrawable_org, null, null, null);

                    amap_layout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);

                    map_bottom_layout.setVisibility(View.VISIBLE);
                }

                break;
            // History tab: the mirror of map_loc, hiding the map and bottom bar and showing the
            // list.
            case R.id.map_history:

                if(ismap){

                    ismap = false;
                    map_lishi_tv.setTextColor(Color.parseColor("#2EB64A"));
                    Drawable leftDrawable_org = getResources().getDrawable(R.drawable.lishi_selected);
                    leftDrawable_org.setBounds(0, 0, leftDrawable_org.getMinimumWidth(), leftDrawable_org.getMinimumHeight());
                    map_lishi_tv.setCompoundDrawables(leftDrawable_org, null, null, null);
                    map_fangfei_tv.setTextColor(context.getResources().getColor(R.color.black));
                    Drawable rightDrawable_org = getResources().getDrawable(R.drawable.fangfei);
                    rightDrawable_org.setBounds(0, 0, rightDrawable_org.getMinimumWidth(), rightDrawable_org.getMinimumHeight());
                    map_fangfei_tv.setCompoundDrawables(rightDrawable_org, null, null, null);

                    amap_layout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    map_bottom_layout.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Builds one history row; classify is from, so the row appears under the same caller type in
     * initHistory.
     */
    private ContentValues getContentValues(){
        ContentValues values = new ContentValues();
        values.put("classify", from);
        values.put("name", poiname);
        values.put("address", address);
        values.put("latitude", point1.latitude);
        values.put("longitude", point1.longitude);

        return values;
    }

    private void query(){
        runThread("query", new Runnable() {
            @Override
            public void run() {
                getString(sqlHelper);
            }
        });
    }

    private String getString(SQLHelper helper){
        List<ContentValues> list = helper.getAll();
        String text = "";
        if(list != null && !list.isEmpty()){
            text = "{\n";
            for (ContentValues values : list){
                text += getString(values) + ",";
            }
            text += "\n}";
        }
        return text;
    }

    private String getString(ContentValues values){
        String text = "";
        if(values != null && values.size() > 0){
            text = "{\n";
            for (String key : values.keySet()){
                text += "    " + key + ":" + values.get(key) + ",\n";
            }
            text += "}";
        }
        return text;
    }

    /**
     * Keeps the latest fix in mCurrentLat and mCurrentLon, while the picked point itself comes
     * from the map centre.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location != null && mMapView != null) {
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
        }
    }

    /**
     * Only reverse lookups are requested here, so this callback does nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

        // Any code other than the AMap success code is dropped without a message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // getFormatAddress gives the full formatted address; poiname takes the first AOI
                // name, or an empty string when there is none.
                this.address = result.getRegeocodeAddress().getFormatAddress();
                this.poiname = result.getRegeocodeAddress().getAois().size() == 0 ? "" : result.getRegeocodeAddress().getAois().get(0).getAoiName();
                map_addr.setText(address);
            } else {
                // On a success code with no address, a short toast tells the user nothing was
                // found and the old address stays.
                showShortToast("对不起，没有搜索到相关数据！");
            }
        }
    }

    /**
     * Only the end of a move matters, so nothing is looked up while the camera is moving.
     */
    @Override
    public void onCameraChange(CameraPosition arg0) {
    }

    /**
     * Each finished move, whether from dragging, zooming or moveCamera, triggers a bounce and a
     * new reverse geocode.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        startJumpAnimation();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each change, including a change to empty text, starts an async tip request with no city and
     * no city limit; results arrive in onGetInputtips.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String newText = s.toString().trim();

        // Empty or whitespace-only text hides the tip list, but the request below is still sent.
        if (newText.equals("")) {
            minputlist.setVisibility(View.GONE);
        } else {
            minputlist.setVisibility(View.VISIBLE);
        }

        InputtipsQuery inputQuery = new InputtipsQuery(newText, "");
        inputQuery.setCityLimit(false);

        Inputtips inputTips = new Inputtips(this, inputQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // A failed request leaves the previous tip list in place.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            return;
        }

        List<HashMap<String, String>> listString = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < tipList.size(); i++) {

            // Tips without a point are left out, since picking one needs coordinates.
            if(tipList.get(i).getPoint() != null){
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", tipList.get(i).getName());
                map.put("address", tipList.get(i).getDistrict());
                // Coordinates are stored as strings because SimpleAdapter rows here are string
                // maps; the pick handler parses them back.
                map.put("lat", StringUtils.getTrimedString(tipList.get(i).getPoint().getLatitude()));
                map.put("lng", StringUtils.getTrimedString(tipList.get(i).getPoint().getLongitude()));

                listString.add(map);
            }
        }

        // A new adapter replaces the list each time, binding name and district to the two text
        // views of item_layout.
        SimpleAdapter aAdapter = new SimpleAdapter(getApplicationContext(), listString, R.layout.item_layout,
                new String[]{"name", "address"}, new int[]{R.id.poi_field_id, R.id.poi_value_id});

        minputlist.setAdapter(aAdapter);
    }

    /**
     * number is the request code given to CustomDialog, and each case acts only when dialogStatus
     * is true.
     */
    @Override
    public void onDialogClick(int number, boolean dialogStatus) {
        switch (number){
            case DELETE:
                if(dialogStatus) {
                    // Deletes the stored rows for this from, empties the shared list and removes
                    // the footer that initHistory added when rows existed.
                    sqlHelper.delete("classify", "" + from);
                    histories.clear();
                    listView.removeFooterView(text_footer);
                    adapter.notifyDataSetChanged();
                }
                break;
            case DELETEONE:
                if(dialogStatus){
                    // Removes the row by id in storage and by object in the list, using the same
                    // History that the long press stored.
                    sqlHelper.delete((int) now_history.id);
                    histories.remove(now_history);
                    adapter.notifyDataSetChanged();
                    showShortToast("删除成功");
                }
                break;
        }
    }

    /**
     * Returns this activity for AbstractActivity's use.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
