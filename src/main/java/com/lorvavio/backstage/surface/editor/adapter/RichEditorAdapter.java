/*
 * Binds a list of EContent paragraphs of type "img", "txt" or "video" to rows of an article
 * editor, and supports drag reordering through ItemTouchHelperAdapter. The list reference comes
 * from the caller, so swaps made in onItemMove change the caller's data directly. Row taps become
 * callbacks to the hosting screen: picking an image or video, showing the add popup and deleting.
 * Text editing opens EditTextActivity with request code 101, and video playback opens
 * TCVideoPreviewActivity. The host supplies the listeners through the setters and applies the
 * actual data changes. The adapter itself enforces only the image count limit max.
 */
package com.lorvavio.backstage.surface.editor.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.editor.bean.EContent;
import com.lorvavio.backstage.surface.shelter.activity.EditTextActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.CommonUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.Collections;
import java.util.List;

/**
 * Describe:  编辑文章界面的适配器
 */
public class RichEditorAdapter extends RecyclerView.Adapter<RichEditorAdapter.MyViewHolder> implements ItemTouchHelperAdapter {
    /** 段落数据*/
    private List<EContent> datas;
    private FragmentActivity context;
    private int fg_user;
    /** 图片最大上传数量*/
    private int max;
    /**
     * These three listeners are set by the host through the setters below; each is null until set.
     */
    private OnDownUpChangeListener onDownUpChangeListener;
    private OnChoiseVideoListener onChoiseVideoListener;
    private OnActivityListener onActivityListener;


    public RichEditorAdapter(FragmentActivity context, List<EContent> datas, int fg_user, int max) {
        this.datas = datas;
        this.context = context;
        this.fg_user = fg_user;
        this.max = max;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup group, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.recycleview_item, group, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        Log.i("TAG", "onBindViewHolder");
        // Captured by the click lambdas below. Positions are read at click time through
        // getAdapterPosition, so drags since binding do not leave stale indexes.
        final EContent content = datas.get(position);
        if (content.isHiddenAddImage()){
            viewHolder.ivAddItem.setVisibility(View.GONE);
        }else {
            viewHolder.ivAddItem.setVisibility(View.VISIBLE);
        }
        // Paragraph text is stored as HTML and rendered with Html.fromHtml; null or empty text
        // shows a blank.
        viewHolder.tvDesc.setText(TextUtils.isEmpty(content.getContent()) ? "" : Html.fromHtml(content.getContent()));
        // The type decides which frame shows: "img" shows the image frame, "video" shows the video
        // frame, and "txt" or any unknown type shows neither.
        if ("img".equals(content.getType())){
            viewHolder.layout_text_image.setVisibility(View.VISIBLE);
            viewHolder.layout_video.setVisibility(View.GONE);
        }else if("txt".equals(content.getType())){
            viewHolder.layout_text_image.setVisibility(View.GONE);
            viewHolder.layout_video.setVisibility(View.GONE);
        }else if("video".equals(content.getType())){
            viewHolder.layout_text_image.setVisibility(View.GONE);
            viewHolder.layout_video.setVisibility(View.VISIBLE);
        }else {
            viewHolder.layout_text_image.setVisibility(View.GONE);
            viewHolder.layout_video.setVisibility(View.GONE);
            LogUtils.e("未知类型===========================================================");
        }
        // A video path hides the description and loads the cover. Without one, img_video is reset
        // to the default image, because recycled holders would otherwise keep the previous row's
        // cover.
        if (!TextUtils.isEmpty(content.getVideo())){
            viewHolder.tvDesc.setVisibility(View.GONE);
            Glide.with(context).load(content.getVideoImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(viewHolder.img_video);
        }else {
            viewHolder.tvDesc.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.default_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(viewHolder.img_video);
        }
        // With no image URL, the row shows the placeholder icon with its overlay and a hint to add
        // content. With a URL, it loads the image and the hint asks for a caption instead.
        if (TextUtils.isEmpty(content.getUrl())) {
            viewHolder.ivPic.setImageResource(R.mipmap.edit_text_icon_normal);
            viewHolder.layout_alpha.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.edit_text_icon_normal)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.edit_text_icon_normal)
                    .error(R.mipmap.edit_text_icon_normal)
                    .into(viewHolder.ivPic);
            viewHolder.tvDesc.setHint("点击添加内容");
        } else {
            viewHolder.layout_alpha.setVisibility(View.GONE);
            Glide.with(context).load(content.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.edit_text_icon_normal)
                    .error(R.mipmap.edit_text_icon_normal)
                    .into(viewHolder.ivPic);
            viewHolder.tvDesc.setHint("点击添加图片说明");
        }

        //图片/视频选择
        viewHolder.ivPic.setOnClickListener(v -> {
            // Video rows start video selection; every other type starts image selection for this
            // row.
            if (content.getType().equals("video")){
                toChoiseItemVideo();//视频
            }else {
                toChoiseItemPic(viewHolder.getAdapterPosition());//图片
            }
        });

        //打开输入框
        viewHolder.tvDesc.setOnClickListener(v -> {
            //编辑内容界面跳转
            toTxtEditorPage(viewHolder.getAdapterPosition(), content.getContent(), content.getUrl(), content.getVideo());
        });
        //打开添加图片文字编辑、下移动更多内容
        viewHolder.ivAddItem.setOnClickListener(v -> {
            if (onActivityListener != null){
                onActivityListener.onShowAddPop(v,viewHolder.getAdapterPosition());
            }
        });


        //按住移动排序
        viewHolder.layout_more.setOnClickListener(v -> {
            showShortToast("长按段落并拖拽可调整顺序");
        });


        //播放视频
        viewHolder.layout_video.setOnClickListener(v -> {
            String videoImg = content.getVideoImg();
            String pathurl = content.getVideo();
            Intent intent = new Intent(context, TCVideoPreviewActivity.class);
            intent.putExtra("path", pathurl);   // 播放路径
            intent.putExtra("coverpath", videoImg); // 封面路径
            context.startActivity(intent);
        });

        //删除段落
        if (onDownUpChangeListener != null) {
            viewHolder.layout_delete.setOnClickListener(v -> {
                onDownUpChangeListener.onDrop(v,viewHolder.getAdapterPosition());
            });
        }
    }

    //进入编辑界面
    private void toTxtEditorPage(int position, String content, String url, String video) {
        // Request code 101 lets the host's result handling know that the reply is an edited
        // paragraph for the given position.
        toActivity(EditTextActivity.createIntent(context, position, content, url, video, 0, 1),101);
    }

    /**
     * 段落图片选择
     * @param position item数组号
     */
    private void toChoiseItemPic(int position) {
        // Counts every paragraph with a non-empty URL, including the row being changed. With max 9
        // and nine image rows, tapping any image row shows the limit toast.
        int temMax = 0;//已选图片数量记录
        for (int i=0;i<datas.size();i++){
            if (!TextUtils.isEmpty(datas.get(i).getUrl()))
                temMax++;
        }
        if (temMax >= max) {
            showShortToast("图片数量不能超过"+max+"张");
            return;
        }
        if (onActivityListener != null)
            onActivityListener.onChangePic(position);
    }

    public void showShortToast( String meg){
        CommonUtils.showShortToast(context,meg);
    }

    //获取第一个子view的高度
    public int getItemHight(LinearLayoutManager layoutManager){
        // Measures the first child the layout manager currently has attached, which is the top
        // visible row rather than adapter item 0.
        View view = layoutManager.getChildAt(0);
        return view.getMeasuredHeight();
    }

    /**
     * 视频选择
     */
    private void toChoiseItemVideo() {
        onChoiseVideoListener.onStart();
    }

    public void setOnDownUpChangeListener(OnDownUpChangeListener onDownUpChangeListener) {
        this.onDownUpChangeListener = onDownUpChangeListener;
    }

    public void setOnChoiseVideoListener(OnChoiseVideoListener onChoiseVideoListener){
        this.onChoiseVideoListener = onChoiseVideoListener;
    }

    public void setOnActivityListener(OnActivityListener onActivityListener) {
        this.onActivityListener = onActivityListener;
    }


    //拖动改变item位置
    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read from the holders at the moment of the move, while the drag is in
        // progress.
        int sourcePos = source.getAdapterPosition();
        int targetPos = target.getAdapterPosition();
        //视频项不参与换位
        if (datas.get(sourcePos).getType() == "video"||datas.get(targetPos).getType() == "video"){
            showShortToast("视频位置暂不支持更换");
            return;
        }
        // Only the two items are exchanged. A drag that passes several rows calls this once per
        // neighbour, so moving item 0 to 2 swaps 0 with 1 and then 1 with 2.
        if (sourcePos < datas.size() && targetPos < datas.size()) {
            Collections.swap(datas, sourcePos, targetPos);
            // notifyItemMoved animates the move without rebinding either row.
            notifyItemMoved(sourcePos, targetPos);
        }
    }
    @Override
    public void onItemDissmiss(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        // Highlights the row picked for dragging and asks the host to hide its add view;
        // onItemClear restores both.
        viewHolder.itemView.findViewById(R.id.rl_item).setBackground(context.getResources().getDrawable(R.drawable.shape_item_bg_select));
        if (onActivityListener != null)
            onActivityListener.onHidden();//隐藏添加GoneView
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.findViewById(R.id.rl_item).setBackground(context.getResources().getDrawable(R.drawable.shape_item_bg));
        Log.i("TAG", "onItemClear");
        if (onActivityListener != null)
            onActivityListener.onShow();//显示添加GoneView
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds the views of one recycleview_item row, looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_video,ivPic,ivUp,ivDown;
        RelativeLayout rvItem,layout_video,layout_alpha;
        FrameLayout layout_text_image;
        LinearLayout layout_footer,layout_more,layout_delete;
        TextView tvDesc;
        ImageView ivAddItem;

        public MyViewHolder(View v) {
            super(v);

            img_video = v.findViewById(R.id.img_video);
            ivPic = v.findViewById(R.id.iv_item_pic);
            rvItem = v.findViewById(R.id.rl_item);
            layout_video = v.findViewById(R.id.layout_video);
            layout_text_image = v.findViewById(R.id.layout_text_image);
            layout_alpha = v.findViewById(R.id.layout_alpha);
            ivAddItem = v.findViewById(R.id.iv_additem_add);
            ivUp = v.findViewById(R.id.iv_item_up);
            ivDown = v.findViewById(R.id.iv_item_down);
            tvDesc = v.findViewById(R.id.tv_item_desc);
            layout_footer = v.findViewById(R.id.layout_footer);
            layout_more = v.findViewById(R.id.layout_more);
            layout_delete = v.findViewById(R.id.layout_delete);

        }
    }

    public interface OnItemClickListener {
        /**
         * @param text 内容
         * @param postion 那一项
         */
        void onClick(String text, int postion);
    }
    public void toActivity(android.content.Intent intent, int requestCode) {
        // Starts the intent for a result through CommonUtils, using this adapter's activity as the
        // context.
        CommonUtils.toActivity(context,intent,requestCode);
    }
    public void toActivity(android.content.Intent intent, int requestCode, boolean isFinish){
        CommonUtils.toActivity(context,intent,requestCode,isFinish);
    }

    /**
     * 段落上移/下移/删除
     *
     */
    public interface OnDownUpChangeListener {
        void onUp(View view,int position);
        void onDown(View view,int position);
        /**
         * Of these three, only onDrop is called in this adapter, from a row's delete button with
         * its current position.
         */
        void onDrop(View view,int position);
    }

    /**
     * 视频选择
     *
     */
    public interface OnChoiseVideoListener {
        /**
         * Called when the picture area of a video row is tapped.
         */
        void onStart();
    }

    /**
     * activity监听
     *
     */
    public interface OnActivityListener {
        /**
         * onHidden and onShow bracket a drag: onItemSelect calls onHidden and onItemClear calls
         * onShow.
         */
        void onHidden();
        void onShow();
        /**
         * Called only when the image count is below max.
         */
        void onChangePic(int position);
        /**
         * Receives the tapped add button view and the row's current adapter position.
         */
        void onShowAddPop(View view, int postion);
    }
}
