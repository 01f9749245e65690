/*
 * Screen for creating or editing an auction subject. The "type" extra picks the header and button
 * colours and is sent with every request; a nonzero "sid" switches to edit mode. initData fetches
 * the subject from the server, and setData2View fills the fields on the UI thread. The date field
 * opens a picker whose result comes back through onActivityResult into selectedDate and
 * validityStr. Save runs check(), asks for confirmation, and then submitData posts to "ShopReg" or
 * "ShopEdit". The response code leads to finishing, the ad-point screen or the auction
 * authorization screen. Static helpers escape characters to "{hex}" and turn them back.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.advertise.surface.AdvertisePointerActivity;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.auction.AuctionAuthorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.model.Subject;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SecurePreferences;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.TimeUtils;
import com.lorvavio.backstage.widget.DatePickerWindow;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新增展厅专题
 */
@SuppressLint("InlinedApi")
public class CreateSubjectActivity extends AbstractActivity implements View.OnClickListener {
	
	private PictureError errorInfo = null;
	/**
	 * Request code that onActivityResult matches to read the picker's result.
	 */
	private static final int REQUEST_TO_DATE_PICKER = 100;
	
	/**
	 * 0 means create mode; any other value is the id of the subject being edited.
	 */
	private long sid;
	private Button cs_save;
	private TextView validity;
	/**
	 * name, pmsm and ysms are filled by check(). validityStr is written by initData, setData2View,
	 * the picker result and check(), and submitData sends whatever it last held.
	 */
	private String pmsm, ysms, name,validityStr;
	private CheckBox choice;
	private Subject subject;
	private EditText create_name,create_spmsm,create_sysms;
	private int type = 0;
	/**
	 * selectedDate holds year, month and day at indexes 0–2; it is the picker's starting date and
	 * the source of validityStr.
	 */
	private int[] selectedDate = null, delayDate = null;
	private ScrollView scrollview;
	
	public static Intent createIntent(Context context, int type) {
		Intent intent = new Intent(context, CreateSubjectActivity.class);
		intent.putExtra("type", type);
		return intent;
	}
	
	/**
	 * The Subject passed under "entity" becomes the subject field, which supplies the name and end
	 * date in setData2View.
	 */
	public static Intent createIntent(Context context, long sid, int type, Subject subject) {
		Intent intent = new Intent(context, CreateSubjectActivity.class);
		intent.putExtra("sid", sid);
		intent.putExtra("type", type);
		intent.putExtra("entity", subject);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_createsubject);
		
		// type must be read before initView, initData and initEvent run, because initData's button
		// switch and its request both use it.
		type = getIntent().getIntExtra("type", 0);
		
		// May be null; setData2View then builds a blank Subject.
		subject = getIntent().getParcelableExtra("entity");
		
		switch(type){
		case 0:
			findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
			break;
		case 1:
			findViewById(R.id.common_header_root).setBackgroundResource(
					R.color.topbar_ztbg_blue);
			break;
		case 2:
			findViewById(R.id.common_header_root).setBackgroundResource(
					R.color.white);
			break;
		case 3:
			findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
			break;
		case 4:
			findViewById(R.id.common_header_root).setBackgroundResource(
					R.color.topbar_jlbbg);
			break;
		}
		
		initView();
		initData();
		initEvent();
		
		// Looks up the stored point count and charge money for the current platform (0–4) and only
		// logs them. Any other platform leaves both at 0.
		SecurePreferences namePreferences = new SecurePreferences(context);
		int currentPlatform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
		
		int PointNum=0;
		int chargeMoney=0;
		switch (currentPlatform) {
		case 0: 
			PointNum=namePreferences.getInt("POINT_GP",0);
			chargeMoney=namePreferences.getInt("CHARGE_MONEY_GP",0);
			break;
		case 1:
			PointNum=namePreferences.getInt("POINT_ZT",0);
			chargeMoney=namePreferences.getInt("CHARGE_MONEY_GP",0);
			break;
		case 2: 
			PointNum=namePreferences.getInt("POINT_GY",0);
			chargeMoney=namePreferences.getInt("CHARGE_MONEY_GY",0);
			break;
		case 3:
			PointNum=namePreferences.getInt("POINT_XH",0);
			chargeMoney=namePreferences.getInt("CHARGE_MONEY_XH",0);
			break;
		case 4: 
			PointNum=namePreferences.getInt("POINT_JLB",0);
			chargeMoney=namePreferences.getInt("CHARGE_MONEY_JLB",0);
			break;
		}
		LogUtils.i("pointNum="+PointNum+"\n"+"chargeMoney="+chargeMoney);
		
	}
	
	@Override
	public void initView() {
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		create_name = (EditText) findViewById(R.id.create_sname);
		validity = (TextView) findViewById(R.id.cs_data);
		choice = (CheckBox) findViewById(R.id.cs_ischoice);
		create_spmsm = (EditText) findViewById(R.id.create_spmsm);
		create_sysms = (EditText) findViewById(R.id.create_sysms);
		cs_save = (Button) findViewById(R.id.cs_save);
	}

	@Override
	public void initData() {
		
		// A missing extra gives 0, which selects create mode.
		sid = getIntent().getLongExtra("sid", 0);
		tvBaseTitle.setText("新增拍卖专题");
		
		create_name.setFocusable(true);
		create_name.requestFocus();
		
		if (sid!=0) {
			tvBaseTitle.setText("修改拍卖专题");
		}else {
			// default closing date: one week from now
			selectedDate = TimeUtils.getDateDetail(new Date(
					System.currentTimeMillis()
							+ 604800000L));
			delayDate = TimeUtils.getDateDetail(new Date(
				System.currentTimeMillis()
						+ -838967296L));
			
			// Builds "Y年M月D日" from the three date parts. The date field itself is only set in
			// setData2View or after picking a date.
			validityStr = selectedDate[0] + "年" + selectedDate[1] + "月" + selectedDate[2] + "日";
		}
		
		switch(type){
		case 0:
			cs_save.setBackgroundResource(R.drawable.btn_gp_selector);
			break;
		case 1:
			cs_save.setBackgroundResource(R.drawable.btn_ztblue_selector);
			break;
		case 3:
			cs_save.setBackgroundResource(R.drawable.btn_xh_selector);
			break;
		case 4:
			cs_save.setBackgroundResource(R.drawable.btn_jlb_selector);
			break;
		}
		
		// The fetch runs in both modes; in create mode it is sent with sid 0.
		showProgressDialog(R.string.loading);
		HttpRequest.getSubjectInfo(
				type,
				MasterApplication.getInstance().getCurrentUserId(), 
				sid, 200, new HttpManager.OnResponseListener() {
					
					@Override
					public void onResponse(int what, String result, Exception exception) {
						JSONObject data = JsonUtils.parseObject(result, JSONObject.class);
						if (data == null) {
							dismissProgressDialog();
							showShortToast(R.string.get_failed);
							return;
						}
						dismissProgressDialog();
						errorInfo = JsonUtils.parseObject(result, PictureError.class);
						if(EmptyUtils.isObjectEmpty(errorInfo)){
							showShortToast(R.string.get_failed);
							return;
						}
						if (errorInfo.error_code == 200) {
							Subject entity = null;
							// "data" may be an object or an array. For an array the first element
							// is used, and an empty array fails. Any other shape leaves entity
							// null, and setData2View then returns without changing the views.
							if (data.get("data") instanceof JSONObject) {
								entity = JSON.parseObject(data.getJSONObject("data").toJSONString(), Subject.class);
							} else if (data.get("data") instanceof JSONArray) {
								List<Subject> entityList = JSON.parseArray(data.getJSONArray("data").toJSONString(), Subject.class);
								if(EmptyUtils.isObjectEmpty(entityList)){
									showShortToast(R.string.get_failed);
									return;
								}
								entity = entityList.get(0);
							}
							final Subject finalEntity = entity;
							// setData2View writes to views, so it is posted through runUiThread.
							runUiThread(new Runnable() {
								
								@Override
								public void run() {
									setData2View(finalEntity);
								}
							});
							
						} else if(errorInfo.error_code == 203){
							// Code 203 shows the server's reason in a dialog; confirming (which is
							// true) closes the screen.
							new CustomDialog(
									context,
									"提示",
									errorInfo.reason,
									false,
									769,
									(dialog, which) -> {
										if (which) {
											finish();
										}
									}).show();
						}else{
							showShortToast(errorInfo.reason);
						}
					}
				});
	}
	
	/**
	 * Only introduce and ys_ds are copied from the fetched entity; the name and end date come from
	 * the intent's subject. An end_dt such as "Y年M月D日" becomes "Y-M-D" and is parsed into
	 * selectedDate. If parsing fails, selectedDate keeps its old value while validityStr keeps the
	 * raw text.
	 */
	@SuppressLint("SimpleDateFormat") private void setData2View(Subject entity) {
		if (EmptyUtils.isObjectEmpty(entity)){
			return;
		}
		// With no intent subject, end_dt and shopname start empty, so the name and date fields end
		// up blank.
		if (EmptyUtils.isObjectEmpty(subject)){
			subject = new Subject();
			subject.end_dt = "";
			subject.shopname = "";
		}
		
		subject.introduce = entity.introduce;
		subject.ys_ds = entity.ys_ds;
		
		
		
		if (!EmptyUtils.isObjectEmpty(subject.end_dt)) {
			validityStr = subject.end_dt;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String temp = validityStr.replace("年", "-").replace("月", "-")
						.replace("日", "");
				selectedDate = TimeUtils.getDateDetail(sdf.parse(temp));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			// This replaces the one-week default set in initData, so the user has to pick a date
			// before check() passes.
			validityStr = "";
		}
		
		delayDate = TimeUtils.getDateDetail(new Date(
				System.currentTimeMillis()
						+ -838967296L));
		
		create_name.setText(EmptyUtils.isObjectEmpty(subject.shopname) ? "" : subject.shopname);
		create_name.setSelection(create_name.getText().length());
		validity.setText(validityStr);
		// Renders the server's HTML text as styled text in the field.
		create_spmsm.setText(Html.fromHtml(subject.introduce));
		create_sysms.setText(Html.fromHtml(subject.ys_ds));
		// Subjects that were loaded start with the agreement already ticked.
		choice.setChecked(true);
	}
	
	@Override
	public void initEvent() {
		findViewById(R.id.cs_agreen, this);
		findViewById(R.id.cs_data, this);
		findViewById(R.id.cs_save, this);
		
		// When a description field gains focus, the scroll view scrolls down so the field stays in
		// view.
		create_sysms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					scrollview.scrollTo(0, create_spmsm.getBottom());
				}
			}
		});
		
		create_spmsm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					scrollview.scrollTo(0, cs_save.getBottom());
				}
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cs_agreen:
			toActivity(WebViewActivity.createIntent(context, "拍卖专题发起协议", "https://h5.lorvavio.com/h5/help/show_pgwshop.asp?id=931", type));
			break;
		case R.id.cs_data:
			// Opens the picker bounded by {1971,0,1} and {2100,0,1}, starting at selectedDate. Its
			// result comes back under REQUEST_TO_DATE_PICKER.
			toActivity(DatePickerWindow.createIntent(context, new int[] {1971, 0, 1}, new int[] {2100, 0, 1},
					selectedDate, false, false), REQUEST_TO_DATE_PICKER, false);
			break;
		case R.id.cs_save:
			if (check()) {
				// Creating warns that 2 ad points will be deducted. Edit mode changes both the
				// text and the endpoint.
				String content = "新增拍卖专题需要扣除2个广告点数,您确定新增吗？";
				String url = "ShopReg";
				
				if (sid !=0) {
					content = "您确定修改该专题吗？";
					url = "ShopEdit";
				}
				// Copied to a final local so the lambda can capture it.
				final String finalUrl = url;
				new CustomDialog(context, "", content, true, 0, (dialog, which) -> {
					if (which) {
						submitData(finalUrl);
					}
				}).show();
			}
			break;
		}
	}
	
	/**
	 * Sends the values that the last check() collected. The "isxc" extra is passed exactly as
	 * given, including null when it is absent.
	 */
	private void submitData(String url) {
		HttpRequest.ztSubject_add(
				type, 
				url,
				MasterApplication.getInstance().getCurrentUserId(),
				sid,
				name, 
				validityStr,
				pmsm,
				ysms, 
				getIntent().getStringExtra("isxc"),
				200,
				new HttpManager.OnResponseListener() {

					@Override
					public void onResponse(int what, String result, Exception exception) {
						
						if (JsonUtils.parseObject(result, JSONObject.class) == null) {
							showShortToast(R.string.get_failed);
							return;
						}
						errorInfo = JsonUtils.parseObject(result, PictureError.class);
						if (EmptyUtils.isObjectEmpty(errorInfo)) {
							showShortToast("服务器异常");
							return;
						}
						
						// RESULT_OK tells the screen that started this one that the save
						// succeeded.
						if (errorInfo.error_code == 200) {
							setResult(RESULT_OK);
							finish();
						}else if (errorInfo.error_code==10001) {
							SecurePreferences namePreferences = new SecurePreferences(context);
							int currentPlatform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
							
							int PointNum = 0;
							int chargeMoney = 0;
							switch (currentPlatform) {
							case 0: 
								PointNum=namePreferences.getInt("POINT_GP",0);
								chargeMoney=namePreferences.getInt("CHARGE_MONEY_GP",0);
								break;
							case 1:
								PointNum=namePreferences.getInt("POINT_ZT",0);
								chargeMoney=namePreferences.getInt("CHARGE_MONEY_GP",0);
								break;
							case 2: 
								PointNum=namePreferences.getInt("POINT_GY",0);
								chargeMoney=namePreferences.getInt("CHARGE_MONEY_GY",0);
								break;
							case 3:
								PointNum=namePreferences.getInt("POINT_XH",0);
								chargeMoney=namePreferences.getInt("CHARGE_MONEY_XH",0);
								break;
							case 4: 
								PointNum=namePreferences.getInt("POINT_JLB",0);
								chargeMoney=namePreferences.getInt("CHARGE_MONEY_JLB",0);
								break;
							}
							LogUtils.i("pointNum="+PointNum+"\n"+"chargeMoney="+chargeMoney);
							toActivity(AdvertisePointerActivity.createIntent(context, PointNum, chargeMoney, type));
						}else if(errorInfo.error_code == 1){
							if(errorInfo.reason.contains("通过拍卖资料")){
								showShortToast(errorInfo.reason);
							}else if (errorInfo.reason.contains("开通拍卖保证")) {
								new CustomDialog(context).setMessage(errorInfo.reason).setOnPositiveClick(new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										toActivity(AuctionAuthorActivity.createIntent(context, type, 0D));
										dialog.dismiss();
									}
								}).show();
							}
						}
						// Runs for every response that was parsed, after whichever branch above
						// ran, including 200.
						showShortToast(errorInfo.reason);
					}
		});
	}
	
	/**
	 * Reads the name, the date text, the two descriptions and the checkbox in that order. The
	 * first failure shows a toast and returns false, so later fields keep their values from the
	 * previous run. Text made only of whitespace passes, because nothing is trimmed here.
	 */
	private boolean check(){
		name = StringUtils.getString(create_name);
		if (name.equals("")) {
			showShortToast("专题名称不能为空");
			return false;
		}
		validityStr = StringUtils.getString(validity);
		if (validityStr.equals("")) {
			showShortToast("请选择结拍日期");
			return false;
		}
		pmsm = StringUtils.getString(create_spmsm);
		if (pmsm.equals("")) {
			showShortToast("拍卖说明不能为空");
			return false;
		}
		Log.e("xxxx", pmsm);
		ysms = StringUtils.getString(create_sysms);
		if (ysms.equals("")) {
			showShortToast("运输描述不能为空");
			return false;
		}
		if (!choice.isChecked()) {
			showShortToast("请阅读拍卖协议并勾选");
			return false;
		}
		return true;
	}
	
	/**
	 * Results that are not OK, null data and lists shorter than 3 are ignored. Every entry is
	 * copied, but only the first three build validityStr.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_TO_DATE_PICKER: {
			if (data == null) {
				return;
			}
			
			ArrayList<Integer> dateIntegerList = data
					.getIntegerArrayListExtra("RESULT_DATE_DETAIL_LIST");
			if (dateIntegerList == null || dateIntegerList.size() < 3) {
				return;
			}
			selectedDate = new int[dateIntegerList.size()];
			for (int i = 0; i < dateIntegerList.size(); i++) {
				selectedDate[i] = dateIntegerList.get(i);
			}
			validityStr = selectedDate[0] + "年" + selectedDate[1] + "月"
					+ selectedDate[2] + "日";
			validity.setText(validityStr);
			showShortToast("选择的日期为" + validityStr);
			break;
		}
		}
	}
	
	/**
	 * Each char that isEmojiCharacter flags is replaced by its hex value in braces: char 0x1
	 * becomes "{1}", and a surrogate 0xD800 becomes "{d800}". All other chars are copied
	 * unchanged.
	 */
	public static String getString(String str){
		String newStr = "";
		int len = str.length();
		for (int i = 0; i < len; i++) {
			char a = str.charAt(i);
			if(isEmojiCharacter(a)){
				String temp = "{"+Integer.toHexString(a)+"}";
				newStr+=temp;
			}else{
				newStr+=a;
			}
		}
		return newStr;
	}
	
	/**
	 * Reverses getString: each "{...}" group is parsed as base 16, cast to a char and replaced
	 * everywhere it appears. A group that is not hex, such as "{x}", is printed as an error and
	 * left as it is. Literal braces in normal text are decoded the same way.
	 */
	public static String getEmoji(String str){
		Pattern p = Pattern.compile("\\{(.*?)\\}");
		Matcher matcher = p.matcher(str);
		while(matcher.find()){
			String tempStr =  matcher.group();
			//去除{}
			tempStr = tempStr.substring(1, tempStr.length()-1);
			try {
				String emojiStr = String.valueOf((char)Integer.parseInt(tempStr, 16));
				str = str.replace(matcher.group(),emojiStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}
	
	/**
	 * Returns true for 0x1–0x8, 0xB, 0xC, 0xE–0x1F, 0xD800–0xDFFF, 0xFFFE and 0xFFFF, and false
	 * for every other char.
	 */
	private static boolean isEmojiCharacter(char codePoint) {  
        return  !((codePoint == 0x0) ||   
                (codePoint == 0x9) ||  
                (codePoint == 0xA) ||    
                (codePoint == 0xD) ||    
                 
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||   
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||    
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));    
    }

	@Override
	public Activity getActivity() {
		return CreateSubjectActivity.this;
	}
}
