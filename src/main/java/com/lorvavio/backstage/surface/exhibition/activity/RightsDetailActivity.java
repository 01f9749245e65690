/*
 * Shows one complaint record and the replies on it, and lets the user answer, edit or delete
 * entries. onCreate reads type to pick the header colour, binds the views, then loadData asks for
 * the record with HttpRequest.getRightsDetail. The reply is parsed into a Rights object and a
 * RightsList array, and updateDataToView draws them. Tapping a reply row whose usy is 1 offers
 * edit, which opens CreateCommentActivity, or delete, which calls deleteMessage. Text written in
 * CreateCommentActivity comes back through onActivityResult, is confirmed in a dialog and then
 * sent with rights_action or rights_edit. Each request that succeeds calls loadData again. The
 * shared fields type, sid, ouid, id and picList link these steps.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.Rights;
import com.lorvavio.backstage.surface.exhibition.model.RightsList;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.dravavik.common.utility.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉详情
 */
public class RightsDetailActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * onActivityResult treats this request code as a new submission and sends it with
     * commitComment.
     */
    public static final  int    REQUEST_TO_AGREEN = 101;
    /**
     * onActivityResult treats this request code as an edit of the row whose id was stored last.
     */
    public static final  int    REQUEST_TO_FALE   = 102;
    /**
     * Menu items for a reply row, where index 0 is matched as edit and index 1 as delete in the
     * ItemDialog callback.
     */
    private final        String[] strs              = new String[] { "修改", "删除" };
    /**
     * Read from the intent with a default of 0. It picks the header colour and is sent with every
     * request.
     */
    private              int    type;
    /**
     * Id of the reply row tapped last, read later by deleteMessage and by the REQUEST_TO_FALE
     * edit.
     */
    private              long   id;
    /**
     * Reply wrapper from the most recent request, overwritten by every callback.
     */
    private PictureError        errorInfo = null;
    private TextView refund_st;
    private TextView refund_id; // 投诉编号
    private TextView refund_oid;
    private TextView refund_buydes;
    private TextView refund_buyname;
    private TextView refund_moneyold;
    private TextView refund_sellDes; // 投诉说明
    private TextView
                     refund_sellName;
    private TextView refund_agreen; // 同意并修改
    private TextView       refund_orderid;
    private LinearLayout   image_layout;
    private LinearLayout   rights_list; // 卖家处理
    /**
     * Sent to the detail request and shown as the order id.
     */
    private long           sid;
    /**
     * Sent to rights_action and passed on to CreateCommentActivity.
     */
    private long           ouid;
    private Rights rights  = null;
    private List<RightsList> rightsListList = null;
    /**
     * Five picture views bound by ButterKnife, where index i shows picture i+1 of the record.
     */
    @BindViews ({ R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5 }) List<ImageView> ivLists;
    /**
     * Non-blank picture URLs of the current record, in pic1 to pic5 order, and the list that
     * onClick2 and toImage read from.
     */
    private                                                                          List<String>    picList = new ArrayList<>();
    
    
    /**
     * Puts in the sid, ouid and type extras, whose keys must match the reads in onCreate and
     * initData.
     */
    public static Intent createIntent(Context context, long sid, long ouid, int type) {
        return new Intent(context, RightsDetailActivity.class).putExtra("sid", sid).putExtra("ouid", ouid)
                        .putExtra("type", type);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_rightdetail);
        // Must run after setContentView so that ivLists and the onClick2 wiring find the inflated
        // views.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // Types 0, 1, 3 and 4 each set a header colour. Type 2, or any other value, keeps the
        // layout's own background.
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
            default:
                break;
        }
        // initView must come before initData, because initData starts loadData, whose callback
        // writes to the views that initView found.
        initView();
        initData();
        initEvent();
    }
    
    /**
     * Each picture opens the viewer at its own index only if picList has that many entries. For
     * example, with two URLs, a tap on image3 returns because 2 < 3.
     */
    @OnClick ({ R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5 })
    void onClick2(View view) {
        //图片列表
        switch (view.getId()) {
            case R.id.image1:
                if (picList.size() < 1) return;
                toImage(picList.toArray(), 0);
                break;
            case R.id.image2:
                if (picList.size() < 2) return;
                toImage(picList.toArray(), 1);
                break;
            case R.id.image3:
                if (picList.size() < 3) return;
                toImage(picList.toArray(), 2);
                break;
            case R.id.image4:
                if (picList.size() < 4) return;
                toImage(picList.toArray(), 3);
                break;
            case R.id.image5:
                if (picList.size() < 5) return;
                toImage(picList.toArray(), 4);
                break;
        }
    }
    
    //跳转到图片浏览器
    private void toImage(Object[] object, int index) {
        // Turns the Object[] from picList.toArray() into String[] by calling toString on each
        // element, since the viewer takes strings.
        String[] urls = new String[object.length];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = object[i].toString();
        }
        CommonUtils.adapterToImage(context, urls, index);
    }
    
    @Override
    public void initView() {
        refund_orderid = (TextView) findViewById(R.id.refund_orderid);
        refund_id = (TextView) findViewById(R.id.refund_id); // 投诉编号
        refund_oid = (TextView) findViewById(R.id.refund_oid);
        refund_moneyold = (TextView) findViewById(R.id.refund_moneyold);
        refund_buyname = (TextView) findViewById(R.id.refund_buyname);
        refund_st = (TextView) findViewById(R.id.refund_st);
        refund_buydes = (TextView) findViewById(R.id.refund_buydes);
        refund_sellName = (TextView) findViewById(R.id.refund_sellName);
        refund_sellDes = (TextView) findViewById(R.id.refund_sellDes); // 投诉说明
        refund_agreen = (TextView) findViewById(R.id.refund_agreen); // 同意并修改
        rights_list = (LinearLayout) findViewById(R.id.rights_list);
        image_layout = (LinearLayout) findViewById(R.id.image_layout);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so the record is fetched on first display and fetched again
        // each time the screen comes back, for example after CreateCommentActivity closes.
        loadData();
    }
    
    @Override
    public void initData() {
        // Both ids default to 0 when the intent lacks them.
        sid = getIntent().getLongExtra("sid", 0);
        ouid = getIntent().getLongExtra("ouid", 0);
        tvBaseTitle.setText("投诉详情");
        loadData();
        
    }
    
    private void loadData() {
        // The progress dialog is dismissed in both branches of the callback below before any
        // message is shown.
        showProgressDialog(R.string.loading);
        HttpRequest.getRightsDetail(type, MasterApplication.getInstance().getCurrentUserId(), sid, 200,
                new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int id, String result, Exception error) {
                        
                        // A null parse result counts as a failed load: the dialog is closed, a
                        // toast is shown, and the views are left as they were.
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if (jsonObject == null) {
                            dismissProgressDialog();
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        
                        dismissProgressDialog();
                        errorInfo = JsonUtils.parseObject(result, PictureError.class);
                        // An empty parsed wrapper also counts as failure, and the dialog has
                        // already been dismissed at this point.
                        if (EmptyUtils.isObjectEmpty(errorInfo)) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        // error_code 200 means success. The data object is read twice: all of it
                        // as Rights, and its pgwrightslist field as a list of RightsList. Any
                        // other code shows the reason and closes the screen.
                        if (errorInfo.error_code == 200) {
                            JSONObject jo = jsonObject.getJSONObject("data");
                            String str = jo.toJSONString();
                            rights = JSON.parseObject(str, Rights.class);
                            rightsListList = JSON.parseArray(jo.getString("pgwrightslist"), RightsList.class);
                            
                            // View updates are posted through runUiThread rather than made
                            // directly in the response callback.
                            runUiThread(() -> updateDataToView());
                        } else {
                            showShortToast(errorInfo.reason);
                            finish();
                        }
                    }
                });
    }
    
    @SuppressLint ("SimpleDateFormat")
    private void updateDataToView() {
        refund_id.setText(String.valueOf(rights.id));
        refund_orderid.setText(String.valueOf(sid));
        refund_oid.setText(rights.rtype);
        refund_moneyold.setText(rights.add_time);
        refund_buyname.setText(rights.rt);
        refund_st.setText(rights.r_score);
        // Shows the unconfirmed text by default and replaces it only when r_audit is 1.
        refund_buydes.setText("未认定");
        if (rights.r_audit == 1) {
            refund_buydes.setText("已认定");
        }
        refund_sellName.setText(rights.rrequire);
        refund_sellDes.setText(rights.rdes);
        // The agree button is shown only while flag is 0.
        if (rights.flag == 0) {
            refund_agreen.setVisibility(View.VISIBLE);
        } else {
            refund_agreen.setVisibility(View.GONE);
        }
        
        // Rows are removed before rebuilding, because loadData runs on every resume and the rows
        // would otherwise pile up.
        if (rights_list.getChildCount() > 0) {
            rights_list.removeAllViews();
        }
        // Cleared so that a reload does not add the same URLs again.
        picList.clear();
        // Pictures 2 to 5 are looked at only when pic1 is non-blank. If pic1 is blank, the whole
        // image area is hidden.
        if (!StringUtils.getTrimedString(rights.getPic1()).equals("")) {
            image_layout.setVisibility(View.VISIBLE);
            picList.add(StringUtils.getTrimedString(rights.getPic1()));
            Glide.with(this).load(StringUtils.getTrimedString(rights.getPic1())).into(ivLists.get(0));
            if (!StringUtils.getTrimedString(rights.getPic2()).equals("")) {
                picList.add(StringUtils.getTrimedString(rights.getPic2()));
                Glide.with(this).load(StringUtils.getTrimedString(rights.getPic2())).into(ivLists.get(1));
            }
            if (!StringUtils.getTrimedString(rights.getPic3()).equals("")) {
                picList.add(StringUtils.getTrimedString(rights.getPic3()));
                Glide.with(this).load(StringUtils.getTrimedString(rights.getPic3())).into(ivLists.get(2));
            }
            if (!StringUtils.getTrimedString(rights.getPic4()).equals("")) {
                picList.add(StringUtils.getTrimedString(rights.getPic4()));
                Glide.with(this).load(StringUtils.getTrimedString(rights.getPic4())).into(ivLists.get(3));
            }
            if (!StringUtils.getTrimedString(rights.getPic5()).equals("")) {
                picList.add(StringUtils.getTrimedString(rights.getPic5()));
                Glide.with(this).load(StringUtils.getTrimedString(rights.getPic5())).into(ivLists.get(4));
            }
            
        } else {
            image_layout.setVisibility(View.GONE);
        }
        
        // A null or empty reply list hides the section instead of leaving an empty container.
        if (rightsListList == null || rightsListList.size() <= 0) {
            rights_list.setVisibility(View.GONE);
        } else {
            rights_list.setVisibility(View.VISIBLE);
            for (int i = 0; i < rightsListList.size(); i++) {
                RightsList reightsList = rightsListList.get(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Inflated without a parent, so the full-width, wrap-height parameters are set by
                // hand further down.
                View view = LayoutInflater.from(context).inflate(R.layout.rights_list_item, null);
                TextView rights_list_name = (TextView) view.findViewById(R.id.rights_list_name);
                TextView rights_list_time = (TextView) view.findViewById(R.id.rights_list_time);
                TextView rights_list_content = (TextView) view.findViewById(R.id.rights_list_content);
                ImageView right_Image = (ImageView) view.findViewById(R.id.item_right_image);
                //如果投诉图片存在则显示
                if (EmptyUtils.isObjectEmpty(rightsListList.get(i).picUrl)) {
                    right_Image.setVisibility(View.GONE);
                } else {
                    Glide.with(context).load(rightsListList.get(i).picUrl).into(right_Image);
                    right_Image.setVisibility(View.VISIBLE);
                }
                
                rights_list_name.setText(rightsListList.get(i).uname);
                rights_list_time.setText(rightsListList.get(i).addtime);
                rights_list_content.setText(rightsListList.get(i).wq);
                view.setLayoutParams(layoutParams);
                // Copies the loop index into a final local so the click lambda reads this row and
                // not a later one.
                final int p = i;
                // The tapped row's id is stored before the usy check, so a tap on a row that
                // cannot be edited still replaces the stored id.
                view.setOnClickListener(view1 -> {
                    id = rightsListList.get(p).id;
                    if (rightsListList.get(p).usy != 1) return;
                    // Option 0 opens CreateCommentActivity in mode 1 with this row. Option 1 asks
                    // for confirmation and then deletes the row whose id was stored.
                    new ItemDialog(context, strs, 0, (id1, which, strs) -> {
                        switch (which) {
                            case 0:
                                CreateCommentActivity.startCustomActivity(context, 1,
                                        ouid, reightsList);
                                break;
                            case 1:
                                new CustomDialog(context, "", "您确定删除吗", true, 0, (id2, confirm) -> {
                                    if (confirm) deleteMessage();
                                }).show();
                                break;
                        }
                    }).show();
                });
                rights_list.addView(view);
            }
        }
        
    }
    
    /**
     * Sends rights_edit with action "d" and empty content for the stored row id. On code 200 it
     * reloads, and it shows the server's reason on both success and failure.
     */
    private void deleteMessage() {
        HttpRequest.rights_edit(type, MasterApplication.getInstance().getCurrentUserId(), id, "d",
                MasterApplication.getInstance().getCurrentUser().bindname, "", 200,
                new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int id, String result, Exception error) {
                        // Inside this callback, id is the callback parameter and hides the field
                        // of the same name.
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if (jsonObject == null) {
                            showShortToast(R.string.add_failed);
                            return;
                        }
                        errorInfo = JsonUtils.parseObject(result, PictureError.class);
                        // An empty wrapper ends the callback without any message.
                        if (EmptyUtils.isObjectEmpty(errorInfo)) return;
                        if (errorInfo.error_code == 200) {
                            loadData();
                        }
                        showShortToast(errorInfo.reason);
                    }
                });
    }
    
    @Override
    public void initEvent() {
        // Only refund_agreen uses this class's onClick. The pictures go through the ButterKnife
        // onClick2.
        refund_agreen.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refund_agreen:
                // Mode 0 with no row opens CreateCommentActivity for a new entry instead of an
                // edit.
                CreateCommentActivity.startCustomActivity(context, 0, ouid, null);
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no dialog or request follows.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_TO_AGREEN:
                new CustomDialog(context, "", "您确认提交吗？", true, 0, (which, confirm) -> {
                    if (confirm) {
                        // The text entered is read from the RESULT_VALUE extra only after the user
                        // confirms.
                        String result = data.getStringExtra("RESULT_VALUE");
                        commitComment(result);
                    }
                }).show();
                break;
            case REQUEST_TO_FALE:
                new CustomDialog(context, "", "您确认修改吗？", true, 0, (which, confirm) -> {
                    if (confirm) {
                        String result = data.getStringExtra("RESULT_VALUE");
                        // Sends the edited text with an empty action string for the stored row id,
                        // while a delete uses action "d" and empty text.
                        HttpRequest.rights_edit(type, MasterApplication.getInstance().getCurrentUserId(), id, "",
                                MasterApplication.getInstance().getCurrentUser().bindname, result,
                                200, new HttpManager.OnResponseListener() {
                                    @Override
                                    public void onResponse(int id, String result, Exception error) {
                                        JSONObject jsonObject = JSONObject.parseObject(result);
                                        if (jsonObject == null) {
                                            showShortToast(R.string.add_failed);
                                            return;
                                        }
                                        errorInfo = JsonUtils.parseObject(result, PictureError.class);
                                        if (errorInfo.error_code == 200) {
                                            loadData();
                                        }
                                        showShortToast(errorInfo.reason);
                                    }
                                });
                    }
                }).show();
                break;
        }
    }
    
    /**
     * Sends the entered text with rights_action for ouid. On code 200 it reloads the record, and
     * it shows the server's reason either way.
     */
    private void commitComment(String str) {
        HttpRequest.rights_action(type, MasterApplication.getInstance().getCurrentUserId(), ouid, str,
                200, new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int id, String result, Exception error) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if (jsonObject == null) {
                            showShortToast(R.string.add_failed);
                            return;
                        }
                        errorInfo = JsonUtils.parseObject(result, PictureError.class);
                        if (errorInfo.error_code == 200) {
                            loadData();
                        }
                        showShortToast(errorInfo.reason);
                    }
                });
    }
    
    @Override
    public Activity getActivity() {
        return this;
    }
}
