/*
 * Shows a paged, cached list of point deductions fetched over HTTP and filtered by the ty
 * argument. Its flow matches the appeals list: onCreateView reads ty, sets up the views and
 * callback, then refreshes. getListAsync asks for a page, parseArray builds SellPoint objects, and
 * setList hands them to refreshAdapter, which switches between the list and the empty view. Row
 * clicks are registered, but their handler has no body.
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
import com.lorvavio.backstage.surface.auction.adapter.SellPointsAdapter;
import com.lorvavio.backstage.surface.auction.model.SellPoint;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.BaseHttpListFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

import java.util.List;

/**
 * 违规扣分
 */
public class ViolationSellPointsFragment extends BaseHttpListFragment<SellPoint, SellPointsAdapter> implements CacheCallback<SellPoint>, AdapterView.OnItemClickListener {

    public static final String ARGUMENT_EXTRA_STATUS = "status";
    public static final String ERGURMENT_EXTRA_PLATFORM_TYPE = "platformType";
    private List<SellPoint> violationList;
    /**
     * Read from the "ty" argument before the first request and sent with every page request; it is
     * null when no arguments were set.
     */
    private String ty;
    private LinearLayout nodate;

    /**
     * status, platformType and ty go into the arguments Bundle, which survives recreation; only ty
     * is read back in this class.
     */
    public static ViolationSellPointsFragment createInstance(int status, int platformType, String ty) {
        ViolationSellPointsFragment fragment = new ViolationSellPointsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_EXTRA_STATUS, status);
        bundle.putInt(ERGURMENT_EXTRA_PLATFORM_TYPE, platformType);
        bundle.putString("ty", ty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_order);
        argument = getArguments();
        if (argument != null) {
            //设置一些筛选条件
            ty = argument.getString("ty");
        }
        // Reading ty comes first so the first request carries it; initView must run before
        // initData because both the divider setup and the callback touch views found there.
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
        // Row gaps are 8 dp, converted to pixels for the current screen density.
        lvBaseList.setDividerHeight(CommonTools.dp2px(context, 8));


        mCallback = new AdapterCallback<SellPointsAdapter>() {
            @Override
            public SellPointsAdapter createAdapter() {
                // With no activity attached there is no adapter to build, so null is returned.
                if (getActivity() == null)
                    return null;
                return new SellPointsAdapter(getActivity());
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(violationList);
                // Example: an empty or null result on pageNum 1 shows nodata and hides the list,
                // while on pageNum 2 or later the list stays visible and nodata hidden.
                if (violationList != null && violationList.size() > 0) {
                    nodate.setVisibility(View.GONE);
                    lvBaseList.setVisibility(View.VISIBLE);

                } else {
                    if(pageNum == 1){
                        nodate.setVisibility(View.VISIBLE);
                        lvBaseList.setVisibility(View.GONE);
                    }else{
                        nodate.setVisibility(View.GONE);
                        lvBaseList.setVisibility(View.VISIBLE);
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
    }

    /**
     * Null until initData runs; setList passes whatever it holds at that moment.
     */
    AdapterCallback mCallback;

    @Override
    public Class<SellPoint> getCacheClass() {
        return SellPoint.class;
    }

    @Override
    public String getCacheGroup() {
        // Gives a separate cache group per page, e.g. page 4 gives "violationsellpoint=4".
        return "violationsellpoint="+String.valueOf(pageNum);
    }

    @Override
    public String getCacheId(SellPoint sellPoint) {
        // A null record gives a null id; otherwise the id becomes text, e.g. 7 gives "7".
        return sellPoint == null ? null : "" + sellPoint.getId();
    }

    @Override
    public List<SellPoint> parseArray(String allData) {
        return JsonUtils.parseArray(allData, SellPoint.class);
    }

    @Override
    public void setList(List<SellPoint> list) {
        // Set before the handover because refreshAdapter reads violationList to fill the adapter.
        violationList = list;
        setList(mCallback);
    }

    @Override
    public void getListAsync(int pageNum) {
        // Asks for 20 records of the given page as the logged-in user, filtered by ty, with this
        // fragment handling the response; a null current user would make this call throw.
        HttpRequest.getSellPointList(pageNum, 20, "2", MasterApplication.getInstance().getCurrentUser().bindname, MasterApplication.getInstance().getCurrentUserId(),ty, 0, this);
    }
}
