/*
 * Renders Refund records into the same refund_item layout, with order number, details, time,
 * result and audit fields. Each getView reuses or inflates a row, then binds the record at that
 * position. It colours the result text by its code and makes the order number open
 * OrderDetailActivity for that order with the constructor's type. The colour switch is the only
 * place it differs from the refund list: a result of -1 is also greyed here.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.exhibition.model.Refund;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

/**
 * Describe:展览馆adapter
 */
public class RightsAdapter extends AbstractAdapter<Refund> {

    /**
     * Forwarded only to OrderDetailActivity.createIntent from the order-number click.
     */
    private int type;

    public RightsAdapter(Activity activity, List<Refund> list, int type) {
        super(activity);
        this.list = list;
        this.type = type;
    }


    @Override
    public long getItemId(int position) {
        // Uses the record's getId, so each row id stays tied to its Refund.
        return getItem(position).getId();
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // The holder stored in the row tag is reused; a null row or a row without a tag leads to
        // inflation and a one-time lookup of the five text views.
        ViewHolder viewHolder = view == null ? null : (ViewHolder) view.getTag();
        if (viewHolder == null) {
            view = inflater.inflate(R.layout.refund_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.refund_id = (TextView) view.findViewById(R.id.refund_id);
            viewHolder.refund_detail = (TextView) view.findViewById(R.id.refund_detail);
            viewHolder.refund_addtime = (TextView) view.findViewById(R.id.refund_addtime);
            viewHolder.refund_result = (TextView) view.findViewById(R.id.refund_result);
            viewHolder.refund_audit= (TextView) view.findViewById(R.id.refund_audit);
            view.setTag(viewHolder);
        }

        final Refund subject = list.get(position);
        viewHolder.refund_id.setText("订单编号："+subject.order_id);
        viewHolder.refund_detail.setText("详情："+subject.buyDes);
        viewHolder.refund_addtime.setText(subject.buydate);
        // The starting colour covers result 0 and anything unlisted; for example a result of 5
        // takes the default branch and ends with the same hex colour as 0.
        int refund_color=Color.parseColor("#FF9406");
        switch(subject.result)
        {
            case 0:
                break;
            case 1:
                refund_color=Color.parseColor("#008300");
                break;
            // -1 falls through into 2, so -1, 2 and 3 all end with the gray_2 resource colour.
            case -1:
            case 2:
                refund_color=context.getResources().getColor(R.color.gray_2);
                break;
            case 3:
                refund_color=context.getResources().getColor(R.color.gray_2);
                break;
            default:
                refund_color=Color.parseColor("#FF9406");
                break;
        }
        viewHolder.refund_result.setTextColor(refund_color);
        viewHolder.refund_result.setText(subject.st1);
        // An r_audit of 1 gives the confirmed label; every other value gives the unconfirmed
        // label.
        if(subject.r_audit==1){
            viewHolder.refund_audit.setText("已认定");
        }else{
            viewHolder.refund_audit.setText("未认定");
        }


        // Rebound on every call because rows are recycled; the anonymous listener captures
        // subject, so a tap targets the record bound most recently to this row.
        viewHolder.refund_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toActivity(OrderDetailActivity.createIntent(context, subject.order_id,type));
            }
        });

        // The filled row goes to the base class's getView, and whatever that returns is returned
        // here.
        return super.getView(position, view, viewGroup);

    }

    class ViewHolder {
        private TextView refund_id, refund_detail, refund_addtime, refund_result,refund_audit;
    }
}
