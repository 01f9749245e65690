/*
 * Lets the user view and replace up to six images of one auction item and send the new ones to the
 * server. On start it fetches the item's photo record. Slots 1 and 2 are filled from two fields of
 * that record and slots 3 to 6 from its image list, so the index_img fields then hold remote
 * addresses. Picking a picture for a slot stores its local path and file, and blanks that slot's
 * address so the next save will upload it. Saving walks the slots in order through peat and
 * myHandler: each slot that needs it is uploaded on a worker thread, and the result is registered
 * with auctionphoto_edit. Only after that succeeds does the next slot start, and the chain ends
 * with message 200 or stops on 404 or an edit error.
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
 * 商品
 * 
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class AuctionImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for the picture picker, one per slot; onActivityResult maps each back to its
	 * slot, so 101 fills slot 1 and 106 fills slot 6.
	 */
	public static final int REQUEST_TO_SELECT_PICTURE1 = 101;
	public static final int REQUEST_TO_SELECT_PICTURE2 = 102;
	public static final int REQUEST_TO_SELECT_PICTURE3 = 103;
	public static final int REQUEST_TO_SELECT_PICTURE4 = 104;
	public static final int REQUEST_TO_SELECT_PICTURE5 = 105;
	public static final int REQUEST_TO_SELECT_PICTURE6 = 106;

	/**
	 * The id is stored as a long extra under "id", which initData reads back with getLongExtra,
	 * giving 0 when it is absent.
	 */
	public static Intent createIntent(Context context, long id) {
		return new Intent(context, AuctionImageActivity.class).putExtra("id", id);
	}

	private ErrorInfo errorInfo = null;
	private Product_Info p_info = null;
	private List<Product_Img> product_Imgs = new ArrayList<Product_Img>();
	/**
	 * Current image value per slot: a remote address loaded from the server, an empty string once
	 * a new local picture is chosen, or the upload result after saving. peat treats a value that
	 * starts with "http" as already on the server.
	 */
	private String index_img, index_img2, index_img3, index_img4 ,index_img5, index_img6;
	/**
	 * Action string sent with every edit call; each upload branch sets it to empty before
	 * starting, and nothing in this class gives it another value.
	 */
	private String act = "";
	/**
	 * ad_id is the current user's id taken from the application, and p_id is the item id from the
	 * intent; both go with the fetch, every upload and every edit.
	 */
	private long ad_id, p_id=0;
	/**
	 * Files built from the picked paths, one per slot; they are set only in onActivityResult and
	 * read only by the matching upload thread in peat.
	 */
	private File cameraFile,cameraFile2,cameraFile3,cameraFile4,cameraFile5,cameraFile6;
	/**
	 * Local paths returned by the picker; an empty path means no new picture was chosen, and peat
	 * then skips that slot's upload.
	 */
	private String picturePath = "",picturePath2 = "",picturePath3 = "",picturePath4 = "",picturePath5 = "",picturePath6 = "";
	/**
	 * Server ids of the images shown in slots 3 to 6; a non-zero id stops onClick from opening the
	 * picker for that slot, and 0 means the slot is free.
	 */
	private long img_id1,img_id2,img_id3,img_id4;
	
	private ImageView pb_addpic1, pb_addpic2, pb_addpic3,pb_addpic4,pb_addpic5,pb_addpic6;
	private ImageButton ibt_1,ibt_2,ibt_3;

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_publishimage);
		// 创建通知栏管理工具
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(0x04000000, 0x04000000);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 生效通知栏
		tintManager.setStatusBarTintEnabled(true);
		// 设置通知栏颜色
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
		findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
		// initView must run first because the fetch started by initData ends in setProductInfo,
		// which loads into the views, and initEvent attaches listeners to them.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		pb_addpic1 = (ImageView) findViewById(R.id.pb_addpic1);
		pb_addpic2 = (ImageView) findViewById(R.id.pb_addpic2);
		pb_addpic3 = (ImageView) findViewById(R.id.pb_addpic3);
		pb_addpic4 = (ImageView) findViewById(R.id.pb_addpic4);
		pb_addpic5 = (ImageView) findViewById(R.id.pb_addpic5);
		pb_addpic6 = (ImageView) findViewById(R.id.pb_addpic6);
		ibt_1 = (ImageButton) findViewById(R.id.del1);
		ibt_2 = (ImageButton) findViewById(R.id.del2);
		ibt_3 = (ImageButton) findViewById(R.id.del3);
	}

	@Override
	public void initData() {
		ad_id = BackStageApplication.getInstance_2().getCurrentUserId();
		tvBaseTitle.setText("上传图片");
		p_id = getIntent().getLongExtra("id", 0);
		showProgressDialog(R.string.loading);
		// This progress dialog is dismissed at the top of the fetch callback, whatever the reply
		// is.
		getProductInfo();
	}

	/**
	 * 获取产品信息
	 */
	private void getProductInfo() {
		// Fetches the photo record with request code 200. A reply that does not parse to an
		// object, or whose error_code is not 200, shows a toast and closes the activity, so
		// setProductInfo runs only after a successful fetch.
		HttpRequest.getAuctionPhoto(ad_id, p_id, 200, new HttpManager.OnHttpResponseListener() {

			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				dismissProgressDialog();
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
					finish();
				} else {
					errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
					// error_code 200 is the success value here and in every edit reply handled by
					// myHandler.
					if (errorInfo.error_code == 200) {
						JSONObject ja_info = myObj.getJSONObject("data");
						// The data object is parsed twice: the whole object into Product_Info for
						// slots 1 and 2, and its product_Img field as an array for slots 3 to 6.
						p_info = JSON.parseObject(ja_info.toString(), Product_Info.class);
						product_Imgs = JSON.parseArray(ja_info.getString("product_Img"),
								Product_Img.class);
						// setProductInfo writes to ImageViews, so it is posted to the UI thread
						// rather than run directly in this listener.
						runUiThread(new Runnable() {
							@Override
							public void run() {
								setProductInfo();
							}
						});

					} else {
						showShortToast(errorInfo.reason);
						finish();
					}
				}

			}

		});
	}

	/**
	 * 商品数据显示
	 */
	private void setProductInfo() {
		// The address is stored even when it is empty and only loaded when it is not; an empty
		// value lets peat upload a newly picked picture for that slot.
		index_img = p_info.pic_small_img;
		if (!index_img.equals(""))
			ImageLoaderUtil.loadImage(pb_addpic1, index_img);
		
		index_img2 = p_info.ImgXuet;
		if (!index_img2.equals(""))
			ImageLoaderUtil.loadImage(pb_addpic2, index_img2);
		
		// With no image list, slots 3 to 6 get empty values and id 0, which leaves all four open
		// for picking.
		if(product_Imgs==null){
			index_img3="";
			index_img4="";
			index_img5="";
			index_img6="";
			img_id1=0;
			img_id2=0;
			img_id3=0;
			img_id4=0;
		}else{
			// Each case fills as many slots as there are images, in list order, and clears the
			// rest. For example, a list of 2 puts its first url and id in slot 3, its second in
			// slot 4, and leaves slots 5 and 6 empty with id 0.
			switch (product_Imgs.size()) {
			case 1:
				index_img3 = product_Imgs.get(0).url;
				index_img4="";
				index_img5="";
				index_img6="";
				img_id1=product_Imgs.get(0).id;
				img_id2=0;
				img_id3=0;
				img_id4=0;
				ImageLoaderUtil.loadImage(pb_addpic3, index_img3);
				break;
			case 2:
				index_img3 = product_Imgs.get(0).url;
				index_img4 = product_Imgs.get(1).url;
				index_img5="";
				index_img6="";
				img_id1=product_Imgs.get(0).id;
				img_id2=product_Imgs.get(1).id;
				img_id3=0;
				img_id4=0;
				ImageLoaderUtil.loadImage(pb_addpic3, index_img3);
				ImageLoaderUtil.loadImage(pb_addpic4, index_img4);
				break;
			case 3:
				index_img3 = product_Imgs.get(0).url;
				index_img4 = product_Imgs.get(1).url;
				index_img5 = product_Imgs.get(2).url;
				index_img6="";
				img_id1=product_Imgs.get(0).id;
				img_id2=product_Imgs.get(1).id;
				img_id3=product_Imgs.get(2).id;
				img_id4=0;
				ImageLoaderUtil.loadImage(pb_addpic3, index_img3);
				ImageLoaderUtil.loadImage(pb_addpic4, index_img4);
				ImageLoaderUtil.loadImage(pb_addpic5, index_img5);
				break;
			case 4:
				index_img3 = product_Imgs.get(0).url;
				index_img4 = product_Imgs.get(1).url;
				index_img5 = product_Imgs.get(2).url;
				index_img6 = product_Imgs.get(3).url;
				img_id1=product_Imgs.get(0).id;
				img_id2=product_Imgs.get(1).id;
				img_id3=product_Imgs.get(2).id;
				img_id4=product_Imgs.get(3).id;
				ImageLoaderUtil.loadImage(pb_addpic3, index_img3);
				ImageLoaderUtil.loadImage(pb_addpic4, index_img4);
				ImageLoaderUtil.loadImage(pb_addpic5, index_img5);
				ImageLoaderUtil.loadImage(pb_addpic6, index_img6);
				break;

			// A size of 0 or more than 4 takes this branch. A list of 5 images therefore shows
			// none of them and treats slots 3 to 6 as free.
			default:
				index_img3="";
				index_img4="";
				index_img5="";
				index_img6="";
				img_id1=0;
				img_id2=0;
				img_id3=0;
				img_id4=0;
				break;
			}
			
		}

	}

	@Override
	public void initEvent() {
		findViewById(R.id.pb_save, this);
		pb_addpic1.setOnClickListener(this);
		pb_addpic2.setOnClickListener(this);
		pb_addpic3.setOnClickListener(this);
		pb_addpic4.setOnClickListener(this);
		pb_addpic5.setOnClickListener(this);
		pb_addpic6.setOnClickListener(this);
		ibt_1.setOnClickListener(this);
		ibt_2.setOnClickListener(this);
		ibt_3.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pb_save:
			showProgressDialog(R.string.saving);
			// The save always starts at slot 1. The progress dialog is dismissed by message
			// 200 or 404, or when an edit call fails.
			peat(1);
			break;
		// The request code given to the picker decides which slot onActivityResult fills; slots 1
		// and 2 open the picker on every click.
		case R.id.pb_addpic1:
			// 跳转到选择图片的页面
			toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE1, false);
			break;
		case R.id.pb_addpic2:
			// 跳转到选择图片的页面
			toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE2, false);
			break;
		// Slots 3 to 6 open the picker only while their server image id is 0, so an image loaded
		// from the list cannot be replaced from here.
		case R.id.pb_addpic3:
			// 跳转到选择图片的页面
			if(this.img_id1==0)
				toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE3, false);
			break;
		case R.id.pb_addpic4:
			// 跳转到选择图片的页面
			if(this.img_id2==0)
				toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE4, false);
			break;
		case R.id.pb_addpic5:
			// 跳转到选择图片的页面
			if(this.img_id3==0)
				toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE5, false);
			break;
		case R.id.pb_addpic6:
			// 跳转到选择图片的页面
			if(this.img_id4==0)
				toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE6, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles slot i of the save chain and moves on to slot i+1. A slot is skipped when its value
	 * already starts with "http" or no local path was chosen; skipping calls the next slot
	 * directly, and slot 6 ends by posting 200. Otherwise the picked file is uploaded on a new
	 * thread, which posts message i-1 on success or 404 on a null or empty result. The handler
	 * then registers the result and calls peat(i+1), so at most one upload runs at a time.
	 */
	private void peat(int i) {
		switch (i) {
		case 1:
			// indexOf("http") == 0 tests whether the value starts with "http"; a slot that still
			// holds a server address needs no upload.
			if (index_img.indexOf("http") == 0) {
				peat(2);
			} else if (picturePath.equals(""))
				peat(2);
			else {
				act = "";
				new Thread(new Runnable() {

					@Override
					public void run() {
						Map<String, File> map = new HashMap<String, File>();
						map.put("Filedata", cameraFile);
						// map2 is one shared field reused by every upload. Clearing it drops the
						// previous slot's values, and the chain's one-at-a-time order keeps two
						// threads from filling it together.
						if (map2.size() > 0)
							map2.clear();
						// Slot 1 is sent with ty 1 and slot 2 with ty 2, while slots 3 to 6 all
						// use 0; the same numbers go to auctionphoto_edit in the handler.
						map2.put("ty", "1");
						map2.put("id", p_id + "");
						try {
							// The string returned by the post replaces the slot value. If the post
							// throws, the field keeps its earlier value, which is empty right
							// after a picture is picked, so the check below then posts 404.
							index_img = UploadUtil.post("http://pic8.images.example/Application/jlUploadB_app.asp?",
									map2, map);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Message numbers run one below the slot number, from 0 for slot 1 up to 5
						// for slot 6, which tells the handler which value to register.
						if (index_img != null && !index_img.equals(""))
							myHandler.sendEmptyMessage(0);
						else
							myHandler.sendEmptyMessage(404);
					}
				}).start();
			}
			break;
		case 2:
			if (index_img2.indexOf("http") == 0) {
				peat(3);
			} else if (picturePath2.equals(""))
				peat(3);
			else {
				act = "";
				new Thread(new Runnable() {

					@Override
					public void run() {
						Map<String, File> map = new HashMap<String, File>();
						map.put("Filedata", cameraFile2);
						if (map2.size() > 0)
							map2.clear();
						map2.put("ty", "2");
						map2.put("id", p_id + "");
						try {
							index_img2 = UploadUtil.post("http://pic8.images.example/Application/jlUploadB_app.asp?",
									map2, map);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (index_img2 != null && !index_img2.equals(""))
							myHandler.sendEmptyMessage(1);
						else
							myHandler.sendEmptyMessage(404);
					}
				}).start();
			}
			break;
		case 3:
			if (index_img3.indexOf("http") == 0) {
				peat(4);
			} else if (picturePath3.equals(""))
				peat(4);
			else {
				act = "";
				new Thread(new Runnable() {

					@Override
					public void run() {
						Map<String, File> map = new HashMap<String, File>();
						map.put("Filedata", cameraFile3);
						if (map2.size() > 0)
							map2.clear();
						map2.put("ty", "0");
						map2.put("id", p_id + "");
						try {
							index_img3 = UploadUtil.post("http://pic8.images.example/Application/jlUploadB_app.asp?",
									map2, map);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (index_img3 != null && !index_img3.equals(""))
							myHandler.sendEmptyMessage(2);
						else
							myHandler.sendEmptyMessage(404);
					}
				}).start();
			}
			break;
		case 4:
			if (index_img4.indexOf("http") == 0) {
				peat(5);
			} else if (picturePath4.equals(""))
				peat(5);
			else {
				act = "";
				new Thread(new Runnable() {

					@Override
					public void run() {
						Map<String, File> map = new HashMap<String, File>();
						map.put("Filedata", cameraFile4);
						if (map2.size() > 0)
							map2.clear();
						map2.put("ty", "0");
						map2.put("id", p_id + "");
						try {
							index_img4 = UploadUtil.post("http://pic8.images.example/Application/jlUploadB_app.asp?",
									map2, map);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (index_img4 != null && !index_img4.equals(""))
							myHandler.sendEmptyMessage(3);
						else
							myHandler.sendEmptyMessage(404);
					}
				}).start();
			}
			break;
		case 5:
			if (index_img5.indexOf("http") == 0) {
				peat(6);
			} else if (picturePath5.equals(""))
				peat(6);
			else {
				act = "";
				new Thread(new Runnable() {

					@Override
					public void run() {
						Map<String, File> map = new HashMap<String, File>();
						map.put("Filedata", cameraFile5);
						if (map2.size() > 0)
							map2.clear();
						map2.put("ty", "0");
						map2.put("id", p_id + "");
						try {
							index_img5 = UploadUtil.post("http://pic8.images.example/Application/jlUploadB_app.asp?",
									map2, map);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (index_img5 != null && !index_img5.equals(""))
							myHandler.sendEmptyMessage(4);
						else
							myHandler.sendEmptyMessage(404);
					}
				}).start();
			}
			break;
		case 6:
			if (index_img6.indexOf("http") == 0) {
				// Skipping the last slot completes the chain, so a save with nothing new to upload
				// goes straight to the success message.
				myHandler.sendEmptyMessage(200);
			} else if (picturePath6.equals(""))
				myHandler.sendEmptyMessage(200);
			else {
				act = "";
				new Thread(new Runnable() {

					@Override
					public void run() {
						Map<String, File> map = new HashMap<String, File>();
						map.put("Filedata", cameraFile6);
						if (map2.size() > 0)
							map2.clear();
						map2.put("ty", "0");
						map2.put("id", p_id + "");
						try {
							index_img6 = UploadUtil.post("http://pic8.images.example/Application/jlUploadB_app.asp?",
									map2, map);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (index_img6 != null && !index_img6.equals(""))
							myHandler.sendEmptyMessage(5);
						else
							myHandler.sendEmptyMessage(404);
					}
				}).start();
			}
			break;
		}
	}

	/**
	 * Form fields for the upload; declared once and rewritten by each upload thread before it
	 * posts.
	 */
	private Map<String, String> map2 = new HashMap<String, String>();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or missing data leaves the slot unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Blanking index_img marks the slot for upload on the next save, even if it held a
			// server address; the local file is shown as a preview until then.
			case REQUEST_TO_SELECT_PICTURE1:
				if (data != null) {
					picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile = new File(picturePath);
					index_img = "";
					ImageLoaderUtil.loadImage(pb_addpic1, picturePath);
				}
				break;
			case REQUEST_TO_SELECT_PICTURE2:
				if (data != null) {
					picturePath2 = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile2 = new File(picturePath2);
					index_img2 = "";
					ImageLoaderUtil.loadImage(pb_addpic2, picturePath2);
				}
				break;
			case REQUEST_TO_SELECT_PICTURE3:
				if (data != null) {
					picturePath3 = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile3 = new File(picturePath3);
					index_img3 = "";
					ImageLoaderUtil.loadImage(pb_addpic3, picturePath3);
				}
				break;
			case REQUEST_TO_SELECT_PICTURE4:
				if (data != null) {
					picturePath4 = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile4 = new File(picturePath4);
					index_img4 = "";
					ImageLoaderUtil.loadImage(pb_addpic4, picturePath4);
				}
				break;
			case REQUEST_TO_SELECT_PICTURE5:
				if (data != null) {
					picturePath5 = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile5 = new File(picturePath5);
					index_img5 = "";
					ImageLoaderUtil.loadImage(pb_addpic5, picturePath5);
				}
				break;
			case REQUEST_TO_SELECT_PICTURE6:
				if (data != null) {
					picturePath6 = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile6 = new File(picturePath6);
					index_img6 = "";
					ImageLoaderUtil.loadImage(pb_addpic6, picturePath6);
				}
				break;
			}
		}
	}

	/**
	 * Runs the register step of the save chain. Messages 0 to 5 each send one slot's value to
	 * auctionphoto_edit and, on error_code 200, call peat for the next slot, or post 200 after
	 * slot 6. A reply that fails to parse or carries another code hides the dialog, shows a toast
	 * and stops the chain. 200 closes the activity after a success toast, while 404 only hides the
	 * dialog and keeps the activity open so the user can save again.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				// The fifth argument mirrors the upload's ty: 1 for slot 1, 2 for slot 2 and 0 for
				// the rest. The 200 after p_id is the request code.
				HttpRequest.auctionphoto_edit(act, index_img, ad_id, p_id, 1, 200, new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							dismissProgressDialog();
							showShortToast(R.string.get_failed);
						} else {
							ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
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
				HttpRequest.auctionphoto_edit(act, index_img2, ad_id, p_id, 2, 200, new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							dismissProgressDialog();
							showShortToast(R.string.get_failed);
						} else {
							ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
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
				HttpRequest.auctionphoto_edit(act, index_img3, ad_id, p_id, 0, 200, new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							dismissProgressDialog();
							showShortToast(R.string.get_failed);
						} else {
							ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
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
				HttpRequest.auctionphoto_edit(act, index_img4, ad_id, p_id, 0, 200, new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							dismissProgressDialog();
							showShortToast(R.string.get_failed);
						} else {
							ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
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
			case 4:
				HttpRequest.auctionphoto_edit(act, index_img5, ad_id, p_id, 0, 200, new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							dismissProgressDialog();
							showShortToast(R.string.get_failed);
						} else {
							ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
							if (errorInfo.error_code == 200) {
								peat(6);
							} else {
								dismissProgressDialog();
								showShortToast(errorInfo.reason);
							}
						}
					}
				});
				break;
			case 5:
				HttpRequest.auctionphoto_edit(act, index_img6, ad_id, p_id, 0, 200, new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							dismissProgressDialog();
							showShortToast(R.string.get_failed);
						} else {
							ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
							if (errorInfo.error_code == 200) {
								// The last register step posts 200 instead of calling peat, since
								// there is no seventh slot.
								myHandler.sendEmptyMessage(200);
							} else {
								dismissProgressDialog();
								showShortToast(errorInfo.reason);
							}
						}
					}
				});
				break;
			case 200:
				dismissProgressDialog();
				showShortToast("图片上传成功！");
				finish();
				break;
			// Posted by an upload thread whose result was null or empty; slots registered before
			// the failure stay registered.
			case 404:
				dismissProgressDialog();
				showShortToast("图片上传失败，请重试");
				break;
			}
		}
	};

}
