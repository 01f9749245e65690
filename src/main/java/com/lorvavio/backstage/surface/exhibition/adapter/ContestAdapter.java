/*
 * Binds Contest records to list rows, each showing a title, a time, and an action panel that is
 * shown only while isspread is true. Hide and delete ask for confirmation in a CustomDialog, then
 * send the action to the server through HttpRequest.ztSaiji_action for the current user. Local
 * data changes only when the parsed reply has error_code 200, and any parsed reply's reason is
 * shown as a toast. Preview opens url_addr in a web view. Edit opens ContestModifiedActivity with
 * request code 101, but only for add_flag 2 or 3. errorInfo is shared by all rows and holds the
 * last parsed reply.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ContestModifiedActivity;
import com.lorvavio.backstage.surface.exhibition.model.Contest;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class ContestAdapter extends AbstractAdapter<Contest> {

    /**
     * Overwritten by each hide or delete reply and read only inside those callbacks.
     */
    private PictureError errorInfo = null;

    public ContestAdapter(Activity context) {
        super(context);
    }

    public ContestAdapter(Activity context, List<Contest> list) {
        super(context);

        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the contest's own id.
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A holder found in the view's tag means the row is recycled, so all of its views are
        // rebound below.
        ViewHolder viewHolder = (view == null) ? null : (ViewHolder) view.getTag();
        if (null == viewHolder) {
            view = inflater.inflate(R.layout.item_contest_recycler_list, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.tvItemName = (TextView) view.findViewById(R.id.ztsjItem_title);
            viewHolder.tvItemRefreshTime = (TextView) view.findViewById(R.id.ztsjItem_uptime);
            viewHolder.llItemEdits = (LinearLayout) view.findViewById(R.id.gpmsgItem_edits);
            viewHolder.forward = (ImageView) view.findViewById(R.id.ztsjItem_forward);
            viewHolder.hidden = (TextView) view.findViewById(R.id.gpmsgItem_show);
            viewHolder.edit = (TextView) view.findViewById(R.id.gpmsgItem_edit);
            viewHolder.yulan = (TextView) view.findViewById(R.id.gpmsgItem_yulan);
            viewHolder.delete = (TextView) view.findViewById(R.id.gpmsgItem_delete);
            view.setTag(viewHolder);
        }

        final Contest contest = list.get(position);

        viewHolder.tvItemName.setText(contest.title);
        viewHolder.tvItemRefreshTime.setText(contest.addtime);

        // Both branches set the arrow icon and the panel, so a recycled row does not keep the
        // other row's state.
        if (contest.isspread) {
            viewHolder.llItemEdits.setVisibility(View.VISIBLE);
            viewHolder.forward.setImageResource(R.drawable.icon_forward_up_light);
        } else {
            viewHolder.forward.setImageResource(R.drawable.icon_forward_down_light);
            viewHolder.llItemEdits.setVisibility(View.GONE);
        }

        // hidden 0 shows the show label in grey, and 1 shows the hidden label in red. Other values
        // leave the recycled row's label and colour.
        if (contest.hidden == 0) {
            viewHolder.hidden.setText(R.string.show);
            viewHolder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
        } else if (contest.hidden == 1) {
            viewHolder.hidden.setText(R.string.hidden);
            viewHolder.hidden.setTextColor(context.getResources().getColor(R.color.red));
        }

        // Read at bind time and captured by the listeners below, so an action uses the user who
        // was current when the row was bound.
        final long userId = MasterApplication.getInstance().getCurrentUserId();

        viewHolder.yulan.setOnClickListener(v -> toActivity(WebViewActivity.createIntent(context, "历年赛绩", contest.url_addr, 1)));
        viewHolder.hidden.setOnClickListener(v -> {
            String showMsg = "";
            if (contest.hidden == 0) {
                showMsg = "您确定隐藏吗？";
            } else {
                showMsg = "您确定取消隐藏吗？";
            }

            new CustomDialog(context)
                    .setMessage(showMsg)
                    .setOnPositiveClick((dialog, which) -> {
                        // The target state is sent to the server: 1 hides a visible contest and 0
                        // unhides a hidden one.
                        final int hidden = contest.hidden == 0 ? 1 : 0;
                        HttpRequest.ztSaiji_action("h", userId, contest.id, hidden, 200, (code, response, error) -> {
                            // When parsing yields null, the failure toast is shown and nothing
                            // changes.
                            final JSONObject jsonObject = JSONObject.parseObject(response);
                            if (jsonObject == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }

                            errorInfo = JsonUtils.parseObject(response, PictureError.class);
                            if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                showShortToast(R.string.get_failed);
                                return;
                            }

                            // The local flag flips only on success, and notifyDataSetChanged
                            // redraws the row with the new label and colour.
                            if (errorInfo.error_code == 200) {
                                if (contest.hidden == 0) {
                                    contest.hidden = 1;
                                } else {
                                    contest.hidden = 0;
                                }

                                notifyDataSetChanged();
                            }

                            // Shown for every parsed reply, whether it succeeded or not.
                            showShortToast(errorInfo.reason);
                        });
                    }).show();
        });
        viewHolder.delete.setOnClickListener(v -> {
            new CustomDialog(context)
                    .setMessage("您确定删除吗？")
                    .setOnPositiveClick((dialog, which) -> {
                        // Delete sends 0 in the slot that hide uses for the target state.
                        HttpRequest.ztSaiji_action("d", userId, contest.id, 0, 200, (code, response, error) -> {
                            final JSONObject jsonObject = JSONObject.parseObject(response);
                            if (jsonObject == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }

                            errorInfo = JsonUtils.parseObject(response, PictureError.class);
                            if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                showShortToast(R.string.get_failed);
                                return;
                            }

                            if (errorInfo.error_code == 200) {
                                // Removes the item captured at bind time, wherever it sits now.
                                list.remove(contest);
                                notifyDataSetChanged();
                            }

                            showShortToast(errorInfo.reason);
                        });
                    }).show();
        });
        viewHolder.edit.setOnClickListener(v -> {
            // Only add_flag 2 or 3 can be edited in the app. Other values get a toast pointing to
            // the desktop site. Request code 101 returns the result to the host activity.
            if (contest.add_flag == 2 || contest.add_flag == 3) {
                toActivity(ContestModifiedActivity.createIntent(context, contest.id), 101);
            } else {
                showShortToast("该信息暂不支持APP端修改，请前往电脑端操作！");
            }
        });

        return super.getView(position, view, viewGroup);
    }

    /**
     * Caches the row's child views and is stored as the row view's tag.
     */
    private class ViewHolder {

        private TextView tvItemName;
        private TextView tvItemRefreshTime;
        private ImageView forward;
        private LinearLayout llItemEdits;
        private TextView hidden;
        private TextView edit;
        private TextView yulan;
        private TextView delete;
    }
}
