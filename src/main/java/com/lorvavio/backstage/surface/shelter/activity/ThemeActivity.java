/*
 * Lets the user pick one of the numbered cover images and saves the choice to the server. The
 * caller passes the current cover index in the intent, and initData fills a grid adapter with one
 * entry per URL and checks that index. Tapping the header option finds the checked entry and skips
 * the request if it is unchanged. Otherwise it calls setUserCover with the index, and on an
 * error_code of 200 it returns the chosen index as RESULT_CLICKED_ITEM and closes the screen.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.OnBottomDragListener;
import com.lorvavio.backstage.entity.CustomEntry;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.GridAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择封面
 *
 */
public class ThemeActivity extends AbstractActivity implements OnBottomDragListener, View.OnClickListener {
    /**
     * The index saved on the server is the position in this array, so the order matters. Each
     * entry follows the base path plus the index plus .jpg, the same form ThemeOptionActivity
     * builds from its range.
     */
    public static String[] URLS = {
            "http://img.example/cover/gp/0.jpg",
            "http://img.example/cover/gp/1.jpg",
            "http://img.example/cover/gp/2.jpg",
            "http://img.example/cover/gp/3.jpg",
            "http://img.example/cover/gp/4.jpg",
            "http://img.example/cover/gp/5.jpg",
            "http://img.example/cover/gp/6.jpg",
            "http://img.example/cover/gp/7.jpg",
            "http://img.example/cover/gp/8.jpg",
            "http://img.example/cover/gp/9.jpg",
            "http://img.example/cover/gp/10.jpg",
            "http://img.example/cover/gp/11.jpg",
            "http://img.example/cover/gp/12.jpg",
            "http://img.example/cover/gp/13.jpg"
    };

    public static final String INTENT_RANGE = "INTENT_RANGE";
    public static final String RESULT_CLICKED_ITEM = "RESULT_CLICKED_ITEM";

    /**
     * index is the currently saved cover; it is checked in the grid and later compared against the
     * new selection.
     */
    public static Intent createIntent(Context context, int index) {
        return new Intent(context, ThemeActivity.class).putExtra(INTENT_RANGE, index);
    }

    private GridView appset_grid;

    private int range = 0;// 封面的编号
    private GridAdapter adapter = null;

    private List<CustomEntry<String, String>> lists = new ArrayList<>();

    private PictureError errorInfo = null;// 设置封面请求的返回数据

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
        // Falls back to 0 when the extra is absent, so entry 0 is preselected.
        range = intent.getIntExtra(INTENT_RANGE, range);

        adapter = new GridAdapter(context);

        appset_grid.setAdapter(adapter);

        // Entry 0 is labelled as the default cover and every other entry as 封面 plus its number,
        // for example index 3 gives 封面3.
        for (int i = 0; i < URLS.length; i++) {
            String title = "封面" + i;
            if (0 == i) {
                title = "默认封面";
            }
            lists.add(new CustomEntry(URLS[i], title));
        }
        adapter.refresh(lists);
        // Marks the caller's current cover so the grid opens with it selected.
        adapter.setItemChecked(range, 1);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_option_tv).setOnClickListener(this);
    }

    @Override
    public void onDragBottom(boolean bottom) {
        if (bottom) {
            return;
        }

        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_option_tv:
                int index = 0;
                // Scans every entry and keeps the last checked index; if none is checked the index
                // stays 0.
                for (int i = 0; i < URLS.length; i++) {
                    if (adapter.getItemChecked(i)) {
                        index = i;
                    }
                }

                // No request is sent when the selection equals the cover the screen opened with.
                if (index == range) {
                    return;
                }

                showProgressDialog(R.string.saving);
                // Copied into a final local so the anonymous listener can return it in the result
                // intent.
                final int selectedCover = index;

                // The first argument is empty here, whereas ThemeOptionActivity passes "portrait"
                // when saving an avatar through the same call; the index is sent as its decimal
                // text.
                HttpRequest.setUserCover("",
                        MasterApplication.getInstance().getCurrentUserId(), index + "",
                        200, new HttpManager.OnResponseListener() {
                            @Override
                            public void onResponse(int id, String response, Exception e) {
                                dismissProgressDialog();
                                // A null parse result is treated as a failed save and only shows
                                // the failure toast.
                                JSONObject data = JSONObject.parseObject(response);
                                if (null == data) {
                                    showShortToast(R.string.save_failed);
                                    return;
                                }

                                errorInfo = JSON.parseObject(data.toString(), PictureError.class);

                                // Only code 200 returns the index to the caller and finishes. The
                                // server's reason text is shown as a toast in both the success and
                                // the failure case.
                                if (errorInfo.error_code == 200) {
                                    ThemeActivity.this.setResult(RESULT_OK, new Intent().putExtra(RESULT_CLICKED_ITEM, selectedCover));
                                    ThemeActivity.this.finish();
                                }

                                showShortToast(errorInfo.reason);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
