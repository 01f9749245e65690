/*
 * Renders auction order messages in the chat list as a centred card and opens an order detail
 * screen when a received card is tapped. newView inflates the card and sizes it to the screen
 * width less 40 dp. It stores a ViewHolder in the view's tag and the Context in a field, and
 * bindView and onItemClick both depend on that state, so newView must run first. bindView reads
 * the first pair of text fields for messages this side sent and the second pair for received ones,
 * and shows an action button only for specific status strings. getContentSummary yields at most
 * the first 100 characters of the content as the message summary.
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
import com.lorvavio.backstage.surface.chitchat.message.AuctionOrderMessage;
import com.lorvavio.backstage.surface.exhibition.activity.OrderDetailActivity;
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
 * Binds this provider to AuctionOrderMessage; with showPortrait false and centerInHorizontal true
 * the card is drawn centred without an avatar, and read state is still shown.
 */
@ProviderTag(messageContent = AuctionOrderMessage.class,showReadState = true,showPortrait = false,centerInHorizontal = true)
public class AuctionOrderItemProvider extends IContainerItemProvider.MessageProvider<AuctionOrderMessage> {

    /**
     * Set in newView and read later by bindView for drawables and by onItemClick for preferences
     * and starting activities, so it holds whichever Context last inflated a view.
     */
    private Context context;

    /**
     * Caches the card's child views so bindView can reach them through the view tag instead of
     * searching the layout again for each message.
     */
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
        View view= LayoutInflater.from(context).inflate(R.layout.custom_auctionorder_item,null);
        AuctionOrderItemProvider.ViewHolder holder=new AuctionOrderItemProvider.ViewHolder();
        holder.order_title=view.findViewById(R.id.order_title);
        holder.order_id=view.findViewById(R.id.order_id);
        holder.cus_layout=view.findViewById(R.id.cus_layout);
        holder.message= view.findViewById(R.id.zt_search_name);
        holder.states_text= view.findViewById(R.id.states_text);
        holder.states_layout= view.findViewById(R.id.states_layout);
        // Fixes the card width to the screen width minus 40 dp, with height wrapping its content;
        // for example, on a 1080 px wide screen where 40 dp converts to 120 px the card is 960 px
        // wide.
        holder.cus_layout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context)- DensityUtil.dip2px(context,40),LinearLayout.LayoutParams.WRAP_CONTENT));
        // bindView reads this holder back with getTag, so every view this provider binds must come
        // from this method.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, AuctionOrderMessage content, UIMessage message) {
        AuctionOrderItemProvider.ViewHolder holder= (AuctionOrderItemProvider.ViewHolder) v.getTag();
        // Sent messages use getTitle and getContent, received ones getTitle2 and getContent2, so
        // the two sides of the conversation read different fields of the same message.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){//消息方向，自己发送的
            holder.cus_layout.setBackgroundResource(R.drawable.common_round5dp_line_shape);
            holder.order_title.setText(content.getContent());
            holder.message.setText(content.getTitle());
            // A status matches when either the title or the content equals it after
            // StringUtils.getString; sent cards offer "去付款" for "待付款" and "去评价" for "交易成功", and
            // any other status hides the button.
            if(StringUtils.getString(content.getTitle()).equals("待付款") ||StringUtils.getString(content.getContent()).equals("待付款")) {
                holder.states_text.setText("去付款");
                holder.states_layout.setVisibility(View.VISIBLE);
                Drawable statesdrawable= context.getResources().getDrawable(R.drawable.im_order_qfk);
                // setCompoundDrawables draws with the bounds already on the drawable, so they must
                // be set first; here both sides come from the minimum width, giving a square icon
                // placed above the text.
                statesdrawable.setBounds(0, 0, statesdrawable.getMinimumWidth(), statesdrawable.getMinimumWidth());
                holder.states_text.setCompoundDrawables(null, statesdrawable, null, null);
            }else  if(StringUtils.getString(content.getTitle()).equals("交易成功") ||StringUtils.getString(content.getContent()).equals("交易成功")) {
                holder.states_text.setText("去评价");
                holder.states_layout.setVisibility(View.VISIBLE);
                Drawable statesdrawable= context.getResources().getDrawable(R.drawable.im_order_qpj);
                statesdrawable.setBounds(0, 0, statesdrawable.getMinimumWidth(), statesdrawable.getMinimumWidth());
                holder.states_text.setCompoundDrawables(null, statesdrawable, null, null);
            }else {
                // Hiding the button matters because the view may be reused for another message and
                // would otherwise keep an earlier button.
                holder.states_layout.setVisibility(View.GONE);
            }

        }else{
            holder.cus_layout.setBackgroundResource(R.drawable.common_round5dp_line_shape);
            holder.order_title.setText(content.getContent2());
            holder.message.setText(content.getTitle2());
            // Received cards map "已付款" to "去发货", "已得标" to "设运费" and "待处理" to "去处理", checked in
            // that order so the first match wins when title and content differ.
            if(StringUtils.getString(content.getTitle2()).equals("已付款") ||StringUtils.getString(content.getContent2()).equals("已付款")) {
                holder.states_text.setText("去发货");
                holder.states_layout.setVisibility(View.VISIBLE);
                Drawable statesdrawable= context.getResources().getDrawable(R.drawable.im_order_qfh);
                statesdrawable.setBounds(0, 0, statesdrawable.getMinimumWidth(), statesdrawable.getMinimumWidth());
                holder.states_text.setCompoundDrawables(null, statesdrawable, null, null);
            }else  if(StringUtils.getString(content.getTitle2()).equals("已得标") ||StringUtils.getString(content.getContent2()).equals("已得标")) {
                holder.states_text.setText("设运费");
                holder.states_layout.setVisibility(View.VISIBLE);
                Drawable statesdrawable= context.getResources().getDrawable(R.drawable.im_order_syf);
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
        // Shown for both directions; an id of 123 renders as (订单号：123).
        holder.order_id.setText(String.format("(订单号：%s)", content.getId()));
    }

    @Override
    public Spannable getContentSummary(AuctionOrderMessage data) {
        // This overload gives no summary; the Context overload below builds it.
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
    public Spannable getContentSummary(Context context, AuctionOrderMessage content) {
        // A null message or null content yields no summary; otherwise a 150-character content is
        // cut to its first 100 characters before AndroidEmoji.ensure and wrapping in a
        // SpannableString.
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
    public void onItemClick(View v, int position, AuctionOrderMessage content, UIMessage message) {
        // An empty order id makes the tap do nothing, before any parsing with Long.parseLong.
        if (content.getId().equals("")){
            return;
        }
        // Only received cards navigate; taps on sent cards are ignored.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE){
            boolean exhibition=false;
            boolean shop=false;
            boolean purchase=false;
            boolean comprehensive_b=false;
            // The tp value is compared as text: "1", "3", "4" and "5" each set one flag, and any
            // other value leaves all four false so no screen opens.
            if (StringUtils.getString(content.getTp()).equals("1"))
                exhibition=true;
            if (StringUtils.getString(content.getTp()).equals("3"))
                shop=true;
            if (StringUtils.getString(content.getTp()).equals("4"))
                purchase=true;
            if (StringUtils.getString(content.getTp()).equals("5"))
                comprehensive_b=true;
            // Each flag opens the detail screen only when the stored platform matches it: tp "1"
            // needs platform 1, "3" needs 0, "4" needs 3 and "5" needs 4, so tp "3" with platform
            // 1 does nothing. The platform is also passed to createIntent.
            if (exhibition&( MasterPreferencesUtils.getInstance(context).getPlatform() == 1)){
                context.startActivity(OrderDetailActivity.createIntent(context, Long.parseLong(content.getId()), MasterPreferencesUtils.getInstance(context).getPlatform()));
            }else if (shop&( MasterPreferencesUtils.getInstance(context).getPlatform() == 0)){
                context.startActivity(OrderDetailActivity.createIntent(context, Long.parseLong(content.getId()), MasterPreferencesUtils.getInstance(context).getPlatform()));
            }else if (purchase&( MasterPreferencesUtils.getInstance(context).getPlatform() == 3)){
                context.startActivity(OrderDetailActivity.createIntent(context, Long.parseLong(content.getId()), MasterPreferencesUtils.getInstance(context).getPlatform()));
            }else if (comprehensive_b&( MasterPreferencesUtils.getInstance(context).getPlatform() == 4)){
                context.startActivity(OrderDetailActivity.createIntent(context, Long.parseLong(content.getId()), MasterPreferencesUtils.getInstance(context).getPlatform()));
            }
        }

    }

    @Override
    public void onItemLongClick(View v, int position, AuctionOrderMessage content, UIMessage message) {
        // Long press keeps the default behaviour of the base provider.
        super.onItemLongClick(v, position, content, message);
    }
}
