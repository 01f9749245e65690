/*
 * Shows a list of type rows, each with its name, a count line, a hide/show label and a fold-out
 * panel of edit actions. getView reuses a ViewHolder kept in the row's tag, fills it from the
 * TypeList at that position, and sets up five click handlers. The arrow toggle keeps at most one
 * row expanded by clearing isspread on every other item. Delete and hide/show first ask for
 * confirmation in a CustomDialog, then call HttpRequest.ztType_action. On error_code 200 they
 * change the shared list in place and redraw. Rename and reorder open BottomEditorActivity for a
 * result carrying the row position, so the host activity applies those edits.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.ProductCategoryActivity;
import com.lorvavio.backstage.surface.exhibition.model.TypeList;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

/**
 *    type adapter 展厅类型适配器
 */

public class TypeAdapter extends AbstractAdapter<TypeList> {

    /**
     * Holds the most recently parsed server reply. The delete and hide/show callbacks share it,
     * and each reply overwrites it.
     */
    private PictureError errorInfo = null;
    
    /**
     * Keeps the caller's list by reference. Removals, flag changes and isspread changes made by
     * the handlers below therefore show up in that same list.
     */
    public TypeAdapter(Activity context, List<TypeList> list) {
        super(context);
        this.list = list;
    }

    /**
     * getView reads list.get(position) directly, so a list must be in place before any row is
     * drawn.
     */
    public TypeAdapter(Activity context) {
        super(context);
    }

    /**
     * Uses the item's own id rather than its position, so a row keeps its id when earlier rows are
     * deleted.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView, or a view without a holder tag, leads to a fresh inflate. Otherwise
        // the cached child views are reused, which saves repeated findViewById calls.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.zttype_item, parent, false);
            holder = new ViewHolder();
            holder.tvItemName = convertView.findViewById(R.id.ztsjItem_title);
            holder.tvItemRefreshTime = convertView.findViewById(R.id.ztsjItem_uptime);
            holder.llItemEdits = convertView.findViewById(R.id.gpmsgItem_edits);
            holder.forward = convertView.findViewById(R.id.ztsjItem_forward);
            holder.iv_image=convertView.findViewById(R.id.zttype_img);
            holder.hidden=convertView.findViewById(R.id.zttypeItem_show);
            holder.rename=convertView.findViewById(R.id.zttypeItem_rename);
            holder.order=convertView.findViewById(R.id.zttypeItem_order);
            holder.delete=convertView.findViewById(R.id.zttypeItem_del);
            convertView.setTag(holder);
        }
        // Final so the click handlers below work on this exact item object, not on whatever later
        // sits at this position.
        final TypeList typeList = list.get(position);
        holder.tvItemName.setText(typeList.name);
        holder.tvItemRefreshTime.setText("展品数："+typeList.p_allcount);

        // The arrow points up and the edit panel is visible only for the expanded row; every other
        // row hides the panel and shows the down arrow.
        Drawable nav_up;
        if(typeList.isspread) {
            holder.llItemEdits.setVisibility(View.VISIBLE);
            nav_up=context.getResources().getDrawable(R.drawable.icon_forward_up_blue);
        }else {
            holder.llItemEdits.setVisibility(View.GONE);
            nav_up=context.getResources().getDrawable(R.drawable.icon_forward_down_blue);
        }
        // setCompoundDrawables draws a drawable using the bounds it already has, so the bounds are
        // set to the drawable's minimum size first. Without them the arrow would not appear.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),nav_up.getMinimumHeight());
        holder.forward.setCompoundDrawables(null, null, nav_up, null);

        // Only flag values 1 and -1 are handled. For any other value, a recycled view keeps
        // whatever text and colour it was last given.
        if (typeList.flag == 1 ) {
            holder.hidden.setText(R.string.show);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
        }else if (typeList.flag == -1 ) {
            holder.hidden.setText(R.string.hidden);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_1));
        }

        // The current user id is read once per bind and sent with both the delete request and the
        // hide/show request.
        final long oid = MasterApplication.getInstance().getCurrentUserId();

        holder.forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the expanded row collapses it. Tapping another row collapses all rows
                // and expands that one. For example, if row A is open and row B is tapped, A's
                // isspread becomes false and B's becomes true.
                if(typeList.isspread)
                    typeList.isspread=false;
                else{
                    for (int i=0;i<list.size();i++)
                        list.get(i).isspread=false;
                    typeList.isspread=true;
                }
                // Redraws every row so that all arrows and edit panels match the new isspread
                // values.
                notifyDataSetChanged();
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog=new CustomDialog(context, "", "您确定删除吗？", true,0,new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int id, boolean leftClick) {
                        // A left-button click counts as confirmation; any other click closes the
                        // dialog with no request sent.
                        if (leftClick) {
                            // The item is captured at bind time and removed itself, wherever it
                            // sits when the reply arrives.
                            HttpRequest.ztType_action("deltype", oid, typeList.id, 0,"","",200,new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int id, String result, Exception error) {
                                    // A reply that parses to a null JSON object shows a failure
                                    // toast and leaves the list unchanged.
                                    if (JSONObject.parseObject(result) == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = JsonUtils.parseObject(result, PictureError.class);
                                        // The list changes only on error_code 200, but the
                                        // server's reason text is shown as a toast either way.
                                        if (errorInfo.error_code == 200) {
                                            // Removes by object rather than by index, so the right
                                            // item goes even if rows have moved since the dialog
                                            // opened.
                                            list.remove(typeList);
                                            notifyDataSetChanged();
                                        }
                                        showShortToast(errorInfo.reason);
                                    }

                                }
                            });
                        }
                    }
                });
                dialog.show();
            }
        });
        holder.hidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do hidden
                String msg=(typeList.flag == 1)?"您确定隐藏吗？":"您确定取消隐藏吗？";
                CustomDialog dialog=new CustomDialog(context, "", msg, true,0,new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int id, boolean leftClick) {
                        if (leftClick) {
                            // The flag sent is the opposite of the current state: 1 becomes -1,
                            // and any other value becomes 1.
                            int flag=(typeList.flag == 1)?-1:1;
                            HttpRequest.ztType_action("manage", oid, typeList.id, flag,"","",200,new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int id, String result, Exception error) {
                                    if (JSONObject.parseObject(result) == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = JsonUtils.parseObject(result, PictureError.class);
                                        if (errorInfo.error_code == 200) {
                                            // Mirrors the flip sent to the server, changing the
                                            // local item only after the server accepts it: -1
                                            // becomes 1, anything else becomes -1.
                                            if (typeList.flag == -1)
                                                typeList.flag = 1;
                                            else
                                                typeList.flag = -1;
                                            notifyDataSetChanged();
                                        }
                                        showShortToast(errorInfo.reason);
                                    }

                                }
                            });
                        }
                    }
                });
                dialog.show();
            }
        });

        // Passes the current name as the editor's starting text.
        holder.rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code and the position let the result handler find which row to
                // rename.
                toActivity(BottomEditorActivity.createIntent(context, 200,position,"重命名",typeList.name, context.getPackageName()), ProductCategoryActivity.REQUEST_TO_EDIT_TEXT_INFO, false);
            }
        });

        holder.order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is given the absolute value of order_id, so a stored order of -3 is
                // shown as "3".
                toActivity(BottomEditorActivity.createIntent(context, BottomEditorActivity.TYPE_ORDER,position,"排序", Math.abs(typeList.order_id)+"", context.getPackageName()), ProductCategoryActivity.REQUEST_TO_EDIT_ORDER_INFO, false);
            }
        });
        // The fully bound convertView is passed to AbstractAdapter.getView, and the view it
        // returns is what the list displays.
        return super.getView(position, convertView, parent);
    }

    public boolean isIsshowbox() {
        return isshowbox;
    }

    public void setIsshowbox(boolean isshowbox) {
        this.isshowbox = isshowbox;
    }

    private boolean isshowbox=false;

    /**
     * Holds the child views found once when a row is inflated, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView tvItemName;
        private TextView tvItemRefreshTime;
        private LinearLayout llItemEdits;
        private TextView forward;
        private ImageView iv_image;
        private TextView hidden;
        private TextView rename;
        private TextView order;
        private TextView delete;
    }
}
