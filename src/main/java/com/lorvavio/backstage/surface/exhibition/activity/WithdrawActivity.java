/*
 * Runs the withdrawal screen: it themes itself from the stored platform type, loads the user's
 * withdrawal account and balance on every resume, and fills the form with the personal account.
 * The user can switch to the company account, see the net amount update while typing, and submit
 * the request. The loaded Withdraw in info is shared by the click handlers, the amount watcher and
 * validation, while isgstx records which account kind is chosen and is sent with the submission.
 * onCreate runs binding, initView, initData and initEvent in that order, and onResume then starts
 * the network load.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.association.activity.AssociationNavigationActivity;
import com.lorvavio.backstage.surface.bdgd.BdgdNavigationActivity;
import com.lorvavio.backstage.surface.business.activity.BusinessNavigationActivity;
import com.lorvavio.backstage.surface.clubhouse.activity.ClubhouseNavigationActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.event.OpenCertificationEvent;
import com.lorvavio.backstage.surface.exhibition.model.BankInform;
import com.lorvavio.backstage.surface.exhibition.model.Withdraw;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.gallery.utility.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 提现设置 / 提现管理
 */

public class WithdrawActivity extends AbstractActivity implements View.OnClickListener, CustomDialog.OnDialogClickListener {

    /**
     * onDialogClick compares the dialog id against this value and reloads the data only on a
     * match.
     */
    protected static final int TRYANGIN = 2;
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private RelativeLayout commonHeaderRoot;

    private TextView tvKhm;
    private TextView tvKhyh;
    private EditText tvKhzh;
    private EditText tvYhwd;
    private TextView tvTxzl;
    private TextView tvTxzlIns;
    private TextView tvZdktx;
    private TextView tvTxjl;
    private TextView tvProtocol;
    private LinearLayout linearLayout;
    private EditText edtTxje;
    private Button btnWytx;
    /**
     * Platform type read from preferences in initData; it selects the theme, the navigation target
     * in the certification dialog and the type passed to follow-up screens.
     */
    private int type;
    /**
     * Read from the intent extra; when true the bank becomes a picker, the branch and account
     * fields get focus, and checkparams validates all three.
     */
    private boolean isBanlance;
    /**
     * Stays null until the bank list request succeeds; index 0 always holds the placeholder
     * "待选银行".
     */
    private String[] bankNames;

    /**
     * Null until the first successful load; the help, company-tab and submit handlers return early
     * while it is null.
     */
    private Withdraw info;
    /**
     * Code sent to the server in both the fetch and the submit. initData maps platform 1 to 2,
     * platforms 2 and 5 to 1, 3 to 4, 4 to 5 and anything else to 3, so this initial 2 only lasts
     * until initData runs.
     */
    private int realType = 2;
    /**
     * Replaced as a whole by the parsed bank list response, then turned into bankNames.
     */
    private List<BankInform> bankInformList = new ArrayList<>();

    @BindView(R.id.wd_xgtxzh)
    TextView tvXgtxzh;

    @BindView(R.id.wd_grandgs_layout)
    LinearLayout wd_grandgs_layout;

    @BindView(R.id.wd_geren)
    TextView wd_geren;
    @BindView(R.id.wd_gongsi)
    TextView wd_gongsi;

    /**
     * 0 selects the personal account and 1 the company account; the value goes straight into the
     * submit request.
     */
    private int isgstx = 0; //1表示是公司提现
    /**
     * Background of the selected tab, set per platform in initData; types 2 and 5 leave it at 0
     * and hide the tab row instead.
     */
    int res_bg1;
    /**
     * Gray background of the unselected tab, the same for every platform.
     */
    int res_bg2 ;
    //初始化此界面
    public static Intent createIntent(Context context,int type) {
        return new Intent(context, WithdrawActivity.class).putExtra("type",type);
    }

    /**
     * Passing true opens balance mode, which fetches the bank list and lets the user edit bank
     * details.
     */
    public static Intent createIntent(Context context,int type, boolean isBalance) {
        return new Intent(context, WithdrawActivity.class).putExtra("type",type).putExtra("isBanlance",isBalance);
    }


    /**
     * 返回当前的平台类型
     *
     * @return 返回当前的平台类型
     */
    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initData, which touches the bound tvXgtxzh and
        // wd_grandgs_layout; initView must also come first because initData uses the fields it
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_withdraw);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderRoot = (RelativeLayout) findViewById(R.id.common_header_root);

        tvKhm = (TextView) findViewById(R.id.wd_khm);
        linearLayout = (LinearLayout) findViewById(R.id.wd_khyh_layout);
        tvKhyh = (TextView) findViewById(R.id.wd_khyh);
        tvYhwd = (EditText) findViewById(R.id.wd_yhwd);
        tvKhzh = (EditText) findViewById(R.id.wd_khzh);
        tvTxzl = (TextView) findViewById(R.id.wd_txzl);
        tvTxzlIns = (TextView) findViewById(R.id.wd_txzl_ins);
        tvZdktx = (TextView) findViewById(R.id.wd_zdktx);
        tvTxjl = (TextView) findViewById(R.id.wd_txjl);
        tvProtocol = (TextView) findViewById(R.id.wd_protocol);
        btnWytx = (Button) findViewById(R.id.wd_wytx);
        edtTxje = (EditText) findViewById(R.id.wd_txje);


        setEditTextInhibitInputSpeChat(tvKhzh);
        // The loading view stays up until the getAuctionInfo callback started from onResume hides
        // it.
        showLoadingView();
    }


    /**
     * 禁止输入标点符号
     * @param editText
     */
    public void setEditTextInhibitInputSpeChat(EditText editText){
        // Returning "" drops the whole inserted chunk and null accepts it unchanged. Because the
        // full source is tested, a paste that holds one punctuation mark is rejected entirely.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {

            // The class covers ASCII and full-width punctuation, while letters, digits and spaces
            // get through; spaces are caught later by containSpace.
            String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());

            if (matcher.find()) {
                return "";
            } else {
                return null;
            }
        };

        // setFilters replaces the view's filter array, so this filter becomes the only one on the
        // account field.
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    @OnClick({R.id.mine_withdraw_money_help, R.id.wd_geren, R.id.wd_gongsi, R.id.wd_xgtxzh})
    void onClick2(View view) {
        // Handles the ButterKnife-bound views, while onClick handles the listeners registered in
        // initEvent.
        switch (view.getId()) {
            case R.id.mine_withdraw_money_help:
                if (info == null) break;
                // Fills in the whole available balance; the setText fires the amount watcher,
                // which recalculates the net amount right away.
                edtTxje.setText(info.moneyall);
                edtTxje.setSelection(edtTxje.getText().length());
                break;
            //提现类型 个人公司
            case R.id.wd_geren:
                // Acts only when the company tab is selected, which can happen only after info has
                // loaded. It then restores every personal field and the personal protocol from
                // info.
                if (isgstx==1) {
                    isgstx = 0;
                    wd_gongsi.setBackgroundResource(res_bg2);
                    wd_geren.setBackgroundResource(res_bg1);
                    tvKhm.setText(info.bank_uname);
                    //银行开户名、
                    if (StringUtils.getTrimedString(info.bank_name).equals("")) {
                        tvKhyh.setText("待选银行");
                    } else {
                        tvKhyh.setText(info.bank_name);
                    }
                    tvYhwd.setText(info.bank_netPoint);
                    tvKhzh.setText(info.bank_accounts);
                    setProtocol(info.protocol);
                }
                break;
            //提现类型 个人公司
            case R.id.wd_gongsi:
                if (info == null) break;
                // An empty company account name is taken to mean no company certification, so the
                // user is sent to the authority screen and the tab does not switch.
                if(StringUtils.getTrimedString(info.bank_uname2).equals("")){
                    toActivity(AuthorityActivity.createIntent(context, type));
                    return;
                }
                // Mirrors the personal branch using the second set of fields (bank_uname2,
                // bank_name2, bank_netPoint2, bank_accounts2) and the second protocol.
                if (isgstx==0) {
                    isgstx = 1;
                    wd_gongsi.setBackgroundResource(res_bg1);
                    wd_geren.setBackgroundResource(res_bg2);
                    tvKhm.setText(info.bank_uname2);
                    //银行开户名、
                    if (StringUtils.getTrimedString(info.bank_name2).equals("")) {
                        tvKhyh.setText("待选银行");
                    } else {
                        tvKhyh.setText(info.bank_name2);
                    }
                    tvYhwd.setText(info.bank_netPoint2);
                    tvKhzh.setText(info.bank_accounts2);
                    setProtocol(info.getProtocol2());
                }
                break;
            //去认证
            case R.id.wd_xgtxzh:
                toActivity(AuthorityActivity.createIntent(context,type));
                break;
        }
    }

    /**
     * 判断是否隐藏 中间的批发公司
     */
    @Override
    public void initData() {
        commonHeaderTitleTv.setText("提现管理");
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        // Same source as getPlatformType, so type always matches the reported platform.
        type = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        isBanlance =  getIntent().getBooleanExtra("isBanlance",false);

        // White default header; every branch except 2/5 replaces it with the platform color.
        commonHeaderRoot.setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_white));
        LogUtils.i("isBanlance=" + isBanlance);
        LogUtils.i("type="+type);
        res_bg2 = R.drawable.btn_gray_normal_shape;
        // Example: platform 3 gets realType 4, the association colors and the btn_xh shapes for
        // the tabs.
        switch (type) {
            case 1://展会
                realType = 2;
                tvXgtxzh.setTextColor(getResources().getColor(R.color.topbar_ztbg_blue));
                tvTxjl.setTextColor(getResources().getColor(R.color.topbar_ztbg_blue));
                btnWytx.setBackgroundResource(R.drawable.btn_ztblue_selector);
                commonHeaderRoot.setBackgroundColor(getActivity().getResources().getColor(R.color.topbar_ztbg_blue));
                res_bg1 = R.drawable.btn_ztblue_normal_shape;
                break;
            case 2:
            case 5:
                // These platforms get a white header with a dark back icon and title, and both the
                // change-account link and the personal/company tab row are hidden.
                realType = 1;
                commonHeaderRoot.setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_white));
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                tvTxjl.setTextColor(getResources().getColor(R.color.gy_yellow));
                tvXgtxzh.setTextColor(getResources().getColor(R.color.gy_yellow));
                tvXgtxzh.setVisibility(View.GONE);
                btnWytx.setBackgroundResource(R.drawable.btn_gy_selector);
                wd_grandgs_layout.setVisibility(View.GONE);
                break;
            case 3://商协会
                realType = 4;
                commonHeaderRoot.setBackgroundColor(getActivity().getResources().getColor(R.color.topbar_xhbg));
                tvTxjl.setTextColor(getResources().getColor(R.color.topbar_xhbg));
                tvXgtxzh.setTextColor(getResources().getColor(R.color.topbar_xhbg));
                btnWytx.setBackgroundResource(R.drawable.btn_xh_selector);

                res_bg1 = R.drawable.btn_xh_normal_shape;
                break;
            case 4://俱乐部
                realType = 5;
                commonHeaderRoot.setBackgroundColor(getActivity().getResources().getColor(R.color.topbar_jlbbg));
                tvTxjl.setTextColor(getResources().getColor(R.color.topbar_jlbbg));
                tvXgtxzh.setTextColor(getResources().getColor(R.color.topbar_jlbbg));
                btnWytx.setBackgroundResource(R.drawable.btn_jlb_selector);

                res_bg1 = R.drawable.btn_jlb_normal_shape;
                break;
            default:
                realType = 3;
                commonHeaderRoot.setBackgroundColor(getActivity().getResources().getColor(R.color.topbar_bg));
                tvTxjl.setTextColor(getResources().getColor(R.color.topbar_bg));
                tvXgtxzh.setTextColor(getResources().getColor(R.color.topbar_bg));
                btnWytx.setBackgroundResource(R.drawable.btn_gp_selector);

                res_bg1 = R.drawable.btn_gp_normal_shape;
                break;
        }

        // The personal tab starts selected to match isgstx = 0.
        wd_geren.setBackgroundResource(res_bg1);
        if (isBanlance) {
            // The arrow marks the bank field as tappable, and the branch and account fields are
            // made focusable so the user can type in them.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_forward_right_light);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvKhyh.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvKhyh.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
            tvYhwd.setFocusable(true);
            tvYhwd.setFocusableInTouchMode(true);
            tvKhzh.setFocusable(true);
            tvKhzh.setFocusableInTouchMode(true);
            // The bank list is fetched once per creation; a null JSON result or a non-200 code
            // leaves bankNames null, and the picker then shows a retry message.
            HttpRequest.getgyBank(200, (code, response, exception) -> {
                JSONObject jresult = JSONObject.parseObject(response);
                if (jresult == null) {
                    showShortToast(R.string.get_failed);
                    return;
                }
                PictureError result = JSON.parseObject(jresult.toString(), PictureError.class);
                if (result.error_code == 200) {
                    bankInformList = JSON.parseArray(jresult.getJSONArray("data").toString(), BankInform.class);
                    // The name array is built on the UI thread, where the picker reads it.
                    runUiThread(this::setTypeList);
                } else {
                    showShortToast(result.reason);
                }
            });
        }
    }

    @Override
    public void initEvent() {
        btnWytx.setOnClickListener(this);
        tvTxjl.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        commonHeaderBackIv.setOnClickListener(this);
    }

    /**
     * Example: three banks give an array of length 4, {"待选银行", b1, b2, b3}, with each list index
     * shifted by one.
     */
    private void setTypeList() {
        //更新数据
        bankNames = new String[bankInformList.size() + 1];
        bankNames[0] = "待选银行";
        for (int i = 1; i < bankInformList.size() + 1; i++) {
            bankNames[i] = bankInformList.get(i - 1).bank_name;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means account changes made on the authority screen show up
        // when the user returns.
        runThread("initData", this::getAuctionInfo);
    }

    protected void getAuctionInfo() {
        // Outcomes: 200 stores info and fills the form; 101 closes the screen with the reason in
        // balance mode and otherwise shows the certification dialog; 204 shows the dialog; any
        // other code shows the reason.
        HttpRequest.getPMWithDraw(
                isBanlance,MasterApplication.getInstance().getCurrentUser().bindname,
                MasterApplication.getInstance().getCurrentUserId(),
                realType,1,(code, response, exception) -> {
                    // Runs before parsing, so the loading view is hidden whatever the response.
                    hideLoadingView();
                    JSONObject jresult = JSONObject.parseObject(response);
                    if (jresult == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    PictureError result = JSON.parseObject(jresult.toString(), PictureError.class);
                    if (result.error_code == 200) {
                        Withdraw withdraw = JSON.parseObject(jresult.getJSONObject("data").toJSONString(), Withdraw.class);
                        // info is assigned before the UI update is posted, so handlers can use it
                        // as soon as the form shows.
                        info = withdraw;
                        runUiThread(() -> setData2View(withdraw));
                    } else if (result.error_code == 101) {
                        if(isBanlance) {//余额
                            showShortToast(result.reason);
                            finish();
                        }else {
                            showCertificationDialog();
                        }
                    } else if (result.error_code == 204) {
                        showCertificationDialog();
                    } else {
                        showShortToast(result.reason);
                    }
                });
    }

    private void showCertificationDialog() {
        // Confirming opens the navigation screen for platform types 0 to 5, then posts
        // OpenCertificationEvent and closes this screen; any other type only posts the event and
        // closes.
        new CustomDialog(context)
                .setTitle("温馨提示")
                .setMessage("您尚未开通拍卖认证，如需提现，请提交客户反馈申请")
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    if (type == 1) {
                        toActivity(ExhibitionNavigationActivity.createIntent(this ));
                    }
                    if (type == 3) {
                        toActivity(AssociationNavigationActivity.createIntent(this));
                    }
                    if (type == 2) {
                        toActivity(BusinessNavigationActivity.createIntent(this ));
                    }
                    if (type == 0) {
                        toActivity(ShelterNavigationActivity.createIntent(this ));
                    }
                    if (type == 4) {
                        toActivity(ClubhouseNavigationActivity.createIntent(this ));
                    }
                    if (type == 5) {
                        toActivity(BdgdNavigationActivity.createIntent(this ));
                    }
                    EventBus.getDefault().post(new OpenCertificationEvent());
                    finish();
                }).show();
    }

    @SuppressLint("SetTextI18n")
    private void setData2View(Withdraw withdraw) {
        // Shows the tab row for any type other than 2.
        if(type!=2){
            wd_grandgs_layout.setVisibility(View.VISIBLE);
        }
        // The form is filled with personal account data, so the personal tab is selected again.
        if (isgstx == 1) {
            isgstx = 0;
            wd_gongsi.setBackgroundResource(res_bg2);
            wd_geren.setBackgroundResource(res_bg1);
        }
        //银行开户名、
        tvKhm.setText(withdraw.bank_uname);//开户名
        if (StringUtils.getTrimedString(withdraw.bank_name).equals("")) {
            tvKhyh.setText("待选银行");//开户行
        } else {
            tvKhyh.setText(withdraw.bank_name);//开户行
        }
        tvYhwd.setText(withdraw.bank_netPoint);//银行网点
        tvKhzh.setText(withdraw.bank_accounts);//账号
        // moneyrate is HTML whose plain text the amount watcher later parses as a percentage.
        tvTxzl.setText(Html.fromHtml(withdraw.moneyrate));//提现转率
        tvTxzlIns.setText(Html.fromHtml(withdraw.moneyrate_ins));//转率说明
        tvZdktx.setText("最多可提取：" + withdraw.moneyall + "元");//可提取余额
        setProtocol(withdraw.protocol);
        // The watcher gets the available balance as its cap for the warning and the net amount.
        edtTxje.addTextChangedListener(new Edit2PointTextWatcher2(edtTxje, tvZdktx, withdraw.moneyall));
    }


    /**
     * Renders the protocol HTML and swaps each URLSpan for a MyURLSpan at the same range, so links
     * open in WebViewActivity titled "优惠政策". clearSpans removes all spans, including any HTML
     * styling, so only the links keep spans. Text that is not Spannable is left as rendered.
     */
    void setProtocol(String protocol) {
        tvProtocol.setText(Html.fromHtml(protocol));//协议
        CharSequence text = tvProtocol.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tvProtocol.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), "优惠政策");
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvProtocol.setText(style);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.wd_txjl:
                toActivity(WithdrawLoggerActivity.createIntent(context,type));
                break;
            case R.id.wd_wytx://提交
                // Without loaded data there is no balance to check against, so taps do nothing.
                if (info == null) return;
                if (checkparams()) {
                    showProgressDialog(R.string.adding);
                    HttpRequest.setPMWithDraw(
                            MasterApplication.getInstance().getCurrentUser().bindname,
                            MasterApplication.getInstance().getCurrentUserId(),
                            realType,isBanlance,
                            StringUtils.getString(edtTxje),
                            StringUtils.getTrimedString(tvYhwd),
                            StringUtils.getTrimedString(tvKhm),
                            StringUtils.getTrimedString(tvKhyh),
                            StringUtils.getTrimedString(tvKhzh),isgstx,1,
                            (code, response, exception) -> {
                                dismissProgressDialog();
                                JSONObject jresult = JSONObject.parseObject(response);
                                if (jresult == null) {
                                    showShortToast(R.string.get_failed);
                                    return;
                                }
                                PictureError result = JSON.parseObject(jresult.toString(), PictureError.class);
                                if (result.error_code == 200) {
                                    // On success the withdrawal log opens and this screen closes;
                                    // the reason toast below is shown for success and failure
                                    // alike.
                                    toActivity(WithdrawLoggerActivity.createIntent(context,type));
                                    finish();
                                }
                                showShortToast(result.reason);
                            });
                }
                break;
            case R.id.wd_khyh_layout:
                // The picker exists only in balance mode, and until the bank list has loaded the
                // user is asked to retry.
                if (isBanlance) {
                    if (bankNames == null || bankNames.length == 0) {
                        showShortToast("获取银行列表失败，请重试");
                        return;
                    }
                    new ItemDialog(context).setItems(bankNames).setOnItemClickListener((parent, view1, position, id) ->
                            tvKhyh.setText(bankNames[position])).show();
                }
                break;
        }
    }

    /**
     * Checks run in order and the first failure shows its toast. The amount may equal the balance:
     * with moneyall "100.50", 100.5 passes and 100.6 fails. Bank fields are only checked in
     * balance mode.
     */
    private boolean checkparams() {
        String txsx = info.moneyall;
        String txje = StringUtils.getString(edtTxje);
        if (txje.equals("")) {
            showShortToast("请输入正确的提现金额");
            return false;
        }
        float je = Float.parseFloat(txje);
        if (Float.parseFloat(txsx) < je) {
            showShortToast("提现金额不能大于当前可提现余额");
            return false;
        }
        if (isBanlance) {
            // The placeholder from bankNames[0] counts as no bank chosen.
            if (StringUtils.getTrimedString(tvKhyh).equals("") || StringUtils.getTrimedString(tvKhyh).equals("待选银行")) {
                showShortToast("请选择开户银行");
                return false;
            }
            if (StringUtils.getTrimedString(tvYhwd).equals("")) {
                showShortToast("请输入银行网点");
                return false;
            }
            if (StringUtils.getTrimedString(tvKhzh).equals("")) {
                showShortToast("请输入银行帐号");
                return false;
            }
            // The untrimmed text is checked here, so leading or trailing spaces that passed the
            // trimmed empty check are still rejected.
            String contnet = tvKhzh.getText().toString();
            if(containSpace(contnet)){
                showShortToast("银行帐号不能有空格");
                return false;
            }

            // A 20-character account fails, while exactly 19 characters pass.
            if(contnet.length()>19){
                showShortToast("银行帐号不能超过19位");
                return false;
            }
        }
        return true;
    }

    /**
     * Finds any whitespace character anywhere in the sequence, including tabs and newlines.
     */
    public static boolean containSpace(CharSequence cs) {
        Pattern p = Pattern.compile("\\s+");
        Matcher m = p.matcher(cs);
        return m.find();
    }

    @Override
    public void onDialogClick(int id, boolean isCancel) {
        // isCancel is ignored; only the TRYANGIN id starts a reload.
        if (id == TRYANGIN) {
            showProgressDialog(R.string.loading);
            runThread("initData", this::getAuctionInfo);
        }
    }

    /**
     * Replaces the default link behavior so protocol links open in the app's WebViewActivity with
     * the current platform type.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;
        private String title;

        MyURLSpan(String url, String title) {
            mUrl = url;
            this.title = title;
        }

        @Override
        public void onClick(@NotNull View widget) {
            WithdrawActivity.this.toActivity(WebViewActivity.createIntent(context, title, mUrl, type,true));
        }
    }

    /**
     * Normalises the typed amount and shows the net amount after the rate or the over-balance
     * warning. result holds the balance string, and info must be non-null because its rate and
     * balance are read.
     */
    private class Edit2PointTextWatcher2 implements TextWatcher {
        private String result;
        private TextView textView;
        private EditText editText;

        Edit2PointTextWatcher2(EditText editText, TextView textView, String result) {
            this.result = result;
            this.textView = textView;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Keeps at most two decimals, so "12.345" becomes "12.34". setText runs this method
            // again on the new text, and the current call goes on with the shortened local copy.
            if (charSequence.toString().contains(".")) {
                if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                    charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                    editText.setText(charSequence);//字符长度及位置
                    editText.setSelection(charSequence.length());
                }
            }
            // A lone "." becomes "0." with the cursor after both characters.
            if (charSequence.toString().trim().equals(".")) {
                charSequence = "0" + charSequence;
                editText.setText(charSequence);
                editText.setSelection(2);
            }

            // A leading zero not followed by a dot is cut back, so "05" becomes "0" and no amount
            // is calculated for it.
            if (charSequence.toString().startsWith("0")
                    && charSequence.toString().trim().length() > 1) {
                if (!charSequence.toString().substring(1, 2).equals(".")) {
                    editText.setText(charSequence.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }
            // Clearing the field restores the maximum-balance label in its normal color.
            if (TextUtils.isEmpty(charSequence)) {
                textView.setText(String.format("最多可提取：%s元", info.moneyall));
                textView.setTextColor(getResources().getColor(R.color.gray_2));
                return;
            }
            double data = Double.parseDouble(charSequence.toString());

            // An amount above the balance turns the label into a red warning and skips the net
            // calculation.
            if (data > Double.parseDouble(result)) {
                textView.setText("输入金额超过可提现余额");
                textView.setTextColor(Color.parseColor("#df4e36"));
            } else if (data <= Double.parseDouble(result)) {

                // Net amount is rate percent times the amount. Example: rate text "95%" and amount
                // 200 give 95 * 200 / 100 = 190.
                double je = Double.parseDouble(Html.fromHtml(info.moneyrate).toString().replace("%", "")) * data / 100;
                tvTxzl.setText(Html.fromHtml(info.moneyrate));
                // With isyouhui 1, amounts from 50000 get 0.97 and from 100000 get 0.99 of the
                // amount, and "95" in the rate label is replaced to match. Example: 60000 gives
                // 58200.
                if (info.isyouhui == 1) {
                    if (data >= 100 * 1000) {
                        je = 0.99 * data;
                        tvTxzl.setText(Html.fromHtml(info.moneyrate.replace("95","99")));
                    } else if (data >= 50 * 1000) {
                        je = 0.97 * data;
                        tvTxzl.setText(Html.fromHtml(info.moneyrate.replace("95","97")));
                    }
                }

                // Rounds to two decimals, e.g. 58200 shows as "实得金额：58200.00元".
                textView.setText(String.format("实得金额：%.2f元", je));
                textView.setTextColor(getResources().getColor(R.color.gray_2));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
