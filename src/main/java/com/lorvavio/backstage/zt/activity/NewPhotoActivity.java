/*
 * Lets a user create or edit a gallery photo entry (title, order number, description, category and
 * image) and submit it to the server. On start it loads the category list over HTTP, and in edit
 * mode also the existing photo, to fill the form. Saving runs check(), then either submits at once
 * with the image URL already held or first uploads the picked file on a worker thread. Both paths
 * post TCBJ to myHandler, which calls ztphoto_act. The shared code field lets finish() close
 * directly after a 200 reply.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.FileSizeUtil;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.util.UploadUtil;
import com.lorvavio.backstage.zt.model.GalleryPhoto;
import com.lorvavio.backstage.zt.model.TypeDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.ItemDialog;
import zuo.biao.library.ui.SelectPictureActivity;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.StringUtil;

@TargetApi(19)
public class NewPhotoActivity extends BaseActivity implements View.OnClickListener,AlertDialog.OnDialogButtonClickListener {
	/**
	 * Without extras, id and lmid read as 0 in initData, so the screen opens in upload mode with
	 * no category preselected.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, NewPhotoActivity.class);
	}

	/**
	 * Upload mode: gallery is shown as the category label and lmid preselects it; id stays 0, so
	 * act stays empty.
	 */
	public static Intent createIntent(Context context,String gallery,long lmid) {
		return new Intent(context, NewPhotoActivity.class).putExtra("gallery", gallery).putExtra("lmid", lmid);
	}
	/**
	 * Edit mode: a non-zero id sets act to "up" and makes getInfo load the existing photo.
	 */
	public static Intent createIntent(Context context,long lmid,long id) {
		return new Intent(context, NewPhotoActivity.class).putExtra("lmid", lmid).putExtra("id", id);
	}
	private TextView belong;
	private EditText title;
	private EditText order;
	private EditText intro;
	private ImageView intro_pic;
	public long ad_id;
	public long lmid;
	public long id;
	private File cameraFile;
	/**
	 * An empty picturePath means no local picture was picked; onClick and finish() both test for
	 * this.
	 */
	private String picturePath="" ;
	private ErrorInfo errorInfo=null;
	private List<TypeDetail> types=new ArrayList<TypeDetail>();
	private String[] typeNames;
	private String lmmc;
	private String title_str;
	private String intro_str;
	private String order_str;
	/**
	 * Holds either a remote image URL (from the loaded photo or from an upload) or "" right after
	 * a local pick. onClick looks for "http:" in it to decide whether an upload is needed.
	 */
	private String index_img;
	/**
	 * Sent as the action to ztphoto_act: "" for a new photo, "up" when editing.
	 */
	private String act="";
	/**
	 * Size of the picked file, as FileSizeUtil reports it with unit argument 1. It is rounded
	 * before sending, so 2.6 goes out as "3".
	 */
	private double size=0.0;
	private double oldsize=0.0;
	private GalleryPhoto galleryPhoto=null;

	protected static final int TCBJ=0;
	/**
	 * Last error_code from a save; 200 lets finish() skip the confirmation dialog.
	 */
	private int code=0;
	@SuppressLint("HandlerLeak")
	private Handler myHandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case TCBJ:
					// Reached both from the click handler and from the upload thread, so the
					// request is always started from the handler's thread.
					HttpRequest.ztphoto_act(act, lmid, title_str, index_img, intro_str,Math.round(size)+"", ad_id, order_str, id, Math.round(oldsize), 200, new HttpManager.OnHttpResponseListener() {
						
						@Override
						public void onHttpResponse(int requestCode, String resultJson, Exception e) {
							dismissProgressDialog();
							JSONObject myObj = JSON.parseObject(resultJson);
							if (myObj == null) {
								showShortToast(R.string.get_failed);
							} else {
								ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
								code=errorInfo.error_code;
								// code is set before finish(), so the overridden finish() goes
								// straight to super.finish().
								if(code==200){
									setResult(0, new Intent());
									finish();
								}
								// The server's reason is toasted on success as well as on failure.
								showShortToast(errorInfo.reason);
							}
						}
					});
					break;
				// Posted by the upload thread when no image URL came back.
				case 404:
					dismissProgressDialog();
					showShortToast("图片上传失败，请重试");
					break;

				default:
					break;
			}
		}
	};
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zt_newphoto);
		// The translucent status bar lets the tint manager colour the area behind it to match the
		// top bar.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
        findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		belong = (TextView) findViewById(R.id.np_belong);
		intro_pic = (ImageView) findViewById(R.id.intro_pic);
		title = (EditText) findViewById(R.id.np_title);
		order = (EditText) findViewById(R.id.np_order);
		intro = (EditText) findViewById(R.id.np_intro);
	}
    
	@Override
	public void initData() {
		ad_id = BackStageApplication.getInstance_2().getCurrentUserId();
		id=getIntent().getLongExtra("id", 0);
		lmid=getIntent().getLongExtra("lmid", 0);
		if(id==0){
			tvBaseTitle.setText("上传照片");
			lmmc=getIntent().getStringExtra("gallery");
			belong.setText(lmmc);
			
		}else{
			tvBaseTitle.setText("修改照片");
			act="up";
		}
		// The network requests in getInfo are started off the UI thread via runThread.
		runThread("initData", new Runnable() {
			@Override
			public void run() {
				getInfo();
			}
		});
	}

	@Override
	public void initEvent() {
		belong.setOnClickListener(this);
		intro_pic.setOnClickListener(this);
		findViewById(R.id.top_right_btn, this);
	}
	private void getInfo(){
		// Parses the data array into types, then hops to the UI thread for setInfo, because that
		// touches views.
		HttpRequest.getZtGallery(ad_id, 200, new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				JSONObject myObj = JSON.parseObject(resultJson);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
				} else {
					errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
					if(errorInfo.error_code==200){
						JSONArray ja_info=myObj.getJSONArray("data");
						types=JSON.parseArray(ja_info.toString(), TypeDetail.class);
						runUiThread(new Runnable() {
							@Override
							public void run() {
								setInfo();
								return;
							}
						});
					}else{
						showShortToast(errorInfo.reason);
					}
				}
			}
		});
		// Only in edit mode: loads the stored photo so its fields, image URL and oldsize can be
		// reused.
		if(id!=0){
			HttpRequest.ztGallery_action("show", id+"", 0, 200, new HttpManager.OnHttpResponseListener() {
				
				@Override
				public void onHttpResponse(int requestCode, String resultJson, Exception e) {
					JSONObject myObj = JSON.parseObject(resultJson);
					if (myObj == null) {
						showShortToast(R.string.get_failed);
					} else {
						errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
						if(errorInfo.error_code==200){
							galleryPhoto=JSON.parseObject(myObj.getJSONObject("data").toString(), GalleryPhoto.class);
							setPhtotInfo();
						}else{
							showShortToast(errorInfo.reason);
						}
					}
				}
			});
		}
	}

	private void setPhtotInfo() {
		title.setText(galleryPhoto.Title);
		// check() sends 1000 for an empty order number, so 1000 is shown as a blank field again
		// rather than as "1000".
		if(galleryPhoto.orderid==1000L){
			order.setText("");
		}else{
			order.setText(galleryPhoto.orderid+"");
		}
		intro.setText(galleryPhoto.remark);
		// Keeping the stored URL means saving without picking a new image skips the upload.
		index_img=galleryPhoto.xgxcurl;
		ImageLoaderUtil.loadImage(intro_pic, galleryPhoto.xgxcurl);
		oldsize=galleryPhoto.oldsize;
	}
	private void setInfo() {
		// typeNames runs parallel to types, so a dialog position i maps back to types.get(i). This
		// also relabels belong when lmid matches a loaded category.
		typeNames=new String[types.size()];
		for(int i=0;i<types.size();i++){
			typeNames[i]=types.get(i).name;
			if(types.get(i).id==lmid){
				belong.setText(types.get(i).name);
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_btn:
			if(check()){
				// Image already remote: submit directly.
				if(index_img!=null&&index_img.indexOf("http:")!=-1){
					showProgressDialog(R.string.saving);
					myHandler.sendEmptyMessage(TCBJ);
				}else{
					// A local file was picked: upload it first, then submit.
					if(!picturePath.equals("")){
						showProgressDialog(R.string.saving);
						new Thread(new Runnable() {

							@Override
							public void run() {

								// The file goes under the form field "Filedata" and the response
								// body becomes the new image URL. On an exception index_img stays
								// "" from the pick, which leads to the 404 message.
								Map<String, File> map = new HashMap<String, File>();
								map.put("Filedata", cameraFile);
								try {
									index_img = UploadUtil.post("http://pic.upload.example/application/jluploadxgxc_app.asp?", null, map);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (index_img != null && !index_img.equals("")) {
									myHandler.sendEmptyMessage(TCBJ);
								} else {
									myHandler.sendEmptyMessage(404);
								}
							}
						}).start();
					}else{
						showShortToast("请选择图片！");
					}
				}
			}
			break;
		case R.id.intro_pic:
			toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);
			break;
		case R.id.np_belong:
			// The picker opens only after categories have loaded; choosing an item updates both
			// lmid and the label.
			if(types!=null&&types.size()!=0){
				new ItemDialog(context, typeNames, 0, new ItemDialog.OnDialogItemClickListener() {
					
					@Override
					public void onDialogItemClick(int requestCode, int position, String item) {
						lmid=types.get(position).id;
						lmmc=typeNames[position];
						belong.setText(lmmc);
					}
				}).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Validates in order: title not blank, order blank or numeric, description not blank. The
	 * first failure toasts and returns false. Blankness is judged on trimmed text, but title and
	 * description are stored untrimmed.
	 */
	private boolean check(){
		boolean re=false;
		if(!StringUtil.getTrimedString(title).equals("")){
			title_str=StringUtil.getString(title);
			if(StringUtil.getTrimedString(order).equals("")||StringUtil.isNumer(StringUtil.getTrimedString(order))){
				order_str=StringUtil.getTrimedString(order);
				// an empty order number is sent as 1000
				if(order_str.equals("")){
					order_str="1000";
				}
				if(!StringUtil.getTrimedString(intro).equals("")){
					intro_str=StringUtil.getString(intro);
					re=true;
				}else{
					showShortToast("图片说明不能为空！");
				}
			}else{
				showShortToast("排序号只能为数字！");
			}
		}else{
			showShortToast("图片标题不能为空！");
		}
		return re;
	}
	public static final int REQUEST_TO_SELECT_PICTURE = 102;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case REQUEST_TO_SELECT_PICTURE:
				if (data != null) {
					// Resetting index_img to "" forces the upload path on the next save, even in
					// edit mode.
					picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
					cameraFile=new File(picturePath);
					size=FileSizeUtil.getFileOrFilesSize(picturePath,1);
					index_img="";
					ImageLoaderUtil.loadImage(intro_pic, picturePath);
				}
				break;

			default:
				break;
			}
		}
	}
	@Override
	public void finish() {
		// After a successful save, the screen closes without asking.
		if(code==200){
			super.finish();
		}else{
			title_str=StringUtil.getTrimedString(title);
			intro_str=StringUtil.getTrimedString(intro);
			// If nothing was typed or picked, it closes directly; otherwise a confirmation dialog
			// with request code 0 answers through onDialogButtonClick.
			if(title_str.equals("")&&intro_str.equals("")&&picturePath.equals("")){
				super.finish();
			}else{
				new AlertDialog(context, "", "您确定要退出此次编辑吗？", true, 0, this).show();
			}
		}
	}
	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		case 0:
			if(isPositive){
				// Calls super.finish() so the overridden check is bypassed and the dialog is not
				// shown again.
				super.finish();
			}
			break;

		default:
			break;
		}
	}

}
