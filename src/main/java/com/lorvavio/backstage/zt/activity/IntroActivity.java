/*
 * Loads the current user's showroom profile into editable fields and saves changes back to the
 * server. initData fetches the profile on a worker thread, and setInfo fills the fields on the UI
 * thread. To save, the code first validates through check; if a new picture was cropped, it
 * uploads that picture on a background thread and signals myHandler, whose TCBJ case sends the
 * edit request. Picking a picture goes through a select screen and then a crop screen, and the
 * cropped path is kept until the save. finish is overridden so that leaving with unsaved input
 * asks for confirmation, and the dialog's positive button completes the close.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.util.UploadUtil;
import com.lorvavio.backstage.zt.model.Intro;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.CutPictureActivity;
import zuo.biao.library.ui.SelectPictureActivity;
import zuo.biao.library.util.DataKeeper;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.StringUtil;

/**
 * 展厅简介类(编辑)
 */
@TargetApi(19)
public class IntroActivity extends BaseActivity implements View.OnClickListener,AlertDialog.OnDialogButtonClickListener {
	
	/**
	 * Request codes that chain picture selection into cropping in onActivityResult.
	 */
	public static final int REQUEST_TO_SELECT_PICTURE = 20;
	public static final int REQUEST_TO_CUT_PICTURE = 21;
	/**
	 * Serves both as the handler message that starts the edit request and as the request code of
	 * the exit confirmation dialog.
	 */
	protected static final int TCBJ = 0;
	/**启动这个Activity的Intent
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, IntroActivity.class);
	}
	/**启动这个Activity的Intent
	 * @param context
	 * @param currentId
	 * @return
	 */
	public static Intent createIntent(Context context, long currentId) {
		return new Intent(context, IntroActivity.class).putExtra("id", currentId);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	/**
	 * Set from the current user id in initData; it is used to load and save the profile and is
	 * sent as the upload's id.
	 */
	public long ad_id;
	private String contact;
	private String telphone;
	private String phone;
	private String index_img;
	private String vProductAbout;
	private String inf;
	private EditText intro_name,intro_lxr,vTell,intro_phone,intro_about,intro_inf,intro_city;
	private Intro info;
	private ImageView intro_pic;
	/**
	 * Empty until a picture is chosen; saving uses a non-empty value to decide whether to upload
	 * first, and finish treats it as unsaved input.
	 */
	private String picturePath = "";
	private File cameraFile;  //上传的图片对象
	
	/**
	 * Holds the last save result code; finish closes directly only after a save returned 200.
	 */
	private int code = 0;
	
    /**
     * Memory and disk caching are both off, so the profile image is fetched again each time it is
     * shown; the add-picture drawable is shown while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.zt_addpic)    // 设置图片下载期间显示的图片
	.showImageForEmptyUri(R.drawable.zt_addpic)  // 设置图片Uri为空或是错误的时候显示的图片
	.showImageOnFail(R.drawable.zt_addpic)       // 设置图片加载或解码过程中发生错误显示的图片	 
	.resetViewBeforeLoading(false)  // default
	.cacheInMemory(false)           // default  设置下载的图片是否缓存在内存中
	.cacheOnDisk(false)             // default  设置下载的图片是否缓存在SD卡中
	.considerExifParams(false)      // default  
	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // default
	.bitmapConfig(Bitmap.Config.ARGB_8888) // default  
	.displayer(new SimpleBitmapDisplayer()) // default
	.handler(new Handler()) // default  
	.build();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_intro);
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);// 通知栏所需颜色
		findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {//必须调用
		intro_name = (EditText) findViewById(R.id.intro_name);
		intro_city = (EditText) findViewById(R.id.intro_city);
		intro_lxr =  (EditText) findViewById(R.id.intro_lxr);
		vTell = (EditText) findViewById(R.id.intro_telphone);
		intro_phone = (EditText) findViewById(R.id.intro_phone);
		intro_about = (EditText) findViewById(R.id.intro_about);
		intro_inf = (EditText) findViewById(R.id.intro_inf);
		intro_pic = (ImageView) findViewById(R.id.intro_pic);
		
	}

	@Override
	public void initData() {//必须调用
		// Must be set before getInfo runs on the worker thread, because the request uses it.
		ad_id = BackStageApplication.getInstance_2().getCurrentUserId();
		tvBaseTitle.setText("展厅简介");
		showProgressDialog(R.string.loading);
		runThread("initData", new Runnable() {
			
			@Override
			public void run() {
				getInfo();
			}
		});
	}

	@Override
	public void initEvent() {//必须调用
		findViewById(R.id.top_right_btn, this);
		findViewById(R.id.intro_edphone, this);
		findViewById(R.id.intro_pic, this); //修改图片
	}
	
	private void getInfo() {
		HttpRequest.ztgetIntro(ad_id, 200, new HttpManager.OnHttpResponseListener() {
			
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
				// Dismisses the progress dialog opened in initData whatever the outcome.
				dismissProgressDialog();
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					IntroActivity.this.showShortToast(R.string.get_failed);
				} else {
					ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
					if (errorInfo.error_code == 200) {
						// The profile sits under the "data" key; it is kept in info so check and
						// the phone editor can reuse it.
						JSONObject jb_info = myObj.getJSONObject("data");
						info = JSON.parseObject(jb_info.toJSONString(), Intro.class);
						// Field updates must happen on the UI thread.
						runUiThread(new Runnable() {
							
							@Override
							public void run() {
								setInfo(info);
							}
						});
					} else {
						IntroActivity.this.showShortToast(errorInfo.reason);
					}
				}
			}
		});
	}
	
	private void setInfo(Intro info) {
		intro_name.setText(info.vShopName);
		intro_city.setText(info.city);
		intro_lxr.setText(info.vContactMan);
		vTell.setText(info.vTell);
		intro_phone.setText(info.vmobilephone);
		// The intro text fields are rendered from HTML, so their tags become formatting.
		intro_about.setText(Html.fromHtml(info.vProductAbout)); //支持所有的html语法的文本设置方法
		intro_inf.setText(Html.fromHtml(info.inf));
		// An empty image URL shows the placeholder instead of starting a load.
		if (!info.index_img.trim().equals("")) {
			ImageLoader.getInstance().displayImage(info.index_img, intro_pic, options);
		} else {
			intro_pic.setImageResource(R.drawable.zt_addpic);
		}
	}

	/**
	 * Text form fields for the picture upload, filled inside the upload thread.
	 */
	private Map<String, String> map2 = new HashMap<String, String>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_btn:
			if (check()) {
				showProgressDialog(R.string.saving);
				// A non-empty picturePath means a picture was chosen, so it is uploaded off the
				// main thread before the edit request; otherwise the image URL that check copied
				// from info is sent.
				if (!picturePath.equals("")) {  //换了图片
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Map<String, File> map = new HashMap<String, File>();
							map.put("files", cameraFile);
							map2.put("cid", "3");
							map2.put("id", ad_id+"");
							map2.put("sy", "");
							try {
								// On an exception index_img is cleared, so the failure message is
								// sent instead of TCBJ.
								index_img = UploadUtil.post("http://pic6.upload.example/application/jlUpload_xglogo_app.asp?", map2, map);
							} catch (Exception e) {
								e.printStackTrace();
								index_img = null;
							}
							if(index_img != null) {
								// Results go through myHandler, which was created on the main
								// thread, so the edit request starts from there.
								myHandler.sendEmptyMessage(TCBJ);
							} else {
								myHandler.sendEmptyMessage(404);
							}
						}
					}).start();
				} else {
					myHandler.sendEmptyMessage(TCBJ);
				}
			}
			break;
		case R.id.intro_edphone:
			if (info != null) {
				toActivity(EditPhoneActivity.createIntent(context,info.vmobilephone));
			}
			break;
		case R.id.intro_pic:  //展馆图片
			toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE,false);
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler(){
	   	// TCBJ sends the fields gathered by check plus index_img, which is either the old URL or
	   	// the upload result; 404 reports a failed upload.
	   	public void handleMessage(android.os.Message msg) {
    		switch (msg.what) {
    		case TCBJ:
    			HttpRequest.ztintro_edit(contact, telphone, phone, index_img, vProductAbout, inf, ad_id, 200, new HttpManager.OnHttpResponseListener() {
    				
    				@Override
    				public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
    					dismissProgressDialog();
    					JSONObject myObj = JSONObject.parseObject(resultJson);
    					if (myObj == null) {
    						IntroActivity.this.showShortToast(R.string.get_failed);
    					} else {
    						ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
    						// Stored before finish is called, so the overridden finish sees 200
    						// and closes without asking.
    						code = errorInfo.error_code;
    						if (code == 200) {
    							finish();
    						}
    						IntroActivity.this.showShortToast(errorInfo.reason);
    					}
    				}
    			});
    			break;
    		case 404:
    			dismissProgressDialog();
    			showShortToast("图片上传失败，请重试");
    			break;
    		default:
    			break;
    		}
    	}; 	
   }; 
	

	/** 校验信息完整性
	 * @return
	 */
	private boolean check() {
		// Returns false with a toast at the first problem (empty contact, empty mobile, or a
		// profile that has not loaded); on success it copies the form into the fields that the
		// save request reads.
		boolean isAll = false;
		if(StringUtil.getTrimedString(intro_lxr).equals("")){
			showShortToast("联系人不能为空！");
			return isAll;
		} else {
			contact = StringUtil.getString(intro_lxr);
			phone = StringUtil.getTrimedString(intro_phone);
		}
		if (StringUtil.getTrimedString(intro_phone).equals("")) {
			showShortToast("联系手机不能为空！");
			return isAll;
		} else {
			phone = StringUtil.getString(intro_phone);
		}
		telphone = StringUtil.getString(vTell);
		vProductAbout = StringUtil.getString(intro_about);
		inf = StringUtil.getString(intro_inf);
		// Saving is refused while info has not loaded, for example when the intro request failed.
		// After a new crop, index_img is reset to "" in onActivityResult, and the upload then replaces it.
		if (info == null) {
			showShortToast(R.string.get_failed);
			return isAll;
		}
		index_img = info.index_img;
		isAll = true;
		return isAll;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picker and crop results are ignored.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
		case REQUEST_TO_SELECT_PICTURE:
			if (data != null) {
				// A selected picture goes straight on to cropping.
				cutPicture(data.getStringExtra("RESULT_PICTURE_PATH"));
			}
			break;
			
		case REQUEST_TO_CUT_PICTURE:
			if (data != null) {
				String path = data.getStringExtra("RESULT_PICTURE_PATH");   //展馆裁切的图片
				// picturePath now points at the cropped file, and cameraFile at the same path is
				// what the save uploads.
				picturePath = path;
				cameraFile = new File(path);
				index_img = "";
				ImageLoaderUtil.loadImage(intro_pic, path);
			}
			break;
		default:
			break;
		}
	}
	
	/**裁切照片
	 * @param path
	 */
	private void cutPicture(String path) {
		// Paths that StringUtil does not accept as a file path stop here with a toast.
		if (! StringUtil.isFilePath(path)) {
			showShortToast("找不到图片");
			return;
		}
		this.picturePath = path;
		// Crops to 400 by 300 into DataKeeper.imagePath under a time-stamped name, so each crop
		// gets a new file.
		toActivity(CutPictureActivity.createIntent(
				context, path, DataKeeper.imagePath, "photo" + System.currentTimeMillis(), 400, 300), REQUEST_TO_CUT_PICTURE);
	}

	@Override
	public void finish() {
		// After a successful save the screen closes at once.
		if (code == 200) {
			super.finish();
		} else {
			contact = StringUtil.getTrimedString(intro_lxr);
			phone = StringUtil.getTrimedString(intro_phone);
			// With contact, mobile and picture all empty there is nothing to lose; otherwise a
			// confirmation dialog is shown with request code 0, which equals TCBJ.
			if (contact.equals("") && phone.equals("") && picturePath.equals("")) {
				super.finish();
			} else {
				new AlertDialog(context, "", "您确定要退出此次编辑吗？", true, 0, IntroActivity.this).show();
			}
		}
	}
	
	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		case TCBJ:
			if (isPositive) {
				// Calls the base finish directly to skip the override, which would otherwise show
				// the dialog again.
				super.finish();
			}
			break;

		default:
			break;
		}
	}
}
