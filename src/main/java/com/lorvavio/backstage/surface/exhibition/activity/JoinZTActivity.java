/*
 * Runs the screen for applying to join an exhibition hall: it loads the hall types with their
 * prices, the province and city lists and the user's balance, then submits the chosen type, region
 * and hall name. Each network call runs as a Runnable on a new Thread, stores its result in a
 * field and posts a code to myHandler, which updates the views on the main thread. The province
 * load started in initEvent builds the province popup, which sets id and starts the city load,
 * which in turn builds the city popup. onResume reloads the balance and hall types each time the
 * screen is shown. pay validates the form and starts createRun, whose result code either closes
 * the screen, opens the payment screen or shows a network error.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GyTypeInfo;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ProvinceInfo;
import com.lorvavio.backstage.surface.clubhouse.model.JoinBean;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.JoinZTListsAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.ButtonUtils;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.SoftKeyboardUtil;
import com.dravavik.common.utility.StatusBarUtils;

import io.rong.imkit.manager.IUnReadMessageObserver;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//加入展厅
public class JoinZTActivity extends AbstractActivity implements IUnReadMessageObserver {
    private static final String TAG = ExhibitionNavigationActivity.class.getSimpleName();

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.zt_szss_layout)
    LinearLayout zt_szss_layout;
    @BindView(R.id.swipe_target)
    RecyclerView rv_list;

    @BindView(R.id.tv_myMoney)
    TextView tv_myMoney;

    @BindView(R.id.czt_djMoney)
    TextView tvDjmoney;
    @BindView(R.id.czt_djName)
    TextView tvDjName;
    @BindView(R.id.czt_intro)
    ImageView ivIntro;

    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_provice)
    TextView tv_provice;
    @BindView(R.id.linear_provice)
    LinearLayout linear_provice;
    @BindView(R.id.linear_city)
    LinearLayout linear_city;
    @BindView(R.id.bo_ischoice)
    CheckBox bo_ischoice;

    /**
     * Filled by the getBalance callback and handed to the payment screen when the server reports
     * too little money (code 4).
     */
    private double balance;//个人余额
    /**
     * Index of the selected hall type in joinBeansList and ztinfos; reset to 0 on every reload and
     * turned into the otype field in createRun.
     */
    private int position = 0;
    /**
     * Price string of the selected type, taken from the JoinBean and passed to the payment screen
     * on code 4.
     */
    private String price;
    /**
     * Read from the "username" extra; used to fetch hall types and sent as usersname.
     */
    private String usname;
    /**
     * Written on a background thread by ztinfoRun and read on the main thread; its first element's
     * com_name decides whether the name field is editable.
     */
    private List<GyTypeInfo> ztinfos = new ArrayList<>();
    private JoinZTListsAdapter mAdapter;
    /**
     * Rebuilt from ztinfos on each code 2 message, so item order and index match ztinfos.
     */
    private List<JoinBean> joinBeansList = new ArrayList<>();

    //省市弹窗
    private ListPopupWindow mProvincePopup;
    private ListPopupWindow mCityPopup;


    /**
     * Every message first dismisses the progress dialog, including load messages that never showed
     * one; codes are 0 provinces, 1 cities, 2 hall types, 3 applied, 4 low balance, 404 failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            switch (msg.what) {
                // Copies the province names into an array for the popup adapter, in the same order
                // as list_provinces so a popup position indexes both.
                case 0:
                    //获取列表成功
                    List<String> provice=new ArrayList<>();
                    for (int i = 0; i < list_provinces.size(); i++) {
                        provice.add(list_provinces.get(i).name);
                    }
                    String[] proviceNames = provice.toArray(new String[provice.size()]);
                    initProvincePopWindow(proviceNames);
                    break;
                case 1:
                    //获取列表成功
                    List<String> city=new ArrayList<>();
                    for (int i = 0; i < list_cityes.size(); i++) {
                        city.add(list_cityes.get(i).name);
                    }
                    String[] cityNames = city.toArray(new String[city.size()]);
                    initCityPopWindow(cityNames);


                    break;
                case 2:
                    //“com_name”不为空时填入名称并隐藏提示，否则允许输入并显示提示
                    if(ListUtils.isEmpty(ztinfos) || ztinfos.get(0).com_name.trim().equals("")){
                        et_name.setFocusable(true);
                        zt_szss_layout.setVisibility(View.VISIBLE);
                    }else {
                        et_name.setFocusable(false);
                        et_name.setText(ztinfos.get(0).com_name);
                        zt_szss_layout.setVisibility(View.GONE);
                    }

                    // Each JoinBean gets its list index as type, so item 0 has type 0, item 1 type
                    // 1, and so on.
                    joinBeansList=new ArrayList<>();
                    for (int i = 0; i <ztinfos.size() ; i++) {
                        JoinBean joinBean=new JoinBean();
                        joinBean.setName(ztinfos.get(i).name);
                        joinBean.setType(i);
                        joinBean.setAd(ztinfos.get(i).getImg());
                        joinBean.setPrice(ztinfos.get(i).price+"");
                        joinBeansList.add(joinBean);
                    }
                    // The first type is preselected, so with no tap createRun sends otype 4.
                    if (!ListUtils.isEmpty(joinBeansList)) {
                        position=0;
                        joinBeansList.get(0).setSelect(true);
                        price = joinBeansList.get(0).getPrice();
                        tvDjName.setText("马上开通 "+ztinfos.get(0).name);
                        tvDjmoney.setText(ztinfos.get(0).price);

                        // Skips the image load if the activity was destroyed while the request was
                        // in flight, since Glide refuses to load into a destroyed activity.
                        if (!isDestroyed())
                            Glide.with(JoinZTActivity.this).load(ztinfos.get(0).getImg2()).into(ivIntro);
                    }
                    mAdapter.setDataAndRefreshUI(joinBeansList);
                    break;
                // Finishes the screen after a successful application; the toast is still shown
                // because it is not tied to this activity's views.
                case 3:
                    finish();
                    showShortToast("申请成功！");
                    break;
                case 4:

                    // Opens the payment screen with the selected price and current balance so the
                    // user can top up.
                    toActivity(WXPayEntryActivity.createIntent(context, price, balance, true, getClass().getName()));
                    showShortToast("余额不足，请充值！");

                    break;
                case 404:
                    showShortToast("网络异常！");
                    break;
            }

        }
    };



    /**
     * 匹配省列表
     */
    Runnable provincesRun = new Runnable() {
        @Override
        public void run() {
            list_provinces = CommonConstant.getZTProvinces(id);
            if (list_provinces!=null)
                myHandler.sendEmptyMessage(0);
        }
    };

    /**
     * 匹配市区列表
     */
    Runnable cityesRun = new Runnable() {
        // Reads id, which initProvincePopWindow sets to the chosen province before starting this
        // thread, so the city list belongs to that province.
        @Override
        public void run() {
            list_cityes = CommonConstant.getZTProvinces(id);
            if (list_cityes!=null)
                myHandler.sendEmptyMessage(1);
        }
    };


    /**
     * 匹配展厅价格列表
     */
    Runnable ztinfoRun = new Runnable() {
        // Runs on every onResume; a null response posts 404 and leaves the previous ztinfos
        // untouched.
        @Override
        public void run() {
            //1. 请求展厅列表数据
            List<GyTypeInfo> zTinfoes =  CommonConstant.getZTinfoes(usname);

            //2. 返回信息如果不为空，则进行展厅价格的获取
            if (zTinfoes!=null){
                if (ztinfos != null && ztinfos.size() >0){
                    ztinfos.clear();
                }
                ztinfos.addAll(zTinfoes);

                //3. 展示到view展示层
                myHandler.sendEmptyMessage(2);
            } else{
                myHandler.sendEmptyMessage(404);
            }

        }
    };


    /**
     * Province id shared by provincesRun and cityesRun; stays empty until the first province list
     * arrives.
     */
    private String id = "";
    private List<ProvinceInfo> list_provinces = new ArrayList<>();
    private List<ProvinceInfo> list_cityes = new ArrayList<>();
    /**
     * Index into list_provinces; cityposition is the index into list_cityes and is reset to 0
     * whenever the province changes.
     */
    private int proposition = 0;
    private int cityposition = 0;


    /**
     * ButterKnife must bind before initView because setView uses rv_list; initEvent comes last so
     * the province load starts after the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_zt);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    /**
     * 刷新余额及展厅列表
     */
    @Override
    protected void onResume() {
        super.onResume();

        getBalance();//获取我的余额
        new Thread(ztinfoRun).start();

    }


    /**
     * initView and initData read the "username" extra through getExtras(), so callers should start
     * this screen through this factory.
     */
    public static Intent createIntent(Context context, String username) {
        return new Intent(context, JoinZTActivity.class).putExtra("username", username);
    }

    @Override
    public void onCountChanged(int i) {

    }

    @Override
    public void initView() {
        // Must run before the first onResume, which uses usname to load hall types.
        usname = getIntent().getExtras().getString("username");
        StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
        setView();
    }
    /**
     * 设置列表控件
     */
    private void setView() {
        //设置RecycleView
        LinearLayoutManager l = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(l);
        //关闭嵌套滑动
        rv_list.setNestedScrollingEnabled(false);

        // The adapter gets the initial empty list; case 2 later swaps in a new list through
        // setDataAndRefreshUI.
        mAdapter = new JoinZTListsAdapter(getActivity(), joinBeansList);
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnViewClickListener(mViewClickListener);
    }


    @Override
    public void initData() {

        usname = getIntent().getExtras().getString("username");
    }

    /**
     * 功能:查询用户余额
     */
    private void getBalance() {
        // The callback treats error_code 200 as success and reads data.onmoney as a double; any
        // other code shows the server's reason, and an unparsable response shows the generic
        // failure text.
        HttpRequest.getBalance(MasterApplication.getInstance().getCurrentUser().bindname, 200, (code, response, error) -> {
                    JSONObject object = JSONObject.parseObject(response);
                    if (object != null) {
                        PictureError error1 = JSON.parseObject(object.toString(),PictureError.class);
                        if (error1.error_code == 200){
                            String info = object.getJSONObject("data").getString("onmoney");
                            balance = Double.parseDouble(info);
                            tv_myMoney.setText(String.valueOf(balance));

                        }else{
                            showShortToast(error1.reason);
                        }
                    }else {
                        showShortToast(R.string.get_failed);
                    }
                });
    }


    @Override
    public void initEvent() {
        //获取省列表
    new Thread(provincesRun).start();
    }


    /**
     * Checks run in order and stop at the first failure, so only one toast is shown; the progress
     * dialog appears only after all pass.
     */
    private void pay() {
        //1.判断输入的展厅名称是否合法
        String adressname = et_name.getText().toString().trim();
        // Length is counted after trim, so "  a " (one character) is rejected and a 20-character
        // name is accepted.
        if (adressname.equals("") || adressname.length()<2 ||adressname.length()>20){
            showShortToast("展厅名称必须在2至20个字符之间！");
            return;
        }

        //2. 判断所在省市是否正确
        if(ztinfos.get(0).com_name.trim().equals("") && proposition == 0){
            showShortToast("请选择省");
            return;
        }
        // These two checks keep the list lookups in createRun from running on empty lists.
        if (ListUtils.isEmpty(list_provinces)){
            showShortToast("无法获取省份数据");
            return;
        }

        if (ListUtils.isEmpty(list_cityes)){
            showShortToast("无法获取市区数据");
            return;
        }


        //3. 用户是否已经同意了“中信网铭鸽展厅平台服务协议”
        if (!bo_ischoice.isChecked()){
            showShortToast("请先阅读并勾选同意《中信网铭鸽展厅平台服务协议》");
            return;

        }

        //都得到确认后，即可进入网络请求
        showProgressDialog("数据提交中...");
        new Thread(createRun).start();
    }


    /**
     * 申请展厅
     */
    Runnable createRun = new Runnable() {
        @Override
        public void run() {
            List<NameValuePair> pairs = new ArrayList<>();
            String adressname = et_name.getText().toString().trim();
            pairs.add(new BasicNameValuePair("act", "applay"));
            pairs.add(new BasicNameValuePair("usersid", ""));
            pairs.add(new BasicNameValuePair("usersname", usname));

            //展厅类型：按选中位置 0→4、1→3、2→2、其余→1
            int type=2;
            // Example: selecting the second card (position 1) sends otype 3; a fifth card
            // (position 4) sends 1.
            if (position ==0){
                 type=4;
            }else if (position==1){
                 type=3;
            }else if (position==2){
                 type=2;
            }else {
                 type=1;
            }
            pairs.add(new BasicNameValuePair("otype", type+""));

            pairs.add(new BasicNameValuePair("cityid", list_provinces.get(proposition).id));
            // cityposition is 0 after each province change, so the first city is sent unless the
            // user picked another.
            pairs.add(new BasicNameValuePair("citysmallid", list_cityes.get(cityposition).id));
            pairs.add(new BasicNameValuePair("vShopName", adressname));

            // 循环添加拼接数据字符串
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < pairs.size(); i++) {
                NameValuePair nameValuePair = pairs.get(i);
                // Name and value are joined with no separator, one pair per line, only for the
                // log.
                sb.append(nameValuePair.getName() + nameValuePair.getValue());
                sb.append("\n");
            }
            LogUtils.i(sb.toString());

            //3. 提交申请(0:申请成功，1：余额不足，其他：申请失败)
            int result = CommonConstant.ztInfoApply(pairs);

            if (result == 0){
                myHandler.sendEmptyMessage(3);
            } else if (result == 1){
                myHandler.sendEmptyMessage(4);
            }else{
                myHandler.sendEmptyMessage(404);
            }

        }
    };





    /**
     * Selects the first province right away and starts loading its cities, so a region is set even
     * if the user never opens the popup.
     */
    private void initProvincePopWindow(final String [] arrays) {
        // 获取ListPopupWindow实例
        if (arrays!=null && arrays.length > 0){
            tv_provice.setText(arrays[0]);
            proposition =0;
            id = list_provinces.get(0).id;
            resetCity();
            new Thread(cityesRun).start();

            mProvincePopup = new ListPopupWindow(this);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_spinner_style, arrays);
            mProvincePopup.setAdapter(adapter);
            mProvincePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mProvincePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mProvincePopup.setModal(true);
            mProvincePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtils.i(arrays[position]);
                    tv_provice.setText(arrays[position]);
                    proposition = position;
                    // The listener's parameter id shadows the field, so the field is set through
                    // JoinZTActivity.this.
                    JoinZTActivity.this.id=list_provinces.get(position).id;
                    resetCity();
                    mProvincePopup.dismiss();

                    new Thread(cityesRun).start();
                }
            });
        }
    }

    /**
     * Clears only the selection and label; list_cityes keeps the old cities until the new city
     * load replaces it.
     */
    private void resetCity(){
        cityposition=0;
        tv_city.setText("");

    }

    /**
     * Each city load replaces the popup and clears the label, so the city row is blank until the
     * user picks one even though cityposition already points at the first city.
     */
    private void initCityPopWindow(final String [] arrays) {
        // 获取ListPopupWindow实例
        if (arrays!=null && arrays.length > 0){
            resetCity();
            mCityPopup = new ListPopupWindow(this);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_spinner_style, arrays);
            mCityPopup.setAdapter(adapter);
            mCityPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mCityPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mCityPopup.setModal(true);
            mCityPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtils.i(arrays[position]);
                    tv_city.setText(arrays[position]);
                    cityposition = position;
                    mCityPopup.dismiss();
                }
            });
        }
    }


    /**
     * One handler for all bound clicks, dispatched on view id.
     */
    @OnClick({R.id.left_layout, R.id.right_layout, R.id.czt_bottom,R.id.linear_provice,
            R.id.linear_city,R.id.bo_agreen})
    public void onClick(View v) {
        if (v.getId() == R.id.linear_provice) {
            //隐藏软键盘
            List<View> views = new ArrayList<>();
            views.add(et_name);
            SoftKeyboardUtil.hideSoftKeyboard(this, views);
          // mProvincePopup stays null until provinces load.
          if (mProvincePopup != null) {
              mProvincePopup.setDropDownGravity(Gravity.END);
              mProvincePopup.setAnchorView(linear_provice);
              mProvincePopup.show();
          }
        }else if(v.getId() == R.id.bo_agreen){
            toActivity(WebViewActivity.createIntent(
                context, "", "https://h5.app.example/H5/help/agreement.asp?id=556"));
        }
        else if (v.getId() == R.id.linear_city) {
            //隐藏软键盘
            List<View> views = new ArrayList<>();
            views.add(et_name);
            SoftKeyboardUtil.hideSoftKeyboard(this, views);
            // mCityPopup stays null until the first city list loads, so early taps are ignored.
            if (mCityPopup != null) {
                mCityPopup.setDropDownGravity(Gravity.END);
                mCityPopup.setAnchorView(linear_city);
                mCityPopup.show();
            }
        } else if (v.getId() == R.id.left_layout) {
            this.finish();
        } else if (v.getId() == R.id.right_layout) {
            toActivity(WebViewActivity.createIntent(
                    context, "加入指南", "https://h5.app.example/main/h5/zt.html"));
        } else if (v.getId() == R.id.czt_bottom) {
            //防止连续点击
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }

            // Nothing can be submitted until the hall types have loaded.
            if (ListUtils.isEmpty(ztinfos)){
                return;
            }else{
                pay();
            }

        }
    }

    /**
     * Marks only the tapped card as selected and copies its price, name and image into the summary
     * views; index i is valid for both lists because case 2 builds joinBeansList in ztinfos order.
     */
    JoinZTListsAdapter.OnViewClickListener mViewClickListener = new JoinZTListsAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View view, int i) {
            for (int k = 0; k < joinBeansList.size(); k++) {
                joinBeansList.get(k).setSelect(false);
            }
            joinBeansList.get(i).setSelect(true);
            mAdapter.setDataAndRefreshUI(joinBeansList);

            price=joinBeansList.get(i).getPrice();
            position=i;
            if (!isDestroyed())
            Glide.with(JoinZTActivity.this).load(ztinfos.get(i).getImg2()).into(ivIntro);
            tvDjName.setText("马上开通 "+ztinfos.get(i).name);
            tvDjmoney.setText(  ztinfos.get(i).price);
        }

        @Override
        public void OnIntroClick(View view, int i) {

        }
    };
}
