/*
 * Shows withdrawal records in a list, one row per Withdraw. Each row shows the bank name with the
 * account in parentheses, the amount, the date and the status text. Row views are reused through a
 * ViewHolder kept in each view's tag, the same way as in the other list adapters here.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.Withdraw;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

public class WithdrawAdapter extends AbstractAdapter<Withdraw> {

    public WithdrawAdapter(Activity context, List<Withdraw> list) {
        super(context);
        this.list = list;
    }

    /**
     * Returns the record's own id, so row ids do not depend on position.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view or the recycled view carries
        // no holder tag.
        ViewHolder holder = convertView == null ? null : (ViewHolder)convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.item_withdraw_recycler_list, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.pmwd_title);
            holder.tvMoney = convertView.findViewById(R.id.pmwd_money);
            holder.tvAdddate = convertView.findViewById(R.id.pmwd_adddate);
            holder.tvStates = convertView.findViewById(R.id.pmwd_states);

            convertView.setTag(holder);
        }
        Withdraw withdraw = list.get(position);
        // Combines two fields into one title; for example, bank "Name" and account "1234" give
        // "Name(1234)".
        holder.tvTitle.setText(String.format("%s(%s)", withdraw.bank_name, withdraw.bank_accounts));
        holder.tvMoney.setText(withdraw.getmoney);
        holder.tvAdddate.setText(withdraw.adddate);
        holder.tvStates.setText(withdraw.stdes);

        // AbstractAdapter.getView receives the bound row, and the view it returns is the one
        // displayed.
        return super.getView(position, convertView, parent);
    }

    private class ViewHolder {

        private TextView tvTitle;
        private TextView tvMoney;
        private TextView tvAdddate;
        private TextView tvStates;
    }
}
