/*
 * Lets a user apply for a hall. Provinces load first, then the cities of the chosen province, and
 * the hall types with their prices load as well. Each fetch runs on a worker thread and reports to
 * myHandler by message code: 0 provinces, 1 cities, 2 types, 3 success, 4 low balance, 404
 * failure. Filling the province spinner fires onItemSelected, which stores the province id in id
 * and starts the city fetch, so the city list follows the province list. Submitting runs
 * checkparams on the main thread, then createRun sends the ids at the selected indexes to
 * ztInfoApply.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.activity.WebViewActivity;
import com.lorvavio.backstage.model.GyTypeInfo;
import com.lorvavio.backstage.model.ProvinceInfo;
import com.lorvavio.backstage.util.CommonConstant;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.SystemBarTintManager;

/**
 * 申请展厅
 */
@SuppressLint("InlinedApi")
public class CreateZtActivity extends
		BaseActivity
		implements
		View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	// 控件
	private Spinner spn_provinces;
	private Spinner spn_cityes;
	private TextView tv_price;
	private TextView tv_type;
	private TextView tv_balance;
	private Button create;
	private EditText edt_ztname;

	// 参数
	private int position = 0;
	/**
	 * Starts empty, and provincesRun passes it to getZTProvinces as it is; onItemSelected later
	 * sets it to the chosen province's id before cityesRun passes it to the same call.
	 */
	private String id = "";
	private List<ProvinceInfo> list_provinces = new ArrayList<ProvinceInfo>();
	private List<ProvinceInfo> list_cityes = new ArrayList<ProvinceInfo>();
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private String usid;
	private String usname;
	/**
	 * Selected province index; checkparams treats 0 as no province chosen, so the first entry of
	 * the province list cannot be submitted.
	 */
	private int proposition = 0;
	/**
	 * Selected city index; it is reset to 0 whenever the province changes, because the new city
	 * list replaces the old one and its spinner starts at the first entry.
	 */
	private int cityposition = 0;

	/**
	 * Balance text, first from the money extra, then from the first type entry's onmoney;
	 * checkparams strips commas before parsing, e.g. "1,250.00" becomes 1250.00.
	 */
	private String money;
	private String ztname;

	private List<GyTypeInfo> ztinfos = new ArrayList<GyTypeInfo>();
	/**
	 * Stays null until message 2 arrives; both branches of onClick use that null to mean the types
	 * have not loaded.
	 */
	private String zttype_names[] = null;

	/**
	 * Builds the launch intent with the username extra, which initData reads and ztinfoRun sends
	 * to the type fetch.
	 */
	public static Intent createIntent(Context context, String username) {
		return new Intent(context, CreateZtActivity.class).putExtra(
				"username", username);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_create);
		// The translucent status flag is set only on KitKat and newer, where the tint manager
		// below then colors the bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 开启沉浸式通知栏
		tintManager.setStatusBarTintEnabled(true);
		// 设置通栏颜色
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
		// 顶部topber栏颜色设置
		this.findViewById(R.id.topbar).setBackgroundResource(
				R.color.topbar_ztbg_blue);

		// Order matters: initData writes to tv_balance and initEvent sets listeners on the
		// spinners and buttons, so both need the views found by initView.
		initView();
		initData();
		initEvent();

	}

	@Override
	public void initView() {
		spn_provinces = (Spinner) findViewById(R.id.czt_provinces);
		spn_cityes = (Spinner) findViewById(R.id.czt_cityes);
		tv_price = (TextView) findViewById(R.id.czt_fee_scale);
		tv_type = (TextView) findViewById(R.id.czt_type);
		tv_balance = (TextView) findViewById(R.id.czt_balance);
		create = (Button) findViewById(R.id.czt_send);
		edt_ztname = (EditText) findViewById(R.id.czt_name);
	}

	@Override
	public void initData() {
		usname = this.getIntent().getExtras().getString("username");
		money = this.getIntent().getExtras().getString("money");
		tv_balance.setText("(您当前账户余额 " + money + " 元)");
		// Provinces are fetched once per creation; the city fetch starts only after a province is
		// selected.
		new Thread(provincesRun).start();
	}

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
		// The type list is fetched on every resume, so coming back from another screen, such as
		// the recharge screen, refreshes the types and replaces the balance with onmoney.
		new Thread(ztinfoRun).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.czt_send:
			// Submitting is ignored until a city list and the hall types have loaded, because
			// createRun reads list_cityes at cityposition and checkparams reads the chosen type's
			// price and the balance, which arrive with zttype_names.
			if (list_cityes != null && list_cityes.size() > 0 && zttype_names != null) {
				if (checkparams()) {
					new Thread(createRun).start();
				}
			}
			break;
		case R.id.czt_type:
			if (zttype_names != null) {
				// The dialog preselects the current type; a pick updates position, the type label
				// and the price, and position then drives the price check and the otype sent.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setTitle("请选择展厅类型");
				builder.setSingleChoiceItems(zttype_names, position,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								position = which;
								tv_type.setText(ztinfos.get(position).name);
								tv_price.setText(ztinfos.get(position).price
										+ "");
								dialog.dismiss();
							}
						});

				Dialog dialog = builder.create();
				dialog.show();
				dialog.setCanceledOnTouchOutside(true);
			}

			break;
		default:
			break;
		}
	}

	// 获取省份
	Runnable provincesRun = new Runnable() {
		@Override
		public void run() {
			list_provinces = CommonConstant.getZTProvinces(id);
			if (list_provinces != null) {
				// A null result sends no message, so the province spinner stays empty and no error
				// toast appears.
				myHandler.sendEmptyMessage(0);
			}
		}
	};

	// 获取城市
	Runnable cityesRun = new Runnable() {
		@Override
		public void run() {
			// Reads the id that onItemSelected stored just before starting this thread.
			list_cityes = CommonConstant.getZTProvinces(id);
			if (list_cityes != null) {
				myHandler.sendEmptyMessage(1);
			}
		}
	};

	// 获取展厅类型
	Runnable ztinfoRun = new Runnable() {
		@Override
		public void run() {
			// The shared list is cleared and refilled on this worker thread while the main thread
			// may still be reading it. An empty list is reported like a failed fetch, as message 2
			// reads its first entry.
			List<GyTypeInfo> ztinfos1 = CommonConstant.getZTinfoes(usname);
			if (ztinfos1 != null && ztinfos1.size() > 0) {
				if (ztinfos != null && ztinfos.size() > 0) {
					ztinfos.clear();
				}
				ztinfos.addAll(ztinfos1);

				myHandler.sendEmptyMessage(2);
			} else {
				myHandler.sendEmptyMessage(404);
			}
		}
	};

	// 申请展厅
	Runnable createRun = new Runnable() {
		public void run() {
			// params is a field reused on each submission, so it is cleared to keep repeated taps
			// from stacking duplicate pairs.
			if (params.size() > 0) {
				params.clear();
			}
			params.add(new BasicNameValuePair("act", "applay"));
			params.add(new BasicNameValuePair("usersid", usid));
			params.add(new BasicNameValuePair("usersname", usname));
			// otype is one-based: the first type in the list is sent as "1".
			params.add(new BasicNameValuePair("otype", (position + 1) + ""));
			params.add(new BasicNameValuePair("cityid", list_provinces
					.get(proposition).id));
			params.add(new BasicNameValuePair("citysmallid", list_cityes
					.get(cityposition).id));
			params.add(new BasicNameValuePair("vShopName", ztname));

			// Result codes: 0 becomes message 3 (success), 1 becomes message 4 (balance too low),
			// and any other value becomes 404.
			int ccc = CommonConstant.ztInfoApply(params);
			if (ccc == 0)
				myHandler.sendEmptyMessage(3);
			else if (ccc == 1) {
				myHandler.sendEmptyMessage(4);
			} else {
				myHandler.sendEmptyMessage(404);
			}
		}
	};

	/**
	 * Created with no looper argument while the activity is built on the main thread, so
	 * handleMessage runs there and may update the spinners and text views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 获取省份
				List<String> lists = new ArrayList<String>();
				for (int i = 0; i < list_provinces.size(); i++) {
					lists.add(list_provinces.get(i).name);
				}

				String[] firsts = lists.toArray(new String[lists.size()]);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.tent_spinner_checked_text,
						firsts);
				// Setting the adapter makes the spinner select entry 0 and call onItemSelected,
				// which starts the city fetch for that province.
				spn_provinces.setAdapter(adapter);
				break;
			case 1:// 获取城市
				List<String> lists_city = new ArrayList<String>();
				for (int i = 0; i < list_cityes.size(); i++) {
					lists_city.add(list_cityes.get(i).name);
				}
				String[] cityes = lists_city.toArray(new String[lists_city
						.size()]);
				ArrayAdapter<String> cityesadapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.tent_spinner_checked_text,
						cityes);
				// The new city adapter likewise reselects entry 0, which sets cityposition back to
				// 0.
				spn_cityes.setAdapter(cityesadapter);
				break;
			case 2:// 获取展厅类型，申请费用
				// Only the first entry's com_name and onmoney are used; a non-blank name locks the
				// name field to it. ztinfoRun sends this only for a list that is not empty.
				if (!ztinfos.get(0).com_name.trim().equals("")) {
					edt_ztname.setFocusable(false);
					edt_ztname.setText(ztinfos.get(0).com_name);
				} else {
					edt_ztname.setFocusable(true);
				}
				List<String> list_price = new ArrayList<String>();
				zttype_names = new String[ztinfos.size()];
				for (int j = 0; j < ztinfos.size(); j++) {
					list_price.add(ztinfos.get(j).price + "");
					zttype_names[j] = ztinfos.get(j).name;
				}
				// position survives a refresh on resume, so the labels keep showing the type
				// chosen before.
				tv_type.setText(zttype_names[position]);
				tv_price.setText(list_price.get(position));

				money = ztinfos.get(0).onmoney;
				tv_balance.setText("(您当前账户余额 " + money + " 元)");
				break;
			case 3:// 申请成功
				finish();
				showShortToast("申请成功！");
				break;
			case 4:// 余额不足
				// A server-side low balance opens the recharge screen with empty num, oid and tp
				// extras.
				Intent intent1 = new Intent(getApplicationContext(),
						WXPayEntryActivity.class);
				intent1.putExtra("num", "");
				intent1.putExtra("oid", "");
				intent1.putExtra("tp", "");
				startActivity(intent1);

				showShortToast("余额不足，请充值！");
				break;
			case 404:// 网络异常
				showShortToast("网络异常！");
				break;
			}
		}
	};

	// 检测
	private boolean checkparams() {
		boolean tag = false;
		ztname = edt_ztname.getText().toString().trim();
		// The name is trimmed first, so spaces around it don't count: "ab" passes, "a" fails, and
		// an 11-character name fails.
		if (!ztname.equals("") && ztname.length() >= 2 && ztname.length() <= 10) {
			BigDecimal cmoney = new BigDecimal(ztinfos.get(position).price);
			BigDecimal bm = new BigDecimal(money.replace(",", ""));
			// compareTo gives -1 when the balance is below the price. For example, balance
			// "1,000.00" against price 1500 opens the recharge screen and leaves tag false.
			if (bm.compareTo(cmoney) == -1) {
				Intent intent = WXPayEntryActivity.createIntent(context);
				toActivity(intent);
				showShortToast("您的账户余额不足！");
			} else {
				// The province is checked only after the name and balance pass.
				if (proposition != 0) {
					tag = true;
				} else {
					showShortToast("请选择所在省市！");
				}
			}
		} else {
			showShortToast("展厅名称必须在2至10个字符之间！");
		}
		return tag;
	}

	@Override
	public void onForwardClick(View v) {
		super.onForwardClick(v);
		// 申请指南说明
		toActivity(WebViewActivity.createIntent(context,
				"加入指南", "http://m.backstage.example/androidapk/ztzn.html"));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Child 0 of a spinner is the view showing the current selection and is null before
		// layout. Its check mark is painted with the white color and a forward_down arrow is put
		// on its right. setBounds is needed because setCompoundDrawables draws with the drawable's
		// own bounds.
		CheckedTextView mytext = (CheckedTextView) parent.getChildAt(0);
		if (mytext != null) {
			mytext.setCheckMarkDrawable(R.color.white);
			Drawable nav_up = getResources().getDrawable(R.drawable.forward_down);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			mytext.setCompoundDrawables(null, null, nav_up, null);
		}
		// position here is this method's parameter, the row index in whichever spinner fired, and
		// it hides the type-index field, so this handler never changes the chosen hall type.
		switch (parent.getId()) {
		case R.id.czt_provinces:// 省份
			proposition = position;
			cityposition = 0; // 重置所选城市
			// id must be set before the thread starts, since cityesRun reads it.
			this.id = list_provinces.get(position).id;
			new Thread(cityesRun).start();
			break;
		case R.id.czt_cityes:
			cityposition = position;
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
