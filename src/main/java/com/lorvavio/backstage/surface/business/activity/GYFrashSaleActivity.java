/*
 * Screen that pages through the current user's flash-sale GYDiscount entries and lets the user
 * recommend, cancel, edit, add images to or preview each one. getListAsync requests a page for
 * ad_id and the reply arrives in onResponse, which parses it on a worker thread and passes the
 * items to onLoadSucceed or onLoadFailed. setList binds a page to a GYDiscountAdapter and records
 * it in typeLists, where the adapter's click callbacks look items up by position. onResume reloads
 * the list, and so does any recommend or cancel reply that parses.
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
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.event.CloseGYDiscountSPActivityEvent;
import com.lorvavio.backstage.surface.business.model.GYDiscount;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.business.adapter.GYDiscountAdapter;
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

/**
 * 类描述：限时抢购 (flash sales of the pigeon business / local shop)
 */

public class GYFrashSaleActivity extends BaseHttpListActivity<GYDiscount, GYDiscountAdapter>
        implements View.OnClickListener, CacheCallback<GYDiscount>, AdapterView.OnItemClickListener {
    private static final String[] RECOMMEND_TYPE_NAMES = new String[]{"首页推荐", "商城推荐", "鸽舍推荐"};
    private LinearLayout linearLayout;

    /**
     * The logged-in user's id, set in initData; it is sent with every page request and is part of
     * the cache group, so cached pages are kept per user.
     */
    public long ad_id;
    /**
     * Page size sent with every list request.
     */
    private int pgsize = 30;
    protected EaseTitleBar titleBar;
    private boolean isFirstLoad = true;
    /**
     * Request codes for screens started from here: REQUEST for the selection and modify screens,
     * REQUEST2 for the image screen.
     */
    public static final int REQUEST = 101;
    public static final int REQUEST2 = 102;
    /**
     * Holds the list last given to the adapter; the click handlers index into it with adapter
     * positions, so it must match what the adapter shows.
     */
    private List<GYDiscount> typeLists = new ArrayList<>();
    private PictureError errorInfo = null;
    private ImageView pigeon_manager_create;

    public static Intent createIntent(Context context) {
        return new Intent(context, GYFrashSaleActivity.class);
    }

    public static Intent createIntent(Context context, long id) {
        return new Intent(context, GYFrashSaleActivity.class).putExtra("id", id);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initEvent attaches listeners to views looked up in initView, so the views must be found
        // first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_frash_sale);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        showLoadingView();
        // Registration is paired with removeEventBus in onDestroy and enables the @Subscribe
        // handler below.
        registerEventBus();
        this.baseListView = this.findViewById(R.id.lvBaseList);
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        linearLayout = (LinearLayout) findViewById(R.id.master_empty_layout);
        pigeon_manager_create = (ImageView) findViewById(R.id.pigeon_manager_create);
        titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
    }

    @Override
    public void initData() {
        super.initData();
        // The user id is read once when the screen is created.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        baseListView.setOnItemClickListener(this);
        // Starts loading the first page once the item click listener is attached.
        baseListView.onRefresh();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pigeon_manager_create.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the selection list in flash-sale mode to create a new entry, with REQUEST
                // as the request code.
                toActivity(GYDiscountSelectListActivity.createIntent(context, GYDiscountSelectListActivity.OPEN_TYPE_FRASHSALE), REQUEST);
            }

        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public Class<GYDiscount> getCacheClass() {
        return GYDiscount.class;
    }

    @Override
    public String getCacheGroup() {
        // Combines user id and page number: user 42 on page 2 gives "gy_discount422".
        return "gy_discount" + ad_id + currentPage;
    }

    @Override
    public String getCacheId(GYDiscount info) {
        // Items are cached under their id as text; a null item gets a null id.
        return info == null ? null : info.getId() + "";
    }

    @Override
    public List<GYDiscount> parseArray(String userJson) {
        return JsonUtils.parseArray(userJson, GYDiscount.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setList(final List<GYDiscount> list) {
        setList(new AdapterCallback<GYDiscountAdapter>() {
            @Override
            public GYDiscountAdapter createAdapter() {
                return new GYDiscountAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                // typeLists is replaced inside refreshAdapter, so it changes only when the adapter
                // gets the new list, keeping the position lookups in the click handlers aligned.
                typeLists = list;
                adapter.refresh(list);
                // The click listener is attached once, on the first refresh that finds none.
                if (adapter.getOnViewClickListener() == null) {
                    adapter.setOnViewClickListener(mOnViewClickListener);
                }
                // Shows the empty-state layout for an empty page and hides it otherwise; list must
                // be non-null here because size() is called on it.
                if (list.size() == 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
                // Sets isspread on the first item only for page 1, and only when that item is
                // non-null.
                if (!ListUtils.isEmpty(list) && currentPage == 1 && list.get(0) != null) {
                    list.get(0).isspread = true;
                }
            }
        });

        if (list != null) {
            list.size();
        }
    }

    @Override
    public void getListAsync(int currentPage) {
        // Requests page currentPage of pgsize items for ad_id, with this activity as the listener,
        // so the reply arrives in onResponse below.
        HttpRequest.getGYFrashSaleList(ad_id, currentPage, pgsize, 200, this);
    }

    GYDiscountAdapter.OnViewClickListener mOnViewClickListener = new GYDiscountAdapter.OnViewClickListener() {

        @Override
        public void onRecommendClick(View view, int postion) {
            recommend(view, postion);
        }

        @Override
        public void onAddImageClick(View view, int postion) {
            // Opens the image screen for the tapped item's i_id, with REQUEST2 as the request
            // code.
            startActivityForResult(PigeonImageActivity.createIntent(getContext(),
                    typeLists.get(postion).i_id), REQUEST2);
        }

        @Override
        public void onCancelClick(View view, int postion) {
            cancel(view, postion);
        }

        @Override
        public void onModifyClick(View view, int postion) {
            GYDiscount discount = list.get(postion);
            toActivity(PigeonModifiedActivity.createIntent(context, discount.i_id, 0), REQUEST);
        }

        @Override
        public void onPlayClick(View view, int postion) {
            play(view, postion);
        }
    };

    private void recommend(View view, final int postion) {
        // The current user is captured before the dialog opens; its id is sent once the user
        // confirms.
        final LocalUser currentUser = MasterApplication.getInstance().getCurrentUser();
        new CustomDialog(context)
                .setMessage("你真的要推荐吗，将会扣除3个点数")
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    // Sent only after the user confirms, using the item at that position in
                    // typeLists at that moment. onRefresh runs only if the reply is non-empty and
                    // parses both as a non-empty JSON object and as PictureError; in every other
                    // case the get_failed message is shown.
                    HttpRequest.pigeon_recommend_gy("cx_ms", currentUser.id,
                            typeLists.get(postion).i_id,
                            MasterApplication.getInstance().getCurrentUser().bindname,
                            1,
                            200,
                            (code, resultJson, ex) -> {
                                if (EmptyUtils.isObjectEmpty(resultJson)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                } else {
                                    JSONObject jsonObject = JsonUtils.parseObject(resultJson, JSONObject.class);
                                    if (EmptyUtils.isObjectEmpty(jsonObject)) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                    } else {
                                        PictureError errorInfo = JsonUtils.parseObject(resultJson, PictureError.class);
                                        if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                            showMessage(getContext().getResources().getString(R.string.get_failed));
                                        } else {
                                            // Reloads the list and then shows the server's reason
                                            // text, whatever that reason says.
                                            onRefresh();
                                            showMessage(errorInfo.reason);
                                        }
                                    }
                                }
                            });
                })
                .show();
    }

    private void cancel(View view, int postion) {
        final LocalUser currentUser = MasterApplication.getInstance().getCurrentUser();
        new CustomDialog(context)
                .setMessage("你真的要取消吗？")
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    HttpRequest.getGYFrashSaleDelete(currentUser.id,
                            typeLists.get(postion).i_id,
                            "actmsdel",
                            "1",
                            1,
                            new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int responseCode, String resultJson, Exception ex) {
                                    if (EmptyUtils.isObjectEmpty(resultJson)) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                    } else {
                                        JSONObject jsonObject = JsonUtils.parseObject(resultJson, JSONObject.class);
                                        // Here the JSONObject is tested only for null, so an empty
                                        // object {} still goes on to PictureError parsing;
                                        // recommend treats it as a failure because isObjectEmpty
                                        // sees fastjson's JSONObject as an empty Map.
                                        if (jsonObject == null) {
                                            showMessage(getContext().getResources().getString(R.string.get_failed));
                                        } else {
                                            PictureError errorInfo = JsonUtils.parseObject(resultJson, PictureError.class);
                                            if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                                showMessage(getContext().getResources().getString(R.string.get_failed));
                                            } else {
                                                onRefresh();
                                                showMessage(errorInfo.reason);
                                            }
                                        }
                                    }
                                }
                            });

                })
                .show();
    }

    private void play(View view, int postion) {
        GYDiscount item = typeLists.get(postion);
        // An item without v_url opens as a one-image gallery built from i_pic; otherwise the video
        // preview opens.
        if (EmptyUtils.isObjectEmpty(item.v_url)) {
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(item.i_pic);
            GalleryActivity.startCustomActivity(getContext(), 0, imgs, false);
        } else {
            String mCovePath = "";
            String mVideoPath = item.v_url;
            // v_url may hold "cover|video"
            if (item.v_url.contains("|")) {
                // Splits at the first '|': "c.jpg|v.mp4" gives cover c.jpg and video v.mp4;
                // without a '|' the whole value is the video and the cover stays empty.
                mCovePath = item.v_url.substring(0, item.v_url.indexOf("|"));
                mVideoPath = item.v_url.substring(item.v_url.indexOf("|") + 1);
            }
            Intent intent = new Intent(getContext(), TCVideoPreviewActivity.class);
            intent.putExtra("path", mVideoPath);
            intent.putExtra("coverpath", mCovePath);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Subscribe
    public void onEventMainThread(CloseGYDiscountSPActivityEvent event) {
        ListUtils.isEmpty(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the screen, so changes made in the screens opened from here
        // appear afterwards.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeEventBus();
    }

    @Override
    public void onResponse(int responseCode, final String resultJson, final Exception ex) {
        // Replaces the base class's response handling: the raw reply is kept in originJson,
        // parsing runs on a worker thread through runThread, and the dialog is shown through
        // runUiThread.
        hideLoadingView();
        originJson = resultJson;
        EmptyUtils.isObjectEmpty(resultJson);
        runThread("BaseHttpListActivityonResponse", new Runnable() {
            @Override
            public void run() {
                // Only a null reply fails at this point; any other string goes to the JSON parser.
                if (resultJson == null) {
                    onLoadFailed(ex);
                } else {
                    JSONObject jo = JsonUtils.parseObject(resultJson, JSONObject.class);
                    if (jo != null) {
                        // 202: online purchase not yet enabled
                        if (jo.containsKey("error_code") &&
                                jo.getInteger("error_code") == 202) {
                            String msg = jo.containsKey("reason") ?
                                    jo.getString("reason") : "您还没有开通在线购买功能，请先开通后再操作";
                            runUiThread(() -> new CustomDialog(context, "", msg, true, 0
                                    , new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(int settingResult, boolean isConfirm) {
                                    if (isConfirm) {
                                        // Buying is enabled from the home screen (toBuy), which holds the shop info it needs.
                                        finish();
                                    }
                                }
                            }).show());
                        }
                        String json = null;
                        // Items are read from "data", or else from "list"; a missing or blank
                        // value becomes "[]", so parseArray returns an empty list instead of
                        // failing.
                        if (jo.containsKey("data")) {
                            json = jo.getString("data");
                        } else if (jo.containsKey("list")) {
                            json = jo.getString("list");
                        }
                        if (EmptyUtils.isObjectEmpty(json)) {
                            json = "[]";
                        }
                        List<GYDiscount> list = parseArray(json);
                        // An empty page counts as a failure only when an exception came with it;
                        // an empty page with no exception is passed to onLoadSucceed.
                        if (EmptyUtils.isObjectEmpty(list)
                                && ex != null) {
                            onLoadFailed(ex);
                        } else {
                            onLoadSucceed(list);
                        }
                    } else {
                        onLoadFailed(ex);
                    }
                }
            }
        });
    }
}
