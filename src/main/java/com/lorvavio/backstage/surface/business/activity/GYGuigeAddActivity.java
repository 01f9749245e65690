/*
 * Lets a user create a named item variant, or edit an existing one, with a stock count, two prices
 * and up to three tiered quantity/price rows, then sends it to the server. createIntent packs an
 * optional bean, the item id and a tier flag. onCreate binds the views, and initData either fills
 * the form from the bean through resetView or seeds one empty tier row. pfDatas holds the tier
 * rows, and the setEdit overloads show them across three layouts and six edit texts; the add and
 * delete clicks change pfDatas first. submit validates, joins the tier values into comma-separated
 * strings, and on code 200 posts a refresh event and closes.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.event.GYCouptonListRefreshActivityEvent;
import com.lorvavio.backstage.surface.business.model.GYGuigeListBean;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.MoneyInputFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for adding or editing one variant, along with its tier rows; it handles its own button
 * clicks through the ButterKnife click binding.
 */
public class GYGuigeAddActivity extends AbstractActivity implements View.OnClickListener {

    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Index order matters everywhere below: 0 is the name, 1 the stock count, 2 the price that may
     * not exceed the price at index 3.
     */
    @BindViews({R.id.et_name, R.id.et_kc_count, R.id.et_hy_count, R.id.et_sc_count})
    List<EditText> editTexts;
    /**
     * Pairs per tier row: indexes 0 and 1 are row one's quantity and price, 2 and 3 row two's, 4
     * and 5 row three's; even indexes are quantities, odd ones prices.
     */
    @BindViews({R.id.pf_edt1, R.id.pf_edt2, R.id.pf_edt3, R.id.pf_edt4, R.id.pf_edt5, R.id.pf_edt6})
    List<EditText> pfeditTexts;
    /**
     * One layout per tier row; layout 0 is shown whenever tiers are on, and layouts 1 and 2 are
     * toggled by the row count in setEdit.
     */
    @BindViews({R.id.pf_layout1, R.id.pf_layout2, R.id.pf_layout3})
    List<LinearLayout> pflayouts;
    /**
     * Delete icons for tier rows two and three only; the first row can never be removed.
     */
    @BindViews({R.id.pf_del1, R.id.pf_del2})
    List<ImageView> pfivdels;

    @BindView(R.id.em_activity_title)
    EaseTitleBar titleBar;
    @BindView(R.id.pifa_layout)
    LinearLayout pifa_layout;
    /**
     * Clicking this adds a tier row; setEdit hides it once three rows are shown.
     */
    @BindView(R.id.zjjgqj)
    TextView zjjgqj;
    @BindView(R.id.listview_pifa)
    LinearLayout listview_pifa;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Current user id, sent with every request and also hashed into the signature parameter.
     */
    private long ad_id;
    /**
     * Item id taken from the intent and sent as i_id or tmp_i_id.
     */
    private long iid;
    /**
     * Non-null means edit mode; its id is sent as "id" on submit and as tmp_i_gzid on tier
     * deletes.
     */
    private GYGuigeListBean.DataBean mDataBean;//修改规格

    /**
     * In edit mode this is overwritten from the bean, so the intent extra only counts when adding;
     * submit checks the tier rows only when it is 1.
     */
    private int pf_flag;//1启用批发，0未启用批发
    /**
     * Shared filter that limits input to two decimals; it is set on every price field.
     */
    private MoneyInputFilter filter;

    /**
     * Pass a null bean to open in add mode; each argument goes in under its own extra key.
     */
    public static Intent createIntent(Context context, GYGuigeListBean.DataBean bean, long i_id, int pf_flag) {
        return new Intent(context, GYGuigeAddActivity.class).putExtra("bean", bean).putExtra("iid", i_id).putExtra("pf_flag", pf_flag);
    }

    /**
     * Each row's pf_id is 0 until the server has saved it, which decides whether a delete is local
     * or goes to the server. Row i is shown in pfeditTexts 2i and 2i+1, and submit reads
     * quantities and prices back from those texts, not from the beans.
     */
    private List<GYGuigeListBean.DataBean.DataBeanBean> pfDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_add_guige);
        // Binding must come before initView and initData, since both use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        filter = new MoneyInputFilter();
        filter.setDecimalLength(2);
        InputFilter[] inputFilters = {filter};
        // Only the two price fields get the decimal filter; the name and stock fields stay
        // unfiltered.
        editTexts.get(2).setFilters(inputFilters);
        editTexts.get(3).setFilters(inputFilters);
        // The title bar's left button just closes the screen without saving.
        titleBar.setLeftLayoutClickListener(v-> finish());
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        // With no extras the screen stays in add mode with pf_flag 0, no tier rows and no tier
        // section shown.
        if (getIntent().getExtras() != null) {
            mDataBean = (GYGuigeListBean.DataBean) getIntent().getExtras().getSerializable("bean");
            iid = getIntent().getExtras().getLong("iid");
            pf_flag = getIntent().getExtras().getInt("pf_flag");
            if (mDataBean != null) {
                // The bean's own tier flag wins over the extra when editing.
                pf_flag = mDataBean.getPifa_flag();
                resetView();
            } else if (pf_flag == 1){
                pifa_layout.setVisibility(View.VISIBLE);
                listview_pifa.setVisibility(View.VISIBLE);
                //初始化一层数据
                if (pfDatas == null) {
                    pfDatas = new ArrayList<>();
                }
                // The list is empty here, so exactly one row is added, with quantity 1, price "0"
                // and pf_id 0, marking it unsaved.
                if (pfDatas.size() < 4) {
                    GYGuigeListBean.DataBean.DataBeanBean bean = new GYGuigeListBean.DataBean.DataBeanBean();
                    bean.setPf_id(0);
                    bean.setI_buy_num(1);
                    bean.setI_price("0");
                    bean.setI_gzid(0);
                    bean.setJifa_str("");
                    pfDatas.add(bean);
                    setEdit();
                }
            }
        }
    }

    /**
     * Fills the form from mDataBean for edit mode; only called when the bean is non-null.
     */
    private void resetView() {
        titleBar.setTitle("修改商品规格");
        // A blank stored name is shown as a fixed default name rather than an empty field.
        if (StringUtils.getTrimedString(mDataBean.getI_guige()).equals("")) {
            editTexts.get(0).setText("默认规格");
        } else {
            editTexts.get(0).setText(mDataBean.getI_guige());
        }
        // The stock number is turned into text by string concatenation.
        editTexts.get(1).setText(mDataBean.getBuy() + "");
        editTexts.get(2).setText(mDataBean.getI_price());
        editTexts.get(3).setText(mDataBean.getI_sprice());

        //设置修改时批发数据
        if (mDataBean.getPifa_flag() == 1) {
            pifa_layout.setVisibility(View.VISIBLE);
            listview_pifa.setVisibility(View.VISIBLE);
            pflayouts.get(0).setVisibility(View.VISIBLE);
            if (mDataBean.getPf_content() != null) {
                // pfDatas now refers to the bean's own list, so later adds and removes change that
                // list.
                pfDatas = mDataBean.getPf_content();
                // A saved bean with tiers on but no rows still gets one starter row, so setEdit
                // always has a row 0.
                if(pfDatas.size()<=0){
                    //初始化一层数据
                    GYGuigeListBean.DataBean.DataBeanBean bean = new GYGuigeListBean.DataBean.DataBeanBean();
                    bean.setPf_id(0);
                    bean.setI_buy_num(1);
                    bean.setI_price("0");
                    bean.setI_gzid(0);
                    bean.setJifa_str("");
                    pfDatas.add(bean);
                }
            } else {
                //初始化一层数据
                GYGuigeListBean.DataBean.DataBeanBean bean = new GYGuigeListBean.DataBean.DataBeanBean();
                bean.setPf_id(0);
                bean.setI_buy_num(1);
                bean.setI_price("0");
                bean.setI_gzid(0);
                bean.setJifa_str("");
                pfDatas.add(bean);
            }
            // Called after pfDatas has at least one row; setEdit reads index 0 without a check.
            setEdit();
        } else {
            // Tiers off: hide the section; pfDatas stays empty, so submit sends empty tier
            // strings.
            pifa_layout.setVisibility(View.GONE);
            listview_pifa.setVisibility(View.GONE);
        }
    }

    /**
     * Writes every row of pfDatas into its text pair and sets layout visibility by row count. For
     * example, with 2 rows layout 1 is shown, texts 2 and 3 get row two's values, and the add
     * button stays visible; with 3 rows the add button is hidden.
     */
    void setEdit() {
        pfeditTexts.get(0).setText(pfDatas.get(0).getI_buy_num()+"");
        pfeditTexts.get(1).setText(pfDatas.get(0).getI_price());
        switch (pfDatas.size()) {
            case 1:
                pflayouts.get(1).setVisibility(View.GONE);
                pflayouts.get(2).setVisibility(View.GONE);
                zjjgqj.setVisibility(View.VISIBLE);
                break;
            case 2:
                pflayouts.get(1).setVisibility(View.VISIBLE);
                pflayouts.get(2).setVisibility(View.GONE);
                zjjgqj.setVisibility(View.VISIBLE);
                pfeditTexts.get(2).setText(pfDatas.get(1).getI_buy_num()+"");
                pfeditTexts.get(3).setText(pfDatas.get(1).getI_price());
                break;
            case 3:
                pflayouts.get(1).setVisibility(View.VISIBLE);
                pflayouts.get(2).setVisibility(View.VISIBLE);
                zjjgqj.setVisibility(View.GONE);
                pfeditTexts.get(2).setText(pfDatas.get(1).getI_buy_num()+"");
                pfeditTexts.get(3).setText(pfDatas.get(1).getI_price());
                pfeditTexts.get(4).setText(pfDatas.get(2).getI_buy_num()+"");
                pfeditTexts.get(5).setText(pfDatas.get(2).getI_price());
                break;
        }
        // The price columns are the odd indexes, so those three fields get the two-decimal filter.
        InputFilter[] inputFilters = {filter};
        pfeditTexts.get(1).setFilters(inputFilters);
        pfeditTexts.get(3).setFilters(inputFilters);
        pfeditTexts.get(5).setFilters(inputFilters);
    }

    /**
     * Used after an add or delete; it updates visibility and, on add, fills only the newly added
     * row. On delete the texts are not reloaded because the caller has already shifted them.
     * Example: adding a third row calls this with size 3 and writes quantity 1 and price "0" into
     * texts 4 and 5.
     */
    void setEdit(int size, boolean isDel) {
        switch (size) {
            case 1:
                pflayouts.get(1).setVisibility(View.GONE);
                pflayouts.get(2).setVisibility(View.GONE);
                zjjgqj.setVisibility(View.VISIBLE);
                break;
            case 2:
                pflayouts.get(1).setVisibility(View.VISIBLE);
                pflayouts.get(2).setVisibility(View.GONE);
                zjjgqj.setVisibility(View.VISIBLE);
                // Only the row just added is written, so values typed into earlier rows are kept.
                if(!isDel){
                    pfeditTexts.get(2).setText(pfDatas.get(1).getI_buy_num()+"");
                    pfeditTexts.get(3).setText(pfDatas.get(1).getI_price());
                }
                break;
            case 3:
                pflayouts.get(1).setVisibility(View.VISIBLE);
                pflayouts.get(2).setVisibility(View.VISIBLE);
                zjjgqj.setVisibility(View.GONE);
                if(!isDel) {
                    pfeditTexts.get(4).setText(pfDatas.get(2).getI_buy_num()+"");
                    pfeditTexts.get(5).setText(pfDatas.get(2).getI_price());
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.btn_submit, R.id.pf_del1, R.id.pf_del2, R.id.zjjgqj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.pf_del1:
                new CustomDialog(context).setMessage("您确定要删除吗？").setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    // A row with pf_id 0 was never saved, so it is removed only from the list.
                    if (pfDatas.get(1).getPf_id() == 0) {
                        pfDatas.remove(1);
                        // Removing row two moves the old row three to index 1, so its typed values
                        // are copied up from texts 4 and 5 to 2 and 3. Example: 3 rows become 2,
                        // and layout 2 is then hidden by setEdit.
                        if (pfDatas.size() == 2) {
                            pfeditTexts.get(2).setText(pfeditTexts.get(4).getText().toString());
                            pfeditTexts.get(3).setText(pfeditTexts.get(5).getText().toString());
                        }
                        setEdit(pfDatas.size(), true);
                    } else {
                        //接口
                        List<Parameter> parameters = new ArrayList<>();
                        addExistParameter(parameters, "ad_id", ad_id);
                        // The signature is the MD5 of the user id with a fixed suffix appended;
                        // every request here sends it.
                        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
                        addExistParameter(parameters, "tmp_i_id", iid);
                        // Action "d" asks the server to delete the tier row named by tmp_id.
                        addExistParameter(parameters, "act", "d");
                        addExistParameter(parameters, "tmp_i_gzid", mDataBean.getId());
                        addExistParameter(parameters, "tmp_id", pfDatas.get(1).getPf_id());
                        // The local row is removed only after the server answers with error_code
                        // 200; any parsed reply shows its reason either way.
                        HttpRequest.getGYGuigePfAction(parameters, 1, (code, result, exception) -> {
                            dismissProgressDialog();
                            // Three failure cases give the same message: an empty result, a result
                            // that does not parse to a JSON object, and one that does not map to
                            // PictureError.
                            if (EmptyUtils.isObjectEmpty(result)) {
                                showMessage(getContext().getResources().getString(R.string.get_failed));
                            } else if (JSONObject.parseObject(result) == null) {
                                showMessage(getContext().getResources().getString(R.string.get_failed));
                            } else {
                                PictureError error = JsonUtils.parseObject(result, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(error)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                } else {
                                    if (error.error_code == 200) {
                                        pfDatas.remove(1);
                                        if (pfDatas.size() == 2) {
                                            pfeditTexts.get(2).setText(pfeditTexts.get(4).getText().toString());
                                            pfeditTexts.get(3).setText(pfeditTexts.get(5).getText().toString());
                                        }
                                        setEdit(pfDatas.size(), true);
                                        // Tells other screens listening on the event bus to
                                        // refresh their lists after a saved row is deleted.
                                        EventBus.getDefault().post(new GYCouptonListRefreshActivityEvent());
                                    }
                                    showMessage(error.reason);
                                }
                            }
                        });
                    }
                }).show();
                break;

            case R.id.pf_del2:
                new CustomDialog(context).setMessage("您确定要删除吗？").setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    // Row three is the last row, so removing it needs no shifting of text values.
                    if (pfDatas.get(2).getPf_id() == 0) {
                        pfDatas.remove(2);
                        setEdit(pfDatas.size(), true);
                    } else {
                        //接口
                        List<Parameter> parameters = new ArrayList<>();
                        addExistParameter(parameters, "ad_id", ad_id);
                        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
                        addExistParameter(parameters, "tmp_i_id", iid);
                        addExistParameter(parameters, "act", "d");
                        addExistParameter(parameters, "tmp_i_gzid", mDataBean.getId());
                        addExistParameter(parameters, "tmp_id", pfDatas.get(2).getPf_id());
                        HttpRequest.getGYGuigePfAction(parameters, 1, (code, result, exception) -> {
                            // The same reply checks as the row-two delete apply, but no text
                            // shifting is needed.
                            dismissProgressDialog();
                            if (EmptyUtils.isObjectEmpty(result)) {
                                showMessage(getContext().getResources().getString(R.string.get_failed));
                            } else if (JSONObject.parseObject(result) == null) {
                                showMessage(getContext().getResources().getString(R.string.get_failed));
                            } else {
                                PictureError error = JsonUtils.parseObject(result, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(error)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                } else {
                                    if (error.error_code == 200) {
                                        pfDatas.remove(2);
                                        setEdit(pfDatas.size(), true);
                                        EventBus.getDefault().post(new GYCouptonListRefreshActivityEvent());
                                    }
                                    showMessage(error.reason);
                                }
                            }
                        });
                    }
                }).show();
                break;
            case R.id.zjjgqj:
                // pfDatas is created at field declaration and only replaced by the bean's list, so
                // this guards a null list from the bean.
                if (pfDatas == null) {
                    pfDatas = new ArrayList<>();
                }
                // The add button is hidden once three rows are shown, so in use rows grow only to
                // three.
                if (pfDatas.size() < 4) {
                    GYGuigeListBean.DataBean.DataBeanBean bean = new GYGuigeListBean.DataBean.DataBeanBean();
                    bean.setPf_id(0);
                    bean.setI_buy_num(1);
                    bean.setI_price("0");
                    // A new row is tied to the edited variant's id, or to 0 when adding a variant.
                    if (mDataBean != null) {
                        bean.setI_gzid(mDataBean.getId());
                    } else {
                        bean.setI_gzid(0);
                    }
                    bean.setJifa_str("");
                    pfDatas.add(bean);
                    setEdit(pfDatas.size(), false);
                }
                break;
        }
    }

    /**
     * Checks the form top to bottom and stops at the first failure with a short toast, then builds
     * and sends the request.
     */
    private void submit() {
        String sGuige = editTexts.get(0).getText().toString();
        String sKC = editTexts.get(1).getText().toString();
        String sHY = editTexts.get(2).getText().toString();
        String sSC = editTexts.get(3).getText().toString();
        if (StringUtils.getTrimedString(sGuige).equals("")) {
            showShortToast("规格名称不能为空");
            return;
        }
        // Any single character from this set of ASCII and full-width punctuation and symbols in
        // the name rejects it.
        Pattern p = Pattern.compile("[●◆★‘`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher m = p.matcher(sGuige);
        if (m.find()) {
            showShortToast("规格名称不能包含特殊符号，请删除");
            return;
        }
        // The stock field must pass StringUtils.isNumer before any price is checked.
        if (!StringUtils.isNumer(sKC)) {
            showShortToast("请输入正确的商品库存量");
            return;
        }
        if (StringUtils.getTrimedString(sHY).equals("")) {
            showShortToast("请输入正确的会员价");
            return;
        }
        if (StringUtils.getTrimedString(sSC).equals("")) {
            showShortToast("请输入正确的市场价");
            return;
        }
        // Both prices are parsed together, so either one failing to parse shows one combined
        // message.
        double hy = 0, sc = 0;
        try {
            hy = Double.parseDouble(sHY);
            sc = Double.parseDouble(sSC);
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("请输入正确的会员价和市场价");
            return;
        }

        // Equal prices are accepted; for example 12.5 against 10 is rejected, 10 against 10
        // passes.
        if (hy > sc) {
            showShortToast("会员价不能大于市场价，请修改价格");
            return;
        }
        // Tier checks run only when tiers are on, and the loop index picks which text pair to
        // check. Row one's price may not exceed the first price; each later row needs a strictly
        // larger quantity and a strictly lower price. Example: (1, 9.00), (10, 8.50), (50, 8.00)
        // passes, while (10, 9.00) fails on row two.
        if (pf_flag == 1) {
            for (int i = 0; i < pfDatas.size(); i++) {
                if (i == 0) {
                    // A quantity that is blank or exactly the text "0" is rejected.
                    if (StringUtils.getTrimedString(pfeditTexts.get(0)).equals("") || StringUtils.getTrimedString(pfeditTexts.get(0)).equals("0")) {
                        showShortToast("请输入正确的起订量");
                        return;
                    }
                    if (StringUtils.getTrimedString(pfeditTexts.get(1)).equals("") || StringUtils.getTrimedString(pfeditTexts.get(1)).equals("0")) {
                        showShortToast("请输入正确的批发价");
                        return;
                    }
                    if (Double.parseDouble(StringUtils.getTrimedString(pfeditTexts.get(1))) > hy) {
                        showShortToast("批发价不能大于会员价");
                        return;
                    }
                } else if (i == 1) {
                    if (StringUtils.getTrimedString(pfeditTexts.get(2)).equals("") || StringUtils.getTrimedString(pfeditTexts.get(2)).equals("0")) {
                        showShortToast("请输入正确的起订量");
                        return;
                    }
                    // Quantities are compared as integers against the row before.
                    if (Integer.parseInt(StringUtils.getTrimedString(pfeditTexts.get(2))) <= Integer.parseInt(StringUtils.getTrimedString(pfeditTexts.get(0)))) {
                        showShortToast("批发起订量须大于上一区间的批发起订量");
                        return;
                    }
                    if (StringUtils.getTrimedString(pfeditTexts.get(3)).equals("") || StringUtils.getTrimedString(pfeditTexts.get(3)).equals("0")) {
                        showShortToast("请输入正确的批发价");
                        return;
                    }
                    if (Double.parseDouble(StringUtils.getTrimedString(pfeditTexts.get(3))) >= Double.parseDouble(StringUtils.getTrimedString(pfeditTexts.get(1)))) {
                        showShortToast("批发价须小于上一区间的批发价");
                        return;
                    }
                } else if (i == 2) {
                    if (StringUtils.getTrimedString(pfeditTexts.get(4)).equals("") || StringUtils.getTrimedString(pfeditTexts.get(4)).equals("0")) {
                        showShortToast("请输入正确的起订量");
                        return;
                    }
                    if (Integer.parseInt(StringUtils.getTrimedString(pfeditTexts.get(4))) <= Integer.parseInt(StringUtils.getTrimedString(pfeditTexts.get(2)))) {
                        showShortToast("批发起订量须大于上一区间的批发起订量");
                        return;
                    }
                    if (StringUtils.getTrimedString(pfeditTexts.get(5)).equals("") || StringUtils.getTrimedString(pfeditTexts.get(5)).equals("0")) {
                        showShortToast("请输入正确的批发价");
                        return;
                    }
                    if (Double.parseDouble(StringUtils.getTrimedString(pfeditTexts.get(5))) >= Double.parseDouble(StringUtils.getTrimedString(pfeditTexts.get(3)))) {
                        showShortToast("批发价须小于上一区间的批发价");
                        return;
                    }
                }
            }
        }
        // Request for saving the whole variant; the tier rows travel as joined strings, not as
        // separate rows.
        List<Parameter> parameters = new ArrayList<>();
        if (mDataBean != null) {
            // "id" is sent only in edit mode.
            addExistParameter(parameters, "id", mDataBean.getId());
        }
        addExistParameter(parameters, "ad_id", ad_id);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "i_id", iid);
        // An empty act value is sent for saving, unlike the "d" used for deletes.
        addExistParameter(parameters, "act", "");
        addExistParameter(parameters, "temp_i_guige", sGuige);
        addExistParameter(parameters, "temp_buy", sKC);
        addExistParameter(parameters, "temp_i_sprice", sSC);
        addExistParameter(parameters, "temp_i_price", sHY);

        // The first row sets each string and later rows append a comma and their value, so the
        // three strings stay aligned by position. Example: pf_ids 0 and 12 with quantities 1 and
        // 10 give "0,12" and "1,10". In add mode with tiers off pfDatas is empty and all three
        // stay empty.
        String sPfid = "";
        String sPfbuy = "";
        String sPfprice = "";
        //新增批发
        for (int i = 0; i < pfDatas.size(); i++) {
            GYGuigeListBean.DataBean.DataBeanBean bean = pfDatas.get(i);
            if (sPfid.equals("")) {
                sPfid = bean.getPf_id() + "";
                sPfbuy = StringUtils.getTrimedString(pfeditTexts.get(0));
                sPfprice = StringUtils.getTrimedString(pfeditTexts.get(1));
            } else {
                sPfid = sPfid + "," + bean.getPf_id();
                if (i == 1) {
                    sPfbuy = sPfbuy + "," + StringUtils.getTrimedString(pfeditTexts.get(2));
                    sPfprice = sPfprice + "," + StringUtils.getTrimedString(pfeditTexts.get(3));
                } else if (i == 2) {
                    sPfbuy = sPfbuy + "," + StringUtils.getTrimedString(pfeditTexts.get(4));
                    sPfprice = sPfprice + "," + StringUtils.getTrimedString(pfeditTexts.get(5));
                }
            }
        }
        //新增、修改批发接口
        addExistParameter(parameters, "tmp_pfid", sPfid);
        addExistParameter(parameters, "tmp_buy", sPfbuy);
        addExistParameter(parameters, "tmp_i_price", sPfprice);

        // Logs every parameter as key=value lines except the signature.
        StringBuilder sPrint = new StringBuilder();
        for (Parameter int_para : parameters) {
            // the signature is a credential and stays out of the log
            if ("zxw_sign".equals(int_para.key)) {
                continue;
            }
            sPrint.append(int_para.key + "=" + int_para.value + "\n");
        }
        LogUtils.i(sPrint.toString());

        // The progress dialog shown here is dismissed first thing in the callback.
        showProgressDialog(R.string.adding);
        HttpRequest.getGYGuigeAdd(parameters, 1, (code, result, exception) -> {
            dismissProgressDialog();
            if (EmptyUtils.isObjectEmpty(result)) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
            } else if (JSONObject.parseObject(result) == null) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
            } else {
                PictureError error = JsonUtils.parseObject(result, PictureError.class);
                if (EmptyUtils.isObjectEmpty(error)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                } else {
                    // On success, listeners get a refresh event and the screen closes; the
                    // server's reason is shown in every parsed case.
                    if (error.error_code == 200) {
                        EventBus.getDefault().post(new GYCouptonListRefreshActivityEvent());
                        finish();
                    }
                    showMessage(error.reason);
                }
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
