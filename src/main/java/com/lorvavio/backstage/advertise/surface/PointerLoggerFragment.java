/*
 * Shows a paged list of pointer logs for one platform and logger type pair, both received through
 * fragment arguments. loadData reads the arguments, creates the list and its adapter, and asks the
 * presenter for page 1. bindView then sets up pull-to-refresh, loading of the next page on scroll,
 * and a column title chosen from the two types. The presenter replies through
 * getPointerLoggerResult and withoutMore. The page field is shared: refresh resets it to 1,
 * scrolling to the end raises it, and the result handler clears the list when it is 1. loadData
 * must run before bindView, which attaches the adapter loadData creates.
 */
package com.lorvavio.backstage.advertise.surface;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.advertise.adapter.PointerLoggerAdapter;
import com.lorvavio.backstage.advertise.entity.PointerLogger;
import com.lorvavio.backstage.advertise.presenter.PointerLoggerPresenter;
import com.lorvavio.backstage.advertise.view.PointerLoggerView;
import com.dravavik.common.basic.BaseFragment;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 类介绍：广告点日志列表
 */
public class PointerLoggerFragment extends BaseFragment<PointerLoggerPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, PointerLoggerView {

    /**
     * Bundle keys written by createInstance and read back in loadData.
     */
    private static final String ARGUMENT_PLATFORM_TYPE = "platformType";
    private static final String ARGUMENT_LOGGER_TYPE = "loggerType";

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.logger_title_text)
    TextView loggerTitleText;

    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;
    private int platformType;
    private int loggerType;
    private List<PointerLogger> pointerLoggerList;
    private PointerLoggerAdapter pointerLoggerAdapter;

    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_logger_pointer_advertise;
    }

    @Override
    protected PointerLoggerPresenter initPresenter() {
        return new PointerLoggerPresenter();
    }

    /**
     * The values travel in the fragment's arguments, so they are still there when the system
     * recreates the fragment.
     */
    public static PointerLoggerFragment createInstance(int platformType, int loggerType) {
        PointerLoggerFragment loggerFragment = new PointerLoggerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_PLATFORM_TYPE, platformType);
        bundle.putInt(ARGUMENT_LOGGER_TYPE, loggerType);
        loggerFragment.setArguments(bundle);
        return loggerFragment;
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        // With no arguments, both types stay 0, and 0 falls into the default branches of the title
        // switch.
        if (!EmptyUtils.isObjectEmpty(bundle)) {
            platformType = bundle.getInt(ARGUMENT_PLATFORM_TYPE);
            loggerType = bundle.getInt(ARGUMENT_LOGGER_TYPE);
        }

        // Inflated once without a parent and reused whenever a result is empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        pointerLoggerList = new ArrayList<>();
        // The result handler changes pointerLoggerList and then calls notifyDataSetChanged on this
        // adapter.
        pointerLoggerAdapter = new PointerLoggerAdapter(R.layout.item_pointer_logger_recycler_list, pointerLoggerList);
        pointerLoggerAdapter.setPlatformType(platformType);
        pointerLoggerAdapter.setLoggerType(loggerType);

        // The first request goes out here, before bindView has attached any views.
        presenter.getPointerLoggerList(page, platformType, loggerType);
    }

    @Override
    public void bindView() {
        showLoadingView();
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // getDimension returns pixels as a float, and the cast drops the fraction; for example,
        // 7.5 becomes 7.
        int itemMarginHeight = (int) getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(itemMarginHeight, false, 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(pointerLoggerAdapter);

        // 滑到底部时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                int childCount = recyclerView.getChildCount();
                // The next page is requested only when scrolling stops on the last item of a
                // non-empty list and withoutNext is false; with 20 rows and row 19 visible, page 2
                // is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem == (totalItemCount - 1)) && childCount > 0 && !withoutNext) {
                    page++;
                    presenter.getPointerLoggerList(page, platformType, loggerType);
                }
            }
        });

        String titleText;
        // Platform 1 shows the name label for types 1 and 4 and the title label for types 2, 3, 5,
        // 6 and 7. Platforms 3 and 4 and any other value show the name label for type 1 and the
        // title label for types 2 and 3. Platform 2 has its own labels. Every other type,
        // including 0, shows the amount label. For example, platform 3 with type 0 shows the
        // amount label.
        switch (platformType) {
            case 1:
                switch (loggerType) {
                    case 1:
                    case 4:
                        titleText = "名称";
                        break;
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                        titleText = "标题";
                        break;
                    default:
                        titleText = "金额";
                }
                break;
            case 3:
                switch (loggerType) {
                    case 1:
                        titleText = "名称";
                        break;
                    case 2:
                    case 3:
                        titleText = "标题";
                        break;
                    default:
                        titleText = "金额";
                }
                break;
            case 4:
                switch (loggerType) {
                    case 1:
                        titleText = "名称";
                        break;
                    case 2:
                    case 3:
                        titleText = "标题";
                        break;
                    default:
                        titleText = "金额";
                }
                break;
            case 2:
                switch (loggerType) {
                    case 1:
                        titleText = "产品名称";
                        break;
                    case 2:
                        titleText = "推荐的新闻";
                        break;
                    case 3:
                        titleText = "企业名称";
                        break;
                    default:
                        titleText = "金额";
                }
                break;
            default:
                switch (loggerType) {
                    case 1:
                        titleText = "名称";
                        break;
                    case 2:
                    case 3:
                        titleText = "标题";
                        break;
                    default:
                        titleText = "金额";
                }
        }
        loggerTitleText.setText(titleText);

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the result handler replace the rows rather than add to them.
        page = 1;
        presenter.getPointerLoggerList(page, platformType, loggerType);
    }

    @Override
    public void getPointerLoggerResult(List<PointerLogger> results) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Page 1 replaces the old rows; later pages add their rows after the existing ones.
        if (page == 1 && !EmptyUtils.isObjectEmpty(pointerLoggerList)) {
            pointerLoggerList.clear();
        }
        // A null or empty result adds nothing and puts the empty view, with its hint text, on the
        // adapter.
        if (!EmptyUtils.isObjectEmpty(results) && results.size() != 0) {
            pointerLoggerList.addAll(results);
        } else {
            TextView textView = emptyView.findViewById(R.id.empty_hint_tv);
            textView.setText("暂时没有内容请稍后刷新");
            pointerLoggerAdapter.setEmptyView(emptyView);
        }
        pointerLoggerAdapter.notifyDataSetChanged();
    }

    @Override
    public void withoutMore(boolean withoutMore) {
        // The base class receives the flag before the refresh spinner and the empty view are
        // handled here.
        super.withoutMore(withoutMore);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The empty view is attached only when the first page itself reports no more data.
        if (page == 1 && withoutMore) {
            pointerLoggerAdapter.setEmptyView(emptyView);
        }
    }
}
