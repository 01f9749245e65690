/*
 * Shows a paged list of pigeon records for the current user, and caches them in a group keyed by
 * that user's id. The integer isEdit switches between two modes. In normal mode, tapping a row
 * expands or collapses it. In edit mode, tapping a row toggles its check mark. The top-right
 * button first enters edit mode and then checks every row. The submit button sends the checked ids
 * with the action "chbuy", and on success it leaves edit mode and reloads. Back leaves edit mode
 * before it closes the screen.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.adapter.PigeonAdapter;
import com.lorvavio.backstage.zt.model.PricePigeon;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.Json;

/**
 * 定价鸽列表
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PricePigeonActivity extends BaseHttpListActivity<PricePigeon, PigeonAdapter> implements View.OnClickListener,
		CacheCallBack<PricePigeon> {

	public static Intent createIntent(Context context) {
		return new Intent(context, PricePigeonActivity.class);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Any result that comes back with this request code triggers onRefresh in onActivityResult.
	 */
	public static final int REQUEST_TO_REFRESH = 100 + 1;

	// 每页数据量
	private int pgsize = 20;

	private Button edit, chbuy;// 编辑, 提交选中项

	private TextView nodata;// 没有数据的提示

	/**
	 * Set once in initData. It feeds both the list request and the cache group, so it must be set
	 * before the first refresh.
	 */
	public long ad_id;

	/**
	 * Only two values are assigned: -1 for normal mode and 1 for edit mode.
	 */
	private int isEdit = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zt_pricepigeon);
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);// 通知栏所需颜色

		findViewById(R.id.topbar).setBackgroundResource(
				R.color.topbar_ztbg_blue);

		initView();
		initData();
		initEvent();

		lvBaseList.onRefresh();
	}

	@Override
	public void initView() {// 必须调用
		super.initView();

		edit = (Button) findViewById(R.id.top_right_btn);
		chbuy = (Button) findViewById(R.id.pricepigeon_chbuy);

		nodata = (TextView) findViewById(R.id.nodata);
	}

	@Override
	public void initData() {// 必须且只能调用一次
		super.initData();
		ad_id = BackStageApplication.getInstance_2().getCurrentUserId();// 一定要先有值

		tvBaseTitle.setText("定价鸽");
	}

	@Override
	public void initEvent() {// 必须调用
		super.initEvent();

		edit.setOnClickListener(this);
		chbuy.setOnClickListener(this);

		lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PricePigeon pigeon = (PricePigeon) parent
						.getItemAtPosition(position);
				if (pigeon != null) {
					// In edit mode a tap flips only the check flag, and the expansion state is
					// left unchanged.
					if (isEdit == 1) {
						if (pigeon.ischecked) {
							pigeon.ischecked = false;
						} else {
							pigeon.ischecked = true;
						}
					} else {// 展开
						// Every row is collapsed before the tapped one expands, so at most one row
						// is open. Tapping the open row collapses it.
						if (!pigeon.isspread) {
							for (int i = 0; i < list.size(); i++) {
								list.get(i).isspread = false;
							}
							pigeon.isspread = true;
						} else {
							pigeon.isspread = false;
						}
					}
					// The flags are changed on the list items in place, so the adapter has to be
					// told to redraw.
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_btn:// 编辑
			// The press is ignored when there is no data, so edit mode never starts on an empty
			// list.
			if (list == null || list.size() == 0) {
				return;
			}
			// The first press clears all checks and shows the checkboxes. Every later press, while
			// still in edit mode, checks all rows.
			if (isEdit == -1) {
				isEdit = 1;
				edit.setText("全选");
				chbuy.setVisibility(View.VISIBLE);
				// 清空所有checkbox
				for (int i = 0; i < list.size(); i++) {
					list.get(i).ischecked = false;
				}
				adapter.setIsshowbox(true);
				adapter.notifyDataSetChanged();
			} else if (isEdit == 1) {// 全选
				for (int i = 0; i < list.size(); i++) {
					list.get(i).ischecked = true;
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.pricepigeon_chbuy:// 提交选中项
			// Builds a comma-separated list of the checked ids in list order. For example, checked
			// ids 3 and 7 give "3,7".
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).ischecked) {
					if (sb.length() > 0) {
						sb.append("," + list.get(i).id);
					} else {
						sb.append(list.get(i).id);
					}
				}
			}
			// If nothing is checked, no request is sent and edit mode stays on.
			if (sb.length() == 0) {
				showShortToast("请至少选择一项再操作！");
				break;
			}

			showProgressDialog(R.string.adding);
			HttpRequest.ztpigeon_action("chbuy", BackStageApplication
					.getInstance_2().getCurrentUserId(), sb.toString(), 0, 200,
					new HttpManager.OnHttpResponseListener() {
						@Override
						public void onHttpResponse(int requestCode,
								String resultJson, Exception e) {
							JSONObject myObj = JSONObject
									.parseObject(resultJson);
							dismissProgressDialog();
							// A response that parses to null shows the generic failure toast and
							// leaves edit mode unchanged.
							if (myObj == null) {
								showShortToast(R.string.get_failed);
							} else {
								ErrorInfo errorInfo = Json.parseObject(
										resultJson, ErrorInfo.class);
								// Only error code 200 resets edit mode and reloads the list. The
								// server's reason text is shown in either case.
								if (errorInfo.error_code == 200) {
									adapter.setIsshowbox(false);
									isEdit = -1;
									edit.setText("编辑");
									chbuy.setVisibility(View.GONE);

									onRefresh();
								}
								showShortToast(errorInfo.reason);
							}
						}
					});

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// With no data loaded, back always closes the screen.
		if (list == null || list.size() == 0) {
			finish();
		} else {
			// In edit mode, back only exits edit mode, clearing every check and hiding the
			// checkboxes, and then returns without closing.
			if (isEdit == 1) {// 退出编辑状态
				isEdit = -1;
				edit.setText("编辑");
				chbuy.setVisibility(View.GONE);
				// 清空所有checkbox
				for (int i = 0; i < list.size(); i++) {
					list.get(i).ischecked = false;
				}
				adapter.setIsshowbox(false);
				adapter.notifyDataSetChanged();
				return;
			} else if (isEdit == -1) {
				finish();
			}
			super.onBackPressed();
		}
	}

	@Override
	public Class<PricePigeon> getCacheClass() {
		return PricePigeon.class;
	}

	@Override
	public String getCacheGroup() {
		// Keeps each user's cached list separate. For example, an ad_id of 42 gives the group
		// "pricepigeon42".
		return "pricepigeon" + ad_id;
	}

	@Override
	public String getCacheId(PricePigeon data) {
		// The cache key is the item's id as a string, and a null item gives a null key.
		return data == null ? null : data.getId() + "";
	}

	@Override
	public List<PricePigeon> parseArray(String json) {
		return Json.parseArray(json, PricePigeon.class);
	}

	// 在这里可对list进行必要的操作
	@Override
	public void setList(List<PricePigeon> list) {
		// The empty-data hint is updated on every delivery, including pages that arrive later.
		if (list == null || list.size() == 0) {
			nodata.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.GONE);
		}
		// The base class picks the callback. createAdapter builds a PigeonAdapter over the new
		// list, and refreshAdapter passes the new list to the existing adapter.
		super.setList(new AdapterCallBack<PigeonAdapter>() {

			@Override
			public PigeonAdapter createAdapter() {
				return new PigeonAdapter(context, list, 0);
			}

			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
			}
		});
	}

	/**
	 * 获取定价鸽
	 */
	@Override
	public void getListAsync(int pageNum) {
		// pageNum comes from the base list class, each page holds pgsize (20) items, and this
		// activity receives the response.
		HttpRequest.getPricePigeon(ad_id, pageNum, pgsize, 200, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_TO_REFRESH:// 重新刷新数据
			onRefresh();
			break;
		default:
			break;
		}
	}

}
