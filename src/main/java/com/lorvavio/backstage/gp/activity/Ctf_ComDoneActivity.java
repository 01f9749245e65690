/*
 * Second step of company certification: it takes the text fields handed over in intent extras,
 * lets the user attach one picture, and submits everything in one request. Submit either reuses an
 * existing picture URL from the extras or first uploads a newly chosen local file on a background
 * thread. The upload thread reports back through myHandler, and the handler's message 0 sends the
 * final request. The fields upload_oldpic1, picturePath, cameraFile and upload_pic1 are shared by
 * onClick, onActivityResult, the upload thread and the handler. Choosing a new picture clears
 * upload_oldpic1, so the next submit uploads that file instead.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.DataKeeper;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.StringUtil;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class Ctf_ComDoneActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes given to toActivity and matched in onActivityResult; the card click launches
	 * the picker with REQUEST_TO_SELECT_PICTURE.
	 */
	public static final int REQUEST_CODE_CAMERA = 100;
	public static final int REQUEST_CODE_LOCAL = 19;
	public static final int REQUEST_TO_BOTTOM_MENU = 10;
	public static final int REQUEST_TO_SELECT_PICTURE = 102;

	/**
	 * Read from the "TP" extra; 1 switches the title, and the value is forwarded unchanged to
	 * ctf_com.
	 */
	private int tp;
	private long oid;
	private String act;
	private String oname;
	private String name;
	private String lxr;
	private String gsid;
	private String addr;
	private String tel;
	private String uname;
	/**
	 * URL of a picture already on the server, from the RZ_GIDPIC extra; when non-blank, submit
	 * reuses it and skips the upload.
	 */
	private String upload_oldpic1;
	private ImageView card_add1;
	
	/**
	 * Starts as "" so the equals check in onClick works before any picture is picked; "" means no
	 * new picture has been chosen.
	 */
	private String picturePath = "";
	/**
	 * The file sent as "Filedata" by the upload thread; the picker and the camera flow both point
	 * it at the chosen image.
	 */
	private File cameraFile;
	/**
	 * Written by the upload thread or copied from upload_oldpic1, then read by message 0 in
	 * myHandler.
	 */
	private String upload_pic1;

	/**
	 * Extra keys shared by createIntent and initData.
	 */
	public static final String RZ_NAME = "RZ_NAME";
	public static final String RZ_UNAME = "RZ_UNAME";
	public static final String RZ_LXR = "RZ_LXR";
	public static final String RZ_GSIDNO = "RZ_GSIDNO";
	public static final String RZ_ADDRESS = "RZ_ADDRESS";
	public static final String RZ_PHONE = "RZ_PHONE";
	public static final String RZ_GIDPIC = "RZ_GIDPIC";
	public static final String RZ_ACT = "RZ_ACT";

	private ErrorInfo errorInfo = null;

	/**
	 * The form activity uses this to start the screen; initData reads every extra back with
	 * getExtras(), so any other launch must set the same keys.
	 */
	public static Intent createIntent(Context context, String name,
			String uname, String lxr, String gsid, String addr, String phone,
			String gidpic, String act, int tp) {
		return new Intent(context, Ctf_ComDoneActivity.class)
				.putExtra(RZ_NAME, name).putExtra(RZ_UNAME, uname)
				.putExtra(RZ_LXR, lxr).putExtra(RZ_GSIDNO, gsid)
				.putExtra(RZ_ADDRESS, addr).putExtra(RZ_PHONE, phone)
				.putExtra(RZ_GIDPIC, gidpic).putExtra(RZ_ACT, act)
				.putExtra("TP", tp);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ctf_com_done);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		card_add1 = (ImageView) findViewById(R.id.ctf_com_card1_add);
	}

	@Override
	public void initData() {

		// oid and oname come from the logged-in user, not from the extras.
		User user = BackStageApplication.getInstance_2().getCurrentUser();
		oid = user.id;
		oname = user.shopname;

		act = getIntent().getExtras().getString(RZ_ACT);
		name = getIntent().getExtras().getString(RZ_NAME);
		lxr = getIntent().getExtras().getString(RZ_LXR);
		addr = getIntent().getExtras().getString(RZ_ADDRESS);
		tel = getIntent().getExtras().getString(RZ_PHONE);
		uname = getIntent().getExtras().getString(RZ_UNAME);
		upload_oldpic1 = getIntent().getExtras().getString(RZ_GIDPIC);
		gsid = getIntent().getExtras().getString(RZ_GSIDNO);

		tp = getIntent().getExtras().getInt("TP");
		if (tp == 1) {
			tvBaseTitle.setText(R.string.chinapigeon_certification_zt);
		}

		// getTrimedString turns blank input into "", so only a real URL triggers the preview.
		if (!StringUtil.getTrimedString(upload_oldpic1).equals("")) {
			ImageLoaderUtil.loadImage(card_add1, upload_oldpic1);
		}

	}

	@Override
	public void initEvent() {
		findViewById(R.id.ctf_com_done_card1).setOnClickListener(this);
		findViewById(R.id.ctf_com_done_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ctf_com_done_card1:
			toActivity(SelectPictureActivity.createIntent(context),
					REQUEST_TO_SELECT_PICTURE, false);
			break;
		case R.id.ctf_com_done_submit:
			// The progress dialog is shown before any branch runs; the empty-picture branch closes
			// it again and shows a toast.
			showProgressDialog(R.string.saving);
			// An existing URL wins over a picked file. This only holds because onActivityResult
			// clears upload_oldpic1 whenever a new picture is chosen.
			if (!StringUtil.getTrimedString(upload_oldpic1).equals("")) {
				upload_pic1 = upload_oldpic1;
				myHandler.sendEmptyMessage(0);

			} else if (!picturePath.equals("")) {
				// The network upload runs off the main thread, and its outcome goes back to the UI
				// through the handler.
				new Thread(new Runnable() {
					public void run() {
						Map<String, File> map = new HashMap<String, File>();
						map.put("Filedata", cameraFile);
						// Resetting to null before each post means an exception leaves null
						// behind, which sends message 404.
						upload_pic1 = null;
						try {
							upload_pic1 = UploadUtil.post(
									"https://pic1.example/Application/jlUploadba_app.asp?", null, map);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// upload_pic1 is cleared before each post, so a failed post reaches the
						// 404 branch.
						if (upload_pic1 != null) {
							myHandler.sendEmptyMessage(0);
						} else {
							myHandler.sendEmptyMessage(404);
						}

					}
				}).start();
			} else {
				dismissProgressDialog();
				showShortToast("图片不能为空,请完善图片");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Message 0 submits the certification and 404 reports a failed upload; both close the progress
	 * dialog opened in onClick.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// This call carries the fields from the extras, the user's id and shop name, and
				// the picture URL in upload_pic1; the blank and zero arguments are passed as fixed
				// values.
				HttpRequest.ctf_com(tp, act, "", lxr, addr, tel, "", "", "", 0,
						oid, oname, gsid, name, upload_pic1, uname, 200,
						new HttpManager.OnHttpResponseListener() {

							@Override
							public void onHttpResponse(int requestCode,
									String json, Exception e) {
								dismissProgressDialog();
								// A response that does not parse to an object is shown as a save
								// failure.
								JSONObject myObj = JSONObject.parseObject(json);
								if (myObj == null) {
									showShortToast(R.string.save_failed);
								} else {
									errorInfo = JSON.parseObject(
											myObj.toString(), ErrorInfo.class);
									// error_code 200 means the server accepted the data; finishing
									// removes this screen from the back stack after the success
									// page opens.
									if (errorInfo.error_code == 200) {
										toActivity(SuccessActivity
												.createIntent(
														context,
														"示例网实名认证",
														"认证信息已提交成功",
														"我们会在3个工作日内完成审核，审核结果将通过站内信以及短信形式通知您"));
										finish();

									} else {
										showShortToast(errorInfo.reason);
									}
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers are ignored, so the earlier picture state stays as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TO_BOTTOM_MENU:

				if (data != null) {
					int itemId = data.getIntExtra("RESULT_ITEM_ID", -1);
					switch (itemId) {
					case 0:
						selectPicFromLocal();
						break;
					case 1:
						// Builds a timestamped .jpg under DataKeeper.imagePath and creates its
						// folders so the camera app can write there. The file URI goes out as
						// EXTRA_OUTPUT, and the result comes back as REQUEST_CODE_CAMERA.
						if (CommonUtil.isExitsSdcard()) {
							intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							cameraFile = new File(DataKeeper.imagePath, "photo"
									+ System.currentTimeMillis() + ".jpg");

							cameraFile.getParentFile().mkdirs();
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(cameraFile));
							toActivity(intent, REQUEST_CODE_CAMERA);
						} else {
							showShortToast("SD卡不存在，不能拍照");
						}
						break;
					default:
						break;
					}
				}

				break;

			case REQUEST_TO_SELECT_PICTURE:

				if (data != null) {
					// The selector returns a file path. cameraFile is pointed at it so the upload
					// sends this file, and clearing upload_oldpic1 makes submit upload instead of
					// reusing the old URL.
					picturePath = data
							.getStringExtra(SelectPictureActivity.RESULT_PICTURE_PATH);
					cameraFile = new File(picturePath);
					upload_oldpic1 = "";
					ImageLoaderUtil.loadImage(card_add1, picturePath);
					
				}

				break;

			case REQUEST_CODE_LOCAL:

				if (cameraFile != null && cameraFile.exists()) {
					picturePath = cameraFile.getAbsolutePath();
					upload_oldpic1 = "";
					ImageLoaderUtil.loadImage(card_add1, picturePath);
				}

				break;

			case REQUEST_CODE_CAMERA:

				// The file's existence confirms the camera actually wrote the photo before it is
				// previewed and used.
				if (cameraFile != null && cameraFile.exists()) {
					picturePath = cameraFile.getAbsolutePath();
					upload_oldpic1 = "";
					ImageLoaderUtil.loadImage(card_add1, picturePath);
				}

				break;

			default:
				break;
			}
		}

	}

	public void selectPicFromLocal() {
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		}
		toActivity(intent, REQUEST_CODE_LOCAL);
	}

}
