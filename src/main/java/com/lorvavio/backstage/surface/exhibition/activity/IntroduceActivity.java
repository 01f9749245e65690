/*
 * Loads, shows and saves an introduction profile for the current user's showroom. onCreate runs
 * initView, initData and initEvent in that order, so views are bound before the background fetch
 * fills them and before listeners are attached. getInfo fetches the record, keeps it in info and
 * hands it to setInfo on the UI thread. On save, check copies the form into the shared string
 * fields, and the edit request reads them from there. When onActivityResult has stored a picked
 * picture in picturePath, the picture is uploaded first and the URL the server returns replaces
 * the stored one.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.CutPictureActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.Introduce;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.DataKeeper;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells lint to treat this class as targeting KitKat, the level the translucent status flag in
 * onCreate needs.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class IntroduceActivity extends AbstractActivity implements View.OnClickListener, CustomDialog.OnDialogClickListener {

	public static Intent createIntent(Context context) {
		return new Intent(context, IntroduceActivity.class);
	}

	/**
	 * The id goes in as a long extra under "id"; the shown code takes the record id from the
	 * application's current user instead.
	 */
	public static Intent createIntent(Context context, long id) {
		return createIntent(context).putExtra("id", id);
	}

	private static final String TAG = "IntroduceActivity";

	/**
	 * Request codes that onActivityResult uses to tell the picker, crop and phone-edit results
	 * apart.
	 */
	public static final int REQUEST_TO_SELECT_PICTURE = 20;
	public static final int REQUEST_TO_CUT_PICTURE = 21;
	public static final int REQUEST_TO_EDIT_PHONE = 22;

	private EditText intro_name, intro_lxr, intro_phone, intro_about, intro_inf, vTell;
	private EditText intro_city;
	/**
	 * Set by a picker or crop result; a non-empty value makes saving upload this file before the
	 * edit request.
	 */
	private String picturePath;
	private File cameraFile;
	private ImageView intro_pic;
	/**
	 * Current user id, used to fetch the record, to save it and as the "id" field of the picture
	 * upload.
	 */
	public long ad_id;
	/**
	 * Stays null until getInfo succeeds; the phone-edit click and check both test it first.
	 */
	private Introduce info;

	/**
	 * Written by check just before a save and read by the edit requests, which may run on another
	 * thread.
	 */
	private String contact, phone, telphone, vProductAbout, inf, index_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_intro);
		//这里主要用于设置状态栏相关配置，忽略即可
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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

	@Override
	public void initView() {
		intro_name = (EditText) findViewById(R.id.intro_name);
		intro_city = (EditText) findViewById(R.id.intro_city);
		intro_lxr = (EditText) findViewById(R.id.intro_lxr);
		vTell = (EditText) findViewById(R.id.intro_telphone);
		intro_phone = (EditText) findViewById(R.id.intro_phone);
		intro_about = (EditText) findViewById(R.id.intro_about);
		intro_inf = (EditText) findViewById(R.id.intro_inf);
		intro_pic = (ImageView) findViewById(R.id.picture_thumb_image);
	}

	@Override
	public void initData() {
		ad_id = MasterApplication.getInstance().getCurrentUserId();

		tvBaseTitle.setText("展厅简介");

		// The dialog is dismissed at the start of getInfo's callback, so a failed fetch also hides
		// it.
		showProgressDialog(R.string.loading);
		runThread("initData", new Runnable() {
			@Override
			public void run() {
				getInfo();
			}
		});
	}

	@Override
	public void initEvent() {
		findViewById(R.id.common_header_option_tv, this);
		findViewById(R.id.intro_edphone, this);
		findViewById(R.id.picture_thumb_image, this);
		findViewById(R.id.common_header_back_iv).setOnClickListener(this);
	}

	private void getInfo() {
		// The callback parses the body as generic JSON and shows a failure toast when that gives
		// null. Otherwise it reads error_code and reason from the same body as a PictureError.
		// Only code 200 maps data to Introduce and applies it on the UI thread.
		HttpRequest.ztgetIntro(ad_id, 200, new HttpManager.OnResponseListener() {

			@Override
			public void onResponse(int code, String value, Exception e) {
				dismissProgressDialog();
				JSONObject jsonObject = JsonUtils.parseObject(value, JSONObject.class);
				if (jsonObject == null) {
					showShortToast(R.string.get_failed);
					return;
				}

				PictureError jsonResponse = JSON.parseObject(jsonObject.toString(), PictureError.class);

				if (jsonResponse.error_code == 200) {
					JSONObject data = jsonObject.getJSONObject("data");

					// info is assigned before the UI post, so later clicks and check can see the
					// loaded record.
					info = JSON.parseObject(data.toJSONString(), Introduce.class);
					runUiThread(new Runnable() {
						@Override
						public void run() {
							setInfo(info);
						}
					});
				} else {
					showShortToast(jsonResponse.reason);
				}
			}
		});
	}

	/**
	 * Fills the form from the server record. The two text fields arrive with HTML line breaks: the
	 * listed br variants are removed and &nbsp; becomes a space. A null or empty text shows as an
	 * empty field.
	 */
	private void setInfo(Introduce info) {
		intro_name.setText(info.vShopName);
		intro_city.setText(info.city);
		intro_lxr.setText(info.vContactMan);
		vTell.setText(info.vTell);
		intro_phone.setText(info.vmobilephone);

		// Example: "a<br/>b&nbsp;c" ends as "ab c". The "<br>" pass leaves "<br/>" alone because
		// the two strings differ at the fourth character.
		String introString = EmptyUtils.isObjectEmpty(info.vProductAbout) ? "" : info.vProductAbout;
		if (introString.contains("<br>"))
			introString = introString.replace("<br>", "");
		if (introString.contains("<BR>"))
			introString = introString.replace("<BR>", "");
		if (introString.contains("</br>"))
			introString = introString.replace("</br>", "");
		if (introString.contains("</BR>"))
			introString = introString.replace("</BR>", "");
		if (introString.contains("<br/>"))
			introString = introString.replace("<br/>", "");
		if (introString.contains("<BR/>"))
			introString = introString.replace("<BR/>", "");
		if (introString.contains("&nbsp;"))
			introString = introString.replace("&nbsp;", " ");

		intro_about.setText(introString);

		String infString = EmptyUtils.isObjectEmpty(info.inf) ? "" : info.inf;
		if (infString.contains("<br>"))
			infString = infString.replace("<br>", "");
		if (infString.contains("<BR>"))
			infString = infString.replace("<BR>", "");
		if (infString.contains("</br>"))
			infString = infString.replace("</br>", "");
		if (infString.contains("</BR>"))
			infString = infString.replace("</BR>", "");
		if (infString.contains("<br/>"))
			infString = infString.replace("<br/>", "");
		if (infString.contains("<BR/>"))
			infString = infString.replace("<BR/>", "");
		if (infString.contains("&nbsp;"))
			infString = infString.replace("&nbsp;", " ");

		intro_inf.setText(infString);

		// A blank URL shows the add-picture drawable directly; a loading or failed URL also shows
		// it, through options.
		if (!info.index_img.trim().equals("")) {

			ImageLoader.getInstance().displayImage(info.index_img, intro_pic, options);
		} else {
			intro_pic.setImageResource(R.drawable.icon_zt_add_sky);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_header_back_iv:
			// Dialog id 0 matches the case in onDialogClick that finishes the activity on confirm.
			new CustomDialog(context, "", "您确定要退出此次编辑吗？", true, 0, this).show();
			break;
		case R.id.common_header_option_tv:
			// check both validates and captures the form; nothing is sent when it returns false.
			if (check()) {
				showProgressDialog(R.string.saving);
				// With a new picture, the multipart upload and then the edit run from the thread
				// pool. Without one, the edit is sent at once with the stored index_img.
				if (!EmptyUtils.isObjectEmpty(picturePath)) {
					ThreadManager.getThreadPollProxy().execute(() -> {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("files", new File(picturePath));
						map.put("cid", 3);
						map.put("id", ad_id);
						map.put("sy", "");
						HttpRequest.uploadImage("http://pic6.example/application/jlUpload_xglogo_app.asp", map,
								new okhttp3.Callback() {
									@Override
									public void onFailure(okhttp3.Call call, IOException e) {
										dismissProgressDialog();
										showShortToast("上传图片失败");
									}

									@Override
									public void onResponse(okhttp3.Call call, okhttp3.Response response)
											throws IOException {
										// OkHttp counts 2xx codes as successful; any other status
										// dismisses the dialog and reports the upload failure.
										if (response.isSuccessful()) {
											String body = response.body().string();
											Gson gson = new Gson();
											ResultRes res = gson.fromJson(body, ResultRes.class);
											// The result string from the upload response is sent
											// as the image value in place of index_img.
											String result = res.getResult();
											HttpRequest.ztintro_edit(contact, telphone, phone, result, vProductAbout, inf, ad_id,
													200, new HttpManager.OnResponseListener() {
														@Override
														public void onResponse(int code, String value, Exception e) {
															dismissProgressDialog();
															JSONObject jsonObject = JsonUtils.parseObject(value, JSONObject.class);
															if (jsonObject == null) {
																showShortToast(R.string.get_failed);
																return;
															}

															PictureError jsonResponse = JSON.parseObject(jsonObject.toString(), PictureError.class);

															// On code 200 the activity finishes; the reason
															// toast is shown for success and failure alike.
															if (jsonResponse.error_code == 200) {
																finish();

															}
															showShortToast(jsonResponse.reason);
														}
													});
										} else {
											dismissProgressDialog();
											showShortToast("上传图片失败");
										}
									}
								});
					});
				} else {
					HttpRequest.ztintro_edit(contact, telphone, phone, index_img, vProductAbout, inf, ad_id, 200,
							new HttpManager.OnResponseListener() {
								@Override
								public void onResponse(int code, String value, Exception e) {
									dismissProgressDialog();
									JSONObject jsonObject = JsonUtils.parseObject(value, JSONObject.class);
									if (jsonObject == null) {
										showShortToast(R.string.get_failed);
										return;
									}

									PictureError jsonResponse = JSON.parseObject(jsonObject.toString(), PictureError.class);

									if (jsonResponse.error_code == 200) {
										finish();

									}
									showShortToast(jsonResponse.reason);
								}
							});
				}
			}
			break;
		case R.id.picture_thumb_image:
			// On Android 11 and later without all-files access, the system page for granting it is
			// opened instead of the picker. The user must tap the picture again after granting.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()){
				//自己申请读取设备中所有文件的权限
				 Intent intent2 = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				 intent2.setData(Uri.parse("package:" + getPackageName()));
				 startActivity(intent2);
			}else{
				String[] arrs = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
				RxPermissions rxPermission = new RxPermissions(IntroduceActivity.this);
				// RxPermissions emits one boolean here, which is true only when all three
				// permissions are granted.
				rxPermission.request(arrs).subscribe(granted -> {
					if (granted) {
						// A limit of one keeps the result list to a single image, which
						// onActivityResult reads at index 0.
						ImagePicker.getInstance().setSelectLimit(1);
						startActivityForResult(new Intent(context, ImagePickerActivity.class), REQUEST_TO_SELECT_PICTURE);
					} else {
						// Dialog id 1001 is handled by this lambda, not by onDialogClick;
						// confirming opens this app's details screen in system settings.
						new CustomDialog(context,"温馨提示","如果没有相机权限、存储权限将不能使用该功能", true,"去设置",1001,(which, confirmed) -> {
							if (confirmed){
								Intent intent3 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								intent3.setData(Uri.fromParts("package", getPackageName(), null));
								startActivity(intent3);
							}
						}).show();
					}
				});
			}
			break;
		case R.id.intro_edphone:
			// Before the record has loaded there is no stored mobile number to edit, so the click
			// is ignored.
			if (info == null) {
				return;
			}

			// The stored mobile number is handed to the editor, and the new one comes back under
			// REQUEST_TO_EDIT_PHONE.
			toActivity(
					PhoneModifiedActivity.createIntent(context,
							info.vmobilephone, 0),
							REQUEST_TO_EDIT_PHONE);

			break;

		default:
			break;
		}
	}
	@Override

	protected void onResume() {
		super.onResume();

	}

	/**
	 * Only the contact and mobile fields must be non-blank after trimming; landline and both texts
	 * may be empty. phone is set from getTrimedString and then reassigned from getString, so
	 * getString decides the value sent.
	 */
	private boolean check() {
		if (StringUtils.getTrimedString(intro_lxr).equals("")) {
			showShortToast("联系人不能为空！");
			return false;
		}

		contact = StringUtils.getString(intro_lxr);

		phone = StringUtils.getTrimedString(intro_phone);

		if (StringUtils.getTrimedString(intro_phone).equals("")) {
			showShortToast("联系手机不能为空！");
			return false;
		}

		phone = StringUtils.getString(intro_phone);
		telphone = StringUtils.getString(vTell);

		vProductAbout = StringUtils.getString(intro_about);

		inf = StringUtils.getString(intro_inf);

		// The stored image URL is sent unchanged when no new picture was picked; when getInfo has
		// not filled info, none is sent.
		index_img = info == null ? null : info.index_img;

		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picker reports with its own result code rather than RESULT_OK, so it is handled here
		// before the RESULT_OK switch.
		switch (resultCode) {
		case ImagePickerActivity.RESULT_CODE_ITEMS:
			if (requestCode == REQUEST_TO_SELECT_PICTURE) {
				// The picker returns its selection under "extraResultItems"; the first path
				// becomes the upload source and is previewed at once.
				ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
				picturePath = images.get(0).getPath();
				cameraFile = new File(picturePath);
				ImageLoaderUtils.loadImage(intro_pic, picturePath);
			}
			break;
		}
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case REQUEST_TO_CUT_PICTURE:
				if (data != null) {
					// The crop screen returns the written file path under "RESULT_PICTURE_PATH",
					// and it replaces picturePath.
					picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile = new File(picturePath);
					index_img = "";
					ImageLoaderUtils.loadImage(intro_pic, picturePath);
				}
				break;

			case REQUEST_TO_EDIT_PHONE:
				// The edited number is only written into the field; check reads it from there on
				// save.
				String phone = data.getStringExtra("phone");
				intro_phone.setText(phone);
			default:
				break;
			}
		}
	}

	/**
	 * A path that fails isFilePath shows a toast and starts nothing. Otherwise the path is kept
	 * and the crop screen opens, writing into DataKeeper.imagePath under a "photo" plus
	 * milliseconds name with 400 and 300 passed through.
	 */
	private void cutPicture(String picturePath) {

		if (!StringUtils.isFilePath(picturePath)) {
			showShortToast("找不到图片");
			return;
		}

		this.picturePath = picturePath;
		Intent intent = CutPictureActivity.createIntent(context, picturePath, DataKeeper.imagePath,
				"photo" + System.currentTimeMillis(), 400, 300);
		toActivity(intent, REQUEST_TO_CUT_PICTURE);
	}

	@Override
	public void onDialogClick(int dialogId, boolean isConfirmed) {
		// Only dialog 0, the exit confirmation, is acted on here.
		switch (dialogId) {
		case 0:
			if (isConfirmed)
				finish();
			break;
		default:
			break;
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	protected static final int TCBJ = 0;
	private int code = 0;
	/**
	 * With memory and disk caching off, each setInfo loads the image again from its URL.
	 * Power-of-two sampling limits the decoded size, and the add-picture drawable covers the
	 * loading, empty and failed cases.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_zt_add_sky)
			.showImageForEmptyUri(R.drawable.icon_zt_add_sky).showImageOnFail(R.drawable.icon_zt_add_sky)
			.resetViewBeforeLoading(false).cacheInMemory(false)
			.cacheOnDisk(false).considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build();

	private Map<String, String> map2 = new HashMap<String, String>();
}
