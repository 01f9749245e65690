/*
 * Collects a feedback text and an optional picture, uploads the picture first when one was picked,
 * then sends the feedback to the server and closes on success. The type extra selects the look,
 * where 1 tints the status bar and top bar, and the type is also sent with the feedback. On
 * publish, a non-empty trimmed text opens a progress dialog. With a picture, a background thread
 * uploads it and posts message 3 on success or 404 on failure to myHandler; without one, message 3
 * is posted at once, and handling it sends the request. Leaving with text still typed asks for
 * confirmation first.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.util.UploadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.SelectPictureActivity;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.StringUtil;

/**
 * 意见反馈
 */
@SuppressLint("InlinedApi")
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, AlertDialog.OnDialogButtonClickListener {
	
	/**
	 * Extra key for the type; a missing extra reads as 0 (TCFK), which keeps the default bar
	 * colours.
	 */
	public static final String INTENT_TYPE = "INTENT_TYPE";
	
	//外部使用
	/**
	 * 提供一个创建本类Intent的方法而不是直接new对象
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, FeedBackActivity.class);
	}
	
	public static Intent createIntent(Context context,int type) {
		return new Intent(context, FeedBackActivity.class).putExtra(INTENT_TYPE, type);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		type = getIntent().getIntExtra(INTENT_TYPE, 0);
		switch (type) {
		case 1:
			// The translucent-status flag exists only from KitKat, so older devices skip it and
			// get just the tinted top bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
			findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
			break;
		default:
			break;
		}
		initView();
		initData();
		initEvent();
	}

	/**
	 * Request code that onActivityResult matches against the picture picker's result.
	 */
	private static final int REQUEST_TO_SELECT_PICTURE = 20;
	
	/**
	 * path stays "" until a picture is picked, and "" selects the text-only branch on publish;
	 * sendPic holds the upload's reply and is sent with the feedback, still "" when no picture was
	 * uploaded.
	 */
	private String path = "";
	private String sendPic = "";
	private ErrorInfo errorInfo = null;
	private int type = TCFK ;
	protected static final int TCFK = 0 ;
	
	private EditText msg;
	private ImageView image;
	private LinearLayout peat_select;
	
	@Override
	public void initView(){
		image = (ImageView) findViewById(R.id.peat_image);
		msg = (EditText) findViewById(R.id.msg);	
		peat_select = (LinearLayout) findViewById(R.id.peat_select);
	}

	@Override
	public void initData(){
	}

	@Override
	public void initEvent(){
		peat_select.setOnClickListener(this);
		findViewById(R.id.feedback_publish).setOnClickListener(this);
		image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_publish:
			// content is a field so that the handler can read the text later, after the upload
			// thread has finished.
			content = msg.getText().toString().trim();
			if(StringUtil.getString(content).equals("")){
				showShortToast("提交内容不能为空，请输入！");
			}else {
				showProgressDialog(R.string.adding);
			  // Worked case: with no picture, path is "", so message 3 goes out at once and the
			  // feedback is sent with sendPic still "".
			  if(!path.equals("")){
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The picture file is passed to UploadUtil.post under the key Filedata
						// with no other parameters, and the reply string is kept as sendPic.
						Map<String, File> map=new HashMap<String, File>();
						map.put("Filedata", new File(path));
						try {
							sendPic = UploadUtil.post("http://pic6.images.example/application/jlUpload_fk_app.asp?", null, map);
						} catch (Exception e) {
							e.printStackTrace();
							// The failure is reported through the handler because this code runs
							// on the upload thread; the return stops it from also posting message
							// 3.
							myHandler.sendEmptyMessage(404);
							return;
						}
						// sendPic starts as "" so it is only null if the upload returns null; an
						// exception reports the failure above and does not reach this check.
						if(sendPic!=null){
							myHandler.sendEmptyMessage(3);
						}else {
							myHandler.sendEmptyMessage(404);
						}
					}
				}).start();
			  }else {
			       myHandler.sendEmptyMessage(3);
			  }
			}
			break;
		case R.id.peat_image:
		case R.id.peat_select:
			// Both the preview image and the select layout open the picker, and its result comes
			// back in onActivityResult under REQUEST_TO_SELECT_PICTURE.
			toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves path and the preview unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TO_SELECT_PICTURE:
				if(data != null){
					//从返回值内获取额外数据
					path = data.getStringExtra("RESULT_PICTURE_PATH");
					ImageLoaderUtil.loadImage(image, path);
					// Hiding the select layout leaves the preview image as the way to pick again.
					peat_select.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void finish() {
		// With text typed, leaving shows a confirmation dialog with request code 0 instead of
		// closing; onDialogButtonClick closes through super.finish(), so this check is not run
		// again.
		if(StringUtil.getString(msg).equals("")){
			super.finish();
		}else{
			new AlertDialog(context, "", "您确定要退出吗？", true, 0, this).show();
		}
	}

	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		case 0:
			// Only the positive button closes; a negative answer keeps the screen and the typed
			// text.
			if(isPositive){
				super.finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**异步消息处理机制*/
		private String content;
		/**
		 * Created in a field initializer, so the handler is bound to the thread that builds the
		 * activity, and handleMessage runs there when the upload thread posts to it.
		 */
		@SuppressLint("HandlerLeak")
		private Handler myHandler=new Handler() {
			@Override
			public void handleMessage(Message messsage) {
				switch (messsage.what) {
				case 3:
					// Message 3 sends the type, user id and name, text, app version name and
					// sendPic with request code 200.
					HttpRequest.feedback(type , BackStageApplication.getInstance_2().getCurrentUserId(), BackStageApplication.getInstance_2().getCurrentUser().name , 
							content, CommonTools.getAppVersionName(context) , sendPic,200, new HttpManager.OnHttpResponseListener() {
								@Override
								public void onHttpResponse(int requestCode, String result,Exception e) {
									dismissProgressDialog();//网络操作完成后关闭progressDialog
									// A reply that does not parse to an object is treated as a
									// failed save.
									JSONObject myObj = JSONObject.parseObject(result);
									if (myObj == null) {
										showShortToast(R.string.save_failed);
									} else {
										errorInfo = JSON.parseObject(myObj.toString(),ErrorInfo.class);
										if(errorInfo.error_code==200){
											// The text is cleared before finish() so the
											// overridden finish() takes its branch without
											// confirmation; the reason toast below is shown on
											// success and failure alike.
											msg.setText("");
											finish();
										}
										showShortToast(errorInfo.reason);
									}
								}
							});
					break;
				case 404:
					dismissProgressDialog();//网络操作完成后关闭progressDialog
					showShortToast("图片上传失败，请重试");
					break;
				default:
					break;
				}
			}

		};
}
