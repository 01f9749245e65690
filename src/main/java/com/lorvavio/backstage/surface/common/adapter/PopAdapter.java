/*
 * Shows a list of strings in single-text rows for a ListView-style widget. Each row's click is
 * sent to an optional OnViewClickListener along with the row's position. A HolderView kept in the
 * row's tag caches the TextView so recycled rows skip the lookup.
 */
package com.lorvavio.backstage.surface.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvavio.backstage.R;

import java.util.ArrayList;

public class PopAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> datas;
    public PopAdapter(Context context, ArrayList<String> datas) {
        super();
        this.datas = datas;
        this.mContext = context;
    }
    private OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener l) {
        mOnViewClickListener = l;
    }
    public interface OnViewClickListener {
        void OnItemClick(View view, int position);
    }

    @Override
    public int getCount() {
        // datas must not be null, because its size is read directly.
        return datas.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position boxed as an Integer, not the string, so callers must read datas
        // themselves.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        HolderView holderView = null;
        if (convertView == null) {
            // Inflated with the application context and no parent, so parent layout parameters are
            // not applied to the row.
            convertView = View.inflate(mContext.getApplicationContext(),
                    R.layout.item_spinner_style_home, null);
            holderView = new HolderView();
            holderView.text = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        holderView.text.setText(datas.get(position));
        // A fresh listener is set on every getView call, so a recycled row always reports its
        // current position.
        if (null != mOnViewClickListener) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.OnItemClick(v, position);
                    // Writes a debug line to standard output on each click.
                    System.out.println("单机了子条目");
                }
            });
        }
        return convertView;
    }

    class HolderView {
        private TextView text;
        private ImageButton delete;
    }

}
