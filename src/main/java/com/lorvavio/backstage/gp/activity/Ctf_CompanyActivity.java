/*
 * First step of company certification: it shows a form for company details, optionally pre-filled
 * from the server, and passes the checked values to Ctf_ComDoneActivity. The BFLAG extra decides
 * the action sent later. A flag of 1 gives "edit2", 2 or 4 give "edit", and both fetch the saved
 * data first; any other value gives "add" and leaves the form empty. When a fetch succeeds, the
 * stored picture URL is kept in gidpic and forwarded, so the next screen can reuse it.
 */
package com.lorvavio.backstage.gp.activity;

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
import com.lorvavio.backstage.model.Ctf_Info;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.User;
import com.lorvavio.backstage.util.HttpRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.StringUtil;

public class Ctf_CompanyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Static reference to the latest instance, assigned in initData.
	 */
	public static Ctf_CompanyActivity instanse;

	private EditText gpname;
	private EditText name;
	private EditText uname;
	private EditText lxr;
	private EditText gsno;
	private EditText address;
	private EditText phone;

	private int tp;
	private long oid;
	private String act;
	private int bflag;
	/**
	 * Stays null unless getCTFInfo succeeded; forwarded as the existing picture URL.
	 */
	private String gidpic;
	private User user;

	/**
	 * Filled by checkParams and passed to the next screen only after every check passes.
	 */
	private String nameStr;
	private String unameStr;
	private String lxrStr;
	private String gsnoStr;
	private String addressStr;
	private String phoneStr;

	private Ctf_Info info = null;

	public static final String BFLAG = "BFLAG";

	/**
	 * BFLAG and "TP" are both read back with getInt in initData.
	 */
	public static Intent createIntent(Context context, int bflag, int tp) {
		return new Intent(context, Ctf_CompanyActivity.class).putExtra(BFLAG,
				bflag).putExtra("TP", tp);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ctf_company);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		gpname = (EditText) findViewById(R.id.ctf_com_gpname);
		name = (EditText) findViewById(R.id.ctf_com_name);
		uname = (EditText) findViewById(R.id.ctf_com_uname);
		lxr = (EditText) findViewById(R.id.ctf_com_lxr);
		gsno = (EditText) findViewById(R.id.ctf_com_gsno);
		address = (EditText) findViewById(R.id.ctf_com_address);
		phone = (EditText) findViewById(R.id.ctf_com_phone);

	}

	@Override
	public void initData() {
		instanse = this;
		bflag = getIntent().getExtras().getInt(BFLAG);
		tp = getIntent().getExtras().getInt("TP");

		user = BackStageApplication.getInstance_2().getCurrentUser();
		oid = user.id;
		gpname.setText(user.shopname);
		act = "add";

		// Example: bflag 4 gives act "edit" and a fetch, while bflag 0 keeps "add" with no request
		// and no progress dialog.
		if (bflag == 2 || bflag == 4 || bflag == 1) {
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

	private void getCTFInfo() {
		HttpRequest.getctf_Info(tp, oid, 200, new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String json, Exception e) {

				dismissProgressDialog();

				// A response that does not parse to an object is shown as a load failure.
				JSONObject myObj = JSONObject.parseObject(json);

				if (myObj == null) {
					showShortToast(R.string.get_failed);
				} else {
					ErrorInfo errorInfo = JSON.parseObject(myObj.toString(),
							ErrorInfo.class);
					if (errorInfo.error_code == 200) {
						// The "data" object becomes a Ctf_Info. It is applied on the UI thread
						// because setCtfInfo writes to EditTexts.
						JSONObject jb_info = myObj.getJSONObject("data");
						info = JSON.parseObject(jb_info.toJSONString(),
								Ctf_Info.class);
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

	/**
	 * Fills the editable fields; the picture URL is only stored, not displayed.
	 */
	private void setCtfInfo(Ctf_Info info) {
		name.setText(info.gcompany);
		uname.setText(info.legalrep);
		lxr.setText(info.lxr);
		gsno.setText(info.gshangid);
		address.setText(info.addr);
		phone.setText(info.tel);
		gidpic = info.gidpic;
	}

	@Override
	public void initEvent() {
		findViewById(R.id.ctf_com_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ctf_com_next:
			// Navigation happens only after validation, and this screen stays open under the next
			// one.
			if (checkParams()) {
				toActivity(Ctf_ComDoneActivity.createIntent(context, nameStr,
						unameStr, lxrStr, gsnoStr, addressStr, phoneStr,
						gidpic, act, tp));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order, and the first failure shows a toast, focuses that field and
	 * returns false. For example, with the company name filled but the legal representative empty,
	 * only the representative message appears. The phone must be non-empty and must also pass
	 * StringUtil.isPhone.
	 */
	private boolean checkParams() {
		nameStr = StringUtil.getString(name.getText().toString());
		unameStr = StringUtil.getString(uname.getText().toString());
		lxrStr = StringUtil.getString(lxr.getText().toString());
		gsnoStr = StringUtil.getString(gsno.getText().toString());
		addressStr = StringUtil.getString(address.getText().toString());
		phoneStr = StringUtil.getString(phone.getText().toString());
		if (nameStr.equals("")) {
			showShortToast("公司名称不能为空！");
			name.requestFocus();
			return false;
		} else if (unameStr.equals("")) {
			showShortToast("法人名称不能为空！");
			uname.requestFocus();
			return false;
		} else if (lxrStr.equals("")) {
			showShortToast("联系人不能为空！");
			lxr.requestFocus();
			return false;
		} else if (gsnoStr.equals("")) {
			showShortToast("营业执照注册号不能为空！");
			gsno.requestFocus();
			return false;
		} else if (addressStr.equals("")) {
			showShortToast("详细地址不能为空！");
			address.requestFocus();
			return false;
		} else if (phoneStr.equals("")) {
			showShortToast("手机号码不能为空！");
			phone.requestFocus();
			return false;
		} else if (!StringUtil.isPhone(phoneStr)) {
			showShortToast("手机号码格式错误！");
			phone.requestFocus();
			return false;
		}
		return true;
	}

}
