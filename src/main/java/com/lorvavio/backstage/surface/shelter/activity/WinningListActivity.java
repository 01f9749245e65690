package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorvavio.backstage.rxhttp.HttpRequestFactory;
import com.lorvavio.backstage.rxhttp.RxHttpUtils;
import com.lorvavio.backstage.surface.shelter.adapter.WinningListsAdapter;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;

import java.util.Map;

/**
 * 获奖鸽：一个项目的鸽子列表 (st 为空是全部, "2" 是另一状态); the uploaded-video list's screen with its
 * own rows and request.
 */
public class WinningListActivity extends KSUploadActivity {

    public static Intent createIntent(Context context, long id, String st) {
        return new Intent(context, WinningListActivity.class).putExtra("EXTRA_INTENT_ID", id).putExtra("st", st);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle("获奖鸽");
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new WinningListsAdapter(this, lists);
    }

    @Override
    void load(Map<String, String> map, RxHttpUtils.SubscriberOnNextListener<KSBean> listener) {
        String st = getIntent().getStringExtra("st");
        map.put("st", st == null ? "" : st);
        HttpRequestFactory.getWinningList(map, listener);
    }
}
