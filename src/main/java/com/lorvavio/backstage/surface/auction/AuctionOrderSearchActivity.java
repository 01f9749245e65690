/*
 * Searches auction orders by one of three keys and lists the matches. Tapping the header label
 * opens a popup that sets searchType, the hint and the keyboard type together. Pressing the
 * keyboard's search action sends the query through HttpRequest with this activity as the listener.
 * onResponse then parses the JSON reply into actionOrderList, which backs the adapter. An empty,
 * unparsable, code-201 or empty-list reply hides the list and shows an empty layout with the query
 * in red, and tapping a row opens that order's detail screen.
 */
package com.lorvavio.backstage.surface.auction;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.AuctionOrderAdapter;
import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.AnimUtils;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.entity.ListEntity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 简介：搜索订单
 */
public class AuctionOrderSearchActivity extends AbstractActivity implements AdapterView.OnItemClickListener, View.OnClickListener, HttpManager.OnResponseListener, TextView.OnEditorActionListener {
    /**
     * Timing and alpha range used by toggleBright: the window fades between 0.7 and 1 over 500 ms.
     */
    private static final long DURATION = 500L;
        private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    /**
     * Passed as the page size of every search request.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * 0 searches by order number, 1 by buyer name and 2 by product name, as set from the popup. It
     * starts at 0 to match the initial order-number label and numeric keyboard, and the request
     * sends it as searchType + 1.
     */
    private int searchType;
    private static final String EXTRA_INTENT_PLATFORM_TYPE = "platformType";
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderOptionTv;
    private ImageView commonHeaderOptionIv;
    private LinearLayout master_empty_layout;
    private PopupWindow popupWindow;
    private EditText commonHeaderEditor;
    private AuctionOrderAdapter orderStatusAdapter;
    /**
     * Created once in initView and shared with orderStatusAdapter. It is changed in place, never
     * replaced, so the adapter always sees the same instance.
     */
    private List<ActionOrder> actionOrderList;
    /**
     * Platform type from the launch intent, passed to the detail screen and to the search request.
     * In onResponse a local variable with the same name hides it.
     */
    private int type;
    private ListView xListView;
    private LinearLayout commonHeaderRoot;
    private AnimUtils animUtils;
    private View emptyLayout;
    /**
     * Animation state for toggleBright: bright decides which way the next fade runs and flips when
     * each animation ends.
     */
    private float bgAlpha = 1.0f;
    private boolean bright = false;

    /**
     * 跳转到这个页面。
     */
    public static void startCustomActivity(Context context, long sid, int typeActivity) {
        // Only sid and the platform type are sent; onCreate reads them back under the same keys.
        Intent intent = new Intent(context, AuctionOrderSearchActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra(EXTRA_INTENT_PLATFORM_TYPE, typeActivity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_order_search);
        // Missing extras default to 0 for both sid and type.
        sid = getIntent().getLongExtra("sid", 0);
        type = getIntent().getIntExtra(EXTRA_INTENT_PLATFORM_TYPE, 0);
        initView();
        initData();
        initEvent();
    }
    @Override
    protected int getPlatformType() {
        // Unlike the type field, this value comes from saved preferences rather than the intent;
        // initData switches on the same value.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    /**
     * Filled from the intent, defaulting to 0, and sent with every search request.
     */
    private long sid = 0;

    @Override
    public void initView() {
        actionOrderList = new ArrayList<>();
        orderStatusAdapter = new AuctionOrderAdapter(getActivity(), actionOrderList);
        xListView = (ListView) findViewById(R.id.lvBaseList);
        xListView.setAdapter(orderStatusAdapter);
        popupWindow = new PopupWindow(getActivity());
        animUtils = new AnimUtils();
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderEditor = (EditText) findViewById(R.id.common_header_editor_et);
        commonHeaderOptionTv = (TextView) findViewById(R.id.common_header_option_tv);
        commonHeaderOptionIv = (ImageView) findViewById(R.id.common_header_option_iv);
        // Inflated without a parent and installed as the list's empty view in initData. onResponse
        // instead toggles master_empty_layout, which is found in the activity layout.
        emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.include_master_empty_layout, null);
        commonHeaderRoot = (LinearLayout) findViewById(R.id.common_header_root);
        master_empty_layout = (LinearLayout) findViewById(R.id.master_empty_layout);
    }

    @Override
    public void initData() {
        xListView.setDivider(getActivity().getResources().getDrawable(R.color.divider_order));
        xListView.setDividerHeight(CommonTools.dp2px(context, 8));
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionIv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("按订单号");
        commonHeaderEditor.setHint("请输入订单号");
        // The numeric keyboard matches searchType 0, the starting choice.
        commonHeaderEditor.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Platforms 1 to 4 each get their own header colour, and any other value gets the default
        // green. Platform 2 also switches to a white header with a black back icon and a dark
        // label.
        switch (MasterPreferencesUtils.getInstance(getActivity()).getPlatform()) {
            case 1:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_blue_dark));
                break;
            case 2:
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_white);
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_white));
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderOptionTv.setTextColor(getResources().getColor(R.color.common_color_black_light));
                break;
            case 3:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_blue_sky));
                break;
            case 4:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_purple_dark));
                break;
            default:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_green_dark));
                break;
        }
        TextView empty_text = (TextView) emptyLayout.findViewById(R.id.master_empty_text);
        // The message is set once here; onResponse rebuilds it with the current query after each
        // reply.
        empty_text.setText(getSpannableString(EmptyUtils.getEditorText(commonHeaderEditor, true)));
        xListView.setEmptyView(emptyLayout);
    }

    @Override
    public void initEvent() {
        xListView.setOnItemClickListener(this);
        commonHeaderBackIv.setOnClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
        commonHeaderEditor.setOnEditorActionListener(this);
        commonHeaderOptionTv.setTextSize(12);
        // Opens the soft keyboard on the search field once, 500 ms after setup, through a one-shot
        // Timer.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.i("弹出键盘 ");
                KeyboardUtils.showSoftInput(getContext(), commonHeaderEditor);
            }
        }, 500);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item ends the tap without opening anything.
        ActionOrder actionOrder = (ActionOrder) parent.getItemAtPosition(position);
        if (actionOrder == null) {
            return;
        }
        // Opens the detail screen for the tapped order's id and carries over the same platform
        // type.
        toActivity(OrderDetailActivity.createIntent(context, actionOrder.id, type));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            // Each popup option sets the hint, label, keyboard type and searchType together, then
            // closes the popup. Keeping these four in step is what makes the next search send the
            // matching key.
            case R.id.popup_window_option_first:
                commonHeaderEditor.setHint("请输入订单号");
                commonHeaderOptionTv.setText("按订单号");
                commonHeaderEditor.setInputType(InputType.TYPE_CLASS_NUMBER);
                searchType = 0;
                popupWindow.dismiss();
                break;
            case R.id.popup_window_option_second:
                commonHeaderEditor.setHint("请输入买家名称");
                commonHeaderOptionTv.setText("按买家名称");
                commonHeaderEditor.setInputType(InputType.TYPE_CLASS_TEXT);
                searchType = 1;
                popupWindow.dismiss();
                break;
            case R.id.popup_window_option_third:
                commonHeaderEditor.setHint("请输入商品名称");
                commonHeaderOptionTv.setText("按商品名称");
                commonHeaderEditor.setInputType(InputType.TYPE_CLASS_TEXT);
                searchType = 2;
                popupWindow.dismiss();
                break;
            // Builds and shows the popup each time the label is tapped.
            case R.id.common_header_option_tv:
                initPopupWindow(commonHeaderOptionTv);
                break;
        }
    }

    private void initPopupWindow(View v) {
        // The content view is inflated fresh on every call, so the three option listeners below
        // are attached to the new views each time.
        popupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.include_popup_select_layout, null));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable, together with outside-touchable, lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.popup_window_location);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Anchored below the label and shifted 50 px to the left.
        popupWindow.showAsDropDown(v, -50, 0);
        TextView textOne = (TextView) popupWindow.getContentView().findViewById(R.id.popup_window_option_first);
        TextView textTwo = (TextView) popupWindow.getContentView().findViewById(R.id.popup_window_option_second);
        TextView textThree = (TextView) popupWindow.getContentView().findViewById(R.id.popup_window_option_third);
        textOne.setOnClickListener(this);
        textTwo.setOnClickListener(this);
        textThree.setOnClickListener(this);
    }

    private void toggleBright() {
        animUtils.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtils.addUpdateListener(new AnimUtils.UpdateListener() {
            @Override
            public void progress(float progress) {
                // While bright is false, bgAlpha runs from 1.7 - 0.7 = 1.0 down to 1.7 - 1.0 =
                // 0.7, which dims the window. While it is true, bgAlpha follows progress from 0.7
                // up to 1.0, which restores it.
                bgAlpha = bright ? progress : (1.7f - progress);
                backgroundAlpha(bgAlpha);
            }
        });
        animUtils.addEndListner(new AnimUtils.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // bright flips only when a fade finishes, so the next call runs the opposite fade.
                bright = !bright;
            }
        });
        animUtils.startAnimator();
    }

    /**
     * Applies the alpha to the whole activity window and sets the dim-behind flag on it.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onResponse(int requestCode, String result, Exception ex) {
        // Runs for every reply: it hides the keyboard and drops the previous results before the
        // reply is examined.
        KeyboardUtils.hideSoftInput(getContext(), commonHeaderEditor);
        if (actionOrderList.size() > 0) {
            actionOrderList.clear();
        }
        // A null or empty body shows the empty layout with the query highlighted and hides the
        // list.
        if (EmptyUtils.isObjectEmpty(result)) {
            master_empty_layout.setVisibility(View.VISIBLE);
            xListView.setVisibility(View.GONE);
            TextView emptyText = (TextView) master_empty_layout.findViewById(R.id.master_empty_text);
            emptyText.setText(getSpannableString(EmptyUtils.getEditorText(commonHeaderEditor, true)));
            return;
        }
        // This local Type hides the int field type for the rest of this method.
        Type type = new TypeToken<ListEntity<ActionOrder>>() {
        }.getType();
        // Invalid JSON is treated as no data. A response with no data gives a null list, which the
        // next check catches.
        ListEntity<ActionOrder> responseData;
        try {
            responseData = new Gson().fromJson(result, type);
        } catch (JsonParseException e) {
            responseData = null;
        }
        List<ActionOrder> orderList = responseData == null ? null : responseData.getData();
        // Error code 201 is handled like an empty result, and so is a null or empty data list.
        // Testing responseData first keeps getErrorCode from being called on null.
        if (responseData == null || responseData.getErrorCode() == 201 || EmptyUtils.isObjectEmpty(orderList)) {
            master_empty_layout.setVisibility(View.VISIBLE);
            TextView emptyText = (TextView) master_empty_layout.findViewById(R.id.master_empty_text);
            emptyText.setText(getSpannableString(EmptyUtils.getEditorText(commonHeaderEditor, true)));
            xListView.setVisibility(View.GONE);
            LogUtils.i("没有搜索结果");
            return;
        }
        // Only a non-empty list gets here; it fills the cleared backing list, and the adapter is
        // told to redraw.
        master_empty_layout.setVisibility(View.GONE);
        xListView.setVisibility(View.VISIBLE);
        actionOrderList.addAll(orderList);
        orderStatusAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the empty message with only the query coloured red. The span starts after the
     * 7-character prefix, so for key "123" it covers characters 7 to 9, with end index 10
     * exclusive.
     */
    private SpannableString getSpannableString(String key) {
        String text = "没有搜索到与“" + key + "”相关的订单";
        SpannableString ss = new SpannableString(text);
        String foreColorText = "没有搜索到与“";
        ss.setSpan(new ForegroundColorSpan(Color.RED), foreColorText.length(), foreColorText.length() + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false for any other action
        // leaves it to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            final String param = EmptyUtils.getEditorText(commonHeaderEditor, true);
            // A blank query shows a toast and sends nothing, but still consumes the action.
            if (EmptyUtils.isObjectEmpty(param)) {
                showShortToast("请输入关键字");
                return true;
            }
            // Old results are cleared and the list shown before the request goes out, so stale
            // rows do not stay visible while the reply is pending.
            if (!ListUtils.isEmpty(actionOrderList)) {
                actionOrderList.clear();
                orderStatusAdapter.notifyDataSetChanged();
            }
            master_empty_layout.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);
            // searchType 0 to 2 is sent as 1 to 3. The reply comes back through onResponse,
            // because this activity is passed as the listener.
            HttpRequest.searcOrderList(type, 1, PAGE_SIZE, MasterApplication.getInstance().getCurrentUserId(), sid, searchType + 1, param, 0, this);
            return true;
        }
        return false;
    }
}
