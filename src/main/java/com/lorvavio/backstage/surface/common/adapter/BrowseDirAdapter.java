/*
 * Shows a list of path-like strings in a RecyclerView, one row each, with only the text after the
 * last "/" visible in the row. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder through the holder. A click listener set through setOnViewClickListener
 * receives the clicked row's position. setDataAndRefreshUI swaps in a new list and redraws every
 * row.
 */
package com.lorvavio.backstage.surface.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;

import java.util.List;

public class BrowseDirAdapter extends RecyclerView.Adapter<BrowseDirAdapter.NormalViewHolder> {
    private List<String> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnViewClickListener mOnViewClickListener;

    public BrowseDirAdapter(Context context, List<String> data) {
        mListData = data;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built with null shows nothing until
        // setDataAndRefreshUI supplies a list.
        return null == mListData ? 0 : mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder viewHolder, int position) {
        viewHolder.setDataAndRereshUI(mListData.get(position), position);
        // The listener is read at bind time, so rows bound before setOnViewClickListener was
        // called stay unclickable until they are bound again.
        if (null != mOnViewClickListener) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not taken from the bind, so it
                    // stays correct after rows shift without a rebind.
                    int position = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(v, position);
                }
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_browse_list, parent, false);

        return new NormalViewHolder(view);
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        View root;

        public NormalViewHolder(View v) {
            super(v);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            root = v;
        }

        private void setDataAndRereshUI(String data, int position) {
            tv_name.setText(getSuffix(data));
        }
    }

    public void setDataAndRefreshUI(List<String> list) {
        this.mListData = list;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener l) {
        mOnViewClickListener = l;
    }

    public interface OnViewClickListener {
        void OnItemClick(View view, int position);
    }

    /**
     * Splits on "/" and keeps the last piece: "logs/2/app.txt" gives "app.txt". Java's split drops
     * trailing empty pieces, so "a/b/" gives "b". Text with no slash gives one piece and returns
     * "", as do null and "".
     */
    private String getSuffix(String logImg) {
        if (!TextUtils.isEmpty(logImg)) {
            String[] stringArray = logImg.split("/");
            if (stringArray != null && stringArray.length > 1) {
                return stringArray[stringArray.length - 1];
            }
        }
        return "";
    }
}
