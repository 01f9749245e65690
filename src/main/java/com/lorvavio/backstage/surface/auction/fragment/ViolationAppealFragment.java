/*
 * Shows a paged, cached list of appeals fetched over HTTP and filtered by the ty string passed in
 * the fragment arguments. onCreateView reads ty, sets up the views and the adapter callback, then
 * starts the first load. getListAsync requests a page, parseArray turns the response text into
 * Appeal objects, and setList stores them in violationList for the callback's refreshAdapter to
 * render. Each page is cached under its own group and each item under its id, and tapping a row
 * opens that appeal's detail screen.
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
import com.lorvavio.backstage.surface.auction.AppealDetaiActivity;
import com.lorvavio.backstage.surface.auction.adapter.AppealAdapter;
import com.lorvavio.backstage.surface.auction.model.Appeal;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.BaseHttpListFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

import java.util.List;

/**
 * 违规申诉
 */
public class ViolationAppealFragment extends BaseHttpListFragment<Appeal, AppealAdapter> implements CacheCallback<Appeal>,AdapterView.OnItemClickListener {

    public static final String ARGUMENT_EXTRA_STATUS = "status";
    public static final String ERGURMENT_EXTRA_PLATFORM_TYPE = "platformType";
    private List<Appeal> violationList;
    /**
     * Filter value read from the "ty" argument in onCreateView and sent with every list request;
     * it stays null when the fragment has no arguments.
     */
    private String ty;
    private LinearLayout nodate;

    /**
     * Puts status, platformType and ty into the arguments Bundle, which Android keeps when the
     * fragment is recreated; only ty is read back in this class.
     */
    public static ViolationAppealFragment createInstance(int status, int platformType, String ty) {
        ViolationAppealFragment fragment = new ViolationAppealFragment();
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
        // ty must already be set before onRefresh, because getListAsync sends it. initView runs
        // before initData because initData styles lvBaseList and the callback built there shows or
        // hides nodate.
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
        // Colors the gaps between rows and makes them 8 dp high, converted to pixels for the
        // screen density.
        lvBaseList.setDivider(getActivity().getResources().getDrawable(R.color.divider_order));
        lvBaseList.setDividerHeight(CommonTools.dp2px(context, 8));
        mCallback = new AdapterCallback<AppealAdapter>() {
            @Override
            public AppealAdapter createAdapter() {
                // Once the fragment is detached it has no activity, so null is returned instead of
                // an adapter.
                if (getActivity() == null)
                    return null;
                return new AppealAdapter(getActivity());
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(violationList);
                // Example: on pageNum 1, an empty or null list shows the nodata view and hides the
                // list. On pageNum 3, the same result keeps the list visible and nodata hidden.
                if (violationList != null && violationList.size() > 0) {
                    nodate.setVisibility(View.GONE);
                    lvBaseList.setVisibility(View.VISIBLE);
                } else {
                    if(pageNum == 1){
                        nodate.setVisibility(View.VISIBLE);
                        lvBaseList.setVisibility(View.GONE);
                    }else{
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
        Appeal appeal = (Appeal) parent.getItemAtPosition(position);
        // A position with no item behind it is ignored, so nothing opens.
        if (appeal == null)
            return;
        toActivity(AppealDetaiActivity.createIntent(getActivity(), appeal));
    }

    /**
     * Assigned in initData and null before that; setList passes it on unchanged.
     */
    AdapterCallback mCallback;

    @Override
    public Class<Appeal> getCacheClass() {
        return Appeal.class;
    }

    @Override
    public String getCacheGroup() {
        // Each page gets its own group, so page 2 becomes "violationappeal=2" and is cached apart
        // from page 1.
        return "violationappeal="+String.valueOf(pageNum);
    }

    @Override
    public String getCacheId(Appeal appeal) {
        // A null appeal gives a null id; otherwise the id becomes text, so 15 gives "15".
        return appeal == null ? null : "" + appeal.getId();
    }

    @Override
    public List<Appeal> parseArray(String allData) {
        return JsonUtils.parseArray(allData, Appeal.class);
    }

    @Override
    public void setList(List<Appeal> list) {
        // The list is stored before the callback is handed over, because refreshAdapter renders
        // from this field.
        violationList = list;
        setList(mCallback);
    }

    @Override
    public void getListAsync(int pageNum) {
        // Requests 20 items for the given page as the current user, with ty as the filter and this
        // fragment as the response handler. getCurrentUser() must return a user here, or reading
        // bindname throws.
        HttpRequest.getAppealList(pageNum, 20, "2", MasterApplication.getInstance().getCurrentUser().bindname, MasterApplication.getInstance().getCurrentUserId(),ty, 0, this);
    }
}
