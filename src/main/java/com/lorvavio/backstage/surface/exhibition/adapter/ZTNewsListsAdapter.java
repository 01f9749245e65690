/*
 * Shows a list of news items as RecyclerView rows, each with title, date, view count, a visibility
 * label, a recommend label and an option panel that can be expanded. The adapter holds the item
 * list, the one expanded position and one click listener. onBindViewHolder hands each item and its
 * position to the holder. The holder switches between the empty and content layouts, opens the
 * option panel only on the row whose position matches the expanded index, and wires each option
 * button to the listener. The listener must be set before rows are bound, because handlers are
 * attached only during binding.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.NewsListBean;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class ZTNewsListsAdapter extends RecyclerView.Adapter<ZTNewsListsAdapter.NormalViewHolder> {
    /**
     * Reference kept as given by the constructor or setDataAndRefreshUI; it may be null, in which
     * case the list shows no rows.
     */
    private List<NewsListBean.DataBean> mListData;
    private OnViewClickListener mOnViewClickListener;

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Adapter position of the row whose option panel is open, or -1 when no row is open. Bind
     * compares it with getAdapterPosition, and setIndex toggles it.
     */
    private int index = -1;

    //Click interface
    public interface OnViewClickListener {
        /**
         * OnItemClick gets the layout position read at click time. Every option callback below
         * gets the position captured when the row was last bound.
         */
        void OnItemClick(View v, int position);
        void OnRecommendClick(View v, int position);
        void OnVisibleClick(View v, int position);
        void OnDeleteClick(View v, int position);
        void OnModifiedClick(View v, int position);
        void OnPreviewClick(View v, int position);
        void OnShareClick(View v, int position);
        void OnRefreshClick(View v, int position);
    }

    public ZTNewsListsAdapter(Context context, List<NewsListBean.DataBean> listData) {
        this.mListData = listData;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        if (mListData == null)
            return 0;
        return mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder viewHolder, int position) {
        //Reset data and DO refresh for UI
        viewHolder.setDataAndRereshUI(mListData.get(position), position);
        //Use itemView of viewHolder to handle click
        if (mOnViewClickListener != null) {
            // Attached only if a listener exists at bind time. The position is read when the click
            // happens, so it reflects any moves since the bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(v, layoutPosition);
                }
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        return new NormalViewHolder(mInflater.inflate(R.layout.item_zt_news_list, parent, false));
    }

    //Using it to refresh data
    public void setDataAndRefreshUI(List<NewsListBean.DataBean> listData) {
        this.mListData = listData;
        // Rebinds every visible row with no diffing. This is also what makes a prior setIndex call
        // visible.
        notifyDataSetChanged();
    }

    //Using it to specify click listener
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    public void setIndex(int pos) {
        // Acts as a toggle. Passing the open position closes it, and any other position opens that
        // row instead. Example: index -1, setIndex(3) gives 3, setIndex(3) again gives -1, and
        // setIndex(5) while 3 is open gives 5. Only the field changes here; rows show the new
        // state on their next bind.
        this.index = (pos != index) ? pos : -1;
    }

    /**
     * Looks up every row view once in the constructor, so binding only sets values and never
     * searches the layout again.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        //-- Refresh UI --
        View root;
        LinearLayout optionLayout;//Option Layout

        ImageView item_journalism_arrow;//Arrow
        LinearLayout linear_empty, linear_content;
        ImageView item_journalism_type;//Type
        TextView item_journalism_title;//Title
        TextView item_journalism_datetime;//DateTime
        TextView item_journalism_viewer;//Viewer
        TextView item_journalism_visible;//Visible

        TextView item_journalism_recommend;//Recommend
        TextView item_journalism_preview;//Preview
        TextView item_journalism_delete;//Delete
        TextView item_journalism_share;//Share
        TextView item_journalism_modified;//Modified
        TextView item_journalism_refresh;//Refresh


        public NormalViewHolder(View itemView) {
            super(itemView);
            item_journalism_arrow = itemView.findViewById(R.id.item_journalism_arrow);
            item_journalism_type = itemView.findViewById(R.id.item_journalism_type);
            item_journalism_title = itemView.findViewById(R.id.item_journalism_title);
            item_journalism_datetime = itemView.findViewById(R.id.item_journalism_datetime);
            item_journalism_viewer = itemView.findViewById(R.id.item_journalism_viewer);
            item_journalism_visible = itemView.findViewById(R.id.item_journalism_visible);

            item_journalism_recommend = itemView.findViewById(R.id.item_journalism_recommend);
            item_journalism_preview = itemView.findViewById(R.id.item_journalism_preview);
            item_journalism_delete = itemView.findViewById(R.id.item_journalism_delete);
            item_journalism_share = itemView.findViewById(R.id.item_journalism_share);
            item_journalism_modified = itemView.findViewById(R.id.item_journalism_modified);
            item_journalism_refresh = itemView.findViewById(R.id.item_journalism_refresh);
            optionLayout = itemView.findViewById(R.id.item_journalism_option);

            linear_empty = itemView.findViewById(R.id.linear_empty);
            linear_content = itemView.findViewById(R.id.linear_content);

            this.root = itemView;
        }

        /**
         * pos is captured by the option click handlers. The open-panel check uses
         * getAdapterPosition instead, so it follows the holder's current place in the adapter.
         */
        private void setDataAndRereshUI(NewsListBean.DataBean data, final int pos) {
            // Handle empty msg autoly.
            if (data.getShowType() == -1){
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
            }else{
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);
            }

            // Only the row matching index gets the up arrow and a visible panel. All other rows
            // are reset to the down arrow and a hidden panel, which clears state left over from
            // recycling.
            if(index == getAdapterPosition()) {
                item_journalism_arrow.setImageResource(R.drawable.up2_light);
                optionLayout.setVisibility(View.VISIBLE);
            } else {
                item_journalism_arrow.setImageResource(R.drawable.down2_light);
                optionLayout.setVisibility(View.GONE);
            }

            // The type icon is shown only when add_flag is above 1. For example, 2 shows it, while
            // 1 or 0 hides it.
            item_journalism_type.setVisibility(data.getAdd_flag() > 1? View.VISIBLE: View.GONE);//按条件赋值显示
            // Empty title or date values become "" so a recycled row never keeps text from the
            // item it showed before.
            item_journalism_title.setText(EmptyUtils.isObjectEmpty(data.getTitle())? "": data.getTitle());
            item_journalism_datetime.setText(EmptyUtils.isObjectEmpty(data.getAdd_datetime())? "": data.getAdd_datetime());
            // The click count goes through String.valueOf because setText with an int would be
            // read as a string resource id.
            item_journalism_viewer.setText(String.valueOf(data.getClicknum()));

            // A sel_hidden of 1 picks the first label and grays both the label and the title. Any
            // other value picks the second label and restores the normal colour. Both branches set
            // colours so recycled rows are reset.
            if (data.getSel_hidden() == 1) {
                item_journalism_visible.setText("隐藏");
                item_journalism_visible.setTextColor(mContext.getResources().getColor(R.color.gray_1));
                item_journalism_title.setTextColor(mContext.getResources().getColor(R.color.view_tips_deep));
            } else {
                item_journalism_visible.setText("显示");
                item_journalism_visible.setTextColor(mContext.getResources().getColor(R.color.common_color_black_light));
                item_journalism_title.setTextColor(mContext.getResources().getColor(R.color.common_color_black_light));
            }

            // A point above zero picks the first label, and zero or less picks the second. Both
            // use the same red.
            if (data.getPoint() > 0){
                item_journalism_recommend.setText("重推");
                item_journalism_recommend.setTextColor(mContext.getResources().getColor(R.color.common_color_red_dark));
            } else {
                item_journalism_recommend.setText("推荐");
                item_journalism_recommend.setTextColor(mContext.getResources().getColor(R.color.common_color_red_dark));
            }


            //Add click-listener with used
            if (mOnViewClickListener != null) {
                item_journalism_recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.OnRecommendClick(v, pos);
                    }
                });
                item_journalism_visible.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.OnVisibleClick(v, pos);
                    }
                });
                item_journalism_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.OnDeleteClick(v, pos);
                    }
                });
                item_journalism_modified.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.OnModifiedClick(v, pos);
                    }
                });
                item_journalism_preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.OnPreviewClick(v, pos);
                    }
                });
                item_journalism_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.OnShareClick(v, pos);
                    }
                });
                item_journalism_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.OnRefreshClick(v, pos);
                    }
                });
            }
        }
    }
}
