/*
 * List adapter for saved address pairs, where each row shows fang_addr and gui_addr with a delete
 * action. A tap on delete removes the record from the database through CYSXSQLHelper by id. A
 * Handler message then removes the same object from the list, refreshes the rows and shows a
 * toast.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Cysx;
import com.lorvavio.backstage.manager.CYSXSQLHelper;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

//常用地址adapter
public class CysxAdapter extends AbstractAdapter<Cysx> {
    public CysxAdapter(Activity context) {
        super(context);
    }

    public CysxAdapter(Activity context, List<Cysx> list) {
        super(context);
        this.list = list;
    }

    public long getItemId(int position) {
        Cysx item = getItem(position);
        return item.getId();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // This early tag read is repeated in the else branch below, so it has no effect on vh.
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cysx_item, parent, false);
            vh = new ViewHolder();
            vh.fang_addr = (TextView) convertView.findViewById(R.id.cysx_fang_addr);
            vh.gui_addr = (TextView) convertView.findViewById(R.id.cysx_gui_addr);
            vh.del = (TextView) convertView.findViewById(R.id.cysx_del);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Cysx history = list.get(position);
        vh.fang_addr.setText(history.fang_addr);
        vh.gui_addr.setText(history.gui_addr);
        vh.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CYSXSQLHelper sqlHelper = new CYSXSQLHelper(context);
                // The long id is cast to int before it is passed to the helper, so an id beyond
                // the int range wraps.
                sqlHelper.delete((int) history.id);
                // The list update runs in handleMessage when it receives what 0, not directly
                // inside this click.
                mHandler.sendEmptyMessage(0);
            }

            // Each bound row's listener creates its own Handler on the thread that called getView;
            // it captures history, so it removes that item.
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        // list.remove(Object) removes the first element equal to history, so list
                        // must be a mutable List.
                        list.remove(history);
                        notifyDataSetChanged();
                        showShortToast("删除成功");
                    }
                }
            };
        });
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {
        TextView fang_addr, gui_addr, del;
    }
}
