/*
 * Shows a paged list of Interaction messages for the current user and platform, and applies reply
 * edits and deletions that come back from other screens. The platform number is read from
 * preferences in onCreate. It picks the header colour, goes into every list and reply request, and
 * forms part of the cache group. Page loads go through HttpRequest.getGPLiuyan with this activity
 * as listener. Parsed pages arrive in setList, which keeps interactionList in step with the
 * adapter. onActivityResult indexes that same list by the position returned from the editor or
 * options screen, sends the change, and patches and redraws the row when error_code is 200.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.Interaction;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.shelter.adapter.InteractionAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class InteractionActivity extends BaseHttpListActivity<Interaction, InteractionAdapter> implements
        CacheCallback<Interaction>, AdapterView.OnItemClickListener {

    /**
     * Platform number from preferences, set in onCreate before any view setup or request. Values 1
     * to 4 get their own header colour and anything else gets the default.
     */
    private int platformType;
    private long id;
    public static final String INTENT_TYPE = "EXTRA_INTENT_TYPE";

    public static Intent createIntent(Context context) {
        return new Intent(context, InteractionActivity.class);
    }

    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
    public static final int REQUEST_TO_REPLY_OPTIONS = 102;
    /**
     * Rows last passed to the adapter by refreshAdapter. Positions from returned intents index
     * into this list, so it must match what the list shows.
     */
    private List<Interaction> interactionList = new ArrayList<Interaction>();
    private ImageView topbar_back;
    /**
     * Status parsed from the latest reply or delete response; each callback overwrites it.
     */
    private PictureError errorInfo = null;
    private LinearLayout llNodata;
    /**
     * Rows requested per page, used by both the first load and getListAsync.
     */
    private int pgsize = 10;

    private int[] switchResIds = {R.drawable.icon_switch_off, R.drawable.icon_switch_on};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        showLoadingView();

        platformType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        id = MasterApplication.getInstance().getCurrentUserId();
        // Platform 2 gets a white header, so the status bar mode is also changed with a white
        // colour. initData later darkens the title and back icon to match.
        switch (platformType) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_sky);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_purple_dark);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }
        // initView must run before initData, because initData sets the image on the back icon that
        // initView looks up.
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        super.initView();
        topbar_back = (ImageView) this.findViewById(R.id.common_header_back_iv);
        llNodata = (LinearLayout) this.findViewById(R.id.master_empty_layout);
    }

    @Override
    public void initData() {
        super.initData();
        if (platformType == 2) {
            tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
            topbar_back.setImageResource(R.mipmap.icon_back_black);
        }
        // Requests the first page using currentPage from the base class, ten rows, the current
        // user id and this activity as the response listener.
        HttpRequest.getGPLiuyan(platformType, this.currentPage, pgsize, MasterApplication.getInstance().getCurrentUserId(), 0, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TO_EDIT_TEXT_INFO:
                if (null != data) {
                    String content = data.getStringExtra("RESULT_VALUE");
                    // A missing position extra gives -1, which ends handling before any list
                    // access.
                    final int position = data.getIntExtra("RESULT_POSITION", -1);
                    final int bx = data.getIntExtra("RESULT_BX", 0);
                    if (position == -1) return;
                    long replyid;
                    // A non-zero bx targets the existing reply by its own id. A zero bx, or any
                    // edit on platform 2, targets the message id. Example: bx 1 on platform 3
                    // sends reply.id, while bx 1 on platform 2 sends the message id.
                    if (bx != 0 && platformType != 2) {
                        replyid = interactionList.get(position).reply.id;
                    } else {
                        replyid = interactionList.get(position).id;
                    }

                    HttpRequest.liuyan_action_reply(platformType, MasterApplication.getInstance().getCurrentUserId(), replyid, content, bx,0, 200, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int what, String resultCache, Exception e) {
                            // An unparsable or empty response body yields null and ends with the
                            // add-failed toast.
                            JSONObject responseJson = JSONObject.parseObject(resultCache);
                            if (responseJson == null) {
                                showShortToast(R.string.add_failed);
                                return;
                            }
                            errorInfo = JsonUtils.parseObject(resultCache, PictureError.class);
                            if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                showShortToast("获取数据失败");
                                return;
                            }
                            // Only code 200 changes the row. The server's reason text is shown
                            // both on success and on other codes.
                            if (errorInfo.error_code == 200) {
                                // A new reply on any platform other than 2 takes the id and
                                // content the server returns under data. Otherwise the typed
                                // content is kept, and platform 2 also sets reply.id to 1.
                                if (bx == 0 && platformType != 2) {
                                    interactionList.get(position).reply.id = responseJson.getJSONObject("data").getLongValue("id");
                                    interactionList.get(position).reply.content = responseJson.getJSONObject("data").getString("content");
                                } else {
                                    if (platformType == 2)
                                        interactionList.get(position).reply.id = 1;
                                    interactionList.get(position).reply.content = content;
                                }
                                adapter.notifyDataSetChanged();
                            }
                            showShortToast(errorInfo.reason);

                        }
                    });
                }

                break;
            case REQUEST_TO_REPLY_OPTIONS:
                if (data != null) {
                    int position = data.getIntExtra("RESULT_ITEM_POSITION", -1);
                    int optionId = data.getIntExtra("RESULT_ITEM_ID", -1);
                    // optionId 0 deletes the reply and 1 reopens the editor with the current reply
                    // text; other values do nothing.
                    switch (optionId) {
                        case 0:
                            long replyid = interactionList.get(position).reply.id;
                            String action = "delrp";
                            // Platform 2 deletes by message id with action replay, and the others
                            // delete by reply id with action delrp.
                            if (platformType == 2) {
                                action = "replay";
                                replyid = interactionList.get(position).id;
                            }

                            HttpRequest.liuyan_action(platformType, MasterApplication.getInstance().getCurrentUserId(), replyid, action, 0, 200, (what, resultCache, e) -> {
                                JSONObject responseJson = JSONObject.parseObject(resultCache);
                                if (responseJson == null) {
                                    showShortToast(R.string.delete_failed);
                                    return;
                                }
                                errorInfo = JsonUtils.parseObject(resultCache, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                    return;
                                }
                                if (errorInfo.error_code == 200) {
                                    // A successful delete leaves a reply id of -1 on the row, then
                                    // the list is redrawn.
                                    interactionList.get(position).reply.id = -1;
                                    adapter.notifyDataSetChanged();
                                }
                                showShortToast(errorInfo.reason);

                            });
                            break;
                        case 1: {
                            // Opens the bottom editor with code 204, the row position and the
                            // current reply text. Its result returns here under
                            // REQUEST_TO_EDIT_TEXT_INFO.
                            Intent intent = BottomEditorActivity.createIntent(context,
                                    204, position,
                                    "", StringUtils.getString(interactionList.get(position).reply.content), context.getPackageName());
                            toActivity(intent, REQUEST_TO_EDIT_TEXT_INFO, false);
                        }
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        baseListView.setOnItemClickListener(this);

    }

    /**
     * Turns a response body into the list of rows that is later handed to setList.
     */
    @Override public List<Interaction> parseArray(String resultCache) {
        return JsonUtils.parseArray(resultCache, Interaction.class);
    }

    @Override
    public void getListAsync(final int page) {
        // Same request as the first load, but for the page number passed in.
        HttpRequest.getGPLiuyan(platformType, page, pgsize, MasterApplication.getInstance().getCurrentUserId(), 0, this);
    }

    @Override
    public Class<Interaction> getCacheClass() {
        return Interaction.class;
    }

    @Override
    public String getCacheGroup() {
        // Keys the cache by platform and user so lists for different accounts or platforms don't
        // mix; platform 3 and user 42 give "interaction =3_42".
        return "interaction =" + platformType + "_" + MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public String getCacheId(Interaction data) {
        // A null row gets a null id; otherwise the row's id is turned into a string.
        return data == null ? null : "" + data.getId();
    }

    @Override
    public void setList(List<Interaction> data) {
        // Ends any pull-to-refresh or load-more indicator before the new data is shown.
        baseListView.stopRefresh();
        baseListView.stopLoadMore();
        setList(new AdapterCallback<InteractionAdapter>() {

            @Override
            public InteractionAdapter createAdapter() {
                return new InteractionAdapter(context, data, platformType);
            }

            @Override
            public void refreshAdapter() {
                // Keeps interactionList pointing at the rows just shown, so later positions
                // resolve to those same rows.
                interactionList = data;
                adapter.refresh(data);
                // An empty page list shows the empty-state layout; any rows hide it.
                if (data.size() == 0) {
                    llNodata.setVisibility(View.VISIBLE);
                } else {
                    llNodata.setVisibility(View.GONE);
                }
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the list size is moved back by one; with 5 rows, position 5
        // becomes 4.
        if (position >= interactionList.size())
            position = position - 1;
        Interaction interaction = interactionList.get(position);
        // Every tap opens the management screen for the current platform, whichever row was
        // tapped.
        toActivity(LeavingMangeActivity.createIntent(context, platformType));
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
