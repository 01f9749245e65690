/*
 * Shows a list of SaijiInfo items with per-row actions for preview, show/hide, delete and edit,
 * backed by the shared `list` of BaseAdapter. getView binds or recycles a row through ViewHolder,
 * then sets fresh click listeners that close over that row's item. Hide and delete first ask for
 * confirmation in an AlertDialog, then call HttpRequest.ztSaiji_action with the current user id.
 * When the reply's error_code is 200, the item in `list` is changed and notifyDataSetChanged
 * redraws the rows. The server's reason is shown as a toast whether the action succeeded or not.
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
import com.lorvavio.backstage.zt.activity.SaijiEditActivity;
import com.lorvavio.backstage.zt.model.SaijiInfo;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.Json;

public class SaijiAdapter extends BaseAdapter<SaijiInfo> {
    /**
     * Shared by the response callbacks of every row, so it holds whichever reply was parsed last;
     * each callback reads it right after setting it.
     */
    private ErrorInfo errorInfo = null;
    public SaijiAdapter(Activity context) {
        super(context);
    }

    /**
     * The given list is used as the adapter's own list, not copied, so later removals in this
     * adapter also change the caller's list.
     */
    public SaijiAdapter(Activity context, List<SaijiInfo> list) {
        super(context);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the item's own id rather than its position, so an id stays with its
        // item when rows are removed.
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder as a tag, so the view lookups below run only
        // once per inflated row.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.ztsaiji_item, parent, false);
            holder = new ViewHolder();
            holder.tvItemName = (TextView) convertView.findViewById(R.id.ztsjItem_title);
            holder.tvItemRefreshTime = (TextView) convertView.findViewById(R.id.ztsjItem_uptime);
            holder.llItemEdits = (LinearLayout) convertView.findViewById(R.id.gpmsgItem_edits);
            holder.forward = (TextView) convertView.findViewById(R.id.ztsjItem_forward);
            holder.hidden = (TextView) convertView.findViewById(R.id.gpmsgItem_show);
            holder.edit = (ImageView) convertView.findViewById(R.id.gpmsgItem_edit);
            holder.yulan = (ImageView) convertView.findViewById(R.id.gpmsgItem_yulan);
            holder.delete = (TextView) convertView.findViewById(R.id.gpmsgItem_delete);
            convertView.setTag(holder);
        }

        // Every field and listener below is rebound on each call, because a recycled view may have
        // shown a different item before.
        final SaijiInfo saijiInfo = list.get(position);
        holder.tvItemName.setText(saijiInfo.title);
        holder.tvItemRefreshTime.setText(saijiInfo.addtime);

        Drawable image = null;

        // The edit row's visibility and the arrow icon both follow isspread, so an expanded row
        // shows forward_up and a collapsed row shows forward_down.
        if(saijiInfo.isspread) {
            holder.llItemEdits.setVisibility(View.VISIBLE);
            image = context.getResources().getDrawable(R.drawable.forward_up);
        } else {
            image = context.getResources().getDrawable(R.drawable.forward_down);
            holder.llItemEdits.setVisibility(View.GONE);
        }

        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set to
        // the drawable's minimum size first; without this step the icon would not be drawn at a
        // usable size.
        image.setBounds(0, 0, image.getMinimumWidth(),image.getMinimumHeight());
        holder.forward.setCompoundDrawables(null, null, image, null);

        // Only hidden values 0 and 1 are handled, so any other value keeps the text and color left
        // over from the recycled view.
        if(saijiInfo.hidden == 0) {//显示
            holder.hidden.setText(R.string.show);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
        } else if(saijiInfo.hidden == 1) {//隐藏
            holder.hidden.setText(R.string.hidden);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.red));
        }

        // The current user id is read again on every bind and captured by the hide and delete
        // requests for this row.
        final long oid = BackStageApplication.getInstance_2().getCurrentUserId();
        //设置点击事件
        holder.yulan.setOnClickListener(new View.OnClickListener() {//预览
            @Override
            public void onClick(View v) {
                // The preview opens the item's url_addr in WebViewActivity, with the item title as
                // the page title.
                toActivity(WebViewActivity.createIntent(context, saijiInfo.title,saijiInfo.url_addr,1));
            }
        });

        holder.hidden.setOnClickListener(new View.OnClickListener() { // 显示和隐藏
            @Override
            public void onClick(View v) {
                // The dialog message depends on the item's hidden state at the moment of the
                // click, not at bind time.
                String msg = "\u60a8\u786e\u5b9a\u53d6\u6d88\u9690\u85cf\u5417\uff1f";
                if(saijiInfo.hidden == 0) {
                    msg = "\u60a8\u786e\u5b9a\u9690\u85cf\u5417\uff1f";
                }
                new AlertDialog(context, "", msg,true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if(isPositive) {
                            // The value sent is the new hidden state. For example, hidden 0 sends
                            // display 1, and hidden 1 sends display 0.
                            int display = 0;
                            if(saijiInfo.hidden == 0) {
                                display = 1;
                            }
                            HttpRequest.ztSaiji_action("h", oid, saijiInfo.id, display, 200, new HttpManager.OnHttpResponseListener() {
                                @Override public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    // If the reply does not parse to a JSON object, get_failed is
                                    // shown and the item is left as it was.
                                    JSONObject myObj = JSONObject.parseObject(resultJson);
                                    if (myObj == null) {//JSONResponse为空
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        // The local flag flips only on error_code 200, so on
                                        // failure the row keeps showing the server's old state.
                                        if (errorInfo.error_code == 200) {
                                            if(saijiInfo.hidden == 0) {
                                                saijiInfo.hidden = 1;
                                            } else {
                                                saijiInfo.hidden = 0;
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

        holder.delete.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                new AlertDialog(context, "", "\u60a8\u786e\u5b9a\u5220\u9664\u5417\uff1f",true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if(isPositive) {
                            // Delete uses action "d" and sends 0 in the display slot.
                            HttpRequest.ztSaiji_action("d", oid, saijiInfo.id, 0, 200, new HttpManager.OnHttpResponseListener() {
                                @Override public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    JSONObject myObj = JSONObject.parseObject(resultJson);
                                    if (myObj == null) {//JSONResponse为空
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        if (errorInfo.error_code == 200) {
                                            // The bound item itself is removed, not the position
                                            // captured at bind time, so list changes before the
                                            // reply arrived cannot shift which item goes.
                                            list.remove(saijiInfo);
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

        holder.edit.setOnClickListener(new View.OnClickListener() {//编辑
            @Override
            public void onClick(View v) {
                // Only items whose add_flag is 2 or 3 open SaijiEditActivity, with request code
                // 101; any other add_flag only shows a toast.
                if(saijiInfo.add_flag == 2 || saijiInfo.add_flag == 3) {
                    toActivity(SaijiEditActivity.createIntent(context, saijiInfo.id), 101);
                } else {
                    showShortToast("\u8be5\u4fe1\u606f\u6682\u4e0d\u652f\u6301APP\u7aef\u4fee\u6539\uff0c\u8bf7\u524d\u5f80\u7535\u8111\u7aef\u64cd\u4f5c\uff01");
                }

            }
        });

        // The filled convertView is passed on to the base class's getView, and its result is what
        // the list shows.
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {
        private TextView tvItemName;
        private TextView tvItemRefreshTime;
        private LinearLayout llItemEdits;
        private TextView forward;
        private TextView hidden;
        private ImageView edit;
        private ImageView yulan;
        private TextView delete;
    }

}
