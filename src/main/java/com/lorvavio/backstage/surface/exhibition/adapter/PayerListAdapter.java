/*
 * Shows PayerList rows with name, price, date and a state label. The first row's label is red and
 * the rest are gray. A row whose state is "下订单" gets a click that asks for confirmation. It then
 * shows PayerListActivity's progress dialog, sends an auction order request with the adapter's
 * type, the "selebuyer" action, the current user id and the row id, and toasts the result. The
 * context must be a PayerListActivity, because the click handler casts it.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.PayerListActivity;
import com.lorvavio.backstage.surface.exhibition.model.PayerList;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

public class PayerListAdapter extends AbstractAdapter<PayerList> {

    /**
     * Passed as the first argument of every auction order request from this adapter.
     */
    private int type;

    public PayerListAdapter(Activity context, List<PayerList> list, int type) {
        super(context);
        // Keeps the caller's list object itself, so changes the caller makes to it appear on the
        // next redraw.
        this.list = list;
        this.type = type;
    }

    @Override
    public long getItemId(int arg0) {
        // Uses the PayerList's own id rather than the row position.
        return getItem(arg0).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused only when it carries a ViewHolder tag; otherwise payer_item is
        // inflated.
        ViewHolder holder = null == view ? null : (ViewHolder) view.getTag();
        if (holder == null) {
            view = inflater.inflate(R.layout.payer_item, parent, false);
            holder = new ViewHolder();
            holder.payer_webname = view.findViewById(R.id.payer_webname);
            holder.payer_payPrice = view.findViewById(R.id.payer_payPrice);
            holder.payer_adddate = view.findViewById(R.id.payer_adddate);
            holder.payer_states = view.findViewById(R.id.payer_states);
            view.setTag(holder);
        }
        final PayerList p = list.get(position);
        holder.payer_webname.setText(p.webname);
        holder.payer_payPrice.setText("¥" + p.payPrice);
        holder.payer_adddate.setText(p.adddate);
        // Both branches set the colour, so a recycled first row doesn't leave its red label on
        // another position.
        if (position == 0) {
            holder.payer_states.setTextColor(Color.RED);
        } else {
            holder.payer_states.setTextColor(Color.parseColor("#999999"));
        }
        holder.payer_states.setText(p.states);
        // Only the exact text "下订单" makes the label clickable.
        if (p.states.equals("下订单")) {
            holder.payer_states.setOnClickListener(v -> new CustomDialog(context, "", "您确定要下订单吗？", true, 0, (dialog, confirm) -> {
                if (confirm) {
                    ((PayerListActivity) context).showProgressDialog("订单生成中...");
                    HttpRequest.auction_order(type, "selebuyer", MasterApplication.getInstance().getCurrentUserId(), p.id, 200, (requestCode, response, e) -> {

                        JSONObject json = JSONObject.parseObject(response);
                        ((PayerListActivity) context).dismissProgressDialog();
                        // The progress dialog is closed before either outcome. A response that
                        // isn't a JSON object shows the generic failure toast.
                        if (json == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        // Otherwise the reason field from the response is toasted, whatever the
                        // result.
                        PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                        showShortToast(pictureError.reason);
                    });
                }
            }).show());
        } else {
            // recycled rows must not keep the previous row's order action
            holder.payer_states.setOnClickListener(null);
        }
        return super.getView(position, view, parent);
    }

    /**
     * Holds the four labels so lookups happen once per inflated row.
     */
    class ViewHolder {
        private TextView payer_webname, payer_payPrice, payer_adddate, payer_states;
    }

}
