/*
 * Lets the current user pick one cover image from a two-column grid and save that choice. initData
 * sets up the grid and its adapter first, then requests the user's covers. The response fills
 * appearances, and setInfo turns each entry into a CouptonBG, checks the flagged one, and pushes
 * the list to the adapter. Tapping an item moves the check to that item. The header option button
 * sends the checked index with a "save" request and closes the screen when the server reports 200.
 * bgs and appearances are read index for index, so they must stay the same length.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.OnBottomDragListener;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.adapter.GYAppearanceBGAdapter;
import com.lorvavio.backstage.surface.business.model.Appearances;
import com.lorvavio.backstage.surface.business.model.CouptonBG;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.dravavik.common.utility.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AppearanceSettingsActivity extends AbstractActivity implements OnBottomDragListener, View.OnClickListener {
    private GYAppearanceBGAdapter mAdapter;

    /**
     * The same list object is handed to the adapter in initbg and is later filled by setInfo.
     */
    private List<CouptonBG> bgs = new ArrayList<CouptonBG>();
    /**
     * Holds the most recently parsed response, whether from the load request or the save request.
     */
    private PictureError errorInfo = null;

    private List<Appearances> appearances = new ArrayList<Appearances>();


    public static Intent createIntent(Context context) {
        return new Intent(context, AppearanceSettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_appearance_settings, this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        intent = getIntent();
        // Must run before the request, because setInfo uses mAdapter when the response arrives.
        initbg();
        HttpRequest.getGyUserCover("", MasterApplication.getInstance().getCurrentUserId(), "", 200, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int id, String result, Exception error) {
                dismissProgressDialog();
                JSONObject jsonObject = JSONObject.parseObject(result);
                // A result that does not parse to a JSON object is reported with the save-failed
                // toast, even on this load path.
                if (jsonObject == null) {
                    showShortToast(R.string.save_failed);
                    return;
                }
                errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                if (errorInfo.error_code == 200) {
                    // Replaces appearances with the "data" array, so setInfo always builds from
                    // the latest response.
                    appearances = JSONArray.parseArray(jsonObject.getJSONArray("data").toJSONString(), Appearances.class);
                    setInfo();
                } else {
                    showShortToast(errorInfo.reason);
                }
            }
        });

    }

    /**
     * Example: three appearances with flags 0, 1, 0 give the names "默认封面", "封面1", "封面2", and
     * position becomes 1, so the second item is checked. If no flag is 1, the first item is
     * checked. If several are 1, the last of them wins.
     */
    private void setInfo() {
        if (!ListUtils.isEmpty(appearances)) {
            String name;
            int position=0;

            for (int i = 0; i < appearances.size(); i++) {
                if (i == 0) {
                    name = "默认封面";
                }else{
                    name = "封面"+i;
                }
                CouptonBG bg = new CouptonBG();
                bg.setName(name);
                bg.setUrl(appearances.get(i).pic_url);
                if (appearances.get(i).flag==1){
                    position = i;
                }
                bgs.add(bg);
            }
            // position is always an index the loop just visited, so it lies within bgs.
            bgs.get(position).setCheck(true);
            mAdapter.setDataAndRefreshUI(bgs);
        }
    }

    private void initbg() {
        RecyclerView rv = (RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The two-column grid is the layout manager the list actually uses.
        rv.setLayoutManager(layoutManager);
        mAdapter = new GYAppearanceBGAdapter(getActivity(),bgs);
        mAdapter.setOnViewClickListener(mbgClickListener);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_option_tv).setOnClickListener(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDragBottom(boolean isBottom) {
        // Leaves the screen only when isBottom is false.
        if (isBottom) return;
        finish();
    }

    /**
     * Clears every check and then checks the tapped position, so exactly one cover stays selected.
     * The whole list is redrawn.
     */
    GYAppearanceBGAdapter.OnViewClickListener mbgClickListener = new GYAppearanceBGAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View v, int position) {
            for (int i=0;i<bgs.size();i++){
                bgs.get(i).setCheck(false);
            }
            bgs.get(position).setCheck(true);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_option_tv) {
            // Defaults to the first cover. The loop reads bgs using appearances' size and relies
            // on the two lists matching.
            int index=0;
            for (int i=0;i<appearances.size();i++){
                if (bgs.get(i).isCheck()){
                    index=i;
                }
            }
            showProgressDialog(R.string.saving);
            // The checked index is sent as a string. For example, the third cover checked gives
            // "2".
            HttpRequest.getGyUserCover("save", MasterApplication.getInstance().getCurrentUserId(), index+"", 200, new HttpManager.OnResponseListener() {
                @Override
                public void onResponse(int id, String result, Exception error) {
                    dismissProgressDialog();
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject == null) {
                        showShortToast(R.string.save_failed);
                        return;
                    }
                    errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                    // On success the screen finishes, and the server's reason is still shown as a
                    // toast in both cases.
                    if (errorInfo.error_code==200){
                        finish();
                    }
                    showShortToast(errorInfo.reason);

                }
            });
        }
    }
}
