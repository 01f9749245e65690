/*
 * Screen for managing the current user's message board. It shows and toggles two server-side
 * settings, board open and audit mode, and lists messages through the base HTTP list activity with
 * caching. A second tab pages through comments. The type extra read in onCreate picks the header
 * colour and is passed to every request, to both adapters and to the cache group. onResume reads
 * the settings with "show", tapping a switch resends one setting, and each reply redraws both
 * switches through setGpInfo. Reply edits and deletions come back through onActivityResult as list
 * positions into liuyans, and server callbacks touch views only inside runUiThread.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.Interaction;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.surface.association.adapter.CommentAdapter;
import com.lorvavio.backstage.surface.business.model.Comment;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.LiuYanAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi")
public class LeaveMsgMangeActivity extends BaseHttpListActivity<Interaction,LiuYanAdapter> implements View.OnClickListener, CacheCallback<Interaction> {
	/**
	 * Result code for the text editor opened from the edit option; its result carries the typed
	 * text, the list position and a bx flag.
	 */
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
	/**
	 * Results under this code carry a list position and an option index: 0 deletes the reply and 1
	 * opens the editor.
	 */
	public static final int REQUEST_TO_REPLY_OPTIONS = 102;

	public static final String INTENT_TYPE = "EXTRA_INTENT_TYPE";

	/**
	 * Labels in the same order as the option indexes handled under REQUEST_TO_REPLY_OPTIONS.
	 */
	public static String[] REPLY_OPTIONS = {"删除回复", "修改回复"};

	public static Intent createIntent(Context context) {
		return new Intent(context, LeaveMsgMangeActivity.class);
	}

	public static Intent createIntent(Context context, int type) {
		return new Intent(context, LeaveMsgMangeActivity.class)
				.putExtra(INTENT_TYPE, type);
	}

	/**
	 * Result positions index into this list; refreshAdapter replaces it with each newly loaded
	 * list.
	 */
	private List<Interaction> liuyans = new ArrayList<Interaction>();

	/**
	 * Last parsed response status, overwritten by whichever server callback ran most recently.
	 */
	private PictureError errorInfo = null;// 返回的errorInfo信息

	private ImageView board; // 留言板开关
	private ImageView audit; // 审核按钮
	/**
	 * Page size shared by the message list and the comment list.
	 */
	private int pgsize = 10; // 列表页大小
	private TextView audit_tv;// 审核状态文字
	private TextView board_tv;// 留言版状态文字

	private boolean isboard = false;// 是否打开
	private boolean isaudit = false;// 是否审核

	/**
	 * Raw values from the server, sent back unchanged when the matching switch is tapped.
	 */
	private int int_board = 0;// 是否打开
	private int int_audit = 0;// 是否审核

	/**
	 * Index 0 is the off image and index 1 the on image, as chosen in setSwitch.
	 */
	private int switchResIds[] = {R.drawable.icon_switch_off, R.drawable.icon_switch_on};
	private ShelterInfo gpInfo = null;
	private int type = 0;

	private long id;

	@BindView(R.id.tvPlgl)
	TextView tvPlgl;

	@BindView(R.id.lv_lygl)
	LinearLayout lv_lygl;

	@BindView(R.id.lv_plgl)
	LinearLayout lv_plgl;

	@BindView(R.id.plglList)
	XListView plglList;

	/**
	 * Tab switch: the title tab hides the comment panel, and the comment tab shows it. Only on the
	 * first visit, while commentAdapter is null, does it create the adapter and load comment page
	 * 1. Later visits reuse the loaded comments without refetching.
	 */
	@OnClick({R.id.tvBaseTitle,R.id.tvPlgl})
	void onClick2(View v){
		switch (v.getId()){
			case R.id.tvBaseTitle:
				tvBaseTitle.setTextColor(Color.parseColor("#333333"));
				tvBaseTitle.setBackgroundResource(R.drawable.white_leftshape);
				tvPlgl.setTextColor(Color.parseColor("#FFFFFF"));
				tvPlgl.setBackgroundResource(R.drawable.white_rightlineshape);
				lv_plgl.setVisibility(View.GONE);
				break;
			case R.id.tvPlgl:
				tvPlgl.setTextColor(Color.parseColor("#333333"));
				tvPlgl.setBackgroundResource(R.drawable.white_rightshape);
				tvBaseTitle.setTextColor(Color.parseColor("#FFFFFF"));
				tvBaseTitle.setBackgroundResource(R.drawable.white_leftlineshape);
				lv_plgl.setVisibility(View.VISIBLE);
				if (commentAdapter==null){
					commentAdapter = new CommentAdapter(this,comments,type);
					plglList.setAdapter(commentAdapter);
					getPlInfo();
				}
				break;
		}
	}

	private CommentAdapter commentAdapter;

	private List<Comment> comments = new ArrayList<>();
	/**
	 * Comment page number, starting at 1; it is reset on pull-to-refresh and raised on load-more.
	 */
	private int cpage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_xhleavemsg_manage);
		type = getIntent().getIntExtra(INTENT_TYPE, 0);
		// Type 0 uses the default header colour and 3 and 4 have their own colours; any other
		// value keeps the layout's background.
		if (type != 0) {
			switch (type) {
				case 3:
					findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
					break;
				case 4:
					findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
					break;
			}
		} else {
			findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
		}
		// Binding must precede initEvent, which sets a listener on the bound plglList.
		ButterKnife.bind(this);
		initView();
		initData();
		initEvent();
		showLoadingView();
		onRefresh();
	}

	@Override
	public void initView() {
		super.initView();
		board = findViewById(R.id.lvmsgmanageboard_iv);
		audit = findViewById(R.id.lvmsgmanage_audit_iv);
		audit_tv = findViewById(R.id.lvmsgmanage_audit_tv);
		board_tv = findViewById(R.id.lvmsgmanageboard_tv);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user id is re-read on every resume, and open 0 with "show" only reads the current
		// settings.
		id = MasterApplication.getInstance().getCurrentUserId();
		getState(id, 0, "show");
	}

	/**
	 * 获取留言版控制情况
	 */
	private void getState(long userId, int open, String type1) {
		// A body that is not JSON gives a failure toast. error_code 200 parses "data" into
		// ShelterInfo and redraws the switches on the UI thread, and any other code shows the
		// server's reason.
		HttpRequest.getGPLiuyanState(type, userId, open, type1, 0, (i, s, e) -> {
			JSONObject jsonObject = JSONObject.parseObject(s);
			if (jsonObject == null) {
				showShortToast(R.string.get_failed);
				return;
			}
			errorInfo = JsonUtils.parseObject(s, PictureError.class);
			if (errorInfo.error_code == 200) {
				gpInfo = JSON.parseObject(jsonObject.getString("data"), ShelterInfo.class);
				runUiThread(() -> {
					setGpInfo();
				});
				return;
			}
			showShortToast(errorInfo.reason);
		});
	}

	// 配置留言板信息
	private void setGpInfo() {
		// A value of 0 turns the switch off: fg_audit 0 shows the manual review text and lyb 0
		// shows the closed text. Any non-zero value shows the other text with the switch on.
		int_audit = gpInfo.fg_audit;
		int_board = gpInfo.lyb;

		if (int_audit == 0) {
			isaudit = false;
			audit_tv.setText("人工审核已开启");
		} else {
			isaudit = true;
			audit_tv.setText("自动审核已开启");

		}
		if (int_board == 0) {
			isboard = false;
			board_tv.setText("已关闭");
		} else {
			isboard = true;
			board_tv.setText("已开启");
		}
		setSwitch(audit, isaudit);
		setSwitch(board, isboard);
	}

	@Override
	public void initEvent() {
		super.initEvent();
		// Both switch images are registered with this activity, whose onClick handles their ids.
		findViewById(R.id.lvmsgmanageboard_iv, this);
		findViewById(R.id.lvmsgmanage_audit_iv, this);
		plglList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts at page 1, while load-more raises the page before
				// fetching, so a failed load-more leaves cpage advanced.
				cpage = 1;
				getPlInfo();
			}

			@Override
			public void onLoadMore() {
				cpage++;
				getPlInfo();
			}
		});
	}

	private void getPlInfo(){
		// Page 1 replaces the comment list and later pages append to it. Load-more stops with true
		// when the page had items and false when it was empty; for example, page 3 returning 0
		// comments calls stopLoadMore(false).
		HttpRequest.getPingLun(type, cpage, pgsize, MasterApplication.getInstance().getCurrentUserId(), 0, (i, s, e) -> {
			JSONObject jsonObject = JSONObject.parseObject(s);
			if (jsonObject == null) {
				showShortToast(R.string.get_failed);
				stopListLoading();
				return;
			}
			errorInfo = JsonUtils.parseObject(s, PictureError.class);
			if (errorInfo.error_code == 200) {
				List<Comment> comments2 = JSON.parseArray(jsonObject.getString("data"), Comment.class);
				runUiThread(() -> {
					if (cpage == 1){
						if (comments.size() > 0){
							comments.clear();
						}
					}
					comments.addAll(comments2);
					commentAdapter.notifyDataSetChanged();
					if (cpage == 1) {
						plglList.stopRefresh();
					} else {
						plglList.stopLoadMore(comments2.size() == 0 ? false : true);
					}
				});
				return;
			}
			showShortToast(errorInfo.reason);
			stopListLoading();
		});
	}

	/**
	 * Ends whichever indicator matches the current page, reporting nothing more to load on a
	 * load-more failure.
	 */
	private void stopListLoading() {
		runUiThread(() -> {
			if (cpage == 1) {
				plglList.stopRefresh();
			} else {
				plglList.stopLoadMore(false);
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Sends the setting's current raw value and its field name, and the response's data then
		// redraws both switches.
		switch (v.getId()) {
			case R.id.lvmsgmanageboard_iv:// 留言版控制
				getState(id, int_board, "lyb");
				break;
			case R.id.lvmsgmanage_audit_iv:
				getState(id, int_audit, "fg_audit");
				break;
		}
	}

	private void setSwitch(ImageView switchView, boolean isOn) {
		// A null view is skipped without changing any image.
		if (switchView == null) return;
		switchView.setImageResource(isOn ? switchResIds[1] : switchResIds[0]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_TO_EDIT_TEXT_INFO:// 编辑文字返回
				if (data != null) {
					String s = data.getStringExtra("RESULT_VALUE");
					// A missing position (-1) drops the result before any list access.
					int item = data.getIntExtra("RESULT_POSITION", -1);
					int bx = data.getIntExtra("RESULT_BX", 0);

					if (item == -1) {
						return;
					}
					// bx 0 or type 2 targets the message id, and otherwise the existing reply id;
					// for example, bx 1 with type 0 sends reply.id.
					long sid = bx == 0 || type == 2 ? liuyans.get(item).id : liuyans.get(item).reply.id;
					HttpRequest.liuyan_action_reply(type, MasterApplication.getInstance().getCurrentUserId(), sid, s, bx, 0, 200, (i, s1, e) -> {
						JSONObject jsonObject = JSONObject.parseObject(s1);
						if (jsonObject == null) {
							showShortToast(R.string.add_failed);
							return;
						}
						errorInfo = JsonUtils.parseObject(s1, PictureError.class);
						if (errorInfo.error_code == 200) {
							// For a new reply outside type 2, the id and content come from the
							// server's "data". Otherwise the typed text is stored locally, and
							// type 2 also sets reply.id to 1.
							if (bx == 0 && type != 2) {
								liuyans.get(item).reply.id = jsonObject.getJSONObject("data").getLongValue("id");
								liuyans.get(item).reply.content = jsonObject.getJSONObject("data").getString("content");
							} else {
								if (type == 2) {
									liuyans.get(item).reply.id = 1;
								}
								liuyans.get(item).reply.content = s;
							}
							adapter.notifyDataSetChanged();
						}
						// The reason toast is shown after both a success and a non-200 code.
						showShortToast(errorInfo.reason);
					});
				}
				break;
			case REQUEST_TO_REPLY_OPTIONS:// 修改、删除回复信息
				if (data != null) {
					int item = data.getIntExtra("RESULT_ITEM_POSITION", -1);
					// An absent option index defaults to -1, which matches neither case.
					int typeOption = data.getIntExtra("RESULT_ITEM_ID", -1);
					switch (typeOption) {
						case 0:// 删除回复
							String wd = "delrp";
							// Normally sends the reply id with "delrp"; type 2 instead sends the
							// message id with "replay".
							long id = liuyans.get(item).reply.id;
							if (type == 2) {
								wd = "replay";
								id = liuyans.get(item).id;
							}
							HttpRequest.liuyan_action(type, MasterApplication.getInstance().getCurrentUserId(), id, wd, 0, 200, (i, s, e) -> {
								JSONObject jsonObject = JSONObject.parseObject(s);
								if (jsonObject == null) {
									showShortToast(R.string.delete_failed);
									return;
								}
								errorInfo = JsonUtils.parseObject(s, PictureError.class);
								if (errorInfo.error_code ==200) {
									// Setting reply.id to -1 on success marks the message as
									// having no reply, and the list is redrawn whatever the code.
									liuyans.get(item).reply.id = -1;
								}
								adapter.notifyDataSetChanged();
								showShortToast(errorInfo.reason);
							});
							break;
						case 1:// 修改回复
							// Opens the editor with code 204, the position and the current reply
							// text. Its result returns under REQUEST_TO_EDIT_TEXT_INFO.
							toActivity(BottomEditorActivity.createIntent(context, 204, item, "", StringUtils.getString(liuyans.get(item).reply.content), context.getPackageName()), REQUEST_TO_EDIT_TEXT_INFO, false);
							break;
					}
				}
				break;
		}
	}

	@Override
	public List<Interaction> parseArray(String response) {
		return JsonUtils.parseArray(response, Interaction.class);
	}

	@Override
	public void getListAsync(int curpage) {
		// Passes this activity as the response listener, so the base class parses the response
		// with parseArray.
		HttpRequest.getGPLiuyan(type, curpage, pgsize, MasterApplication.getInstance().getCurrentUserId(), 0, this);
	}

	@Override
	public Class<Interaction> getCacheClass() {
		return Interaction.class;
	}

	@Override
	public String getCacheGroup() {
		// Keeps a separate cache per type and user; type 3 and user 42 give "liuyan=3_42".
		return "liuyan=" + type + "_" + MasterApplication.getInstance().getCurrentUserId();
	}

	@Override
	public String getCacheId(Interaction item) {
		// A null item has no cache id.
		return item == null ? null : item.getId() + "";
	}

	@Override
	public void setList(List<Interaction> list) {
		setList(new AdapterCallback<LiuYanAdapter>() {
			@Override
			public LiuYanAdapter createAdapter() {
				return new LiuYanAdapter(context, list, type);
			}

			@Override
			public void refreshAdapter() {
				// Points liuyans at the same list the adapter shows, so later result positions
				// match visible rows.
				liuyans = list;
				adapter.refresh(list);
			}
		});
	}

	@Override
	public Activity getActivity() {
		return LeaveMsgMangeActivity.this;
	}
}
