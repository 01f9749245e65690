/*
 * Shows a paged, cached list of notices; tapping one opens its url in a web view.
 * BaseHttpListActivity drives the loading: onRefresh asks getListAsync for a page, the response
 * text is turned into items by parseArray, and setList shows them. The CacheCallBack methods store
 * items under the group "NewNotice", keyed by each item's id, which is why initCache has to run
 * before the list is built and refreshed.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.gp.adapter.NewNoticeAdapter;
import com.lorvavio.backstage.model.NewNotice;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.Json;

/**
 * 
 * 通联数据列表页面
 */
@SuppressLint("InlinedApi") 
public class CommonListActivity extends BaseHttpListActivity<NewNotice, NewNoticeAdapter> 
		implements View.OnClickListener, CacheCallBack<NewNotice> {

	
	/**启动这个Activity的Intent
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context, String title) {
		return new Intent(context, CommonListActivity.class).putExtra("INTENT_TITLE", title);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonlist);

		// Must run before the other init calls so the base class can use the cache when the list
		// loads.
		initCache(this);//必须调用
		initView();
		initData();//必须调用
		initEvent();//必须调用

		// Starts loading the first page; without it the list stays empty until the user pulls to
		// refresh.
		lvBaseList.onRefresh();// 必须调用

	}

	@Override
	public void initView(){//必须调用
		super.initView();

		autoSetTitle();
	}

	@Override
	public void initData(){//必须调用
		super.initData();

	}

	@Override
	public void initEvent(){//必须调用
		super.initEvent();
		
		lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				NewNotice newNotice = (NewNotice) parent.getItemAtPosition(position);
				// A null item, where no notice sits at that position, is ignored.
				if (newNotice != null) {
					toActivity(WebViewActivity.createIntent(context, "通知详情", newNotice.url));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//缓存<<<<<<<<<<<<<<<<

	@Override
	public Class<NewNotice> getCacheClass() {
		return NewNotice.class;
	}

	@Override
	public String getCacheGroup() {
		return "NewNotice";
	}

	@Override
	public String getCacheId(NewNotice data) {
		// A null item gives a null key; otherwise the numeric id becomes text, so id 42 is stored
		// as "42".
		return data == null ? null : data.getId() + "";
	}
	
	@Override
	public List<NewNotice> parseArray(String json) {
		return Json.parseArray(json, NewNotice.class);
	}
		
	@Override
	public void setList(final List<NewNotice> list) {
		// The callback lets the base class create the adapter once, then refresh it with each new
		// list.
		setList(new AdapterCallBack<NewNoticeAdapter>() {
			@Override
			public NewNoticeAdapter createAdapter() {
				return new NewNoticeAdapter(context);
			}
			
			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
			}
		});
	}
	
	//网络区>>>>>>>>>>>>>>>
	
	private int pgsize = 30;
	
	@Override
	public void getListAsync(int page) {
		// This activity is passed as the response listener, so the base class's paging and caching
		// handle the result.
		HttpRequest.getGPNotice(page, pgsize, 0, this);
	}

}
