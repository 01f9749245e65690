/*
 * Lists the current user's auction subjects, lets the user create a new one, and offers to share
 * all subjects as either a web link or a poster. The platform value is read from stored
 * preferences. It drives the header color, whether sharing is offered, the adapter style, the list
 * request and the poster category. The suid extra from the Intent identifies what gets shared.
 * onCreate wires views, data and listeners and then refreshes, and rows arrive through parseArray
 * and setList. Returning from the create screen reloads the list, and tapping a row opens that
 * subject's products.
 */
package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.poster.surface.PosterCategoryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.CreateSubjectActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.SubjectAdapter;
import com.lorvavio.backstage.surface.exhibition.model.Subject;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionSubjectActivity extends BaseHttpListActivity<Subject, SubjectAdapter> implements View.OnClickListener, CacheCallback<Subject>, AdapterView.OnItemClickListener {

    /**
     * Current user's id, set in initData; it keys the cache group and goes with every list
     * request, so it must exist before the first refresh.
     */
    public long ad_id;
    private static final String TAG = AuctionSubjectActivity.class.getSimpleName();
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderOptionTv;
    private ImageView productManagerCreate;
    private int pgsize = 20;
    private LinearLayout nodate;
    /**
     * Cached once in onCreate. getPlatformType rereads the preference on each call, so the two can
     * differ if the stored value changes while this screen is open.
     */
    private int platformType;//平台
    private TextView commonHeaderTitleTv;
    /**
     * Put into the share link and passed to the poster screen; 0 when the Intent lacks it.
     */
    private int suid;

    /**
     * The argument named type is stored under the "suid" key, not used as a platform value.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, AuctionSubjectActivity.class).putExtra("suid", type);
    }

    /**
     * Reads the stored platform afresh instead of returning the cached platformType field.
     */
    @Override
    public int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    /**
     * Request code for the create screen; coming back with it reloads the list whatever the result
     * code.
     */
    public static final int REQUEST_TO_REFRESH = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manager);
        // Must be read before initData, which uses it to choose the header color and whether
        // sharing is shown.
        this.platformType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        this.suid = getIntent().getIntExtra("suid", 0);
        Log.d(TAG, "platformType = " + platformType);
        Log.d(TAG, "suid = " + suid);
        initView();
        initData();
        initEvent();
        // Runs after initData so ad_id and platformType are ready for the first request.
        this.onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        this.commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        this.commonHeaderOptionTv = (TextView) findViewById(R.id.common_header_option_tv);
        this.productManagerCreate = (ImageView) findViewById(R.id.pigeon_manager_create);//新建拍卖
        this.nodate = (LinearLayout) findViewById(R.id.order_nodata);
        this.commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        this.commonHeaderBackIv.setVisibility(View.VISIBLE);
        this.commonHeaderOptionTv.setVisibility(View.VISIBLE);
        // The loading view appears here, before onCreate starts the first refresh.
        this.showLoadingView();
    }

    @Override
    public void initData() {
        super.initData();
        this.ad_id = MasterApplication.getInstance().getCurrentUserId();
        this.commonHeaderTitleTv.setText("拍卖专题");
        // Sharing is offered only on platforms 0, 3 and 4, the same ones that get a poster
        // category below; platform 1 hides the button.
        if (this.platformType == 0 || this.platformType == 3 || this.platformType == 4) {
            this.commonHeaderOptionTv.setVisibility(View.VISIBLE);
            this.commonHeaderOptionTv.setText("分享全部");
        } else {
            this.commonHeaderOptionTv.setVisibility(View.GONE);
        }
        this.productManagerCreate.setVisibility(View.VISIBLE);
        this.commonHeaderOptionTv.setOnClickListener(this);
        // Platforms outside 0, 1, 3 and 4 keep the layout's default header color.
        switch (platformType) {
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        this.commonHeaderOptionTv.setOnClickListener(this);
        this.productManagerCreate.setOnClickListener(this);
        this.baseListView.setOnItemClickListener(this);
        this.commonHeaderBackIv.setOnClickListener(this);
    }

    /**
     * Title, text and link of the latest link share, rebuilt each time position 0 is chosen.
     */
    private String shareTitle;
    private String shareText;
    private String shareLink;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_tv:
                String[] items = new String[]{
                        "分享链接", "分享海报"
                };
                // Position 0 shares a web link and position 1 opens the poster maker.
                new ItemDialog(context)
                        .setItems(items)
                        .setTitle("分享全部拍卖专题")
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Read when an item is tapped; its shop name feeds the share
                                // title, the share text and the default poster text.
                                LocalUser bean = MasterApplication.getInstance().getCurrentUser();
                                switch (position) {
                                    case 0:
                                        // When the user photo is empty, the thumbnail falls back
                                        // to an empty URL.
                                        UMImage image = new UMImage(context, EmptyUtils.isObjectEmpty(bean.getPhoto()) ? "" : bean.getPhoto());//网络图片
                                        shareText = bean.shopname + "诚邀您参加获奖鸽拍卖会，共同见证荣耀时刻";
                                        // The link ends with the subject id, e.g. suid 12 gives a
                                        // link ending in suid=12.
                                        shareLink = "https://h5.auction-portal.example/pgwlist.asp?suid=" + suid;
                                        UMWeb web = new UMWeb(shareLink);
                                        shareTitle = bean.shopname + "获奖鸽拍卖会";
                                        web.setTitle(shareTitle);//标题
                                        web.setThumb(image);  //缩略图
                                        web.setDescription(shareText);//描述
                                        // The share board offers WeChat, WeChat Moments, QQ and
                                        // Qzone. Its listener gets the platform, the shop name and
                                        // the shared link.
                                        new ShareAction(context)
                                                .withText(shareText)
                                                .withMedia(web)
                                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                                .setCallback(HttpClientRequest.getUMShareListener(platformType, bean.shopname, shareLink)).open(new ShareBoardConfig().setIndicatorVisibility(false));
                                        break;
                                    case 1:
                                        // Poster category per platform: 0 gives "27", 3 gives "28"
                                        // and 4 gives "29"; any other platform leaves it empty.
                                        String parentId = "";
                                        if (platformType == 0) {
                                            parentId = "27";
                                        } else if (platformType == 3) {
                                            parentId = "28";
                                        } else if (platformType == 4) {
                                            parentId = "29";
                                        }
                                        String text = bean.shopname + "拍卖会";
                                        // The text defaults to the shop name plus 拍卖会. A non-empty
                                        // inherited originJson replaces it with its "des" field.
                                        // Bad JSON or a missing "des" throws JSONException, which
                                        // is caught, so the default stays.
                                        if (!EmptyUtils.isObjectEmpty(originJson)) {
                                            try {
                                                text = new JSONObject(originJson).getString("des");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // suid is passed to the poster screen along with the
                                        // platform, category and text.
                                        PosterCategoryActivity.startCustomActivity(context, platformType, parentId, text, suid);
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            case R.id.pigeon_manager_create:
                // Opened for a result under REQUEST_TO_REFRESH, so returning from creation reloads
                // the list.
                toActivity(CreateSubjectActivity.createIntent(context, platformType), REQUEST_TO_REFRESH,false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Class<Subject> getCacheClass() {
        return Subject.class;
    }

    @Override
    public String getCacheGroup() {
        // Cache group keyed by user id, e.g. user 15 gives "subject15".
        return "subject" + ad_id;
    }

    @Override
    public String getCacheId(Subject bean) {
        // A null bean gives null; otherwise the id as text, e.g. 7 becomes "7".
        return (bean == null) ? null : "" + bean.getId();
    }

    @Override
    public List<Subject> parseArray(String json) {
        return JsonUtils.parseArray(json, Subject.class);
    }

    @Override
    public void setList(final List<Subject> list) {
        // The no-data panel shows for a null or empty result, but the list is still passed on
        // below in that case.
        if (list == null || list.size() == 0) {
            this.nodate.setVisibility(View.VISIBLE);
        } else {
            this.nodate.setVisibility(View.GONE);
        }
        // The adapter is built with the cached platform type, which decides how rows are styled by
        // SubjectAdapter.
        setList(new AdapterCallback<SubjectAdapter>() {
            @Override
            public SubjectAdapter createAdapter() {
                return new SubjectAdapter(context, list, platformType);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int page) {
        // One page of pgsize subjects for this platform and user; the reply comes back to this
        // activity as listener.
        HttpRequest.getSubjectList(platformType, ad_id, page, pgsize, 200, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TO_REFRESH:
                this.onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item from the adapter is ignored instead of opening an empty product screen.
        Subject bean = (Subject) parent.getItemAtPosition(position);
        if (bean == null) return;
        // The product screen gets the subject's id, its shop name and the platform.
        toActivity(AuctionProductActivity.createIntent(context, bean.id, bean.shopname, platformType));
    }
}
