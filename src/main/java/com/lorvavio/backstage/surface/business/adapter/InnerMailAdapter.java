/*
 * Fills each row of a mail list with an InnerMail's title, its content rendered from HTML, its
 * send time, and a red dot beside the title while read_flag is "0". Rows are recycled through a
 * ViewHolder kept in the view's tag. The filled row is then passed on to the base class's getView,
 * and that result is returned.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.InnerMail;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

public class InnerMailAdapter extends AbstractAdapter<InnerMail> {

    static class ViewHolder {
        private TextView text_title, text_message, text_time;
    }

    public InnerMailAdapter(Activity activity) {
        super(activity);
    }

    public InnerMailAdapter(Activity activity, List<InnerMail> news_lists) {
        super(activity);
        this.list = news_lists;
    }

    @Override
    public long getItemId(int position) {
        // Uses the mail's own id, so item ids follow the mail rather than its position in the
        // list.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder stays null both for a new row and for a recycled view without a tag, and in
        // either case a fresh row is inflated below.
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder == null) {
            // 加载列表项的布局
            convertView = inflater.inflate(R.layout.znx_item, parent, false);
            holder = new ViewHolder();
            // 初始化用于列表项展示的各控件
            holder.text_title = (TextView) convertView.findViewById(R.id.news_title);
            holder.text_message = (TextView) convertView.findViewById(R.id.news_content);
            holder.text_time = (TextView) convertView.findViewById(R.id.news_time);
            convertView.setTag(holder);
        }
        InnerMail news_list = list.get(position);
        holder.text_title.setText(news_list.title);
        // 对底部描述信息进行格式化
        holder.text_message.setText(Html.fromHtml(news_list.content));
        holder.text_time.setText(news_list.sendtime);
        // Only the exact string "0" adds the dot and every other value clears it; clearing matters
        // because a recycled row still carries the previous item's drawable.
        if (news_list.read_flag.equals("0")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_red_dot);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size here; without bounds the dot would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.text_title.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.text_title.setCompoundDrawables(null, null, null, null);
        }
        return super.getView(position, convertView, parent);
    }
}
