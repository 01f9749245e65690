/*
 * Shows circle users in a ListView. Each row shows a nickname, about text, follower count, a
 * Glide-loaded avatar, a verification icon and a follow button. The button's look and click
 * behaviour depend on the flag mode given to the constructor. In every mode except 2, tapping the
 * button posts a follow request on a new background thread. The ImError result comes back through
 * a Handler made for that row, which updates the item's follow flag on the UI thread and then
 * rebinds the list. The caller's list is kept by reference, so when mode 0 removes an item, it is
 * removed from that same list.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.Circle_UserInfo;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.widget.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CircleUsersAdapter extends BaseAdapter {
    private List<Circle_UserInfo> list;
    private Context context;
    /**
     * Mode switch: 0 draws every row as followed, 2 shows the follow label but ignores clicks, 3
     * reads each item's m_f_flag, and any other value reads f_m_flag and also shows the range
     * text.
     */
    private int flag;
    /**
     * Written by the click worker thread just before it builds the request parameters.
     */
    private String us_id;

    public CircleUsersAdapter(Context context, List<Circle_UserInfo> list, int flag) {
        this.list = list;
        this.flag = flag;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list yields null; a non-empty list defers to List.get, which throws for
        // an out-of-range position.
        if (list == null || list.size() == 0)
            return null;
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves when an item before it is removed.
        return position;
    }

    /**
     * Points at the holder of the row currently being bound; getView reassigns it on every call.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int like_position, View view, ViewGroup arg2) {
        // A null view means no recycled row is available, so the row is inflated and its children
        // are looked up once and cached in the tag; recycled rows reuse that holder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.circle_users_item, null);
            holder.nick = (TextView) view.findViewById(R.id.circle_users_nick);
            holder.attention = (TextView) view.findViewById(R.id.circle_users_attention);
            holder.about = (EmojiTextView) view.findViewById(R.id.circle_users_about);
            holder.head = (ImageView) view.findViewById(R.id.circle_users_head);
            holder.range = (TextView) view.findViewById(R.id.circle_users_range);
            holder.circle_auth_icon = (ImageView) view.findViewById(R.id.circle_auth_icon);
            holder.fans = (TextView) view.findViewById(R.id.circle_users_fans);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The Handler and listener below act on this row's item itself, so a later remove() that
        // shifts the list does not make them act on a different user.
        final Circle_UserInfo info = list.get(like_position);
        holder.nick.setText(info.nickName);
        holder.about.setText(info.about);
        // The follower line appears only for a non-null, non-empty count; for example, "12" is
        // shown as "12人关注".
        if (info.funsNum != null && !info.funsNum.equals("")) {
            holder.fans.setVisibility(View.VISIBLE);
            holder.fans.setText(info.funsNum + "人关注");
        } else {
            holder.fans.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(info.photo)
                .placeholder(R.drawable.tx120)
                .error(R.drawable.tx120)
                .into(holder.head);
        // A null or "0" ac_flag hides the verification icon; any other value shows it.
        if (info.ac_flag != null && !info.ac_flag.equals("0")) {
            holder.circle_auth_icon.setVisibility(View.VISIBLE);
        } else {
            holder.circle_auth_icon.setVisibility(View.GONE);
        }
        // Mode 0 ignores the item's own flags and always shows the followed style.
        if (flag == 0) {
            holder.attention.setText("已关注");
            holder.attention.setTextColor(context.getResources().getColor(R.color.gray_3));
            holder.attention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_atten_shape2));
        } else if (flag == 2) {
            // Only mode 2 clears focusability on the button, and its click handler returns at once
            // in this mode.
            holder.attention.setFocusable(false);
            holder.attention.setText(" + 关注");
            holder.attention.setTextColor(context.getResources().getColor(R.color.circle_green));
            holder.attention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_atten_shape));
        } else if (flag == 3) {
            if (info.m_f_flag == 1) {
                holder.attention.setText("已关注");
                holder.attention.setTextColor(context.getResources().getColor(R.color.gray_3));
                holder.attention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_atten_shape2));
            } else {
                holder.attention.setText(" + 关注");
                holder.attention.setTextColor(context.getResources().getColor(R.color.circle_green));
                holder.attention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_atten_shape));
            }
        } else {
            // Only this default branch sets the range view's visibility.
            if (info.range != null && !info.range.equals("")) {
                holder.range.setVisibility(View.VISIBLE);
                holder.range.setText(info.range);
            } else {
                holder.range.setVisibility(View.GONE);
            }
            if (info.f_m_flag == 1) {
                holder.attention.setText("已关注");
                holder.attention.setTextColor(context.getResources().getColor(R.color.gray_3));
                holder.attention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_atten_shape2));
            } else {
                holder.attention.setText(" + 关注");
                holder.attention.setTextColor(context.getResources().getColor(R.color.circle_green));
                holder.attention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_atten_shape));
            }
        }
        // A new Handler is made on each bind so it can capture this row's item; it runs on the
        // thread that called getView, the UI thread.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Code 0 marks the item as followed in the flag that this mode reads; any other
                // code resets that flag to 0. In mode 0, a failure also drops the item from the
                // list.
                if (msg.what == 1) {
                    if (((ImError) msg.obj).getCode() == 0) {
                        if (flag == 3)
                            info.m_f_flag = 1;
                        else
                            info.f_m_flag = 1;
                    } else {
                        if (flag == 3)
                            info.m_f_flag = 0;
                        else
                            info.f_m_flag = 0;
                        if (flag == 0)
                            list.remove(info);
                    }
                }
                // Runs for every message, so the row is rebound with the updated flag or without
                // the removed item.
                notifyDataSetChanged();
            }
        };
        //关注
        holder.attention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mode 2 sends no request.
                if (flag == 2)
                    return;
                //判断是否加关注
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Concatenating with "" turns the current user's bindid into the string
                        // sent as us_id.
                        us_id = MasterApplication.getInstance().getCurrentUser().bindid + "";
                        List<NameValuePair> params = new ArrayList<>();
                        params.add(new BasicNameValuePair("act", "0"));
                        params.add(new BasicNameValuePair("us_id", us_id));
                        // Modes 0 and 3 send the item's friendid as the target; every other mode
                        // sends its us_Id.
                        String friendid = (flag == 0 || flag == 3) ? info.friendid : info.us_Id;
                        params.add(new BasicNameValuePair("friendid", friendid));
                        ImError errorInfo = CommonConstant.comPostErrorResult
                                ("http://news.example/gyq/circle/circle_friend.asp?", params);
                        // A null result posts nothing, so the button keeps its current look.
                        if (errorInfo != null) {
                            mHandler.sendMessage(mHandler.obtainMessage(1, errorInfo));
                        }
                    }
                }).start();

            }
        });
        return view;
    }

    private static class ViewHolder {
        TextView nick;
        EmojiTextView about;
        ImageView head;
        TextView attention;
        TextView range;
        ImageView circle_auth_icon;
        TextView fans;
    }
}
