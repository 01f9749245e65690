/*
 * Lists the files of a directory chosen from the current user's shop name in a RecyclerView, lets
 * the user filter them by a literal substring, and opens a tapped file in TCVideoPreviewActivity
 * with its path. onCreate binds the views, then initView wires the title bar, search box and
 * adapter, and initEvent loads the unfiltered list. Every load goes through getList(String): it
 * reads all names, filters them with search if a keyword is given, reverses the order and hands
 * the result to the adapter. The lists field holds that same displayed order, and the row-click
 * listener indexes into it by adapter position.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.event.GYCouptonListRefreshActivityEvent;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.adapter.BrowseDirAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

public class BrowseDirActivity extends AbstractActivity implements TextView.OnEditorActionListener {

    /**
     * Intent extra key for the directory text shown in the header; createIntent fills it.
     */
    public static final String INTENT_DIR = "EXTRA_INTENT_DIR";

    @BindView(R.id.titleBar)
    EaseTitleBar titleBar;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.et_msgsearch)
    EditText et_msgsearch;
    @BindView(R.id.img_search_close)
    ImageView img_search_close;
    @BindView(R.id.swipe_target)
    RecyclerView rv_list;

    /**
     * Replaced on every load rather than changed in place, so position lookups in
     * mViewClickListener follow the latest list passed to the adapter.
     */
    private List<String> lists = new ArrayList<>();
    private String dir;

    private BrowseDirAdapter mAdapter;

    /**
     * dir is only displayed; a null dir shows as the header prefix followed by the text null.
     */
    public static Intent createIntent(Context context, String dir) {
        return new Intent(context, BrowseDirActivity.class)
                .putExtra(INTENT_DIR, dir);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_browse_dir);
        // The loading view stays up until getList runs from initEvent, and getList hides it even
        // when no directory path is found.
        showLoadingView();
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(getStatusBarColor());//通知栏所需颜色
        StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
        // Binding has to come before initView, which uses titleBar, tv_count, et_msgsearch and
        // rv_list.
        ButterKnife.bind(this);
        dir = getIntent().getStringExtra(INTENT_DIR);

        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView, so the activity stops receiving events once it
        // is destroyed.
        removeEventBus();
    }

    /**
     * 设置控件
     */
    @Override
    public void initView() {
        registerEventBus();
        titleBar.setTitle("浏览");

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_count.setText("目录：" + dir);
        et_msgsearch.setOnEditorActionListener(this);
        // The adapter must exist before initEvent calls getList, which calls
        // mAdapter.setDataAndRefreshUI.
        setView();
        // The watcher only toggles the clear icon; searching runs from the search button or the
        // keyboard search action.
        et_msgsearch.addTextChangedListener(mTextWatcher);


    }

    private void setView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(manager);
        rv_list.setNestedScrollingEnabled(false);
        mAdapter = new BrowseDirAdapter(getActivity(), lists);
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnViewClickListener(mViewClickListener);
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
    }


    /**
     * 事件设定
     */
    @Override
    public void initEvent() {
        getList("");
    }



    public void getList(String search) {
        String shopname = MasterApplication.getInstance().getCurrentUser().shopname;

        // The listed directory comes from the current user's shop name, with a fixed fallback name
        // when that is empty; the dir extra plays no part here.
        String path = FileUtils.getTanShiDir(TextUtils.isEmpty(shopname) ? "公棚" : shopname);
        hideLoadingView();
        // On an empty path nothing is loaded and the adapter keeps its previous data.
        if (!TextUtils.isEmpty(path)) {
            lists = FileUtils.getFilesAllName(path);
            // An empty keyword skips filtering, so clearing the box and searching again reloads
            // every name.
            if (!TextUtils.isEmpty(search))
                lists = search(search, lists);
            // Reversal runs after filtering: names [a, ab, b] with keyword a become [a, ab] and
            // then [ab, a].
            lists = getList(lists);
            mAdapter.setDataAndRefreshUI(lists);
        }

    }

    /**
     * Keeps the entries that contain keyword as a literal, case-sensitive substring, in input
     * order; Pattern.quote stops characters such as dot from acting as regex syntax, so a.b
     * matches the text a.b but not axb. Each element must be a String or the cast throws.
     */
    public List search(String keyword, List all) {
        List list = new ArrayList<>();
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        for (int i = 0; i < all.size(); i++) {
            Matcher matcher = pattern.matcher((String) all.get(i));
            if (matcher.find()) {
                list.add(all.get(i));
            }
        }
        return list;
    }

    /**
     * Builds a new list in reverse order and leaves the input untouched; an empty list gives an
     * empty list.
     */
    public List getList(List list) {
        List newlist = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            newlist.add(list.get(i));
        }
        return newlist;
    }

    @OnClick({R.id.img_search_close, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing the text does not reload the list; the last filter stays until a new search
            // runs.
            case R.id.img_search_close:
                et_msgsearch.setText("");
                img_search_close.setVisibility(View.GONE);
                break;
            // Same steps as the keyboard search action in onEditorAction: read the text, hide the
            // keyboard, reload.
            case R.id.tv_search:
                String search_msg = StringUtils.getString(et_msgsearch);
                KeyboardUtils.hideSoftInput(context, et_msgsearch);
                getList(search_msg);
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only the IME search action is handled and consumed; returning false for other
            // actions leaves the editor's default handling in place.
            case EditorInfo.IME_ACTION_SEARCH:
                String search_msg = StringUtils.getString(et_msgsearch);
                KeyboardUtils.hideSoftInput(context, et_msgsearch);
                getList(search_msg);
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * position must index the list last passed to the adapter, which is the lists field as set by
     * getList.
     */
    BrowseDirAdapter.OnViewClickListener mViewClickListener = (view, position) -> {
        String url = lists.get(position);
        LogUtils.i(url);
        Intent intent = new Intent(context, TCVideoPreviewActivity.class);
        intent.putExtra("path", url);
        context.startActivity(intent);
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable.toString())) {
                img_search_close.setVisibility(View.VISIBLE);
            } else {
                img_search_close.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 接收GYCouptonListRefreshActivityEvent事件
     *
     * @param event GYCouptonListRefreshActivityEvent
     */
    @Subscribe
    public void onEventMainThread(GYCouptonListRefreshActivityEvent event) {
    }

    /**
     * Returns the activity itself; setView uses it as the context for the layout manager and the
     * adapter.
     */
    @Override
    public Activity getActivity() {
        return this;
    }


}
