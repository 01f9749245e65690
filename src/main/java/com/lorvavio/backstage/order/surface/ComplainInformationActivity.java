/*
 * Shows the complaint attached to an order as a fixed header and, below it, a paged list of
 * follow-up messages that can be edited, deleted or opened as pictures. loadData reads the intent
 * extras, inflates the header and builds the adapter. bindView then fills the header from the
 * Refund and wires up the RecyclerView and SwipeToLoadLayout, so it depends on loadData having run
 * first. Pull-to-refresh, load-more and every resume ask ComplaintPresenter for a page, and the
 * answers come back through getComplaintListResult, stopRefresh and submitCommentResult. The page
 * and tempPage pair keeps the page being requested apart from the last page that actually
 * delivered data.
 */
package com.lorvavio.backstage.order.surface;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Complaint;
import com.lorvavio.backstage.order.adapter.ComplaintAdapter;
import com.lorvavio.backstage.order.presenter.ComplaintPresenter;
import com.lorvavio.backstage.order.view.ComplaintView;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.SpaceItemDecoration;
import com.dravavik.common.utility.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单投诉信息
 */
public class ComplainInformationActivity extends BaseActivity<ComplaintPresenter>
        implements OnRefreshListener, ComplaintView, OnLoadMoreListener {
    private static final String INTENT_EXTRA_REFUND                     = "refund";
    private static final String INTENT_EXTRA_ORDER_ID                   = "orderId";
    private static final String INTENT_EXTRA_PLATFORM_TYPE              = "platformType";
    /**
     * Set while a load-more request is outstanding, so repeated load-more triggers do not request
     * the same page again; stopRefresh clears it.
     */
    private              boolean isloading                              = false;
    private              Refund  refund;
    private              long    orderId;
    /**
     * page is the last page whose data was appended; tempPage is the page currently requested, and
     * it becomes page only when it returns items.
     */
    private              int     page                                   = 1, tempPage = 1;
    private              int     platformType;
    @BindView(R.id.common_header_back_iv)
    ImageView       commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView        commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView        commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout  commonHeaderRoot;
    @BindView(R.id.swipe_target)
    RecyclerView    recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * 头部
     */
    private View    headerView;
    private TextView  username, datetime;
    private TextView commentType, commentDescribe, commentContent;
    private ImageView portrait, picture;
    /**
     * The adapter was given this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<Complaint>   complaintList;//投诉信息数据源
    private ComplaintAdapter  complaintAdapter;

    @BindView(R.id.complaint_information_message)
    RelativeLayout complaintInformationMessage;

    /**
     * 启动当前页面
     *
     * @param context
     */
    public static void startCustomActivity(Context context, int platformType, final Refund refund, long orderId) {
        Intent intent = new Intent(context, ComplainInformationActivity.class);
        // The Refund travels as a Serializable extra and is read back with getSerializableExtra in
        // loadData.
        intent.putExtra(INTENT_EXTRA_REFUND, refund).putExtra(INTENT_EXTRA_ORDER_ID, orderId).putExtra(INTENT_EXTRA_PLATFORM_TYPE, platformType);
        context.startActivity(intent);
    }

    @Override
    protected ComplaintPresenter initPresenter() {
        return new ComplaintPresenter();
    }

    @Override
    public void loadData() {
        complaintList = new ArrayList<>();
        // Missing extras fall back to 0 for the order id and the platform type; refund gets no
        // default.
        orderId = getIntent().getLongExtra(INTENT_EXTRA_ORDER_ID, 0);
        refund = (Refund) getIntent().getSerializableExtra(INTENT_EXTRA_REFUND);
        platformType = getIntent().getIntExtra(INTENT_EXTRA_PLATFORM_TYPE, 0);

        // The header is inflated without a parent and is attached to the list only later, when
        // bindView passes it to setHeaderView.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_complaint_information_header, null);
        portrait = headerView.findViewById(R.id.item_complaint_user_portrait);
        username = headerView.findViewById(R.id.item_complaint_user_username);
        datetime = headerView.findViewById(R.id.item_complaint_user_datetime);
        commentType = headerView.findViewById(R.id.item_complaint_type);
        commentDescribe = headerView.findViewById(R.id.item_complaint_describe);
        commentContent = headerView.findViewById(R.id.item_complaint_contains);
        picture = headerView.findViewById(R.id.item_complaint_picture);

        complaintAdapter = new ComplaintAdapter(R.layout.item_complaint_information_recycler_list, complaintList);
        complaintAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes complaintList directly, so it has to line up with the
                // adapter's data positions.
                final Complaint complaint = complaintList.get(position);
                switch (view.getId()) {
                    case R.id.item_complaint_edit:
                        CreateCommentActivity.startCustomActivity(getContext(), orderId, complaint);
                        break;
                    case R.id.item_complaint_delete:
                        // On confirmation the deletion runs on the UI thread, showing a loading
                        // indicator before delComment; declining the dialog does nothing.
                        new CustomDialog(getContext(), "", "您确定删除这条留言吗？", true, 0, (button, confirmed) -> {
                            if (confirmed) {
                                getActivity().runOnUiThread(() -> {
                                    showLoading("正在删除");
                                    presenter.delComment(orderId, complaint.getId());
                                });
                            }
                        }).show();
                        break;
                    case R.id.item_complaint_picture:
                        ArrayList<String> list = new ArrayList<>();
                        // The gallery gets a one-item list holding only this message's picture,
                        // opened at index 0.
                        list.add(complaint.getPic_url());
                        GalleryActivity.startCustomActivity(getContext(), 0, list, false);
                }
            }
        });

        // complaintInformationMessage is a bound view, so this step needs view binding to have
        // happened before loadData; a flag of 0 shows it and any other value hides it.
        if (refund.flag == 0) {
            complaintInformationMessage.setVisibility(View.VISIBLE);
        } else {
            complaintInformationMessage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume means that coming back from the message editor
        // shows any message just written or edited.
        this.onRefresh();
    }

    @Override
    protected int getPlatformType() {
        // Read straight from the intent on each call, with the same default of 0 that loadData
        // uses.
        return getIntent().getIntExtra(INTENT_EXTRA_PLATFORM_TYPE, 0);
    }

    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("投诉信息");
        // Platform type 2 switches the header to a white background with a black back icon and a
        // dark title, and asks StatusBarUtils to match it in white.
        if (platformType == 2) {
            commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_white));
            commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
            StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
            commonHeaderTitleTv.setTextColor(getContext().getResources().getColor(R.color.common_color_black_light));
        }

        //头部投诉详情信息
        if (!EmptyUtils.isObjectEmpty(refund)) {
            // Missing name and time fall back to an empty string, while type, requirement and
            // description are passed straight into their format strings.
            portrait.setImageResource(R.drawable.icon_portrait_default);
            username.setText(EmptyUtils.isObjectEmpty(refund.buy_uname) ? "" : refund.buy_uname);
            datetime.setText(EmptyUtils.isObjectEmpty(refund.add_time) ? "" : refund.add_time);
            commentType.setText(String.format(getString(R.string.order_complaint_type), refund.rtype));
            commentDescribe.setText(String.format(getString(R.string.order_complaint_describe), refund.rrequire));
            commentContent.setText(String.format(getString(R.string.order_complaint_container), refund.rdes));
            // The evidence picture stays hidden unless pic1_url is present, in which case Glide
            // loads it into the header.
            if (!EmptyUtils.isObjectEmpty(refund.pic1_url)) {//展示证据
                picture.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(refund.pic1_url).into(picture);
            }
        }

        complaintAdapter.setHeaderView(headerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        int spacingInPixels = (int) getResources().getDimension(R.dimen.common_padding_small);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels, 0));
        recyclerView.setAdapter(complaintAdapter);
        // When scrolling stops and the list cannot move further down (direction 1), the layout is
        // put into its load-more state.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more starts disabled and is switched on only after a page comes back with items in
        // getComplaintListResult.
        swipeToLoadLayout.setLoadMoreEnabled(false);

        showLoadingView();
    }

    @OnClick({R.id.xsls_say, R.id.common_header_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.xsls_say://写留言
                CreateCommentActivity.startCustomActivity(getContext(), orderId);
                break;
        }
    }

    @Override
    public void stopRefresh() {
        // tempPage tells which indicator to stop: 1 means a refresh was running, and anything
        // higher means a load-more.
        if (tempPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (isloading) {
            isloading = false;
        }
        hideLoadingView();
    }

    @Override
    public void submitCommentResult(boolean value) {
        if (value) {//提交成功刷新数据
            this.onRefresh();
        }
    }

    @Override
    public void getComplaintListResult(List<Complaint> data) {//加载数据
        // Empty or null data on page 1 empties the list and turns load-more off. On a later page
        // tempPage drops back to page, so with page 1 an empty answer for page 2 leaves the next
        // load-more asking for page 2 again.
        if (EmptyUtils.isObjectEmpty(data)) {
            if (tempPage == 1) {
                complaintList.clear();
                complaintAdapter.notifyDataSetChanged();
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                tempPage = page;
            }
            return;
        }
        // A first-page result replaces the list instead of adding to it; later pages are appended.
        if (tempPage == 1 && !EmptyUtils.isObjectEmpty(complaintList)) {
            complaintList.clear();
        }
        swipeToLoadLayout.setLoadMoreEnabled(true);
        // Only here does the requested page become the confirmed one; for example, a load-more for
        // page 3 moves page from 2 to 3.
        page = tempPage;
        complaintList.addAll(data);
        complaintAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resets both counters so that the response is treated as a first page and replaces the
        // list.
        page = 1;
        tempPage = page;
        presenter.getComplaintList(page, orderId);
    }

    @Override
    public void onLoadMore() {
        // A second trigger that arrives before stopRefresh has cleared isloading is ignored.
        if (isloading) {
            return;
        }
        isloading = true;
        // Requests the page after the last confirmed one without advancing page itself; page moves
        // only if that request returns items.
        tempPage = page + 1;
        LogUtils.i("tempPage=" + tempPage);
        presenter.getComplaintList(tempPage, orderId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain_information;
    }
}
