/*
 * Lets a user apply to create a club by choosing a membership tier, a province and a city, then
 * submitting. On create it loads the profile and connects instant messaging, builds the tier list
 * and starts a background province load whose result returns through myHandler; building the
 * province popup preselects the first province and starts the city load. Selections live in
 * fields: otype and price from the tier list, proposition and cityposition as indexes into
 * list_provinces and list_cityes, and id as the key the city loader reads. The balance refreshes
 * on each resume and goes with price to payment when the server answers code 1.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ProvinceInfo;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.model.UserRes;
import com.lorvavio.backstage.surface.chitchat.entity.ImResult;
import com.lorvavio.backstage.surface.clubhouse.adapter.JoinClubListsAdapter;
import com.lorvavio.backstage.surface.clubhouse.model.JoinBean;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.ButtonUtils;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.entity.SpecialEntity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.SoftKeyboardUtil;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.utility.ToastTools;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 加入俱乐部
 */
public class JoinClubActivity extends AbstractActivity implements IUnReadMessageObserver {

  /**
   * initView reads the "username" extra back, and pay sends that value as the applicant name when
   * joining.
   */
  public static Intent createIntent(Context context, String userName) {
    return new Intent(context, JoinClubActivity.class).putExtra("username", userName);
  }

  private static final String TAG = ExhibitionNavigationActivity.class.getSimpleName();

  @BindView(R.id.scrollView)
  NestedScrollView scrollView;
  @BindView(R.id.tv_user_name)
  TextView tv_user_name;
  @BindView(R.id.tv_myMoney)
  TextView tv_myMoney;
  @BindView(R.id.bo_ischoice)
  CheckBox bo_ischoice;

  @BindView(R.id.linear_provice)
  LinearLayout linear_provice;
  @BindView(R.id.linear_city)
  LinearLayout linear_city;
  @BindView(R.id.tv_provice)
  TextView tv_provice;
  @BindView(R.id.tv_city)
  TextView tv_city;
  @BindView(R.id.et_name)
  EditText et_name;

  private JoinClubListsAdapter mAdapter;
  @BindView(R.id.swipe_target)
  RecyclerView rv_list;

  /**
   * Created while the activity is constructed, so list results posted from the loader threads
   * become popups on that thread. Message 0 maps list_provinces to names and 1 maps list_cityes.
   * Names keep list order, so a popup position is also an index into the source list.
   */
  @SuppressLint("HandlerLeak")
  private Handler myHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      int size;
      switch  (msg.what) {
        case 0: //省份
          int i;
          List<String> proName = new ArrayList<String>();
          for (i = 0, size = list_provinces.size(); i < size; i++) {
            proName.add(list_provinces.get(i).name);
          }
          String[] list_province = proName.toArray(new String[proName.size()]);
          initProvincePopWindow(list_province);
          break;
        case 1: //市
          int a;
          List<String> cityName = new ArrayList<String>();
          for (a = 0, size = list_cityes.size(); a < size; a++) {
            cityName.add(list_cityes.get(a).name);
          }
          String[] list_city = cityName.toArray(new String[cityName.size()]);
          initCityPopWindow(list_city);
          break;
      }
    }
  };

  /**
   * Runs on a new thread started by initEvent. It posts message 0 only when the lookup returns a
   * list, so a null result leaves no province popup and the province row does nothing when tapped.
   */
  Runnable provincesRun = new Runnable() {

    @Override
    public void run() {
      list_provinces =  CommonConstant.getZTProvinces(id);
      if(list_provinces != null) {
        myHandler.sendEmptyMessage(0);
      }
    }
  };
  /**
   * Started after each province choice. It looks up with the current id, which
   * initProvincePopWindow and the province click set to the chosen province's key before starting
   * this thread. A null result posts nothing, and the city popup stays null.
   */
  Runnable cityesRun = new Runnable() {

    @Override
    public void run() {
      list_cityes =  CommonConstant.getZTProvinces(id);
      if(list_cityes != null) {
        myHandler.sendEmptyMessage(1);
      }
    }
  };


  private ListPopupWindow mProvincePopup;
  private ListPopupWindow mCityPopup;
  /**
   * Key of the selected province; empty until the province list arrives.
   */
  private String id = "";
  private List<ProvinceInfo> list_provinces = new ArrayList<ProvinceInfo>();
  private List<ProvinceInfo> list_cityes = new ArrayList<ProvinceInfo>();
  /**
   * Index of the chosen province in list_provinces; set to 0 when the list arrives and replaced on
   * each pick.
   */
  private int proposition = 0;
  /**
   * Index into list_cityes, or -1 when no city is chosen; resetCity returns it to -1 whenever the
   * province changes.
   */
  private int cityposition = -1;
  /**
   * Type of the tapped tier (1, 2 or 3); it stays 0 until a tier is tapped, and pay rejects 0.
   */
  private int otype;

  private String usname;
  private String price;
  /**
   * Set from the balance response in getBalance; it stays 0.0 until the first successful reply.
   */
  private double balance;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_join_club);
    // Binding must follow setContentView so the annotated views exist before initView and setView
    // use them.
    ButterKnife.bind(this);
    getUserInfo();
    initView();
    initData();
    initEvent();
  }

  @Override
  public void initView() {
    if (getIntent().getExtras() != null){
      usname = getIntent().getExtras().getString("username");
      if(!TextUtils.isEmpty(usname)){
        tv_user_name.setText(usname);
      }
    }else {
      showShortToast("无法获取用户名");
    }
    StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
    setView();
  }

  private void getUserInfo() {
    // Reads the stored user under platform key 4, the same key used to save it back below and
    // after IM login.
    LocalUser user =MasterPreferencesUtils.getInstance(context).getUserByPlatform(4);
    HttpRequest.getUserInfoById(user.bindid, 258, new HttpManager.OnResponseListener() {
      @Override
      public void onResponse(int httpStatus, String content, Exception e) {
        if (EmptyUtils.isObjectEmpty(content)) {
          // 获取用户信息失败
          ToastTools.showNormalToast(context, "获取信息失败");
        } else {
          // The TypeToken keeps the generic UserRes type, so Gson can build the nested data
          // object.
          Type type = new TypeToken<SpecialEntity<UserRes>>() {
          }.getType();
          Gson gson = new Gson();
          SpecialEntity<UserRes> result = gson.fromJson(content, type);
          // Only error code 200 updates the stored email, name, birthday and portrait and goes on
          // to IM login. Any other code is ignored without a message.
          if (result.getErrorCode() == 200) {
            UserRes userRes = result.getData();
            user.setEmail(userRes.email);
            user.setRealName(userRes.name);
            user.setBirthday(userRes.birthday);
            user.setPortrait(userRes.user_portrait);
            MasterPreferencesUtils.getInstance(context).saveUserByPlatform(4, user);
            imLogin(user);
          }
        }
      }
    });
  }

  private void imLogin(LocalUser user) {
    // With a stored token it connects directly. Otherwise it asks the server for a token, saves it
    // and calls this method again, which then takes this branch.
    if (!TextUtils.isEmpty(user.getImToken())) {
      // 已有IM token，直接连接IM服务器
      RongIM.connect(user.getImToken(), 5, new RongIMClient.ConnectCallback() {
        @Override
        public void onSuccess(String s) {
          MasterPreferencesUtils.getInstance(context).saveUserByPlatform(4, user);
          // Unread-count changes are observed only for private conversations; onDestroy removes
          // this observer.
          RongIM.getInstance().addUnReadMessageCountChangedObserver(JoinClubActivity.this, Conversation.ConversationType.PRIVATE);
          if (!EmptyUtils.isObjectEmpty(RongIM.getInstance())) {
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(user.bindid), user.shopname, Uri.parse(EmptyUtils.isObjectEmpty(user.getPortrait()) ? "" : user.getPortrait())));
          }
        }

        @Override
        public void onError(RongIMClient.ConnectionErrorCode e) {

        }

        @Override
        public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

        }
      });
    } else {
      // 还未登录IM服务器
      HttpRequest.imLogin(user.bindid, user.shopname, user.getPortrait(), 258, new HttpManager.OnResponseListener() {
        @Override
        public void onResponse(int httpStatus, String content, Exception e) {
          if (EmptyUtils.isObjectEmpty(content)) {
            // 响应为空时不处理
            return;
          }
          if (content.contains("}{")) {
            // 响应可能由多个 JSON 对象拼接而成，合并为一个对象
            content=content.replace("}{",",");
          }
          try {
            Gson gson = new Gson();
            ImResult imResult = gson.fromJson(content, ImResult.class);
            // The token is saved even when empty. The recursive call happens only for a non-empty
            // token, so an empty one ends the login flow here.
            user.setImToken(imResult.getToken());
            MasterPreferencesUtils.getInstance(getActivity()).saveUserByPlatform(4, user);
            if (!TextUtils.isEmpty(user.getImToken())) {
              imLogin(user);
            }
            if (!EmptyUtils.isObjectEmpty(RongIM.getInstance())) {
              RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(user.bindid), user.bindname, Uri.parse(EmptyUtils.isObjectEmpty(user.getPortrait()) ? "" : user.getPortrait())));
            }
          } catch (Exception e2) {
            e2.printStackTrace();
          }
        }
      });
    }
    // Runs right after either path is started, without waiting for the connection, so the cached
    // name and portrait are updated even if connecting later fails.
    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(user.bindid), user.shopname, Uri.parse(StringUtils.getTrimedString(user.getPortrait()))));

  }

  /**
   * Fills the tier list with three fixed entries: types 1, 2 and 3, priced 600, 1200 and 2400.
   * otype stays 0 until one is tapped.
   */
  private void setView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    rv_list.setLayoutManager(linearLayoutManager);
    // Nested scrolling is off so the list moves with the enclosing NestedScrollView rather than
    // scrolling on its own.
    rv_list.setNestedScrollingEnabled(false);
    mAdapter = new JoinClubListsAdapter(getActivity(), lists);
    rv_list.setAdapter(mAdapter);
    mAdapter.setOnViewClickListener(mViewClickListener);
    JoinBean data = new JoinBean();
    data.setName("普及型会员");
    data.setAd("无广告位   |   ");
    data.setPrice("600");
    data.setType(1);
    lists.add(data);
    JoinBean data2 = new JoinBean();
    data2.setName("标准型会员");
    data2.setPrice("1200");
    data2.setAd("无广告位   |   ");
    data2.setType(2);
    lists.add(data2);

    JoinBean data1 = new JoinBean();
    data1.setName("高级型会员");
    data1.setAd("有广告位   |   ");
    data1.setType(3);
    data1.setPrice("2400");
    lists.add(data1);

    mAdapter.setDataAndRefreshUI(lists);
  }

  private List<JoinBean> lists = new ArrayList<>();

  JoinClubListsAdapter.OnViewClickListener mViewClickListener = new JoinClubListsAdapter.OnViewClickListener() {

    // Single selection: every item is cleared before the tapped one is marked, then price and
    // otype are copied from it. Tapping position 2, for example, sets price "2400" and otype 3.
    @Override
    public void OnItemClick(View view, int position) {
        for (int i = 0; i < lists.size(); i++) {
          lists.get(i).setSelect(false);
        }
      lists.get(position).setSelect(true);
        mAdapter.setDataAndRefreshUI(lists);

      price = lists.get(position).getPrice();
      otype = lists.get(position).getType();
      }
      @Override
      public void OnIntroClick(View view, int position) {
        toActivity(WebViewActivity.createIntent(context,"查看介绍","https://h5.club.example/main/h5/jlb.html"));
      }
    };

  @Override
  protected void onResume() {
    super.onResume();
    // Fetched on every resume, so coming back from another screen, such as payment, shows a fresh
    // value.
    getBalance();
  }

  private void getBalance(){
    HttpRequest.getBalance(MasterApplication.getInstance().getCurrentUser().bindname,200,(httpStatus,content,e)->{
      // A null or empty body parses to null and shows the failure toast.
      JSONObject jsonObject = JSONObject.parseObject(content);
      if (jsonObject == null) {
        showShortToast(R.string.get_failed);
      } else {
        PictureError error = JSON.parseObject(jsonObject.toString(), PictureError.class);
        if (error.error_code == 200){
          // onmoney arrives as text: "35.5" becomes 35.5 and is shown as "35.5". A missing data
          // object or non-numeric text throws here.
          balance = Double.parseDouble(jsonObject.getJSONObject("data").getString("onmoney"));
          tv_myMoney.setText(String.valueOf(balance));
        }else {
          showShortToast(error.reason);
        }
      }
    });
  }
  @Override
  public void initEvent() {
    // Only the province load starts here; the city load is chained from initProvincePopWindow once
    // provinces arrive.
    new Thread(provincesRun).start();
  }

  @Override
  public void initData() {

  }

  @Override
  public void onCountChanged(int i) {

  }

  @OnClick({R.id.btn_submit,R.id.linear_provice,R.id.bo_agreen,R.id.linear_city,R.id.right_layout,R.id.left_layout})
  public void onClick(View v) {
    if (v.getId() == R.id.linear_provice) {
      List<View> ignoreViews = new ArrayList<View>();
      ignoreViews.add(et_name);
      // The keyboard is hidden before a popup opens, with et_name passed as the view to ignore.
      SoftKeyboardUtil.hideSoftKeyboard(this, ignoreViews);

      // Null until the province list has arrived, so early taps do nothing.
      if (mProvincePopup == null) {
        return;
      }
      // setDropDownGravity is only called on API 19 and above.
      if (Build.VERSION.SDK_INT >= 19) {
        mProvincePopup.setDropDownGravity(Gravity.END);
      }
      mProvincePopup.setAnchorView(linear_provice);
      mProvincePopup.show();
    } else if (v.getId() == R.id.bo_agreen) {
      toActivity(WebViewActivity.createIntent(context,"","https://h5.club.example/H5/help/agreement.asp?id=466"));
    } else if (v.getId() == R.id.linear_city) {
      List<View> ignoreViews = new ArrayList<View>();
      ignoreViews.add(et_name);
      SoftKeyboardUtil.hideSoftKeyboard(this, ignoreViews);

      // Null before the first city list arrives and again after each province change, so no city
      // can be picked for an earlier province.
      if (mCityPopup == null) {
        return;
      }
      if (Build.VERSION.SDK_INT >= 19) {
        mCityPopup.setDropDownGravity(Gravity.END);
      }

      mCityPopup.setAnchorView(linear_city);
      mCityPopup.show();

    } else if (v.getId() == R.id.left_layout) {
      finish();
    } else if (v.getId() == R.id.right_layout) {  // 俱乐部客服
      // When the current user's bindid equals the chat target 817976, a toast is shown instead of
      // opening a chat with itself.
      if (MasterApplication.getInstance().getCurrentUser().bindid == 817976L) {
        ToastTools.showCenterToast(getApplicationContext(), "不能和自己聊天！");
        return;
      } else {
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().startPrivateChat(this, String.valueOf(817976), "示例平台俱乐部客服");
      }
    } else if (v.getId() == R.id.btn_submit) {
      // A second tap arriving shortly after the first is dropped, so one press starts at most one
      // join request.
      if (ButtonUtils.isFastDoubleClick()){
        return;
      }
      pay();
    }
  }

  /**
   * Checks run in order and stop at the first failure: name length, tier, province, city,
   * agreement. The name is trimmed first, so "  ab  " has length 2 and passes, while a
   * 21-character name fails.
   */
  private void pay(){
    String etName = et_name.getText().toString().trim();
    if(etName.equals("") || etName.length()< 2 || etName.length()>20){
      showShortToast("俱乐部名称必须在2至20个字符之间！");
      return;
    }
    if (otype == 0){
      showShortToast("请选择类型");
      return;
    }
    if (proposition == 0){
      showShortToast("请选择省");
      return;
    }
    if (cityposition == -1){
      showShortToast("请选择市");
      return;
    }
    if (!bo_ischoice.isChecked()){
      showShortToast("请先阅读并勾选同意《示例平台各地俱乐部平台服务协议》");
      return;
    }
    showProgressDialog(R.string.loading);
    // Sends the keys at the chosen indexes, so proposition and cityposition must still point into
    // the current lists.
    HttpRequest.join_jlb(usname,
        otype,
        list_provinces.get(proposition).id,
        list_cityes.get(cityposition).id,
        etName,
        CommonTools.getAppVersionName(context),
        200,(httpStatus,content,e)->{
          JSONObject jsonObject = JSONObject.parseObject(content);
          // Dismissed before any checks, so every reply closes the dialog.
          dismissProgressDialog();
          if (jsonObject == null) {
            showShortToast(R.string.save_failed);
          } else {
            PictureError error = JSON.parseObject(jsonObject.toString(), PictureError.class);
            if (error != null) {
              // Code 1 opens payment with the tier price and the last fetched balance, and code
              // 200 closes this screen. The server's reason is shown as a toast for any code.
              if (error.error_code == 1){
                toActivity(WXPayEntryActivity.createIntent(context,price,balance,true,getClass().getName()));
              }else if(error.error_code == 200){
                finish();
               }
              showShortToast(error.reason);
            }
          }
        });

  }

  private void initProvincePopWindow(String[] datas) {
    // A null or empty array leaves mProvincePopup null. Otherwise the first province is shown and
    // chosen, id takes its key, and the city load starts before the popup is built.
    if(datas==null||datas.length<=0){
      return;
    }
    tv_provice.setText(datas[0]);
    proposition = 0;
    id = list_provinces.get(0).id;
    resetCity();

    new Thread(cityesRun).start();
    mProvincePopup = new ListPopupWindow(this);

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner_style, datas);
    mProvincePopup.setAdapter(adapter);

    mProvincePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    mProvincePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    mProvincePopup.setModal(true);

    mProvincePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking position 3 sets proposition to 3 and id to list_provinces.get(3).id, clears the
        // city and reloads cities for that province.
        LogUtils.i(datas[position]);
        tv_provice.setText(datas[position]);
        proposition = position;
        // The outer class is named here because the listener's long id parameter hides the field.
        JoinClubActivity.this.id = list_provinces.get(position).id;
        resetCity();
        mProvincePopup.dismiss();
        new Thread(cityesRun).start();
      }
    });

  }

  /**
   * Clears the city choice and drops the popup, so onClick ignores city taps until
   * initCityPopWindow builds a new one.
   */
  private void resetCity(){
    cityposition = -1;
    tv_city.setText("");
    mCityPopup = null;
  }

  /**
   * A new popup replaces the old one each time a city list arrives. An empty list builds no
   * popup, so no city can be chosen until a list arrives.
   */
  private void initCityPopWindow(String[] datas) {
    if(datas==null||datas.length<=0){
      return;
    }

    resetCity();
    mCityPopup = new ListPopupWindow(this);

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner_style, datas);
    mCityPopup.setAdapter(adapter);

    mCityPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    mCityPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    mCityPopup.setModal(true);

    mCityPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes both datas and list_cityes, since the names were built from that
        // list in order.
        LogUtils.i(datas[position]);
        tv_city.setText(datas[position]);
        cityposition = position;
        mCityPopup.dismiss();
      }
    });

  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the observer registration in imLogin's connect callback.
    RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
  }
}
