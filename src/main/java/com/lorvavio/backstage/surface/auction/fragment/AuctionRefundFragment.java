/*
 * Shows a paged list of refund records fetched over HTTP for the logged-in account, using the base
 * list fragment for paging and caching. The type and flag passed to createInstance travel in the
 * arguments bundle and are read back in onCreateView. They then shape both the request and the
 * adapter. Each result page goes through setList into the violationList field, and the
 * AdapterCallback built in initData pushes it into the adapter and switches between the list and
 * the no-data view. Tapping a row opens the refund detail screen for that record's order.
 */
package com.lorvavio.backstage.surface.auction.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.RefundDetailActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.RefundAdapter;
import com.lorvavio.backstage.surface.exhibition.model.Refund;
import com.lorvavio.backstage.surface.uibase.BaseHttpListFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

import java.util.List;

public class AuctionRefundFragment extends BaseHttpListFragment<Refund,RefundAdapter> implements CacheCallback<Refund>, AdapterView.OnItemClickListener {

    public static final int REQUEST_TO_REFRESH = 101;
    public static final int REQUEST_TO_CREATE_LIST = 103;
    private int pgsize = 20;
    private int type;
    private String flag;
    /**
     * 当前登录账号id
     */
    public long ad_id;

    private List<Refund> violationList;
    AdapterCallback mCallback;
    private LinearLayout nodate;

    public static AuctionRefundFragment createInstance(int type,String flag){
        AuctionRefundFragment fragment = new AuctionRefundFragment();
        Bundle argument = new Bundle();
        // These keys must match the ones read in onCreateView. If they do not, type falls back to
        // 0 and flag to null.
        argument.putInt("tpye",type);
        argument.putString("flag",flag);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState,R.layout.fragment_order);
        argument = getArguments();
        if(argument != null){
            type = argument.getInt("tpye");
            flag = argument.getString("flag");
        }
        // Order matters here. initView finds nodate, and initData reads ad_id and creates
        // mCallback. Both happen before onRefresh is called, so getListAsync and setList find them
        // set.
        initView();
        initData();
        initEvent();
        showLoadingView();
        onRefresh();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        nodate = (LinearLayout) view.findViewById(R.id.order_nodata);
    }

    @Override
    public void initData() {
        super.initData();
        lvBaseList.setDivider(getActivity().getResources().getDrawable(R.color.divider_order));
        lvBaseList.setDividerHeight(CommonTools.dp2px(context,8));
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        mCallback = new AdapterCallback<RefundAdapter>() {
            @Override
            public RefundAdapter createAdapter() {
                // Returns null when the fragment is no longer attached to an activity, instead of
                // building an adapter without one.
                if(getActivity()==null)return null;
                return new RefundAdapter(context, list, type);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(violationList);
                // A non-empty page shows the list, and an empty first page shows the no-data view.
                // An empty later page, for example page 3 with no rows, keeps the list visible and
                // hides the no-data view.
                if(violationList!=null&&violationList.size()>0){
                    nodate.setVisibility(View.GONE);
                    lvBaseList.setVisibility(View.VISIBLE);
                }else {
                    if(pageNum==1){
                        nodate.setVisibility(View.VISIBLE);
                        lvBaseList.setVisibility(View.GONE);
                    }else {
                        lvBaseList.setVisibility(View.VISIBLE);
                        nodate.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    @Override
    public void initEvent() {
        super.initEvent();
        lvBaseList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Refund ref = (Refund) parent.getItemAtPosition(position);
        // A null item at the tapped position opens nothing.
        if(ref==null)return;
        toActivity(RefundDetailActivity.createIntent(context,ref.order_id,ref.id,type));
    }

    @Override
    public Class<Refund> getCacheClass() {
        return Refund.class;
    }

    @Override
    public String getCacheGroup() {
        // Each page gets its own cache group, so page 2 is stored under the group Refunds=2.
        return "Refunds="+pageNum;
    }

    @Override
    public String getCacheId(Refund item) {
        // A record with id 57 is cached under the key 57, and a null item gives null.
        return item == null ? null : item.getId()+"";
    }

    @Override
    public List<Refund> parseArray(String json) {
        return JsonUtils.parseArray(json, Refund.class);
    }

    @Override
    public void setList(List<Refund> list) {
        // The page is stored in the field before the callback runs, because refreshAdapter reads
        // violationList and not a parameter.
        violationList = list;
        setList(mCallback);
    }

    @Override
    public void getListAsync(int page) {
        // Sends the list type, the current user's ad_id and bindname, the page number, a page size
        // of 20 and the flag, with this fragment passed as the listener.
        HttpRequest.getRefundList(type,ad_id, MasterApplication.getInstance().getCurrentUser().bindname,page, pgsize,flag,200, this);
    }
}
