/*
 * Manages LiuYan items for the current user as a paged, cached list, together with two switches
 * stored on the server: lyb and fg_audit. The INTENT_TYPE extra sets type. Type 1 tints the status
 * bar, and type goes into every request. onResume asks for the switch state with "show". Tapping a
 * switch sends its current value and field name. Each response replaces gpInfo and redraws both
 * switches. List pages come from the base class cycle: getListAsync requests a page, parseArray
 * parses it, and setList creates or refreshes the adapter. Reply edits and deletions come back
 * through onActivityResult as list positions, which index liuyans.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.LiuYanAdapter;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.GpInfo;
import com.lorvavio.backstage.model.LiuYan;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.EditTextInfoWindow;
import zuo.biao.library.util.Json;
import zuo.biao.library.util.StringUtil;

@SuppressLint("InlinedApi")
public class LeaveMsgMangeActivity extends BaseHttpListActivity<LiuYan, LiuYanAdapter>
		implements View.OnClickListener, CacheCallBack<LiuYan> {

	/**
	 * Read in onCreate; when the extra is absent, type defaults to 0.
	 */
	public static final String INTENT_TYPE = "INTENT_TYPE";
	public static Intent createIntent(Context context) {
		return new Intent(context, LeaveMsgMangeActivity.class);
	}
	public static Intent createIntent(Context context, int type) {
		return new Intent(context, LeaveMsgMangeActivity.class).putExtra(INTENT_TYPE, type);
	}
	@Override
	public Activity getActivity() {
		return this;
	}
	private ImageView board;
	private ImageView audit;
	private List<LiuYan> liuyans = new ArrayList<LiuYan>();
	private ErrorInfo errorInfo = null;
	private int pgsize = 10;
	private boolean isboard = false;
	private boolean isaudit = false;
	private int int_board = 0, int_audit = 0;
	/**
	 * Index 0 is the off image and index 1 the on image; setSwitch picks one from the boolean.
	 */
	private int[] switchResIds = { R.drawable.off, R.drawable.on };
	private long id;
	private GpInfo gpInfo = null;
	private TextView audit_tv, board_tv;
	private int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leavemsg_manage);
		type = getIntent().getIntExtra(INTENT_TYPE, 0);
		switch (type) {
		case 1:
			// FLAG_TRANSLUCENT_STATUS needs API 19, so older devices still get the tint and topbar
			// color but no translucent status bar.
			if (Build.VERSION.SDK_INT >= 19) {

				getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			// 在这里设置状态栏的颜色通常需要与Toolbar的颜色相匹配, 获取包装实例对象
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 激活颜色渲染控制
			tintManager.setStatusBarTintEnabled(true);
			// 设置渲染的颜色
			tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
			findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
			break;

		default:
			break;
		}
		// The cache callback is registered before the views and data are set up, so the first
		// refresh can use the per-user cache group.
		initCache(this);
		initView();
		initData();
		initEvent();

		// Starts loading the first page through getListAsync, without waiting for the user to
		// pull.
		lvBaseList.onRefresh();
	}

	@Override
	public void initView() {
		super.initView();
		board = (ImageView) findViewById(R.id.lvmsgmanageboard_iv);
		audit = (ImageView) findViewById(R.id.lvmsgmanage_audit_iv);
		audit_tv = (TextView) findViewById(R.id.lvmsgmanage_audit_tv);
		board_tv = (TextView) findViewById(R.id.lvmsgmanageboard_tv);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The user id is read again on every resume, so a change of logged-in user is picked up
		// before the state request.
		id = BackStageApplication.getInstance_2().getCurrentUserId();
		getState(id, 0, "show");
	}

	private void getState(long id, int f, String what) {
		showProgressDialog(R.string.loading);
		// Whatever the request, the switch state is taken from the server's reply. setGpInfo is
		// posted to the UI thread because it changes views.
		HttpRequest.getGPLiuyanState(type, id, f, what, 0, new HttpManager.OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception e) {
				dismissProgressDialog();
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
				} else {
					errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
					if (errorInfo.error_code == 200) {
						gpInfo = JSON.parseObject(myObj.getString("data"), GpInfo.class);
						runUiThread(new Runnable() {

							@Override
							public void run() {
								setGpInfo();
							}
						});

					} else {
						showShortToast(errorInfo.reason);
					}
				}
			}
		});
	}

	private void setGpInfo() {
		int_audit = gpInfo.fg_audit;
		int_board = gpInfo.lyb;
		// fg_audit 0 means manual audit and any other value means automatic; lyb 0 means closed
		// and any other value means open.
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
		findViewById(R.id.lvmsgmanageboard_iv, this);
		findViewById(R.id.lvmsgmanage_audit_iv, this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.lvmsgmanageboard_iv:
			// Sends the switch's current value, not a flipped one, with the field name. The new
			// state shown is whatever the server returns, redrawn by setGpInfo.
			getState(id, int_board, "lyb");
			break;
		case R.id.lvmsgmanage_audit_iv:
			getState(id, int_audit, "fg_audit");
			break;
		default:
			break;
		}
	}

	private void setSwitch(ImageView view, boolean on) {
		if (view != null) {
			view.setImageResource(!on ? switchResIds[0] : switchResIds[1]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_TO_EDIT_TEXT_INFO:
			if (data != null) {
				final String content = data.getStringExtra("RESULT_VALUE");
				final int position = data.getIntExtra("RESULT_POSITION", -1);
				final int bx = data.getIntExtra("RESULT_BX", 0);
				if (position != -1) {
					long id;
					// With bx 0 the request uses the item's own id; otherwise it uses the id of
					// the item's existing reply.
					if (bx == 0) {
						id = liuyans.get(position).id;
					} else {
						id = liuyans.get(position).reply.id;
					}
					HttpRequest.liuyan_action_reply(type, BackStageApplication.getInstance_2().getCurrentUserId(), id, content, bx, 0, 200,
							new HttpManager.OnHttpResponseListener() {

								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception e) {
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
										showShortToast(R.string.add_failed);
									} else {
										errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
										if (errorInfo.error_code == 200) {
											if (bx == 0) {
												// For bx 0 the reply id and content are taken from
												// the server's data. Otherwise only the local
												// content is updated from the edited text.
												liuyans.get(position).reply.id = myObj.getJSONObject("data").getLongValue("id");
												liuyans.get(position).reply.content = myObj.getJSONObject("data")
														.getString("content");
											} else {
												liuyans.get(position).reply.content = content;
											}
											adapter.notifyDataSetChanged();
										}
										// The server's reason is shown as a toast on success as
										// well as on an error code.
										showShortToast(errorInfo.reason);
									}
								}

							});
				}
			}
			break;
		case REQUEST_TO_REPLY_OPTIONS:
			if (data != null) {
				final int position_list = data.getIntExtra("RESULT_ITEM_POSITION", -1);
				switch (data.getIntExtra("RESULT_ITEM_ID", -1)) {
				case 0:
					HttpRequest.liuyan_action(type, BackStageApplication.getInstance_2().getCurrentUserId(), liuyans.get(position_list).reply.id,
							"delrp", 0, 200, new HttpManager.OnHttpResponseListener() {

								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception e) {
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
										showShortToast(R.string.delete_failed);
									} else {
										errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
										if (errorInfo.error_code == 200) {
											// After a successful delete the reply id is set to -1
											// and the list is redrawn, so the row is rebuilt from
											// that value.
											liuyans.get(position_list).reply.id = -1;
											adapter.notifyDataSetChanged();
										}
										showShortToast(errorInfo.reason);
									}
								}
							});
					break;
				case 1:
					// The edited text returns in onActivityResult under REQUEST_TO_EDIT_TEXT_INFO
					// with position_list as RESULT_POSITION.
					toActivity(
							EditTextInfoWindow.createIntent(context, 204, position_list, "",
									StringUtil.getString(liuyans.get(position_list).reply.content),
									context.getPackageName()),
							REQUEST_TO_EDIT_TEXT_INFO, false);
					break;
				}
			}
			break;
		}
	}

	/**
	 * Request codes for the edit window and the reply options; both are matched in
	 * onActivityResult.
	 */
	public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
	public static final int REQUEST_TO_REPLY_OPTIONS = 102;

	public static String[] REPLY_OPTIONS = { "删除回复", "修改回复" };

	@Override
	public List<LiuYan> parseArray(String json) {
		return Json.parseArray(json, LiuYan.class);
	}

	@Override
	public void getListAsync(int page) {
		HttpRequest.getGPLiuyan(type, page, pgsize, BackStageApplication.getInstance_2().getCurrentUserId(), 0,
				LeaveMsgMangeActivity.this);
	}

	@Override
	public Class<LiuYan> getCacheClass() {
		return LiuYan.class;
	}

	@Override
	public String getCacheGroup() {
		// The cache group includes the user id, so cached items of different users are kept apart.
		return "liuyan=" + BackStageApplication.getInstance_2().getCurrentUserId();
	}

	@Override
	public String getCacheId(LiuYan bean) {
		// A null bean gives a null cache id; otherwise the id is turned into a string.
		return bean == null ? null : bean.getId() + "";
	}

	@Override
	public void setList(final List<LiuYan> list) {
		setList(new AdapterCallBack<LiuYanAdapter>() {
			@Override
			public LiuYanAdapter createAdapter() {
				return new LiuYanAdapter(context, list, type);
			}

			@Override
			public void refreshAdapter() {
				// liuyans is pointed at the list the adapter shows, so positions returned from the
				// edit and options windows index the same rows.
				liuyans = list;
				adapter.refresh(list);
			}
		});
	}
}
