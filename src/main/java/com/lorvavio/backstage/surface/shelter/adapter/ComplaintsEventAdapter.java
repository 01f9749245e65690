/*
 * List adapter for the message thread of one complaint, where each row shows a message rendered
 * from HTML, its time, who wrote it, up to three photos, and edit and delete actions. getView
 * reuses rows through a ViewHolder tag and resets each view for the current item. Delete and photo
 * taps go, with the row position, to an OnViewClickListener. Edit opens the comment screen with
 * the item and the complaint id eid.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.ComplaintDetail;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.activity.ComplainCommentActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.StringUtils;

import java.util.List;

public class ComplaintsEventAdapter extends AbstractAdapter<ComplaintDetail> {
    private PictureError errorInfo = null;
    private int type;
    /**
     * Complaint id handed to the comment screen when a message is edited.
     */
    private long eid;
    /**
     * Receives delete and photo taps; while it is null, getView sets none of those listeners.
     */
    private OnViewClickListener mOnViewClickListener;

    public ComplaintsEventAdapter(Activity context, List<ComplaintDetail> list, int type, long eid) {
        super(context);
        this.list = list;
        this.type = type;
        this.eid = eid;
    }

    /**
     * Only rows bound after this call receive the forwarding listeners.
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    @Override
    public long getItemId(int i) {
        ComplaintDetail item = getItem(i);
        return item.getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.complaints_event_item, parent, false);
            vh = new ViewHolder();
            vh.content = (TextView) convertView.findViewById(R.id.complaints_event_content);
            vh.time = (TextView) convertView.findViewById(R.id.complaints_event_time);
            vh.name = (TextView) convertView.findViewById(R.id.complaints_event_name);
            vh.edit = (TextView) convertView.findViewById(R.id.complaints_event_edit);
            vh.delete = (TextView) convertView.findViewById(R.id.complaints_event_del);
            vh.image_layout = (LinearLayout) convertView.findViewById(R.id.image_layout);
            vh.ivImage1 = (ImageView) convertView.findViewById(R.id.ivImage1);
            vh.ivImage2 = (ImageView) convertView.findViewById(R.id.ivImage2);
            vh.ivImage3 = (ImageView) convertView.findViewById(R.id.ivImage3);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final ComplaintDetail item = list.get(position);
        vh.content.setText(Html.fromHtml(item.geteMemo()));
        vh.time.setText(item.geteAddtime());
        // The author label depends on getUsy: 0 means site support, 1 means the current user, and
        // any other value means the buyer; the last two add geteAdduser() in parentheses.
        if (item.getUsy() == 0) {
            vh.name.setText("网站客服的留言");
        } else if (item.getUsy() == 1) {
            vh.name.setText("我（" + item.geteAdduser() + "）的留言");
        } else {
            vh.name.setText("买方（" + item.geteAdduser() + "）的留言");
        }
        long currentUserId = MasterApplication.getInstance().getCurrentUserId();
        // Edit and delete visibility follows getIsUsy; a value other than 0 or 1 leaves both views
        // as the reused row had them.
        if (item.getIsUsy() == 0) {//不允许修改
            vh.edit.setVisibility(View.GONE);
            vh.delete.setVisibility(View.GONE);
        } else if (item.getIsUsy() == 1) {//允许修改
            vh.edit.setVisibility(View.VISIBLE);
            vh.delete.setVisibility(View.VISIBLE);
        }
        // The photo strip is hidden only when all three photo fields come back as "" from
        // StringUtils.getString; otherwise each slot is shown or hidden on its own.
        if (StringUtils.getString(item.getPic1()).equals("") && StringUtils.getString(item.getPic2()).equals("") && StringUtils.getString(item.getPic3()).equals("")) {
            vh.image_layout.setVisibility(View.GONE);
        } else {
            vh.image_layout.setVisibility(View.VISIBLE);
            if (!StringUtils.getString(item.getPic1()).equals("")) {//有照片1
                vh.ivImage1.setVisibility(View.VISIBLE);
                ImageLoadUtil.load(context, item.getPic1(), vh.ivImage1);
            } else {
                ImageLoadUtil.load(context, "", vh.ivImage1);
                vh.ivImage1.setVisibility(View.GONE);
            }
            if (!StringUtils.getString(item.getPic2()).equals("")) {//有照片2
                ImageLoadUtil.load(context, item.getPic2(), vh.ivImage2);
                vh.ivImage2.setVisibility(View.VISIBLE);
            } else {
                ImageLoadUtil.load(context, "", vh.ivImage2);
                vh.ivImage2.setVisibility(View.GONE);
            }
            if (!StringUtils.getString(item.getPic3()).equals("")) {//有照片3
                ImageLoadUtil.load(context, item.getPic3(), vh.ivImage3);
                vh.ivImage3.setVisibility(View.VISIBLE);
            } else {
                ImageLoadUtil.load(context, "", vh.ivImage3);
                vh.ivImage3.setVisibility(View.GONE);
            }
        }
        // Photo and delete listeners are set only when a listener exists; a photo slot with no
        // picture has its listener cleared, so a reused row does not forward taps for an image it
        // no longer shows.
        if (mOnViewClickListener != null) {
            // 判断图片1
            if (!StringUtils.getString(item.getPic1()).equals("")) {
                vh.ivImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the final parameter captured at bind time, so the callback
                        // receives the index this row had when it was bound.
                        mOnViewClickListener.OnImage1Click(v, position);
                    }
                });
            } else {
                vh.ivImage1.setOnClickListener(null);
            }

            // 判断图片2
            if (!StringUtils.getString(item.getPic2()).equals("")) {
                vh.ivImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.OnImage2Click(v, position);
                    }
                });
            } else {
                vh.ivImage2.setOnClickListener(null);
            }

            // 判断图片3
            if (!StringUtils.getString(item.getPic3()).equals("")) {
                vh.ivImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.OnImage3Click(v, position);
                    }
                });
            } else {
                vh.ivImage3.setOnClickListener(null);
            }

            // The delete listener is set whatever getIsUsy says; that flag only controls whether
            // the view is visible.
            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.OnDeleteClick(v, position);
                }
            });
        }
        // Edit works without mOnViewClickListener and opens the comment screen with this item and
        // eid.
        vh.edit.setOnClickListener(v -> ComplainCommentActivity.startCustomActivity(context, item, eid));
        return super.getView(position, convertView, parent);
    }

    /**
     * Callbacks for row actions; each one receives the tapped view and the adapter position of its
     * row.
     */
    public interface OnViewClickListener {

        void OnDeleteClick(View v, int position);

        void OnImage1Click(View v, int position);

        void OnImage2Click(View v, int position);

        void OnImage3Click(View v, int position);
    }

    /**
     * Views of one row, looked up once when the row is inflated and kept in the row's tag.
     */
    static class ViewHolder {
        TextView content, time, name, edit, delete;
        ImageView ivImage1, ivImage2, ivImage3;
        LinearLayout image_layout;
    }
}
