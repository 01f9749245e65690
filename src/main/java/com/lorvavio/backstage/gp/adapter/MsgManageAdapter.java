/*
 * Shows each GpMsg as a row whose action bar lets the current user hide, refresh, delete, toggle
 * comments on, recommend, preview or edit that message. getView binds a new or recycled row
 * through ViewHolder, styles labels from the item's flags and attaches listeners that capture the
 * item and the user id. Each server action opens a confirm AlertDialog and, on a positive answer,
 * calls HttpRequest.msg_action with an action name. The response is parsed into the shared
 * errorInfo field. Only when error_code is 200 is the item or the list changed and
 * notifyDataSetChanged called, so local state follows what the server accepted.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.activity.WebViewActivity;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.activity.ADPointesActivity;
import com.lorvavio.backstage.gp.activity.PublishActivity;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.GpMsg;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.Json;

public class MsgManageAdapter extends BaseAdapter<GpMsg> {

    /**
     * Holds the most recently parsed response; every callback overwrites it, so it is only
     * meaningful inside the callback that has just set it.
     */
    private ErrorInfo errorInfo = null;

    public MsgManageAdapter(Activity context) {
        super(context);
    }

    /**
     * The passed list becomes the backing list as-is, so the reorders and removals below act on
     * the caller's list object too.
     */
    public MsgManageAdapter(Activity context, List<GpMsg> gpMsgs) {
        super(context);
        list = gpMsgs;
    }

    /**
     * 获取对应position的item的id
     */
    public long getItemId(int position) {
        // The row id comes from the item's own id, not from its position, so it stays with the
        // item when refresh moves it to the top.
        return getItem(position).getId();
    }

    /**
     * 获取对应position的item的视图
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A convertView is reused only when it carries a ViewHolder tag; otherwise a fresh row is
        // inflated and its views are looked up once.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();

        if (holder == null) {
            convertView = inflater.inflate(R.layout.gpmsg_item, parent, false);
            holder = new ViewHolder();
            holder.tvItemName = (TextView) convertView.findViewById(R.id.gpmsgItem_title);
            holder.tvItemEditTime = (TextView) convertView.findViewById(R.id.gpmsgItem_uptime);
            holder.tvItemRefreshTime = (TextView) convertView.findViewById(R.id.gpmsgItem_retime);
            holder.tvItemClickNum = (TextView) convertView.findViewById(R.id.gpmsgItem_clicknum);
            holder.llItemEdits = (LinearLayout) convertView.findViewById(R.id.gpmsgItem_edits);
            holder.forward = (TextView) convertView.findViewById(R.id.gpmsgItem_forward);
            holder.recommend = (TextView) convertView.findViewById(R.id.gpmsgItem_recommend);
            holder.refresh = (TextView) convertView.findViewById(R.id.gpmsgItem_refresh);

            holder.plflag = (TextView) convertView.findViewById(R.id.gpmsgItem_opencomment);
            holder.hidden = (TextView) convertView.findViewById(R.id.gpmsgItem_show);
            holder.edit = (ImageView) convertView.findViewById(R.id.gpmsgItem_edit);
            holder.yulan = (ImageView) convertView.findViewById(R.id.gpmsgItem_yulan);
            holder.delete = (TextView) convertView.findViewById(R.id.gpmsgItem_delete);

            convertView.setTag(holder);
        }

        // The item is captured as a final object rather than by position. Listeners then still act
        // on the right message after a refresh or delete has shifted positions.
        final GpMsg gpMsg = list.get(position);

        Drawable image;
        // isspread decides whether the action bar is visible and which of the two forward
        // drawables is shown on the forward label.
        if (gpMsg.isspread) {
            holder.llItemEdits.setVisibility(View.VISIBLE);
            image = context.getResources().getDrawable(R.drawable.forward_down);
        } else {
            image = context.getResources().getDrawable(R.drawable.forward);
            holder.llItemEdits.setVisibility(View.GONE);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // first or the icon takes up no space.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        holder.forward.setCompoundDrawables(null, null, image, null);

        holder.tvItemName.setText(gpMsg.title);
        holder.tvItemEditTime.setText(gpMsg.add_datetime);
        holder.tvItemRefreshTime.setText(gpMsg.datetime);
        holder.tvItemClickNum.setText(gpMsg.clicknum);
        // Only the values 0 and 1 set the text; any other plflag leaves whatever text the recycled
        // row last held.
        if (gpMsg.plflag == 0)
            holder.plflag.setText(R.string.close_comment);
        else if (gpMsg.plflag == 1) {
            holder.plflag.setText(R.string.open_comment);
        }

        // A locked message (lock_del 1) gets the gray_1 delete colour, and its delete click only
        // shows a toast.
        if (gpMsg.lock_del == 1) {
            holder.delete.setTextColor(context.getResources().getColor(R.color.gray_1));
        } else {
            holder.delete.setTextColor(context.getResources().getColor(R.color.gray_3));
        }

        // Both the text and the colour are set in each known branch, because a recycled row would
        // otherwise keep the previous item's styling.
        if (gpMsg.sel_hidden == 0) {
            holder.hidden.setText(R.string.show);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
        } else if (gpMsg.sel_hidden == 1) {
            holder.hidden.setText(R.string.hidden);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.red));
        }

        // Any nonzero point (1, 2 or 3) counts as recommended and gets the red re_recommond label;
        // only 0 shows the plain recommend label.
        if (gpMsg.point == 0) {
            holder.recommend.setText(R.string.recommend);
            holder.recommend.setTextColor(context.getResources().getColor(R.color.gray_3));
        } else {
            holder.recommend.setText(R.string.re_recommond);
            holder.recommend.setTextColor(context.getResources().getColor(R.color.red));
        }

        // The user id is read once per bind and captured by every listener, so requests use the id
        // current when the row was bound.
        final long oid = BackStageApplication.getInstance_2().getCurrentUserId();

        holder.yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview opens the message's url_addr in WebViewActivity, also passing the
                // message id.
                toActivity(WebViewActivity.createIntent(context, "通知详情", gpMsg.url_addr, true, gpMsg.id));
            }
        });

        // 设置是否隐藏
        holder.hidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt follows the current state: sel_hidden 0 asks to hide, any other value
                // asks to unhide.
                String hidden = "您确定取消隐藏吗？";
                if (gpMsg.sel_hidden == 0)
                    hidden = "您确定隐藏吗？";
                new AlertDialog(context, "", hidden, true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            // The flag sent is the opposite of the current state, read at confirm
                            // time: 0 sends 1, anything else sends 0. After a 200 response the
                            // local value is flipped the same way.
                            int f = 0;
                            if (gpMsg.sel_hidden == 0)
                                f = 1;
                            HttpRequest.msg_action(oid, gpMsg.id, "sel_hidden", f, 0, 200, new HttpManager.OnHttpResponseListener() {
                                @Override
                                public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    // A null, empty or malformed body yields null and the generic
                                    // get_failed toast. The exception argument is never inspected.
                                    JSONObject myObj = parseObjectOrNull(resultJson);
                                    if (myObj == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        // The server's reason is toasted whether or not the code
                                        // is 200, but the item changes only on 200.
                                        if (errorInfo.error_code == 200) {
                                            if (gpMsg.sel_hidden == 0)
                                                gpMsg.sel_hidden = 1;
                                            else
                                                gpMsg.sel_hidden = 0;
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

        // 设置刷新信息，被置于首位
        holder.refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(context, "", "您确定刷新吗？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            // sel_brush asks for the message to be moved to the top. On success
                            // the item is moved to index 0 locally: an item at index 4 is removed,
                            // the items at 0 to 3 shift down by one, and it is reinserted at 0.
                            HttpRequest.msg_action(oid, gpMsg.id, "sel_brush", 0, 0, 200, new HttpManager.OnHttpResponseListener() {
                                @Override
                                public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    JSONObject myObj = parseObjectOrNull(resultJson);
                                    if (myObj == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        if (errorInfo.error_code == 200) {
                                            list.remove(gpMsg);
                                            list.add(0, gpMsg);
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

        // 设置删除
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Locked messages are refused on the client before any dialog or request.
                if (gpMsg.lock_del == 1) {
                    showShortToast("此信息已锁定，不能删除！");
                } else {
                    new AlertDialog(context, "", "您确定删除吗？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                            if (isPositive) {
                                HttpRequest.msg_action(oid, gpMsg.id, "del", 0, 0, 200, new HttpManager.OnHttpResponseListener() {
                                    @Override
                                    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                        JSONObject myObj = parseObjectOrNull(resultJson);
                                        if (myObj == null) {
                                            showShortToast(R.string.get_failed);
                                        } else {
                                            errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                            if (errorInfo.error_code == 200) {
                                                // The item is removed by object rather than by
                                                // index, because the bound position may be stale
                                                // after a refresh reorder.
                                                list.remove(gpMsg);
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

            }
        });

        // 设置评论打开或关闭
        holder.plflag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt offers to open comments when plflag is 0 and to close them otherwise.
                // The value sent and the local flip after success mirror the hidden toggle.
                String pl = "您确定关闭评论吗？";
                if (gpMsg.plflag == 0)
                    pl = "您确定开启评论吗？";
                new AlertDialog(context, "", pl, true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            int f = 0;
                            if (gpMsg.plflag == 0)
                                f = 1;
                            HttpRequest.msg_action(oid, gpMsg.id, "plflag", f, 0, 200, new HttpManager.OnHttpResponseListener() {
                                @Override
                                public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                    JSONObject myObj = parseObjectOrNull(resultJson);
                                    if (myObj == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                        if (errorInfo.error_code == 200) {
                                            if (gpMsg.plflag == 0)
                                                gpMsg.plflag = 1;
                                            else
                                                gpMsg.plflag = 0;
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

        // 设置推荐
        holder.recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hidden messages must be shown before they can be recommended, and point 3 cannot
                // be changed from the app at all.
                if (gpMsg.sel_hidden == 1) {
                    showShortToast("该信息已隐藏，请显示后再推荐！");
                } else {
                    final int check_position = gpMsg.point;
                    if (check_position == 3) {
                        showShortToast("该信息已设为焦点推荐，请前往电脑端操作，App暂不支持推荐！");
                    } else {
                        String[] strings;
                        // When flag is 0 only a single option is offered; otherwise the option
                        // index matches the point value, 0 to 2.
                        if (gpMsg.flag == 0) {
                            strings = new String[]{"正常"};
                        } else {
                            strings = new String[]{"不推荐", "首页推荐（1个广告点/次）", "特别推荐（5个广告点/次）"};
                        }
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                        builder.setTitle("选择推荐类型");
                        // The current point preselects its option. With point 1, for example, the
                        // homepage option starts out checked.
                        builder.setSingleChoiceItems(strings, check_position, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                                // The chosen index becomes the point sent. Picking 2 gives point 2
                                // and the five-ad-point prompt, while picking 0 when point is
                                // already 0 just closes the chooser with no request.
                                int point = 0;
                                String title = "";
                                switch (position) {
                                    case 0:
                                        point = 0;
                                        if(gpMsg.point == point) {
                                            dialog.dismiss();
                                            return;
                                        }
                                        title = "您确定取消推荐吗？";
                                        break;
                                    case 1:
                                        point = 1;
                                        title = "首页推荐后，将显示在中信网首页“公棚推荐”位置，需扣除1个广告点，您确定推荐吗？";
                                        break;
                                    case 2:
                                        point = 2;
                                        title = "特别推荐后，将显示在中信网首页“公棚特别推荐”、“公棚首页”重点位置，需扣除5个广告点，您确定推荐吗？";
                                        break;
                                    case 3:
                                        point = 3;
                                        title = "您确定取消推荐吗？";
                                        break;
                                }
                                // The chooser closes as soon as a choice is made; recommond then
                                // asks for the final confirmation.
                                recommond(oid, point, title, gpMsg);
                                dialog.dismiss();
                            }
                        });
                        final android.app.AlertDialog dialog = builder.create();
                        // Tapping outside the chooser dismisses it without sending anything.
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                }

            }
        });

        // 设置编辑
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing in the app is allowed only when url is empty and add_flag is 2 or 3; all
                // other messages get the toast. url must be non-null here, since equals is called
                // on it.
                if (gpMsg.url.equals("") && (gpMsg.add_flag == 2 || gpMsg.add_flag == 3)) {
                    toActivity(PublishActivity.createIntent(context, gpMsg.id, true));
                } else
                    showShortToast("该信息暂不支持APP端修改，请前往电脑端操作！");
            }
        });


        // The bound row is passed to the base class, and its result is what the list displays.
        return super.getView(position, convertView, parent);
    }

    /**
     * Confirms the chosen recommendation, then sends news_pith with the point. On code 200 the
     * item's point is updated and the row redrawn.
     */
    private void recommond(final long oid, final int point, final String title, final GpMsg gpMsg) {
        new AlertDialog(context, "", title, true, 0, new AlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                if (isPositive) {
                    HttpRequest.msg_action(oid, gpMsg.id, "news_pith", 0, point, 200, new HttpManager.OnHttpResponseListener() {
                        @Override
                        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                            JSONObject myObj = parseObjectOrNull(resultJson);
                            if (myObj == null) {
                                showShortToast(R.string.get_failed);
                            } else {
                                errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                if (errorInfo.error_code == 200) {
                                    gpMsg.point = point;
                                    notifyDataSetChanged();
                                    showShortToast(errorInfo.reason);
                                } else if (errorInfo.error_code == 10001) {
                                    // 广告点不足，提示后跳转到广告点页面
                                    final int ch_money = myObj.getJSONObject("data").getInteger("ch_money");
                                    // The reason is shown as the dialog message. A positive answer
                                    // opens ADPointesActivity with 0 and the ch_money value read
                                    // from the response's data object.
                                    new AlertDialog(context, "", errorInfo.reason, true, 0, new AlertDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                                            if (isPositive) {
                                                toActivity(ADPointesActivity.createIntent(context, 0, ch_money));
                                            }
                                        }
                                    }).show();
                                } else {
                                    // Any other code only toasts the reason, and point is left
                                    // unchanged.
                                    showShortToast(errorInfo.reason);
                                }
                            }
                        }
                    });
                }
            }
        }).show();

    }

    /**
     * Parses json as a JSON object, returning null when it is empty or not a JSON object.
     */
    private static JSONObject parseObjectOrNull(String json) {
        // Any RuntimeException from fastjson parsing is turned into null, so every caller handles
        // unusable bodies through the same null check.
        try {
            return JSONObject.parseObject(json);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * Caches a row's child views in its tag, so a recycled row skips repeated findViewById
     * lookups.
     */
    static class ViewHolder {
        private TextView tvItemName, forward;
        private TextView tvItemEditTime;
        private TextView tvItemRefreshTime;
        private TextView tvItemClickNum;
        private LinearLayout llItemEdits;
        private TextView plflag, hidden, delete;
        private TextView refresh, recommend;
        private ImageView edit, yulan;
    }
}
