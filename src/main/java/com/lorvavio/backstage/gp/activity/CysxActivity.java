/*
 * Lists saved fang/gui address pairs with their coordinates from CYSXSQLHelper and returns the
 * tapped entry to the caller as the activity result. onCreate runs initView, initData and
 * initEvent in that order because initData needs the ListView and then fills the shared cysxes
 * list that the adapter was built on. A "clear history" footer is added only when stored rows
 * exist. Confirming its dialog deletes through sqlHelper, empties the list and removes the footer.
 */
package com.lorvavio.backstage.gp.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.gp.adapter.CysxAdapter;
import com.lorvavio.backstage.manager.CYSXSQLHelper;
import com.lorvavio.backstage.model.Cysx;
import com.lorvavio.backstage.util.CommonTools;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.AlertDialog;

public class CysxActivity extends BaseActivity implements AlertDialog.OnDialogButtonClickListener{

	/**
	 * Result extra keys; the caller reads these from the data Intent it gets back with RESULT_OK.
	 */
	public static final String RESULT_GUI_LAT = "RESULT_GUI_LAT";
	public static final String RESULT_GUI_LNG = "RESULT_GUI_LNG";
	public static final String RESULT_FANG_LAT = "RESULT_FANG_LAT";
	public static final String RESULT_FANG_LNG = "RESULT_FANG_LNG";
	public static final String RESULT_FANG_ADDR = "RESULT_FANG_ADDR";
	public static final String RESULT_GUI_ADDR = "RESULT_GUI_ADDR";

	public static Intent createIntent(Context context){
		return new Intent(context, CysxActivity.class);
	}

	/**
	 * Request code of the clear-history dialog, matched again in onDialogButtonClick.
	 */
	protected static final int DELETE = 0;

	private ListView cysx_lv;
	private CysxAdapter adapter;
	/**
	 * The adapter holds this same list instance, so rows must be added to or cleared from it,
	 * followed by notifyDataSetChanged, rather than replacing the list.
	 */
	private List<Cysx> cysxes = new ArrayList<>();

	private CYSXSQLHelper sqlHelper;
	private TextView text_footer;

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cysx);

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		cysx_lv = (ListView) findViewById(R.id.cysx_lv);
	}

	@Override
	public void initData() {
		// The adapter is attached while the list is still empty; initHistory adds rows later and
		// relies on sqlHelper being created first.
		adapter = new CysxAdapter(context, cysxes);
		cysx_lv.setAdapter(adapter);
		sqlHelper = new CYSXSQLHelper(context);
		initHistory();
	}


	private void initHistory() {
		// A null result leaves the list empty and adds no footer.
		List<ContentValues> list = sqlHelper.getAll();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				String fang_addr = list.get(i).getAsString("fang_addr");
				String gui_addr = list.get(i).getAsString("gui_addr");
				String fang_lat = list.get(i).getAsString("fang_lat");
				String fang_lng = list.get(i).getAsString("fang_lng");
				String gui_lat = list.get(i).getAsString("gui_lat");
				String gui_lng = list.get(i).getAsString("gui_lng");
				// The stored _id is kept on each Cysx next to the two addresses and four
				// coordinate strings.
				int id = list.get(i).getAsInteger("_id");
				cysxes.add(new Cysx(fang_lat, fang_lng, gui_lat, gui_lng, fang_addr, gui_addr, id));
			}
			adapter.notifyDataSetChanged();
		}

		// The footer appears only when there is stored history, so an empty list offers nothing to
		// clear.
		if(list != null && list.size()>0){
			text_footer = new TextView(context);
			text_footer.setTextColor(Color.parseColor("#7D7D7D"));
			text_footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			text_footer.setGravity(Gravity.CENTER);
			// 15dp of padding above and below, converted to pixels by CommonTools.dp2px.
			text_footer.setPadding( 0, CommonTools.dp2px(context, 15), 0, CommonTools.dp2px(context, 15));
			text_footer.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			text_footer.setText("清空历史记录");
			text_footer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog(context, "", "您确定要清空当前历史记录吗？", true, DELETE, CysxActivity.this).show();
				}
			});
			cysx_lv.addFooterView(text_footer);
		}
	}

	@Override
	public void initEvent() {
		cysx_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer was added without a data object, so its position yields no Cysx; the
				// null check ignores such rows.
				Cysx history = (Cysx) parent.getItemAtPosition(position);
				if(history != null){
					// intent is not declared here; it is a field inherited from BaseActivity and
					// is replaced on each tap.
					intent = new Intent();
					intent.putExtra(RESULT_FANG_ADDR, history.fang_addr);
					intent.putExtra(RESULT_GUI_ADDR, history.gui_addr);
					intent.putExtra(RESULT_FANG_LAT, history.fang_lat);
					intent.putExtra(RESULT_FANG_LNG, history.fang_lng);
					intent.putExtra(RESULT_GUI_LAT, history.gui_lat);
					intent.putExtra(RESULT_GUI_LNG, history.gui_lng);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	
	@Override
	public void onDialogButtonClick(int requestCode, boolean isPositive) {
		switch (requestCode) {
		case DELETE:
			if(isPositive){
				// Only a positive answer acts. The stored rows, the in-memory list and the footer
				// are cleared together so the screen matches what remains stored.
				sqlHelper.delete("", "");
				cysxes.clear();
				cysx_lv.removeFooterView(text_footer);
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
}
