/*
 * Screen for choosing one of up to five paid type options, reviewing an eight-cell benefit grid,
 * entering a company name and mobile number, and submitting an opening request. Each onResume
 * starts gyinfoRun on a worker thread; it fetches the types and posts them to myHandler, whose
 * message 2 fills the option slots and selects the first type or the remembered checkedPos.
 * Tapping a slot calls check, which updates o_type, price, the icons in resIds and the counts in
 * nums, then refreshes GridAdapter. Submit validates the input, asks for confirmation, and runs
 * applyRun on a worker thread; it posts 0 for success, 1 for insufficient balance (which opens the
 * payment screen) and 404 for failure. onCreate must bind the views and create gridAdapter before
 * onResume's fetch, because the handler uses both.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GyTypeInfo;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.MyGridView;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GeyeOpeningActivity extends AbstractActivity {

  private String usid;
  private String username;
  private List<GyTypeInfo> gyInfos = new ArrayList<GyTypeInfo>();//鸽友信息

  /**
   * Reused for every submission; applyRun clears it before adding the six fields again.
   */
  private List<NameValuePair> params = new ArrayList<NameValuePair>();
  private TextView tv_balance;//余额
  private EditText tv_comname;//企业名称
  private EditText tv_mobile;//手机号

  /**
   * o_type and price always describe the selected type: applyRun sends o_type, and message 1 uses
   * price.
   */
  private String o_type = "";//类型
  private String price;//金额
  /**
   * Remembers the selected slot so a reload in onResume can restore it instead of resetting to the
   * first type.
   */
  private int checkedPos = 0;

  private LinearLayout gyopen_phone_layout;

  /**
   * The five lists run in parallel: index i of each one shows gyInfos entry i.
   */
  @BindViews({R.id.gykt_layout1, R.id.gykt_layout2, R.id.gykt_layout3, R.id.gykt_layout4, R.id.gykt_layout5})
  List<LinearLayout> layoutList;

  @BindViews({R.id.gykt_name1, R.id.gykt_name2, R.id.gykt_name3, R.id.gykt_name4, R.id.gykt_name5})
  List<TextView> tvNames;

  @BindViews({R.id.gykt_money1, R.id.gykt_money2, R.id.gykt_money3, R.id.gykt_money4, R.id.gykt_money5})
  List<TextView> tvMoneys;

  @BindViews({R.id.gykt_des1, R.id.gykt_des2, R.id.gykt_des3, R.id.gykt_des4, R.id.gykt_des5})
  List<TextView> tvDeses;

  @BindViews({R.id.gykt_des21, R.id.gykt_des22, R.id.gykt_des23, R.id.gykt_des24, R.id.gykt_des25})
  List<TextView> tvDes2s;

  @BindView(R.id.gyopen_name)
  TextView tvName;
  @BindView(R.id.gyopen_leixing)
  TextView tvLeiXing;

  @BindView(R.id.gyopen_head)
  ImageView ivHead;

  @BindView(R.id.gyopen_money)
  TextView tvMoney;

  private LinearLayout pro;

  //权益网格的图标
  private int[] resIds = new int[]{
      R.mipmap.gykt_sjqy1,
      R.mipmap.gykt_sjqy2,
      R.mipmap.gykt_sjqy3,
      R.mipmap.gykt_sjqy4,
      R.mipmap.gykt_sjqy5,
      R.mipmap.gykt_sjqy6,
      R.mipmap.gykt_sjqy7,
      R.mipmap.gykt_sjqy8
  };
  //子菜单的名字
  private String[] Strings = {"独立网站", "关键字推荐", "首页广告位", "右侧图标", "产品数", "目录数", "免费点数", "网上订单"};

  /**
   * Second-line text for the eight grid cells. Only entries 4 to 6 are filled from the selected
   * type; the rest stay empty.
   */
  private String[] nums = {"", "", "", "", "", "", "", ""};
  @BindView(R.id.czt_bottom)
  FrameLayout flCzt;

  @BindView(R.id.gyopen_grid2)
  MyGridView gyopen_grid2;
  private GridAdapter gridAdapter;

  @BindView(R.id.bo_ischoice)
  CheckBox bo_ischoice;

  /**
   * The extra keys must match those read in initData, which fails if the extras are missing.
   */
  public static Intent createIntent(Context from, String username, String portrait) {
    return new Intent(from, GeyeOpeningActivity.class).putExtra("username", username).putExtra("portrait", portrait);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gyopening);
    // Binding has to come before initView and initData, because initData uses the bound
    // gyopen_grid2, ivHead and tvName.
    ButterKnife.bind(this);
    initView();
    initData();
  }

  @SuppressLint("HandlerLeak")
  private Handler myHandler = new Handler() {
    public void handleMessage(Message msg) {
      // Every message, including 404, which no case handles, hides the progress bar, closes the
      // dialog and re-enables the submit button.
      GeyeOpeningActivity.this.pro.setVisibility(View.GONE);
      closeDialog();
      flCzt.setClickable(true);
      switch (msg.what) {
        case 0:
          showShortToast("操作成功！");
          finish();
          break;
        case 1: {
          //余额不足 跳转支付页
          BigDecimal big = new BigDecimal(price.replace(",", ""));
          BigDecimal big2 = new BigDecimal(gyInfos.get(0).onmoney.replace(",", ""));
          // The shortfall is price minus balance, rounded up to a whole unit. For example, price
          // "1,200.00" and balance "350.50" give 849.50, so i becomes "850". Commas are stripped
          // first because BigDecimal rejects them.
          String i = big.subtract(big2).setScale(0, BigDecimal.ROUND_UP).toString();
          double d = Double.parseDouble(big2.toString());
          // Passes the shortfall as a string and the current balance as a double to the payment
          // screen.
          GeyeOpeningActivity.this.toActivity(WXPayEntryActivity.createIntent(GeyeOpeningActivity.this.context, i, d, this.getClass().getName()));
          showShortToast("余额不足，请充值！");

          break;
        }
        // The first type drives the balance, company, mobile and default selection shown.
        case 2:
          //刷新页面
          // Clearing first keeps repeated onResume loads from appending duplicate types.
          gyInfos.clear();
          gyInfos.addAll((List<GyTypeInfo>) msg.obj);
          tv_balance.setText(gyInfos.get(0).onmoney);
          // When the record has no company name, the mobile field is shown, and submit then
          // requires a valid number.
          if (gyInfos.get(0).com_name.trim().equals("")) {
            gyopen_phone_layout.setVisibility(View.VISIBLE);
          } else {
            gyopen_phone_layout.setVisibility(View.GONE);
          }
          tv_comname.setText(gyInfos.get(0).com_name);
          tv_mobile.setText(gyInfos.get(0).mobile);
          o_type = gyInfos.get(0).type;
          price = gyInfos.get(0).price;
          tvMoney.setText(price);
          tvLeiXing.setText(gyInfos.get(0).name);
          nums[4] = gyInfos.get(0).getNum() + "";
          nums[5] = gyInfos.get(0).getMlnum() + "";
          nums[6] = gyInfos.get(0).getGgnum() + "";
          gridAdapter.notifyDataSetChanged();

          // Highlights slot 0 by default. check runs only when a later slot was chosen before, so
          // a checkedPos of 0 keeps this default.
          layoutList.get(0).setBackgroundResource(R.mipmap.gykt_choiced);
          for (int i = 0; i < gyInfos.size(); i++) {
            tvNames.get(i).setText(gyInfos.get(i).name);
            tvMoneys.get(i).setText(gyInfos.get(i).price);
            tvDeses.get(i).setText(gyInfos.get(i).getDes1());
            tvDes2s.get(i).setText(gyInfos.get(i).getDes2());
          }
          if (checkedPos > 0) {
            // Restores the earlier choice after a reload and falls back to 0 if the list shrank.
            // For example, a checkedPos of 3 with two types loaded gives check(0).
            check(checkedPos < gyInfos.size() ? checkedPos : 0);
          }
          break;
      }
    }
  };

  @OnClick({R.id.common_title_left, R.id.common_title_txt, R.id.czt_bottom, R.id.bo_agreen, R.id.gyopen_xxsm,
      R.id.gykt_layout1, R.id.gykt_layout2, R.id.gykt_layout3, R.id.gykt_layout4, R.id.gykt_layout5})
  void onClick2(View v) {
    switch (v.getId()) {
      case R.id.common_title_left:
        finish();
        break;
      // No break: this case falls through to gyopen_xxsm, so both ids open the same page.
      case R.id.common_title_txt:
        //跳转至玩法介绍HTML页面
      case R.id.gyopen_xxsm:
        toActivity(WebViewActivity.createIntent(context, "", "https://h5.app.example/main/h5/gy.html", getPlatformType(), true));
        break;
      case R.id.bo_agreen:
        //服务协议
        toActivity(WebViewActivity.createIntent(context, "", "https://h5.app.example/H5/help/agreement.asp?id=903"));
        break;
      // Each of the five layouts selects the gyInfos entry at its own index; check ignores indices
      // past the loaded list.
      case R.id.gykt_layout1:
        check(0);
        break;
      case R.id.gykt_layout2:
        check(1);
        break;
      case R.id.gykt_layout3:
        check(2);
        break;
      case R.id.gykt_layout4:
        check(3);
        break;
      case R.id.gykt_layout5:
        check(4);
        break;
      case R.id.czt_bottom:
        // Until the types have loaded there is nothing to submit.
        if (gyInfos.isEmpty()) {
          showShortToast("网络异常！");
          return;
        }
        // Checks run in this order: a company name is always required, an 11-digit mobile only
        // when the record lacks a company name, then the agreement box.
        if (this.tv_comname.getText().toString().trim().equals("")) {
          showShortToast("企业名称不能为空！");
          return;
        } else if (gyInfos.get(0).com_name.trim().equals("")) {
          String mobile = this.tv_mobile.getText().toString().trim();
          if (mobile.equals("") || !StringUtils.isPhone(mobile)) {
            showShortToast("请输入11位手机号！");
            return;
          }
        }
        if (!bo_ischoice.isChecked()) {
          showShortToast("请先阅读并勾选同意《样例站鸽业大全平台服务协议》");
          return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定开通鸽业平台吗？");
        builder.setCancelable(false);
        // The positive button only dismisses and the negative one submits, so the roles follow the
        // button text, not the usual positive and negative meaning.
        builder.setPositiveButton("取消", (dialog, which) -> {
          dialog.dismiss();
        }).setNegativeButton("确定", (dialog, which) -> {
          showDialog();
          // Disabling the submit area blocks a second submission until myHandler re-enables it on
          // any result.
          flCzt.setClickable(false);
          new Thread(applyRun).start();//开通
        });
        builder.create();
        builder.show();
    }
  }


  /**
   * Runs off the main thread. A null result becomes message 404, which leaves the old list and
   * display as they were.
   */
  Runnable gyinfoRun = new Runnable() {
    @Override
    public void run() {
      //鸽友信息
      List<GyTypeInfo> gYinfoes = CommonConstant.getGYinfoes(username);
      if (gYinfoes != null) {
        myHandler.obtainMessage(2, gYinfoes).sendToTarget();
      } else {
        myHandler.sendEmptyMessage(404);
      }
    }
  };

  /**
   * Builds the form from the current selection and input fields, then maps the result code: 0
   * means success, 1 means insufficient balance, and anything else becomes 404.
   */
  Runnable applyRun = new Runnable() {
    @Override
    public void run() {
      if (GeyeOpeningActivity.this.params.size() > 0) {
        GeyeOpeningActivity.this.params.clear();
      }
      GeyeOpeningActivity.this.params.add(new BasicNameValuePair("act", "applay2"));
      GeyeOpeningActivity.this.params.add(new BasicNameValuePair("usersid", GeyeOpeningActivity.this.usid));
      GeyeOpeningActivity.this.params.add(new BasicNameValuePair("usersname", GeyeOpeningActivity.this.username));
      GeyeOpeningActivity.this.params.add(new BasicNameValuePair("otype", GeyeOpeningActivity.this.o_type));
      GeyeOpeningActivity.this.params.add(new BasicNameValuePair("company_name", GeyeOpeningActivity.this.tv_comname.getText().toString().trim()));
      GeyeOpeningActivity.this.params.add(new BasicNameValuePair("mobile", GeyeOpeningActivity.this.tv_mobile.getText().toString().trim()));
      //鸽业大全开通
      int gyInfoApply = CommonConstant.gyInfoApply(GeyeOpeningActivity.this.params);
      if (gyInfoApply == 0) {
        GeyeOpeningActivity.this.myHandler.sendEmptyMessage(0);
      } else if (gyInfoApply == 1) {
        GeyeOpeningActivity.this.myHandler.sendEmptyMessage(1);
      } else {
        GeyeOpeningActivity.this.myHandler.sendEmptyMessage(404);
      }
    }
  };

  //选中哪个分类
  private void check(int position) {
    // A position past the loaded list, such as tapping a layout before loading finishes or when
    // fewer than five types exist, is ignored.
    if (position >= gyInfos.size()) {
      return;
    }
    GyTypeInfo mGyTypeInfo = gyInfos.get(position);
    // Skips a null entry so the selection and display keep their previous values.
    if (mGyTypeInfo == null) {
      return;
    }
    // Slots 0 and 1 use one pair of background images and slots 2 to 4 use another; the chosen
    // slot gets the "choiced" image of its pair.
    for (int i = 0; i < gyInfos.size(); i++) {
      if (i == position) {
        if (i < 2) {
          layoutList.get(i).setBackgroundResource(R.mipmap.gykt_choiced);
        } else {
          layoutList.get(i).setBackgroundResource(R.mipmap.gykt_choiced2);
        }

      } else {
        if (i < 2) {
          layoutList.get(i).setBackgroundResource(R.mipmap.gykt_choice);
        } else {
          layoutList.get(i).setBackgroundResource(R.mipmap.gykt_choice2);
        }
      }
    }

    this.checkedPos = position;
    this.o_type = mGyTypeInfo.type;
    price = mGyTypeInfo.price;

    tvMoney.setText(price);
    tvLeiXing.setText(mGyTypeInfo.name);
    // Types "0", "1" and "2" switch grid icons 1 and 2 to their _1 variants, and types "0" and "1"
    // also switch icon 3. Other types restore the default icons, so the array always matches the
    // current choice.
    if (mGyTypeInfo.type.equals("2") || mGyTypeInfo.type.equals("1") || mGyTypeInfo.type.equals("0")) {
      this.resIds[1] = R.mipmap.gykt_sjqy2_1;
      this.resIds[2] = R.mipmap.gykt_sjqy3_1;
    } else {
      this.resIds[1] = R.mipmap.gykt_sjqy2;
      this.resIds[2] = R.mipmap.gykt_sjqy3;
    }
    if (mGyTypeInfo.type.equals("1") || mGyTypeInfo.type.equals("0")) {
      this.resIds[3] = R.mipmap.gykt_sjqy4_1;
    } else {
      this.resIds[3] = R.mipmap.gykt_sjqy4;
    }
    // Fills the product, catalog and point counts for grid cells 4 to 6, then redraws the grid.
    nums[4] = mGyTypeInfo.getNum() + "";
    nums[5] = mGyTypeInfo.getMlnum() + "";
    nums[6] = mGyTypeInfo.getGgnum() + "";
    gridAdapter.notifyDataSetChanged();
  }


  @Override
  public void initView() {
    tv_comname = (EditText) findViewById(R.id.gyopen_comname);
    tv_mobile = (EditText) findViewById(R.id.gyopen_phone);
    gyopen_phone_layout = (LinearLayout) findViewById(R.id.gyopen_phone_layout);
    tv_balance = (TextView) findViewById(R.id.gyopen_balance);
    pro = (LinearLayout) findViewById(R.id.gyopen_pro);
  }

  @Override
  public void initEvent() {

  }

  @Override
  public void initData() {
    // Prefixing an empty string turns bindid into the string sent as usersid.
    usid = "" + MasterApplication.getInstance().getCurrentUser().bindid;
    username = getIntent().getExtras().getString("username");
    String portrait = getIntent().getExtras().getString("portrait");
    // The adapter must exist before onResume's fetch, because message 2 calls notifyDataSetChanged
    // on it.
    gridAdapter = new GridAdapter(this);
    gyopen_grid2.setAdapter(gridAdapter);
    Glide.with(this).load(portrait).into(ivHead);
    tvName.setText(username);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The progress bar stays visible until any message reaches myHandler. Each resume fetches
    // again.
    pro.setVisibility(View.VISIBLE);

    new Thread(gyinfoRun).start();

  }

  private ProgressDialog progressDialog;

  /**
   * Each call makes a new dialog. Since it can be cancelled by touch, closing it does not stop
   * applyRun.
   */
  void showDialog() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("提交中...");
    progressDialog.setCancelable(true);
    progressDialog.setCanceledOnTouchOutside(true);
    progressDialog.show();
  }

  /**
   * Safe to call with no dialog showing, as happens when fetch results arrive.
   */
  void closeDialog() {
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * Shows one cell per entry in resIds (eight). Each cell reads resIds, Strings and nums at the
   * same position, so the three arrays must keep equal lengths.
   */
  private class GridAdapter extends BaseAdapter {

    private LayoutInflater inflater;


    GridAdapter(Context ct) {
      this.inflater = LayoutInflater.from(ct);
    }

    @Override
    public int getCount() {
      return resIds.length;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      GeyeOpeningActivity.GridAdapter.ViewHolder holder;
      // Inflates and caches the child views only for a new cell; recycled cells reuse the holder
      // stored in their tag.
      if (convertView == null) {
        convertView = this.inflater.inflate(R.layout.image_title_layout, parent, false);
        holder = new GeyeOpeningActivity.GridAdapter.ViewHolder();

        holder.image = (ImageView) convertView
            .findViewById(R.id.image);
        holder.title = (TextView) convertView
            .findViewById(R.id.title);
        holder.title2 = (TextView) convertView
            .findViewById(R.id.title2);
        convertView.setTag(holder);
      } else {
        holder = (GeyeOpeningActivity.GridAdapter.ViewHolder) convertView.getTag();
      }
      // Reads the outer arrays on every bind, so changes made by check appear after
      // notifyDataSetChanged.
      holder.image.setImageResource(resIds[position]);
      holder.title.setText(Strings[position]);
      holder.title2.setText(nums[position]);

      return convertView;
    }

    private class ViewHolder {
      private ImageView image;
      private TextView title;
      private TextView title2;
    }
  }

}
