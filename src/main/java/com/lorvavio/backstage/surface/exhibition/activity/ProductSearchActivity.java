/*
 * Runs a keyword search over the user's exhibited pigeon products and lists the results, with
 * management actions on each row. The flow is onCreate, then initView, initData and initEvent.
 * searchProduct sends the request with the activity as listener, and onResponse(int, String,
 * Exception) refills pricePigeonList, the same list instance the inner PigeonAdapter draws from.
 * Each row's buttons send their own requests and show a toast from the parsed reply. A second path
 * starts in onActivityResult, which uploads a recorded video through the okhttp3 callbacks. A good
 * upload reply then triggers a video update request and a fresh search with the stored keyword and
 * searchType.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.poster.surface.PosterCategoryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.common.LiveAVApplication;
import com.tencent.liteav.common.entity.VideoRes;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.entity.ListEntity;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类说明 赠团条管理搜索展品
 */
public class ProductSearchActivity extends AbstractActivity implements View.OnClickListener, okhttp3.Callback, AdapterView.OnItemClickListener, HttpManager.OnResponseListener, TextView.OnEditorActionListener {

    /**
     * 推荐的数据
     */
    public static final String[] RECOMMEND_NAMES = {"首页推荐", "商城推荐", "鸽舍推荐"};
    /**
     * 搜索类型集合
     */
    private static final String[] SEARCH_TYPE_KEYS = {"name", "id", "type_name"};
    private static final String TAG = ProductSearchActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult checks before it starts the video upload; results under
     * any other code go only to the superclass.
     */
    private static final int REQUEST_CODE_RECORDER = 0x303;
    /**
     * Request code the adapter passes when it opens the image, video and edit screens.
     * onActivityResult has no branch for it.
     */
    public static final int REQUEST_TO_REFRESH = 0x065;
    /**
     * Read from the "id" Intent extra and falls back to 0 when the extra is absent, which is the
     * case when the activity is started through startCustomActivity.
     */
    public long id;
    /**
     * Set from the application singleton's current user id when initData runs.
     */
    public long ad_id;
    private LinearLayout emptyView;
    private TextView commonHeaderOptionTv;
    private ImageView commonHeaderBackIv;
    private EditText commonHeaderEditorEt;
    private ListView xListView;
    /**
     * Only read, never changed, so every search request asks for page 1.
     */
    private int currentPage = 1;
    /**
     * Always one of SEARCH_TYPE_KEYS. initView sets it and chooseSearchLayout replaces it whenever
     * a tab is picked.
     */
    private String searchType;
    private LinearLayout searchOrderNumberLayout;
    private LinearLayout searchOrderVipLayout;
    private LinearLayout searchOrderBuyerLayout;
    /**
     * linearLayoutList, textViewList and viewList are parallel lists indexed by tab position (0
     * number, 1 vip, 2 buyer). That index also selects the entry in SEARCH_TYPE_KEYS.
     */
    private List<LinearLayout> linearLayoutList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();
    private PigeonAdapter pigeonAdapter;
    /**
     * The adapter keeps this exact reference, so results must be cleared and added in place;
     * assigning a new list here would leave the adapter drawing the old one.
     */
    private List<PricePigeon> pricePigeonList;
    /**
     * Exhibit id sent with the video update request that follows a successful upload.
     */
    private long pigeonId;
    /**
     * Holds the last searched text so the response handlers can reuse it for the empty-result
     * message and for the search that runs after a video update.
     */
    private String keyword;

    /**
     * @param context 启动展品搜索功能
     */
    public static void startCustomActivity(Context context) {
        // No extras are attached, so the id field reads its default of 0 on this path.
        Intent intent = new Intent(context, ProductSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData and initEvent use the views that initView looks up, and
        // chooseSearchLayout in initEvent loops over the lists that initView fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        //初始化展品管理界面
        emptyView = (LinearLayout) findViewById(R.id.master_empty_layout);
        commonHeaderOptionTv = (TextView) findViewById(R.id.common_header_option_tv);
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderEditorEt = (EditText) findViewById(R.id.common_header_editor_et);
        xListView = (ListView) findViewById(R.id.lvBaseList);
        TextView searchOrderNumberText = (TextView) findViewById(R.id.search_order_number_text);
        View searchOrderNumberView = findViewById(R.id.search_order_number_view);
        searchOrderNumberLayout = (LinearLayout) findViewById(R.id.search_order_number_layout);
        TextView searchOrderVipText = (TextView) findViewById(R.id.search_order_vip_text);
        View searchOrderVipView = findViewById(R.id.search_order_vip_view);
        searchOrderVipLayout = (LinearLayout) findViewById(R.id.search_order_vip_layout);
        TextView searchOrderBuyerText = (TextView) findViewById(R.id.search_order_buyer_text);
        View searchOrderBuyerView = findViewById(R.id.search_order_buyer_view);
        searchOrderBuyerLayout = (LinearLayout) findViewById(R.id.search_order_buyer_layout);
        // The add order must match SEARCH_TYPE_KEYS and the positions used in onClick, or a tab
        // would highlight one label while searching another field.
        linearLayoutList.add(searchOrderNumberLayout);
        linearLayoutList.add(searchOrderVipLayout);
        linearLayoutList.add(searchOrderBuyerLayout);
        textViewList.add(searchOrderNumberText);
        textViewList.add(searchOrderVipText);
        textViewList.add(searchOrderBuyerText);
        viewList.add(searchOrderNumberView);
        viewList.add(searchOrderVipView);
        viewList.add(searchOrderBuyerView);
        // Defaults to the "name" key; chooseSearchLayout(0) in initEvent sets the same value
        // again.
        searchType = SEARCH_TYPE_KEYS[0];
    }

    @Override
    public void initData() {
        pricePigeonList = new ArrayList<>();
        // The adapter gets the empty list reference that onResponse later refills.
        pigeonAdapter = new PigeonAdapter(getActivity(), pricePigeonList);
        id = getIntent().getLongExtra("id", 0);
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        //设置右侧搜索
        commonHeaderOptionTv.setText("搜索");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        xListView.setAdapter(pigeonAdapter);
        //获取焦点
        commonHeaderEditorEt.requestFocus();
        //启用弹出软键盘的功能
        commonHeaderEditorEt.setShowSoftInputOnFocus(true);
        //延迟500毫秒打开软键盘
        commonHeaderEditorEt.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags value 0 requests the keyboard with no extra show options.
            imm.showSoftInput(commonHeaderEditorEt, 0);
        }, 500);
    }

    @Override
    public void initEvent() {
        commonHeaderBackIv.setOnClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        // Highlights the first tab before any listener is attached, so start-up does not fire a
        // search.
        chooseSearchLayout(0);
        searchOrderNumberLayout.setOnClickListener(this);
        searchOrderVipLayout.setOnClickListener(this);
        searchOrderBuyerLayout.setOnClickListener(this);
        commonHeaderEditorEt.setOnEditorActionListener(this);
    }

    /**
     * Walks all three tabs. The chosen one gets red text, a visible indicator and its key in
     * searchType; the others get black text and a GONE indicator. For example, position 2 sets
     * searchType to "type_name". A position outside 0 to 2 unhighlights every tab and leaves
     * searchType unchanged.
     */
    private void chooseSearchLayout(int position) {
        for (int i = 0; i < linearLayoutList.size(); i++) {
            if (i == position) {
                textViewList.get(i).setTextColor(getResources().getColor(R.color.common_color_red_dark));
                viewList.get(i).setVisibility(View.VISIBLE);
                searchType = SEARCH_TYPE_KEYS[i];
            } else {
                textViewList.get(i).setTextColor(getResources().getColor(R.color.common_color_black_light));
                viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        /*
         进行点击事件的监听
         */
        switch (v.getId()) {
            // Each tab first switches the search type and then searches at once; the header option
            // button searches with the current type.
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_tv:
                searchProduct();
                break;
            // The buyer layout maps to position 2, the third search key, not to its order in this
            // switch.
            case R.id.search_order_buyer_layout:
                chooseSearchLayout(2);
                searchProduct();
                break;
            case R.id.search_order_number_layout:
                chooseSearchLayout(0);
                searchProduct();
                break;
            case R.id.search_order_vip_layout:
                chooseSearchLayout(1);
                searchProduct();
                break;
            default:
                break;
        }
    }

    /**
     * 去搜索
     */
    private void searchProduct() {
        // Stores the text in the keyword field instead of a local, because the response handlers
        // read it later.
        keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
        // An empty keyword stops here with a toast, before any request or progress dialog, so no
        // dialog is left open without a reply to close it.
        if (EmptyUtils.isObjectEmpty(keyword)) {
            showShortToast("搜索内容不能为空");
            return;
        }
        // Passing the activity as the HttpManager listener sends the reply to onResponse(int,
        // String, Exception), which also closes the dialog opened next.
        HttpRequest.searchPricePigeon(3, this.currentPage, keyword, searchType, 200, this);
        showProgressDialog("正在搜索中,请稍后......");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recorder request code starts an upload.
        if (requestCode == REQUEST_CODE_RECORDER) {
            // The recording is read from the LiveAVApplication singleton, not from the result
            // Intent; when it holds nothing, the method returns without uploading.
            VideoRes videoRes = LiveAVApplication.getInstance().getVideoRes();
            if (EmptyUtils.isObjectEmpty(videoRes)) {
                return;
            }
            String videoPath = videoRes.getVideoPath();
            String imagePath = videoRes.getThumbnail();
            // The video goes in the "file" part and its thumbnail in the "image" part of the
            // multipart parameters.
            Map<String, Object> paramsValues = new HashMap<>();
            paramsValues.put("file", new File(videoPath));
            paramsValues.put("image", new File(imagePath));
            showProgressDialog("视频上传中...");
            // The activity itself is the okhttp3.Callback, so the result arrives in onFailure or
            // onResponse(Call, Response).
            HttpRequest.uploadImage("http://pic.media-host.example/Application/upfile_video.asp", paramsValues, this);
        }
    }

    /**
     * A transport failure of the upload ends here: the progress dialog closes and an upload-failed
     * toast is shown.
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        dismissProgressDialog();
        showShortToast("文件上传失败");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null response or body is handled the same way as a transport failure.
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            dismissProgressDialog();
            showShortToast("文件上传失败");
            return;
        }
        // Only a 2xx response goes on to parse the reply and update the video.
        if (response.isSuccessful()) {
            // The OkHttp body can be read once, so its text is kept in resultStr for parsing.
            String resultStr = response.body().string();
            Gson gson = new Gson();
            BaseEntity baseEntity = gson.fromJson(resultStr, BaseEntity.class);
            // The reason field of the upload reply holds the uploaded file's address, which the
            // update request sends next.
            String url = baseEntity.getReason();
            // Dialog changes are posted to the UI thread from inside this callback.
            runOnUiThread(() -> {
                showProgressDialog("开始更新视频");
            });
            // The update request is sent from the ThreadManager pool, and its callback posts back
            // to the UI thread before it touches any views.
            ThreadManager.getThreadPollProxy().execute(() -> {
                // Sends the "video" field for the current user and pigeonId, with the address from
                // the upload reply as the new value.
                HttpRequest.updatePigeonVideo(5, "video", MasterApplication.getInstance().getCurrentUserId(),
                        pigeonId, url, 200, (errorCode, result, e) -> {
                            runOnUiThread(() -> {
                                EmptyUtils.isObjectEmpty(result);
                                dismissProgressDialog();
                                // A null fastjson parse result is treated as a failed fetch and
                                // shown as the get_failed string.
                                JSONObject jsonObject = JSONObject.parseObject(result);
                                if (jsonObject == null) {
                                    CommonUtils.showShortToast(getApplicationContext(), R.string.get_failed);
                                    return;
                                }
                                // PictureError supplies the error_code and reason that decide the
                                // outcome.
                                PictureError pictureError = JsonUtils.parseObject(result, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(pictureError)) {
                                    showShortToast("更新失败");
                                    return;
                                }
                                // On code 200 the search runs again with the stored keyword and
                                // searchType so the list shows the new video.
                                if (pictureError.error_code == 200) {
                                    searchProduct();
                                    showShortToast("替换视频成功");
                                    HttpRequest.searchPricePigeon(3, ProductSearchActivity.this.currentPage, keyword, searchType, 200, this);
                                }
                                // The server's reason text is shown for every parsed reply,
                                // successful or not.
                                CommonUtils.showShortToast(getApplicationContext(), pictureError.reason);
                            });
                        });
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // setIndex toggles the tapped row's action panel, and redrawing applies the new index to
        // the visible rows.
        pigeonAdapter.setIndex(position);
        pigeonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(int requestCode, String result, Exception e) {
        // The list is cleared before any branch, so old results never mix with new ones, even when
        // the new reply is empty.
        dismissProgressDialog();
        if (pricePigeonList.size() > 0) {
            pricePigeonList.clear();
        }
        // An empty body counts as "nothing found": the keyword message is shown and the adapter is
        // notified. The list was already cleared above.
        if (EmptyUtils.isObjectEmpty(result)) {
            ((TextView) emptyView.findViewById(R.id.master_empty_text)).setText(getSpannableString(keyword));
            emptyView.setVisibility(View.VISIBLE);
            pigeonAdapter.notifyDataSetChanged();
            return;
        }
        // The anonymous TypeToken subclass keeps the generic type ListEntity<PricePigeon>, which
        // erasure would otherwise lose, so Gson builds PricePigeon items instead of maps.
        Type type = new TypeToken<ListEntity<PricePigeon>>() {
        }.getType();
        Gson gson = new Gson();
        ListEntity<PricePigeon> listEntity = gson.fromJson(result, type);
        List<PricePigeon> list = listEntity.getData();
        emptyView.setVisibility(View.GONE);
        // Results appear only when the error code is 200 and the data list is not empty. For
        // example, code 200 with an empty list still shows the no-results message.
        if (listEntity.getErrorCode() == 200 && !EmptyUtils.isObjectEmpty(list)) {
            this.pricePigeonList.addAll(list);
            emptyView.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);
        } else {
            ((TextView) emptyView.findViewById(R.id.master_empty_text)).setText(getSpannableString(keyword));
            emptyView.setVisibility(View.VISIBLE);
        }
        // Called in both branches so the list view always matches the cleared or refilled list.
        pigeonAdapter.notifyDataSetChanged();
    }

    private SpannableString getSpannableString(String content) {
        // Builds the no-results sentence with the keyword placed between the opening and closing
        // quote marks.
        String text = "没有搜索到与“" + content + "”相关的展品";
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // The span starts after the 7-character prefix and ends after the keyword. For the keyword
        // "abc" it covers indices 7 to 10, so only the keyword turns red and the closing quote
        // does not. With INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the color
        // and text inserted at its end does not.
        spannableString.setSpan(colorSpan, "没有搜索到与“".length(), "没有搜索到与“".length() + content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The keyboard's search action runs the same search as the header button. Returning true
        // consumes it; other actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchProduct();
            return true;
        }
        return false;
    }

    /**
     * 鸽子搜索
     * 鸽子展品
     */
    public class PigeonAdapter extends AbstractAdapter<PricePigeon> {

        /**
         * Shared by every row callback and overwritten by each reply, so it holds only the most
         * recently parsed result.
         */
        private PictureError errorInfo = null;
        /**
         * Position of the row whose action panel is open, or -1 when none is.
         */
        private int index = -1;

        public PigeonAdapter(Activity context, List<PricePigeon> list) {
            super(context);
            // Keeps the activity's list reference, so items added or removed there show after
            // notifyDataSetChanged.
            this.list = list;

        }

        public void setIndex(int index) {
            // Tapping the open row again closes it. For example, with index 2, setIndex(2) gives
            // -1 and setIndex(4) gives 4.
            this.index = (this.index == index) ? -1 : index;
        }

        @Override
        public long getItemId(int position) {
            // Uses the exhibit's own id as the item id, not its position.
            return getItem(position).getId();
        }

        @Override
        @SuppressLint("CheckResult")
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses the ViewHolder stored as the recycled view's tag. With no tag, a new row is
            // inflated and its children are looked up once.
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder == null) {
                convertView = inflater.inflate(R.layout.item_pigeon_zt_recycler_list, parent, false);
                holder = new ViewHolder();
                holder.pigeon_name = (TextView) convertView.findViewById(R.id.item_pigeon_name);
                holder.pigeon_type = (TextView) convertView.findViewById(R.id.item_pigeon_type);
                holder.pigeon_hit = (TextView) convertView.findViewById(R.id.item_pigeon_hits);
                holder.pigeon_price = (TextView) convertView.findViewById(R.id.item_pigeon_price);
                holder.item_pigeon_xuetong = (TextView) convertView.findViewById(R.id.item_pigeon_xuetong);
                holder.pigeon_img = (ImageView) convertView.findViewById(R.id.item_pigeon_cover);
                holder.pigeon_forwad = (ImageView) convertView.findViewById(R.id.item_pigeon_forward);
                holder.pigeon_todo = (LinearLayout) convertView.findViewById(R.id.item_pigeon_option);
                holder.pigeon_refresh = (TextView) convertView.findViewById(R.id.item_pigeon_refresh);
                holder.pigeon_edit = (TextView) convertView.findViewById(R.id.item_pigeon_update);
                holder.pigeon_recommend = (TextView) convertView.findViewById(R.id.item_pigeon_recommend);
                holder.pigeon_show = (TextView) convertView.findViewById(R.id.item_pigeon_visible);
                holder.pigeon_yulan = (TextView) convertView.findViewById(R.id.item_pigeon_preview);
                holder.pigeon_image = (TextView) convertView.findViewById(R.id.item_pigeon_image);
                holder.pigeon_video = (TextView) convertView.findViewById(R.id.item_pigeon_video);
                holder.icon_word_play = (ImageView) convertView.findViewById(R.id.item_pigeon_play);
                holder.llShare = (LinearLayout) convertView.findViewById(R.id.item_pigeon_share);

                convertView.setTag(holder);
            }

            // Kept final so the click lambdas below can capture this row's item and user id.
            final PricePigeon pigeon = list.get(position);
            final long userId = MasterApplication.getInstance().getCurrentUserId();
            //有视频时显示播放图标
            if (EmptyUtils.isObjectEmpty(pigeon.v_url)) {
                //无视频
                holder.icon_word_play.setVisibility(View.GONE);
            } else {
                //有视频
                holder.icon_word_play.setVisibility(View.VISIBLE);
            }
            // Recycled rows may carry an older state, so these buttons are made visible again on
            // each bind.
            holder.pigeon_recommend.setVisibility(View.VISIBLE);
            holder.pigeon_show.setVisibility(View.VISIBLE);
            holder.pigeon_yulan.setVisibility(View.VISIBLE);
            holder.pigeon_video.setVisibility(View.VISIBLE);
            //根据状态进行提示操作
            if (pigeon.flag.equals("-1")) {
                holder.pigeon_show.setText(R.string.hidden);
                holder.pigeon_show.setTextColor(context.getResources().getColor(R.color.gray_1));

            } else {
                holder.pigeon_show.setText(R.string.show);
                holder.pigeon_show.setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
            }

            // The label is only set to "刷新" when isRenovate is 1; the refresh click handler is
            // attached either way.
            if (pigeon.isRenovate == 1) {
                holder.pigeon_refresh.setText("刷新");
            } else {
                holder.pigeon_refresh.setText("--");
            }
            // Hidden exhibits show a toast instead of opening their page in WebViewActivity.
            holder.pigeon_yulan.setOnClickListener(v -> {
                if (pigeon.flag.equals("-1")) {
                    showShortToast("该展品已隐藏");
                } else {
                    toActivity(WebViewActivity.createIntent(context, pigeon.name, pigeon.url, 1));
                }
            });
            holder.item_pigeon_xuetong.setOnClickListener(v -> {
                ProductSearchActivity.this.startActivity(PedigreebookActivity.createIntent(context, pigeon.id));
            });
            holder.pigeon_image.setOnClickListener(v -> toActivity(ImageModifiedActivity.createIntent(context, pigeon.id), REQUEST_TO_REFRESH));
            // Asks for confirmation, then sends visible 1 to unhide or -1 to hide. On code 200 the
            // local flag flips and the row redraws without a new search.
            holder.pigeon_show.setOnClickListener(v -> {
                String message;
                if (pigeon.flag.equals("-1")) {
                    message = "您确定取消隐藏吗？";
                } else {
                    message = "您确定隐藏吗？";
                }
                new CustomDialog(context, "", message, true, 0, (dialog, isPositive) -> {
                    if (isPositive == true) {
                        int visible;
                        if (pigeon.flag.equals("-1")) {
                            visible = 1;
                        } else {
                            visible = -1;
                        }
                        HttpRequest.ztpigeon_show("pd_flag", userId, pigeon.id, visible, 200, (code, result, e) -> {
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            if (jsonObject == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            errorInfo = JsonUtils.parseObject(result, PictureError.class);
                            if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            // Only a 200 reply changes the local flag; the reason toast is shown
                            // in every parsed case.
                            if (errorInfo.error_code == 200) {
                                if (pigeon.flag.equals("-1")) {
                                    pigeon.flag = "1";
                                } else {
                                    pigeon.flag = "-1";
                                }
                                notifyDataSetChanged();
                            }
                            showShortToast(errorInfo.reason);
                        });
                    }
                }).show();
            });

            //展品的推荐操作
            holder.pigeon_recommend.setOnClickListener(v -> {
                // The picked position chooses both the confirmation text and the request type: 0
                // quotes 5 ad points with "upfgdefault", 1 quotes 1 with "upt1", and 2 quotes 3
                // with "upt3".
                new ItemDialog(context).setItems(RECOMMEND_NAMES).setOnItemClickListener(((dialog, view1, position1, id1) -> {
                    String message = "";
                    switch (position1) {
                        case 0:
                            message = "您确定要推荐吗？本次操作将会从您的账户扣除5个广告点!";
                            break;
                        case 1:
                            message = "您确定要推荐吗？本次操作将会从您的账户扣除1个广告点！";
                            break;
                        case 2:
                            message = "您确定要推荐吗？本次操作将会从您的账户扣除3个广告点！";
                            break;
                    }

                    // A position outside 0 to 2 leaves the message empty and ends the handler
                    // before any dialog opens.
                    if (message.equals("")) {
                        return;
                    }

                    String type = "";
                    switch (position1) {
                        case 0:
                            type = "upfgdefault";
                            break;
                        case 1:
                            type = "upt1";
                            break;
                        case 2:
                            type = "upt3";
                            break;
                    }
                    // The switch assigns type more than once, so it is not effectively final; the
                    // lambda below needs this final copy.
                    final String finalType = type;
                    new CustomDialog(context).setMessage(message).setOnPositiveClick(((dialog1, which) -> {
                        // Sends the current user's name along with the type, user id and exhibit
                        // id.
                        HttpRequest.pigeon_recommend_zt(1, finalType, userId, pigeon.id, MasterApplication.getInstance().getCurrentUser().name, 1, 200, (code, result, e) -> {
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            if (jsonObject == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            errorInfo = JsonUtils.parseObject(result, PictureError.class);
                            showShortToast(errorInfo.reason);
                        });
                    })).show();


                })).show();
            });

            //视频上传操作
            holder.pigeon_video.setOnClickListener(v -> toActivity(ImageModifiedActivity.createIntent(context, pigeon.id), REQUEST_TO_REFRESH));
            //加载图片操作
            ImageLoaderUtils.loadImage(holder.pigeon_img, pigeon.spicurl);
            // Tapping the cover opens the same screen without a request code, so no result comes
            // back to this activity.
            holder.pigeon_img.setOnClickListener(v -> ProductSearchActivity.this.startActivity(ImageModifiedActivity.createIntent(ProductSearchActivity.this.getContext(), pigeon.id)));

            holder.pigeon_name.setText(pigeon.name);
            // An empty type name makes the label INVISIBLE rather than GONE, so the row layout
            // keeps its space.
            if (EmptyUtils.isObjectEmpty(pigeon.type_name)) {
                holder.pigeon_type.setVisibility(View.INVISIBLE);
            } else {
                holder.pigeon_type.setVisibility(View.VISIBLE);
                holder.pigeon_type.setText(pigeon.type_name);
            }

            holder.pigeon_hit.setText(pigeon.hits);
            holder.pigeon_price.setText(pigeon.price_member);


            // The index field alone decides whether the action panel is open and which arrow icon
            // is shown.
            if (index == position) {
                holder.pigeon_todo.setVisibility(View.VISIBLE);
                holder.pigeon_forwad.setImageResource(R.drawable.icon_forward_up_light);
            } else {
                holder.pigeon_forwad.setImageResource(R.drawable.icon_forward_down_light);
                holder.pigeon_todo.setVisibility(View.GONE);
            }

            // Collapses this item if its spread flag is set. Otherwise it clears the flag on every
            // item and sets it on this one, so at most one item has it set.
            holder.pigeon_forwad.setOnClickListener(v -> {
                if (pigeon.isSpreadEnable()) {
                    pigeon.setSpreadEnable(false);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSpreadEnable(false);
                    }
                    pigeon.setSpreadEnable(true);
                }
                notifyDataSetChanged();
            });

            //点击编辑的操作
            holder.pigeon_edit.setOnClickListener(v -> toActivity(ModifiedProductActivity.createIntent(context, (pigeon).id, 0x101), REQUEST_TO_REFRESH));

            //点击刷新的操作
            holder.pigeon_refresh.setOnClickListener(v -> {
                // Hidden exhibits are refused before any request is sent.
                if (pigeon.flag.equals("-1")) {
                    showShortToast("展品目前为隐藏状态，请取消隐藏后刷新！");
                    return;
                }

                // Sends the "ifuptime" action for this exhibit; the reply's reason is shown as a
                // toast.
                HttpRequest.pigeonExhibitionAction("ifuptime", userId, pigeon.id, 200, (errorCode, result, e) -> {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    errorInfo = JsonUtils.parseObject(result, PictureError.class);
                    if (EmptyUtils.isObjectEmpty(errorInfo)) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    showShortToast(errorInfo.reason);
                });
            });

            holder.llShare.setOnClickListener(v -> {
                // The share dialog offers HttpClientRequest.SHARE_NAMES: index 0 shares a web
                // link, index 1 opens the poster screen.
                new ItemDialog(context, HttpClientRequest.SHARE_NAMES, "分享" + pigeon.name, 0, new ItemDialog.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(int mode, int index, String item) {
                        LocalUser user = MasterApplication.getInstance().getCurrentUser();
                        switch (index) {
                            case 0:
                                UMImage image = new UMImage(context, pigeon.spicurl);
                                UMWeb web = new UMWeb(pigeon.url);
                                // The share title joins the exhibit name and the current user's
                                // shop name with a dash, and the cover image is the thumbnail.
                                web.setTitle(pigeon.name + "-" + user.shopname);
                                web.setThumb(image);
                                web.setDescription("我发现了一个不错的鸽子，特意推荐给你~");
                                // The share board lists WeChat, WeChat Moments, QQ and Qzone, with
                                // its page indicator hidden.
                                new ShareAction(context).withText(pigeon.name).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setCallback(HttpClientRequest.getUMShareListener(1, user.shopname, pigeon.url)).open(new ShareBoardConfig().setIndicatorVisibility(false));
                                break;
                            case 1:
                                PosterCategoryActivity.startCustomActivity(context, 1, "6", pigeon.name, pigeon.spicurl, pigeon.id);
                                break;
                        }
                    }
                }).show();
            });
            return super.getView(position, convertView, parent);
        }

        /**
         * Caches each row's child views so findViewById runs only when a row is inflated, not on
         * every bind.
         */
        private class ViewHolder {

            private TextView pigeon_name, pigeon_type, pigeon_hit, pigeon_price, item_pigeon_xuetong, pigeon_edit, pigeon_refresh,pigeon_recommend,pigeon_show, pigeon_video, pigeon_image,pigeon_yulan;

            private ImageView pigeon_img, pigeon_forwad,icon_word_play;
            private LinearLayout pigeon_todo;
            private LinearLayout llShare;

        }
    }
}
