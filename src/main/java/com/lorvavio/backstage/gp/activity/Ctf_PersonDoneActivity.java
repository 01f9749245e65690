/*
 * Second step of a real-name verification form: it takes the person's details from Intent extras,
 * lets the user pick front and back ID pictures, uploads any new ones, then submits everything
 * through HttpRequest.ctf_person. initData reads the extras and shows pictures uploaded earlier,
 * onClick starts picture selection or decides which pictures still need uploading, and
 * onActivityResult records a newly picked file. Upload threads report to myHandler, where message
 * 0 submits the form and 404 or 405 report a failed front or back upload. The upload_oldpic fields
 * are shared state: an empty value means that side must be uploaded from its cameraFile.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.activity.SuccessActivity;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.User;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.util.UploadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.SelectPictureActivity;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.StringUtil;

@TargetApi(19)
public class Ctf_PersonDoneActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "Ctf_PersonDoneActivity";
	/**
	 * Codes 100 and 101 are handled in onActivityResult, which reads the result from cameraFile or
	 * cameraFile2 rather than from the returned Intent.
	 */
	public static final int REQUEST_CODE_CAMERA = 100;
	public static final int REQUEST_CODE_CAMERA2 = 101;
	
	/**
	 * Codes 103 and 104 come back from SelectPictureActivity with the chosen path in the
	 * RESULT_PICTURE_PATH extra.
	 */
	public static final int REQUEST_TO_SELECT_PICTURE = 103;
	public static final int REQUEST_TO_SELECT_PICTURE2 = 104;
	
	/**
	 * Extra keys written by createIntent and read back in initData; the int extra uses the literal
	 * key "TP" instead.
	 */
	public static final String RZ_ACT= "RZ_ACT";
	public static final String RZ_IDNO = "RZ_IDNO";
	public static final String RZ_NAME = "RZ_NAME";
	public static final String RZ_ADDRESS = "RZ_ADDRESS";
	public static final String RZ_PHONE = "RZ_PHONE";
	public static final String RZ_YXQ = "RZ_YXQ";
	public static final String RZ_PIDPIC = "RZ_PIDPIC";
	public static final String RZ_PIDPIC2 = "RZ_PIDPIC2";

	private ImageView card_add1,card_add2;
	/**
	 * Local paths of newly picked pictures; an empty path means nothing new was picked, which the
	 * submit branches check.
	 */
	private String picturePath = "";
	private String picturePath2 = "";
	/**
	 * Files sent as the "Filedata" part by the upload threads; set from the picked path in
	 * onActivityResult.
	 */
	private File cameraFile;
	private File cameraFile2;

	private String personid,lxr,addr,tel,zjdq,upload_pic1,upload_pic2;
	/**
	 * URLs of pictures uploaded earlier; cleared to "" once a new picture replaces them, so submit
	 * uploads that side.
	 */
	private String upload_oldpic1,upload_oldpic2;
	private String act,oname;
	private long oid;
	/**
	 * dqty is 1 for a long-term validity and 0 otherwise; tp is sent with the request and, when 1,
	 * changes the title.
	 */
	private int dqty;private int tp;

	private ErrorInfo errorInfo = null;

	/**
	 * pidpic and pidpic2 are URLs of pictures uploaded before; if both are non-blank, submit can
	 * skip uploading entirely.
	 */
	public static Intent createIntent(Context context,String name,String no,String yxq,String addr,String phone,String pidpic,String pidpic2,String act,int tp) {
		return new Intent(context, Ctf_PersonDoneActivity.class).putExtra(RZ_NAME, name)
				.putExtra(RZ_IDNO, no).putExtra(RZ_YXQ, yxq).putExtra(RZ_ADDRESS, addr).putExtra(RZ_PHONE, phone).putExtra(RZ_PIDPIC, pidpic).putExtra(RZ_PIDPIC2, pidpic2).putExtra(RZ_ACT, act).putExtra("TP",tp);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ctf_person_done);

		initView();
		initData();
		initEvent();
	}

	
	@Override
	public void initView() {

		card_add1 = (ImageView) findViewById(R.id.card1_add);
		card_add2 = (ImageView) findViewById(R.id.card2_add);
		
	}

	@Override
	public void initData() {

		User user = BackStageApplication.getInstance_2().getCurrentUser();
		oid = user.id;
		oname = user.shopname;
		//接收到上一个activity传过来的数据
		act = getIntent().getExtras().getString(RZ_ACT);
		personid = getIntent().getExtras().getString(RZ_IDNO);
		lxr = getIntent().getExtras().getString(RZ_NAME);
		addr=getIntent().getExtras().getString(RZ_ADDRESS);
		tel = getIntent().getExtras().getString(RZ_PHONE);
		zjdq = getIntent().getExtras().getString(RZ_YXQ);
		upload_oldpic1 = getIntent().getExtras().getString(RZ_PIDPIC);
		upload_oldpic2 = getIntent().getExtras().getString(RZ_PIDPIC2);
		// getInt yields 0 when the extra is absent, which keeps the default title.
		tp = getIntent().getExtras().getInt("TP");
		if(tp==1){
			tvBaseTitle.setText(R.string.chinapigeon_certification_zt);
		}
		//如果是在上一个activity点击修改传过来的activity则将图片显示在组件上
		if (!StringUtil.getTrimedString(upload_oldpic1).equals("")) {
			ImageLoaderUtil.loadImage(card_add1, upload_oldpic1);
		}
		if (!StringUtil.getTrimedString(upload_oldpic2).equals("")) {
			ImageLoaderUtil.loadImage(card_add2, upload_oldpic2);
		}
		// A long-term validity ("长期") is sent as an empty zjdq with dqty 1; any other text is sent
		// unchanged with dqty 0.
		if (zjdq.equals("长期")) {
			zjdq = "";
			dqty=1;
		}else {
			dqty=0;
		}
	}

	@Override
	public void initEvent() {
		findViewById(R.id.ctf_person_done_card1).setOnClickListener(this);
		findViewById(R.id.ctf_person_done_card2).setOnClickListener(this);
		findViewById(R.id.ctf_person_done_submit).setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 404:
				dismissProgressDialog();
				showShortToast("正面图片上传失败，请重试");
				break;
			case 405:
				dismissProgressDialog();
				showShortToast("反面图片上传失败，请重试");
				break;
			case 0:
				// By the time message 0 arrives, upload_pic1 and upload_pic2 hold either reused
				// old URLs or freshly uploaded ones; 200 is the request code.
				HttpRequest.ctf_person(act,personid, lxr, addr, tel,
						upload_pic1, upload_pic2, zjdq, dqty,tp,oid, oname, 200,
						new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode,String resultJson, Exception e) {
						dismissProgressDialog();
						// A null parse result shows the generic save failure; otherwise error_code
						// 200 means accepted and any other code shows the server's reason.
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							showShortToast(R.string.save_failed);
						} else {
							errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
							if (errorInfo.error_code == 200) {
								toActivity(SuccessActivity.createIntent(context, "中信网实名认证", "认证信息已提交成功", "我们会在3个工作日内完成审核，审核结果将通过站内信以及短信形式通知您"));
								// Finishing removes this form so going back from the success
								// screen does not return to it.
								finish();
							} else {
								showShortToast(errorInfo.reason);
							}
						}
					}
				});
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Uploads the front picture and, only on success, starts a second thread for the back, so
	 * message 0 is sent only when both URLs are non-null; the first failure sends 404 or 405 and
	 * ends the chain.
	 */
	Runnable pic1Runnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				Map<String,File> map = new HashMap<>();
				map.put("Filedata", cameraFile);
				// A null return is treated as a failed upload; otherwise the returned string is
				// stored as the picture URL.
				upload_pic1 = UploadUtil.post("https://pic1.upload-host.example/Application/jlUploadba_app.asp?",null,map);
				if (upload_pic1!=null) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Map<String,File> map = new HashMap<>();
								map.put("Filedata", cameraFile2);
								upload_pic2 = UploadUtil.post("https://pic1.upload-host.example/Application/jlUploadba_app.asp?",null,map);
								if (upload_pic2!=null) {
									myHandler.sendEmptyMessage(0);
								}else {
									myHandler.sendEmptyMessage(405);
								}
							} catch (Exception e) {
								myHandler.sendEmptyMessage(405);
								e.printStackTrace();
							}
						}}).start();
				}else {
					myHandler.sendEmptyMessage(404);
				}
			} catch (Exception e) {
				myHandler.sendEmptyMessage(404);
				e.printStackTrace();
			}
		}
	};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ctf_person_done_card1:
			toActivity(SelectPictureActivity.createIntent(context),REQUEST_TO_SELECT_PICTURE, false);
			break;
		case R.id.ctf_person_done_card2:
			toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE2, false);
			break;
		case R.id.ctf_person_done_submit:
			// 已有的旧图片直接复用，只上传新选择的图片
			if(!StringUtil.getTrimedString(upload_oldpic1).equals("") && !StringUtil.getTrimedString(upload_oldpic2).equals("")){
				showProgressDialog(R.string.saving);
				upload_pic1 = upload_oldpic1;
				upload_pic2 = upload_oldpic2;
				myHandler.sendEmptyMessage(0);
				
			}else if(StringUtil.getTrimedString(upload_oldpic1).equals("") && !StringUtil.getTrimedString(upload_oldpic2).equals("")){
				// A missing new front picture blocks submission with a toast instead of sending an
				// empty URL.
				if (!picturePath.equals("")) {
					showProgressDialog(R.string.saving);
					upload_pic2 = upload_oldpic2;
					new Thread(new Runnable() {
						@Override
						public void run() {
							Map<String,File> map = new HashMap<>();
							map.put("Filedata", cameraFile);
							// Reset first so an exception from the upload leaves null and is
							// reported as 404.
							upload_pic1 = null;
							try {
								upload_pic1 = UploadUtil.post("https://pic1.upload-host.example/Application/jlUploadba_app.asp?",null,map);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (upload_pic1!=null) {
								myHandler.sendEmptyMessage(0);
							}else {
								myHandler.sendEmptyMessage(404);
							}
						}
					}).start();
				}else {
					showShortToast("图片不能为空,请完善图片");
				}
				
			}else if(!StringUtil.getTrimedString(upload_oldpic1).equals("") && StringUtil.getTrimedString(upload_oldpic2).equals("")){
				// Mirrors the branch above for the back picture, reporting failures as 405.
				if (!picturePath2.equals("")) {
					showProgressDialog(R.string.saving);
					upload_pic1 = upload_oldpic1;
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Map<String,File> map = new HashMap<>();
								map.put("Filedata", cameraFile2);
								upload_pic2 = UploadUtil.post("https://pic1.upload-host.example/Application/jlUploadba_app.asp?",null,map);
								if (upload_pic2!=null) {
									myHandler.sendEmptyMessage(0);
								}else {
									myHandler.sendEmptyMessage(405);
								}
							} catch (Exception e) {
								myHandler.sendEmptyMessage(405);
								e.printStackTrace();
							}
						}}).start();
				}else {
					showShortToast("图片不能为空,请完善图片");
				}
			}else {
				// Both sides need newly picked pictures here because no old URL is left to reuse.
				if (!picturePath.equals("") && !picturePath2.equals("")) {
					showProgressDialog(R.string.saving);
					new Thread(pic1Runnable).start();
				}else {
					showShortToast("图片不能为空,请完善图片");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results change nothing, so the previously shown picture and its URL stay in
		// use.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				if (cameraFile != null && cameraFile.exists()) {
					picturePath = cameraFile.getAbsolutePath();
					Log.e(TAG, picturePath);
					// Clearing the old URL marks the front side as needing upload on submit.
					upload_oldpic1 = "";
					ImageLoaderUtil.loadImage(card_add1, picturePath);
				}
				break;
			case REQUEST_CODE_CAMERA2:
				if (cameraFile2 != null && cameraFile2.exists()) {
					picturePath2 = cameraFile2.getAbsolutePath();
					Log.e(TAG, picturePath2);
					upload_oldpic2 = "";
					ImageLoaderUtil.loadImage(card_add2, picturePath2);
				}
				break;
			case REQUEST_TO_SELECT_PICTURE: // 相册选择图片
				if (data != null) {
					picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
					// Building cameraFile from the path makes the upload threads send the selected
					// picture.
					cameraFile = new File(picturePath);
					upload_oldpic1 = "";
					ImageLoaderUtil.loadImage(card_add1, picturePath);
				}
				break;
			case REQUEST_TO_SELECT_PICTURE2: // 相册选择图片
				if (data != null) {
					picturePath2 = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile2 = new File(picturePath2);
					// Same as the front case: the back side will now be uploaded instead of
					// reusing the earlier URL.
					upload_oldpic2 = "";
					ImageLoaderUtil.loadImage(card_add2, picturePath2);
				}
				break;
			default:
				break;
			}
		}
	}
}
