/*
 * Lists join plans in a RecyclerView with only name and price, marking the selected entry with a
 * tinted background. Row clicks report the position at click time to a listener.
 * setDataAndRefreshUI replaces the list and rebinds every row.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.clubhouse.model.JoinBean;

import java.util.List;

public class JoinZTListsAdapter2 extends RecyclerView.Adapter<JoinZTListsAdapter2.NormalViewHolder> {

    private List<JoinBean> mListData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnViewClickListener mOnViewClickListener;

    public JoinZTListsAdapter2(Context context, List<JoinBean> mListData) {
        this.mListData = mListData;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // With no list set, the adapter reports no rows.
        if(mListData==null) return 0;
        return mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder holder, final int position) {
        holder.setDataAndRereshUI(mListData.get(position),position);
        // Rows bound before a listener is registered stay without a click handler until they are
        // bound again.
        if(mOnViewClickListener!=null){
            holder.itemView.setOnClickListener(link ->{
                // getLayoutPosition gives the row's place when tapped, which may differ from the
                // position it was bound at.
                int pos1 = holder.getLayoutPosition();
                mOnViewClickListener.OnItemClick(link,pos1);
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mInflater.inflate(R.layout.item_join_zt_list2, parent, false));
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView tv_myMoney,tv_title;
        LinearLayout layout_bg;
        View root;

        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_myMoney=itemView.findViewById(R.id.gyopen_fee_scale);
            tv_title=itemView.findViewById(R.id.gyopen_lx);
            layout_bg=itemView.findViewById(R.id.layout_bg);
            root=itemView;
        }
        private void setDataAndRereshUI(JoinBean bean, int position){
            // The selected entry gets a tinted background and any other gets white; there is no
            // separate marker view.
            if(bean.isSelect()) {
                layout_bg.setBackgroundColor(Color.parseColor("#F4EFEA"));
            } else {
                layout_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            tv_title.setText(bean.getName());
            tv_myMoney.setText(bean.getPrice());
        }
    }

    /**
     *刷新数据
     * @param bean
     */
    public void setDataAndRefreshUI(List<JoinBean> bean){
        // Replaces the list used for both counting and binding rows, then redraws them all.
        this.mListData=bean;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    /**
     * Callbacks for row clicks; OnItemClick is passed the row view and its layout position.
     */
    public interface OnViewClickListener {
        void OnItemClick(View view, int position);

        public void OnIntroClick(View view, int position);
    }

}
