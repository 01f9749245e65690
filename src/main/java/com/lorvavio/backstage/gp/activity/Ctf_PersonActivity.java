/*
 * Form where a natural person enters certification details: name, ID number, validity, address and
 * phone. For statuses 1, 2 and 4 it loads the earlier record on a worker thread and fills the
 * form, choosing act "edit2" or "edit"; otherwise act stays "add". The validity date comes from
 * DatePickerWindow, and onActivityResult turns the result into the same "year-month-day" text that
 * setCtfInfo splits back into numbers. The next button runs checkParams, which copies the field
 * texts into the string fields, and then passes them with the photo values, act and tp to
 * Ctf_PersonDoneActivity.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.Ctf_Info;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.User;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.ArrayList;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.DatePickerWindow;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.TimeUtil;

/**
 * 自然人提交认证信息
 *
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class Ctf_PersonActivity extends BaseActivity implements View.OnClickListener {

	public static final String BFLAG = "BFLAG";
	public static final String TP = "TP";
	private static final int REQUEST_TO_DATE_PICKER = 100;

	/**
	 * Assigned in initData to the newest instance of this screen.
	 */
	public static Ctf_PersonActivity instanse = null;

	private EditText validity;
	private EditText gpname;
	/**
	 * nameStr and the other *Str fields are filled by checkParams just before they are passed to
	 * the next screen.
	 */
	private String nameStr;
	private String act;
	private EditText number;
	private EditText name;
	private String numberStr;
	private EditText phone;
	private String phoneStr;
	private EditText address;
	private String addressStr;
	private TextView tp_name;

	private String validityStr;

	private int bflag;// 认证状态
	private int tp;// 1为展厅平台

	/**
	 * Taken from the current user in initData and used as the id for the record request.
	 */
	private long oid;// 用户id
	/**
	 * Set only by setCtfInfo from a loaded record, so on a new submission both photo values are
	 * passed on as null.
	 */
	private String pidpic;
	private String pidpic2;

	private User user;

	private Ctf_Info info = null;

	public static Intent createIntent(Context context, int bflag, int tp) {
		return new Intent(context, Ctf_PersonActivity.class).putExtra(BFLAG, bflag).putExtra(TP, tp);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	// 有效期
	private int[] selectedDate = null;
	/**
	 * Long-term flag returned by the picker and passed back into it, so the picker reopens in the
	 * same mode.
	 */
	private boolean isvalitily = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ctf_person);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		tp_name = (TextView) findViewById(R.id.tp_name);
		gpname = (EditText) findViewById(R.id.ctf_person_gpname);
		name = (EditText) findViewById(R.id.ctf_person_name);
		number = (EditText) findViewById(R.id.ctf_person_no);
		validity = (EditText) findViewById(R.id.ctf_person_validity);
		address = (EditText) findViewById(R.id.ctf_person_address);
		phone = (EditText) findViewById(R.id.ctf_person_phone);
	}

	@Override
	public void initData() {
		instanse = this;

		bflag = getIntent().getExtras().getInt(BFLAG);
		tp = getIntent().getExtras().getInt(TP);
		if (tp == 1) {
			tp_name.setText(R.string.certification_person_ztname);
		}

		user = BackStageApplication.getInstance_2().getCurrentUser();
		oid = user.id;

		gpname.setText(user.shopname);

		// Default action for a first submission; only statuses 1, 2 and 4 replace it and load the
		// earlier record.
		act = "add";

		if (bflag == 2 || bflag == 4 || bflag == 1) {
			// 获取用户认证资料
			if (bflag == 1) {
				act = "edit2";
			} else {
				act = "edit";
			}
			showProgressDialog(R.string.loading);
			runThread("initData", new Runnable() {

				@Override
				public void run() {
					getCTFInfo();
				}
			});
		}
	}

	@Override
	public void initEvent() {
		findViewById(R.id.ctf_person_next).setOnClickListener(this);
		findViewById(R.id.ctf_person_validity).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ctf_person_next:
			if (checkParams()) {
				toActivity(Ctf_PersonDoneActivity.createIntent(context, nameStr, numberStr, validityStr, addressStr,
						phoneStr, pidpic, pidpic2, act, tp));
			}
			break;
		case R.id.ctf_person_validity:

			if (selectedDate == null) {
				// The picker range runs from 1971-01-01 to 2100-01-01, with months counted from
				// zero, as in {1971, 0, 1}.
				toActivity(DatePickerWindow.createIntent(context, new int[] { 1971, 0, 1 }, new int[] { 2100, 0, 1 },
						TimeUtil.getDateDetail(System.currentTimeMillis()), isvalitily, true), REQUEST_TO_DATE_PICKER,
						false);
			} else {
				toActivity(DatePickerWindow.createIntent(context, new int[] { 1971, 0, 1 }, new int[] { 2100, 0, 1 },
						selectedDate, isvalitily, true), REQUEST_TO_DATE_PICKER, false);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取认证申请资料
	 */
	private void getCTFInfo() {

		// The callback follows the same pattern as the status screen: dismiss the dialog, parse
		// the result, then toast or fill the form on the UI thread.
		HttpRequest.getctf_Info(tp, oid, 200, new HttpManager.OnHttpResponseListener() {

			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {

				dismissProgressDialog();

				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {// 请求失败
					showShortToast(R.string.get_failed);
				} else {
					ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
					if (errorInfo.error_code == 200) {// 获取资料成功
						JSONObject jb_info = myObj.getJSONObject("data");
						info = JSON.parseObject(jb_info.toJSONString(), Ctf_Info.class);

						// 更新UI显示
						runUiThread(new Runnable() {

							@Override
							public void run() {
								setCtfInfo(info);
							}
						});

					} else {
						showShortToast(errorInfo.reason);
					}
				}
			}
		});
	}

	private void setCtfInfo(Ctf_Info info) {
		name.setText(info.lxr);
		number.setText(info.personid);

		// Any nonzero dqty shows the long-term label, and selectedDate is left as it was.
		if (info.dqty == 0) {
			if (info.zjdq != null) {
				validity.setText(info.zjdq);

				// A dated value such as "2030-5-1" is split into {2030, 4, 1} so the picker
				// reopens on it. Any non-numeric part makes parseInt throw.
				if (info.zjdq.indexOf("-") != -1) {
					String[] zjdq_array = info.zjdq.split("-");

					// The array takes one slot per dash-separated part, so a value with fewer than
					// three parts gives a shorter array.
					selectedDate = new int[zjdq_array.length];

					for (int i = 0; i < zjdq_array.length; i++) {
						selectedDate[i] = Integer.parseInt(zjdq_array[i]) - (i == 1 ? 1 : 0);
					}
				}
			}
		} else {
			validity.setText("长期");
		}

		address.setText(info.addr);
		phone.setText(info.tel);
		pidpic = info.pidpic;// 提交给下一页
		pidpic2 = info.pidpic2;
	}

	/**
	 * Checks the fields in form order and stops at the first failure, which shows a toast and
	 * focuses that field. The validity field is not focused because it is filled from the picker.
	 * The method returns true only when every check passes.
	 */
	private boolean checkParams() {
		boolean result = false;
		nameStr = StringUtil.getString(name.getText().toString());
		numberStr = StringUtil.getString(number.getText().toString());
		validityStr = StringUtil.getString(validity.getText().toString());
		addressStr = StringUtil.getString(address.getText().toString());
		phoneStr = StringUtil.getString(phone.getText().toString());

		if (nameStr.equals("")) {
			showShortToast("认证姓名不能为空！");
			name.requestFocus();
		} else if (numberStr.equals("")) {
			showShortToast("身份证号不能为空！");
			number.requestFocus();
		} else if (!StringUtil.isIDCard(numberStr)) {
			showShortToast("身份证号格式错误！");
			number.requestFocus();
		} else if (validityStr.equals("")) {
			showShortToast("请选择有效期！");
		} else if (addressStr.equals("")) {
			showShortToast("详细地址不能为空！");
			address.requestFocus();
		} else if (phoneStr.equals("")) {
			showShortToast("手机号码不能为空！");
			phone.requestFocus();
		} else if (!StringUtil.isPhone(phoneStr)) {
			showShortToast("手机号码格式错误！");
			phone.requestFocus();
		} else {
			result = true;
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker leaves the text, selectedDate and the long-term flag unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TO_DATE_PICKER:
				if (data != null) {
					isvalitily = data.getBooleanExtra("ISVAVALITILY", false);

					ArrayList<Integer> list = data
							.getIntegerArrayListExtra("RESULT_DATE_DETAIL_LIST");
					// At least three values are needed for year, month and day; every value in the
					// list is copied, including any beyond the third.
					if (list != null && list.size() >= 3) {
						selectedDate = new int[list.size()];
						for (int i = 0; i < list.size(); i++) {
							selectedDate[i] = list.get(i);
						}
						// When the long-term flag is set, the label replaces the date text, but
						// selectedDate still keeps the picked values.
						if (isvalitily) {
							validityStr = "长期";
						} else {
							// Builds "year-month-day" from the picker values without zero padding,
							// for example {2030, 4, 1} gives "2030-5-1" because the picker counts
							// months from zero, the same form that setCtfInfo splits back apart.
							validityStr = selectedDate[0] + "-" + (selectedDate[1] + 1) + "-" + selectedDate[2];
						}
						// checkParams later reads this text back from the field, so the field's
						// content is what gets submitted.
						validity.setText(validityStr);
						showShortToast("选择的日期为" + validityStr);
					}
				}

				break;

			default:
				break;
			}
		}
	}
}
