/*
 * Edits a shop's delivery ranges over an AMap map centred on the position held in
 * HomeFragment.earth_lat and earth_lng. Each range is stored at one index of the parallel arrays
 * fw, qsj, psf and ids, and selected picks which index the controls edit. The range buttons change
 * selected, and the money dialogs write into qsj or psf at that index. BdgdMap2Activity returns a
 * new radius for it. Every change ends in showRanges, which redraws all circles and labels from
 * the arrays. The hours psStart and psEnd arrive with the intent, are changed through hour pickers
 * and are shown by showTimes.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.bdgd.fragment.HomeFragment;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.NathanielDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 配送设置 of the local shop (opened from the bdgd HomeFragment with the shop's delivery hours):
 * three delivery ranges around the shop, each with its radius (drawn on BdgdMap2Activity),
 * minimum order (起送价) and delivery fee; 提交 saves them with HttpRequest.setFare.
 */
public class DeliveryPlanActivity extends AbstractActivity {
    /**
     * onActivityResult accepts a radius only when this request code comes back with RESULT_OK.
     */
    private static final int REQUEST_RANGE = 100;

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.time_layout)
    RelativeLayout time_layout;
    @BindView(R.id.starttime)
    TextView tvStartTime;
    @BindView(R.id.endtime)
    TextView tvEndtime;
    @BindView(R.id.delivery_timeinfo)
    TextView delivery_timeinfo;
    @BindView(R.id.delivery_timeinfo2)
    TextView delivery_timeinfo2;
    @BindView(R.id.psfw_layout)
    LinearLayout psfw_layout;
    /**
     * The order matters: psfwTvs.indexOf(view) gives the range index, so psfw1, psfw2 and psfw3
     * map to index 0, 1 and 2 of fw, qsj and psf.
     */
    @BindViews({R.id.psfw1, R.id.psfw2, R.id.psfw3})
    List<TextView> psfwTvs;
    /**
     * Index 0 opens the 起送价 dialog and index 1 the 配送费 dialog. Index 2 only displays the selected
     * radius.
     */
    @BindViews({R.id.ps_qsj, R.id.ps_qsf, R.id.ps_mj})
    List<TextView> otherTvs;

    private AMap aMap;
    private LatLng latLng;
    /**
     * Holds the circles drawn by the last showRanges call, so the next call can remove them first;
     * without this, circles would pile up on the map with every redraw.
     */
    private final List<Circle> circles = new ArrayList<>();
    /**
     * Whole hours from 0 to 23, shown as "h:00".
     */
    private int psStart, psEnd;
    /** Radius of each range in metres, with its minimum order and fee, and the saved row id. */
    private final int[] fw = {3000, 6000, 10000};
    /**
     * Amounts are kept as the entered text, one per range. An empty string means not yet entered,
     * and submit refuses it.
     */
    private final String[] qsj = {"", "", ""};
    private final String[] psf = {"", "", ""};
    /**
     * Ids sent to setFare, in the same range order as fw.
     */
    private final long[] ids = {0, 0, 0};
    /**
     * Index 0 to 2 of the range being edited; every array access through selected relies on it
     * staying in that range.
     */
    private int selected = 0;

    /**
     * The hours travel as the int extras ps_start and ps_end; a missing extra reads as 0 in
     * initData.
     */
    public static Intent createIntent(Context context, int psStart, int psEnd) {
        return new Intent(context, DeliveryPlanActivity.class).putExtra("ps_start", psStart).putExtra("ps_end", psEnd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliveryplan);
        ButterKnife.bind(this);
        // MapView needs its own lifecycle calls, starting with onCreate here, before initData
        // calls getMap. The overrides at the end forward resume, pause, save and destroy.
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
        psStart = getIntent().getIntExtra("ps_start", 0);
        psEnd = getIntent().getIntExtra("ps_end", 0);
        showTimes();
        aMap = mMapView.getMap();
        // The centre comes from HomeFragment's static fields, so it is whatever position that
        // fragment last stored there.
        latLng = new LatLng(HomeFragment.earth_lat, HomeFragment.earth_lng);
        aMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ditu_center)));
        // Zoom level 11 with no tilt or bearing. The centre marker is anchored at its middle so it
        // sits exactly on the shop position.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 11, 0, 0)));
        showRanges();
    }

    @Override
    public void initEvent() {
        // Both dialogs share askMoney; passing the array itself lets the dialog write into qsj or
        // psf at the current selected index.
        otherTvs.get(0).setOnClickListener(v -> askMoney("起送价", qsj));
        otherTvs.get(1).setOnClickListener(v -> askMoney("配送费", psf));
    }

    @OnClick({R.id.starttime, R.id.endtime, R.id.common_header_back_iv, R.id.delivery_time, R.id.bdgd_close,
            R.id.submit, R.id.sjzps, R.id.psfw1, R.id.psfw2, R.id.psfw3, R.id.psfw4})
    void onClick2(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.delivery_time:
                time_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.bdgd_close:
                time_layout.setVisibility(View.GONE);
                break;
            case R.id.starttime:
                askHour(true);
                break;
            case R.id.endtime:
                askHour(false);
                break;
            case R.id.sjzps:
                // sjzps toggles the range list between shown and hidden.
                psfw_layout.setVisibility(psfw_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.psfw1:
            case R.id.psfw2:
            case R.id.psfw3:
                // indexOf matches the clicked view against the bound list; for example, tapping
                // psfw2 sets selected to 1 and redraws with range 2 highlighted.
                selected = psfwTvs.indexOf(v);
                showRanges();
                break;
            case R.id.psfw4:
                // The current radius is passed on so the map screen starts from it; the new value
                // comes back in onActivityResult.
                toActivity(BdgdMap2Activity.createIntent(this, fw[selected]), REQUEST_RANGE);
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Offers 24 entries from "0:00" to "23:00". The clicked index is itself the hour, so choosing
     * the fifth entry stores 4.
     */
    private void askHour(boolean start) {
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = i + ":00";
        }
        // start decides both the dialog title and whether psStart or psEnd is written.
        new AlertDialog.Builder(this).setTitle(start ? "开始时间" : "结束时间").setItems(hours, (dialog, which) -> {
            if (start) {
                psStart = which;
            } else {
                psEnd = which;
            }
            showTimes();
        }).create().show();
    }

    /**
     * values is qsj or psf; the input is prefilled with that array's entry for the selected range.
     */
    private void askMoney(String title, String[] values) {
        new NathanielDialog.Builder(this).setTitle(title).setHint("请输入" + title).setEditable(true)
                .setMaxLines(1).setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL).setText(values[selected])
                .setCancelable(true).setNegativeButton("取消", null)
                .setPositiveButton("确定", (text, dialog, which) -> {
                    // Text that isFNumber rejects leaves the array unchanged and only shows a
                    // toast.
                    if (!StringUtils.isFNumber(text)) {
                        showShortToast("请输入正确的数字");
                        return;
                    }
                    // The value is stored as entered text, and showRanges then refreshes the
                    // labels.
                    values[selected] = text;
                    showRanges();
                }).create().show();
    }

    private void showTimes() {
        tvStartTime.setText(psStart + ":00");
        tvEndtime.setText(psEnd + ":00");
        delivery_timeinfo.setText("配送时间 " + psStart + ":00-" + psEnd + ":00");
        delivery_timeinfo2.setText(psStart + ":00-" + psEnd + ":00");
    }

    /** Shows the three ranges as labels and circles, and the selected range's money fields. */
    private void showRanges() {
        // One decimal place. fw holds metres, so 3000 shows as 3.0 and 10000 as 10.0 公里.
        DecimalFormat df = new DecimalFormat("#0.0");
        // Old circles are removed first, so each call leaves exactly three circles on the map.
        for (Circle circle : circles) {
            circle.remove();
        }
        circles.clear();
        for (int i = 0; i < psfwTvs.size(); i++) {
            psfwTvs.get(i).setText("范围" + (i + 1) + " " + df.format(fw[i] / 1000f) + "公里");
            psfwTvs.get(i).setSelected(i == selected);
            // Each circle has radius fw[i] in metres around the shop. The selected range gets its
            // own fill and stroke colours, and the other two share a second pair.
            circles.add(aMap.addCircle(new CircleOptions().center(latLng).radius(fw[i])
                    .fillColor(Color.parseColor(i == selected ? "#241684fc" : "#10888888"))
                    .strokeColor(Color.parseColor(i == selected ? "#FF1684fc" : "#FF888888"))
                    .strokeWidth(CommonTools.dp2px(this, 2))));
        }
        // The money labels follow the selected range only; after tapping 范围2 they show qsj[1] and
        // psf[1].
        otherTvs.get(0).setText("起送价 " + qsj[selected]);
        otherTvs.get(1).setText("配送费 " + psf[selected]);
        otherTvs.get(2).setText("配送半径 " + df.format(fw[selected] / 1000f) + "公里");
    }

    private void submit() {
        // All three ranges need both amounts. The first range missing either one stops the submit
        // with a toast naming that range.
        for (int i = 0; i < 3; i++) {
            if (qsj[i].equals("") || psf[i].equals("")) {
                showShortToast("请填写范围" + (i + 1) + "的起送价和配送费");
                return;
            }
        }
        showProgressDialog("正在提交...");
        // Arguments go in range order: the three ids, then the three radii, then the minimum
        // orders, then the fees.
        HttpRequest.setFare(MasterApplication.getInstance().getCurrentUserId(), ids[0], ids[1], ids[2], fw[0], fw[1], fw[2],
                qsj[0], qsj[1], qsj[2], psf[0], psf[1], psf[2], 0, (requestCode, result, e) -> {
                    dismissProgressDialog();
                    // A body that parses to null shows get_failed and keeps the screen open.
                    JSONObject object = JSONObject.parseObject(result);
                    if (object == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    PictureError errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                    // The server's reason is shown on success and failure alike. Only error_code
                    // 200 closes the screen, and the finish is posted to the UI thread.
                    showShortToast(errorInfo.reason);
                    if (errorInfo.error_code == 200) {
                        runUiThread(this::finish);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the radius unchanged, and a missing fanwei extra keeps
        // the current value.
        if (requestCode == REQUEST_RANGE && resultCode == RESULT_OK && data != null) {
            // The returned radius replaces the one of the range selected at that moment, then the
            // circles and labels are redrawn.
            fw[selected] = data.getIntExtra("fanwei", fw[selected]);
            showRanges();
        }
    }

    @Override
    protected void onResume() {
        // The map resumes before the activity and pauses before it; onDestroy likewise releases
        // the map before the activity.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map adds its state to the same bundle that onCreate later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
