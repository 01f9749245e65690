/*
 * Shows the current user's discount listings as a paged list built on the base list activity.
 * getListAsync requests a page with this activity as listener, so the reply reaches onResponse,
 * which pulls the array out of the JSON and passes it to onLoadSucceed or onLoadFailed; setList
 * then fills the adapter. The latest list is kept in typeLists so the adapter's button callbacks
 * can find items by position to recommend, cancel, edit, add images or preview media. Recommend
 * and cancel ask for confirmation, call the server and reload on a usable reply. The user id must
 * be set in initData before initEvent starts the first load, and the event bus registered in
 * initView is released in onDestroy.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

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
import com.lorvavio.backstage.surface.exhibition.adapter.ZTDiscountAdapter;
import com.lorvavio.backstage.surface.exhibition.engine.ZhantingEngine;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.reflect.RxConsumer;
import com.dravavik.common.reflect.RxDisposable;
import com.dravavik.common.reflect.RxError;
import com.dravavik.common.reflect.RxThrowable;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ZTDiscountActivity extends BaseHttpListActivity<GYDiscount, ZTDiscountAdapter> implements View.OnClickListener, CacheCallback<GYDiscount>, AdapterView.OnItemClickListener {
    /**
     * Request code passed with the intent that opens the product selection screen from the create
     * button.
     */
    public  static final int REQUEST=101;
    public  static final int REQUEST2=102;

    private static final String[] RECOMMEND_TYPE_NAMES = {
            "首页推荐",
            "商城推荐",
            "鸽舍推荐"
    };
    /**
     * Current user's id, set in initData; it feeds both the list request and the cache group key.
     */
    public long ad_id;
    protected EaseTitleBar titleBar;
    private LinearLayout linearLayout;
    private ImageView pigeon_manager_create;

    public static Intent createIntent(Context context) {
        return new Intent(context, ZTDiscountActivity.class);
    }

    @Override
    protected int getPlatformType() {
        // Returns the same stored platform value that setTitleBar uses to choose colours.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.activity_zt_discount);
        initView();
        initData();
        initEvent();
    }

    /**
     * Page size sent with every list request.
     */
    private int pgsize = 30;
    private boolean isFirstLoad = true;
    /**
     * Holds the list most recently given to the adapter, so adapter positions index straight into
     * it.
     */
    private List<GYDiscount> typeLists = new ArrayList<>();
    private PictureError errorInfo = null;

    @Override
    public void initView() {
        super.initView();
        // The loading view stays up until onResponse hides it on the first reply.
        showLoadingView();
        registerEventBus();

        baseListView=findViewById(R.id.lvBaseList);
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        linearLayout= (LinearLayout) findViewById(R.id.master_empty_layout);
        pigeon_manager_create= (ImageView) findViewById(R.id.pigeon_manager_create);
        // The empty placeholder starts hidden; setList shows it only when a loaded list has no
        // items.
        linearLayout.setVisibility(View.GONE);
        setTitleBar(titleBar);

    }

    /**
     * Colours the title bar by platform value. Value 2 gets a white bar with a black back icon and
     * dark title text. Values 1, 3 and 4 each get their own coloured background with white text.
     * Any other value, including 0, falls to a green bar with white text.
     */
    private void setTitleBar(EaseTitleBar titleBar) {
        int platform = MasterPreferencesUtils.getInstance(context).getPlatform();
        if (platform==1)
        {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        }
        else if (platform==2)
        {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
            titleBar.setLeftImageResource(R.mipmap.icon_back_black);
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
        }
        else if (platform==3)
        {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        }
        else if(platform==4)
        {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        }else
        {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        }

    }

    @Override
    public void initData() {
        super.initData();
        // Must run before initEvent, because the onRefresh call there sends a request that
        // includes ad_id.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The click listener is attached before onRefresh so it is in place when the first rows
        // show.
        baseListView.setOnItemClickListener(this);
        // Starts the first load. onResume below also calls onRefresh.
        onRefresh();

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pigeon_manager_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product selection screen for a result tagged REQUEST.
                toActivity(ZTDiscountSelectProductActivity.createIntent(context),REQUEST);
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
        // Keys cached pages by user and page number, so each page caches apart, e.g. ad_id 42 on
        // page 2 gives "gy_discount422".
        return "gy_discount" + ad_id + currentPage;
    }

    @Override
    public String getCacheId(GYDiscount entity) {
        // A null entity gives a null id. Otherwise the numeric id is turned into a string, e.g. 17
        // becomes "17".
        return entity == null ? null : ("" + entity.getId());
    }

    @Override
    public List<GYDiscount> parseArray(String resultJson) {
        // Parses a JSON array string into GYDiscount items; onResponse passes "[]" when the reply
        // holds no data.
        return JsonUtils.parseArray(resultJson, GYDiscount.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setList(final List<GYDiscount> list) {
        setList(new AdapterCallback<ZTDiscountAdapter>() {
            @Override
            public ZTDiscountAdapter createAdapter() {
                return new ZTDiscountAdapter(context,0);
            }

            @Override
            public void refreshAdapter() {
                // Saved first so the position-based handlers read the same list the adapter now
                // shows.
                typeLists = list;
                adapter.refresh(list);
                // The listener is attached only once, even though refreshAdapter runs on every
                // load.
                if(adapter.getOnViewClickListener ()==null){
                    adapter.setOnViewClickListener(mOnViewClickListener);
                }
                if(list.size ()==0) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    linearLayout.setVisibility(View.GONE);
                }

                // Only the first item of page 1 is flagged isspread; items on later pages are
                // never flagged here.
                if (!ListUtils.isEmpty(list) && currentPage == 1&&list.get(0)!=null) {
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

        // Asks for one page of pgsize items, 30 by default, with request code 200; the reply comes
        // back to this activity's onResponse.
        HttpRequest.getZTDiscountList(ad_id, currentPage, pgsize,200,this);
    }


    /**
     * Confirms, then sends a recommend request for the item at pos. The item is looked up in
     * typeLists when the user confirms, not when the dialog opens.
     */
    private void recommend(View v, final int pos) {

        LocalUser user = MasterApplication.getInstance().getCurrentUser();


        CustomDialog dialog=new CustomDialog(context);
        dialog.setMessage("你真的要推荐吗，将会扣除3个点数")
                .setOnPositiveClick((dialog1, which) -> {
                    dialog1.dismiss();
                    HttpRequest.pigeon_recommend_zt("cx_tj",user.id,typeLists.get(pos).i_id,
                            MasterApplication.getInstance().getCurrentUser().bindname, 1, 200,
                            (code, resultJson, e) ->
                            {
                                // Three checks each end with the generic failure message: an empty
                                // reply, a reply that parses to an empty JSON object, and a reply
                                // that cannot be mapped to PictureError. Only a reply that passes
                                // all three reloads the list and shows the server's reason.
                                if (EmptyUtils.isObjectEmpty(resultJson))
                                {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                if(EmptyUtils.isObjectEmpty(com.alibaba.fastjson.JSONObject.parseObject(resultJson)))
                                {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }

                                PictureError errorInfo = JsonUtils.parseObject(resultJson, PictureError.class);
                                if(EmptyUtils.isObjectEmpty(errorInfo))
                                {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                onRefresh();
                                showMessage(errorInfo.reason);

                            });
                })
                .show();

    }


    /**
     * 推荐，bh 决定请求的接口地址
     */
    public void recommandPigeon(String act, int bh, long id, int fg) {
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        Map<String, Object> map = new HashMap<String, Object>();
        String url = null;
        map.put("act", act);
        map.put("fg", fg);
        map.put("id", id);
        map.put("ad_id", user.id);
        map.put("n", user.name);

        // bh picks the server path. Values 0, 3 and 4 also add a zxw_sign made from the user id,
        // while 1 sends no sign.
        if (bh == 3) {
            map.put("zxw_sign", Md5Utils.getMd5ByUserId(user.id));
            url="xh/point/action.asp";
        } else if (bh == 4) {
            map.put("zxw_sign", Md5Utils.getMd5ByUserId(user.id));
            url="jlb/point/action.asp";
        } else if (bh == 0) {
            map.put("zxw_sign", Md5Utils.getMd5ByUserId(user.id));
            url="gdgp/point/action.asp";
        }
        else if (bh == 1) {
            url= "zt/point_u/action.asp";
        }


        // The request runs on the io scheduler and its result is handled on the main thread.
        // Because doOnSubscribe sits below subscribeOn, the progress dialog is shown on the thread
        // that calls subscribe.
        ZhantingEngine.getInstance()
                .recommendPricePigeon(url,map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        showProgressDialog("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity baseEntity) {
                                // Both the success and the failure path close the progress dialog
                                // before showing a message.
                                dismissProgressDialog();

                                showMessage(baseEntity.getReason());
                                onRefresh();
                            }
                        },
                        new RxThrowable() {
                            @Override
                            public void onFailure(RxError e) {
                                dismissProgressDialog();
                                showMessage(e.getMessage());
                            }
                        });

    }


    /**
     * Confirms, then asks the server to cancel the discount for the item at pos. The reply is
     * checked the same way as in recommend, except that the parsed JSON is only tested for null.
     */
    private void cancel(View v, final int pos) {

        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        CustomDialog dialog=new CustomDialog(context);
        dialog.setMessage("你真的要取消吗？")
                .setOnPositiveClick((dialog1, which) -> {
                    dialog1.dismiss();

                    HttpRequest.getZTDiscountDelete(user.id, typeLists.get(pos).i_id, "actseloper",
                            "1", 1,new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int responseCode, String resultJson, Exception exception) {
                                    if (EmptyUtils.isObjectEmpty(resultJson))
                                    {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }
                                    if(JSONObject.parseObject(resultJson)==null)
                                    {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }

                                    PictureError errorInfo = JsonUtils.parseObject(resultJson, PictureError.class);
                                    if(EmptyUtils.isObjectEmpty(errorInfo))
                                    {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                        return;
                                    }
                                    onRefresh();
                                    showMessage(errorInfo.reason);
                                }
                            });
                })
                .show();

    }

    /**
     * Shows the item's media. With no video URL, the item's picture opens in the gallery as a
     * single-image list. With a video URL, the preview screen opens.
     */
    private void play(View v, int position) {
        GYDiscount bid = typeLists.get(position);
        String velocity=null;//视频路径
        String coverPath="";//视频的封面路径

        if (EmptyUtils.isObjectEmpty(bid.v_url)) {
            ArrayList<String> image = new ArrayList<>();
            image.add(bid.i_pic);
            GalleryActivity.startCustomActivity(getContext(),0,image, false);
        } else {

            velocity=bid.v_url;
            // A URL holding "|" is split at the first one into cover and video, e.g. "c.jpg|v.mp4"
            // gives cover "c.jpg" and path "v.mp4". Without "|", the whole URL is the path and the
            // cover stays "".
            if (bid.v_url.contains("|"))
            {
                coverPath=bid.v_url.substring(0, bid.v_url.indexOf("|"));
                velocity = bid.v_url.substring(bid.v_url.indexOf("|") + 1);
            }
            Intent intent = new Intent(getContext(), TCVideoPreviewActivity.class);
            intent.putExtra("path", velocity);
            intent.putExtra("coverpath",coverPath);
            startActivity(intent);
        }
    }

    /**
     * Routes the adapter's per-row button taps to this activity; each index is a row position.
     */
    ZTDiscountAdapter.OnViewClickListener mOnViewClickListener = new ZTDiscountAdapter.OnViewClickListener() {
        @Override
        public void onRecommendClick(View view, int position) {
            recommend(view, position);
        }

        /**
         * 添加图片
         * @param view
         * @param index
         */
        @Override
        public void onAddImageClick(View view, int index) {
            // Opens the image editing screen for the tapped item's i_id, taken from typeLists.
            startActivity(ImageModifiedActivity.createIntent(getContext(),typeLists.get(index).i_id));
        }

        @Override
        public void onCancelClick(View view, int index) {
            cancel(view, index);
        }

        @Override
        public void onModifyClick(View view, int index) {
            // Reads the item from the base class's list field, not from typeLists.
            GYDiscount gyPigeon = list.get(index);
            startActivity(ModifiedProductActivity.createIntent(getContext(), gyPigeon.i_id));
        }

        @Override
        public void onPlayClick(View view, int position) {
            play(view, position);
        }
    };


    @Subscribe
    public void onEventMainThread(CloseGYDiscountSPActivityEvent event) {
        ListUtils.isEmpty(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back, so changes made on the screens opened from
        // here show up on return.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView so the bus no longer holds this activity once it
        // is destroyed.
        removeEventBus();
    }

    @Override
    public void onResponse(final int responseCode, final String resultJson, final Exception e) {
        // The loading view is hidden on every reply, failed ones included.
        hideLoadingView();
        originJson = resultJson;
        EmptyUtils.isObjectEmpty(resultJson);
        // The reply is parsed inside the Runnable passed to runThread, not inline in this
        // callback.
        runThread("BaseHttpListActivityonResponse", new Runnable() {
            @Override
            public void run() {
                // A null body means the request failed; the exception from the HTTP layer is
                // passed on.
                if (resultJson == null) {
                    onLoadFailed(e);
                } else {
                    JSONObject jolistJSONObject = JSONObject.parseObject(resultJson);
                    if(jolistJSONObject!=null)
                    {
                        // Error code 202 opens a dialog showing the server's reason, or a default
                        // message if there is none. Confirming opens the online purchase screen.
                        // Parsing still goes on below, so any list in the same reply is loaded
                        // too.
                        if(jolistJSONObject.containsKey("error_code")&&jolistJSONObject.getInteger("error_code")==202)
                        {
                            String message="您还没有开通在线购买功能，请先开通后再操作";
                            if(jolistJSONObject.containsKey("reason"))
                            {
                                 message=jolistJSONObject.getString("reason");
                            }
                            CustomDialog dialog = new CustomDialog(context, "", message,
                                    true, 0, new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(int position, boolean confirm) {
                                    if(confirm)
                                    {
                                        toActivity(BuyOnlineActivity.createIntent(ZTDiscountActivity.this));
                                    }
                                }
                            });
                            dialog.show();
                        }
                        String result=null;

                        // The array is read from "data" first and from "list" only when "data" is
                        // absent. If both are missing or empty it becomes "[]", so parsing gives
                        // an empty list instead of failing.
                        if(jolistJSONObject.containsKey("data"))
                        {
                             result = jolistJSONObject.getString("data");
                        }
                        else  if(jolistJSONObject.containsKey("list"))
                        {
                             result = jolistJSONObject.getString("list");
                        }
                        if (EmptyUtils.isObjectEmpty(result)) {
                            result = "[]";
                        }
                        List<GYDiscount> list = parseArray(result);
                        // An empty list counts as a failure only when an exception came with it.
                        // An empty list without an exception still succeeds, which makes setList
                        // show the empty placeholder.
                        if (EmptyUtils.isObjectEmpty(list) && !(null == e)) {
                            onLoadFailed(e);
                        } else {
                            onLoadSucceed(list);
                        }
                    }
                    else
                    {
                        // A body that parses to a null JSON object is handled like a failed
                        // request.
                        onLoadFailed(e);
                    }
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
