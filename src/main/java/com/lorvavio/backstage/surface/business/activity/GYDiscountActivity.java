/*
 * Shows the current user's discount entries as a paged list fetched from the server, cached per
 * user and page, and drawn through GYDiscountAdapter, whose row buttons call back here to
 * recommend, cancel, edit, add images or play media. onCreate runs initView, initData and
 * initEvent in that order, so the views exist and ad_id is set before initEvent's onRefresh. Both
 * the list request in getListAsync and the cache group key read ad_id. setList copies each new
 * list into typeLists, which the row handlers index by adapter position. The list reloads on each
 * resume and after each successful recommend or cancel.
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
import com.lorvavio.backstage.surface.business.adapter.GYDiscountAdapter;
import com.lorvavio.backstage.surface.business.event.CloseGYDiscountSPActivityEvent;
import com.lorvavio.backstage.surface.business.model.GYDiscount;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GYDiscountActivity extends BaseHttpListActivity<GYDiscount, GYDiscountAdapter> implements View.OnClickListener, CacheCallback<GYDiscount>, AdapterView.OnItemClickListener{
    /**
     * Page size sent with every list request in getListAsync.
     */
    private int pgsize = 30;
    /**
     * Replaced on each refreshAdapter call, so positions from the adapter's row callbacks index
     * the list that is currently shown.
     */
    private List<GYDiscount> typeLists = new ArrayList<>();
    private LinearLayout linearLayout;
    private ImageView pigeon_manager_create;

    /**
     * Current user's id, set in initData; it stays 0 until then and is used by the list request
     * and by getCacheGroup.
     */
    public long ad_id;
    public static Intent createIntent(Context context) {
        return new Intent(context, GYDiscountActivity.class);
    }

    /**
     * Same screen, with the given id put in the "id" extra.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, GYDiscountActivity.class).putExtra("id", id);
    }

    /**
     * Returns the same preference value that setTitleBar switches on.
     */
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up its views.
        setContentView(R.layout.activity_gy_discount);
        initView();
        initData();
        initEvent();
    }

    public void initView() {
        super.initView();
        showLoadingView();
        // Paired with removeEventBus in onDestroy, so the subscriber is only registered while the
        // activity exists.
        registerEventBus();
        baseListView = findViewById(R.id.lvBaseList);
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        linearLayout = (LinearLayout) findViewById(R.id.master_empty_layout);
        pigeon_manager_create = (ImageView) findViewById(R.id.pigeon_manager_create);
        // Called after titleBar is assigned; it would fail on a null bar otherwise.
        setTitleBar(titleBar);
    }

    private void setTitleBar(EaseTitleBar titleBar) {
        int platform = MasterPreferencesUtils.getInstance(context).getPlatform();
        // Maps the platform value to title bar colours: 1 dark blue, 2 white, 3 sky blue, 4 dark
        // purple, and any other value, 0 included, falls to dark green.
        switch (platform) {
            case 1:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 2:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
                // On a white bar the default back icon is swapped for a black one and the title
                // text turns dark, so both stay visible.
                titleBar.setLeftImageResource(R.mipmap.icon_back_black);
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
                break;
            case 3:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 4:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            default:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
        }

    }

    public void initData() {
        super.initData();
        // Must run before initEvent, whose onRefresh triggers the first request keyed by this id.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    public void initEvent() {
        super.initEvent();
        baseListView.setOnItemClickListener(this);
        // Starts the first load.
        onRefresh();
        titleBar.setLeftLayoutClickListener(view -> finish());
        // Opens the selection screen with request code REQUEST (101), the same code the edit
        // action uses.
        pigeon_manager_create.setOnClickListener(view -> toActivity(GYDiscountSelectListActivity.createIntent(context),REQUEST));
    }

    public void onClick(View view) {
        int id = view.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public Class<GYDiscount> getCacheClass() {
        return GYDiscount.class;
    }

    @Override
    public String getCacheGroup() {
        // Concatenates the prefix, user id and page, e.g. ad_id 42 and currentPage 3 give
        // "gy_discount423".
        return "gy_discount" + ad_id + currentPage;
    }

    @Override
    public String getCacheId(GYDiscount entry) {
        // A null entry yields a null id; otherwise the id is formatted as text, e.g. id 7 becomes
        // "7".
        return entry == null ? null : String.format("%s", entry.getId());
    }

    @Override
    public List<GYDiscount> parseArray(String jsonArray) {
        return JsonUtils.parseArray(jsonArray, GYDiscount.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setList(List<GYDiscount> list) {
        // The callback supplies a GYDiscountAdapter bound to this context and, in refreshAdapter,
        // pushes the new rows and updates the empty view.
        setList(new AdapterCallback<GYDiscountAdapter>() {

            @Override
            public GYDiscountAdapter createAdapter() {
                return new GYDiscountAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                // Stores the list first so later row clicks resolve positions against the rows now
                // shown.
                typeLists = list;
                adapter.refresh(list);
                // The click listener is attached only when none is set, so repeated refreshes keep
                // one listener.
                if (adapter.getOnViewClickListener() == null) {
                    adapter.setOnViewClickListener(mOnViewClickListener);
                }
                // The empty-state layout is shown only when the list has zero rows.
                if (list.size() == 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
                // the first item on the first page starts expanded
                if (!ListUtils.isEmpty(list) && currentPage == 1 && list.get(0) != null) {
                    // Only the first page's first non-null row is expanded; later pages leave
                    // every flag as parsed.
                    list.get(0).isspread = true;
                }
            }

        });
        if (list != null) {
            list.size();
        }
    }

    @Override
    public void getListAsync(int page) {
        // Requests the given page for ad_id with pgsize rows; this activity is the callback that
        // receives the result.
        HttpRequest.getGYDiscountList(ad_id, page, pgsize, 200,this);
    }

    //推荐
    private void recommend(View view, int position) {
        // The user is read when the dialog is built; user.id and bindname are sent only after the
        // positive button is pressed.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        new CustomDialog(context)
                .setMessage("你真的要推荐吗，将会扣除1个点数")
                .setOnPositiveClick((dialog, which) -> {
                    // The dialog closes before the request is sent.
                    dialog.dismiss();
                    // The row is looked up in typeLists at confirm time, using the position
                    // captured when the button was tapped.
                    HttpRequest.pigeon_recommend_gy("cx_tj", user.id, typeLists.get(position).i_id,
                            MasterApplication.getInstance().getCurrentUser().bindname, 1, 200,
                            (code, data, info) -> {
                                // Three checks in turn (empty body, empty parsed JSON, empty
                                // PictureError) each show the get_failed string and stop; only
                                // when all pass is the list reloaded and the server's reason
                                // shown.
                                if (EmptyUtils.isObjectEmpty(data)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                JSONObject object = JSONObject.parseObject(data);
                                if (EmptyUtils.isObjectEmpty(object)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                PictureError pictureError = JsonUtils.parseObject(data, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(pictureError)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                // Reloads so the row reflects the recommendation before the reason
                                // text appears.
                                onRefresh();
                                showMessage(pictureError.reason);
                            });

                }).show();
    }
    //取消
    private void cancel(View view, int position) {
        // Same confirm, request and validate flow as recommend, but against the delete request.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        new CustomDialog(context)
                .setMessage("你真的要取消吗？")
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    HttpRequest.getGYDiscountDelete(user.id, typeLists.get(position).i_id, "actseloper", "1", 1,
                            (code, data, info) -> {
                                if (EmptyUtils.isObjectEmpty(data)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                JSONObject object = JSONObject.parseObject(data);
                                // Unlike recommend, this step checks only for a null object, not
                                // an empty one.
                                if (object == null) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                PictureError pictureError = JsonUtils.parseObject(data, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(pictureError)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                onRefresh();
                                showMessage(pictureError.reason);
                            });

                }).show();
    }

    //播放
    private void play(View view, int position) {
        GYDiscount gyDiscount = typeLists.get(position);
        // With no video URL, the row's single picture i_pic opens in the gallery at index 0.
        if (EmptyUtils.isObjectEmpty(gyDiscount.v_url)) {
            ArrayList<String> images = new ArrayList<>();
            images.add(gyDiscount.i_pic);
            GalleryActivity.startCustomActivity(getContext(), 0, images, false);
        } else {
            String coverPath = "";
            String path = gyDiscount.v_url;
            // A "|" splits cover and video at its first occurrence, e.g. "c.jpg|v.mp4" gives cover
            // "c.jpg" and path "v.mp4"; without it the whole URL is the path and the cover stays
            // empty.
            if (gyDiscount.v_url.contains("|")) {
                coverPath = gyDiscount.v_url.substring(0, gyDiscount.v_url.indexOf("|"));
                path = gyDiscount.v_url.substring(gyDiscount.v_url.indexOf("|") + 1);
            }
            Intent intent = new Intent(getContext(), TCVideoPreviewActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("coverpath", coverPath);
            startActivity(intent);
        }
    }

    protected EaseTitleBar titleBar;

    /**
     * Receives CloseGYDiscountSPActivityEvent only between registerEventBus and removeEventBus.
     */
    @Subscribe
    public void onEventMainThread(CloseGYDiscountSPActivityEvent event) {
        if (ListUtils.isEmpty(list)) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the create, edit or image screens reloads the
        // list; on first start it follows the onRefresh from initEvent.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus after the base class's teardown.
        removeEventBus();
    }

    /**
     * Request code for the add-image screen; REQUEST (101) covers both the create and edit
     * screens.
     */
    public static final int REQUEST2 = 102;
    public static final int REQUEST = 101;

    /**
     * Routes each adapter row button to the matching action, passing the row position through
     * unchanged.
     */
    GYDiscountAdapter.OnViewClickListener mOnViewClickListener = new GYDiscountAdapter.OnViewClickListener() {
        @Override
        public void onRecommendClick(View view, int position) {
            recommend(view, position);
        }

        @Override
        public void onAddImageClick(View view, int position) {
            // Opens the image screen for the row's i_id and expects a result under REQUEST2.
            startActivityForResult(PigeonImageActivity.createIntent(getContext(), typeLists.get(position).i_id), REQUEST2);
        }

        @Override
        public void onCancelClick(View view, int position) {
            cancel(view, position);
        }

        @Override
        public void onModifyClick(View view, int position) {
            // The row comes from the base class's list field, and its id, picture, price and
            // sprice prefill the edit screen.
            GYDiscount gyDiscount = list.get(position);
            toActivity(GYDiscountAddActivity.createIntent(context, gyDiscount.i_id, gyDiscount.i_pic, gyDiscount.i_price,gyDiscount.i_sprice), REQUEST);
        }

        @Override
        public void onPlayClick(View view, int position) {
            play(view, position);
        }

    };

}
