/*
 * Lists refund requests for the signed-in back-office user on top of the library's paged HTTP list
 * screen. onCreate tints the status bar, then runs initView, initData and initEvent in that order,
 * and only then calls onRefresh to start the first load. getListAsync asks for each page with the
 * user's id and bind name, parseArray turns the reply into Refund objects, and setList shows them
 * or the empty-state view. Cached rows are grouped per user id, and tapping a row opens
 * RefundDetailActivity.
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
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.adapter.RefundAdapter;
import com.lorvavio.backstage.zt.model.Refund;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.Json;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PMRefundActivity extends BaseHttpListActivity<Refund, RefundAdapter> implements View.OnClickListener, CacheCallBack<Refund> {

    /**
     * Request code for screens whose return should reload this list; onActivityResult matches on
     * it.
     */
    public static final int REQUEST_TO_REFRESH = 101;

    public static final int REQUEST_TO_CREATE_LIST = 103;

    private Button edit;
    private TextView nodata;

    /**
     * No extras are needed, because the user is read from the application object in initData.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PMRefundActivity.class);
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
        // A translucent status bar lets the layout draw beneath it, and the tint manager below
        // paints that strip in the top-bar colour so the two match.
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


        // initData uses the edit and nodata views found by initView, and onRefresh must come last
        // so the first page loads into a list that is already configured.
        initView();
        initData();
        initEvent();
        lvBaseList.onRefresh();
    }

    @Override
    public void initView() {//必须调用
        super.initView();

        edit = findViewById(R.id.top_right_btn);
        nodata = findViewById(R.id.nodata);
    }

    @Override
    public void initData() {//必须调用
        super.initData();

        // This user id goes into both the request and the cache group, so it must be set before
        // the first load.
        ad_id = BackStageApplication.getInstance_2().getCurrentUserId();


        tvBaseTitle.setText("退款申请管理");
        edit.setVisibility(View.GONE);

        //设置分割线的颜色和高度
        lvBaseList.setDivider(this.getActivity().getResources().getDrawable(R.color.divider_order));
        // Leaves an 8 dp gap between rows, converted to pixels for the current screen density.
        lvBaseList.setDividerHeight(CommonTools.dp2px(context, 8));

    }

    @Override
    public void initEvent() {//必须调用
        super.initEvent();

        lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //点击了，就显示出具体信息
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The null check skips positions that hold no Refund, so only real rows open a
                // detail screen.
                Refund refund = (Refund) parent.getItemAtPosition(position);
                if (refund != null) {
                    // The detail screen receives both the order id and the refund id of the tapped
                    // row.
                    toActivity(RefundDetailActivity.createIntent(context, refund.order_id, refund.id));
                }
            }
        });


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_type:{
                // Started with REQUEST_TO_REFRESH, so coming back from it reloads this list.
                toActivity(CreateSubjectActivity.createIntent(context), REQUEST_TO_REFRESH, false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public Class<Refund> getCacheClass() {
        return Refund.class;
    }

    @Override
    public String getCacheGroup() {
        // Keys the cache per user, e.g. ad_id 42 gives "Refund42", which keeps one user's cached
        // refunds apart from another's.
        return "Refund" + this.ad_id;
    }

    @Override
    public String getCacheId(Refund data) {
        // Returns the id as a string, e.g. 7 gives "7"; a null item gets no key.
        return data == null ? null : data.getId() + "";
    }

    //Json解析

    @Override
    public List<Refund> parseArray(String json) {
        return Json.parseArray(json, Refund.class);//JSON方式
    }

    //Adapter

    @Override
    public void setList(final List<Refund> list) {
        // A null or empty list shows the nodata view, and any rows hide it.
        if (list == null || list.size() == 0) {
            this.nodata.setVisibility(View.VISIBLE);
        } else {
            this.nodata.setVisibility(View.GONE);
        }
        // The base class calls createAdapter when no adapter exists yet and refreshAdapter with
        // the new list after that.
        setList(new AdapterCallBack<RefundAdapter>() {

            @Override
            public RefundAdapter createAdapter() {
                return new RefundAdapter(context, list);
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
        // Requests the given page 20 rows at a time, filtered by user id and the current user's
        // bind name, with this activity as the response listener.
        HttpRequest.getRefundList(ad_id,BackStageApplication.getInstance_2().getCurrentUser().bindname,page,pgsize,200,this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TO_REFRESH: {
                // Reloads the list whatever result code the returning screen set.
                onRefresh();
                break;
            }

            default:
                break;
        }
    }


}
