/*
 * Registers a new member account. On start it asks the server for a verification mode, stored as
 * the string flag, and shows or hides the image-code and SMS-code rows to match; when an image
 * code is needed it fetches it and draws it locally. The send button checks the phone number and
 * requests an SMS code, keeping the expected value in realCode2. The register button runs a chain
 * of local checks, posts the form, and on success makes a second registration call before closing.
 * Every server callback overwrites the shared errorInfo field. Because flag starts empty, the code
 * checks in onClick and checkTheInfo require no codes until initData's response sets it.
 */
package com.lorvavio.backstage.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.Code;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.StringUtil;

/**
*
* @description: 注册界面
*/
public class RegActivity extends BaseActivity implements View.OnClickListener{

	private EditText edt_name;
	private EditText edt_psd;
	private EditText edt_checkPsd;
	private EditText edt_trueName;
	private EditText edt_phone;
	/**
	 * code holds the typed image code and code2 the typed SMS code; codeLayout and codeLayout2 are
	 * the rows that contain them.
	 */
	private EditText code, code2;
	private ImageView iv_showCode;
	
	private LinearLayout codeLayout, codeLayout2;
	private Button send;
	private TextView reg_line;
	
	private String name;
	private String phone;
	private String psd;
	private String chechPsd;
	private String tureName;
	private String phoneCode;
	private String phoneCode2;
	private TimeCount time;
	/**
	 * Server-chosen mode, one of "0" to "3" as handled in setInfo; the empty start value matches
	 * none of the equals checks below.
	 */
	private String flag="";
	/**
	 * realCode is the expected image code returned by get_loginyzm. It is compared with the user's
	 * input after that input is lower-cased and stripped of spaces.
	 */
	private String realCode;
	/**
	 * Expected SMS code, taken from the "yzm" field of the getPhoneCode or getYzm response.
	 */
	private String realCode2;
	/**
	 * Overwritten by every server callback and read only inside the callback that just set it.
	 */
	private ErrorInfo errorInfo = null;
	
	/**
	 * Weight limit used by filter: ASCII characters count 1 and others 2, so 12 allows 12 letters
	 * or 6 Chinese characters.
	 */
	final int maxLen = 12; 
	final int minLen = 3; 

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, RegActivity.class);
		return intent;
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);

		// The translucent status bar flag needs API 19; the tint manager then paints the area
		// under it with the top-bar colour.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.topbar_bg_blue);// 通知栏所需颜色
		
		// initView must run first, because initData's callback and initEvent both use the views it
		// looks up.
		initView();
		initData();
		initEvent();
	}

	@Override
	public Activity getActivity() {
		return RegActivity.this;
	}

	@Override
	public void initView() {
		edt_name = (EditText) findViewById(R.id.reg_username);
		// Caps the member name at maxLen weight units while typing; see filter below.
		edt_name.setFilters(new InputFilter[] {filter});
		edt_psd = (EditText) findViewById(R.id.reg_password);
		edt_checkPsd = (EditText) findViewById(R.id.sure_password);
		edt_trueName = (EditText) findViewById(R.id.reg_truename);
		edt_phone = (EditText) findViewById(R.id.reg_phone);
		code = (EditText) findViewById(R.id.reg_code);
		iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
		codeLayout = (LinearLayout) findViewById(R.id.reg_layout_code);
		
		send = (Button) findViewById(R.id.send);
		reg_line = (TextView)findViewById(R.id.reg_line);
		code2 = (EditText) findViewById(R.id.reg_code2);
		codeLayout2 = (LinearLayout) findViewById(R.id.reg_layout_code2);
	}

	@Override
	public void initData() {
		// 120000 ms in total with a 1000 ms tick, so the send button label counts down from 120
		// seconds.
		time = new TimeCount(120000, 1000);
		
		// Asks the server which verification mode to use. On error_code 0, yzf_flag becomes flag
		// and setInfo runs on the UI thread. A response that does not parse gives a toast, and any
		// other error code leaves flag empty.
		HttpRequest.getYzmFlag(this, "http://m.site.example/androidapk/admin/reg_flag.asp", 200, new HttpManager.OnHttpResponseListener() {
			
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
				} else {
					errorInfo = JSON.parseObject(myObj.toString(),ErrorInfo.class);
					if(errorInfo.error_code == 0)
					{
						flag = myObj.getString("yzf_flag");
						
						runUiThread(new Runnable()
						{
							public void run() 
							{
								setInfo(flag);
							}
						});
					}
				}
			}
		});
	}
	
	// 根据不同情况传值
	private void setInfo(String flag)
	{
		// flag must parse as an integer or Integer.parseInt throws. Mode 0 shows only the image
		// row, 1 only the SMS row, 2 neither, and 3 both with reg_line. Any other number only
		// makes the image view visible.
		switch (Integer.parseInt(flag)) {
		case 0:
			// 需要图片验证码
			getLoginYzm();
			reg_line.setVisibility(View.GONE);
			codeLayout2.setVisibility(View.GONE);
			codeLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			//需要短信验证码
			reg_line.setVisibility(View.GONE);
			codeLayout2.setVisibility(View.VISIBLE);
			codeLayout.setVisibility(View.GONE);
			break;
		case 2:
			// 两个验证码都不需要
			reg_line.setVisibility(View.GONE);
			codeLayout2.setVisibility(View.GONE);
			codeLayout.setVisibility(View.GONE);
			break;
		case 3:
			// 两个验证码都需要
			getLoginYzm();
			reg_line.setVisibility(View.VISIBLE);
			codeLayout2.setVisibility(View.VISIBLE);  
			codeLayout.setVisibility(View.VISIBLE);
			break;
		default:
			iv_showCode.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * 获取图形验证码
	 */
	private void getLoginYzm() {
		// Fetches a fresh image code. Unlike the other calls, success here is error_code 200; the
		// "data" text is kept in realCode and drawn by setCodeInfo. A tap on the image repeats
		// this request.
		HttpRequest.getYzmFlag(this, "http://m.site.example/androidapk/admin/get_loginyzm.asp", 200, new HttpManager.OnHttpResponseListener() {
			
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
				} else {
					errorInfo = JSON.parseObject(myObj.toString(),ErrorInfo.class);
					if(errorInfo.error_code == 200)
					{
						realCode = myObj.getString("data");
						
						runUiThread(new Runnable()
						{
							public void run() 
							{
								setCodeInfo(realCode);
							}
						});
					}
				}
			}
		});
	}
	// 设置验证码信息
	private void setCodeInfo(String code)
	{
		// A null or empty code leaves the previously drawn image in place.
		if(code != null && !code.equals(""))
		{
			iv_showCode.setImageBitmap(Code.getInstance().createBitmap(realCode));
		}
	}
	@Override
	public void initEvent() {
		findViewById(R.id.reg).setOnClickListener(this);
		iv_showCode.setOnClickListener(this);
		send.setOnClickListener(this);
		
		// 会员名输入框失去焦点时校验
		edt_name.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			 // Checks the name when the field loses focus, in the same order as checkTheInfo:
			 // punctuation first, then GBK byte length 3 to 18, then a server availability check
			 // whose non-zero error_code reason is shown. Because GBK uses 2 bytes per Chinese
			 // character, two Chinese characters give 4 bytes and pass, while "ab" gives 2 and
			 // fails.
			 public void onFocusChange(View v, boolean hasFocus)
			 {
				 if (!hasFocus)
				 {
					 // 去掉空格键
					 String userName = StringUtil.getTrimedString(edt_name);
					 // 判断是否有特殊符号
					 String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
					 Pattern p = Pattern.compile(regEx);
					 Matcher m = p.matcher(userName);
					 // 获取输入GBK长度
					 int length = 0;
				      try {
						// If the GBK charset is unavailable, length stays 0 and the range check
						// rejects the name.
						length = userName.getBytes("GBK").length;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					 
					 // 特殊符号弹框提示
					 if(m.find())
					 {
						 showShortToast("会员名不允许输入特殊符号！");
					 }
					 else
					 {
						if(length < 3 || length > 18)
						{
							showShortToast("会员名格式错误（3-12个英文数字或2-6个中文）");
						}
						else
						{
							HttpRequest.checkName(userName, 200, new HttpManager.OnHttpResponseListener() {
	
								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception e) {
									JSONObject myObj = JSONObject.parseObject(resultJson);
									
									if (myObj != null)
									{
										// 转成ErrorInfo实体类
										errorInfo = JSON.parseObject(myObj.toString(),ErrorInfo.class);
										if(errorInfo.error_code != 0)
										{
											showShortToast(errorInfo.reason);
										}
									}
								}
							});
						}
					}
			   }
		  }
	     });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.send:
			// In mode 3 the image code must match before an SMS is sent; other modes skip that
			// check on this button.
			phoneCode = code.getText().toString().toLowerCase().replace(" ", "");
			if(flag.equals("3") && !phoneCode.equals(realCode)) {
				code.setText("");
				showShortToast("图形验证码输入有误，请重新输入！");
				return;
			} 
				
			phone = edt_phone.getText().toString().trim();
			// The phone must be exactly 11 characters and pass StringUtil.isPhone. The dialog
			// opened here is closed by the getPhoneCode or getYzm callbacks.
			if (phone.length() == 11 && StringUtil.isPhone(phone)) {
				showProgressDialog(R.string.sending);
				getPhoneCode();
			} else {
				showShortToast("手机号格式错误!");
			}
			break;
		case R.id.iv_showCode:
			getLoginYzm();
			break;
		case R.id.reg:
			checkTheInfo();
			break;
		}

	}

	private void getPhoneCode() {
		// Sends the phone, the IMEI and the five IMEI characters at indexes 4 to 8, so the IMEI
		// must be at least 9 characters long or substring throws. Error_code 2 returns the code
		// directly in "yzm", 0 moves on to getYzm, and anything else shows the server's reason.
		HttpRequest.getPhoneCode(phone, CommonTools.getImei(this), CommonTools.getImei(getApplicationContext()).substring(4, 9), 200,
				new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode,
							String resultJson, Exception exception) {
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							dismissProgressDialog();
							showShortToast(R.string.send_failed);
						} else {
							// 转成ErrorInfo实体类
							errorInfo = JSON.parseObject(myObj.toString(),
									ErrorInfo.class);
							if (errorInfo.error_code == 2) {
								dismissProgressDialog();
								realCode2 = myObj.getString("yzm");
								showShortToast(errorInfo.reason);
							} else if (errorInfo.error_code == 0) {
								getYzm();
							} else {
								dismissProgressDialog();
								showShortToast(errorInfo.reason);
							}
						}
					}
				});
	}

	private void getYzm() {
		// Second step of SMS sending: on error_code 0 it stores "yzm" as realCode2. Every path
		// closes the progress dialog.
		HttpRequest.getPhoneYzm(phone, CommonTools.getImei(this), 200,
				new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode,
							String resultJson, Exception exception) {

						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							dismissProgressDialog();
							showShortToast(R.string.send_failed);
						} else {
							// 转成ErrorInfo实体类
							errorInfo = JSON.parseObject(myObj.toString(),
									ErrorInfo.class);
							if (errorInfo.error_code == 0) {
								dismissProgressDialog();
								realCode2 = myObj.getString("yzm");
								showShortToast("验证码已发送，请注意查收");
							} else {
								dismissProgressDialog();
								showShortToast(R.string.send_failed);
							}
						}
					}
				});
	}

	private void checkTheInfo() {
		// Each field is trimmed and has inner spaces removed, so the password that is checked and
		// sent never contains spaces.
		name = edt_name.getText().toString().trim().replace(" ", "");
		psd = edt_psd.getText().toString().trim().replace(" ", "");
		chechPsd = edt_checkPsd.getText().toString().trim().replace(" ", "");
		tureName = edt_trueName.getText().toString().trim().replace(" ", "");
		phone = edt_phone.getText().toString().trim().replace(" ", "");
		
		// 判断是否有特殊符号
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(name);
		// 获取输入GBK长度
		int length = 0;
	    try {
			length = name.getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The checks stop at the first failure and show one toast, in this order: name
		// punctuation, name length, password, confirmation, real name, phone, image code, SMS
		// code.
		if(m.find()){
			showShortToast("会员名不允许输入特殊符号！");
		} else {
			if(length < 3 || length > 18) {
				showShortToast("会员名格式错误（3-12个英文数字或2-6个中文）");
			} else {
				// The password needs 5 to 20 characters and may not be 123456, 11111 or 111111;
				// for example "1234" fails on length.
				if(psd.length() < 5 || psd.length() > 20 
						|| psd.equals("123456") || psd.equals("11111")
						|| psd.equals("111111")) {
					showShortToast("密码格式错误（5-20个英文数字）");
				} else {
					if (!chechPsd.equals(psd)) {
						edt_checkPsd.setText("");
						showShortToast("两次输入密码不相同!");
					} else {
						if (tureName.equals("")) {
							edt_trueName.setText("");
							showShortToast("真实姓名不能为空!");
						} else {
							if (phone.length() != 11 || !StringUtil.isPhone(phone)) {
								showShortToast("手机号格式错误!");
							} else {
								// A null expected code becomes empty so the equals calls below
								// work. An empty code in a mode that needs it asks the user to
								// fetch one first.
								if (realCode == null) {
									realCode = "";
								}
								if((flag.equals("0") || flag.equals("3")) && realCode.equals("")) {
									showShortToast("请获取图形验证码！");
								} else {
									phoneCode = code.getText().toString().toLowerCase().replace(" ", "");
									// The image code is compared only in modes 0 and 3.
									if((flag.equals("0") || flag.equals("3")) && !phoneCode.equals(realCode)) {
										code.setText("");
										showShortToast("图形验证码输入有误，请重新输入！");
									} else {
										if (realCode2 == null) {
											realCode2 = "";
										}
										if((flag.equals("1") || flag.equals("3")) && realCode2.equals("")){
											showShortToast("请获取短信验证码！");
										} else {
											phoneCode2 = code2.getText().toString().toLowerCase().replace(" ", "");
											// The SMS code is compared only in modes 1 and 3.
											if ((flag.equals("1") || flag.equals("3")) && !phoneCode2.equals(realCode2)) {
												code2.setText("");
												showShortToast("短信验证码输入有误，请重新输入！");
											} else {
												showProgressDialog("注册中");
												// Posts the form together with flag and both typed
												// codes. Only error_code 0 goes on to bbsReg on the
												// UI thread, and the progress dialog stays open
												// until bbsReg's response arrives.
												HttpRequest.reg(name, psd, tureName, phone, flag, phoneCode, phoneCode2, 200,
														new HttpManager.OnHttpResponseListener() {

													@Override
													public void onHttpResponse(int requestCode,
																				String resultJson,
																				Exception excepiton) {
														JSONObject myObj = JSONObject
																.parseObject(resultJson);
														if (myObj == null) {
															dismissProgressDialog();
															showShortToast(R.string.add_failed);
														} else {
															// 转成ErrorInfo实体类
															errorInfo = JSON
																	.parseObject(
																			myObj.toString(),
																			ErrorInfo.class);
															if (errorInfo.error_code == 0) {
																runUiThread(new Runnable() {
																	public void run() {
																		bbsReg();
																	}
																});
															} else {
																dismissProgressDialog();
																showShortToast(errorInfo.reason);
															}
														}
													}
												});
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private void bbsReg() {
		// Second registration with the same name and password. Whatever the response, including a
		// failure, it closes the dialog, reports success and finishes the screen.
		HttpRequest.bbsReg(name, psd, 200,
				new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode,
							String resultJson, Exception e) {
						dismissProgressDialog();
						showShortToast("注册成功！");
						finish();
					}
		});
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		/**
		 * Controls the send button during a countdown: each tick disables it and shows the
		 * remaining whole seconds, and onFinish enables it again with a retry label.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			send.setText("重新获取验证码");
			send.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			send.setClickable(false);
			send.setText(millisUntilFinished / 1000 + "秒后可重新发送");
		}
	}

	/**
	 * Weighs text with ASCII characters as 1 and all others as 2, counting the existing field text
	 * first. It then accepts the inserted text only up to the character that would push the total
	 * past maxLen.
	 */
	InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			int dindex = 0;
			int count = 0;

			while (count <= maxLen && dindex < dest.length()) {
				char c = dest.charAt(dindex++);
				if (c < 128) {
					count = count + 1;
				} else {
					count = count + 2;
				}
			}

			if (count > maxLen) {
				return dest.subSequence(0, dindex - 1);
			}

			int sindex = 0;
			// Example: the field holds "abcdefghij" (10) and "中文" is typed. 中 brings the total to
			// 12 and 文 to 14, which is over the limit, so sindex steps back and only "中" is
			// inserted.
			while (count <= maxLen && sindex < source.length()) {
				char c = source.charAt(sindex++);
				if (c < 128) {
					count = count + 1;
				} else {
					count = count + 2;
				}
			}

			if (count > maxLen) {
				sindex--;
			}

			return source.subSequence(0, sindex);
		}

	};
    
}
