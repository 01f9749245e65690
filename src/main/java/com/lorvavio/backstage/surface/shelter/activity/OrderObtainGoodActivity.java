/*
 * Shows one order's pickup details and lets the user confirm pickup by entering a code.
 * startCustomActivity passes the order id, and loadData reads it back into orderId. Each onResume
 * maps the stored platform to a request type and asks for the pickup data. onResponse fills the
 * views and either shows an existing code, with submit disabled, or leaves the editor open.
 * onClick then submits the typed code with the same type and orderId, and the screen closes on
 * success. bindView colours the header, status bar and submit button by platform.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.OrderObtain;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.lang.reflect.Type;

/**
 * 拍卖订单现场取货确认界面
 */
public class OrderObtainGoodActivity extends BaseActivity implements HttpManager.OnResponseListener {
    /** 请求状态码定义 */
    private static final int REQUEST_CODE_OBTAIN = 0x0101;
    /**
     * Both requests pass this activity as listener, so onResponse uses these codes to tell the
     * pickup-data reply from the submit reply.
     */
    private static final int REQUEST_CODE_SUBMIT = 0x0102;

    /** 请求键值定义 */
    private static final String EXTRA_INTENT_ORDER_ID = "orderId";

    /** 请求结果显示UI TextView */
    @BindView(R.id.order_obtain_number)
    TextView orderObtainNumber;
    @BindView(R.id.order_obtain_name)
    TextView orderObtainName;
    @BindView(R.id.order_obtain_price)
    TextView orderObtainPrice;
    @BindView(R.id.order_obtain_count)
    TextView orderObtainCount;

    /** 取货码输入框 */
    @BindView(R.id.order_obtain_editor)
    EditText orderObtainEditor;
    /** 提交按钮 */
    @BindView(R.id.order_obtain_submit)
    TextView orderObtainSubmit;
    /** 商品取货码 */
    @BindView(R.id.order_obtain_hint)
    TextView orderObtainHint;

    /** 订单ID */
    private long orderId = 0;
    /** 请求使用的平台类型 */
    private int type = 0;
    /** Toolbar返回按钮 */
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    /** Toolbar标题View */
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    /** Toolbar右侧操作按钮 */
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    /** Toolbar根View */
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;

    /**
     * The extra key written here is the one loadData reads, so the two must stay in step.
     */
    public static void startCustomActivity(Context context, long orderId) {
        Intent intent = new Intent(context, OrderObtainGoodActivity.class);
        intent.putExtra(EXTRA_INTENT_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * 初始化数据
     */
    @Override
    public void loadData() {
        Intent intent = getIntent();
        // A missing extra leaves orderId at 0, and that 0 is still sent in the requests below.
        orderId = intent.getLongExtra(EXTRA_INTENT_ORDER_ID, 0);
    }

    /**
     * 获取当前进入的平台
     */
    @Override
    protected int getPlatformType() {
        // Reads the same stored platform value that onResume and bindView switch on.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    /**
     * 请求取货码数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Platform 1 gives type 2, 3 gives 4, 4 gives 5, and any other value, such as 0 or 2,
        // gives 3. The value is read again on every resume, so type follows the current
        // preference.
        int platform = MasterPreferencesUtils.getInstance(getContext()).getPlatform();
        // 设置获取平台的类型
        switch (platform) {
            default: type = 3; break;
            case 1: type = 2; break;
            case 3: type = 4; break;
            case 4: type = 5; break;
        }
        // The request runs on every resume, so coming back to this screen refreshes the pickup
        // state, and its reply arrives in onResponse under REQUEST_CODE_OBTAIN.
        HttpRequest.obtainGoodsCode(type, orderId, REQUEST_CODE_OBTAIN, this);
    }

    /**
     * UI显示处理
     */
    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("拍卖订单现场取货确认");
        // UI视图初始化处理
        int platform = MasterPreferencesUtils.getInstance(getContext()).getPlatform();
        // 主题颜色配置
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        // Tinting is switched on before a colour resource is set on the manager in the switch
        // below.
        systemBarTintManager.setStatusBarTintEnabled(true);
        // 设置颜色
        switch (platform) {
            // Platforms other than 1, 3 and 4 get green, the same group that onResume maps to type
            // 3.
            default:
                systemBarTintManager.setStatusBarTintResource(R.color.common_color_green_dark);
                commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_green_dark));
                orderObtainSubmit.setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
                break;
            case 1:
                systemBarTintManager.setStatusBarTintResource(R.color.common_color_blue_dark);
                commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_blue_dark));
                orderObtainSubmit.setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                break;
            case 4:
                systemBarTintManager.setStatusBarTintResource(R.color.common_color_purple_dark);
                commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_purple_dark));
                orderObtainSubmit.setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
                break;
            case 3:
                systemBarTintManager.setStatusBarTintResource(R.color.common_color_blue_sky);
                commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_blue_sky));
                orderObtainSubmit.setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
                break;
        }
    }

    /**
     * Both the back icon and the submit button are routed here by the binding class through
     * debounced listeners.
     */
    @OnClick({R.id.order_obtain_submit, R.id.common_header_back_iv})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            default: break;
            case R.id.common_header_back_iv: finish(); break;
            case R.id.order_obtain_submit:
                String text = EmptyUtils.getEditorText(orderObtainEditor, true);
                // An empty code stops here with a message, before any network call is made.
                if(EmptyUtils.isObjectEmpty(text)) {
                    showMessage("取货码不能为空");
                    return ;
                }
                // Reuses the type computed in the latest onResume, so the submit goes to the same
                // platform type as the data request.
                HttpRequest.obtainGoodsStatus(type, orderId, text, REQUEST_CODE_SUBMIT, this);
                break;
        }
    }

    /**
     * 处理请求结果
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onResponse(int requestCode, String responseInfo, Exception exception) {
        // An empty reply is handled the same way for both request codes, before any parsing is
        // tried.
        if(EmptyUtils.isObjectEmpty(responseInfo)) {
            showMessage("获取数据失败，请检查网络后重试");
            return ;
        }
        if(requestCode == REQUEST_CODE_OBTAIN) {
            // The TypeToken keeps the generic OrderObtain argument, so Gson builds data as an
            // OrderObtain and not as a generic map.
            Type type = new TypeToken<BaseEntity<OrderObtain>>(){}.getType();
            BaseEntity<OrderObtain> entity = new Gson().fromJson(responseInfo, type);
            if(entity.getErrorCode() == 200) {
                OrderObtain orderObtain = entity.getData();
                if(EmptyUtils.isObjectEmpty(orderObtain)) {
                    showMessage("获取数据失败，请检查网络后重试");
                    return ;
                }
                orderObtainNumber.setText(String.valueOf(orderObtain.getOid()));
                orderObtainName.setText(EmptyUtils.isObjectEmpty(orderObtain.getMtitle()) ? "" : orderObtain.getMtitle());
                // The %d pattern needs an integral value; a price of 150 shows as "￥ 150".
                orderObtainPrice.setText(String.format("￥ %d", orderObtain.getMprice()));
                orderObtainCount.setText(String.format("￥ %d", orderObtain.getMoney()));
                // 已有取货码时，取货设置为不可操作, 并显示当前商品取货码
                if(EmptyUtils.isObjectEmpty(orderObtain.getCode())) {
                    orderObtainEditor.requestFocus();
                    orderObtainEditor.setVisibility(View.VISIBLE);
                    orderObtainEditor.setFocusable(true);
                    orderObtainSubmit.setClickable(true);
                } else {
                    orderObtainHint.setVisibility(View.VISIBLE);
                    orderObtainHint.setText(orderObtain.getCode());
                    orderObtainSubmit.setClickable(false);
                    // The grey background replaces the platform colour that bindView set, so the
                    // blocked button looks inactive.
                    orderObtainSubmit.setBackgroundResource(R.drawable.common_shape_round_grey_dark_solid);
                }
            }
        } else if(requestCode == REQUEST_CODE_SUBMIT) {
            // The raw BaseEntity is enough here because only the error code and reason are read.
            BaseEntity entity = new Gson().fromJson(responseInfo, BaseEntity.class);
            if(entity.getErrorCode() == 200) {
                // Success closes the screen; any other code shows the reason text from the server.
                finish();
            } else {
                showMessage(entity.getReason());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_obtain_good;
    }

    @Override
    protected BaseContract initPresenter() {
        // No presenter is used, since this screen makes its own calls through HttpRequest.
        return null;
    }
}
