/*
 * Drives a RecyclerView of KSBean.DataBean rows inflated from item_ks_list, each showing a number
 * and name plus preview, shoot and status controls. The status label's text and the shoot button's
 * text and backgrounds follow the item's video flag and whether it has a local or remote video
 * path. Clicks on the row and on the three controls are forwarded with a position to an
 * OnViewClickListener. That listener must be set before rows are bound, because binding attaches
 * handlers only when one exists. The update flag, read while binding, decides whether the status
 * label is visible, and changes to it or to the listener reach rows only when they are rebound.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;

import java.util.List;

public class KSListsAdapter extends RecyclerView.Adapter<KSListsAdapter.NormalViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0; setDataAndRefreshUI replaces it
     * wholesale.
     */
    private List<KSBean.DataBean> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Read during each bind through isUpdate(); setUpdate does not notify, so rows already on
     * screen keep their old visibility until rebound.
     */
    private boolean isUpdate;
    public KSListsAdapter(Context context,List<KSBean.DataBean> listData){
        this.mListData = listData;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        if (mListData==null)
            return 0;
        return mListData.size();
    }


    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        holder.setDataAndRereshUI(mListData.get(position),position);
        if (mOnViewClickListener!=null){
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured, so the callback gets
                // where the holder sits in the current layout even if rows moved since binding.
                int pos = holder.getLayoutPosition();
                mOnViewClickListener.OnItemClick(v,pos);
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new NormalViewHolder(mInflater.inflate(R.layout.item_ks_list,parent,false));
    }

    class NormalViewHolder extends RecyclerView.ViewHolder{
        TextView tv_number,tv_name,tv_priview,tv_video,tv_videoflag;
        View root;
        LinearLayout linear_empty,linear_content;
        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_priview = (TextView) itemView.findViewById(R.id.tv_priview);
            tv_video = (TextView) itemView.findViewById(R.id.tv_video);
            tv_videoflag = (TextView) itemView.findViewById(R.id.tv_videoflag);
            linear_empty = (LinearLayout) itemView.findViewById(R.id.linear_empty);
            linear_content = (LinearLayout) itemView.findViewById(R.id.linear_content);
            root = itemView;
        }

        /**
         * 显示文字
         * @param dataBean
         */
        private void setDataAndRereshUI(KSBean.DataBean dataBean, final int p) {
            // A showType of -1 shows the empty placeholder and hides the content block, though the
            // texts below are still filled in.
            if(dataBean.getShowType()==-1){
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
            }else{
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);
            }
            tv_number.setText(dataBean.getZh());
            tv_name.setText(dataBean.getXm());
            final String localvideo = dataBean.getLocalVideo();
            final String netVideo = dataBean.getBigVideo();

            int video_flag = dataBean.getVideo_flag();
            // Flag 1 yields 已传 and 重拍; any other value yields 未传 and 拍摄, upgraded to 上传 and 重拍
            // when either video path is non-empty. For example, flag 0 with a local path and no
            // remote one ends as 上传 on border_ks_serch2, with 重拍 on border_ks_video2.
            if(video_flag==1){
                tv_videoflag.setText("已传");
                tv_videoflag.setBackground(mContext.getResources().getDrawable(R.drawable.border_ks_video));
                tv_video.setText("重拍");
                tv_video.setBackgroundResource(R.drawable.border_ks_video2);
            }else{
                tv_videoflag.setText("未传");
                tv_video.setText("拍摄");
                tv_videoflag.setBackground(mContext.getResources().getDrawable(R.drawable.border_ks_priview));
                tv_video.setBackgroundResource(R.drawable.border_ks_video);
                if(!TextUtils.isEmpty(localvideo)||!TextUtils.isEmpty(netVideo)){
                    tv_videoflag.setText("上传");
                    tv_videoflag.setBackground(mContext.getResources().getDrawable(R.drawable.border_ks_serch2));
                    tv_video.setText("重拍");
                    tv_video.setBackgroundResource(R.drawable.border_ks_video2);
                }
            }

            // Only the status label depends on the flag; the preview control is visible in both
            // branches.
            if(isUpdate()){
                tv_videoflag.setVisibility(View.VISIBLE);
                tv_priview.setVisibility(View.VISIBLE);
            }else{
                tv_videoflag.setVisibility(View.GONE);
                tv_priview.setVisibility(View.VISIBLE);
            }
            // The preview background marks whether any video exists: border_ks_priview when both
            // paths are null or empty, border_ks_video otherwise.
            if(TextUtils.isEmpty(localvideo)&&TextUtils.isEmpty(netVideo)){
                tv_priview.setBackground(mContext.getResources().getDrawable(R.drawable.border_ks_priview));
            }else{
                tv_priview.setBackground(mContext.getResources().getDrawable(R.drawable.border_ks_video));
            }
            if (mOnViewClickListener!=null){
                // These three callbacks receive the position captured at bind time, unlike the row
                // click above.
                tv_priview.setOnClickListener(v -> mOnViewClickListener.OnPreviewClick(v,p));
                tv_video.setOnClickListener(v -> mOnViewClickListener.OnVideoClick(v,p));
                tv_videoflag.setOnClickListener(v -> mOnViewClickListener.OnYulanClick(v,p));

            }
        }
    }

    /**
     * Swaps in the new list by reference and rebinds every row, which also reapplies the current
     * update flag and listener.
     */
    public void  setDataAndRefreshUI(List<KSBean.DataBean> list){
        mListData = list;
        notifyDataSetChanged();
    }
    public interface OnViewClickListener{
        void OnItemClick(View v,int p);
        void OnPreviewClick(View v,int p);
        void OnVideoClick(View v, int p);
        void OnYulanClick(View v, int p);
    }
    public void setOnViewClickListener(OnViewClickListener listener){
        mOnViewClickListener = listener;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
