/*
 * Lists selectable join plans in a RecyclerView, showing name, price and an image loaded with
 * Glide for each. A selected entry gets a tinted background and a visible marker. Tapping a row
 * reports its position at click time to the registered listener. setDataAndRefreshUI swaps the
 * whole list and rebinds every row.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.clubhouse.model.JoinBean;

import java.util.List;

public class JoinZTListsAdapter extends RecyclerView.Adapter<JoinZTListsAdapter.NormalViewHolder> {

    private List<JoinBean> mListData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnViewClickListener mOnViewClickListener;

    public JoinZTListsAdapter(Context context, List<JoinBean> mListData) {
        this.mListData = mListData;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        if(mListData==null) return 0;
        return mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder holder, final int position) {
        holder.setDataAndRereshUI(mListData.get(position),position);
        // Rows get a click handler only if a listener is already registered when they are bound;
        // registering later takes effect once rows are bound again.
        if(mOnViewClickListener!=null){
            holder.itemView.setOnClickListener(link ->{
                // The position is read when the click happens, not when the row was bound, so it
                // stays correct after items move.
                int pos1 = holder.getLayoutPosition();
                mOnViewClickListener.OnItemClick(link,pos1);
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mInflater.inflate(R.layout.item_join_zt_list, parent, false));
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView tv_myMoney,tv_title;
        LinearLayout layout_bg;
        View gyopen_choiced,root;
        ImageView ivImage;

        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_myMoney=itemView.findViewById(R.id.gyopen_fee_scale);
            tv_title=itemView.findViewById(R.id.gyopen_lx);
            layout_bg=itemView.findViewById(R.id.layout_bg);
            gyopen_choiced=itemView.findViewById(R.id.gyopen_choiced);
            ivImage=itemView.findViewById(R.id.gyopen_image);
            root=itemView;
        }
        private void setDataAndRereshUI(JoinBean bean, int position){
            // The marker becomes INVISIBLE rather than GONE, so it keeps its space and the row
            // layout does not shift when selection changes.
            if(bean.isSelect()){
                layout_bg.setBackgroundColor(Color.parseColor("#F4EFEA"));
                gyopen_choiced.setVisibility(View.VISIBLE);
            } else {
                layout_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                gyopen_choiced.setVisibility(View.INVISIBLE);
            }
            tv_title.setText(bean.getName());
            tv_myMoney.setText(bean.getPrice());
            // Glide loads the bean's ad value into the row image.
            Glide.with(mContext).load(bean.getAd()).into(ivImage);
        }
    }

    /**
     *刷新数据
     * @param bean
     */
    public void setDataAndRefreshUI(List<JoinBean> bean){
        // The given list becomes the adapter's list, and every row is rebound against it.
        this.mListData=bean;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    /**
     * OnItemClick receives the tapped row view and its current layout position.
     */
    public interface OnViewClickListener {
        void OnItemClick(View view, int position);

        public void OnIntroClick(View view, int position);
    }

}
