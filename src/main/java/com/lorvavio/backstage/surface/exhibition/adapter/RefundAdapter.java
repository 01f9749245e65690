/*
 * Binds a list of Refund records into refund_item rows for an Activity-hosted list, showing the
 * order number, details, purchase time, a colour-coded result label and an audit label. getView
 * reuses the holder kept in a recycled row's tag, or inflates a new row. It then fills the views
 * from the Refund at that position. Finally it makes the order number open OrderDetailActivity
 * with that order id and the type given to the constructor. The constructor keeps the caller's
 * list reference, so changes made by the caller show after a refresh.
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
 * Describe:展览馆退款adapter
 */
public class RefundAdapter extends AbstractAdapter<Refund> {

    /**
     * Passed through unchanged to OrderDetailActivity.createIntent on each order-number tap;
     * nothing else in this adapter reads it.
     */
    private int type;

    public RefundAdapter(Activity context, List<Refund> list, int type) {
        super(context);
        this.list = list;
        this.type = type;
    }


    @Override
    public long getItemId(int position) {
        // Row ids come from the Refund's own getId, so an id follows its record rather than its
        // position.
        return getItem(position).getId();
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A recycled row carries its holder in the tag; when there is no row or no tag, a fresh
        // row is inflated and its views are looked up once, so later binds skip findViewById.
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

        final Refund refund = list.get(position);
        viewHolder.refund_id.setText("订单编号："+refund.order_id);
        viewHolder.refund_detail.setText("详情："+refund.buyDes);
        viewHolder.refund_addtime.setText(refund.buydate);
        // Starts from the fixed hex colour so result 0 and any unlisted value keep it; 1 gets the
        // other hex colour, and 2 and 3 both use the gray_2 resource.
        int refund_color= Color.parseColor("#FF9406");
        switch(refund.result){
            case 0:
                break;
            case 1:
                refund_color= Color.parseColor("#008300");
                break;
            case 2:
                refund_color= context.getResources().getColor(R.color.gray_2);
                break;
            case 3:
                refund_color= context.getResources().getColor(R.color.gray_2);
                break;
            default:
                refund_color=Color.parseColor("#FF9406");
                break;
        }
        viewHolder.refund_result.setTextColor(refund_color);
        viewHolder.refund_result.setText(refund.st1);
        // Only r_audit equal to 1 shows the confirmed label; 0, negative or any other value shows
        // the unconfirmed one.
        if(refund.r_audit==1){
            viewHolder.refund_audit.setText("已认定");
        }else{
            viewHolder.refund_audit.setText("未认定");
        }


        // Set again on every bind so a recycled row opens the order of the refund it now shows,
        // not the one it held before.
        viewHolder.refund_id.setOnClickListener(view1 -> toActivity(OrderDetailActivity.createIntent(context, refund.order_id,type)));

        return super.getView(position, view, viewGroup);

    }

    class ViewHolder {
        private TextView refund_id, refund_detail, refund_addtime, refund_result,refund_audit;
    }
}
