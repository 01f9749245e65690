/*
 * Shows a user's profile page: a header with cover image, avatar, name, follow and fan counts,
 * intro and a category filter strip, above a feed of that user's posts, plus follow or unfollow,
 * private chat and, on one's own page, changing the cover. Four AutoListViews each get their own
 * inflated copy of the same header, and the filter handlers show one list and hide the other three
 * according to the classfy string. loadData fetches a feed page on a worker thread and posts it to
 * myHandler (classfy "2") or myHandler1 (classfy "8"); both fill one shared circle_news list
 * behind two adapters. loadMineData fetches profile info on a worker thread and posts it to
 * mHandler, which fills all four headers at once. onCreate must call initview, initData and
 * initListener in that order, because each step uses views created by the one before it.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.activity.VideoViewerActivity;
import com.lorvavio.backstage.surface.business.adapter.CircleNewsAdapter;
import com.lorvavio.backstage.surface.business.model.CircleNews;
import com.lorvavio.backstage.surface.business.model.Circle_UserInfo;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.widget.custom.AutoListView;
import com.lorvavio.backstage.widget.custom.RoundAngleImageView;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.utility.ToastTools;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 动态--他人主页
 */
public class CircleMineActivity extends AbstractActivity implements OnClickListener {

	/**
	 * Title bar container found by R.id.invis; the scroll listeners show it once the header has
	 * scrolled away and hide it while the header is on screen.
	 */
	private View invis;

	/**
	 * title_left sits inside invis and circle_mine_viewback sits on the header overlay; onClick
	 * finishes the activity for either one.
	 */
	private ImageView title_left, circle_mine_viewback;
	/**
	 * Filled with the profile nickname by mHandler, so the collapsed title bar names the user.
	 */
	private TextView title_middle;

	// listview头部
	private ImageView background_img, background_img1, background_img2, background_img3, circle_auth_icon,
			circle_auth_icon1, circle_auth_icon2, circle_auth_icon3;
	// listview
	private AutoListView listView, listView2, listView3, listView4;
	// 头像
	private RoundAngleImageView userhead, userhead1, userhead2, userhead3;
	// 用户名
	private TextView username, username1, username2, username3;
	// 关注 粉丝 简介
	private TextView attennum, attennum1, attennum2, attennum3, fansnum, fansnum1, fansnum2, fansnum3, intro, intro1,
			intro2, intro3;
	// 筛选条
	private TextView filter_new, filter_new1, filter_new2, filter_new3, filter_dsp, filter_dsp1, filter_dsp2,
			filter_dsp3, filter_tuku, filter_tuku1, filter_tuku2, filter_tuku3, filter_geshe, filter_geshe1,
			filter_geshe2, filter_geshe3, filter_wenzhang, filter_wenzhang1, filter_wenzhang2, filter_wenzhang3,
			filter_riji, filter_riji1, filter_riji2, filter_riji3, filter_gewen, filter_gewen1, filter_gewen2,
			filter_gewen3;

	// headback
	private FrameLayout head_back;

	// 加关注 私信
	private TextView attention, im;
	/**
	 * bottom_layout holds the follow and message buttons and is hidden in initData when the viewed
	 * user is the current user; pro is a loading panel hidden only when profile info arrives.
	 */
	private LinearLayout bottom_layout, pro;
	/**
	 * Created anew by showDialog and dismissed and set to null by closeDialog, so a second
	 * closeDialog call does nothing.
	 */
	private ProgressDialog progressDialog;

	/**
	 * adapter (mode 1) backs listView and adapter2 (mode 3) backs listView2; both wrap the same
	 * circle_news list, so clearing it empties whichever list is visible.
	 */
	private CircleNewsAdapter adapter, adapter2;

	/**
	 * usid is the viewed user's id from the "usid" extra and is compared as a string against the
	 * current user's bindid; usname is read only when a "classify" extra is present.
	 */
	private String usid, usname = "";
	/**
	 * Shared feed data: a refresh (what 0) replaces its contents and a load-more (what 1) appends.
	 * The first item's pgsize and rscount strings drive paging.
	 */
	private ArrayList<CircleNews> circle_news = new ArrayList<CircleNews>();
	/**
	 * Request parameters shared by loadData and the follow thread; each request clears and
	 * rebuilds the list before sending.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	/**
	 * Current page number: loadData resets it to 1 on refresh and increments it before a load-more
	 * request, and the handlers decrement it again if that page comes back null.
	 */
	private int cpage = 1;
	/**
	 * Null until mHandler case 0 stores the fetched profile; the filter, follow, fans, following
	 * and chat clicks return early while it is null.
	 */
	private Circle_UserInfo circle_UserInfo = null;
	/**
	 * Result of the follow request, written on the worker thread and read by mHandler case 1.
	 */
	private ImError errorInfo = null;
	/**
	 * Current category, sent to the server as "classfy". "2" is the latest feed (listView,
	 * myHandler) and "8" is short video (listView2, myHandler1); "tuku", "wenzhang", "geshe" and
	 * "riji" show listView3 and "gewen" shows listView4. The initial value can come from the
	 * "classify" extra.
	 */
	private String classfy = "2";
	/**
	 * One-shot flag: the first profile response of either kind, success (case 0) or null result
	 * (case 403), sets it to false and triggers one more loadMineData(1), so that extra fetch
	 * happens only once per activity instance.
	 */
	private boolean isache = true;

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch views. It receives feed pages for classfy "2": what 0 is a refresh, what 1 is a
	 * load-more, and obj is the List<CircleNews> or null when the request failed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {

			if (!classfy.equals("2"))// 当前筛选为别的分类 则不加载 避免加载间隙切换 数据跟着跑
				return;
			// Unchecked cast of the worker's result; null stands for a failed request in both
			// branches below.
			List<CircleNews> list = (List<CircleNews>) msg.obj;
			switch (msg.what) {
			case 0: {
				listView.onRefreshComplete();
				circle_news.clear();// 先清空，再add
				if (list != null) {
					circle_news.addAll(list);
				}
				adapter.notifyDataSetChanged();
			}
				break;
			case 1: {
				// A failed load-more undoes the cpage++ done in loadData, so the next scroll asks
				// for the same page again; for example cpage goes 2 to 3 for the request and back
				// to 2 on null.
				listView.onLoadComplete();
				if (list != null) {
					circle_news.addAll(list);
					adapter.notifyDataSetChanged();
				} else {
					cpage--;
				}
			}
				break;

			}

			// On a failed request the paging figures are not read; zeros go to setResultSize2.
			// After a failed refresh circle_news has already been cleared above.
			if (list == null) {
				listView.setResultSize2(0, 0, 0);
				return;
			}
			// pgsize and rscount travel as strings on every item, so only the first item is read.
			// An empty list reads both figures as 0, so get(0) is only reached when an item exists.
			int rscount = (circle_news.size() == 0) ? 0 : Integer.parseInt(circle_news.get(0).rscount);
			// Arguments are page size, items loaded so far and total count; for example pgsize
			// "10", rscount "35" and two loaded pages give setResultSize2(10, 20, 35).
			listView.setResultSize2((circle_news.size() == 0) ? 0 : Integer.parseInt(circle_news.get(0).pgsize), circle_news.size(), rscount);
		};
	};

	/**
	 * Copy of myHandler for the short-video category "8": it drives listView2 and adapter2 but
	 * fills the same circle_news list and rolls back the same cpage.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler1 = new Handler() {
		public void handleMessage(Message msg) {

			if (!classfy.equals("8"))// 当前筛选为别的分类 则不加载 避免加载间隙切换 数据跟着跑
				return;
			List<CircleNews> list = (List<CircleNews>) msg.obj;
			switch (msg.what) {
			case 0: {
				listView2.onRefreshComplete();
				circle_news.clear();// 先清空，再add
				if (list != null) {
					circle_news.addAll(list);
				}
				adapter2.notifyDataSetChanged();
			}
				break;
			case 1: {
				listView2.onLoadComplete();
				if (list != null) {
					circle_news.addAll(list);
					adapter2.notifyDataSetChanged();
				} else {
					cpage--;
				}
			}
				break;

			}

			if (list == null) {
				listView2.setResultSize2(0, 0, 0);
				return;
			}
			// Same paging report as in myHandler, here sent to listView2.
			int rscount = (circle_news.size() == 0) ? 0 : Integer.parseInt(circle_news.get(0).rscount);
			listView2.setResultSize2((circle_news.size() == 0) ? 0 : Integer.parseInt(circle_news.get(0).pgsize), circle_news.size(), rscount);

		};
	};

	/**
	 * Main-thread handler for profile and follow results: what 0 carries Circle_UserInfo, 1 means
	 * errorInfo holds a follow response, 403 means the profile fetch returned null and 404 means
	 * the follow request returned null.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0: {
				// The loading panel is hidden only on success; on 403 it stays visible.
				pro.setVisibility(View.GONE);

				// The first profile response triggers one more fetch with flag 1; isache then
				// stays false so later responses do not fetch again.
				if (isache) {
					isache = false;
					loadMineData(1);
				}

				circle_UserInfo = (Circle_UserInfo) msg.obj;
				// 用户信息
				if (!CircleMineActivity.this.isFinishing()) {
					// theme holds the cover image URL; it is loaded into the cover of every header
					// copy, with a white placeholder shown while loading and on error.
					Glide.with(CircleMineActivity.this).load(circle_UserInfo.theme).placeholder(R.color.white_slight)
							.error(R.color.white_slight).into(background_img);
					Glide.with(CircleMineActivity.this).load(circle_UserInfo.theme).placeholder(R.color.white_slight)
							.error(R.color.white_slight).into(background_img1);
					Glide.with(CircleMineActivity.this).load(circle_UserInfo.theme).placeholder(R.color.white_slight)
							.error(R.color.white_slight).into(background_img2);
					Glide.with(CircleMineActivity.this).load(circle_UserInfo.theme).placeholder(R.color.white_slight)
							.error(R.color.white_slight).into(background_img3);
				}
				// Each header copy gets the same nickname, since any of the four lists may be the
				// visible one, and the collapsed title bar shows it as well.
				username.setText(circle_UserInfo.nickName);
				username1.setText(circle_UserInfo.nickName);
				username2.setText(circle_UserInfo.nickName);
				username3.setText(circle_UserInfo.nickName);
				title_middle.setText(circle_UserInfo.nickName);

				// "1" shows the followed label and "0" the follow label; any other value leaves
				// the button text as it was.
				if (circle_UserInfo.user_atten.equals("1")) {
					attention.setText("已关注");
				} else if (circle_UserInfo.user_atten.equals("0")) {
					attention.setText("加关注");
				}

				// ac_flag is parsed as an integer, so a non-numeric value throws
				// NumberFormatException here; any positive number shows the verification badge in
				// all four headers.
				if (Integer.parseInt(circle_UserInfo.ac_flag) > 0) {
					circle_auth_icon.setVisibility(View.VISIBLE);
					circle_auth_icon1.setVisibility(View.VISIBLE);
					circle_auth_icon2.setVisibility(View.VISIBLE);
					circle_auth_icon3.setVisibility(View.VISIBLE);
				} else {
					circle_auth_icon.setVisibility(View.GONE);
					circle_auth_icon1.setVisibility(View.GONE);
					circle_auth_icon2.setVisibility(View.GONE);
					circle_auth_icon3.setVisibility(View.GONE);
				}

				// The viewed id is compared with the current user's bindid turned into a string;
				// on one's own profile an edit icon is put to the right of every intro text.
				if (usid.equals(MasterApplication.getInstance().getCurrentUser().bindid + "")) {
					// 是自己
					Drawable nav_up = getResources().getDrawable(R.drawable.circle_edit);
					// Bounds must be set by hand because setCompoundDrawables, unlike
					// setCompoundDrawablesWithIntrinsicBounds, draws with the drawable's existing
					// bounds, which start out empty.
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					intro.setCompoundDrawables(null, null, nav_up, null);
					intro.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

					intro1.setCompoundDrawables(null, null, nav_up, null);
					intro1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					intro2.setCompoundDrawables(null, null, nav_up, null);
					intro2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					intro3.setCompoundDrawables(null, null, nav_up, null);
					intro3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				} else {
					// 不是自己
					intro.setCompoundDrawables(null, null, null, null);
					// Other users' profiles get no edit icon; clearing it also removes one left
					// from an earlier response.
					intro1.setCompoundDrawables(null, null, null, null);
					intro2.setCompoundDrawables(null, null, null, null);
					intro3.setCompoundDrawables(null, null, null, null);
				}
				if (!circle_UserInfo.photo.trim().equals("")) {
					userhead.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
					userhead1.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
					userhead2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
					userhead3.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
				}
				// A blank or whitespace-only intro shows the fixed lazy-user text in every header
				// copy; otherwise the text is shown as it is.
				if (circle_UserInfo.about.trim().equals("")) {
					intro.setText("这家伙很懒，什么也没留下");
					intro1.setText("这家伙很懒，什么也没留下");
					intro2.setText("这家伙很懒，什么也没留下");
					intro3.setText("这家伙很懒，什么也没留下");
				} else {
					intro.setText(circle_UserInfo.about);
					intro1.setText(circle_UserInfo.about);
					intro2.setText(circle_UserInfo.about);
					intro3.setText(circle_UserInfo.about);
				}
				// The avatar URL is trimmed before loading, and tx120 is shown while loading and
				// when the load fails, including for an empty URL.
				if (!CircleMineActivity.this.isFinishing()) {
					Glide.with(CircleMineActivity.this).load(circle_UserInfo.photo.trim())
							.placeholder(R.drawable.tx120).error(R.drawable.tx120).into(userhead);
					Glide.with(CircleMineActivity.this).load(circle_UserInfo.photo.trim())
							.placeholder(R.drawable.tx120).error(R.drawable.tx120).into(userhead1);
					Glide.with(CircleMineActivity.this).load(circle_UserInfo.photo.trim())
							.placeholder(R.drawable.tx120).error(R.drawable.tx120).into(userhead2);
					Glide.with(CircleMineActivity.this).load(circle_UserInfo.photo.trim())
							.placeholder(R.drawable.tx120).error(R.drawable.tx120).into(userhead3);
				}

				// 关注 与 粉丝
				attennum.setText("关注 " + circle_UserInfo.followNum);
				// Follow and fan counts are shown as received, each prefixed with its Chinese
				// label, in all four headers.
				attennum1.setText("关注 " + circle_UserInfo.followNum);
				attennum2.setText("关注 " + circle_UserInfo.followNum);
				attennum3.setText("关注 " + circle_UserInfo.followNum);
				fansnum.setText("粉丝 " + circle_UserInfo.funsNum);
				fansnum1.setText("粉丝 " + circle_UserInfo.funsNum);
				fansnum2.setText("粉丝 " + circle_UserInfo.funsNum);
				fansnum3.setText("粉丝 " + circle_UserInfo.funsNum);
			}
				break;
			case 1: {
				// The submitting dialog is closed first. Server code 0 sets the button to followed
				// and shows a success toast; any other code sets it back to the follow label and
				// reports the follow as cancelled.
				closeDialog();
				if (errorInfo.getCode() == 0) {
					attention.setText("已关注");
					ToastTools.showCenterToast(getApplicationContext(), "关注成功！");
				} else {
					attention.setText("加关注");
					ToastTools.showCenterToast(getApplicationContext(), "已取消关注！");
				}

			}
				break;
			// A null profile result: the loading panel stays, and the first such failure retries
			// once through the isache flag.
			case 403: {
				if (isache) {
					isache = false;
					loadMineData(1);
				}
			}
				break;
			// The follow request returned null: the dialog is closed, a network error toast is
			// shown, and the button text is left unchanged.
			case 404: {
				closeDialog();
				ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
			}
				break;
			}
		};
	};

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// The caller must pass extras containing "usid"; getExtras() returns null without extras,
		// and a null usid fails at its first equals call in initData.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_mine);
		usid = this.getIntent().getExtras().getString("usid");
		// The optional "classify" extra picks the category shown first, and usname is read only
		// when that extra is present.
		if (this.getIntent().getExtras().getString("classify") != null) {
			classfy = this.getIntent().getExtras().getString("classify");
			usname = this.getIntent().getExtras().getString("usname");
		}
		// Order matters: initData uses the lists found by initview, and initListener uses the
		// header views inflated by initData.
		initview(); // 初始化view
		initData();
		initListener(); // 事件监听
	}

	/**
	 * Binds views from the activity layout only; the header views live in separately inflated
	 * layouts and are bound in initData.
	 */
	private void initview() {

		invis = findViewById(R.id.invis);
		title_left = (ImageView) invis.findViewById(R.id.common_header_back_iv); // 左返回
		title_middle = (TextView) invis.findViewById(R.id.common_header_title_tv); // 标题

		listView = (AutoListView) findViewById(R.id.listView); // 动态数据listview
		head_back = (FrameLayout) findViewById(R.id.circle_mine_headback);
		circle_mine_viewback = (ImageView) findViewById(R.id.circle_mine_viewback);// 返回键

		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		attention = (TextView) findViewById(R.id.circle_mine_atten);
		im = (TextView) findViewById(R.id.circle_mine_im);
		pro = (LinearLayout) findViewById(R.id.pro);
		listView2 = (AutoListView) findViewById(R.id.listView2); // 动态数据listview
		listView3 = (AutoListView) findViewById(R.id.listView3); // 动态数据listview
		listView4 = (AutoListView) findViewById(R.id.listView4); // 动态数据listview
	}

	@Override
	public void initView() {

	}

	/**
	 * Hides the bottom bar on one's own profile, builds the four headers, attaches the two feed
	 * adapters, applies the initial category's list and tab highlight, and starts the first feed
	 * request.
	 */
	@Override
	public void initData() {

		if (usid.equals(MasterApplication.getInstance().getCurrentUser().bindid + "")) {
			// 是自己
			bottom_layout.setVisibility(View.GONE);
		}

		/** Mine head */
		View head1 = View.inflate(this, R.layout.mine_view_filter_layout, null);
		// Each list needs its own inflation of the header layout, because a view can have only one
		// parent; the four copies share view ids and are told apart by the field suffixes 1 to 3.
		background_img = (ImageView) head1.findViewById(R.id.background_img);
		userhead = (RoundAngleImageView) head1.findViewById(R.id.circle_mine_head);
		circle_auth_icon = (ImageView) head1.findViewById(R.id.circle_auth_icon);// 个人认证标识
		username = (TextView) head1.findViewById(R.id.circle_mine_username);
		attennum = (TextView) head1.findViewById(R.id.circle_mine_attennum);
		fansnum = (TextView) head1.findViewById(R.id.circle_mine_fansnum);
		intro = (TextView) head1.findViewById(R.id.circle_mine_intro);
		filter_new = (TextView) head1.findViewById(R.id.filter_zxdt);// 最新动态
		filter_dsp = (TextView) head1.findViewById(R.id.filter_dsp);// 短视频
		filter_geshe = (TextView) head1.findViewById(R.id.filter_geshe);// 个社
		filter_tuku = (TextView) head1.findViewById(R.id.filter_tuku);// 图库
		filter_gewen = (TextView) head1.findViewById(R.id.filter_gewen);// 个文
		filter_riji = (TextView) head1.findViewById(R.id.filter_riji);// 日记
		filter_wenzhang = (TextView) head1.findViewById(R.id.filter_wenzhang);// 文章

		View head2 = View.inflate(this, R.layout.mine_view_filter_layout, null);
		background_img1 = (ImageView) head2.findViewById(R.id.background_img);
		userhead1 = (RoundAngleImageView) head2.findViewById(R.id.circle_mine_head);
		circle_auth_icon1 = (ImageView) head2.findViewById(R.id.circle_auth_icon);// 个人认证标识
		username1 = (TextView) head2.findViewById(R.id.circle_mine_username);
		attennum1 = (TextView) head2.findViewById(R.id.circle_mine_attennum);
		fansnum1 = (TextView) head2.findViewById(R.id.circle_mine_fansnum);
		intro1 = (TextView) head2.findViewById(R.id.circle_mine_intro);
		filter_new1 = (TextView) head2.findViewById(R.id.filter_zxdt);// 最新动态
		filter_dsp1 = (TextView) head2.findViewById(R.id.filter_dsp);// 短视频
		filter_geshe1 = (TextView) head2.findViewById(R.id.filter_geshe);// 个社
		filter_tuku1 = (TextView) head2.findViewById(R.id.filter_tuku);// 图库
		filter_gewen1 = (TextView) head2.findViewById(R.id.filter_gewen);// 个文
		filter_riji1 = (TextView) head2.findViewById(R.id.filter_riji);// 日记
		filter_wenzhang1 = (TextView) head2.findViewById(R.id.filter_wenzhang);// 文章

		View head3 = View.inflate(this, R.layout.mine_view_filter_layout, null);
		background_img2 = (ImageView) head3.findViewById(R.id.background_img);
		userhead2 = (RoundAngleImageView) head3.findViewById(R.id.circle_mine_head);
		circle_auth_icon2 = (ImageView) head3.findViewById(R.id.circle_auth_icon);// 个人认证标识
		username2 = (TextView) head3.findViewById(R.id.circle_mine_username);
		attennum2 = (TextView) head3.findViewById(R.id.circle_mine_attennum);
		fansnum2 = (TextView) head3.findViewById(R.id.circle_mine_fansnum);
		intro2 = (TextView) head3.findViewById(R.id.circle_mine_intro);
		filter_new2 = (TextView) head3.findViewById(R.id.filter_zxdt);// 最新动态
		filter_dsp2 = (TextView) head3.findViewById(R.id.filter_dsp);// 短视频
		filter_geshe2 = (TextView) head3.findViewById(R.id.filter_geshe);// 个社
		filter_tuku2 = (TextView) head3.findViewById(R.id.filter_tuku);// 图库
		filter_gewen2 = (TextView) head3.findViewById(R.id.filter_gewen);// 个文
		filter_riji2 = (TextView) head3.findViewById(R.id.filter_riji);// 日记
		filter_wenzhang2 = (TextView) head3.findViewById(R.id.filter_wenzhang);// 文章

		View head4 = View.inflate(this, R.layout.mine_view_filter_layout, null);
		background_img3 = (ImageView) head4.findViewById(R.id.background_img);
		userhead3 = (RoundAngleImageView) head4.findViewById(R.id.circle_mine_head);
		circle_auth_icon3 = (ImageView) head4.findViewById(R.id.circle_auth_icon);// 个人认证标识
		username3 = (TextView) head4.findViewById(R.id.circle_mine_username);
		attennum3 = (TextView) head4.findViewById(R.id.circle_mine_attennum);
		fansnum3 = (TextView) head4.findViewById(R.id.circle_mine_fansnum);
		intro3 = (TextView) head4.findViewById(R.id.circle_mine_intro);
		filter_new3 = (TextView) head4.findViewById(R.id.filter_zxdt);// 最新动态
		filter_dsp3 = (TextView) head4.findViewById(R.id.filter_dsp);// 短视频
		filter_geshe3 = (TextView) head4.findViewById(R.id.filter_geshe);// 个社
		filter_tuku3 = (TextView) head4.findViewById(R.id.filter_tuku);// 图库
		filter_gewen3 = (TextView) head4.findViewById(R.id.filter_gewen);// 个文
		filter_riji3 = (TextView) head4.findViewById(R.id.filter_riji);// 日记
		filter_wenzhang3 = (TextView) head4.findViewById(R.id.filter_wenzhang);// 文章

		/** add header view */
		listView.addHeaderView(head1);
		listView2.addHeaderView(head2);
		listView3.addHeaderView(head3);
		listView4.addHeaderView(head4);
		// Both adapters wrap circle_news; the last argument is a display mode passed to
		// CircleNewsAdapter.
		adapter = new CircleNewsAdapter(this, circle_news, 1);
		adapter2 = new CircleNewsAdapter(this, circle_news, 3);
		listView.setAdapter(adapter);
		listView2.setAdapter(adapter2);

		// The five named categories show listView3, except "gewen" which shows listView4, and each
		// highlights its tab in all four headers. Any other value, including "2" and "8", keeps
		// the visibility and highlighting set in the layout.
		if (classfy.equals("tuku")) {
			listView.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.VISIBLE);
			listView4.setVisibility(View.GONE);

			clearbackground(filter_tuku);
			clearbackground1(filter_tuku1);
			clearbackground2(filter_tuku2);
			clearbackground3(filter_tuku3);
		} else if (classfy.equals("wenzhang")) {
			listView.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.VISIBLE);
			listView4.setVisibility(View.GONE);

			clearbackground(filter_wenzhang);
			clearbackground1(filter_wenzhang1);
			clearbackground2(filter_wenzhang2);
			clearbackground3(filter_wenzhang3);
		} else if (classfy.equals("geshe")) {
			listView.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.VISIBLE);
			listView4.setVisibility(View.GONE);

			clearbackground(filter_geshe);
			clearbackground1(filter_geshe1);
			clearbackground2(filter_geshe2);
			clearbackground3(filter_geshe3);
		} else if (classfy.equals("riji")) {
			listView.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.VISIBLE);
			listView4.setVisibility(View.GONE);

			clearbackground(filter_riji);
			clearbackground1(filter_riji1);
			clearbackground2(filter_riji2);
			clearbackground3(filter_riji3);
		} else if (classfy.equals("gewen")) {
			listView.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.GONE);
			listView4.setVisibility(View.VISIBLE);

			clearbackground(filter_gewen);
			clearbackground1(filter_gewen1);
			clearbackground2(filter_gewen2);
			clearbackground3(filter_gewen3);
		}
		// Requests page 1 for whatever classfy is now; loadData picks the handler from classfy
		// when the result arrives.
		loadData(0);
	}

	/**
	 * Fetches profile info on a new thread through HttpClientRequest.circleReg with the viewed id,
	 * the current user's id, the context and flag. A non-null result goes to mHandler as what 0
	 * and null as 403. Called from onResume on every resume and once more by the isache logic.
	 */
	void loadMineData(final int flag) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Circle_UserInfo obj = HttpClientRequest
						.circleReg(usid, MasterApplication.getInstance().getCurrentUser().bindid + "",
								getApplicationContext(), flag);
				if (obj != null) {
					Message msg = new Message();
					msg.obj = obj;
					msg.what = 0;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(403);
				}
			}
		}).start();
	}

	@Override
	public void initEvent() {

	}

	/**
	 * Only RESULT_OK with request code 3 is handled; that code comes from the cover dialog in
	 * onClick, which starts CircleThemeActivity. The returned "content" extra is loaded as the new
	 * cover into all four headers, and other results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 3:
				String content = data.getStringExtra("content");
				if (!CircleMineActivity.this.isFinishing()) {
					Glide.with(this).load(content).placeholder(R.color.white_slight).error(R.color.white_slight)
							.into(background_img);
					Glide.with(this).load(content).placeholder(R.color.white_slight).error(R.color.white_slight)
							.into(background_img1);
					Glide.with(this).load(content).placeholder(R.color.white_slight).error(R.color.white_slight)
							.into(background_img2);
					Glide.with(this).load(content).placeholder(R.color.white_slight).error(R.color.white_slight)
							.into(background_img3);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Wires the back buttons, pull-to-refresh, load-more, item clicks and scroll listeners of the
	 * four lists, and routes every header and bottom-bar view to onClick.
	 */
	private void initListener() {
		title_left.setOnClickListener(this);
		circle_mine_viewback.setOnClickListener(this);
		// listview1 circleNews
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(0);
			}
		});
		// Load-more needs the first item's paging strings, so it does nothing while the list is
		// empty. It stops once cpage * pgsize reaches rscount; with pgsize 10 and rscount 35,
		// pages 2 to 4 are requested (10, 20 and 30 are below 35), and at cpage 4 the check 40 >=
		// 35 stops further loads.
		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				if (circle_news == null || circle_news.size() <= 0)
					return;
				int pgsize = Integer.parseInt(circle_news.get(0).pgsize);
				int rscount = Integer.parseInt(circle_news.get(0).rscount);
				if (cpage * pgsize >= rscount)
					return;
				loadData(1);
			}
		});

		// listview2 shipin
		listView2.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(0);
			}
		});
		// Same paging rule for the short-video list; both lists read the shared circle_news and
		// cpage.
		listView2.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				if (circle_news == null || circle_news.size() <= 0)
					return;
				int pgsize = Integer.parseInt(circle_news.get(0).pgsize);
				int rscount = Integer.parseInt(circle_news.get(0).rscount);
				if (cpage * pgsize >= rscount)
					return;
				loadData(1);
			}
		});

		// listview3 tuku
		listView3.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(0);
			}
		});
		listView3.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
			}
		});
		// listview4 gewen
		listView4.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(0);
			}
		});
		listView4.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
			}
		});

		/** Listener at listview header */
		attennum.setOnClickListener(this);
		attennum1.setOnClickListener(this);
		attennum2.setOnClickListener(this);
		attennum3.setOnClickListener(this);
		fansnum.setOnClickListener(this);
		fansnum1.setOnClickListener(this);
		fansnum2.setOnClickListener(this);
		fansnum3.setOnClickListener(this);
		// attention and im belong to the activity layout's bottom bar, while the counts and covers
		// exist once per header copy; onClick tells them apart by view id, so all four copies
		// behave the same.
		attention.setOnClickListener(this);
		im.setOnClickListener(this);
		background_img.setOnClickListener(this);
		background_img1.setOnClickListener(this);
		background_img2.setOnClickListener(this);
		background_img3.setOnClickListener(this);

		// All four copies of each filter tab share one id, so a tap in whichever header is visible
		// reaches the same onClick case.
		filter_dsp.setOnClickListener(this);
		filter_new.setOnClickListener(this);
		filter_geshe.setOnClickListener(this);
		filter_gewen.setOnClickListener(this);
		filter_riji.setOnClickListener(this);
		filter_tuku.setOnClickListener(this);
		filter_wenzhang.setOnClickListener(this);
		/* */
		filter_dsp1.setOnClickListener(this);
		filter_new1.setOnClickListener(this);
		filter_geshe1.setOnClickListener(this);
		filter_gewen1.setOnClickListener(this);
		filter_riji1.setOnClickListener(this);
		filter_tuku1.setOnClickListener(this);
		filter_wenzhang1.setOnClickListener(this);
		/* */
		filter_dsp2.setOnClickListener(this);
		filter_new2.setOnClickListener(this);
		filter_geshe2.setOnClickListener(this);
		filter_gewen2.setOnClickListener(this);
		filter_riji2.setOnClickListener(this);
		filter_tuku2.setOnClickListener(this);
		filter_wenzhang2.setOnClickListener(this);
		/* */
		filter_dsp3.setOnClickListener(this);
		filter_new3.setOnClickListener(this);
		filter_geshe3.setOnClickListener(this);
		filter_gewen3.setOnClickListener(this);
		filter_riji3.setOnClickListener(this);
		filter_tuku3.setOnClickListener(this);
		filter_wenzhang3.setOnClickListener(this);

		// A view added with addHeaderView(View) has no data, so a tap on the header row yields
		// null from getItemAtPosition and is ignored.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CircleNews item = (CircleNews) parent.getItemAtPosition(position);
				if (item == null)
					return;
				// Items with islive 0 open the post detail by news id. Other items open only when
				// media_tp is 1, in the video viewer with the first entry of the comma-separated
				// media_Src and the item's media_tp1.
				if (item.islive == 0) {
					Intent intent = new Intent(getApplicationContext(), CircleDetailActivity.class);
					Bundle data = new Bundle();
					data.putString("newsid", item.id);
					intent.putExtras(data);
					CircleMineActivity.this.startActivity(intent);
				} else {
					if (item.media_tp == 1) {// 短视频
						String[] urls = CommonTools.stringToList2(item.media_Src, ",");
						Intent intent = new Intent(getApplicationContext(), VideoViewerActivity.class);
						Bundle data = new Bundle();
						data.putString("newsid", item.id);
						data.putString("video_url", urls[0]);
						data.putInt("media_tp", item.media_tp1);
						intent.putExtras(data);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						CircleMineActivity.this.startActivity(intent);
					}
				}
			}
		});
		// The short-video list handles only islive 0 items, each opening the post detail by news
		// id.
		listView2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CircleNews item = (CircleNews) parent.getItemAtPosition(position);
				if (item == null)
					return;
				if (item.islive == 0) {
					Intent intent = new Intent(getApplicationContext(), CircleDetailActivity.class);
					Bundle data = new Bundle();
					data.putString("newsid", item.id);
					intent.putExtras(data);
					CircleMineActivity.this.startActivity(intent);
				}
			}
		});
		listView3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		listView4.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		// listview
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll state and positions are stored on the AutoListView itself before
				// ifNeedLoad is called, so it sees the current values.
				listView.scrollState = scrollState;
				listView.ifNeedLoad(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listView.firstVisibleItem = firstVisibleItem;
				listView.totalItemCount = totalItemCount;
				// Once firstVisibleItem passes 1, that is, the header and at least one more row
				// have scrolled off, the solid title bar invis replaces the header's back overlay;
				// scrolling back to 0 or 1 swaps them again. For example firstVisibleItem 2 shows
				// invis.
				if (firstVisibleItem > 1) {
					invis.setVisibility(View.VISIBLE);
					head_back.setVisibility(View.GONE);
				} else {
					head_back.setVisibility(View.VISIBLE);
					invis.setVisibility(View.GONE);
				}

				if (firstVisibleItem + visibleItemCount < totalItemCount - 4) {
					return;
				}
			}
		});
		// listview2
		listView2.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listView2.scrollState = scrollState;
				listView2.ifNeedLoad(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Same tracking and title-bar swap for listView2; all four lists toggle the same
				// invis and head_back views.
				listView2.firstVisibleItem = firstVisibleItem;
				listView2.totalItemCount = totalItemCount;
				if (firstVisibleItem > 1) {
					invis.setVisibility(View.VISIBLE);
					head_back.setVisibility(View.GONE);
				} else {
					head_back.setVisibility(View.VISIBLE);
					invis.setVisibility(View.GONE);
				}

				if (firstVisibleItem + visibleItemCount < totalItemCount - 4) {
					return;
				}
			}
		});

		// listview3
		listView3.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listView3.scrollState = scrollState;
				listView3.ifNeedLoad(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Same tracking and title-bar swap for listView3.
				listView3.firstVisibleItem = firstVisibleItem;
				listView3.totalItemCount = totalItemCount;
				if (firstVisibleItem > 1) {
					invis.setVisibility(View.VISIBLE);
					head_back.setVisibility(View.GONE);
				} else {
					head_back.setVisibility(View.VISIBLE);
					invis.setVisibility(View.GONE);
				}

				if (firstVisibleItem + visibleItemCount < totalItemCount - 4) {
					return;
				}
			}
		});

		// listview4
		listView4.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listView4.scrollState = scrollState;
				listView4.ifNeedLoad(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Same tracking and title-bar swap for listView4.
				listView4.firstVisibleItem = firstVisibleItem;
				listView4.totalItemCount = totalItemCount;
				if (firstVisibleItem > 1) {
					invis.setVisibility(View.VISIBLE);
					head_back.setVisibility(View.GONE);
				} else {
					head_back.setVisibility(View.VISIBLE);
					invis.setVisibility(View.GONE);
				}

				if (firstVisibleItem + visibleItemCount < totalItemCount - 4) {
					return;
				}
			}
		});

	}

	/**
	 * Runs one feed request on a new thread: load 1 asks for the next page and anything else
	 * refreshes from page 1. msg.what carries load, so the handler knows whether to append or
	 * replace. classfy is read when the request is built and again when the result is sent, so the
	 * handler is chosen from the category current at send time.
	 */
	private void loadData(final int load) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The message is obtained from myHandler but may be sent through myHandler1;
				// sendMessage resets the target to the handler it is called on, so this is
				// harmless.
				Message msg = myHandler.obtainMessage();
				msg.what = load;
				if (load == 1) {
					cpage++;
				} else {
					cpage = 1;
				}
				if (params.size() > 0) {
					params.clear();
				}
				params.add(new BasicNameValuePair("classfy", classfy));
				params.add(new BasicNameValuePair("cpage", cpage + ""));
				params.add(new BasicNameValuePair("us_id", usid));
				// The short-video category also sends the viewed id as a_id; every other category
				// sends only classfy, cpage and us_id.
				if (classfy.equals("8")) {
					params.add(new BasicNameValuePair("a_id", usid));
				}
				// Blocks on this worker thread; a null result reaches the handlers as the failure
				// case.
				msg.obj = CommonConstant.getCircleNewsList(params); // 数据
				// "8" goes to myHandler1 and every other category goes to myHandler, whose own
				// classfy check decides whether the page is applied.
				if (classfy.equals("8")) {
					myHandler1.sendMessage(msg);
				} else {
					myHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_header_back_iv: // 顶部返回键
			finish();
			break;
		// The header overlay back button and the common title-left id both close the page.
		case R.id.circle_mine_viewback:
		case R.id.common_title_left:
			finish();
			break;
		// Acts only when "8" is not already selected. It shows listView2, highlights the
		// short-video tab in every header, and clears the shared list and notifies adapter2 so old
		// items vanish before the new first page arrives.
		case R.id.filter_dsp:
			if (!classfy.equals("8")) {
				classfy = "8";
				listView.setVisibility(View.GONE);
				listView2.setVisibility(View.VISIBLE);
				listView3.setVisibility(View.GONE);
				listView4.setVisibility(View.GONE);
				clearbackground(filter_dsp);
				clearbackground1(filter_dsp1);
				clearbackground2(filter_dsp2);
				clearbackground3(filter_dsp3);
				circle_news.clear();
				adapter2.notifyDataSetChanged();
				loadData(0);
			}
			break;
		// Same switch back to the latest-feed category "2" and listView, with the shared list
		// cleared before the refetch.
		case R.id.filter_zxdt:
			if (!classfy.equals("2")) {
				classfy = "2";
				listView.setVisibility(View.VISIBLE);
				listView2.setVisibility(View.GONE);
				listView3.setVisibility(View.GONE);
				listView4.setVisibility(View.GONE);
				clearbackground(filter_new);
				clearbackground1(filter_new1);
				clearbackground2(filter_new2);
				clearbackground3(filter_new3);
				circle_news.clear();
				adapter.notifyDataSetChanged();
				loadData(0);
			}
			break;
		// The named categories need the profile to be loaded and do nothing if already selected;
		// here return and break both just end onClick.
		case R.id.filter_geshe:
			if (circle_UserInfo == null)
				return;
			if (classfy.equals("geshe"))
				break;

			classfy = "geshe";
			listView.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.VISIBLE);
			listView4.setVisibility(View.GONE);
			clearbackground(filter_geshe);
			clearbackground1(filter_geshe1);
			clearbackground2(filter_geshe2);
			clearbackground3(filter_geshe3);
			loadData(0);
			break;
		// "gewen" is the only named category that shows listView4 instead of listView3.
		case R.id.filter_gewen:
			if (circle_UserInfo == null)
				return;
			if (classfy.equals("gewen"))
				break;

			classfy = "gewen";
			listView.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.GONE);
			listView4.setVisibility(View.VISIBLE);
			clearbackground(filter_gewen);
			clearbackground1(filter_gewen1);
			clearbackground2(filter_gewen2);
			clearbackground3(filter_gewen3);
			loadData(0);
			break;
		// Same pattern for "riji" on listView3.
		case R.id.filter_riji:
			if (circle_UserInfo == null)
				return;
			if (classfy.equals("riji"))
				break;

			classfy = "riji";
			listView.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.VISIBLE);
			listView4.setVisibility(View.GONE);
			clearbackground(filter_riji);
			clearbackground1(filter_riji1);
			clearbackground2(filter_riji2);
			clearbackground3(filter_riji3);
			loadData(0);
			break;
		// Same pattern for "tuku" on listView3.
		case R.id.filter_tuku:
			if (circle_UserInfo == null)
				return;
			if (classfy.equals("tuku"))
				break;

			classfy = "tuku";
			listView.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.VISIBLE);
			listView4.setVisibility(View.GONE);
			clearbackground(filter_tuku);
			clearbackground1(filter_tuku1);
			clearbackground2(filter_tuku2);
			clearbackground3(filter_tuku3);
			loadData(0);
			break;
		// Same pattern for "wenzhang" on listView3.
		case R.id.filter_wenzhang:
			if (circle_UserInfo == null)
				return;
			if (classfy.equals("wenzhang"))
				break;

			classfy = "wenzhang";
			listView.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.VISIBLE);
			listView4.setVisibility(View.GONE);
			clearbackground(filter_wenzhang);
			clearbackground1(filter_wenzhang1);
			clearbackground2(filter_wenzhang2);
			clearbackground3(filter_wenzhang3);
			loadData(0);
			break;
		// Shows a non-cancelable dialog, then posts act "0" with the current user's id and the
		// viewed user's us_Id on a worker thread. A non-null errorInfo goes to mHandler case 1 and
		// null to 404; both cases close the dialog.
		case R.id.circle_mine_atten:
			if (circle_UserInfo == null)
				return;
			showDialog("提交中...");
			// 关注或取消
			new Thread(new Runnable() {

				@Override
				public void run() {

					String myid = MasterApplication.getInstance().getCurrentUser().bindid + "";
					if (params.size() > 0) {
						params.clear();
					}
					params.add(new BasicNameValuePair("act", "0"));
					params.add(new BasicNameValuePair("us_id", myid));
					params.add(new BasicNameValuePair("friendid", circle_UserInfo.us_Id));
					errorInfo = CommonConstant.comPostErrorResult("http://news.example/gyq/circle/circle_friend.asp?", params);
					if (errorInfo != null) {
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(404);
					}
				}
			}).start();
			break;
		// Opens CircleFansActivity with flag 0 for the viewed user's fan list.
		case R.id.circle_mine_fansnum:
			if (circle_UserInfo == null)
				return;
			Intent intent1 = new Intent(getApplicationContext(), CircleFansActivity.class);
			intent1.putExtra("flag", 0);
			intent1.putExtra("us_id", circle_UserInfo.us_Id);
			startActivity(intent1);
			break;
		// Opens CircleFansActivity with flag 1 for the list of users the viewed user follows.
		case R.id.circle_mine_attennum:
			if (circle_UserInfo == null)
				return;
			Intent intent2 = new Intent(getApplicationContext(), CircleFansActivity.class);
			intent2.putExtra("flag", 1);
			intent2.putExtra("us_id", circle_UserInfo.us_Id);
			startActivity(intent2);
			break;
		// Asks RongIM to attach user info to messages, then opens a private chat with the viewed
		// user's id, titled with the nickname.
		case R.id.circle_mine_im:
			if (circle_UserInfo == null)
				return;
			RongIM.getInstance().setMessageAttachedUserInfo(true);
			RongIM.getInstance().startPrivateChat(CircleMineActivity.this, circle_UserInfo.us_Id,
					circle_UserInfo.nickName);
			break;
		// Cover taps act only on one's own profile. The one-item dialog starts CircleThemeActivity
		// with request code 3, which onActivityResult matches to apply the new cover.
		case R.id.background_img:
			if (!usid.equals(MasterApplication.getInstance().getCurrentUser().bindid + "")) {
				break;
			}
			final String[] datas = { "更换封面" };
			AlertDialog.Builder builder = new AlertDialog.Builder(CircleMineActivity.this);
			builder.setCancelable(true);
			builder.setItems(datas, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					if (datas[which].equals("更换封面")) {
						Intent intent = new Intent(getApplicationContext(), CircleThemeActivity.class);
						CircleMineActivity.this.startActivityForResult(intent, 3);
					}
				}
			});
			Dialog dialog = builder.create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			break;

		default:
			break;
		}
	}

	/**
	 * Resets all seven tabs of the first header to gray with the gray underline, then highlights
	 * the passed tab in green; each of the four clearbackground methods handles one header copy.
	 */
	private void clearbackground(TextView filter_new2) {

		filter_dsp.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_dsp.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_new.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_new.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_geshe.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_geshe.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_tuku.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_tuku.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_gewen.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_gewen.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_riji.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_riji.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_wenzhang.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_wenzhang.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		// filter_new2 here is the parameter, which shadows the field of the same name, so this
		// highlights the tab that was passed in.
		filter_new2.setTextColor(getResources().getColor(R.color.green2));
		;
		filter_new2.setBackgroundResource(R.drawable.circle_selector_background_underline);
	}

	/**
	 * Same reset and highlight for the second header copy, the fields with suffix 1.
	 */
	private void clearbackground1(TextView filter_new2) {

		filter_dsp1.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_dsp1.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_new1.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_new1.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_geshe1.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_geshe1.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_tuku1.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_tuku1.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_gewen1.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_gewen1.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_riji1.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_riji1.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_wenzhang1.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_wenzhang1.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		// The parameter again shadows the field filter_new2, so the tab passed in is the one
		// highlighted.
		filter_new2.setTextColor(getResources().getColor(R.color.green2));
		;
		filter_new2.setBackgroundResource(R.drawable.circle_selector_background_underline);
	}

	/**
	 * Third header copy, suffix 2; the parameter is named view because this method must reach the
	 * field filter_new2 itself.
	 */
	private void clearbackground2(TextView view) {

		filter_dsp2.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_dsp2.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_new2.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_new2.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_geshe2.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_geshe2.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_tuku2.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_tuku2.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_gewen2.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_gewen2.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_riji2.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_riji2.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_wenzhang2.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_wenzhang2.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		view.setTextColor(getResources().getColor(R.color.green2));
		;
		view.setBackgroundResource(R.drawable.circle_selector_background_underline);
	}

	/**
	 * Fourth header copy, suffix 3; the parameter shadows the field filter_new2 as in the first
	 * two methods.
	 */
	private void clearbackground3(TextView filter_new2) {

		filter_dsp3.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_dsp3.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_new3.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_new3.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_geshe3.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_geshe3.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_tuku3.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_tuku3.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_gewen3.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_gewen3.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_riji3.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_riji3.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_wenzhang3.setTextColor(getResources().getColor(R.color.gray_3));
		;
		filter_wenzhang3.setBackgroundResource(R.drawable.background_radiobutton_underline_gray);
		filter_new2.setTextColor(getResources().getColor(R.color.green2));
		;
		filter_new2.setBackgroundResource(R.drawable.circle_selector_background_underline);
	}

	/**
	 * Profile info is fetched again on every resume, including the first one after onCreate, and
	 * the first response triggers one more fetch through isache.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent page statistics are paired: onResume here and onPause below.
		MobclickAgent.onResume(this);
		loadMineData(1);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Replaces the progressDialog field without dismissing an earlier dialog; only the newest one
	 * can be closed by closeDialog.
	 */
	void showDialog(String msg) {
		progressDialog = new ProgressDialog(CircleMineActivity.this);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog is open, so both follow outcomes can call it safely.
	 */
	void closeDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
