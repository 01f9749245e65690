/*
 * Screen where a seller records a shipment for one order. The intent supplies an order id, a
 * display type and either a product list or a whole Order. The screen lists the goods with their
 * line totals and collects a tracking number and carrier, or, for type 1, free-text shipping info,
 * plus an optional photo. For types other than 1 it loads the carrier list from the server.
 * Submitting runs check(), uploads a newly picked photo on a worker thread, then hands control to
 * myHandler on the main thread to post the shipment. On code 200 it broadcasts a refresh event and
 * closes itself and any open order detail screen.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.surface.business.model.Delivery;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.EasyCaptureActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.event.RefundManagerRefreshEvent;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderDeliveryActivity extends AbstractActivity implements View.OnClickListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, OrderDeliveryActivity.class);
    }

    /**
     * Sends no "order" extra, so onCreate falls back to the "products" extra and the submit uses
     * opt "order1".
     */
    public static void startCustomActivity(Context context, long id, List<Product> products, int type) {
        context.startActivity(createIntent(context, id, products, type));
    }

    /**
     * Passes the whole Order, so onCreate rebuilds the goods from its JSON products string,
     * initData pre-fills any earlier shipment, and the submit uses opt "edit".
     */
    public static void startCustomActivity(Context context, long id, Order order, int type) {
        context.startActivity(new Intent(context, OrderDeliveryActivity.class).putExtra("id", id).putExtra("order", order).putExtra("type", type));
    }

    /**
     * The cast means the list passed in must really implement Serializable (an ArrayList does);
     * otherwise the cast throws a ClassCastException at runtime.
     */
    public static Intent createIntent(Context context, long id, List<Product> products, int type) {
        return new Intent(context, OrderDeliveryActivity.class).putExtra("id", id).putExtra("products", (Serializable) products).putExtra("type", type);
    }

    @Override
    protected int getPlatformType() {
        return super.getPlatformType();
    }

    /**
     * 顶部条
     */
    protected EaseTitleBar titleBar;

    private TextView commonHeaderOptionTv;
    private TextView commonHeaderTitleTv;
    private ImageView commonHeaderBackIv;
    private List<Delivery> deliveries;
    private String[] deliveryNames;

    private TextView tvChoice;
    private EditText edtNum;
    private EditText edtZtInfo;
    private ImageView scanCode, deliveryImage, ivZtImage;
    private long orderid;
    private int type;

    private List<Product> products;
    private LinearLayout llGoods, llGeye, llZhanting;
    private Order order;

    private long wlid;
    private String logistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_delivery);
        // An Order extra takes precedence over a products extra when both are present.
        order = (Order) getIntent().getSerializableExtra("order");
        if (order == null) {
            products = (List<Product>) getIntent().getSerializableExtra("products");
        } else {
            // order.products is a JSON array string; it is parsed, re-serialised and bound to
            // Product objects.
            products = JSONObject.parseArray(JSONArray.parseArray(order.products).toJSONString(), Product.class);
        }

        // The id is sent back at submit, and type picks both the header colour and which input
        // panel is shown.
        orderid = getIntent().getExtras().getLong("id");
        type = getIntent().getExtras().getInt("type");

        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderOptionTv = (TextView) findViewById(R.id.common_header_option_tv);
        // Only types 0 to 4 change the header; any other value keeps the layout's default
        // background.
        switch (type) {
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                // Type 2 uses a white header, so the status bar, back icon and header texts are
                // switched to dark variants to stay visible.
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                commonHeaderOptionTv.setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;

        }

        // The order matters: initView binds the views that initData and initEvent then use.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("发货");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("提交");

        llGoods = (LinearLayout) findViewById(R.id.order_delivery_goods);
        llGeye = (LinearLayout) findViewById(R.id.gy_layout);
        tvChoice = (TextView) findViewById(R.id.order_delivery_choice);
        edtNum = (EditText) findViewById(R.id.order_delivery_num);
        llZhanting = (LinearLayout) findViewById(R.id.zt_layout);
        edtZtInfo = (EditText) findViewById(R.id.zt_delivery_info);
        ivZtImage = (ImageView) findViewById(R.id.zt_delivery_image);
        scanCode = (ImageView) findViewById(R.id.order_delivery_scan);
        deliveryImage = (ImageView) findViewById(R.id.order_delivery_image);

        commonHeaderBackIv.setOnClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
    }

    /**
     * Delivery photo URL sent at submit. It is taken from an existing order, reset to "" when a
     * new photo is picked, and overwritten by the upload result.
     */
    private String serverImageUrl;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // Type 1 shows the free-text info and image panel. Every other type shows the carrier and
        // tracking-number panel.
        if (type == 1) {
            llZhanting.setVisibility(View.VISIBLE);
            llGeye.setVisibility(View.GONE);
        } else {
            llZhanting.setVisibility(View.GONE);
            llGeye.setVisibility(View.VISIBLE);
            // Pre-fills the carrier, tracking number and photo only when editing an order whose
            // logistics field is not empty.
            if (order != null && !StringUtils.getString(order.logistics).equals("")) {
                if (!order.i_pic_url.equals("")) {
                    serverImageUrl = order.i_pic_url;
                    ImageFillUtils.displayImage(context, serverImageUrl, deliveryImage);
                }
                tvChoice.setText(order.wl_title);
                wlid = order.wlid;
                edtNum.setText(order.logistics);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                final Product product = products.get(i);
                View view = inflater.inflate(R.layout.delivery_goods_item, llGoods, false);
                ImageView ivGoodsImage = (ImageView) view.findViewById(R.id.recommend_iv);
                TextView tvGoodsPrice = (TextView) view.findViewById(R.id.recommend_name);
                ImageLoaderUtils.loadImage(ivGoodsImage, product.i_pic_url);
                // The line total is unit price times quantity in BigDecimal to avoid binary
                // rounding; for example a price of 12.5 and a quantity of 3 display as "¥ 37.5".
                tvGoodsPrice.setText("¥ " + new BigDecimal(product.nrealprice).multiply(new BigDecimal(product.nproductnum)));
                llGoods.addView(view);
            }
        }
        // Carriers are needed only for the tracking-number panel, so type 1 skips this request.
        if (type != 1) {
            showProgressDialog("加载中...");
            HttpRequest.getGyDeliveryList(0, (code, body, error) -> {
                dismissProgressDialog();
                JSONObject object = JSONObject.parseObject(body);
                if (object == null) {
                    showShortToast(R.string.get_failed);
                    return;
                }
                // errorInfo is a shared field that the submit response later overwrites.
                errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                if (errorInfo.error_code == 0) {
                    // On any failure, deliveries stays null and the carrier picker ignores taps.
                    // On success, deliveryNames holds the titles at the same indexes as
                    // deliveries.
                    deliveries = JSON.parseArray(object.getJSONArray("result").toString(), Delivery.class);
                    deliveryNames = new String[deliveries.size()];
                    for (int i = 0; i < deliveries.size(); i++) {
                        deliveryNames[i] = deliveries.get(i).title;
                    }
                } else {
                    showShortToast(errorInfo.reason);
                }
            });
        }
    }

    @Override
    public void initEvent() {
        commonHeaderOptionTv.setOnClickListener(this);
        tvChoice.setOnClickListener(this);
        findViewById(R.id.zt_delivery_image).setOnClickListener(this);
        // 二维码扫描
        scanCode.setOnClickListener(this);
        deliveryImage.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_tv:
                // check() also stores the trimmed input in logistics, which myHandler sends.
                if (check()) {
                    showProgressDialog(R.string.saving);
                    // An upload happens only after a new photo was picked this session. Otherwise
                    // the stored serverImageUrl is sent as it is, which may be the order's earlier
                    // URL.
                    if (!EmptyUtils.isObjectEmpty(picturePath)) {
                        // The upload is a blocking network call, so it runs on the thread pool.
                        // Its outcome is passed back as a message so the UI work runs on the main
                        // thread.
                        ThreadManager.getThreadPollProxy().execute(() -> {
                            Map<String, File> map = new HashMap<String, File>();
                            // The picked image is sent under the form field "Filedata".
                            map.put("Filedata", cameraFile);
                            try {
                                serverImageUrl = UploadUtils.post("http://pic.upload.example/application/jlupload_xgfh_app.asp?", null, map);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any upload exception becomes a null URL, which leads to message
                                // 404 below.
                                serverImageUrl = null;
                            }

                            if (serverImageUrl != null) {
                                myHandler.sendEmptyMessage(0);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }
                        });
                    } else {
                        myHandler.sendEmptyMessage(0);
                    }
                }
                break;
            case R.id.order_delivery_choice:
                // Taps are ignored until the carrier list has loaded.
                if (deliveries == null || deliveries.size() == 0) {
                    return;
                }
                // The tapped index selects both the shown title and the carrier id; wlid is the id
                // sent at submit.
                ItemDialog dialog = new ItemDialog(context, deliveryNames, 0, (dialog1, which, item) -> {
                    tvChoice.setText(deliveryNames[which]);
                    wlid = deliveries.get(which).id;
                });
                dialog.show();
                break;
            case R.id.order_delivery_scan:
                // Scanning needs the camera. The scanned code comes back in onActivityResult under
                // REQUEST_CODE_SCANNER_CODE.
                new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        startActivityForResult(new Intent(this, EasyCaptureActivity.class), REQUEST_CODE_SCANNER_CODE);
                    } else {
                        //弹出对话框
                        new CustomDialog(context, "温馨提示", "如果没有相机权限将不能使用该功能", true, "去设置", 1001, (dialog1, confirm) -> {
                            // Confirming opens this app's system settings page, where the user can
                            // grant the missing permission.
                            if (confirm) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }).show();
                    }
                });
                break;
            case R.id.zt_delivery_image:
            case R.id.order_delivery_image:
                // The picker can take a photo or read the gallery, so it asks for camera and
                // storage access together.
                new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                KeyboardUtils.hideSoftInput(context, v);
                                // Only the first returned item is read in onActivityResult, so the
                                // picker is limited to one image.
                                ImagePicker.getInstance().setSelectLimit(1);
                                startActivityForResult(new Intent(context, ImagePickerActivity.class), REQUEST_TO_SELECT_PICTURE);
                            } else {
                                //弹出对话框
                                new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (dialog1, confirm) -> {
                                    if (confirm) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }).show();
                            }
                        });
                break;
        }
    }

    /**
     * 0：提交发货信息，404：图片上传失败
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        // The handler is created as a field on the main thread, so it runs messages on that
        // thread's looper. Message 0 sends the shipment and 404 reports a failed upload.
        @Override
        public void handleMessage(Message msg) {
            String opt;
            switch (msg.what) {
                case 0:
                    // The server is told whether this edits an existing shipment or creates one;
                    // editing applies when the screen was opened with an Order.
                    opt = (order != null) ? "edit" : "order1";
                    // The request sends type, current user, order id, photo URL, logistics text
                    // and carrier id, all taken from the fields filled earlier.
                    HttpRequest.setOrderDelivery(type, MasterApplication.getInstance().getCurrentUserId(), orderid, serverImageUrl, logistics, wlid, opt, 0, (code, body, error) -> {
                        dismissProgressDialog();
                        JSONObject object = JsonUtils.parseObject(body, JSONObject.class);
                        if (object == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        errorInfo = JSON.parseObject(object.toString(), PictureError.class);

                        if (errorInfo != null) {
                            // The server's reason is shown for every parsed response, on success
                            // as well as on failure.
                            showShortToast(errorInfo.reason);
                            // Here 200 marks success, whereas the carrier list request treats 0 as
                            // success.
                            if (errorInfo.error_code == 200) {
                                EventBus.getDefault().post(new RefundManagerRefreshEvent());
                                // The order detail screen is reached through its static instance
                                // and closed with RESULT_OK, so the user returns past it.
                                if (OrderDetailActivity.instanse != null) {
                                    OrderDetailActivity.instanse.setResult(RESULT_OK);
                                    OrderDetailActivity.instanse.finish();
                                }
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                    break;
                case 404:
                    // Nothing is sent when the upload fails; the user stays on the form and can
                    // submit again.
                    dismissProgressDialog();
                    showShortToast("图片上传失败，请重试");
                    break;
            }
        }
    };

    /**
     * Validates the input for the current type and stores the trimmed text in logistics. Type 1
     * needs any non-empty info. Other types need a tracking number of at least 8 characters:
     * "1234567" is rejected and "12345678" passes.
     */
    private boolean check() {
        if (type == 1) {
            logistics = StringUtils.getTrimedString(edtZtInfo);
            if (logistics.equals("")) {
                showShortToast("请填写物流信息");
                return false;
            }
        } else {
            logistics = StringUtils.getTrimedString(edtNum);
            if (logistics.equals("")) {
                showShortToast("请填写物流单号");
                return false;
            }
            if (logistics.length() < 8) {
                showShortToast("物流单号不能小于8位数");
                return false;
            }
        }
        return true;
    }

    /**
     * Request code matched in onActivityResult for results from the scanner screen.
     */
    private static final int REQUEST_CODE_SCANNER_CODE = 4113;
    /**
     * 选择图片的请求码
     */
    public final static int REQUEST_TO_SELECT_PICTURE = 20;

    /**
     * 图片上传信息
     */
    private PictureError errorInfo = null;
    /**
     * An empty path means no new photo was picked, so the submit skips the upload.
     */
    private String picturePath = "";
    /**
     * The file uploaded at submit, built from picturePath when an image is picked.
     */
    private File cameraFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the earlier selection and text unchanged.
        if (resultCode == Activity.RESULT_CANCELED || EmptyUtils.isObjectEmpty(data)) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TO_SELECT_PICTURE:
                // The picker returns a list of ImageEntity; since the limit is one, only index 0
                // is read.
                picturePath = ((ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems")).get(0).getPath();
                cameraFile = new File(picturePath);
                // The preview goes to the image view of whichever panel this type shows.
                if (type == 1) {
                    ImageFillUtils.displayImage(context, picturePath, ivZtImage);
                } else {
                    ImageFillUtils.displayImage(context, picturePath, deliveryImage);
                }
                // Clears the earlier server URL; the upload at submit supplies the new one.
                serverImageUrl = "";
                break;
            case REQUEST_CODE_SCANNER_CODE:
                // The scanned code only fills the tracking-number field, so check() still applies
                // the 8-character rule at submit.
                String scanResult = data.getStringExtra("SCAN_RESULT");
                edtNum.setText(scanResult);
                break;
            default:
                break;
        }
    }
}
