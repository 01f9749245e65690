/*
 * Shows a paged, cached list of catalogue entries (TypeList) for the current user, with summary
 * counts taken from the first row and an edit mode that shows row checkboxes. onCreate sets the
 * layout and status bar, then runs initCache, initView, initData and initEvent before the first
 * refresh, so ad_id is set before getListAsync and getCacheGroup read it. Clicks open the create,
 * number-entry or entry-detail screens. onActivityResult takes their results and sends rename,
 * order or purchase requests, then refreshes or updates the adapter when the response's error_code
 * is 200. onClick and onBackPressed keep isEdit, the edit button text, the delete button's
 * visibility and each row's ischecked in step.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.adapter.TypeAdapter;
import com.lorvavio.backstage.zt.model.TypeList;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.EditTextInfoWindow;
import zuo.biao.library.util.Json;
import zuo.biao.library.util.StringUtil;

/**
 * @describe：鸽展界面的目录管理界面
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ListManagerActivity extends BaseHttpListActivity<TypeList, TypeAdapter> implements View.OnClickListener,CacheCallBack<TypeList> {
	/**
	 * Request codes matched in onActivityResult, so each value must stay distinct.
	 */
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
	public static final int REQUEST_TO_EDIT_ORDER_INFO = 102;
	public static final int REQUEST_TO_CREATE_LIST = 103;//创建列表
	public static final int REQUEST_TO_EDIT_NUMBER = 104;
	
	private TextView list_summary;//共可设目录：0    还可发布展品：
	private TextView list_summary2;//已添加目录：0    上传展品数：0
	private TextView list_summary_add;//可添加目录显示界面的添加数量的按钮
	/**
	 * Current user id, set in initData; it goes into every list request and every cache group
	 * name.
	 */
	public  long ad_id;
	/**
	 * Rows per page requested by getListAsync.
	 */
	private int pgsize=30;
	/**
	 * Last list handed to refreshAdapter. onActivityResult indexes it by RESULT_POSITION, so its
	 * order must match the adapter rows.
	 */
	private List<TypeList> typeLists=new ArrayList<TypeList>();
	/**
	 * Overwritten by each rename, order or purchase response.
	 */
	private ErrorInfo errorInfo=null;
	private Button edit;//右上角的编辑按钮
	private Button delete;//进入编辑界面之后按钮变成了删除按钮
	/**
	 * Only -1 (normal) and 1 (edit mode) are ever assigned.
	 */
	private int isEdit=-1;//判断是否编辑Button是否被点击过
	
	/**创建并获取该Activity的启动Intent，一般用于启动这个Activity的其它Activity
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, ListManagerActivity.class);
	}
	
	/**创建并获取该Activity的启动Intent，一般用于启动这个Activity的其它Activity
	 * @param context
	 * @param id
	 * @return
	 */
	public static Intent createIntent(Context context, long id) {
		return new Intent(context, ListManagerActivity.class).putExtra("id", id);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_listmanage);
		//状态栏
		if (Build.VERSION.SDK_INT >= 19) getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Tints the status bar with the same colour the next line gives the top bar.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
		findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
		// Passes this activity as the CacheCallBack, so getCacheClass, getCacheGroup and
		// getCacheId below supply the cache keys.
		initCache(this);
		initView();
		// Must run before the refresh on the next lines, because the request and cache group read
		// ad_id, which is 0 until initData sets it.
		initData();
		initEvent();
		lvBaseList.onRefresh();
	}

	//UI绑定<<<<<<<<<<<<<<<<
	@Override
	public void initView() {
		super.initView();
		list_summary=(TextView)findViewById(R.id.list_summary);//共可设目录：0    还可发布展品：
		list_summary2 = (TextView)findViewById(R.id.list_summary2);//已添加目录：0    上传展品数：0
		edit=(Button)findViewById(R.id.top_right_btn);
		delete=(Button)findViewById(R.id.pricepigeon_chbuy);
		list_summary_add = (TextView)findViewById(R.id.list_summary_add);
	}

	//数据操作<<<<<<<<<<<<<<<<<
	@Override
	public void initData() {
		super.initData();
		ad_id=BackStageApplication.getInstance_2().getCurrentUserId();
		tvBaseTitle.setText("展品目录");
	}

	//事件处理<<<<<<<<<<<<<<<<<

	@Override
	public void initEvent() {
		super.initEvent();
		edit.setOnClickListener(this);
		delete.setOnClickListener(this);
		list_summary_add.setOnClickListener(this);
		// Both ids fall into the same case in onClick.
		findViewById(R.id.create_type, this);
		findViewById(R.id.list_add_text, this);
		lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				TypeList typeList = (TypeList) arg0
						.getItemAtPosition(arg2);
				// Opens the entry's item list by its id; a null item at that position is ignored.
				if (typeList != null) {
					toActivity(AllPigeonActivity.createIntent(context,typeList.id));
				}
			}
		});
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_right_btn:
				// With no rows the edit button does nothing, so edit mode can't start on an empty
				// list.
				if (list == null || list.size() == 0)return;
				// The first click enters edit mode with every row unchecked. Each later click
				// while isEdit is 1 checks every row (select all).
				if (isEdit == -1) {

					isEdit = 1;
					edit.setText("全选");
					delete.setVisibility(View.VISIBLE);
					for (int i = 0; i < list.size(); i++) list.get(i).ischecked = false;
					adapter.setIsshowbox(true);
					adapter.notifyDataSetChanged();

				} else if (isEdit == 1) {
					for (int i = 0; i < list.size(); i++) list.get(i).ischecked = true;
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.list_summary_add:
				// Opens the text-entry window with type 214 and empty values; the entered count
				// returns under REQUEST_TO_EDIT_NUMBER.
				toActivity(EditTextInfoWindow.createIntent(context, 214,
						0, "", "", context.getPackageName()), REQUEST_TO_EDIT_NUMBER, false);
				break;
			case R.id.list_add_text:
			case R.id.create_type:
				// Passes the first row's rsnum (added-catalogue count, per the summary text), or 0
				// when the list is empty.
				if (list != null && list.size() > 0) {
					toActivity(CreateListActivity.createIntent(context,  list.get(0).rsnum),
							REQUEST_TO_CREATE_LIST, false);
				} else {
					toActivity(CreateListActivity.createIntent(context, 0),
							REQUEST_TO_CREATE_LIST, false);
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// With an empty list, back finishes at once, even if isEdit is still 1.
		if (list == null || list.size() == 0) {
			finish();
			return;
		}
		// In edit mode, back only leaves edit mode: it restores the button text, hides delete and
		// clears every check.
		if (isEdit == 1) {
			isEdit = -1;
			edit.setText("编辑");

			delete.setVisibility(View.GONE);
			for (int i = 0; i < list.size(); i++) list.get(i).ischecked = false;
			adapter.setIsshowbox(false);
			adapter.notifyDataSetChanged();
			return;
		}
		// When isEdit is -1, finish() runs and then super.onBackPressed() also runs.
		if (isEdit == -1){
			finish();
		}
		super.onBackPressed();
	}
	//内部类监听类和数据获取类<<<<<<<<<<<<<<<<<

	@Override
	public Class<TypeList> getCacheClass() {
		return TypeList.class;
	}

	@Override
	public String getCacheGroup() {
		// Combines user id and page number as plain text, e.g. ad_id 7 and page 2 give
		// "typeList72".
		return "typeList" + ad_id + pageNum;
	}

	@Override
	public String getCacheId(TypeList data) {
		// The entry id as a string, or null for a null entry.
		return data == null ? null : data.getId() + "";
	}

	@Override
	public List<TypeList> parseArray(String json) {
		return Json.parseArray(json, TypeList.class);
	}

	@Override
	public void setList(List<TypeList> list) {
		setList(new AdapterCallBack<TypeAdapter>() {

			@Override
			public TypeAdapter createAdapter() {
				return new TypeAdapter(context);
			}

			@Override
			public void refreshAdapter() {
				// typeLists is replaced here, so later position lookups use the list the adapter
				// last showed.
				typeLists=list;
				adapter.refresh(list);
			}
		});
		// Counts come from the first row. For example, maxproductcount 50 and productcount 12 show
		// 38 remaining. With an empty list both text views keep their earlier text.
		if (list != null && list.size() > 0) {
			list_summary2.setText("已添加目录：" + list.get(0).rsnum + "    上传展品数：" + list.get(0).productcount);
			list_summary.setText("共可设目录：" + list.get(0).maxclasscount + "    还可发布展品：" + (list.get(0).maxproductcount - list.get(0).productcount));
		}
	}

	@Override
	public void getListAsync(int pageNum) {
		// Asks for page pageNum of pgsize rows for ad_id with request code 200; this activity
		// receives the response.
		HttpRequest.getztType(ad_id, pageNum, pgsize,200, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_TO_CREATE_LIST:
				// Reloads after the create screen closes, whatever resultCode is.
				onRefresh();
				break;
			case REQUEST_TO_EDIT_TEXT_INFO:
				if (data != null) {
					final String content = data.getStringExtra("RESULT_VALUE");//修改后的目录名称
					final int position = data.getIntExtra("RESULT_POSITION", -1);//修改的目录所处在的位置
					// -1 is the default when no position came back, so nothing is sent.
					if (position == -1)return;
					long id = typeLists.get(position).id;
					HttpRequest.ztType_action("rename",BackStageApplication.getInstance_2()
							.getCurrentUserId(),id,0,content,"", 200, new HttpManager.OnHttpResponseListener() {
						@Override
						public void onHttpResponse(int requestCode, String resultJson, Exception e) {
							// Unparseable JSON shows add_failed. Otherwise the server's reason is
							// always shown, and on 200 only the local name changes, with no
							// reload.
							JSONObject myObj = JSONObject.parseObject(resultJson);
							if (myObj == null) showShortToast(R.string.add_failed);
							else {
								errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
								if (errorInfo.error_code==200){
									typeLists.get(position).name=content;//更改为修改后的目录名称
									adapter.notifyDataSetChanged();
								}
								showShortToast(errorInfo.reason);
							}
						}
					});
				}
				break;
			case REQUEST_TO_EDIT_ORDER_INFO:
				if (data != null) {
					String content = data.getStringExtra("RESULT_VALUE");//修改后的目录排名
					final int position = data.getIntExtra("RESULT_POSITION", -1);//修改的目录所处在的位置
					if (position == -1)return;
					long id = typeLists.get(position).id ;
					// The rank must pass StringUtil.isNumer and lie in 1..60. For example, "5" is
					// sent as "-5", while "0" or "61" is rejected before any request.
					if (!StringUtil.isNumer(content)){
						showShortToast("请输入正确的排序号！");
						return;
					}
					int num = Integer.parseInt(content);
					if (num>60||num<1){
						showShortToast("请输入1-60之间的排序号！");
						return;
					}
					HttpRequest.ztType_action("order",BackStageApplication.getInstance_2().getCurrentUserId(), id,0,"","-"+content, 200, new HttpManager.OnHttpResponseListener() {
						@Override
						public void onHttpResponse(int requestCode, String resultJson, Exception e) {
							JSONObject myObj = JSONObject.parseObject(resultJson);
							if (myObj == null) showShortToast(R.string.add_failed);
							else {
								errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
								if (errorInfo.error_code==200){
									// A new rank changes row order, so the whole list is reloaded
									// instead of patched.
									onRefresh();
								}
								showShortToast(errorInfo.reason);
							}
						}
					});
				}
				break;
			case REQUEST_TO_EDIT_NUMBER:
				if (data != null) {
					String content2 = data.getStringExtra("RESULT_VALUE");
					// The count must pass StringUtil.isNumer and be at least 1. It is sent as
					// action "buyp" with the current user's id and name.
					if (!StringUtil.isNumer(content2)){
						showShortToast("请输入整数！");
						return;
					}
					int number2=0;
					number2=Integer.parseInt(content2);
					if (number2<1){
						showShortToast("请输入大于0的整数！");
						return;
					}
					HttpRequest.ztNumber_action("buyp", BackStageApplication.getInstance_2().getCurrentUserId(), number2, BackStageApplication.getInstance_2().getCurrentUser().name, 200, new HttpManager.OnHttpResponseListener() {
						@Override
						public void onHttpResponse(int requestCode, String resultJson, Exception e) {
							JSONObject myObj = JSONObject.parseObject(resultJson);
							if (myObj == null) showShortToast(R.string.add_failed);
							else {
								errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
								if (errorInfo.error_code==200){
									// Reloads so the summary counts built in setList reflect the
									// purchase.
									onRefresh();
								}
								showShortToast(errorInfo.reason);
							}
						}
					});
				}
				break;
		}
	}
}
