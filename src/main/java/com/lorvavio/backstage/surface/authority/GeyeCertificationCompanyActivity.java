/*
 * Collects company certification details and up to four pictures, validates them, and submits them
 * as a new record or as an edit of one loaded at start. In edit modes, initData starts getCTFInfo
 * through runThread, and setCtfInfo fills the form, keeping the server picture URLs so they need
 * not be sent again. Pictures arrive through a permission check, SelectPictureActivity and
 * onActivityResult. On submit, checkParams and three checkPic methods must pass. Then myHandler
 * runs messages 1, 2, 3 and 0, uploading each still-blank picture before posting the form; 404
 * ends the chain.
 */
package com.lorvavio.backstage.surface.authority;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CtfInfo;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.SelectPictureActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yoursender.timepickerdialog_library.pickerview.TimePickerDialog;
import com.yoursender.timepickerdialog_library.pickerview.data.Type;
import com.yoursender.timepickerdialog_library.pickerview.listener.OnDateSetListener;
import com.dravavik.common.utility.DateUtils;
import com.dravavik.common.utility.LogUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Implements View.OnClickListener for the date field and the Next button, and OnDateSetListener so
 * it can be the callback of its own date picker; picture slots go through the ButterKnife method
 * onClick2 instead.
 */
@SuppressLint("HandlerLeak")
public class GeyeCertificationCompanyActivity extends AbstractActivity implements
        View.OnClickListener, OnDateSetListener {

	/**
	 * Intent extra key for the mode flag that initData reads into bflag; createIntent writes it.
	 */
	public static final String BFLAG = "BFLAG";

	/**
	 * Set to the running screen in initData so other code can reach it statically.
	 */
	public static GeyeCertificationCompanyActivity instanse = null;
	private EditText name, uname, lxr, gsno, phone;
	private ImageView card_add1, card_add2, card_add3, card_add4, topbar_back;
	private Switch switch1;
	private Button ctf_com_next;
	private TextView topbar_title;
	private TextView ctf_person_date;

	/**
	 * Request codes for SelectPictureActivity, one per picture slot: 102 is the business licence
	 * (card_add1), 103 and 104 are the two ID-card sides (card_add2, card_add3), and 105 is the
	 * optional fourth slot (card_add4). onActivityResult routes on them.
	 */
	public static final int REQUEST_TO_SELECT_PICTURE = 102;
	public static final int REQUEST_TO_SELECT_PICTURE2 = 103;
	public static final int REQUEST_TO_SELECT_PICTURE3 = 104;
	public static final int REQUEST_TO_SELECT_PICTURE4 = 105;

	/**
	 * Mode from the BFLAG extra: 1 selects act edit2, 2 or 4 select edit, and all three load the
	 * existing record; any other value keeps add.
	 */
	private int bflag;
	/**
	 * Current user's id, sent with both the load request and the submit request; oname below is
	 * sent only with the submit.
	 */
	private long oid;
	private String oname;
	/**
	 * Action string passed as the second argument of the submit request; see bflag for how it is
	 * chosen.
	 */
	private String act;
	/**
	 * Value of the TP extra, passed as the first argument of both server calls.
	 */
	private int realType;
	/**
	 * Record loaded in edit modes; it stays null in add mode.
	 */
	private CtfInfo info = null;
	/**
	 * Local files of the chosen pictures, numbered in the same order as the request codes; the
	 * handler chain uploads them.
	 */
	private File cameraFile, cameraFile2, cameraFile3, cameraFile4;
	/**
	 * Server URLs of the pictures, filled from the loaded record, from checkPic reuse or from an
	 * upload. A blank value means the handler chain must upload the matching file. gidpic is the
	 * licence, pidpic and pidpic2 are the ID sides, and gidpic2 is the fourth picture.
	 */
	private String gidpic, pidpic, pidpic2, gidpic2;
	private LocalUser user;

	/**
	 * Date picker for ctf_person_date; initStartTimePicker rebuilds it after each pick so it
	 * reopens on the chosen day.
	 */
	public TimePickerDialog mStartDialog;
	public long mStartTime = 0L;
	/**
	 * 3600 seconds x 24 x 365 x 100 x 1000 gives 3,153,600,000,000 milliseconds, so the picker
	 * spans 100 years of 365 days either side of now. The L on the first factor keeps the product
	 * in long arithmetic; int would overflow from the x100 step on.
	 */
	public long mTenDays = 3600L * 24 * 365 * 100 * 1000;
	private EditText lxcPhone, syname;
	/**
	 * Bound by ButterKnife in onCreate, unlike the other views, which initView finds by id.
	 */
	@BindView(R.id.ctf_com_sfzno)
	EditText edtSfzNo;
	/**
	 * Form values captured by checkParams and read later by the message 0 submit, so they reflect
	 * the form as it was when Next was pressed.
	 */
	private String lxcPhoneStr;
	private String nameStr;
	private String unameStr;
	private String lxrStr;
	private String gsnoStr;
	private String phoneStr;
	private String numberStr;
	/**
	 * Local paths of the chosen pictures. They start empty so the equals("") checks in checkPic
	 * and in handler message 3 mean that no picture was picked.
	 */
	private String picturePath = "", picturePath2 = "", picturePath3 = "", picturePath4 = "";
	/**
	 * Parsed reply of the last submit.
	 */
	private PictureError errorInfo = null;

	/**
	 * Builds the launch intent: bflag picks the mode and tp becomes realType.
	 */
	public static Intent createIntent(Context context, int bflag, int tp) {
		return new Intent(context, GeyeCertificationCompanyActivity.class).putExtra(BFLAG, bflag).putExtra("TP", tp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geyectf_company);
		// Must run before initView and initData so edtSfzNo is bound before setCtfInfo can write
		// to it.
		ButterKnife.bind(this);
		topbar_title = (TextView) findViewById(R.id.tvBaseTitle);
		topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
		ctf_com_next = (Button) findViewById(R.id.ctf_com_next);
		// Read before initData, whose background load passes realType to the server.
		realType = getIntent().getExtras().getInt("TP");

		ctf_com_next = (Button) findViewById(R.id.ctf_com_next);
		ctf_com_next.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_gy));
		findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
		topbar_back.setImageResource(R.mipmap.icon_back_black);
		topbar_title.setTextColor(getResources().getColor(R.color.gray_4));

		// Views first, then data, which may start a load that writes into those views, then
		// listeners.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		name = (EditText) findViewById(R.id.ctf_com_name);
		uname = (EditText) findViewById(R.id.ctf_com_uname);
		lxr = (EditText) findViewById(R.id.ctf_com_lxr);
		gsno = (EditText) findViewById(R.id.ctf_com_gsno);
		phone = (EditText) findViewById(R.id.ctf_com_phone);
		lxcPhone = (EditText) findViewById(R.id.ctf_person_phone);
		card_add1 = (ImageView) findViewById(R.id.ctf_com_card1_add);
		card_add2 = (ImageView) findViewById(R.id.card1_add);
		card_add3 = (ImageView) findViewById(R.id.card2_add);
		card_add4 = (ImageView) findViewById(R.id.ctf_com_card2_add);
		ctf_person_date = (TextView) findViewById(R.id.ctf_person_date);
		switch1 = (Switch) findViewById(R.id.switch1);
		syname = (EditText) findViewById(R.id.ctf_com_name2);

	}

	@Override
	public void initData() {
		instanse = this;
		bflag = getIntent().getExtras().getInt(BFLAG);
		user = MasterApplication.getInstance().getCurrentUser();
		oname = user.shopname;
		oid = user.id;
		// Default action, changed below for the edit modes.
		act = "add";

		// The picker first opens on today at midnight, taken from getMyStartTime2.
		initStartTimePicker(this, getMyStartTime2().getTime());
		if (bflag == 2 || bflag == 4 || bflag == 1) {
			if (bflag == 1) {
				act = "edit2";
			} else {
				act = "edit";
			}
			// The getCTFInfo callback dismisses this progress dialog.
			showProgressDialog(R.string.loading);
			runThread("initData", new Runnable() {
				@Override
				public void run() {
					getCTFInfo();
				}
			});

		}
	}

	private void getCTFInfo() {
		// Requests the record for realType and oid, with 200 passed as given. A reply that does
		// not parse to an object shows a failure toast. error_code 200 means success: its data
		// object becomes info and is applied to the views on the UI thread. Any other code shows
		// the server's reason.
		HttpRequest.getctf_Info(realType, oid, 200,
				(statusCode, response, e) -> {
					dismissProgressDialog();
					JSONObject jObj = JSONObject.parseObject(response);
					if (jObj == null) {
						showShortToast(R.string.get_failed);
						return;
					}
					PictureError error = JSON.parseObject(jObj.toString(), PictureError.class);
					if (error.error_code == 200) {
						info = JSON.parseObject(jObj.getJSONObject("data").toJSONString(), CtfInfo.class);
						runUiThread(new Runnable() {
							@Override
							public void run() {
								setCtfInfo(info);
							}
						});
					} else {
						showShortToast(error.reason);
					}
				});
	}

	/**
	 * Copies the record into the form. Each non-blank picture URL is kept as the current URL and
	 * also in upload_oldpicN, which checkPic later uses to accept the slot without a new upload.
	 * The URL is also shown in its slot: gidpic in 1, pidpic in 2, pidpic2 in 3 and gidpic2 in 4.
	 */
	private void setCtfInfo(CtfInfo info) {
		name.setText(info.gcompany);
		syname.setText(info.gshangid2);
		uname.setText(info.legalrep);
		lxr.setText(info.lxr);
		lxcPhone.setText(info.pertel);
		gsno.setText(info.gshangid);
		phone.setText(info.tel);
		edtSfzNo.setText(info.personid);
		gidpic = info.gidpic;
		pidpic = info.pidpic;
		pidpic2 = info.pidpic2;
		gidpic2 = info.gidpic2;
		if (!StringUtils.getTrimedString(gidpic).equals("")) {
			upload_oldpic1 = StringUtils.getTrimedString(gidpic);
			ImageLoadUtil.load(getActivity(), gidpic, card_add1);
		}
		if (!StringUtils.getTrimedString(gidpic2).equals("")) {
			upload_oldpic4 = StringUtils.getTrimedString(gidpic2);
			ImageLoadUtil.load(getActivity(), gidpic2, card_add4);
		}
		if (!StringUtils.getTrimedString(pidpic).equals("")) {
			upload_oldpic2 = StringUtils.getTrimedString(pidpic);
			ImageLoadUtil.load(getActivity(), pidpic, card_add2);
		}
		if (!StringUtils.getTrimedString(pidpic2).equals("")) {
			upload_oldpic3 = StringUtils.getTrimedString(pidpic2);
			ImageLoadUtil.load(getActivity(), pidpic2, card_add3);
		}

		ctf_person_date.setText(info.getZjdq());
		// iskf 1 turns the switch on and any other value turns it off; message 0 later sends the
		// switch back as 1 or 0.
		if (info.iskf == 1) {
			switch1.setChecked(true);
		} else {
			switch1.setChecked(false);
		}
	}

	@Override
	public void initEvent() {
		// The date field and Next go through onClick; the picture slots go through onClick2 via
		// ButterKnife.
		ctf_person_date.setOnClickListener(this);
		findViewById(R.id.ctf_com_next).setOnClickListener(this);
	}

	/**
	 * Each picture slot asks for camera and storage permissions and, when all are granted, opens
	 * SelectPictureActivity with that slot's request code. ctf_com_done_card1 maps to 102,
	 * ctf_person_done_card1 to 103, ctf_person_done_card2 to 104 and ctf_com_card2 to 105. If any
	 * permission is refused, a dialog offers to open this app's system settings page.
	 */
	@OnClick({R.id.ctf_com_card2, R.id.ctf_com_done_card1, R.id.ctf_person_done_card1, R.id.ctf_person_done_card2})
	void onClick2(View v) {
		String[] permissions = {Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE};
		switch (v.getId()) {
			case R.id.ctf_com_done_card1:
				new RxPermissions(this)
						.request(permissions)
						.subscribe(granted -> {
							if (granted) {
								toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);
							} else {
								new CustomDialog(context,
										"温馨提示",
										"如果没有相机权限、存储权限将不能使用该功能", true,
										"去设置", 1001, (which, confirmed) -> {
									if (confirmed) {
										Intent intent = new Intent(
												Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										// The package URI makes the settings screen open on this
										// app's own details page.
										intent.setData(Uri.fromParts(
												"package", getPackageName(), null));
										startActivity(intent);
									}
								}).show();
							}
						});
				break;
			case R.id.ctf_person_done_card1:
				new RxPermissions(this)
						.request(permissions)
						.subscribe(granted -> {
							if (granted) {
								toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE2, false);
							} else {
								new CustomDialog(context,
										"温馨提示",
										"如果没有相机权限、存储权限将不能使用该功能", true,
										"去设置", 1001, (which, confirmed) -> {
									if (confirmed) {
										Intent intent = new Intent(
												Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										intent.setData(Uri.fromParts(
												"package", getPackageName(), null));
										startActivity(intent);
									}
								}).show();
							}
						});
				break;
			case R.id.ctf_person_done_card2:
				new RxPermissions(this)
						.request(permissions)
						.subscribe(granted -> {
							if (granted) {
								toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE3, false);
							} else {
								new CustomDialog(context,
										"温馨提示",
										"如果没有相机权限、存储权限将不能使用该功能", true,
										"去设置", 1001, (which, confirmed) -> {
									if (confirmed) {
										Intent intent = new Intent(
												Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										intent.setData(Uri.fromParts(
												"package", getPackageName(), null));
										startActivity(intent);
									}
								}).show();
							}
						});
				break;
			case R.id.ctf_com_card2:
				new RxPermissions(this)
						.request(permissions)
						.subscribe(granted -> {
							if (granted) {
								toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE4, false);
							} else {
								new CustomDialog(context,
										"温馨提示",
										"如果没有相机权限、存储权限将不能使用该功能", true,
										"去设置", 1001, (which, confirmed) -> {
									if (confirmed) {
										Intent intent = new Intent(
												Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										intent.setData(Uri.fromParts(
												"package", getPackageName(), null));
										startActivity(intent);
									}
								}).show();
							}
						});
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ctf_person_date:
				openStartTime();
				break;
			// Checks the form fields first, then the three required pictures. Only if all pass
			// does the upload chain start with the ID portrait side: a blank pidpic uploads
			// cameraFile2 on a pool thread, and a kept URL skips straight to message 1.
			case R.id.ctf_com_next:// 提交
				if (checkParams()) {
					int sw = 0;
					if (info != null) {
						sw = info.iskf;
					}
					if (checkPic1() && checkPic2() && checkPic3()) {
						showProgressDialog(R.string.saving);
						
						if (StringUtils.getTrimedString(pidpic).equals("")) {
							Executors.newCachedThreadPool().execute(() -> {
                                Map<String, File> paramsMap = new HashMap<String, File>();
                                //键对应名字，值是上传文件的file
                                paramsMap.put("Filedata", cameraFile2);
                                try {
                                    pidpic = UploadUtils.post("https://pic1.images.example/Application/jlUploadba_app.asp?", null, paramsMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A null upload result stops the chain with 404; otherwise message
                                // 1 continues on the handler's thread.
                                if (pidpic != null) {
                                    myHandler.sendEmptyMessage(1);
                                } else {
                                    myHandler.sendEmptyMessage(404);
                                }
                            });
						} else {
							myHandler.sendEmptyMessage(1);
						}

					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Server URLs from the loaded record, by slot number; onActivityResult clears one when its
	 * slot gets a new picture.
	 */
	private String upload_oldpic1, upload_oldpic2, upload_oldpic3, upload_oldpic4;

	/**
	 * Required ID portrait side. A kept server URL is accepted by copying it into pidpic, so no
	 * upload happens; otherwise a newly chosen picture is required. Example: in edit mode, a
	 * stored URL with no new pick returns true, and submit goes straight to message 1.
	 */
	private boolean checkPic1() {
		if (StringUtils.getTrimedString(upload_oldpic2).equals("")) {
			if (picturePath2.equals("")) {
				showShortToast("请上传身份证人像面照片");
				return false;
			}

		} else {
			pidpic = upload_oldpic2;
		}
		return true;
	}

	/**
	 * Same rule for the emblem side, filling pidpic2.
	 */
	private boolean checkPic2() {
		if (StringUtils.getTrimedString(upload_oldpic3).equals("")) {
			if (picturePath3.equals("")) {
				showShortToast("请上传身份证国徽面照片");
				return false;
			}

		} else {
			pidpic2 = upload_oldpic3;
		}
		return true;
	}

	/**
	 * Same rule for the licence, filling gidpic.
	 */
	private boolean checkPic3() {
		if (StringUtils.getTrimedString(upload_oldpic1).equals("")) {
			if (picturePath.equals("")) {
				showShortToast("请上传营业执照照片");
				return false;
			}

		} else {
			gidpic = upload_oldpic1;
		}
		return true;
	}

	/**
	 * Created by the default constructor during activity construction on the main thread, so
	 * messages sent from the upload threads are handled there. Each step uploads one picture only
	 * if its URL is still blank, then sends the next code: 1 for the emblem side, 2 for the
	 * licence, 3 for the optional fourth picture, 0 to submit, 404 on failure.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:// 上传身份证国徽面
					if (StringUtils.getTrimedString(pidpic2).equals("")) {
						Executors.newCachedThreadPool().execute(() -> {
                            Map<String, File> paramsMap = new HashMap<String, File>();
                            //键对应名字，值是上传文件的file
                            paramsMap.put("Filedata", cameraFile3);
                            try {
                                pidpic2 = UploadUtils.post("https://pic1.images.example/Application/jlUploadba_app.asp?", null, paramsMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (pidpic2 != null) {
                                myHandler.sendEmptyMessage(2);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }
                        });
					} else {
						myHandler.sendEmptyMessage(2);
					}
					break;
				case 2:// 上传营业执照照片
					if (StringUtils.getTrimedString(gidpic).equals("")) {
						Executors.newCachedThreadPool().execute(() -> {
                            Map<String, File> paramsMap = new HashMap<String, File>();
                            //键对应名字，值是上传文件的file
                            paramsMap.put("Filedata", cameraFile);
                            try {
                                gidpic = UploadUtils.post("https://pic1.images.example/Application/jlUploadba_app.asp?", null, paramsMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (gidpic != null) {
                                myHandler.sendEmptyMessage(3);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }
                        });
					} else {
						myHandler.sendEmptyMessage(3);
					}
					break;
				case 3:
					// The fourth picture is optional: with no URL and no new pick, the chain goes
					// straight to the submit.
					if (StringUtils.getTrimedString(gidpic2).equals("")) {
						if (!picturePath4.equals("")) {
							Executors.newCachedThreadPool().execute(() -> {
                                Map<String, File> paramsMap = new HashMap<String, File>();
                                //键对应名字，值是上传文件的file
                                paramsMap.put("Filedata", cameraFile4);
                                try {
                                    gidpic2 = UploadUtils.post("https://pic1.images.example/Application/jlUploadba_app.asp?", null, paramsMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (gidpic2 != null) {
                                    myHandler.sendEmptyMessage(0);
                                } else {
                                    myHandler.sendEmptyMessage(404);
                                }
                            });
						} else {
							myHandler.sendEmptyMessage(0);

						}
					} else {
						myHandler.sendEmptyMessage(0);
					}
					break;
				// Any failed upload ends here. URLs already obtained stay set, so pressing Next
				// again skips those uploads.
				case 404:
					dismissProgressDialog();
					showShortToast("图片上传失败，请重试");
					break;
				// Sends the values captured by checkParams, all four picture URLs and the switch
				// as 1 or 0; the empty string and the 0 are fixed arguments. A reply that fails to
				// parse shows a save failure, error_code 200 closes the screen, and any other code
				// shows the server's reason.
				case 0:
					boolean sw2;
					if (switch1.isChecked()) {
						sw2 = true;

					} else {
						sw2 = false;
					}
					// 提交资料
					HttpRequest.ctf_com(realType, act, numberStr, lxrStr,
							lxcPhoneStr, "",  phoneStr, pidpic, pidpic2,
							StringUtils.getTrimedString(ctf_person_date), 0, oid,
							oname, gsnoStr, nameStr, gidpic, unameStr,
							sw2 ? 1 : 0, StringUtils.getString(syname), gidpic2, 200,
                                    (statusCode, response, e) -> {
                                        dismissProgressDialog();
                                        JSONObject jObj = JSONObject.parseObject(response);
                                        if (jObj == null) {
                                            showShortToast(R.string.save_failed);
                                            return;
                                        }
                                        errorInfo = JSON.parseObject(jObj.toString(), PictureError.class);
                                        if (errorInfo.error_code == 200) {
                                            finish();
                                        } else {
                                            showShortToast(errorInfo.reason);
                                        }
                                    });

					break;

				default:
					break;
			}
		};
	};

	/**
	 * Shows the picker last built by initStartTimePicker.
	 */
	public void openStartTime() {
		mStartDialog.show(getSupportFragmentManager(), "start");
	}

	/**
	 * Reads each field through StringUtils.getString into its Str field, then checks the fields in
	 * order. The first failure shows a toast, focuses that field and returns false. The contact
	 * phone and the mobile number are checked for empty and then for format; the ID number is
	 * checked only through isIDCard.
	 */
	private boolean checkParams() {
		nameStr = StringUtils.getString(name.getText().toString());
		unameStr = StringUtils.getString(uname.getText().toString());
		lxrStr = StringUtils.getString(lxr.getText().toString());
		gsnoStr = StringUtils.getString(gsno.getText().toString());
		phoneStr = StringUtils.getString(phone.getText().toString());
		numberStr = StringUtils.getString(edtSfzNo.getText().toString());
		lxcPhoneStr = StringUtils.getString(lxcPhone.getText().toString());
		if (nameStr.equals("")) {
			showShortToast("公司名称不能为空！");
			name.requestFocus();
			return false;
		}
		if (unameStr.equals("")) {
			showShortToast("法人名称不能为空！");
			uname.requestFocus();
			return false;
		}
		if (lxrStr.equals("")) {
			showShortToast("联系人不能为空！");
			lxr.requestFocus();
			return false;
		}
		if (lxcPhoneStr.equals("")) {
			showShortToast("联系人电话不能为空！");
			lxcPhone.requestFocus();
			return false;
		}
		if (!StringUtils.isPhone(lxcPhoneStr)) {
			showShortToast("联系人电话号码格式错误！");
			lxcPhone.requestFocus();
			return false;
		}
		if (!StringUtils.isIDCard(numberStr)) {
			showShortToast("身份证号格式错误！");
			edtSfzNo.requestFocus();
			return false;
		}
		if (gsnoStr.equals("")) {
			showShortToast("营业执照编号不能为空！");
			gsno.requestFocus();
			return false;
		}
		if (phoneStr.equals("")) {
			showShortToast("手机号码不能为空！");
			phone.requestFocus();
			return false;
		} else if (!StringUtils.isPhone(phoneStr)) {
			showShortToast("手机号码格式错误！");
			phone.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
		mStartTime = millseconds;
		ctf_person_date.setText(DateUtils.times2(mStartTime));
		initStartTimePicker(this, millseconds);
	}

	/**
	 * Builds a year-month-day picker whose range is now plus or minus mTenDays and whose wheels
	 * start at nowDate; lis receives the chosen time.
	 */
	public void initStartTimePicker(OnDateSetListener lis,
			long nowDate) {
		mStartDialog = new TimePickerDialog.Builder().setCallBack(lis)
				.setExplain("").setCancelStringId("取消").setSureStringId("确认")
				.setTitleStringId("选择日期").setYearText("年").setMonthText("月")
				.setDayText("日").setHourText("时").setMinuteText("分")
				.setCyclic(false)
				.setMinMillseconds(System.currentTimeMillis() - mTenDays)
				.setMaxMillseconds(System.currentTimeMillis() + mTenDays)
				.setCurrentMillseconds(nowDate)
				.setThemeColor(getResources().getColor(R.color.white))
				.setType(Type.YEAR_MONTH_DAY)
				.setWheelItemTextNormalColor(
						getResources().getColor(
								R.color.timetimepicker_default_text_color))
				.setWheelItemTextSelectorColor(
						getResources().getColor(R.color.view_content))
				.setTextSureColor(
						getResources().getColor(R.color.view_content))
				.setWheelItemTextSize(
						Integer.valueOf(getResources().getString(
								R.string.date_picker_wheel_text_size))).build();
	}

	/**
	 * Returns today at local midnight by formatting now as yyyy-MM-dd and parsing it back, which
	 * drops the time of day: 14:35 today becomes 00:00 today. On a parse error it logs the message
	 * and returns null.
	 */
	public Date getMyStartTime2() {
		Calendar calendar = Calendar.getInstance();

		Date date = null;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = dateFormat.format(calendar.getTime());
			date = dateFormat.parse(dateString);
		}

		catch (ParseException e) {
			LogUtils.e(e.getMessage());
		}
		return date;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_TO_SELECT_PICTURE:
				if (resultCode == Activity.RESULT_OK && data != null) {
					picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile = new File(picturePath);
					upload_oldpic1 = "";
					gidpic = "";
					ImageLoadUtil.load(getActivity(), picturePath, card_add1);

				}
				break;
			case REQUEST_TO_SELECT_PICTURE2:
				if (resultCode == Activity.RESULT_OK && data != null) {
					picturePath2 = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile2 = new File(picturePath2);
					upload_oldpic2 = "";
					pidpic = "";
					ImageLoadUtil.load(getActivity(), picturePath2, card_add2);
				}
				break;
			case REQUEST_TO_SELECT_PICTURE3:
				if (resultCode == Activity.RESULT_OK && data != null) {
					picturePath3 = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile3 = new File(picturePath3);
					upload_oldpic3 = "";
					pidpic2 = "";
					ImageLoadUtil.load(getActivity(), picturePath3, card_add3);
				}
				break;
			case REQUEST_TO_SELECT_PICTURE4:
				if (resultCode == Activity.RESULT_OK && data != null) {
					picturePath4 = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile4 = new File(picturePath4);
					upload_oldpic4 = "";
					gidpic2 = "";
					ImageLoadUtil.load(getActivity(), picturePath4, card_add4);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

}
