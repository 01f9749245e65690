/*
 * Edits an existing auction listing: it loads the listing and the category list over HTTP, fills
 * the form, lets the user pick coded options from dialogs, validates the text fields in check(),
 * and sends everything in one modifiedAuctionDeposit request. onCreate runs initView to bind
 * views, then initData to start both requests, then initEvent to wire listeners. The two loads run
 * independently, so whichever of setProductInfo or setType runs later settles the shown category,
 * since both consult type_id and types. Fields hold form state as the codes the server expects
 * (yunfei, songhuo, fguser, priceExtent, depositNumber), and check() copies the text fields into
 * the string fields just before submit.
 */
package com.lorvavio.backstage.surface.auction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ProductManagerActivity;
import com.lorvavio.backstage.surface.exhibition.model.Auction;
import com.lorvavio.backstage.surface.exhibition.model.TypeDetail;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.custom.CustomDatePicker;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.dravavik.common.utility.EmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Handles its own clicks, and onClick dispatches on the view id. It also receives sex changes from
 * the radio group through onCheckedChanged.
 */
public class AuctionEditActivity extends AbstractActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
  /**
   * Both date pickers are created only in setProductInfo, after the stored dates parse, so they
   * stay null until the listing has loaded.
   */
  private CustomDatePicker customDatePicker;
  private CustomDatePicker customDatePicker2;
  private TextView auc_info_id;
  private EditText pb_name;
  private EditText pb_zuhuanid;
  private EditText pb_xuetong;
  private TextView tv_classify;
  private TextView auc_info_addDate;
  private TextView auc_info_CloseDate;
  private EditText auc_info_StartPrice;
  private TextView auc_info_priceExtent;
  private TextView auc_info_yunfei;
  private TextView auc_info_payType;
  private TextView auc_info_songhuo;
  private TextView auc_info_fguser;
  private RadioGroup radioGroup;
  private EditText pb_color;
  private EditText pb_yansha;
  private EditText pb_paixu;
  private EditText auc_info_des;
  private Spinner pb_color_spn;// 毛色spn
  private Spinner pb_eyecolor_spn;// 眼色spn

  private LinearLayout pm_jtbzj_layout;// 比例保证金布局

  private EditText auc_info_pm_jtbzj;// 比例保证金倍数输入框

  private LinearLayout auctionDepositLayout;
  private TextView auctionDepositText;

  /**
   * Index into auctionDepositNames. setProductInfo clamps it to 0..19, and the deposit dialog sets
   * it to the tapped position.
   */
  private int depositIndex;
  /**
   * Deposit amount string that is submitted. It holds the raw server value until the user picks an
   * amount or switches back to fixed-deposit mode.
   */
  private String depositNumber;

  /**
   * Chooses the header colour and is passed to every request. Values 0, 1, 3 and 4 have their own
   * header colour; any other value keeps the layout's default.
   */
  private int type;
  /**
   * Compared against one fixed status label in the date click handlers, where a match blocks date
   * edits.
   */
  private String state;

  /**
   * Filled from the form by check() right before submit, so between submits these may hold stale
   * or server-loaded values.
   */
  private String name, pmdate, CloseDate, startbid, inf;
  private String priceExtent, paixu, color, yansha, zuhuanid, xuetong;
  /**
   * Id of the current user, taken from the application and sent with every request.
   */
  private long ad_id;
  private long catalog_id;
  private long p_id;
  private int type_id;
  private String type_name;
  private List<TypeDetail> types = new ArrayList<>();
  /**
   * Built by setType in the same order as types, so a position in the category dialog indexes the
   * matching TypeDetail.
   */
  private String[] typeNames;
  /**
   * Envelope of the most recent response, shared and overwritten by every callback.
   */
  private PictureError errorInfo = null;
  /**
   * Sex code: 1 and 0 for the first two radio buttons, and 3 for the third. The default of 3
   * matches the third button.
   */
  private int p_sex = 3;
  /**
   * Shipping-fee code, one more than the position in yunfeiNames, e.g. position 2 gives 3.
   */
  private int yunfei = 1;
  /**
   * Delivery code, one more than the position in songhuoNames (1..4).
   */
  private int songhuo = 0;
  /**
   * Deposit mode: 1 or 2 mean a fixed deposit (1 for amounts up to 10000, 2 for 11000 and above),
   * and 3 means the proportional multiple in pm_jtbzj.
   */
  private int fguser = 0;
  /**
   * Proportional deposit multiple. check() requires it to be a positive integer only when fguser
   * is 3.
   */
  private int pm_jtbzj = 0;
  private String isxc = "";

  // activity参数
  public static Intent createIntent(Context context, long from, int type, String state, String isxc) {
    // The extra keys must match the ones read back in onCreate and initData. "id" becomes p_id,
    // and only a positive id triggers loading the listing.
    return new Intent(context, AuctionEditActivity.class)
        .putExtra("id", from)
        .putExtra("isxc", isxc)
        .putExtra("type", type)
        .putExtra("state", state);
  }

  /**
   * <p>更新模式的数据</p>
   */
  private Auction auction = null;

  /**
   * Positions 0 and 1 are labels that are submitted as the codes "0" and "1". Every later entry is
   * submitted as its own text, e.g. position 5 sends "400".
   */
  private String[] priceExtentNames = new String[]{
      "\u9636\u68af\u52a0\u4ef7", "2580\u52a0\u4ef7", "100", "200", "300", "400", "500", "600", "700", "800", "900", "1000",
      "2000", "5000", "10000"
  };

  /**
   * Positions 0..2 correspond to shipping-fee codes 1..3.
   */
  private String[] yunfeiNames = new String[]{
      "\u4e70\u5bb6\u4ed8", "\u5356\u5bb6\u4ed8", "\u53cc\u65b9\u5404\u534a"
  };
  /**
   * Positions 0..3 correspond to delivery codes 1..4.
   */
  private String[] songhuoNames = new String[]{
      "\u6c7d\u8f66\u6258\u8fd0", "\u706b\u8f66\u6258\u8fd0", "\u7a7a\u8fd0", "\u5176\u4ed6\u65b9\u5f0f\u8fd0\u9001"
  };

  /**
   * Position 0 selects fixed-deposit mode (fguser 1 or 2), and position 1 selects proportional
   * mode (fguser 3).
   */
  private String[] fguserNames = new String[]{
      "\u6709\u4fdd\u8bc1\u91d1", "\u6bd4\u4f8b\u4fdd\u8bc1\u91d1"
  };

  /**
   * Amounts step by 1000, so index i holds (i + 1) * 1000, e.g. index 9 is "10000". This spacing
   * is what lets setProductInfo map an amount back to an index by division.
   */
  private String[] auctionDepositNames = new String[]{
      "1000", "2000", "3000", "4000", "5000", "6000", "7000",
      "8000", "9000", "10000", "11000", "12000", "13000",
      "14000", "15000", "16000", "17000", "18000", "19000",
      "20000"
  };


  /**
   * <p>Override called when activity is first created.</p>
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zt_auctioninfo);
    type = getIntent().getIntExtra("type", 0);
    state = getIntent().getStringExtra("state");
    // Only the header background depends on type here; type 2 and any unlisted value keep the
    // layout's default.
    switch (type) {
      case 0:
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
        break;
      case 1:
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
        break;
      case 3:
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
        break;
      case 4:
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
        break;
    }
    // Views must be bound before initData and initEvent touch them.
    initView();
    initData();
    initEvent();
  }

  /** {@inheritDoc} */
  @Override
  public void initView() {
    auc_info_id = (TextView) findViewById(R.id.auc_info_id);
    pb_name = (EditText) findViewById(R.id.pb_name);
    pb_zuhuanid = (EditText) findViewById(R.id.pb_zuhuanid);
    pb_xuetong = (EditText) findViewById(R.id.pb_xuetong);
    tv_classify = (TextView) findViewById(R.id.tv_classify);
    auc_info_addDate = (TextView) findViewById(R.id.auc_info_addDate);
    auc_info_CloseDate = (TextView) findViewById(R.id.auc_info_CloseDate);
    auc_info_StartPrice = (EditText) findViewById(R.id.auc_info_StartPrice);
    auc_info_priceExtent = (TextView) findViewById(R.id.auc_info_priceExtent);
    auc_info_yunfei = (TextView) findViewById(R.id.auc_info_yunfei);
    auc_info_payType = (TextView) findViewById(R.id.auc_info_payType);
    auc_info_songhuo = (TextView) findViewById(R.id.auc_info_songhuo);
    auc_info_fguser = (TextView) findViewById(R.id.auc_info_fguser);
    radioGroup = (RadioGroup) findViewById(R.id.publish_rgb);
    pb_color = (EditText) findViewById(R.id.pb_color);
    pb_yansha = (EditText) findViewById(R.id.pb_yansha);
    pb_paixu = (EditText) findViewById(R.id.pb_paixu);
    auc_info_des = (EditText) findViewById(R.id.auc_info_des);
    pb_color_spn = (Spinner) findViewById(R.id.pb_color_spn);
    pb_eyecolor_spn = (Spinner) findViewById(R.id.pb_yansha_spn);

    pm_jtbzj_layout = (LinearLayout) findViewById(R.id.pm_jtbzj_layout);
    auc_info_pm_jtbzj = (EditText) findViewById(R.id.auc_info_pm_jtbzj);

    auctionDepositLayout = (LinearLayout) findViewById(R.id.auction_deposit_layout);
    auctionDepositText = (TextView) findViewById(R.id.auction_deposit_text);
  }

  /** {@inheritDoc} */
  @Override
  public void initData() {
    ad_id = MasterApplication.getInstance().getCurrentUserId();
    tvBaseTitle.setText("\u4fee\u6539\u62cd\u5356\u5546\u54c1\u4fe1\u606f");
    isxc = getIntent().getStringExtra("isxc");
    // Defaults to 0 when the extra is absent. In that case the listing is not fetched and the form
    // starts empty.
    p_id = getIntent().getLongExtra("id", 0);

    // Dismissed in getProductInfo's callback.
    showProgressDialog(R.string.loading);
    //根据fguser进入分别展示不同的布局
    if (fguser <= 2) {
      this.auctionDepositLayout.setVisibility(View.VISIBLE);
    } else {
      this.pm_jtbzj_layout.setVisibility(View.GONE);
    }

    // Both requests start without waiting for each other, and their replies may arrive in either
    // order.
    getTypes();
    if (p_id > 0) {
      getProductInfo();
    }
  }

  /**
   * <p>获取拍卖商品信息</p>
   */
  private void getProductInfo() {
    // A null body shows a failure toast and closes the screen. A non-200 error_code shows the
    // server's reason and closes. Otherwise "data" is parsed into auction.
    HttpRequest.getztAuctionInfo(type, ad_id, p_id, isxc, 200, (requestCode, resultJson, exception) -> {
      dismissProgressDialog();
      JSONObject jsonObject = JSONObject.parseObject(resultJson);
      if (jsonObject == null) {
        showShortToast(R.string.get_failed);
        finish();
      } else {
        errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
        if (errorInfo.error_code == 200) {
          auction = JSON.parseObject(jsonObject.getJSONObject("data").toString(), Auction.class);
          // Posted through runUiThread because it writes to views.
          runUiThread(() -> setProductInfo());
        } else {
          showShortToast(errorInfo.reason);
          finish();
        }
      }
    });
  }

  /**
   * <p>展示商品信息</p>
   */
  private void setProductInfo() {
    auc_info_id.setText(auction.id + "");
    pb_name.setText(auction.title);
    pb_zuhuanid.setText(auction.foot_ring);
    pb_xuetong.setText(auction.p_xuetong);


    // The pattern has minute precision, so seconds in the stored dates are dropped here. check()
    // appends ":00" again on submit.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    try {
      // The stored time is parsed and reformatted so the text matches the picker's minute format.
      // If either date fails to parse, the pickers for both dates may stay null, and tapping a
      // date field then does nothing.
      Date date = simpleDateFormat.parse(auction.addDate);
      String time = simpleDateFormat.format(date);
      auc_info_addDate.setText(time.split(" ")[0]);
      auc_info_addDate.setText(time);
      customDatePicker = new CustomDatePicker(this, null,
          time1 -> auc_info_addDate.setText(time1), "2018-01-01 00:00", time);
      customDatePicker.showSpecificTime(true);
      customDatePicker.setIsLoop(true);

      Date closeDate = simpleDateFormat.parse(auction.CloseDate);
      String closeTime = simpleDateFormat.format(closeDate);
      auc_info_CloseDate.setText(closeTime.split(" ")[0]);
      auc_info_CloseDate.setText(closeTime);
      customDatePicker2 = new CustomDatePicker(this, null,
          time2 -> auc_info_CloseDate.setText(time2), "2018-01-01 00:00", closeTime);
      customDatePicker2.showSpecificTime(true);
      customDatePicker2.setIsLoop(true);


    } catch (ParseException e) {
      e.printStackTrace();
    }


    // Prefills the price field. check() rereads startbid from the field before submitting.
    startbid = auction.StartPrice;
    auc_info_StartPrice.setText(startbid);
    // An orderid of 1000 is left blank. check() turns a blank sort field back into "1000", so the
    // value survives a round trip.
    if (auction.orderid != 1000) {
      pb_paixu.setText(auction.orderid + "");
    }

    // Checking a button fires onCheckedChanged, which rewrites p_sex. Any value other than 1 or 0,
    // e.g. 2, checks the third button and becomes 3.
    p_sex = auction.p_sex;
    if (p_sex == 1) {
      radioGroup.check(R.id.publish_rbt1);
    } else if (p_sex == 0) {
      radioGroup.check(R.id.publish_rbt2);
    } else {
      radioGroup.check(R.id.publish_rbt3);
    }

    pb_yansha.setText(auction.p_seye);
    pb_color.setText(auction.p_ycolor);

    auc_info_des.setText(auction.Description);

    type_id = auction.class_id;
    // Resolves the name only if the categories have already arrived. Otherwise setType resolves it
    // later from type_id.
    if (types.size() > 0) {
      for (int i = 0; i < types.size(); i++) {
        if (type_id == types.get(i).id) {
          type_name = types.get(i).name;
          tv_classify.setText(type_name);
        }
      }
    }
    // Codes 0 and 1 show their label, and any other increment shows as its number, e.g. 500 shows
    // "500".
    priceExtent = auction.priceExtent + "";
    if (auction.priceExtent == 0) {
      auc_info_priceExtent.setText("\u9636\u68af\u52a0\u4ef7");
    } else if (auction.priceExtent == 1) {
      auc_info_priceExtent.setText("2580\u52a0\u4ef7");
    } else {
      auc_info_priceExtent.setText(priceExtent);
    }
    // A code outside 1..3 leaves the field's text unchanged.
    yunfei = auction.yunfei;
    if (yunfei == 1) {
      auc_info_yunfei.setText("\u4e70\u5bb6\u4ed8");
    } else if (yunfei == 2) {
      auc_info_yunfei.setText("\u5356\u5bb6\u4ed8");
    } else if (yunfei == 3) {
      auc_info_yunfei.setText("\u53cc\u65b9\u5404\u534a");
    }
    // The payment label is fixed, and submit always sends payment code 1.
    auc_info_payType.setText("\u4e2d\u4fe1\u7f51\u5e10\u53f7\u652f\u4ed8");

    songhuo = auction.songhuo;
    // Delivery code 1..4 maps to array index 0..3, e.g. code 2 shows songhuoNames[1].
    auc_info_songhuo.setText(songhuoNames[songhuo - 1]);

    fguser = auction.fguser;
    // Modes 1 and 2 share the first label, and any higher value shows the proportional label.
    int fguserIndex = fguser <= 2 ? 0 : 1;
    auc_info_fguser.setText(fguserNames[fguserIndex]);

    pm_jtbzj = auction.pm_jtbzj;
    // The raw server amount is kept for submit even when the index below falls back to 0.
    depositNumber = auction.pm_bzj;
    if (EmptyUtils.isObjectEmpty(auction.pm_bzj)) {
      depositIndex = 0;
    } else {
      try {
        // Deposit options are multiples of 1000 starting at 1000, so the index is amount/1000 - 1:
        // "5000" gives 4, "20000" gives 19. A missing or non-numeric amount falls back to index 0.
        // Amounts outside 1000..20000 also fall back to index 0. Amounts that are not a multiple
        // of 1000 point at a different option.
        depositIndex = Integer.parseInt(auction.pm_bzj) / 1000 - 1;
        if (depositIndex < 0 || depositIndex >= auctionDepositNames.length) {
          depositIndex = 0;
        }
      } catch (NumberFormatException exception) {
        depositIndex = 0;
      }
    }

    //根据fguser进入分别展示不同的布局
    if (fguser <= 2) {
      this.auctionDepositLayout.setVisibility(View.VISIBLE);
      this.pm_jtbzj_layout.setVisibility(View.GONE);
    } else {
      this.pm_jtbzj_layout.setVisibility(View.VISIBLE);
      this.auctionDepositLayout.setVisibility(View.GONE);
    }
    this.auc_info_pm_jtbzj.setText(String.valueOf(pm_jtbzj));
    this.auctionDepositText.setText(auctionDepositNames[depositIndex]);
  }

  /** {@inheritDoc} */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void initEvent() {
    // The base activity's findViewById overload is used with this listener for the submit button
    // and both date fields.
    findViewById(R.id.image_submit_button, this);
    tv_classify.setOnClickListener(this);
    auc_info_priceExtent.setOnClickListener(this);
    auc_info_yunfei.setOnClickListener(this);
    auc_info_songhuo.setOnClickListener(this);
    auc_info_fguser.setOnClickListener(this);
    findViewById(R.id.auc_info_addDate, this);
    findViewById(R.id.auc_info_CloseDate, this);
    auctionDepositLayout.setOnClickListener(this);

    radioGroup.setOnCheckedChangeListener(this);

    // While the description is touched, the parent is asked not to intercept, so a drag scrolls
    // the field's own text. Up and cancel give control back. Returning false lets the EditText
    // still handle the event.
    auc_info_des.setOnTouchListener((view, motionEvent) -> {
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
      } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        view.getParent().requestDisallowInterceptTouchEvent(false);
      } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
        view.getParent().requestDisallowInterceptTouchEvent(false);
      }
      return false;
    });


    // Position 0 clears the text field. Any other position copies the entry at the same position
    // in R.array.colors, so the spinner items and that array must line up.
    pb_color_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String[] colors = getResources().getStringArray(R.array.colors);
        if (position == 0) {
          pb_color.setText("");
        } else {
          pb_color.setText(colors[position]);
        }
        // The selected view is restyled to gray at 14sp.
        TextView tv = (TextView) view;
        tv.setTextColor(getResources().getColor(R.color.gray_3));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    pb_eyecolor_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Same rule as the colour spinner, using R.array.eye_colors.
        String[] colors = getResources().getStringArray(R.array.eye_colors);
        if (position == 0) {
          pb_yansha.setText("");
        } else {
          pb_yansha.setText(colors[position]);
        }
        TextView tv = (TextView) view;
        tv.setTextColor(getResources().getColor(R.color.gray_3));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  /**
   * <p>获取分类数据</p>
   */
  private void getTypes() {
    // Unlike getProductInfo, failures here only show a toast and do not close the screen. On
    // success the list is replaced and setType is posted to the UI thread.
    HttpRequest.getZtAucTypies(type, ad_id, 200, (requestCode, resultJson, exception) -> {
      JSONObject jsonObject = JSONObject.parseObject(resultJson);
      if (jsonObject == null) {
        showShortToast(R.string.get_failed);
      } else {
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
      }
    });
  }

  /**
   * 生成分类名称列表并显示当前分类，未选分类时默认取第一个
   */
  private void setType() {
    // typeNames is rebuilt from scratch on each load, in the same order as types.
    typeNames = new String[types.size()];
    for (int i = 0; i < types.size(); i++) {
      typeNames[i] = types.get(i).name;
      if (type_id != 0 && type_id == types.get(i).id) {
        type_name = types.get(i).name;
      }
    }
    // With no listing loaded yet (type_id 0), the first category becomes the default. If the
    // listing arrives later, setProductInfo overwrites it with the stored class_id.
    if (type_id == 0) {
      type_id = (int) types.get(0).id;
      type_name = types.get(0).name;
    }
    tv_classify.setText(type_name);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.common_header_option_tv: {
        toActivity(WebViewActivity.createIntent(context, "\u4f7f\u7528\u5e2e\u52a9", "http://help.auction-site.example/helphtml/bightml/129.html", type));

        break;
      }

      case R.id.image_submit_button: {
        // check() must run first because it fills the string fields sent below.
        if (check()) {
          showProgressDialog(R.string.saving);

          // Arguments are positional and must follow the order of
          // HttpRequest.modifiedAuctionDeposit. The two literal 1s are the sale method and the
          // payment method.
          HttpRequest.modifiedAuctionDeposit(type,
              // Action
              "AucEdit",
              // 价格
              startbid,
              // 产品名称
              name,
              // 加价设置 0:阶梯加价 1:2580加价
              priceExtent,
              // 脚环/芯片号
              zuhuanid,
              // 宠物血统
              xuetong,
              // 毛色
              color,
              // 眼色
              yansha,
              // 简介
              inf,
              // 拍卖时间
              pmdate,
              // 关闭时间
              CloseDate,
              // ad_id
              ad_id,
              // p_id
              p_id,
              //排序
              paixu,
              //售卖方式
              1,
              // 大类id
              type_id,
              // 运费 1:买家付 2:卖家付 3:双方各半
              yunfei,
              // 付款方式 1:中信网帐号支付
              1,
              // 送货 1:汽车托运 2:火车托运 3:空运 4:其他方式运送
              songhuo,
              // 性别
              p_sex,
              // 保证金 1、2:有保证金 3:比例保证金
              fguser,
              // 比例保证金倍数
              pm_jtbzj,
              //保证金
              depositNumber,
              0,
              (requestCode, resultJson, exception) -> {
                dismissProgressDialog();
                JSONObject jsonObject = JSONObject.parseObject(resultJson);
                if (jsonObject == null) {
                  showShortToast(R.string.get_failed);
                } else {
                  errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                  if (errorInfo != null) {
                    // The server's reason is shown for both success and failure. Only error_code
                    // 200 closes the screen.
                    showShortToast(errorInfo.reason);
                    if (errorInfo.error_code == 200) {
                      finish();
                      if (p_id == 0) {
                        ProductManagerActivity.startCustomActivity(getActivity(), catalog_id);
                      }
                    }
                  }
                }
              });
        }
        break;
      }

      case R.id.pb_agreen: {
        toActivity(WebViewActivity.createIntent(context, "\u5c55\u5385\u7ba1\u7406\u89c4\u5219", "https://m.auction-site.example/androidapk/backstage/zt/notice.html", type));
      }
      break;
      case R.id.tv_classify:
        // The dialog position indexes types directly, since typeNames shares its order.
        if (types != null && types.size() != 0) {
          ItemDialog dialog = new ItemDialog(context, typeNames, 0, (dialog1, position, content) -> {
            type_id = (int) types.get(position).id;
            type_name = types.get(position).name;
            tv_classify.setText(type_name);
          });
          dialog.show();
        }
        break;
      case R.id.auc_info_priceExtent:
        // Position 0 sends "0" and position 1 sends "1". Other positions send the label, e.g.
        // position 2 sends "100".
        ItemDialog dialog = new ItemDialog(context, priceExtentNames, 0, (dialog1, position, content) -> {
          if (position == 0) {
            priceExtent = "0";
          } else if (position == 1) {
            priceExtent = "1";
          } else {
            priceExtent = priceExtentNames[position];
          }
          auc_info_priceExtent.setText(priceExtentNames[position]);
        });
        dialog.show();
        break;
      case R.id.auc_info_fguser:
        ItemDialog fguserdialog = new ItemDialog(context)
            .setItems(fguserNames)
            .setOnItemClickListener((anyThis, itemView, position, id) -> {
              auc_info_fguser.setText(fguserNames[position]);
              // Switching to proportional mode shows the multiple field, filled with the current
              // pm_jtbzj.
              if (position == 1) {
                fguser = 3;
                this.pm_jtbzj_layout.setVisibility(View.VISIBLE);
                this.auc_info_pm_jtbzj.setText(String.valueOf(pm_jtbzj));
                this.auctionDepositLayout.setVisibility(View.GONE);
              } else {
                // Switching back derives the mode from the remembered index, e.g. index 9 (10000)
                // gives 1 and index 10 (11000) gives 2. The amount is then rebuilt from that
                // index.
                fguser = depositIndex < 10 ? 1 : 2;
                depositNumber = auctionDepositNames[depositIndex];

                this.auctionDepositText.setText(depositNumber);

                this.auctionDepositLayout.setVisibility(View.VISIBLE);
                this.pm_jtbzj_layout.setVisibility(View.GONE);
              }
            });

        fguserdialog.show();
        break;
      case R.id.auc_info_yunfei:
        // 运费
        ItemDialog dialog1 = new ItemDialog(context, yunfeiNames, 0, (dialog11, position, content) -> {
          yunfei = position + 1;
          auc_info_yunfei.setText(yunfeiNames[position]);
        });
        dialog1.show();
        break;
      case R.id.auc_info_songhuo:
        // 送货方式
        ItemDialog dialog2 = new ItemDialog(context, songhuoNames, 0, (dialog12, position, content) -> {
          songhuo = position + 1;
          auc_info_songhuo.setText(songhuoNames[position]);
        });
        dialog2.show();
        break;
      case R.id.auction_deposit_layout:
        ItemDialog itemDialog = new ItemDialog(context)
            .setItems(auctionDepositNames)
            .setOnItemClickListener((anyThis, itemView, position, id) -> {
              // Same mode rule as the deposit-mode dialog: position 10 picks "11000" and sets
              // fguser to 2.
              this.depositIndex = position;

              this.depositNumber = auctionDepositNames[depositIndex];
              auctionDepositText.setText(depositNumber);
              fguser = position < 10 ? 1 : 2;

            });
        itemDialog.show();
        break;
      case R.id.auc_info_addDate:
        // When state matches the fixed status label, a toast is shown and the date is left
        // unchanged. The picker is used only after setProductInfo has created it.
        if (!TextUtils.isEmpty(this.state) && this.state.equals("\u62cd\u5356\u4e2d")) {
          showShortToast("\u5f00\u62cd\u4ee5\u540e\u4e0d\u53ef\u4ee5\u518d\u4fee\u6539!");
          return;
        }
        if (customDatePicker != null) {
          customDatePicker.show(auc_info_addDate.getText().toString());
        }
        break;
      case R.id.auc_info_CloseDate:
        if (!TextUtils.isEmpty(this.state) && this.state.equals("\u62cd\u5356\u4e2d")) {
          showShortToast("\u5f00\u62cd\u4ee5\u540e\u4e0d\u53ef\u4ee5\u518d\u4fee\u6539!");
          return;
        }
        if (customDatePicker2 != null) {
          customDatePicker2.show(auc_info_CloseDate.getText().toString());
        }
        break;
      default:
        break;
    }
  }

  /**
   * <p>提交前校验输入</p>
   */
  private boolean check() {
    // 检验商品名
    name = StringUtils.getTrimedString(pb_name);
    // Each failed rule shows its own toast and stops at the first failure.
    if (name.equals("")) {
      showShortToast("\u8bf7\u8f93\u5165\u5546\u54c1\u540d\u79f0");
      return false;
    }
    // 起拍价格
    startbid = StringUtils.getTrimedString(auc_info_StartPrice);
    if (!StringUtils.isNumer(startbid)) {
      showShortToast("\u8d77\u62cd\u4ef7\u53ea\u80fd\u586b\u5165\u6570\u5b57");
      return false;
    } else if ((Integer.parseInt(startbid) % 100) != 0) {
      showShortToast("\u8d77\u62cd\u4ef7\u683c\u8bf7\u8f93\u5165100\u7684\u6574\u6570\u500d");
      return false;
    }
    // 检验排序
    paixu = StringUtils.getTrimedString(pb_paixu);
    // A blank sort field defaults to "1000", matching the blank shown for that value in
    // setProductInfo.
    if (paixu.equals("")) {
      paixu = "1000";
    }
    if (!StringUtils.isNumer(paixu)) {
      showShortToast("\u6392\u5e8f\u53ea\u80fd\u586b\u5165\u6570\u5b57");
      return false;
    }
    // 详情验证
    inf = StringUtils.getTrimedString(auc_info_des);
    if (inf.equals("")) {
      showShortToast("\u8bf7\u8f93\u5165\u5c55\u54c1\u8be6\u7ec6\u4ecb\u7ecd");
      return false;
    }
    // Counts Java chars, so a description of nine characters fails even when it is not blank.
    if (inf.length() < 10) {
      showShortToast("\u5546\u54c1\u63cf\u8ff0\u4e0d\u80fd\u5c11\u4e8e10\u4e2a\u5b57");
      return false;
    }
    // Only the proportional mode (fguser 3) shows the multiple input, so only that mode requires
    // the multiple field to hold a positive integer.
    if (fguser > 2) {
      String ostr = StringUtils.getTrimedString(auc_info_pm_jtbzj);
      if (!StringUtils.isNumer(ostr)) {
        showShortToast("\u6bd4\u4f8b\u4fdd\u8bc1\u91d1\u500d\u6570\u53ea\u80fd\u586b\u5165\u6570\u5b57");
        return false;
      }
      pm_jtbzj = Integer.parseInt(ostr);
      if (pm_jtbzj <= 0) {
        showShortToast("\u6bd4\u4f8b\u4fdd\u8bc1\u91d1\u500d\u6570\u8bf7\u8f93\u5165\u5927\u4e8e0\u7684\u6574\u6570");
        return false;
      }
    }

    // The date fields hold minute-precision text, so ":00" is appended to send HH:mm:ss.
    pmdate = StringUtils.getTrimedString(auc_info_addDate) + ":00";
    CloseDate = StringUtils.getTrimedString(auc_info_CloseDate) + ":00";
    // The colour, eye-colour, pedigree and ring fields are read with getString rather than
    // getTrimedString.
    color = StringUtils.getString(pb_color);
    yansha = StringUtils.getString(pb_yansha);
    xuetong = StringUtils.getString(pb_xuetong);
    // The raw field text is used unless the sort field is empty, in which case the default "1000"
    // assigned above is kept.
    paixu = StringUtils.getTrimedString(pb_paixu).equals("") ? paixu : StringUtils.getString(pb_paixu);
    zuhuanid = StringUtils.getString(pb_zuhuanid);

    return true;
  }

  /** {@inheritDoc} */
  @Override
  public void onReturnClick(View view) {
    // The header back button asks for confirmation and closes only when the dialog reports true.
    CustomDialog dialog = new CustomDialog(context, "", "\u60a8\u786e\u5b9a\u9000\u51fa\u7f16\u8f91\u5417?", true, 0, (exitDialog, value) -> {
      if (value) {
        finish();
      }
    });
    dialog.show();
  }

  /** {@inheritDoc} */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back shows a confirm dialog in place of the default back handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Returning true consumes the back key, so the activity closes only through the dialog.
      CustomDialog dialog = new CustomDialog(context, "", "\u60a8\u786e\u5b9a\u9000\u51fa\u7f16\u8f91\u5417?", true, 0, (dialog1, value) -> {
        if (value) {
          finish();
        }
      });
      dialog.show();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
    // The third button maps to 3, not 2. setProductInfo relies on this when it checks that button.
    if (checkId == R.id.publish_rbt1) {
      p_sex = 1;
    } else if (checkId == R.id.publish_rbt2) {
      p_sex = 0;
    } else if (checkId == R.id.publish_rbt3) {
      p_sex = 3;
    }
  }
}
