/*
 * Builds a form for editing one auction item and sends the edited values back to the server.
 * Opening it with an id loads that item into the views. Opening it without one loads only the
 * category list. Two requests run independently: getTypes fills the category names and
 * getProductInfo fills the fields, and whichever returns second resolves the shown category name
 * from type_id. Code fields (yunfei, songhuo, fguser, priceExtent, p_sex) are changed only through
 * dialogs and radio buttons and hold the values that get sent. On save, check() validates and
 * copies the text views into the String fields before the edit request is sent.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.lorvavio.backstage.widget.CustomDatePicker;
import com.lorvavio.backstage.zt.model.Auction;
import com.lorvavio.backstage.zt.model.TypeDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.ItemDialog;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.StringUtil;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class AuctionEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request parameters for the save call; check() assigns them from the text views, so they hold
     * the form's content only after a successful check().
     */
    private String name,startbid,paixu,inf,color,yansha,xuetong,zuhuanid,pmdate,CloseDate;
    /**
     * Bid increment sent as a string: "0" means stepped increments (the first dialog entry),
     * otherwise the chosen amount such as "500".
     */
    private String priceExtent;   //(0,100,200,300,400,500,600,700,800,900,1000,2000,5000,10000)
    private int num;
    private int type_id;
    /**
     * The 1-based codes here and in songhuo and fguser map to the name arrays at index code-1,
     * e.g. yunfei 3 shows yunfeiNames[2].
     */
    private int yunfei = 1;               //1买家付2卖家付3双方各半
    private int songhuo;//1汽车托运快递2火车托运快递3空运快递4其他方式运送快递
    private int fguser;//1有保证金2VIP级保证金3比例保证金
    /**
     * Multiplier for the proportional deposit; check() reads it from the form only when fguser is
     * 3, otherwise the value loaded from the item is sent unchanged.
     */
    private int pm_jtbzj;
    /**
     * Defaults to 3, which matches the third radio button that setProductInfo also checks for any
     * value other than 1 or 0.
     */
    private int p_sex = 3;

    /**
     * Zero means the activity was opened without an item id, which skips loading and makes a
     * successful save open the list screen.
     */
    private long p_id;//商品id
    private long ad_id;//用户id
    private long catalog_id;

    /**
     * Created only in setProductInfo after the item's dates parse; while null, tapping a date
     * field does nothing.
     */
    private CustomDatePicker customDatePicker,customDatePicker2;

    public static Intent createIntent(Context context) {
        return new Intent(context, AuctionEditActivity.class);
    }
    /**
     * The id is read back in initData with a default of 0.
     */
    public static Intent createIntent(Context context,long id) {
        return new Intent(context, AuctionEditActivity.class)
                .putExtra("id",id);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private List<TypeDetail> types = new ArrayList<TypeDetail>();
    private String type_name;
    private ErrorInfo errorInfo = null;

    private TextView tv_classify;
    private TextView auc_info_id,auc_info_addDate,auc_info_CloseDate;
    private TextView auc_info_priceExtent,auc_info_yunfei,auc_info_payType,auc_info_songhuo,auc_info_fguser;
    private EditText pb_name,pb_zuhuanid,pb_xuetong;
    private EditText auc_info_num,auc_info_StartPrice,auc_info_pm_jtbzj;

    private RadioGroup rgb_sex;
    private EditText pb_color,pb_yansha,pb_paixu;

    private Spinner pb_color_spn,pb_eyecolor_spn;

    private EditText auc_info_des;

    private String[] typeNames,priceExtentNames,yunfeiNames,songhuoNames,fguserNames;
    private Auction auction = null;

    private LinearLayout pm_jtbzj_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zt_auctioninfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        //激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 设置一个颜色给系统栏
        tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
        findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);    									//标题背景

        // Index 0 is the stepped-increment label; the remaining entries are amounts that the price
        // dialog stores as text.
        priceExtentNames = new String[]{"阶梯加价","100","200","300","400","500","600","700","800","900","1000","2000","5000","10000"};
        yunfeiNames = new String[]{"买家付","卖家付","双方各半"};
        songhuoNames = new String[]{"汽车托运","火车托运","空运","其他方式运送"};
        fguserNames = new String[]{"有保证金","VIP级保证金","比例保证金"};

        // Views must be bound before initData, because the network callbacks and initEvent write
        // to these fields.
        initView();
        initData();
        initEvent();

    }


    public void initView(){

        auc_info_id=(TextView) findViewById(R.id.auc_info_id);

        pb_name=(EditText) findViewById(R.id.pb_name);
        pb_zuhuanid=(EditText) findViewById(R.id.pb_zuhuanid);
        pb_xuetong=(EditText) findViewById(R.id.pb_xuetong);

        auc_info_num=(EditText) findViewById(R.id.auc_info_num);

        tv_classify=(TextView) findViewById(R.id.tv_classify);

        auc_info_addDate = (TextView) findViewById(R.id.auc_info_addDate);
        auc_info_CloseDate = (TextView) findViewById(R.id.auc_info_CloseDate);

        auc_info_StartPrice=(EditText) findViewById(R.id.auc_info_StartPrice);

        auc_info_priceExtent=(TextView) findViewById(R.id.auc_info_priceExtent);
        auc_info_yunfei=(TextView) findViewById(R.id.auc_info_yunfei);
        auc_info_payType=(TextView) findViewById(R.id.auc_info_payType);

        auc_info_songhuo=(TextView) findViewById(R.id.auc_info_songhuo);
        auc_info_fguser=(TextView) findViewById(R.id.auc_info_fguser);

        rgb_sex=(RadioGroup) findViewById(R.id.publish_rgb);

        pb_color=(EditText) findViewById(R.id.pb_color);
        pb_yansha=(EditText) findViewById(R.id.pb_yansha);
        pb_paixu=(EditText) findViewById(R.id.pb_paixu);



        auc_info_des=(EditText) findViewById(R.id.auc_info_des);

        pb_color_spn=(Spinner) findViewById(R.id.pb_color_spn);
        pb_eyecolor_spn=(Spinner) findViewById(R.id.pb_yansha_spn);

        pm_jtbzj_layout = (LinearLayout) findViewById(R.id.pm_jtbzj_layout);// 比例保证金，即交易保证金
        auc_info_pm_jtbzj=(EditText) findViewById(R.id.auc_info_pm_jtbzj);

    }

    /**
     * The current user id is read first because both requests send it.
     */
    public void initData() {
        ad_id = BackStageApplication.getInstance_2().getCurrentUserId();

        tvBaseTitle.setText("修改拍卖商品信息");
        p_id = getIntent().getLongExtra("id",0);  //商品ID

        // The progress dialog is shown only when an item will be loaded; getProductInfo's callback
        // dismisses it.
        if(p_id>0)
            showProgressDialog(R.string.loading);
        getTypes();

        if(p_id>0)
            getProductInfo();

    }

    private void getProductInfo() {
        // Runs asynchronously; the listener clears the progress dialog on every outcome, then
        // closes the screen if the reply does not parse or its error_code is not 200.
        HttpRequest.getztAuctionInfo(ad_id,p_id, 200, new HttpManager.OnHttpResponseListener() {

            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                dismissProgressDialog();

                JSONObject myObj = JSONObject.parseObject(resultJson);
                if (myObj == null) {
                    showShortToast(R.string.get_failed);
                    finish();
                } else {
                    errorInfo = JSON.parseObject(myObj.toString(),
                            ErrorInfo.class);
                    if (errorInfo.error_code == 200) {
                        JSONObject ja_info = myObj.getJSONObject("data");   //取商品详情
                        // The "data" object is mapped onto Auction. The view update is posted
                        // through runUiThread because it touches widgets from the response
                        // callback.
                        auction = JSON.parseObject(ja_info.toString(), Auction.class);
                        runUiThread(new Runnable() {

                            @Override
                            public void run() {
                                setProductInfo();
                            }
                        });
                    } else {
                        showShortToast(errorInfo.reason);
                        finish();
                    }
                }

            }
        });

    }

    /**
     * Copies the loaded Auction into the widgets and into the code fields that onClick and check()
     * later read and send.
     */
    private void setProductInfo() {

        auc_info_id.setText(auction.id +"");
        pb_name.setText(auction.title);
        pb_zuhuanid.setText(auction.foot_ring);
        pb_xuetong.setText(auction.p_xuetong);
        auc_info_num.setText(auction.buyNum +"");

        // Parsing and then formatting again normalises each stored date to "yyyy-MM-dd HH:mm",
        // dropping any seconds. check() adds ":00" back on save.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);				//格式化完整的时间字符串
        try {
            String now = sdf.format(sdf.parse(auction.addDate));
            auc_info_addDate.setText(now.split(" ")[0]);
            auc_info_addDate.setText(now);
            // The picker's range runs from a fixed lower bound up to the item's current add date,
            // and the chosen time is written straight back into the text view.
            customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    auc_info_addDate.setText(time);
                }
            }, "2010-01-01 00:00", now );

            customDatePicker.showSpecificTime(true); // 显示时和分
            customDatePicker.setIsLoop(true); // 允许循环滚动

            now = sdf.format(sdf.parse(auction.CloseDate));
            auc_info_CloseDate.setText(now.split(" ")[0]);
            auc_info_CloseDate.setText(now);
            customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    auc_info_CloseDate.setText(time);
                }
            }, "2010-01-01 00:00", now );
            customDatePicker2.showSpecificTime(true); // 显示时和分
            customDatePicker2.setIsLoop(true); // 允许循环滚动
        } catch (ParseException e2) {
            e2.printStackTrace();
        }

        startbid = auction.StartPrice;
        auc_info_StartPrice.setText(startbid);

        // Maps the stored code to a radio button: 1 is the first, 0 the second, any other value
        // the third. The listener in initEvent maps back to 1, 0 or 3.
        p_sex = auction.p_sex;
        if (p_sex == 1){
            rgb_sex.check(R.id.publish_rbt1);
        }else if(p_sex == 0){
            rgb_sex.check(R.id.publish_rbt2);
        }else{
            rgb_sex.check(R.id.publish_rbt3);
        }

        pb_yansha.setText(auction.p_seye);
        pb_color.setText(auction.p_ycolor);

        auc_info_des.setText(auction.Description);

        // The name is found here only if getTypes has already returned; otherwise setType finds it
        // later from this type_id.
        type_id = auction.class_id;
        if(types.size()>0) {
            for(int i=0;i<types.size();i++) {
                if(type_id == types.get(i).id){
                    type_name=types.get(i).name;
                    tv_classify.setText(type_name);
                }
            }

        }

        priceExtent =auction.priceExtent+"";
        // A stored increment of 0 is shown with the stepped-increment label instead of the number.
        if(auction.priceExtent ==0)
            auc_info_priceExtent.setText("阶梯加价");
        else
            auc_info_priceExtent.setText(priceExtent);

        yunfei=auction.yunfei;
        if(yunfei == 1)
            auc_info_yunfei.setText("买家付");
        else if(yunfei == 2)
            auc_info_yunfei.setText("卖家付");
        else if(yunfei == 3)
            auc_info_yunfei.setText("双方各半");
        auc_info_payType.setText("示例网帐号支付");

        songhuo=auction.songhuo;
        // Expects songhuo in 1..4 and fguser in 1..3, so that code-1 is a valid index into the
        // name arrays.
        auc_info_songhuo.setText(songhuoNames[songhuo-1]);

        fguser=auction.fguser;
        auc_info_fguser.setText(fguserNames[fguser-1]);

        // The proportional-deposit multiplier row is visible only for fguser 3, matching the only
        // case in which check() reads it.
        if(fguser == 3)
            pm_jtbzj_layout.setVisibility(View.VISIBLE);
        else
            pm_jtbzj_layout.setVisibility(View.GONE);

        pm_jtbzj = auction.pm_jtbzj;
        auc_info_pm_jtbzj.setText(pm_jtbzj +"");
    }

    /**
     * Registers click handling for the save button, the dialog-backed fields and both date fields,
     * all routed to onClick, plus listeners that update p_sex and the free-text color fields.
     */
    public void initEvent() {
        findViewById(R.id.pb_save, this);
        tv_classify.setOnClickListener(this);
        auc_info_priceExtent.setOnClickListener(this);
        auc_info_yunfei.setOnClickListener(this);
        auc_info_songhuo.setOnClickListener(this);
        auc_info_fguser.setOnClickListener(this);

        findViewById(R.id.auc_info_addDate, this);
        findViewById(R.id.auc_info_CloseDate, this);
        rgb_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if(id == R.id.publish_rbt1){
                    p_sex = 1;
                }else if(id == R.id.publish_rbt2){
                    p_sex = 0;
                }else if(id == R.id.publish_rbt3){
                    p_sex =3;
                }

            }
        });

        // On touch down, the parent is told not to intercept, so the description box can scroll
        // inside the outer scroll view. On up or cancel, the parent gets its scrolling back.
        // Returning false leaves normal editing to the EditText.
        auc_info_des.setOnTouchListener(new View.OnTouchListener() {     //解决ScrollView里内容冲突
            //说明的描述内容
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

        pb_color_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // The spinner position is used as an index into the same string array. Position 0
                // clears the text, and any other position copies that entry into the editable
                // field, which the user can still change.
                String[] strs =getResources().getStringArray(R.array.colors);
                if(arg2 == 0){
                    pb_color.setText("");
                }else{
                    pb_color.setText(strs[arg2]);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        pb_eyecolor_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                String[] strs =getResources().getStringArray(R.array.eye_colors);
                if(arg2 == 0){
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

    /**
     * Loads the category list. It needs no progress dialog and does not close the screen on
     * failure; it only shows a toast.
     */
    private void getTypes() {
        HttpRequest.getZtAucTypies(ad_id,200, new HttpManager.OnHttpResponseListener() {

            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {

                JSONObject myObj = JSONObject.parseObject(resultJson);
                if (myObj == null) {
                    showShortToast(R.string.get_failed);
                } else {
                    errorInfo = JSON.parseObject(myObj.toString(),
                            ErrorInfo.class);

                    if (errorInfo.error_code == 200) {
                        JSONArray ja_info = myObj.getJSONArray("data");
                        types = JSON.parseArray(
                                ja_info.toString(), TypeDetail.class);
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

    /**
     * Builds the dialog labels from types in the same order, so a dialog position indexes types
     * directly. If no type_id is known yet, the first category becomes the default. If
     * getProductInfo's reply comes later, it replaces that default with the item's class_id.
     */
    private void setType() {
        typeNames = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            typeNames[i] = types.get(i).name;
            if (type_id != 0) {
                if (type_id == types.get(i).id) {
                    type_name=types.get(i).name;
                }
            }
        }

        if(type_id == 0){
            type_id = (int) types.get(0).id;
            type_name=types.get(0).name;
        }

        tv_classify.setText(type_name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_right_btn:
                toActivity(WebViewActivity.createIntent(context, "使用帮助", "http://help.app.example/helphtml/bightml/129.html", 1));
                break;
            case R.id.tv_classify:
                // The category dialog opens only after a non-empty list has arrived; until then,
                // the tap does nothing.
                if (types != null && types.size() !=0) {
                    new ItemDialog(context, typeNames, 0, new ItemDialog.OnDialogItemClickListener() {

                        @Override
                        public void onDialogItemClick(int requestCode,
                                                      int position, String item) {
                            type_id = (int) types.get(position).id;
                            type_name=types.get(position).name;
                            tv_classify.setText(type_name);
                        }
                    }).show();
                }
                break;
            case R.id.auc_info_addDate:
                if (customDatePicker != null)
                    customDatePicker
                            .show(auc_info_addDate.getText().toString());
                break;
            case R.id.auc_info_CloseDate:
                if (customDatePicker2 != null)
                    customDatePicker2
                            .show(auc_info_CloseDate.getText().toString());
                break;
            case R.id.auc_info_priceExtent:
                new ItemDialog(context, priceExtentNames, 0, new ItemDialog.OnDialogItemClickListener() {

                    @Override
                    public void onDialogItemClick(int requestCode,
                                                  int position, String item) {
                        // The first entry maps to "0", the stepped-increment code. Other positions
                        // store the amount text itself, e.g. position 5 stores "500".
                        if(position == 0 )
                            priceExtent = "0";
                        else
                            priceExtent = priceExtentNames[position];

                        if(priceExtent.equals(""))
                            auc_info_priceExtent.setText("阶梯加价");
                        else
                            auc_info_priceExtent.setText(priceExtent);
                    }
                }).show();
                break;
            case R.id.auc_info_yunfei:
                new ItemDialog(context, yunfeiNames, 0, new ItemDialog.OnDialogItemClickListener() {

                    @Override
                    public void onDialogItemClick(int requestCode,
                                                  int position, String item) {
                        // Dialog positions are 0-based and the codes are 1-based, e.g. position 2
                        // gives yunfei 3, each side pays half.
                        yunfei = position + 1;
                        auc_info_yunfei.setText(yunfeiNames[position]);
                    }
                }).show();
                break;
            case R.id.auc_info_songhuo:
                new ItemDialog(context, songhuoNames, 0, new ItemDialog.OnDialogItemClickListener() {

                    @Override
                    public void onDialogItemClick(int requestCode,
                                                  int position, String item) {
                        songhuo = position + 1;
                        auc_info_songhuo.setText(songhuoNames[position]);
                    }
                }).show();
                break;
            case R.id.auc_info_fguser:
                new ItemDialog(context, fguserNames, 0, new ItemDialog.OnDialogItemClickListener() {

                    @Override
                    public void onDialogItemClick(int requestCode,
                                                  int position, String item) {
                        fguser = position + 1;
                        auc_info_fguser.setText(fguserNames[position]);

                        // The multiplier row is shown or hidden here in the same way as in
                        // setProductInfo, so the form only offers the multiplier when check() will
                        // read it.
                        if(fguser == 3)
                            pm_jtbzj_layout.setVisibility(View.VISIBLE);
                        else
                            pm_jtbzj_layout.setVisibility(View.GONE);
                    }
                }).show();
                break;
            case R.id.pb_save:
                // check() both validates and fills the request fields, so its true result is
                // required before those fields are read below.
                if(check()) {			//检查数据格式是否正确
                    showProgressDialog(R.string.saving);

                    // Sends the String fields from check() together with the dialog-selected codes
                    // and p_sex. The server reply's reason is toasted whatever the code, and the
                    // screen closes only on error_code 200.
                    HttpRequest.auction_edit("AucEdit", startbid, name ,priceExtent, zuhuanid, xuetong, color, yansha, inf,
                            pmdate, CloseDate,ad_id, p_id, paixu, num, type_id, yunfei, 1, songhuo, p_sex,fguser,pm_jtbzj, 0,new HttpManager.OnHttpResponseListener() {

                                @Override
                                public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    dismissProgressDialog();

                                    JSONObject myObj = JSONObject.parseObject(resultJson);
                                    if (myObj == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
                                        if (errorInfo != null) {
                                            showShortToast(errorInfo.reason);
                                            if (errorInfo.error_code == 200) {
                                                finish();
                                                // After a successful save with no item id, the
                                                // pigeon list is opened for catalog_id.
                                                if(p_id == 0)
                                                    toActivity(AllPigeonActivity.createIntent(
                                                            AuctionEditActivity.this, catalog_id));
                                            }
                                        }
                                    }

                                }
                            });
                }
                break;
            case R.id.pb_agreen:
                toActivity(WebViewActivity.createIntent(context, "展厅管理规则", "http://m.app.example/androidapk/backstage/zt/notice.html", 1));
                break;
            default:
                break;
        }
    }

    /**
     * Returns false after the first failing rule, leaving later fields unread. Only when every
     * rule passes does it assign the dates, num and the free-text fields used by the save request.
     */
    private boolean check() {
        boolean flag=false;
        name = StringUtil.getTrimedString(pb_name);
        if(name.equals("")){
            showShortToast("请输入商品名称");
            return flag;
        }

        startbid = StringUtil.getTrimedString(auc_info_StartPrice);
        if(!StringUtil.isNumer(startbid)){
            showShortToast("起拍价只能填入数字");
            return flag;
        }

        // The start price has to be a multiple of 100: "300" passes, while "350" leaves 50 and is
        // rejected.
        if(Integer.parseInt(startbid) % 100!=0){
            showShortToast("起拍价格请输入100的整数倍");
            return flag;
        }

        paixu = StringUtil.getTrimedString(pb_paixu);
        // A blank sort value is replaced by "1000" before the digit check, so a blank field passes
        // validation.
        if(paixu.equals(""))
            paixu = "1000";

        if(!StringUtil.isNumer(paixu)){
            showShortToast("排序只能填入数字");
            return flag;
        }

        inf = StringUtil.getTrimedString(auc_info_des);
        if(inf.equals("")){
            showShortToast("请输入展品详细介绍");
            return flag;
        }
        else if(inf.length() <10){
            showShortToast("展品详细介绍长度不能小于10");
            return flag;
        }

        String num_str = StringUtil.getTrimedString(auc_info_num);
        if(num_str.equals("")){
            showShortToast("请输入商品数量");
            return flag;
        }

        if(!StringUtil.isNumer(num_str)){
            showShortToast("数量只能填入数字");
            return flag;
        }

        // The multiplier is validated and parsed only for the proportional deposit, and it has to
        // be greater than zero, so 0 is rejected.
        if(fguser == 3){        //比例保证金
            String pm_jtbzj_str = StringUtil.getTrimedString(auc_info_pm_jtbzj);
            if(!StringUtil.isNumer(pm_jtbzj_str)){
                showShortToast("比例保证金倍数只能填入数字");
                return flag;
            }
            else{
                pm_jtbzj = Integer.parseInt(pm_jtbzj_str);
                if(pm_jtbzj <=0){
                    showShortToast("比例保证金倍数请输入大于0的整数");
                    return flag;
                }

            }
        }

        flag = true;

        // The picker text has minute precision; appending ":00" gives a full seconds-precision
        // timestamp string.
        pmdate = StringUtil.getTrimedString(auc_info_addDate) + ":00";
        CloseDate = StringUtil.getTrimedString(auc_info_CloseDate) + ":00";
        num = Integer.parseInt(num_str);

        color=StringUtil.getString(pb_color);
        yansha=StringUtil.getString(pb_yansha);
        xuetong=StringUtil.getString(pb_xuetong);
        paixu = StringUtil.getString(pb_paixu);

        zuhuanid = StringUtil.getString(pb_zuhuanid);


        return flag;
    }

    /**
     * The title-bar back action asks for confirmation and finishes only on the positive button.
     */
    @Override
    public void onReturnClick(View view) {
        new AlertDialog(context, "", "您确定退出编辑吗?",
                true, 0, new AlertDialog.OnDialogButtonClickListener() {

            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                if (isPositive) {
                    finish();
                }
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key shows the same exit confirmation as the title-bar back action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog(context, "", "您确定退出编辑吗?",
                    true, 0, new AlertDialog.OnDialogButtonClickListener() {

                @Override
                public void onDialogButtonClick(int requestCode, boolean isPositive) {
                    if (isPositive) {
                        finish();
                    }
                }
            }).show();
        }
        return super.onKeyDown(keyCode, event);
    }
}
