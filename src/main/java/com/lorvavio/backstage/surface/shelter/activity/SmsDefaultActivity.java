/*
 * Shows the current user's saved SMS text groups for one category as a paged list and lets the
 * user pick, add or delete one. The category comes from the "type" extra. It sets the header
 * colour and is sent with every list, delete and editor request. The list hooks run in a fixed
 * order: getListAsync requests a page, parseArray decodes the JSON into SmsGroup items, and
 * setList switches between the empty view and the list and hands the items to the adapter. Tapping
 * a row returns its group name as the result. Long-pressing a row deletes it after a confirmation.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.SmsGroup;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.SmsDefAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.ListUtils;

import java.util.List;

/**
 * @Description: 短信语列表
 */
@SuppressLint("InlinedApi")
public class SmsDefaultActivity extends BaseHttpListActivity<SmsGroup, SmsDefAdapter> implements
        View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Extra key under which onItemClick returns the chosen group name to the caller.
     */
    public static final String RESULT_NAME = "RESULT_NAME";

    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;

    @BindView(R.id.linear_empty)
    LinearLayout layout_empty;

    /**
     * Read from the "type" extra and 0 when absent; every request and the editor launch reuse it
     * so they stay in the same category.
     */
    private int type = 0;//类型

    /**
     * Sets no "type" extra, so onCreate falls back to 0 and the default header colour.
     */
    public static Intent createIntent(Context context, String title) {
        return new Intent(context, SmsDefaultActivity.class).putExtra("EXTRA_INTENT_TITLE", title);
    }


    public static Intent createIntent(Context context, String title, int type) {
        return new Intent(context, SmsDefaultActivity.class).putExtra("EXTRA_INTENT_TITLE", title).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_default);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);

        // Only 3, 4 and 0 change the header colour; any other type keeps the layout's own
        // background.
        if (type == 3) {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
        } else if (type == 4) {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
        } else if (type == 0) {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
        }
        initView();
        initData();
        initEvent();

        showLoadingView();
        onRefresh();

    }

    @Override
    public void initView() {
        super.initView();

        autoSetTitle();
    }

    @Override
    public void initData() {
        super.initData();

        // Rows are separated by an 8dp gap in the grey background colour rather than a thin line.
        baseListView.setDivider(getResources().getDrawable(R.color.gray_bg));
        baseListView.setDividerHeight(CommonTools.dp2px(context, 8));
    }

    @Override
    public void initEvent() {
        super.initEvent();

        findViewById(R.id.topbar_right_layout).setOnClickListener(this);
        baseListView.setOnItemClickListener(this);
        baseListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, including the return from SmsEditActivity, so an added or
        // edited group appears without any result being passed back.
        baseListView.onRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.topbar_right_layout) {
            // Passes only the type, so the editor finds no id, keeps 0, and submits an "add".
            toActivity(SmsEditActivity.createIntent(context, type));
        }

    }

    @Override
    public List<SmsGroup> parseArray(String result) {
        return JsonUtils.parseArray(result, SmsGroup.class);
    }

    @Override
    public void setList(final List<SmsGroup> list) {
        // A null or empty page shows the empty layout instead of the list, but the adapter is
        // still given the list so it clears its old rows.
        if (list == null || list.size() == 0) {
            layout_empty.setVisibility(View.VISIBLE);
            baseListView.setVisibility(View.GONE);
        } else {
            layout_empty.setVisibility(View.GONE);
            baseListView.setVisibility(View.VISIBLE);
        }

        setList(new AdapterCallback<SmsDefAdapter>() {
            @Override
            public SmsDefAdapter createAdapter() {
                return new SmsDefAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }

        });
    }

    @Override
    public void getListAsync(int page) {
        // Fetches one page of groups for the current user in this type, with this activity as the
        // response listener.
        HttpRequest.getGPSmsDefault(type, page, MasterApplication.getInstance().getCurrentUserId(), 0, this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Row p maps to list index p - 1, so position 0 is not a data row; with 3 items only
        // positions 1 to 3 reach list indices 0 to 2. Returning true consumes the long press, so
        // onItemClick does not also fire.
        if (position == 0 || ListUtils.isEmpty(list) || list.size() < position) {
            return true;
        }

        // As in onItemClick, positions past the list size are ignored above.
        final SmsGroup item = list.get(position - 1);
        if (item == null) {
            return true;
        }

        final String[] items = {"删除"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCancelable(true);
        // The menu has one entry at index 0; picking it opens a confirmation dialog, and the
        // delete request is sent only when that dialog is confirmed.
        builder.setItems(items, (dialog, which) -> {
            dialog.dismiss();
            if (which == 0) {
                //删除
                new CustomDialog(context, "", "您确定删除吗？", true,
                        0, (id1, confirm) -> {
                            if (confirm) {
                                // Deletes by the item's id with the "del" action and empty
                                // content.
                                HttpRequest.smsdef_action(type, MasterApplication.getInstance().getCurrentUserId(), item.id, "del", "", 200,
                                        new HttpManager.OnResponseListener() {
                                            @Override
                                            public void onResponse(int reqId, String result, Exception e) {
                                                // A response that is not a JSON object is reported
                                                // as a load failure and nothing is removed.
                                                if (JsonUtils.parseObject(result, JSONObject.class) == null) {
                                                    showShortToast(R.string.get_failed);
                                                    return;
                                                }

                                                PictureError ret = JsonUtils.parseObject(result, PictureError.class);
                                                // An error_code of 200 counts as success: the row is
                                                // removed locally at the same index and the adapter
                                                // redrawn, with no reload. The server's reason is
                                                // shown as a toast either way.
                                                if (ret.error_code == 200) {
                                                    list.remove(position - 1);
                                                    adapter.refresh(list);
                                                }
                                                showShortToast(ret.reason);
                                            }

                                        });
                            }

                        }).show();

            }

        });
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        return true;
    }

    /**
     * 选中短信语后返回结果
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Same row-to-index offset as onItemLongClick: position 0 is skipped and position p reads
        // list index p - 1.
        if (position == 0) {
            return;
        }

        if (!ListUtils.isEmpty(list) && list.size() >= position) {
            SmsGroup item = list.get(position - 1);
            if (item == null) {
                return;
            }

            intent = new Intent();
            // The caller reads the group name under RESULT_NAME; this screen then closes.
            intent.putExtra(RESULT_NAME, item.groupname);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    @Override
    public Activity getActivity() {
        // Lets the base classes reach this activity as their Activity.
        return this;
    }
}
