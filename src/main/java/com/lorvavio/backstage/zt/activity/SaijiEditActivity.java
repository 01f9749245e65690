/*
 * Form for adding a new competition record or editing an existing one, chosen by whether the
 * launch Intent carries a non-zero id. In edit mode, initData sets act to "edit" and fetches the
 * record on a background thread with the "getone" action, and setInfo then fills the form. Saving
 * runs check, which copies the fields into title, content and orderid, then sends act with them;
 * error_code 200 closes the screen.
 */
package com.lorvavio.backstage.zt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.model.SaijiInfo;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.StringUtil;

public class SaijiEditActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * ad_id is the current user's id; id is the record being edited, or 0 when adding.
	 */
	public long ad_id,id;
	private EditText sj_title,sj_orderid,sj_content;
	/**
	 * title, content and orderid are filled by check just before a save; act is "add" or "edit".
	 */
	private String title,content,orderid,act;

	private SaijiInfo info;

	public static Intent createIntent(Context context) {
		return new Intent(context, SaijiEditActivity.class);
	}

	/**
	 * Opens the form in edit mode for the given record id.
	 */
	public static Intent createIntent(Context context,long sjid) {
		return new Intent(context, SaijiEditActivity.class).putExtra("id", sjid);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zt_saiji);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {//必须调用
		sj_title = (EditText) findViewById(R.id.sj_title);
		sj_orderid = (EditText) findViewById(R.id.sj_orderid);
		sj_content = (EditText) findViewById(R.id.sj_content);
	}

	@Override
	public void initData() {//必须调用
		ad_id = BackStageApplication.getInstance_2().getCurrentUserId();
		tvBaseTitle.setText("历年赛绩");
		id = getIntent().getLongExtra("id", 0);
		act = "add";
		// Any non-zero id switches to edit mode; the response handler closes the progress dialog.
		if(id!=0){
			act = "edit";
			showProgressDialog(R.string.loading);
			runThread("initData", new Runnable() {

				@Override
				public void run() {
					getSaijiInfo();
				}
			});
		}
	}

	@Override
	public void initEvent() {
		findViewById(R.id.top_right_btn, this);
	}

	private void getSaijiInfo(){
		// title, content and orderid are still unset here, because only check assigns them; the
		// lookup goes by ad_id and id.
		HttpRequest.ztSaiji_edit("getone",title, content, orderid, ad_id,id,200,new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				dismissProgressDialog();
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
				} else {
					// Only error_code 200 fills the form; any other code shows the reason and
					// leaves the fields empty.
					ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
					if(errorInfo.error_code == 200){
						JSONObject jb_info = myObj.getJSONObject("data");
						info = JSON.parseObject(jb_info.toJSONString(), SaijiInfo.class);
						runUiThread(new Runnable() {
							@Override
							public void run() {
								setInfo(info);
							}
						});
					}else{
						showShortToast( errorInfo.reason);
					}
				}
			}
		});
	}

	private void setInfo(SaijiInfo info){
		sj_title.setText(info.title);
		sj_content.setText(info.content);
		// An orderid of 1000 leaves the order field blank; any other value is shown as text.
		if(info.orderid!=1000){
			sj_orderid.setText(info.orderid+"");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_btn:
			if(check()){
				showProgressDialog(R.string.saving);
				HttpRequest.ztSaiji_edit(act,title, content, orderid, ad_id,id,200,new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						dismissProgressDialog();
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							showShortToast(R.string.get_failed);
						} else {		
							ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
							// Success closes the form, and SaijiActivity reloads its list on
							// return; the reason toast appears on success and on failure.
							if(errorInfo.error_code == 200){
								finish();
							}
							showShortToast( errorInfo.reason);
						}
					}
				});
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Returns true only when title and content are non-blank after trimming. Title is checked
	 * first, so the one toast names the first missing field. Title and content are stored as
	 * typed, while orderid is trimmed and may be empty.
	 */
	private boolean check(){
		boolean b = false;
		if (!StringUtil.getTrimedString(sj_title).equals("")) {
			title = StringUtil.getString(sj_title);
			orderid = StringUtil.getTrimedString(sj_orderid);
			if (!StringUtil.getTrimedString(sj_content).equals("")) {
				content = StringUtil.getString(sj_content);
				b = true;
			}else{
				showShortToast("内容不能为空！");
			}
		}else{
			showShortToast("标题不能为空！");
		}
		return b;
	}
}
