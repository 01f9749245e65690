/*
 * A RecyclerView adapter that binds KSBean.DataBean entries into item_winning_list rows.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands the entry to the holder. The
 * holder toggles between an empty panel and a content panel, sets the three texts, loads the
 * picture with Glide and wires each clickable view to the OnViewClickListener. Click wiring
 * happens only at bind time, so the listener should be set before rows are bound. Rows bound while
 * it is null get no click handlers until they are bound again. setDataAndRefreshUI swaps the whole
 * list and redraws.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;
import com.lorvavio.backstage.utility.StringUtils;

import java.util.List;

public class WinningListsAdapter extends RecyclerView.Adapter<WinningListsAdapter.NormalViewHolder> {

    private List<KSBean.DataBean> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Only stored and read through the accessors at the bottom.
     */
    private boolean isUpdate;

    public WinningListsAdapter(Context mContext, List<KSBean.DataBean> mListData) {
        this.mListData = mListData;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null list counts as empty, so nothing is bound.
     */
    public int getItemCount() {
        if (mListData == null)
            return 0;
        return mListData.size();
    }

    public void onBindViewHolder(final NormalViewHolder holder, final int position) {
        holder.setDataAndRereshUI(mListData.get(position), position);
        if (mOnViewClickListener != null) {
            // The whole-row click reads getLayoutPosition when tapped, so it reports the row's
            // current place rather than the position captured at bind.
            holder.itemView.setOnClickListener(v -> {
                int layoutPosition = holder.getLayoutPosition();
                mOnViewClickListener.OnItemClick(v, layoutPosition);
            });
        }
    }

    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mInflater.inflate(R.layout.item_winning_list, parent, false));
    }

    /**
     * Keeps the caller's list reference, and notifyDataSetChanged redraws every row.
     */
    public void setDataAndRefreshUI(List<KSBean.DataBean> data) {
        mListData = data;
        notifyDataSetChanged();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView tv_number;
        TextView tv_name;
        TextView tv_priview;
        TextView tv_video;
        LinearLayout linear_empty;
        LinearLayout linear_content;
        TextView tvTitle;
        ImageView ivIcon;
        ImageView ivPlay;
        View root;

        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_priview = (TextView) itemView.findViewById(R.id.tv_priview);
            tv_video = (TextView) itemView.findViewById(R.id.tv_video);
            linear_empty = (LinearLayout) itemView.findViewById(R.id.linear_empty);
            linear_content = (LinearLayout) itemView.findViewById(R.id.linear_content);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivPlay = itemView.findViewById(R.id.iv_play);
            root = itemView;

        }

        private void setDataAndRereshUI(KSBean.DataBean json, int position) {
            // A showType of -1 shows the empty panel; any other value shows the content. The texts
            // below are set in both cases.
            if (json.getShowType() == -1) {
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
            } else {
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);
            }
            tv_number.setText(json.getZh());
            tv_name.setText(json.getXm());
            tvTitle.setText(json.getMc());
            // A picture value that is non-blank after trimming is loaded with a placeholder and
            // with both memory and disk caching turned off, so each bind fetches it again. A blank
            // value loads a fixed fallback image.
            if (!StringUtils.getTrimedString(json.getPic()).equals("")) {
                Glide.with(mContext)
                        .load(json.getPic())
                        .placeholder(R.drawable.news_ad_loading1)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivIcon);
            } else {
                Glide.with(mContext).load("http://pic.example/pics/photo/upload/shopimg/noimgapp.png").into(ivIcon);
            }

            // The play icon appears only when the trimmed video value is non-empty.
            ivPlay.setVisibility(StringUtils.getTrimedString(json.getVideo()).equals("") ? View.GONE : View.VISIBLE);

            // These handlers capture the bound position, unlike the row click above. Only
            // tv_priview sends isPreview true; name, title, number and icon send false. The
            // content panel reports an item click and the video label a video click.
            if (mOnViewClickListener != null) {
                linear_content.setOnClickListener(v -> mOnViewClickListener.OnItemClick(v, position));
                tv_priview.setOnClickListener(v -> mOnViewClickListener.OnPreviewClick(v, position, true));

                tv_name.setOnClickListener(v -> mOnViewClickListener.OnPreviewClick(v, position, false));
                tvTitle.setOnClickListener(v -> mOnViewClickListener.OnPreviewClick(v, position, false));
                tv_number.setOnClickListener(v -> mOnViewClickListener.OnPreviewClick(v, position, false));
                ivIcon.setOnClickListener(v -> mOnViewClickListener.OnPreviewClick(v, position, false));
                tv_video.setOnClickListener(v -> {
                    mOnViewClickListener.OnVideoClick(v, position);
                });
            }
        }
    }

    /**
     * Setting the listener does not rebind rows that are already shown.
     */
    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public interface OnViewClickListener {
        void OnItemClick(View v, int position);

        void OnPreviewClick(View v, int position, boolean isPreview);

        void OnVideoClick(View v, int position);

        void OnYulanClick(View v, int position);
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
