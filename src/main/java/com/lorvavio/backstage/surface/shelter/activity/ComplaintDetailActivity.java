/*
 * Shows one complaint in detail: its description, time, a status icon, and a RecyclerView of
 * detail entries loaded from the server. The complaint id comes in as a long extra under EID.
 * onCreate runs initView, then initData, then initEvent, and onResume fetches the detail, so the
 * data is reloaded every time the screen comes back to the front. The fetch callback stops the
 * loading and refresh indicators, parses the body with Gson into a BaseEntity of Complaint, and
 * passes its data to setData2View on the UI thread. setData2View refills complaintDetailList and
 * pushes it to ComplainAdapter. Adapter clicks either open a picture in the gallery or delete an
 * entry, and a successful delete fetches again through onRefresh.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Complaint;
import com.lorvavio.backstage.entity.ComplaintDetail;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.activity.ComplainCommentActivity;
import com.lorvavio.backstage.surface.business.adapter.ComplainAdapter;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ComplaintDetailActivity extends AbstractActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class, so both views
     * are set before setView uses them.
     */
    @BindView(R.id.swipe_target)
    RecyclerView rv_list;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    public static final int REQUEST_TO_REPLY_OPTIONS = 102;

    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;

    /**
     * Intent extra key: createIntent stores the complaint id under it, and initData reads the id
     * back, with 0 when the extra is absent.
     */
    public static final String EID = "EID";

    /**
     * Platform index read from preferences in initData; it picks the header colours and is sent
     * with every request.
     */
    private int platform = 0;
    private TextView tv_content;
    private TextView tv_time;
    private ImageView iv_state;
    private TextView detailReply;
    private long eid;
    private long userId;

    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private RelativeLayout commonHeaderRoot;
    private ComplainAdapter mAdapter = null;

    /**
     * The same list instance is handed to mAdapter; setData2View clears and refills it in place,
     * and the click callbacks index into it by adapter position.
     */
    private List<ComplaintDetail> complaintDetailList = new ArrayList<>();

    public static Intent createIntent(Context context, long eid) {
        return new Intent(context, ComplaintDetailActivity.class).putExtra(EID, eid);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_detail);
        // Must follow setContentView so the bound ids exist in the inflated layout; initView
        // depends on rv_list and swipeToLoadLayout already being set.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Cleared by hideLoadingView in the getComplaintDetail callback, whether or not the
        // request succeeds.
        showLoadingView();

        tv_content = (TextView) findViewById(R.id.complaint_detail_content);
        tv_time = (TextView) findViewById(R.id.complaint_detail_datetime);
        iv_state = (ImageView) findViewById(R.id.complaint_detail_status);
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderRoot = (RelativeLayout) findViewById(R.id.common_header_root);
        detailReply = (TextView) findViewById(R.id.complaint_detail_reply);

        setView();//设置显示视图
    }

    /**
     * 设置显示视图
     */
    private void setView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list does not take part in its parent's scroll
        // handling.
        rv_list.setNestedScrollingEnabled(false);
        mAdapter = new ComplainAdapter(getActivity(), complaintDetailList, eid);
        rv_list.setAdapter(mAdapter);
        // 设置点击回调
        mAdapter.setOnViewClickListener(mListener);
        // When scrolling stops and the list cannot scroll further down (direction 1 means down),
        // the swipe layout is put into its load-more state.
        rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    /**
     * The adapter reports the tapped row's position, which is used directly as an index into
     * complaintDetailList.
     */
    ComplainAdapter.OnViewClickListener mListener = new ComplainAdapter.OnViewClickListener() {
        @Override
        public void OnImage1Click(View view, final int position) {
            // Each image callback wraps the one picture path of the tapped entry in a single-item
            // list and opens the gallery at index 0.
            ArrayList<String> list = new ArrayList<>();
            list.add(complaintDetailList.get(position).getPic1());
            GalleryActivity.startCustomActivity(ComplaintDetailActivity.this.getActivity(), 0, list, false);
        }

        @Override
        public void OnImage2Click(View view, int position) {
            ArrayList<String> list = new ArrayList<>();
            list.add(complaintDetailList.get(position).getPic2());
            GalleryActivity.startCustomActivity(ComplaintDetailActivity.this.getActivity(), 0, list, false);
        }

        @Override
        public void OnImage3Click(View view, int position) {
            ArrayList<String> list = new ArrayList<>();
            list.add(complaintDetailList.get(position).getPic3());
            GalleryActivity.startCustomActivity(ComplaintDetailActivity.this.getActivity(), 0, list, false);
        }

        @Override
        public void OnDeleteClick(View view, int position) {
            // The entry is taken from the list before the dialog opens, so the request uses this
            // entry's eid and id even if the list is refilled meanwhile.
            final ComplaintDetail complain = complaintDetailList.get(position);
            delete(complain);
        }
    };

    /**
     * 删除
     */
    private void delete(final ComplaintDetail complain) {
        // Nothing is sent until the user confirms the dialog; a negative answer returns at once.
        long userId = MasterApplication.getInstance().getCurrentUserId();
        new CustomDialog(context, "", "您确定删除吗？", true, 0, (dialog, isPositive) -> {
            if (!isPositive) {
                return;
            }
            // Sends the "del" action for the entry. The reply is first parsed with fastjson only
            // to check that it is a JSON object, and then parsed into PictureError.
            HttpRequest.complaints_action(MasterApplication.getInstance().getCurrentUser().getUsername(), platform, userId,
                    complain.getEid(), complain.getId(), "del", "", "", "", "", 200,
                    (code, body, error) -> {
                        JSONObject bodyJson = JSONObject.parseObject(body);
                        if (bodyJson == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError error_info = JsonUtils.parseObject(body, PictureError.class);
                        if (error_info == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        // Only code 200 reloads the detail, but the server's reason text is
                        // toasted in every case that reaches this point.
                        if (error_info.error_code == 200) {
                            onRefresh();
                        }
                        showShortToast(error_info.reason);
                    });
        }).show();
    }

    /**
     * @return 图片路径list
     */
    private ArrayList<String> getList(ComplaintDetail complain) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(complain.getPic1())) {
            list.add(complain.getPic1());
        }
        if (!TextUtils.isEmpty(complain.getPic2())) {
            list.add(complain.getPic2());
        }
        if (!TextUtils.isEmpty(complain.getPic3())) {
            list.add(complain.getPic3());
        }
        return list;
    }

    @Override
    public void initData() {
        // Reads the complaint id from the intent; it defaults to 0 when the extra is missing.
        eid = getIntent().getLongExtra(EID, 0);
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        userId = MasterApplication.getInstance().getCurrentUserId();

        // Case 0 shares its body with default, so any unknown platform gets the topbar_bg colour.
        // Case 2 also switches to a black back icon and a dark title on white.
        switch (platform) {
            case 0:
            default: {
                commonHeaderRoot.setBackgroundResource(R.color.topbar_bg);
                break;
            }
            case 1: {
                commonHeaderRoot.setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            }
            case 2: {
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                commonHeaderRoot.setBackgroundResource(R.color.white);
                break;
            }
            case 3: {
                commonHeaderRoot.setBackgroundResource(R.color.topbar_xhbg);
                break;
            }
            case 4: {
                commonHeaderRoot.setBackgroundResource(R.color.topbar_jlbbg);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate means that returning from ComplainCommentActivity
        // shows the updated detail.
        getComplaintDetail();
    }

    /**
     * 投诉详情
     */
    private void getComplaintDetail() {
        HttpRequest.getComplaintsDetail(MasterApplication.getInstance().getCurrentUser().getUsername(), platform, userId,
                eid, 0, (code, body, error) -> {
                    // Both indicators are stopped before the body is checked, so they also end
                    // when the request fails.
                    hideLoadingView();
                    stopRefresh();
                    if (EmptyUtils.isObjectEmpty(body)) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    // The anonymous TypeToken subclass keeps the generic BaseEntity<Complaint>
                    // type, which Gson needs in order to build the nested Complaint.
                    Type type = new TypeToken<BaseEntity<Complaint>>() {
                    }.getType();
                    BaseEntity<Complaint> entity = new Gson().fromJson(body, type);
                    // View updates are posted to the UI thread, because the callback may not be
                    // running on it.
                    runOnUiThread(() -> setData2View(entity.getData()));
                });
    }

    private void stopRefresh() {
        swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * 数据设置到页面
     */
    private void setData2View(Complaint complaint) {
        // An empty complaint leaves every view as it was.
        if (EmptyUtils.isObjectEmpty(complaint)) {
            return;
        }
        String desc = "描述：" + complaint.getEMemo();
        tv_content.setText(desc);
        String datetime = EmptyUtils.isObjectEmpty(complaint.getEAddtime()) ? "" : complaint.getEAddtime();
        tv_time.setText(datetime);
        // Only stId 0, 1 and 2 map to drawables; any other value keeps whatever image iv_state
        // already shows.
        if (complaint.getStId() == 0) {
            iv_state.setImageResource(R.drawable.complaints_state0);
        } else if (complaint.getStId() == 1) {
            iv_state.setImageResource(R.drawable.complaints_state1);
        } else if (complaint.getStId() == 2) {
            iv_state.setImageResource(R.drawable.complaints_state2);
        }
        // The list is replaced rather than appended to, so repeated refreshes never duplicate
        // entries.
        if (complaintDetailList.size() > 0) {
            complaintDetailList.clear();
        }
        complaintDetailList.addAll(complaint.getDetail());
        mAdapter.setDataAndRefreshUI(complaintDetailList);
        // Once stId 2 hides the reply button, nothing in this activity makes it visible again.
        if (complaint.getStId() == 2) {
            detailReply.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("投诉详情");

        detailReply.setOnClickListener(this);
        commonHeaderBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The reply button opens ComplainCommentActivity for this eid; the back arrow closes the
        // screen.
        if (view.getId() == R.id.complaint_detail_reply) {

            ComplainCommentActivity.startCustomActivity(context, null, eid);
        } else if (view.getId() == R.id.common_header_back_iv) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Reached both from pull-to-refresh and after a successful delete; each reloads the whole
        // detail.
        getComplaintDetail();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
