/*
 * Lets the user edit one profile text value, passed in through the launching intent's "flag" and
 * "content" extras, and submits the change to the server. Flag 0 edits the about text. Flag 1
 * edits the nickname, with a 10-character input limit and a special-symbol check. On submit,
 * runnable runs on a new thread and posts message 0 to myHandler when a reply object came back, or
 * 404 when it did not. The handler closes the progress dialog, and on code 0 it returns the new
 * text. Every exit uses flag itself as the result code, so the caller can tell which field came
 * back.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.ToastTools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateActivity extends Activity implements View.OnClickListener{
	private LinearLayout title_left;
	private ImageView title_image;
	private TextView title_middle;
	private LinearLayout top_fabiao;
	private TextView top_right;
	private EditText newcontent;
	/**
	 * Read once in initData; it selects the title, the input rules and the request parameter, and
	 * it is the result code on every exit.
	 */
	private int flag;
	private String content;
	/**
	 * Reused by every submission; runnable clears it before adding the fields, so a retry never
	 * sends duplicate pairs.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	/**
	 * Written on the worker thread and read in handleMessage only after message 0 is posted for
	 * it.
	 */
	private ImError info = null;
	private String newText;
	private ProgressDialog progressDialog;
	private String inputAfterText;
	/**
	 * Start index of the user's latest edit, used to put the cursor back after an emoji is
	 * stripped.
	 */
	private int cursorPos;
	/**
	 * True only while afterTextChanged rewrites the text itself, so the nested onTextChanged keeps
	 * the cursor position from the user's edit.
	 */
	private boolean resetText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		LogUtils.i(getClass().getSimpleName());
		initview();
		initData();
		initListener();
	}

	private void initview() {
		title_left = (LinearLayout) findViewById(R.id.common_title_left);
		title_image = (ImageView) findViewById(R.id.common_header_back_iv);
		title_middle = (TextView) findViewById(R.id.common_header_title_tv);
		top_fabiao = (LinearLayout) findViewById(R.id.common_header_option_layout);
		top_right = (TextView) findViewById(R.id.common_header_option_text2);
		newcontent = (EditText) findViewById(R.id.updata_newcontent);
	}

	private void initData() {
		// A missing "flag" extra reads as 0, which is the about mode.
		flag = getIntent().getExtras().getInt("flag");
		content = getIntent().getExtras().getString("content");
		newcontent.setText(content);
		switch (flag) {
		case 0:
			title_middle.setText("简介修改");
			newcontent.setHint("限20个字以内");
			break;
		case 1:
			newcontent.setHint("限10个字以内");
			title_middle.setText("昵称修改");
			// Only nickname mode gets a hard length filter; the about mode sets a hint and no
			// filter.
			newcontent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			break;
		default:
			break;
		}
		title_image.setBackgroundResource(R.drawable.icon_back_white);
		top_right.setBackgroundResource(R.drawable.icon_send_button);
		top_right.setTextColor(getResources().getColor(R.color.orange));
		top_right.setTextSize(14);
	}

	private void initListener() {
		title_left.setOnClickListener(this);
		top_fabiao.setOnClickListener(this);
		newcontent.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!resetText) {
					cursorPos = start;
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				inputAfterText = s.toString();
			}

			public void afterTextChanged(Editable s) {
				// The whole text is checked after every change. If it holds an emoji, it is
				// replaced with CommonTools.getString of the text without any ☺ characters.
				if (CommonTools.isEmoji(newcontent.getText().toString()) || newcontent.getText().toString().contains("☺")) {
					resetText = true;
					// 是表情符号就将其删除
					newcontent.setText(CommonTools.getString(newcontent.getText().toString().replace("☺", "")));
					resetText = false;
					// Puts the cursor where the rejected input began. For example, an emoji typed
					// at index 3 leaves the cursor at 3.
					newcontent.setSelection(cursorPos);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_left:
			Intent intentback = new Intent();
			intentback.putExtra("content", content);
			setResult(flag, intentback);
			finish();
			finish();
			break;
		case R.id.common_header_option_layout:
			// Trimmed, so text made only of spaces counts as empty below.
			newText = newcontent.getText().toString().trim();
			if (flag == 1) {
				// Nickname mode only: any listed ASCII or full-width punctuation blocks the submit
				// with a toast before any request is made.
				Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
				Matcher m = p.matcher(newText);
				if (m.find()) {
					ToastTools.showCenterToast(getApplicationContext(), "昵称不允许输入特殊符号！");
					break;
				}
			}
			if (newText.equals("")) {
				ToastTools.showCenterToast(getApplicationContext(), "请输入内容！");
				return;
			} else if (newText.equals(content)) {
				ToastTools.showCenterToast(getApplicationContext(), "请修改内容！");
				return;
			} else {
				showDialog();
				// Focus is taken away while the request is pending and is given back only on the
				// 404 path.
				top_fabiao.setFocusable(false);
				new Thread(runnable).start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created as a field on the UI thread, so it runs worker results on the main looper, where
	 * views and the dialog may be touched.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				closeDialog();
				// Code 0 finishes the activity with the new text; the server's reason is shown as
				// a toast in either case.
				if (info.getCode() == 0) {
					Intent intentback = new Intent();
					intentback.putExtra("content", newText);
					setResult(flag, intentback);
					finish();
				}
				ToastTools.showCenterToast(getApplicationContext(), info.getReason());
				break;
			case 404:
				top_fabiao.setFocusable(true);
				top_fabiao.requestFocus();
				closeDialog();
				ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
				break;
			default:
				break;
			}
		};
	};

	Runnable runnable = new Runnable() {
		public void run() {
			if (params.size() > 0) {
				params.clear();
			}
			params.add(new BasicNameValuePair("us_id", (MasterApplication.getInstance().getCurrentUser().bindid) + ""));
			if (flag == 0) {
				// 简介
				params.add(new BasicNameValuePair("about", newText));
			} else {
				// 昵称
				params.add(new BasicNameValuePair("nickname", newText));
			}
			// A null result is treated as a network failure and routed to the 404 branch.
			info = CommonConstant.comPostErrorInfo("http://news.app.example/gyq/circle/circle_edituser.asp?", params);
			if (info != null) {
				myHandler.sendEmptyMessage(0);
			} else {
				myHandler.sendEmptyMessage(404);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intentback = new Intent();
			intentback.putExtra("content", content);
			setResult(flag, intentback);
			finish();
			finish();
		}
		// The menu key is consumed and does nothing.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void showDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交...");
		// Not cancelable, so the dialog stays until the handler closes it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	void closeDialog() {
		// The null check makes a second closeDialog call do nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
