/*
 * Edits one contest-history record, or creates one, through a form with a title, an order number
 * and content. The intent's "id" extra picks the mode: 0 means add, and any other value means
 * edit. In edit mode, initData fetches the record on a worker thread with the "getone" action, and
 * setInfo fills the form from the response. The header option button runs check(), which copies
 * the form into the title, orderid and content fields and then sends them with the chosen action
 * through the same HttpRequest.ztSaiji_edit call. A successful save posts
 * ZTContestHistoryActivityEvent on EventBus and closes the screen.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager.OnResponseListener;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.event.ZTContestHistoryActivityEvent;
import com.lorvavio.backstage.surface.exhibition.model.Contest;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class ContestModifiedActivity extends AbstractActivity implements OnClickListener {
    /**
     * Form inputs; check() reads them into the three strings below, and those strings are what the
     * save request sends.
     */
    private EditText sj_title, sj_orderid, sj_content;
    private String title, orderid, content;
    /**
     * ad_id is the current user's id from MasterApplication; id is the record id from the intent,
     * and 0 means a new record.
     */
    public long ad_id, id;
    /**
     * Request action: "add" for a new record, "edit" when a non-zero id was passed; set in
     * initData.
     */
    private String act;
    private Contest info;

    public static Intent createIntent(Context context) {
        return new Intent(context, ContestModifiedActivity.class);
    }

    /**
     * A non-zero id opens the form in edit mode; the one-argument overload leaves id at 0, which
     * means add.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, ContestModifiedActivity.class).putExtra("id", id);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_zt_saiji);
        // Views are looked up before initData because the fetch that initData may start ends up
        // writing into them.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        sj_title = (EditText) findViewById(R.id.sj_title);
        sj_orderid = (EditText) findViewById(R.id.sj_orderid);
        sj_content = (EditText) findViewById(R.id.sj_content);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        tvBaseTitle.setText("历年赛绩");

        // A missing extra yields 0, the same as the no-id intent, so both open an empty form.
        id = getIntent().getLongExtra("id", 0);
        act = "add";
        if (id != 0) {
            act = "edit";
            showProgressDialog(R.string.loading);
            // The fetch runs off the calling thread; the progress dialog shown just above is
            // dismissed in the response callback.
            runThread("initData", new Runnable() {
                @Override
                public void run() {
                    getSaijiInfo();
                }
            });
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_option_tv, this);
    }

    private void getSaijiInfo() {
        // The "getone" action goes through the same edit request; title, content and orderid are
        // still unset here because only check() assigns them.
        HttpRequest.ztSaiji_edit("getone", title, content, orderid, ad_id, id, 200, new OnResponseListener() {
            @Override
            public void onResponse(int what, String jsonString, Exception exception) {
                dismissProgressDialog();
                JSONObject json = JSONObject.parseObject(jsonString);
                if (json != null) {
                    PictureError result = JSON.parseObject(json.toString(), PictureError.class);
                    // error_code 200 marks success; any other code shows the server's reason and
                    // leaves the form empty.
                    if (result.error_code == 200) {
                        JSONObject detail = json.getJSONObject("data");
                        info = JSON.parseObject(detail.toJSONString(), Contest.class);
                        // setInfo writes into views, so it is posted through runUiThread.
                        runUiThread(new Runnable() {

                            @Override
                            public void run() {
                                setInfo(info);
                            }
                        });
                    } else
                        showShortToast(result.reason);
                } else
                    showShortToast(R.string.get_failed);
            }
        });
    }

    private void setInfo(Contest info) {
        sj_title.setText(info.title);
        // Carriage returns become newlines, so "a\r\nb" turns into "a\n\nb" and shows a blank line
        // between a and b.
        if (info.content.contains("\r")) {
            info.content = info.content.replace("\r", "\n");
        }
        sj_content.setText(info.content);
        // An orderid of 1000 leaves the order field blank; any other value is shown as its decimal
        // text.
        if (info.orderid != 1000)
            sj_orderid.setText(info.orderid + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_option_tv:
                // check() both validates the form and fills title, orderid and content, so it must
                // run before the request is built.
                if (check()) {
                    showProgressDialog(R.string.saving);
                    HttpRequest.ztSaiji_edit(act, title, content, orderid, ad_id, id, 200,
                            new OnResponseListener() {
                                @Override
                                public void onResponse(int what, String jsonString, Exception exception) {
                                    dismissProgressDialog();
                                    JSONObject json = JSONObject.parseObject(jsonString);
                                    if (json != null) {
                                        PictureError result = JSON.parseObject(json.toString(), PictureError.class);
                                        // On success the event goes to EventBus subscribers and
                                        // the screen finishes; the reason toast below is shown on
                                        // success as well as on failure.
                                        if (result.error_code == 200) {
                                            EventBus.getDefault().post(new ZTContestHistoryActivityEvent());
                                            finish();
                                        }
                                        showShortToast(result.reason);
                                    } else
                                        showShortToast(R.string.get_failed);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Title and content must be non-blank after trimming but are stored untrimmed; orderid is
     * stored trimmed and may be empty. If the content check fails, title and orderid have already
     * been updated.
     */
    private boolean check() {
        if (StringUtils.getTrimedString(sj_title).equals("")) {
            showShortToast("标题不能为空！");
            return false;
        }
        title = StringUtils.getString(sj_title);
        orderid = StringUtils.getTrimedString(sj_orderid);
        if (StringUtils.getTrimedString(sj_content).equals("")) {
            showShortToast("内容不能为空！");
            return false;
        }
        content = StringUtils.getString(sj_content);
        return true;
    }

}
