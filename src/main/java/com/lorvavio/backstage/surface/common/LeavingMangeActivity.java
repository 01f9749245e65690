/*
 * Message management screen with two switches, audit and board, above a paged list of Interaction
 * messages with replies. The platform number comes from the intent extra, defaulting to 0. It
 * picks the header colour and switch images and goes into every request. Switch state is fetched
 * with action show on each onResume and redrawn from the server's ShelterInfo in setGpInfo.
 * Tapping a switch sends its current value with its action name, and the response redraws both
 * switches. The list is loaded through onRefresh and getListAsync, and reply edits and deletions
 * returned through onActivityResult patch interactionList when error_code is 200.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.Interaction;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.surface.shelter.adapter.LiuYanAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class LeavingMangeActivity extends BaseHttpListActivity<Interaction, LiuYanAdapter> implements View.OnClickListener, CacheCallback<Interaction> {
    private static final int PAGE_SIZE = 10;
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
    public static final int REQUEST_TO_REPLY_OPTIONS = 102;

    public static final String INTENT_TYPE = "EXTRA_INTENT_TYPE";

    public final static String REPLY_OPTIONS[] =
            {"删除回复", "修改回复"};
    /**
     * Rows last passed to the adapter; positions returned from other screens index into this list.
     */
    private List<Interaction> interactionList = new ArrayList<Interaction>();
    private ImageView board, audit, topbar_back;
    private TextView board_tv, audit_tv;
    private long id;
    private LinearLayout noneDataView;
    private PictureError errorInfo = null;
    /**
     * Switch states derived from the last server values: true when the matching int field is
     * non-zero.
     */
    private boolean isboard = false, isaudit = false;
    /**
     * Raw fg_audit and lyb values from the last state response, sent back unchanged when a switch
     * is tapped.
     */
    private int int_board = 0, int_audit = 0;

    /**
     * Index 0 is the off image and index 1 the on image. initData swaps in the gy pair on platform
     * 2.
     */
    private int[] switchResIds = {R.drawable.icon_switch_off, R.drawable.icon_switch_on};

    /**
     * Last ShelterInfo parsed from a successful state response.
     */
    private ShelterInfo gpInfo = null;
    /**
     * Platform number from the intent extra; it is 0 when the activity is launched through the
     * one-argument createIntent.
     */
    private int platformTYpe = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, LeavingMangeActivity.class);
    }

    /**
     * InteractionActivity's item click uses this overload to pass its platform through
     * INTENT_TYPE.
     */
    public static Intent createIntent(Context context, int platform) {
        return new Intent(context, LeavingMangeActivity.class).putExtra(INTENT_TYPE, platform);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavemsg_manage);
        showLoadingView();
        // Must be read before the header switch and before initData, which both branch on it.
        platformTYpe = getIntent().getIntExtra(INTENT_TYPE, 0);
        switch (platformTYpe) {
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
        initView();
        initData();
        initEvent();
        // Starts the first list load. Unlike the switch state, the list is not reloaded on each
        // resume.
        onRefresh();

    }

    @Override
    public void initView() {
        super.initView();
        board = (ImageView) findViewById(R.id.lvmsgmanageboard_iv);
        audit = (ImageView) findViewById(R.id.lvmsgmanage_audit_iv);
        audit_tv = (TextView) findViewById(R.id.lvmsgmanage_audit_tv);
        board_tv = (TextView) findViewById(R.id.lvmsgmanageboard_tv);
        topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
        noneDataView = (LinearLayout) findViewById(R.id.master_empty_layout);

    }

    @Override
    public void initData() {
        super.initData();
        if (platformTYpe == 2) {
            tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
            topbar_back.setImageResource(R.mipmap.icon_back_black);
            // Swapping the image pair here takes effect before the first setSwitch, because the
            // state request only starts in onResume, which runs after onCreate.
            switchResIds = new int[]{R.drawable.icon_switch_off_gy, R.drawable.icon_switch_on_gy};
        }

        // Separates rows with a light grey gap 5 dp high.
        baseListView.setDivider(new ColorDrawable(Color.parseColor("#E5E5E5")));
        baseListView.setDividerHeight(CommonTools.dp2px(context, 5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the user id again on every resume; onClick reuses this value for its requests.
        id = MasterApplication.getInstance().getCurrentUserId();
        // Status 0 with action show reads the current switch state.
        getState(id, 0, "show");

    }

    private void getState(long id, int status, String action) {
        // Shared by the initial read and both switch taps. A 200 response carries the full state
        // under data, so setGpInfo redraws both switches whichever one was tapped.
        HttpRequest.getGPLiuyanState(platformTYpe, id, status, action, 0, (what, resultCache, e) -> {
            // Any progress dialog is closed first, whatever the outcome.
            dismissProgressDialog();
            JSONObject reponseJson = JSONObject.parseObject(resultCache);
            if (reponseJson == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JsonUtils.parseObject(resultCache, PictureError.class);
            if (EmptyUtils.isObjectEmpty(errorInfo)) {
                showShortToast(R.string.get_failed);
                return;
            }
            if (errorInfo.error_code == 200) {
                gpInfo = JSON.parseObject(reponseJson.getString("data"), ShelterInfo.class);
                // Switch and label updates go through runUiThread. On failure only a toast is
                // shown and the switches stay as they were.
                runUiThread(() -> setGpInfo(gpInfo));
            } else {
                showShortToast(errorInfo.reason);
            }

        });

    }

    private void setGpInfo(ShelterInfo data) {
        int_audit = data.fg_audit;
        int_board = data.lyb;

        // A zero fg_audit shows the audit switch as off and any other value shows it as on; the
        // label text follows the same split.
        if (int_audit == 0) {
            isaudit = false;
            audit_tv.setText("人工审核");
        } else {
            isaudit = true;
            audit_tv.setText("自动审核");
        }
        // lyb follows the same rule for the board switch and its label.
        if (int_board == 0) {
            isboard = false;
            board_tv.setText("已关闭");
        } else {
            isboard = true;
            board_tv.setText("已开启");
        }
        setSwitch(audit, isaudit);
        setSwitch(board, isboard);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        findViewById(R.id.lvmsgmanageboard_iv, this);
        findViewById(R.id.lvmsgmanage_audit_iv, this);

    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each tap sends the value last received, not a flipped one. The switches change only when
        // the returned state differs.
        if (viewId == R.id.lvmsgmanage_audit_iv) {
            getState(id, int_audit, "fg_audit");
        } else if (viewId == R.id.lvmsgmanageboard_iv) {
            getState(id, int_board, "lyb");
        }
    }

    private void setSwitch(ImageView view, boolean on) {
        // A null view is ignored.
        if (view == null) return;
        view.setImageResource(on ? switchResIds[1] : switchResIds[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TO_EDIT_TEXT_INFO:
                if (null != data) {
                    String content = data.getStringExtra("RESULT_VALUE");
                    final int position = data.getIntExtra("RESULT_POSITION", -1);
                    final int bx = data.getIntExtra("RESULT_BX", 0);
                    // A missing position (-1) stops here before any list access.
                    if (position == -1) return;
                    long replyid;
                    // A non-zero bx edits by reply id; a zero bx, or platform 2, uses the message
                    // id.
                    if (bx != 0 && platformTYpe != 2) {
                        replyid = interactionList.get(position).reply.id;
                    } else {
                        replyid = interactionList.get(position).id;
                    }

                    HttpRequest.liuyan_action_reply(platformTYpe, MasterApplication.getInstance().getCurrentUserId(), replyid, content, bx,0, 200, (what, resultCache, e) -> {
                        JSONObject responseJson = JSONObject.parseObject(resultCache);
                        if (responseJson == null) {
                            showShortToast(R.string.add_failed);
                            return;
                        }
                        errorInfo = JsonUtils.parseObject(resultCache, PictureError.class);
                        // On this path an empty parsed status also shows the add-failed toast.
                        if (EmptyUtils.isObjectEmpty(errorInfo)) {
                            showShortToast(R.string.add_failed);
                            return;
                        }
                        if (errorInfo.error_code == 200) {
                            // For a new reply on any platform other than 2, the server's id and
                            // content fill the row. Otherwise the typed text is kept, and platform
                            // 2 sets reply.id to 1.
                            if (bx == 0 && platformTYpe != 2) {
                                interactionList.get(position).reply.id = responseJson.getJSONObject("data").getLongValue("id");
                                interactionList.get(position).reply.content = responseJson.getJSONObject("data").getString("content");
                            } else {
                                if (platformTYpe == 2) {
                                    interactionList.get(position).reply.id = 1;
                                }
                                interactionList.get(position).reply.content = content;
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The server's reason is shown on success and failure alike.
                        showShortToast(errorInfo.reason);

                    });
                }
                break;
            case REQUEST_TO_REPLY_OPTIONS:
                if (data != null) {
                    int position = data.getIntExtra("RESULT_ITEM_POSITION", -1);
                    int optionId = data.getIntExtra("RESULT_ITEM_ID", -1);
                    // 0 deletes and 1 reopens the editor; other ids are ignored.
                    switch (optionId) {
                        case 0:
                            long replyid = interactionList.get(position).reply.id;
                            String action = "delrp";
                            // Platform 2 uses action replay with the message id, and the others
                            // use delrp with the reply id.
                            if (platformTYpe == 2) {
                                action = "replay";
                                replyid = interactionList.get(position).id;
                            }

                            HttpRequest.liuyan_action(platformTYpe, MasterApplication.getInstance().getCurrentUserId(), replyid, action, 0, 200, (what, resultCache, e) -> {
                                JSONObject responseJson = JSONObject.parseObject(resultCache);
                                if (responseJson == null) {
                                    showShortToast(R.string.delete_failed);
                                    return;
                                }
                                errorInfo = JsonUtils.parseObject(resultCache, PictureError.class);
                                // This path checks only for null, not the wider emptiness test
                                // used in the edit path.
                                if (errorInfo == null) {
                                    showShortToast(R.string.delete_failed);
                                    return;
                                }
                                if (errorInfo.error_code == 200) {
                                    // A successful delete sets reply.id to -1 on the row, then
                                    // redraws the list.
                                    interactionList.get(position).reply.id = -1;
                                    adapter.notifyDataSetChanged();
                                }
                                showShortToast(errorInfo.reason);
                            });
                            break;
                        
                        case 1: {
                            // Edit option: the editor gets code 204, the position and the current
                            // reply text, and answers under REQUEST_TO_EDIT_TEXT_INFO.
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
    public List<Interaction> parseArray(String resultCache) {
        // Turns a page response into rows for setList.
        return JsonUtils.parseArray(resultCache, Interaction.class);
    }

    @Override
    public void getListAsync(int page) {
        // Requests one page of PAGE_SIZE rows for the current user on this platform.
        HttpRequest.getGPLiuyan(platformTYpe, page, PAGE_SIZE, MasterApplication.getInstance().getCurrentUserId(), 0, this);
    }

    @Override
    public Class<Interaction> getCacheClass() {
        return Interaction.class;
    }

    @Override
    public String getCacheGroup() {
        // Builds the cache group from the class simple name, the platform and the user id. For
        // example, platform 3 and user 42 give "Interaction3_42", which differs from the
        // InteractionActivity group.
        return Interaction.class.getSimpleName() + platformTYpe + "_" + MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public String getCacheId(Interaction data) {
        // A null row gets a null id; otherwise the row's id is turned into a string.
        return data == null ? null : "" + data.getId();
    }

    @Override
    public void setList(List<Interaction> data) {
        setList(new AdapterCallback<LiuYanAdapter>() {
            @Override
            public LiuYanAdapter createAdapter() {
                // Builds the adapter around the interactionList field as it is at that moment.
                return new LiuYanAdapter(context, interactionList, platformTYpe);
            }

            @Override
            public void refreshAdapter() {
                // An empty result centres and shows the empty-state layout; any rows hide it.
                if (data.size() == 0) {
                    noneDataView.setGravity(Gravity.CENTER_HORIZONTAL);
                    noneDataView.setVisibility(View.VISIBLE);
                } else {
                    noneDataView.setVisibility(View.GONE);
                }
                // interactionList is updated before the refresh so positions from later results
                // match the shown rows.
                interactionList = data;
                adapter.refresh(interactionList);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
