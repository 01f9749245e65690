/*
 * Shows a contest-history list in a RecyclerView and runs hide, delete, edit and preview actions
 * from each row. A row with showType -1 shows the empty-data hint instead of its content. Only the
 * row whose position equals index, set through setIndex, is expanded to show its action bar. Hide
 * and delete ask for confirmation in a CustomDialog, then call HttpRequest.ztSaiji_action with
 * action "h" or "d". Only a reply with error_code 200 changes the shared mListData, after which
 * every row is redrawn. A delete also posts a ZTContestHistoryActivityEvent on the default
 * EventBus.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.ContestModifiedActivity;
import com.lorvavio.backstage.surface.exhibition.event.ZTContestHistoryActivityEvent;
import com.lorvavio.backstage.surface.exhibition.model.ContestBean;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZTContestHistoryAdapter extends RecyclerView.Adapter<ZTContestHistoryAdapter.NormalViewHolder>{
    /**
     * The list reference passed in is stored as is, so a successful delete also removes the entry
     * from the caller's list.
     */
    private List<ContestBean.DataBean> mListData;
    /**
     * Kept as an Activity rather than a plain Context because it is also used to build
     * CustomDialog instances and to start ContestModifiedActivity with a request code.
     */
    private Activity mContext;
    private LayoutInflater mInflater;
    private OnViewClickListener mOnViewClickListener;

    public ZTContestHistoryAdapter(Activity context, List<ContestBean.DataBean> datas) {
        mListData = datas;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        return new NormalViewHolder(mInflater.inflate(R.layout.item_zt_contest, viewGroup,
                false));
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder viewHolder, int position) {
        viewHolder.setDataAndRereshUI(mListData.get(position), position);

        // The row click listener is attached only if a listener was set before this bind; setting
        // one later takes effect only when rows are bound again.
        if (mOnViewClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position is read at click time, not taken from the bind-time
                    // argument, so a row that moved since binding reports where it is now.
                    int position = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(view, position);
                }
            });
        }
    }

    /**
     * The new list replaces the old one, and every row is rebound, including the expanded state
     * from index.
     */
    public void setDataAndRefreshUI(List<ContestBean.DataBean> datas) {
        mListData = datas;
        notifyDataSetChanged();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView hidden, edit, yulan, delete;
        TextView empty_hint_tv;
        ImageView forward;
        TextView tvItemRefreshTime, tvItemName;
        LinearLayout llItemEdits;
        LinearLayout linear_empty, linear_content;

        public NormalViewHolder(View itemView) {
            super(itemView);
            empty_hint_tv = itemView.findViewById(R.id.empty_hint_tv);
            hidden = (TextView) itemView.findViewById(R.id.gpmsgItem_show); //隐藏
            edit = (TextView) itemView.findViewById(R.id.gpmsgItem_edit); //编辑
            yulan = (TextView) itemView.findViewById(R.id.gpmsgItem_yulan); //预览
            delete = (TextView) itemView.findViewById(R.id.gpmsgItem_delete); ///删除
            forward = (ImageView) itemView.findViewById(R.id.ztsjItem_forward); //箭头
            tvItemRefreshTime = (TextView) itemView.findViewById(R.id.ztsjItem_uptime);
            tvItemName = (TextView) itemView.findViewById(R.id.ztsjItem_title);
            llItemEdits = (LinearLayout) itemView.findViewById(R.id.gpmsgItem_edits);
            linear_empty = (LinearLayout) itemView.findViewById(R.id.linear_empty);
            linear_content = (LinearLayout) itemView.findViewById(R.id.linear_content);

            this.root = itemView;
        }

        /**
         * Binds one entry; pos is the adapter position at bind time, and the delete and preview
         * handlers use it later.
         */
        private void setDataAndRereshUI(final ContestBean.DataBean data, final int pos) {
            if (data.getShowType() == -1) {
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
            } else {
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);
            }
            // The hint text is set on every row, even when only a placeholder row makes it
            // visible.
            empty_hint_tv.setText("暂无数据，点击右上角新增历年赛绩");
            // index -1 means no row is expanded; the matching row shows the up arrow and the edit
            // bar, every other row shows the down arrow with the bar hidden.
            if (index == getAdapterPosition()) {
                forward.setImageResource(R.drawable.icon_forward_up_light);
                llItemEdits.setVisibility(View.VISIBLE);
            } else {
                forward.setImageResource(R.drawable.icon_forward_down_light);
                llItemEdits.setVisibility(View.GONE);
            }
            tvItemName.setText(data.getTitle());
            tvItemRefreshTime.setText(data.getAddtime());

            //是否隐藏
            if (data.getHidden() == 0) {
                hidden.setText(R.string.show);
                hidden.setTextColor(mContext.getResources().getColor(R.color.gray_3));
            } else {
                hidden.setText(R.string.hidden);
                hidden.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            // The user id is read once per bind and captured by the hide and delete handlers
            // below.
            final long currentUserId = MasterApplication.getInstance().getCurrentUserId();
            hidden.setOnClickListener(view -> {
                // The prompt is chosen from the entry's hidden state at click time, so it follows
                // changes made by earlier toggles.
                String showStr = data.getHidden() == 0 ? "您确定隐藏吗？" : "您确定取消隐藏吗？";
                new CustomDialog(mContext).setMessage(showStr)
                        .setOnPositiveClick((dialog, which) -> {
                            // The new state is the opposite of the current one: 0 gives 1, and any
                            // non-zero value gives 0.
                            int hiddenValue = data.getHidden() == 0 ? 1 : 0;
                            HttpRequest.ztSaiji_action("h", currentUserId, data.getId(), hiddenValue, 200,
                                    (requestCode, response, e) -> {
                                        JSONObject jsonObject = JSONObject.parseObject(response);
                                        // A response that does not parse to a JSON object ends
                                        // with the get_failed toast and no state change.
                                        if (jsonObject == null) {
                                            showShortToast(R.string.get_failed);
                                            return;
                                        }
                                        PictureError errorInfo = JsonUtils.parseObject(response, PictureError.class);
                                        if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                            showShortToast(R.string.get_failed);
                                        } else {
                                            // Local state changes only on code 200, but the
                                            // server's reason is shown as a toast in both cases.
                                            if (errorInfo.error_code == 200) {
                                                // The local flag is flipped to match the server, and
                                                // the full refresh then redraws the label text and
                                                // colour.
                                                if (data.getHidden() == 0) {
                                                    data.setHidden(1);
                                                } else {
                                                    data.setHidden(0);
                                                }
                                                notifyDataSetChanged();
                                            }
                                            showShortToast(errorInfo.reason);
                                        }
                                    });
                        })
                        .show();
            });

            delete.setOnClickListener(view -> {
                new CustomDialog(mContext)
                        .setMessage("您确定删除吗？")
                        .setOnPositiveClick((dialog, which) -> {
                            // Delete reuses the same request with action "d" and a hidden value of
                            // 0.
                            HttpRequest.ztSaiji_action("d", currentUserId, data.getId(), 0, 200,
                                    (requestCode, response, e) -> {
                                        JSONObject jsonObject = JSONObject.parseObject(response);
                                        if (jsonObject == null) {
                                            showShortToast(R.string.get_failed);
                                            return;
                                        }
                                        PictureError errorInfo = JsonUtils.parseObject(response, PictureError.class);
                                        if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                            showShortToast(R.string.get_failed);
                                        } else {
                                            if (errorInfo.error_code == 200) {
                                                // Removal uses the bind-time pos, then notifies
                                                // EventBus subscribers and redraws all rows so the
                                                // positions shift down.
                                                mListData.remove(pos);
                                                EventBus.getDefault().post(new ZTContestHistoryActivityEvent());
                                                notifyDataSetChanged();
                                            }
                                            showShortToast(errorInfo.reason);
                                        }
                                    });
                        }).show();

            });


            edit.setOnClickListener(view -> {
                // Only entries with add_flag 2 or 3 open the edit screen; any other flag shows a
                // toast asking the user to edit on a computer.
                if (data.getAdd_flag() == 2 || data.getAdd_flag() == 3) {
                    // The entry id is passed to the edit screen, and request code 101 is handed to
                    // CommonUtils.toActivity.
                    toActivity(ContestModifiedActivity.createIntent(mContext, data.getId()), 101);
                } else {
                    showShortToast("该信息暂不支持APP端修改，请前往电脑端操作！");
                }
            });


            // Preview is forwarded with the bind-time position, and only when a listener existed
            // at bind time.
            if (mOnViewClickListener != null) {
                yulan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnViewClickListener.OnYulanClick(view, pos);
                    }
                });
            }
        }
    }

    public void setOnViewClickListener(OnViewClickListener itemListener) {
        mOnViewClickListener = itemListener;
    }

    /**
     * Lets the host handle row taps and preview taps; both methods receive the clicked view and a
     * row position.
     */
    public interface OnViewClickListener {
        void OnItemClick(View view, int position);
        void OnYulanClick(View view, int position);
    }

    public void showShortToast(String msg) {
        CommonUtils.showShortToast(mContext, msg);
    }

    public void toActivity(Intent intent, int code) {
        CommonUtils.toActivity(mContext, intent, code);
    }

    public void showShortToast(int strRes) {
        CommonUtils.showShortToast(mContext, strRes);
    }

    /**
     * Adapter position of the expanded row, or -1 when none is expanded; it starts collapsed.
     */
    private int index = -1;
    public void setIndex(int position) {
        // Toggles the expanded row: with index 2, setIndex(2) collapses it to -1, while
        // setIndex(5) moves it to 5. The caller must refresh the list to see the change.
        index = position == index ? -1 : position;
    }
}
