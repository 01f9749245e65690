/*
 * Collects a new shop's details and three pictures, plus a location picked on BdgdMapActivity, and
 * submits them. Submitting validates the form and then runs a chain through myHandler. Messages 1,
 * 2 and 3 each mean the previous picture is ready. At each step, a path starting with "http" is
 * reused as it is, and any other path is uploaded by peat on a worker thread. After the third
 * picture, runnable posts every field, and message 0 either opens BdgdDoneActivity or shows the
 * server's reason. Message 404 ends the chain at any point by hiding the progress dialog.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BdgdInfoActivity extends AbstractActivity{
	@BindView(R.id.common_header_back_iv)
	ImageView common_header_back_iv;
	@BindView(R.id.common_header_title_tv)
	TextView common_header_title_tv;
	@BindView(R.id.adlocal_iv1)
	ImageView adlocal_iv1;
	@BindView(R.id.adlocal_iv2)
	ImageView adlocal_iv2;
	@BindView(R.id.adlocal_iv3)
	ImageView adlocal_iv3;
	@BindView(R.id.addlocal_dpmc)
	EditText dpmc;
	@BindView(R.id.addlocal_dzxm)
	EditText dzxm;
	@BindView(R.id.addlocal_dpwz)
	EditText dpwz;
	@BindView(R.id.addlocal_dpxxdz)
	EditText dpxxdz;
	@BindView(R.id.addlocal_location)
	ImageView addlocal_location;
	@BindView(R.id.addlocal_dpdh)
	EditText dpdh;
	/**
	 * Snapshots of the text fields, taken by checkParams on the main thread and read later by
	 * runnable on a worker thread.
	 */
	private String str_dpmc,str_dzxm,str_dpwz,str_dpxxdz,str_dpdh;
	/**
	 * Request codes for the picker, one per picture slot, kept distinct from the map request code
	 * 100.
	 */
	private static final int TO_SELECT_PHOTO = 3;
	private static final int TO_SELECT_PHOTO2 = 4;
	private static final int TO_SELECT_PHOTO3 = 5;
	/**
	 * An empty path means that slot has no picture yet, and checkParams refuses to submit until
	 * all three are set.
	 */
	private String picPath = "";
	private String picPath2 = "";
	private String picPath3 = "";
	/**
	 * Reused for every submit, so checkParams clears it first; otherwise a second attempt would
	 * post each pair twice.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	/**
	 * Hold the remote result for each picture. They are filled by peat, or copied straight from
	 * the path when it already starts with "http".
	 */
	private String sendPic = "";
	private String sendPic2 = "";
	private String sendPic3 = "";
	/**
	 * Remain 0.0 if no location was picked, so the post then sends "0.0" for both coordinates.
	 */
	private double lat = 0.0;
	private double lng = 0.0;
	private String province = "";
	private String city = "";
	/**
	 * Written by runnable before it sends message 0, and read only in that message's branch.
	 */
	private ImError info = null;
	/**
	 * Runs on the main thread, so every step of the upload chain and every dialog or toast happens
	 * there, even though the work itself is done on worker threads.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dismissProgressDialog();
				// Code 200 moves to the completion screen and closes this one. Code 101 shows the
				// reason in a dialog that can only be closed with its button. Any other code shows
				// the reason as a toast.
				if (info.getCode() == 200) {
					toActivity(BdgdDoneActivity.createIntent(BdgdInfoActivity.this));
					finish();
				}else if (info.getCode()==101) {
					AlertDialog.Builder builder = new AlertDialog.Builder(BdgdInfoActivity.this);
					builder.setMessage(info.getReason());
					builder.setCancelable(false);
					builder.setPositiveButton("确定", (dialog, which) -> {
						dialog.dismiss();
					});
					builder.create();
					builder.show();
				} else {
					showShortToast(info.getReason());
				}
				break;
			// Picture 1 is ready, so the chain now handles picture 2. It either reuses a remote
			// path and goes straight to message 2, or uploads the file, which also sends 2 on
			// success.
			case 1:
				if (sendPic != null) {
					if (picPath2.startsWith("http")) {
						sendPic2 = picPath2;
						myHandler.sendEmptyMessage(2);
					} else {
						peat(2);
					}
				} else {
					dismissProgressDialog();
				}
				break;
			// Same step for picture 3, leading to message 3.
			case 2:
				if (sendPic2 != null) {
					if (picPath3.startsWith("http")) {
						sendPic3 = picPath3;
						myHandler.sendEmptyMessage(3);
					} else {
						peat(3);
					}
				} else {
					dismissProgressDialog();
				}
				break;
			case 3:
				if (sendPic3 != null) {
					// All three pictures are resolved, so the form post runs off the main thread.
					ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
					cachedThreadPool.execute(runnable);
				} else {
					dismissProgressDialog();
				}
				break;
			// Failure of an upload or of the post simply ends the chain; the user can tap submit
			// again.
			case 404:
				dismissProgressDialog();
				break;
			}
		}
	};
	
	/**
	 * Builds the form from the snapshots and uploaded picture results, then posts it. It must run
	 * only after message 3, when all three sendPic fields are final.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			params.add(new BasicNameValuePair("myuser", MasterApplication.getInstance().getCurrentUser().bindname));
			params.add(new BasicNameValuePair("username", str_dzxm));
			params.add(new BasicNameValuePair("company_name", str_dpmc));
			// The position and the detailed address are joined with no separator; for example, "A"
			// and "B" become "AB".
			params.add(new BasicNameValuePair("addr", str_dpwz + str_dpxxdz));
			params.add(new BasicNameValuePair("mobile", str_dpdh));
			params.add(new BasicNameValuePair("detail", ""));
			params.add(new BasicNameValuePair("province", province));
			params.add(new BasicNameValuePair("city", city));
			params.add(new BasicNameValuePair("earth_lng", lng + ""));
			params.add(new BasicNameValuePair("earth_lat", lat + ""));
			params.add(new BasicNameValuePair("sort_addflag", "1"));
			params.add(new BasicNameValuePair("i_pic1", sendPic));
			params.add(new BasicNameValuePair("i_pic2", sendPic2));
			params.add(new BasicNameValuePair("i_pic3", sendPic3));
			params.add(new BasicNameValuePair("shopid", ""));
			// A null reply is treated as failure and routed to 404, so info is never read as null
			// in case 0.
			info = CommonConstant.comPostErrorInfo("https://m.shopadmin.example/androidapk/admin/geye/local/add_company.asp?", params);
			if (info != null) {
				myHandler.sendEmptyMessage(0);
			} else {
				myHandler.sendEmptyMessage(404);
			}
		}
	};

	public static Intent createIntent(Context context) {
		return new Intent(context, BdgdInfoActivity.class);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdgdinfo);
		ButterKnife.bind(this);
		initView();
		initData();
	}
	
	/**
	 * Handles the three picture slots, the submit button, the map picker and the back icon.
	 */
	@OnClick({R.id.common_header_back_iv,R.id.addlocal_location,R.id.ljkt,R.id.adlocal_img1,R.id.adlocal_img2,R.id.adlocal_img3})
	void onClick2(View view) {
		switch (view.getId()) {
		case R.id.adlocal_img1:
			takephotoPer(TO_SELECT_PHOTO);
			break;

		case R.id.adlocal_img2:
			takephotoPer(TO_SELECT_PHOTO2);
			break;

		case R.id.adlocal_img3:
			takephotoPer(TO_SELECT_PHOTO3);
			break;
			
		case R.id.ljkt:
			if (checkParams()) {
				showProgressDialog("正在提交...");
				// Picture 1 starts the chain. This is the same choice as in messages 1 and 2:
				// reuse a remote path, or upload the local file.
				if (picPath.startsWith("http")) {
					sendPic = picPath;
					myHandler.sendEmptyMessage(1);
				} else {
					peat(1);
				}
			}
			break;
			
		case R.id.addlocal_location:
			// Request code 100 marks the map screen's result in onActivityResult.
			toActivity(BdgdMapActivity.createIntent(BdgdInfoActivity.this),100);
			break;
			
		case R.id.common_header_back_iv:
			finish();
			break;
		}
	}
	
	// Uploads the picture for step i (1-3) in the background, then reports back to myHandler
	private void peat(int i) {
		ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
		// Each call creates its own pool and runs one upload task. The step number i picks both
		// the file to upload and the field that receives the result.
		Runnable r1 = () -> {
			Map<String, File> files = new HashMap<String, File>();
			switch (i) {
			case 1:
				files.put("Filedata", new File(picPath));
				break;

			case 2:
				files.put("Filedata", new File(picPath2));
				break;
			case 3:
				files.put("Filedata", new File(picPath3));
				break;
			}
			String result = null;
			// An exception leaves result null, so it ends up as the 404 message.
			try {
				result = UploadUtils.post("http://pic6.shopadmin.example/application/jlupload_com_gd_app.asp?", null, files);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null) {
				switch (i) {
				case 1:
					sendPic = result;
					break;

				case 2:
					sendPic2 = result;
					break;

				case 3:
					sendPic3 = result;
					break;
				}
				// Sending i passes control back to the handler, which moves on to picture i+1, or
				// to the post when i is 3.
				myHandler.sendEmptyMessage(i);
			} else {
				myHandler.sendEmptyMessage(404);
			}
		};
		cachedThreadPool.execute(r1);
	}
	/**
	 * Copies the inputs into the snapshot fields, then checks them in order: shop name, owner
	 * name, phone, position, and all three pictures. It stops at the first failure and toasts a
	 * message about it. Blank means empty after trimming, though the snapshots themselves keep
	 * their spaces.
	 */
	private boolean checkParams() {
		str_dpmc = dpmc.getText().toString();
		str_dpwz = dpwz.getText().toString();
		str_dpxxdz = dpxxdz.getText().toString();
		str_dzxm = dzxm.getText().toString();
		str_dpdh = dpdh.getText().toString();
		if (str_dpmc.trim().equals("")) {
			showShortToast("请输入店铺名称！");
			return false;
		}
		if (str_dzxm.trim().equals("")) {
			showShortToast("请输入店主姓名！");
			return false;
		}
		// The phone number is checked by StringUtils.isPhone on the untrimmed text, and no blank
		// check is done first.
		if (!StringUtils.isPhone(str_dpdh)) {
			showShortToast("手机号码长度为11位数字，请检查手机号的输入！");
			return false;
		}
		if (str_dpwz.trim().equals("")) {
			showShortToast("请输入店铺位置！");
			return false;
		}
		if (picPath.equals("") || picPath2.equals("") || picPath3.equals("")) {
			showShortToast("请上传店铺相关图片！");
			return false;
		}
		if (params.size()>0) {
			params.clear();
		}
		return true;
	}
	@SuppressLint("CheckResult")
	void takephotoPer(int code){
		// On API 30 and newer, without all-files access, it opens the system settings page and
		// returns without opening the picker, so the user has to tap the slot again after granting
		// access.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			if (!Environment.isExternalStorageManager()) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);
				return;
			}
		}
		String[] permissionNames = new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
		RxPermissions permissions = new RxPermissions(this);
		// RxPermissions emits true here only when all three permissions are granted. Any denial
		// shows a dialog that leads to this app's settings page.
		permissions.request(permissionNames).subscribe(granted -> {
			if (granted) {
				takePhoto(code);
			}else {
				new CustomDialog(context).setTitle("温馨提示")
						.setMessage("请到设置中开启相机权限和读写存储空间权限")
						.setPositiveText("去设置")
						.setOnPositiveClick((dialog, which) -> {
							dialog.dismiss();
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", getPackageName(), null);
							intent.setData(uri);
							startActivity(intent);
						})
						.show();
			}
		});
	}
	
	private void takePhoto(int id) {
		// The picker is limited to one image, which is why onActivityResult reads only index 0.
		ImagePicker.getInstance().setSelectLimit(1);
		Intent localIntent = new Intent(this, ImagePickerActivity.class);
		// The slot's request code is passed through, so the result can be matched to the right
		// picture.
		startActivityForResult(localIntent, id);
	}
	@Override
	public void initData() {
		common_header_title_tv.setText("添加店铺");
		common_header_back_iv.setVisibility(View.VISIBLE);
	}

	@Override
	public void initEvent() {
		
	}

	@Override
	public void initView() {
		
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, @Nullable @androidx.annotation.Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker answers with its own result code and returns the chosen images as a
		// serialized list under "extraResultItems".
		if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {
			ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
			switch (requestCode) {
			case TO_SELECT_PHOTO:
				// The picture path is stored and shown as a preview; a local path is uploaded
				// later, during submit.
				picPath = images.get(0).getPath();
				adlocal_iv1.setVisibility(View.VISIBLE);
				ImageLoaderUtils.loadImage(adlocal_iv1,picPath);
				break;
			case TO_SELECT_PHOTO2:
				picPath2 = images.get(0).getPath();
				adlocal_iv2.setVisibility(View.VISIBLE);
				ImageLoaderUtils.loadImage(adlocal_iv2,picPath2);
				break;
			case TO_SELECT_PHOTO3:
				picPath3 = images.get(0).getPath();
				adlocal_iv3.setVisibility(View.VISIBLE);
				ImageLoaderUtils.loadImage(adlocal_iv3,picPath3);
				break;
			}
		} else if(RESULT_OK == resultCode && requestCode == 100) {
			if (data != null) {
				//逆地址
				dpwz.setText(data.getStringExtra("RESULT_ADDRESS"));
				province = data.getStringExtra("province");
				city = data.getStringExtra("city");
				lat = data.getDoubleExtra("RESULT_LAT", 0.0);
				lng = data.getDoubleExtra("RESULT_LNG", 0.0);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
}
