/*
 * Shows the current user's yearly competition records as a paged, cached list in which tapping a
 * row expands it. onCreate runs the init methods and then lvBaseList.onRefresh to start the first
 * load. getListAsync, parseArray and setList are the hooks the base list activity uses to fetch a
 * page, turn it into SaijiInfo objects and show it. Cache entries are grouped per user id and
 * keyed by each record's id. The top-right "新增" button opens SaijiEditActivity, and any return
 * from it reloads the list.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.adapter.SaijiAdapter;
import com.lorvavio.backstage.zt.model.SaijiInfo;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.Json;

/**历年赛绩
 *
 */
@SuppressLint("InlinedApi") public class SaijiActivity extends BaseHttpListActivity<SaijiInfo, SaijiAdapter>
implements View.OnClickListener,CacheCallBack<SaijiInfo>{

	/**
	 * Request code for the edit screen; its result code is not checked, and every return triggers
	 * a refresh.
	 */
	public static final int REQUEST_TO_REFRESH = 101;
	
	private long id;
	private Button top_right_txt;

	/**
	 * Page size sent with every list request.
	 */
	private int pgsize = 30;

	/**
	 * Working reference to the adapter's list; each row tap reassigns it.
	 */
	private List<SaijiInfo> saijiInfos = new ArrayList<SaijiInfo>();
	public static Intent createIntent(Context context) {
		return new Intent(context, SaijiActivity.class);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_commonlist);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);//通知栏所需颜色
		findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);

		initView();
		initData();
		initEvent();

		// Starts the first load only after initData has set id, since getListAsync and
		// getCacheGroup both use it.
		lvBaseList.onRefresh();
	}

	@Override
	public void initView() {//必须调用
		super.initView();
		top_right_txt = (Button) findViewById(R.id.top_right_txt);
	}

	@Override
	public void initData() {//必须调用
		super.initData();
		id = BackStageApplication.getInstance_2().getCurrentUserId();
		tvBaseTitle.setText("历年赛绩");
		top_right_txt.setText("新增");
	}

	@Override
	public void initEvent() {
		super.initEvent();
		lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> arg0,  View arg1, int arg2, long arg3) {
                SaijiInfo saijiInfo = (SaijiInfo) arg0.getItemAtPosition(arg2);
                saijiInfos = adapter.list;
                if (saijiInfo != null) {
                    // Accordion behaviour: opening a row first clears isspread on every row, so at
                    // most one row stays open, and tapping the open row just closes it. With rows
                    // A, B and C and A open, tapping B leaves only B open; tapping B again leaves
                    // none open.
                    if (!saijiInfo.isspread) {
                        for (int i = 0; i < saijiInfos.size(); i++) {
                            saijiInfos.get(i).isspread = false;
                        }
                        saijiInfo.isspread = true;
                    } else {
                        saijiInfo.isspread = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
	}
	
	@Override
	public void onForwardClick(View v) {
		super.onForwardClick(v);
		switch (v.getId()) {
		case R.id.top_right_txt:
			toActivity(SaijiEditActivity.createIntent(context), REQUEST_TO_REFRESH);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public List<SaijiInfo> parseArray(String json) {
		return Json.parseArray(json, SaijiInfo.class);
	}

	@Override
	public void setList(final List<SaijiInfo> list) {
		// createAdapter supplies the adapter when one is needed, and refreshAdapter pushes the
		// newly loaded list into it.
		setList(new AdapterCallBack<SaijiAdapter>() {

			@Override
			public SaijiAdapter createAdapter() {
				return new SaijiAdapter(context);
			}

			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
			}

		});
	}

	@Override
	public void getListAsync(int page) {
		// Passes this activity as the response listener, so the reply for the requested page comes
		// back through the base class.
		HttpRequest.getSaiji(id, page, pgsize, 200, this);
	}

	@Override
	public Class<SaijiInfo> getCacheClass() {
		return SaijiInfo.class;
	}

	@Override
	public String getCacheGroup() {
		// Grouping by user id keeps one user's cached records apart from another's.
		return "Saiji" + id;
	}

	@Override
	public String getCacheId(SaijiInfo data) {
		// A null record gives a null id instead of throwing.
		return data == null ? null : data.getId() + "";
	}
	

	@Override
	protected void onActivityResult(int requestCode, int arg1, Intent arg2) {
		super.onActivityResult(requestCode, arg1, arg2);
		switch (requestCode) {
		case REQUEST_TO_REFRESH:
			// Reloads after any return from the edit screen, whether it saved or not.
			onRefresh();
			break;

		default:
			break;
		}
	}

}
