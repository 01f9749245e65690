/*
 * Binds a list of KSBean.DataBean rows into a RecyclerView and inflates item_rupeng_list for each
 * row. The caller supplies the list and can later swap it through setDataAndRefreshUI, which
 * rebinds every row. setUpdate chooses which field the number label shows. On each bind the
 * adapter passes the row and its position to the holder. The holder switches between an empty
 * layout and a content layout, fills the text and labels, and wires five tap targets to a single
 * OnViewClickListener. The listener must be set before rows are bound, because click handlers are
 * only attached when one exists.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;
import com.lorvavio.backstage.utility.StringUtils;

import java.util.List;

public class RuPengListsAdapter extends RecyclerView.Adapter<RuPengListsAdapter.NormalViewHolder> {
    /**
     * Replaced as a whole by setDataAndRefreshUI. It may be null, and getItemCount then reports
     * zero rows.
     */
    private List<KSBean.DataBean> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnViewClickListener mOnViewClickListener;
    /**
     * When true the number label shows getDq, otherwise getZh. It is read only while a row is
     * being bound.
     */
    private boolean isUpdate;

    public RuPengListsAdapter(Context context, List<KSBean.DataBean> mListData) {
        this.mListData = mListData;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mInflater.inflate(R.layout.item_rupeng_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder holder, int position) {
        holder.setDataAndRereshUI(mListData.get(position), position);
        if (mOnViewClickListener != null) {
            // The whole-row handler reads the holder's layout position at tap time. The handlers
            // set in setDataAndRereshUI instead report the position captured when the row was
            // bound.
            holder.itemView.setOnClickListener(view -> {
                int pos = holder.getLayoutPosition();
                mOnViewClickListener.OnItemClick(view, pos);
            });
        }
    }

    public void setDataAndRefreshUI(List<KSBean.DataBean> mListData) {
        this.mListData = mListData;
        // notifyDataSetChanged rebinds every visible row, so both the new list and the current
        // isUpdate flag take effect.
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView tv_number;
        TextView tv_name;
        TextView tv_priview;
        TextView tv_video;
        LinearLayout linear_empty;
        LinearLayout linear_content;
        TextView tv_edit;
        TextView tvTitle;
        ImageView ivIcon;
        View root;

        public NormalViewHolder(View itemView) {
            super(itemView);
            this.tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_priview = (TextView) itemView.findViewById(R.id.tv_priview);
            this.tv_video = (TextView) itemView.findViewById(R.id.tv_video);
            this.linear_empty = (LinearLayout) itemView.findViewById(R.id.linear_empty);
            this.linear_content = (LinearLayout) itemView.findViewById(R.id.linear_content);
            this.tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.root = itemView;
        }

        private void setDataAndRereshUI(KSBean.DataBean bean, int position) {

            // A show type of -1 marks a placeholder row, so only linear_empty is visible. Any
            // other value shows linear_content and hides the empty layout.
            if (bean.getShowType() == -1) {
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
            } else {
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);
            }

            if (isUpdate()) {
                tv_number.setText(bean.getDq());
            } else {
                tv_number.setText(bean.getZh());
            }

            // For example, getDq "A" and getYs "B" give "A  B", joined by two spaces.
            tv_name.setText(bean.getDq() + "  " + bean.getYs());
            tvTitle.setText(bean.getXm());

            // A picture value that is not blank after trimming switches the preview and action
            // backgrounds and labels the action 修改. A blank one keeps the default backgrounds and
            // labels it 拍照.
            if (!StringUtils.getTrimedString(bean.getPic()).equals("")) {
                tv_priview.setBackgroundResource(R.drawable.border_ks_video);
                tv_video.setBackgroundResource(R.drawable.border_rp_edit);
                tv_video.setText("修改");
            } else {
                tv_priview.setBackgroundResource(R.drawable.border_ks_priview);
                tv_video.setText("拍照");
                tv_video.setBackgroundResource(R.drawable.border_ks_video);
            }

            if (mOnViewClickListener != null) {
                // Taps on the content area and on the whole item both end in OnItemClick for this
                // row.
                linear_content.setOnClickListener(view -> {
                    mOnViewClickListener.OnItemClick(view, position);
                });

                // Preview can be reached from both the icon and the preview label, and both call
                // OnPreviewClick with the same position.
                ivIcon.setOnClickListener(view -> {
                    mOnViewClickListener.OnPreviewClick(view, position);
                });

                tv_priview.setOnClickListener(view -> {
                    mOnViewClickListener.OnPreviewClick(view, position);
                });

                tv_video.setOnClickListener(view -> {
                    mOnViewClickListener.OnPhotoClick(view, position);
                });

                tv_edit.setOnClickListener(view -> {
                    mOnViewClickListener.OnEditClick(view, position);
                });
            }
        }
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Does not refresh the list. Call setDataAndRefreshUI or notify the adapter afterwards so that
     * bound rows pick up the change.
     */
    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    /**
     * Each callback receives the tapped view and the row position, so the caller decides what each
     * action does.
     */
    public interface OnViewClickListener {
        void OnItemClick(View view, int position);

        void OnPreviewClick(View view, int position);

        void OnPhotoClick(View view, int position);

        void OnEditClick(View view, int position);
    }
}
