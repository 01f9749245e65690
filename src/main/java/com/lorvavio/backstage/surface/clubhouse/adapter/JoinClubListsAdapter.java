/*
 * Shows a list of JoinBean entries in a RecyclerView, one inflated card per entry, and reports
 * taps through an optional listener. onCreateViewHolder inflates the card. onBindViewHolder passes
 * the entry to the holder, which styles the card by the entry's selected flag and fills its texts.
 * setDataAndRefreshUI swaps in a new list and redraws the rows. The listener must be set before
 * rows are bound, because click handlers are attached only during binding, and only when a
 * listener is present.
 */
package com.lorvavio.backstage.surface.clubhouse.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.clubhouse.model.JoinBean;

import java.util.List;

/**
 * 加入俱乐部页面
 */
public class JoinClubListsAdapter extends RecyclerView.Adapter<JoinClubListsAdapter.NormalViewHolder> {
    /**
     * The list is held by reference, not copied; a null list is allowed and gives zero rows.
     */
    private List<JoinBean> mListData;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * This is read only at bind time, so setting it after rows are bound adds no handlers to those
     * rows until they are bound again.
     */
    private OnViewClickListener mOnViewClickListener;
    public void setOnViewClickListener(OnViewClickListener listener){
        this.mOnViewClickListener = listener;
    }
    /**
     * item的点击事件
     */
    public interface OnViewClickListener{
        void OnItemClick(View view, int position);
        void OnIntroClick(View view, int position);
    }

    public JoinClubListsAdapter(Context context, List<JoinBean> listData){
        this.mListData= listData;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mListData == null ?0:mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder viewHolder, final int position) {
        viewHolder.setDataAndRereshUI(mListData.get(position),position);
        //如果设置了回调，则设置点击事件
        if (mOnViewClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read when the click happens, so a row that has moved
                    // since binding reports where it sits now.
                    int pos = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(v,pos);
                }
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mInflater.inflate(R.layout.item_join_club_list, parent, false));
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView tv_myMoney, tv_title, tv_intro,tv_ad;
        LinearLayout layout_bg, layout_bg2;
        View root;
        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_myMoney= itemView.findViewById(R.id.tv_myMoney);
            tv_title= itemView.findViewById(R.id.tv_title);
            tv_intro= itemView.findViewById(R.id.tv_intro);
            tv_ad= itemView.findViewById(R.id.tv_ad);
            layout_bg= itemView.findViewById(R.id.layout_bg);
            layout_bg2= itemView.findViewById(R.id.layout_bg2);
            root= itemView;
        }

        private void setDataAndRereshUI(final JoinBean bean,final int pos){
            // A selected entry gets the selected border at 18% opacity with the second layer
            // shown. An unselected entry gets the plain border at full opacity with the layer
            // hidden. Both branches set all three values, so a recycled holder carries no look
            // over from its previous row.
            if (bean.isSelect()){
                layout_bg.setAlpha(0.18f);
                layout_bg.setBackground(ContextCompat.getDrawable(mContext,R.drawable.border_join_club_select));
                layout_bg2.setVisibility(View.VISIBLE);
            }else {
                layout_bg.setBackground(ContextCompat.getDrawable(mContext,R.drawable.border_join_club));
                layout_bg2.setVisibility(View.GONE);
                layout_bg.setAlpha(1.0F);
            }
            tv_ad.setText(bean.getAd());
            tv_title.setText(bean.getName());
            tv_myMoney.setText(bean.getPrice());
            //查看更多
            if (mOnViewClickListener!= null){
                tv_intro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the whole-row click, this reports the position captured when the
                        // row was bound.
                        mOnViewClickListener.OnIntroClick(v,pos);
                    }
                });
            }
        }

    }

    /**
     * 刷新UI数据
     */
    public void setDataAndRefreshUI(List<JoinBean> listData){
        // Replaces the list reference and redraws every row; passing null empties the list.
        this.mListData= listData;
        notifyDataSetChanged();
    }
}
