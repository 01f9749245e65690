/*
 * Shows a paged list of auction products for one owner id and type, and lets the seller add, edit,
 * delete, recommend and share each item or build a poster image for it. BaseHttpListActivity
 * drives the paging: getListAsync requests a page, parseArray turns the response into
 * AuctionProduct objects, and setList hands them to InnerAuctionAdapter, with cached pages keyed
 * by getCacheGroup. onResume and any return from a child started with REQUEST_TO_REFRESH call
 * onRefresh, so changes made on other screens show up. The poster path runs from showPop through a
 * Glide load to zoomImg2, createQRcodeImage, addLogo and newBitmap, and stores the result in
 * fBitmap, which the popup's share and save buttons read. Posting the poster to the circle chains
 * two background runnables through myHandler, first the upload and then the post, which share
 * info, sendPic, photo2 and params as fields.
 */
package com.lorvavio.backstage.surface.auction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.exhibition.activity.PayerListActivity;
import com.lorvavio.backstage.surface.exhibition.model.AuctionProduct;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.custom.CommonPopupWindow;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.ImageSaveUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.utility.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
import static android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;

/**
 * 拍卖商品(重量级)
 */

public class AuctionProductActivity extends BaseHttpListActivity<AuctionProduct, AuctionProductActivity.InnerAuctionAdapter> implements View.OnClickListener, CacheCallback<AuctionProduct>, AdapterView.OnItemClickListener {


	/**
	 * id comes from the "id" extra and ad_id is the current user id; both go into the list request
	 * and the cache group key.
	 */
	public long id, ad_id;
	private LinearLayout nodate;
	private TextView commonHeaderTitleTv;
	private CommonPopupWindow window = null;
	private ImageView commonHeaderBackIv, ivDel, iv_image;
	private TextView tvWx, tvCircle, tvQQ, tvQZone, tvSave;
	/**
	 * Holds the local path of the saved poster; it is cleared before each add, so it has exactly
	 * one entry when runnable uploads it.
	 */
	private List<String> photo2 = new ArrayList<String>();//存送数据的
	/**
	 * Upload result written by runnable on a worker thread and read by myHandler case 3 on the
	 * main thread.
	 */
	private PictureError info = null;
	/**
	 * Semicolon-joined picture list built in myHandler case 3 and sent by postRunnable as
	 * "filepath".
	 */
	private String sendPic = "";
	/**
	 * Reused form fields for the circle post; postRunnable clears them before adding, so repeated
	 * posts do not pile up duplicates.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private ImError errorInfo = null;
	/**
	 * Finished poster, null until the Glide load in showPop completes; the share, post and save
	 * buttons all read it.
	 */
	Bitmap fBitmap ;
	private static final String TAG = AuctionProductActivity.class.getSimpleName();
	/**
	 * type picks the header color and is forwarded to every request and child screen this activity
	 * opens.
	 */
	private int type;//区分专题

	/**
	 * The three extras are read back in onCreate and initData; "name" becomes the header title.
	 */
	public static Intent createIntent(Context context, long bindid, String officeName,int type) {
		return new Intent(context, AuctionProductActivity.class)
				.putExtra("id", bindid)
				.putExtra("name", officeName)
				.putExtra("type", type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_manager2);

		// A missing extra gives 0; values other than 0, 1, 3 and 4 leave the layout's own header
		// background.
		type = getIntent().getIntExtra("type",0);
		Log.d(TAG, "列表页面的type=" + type);
		switch (type){
			case 0:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
				break;

			case 3:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
				break;

			case 1:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
				break;

			case 4:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
				break;
		}

		// Order matters: initView finds the title view that initData writes to, and initEvent
		// attaches listeners to views found earlier.
		initView();
		initData();
		initEvent();

		// The loading view stays until data arrives; the request itself is started by onRefresh in
		// onResume.
		showLoadingView();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the list is refreshed even when a child screen returns
		// without REQUEST_TO_REFRESH.
		onRefresh();
	}

	@Override
	public void initView() {
		super.initView();
		commonHeaderTitleTv =  findViewById(R.id.common_header_title_tv);
		nodate =  findViewById(R.id.order_nodata);
		commonHeaderBackIv =  findViewById(R.id.common_header_back_iv);
	}

	@Override
	public void initData() {
		super.initData();
		id = getIntent().getLongExtra("id", 0);
		ad_id = MasterApplication.getInstance().getCurrentUserId();
		commonHeaderTitleTv.setText(getIntent().getStringExtra("name"));
		// A marquee only scrolls while the view is selected, hence setSelected(true) after setting
		// the ellipsize mode.
		commonHeaderTitleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		commonHeaderTitleTv.setSelected(true);
		findViewById(R.id.pigeon_manager_create).setVisibility(View.VISIBLE);
		commonHeaderBackIv.setVisibility(View.VISIBLE);
	}

	@Override
	public void initEvent() {
		super.initEvent();
		findViewById(R.id.pigeon_manager_create, this);
		baseListView.setOnItemClickListener(this);
		commonHeaderBackIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The add screen is opened with REQUEST_TO_REFRESH so onActivityResult reloads the list
		// when it closes.
		if (v.getId() == R.id.pigeon_manager_create) {//继续操作
			//添加商品
			toActivity(AuctionModifiedActivity.createIntent(context, id,getIntent().getStringExtra("name"),type), REQUEST_TO_REFRESH);
		} else if (v.getId() == R.id.common_header_back_iv) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public Class<AuctionProduct> getCacheClass() {
		return AuctionProduct.class;
	}

	@Override
	public String getCacheGroup() {
		// Concatenates class name, user id, owner id and page, so each page is cached on its own;
		// user 7, id 12, page 1 gives "AuctionProduct7121".
		return AuctionProduct.class.getSimpleName() + ad_id + id + currentPage;
	}

	@Override
	public String getCacheId(AuctionProduct auction) {
		// Items are cached under their id as a string; a null item yields a null id.
		return auction == null ? null : "" + auction.getId();
	}

	@Override
	public List<AuctionProduct> parseArray(String content) {
		return JsonUtils.parseArray(content, AuctionProduct.class);
	}

	@Override
	public void setList(final List<AuctionProduct> auctionLists) {
		// The empty view is chosen from the activity's list field; when it is null or empty the
		// list view is hidden and the no-data view shown.
		if (list == null || list.size() == 0) {
			nodate.setVisibility(View.VISIBLE);
			baseListView.setVisibility(View.GONE);
		} else {
			nodate.setVisibility(View.GONE);
			baseListView.setVisibility(View.VISIBLE);
		}
		// The callback lets the base class build the adapter on first load and only refresh its
		// data on later loads.
		setList(new AdapterCallback<InnerAuctionAdapter>() {
			@Override
			public InnerAuctionAdapter createAdapter() {
				return new InnerAuctionAdapter(context, auctionLists,type);
			}

			@Override
			public void refreshAdapter() {
				adapter.refresh(auctionLists);
			}
		});
	}

	@Override
	public void getListAsync(int currentPageValue) {
		// Asks HttpRequest for page currentPageValue of this type, user and owner; this activity
		// is passed in as the listener.
		HttpRequest.getAuctionList(type,ad_id, id, currentPageValue, 20, 200, this);
	}



	/**
	 * Binds each AuctionProduct to an auction_item row and wires its action buttons; the
	 * open/closed state of each row's action bar lives on the item's isspread flag.
	 */
	public class InnerAuctionAdapter extends AbstractAdapter<AuctionProduct> {
		private final String TAG = InnerAuctionAdapter.class.getSimpleName();
		/**
		 * Written by the delete and recommend callbacks; it hides the activity's ImError field of
		 * the same name inside this class.
		 */
		private PictureError errorInfo = null;
		private int type;

		public InnerAuctionAdapter(Activity activity, List<AuctionProduct> list,int type) {
			super(activity);
			this.list = list;
			this.type = type;
			Log.d(TAG, "type=" + type);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are product ids, so AdapterView callbacks receive the product id as their id
			// argument.
			return getItem(position).getId();
		}

		class ViewHolder {
			private TextView auction_id, auction_states, auction_title, auction_price, auction_delete, auction_payer;
			private ImageView auction_img,ivShare, icon_word_play, auction_forwad;
			private TextView auction_recommend, auction_order, auction_image, auction_edit;
			private LinearLayout auction_todo, forward_layout;
			private TextView auctionVideo;
		}

		@SuppressLint({"SetTextI18n", "CheckResult"})
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its ViewHolder as its tag; views are inflated and looked up
			// only when no holder is found.
			ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
			if (holder == null) {
				convertView = inflater.inflate(R.layout.auction_item, parent, false);
				holder = new ViewHolder();
				holder.auction_id = convertView.findViewById(R.id.auction_id);
				holder.ivShare = convertView.findViewById(R.id.auction_share);
				holder.auction_title = convertView.findViewById(R.id.auction_title);
				holder.auction_states = convertView.findViewById(R.id.auction_states);
				holder.auction_price = convertView.findViewById(R.id.auction_price);
				holder.auction_img = convertView.findViewById(R.id.auction_img);
				holder.icon_word_play = convertView.findViewById(R.id.item_pigeon_play);
				holder.auction_forwad = convertView.findViewById(R.id.auction_forwad);//展开含有 操作按钮的地块
				holder.forward_layout = convertView.findViewById(R.id.icon_pigeon_forward_layout);//展开含有 操作按钮的地块的布局
				holder.auction_todo = convertView.findViewById(R.id.auction_todo);//操作按钮的布局
				holder.auction_delete = convertView.findViewById(R.id.auction_delete);//删除
				holder.auction_payer = convertView.findViewById(R.id.auction_payer);//付款人
				holder.auction_recommend = convertView.findViewById(R.id.auction_recommend);//推荐或者重推
				holder.auction_order = convertView.findViewById(R.id.auction_order);
				holder.auction_image = convertView.findViewById(R.id.auction_image);//图片
				holder.auction_edit = convertView.findViewById(R.id.auction_edit);//编辑
				holder.auctionVideo = convertView.findViewById(R.id.auction_video);//视频
				convertView.setTag(holder);
			}
			// Every click lambda below captures builder, so each listener acts on the product this
			// row showed when it was bound.
			final AuctionProduct builder = list.get(position);

			// Captured for the delete and recommend requests.
			long userId = MasterApplication.getInstance().getCurrentUserId();

			// po_fg of 1 marks an item that was already recommended: the button reads 重推 in red,
			// otherwise 推荐 in gray.
			if (builder.po_fg == 1) {//重推
				holder.auction_recommend.setText("重推");
				holder.auction_recommend.setTextColor(context.getResources().getColor(R.color.common_color_red_dark));
			} else {
				holder.auction_recommend.setText("推荐");//推荐
				holder.auction_recommend.setTextColor(context.getResources().getColor(R.color.gray_3));
			}

			holder.auction_id.setText("商品编号：" + builder.id);
			holder.auction_title.setText(builder.title);
			// Only the state "拍卖中" gets red status text; every other state is dark gray.
			if ("拍卖中".equals(builder.states)) {//状态颜色不一样
				holder.auction_states.setTextColor(context.getResources().getColor(R.color.common_color_red_dark));
			} else {
				holder.auction_states.setTextColor(context.getResources().getColor(R.color.common_color_grey_dark));
			}
			holder.auction_states.setText("当前状态：" + builder.states);
			holder.auction_price.setText("当前价格：" + builder.heightPrice);

			// isspread drives both the arrow icon and the action bar; it is changed by
			// forward_layout and by onItemClick.
			if (builder.isspread) {
				holder.auction_forwad.setImageResource(R.drawable.icon_forward_up_light);
				holder.auction_todo.setVisibility(View.VISIBLE);
			} else {
				holder.auction_forwad.setImageResource(R.drawable.icon_forward_down_light);
				holder.auction_todo.setVisibility(View.GONE);
			}

			AuctionProduct auctionProduct = list.get(position);
			// An empty himg shows the add-media placeholder instead of loading an image.
			if (auctionProduct.himg.equals("")) {
				holder.auction_img.setImageResource(R.drawable.auction_image_video_add);
			} else {
				ImageLoaderUtils.loadImage(holder.auction_img, auctionProduct.himg);
			}
			// The play overlay appears only when v_url is non-empty.
			holder.icon_word_play.setVisibility(!builder.v_url.equals("") ? View.VISIBLE : View.GONE);

			// Image, media, edit and video actions are allowed only while the state is "展示中" or
			// lock is 1; otherwise a toast refuses.
			holder.auction_img.setOnClickListener(v -> {
				if (builder.states.equals("展示中") || builder.lock == 1) {
					toActivity(AuctionImageActivity.createIntent(context, builder.id,type), REQUEST_TO_REFRESH);
				} else {
					showShortToast("展品已经开拍或者拍卖结束，不允许操作");
				}

			});


			holder.ivShare.setOnClickListener(view -> {
				
				// On API 30 and above without all-files access, the system settings screen for it
				// opens and the tap ends, so the user must tap share again after granting.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					if (!Environment.isExternalStorageManager()) {
						Intent intent = new Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
						Uri uri = Uri.parse("package:" + getPackageName());
						intent.setData(uri);
						startActivity(intent);
						return;
					}
				}

				RxPermissions rxPermissions = new RxPermissions(AuctionProductActivity.this);
				// The share choices appear only when both storage permissions are granted, which
				// is when aBoolean is true.
				rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE)
						.subscribe(aBoolean -> {
							if (aBoolean) {
								new ItemDialog(getContext())
										.setItems(HttpClientRequest.SHARE_NAMES3)
										.setTitle("分享" + builder.title)
										.setOnItemClickListener((parent1, view1, position1, id1) -> {
											LocalUser user = MasterApplication.getInstance().getCurrentUser();

											// Choice 0 shares a web link with the product image as
											// thumbnail through the share board; choice 1 builds
											// the poster popup.
											switch (position1) {
												case 0:
													UMImage image = new UMImage(getContext(), builder.himg);//网络图片
													UMWeb web = new UMWeb(builder.url);
													// The link title is the product title plus the
													// current user's shopname.
													web.setTitle(builder.title + "-" + user.shopname);//标题
													web.setThumb(image);  //缩略图
													web.setDescription("我发现了一个不错的鸽子，特意推荐给你~");//描述
													new ShareAction(AuctionProductActivity.this.getActivity())
															.withText(builder.title)
															.withMedia(web)
															.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
															.setCallback(HttpClientRequest.getUMShareListener(user.getPlatform(), user.shopname, builder.url))
															.open(new ShareBoardConfig().setIndicatorVisibility(false));
													break;

												case 1:
													//弹窗
													showPop(builder.himg, builder.url, builder.heightPrice, builder.title,builder.id,builder.CloseDate);

													break;
											}

										}).show();
							} else {
								// On refusal, the dialog's confirm button opens this app's details
								// page in system settings.
								new CustomDialog(getContext(), "温馨提示", "如果没有存储权限将不能使用该功能", true, "去设置", 1001, (dialog, result) -> {
									if (result) {
										Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
										intent.setData(Uri.fromParts("package",
												getActivity().getPackageName(), null));
										startActivity(intent);
									}
								}).show();
							}
						});

			});

			// Tapping an open row closes it; tapping a closed one closes every row and then opens
			// it, so at most one row is expanded, and notifyDataSetChanged rebinds them all.
			holder.forward_layout.setOnClickListener(v -> {
				if (builder.isspread) {
					builder.isspread = false;
				} else {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).isspread = false;
					}
					builder.isspread = true;
				}
				notifyDataSetChanged();
			});

			holder.auction_delete.setOnClickListener(view -> {
				new CustomDialog(context, "您确定删除吗？", "删除后点数不会返还，建议您更换为其他商品", true, 0, (dialog, result) -> {
					if (result) {
						//删除
						HttpRequest.auction_del(type,"delbyid", userId, builder.id, builder.shopid, 200, (code2, response, throwable) -> {
							// A response that does not parse to a JSON object shows get_failed.
							if (JSONObject.parseObject(response) == null) {
								showShortToast(R.string.get_failed);
							} else {
								errorInfo = JsonUtils.parseObject(response, PictureError.class);
								if (errorInfo.error_code == 200) {
									list.remove(builder);
									notifyDataSetChanged();
								}
								showShortToast(errorInfo.reason);
							}
						});
					}
				}).show();
			});

			holder.auction_payer.setOnClickListener(v -> {
				toActivity(PayerListActivity.createIntent(context, builder.id,type));
			});

			holder.auction_recommend.setOnClickListener(v -> {
				new CustomDialog(context, "", "您确定要推荐吗？本次操作将会从您的账户扣除2个广告点！", true, 0, (dialog, res) -> {
					if (res) {
						// The field name sent is "po_fg" only for type 1, otherwise "pithzt_p".
						final String where = type != 1 ? "pithzt_p" : "po_fg";
						HttpRequest.pigeon_recommend_zt(type, where, userId, builder.id, MasterApplication.getInstance().getCurrentUser().bindname, 1, 200, (code2, response, throwable) -> {
							if (JSONObject.parseObject(response) == null) {
								showShortToast(R.string.get_failed);
							} else {
								errorInfo = JsonUtils.parseObject(response, PictureError.class);
								showShortToast(errorInfo.reason);
							}
						});
					}
				}).show();
			});

			holder.auction_order.setOnClickListener(v -> {
				// An order_id of 0 or less counts as no order.
				if(builder.order_id > 0){
					toActivity(OrderDetailActivity.createIntent(context,builder.order_id,type));
				}else {
					showShortToast("暂无订单");
				}
			});

			holder.auction_image.setOnClickListener(v -> {
				if (builder.states.equals("展示中") || builder.lock == 1) {
					toActivity(AuctionImageActivity.createIntent(context, builder.id,type), REQUEST_TO_REFRESH);
				} else {
					showShortToast("展品已经开拍或者拍卖结束，不允许操作");
				}
			});

			holder.auction_edit.setOnClickListener(v -> {
				if (builder.states.equals("展示中") || builder.lock == 1) {
					toActivity(AuctionEditActivity.createIntent(context, builder.id,type,builder.states,""), REQUEST_TO_REFRESH);
				} else {
					showShortToast("展品已经开拍或者拍卖结束，不允许操作");
				}
			});
			// The video button is always visible; its tap obeys the same state rule as the image
			// buttons.
			holder.auctionVideo.setVisibility(View.VISIBLE);
			holder.auctionVideo.setOnClickListener(v -> {
				if (builder.states.equals("展示中") || builder.lock == 1) {
					toActivity(AuctionImageActivity.createIntent(context, builder.id,type), REQUEST_TO_REFRESH);
				} else {
					showShortToast("展品已经开拍或者拍卖结束，不允许操作");
				}
			});

			return super.getView(position, convertView, parent);
		}
	}

	/**
	 * Any child result with this request code reloads the list, whatever its resultCode.
	 */
	public static final int REQUEST_TO_REFRESH = 101;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TO_REFRESH) {
			onRefresh();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is skipped and positions are shifted by one, so position 3 maps to list index
		// 2; positions above list.size() are ignored.
		if(!(position==0||position>list.size())) {
			AuctionProduct auctionProduct = list.get(position - 1);
			if (auctionProduct == null) return;
			if (auctionProduct.isspread) {//如果状态打开
				auctionProduct.isspread = false;
			} else {
				//先关闭 其他的
				for (int i = 0; i < list.size(); i++) {
					list.get(i).isspread = false;
				}
				auctionProduct.isspread = true;
			}
			// Applies the same one-open-row rule as the forward_layout listener in the adapter.
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 拍卖的弹窗
	 * */
	void showPop(String imgUrl, String yulanUrl, String price, String title, long pid,String time){
		// A new popup is built on each call and replaces window; its views are stored in the
		// activity fields used by the listeners below.
		window = new CommonPopupWindow(getActivity(), R.layout.popup_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
			@Override
			protected void initView() {
				View view = getContentView();
				ivDel = view.findViewById(R.id.popup_del);
				iv_image = view.findViewById(R.id.popup_image);
				tvWx = view.findViewById(R.id.share_wx);
				tvCircle = view.findViewById(R.id.share_circle);
				tvQQ = view.findViewById(R.id.share_qq);
				tvQZone = view.findViewById(R.id.share_qzone);
				tvSave = view.findViewById(R.id.share_save);
				tvSave.setVisibility(View.VISIBLE);

				// The QZone button is relabelled 鸽圈 with the share_gyq icon; its bounds use the
				// minimum width for both sides, giving a square icon.
				tvQZone.setText("鸽圈");
				Drawable drawable = AuctionProductActivity.this.getResources().getDrawable(R.drawable.share_gyq);
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumWidth());
				tvQZone.setCompoundDrawables(null,drawable,null,null);
				
			}

			@SuppressLint("CheckResult")
			@Override
			protected void initEvent() {
				ivDel.setOnClickListener(v -> window.getPopupWindow().dismiss());

				// WX, circle and QQ each share fBitmap as an image on one platform and report
				// through umShareListener.
				tvWx.setOnClickListener(v -> {//微信
					UMImage image = new UMImage(getActivity(),fBitmap);
					new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
							.setCallback(umShareListener)//回调监听器
							.withMedia(image)
							.share();
				});

				tvCircle.setOnClickListener(v -> {//微信朋友圈

					UMImage image = new UMImage(getActivity(),fBitmap);
					new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
							.setCallback(umShareListener)//回调监听器
							.withMedia(image)
							.share();
				});


				tvQQ.setOnClickListener(v -> {//qq
					UMImage image = new UMImage(getActivity(),fBitmap);
					new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)//传入平台
							.setCallback(umShareListener)//回调监听器
							.withMedia(image)
							.share();
				});

				// Posting to the circle needs the same all-files check and both storage
				// permissions; it then saves the poster, records its path and starts the upload
				// thread.
				tvQZone.setOnClickListener(v -> {//鸽圈
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						if (!Environment.isExternalStorageManager()) {
							Intent intent = new Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
							Uri uri = Uri.parse("package:" + getActivity().getPackageName());
							intent.setData(uri);
							startActivity(intent);
							return;
						}
					}

					String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE};

					RxPermissions r =  new RxPermissions(AuctionProductActivity.this);
					r.request(perms).subscribe(aBoolean -> {
						if (aBoolean) {
							// A millisecond timestamp name keeps new poster files from overwriting
							// earlier ones.
							String imageName = System.currentTimeMillis() + ".png";

							FileUtils.saveBitmap(fBitmap, imageName);
							if (photo2.size() > 0){
								photo2.clear();
							}
							photo2.add(FileUtils.getImagePath() + File.separator + imageName);
							// The progress dialog is dismissed by myHandler case 404 or case 1
							// when the chain ends.
							showProgressDialog("分享中...");
							new Thread(runnable).start();
						} else {

							new CustomDialog(context).setTitle("温馨提示")
									.setMessage("请到设置中开启读写存储空间权限")
									.setOnPositiveClick((dialog, item) -> {
										Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
										intent.setData(Uri.fromParts("package",getPackageName(),null));
										startActivity(intent);
									}).show();
						}
					});


				});

				tvSave.setOnClickListener(v -> {
					// Saving runs off the main thread, and the toast is posted back with
					// runOnUiThread; the file name is "pmshare" plus the product id.
					new Thread(() -> {
						if (ImageSaveUtils.isNotEmpty(fBitmap)) {
							ImageSaveUtils.saveBmp2Gallery(getApplicationContext(), fBitmap, "pmshare"+pid);
							runOnUiThread(() -> showMessage("已保存到本地"));
						}
					}).start();
				});
			}

			@Override
			protected void initWindow() {
				super.initWindow();
				getPopupWindow().setOnDismissListener(() -> {
				});
			}
		};
		// The popup is shown right away, below, and its image stays empty until Glide delivers the
		// bitmap and the poster is drawn.
		Glide.with(this).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							
				// Width becomes the screen width and height keeps the aspect ratio: a 1080-wide
				// screen and an 800x600 image give 1080x810, multiplying before dividing in int
				// arithmetic.
				int min = ScreenUtils.getScreenWidth(getActivity());
				int dp300 = ScreenUtils.getScreenWidth(getActivity())*resource.getHeight()/resource.getWidth();
				Bitmap bitmap2 = zoomImg2(resource, min, dp300);

				Bitmap logoBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_logo);
				// createQRcodeImage returns null for an empty link and addLogo passes that null
				// on, which triggers the toast and dismissal below.
				Bitmap QR = createQRcodeImage(yulanUrl);
				QR = addLogo(QR, logoBitmap);
				if (QR == null) {
					showShortToast("分享链接为空");
					window.getPopupWindow().dismiss();
					return;
				}
				Bitmap logoBitmaps = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.shareicon_paimai);
				// Overwrites fBitmap with the composed poster that the popup's share and save
				// buttons use.
				fBitmap = newBitmap(bitmap2, QR, logoBitmaps,title,MasterApplication.getInstance().getCurrentUser().shopname,price,time);	
				iv_image.setImageBitmap(fBitmap);
			}
		});

		window.getPopupWindow().setAnimationStyle(R.style.animTranslate);
		window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}


	//将bitmap按照指定的宽高进行缩放
	private Bitmap zoomImg2(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		// Each axis is scaled on its own, so the aspect ratio is kept only when the caller passes
		// proportional sizes, as showPop does.
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		// Scaling 800 pixels wide to 1080 gives a factor of 1.35; createBitmap with filter true
		// smooths the result.
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return newbm;
	}
	/**
	 * 生成二维码
	 */
	private Bitmap createQRcodeImage(String url) {
		// A null or empty URL returns null instead of encoding.
		if (url == null || "".equals(url) || url.length() < 1) {
			return null;
		}
		Bitmap bitmap = null;
		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType,String>();
		hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// 图像数据转换，使用了矩阵转换
		try {
			// Encodes at a fixed 300x300 with a UTF-8 hint; if encoding throws, bitmap stays null
			// and null is returned.
			BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300, hst);
			int width = 300;
			int height = 300;
			int[] pixels = new int[width * height];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Set modules become opaque black and the rest opaque white, stored row by row
					// at index y*width+x.
					if (bitMatrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}

				}
			}
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// 生成二维码图片的格式，使用ARGB_8888
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 在二维码中间添加Logo图案
	 */
	private static Bitmap addLogo(Bitmap src, Bitmap logo) {
		// A null source gives null, and a missing or zero-sized logo returns the source unchanged.
		if (src == null) {
			return null;
		}
		if (logo == null) {
			return src;
		}
		//获取图片的宽高
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();

		if (srcWidth == 0 || srcHeight == 0) {
			return null;
		}
		if (logoWidth == 0 || logoHeight == 0) {
			return src;
		}
		//logo大小为二维码整体大小的1/7
		float scaleFactor = srcWidth * 1.0f / 7 / logoWidth;
		// The logo is scaled to one seventh of the QR width: a 300-wide code and 100-wide logo
		// give about 0.43, so about 43 pixels, and scaling about the center keeps the centered
		// logo centered.
		Bitmap bitmap = null;

		bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(src, 0, 0, null);
			canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2); //画布的中心点和图片的中心点一致就可以，接下来千万不要调用translate()函数
			canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

			canvas.save();
			canvas.restore();
		} catch (Exception e) {
			// Any drawing failure returns null, which showPop treats the same as an empty link.
			bitmap = null;
			e.getStackTrace();
		}

		return bitmap;
	}


	/**
	 * Draws a white poster: a header band with the logo, the product image under it, then title,
	 * shop name, price and time on the left, with the QR code and its hint on the right.
	 */
	private Bitmap newBitmap(Bitmap bitmap,Bitmap qr,Bitmap logo,String title,String shopName,String price,String time) {
		DisplayMetrics displayMetrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Sizes are scaled against a 1080x1920 reference using the smaller ratio; a 720x1280
		// screen gives about 0.667, so the 54 title size becomes 36.
		float scale=Math.min(displayMetrics.widthPixels/1080f, displayMetrics.heightPixels/1920f);

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		// The header band is 70dp tall times scale, and the product image starts right below it.
		int LongHeight = (int) (CommonTools.dp2px(AuctionProductActivity.this,70)*scale);

		// Total height is header plus image plus QR height plus 150*scale, leaving room for the
		// text rows under the image.
		Bitmap endBitmap = Bitmap.createBitmap(bitmapWidth, bitmap.getHeight() + LongHeight + qr.getHeight()+ Math.round(scale*150), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(endBitmap);
		canvas.drawColor(Color.WHITE);//白色背景

		//大鸽logo
		canvas.drawBitmap(logo, (bitmapWidth-logo.getWidth())/2 , (LongHeight-logo.getHeight())/2, null);
		//见证拍品做底图
		canvas.drawBitmap(bitmap, 0, LongHeight, null);

		int LongTop = LongHeight + bitmap.getHeight();

		Paint paintTitle = new Paint();
		paintTitle.setTextSize(Math.round(scale*54));
		paintTitle.setAntiAlias(true);
		paintTitle.setTypeface(Typeface.DEFAULT_BOLD);
		paintTitle.setColor(Color.parseColor("#333333"));

		TextPaint textPaint = new TextPaint(paintTitle);

		// The title is cut with an ellipsis to the width left of the QR code minus a 50-pixel
		// margin.
		CharSequence ellipsize = TextUtils.ellipsize(title, textPaint, bitmapWidth-qr.getWidth()-50, TextUtils.TruncateAt.END);
		canvas.drawText(ellipsize.toString(),25, LongTop+Math.round(scale*80),paintTitle);

		Paint paintShop = new Paint();
		paintShop.setTextSize(Math.round(scale*42));
		paintShop.setAntiAlias(true);
		paintShop.setColor(Color.parseColor("#222222"));
		canvas.drawText(shopName,25,LongTop+Math.round(scale*160),paintShop);

		Paint paintPrice = new Paint();
		paintPrice.setTextSize(Math.round(scale*48));
		paintPrice.setAntiAlias(true);
		paintPrice.setColor(Color.parseColor("#D52B2B"));
		canvas.drawText("¥",25,LongTop+Math.round(scale*270),paintPrice);

		paintPrice.setTextSize(Math.round(scale*69));
		// With a space, the part before the first space is drawn large in red and the rest, space
		// included, smaller in gray right after its measured width; "1200 abc" draws "1200" then "
		// abc".
		if(price.contains(" ")){
			String nowPrice = price.substring(0,price.indexOf(" "));
			String sPrice = price.substring(price.indexOf(" "));
			canvas.drawText(nowPrice,50,LongTop+Math.round(scale*270),paintPrice);

			Paint paintPrice2 = new Paint();
			paintPrice2.setTextSize(Math.round(scale*36));
			paintPrice2.setAntiAlias(true);
			paintPrice2.setColor(Color.parseColor("#979797"));
			float width = paintPrice.measureText(nowPrice);
			canvas.drawText(sPrice,50+width,LongTop+Math.round(scale*266),paintPrice2);
		}else {
			canvas.drawText(price,50,LongTop+Math.round(scale*270),paintPrice);
		}

		//倒计时
		paintPrice.setTextSize(Math.round(scale*36));
		// The time line reuses the red price paint at 36*scale.
		canvas.drawText(time,25,LongTop+Math.round(scale*345),paintPrice);

		//二维码
		canvas.drawBitmap(qr, bitmapWidth-qr.getWidth(), LongTop+Math.round(scale*90), null);
		// The hint text sits under the QR code, 40 pixels in from its left edge.
		Paint paintQr = new Paint();
		paintQr.setTextSize(Math.round(scale*30));
		paintQr.setAntiAlias(true);
		paintQr.setColor(Color.parseColor("#222222"));
		canvas.drawText("长按或扫码竞拍",bitmapWidth-qr.getWidth()+40,LongTop+qr.getHeight() +Math.round(scale*100),paintQr);

		return endBitmap;
	}


	/**
	 * Reports poster shares from the popup with a toast; onStart does nothing.
	 */
	private UMShareListener umShareListener=new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			ToastTools.showNormalToast(getActivity(),platform+" 分享成功啦");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ToastTools.showNormalToast(getActivity(),platform+" 分享失败啦");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastTools.showNormalToast(getActivity(),platform+" 分享取消了");
		}
	};


	/**
	 * Created on the main thread, so every case runs there: 404 reports a network failure, 1 shows
	 * the post result, and 3 follows a finished upload.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 404:
					dismissProgressDialog();
					ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
					break;
				case 1:
					dismissProgressDialog();
					Bundle bundle = msg.getData();
					if (bundle != null) {
						ImError errorInfo = (ImError) bundle.get("errorInfo");
						if (errorInfo != null) {
							ToastUtils.show(errorInfo.getReason());
						}
					}
					break;
				case 3:
					StringBuilder sb = new StringBuilder();
					// A picture list is built only when error_code is 0 and pics is present;
					// otherwise sendPic is empty and the post still runs.
					if (info != null && info.error_code == 0) {
						List<String> pics = info.pics;
						if (pics != null) {
							for (int i = 0; i < pics.size(); i++) {
								// Joins with semicolons and no trailing one: ["a.jpg","b.jpg"]
								// gives "a.jpg;b.jpg".
								if (sb.length() == 0) {
									sb.append(pics.get(i));
								} else {
									sb.append(";");
									sb.append(pics.get(i));
								}
							}
						}
					}
					sendPic = sb.toString();
					// The post runs on a new cached thread pool so the network call stays off the
					// main thread.
					Executors.newCachedThreadPool().execute(postRunnable);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Uploads the file in photo2; a null result or an exception sends 404, success sends 3 to
	 * start the post.
	 */
	Runnable runnable = () -> {
		info = null;
		try {
			info = UploadUtils.post_circlenews("http://pic.pigeonshop.example/gyq/upfile_circle.asp?", null, photo2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (info != null) {
			myHandler.sendEmptyMessage(3);
		} else {
			myHandler.sendEmptyMessage(404);
		}
	};
	Runnable postRunnable = () -> {
		if (params.size() > 0) {
			params.clear();
		}
		// The post is made as the current user's bindid with fixed flags and empty optional
		// fields.
		params.add(new BasicNameValuePair("us_id", "" + MasterApplication.getInstance().getCurrentUser().bindid));
		params.add(new BasicNameValuePair("comeflag", "2"));
		params.add(new BasicNameValuePair("content", ""));
		params.add(new BasicNameValuePair("filepath", sendPic));
		params.add(new BasicNameValuePair("forwardId", ""));
		params.add(new BasicNameValuePair("isshow_address", "0"));
		params.add(new BasicNameValuePair("cls_id", ""));
		params.add(new BasicNameValuePair("address", ""));
		params.add(new BasicNameValuePair("lat", ""));
		params.add(new BasicNameValuePair("lng", ""));
		params.add(new BasicNameValuePair("iscomment", "0"));
		params.add(new BasicNameValuePair("callUsid", ""));
		params.add(new BasicNameValuePair("callUsname", ""));
		params.add(new BasicNameValuePair("topicid", ""));
		params.add(new BasicNameValuePair("topic_title", ""));
		// zxw_sign is the MD5 of the bindid joined with a constant string.
		params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "YOUR_SIGN_SALT")));
		// A non-null ImError is handed to case 1 in a Bundle as a Serializable; a null result goes
		// to 404.
		errorInfo = CommonConstant.comPostErrorInfo("http://circle.pigeonshop.example/gyq/circle/circle_addnews_tp1.asp?", params);
		if (errorInfo != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putSerializable("errorInfo", errorInfo);
			msg.setData(bundle);
			myHandler.sendMessage(msg);
		} else {
			myHandler.sendEmptyMessage(404);
		}
	};
}
