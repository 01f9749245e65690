/*
 * Lets the user pick one auction subject and returns the choice to the caller as an activity
 * result. On start it asks the server for auction information. Only when the server replies with
 * code 200 does it call onRefresh, after which subject pages of 20 arrive through getListAsync and
 * setList. From there the user can flag a subject and press submit, which returns the subject
 * under "data". Tapping a row instead opens ZTPaimaiSelectProductActivity for that subject, and
 * the AuctionProduct it returns is forwarded with "tp" 7. A close event posted on the event bus
 * ends the screen with RESULT_OK.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.event.CloseGYDiscountSPActivityEvent;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.ZTPaimaiSelectAdapter;
import com.lorvavio.backstage.surface.exhibition.model.AuctionProduct;
import com.lorvavio.backstage.surface.exhibition.model.Subject;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

//拍卖专题
public class ZTPaimaiSelectActivity extends BaseHttpListActivity<Subject, ZTPaimaiSelectAdapter> implements CacheCallback<Subject> {

    /**
     * Request codes checked in onActivityResult; an OK result under either one calls onRefresh.
     */
    public static final int REQUEST = 0x65;
    public static final int REQUEST2 = 0x66;

    /**
     * Page size sent with every subject-list request.
     */
    private int pgsize = 20;
    /**
     * Id of the logged-in user, set in initData; it goes into the subject request and the cache
     * group key.
     */
    public long ad_id;
    /**
     * Holds the last list given to setList; row clicks look up subjects in it by position.
     */
    private List<Subject> typeLists = new ArrayList<>();
    protected EaseTitleBar titleBar;
    private LinearLayout linearLayout;
    private Button image_submit_button;

    /**
     * Takes no extras; the platform comes from preferences and the user from the application.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ZTPaimaiSelectActivity.class);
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
    }

    @Override
    public void initView() {
        super.initView();
        showLoadingView();
        // The subscription made here is removed in onDestroy; close events received in between end
        // the screen.
        registerEventBus();
        this.baseListView = findViewById(R.id.lvBaseList);
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        linearLayout = (LinearLayout) findViewById(R.id.master_empty_layout);
        image_submit_button = (Button) findViewById(R.id.image_submit_button);
        // The empty layout starts hidden; refreshAdapter shows it only when a loaded page has no
        // items.
        linearLayout.setVisibility(View.GONE);
        setTitleBar(titleBar);
    }

    /**
     * Colours the title bar by the stored platform value. The default label is written first, but
     * like any Java switch it only catches values other than 1 to 4, so 0 gets the green bar. Only
     * platform 2 switches to a black back icon, because its bar is white.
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
        titleBar.getTitleView().setText("添加商品");
        // The list is not loaded here: onRefresh is called only from the code-200 branch of the
        // reply, so any other answer leaves the list empty.
        getAuctionInformation();
    }

    protected void getAuctionInformation() {
        // Trace of the mapping below: platform 3 sends 4, platform 4 sends 5, platform 0 sends 3,
        // and 1, 2 or any other value sends 2.
        int platformType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        // resource id sent to the server for the current platform
        int resource = platformType == 3 ? 4 :
                platformType == 4 ? 5 :
                        platformType == 0 ? 3 : 2;
        HttpRequest.getAuctionInformation(platformType, MasterApplication.getInstance().getCurrentUserId(), resource, 0x1, (result, originJson, error) -> {
            dismissProgressDialog();
            JSONObject jsonObject = JSONObject.parseObject(originJson);
            // A body that does not parse as JSON only shows a toast; the screen stays open with no
            // list.
            if (jsonObject == null) {
                showShortToast(R.string.get_failed);
            } else {
                PictureError pictureError = JSON.parseObject(jsonObject.toString(), PictureError.class);
                // Code 1 shows the server's reason in a dialog with the negative button disabled;
                // confirming it closes the screen.
                if (pictureError.error_code == 0x1) {
                    new CustomDialog(context)
                            .setMessage(pictureError.reason)
                            .setNegativeEnable(false)
                            .setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            }).show();
                } else if (pictureError.error_code == 0x2) {
                    // Opens the authority screen while this one stays underneath.
                    toActivity(AuthorityActivity.createIntent(context, platformType));
                } else if (pictureError.error_code == 200) {
                    onRefresh();
                } else if (pictureError.error_code == 201) {
                    new CustomDialog(context)
                            .setMessage(pictureError.reason)
                            .setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            })
                            .setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                toActivity(AuthorityActivity.createIntent(context, platformType));
                            })
                            .show();
                } else {
                    // Any code not handled above shows the server's reason and closes the screen
                    // without setting a result.
                    showShortToast(pictureError.reason);
                    finish();
                }
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        titleBar.setLeftLayoutClickListener(v -> {
            // Going back reports RESULT_OK with no Intent, so the caller receives no "data" extra.
            setResult(RESULT_OK);
            finish();
        });

        image_submit_button.setOnClickListener(v -> {
            submit();
        });
    }

    /**
     * Scans the whole list and keeps the last item with isspread set: if rows 0 and 2 are flagged,
     * row 2 is returned. A null or empty list makes the button do nothing, with no toast. A list
     * with nothing flagged shows the toast and keeps the screen open.
     */
    private void submit() {
        if (list != null && list.size() > 0) {
            Subject subject = null;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isspread) {
                    subject = list.get(i);
                }
            }

            if (subject == null) {
                showShortToast("请选择一个拍卖专题");
            } else {

                Intent intent = new Intent();
                // putExtra only accepts the subject because Subject is Serializable or Parcelable;
                // the caller reads it back under "data".
                intent.putExtra("data", subject);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    /**
     * Tapping a row opens the product picker for that subject's id under request code 104, and the
     * pick comes back through onActivityResult.
     */
    ZTPaimaiSelectAdapter.OnViewClickListener mOnViewClickListener = (v, position) -> {
        toActivity(ZTPaimaiSelectProductActivity.createIntent(this, typeLists.get(position).id), 104);
    };

    @Override
    public Class<Subject> getCacheClass() {
        return Subject.class;
    }

    @Override
    public String getCacheGroup() {
        // The key joins the prefix, the user id and the page with no separator: user 15 on page 0
        // gives "zt_paimai150".
        return "zt_paimai" + ad_id + currentPage;
    }

    @Override
    public String getCacheId(Subject item) {
        // A null item gets a null id; any other item uses getId() as text.
        return item == null ? null : item.getId() + "";
    }

    @Override
    public List<Subject> parseArray(String originJson) {
        return JsonUtils.parseArray(originJson, Subject.class);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void setList(List<Subject> list) {
        setList(new AdapterCallback<ZTPaimaiSelectAdapter>() {

            @Override
            public ZTPaimaiSelectAdapter createAdapter() {
                return new ZTPaimaiSelectAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                // Keeps typeLists in step with the adapter so position lookups in
                // mOnViewClickListener find the subject that is shown.
                typeLists = list;
                adapter.refresh(list);
                // The click listener is attached on the first refresh and reused afterwards.
                if (adapter.getOnViewClickListener() == null) {
                    adapter.setOnViewClickListener(mOnViewClickListener);
                }
                // A null or empty page shows the empty layout and hides the submit button, so
                // submit cannot be pressed while there is nothing to choose.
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
        HttpRequest.getSubjectList(getPlatformType(), ad_id, page, pgsize, 200, (code, originJson, error) -> {
            if (currentPage == FIRST_PAGE && page > FIRST_PAGE) {
                return; // the answer to a next page asked for before the refresh
            }
            hideLoadingView();
            // The raw body is kept on the activity before parsing; parsing and the success or
            // failure report happen in the task given to runThread.
            this.originJson = originJson;
            if (EmptyUtils.isObjectEmpty(originJson)) {
            }
            runThread("BaseHttpListActivityonResponse", () -> {
                // A missing body is reported as a failure carrying the request's error.
                if (originJson == null) {
                    onLoadFailed(error);
                } else {
                    List<Subject> list = null;
                    // If the body is empty or not a JSON object, json is null and the
                    // load is reported as failed.
                    JSONObject json = JsonUtils.parseObject(originJson, JSONObject.class);
                    if (json == null) {
                        onLoadFailed(error);
                        return;
                    }
                    PictureError pictureError = JSON.parseObject(json.toString(), PictureError.class);

                    // Only code 200 fills the list. Items are read from "data", or from "list"
                    // when "data" is absent, and a missing or empty field is parsed as "[]".
                    if (pictureError.error_code == 200) {
                        String originjson = null;
                        if (json.containsKey("data")) {
                            originjson = json.getString("data");
                        } else if (json.containsKey("list")) {
                            originjson = json.getString("list");
                        }
                        list = parseArray(EmptyUtils.isObjectEmpty(originjson) ? "[]" : originjson);
                        // An empty list counts as a failure only when the request also carried an
                        // error; an empty list with no error goes to onLoadSucceed as a valid
                        // empty page.
                        if (EmptyUtils.isObjectEmpty(list) && error != null) {
                            onLoadFailed(error);
                        } else {
                            onLoadSucceed(list);
                        }
                    } else if (pictureError.error_code == 202) {
                        // Code 202 shows the server's reason with two buttons, and only the
                        // positive "去认证" button opens the authority screen.
                        new CustomDialog(context, "提示", pictureError.reason, true, 0, (dialog, ok) -> {
                            if (ok)
                                toActivity(AuthorityActivity.createIntent(context, getPlatformType()));
                        }).setPositiveText("去认证").setNegativeText("先发布").show();
                    }
                }
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result is ignored, so leaving the product picker through its back button,
        // which sets no result, keeps this screen open.
        if (resultCode != RESULT_OK) {
            return;
        }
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
            // Code 104 is the product picker opened by a row click. Its AuctionProduct is passed
            // back with "tp" 7, the same extras the picker's own submit sets, and this screen then
            // closes too. If no Intent comes back, nothing happens.
            case 104:
                if (data != null) {
                    //返回了东西
                    AuctionProduct auctionProduct = (AuctionProduct) data.getSerializableExtra("data");
                    Intent intent = new Intent();
                    intent.putExtra("tp",7);
                    intent.putExtra("data", auctionProduct);
                    setResult(RESULT_OK, intent);
                    finish();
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
