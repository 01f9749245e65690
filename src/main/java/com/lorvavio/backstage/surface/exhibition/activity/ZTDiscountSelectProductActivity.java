/*
 * Lets the current user pick a product from a paged list loaded from the server, then acts on the
 * pick according to the open_type extra. Depending on that extra, the pick opens the flash-sale or
 * discount editor, sends an activity sign-up request, or goes back to the caller as a result.
 * getListAsync uses the same openType to choose the list endpoint. Loaded items come back through
 * the base list class into setList, which fills the adapter and keeps typeLists for the row click
 * handlers. Returning with RESULT_OK from screens started with REQUEST reloads the list, and so
 * does every onResume; an EventBus event can close the screen from elsewhere.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.net.HttpMethods;
import com.lorvavio.backstage.surface.business.adapter.GYDiscountSelectProductAdapter;
import com.lorvavio.backstage.surface.business.event.CloseGYDiscountSPActivityEvent;
import com.lorvavio.backstage.surface.business.model.GYActiveHistoryBean;
import com.lorvavio.backstage.surface.business.model.GYActiveListBean;
import com.lorvavio.backstage.surface.business.model.GYDiscount;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.http.BaseObserver;
import com.dravavik.common.http.subscribers.SubscriberOnNextListener;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择产品, 之后提交到折扣创建、闪购、活动报名、展讯, 或把所选产品返回
 */
public class ZTDiscountSelectProductActivity extends BaseHttpListActivity<GYDiscount, GYDiscountSelectProductAdapter> implements CacheCallback<GYDiscount> {
    /**
     * Intent extra key whose value is compared in submit and getListAsync; the literal "circle" is
     * also handled as a value besides the constants below.
     */
    public final static String OPEN_TYPE = "open_type";
    public final static String OPEN_TYPE_NEWS = "news";
    public final static String OPEN_TYPE_FRASHSALE = "FrashSale";
    public final static String OPEN_TYPE_GYACTIVEJOIN = "GYActiveJoin";
    /**
     * Extra key for the serialized activity DataBean that submitJoin needs to build its
     * confirmation and request.
     */
    public static final String DATABEAN_JOIN="databean_join";

    /**
     * Both request codes make onActivityResult reload the list when the started screen returns
     * RESULT_OK.
     */
    public final static int REQUEST=101;
    public final static int REQUEST2=102;
    /**
     * Current user id, set in initData; it goes into every list request, the join request and the
     * cache group.
     */
    public long ad_id;
    protected EaseTitleBar titleBar;
    @BindView(R.id.common_header_editor_et)
    EditText edtSearch;
    private ImageView pigeon_manager_create;
    private Button image_submit_button;
    /**
     * Page size passed to each list request.
     */
    private int pgsize = 20;
    /**
     * Last list passed to setList; positions reported by the adapter's click callbacks index into
     * it, so it must stay in step with the adapter rows.
     */
    private List<GYDiscount> typeLists = new ArrayList<>();
    private PictureError errorInfo = null;
    /**
     * Trimmed search text; only the discount list requests send it, so searching has no effect in
     * the flash-sale, sign-up and news modes.
     */
    private String word = "";
    private String openType;
    private LinearLayout linearLayout;

    public static Intent createIntent(Context context) {
        return new Intent(context, ZTDiscountSelectProductActivity.class);
    }

    public static Intent createIntent(Context context, long id) {
        return new Intent(context, ZTDiscountSelectProductActivity.class).putExtra("id", id);
    }

    public static Intent createIntent(Context context, String open_type) {
        return new Intent(context, ZTDiscountSelectProductActivity.class)
                .putExtra(OPEN_TYPE, open_type);
    }
    /**
     * Carries the DataBean as well, for the sign-up mode that submitJoin relies on.
     */
    public static Intent createIntent(Context context, String open_type,GYActiveHistoryBean.DataBean databean) {
        return new Intent(context, ZTDiscountSelectProductActivity.class)
                .putExtra(OPEN_TYPE, open_type).putExtra(DATABEAN_JOIN,databean);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in it; initView
        // must run before initEvent, which attaches listeners to views found there.
        setContentView(R.layout.activity_zt_discount_add_product);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display as well, so this is what starts the first load; it also reloads
        // after any return from another screen.
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        showLoadingView();
        if (getIntent()!=null){
            openType = getIntent().getStringExtra(OPEN_TYPE);
            if (!TextUtils.isEmpty(openType)){
                // Only the "circle" mode shows the search header here; other modes keep whatever
                // visibility the layout gives it.
                if (openType.equals("circle")){ //发小区
                    findViewById(R.id.common_header_root).setVisibility(View.VISIBLE);
                }
            }
        }
        // Needed for onEventMainThread to receive events; paired with removeEventBus in onDestroy.
        registerEventBus();

        baseListView = findViewById(R.id.lvBaseList);
        titleBar = findViewById(R.id.em_activity_title);
        linearLayout = findViewById(R.id.master_empty_layout);
        pigeon_manager_create = findViewById(R.id.pigeon_manager_create);
        image_submit_button = findViewById(R.id.image_submit_button);
        // Hidden until refreshAdapter decides between the empty view and the list.
        linearLayout.setVisibility(View.GONE);
        setTitleBar(titleBar);
        MasterPreferencesUtils.getInstance(context).getPlatform();
    }

    /**
     * Colours the title bar by the stored platform value: 1, 3 and 4 get their own dark or sky
     * background with a white title, and 2 gets a white bar with a black back icon and a dark
     * title. Any other value falls back to green with a white title.
     */
    private void setTitleBar(EaseTitleBar titleBar) {
        int platfrom = MasterPreferencesUtils.getInstance(context).getPlatform();
        switch (platfrom) {
            case 1:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 4:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 3:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 2:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
                titleBar.setLeftImageResource(R.mipmap.icon_back_black);
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
                break;
            default:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
        }
    }
    @Override
    public void initData() {
        super.initData();
        // Read here, before onResume issues the first list request, so that request carries the
        // user id.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }
    @OnClick(R.id.common_header_option_tv)
    void search(){
        // Re-reads the field on each tap, so clearing it and searching again reloads the list
        // without a filter.
        word = StringUtils.getTrimedString(edtSearch);
        onRefresh();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The back button returns RESULT_OK, so a caller that refreshes on OK refreshes here too.
        titleBar.setLeftLayoutClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        image_submit_button.setOnClickListener(v -> submit());
    }

    /**
     * Reads the selection from the base class's list at tap time and keeps the last item whose
     * isSelect flag is set. A null or empty list does nothing.
     */
    private void submit(){
        if (list != null && list.size() > 0){
            GYDiscount select_data = null;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect) {
                    select_data = list.get(i);
                }
            }

            // With no item selected, shows a prompt whose wording depends on whether this is the
            // news mode.
            if (select_data == null) {
                if (OPEN_TYPE_NEWS.equals(openType)){
                    showShortToast("请选择展品");
                }else {
                    showShortToast("请选择要参加活动的产品");
                }
            } else {
                // An empty openType, like any unmatched value, goes to the discount editor.
                if (!TextUtils.isEmpty(openType)){
                    if(openType.equals( OPEN_TYPE_FRASHSALE)) {//闪购
                        toActivity(ZTFrashSaleAddActivity.createIntent(context, select_data.i_id), REQUEST);
                    }else if (!TextUtils.isEmpty(openType) && openType.equals("circle")) {
                        Intent intent = new Intent();
                        intent.putExtra("data",select_data);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else if (openType.equals(OPEN_TYPE_GYACTIVEJOIN)) { //参加国义的活动
                        submitJoin(select_data);
                    }else if (openType.equals(OPEN_TYPE_NEWS)){    //参加展讯
                        // Prefixes the list item's own price string in place before returning it.
                        // The intent's target class is not started; the intent only carries the
                        // result.
                        select_data.i_price = "¥ "+select_data.i_price;
                        Intent intent = new Intent(this, ZTNewsModifiedProductActivity.class);
                        intent.putExtra("discount",select_data);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        // Passes id, picture, price, sale price and title to the discount editor;
                        // REQUEST makes the list reload when the editor returns OK.
                        toActivity(ZTDiscountAddActivity.createIntent(context, select_data.i_id, select_data.i_pic, select_data.i_price,
                                select_data.i_sprice, select_data.i_title), REQUEST);
                    }
                }else {
                    toActivity(ZTDiscountAddActivity.createIntent(context, select_data.i_id, select_data.i_pic, select_data.i_price,
                            select_data.i_sprice, select_data.i_title), REQUEST);
                }
            }
        }
    }

    /**
     * Does nothing unless the DataBean extra is present. Otherwise asks for confirmation, showing
     * the activity title and the point cost per product, and only a positive answer sends the
     * request.
     */
    private void submitJoin(GYDiscount select_data) {
        if (getIntent()!=null) {
            GYActiveHistoryBean.DataBean databean = (GYActiveHistoryBean.DataBean) getIntent().getSerializableExtra(DATABEAN_JOIN);
            if (databean!=null){
                LocalUser user = MasterApplication.getInstance().getCurrentUser();
                new CustomDialog(getContext())
                        .setTitle("是否确认报名？")
                        .setMessage("参加“"+databean.getTitle()+"”活动推广，单个产品报名需要"+
                                "扣除"+databean.getPoint()+"广告点，确定要提交吗?")
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            // The activity's id and the product id are sent as separate parameters
                            // by GetHTTPJoin.
                            GetHTTPJoin(databean.getI_id(),select_data.i_id);

                        }).show();
            }
        }
    
    }

    /**
     * Sends the sign-up and shows the server's reason text for any response; only error_code 200
     * closes the screen. A null response or a request error shows the generic failure string.
     */
    private void GetHTTPJoin(int i_id, int i_pid) {
        SubscriberOnNextListener<GYActiveListBean> onNextListener = new SubscriberOnNextListener<GYActiveListBean>() {



            @Override
            public void onNext(GYActiveListBean resultData) {

                if (resultData !=null ) {

                    showMessage(resultData.getReason());
                    
                    if (resultData.getError_code() == 200){
                        finish();
                    }
                } else {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.i("onError="+message);
                showMessage(getContext().getResources().getString(R.string.get_failed));
            }
        };
        // Binds the listener to this activity for the request, with the given progress message.
        BaseObserver<GYActiveListBean> observer = new BaseObserver<>(onNextListener, getActivity(), "正在提交");
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        Map<String, String> param = new HashMap<>();
        // ad_id is the user, pid the chosen product, p_id the activity, us_name the user's name;
        // bx is always "1".
        param.put("ad_id", "" + ad_id);
        param.put("bx", "1");
        param.put("pid", "" + i_pid);
        param.put("p_id", "" + i_id);
        param.put("us_name", user.name);
        HttpMethods.getInstance(getActivity()).getZTActiveJoin(observer, param);
    }

    @Override
    public Class<GYDiscount> getCacheClass() {
        return GYDiscount.class;
    }

    @Override
    public String getCacheGroup() {
        // Keys the cache by user and page; for example ad_id 42 on page 3 gives "zt_discount423".
        return "zt_discount" + ad_id + currentPage;
    }

    @Override
    public String getCacheId(GYDiscount localAd) {
        // A null item has no cache id.
        return null == localAd ? null : "" + localAd.getId();
    }

    @Override
    public List<GYDiscount> parseArray(String result) {
        return JsonUtils.parseArray(result, GYDiscount.class);
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void setList(List<GYDiscount> discountList) {
        // The base class builds the adapter from createAdapter and applies data through
        // refreshAdapter.
        setList(new AdapterCallback<GYDiscountSelectProductAdapter>() {
            @Override
            public GYDiscountSelectProductAdapter createAdapter() {
                return new GYDiscountSelectProductAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                // Updated together with the adapter so click positions resolve to the same items.
                typeLists = discountList;

                adapter.refresh(discountList);
                // The listener is attached only once, however many times the list is refreshed.
                if (adapter.getOnViewClickListener()==null){
                    adapter.setOnViewClickListener(mOnViewClickListener);
                }
                // A null or empty list shows the empty view and hides the submit button, so submit
                // can't be tapped with nothing to choose.
                if (null != discountList && discountList.size() > 0){
                    linearLayout.setVisibility(View.GONE);
                    image_submit_button.setVisibility(View.VISIBLE);
                }else {
                    linearLayout.setVisibility(View.VISIBLE);
                    image_submit_button.setVisibility(View.GONE);
                }
            }
        });
    }
    GYDiscountSelectProductAdapter.OnViewClickListener mOnViewClickListener = new GYDiscountSelectProductAdapter.OnViewClickListener() {
        @Override
        public void onModifyClick(View view,int position) {
            // Opens the product editor for that row; REQUEST makes the list reload after a
            // successful edit.
            int i_id = typeLists.get(position).i_id;
            toActivity(ModifiedProductActivity.createIntent(context,i_id), REQUEST);
        }

        @Override
        public void onPlayClick(View view,int position) {
            play(view,position);
        }
    };
    @Override
    public void getListAsync(int currentPage) {
        final LocalUser user = MasterApplication.getInstance().getCurrentUser();

        // The username is what goes out as the status argument of every list request.
        String us_status = user.getUsername();
        LogUtils.i(user.toString()+(!TextUtils.isEmpty(openType))+openType);
        // The flash-sale, sign-up and news modes each have their own endpoint and use this
        // activity as the callback. Every other non-empty mode, "circle" included, uses the
        // discount endpoint with the search word and a custom response handler.
        if (!TextUtils.isEmpty(openType)){
            if (openType.equals(OPEN_TYPE_FRASHSALE)){
                HttpRequest.getZTFlashSaleSelectProductList(ad_id,
                        currentPage, pgsize, us_status, 200, this);
            }else if (openType.equals(OPEN_TYPE_GYACTIVEJOIN)){
                HttpRequest.getZTActiveSelectProductList(ad_id,
                        currentPage, pgsize, us_status, 200, this);
            }else if (openType.equals(OPEN_TYPE_NEWS)){
                HttpRequest.getZTNewsSelectProductList(ad_id,
                        currentPage, pgsize, us_status, 200, this);
            }else {     //包含了折扣
                HttpRequest.getZTDiscountSelectProductList(ad_id,
                        currentPage, pgsize, us_status, word,200, (what, originJson, error) -> {
                            // Stores the raw response for the base class, then parses it on a
                            // background thread started through runThread.
                            hideLoadingView();
                            this.originJson = originJson;
                            EmptyUtils.isObjectEmpty(originJson);
                            runThread("BaseHttpListActivityonResponse", () -> {
                                if (null != originJson) {
                                    JSONObject json = JSONObject.parseObject(originJson);
                                    PictureError errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                                    // On code 200 the items are read from "data", or failing that
                                    // from "list". A missing or empty value becomes "[]", so an
                                    // empty list without an error still counts as a successful,
                                    // empty load.
                                    if(errorInfo.error_code == 200){
                                        String data = null;
                                        if (json.containsKey("data")) {
                                            data = json.getString("data");
                                        } else if (json.containsKey("list")) {
                                            data = json.getString("list");
                                        }
                                        List<GYDiscount> dataList = parseArray(EmptyUtils.isObjectEmpty(data) ? "[]" : data);
                                        if (EmptyUtils.isObjectEmpty(dataList) && null != error) {
                                            onLoadFailed(error);
                                        } else {
                                            onLoadSucceed(dataList);
                                        }
                                    }else if (errorInfo.error_code==202){
                                        new CustomDialog(context, "提示", errorInfo.reason, true, 0, (dialog, confirm) -> {
                                            if (confirm) {
                                                toActivity(BuyOnlineActivity.createIntent(this), REQUEST);
                                            }
                                        }).setPositiveText("去开通").setNegativeText("先发布").show();
                                    }else {
                                        new CustomDialog(context, "提示", StringUtils.getTrimedString(errorInfo.reason), true, 0, (dialog, confirm) -> {
                                            if (confirm) {
                                                finish();
                                            }
                                        }).setPositiveText("确定").setNegativeEnable(false).show();
                                    }
                                } else {
                                    // No response body at all is reported as a failed load.
                                    onLoadFailed(error);
                                }
                            });
                        });
            }
        }else {
            // With no open type, the discount endpoint is used with the search word and this
            // activity as the callback.
            HttpRequest.getZTDiscountSelectProductList(ad_id,
                    currentPage, pgsize, us_status, word,200, this);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload on RESULT_OK; other codes and results are ignored.
        switch (requestCode){
            case REQUEST:
                if (resultCode == RESULT_OK){
                    onRefresh();
                }
                break;
            case REQUEST2:
                if (resultCode == RESULT_OK){
                    onRefresh();
                }
                break;
        }
    }

    /**
     * With no video URL, the item's picture opens in the gallery. Otherwise v_url may hold
     * "cover|video", split at the first "|": for "a.jpg|b.mp4" the cover is "a.jpg" and the path
     * is "b.mp4". Without a "|", the whole value is the path and the cover is empty.
     */
    private void play(View view,int position) {
        GYDiscount info = typeLists.get(position);
        if (EmptyUtils.isObjectEmpty(info.v_url)) {
            ArrayList<String> infos = new ArrayList<>();
            infos.add(info.i_pic);
            GalleryActivity.startCustomActivity(getContext(), 0, infos,false);
        } else {
            String coverUrl = "";
            String url = info.v_url;
            if (info.v_url.contains("|")) {
                coverUrl = info.v_url.substring(0, info.v_url.indexOf("|"));
                url = info.v_url.substring(info.v_url.indexOf("|") + 1);
            }
            Intent intent = new Intent(getContext(), TCVideoPreviewActivity.class);
            intent.putExtra("path", url);
            intent.putExtra("coverpath", coverUrl);
            startActivity(intent);
        }
    }

    /**
     * Lets another screen close this one, returning RESULT_OK to its caller.
     */
    @Subscribe
    public void onEventMainThread(CloseGYDiscountSPActivityEvent e) {
        //结束当前页面
        LogUtils.i("关闭 CloseGYDiscountSPActivityEvent");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery registered in initView.
        removeEventBus();
    }
}
