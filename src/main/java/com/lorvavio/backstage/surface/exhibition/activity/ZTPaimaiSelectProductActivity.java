/*
 * Lists the auction products of one subject and returns the one the user flags. The subject is
 * given by the "id" extra. Every onResume calls onRefresh, so products load when the screen first
 * appears and again each time it comes back. Pages of 20 are requested with the user id and
 * subject id, and the items are read from the reply's "data" or "list" field. Submit returns the
 * last flagged product under "data" with "tp" 7. The back button and the shared close event also
 * end the screen, the latter with RESULT_OK.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.surface.business.event.CloseGYDiscountSPActivityEvent;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.ZTPaimaiSelectProductAdapter;
import com.lorvavio.backstage.surface.exhibition.model.AuctionProduct;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ZTPaimaiSelectProductActivity extends BaseHttpListActivity<AuctionProduct, ZTPaimaiSelectProductAdapter> implements CacheCallback<AuctionProduct> {


    /**
     * Request codes whose OK results call onRefresh in onActivityResult.
     */
    public static final int REQUEST = 0x65;
    public static final int REQUEST2 = 0x66;

    /**
     * Subject id read from the "id" extra and sent with each product-list request.
     */
    private long id;
    public long ad_id;
    private int pgsize = 20;
    private List<AuctionProduct> typeLists = new ArrayList<>();
    protected EaseTitleBar titleBar;
    private LinearLayout linearLayout;
    private Button image_submit_button;

    /**
     * Supplies the "id" extra that initData requires.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, ZTPaimaiSelectProductActivity.class).putExtra("id", id);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_discount_add_product);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so initData starts no load of its own;
        // coming back from another screen fetches the list again.
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        showLoadingView();
        // The subscription made here is removed in onDestroy.
        registerEventBus();
        this.baseListView = findViewById(R.id.lvBaseList);
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        linearLayout = (LinearLayout) findViewById(R.id.master_empty_layout);
        image_submit_button = (Button) findViewById(R.id.image_submit_button);
        linearLayout.setVisibility(View.GONE);
        setTitleBar(titleBar);
    }

    /**
     * Same platform-to-colour switch as the subject screen: 1 to 4 each get their own colours, and
     * any other value gets the green default.
     */
    private void setTitleBar(EaseTitleBar titleBar) {
        int platform = MasterPreferencesUtils.getInstance(context).getPlatform();
        switch (platform) {
            default:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 1:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 2:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
                titleBar.setLeftImageResource(R.mipmap.icon_back_black);
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
                break;
            case 3:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 4:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        // Unboxes the "id" extra into a long. If the screen is started without extras, getExtras()
        // returns null and this line throws, so callers should use createIntent.
        id = (long) getIntent().getExtras().get("id");
        titleBar.getTitleView().setText("添加商品");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        titleBar.setLeftLayoutClickListener(v -> {
            // Finishes without setResult, so the caller gets RESULT_CANCELED; the subject screen
            // ignores that result.
            finish();
        });

        image_submit_button.setOnClickListener(v -> {
            submit();
        });
    }

    /**
     * Takes the last flagged product from the whole list: if rows 1 and 3 are flagged, row 3 is
     * returned. A null or empty list does nothing, and a list with no flag shows the toast.
     */
    private void submit() {
        if (list != null && list.size() > 0) {
            AuctionProduct auctionProduct = null;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isspread) {
                    auctionProduct = list.get(i);
                }
            }

            if (auctionProduct == null) {
                showShortToast("请选择一个拍卖商品");
            } else {

                Intent intent = new Intent();
                // "tp" 7 together with "data" is the same result shape the subject screen forwards
                // under request 104.
                intent.putExtra("tp",7);
                intent.putExtra("data", auctionProduct);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public Class<AuctionProduct> getCacheClass() {
        return AuctionProduct.class;
    }

    @Override
    public String getCacheGroup() {
        // Built the same way as the subject screen's key: user 15 on page 1 gives "zt_paimai151".
        return "zt_paimai" + ad_id + currentPage;
    }

    @Override
    public String getCacheId(AuctionProduct item) {
        return item == null ? null : item.getId() + "";
    }

    @Override
    public List<AuctionProduct> parseArray(String originJson) {
        return JsonUtils.parseArray(originJson, AuctionProduct.class);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void setList(List<AuctionProduct> list) {
        setList(new AdapterCallback<ZTPaimaiSelectProductAdapter>() {

            @Override
            public ZTPaimaiSelectProductAdapter createAdapter() {
                return new ZTPaimaiSelectProductAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                typeLists = list;
                adapter.refresh(list);
                // A null or empty page shows the empty layout and hides the submit button.
                if (list != null && list.size() > 0) {
                    linearLayout.setVisibility(View.GONE);
                    image_submit_button.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    image_submit_button.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void getListAsync(int page) {
        HttpRequest.getAuctionList(getPlatformType(), ad_id, id, page, pgsize, 200, (code, originJson, error) -> {
            if (currentPage == FIRST_PAGE && page > FIRST_PAGE) {
                return; // the answer to a next page asked for before the refresh
            }
            hideLoadingView();
            // The raw body is kept on the activity before parsing; the work then runs in the task
            // given to runThread.
            this.originJson = originJson;
            if (EmptyUtils.isObjectEmpty(originJson)) {
            }
            runThread("BaseHttpListActivityonResponse", () -> {
                if (originJson == null) {
                    onLoadFailed(error);
                } else {
                    List<AuctionProduct> list = null;
                    JSONObject json = JSONObject.parseObject(originJson);
                    // A reply that parses to null is reported as a failure carrying the request's
                    // error.
                    if (json == null) {
                        onLoadFailed(error);
                        return;
                    }
                    // This reply has no error_code check: any JSON object is searched for "data",
                    // then for "list", and a missing or empty field becomes an empty list.
                    String originjson = null;
                    if (json.containsKey("data")) {
                        originjson = json.getString("data");
                    } else if (json.containsKey("list")) {
                        originjson = json.getString("list");
                    }
                    list = parseArray(EmptyUtils.isObjectEmpty(originjson) ? "[]" : originjson);
                    // An empty list fails only when the request carried an error; otherwise
                    // onLoadSucceed receives it, even when it is empty.
                    if (EmptyUtils.isObjectEmpty(list) && error != null) {
                        onLoadFailed(error);
                    } else {
                        onLoadSucceed(list);
                    }
                }
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Unlike the subject screen there is no early return here; each case checks resultCode
        // itself, and any other request code is ignored.
        switch (requestCode) {
            case REQUEST:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
            case REQUEST2:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(CloseGYDiscountSPActivityEvent event) {
        LogUtils.i("关闭 CloseGYDiscountSPActivityEvent");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the event bus subscription made in initView.
        removeEventBus();
    }

}
