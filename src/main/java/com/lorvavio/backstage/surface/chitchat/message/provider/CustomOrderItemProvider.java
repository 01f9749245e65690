/*
 * Renders custom order messages in the chat list as a centred card without portrait and, for
 * received cards, opens an order detail screen on tap. newView inflates custom_order_item and
 * sizes it to the screen width less 40 dp. It stores the ViewHolder in the view tag and the
 * Context in a field that bindView and onItemClick then rely on. bindView reads the first title
 * and content fields for sent messages and the second pair for received ones, showing an action
 * button only for known status strings. getContentSummary returns up to the first 100 characters
 * of the content.
 */
package com.lorvavio.backstage.surface.chitchat.message.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.chitchat.message.CustomOrderMessage;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.tencent.liteav.common.utility.DensityUtil;
import com.tencent.liteav.common.utility.ScreenUtils;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Links this provider to CustomOrderMessage and draws its cards centred with no avatar while
 * keeping read state shown.
 */
@ProviderTag(messageContent = CustomOrderMessage.class,showReadState = true,showPortrait = false,centerInHorizontal = true)
public class CustomOrderItemProvider extends IContainerItemProvider.MessageProvider<CustomOrderMessage> {

    /**
     * Assigned in newView; bindView needs it for drawables and onItemClick for preferences and
     * starting the detail screen.
     */
    private Context context;

    class ViewHolder{
        TextView order_title;
        TextView message;
        TextView order_id;
        TextView states_text;
        LinearLayout cus_layout;
        FrameLayout states_layout;
    }
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context=context;
        View view= LayoutInflater.from(context).inflate(R.layout.custom_order_item,null);
        CustomOrderItemProvider.ViewHolder holder=new CustomOrderItemProvider.ViewHolder();
        holder.order_title=view.findViewById(R.id.order_title);
        holder.order_id=view.findViewById(R.id.order_id);
        holder.cus_layout=view.findViewById(R.id.cus_layout);
        holder.message= view.findViewById(R.id.zt_search_name);
        holder.states_text= view.findViewById(R.id.states_text);
        holder.states_layout= view.findViewById(R.id.states_layout);
        // Width is screen width minus 40 dp, so 1080 px minus 120 px gives 960 px when 40 dp
        // converts to 120 px.
        holder.cus_layout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context)- DensityUtil.dip2px(context,40),LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, CustomOrderMessage content, UIMessage message) {
        CustomOrderItemProvider.ViewHolder holder= (CustomOrderItemProvider.ViewHolder) v.getTag();
        // Direction chooses the field pair: sent cards read getTitle and getContent, received
        // cards getTitle2 and getContent2.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){//消息方向，自己发送的
            holder.cus_layout.setBackgroundResource(R.drawable.common_round5dp_line_shape);
            holder.order_title.setText(content.getContent());
            holder.message.setText(content.getTitle());
            // Either field equal to "待付款" shows "去付款", and "交易成功" shows "去评价"; unlike the auction
            // card, the received side has no "已得标" case.
            if(StringUtils.getString(content.getTitle()).equals("待付款") ||StringUtils.getString(content.getContent()).equals("待付款")) {
                holder.states_text.setText("去付款");
                holder.states_layout.setVisibility(View.VISIBLE);
                Drawable statesdrawable= context.getResources().getDrawable(R.drawable.im_order_qfk);
                // Bounds must be set before setCompoundDrawables, which uses them as given; both
                // sides take the minimum width, so the icon above the text is square.
                statesdrawable.setBounds(0, 0, statesdrawable.getMinimumWidth(), statesdrawable.getMinimumWidth());
                holder.states_text.setCompoundDrawables(null, statesdrawable, null, null);
            }else  if(StringUtils.getString(content.getTitle()).equals("交易成功") ||StringUtils.getString(content.getContent()).equals("交易成功")) {
                holder.states_text.setText("去评价");
                holder.states_layout.setVisibility(View.VISIBLE);
                Drawable statesdrawable= context.getResources().getDrawable(R.drawable.im_order_qpj);
                statesdrawable.setBounds(0, 0, statesdrawable.getMinimumWidth(), statesdrawable.getMinimumWidth());
                holder.states_text.setCompoundDrawables(null, statesdrawable, null, null);
            }else {
                // Clearing the button is needed because a reused view could otherwise keep one
                // from an earlier message.
                holder.states_layout.setVisibility(View.GONE);
            }

        }else{
            holder.cus_layout.setBackgroundResource(R.drawable.common_round5dp_line_shape);
            holder.order_title.setText(content.getContent2());
            holder.message.setText(content.getTitle2());
            // Received cards offer "去发货" for "已付款" and "去处理" for "待处理"; the first check that
            // matches either field decides.
            if(StringUtils.getString(content.getTitle2()).equals("已付款") ||StringUtils.getString(content.getContent2()).equals("已付款")) {
                holder.states_text.setText("去发货");
                holder.states_layout.setVisibility(View.VISIBLE);
                Drawable statesdrawable= context.getResources().getDrawable(R.drawable.im_order_qfh);
                statesdrawable.setBounds(0, 0, statesdrawable.getMinimumWidth(), statesdrawable.getMinimumWidth());
                holder.states_text.setCompoundDrawables(null, statesdrawable, null, null);
            }else  if(StringUtils.getString(content.getTitle2()).equals("待处理") ||StringUtils.getString(content.getContent2()).equals("待处理")) {
                holder.states_text.setText("去处理");
                holder.states_layout.setVisibility(View.VISIBLE);
                Drawable statesdrawable= context.getResources().getDrawable(R.drawable.im_order_qcl);
                statesdrawable.setBounds(0, 0, statesdrawable.getMinimumWidth(), statesdrawable.getMinimumWidth());
                holder.states_text.setCompoundDrawables(null, statesdrawable, null, null);
            }else {
                holder.states_layout.setVisibility(View.GONE);
            }

        }
        // For an id of 456 the label reads (订单号：456).
        holder.order_id.setText(String.format("(订单号：%s)", content.getId()));
    }

    @Override
    public Spannable getContentSummary(CustomOrderMessage data) {
        return null;
    }


    /**
     * 获得消息提示
     *
     * @param context 应用上下文
     * @param content 消息内容
     * @return 消息提示
     */
    @Override
    public Spannable getContentSummary(Context context, CustomOrderMessage content) {
        // A null message or null content gives no summary; a 250-character content becomes its
        // first 100 characters.
        if (content == null)
            return null;

        if (content.getContent() != null) {
            String summary = content.getContent();
            if (summary.length() > 100) {
                summary = summary.substring(0, 100);
            }

            return new SpannableString(AndroidEmoji.ensure(summary));
        }
        return null;
    }



    @Override
    public void onItemClick(View v, int position, CustomOrderMessage content, UIMessage message) {
        // An empty id ends the tap before Long.parseLong is reached.
        if (content.getId().equals("")){
            return;
        }
        // Sent cards never navigate.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE){
            boolean shop=false;
            if (StringUtils.getString(content.getTp()).equals("1"))
                shop=true;
            // tp "1" marks a shop order, which opens only with platform 1 and type 1; any other tp
            // opens only with platform 2 and type 2, since the branch taken fixes the ternary. For
            // instance, tp "1" with platform 2 does nothing.
            if (shop&( MasterPreferencesUtils.getInstance(context).getPlatform() == 1)){
                OrderDetailActivity.startCustomActivity(context,null,shop?1:2, Long.parseLong(content.getId()));
            }else if (!shop&( MasterPreferencesUtils.getInstance(context).getPlatform() == 2)){
                OrderDetailActivity.startCustomActivity(context,null,shop?1:2, Long.parseLong(content.getId()));
            }
        }

    }

    @Override
    public void onItemLongClick(View v, int position, CustomOrderMessage content, UIMessage message) {
        // Long press falls back to the base provider.
        super.onItemLongClick(v, position, content, message);
    }
}
