/*
 * Lets a shop user publish a new exhibit or edit an existing one. It loads the catalogs, the
 * categories, the remaining publish quota and, when an exhibit id is passed, that exhibit's
 * current values, then collects form fields and up to nine pictures. On submit it validates the
 * form, writes each picked picture as a thumbnail file and uploads the files on a background
 * thread. myHandler then joins the returned picture addresses and posts the exhibit with act set
 * to add or edit. The picked paths live in strings, which the grid adapter, the picker result,
 * submit and the exit confirmation all share.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.album.BitmapHolder;
import com.lorvavio.backstage.surface.album.BitmapUtils;
import com.lorvavio.backstage.surface.album.PublicWay;
import com.lorvavio.backstage.surface.album.ResourceUtils;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.model.ProductInform;
import com.lorvavio.backstage.surface.exhibition.model.TypeDetail;
import com.lorvavio.backstage.surface.exhibition.model.TypeList;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@TargetApi(19)
public class PublishNewActivity extends AbstractActivity implements View.OnClickListener
{
    /**
     * With no extras, initData reads p_id and catalog_id as 0, so the screen opens in add mode
     * with no catalog chosen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PublishNewActivity.class);
    }

    /**
     * A positive p_id puts initData in edit mode: the exhibit is fetched, act becomes
     * "productedit" and the agreement row is hidden.
     */
    public static Intent createIntent(Context context, long p_id) {
        return new Intent(context, PublishNewActivity.class)
                .putExtra("id", p_id);
    }

    /**
     * Also preselects a catalog; its name appears once the catalog list arrives and an entry with
     * this id is found.
     */
    public static Intent createIntent(Context context, long p_id, long categoryId) {
        return new Intent(context, PublishNewActivity.class)
                .putExtra("id", p_id)
                .putExtra("categoryId", categoryId);
    }

    private GridView noScrollgridview;
    private LinearLayout buy_online;
    /**
     * Form fields whose text check() copies into the matching String fields just before submit.
     */
    private EditText pb_name, pb_huiyuanjia, pb_shichangjia, pb_paixu, pb_simple, pb_inf, pb_color, pb_yansha, pb_xuetong, pb_zuhuanid, pb_alt;
    private ImageView publish_state, publish_buystate;
    private RadioGroup rgb_sex;
    private LinearLayout pb_choice_layout;
    private TextView tv_agreen;
    private CheckBox choice;
    private TextView tv_catalog, tv_classify, list_summary;
    private GridAdapter adapter;

    /**
     * Category list from getTypes; index i matches typeNames[i], which is how a dialog choice maps
     * back to an entry.
     */
    private List<TypeDetail> types = new ArrayList<>();
    /**
     * Catalog list from getTypeLists, replaced wholesale on every reload; index i matches
     * typeListNames[i].
     */
    private List<TypeList> typeLists = new ArrayList<TypeList>();

    /**
     * Current user id, sent with every request this screen makes.
     */
    private long ad_id; // 商家id
    /**
     * 0 means a new exhibit; any positive value means editing that exhibit.
     */
    private long p_id; // 展品id
    /**
     * 0 means nothing chosen yet; check() refuses to submit while either one is 0.
     */
    private long catalog_id, type_id; //目录 类别
    private String catalog_name, type_name;
    private String[] typeNames; //类别名称数组
    private String[] typeListNames; //目录名称数组
    /**
     * Last parsed response status, shared and overwritten by several callbacks.
     */
    private PictureError errorInfo = null;


    /**
     * Submit-time snapshot of the form filled by check() and read when the exhibit is posted;
     * shopname is filled in initData.
     */
    private String name, huiyuanjia, shichangjia, paixu, simple, inf, shopname, color, yansha, xuetong, zuhuanid, alt, act;
    /**
     * 1 and 0 map to the first two radio buttons, 3 to the third; 3 is also the default for a new
     * exhibit.
     */
    private int p_sex = 3;
    /**
     * 0 shows the publish switch off, 1 on; loaded from the exhibit when editing.
     */
    private int fg_remark = 0;
    /**
     * Starts at -1 until an exhibit is loaded; the toggle only turns 1 into 0, so a first tap from
     * -1 gives 1.
     */
    private int sale = -1; //0表示不可以购买  1表示可以购买
    private ProductInform p_info = null;

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy, so other code
     * can tell whether it is open.
     */
    public static PublishNewActivity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_publishnew);
        instance = this;
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
        // ResourceUtils is set up before the views are wired; initView must run before initData
        // and initEvent, because both use the view fields.
        ResourceUtils.init(this);
        initView();
        initData();
        initEvent();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void initView() {
        tv_catalog = (TextView)findViewById(R.id.tv_catalog);
        tv_classify = (TextView)findViewById(R.id.tv_classify);
        rgb_sex = (RadioGroup) findViewById(R.id.publish_rgb);
        publish_state = (ImageView) findViewById(R.id.publish_state);
        publish_buystate = (ImageView) findViewById(R.id.publish_buystate);
        buy_online = (LinearLayout) findViewById(R.id.pb_buyonline);
        list_summary = (TextView) findViewById(R.id.category_summary_total);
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
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector removes the default highlight when a grid cell is pressed.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        shopname = MasterApplication.getInstance().getCurrentUser().shopname;
        // Missing extras default to 0, meaning add mode and no preselected catalog.
        p_id = getIntent().getLongExtra("id", 0);
        catalog_id = getIntent().getLongExtra("categoryId", 0);

        // One progress dialog covers the four requests below. getTypeLists and getProductInfo
        // dismiss it, while getTypes and getNums do not.
        showProgressDialog(R.string.loading);
        getTypes();
        getNums();
        getTypeLists();
        if (p_id > 0) {
            getProductInfo();
            act = "productedit";
            pb_choice_layout.setVisibility(View.GONE);
        } else {
            act = "productadd";
        }
        // The adapter holds no data of its own; it reads strings each time the grid asks for
        // cells.
        adapter = new GridAdapter(this);
        noScrollgridview.setAdapter(adapter);
    }

    /**
     * Fetches the exhibit being edited. On error_code 200 it parses "data" into p_info and fills
     * the form on the UI thread. A response that does not parse to an object shows a failure
     * toast, and any other code shows the server's reason.
     */
    private void getProductInfo() {
        HttpRequest.getztProductInfo(ad_id, p_id, 200, (code, response, exception) -> {
            dismissProgressDialog();
            JSONObject httpData = JSONObject.parseObject(response);
            if(httpData == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JSON.parseObject(httpData.toString(), PictureError.class);
            if(errorInfo.error_code == 200) {
                String data = httpData.getJSONObject("data").toString();
                p_info = JSON.parseObject(data, ProductInform.class);
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setProductInfo();
                    }
                });
            } else showShortToast(errorInfo.reason);
        });
    }

    /**
     * Copies p_info into the form. Catalog and category labels are resolved here only if their
     * lists have already arrived; otherwise setTypeList and setType fill them later from the
     * catalog_id and type_id set here, so the responses may come in either order.
     */
    private void setProductInfo() {
        pb_inf.setText(p_info.inf);
        pb_simple.setText(p_info.simple);
        pb_huiyuanjia.setText(p_info.price_member);
        pb_shichangjia.setText(p_info.price);
        // "1000" is the value check() sends for a blank sort field, so it is shown as blank to
        // round-trip.
        if (p_info.orderid.equals("1000"))
            pb_paixu.setText("");
        else
            pb_paixu.setText(p_info.orderid);
        // fg_remark and sale arrive as strings; text that is not a number makes parseInt throw
        // NumberFormatException.
        fg_remark = Integer.parseInt(p_info.fg_remark);
        if (fg_remark == 0)
            publish_state.setImageResource(R.drawable.icon_switch_off);
        else
            publish_state.setImageResource(R.drawable.icon_switch_on);
        sale = Integer.parseInt(p_info.sale);
        // saleflag 0 hides the online-buy row; otherwise the switch shows sale, with 0 off and any
        // other value on.
        if (p_info.saleflag == 0) {
            buy_online.setVisibility(View.GONE);
        } else {
            buy_online.setVisibility(View.VISIBLE);
            if (sale == 0)
                publish_buystate.setImageResource(R.drawable.icon_switch_off);
            else
                publish_buystate.setImageResource(R.drawable.icon_switch_on);
        }
        pb_alt.setText(p_info.alt);
        pb_yansha.setText(p_info.p_seye);
        pb_color.setText(p_info.p_ycolor);
        p_sex = p_info.p_sex;
        // 1 checks the first button and 0 the second; any other code, for example 3, checks the
        // third.
        if (p_sex == 1)
            rgb_sex.check(R.id.publish_rbt1);
        else if (p_sex == 0)
            rgb_sex.check(R.id.publish_rbt2);
        else
            rgb_sex.check(R.id.publish_rbt3);
        pb_xuetong.setText(p_info.p_xuetong);
        pb_zuhuanid.setText(p_info.type_name);
        pb_name.setText(p_info.name);
        catalog_id = p_info.shop_gride;
        // Linear scan over the catalogs; if several entries share the id, the last match sets the
        // label.
        if(typeLists.size() > 0) {
            for(int i = 0; i < typeLists.size(); i++)
            {
                if(catalog_id == typeLists.get(i).id) {
                    catalog_name = typeLists.get(i).name;
                    tv_catalog.setText(catalog_name);
                }
            }
        }
        // class_id is a string; parseLong throws on text that is not a number.
        type_id = Long.parseLong(p_info.class_id);
        if(types.size() > 0) {
            for(int i = 0; i < types.size(); i++)
            {
                if(type_id == types.get(i).id) {
                    type_name = types.get(i).name;
                    tv_classify.setText(type_name);
                }
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initEvent() {
        findViewById(R.id.common_header_option_tv, this);
        findViewById(R.id.image_submit_button, this);
        tv_classify.setOnClickListener(this);
        tv_catalog.setOnClickListener(this);
        publish_state.setOnClickListener(this);
        publish_buystate.setOnClickListener(this);
        tv_agreen.setOnClickListener(this);
        findViewById(R.id.category_summary_create, this);
        findViewById(R.id.video_help, this);
        findViewById(R.id.video_help2, this);
        // Keeps p_sex in step with the radio group; the third button stores 3, the same as the
        // default.
        rgb_sex.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.publish_rbt1) {
                p_sex = 1;
            } else if (checkedId == R.id.publish_rbt2) {
                p_sex = 0;
            } else if (checkedId == R.id.publish_rbt3) {
                p_sex = 3;
            }
        });
        // While a finger is down on the long-text field, the parent is told not to intercept
        // touches, so drags scroll the text inside the field instead of the outer container. The
        // flag is released on up or cancel. Returning false lets the EditText still handle the
        // event.
        pb_inf.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        // Same nested-scroll handling for the intro field.
        pb_simple.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        // Only the trailing add cell reacts, whose position equals strings.size(); picture cells
        // are changed through their delete button.
        noScrollgridview.setOnItemClickListener((parent, view, position, id) -> {
            if (position == strings.size()) {
                RxPermissions rxPermission = new RxPermissions(PublishNewActivity.this);
                rxPermission
                        .request(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).subscribe(granted -> {
                    if (granted) {
                        ImagePicker.getInstance().setMultiMode(false);
                        // The limit shrinks with the pictures already chosen: 3 picked gives a
                        // limit of 6, keeping the total at the grid's cap of 9.
                        ImagePicker.getInstance().setSelectLimit(9 - strings.size());
                        ImagePicker.getInstance().setCrop(false);
                        Intent intent = new Intent(context, ImagePickerActivity.class);
                        intent.putExtra("cropperEnable", false);
                        // The picked images come back in onActivityResult under
                        // REQUEST_TO_SELECT_PICTURE.
                        startActivityForResult(intent, REQUEST_TO_SELECT_PICTURE);
                    }else {
                        // If permission is denied, the dialog's positive button opens this app's
                        // details page in system settings so the user can grant it there.
                        new CustomDialog(context)
                                .setTitle("温馨提示")
                                .setMessage("如果没有相机权限、存储权限将不能使用该功能")
                                .setPositiveText("去设置")
                                .setOnPositiveClick((dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                })
                                .show();
                    }
                });
            }
        });
    }

    /**
     * Loads the catalogs for the "publish" context, replaces typeLists and rebuilds the names on
     * the UI thread. It also closes the shared progress dialog.
     */
    private void getTypeLists() {
        HttpRequest.getztType(ad_id,"publish",200, (code, response, exception) -> {
            dismissProgressDialog();
            JSONObject httpData = JSONObject.parseObject(response);
            if(httpData == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JSON.parseObject(httpData.toString(), PictureError.class);
            if(errorInfo.error_code == 200) {
                JSONArray array = httpData.getJSONArray("data");
                typeLists = JSON.parseArray(array.toString(), TypeList.class);
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTypeList();
                    }
                });
            } else showShortToast(errorInfo.reason);
        });
    }

    /**
     * Loads the categories into types and rebuilds typeNames on the UI thread; unlike getTypeLists
     * it leaves the progress dialog open.
     */
    private void getTypes() {
        HttpRequest.getZtTypies(ad_id,200, (code, response, exception) -> {
            JSONObject httpData = JSONObject.parseObject(response);
            if(httpData == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JSON.parseObject(httpData.toString(), PictureError.class);
            if(errorInfo.error_code == 200) {
                JSONArray array = httpData.getJSONArray("data");
                types = JSON.parseArray(array.toString(), TypeDetail.class);
                runUiThread(() -> setType());
            } else showShortToast(errorInfo.reason);
        });
    }

    /**
     * Keeps the parsed status in a local rather than errorInfo and hands it to setNum on the UI
     * thread.
     */
    private void getNums() {
        HttpRequest.getZtNums(ad_id,200, (code, response, exception) -> {
            JSONObject httpData = JSONObject.parseObject(response);
            if(httpData == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            PictureError info = JSON.parseObject(httpData.toString(), PictureError.class);
            if(info.error_code == 200) {
                runUiThread(() -> setNum(info));
            } else showShortToast(info.reason);
        });
    }

    @SuppressLint("SetTextI18n")
    private void setNum(PictureError info) {
        // Remaining quota is total minus used: rsnum 50 and pgsize 48 give 2. check() compares
        // this with the picture count.
        userableNum = info.rsnum - info.pgsize;
        list_summary.setText("已发布展品：" + info.pgsize + "    还可发布：" + userableNum);
    }

    /**
     * Rebuilds typeListNames in list order and resolves catalog_name when catalog_id was already
     * set from the intent or p_info. If nothing matched, the label shows a placeholder.
     */
    private void setTypeList() {
        typeListNames = new String[typeLists.size()];
        for(int i = 0; i < typeLists.size(); i++) {
            typeListNames[i] = typeLists.get(i).name;
            if(catalog_id != 0) {
                if(catalog_id == typeLists.get(i).id)
                    catalog_name = typeLists.get(i).name;
            }
        }
        tv_catalog.setText(EmptyUtils.isObjectEmpty(catalog_name) ? "请选择" : catalog_name);
    }

    private void setType() {
        typeNames = new String[types.size()];
        for(int i = 0; i < types.size(); i++) {
            // Dialog entries carry the alt text, for example name "A" and alt "x" give "A(x)",
            // while the label and type_name keep only the plain name.
            typeNames[i] = types.get(i).name + "(" + types.get(i).alt + ")";
            if(type_id != 0) {
                if(type_id == types.get(i).id)
                    type_name = types.get(i).name;
            }
        }
        tv_classify.setText(EmptyUtils.isObjectEmpty(type_name) ? "请选择" : type_name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_header_option_tv:
                // If PublishSingleActivity has no live instance it is opened; otherwise this
                // screen closes through the overridden finish, which may ask for confirmation
                // first.
                if(PublishSingleActivity.instance == null)
                    toActivity(PublishSingleActivity.createIntent(context));
                else
                    finish();
                break;
            case R.id.image_submit_button:
                if(check()) {
                    showProgressDialog(R.string.saving);
                    // map2 is rebuilt on every attempt, so a retry after a failure does not resend
                    // old paths.
                    if(map2.size() > 0)
                        map2.clear();
                    for (int i = 0; i < strings.size(); i++) {
                        String path = strings.get(i);
                        // Without external storage the picked file's own path is uploaded without
                        // making a thumbnail.
                        if (FileUtils.isSdCardExist()){
                            Bitmap bitmap = BitmapUtils.createImageThumbnail(path);
                            // The long millis and int i are added before the string is joined:
                            // millis 5000 and i 2 give "5002.jpg", so names differ within one
                            // pass.
                            String str = System.currentTimeMillis() + i + ".jpg";
                            FileUtils.saveBitmap(bitmap, str);
                            path = FileUtils.getImagePath() + File.separator + str;
                        }
                        map2.add(path);
                    }
                    // The upload runs off the main thread; its result returns through myHandler.
                    new Thread(pubRunnable).start();
                }
                break;
            case R.id.category_summary_create:
                // Opens the quota editor; the entered number returns under REQUEST_TO_EDIT_NUMBER.
                toActivity(BottomEditorActivity.createIntent(context, 214, 0, "", "", context.getPackageName()), REQUEST_TO_EDIT_NUMBER, false);
                break;
            case R.id.publish_state:
                // Flips fg_remark between 0 and 1 and swaps the switch icon to match.
                if(fg_remark == 1) {
                    fg_remark = 0;
                    publish_state.setImageResource(R.drawable.icon_switch_off);
                } else {
                    fg_remark = 1;
                    publish_state.setImageResource(R.drawable.icon_switch_on);
                }
                break;
            case R.id.publish_buystate:
                // Any value other than 1, including the initial -1, becomes 1.
                if(sale == 1) {
                    sale = 0;
                    publish_buystate.setImageResource(R.drawable.icon_switch_off);
                } else {
                    sale = 1;
                    publish_buystate.setImageResource(R.drawable.icon_switch_on);
                }
                break;
            case R.id.pb_agreen:
                toActivity(WebViewActivity.createIntent(context, "展厅管理规则", "https://m.pigeonhall.example/androidapk/backstage/zt/notice.html", 1));
                break;
            case R.id.tv_catalog:
                // Does nothing until the catalogs have loaded.
                if(typeLists == null || typeLists.size() == 0) return;
                new ItemDialog(context, typeListNames, "新增目录", 404, (dialog, which, text) -> {
                    // A which of -100 opens CreateListActivity with the current catalog count. On
                    // return, REQUEST_TO_REFRESH reloads the list and selects its first entry.
                    if(which == -100) {
                        toActivity(CreateListActivity.createIntent(context, typeLists.size()), REQUEST_TO_REFRESH);
                    } else {
                        // which indexes typeLists directly, relying on typeListNames having been
                        // built in the same order.
                        catalog_id = typeLists.get(which).id;
                        catalog_name = typeLists.get(which).name;
                        tv_catalog.setText(catalog_name);
                    }
                }).show();
                break;
            case R.id.tv_classify:
                // Does nothing until the categories have loaded.
                if(types == null || types.size() == 0) return;
                new ItemDialog(context, typeNames, 0, (dialog, which, text) -> {
                    // which indexes types directly, because typeNames was built from it in order.
                    type_id = types.get(which).id;
                    type_name = types.get(which).name;
                    tv_classify.setText(type_name);
                }).show();
                break;
            case R.id.video_help:
                toActivity(WebViewActivity.createIntent(context, "如何上传短视频", "https://m.pigeonhall.example/h5/zt/help/help_upload.html", 1));
                break;
            case R.id.video_help2:
                toActivity(WebViewActivity.createIntent(context, "展品发布帮助", "https://m.pigeonhall.example/h5/zt/help/help_publish.html", 1));
                break;
            default:
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: catalog, category,
     * at least one picture, quota, then agreement. As a side effect it copies the form text into
     * the fields used for posting.
     */
    private boolean check() {
        if(catalog_id == 0) {
            showShortToast("请选择目录"); return false;
        }
        if(type_id == 0) {
            showShortToast("请选择分类"); return false;
        }
        if(strings == null || strings.size() == 0) {
            showShortToast("请至少选择一张图片！");
            return false;
        }
        // Quota is compared with the picture count: 2 remaining and 3 pictures fail, and the quota
        // editor opens.
        if(userableNum < strings.size()) {
            showShortToast("可发布展品数不足，请扩展！");
            toActivity(BottomEditorActivity.createIntent(context, 214, 0, "", "", context.getPackageName()), REQUEST_TO_EDIT_NUMBER, false);
            return false;
        }

        name = StringUtils.getTrimedString(pb_name);
        huiyuanjia = StringUtils.getTrimedString(pb_huiyuanjia);
        shichangjia = StringUtils.getTrimedString(pb_shichangjia);
        paixu = StringUtils.getTrimedString(pb_paixu);
        // A blank sort order is sent as "1000", which setProductInfo shows as blank again.
        if(paixu.equals("")) paixu = "1000";
        simple = StringUtils.getTrimedString(pb_simple);
        inf = StringUtils.getTrimedString(pb_inf);
        // The agreement is required only when adding; in edit mode its row is hidden.
        if(p_id == 0 && !choice.isChecked()) {
            showShortToast("请勾选同意展厅管理规则！"); return false;
        }
        // These five fields are read without trimming, unlike the ones above.
        color = StringUtils.getString(pb_color);
        yansha = StringUtils.getString(pb_yansha);
        xuetong = StringUtils.getString(pb_xuetong);
        zuhuanid = StringUtils.getString(pb_zuhuanid);
        alt = StringUtils.getString(pb_alt);

        return true;
    }

    /* 网络返回处理 */
    // 图片上传结果
    private PictureError info = null;
    /**
     * Paths actually uploaded: thumbnail files when storage exists, otherwise the picked paths.
     */
    private List<String> map2 = new ArrayList<>();
    /**
     * Remaining publish quota from setNum; it stays 0 until getNums answers, so check() blocks
     * submit until then.
     */
    private int userableNum = 0;
    // 上传后返回的图片地址，以逗号分隔
    private StringBuffer sb_pic = new StringBuffer();

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * What 0 means the upload returned a result, 404 means it returned nothing, and 1 posts the
     * exhibit.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The upload service reports success with error_code 0, unlike the 200 used by
                    // the other calls.
                    if (info != null && info.error_code == 0) {
                        List<String> pics = info.pics;
                        sb_pic = new StringBuffer();
                        // Joins the returned addresses with commas: ["p1","p2","p3"] gives
                        // "p1,p2,p3".
                        for (int i = 0; i < pics.size(); i++) {
                            if (i == 0)
                                sb_pic.append(pics.get(i));
                            else
                                sb_pic.append("," + pics.get(i));
                        }
                        // Moves to step 1 through the message queue instead of posting directly.
                        myHandler.sendEmptyMessage(1);
                    } else {
                        dismissProgressDialog();
                        showShortToast(info.reason);
                    }
                    break;
                case 404:
                    dismissProgressDialog();
                    showShortToast("图片上传失败，请重试");
                    break;
                case 1:
                    // Posts every form value together with the joined picture addresses; act
                    // chooses add or edit, and both ids and labels of catalog and category are
                    // sent.
                    HttpRequest.pigeon_ztaction(ad_id, p_id, fg_remark, sale, type_id,
                            catalog_id, type_name, catalog_name, act,
                            name, huiyuanjia, shichangjia, alt, zuhuanid, simple, inf, shopname, p_sex + "", color, yansha, xuetong, paixu, sb_pic.toString(),
                            "", "", 0, (code, response, exception) -> {
                                dismissProgressDialog();
                                JSONObject httpData = JSONObject.parseObject(response);
                                if(httpData == null) {
                                    showShortToast(R.string.get_failed);
                                    return;
                                }
                                errorInfo = JSON.parseObject(httpData.toString(), PictureError.class);
                                if(errorInfo != null) {
                                    showShortToast(errorInfo.reason);
                                    if(errorInfo.error_code == 200) {
                                        // Clearing strings before finish() lets the overridden
                                        // finish see no pictures and close without asking; the
                                        // product manager opens on the chosen catalog.
                                        if (strings.size() > 0) {
                                            BitmapHolder.max = 0;
                                            strings.clear();
                                        }
                                        ProductManagerActivity.startCustomActivity(PublishNewActivity.this, catalog_id);
                                        finish();
                                    }
                                }
                            });
                    break;
            }
        }
    };

    /**
     * 图片异步上传服务器
     **/
    Runnable pubRunnable = () -> {
        // Runs on the worker thread started by submit. A non-null info routes to case 0, and
        // anything else routes to case 404.
        try{
            info = UploadUtils.post_news("https://pic.pigeonhall.example/application/jlUpload_app_pl.asp?", null, map2);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (info != null) {
            myHandler.sendEmptyMessage(0);
        } else {
            myHandler.sendEmptyMessage(404);
        }
    };

    /*图片选择处理 gridview adapter */
    private List<String> strings = new ArrayList<String>();
    /**
     * Backs the picture grid from strings: one cell per picked path, plus a trailing add cell
     * while fewer than nine are picked. Deleting a cell removes its path from strings directly.
     */
    public class GridAdapter extends BaseAdapter {
        private int selectedPosition = -1;
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        private boolean shape;

        /**
         * 9 pictures give 9 cells with no add cell; 4 pictures give 5 cells, the last being the
         * add cell.
         */
        public int getCount() {
            if (strings.size() == 9) {
                return 9;
            }
            return (strings.size() + 1);
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.del = (ImageView)convertView.findViewById(R.id.item_grida_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LogUtils.i("position="+position + "   strings.size()=" + strings.size());
            // The cell at index strings.size() is the add button, without a delete icon.
            if (position == strings.size()) {
                holder.del.setVisibility(View.GONE);
                Glide.with(PublishNewActivity.this).load(R.drawable.zt_addpic2).into(holder.image);
                // At index 9 the add image is hidden instead of shown.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }else {
                    holder.image.setVisibility(View.VISIBLE);
                }
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.del.setVisibility(View.VISIBLE);
                Glide.with(PublishNewActivity.this).load(strings.get(position)).into(holder.image);
            }
            // The listener is set again on every bind so it captures this cell's current position;
            // a tap removes that path and redraws the grid.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    strings.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView del;
        }
    }

    /**
     * Request codes that onActivityResult branches on; any other code goes to the superclass.
     */
    public static final int REQUEST_TO_SELECT_PICTURE = 102;
    public static final int REQUEST_TO_EDIT_NUMBER = 104;
    private static final int REQUEST_TO_REFRESH = 106;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //相册或拍照 选择图片
        if (requestCode == REQUEST_TO_SELECT_PICTURE) {
            // RESULT_CODE_ITEMS is the result code this picker returns on success; any other code ignores the
            // result.
            if (data != null && resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {
                // Every returned image path is added after the ones already picked, then the grid
                // is redrawn.
                ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                for (ImageEntity image : images) {
                    strings.add(image.getPath());
                }
                adapter.notifyDataSetChanged();
            }
        } else if(requestCode == REQUEST_TO_EDIT_NUMBER) {
            if(data != null) {
                String number = data.getStringExtra("RESULT_VALUE");
                // Only a whole number of at least 1 is accepted: "0" is rejected, while "5"
                // requests 5 more.
                if(!StringUtils.isNumer(number))
                    showShortToast("请输入整数！");
                else {
                    int num = Integer.parseInt(number);
                    if (num < 1) showShortToast("请输入大于0的整数！");
                    else {
                        HttpRequest.ztNumber_action("buyp", MasterApplication.getInstance().getCurrentUserId(),
                                num, MasterApplication.getInstance().getCurrentUser().name, 200, new HttpManager.OnResponseListener() {
                                    @Override
                                    public void onResponse(int code, String response, Exception exception) {
                                        JSONObject httpData = JSONObject.parseObject(response);
                                        if (httpData == null) {
                                            showShortToast(R.string.add_failed);
                                            return;
                                        }
                                        errorInfo = JsonUtils.parseObject(response, PictureError.class);
                                        if (errorInfo.error_code == 200) {
                                            // On success the quota is queried again, so
                                            // userableNum and the summary text update.
                                            getNums();
                                        }
                                        showShortToast(errorInfo.reason);
                                    }
                                });
                    }
                }
            }
        } else if(requestCode == REQUEST_TO_REFRESH) {
            // Reloads the catalogs after CreateListActivity returns, whatever its result code.
            HttpRequest.getztType(ad_id,"publish",200, new HttpManager.OnResponseListener() {
                @Override
                public void onResponse(int code, String response, Exception exception) {
                    dismissProgressDialog();
                    JSONObject httpData = JSONObject.parseObject(response);
                    if(httpData == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    errorInfo = JSON.parseObject(httpData.toString(), PictureError.class);
                    if(errorInfo.error_code == 200) {
                        JSONArray array = httpData.getJSONArray("data");
                        typeLists = JSON.parseArray(array.toString(), TypeList.class);
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setTypeList2();
                            }
                        });
                    } else showShortToast(errorInfo.reason);
                }
            });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Works like setTypeList, but then selects the first catalog, replacing any match found in the
     * loop. It relies on the reloaded list having at least one entry.
     */
    private void setTypeList2() {
        typeListNames = new String[typeLists.size()];
        for(int i = 0; i < typeLists.size(); i++) {
            typeListNames[i] = typeLists.get(i).name;
            if(catalog_id != 0) {
                if(catalog_id == typeLists.get(i).id)
                    catalog_name = typeLists.get(i).name;
            }
        }
        catalog_id = typeLists.get(0).id;
        catalog_name = typeListNames[0];
        tv_catalog.setText(catalog_name);
    }

    @Override
    public void finish() {
        // With pictures picked, a confirmation dialog opens instead of closing. Confirming
        // finishes each activity in PublicWay.activityList, clears strings, and calls finish()
        // again, which now reaches super.finish because strings is empty.
        if (strings.size() > 0) {
            new CustomDialog(getActivity())
                    .setMessage("您确定取消发布吗?")
                    .setOnPositiveClick((dialog, which) -> {
                        dialog.dismiss();
                        for (int i = 0; i < PublicWay.activityList.size(); i++) {
                            if (null != PublicWay.activityList.get(i)) {
                                PublicWay.activityList.get(i).finish();
                            }
                        }
                        if (strings.size() > 0) {
                            BitmapHolder.max = 0;
                            strings.clear();
                        }
                        finish();
                    })
                    .show();
        } else if (strings.size() == 0) {
            super.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with pictures picked shows the same confirmation dialog; the key is still passed to
        // the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && strings.size() > 0) {
            new CustomDialog(getActivity())
                    .setMessage("您确定取消发布吗?")
                    .setOnPositiveClick((dialog, which) -> {
                        dialog.dismiss();
                        for (int i = 0; i < PublicWay.activityList.size(); i++) {
                            if (null != PublicWay.activityList.get(i)) {
                                PublicWay.activityList.get(i).finish();
                            }
                        }
                        if (strings.size() > 0) {
                            BitmapHolder.max = 0;
                            strings.clear();
                        }
                        finish();
                    }).show();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
