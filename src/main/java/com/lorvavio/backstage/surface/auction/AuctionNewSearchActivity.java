/*
 * Screen that searches auction orders by one of three criteria, chosen with three tabs, and lists
 * the matches; tapping a row opens the order detail screen. loadData reads the launch extras into
 * fromType, sid and isMine, and pairs each tab's layout, label and underline by index. bindView
 * then styles the header by platform and selects tab 0. Searches start from the header button, a
 * tab tap, the keyboard's search key, a successful cancel or an isMine launch; each goes through
 * the presenter with fromType, page, sid and searchType. Results come back through
 * searchOrderResult.
 */
package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.presenter.AuctionOrderSearchPresenter;
import com.lorvavio.backstage.surface.business.view.ActionOrderSearchView;
import com.lorvavio.backstage.surface.exhibition.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.AuctionOrderAdapter;
import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionNewSearchActivity extends BaseActivity<AuctionOrderSearchPresenter> implements ActionOrderSearchView, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

    /**
     * Extra key used by both launchers and by loadData.
     */
    private static final String INTENT_EXTRA_FROM_TYPE = "fromType";

    private static final int   REQUEST_CODE_CANCEL     = 10101;

    /**
     * Read from the launch extras in loadData and passed unchanged to every search; it also goes
     * to the order detail screen.
     */
    private int fromType;
    /**
     * Read from the "sid" extra, 0 when absent, and sent with every search.
     */
    private long sid = 0;
    /**
     * True only when the name overload is used with isMine set; the screen then runs a single
     * search by that name.
     */
    private boolean isMine = false;

    // 订单搜索类型
    private static final int[] SEARCH_TYPE_KEYS        = { 0, 1, 2 };

    /**
     * 当前搜索状态
     */
    private int                searchType;

    /**
     *  原始订单列表
     */
    private List<ActionOrder>  actionOrderList;

    /**
     * Tab containers in the order number, vip, buyer. chooseSearchLayout walks this list and uses
     * the same index into textViewList, viewList and SEARCH_TYPE_KEYS.
     */
    private  List<LinearLayout> linearLayoutList;

    /**
     * Tab labels, coloured red for the selected index and grey otherwise.
     */
    private List<TextView> textViewList;

    /**
     * Tab underlines; only the selected tab's underline is visible.
     */
    private List<View> viewList;

    /**
     * Never changed after this initializer, so every search asks for page 1.
     */
    private int page = 1;

    private View emptyView;

    /**
     * 启动订单搜索
     * @param context
     * @param sid
     * @param fromType
     */
    public static void startCustomActivity(Context context, long sid, int fromType){
        // Only fromType and sid are set, so isMine reads false and the user types the keyword.
        Intent startIntent = new Intent(context, AuctionNewSearchActivity.class);
        startIntent.putExtra(INTENT_EXTRA_FROM_TYPE, fromType);
        startIntent.putExtra("sid", sid);
        context.startActivity(startIntent);
    }

    // 以指定名称直接搜索
    public static void startCustomActivity(Context context, long sid, int fromType, boolean isMine, String name){
        // With isMine true, bindView searches for name at once. With false, name is stored but
        // never read.
        Intent startIntent = new Intent(context, AuctionNewSearchActivity.class);
        startIntent.putExtra(INTENT_EXTRA_FROM_TYPE, fromType);
        startIntent.putExtra("sid", sid);
        startIntent.putExtra("isMine", isMine);
        startIntent.putExtra("name", name);
        context.startActivity(startIntent);
    }

    /**
     * Built over actionOrderList itself, so results are shown by changing that list in place and
     * notifying.
     */
    private AuctionOrderAdapter orderStatusAdapter;

    @Override
    protected AuctionOrderSearchPresenter initPresenter() {
        return new AuctionOrderSearchPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auction_new_order_search;
    }

    @BindView(R.id.lvBaseList)
    ListView xListView;

    @BindView(R.id.master_empty_layout)
    LinearLayout master_empty_layout;

    @BindView(R.id.options_layout)
    LinearLayout options_layout;

    @Override
    public void loadData() {
        // chooseSearchLayout, first called from bindView, reads these three lists, so they must be
        // filled before that call.
        linearLayoutList = new ArrayList<>();
        textViewList = new ArrayList<>();
        viewList = new ArrayList<>();
        // Missing extras fall back to fromType 0, sid 0 and isMine false.
        fromType = getIntent().getIntExtra(INTENT_EXTRA_FROM_TYPE, 0);
        sid = getIntent().getLongExtra("sid", 0);
        isMine = getIntent().getBooleanExtra("isMine", false);
        actionOrderList = new ArrayList<>();
        // The adapter holds this same list object, which searchOrderResult later clears and
        // refills.
        orderStatusAdapter = new AuctionOrderAdapter(getActivity(), actionOrderList);
        xListView.setDivider(getActivity().getResources().getDrawable(R.color.divider_order));
        // 8 dp gap between order rows, converted to pixels for the current screen density.
        xListView.setDividerHeight(CommonTools.dp2px(this, 8));
        xListView.setAdapter(orderStatusAdapter);
        // Added in the order number, vip, buyer, so indices 0, 1 and 2 match the positions passed
        // to chooseSearchLayout and the values in SEARCH_TYPE_KEYS.
        linearLayoutList.add(searchOrderNumberLayout);
        linearLayoutList.add(searchOrderVipLayout);
        linearLayoutList.add(searchOrderBuyerLayout);
        textViewList.add(searchOrderNumberText);
        textViewList.add(searchOrderVipText);
        textViewList.add(searchOrderBuyerText);
        viewList.add(searchOrderNumberView);
        viewList.add(searchOrderVipView);
        viewList.add(searchOrderBuyerView);
        // Starting at key 0 means the chooseSearchLayout(0) call in bindView keeps the box text
        // instead of clearing it.
        searchType = SEARCH_TYPE_KEYS[0];
    }

    @Override
    protected int getPlatformType() {
        // Platform value kept in preferences; bindView picks the header colours from it.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackIv;
    @BindView(R.id.common_header_editor_et)
    EditText commonHeaderEditorEt;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    LinearLayout commonHeaderRoot;

    @Override
    public void bindView() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("搜索");

        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        // Platforms 1 to 4 get their own header colour. Platform 2 also uses a white header, a
        // dark back icon and orange action text. Any other value uses the default bar colour.
        switch (getPlatformType()) {
            case 1:
                commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.topbar_ztbg_blue));
                break;
            case 2:
                commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_white));
                commonHeaderOptionTv.setTextColor(getContext().getResources().getColor(R.color.common_color_orange_dark));
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                break;
            case 3:
                commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.topbar_xhbg));
                break;
            case 4:
                commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.topbar_jlbbg));
                break;
            default:
                commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.topbar_bg));
        }

        commonHeaderEditorEt.setOnEditorActionListener(this);
        // 设置点击监听器
        xListView.setOnItemClickListener(this);
        // Selects the number tab, which also switches the box to numeric input.
        chooseSearchLayout(0);

        // 强制显示输入框
        commonHeaderEditorEt.requestFocus();
        commonHeaderEditorEt.setShowSoftInputOnFocus(true);
        // The keyboard is requested again after 1000 ms, on top of the focus request above and the
        // window mode set in onResume.
        commonHeaderEditorEt.postDelayed(new Runnable(){
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(commonHeaderEditorEt, 0);
            }
        }, 1000);

        // The tabs and search button are hidden and the box shows the given name without taking
        // focus. searchType is set to 1, the second tab's key, without calling chooseSearchLayout,
        // so the tab highlight is not updated before the search starts.
        if(isMine){
            options_layout.setVisibility(View.GONE);
            commonHeaderEditorEt.setText(getIntent().getStringExtra("name"));
            commonHeaderEditorEt.setFocusable(false);
            commonHeaderEditorEt.requestFocus();
            commonHeaderOptionTv.setVisibility(View.GONE);
            searchType = 1;
            presenter.searchOrder(fromType, page,sid, searchType, getIntent().getStringExtra("name"));
        }
    }

    // 切换搜索
    private void chooseSearchLayout(int position){
        // Tab 0 takes numeric input. The box is cleared only when coming from another tab, so
        // reselecting tab 0 keeps the typed number. This check must run before the loop below,
        // which overwrites searchType.
        if(position == 0){
            commonHeaderEditorEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (searchType != SEARCH_TYPE_KEYS[0]) {
                // 非当前选择的编号搜索，则清空输入框内容
                commonHeaderEditorEt.setText("");
            }
        }else{
            // Tabs 1 and 2 take free text and keep whatever is already in the box, including
            // digits typed on tab 0.
            commonHeaderEditorEt.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Example: position 2 turns the buyer label red, shows its underline, hides the other two
        // and sets searchType to 2. A position outside 0..2 would leave searchType unchanged and
        // no tab highlighted.
        for(int i=0; i < linearLayoutList.size();i++){
            if (i == position) {
                textViewList.get(i).setTextColor(getResources().getColor(R.color.common_color_red_dark));
                viewList.get(i).setVisibility(View.VISIBLE);
                searchType = SEARCH_TYPE_KEYS[i];
            } else {
                textViewList.get(i).setTextColor(getResources().getColor(R.color.common_color_black_light));
                viewList.get(i).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 打开虚拟键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onPause(){
        // Paired with onResume: the keyboard mode is forced visible while this screen is in front
        // and hidden once it leaves.
        super.onPause();
        // 隐藏虚拟键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @BindView(R.id.search_order_buyer_layout)
    LinearLayout searchOrderBuyerLayout;
    @BindView(R.id.search_order_buyer_text)
    TextView searchOrderBuyerText;
    @BindView(R.id.search_order_buyer_view)
    View searchOrderBuyerView;
    @BindView(R.id.search_order_number_layout)
    LinearLayout searchOrderNumberLayout;
    @BindView(R.id.search_order_number_text)
    TextView searchOrderNumberText;
    @BindView(R.id.search_order_number_view)
    View searchOrderNumberView;
    @BindView(R.id.search_order_vip_layout)
    LinearLayout searchOrderVipLayout;
    @BindView(R.id.search_order_vip_text)
    TextView searchOrderVipText;
    @BindView(R.id.search_order_vip_view)
    View searchOrderVipView;

    /**
     * Tapping a tab switches the search type and reruns the search with the current text. With an
     * empty box, a tab tap shows a message and hides both the list and the empty notice. The
     * header button with an empty box only shows the message and leaves the screen as it is.
     */
    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.search_order_buyer_layout,
            R.id.search_order_number_layout, R.id.search_order_vip_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_tv:
                String keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
                if (EmptyUtils.isObjectEmpty(keyword)) {
                    showMessage("您没有输入任何的关键字");
                    return;
                }
                presenter.searchOrder(fromType, page,sid, searchType, keyword);
                break;
            case R.id.search_order_buyer_layout:
                chooseSearchLayout(2);
                keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
                if (EmptyUtils.isObjectEmpty(keyword)) {
                    showMessage("您没有输入任何的关键字");
                    showNone();
                    return;
                }
                presenter.searchOrder(fromType, page,sid, searchType, keyword);
                break;
            case R.id.search_order_number_layout:
                chooseSearchLayout(0);
                keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
                if (EmptyUtils.isObjectEmpty(keyword)) {
                    showMessage("您没有输入任何的关键字");
                    showNone();
                    return;
                }
                presenter.searchOrder(fromType, page,sid, searchType, keyword);
                break;
            case R.id.search_order_vip_layout:
                chooseSearchLayout(1);
                keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
                if (EmptyUtils.isObjectEmpty(keyword)) {
                    showMessage("您没有输入任何的关键字");
                    showNone();
                    return;
                }
                presenter.searchOrder(fromType, page,sid, searchType, keyword);
                break;
        }
    }

    /**
     * Hides both the results and the empty notice, leaving a blank area; unlike showEmpty, it
     * shows no keyword message.
     */
    private void showNone() {
        xListView.setVisibility(View.GONE);
        master_empty_layout.setVisibility(View.GONE);
    }

    /**
     * 显示数据为空
     */
    private void showEmpty() {
        // The message is built from the box's text at the moment the result arrives.
        master_empty_layout.setVisibility(View.VISIBLE);
        TextView tv = master_empty_layout.findViewById(R.id.master_empty_text);
        tv.setText(getSpannableString(EmptyUtils.getEditorText(commonHeaderEditorEt, true)));
        xListView.setVisibility(View.GONE);
        LogUtils.i("没有搜索结果");
    }

    @Override
    public void searchOrderResult(List<ActionOrder> orderList) {
        // The keyboard is hidden on every result. When EmptyUtils treats the list as empty, the
        // method returns before clearing, so the previous rows stay in the adapter while the list
        // view is hidden.
        KeyboardUtils.hideSoftInput(getContext(), commonHeaderEditorEt);
        if(EmptyUtils.isObjectEmpty(orderList)){
            showEmpty();
            return;
        }
        // Old rows are dropped so that each search shows only its own results rather than
        // appending.
        if (actionOrderList.size()>0){
            actionOrderList.clear();
        }
        master_empty_layout.setVisibility(View.GONE);
        xListView.setVisibility(View.VISIBLE);
        actionOrderList.addAll(orderList);
        orderStatusAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelOrderResult(boolean isSuccess) {
        // A failed cancel leaves the list as it is; a successful one reruns the current search
        // with the same type and text.
        if (!isSuccess) {
            return;
        }
        String keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
        presenter.searchOrder(fromType, page,sid, searchType, keyword);
    }

    private SpannableString getSpannableString(String keyword) {
        // Only the keyword is coloured red. The prefix 没有搜索到与“ has 7 characters, so for the
        // keyword 123 the span runs from index 7 to 10, ending just before the closing quote.
        String result = "没有搜索到与“" + keyword + "”相关的订单";
        SpannableString spannableString = new SpannableString(result);
        // 设置颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), "没有搜索到与“".length(),
                "没有搜索到与“".length() + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled and consumed by returning true. Other
        // actions, or an empty keyword, return false so the editor's default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 获取关键字
            String keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
            if (EmptyUtils.isObjectEmpty(keyword)) {
                showMessage("您没有输入任何的关键字");
                return false;
            }
            // 搜索订单
            presenter.searchOrder(fromType, page,sid, searchType, keyword);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the list's adapter, and rows that yield null are ignored; the
        // order id and fromType are passed to the detail screen.
        ActionOrder actionOrder = (ActionOrder) parent.getItemAtPosition(position);
        if (actionOrder == null) {
            return;
        }
        startActivity(OrderDetailActivity.createIntent(this,actionOrder.id,fromType));
    }
}
