/*
 * Binds auction subject entries to item_action_live rows, each showing id, count, end time, shop
 * name, a recommend label and a shown/hidden state. Every row has a collapsible action strip. The
 * adapter keeps a single expanded position in index and rebinds every row whenever it changes.
 * Whole-row clicks and the strip's buttons are forwarded, with the row position, to an
 * OnViewClickListener set by the owner. setDataAndRefreshUI swaps the whole list and redraws it.
 */
package com.lorvavio.backstage.surface.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.bean.AuctionSubjectListBean;

import java.util.List;

public class AutionLiveMainAdapter extends RecyclerView.Adapter<AutionLiveMainAdapter.NormalViewHolder> {

    private List<AuctionSubjectListBean.ListBean> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds at most one expanded row, with -1 meaning none. As an int field it starts at 0, so the
     * first row shows expanded until setIndex changes it.
     */
    private int index; //用来表示展开的位置
    private AutionLiveMainAdapter.OnViewClickListener mOnViewClickListener;

    /**
     * Each callback receives the clicked view and the row position, and the owner maps that
     * position back into its own list.
     */
    public interface OnViewClickListener {
        public void OnItemClick(View v, int position);

        void onShareClick(View v, int position);

        void onShowClick(View v, int position);

        void onRecClick(View v, int position);

        void onOrderClick(View v, int position);

        void onModifyClick(View v, int position);
    }

    public AutionLiveMainAdapter(Context mContext, List<AuctionSubjectListBean.ListBean> mListData) {
        this.mListData = mListData;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (mListData == null) {
            return 0;
        }
        return mListData.size();
    }

    /**
     * For example, with index at 2, setIndex(2) stores -1 and nothing is expanded, and a following
     * setIndex(5) makes row 5 the only expanded one.
     */
    public void setIndex(int index) {
        //点击已经展开的条目的时候收起该条目
        this.index = this.index == index ? -1 : index;
    }

    @Override
    public void onBindViewHolder(NormalViewHolder viewHolder, int position) {
        viewHolder.setDataAndRereshUI(mListData.get(position), position);
        // The whole-row listener is attached only when a listener exists, and it reads the
        // holder's layout position at click time rather than the bound position.
        if (mOnViewClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(v, pos);
                }
            });
        }

    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NormalViewHolder(mInflater.inflate(R.layout.item_action_live, viewGroup, false));
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView ivShare;
        TextView tvId;
        TextView tvNum;
        TextView tvEndtime;
        TextView tvName;
        TextView tvHid;
        TextView tvRec;
        TextView tvOrder;
        ImageView subject_forward_iv; //折叠图标
        LinearLayout subject_todo;//可操作部分
        LinearLayout icon_pigeon_forward_layout;
        TextView layout_modify;


        public NormalViewHolder(View itemView) {
            super(itemView);
            subject_forward_iv = itemView.findViewById(R.id.subject_forward_iv);
            tvId = itemView.findViewById(R.id.subject_id);
            tvNum = itemView.findViewById(R.id.subject_num);
            tvName = itemView.findViewById(R.id.subject_name);
            tvEndtime = itemView.findViewById(R.id.subject_endtime);
            ivShare = itemView.findViewById(R.id.item_pigeon_share);
            tvHid = itemView.findViewById(R.id.subject_hid);
            tvRec = itemView.findViewById(R.id.subject_rec);
            tvOrder = itemView.findViewById(R.id.subject_order);
            icon_pigeon_forward_layout = (LinearLayout) itemView.findViewById(R.id.icon_pigeon_forward_layout);
            subject_todo = (LinearLayout) itemView.findViewById(R.id.subject_todo);
            layout_modify = (TextView) itemView.findViewById(R.id.layout_modify);
            root = itemView;

        }

        @SuppressLint("DefaultLocale")
        private void setDataAndRereshUI(AuctionSubjectListBean.ListBean datainfo, int pos) {

            // Both id and auction count are formatted with %d, so their getters must return
            // integer types or String.format throws.
            tvId.setText(String.format("编号：%d", datainfo.getId()));
            tvNum.setText(String.format("数量：%d", datainfo.getAuNO()));
            tvEndtime.setText(String.format("结拍时间：%s", datainfo.getEnd_dt()));
            tvName.setText(datainfo.getShopname());
            // A pith of 1 gives the re-push label; any other value gives the recommend label.
            if (datainfo.getPith() == 1) {
                tvRec.setText("重推");
            } else {
                tvRec.setText("推荐");
            }
            // An onOff of 1 shows the show string in black; any other value shows the hidden
            // string in red.
            if (datainfo.getOnOff() == 1) {
                tvHid.setText(R.string.show);
                tvHid.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                tvHid.setText(R.string.hidden);
                tvHid.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            // Comparing the stored index with this holder's current adapter position picks the
            // arrow icon and decides whether the action strip shows.
            if (index == getAdapterPosition()) {
                subject_forward_iv.setImageResource(R.drawable.icon_forward_up_light);
                subject_todo.setVisibility(View.VISIBLE);
            } else {
                subject_forward_iv.setImageResource(R.drawable.icon_forward_down_light);
                subject_todo.setVisibility(View.GONE);
            }

            //分享
            ivShare.setOnClickListener(v -> mOnViewClickListener.onShareClick(v, pos));
            // The share, show, recommend and order listeners capture pos from this bind. Every
            // expand change calls notifyDataSetChanged, which rebinds rows and refreshes the
            // captured positions.
            tvHid.setOnClickListener(v -> mOnViewClickListener.onShowClick(v, pos));
            tvRec.setOnClickListener(v -> mOnViewClickListener.onRecClick(v, pos));
            tvOrder.setOnClickListener(v -> mOnViewClickListener.onOrderClick(v, pos));
            // Tapping the arrow toggles expansion and redraws all rows, so the previously expanded
            // row collapses at the same time.
            subject_forward_iv.setOnClickListener(v -> {
                //处理折叠拓展效果的代码
                setIndex(pos);
                notifyDataSetChanged();
            });

            layout_modify.setOnClickListener(v -> mOnViewClickListener.onModifyClick(v, pos));
        }
    }


    /**
     * Stores the given list reference as is, without copying, and redraws every row; index is not
     * reset.
     */
    public void setDataAndRefreshUI(List<AuctionSubjectListBean.ListBean> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        mOnViewClickListener = listener;
    }
}
