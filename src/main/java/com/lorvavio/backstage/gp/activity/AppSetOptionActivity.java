/*
 * Lets the user change a cover picture, chosen by index, and replace their portrait by picking,
 * cropping and uploading an image. Tapping the portrait opens picture selection; its result goes
 * through cutPicture to the crop screen, and the crop result sets picturePath and cameraFile. Save
 * works only after a crop. It starts a worker thread that posts the file and stores the returned
 * string in index_img, then signals myHandler with 0 or 404. On 0, myHandler sends index_img
 * through setUserCover on the main thread. Tapping the cover opens AppSetActivity for a result
 * under request code 0, and the chosen index reloads the cover.
 */
package com.lorvavio.backstage.gp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.util.UploadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.CutPictureActivity;
import zuo.biao.library.ui.SelectPictureActivity;
import zuo.biao.library.util.DataKeeper;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.StringUtil;

/**
 * 管理入口设置
 *
 */
public class AppSetOptionActivity extends BaseActivity implements OnBottomDragListener,View.OnClickListener {

	/**to select picture 
	 */
	public static final int REQUEST_TO_SELECT_PICTURE = 20;
	/**
	 * Request code for the crop screen; only its result fills picturePath and cameraFile.
	 */
	public static final int REQUEST_TO_CUT_PICTURE = 21;
	/**
	 * Extra keys written by createIntent and read back in initData.
	 */
	public static final String INTENT_RANGE = "INTENT_RANGE";
	public static final String INTENT_PORTRAIT = "INTENT_PORTRAIT";
	
	private ImageView iv_cover;
	private ImageView iv_portrait;

	/**
	 * Cover index that becomes the image file name, so range 3 loads "3.jpg" under the cover
	 * folder; it stays 0 when no extra is given.
	 */
	private int range = 0;
	private String user_portrait;
	/**
	 * Stays null until a crop result arrives, and Save does nothing while it is null.
	 */
	private File cameraFile;
	private String picturePath = "";// 选择中的图片绝对路径
	
	/**
	 * Written by the upload thread and read by myHandler case 0; null means the upload failed.
	 */
	private String index_img = "";
	private ErrorInfo errorInfo = null;
	/**
	 * Form fields sent with the upload; "uid" is set to "0" on each save.
	 */
	private Map<String, String> map2 = new HashMap<String, String>();

	/**启动这个Activity的Intent
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context, int range, String user_portrait) {
		return new Intent(context, AppSetOptionActivity.class)
				.putExtra(INTENT_RANGE, range).putExtra(INTENT_PORTRAIT, user_portrait);
	}

	@Override
	public Activity getActivity() {
		return this;
	}


	//Handler的使用<<<<<<<<<<<<<<<<<<<<<<
	
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				
				HttpRequest.setUserCover("portrait",
						BackStageApplication.getInstance_2().getCurrentUserId(), index_img, 200, new HttpManager.OnHttpResponseListener() {
							
							@Override
							public void onHttpResponse(int requestCode,
									String resultJson, Exception e) {
								dismissProgressDialog();
								
								JSONObject myObj = JSONObject
										.parseObject(resultJson);
								if (myObj == null) {
									showShortToast(R.string.save_failed);
								} else {
									errorInfo = JSON.parseObject(myObj
											.toString(), ErrorInfo.class);
									// On code 200 the screen finishes, but the reason is still
									// toasted in both cases.
									if (errorInfo.error_code == 200) {
										finish();
									}
									showShortToast(errorInfo.reason);
								}
							}
						});
				break;
				
			case 404:
				dismissProgressDialog();
				showShortToast(R.string.save_failed);
			}
		}
	};
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appsetoption, this);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {// 必须调用
		iv_cover = (ImageView)findViewById(R.id.iv_cover);
		iv_portrait = (ImageView)findViewById(R.id.iv_portrait);
	}

	@Override
	public void initData() {// 必须调用
		intent = getIntent();
		// Falls back to the current value of range, 0, when the extra is absent.
		range = intent.getIntExtra(INTENT_RANGE, range);
		user_portrait = intent.getStringExtra(INTENT_PORTRAIT);
		
		ImageLoaderUtil.loadImage(iv_cover, "http://pic6.cover-host.example/cover/gp/"+range+".jpg");
		// An empty string means there is no remote portrait, so the placeholder stays.
		if(!user_portrait.equals("")) ImageLoaderUtil.loadImage(iv_portrait, user_portrait);
	}

	@Override
	public void initEvent() {// 必须调用
		iv_cover.setOnClickListener(this);
		iv_portrait.setOnClickListener(this);
		
		findViewById(R.id.portrait_save, this);
	}

	@Override
	public void onDragBottom(boolean rightToLeft) {
		if (rightToLeft == false) {// 当从右往左滑动退出时不处理，避免滑到下一栏目
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cover:
			// Request code 0 matches the cover case in onActivityResult.
			toActivity(AppSetActivity.createIntent(context, range), 0);
			break;
			

		case R.id.portrait_save:
			if(cameraFile != null){
				showProgressDialog(R.string.saving);
				if (!picturePath.equals("")) {
					// The network post runs off the main thread, and its outcome is handed back
					// only through myHandler messages.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Map<String, File> map = new HashMap<String, File>();
							map.put("files", cameraFile);
							map2.put("uid", "0");
							try {
								// If the post throws, index_img is cleared, so the null check
								// below catches a failed post as well as a null return.
								index_img = UploadUtil.post_head("http://pic6.cover-host.example/application/jlupload_utx_app.asp?", map2,
										map);
							} catch (Exception e) {
								e.printStackTrace();
								index_img = null;
							}
							
							if(index_img != null){
								myHandler.sendEmptyMessage(0);
							}
							else{
								myHandler.sendEmptyMessage(404);
							}
						}
					}).start();
				}
			}
			
			break;
						
		case R.id.iv_portrait :
			// The selection result comes back as REQUEST_TO_SELECT_PICTURE and is then passed to
			// cutPicture.
			toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);
			break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored entirely, including the super call.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:  // 选择新的文章封面头图
				if(data != null){
					// The chosen cover index defaults to 0 when the result has no item.
					range = data.getIntExtra("RESULT_CLICKED_ITEM", 0);
					ImageLoaderUtil.loadImage(iv_cover, "http://pic6.cover-host.example/cover/gp/"+range+".jpg");
				}
				break;

			case REQUEST_TO_SELECT_PICTURE:
				if (data != null) {
					cutPicture(data
							.getStringExtra("RESULT_PICTURE_PATH"));
				}
				break;
				
			case REQUEST_TO_CUT_PICTURE:
				if (data != null) {
					picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile = new File(picturePath);
					// Clears the remote portrait address, because the view now shows the local
					// crop that is waiting to be uploaded.
					user_portrait = "";
					ImageLoaderUtil.loadImage(iv_portrait, picturePath);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	//方法区>>>>>>>>>>>>>>>>>>>>>>>
	
	
	private void cutPicture(String path) {
		// Only a valid file path is cropped; the crop is 180 by 180 and saved in
		// DataKeeper.imagePath as "photo" plus the current millisecond count, so each crop gets a
		// new name.
		if (StringUtil.isFilePath(path)) {
			picturePath = path;
			toActivity(CutPictureActivity.createIntent(context, path,
					DataKeeper.imagePath, "photo"
							+ System.currentTimeMillis(), 180, 180),
					REQUEST_TO_CUT_PICTURE);
		} else {
			showShortToast("找不到图片");
		}
	}
}
