/*
 * Drives a form screen that either creates a new exhibit record or edits an existing one, and
 * sends the result to the server. On start it requests the classification list, the catalog list
 * and, when a positive "id" extra is present, the stored record. All three requests run at once,
 * and each response writes into shared fields such as `types`, `typeLists`, `catalog_id`,
 * `type_id` and `errorInfo`. The fill-in methods therefore resolve names in whichever order the
 * responses arrive. Toggle taps, spinner picks and selection dialogs update the same fields. On
 * save, `check()` validates the inputs, then `HttpRequest.pigeon_ztaction` sends every field with
 * `act` set to "productadd" or "productedit".
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.model.Product_Info;
import com.lorvavio.backstage.zt.model.TypeDetail;
import com.lorvavio.backstage.zt.model.TypeList;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager.OnHttpResponseListener;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.ItemDialog;
import zuo.biao.library.ui.ItemDialog.OnDialogItemClickListener;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.StringUtil;

/**
 * Form state lives in instance fields shared by the network callbacks, the click handlers and
 * `check()`, so a field set by one path is read as-is by the save request.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PublishActivity extends BaseActivity implements View.OnClickListener{
    /**
     * With no id extra, `getLongExtra` returns 0 in `initData`, so the screen opens in add mode.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PublishActivity.class);
    }
    /**
     * A positive id makes `initData` load that record and switch `act` to "productedit"; an id of
     * 0 behaves the same as the no-id overload.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, PublishActivity.class)
                .putExtra("id", id);
    }
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * All views are bound in `initView`, which `onCreate` runs before any request starts, so the
     * callbacks can write to them.
     */
    private TextView tv_catalog, tv_classify;
    private EditText pb_inf, pb_simple, pb_huiyuanjia,pb_shichangjia, pb_paixu, pb_alt, pb_xuetong, pb_yansha, pb_color, pb_zuhuanid, pb_name;
    private Spinner pb_yansha_spn,pb_color_spn;
    private RadioGroup rgb_sex;
    private ImageView publish_state,publish_buystate;
    private LinearLayout buy_online, pb_choice_layout;
    private CheckBox choice;
    private TextView tv_agreen;
    /**
     * Both lists start empty rather than null, so the `size()` checks in `setProductInfo` and the
     * dialog guards work before any response arrives; each successful response replaces the whole
     * list.
     */
    private List<TypeDetail> types = new ArrayList<TypeDetail>();// 分类
    private List<TypeList> typeLists = new ArrayList<TypeList>();// 展览类型

    /**
     * For `catalog_id` and `type_id`, 0 means not chosen yet: `setTypeList` and `setType` test for
     * 0 to decide between looking up the current id and defaulting to the first entry.
     */
    private long ad_id, catalog_id, type_id, p_id;// 用户id，展览种类id，分类id，展览id
    /**
     * Most of these strings are filled by `check()` just before saving; `type_name` and
     * `catalog_name` are set by the list callbacks, `setProductInfo` or the selection dialogs.
     */
    private String type_name, catalog_name, name, simple, huiyuanjia, shichangjia, paixu, xuetong, color, yansha, inf,zuhuanid,alt;
    /**
     * `act` is chosen once in `initData` and passed unchanged to the save request.
     */
    private String act, shopname;// 操作状态，店铺名称
    /**
     * Display arrays whose indexes match `types` and `typeLists`, so a dialog position maps
     * straight back to a list element.
     */
    private String[] typeNames, typeListNames;
    private ErrorInfo errorInfo = null;
    /**
     * `p_sex` 3 matches the third radio button, `fg_remark` 0 matches the off image, and `sale` -1
     * is what gets sent if it is never loaded or tapped; the first tap on the buy toggle turns -1
     * into 1, because only 1 flips to 0.
     */
    private int p_sex = 3, fg_remark = 0, sale = -1;// 性别，上下架状态，在线购买状态
    /**
     * Holds the loaded record, used only by `setProductInfo`; it stays null in add mode.
     */
    private Product_Info p_info = null;// 展览详情

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_publish);
        // A translucent status bar lets the tint manager below paint the bar; the top bar is given
        // the same color so both read as one strip.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 设置一个颜色给系统栏
        tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);//通知栏所需颜色
        findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
        // `initView` must come first, because `initData` hides `pb_choice_layout` and its
        // callbacks write to views; `initEvent` then attaches listeners to the same views.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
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
        pb_choice_layout = (LinearLayout) findViewById(R.id.pb_choice_layout);
        tv_agreen = (TextView) findViewById(R.id.pb_agreen);
        choice = (CheckBox) findViewById(R.id.pb_ischoice);
        pb_color_spn=(Spinner)findViewById(R.id.pb_color_spn);
        pb_yansha_spn=(Spinner)findViewById(R.id.pb_yansha_spn);
    }

    @Override
    public void initData() {
        ad_id = BackStageApplication.getInstance().getCurrentUserId();
        shopname = BackStageApplication.getInstance().getCurrentUser().shopname;
        tvBaseTitle.setText("发布");
        // A missing extra gives 0, which is the add-mode signal tested below and again in
        // `check()` and the save callback.
        p_id = getIntent().getLongExtra("id", 0);

        // One progress dialog covers all three requests; the responses of `getProductInfo` and
        // `getTypeLists` dismiss it, while the `getTypes` response does not.
        showProgressDialog(R.string.loading);
        getTypes();
        getTypeLists();
        // Edit mode hides the rules-agreement row, and `check()` skips the checkbox whenever
        // `p_id` is not 0, so the hidden box never blocks an edit.
        if (p_id > 0) {
            getProductInfo();
            act = "productedit";
            pb_choice_layout.setVisibility(View.GONE);
        } else {

            act = "productadd";

        }
    }

    /**
     * Fetches the stored record for `p_id`. On code 200 it maps the "data" object to
     * `Product_Info` and fills the form on the UI thread; any other code shows the server's
     * reason.
     */
    private void getProductInfo() {
        HttpRequest.getztProductInfo(ad_id, p_id, 200, new OnHttpResponseListener() {

            @Override
            public void onHttpResponse(int requestCode, String resultJson,
                                       Exception e) {
                dismissProgressDialog();
                JSONObject myObj = JSONObject
                        .parseObject(resultJson);
                // A response body that does not parse to an object gets the generic failure toast
                // and leaves the form empty.
                if (myObj == null) {
                    showShortToast(R.string.get_failed);
                } else {
                    errorInfo = JSON.parseObject(myObj.toString(),
                            ErrorInfo.class);
                    // The response is read twice: once as `ErrorInfo` for the status code and
                    // reason, and once for its "data" payload.
                    if (errorInfo.error_code == 200) {
                        JSONObject ja_info = myObj.getJSONObject("data");
                        p_info = JSON.parseObject(ja_info.toString(), Product_Info.class);
                        runUiThread(new Runnable() {

                            @Override
                            public void run() {
                                setProductInfo();
                            }
                        });
                    } else {
                        showShortToast(errorInfo.reason);
                    }
                }
            }
        });
    }

    /**
     * Copies the loaded record into the views and state fields. Its numeric string fields
     * (`fg_remark`, `sale`, `class_id`) must hold integer text, or the parse calls throw.
     */
    private void setProductInfo() {

        pb_inf.setText(p_info.inf);
        pb_simple.setText(p_info.simple);
        pb_huiyuanjia.setText(p_info.price_member);
        pb_shichangjia.setText(p_info.price);
        // Round trip of the default sort value: `check()` sends "1000" when the sort box is left
        // empty, so a stored "1000" is shown as an empty box again. Any other value, for example
        // "5", is shown as-is.
        if (p_info.orderid.equals("1000")) {
            pb_paixu.setText("");
        } else {
            pb_paixu.setText(p_info.orderid);
        }

        // `fg_remark` 0 shows the off image and any other value shows on; the next tap in
        // `onClick` then sets it to exactly 0 or 1.
        fg_remark = Integer.parseInt(p_info.fg_remark);
        if (fg_remark == 0) {
            publish_state.setImageResource(R.drawable.off);
        } else {
            publish_state.setImageResource(R.drawable.on);
        }

        // `sale` is stored even when `saleflag` is 0 and the buy row is hidden, so the saved
        // request sends back the loaded value unchanged.
        sale = Integer.parseInt(p_info.sale);
        if (p_info.saleflag == 0) {
            buy_online.setVisibility(View.GONE);
        } else {
            buy_online.setVisibility(View.VISIBLE);
            if (sale == 0) {
                publish_buystate.setImageResource(R.drawable.off);
            } else {
                publish_buystate.setImageResource(R.drawable.on);
            }
        }
        pb_alt.setText(p_info.alt);
        pb_yansha.setText(p_info.p_seye);
        pb_color.setText(p_info.p_ycolor);
        // The stored sex code maps 1 to the first button and 0 to the second; every other value
        // selects the third button. The listener attached in `initEvent` also reacts to these
        // `check` calls.
        p_sex = p_info.p_sex;
        if (p_sex == 1) {
            rgb_sex.check(R.id.publish_rbt1);
        } else if (p_sex == 0) {
            rgb_sex.check(R.id.publish_rbt2);
        } else {
            rgb_sex.check(R.id.publish_rbt3);
        }
        pb_xuetong.setText(p_info.p_xuetong);
        // The field bound to `pb_zuhuanid` is filled from the record's `type_name`, and `check()`
        // later sends that text back as `zuhuanid`.
        pb_zuhuanid.setText(p_info.type_name);
        pb_name.setText(p_info.name);

        // The name is resolved here only if the catalog list has already arrived; otherwise
        // `setTypeList` resolves it later from this same `catalog_id`, because it is no longer 0.
        catalog_id = p_info.shop_gride;
        if (typeLists.size() > 0) {
            for (int i = 0; i < typeLists.size(); i++) {
                if (catalog_id == typeLists.get(i).id) {
                    catalog_name = typeLists.get(i).name;
                    tv_catalog.setText(catalog_name);
                }
            }
        }
        // The same fallback applies as for the catalog: if `types` is still empty, `setType`
        // matches this `type_id` when its response arrives.
        type_id = Long.parseLong(p_info.class_id);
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
        findViewById(R.id.top_right_btn, this);
        findViewById(R.id.pb_save, this);
        tv_classify.setOnClickListener(this);
        tv_catalog.setOnClickListener(this);
        publish_state.setOnClickListener(this);
        publish_buystate.setOnClickListener(this);
        tv_agreen.setOnClickListener(this);
        // Radio selections map to the codes sent on save: first button to 1, second to 0, third to
        // 3, matching the mapping in `setProductInfo`.
        rgb_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.publish_rbt1:
                        p_sex = 1;
                        break;
                    case R.id.publish_rbt2:
                        p_sex = 0;
                        break;
                    case R.id.publish_rbt3:
                        p_sex = 3;
                        break;
                    default:

                }
            }
        });

        // On press, the parent is asked not to intercept touches, so dragging inside this
        // multi-line box scrolls its text instead of the enclosing layout. The request is lifted
        // on release or cancel, and returning false leaves normal EditText handling in place.
        pb_inf.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // This uses the same touch handling as `pb_inf`, applied to the short-description box.
        pb_simple.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // The spinner only writes into `pb_color`, which is what `check()` reads. Position 0
        // clears the box, and any other position copies the `colors` array entry at the same
        // index; for example, position 2 writes `strs[2]`.
        pb_color_spn.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                String[] strs =getResources().getStringArray(R.array.colors);
                if(arg2==0){
                    pb_color.setText("");
                }else{
                    pb_color.setText(strs[arg2]);
                }

            }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
        });
        // This mirrors the color spinner, using the `eye_colors` array and the `pb_yansha` box.
        pb_yansha_spn.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                String[] strs =getResources().getStringArray(R.array.eye_colors);
                if(arg2==0){
                    pb_yansha.setText("");
                }else{
                    pb_yansha.setText(strs[arg2]);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    // 得到展览栏目
    private void getTypeLists() {
        // Loads the catalog list with the "publish" argument. Its response also dismisses the
        // shared progress dialog and, on success, rebuilds the catalog picker on the UI thread.
        HttpRequest.getztType(ad_id, "publish", 200, new OnHttpResponseListener() {

            @Override
            public void onHttpResponse(int requestCode, String resultJson,
                                       Exception e) {
                dismissProgressDialog();
                JSONObject myObj = JSONObject
                        .parseObject(resultJson);
                if (myObj == null) {
                    showShortToast(R.string.get_failed);
                } else {
                    errorInfo = JSON.parseObject(myObj.toString(),
                            ErrorInfo.class);
                    if (errorInfo.error_code == 200) {
                        JSONArray ja_info = myObj.getJSONArray("data");
                        typeLists = JSON.parseArray(ja_info.toString(),
                                TypeList.class);
                        runUiThread(new Runnable() {

                            @Override
                            public void run() {
                                setTypeList();
                            }
                        });
                    } else {
                        showShortToast(errorInfo.reason);
                    }
                }
            }
        });
    }

    // 得到分类
    private void getTypes() {
        // Loads the classification list. Unlike the other two requests, this callback leaves the
        // progress dialog open.
        HttpRequest.getZtTypies(ad_id, 200, new OnHttpResponseListener() {

            @Override
            public void onHttpResponse(int requestCode, String resultJson,
                                       Exception e) {
                JSONObject myObj = JSONObject
                        .parseObject(resultJson); // 把String转化成Json
                if (myObj == null) {
                    showShortToast(R.string.get_failed);
                } else {
                    errorInfo = JSON.parseObject(myObj.toString(),
                            ErrorInfo.class);
                    if (errorInfo.error_code == 200) {

                        JSONArray ja_info = myObj.getJSONArray("data");
                        types = JSON.parseArray(ja_info.toString(),
                                TypeDetail.class);
                        runUiThread(new Runnable() {

                            @Override
                            public void run() {
                                setType();
                            }
                        });
                    } else {
                        showShortToast(errorInfo.reason);
                    }
                }
            }
        });
    }

    // 设置展览栏目
    private void setTypeList() {
        // Rebuilds the picker labels in list order. If `catalog_id` is already set, either by
        // `setProductInfo` or by an earlier pick, its name is looked up; otherwise the first
        // catalog becomes the default. An empty list leaves `catalog_name` as it was.
        typeListNames = new String[typeLists.size()];
        for (int i = 0; i < typeLists.size(); i++) {
            typeListNames[i] = typeLists.get(i).name;
            if (catalog_id != 0 && catalog_id == typeLists.get(i).id) {
                catalog_name = typeLists.get(i).name;
            }
        }
        if (catalog_id == 0 && typeLists.size() > 0) {
            catalog_id = typeLists.get(0).id;
            catalog_name = typeListNames[0];
        }
        tv_catalog.setText(catalog_name);
    }

    // 设置分类
    private void setType() {
        // Labels show the name and alt together, but `type_name` keeps only the name. An entry
        // with name "A" and alt "B" is listed as "A(B)", while "A" is shown in the field and sent
        // on save.
        typeNames = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            typeNames[i] = types.get(i).name + "(" + types.get(i).alt + ")";
            if (type_id != 0 && type_id ==  types.get(i).id) {
                type_name = types.get(i).name;
            }
        }
        // The first classification is only the default when nothing was chosen or loaded; a
        // nonzero `type_id` without a match keeps its id, and `type_name` stays unchanged.
        if (type_id == 0 && types.size() > 0) {
            type_id = types.get(0).id;
            type_name = types.get(0).name;
        }
        tv_classify.setText(type_name);
    }

    /**
     * A single click handler serves the help link, both pickers, save, both toggles and the rules
     * link, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right_btn:
                toActivity(WebViewActivity.createIntent(context, "使用帮助",
                        "http://help.example/helphtml/bightml/129.html", 1));
                break;
            case R.id.tv_classify:
                // Taps do nothing until classifications have loaded, so the dialog never opens
                // with an empty list.
                if (types == null || types.size() == 0) {

                } else {
                    // Because `typeNames` is built from `types` in the same order, the clicked
                    // position indexes `types` directly.
                    new ItemDialog(context, typeNames, 0,
                            new OnDialogItemClickListener() {

                                @Override
                                public void onDialogItemClick(int requestCode,
                                                              int position, String item) {
                                    type_id = types.get(position).id;
                                    type_name = types.get(position).name;
                                    tv_classify.setText(type_name);

                                }
                            }).show();
                }

                break;
            case R.id.pb_save:
                // The request is sent only after `check()` returns true, and by then it has stored
                // every text field below; a failed check shows its own toast and sends nothing.
                if (check()) {
                    showProgressDialog(R.string.saving);
                    HttpRequest.pigeon_ztaction(ad_id, p_id, fg_remark, sale,
                            type_id, catalog_id, type_name, catalog_name, act,
                            name, huiyuanjia, shichangjia, alt, zuhuanid, simple, inf,
                            shopname, p_sex + "", color, yansha, xuetong,
                            paixu, "", "", "", 0, new OnHttpResponseListener() {

                                @Override
                                public void onHttpResponse(int requestCode,
                                                           String resultJson, Exception e) {
                                    dismissProgressDialog();
                                    JSONObject myObj = JSONObject
                                            .parseObject(resultJson);
                                    if (myObj == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = JSON.parseObject(
                                                myObj.toString(),
                                                ErrorInfo.class);
                                        // The server's reason is shown for every parsed reply.
                                        // Only code 200 closes the screen, and after a new record
                                        // is added it also opens `AllPigeonActivity` for the
                                        // selected catalog.
                                        if (errorInfo != null) {
                                            showShortToast(errorInfo.reason);
                                            if (errorInfo.error_code == 200) {
                                                finish();
                                                if (p_id == 0) {
                                                    toActivity(AllPigeonActivity
                                                            .createIntent(
                                                                    PublishActivity.this,
                                                                    catalog_id));
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_catalog:
                // As with classifications, this picker stays inert until the catalog list has
                // loaded.
                if (typeLists == null || typeLists.size() == 0) {

                } else {
                    new ItemDialog(context, typeListNames, 0,
                            new OnDialogItemClickListener() {

                                @Override
                                public void onDialogItemClick(int requestCode,
                                                              int position, String item) {
                                    catalog_id = typeLists.get(position).id;
                                    catalog_name = typeLists.get(position).name;
                                    tv_catalog.setText(catalog_name);

                                }
                            }).show();
                }

                break;
            case R.id.publish_buystate:
                // Only a current value of 1 turns off; 0 or the initial -1 both become 1.
                if (sale == 1) {
                    sale = 0;
                    publish_buystate.setImageResource(R.drawable.off);
                } else {
                    sale = 1;
                    publish_buystate.setImageResource(R.drawable.on);
                }
                break;
            case R.id.publish_state:
                // Only a current value of 1 turns off; any other loaded value becomes 1.
                if (fg_remark == 1) {
                    fg_remark = 0;
                    publish_state.setImageResource(R.drawable.off);
                } else {
                    fg_remark = 1;
                    publish_state.setImageResource(R.drawable.on);
                }
                break;
            case R.id.pb_agreen:
                toActivity(WebViewActivity
                        .createIntent(
                                context,
                                "展厅管理规则",
                                "http://m.example/androidapk/backstage/zt/notice.html",
                                1));
                break;
            default:

                break;
        }
    }

    // 检测
    private boolean check() {
        boolean flag = false;
        name = StringUtil.getTrimedString(pb_name);
        if (!name.equals("")) {
            huiyuanjia = StringUtil.getTrimedString(pb_huiyuanjia);
            if (huiyuanjia.equals("")) {
                huiyuanjia = "0";
            }
            if (StringUtil.isNumer(huiyuanjia)) {
                shichangjia = StringUtil.getTrimedString(pb_shichangjia);
                if (shichangjia.equals("")) {
                    shichangjia = "0";
                }
                if (StringUtil.isNumer(shichangjia)) {
                    if (Long.parseLong(shichangjia) >= Long.parseLong(huiyuanjia)) {
                        paixu = StringUtil.getTrimedString(pb_paixu);
                        if (paixu.equals("")) {
                            paixu = "1000";
                        }
                        if (StringUtil.isNumer(paixu)) {

                            simple = StringUtil.getTrimedString(pb_simple);
                            if (!simple.equals("")) {
                                inf = StringUtil.getTrimedString(pb_inf);
                                if (!inf.equals("")) {
                                    // The length is counted after trimming, so nine characters
                                    // padded with spaces still fail the check.
                                    if (inf.length() >= 10) {
                                        // Only new records require the rules checkbox, whose row
                                        // is hidden in edit mode.
                                        if (p_id == 0) {
                                            if (choice.isChecked()) {
                                                flag = true;
                                                // The optional fields are read only after every
                                                // required check passes, so a failed attempt leaves
                                                // the values from the previous attempt in place.
                                                color = StringUtil
                                                        .getString(pb_color);
                                                yansha = StringUtil
                                                        .getString(pb_yansha);
                                                xuetong = StringUtil
                                                        .getString(pb_xuetong);
                                                // The sort value keeps the trimmed text, or the
                                                // "1000" default, set above.
                                                paixu = StringUtil
                                                        .getString(paixu);
                                                zuhuanid = StringUtil
                                                        .getString(pb_zuhuanid);
                                                alt = StringUtil
                                                        .getString(pb_alt);
                                            } else {
                                                showShortToast("请勾选同意展厅管理规则！");
                                            }
                                        } else {
                                            // In edit mode the same optional fields are read
                                            // without the checkbox test.
                                            flag = true;
                                            color = StringUtil
                                                    .getString(pb_color);
                                            yansha = StringUtil
                                                    .getString(pb_yansha);
                                            xuetong = StringUtil
                                                    .getString(pb_xuetong);
                                            paixu = StringUtil
                                                    .getString(paixu);
                                            zuhuanid = StringUtil
                                                    .getString(pb_zuhuanid);
                                            alt = StringUtil.getString(pb_alt);
                                        }

                                    } else {
                                        showShortToast("展品详细介绍长度不能小于10！");
                                    }

                                } else {
                                    showShortToast("请输入展品详细介绍！");
                                }
                            } else {
                                showShortToast("请输入展品简要介绍！");
                            }
                        } else {
                            showShortToast("排序只能填入数字！");
                        }
                    } else {
                        showShortToast("会员价不能大于市场价，请修改价格！");
                    }

                } else {
                    showShortToast("请输入正确的市场价！");
                }
            } else {
                showShortToast("请输入正确的会员价！");
            }
        } else {
            showShortToast("请输入展品名称！");
        }

        return flag;

    }

}
