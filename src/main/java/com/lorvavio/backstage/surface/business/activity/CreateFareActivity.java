/*
 * Screen for creating or editing a shipping fare template, whose default rule lives in four fixed
 * inputs and whose extra area rules live in contentList, shown as rows in craays_listview.
 * initData fills the defaults and, when a FareList comes in the intent, loads its first entry as
 * the default and the rest as rows. updateData copies typed row values back into contentList and
 * runs before every change that redraws the list. Submit checks the name, joins each row field
 * into delimited strings, posts them, and closes with RESULT_OK on code 200.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.model.FareList;
import com.lorvavio.backstage.surface.business.model.GyProvince;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.custom.ListViewForScrollView;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：运费模板编辑页面
 */
public class CreateFareActivity extends AbstractActivity {
    /**
     * Request code for the area picker; onActivityResult handles only results with this code.
     */
    private static final int REQUEST_TO_REFRESH = 101;
    @BindView(R.id.craays_layout) LinearLayout craays_layout;
    @BindView(R.id.gyfare_scroll) ScrollView gyfare_scroll;
    @BindView(R.id.tjzddqyf) TextView tjzddqyf;//添加至点对点运费指定区域
    @BindView(R.id.tjbfhdq) TextView tjbfhdq;//添加不发货地区
    @BindView(R.id.gy_fare_layout) LinearLayout gy_fare_layout;
    @BindView(R.id.craays_listview) ListViewForScrollView craays_listview;
    /**
     * Default rule inputs in the order first piece count, first piece fare, continued piece count,
     * continued fare; initData and the submit call read them by index.
     */
    @BindViews({R.id.edittext1, R.id.edittext2, R.id.edittext3, R.id.edittext4})
    List<EditText> editTexts;//默认运费

    /**
     * Template passed in for editing; null means a new template is being added.
     */
    private FareList fareList;
    /**
     * Extra rules beyond the default one, one per list row; updateData pairs index i with the i-th
     * visible row, and the area picker returns the index as itemId.
     */
    private List<FareList.Content> contentList = new ArrayList<>();
    /**
     * Created only when the first row appears, so an empty template sets no adapter.
     */
    private CarryAdapter carryAdapter = null;
    /**
     * act is sent as the operation, "edit" or "add"; ztname holds the trimmed template name read
     * in checkparams.
     */
    private String act, ztname;
    /**
     * Template id sent with the request; stays 0 in add mode.
     */
    private long id = 0;
    private EditText edt_ztname;
    /**
     * Parsed server reply, where error_code 200 marks success.
     */
    private PictureError errorInfo;

    /**
     * Passing a null fareList opens the screen in add mode, since initData treats a missing extra
     * as a new template.
     */
    public static Intent createIntent(Context context, FareList fareList) {
        return new Intent(context, CreateFareActivity.class).putExtra("fareList", fareList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gyfare_create);
        // Binding must come before initView and initData, which write to the bound inputs and
        // layouts.
        ButterKnife.bind(this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.common_color_grey_dark);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);
        initView();
        initData();
    }

    @Override
    public void initView() {
        edt_ztname = (EditText) findViewById(R.id.gyopen_comname);

    }

    @Override
    public void initData() {
        //默认数据设定
        editTexts.get(0).setText("1");
        editTexts.get(1).setText("10");
        editTexts.get(2).setText("1");
        editTexts.get(3).setText("0");
        fareList = (FareList) getIntent().getSerializableExtra("fareList");
        if (fareList != null) {
            act = "edit";
            id = fareList.id;
            edt_ztname.setText(fareList.fr_name);
            // fr_ispostage equal to 1 hides the fare inputs; any other value shows them.
            if (fareList.fr_ispostage == 1) {
                gy_fare_layout.setVisibility(View.GONE);
            } else {
                gy_fare_layout.setVisibility(View.VISIBLE);
            }
            if (fareList.content != null && fareList.content.size() > 0) {
                editTexts.get(0).setText(fareList.content.get(0).FirstPiece);//首件
                editTexts.get(1).setText(fareList.content.get(0).FirstAmount);
                editTexts.get(2).setText(fareList.content.get(0).SecondPiece);//续件
                editTexts.get(3).setText(fareList.content.get(0).SecondAmount);
                // The adapter is created only with more than one entry; a single entry fills just
                // the defaults. For example, 3 entries give defaults from entry 0 and two list
                // rows.
                if (fareList.content.size() > 1) {
                    contentList.addAll(fareList.content);
                    // Dropping index 0 keeps the default rule only in the fixed fields, so it is
                    // not also sent as a row.
                    contentList.remove(0);
                    carryAdapter = new CarryAdapter();
                    craays_listview.setAdapter(carryAdapter);
                }
            }
        } else {
            gy_fare_layout.setVisibility(View.VISIBLE);
            act = "add";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Handles submit and the two add-row buttons; the add paths call updateData first so values
     * typed in existing rows survive the redraw.
     */
    @OnClick({R.id.czt_send, R.id.tjbfhdq, R.id.tjzddqyf})
    void onClick2(View v) {
        switch (v.getId()) {
            case R.id.czt_send:
                if (checkparams()) {
                    String firstnums = "";//首件
                    String firstcosts = "";//首件起送区域运费
                    String ongoingnums = "";//续件
                    String ongoingcosts = "";//续件区域运费
                    String AreaIds = "";//指定地区
                    String AreaNames = "";//指定地区名称
                    String id = "";//指定地区Id
                    String carry_send = "";//指定地区是否不发货
                    // Fare columns join with commas, while area ids, names, row ids and carry
                    // flags join with '#', because one row's AreaIds is already comma separated.
                    // For example, rows with AreaIds "3,4" and "5" give "3,4#5".
                    if (contentList != null && contentList.size() > 0) {
                        for (FareList.Content content : contentList) {
                            // An identity check against the first element decides whether to start
                            // the string or append to it.
                            if (content == contentList.get(0)) firstnums = content.FirstPiece;
                            else firstnums = String.format("%s,%s", firstnums, content.FirstPiece);//首件
                            if (content == contentList.get(0)) firstcosts = content.FirstAmount;//首件起送区域运费
                            else firstcosts = String.format("%s,%s", firstcosts, content.FirstAmount);
                            if (content == contentList.get(0)) ongoingnums = content.SecondPiece;//续件
                            else ongoingnums = String.format("%s,%s", ongoingnums, content.SecondPiece);
                            if (content == contentList.get(0)) ongoingcosts = content.SecondAmount;//续件区域运费
                            else ongoingcosts = String.format("%s,%s", ongoingcosts, content.SecondAmount);
                            // A row still holding the placeholder "0" has no area chosen, so
                            // submission stops before the progress dialog opens.
                            if (content.AreaIds.equals("0")) {
                                showShortToast("请先选择地区");
                                return;
                            }
                            if (AreaIds.equals("")) AreaIds = content.AreaIds;//指定地区
                            else AreaIds = String.format("%s#%s", AreaIds, content.AreaIds);
                            if (AreaNames.equals("")) AreaNames = content.AreaNames;//指定地区名称
                            else AreaNames = String.format("%s#%s", AreaNames, content.AreaNames);
                            if (id.equals("")) id = String.valueOf(content.id);//指定地区ID
                            else id = String.format("%s#%s", id, content.id);
                            if (carry_send.equals("")) carry_send = String.valueOf(content.getCarry_send());//指定地区是否不发货
                            else carry_send = String.format("%s#%s", carry_send, content.getCarry_send());
                        }
                    }
                    showProgressDialog("正在提交...");
                    // Uses this.id and this.act, because the local joined id string shadows the id
                    // field.
                    HttpRequest.gyFare_action(this.id, this.act, MasterApplication.getInstance().getCurrentUserId(), StringUtils.getString(editTexts.get(0)), StringUtils.getString(editTexts.get(1))
                            , StringUtils.getString(editTexts.get(2)), StringUtils.getString(editTexts.get(3)), this.ztname, firstnums, firstcosts, ongoingnums, ongoingcosts
                            , AreaIds, AreaNames, id, carry_send, 200, (i, response, e) -> {
                                JSONObject jsonObject = JSONObject.parseObject(response);
                                dismissProgressDialog();
                                // A reply that does not parse as JSON shows the failure message.
                                if (jsonObject == null) {
                                    showShortToast(R.string.get_failed);
                                } else {
                                    errorInfo = JsonUtils.parseObject(response, PictureError.class);
                                    if (errorInfo != null) {
                                        // On code 200 the screen returns RESULT_OK and finishes,
                                        // and the server's reason is toasted whenever the reply
                                        // parses.
                                        if (errorInfo.error_code == 200) {
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                        showShortToast(errorInfo.reason);
                                    }
                                }
                            });
                }
                break;
            // Adds the no-ship row: carry flag 1 hides its fare inputs in the adapter, and AreaIds
            // "0" marks it as not yet picked.
            case R.id.tjbfhdq:
                updateData();
                FareList.Content content = new FareList.Content();
                content.AreaNames = "";//指定地区名称
                content.AreaIds = "0";//点对点地区Id
                content.setCarry_send(1);
                contentList.add(content);
                if (carryAdapter != null) {
                    carryAdapter.notifyDataSetChanged();
                } else {
                    carryAdapter = new CarryAdapter();
                    craays_listview.setAdapter(carryAdapter);
                }
                // Posting the scroll lets it run after the list lays out the new row, so the top
                // of tjzddqyf reflects the added height.
                new Handler().post(() -> gyfare_scroll.smoothScrollTo(0, tjzddqyf.getTop()));
                // The no-ship add button stays hidden until that row is deleted.
                tjbfhdq.setVisibility(View.GONE);
                break;
            // Adds an area fare row with id 0 and no area, seeded with 1 piece at 1, then each
            // further 1 piece at 0.
            case R.id.tjzddqyf:
                updateData();
                FareList.Content content1 = new FareList.Content();
                content1.id = 0;//点对点Id
                content1.AreaNames = "";//指定地区名称
                content1.AreaIds = "0";//点对点地区Id
                content1.FirstPiece = "1";//起送1件
                content1.FirstAmount = "1";//区域运费
                content1.SecondPiece = "1";//续件1件
                content1.SecondAmount = "0";//续件区域运费
                contentList.add(content1);
                if (carryAdapter != null) {
                    carryAdapter.notifyDataSetChanged();
                } else {
                    carryAdapter = new CarryAdapter();
                    craays_listview.setAdapter(carryAdapter);
                }
                new Handler().post(() -> gyfare_scroll.smoothScrollTo(0, tjzddqyf.getTop()));
                break;
        }
    }

    private boolean checkparams() {
        // Syncing rows here means the submit loop reads current row values; an empty or blank name
        // blocks submission.
        updateData();
        ztname = edt_ztname.getText().toString().trim();
        if (ztname.equals("")) {
            showShortToast("请输入运费模板名称");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TO_REFRESH:
                if (data == null) return;
                // Typed values are saved first because notifyDataSetChanged rebinds every row from
                // contentList.
                updateData();//更新数据
                int itemId = data.getIntExtra("itemId", 0);
                List<GyProvince> gyCitys = (List<GyProvince>) data.getSerializableExtra("datas");
                String cityname = "";
                String cityid = "";
                for (GyProvince city : gyCitys) {
                    if (cityname.equals("")) cityname = city.city;
                    else cityname = String.format("%s,%s", cityname, city.city);
                    if (cityid.equals("")) cityid = city.id;
                    else cityid = String.format("%s,%s", cityid, city.id);
                }
                contentList.get(itemId).AreaNames = cityname;
                contentList.get(itemId).AreaIds = cityid;
                carryAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Copies the four inputs of each visible row into contentList by child index; it does nothing
     * when the list has no children. Any change that rebinds rows must come after it, or unsaved
     * typing is lost.
     */
    void updateData() {
        if (craays_listview.getChildCount() > 0) {
            for (int i = 0; i < craays_listview.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) craays_listview.getChildAt(i);
                EditText edittext1 = (EditText) linearLayout.findViewById(R.id.edittext1);//首件
                EditText edittext2 = (EditText) linearLayout.findViewById(R.id.edittext2);//区域运费
                EditText edittext3 = (EditText) linearLayout.findViewById(R.id.edittext3);//续件
                EditText edittext4 = (EditText) linearLayout.findViewById(R.id.edittext4);//区域运费
                contentList.get(i).FirstPiece = StringUtils.getTrimedString(edittext1);//首件
                contentList.get(i).FirstAmount = StringUtils.getTrimedString(edittext2);//区域运费
                contentList.get(i).SecondPiece = StringUtils.getTrimedString(edittext3);//续件
                contentList.get(i).SecondAmount = StringUtils.getTrimedString(edittext4);//区域运费
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initEvent() {

    }

    /**
     * Renders contentList rows, and binds each row's delete and area-picker clicks to its
     * position.
     */
    private class CarryAdapter extends BaseAdapter {

        @SuppressWarnings("unused")
        public CarryAdapter() {

        }

        @Override
        public int getCount() {
            return contentList.size();
        }

        @Override
        public Object getItem(int position) {
            return contentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The holder is cached as the view tag, so recycled rows skip the findViewById
            // lookups.
            ViewHolder holder = view == null ? null : (ViewHolder) view.getTag();
            if (holder == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_gyfare_create, parent, false);
                holder = new ViewHolder();
                holder.layout1 = (LinearLayout) view.findViewById(R.id.layout1);
                holder.layout2 = (LinearLayout) view.findViewById(R.id.layout2);
                holder.carry_xzdq = (TextView) view.findViewById(R.id.carry_xzdq);
                holder.editText1 = (EditText) view.findViewById(R.id.edittext1);
                holder.editText2 = (EditText) view.findViewById(R.id.edittext2);
                holder.editText3 = (EditText) view.findViewById(R.id.edittext3);
                holder.editText4 = (EditText) view.findViewById(R.id.edittext4);
                holder.ivDel = (ImageView) view.findViewById(R.id.carry_del);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final FareList.Content content = contentList.get(position);
            // A row with picked areas shows their names; otherwise the prompt depends on whether
            // it is the no-ship row.
            if (!content.AreaNames.equals("")) {
                holder.carry_xzdq.setText(String.format("%s >", content.AreaNames));
            } else {
                if (content.getCarry_send() == 1) {
                    holder.carry_xzdq.setText("选择不发货地区 >");
                } else {
                    holder.carry_xzdq.setText("选择地区 >");
                }
            }
            // No-ship rows hide both fare layouts and leave their inputs unfilled.
            if (content.getCarry_send() == 1) {
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
            } else {
                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.VISIBLE);
                holder.editText1.setText(content.FirstPiece);
                holder.editText2.setText(content.FirstAmount);
                holder.editText3.setText(content.SecondPiece);
                holder.editText4.setText(content.SecondAmount);
            }
            // Deleting the no-ship row shows its add button again; updateData runs before the
            // removal so the remaining rows keep their typed values.
            holder.ivDel.setOnClickListener(v -> {
                if (content.getCarry_send() == 1) tjbfhdq.setVisibility(View.VISIBLE);
                updateData();
                contentList.remove(position);
                notifyDataSetChanged();
            });
            // Collects area ids used by the other rows, skipping this row and rows still at "0",
            // and passes them to the picker with this row's own names and ids.
            holder.carry_xzdq.setOnClickListener(v -> {
                String AreaIds = "";//已经指定区域
                for (int k = 0; k < contentList.size(); k++) {
                    if (!contentList.get(k).AreaIds.equals("0") && k != position) {
                        if (AreaIds.equals("")) AreaIds = contentList.get(k).AreaIds;
                        else AreaIds = String.format("%s,%s", AreaIds, contentList.get(k).AreaIds);
                    }
                }
                toActivity(Fare_AreaActivity.createIntent(context, position, content.AreaNames, content.AreaIds, AreaIds), REQUEST_TO_REFRESH);
            });
            return view;
        }

        class ViewHolder {
            LinearLayout layout1;
            LinearLayout layout2;
            private ImageView ivDel;
            private TextView carry_xzdq;//区域选择
            private EditText editText1, editText2, editText3, editText4;
        }
    }
}
