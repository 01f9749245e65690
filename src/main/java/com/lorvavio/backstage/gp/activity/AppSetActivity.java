/*
 * Lets the user pick a profile cover from a grid of images and saves the choice to the server.
 * initData builds one Entry per URLS item, pairing each address with a label (index 0 gets its own
 * label), and marks the index passed as INTENT_RANGE. Tapping the top-right button finds the
 * checked index and calls HttpRequest.setUserCover only if it differs from the starting one. A
 * reply with code 200 returns the index under RESULT_CLICKED_ITEM and closes the screen.
 */
package com.lorvavio.backstage.gp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.GridAdapter;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.model.Entry;

/**
 * 设置界面
 */
public class AppSetActivity extends BaseActivity implements OnBottomDragListener, View.OnClickListener {

    /**
     * INTENT_RANGE carries the index of the cover in use, and RESULT_CLICKED_ITEM returns the
     * newly saved index.
     */
    public static final String INTENT_RANGE = "INTENT_RANGE";
    public static final String RESULT_CLICKED_ITEM = "RESULT_CLICKED_ITEM";

    //初始化列表数据
    public static String[] URLS = new String[] {
            "http://pic6.cover-host.example/cover/gp/0.jpg",
            "http://pic6.cover-host.example/cover/gp/1.jpg",
            "http://pic6.cover-host.example/cover/gp/2.jpg",
            "http://pic6.cover-host.example/cover/gp/3.jpg",
            "http://pic6.cover-host.example/cover/gp/4.jpg",
            "http://pic6.cover-host.example/cover/gp/5.jpg",
            "http://pic6.cover-host.example/cover/gp/6.jpg",
            "http://pic6.cover-host.example/cover/gp/7.jpg",
            "http://pic6.cover-host.example/cover/gp/8.jpg",
            "http://pic6.cover-host.example/cover/gp/9.jpg",
            "http://pic6.cover-host.example/cover/gp/10.jpg",
            "http://pic6.cover-host.example/cover/gp/11.jpg",
            "http://pic6.cover-host.example/cover/gp/12.jpg",
            "http://pic6.cover-host.example/cover/gp/13.jpg", };
    private GridView appset_grid;
    /**
     * range keeps the starting index, so a save is skipped when the choice is unchanged.
     */
    private int range = 0;
    private GridAdapter adapter = null;
    /**
     * Since initData runs once from onCreate, this list ends up with one entry per URLS item.
     */
    private List<Entry<String, String>> lists = new ArrayList<Entry<String, String>>();
    private ErrorInfo errorInfo = null;

    /**
     * The range given here is the grid position checked on open and the baseline for deciding
     * whether to save.
     */
    public static Intent createIntent(Context context, int range) {
        return new Intent(context, AppSetActivity.class)
                .putExtra(INTENT_RANGE, range);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appset, this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        appset_grid = (GridView) findViewById(R.id.appset_grid);
    }

    @Override
    public void initData() {
        intent = getIntent();
        // Without the extra, range stays 0, the first cover.
        range = intent.getIntExtra(INTENT_RANGE, range);
        adapter = new GridAdapter(context);
        appset_grid.setAdapter(adapter);

        // Grid position i matches URLS index i, which the save loop relies on; all 14 entries are
        // labelled with their index except index 0.
        for (int i = 0; i < URLS.length; i++) {
            String name = "封面" + i;
            if(i==0){
                name="默认封面";
            }
            lists.add(new Entry<String, String>(URLS[i], name));
        }

        adapter.refresh(lists);
        adapter.setItemChecked(range, 1);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.top_right_btn).setOnClickListener(this);
    }

    //拖拽监听
    @Override
    public void onDragBottom(boolean rightToLeft) {
        // Only a left-to-right drag closes the screen, and it does so without saving.
        if (rightToLeft == false) {
            finish();
        }
    }

    //按钮点击监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //保存
            case R.id.top_right_btn:
                // If several items report checked, the highest index wins; if none do, 0 is
                // compared and sent.
                int user_cover = 0;
                for (int i = 0; i < URLS.length; i++) {
                    if (adapter.getItemChecked(i)) {
                        user_cover = i;
                    }
                }
                // A final copy is needed for use inside the anonymous response listener.
                final int cover = user_cover;
                // An unchanged choice does nothing: no request is sent, no result is set and the
                // screen stays open.
                if (user_cover != range) {
                    showProgressDialog(R.string.saving);
                    HttpRequest.setUserCover("", BackStageApplication.getInstance_2().getCurrentUserId(), cover + "", 200, new HttpManager.OnHttpResponseListener() {
                        @Override
                        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                            // Dismissed first so that a failed parse still clears the progress
                            // dialog.
                            dismissProgressDialog();
                            JSONObject myObj = JSONObject.parseObject(resultJson);
                            if (myObj == null) {
                                showShortToast(R.string.save_failed);
                            } else {
                                errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);

                                // On success the result is set before finish; after that the
                                // reason is toasted in both cases.
                                if (errorInfo.error_code == 200) {
                                    setResult(RESULT_OK, new Intent().putExtra(RESULT_CLICKED_ITEM, cover));
                                    finish();
                                }
                                showShortToast(errorInfo.reason);
                            }
                        }
                    });
                }
                break;
        }
    }
}
