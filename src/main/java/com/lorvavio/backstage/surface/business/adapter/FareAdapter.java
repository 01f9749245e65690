/*
 * Lists shipping-fee templates, and each row shows the name, a default badge and one HTML-rendered
 * line per non-empty content description. A forward control expands or collapses an edit panel,
 * and the expanded state lives in each item's isspread field, so opening one row closes all the
 * others. The panel opens PigeonManagerActivity or the CreateFareActivity edit screen. It also
 * sends the "d" (delete) and "df" (set default) actions through HttpRequest.gyFare_action with the
 * current user id. A response with error_code 200 updates the local list and refreshes it, and
 * every parsed response's reason is shown as a toast.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.activity.CreateFareActivity;
import com.lorvavio.backstage.surface.business.activity.FreightActivity;
import com.lorvavio.backstage.surface.business.model.FareList;
import com.lorvavio.backstage.surface.business.surface.PigeonManagerActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

/**
 * 运费列表
 *
 */
public class FareAdapter extends AbstractAdapter<FareList> {

    /**
     * Overwritten by each network callback and read only within that same callback.
     */
    private PictureError errorInfo = null;

    /**
     * 构造方法
     *
     * @param context
     */
    public FareAdapter(Activity context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public FareAdapter(Activity context, List<FareList> list) {
        super(context);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // Returns the template's own id instead of the position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A fresh row is inflated when no recycled view or tag is available; otherwise the cached
        // lookups are reused.
        if (holder == null) {
            convertView = inflater.inflate(R.layout.gy_fare_item, parent, false);
            holder = new ViewHolder();
            holder.tvItemName = convertView.findViewById(R.id.ztsjItem_title);
            holder.tvDef = convertView.findViewById(R.id.ztsjItem_def);
            holder.llMiaoShu = convertView.findViewById(R.id.miaoshu);
            holder.llItemEdits = convertView.findViewById(R.id.gpmsgItem_edits);
            holder.forward = convertView.findViewById(R.id.ztsjItem_forward);
            holder.hidden = convertView.findViewById(R.id.zttypeItem_show);
            holder.edit = convertView.findViewById(R.id.zttypeItem_rename);
            holder.order = convertView.findViewById(R.id.zttypeItem_order);
            holder.delete = convertView.findViewById(R.id.zttypeItem_del);
            convertView.setTag(holder);
        }
        FareList bean = this.list.get(position);
        // The default template shows the badge and turns the set-default action into "--"; the
        // click handler below also ignores it.
        if (bean.fr_def == 1) {
            holder.tvDef.setVisibility(View.VISIBLE);
            holder.order.setText("--");
        } else {
            holder.tvDef.setVisibility(View.GONE);
            holder.order.setText("设置默认");
        }
        holder.tvItemName.setText(bean.fr_name);
        // The description lines are rebuilt each bind, because a recycled row still holds the
        // previous template's lines.
        holder.llMiaoShu.removeAllViews();
        if (bean.content != null && bean.content.size() > 0) {
            for (FareList.Content obj : bean.content) {
                // Empty descriptions add no line, so a template with only empty entries shows no
                // description.
                if (!obj.miaoShu.equals("")) {
                    TextView tvMiaoShu = new TextView(context);
                    tvMiaoShu.setText(Html.fromHtml(obj.miaoShu));
                    tvMiaoShu.setTextColor(Color.parseColor("#444444"));
                    tvMiaoShu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    holder.llMiaoShu.addView(tvMiaoShu);
                }
            }
        }
        // isspread decides both whether the edit panel is shown and which arrow is drawn: up when
        // open, down when closed.
        if (bean.isspread) {
            holder.llItemEdits.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_forward_up_blue);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            holder.forward.setCompoundDrawables(null, null, drawable, null);//画在右边
        } else {
            holder.llItemEdits.setVisibility(View.GONE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_forward_down_blue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            holder.forward.setCompoundDrawables(null, null, drawable, null);//画在右边
        }

        // Read once per bind and captured by the request lambdas below.
        final long userid = MasterApplication.getInstance().getCurrentUserId();

        // Works as an accordion: tapping an open row closes it; tapping a closed row first clears
        // isspread on every item, then opens this one. For example, with row 2 open, tapping row 4
        // closes row 2 and opens row 4.
        holder.forward.setOnClickListener(view -> {
            if (bean.isspread) {
                bean.isspread = false;
            } else {
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).isspread = false;
                }
                bean.isspread = true;
            }
            notifyDataSetChanged();
        });
        // Asks for confirmation first; the delete request is sent only when the dialog reports a
        // positive answer.
        holder.delete.setOnClickListener(view ->
                new CustomDialog(context, "", "您确定删除吗？", true, 0, (index, callback) -> {
                    if (callback) {
                        HttpRequest.gyFare_action("d",userid, bean.id, 200, (statusCode, content, error) -> {
                            // Content that does not parse to a JSON object, such as a failed
                            // request, shows the generic failure toast and stops.
                            if (JSONObject.parseObject(content) == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            errorInfo = JsonUtils.parseObject(content, PictureError.class);
                            if (errorInfo.error_code == 200) {
                                // The bound fare itself is removed, so earlier removals that
                                // shifted the list do not change which item is deleted.
                                list.remove(bean);
                                notifyDataSetChanged();
                            }
                            // The server's reason is shown whether or not the delete succeeded.
                            showShortToast(errorInfo.reason);
                        });
                    }
                }).show());
        // Passes 0L and this template's id to the started screen.
        holder.hidden.setOnClickListener(view -> PigeonManagerActivity.startCustomActivity(context, 0L, bean.id));
        // The hosting FreightActivity reloads its list when the edit screen returns with this code.
        holder.edit.setOnClickListener(view -> toActivity(CreateFareActivity.createIntent(context, bean), FreightActivity.REQUEST_TO_REFRESH));
        holder.order.setOnClickListener(view -> {
            // A template that is already the default sends no request.
            if (bean.fr_def == 1) {
                return;
            } else {
                HttpRequest.gyFare_action("df",userid, bean.id, 200, (statusCode, content, error) -> {
                    if (JSONObject.parseObject(content) == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    errorInfo = JsonUtils.parseObject(content, PictureError.class);
                    if (errorInfo.error_code == 200) {
                        // All local defaults are cleared before this one is set, so after success
                        // exactly one item in the list has fr_def 1.
                        for (FareList obj : list) {
                            obj.fr_def = 0;
                        }
                        bean.fr_def = 1;
                        notifyDataSetChanged();
                    }
                    showShortToast(errorInfo.reason);
                });
            }
        });
        // The row is handed back through the superclass getView.
        return super.getView(position, convertView, parent);
    }

    /**
     * Caches the row's views; tvItemRefreshTime and iv_image are declared here but never assigned
     * by this adapter.
     */
    static class ViewHolder {
        private TextView tvItemName;
        private TextView tvItemRefreshTime;
        private TextView tvDef;
        private ImageView iv_image;
        private LinearLayout llItemEdits;
        private LinearLayout llMiaoShu;
        private TextView forward;
        private TextView hidden;
        private TextView edit;
        private TextView order;
        private TextView delete;
    }
}
