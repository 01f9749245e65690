/*
 * Lists specification entries of a product in a RecyclerView and forwards edit, delete and
 * whole-row taps to an optional OnViewClickListener. Each row shows the name, the getBuy value,
 * two prices and, when wholesale entries exist, their jifa_str texts joined into one line. The
 * first row never shows a delete button. Row taps report the holder's current layout position,
 * while edit and delete report the position captured when the row was last bound.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.GYGuigeListBean;

import java.util.List;

public class GYGuigeAdapter extends RecyclerView.Adapter<GYGuigeAdapter.NormalViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnViewClickListener mOnViewClickListener;
    private List<GYGuigeListBean.DataBean> mListData;

    public GYGuigeAdapter(Context context, List<GYGuigeListBean.DataBean> list) {
        this.mListData = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mListData == null) {
            return 0;
        }
        return mListData.size();
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        // The row tap reads getLayoutPosition when the tap happens, so the reported index reflects
        // the current layout and not the index at bind time.
        holder.setDataAndRereshUI(mListData.get(position), position);
        if (mOnViewClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position1 = holder.getLayoutPosition();
                mOnViewClickListener.OnItemClick(v, position1);
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mInflater.inflate(R.layout.item_gy_guige_list, parent, false));
    }

    class NormalViewHolder  extends RecyclerView.ViewHolder{

        TextView tvName;
        TextView tvKucun;
        TextView tvPrice;
        TextView tvSprice;
        ImageView guige_edit;
        ImageView guige_del;
        TextView tvPifaTxt;
        View root;

        public NormalViewHolder(View root) {
            super(root);
            tvName = root.findViewById(R.id.tv_name);
            tvKucun = root.findViewById(R.id.tv_kucun);
            tvPrice = root.findViewById(R.id.tv_price);
            tvSprice = root.findViewById(R.id.tv_sprice);
            guige_edit = root.findViewById(R.id.guige_edit);
            guige_del = root.findViewById(R.id.guige_del);
            tvPifaTxt = root.findViewById(R.id.guige_pifatxt);

            this.root = root;
        }

        private void setDataAndRereshUI(GYGuigeListBean.DataBean bean, int postion) {
            tvName.setText(bean.getI_guige());
            // The empty-string prefix turns the getBuy value into text whatever its type.
            tvKucun.setText(""+ bean.getBuy());
            tvPrice.setText("¥ "+ bean.getI_price());
            tvSprice.setText("¥ "+ bean.getI_sprice());
            // Only the row at position 0 hides delete; every later row shows it, so the first
            // entry cannot be deleted from this list.
            if (postion == 0) {
                guige_del.setVisibility(View.GONE);
            } else {
                guige_del.setVisibility(View.VISIBLE);
            }
            // 批发显示
            String guigePifa = "";
            // A null or empty pf_content hides the wholesale line. Otherwise the texts are joined
            // with a full-width semicolon: ["a","b","c"] gives "a；b；c", and ["","b"] gives "b"
            // because the string is still empty when "b" is added.
            if (bean.getPf_content() == null || bean.getPf_content().size() <= 0) {
                tvPifaTxt.setVisibility(View.GONE);
            } else {
                tvPifaTxt.setVisibility(View.VISIBLE);
                for (GYGuigeListBean.DataBean.DataBeanBean gBean : bean.getPf_content()) {
                    if (guigePifa.equals("")) {
                        guigePifa = gBean.getJifa_str();
                    } else {
                        guigePifa = guigePifa + "；"+ gBean.getJifa_str();
                    }
                }
            }
            // The text is set even when the line is hidden, so a reused row is cleared to an empty
            // string.
            tvPifaTxt.setText(guigePifa);

            // The edit and delete handlers capture the bind-time position and are attached only
            // when a listener has been set.
            if (mOnViewClickListener != null) {
                guige_del.setOnClickListener(view -> {
                    mOnViewClickListener.onDeleteClick(view, postion);
                });
                guige_edit.setOnClickListener(view -> {
                    mOnViewClickListener.onModifyClick(view, postion);
                });
            }
        }
    }
    /**
     * Replaces the list reference and redraws all rows, which also recomputes which row hides the
     * delete button.
     */
    public void setDataAndRefreshUI(List<GYGuigeListBean.DataBean> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    /**
     * Item taps, delete taps and edit taps each report the clicked view and a row index.
     */
    public interface OnViewClickListener {
        void OnItemClick(View view, int position);
        void onDeleteClick(View view, int position);
        void onModifyClick(View view, int position);
    }
}
