/*
 * Loads the current user's list of cover images for the active platform, shows them as a
 * two-column grid with exactly one marked as chosen, and sends the chosen position back when the
 * submit button is tapped. The platform value from preferences decides both the submit button
 * colour and the request path. Each request is sent with the same helper: loading sends empty
 * action and index arguments, while saving sends "save" and the picked position. The appearances
 * list from the server and the bgs list shown by the adapter share one order, so a grid position
 * is also an index into appearances.
 */
package com.lorvavio.backstage.surface.exhibition.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.adapter.GYAppearanceBGAdapter;
import com.lorvavio.backstage.surface.business.model.Appearances;
import com.lorvavio.backstage.surface.business.model.CouptonBG;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ZTAppearanceCoverFragment extends MyBaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Rows shown by the adapter, which gets this same list. setInfo adds one row per appearance in
     * server order, and the checked flag marks the single selected cover.
     */
    private List<CouptonBG> bgs = new ArrayList<>();

    private GYAppearanceBGAdapter mAdapter;
    /**
     * Status part of the most recent response. Each load or save callback overwrites it.
     */
    private PictureError errorInfo = null;

    /**
     * Covers as parsed from the load response. save refuses to send anything while this is empty.
     */
    private List<Appearances> appearances = new ArrayList<>();
    @Override
    protected void lazyLoad() {
        // The adapter must exist before the request below, because its callback calls setInfo,
        // which uses mAdapter.
        initbg();
        // Platform values 1 to 4 get their own colour; 0 and any unknown value fall through to the
        // default top-bar colour.
        switch (MasterPreferencesUtils.getInstance(getActivity()).getPlatform()) {
            case 1:
                btn_submit.setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                btn_submit.setBackgroundResource(R.color.gy_yellow);
                break;
            case 3:
                btn_submit.setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                btn_submit.setBackgroundResource(R.color.topbar_jlbbg);
                break;
            case 0:
            default:
                btn_submit.setBackgroundResource(R.color.topbar_bg);
                break;
        }


        //获取展厅背景
        String gppath = "";
        // The path prefix follows the platform: 3 xh, 4 jlb, 2 gy, 0 gdgp, 1 zt. Any other value
        // leaves the path empty.
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        if (platform == 3) {
            gppath = "xh/user_cover.asp";
        } else if (platform == 4) {
            gppath = "jlb/user_cover.asp";
        } else if (platform == 2) {
            gppath = "gy/user_cover.asp";
        } else if (platform == 0) {
            gppath = "gdgp/gp_usercover.asp";
        } else if (platform == 1) {
            gppath = "zt/user_cover.asp";
        }
        // Empty action and index arguments make this a read; save sends the same path with "save"
        // and a position.
        HttpRequest.getGPUserCover(gppath, "", MasterApplication.getInstance().getCurrentUserId(), "", 200, (code, o, e) -> {
            hideLoadingView();
            JSONObject obj = JSONObject.parseObject(o);
            // When the response cannot be parsed into a JSON object, the callback shows a network
            // toast and stops before errorInfo is touched.
            if (obj == null) {
                showShortToast("保存失败，请检查网络后重试");
                return;
            } else {
                errorInfo = JSON.parseObject(obj.toString(), PictureError.class);
            }
            // Only error_code 200 leads to reading the "data" array; any other code shows the
            // server's reason text.
            if (errorInfo.error_code == 200) {
                try {
                    appearances = JSONArray.parseArray(obj.getJSONArray("data").toJSONString(), Appearances.class);
                    setInfo();
                } catch (Exception ex) {
                    showShortToast(ex.toString());
                }

            } else {
                showShortToast(errorInfo.reason);
            }
        });
        LogUtils.i("lazyLoad");
    }
    @Override
    protected void loadMyView(View view) {
        // This loading view stays up until the cover request started in lazyLoad calls
        // hideLoadingView.
        showLoadingView();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_zt_appearance_cover;
    }

    /**
     * The type is stored in the arguments bundle under "type" as an int.
     */
    public static ZTAppearanceCoverFragment newInstance(int type) {
        ZTAppearanceCoverFragment fragment = new ZTAppearanceCoverFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds one row per appearance: the first gets a fixed default label, and the rest get a
     * label ending in their index, such as "封面2" for i = 2. The last appearance with flag 1
     * becomes the checked row; with none flagged, row 0 is checked. Example: flags [0, 1, 0] check
     * row 1.
     */
    private void setInfo() {
        if (!ListUtils.isEmpty(appearances)) {
            int index = 0;
            for (int i = 0; i < appearances.size(); i++) {
                String name = "封面" + i;
                if (i == 0) {
                    name = "默认封面";
                }
                CouptonBG cb = new CouptonBG();
                cb.setName(name);
                cb.setUrl(appearances.get(i).pic_url);
                if (appearances.get(i).flag == 1) {
                    index = i;
                }
                bgs.add(cb);
            }
            // index is always inside bgs here, because the list is non-empty and index only takes
            // loop values.
            bgs.get(index).setCheck(true);
            mAdapter.setDataAndRefreshUI(bgs);
        }
    }

    private void initbg() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);

        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The grid layout with two columns is the one attached; the horizontal linear manager is
        // never set on the view.
        recyclerView.setLayoutManager(manager);
        mAdapter = new GYAppearanceBGAdapter(getActivity(), bgs);

        mAdapter.setOnViewClickListener(mbgClickListener);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Single-select behaviour: every row is unchecked, then only the tapped position is checked. A
     * full refresh redraws both the old and the new selection.
     */
    GYAppearanceBGAdapter.OnViewClickListener mbgClickListener = new GYAppearanceBGAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View view, int position) {
            for (int i = 0; i < bgs.size(); i++) {
                bgs.get(i).setCheck(false);
            }
            bgs.get(position).setCheck(true);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Sends the position of the checked row. With none checked, the index stays 0; with several,
     * the last one wins. This relies on bgs holding at least as many rows as appearances, which
     * setInfo provides.
     */
    private void save(){
        if (!ListUtils.isEmpty(appearances)) {
            int index = 0;
            for (int i = 0; i < appearances.size(); i++) {
                if (bgs.get(i).isCheck()) {
                    index = i;
                }
            }
            showProgressDialog("正在提交，请稍后");
            String path = "";
            int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
            if (platform == 3) {
                path = "xh/user_cover.asp";
            } else if (platform == 4) {
                path = "jlb/user_cover.asp";
            } else if (platform == 2) {
                path = "gy/user_cover.asp";
            } else if (platform == 0) {
                path = "gdgp/gp_usercover.asp";
            } else if (platform == 1) {
                path = "zt/user_cover.asp";
            }
            // The index goes out as a decimal string, so a checked third cover is sent as "2".
            HttpRequest.getGPUserCover(path, "save", MasterApplication.getInstance().getCurrentUserId(), index + "", 200, (code, o, e) -> {
                dissProgressDialog();
                JSONObject obj = JSONObject.parseObject(o);
                if (obj == null) {
                    // The activity check comes before getString, which needs a context after the
                    // fragment has detached.
                    if (getActivity() == null) {
                        return;
                    }
                    showShortToast(getActivity().getString(R.string.save_failed));
                    return;
                } else {
                    errorInfo = JSON.parseObject(obj.toString(), PictureError.class);
                }
                // The server's reason is shown whatever the error code, so the same toast reports
                // both success and failure.
                showShortToast(errorInfo.reason);
            });
        }else {
            showShortToast("无法获取数据");
        }
    }

    /**
     * Only the submit button is bound, and it always triggers save.
     */
    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                save();
        }
    }
}
