/*
 * Shows a paged list of violation records fetched over HTTP for the current user, built on the
 * base list fragment's paging and caching. createInstance packs a status, a platform type and the
 * ty string into the arguments, and onCreateView reads back ty and the platform type. Each
 * response page passes through setList into violationList. The AdapterCallback from initData then
 * refreshes the ViolationsAdapter and chooses between the list and the no-data view. Rows of one
 * record type open a detail screen when tapped.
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
import com.lorvavio.backstage.surface.auction.adapter.ViolationsAdapter;
import com.lorvavio.backstage.surface.auction.model.Violation;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.RightsDetailActivity;
import com.lorvavio.backstage.surface.uibase.BaseHttpListFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

import java.util.List;

public class AuctionViolationsFragment extends BaseHttpListFragment<Violation,ViolationsAdapter> implements CacheCallback<Violation>, AdapterView.OnItemClickListener {
    public static final String ARGUMENT_EXTRA_STATUS = "status";
    public static final String ERGURMENT_EXTRA_PLATFORM_TYPE = "platformType";
    private String ty;
    private int type;
    private List<Violation> violationList;
    AdapterCallback mCallback;
    private LinearLayout nodate;

    public static AuctionViolationsFragment createInstance(int status, int platformType,String ty){
        AuctionViolationsFragment fragment = new AuctionViolationsFragment();
        Bundle argument = new Bundle();
        argument.putInt(ARGUMENT_EXTRA_STATUS,status);
        argument.putInt(ERGURMENT_EXTRA_PLATFORM_TYPE,platformType);
        argument.putString("ty",ty);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState,R.layout.fragment_order);
        argument = getArguments();
        if(argument != null){
            ty = argument.getString("ty");
            // When the arguments are missing, ty stays null and type stays 0, and a missing
            // platform type key also reads as 0.
            type = argument.getInt(ERGURMENT_EXTRA_PLATFORM_TYPE);
        }
        // The views and mCallback must exist before onRefresh is called, because refreshAdapter
        // uses nodate and lvBaseList, and setList hands mCallback on.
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
        mCallback = new AdapterCallback<ViolationsAdapter>() {
            @Override
            public ViolationsAdapter createAdapter() {
                if(getActivity()==null)return null;
                // Only the hosting activity is needed here. The rows reach the adapter later
                // through adapter.refresh in refreshAdapter.
                return new ViolationsAdapter(getActivity());
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(violationList);
                // Rows on any page show the list. An empty page 1 shows only the no-data view,
                // while an empty page 4, for example, keeps the list visible.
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
        Violation data = (Violation) parent.getItemAtPosition(position);
        // A null item at the tapped position opens nothing.
        if(data==null)return;
        // only records of type 2 open a detail page
        if(data.getO_type()==2){
            // The record's nid and id go to the detail screen together with the platform type read
            // from the arguments.
            toActivity(RightsDetailActivity.createIntent(context,data.getNid(),data.id,type));
        }
    }

    @Override
    public Class<Violation> getCacheClass() {
        return Violation.class;
    }

    @Override
    public String getCacheGroup() {
        // Page numbers keep the cache groups apart, so page 1 is stored as violations=1.
        return "violations="+pageNum;
    }

    @Override
    public String getCacheId(Violation item) {
        // A violation with id 8 is cached under the key 8, and a null item gives null.
        return item == null ? null : item.getId()+"";
    }

    @Override
    public List<Violation> parseArray(String json) {
        return JsonUtils.parseArray(json, Violation.class);
    }

    @Override
    public void setList(List<Violation> list) {
        // The field must hold the new page before the callback runs, because refreshAdapter reads
        // violationList.
        violationList = list;
        setList(mCallback);
    }

    @Override
    public void getListAsync(int page) {
        // The page size is fixed at 20 in this call. The user's bindname and id are read from
        // MasterApplication each time a page is requested, and ty is passed along with this
        // fragment as the listener.
        HttpRequest.getViolationList(page,20,"2", MasterApplication.getInstance().getCurrentUser().bindname,MasterApplication.getInstance().getCurrentUserId(),ty,0,this);
    }
}
