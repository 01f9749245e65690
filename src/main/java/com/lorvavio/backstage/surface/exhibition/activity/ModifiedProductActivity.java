/*
 * Runs an Android screen that creates a new exhibit item or edits an existing one, choosing edit
 * mode when the launching intent carries an "id" extra above zero. On start it sends requests for
 * the type list, the catalog list and, when editing, the current item. Each reply is parsed with
 * fastjson, and the view updates are posted to the UI thread. The user's choices are kept in
 * instance fields: ids, names, switch flags and the sex code. check() copies the form text into
 * further fields and must pass before submit sends everything with the action string set in
 * initData. A successful save closes the screen and posts a refresh event on the EventBus.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.model.ProductInform;
import com.lorvavio.backstage.surface.exhibition.model.TypeDetail;
import com.lorvavio.backstage.surface.exhibition.model.TypeList;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.CheckSoftInputLayout;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.dravavik.common.entity.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 展台发布/修改
 */
public class ModifiedProductActivity extends AbstractActivity implements View.OnClickListener {
    private LinearLayout L_pb_choice_layout, buy_online;
    private TextView tv_catalog, tv_classify, tv_agreen;
    private RadioGroup rgb_sex;
    private ImageView publish_state, publish_buystate;
    private EditText pb_name, pb_zuhuanid, pb_xuetong, pb_color, pb_yansha, pb_paixu, pb_huiyuanjia, pb_shichangjia, pb_alt,
            pb_simple, pb_inf;
    private CheckBox L_pb_ischoice;
    private Spinner pb_color_spn, pb_eyecolor_spn;
    /**
     * Both lists start empty and are replaced wholesale by the server replies. Their order also
     * sets the order of the name arrays used by the choice dialogs.
     */
    private List<TypeDetail> types = new ArrayList<TypeDetail>();
    private List<TypeList> typeLists = new ArrayList<TypeList>();
    private String type_name, catalog_name;
    /**
     * ad_id is sent with every request. A p_id of 0 means add mode. type_id and catalog_id stay 0
     * until a reply or a dialog choice sets them.
     */
    private long ad_id, p_id, type_id, catalog_id;
    /**
     * Filled by check() from the form, then passed as-is to the submit request.
     */
    private String yansha, xuetong, paixu, name, act, color, shichangjia, huiyuanjia, alt, zuhuanid, simple, inf, shopname;
    private String[] typeListNames, typeNames;
    /**
     * Shared by every request callback, and each reply overwrites it.
     */
    private PictureError errorInfo = null;
    /**
     * p_sex 3 matches the third radio button. sale starts at -1 until the item is loaded or the
     * switch is tapped.
     */
    private int p_sex = 3, fg_remark = 0, sale = -1;
    private ProductInform p_info = null;
    private ScrollView scrollView;
    private CheckSoftInputLayout mRootLayout;

    /**
     * Read from the "fromType" extra with a default of 0. The value 257 only changes the title,
     * while act still depends on p_id.
     */
    private int fromType;

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, ModifiedProductActivity.class);
    }

    /**
     * Passing an id makes initData load that item and submit with the "productedit" action.
     */
    public static Intent createIntent(Context ctx, long productId) {
        return new Intent(ctx, ModifiedProductActivity.class).putExtra("id", productId);
    }

    public static Intent createIntent(Context ctx, long productId, int fromType) {
        return new Intent(ctx, ModifiedProductActivity.class).putExtra("id", productId).putExtra("fromType", fromType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData uses the title and the agreement
        // row. initEvent runs after both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_publish);
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
        fromType = getIntent().getIntExtra("fromType", 0);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mRootLayout = (CheckSoftInputLayout) findViewById(R.id.mRootLayout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tv_catalog = (TextView) findViewById(R.id.tv_catalog);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        rgb_sex = (RadioGroup) findViewById(R.id.publish_rgb);
        publish_state = (ImageView) findViewById(R.id.publish_state);
        publish_buystate = (ImageView) findViewById(R.id.publish_buystate);
        buy_online = (LinearLayout) findViewById(R.id.pb_buyonline);
        pb_name = (EditText) findViewById(R.id.pb_name);
        pb_zuhuanid = (EditText) findViewById(R.id.pb_zuhuanid);
        pb_xuetong = (EditText) findViewById(R.id.pb_xuetong);
        pb_color = (EditText) findViewById(R.id.pb_color);
        pb_yansha = (EditText) findViewById(R.id.pb_yansha);
        pb_paixu = (EditText) findViewById(R.id.pb_paixu);
        pb_shichangjia = (EditText) findViewById(R.id.pb_shichangjia);
        pb_huiyuanjia = (EditText) findViewById(R.id.pb_huiyuanjia);
        pb_alt = (EditText) findViewById(R.id.pb_alt);
        pb_simple = (EditText) findViewById(R.id.pb_intro);
        pb_inf = (EditText) findViewById(R.id.pb_info);
        L_pb_choice_layout = (LinearLayout) findViewById(R.id.pb_choice_layout);
        tv_agreen = (TextView) findViewById(R.id.pb_agreen);
        L_pb_ischoice = (CheckBox) findViewById(R.id.pb_ischoice);
        pb_color_spn = (Spinner) findViewById(R.id.pb_color_spn);
        pb_eyecolor_spn = (Spinner) findViewById(R.id.pb_yansha_spn);
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        shopname = MasterApplication.getInstance().getCurrentUser().shopname;
        // A missing extra gives 0, which selects add mode below.
        p_id = getIntent().getLongExtra("id", 0);// 获得产品的id值
        if (fromType == 257 || p_id > 0)
            tvBaseTitle.setText("修改展品信息");
        else
            tvBaseTitle.setText("发布");
        // The catalog-list and product-info callbacks dismiss this dialog. The type-list callback
        // does not touch it.
        showProgressDialog(R.string.loading);
        // 获得展品类型
        getTypes();
        // 获得展品目录
        getTypeLists();
        // 获得旧展品的属性值
        if (p_id > 0) {
            getProductInfo();
            // The agreement row is hidden because check() only requires the checkbox when p_id is
            // 0.
            act = "productedit";
            L_pb_choice_layout.setVisibility(View.GONE);
        } else {
            act = "productadd";
        }
    }

    /**
     * 获得产品的信息
     */
    private void getProductInfo() {
        // A result that does not parse to an object gives a "get failed" toast. Otherwise,
        // error_code 200 means success: the "data" object becomes p_info, and the views are filled
        // on the UI thread. Any other code shows the server's reason.
        HttpRequest.getztProductInfo(ad_id, p_id, 200, (oid, result, errorMsg) -> {
            dismissProgressDialog();
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
            if (errorInfo.error_code == 200) {
                p_info = JSON.parseObject(jsonObject.getJSONObject("data").toString(), ProductInform.class);
                runUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setProductInfo();
                    }
                });
            } else {
                showShortToast(errorInfo.reason);
            }
        });
    }

    /**
     * 更新页面上的信息
     */
    private void setProductInfo() {
        // 展品简介和详情
        pb_inf.setText(p_info.inf);
        pb_simple.setText(p_info.simple);
        // 会员价，市场价
        pb_huiyuanjia.setText(p_info.price_member);
        // Prices are shown as stored text. Below, an order id of "1000" is shown as an empty
        // field, which matches check() turning an empty order field back into "1000".
        pb_shichangjia.setText(p_info.price);
        // 展品排序
        if (p_info.orderid.equals("1000"))
            pb_paixu.setText("");
        else
            pb_paixu.setText(p_info.orderid);
        // 展品是否发布
        fg_remark = Integer.parseInt(p_info.fg_remark);
        // fg_remark is parsed from text. 0 shows the switch off and any other number shows it on.
        if (fg_remark == 0)
            publish_state.setImageResource(R.drawable.icon_switch_off);
        else
            publish_state.setImageResource(R.drawable.icon_switch_on);
        // 是否在线购买
        sale = Integer.parseInt(p_info.sale);
        // A saleflag of 0 hides the online-buy row entirely. Otherwise the row is shown, and its
        // switch reflects sale (0 off, anything else on).
        int saleflag = p_info.saleflag;
        if (saleflag == 0)
            buy_online.setVisibility(View.GONE);
        else {
            buy_online.setVisibility(View.VISIBLE);
            if (sale == 0)
                publish_buystate.setImageResource(R.drawable.icon_switch_off);
            else
                publish_buystate.setImageResource(R.drawable.icon_switch_on);
        }
        // 展品属性值
        pb_alt.setText(p_info.alt);
        pb_yansha.setText(p_info.p_seye);
        pb_color.setText(p_info.p_ycolor);
        // 性别
        p_sex = p_info.p_sex;
        // A code of 1 selects the first button, 0 the second, and any other value the third. The
        // listener set in initEvent maps these buttons back to 1, 0 and 3.
        if (p_sex == 1)
            rgb_sex.check(R.id.publish_rbt1);
        else if (p_sex == 0)
            rgb_sex.check(R.id.publish_rbt2);
        else
            rgb_sex.check(R.id.publish_rbt3);
        // 血统
        pb_xuetong.setText(p_info.p_xuetong);
        // 组合id
        pb_zuhuanid.setText(p_info.type_name);
        // 展品名称
        pb_name.setText(p_info.name);
        // Places the cursor after the loaded name.
        pb_name.setSelection(StringUtils.getString(pb_name).length());
        // 展品目录id
        catalog_id = p_info.shop_gride;
        // The catalog label is set here only if the catalog list has already arrived; otherwise
        // setTypeList resolves it later from catalog_id. The loop does not stop at a match, so
        // with duplicate ids the last match wins.
        if (typeLists.size() > 0) {
            for (int i = 0; i < typeLists.size(); i++) {
                if (catalog_id == typeLists.get(i).id) {
                    catalog_name = typeLists.get(i).name;
                    tv_catalog.setText(catalog_name);
                }
            }
        }
        // 展品类型
        type_id = Long.parseLong(p_info.class_id);
        // This is the same lookup for the type, using class_id parsed as a long. If the list is
        // not loaded yet, setType fills the label later.
        if (types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                if (type_id == types.get(i).id) {
                    type_name = types.get(i).name;
                    tv_classify.setText(type_name);
                }
            }
        }
    }

    @Override
    public void initEvent() {
        // Both ids are handled by onClick: the header option opens help, and the submit button
        // validates and saves.
        findViewById(R.id.common_header_option_tv, this);
        findViewById(R.id.image_submit_button, this);
        tv_classify.setOnClickListener(this);
        tv_catalog.setOnClickListener(this);
        publish_state.setOnClickListener(this);
        publish_buystate.setOnClickListener(this);
        tv_agreen.setOnClickListener(this);
        /**
         * 监听性别
         */
        rgb_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps p_sex in step with the radio buttons, using the same mapping
                // setProductInfo reads from.
                if (checkedId == R.id.publish_rbt1)
                    p_sex = 1;
                else if (checkedId == R.id.publish_rbt2)
                    p_sex = 0;
                else if (checkedId == R.id.publish_rbt3)
                    p_sex = 3;
            }
        });
        /**
         * 监听EditText的滚动条
         */
        pb_inf.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 按下
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Stops the enclosing ScrollView from taking the gesture, so the multi-line
                    // field can scroll its own text. The hold is released on up or cancel.
                    // Returning false leaves normal EditText handling in place.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // 弹起，取消
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // Uses the same touch handling for the short-intro field.
        pb_simple.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 按下
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // 弹起，取消
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        pb_color_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Position 0 clears the color field. Any other position copies that array entry
                // into the editable field, which check() later reads. For example, picking
                // position 2 writes colors[2].
                String[] s = getResources().getStringArray(R.array.colors);
                if (i == 0) {
                    pb_color.setText("");
                } else {
                    pb_color.setText(s[i]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        pb_eyecolor_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Works the same way for the eye-color field, using the eye_colors array.
                String[] s = getResources().getStringArray(R.array.eye_colors);
                if (i == 0) {
                    pb_yansha.setText("");
                } else {
                    pb_yansha.setText(s[i]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * 展品目录
     */
    private void getTypeLists() {
        // Loads the catalog list for the "publish" context. On success it replaces typeLists and
        // rebuilds the catalog names on the UI thread.
        HttpRequest.getztType(ad_id, "publish", 200, (oid, result, errorMsg) -> {
            dismissProgressDialog();
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
            if (errorInfo.error_code == 200) {
                typeLists = JSON.parseArray(jsonObject.getJSONArray("data").toString(), TypeList.class);
                runUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setTypeList();
                    }
                });
            } else {
                showShortToast(errorInfo.reason);
            }
        });
    }

    /**
     * 展品类型
     */
    private void getTypes() {
        // Loads the type list, replaces types on success, and rebuilds the type labels on the UI
        // thread. Unlike the other loaders, it leaves the progress dialog alone.
        HttpRequest.getZtTypies(ad_id, 200, (oid, result, errorMsg) -> {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
            if (errorInfo.error_code == 200) {
                types = JSON.parseArray(jsonObject.getJSONArray("data").toString(), TypeDetail.class);
                runUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setType();
                    }
                });
            } else {
                showShortToast(errorInfo.reason);
            }
        });
    }

    /**
     * 展品目录
     */
    private void setTypeList() {
        // Builds the dialog labels in list order. If the item reply arrived first and set
        // catalog_id, it also resolves catalog_name here.
        typeListNames = new String[typeLists.size()];
        for (int i = 0; i < typeLists.size(); i++) {
            typeListNames[i] = typeLists.get(i).name;
            if (catalog_id != 0 && catalog_id == typeLists.get(i).id) {
                catalog_name = typeLists.get(i).name;
            }
        }
        // In add mode nothing is chosen yet, so the first catalog becomes the default when the
        // list has any entries.
        if (catalog_id == 0 && typeLists.size() > 0) {
            catalog_id = typeLists.get(0).id;
            catalog_name = typeListNames[0];
        }
        tv_catalog.setText(catalog_name);
    }

    /**
     * 展品类型
     */
    private void setType() {
        // Dialog labels add the alt text in parentheses, so name "A" with alt "B" shows as "A(B)".
        // type_name keeps only the bare name, which is what gets displayed and submitted.
        typeNames = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            typeNames[i] = types.get(i).name + "(" + types.get(i).alt + ")";
            if (type_id != 0 && type_id == types.get(i).id) {
                type_name = types.get(i).name;
            }
        }
        // In add mode, the first type becomes the default choice.
        if (type_id == 0) {
            type_id = types.get(0).id;
            type_name = types.get(0).name;
        }
        tv_classify.setText(type_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_option_tv:
                if (fromType == 257) {
                }
                // Opens the help page in WebViewActivity with a fixed title. The trailing 1 is
                // passed through unchanged.
                toActivity(WebViewActivity.createIntent(context, "使用帮助",
                        "https://h5.exhibition-hall.example/h5/help/list_shop.asp?cid=129",
                        1));
                break;
            case R.id.tv_catalog:
                // Taps are ignored until the catalog list has loaded.
                if (typeLists == null || typeLists.size() == 0)
                    return;
                // The chosen index maps straight back into typeLists, because typeListNames was
                // built in the same order.
                new ItemDialog(context, typeListNames, 0, (dialog, which, item) -> {
                    catalog_id = typeLists.get(which).id;
                    catalog_name = typeLists.get(which).name;
                    tv_catalog.setText(catalog_name);
                }).show();
                break;
            case R.id.tv_classify:
                // Taps are ignored until the type list has loaded.
                if (types == null || types.size() == 0)
                    return;
                // The chosen index maps back into types, because typeNames shares its order.
                new ItemDialog(context, typeNames, 0, (dialog, which, item) -> {
                    type_id = types.get(which).id;
                    type_name = types.get(which).name;
                    tv_classify.setText(type_name);
                }).show();
                break;
            case R.id.publish_state:
                // Toggles the publish flag between 1 and 0 and swaps the switch image to match.
                if (fg_remark == 1) {
                    fg_remark = 0;
                    publish_state.setImageResource(R.drawable.icon_switch_off);
                } else {
                    fg_remark = 1;
                    publish_state.setImageResource(R.drawable.icon_switch_on);
                }
                break;
            case R.id.publish_buystate:
                // Any value other than 1 turns the switch on, so from the initial -1 the first tap
                // gives 1.
                if (sale == 1) {
                    sale = 0;
                    publish_buystate.setImageResource(R.drawable.icon_switch_off);
                } else {
                    sale = 1;
                    publish_buystate.setImageResource(R.drawable.icon_switch_on);
                }
                break;
            case R.id.pb_agreen:
                // Opens the exhibition rules page that the agreement checkbox refers to.
                toActivity(WebViewActivity.createIntent(context, "展厅管理规则",
                        "https://m.exhibition-hall.example/androidapk/backstage/zt/notice.html", 1));
                break;
            case R.id.image_submit_button:
                // check() fills name, prices, order and the other text fields, so it must run
                // before the request reads them.
                if (check()) {
                    showProgressDialog(R.string.saving);
                    // Sends the current flags, ids, names and form values, with act choosing add
                    // or edit and p_sex sent as a string. The trailing empty strings and 0 are
                    // passed unchanged.
                    HttpRequest.pigeon_ztaction(ad_id, p_id, fg_remark, sale, type_id, catalog_id, type_name, catalog_name, act,
                            name, huiyuanjia, shichangjia, alt, zuhuanid, simple, inf, shopname, p_sex + "", color, yansha,
                            xuetong, paixu, "", "", "", 0, (oid, result, errorMsg) -> {
                                dismissProgressDialog();
                                JSONObject jsonObject = JSONObject.parseObject(result);
                                if (jsonObject == null) {
                                    showShortToast(R.string.get_failed);
                                    return;
                                }
                                errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                                // The server's reason is shown whether or not the save succeeded.
                                if (errorInfo != null) {
                                    showShortToast(errorInfo.reason);
                                    if (errorInfo.error_code == 200) {
                                        // On success the screen closes. A new item (p_id 0) also
                                        // opens the product manager for the chosen catalog. The
                                        // "refreshActivity" event lets listeners reload.
                                        finish();
                                        if (p_id == 0) {
                                            ProductManagerActivity.startCustomActivity(ModifiedProductActivity.this, catalog_id);
                                        }
                                        EventMessage messageEvent = new EventMessage();
                                        messageEvent.setId("refreshActivity");
                                        EventBus.getDefault().post(messageEvent);
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检测展品信息的录入是不是正确
     */
    private boolean check() {
        // Each check stops at the first failure with its own toast, so the user sees one problem
        // at a time.
        name = StringUtils.getTrimedString(pb_name);
        if (name.equals("")) {
            showShortToast("请输入展品名称！");
            return false;
        }
        huiyuanjia = StringUtils.getTrimedString(pb_huiyuanjia);
        // An empty member price becomes "0" before the number check.
        if (huiyuanjia.equals(""))
            huiyuanjia = "0";
        if (!StringUtils.isFNumber(huiyuanjia)) {
            showShortToast("请输入正确的会员价！");
            return false;
        }
        shichangjia = StringUtils.getTrimedString(pb_shichangjia);
        if (shichangjia.equals(""))
            shichangjia = "0";
        if (!StringUtils.isFNumber(shichangjia)) {
            showShortToast("请输入正确的市场价！");
            return false;
        }
        // Both prices are compared as doubles. Member 80 with market 100 passes, while member 120
        // with market 100 is rejected. Two empty prices become 0 and 0, which pass.
        if (Double.parseDouble(shichangjia) < Double.parseDouble(huiyuanjia)) {
            showShortToast("会员价不能大于市场价，请修改价格！");
            return false;
        }
        paixu = StringUtils.getTrimedString(pb_paixu);
        // An empty order becomes "1000", the value setProductInfo shows as blank.
        if (paixu.equals(""))
            paixu = "1000";
        if (!StringUtils.isNumer(paixu)) {
            showShortToast("排序只能填入数字！");
            return false;
        }
        simple = StringUtils.getTrimedString(pb_simple);
        if (simple.equals("")) {
            showShortToast("请输入展品简要介绍！");
            return false;
        }
        inf = StringUtils.getTrimedString(pb_inf);
        if (inf.equals("")) {
            showShortToast("请输入展品详细介绍！");
            return false;
        }
        // The length is measured after trimming, so nine characters are rejected and ten are
        // accepted.
        if (inf.length() < 10) {
            showShortToast("展品详细介绍长度不能小于10！");
            return false;
        }
        // Only new items need the rules checkbox; in edit mode its row is hidden.
        if (p_id == 0 && !L_pb_ischoice.isChecked()) {
            showShortToast("请勾选同意展厅管理规则！");
            return false;
        }
        // These optional fields are read without trimming or validation and may be empty.
        color = StringUtils.getString(pb_color);
        yansha = StringUtils.getString(pb_yansha);
        xuetong = StringUtils.getString(pb_xuetong);
        zuhuanid = StringUtils.getString(pb_zuhuanid);
        alt = StringUtils.getString(pb_alt);
        return true;
    }
}
