/*
 * Lists sent group messages page by page. The overridden hooks give BaseHttpListActivity the page
 * request (getListAsync), the parsing (parseArray) and the display (setList). The type extra picks
 * the header colour and is also passed to the request and to the adapter. A long press on a row
 * offers to copy that message's text.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.lorvavio.backstage.entity.GpSmsHistory;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.SmsHistoryAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

import java.util.List;

public class SmsHistoryActivity extends BaseHttpListActivity<GpSmsHistory, SmsHistoryAdapter> implements AdapterView.OnItemLongClickListener {

    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;

    private ImageView topbar_right;

    /**
     * Assigned by SmsHistoryActivity_ViewBinding during ButterKnife.bind in onCreate; it is null
     * before that call.
     */
    @BindView(R.id.linear_empty)
    LinearLayout layout_empty;

    /**
     * Selects the header colour, the adapter mode and the request filter; it is 0 when the extra
     * is absent.
     */
    private int type = 0;

    public static Intent createIntent(Context context, String title) {
        return new Intent(context, SmsHistoryActivity.class)
                .putExtra("EXTRA_INTENT_TITLE", title);
    }

    public static Intent createIntent(Context context, String title, int type) {
        return new Intent(context, SmsHistoryActivity.class)
                .putExtra("EXTRA_INTENT_TITLE", title)
                .putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_default);
        ButterKnife.bind(this);
        // Read before initView. Values other than 0, 3 and 4 keep the layout's own header colour.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;

            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;

            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;

            default:
                break;
        }
        initView();
        initData();
        initEvent();
        // The loading view is shown before onRefresh is called for the first page.
        showLoadingView();
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        autoSetTitle();
        topbar_right = (ImageView) findViewById(R.id.topbar_right);

    }

    @Override
    public void initData() {
        super.initData();
        // Hidden after the base class setup has run.
        topbar_right.setVisibility(View.GONE);

        baseListView.setDivider(getResources().getDrawable(R.color.gray_bg));
        // Rows are separated by an 8 dp gray band.
        baseListView.setDividerHeight(CommonTools.dp2px(context, 8));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        baseListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public List<GpSmsHistory> parseArray(String content) {
        return JsonUtils.parseArray(content, GpSmsHistory.class);
    }

    @Override
    public void setList(final List<GpSmsHistory> list) {
        // A null or empty page shows the empty view instead of the list; the adapter callback
        // below still runs in both cases.
        if (list == null || list.size() == 0) {
            layout_empty.setVisibility(View.VISIBLE);
            baseListView.setVisibility(View.GONE);
        } else {
            layout_empty.setVisibility(View.GONE);
            baseListView.setVisibility(View.VISIBLE);
        }
        setList(new AdapterCallback<SmsHistoryAdapter>() {
            @Override
            public SmsHistoryAdapter createAdapter() {
                // type is passed to the adapter, matching the header colour chosen in onCreate.
                return new SmsHistoryAdapter(context, type);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int p) {
        // Requests page p with the type and the account's bind id and name; 0 is the request code,
        // and this activity receives the response.
        HttpRequest.getGPSmsHistory(type, p, MasterApplication.getInstance().getCurrentUser().bindid, MasterApplication.getInstance().getCurrentUser().bindname, 0, this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The view position is reduced by one before indexing list, so view position 1 reads entry
        // 0.
        final GpSmsHistory smsHistory = list.get(position - 1);
        if (smsHistory == null) {
            return false;
        }

        final String[] item_array = {"复制"};
        AlertDialog.Builder mbuider = new AlertDialog.Builder(this);
        mbuider.setCancelable(true);
        // There is only one item, so which is 0 whenever an item is chosen.
        mbuider.setItems(item_array, (dialog, which) -> {
            dialog.dismiss();
            switch (which) {
                case 0: {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies SendMSG as plain text with the label text.
                    cmb.setPrimaryClip(ClipData.newPlainText("text", smsHistory.SendMSG));
                    showShortToast("内容已复制到剪贴板");
                }
                break;

            }
        });
        final Dialog listDialog = mbuider.create();
        listDialog.show();
        listDialog.setCanceledOnTouchOutside(true);
        // Returning true consumes the long press, so no item click follows.
        return true;
    }
}
