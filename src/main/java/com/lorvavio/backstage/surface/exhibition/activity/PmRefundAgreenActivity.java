/*
 * Lets a back-office user agree to a return request by filling in the return recipient, phone,
 * address and an optional remark, then sending them to the server. On start it reads the order and
 * a page type from the intent and colours the header by that type. On a worker thread it fetches
 * the user's authority record to prefill the name, phone and address fields. Pressing the forward
 * button validates the form and asks for confirmation. It then posts the fields on a background
 * thread and hands the result to a main-thread handler through the shared errorInfo field,
 * finishing with RESULT_OK when the server answers 200.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.AuctionAuthority;
import com.lorvavio.backstage.surface.exhibition.model.Refund;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.ToastTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 同意退货
 */
public class PmRefundAgreenActivity extends AbstractActivity implements View.OnClickListener{
    /** 订单信息 */
    private Refund gyOrder;
    /** 收货信息 */
    private AuctionAuthority info;
    /**
     * Trimmed input is copied out of the edit texts by check(); the request in onForwardClick
     * reads these, so check() must succeed first.
     */
    private EditText edtShr,edtPhone,edtAddr,edtRemind;
    private String str_shr,str_phone,str_addr,str_remind;
    /** 页面类型，决定头部颜色及权限查询类型 */
    private int type;

    /**
     * The keys "gyOrder" and "type" are the ones onCreate and initData read back; a missing type
     * falls back to 0.
     */
    public static Intent createIntent(Context context, Refund gyOrder, int type) {
        return new Intent(context, PmRefundAgreenActivity.class).putExtra("gyOrder", gyOrder).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmrefund_agreen);

        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // Types 0, 1, 3 and 4 each get their own header colour; 2 or any other value keeps the
        // layout's default background.
        switch (type){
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
            default:break;
        }
        // initView must run before initData, because setInfo later writes the prefill into the
        // edit texts found there.
        initView();
        initData();
        initEvent();
    }

    /** 
     * 实例化布局
     */
    @Override
    public void initView() {
        edtShr = (EditText) findViewById(R.id.refund_agreen_shr);
        edtPhone = (EditText) findViewById(R.id.refund_agreen_phone);
        edtAddr = (EditText) findViewById(R.id.refund_agreen_addr);
        edtRemind = (EditText) findViewById(R.id.refund_agreen_remind);
    }

    /** 
     * 对页面赋初始值
     */
    @Override
    public void initData() {
        gyOrder = (Refund)getIntent().getExtras().getSerializable("gyOrder");
        // The dialog stays up until the authority request in getInfo answers.
        showProgressDialog(R.string.loading);
        runThread("initData", () -> {
            getInfo();
        });
    }

    /**
     * 对页面控件赋予事件
     */
    @Override
    public void initEvent() {
    }

    /**
     * Written by the submit worker thread and read by myHandler after message 1; null means no
     * usable result came back.
     */
    private ImError errorInfo = null;
    @Override
    public void onForwardClick(View v) {
        super.onForwardClick(v);
        if(check()){
            // The request is built only after the user confirms, from the values check() has just
            // stored.
            CustomDialog mCustomDialog=new CustomDialog(context,"","您确定要同意退货吗？",true, 0,(dialog, confirm) -> {
                if(confirm) {
                    final List<NameValuePair> list = new ArrayList<NameValuePair>();
                    list.add(new BasicNameValuePair("act", "op_th"));
                    list.add(new BasicNameValuePair("ad_id", MasterApplication.getInstance().getCurrentUserId() + ""));
                    // The signature is the MD5 of the current user id followed by a fixed suffix,
                    // matching the id sent as ad_id.
                    list.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_SALT")));
                    list.add(new BasicNameValuePair("dis_th_shr", str_shr));
                    list.add(new BasicNameValuePair("dis_th_tel", str_phone));
                    list.add(new BasicNameValuePair("dis_th_addr", str_addr));
                    list.add(new BasicNameValuePair("dis_th_sell_memo", str_remind));
                    list.add(new BasicNameValuePair("ouid", gyOrder.id+""));
                    list.add(new BasicNameValuePair("myname", MasterApplication.getInstance().getCurrentUser().bindname));
                    // The network call runs off the main thread; its result crosses back only
                    // through errorInfo and the handler message.
                    Executors.newCachedThreadPool().execute(() -> {
                        errorInfo = CommonConstant.comPostErrorInfo(HttpRequest.URL_BASE + "zt/pgw_shop/pgw_Outmoneyaction.asp", list);
                        myHandler.sendEmptyMessage(1);//通知主线程处理提交结果
                    });
                }
            });
            mCustomDialog.show();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            hideLoadingView();
            if (msg.what ==1){
                // A null result shows the generic failure text instead of a server reason.
                if(errorInfo==null){
                    showShortToast(R.string.get_failed);
                    return;
                }
                // On 200 the activity reports RESULT_OK and finishes. The server's reason is
                // toasted in that case as well as for any other code.
                if(errorInfo.getCode()==200){
                    setResult(RESULT_OK);
                    finish();
                }
                showShortToast(errorInfo.getReason());
            }
        }
    };


    private void getInfo(){
        // Maps the page type to the query type: 3 gives 4, 4 gives 5, 0 gives 3, and 1 or any
        // other value keeps 2. For example, type 1 sends m_type 2 alongside type 1 itself.
        int m_type = 2;
        if(type==3) {
            m_type = 4;
        }else if(type==4){
            m_type = 5;
        }else if(type==0){
            m_type = 3;
        }
        HttpRequest.getZTPMAuth(type,MasterApplication.getInstance().getCurrentUserId(),m_type,200,(code,data,error)->{
            dismissProgressDialog();
            JSONObject jso = JsonUtils.parseObject(data, JSONObject.class);
            // An empty or unparsable body ends here with the failure toast and no prefill.
            if(jso==null){
                showShortToast(R.string.get_failed);
                return;
            }
            PictureError jh = JSON.parseObject(jso.toString(), PictureError.class);
            // Only error_code 200 leads to reading the "data" object as the prefill; any other
            // code shows the server's reason.
            if (jh.error_code == 200) {
                info = JSON.parseObject(jso.getJSONObject("data").toJSONString(), AuctionAuthority.class);
                // setInfo changes views, so it is posted to the UI thread.
                runUiThread(()->{
                    setInfo(info);
                });
            }else {
                showShortToast(jh.reason);
            }
        });
    }

    /**
     * Fills only the recipient, phone and address; the remark field is left for the user.
     */
    private void setInfo(AuctionAuthority info){
        edtShr.setText(info.getShname());
        edtPhone.setText(info.getMovtel());
        edtAddr.setText(info.getMaddr());
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:break;
        }
    }
    /**
     * Checks the recipient, phone and address in that order, stopping at the first failure with a
     * centred toast. The phone must be non-empty and pass StringUtils.isPhone. The remark is read
     * last and may be empty.
     */
    private boolean check(){
        str_shr = StringUtils.getTrimedString(edtShr);
        if(str_shr.equals("")){
            ToastTools.showCenterToast(context,"收货人不能为空");
            return  false;
        }
        str_phone = StringUtils.getTrimedString(edtPhone);
        if(str_phone.equals("")||!StringUtils.isPhone(str_phone)){
            ToastTools.showCenterToast(context,"联系手机格式错误");
            return  false;
        }
        str_addr = StringUtils.getTrimedString(edtAddr);
        if(str_addr.equals("")){
            ToastTools.showCenterToast(context,"收货地址不能为空");
            return  false;
        }
        str_remind = StringUtils.getTrimedString(edtRemind);
        return true;
    }

    /**
     * 得到与布局文件相对应的Activity
     */
    @Override
    public Activity getActivity() {
        return PmRefundAgreenActivity.this;
    }
}
