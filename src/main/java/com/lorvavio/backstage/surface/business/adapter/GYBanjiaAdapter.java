/*
 * Binds promotion rows (title, current and struck-through old price, start and end time, cover
 * image and review status) into an AbstractAdapter list, reusing row views through a ViewHolder
 * kept in each view's tag. Each item's isspread flag decides whether its option bar is open.
 * Tapping the arrow area rewrites those flags across the whole list so that expanding leaves only
 * the tapped row open, then redraws. The preview button opens WebViewActivity directly, while
 * recommend, modify and cancel taps go to an OnViewClickListener with the row position, which must
 * be set before rows are bound.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.GYBanjia;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.ImageLoaderUtils;

import java.util.List;

public class GYBanjiaAdapter extends AbstractAdapter<GYBanjia> {

    /**
     * Receiver for the recommend, modify and cancel taps. It is read at bind time, so rows bound
     * while it is null get no handlers for those buttons.
     */
    private OnViewClickListener mOnViewClickListener;
    private boolean isshowbox = false;

    public GYBanjiaAdapter(Activity context) {
        super(context);
    }

    /**
     * Keeps the given list reference as the backing data, so later changes to that list show up on
     * the next notifyDataSetChanged.
     */
    public GYBanjiaAdapter(Activity context, List<GYBanjia> list) {
        super(context);
        this.list = list;
    }

    public void setOnViewClickListener(OnViewClickListener listener){
        this.mOnViewClickListener = listener;
    }

    public OnViewClickListener getOnViewClickListener(){
        return mOnViewClickListener;
    }

    /**
     * Uses the model's own id rather than the position, so ids stay tied to items; getItem comes
     * from AbstractAdapter.
     */
    @Override
    public long getItemId(int position) {
        return this.getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row carries its ViewHolder in its tag. A fresh row (null convertView) or one
        // without a holder is inflated, and its views are looked up once.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {

            convertView = inflater.inflate(R.layout.gy_banjia_item, parent, false);
            holder = new ViewHolder();

            holder.item_pigeon_name = (TextView) convertView.findViewById(R.id.item_pigeon_name);
            holder.item_pigeon_hits = (TextView) convertView.findViewById(R.id.item_pigeon_hits);
            holder.item_pigeon_price = (TextView) convertView.findViewById(R.id.item_pigeon_price);
            holder.icon_pigeon_forward_layout = (RelativeLayout) convertView.findViewById(R.id.icon_pigeon_forward_layout);
            holder.item_pigeon_option = (LinearLayout) convertView.findViewById(R.id.item_pigeon_option);
            holder.item_pigeon_forward = (ImageView) convertView.findViewById(R.id.item_pigeon_forward);
            holder.item_pigeon_cover = (ImageView) convertView.findViewById(R.id.item_pigeon_cover);
            holder.item_pigeon_preview = (TextView) convertView.findViewById(R.id.item_pigeon_preview);
            holder.item_pigeon_recommend = (TextView) convertView.findViewById(R.id.item_pigeon_recommend);
            holder.item_pigeon_update = (TextView) convertView.findViewById(R.id.item_pigeon_update);
            holder.item_pigeon_cancel = (TextView) convertView.findViewById(R.id.item_pigeon_cancel);
            holder.tvTime1 = (TextView) convertView.findViewById(R.id.item_pigeon_time1);
            holder.tvTime2 = (TextView) convertView.findViewById(R.id.item_pigeon_time2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads straight from list by position, so position must be within the list's bounds.
        final GYBanjia banjia = list.get(position);
        holder.item_pigeon_name.setText(banjia.getI_title());
        // Both prices are shown as "¥ " followed by the raw value, e.g. 99 becomes "¥ 99". The
        // second one, i_sprice, is drawn struck through as the old price.
        holder.item_pigeon_hits.setText(String.format("¥ %s",banjia.getI_price()));
        holder.item_pigeon_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.item_pigeon_price.setText(String.format("¥ %s",banjia.getI_sprice()));
        holder.tvTime1.setText(String.format("开始：%s",banjia.getCx_bjstart()));
        holder.tvTime2.setText(String.format("结束：%s",banjia.getCx_bjend()));

        ImageLoaderUtils.loadImage(holder.item_pigeon_cover, banjia.getI_pic());
        // The option bar and the arrow icon both follow isIsspread(): open shows the bar and the
        // up arrow, closed hides the bar and shows the down arrow.
        if (banjia.isIsspread()) {
            holder.item_pigeon_option.setVisibility(View.VISIBLE);
        } else {
            holder.item_pigeon_option.setVisibility(View.GONE);
        }

        holder.item_pigeon_forward.setImageResource(banjia.isIsspread() ?
                R.drawable.icon_forward_up_light : R.drawable.icon_forward_down_light);

        // 展开和弹起点击
        holder.icon_pigeon_forward_layout.setOnClickListener(v -> {

            // Tapping an open row only closes it. Tapping a closed row first clears the flag on
            // every item, then opens this one. Example: with row 0 open, tapping row 2 clears row
            // 0 and sets row 2. notifyDataSetChanged then rebinds all rows so every bar and arrow
            // matches its flag.
            if (banjia.isspread) { // 当前展开点击关闭
                banjia.isspread = false;
            } else { // 当前未展开，取消其他，展开这
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isspread = false;
                }
                banjia.isspread = true;
            }

            notifyDataSetChanged();
        });

        // 审核状态
        holder.item_pigeon_recommend.setText(banjia.getCx_bjsh() == 1 ? "已审核" : "未审核");
        // cx_bjsh of 1 shows the reviewed label in red; any other value shows the not-reviewed
        // label in gray.
        holder.item_pigeon_recommend.setTextColor(banjia.getCx_bjsh() == 1 ? resources.getColor(R.color.red) :
                resources.getColor(R.color.gray_2));

        // Preview opens WebViewActivity for the item's yulan_url with its picture and title, and
        // does not go through the listener.
        holder.item_pigeon_preview.setOnClickListener(v ->
                toActivity(WebViewActivity.createIntent(context, "预览产品", banjia.getYulan_url(),
                        banjia.getI_pic(), 2, banjia.getI_title())));

        // Each callback passes the position captured when this row was bound.
        if (mOnViewClickListener != null) {
            holder.item_pigeon_recommend.setOnClickListener(v -> mOnViewClickListener.onRecommendClick(v, position));
            holder.item_pigeon_update.setOnClickListener(v -> mOnViewClickListener.onModifyClick(v, position));
            holder.item_pigeon_cancel.setOnClickListener(v -> mOnViewClickListener.onCancelClick(v, position));
        }

        // The filled convertView is handed to the base class's getView, whose result becomes the
        // row.
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {
        private TextView item_pigeon_name;
        private TextView item_pigeon_hits;
        private TextView item_pigeon_price;
        private TextView tvTime1;
        private TextView tvTime2;
        private RelativeLayout icon_pigeon_forward_layout;
        private LinearLayout item_pigeon_option;
        private ImageView item_pigeon_forward;
        private ImageView item_pigeon_cover;
        private TextView item_pigeon_preview;
        private TextView item_pigeon_recommend;
        private TextView item_pigeon_update;
        private TextView item_pigeon_cancel;
    }

    /**
     * Implemented by the host screen to act on the three per-row action buttons. Each call gets
     * the tapped view and the row's list position.
     */
    public interface OnViewClickListener {

        void onRecommendClick(View v, int position);

        void onModifyClick(View v, int position);

        void onCancelClick(View v, int position);
    }

    public boolean isIsshowbox() {
        return isshowbox;
    }

    public void setIsshowbox(boolean isshowbox) {
        this.isshowbox = isshowbox;
    }
}
