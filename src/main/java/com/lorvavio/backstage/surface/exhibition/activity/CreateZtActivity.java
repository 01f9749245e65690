/*
 * Shows the screen where a user applies to create an exhibition hall, with province and city
 * pickers, hall types and prices, and the account balance. Background threads started from
 * initData, onResume and spinner selection fill the shared lists and then post a numbered message
 * to myHandler, which updates the views on the main thread. Choosing a province stores its id and
 * starts a second fetch that fills the city spinner. Pressing send checks the phone and the name,
 * then createRun posts the chosen type, province, city, name and phone; its result code closes the
 * screen, opens the payment screen or shows a network error.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GyTypeInfo;
import com.lorvavio.backstage.entity.ProvinceInfo;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.RegexUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 创建展厅界面
 */
@SuppressLint("InlinedApi")
public class CreateZtActivity extends AbstractActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	private Button create;
	private EditText edt_ztname;
	private String ztname;
	private EditText czt_phone;
	private String telephone;
	private Spinner spn_provinces,spn_cityes;
	private TextView tv_price;
	private TextView tv_type,tv_balance;
	/**
	 * Index of the chosen hall type in ztinfos and zttype_names. It is sent as otype position+1,
	 * and it keeps its value when onResume reloads the types.
	 */
	private int position = 0;
	/**
	 * Province id passed to getZTProvinces. It is empty for the first load and becomes the
	 * selected province's id, so the same call returns that province's cities.
	 */
	private String usname,usid,money,id="";
	//获取正常的一级城市
	private List<ProvinceInfo> list_provinces = new ArrayList<ProvinceInfo>();
	//获取市级城市
	private List<ProvinceInfo> list_cityes = new ArrayList<ProvinceInfo>();
	/**
	 * Request parameters, reused and cleared at the start of each createRun.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	//一级省级选择,二级下行选择
	private int proposition = 0,cityposition = 0;
	/**获取展厅的显示信息*/
	private List<GyTypeInfo> ztinfos = new ArrayList<GyTypeInfo>();
	/**展厅类型名称*/
	private String[] zttype_names = null;
	
	/**
	 * Only username is put in the intent; initData also reads a "money" extra, which callers add
	 * themselves.
	 */
	public static Intent createIntent(Context context, String username) {
		return new Intent(context, CreateZtActivity.class)
			.putExtra("username", username);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_create);
		// From API 19 the status bar is made translucent so that the tint manager's colour shows
		// behind it.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
		findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
		initView();
		initData();
		initEvent();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				List<String> cs = new ArrayList<String>();
				for (int i = 0; i < list_provinces.size(); i++) {
					cs.add(list_provinces.get(i).name);
				}
				String[] pnames = cs.toArray(new String[cs.size()]);
				ArrayAdapter<String> pAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.tent_spinner_checked_text, pnames); 
				spn_provinces.setAdapter(pAdapter);
				break;
			case 1:
				List<String> cityes = new ArrayList<String>();
				for (int i = 0; i < list_cityes.size(); i++) {
					cityes.add(list_cityes.get(i).name);
				}
				String[] cnames = cityes.toArray(new String[cityes.size()]);  
				ArrayAdapter<String> cAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.tent_spinner_checked_text, cnames); 
				spn_cityes.setAdapter(cAdapter);
				break;
			case 2:
				// Only the first entry's com_name is checked; a non-blank name is filled in and
				// locked against editing.
				if(!ztinfos.get(0).com_name.trim().equals("")){
					edt_ztname.setFocusable(false);
					edt_ztname.setText(ztinfos.get(0).com_name);
				}else{
					edt_ztname.setFocusable(true);
				}
				List<String> plist = new ArrayList<String>();
				zttype_names = new String[ztinfos.size()];
				for (int i = 0; i < ztinfos.size(); i++) {
					plist.add(""+ztinfos.get(i).price);
					zttype_names[i] = ztinfos.get(i).name;
				}
				// The kept position indexes the fresh list, and prices are shown as text, for
				// example price 300 shows "300".
				tv_type.setText(zttype_names[position]);
				tv_price.setText(plist.get(position));
				// The balance from the first entry replaces the value read from the intent extras.
				money = ztinfos.get(0).onmoney;
				tv_balance.setText("("+"您当前账户余额 "+money+" 元)");
				break;
			case 3:
				finish();
				showShortToast("申请成功！");
				break;
			case 4:
				// The payment screen gets empty order extras plus this class name.
				Intent nextIntent2 = new Intent(getApplicationContext(), WXPayEntryActivity.class);
				nextIntent2.putExtra("num", "");
				nextIntent2.putExtra("oid", "");
				nextIntent2.putExtra("tp", "");
	    		nextIntent2.putExtra("classname", getClass().getName());
				startActivity(nextIntent2);
				showShortToast("余额不足，请充值！");
				break;
			case 404:
				showShortToast("网络异常！");
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void initView() {
		spn_provinces = (Spinner) findViewById(R.id.czt_provinces);
		spn_cityes = (Spinner) findViewById(R.id.czt_cityes);
		tv_price = (TextView) findViewById(R.id.czt_fee_scale);
		tv_type = (TextView) findViewById(R.id.czt_type);
		tv_balance = (TextView) findViewById(R.id.czt_balance);
		create = (Button) findViewById(R.id.czt_send);
		edt_ztname = (EditText) findViewById(R.id.czt_name);
		czt_phone = (EditText) findViewById(R.id.czt_phone);
	}

	@Override
	public void initData() {
		// bindid is appended to an empty string so it can be sent as a text parameter.
		usid = MasterApplication.getInstance().getCurrentUser().bindid + "";
		usname = getIntent().getExtras().getString("username");
		money = getIntent().getExtras().getString("money");
		tv_balance.setText("("+"您当前账户余额 "+money+" 元)");
		// Only provinces load here; cities load after a province is selected in onItemSelected.
		new Thread(provincesRun).start();
    }

	Runnable provincesRun = new Runnable() {
		@Override
		public void run() {
			// With id still empty this is the province list; cityesRun makes the same call after
			// id is set.
			list_provinces = CommonConstant.getZTProvinces(id);
			if (list_provinces!=null) {
				myHandler.sendEmptyMessage(0);
			}
		}
	};
	
	Runnable cityesRun = new Runnable() {
		@Override
		public void run() {
			list_cityes = CommonConstant.getZTProvinces(id);
			if (list_cityes!=null) {
				myHandler.sendEmptyMessage(1);
			}
		}
	};
	
	Runnable ztinfoRun = new Runnable() {
		@Override
		public void run() {
			List<GyTypeInfo> list = CommonConstant.getZTinfoes(usname);
			// ztinfos is cleared and refilled in place, so the handler and the type dialog keep
			// reading the same list object.
			if (list!=null&&list.size()>0) {
				if (ztinfos !=null&&ztinfos.size()>0) ztinfos.clear();
				ztinfos.addAll(list);
				myHandler.sendEmptyMessage(2);
			}else{
				// A null or empty result is shown as a network error, and the previous type info is
				// kept; message 2 reads the first entry.
				myHandler.sendEmptyMessage(404);
			}
		}
	};
	
	@Override
	public void initEvent() {
		spn_provinces.setOnItemSelectedListener(this);
		spn_cityes.setOnItemSelectedListener(this);
		tv_type.setOnClickListener(this);
		create.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Hall types and balance are fetched again on every resume, for example after returning
		// from the payment screen.
		new Thread(ztinfoRun).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.czt_send://申请
			telephone = EmptyUtils.isObjectEmpty(czt_phone.getText()) ? "":czt_phone.getText().toString().trim();
			// When isEditorRegex(czt_phone, 11) returns true, the isMobile check is skipped;
			// otherwise a number failing isMobile stops the request with a toast.
			if (!EmptyUtils.isEditorRegex(czt_phone, 11)) {
				if (!RegexUtils.isMobile(telephone)) {
					showShortToast("请输入正确的手机号码！");
					break;
				}
			}
			// With no cities loaded, pressing send does nothing and shows no message.
			if (list_cityes!=null&&list_cityes.size()>0) {
				if (checkparams()) {
					new Thread(createRun).start();
				}
			}
			break;
		case R.id.czt_type://类型
			// The type dialog stays closed until message 2 has filled zttype_names.
			if (zttype_names==null) return;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setTitle("请选择展厅类型");
			// The dialog preselects the current position, and a pick updates position, type and
			// price together.
			builder.setSingleChoiceItems(zttype_names, position, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					position = which;
					tv_type.setText(ztinfos.get(position).name);
					tv_price.setText(""+ztinfos.get(position).price);
					dialog.dismiss();
				}
			});
			AlertDialog mAlertDialog = null;
			mAlertDialog = builder.create();
			mAlertDialog.show();
			mAlertDialog.setCanceledOnTouchOutside(true);
			break;
		default:
			break;
		}
	}
	
	Runnable createRun = new Runnable() {
		@Override
		public void run() {
			if (params.size()>0) {
				params.clear();
			}
			params.add(new BasicNameValuePair("act", "applay"));
			params.add(new BasicNameValuePair("usersid", usid));
			params.add(new BasicNameValuePair("usersname", usname));
			// Types are numbered from 1, so the first type (position 0) is sent as "1".
			params.add(new BasicNameValuePair("otype", ""+(position+1)));
			// The province and city indexes are read when the thread runs, from the lists filled
			// by the earlier fetches.
			params.add(new BasicNameValuePair("cityid", list_provinces.get(proposition).id));
			params.add(new BasicNameValuePair("citysmallid", list_cityes.get(cityposition).id));
			params.add(new BasicNameValuePair("vShopName", ztname));
			params.add(new BasicNameValuePair("mobile", telephone));
			// A flag of 0 means success, 1 leads to message 4 for topping up, and any other value
			// is shown as a network error.
			int flag = CommonConstant.ztInfoApply(params);
			if (flag==0) {
				myHandler.sendEmptyMessage(3);
			}else if (flag==1) {
				myHandler.sendEmptyMessage(4);
			}else{
				myHandler.sendEmptyMessage(404);
			}
		}
	};
	
	private boolean checkparams(){
		ztname = edt_ztname.getText().toString().trim();
		// The trimmed name must be 2 to 10 characters long, so "a" fails and "abc" passes.
		if (ztname.equals("")||ztname.length()<2||ztname.length()>10) {
			showShortToast("展厅名称必须在2至10个字符之间！");
			return false;
		}else if (proposition==0) {
			showShortToast("请选择所在省市！");
			return false;
		}
		return true;
	}

	@Override
	public void onForwardClick(View v) {
		super.onForwardClick(v);
		// The forward button opens the "加入指南" guide page in WebViewActivity.
		toActivity(WebViewActivity.createIntent(context, "加入指南", "https://m.portal.example/androidapk/ztzn.html", 1));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index,
			long rowId) {
		// The spinner's first child is the row showing the selection; it gets a white check mark
		// and a down-arrow drawable on the right.
		CheckedTextView checkedview = (CheckedTextView) parent.getChildAt(0);
    	if (checkedview!=null) {
    		checkedview.setCheckMarkDrawable(R.color.white);
        	Drawable rightdable = getResources().getDrawable(R.drawable.icon_forward_down_light);
        	rightdable.setBounds(0, 0, rightdable.getMinimumWidth(), rightdable.getMinimumHeight());
        	checkedview.setCompoundDrawables(null, null, rightdable, null);
		}
    	switch (parent.getId()) {
		case R.id.czt_provinces:
			proposition = index;
			// The old city index is reset because a new city list is about to replace the adapter.
			cityposition = 0;
			id = list_provinces.get(index).id;
			// Cities are fetched off the main thread, and message 1 then sets the city spinner's
			// adapter.
			new Thread(cityesRun).start();
			break;
		case R.id.czt_cityes:
			cityposition = index;
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
}
