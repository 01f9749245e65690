/*
 * Loads a product's current images from the server into five image slots, lets the user pick new
 * local pictures, and on save uploads them one at a time before telling the server about each
 * upload. On start, initData fetches the product and setProductInfo fills the slots. Picking a
 * picture goes through SelectPictureActivity, and onActivityResult stores the path and clears that
 * slot's image string. Saving runs a chain: peat(n) handles slot n and uploads on a background
 * thread, then myHandler sends the edit request and, on success, calls peat(n+1). The index_img
 * fields, act and map2 are shared across these steps.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.util.UploadUtil;
import com.lorvavio.backstage.zt.model.Product_Img;
import com.lorvavio.backstage.zt.model.Product_Info;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.SelectPictureActivity;
import zuo.biao.library.util.ImageLoaderUtil;

/**
 * Slot n uses index_imgN, picturePathN, cameraFileN, pb_addpicN and REQUEST_TO_SELECT_PICTUREN.
 * Slot 1 uses the unnumbered names, and slots 3 to 5 also use img_id1 to img_id3.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PublishImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The product id is stored under "id", which initData reads back with a default of 0.
	 */
	public static Intent createIntent( Context context, long id) {
		return new Intent(context, PublishImageActivity.class)
				.putExtra("id", id);
	}


	/**
	 * p_id is the product id and ad_id the current user id. img_id1 to img_id3 hold the server ids
	 * of the images in slots 3 to 5; 0 means the slot holds no server image and can be picked.
	 */
	private long p_id, ad_id, img_id1, img_id2, img_id3;
	private ErrorInfo errorInfo = null;
	private Product_Info p_info = null;
	private List<Product_Img> product_Imgs = new ArrayList<Product_Img>();
	/**
	 * act is passed as the first argument to ztphoto_edit and set by peat before each upload. Each
	 * index_img field holds either the URL loaded from the server or the string returned by an
	 * upload. It is set to "" when a local picture is chosen, which makes peat upload that slot.
	 */
	private String act = "", index_img = "", index_img2 = "", index_img3 = "", index_img4 = "",
			index_img5 = "";
	/**
	 * This is the local path returned by the picker; "" means no new picture was chosen, so peat
	 * skips the upload.
	 */
	private String picturePath = "";
	private String picturePath2 = "";
	private String picturePath3 = "";
	private String picturePath4 = "";
	private String picturePath5 = "";
	/**
	 * This wraps the matching picture path and is sent as the "Filedata" part of the upload.
	 */
	private File cameraFile;
	private File cameraFile2;
	private File cameraFile3;
	private File cameraFile4;
	private File cameraFile5;
	/**
	 * These are the text fields of the upload, cleared and refilled by every upload thread. Within
	 * one save the next upload starts only after the previous edit call succeeds.
	 */
	private Map<String, String> map2 = new HashMap<String, String>();

	private ImageButton ibt_1, ibt_2, ibt_3;
	private ImageView pb_addpic1, pb_addpic2, pb_addpic3, pb_addpic4,
			pb_addpic5;
	
	/**
	 * These request codes map slots 1 to 5 to their branches in onActivityResult.
	 */
	public static final int REQUEST_TO_SELECT_PICTURE1 = 101;
	public static final int REQUEST_TO_SELECT_PICTURE2 = 102;
	public static final int REQUEST_TO_SELECT_PICTURE3 = 103;
	public static final int REQUEST_TO_SELECT_PICTURE4 = 104;
	public static final int REQUEST_TO_SELECT_PICTURE5 = 105;
	

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_publishimage);

		// The status bar is made translucent only on API 19 and above; the tint manager and topbar
		// then use the same color.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(
				PublishImageActivity.this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);// 通知栏所需颜色
		findViewById(R.id.topbar).setBackgroundResource(
				R.color.topbar_ztbg_blue);

		// initView must run first, because setProductInfo loads into the ImageViews and initEvent
		// attaches listeners to them.
		initView();
		initData();
		initEvent();
	}

	/**
	 * 初始化view
	 */
	@Override
	public void initView() {
		pb_addpic1 = (ImageView) findViewById(R.id.pb_addpic1);
		pb_addpic2 = (ImageView) findViewById(R.id.pb_addpic2);
		pb_addpic3 = (ImageView) findViewById(R.id.pb_addpic3);
		pb_addpic4 = (ImageView) findViewById(R.id.pb_addpic4);
		pb_addpic5 = (ImageView) findViewById(R.id.pb_addpic5);
		ibt_1 = (ImageButton) findViewById(R.id.del1);
		ibt_2 = (ImageButton) findViewById(R.id.del2);
		ibt_3 = (ImageButton) findViewById(R.id.del3);

	}

	/**
	 * 初始化获取数据
	 */
	@Override
	public void initData() {
		ad_id = BackStageApplication.getInstance_2().getCurrentUserId();
		tvBaseTitle.setText("上传图片");

		// A missing extra gives 0, which is still sent as the product id.
		p_id = getIntent().getLongExtra("id", 0);

		// The dialog is dismissed in the first line of the response callback, whatever the
		// outcome.
		showProgressDialog(R.string.loading);
		getProductInfo();
	}

	/**
	 * 获取商品数据
	 */
	private void getProductInfo() {
		// The callback shows get_failed when the response does not parse to an object. On
		// error_code 200 it reads "data" into p_info and its "product_Img" array into
		// product_Imgs; otherwise it shows the server's reason.
		HttpRequest.getztProductInfo(ad_id, p_id, 200,
				new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode,
							String resultJson, Exception e) {
						dismissProgressDialog();
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							showShortToast(R.string.get_failed);
						} else {
							errorInfo = JSON.parseObject(myObj.toString(),
									ErrorInfo.class);
							if (errorInfo.error_code == 200) {

								JSONObject ja_info = myObj
										.getJSONObject("data");
								p_info = JSON.parseObject(ja_info.toString(),
										Product_Info.class);
								product_Imgs = JSON.parseArray(
										ja_info.getJSONArray("product_Img")
												.toString(), Product_Img.class);

								// setProductInfo touches views, so it is posted through
								// runUiThread rather than called from the callback directly.
								runUiThread(new Runnable() {
									@Override
									public void run() {
										setProductInfo();
									}
								});
							} else {
								showShortToast(errorInfo.reason);
							}
						}
					}
				});
	}

	/**
	 * Slot 1 comes from pic_small_img and slot 2 from ImgXuet, each shown only when non-empty. Up
	 * to three product images fill slots 3 to 5 in list order. For example, two images fill slots
	 * 3 and 4 and leave img_id3 at 0, so slot 5 stays pickable.
	 */
	private void setProductInfo() {
		index_img = p_info.pic_small_img;
		if (!index_img.equals("")) {
			ImageLoaderUtil.loadImage(pb_addpic1, index_img);
		}

		index_img2 = p_info.ImgXuet;
		if (!index_img2.equals("")) {
			ImageLoaderUtil.loadImage(pb_addpic2, index_img2);
		}

		// A null list, an empty list, or more than three images all leave slots 3 to 5 at "" and 0
		// with nothing loaded.
		if (product_Imgs == null) {
			index_img3 = "";
			index_img4 = "";
			index_img5 = "";
			img_id1 = 0;
			img_id2 = 0;
			img_id3 = 0;
		} else {

			switch (product_Imgs.size()) {
			case 0:
				index_img3 = "";
				index_img4 = "";
				index_img5 = "";
				img_id1 = 0;
				img_id2 = 0;
				img_id3 = 0;
				break;
			case 1:
				index_img3 = product_Imgs.get(0).url;
				index_img4 = "";
				index_img5 = "";
				img_id1 = product_Imgs.get(0).id;
				img_id2 = 0;
				img_id3 = 0;
				ImageLoaderUtil.loadImage(pb_addpic3, index_img3);
				break;
			case 2:
				index_img3 = product_Imgs.get(0).url;
				index_img4 = product_Imgs.get(1).url;
				index_img5 = "";
				img_id1 = product_Imgs.get(0).id;
				img_id2 = product_Imgs.get(1).id;
				img_id3 = 0;
				ImageLoaderUtil.loadImage(pb_addpic3, index_img3);
				ImageLoaderUtil.loadImage(pb_addpic4, index_img4);
				break;
			case 3:
				index_img3 = product_Imgs.get(0).url;
				index_img4 = product_Imgs.get(1).url;
				index_img5 = product_Imgs.get(2).url;
				img_id1 = product_Imgs.get(0).id;
				img_id2 = product_Imgs.get(1).id;
				img_id3 = product_Imgs.get(2).id;
				ImageLoaderUtil.loadImage(pb_addpic3, index_img3);
				ImageLoaderUtil.loadImage(pb_addpic4, index_img4);
				ImageLoaderUtil.loadImage(pb_addpic5, index_img5);
				break;
			default:
				index_img3 = "";
				index_img4 = "";
				index_img5 = "";
				img_id1 = 0;
				img_id2 = 0;
				img_id3 = 0;
				break;
			}
		}
	}

	/**
	 * 绑定点击事件
	 */
	@Override
	public void initEvent() {
		findViewById(R.id.pb_save, this);
		pb_addpic1.setOnClickListener(this);
		pb_addpic2.setOnClickListener(this);
		pb_addpic3.setOnClickListener(this);
		pb_addpic4.setOnClickListener(this);
		pb_addpic5.setOnClickListener(this);
		ibt_1.setOnClickListener(this);
		ibt_2.setOnClickListener(this);
		ibt_3.setOnClickListener(this);
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		// Slots 1 and 2 always open the picker. Slots 3 to 5 open it only while their img_id is 0,
		// so an image loaded from the server there cannot be replaced from this screen.
		switch (v.getId()) {

		/*** 保存 */
		case R.id.pb_save:
			// The dialog stays up across the whole chain. It is dismissed only by message 200,
			// message 404, or an edit-request failure.
			showProgressDialog(R.string.saving);
			peat(1);

			break;

		case R.id.pb_addpic1:
			toActivity(
					SelectPictureActivity.createIntent(context),
					REQUEST_TO_SELECT_PICTURE1, false);
			break;

		case R.id.pb_addpic2:
			toActivity(
					SelectPictureActivity.createIntent(context),
					REQUEST_TO_SELECT_PICTURE2, false);
			break;

		case R.id.pb_addpic3:

			if (img_id1 == 0) {
				toActivity(
						SelectPictureActivity.createIntent(context),
						REQUEST_TO_SELECT_PICTURE3, false);
			}
			break;

		case R.id.pb_addpic4:
			if (img_id2 == 0) {
				toActivity(
						SelectPictureActivity.createIntent(context),
						REQUEST_TO_SELECT_PICTURE4, false);
			}
			break;

		case R.id.pb_addpic5:
			if (img_id3 == 0) {
				toActivity(
						SelectPictureActivity.createIntent(context),
						REQUEST_TO_SELECT_PICTURE5, false);
			}
			break;

		default:
			break;

		}
	}

	/**
	 * This handler is created with the no-argument constructor while the activity is built on the
	 * main thread, so it runs on the main looper. Upload threads reach the UI through it. Message
	 * 0 to 4 means slot 1 to 5 has just uploaded successfully.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Slot 1 uploaded; this registers its returned string with the server. A parse failure
			// or a non-200 code ends the chain with a toast, and success moves on to slot 2.
			case 0:
				// At this point act still holds the value peat set for the slot whose upload
				// produced this message.
				HttpRequest.ztphoto_edit(act, index_img, ad_id, p_id,
						200, new HttpManager.OnHttpResponseListener() {
							@Override
							public void onHttpResponse(int requestCode,
									String resultJson, Exception e) {
								JSONObject myObj = JSONObject
										.parseObject(resultJson);
								if (myObj == null) {
									dismissProgressDialog();
									showShortToast(R.string.get_failed);
								} else {
									ErrorInfo errorInfo = JSON.parseObject(
											myObj.toString(), ErrorInfo.class);
									if (errorInfo.error_code == 200) {

										peat(2);

									} else {
										dismissProgressDialog();
										showShortToast(errorInfo.reason);
									}
								}
							}
						});
				break;

			case 1:
				HttpRequest.ztphoto_edit(act, index_img2, ad_id, p_id,
						200, new HttpManager.OnHttpResponseListener() {
							@Override
							public void onHttpResponse(int requestCode,
									String resultJson, Exception e) {
								JSONObject myObj = JSONObject
										.parseObject(resultJson);
								if (myObj == null) {
									dismissProgressDialog();
									showShortToast(R.string.get_failed);
								} else {
									ErrorInfo errorInfo = JSON.parseObject(
											myObj.toString(), ErrorInfo.class);
									if (errorInfo.error_code == 200) {

										peat(3);

									} else {
										dismissProgressDialog();
										showShortToast(errorInfo.reason);
									}
								}
							}
						});
				break;

			case 2:
				HttpRequest.ztphoto_edit(act, index_img3, ad_id, p_id,
						200, new HttpManager.OnHttpResponseListener() {
							@Override
							public void onHttpResponse(int requestCode,
									String resultJson, Exception e) {
								JSONObject myObj = JSONObject
										.parseObject(resultJson);
								if (myObj == null) {
									dismissProgressDialog();
									showShortToast(R.string.get_failed);
								} else {
									ErrorInfo errorInfo = JSON.parseObject(
											myObj.toString(), ErrorInfo.class);
									if (errorInfo.error_code == 200) {

										peat(4);

									} else {
										dismissProgressDialog();
										showShortToast(errorInfo.reason);
									}
								}
							}
						});
				break;

			case 3:
				HttpRequest.ztphoto_edit(act, index_img4, ad_id, p_id,
						200, new HttpManager.OnHttpResponseListener() {
							@Override
							public void onHttpResponse(int requestCode,
									String resultJson, Exception e) {
								JSONObject myObj = JSONObject
										.parseObject(resultJson);
								if (myObj == null) {
									dismissProgressDialog();
									showShortToast(R.string.get_failed);
								} else {
									ErrorInfo errorInfo = JSON.parseObject(
											myObj.toString(), ErrorInfo.class);
									if (errorInfo.error_code == 200) {

										peat(5);

									} else {
										dismissProgressDialog();
										showShortToast(errorInfo.reason);
									}
								}
							}
						});
				break;

			// This is the last slot, so success sends 200 directly instead of calling peat.
			case 4:
				HttpRequest.ztphoto_edit(act, index_img5, ad_id, p_id,
						200, new HttpManager.OnHttpResponseListener() {
							@Override
							public void onHttpResponse(int requestCode,
									String resultJson, Exception e) {
								JSONObject myObj = JSONObject
										.parseObject(resultJson);
								if (myObj == null) {
									dismissProgressDialog();
									showShortToast(R.string.get_failed);
								} else {
									ErrorInfo errorInfo = JSON.parseObject(
											myObj.toString(), ErrorInfo.class);
									if (errorInfo.error_code == 200) {

										myHandler
												.sendEmptyMessage(200);

									} else {
										dismissProgressDialog();
										showShortToast(errorInfo.reason);
									}
								}
							}
						});
				break;

			// Reached after every slot has been uploaded or skipped; the screen closes.
			case 200:
				dismissProgressDialog();
				showShortToast("图片上传成功！");
				finish();
				break;

			// Only upload threads send this, when the upload returned null, returned "", or threw
			// an exception.
			case 404:
				dismissProgressDialog();
				showShortToast("图片上传失败，请重试");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Each step i from 1 to 5 handles slot i. A slot is skipped when its string starts with "http"
	 * (a server image that was not replaced) or when no local picture was chosen. Otherwise act is
	 * set and the file is uploaded on a new thread. For example, if slots 1 and 2 hold server URLs
	 * and the user picked a picture for empty slot 3, steps 1 and 2 skip and step 3 uploads.
	 * Message 2 then leads to steps 4 and 5, which skip, and finally to 200.
	 */
	private void peat(final int i) {
		switch (i) {
		case 1:
			if (index_img.indexOf("http") == 0) {
				peat(2);
			} else {
				/******首图******/
				if (!picturePath.equals("")) {

					// Slot 1 uses act "sbty1" with ty "1", slot 2 uses "sbty2" with "2", and slots
					// 3 to 5 use "sbty0" with "0".
					act = "sbty1";
					new Thread(new Runnable() {
						@Override
						public void run() {
							Map<String, File> map = new HashMap<String, File>();
							map.put("Filedata", cameraFile);
							if (map2.size() > 0) {
								map2.clear();
							}
							map2.put("ty", "1");
							map2.put("id", p_id + "");
							// If post throws, index_img keeps its previous value, which is ""
							// after a fresh pick, so the check below sends 404.
							try {
								index_img = UploadUtil
										.post("http://pic.upload.example/application/jlUpload_app.asp?",
												map2, map);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Only a non-null, non-empty result counts as success, and that result
							// becomes the value sent in the edit request.
							if (index_img != null && !index_img.equals("")) {
								myHandler.sendEmptyMessage(0);
							} else {
								myHandler.sendEmptyMessage(404);
							}
						}
					}).start();

				} else {
					// There is no new picture for slot 1 and no server URL, so the slot is left as
					// it is.
					peat(2);
				}
			}
			break;

		case 2:
			if (index_img2.indexOf("http") == 0) {
				peat(3);
			} else {
				if (!picturePath2.equals("")) {
					act = "sbty2";
					new Thread(new Runnable() {
						@Override
						public void run() {
							Map<String, File> map = new HashMap<String, File>();
							map.put("Filedata", cameraFile2);
							if (map2.size() > 0) {
								map2.clear();
							}
							map2.put("ty", "2");
							map2.put("id", p_id + "");
							try {
								index_img2 = UploadUtil
										.post("http://pic.upload.example/application/jlUpload_app.asp?",
												map2, map);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (index_img2 != null && !index_img2.equals("")) {
								myHandler.sendEmptyMessage(1);
							} else {
								myHandler.sendEmptyMessage(404);
							}
						}
					}).start();

				} else {
					// Skipping means calling the next step directly, so the calls nest at most
					// five deep.
					peat(3);
				}
			}
			break;

		case 3:
			if (index_img3.indexOf("http") == 0) {
				peat(4);
			} else {
				/****** 添加图片3 ******/
				if (!picturePath3.equals("")) {
					act = "sbty0";
					new Thread(new Runnable() {
						@Override
						public void run() {
							Map<String, File> map = new HashMap<String, File>();
							map.put("Filedata", cameraFile3);
							if (map2.size() > 0) {
								map2.clear();
							}
							map2.put("ty", "0");
							map2.put("id", p_id + "");
							try {
								index_img3 = UploadUtil
										.post("http://pic.upload.example/application/jlUpload_app.asp?",
												map2, map);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (index_img3 != null && !index_img3.equals("")) {
								myHandler.sendEmptyMessage(2);
							} else {
								myHandler.sendEmptyMessage(404);
							}
						}
					}).start();

				} else {
					peat(4);
				}
			}
			break;

		case 4:
			if (index_img4.indexOf("http") == 0) {
				peat(5);
			} else {
				/****** 添加图片4 ******/
				if (!picturePath4.equals("")) {
					act = "sbty0";
					new Thread(new Runnable() {
						@Override
						public void run() {
							Map<String, File> map = new HashMap<String, File>();
							map.put("Filedata", cameraFile4);
							if (map2.size() > 0) {
								map2.clear();
							}
							map2.put("ty", "0");
							map2.put("id", p_id + "");
							try {
								index_img4 = UploadUtil
										.post("http://pic.upload.example/application/jlUpload_app.asp?",
												map2, map);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (index_img4 != null && !index_img4.equals("")) {
								myHandler.sendEmptyMessage(3);
							} else {
								myHandler.sendEmptyMessage(404);
							}
						}
					}).start();

				} else {
					peat(5);
				}
			}
			break;

		case 5:
			// This is the final step, so the skip path ends the chain with 200 instead of calling
			// a sixth step.
			if (index_img5.indexOf("http") == 0) {
				myHandler.sendEmptyMessage(200);
			} else {
				/****** 添加图片5 ******/
				if (!picturePath5.equals("")) {
					act = "sbty0";
					new Thread(new Runnable() {
						@Override
						public void run() {
							Map<String, File> map = new HashMap<String, File>();
							map.put("Filedata", cameraFile5);
							if (map2.size() > 0) {
								map2.clear();
							}
							map2.put("ty", "0");
							map2.put("id", p_id + "");
							try {
								index_img5 = UploadUtil
										.post("http://pic.upload.example/application/jlUpload_app.asp?",
												map2, map);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (index_img5 != null && !index_img5.equals("")) {
								myHandler.sendEmptyMessage(4);
							} else {
								myHandler.sendEmptyMessage(404);
							}
						}
					}).start();

				} else {
					// The chain ends here when slot 5 has nothing to upload.
					myHandler.sendEmptyMessage(200);
				}
			}
			break;
		}
	}

	/**
	 * Only RESULT_OK with non-null data changes a slot, so a cancelled picker leaves the slot as
	 * it was. Each accepted pick stores the path, wraps it in a File, and clears the slot string
	 * so the next save uploads it. The local picture is then shown as a preview.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TO_SELECT_PICTURE1:
                    if (data != null ) {
                        picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
                    	cameraFile = new File(picturePath);
    					// Clearing this even when it held a server URL makes peat stop skipping
    					// slot 1 and upload the new file.
    					index_img="";
                    	ImageLoaderUtil.loadImage(pb_addpic1, picturePath);
                    }
                    break;
                case REQUEST_TO_SELECT_PICTURE2:
                    if (data != null ) {
                        picturePath2 = data.getStringExtra("RESULT_PICTURE_PATH");
                    	cameraFile2 = new File(picturePath2);
    					index_img2="";
                    	ImageLoaderUtil.loadImage(pb_addpic2, picturePath2);
                    }
                    break;
                case REQUEST_TO_SELECT_PICTURE3:
                    if (data != null) {
                        picturePath3 = data.getStringExtra("RESULT_PICTURE_PATH");
                    	cameraFile3 = new File(picturePath3);
    					// Slots 3 to 5 open the picker only when empty, so this usually clears a
    					// string that was already "".
    					index_img3="";
                    	ImageLoaderUtil.loadImage(pb_addpic3, picturePath3);
                    }
                    break;
                case REQUEST_TO_SELECT_PICTURE4:
                    if(data != null) {
                        picturePath4 = data.getStringExtra("RESULT_PICTURE_PATH");
    					cameraFile4 = new File(picturePath4);
    					index_img4="";
                    	ImageLoaderUtil.loadImage(pb_addpic4, picturePath4);
                    }
                    break;
                case REQUEST_TO_SELECT_PICTURE5:
                    if ( data != null ) {
                        picturePath5 = data.getStringExtra("RESULT_PICTURE_PATH");
    					cameraFile5 = new File(picturePath5);
    					index_img5="";
                    	ImageLoaderUtil.loadImage(pb_addpic5, picturePath5);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
