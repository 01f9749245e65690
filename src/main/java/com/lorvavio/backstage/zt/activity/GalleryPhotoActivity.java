/*
 * Shows a paged list of the photos in one gallery, chosen by gallery id, and lets the user expand
 * one photo at a time, enter a selection mode, and delete the checked photos in one request. The
 * base list activity drives loading: onCreate triggers a refresh, which calls getListAsync for
 * each page, and the parsed results come back through parseArray and setList, which switches
 * between the list and an empty placeholder. The isEdit flag is shared by the item click handler,
 * the top-right button, the delete button and the back key, and it decides whether a tap toggles a
 * check box or expands a row. Returning from the new-photo screen with data triggers a reload.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.adapter.GalleryPhotoAdapter;
import com.lorvavio.backstage.zt.model.GalleryPhoto;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.Json;

/**
 * 图集(编辑、删除图片)
 */
@TargetApi(19)
public class GalleryPhotoActivity extends BaseHttpListActivity<GalleryPhoto, GalleryPhotoAdapter> implements View.OnClickListener,CacheCallBack<GalleryPhoto>{
	
	/**
	 * Request code for opening the new-photo screen; onActivityResult reloads the list when that
	 * screen returns with data.
	 */
	public static final int REQUEST_REFRESH = 100;

	/**启动这个Activity的Intent
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context,String title,long id) {
		// The title is shown in the top bar and passed on to the new-photo screen; the id selects
		// which gallery's photos are requested and cached.
		return new Intent(context,GalleryPhotoActivity.class)
		.putExtra("title", title)
		.putExtra("id", id);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	private Button edit;
	private Button delete;
	/**
	 * Used only by the item click handler, where it is reassigned to the adapter's own list so the
	 * expanded flags are cleared on the rows actually shown.
	 */
	private List<GalleryPhoto> photoes = new ArrayList<GalleryPhoto>();
	private long id;
	private LinearLayout nopic;
	/**
	 * Any value other than 1 counts as non-edit in the item click handler.
	 */
	private int isEdit = -1;  //是否编辑（-1：不编辑，1：编辑）
	private ErrorInfo errorInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_galleryphoto);
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}  
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);// 通知栏所需颜色
		findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
		initView();
		initData();
		initEvent();
		// Runs after initEvent, so the first page loads with the click handlers already attached.
		lvBaseList.onRefresh();
	}

	@Override
	public void initView() {//必须调用
		super.initView();
		edit = (Button) findViewById(R.id.top_right_btn);
		delete = (Button) findViewById(R.id.pricepigeon_chbuy);
		nopic = (LinearLayout) findViewById(R.id.galleryphoto_nopic);
	}

	@Override
	public void initData() {//必须调用
		super.initData();
		// Defaults to 0 when the extra is absent.
		id = getIntent().getLongExtra("id", 0);
		tvBaseTitle.setText(getIntent().getExtras().getString("title"));
	}

	@Override
	public void initEvent() {//必须调用
		super.initEvent();
		edit.setOnClickListener(this);
		delete.setOnClickListener(this);
		findViewById(R.id.create_type, this);
		
		lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				GalleryPhoto galleryPhoto = (GalleryPhoto) arg0.getItemAtPosition(arg2);
				if (galleryPhoto != null) {
					if (isEdit == 1) {  //编辑模式
						if (galleryPhoto.ischecked) {
							galleryPhoto.ischecked = false;
						} else {
							galleryPhoto.ischecked = true;
						}
					} else {  //非编辑状态
						// Accordion behaviour: opening a row first collapses every other row, so
						// at most one row is expanded, while tapping an open row just closes it.
						// For example, with A open and B closed, tapping B closes A and opens B.
						photoes = adapter.list;
						if (!galleryPhoto.isspread) {  //未展开
							for (int i = 0; i < photoes.size(); i++) {
								photoes.get(i).isspread = false;
							}
							galleryPhoto.isspread = true;
						} else {
							galleryPhoto.isspread = false;
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_btn:
			// With no photos there is nothing to select, so the button does nothing.
			if (list == null || list.size() == 0) {
				return;
			}
			// The first press enters selection mode, clears all checks and shows the check boxes;
			// later presses in that mode act as select-all.
			if (isEdit == -1) {  //不处于编辑状态
				//一键编辑
				isEdit = 1;
				edit.setText("全选");
				delete.setVisibility(View.VISIBLE);
				for (int i = 0;i < list.size(); i++) {
					list.get(i).ischecked = false;
				}
				adapter.setIsshowbox(true);
				adapter.notifyDataSetChanged();
			} else if (isEdit == 1) {  //处于编辑状态
				for (int i = 0;i < list.size(); i++) {
					list.get(i).ischecked = true;
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.create_type:
			toActivity(NewPhotoActivity.createIntent(context,getIntent().getStringExtra("title"), id),REQUEST_REFRESH,false);
			break;
		case R.id.pricepigeon_chbuy:
			// Joins the ids of the checked photos with commas. For example, if ids 5 and 9 are
			// checked the result is "5,9", with no leading comma because the first id is appended
			// bare.
			StringBuffer sb = new StringBuffer();
			for (int i = 0;i < list.size(); i++) {
				if (list.get(i).ischecked) {  // 判断是否选中
					if (sb.length()==0) {
						sb.append(list.get(i).id);
					} else {
						sb.append("," + list.get(i).id);
					}
				}
			}
			if(sb.length()==0){
				showShortToast("请至少选择一张图片");
				return;
			}
			// Sends the "d" action with the joined ids; on error_code 200 the screen leaves
			// selection mode and reloads, and the server's reason is shown in either case.
			HttpRequest.ztGallery_action("d", sb.toString(), 0, 200, new HttpManager.OnHttpResponseListener() {
				
				@Override
				public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
					JSONObject myObj = JSONObject.parseObject(resultJson);
					if (myObj == null) {
						GalleryPhotoActivity.this.showShortToast(R.string.get_failed);
					} else {
						errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
						if (errorInfo.error_code == 200) {
							isEdit = -1;
							edit.setText("编辑");
							delete.setVisibility(View.GONE);
							adapter.setIsshowbox(false);
							onRefresh();
						}
						GalleryPhotoActivity.this.showShortToast(errorInfo.reason);
					}
				}
			});
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// With no photos the screen closes directly.
		if (list == null || list.size() == 0) {
			finish();
			return;
		}
		// In selection mode, Back only leaves the mode and unchecks everything, and the screen
		// stays open.
		if (isEdit == 1) {
			isEdit = -1;
			edit.setText("编辑");
			delete.setVisibility(View.GONE);
			for (int i = 0;i < list.size(); i++) {
				list.get(i).ischecked = false;
			}
			adapter.setIsshowbox(false);
			adapter.notifyDataSetChanged();
			return;
		} else if (isEdit == -1) {
			setResult(RESULT_CANCELED, new Intent());
			finish();
		}  
		super.onBackPressed();
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case REQUEST_REFRESH :
			// A null result means the new-photo screen returned without data, so no reload
			// happens.
			if(data != null){
				onRefresh();
			}
			break;
		default:
			break;		
		}
	}
		
	@Override
	public Class<GalleryPhoto> getCacheClass() {
		return GalleryPhoto.class;
	}

	@Override
	public String getCacheGroup() {
		// The group includes the gallery id, so different galleries do not share cached photos.
		return "galleryphoto"+id;
	}

	@Override
	public List<GalleryPhoto> parseArray(String json) {
		return Json.parseArray(json, GalleryPhoto.class);
	}
	
	@Override
	public void setList(List<GalleryPhoto> list) {
		// A null or empty list shows the no-picture placeholder instead of the list.
		if (list == null || list.size() == 0) {
			nopic.setVisibility(View.VISIBLE);
			lvBaseList.setVisibility(View.GONE);
		} else {
			nopic.setVisibility(View.GONE);
			lvBaseList.setVisibility(View.VISIBLE);
		}
		
		// The base class chooses whether to create the adapter on the first load or refresh the
		// existing one.
		setList(new AdapterCallBack<GalleryPhotoAdapter>() {
			
			@Override
			public GalleryPhotoAdapter createAdapter() {
				return new GalleryPhotoAdapter(context, list);
			}

			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
			}
		});
	}

	@Override
	public void getListAsync(int page) {
		// Requests pages of 10 items with request code 200, and this activity receives the
		// response.
		HttpRequest.getGalleryPhoto(id, page, 10, 200, this);
	}

	@Override
	public String getCacheId(GalleryPhoto data) {
		// The photo id becomes the cache key; null data gives a null key.
		return data == null ? null: (data.getId()+"");
	}
	
}
