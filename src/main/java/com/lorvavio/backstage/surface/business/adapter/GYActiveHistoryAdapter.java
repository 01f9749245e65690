/*
 * Binds activity-history entries to RecyclerView rows inflated from item_gy_active_history.
 * onBindViewHolder passes each entry to the holder's setDataAndRereshUI. That method fills the
 * title, the advertising-point count, two date ranges and a picture, chooses between a join button
 * and a status label from cjflag, and wires click callbacks. All holders share the adapter's list
 * and optional OnViewClickListener, and the list is replaced through setDataAndRefreshUI. Clicks
 * leave through OnViewClickListener as row, join, note or picture events.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.GYActiveHistoryBean;
import com.lorvavio.backstage.utility.ImageLoadUtil;

import java.util.List;

public class GYActiveHistoryAdapter extends RecyclerView.Adapter<GYActiveHistoryAdapter.NormalViewHolder> {
    /**
     * A null list gives zero rows through getItemCount. The reference is stored, not copied.
     */
    private List<GYActiveHistoryBean.DataBean> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Optional. When it is null at bind time, the row gets none of the four click handlers.
     */
    private OnViewClickListener mOnViewClickListener;

    public GYActiveHistoryAdapter(Context context, List<GYActiveHistoryBean.DataBean> listData) {
        mListData = listData;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tv_title, tv_time1, tv_time2, tv_point, tv_join, tv_state, tv_note;
        LinearLayout linear_empty, linear_content;
        View root;

        public NormalViewHolder(View rootView) {
            super(rootView);
            image = (ImageView) rootView.findViewById(R.id.image);
            tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            tv_time1 = (TextView) rootView.findViewById(R.id.tv_time1);
            tv_time2 = (TextView) rootView.findViewById(R.id.tv_time2);
            tv_point = (TextView) rootView.findViewById(R.id.tv_point);
            tv_join = (TextView) rootView.findViewById(R.id.tv_join);
            tv_state = (TextView) rootView.findViewById(R.id.tv_state);
            tv_note = (TextView) rootView.findViewById(R.id.tv_note);
            linear_empty = (LinearLayout) rootView.findViewById(R.id.linear_empty);
            linear_content = (LinearLayout) rootView.findViewById(R.id.linear_content);
            root = rootView;
        }

        private void setDataAndRereshUI(GYActiveHistoryBean.DataBean bean, final int position) {
            // Both layouts are set in each branch because recycled holders would otherwise keep an
            // earlier row's state. A showType of -1 shows the empty placeholder.
            if (bean.getShowType() == -1) {
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
            } else {
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);
            }

            tv_title.setText(bean.getTitle());
            // The point value is concatenated before the "个广告点" suffix; a point of 5 reads
            // "5个广告点".
            tv_point.setText(bean.getPoint() + "个广告点");
            // The first line shows the reg_star_date to reg_end_date range and the second the
            // star_date to end_date range, each joined by "至". The values are shown as given,
            // without reformatting.
            tv_time1.setText(bean.getReg_star_date() + "至" + bean.getReg_end_date());
            tv_time2.setText(bean.getStar_date() + "至" + bean.getEnd_date());

            // cjflag 1 shows only the join button. Values 2, 3 and 0 show only the status label,
            // with in-progress, ended and starting-soon text. Any other value hides both. Every
            // branch sets both views and clears or sets the text so that recycled holders start
            // clean.
            if (bean.getCjflag() == 1) {
                tv_join.setVisibility(View.VISIBLE);
                tv_state.setVisibility(View.GONE);
                tv_state.setText("");
            } else if (bean.getCjflag() == 2) {
                    tv_join.setVisibility(View.GONE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("活动进行中");
            } else if (bean.getCjflag() == 3) {
                tv_join.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText("活动已结束");
            } else if (bean.getCjflag() == 0) {
                tv_join.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText("活动即将开始");
            } else {
                tv_join.setVisibility(View.GONE);
                tv_state.setVisibility(View.GONE);
                tv_state.setText("");
            }

            // The picture comes from pic2 and is loaded through ImageLoadUtil into the row's
            // image.
            ImageLoadUtil.load(mContext, bean.getPic2(), image);

            // The join, note and picture callbacks report the position captured at bind time.
            // tv_join gets its handler even when hidden, but a GONE view receives no taps.
            if (mOnViewClickListener != null) {
                tv_join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnViewClickListener.onJoinClick(view, position);
                    }
                });

                tv_note.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnViewClickListener.onCheckClick(view, position);
                    }
                });

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnViewClickListener.onPicClick(view, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mListData == null)
            return 0;

        return mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder viewHolder, final int position) {
        viewHolder.setDataAndRereshUI(mListData.get(position), position);

        if (mOnViewClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row position is read when tapped rather than at bind time.
                    final int pos = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(view, pos);
                }
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent so layout params apply; RecyclerView performs the attach itself.
        return new NormalViewHolder(mInflater.inflate(R.layout.item_gy_active_history, parent, false));
    }

    /**
     * Swaps in the new list and redraws all rows, which also re-wires the click handlers.
     */
    public void setDataAndRefreshUI(List<GYActiveHistoryBean.DataBean> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }


    /**
     * Takes effect for each row at its next bind.
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    /**
     * OnItemClick comes from the whole row. onJoinClick, onCheckClick and onPicClick come from
     * tv_join, tv_note and image respectively.
     */
    public interface OnViewClickListener {
        void OnItemClick(View v, int position);
        void onJoinClick(View v, int position);
        void onCheckClick(View v, int position);
        void onPicClick(View v, int position);
    }
}
