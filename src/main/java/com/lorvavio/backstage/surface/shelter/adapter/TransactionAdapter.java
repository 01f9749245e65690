/*
 * Shows account transactions in a ListView: a coloured signed amount, the balance after it, the
 * date and the description. Row views are reused through a tagged ViewHolder.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Transaction;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

public class TransactionAdapter extends AbstractAdapter<Transaction>{

    public TransactionAdapter(Activity context) {
        super(context);
    }

    public TransactionAdapter(Activity context, List<Transaction> list) {
        super(context);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each transaction, so getItem(position) must return a non-null entry.
        return getItem(position).getId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        // A recycled row brings its holder in the tag, so the layout is only inflated and searched
        // when no holder is present.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (null == holder) {
            convertView = inflater.inflate(R.layout.transaction_item, parent, false);
            holder = new ViewHolder();

            holder.text1 = (TextView) convertView.findViewById(R.id.teans_item_1);
            holder.text2 = (TextView) convertView.findViewById(R.id.teans_item_2);
            holder.text3 = (TextView) convertView.findViewById(R.id.teans_item_3);
            holder.text4 = (TextView) convertView.findViewById(R.id.teans_item_4);

            convertView.setTag(holder);
        }

        Transaction gpSmsRecord = list.get(position);

        // Only the type 收入 counts as income and is coloured green2 with a plus sign. Every other
        // type is shown orange with a minus sign. mtype must be non-null, because equals is called
        // on it. For example, type 收入 with amount 10 gives "收入  +10".
        if (gpSmsRecord.mtype.equals("收入")) {
            holder.text1.setTextColor(context.getResources().getColor(R.color.green2));
            holder.text1.setText(gpSmsRecord.mtype + "  +" + gpSmsRecord.onmoney);
        } else {
            holder.text1.setTextColor(context.getResources().getColor(R.color.orange));
            holder.text1.setText(gpSmsRecord.mtype + "  -" + gpSmsRecord.onmoney);
        }
        // For example, a balance of 25 shows 余额：25.
        holder.text2.setText("余额：" + gpSmsRecord.money);
        holder.text3.setText(gpSmsRecord.mdate);
        holder.text4.setText(gpSmsRecord.mdes);

        // The filled row is handed to the base class's getView, and its result is returned.
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {

        private TextView text1;
        private TextView text2;
        private TextView text3;
        private TextView text4;

    }

}
