/*
 * Shows a two-column grid of poster templates fetched page by page through the presenter, with a
 * search box and a row of title chips that filter the loaded entries locally. loadData reads the
 * construction arguments, creates the adapter and requests page 1. bindView then wires the grid,
 * pull-to-refresh, scroll-to-end paging and the search watcher, so it depends on loadData having
 * run first. Results arrive in getTemplateListResult, which appends to both the full list and the
 * displayed list. Item clicks index into the displayed list and open a follow-up screen chosen by
 * poster type.
 */
package com.lorvavio.backstage.poster.surface;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.common.view.YhFlowLayout;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.poster.PosterConstants;
import com.lorvavio.backstage.poster.adapter.PosterTemplateAdapter;
import com.lorvavio.backstage.poster.entity.PosterListEntity;
import com.lorvavio.backstage.poster.presenter.PosterTemplatePresenter;
import com.lorvavio.backstage.poster.view.TemplateView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.CommonTools;
import com.dravavik.common.basic.BaseFragment;
import com.dravavik.common.utility.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh listener, presenter view callback and item click listener, so all three
 * paths share the same list fields and page counter.
 */
public class PosterListFragment extends BaseFragment<PosterTemplatePresenter> implements SwipeRefreshLayout.OnRefreshListener, TemplateView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.search_poster)
    EditText edtSearch;
    @BindView(R.id.poster_yhflow)
    YhFlowLayout yhFlowLayout;

    private PosterTemplateAdapter templateAdapter;

    /**
     * Entries currently shown, handed to the adapter at creation and changed in place, so every
     * change here must be followed by notifyDataSetChanged; while search text is present it is a
     * filtered subset of posterListEntities_all.
     */
    private List<PosterListEntity> posterListEntities = new ArrayList<>();
    /**
     * Every entry loaded since the last page-1 result, unfiltered; the search filter and the title
     * chips read only from this list.
     */
    private List<PosterListEntity> posterListEntities_all = new ArrayList<>();


    /**
     * Starts at 1; onRefresh resets it, the scroll listener increments it, and a page-1 result
     * replaces earlier data instead of appending to it.
     */
    private int page = 1;    //请求数据的页码值
    private View emptyView;

    private int fromType;
    private int posterType;
    private String shopId;

    private String title;
    private String imagePath;
    private long id;
    private boolean withoutTitle;

    private static final int MAX_ITEM_COUNT = 2;

    private static final String INTENT_EXTRA_FROM_TYPE = "fromType";
    private static final String INTENT_EXTRA_POSTER_TYPE = "posterType";
    private static final String INTENT_EXTRA_SHOP_ID = "shopId";
    private static final String INTENT_EXTRA_TITLE = "title";
    private static final String INTENT_EXTRA_IMAGE_PATH = "imagePath";
    private static final String INTENT_EXTRA_ID = "id";
    private static final String INTENT_EXTRA_WITHOUT_TITLE = "withoutTitle";

    /**
     * Packs every construction value into the arguments bundle so it is kept when the fragment is
     * re-created; loadData reads each value back with the same key.
     */
    public static PosterListFragment createInstance(int fromType, int posterType, String shopId,
                                                    String title, boolean withoutTitle, String imagePath, long id) {
        PosterListFragment fragment = new PosterListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_EXTRA_FROM_TYPE, fromType);
        bundle.putInt(INTENT_EXTRA_POSTER_TYPE, posterType);
        bundle.putString(INTENT_EXTRA_SHOP_ID, shopId);
        bundle.putString(INTENT_EXTRA_TITLE, title);
        bundle.putString(INTENT_EXTRA_IMAGE_PATH, imagePath);
        bundle.putBoolean(INTENT_EXTRA_WITHOUT_TITLE, withoutTitle);
        bundle.putLong(INTENT_EXTRA_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected PosterTemplatePresenter initPresenter() {
        return new PosterTemplatePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_poster_template_fragment;
    }

    @Override
    public void loadData() {
        Bundle argument = getArguments();
        // Without arguments the fields keep their defaults: zero types, null strings, id 0 and
        // withoutTitle false, so the adapter is given a null title.
        if (null != argument) {
            fromType = argument.getInt(INTENT_EXTRA_FROM_TYPE, 0);
            posterType = argument.getInt(INTENT_EXTRA_POSTER_TYPE, 0);
            shopId = argument.getString(INTENT_EXTRA_SHOP_ID);
            title = argument.getString(INTENT_EXTRA_TITLE);
            imagePath = argument.getString(INTENT_EXTRA_IMAGE_PATH);
            id = argument.getLong(INTENT_EXTRA_ID);
            withoutTitle = argument.getBoolean(INTENT_EXTRA_WITHOUT_TITLE);
        }
        // Inflated once and reused; each empty result rewrites its hint text and attaches it
        // again.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        templateAdapter = new PosterTemplateAdapter(R.layout.item_common_poster_recycler_list, posterListEntities);
        templateAdapter.setItemCount(MAX_ITEM_COUNT);
        // The title reaches the adapter only when the caller did not ask to hide it.
        if (!withoutTitle) {
            templateAdapter.setTitle(title);
        }

        // First page request; the answer comes back through getTemplateListResult.
        presenter.getTemplateList(fromType, page, shopId, posterType);
    }

    @Override
    public void bindView() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Two columns; the scroll listener below reads its positions from this same manager.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Example: with 10 items loaded and last visible position 9, the next page is
                // requested once scrolling settles; childCount > 0 keeps an empty grid from
                // paging.
                int totalItemCount = gridLayoutManager.getItemCount();
                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                // 滑动停止且已到最后一项时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem == totalItemCount - 1) && childCount > 0) {
                    if (!withoutNext) {
                        page++;
                        presenter.getTemplateList(fromType, page, shopId, posterType);
                    }
                }
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering only uses entries already loaded, so typing never sends a request.
                String search = s.toString();
                if (!TextUtils.isEmpty(search)) {
                    // After trimming, a query of only spaces becomes empty and therefore shows
                    // every entry.
                    search = search.trim();
                }
                posterListEntities.clear();
                if (!search.equals("")) {
                    if (posterListEntities_all.size() > 0) {
                        for (PosterListEntity temp : posterListEntities_all) {
                            // Case-sensitive substring match on the title: the query "sale" keeps
                            // "Summer sale" but not "SALE".
                            if (temp.getTitle().contains(search)) {
                                posterListEntities.add(temp);
                            }
                        }
                    }
                } else {
                    posterListEntities.addAll(posterListEntities_all);
                }
                templateAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onRefresh() {
        // Clearing the search first makes the watcher copy the full list back into the displayed
        // list, so the grid is not left filtered while the new page 1 loads.
        page = 1;
        edtSearch.setText("");
        presenter.getTemplateList(fromType, page, shopId, posterType);
    }


    @Override
    public void getTemplateListResult(List<PosterListEntity> resultList) {
        // Stops the pull-to-refresh spinner no matter which request produced this result.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        //刷新时清空对应的数据
        if (page == 1) {
            // A page-1 result replaces everything loaded before; the clear is skipped when nothing
            // has been loaded yet.
            if (!EmptyUtils.isObjectEmpty(posterListEntities_all)) {
                posterListEntities.clear();
                posterListEntities_all.clear();
            }
        }
        // A null or empty page attaches the shared empty view with its hint and adds no entries.
        if (EmptyUtils.isObjectEmpty(resultList)) {
            TextView tvHit = emptyView.findViewById(R.id.empty_hint_tv);
            tvHit.setText("暂无数据");
            templateAdapter.setEmptyView(emptyView);
        } else {
            // New entries go into both lists without applying the current search text, so they
            // show even when they don't match it.
            posterListEntities_all.addAll(resultList);
            posterListEntities.addAll(resultList);
        }

        // Chips are rebuilt only for page 1, so titles that arrive on later pages never become
        // chips.
        if (page == 1) {
            setYlData();
        }
        templateAdapter.notifyDataSetChanged();
    }

    /**
     * Builds at most four chips from distinct titles in load order; tapping a chip puts its title
     * into the search box, and the watcher then runs the filter.
     */
    private void setYlData() {
        // Old chips are removed so a refresh does not add a second set.
        if (yhFlowLayout.getChildCount() > 0) {
            yhFlowLayout.removeAllViews();
        }
        List<String> titles = new ArrayList<>();

        for (int y = 0; y < posterListEntities_all.size(); y++) {

            final PosterListEntity pt = posterListEntities_all.get(y);
            boolean flag = true;
            for (String s : titles) {
                if (s.equals(pt.getTitle())) {
                    flag = false;
                    break;
                }
            }
            if (flag) {//如果有一样的值，则不加了
                // Checked before adding, so the loop stops at the fifth distinct title: once A, B,
                // C and D are added the size is 4, and the next new title returns without a chip.
                if (titles.size() > 3) {
                    return;
                }
                titles.add(pt.getTitle());
                TextView tv = new TextView(getActivity());
                tv.setText(pt.getTitle());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setGravity(Gravity.CENTER);
                // Chip padding is 5dp vertical and 12dp horizontal, converted to pixels for the
                // screen density.
                int padding1 = CommonTools.dp2px(getActivity(), 5);
                int padding2 = CommonTools.dp2px(getActivity(), 12);
                tv.setPadding(padding2, padding1, padding2, padding1);
                tv.setClickable(false);
                int raidus = CommonTools.dp2px(getActivity(), 50);
                // Both selector states use the same shape and color, so a chip looks the same
                // whether pressed or not.
                StateListDrawable stateListDrawable = CommonTools.getSelector(CommonTools.getShape(0, raidus, 0, 0, Color.parseColor("#FFEDE6")), CommonTools.getShape(0, raidus, 0, 0, Color.parseColor("#FFEDE6")));
                tv.setBackground(stateListDrawable);
                ColorStateList colorStateList = CommonTools.getColorSelector(Color.parseColor("#FF5715"), Color.parseColor("#FF5715"));
                tv.setTextColor(colorStateList);

                // pt is a new final variable in each loop pass, so each chip fills in its own
                // title.
                tv.setOnClickListener(v -> edtSearch.setText(pt.getTitle()));
                yhFlowLayout.addView(tv);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the displayed, possibly filtered list, the same list the adapter
        // renders.
        PosterListEntity posterListEntity = posterListEntities.get(position);
        LocalUser localUser = MasterApplication.getInstance().getCurrentUser();

        switch (posterType) {
            case PosterConstants.POSTER_TYPE_PICTURE:
                // Picture posters without an image path open the detail screen; with a path they
                // go straight to generation, passing the user id when no title was given and the
                // title and id otherwise.
                if (EmptyUtils.isObjectEmpty(imagePath)) {
                    PosterDetailActivity.startCustomActivity(getContext(), posterType, fromType, shopId, posterListEntity, title, id);
                } else {
                    if (EmptyUtils.isObjectEmpty(title)) {
                        startActivity(GeneratePosterActivity.createIntent(getContext(), fromType, imagePath, posterListEntity, "10", localUser.id));
                    } else {
                        startActivity(GeneratePosterActivity.createIntent(getContext(), fromType, imagePath, posterListEntity, "10", title, id));
                    }
                }
                break;
            case PosterConstants.POSTER_TYPE_TEMPLATE:
                PosterDetailActivity.startCustomActivity(getContext(), posterType, fromType, shopId, posterListEntity, title, id);
                break;
            case PosterConstants.POSTER_TYPE_CHARACTER:
                // Character posters use the same title rule as picture posters; any other poster
                // type ignores the click.
                if (EmptyUtils.isObjectEmpty(title)) {
                    CharacterPosterActivity.startCustomActivity(getContext(), fromType, posterListEntity, "10", localUser.id);
                } else {
                    CharacterPosterActivity.startCustomActivity(getContext(), fromType, posterListEntity, "10", title, id);
                }
                break;
            default:
                break;
        }
    }
}
