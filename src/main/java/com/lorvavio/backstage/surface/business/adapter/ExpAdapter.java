/*
 * Draws a vertical timeline from a list of ExpInfo entries, one row per entry, with its time and
 * context text. Position 0 is highlighted in orange with its own circle drawable, and the other
 * rows use grey text. The two connector lines are shown or hidden by position so the timeline
 * stops at its ends: the first row hides line0, and a last row other than the first hides line1.
 * Rows reuse a ViewHolder kept in the view tag.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.ExpInfo;

import java.util.List;

public class ExpAdapter extends BaseAdapter {

    private Context context;
    private List<ExpInfo> lists;
    /**
     * Reassigned on every getView call and read only within that call, so it always refers to the
     * row being bound.
     */
    private ViewHolder holder;

    public ExpAdapter(Context context, List<ExpInfo> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, since ExpInfo carries no id in this adapter.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.exp_item, null);
            holder.exp_item_time = (TextView) view.findViewById(R.id.exp_item_time);
            holder.exp_item_context = (TextView) view.findViewById(R.id.exp_item_context);
            holder.exp_item_circle = (ImageView) view.findViewById(R.id.exp_item_circle);
            holder.line0 = view.findViewById(R.id.exp_item_line0);
            holder.line1 = view.findViewById(R.id.exp_item_line1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The first row gets orange text and the first circle; line0 is made invisible but still
        // keeps its space, and line1 stays visible, even when this is the only row.
        if (i == 0) {
            holder.exp_item_time.setTextColor(Color.parseColor("#FF9C00"));
            holder.exp_item_context.setTextColor(Color.parseColor("#FF9C00"));
            holder.exp_item_circle.setImageResource(R.drawable.exp_circle0);
            holder.line0.setVisibility(View.INVISIBLE);
            holder.line1.setVisibility(View.VISIBLE);
        } else {
            // The time and context colours differ slightly for the other rows, which all keep
            // line0 visible.
            holder.exp_item_time.setTextColor(Color.parseColor("#a4a4a4"));
            holder.exp_item_context.setTextColor(Color.parseColor("#737373"));
            holder.exp_item_circle.setImageResource(R.drawable.exp_circle1);
            holder.line0.setVisibility(View.VISIBLE);
            // Only a last row past position 0 drops line1, with GONE; for example, in a list of 3,
            // row 2 loses line1 while rows 0 and 1 keep it.
            if (i == lists.size() - 1) {
                holder.line1.setVisibility(View.GONE);
            } else {
                holder.line1.setVisibility(View.VISIBLE);
            }
        }
        // The text is set after the styling, so recycled rows never keep the previous entry's
        // text.
        holder.exp_item_context.setText(lists.get(i).context);
        holder.exp_item_time.setText(lists.get(i).time);
        return view;
    }

    private static class ViewHolder {
        TextView exp_item_time;
        TextView exp_item_context;
        ImageView exp_item_circle;
        View line0;
        View line1;

    }
}
