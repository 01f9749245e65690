/*
 * Reuses KSListOneActivity's paging, search and filter flow for loft photos, replacing its layout,
 * adapter and data source. Row clicks are handled by WinningListActivity.photoClicks. The upload
 * button opens QPRupengPhotoActivity, and a RESULT_OK reply from it reloads page 1. matchMod
 * travels in the intent and goes into every list request.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.rxhttp.HttpRequestFactory;
import com.lorvavio.backstage.rxhttp.RxHttpUtils;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.shelter.adapter.WinningListsAdapter;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;

import java.util.Map;

/**
 * 入棚拍照：一个项目已拍的鸽子列表 (全部/已上传/未上传，按足环号或鸽主搜索)，列表同网络探视 (KSListOneActivity)
 */
public class RupengListActivity extends KSListOneActivity {

    /**
     * These are separate from the parent's header fields; initView here titles titleBar instead of
     * commonHeaderTitleTv.
     */
    EaseTitleBar titleBar;
    TextView tv_upload;

    private int matchMod;

    public static Intent createIntent(Context context, long id, String st, int matchMod) {
        return new Intent(context, RupengListActivity.class).putExtra("EXTRA_INTENT_ID", id).putExtra("st", st)
                .putExtra("matchMod", matchMod);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because that call runs initView and the first request, and
        // both use matchMod.
        matchMod = getIntent().getIntExtra("matchMod", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_rupeng_list;
    }

    @Override
    public void initView() {
        titleBar.setTitle("入棚拍照");
        titleBar.setLeftLayoutClickListener(v -> finish());
        WinningListsAdapter adapter = new WinningListsAdapter(this, lists);
        adapter.setOnViewClickListener(WinningListActivity.photoClicks(this, lists, id, 0, matchMod));
        initList(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only tv_upload is handled here; every other id, including back and the filter counters,
        // goes to the parent.
        if (view.getId() == R.id.tv_upload)
            toActivity(QPRupengPhotoActivity.createIntent(context, id, 0, matchMod, 0), WinningListActivity.REQUEST_PHOTO);
        else
            super.onClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the parent's recorder branch still handles its own request code.
        // Only REQUEST_PHOTO with RESULT_OK reloads from page 1.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WinningListActivity.REQUEST_PHOTO && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    void request(Map<String, String> map, RxHttpUtils.SubscriberOnNextListener<KSBean> listener) {
        // Unlike the parent, no k_type is added. The map gets matchmod and goes to getWinningList,
        // and getList still reads the reply as KSBean.
        map.put("matchmod", matchMod + "");
        HttpRequestFactory.getWinningList(map, listener);
    }
}
