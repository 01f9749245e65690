/*
 * A five-tab host screen whose onCreate sets the layout and status bar tint, starts a three-step
 * first-run guide overlay, then runs initView, initData and initEvent. initData sends two async
 * requests: one warns when the installed version is retired, the other may offer an upgrade and
 * sets isUpdate for the top menu. Accepting the upgrade downloads an APK on a worker thread into
 * the shared file field. It is opened only if its signatures match this app's; otherwise it is
 * deleted. The top-right menu either opens a web view for the current user or confirms logout,
 * which returns to the platform choice screen.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.activity.PlatformChoiceActivity;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.fragment.MessageFragment;
import com.lorvavio.backstage.gp.fragment.MineFragment;
import com.lorvavio.backstage.gp.fragment.PublishFragment;
import com.lorvavio.backstage.gp.fragment.ServerFragment;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.Update;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.util.MyPreferences;
import com.lorvavio.backstage.zt.fragment.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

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
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.TopRedMenuWindow;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.DownloadUtil;
import zuo.biao.library.util.Json;

public class ZtStageActivity extends BaseBottomTabActivity implements View.OnClickListener,
                                               OnBottomDragListener, AlertDialog.OnDialogButtonClickListener {
	/**
	 * Titles shown in the top bar, indexed by tab position in selectTab; onCreate overwrites index
	 * 0, and since the array is static that change is seen by every instance.
	 */
	private static final String[] TAB_NAMES = {"首页", "消息", "发布", "客服", "我的"};
	/**
	 * Request code for the top menu window, matched in onActivityResult.
	 */
	private static final int REQUEST_TO_TOP_MENU = 30;
	/**
	 * Dialog request code for the logout confirmation, matched in onDialogButtonClick.
	 */
	private static final int EXIT=31;
    /**
     * Dialog request code for the upgrade prompt; a positive click starts downFile.
     */
    private static final int REQUEST_TO_UPDATE=32;
	/**
	 * Menu entries whose index comes back as RESULT_POSITION, so position 0 and 1 in
	 * onActivityResult follow this order.
	 */
	private static final String[] TOP_NAMES = {"电脑版", "退出登录"};
	/**
	 * Filled by the update response; downFile and its worker thread read download_url and
	 * version_no from it, so it must be set before the upgrade dialog can be confirmed.
	 */
	private Update update = null;
	/**
	 * Drawable for the guide step being shown; 0 means no overlay is added.
	 */
	private int guideResourceId = 0;
	/**
	 * Shared by downFile, its worker thread and onDownloadFailed, which cancel it from the UI
	 * thread.
	 */
	private ProgressDialog pBar;
	public static Intent createIntent(Context context) {
		return new Intent(context, ZtStageActivity.class);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
	
	/**
	 * Time of the last back press that showed the exit hint; 0 makes the first press always show
	 * the hint.
	 */
	private long firstTime = 0;
	/**
	 * 1 when the server reports a newer version, else 0; passed to the top menu window each time
	 * it opens.
	 */
	private int isUpdate = 0;
	/**
	 * Kept from initView so tab 3 reuses one instance, while the other tabs get a new fragment per
	 * getFragment call.
	 */
	private ServerFragment serverFragment;

	@TargetApi(Build.VERSION_CODES.KITKAT) @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TAB_NAMES[0] = "中信网铭鸽展厅管理平台";
		setContentView(R.layout.activity_main_tab);
		// sdk19，状态栏透明
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.topbar_bg_blue);
		// Runs before initView; the guide lookup needs only the layout set just above.
		setGuideResId(R.drawable.zt_step1);

		// Order matters: initView creates serverFragment before any tab asks getFragment for
		// position 3, and initEvent wires the menu button after initData has styled the top bar.
		initView();
		initData();
		initEvent();
		
	}

	/**
	 * Each setter stores the step's drawable and then builds that step, so guideResourceId always
	 * holds the step currently being added.
	 */
	protected void setGuideResId(int resId){
		this.guideResourceId = resId;
		addGuideImage();
	}
	protected void setGuideResId2(int resId){
		this.guideResourceId = resId;
		addGuideImage2();
	}
	protected void setGuideResId3(int resId){
		this.guideResourceId = resId;
		addGuideImage3();
	}
	
	@Override
	public void initView() {
		super.initView();
		
		exitAnim = R.anim.bottom_push_out;
		// Created once here; getFragment hands out this same object for tab 3.
		serverFragment = ServerFragment.createInstance(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected int[] getTabClickIds() {
		// Five click areas, one per tab, in the same order as TAB_NAMES and the positions in
		// getFragment.
		return new int[]{ R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab2, R.id.llBottomTabTab3
                ,R.id.llBottomTabTab4
		};
	}

	@Override
	protected int[][] getTabSelectIds() {
		// First row holds the icons and second the labels, each indexed by tab position like
		// getTabClickIds.
		return new int[][]{
				new int[]{
						R.id.ivBottomTabTab0, R.id.ivBottomTabTab1, R.id.ivBottomTabTab2, R.id.ivBottomTabTab3
                        ,R.id.ivBottomTabTab4
				},
				new int[]{
						R.id.tvBottomTabTab0, R.id.tvBottomTabTab1, R.id.tvBottomTabTab2, R.id.tvBottomTabTab3
                        ,R.id.tvBottomTabTab4
				}
		};
	}

	@Override
	public void onDragBottom(boolean rightToLeft) {
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			// Two back presses within 2000 ms exit: a press at 10000 ms with firstTime 0 shows the
			// hint and stores 10000; a second press at 11500 ms differs by 1500 and exits.
			if (secondTime - firstTime > 2000) {
				showShortToast("再按一次退出");
				firstTime = secondTime;
			}else{
				// The task is sent to the background and then the process is ended, so no activity
				// finish callbacks follow.
				moveTaskToBack(false);
				System.exit(0);
			}
			// Back is consumed here in both branches, so the base class never sees it.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Positions 1 to 4 map to message, publish, server and mine; 0 and any other value fall to the
	 * home fragment.
	 */
	@Override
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
	    fragment = serverFragment;
	    break;
	    case 4:
	    fragment = MineFragment.createInstance(0);
	    break;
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
                // isUpdate is read at click time, so the menu reflects the latest update response.
                toActivity(TopRedMenuWindow.createIntent(context, TOP_NAMES, isUpdate), REQUEST_TO_TOP_MENU, false);
                break;

            default:
                break;
		}
	}

	@Override
	protected void selectTab(int position) {
		// Only the title changes here; the bottom tab highlight is driven by the base class
		// through getTabSelectIds.
		tvBaseTitle.setText(TAB_NAMES[position]);
	}

	@Override
	public void initData() {
		super.initData();

		// Both requests below are asynchronous, so their callbacks may run in either order after
		// initData returns.
		findViewById(R.id.mainTabTopbar).setBackgroundResource(R.color.topbar_ztbg_blue);
		// 异步HTTP网络请求
		HttpRequest.getClose(CommonTools.getAppVersionNo(context), 200, new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				dismissProgressDialog();

				// A null or unparsable body yields null, and the callback then does nothing.
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj != null) {
					ErrorInfo errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
					if (errorInfo.error_code == 200) {// 200 == 操作成功
						// A nonzero data value only shows a warning; the app keeps running.
						int isclose = myObj.getIntValue("data");
						if(isclose!=0){//如果返回参数值不为0，表示该版本已停用，请更新
							showShortToast("该版本已停用，请更新最新版本！");
						}
					}else {
						showShortToast(errorInfo.reason);
					}
				}
			}
		});
		
		// 异步HTTP网络请求
		HttpRequest.getUpdate(200, new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				dismissProgressDialog();

				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj != null) {
					ErrorInfo errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
					if (errorInfo.error_code == 200) {// 200 == 操作成功
						// The data field is parsed a second time as an Update; a missing field
						// leaves update null and skips the version check.
						update = JSON.parseObject(myObj.getString("data"), Update.class);
						if(update != null){
							// Example: installed version 5 and server version_no 6 sets isUpdate
							// to 1 and shows the prompt; at 6 or above isUpdate becomes 0.
							if(CommonTools.getAppVersionNo(context) < update.version_no){//如果app版本号小于服务器最新版本号，参数为1，表示需要更新
								isUpdate=1;
								// Asterisks in the update text become line breaks for the dialog
								// body.
								new AlertDialog(context, "请升级APP至版本"+update.version_name
										, update.update_content.replace("*", "\n"), true, REQUEST_TO_UPDATE, ZtStageActivity.this).show();
							}else{
								isUpdate=0;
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
				// A missing extra gives -1, which falls to default and does nothing.
				int position = data.getIntExtra("RESULT_POSITION", -1);
				switch (position) {
				case 0:// 电脑版
					toActivity(WebViewActivity.createIntent(context, "","http://www.backstage-host.example/shop/default.asp?shop_id="+BackStageApplication.getInstance_2().getCurrentUserId(),1));
					break;
				case 1:// 退出登录
					// Logout is only asked for here; it happens in onDialogButtonClick under EXIT.
					new AlertDialog(context, "", "您确定退出登录吗？", true, EXIT, this).show();
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

    @Override
    public void onDialogButtonClick(int requestCode, boolean isPositive) {
        // 处理退出登录和升级提示
    	switch (requestCode) {
			// After logout the platform choice screen is started before this activity finishes, so
			// the user does not return here with Back.
			case EXIT:
					if (isPositive) {
						BackStageApplication.getInstance_2().logout();
						toActivity(PlatformChoiceActivity.createIntent(context));
						finish();
					}
				break;
			case REQUEST_TO_UPDATE:
				if(isPositive){
					// The APK is written to external storage, so nothing downloads unless it is
					// mounted.
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						downFile(update.download_url);
					}else {
						showShortToast("SD卡不可用，请插入SD卡");
					}
				}
			default:
				break;
		}
    }
	
	// 下载更新文件
	void downFile(final String url) {
		// The dialog is cancelable, but cancelling it does not stop the worker thread.
		pBar = new ProgressDialog(context);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setCancelable(true);
		pBar.setProgress(0);
		pBar.show();
		// Network and file I/O run off the UI thread; every view change is posted back with
		// runOnUiThread.
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// The content length becomes the progress maximum, and progress counts bytes
					// written, so both use the same unit.
					int length = (int) entity.getContentLength();
					pBar.setMax(length);
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						// The file name includes version_no, so each version gets its own file and
						// a repeat download of one version overwrites it.
						file = new File(Environment.getExternalStorageDirectory(),"zxw_backstage"+update.version_no+".apk");
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int process = 0;
						// Reads in 1024-byte chunks until end of stream; only ch bytes are
						// written, so a short final read adds no stale bytes.
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							process += ch;
							pBar.setProgress(process);
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					if(file!=null){
					// Checked on the worker thread because parsing the archive reads the whole
					// file; the result is captured as final for the UI runnable.
					final boolean signedByApp = hasAppSignature(file);
					//安装文件
					runOnUiThread(new Runnable() {
			                  @Override
			                  public void run() {
			                	  // The progress dialog is closed in both branches before the
			                	  // result is acted on.
			                	  pBar.cancel();
			                	  if (signedByApp) {
			                		  DownloadUtil.openFile(context, file);
			                	  } else {
			                		  // A mismatched package is removed so it cannot be opened
			                		  // later from storage.
			                		  file.delete();
			                		  showShortToast("安装包签名校验失败，请重新下载");
			                	  }
			                  }
					});
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					onDownloadFailed();
				} catch (IOException e) {
					e.printStackTrace();
					onDownloadFailed();
				}
			}
		}.start();
	}
	
	/**
	 * Set by the worker thread and read by its UI runnable; each download replaces it.
	 */
	private File file =null;

	/**
	 * Shared by both catch branches; it posts to the UI thread because it is called from the
	 * worker thread.
	 */
	private void onDownloadFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pBar.cancel();
				showShortToast("下载失败，请重试");
			}
		});
	}

	/**
	 * Returns true only when the archive and the installed app both report signatures and the two
	 * sets are equal.
	 */
	private boolean hasAppSignature(File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Any unreadable archive or empty signature list counts as a failed check.
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (appInfo.signatures == null || appInfo.signatures.length == 0) {
				return false;
			}
			// Comparing as sets ignores order and repeated entries; an extra or missing signer on
			// either side gives false.
			return new HashSet<Signature>(Arrays.asList(appInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * First guide step; if the screen is already marked guided, it jumps straight to step 2, which
	 * also skips ahead, so no overlay appears.
	 */
	private void addGuideImage() {
//		保证只在初次进入时判断并显示一次
		View v = getActivity().getWindow().getDecorView().findViewById(R.id.my_content_view);
		if (v != null){
			// The guided flag is keyed by the runtime class name, so a subclass keeps its own
			// flag.
			if (MyPreferences.activityIsGuided(getActivity(), getClass().getName())){
				//已经完成引导,不再显示
				setGuideResId2(R.drawable.zt_step2);
			}else {
				ViewParent parent = v.getParent();
				// The overlay is added as a sibling of the content view, so it fills the frame and
				// sits on top.
				if (parent instanceof FrameLayout) {
					final FrameLayout frameLayout = (FrameLayout) parent;
					if (guideResourceId != 0) {
						final ImageView guideImage = new ImageView(getActivity());
						FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
						guideImage.setLayoutParams(flp);
						guideImage.setPadding(0, 0, 0, 0);
						guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
						guideImage.setImageResource(guideResourceId);
						guideImage.setBackgroundColor(getResources().getColor(R.color.tran_90));
						// Tapping removes this overlay and builds the next step, which shows the
						// next drawable.
						guideImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								frameLayout.removeView(guideImage);
								setGuideResId2(R.drawable.zt_step2);
							}
						});
						frameLayout.addView(guideImage);
					}
				}
			}
		}
	}
	/**
	 * Second guide step, laid out like the first; a tap moves on to step 3.
	 */
	private void addGuideImage2() {
		//		保证只在初次进入时判断并显示一次
				View v = getActivity().getWindow().getDecorView().findViewById(R.id.my_content_view);
				if (v != null){
					if (MyPreferences.activityIsGuided(getActivity(), getClass().getName())){
						//已经完成引导,不再显示
						setGuideResId3(R.drawable.zt_step3);
					}else {
						ViewParent parent = v.getParent();
						if (parent instanceof FrameLayout) {
							final FrameLayout frameLayout = (FrameLayout) parent;
							if (guideResourceId != 0) {
								final ImageView guideImage = new ImageView(getActivity());
								FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
								guideImage.setLayoutParams(flp);
								guideImage.setPadding(0, 0, 0, 0);
								guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
								guideImage.setImageResource(guideResourceId);
								guideImage.setBackgroundColor(getResources().getColor(R.color.tran_90));
								guideImage.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										frameLayout.removeView(guideImage);
										setGuideResId3(R.drawable.zt_step3);
									}
								});
								frameLayout.addView(guideImage);
							}
						}
					}
				}
			}
	
	/**
	 * Last guide step; with the flag already set it adds nothing and the chain stops.
	 */
	private void addGuideImage3() {
		//	保证只在初次进入时判断并显示一次
		View v = getActivity().getWindow().getDecorView().findViewById(R.id.my_content_view);
		if (v != null){
			if (MyPreferences.activityIsGuided(getActivity(), getClass().getName())){
				//已经完成引导,不再显示
			}else {
				ViewParent parent = v.getParent();
				if (parent instanceof FrameLayout) {
					final FrameLayout frameLayout = (FrameLayout) parent;
					if (guideResourceId != 0) {
						final ImageView guideImage = new ImageView(getActivity());
						FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
						guideImage.setLayoutParams(flp);
						guideImage.setPadding(0, 0, 0, 0);
						guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
						guideImage.setImageResource(guideResourceId);
						guideImage.setBackgroundColor(getResources().getColor(R.color.tran_90));
						guideImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								frameLayout.removeView(guideImage);
								// The flag is set only after the third overlay is tapped, so
								// leaving earlier shows the guide again from step 1 next time.
								MyPreferences.setIsGuided(getActivity(), ZtStageActivity.this.getClass().getName());
							}
						});
						frameLayout.addView(guideImage);
					}
				}
			}
		}
	}
}
