/*
 * Shows one complaint's description, time, status icon and reply thread, and lets the user add or
 * edit replies. initData reads the complaint id, sets up the adapter and calls getInfo. getInfo
 * takes the complaint from "data" and the replies from "data.detail", then setInfo fills the views
 * on the UI thread. Adding a reply opens EditTextInfoWindow; its result sends "add", then reloads
 * everything with getInfo, when the position is -1, or otherwise sends "edit" and updates that one
 * reply in place.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.ComplaintsEventAdapter;
import com.lorvavio.backstage.model.Complaints;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.EditTextInfoWindow;
import zuo.biao.library.util.Json;

/**投诉详情
 * */
@SuppressLint("InlinedApi") 
public class ComplaintsActivity extends BaseActivity implements View.OnClickListener {

	public static final String EID = "EID";
	private TextView tv_content;
	private TextView tv_time;
	private ImageView iv_state;
	private ListView lView;
	
	/**
	 * Current user id, sent with every detail and reply request.
	 */
	private long id;
	/**
	 * Complaint id from the launching Intent, 0 when missing.
	 */
	private long eid;
	
	//投诉详情
	private Complaints complaints;
	//HttpRequest 返回数据对像
	private ErrorInfo errorInfo = null;
	
	//回复
	private ComplaintsEventAdapter adapter = null;
	/**
	 * Replaced as a whole on each getInfo load, so the adapter is refreshed with the new list
	 * object instead of relying on its old one.
	 */
	private List<Complaints> list = new ArrayList<Complaints>();

	/**启动这个Activity的Intent
	 * @param context
	 */
	public static Intent createIntent(Context context, long eid) {
		return new Intent(context, ComplaintsActivity.class).putExtra(EID, eid);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaints);
		
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		tv_content = (TextView)findViewById(R.id.complaints_content);
		tv_time = (TextView)findViewById(R.id.complaints_time);
		iv_state = (ImageView)findViewById(R.id.complaints_state);
		lView = (ListView)findViewById(R.id.lvBaseList);
	}

	@Override
	public void initData() {
		eid = getIntent().getLongExtra(EID, 0L);
		
		// Attaches an empty adapter at once, so the list view exists before the network result
		// arrives.
		adapter = new ComplaintsEventAdapter(context, list);
		lView.setAdapter(adapter);
		showProgressDialog(R.string.loading);
		id=BackStageApplication.getInstance_2().getCurrentUserId();
		getInfo();
	}
    /**
     * Used for the first load and again after each reply is added; the progress dialog it
     * dismisses is shown by its callers.
     */
    private void getInfo(){
		HttpRequest.getComplaintsDetail(id, eid, 0, new HttpManager.OnHttpResponseListener() {
							
							@Override
							public void onHttpResponse(int requestCode, String resultJson, Exception e) {
								dismissProgressDialog();
								JSONObject myObj = JSONObject.parseObject(resultJson);
								if (myObj == null) {
									showShortToast(R.string.get_failed);
								} else {
									errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
									if (errorInfo.error_code == 200) {
										complaints = JSON.parseObject(myObj.getString("data"), Complaints.class);
										// The replies are a nested array inside the same "data"
										// object that also holds the complaint fields.
										JSONArray myArray = myObj.getJSONObject("data").getJSONArray("detail");
										
										list = JSON.parseArray(""+myArray, Complaints.class);
										
										// setInfo changes views, so it is posted to the UI thread
										// instead of running inside the response callback.
										runUiThread(new Runnable() {
											
											@Override
											public void run() {
												setInfo();
											}
										});

									} else {
										showShortToast(errorInfo.reason);
									}
								}
							}
						});
	}
    
    @Override
	protected void onResume() {
		super.onResume();
	}
    
	/*
	 * 设置详情
	 */
	private void setInfo(){
		//描述
		SpannableString strText = new SpannableString(Html.fromHtml("描述："+complaints.e_memo));
		// The label "描述：" is three characters, so characters 0 to 3 get the label style and the
		// rest gets the body style; with a memo "abc" the body span covers 3 to 6.
		strText.setSpan(new TextAppearanceSpan(context, R.style.feedback_style1), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		strText.setSpan(new TextAppearanceSpan(context, R.style.complaints_style), 3, strText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tv_content.setText(strText, TextView.BufferType.SPANNABLE);
		//时间
		tv_time.setText(complaints.e_addtime);
		//投诉状态
		switch (complaints.st_id) {
		case 0:
			iv_state.setImageResource(R.drawable.complaints_state0);
			break;
			
		case 1:
			iv_state.setImageResource(R.drawable.complaints_state1);
			break;
			
		case 2:
			iv_state.setImageResource(R.drawable.complaints_state2);
			break;
		}
		if(adapter == null){
			adapter = new ComplaintsEventAdapter(context, list);
			lView.setAdapter(adapter);
		}
		adapter.refresh(list);
	}
	
	@Override
	public void initEvent() {
		findViewById(R.id.complaints_add).setOnClickListener(this);
	}

	public static String[] REPLY_OPTIONS = {"删除回复", "修改回复"};//选项名称
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
	public static final int REQUEST_TO_REPLY_OPTIONS = 102;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Position -1 tells onActivityResult that this is a new reply, not an edit.
		case R.id.complaints_add://追加
			toActivity(EditTextInfoWindow.createIntent(context, 204, -1
					, "照片名称", "", context.getPackageName())
					, REQUEST_TO_EDIT_TEXT_INFO, false);
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_TO_EDIT_TEXT_INFO://追加回复内容
			if (data != null) {
				final String content = data.getStringExtra("RESULT_VALUE");
				final int position = data.getIntExtra("RESULT_POSITION", -1);
				
				if (position == -1) {//添加回复
					showProgressDialog(R.string.loading);
					HttpRequest.complaints_action(id, eid, 0L, "add", content, 200, new HttpManager.OnHttpResponseListener() {
		
						@Override
						public void onHttpResponse(int requestCode, String resultJson,
								Exception e) {
							dismissProgressDialog();
							JSONObject myObj = JSONObject.parseObject(resultJson);
							if (myObj == null) {
								showShortToast(R.string.add_failed);
							} else {
								errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
								if (errorInfo.error_code == 200) {
									// A successful add reloads the whole detail so the new reply
									// shows with its server data.
									getInfo();
								}
								
								showShortToast(errorInfo.reason);
							}							
						}
					});
				} else {//修改回复
					// The reply's own id is taken from the list at the returned position, so the
					// list must still match the one the position was chosen from.
					final long cid = list.get(position).id;//ID
					HttpRequest.complaints_action(id, eid, cid, "edit", content, 200,new HttpManager.OnHttpResponseListener() {
						
						@Override
						public void onHttpResponse(int requestCode, String resultJson,Exception e) {
							JSONObject myObj = JSONObject.parseObject(resultJson);
							if (myObj == null) {
								showShortToast(R.string.add_failed);
							} else {
								errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
								if (errorInfo.error_code == 200) {
									// On success only the local copy is changed and the adapter
									// told to redraw; nothing is reloaded, and no progress dialog
									// is shown for edits.
									list.get(position).e_memo=content;
									adapter.notifyDataSetChanged();
								}
								
								showShortToast(errorInfo.reason);
							}
						}
					});
				}
			}
			break;
		}
	}
}
