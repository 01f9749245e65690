/*
 * Binds KSBean.DataBean rows inflated from item_ksup_list, showing number and name and a status
 * label whose text and background follow the video flag and video paths. Unlike KSListsAdapter,
 * nothing here changes tv_video's text or background, so it keeps whatever the layout provides.
 * Row clicks and the preview, video and status controls are forwarded with a position to an
 * OnViewClickListener, which must be registered before binding. The update flag is read while
 * binding to toggle the status label, so flag or listener changes reach only rows rebound
 * afterwards.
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

public class KSUpListsAdapter extends RecyclerView.Adapter<KSUpListsAdapter.NormalViewHolder> {
    /**
     * A null list makes getItemCount return 0; setDataAndRefreshUI replaces the reference.
     */
    private List<KSBean.DataBean> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Consulted on every bind; setting it does not trigger a refresh by itself.
     */
    private boolean isUpdate;
    public KSUpListsAdapter(Context context, List<KSBean.DataBean> listData){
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
                // Reads the holder's current layout position at click time, so a moved row reports
                // where it is now rather than where it was bound.
                int pos = holder.getLayoutPosition();
                mOnViewClickListener.OnItemClick(v,pos);
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new NormalViewHolder(mInflater.inflate(R.layout.item_ksup_list,parent,false));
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
            // A showType of -1 swaps in the empty placeholder, while number, name and status are
            // still written underneath.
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
            // Flag 1 shows 已传 on border_ks_video; any other value shows 未传 on border_ks_priview,
            // replaced by 上传 on border_ks_serch2 when the local or remote path is non-empty. For
            // example, flag 0 with only a remote path gives 上传.
            if(video_flag==1){
                tv_videoflag.setText("已传");
                tv_videoflag.setBackground(mContext.getResources().getDrawable(R.drawable.border_ks_video));
            }else{
                tv_videoflag.setText("未传");
                tv_videoflag.setBackground(mContext.getResources().getDrawable(R.drawable.border_ks_priview));
                if(!TextUtils.isEmpty(localvideo)||!TextUtils.isEmpty(netVideo)){
                    tv_videoflag.setText("上传");
                    tv_videoflag.setBackground(mContext.getResources().getDrawable(R.drawable.border_ks_serch2));
                }
            }

            // The update flag hides the status label when false; the preview control stays visible
            // either way.
            if(isUpdate()){
                tv_videoflag.setVisibility(View.VISIBLE);
                tv_priview.setVisibility(View.VISIBLE);
            }else{
                tv_videoflag.setVisibility(View.GONE);
                tv_priview.setVisibility(View.VISIBLE);
            }
            // border_ks_priview signals that both video paths are null or empty; any non-empty
            // path switches to border_ks_video.
            if(TextUtils.isEmpty(localvideo)&&TextUtils.isEmpty(netVideo)){
                tv_priview.setBackground(mContext.getResources().getDrawable(R.drawable.border_ks_priview));
            }else{
                tv_priview.setBackground(mContext.getResources().getDrawable(R.drawable.border_ks_video));
            }
            if (mOnViewClickListener!=null){
                // Handlers use the position p captured when the row was bound; the video control
                // still forwards OnVideoClick even though its label is never changed here.
                tv_priview.setOnClickListener(v -> mOnViewClickListener.OnPreviewClick(v,p));
                tv_video.setOnClickListener(v -> mOnViewClickListener.OnVideoClick(v,p));
                tv_videoflag.setOnClickListener(v -> mOnViewClickListener.OnYulanClick(v,p));

            }
        }
    }

    /**
     * Takes the list by reference and calls notifyDataSetChanged, so every visible row is rebound
     * with the current flag and listener.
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
