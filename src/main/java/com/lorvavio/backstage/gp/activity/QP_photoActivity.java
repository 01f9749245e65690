/*
 * Lets a user record an entry photo (flag 0) or a clearing photo (flag 1) for the record whose id
 * arrives in the intent. initData adapts the form to flag and isedit. The search buttons call
 * getRpList or getList, and their JSON replies fill the form through setList, which also sets
 * gzid. After a picture is picked, onActivityResult shrinks it and points cameraFile at the copy.
 * The upload button validates with check(), then posts the fields either without a file or with
 * cameraFile on a worker thread; both paths store the reply in qpInfo and signal myHandler, which
 * reports it and resets the form.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.Qp_item;
import com.lorvavio.backstage.util.BitmapUtil;
import com.lorvavio.backstage.util.ButtonUtil;
import com.lorvavio.backstage.util.FileUtils;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.util.UploadUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.SelectPictureActivity;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.DataKeeper;
import zuo.biao.library.util.EditTextUtil;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.StringUtil;

/**入棚/清棚照片上传页面
 */
@SuppressLint("InlinedApi")
public class QP_photoActivity extends BaseActivity implements View.OnClickListener  {
	/**
	 * Extra key for the record id; initData reads it back with a default of 0.
	 */
	public static final String INTENT_ID = "INTENT_ID";
	private static final int REQUEST_TO_SELECT_PICTURE = 102;
	private static final int REQUEST_CODE_CAMERA = 18;
	/**
	 * Bundle key under which onSaveInstanceState keeps mImageFilePath, so a recreated activity
	 * reuses the same camera file path.
	 */
	private static final String IMAGEFILEPATH = "ImageFilePath";
	/**
	 * Record id from the intent; sent as "tid" on upload and as "id" in the list page query.
	 */
	private long id;
	private ErrorInfo errorInfo = null;
	private EditText zuhuanNo,qbphoto_tel,gzColor, gzName, gzAddr;
	private ImageView image,qp_reupload;
	private TextView rp_search, qp_search,qp_upload;
	private LinearLayout qbphoto_tel_layout, rpphoto_layout;
	/**
	 * Reply of the last save, written by a network callback or the worker thread and read by
	 * myHandler, so it is always assigned before the message is sent.
	 */
	private ErrorInfo qpInfo = null;
	/**
	 * Id of the pigeon found by setList; 0 until a search fills it and reset to 0 after a
	 * successful save; sent as "id" on upload.
	 */
	private long gzid;
	private Spinner spinner1, spinner2, spinner3;
	/**
	 * The file that is uploaded; it starts as mImageFilePath and is replaced by the shrunken copy
	 * in onActivityResult.
	 */
	private File cameraFile = null;
	private String picturePath = "";
	private String tel_addr, zhno_str, name_str, addr_str,colol_str;
	private String mImageFilePath;
	private Map<String, String> map2 = new HashMap<String, String>();
	private boolean isedit = false;
	private String year_str;//选择的年份
	private String dqno_str;
	private String[] years;
	/**
	 * 0 selects entry mode, 1 clearing mode; read from the intent with default 0.
	 */
	private int flag;
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message messsage) {
			dismissProgressDialog();
			switch (messsage.what) {
			case 0:
				// On code 200 the pigeon id, ring number, name, address and picture are cleared
				// for the next pigeon, while color and phone are kept.
				if(qpInfo.error_code==200){
					showShortToast(qpInfo.reason);
					//清空并清除图片
					gzid=0;
					zuhuanNo.setText("");
					gzName.setText("");
					gzAddr.setText("");
					picturePath="";
					if(picturePath.equals("")){
						image.setImageResource(R.drawable.qp_add_pic);
						qp_reupload.setVisibility(View.GONE);
					}else{
						ImageLoaderUtil.loadImage(image, picturePath);
						qp_reupload.setVisibility(View.VISIBLE);
					}
				}else{
					showShortToast(qpInfo.reason);
				}
				break;
			case 404:
				showShortToast("图片上传失败，请重试");
				break;
			default:
				break;
			}
		}
	};
	/**创建照片上传页面的Intent
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, QP_photoActivity.class);
	}

	/**
	 * Opens the page for record id in mode flag with isedit false; the no-argument overload leaves
	 * id 0 and flag 0.
	 */
	public static Intent createIntent(Context context, long id,int flag) {
		return new Intent(context, QP_photoActivity.class).putExtra(INTENT_ID, id).putExtra("flag", flag);
	}

	/**
	 * With flag 0 and isedit true the page searches by ring number and requires a new photo before
	 * saving.
	 */
	public static Intent createIntent(Context context, long id,int flag,boolean isedit) {
		return new Intent(context, QP_photoActivity.class).putExtra(INTENT_ID, id).putExtra("flag", flag)
				.putExtra("isedit", isedit);
	}
	@Override
	public Activity getActivity() {
		return QP_photoActivity.this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qp_photo);
		if (savedInstanceState != null) {
			mImageFilePath = savedInstanceState.getString(IMAGEFILEPATH);
		} else {
			// A millisecond timestamp gives each fresh launch its own file name, for example
			// photo<millis>.jpg under DataKeeper.imagePath.
			mImageFilePath = DataKeeper.imagePath + "photo" + System.currentTimeMillis() + ".jpg";
		}
		cameraFile = new File(mImageFilePath);
		// Creates the directory ahead of any write to the camera file.
		cameraFile.getParentFile().mkdirs();
		initView();
		initData();
		initEvent();
	}
	@Override
	public void initView() {//必须调用
		this.zuhuanNo=(EditText) findViewById(R.id.qbphoto_zuhuanno);
		this.gzColor=(EditText) findViewById(R.id.qbphoto_color);
		this.gzName=(EditText) findViewById(R.id.qbphoto_gzname);
		this.gzAddr=(EditText) findViewById(R.id.qbphoto_gzaddr);
		this.image=(ImageView) findViewById(R.id.peat_image);
		this.qp_reupload=(ImageView) findViewById(R.id.qp_reupload);
		this.qbphoto_tel_layout = (LinearLayout) findViewById(R.id.qbphoto_tel_layout);
		this.qbphoto_tel = (EditText) findViewById(R.id.qbphoto_tel);
		this.spinner1=(Spinner) findViewById(R.id.spinner1);
		this.spinner2=(Spinner) findViewById(R.id.spinner2);
		this.spinner3=(Spinner) findViewById(R.id.spinner3);
		this.rpphoto_layout = (LinearLayout) findViewById(R.id.rpphoto_layout);
		this.rp_search = (TextView) findViewById(R.id.rp_search);
		this.qp_search = (TextView) findViewById(R.id.qp_search);
		this.qp_upload = (TextView) findViewById(R.id.qp_upload);
	}

	@Override
	public void initData() {//必须调用
		id=getIntent().getLongExtra(INTENT_ID, 0L);
		flag=getIntent().getIntExtra("flag", 0);
		isedit=getIntent().getBooleanExtra("isedit", false);
		// Entry mode: editing searches by ring number via qp_search and labels the button "修改"; a
		// new entry searches by phone via rp_search.
		if (flag==0) {//入棚
			if (isedit) {
				qp_search.setVisibility(View.VISIBLE);
				rp_search.setVisibility(View.GONE);
				rpphoto_layout.setVisibility(View.GONE);
				qp_upload.setText("修改");
				qbphoto_tel_layout.setVisibility(View.GONE);
			}else {
				qp_search.setVisibility(View.GONE);
				rp_search.setVisibility(View.VISIBLE);
				qp_upload.setText("上传");
				qbphoto_tel_layout.setVisibility(View.VISIBLE);
				zuhuanNo.setHint("足环号");
			}
			//动态生成年份
			Calendar c = Calendar.getInstance();   
			int year = c.get(Calendar.YEAR);   
			years=new String[]{(year-1)+"",year+"",(year+1)+""};
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(QP_photoActivity.this,android.R.layout.simple_spinner_item,years);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner1.setAdapter(adapter);
			spinner1.setSelection(1, true);
			year_str=years[1];
		}else{//清棚
			// Clearing mode hides the phone row, the phone search row and the color spinner;
			// lookup is by ring number only.
			qbphoto_tel_layout.setVisibility(View.GONE);
			rpphoto_layout.setVisibility(View.GONE);
			spinner3.setVisibility(View.GONE);
		}
		zuhuanNo.requestFocus();
	}
	@Override
	public void initEvent() {
		image.setOnClickListener(this);
		qp_reupload.setOnClickListener(this);
		findViewById(R.id.qp_upload).setOnClickListener(this);
		findViewById(R.id.qp_search).setOnClickListener(this);
		findViewById(R.id.rp_search).setOnClickListener(this);
		findViewById(R.id.ivTabRight).setOnClickListener(this);
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the selected position, which indexes years in the same order as the
				// adapter.
				year_str=years[arg2];
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String[] nos = getResources().getStringArray(R.array.spingarr);
				// Region code that check() puts into a new entry's ring number.
				dqno_str=nos[arg2];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String[] colols = getResources().getStringArray(R.array.spingarr_yuse);
				colol_str=colols[arg2];
				// Position 0 stands for no choice and clears gzColor; any other entry is copied
				// into gzColor, which is the field check() reads.
				if (arg2==0) {
					colol_str="";
				}
				gzColor.setText(colol_str);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.peat_image:
		case R.id.qp_reupload:
			// Both the picture and the re-upload icon open the picker; its result returns to
			// onActivityResult under REQUEST_TO_SELECT_PICTURE.
			toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);
			break;
		case R.id.ivTabRight:
			// Opens the entry or clearing list in a web view, passing the current user id and this
			// record id as the query.
			if (flag==0) {
				toActivity(WebViewActivity.createIntent(context, "", "http://gp.example/style/mo10/rupeng_list.asp?gp_id=" + BackStageApplication.getInstance_2().getCurrentUserId()+"&id="+id));
			}else{
				toActivity(WebViewActivity.createIntent(context, "", "http://gp.example/style/mo10/qingpeng_list.asp?gp_id=" + BackStageApplication.getInstance_2().getCurrentUserId()+"&id="+id));
			}
			break;
		case R.id.qp_upload:
			// Proceeds only when isFastClick returns true; the progress dialog shown here is
			// dismissed by check() on failure or by the reply handling on success.
			if(ButtonUtil.isFastClick()){
				showProgressDialog(R.string.saving);
				if (check()) {
					// Without a new photo: clearing always requires one, editing an entry requires
					// one, and a new entry may be sent without one after confirmation.
					if (picturePath.equals("")||picturePath.indexOf("http://") != -1) {//没有增加新的照片
						dismissProgressDialog();
						if (flag==1) {
							showShortToast("请上传照片！");
						}else if(flag==0&&isedit){
							showShortToast("为避免水印重叠，修改入棚资料，需重新上传照片！");
						}else{
							String title="您还未上传照片，确定提交吗？";
							new AlertDialog(context, "", title, true, 0, new AlertDialog.OnDialogButtonClickListener() {
								
								@Override
								public void onDialogButtonClick(int requestCode, boolean isPositive) {
									if (!isPositive) {
										return;
									}
									
									showProgressDialog(R.string.saving);
									// Posts the fields without a file; the reply is parsed into
									// qpInfo and forwarded to myHandler as 0, or as 404 if parsing
									// gives null.
									HttpRequest.rp_action(BackStageApplication.getInstance_2().getCurrentUserId(), id,
											gzid, name_str, addr_str, zhno_str, colol_str,
											tel_addr, 200, new HttpManager.OnHttpResponseListener() {
												@Override
												public void onHttpResponse(int arg0, String arg1, Exception arg2) {
													JSONObject myObj = JSONObject.parseObject(arg1);
													dismissProgressDialog();
													if (myObj == null) {
														showShortToast(R.string.save_failed);
													} else {
														qpInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
														if (qpInfo != null) {
															myHandler.sendEmptyMessage(0);
														} else {
															myHandler.sendEmptyMessage(404);
														}
													}
												}
											});
								}
							}).show();
						}
					}else{
						// post_qp returns the parsed reply directly, so it runs off the UI thread
						// and reports back only through myHandler.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Map<String, File> map = new HashMap<String, File>();// 文件
									map.put("file1", cameraFile);
									
									map2.put("gpid", BackStageApplication.getInstance_2().getCurrentUserId()+"");
									map2.put("tid", id+"");
									map2.put("id", gzid+"");
									// Text fields are URL-encoded as GBK before sending; any
									// exception while building or posting is caught, nulls qpInfo
									// and leads to a 404 message.
									map2.put("xm", URLEncoder.encode(name_str,"GBK"));
									map2.put("dq", URLEncoder.encode(addr_str,"GBK"));
									map2.put("zh", URLEncoder.encode(zhno_str,"GBK"));
									map2.put("ys", URLEncoder.encode(colol_str,"GBK"));
									// Only entry uploads carry the phone as "dh" and go to the
									// entry endpoint.
									if (flag==0) {
										map2.put("dh", tel_addr);
										qpInfo = UploadUtil.post_qp("http://pic.example/app/rp_upfile.asp?", map2, map);
									}else{
										qpInfo = UploadUtil.post_qp("http://pic.example/app/qp_upfile.asp?", map2, map);
									}
								} catch (Exception e) {
									qpInfo = null;
									e.printStackTrace();
								}
								if (qpInfo!=null) {
									myHandler.sendEmptyMessage(0);
								} else {
									myHandler.sendEmptyMessage(404);
								}
							}
						}).start();
					}
				}
			}
			break;
		case R.id.rp_search:
			// The phone is required for lookup; check() later rereads tel_addr from the same
			// field.
			tel_addr = StringUtil.getTrimedString(qbphoto_tel);
			if (tel_addr.equals("")) {
				showShortToast("电话号不能为空");
			}else{
				getRpList();
			}
			break;
		case R.id.qp_search:
			// Searches with the raw ring text, without the year or region prefix, and needs at
			// least 5 characters.
			zhno_str = StringUtil.getTrimedString(zuhuanNo);//不补全
			if (zhno_str.length()<5) {
				showShortToast("请输入环号后5-7位数字检索！");
				return ;
			}
			getList();
			break;
		default:
			break;
		}
	}
	/**
	 * Looks up by phone; on error_code 200 it parses the "data" array into Qp_item objects and
	 * hands them to setList on the UI thread, otherwise it shows the server's reason.
	 */
	private void getRpList() {
		showProgressDialog(R.string.loading);
		HttpRequest.getRPPZInfo(flag, id, tel_addr, 200, new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int arg0, String arg1, Exception arg2) {
				dismissProgressDialog();
				JSONObject myObj = JSONObject.parseObject(arg1);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
				} else {
					errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
					if (errorInfo.error_code == 200) {
						final List<Qp_item> qp_items = JSON.parseArray(myObj.getString("data"), Qp_item.class);
						runUiThread(new Runnable() {

							@Override
							public void run() {
								setList(qp_items);
							}
						});
					}else{
						showShortToast(errorInfo.reason);}
				}
			}
		});
	
	}
	/**
	 * Returns true only when every rule passes, and fills zhno_str, colol_str, name_str, addr_str
	 * (and tel_addr in entry mode) for both upload paths. The ring must have at least 5
	 * characters, and entry mode also needs the owner's name. On failure it shows a toast and
	 * dismisses the caller's progress dialog.
	 */
	private boolean check() {
		boolean result=false;
		zhno_str = StringUtil.getTrimedString(zuhuanNo); //必填、 不能少于5位数字

		if (zhno_str.length()<5) {
			showShortToast("足环号不能少于5位数字");
			dismissProgressDialog();
		}else if (zhno_str.equals("")) {
			if (flag==1) {
				showShortToast("输入环号后5-7位数字");
			}else{
				showShortToast("请输入足环号");
			}
			dismissProgressDialog();
		}else{
			// A new entry gets a year and region prefix: year_str Y, dqno_str 01 and ring 12345
			// give Y-01-12345, while the region "其他" gives Y-12345. Edit and clearing modes keep
			// the full ring that setList copied from the server.
			if (flag==0&&!isedit) {
				if (dqno_str.equals("其他")) {
					zhno_str = year_str+"-"+zhno_str;
				}else{
					zhno_str = year_str+"-"+dqno_str+"-"+zhno_str;
				}
			
			}
			colol_str = StringUtil.getTrimedString(gzColor);
			name_str = StringUtil.getTrimedString(gzName);//可能为空
			addr_str = StringUtil.getTrimedString(gzAddr);//可能为空
			if (flag==0) {
				tel_addr = StringUtil.getTrimedString(qbphoto_tel);
				if (name_str.equals("")) {
					showShortToast("请输入鸽主姓名");
					dismissProgressDialog();
				}else{
					result=true;
				}
			}else{
				result=true;
			}
		}
		return result;
	}
	/**
	 * Same flow as getRpList, but keyed by the ring digits in zhno_str.
	 */
	private void getList() {
		showProgressDialog(R.string.loading);
		HttpRequest.getQPPZInfo(flag, id, zhno_str, 200, new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int arg0, String arg1, Exception arg2) {
				dismissProgressDialog();
				JSONObject myObj = JSONObject.parseObject(arg1);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
				} else {
					errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
					if (errorInfo.error_code == 200) {
						final List<Qp_item> qp_items = JSON.parseArray(myObj.getString("data"), Qp_item.class);
						runUiThread(new Runnable() {
							@Override
							public void run() {
								setList(qp_items);
							}
						});
					}else{
						showShortToast(errorInfo.reason);}
				}
			}
		});
	
	}
	/**
	 * Uses only the first match and warns when there are several. Clearing and edit modes also
	 * take the pigeon id, ring, color and picture, while a new entry fills only name, address and
	 * phone and leaves gzid unchanged. A null or empty list gives a not-found toast: pigeon for
	 * clearing, owner for entry.
	 */
	private void setList(List<Qp_item> qp_items) {
		if (qp_items!=null&&qp_items.size()>0) {

			if (flag==1||isedit) {
				if (qp_items.size()>1) {
					showShortToast("查到多羽对应鸽子");
				}
				gzid=qp_items.get(0).id;
				zuhuanNo.setText(qp_items.get(0).zh);
				gzColor.setText(qp_items.get(0).ys);
				picturePath=qp_items.get(0).pic;
				if(picturePath.equals("")){
					image.setImageResource(R.drawable.qp_add_pic);
					qp_reupload.setVisibility(View.GONE);
				}else{
					ImageLoaderUtil.loadImage(image, picturePath);
					qp_reupload.setVisibility(View.VISIBLE);
				}
			}
			gzName.setText(qp_items.get(0).xm);
			gzAddr.setText(qp_items.get(0).dq);
			if (flag==0) {
				qbphoto_tel.setText(qp_items.get(0).dh);
			}
			EditTextUtil.hideKeyboard(context, zuhuanNo);
		}else{
			if (flag==1) {
				showShortToast("未查到对应鸽子！");
			}else{
				showShortToast("未查到对应鸽主！");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick keeps the previous picture.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CAMERA: // 拍照
				// Camera result: the photo is read from the file that cameraFile already points
				// to.
				if (cameraFile != null && cameraFile.exists()) {
					picturePath = cameraFile.getAbsolutePath();
					// When an SD card exists, the image is reduced by createImageThumbnail with
					// 800 as its size argument and saved as <millis>.jpg in FileUtils.SDPATH; that
					// copy becomes both picturePath and cameraFile, so the upload sends the
					// reduced file.
					if (FileUtils.isSdCardExist()) { // 新生成临时的缩小图片到临时文件夹SD
						Bitmap bm = BitmapUtil.createImageThumbnail(picturePath, 800);
						String fileName = String.valueOf(System.currentTimeMillis());
						FileUtils.saveBitmap(bm, fileName);
						picturePath = FileUtils.SDPATH + fileName + ".jpg";
					}
					if (picturePath != null) {
						// 设置图片
						ImageLoaderUtil.loadImage(image, picturePath);
						cameraFile = new File(picturePath);
						qp_reupload.setVisibility(View.VISIBLE);
					}else{
						qp_reupload.setVisibility(View.GONE);
						image.setImageResource(R.drawable.qp_add_pic);
					}
				}
				break;
			case REQUEST_TO_SELECT_PICTURE: // 选择图片
				// 处理选择的图片
				if (data != null) {
					// The picker returns its path under "RESULT_PICTURE_PATH"; the same shrinking
					// step as the camera case follows.
					picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
					if (FileUtils.isSdCardExist()) { // 新生成临时的缩小图片到临时文件夹SD
						Bitmap bm = BitmapUtil.createImageThumbnail(picturePath, 800);
						String fileName = String.valueOf(System.currentTimeMillis());
						FileUtils.saveBitmap(bm, fileName);
						picturePath = FileUtils.SDPATH + fileName + ".jpg";
					}
					if (picturePath != null) {
						// 设置图片
						ImageLoaderUtil.loadImage(image, picturePath);
						cameraFile = new File(picturePath);
						qp_reupload.setVisibility(View.VISIBLE);
					}else{
						qp_reupload.setVisibility(View.GONE);
						image.setImageResource(R.drawable.qp_add_pic);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera path so onCreate reuses it instead of making a new timestamped name.
		outState.putString(IMAGEFILEPATH, mImageFilePath + "");
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
}
