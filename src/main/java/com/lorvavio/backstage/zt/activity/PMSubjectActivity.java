/*
 * Shows the auction subjects of the signed-in user as a paged list built on the library's HTTP
 * list screen. onCreate tints the status bar and calls initView, initData and initEvent before
 * onRefresh starts loading. getListAsync fetches pages by user id, parseArray maps the reply to
 * Subject objects, and setList either fills the adapter or reveals the empty-state view. A visible
 * create button opens CreateSubjectActivity and reloads the list on return, and tapping a subject
 * opens its AuctionListActivity.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.adapter.SubjectAdapter;
import com.lorvavio.backstage.zt.model.Subject;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.Json;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PMSubjectActivity extends BaseHttpListActivity<Subject, SubjectAdapter> implements View.OnClickListener, CacheCallBack<Subject> {

    /**
     * Passed when starting a screen whose return should trigger onRefresh in onActivityResult.
     */
    public static final int REQUEST_TO_REFRESH = 101;
    public static final int REQUEST_TO_CREATE_LIST = 103;

    private Button edit, chbuy;
    private TextView nodata;

    /**
     * The intent carries no extras, because the user comes from the application object.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PMSubjectActivity.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    public long ad_id;

    //Activity lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zt_pricepigeon);
        // Lets content draw under a translucent status bar, which the tint manager then colours to
        // match the top bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setFlags(bits, bits);
        }
        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);

        tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
        findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);


        // The order matters: initData and initEvent use the views found by initView, and the first
        // load runs only after the listeners are in place.
        initView();
        initData();
        initEvent();
        lvBaseList.onRefresh();
    }

    @Override
    public void initView() {//必须调用
        super.initView();

        edit = findViewById(R.id.top_right_btn);
        chbuy = findViewById(R.id.pricepigeon_chbuy);
        nodata = findViewById(R.id.nodata);
    }

    @Override
    public void initData() {//必须调用
        super.initData();

        // The same user id feeds both the list request and the cache group name.
        ad_id = BackStageApplication.getInstance_2().getCurrentUserId();

        tvBaseTitle.setText("拍卖专题");
        edit.setVisibility(View.GONE);
        // Shows the create button that this layout otherwise keeps hidden on this screen.
        findViewById(R.id.create_type).setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {//必须调用
        super.initEvent();

        edit.setOnClickListener(this);
        chbuy.setOnClickListener(this);
        // Routes the create button through onClick, where it opens CreateSubjectActivity.
        findViewById(R.id.create_type).setOnClickListener(this);

        lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //点击了，就显示出具体信息
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only non-null subjects open their auction list; the subject's id and shop name
                // go along as extras.
                Subject pigeon = (Subject) parent.getItemAtPosition(position);
                if (pigeon != null) {
                    toActivity(AuctionListActivity.createIntent(context, pigeon.id, pigeon.shopname));
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.create_type:{
                // The false argument is passed through to the base class's toActivity together
                // with the refresh request code.
                toActivity(CreateSubjectActivity.createIntent(context), REQUEST_TO_REFRESH, false);
            }

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //缓存
    @Override
    public Class<Subject> getCacheClass() {
        return Subject.class;
    }

    @Override
    public String getCacheGroup() {
        // Groups cached subjects per user, e.g. ad_id 42 gives "subject42".
        return "subject" + ad_id;
    }

    @Override
    public String getCacheId(Subject data) {
        // Uses the subject id as the cache key, e.g. 9 gives "9"; null data maps to null.
        return data == null ? null : data.getId() + "";
    }

    //Json解析

    @Override
    public List<Subject> parseArray(String json) {
        return Json.parseArray(json, Subject.class);//JSON方式
    }

    //Adapter

    @Override
    public void setList(final List<Subject> list) {
        // The empty-state view is toggled before the adapter is updated, so an empty reply still
        // clears the old hint.
        if (list == null || list.size() == 0) {
            this.nodata.setVisibility(View.VISIBLE);
        } else {
            this.nodata.setVisibility(View.GONE);
        }
        // The base class creates the adapter on first use and refreshes it with each later list.
        setList(new AdapterCallBack<SubjectAdapter>() {

            @Override
            public SubjectAdapter createAdapter() {
                return new SubjectAdapter(context, list);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }

        });
    }

    //网络
    private int pgsize = 20;
    @Override
    public void getListAsync(int page) {
        // Asks for one page of 20 subjects for this user and hands the reply to this activity as
        // listener.
        HttpRequest.getSubjectList(ad_id,page,pgsize,200,this);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TO_REFRESH: {
                // Any return under REQUEST_TO_REFRESH reloads the list, whatever the result code.
                onRefresh();
                break;
            }

            default:
                break;
        }
    }


}
