/*
 * Shows a paged, cached list of exhibit records for the signed-in user and a parent id taken from
 * the launching intent, and lets the user manage each record through row actions. Pages are
 * requested in getListAsync and their results reach setList, which builds the list adapter once
 * and refreshes it afterwards. The activity and its inner adapter share isEdit, the adapter's
 * selectedMap (row index to checked state) and each record's isspread flag. That shared state
 * keeps selection mode, batch delete and the single expanded row in step across both classes.
 * Screens opened with REQUEST_TO_REFRESH cause a full reload when they return.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.activity.PublishVideoActivity;
import com.lorvavio.backstage.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.model.PricePigeon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.ItemDialog;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.Json;

/*
 * 展品列表
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class AllPigeonActivity extends BaseHttpListActivity<PricePigeon, AllPigeonActivity.PigeonAdapter> implements
        View.OnClickListener, CacheCallBack<PricePigeon> {

    public static final int DIALOG_SET_TOPBAR = 1;
    /**
     * Request code passed to each child screen whose return should reload the list;
     * onActivityResult matches on it.
     */
    public static final int REQUEST_TO_REFRESH = 101;
    /**
     * Index order matters: the recommend dialog maps positions 0, 1 and 2 of these labels to its
     * own confirmation text and action string.
     */
    public static final String[] RECOMMEDN_NAMES = { "首页推荐", "商城推荐", "鸽舍推荐" };

    /**
     * id comes from the intent extra "id" (0 when absent) and ad_id is the signed-in user's id;
     * both scope the list request and the cache group.
     */
    public long id, ad_id;
    private TextView nodata;
    /**
     * Page size sent with every list request.
     */
    private int pgsize = 20;

    /**
     * Stores the id under the "id" extra, which initData reads back with a default of 0.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, AllPigeonActivity.class).putExtra("id", id);
    }

    @Override
    public Activity getActivity() {
        return AllPigeonActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_pricepigeon);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The tint and the top bar get the same color resource, so the status bar area and the top
        // bar show one color.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 设置一个颜色给系统栏
        tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
        findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);

        // Order matters: initView looks up the buttons that initData labels and initEvent wires,
        // so swapping these calls would dereference null fields; onRefresh then starts the first
        // page load.
        initView();
        initData();
        initEvent();
        lvBaseList.onRefresh();;
    }

    /**
     * edit is the top-right button that switches between normal and selection mode; chbuy is the
     * bottom delete button, made visible only while selecting.
     */
    private Button edit, chbuy;
    @Override
    public void initView() {// 必须调用
        super.initView();
        edit = (Button) findViewById(R.id.top_right_btn);
        chbuy = (Button) findViewById(R.id.pricepigeon_chbuy);
        nodata = (TextView) findViewById(R.id.nodata);
    }

    @Override
    public void initData() {// 必须调用
        super.initData();
        id = getIntent().getLongExtra("id", 0);
        ad_id = BackStageApplication.getInstance_2().getCurrentUserId();
        edit.setText("选择");
        tvBaseTitle.setText("展品列表");
        chbuy.setText("删除");

        findViewById(R.id.create_type).setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {// 必须调用
        super.initEvent();
        edit.setOnClickListener(this);
        chbuy.setOnClickListener(this);

        findViewById(R.id.create_type).setOnClickListener(this);

        // Row clicks do one of two things depending on isEdit: in selection mode they flip the
        // row's checked entry, otherwise they expand or collapse the clicked row.
        lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PricePigeon pigeon = (PricePigeon) parent.getItemAtPosition(position);
                if (null != pigeon) {
                    if (isEdit == 1) {// 编辑状态
                        // The list-view position is shifted down by one to get the adapter index
                        // used as the selectedMap key, so a tap at position 3 toggles key 2.
                        if (adapter.selectedMap.get(position - 1)) {
                            adapter.selectedMap.put(position - 1, false);
                        } else {
                            adapter.selectedMap.put(position - 1, true);
                        }
                    } else {
                        // Only one row may be expanded: opening a collapsed row first collapses
                        // every row, while tapping the open row just closes it.
                        if (!pigeon.isspread) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).isspread = false;
                            }
                            pigeon.isspread = true;
                        } else {
                            pigeon.isspread = false;
                        }
                    }
                    // Both branches change adapter state only, so the list must be redrawn here
                    // for the checkbox or expanded panel to update.
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * -1 means normal mode and 1 means selection mode; no other value is assigned.
     */
    private int isEdit = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right_btn:// 右上角选择按钮
                // With nothing loaded there is nothing to select, so the button does nothing.
                if (null == list || list.size() == 0)
                    break;
                // The first press enters selection mode: every index from 0 to list.size()-1 is
                // reset to unchecked, the delete button appears and the adapter is told to show
                // checkboxes.
                if (isEdit == -1) {// 默认
                    isEdit = 1;
                    edit.setText("全选");
                    chbuy.setVisibility(View.VISIBLE);
                    for (int i = 0; i < list.size(); i++) {
                        adapter.selectedMap.put(i, false);
                    }
                    adapter.setIsshowbox(true);
                } else if (isEdit == 1) {// 编辑状态（全选）
                    // Later presses act as select-all or select-none: if any entry is still
                    // unchecked, every entry becomes checked; only when all are checked does every
                    // entry become unchecked.
                    if (adapter.selectedMap.containsValue(false)) {// 全选
                        edit.setText("全选");
                        for (int i = 0; i < list.size(); i++) {
                            adapter.selectedMap.put(i, true);
                        }
                    } else {// 全不选
                        edit.setText("全不选");
                        for (int i = 0; i < list.size(); i++) {
                            adapter.selectedMap.put(i, false);
                        }
                    }
                }
                // setIsshowbox and the map writes do not redraw on their own, so this call is what
                // makes the checkbox changes visible.
                adapter.notifyDataSetChanged();
                break;
            case R.id.create_type:// 创建帖子
                // Opens the creation screen for the same parent id; on return the list reloads
                // through onActivityResult.
                toActivity(PublishSingleActivity.createIntent(context, id), REQUEST_TO_REFRESH);
                break;
            case R.id.pricepigeon_chbuy:// 底部删除按钮
                // Collects the ids of checked rows in list order as a comma-separated string. For
                // example, rows 0 and 2 checked with ids 7 and 9 give "7,9".
                StringBuffer selectedIds = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (adapter.selectedMap.get(i)) {// 选中状态
                        if (selectedIds.length() > 0) {
                            selectedIds.append("," + list.get(i).id);
                        } else {
                            selectedIds.append(list.get(i).id);
                        }
                    }
                }
                // With nothing checked no request is sent; the toast asks for at least one choice.
                if (selectedIds.length() == 0) {// 一个也没选中
                    showShortToast("请至少选择一项再操作！");
                    return;
                }
                // Copied into a final local so the dialog callback below can use it.
                final String selectedIdsStr = selectedIds.toString();
                new AlertDialog(context, "", "您确定删除吗？", true, 0,
                        new AlertDialog.OnDialogButtonClickListener() {

                            @Override
                            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                                if (isPositive) {
                                    // The progress dialog stays up until the response arrives and
                                    // is dismissed before the result is examined.
                                    showProgressDialog(R.string.adding);
                                    HttpRequest.ztpigeon_action("d", BackStageApplication.getInstance_2().getCurrentUserId(),
                                            selectedIdsStr, 200, new HttpManager.OnHttpResponseListener() {

                                                @Override
                                                public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                                    // A response that does not parse into a JSON object
                                                    // shows the get_failed toast; otherwise the server's
                                                    // reason is shown whatever the code.
                                                    JSONObject myObj = JSONObject.parseObject(resultJson);
                                                    dismissProgressDialog();
                                                    if (null == myObj) {
                                                        showShortToast(R.string.get_failed);
                                                    } else {
                                                        ErrorInfo errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                                        // Only error code 200 leaves selection mode:
                                                        // checkboxes are hidden, the list reloads, isEdit
                                                        // returns to -1, the top button gets its select
                                                        // label back and the delete button is hidden.
                                                        if (errorInfo.error_code == 200) {
                                                            adapter.setIsshowbox(false);
                                                            onRefresh();// 加载数据
                                                            isEdit = -1;
                                                            edit.setText("选择");
                                                            chbuy.setVisibility(View.GONE);
                                                        }
                                                        showShortToast(errorInfo.reason);
                                                    }
                                                }
                                            });
                                }
                            }
                        }).show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty list, back leaves the screen directly.
        if (null == list || list.size() == 0) {
            finish();
            return;
        }

        // In selection mode, back only exits that mode and stays on the screen.
        if (isEdit == 1) {
            isEdit = -1;
            edit.setText("选择");
            chbuy.setVisibility(View.GONE);
            // Clears each record's ischecked flag. selectedMap keeps its entries, and the next
            // entry into selection mode resets every key to false.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).ischecked = false;
            }
            adapter.setIsshowbox(false);
            adapter.notifyDataSetChanged();
            return;
        } else if (isEdit == -1) {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public Class<PricePigeon> getCacheClass() {
        return PricePigeon.class;
    }

    @Override
    public String getCacheGroup() {
        // Cache entries are grouped per user and per parent id by plain concatenation. For
        // example, ad_id 12 and id 3 give "allpigeon123".
        return "allpigeon" + ad_id + id;
    }

    @Override
    public String getCacheId(PricePigeon data) {
        // A null record gets a null cache id; any other record gets its numeric id as a decimal
        // string.
        return data == null ? null : ("" + data.getId());
    }

    @Override
    public List<PricePigeon> parseArray(String json) {
        // Turns a JSON array string into PricePigeon records through the library's Json helper.
        return Json.parseArray(json, PricePigeon.class);
    }

    @Override
    public void setList(List<PricePigeon> list) {
        // The empty-state text is shown for a null or empty result and hidden otherwise.
        if (null != list && list.size() != 0)
            nodata.setVisibility(View.GONE);
        else
            nodata.setVisibility(View.VISIBLE);
        // The callback gives the base class two things: a factory for the first adapter, built
        // with from set to 1 so the full row actions appear, and a refresh step that hands the new
        // list to the existing adapter.
        setList(new AdapterCallBack<PigeonAdapter>() {

            @Override
            public PigeonAdapter createAdapter() {
                return new PigeonAdapter(context, list, 1);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int page) {
        // Requests one page of pgsize records for the current user and parent id with request code
        // 200, passing this activity as the response listener.
        HttpRequest.getPricePigeon(ad_id, page, pgsize, 1, id, 200, this);
    }

    /**
     * Row adapter for records. It holds the per-row checked state and draws either a checkbox or
     * an expand arrow for each row, depending on isshowbox.
     */
    public class PigeonAdapter extends BaseAdapter<PricePigeon> {

        public PigeonAdapter(Activity context) {
            super(context);
        }

        /**
         * Only the value 1 unlocks the recommend, show/hide, preview and publish-image actions in
         * getView.
         */
        private int from;
        /**
         * Holds the most recently parsed response from any row action; each callback overwrites
         * it.
         */
        private ErrorInfo errorInfo = null;
        private boolean isshowbox = false;
        /**
         * Keyed by adapter index; a true value marks the row as checked for batch delete. The
         * activity reads and writes it directly.
         */
        Map<Integer, Boolean> selectedMap;

        /**
         * Adopts the given list as the adapter's data and marks every index from 0 to size-1
         * unchecked, so the list passed in must not be null.
         */
        public PigeonAdapter(Activity context, List<PricePigeon> pigeons, int from) {
            super(context);
            list = pigeons;
            this.from = from;
            selectedMap = new HashMap<Integer, Boolean>();
            for (int i = 0; i < pigeons.size(); i++) {
                selectedMap.put(i, false);
            }

        }

        @Override
        public long getItemId(int position) {
            // Uses the record's own id rather than its position as the row id.
            return this.getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view carries its ViewHolder in its tag, so the child lookups below run
            // only when a new row is inflated.
            ViewHolder holder = null == convertView ? null : (ViewHolder) convertView.getTag();

            if (holder == null) {
                convertView = inflater.inflate(R.layout.pigeon_item, parent, false);
                holder = new ViewHolder();

                holder.pigeon_name = (TextView) convertView.findViewById(R.id.pigeon_name);
                holder.pigeon_type = (TextView) convertView.findViewById(R.id.pigeon_type);
                holder.pigeon_hit = (TextView) convertView.findViewById(R.id.pigeon_hits);
                holder.pigeon_price = (TextView) convertView.findViewById(R.id.pigeon_price);
                holder.pigeon_img = (ImageView) convertView.findViewById(R.id.pigeon_img);
                holder.pigeon_forwad = (ImageView) convertView.findViewById(R.id.pigeon_forwad);
                holder.forward_layout = (LinearLayout) convertView.findViewById(R.id.forward_layout);
                holder.pigeon_box = (CheckBox) convertView.findViewById(R.id.pigeon_box);

                holder.pigeon_todo = (LinearLayout) convertView.findViewById(R.id.pigeon_todo);
                holder.pigeon_refresh = (TextView) convertView.findViewById(R.id.pigeon_refresh);
                holder.pigeon_edit = (TextView) convertView.findViewById(R.id.pigeon_edit);
                // 推 荐（商城推荐/首页推荐）
                holder.pigeon_recommend = (TextView) convertView.findViewById(R.id.pigeon_recommend);
                // 显隐显示,或隐藏
                holder.pigeon_show = (TextView) convertView.findViewById(R.id.pigeon_show);

                holder.pigeon_yulan = (TextView) convertView.findViewById(R.id.pigeon_yulan);
                holder.pigeon_image = (TextView) convertView.findViewById(R.id.pigeon_image);
                holder.pigeon_video = (TextView) convertView.findViewById(R.id.pigeon_video);

                holder.icon_word_play = (ImageView) convertView.findViewById(R.id.icon_word_play);

                convertView.setTag(holder);
            }

            final PricePigeon pigeon = list.get(position);
            // Signed-in user id sent with each row action request.
            final long oid = BackStageApplication.getInstance_2().getCurrentUserId();

            // 是否有视频
            if (pigeon.v_url.equals(""))
                holder.icon_word_play.setVisibility(View.GONE);
            else
                holder.icon_word_play.setVisibility(View.VISIBLE);

            // setList creates this adapter with from fixed at 1, so these actions are shown for
            // every row on this screen.
            if (from == 1) {// 只有全部展品其该操作
                holder.pigeon_recommend.setVisibility(View.VISIBLE);
                holder.pigeon_show.setVisibility(View.VISIBLE);
                holder.pigeon_yulan.setVisibility(View.VISIBLE);
                holder.pigeon_image.setVisibility(View.VISIBLE);

                // A flag of -1 gets the hidden label; any other value gets the visible label.
                if (pigeon.flag == -1) {
                    holder.pigeon_show.setText(R.string.hidden);
                } else {
                    holder.pigeon_show.setText(R.string.show);
                }

                // 预览
                holder.pigeon_yulan.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without a video URL the preview opens the record's page in a web view;
                        // with one it plays the video with its cover image.
                        if (pigeon.v_url.equals(""))// 没有视频
                            toActivity(WebViewActivity.createIntent(context, pigeon.name, pigeon.url, 1));
                        else {// 有视频播放视频
                            Intent intent2 = new Intent(context, TCVideoPreviewActivity.class);
                            intent2.putExtra("path", pigeon.v_url);
                            intent2.putExtra("coverpath", pigeon.v_img);
                            context.startActivity(intent2);
                        }
                    }
                });

                // Publishing images for this record requests a reload when that screen returns.
                holder.pigeon_image.setOnClickListener(new View.OnClickListener() {// 发布图片

                            @Override
                            public void onClick(View v) {
                                toActivity(PublishImageActivity.createIntent(context, pigeon.id), REQUEST_TO_REFRESH);
                            }
                        });

                // 显示或者隐藏
                holder.pigeon_show.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The prompt asks to hide when flag is 1 and to unhide for any other
                        // value.
                        String hidden = "您确定取消隐藏吗？";
                        if (pigeon.flag == 1)
                            hidden = "您确定隐藏吗？";
                        new AlertDialog(context, "", hidden, true, 0, new AlertDialog.OnDialogButtonClickListener() {

                            @Override
                            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                                if (isPositive) {// 显示or隐藏
                                    // The flag sent is the opposite of the current one: -1 sends
                                    // 1, and any other value sends -1.
                                    int f = -1;
                                    if (pigeon.flag == -1)
                                        f = 1;

                                    HttpRequest.ztpigeon_show("pd_flag", oid, pigeon.id, f, 200, new HttpManager.OnHttpResponseListener() {

                                        @Override
                                        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                            JSONObject myObj = JSONObject.parseObject(resultJson);
                                            if (null == myObj) {
                                                showShortToast(R.string.get_failed);
                                            } else {
                                                errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                                // On code 200 the local flag is flipped to match and
                                                // the row redraws without a reload. For example, -1
                                                // becomes 1 and the label switches from hidden to
                                                // visible.
                                                if (errorInfo.error_code == 200) {// 切换显隐状态
                                                    if (pigeon.flag == -1) {
                                                        pigeon.flag = 1;
                                                    } else {
                                                        pigeon.flag = -1;
                                                    }
                                                    notifyDataSetChanged();// 刷新
                                                }
                                                showShortToast(errorInfo.reason);
                                            }
                                        }
                                    });
                                }
                            }
                        }).show();
                    }
                });

                // 推荐
                holder.pigeon_recommend.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The three labels in RECOMMEDN_NAMES are offered in a picker, and the
                        // chosen index drives both switches below.
                        new ItemDialog(context, RECOMMEDN_NAMES, 1, new ItemDialog.OnDialogItemClickListener() {

                            @Override
                            public void onDialogItemClick(int requestCode, final int position, String item) {
                                // Each index gets its own confirmation stating how many
                                // advertising points it deducts: 5 for index 0, 1 for index 1 and
                                // 3 for index 2. An index outside 0 to 2 leaves the string empty,
                                // and no dialog opens.
                                String str = "";
                                switch (position) {
                                    case 0:
                                        str = "您确定要推荐吗？本次操作将会从您的账户扣除5个广告点!";
                                        break;
                                    case 1:
                                        str = "您确定要推荐吗？本次操作将会从您的账户扣除1个广告点！";
                                        break;
                                    case 2:
                                        str = "您确定要推荐吗？本次操作将会从您的账户扣除3个广告点！";
                                        break;

                                    default:
                                        break;
                                }
                                if (!str.equals("")) {
                                    new AlertDialog(context, "", str, true, 0, new AlertDialog.OnDialogButtonClickListener() {

                                        @Override
                                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                                            if (isPositive) {// 推荐
                                                // The same index selects the action string sent to
                                                // the server, so it must stay aligned with
                                                // RECOMMEDN_NAMES and the messages above.
                                                String act = "";
                                                switch (position) {
                                                    case 0:
                                                        act = "upfgdefault";
                                                        break;
                                                    case 1:
                                                        act = "upt1";
                                                        break;
                                                    case 2:
                                                        act = "upt3";
                                                        break;

                                                    default:
                                                        break;
                                                }
                                                // Sends the action with the user id, the record id
                                                // and the current user's name. Only the server's
                                                // reason is shown, and the row is not redrawn.
                                                HttpRequest.pigeon_recommend_zt(act, oid, pigeon.id,
                                                        BackStageApplication.getInstance_2().getCurrentUser().name, 1, 200, new HttpManager.OnHttpResponseListener() {

                                                            @Override
                                                            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                                                JSONObject myObj = JSONObject.parseObject(resultJson);
                                                                if (null == myObj) {
                                                                    showShortToast(R.string.get_failed);
                                                                } else {
                                                                    errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                                                    showShortToast(errorInfo.reason);
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    }).show();
                                }

                            }
                        }).show();
                    }
                });
            }

            // The video action is bound for every row, not only when from is 1.
            holder.pigeon_video.setOnClickListener(new View.OnClickListener() {// 视频录制

                        @Override
                        public void onClick(View v) {
                            // An existing video needs confirmation before the replacement screen
                            // opens, and that path requests a reload on return. A record without a
                            // video opens the screen directly, with no request code.
                            if (!pigeon.v_url.equals("")) {// 有视频
                                new AlertDialog(context, "", "当前展品已有视频，您确定修改替换？", true, 0,
                                        new AlertDialog.OnDialogButtonClickListener() {

                                            @Override
                                            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                                                if (isPositive)// 编辑视频
                                                    toActivity(PublishVideoActivity.createIntent(context, pigeon.id),
                                                            REQUEST_TO_REFRESH);
                                            }
                                        }).show();
                            } else {// 没有视频
                                toActivity(PublishVideoActivity.createIntent(context, pigeon.id));
                            }

                        }
                    });

            // Loads the record's small picture into the row thumbnail.
            ImageLoaderUtil.loadImage(holder.pigeon_img, pigeon.spicurl);

            // Tapping the thumbnail behaves like the preview action: a web page without a video
            // URL, the video player with one.
            holder.pigeon_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (pigeon.v_url.equals(""))// 没有视频
                        toActivity(WebViewActivity.createIntent(context, pigeon.name, pigeon.url, 1));
                    else {// 有视频播放视频
                        Intent intent2 = new Intent(context, TCVideoPreviewActivity.class);
                        intent2.putExtra("path", pigeon.v_url);
                        intent2.putExtra("coverpath", pigeon.v_img);
                        context.startActivity(intent2);
                    }
                }
            });

            holder.pigeon_name.setText(pigeon.name);
            // INVISIBLE rather than GONE keeps the type label's space, so the row layout does not
            // shift when the type is empty.
            if (pigeon.type_name.equals(""))
                holder.pigeon_type.setVisibility(View.INVISIBLE);
            else {
                holder.pigeon_type.setVisibility(View.VISIBLE);
                holder.pigeon_type.setText(pigeon.type_name);
            }
            holder.pigeon_hit.setText(pigeon.hits);
            holder.pigeon_price.setText(pigeon.price_member);

            // Expanded rows show the action panel and an up arrow; collapsed rows hide the panel
            // and show a down arrow.
            if (pigeon.isspread) {
                holder.pigeon_todo.setVisibility(View.VISIBLE);
                holder.pigeon_forwad.setImageResource(R.drawable.forward_up);
            } else {
                holder.pigeon_forwad.setImageResource(R.drawable.forward_down);
                holder.pigeon_todo.setVisibility(View.GONE);
            }

            // In selection mode the checkbox takes the arrow's place.
            if (isshowbox) {
                holder.pigeon_box.setVisibility(View.VISIBLE);
                holder.pigeon_forwad.setVisibility(View.GONE);
            } else {
                holder.pigeon_box.setVisibility(View.GONE);
                holder.pigeon_forwad.setVisibility(View.VISIBLE);
            }
            final int position1 = position;
            // The listener is attached before setChecked below. Restoring a recycled checkbox then
            // writes to this row's key, not to the key of the row the view showed before.
            holder.pigeon_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    selectedMap.put(position1, isChecked);
                    notifyDataSetChanged();

                    // The top button label follows the map: any unchecked entry gives the
                    // select-all label, and all checked gives the select-none label.
                    if (adapter.selectedMap.containsValue(false))
                        edit.setText("全选");
                    else
                        edit.setText("全不选");
                }
            });

            // Unboxing requires a key for this position; rows added after the constructor start
            // unchecked here.
            if (!selectedMap.containsKey(position1))
                selectedMap.put(position1, false);
            holder.pigeon_box.setChecked(selectedMap.get(position1));

            holder.forward_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Expanding is disabled while checkboxes are shown. Otherwise it keeps the
                    // one-expanded-row rule also used by the activity's item click.
                    if (!isshowbox) {
                        if (!pigeon.isspread) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).isspread = false;
                            }
                            pigeon.isspread = true;
                        } else {
                            pigeon.isspread = false;
                        }
                        notifyDataSetChanged();
                    }
                }
            });

            holder.pigeon_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Editing the record requests a reload on return.
                    toActivity(PublishActivity.createIntent(context, pigeon.id), REQUEST_TO_REFRESH);
                }
            });

            // 刷新展品
            holder.pigeon_refresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hidden records (flag -1) are not sent; the toast asks the user to unhide
                    // first.
                    if (pigeon.flag == -1)
                        showShortToast("展品目前为隐藏状态，请取消隐藏后刷新！");
                    else {
                        // This call passes a single record id, unlike the comma-separated string
                        // used for batch delete. The result only produces a toast.
                        HttpRequest.ztpigeon_action("ifuptime", oid, pigeon.id, 200, new HttpManager.OnHttpResponseListener() {

                            @Override
                            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                JSONObject myObj = JSONObject.parseObject(resultJson);
                                if (null == myObj) {
                                    showShortToast(R.string.get_failed);
                                } else {
                                    errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                    showShortToast(errorInfo.reason);
                                }
                            }
                        });
                    }
                }
            });
            // The bound convertView is handed to the base adapter's getView, and its return value
            // is what the list shows.
            return super.getView(position, convertView, parent);
        }

        public boolean isIsshowbox() {
            return isshowbox;
        }

        /**
         * Only stores the mode; callers redraw afterwards with notifyDataSetChanged or a reload.
         */
        public void setIsshowbox(boolean isshowbox) {
            this.isshowbox = isshowbox;
        }

        /**
         * Caches the row's child views on the row's tag.
         */
        class ViewHolder {
            private TextView pigeon_name;
            private TextView pigeon_type;
            private TextView pigeon_hit;
            private TextView pigeon_price;
            private ImageView pigeon_img;
            private ImageView pigeon_forwad;
            private LinearLayout forward_layout;
            private CheckBox pigeon_box;
            private LinearLayout pigeon_todo;
            private TextView pigeon_refresh;
            private TextView pigeon_edit;
            private TextView pigeon_recommend;
            private TextView pigeon_show;

            private TextView pigeon_yulan, pigeon_image;
            private TextView pigeon_video;
            private ImageView icon_word_play;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_TO_REFRESH reloads the list. The result code and data are not checked, so a
        // child screen closed without a result also triggers a reload.
        switch (requestCode) {
            case REQUEST_TO_REFRESH:// 刷新
                onRefresh();
                break;

            default:
                break;
        }
    }

}
