/*
 * Binds a list of LiuYan messages into recycled liuyan_item rows and turns the row's text buttons
 * into confirmed server actions. Delete, show/hide (l_lock), private (isprivate) and audit
 * (fg_audit) each open an AlertDialog. Only a positive answer calls HttpRequest.liuyan_action with
 * the adapter's type, the current user id, the message id, an action name and a 0/1 value. A
 * response with error_code 200 updates the local item and calls notifyDataSetChanged, so getView
 * redraws the labels. The reply row and the reply button start BottomMenuWindow or
 * EditTextInfoWindow with request codes 102 and 101 and the row position, leaving the hosting
 * activity to handle their results.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.activity.LeaveMsgMangeActivity;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.LiuYan;
import com.lorvavio.backstage.util.CommonTools;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.ui.EditTextInfoWindow;
import zuo.biao.library.util.Json;

public class LiuYanAdapter extends BaseAdapter<LiuYan> {
    /**
     * Shared by all four response callbacks of every row; each response overwrites it, so it only
     * ever holds the most recently parsed reply and carries no per-row state.
     */
    private ErrorInfo errorInfo = null;

    /**
     * 1 selects the layout without the show/hide button and gpname row, plus the first set of
     * reply and audit labels; any other value, including the default 0, selects the other set. The
     * value is also passed as the first argument of every liuyan_action request.
     */
    private int type = 0;

    /**
     * Leaves type at 0 and assigns no list here, so a list must be in place before rows are bound,
     * because getView reads list.get(position).
     */
    public LiuYanAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so removals made by the delete
     * callback are visible to the caller's list and the reverse.
     */
    public LiuYanAdapter(Activity activity, List<LiuYan> list, int type) {
        super(activity);
        this.list = list;
        this.type = type;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row carries its ViewHolder as its tag; a null convertView or a missing tag
        // inflates a new row. attachToRoot is false because the list view adds the returned row
        // itself.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.liuyan_item, parent, false);
            holder = new ViewHolder();
            holder.tvItemName = (TextView) convertView.findViewById(R.id.liuyanItem_name);
            holder.liuyanItem_gpname_layout = (LinearLayout) convertView.findViewById(R.id.liuyanItem_gpname_layout);
            holder.tvItemGpName = (TextView) convertView.findViewById(R.id.liuyanItem_gpname);
            holder.tvItemIp = (TextView) convertView.findViewById(R.id.liuyanItem_ip);
            holder.tvItemTime = (TextView) convertView.findViewById(R.id.liuyanItem_time);
            holder.tvItemContent = (TextView) convertView.findViewById(R.id.liuyanItem_content);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.liuyanItem_delete);
            holder.tvShow = (TextView) convertView.findViewById(R.id.liuyanItem_show);
            holder.tvPrivate = (TextView) convertView.findViewById(R.id.liuyanItem_private);
            holder.tvAudit = (TextView) convertView.findViewById(R.id.liuyanItem_audit);
            holder.tvReply = (TextView) convertView.findViewById(R.id.liuyanItem_reply);
            holder.llReplyContent = (LinearLayout) convertView.findViewById(R.id.liuyanItem_ll_reply_content);
            holder.tvReplyName = (TextView) convertView.findViewById(R.id.liuyanItem_reply_name);
            holder.tvReplyContent = (TextView) convertView.findViewById(R.id.liuyanItem_reply_content);
            convertView.setTag(holder);
        }

        // Both branches set visibility and padding explicitly because rows are reused. Type 1 uses
        // 15dp on all four sides since the gpname row above the content is gone; otherwise the top
        // padding is 0 so the content sits directly under that row.
        if (type == 1) {
            holder.tvShow.setVisibility(View.GONE);
            holder.liuyanItem_gpname_layout.setVisibility(View.GONE);
            holder.tvItemContent.setPadding(CommonTools.dp2px(context, 15), CommonTools.dp2px(context, 15), CommonTools.dp2px(context, 15), CommonTools.dp2px(context, 15));
        } else {
            holder.tvShow.setVisibility(View.VISIBLE);
            holder.liuyanItem_gpname_layout.setVisibility(View.VISIBLE);
            holder.tvItemContent.setPadding(CommonTools.dp2px(context, 15), 0, CommonTools.dp2px(context, 15), CommonTools.dp2px(context, 15));
        }

        // Captured as final so the listeners and response callbacks created in this bind act on
        // this exact object; oid is also read once, at bind time.
        final LiuYan liuYan = list.get(position);
        final long oid = BackStageApplication.getInstance_2().getCurrentUserId();
        holder.tvItemName.setText(liuYan.username);
        // The time view is always hidden; the creation date is shown in the ip view instead.
        holder.tvItemTime.setVisibility(View.GONE);
        holder.tvItemGpName.setText(liuYan.title);
        holder.tvItemIp.setText(liuYan.createdate);
        holder.tvItemContent.setText(liuYan.content);
        // The label follows the current l_lock: 0 gives one label, any other value the other. The
        // show/hide callback flips the field between 0 and 1 and rebinds, which switches the
        // label.
        if (liuYan.l_lock == 0) {
            holder.tvShow.setText("显示");
        } else {
            holder.tvShow.setText("隐藏");
        }
        if (liuYan.isprivate == 0) {
            holder.tvPrivate.setText("设为悄悄话");
        } else {
            holder.tvPrivate.setText("取消悄悄话");
        }
        // Audit labels depend on both type and fg_audit, giving four possible texts; only the
        // reply heading depends on type alone.
        if (type == 1) {
            holder.tvReplyName.setText("展厅回复：");
            if (liuYan.fg_audit == 0) {
                holder.tvAudit.setText("审核为公开");
            } else {
                holder.tvAudit.setText("取消公开");
            }
        } else {
            holder.tvReplyName.setText("公棚回复：");
            if (liuYan.fg_audit == 0) {
                holder.tvAudit.setText("设为已审核");
            } else {
                holder.tvAudit.setText("取消审核");
            }
        }
        // reply is dereferenced with no null check, so every LiuYan bound here needs a non-null
        // reply object. When isCorrect() is false the whole reply block is hidden.
        if (!liuYan.reply.isCorrect()) {
            holder.llReplyContent.setVisibility(View.GONE);
        } else {
            holder.llReplyContent.setVisibility(View.VISIBLE);
            holder.tvReplyContent.setText(liuYan.reply.content);
            // The listener is attached only when the block is visible; a recycled row whose block
            // is GONE keeps an old listener but cannot be clicked. The position travels in the
            // intent so the result for request code 102 can find the row.
            holder.llReplyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toActivity(BottomMenuWindow.createIntent(context,
                            LeaveMsgMangeActivity.REPLY_OPTIONS, position), 102, false);
                }
            });
        }

        // Listeners are reassigned on every bind, so a recycled row never acts on the item it
        // showed before.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(context, "", "您确定删除吗？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            // The "del" action ignores the value argument, so 0 is sent; 200 is
                            // the request code used by all four actions.
                            HttpRequest.liuyan_action(type, oid, liuYan.id, "del",0, 200, new HttpManager.OnHttpResponseListener() {
                                @Override
                                public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    // A null parse result shows the get_failed toast and changes
                                    // nothing. The Exception argument is not consulted; only the
                                    // body string decides.
                                    JSONObject myObj = JSONObject.parseObject(resultJson);
                                    if (myObj == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        // Only error_code 200 changes local data; any other code
                                        // leaves the list as it was and still shows the server's
                                        // reason text.
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        if (errorInfo.error_code == 200) {
                                            // Removes the item captured at bind time, so an
                                            // earlier removal before this response arrives does
                                            // not change which message is removed.
                                            list.remove(liuYan);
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
        holder.tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is chosen from the state at click time: with l_lock 0 it asks to
                // hide, otherwise to unhide.
                String hidden = "您确定取消隐藏吗？";
                if (liuYan.l_lock == 0)
                    hidden = "您确定隐藏吗？";

                new AlertDialog(context, "", hidden, true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            // f is the target value: 1 when the field is currently 0, else 0. For
                            // example, l_lock 0 sends 1; on success the local field becomes 1 and
                            // the label switches.
                            int f = 0;
                            if (liuYan.l_lock == 0)
                                f = 1;
                            HttpRequest.liuyan_action(type, oid, liuYan.id, "l_lock", f, 200, new HttpManager.OnHttpResponseListener() {
                                @Override
                                public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    JSONObject myObj = JSONObject.parseObject(resultJson);
                                    if (myObj == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        if (errorInfo.error_code == 200) {
                                            // Flips the field as it stands when the response
                                            // arrives rather than copying f. Two quick confirmed
                                            // clicks could therefore leave the local value
                                            // differing from the value last sent.
                                            if (liuYan.l_lock == 0)
                                                liuYan.l_lock = 1;
                                            else
                                                liuYan.l_lock = 0;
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
        holder.tvPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as show/hide, applied to isprivate with the "isprivate"
                // action name.
                String hidden = "您确定取消悄悄话吗？";
                if (liuYan.isprivate == 0)
                    hidden = "您确定设为悄悄话吗？";

                new AlertDialog(context, "", hidden, true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            int f = 0;
                            if (liuYan.isprivate == 0)
                                f = 1;
                            HttpRequest.liuyan_action(type, oid, liuYan.id, "isprivate", f, 200, new HttpManager.OnHttpResponseListener() {
                                @Override
                                public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    JSONObject myObj = JSONObject.parseObject(resultJson);
                                    if (myObj == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        if (errorInfo.error_code == 200) {
                                            if (liuYan.isprivate == 0)
                                                liuYan.isprivate = 1;
                                            else
                                                liuYan.isprivate = 0;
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

        holder.tvAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern, applied to fg_audit with the "fg_audit" action name; the
                // prompt text does not vary with type, unlike the button label.
                String hidden = "您确定取消审核吗？";
                if (liuYan.fg_audit == 0)
                    hidden = "您确定设为已审核吗？";

                new AlertDialog(context, "", hidden, true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            int f = 0;
                            if (liuYan.fg_audit == 0)
                                f = 1;
                            HttpRequest.liuyan_action(type, oid, liuYan.id, "fg_audit", f, 200, new HttpManager.OnHttpResponseListener() {
                                @Override
                                public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    JSONObject myObj = JSONObject.parseObject(resultJson);
                                    if (myObj == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        if (errorInfo.error_code == 200) {
                                            if (liuYan.fg_audit == 0)
                                                liuYan.fg_audit = 1;
                                            else
                                                liuYan.fg_audit = 0;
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

        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a text editor for request code 101, passing the row position and 204 as
                // its arguments. The edited text returns to the hosting activity, not to this
                // adapter, so no request is sent here.
                toActivity(EditTextInfoWindow.createIntent(context, 204, position, "照片名称", "", context.getPackageName()),
                        101, false);
            }
        });
        // Hands the filled convertView to BaseAdapter.getView, whose return value is the row
        // shown.
        return super.getView(position, convertView, parent);
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        private TextView tvItemName, tvItemTime, tvItemIp, tvItemContent, tvDelete, tvShow, tvPrivate, tvAudit, tvReply, tvReplyName, tvReplyContent, tvItemGpName;
        private LinearLayout llReplyContent;
        private LinearLayout liuyanItem_gpname_layout;
    }
}
