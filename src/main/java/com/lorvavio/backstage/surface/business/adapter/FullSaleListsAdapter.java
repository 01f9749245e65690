/*
 * Binds full-sale promotion entries to rows of a RecyclerView. onCreateViewHolder inflates
 * item_full_sale_list into a NormalViewHolder. onBindViewHolder then hands the entry at each
 * position to the holder's setDataAndRereshUI, which fills the title, dates, status and artwork
 * and wires the hidden-icon click. The entry list and the optional OnViewClickListener are adapter
 * fields read by every holder, so changes made through setDataAndRefreshUI or
 * setOnViewClickListener reach a row only when it is next bound. Clicks go out through
 * OnViewClickListener, either as a whole-row click or as a click on the hidden icon.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.FullSaleListBean;
import com.dravavik.common.utility.DateUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class FullSaleListsAdapter extends RecyclerView.Adapter<FullSaleListsAdapter.NormalViewHolder> {
    /**
     * Entries are shown in list order. A null list makes getItemCount report zero rows. The
     * caller's reference is stored as is, so later edits to that list appear only after a notify
     * call.
     */
    private List<FullSaleListBean.DataBean> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Optional. When it is null at bind time, that row gets no click handlers at all.
     */
    private OnViewClickListener mOnViewClickListener;

    public FullSaleListsAdapter(Context context, List<FullSaleListBean.DataBean> listData) {
        mListData = listData;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * An inner, non-static class, so each holder can read the adapter's mContext and
     * mOnViewClickListener directly.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView img_item_bg, img_hidden;
        TextView tv_title, tv_status, tv_date_start, tv_date_end;
        LinearLayout linear_empty, linear_content;
        View root;

        public NormalViewHolder(View rootView) {
            super(rootView);
            img_item_bg = (ImageView) rootView.findViewById(R.id.img_item_bg);
            img_hidden = (ImageView) rootView.findViewById(R.id.img_hidden);
            tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            tv_status = (TextView) rootView.findViewById(R.id.tv_status);
            tv_date_start = (TextView) rootView.findViewById(R.id.tv_date_start);
            tv_date_end = (TextView) rootView.findViewById(R.id.tv_date_end);
            linear_empty = (LinearLayout) rootView.findViewById(R.id.linear_empty);
            linear_content = (LinearLayout) rootView.findViewById(R.id.linear_content);
            root = rootView;
        }

        /**
         * Both branches set both layouts because holders are recycled and would otherwise keep the
         * previous row's visibility. A showType of -1 shows linear_empty in place of the content
         * block.
         */
        private void setDataAndRereshUI(FullSaleListBean.DataBean bean, final int pos) {
            if (bean.getShowType() == -1) {
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
            } else {
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);
            }

            String term = EmptyUtils.isObjectEmpty(bean.getMjs_term()) ? "" : bean.getMjs_term();
            // The content part gets a leading full-width comma only when it is present. Term "A"
            // with content "B" gives "A，B", while empty content gives just "A" with no dangling
            // comma.
            String content = EmptyUtils.isObjectEmpty(bean.getMjs_content()) ? "": "，" + bean.getMjs_content();
            tv_title.setText(term + content);

            String star_date = bean.getMjs_start();
            String reg_end_date = bean.getMjs_end();

            // A start value without ':' is treated as day-only and padded with " 00:00" to match
            // the hour-minute pattern handed to the formatter. A value that already has a colon,
            // or is empty or null, is left unchanged.
            if (!TextUtils.isEmpty(star_date) && !bean.getMjs_start().contains(":"))
                star_date = star_date + " 00:00";
            else
                star_date = bean.getMjs_start();

            // The end date is padded by the same rule as the start date.
            if (!TextUtils.isEmpty(reg_end_date) && !bean.getMjs_end().contains(":"))
                reg_end_date = reg_end_date + " 00:00";
            else
                reg_end_date = bean.getMjs_end();

            String start_date1 = "";
            String end_date1 = "";

            // Empty or null dates skip DateUtils.strToStr, so the label shows only its "开始时间：" or
            // "结束时间：" prefix.
            if (!TextUtils.isEmpty(star_date))
                start_date1 = DateUtils.strToStr(star_date, DateUtils.TYPE_YEAR_MONTH_DAY_HOUR_MINUTE);

            if (!TextUtils.isEmpty(reg_end_date))
                end_date1 = DateUtils.strToStr(reg_end_date, DateUtils.TYPE_YEAR_MONTH_DAY_HOUR_MINUTE);

            tv_date_start.setText("开始时间：" + start_date1);
            tv_date_end.setText("结束时间：" + end_date1);
            // An empty state shows as blank text rather than being passed through.
            tv_status.setText(EmptyUtils.isObjectEmpty(bean.getMjs_state()) ? "" : bean.getMjs_state());

            // mjs_flag 1 selects the active drawables; any other value selects the disabled or
            // *_end ones. Within each set, mjs_type 1 picks the reduce artwork and any other value
            // picks the free artwork.
            if (bean.getMjs_flag() == 1) {
                img_hidden.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_coupton_list_item_show));
                if (bean.getMjs_type() == 1)
                    img_item_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_fullsale_reduce));
                else
                    img_item_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_fullsale_free));
            } else {
                img_hidden.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_coupton_list_item_show_disable));
                if (bean.getMjs_type() == 1)
                    img_item_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_fullsale_reduce_end));
                else
                    img_item_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_fullsale_free_end));
            }

            // This callback reports pos as captured at bind time. The row click in
            // onBindViewHolder instead reads getLayoutPosition when tapped.
            if (mOnViewClickListener != null) {
                img_hidden.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnViewClickListener.OnHiddenClick(view, pos);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Lets the adapter be built or refreshed with a null list without crashing the count.
        if (mListData == null)
            return 0;

        return mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder viewHolder, final int position) {
        viewHolder.setDataAndRereshUI(mListData.get(position), position);

        // The position is read at click time, so the reported index follows the row's current
        // place in the layout.
        if (mOnViewClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int pos = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(view, pos);
                }
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the layout's params apply.
        return new NormalViewHolder(mInflater.inflate(R.layout.item_full_sale_list, parent, false));
    }

    /**
     * Replaces the list reference and redraws every row; no finer-grained change notifications are
     * issued.
     */
    public void setDataAndRefreshUI(List<FullSaleListBean.DataBean> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }


    /**
     * Only rows bound after this call get handlers. Rows already on screen pick it up when they
     * are rebound, for example after setDataAndRefreshUI.
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void OnItemClick(View v, int position);
        void OnHiddenClick(View v, int position);
    }
}
