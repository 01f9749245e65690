/*
 * Renders a custom chat message as a bubble with text and an optional image, and on tap fetches a
 * web address over the network before opening it in WebViewActivity. newView inflates the layout
 * and keeps the ViewHolder in the view tag. It also keeps the Context in a field, which bindView
 * uses for Glide and onItemClick for navigation. getContentSummary returns at most the first 100
 * characters of the content.
 */
package com.lorvavio.backstage.surface.chitchat.message.provider;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.UrlEntity;
import com.lorvavio.backstage.surface.chitchat.message.CustomizeMessage;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.google.gson.Gson;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 自定义IM消息
 */
@ProviderTag(messageContent = CustomizeMessage.class,showReadState = true)
public class CustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomizeMessage> {

    /**
     * Holds the Context from the most recent newView; onItemClick casts it to Activity, so it must
     * be one when a tap arrives.
     */
    private Context context;

    class ViewHolder{
        ImageView cus_image;
        TextView message;
        LinearLayout cus_layout;
    }
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context =context;
        View view= LayoutInflater.from(context).inflate(R.layout.customize_message_item,null);
        ViewHolder holder=new ViewHolder();
        holder.cus_layout= view.findViewById(R.id.cus_layout);
        holder.message= view.findViewById(R.id.zt_search_name);
        holder.cus_image= view.findViewById(R.id.zt_search_img);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, CustomizeMessage content, UIMessage message) {
        ViewHolder holder= (ViewHolder) v.getTag();
        // Sent messages get the cus_reply background and received ones rc_ic_bubble_left, which
        // tells the two sides apart.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){//消息方向，自己发送的
            holder.cus_layout.setBackgroundResource(R.drawable.cus_reply);
        }else{
            holder.cus_layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.message.setText(content.getContent());
        // The image loads only when a URL is present; Glide shows the placeholder while loading
        // and the error drawable if loading fails.
        if(content.getImg_url()!=null){
            Glide.with(context).load(content.getImg_url()).placeholder(R.drawable.geye_products_image_shape).error(R.drawable.geye_nopicture2).into(holder.cus_image);
        }
    }

    @Override
    public Spannable getContentSummary(CustomizeMessage data) {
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
    public Spannable getContentSummary(Context context, CustomizeMessage content) {
        // A null message or null content gives no summary; otherwise content longer than 100
        // characters, say 120, is cut to 100.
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
    public void onItemClick(View v, int position, CustomizeMessage content, UIMessage message) {
        // An empty id skips the request entirely; unlike the order cards, taps in both directions
        // proceed.
        if (content.getId().equals("")){
            return;
        }
        // tp and id are parsed as integers and sent with 4368; the callback decodes msg, not data,
        // as JSON into UrlEntity and opens its URL, passing the message content to createIntent.
        HttpRequest.getWebUrl(Integer.parseInt(content.getTp()), Integer.parseInt(content.getId()), 4368, (code, msg, data) -> {
            UrlEntity entity= new Gson().fromJson(msg, UrlEntity.class);
            String mUrl = entity.getUrl();
            CommonUtils.toActivity((Activity) context, WebViewActivity.createIntent(context, content.getContent(), mUrl, 1));
        });
    }

    @Override
    public void onItemLongClick(View v, int position, CustomizeMessage content, UIMessage message) {
        super.onItemLongClick(v, position, content, message);
    }
}
