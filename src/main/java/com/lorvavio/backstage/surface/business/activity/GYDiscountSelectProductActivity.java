/*
 * Lists the current user's products as a paged list and lets the user pick one to enter into a
 * promotion. The mode read from the OPEN_TYPE extra decides two things: which product list
 * getListAsync requests, and where submit sends the chosen product. That can be a flash-sale add
 * page, a discount add page, or a direct join request that is confirmed in a dialog and sent by
 * GetHTTPJoin. The loaded page is kept in typeLists so the adapter's play and modify callbacks can
 * map a row position back to its product. Resuming the screen, or returning from the add or modify
 * pages with RESULT_OK, reloads the list, and finish always sets RESULT_OK before closing.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
 * The base list class drives paging, calling getListAsync to fetch a page and setList to show it;
 * the CacheCallback methods below supply the cached item class, the cache group and the per-item
 * key.
 */
public class GYDiscountSelectProductActivity extends BaseHttpListActivity<GYDiscount, GYDiscountSelectProductAdapter>
        implements View.OnClickListener, CacheCallback<GYDiscount>, AdapterView.OnItemClickListener {

    private LinearLayout linearLayout;

    private ImageView pigeon_manager_create;

    private Button image_submit_button;

    protected EaseTitleBar titleBar;

    /**
     * Page size sent with every list request.
     */
    private int pgsize = 20;
    /**
     * Last list handed to setList; the adapter's row positions index into it, so it has to match
     * what the adapter currently shows.
     */
    private List<GYDiscount> typeLists = new ArrayList<>();
    private PictureError errorInfo = null;

    /**
     * Current user id, set in initData and used in the list requests, the cache group and the join
     * request.
     */
    public long ad_id = 0;

    /**
     * Mode taken from the intent; null, empty or any unlisted value all behave like the plain
     * discount mode.
     */
    private String openType;
    public final static String OPEN_TYPE = "open_type";
    public final static String OPEN_TYPE_GYACTIVEJOIN = "GYActiveJoin";
    public final static String OPEN_TYPE_FRASHSALE = "FrashSale";
    public final static String DATABEAN_JOIN = "databean_join";

    /**
     * Request code for the add pages started from submit; REQUEST2 is used for the product modify
     * page. Both reload the list when the result is RESULT_OK.
     */
    public final static int REQUEST = 101;
    public final static int REQUEST2 = 102;

    public static Intent createIntent(Context context) {
        return new Intent(context, GYDiscountSelectProductActivity.class);
    }

    public static Intent createIntent(Context context, String type) {
        return new Intent(context, GYDiscountSelectProductActivity.class).putExtra(OPEN_TYPE, type);
    }

    /**
     * Required for OPEN_TYPE_GYACTIVEJOIN, because submitJoin reads the activity bean from
     * DATABEAN_JOIN and does nothing when it is absent.
     */
    public static Intent createIntent(Context context, String type, GYActiveHistoryBean.DataBean dataBean) {
        return new Intent(context, GYDiscountSelectProductActivity.class).putExtra(OPEN_TYPE, type)
                .putExtra(DATABEAN_JOIN, dataBean);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_discount_add_product);
        initView();
        initData();
        initEvent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again after returning from any page
        // started here.
        baseListView.onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            // Read before any list load or submit, since both getListAsync and submit branch on
            // openType.
            openType = getIntent().getStringExtra(OPEN_TYPE);
        }

        // Paired with removeEventBus in onDestroy; while registered, a posted
        // CloseGYDiscountSPActivityEvent closes this screen.
        registerEventBus();

        baseListView = findViewById(R.id.lvBaseList);

        titleBar = findViewById(R.id.em_activity_title);

        linearLayout = findViewById(R.id.master_empty_layout);

        pigeon_manager_create = (ImageView) findViewById(R.id.pigeon_manager_create);

        image_submit_button = findViewById(R.id.image_submit_button);

        int platform = MasterPreferencesUtils.getInstance(context).getPlatform();
    }

    /**
     * Platform codes 1 to 4 each map to their own button selector drawable; any other value falls
     * back to the btn_gp_selector drawable.
     */
    private void setButtonStyle(int type, Button button) {
        if (type == 1) {
            button.setBackgroundResource(R.drawable.btn_ztblue_selector);
        } else if (type == 2) {
            button.setBackgroundResource(R.drawable.btn_gy_selector);
        } else if (type == 3) {
            button.setBackgroundResource(R.drawable.btn_xh_selector);
        } else if (type == 4) {
            button.setBackgroundResource(R.drawable.btn_jlb_selector);
        } else {
            button.setBackgroundResource(R.drawable.btn_gp_selector);
        }

    }

    /**
     * 设置不同平台样式
     */
    private void setTitleBar(EaseTitleBar titleBar) {
        // Platform 2 gets a white bar with a dark title and black back icon; 1, 3 and 4 each get
        // their own colored bar with a white title; any other code falls back to the green bar.
        int type = MasterPreferencesUtils.getInstance(context).getPlatform();
        if (type == 2) {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
            titleBar.setRightImageResource(R.drawable.chatperson);
            titleBar.setLeftImageResource(R.mipmap.icon_back_black);
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
        } else if (type == 1) {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        } else if (type == 3) {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        } else if (type == 4) {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        } else {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Taken from the application's current user, so ad_id matches the user whose products are
        // listed.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        baseListView.setOnItemClickListener(this);
        // Leaving through the title bar goes through the overridden finish, so the caller still
        // receives RESULT_OK.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        image_submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    //填写折扣
    private void submit() {
        // Scans the whole list and keeps the last item with isSelect set, so exactly one product
        // is submitted even if several are flagged; an empty list does nothing and shows no
        // message.
        if (list != null && list.size() > 0) {
            GYDiscount discount = null;
            for (int i = 0; i < list.size(); i++) {

                if (list.get(i).isSelect) {
                    discount = list.get(i);
                }

            }
            if (discount == null) {
                showShortToast("请选择要参加活动的产品");
            } else {
                //打开添加 中间页面 进行参加活动的操作
                if(!TextUtils.isEmpty(openType)){

                    // Flash-sale mode opens the flash-sale add page with just the product id, join
                    // mode asks for confirmation and posts directly, and every other case opens
                    // the discount add page with id, picture and both prices.
                    if(openType.equals(OPEN_TYPE_FRASHSALE)){
                        toActivity(GYFrashSaleAddActivity.createIntent(context, discount.i_id), REQUEST);
                    }else if(openType.equals(OPEN_TYPE_GYACTIVEJOIN)){
                        submitJoin(discount);
                    }else{
                        toActivity(GYDiscountAddActivity.createIntent(context, discount.i_id, discount.i_pic, discount.i_price, discount.i_sprice), REQUEST);
                    }
                }else{
                    toActivity(GYDiscountAddActivity.createIntent(context, discount.i_id, discount.i_pic, discount.i_price, discount.i_sprice), REQUEST);
                }
            }
        }
    }

    /**
     * 确认后提交到服务器
     */
    private void submitJoin(GYDiscount discount) {

        // Returns silently when there is no intent or no activity bean, so in that case submit
        // gives the user no feedback.
        if (getIntent() == null) {
            return;
        }
        //活动 bean
        GYActiveHistoryBean.DataBean mDataBean = (GYActiveHistoryBean.DataBean) getIntent().getSerializableExtra(DATABEAN_JOIN);
        if(mDataBean == null){
            return;
        }

        LocalUser user = MasterApplication.getInstance().getCurrentUser();

        CustomDialog dialog = new CustomDialog(getContext());
        // The confirmation text shows the activity title and the ad points one product costs;
        // nothing is sent unless the positive button is pressed.
        dialog.setTitle("是否确认报名？")
                .setMessage("参加“" + mDataBean.getTitle() + "”活动推广，单个产品报名需要扣除" + mDataBean.getPoint() + "广告点，确定要提交吗?")
                .setOnPositiveClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Passes the activity's i_id first and the chosen product's i_id second.
                        GetHTTPJoin(mDataBean.getI_id(), discount.i_id);

                    }
                })
                .show();
    }

    /**
     * 提交参加活动
     */
    private void GetHTTPJoin(int Id, int pid) {
        //展示加载视图
        SubscriberOnNextListener<GYActiveListBean> nextListener = new SubscriberOnNextListener<GYActiveListBean>() {
            @Override
            public void onNext(GYActiveListBean abean) {

                // The server's reason is shown for any non-null response, but the screen closes
                // only when error_code is 200; otherwise the user stays and can pick again.
                if (abean != null) {
                    showMessage(abean.getReason());
                    if (abean.getError_code() == 200) {
                        finish();
                    }
                } else {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                }
            }

            @Override
            public void onError(String s) {
                LogUtils.i("onError=" + s);
                showMessage(getContext().getResources().getString(R.string.get_failed));
            }
        };

        // The BaseObserver is built with the activity and a progress text for the request, and it
        // routes the response to nextListener.
        BaseObserver mSubscriber = new BaseObserver(nextListener, getActivity() , "正在提交");
        Map<String, String> map = new HashMap<>();
        // The activity id goes under p_id and the product id under pid; for example, activity 7
        // and product 31 send pid=31, p_id=7, plus the fixed bx=1.
        map.put("ad_id", ad_id + "");
        map.put("bx", "1");
        map.put("pid", pid + "");
        map.put("p_id", Id + "");
        HttpMethods.getInstance(getActivity()).getGYActiveJoin(mSubscriber, map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public Class<GYDiscount> getCacheClass() {
        return GYDiscount.class;
    }

    @Override
    public String getCacheGroup() {
        // The page number is part of the group, so each page is cached separately; for example,
        // ad_id 42 on page 3 gives "gy_discount423".
        return "gy_discount" + ad_id + currentPage;
    }

    @Override
    public String getCacheId(GYDiscount gyDiscount) {
        // 类型定制的唯一标识
        return gyDiscount != null ? gyDiscount.getId() + "" : null;
    }

    @Override
    public List<GYDiscount> parseArray(String response) {
        return JsonUtils.parseArray(response, GYDiscount.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setList(final List<GYDiscount> list) {
        setList(new AdapterCallback<GYDiscountSelectProductAdapter>() {
            @Override
            public GYDiscountSelectProductAdapter createAdapter() {
                return new GYDiscountSelectProductAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                // typeLists is updated before the adapter refresh so that later row callbacks
                // index into this same list.
                typeLists = list;
                adapter.refresh(list);
                // The click listener is attached only once, and each later refresh reuses it.
                if (adapter.getOnViewClickListener() == null) {
                    adapter.setOnViewClickListener(mOnViewClickListener);
                }
                // A null or empty list shows the empty layout and hides the submit button;
                // otherwise the reverse.
                if (list != null && list.size() > 0) {
                    linearLayout.setVisibility(View.GONE);
                    image_submit_button.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    image_submit_button.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void getListAsync(int page) {

        LocalUser user = MasterApplication.getInstance().getCurrentUser();

        // The user's name is sent as the name argument of every list request.
        String i_name = user.getUsername();

        LogUtils.i(user.toString());

        if(!TextUtils.isEmpty(openType)){

            if(openType.equals(OPEN_TYPE_FRASHSALE)){
                // Flash-sale mode uses its own list request; join mode uses the discount list with
                // "&amp;act=hdq" appended to the name argument; every other case sends the name
                // unchanged.
                HttpRequest.getGYFlashSaleSelectProductList(ad_id, page, pgsize, i_name, 200, this);
            }else if(openType.equals(OPEN_TYPE_GYACTIVEJOIN)){
                HttpRequest.getGYDiscountSelectProductList(ad_id, page, pgsize, i_name + "&act=hdq", 200, this);
            }else{
                HttpRequest.getGYDiscountSelectProductList(ad_id, page, pgsize, i_name, 200, this);
            }
        }else{
            HttpRequest.getGYDiscountSelectProductList(ad_id, page, pgsize, i_name, 200, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload the list only on RESULT_OK, and resuming also triggers a
        // refresh.
        switch (requestCode) {
            case REQUEST:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
            case REQUEST2:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Row callbacks from the adapter, with position indexing into typeLists.
     */
    GYDiscountSelectProductAdapter.OnViewClickListener mOnViewClickListener = new GYDiscountSelectProductAdapter.OnViewClickListener() {
        @Override
        public void onPlayClick(View v, int position) {
            play(v, position);
        }

        @Override
        public void onModifyClick(View v, int position) {
            // Opens the modify page for that product under REQUEST2, so a successful edit reloads
            // the list.
            int id = typeLists.get(position).i_id;
            startActivityForResult(PigeonModifiedActivity.createIntent(getContext(), id, 0L, 100), REQUEST2);
        }
    };

    private void play(View v, int position) {
        GYDiscount discount = typeLists.get(position);
        // A product with no video shows its single picture in the gallery starting at index 0.
        if (EmptyUtils.isObjectEmpty(discount.v_url)) {
            ArrayList<String> images = new ArrayList<>();
            images.add(discount.i_pic);
            GalleryActivity.startCustomActivity(getContext(), 0, images, false);
        } else {
            String coverPath = "";
            String playUrl = discount.v_url;
            // A "|" splits v_url into cover and play address; for example, "c.jpg|v.mp4" gives
            // cover "c.jpg" and play "v.mp4". Without "|", the cover stays empty and the whole
            // string is played.
            if (discount.v_url.contains("|")) {
                coverPath = discount.v_url.substring(0, discount.v_url.indexOf("|"));
                playUrl = discount.v_url.substring(discount.v_url.indexOf("|") +1);
            }
            Intent intent = new Intent(getContext(), TCVideoPreviewActivity.class);
            intent.putExtra("path", playUrl);
            intent.putExtra("coverpath", coverPath);
            startActivity(intent);
        }
    }


    @Override
    public void finish() {
        // Set before every close so the caller's onActivityResult always sees RESULT_OK, whatever
        // path led here.
        setResult(RESULT_OK);
        super.finish();
    }

    @Subscribe
    public void onEventMainThread(CloseGYDiscountSPActivityEvent event) {
        LogUtils.i("关闭 CloseGYDiscountSPActivityEvent");
        // Goes through the overridden finish, so the caller also receives RESULT_OK in this case.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initView so no further close events reach this
        // destroyed screen.
        removeEventBus();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
