/*
 * Screen for creating or editing an online auction subject, with a name, a closing date, an
 * auction description, a shipping description and an agreement checkbox. A non-zero sid extra
 * switches it to edit mode: initData fetches the subject, and setInfo fills the form on the UI
 * thread. With sid 0, the date defaults to today. The date view opens a picker, and its result
 * comes back through onActivityResult into validityStr. Saving runs check(), which copies the form
 * into fields. It then asks for confirmation and sends ShopReg or ShopEdit with those fields, and
 * a 200 error_code closes the screen.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.model.Subject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.DatePickerWindow;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.Json;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.TimeUtil;

@SuppressLint("InlinedApi")
public class CreateSubjectActivity extends BaseActivity implements View.OnClickListener{
	public static Intent createIntent(Context context) {
		return new Intent(context, CreateSubjectActivity.class);
	}
	public static Intent createIntent(Context context, long sid) {
		return new Intent(context, CreateSubjectActivity.class).putExtra("sid", sid);
	}
	@Override
	public Activity getActivity() {
		return this;
	}
	private EditText create_name, create_spmsm, create_sysms;
	private TextView validity;
	private CheckBox choice;
	/**
	 * 0 means a new subject; any other value is the id of the subject to edit.
	 */
	private long sid;
	private ErrorInfo errorInfo = null;
	private Subject subject;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_createsubject);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   
			 getWindow().setFlags(  
			   WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,   
			   WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);   
			}
		// 创建状态栏的管理实例 
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 激活状态栏设置 
		tintManager.setStatusBarTintEnabled(true); 
		// 设置一个颜色给系统栏 
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
		findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		create_name = (EditText) findViewById(R.id.create_sname);
		validity = (TextView) findViewById(R.id.cs_data);
		choice = (CheckBox) findViewById(R.id.cs_ischoice);
		create_spmsm = (EditText) findViewById(R.id.create_spmsm);
		create_sysms = (EditText) findViewById(R.id.create_sysms);
	}

	@Override
	public void initData() {
		// Defaults to 0 when the extra is absent, so createIntent(Context) always opens create
		// mode.
		sid = getIntent().getLongExtra("sid", 0);
		tvBaseTitle.setText("新增网络拍卖专题");
		if(sid != 0){
			tvBaseTitle.setText("修改网络拍卖专题");
			showProgressDialog(R.string.loading);
			HttpRequest.getSubjectInfo(BackStageApplication.getInstance_2().getCurrentUserId(), sid, 200, new HttpManager.OnHttpResponseListener() {
				
				@Override
				public void onHttpResponse(int requestCode, String resultJson, Exception e) {
					JSONObject myObj = Json.parseObject(resultJson, JSONObject.class);
					// A failed load or a body that is not JSON reads as null; the progress dialog is
					// dismissed on both branches.
					if (myObj == null) {
						dismissProgressDialog();
						showShortToast(R.string.get_failed);
					} else {
						dismissProgressDialog();
						errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
						// A non-200 code shows the server's reason and closes the screen, since
						// there is no subject to edit.
						if(errorInfo.error_code == 200){
							JSONObject jb_info = myObj.getJSONObject("data");
							// The data object is turned back into text and mapped onto Subject.
							subject = JSON.parseObject(jb_info.toJSONString(), Subject.class);
							// setInfo writes to views, so it is posted to the UI thread.
							runUiThread(new Runnable() {
								
								@Override
								public void run() {
									setInfo();
								}
							});
							
						}else{
							showShortToast(errorInfo.reason);
							finish();
						}
					}
				}
			});
		}else{
			// Create mode: today's date is formatted as year 年 month 月 day 日 from the first three
			// entries. This is the same shape onActivityResult produces.
			selectedDate = TimeUtil.getDateDetail(new Date(System.currentTimeMillis()));
			// 3600 * 1000 * 24 is 86,400,000 ms, one day, which still fits an int. Multiplying by
			// 40L makes it a long of 3,456,000,000 ms, so the point is forty days from now.
			delayDate =  TimeUtil.getDateDetail(new Date(System.currentTimeMillis() + 3600 * 1000 * 24 * 40L));
			validityStr = selectedDate[0] + "年" + selectedDate[1] + "月" + selectedDate[2] + "日";
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void setInfo(){
		validityStr = subject.end_dt;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
			// 年 and 月 become hyphens and 日 is dropped, so a value in the picker's "Y年M月D日" form
			// parses as "Y-M-D". On a ParseException, only the stack trace is printed:
			// selectedDate keeps its previous value, while the text is still shown.
			Date date = formatter.parse(validityStr.replace("年", "-").replace("月", "-").replace("日", "")); 
			selectedDate = TimeUtil.getDateDetail(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		delayDate =  TimeUtil.getDateDetail(new Date(System.currentTimeMillis() + 3600 * 1000 * 24 * 40L));
		create_name.setText(subject.shopname);
		validity.setText(validityStr);
		// introduce and ys_ds are HTML and are rendered to styled text before editing.
		create_spmsm.setText(Html.fromHtml(subject.introduce));
		create_sysms.setText(Html.fromHtml(subject.ys_ds));
		// An existing subject counts as already agreed, so check() passes the checkbox step.
		choice.setChecked(true);
	}
	
	public static String getString(String oldStr)
    {
        // Walks each char. Chars that isEmojiCharacter flags are replaced by their hex value in
        // braces, and all others are kept. Example: char 0xD83D, half of a surrogate pair, becomes
        // "{d83d}". getEmoji turns that back.
        int len = oldStr.length();
        String newStr = "";
        for(int i = 0 ; i < len ;i++)
        {
            char chWord = oldStr.charAt(i);
            if(isEmojiCharacter(chWord))
            {
                String emoji =  "{" + Integer.toHexString(chWord) + "}";
                newStr = newStr + emoji;
            }
            else
            {
                newStr = newStr + chWord;
            }
        }

        return newStr;
    }
	
	private static boolean isEmojiCharacter(char codePoint)
    {
        // True for any char outside the listed ranges. That covers control chars other than NUL,
        // tab, LF and CR, every surrogate half from 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
	
	
	@Override
	public void initEvent() {
		findViewById(R.id.cs_agreen, this);
		findViewById(R.id.cs_data, this);
		findViewById(R.id.cs_save, this);
	}
	
	/**
	 * selectedDate holds the chosen date parts, and delayDate holds the date forty days ahead.
	 * Both are handed to the picker.
	 */
	private int[] selectedDate = null, delayDate = null;
	private static final int REQUEST_TO_DATE_PICKER = 100;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cs_data:
			// REQUEST_TO_DATE_PICKER routes the picker's answer to the date branch of
			// onActivityResult.
			toActivity(DatePickerWindow.createIntent(context, selectedDate, delayDate, selectedDate, false, false), REQUEST_TO_DATE_PICKER, false);
			break;
		case R.id.cs_agreen:
			toActivity(WebViewActivity.createIntent(context, "", "http://m.auction-portal.example/androidapk/backstage/zt/protcal.html", 1));
			break;
		case R.id.cs_save:
			if (check()) {
				// Creating a subject deducts points, so its prompt says so; editing only asks for
				// confirmation.
				String str = "新增拍卖专题需要扣除点数,您确定新增吗？";
				if (sid != 0) {
					str = "您确定修改该专题吗？";
				}
				new AlertDialog(context,"",str, true, 0, new AlertDialog.OnDialogButtonClickListener() {
					@Override
					public void onDialogButtonClick(int requestCode, boolean isPositive) {
						// ShopReg creates a subject and ShopEdit changes the one named by sid.
						// Nothing is sent unless the positive button was pressed.
						String act = "ShopReg";
						if (sid != 0) {
							act = "ShopEdit";
						}
						if (isPositive) {
							HttpRequest.ztSubject_add(act, BackStageApplication.getInstance_2().getCurrentUserId(), 
											sid, name, validityStr, pmsm, ysms, 200, new HttpManager.OnHttpResponseListener() {
												@Override
												public void onHttpResponse(int requestCode, String resultJson, Exception e) {
													JSONObject myObj = Json.parseObject(resultJson, JSONObject.class);

													if (myObj == null) {
														showShortToast(R.string.get_failed);
													} else {
														errorInfo = Json.parseObject(resultJson,ErrorInfo.class);
														// As on the list screen, finish() does not end the
														// callback, so the reason toast follows a success
														// too.
														if (errorInfo.error_code == 200) {
															finish();
														}
														showShortToast(errorInfo.reason);
													}
												}
											});
						}
					}
				}).show();
			}
			break;
		default:
			break;
		}
	}

	private String name, validityStr, pmsm, ysms;
	/**
	 * Checks the fields in a fixed order and stops at the first empty one with a toast. It assigns
	 * name, validityStr, pmsm and ysms as it goes, and the save request reads these, so check()
	 * must run just before sending. No value is trimmed here, so a single space passes.
	 */
	private boolean check() {
		boolean is = false;
		name = StringUtil.getString(create_name);
		if (name.equals("")) {
			showShortToast("专题名称不能为空");
		} else {
			validityStr = StringUtil.getString(validity);
			if (validityStr.equals("")) {
				showShortToast("请选择结拍日期");
			} else {
				pmsm = StringUtil.getString(create_spmsm);
				if (pmsm.equals("")) {
					showShortToast("拍卖说明不能为空");
				} else {
					ysms = StringUtil.getString(create_sysms);
					if (ysms.equals("")) {
						showShortToast("运输描述不能为空");
					} else {
						if (!choice.isChecked()) {
							showShortToast("请勾选拍卖协议");
						} else {
							is = true;
						}
					}
				}
			}
		}
		return is;
	}
	
	/** 把{十六进制}形式的编码还原成字符 */
    public static String getEmoji(String str) {
        // The non-greedy pattern matches each shortest {...} run. Its contents are read as hex and
        // cast to a char, and replace swaps every identical occurrence. Example: "{d83d}" becomes
        // char 0xD83D. Content that is not hex throws, is caught and printed, and the braces stay
        // in the text.
        String patternString = "\\{(.*?)\\}";
 
        //编译正则表达式
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(str);
        //给定目标字符串，下面的循环操作将一次或多次的从目标字符串获取匹配子字符串
        while (matcher.find()) {
            String matcherStr = matcher.group().toString();
            //去掉首尾的花括号
            String subMacherStr = matcherStr.substring(1, matcherStr.length() - 1) ;
            try {
                //转换成Unicode字符
                char ch = (char) Integer.parseInt(subMacherStr,16);
                str = str.replace(matcherStr, String.valueOf(ch));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
 
        return str;
    }
	
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current date untouched.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case REQUEST_TO_DATE_PICKER:
				if (data == null) {
					return;
				}
				ArrayList<Integer> list = data.getIntegerArrayListExtra("RESULT_DATE_DETAIL_LIST");
				// Year, month and day are read from indexes 0 to 2, so a list shorter than three
				// is ignored.
				if (list == null || list.size() < 3) {
					return;
				}
				// Every entry is copied, not only the first three.
				selectedDate = new int[list.size()];
				for (int i = 0; i < list.size(); i++) {
					selectedDate[i] = list.get(i);
				}
				validityStr = selectedDate[0] + "年" + selectedDate[1] + "月" + selectedDate[2] + "日";
				validity.setText(validityStr);
				
				showShortToast("选择的日期为" + validityStr);
				break;
			default:
				break;
		}
	}
}
