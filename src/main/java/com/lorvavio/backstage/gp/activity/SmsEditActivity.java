/*
 * Edits one saved SMS text, with a live counter line that shows the characters typed, the number
 * of billed messages and the characters left. Launched without extras, it starts empty with id 0
 * and the top-right button sends an "add". Launched with content and an id, it preloads the text
 * and sends an "edit" for that id. A reply with error_code 200 closes the screen, and the server's
 * reason is toasted either way. initView must run before initData and initEvent, because both use
 * the views it looks up.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.Json;

@SuppressLint("InlinedApi")
public class SmsEditActivity extends BaseActivity implements OnClickListener {

	private EditText edt_content;
	private TextView tv_hint;
	/**启动这个Activity的Intent
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context,String content,long id) {
		// initData reads the "content" and "id" extras back. A non-zero id switches the save
		// button to edit mode.
		return new Intent(context, SmsEditActivity.class)
				.putExtra("content",content)
				.putExtra("id", id);
	}
	
	public static Intent createIntent(Context context) {
		// This intent has no extras, so initData keeps id at 0 and the save becomes an add.
		return new Intent(context, SmsEditActivity.class);
	}
	
	
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smsedit);

		initView();
		initData();
		initEvent();
		
	}


	//UI显示区----------------------------------------------------------------------------------------------

	/**初始化视图
	 * 必须在onCreate方法内调用
	 */
	public void initView() {//必须在onCreate方法内调用
		
		edt_content=(EditText) findViewById(R.id.smsmsg_content);
		tv_hint=(TextView) findViewById(R.id.smsmsg_hint);
	}

	/**初始化数据
	 * 必须在onCreate方法内调用
	 */
	public void initData() {
		if(getIntent().getExtras()!=null)
		{
			// getLong returns 0 when "id" is missing, which also means add.
			id=getIntent().getExtras().getLong("id");
			content=getIntent().getExtras().getString("content");
		}
	   
	   SpannableString ss=new SpannableString("1、请在8:00-18:00发送，其他时间发送将延至该时间段！\n2、请勿使用测试、奖、奖金等文字。");
      
       
       // With dip set to true, the hint is sized at 12 dp. The span covers the whole hint text.
       AbsoluteSizeSpan ass=new AbsoluteSizeSpan(12,true);
       
       ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       
       SpannedString sps=new SpannedString(ss);
		edt_content.setHint(sps);
	}

	/**
	 * numStr holds the latest counter text. content and id hold the launch extras, with "" and 0
	 * as the add-mode defaults. Field initializers run at construction, before onCreate, so
	 * declaring these below initData still works.
	 */
	private String numStr="";
	private String content="";
	private long id=0;
	
	/**初始化事件
	 * 必须在onCreate方法内调用
	 */
	public void initEvent() {//必须在onCreate方法内调用
		findViewById(R.id.topbar_right).setOnClickListener(this);
		edt_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			 	int num=s.length();
			 	
			 	int num_sms=1;
			 	
			 	// Billing tiers by length: under 66 characters is 1 message, 66 to 129 is 2, 130
			 	// to 194 is 3, and 195 or more is 4. For example, 130 characters bills as 3
			 	// messages with 85 of 215 left.
			 	if(num<66)
			 	{
			 		num_sms=1;
			 	}
			 	else if(num >=66 && num<130)
			 	{
			 		num_sms=2;
			 	}
			 	else if(num>=130 && num<195)
			 	{
			 		num_sms=3;
			 	}
			 	else
			 	{
			 		num_sms=4;
			 	}
			 	
			 	// The remaining count is 215 minus the length, and it goes negative once the text
			 	// passes 215.
			 	numStr="已输入" +num+"个字，"+"按"+ num_sms + "条短信计费，还可输入"+(215-num)+"个字，发送时自动加入签名并计算字符：【示例平台】";
				
				// 高亮已输入字数、计费条数、剩余字数和签名
				SpannableString shopnameText = new SpannableString(numStr);
				// The span offsets are character counts of the fixed wording: 3 before the typed
				// count, 4 more up to the one-digit message count, 10 more up to the remaining
				// count, and 18 more up to the signature. For num 70 (two digits, 145 left) the
				// spans are 3–5, 9–10, 20–23, and 41 to the end. Changing the wording means
				// recomputing these offsets.
				shopnameText.setSpan(new TextAppearanceSpan(SmsEditActivity.this, R.style.text_micro_style2), 3, new StringBuilder(num+"").toString().length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				shopnameText.setSpan(new TextAppearanceSpan(SmsEditActivity.this, R.style.text_micro_style2), new StringBuilder(num+"").toString().length()+7, new StringBuilder(num+"").toString().length()+8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				shopnameText.setSpan(new TextAppearanceSpan(SmsEditActivity.this, R.style.text_micro_style2), new StringBuilder(num+"").toString().length()+18, new StringBuilder(num+"").toString().length()+18+new StringBuilder((215-num)+"").toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				shopnameText.setSpan(new TextAppearanceSpan(SmsEditActivity.this, R.style.text_micro_style2), new StringBuilder(num+"").toString().length()+36+new StringBuilder((215-num)+"").toString().length(), numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_hint.setText(shopnameText, BufferType.SPANNABLE);
					
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// This runs after the watcher is attached, so the preloaded text also fills in the counter
		// line.
		edt_content.setText(content);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	private ErrorInfo errorInfo = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_right:
			showProgressDialog("数据提交中...");
			String act;
			// An id of 0 marks a new entry; any other value edits that saved text.
			if(id==0)
			{
				act="add";
			}
			else
			{
				act="edit";
			}
			HttpRequest.smsdef_action(BackStageApplication.getInstance_2().getCurrentUserId(), 
					id, act, edt_content.getText().toString(), 200, new HttpManager.OnHttpResponseListener() {
						
						@Override
						public void onHttpResponse(int requestCode, String resultJson, Exception e) {
							// Dismissed first so that the progress dialog closes on every reply
							// path.
							dismissProgressDialog();
							JSONObject myObj=JSONObject.parseObject(resultJson);
							if(myObj==null)
							{
								showShortToast(R.string.get_failed);
							}
							else
							{
								errorInfo=Json.parseObject(resultJson, ErrorInfo.class);
								// Only code 200 closes the editor. Any other code leaves the text
								// in place for another try, and the reason is toasted in both
								// cases.
								if(errorInfo.error_code==200)
								{
									finish();
								}
								showShortToast(errorInfo.reason);
							}
						}
					});
			break;
		default:
			break;
		}
	}
}
