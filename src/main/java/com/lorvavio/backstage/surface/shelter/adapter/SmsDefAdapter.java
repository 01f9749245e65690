/*
 * Shows saved SMS groups in a ListView and reuses row views through a tagged ViewHolder. Each row
 * offers three actions. Delete asks for confirmation, sends a del request and removes the group
 * from the list on success. Edit opens SmsEditActivity for the group. Send hands the group name
 * back to the calling activity as its result and closes it. The list, inflater, context and toast
 * helpers come from AbstractAdapter.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.SmsGroup;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.activity.SmsEditActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

public class SmsDefAdapter extends AbstractAdapter<SmsGroup> {

    /**
     * Holds the last parsed delete response and is overwritten by every reply.
     */
    private PictureError errorInfo = null;

    public SmsDefAdapter(Activity context) {
        super(context);
    }

    public SmsDefAdapter(Activity context, List<SmsGroup> list) {
        super(context);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the groups' own ids, so getItem(position) must return a non-null group.
        return getItem(position).getId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view carries its holder in the tag, so views are only inflated and looked up
        // for a new row.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (null == holder) {
            convertView = inflater.inflate(R.layout.userdefault_item, parent, false);
            holder = new ViewHolder();
            holder.ug_item_name = (TextView) convertView.findViewById(R.id.ug_item_name);
            holder.ud_send = (LinearLayout) convertView.findViewById(R.id.ug_item_send);
            holder.ud_edit = (LinearLayout) convertView.findViewById(R.id.ug_item_edit);
            holder.ud_del = (LinearLayout) convertView.findViewById(R.id.ug_item_delete);
            convertView.setTag(holder);
        }
        final SmsGroup userGrounp = list.get(position);
        // Read at bind time and captured by the delete callback that runs later.
        long userid = MasterApplication.getInstance().getCurrentUserId();
        holder.ud_del.setOnClickListener((v) -> new CustomDialog(context, "",
                "您确定删除吗？", true, 0, (index, b) -> {
            if (b) {
                //发送删除
                HttpRequest.smsdef_action(MasterPreferencesUtils.getInstance(context).getPlatform(), userid, userGrounp.id, "del", "", 200, (code, response, error) -> {
                    // A reply that does not parse as a JSON object shows the failure toast and
                    // leaves the list unchanged.
                    if (null == JsonUtils.parseObject(response, JSONObject.class)) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    errorInfo = JsonUtils.parseObject(response, PictureError.class);
                    // Only error code 200 removes the group. Once a reply parses, the server's
                    // reason is shown as a toast whether or not the code is 200.
                    if (errorInfo.error_code == 200) {
                        // Removes the bound item itself, wherever it sits now.
                        list.remove(userGrounp);
                        notifyDataSetChanged();
                    }
                    showShortToast(errorInfo.reason);
                });
            }
        }).show());
        holder.ud_edit.setOnClickListener((v) -> toActivity(SmsEditActivity.createIntent(context, MasterPreferencesUtils.getInstance(context).getPlatform(),
                userGrounp.id, userGrounp.groupname)));
        // Returns the group name under RESULT_NAME with RESULT_OK. The adapter's Activity should
        // therefore be one started for a result.
        holder.ud_send.setOnClickListener((v) -> {
            Intent intent = new Intent();
            intent.putExtra("RESULT_NAME", userGrounp.groupname);
            context.setResult(Activity.RESULT_OK, intent);
            context.finish();
        });
        holder.ug_item_name.setText(userGrounp.groupname);
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {

        private TextView ug_item_name;
        private LinearLayout ud_send;
        private LinearLayout ud_edit;
        private LinearLayout ud_del;

    }
}
