/*
 * Shows refund records as list rows with order number, details, date, result text and an audit
 * label, reusing row views through a ViewHolder tag. Tapping the order number opens that order's
 * detail screen.
 */
package com.lorvavio.backstage.zt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.zt.activity.OrderDetailActivity;
import com.lorvavio.backstage.zt.model.Refund;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;

public class RefundAdapter extends BaseAdapter<Refund> {

    private ErrorInfo errorInfo = null;

    public RefundAdapter(Activity context) {
        super(context);
    }

    /**
     * Keeps the caller's list itself as the data.
     */
    public RefundAdapter(Activity context, List<Refund> pigeons) {
        super(context);
        this.list = pigeons;
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the record's id rather than its position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows without a cached ViewHolder tag are inflated anew, and their views are looked up
        // once.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.refund_item, parent, false);
            holder = new ViewHolder();

            holder.refund_id = (TextView) convertView.findViewById(R.id.refund_id);
            holder.refund_detail = (TextView) convertView.findViewById(R.id.refund_detail);
            holder.refund_addtime = (TextView) convertView.findViewById(R.id.refund_addtime);
            holder.refund_result = (TextView) convertView.findViewById(R.id.refund_result);
            holder.refund_audit = (TextView) convertView.findViewById(R.id.refund_audit);
            convertView.setTag(holder);
        }

        final Refund subject = list.get(position);
        // Order number and details are shown with fixed Chinese labels in front of the raw values.
        holder.refund_id.setText("订单编号：" + subject.order_id);
        holder.refund_detail.setText("详情：" + subject.buyDes);
        holder.refund_addtime.setText(subject.buydate);
        holder.refund_result.setText(subject.st1);
        // Only an r_audit of 1 counts as recognised; 0, a negative value or any other value shows
        // the not-recognised label.
        if (subject.r_audit == 1) {
            holder.refund_audit.setText("已认定");
        } else {
            holder.refund_audit.setText("未认定");
        }
        // The listener is set again on each bind, so a recycled row opens the order it now shows.
        holder.refund_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toActivity(OrderDetailActivity.createIntent(context, subject.order_id));
            }
        });
        // The base class's getView produces the returned row.
        return super.getView(position, convertView, parent);
    }


    /**
     * Caches the five text views of one row.
     */
    class ViewHolder {
        private TextView refund_id;
        private TextView refund_detail;
        private TextView refund_addtime;
        private TextView refund_result;
        private TextView refund_audit;
    }

}
