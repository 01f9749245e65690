/*
 * Shows the current user's list of entries from the server, lets the user add an entry through a
 * text editor screen, and offers a dialog for buying picture packs. onResume and pull-to-refresh
 * both call getList, whose network callback hands the parsed items to setList on the UI thread.
 * Tapping the right tab icon fetches the packs, and setPackInfo builds a chooser dialog. A chosen
 * row's position goes into index, and the confirmation result arrives in onDialogClick. Editor
 * results come back through onActivityResult, which posts the text to the server and then updates
 * one row or reloads the list.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PicPack;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.QPItem;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.QPRupengItemAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.xlistview.XListView;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 入棚拍照
 */
public class QPRupengPZActivity extends AbstractActivity implements View.OnClickListener, XListView.IXListViewListener,
		CustomDialog.OnDialogClickListener {

	private TextView qppz_help;

	/**
	 * 标题下边的文本帮助提示
	 */
	private TextView qppz_helptxt;

	private XListView xListView;

	@BindView(R.id.layout_empty)
	LinearLayout layout_empty;

	/**
	 * Status object from the most recent pack, edit, add or purchase response; each of those
	 * callbacks overwrites it.
	 */
	private PictureError errorInfo = null;

	private QPRupengItemAdapter adapter;
	/**
	 * Backing list shared with the adapter; setList clears and refills it in place, so the adapter
	 * created once keeps pointing at the same list.
	 */
	private List<QPItem> items = new ArrayList<>();

	/**
	 * Packs from the last fetch; index is a position in this list when the purchase or top-up
	 * dialog resolves.
	 */
	private List<PicPack> picPacks = new ArrayList<>();
	/**
	 * Whether the tips section in the pack dialog is expanded; reset to false each time the dialog
	 * is built, so the first tap expands it.
	 */
	private boolean isExpan = false;
	/**
	 * Remaining picture count from the "oldnum" key; starts at 0 and keeps its previous value when
	 * a response lacks the key.
	 */
	private long oldnum = 0;
	/**
	 * Balance from the launch intent, forwarded to the photo screen and to the payment screen.
	 */
	private double balance;
	/**
	 * Row position chosen in the pack dialog, read later by onDialogClick.
	 */
	private int index;

	/**
	 * Request code for the editor that adds an entry; onActivityResult handles it.
	 */
	public static final int REQUEST_TO_EDIT_TEXT_INFO2 = 102;
	private static final String EXTRA_INTENT_BALANCE = "balance";

	/**
	 * The balance put here is read back in onCreate, with 0 as the default when the extra is
	 * absent.
	 */
	public static Intent createIntent(Context context, double balance) {
		return new Intent(context, QPRupengPZActivity.class)
				.putExtra(EXTRA_INTENT_BALANCE, balance);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qppz_rupeng);
		ButterKnife.bind(this);

		balance = getIntent().getDoubleExtra(EXTRA_INTENT_BALANCE, 0);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		// Stays visible until the first getList callback hides it.
		showLoadingView();

		xListView = (XListView) findViewById(R.id.lvBaseList);
		qppz_helptxt = (TextView) findViewById(R.id.qppz_helptxt);
		qppz_help = (TextView) findViewById(R.id.qppz_help);
	}

	@Override
	public void initData() {
		qppz_helptxt.setVisibility(View.GONE);
		tvBaseTitle.setText("入棚拍照");
		qppz_help.setText("添加入棚");
		// getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
		// scaling it a second time.
		qppz_help.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.common_text_size_small_xxx));

		xListView.setPullRefreshEnable(true);
		// Only pull-to-refresh is offered, so the list is always reloaded whole.
		xListView.setPullLoadEnable(false);
	}

	@Override
	public void initEvent() {
		xListView.setXListViewListener(this);

		findViewById(R.id.ivTabRight, this);
		findViewById(R.id.qppz_help, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, which covers the first start and every return from a screen
		// opened here.
		getList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivTabRight:
				// Closed again at the start of the getPackList callback.
				showProgressDialog(R.string.loading);
				getPackList();
				break;
			case R.id.qppz_help:
				// The editor's result comes back under REQUEST_TO_EDIT_TEXT_INFO2.
				toActivity(BottomEditorActivity.createIntent(context, 217,
						0, "照片名称", "", context.getPackageName()),
						REQUEST_TO_EDIT_TEXT_INFO2, false);
				break;
			default:
				break;
		}
	}

	/**
	 * Fetches the pack list. If parsing gives null, a failure toast is shown; if error_code isn't
	 * 200, the server's reason is shown. Otherwise oldnum is updated and the dialog is built on
	 * the UI thread.
	 */
	private void getPackList() {
		HttpRequest.getPicPackList(MasterApplication.getInstance().getCurrentUserId(), 200, (code, response, t) -> {

			// Dismissed before any check, so the progress dialog closes on every outcome.
			dismissProgressDialog();

			JSONObject jsonObject = JSONObject.parseObject(response);

			if (null == jsonObject) {
				showShortToast(R.string.get_failed);
				return;
			}

			// The whole object is parsed again as PictureError to read error_code and reason.
			errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
			if (errorInfo.error_code != 200) {
				showShortToast(errorInfo.reason);
				return;
			}

			// 剩余容量
			if (jsonObject.containsKey("oldnum"))
				oldnum = jsonObject.getLongValue("oldnum");

			List<PicPack> picPacks = JSON.parseArray(jsonObject.getString("data"), PicPack.class);
			// The callback may not run on the UI thread, so the dialog is built through
			// runUiThread.
			runUiThread(() -> setPackInfo(picPacks));
		});
	}

	@SuppressLint("SetTextI18n")
	private void setPackInfo(List<PicPack> picPacks) {
		isExpan = false;
		this.picPacks.clear();
		this.picPacks.addAll(picPacks);

		final String items[] = new String[this.picPacks.size()];

		// The array's length sets the number of rows built below.
		for (int i = 0; i < this.picPacks.size(); i++) {
			items[i] = this.picPacks.get(i).name + "\n金额：" + this.picPacks.get(i).money + "  图片数：" + this.picPacks.get(i).pic_num;
		}

		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setTitle("购买套餐");
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window window = dlg.getWindow();
		// The custom layout is set on the window after show(), replacing the dialog's default
		// content.
		window.setContentView(R.layout.item_pack_singlechoice_layout);

		final TextView balance_ = (TextView) window.findViewById(R.id.balance);
		final ImageView closeImg = (ImageView) window.findViewById(R.id.dialog_close);
		final ScrollView scrollView = (ScrollView) window.findViewById(R.id.scrollView);

		final TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
		final LinearLayout layout_tips = (LinearLayout) window.findViewById(R.id.layout_tips);
		final ImageView img_tips = (ImageView) window.findViewById(R.id.img_tips);

		closeImg.setVisibility(View.VISIBLE);
		closeImg.setOnClickListener(view -> {
			dlg.dismiss();
		});

		balance_.setText("剩余：" + oldnum + " 张");
		LinearLayout item_layout = (LinearLayout) window.findViewById(R.id.item_layout);
		for (int i = 0; i < items.length; i++) {
			View view = layoutInflater.inflate(R.layout.item_pack_recycler_list, null);

			TextView item_name = (TextView) view.findViewById(R.id.item_name);
			TextView item_intro = (TextView) view.findViewById(R.id.item_intro);

			item_name.setText(this.picPacks.get(i).name);

			// Example: money 10 and pic_num "50" give "金额：10元  图片数：50张". A non-numeric pic_num
			// such as "abc" is appended as it is, without 张, and an empty one leaves nothing after
			// 图片数：.
			String str = "金额：" + this.picPacks.get(i).money + "元  图片数：";
			if (!TextUtils.isEmpty(this.picPacks.get(i).pic_num)) {
				try {
					int num = Integer.valueOf(this.picPacks.get(i).pic_num);
					str += (num + "张");
				} catch (Exception e) {
					e.printStackTrace();
					str += ("" + this.picPacks.get(i).pic_num);
				}
			}

			item_intro.setText(str);

			// A copy for the lambda. A tap stores the row in index, opens a confirmation with id 3
			// (BUY) and closes the chooser.
			int finalI = i;
			view.setOnClickListener(view1 -> {
				index = finalI;
				new CustomDialog(QPRupengPZActivity.this, "", "您确定购买吗？", true, 3,
						QPRupengPZActivity.this).show();
				dlg.dismiss();
			});

			item_layout.addView(view);
		}

		// Toggles the tips. Expanding shows the full text and the up arrow and scrolls to the
		// bottom; collapsing shows only the heading.
		layout_tips.setOnClickListener(view -> {
			isExpan = !isExpan;
			if (isExpan) {
				tv_tips.setText("温馨提示：\n" +
						"1、图片套餐，仅适用于信息发布（批量上图）、入棚拍照（支持足环模式）、清棚拍照、获奖鸽拍照，信息单张上图、相册上图，仍保持原模式不变。 \n" +
						"2、钜惠年度套餐，仅适用于入棚拍照（支持足环模式和鸽主模式）、清棚拍照、获奖鸽拍照，信息发布（批量上图）不适用，信息单张上图、相册上图，仍保持原模式不变。 \n" +
						"3、仅限购买客户使用，不可给其它客户使用，一旦发现给其它客户使用，网站有权作废，并不退还任何费用。 \n" +
						"4、此套餐一旦购买，不可退换、不可延期、不可暂停、不可转移。");

				img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_up));

				// Posted so the scroll runs after the longer text has been laid out.
				new Handler().post(() -> {
					// 让ScrollView滚动到底部
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				});
			} else {
				tv_tips.setText("温馨提示：");
				img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_dwon));
			}
		});
	}

	/**
	 * Fetches the entry list. Each failure path stops the refresh indicator itself; on success,
	 * setList stops it.
	 */
	private void getList() {
		HttpRequest.getQPPZList(0, MasterApplication.getInstance().getCurrentUserId(), 200, (code, response, t) -> {
			// Runs on every response, so the loading view never stays up after the first reply.
			hideLoadingView();

			JSONObject jsonObject = JSONObject.parseObject(response);

			if (null == jsonObject) {
				showShortToast(R.string.get_failed);
				xListView.stopRefresh();
				return;
			}

			PictureError pictureError = JSON.parseObject(jsonObject.toString(), PictureError.class);
			if (pictureError.error_code != 200) {
				showShortToast(pictureError.reason);
				xListView.stopRefresh();
				return;
			}

			List<QPItem> qpItemList = JSON.parseArray(jsonObject.getString("data"), QPItem.class);
			runUiThread(() -> setList(qpItemList));
		});
	}

	/**
	 * The adapter is created on the first result only and bound to items; later calls reuse it.
	 */
	private void setList(List<QPItem> qpItemList) {
		xListView.stopRefresh();
		xListView.stopLoadMore();

		if (null == adapter) {
			adapter = new QPRupengItemAdapter(context, items);
			adapter.setListener(mActivityListener);
			xListView.setAdapter(adapter);
		}

		// Cleared before the empty check, so an empty result leaves no old rows behind; the empty
		// layout then replaces the list.
		items.clear();

		if (EmptyUtils.isObjectEmpty(qpItemList)) {
			xListView.setVisibility(View.GONE);
			layout_empty.setVisibility(View.VISIBLE);
		} else {
			xListView.setVisibility(View.VISIBLE);
			layout_empty.setVisibility(View.GONE);

			items.addAll(qpItemList);
			adapter.refresh(items);
		}
	}

	@Override
	public void onRefresh() {
		getList();
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * onRecord picks the photo screen by matchMod: 1 opens QPRupengPhotoActivity with the balance,
	 * and any other value opens QPPhotoActivity. onSousuo opens RupengListActivity for the entry.
	 */
	private QPRupengItemAdapter.onActivityListener mActivityListener = new QPRupengItemAdapter.onActivityListener() {
		@Override
		public void onRecord(int position) {
			if (items.get(position).matchMod == 1) {
				toActivity(QPRupengPhotoActivity.createIntent(context, items.get(position).id, 0,
						items.get(position).matchMod, balance));
			} else {
				toActivity(QPPhotoActivity.createIntent(context, items.get(position).id, 0));
			}
		}

		@Override
		public void onSousuo(int position) {
			toActivity(RupengListActivity.createIntent(context, items.get(position).id,
					"", items.get(position).matchMod));
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// 编辑标题返回
			case 101:
				// Title edit: the position defaults to -1, which returns without a request. On
				// error_code 200 the row's title is changed in place and redrawn, and the reason
				// toast follows every parsed response.
				if (null != data) {
					final String text = data.getStringExtra("RESULT_VALUE");
					final int resultPosition = data.getIntExtra("RESULT_POSITION", -1);

					if (resultPosition == -1) {
						return;
					}

					// The position is looked up in items as they stand when the result arrives.
					final long id = items.get(resultPosition).id;

					HttpRequest.qp_action(MasterApplication.getInstance().getCurrentUserId(),
							id, "item_edit", 0, text, 200, (code, response, t) -> {
								JSONObject jsonObject = JSONObject.parseObject(response);

								if (null == jsonObject) {
									showShortToast(R.string.get_failed);
									return;
								}

								errorInfo = JsonUtils.parseObject(response, PictureError.class);

								// An empty parse result returns silently, without a toast.
								if (EmptyUtils.isObjectEmpty(errorInfo)) {
									return;
								}

								if (errorInfo.error_code == 200) {
									items.get(resultPosition).title = text;
									adapter.notifyDataSetChanged();
								}

								showShortToast(errorInfo.reason);
							});
				}
				break;
			// 添加入棚返回
			case REQUEST_TO_EDIT_TEXT_INFO2:
				// Add entry: text that is empty after trimming is rejected with a toast and
				// nothing is sent. RESULT_rupengID defaults to 1 when the extra is missing. On
				// success the whole list is reloaded.
				if (null != data) {
					final String text = data.getStringExtra("RESULT_VALUE");
					final int resultPosition = data.getIntExtra("RESULT_rupengID", 1);

					if (StringUtils.getTrimedString(text).equals("")) {
						showShortToast("标题不能为空");
						return;
					}

					LogUtils.i("rupengID=" + resultPosition);

					HttpRequest.rp_gezhu_action(resultPosition, MasterApplication.getInstance().getCurrentUserId(),
							text, 200, (code, response, t) -> {
								JSONObject jsonObject = JSONObject.parseObject(response);

								if (null == jsonObject) {
									showShortToast(R.string.get_failed);
									return;
								}

								errorInfo = JsonUtils.parseObject(response, PictureError.class);

								if (EmptyUtils.isObjectEmpty(errorInfo)) {
									return;
								}

								if (errorInfo.error_code == 200) {
									getList();
								}

								showShortToast(errorInfo.reason);
							});
				}

				break;
			default:
				break;
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onDialogClick(int dialogId, boolean isClickPositiveButton) {
		// ZHCZ confirmed opens payment for the money of picPacks[index]. BUY confirmed sends the
		// purchase request, and error_code 10000 leads to the same payment screen; the reason
		// toast follows every parsed reply.
		switch (dialogId) {
			case ZHCZ:
				if (isClickPositiveButton) {
					// 余额充值
					toActivity(WXPayEntryActivity.createIntent(context, picPacks.get(index).money, balance,
							true, getClass().getName()));
				}
				break;
			case BUY:
				if (isClickPositiveButton) {
					showProgressDialog(R.string.loading);

					HttpRequest.paypack(MasterApplication.getInstance().getCurrentUserId(), index,
							MasterApplication.getInstance().getCurrentUser().bindname, 200, (code, response, t) -> {
								JSONObject jsonObject = JSONObject.parseObject(response);

								dismissProgressDialog();

								if (null == jsonObject) {
									showShortToast(R.string.save_failed);
									return;
								}

								errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
								if (errorInfo.error_code == 10000) {
									toActivity(WXPayEntryActivity.createIntent(context, picPacks.get(index).money,
											balance, true, getClass().getName()));
								}

								showShortToast(errorInfo.reason);
							});
				}
				break;
			default:
				break;
		}
	}

	/**
	 * BUY matches the 3 passed to CustomDialog when a pack row is tapped.
	 */
	protected static final int BUY = 3;
	protected static final int ZHCZ = 4;
}
