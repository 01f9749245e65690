/*
 * Shows the SMS send records of the current user's bind, fetched page by page over HTTP. A long
 * press copies a record's SendMSG text to the clipboard. onCreate sets up the views, then the
 * data, then the listeners, and then starts the first refresh. The base list class calls
 * getListAsync, decodes replies with parseArray and passes the rows to setList. The top bar's
 * right button is hidden, so onClick handles no view.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.SmsHistoryAdapter;
import com.lorvavio.backstage.model.GpSmsHistory;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.util.Json;

/**短信发送记录界面，长按可复制短信内容
 */
@SuppressLint("InlinedApi")
public class SmsHistoryActivity extends BaseHttpListActivity<GpSmsHistory, SmsHistoryAdapter> implements OnClickListener {
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
	private TextView topbar_right;
	/**启动这个Activity的Intent
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context, String bindname) {
		return new Intent(context, SmsHistoryActivity.class)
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
		
		lvBaseList.onRefresh();
	}


	//UI显示区----------------------------------------------------------------------------------------------

	/**初始化视图
	 * 必须在onCreate方法内调用
	 */
	public void initView() {//必须在onCreate方法内调用
		super.initView();

		autoSetTitle();
		// Looked up here so that initData can hide it, which means initView has to run first.
		topbar_right = (TextView) findViewById(R.id.topbar_right);
	}

	/**初始化数据
	 * 必须在onCreate方法内调用
	 */
	public void initData() {
		super.initData();
		topbar_right.setVisibility(View.GONE);
		lvBaseList.setDivider(getResources().getDrawable(R.color.gray_bg));
		// An 8 dp gray gap between records, converted to pixels for the screen density.
		lvBaseList.setDividerHeight(CommonTools.dp2px(context, 8));
	}

	/**初始化事件
	 * 必须在onCreate方法内调用
	 */
	public void initEvent() {//必须在onCreate方法内调用
		super.initEvent();

		lvBaseList.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
					// The row index is position-1 because position 0 belongs to the list header.
					final GpSmsHistory  history=list.get(position-1);
					if(history!=null)
					{
						// There is a single copy entry, so which is 0 when it is picked.
						final String[] xxx = {"复制"};
						AlertDialog.Builder builder=new AlertDialog.Builder(SmsHistoryActivity.this);
						builder.setCancelable(true);
						builder.setItems(xxx , new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								switch (which) {
	
								case 0:
									ClipboardManager myClipboard=(ClipboardManager) SmsHistoryActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
									// Creates a plain-text clip labelled "text". setPrimaryClip
									// replaces whatever the clipboard held before.
									ClipData myClip=ClipData.newPlainText("text", history.SendMSG);
								    myClipboard.setPrimaryClip(myClip);
								    showShortToast("内容已复制到剪贴板");
									break;
								default:
									break;
								}
							}
						});
						Dialog dialog=builder.create();
						dialog.show();
						dialog.setCanceledOnTouchOutside(true);
					}
				
				// Returning false leaves the long press unconsumed.
				return false;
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
	public List<GpSmsHistory> parseArray(String json) {
		// Decodes one page's JSON array into GpSmsHistory rows for the base class.
		return Json.parseArray(json, GpSmsHistory.class);
	}



	@Override
	public void setList(final List<GpSmsHistory> list) {
		setList(new AdapterCallBack<SmsHistoryAdapter>() {
			
			@Override
			public SmsHistoryAdapter createAdapter() {
				return new SmsHistoryAdapter(context);
			}
			
			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
			}
		});
	}
	


	@Override
	public void getListAsync(int page) {
		// Unlike the other SMS screens here, this one requests records by the current user's
		// bindid and bindname rather than by user id. The page number comes from the base class.
		HttpRequest.getGPSmsHistory(page,
				BackStageApplication.getInstance_2().getCurrentUser().bindid,BackStageApplication.getInstance_2().getCurrentUser().bindname, 0, this);
	}
	
}
