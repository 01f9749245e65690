/*
 * Shows a buyer's bids as list rows, one PayerList per row, with site name, price after a yuan
 * sign, date and state text. Rows are reused through a ViewHolder stored as the view's tag. Only
 * rows whose state text is exactly "下订单" get a tap action. That action opens a confirmation
 * dialog, then sends an order request for the current user and that entry's id, and shows the
 * reply as a toast.
 */
package com.lorvavio.backstage.zt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.model.PayerList;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.Json;

/**
 * 买家竞价列表
 *
 */
public class PayerListAdapter extends BaseAdapter<PayerList> {

    public PayerListAdapter(Activity context) {
        super(context);
    }

    /**
     * Keeps the caller's list object itself as the data, without copying it.
     */
    public PayerListAdapter(Activity context, List<PayerList> pigeons) {
        super(context);
        this.list = pigeons;
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the entry's own id, not from its position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A missing convertView, or one without a ViewHolder tag, leads to a fresh inflate;
        // otherwise the row's cached child views are reused.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.payer_item, parent, false);
            holder = new ViewHolder();

            holder.payer_webname = (TextView) convertView.findViewById(R.id.payer_webname);
            holder.payer_payPrice = (TextView) convertView.findViewById(R.id.payer_payPrice);
            holder.payer_adddate = (TextView) convertView.findViewById(R.id.payer_adddate);
            holder.payer_states = (TextView) convertView.findViewById(R.id.payer_states);

            convertView.setTag(holder);
        }

        final PayerList payerList = list.get(position);

        holder.payer_webname.setText(payerList.webname);
        // The price is shown as the yuan sign followed by payPrice as it is, so 120 becomes ¥120.
        holder.payer_payPrice.setText("¥" + payerList.payPrice);
        holder.payer_adddate.setText(payerList.adddate);
        holder.payer_states.setText(payerList.states);
        // The test is on the exact display text, so any other state leaves the row with no click
        // action.
        if (payerList.states.equals("下订单")) {
            holder.payer_states.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog(context, "", "您确定要下订单吗？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                            if (isPositive) {
                                // The action name, the current user id and this entry's id
                                // identify the order; 200 is passed through as the request code.
                                HttpRequest.auction_order("selebuyer", BackStageApplication.getInstance_2().getCurrentUserId(), payerList.id,
                                        200, new HttpManager.OnHttpResponseListener() {
                                            @Override
                                            public void onHttpResponse(int i, String s, Exception e) {
                                                // A reply that parses to no JSON object gives the
                                                // generic failure toast; otherwise the server's
                                                // reason text is shown, whether it reports success
                                                // or not.
                                                JSONObject myObj = JSONObject.parseObject(s);
                                                if (myObj == null) {
                                                    showShortToast(R.string.get_failed);
                                                } else {
                                                    ErrorInfo errorInfo = Json.parseObject(s, ErrorInfo.class);
                                                    showShortToast(errorInfo.reason);
                                                }
                                            }
                                        });
                            }
                        }
                    }).show();
                }
            });
        } else {
            // recycled rows must not keep the order listener of another entry
            holder.payer_states.setOnClickListener(null);
        }
        // The bound row is handed to the base class's getView, whose result is returned.
        return super.getView(position, convertView, parent);
    }

    /**
     * Caches the four text views of one row, so rebinding skips the findViewById lookups.
     */
    class ViewHolder {
        private TextView payer_webname;
        private TextView payer_payPrice;
        private TextView payer_adddate;
        private TextView payer_states;
    }

}
