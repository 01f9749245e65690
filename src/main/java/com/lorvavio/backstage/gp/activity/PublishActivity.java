/*
 * Lets the user compose a new post or edit an existing one, made of a lead text plus an ordered
 * list of image and text blocks. On publish, these are turned into one HTML string whose blocks
 * are separated by "<br><br>", then sent with HttpRequest.publish. In edit mode, initData asks for
 * the stored message through getOldInfo, and setOldInfo splits that HTML back into content0 and
 * Publish_Item entries. Blocks are added through bottom-menu and editor activities whose results
 * arrive in onActivityResult; album picks come back through the static Bimp.tempSelectBitmap,
 * which is read in onRestart. Local images are thumbnailed, uploaded on a worker thread by
 * pubRunnable, and then myHandler builds the HTML with the returned URLs (message 0) before
 * sending (message 1).
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.PublishContentAdapter;
import com.lorvavio.backstage.image.activity.AlbumActivity;
import com.lorvavio.backstage.image.activity.Bimp;
import com.lorvavio.backstage.image.activity.ImageItem;
import com.lorvavio.backstage.image.activity.PublicWay;
import com.lorvavio.backstage.image.activity.Res;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.GpMsg;
import com.lorvavio.backstage.model.Publish_Item;
import com.lorvavio.backstage.model.User;
import com.lorvavio.backstage.util.BitmapUtil;
import com.lorvavio.backstage.util.FileUtils;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.util.MyPreferences;
import com.lorvavio.backstage.util.UploadUtil;
import com.lorvavio.backstage.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.util.EditTextUtil;
import zuo.biao.library.util.Json;
import zuo.biao.library.util.SettingUtil;
import zuo.biao.library.util.StringUtil;

/**
 * 发稿/编辑
 */
@SuppressLint("InflateParams")
public class PublishActivity extends BaseActivity implements View.OnClickListener,OnBottomDragListener, AlertDialog.OnDialogButtonClickListener {

	/**底部拖拽：从右往左恢复默认设置并重新初始化，否则返回
	 */
	@Override
	public void onDragBottom(boolean rightToLeft) {
		// A right-to-left drag restores default settings and reruns initData, which rebuilds the
		// adapter and, in edit mode, requests the message detail again.
		if (rightToLeft) {
			SettingUtil.restoreDefault(context);//恢复为默认设置
			initData();//重新初始化

		} else {
			finish();//返回上一个页面
		}
	}


	//UI显示区(start)******************************************************************************
	private ListView content_layout;
	private LinearLayout anthor_layout;
	/**
	 * edtcontent only shows the rendered lead text; its raw HTML is kept in content0 and edited
	 * through EditTextActivity when the field is clicked.
	 */
	private EditText title, author, edtcontent;
	private TextView tv_column;
	private ImageView iv_comment;
	private RadioGroup radio_recommond;
	private ScrollView publish_sv;
	//UI显示区(end)******************************************************************************

	public static final String ID = "ID";
	public static final String ISEDIT            = "ISEDIT";
	public static final String LOCK = "LOCK";
	public static final String FG_USER = "FG_USER";
	public static final String GP= "GP";
	public static final String TITLE= "TITLE";
	public static final String AUTHOR = "AUTHOR";
	public static final String CONTENT= "CONTENT";
	public static final String LMID = "LMID";
	public static final String PLFLAG = "PLFLAG";
	protected static final int TCBJ = 0;

	/**
	 * Intent for a new post: lock, fg_user_no and gp are read back in the non-edit branch of
	 * initData.
	 */
	public static Intent createIntent(Context context, int lock,int fg_user_no,String gp,Boolean isEdit) {
		return new Intent(context, PublishActivity.class).putExtra(LOCK, lock).putExtra(FG_USER, fg_user_no).putExtra(GP, gp).putExtra(ISEDIT, isEdit);
	}
	/**
	 * Intent for editing: the ID extra is read into msgid, not into the id field, which always
	 * holds the current user's id.
	 */
	public static Intent createIntent(Context context, long id,Boolean isEdit) {
		return new Intent(context, PublishActivity.class).putExtra(ID, id).putExtra(ISEDIT, isEdit);
	}

	/**
	 * Index order matters: onActivityResult maps indices 0..5 to tp codes 1, 8, 3, 2, 5, 6, and
	 * setOldInfo maps them back.
	 */
	private static final String[] COLUMN_NAMES = {"最新公告", "竞赛规程","训放情况","公棚赛绩","交流园地","历史资料"};

	private static final String[] CHOICE_NAMES = {"图文","文本"};
	private static final String[] PIC_NAMES = {"相册","相机"};

	/**
	 * Index 0 is the off image and index 1 the on image, matching plflag 0 and 1.
	 */
	private int[] switchResIds = { R.drawable.off, R.drawable.on};
	private boolean iscomment = false;

	private boolean   		  isEdit       = false;							        //是否是编辑状态
	/**
	 * content is the full HTML sent to the server; content0 is only the lead text that comes
	 * before the first "<br><br>".
	 */
	private String content = "";
	private String content0 = "";
	/**
	 * Ordered blocks shown by adapter; an item with a non-empty imgPath counts as an image,
	 * whether or not it also has text.
	 */
	private List<Publish_Item> items = new ArrayList<Publish_Item>();
	private PublishContentAdapter adapter = null;
	private String name;
	/**
	 * Starts at 1, the tp code of COLUMN_NAMES[0], so a post whose column is never chosen goes to
	 * the first column.
	 */
	private int tp = 1;
	private int plflag = 0;
	private long id;
	private long msgid;
	private int lock;
	private int fg_user;
	private String gp;
	private User user = null; 
	/**
	 * Image paths or http URLs handed to the upload; cleared at the start of each publish click so
	 * repeated taps don't pile up paths.
	 */
	private List<String> map2 = new ArrayList<String>();
	private ErrorInfo info = null;
	private GpMsg gpMsg = null;
	private String titleStr;
	private String authorStr;
	/**
	 * Sent to publish as the action: "add" for new posts, set to "edit" in initData when ISEDIT is
	 * true.
	 */
	private String act = "add";
	private int point = 0;
	/**
	 * Set to 15 when fg_user is 0 and to 30 otherwise, in initData for new posts and in setOldInfo
	 * for edits.
	 */
	private int max;//最大图片数
	/**
	 * Runs off the main thread: it posts message 0 when post_news returns an ErrorInfo, and 404
	 * when it throws or returns null; message 0 then checks error_code.
	 */
	Runnable pubRunnable = new Runnable() {
		@Override
		public void run(){
			info = null;
			try {
				info = UploadUtil.post_news("http://uploads.example/app/upfile_tougao.asp?", null, map2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(info!=null)
				myHandler.sendEmptyMessage(0);
			else
				myHandler.sendEmptyMessage(404);
		};
	};

	/**
	 * Runs on the thread that created the activity. Message 0 builds content from the uploaded
	 * picture URLs, 1 sends the post, and 404 reports a failed upload.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:	
				// Keeps exactly one "<br><br>" after the lead text so setOldInfo's split puts it
				// alone in strs[0]; for example, "Hi" becomes "Hi<br><br>".
				if(content0.endsWith("<br><br>")){
					content = content0;
				}else{
					content = content0+"<br><br>";
				}
				if(info!=null && info.error_code == 0){
					List<String> pics = info.pics;
					// j walks pics only on items that have an image; this relies on pics following
					// map2's order, which onClick built from items in this same order. For items
					// [imgA, text, imgB], imgA gets pics[0] and imgB gets pics[1].
					int j=0;
					for (int i = 0; i < items.size(); i++) {
						Publish_Item item = items.get(i);
						String url =  StringUtil.getString(item.imgPath);
						String text = item.text;
						if(!url.equals("")){
							// An image with a caption becomes "<div…><img
							// src=URL></div><br>CAPTION<br><br>", the shape setOldInfo later
							// splits on "<br>" to recover path and caption.
							content += "<div style=text-align:center;><img src="+pics.get(j)+"></div><br>";
							j++;
						}
						// A caption under an image is wrapped in center tags unless it already
						// holds "</center>", so editing a post again doesn't wrap it twice.
						if(!url.equals("") && !text.equals("")){
							if(text.indexOf("</center>")==-1)
								text = "<center>"+text+"</center>";
						}
						content += text+"<br><br>";
					}
				}else{
					dismissProgressDialog();
					showShortToast(info.reason);
					break;
				}
				// Sending is chained only after content is complete; the failure branch above
				// breaks before reaching it.
				myHandler.sendEmptyMessage(1);
				break;
			case 1:
				// Also reached straight from onClick when no item has an image; titleStr and
				// authorStr must already have been filled by checkParams.
				HttpRequest.publish(lock, tp, plflag, id, msgid, act, gp, titleStr, content, authorStr,point, 200, new HttpManager.OnHttpResponseListener() {
					@Override
					public void onHttpResponse(int requestCode, String resultJson,
							Exception exception) {
						dismissProgressDialog();
						JSONObject myObj = JSONObject.parseObject(resultJson);
						if (myObj == null) {
							showShortToast(R.string.add_failed);
						}else{
							ErrorInfo info = JSON.parseObject(myObj.toString(), ErrorInfo.class);
							// On success the fields and items are cleared first, so the overridden
							// finish finds nothing to keep and closes without the confirm dialog.
							if (info.error_code == 200) {
								if(MsgManageActivity.instanse==null)
									toActivity(MsgManageActivity.createIntent(PublishActivity.this));
								title.setText("");
								author.setText("");
								edtcontent.setText("");
								items.clear();
								finish();
							}
							// Shown on both success and server-side failure, with whatever reason
							// the server returned.
							showShortToast(info.reason);
						}
					}
				});
				break;
			case 404:
				dismissProgressDialog();
				showShortToast("图片上传失败，请重试");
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
		setContentView(R.layout.activity_gppublishing, this);

		Res.init(this);

		// initView must run before initData, because initData hides views and sets the adapter on
		// content_layout.
		initView();
		initData();
		initEvent();
	}



	@Override
	public void initView() {//必须调用
		
		tv_column = (TextView) findViewById(R.id.publish_column_tv);
		iv_comment = (ImageView) findViewById(R.id.publish_comment_iv);

		title = (EditText) findViewById(R.id.publish_title);
		anthor_layout = (LinearLayout) findViewById(R.id.anthor_layout);
		author = (EditText) findViewById(R.id.publish_author);
		content_layout = (ListView) findViewById(R.id.publish_content);
		edtcontent = (EditText) findViewById(R.id.publish_edtcontent);
		radio_recommond = (RadioGroup) findViewById(R.id.radio_group);
		publish_sv = (ScrollView) findViewById(R.id.publish_sv);
	}

	@Override
	public void initData() {//必须调用
		// The current user supplies id, which getOldInfo and publish send, and name, which
		// checkParams uses when the author field is empty.
		user = BackStageApplication.getInstance_2().getCurrentUser();
		id = user.id;
		name = user.shopname;
		// In edit mode lock, fg_user and gp are not set here. They arrive later in setOldInfo once
		// the detail request returns, which then replaces the placeholder adapter.
		isEdit = getIntent().getExtras().getBoolean(ISEDIT);
		// The recommend radio group is hidden in both branches, so point keeps its default of 0
		// unless the listener in initEvent fires.
		if(isEdit){
			radio_recommond.setVisibility(View.GONE);
			msgid = getIntent().getExtras().getLong(ID);
			act = "edit";
			adapter = new PublishContentAdapter(context, items, fg_user);
			content_layout.setAdapter(adapter);
			showProgressDialog(R.string.loading);
			getOldInfo();
		}else{
			// The author row is hidden for new posts, so checkParams falls back to the shop name
			// as author.
			anthor_layout.setVisibility(View.GONE);
			radio_recommond.setVisibility(View.GONE);
			lock = getIntent().getExtras().getInt(LOCK);
			fg_user = getIntent().getExtras().getInt(FG_USER);
			gp = getIntent().getExtras().getString(GP);
			if(fg_user == 0)
				max = 15;
			else
				max = 30;
			adapter = new PublishContentAdapter(context, items, fg_user);
			content_layout.setAdapter(adapter);
		}
		//向导页
		setGuideResId(R.drawable.xxfb_daohang);
	}

	private void getOldInfo() {
		// Requests the "detail" of msgid; on error_code 200 the "data" object is parsed into gpMsg
		// and applied by setOldInfo.
		HttpRequest.msg_action(id, msgid, "detail", 0,0, 200, new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String resultJson,
					Exception exception) {
				JSONObject myObj = JSONObject.parseObject(resultJson);
				// The loading dialog started in initData is dismissed whatever the outcome of the
				// request.
				dismissProgressDialog();
				if (myObj == null) {
					showShortToast(R.string.get_failed);
				}else{
					ErrorInfo info = Json.parseObject(resultJson,ErrorInfo.class);

					if (info.error_code == 200) {

						JSONObject jsonObject = myObj.getJSONObject("data");
						gpMsg = Json.parseObject(jsonObject.toJSONString(), GpMsg.class);
						if(gpMsg!=null)
							setOldInfo();
					}else {
						showShortToast(info.reason);
					}
				}
			}
		});

	}

	/**
	 * Copies the stored message into the form; it must run before items are filled, because it
	 * replaces the adapter that initData built while fg_user was still unset.
	 */
	private void setOldInfo() {
		lock = gpMsg.flag;
		fg_user = gpMsg.fg_user;
		gp = gpMsg.gp;
		if(fg_user == 0)
			max = 15;
		else
			max = 30;
		adapter = new PublishContentAdapter(context, items, fg_user);
		content_layout.setAdapter(adapter);

		tp = gpMsg.tp;
		// Reverse of the column mapping in onActivityResult; an unknown tp leaves the column label
		// as it was.
		switch (tp) {
		case 1:
			tv_column.setText(COLUMN_NAMES[0]);
			break;
		case 8:
			tv_column.setText(COLUMN_NAMES[1]);
			break;
		case 3:
			tv_column.setText(COLUMN_NAMES[2]);
			break;
		case 2:
			tv_column.setText(COLUMN_NAMES[3]);
			break;
		case 5:
			tv_column.setText(COLUMN_NAMES[4]);
			break;
		case 6:
			tv_column.setText(COLUMN_NAMES[5]);
			break;
		}

		author.setText(gpMsg.vAuthor);
		title.setText(gpMsg.title);
		plflag = gpMsg.plflag;
		if(plflag == 1)
			iv_comment.setImageResource(switchResIds[1]);
		else
			iv_comment.setImageResource(switchResIds[0]);
		content = gpMsg.content;
		// For example, "Intro<br><br><div style=text-align:center;><img
		// src=U></div><br><center>Cap</center><br><br>Plain<br><br>" splits into "Intro", the
		// image-and-caption segment, and "Plain"; Java's split drops the trailing empty piece.
		String[] strs = content.split("<br><br>");
		if(strs.length>0){
			// The first segment is always taken as the lead text and shown rendered from HTML.
			content0 = strs[0];
			edtcontent.setText(Html.fromHtml(StringUtil.getString(content0)));
			if(strs.length>1){
				
				for (int i = 1; i < strs.length; i++) {
					Publish_Item item = null; 
					String string = strs[i];
					// A segment with an inner "<br>" comes from an image block; for the example
					// above it splits into the div and "<center>Cap</center>".
					if(string.indexOf("<br>") != -1){
						String[] subStrs = strs[i].split("<br>");
						int length = subStrs.length;
						if(length>1){
							// A segment that begins with "<br>" gives an empty first piece, so the
							// image marker or the text is looked for in the second piece.
							if(subStrs[0].equals("")){
								if(subStrs[1].indexOf("<div style=text-align:center;><img src=") != -1){
									item = new Publish_Item(StringUtil.getString(subStrs[1]).replace("<div style=text-align:center;><img src=", "").replace("></div>", ""),"");
								}else{
									item = new Publish_Item("",StringUtil.getString(subStrs[1]));
								}
							}else{
								// Image with caption: the div wrapper is stripped to leave the
								// URL, and only the first two pieces are used.
								item = new Publish_Item(StringUtil.getString(subStrs[0]).replace("<div style=text-align:center;><img src=", "").replace("></div>", ""),StringUtil.getString(subStrs[1]));
							}
						}else if(length == 0)
							continue;
						else if(length == 1){
							// A single piece is treated as an image path after stripping, whether
							// or not the div marker is present.
							item = new Publish_Item(StringUtil.getString(subStrs[0]).replace("<div style=text-align:center;><img src=", "").replace("></div>", ""),"");
						}
					}else {
						// A segment with no "<br>" is either an image-only div or a plain text
						// block.
						if(strs[i].indexOf("<div style=text-align:center;><img src=") != -1){
							item = new Publish_Item(strs[i].replace("<div style=text-align:center;><img src=", "").replace("></div>", ""),"");
						}else{
							item = new Publish_Item("",strs[i]);
						}
					}
					if(item!=null)
						items.add(item);
				}

				// Items are refreshed once, after the whole loop, and only when the content had
				// more than the lead segment.
				adapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(content_layout);
			}
		}

	}

	@Override
	public void initEvent() {//必须调用
		findViewById(R.id.publish_column).setOnClickListener(this);
		findViewById(R.id.gp_publish).setOnClickListener(this);
		findViewById(R.id.publish_add).setOnClickListener(this);
		edtcontent.setOnClickListener(this);
		iv_comment.setOnClickListener(this);
		// Maps the three radio buttons to point values 0, 1 and 2, which are sent with publish.
		radio_recommond.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio1:
					point = 0;
					break;
				case R.id.radio2:
					point = 1;
					
					break;
				case R.id.radio3:
					point = 2;
					
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {//不要在onCreate等方法中调用
		switch (v.getId()) {
		case R.id.publish_column:// 选择版块
			// BottomMenuWindow returns the chosen index as RESULT_ITEM_ID; it is handled under
			// REQUEST_TO_COLUMN in onActivityResult.
			toActivity(BottomMenuWindow.createIntent(context,COLUMN_NAMES), REQUEST_TO_COLUMN,false);
			break;
		case R.id.gp_publish:
			if(map2.size()>0)
				map2.clear();
			if(checkParams()){
				showProgressDialog(R.string.adding1);
				// Collects image paths in item order, which message 0 depends on when it matches
				// uploaded URLs back to items.
				List<String> strings = new ArrayList<String>();
				for (int i = 0; i < items.size(); i++) {
					if(!StringUtil.getString(items.get(i).imgPath).equals("")){
						strings.add(items.get(i).imgPath);
					}
				}
				if(strings.size()>0){
					for (int i = 0; i < strings.size(); i++) {
						String path = strings.get(i);
						if(!path.startsWith("http://")){
							if (FileUtils.isSdCardExist()) {
								Bitmap bm = BitmapUtil.createImageThumbnail(path);
								final String fileName = String.valueOf(System.currentTimeMillis()
										+ i);
								FileUtils
								.saveBitmap(bm, fileName);
								path = FileUtils.SDPATH + fileName + ".jpg";
							}
						}
						map2.add(path);
					}

					new Thread(pubRunnable).start();
				}else{
					// Without images, content is built here directly with no centering or image
					// markup, then sent through message 1.
					content = content0+"<br><br>";
					for (int i = 0; i < items.size(); i++) {
						Publish_Item item = items.get(i);
						String text = item.text;
						content += text+"<br><br>";
					}
					myHandler.sendEmptyMessage(1);
				}

			}

			break;
		case R.id.publish_comment_iv:
			setSwitch(!iscomment);
			break;

		case R.id.publish_edtcontent:
			// Position -1 marks the result as the lead text rather than an item, as handled under
			// REQUEST_TO_TEXT.
			toActivity(EditTextActivity.createIntent(context,-1,content0), REQUEST_TO_TEXT);
			break;
		case R.id.publish_add:// 图文or文本
			toActivity(BottomMenuWindow.createIntent(context,CHOICE_NAMES), REQUEST_TO_CHOICE,false);
			EditTextUtil.hideKeyboard(context,author);
			break;


		default:
			break;
		}
	}





	/**
	 * Besides validating, fills titleStr and authorStr for publish. It passes when the title is
	 * non-empty and there is at least one item or some lead text.
	 */
	private boolean checkParams() {
		titleStr = StringUtil.getTrimedString(title);
		authorStr = StringUtil.getTrimedString(author);
		if(authorStr.equals(""))
			authorStr = name;
		if (!titleStr.equals("") && (items.size() != 0 || !StringUtil.getTrimedString(edtcontent).equals("") )) {
			return true;
		} else {
			showShortToast("请输入标题及内容");
			return false;
		}
	}
	// 选择版块
	private static final int REQUEST_TO_COLUMN = 100;
	// 返回文本内容
	public static final int REQUEST_TO_TEXT = 101;
	// 返回图片路径
	public static final int REQUEST_TO_SELECT_PICTURE = 102;
	// 选择图文或文本
	private static final int REQUEST_TO_CHOICE = 103;
	// 选择图片来源
	private static final int REQUEST_TO_PIC = 104;

	
	/**
	 * Equals 1, which does not clash with the request codes 100 to 104.
	 */
	private static final int TAKE_PICTURE = 0x000001;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case TAKE_PICTURE:// 拍照返回
				// The camera always writes to the same file, so a 700-sized thumbnail is saved
				// under a timestamp name; a later capture then won't replace this item's image.
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = BitmapUtil.createImageThumbnail(getPhotopath(), 700);
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					FileUtils.saveBitmap(bm, fileName);
				}
				ImageItem takePhoto = new ImageItem();
				takePhoto.setImagePath(FileUtils.SDPATH + fileName + ".JPG");
				items.add(new Publish_Item(takePhoto.getImagePath(),""));
				adapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(content_layout);
				break;
			case REQUEST_TO_COLUMN:// 选择版块
				if (data != null) {
					int selectedPosition = data.getIntExtra("RESULT_ITEM_ID",-1);
					// The range check rejects the -1 default used when RESULT_ITEM_ID is absent.
					if (selectedPosition >= 0 && selectedPosition < COLUMN_NAMES.length) {
						tv_column.setText((COLUMN_NAMES[selectedPosition]));
						switch (selectedPosition) {
						case 0:
							tp = 1;
							break;
						case 1:
							tp = 8;
							break;
						case 2:
							tp = 3;
							break;
						case 3:
							tp = 2;
							break;
						case 4:
							tp = 5;
							break;
						case 5:
							tp = 6;
							break;
						}
					}
				}
				break;

			case REQUEST_TO_TEXT:// 返回文字内容
				if (data != null) {
					String string = data.getStringExtra("RESULT_CONTENT");
					int position = data.getIntExtra("POSITION", 0);
					// -1 updates the lead text; any other position edits that item, and a position
					// past the end appends a new empty item first, as for the items.size() sent
					// from REQUEST_TO_CHOICE.
					if (position == -1) {
						content0 = string;
						edtcontent.setText(Html.fromHtml(content0));
					} else {
						if(position>items.size()-1){
							Publish_Item item = new Publish_Item("", "");
							items.add(item);
						}
						Publish_Item item = items.get(position);
						item.text = string;
						adapter.notifyDataSetChanged();
						Utility.setListViewHeightBasedOnChildren(content_layout);
						// Posted so the scroll runs after the list has been laid out with the new
						// item.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								publish_sv.fullScroll(ScrollView.FOCUS_DOWN);}});

					}
				}
				break;
			case REQUEST_TO_SELECT_PICTURE:
				if (data != null) {
					String url = data.getStringExtra("RESULT_PICTURE_PATH");
					int position = data.getIntExtra("POSOTION", -1);
					// A position past the end appends an empty item, which then receives the
					// picked image path.
					if(position>items.size()-1){
						Publish_Item item = new Publish_Item("", "");
						items.add(item);
					}
					Publish_Item item = items.get(position);
					item.imgPath = url;
					adapter.notifyDataSetChanged();
					Utility.setListViewHeightBasedOnChildren(content_layout);
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							publish_sv.fullScroll(ScrollView.FOCUS_DOWN);}});
				}
				break;
			case REQUEST_TO_CHOICE://
				if (data != null) {
					int selectedPosition = data.getIntExtra("RESULT_ITEM_ID",-1);
					if (selectedPosition >= 0 && selectedPosition < CHOICE_NAMES.length) {
						switch (selectedPosition) {
						case 0:// 图文
							// Counts items that have an image; when, for example, fg_user is 0 and
							// 15 images exist, the picker is not opened.
							int total = 0;
							for (int i = 0; i < items.size(); i++) {
								if(!StringUtil.getString(items.get(i).imgPath).equals(""))
									total++;
							}
							if(total>=max){
								showShortToast("图片数量不能超过"+max+"张");
								break;
							}
							toActivity(BottomMenuWindow.createIntent(context,PIC_NAMES), REQUEST_TO_PIC,false);
							break;
						case 1:// 文本
							// The new text block's index is items.size(), so the editor's result
							// appends it.
							toActivity(EditTextActivity.createIntent(context,items.size(),""), REQUEST_TO_TEXT);
							break;
						}
					}
				}
				break;
			case REQUEST_TO_PIC:// 选择图片来源
				if (data != null) {
					int selectedPosition = data.getIntExtra("RESULT_ITEM_ID",-1);
					if (selectedPosition >= 0 && selectedPosition < CHOICE_NAMES.length) {
						switch (selectedPosition) {
						case 0:// 相册
							// Remaining slots are max minus all items, text blocks included; for
							// example max 30 with 4 items gives 26.
							Bimp.max = max-items.size();
							PublicWay.num = max-items.size();
							Intent intent = new Intent(this, AlbumActivity.class);
							// Started without a result; picks come back through
							// Bimp.tempSelectBitmap and are read in onRestart.
							startActivity(intent);
							overridePendingTransition(R.anim.activity_translate_in,R.anim.activity_translate_out);
							break;
						case 1:// 相机
							photo();
							break;
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * EXTRA_OUTPUT makes the camera write the full image to getPhotopath, which the TAKE_PICTURE
	 * result then reads.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		File out = new File(getPhotopath());
		Uri uri = Uri.fromFile(out);

		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * Creates the folder if needed; every capture reuses the same image.jpg.
	 */
	private String getPhotopath() {// 文件夹路径

		String pathUrl = FileUtils.SDPATH;
		String imageName = "image.jpg";
		File file = new File(pathUrl);
		file.mkdirs();
		return pathUrl + imageName;
	}




	/**
	 * 设置开关状态
	 * 
	 * @param isToOn
	 */
	private void setSwitch(boolean isToOn) {
		// Keeps the switch image, iscomment and plflag in step; plflag is what publish sends.
		if (iv_comment != null) {
			iv_comment.setImageResource(isToOn ? switchResIds[1]: switchResIds[0]);
			iscomment = isToOn;
			if(iscomment)
				plflag = 1;
			else
				plflag = 0;
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Appends album picks as image items, then clears the shared list so a later restart
		// doesn't add them twice.
		if(Bimp.tempSelectBitmap.size()>0){
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				Publish_Item item = new Publish_Item(Bimp.tempSelectBitmap.get(i).getImagePath(),"");
				items.add(item);
			}
			adapter.notifyDataSetChanged();
			Utility.setListViewHeightBasedOnChildren(content_layout);
			Bimp.tempSelectBitmap.clear();
		}
	}



	@Override
	public void finish() {
		// Intercepts every close: if title, items or lead text hold anything, a confirm dialog
		// with request code 0 is shown, and onDialogButtonClick closes on the positive answer.
		titleStr = StringUtil.getTrimedString(title);
		authorStr = StringUtil.getTrimedString(author);
		if(authorStr.equals(""))
			authorStr = name;
		if(!titleStr.equals("")||
				items.size()!=0 ||
				!StringUtil.getTrimedString(edtcontent).equals("")){
			new AlertDialog(context, "", "您确定要退出此次编辑吗？", true, 0, this).show();
		}else{
			clearBimp();
			super.finish();
		}
	}


	void  clearBimp(){
		// Restores the static picker limits shared with the album screens, so they don't carry
		// over to the next use.
		Bimp.max = 0;
		PublicWay.num = 9;
		if(Bimp.tempSelectBitmap.size()>0)
			Bimp.tempSelectBitmap.clear();
	}
	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		case 0:
			if (isPositive) {
				clearBimp();
				super.finish();
			}
			break;
		default:
			break;
		}
	}



	//引导页图片************************************
	private int guideResourceId;	//图片资源
	/**
	 * Stores the guide image and shows it at once if this screen hasn't been marked as guided.
	 */
	protected void setGuideResId(int resId) {
		guideResourceId = resId;
		addGuideImage();
	}
	private void addGuideImage() {
		// The overlay is added only when the content view's parent is a FrameLayout and the guided
		// flag, keyed by class name plus "1", is unset; tapping it removes it and sets the flag.
		final View view = (View)getWindow().getDecorView().findViewById(R.id.my_content_view);
		if(view != null){
			if(!MyPreferences.activityIsGuided(this, getClass().getName()+"1")) { 
				ViewParent frameLayout = view.getParent();
				if(frameLayout instanceof FrameLayout) {
					final FrameLayout frameLayout1 = (FrameLayout)frameLayout;
					if(guideResourceId != 0) {
						final ImageView guideImage = new ImageView(this);
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
						guideImage.setLayoutParams(params);
						guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
						guideImage.setImageResource(guideResourceId);
						guideImage.setBackgroundColor(getResources().getColor(R.color.transparent01));
						guideImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
								frameLayout1.removeView(guideImage);
								MyPreferences.setIsGuided(getApplicationContext(), PublishActivity.this.getClass().getName()+"1");
							}
						});
						frameLayout1.addView(guideImage);
					}
				}
			}
		}
	}


}
