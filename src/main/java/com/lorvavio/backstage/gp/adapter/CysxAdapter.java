/*
 * Lists saved address pairs (fang_addr and gui_addr) and lets each row be deleted. A delete click
 * removes the record from the database through CYSXSQLHelper, then posts a message to a Handler.
 * The Handler takes the item out of the list, redraws and shows a success toast.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.manager.CYSXSQLHelper;
import com.lorvavio.backstage.model.Cysx;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;

public class CysxAdapter extends BaseAdapter<Cysx> {

    public CysxAdapter(Activity context) {
        super(context);
    }

    public CysxAdapter(Activity context, List<Cysx> complaints) {
        super(context);
        this.list = complaints;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView != null ? (ViewHolder) convertView.getTag() : null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cysx_item, parent, false);
            holder = new ViewHolder();
            holder.fang_addr = (TextView) convertView.findViewById(R.id.cysx_fang_addr);
            holder.gui_addr = (TextView) convertView.findViewById(R.id.cysx_gui_addr);
            holder.del = (TextView) convertView.findViewById(R.id.cysx_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Cysx history = list.get(position);
        holder.fang_addr.setText(history.fang_addr);

        holder.gui_addr.setText(history.gui_addr);
        holder.del.setOnClickListener(new View.OnClickListener() {
            // Created with the no-argument constructor, so it is tied to the looper of the thread
            // running getView. The list update runs there only after the click handler has
            // returned.
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            // Removes the object captured at bind time rather than a position, so
                            // the removed row is the one clicked even if the list has shifted.
                            list.remove(history);
                            notifyDataSetChanged();
                            showShortToast("删除成功");
                            break;
                    }
                }
            };

            @Override
            public void onClick(View view) {
                // The long id is cast to int for the helper's delete. The database row goes first,
                // and the list changes only once the posted message is handled.
                new CYSXSQLHelper(context).delete((int) history.id);
                mHandler.sendEmptyMessage(0);
            }
        });
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {
        TextView fang_addr;
        TextView gui_addr;
        TextView del;
    }


}
