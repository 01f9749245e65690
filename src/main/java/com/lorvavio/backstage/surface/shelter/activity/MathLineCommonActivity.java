/*
 * Lists the saved match lines held by CYSXSQLHelper and returns the one the user taps to its
 * caller. initData loads every stored row into cysxes, which backs the CysxAdapter, and shows
 * either the list or the empty layout. When rows exist, a footer offers to clear them after a
 * confirmation dialog. Tapping a row puts its two addresses and four coordinate strings into a
 * result Intent under the RESULT_ keys and finishes with RESULT_OK; MatchLineMangeActivity reads
 * them back through the same constants.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Cysx;
import com.lorvavio.backstage.manager.CYSXSQLHelper;
import com.lorvavio.backstage.surface.shelter.adapter.CysxAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class MathLineCommonActivity extends AbstractActivity implements AdapterView.OnItemClickListener {

    private ListView cysx_lv;
    private LinearLayout emptyView;
    private CysxAdapter adapter;

    private CYSXSQLHelper sqlHelper;
    /**
     * Backing list shared with the adapter; it is filled and cleared in place, so the adapter has
     * to be notified after each change.
     */
    private List<Cysx> cysxes = new ArrayList<>();
    protected static final int DELETE = 0x000;

    private TextView text_footer;
    /**
     * Result extra keys shared with the caller, which reads the returned values through these
     * constants rather than literal strings.
     */
    public static final String RESULT_FANG_ADDR = "RESULT_FANG_ADDR";
    public static final String RESULT_GUI_ADDR = "RESULT_GUI_ADDR";
    public static final String RESULT_FANG_LAT = "RESULT_FANG_LAT";
    public static final String RESULT_FANG_LNG = "RESULT_FANG_LNG";
    public static final String RESULT_GUI_LAT = "RESULT_GUI_LAT";
    public static final String RESULT_GUI_LNG = "RESULT_GUI_LNG";

    public static Intent createIntent(Context context) {
        return new Intent(context, MathLineCommonActivity.class);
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
        emptyView = (LinearLayout) findViewById(R.id.master_empty_layout);
    }

    @Override
    public void initData() {
        // The adapter is bound to cysxes before the list is filled, so a later
        // notifyDataSetChanged is enough to show the rows; initHistory has to run after sqlHelper
        // is created.
        adapter = new CysxAdapter(context, cysxes);
        cysx_lv.setAdapter(adapter);
        sqlHelper = new CYSXSQLHelper(context);
        initHistory();
    }

    private void initHistory() {
        // Each row becomes a Cysx built from six string columns plus its integer _id. A null or
        // empty result leaves cysxes empty and shows the empty layout in place of the list.
        List<ContentValues> list = sqlHelper.getAll();
        if (list != null && list.size() > 0) {
            String fang_addr, fang_lat, fang_lng, gui_addr, gui_lat, gui_lng;
            int _id;
            for (int i = 0; i < list.size(); i++) {
                fang_addr = list.get(i).getAsString("fang_addr");
                gui_addr = list.get(i).getAsString("gui_addr");
                fang_lat = list.get(i).getAsString("fang_lat");
                fang_lng = list.get(i).getAsString("fang_lng");
                gui_lat = list.get(i).getAsString("gui_lat");
                gui_lng = list.get(i).getAsString("gui_lng");
                _id = list.get(i).getAsInteger("_id");
                Cysx cx = new Cysx(fang_lat, fang_lng, gui_lat, gui_lng, fang_addr, gui_addr, _id);
                cysxes.add(cx);
            }
            cysx_lv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            cysx_lv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // The footer is added only when rows exist, so an empty history offers no clear action.
        // Its click opens a confirmation dialog, and only the positive button changes anything.
        if (list != null && list.size() > 0) {
            text_footer = new TextView(context);
            text_footer.setTextColor(Color.parseColor("#7D7D7D"));
            text_footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            text_footer.setGravity(Gravity.CENTER);
            text_footer.setPadding(0, CommonTools.dp2px(context, 15), 0, CommonTools.dp2px(context, 15));
            text_footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text_footer.setText("清空历史记录");
            text_footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CustomDialog(context)
                            .setMessage("您确定要清空当前历史记录吗？")
                            .setOnPositiveClick(new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // After sqlHelper.delete, the in-memory list is cleared and
                                    // the footer removed so the clear action is not offered again;
                                    // the adapter is then notified so the list redraws.
                                    sqlHelper.delete("", "");
                                    cysxes.clear();
                                    cysx_lv.removeFooterView(text_footer);
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .show();
                }
            });
            cysx_lv.addFooterView(text_footer);
        }
    }

    @Override
    public void initEvent() {
        cysx_lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer was added with addFooterView(View), which gives it null data, so tapping it
        // yields a null item and the method returns without setting a result.
        Cysx item = (Cysx) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        intent = new Intent();
        intent.putExtra(RESULT_FANG_ADDR, item.fang_addr);
        intent.putExtra(RESULT_GUI_ADDR, item.gui_addr);
        intent.putExtra(RESULT_FANG_LAT, item.fang_lat);
        intent.putExtra(RESULT_FANG_LNG, item.fang_lng);
        intent.putExtra(RESULT_GUI_LAT, item.gui_lat);
        intent.putExtra(RESULT_GUI_LNG, item.gui_lng);
        // RESULT_OK is required here, because MatchLineMangeActivity drops any other result code.
        setResult(RESULT_OK, intent);
        finish();
    }
}
