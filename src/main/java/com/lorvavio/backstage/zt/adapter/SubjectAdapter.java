/*
 * Shows a list of Subject items as expandable rows. Each row has delete, show/hide, recommend,
 * edit and order actions. getView reuses views through ViewHolder and rebinds text, status icons
 * and listeners for the item at each position. Tapping a row's header expands it and collapses
 * every other item, so after any such tap at most one row is spread. Delete, show/hide and
 * recommend first ask for confirmation, then call HttpRequest with the current user id. On
 * error_code 200, delete and show/hide change `list` and redraw the rows. The server's reason is
 * shown as a toast after every parsed reply.
 */
package com.lorvavio.backstage.zt.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.activity.CreateSubjectActivity;
import com.lorvavio.backstage.zt.activity.ZtOrderManageActivity;
import com.lorvavio.backstage.zt.model.Subject;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.Json;

public class SubjectAdapter extends BaseAdapter<Subject> {
    /**
     * Shared by the response callbacks of every row, so it holds only the most recently parsed
     * reply.
     */
    private ErrorInfo errorInfo = null;
    public SubjectAdapter(Activity context) {
        super(context);
    }

    /**
     * The caller's list becomes the adapter's list directly, so changes made here, such as
     * removals, are seen by the caller too.
     */
    public SubjectAdapter(Activity context, List<Subject> list) {
        super(context);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // The item id is used as the row id, so an id stays with its subject when rows are
        // removed.
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder is stored on the view as its tag, so findViewById runs only when a new row is
        // inflated.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.subject_item, parent, false);
            holder = new ViewHolder();
            holder.subject_name = (TextView) convertView.findViewById(R.id.subject_name);
            holder.subject_id = (TextView) convertView.findViewById(R.id.subject_id);
            holder.subject_num = (TextView) convertView.findViewById(R.id.subject_num);
            holder.subject_atime = (TextView) convertView.findViewById(R.id.subject_addtime);
            holder.subject_etime = (TextView) convertView.findViewById(R.id.subject_endtime);
            holder.forward_layout = (LinearLayout) convertView.findViewById(R.id.subject_forwad);
            holder.subject_todo = (LinearLayout) convertView.findViewById(R.id.subject_todo);
            holder.subject_forwad_iv = (ImageView) convertView.findViewById(R.id.subject_forwad_iv);
            holder.del = (TextView) convertView.findViewById(R.id.subject_del);
            holder.hidden = (TextView) convertView.findViewById(R.id.subject_hid);
            holder.recommond = (TextView) convertView.findViewById(R.id.subject_rec);
            holder.order = (TextView) convertView.findViewById(R.id.subject_order);
            holder.edit = (TextView) convertView.findViewById(R.id.subject_edit);
            convertView.setTag(holder);
        }

        // Text, icons and listeners are reset on every call, since a recycled view may still show
        // another subject.
        final Subject subject = list.get(position);
        holder.subject_name.setText(subject.shopname);
        holder.subject_id.setText("\u7f16\u53f7\uff1a" + subject.id);

        Drawable bitmap = null;
        // An Audit value of 1 picks subject_ysh; every other value, including 0, picks
        // subject_wsh.
        if(subject.Audit == 1) {
            bitmap = context.getResources().getDrawable(R.drawable.subject_ysh);
        } else {
            bitmap = context.getResources().getDrawable(R.drawable.subject_wsh);
        }
        // The bounds must be set before setCompoundDrawables, which draws the drawable at the
        // bounds it already has.
        bitmap.setBounds(0, 0, bitmap.getMinimumWidth(), bitmap.getMinimumHeight());
        holder.subject_id.setCompoundDrawables(null, null, bitmap, null);

        holder.subject_num.setText("\u6570\u91cf\uff1a" + subject.AuNO);
        holder.subject_atime.setText("\u5efa\u7acb\u65f6\u95f4\uff1a" + subject.adddate);
        holder.subject_etime.setText("\u7ed3\u62cd\u65f6\u95f4\uff1a" + subject.end_dt);
        // The arrow image and the visibility of the action row both follow isspread, which the
        // header click below changes.
        if(subject.isspread) {
            holder.subject_forwad_iv.setImageResource(R.drawable.forward_up);
            holder.subject_todo.setVisibility(View.VISIBLE);
        } else {
            holder.subject_forwad_iv.setImageResource(R.drawable.forward_down);
            holder.subject_todo.setVisibility(View.GONE);
        }

        // OnOff 1 shows the show label in gray; every other value shows the hidden label in red.
        if(subject.OnOff == 1) {//显示
            holder.hidden.setText(R.string.show);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
        } else {//隐藏
            holder.hidden.setText(R.string.hidden);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.red));
        }

        // The current user id is read on each bind and captured by every request this row can
        // send.
        final long oid = BackStageApplication.getInstance_2().getCurrentUserId();
        //设置点击事件
        holder.del.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                new AlertDialog(context, "", "\u60a8\u786e\u5b9a\u5220\u9664\u5417\uff1f",true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if(isPositive) {
                            // Delete sends action "Shopdel" with 0 in the display slot.
                            HttpRequest.ztSubject_action("Shopdel", oid, subject.id, 0, 200, new HttpManager.OnHttpResponseListener() {
                                @Override public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    JSONObject myObj = JSONObject.parseObject(resultJson);
                                    if (myObj == null) {//JSONResponse为空
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        // Only error_code 200 removes the subject from `list`; on
                                        // any other code the row stays and only the reason is
                                        // shown.
                                        if (errorInfo.error_code == 200) {
                                            // Removes the subject bound to this row, whatever
                                            // its current index.
                                            list.remove(subject);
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

        holder.forward_layout.setOnClickListener(new View.OnClickListener() {//展开或收起
            @Override
            public void onClick(View v) {
                // Expanding clears isspread on every item first, so opening row 3 while row 1 is
                // open leaves only row 3 spread. Collapsing changes only this item.
                if (!subject.isspread) {
                    //如果当前关闭，则先关闭其他拍品 再打开
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isspread = false;
                    }
                    subject.isspread = true;
                } else {
                    subject.isspread = false;
                }

                // A full redraw is needed because the loop above may have collapsed other visible
                // rows.
                notifyDataSetChanged();
            }
        });

        holder.hidden.setOnClickListener(new View.OnClickListener() { // 显示和隐藏
            @Override
            public void onClick(View v) {
                // The message is chosen from OnOff at the moment of the click.
                String msg = "\u60a8\u786e\u5b9a\u53d6\u6d88\u9690\u85cf\u5417\uff1f";
                if(subject.OnOff == 1) {
                    msg = "\u60a8\u786e\u5b9a\u9690\u85cf\u5417\uff1f";
                }
                new AlertDialog(context, "", msg,true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if(isPositive) {
                            // display is the new OnOff value. For example, OnOff 1 sends 0 and
                            // OnOff 0 sends 1, which matches the local flip below.
                            int display = 1;
                            if(subject.OnOff == 1) {
                                display = 0;
                            }
                            HttpRequest.ztSubject_action("ShopEditOnOff", oid, subject.id, display, 200, new HttpManager.OnHttpResponseListener() {
                                @Override public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    // A reply that does not parse to a JSON object shows
                                    // get_failed and leaves OnOff unchanged.
                                    JSONObject myObj = JSONObject.parseObject(resultJson);
                                    if (myObj == null) {//JSONResponse为空
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        if (errorInfo.error_code == 200) {
                                            // The flip happens only after error_code 200, so the
                                            // row never shows a state the server rejected.
                                            if(subject.OnOff == 1) {
                                                subject.OnOff = 0;
                                            } else {
                                                subject.OnOff = 1;
                                            }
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

        holder.recommond.setOnClickListener(new View.OnClickListener() { // 推荐
            @Override
            public void onClick(View v) {
                new AlertDialog(context, "", "\u60a8\u786e\u5b9a\u8981\u63a8\u8350\u5417\uff1f\u672c\u6b21\u64cd\u4f5c\u5c06\u4f1a\u4ece\u60a8\u7684\u8d26\u6237\u6263\u96645\u4e2a\u5e7f\u544a\u70b9\u6570\uff0c\u62cd\u5356\u7ed3\u675f\u540e\u5c06\u53d6\u6d88\u63a8\u8350\uff01",true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if(isPositive) {
                            // The recommend request sends action "pithzt", the subject id and the
                            // current user's name.
                            String act = "pithzt";
                            HttpRequest.pigeon_recommend_zt(act, oid, subject.id, BackStageApplication.getInstance_2().getCurrentUser().name, 1, 200, new HttpManager.OnHttpResponseListener() {
                                @Override public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    // A successful recommend changes no local state and only shows
                                    // the server's reason.
                                    JSONObject myObj = JSONObject.parseObject(resultJson);
                                    if (myObj == null) {//JSONResponse为空
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        showShortToast(errorInfo.reason);
                                    }
                                }
                            });
                        }
                    }
                }).show();

            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() { // 编辑 CreateSubjectActivity
            @Override
            public void onClick(View v) {
            // Editing opens CreateSubjectActivity for this subject with request code 101.
            toActivity(CreateSubjectActivity.createIntent(context, subject.id), 101, false);
            }
        });

        holder.order.setOnClickListener(new View.OnClickListener() { // 查看订单
            @Override
            public void onClick(View v) {
                // The order screen opens for this subject's id, with 0 and an empty string as its
                // other arguments.
                toActivity(ZtOrderManageActivity.createIntent(context, subject.id, 0,""));
            }
        });

        // The base class's getView receives the bound convertView, and its result is returned to
        // the list.
        return super.getView(position, convertView, parent);
    }

    class ViewHolder {
        private TextView subject_name;
        private TextView subject_id;
        private TextView subject_num;
        private TextView subject_atime;
        private TextView subject_etime;
        private LinearLayout forward_layout;
        private LinearLayout subject_todo;
        private ImageView subject_forwad_iv;
        private TextView del;
        private TextView hidden;
        private TextView recommond;
        private TextView order;
        private TextView edit;
    }
}
