/*
 * Searches orders by a keyword typed in the header, using one of three search keys picked by
 * tapping a tab, and shows the results in a pull-to-refresh list that loads more pages when
 * scrolled to the bottom. Each search path reads the editor text, refuses an empty keyword with a
 * message, and passes fromType, page, searchType and keyword to the presenter. Results return
 * through searchOrderResult, which replaces the rows on page 1 and appends them otherwise. A
 * cancel reason returned from an editor screen leads to a cancel request, then a fresh first-page
 * search.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.surface.business.activity.ExpressInformationActivity;
import com.lorvavio.backstage.surface.business.activity.OrderDeliveryActivity;
import com.lorvavio.backstage.surface.business.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.business.activity.OrderEvaluateActivity;
import com.lorvavio.backstage.surface.business.adapter.OrderSearchAdapter;
import com.lorvavio.backstage.surface.business.presenter.OrderSearchPresenter;
import com.lorvavio.backstage.surface.business.view.OrderSearchView;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.FreightEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.common.utility.SpaceItemDecoration;
import com.dravavik.common.utility.ToastTools;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：搜索
 */
public class OrderSearchActivity extends BaseActivity<OrderSearchPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        OrderSearchView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        TextView.OnEditorActionListener {


    /**
     * Intent extra key under which startCustomActivity stores fromType; loadData reads it back
     * with a default of 0.
     */
    private static final String INTENT_EXTRA_FROM_TYPE = "fromType";
    /**
     * Search keys sent to the presenter as searchType. The index matches the tab order used by
     * chooseSearchLayout, so index 2, the buyer tab, sends "buy_uname".
     */
    private final static String[] SEARCH_TYPE_KEYS={"nno","v_fname","buy_uname"};
    /**
     * Request code for the cancel-reason editor; onActivityResult acts only on results carrying
     * this code.
     */
    private static final int REQUEST_CODE_CANCEL = 0x2775;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackIv;
    @BindView(R.id.common_header_editor_et)
    EditText commonHeaderEditorEt;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    LinearLayout commonHeaderRoot;
    @BindView(R.id.search_order_number_text)
    TextView searchOrderNumberText;
    @BindView(R.id.search_order_number_view)
    View searchOrderNumberView;
    @BindView(R.id.search_order_number_layout)
    LinearLayout searchOrderNumberLayout;
    @BindView(R.id.search_order_vip_text)
    TextView searchOrderVipText;
    @BindView(R.id.search_order_vip_view)
    View searchOrderVipView;
    @BindView(R.id.search_order_vip_layout)
    LinearLayout searchOrderVipLayout;
    @BindView(R.id.search_order_buyer_text)
    TextView searchOrderBuyerText;
    @BindView(R.id.search_order_buyer_view)
    View searchOrderBuyerView;
    @BindView(R.id.search_order_buyer_layout)
    LinearLayout searchOrderBuyerLayout;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<Order> orderList;
    private OrderSearchAdapter orderSearchAdapter;
    private View emptyView;
    /**
     * Page of the last search request. Every new search resets it to 1 and scroll-to-bottom
     * loading increments it; searchOrderResult reads it to choose between replacing and appending.
     */
    private int page = 1;
    private int fromType;
    /**
     * Current key from SEARCH_TYPE_KEYS, set by chooseSearchLayout.
     */
    private String searchType;
    /**
     * This list and the two below hold the tab layouts, labels and indicator views at the same
     * indices 0 to 2.
     */
    private List<LinearLayout> linearLayoutList;
    private List<TextView> textViewList;
    private List<View> viewList;

    /**
     * fromType travels on to the adapter, the presenter and the screens opened from list items.
     */
    public static void startCustomActivity(Context context, int fromType) {
        Intent intent = new Intent(context, OrderSearchActivity.class);
        intent.putExtra(INTENT_EXTRA_FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    @Override
    protected OrderSearchPresenter initPresenter() {
        return new OrderSearchPresenter();
    }

    /**
     * bindView uses the adapter and the three view lists created here, so this must run before it.
     */
    @Override
    public void loadData() {
        orderList = new ArrayList<>();
        linearLayoutList = new ArrayList<>();
        textViewList = new ArrayList<>();
        viewList = new ArrayList<>();
        fromType = getIntent().getIntExtra(INTENT_EXTRA_FROM_TYPE, 0);
        orderSearchAdapter = new OrderSearchAdapter(R.layout.item_gy_order_list, orderList);
        orderSearchAdapter.setFromType(fromType);
        // Inflated once with no parent and reused for every empty result; only its hint text is
        // rewritten each time.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        linearLayoutList.add(searchOrderNumberLayout);
        linearLayoutList.add(searchOrderVipLayout);
        linearLayoutList.add(searchOrderBuyerLayout);

        textViewList.add(searchOrderNumberText);
        textViewList.add(searchOrderVipText);
        textViewList.add(searchOrderBuyerText);

        viewList.add(searchOrderNumberView);
        viewList.add(searchOrderVipView);
        viewList.add(searchOrderBuyerView);
        // A search made before any tab tap therefore uses "nno".
        searchType=SEARCH_TYPE_KEYS[0];
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void bindView() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("搜索");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        // Platform type 2 gets a white header, an orange search label and a black back icon; other
        // values keep the layout defaults.
        if(getPlatformType() == 2){
            commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_white));
            commonHeaderOptionTv.setTextColor(getContext().getResources().getColor(R.color.common_color_orange_dark));
            commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
        }
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(this);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        int spaceSize = (int) getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spaceSize, false, 0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setAdapter(orderSearchAdapter);
        // Loads the next page once scrolling stops with the last row visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int itemCount = linearLayoutManager.getItemCount();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                // For 10 rows this fires when findLastVisibleItemPosition returns 9. childCount >
                // 0 keeps it from firing on an empty list, where itemCount - 1 is -1 and equals
                // the -1 returned when no row is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == itemCount - 1 && childCount > 0) {
                    // 如果完全停止并滚动到底部就加载更多
                    if (!withoutNext) {
                        // The next page is requested with the current tab's searchType and the
                        // editor's current keyword; once withoutNext is true, no more pages are
                        // requested.
                        page++;
                        String keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
                        if(EmptyUtils.isObjectEmpty(keyword)){
                            showMessage("您没有输入任何的关键字");
                            return;
                        }
                       presenter.searchOrder(fromType,page,searchType,keyword);
                    }
                }
            }
        });
        // The keyboard's search key goes through onEditorAction; row taps and button taps go
        // through the adapter listeners.
        commonHeaderEditorEt.setOnEditorActionListener(this);
        orderSearchAdapter.setOnItemClickListener(this);
        orderSearchAdapter.setOnItemChildClickListener(this);
        // Highlights the first tab at start, which matches the default searchType.
        chooseSearchLayout(0);
    }

    /**
     * Turns tab "type" red, shows its indicator and sets searchType to the matching key; every
     * other tab is greyed and its indicator hidden. For type 1, index 1 turns red and searchType
     * becomes "v_fname". A type outside 0 to 2 greys all tabs and leaves searchType unchanged.
     */
    private void chooseSearchLayout(int type) {
        for(int i=0;i<linearLayoutList.size();i++){
            if(i==type){
                textViewList.get(i).setTextColor(getResources().getColor(R.color.common_color_red_dark));
                viewList.get(i).setVisibility(View.VISIBLE);
                searchType=SEARCH_TYPE_KEYS[i];
            }else{
                textViewList.get(i).setTextColor(getResources().getColor(R.color.common_color_black_light));
                viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A tab tap switches the key before the keyword check, so a tap with an empty keyword still
     * changes the tab but sends nothing. The search label searches with whichever tab is current.
     */
    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv,R.id.search_order_buyer_layout,R.id.search_order_number_layout,R.id.search_order_vip_layout})
    public void onClick(View view) {
        String keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
        switch (view.getId()) {
            case R.id.search_order_number_layout:
                chooseSearchLayout(0);
                if(EmptyUtils.isObjectEmpty(keyword)){
                    showMessage("您没有输入任何的关键字");
                    return;
                }
                page = 1;
                presenter.searchOrder(fromType,page,searchType,keyword);
                break;
            case R.id.search_order_vip_layout:
                chooseSearchLayout(1);
                if(EmptyUtils.isObjectEmpty(keyword)){
                    showMessage("您没有输入任何的关键字");
                    return;
                }
                page = 1;
                presenter.searchOrder(fromType,page,searchType,keyword);
                break;
            case R.id.search_order_buyer_layout:
                chooseSearchLayout(2);
                if(EmptyUtils.isObjectEmpty(keyword)){
                    showMessage("您没有输入任何的关键字");
                    return;
                }
                page = 1;
                presenter.searchOrder(fromType,page,searchType,keyword);
                break;
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_tv:
                if(EmptyUtils.isObjectEmpty(keyword)){
                    showMessage("您没有输入任何的关键字");
                    return;
                }
                page = 1;
                presenter.searchOrder(fromType,page,searchType,keyword);
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        String keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
        if(EmptyUtils.isObjectEmpty(keyword)){
            showMessage("您没有输入任何的关键字");
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        presenter.searchOrder(fromType,page,searchType,keyword);
    }

    @Override
    public void searchOrderResult(List<Order> orders) {
        KeyboardUtils.hideSoftInput(getContext(),commonHeaderEditorEt); //搜索出来后隐藏输入法
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if(page == 1 && !EmptyUtils.isObjectEmpty(orderList)){
            orderList.clear();
        }
        if (page == 1 && EmptyUtils.isObjectEmpty(orders)) {
            String key = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
            TextView textView=emptyView.findViewById(R.id.empty_hint_tv);
            textView.setText(getSpannableString(key));
            orderSearchAdapter.setEmptyView(emptyView);
        } else {
            orderList.addAll(orders);
        }
        // A full refresh is needed because the rows may have been cleared, replaced or extended.
        orderSearchAdapter.notifyDataSetChanged();
    }


    /**
     * After a successful cancel, the search restarts from page 1 with the current keyword, so
     * the list reflects the new order state.
     */
    @Override
    public void cancelOrderResult(boolean isSuc) {
        if(!isSuc){
            return;
        }
        String keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
        page = 1;
        presenter.searchOrder(fromType,page,searchType,keyword);
    }

    /**
     * Colours only the keyword red. The span starts right after the fixed prefix and covers
     * key.length() characters, so for key "ab" it covers the two characters between the quote
     * marks.
     */
    private SpannableString getSpannableString(String key) {
        String hint="没有搜索到与“"+key+"”相关的订单";
        SpannableString spannableString=new SpannableString(hint);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED),"没有搜索到与“".length(),"没有搜索到与“".length()+key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Handles button taps inside a row, parsing products from the order's products JSON text on
     * each tap. btn1 asks for a cancel reason when flag is 0, and opens express information with
     * the first product's picture when flag is 1 or 3. btn2 opens evaluation when flag is 3,
     * delivery when flag is 2, and a private chat with n_fid when flag is 0. The update button
     * opens the freight editor. Other flag values do nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Order order = orderList.get(position);
        List<Product> products = JSONObject.parseArray(JSONArray.parseArray(order.products).toJSONString(), Product.class);
        switch (view.getId()) {
            case R.id.gyorder_item_btn1:
                if (order.flag == 0) {  //待付款
                    // Opens the bottom editor with code 204 and the order's nid; the entered
                    // reason returns through onActivityResult under REQUEST_CODE_CANCEL.
                    startActivityForResult(BottomEditorActivity.createIntent(getContext(), 204, order.nid, "", "请输入取消订单的原因", getContext().getPackageName()), REQUEST_CODE_CANCEL);
                } else if(order.flag == 1 || order.flag == 3 ){
                    ExpressInformationActivity.startCustomActivity(getContext(),order.wl_code, order.logistics, order.v_paddress, products.get(0).i_pic_url,order);
                }
                break;
            case R.id.gyorder_item_btn2:
                if (order.flag == 3) {  //确认收货
                    OrderEvaluateActivity.startCustomActivity(getContext(),order.nid,products,fromType);
                } else if( order.flag== 2) {  //待发货
                    OrderDeliveryActivity.startCustomActivity(getContext(), order.nid, products,fromType);
                } else if(order.flag == 0) {//待付款
                    // No chat opens when n_fid is 0 or equals the current user's bindid.
                    if(order.n_fid==0)return;
                    if(order.n_fid == MasterApplication.getInstance().getCurrentUser().bindid){
                        ToastTools.showCenterToast(getContext(),"不能和自己聊天！");
                        return;
                    }
                    //启动会话界面
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startPrivateChat(getContext(), String.valueOf(order.n_fid), order.buy_uname);
                }
                break;
            case R.id.gyorder_item_update:
                // An istykq of 1 blocks the freight editor with a dialog; any other value opens
                // it.
                if (order.istykq == 1) { //使用通用卡劵时不能修改运费
                    new CustomDialog(getContext()).setMessage("会员使用通用卡劵，不能修改订单运费").setNegativeEnable(false).setOnPositiveClick((dialogInterface, i) -> dialogInterface.dismiss()).show();
                    return;
                } else {
                    String address = order.v_pprovince + order.v_pcity+order.v_paddress;
                    // Goods total is the sum of nrealprice times nproductnum, e.g. 12.5 × 2 plus 3
                    // × 1 gives 28.0; adding an nOtherFee of 5 makes the total 33.0. Each
                    // nrealprice must parse as a number, or Double.parseDouble throws.
                    double productPrice=0;
                    for(Product product:products){
                        productPrice+=Double.parseDouble(product.nrealprice)*product.nproductnum;
                    }
                    double totalPrice = productPrice + Double.parseDouble(String.valueOf(order.nOtherFee));
                    FreightEditorActivity.startCustomActivity(getContext(), order.nid, order.buy_uname,
                            address, String.valueOf(order.ncountprice),productPrice, Double.parseDouble(String.valueOf(order.nOtherFee)),totalPrice,
                            order.logistics, fromType,true);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Order order = orderList.get(position);
        OrderDetailActivity.startCustomActivity(getContext(), order, fromType);
    }

    /**
     * Acts only on the cancel-reason result. It needs data and a RESULT_ID other than the default
     * -1, then asks the presenter to cancel that order with RESULT_VALUE as the reason;
     * cancelOrderResult then reloads page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_CANCEL == requestCode) {
            if (data == null) {
                return;
            }
            String value = data.getStringExtra("RESULT_VALUE");
            long nid = data.getLongExtra("RESULT_ID", -1);
            if (nid == -1) {
                return;
            }
            presenter.cancelOrderById(nid, value);
        }
    }

    /**
     * Returning true marks the keyboard search action as handled. An empty keyword or any other
     * action returns false, leaving the event to default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
            if(EmptyUtils.isObjectEmpty(keyword)){
                showMessage("您没有输入任何的关键字");
                return false;
            }
            page = 1;
            presenter.searchOrder(fromType,page,searchType,keyword);
            return true;
        }
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_search;
    }

}
