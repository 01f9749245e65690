/*
 * Binds auction item entries to item_action_live_child rows, each showing an image, an optional
 * video marker, a title, start and end times, a price and a state. Rows work in two modes kept on
 * each DataBean. In normal mode, tapping the top area toggles a single expanded action strip
 * tracked in index. In edit mode, the same tap or the check image flips the entry's select flag.
 * setEdit, candelEdit and selectAll change these flags across the whole list and redraw it, and
 * getListData lets the owner read the selection back.
 */
package com.lorvavio.backstage.surface.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.bean.AutionLiveChildBean;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.utility.GlideRoundTransform;

import java.util.List;

public class AutionLiveMainChildAdapter extends RecyclerView.Adapter<AutionLiveMainChildAdapter.NormalViewHolder> {

    private List<AutionLiveChildBean.DataBean> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds at most one expanded row, with -1 meaning none. It starts at 0 as an int field, so the
     * first row shows expanded until setIndex changes it.
     */
    private int index; //用来表示展开的位置
    private AutionLiveMainChildAdapter.OnViewClickListener mOnViewClickListener;


    /**
     * Returns the adapter's own list reference, so the edit and select flags changed here are
     * visible to the caller.
     */
    public List<AutionLiveChildBean.DataBean> getListData() {
        return mListData;
    }

    public interface OnViewClickListener {
        public void OnItemClick(View v, int position);

        void OnImgClick(View v, int position);

        void onChujiaClick(View v, int position);

        void onShowClick(View v, int position);

        void onModifyClick(View v, int position);

        void onDeleteClick(View v, int position);
    }

    public AutionLiveMainChildAdapter(Context mContext, List<AutionLiveChildBean.DataBean> mListData) {
        this.mListData = mListData;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        if (mListData == null) {
            return 0;
        }
        return mListData.size();
    }

    /**
     * Toggles the expanded row: for example, with index at 3, setIndex(3) gives -1 and setIndex(1)
     * gives 1.
     */
    public void setIndex(int index) {
        //点击已经展开的条目的时候收起该条目
        this.index = this.index == index ? -1 : index;
    }

    //设置编辑状态
    public void setEdit() {
        // Entering edit mode also clears every selection, so each edit session starts with nothing
        // checked.
        for (int i = 0; i < mListData.size(); i++) {
            mListData.get(i).setEdit(true);
            mListData.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }

    //取消编辑状态
    public void candelEdit() {
        // Only the edit flag is cleared here; select flags keep their values after leaving edit
        // mode.
        for (int i = 0; i < mListData.size(); i++) {
            mListData.get(i).setEdit(false);
        }
        notifyDataSetChanged();
    }

    //进行全选操作
    public void selectAll() {
        // Marks every entry selected without checking edit mode; the checks are visible only in
        // edit mode.
        for (int i = 0; i < mListData.size(); i++) {
            mListData.get(i).setSelect(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NormalViewHolder viewHolder, int position) {
        viewHolder.setDataAndRereshUI(mListData.get(position), position);
        // The whole-row listener is attached only when a listener exists, and it reads the layout
        // position at click time.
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
        return new NormalViewHolder(mInflater.inflate(R.layout.item_action_live_child, viewGroup, false));
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView pro_img;
        TextView subject_name;
        TextView subject_id;
        TextView subject_endtime;
        TextView product_nowprice;
        TextView product_state;
        TextView product_yulan;
        TextView product_edit;
        TextView product_chujia;
        TextView product_del;
        ImageView icon_word_play; //视频标志
        ImageView subject_forward_iv; //折叠图标
        LinearLayout subject_todo;//可操作部分
        LinearLayout layout_top, linear_empty, linear_content;
        ImageView img_check; //勾选图片

        public NormalViewHolder(View itemView) {
            super(itemView);
            subject_forward_iv = itemView.findViewById(R.id.subject_forward_iv);
            img_check = (ImageView) itemView.findViewById(R.id.img_check);
            pro_img = itemView.findViewById(R.id.product_image);
            icon_word_play = itemView.findViewById(R.id.item_pigeon_play);
            subject_name = itemView.findViewById(R.id.subject_name);

            subject_id = itemView.findViewById(R.id.subject_id);
            subject_endtime = itemView.findViewById(R.id.subject_endtime);

            product_nowprice = itemView.findViewById(R.id.product_nowprice);
            product_state = itemView.findViewById(R.id.product_state);

            product_yulan = itemView.findViewById(R.id.product_yulan);
            product_edit = itemView.findViewById(R.id.product_edit);
            product_chujia = itemView.findViewById(R.id.product_chujia);
            product_del = itemView.findViewById(R.id.product_del);


            subject_todo = (LinearLayout) itemView.findViewById(R.id.subject_todo);

            layout_top = itemView.findViewById(R.id.layout_top);
            linear_empty = itemView.findViewById(R.id.linear_empty);
            linear_content = itemView.findViewById(R.id.linear_content);
            root = itemView;

        }

        private void setDataAndRereshUI(AutionLiveChildBean.DataBean auctionSubjectBean, int pos) {
            // A showType of -1 marks a placeholder. Only the empty layout shows, and the whole
            // else branch, including every click listener, is skipped for that row.
            if (auctionSubjectBean.getShowType() == -1) { //空条目占位
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
            } else {
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);

                //设置图标
                if (auctionSubjectBean.getHimg().equals("")) {
                    // An empty image path shows the add-image drawable. Otherwise the trimmed path
                    // is loaded with Glide through a round transform with a value of 4.
                    pro_img.setImageResource(R.drawable.auction_image_video_add);
                } else {
                    Glide.with(mContext)
                            .load(StringUtils.getTrimedString(auctionSubjectBean.getHimg()))
                            .transform(new GlideRoundTransform(mContext,4f))
                            .into(pro_img);
                }

                // The play marker shows only when the video URL is not empty.
                icon_word_play.setVisibility((auctionSubjectBean.getV_url().equals("")) ? View.GONE : View.VISIBLE);
                subject_name.setText(auctionSubjectBean.getTitle());
                subject_id.setText(String.format("开拍：%s", auctionSubjectBean.getAddDate()));//开拍时间
                subject_endtime.setText(String.format("结拍：%s", auctionSubjectBean.getCloseDate()));
                //设置价格文字，状态
                product_nowprice.setText(auctionSubjectBean.getHeightPrice());
                product_state.setText(String.format("状态：%s", auctionSubjectBean.getStates()));

                // Edit mode shows the check image and hides the arrow and action strip. Normal
                // mode hides the check and compares index with the adapter position to choose the
                // arrow and strip state.
                if (auctionSubjectBean.isEdit()) {
                    //如果是编辑状态
                    img_check.setVisibility(View.VISIBLE);
                    subject_forward_iv.setVisibility(View.GONE);
                    subject_todo.setVisibility(View.GONE);

                } else {
                    img_check.setVisibility(View.GONE);
                    subject_forward_iv.setVisibility(View.VISIBLE);
                    if (index == getAdapterPosition()) {
                        subject_forward_iv.setBackgroundResource(R.drawable.icon_forward_up_light);
                        subject_todo.setVisibility(View.VISIBLE);
                    } else {
                        subject_forward_iv.setBackgroundResource(R.drawable.icon_forward_down_light);
                        subject_todo.setVisibility(View.GONE);
                    }
                }
                // The check drawable is set in both modes, so it is already correct when edit mode
                // makes it visible.
                if (auctionSubjectBean.isSelect()) {
                    img_check.setBackground(mContext.getResources().getDrawable(R.drawable.ischoiced));
                } else {
                    img_check.setBackground(mContext.getResources().getDrawable(R.drawable.nochoiced));
                }

                //选中编辑的状态
                layout_top.setOnClickListener(v -> {
                    // The top area serves both modes: outside edit mode it toggles expansion
                    // through setIndex, and inside edit mode it flips the select flag of the entry
                    // at pos. Both paths redraw every row.
                    if (!auctionSubjectBean.isEdit()) {
                        //处理折叠拓展效果的代码
                        setIndex(pos);
                        notifyDataSetChanged();
                    } else {
                        // Reads the entry through mListData at the bound pos rather than the
                        // captured bean, so the flag changes on whatever list is current.
                        if (mListData.get(pos).isSelect()) {
                            mListData.get(pos).setSelect(false);
                        } else {
                            mListData.get(pos).setSelect(true);
                        }
                        notifyDataSetChanged();
                    }

                });
                // Flips the same select flag as the top area in edit mode; this image is visible
                // only while editing.
                img_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListData.get(pos).isSelect()) {
                            mListData.get(pos).setSelect(false);
                        } else {
                            mListData.get(pos).setSelect(true);
                        }
                        notifyDataSetChanged();
                    }
                });

                // The action buttons get listeners only when the owner has set one. They pass the
                // pos from this bind, which stays current because every change redraws the list.
                if (mOnViewClickListener != null) {
                    pro_img.setOnClickListener(v -> mOnViewClickListener.OnImgClick(v, pos));
                    product_chujia.setOnClickListener(v -> mOnViewClickListener.onChujiaClick(v, pos));
                    product_yulan.setOnClickListener(v -> mOnViewClickListener.onShowClick(v, pos));
                    product_edit.setOnClickListener(v -> mOnViewClickListener.onModifyClick(v, pos));
                    product_del.setOnClickListener(v -> mOnViewClickListener.onDeleteClick(v, pos));
                }
            }


        }
    }


    /**
     * Stores the given list reference without copying and redraws. index is kept, so the expanded
     * position carries over to the new list.
     */
    public void setDataAndRefreshUI(List<AutionLiveChildBean.DataBean> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(AutionLiveMainChildAdapter.OnViewClickListener listener) {
        mOnViewClickListener = listener;
    }
}
