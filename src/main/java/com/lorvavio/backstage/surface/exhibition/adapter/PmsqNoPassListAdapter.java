/*
 * Fills ListView rows with PmsqNoPassList audit records. A row is inflated and its five TextViews
 * are looked up only once, when the recycled view has no ViewHolder tag, and later binds reuse the
 * tagged holder. Each bind writes the record number, the two times, the memo and a status text
 * chosen from the audit code.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.PmsqNoPassList;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

/**
 * Description:审核列表adapter
 */

public class PmsqNoPassListAdapter extends AbstractAdapter<PmsqNoPassList> {

    public PmsqNoPassListAdapter(Activity context, List<PmsqNoPassList> list) {
        super(context);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // Uses the record's id as the stable row id.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        // A recycled view without a holder tag is inflated again, so findViewById runs once per
        // new row view.
        ViewHolder holder = (v == null) ? null : (ViewHolder) v.getTag();
        if (holder == null) {
            v = inflater.inflate(R.layout.pmsq_nopass_item, viewGroup, false);
            holder = new ViewHolder();
            holder.payer_webname = (TextView) v.findViewById(R.id.payer_webname);
            holder.payer_payPrice = (TextView) v.findViewById(R.id.payer_payPrice);
            holder.payer_adddate = (TextView) v.findViewById(R.id.payer_adddate);
            holder.payer_states = (TextView) v.findViewById(R.id.payer_states);
            holder.tvContent = (TextView) v.findViewById(R.id.payer_content);
            v.setTag(holder);
        }
        final PmsqNoPassList entity = list.get(position);
        // Adding "" turns myid into a String, so the CharSequence form of setText is used; an int
        // passed directly would be read as a string resource id.
        holder.payer_webname.setText(entity.myid + "");
        holder.payer_payPrice.setText(entity.add_time);
        // Audit codes map to status text: 0 under review, 1 passed, 2 not passed.
        switch (entity.audit) {
            case 0:
                holder.payer_adddate.setText("正在审核");
                break;
            case 1:
                holder.payer_adddate.setText("已通过");
                break;
            case 2:
                holder.payer_adddate.setText("未通过");
                break;
        }
        holder.payer_states.setText(entity.sh_time);
        holder.tvContent.setText(entity.sh_memo);
        return super.getView(position, v, viewGroup);
    }

    /**
     * Holds the row's views, found once per inflated row and kept on the row view as its tag.
     */
    class ViewHolder {
        private TextView payer_webname; //编号
        private TextView payer_payPrice; //申请时间
        private TextView payer_adddate; //审核结果
        private TextView payer_states; // 审核时间
        private TextView tvContent; //审核内容
    }
}
