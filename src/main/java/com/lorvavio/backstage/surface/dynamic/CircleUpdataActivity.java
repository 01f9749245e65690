/*
 * Shows a circle member's profile and lets the signed-in user edit their own. loadMineData fetches
 * a Circle_UserInfo on a worker thread and posts it to mHandler, which renders it on the main
 * thread; every background job reports back through mHandler with a numeric what code. Editing is
 * allowed only when usid equals the current user's bindid. Changing the avatar is a chain: pick or
 * shoot a picture, crop it, upload the file (uploadNewPhoto, then what 7), submit the returned URL
 * (runnable5, then what 8), and reload. The shared params list, portraitUrl and the protrait*
 * fields carry data between these steps.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.Circle_UserInfo;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.ImageUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.custom.RoundAngleImageView;
import com.lorvavio.backstage.widget.dialog.CommonDialog;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.DialogControl;
import com.lorvavio.backstage.widget.dialog.DialogHelper;
import com.lorvavio.backstage.widget.dialog.WaitDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.common.widget.ToggleButton;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 编辑个人信息
 */
public class CircleUpdataActivity extends FragmentActivity implements View.OnClickListener {
	private LinearLayout layout_nick, layout_intro;
	private TextView tv_nick, tv_intro, updata_username_text, updata_score_text, updata_location_text, home;
	private ImageView title_left,circle_auth_icon, circle_mine_lv;
	private TextView title_middle;
	private LinearLayout home_layout;
	private View updata_home_layout_view, updata_username_layout_view;
	private RoundAngleImageView userhead;
	/**
	 * Id of the profile being shown, taken from the launching intent. It is compared as a string
	 * with the current user's bindid to decide whether the page is the user's own and can be
	 * edited.
	 */
	private String usid;
	/**
	 * Stays null until the first successful load. Every click handler that reads it returns early
	 * while it is null.
	 */
	private Circle_UserInfo circle_UserInfo = null;
	/**
	 * True only until the first result reaches mHandler. Whether that first load succeeds (what 0)
	 * or fails (what 403), it triggers exactly one more loadMineData(1), so the page loads at most
	 * twice on its own.
	 */
	private boolean isache = true;

	/**
	 * Request body shared by runnable and runnable5. Each clears and refills it on its own worker
	 * thread before posting.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private ImError info = null;

	private LinearLayout updata_username_layout, pro, updata_privacy;
	private ToggleButton switchButton;
	/**
	 * Privacy flag sent to the server: 0 when the switch is checked (address shown), 1 when it is
	 * unchecked.
	 */
	private int hideaddr = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i(getClass().getSimpleName());
		setContentView(R.layout.activity_circle_updata);
		initview();
		initData();
		initListener();
	}

	private void initview() {
		title_left = (ImageView) findViewById(R.id.common_header_back_iv);
		title_middle = (TextView) findViewById(R.id.common_header_title_tv);
		layout_nick = (LinearLayout) findViewById(R.id.updata_nickname_layout);
		layout_intro = (LinearLayout) findViewById(R.id.updata_intro_layout);
		tv_nick = (TextView) findViewById(R.id.updata_nickname_text);
		tv_intro = (TextView) findViewById(R.id.updata_intro_text);
		updata_username_text = (TextView) findViewById(R.id.updata_username_text);

		circle_mine_lv = (ImageView) findViewById(R.id.circle_mine_lv);
		updata_score_text = (TextView) findViewById(R.id.updata_score_text);
		updata_location_text = (TextView) findViewById(R.id.updata_location_text);
		home = (TextView) findViewById(R.id.updata_home_text);
		home_layout = (LinearLayout) findViewById(R.id.updata_home_layout);
		userhead = (RoundAngleImageView) findViewById(R.id.updata_auth_head);
		circle_auth_icon = (ImageView) findViewById(R.id.updata_auth_icon);
		updata_home_layout_view = findViewById(R.id.updata_home_layout_view);
		updata_username_layout_view = findViewById(R.id.updata_username_layout_view);
		updata_username_layout = (LinearLayout) findViewById(R.id.updata_username_layout);
		pro = (LinearLayout) findViewById(R.id.pro);
		switchButton = (ToggleButton) findViewById(R.id.switchButton);
		updata_privacy = (LinearLayout) findViewById(R.id.updata_privacy);
	}

	private void initData() {
		title_middle.setText("个人信息");
		// The intent must carry extras with a "usid" string. If there are no extras, getExtras()
		// returns null and this line throws.
		usid = getIntent().getExtras().getString("usid");
		loadMineData(1);
	}

	private void initListener() {
		title_left.setOnClickListener(this);
		layout_nick.setOnClickListener(this);
		layout_intro.setOnClickListener(this);
		updata_score_text.setOnClickListener(this);

		circle_mine_lv.setOnClickListener(this);
		home_layout.setOnClickListener(this);
		updata_location_text.setOnClickListener(this);
		userhead.setOnClickListener(this);
		findViewById(R.id.circle_mine_lv_layout).setOnClickListener(this);

		//隐私设置
		switchButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
			public void onCheckedChanged(ToggleButton toggleButton, boolean checkedId) {
				// The checked state maps to the inverse flag: checked gives 0, unchecked gives 1.
				if (checkedId) {
					hideaddr = 0;
				} else {
					hideaddr = 1;
				}
				// Only the owner's toggle is sent to the server. The progress dialog opened here
				// is closed by closeDialog at the start of the next handleMessage.
				if (usid.equals(MasterApplication.getInstance().getCurrentUser().bindid + "")) {
					showDialog();
					new Thread(runnable).start();
				}
			}
		});
	}

	/**
     * 刷新页面数据
     *
     * @param flag 请求标记
     */
	void loadMineData(final int flag) {
        // The network call runs off the main thread. A non-null result is posted as what 0 with
        // the object attached; a null result is posted as what 403 with no payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Circle_UserInfo msg = HttpClientRequest.circleReg(usid, MasterApplication.getInstance()
                                .getCurrentUser().bindid + "", getApplicationContext(),
                        flag);
                if (msg != null) {
                    Message msg1 = new Message();
                    msg1.obj = msg;
                    msg1.what = 0;
                    mHandler.sendMessage(msg1);
                } else {
                    mHandler.sendEmptyMessage(403);
                }

            }
        }).start();

    }

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
            closeDialog();
			switch (msg.what) {
				case 0:
					pro.setVisibility(View.GONE);
					// Example: the first reply renders the page and starts a second load. The
					// second reply finds isache false, so it only renders.
					if (isache) {
						isache = false;
						loadMineData(1);
					}

					circle_UserInfo = (Circle_UserInfo) msg.obj;
					tv_nick.setText(circle_UserInfo.nickName);

					// Own profile: the username row is shown and the switch is set from hideaddr,
					// with 1 giving unchecked. Another user's profile: the edit arrows and privacy
					// row are hidden instead.
					if (usid.equals("" + MasterApplication.getInstance().getCurrentUser().bindid)) {
						updata_username_layout.setVisibility(View.VISIBLE);
						updata_username_text.setText(circle_UserInfo.userName);
						updata_username_layout_view.setVisibility(View.VISIBLE);

						if (circle_UserInfo.hideaddr != 1) {
							switchButton.setChecked(true);
						} else {
							switchButton.setChecked(false);
						}
					} else {
						updata_username_layout.setVisibility(View.GONE);
						updata_username_layout_view.setVisibility(View.GONE);
						//将小图标隐藏
						tv_nick.setCompoundDrawables(null, null, null, null);
						tv_intro.setCompoundDrawables(null, null, null, null);
						updata_location_text.setCompoundDrawables(null, null, null, null);
						updata_privacy.setVisibility(View.GONE);
						switchButton.setVisibility(View.GONE);
					}

					// grade must parse as an int or this throws NumberFormatException. Values
					// outside 1–11 give setLv a null drawable, which clears the level icon.
					setLv(Integer.parseInt(circle_UserInfo.grade));
					updata_score_text.setText(circle_UserInfo.scores);
					updata_location_text.setText(circle_UserInfo.province + " " + circle_UserInfo.city);

					// A positive ac_flag marks the member as verified. Here it shows the badge; in
					// onClick it blocks nickname edits.
					if (Integer.parseInt(circle_UserInfo.ac_flag) > 0) {
						circle_auth_icon.setVisibility(View.VISIBLE);
						updata_home_layout_view.setVisibility(View.VISIBLE);
					} else {
						updata_home_layout_view.setVisibility(View.GONE);
						circle_auth_icon.setVisibility(View.GONE);
					}

					// An intro that is blank after trimming is replaced by the placeholder text.
					if (circle_UserInfo.about.trim().equals("")) {
						tv_intro.setText("这家伙很懒，什么也没留下");
					} else {
						tv_intro.setText(circle_UserInfo.about);
					}

					// Skips the Glide request when the activity is finishing, so the load is not
					// started against an activity that is being torn down.
					if(!isFinishing()){
						Glide.with(CircleUpdataActivity.this)
								.load(circle_UserInfo.photo.trim())
								.placeholder(R.drawable.tx120)
								.error(R.drawable.tx120)
								.into(userhead);
					}
					if (!circle_UserInfo.ac_flag.equals("0")) {
						home.setText(circle_UserInfo.nickName);
					} else {
						home_layout.setVisibility(View.GONE);
					}
					break;
				// The avatar upload returned a URL in portraitUrl, so the next step submits it to
				// the profile on a worker thread.
				case 7:
					new Thread(runnable5).start();
					break;
				// The avatar change was accepted, so the profile is reloaded to show the new
				// photo.
				case 8:
					loadMineData(1);
					break;
				// A failed load is retried once, but only if it is the first reply. Any later
				// failure shows the network error toast.
				case 403:
					if (isache) {
						isache = false;
						loadMineData(1);
					} else {
						ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
					}
					break;
				case 404:
					ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
			}
		}
	};

	/**
	 * Sends the current user's id with hideaddr. A non-null ImError is posted as what 1; mHandler
	 * only uses it to close the dialog. A null result posts what 404, which shows the error toast.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (params.size() > 0) {
				params.clear();
			}
			params.add(new BasicNameValuePair("us_id", MasterApplication.getInstance()
                    .getCurrentUser().bindid + ""));
			params.add(new BasicNameValuePair("hideaddr", hideaddr + ""));
			info = CommonConstant.comPostErrorInfo("http://news.circle-app.example/gyq/circle/circle_edituser.asp?", params);
			if (info != null) {
				mHandler.sendEmptyMessage(1);
			} else {
				mHandler.sendEmptyMessage(404);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String content;
		// The switch is on the result code first. RESULT_OK (-1) is then routed by request code.
		// Result codes 0, 1 and 2 are read as replies from the edit screens, each carrying a
		// "content" extra: 0 for the intro, 1 for the nickname, 2 for the location.
		switch (resultCode) {
			case Activity.RESULT_OK: // 结果是-1
				switch (requestCode) {
					// Both crop intents are started with request code 0 (ACTION_TYPE_ALBUM).
					// RESULT_OK on request 0 is therefore taken to mean a finished crop, and the
					// file at protraitPath is uploaded.
					case ACTION_TYPE_ALBUM:// 裁剪返回的
						uploadNewPhoto();
						super.onActivityResult(requestCode, resultCode, data);
						return;
					case ACTION_TYPE_PHOTO: // 调用相机拍照
						// The camera wrote to origUri, which was saved before the camera was
						// launched; that image is now sent to the crop screen.
						startPhotoZoom(origUri);
						super.onActivityResult(requestCode, resultCode, data);
						return;
					case REQUESTCODE_PICK: // 直接从相册获取
						startActionCrop(data.getData());// 用户点击了从相册获取
						super.onActivityResult(requestCode, resultCode, data);
						return;
					default:
						super.onActivityResult(requestCode, resultCode, data);
						return;
				}
			case 0:
				if (data != null) {
					about = data.getStringExtra("content");
					// An empty intro is shown as the placeholder text rather than as a blank line.
					if (about.equals("")) {
						tv_intro.setText("这家伙很懒，什么也没留下");
					} else {
						tv_intro.setText(about);
					}
				}
				break;
			case 1:
				if (data != null) {
					nickname = data.getStringExtra("content");
					tv_nick.setText(nickname);
				}
				break;
			case 2:
				if (data != null) {
					content = data.getStringExtra("content");
					// An empty location returns immediately, so the label keeps its old text and
					// super.onActivityResult is not called on this path.
					if (content.equals("")) {
						return;
					}
					updata_location_text.setText(data.getStringExtra("content"));
				}
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Crops the camera photo into a square 200×200 JPEG. The output file name is the cache dir
	 * path with "Crop.jpg" appended directly, with no separator: "/a/cache" becomes
	 * "/a/cacheCrop.jpg". Any old file at that path is deleted first.
	 */
	private void startPhotoZoom(Uri uri) {
		Uri uriForFile;
		File file = new File(getExternalCacheDir() + "Crop" + ".jpg");
		try {
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (Build.VERSION.SDK_INT >= 24) {  // android 7.0
			uriForFile = FileProvider.getUriForFile(this, "com.lorvavio.backstage.fileProvider", file);
		} else {
			uriForFile = Uri.fromFile(file);
		}

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY是宽高的比例，这里设置正方形
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", false);
		intent.putExtra("output", uriForFile);
		// Putting the URI in ClipData along with the grant flags is what lets the crop app receive
		// read and write access to the output file.
		intent.setClipData(ClipData.newRawUri("output", uriForFile));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// Records where the crop will write, so that uploadNewPhoto can find the file when request
		// code 0 comes back.
		protraitPath = StringUtils.getRealFilePath(this, uriForFile);
		protraitFile = new File(protraitPath);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.common_header_back_iv:
				finish();
				break;
			case R.id.common_title_left:
				finish();
				break;
			// The owner gets the avatar options dialog. Any other viewer sees the photo full
			// screen in the gallery, as a one-item list, but only when the URL is not blank.
			case R.id.updata_auth_head:
				if (circle_UserInfo == null) {
					return;
				}
				if (usid.equals("" + MasterApplication.getInstance().getCurrentUser().bindid)) {
					showClickAvatar();
				} else {
					if (!circle_UserInfo.photo.trim().equals("")) {
						String[] s = {circle_UserInfo.photo.trim()};
						ArrayList<String> urlList = new ArrayList<>(Arrays.asList(s));
						GalleryActivity.startCustomActivity(getApplicationContext(), 0, urlList, false);
					}
				}
				break;
			case R.id.updata_nickname_layout:
				if (circle_UserInfo == null) {
					return;
				}
				if (usid.equals("" + MasterApplication.getInstance().getCurrentUser().bindid)) {
					// Verified members, with ac_flag above 0, cannot change their nickname.
					if (Integer.parseInt(circle_UserInfo.ac_flag) > 0) {
						ToastTools.showCenterToast(getApplicationContext(), "您已经认证过了，暂不能修改昵称！");
						return;
					}
					// Request code 1 with flag 1 opens the nickname editor. The editor's result
					// code decides which field onActivityResult updates.
					intent = new Intent(getApplicationContext(), UpdateActivity.class);
					intent.putExtra("content", circle_UserInfo.nickName);
					intent.putExtra("flag", 1);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.updata_intro_layout:
				if (circle_UserInfo == null) {
					return;
				}
				if (usid.equals("" + MasterApplication.getInstance().getCurrentUser().bindid)) {
					intent = new Intent(getApplicationContext(), UpdateActivity.class);
					intent.putExtra("content", circle_UserInfo.about);
					intent.putExtra("flag", 0);
					// Uses request code 0, the same code as the crops. The intro is only updated
					// if the editor finishes with result code 0 rather than RESULT_OK.
					startActivityForResult(intent, 0);
				}
				break;
			case R.id.updata_score_text:
				if (circle_UserInfo == null) {
					return;
				}
				intent = new Intent(getApplicationContext(), IntegrationActivity.class);
				intent.putExtra("usid", usid);
				intent.putExtra("scores", circle_UserInfo.scores);
				intent.putExtra("allScores", circle_UserInfo.allScores);
				intent.putExtra("content", circle_UserInfo.html);
				startActivity(intent);
				break;
			case R.id.circle_mine_lv:
			case R.id.circle_mine_lv_layout:
				if (circle_UserInfo == null) {
					return;
				}
				startActivity(WebViewActivity.createIntent(getApplicationContext(), "积分/等级规则", circle_UserInfo.html, 2));
				break;
			// Apart from the guard, this row has no action.
			case R.id.updata_home_layout:
				if (circle_UserInfo == null || circle_UserInfo.ac_flag.equals("0")) {
					return;
				}
				break;
			case R.id.updata_location_text:
				if (circle_UserInfo == null) {
					return;
				}
				if (usid.equals("" + MasterApplication.getInstance().getCurrentUser().bindid)) {
					intent = new Intent(getApplicationContext(), CityChoiceActivity.class);
					// The city picker reports its choice as result code 2 with a "content" extra.
					startActivityForResult(intent, 0);
				}
				break;
		}
	}

	/**
	 * Maps levels 1 through 11 to their icons. Any other level leaves drawable null, which clears
	 * the image.
	 */
	private void setLv(int level) {
		Drawable drawable = null;
		switch (level) {
			case 1:
				drawable = getResources().getDrawable(R.drawable.lv1);
				break;
			case 2:
				drawable = getResources().getDrawable(R.drawable.lv2);
				break;
			case 3:
				drawable = getResources().getDrawable(R.drawable.lv3);
				break;
			case 4:
				drawable = getResources().getDrawable(R.drawable.lv4);
				break;
			case 5:
				drawable = getResources().getDrawable(R.drawable.lv5);
				break;
			case 6:
				drawable = getResources().getDrawable(R.drawable.lv6);
				break;
			case 7:
				drawable = getResources().getDrawable(R.drawable.lv7);
				break;
			case 8:
				drawable = getResources().getDrawable(R.drawable.lv8);
				break;
			case 9:
				drawable = getResources().getDrawable(R.drawable.lv9);
				break;
			case 10:
				drawable = getResources().getDrawable(R.drawable.lv10);
				break;
			case 11:
				drawable = getResources().getDrawable(R.drawable.lv11);
				break;
		}
		circle_mine_lv.setImageDrawable(drawable);
	}

	/**
	 * nickname and about hold the values last returned by the editors. portraitUrl holds the URL
	 * the upload returned, or "" when the avatar is being removed.
	 */
	private String nickname, about, portraitUrl = "";

	// 提交头像地址

	Runnable runnable5 = new Runnable() {
		@Override
		public void run() {
			if (params.size() > 0) {
				params.clear();
			}
			params.add(new BasicNameValuePair("user_portrait", portraitUrl));
			params.add(new BasicNameValuePair("us_id", usid));
			params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(usid + "SIGN_SALT_PLACEHOLDER")));
			int errorCode = CommonConstant.user_tx(params);
			if (errorCode == 0) {
				mHandler.sendEmptyMessage(8);
			} else {
				mHandler.sendEmptyMessage(404);
			}
		}
	};

	private ProgressDialog progressDialog;

	/**
	 * Makes a new non-cancelable dialog on every call and keeps only the newest one in
	 * progressDialog.
	 */
	void showDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Clearing the field makes a second call do nothing, so it is safe that handleMessage calls
	 * this for every message.
	 */
	void closeDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Item 0 starts choosing a new picture. Item 1 removes the avatar by submitting an empty
	 * portraitUrl through runnable5. Any other item only closes the dialog.
	 */
	public void showClickAvatar() {
		final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(this);
		dialog.setTitle("选择操作");
		dialog.setNegativeButton("取  消", null);
		dialog.setItemsWithoutChk(getResources().getStringArray(R.array.avatar_option), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					handleSelectPicture();
				} else if (position == 1) {
					portraitUrl = "";
					new Thread(runnable5).start();
				} else {
					if ((MasterApplication.getInstance().getCurrentUser().bindid + "").equals("")) {
						dialog.dismiss();
						return;
					}
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void handleSelectPicture() {
		final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(this);
		dialog.setTitle(R.string.choose_picture);
		dialog.setNegativeButton(R.string.camera_cancel, null);
		dialog.setItemsWithoutChk(getResources().getStringArray(R.array.choose_picture), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is closed before the picker or camera is launched. goToSelectPicture
				// maps item 0 to the album and item 1 to the camera.
				dialog.dismiss();
				goToSelectPicture(position);
			}
		});
		dialog.show();
	}

	private void goToSelectPicture(int position) {
		switch (position) {
			case 0:
				startImagePick();
				break;
			case 1:
				startTakePhoto();
				break;
		}
	}

	/**
	 * Request codes for results. ACTION_TYPE_ALBUM (0) is the code both crop intents use.
	 * ACTION_TYPE_PHOTO (1) is the camera capture.
	 */
	public static final int ACTION_TYPE_ALBUM = 0;
	public static final int ACTION_TYPE_PHOTO = 1;

	private File protraitFile;
	private String protraitPath;
	private Bitmap protraitBitmap;
	/**
	 * Multipart fields for the avatar upload. They are kept between uploads and their keys are
	 * overwritten each time.
	 */
	private Map<String, String> formFields = new HashMap<String, String>();
	private Map<String, File> fileFields = new HashMap<String, File>();
	/**
	 * Set in startTakePhoto and read back in onActivityResult. It must still hold the same URI
	 * when the camera returns.
	 */
	private Uri origUri; // 原图uri
	private Uri cropUri; // 裁剪图uri
	/**
	 * Computed once, when the class loads, from the external storage root.
	 */
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/lorvavio/";

	private static final int REQUESTCODE_PICK = 2; // 相册选图标记

	/**
	 * 从相册选择图片
	 */
	private void startImagePick() {
		// On Android 11 and later, without all-files access, the user is sent to the settings
		// screen and the method stops. The user has to tap again after granting access.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			if (!Environment.isExternalStorageManager()) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);
				return;
			}
		}

		RxPermissions permissions = new RxPermissions(this);
		// RxPermissions emits a single true only when all three permissions are granted. One
		// denial gives false, which shows the go-to-settings dialog.
		permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
				.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean granted) throws Exception {
				if (granted) {
					Intent intent;
					// Below API 19 a generic content picker is used; from API 19, ACTION_PICK on
					// the MediaStore images. Either way the result comes back as REQUESTCODE_PICK
					// and goes on to startActionCrop.
					if (Build.VERSION.SDK_INT < 19) {
						intent = new Intent();
						intent.setAction(Intent.ACTION_GET_CONTENT);
					} else {
						intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					}
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUESTCODE_PICK);
				} else {
					new CustomDialog(CircleUpdataActivity.this, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, new CustomDialog.OnDialogClickListener() {
						@Override
						public void onDialogClick(int viewId, boolean okClick) {
							if (okClick) {
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								intent.setData(Uri.fromParts("package", getPackageName(), null));
								startActivity(intent);
							}
						}
					}).show();
				}
			}
		});
	}

	/**
	 * 拍照上传图片
	 */
	@SuppressLint("CheckResult")
	private void startTakePhoto() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			if (!Environment.isExternalStorageManager()) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);
				return;
			}
		}
		RxPermissions permissions = new RxPermissions(this);
		permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
			if (granted) {
				Intent intent;
				String storageState = Environment.getExternalStorageState();
				String savaPath = "";
				// Photos are saved only when external storage is mounted. Otherwise savaPath stays
				// empty and the user gets the SD-card toast.
				if (storageState.equals(Environment.MEDIA_MOUNTED)) {
					savaPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lorvavio/";
					File file = new File(savaPath);
					if (!file.exists()) {
						file.mkdirs();
					}
				}
				if (StringUtils.isEmpty(savaPath)) {
					ToastTools.showCenterToast(getApplicationContext(), "无法保存照片，请检查SD卡是否挂载");
					return;
				}
				//照片命名
				String filename = "zxw_" + (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + ".jpg";
				File fout = new File(savaPath, filename);
				// As in startPhotoZoom, API 24+ needs a FileProvider URI for the camera app to
				// write to.
				if (Build.VERSION.SDK_INT >= 24) {
					origUri = FileProvider.getUriForFile(this, "com.lorvavio.backstage.fileProvider", fout);

				} else {
					origUri = Uri.fromFile(fout);
				}
				//调用系统相机
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
				startActivityForResult(intent, ACTION_TYPE_PHOTO);
			}
		});
	}

	/**
	 * 选图后裁剪
	 *
	 * @param data
	 *            原始图片
	 */
	private void startActionCrop(Uri data) {
		// Crops a picture chosen from the album into a 200×200 square. The output goes to the URI
		// returned by getUploadTempFile, which also sets protraitPath for the upload.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");//设置要裁剪的图片
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);// 裁剪框比例
		intent.putExtra("outputX", 200);// 输出图片大小
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);//黑边
		startActivityForResult(intent, 0);
	}

	/**
	 * Returns null, after showing a toast, when storage is not mounted. Otherwise it builds a
	 * timestamped crop file under FILE_SAVEPATH that keeps the source's extension: a picked ".png"
	 * gives "zxw_crop_<yyyyMMddHHmmss>.png", and an unknown extension falls back to "jpg".
	 */
	private Uri getUploadTempFile(Uri uri) {
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			ToastTools.showCenterToast(getApplicationContext(), "无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
		// Non-standard URIs are resolved first. If that gives an empty path, the MediaStore lookup
		// is tried, which is only needed to read the extension.
		String thePath = StringUtils.getAbsolutePathFromNoStandardUri(uri);

		// 如果是标准Uri
		if (StringUtils.isEmpty(thePath)) {
			thePath = StringUtils.getAbsoluteImagePath(this, uri);
		}
		String ext = StringUtils.getFileFormat(thePath);
		ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
		// 照片命名
		String cropFileName = "zxw_crop_"
				+ (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + "." + ext;
		// 裁剪头像的绝对路径
		protraitPath = FILE_SAVEPATH + cropFileName;
		protraitFile = new File(protraitPath);

		cropUri = Uri.fromFile(protraitFile);
		if(Build.VERSION.SDK_INT>= 24){  //android 7.0
			cropUri = FileProvider.getUriForFile(this, "com.lorvavio.backstage.fileProvider", protraitFile);
		}
		return this.cropUri;
	}

	/**
	 * 上传新照片
	 */
	private void uploadNewPhoto() {
		showWaitDialog("正在上传头像...");
		formFields.put("uid", usid);
		// The upload goes ahead only if the crop file exists. The 180×180 thumbnail decode decides
		// whether the upload thread starts.
		if(!StringUtils.isEmpty(protraitPath)&&protraitFile.exists()){
			protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 180, 180);
			fileFields.put("files", protraitFile);
		} else {
			ToastTools.showCenterToast(getApplicationContext(), "图像不存在，上传失败");
		}
		if (protraitBitmap != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// 上传头像
						portraitUrl = UploadUtils.postHead(
								"http://pic6.circle-app.example/application/jlupload_utx_app.asp?",
								formFields, fileFields);
						if (!portraitUrl
								.equals("")) {
							mHandler.sendEmptyMessage(7);
						} else {
							mHandler.sendEmptyMessage(404);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Delegates to DialogControl only when this activity implements it. Otherwise it returns null
	 * and shows nothing.
	 */
	protected WaitDialog showWaitDialog(String text) {
		if (this instanceof DialogControl) {
			DialogControl dlg = (DialogControl) this;
			return dlg.showWaitDialog(text);
		}
		return null;
	}
}
