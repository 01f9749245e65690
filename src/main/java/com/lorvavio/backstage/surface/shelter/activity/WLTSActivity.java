/*
 * Shows the current user's list of records (type 3) fetched from the server in a pull-to-refresh
 * list, with an empty-state layout when none come back. The list is loaded by getList, filled by
 * setList and reloaded on pull or after a new record is added; results from the edit, add and
 * option screens are handled in onActivityResult. getPackList2 fetches video packs and hands them
 * to setPackInfo2, which builds a pick dialog; a tap stores the pack position in index and opens a
 * BUY confirmation. Confirming calls payvideopack, and an error_code of 10000 opens a ZHCZ dialog
 * that leads to WXPayEntryActivity. The fields errorInfo and index are shared across these
 * callbacks.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PicPack;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.QPItem;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.shelter.adapter.WltsItemAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.xlistview.XListView;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.dravavik.common.utility.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络探视清单列表
 */
public class WLTSActivity extends AbstractActivity implements View.OnClickListener, XListView.IXListViewListener, CustomDialog.OnDialogClickListener {

    /**
     * 当前用户余额
     */
    private static final String EXTRA_INTENT_BALANCE = "balance";

    /**
     * Pull-to-refresh list; the same instance keeps the adapter, so it is only reset by setList.
     */
    private XListView xListView;
    private WltsItemAdapter adapter;
    /**
     * Shown in place of the list when the server returns no records.
     */
    private LinearLayout emptyViewHint;
    // 请求修改标题
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
    // 请求添加新记录
    public static final int REQUEST_TO_EDIT_TEXT_INFO2 = 102;
    // 请求录入选项
    public static final int REQUEST_TO_LURU_OPTIONS = 103;
    private TextView qppz_helptxt;
    /**
     * Status of the most recent server reply, overwritten by every callback that parses one;
     * showDialog reads its reason.
     */
    private PictureError errorInfo = null;
    /**
     * The same list object is passed to the adapter, so setList refills it in place; positions
     * returned by other screens index into it.
     */
    private List<QPItem> items = new ArrayList<QPItem>();
    // 视频套餐列表
    private List<PicPack> picPacks = new ArrayList<PicPack>();
    /**
     * Whether the tips text in the pack dialog is expanded; reset to false each time the dialog is
     * built.
     */
    private boolean isExpan = false;
    /**
     * Position of the pack tapped in the pack dialog; sent to payvideopack and used again to look
     * up the pack's money for ZHCZ.
     */
    private int index;
    /**
     * Remaining count shown in the pack dialog; keeps its previous value when a reply has no
     * "oldnum" key.
     */
    private long oldnum = 0;
    /**
     * Dialog ids routed through onDialogClick: BUY confirms a purchase, ZHCZ leads to the payment
     * screen.
     */
    protected static final int ZHCZ = 4;
    protected static final int BUY = 3;
    /**
     * Balance taken from the launching intent and forwarded to WXPayEntryActivity.
     */
    private double balance;

    public static Intent createIntent(Context context, double balance) {
        return new Intent(context, WLTSActivity.class)
                .putExtra(EXTRA_INTENT_BALANCE, balance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlts);
        // Falls back to 0.0 when the intent carries no balance.
        balance = getIntent().getDoubleExtra(EXTRA_INTENT_BALANCE,0.0);
        // initView must run first, because initData writes into the views it looks up and then
        // starts the first getList.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The loading view stays up until the getList callback calls hideLoadingView.
        showLoadingView();
        xListView = (XListView) findViewById(R.id.lvBaseList);
        qppz_helptxt = (TextView) findViewById(R.id.qppz_helptxt);
        emptyViewHint = (LinearLayout) findViewById(R.id.picture_empty_layout);

    }

    @Override
    public void initData() {
        tvBaseTitle.setText("网络探视");
        qppz_helptxt.setText("请先登录电脑上传清单，再通过手机逐羽拍视频");
        xListView.setPullRefreshEnable(true);
        // Load-more is off because the list is fetched in one request, which is why onLoadMore
        // does nothing.
        xListView.setPullLoadEnable(false);
        getList();
    }

    @Override
    public void initEvent() {
        xListView.setXListViewListener(this);
        findViewById(R.id.ivTabRight, this);
        findViewById(R.id.qppz_help, this);
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded here; the list changes only on pull-to-refresh or after a successful
        // add.
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTabRight: // 右侧标题栏的按钮点击事件响应
                // The right title-bar button opens the purchase screen.
                toActivity(WLTS_buyActivity.createIntent(this));
                break;
            case R.id.qppz_help:
                // The help button opens a fixed help page in the in-app web view.
                toActivity(WebViewActivity.createIntent(context, "",
                        "https://h5.help-portal.example/h5/help/wshow.asp?id=1399"));
                break;

            default:
                break;
        }
    }

    /**
     * 获取套餐列表
     */
    private void getPackList2() {
        // The progress dialog is dismissed first, so it closes on every outcome, including an
        // unparsable reply.
        HttpRequest.getVideoPackList(MasterApplication.getInstance().getCurrentUserId(), 200, (code, response, e) -> {
            dismissProgressDialog();
            JSONObject jObject = JSONObject.parseObject(response);
            if (jObject == null) {
                showShortToast(R.string.get_failed);
            } else {
                errorInfo = JSON.parseObject(jObject.toString(), PictureError.class);
                if (errorInfo.error_code == 200) {
                    // oldnum is only replaced when the reply contains it.
                    if (jObject.containsKey("oldnum")) {
                        oldnum = jObject.getLongValue("oldnum");
                    }
                    final List<PicPack> list = JSON.parseArray(jObject.getString("data"), PicPack.class);
                    // Building the dialog touches views, so it is posted to the UI thread.
                    runUiThread(() -> setPackInfo2(list));
                } else {
                    showShortToast(errorInfo.reason);
                }
            }
        });
    }

    /**
     * 设置套餐信息(加载显示)
     */
    @SuppressLint("SetTextI18n")
    private void setPackInfo2(List<PicPack> list) {

        // The tips start collapsed, and the previous packs are replaced by the new list.
        isExpan = false;
        picPacks.clear();
        picPacks.addAll(list);
        // This local array hides the items field; below it only supplies the row count, which
        // equals picPacks.size().
        String[] items = new String[picPacks.size()];
        for (int i = 0; i < picPacks.size(); i++) {
            items[i] = picPacks.get(i).name + "\n金额：" + picPacks.get(i).money + "  视频数：" + picPacks.get(i).pic_num;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("购买套餐");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


        // The custom layout is set on the window after show(), so it replaces the layout
        // AlertDialog installs when shown.
        Window window = dialog.getWindow();
        //设置内容
        window.setContentView(R.layout.item_pack_singlechoice_layout);

        TextView tv_balance = (TextView) window.findViewById(R.id.balance);
        final ScrollView scrollView = (ScrollView) window.findViewById(R.id.scrollView);
        final TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
        LinearLayout layout_tips = (LinearLayout) window.findViewById(R.id.layout_tips);
        final ImageView tv_img_tips = (ImageView) window.findViewById(R.id.img_tips);
        // Shows the server's oldnum, not the balance from the intent.
        tv_balance.setText("剩余：" + oldnum + " 羽");

        LinearLayout item_layout = (LinearLayout) window.findViewById(R.id.item_layout);
        //循环创建item并赋值
        for (int j = 0; j < items.length; j++) {
            //创建我们之前写好的item的View对象
            View itemView = layoutInflater.inflate(R.layout.item_pack_recycler_list, null);
            TextView item_name = (TextView) itemView.findViewById(R.id.item_name);
            TextView item_intro = (TextView) itemView.findViewById(R.id.item_intro);
            item_name.setText(picPacks.get(j).name);
            String result = "金额：" + picPacks.get(j).money + "元  视频数：";
            String pic_num = "";
            // Numeric counts get the 羽 suffix ("12" becomes "12羽"); text that does not parse is
            // shown as given with no suffix; an empty count adds nothing after 视频数：.
            if (!TextUtils.isEmpty(picPacks.get(j).pic_num)) {
                try {
                    int i = Integer.parseInt(picPacks.get(j).pic_num) * 1;
                    pic_num = i + "羽";
                } catch (Exception e) {
                    e.printStackTrace();
                    pic_num = "" + picPacks.get(j).pic_num;
                }
            }
            item_intro.setText(result + pic_num);
            // Copied into a final local so the click listener captures this row's position.
            final int pack_index = j;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // index is set before the confirmation is shown, because onDialogClick reads
                    // it when BUY is confirmed; the pack dialog is closed at once.
                    index = pack_index;
                    CustomDialog dialog1 = new CustomDialog(WLTSActivity.this, "", "您确定购买吗？",
                            true, BUY, WLTSActivity.this);
                    dialog1.show();
                    dialog.dismiss();
                }
            });
            item_layout.addView(itemView);

        }

        layout_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the full tip and the short heading, and swaps the arrow
                // icon to match.
                isExpan = !isExpan;
                if (isExpan) {
                    tv_tips.setText("温馨提示：\n视频套餐，仅适用于网络探视。");
                    tv_img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_up));
                    // The scroll is posted so it runs after the longer text has been laid out;
                    // scrolling at once could stop short of the new bottom.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    tv_tips.setText("温馨提示：");
                    tv_img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_dwon));
                }
            }
        });
    }

    /**
     * 获取清单列表
     */
    private void getList() {
        // Each failure branch calls stopRefresh so the pull header resets; on success setList
        // stops it.
        HttpRequest.getQPPZList(3, MasterApplication.getInstance().getCurrentUserId(), 200, (code, response, e) -> {
            hideLoadingView();
            JSONObject jsonObject = JSONObject.parseObject(response);
            if (jsonObject == null) {
                showShortToast(R.string.get_failed);
                runUiThread(() -> xListView.stopRefresh());
            } else {
                final PictureError pictureError = JSON.parseObject(jsonObject.toString(), PictureError.class);
                if (pictureError.error_code == 200) {
                    List<QPItem> list = JSON.parseArray(jsonObject.getString("data"), QPItem.class);
                    runUiThread(() -> setList(list));
                } else {
                    showShortToast(pictureError.reason);
                    runUiThread(() -> xListView.stopRefresh());
                }
            }
        });
    }

    /**
     * 设置列表信息
     */

    private void setList(List<QPItem> list) {

        // Refresh and load-more are stopped first, so the header resets whichever branch follows.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        // The adapter is created once and bound to the items list; later calls reuse it.
        if (adapter == null) {
            adapter = new WltsItemAdapter(context, items, 3);
            xListView.setAdapter(adapter);
        }
        items.clear();
        // A null or empty reply clears items and shows the empty layout instead of the list.
        if (EmptyUtils.isObjectEmpty(list)) {
            xListView.setVisibility(View.GONE);
            emptyViewHint.setVisibility(View.VISIBLE);
        } else {
            xListView.setVisibility(View.VISIBLE);
            emptyViewHint.setVisibility(View.GONE);
            items.addAll(list);
            // refresh receives the same items list the adapter was built with.
            adapter.refresh(items);
        }
    }

    @Override
    public void onRefresh() {
        // A pull reloads the whole list from the server.
        getList();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; each case only acts when data is non-null.
        switch (requestCode) {
            case REQUEST_TO_EDIT_TEXT_INFO:// 修改标题
                if (data != null) {
                    String value = data.getStringExtra("RESULT_VALUE");
                    final int position = data.getIntExtra("RESULT_POSITION",
                            -1);
                    // -1 means the result carried no position, so no edit request is sent.
                    if (position == -1) {
                        return;
                    }
                    long id = items.get(position).id;
                    HttpRequest.qp_action(MasterApplication.getInstance().getCurrentUserId(), id, "item_edit",
                            0,value,
                            200, (code, response, e) -> {
                                JSONObject jObject = JSONObject
                                        .parseObject(response);
                                if (jObject == null) {
                                    showShortToast(R.string.get_failed);
                                } else {
                                    errorInfo = JsonUtils.parseObject(
                                            response, PictureError.class);
                                    if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                        return;
                                    }
                                    // 刷新标题
                                    if (errorInfo.error_code == 200) {
                                        // The title is only changed locally after the server
                                        // returns 200; the server's reason is shown either way.
                                        items.get(position).title = value;
                                        adapter.notifyDataSetChanged();
                                    }
                                    showShortToast(errorInfo.reason);
                                }
                            });
                }
                break;
            case REQUEST_TO_EDIT_TEXT_INFO2: {// 添加清单标题
                if (data != null) {
                    final String value = data.getStringExtra("RESULT_VALUE");
                    // A title that is blank after trimming is rejected before any request is made.
                    if (StringUtils.getTrimedString(value).equals("")) {
                        showShortToast("标题不能为空");
                        return;
                    }
                    HttpRequest.rp_action(
                            MasterApplication.getInstance().getCurrentUserId(),
                            value, 200,
                            (code, response, e) -> {
                                JSONObject jObject = JSONObject
                                        .parseObject(response);
                                if (jObject == null) {
                                    showShortToast(R.string.get_failed);
                                } else {
                                    errorInfo = JsonUtils.parseObject(
                                            response, PictureError.class);
                                    if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                        return;
                                    }
                                    // 刷新界面
                                    if (errorInfo.error_code == 200) {
                                        // After a successful add the whole list is fetched again
                                        // instead of inserting the new row.
                                        getList();
                                    }
                                    showShortToast(errorInfo.reason);
                                }
                            });
                }
                break;
            }
            case REQUEST_TO_LURU_OPTIONS:// 录入选择
                if (data != null) {
                    int position = data.getIntExtra("RESULT_ITEM_POSITION",
                            -1);
                    // Option 0 opens the photo screen with the extra true flag, option 1 without
                    // it; any other id does nothing.
                    switch (data.getIntExtra("RESULT_ITEM_ID", -1)) {
                        case 0:
                            QPItem qPItem = items.get(position);
                            long qpid = qPItem.id;
                            toActivity(QPPhotoActivity.createIntent(context,
                                    qpid, 3, true));
                            break;
                        case 1:
                            qPItem = items.get(position);
                            qpid = qPItem.id;
                            toActivity(QPPhotoActivity.createIntent(context,
                                    qpid, 3));
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onDialogClick(int dialogId, boolean hasClick) {
        switch (dialogId) {
            case BUY: // 购买视频套餐
                if (hasClick) {
                    showProgressDialog(R.string.loading);
                    // The pack position stored in index is sent as the pack argument, together
                    // with the current user's bindname.
                    HttpRequest.payvideopack(MasterApplication.getInstance().getCurrentUserId(), index ,
                            MasterApplication.getInstance().getCurrentUser().bindname, 0, 0, 200, (code, response, e) -> {
                                JSONObject jObject = JSONObject.parseObject(response);
                                dismissProgressDialog();
                                if (jObject == null) {
                                    showShortToast(R.string.save_failed);
                                } else {
                                    errorInfo = JSON.parseObject(jObject.toString(), PictureError.class);
                                    // Code 10000 opens the ZHCZ dialog built from
                                    // errorInfo.reason; any other code only shows that reason in a
                                    // toast.
                                    if (errorInfo.error_code == 10000) {
                                        showDialog(errorInfo.reason);
                                    } else {
                                        showShortToast(errorInfo.reason);
                                    }
                                }
                            });
                }
                break;
            case ZHCZ:
                if (hasClick) {
                    // Pays the money of the pack at index, passing the stored balance and this
                    // class's name to the payment screen.
                    toActivity(WXPayEntryActivity.createIntent(context, picPacks.get(index).money, balance,true,getClass().getName()));
                }
            default:
                break;
        }
    }

    /**
     * Shows errorInfo.reason, not msg; BUY passes that same reason as msg, so the text matches.
     * Accepting it routes to the ZHCZ case.
     */
    void showDialog(String msg) {
        CustomDialog dialog = new CustomDialog(context, "", errorInfo.reason,
                true, ZHCZ, this);
        dialog.show();
    }

    @Override
    public Activity getActivity() {
        // Gives code that needs an Activity this screen.
        return this;
    }
}
