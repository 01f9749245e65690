/*
 * Runs the identity-card photo step of a certification flow. The screen receives a CtfInfo record
 * through createIntent and lets the user pick front, back and (when the server asks for it)
 * hand-held ID photos through SelectPictureActivity. On submit it uploads only the photos that
 * have no earlier server URL, on background threads that report back through myHandler. Once the
 * URLs are ready, uploadData either passes them to CertificationPersonalLicenseActivity (platform
 * 2) or posts the whole record with HttpRequest.ctf_person. onCreate must read the platform before
 * initView and initData, because both branch on it.
 */
package com.lorvavio.backstage.surface.authority;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CtfInfo;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.SelectPictureActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.utility.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class CertificationIdentityActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Request codes handed to SelectPictureActivity. onActivityResult matches them to decide which
	 * slot (front, back or hand-held) receives the returned picture path.
	 */
	public static final int REQUEST_TO_SELECT_PICTURE = 103;
	public static final int REQUEST_TO_SELECT_PICTURE2 = 104;
	public static final int REQUEST_TO_SELECT_PICTURE_HOLD = 105;
	/**
	 * Set only by the getUserInfo response, when the server's admbflag2 is 1, and false until that
	 * response arrives. When true, handler message 0 uploads the hand-held photo before uploadData
	 * runs.
	 */
	private boolean needHoldCheck = false;
	/**
	 * RZ_INFO and RZ_ACT are the extra keys that createIntent writes and initData reads.
	 */
	public static final String RZ_INFO = "info";
	public static final String RZ_ACT = "RZ_ACT";
	public static final String RZ_ADDRESS = "RZ_ADDRESS";// 地址
	public static final String RZ_PHONE = "RZ_PHONE";// 手机号
	public static final String RZ_NAME = "RZ_NAME";// 姓名
	public static final String RZ_IDNO = "RZ_IDNO";// 身份证号
	public static final String RZ_DATE = "RZ_Date";// 有效期
	public static final String RZ_YXQ = "RZ_YXQ";// 有效期
	public static final String RZ_PIDPIC = "RZ_PIDPIC";// 照片
	public static final String RZ_PIDPIC2 = "RZ_PIDPIC2";// 照片
	private static final String TAG = "Ctf_PersonDoneActivity";
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static CertificationIdentityActivity instanse;
	/**
	 * 正面身份证
	 */
	private ImageView card_add1;
	/**
	 * 反面身份证
	 */
	private ImageView card_add2;
	/**
	 * 手持身份证
	 */
	private ImageView card_hold_add;
	private LinearLayout layout_hold;
	private Button ctf_person_done_submit;
	private TextView topbar_title;
	private ImageView topbar_back;
	/**
	 * Platform code from MasterPreferencesUtils. It picks the button and header colours, the title
	 * and the button text. It also decides whether uploadData forwards to the license screen (2)
	 * or submits directly.
	 */
	private int platform;

	private String act;
	/**
	 * 身份信息
	 */
	private String personid;
	private String lxr;
	private String addr;
	private String tel;
	/**
	 * 证件有效期结束时
	 */
	private String zjdq;
	/**
	 * 证件有效期是否为长期(1为长期)
	 */
	private int dqty;
	/**
	 * 上次上传图片
	 */
	private String upload_oldpic1;
	private String upload_oldpic2;
	private String upload_hold_oldpic;
	/**
	 * 用户id
	 */
	private long oid;
	/**
	 * 公司名(或用户名)
	 */
	private String oname;

	/**
	 * Final picture URLs that uploadData sends. Each is either copied from the old URL or set to
	 * the value UploadUtils.post returns.
	 */
	private String upload_pic1;
	private String upload_pic2;
	private String upload_hold_pic;
	/**
	 * Value passed as the last argument to ImageLoadUtil.loadCircle for all three previews.
	 */
	private int circle = 6;
	/**
	 * Local paths returned by SelectPictureActivity. They stay empty until a picture is chosen,
	 * and submit uses a non-empty path as proof that a new file exists for that slot.
	 */
	private String picturePath = "";// 返回的图片路径
	private String picturePath2 = "";// 返回的图片路径
	private String pictureHoldPath = "";// 返回的图片路径
	private PictureError errorInfo = null;
	/**
	 * Files built from the chosen paths and posted under the form field "Filedata".
	 */
	private File cameraFile;
	private File cameraFile2;
	private File cameraHoldFile;
	/**
	 * Value of the "TP" extra. It is forwarded unchanged to the license screen or the submit
	 * request.
	 */
	private int tp;
	private CtfInfo info = null;

	/**
	 * Created while the activity is being constructed, so it handles messages on that thread's
	 * looper. The upload threads post codes here and never touch views themselves.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Code 0 means the front and back URLs are both ready. The hand-held step runs
				// only if getUserInfo turned it on.
				case 0:
					if (needHoldCheck) {
						uploadHoldPic();
					} else {
						uploadData();
					}
					break;

				// Code 1 means the hand-held URL is ready, so only the final submit remains.
				case 1:
					uploadData();
					break;

				// Failure codes 404, 405 and 406 stand for the front, back and hand-held photo.
				// Each closes the progress dialog and shows which photo failed; the user must tap
				// submit again to retry.
				case 404:
					dismissProgressDialog();
					showShortToast("正面图片上传失败，请重试");
					break;

				case 405:
					dismissProgressDialog();
					showShortToast("反面图片上传失败，请重试");
					break;
					
				case 406:
					dismissProgressDialog();
					showShortToast("手持照片上传失败，请重试");
					break;
				default:
					break;
			}
		}

	};

	/**
	 * Used when neither side has an old URL. It uploads the front first and starts the back upload
	 * only if the front succeeds. Because of that order, 404 always means the front failed and 405
	 * the back.
	 */
	Runnable pic1Runnable = new Runnable() {
		@Override
		public void run() {
			try {
				Map<String, File> files = new HashMap<>();
				files.put("Filedata", cameraFile);

				upload_pic1 = UploadUtils.post("https://pic1.upload-server.example/Application/jlUploadba_app.asp?", null, files);

				// A null return counts as a failed upload. A non-null return is kept as the
				// picture reference that goes to the server.
				if (upload_pic1 != null) {
					new Thread(() -> {
                        try {
                            Map<String, File> files1 = new HashMap<>();
                            files1.put("Filedata", cameraFile2);

                            upload_pic2 = UploadUtils.post("https://pic1.upload-server.example/Application/jlUploadba_app.asp?", null, files1);

                            if (upload_pic2 != null) {
                                myHandler.sendEmptyMessage(0);
                            } else {
                                myHandler.sendEmptyMessage(405);
                            }
                        } catch (Exception e) {

                            myHandler.sendEmptyMessage(405);
                            e.printStackTrace();
                        }
                    }).start();
				} else {
					myHandler.sendEmptyMessage(404);
				}
			} catch (Exception e) {

				myHandler.sendEmptyMessage(404);
				e.printStackTrace();
			}
		}
	};

	/**
	 * Reuses a non-blank earlier hand-held URL and goes straight to uploadData. Otherwise it
	 * uploads cameraHoldFile on a new thread and reports code 1 on success, or 406 on a null
	 * result or exception.
	 */
	private void uploadHoldPic() {
		if (!StringUtils.getTrimedString(upload_hold_oldpic).equals("")) {
			upload_hold_pic = upload_hold_oldpic;
			uploadData();
		} else {
			new Thread(() -> {
                try {
                    Map<String, File> files = new HashMap<>();
                    files.put("Filedata", cameraHoldFile);

                    upload_hold_pic = UploadUtils.post("https://pic1.upload-server.example/Application/jlUploadba_app.asp?",
                            null, files);
                    if (upload_hold_pic != null) {
                        myHandler.sendEmptyMessage(1);
                    } else {
                        LogUtils.i("upload_hold_pic==null");
                        myHandler.sendEmptyMessage(406);
                    }
                } catch (Exception e) {

                    myHandler.sendEmptyMessage(406);
                    e.printStackTrace();
                    LogUtils.i(e.toString());
                }
            }).start();
		}
	}

	/**
	 * Reached only from myHandler, so it runs on the handler's thread. It closes the progress
	 * dialog first, because the platform 2 branch leaves the screen without any further callback.
	 */
	private void uploadData() {
		dismissProgressDialog();
		// For platform 2, the three URLs are stored into the CtfInfo and the next screen receives
		// it with act and tp. This activity is not finished, so back returns here.
		if (this.platform == 2) {
			this.info.setPidpic(upload_pic1);
			this.info.setPidpic2(upload_pic2);
			this.info.setPidpic3(upload_hold_pic);
			toActivity(CertificationPersonalLicenseActivity.createIntent(
					this.context, this.info, this.act, this.tp));
		} else {

			// Sends every collected field and the three picture URLs. The callback parses the
			// reply into PictureError, and error_code 200 means success.
			HttpRequest.ctf_person(1, this.act, this.personid, this.lxr,
					this.addr, this.tel, upload_pic1, upload_pic2,
					upload_hold_pic, this.zjdq, this.dqty, this.tp, this.oid,
					this.oname, 200, (statusCode, response, error) -> {
                        JSONObject jsonAll = JSONObject.parseObject(response);
                        // A reply that does not parse to JSON shows the save-failed toast and
                        // keeps the user on this screen.
                        if (jsonAll == null) {
                            showShortToast(R.string.save_failed);
                            return;
                        }
                        errorInfo = JSON.parseObject(jsonAll.toString(),
                                PictureError.class);
                        if (errorInfo.error_code == 200) {
                            goMainActivity();
                        } else {
                            // Any other code shows the server's reason text and leaves the form
                            // unchanged for another attempt.
                            showShortToast(errorInfo.reason);
                        }
                    });
		}
	}

	/**
	 * Opens CertificationMainActivity with 0 and finishes this screen, so back does not return to
	 * the submitted form.
	 */
	private void goMainActivity() {
		toActivity(CertificationMainActivity.createIntent(this, 0));
		this.finish();
	}

	/**
	 * Use this to start the screen, since onCreate and initData read the "TP", RZ_INFO and RZ_ACT
	 * extras from it.
	 */
	public static Intent createIntent(Context context, CtfInfo info, String act, int tp) {
		return new Intent(context, CertificationIdentityActivity.class).putExtra(RZ_INFO, info).putExtra(RZ_ACT, act).putExtra("TP", tp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ctf_person_done);
		instanse = this;
		topbar_title = (TextView) findViewById(R.id.tvBaseTitle);
		topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
		layout_hold = findViewById(R.id.layout_hold);
		this.tp = getIntent().getExtras().getInt("TP");

		// Read before initView and initData, which both branch on the platform value.
		platform = MasterPreferencesUtils.getInstance(getActivity())
				.getPlatform();
		Button btn = findViewById(R.id.ctf_person_done_submit);
		// The first switch themes the submit button and the second the header. Platform 2 also
		// switches to a dark back icon and gray title text for its light header.
		switch (platform) {
		case 1:
			btn.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_zt));
			break;

		case 2:
			btn.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_gy));
			break;
			
		case 3:
			btn.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_xh));
			break;
			
		case 4: btn.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_jlb));
			break;
			
		default:
			btn.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_gp));
			break;
		}
		
		switch (platform) {
		case 1:
			findViewById(R.id.common_header_root).setBackgroundResource(
					R.color.common_color_blue_dark);
			break;
			
		case 2:
			findViewById(R.id.common_header_root).setBackgroundResource(
					R.color.common_color_gy);
			topbar_back.setImageResource(R.mipmap.icon_back_black);
			topbar_title.setTextColor(getResources().getColor(R.color.gray_4));
			break;
			
		case 3:
			findViewById(R.id.common_header_root).setBackgroundResource(
					R.color.topbar_xhbg);
			break;
		case 4:
			findViewById(R.id.common_header_root).setBackgroundResource(
					R.color.topbar_jlbbg);
			break;
		default:
			findViewById(R.id.common_header_root).setBackgroundResource(
					R.color.topbar_bg);
			break;
		}

		// Order matters: initView binds the preview ImageViews that initData then loads earlier
		// pictures into, and initEvent attaches the click handlers last.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		card_hold_add = findViewById(R.id.card_hold_add);
		card_add1 = findViewById(R.id.card1_add);
		card_add2 = findViewById(R.id.card2_add);
		ctf_person_done_submit = findViewById(R.id.ctf_person_done_submit);
		// Platform 2 shows "下一步" ("next") because uploadData forwards to another screen instead of
		// submitting.
		if (this.platform == 2) {
			ctf_person_done_submit.setText("下一步");
		} else {
			ctf_person_done_submit.setText("提交");
		}
		
	}

	@Override
	public void initData() {
		// 获取用户信息
		LocalUser user = MasterApplication.getInstance().getCurrentUser();
		// The current user's id and shop name become oid and oname in the submit request.
		this.oid = user.id;
		this.oname = user.shopname;
		this.info = (CtfInfo) getIntent().getExtras().getSerializable(RZ_INFO);
		LogUtils.i(this.info.toString());
		this.act = getIntent().getExtras().getString(RZ_ACT);
		this.personid = info.getPersonid();
		this.lxr = info.getLxr();
		this.addr = info.getAddr();
		this.tel = info.getTel();
		this.zjdq = info.getZjdq();
		
		// Earlier server URLs for each slot. Blank values mean the user must pick a new photo
		// before submitting.
		upload_oldpic1 = info.getPidpic();
		upload_oldpic2 = info.getPidpic2();
		upload_hold_oldpic = info.getPidpic3();
		if (platform == 1) {
			tvBaseTitle.setText(R.string.chinapigeon_certification_zt);
		}else if (platform == 2) {
			tvBaseTitle.setText(R.string.chinapigeon_certification_gy);
		}else if (platform == 3) {
			tvBaseTitle.setText(R.string.chinapigeon_certification_xh);
		}else if (platform == 4) {
			tvBaseTitle.setText(R.string.chinapigeon_certification_jlb);
		}else {
			tvBaseTitle.setText(R.string.chinapigeon_certification_gp);
		}
	
		// Only slots that already have a URL get a preview. Others keep their layout placeholder
		// until onActivityResult loads a local file.
		if (!StringUtils.getTrimedString(upload_oldpic1).equals("")) {
			ImageLoadUtil.loadCircle(getActivity(),upload_oldpic1,card_add1,circle);
		}
		if (!StringUtils.getTrimedString(upload_oldpic2).equals("")) {
			ImageLoadUtil.loadCircle(getActivity(),upload_oldpic2,card_add2,circle);
		}
		if (!StringUtils.getTrimedString(upload_hold_oldpic).equals("")) {
			ImageLoadUtil.loadCircle(getActivity(),upload_hold_oldpic,card_hold_add,circle);
		}
		// "长期" (long-term) expiry is sent as an empty date with dqty 1. Any other text, such as a
		// date string, is kept as it is with dqty 0.
		if (this.zjdq.equals("长期")) {
			this.zjdq = "";
			this.dqty = 1;
		} else {
			this.dqty = 0;
		}
		// Called last and asynchronous. Until its reply arrives, the hand-held layout keeps its
		// layout visibility and needHoldCheck stays false.
		getUserInfo();
	}

	@Override
	public void initEvent() {
		findViewById(R.id.ctf_person_done_card1).setOnClickListener(this);
		findViewById(R.id.ctf_person_done_card2).setOnClickListener(this);
		findViewById(R.id.ctf_person_done_card_hold).setOnClickListener(this);
		findViewById(R.id.ctf_person_done_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// On Android 11 and later without all-files access, any tap, including submit, only opens
		// the system settings page and returns. The user has to tap again after granting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// 先判断有没有权限
			if (!Environment.isExternalStorageManager()) {
				Intent intent = new Intent(
						Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);
				return;
			}
		}
		// Camera and storage permissions are requested before every picture pick.
		String[] permission = new String[] { Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE };
		switch (v.getId()) {
		case R.id.ctf_person_done_card1:// 正面身份证
			// If all permissions are granted, SelectPictureActivity opens with this slot's request
			// code. If not, a dialog offers "去设置" ("go to settings"), which opens this app's
			// details page in system settings.
			new RxPermissions(this).request(permission).subscribe(granted -> {
                if (granted) {
                    // All requested permissions are granted
                    this.toActivity(
                            SelectPictureActivity.createIntent(this.context),
                            CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE,
                            false);

                } else {
                    new CustomDialog(
                            this.context, "温馨提示",
                            "如果没有相机权限、存储权限将不能使用该功能", true, "去设置",
                            1001, (requestCode, isPostive) -> {
                                if (isPostive) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // 根据包名打开对应的设置界面
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            }).show();
                }

            });
			break;

		case R.id.ctf_person_done_card2:
			// Same flow as the front card, but for the back slot (REQUEST_TO_SELECT_PICTURE2).
			new RxPermissions(this).request(permission).subscribe(granted -> {
                if (granted) {
                    // All requested permissions are granted
                    this.toActivity(
                            SelectPictureActivity.createIntent(this.context),
                            CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE2,
                            false);

                } else {
                    new CustomDialog(
                            this.context, "温馨提示",
                            "如果没有相机权限、存储权限将不能使用该功能", true, "去设置",
                            1001, (requestCode, isPostive) -> {
                                if (isPostive) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // 根据包名打开对应的设置界面
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            }).show();
                }

            });
			break;

		case R.id.ctf_person_done_card_hold:
			// Same flow again, this time for the hand-held slot (REQUEST_TO_SELECT_PICTURE_HOLD).
			new RxPermissions(this).request(permission).subscribe(granted -> {
                if (granted) {
                    // All requested permissions are granted
                    this.toActivity(
                            SelectPictureActivity.createIntent(this.context),
                            CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE_HOLD,
                            false);

                } else {
                    new CustomDialog(
                            this.context, "温馨提示",
                            "如果没有相机权限、存储权限将不能使用该功能", true, "去设置",
                            1001, (requestCode, isPostive) -> {
                                if (isPostive) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // 根据包名打开对应的设置界面
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            }).show();
                }

            });
			break;

		case R.id.ctf_person_done_submit:
			submit();
			break;
		}
	}

	/**
	 * Picks one of four paths based on which old URLs are still non-blank. Example: the user
	 * replaced only the back photo, so upload_oldpic1 is set and upload_oldpic2 is "". The third
	 * branch then reuses the front URL and uploads just cameraFile2.
	 */
	private void submit() {
		// Both old URLs exist, so no upload is needed and handler code 0 continues the chain.
		if (!StringUtils.getTrimedString(upload_oldpic1).equals("") && !StringUtils.getTrimedString(upload_oldpic2).equals("")) {
			showProgressDialog(R.string.saving);
			upload_pic1 = upload_oldpic1;
			upload_pic2 = upload_oldpic2;

			myHandler.sendEmptyMessage(0);
		} else if (StringUtils.getTrimedString(upload_oldpic1).equals("") && !StringUtils.getTrimedString(upload_oldpic2).equals("")) {
			// The front has no URL, so a newly picked front file is required before anything is
			// uploaded.
			if (!picturePath.equals("")) {

				showProgressDialog(R.string.saving);
				upload_pic2 = upload_oldpic2;
				new Thread(new Runnable() {

					@Override
					public void run() {

						Map<String, File> files = new HashMap<String, File>();
						files.put("Filedata", cameraFile);
						try {
							upload_pic1 = UploadUtils.post("https://pic1.upload-server.example/Application/jlUploadba_app.asp?",
									null, files);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A null result, including one left by a caught exception, reports 404 for
						// the front.
						if (upload_pic1 != null) {
							myHandler.sendEmptyMessage(0);
						} else {
							myHandler.sendEmptyMessage(404);
						}
					}
				}).start();

			} else {
				showShortToast("图片不能为空,请完善图片");
			}
		} else if (!StringUtils.getTrimedString(upload_oldpic1).equals("") && StringUtils.getTrimedString(upload_oldpic2).equals("")) {
			// The back has no URL, so a newly picked back file is required.
			if (!picturePath2.equals("")) {

				showProgressDialog(R.string.saving);
				upload_pic1 = upload_oldpic1;
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Map<String, File> files2 = new HashMap<String, File>();
							files2.put("Filedata", cameraFile2);

							upload_pic2 = UploadUtils.post("https://pic1.upload-server.example/Application/jlUploadba_app.asp?",
									null, files2);

							if (upload_pic2 != null) {
								myHandler.sendEmptyMessage(0);
							} else {
								myHandler.sendEmptyMessage(405);
							}
						} catch (Exception e) {

							myHandler.sendEmptyMessage(405);
							e.printStackTrace();
						}
					}
				}).start();

			} else {
				showShortToast("图片不能为空,请完善图片");
			}
		} else if (!picturePath.equals("") && !picturePath2.equals("")) {
			showProgressDialog(R.string.saving);
			new Thread(pic1Runnable).start();

		} else {
			showShortToast("图片不能为空,请完善图片");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled picks and null data leave the slot as it was. A successful pick reads
		// "RESULT_PICTURE_PATH", builds the File, clears that slot's old URL so submit uploads the
		// new file, and shows a preview.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE:

				if (data != null) {

					picturePath = data
							.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile = new File(picturePath);
					upload_oldpic1 = "";
					ImageLoadUtil.loadCircle(getActivity(),picturePath,card_add1,circle);
				}
				break;

			case CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE2:

				if (data != null) {

					picturePath2 = data
							.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile2 = new File(picturePath2);
					upload_oldpic2 = "";
					ImageLoadUtil.loadCircle(getActivity(),picturePath2,card_add2,circle);
				}
				break;
				
			case CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE_HOLD:

				if (data != null) {

					pictureHoldPath = data
							.getStringExtra("RESULT_PICTURE_PATH");
					cameraHoldFile = new File(pictureHoldPath);
					upload_hold_oldpic = "";
					ImageLoadUtil.loadCircle(getActivity(),pictureHoldPath,card_hold_add,circle);
				}
				break;

			default:
				break;
			}

		}
	}
	
	
	/**
	 * Returns this activity for helpers that need an Activity, such as image loading and
	 * preferences.
	 */
	@Override
	public Activity getActivity() {
		
		return this;
	}

	/**
	 * Asks the server for the current user's record and uses it to decide whether hand-held
	 * verification applies. Platform 2 reads the "user" object from the reply and other platforms
	 * read "info"; either is parsed as ShelterInfo.
	 */
	private void getUserInfo() {

		long userId = MasterApplication.getInstance().getCurrentUserId();
		String userName = MasterApplication.getInstance().getCurrentUser().name;
		HttpRequest.getAllUserInfo(this.platform, userId, userName,1, (statusCode, response, error) -> {

            JSONObject jsonAll = JSONObject.parseObject(response);
            if (jsonAll == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            PictureError pe = JSON.parseObject(jsonAll.toString(),
                    PictureError.class);

            if (pe.error_code == 200) {
                String jsonString = "";
                if(platform == 2){
                    jsonString = jsonAll.getJSONObject("user").toJSONString();
                }else{
                    jsonString = jsonAll.getJSONObject("info").toJSONString();
                }
                final ShelterInfo info = JSON.parseObject(jsonString, ShelterInfo.class);
                // View changes and the needHoldCheck update go through runUiThread, so they happen
                // on the UI thread. An admbflag2 of 1 shows the hand-held section and makes submit
                // include that upload; any other value hides it.
                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (info != null) {
                            if (info.admbflag2 == 1) {
                                layout_hold.setVisibility(View.VISIBLE);
                                LogUtils.i("开启手持身份证认证");
                                needHoldCheck = true;

                            } else {
                                layout_hold.setVisibility(View.GONE);
                                LogUtils.i("关闭手持身份证认证");
                                needHoldCheck = false;
                            }
                        }
                    }
                });

            } else {
                // A non-200 reply shows the server's reason and leaves needHoldCheck at its
                // current value.
                showShortToast(pe.reason);
            }
        });
	}
}
