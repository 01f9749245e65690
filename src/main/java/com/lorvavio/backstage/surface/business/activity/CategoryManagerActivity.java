/*
 * Shows the signed-in account's product categories as a server-loaded list and lets the user open,
 * rename, reorder, create and buy more categories. onCreate builds the views and calls onRefresh;
 * the base class then calls getListAsync, whose response comes back through setList, which fills
 * the adapter and the summary lines from the first row. Child screens are opened with the request
 * codes below, and onActivityResult sends the matching edit to the server and then updates the row
 * in place or reloads. A header button toggles between a plain list and an edit mode with
 * checkboxes, and back press leaves that mode.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.adapter.TypeAdapter;
import com.lorvavio.backstage.surface.business.surface.PigeonManagerActivity;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.TypeList;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 目录管理
 */
public class CategoryManagerActivity extends BaseHttpListActivity<TypeList, TypeAdapter> implements View.OnClickListener, CacheCallback<TypeList>, AdapterView.OnItemClickListener {

    /**
     * Points at the live instance from onCreate until onDestroy, and is null otherwise.
     */
    public static CategoryManagerActivity instanse;

    /**
     * Set in initData from the current user's id rather than from an intent extra; used in the
     * list request and in the cache group name.
     */
    public long ad_id;

    private TextView list_summary; //目录数统计
    private TextView list_summary2; // 上传话数统计
    private TextView list_summary_add; // 点击添加目录
    private Button edit; // 编辑
    private Button delete; // 删除

    /**
     * Holds the list last passed to refreshAdapter; onActivityResult indexes it with the row
     * position returned by the editor screens.
     */
    private List<TypeList> typeLists = new ArrayList<>(); // 数组

    /**
     * Shared by all three server callbacks in onActivityResult; each response overwrites it.
     */
    private PictureError errorInfo = null; // 错误信息
    // 请求码
    public static final int REQUEST_TO_EDIT_TEXT_INFO       = 101; //编辑目录名
    public static final int REQUEST_TO_EDIT_ORDER_INFO      = 102; //编辑目录排序编号
    public static final int REQUEST_TO_CREATE_LIST          = 103; //建目录
    public static final int REQUEST_TO_EDIT_NUMBER          = 104; //目录加目

    /**
     * -1 means the normal list and 1 means edit mode; the first header click moves it from -1 to
     * 1, and a back press moves it back to -1.
     */
    private int isEdit = -1;                //是否编辑 1编辑

    public static void startCustomActivity(Context context) {
        context.startActivity(new Intent(context, CategoryManagerActivity.class));
    }


    /**
     * 创建一个intent
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CategoryManagerActivity.class);
    }

    public static Intent createIntent(Context context, long ad_id) {
        return new Intent(context, CategoryManagerActivity.class).putExtra("id", ad_id);
    }

    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.instanse=this;
        setContentView(R.layout.activity_gy_category_manage);
        showLoadingView();
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
        onRefresh();

    }

    @Override
    public void initView() {
        super.initView();
        list_summary = (TextView) findViewById(R.id.category_summary_total);
        list_summary2 = (TextView) findViewById(R.id.category_summary_text);
        edit = (Button) findViewById(R.id.common_header_option_tv);
        delete = (Button) findViewById(R.id.picture_option_delete);
        list_summary_add = (TextView) findViewById(R.id.category_summary_create);

    }

    @Override
    public void initData() {
        super.initData();
        this.ad_id = MasterApplication.getInstance().getCurrentUserId();
        tvBaseTitle.setText("目录管理");

    }

    @Override
    public void initEvent() {
        super.initEvent();
        edit.setOnClickListener(this);
        delete.setOnClickListener(this);
        list_summary_add.setOnClickListener(this);
        findViewById(R.id.pigeon_manager_create).setOnClickListener(this);
        findViewById(R.id.product_category_create_layout).setOnClickListener(this);
        baseListView.setOnItemClickListener(this);
    }
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.common_header_option_tv:
                // With no rows there is nothing to edit or select, so the click is ignored.
                if(list==null||list.size()==0){return;}
                if (isEdit == -1) {
                    isEdit = 1;
                    edit.setText("全选");
                    delete.setVisibility(View.VISIBLE);
                    // Flags are cleared before the checkboxes appear, so rows checked in an
                    // earlier edit session do not show as selected.
                    for (int i = 0; i < list.size(); i++) {//给所有数据加上不被选中的标志
                        list.get(i).setIschecked(false);
                    }
                    adapter.setIsshowbox(true);
                    adapter.notifyDataSetChanged();
                } else if (isEdit == 1) {
                    for (int i = 0; i < list.size(); i++) {//给所有加上被选中的标志
                        list.get(i).setIschecked(true);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.category_summary_create:
                // 打开底部编辑框输入要增加的目录数量
                toActivity(BottomEditorActivity.createIntent(context, BottomEditorActivity.TYPE_GYNUMBER, 0, "", "",context.getPackageName()), REQUEST_TO_EDIT_NUMBER, false);
                break;
            case R.id.pigeon_manager_create:
            case R.id.product_category_create_layout:
                //如果当前列表还存在
                if (list != null && list.size() > 0) {
                    // The rsnum of the first row is the same value shown as the added-category
                    // count in setList, so the create screen receives the current count, or 0 for
                    // an empty list.
                    intent = CreateListActivity.createIntent(context, list.get(0).getRsnum());
                } else {
                    intent = CreateListActivity.createIntent(context,0);
                }
                toActivity(intent, REQUEST_TO_CREATE_LIST, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An empty list cannot be in edit mode, so back simply closes the screen.
        if(list==null||list.size()==0){
            finish();
            return;
        }
        // In edit mode, back only restores the plain list: button text, hidden delete button,
        // cleared flags and hidden checkboxes. The return keeps the screen open.
        if (isEdit == 1) {
            isEdit = -1;
            edit.setText("编辑");
            delete.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {//给所有加上不被选中的标志
                list.get(i).setIschecked(false);
            }
            adapter.setIsshowbox(false);
            adapter.notifyDataSetChanged();
            return;// 退出编辑状态
        } else if(isEdit==-1){
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public Class<TypeList> getCacheClass() {
        return TypeList.class;
    }

    @Override
    public String getCacheGroup() {
        // Includes the user id and the current page, so each user and page gets its own cache
        // group; for example, ad_id 42 on page 0 gives "typeList420".
        return "typeList" + ad_id+ currentPage;
    }

    @Override
    public String getCacheId(TypeList data) {
        // A null row has no cache id; any other row uses its numeric id as a string.
        return data == null ? null : data.getId() + "";
    }

    @Override
    public List<TypeList> parseArray(String data) {
        return JsonUtils.parseArray(data, TypeList.class);

    }

    @Override
    public void setList(final List<TypeList> list) {
        // The callback gives the base class a way to create a TypeAdapter and a refresh step. That
        // step also stores the list in typeLists for later position lookups.
        setList(new AdapterCallback<TypeAdapter>() {

            @Override
            public TypeAdapter createAdapter() {
                return new TypeAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                typeLists=list;
                adapter.refresh(list);
            }
        });
        // Totals are read from the first row. Products still allowed is maxproductcount minus
        // productcount; for example, 50 and 12 give 38.
        if (list != null && list.size() > 0) {
            list_summary2.setText("已添加目录：" + list.get(0).getRsnum() + "    上传产品数：" + list.get(0).getProductcount());
            list_summary.setText("共可设目录：" + list.get(0).getMaxclasscount() + "    还可发布产品：" + (list.get(0).getMaxproductcount() - list.get(0).getProductcount()));
            baseListView.setVisibility(View.VISIBLE);
            linear_empty.setVisibility(View.GONE);
        } else {//隐藏
            // With no rows, the added-category and product counts show 0, and an empty hint
            // replaces the list view.
            list_summary2.setText("已添加目录：" + "0" + "    上传产品数：" + 0);
            linear_empty.setVisibility(View.VISIBLE);
            ((TextView)linear_empty.findViewById(R.id.empty_hint_tv)).setText("您还未添加目录，赶快点击添加吧");
            baseListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getListAsync(int pageId) {
        // Passes the activity itself as the listener, so the response goes back through the base
        // class, which parses it with parseArray.
        HttpRequest.getgyType(ad_id,pageId, MasterApplication.getInstance().getCurrentUser().getBindname(),
                200, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TO_EDIT_TEXT_INFO: { //修改目录名
                if (data == null) {
                    return;
                }
                final String content = data.getStringExtra("RESULT_VALUE");
                final int position = data.getIntExtra("RESULT_POSITION", -1);
                // -1 is the default when the editor returned no position, so there is no row to
                // update.
                if (position==-1)return;
                long list_id = typeLists.get(position).getId();
                // Sends the row's existing order_id with the new name, so this edit changes only
                // the name.
                HttpRequest.gyType_action("class_edit", MasterApplication.getInstance().getCurrentUserId(), list_id, 0, content, String.valueOf(typeLists.get(position).getOrder_id()), 200, new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int statusCode, String responseString, Exception exception) {
                        JSONObject jsonObject = JSONObject.parseObject(responseString);
                        // A response that cannot be parsed as a JSON object is reported as a
                        // failure, and no further handling follows.
                        if (jsonObject == null) {
                            showShortToast(R.string.add_failed);
                            return;
                        }
                        errorInfo = JsonUtils.parseObject(responseString, PictureError.class);
                        // On code 200 the name is changed in memory and the adapter redrawn, with
                        // no reload; in every case the server's reason text is shown.
                        if (errorInfo.getError_code() == 200) {
                            typeLists.get(position).setC_name(content);
                            adapter.notifyDataSetChanged();
                        }
                        showShortToast(errorInfo.getReason());
                    }

                });
                break;
            }
            case REQUEST_TO_EDIT_ORDER_INFO: {//编辑类别顺序
                if (data == null) {
                    return;
                }

                final String content = data.getStringExtra("RESULT_VALUE");
                final int position = data.getIntExtra("RESULT_POSITION", -1);
                if (position==-1)return;
                long list_id = typeLists.get(position).getId();

                // 顺序号逻辑提示

                if (!StringUtils.isNumer(content)) {
                    showShortToast("请输入正确的排序号！");
                    return;
                }

                // Parsed only after the isNumer check has passed.
                int order_id=Integer.parseInt(content);

                // Accepts 1 to 60 inclusive; for example, "60" is sent, while "0" or "61" is
                // rejected before any request.
                if (order_id>60||order_id<1) {
                    showShortToast("请输入1-60之间的排序号！");
                    return;
                }

                // Sends the row's existing name with the new order value, so this edit changes
                // only the order.
                HttpRequest.gyType_action("class_edit", MasterApplication.getInstance().getCurrentUserId(), list_id, 0,typeLists.get(position).getC_name(), content, 200, new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int statusCode, String responseString, Exception exception) {
                        JSONObject jsonObject = JSONObject.parseObject(responseString);
                        if (jsonObject == null) {
                            showShortToast(R.string.add_failed);
                            return;
                        }
                        errorInfo = JsonUtils.parseObject(responseString, PictureError.class);
                        if (errorInfo.getError_code() == 200) {
                            // Reloads from the server instead of editing the row, so the list
                            // shows the new order values.
                            onRefresh();
                        }
                        showShortToast(errorInfo.getReason());
                    }
                });
                break;
            }
            case REQUEST_TO_CREATE_LIST: {
                // Reloads after the create screen returns, whatever its result code.
                onRefresh();
                break;
            }

            case REQUEST_TO_EDIT_NUMBER: {
                if (data == null) {
                    return;
                }
                final String content = data.getStringExtra("RESULT_VALUE");
                if (!StringUtils.isNumer(content)) {
                    showShortToast("请输入整数！");
                    return;
                }
                int _sum=Integer.parseInt(content);
                // Amounts below 1, such as "0", are rejected before any request is made.
                if (_sum<1) {
                    showShortToast("请输入大于0的整数！");
                    return;
                }
                // Asks the server, with action "buyp", to add the entered number of categories for
                // the current user, sending the user's name.
                HttpRequest.gyNumber_action("buyp",
                        MasterApplication.getInstance().getCurrentUserId(),
                        _sum,
                        MasterApplication.getInstance().getCurrentUser().getName(),
                        200, new HttpManager.OnResponseListener() {
                            @Override
                            public void onResponse(int statusCode, String responseString, Exception exception) {
                                JSONObject jsonObject = JSONObject.parseObject(responseString);
                                if (jsonObject == null) {
                                    showShortToast(R.string.add_failed);
                                    return;
                                }
                                errorInfo = JsonUtils.parseObject(responseString, PictureError.class);
                                // On code 200 the list reloads to show the new limits. Code 10001
                                // opens AdvertisePointerActivity with the money value from the
                                // response parsed as an int.
                                if (errorInfo.getError_code() == 200) {
                                    onRefresh();
                                } else if (errorInfo.getError_code() == 10001) { //金币不足
                                    toActivity(AdvertisePointerActivity.createIntent(context,Integer.parseInt(errorInfo.getMoney()), 
                                            10,getPlatformType())); //端口（目录进货）
                                }
                                showShortToast(errorInfo.getReason());
                            }

                        });
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not point at a destroyed activity.
        this.instanse=null;
    }


    //选择目录去产品列表

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The row comes from the adapter by position; a null row is ignored. Otherwise
      // PigeonManagerActivity opens with the category id and 0L.
      TypeList item= (TypeList) parent.getItemAtPosition(position);
      if(item==null){return;}

        PigeonManagerActivity.startCustomActivity(context,item.getId(),0L);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
