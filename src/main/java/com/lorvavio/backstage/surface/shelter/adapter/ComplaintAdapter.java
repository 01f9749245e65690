/*
 * List adapter that shows complaint records as rows with the description, the time and a coloured
 * status badge, plus a link that opens the detail screen for that record's id. getView inflates a
 * row only once, keeps its text views in a ViewHolder stored in the row's tag, and refills them
 * each time the row is reused. The flag passed to the constructor decides whether the status badge
 * is filled in.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Complaint;
import com.lorvavio.backstage.surface.shelter.activity.ComplaintDetailActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

/**
 * 投诉Adapter
 */
@SuppressWarnings("all")
public class ComplaintAdapter extends AbstractAdapter<Complaint> {
    /**
     * When set to 1, getView never touches the status view; any other value, including the default
     * 0, fills the badge from the item's status id.
     */
    private int flag = 0;

    public ComplaintAdapter(Activity context) {
        super(context);
    }

    public ComplaintAdapter(Activity context, List<Complaint> list) {
        super(context);
        this.list = list;
    }

    public ComplaintAdapter(Activity context, List<Complaint> list, int flag) {
        super(context);
        this.list = list;
        this.flag = flag;
    }

    @Override
    public long getItemId(int position) {
        // Returns the record's own id instead of the row position.
        Complaint item = getItem(position);
        return item.getId();
    }

    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_complaints_recycler_list, parent, false);
            vh = new ViewHolder();
            vh.content = (TextView) convertView.findViewById(R.id.complaint_detail_content);
            vh.time = (TextView) convertView.findViewById(R.id.complaint_detail_datetime);
            vh.state = (TextView) convertView.findViewById(R.id.complaint_detail_status);
            vh.detailShow = (TextView) convertView.findViewById(R.id.complaint_detail_show);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Complaint item = list.get(position);
        vh.content.setText("描述：" + item.getEMemo());
        vh.time.setText(item.getEAddtime());
        if (flag != 1) {
            // Status ids 0, 1 and 2 map to pending, in progress and finished, shown in red, green
            // and grey; any other id leaves the badge as the reused row last had it.
            long stId = item.getStId();
            //未处理
            if (stId == 0) {
                vh.state.setText("未处理");
                vh.state.setTextColor(context.getResources().getColor(R.color.common_color_red_dark));
                vh.state.setBackgroundResource(R.drawable.common_shape_circle_red_empty);
                //处理中
            } else if (stId == 1) {
                vh.state.setText("处理中");
                vh.state.setTextColor(context.getResources().getColor(R.color.common_color_green_dark));
                vh.state.setBackgroundResource(R.drawable.common_shape_circle_green_empty);
                //已结束
            } else if (stId == 2) {
                vh.state.setText("已结束");
                vh.state.setTextColor(context.getResources().getColor(R.color.common_color_grey_dark));
                vh.state.setBackgroundResource(R.drawable.common_shape_circle_grey_empty);
            }
        }
        //查看详情
        vh.detailShow.setOnClickListener(v -> {
            toActivity(ComplaintDetailActivity.createIntent(context, item.getId()));
        });
        // The filled row is passed to the base adapter's getView, and its result is returned.
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {
        TextView content, time, detailShow, state;
    }
}
