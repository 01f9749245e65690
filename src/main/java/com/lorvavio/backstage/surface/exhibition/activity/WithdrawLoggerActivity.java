/*
 * Lists the current user's withdrawal records page by page and opens a detail screen for a tapped
 * row. onCreate maps the type extra to both a header color and a request code tp, then runs the
 * init steps and onRefresh. getListAsync sends the request with tp, parseArray turns the reply
 * into Withdraw objects, and setList hands them to a WithdrawAdapter. setList also switches
 * between the list and the empty placeholder. The incoming type, not tp, is forwarded to the
 * detail screen so its header matches.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.WithdrawAdapter;
import com.lorvavio.backstage.surface.exhibition.model.Withdraw;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

import java.util.List;

public class WithdrawLoggerActivity extends BaseHttpListActivity<Withdraw, WithdrawAdapter> implements AdapterView.OnItemClickListener {

	private ImageView imageView;

	public static Intent createIntent(Context context, int type) {
		return new Intent(context, WithdrawLoggerActivity.class).putExtra("type", type);
	}

	@BindView(R.id.layout_empty)
	LinearLayout layout_empty;

	/**
	 * type is the incoming header style. tp is the code sent to the server; it stays 2 unless type
	 * picks another. pgsize is the page size sent with every request.
	 */
	private int type = 0;
	private int tp = 2;
	private int pgsize = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction);
		// Binding must follow setContentView so layout_empty can be found in the inflated layout.
		ButterKnife.bind(this);
		this.type = getIntent().getIntExtra("type", 0);
		// Each type sets its own tp: 0→3, 1→2, 2→1, 3→4, 4→5. An unknown type keeps tp at 2 and
		// keeps the layout's header color.
		switch (this.type) {
			case 0:
				tp = 3;
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
				break;
			case 1:
				tp = 2;
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
				break;
			case 2:
				tp = 1;
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg_white);
				break;
			case 3:
				tp = 4;
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
				break;
			case 4:
				tp = 5;
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
				break;
			default:
				break;
		}
		initView();
		initData();
		initEvent();
		// Runs after the switch and the init steps, so any request it triggers sees the final tp
		// and the views already set up.
		onRefresh();
	}

	@Override
	public void initView() {
		super.initView();
		imageView = (ImageView)findViewById(R.id.common_header_back_iv);
		// Shows the loading state right away, before onRefresh starts the first load.
		showLoadingView();
	}

	@Override
	public void initData() {
		super.initData();
		tvBaseTitle.setText("提现记录");
		if (this.type == 2) {
			tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
			imageView.setImageResource(R.mipmap.icon_back_black);
		}
	}

	@Override
	public void initEvent() {
		super.initEvent();
		baseListView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public List<Withdraw> parseArray(String data) {
		return JsonUtils.parseArray(data, Withdraw.class);
	}

	@Override
	public void setList(final List<Withdraw> list) {
		// createAdapter builds an adapter over the given list, while refreshAdapter reuses the
		// existing adapter field.
		setList(new AdapterCallback<WithdrawAdapter>() {
			@Override
			public WithdrawAdapter createAdapter() {
				return new WithdrawAdapter(context, list);
			}

			@Override
			public void refreshAdapter() {
				// A null or empty list hides the list view and shows the empty layout; otherwise
				// the reverse. The adapter is refreshed in both cases, so an empty result also
				// clears the old rows.
				if (list == null || list.size() == 0) {
					baseListView.setVisibility(View.GONE);
					layout_empty.setVisibility(View.VISIBLE);
				}else{
					baseListView.setVisibility(View.VISIBLE);
					layout_empty.setVisibility(View.GONE);
				}
				adapter.refresh(list);
			}
		});
	}

	@Override
	public void getListAsync(int page) {
		// Sends the user's bindname and id, the tp code, the page number and pgsize, with this
		// activity passed as the response listener.
		HttpRequest.getWithdrawList(MasterApplication.getInstance().getCurrentUser().bindname, MasterApplication.getInstance().getCurrentUserId(), tp, page, pgsize, 200, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Withdraw item = (Withdraw)parent.getItemAtPosition(position);
		// Positions that hold no Withdraw item are ignored.
		if (item == null) {
			return;
		}
		// Passes type, not tp, so the detail header uses the same color as this list.
		toActivity(WithdrawDetailActivity.createIntent(context, this.type, item));
	}
}
