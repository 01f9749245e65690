/*
 * Lets the user pick a province and then a city from two spinners, and submits both names for the
 * current user. onResume starts proRunnable on a background thread to load provinces. Choosing a
 * province stores its id and reruns proRunnable, which then loads that province's cities. Worker
 * threads never touch views: they store results in fields and post a message code to mHandler,
 * which rebuilds the spinners or handles the submit reply on the main thread. The activity
 * finishes with result code 2, carrying "province city" in the "content" extra on success or an
 * empty string on cancel.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.ProvinceInfo;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 地区选择
 * 
 * @ClassName: CityChoiceActivity
 * 
 */
public class CityChoiceActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citychoice);
		initView();
		initData();
		initListeneres();
	}

	/**
	 * 加载控件
	 */
	private void initView() {
		LogUtils.i(this.getClass().getSimpleName());
		top_img = (ImageView) findViewById(R.id.common_header_back_iv);
		top_back = (LinearLayout) findViewById(R.id.common_title_left);
		top_title = (TextView) findViewById(R.id.common_header_title_tv);
		province = (Spinner)findViewById(R.id.zt_province);
		city = (Spinner)findViewById(R.id.zt_city);
		top_fabiao = (LinearLayout) findViewById(R.id.common_header_option_layout);
		top_right = (TextView) findViewById(R.id.common_header_option_text2);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		top_img.setBackgroundResource(R.drawable.ease_mm_title_back2);
		top_title.setText("地区修改");
		top_right.setText("提交");
		top_right.setTextColor(getResources().getColor(R.color.orange));
		top_right.setTextSize(14);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back gives the same result code 2 as a successful submit, but with empty "content". The
		// event still goes on to super.onKeyDown below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("content", "");
			setResult(2 , i);
			finish();
		}

		// The menu key is consumed so no options menu opens.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 绑定监听
	 */
	private void initListeneres() {
		top_back.setOnClickListener(this);
		top_fabiao.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The field starts as an empty list, so null only appears after proRunnable stored a null
		// province result.
		if (provinces == null) {
			provinces = new ArrayList<ProvinceInfo>();
		}
		// An empty list means provinces were never loaded. A filled one, when coming back to the
		// activity, is reused by posting message 0, which rebuilds the spinner without a network
		// call.
		if (provinces.size() == 0) {
			new Thread(proRunnable).start();
		}else{
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_left: {//取消
			Intent i = new Intent();
			i.putExtra("content", "");
			setResult(2 , i);
			finish();
		}
			break;
		case R.id.common_header_option_layout:
			// pro_txt and city_txt are set only by the spinner listeners, so null means no
			// selection has been reported yet.
			if(pro_txt==null){
				ToastTools.showCenterToast(getApplicationContext(), "请选择省份！");
				return;
			}
			// "城市选择" is treated as a placeholder entry, not as a real city.
			if(city_txt==null||city_txt.equals("城市选择")){
				ToastTools.showCenterToast(getApplicationContext(), "请选择城市！");
				return;
			}
			showDialog();
			new Thread(runnable).start();
			break;

		default:
			break;
		}
	}
	
	private LinearLayout top_back,top_fabiao;
	private ImageView top_img;
	private TextView top_right,top_title;
	private Spinner province,city;
	private String pro_txt,city_txt;
	/**
	 * Both lists are replaced as a whole by proRunnable on a worker thread. mHandler reads them
	 * only after the matching message arrives.
	 */
	private List<ProvinceInfo> provinces = new ArrayList<ProvinceInfo>();
	private List<ProvinceInfo> cities = new ArrayList<ProvinceInfo>();
	/**
	 * An empty provinceId makes proRunnable load provinces; any other value makes it load that
	 * province's cities.
	 */
	private String provinceId = "";
	
	private ProgressDialog progressDialog;
	
	/**
	 * The dialog cannot be cancelled, so it stays until message 2, 403 or 404 closes it.
	 */
	void showDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	// 关闭进度条
	void closeDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0: //省份
				List<String> li = new ArrayList<String>();
				for (int i = 0; i < provinces.size(); i++) {
					li.add(provinces.get(i).name);
				}
				// Names are copied in list order, so a spinner position is also an index into
				// provinces.
				String[] provinceNames = li.toArray(new String[li.size()]);
				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getApplicationContext(),
						 R.layout.tent_spinner_checked_text ,provinceNames);
				province.setAdapter(adapter2);
				province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Child 0 is the view the spinner shows. Its check mark is blanked and an
						// arrow drawable is set on its right side.
						CheckedTextView tv_pre = (CheckedTextView) parent.getChildAt(0);
						if (tv_pre != null) {
							// 去除选择对勾
							tv_pre.setCheckMarkDrawable(R.color.white);
							Drawable nav_up = getApplicationContext().getResources().getDrawable(
									R.drawable.spinner22);
							// setCompoundDrawables draws nothing unless the drawable has bounds,
							// hence the explicit size.
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
									nav_up.getMinimumHeight());
							tv_pre.setCompoundDrawables(null, null, nav_up, null);
						}
						
						provinceId = provinces.get(position).id;
						pro_txt = provinces.get(position).name;
						// provinceId is now non-empty, so this run loads the chosen province's
						// cities and ends in message 1, 403 or 404.
						new Thread(proRunnable).start();
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				});
				break;
			case 1://城市

				List<String> li2 = new ArrayList<String>();
				for (int i = 0; i < cities.size(); i++) {
					li2.add(cities.get(i).name);
				}
				String[] cityNames= li2.toArray(new String[li2.size()]);
				
				ArrayAdapter<String> adapter22= new ArrayAdapter<String>(getApplicationContext(), R.layout.tent_spinner_checked_text,cityNames);
				city.setAdapter(adapter22);
				city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						CheckedTextView tv_pre = (CheckedTextView) parent.getChildAt(0);
						if (tv_pre != null) {
							// 去除选择对勾
							tv_pre.setCheckMarkDrawable(R.color.white);
							Drawable nav_up = getApplicationContext().getResources().getDrawable(
									R.drawable.spinner22);
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
									nav_up.getMinimumHeight());
							tv_pre.setCompoundDrawables(null, null, nav_up, null);
						}
						
						// Only the city name is kept; the submit sends names, not ids.
						city_txt = cities.get(position).name;
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				});
				break;
			case 2:
				closeDialog();
				// Code 0 means success. For province "P" and city "C" the result content is "P C".
				// The reason toast is shown in either case.
				if (info.getCode()==0) {
					Intent i = new Intent();
					i.putExtra("content", pro_txt +" "+city_txt);
					setResult(2 , i);
					finish();
				}
				ToastTools.showCenterToast(getApplicationContext(),info.getReason());
				break;
			case 403:
				closeDialog();
				ToastTools.showCenterToast(getApplicationContext(), "服务器网络异常！");
				break;
			case 404:
				closeDialog();
				ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
				break;
			}
		}
	};

	Runnable proRunnable = new Runnable() {

		@Override
		public void run() {
			// The same rule holds for both branches: a null list posts 404, an empty list posts
			// 403, and a filled list posts 0 or 1.
			if (provinceId.equals("")) {
				provinces = CommonConstant.getZTProvinces("");
				if (provinces != null) {
					if (provinces.size() > 0) {
						mHandler.sendEmptyMessage(0);
					} else {
						mHandler.sendEmptyMessage(403);
					}
				} else {
					mHandler.sendEmptyMessage(404);
				}
			} else {
				cities = CommonConstant.getZTProvinces(provinceId);
				if (cities != null) {
					if (cities.size() > 0) {
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(403);
					}
				} else {
					mHandler.sendEmptyMessage(404);
				}
			}
		}
	};
	
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private ImError info = null;
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// params is a field reused by every submit, so it is emptied first to keep earlier
			// values from being sent again.
			if(params.size()>0){
				params.clear();
			}
			// bindid is appended to "" to turn it into a String value.
			params.add(new BasicNameValuePair("us_id", MasterApplication.getInstance().getCurrentUser().bindid+""));
			params.add(new BasicNameValuePair("province", pro_txt));
			params.add(new BasicNameValuePair("city", city_txt));
			
			info = CommonConstant.comPostErrorInfo("http://news.portal.example/gyq/circle/circle_edituser.asp?",
					params);
			// info is kept in a field so that case 2 can read it on the main thread.
			if (info!=null) {
				mHandler.sendEmptyMessage(2);
			} else {
				mHandler.sendEmptyMessage(404);
			}
		}
	};
}
