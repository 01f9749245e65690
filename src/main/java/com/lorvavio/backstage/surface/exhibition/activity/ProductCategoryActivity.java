/*
 * Lists the current user's exhibit catalogues a page at a time, shows counts for catalogues and
 * exhibits above the list, and lets the user search, create a catalogue, buy more exhibit quota
 * and open a catalogue's products. getListAsync requests a page with this activity as the
 * listener. parseArray turns the reply into TypeList rows, the CacheCallback methods key those
 * rows for caching, and setList hands them to the adapter and fills the summary. Sub-screens
 * report back through onActivityResult: rename and reorder find their row in typeLists by
 * position, while creating a catalogue or a successful purchase reloads the list.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.advertise.surface.AdvertisePointerActivity;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.TypeAdapter;
import com.lorvavio.backstage.surface.exhibition.model.TypeList;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The CacheCallback methods below set the cache class, group and row id used for each loaded page.
 */
public class ProductCategoryActivity extends BaseHttpListActivity<TypeList, TypeAdapter> implements View.OnClickListener, CacheCallback<TypeList>, AdapterView.OnItemClickListener {
    /** 标识编辑文本名称 */
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
    /** 标识编辑文本排序 */
    public static final int REQUEST_TO_EDIT_ORDER_INFO = 102;
    /** 标识创建目录 */
    public static final int REQUEST_TO_CREATE_LIST = 103;
    /** 标识编辑购买数量 */
    public static final int REQUEST_TO_EDIT_NUMBER = 104;

    /** 一页显示多少条数据 */
    private int pgsize = 30;

    public static Intent createIntent(Context context) {
        return new Intent(context, ProductCategoryActivity.class);
    }

    /**
     * Puts a long "id" extra on the intent; onCreate and initData here never read it.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, ProductCategoryActivity.class).putExtra("id", id);
    }

    private ImageView commonHeaderBackIv;

    private ImageView commonHeaderOptionIv;

    private TextView commonHeaderTitleTv;

    private TextView categorySummaryTotal;

    private TextView categorySummaryText;

    private TextView categorySummaryCreate;

    private LinearLayout categoryCreateLayout;

    /**
     * Bound by ButterKnife.bind in onCreate; every other view is looked up with findViewById in
     * initView.
     */
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;

    /**
     * The current user's id, set in initData; getCacheGroup and getListAsync use it.
     */
    public long ad_id;

    @Override
    protected int getPlatformType() {
        // The platform type comes from saved preferences, not from the intent.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_category);

        // Binding comes before initView, so linear_empty is set before setList can show or hide
        // it.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();

        showLoadingView();

        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);

        commonHeaderOptionIv = (ImageView) findViewById(R.id.common_header_option_iv);

        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);

        // baseListView is the list field from the base class; it must be set here before initEvent
        // adds the item click listener.
        baseListView = findViewById(R.id.lvBaseList);

        categorySummaryTotal = (TextView) findViewById(R.id.category_summary_total);

        categorySummaryText = (TextView) findViewById(R.id.category_summary_text);

        categorySummaryCreate = (TextView) findViewById(R.id.category_summary_create);

        categoryCreateLayout = (LinearLayout) findViewById(R.id.product_category_create_layout);
    }

    @Override
    public void initData() {
        super.initData();
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        commonHeaderTitleTv.setText("展品目录");
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderOptionIv.setVisibility(View.VISIBLE);
        commonHeaderOptionIv.setImageResource(R.mipmap.icon_search_handler_white);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        commonHeaderOptionIv.setOnClickListener(this);

        categorySummaryCreate.setOnClickListener(this);

        categoryCreateLayout.setOnClickListener(this);

        baseListView.setOnItemClickListener(this);

        commonHeaderBackIv.setOnClickListener(this);

        commonHeaderOptionIv.setOnClickListener(this);

        // The first load starts only after all listeners are attached.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_iv:
                ProductSearchActivity.startCustomActivity(getActivity());
                break;
            case R.id.category_summary_create:
                // Opens the bottom editor for a purchase amount; its reply comes back under
                // REQUEST_TO_EDIT_NUMBER.
                toActivity(BottomEditorActivity.createIntent(context, 214,
                        0, "", "", context.getPackageName()), REQUEST_TO_EDIT_NUMBER, false);
                break;
            case R.id.product_category_create_layout:
                // Every row carries the same summary fields, so the current catalogue count is
                // read from row 0, or 0 if the list is empty.
                if(list != null && list.size() > 0)
                    toActivity(CreateListActivity.createIntent(context, list.get(0).rsnum), REQUEST_TO_CREATE_LIST, false);
                else
                    toActivity(CreateListActivity.createIntent(context, 0), REQUEST_TO_CREATE_LIST, false);
                break;
        }
    }

    @Override
    public Class<TypeList> getCacheClass() {
        return TypeList.class;
    }

    @Override
    public String getCacheGroup() {
        // The key joins the user id and the current page, so users and pages get separate cache
        // groups; for example, user 57 on page 2 gives "typeList572".
        return "typeList" + ad_id + currentPage;
    }

    @Override
    public String getCacheId(TypeList typeList) {
        // A row is cached under its id as text; a null row yields a null id.
        return typeList == null ? null : typeList.getId() + "";
    }

    @Override
    public List<TypeList> parseArray(String response) {
        return JsonUtils.parseArray(response, TypeList.class);
    }

    /**
     * The list last handed to the adapter; onActivityResult looks up rows in it by the position
     * the editor returns.
     */
    private List<TypeList> typeLists = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    public void setList(final List<TypeList> list) {
        setList(new AdapterCallback<TypeAdapter>() {
            @Override
            public TypeAdapter createAdapter() {
                return new TypeAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                // typeLists is refreshed together with the adapter, so positions from later edits
                // point to the rows on screen.
                typeLists = list;
                adapter.refresh(list);
            }
        });

        // The summary is built from row 0. For example, maxproductcount 100 and productcount 37
        // show "还可发布展品：63".
        if(list != null && list.size() > 0){
            categorySummaryText.setText("已添加目录："+list.get(0).rsnum + "    上传展品数：" + list.get(0).productcount);
            categorySummaryTotal.setText("共可设目录：" + list.get(0).maxclasscount + "    还可发布展品：" + (list.get(0).maxproductcount - list.get(0).productcount));
            baseListView.setVisibility(View.VISIBLE);
            linear_empty.setVisibility(View.GONE);
        }else{
            // With a null or empty list, the empty hint replaces the list view.
            linear_empty.setVisibility(View.VISIBLE);
            ((TextView)linear_empty.findViewById(R.id.empty_hint_tv)).setText("您还未添加目录，赶快点击添加吧");
            baseListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getListAsync(int pn) {
        // Requests page pn with pgsize (30) rows; this activity receives the reply.
        HttpRequest.getztType(ad_id, pn, pgsize, 200, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For a rename, position -1 means the editor sent no row, so nothing happens. On code
            // 200 the name is changed in place and the adapter is notified, with no reload.
            case REQUEST_TO_EDIT_TEXT_INFO:
                if (data != null) {
                    final String text = data.getStringExtra("RESULT_VALUE");
                    final int position = data.getIntExtra("RESULT_POSITION", -1);
                    if (position == -1)
                        return;
                    final long id = typeLists.get(position).id;
                    HttpRequest.ztType_action("rename", MasterApplication.getInstance().getCurrentUserId(), id, 0, text, "", 200,(code,data1,error)->{
                        JSONObject jObject = JSONObject.parseObject(data1);
                        if (jObject == null) {
                            showShortToast(R.string.add_failed);
                        }else{
                            // errorInfo is shared by all three request callbacks and holds only
                            // the latest reply.
                            errorInfo = JsonUtils.parseObject(data1, PictureError.class);
                            if (errorInfo.error_code == 200) {
                                typeLists.get(position).name = text;
                                adapter.notifyDataSetChanged();
                            }
                            showShortToast(errorInfo.reason);
                        }
                    });
                }
                break;
            case REQUEST_TO_EDIT_ORDER_INFO:
                if (data != null) {
                    final String text = data.getStringExtra("RESULT_VALUE");
                    final int position =data.getIntExtra("RESULT_POSITION", -1);
                    if (position == -1)
                        return;
                    final long id = typeLists.get(position).id;
                    if(!StringUtils.isNumer(text)){
                        showShortToast("请输入正确的排序号！");
                        return;
                    }
                    // The sort number must be numeric and in 1 to 60: "61" and "0" are rejected,
                    // "5" is accepted.
                    int num = Integer.parseInt(text);
                    if(num > 60 || num < 1){
                        showShortToast("请输入1-60之间的排序号！");
                        return;
                    }
                    // The sort value is sent as the text with a leading "-", so "5" goes as "-5".
                    // Success reloads the list, because row order may change.
                    HttpRequest.ztType_action("order", MasterApplication.getInstance().getCurrentUserId(), id, 0, "", "-" +text, 200,(code,data1,error)->{
                        JSONObject jObject = JSONObject.parseObject(data1);
                        if (jObject == null) {
                            showShortToast(R.string.add_failed);
                        }else{
                            errorInfo = JsonUtils.parseObject(data1, PictureError.class);
                            if (errorInfo.error_code == 200) {
                                onRefresh();
                            }
                            showShortToast(errorInfo.reason);
                        }
                    });
                }
                break;
            case REQUEST_TO_CREATE_LIST:
                // The result code is not checked; returning from the create screen always reloads
                // the list.
                onRefresh();
                break;
            case REQUEST_TO_EDIT_NUMBER:
                if (data != null) {
                    final String text = data.getStringExtra("RESULT_VALUE");
                    // The purchase amount must be numeric and at least 1; "0" gets the
                    // greater-than-zero toast.
                    if(!StringUtils.isNumer(text)){
                        showShortToast("请输入整数！");
                        return;
                    }
                    int num = Integer.parseInt(text);
                    if(num < 1){
                        showShortToast("请输入大于0的整数！");
                        return;
                    }
                    HttpRequest.ztNumber_action("buyp", MasterApplication.getInstance().getCurrentUserId(), num, MasterApplication.getInstance().getCurrentUser().name, 200,(code,data1,error)->{
                        JSONObject jObject = JSONObject.parseObject(data1);
                        if (jObject == null) {
                            showShortToast(R.string.add_failed);
                        }else{
                            errorInfo = JsonUtils.parseObject(data1, PictureError.class);
                            if (errorInfo.error_code == 200) {
                                onRefresh();
                            }else if(errorInfo.error_code==10001){
                                toActivity(AdvertisePointerActivity.createIntent(context,Integer.parseInt(errorInfo.money),10,1));
                            }
                            showShortToast(errorInfo.reason);
                        }
                    });
                }
                break;
        }

    }

    private PictureError errorInfo = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the adapter at the tapped position; a null row is ignored, otherwise
        // that catalogue's products open by its id.
        TypeList typeList = (TypeList) parent.getItemAtPosition(position);
        if (typeList == null) {
            return;
        } else {
            ProductManagerActivity.startCustomActivity(context, typeList.id);
        }
    }
}
