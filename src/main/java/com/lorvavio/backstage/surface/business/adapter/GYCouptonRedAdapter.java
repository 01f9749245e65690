/*
 * Shows coupon definitions in a RecyclerView, one item_gy_coupton_red_list row per bean. It shows
 * the claimed count, value, validity dates and use condition. Per-row state drives the hide or
 * show toggle art, the sold-out label and the delete or cancelled control. The constructor takes
 * the first list, and setDataAndRefreshUI replaces it and rebinds all rows. The whole-row click is
 * wired in onBindViewHolder. The modify, show/hide and delete clicks are wired in the holder's
 * setDataAndRereshUI, and all four go to the same OnViewClickListener.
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
import com.lorvavio.backstage.surface.business.model.GYCouptonListBean;

import java.util.List;

public class GYCouptonRedAdapter extends RecyclerView.Adapter<GYCouptonRedAdapter.NormalViewHolder> {

    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private List<GYCouptonListBean.DataBean> mListData;
    private Context mContext;
    private OnViewClickListener mOnViewClickListener;
    private LayoutInflater mInflater = null;

    public GYCouptonRedAdapter(Context context, List<GYCouptonListBean.DataBean> listData) {
        this.mListData = listData;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * OnItemClick comes from the whole row; the other three come from the modify, hidden and
     * delete layouts inside it.
     */
    public interface OnViewClickListener {
        void OnItemClick(View view, int position);

        void onModifyClick(View view, int position);

        void onShowClick(View view, int position);

        void onDeleteClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        if (mListData == null) {
            return 0;
        } else {
            return mListData.size();
        }
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder viewHolder, int position) {
        // The holder's bind runs first, so its sub-listeners are in place before the whole-row
        // click is attached.
        viewHolder.setDataAndRereshUI(mListData.get(position), position);
        if (mOnViewClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(view, pos);
                }
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_gy_coupton_red_list, parent, false);
        return new NormalViewHolder(view);
    }

    /**
     * Keeps the passed list itself and rebinds every visible row through notifyDataSetChanged.
     */
    public void setDataAndRefreshUI(List<GYCouptonListBean.DataBean> mlistData) {
        this.mListData = mlistData;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    /**
     * Each branch in the bind sets the visibility of both of its views, so a recycled holder never
     * keeps the previous bean's state.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView tv_getCount, tv_limit, tv_value, tv_date,tv_hidden;

        ImageView img_hidden2,img_hidden,img_item_bg;

        LinearLayout layout_modify, layout_hidden, layout_delete;

        TextView tv_noUse,tv_cancel;

        View root;

        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_getCount = (TextView) itemView.findViewById(R.id.tv_getCount);
            tv_limit = (TextView) itemView.findViewById(R.id.tv_limit);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_hidden = (TextView) itemView.findViewById(R.id.tv_hidden);
            img_hidden2 = (ImageView) itemView.findViewById(R.id.img_hidden2);
            img_hidden = (ImageView) itemView.findViewById(R.id.img_hidden);
            img_item_bg = (ImageView) itemView.findViewById(R.id.img_item_bg);
            tv_noUse = (TextView) itemView.findViewById(R.id.tv_noUse);
            tv_cancel = (TextView) itemView.findViewById(R.id.tv_cancel);

            layout_modify = (LinearLayout) itemView.findViewById(R.id.layout_modify);
            layout_hidden = (LinearLayout) itemView.findViewById(R.id.layout_hidden);
            layout_delete = (LinearLayout) itemView.findViewById(R.id.layout_delete);

            this.root = itemView;
        }

        private void setDataAndRereshUI(GYCouptonListBean.DataBean bean, int pos) {
            // For example, a claimed count of 12 reads "会员已领取12张".
            tv_getCount.setText("会员已领取" + bean.getQ_getcount() + "张");
            tv_value.setText(bean.getQ_value() + "");
            tv_date.setText("有效日期：" + bean.getQ_usebegin() + "-" + bean.getQ_useend());

            tv_limit.setText(bean.getQ_usetj() + "");

            // A q_hidden of 1 labels the toggle 显示 and uses the normal red background and show
            // icon. Any other value labels it 隐藏, reveals img_hidden2 and switches both images to
            // their disabled drawables.
            if (bean.getQ_hidden() == 1) {
                tv_hidden.setText("显示");
                img_hidden2.setVisibility(View.GONE);
                // Drawables are loaded through the adapter's context, which is the one given to
                // the constructor.
                img_hidden.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_coupton_list_item_show));
                img_item_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_coupton_list_item_red_bg));
            } else {
                tv_hidden.setText("隐藏");
                img_hidden2.setVisibility(View.VISIBLE);
                img_item_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_coupton_list_item_red_bg_disable));
                img_hidden.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_coupton_list_item_show_disable));
            }

            // The remainder is allcount minus getcount: 100 and 100 give 0, so tv_noUse replaces
            // the claimed count, while 100 and 40 give 60 and keep the count. Only an exact zero
            // switches.
            if ((bean.getQ_allcount() - bean.getQ_getcount()) == 0) {
                tv_noUse.setVisibility(View.VISIBLE);
                tv_getCount.setVisibility(View.GONE);
            } else {
                tv_noUse.setVisibility(View.GONE);
                tv_getCount.setVisibility(View.VISIBLE);
            }

            // Only the exact string "--" shows the cancelled label and hides delete; the isEmpty
            // test keeps a null value from reaching equals and sends it to the else branch.
            if (!TextUtils.isEmpty(bean.getQ_cancel()) && bean.getQ_cancel().equals("--")) {
                tv_cancel.setVisibility(View.VISIBLE);
                layout_delete.setVisibility(View.GONE);

            } else {
                tv_cancel.setVisibility(View.GONE);
                layout_delete.setVisibility(View.VISIBLE);
            }

            // These listeners capture pos from this bind rather than reading the layout position
            // at click time, so they report the index the row had when last bound.
            if (mOnViewClickListener != null) {
                layout_hidden.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onShowClick(v, pos);
                    }
                });

                layout_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onModifyClick(v, pos);
                    }
                });

                layout_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onDeleteClick(v, pos);
                    }
                });
            }

        }



    }

}
