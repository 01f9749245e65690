/*
 * Shows the current user's SMS groups as a paged list fetched over HTTP and lets the user pick
 * one, which is sent back to the caller as an activity result. onCreate builds the views, then the
 * data, then the listeners, and then starts the first refresh. For each page the base list class
 * calls getListAsync, decodes the reply with parseArray and hands the rows to setList. Tapping a
 * row puts the group's name, count and id into the result intent under the RESULT_ constants and
 * closes the screen.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.SmsGroupAdapter;
import com.lorvavio.backstage.model.GpUserGroup;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.util.Json;

/**短信分组选择界面，点击分组后返回分组名称、人数和id
 */
@SuppressLint("InlinedApi")
public class SmsContactActivity extends BaseHttpListActivity<GpUserGroup, SmsGroupAdapter> implements OnClickListener {
	public static final String RESULT_NAME = "RESULT_NAME";
	public static final String RESULT_COUNT = "RESULT_COUNT";
	public static final String RESULT_ID = "RESULT_ID";
	
	/**启动这个Activity的Intent
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context, String bindname) {
		return new Intent(context, SmsContactActivity.class)
		.putExtra("INTENT_TITLE", bindname);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);

		initView();
		initData();
		initEvent();
		
		// This runs only after initEvent, so the item listener is already in place when the first
		// page arrives.
		lvBaseList.onRefresh();
	}


	//UI显示区----------------------------------------------------------------------------------------------

	/**初始化视图
	 * 必须在onCreate方法内调用
	 */
	public void initView() {//必须在onCreate方法内调用
		super.initView();

		autoSetTitle();
		
	}

	/**初始化数据
	 * 必须在onCreate方法内调用
	 */
	public void initData() {
		super.initData();
		// Hides the top bar's right button, because this picker has no extra action.
		findViewById(R.id.topbar_right).setVisibility(View.GONE);
	}

	/**初始化事件
	 * 必须在onCreate方法内调用
	 */
	public void initEvent() {//必须在onCreate方法内调用
		super.initEvent();
		lvBaseList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is the list header, so data row n sits at list index n-1.
						// Tapping the header does nothing.
						if(position!=0)//header
						{
							final GpUserGroup group = list.get(position-1);
							if(group!=null)
							{
								intent = new Intent();
								intent.putExtra(RESULT_NAME, group.groupname);
								intent.putExtra(RESULT_COUNT, group.count);
								intent.putExtra(RESULT_ID, group.id);
								setResult(RESULT_OK,intent);
								finish();
							}
						}
						
					}
				});
		
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}



	@Override
	public List<GpUserGroup> parseArray(String json) {
		return Json.parseArray(json, GpUserGroup.class);
	}



	@Override
	public void setList(final List<GpUserGroup> list) {
		setList(new AdapterCallBack<SmsGroupAdapter>() {
			
			@Override
			public SmsGroupAdapter createAdapter() {
				return new SmsGroupAdapter(context);
			}
			
			@Override
			public void refreshAdapter() {
				// Each refresh shows the list that the base class has just delivered for this page
				// load.
				adapter.refresh(list);
			}
		});
	}
	


	@Override
	public void getListAsync(int page) {
		// Requests the given page of groups for the logged-in user. Passing this as the listener
		// sends the reply back through the base class to parseArray and setList.
		HttpRequest.getGPSmsGroup(page,
				BackStageApplication.getInstance_2().getCurrentUserId(), 0, this);
	}
	
}
