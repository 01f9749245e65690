/*
 * Hosts the five bottom tabs of the main screen, builds each tab's fragment when asked, and checks
 * the installed version with the server at startup. initData sends two requests. One asks whether
 * the installed version number is disabled. The other fetches update info; when that version is
 * newer, it shows a dialog whose positive button downloads the APK on a background thread and then
 * opens it. The top-right icon opens a menu. Its result comes back through onActivityResult and
 * either opens a web page for the current user or asks to confirm logout. Every dialog answer is
 * routed by request code through onDialogButtonClick. The update field is written by the update
 * response and later read by the dialog handler and the download thread, so a download can only
 * follow that response.
 */
package com.lorvavio.backstage.gp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.activity.PlatformChoiceActivity;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.fragment.HomeFragment;
import com.lorvavio.backstage.gp.fragment.MessageFragment;
import com.lorvavio.backstage.gp.fragment.MineFragment;
import com.lorvavio.backstage.gp.fragment.PublishFragment;
import com.lorvavio.backstage.gp.fragment.ServerFragment;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.Update;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import zuo.biao.library.base.BaseBottomTabActivity;
import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.TopRedMenuWindow;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.DownloadUtil;
import zuo.biao.library.util.Json;

public class GpStageActivity extends BaseBottomTabActivity implements View.OnClickListener,OnBottomDragListener,AlertDialog.OnDialogButtonClickListener{

	public static Intent createIntent(Context context) {
		return new Intent(context,GpStageActivity.class);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TAB_NAMES is static, so overwriting index 0 changes the tab-0 title for every instance
		// for the rest of the process; selectTab reads it back.
		TAB_NAMES[0] =  "示例网各地公棚管理平台";
		setContentView(R.layout.activity_main_tab);

		initView();
		initData();
		initEvent();
	}

	
	@Override
	public void initView() {
		super.initView();
		this.exitAnim = R.anim.bottom_push_out;

		// Created once here so that position 3 in getFragment always returns this same instance,
		// while the other tabs get a fresh fragment on each call.
		serverFragment = ServerFragment.createInstance(0);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected int[] getTabClickIds() {
		return new int[]{
				R.id.llBottomTabTab0,
				R.id.llBottomTabTab1,
				R.id.llBottomTabTab2,
				R.id.llBottomTabTab3,
				R.id.llBottomTabTab4
		};
	}
	@Override
	protected int[][] getTabSelectIds() {
		return new int[][]{
				{
						R.id.ivBottomTabTab0, 
						R.id.ivBottomTabTab1,
						R.id.ivBottomTabTab2,
						R.id.ivBottomTabTab3,
						R.id.ivBottomTabTab4
				},
				{
						R.id.tvBottomTabTab0, 
						R.id.tvBottomTabTab1,
						R.id.tvBottomTabTab2,
						R.id.tvBottomTabTab3,
						R.id.tvBottomTabTab4
				}
		};
	}



	@Override
	public void onDragBottom(boolean rightToLeft) {

	}

	/**
	 * Time of the last back press that showed the toast. It starts at 0, so the first press always
	 * differs by more than 2000 ms and only shows the toast.
	 */
	private long firstTime = 0;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();

			// Example: a press at t=10000 stores 10000. A press at t=11500 differs by 1500, which
			// is not above 2000, so the app exits. A press at t=12500 instead differs by 2500,
			// shows the toast again and resets firstTime.
			if (secondTime - firstTime > 2000) {
				// 如果两次按键时间间隔大于2秒，则不退出
				showShortToast("再按一次退出");
				// 更新firstTime
				firstTime = secondTime;
			} else {
				// 两次按键小于2秒时，退出应用
				moveTaskToBack(false);
				System.exit(0);
			}
			// Returning true consumes the back key, so the superclass never handles it and the
			// activity is not finished the normal way.
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}


	/**
	 * Any position outside 1 to 4, including 0, falls through to a new home fragment.
	 */
	protected Fragment getFragment(int position) {
		BaseFragment fragment;
		switch (position) {
		case 1:
			fragment = MessageFragment.createInstance(0);
			break;
		case 2:
			fragment = PublishFragment.createInstance(0);
			break;
		case 3:
			fragment = this.serverFragment;
			break;
		case 4:
			fragment = MineFragment.createInstance(0);
			break;
		case 0:
		default:
			fragment = HomeFragment.createInstance(0);
			break;
		}
		
		return fragment;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTabRight:
			// The chosen menu row comes back in onActivityResult under REQUEST_TO_TOP_MENU.
			toActivity(TopRedMenuWindow.createIntent(context, TOP_NAMES, 0), REQUEST_TO_TOP_MENU, false);
			break;
		}
	}


	@Override
	protected void selectTab(int position) {
		tvBaseTitle.setText(TAB_NAMES[position]);
	}

	private static final String[] TAB_NAMES = {"首页", "消息", "发布", "客服", "我的"};
	private static final String[] TOP_NAMES = {"电脑版","退出登录"};
	private static final int REQUEST_TO_TOP_MENU = 30;
	/**
	 * EXIT and REQUEST_TO_UPDATE are handed to AlertDialog and come back in onDialogButtonClick.
	 * They must stay distinct from each other for that switch to pick the right branch.
	 */
	private static final int EXIT = 31;
	private static final int REQUEST_TO_UPDATE = 32;
	private ServerFragment serverFragment;
	@Override
	public void initData() {
		super.initData();
		HttpRequest.getClose(CommonTools.getAppVersionNo(context), 200, new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				dismissProgressDialog();
				// fastjson returns null for null or empty text, so a failed request with no body
				// shows nothing here.
				JSONObject myObj =  JSONObject.parseObject(resultJson);
				if (myObj != null) {
					ErrorInfo errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
					if (errorInfo.error_code == 200) {
						int isclose = myObj.getIntValue("data");
						// A nonzero data value only produces a toast; the app keeps running on the
						// disabled version.
						if (isclose != 0) {
							showShortToast("该版本已停用，请更新最新版本！");
						}
					}else {
						showShortToast(errorInfo.reason);
					}
				}
			}
		});
		HttpRequest.getUpdate(200, new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				dismissProgressDialog();
				JSONObject myObj =  JSONObject.parseObject(resultJson);
				if (myObj != null) {
					ErrorInfo errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
					if (errorInfo.error_code == 200) {
						update = JSON.parseObject(myObj.getString("data"),
								Update.class);
						if (update != null) {
							int version = CommonTools.getAppVersionNo(context);
							// Example: installed version 5 and server version_no 6 show the
							// dialog; 6 against 6 shows nothing.
							if (version < update.version_no) {
								// Each "*" in the update text becomes a line break, so the server
								// can send several lines in one string.
								new AlertDialog(GpStageActivity.this, "请升级APP至版本"+update.version_name, update.update_content.replace("*", "\n"), true, REQUEST_TO_UPDATE, GpStageActivity.this).show();
							}
						}
					}else {
						showShortToast(errorInfo.reason);
					}
				}
			}
		});
	}

	@Override
	public void initEvent() {
		super.initEvent();
		findViewById(R.id.ivTabRight).setOnClickListener(this);
	}


	@Override
	public int getFragmentContainerResId() {
		return R.id.flMainTabFragmentContainer;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_TO_TOP_MENU:
			if (data != null) {
				// -1 is returned when the menu sent no position; it matches neither case, so
				// nothing happens.
				switch (data.getIntExtra("RESULT_POSITION", -1)) {
				case 0:
					toActivity(WebViewActivity.createIntent(context, "", "http://gp-admin.example/default2.asp?gp_id="+BackStageApplication.getInstance_2().getCurrentUserId()));
					break;
				case 1:
					new AlertDialog(context, "", "您确定退出登录吗？", true, EXIT, GpStageActivity.this).show();
					break;
				}
			}
			break;
		}
	}

	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		case EXIT:
			if (isPositive) {
				// Logs out before opening the platform chooser, and finish keeps back from
				// returning to this screen.
				BackStageApplication.getInstance_2().logout();
				toActivity(
						PlatformChoiceActivity.createIntent(context));
				finish();
			}
			break;
		case REQUEST_TO_UPDATE:
			if (isPositive) {
				// The APK is written to external storage, so the download only starts when that
				// storage is mounted.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					downFile(update.download_url);
				} else {
					showShortToast("SD卡不可用，请插入SD卡");
				}
			}
			break;
		}
	}
	private Update update = null;
	private ProgressDialog pBar;
	private File file = null;
	void downFile(final String url) {
		// The dialog is created and shown on the UI thread before the worker starts; the worker
		// then only updates its max and progress.
		pBar = new ProgressDialog(context);    // 定义下载进度条  
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setCancelable(true);
		pBar.setProgress(0);
		pBar.show();
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// The content length is cast to int and set as the bar's maximum before any
					// bytes are read, so progress is measured against it.
					int length = (int) entity.getContentLength();   // 获取文件大小  
					pBar.setMax(length);           // 设置进度条的总长度

					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						
						// The name contains update.version_no, so downloading the same version
						// again writes to the same file.
						file =new File(
								Environment.getExternalStorageDirectory(),
									"zxw_backstage"+update.version_no+".apk");
						
						fileOutputStream = new FileOutputStream(
								file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int process = 0;
						// Each read returns up to 1024 bytes. The running total is the number of
						// bytes written so far, which is what the bar shows.
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							process += ch;
							pBar.setProgress(process);          
						}
					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					// The installer is opened on the UI thread, because the dialog and the launch
					// must not be touched from this worker thread.
					if (file != null) {
						// 取消下载对话框显示   
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pBar.cancel();
								DownloadUtil.openFile(context, file);
							}
						});
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					onDownFileError();
				} catch (IOException e) {
					e.printStackTrace();
					onDownFileError();
				}
			}
		}.start();
	}

	/**
	 * Both exception paths come from the download thread, so the dialog is cancelled and the toast
	 * shown via runOnUiThread.
	 */
	private void onDownFileError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pBar.cancel();
				showShortToast("下载失败，请稍后重试");
			}
		});
	}
}
