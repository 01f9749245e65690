/*
 * Binds the reply thread of a complaint to list rows: message text, time, an author line chosen
 * from usy, and edit and delete buttons shown when is_usy is 1. Edit opens a text-editing window
 * for the row's position. Delete asks for confirmation and sends a "del" action to the server; on
 * error code 200 it drops that reply from the list and redraws. Any reply that parses ends with
 * the server's reason shown as a toast.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.Complaints;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.EditTextInfoWindow;
import zuo.biao.library.util.Json;

public class ComplaintsEventAdapter extends BaseAdapter<Complaints> {

    /**
     * Holds the parsed reply of the latest delete from any row. It is shared by all rows, so each
     * response overwrites it.
     */
    private ErrorInfo errorInfo = null;

    public ComplaintsEventAdapter(Activity context) {
        super(context);
    }

    public ComplaintsEventAdapter(Activity context, List<Complaints> complaints) {
        super(context);
        this.list = complaints;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView != null ? (ViewHolder) convertView.getTag() : null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.complaints_event_item, parent, false);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.complaints_event_content);
            holder.time = (TextView) convertView.findViewById(R.id.complaints_event_time);
            holder.name = (TextView) convertView.findViewById(R.id.complaints_event_name);
            holder.edit = (TextView) convertView.findViewById(R.id.complaints_event_edit);
            holder.delete = (TextView) convertView.findViewById(R.id.complaints_event_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Complaints complaints = list.get(position);
        holder.content.setText(Html.fromHtml(complaints.e_memo));
        holder.time.setText(complaints.e_addtime);
        // usy picks the author label: 0 for site customer service, 1 for the current user and
        // anything else for the buyer; the last two cases also show e_adduser.
        if (complaints.usy == 0) {
            holder.name.setText("网站客服的留言");
        } else if (complaints.usy == 1) {
            holder.name.setText("我（" + complaints.e_adduser + "）的留言");
        } else {
            holder.name.setText("买方（" + complaints.e_adduser + "）的留言");
        }

        // Read once per bind and captured as final for the delete callback, so the request carries
        // the user who was current when the row was drawn.
        final long oid = BackStageApplication.getInstance_2().getCurrentUserId();
        // An is_usy of 0 hides both buttons and 1 shows them; any other value leaves whatever
        // visibility a recycled row already had.
        switch (complaints.is_usy) {
            case 0:
                //除了系统的，其他的都有编辑权
                holder.edit.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
                break;
            case 1:
                holder.edit.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.VISIBLE);
                break;
        }

        // A new listener is set on every bind, so a recycled button acts on its current row's
        // position and complaint.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the text-editing window and expects a result under request code 101, with
                // this row's position passed in its intent.
                toActivity(EditTextInfoWindow.createIntent(context, 204, position,
                                "照片名称", "", context.getPackageName())
                        , 101, false);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent to the server unless the user taps the positive button.
                new AlertDialog(context, "", "您确定删除吗？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            // Sends the current user id, the complaint's eid and this reply's id
                            // with the action "del"; 200 is the request code.
                            HttpRequest.complaints_action(oid, complaints.eid, complaints.id, "del", "", 200,
                                    new HttpManager.OnHttpResponseListener() {
                                        @Override
                                        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                            // A result that yields no JSON object is reported as a
                                            // failure and leaves the list unchanged.
                                            JSONObject myObj = JSONObject.parseObject(resultJson);
                                            if (myObj == null) { //失败
                                                showShortToast(R.string.get_failed);
                                            } else { //成功

                                                errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                                // Only code 200 changes the list. Any other code
                                                // keeps the row and just shows the reason.
                                                if (errorInfo.error_code == 200) { //删除成功
                                                    // Removes the reply captured at bind time, so a
                                                    // change in the list since does not change which
                                                    // row goes.
                                                    list.remove(complaints);
                                                    notifyDataSetChanged();
                                                }
                                                showShortToast(errorInfo.reason);
                                            }
                                        }
                                    });
                        }
                    }
                }).show();
            }
        });
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {
        TextView content;
        TextView time;
        TextView name;
        TextView edit;
        TextView delete;
    }
}
