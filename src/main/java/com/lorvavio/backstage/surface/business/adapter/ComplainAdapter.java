/*
 * Shows the messages of one complaint in a RecyclerView. Each row renders an HTML memo, a time, an
 * author label, edit and delete buttons, and up to three images. Image and delete taps go, with
 * the row position, to an OnViewClickListener set through setOnViewClickListener. That listener
 * must be set before rows bind, because those handlers are attached only while binding. Edit opens
 * ComplainCommentActivity with the complaint and the eid given to the constructor.
 * setDataAndRefreshUI swaps in a new list and rebinds every row.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.ComplaintDetail;
import com.lorvavio.backstage.surface.business.activity.ComplainCommentActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 投诉
 */
public class ComplainAdapter extends RecyclerView.Adapter<ComplainAdapter.NormalViewHolder>{

    /**
     * The constructor replaces this initial list with its argument, which may be null;
     * getItemCount treats null as zero rows.
     */
    private List<ComplaintDetail> mListData = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnViewClickListener mOnViewClickListener;
    private Context context;
    /**
     * Passed unchanged to ComplainCommentActivity when the edit button is tapped.
     */
    private long eid;

    public ComplainAdapter(Context context, List<ComplaintDetail> list, long eid) {
        this.mListData = list;
        this.context = context;
        this.eid = eid;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder holder, final int position) {
        // All per-row view state is set in the holder; the position is captured for the click
        // callbacks.
        holder.setDataAndRereshUI(mListData.get(position), position);
        if (mOnViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        return new NormalViewHolder(mInflater.inflate(R.layout.item_complain, parent, false));
    }


    /**
     * A non-static inner class, so the holder can read the adapter's context, eid and listener
     * while binding.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView content;

        TextView name;
        TextView time;
        LinearLayout image_layout;
        TextView delete;
        TextView edit;
        ImageView ivImage1;
        ImageView ivImage2;
        ImageView ivImage3;
         LinearLayout linear_empty;
        LinearLayout linear_content;

        public NormalViewHolder(View itemView) {
            super(itemView);
            content =  itemView.findViewById(R.id.complaints_event_content);
            time =  itemView.findViewById(R.id.complaints_event_time);
            name = itemView.findViewById(R.id.complaints_event_name);
            edit = itemView.findViewById(R.id.complaints_event_edit);
            delete = itemView.findViewById(R.id.complaints_event_del);
            image_layout = itemView.findViewById(R.id.image_layout);
            ivImage1 = itemView.findViewById(R.id.ivImage1);
            ivImage2 = itemView.findViewById(R.id.ivImage2);
            ivImage3 =  itemView.findViewById(R.id.ivImage3);
            linear_empty = itemView.findViewById(R.id.linear_empty);
            linear_content = itemView.findViewById(R.id.linear_content);
              root = itemView;
        }

        /**
         * Rows are recycled, so each branch below sets visibility, listeners or images explicitly
         * for the slot in both of its cases.
         */
        private void setDataAndRereshUI(final ComplaintDetail complaint, final int position) {

            // showType -1 marks the empty placeholder entry
            if (complaint.getShowType() == -1) {
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
            } else {
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);
            }


            // Html.fromHtml renders markup in the memo instead of showing the tags as text.
            content.setText(Html.fromHtml(complaint.geteMemo()));
            time.setText(complaint.geteAddtime());

            // Usy 0 labels the row as a site staff message, 1 as the current user's own message
            // with the adder's name, and any other value as the buyer's message.
            if (complaint.getUsy() == 0) {
                name.setText("网站客服的留言");
            } else if (complaint.getUsy() == 1) {
                name.setText("我（" + complaint.geteAdduser() + "）的留言");
            } else {
                name.setText("买方（" + complaint.geteAdduser() + "）的留言");
            }


            MasterApplication.getInstance().getCurrentUserId();


            // IsUsy 0 hides edit and delete, and 1 shows them.
            if (complaint.getIsUsy() ==0) {
                edit.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            } else if(complaint.getIsUsy()==1){

                edit.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
            }

            // The whole image strip is hidden only when all three picture paths are empty.
            // Otherwise each slot is loaded and shown, or cleared and hidden, on its own.
            if (StringUtils.getString(complaint.getPic1()).equals("") && StringUtils.getString(complaint.getPic2()).equals("") &&
                    StringUtils.getString(complaint.getPic3()).equals("")) {
                image_layout.setVisibility(View.GONE);
            } else {
                image_layout.setVisibility(View.VISIBLE);
                if (!StringUtils.getString(complaint.getPic1()).equals("")) {
                    ivImage1.setVisibility(View.VISIBLE);
                    ImageLoadUtil.load(context, complaint.getPic1(), ivImage1);
                } else {
                    ImageLoadUtil.load(context, "", ivImage1);
                    ivImage1.setVisibility(View.GONE);
                }
                if (!StringUtils.getString(complaint.getPic2()).equals("")) {
                    ImageLoadUtil.load(context, complaint.getPic2(), ivImage2);
                    ivImage2.setVisibility(View.VISIBLE);
                } else {
                    ImageLoadUtil.load(context, "", ivImage2);
                    ivImage2.setVisibility(View.GONE);
                }
                if (!StringUtils.getString(complaint.getPic3()).equals("")) {
                    ImageLoadUtil.load(context, complaint.getPic3(), ivImage3);
                    ivImage3.setVisibility(View.VISIBLE);
                } else {
                    ImageLoadUtil.load(context, "", ivImage3);
                    ivImage3.setVisibility(View.GONE);
                }
            }

            if (mOnViewClickListener != null) {

                // A slot without a picture gets its listener cleared, so a handler left on a
                // recycled row cannot fire for an image that is not there.
                if (!StringUtils.getString(complaint.getPic1()).equals(""))
                    ivImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnViewClickListener.OnImage1Click(v, position);
                        }
                    });
                else
                    ivImage1.setOnClickListener(null);
                if (!StringUtils.getString(complaint.getPic2()).equals(""))
                    ivImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnViewClickListener.OnImage2Click(v, position);
                        }
                    });
                else
                    ivImage2.setOnClickListener(null
                    );
                if (!StringUtils.getString(complaint.getPic3()).equals(""))
                    ivImage3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnViewClickListener.OnImage3Click(v, position);
                        }
                    });
                else
                    ivImage3.setOnClickListener(null);

                // Whenever a listener is set, delete always forwards the position, regardless of
                // the edit and delete visibility above.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.OnDeleteClick(v, position);
                    }
                });
            }

            // Edit is wired whether or not an OnViewClickListener exists, and it starts the
            // activity directly.
            edit.setOnClickListener((view) -> {
                ComplainCommentActivity.startCustomActivity(context, complaint,eid);

            });

        }


    }


    /**
     * Keeps the given list by reference and rebinds every row.
     */
    public void setDataAndRefreshUI(List<ComplaintDetail> mList) {
        this.mListData = mList;
        notifyDataSetChanged();
    }


    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface OnViewClickListener {
        void OnDeleteClick(View v, int position);

        void OnImage1Click(View v, int position);

        void OnImage2Click(View v, int position);

        void OnImage3Click(View v, int position);
    }


    /**
     * Rows bound before this call get their image and delete handlers only when they are next
     * rebound.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }
}
