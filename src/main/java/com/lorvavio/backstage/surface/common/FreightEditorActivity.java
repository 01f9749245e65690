/*
 * Screen for setting or changing the freight charge of one order and posting it to the server. It
 * is started through one of three factory methods: one passes a serialized OrderDetail with an
 * actionEnable flag, and the other two pass the order fields one by one. onCreate reads the page
 * type and flag, styles the header, then runs initView, initData and initEvent in that order. The
 * text watchers, the notary radio listener and the submit handler in onClick share several fields:
 * yunfei, aucPrice, gzf_flag, gzf_bl and i_songhuo. The submit handler validates the entered
 * freight, asks for confirmation and then picks one of three requests by actionEnable, custom and
 * result.
 */
package com.lorvavio.backstage.surface.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.exhibition.activity.OrderManageActivity;
import com.lorvavio.backstage.surface.exhibition.model.OrderDetail;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.dravavik.common.utility.DoubleUtil;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

/**
 * Holds the freight state and the lookups of its views; the TextWatcher methods it implements only
 * change ed_yunfei's text when actionEnable is set.
 */
public class FreightEditorActivity extends AbstractActivity implements View.OnClickListener,
        TextWatcher {
    /**
     * 页面跳转数据类型
     */
    private static final String INTENT_EXTRA_TYPE = "type";
    /**订单详情**/
    private static final String INTENT_ORDERDETAIL = "orderdetail";

    /**
     * 订单ID
     **/
    private static final String INTENT_EXTRA_OID = "orderId";
    /**
     * Extra keys for the field-by-field launch; the address and price keys are the same strings
     * that initData reads directly when actionEnable is off.
     */
    private static final String INTENT_EXTRA_USERNAME = "username";
    private static final String INTENT_EXTRA_ADDRESS = "address";
    private static final String INTENT_EXTRA_PRICE = "price";
    private static final String INTENT_EXTRA_SUBTOTAL = "subtotal";
    private static final String INTENT_EXTRA_FREIGHT = "freight";
    private static final String INTENT_EXTRA_TOTAL = "total";
    private static final String INTENT_EXTRA_DELIVERY = "delivery";
    private static final String INTENT_EXTRA_CUSTOM = "custom";
    /**
     * Tab position handed to the order list screen that opens after a custom order's freight is
     * saved.
     */
    private static final String INTENT_EXTRA_COLUMN_INDEX = "columnIndex";

    private Button ed_sure;
    private TextView ed_logistic, ed_addr, ed_oid, ed_oprice;
    private EditText ed_yunfei;
    /**
     * Order id shown in ed_oid and sent with every freight request.
     */
    public long oid;
    /**
     * Id of the signed-in user, filled in initData and sent with both modify requests.
     */
    public long ad_id;
    /**
     * price is the order amount as text, shown with a ¥ prefix; yunfei is the freight text that
     * setPrice parses, so it must hold a number whenever setPrice runs.
     */
    private String price, yunfei = "";
    /**
     * Last parsed server reply; each response callback overwrites it before reading error_code and
     * reason.
     */
    private PictureError errorInfo = null;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout relativeLayout;
    /**
     * Delivery labels indexed by i_songhuo - 1; onCreate replaces this with a four-entry array
     * when actionEnable is set.
     */
    private String[] deliveries = {"火车托运", "航空运输", "上门自取"};
    /**
     * 1-based code into deliveries, so it must stay between 1 and the array length, or the label
     * lookup at the end of initData fails.
     */
    private int i_songhuo = 1;// 物流方式
    /**
     * Order status code; 8 switches the title, the button text and the request to the auction
     * variant, and 0, 3 and 8 pick the submit wording of the confirmation.
     */
    private int result = 0;
    private TextView freightEditHint;
    /**
     * Page type from the intent, default 0; it picks the header colour, the visible rows, the
     * button background and, for custom orders, which order list opens afterwards.
     */
    private int type;
    private LinearLayout orderEditorUsernameLayout;
    private LinearLayout orderEditorSubtotalLayout;
    private LinearLayout orderEditorFreightLayout;
    private LinearLayout orderEditorTotalLayout;
    private LinearLayout orderEditorNumberLayout;
    private LinearLayout orderEditorAddressLayout;
    private LinearLayout orderEditorTransportLayout;
    private LinearLayout orderEditorPriceLayout;
    private TextView orderEditorUsernameText;
    private TextView orderEditorSubtotalText;
    private TextView orderEditorFreightText;
    private TextView orderEditorTotalText;

    private String username;
    private String address;
    private String delivery;
    /**
     * These three come only from intent extras and are only displayed, except subtotal, which the
     * submit check also reads.
     */
    private double subtotal;
    private double freight;
    private double total;
    /**
     * Read from the intent only; when true and actionEnable is false, the submit goes through
     * setOrderFreighty instead of the modify requests.
     */
    private boolean custom;
    private int columnIndex;

    //是否可编辑与否的标识
    private boolean actionEnable;

    /**
     * Set only on the actionEnable path, where it supplies the order fields and the notary
     * settings.
     */
    private OrderDetail orderDetail;

    /**
     * Row showing the freight plus the auction amount, made visible only on the actionEnable path.
     */
    @BindView(R.id.order_editor_allprice_layout)
    LinearLayout llAllPrice;
    @BindView(R.id.ed_allprice)
    TextView tvAllPrice;

    /**
     * Notary section, shown only when the order's xc_addflag is 1.
     */
    @BindView(R.id.gzf_layout)
    LinearLayout llGzfLayout;
    @BindView(R.id.radio_group)
    RadioGroup ragGzh;
    /**
     * Percentage row, visible only while the second radio button is checked.
     */
    @BindView(R.id.gzf_layout2)
    LinearLayout llGzfLayout2;
    private int gzf_flag = 0;//0无公证1有公证
    private int gzf_bl = 100;//百分比
    @BindView(R.id.ed_gzfbl)
    EditText edtGzfbl;

    /**
     * @param context 上下文对象
     * @param type    页面类型
     */
    public static Intent createIntent(Context context, OrderDetail orderDetail, int type, boolean actionEnable) {
        // The actionEnable extra set here is what makes initData read the OrderDetail; passing
        // false leaves the OrderDetail unread.
        return new Intent(context, FreightEditorActivity.class)
                .putExtra(INTENT_ORDERDETAIL, orderDetail)
                .putExtra(INTENT_EXTRA_TYPE, type)
                .putExtra("actionEnable", actionEnable);
    }

    /**
     * 启动指定的设置运费界面
     *
     * @param context   上下文对象
     * @param orderId   订单编号
     * @param username  用户名称
     * @param address   地址
     * @param price     货款
     * @param subtotal  小计
     * @param freight   运费
     * @param total     合计
     * @param delivery  配送方式
     * @param type      页面类型
     * @param isCustom  是否为自定义订单
     */
    public static void startCustomActivity(Context context, long orderId, String username,
                                           String address, String price, double subtotal, double freight,
                                           double total, String delivery, int type, boolean isCustom) {
        // Starts the screen at once without a column index, so columnIndex reads as 0 in onCreate.
        context.startActivity(new Intent(context, FreightEditorActivity.class)
                .putExtra(INTENT_EXTRA_OID, orderId)
                .putExtra(INTENT_EXTRA_USERNAME, username)
                .putExtra(INTENT_EXTRA_ADDRESS, address)
                .putExtra(INTENT_EXTRA_PRICE, price)
                .putExtra(INTENT_EXTRA_SUBTOTAL, subtotal)
                .putExtra(INTENT_EXTRA_FREIGHT, freight)
                .putExtra(INTENT_EXTRA_TOTAL, total)
                .putExtra(INTENT_EXTRA_DELIVERY, delivery)
                .putExtra(INTENT_EXTRA_TYPE, type)
                .putExtra(INTENT_EXTRA_CUSTOM, isCustom));
    }

    public static Intent createIntent(Context context, long orderId, String username,
                                      String address, String price, double subtotal, double freight,
                                      double total, String delivery, int type, boolean isCustom,
                                      int columnIndex) {
        // Same extras as startCustomActivity plus the column index, returned for the caller to
        // start.
        return new Intent(context, FreightEditorActivity.class)
                .putExtra(INTENT_EXTRA_OID, orderId)
                .putExtra(INTENT_EXTRA_USERNAME, username)
                .putExtra(INTENT_EXTRA_ADDRESS, address)
                .putExtra(INTENT_EXTRA_PRICE, price)
                .putExtra(INTENT_EXTRA_SUBTOTAL, subtotal)
                .putExtra(INTENT_EXTRA_FREIGHT, freight)
                .putExtra(INTENT_EXTRA_TOTAL, total)
                .putExtra(INTENT_EXTRA_DELIVERY, delivery)
                .putExtra(INTENT_EXTRA_TYPE, type)
                .putExtra(INTENT_EXTRA_CUSTOM, isCustom)
                .putExtra(INTENT_EXTRA_COLUMN_INDEX, columnIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_freight);
        ButterKnife.bind(this);

        // Both ints default to 0 when absent; type 0 gives the default header colour and the full
        // order rows in initData.
        type = getIntent().getIntExtra(INTENT_EXTRA_TYPE, 0);
        columnIndex = getIntent().getIntExtra(INTENT_EXTRA_COLUMN_INDEX, 0);
        LogUtils.i("columnIndex=" + columnIndex);
        actionEnable = getIntent().getBooleanExtra("actionEnable", false);

        // Header styling by type; values outside 1 to 4 fall to the default bar colour.
        switch (type) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_black);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }

        // Must run before initData, which indexes deliveries with i_songhuo; an OrderDetail
        // songhuo of 4 only resolves with this longer array.
        if (actionEnable) {
            deliveries = new String[]{"火车托运", "航空运输", "上门自取", "其他方式运送"};
        }

        // initData writes to the views that initView looks up, so initView must run first.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        relativeLayout = findViewById(R.id.common_header_root);
        backButton = findViewById(R.id.common_header_back_iv);
        ed_oid = findViewById(R.id.ed_oid);
        ed_oprice = findViewById(R.id.ed_price);
        ed_logistic = findViewById(R.id.ed_logistic);
        ed_yunfei = findViewById(R.id.ed_yunfei);
        ed_sure = findViewById(R.id.ed_sure);
        ed_addr = findViewById(R.id.ed_addr);
        titleText = findViewById(R.id.common_header_title_tv);
        freightEditHint = findViewById(R.id.freight_edit_hint);
        orderEditorUsernameLayout = findViewById(R.id.order_editor_username_layout);
        orderEditorSubtotalLayout = findViewById(R.id.order_editor_subtotal_layout);
        orderEditorFreightLayout = findViewById(R.id.order_editor_freight_layout);
        orderEditorTotalLayout = findViewById(R.id.order_editor_total_layout);
        orderEditorNumberLayout = findViewById(R.id.order_editor_number_layout);
        orderEditorAddressLayout = findViewById(R.id.order_editor_address_layout);
        orderEditorTransportLayout = findViewById(R.id.order_editor_transport_layout);
        orderEditorPriceLayout = findViewById(R.id.order_editor_price_layout);
        orderEditorUsernameText = findViewById(R.id.order_editor_username_text);
        orderEditorSubtotalText = findViewById(R.id.order_editor_subtotal_text);
        orderEditorFreightText = findViewById(R.id.order_editor_freight_text);
        orderEditorTotalText = findViewById(R.id.order_editor_total_text);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void initData() {
        // The current user id comes from the application object and is later sent with the modify
        // requests.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        if (actionEnable) {
            // Requires the OrderDetail extra, and its price must parse as a double, since it seeds
            // aucPrice, the amount that setPrice adds to the freight.
            orderDetail = (OrderDetail) getIntent().getSerializableExtra(INTENT_ORDERDETAIL);
            oid = orderDetail.id;
            result = orderDetail.result;
            i_songhuo = orderDetail.songhuo;
            address = orderDetail.address;
            price = orderDetail.price;
            aucPrice = Double.parseDouble(price);
            // moneyother is the starting freight text; setPrice parses it before the user types
            // anything.
            yunfei = orderDetail.moneyother;

            llAllPrice.setVisibility(View.VISIBLE);
            // Keeps yunfei in step with the freight field and refreshes the total; an empty field
            // counts as "0", so clearing it shows just the auction amount.
            ed_yunfei.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    yunfei = ed_yunfei.getText().toString();
                    if (TextUtils.isEmpty(yunfei)) {
                        yunfei = "0";
                    }
                    setPrice();
                }
            });
            // Only orders with xc_addflag 1 get the notary choice; otherwise aucPrice stays the
            // full parsed price.
            if (orderDetail.getXc_addflag() == 1) {
                llGzfLayout.setVisibility(View.VISIBLE);
                gzf_bl = orderDetail.getGzf_bl();
                // Set before the percentage watcher is attached below, so this initial text does
                // not trigger a recalculation.
                edtGzfbl.setText(gzf_bl + "");
                // The first radio means no notary and the full price. The second sets gzf_flag to
                // 1 and passes gzf_bl * 0.01 with the order price to DoubleUtil.cheng; for
                // example, gzf_bl 80 gives a factor of 0.8.
                ragGzh.setOnCheckedChangeListener((radioGroup, i) -> {
                    if (i == R.id.radio1) {
                        gzf_flag = 0;
                        llGzfLayout2.setVisibility(View.GONE);
                        aucPrice = Double.parseDouble(orderDetail.price);
                    } else if (i == R.id.radio2) {
                        gzf_flag = 1;
                        llGzfLayout2.setVisibility(View.VISIBLE);
                        aucPrice = DoubleUtil.cheng(gzf_bl * 0.01, Double.parseDouble(orderDetail.price));
                    }
                    setPrice();
                });
                // A stored percentage under 100 pre-selects the second radio. The listener is
                // attached first, so this check sets gzf_flag to 1 and shows the percentage row,
                // and the next line sets aucPrice the same way the listener does.
                if (gzf_bl < 100) {
                    ragGzh.check(R.id.radio2);
                    aucPrice = DoubleUtil.cheng(gzf_bl * 0.01, Double.parseDouble(orderDetail.price));
                }
                // Recomputes aucPrice from the typed percentage; for example, 90 gives a factor of
                // 0.9 passed with the order price. An empty field falls back to the full price.
                edtGzfbl.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = edtGzfbl.getText().toString();
                        if (!TextUtils.isEmpty(str)) {
                            Double aDouble = Double.valueOf(str);
                            aucPrice = DoubleUtil.cheng(aDouble * 0.01, Double.parseDouble(orderDetail.price));
                        } else {
                            aucPrice = Double.parseDouble(price);
                        }
                        setPrice();
                    }
                });
            } else {
                llGzfLayout.setVisibility(View.GONE);
            }
            // Shows the first total; both yunfei and aucPrice are set by this point.
            setPrice();
        } else {
            // The factory methods shown here do not put result, songhuo or o_price, so when the
            // screen is launched through them these fall back to 0, 1 and null.
            oid = getIntent().getLongExtra(INTENT_EXTRA_OID, 0);
            result = getIntent().getIntExtra("result", 0);
            i_songhuo = getIntent().getIntExtra("songhuo", 1);
            address = getIntent().getStringExtra("address");
            price = getIntent().getStringExtra("price");
            yunfei = getIntent().getStringExtra("o_price");
        }

        // Read on both paths; the OrderDetail launch puts none of these, so there they keep their
        // defaults, with subtotal at 0.
        custom = getIntent().getBooleanExtra(INTENT_EXTRA_CUSTOM, false);
        username = getIntent().getStringExtra(INTENT_EXTRA_USERNAME);
        subtotal = getIntent().getDoubleExtra(INTENT_EXTRA_SUBTOTAL, 0);
        freight = getIntent().getDoubleExtra(INTENT_EXTRA_FREIGHT, 0);
        total = getIntent().getDoubleExtra(INTENT_EXTRA_TOTAL, 0);
        delivery = getIntent().getStringExtra(INTENT_EXTRA_DELIVERY);
        ed_addr.setText(address);

        // Status 8 is the auction confirmation; every other status is treated as a freight change.
        if (result == 8) {
            titleText.setText("拍卖订单确认");
            ed_sure.setText("确认运费");
        } else {
            titleText.setText("修改订单运费");
            ed_sure.setText("确认修改");
        }
        // Selects the label equal to the passed delivery text; the last line of this method then
        // sets ed_logistic from i_songhuo, so that label is the one left showing.
        if (!EmptyUtils.isObjectEmpty(delivery)) {
            for (String str : deliveries) {
                if (str.equals(delivery)) {
                    ed_logistic.setText(str);
                }
            }
        }
        // Layout by type: 0 and the actionEnable case of 1 show the number, price, address and
        // transport rows; 1 without it adds the user and amount rows; 2 shows the amounts on a
        // white header; 3 and 4 only restyle the button.
        switch (type) {
            case 0:
                orderEditorNumberLayout.setVisibility(View.VISIBLE);
                orderEditorPriceLayout.setVisibility(View.VISIBLE);
                orderEditorAddressLayout.setVisibility(View.VISIBLE);
                orderEditorTransportLayout.setVisibility(View.VISIBLE);
                ed_sure.setBackgroundResource(R.drawable.btn_gp_selector);
                break;
            case 1:
                if (actionEnable) {
                    orderEditorNumberLayout.setVisibility(View.VISIBLE);
                    orderEditorPriceLayout.setVisibility(View.VISIBLE);
                    orderEditorAddressLayout.setVisibility(View.VISIBLE);
                    orderEditorTransportLayout.setVisibility(View.VISIBLE);
                } else {
                    orderEditorNumberLayout.setVisibility(View.VISIBLE);
                    orderEditorUsernameLayout.setVisibility(View.VISIBLE);
                    orderEditorAddressLayout.setVisibility(View.VISIBLE);
                    orderEditorTransportLayout.setVisibility(View.VISIBLE);
                    orderEditorUsernameText.setText(username);
                    orderEditorSubtotalLayout.setVisibility(View.VISIBLE);
                    // Amounts use two decimals, so 1234.5 shows as ¥1234.50; DefaultLocale is
                    // suppressed on this method for these calls.
                    orderEditorSubtotalText.setText(String.format("¥%.2f", subtotal));
                    orderEditorFreightLayout.setVisibility(View.VISIBLE);
                    orderEditorFreightText.setText(String.format("¥%.2f", freight));
                    orderEditorTotalLayout.setVisibility(View.VISIBLE);
                    orderEditorTotalText.setText(String.format("¥%.2f", total));
                    ed_sure.setBackgroundResource(R.drawable.common_shape_circle_blue_solid);
                }
                break;
            case 2:
                relativeLayout.setBackgroundColor(Color.WHITE);
                backButton.setImageResource(R.mipmap.icon_back_black);
                titleText.setTextColor(Color.BLACK);
                orderEditorSubtotalLayout.setVisibility(View.VISIBLE);
                orderEditorSubtotalText.setText(String.format("¥%.2f", subtotal));
                orderEditorFreightLayout.setVisibility(View.VISIBLE);
                orderEditorFreightText.setText(String.format("¥%.2f", freight));
                orderEditorTotalLayout.setVisibility(View.VISIBLE);
                orderEditorTotalText.setText(String.format("¥%.2f", total));
                ed_sure.setBackgroundResource(R.drawable.common_shape_circle_orange_solid_dark);
                break;
            case 3:
                ed_sure.setBackgroundResource(R.drawable.btn_xh_selector);
                break;
            case 4:
                ed_sure.setBackgroundResource(R.drawable.btn_jlb_selector);
                break;
        }


        ed_oid.setText(String.valueOf(oid));
        ed_oprice.setText("¥" + price);
        // In actionEnable mode, the freight watcher added above fires on this setText, copying the
        // text into yunfei and refreshing the total.
        ed_yunfei.setText(yunfei);
        // Requires i_songhuo between 1 and deliveries.length; for example, 3 picks index 2, the
        // third label.
        ed_logistic.setText(deliveries[i_songhuo - 1]);
    }

    /**
     * Amount the freight is added to: the order price, or the notary-scaled price when the second
     * radio or a typed percentage applies.
     */
    private double aucPrice;//拍卖金额

    /**
     * Concatenates the double sum as-is, so a freight of 100 and an aucPrice of 500 show as ¥600.0
     * without fixed decimals; yunfei must parse as a double.
     */
    private void setPrice() {
        tvAllPrice.setText("¥" + (Double.parseDouble(yunfei) + aucPrice));
    }

    @Override
    public void initEvent() {
        // Both the delivery label and the confirm button are handled in onClick.
        ed_logistic.setOnClickListener(this);
        findViewById(R.id.ed_sure).setOnClickListener(this);

        if (actionEnable) {
            // Editable mode gets a numeric keyboard, and the hint below lists the suggested
            // freight rules.
            ed_yunfei.setInputType(InputType.TYPE_CLASS_NUMBER);
            freightEditHint.setText("\n注意：\n1.请严格按照事先声明的运费标准设置运费。 2.有多个订单的用户，请注意不要重复设置运费。3. 为减少交易中因运费问题经常产生的纠纷，网站对订单运费的设置建议为：汽运及火车运输：按次数计算，单羽每次100元，得标2羽以上每次按200元计算。空运：按次数计算，得标1羽及多羽，每次均按300元支付，国际运输运费请选择“其他方式运送”设置运费；同时我们建议卖家能尽量对运费进行优惠补贴和免运费。");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed_logistic:
                // Choosing a delivery stores position + 1, so i_songhuo stays 1-based and matches
                // the index used in initData.
                new ItemDialog(context)
                        .setItems(deliveries)
                        .setOnItemClickListener((parent, view1, position, id) -> {
                            i_songhuo = position + 1;
                            ed_logistic.setText(deliveries[position]);
                        }).show();
                break;
            case R.id.ed_sure:
                // First check: strips every - and + and requires a whole number from 0 to 10000,
                // so -50 passes as 50 and 12.5 is rejected. The stripped copy is local, and the
                // request code reads the field again.
                String editorText = EmptyUtils.getEditorText(ed_yunfei, true);
                if (EmptyUtils.isObjectEmpty(editorText)) {
                    showShortToast("请输入运费");
                    return;
                }

                if (editorText.contains("-")) {
                    editorText = editorText.replace("-", "");
                }

                if (editorText.contains("+")) {
                    editorText = editorText.replace("+", "");
                }

                int i;
                try {
                    i = Integer.parseInt(editorText);
                } catch (NumberFormatException e) {
                    showShortToast("请设置合理的运费");
                    return;
                }
                if (i < 0 || i > 10000) {
                    showShortToast("请设置合理的运费");
                    return;
                }

                // Only the wording depends on this; the request chosen later depends on
                // actionEnable, custom and result.
                String message = (result == 8 || result == 0 || result == 3) ? "您确定提交运费吗？" : "您确定修改运费吗？";
                new CustomDialog(context)
                        .setMessage(message)
                        .setOnPositiveClick((dialogInterface, i11) -> {
                            // The progress dialog opened here is dismissed at the start of each
                            // response callback.
                            showProgressDialog(R.string.saving);
                            // yunfei is what the default branch sends; the actionEnable and custom
                            // branches use their own copies of the field text.
                            yunfei = EmptyUtils.getEditorText(ed_yunfei, true);
                            if (actionEnable) {
                                // An empty field counts as 0; the negative-value check compares
                                // against subtotal, which is 0 on the OrderDetail launch.
                                String yunfeiStr = EmptyUtils.isObjectEmpty(ed_yunfei.getText()) ? "0" : ed_yunfei.getText().toString().trim();
                                double aDouble = Double.parseDouble(yunfeiStr);
                                if (aDouble < 0 && (subtotal - aDouble) <= 0) {
                                    showShortToast("运费设置不合理，修改后订单总额需大于0");
                                    return;
                                }
                                ed_yunfei.getText().toString().trim();
                                // Only with the notary option on is the percentage re-read from
                                // its field, and an empty field sends 100; otherwise gzf_bl keeps
                                // the value from the order or the default 100.
                                if (gzf_flag == 1) {
                                    if (StringUtils.getTrimedString(edtGzfbl).equals("")) {
                                        gzf_bl = 100;
                                    } else {
                                        gzf_bl = Integer.parseInt(StringUtils.getTrimedString(edtGzfbl));
                                    }
                                }
                                // The auction status sends ztmodify_freight without the price;
                                // other statuses send ztmodify_freight1 with the price.
                                if (result == 8) {
                                    /**
                                     * 拍卖页修改
                                     */
                                    HttpRequest.ztmodify_freight(type, ad_id, oid, yunfeiStr, i_songhuo, gzf_flag, gzf_bl, 0, (code, body, error) -> {
                                        // Inside the callbacks, result is the parsed reply, which
                                        // hides the order status field of the same name.
                                        dismissProgressDialog();
                                        JSONObject result = JSONObject.parseObject(body);
                                        if (result == null) {
                                            showShortToast(R.string.get_failed);
                                            return;
                                        }
                                        errorInfo = JSON.parseObject(result.toString(), PictureError.class);
                                        // Code 200 returns RESULT_OK and closes the screen; the
                                        // server reason is shown as a toast either way, including
                                        // on success.
                                        if (errorInfo.error_code == 200) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        showShortToast(errorInfo.reason);
                                    });
                                } else {
                                    HttpRequest.ztmodify_freight1(type, ad_id, oid, price, yunfeiStr, i_songhuo, gzf_flag, gzf_bl, 0, (code, body, error) -> {
                                        dismissProgressDialog();
                                        JSONObject result = JSONObject.parseObject(body);
                                        if (result == null) {
                                            showShortToast(R.string.get_failed);
                                            return;
                                        }
                                        errorInfo = JSON.parseObject(result.toString(), PictureError.class);
                                        if (errorInfo.error_code == 200) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        showShortToast(errorInfo.reason);
                                    });
                                }
                            } else if (custom) {
                                String yunfeiStr = EmptyUtils.isObjectEmpty(ed_yunfei.getText()) ? "0" : ed_yunfei.getText().toString().trim();
                                double aDouble = Double.parseDouble(yunfeiStr);
                                if (aDouble < 0 && (subtotal - aDouble) <= 0) {
                                    showShortToast("运费设置不合理，修改后订单总额需大于0");
                                    return;
                                }

                                String trimmedFreight = ed_yunfei.getText().toString().trim();
                                // Custom orders post the trimmed field text rather than the
                                // zero-filled yunfeiStr, along with username, delivery, price and
                                // the fixed 8210 argument.
                                HttpRequest.setOrderFreighty(type, oid, trimmedFreight, 8210, username, delivery, price, (code, body, error) -> {
                                    dismissProgressDialog();
                                    JSONObject result = JSONObject.parseObject(body);
                                    if (result == null) {
                                        showShortToast(R.string.get_failed);
                                        return;
                                    }
                                    errorInfo = JSON.parseObject(result.toString(), PictureError.class);
                                    if (errorInfo.error_code == 200) {
                                        // On success, opens the order list in the exhibition
                                        // package for type 1 and the one in the business package
                                        // otherwise, at columnIndex, instead of returning a
                                        // result.
                                        if (type == 1) {
                                            toActivity(OrderManageActivity.createIntent(context, columnIndex));
                                        } else {
                                            toActivity(com.lorvavio.backstage.surface.business.activity.OrderManageActivity.createIntent(context, columnIndex));
                                        }
                                        finish();
                                    }
                                    showShortToast(errorInfo.reason);
                                });
                            } else {
                                // Same checks as the actionEnable branch, but the requests send
                                // yunfei, which was set from the field just above.
                                String yunfeiStr = EmptyUtils.isObjectEmpty(ed_yunfei.getText()) ? "0" : ed_yunfei.getText().toString().trim();
                                double aDouble = Double.parseDouble(yunfeiStr);
                                if (aDouble < 0 && (subtotal - aDouble) <= 0) {
                                    showShortToast("运费设置不合理，修改后订单总额需大于0");
                                    return;
                                }
                                ed_yunfei.getText().toString().trim();
                                if (gzf_flag == 1) {
                                    if (StringUtils.getTrimedString(edtGzfbl).equals("")) {
                                        gzf_bl = 100;
                                    } else {
                                        gzf_bl = Integer.parseInt(StringUtils.getTrimedString(edtGzfbl));
                                    }
                                }
                                if (result == 8) {
                                    /**
                                     * 拍卖页修改
                                     */
                                    HttpRequest.ztmodify_freight(type, ad_id, oid, yunfei, i_songhuo, gzf_flag, gzf_bl, 0, (code, body, error) -> {
                                        dismissProgressDialog();
                                        JSONObject result = JSONObject.parseObject(body);
                                        if (result == null) {
                                            showShortToast(R.string.get_failed);
                                            return;
                                        }
                                        errorInfo = JSON.parseObject(result.toString(), PictureError.class);
                                        if (errorInfo.error_code == 200) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        showShortToast(errorInfo.reason);
                                    });
                                } else {
                                    HttpRequest.ztmodify_freight1(type, ad_id, oid, price, yunfei, i_songhuo, gzf_flag, gzf_bl, 0, (code, body, error) -> {
                                        dismissProgressDialog();
                                        JSONObject result = JSONObject.parseObject(body);
                                        if (result == null) {
                                            showShortToast(R.string.get_failed);
                                            return;
                                        }
                                        errorInfo = JSON.parseObject(result.toString(), PictureError.class);
                                        if (errorInfo.error_code == 200) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        showShortToast(errorInfo.reason);
                                    });
                                }
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only in editable mode: removes every - and + from the text and writes the rest back to
        // ed_yunfei; null or empty text is left alone.
        if (actionEnable) {
            if (EmptyUtils.isObjectEmpty(editable)) {
                return;
            }
            String trim = editable.toString();
            if (EmptyUtils.isObjectEmpty(trim)) {
                return;
            }

            if (trim.contains("-")) {
                trim = trim.replace("-", "");
            }

            if (trim.contains("+")) {
                trim = trim.replace("+", "");
            }

            ed_yunfei.setText(trim);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
