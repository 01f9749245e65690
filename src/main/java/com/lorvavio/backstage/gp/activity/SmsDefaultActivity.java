/*
 * Lists the user's saved SMS texts, fetched page by page over HTTP into GpUserGroup rows, and lets
 * the user pick, add or delete one. A tap returns the row's groupname under RESULT_NAME and closes
 * the screen. The top-right button opens SmsEditActivity with no id, which makes the save an add.
 * A long press opens a delete menu, then a confirm dialog, then sends a "del" request; the row
 * leaves the local list only when the reply has error_code 200. Paging follows the base list
 * class: getListAsync requests a page, parseArray decodes it and setList feeds the adapter.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.SmsDefAdapter;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.GpUserGroup;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.Json;

/**常用短信列表界面，点击返回短信内容，长按可删除
 */
@SuppressLint("InlinedApi")
public class SmsDefaultActivity extends BaseHttpListActivity<GpUserGroup, SmsDefAdapter> implements OnClickListener {
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
	private TextView topbar_right;
	public static final String RESULT_NAME = "RESULT_NAME";
	/**启动这个Activity的Intent
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context, String bindname) {
		return new Intent(context, SmsDefaultActivity.class)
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
		// Kept as a field because initData restyles it after initView. initView must run first, or
		// initData would get a null view.
		topbar_right = (TextView) findViewById(R.id.topbar_right);
	}

	/**初始化数据
	 * 必须在onCreate方法内调用
	 */
	public void initData() {
		super.initData();
		// Clears the label so that only the add icon, set as the background, shows.
		topbar_right.setText("");
		topbar_right.setBackgroundResource(R.drawable.sms_add);
		lvBaseList.setDivider(getResources().getDrawable(R.color.gray_bg));
		// dp2px turns the 8 dp gap between rows into pixels for the current screen density.
		lvBaseList.setDividerHeight(CommonTools.dp2px(context, 8));
	}

	/**初始化事件
	 * 必须在onCreate方法内调用
	 */
	public void initEvent() {//必须在onCreate方法内调用
		super.initEvent();
		// The whole right-hand layout is the click target, and onClick handles it.
		findViewById(R.id.topbar_right_layout).setOnClickListener(this);
		lvBaseList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if(position!=0)//header
						{
							// The index is position-1 because row 0 is the list header.
							final GpUserGroup  gpSmsRecord=list.get(position-1);
							if(gpSmsRecord!=null)
							{
								intent = new Intent();
								intent.putExtra(RESULT_NAME, gpSmsRecord.groupname);
								setResult(RESULT_OK,intent);
								finish();
							}
						}
						
					}
				});
		lvBaseList.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int position, long id) {
				if(position!=0)//header
				{
					final GpUserGroup userGroup=list.get(position-1);
					if(userGroup!=null)
					{
						// The menu has one entry, so which is 0 exactly when delete is chosen.
						final String[] xxx = {"删除"};
						AlertDialog.Builder builder=new AlertDialog.Builder(context);
						builder.setCancelable(true);
						builder.setItems(xxx , new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								switch (which) {
	
								case 0:
									new zuo.biao.library.ui.AlertDialog(
											context, "", "您确定删除吗？", true, 0,
											new zuo.biao.library.ui.AlertDialog.OnDialogButtonClickListener() {
	
												@Override
												public void onDialogButtonClick(
														int requestCode,
														boolean isPositive) {
													if (isPositive) {
														// Sends the row id with the action "del" and an
														// empty content string. SmsEditActivity uses the
														// same call with "add" or "edit".
														HttpRequest.smsdef_action(BackStageApplication.
																getInstance_2().getCurrentUserId(),
																userGroup.id, "del",
																"", 200,
																new HttpManager.OnHttpResponseListener() {
		
																	@Override
																	public void onHttpResponse(
																			int requestCode,
																			String resultJson,
																			Exception e) {															
																		JSONObject myObj=JSONObject.parseObject(resultJson);
																		// A null parse result, as from an empty reply, shows
																		// the generic failure toast.
																		if(myObj==null)
																		{
																			showShortToast(R.string.get_failed);
																		}
																		else
																		{
																			ErrorInfo errorInfo=(ErrorInfo) Json.parseObject(resultJson, ErrorInfo.class);
																			if(errorInfo.error_code==200)
																			{
																				// position is captured as final from the long press,
																				// so the row at the pressed index is removed. The
																				// list is then redrawn from the trimmed list without
																				// a new fetch.
																				list.remove(position-1);
																				adapter.refresh(list);
																			}
																			// The server's reason text is shown on success and
																			// on failure alike.
																			showShortToast(errorInfo.reason);
																		}															
		
																	}
		
																});
													}
												}
											}).show();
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
				}
				// Returning true consumes the long press, so the tap listener does not also fire
				// and close the screen.
				return true;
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
		case R.id.topbar_right_layout:
			// The editor is started without a request code, so nothing comes back to this screen
			// when it closes.
			toActivity(SmsEditActivity.createIntent(context));
			break;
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
		setList(new AdapterCallBack<SmsDefAdapter>() {
			
			@Override
			public SmsDefAdapter createAdapter() {
				return new SmsDefAdapter(context);
			}
			
			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
			}
		});
	}
	


	@Override
	public void getListAsync(int page) {
		// Asks for the given page of saved texts for the current user id.
		HttpRequest.getGPSmsDefault(page,
				BackStageApplication.getInstance_2().getCurrentUserId(), 0, this);
	}
	
}
