/*
 * Shows the signed-in user's second-item-half-price entries as a list and lets the user add, edit
 * or cancel them. onCreate runs initView, initData and initEvent in that order, so the user id is
 * stored before the first refresh fetches a page. The base list activity passes the response
 * through parseArray and the cache hooks, then into setList, which fills the adapter and keeps the
 * rows in typeLists. The row buttons act on rows by position; a cancel, like a recommend, asks for
 * confirmation, sends a request and refreshes the list once the server replies.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.adapter.GYBanjiaAdapter;
import com.lorvavio.backstage.surface.business.model.GYBanjia;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二件半价首页
 */
public class GYBanjiaActivity extends BaseHttpListActivity<GYBanjia, GYBanjiaAdapter>
        implements CacheCallback<GYBanjia>, AdapterView.OnItemClickListener {
    /**
     * Request code passed when opening both the create screen and the edit screen.
     */
    public static final int REQUEST = 101;
    public static final int REQUEST2 = 102;
    protected EaseTitleBar titleBar;
    private LinearLayout linearLayout;
    /**
     * Rows from the latest setList call; cancel and recommend look up a row here by its adapter
     * position.
     */
    private List<GYBanjia> typeLists = new ArrayList<>();
    /**
     * Current user id, set in initData; it is used in every list request and in the cache group
     * name.
     */
    public long ad_id;
    private ImageView pigeon_manager_create;

    public static Intent createIntent(Context context) {
        return new Intent(context, GYBanjiaActivity.class);
    }

    /**
     * Same as the one-argument factory, but also puts the given id into the "id" extra.
     */
    public static Intent createIntent(Context context, long i_id) {
        return new Intent(context, GYBanjiaActivity.class)
                .putExtra("id", i_id);
    }

    @Override
    protected int getPlatformType() {
        // Platform type is read from the stored preferences of this activity.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_discount);
        // initView must run first, since initEvent uses the list view, title bar and create button
        // that it finds.
        initView();
        // initData comes before initEvent because the refresh started there builds its request
        // from ad_id.
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        super.initView();
        showLoadingView();
        // Both the base list code and the item click listener set in initEvent use this list view.
        baseListView = findViewById(R.id.lvBaseList);
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        // Layout shown in place of the list when a page has no rows.
        linearLayout = (LinearLayout) findViewById(R.id.master_empty_layout);

        pigeon_manager_create = (ImageView) findViewById(R.id.pigeon_manager_create);
        setTitleBar(titleBar);
    }

    private void setTitleBar(EaseTitleBar titleBar) {
        titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
        titleBar.setLeftImageResource(R.mipmap.icon_back_black);
        titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
        titleBar.setTitle("第二件半价");
    }

    @Override
    public void initData() {
        super.initData();
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        baseListView.setOnItemClickListener(this);
        // Starts the first page load, which goes through getListAsync.
        baseListView.onRefresh();
        titleBar.setLeftLayoutClickListener(v -> finish());
        pigeon_manager_create.setOnClickListener(view -> {
            // Opens the selection screen in half-price mode; any new entry appears on the refresh
            // that onResume triggers.
            toActivity(GYDiscountSelectListActivity.createIntent(context, "BanJia"), REQUEST);
        });
    }

    @Override
    public Class<GYBanjia> getCacheClass() {
        return GYBanjia.class;
    }

    @Override
    public String getCacheGroup() {
        // Cache key joins the user id and page number, so user 42 on page 1 gives "gy_banjia421".
        return "gy_banjia" + ad_id + currentPage;
    }

    @Override
    public String getCacheId(final GYBanjia banjia) {
        // A null row gets a null cache id; otherwise its numeric id becomes a string.
        return (banjia == null) ? null : "" + banjia.getId();
    }

    @Override
    public List<GYBanjia> parseArray(final String json) {
        return JsonUtils.parseArray(json, GYBanjia.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setList(final List<GYBanjia> list) {
        setList(new AdapterCallback<GYBanjiaAdapter>() {
            @Override
            public GYBanjiaAdapter createAdapter() {
                return new GYBanjiaAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                // Saved so the cancel and recommend dialogs can look up a row by the position the
                // adapter reports.
                typeLists = list;
                adapter.refresh(list);
                // The click listener is set only once, even though this callback runs on every
                // refresh.
                if (adapter.getOnViewClickListener() == null) {
                    adapter.setOnViewClickListener(mOnViewClickListener);
                }
                // An empty list shows the empty layout and a non-empty one hides it, so the layout
                // matches each new page.
                if (list.size() == 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }

                //默认第一条 是自动弹出的
                if (!ListUtils.isEmpty(list) && currentPage == 1 && list.get(0) != null) {
                    list.get(0).isspread = true;
                }
            }
        });
    }

    @Override
    public void getListAsync(final int page) {
        // Asks for the given page with a page size of 200, and this activity receives the result.
        HttpRequest.getGYBanjiaList(ad_id, page, 200, this);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    }

    GYBanjiaAdapter.OnViewClickListener mOnViewClickListener = new GYBanjiaAdapter.OnViewClickListener() {

        @Override
        public void onModifyClick(final View v, final int position) {
            // Edit reads from the base class list, not from typeLists, and passes the row to the
            // add screen for editing.
            GYBanjia entity = list.get(position);
            toActivity(GYBanJiaAddActivity.createIntent(context, entity), REQUEST);
        }

        @Override
        public void onCancelClick(final View v, final int position) {
            cancel(v, position);
        }

        @Override
        public void onRecommendClick(final View v, final int position) {
        }
    };

    /**
     * Shows a confirmation that says one point will be charged; after the user confirms, it sends
     * a recommend request for the row's i_id under the current user's id and bound name.
     */
    private void recommend(View v, int position) {
        final LocalUser user = MasterApplication.getInstance().getCurrentUser();
        new CustomDialog(context)
                .setMessage("你真的要推荐吗，将会扣除1个点数")
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    HttpRequest.pigeon_recommend_gy("cx_tj", user.id, typeLists.get(position).getI_id(), MasterApplication.getInstance().getCurrentUser().bindname, 1, 200, (code, json, error) -> {
                        // If the reply is empty, if it does not parse as a JSON object, or if it
                        // does not map to a PictureError, the user sees the generic failure text
                        // and nothing is refreshed.
                        if (EmptyUtils.isObjectEmpty(json)) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        //判空 如果返回为空值
                        final com.alibaba.fastjson.JSONObject _json = JSONObject.parseObject(json);
                        if (EmptyUtils.isObjectEmpty(_json)) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        final PictureError obj = JsonUtils.parseObject(json, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(obj)) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        // Reloads the list after a reply that parses, then shows the server's
                        // reason text.
                        onRefresh();
                        showMessage(obj.reason);
                    });
                })
                .show();
    }

    /**
     * After the user confirms, it asks the server to delete the half-price entry at this position,
     * using the current user's id and the row's i_id.
     */
    private void cancel(View v, int position) {
        final LocalUser user = MasterApplication.getInstance().getCurrentUser();
        new CustomDialog(context)
                .setMessage("你真的要取消吗？")
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    // i_id is cast to int for this call, so any value above the int range wraps
                    // around.
                    HttpRequest.getGYBanjiaDel(user.id, (int) typeLists.get(position).getI_id(), "actbjdel", "1", 1, (code, json, error) -> {
                        if (EmptyUtils.isObjectEmpty(json)) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        //判空 如果返回为空值
                        final com.alibaba.fastjson.JSONObject _json = JSONObject.parseObject(json);
                        // Here only a null parse result counts as failure, while recommend uses
                        // the emptiness check at this step.
                        if (_json == null) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        final PictureError obj = JsonUtils.parseObject(json, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(obj)) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        // The list is reloaded whenever a PictureError parses, and its reason text
                        // is then shown as the outcome.
                        onRefresh();
                        showMessage(obj.reason);
                    });
                })
                .show();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, such as after the create or edit
        // screen closes, so changes show up without a manual refresh.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
