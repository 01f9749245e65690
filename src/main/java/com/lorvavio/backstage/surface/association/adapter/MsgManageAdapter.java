/*
 * Binds each GpMsg into a reusable row view and wires that row's management actions: preview, hide
 * or show, refresh, delete, toggling comments, recommending, editing and sharing. getView reuses
 * or builds a ViewHolder, styles the row from the item's flags, then attaches click listeners that
 * close over the bound item. Server actions first ask for confirmation in a CustomDialog, then
 * call HttpRequest.xhmsg_action with an action name and value. The JSON reply is parsed into
 * PictureError; only error_code 200 changes the item or reorders the list before
 * notifyDataSetChanged, and every parsed reply toasts its reason. The rows, the list inherited
 * from AbstractAdapter and the errorInfo field are shared across all rows and all callbacks.
 */
package com.lorvavio.backstage.surface.association.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.advertise.surface.AdvertisePointerActivity;
import com.lorvavio.backstage.entity.GpMsg;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.association.activity.InformationPublishActivity;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.shelter.activity.GPNewsRecommendActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.List;

public class MsgManageAdapter extends AbstractAdapter<GpMsg> {
    /**
     * Holds the last parsed action reply. It is one field for the whole adapter, so every response
     * overwrites it, and each callback reads it only right after assigning it.
     */
    private PictureError errorInfo = null;

    public MsgManageAdapter(Activity context) {
        super(context);
    }

    /**
     * Assigns the caller's list reference without copying it, so the refresh and delete handlers
     * below reorder and shrink the caller's list too.
     */
    public MsgManageAdapter(Activity context, List<GpMsg> list) {
        super(context);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's own id rather than its position, so the id stays the same when refresh
        // moves the item to the top.
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view without a ViewHolder tag is treated as absent, and a fresh row is
        // inflated with all its views looked up once.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(
                    R.layout.item_article_recycler_list_gp, parent, false);
            holder = new ViewHolder();

            holder.fromFlag = (ImageView) convertView
                    .findViewById(R.id.gpmsg_phone);

            holder.tvItemName = (TextView) convertView
                    .findViewById(R.id.gpmsgItem_title);
            holder.tvItemEditTime = (TextView) convertView
                    .findViewById(R.id.gpmsgItem_uptime);
            holder.tvItemRefreshTime = (TextView) convertView
                    .findViewById(R.id.gpmsgItem_retime);
            holder.tvItemClickNum = (TextView) convertView
                    .findViewById(R.id.gpmsgItem_clicknum);

            holder.llItemEdits = (LinearLayout) convertView
                    .findViewById(R.id.gpmsgItem_edits);
            holder.forward = (TextView) convertView
                    .findViewById(R.id.gpmsgItem_forward);
            holder.recommend = (TextView) convertView
                    .findViewById(R.id.gpmsgItem_recommend);
            holder.refresh = (TextView) convertView
                    .findViewById(R.id.gpmsgItem_refresh);
            holder.plflag = (TextView) convertView
                    .findViewById(R.id.gpmsgItem_opencomment);
            holder.hidden = (TextView) convertView
                    .findViewById(R.id.gpmsgItem_show);
            holder.edit = (ImageView) convertView.findViewById(R.id.gpmsgItem_edit);
            holder.yulan = (ImageView) convertView.findViewById(R.id.gpmsgItem_yulan);
            holder.delete = (TextView) convertView
                    .findViewById(R.id.gpmsgItem_delete);
            holder.llShare = (ImageView) convertView.findViewById(R.id.item_pigeon_share);
            convertView.setTag(holder);
        }
        // The item is captured as a final local, so every listener below acts on this exact object
        // even if the list is reordered before the click or reply arrives.
        final GpMsg msg = list.get(position);

        // add_flag values 2 and 3 show the source icon; the edit handler checks the same pair.
        if (msg.add_flag == 3
                || msg.add_flag == 2) {
            holder.fromFlag.setVisibility(View.VISIBLE);
        } else {
            holder.fromFlag.setVisibility(View.GONE);
        }
        Drawable drawableRight = null;
        // isspread is only read here and decides both whether the edit row is visible and which
        // arrow sits to the right of the forward label.
        if (msg.isspread) {
            holder.llItemEdits.setVisibility(View.VISIBLE);
            drawableRight = context.getResources().getDrawable(R.drawable.icon_forward_down_light);
        } else {
            drawableRight = context.getResources().getDrawable(R.drawable.icon_forward_right_light);
            holder.llItemEdits.setVisibility(View.GONE);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so its minimum size
        // is applied first.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        holder.forward.setCompoundDrawables(null, null, drawableRight, null);
        holder.tvItemName.setText(msg.title);

        holder.tvItemEditTime.setText(msg.datetime);
        holder.tvItemRefreshTime.setText(msg.datetime);
        holder.tvItemClickNum.setText(msg.clicknum);

        // plflag values other than 0 or 1 set no text here, so a recycled row keeps whatever label
        // it showed before.
        if (msg.plflag == 0) {
            holder.plflag.setText(R.string.close_comment);
        } else if (msg.plflag == 1) {
            holder.plflag.setText(R.string.open_comment);
        }

        //是否可以删除
        if (msg.lock_del == 1) {
            // A locked item (lock_del 1) gets the gray_1 delete label, and the delete handler
            // below refuses it before any dialog opens.
            holder.delete.setTextColor(context.getResources().getColor(R.color.gray_1));
        } else {
            holder.delete.setTextColor(context.getResources().getColor(R.color.gray_3));
        }

        //是否显示
        if (msg.sel_hidden == 0) {
            holder.hidden.setText(R.string.show);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
        } else if (msg.sel_hidden == 1) {
            holder.hidden.setText(R.string.hidden);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_1));
        }

        // With point 0 the row offers "recommend" and a gray_4 title; any other point offers the
        // re-recommend label and turns the title red.
        if (msg.point == 0) {
            holder.recommend.setText(R.string.recommend);
            holder.recommend.setTextColor(context.getResources().getColor(R.color.red));
            holder.tvItemName.setTextColor(context.getResources().getColor(R.color.gray_4));
        } else {
            holder.recommend.setText(R.string.re_recommond);
            holder.recommend.setTextColor(context.getResources().getColor(R.color.red));
            holder.tvItemName.setTextColor(context.getResources().getColor(R.color.red));
        }

        // Read once per bind and captured by every server action in this row.
        final long currentUserId = MasterApplication.getInstance().getCurrentUserId();
        //预览
        holder.yulan.setOnClickListener(view -> {
            // Hidden items (sel_hidden 1) cannot be previewed; the user is told to show the item
            // first.
            if (msg.sel_hidden == 1) {
                showShortToast("该信息已隐藏，请操作显示之后再预览");
                return;
            }
            toActivity(WebViewActivity.createIntent(context, "信息预览",
                    msg.url_addr, true, msg.id, 3));
        });
        //隐藏
        holder.hidden.setOnClickListener(view -> {
            // The prompt follows the current state. For example, sel_hidden 0 asks to hide and
            // sends value 1, and on success the local flag flips to 1 so the rebind shows the
            // hidden label.
            String hide = msg.sel_hidden == 0 ? "您确定隐藏吗？" : "您确定取消隐藏吗？";
            CustomDialog mmDialog = new CustomDialog(context, "", hide, true, 0, (index, which) -> {
                if (which) {
                    int value = msg.sel_hidden == 0 ? 1 : 0;
                    HttpRequest.xhmsg_action(currentUserId, msg.id, "sel_hidden", value, 0, 200, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int code, String content, Exception error) {
                            // An unparseable or empty reply only toasts get_failed and leaves the
                            // item unchanged; the error argument is not examined.
                            JSONObject json = JsonUtils.parseObject(content, JSONObject.class);
                            if (json == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            errorInfo = JsonUtils.parseObject(content, PictureError.class);
                            // Any code other than 200 leaves the item as it was but still toasts
                            // the server's reason.
                            if (errorInfo.error_code == 200) {
                                if (msg.sel_hidden == 0) {
                                    msg.sel_hidden = 1;
                                } else {
                                    msg.sel_hidden = 0;
                                }
                                notifyDataSetChanged();
                            }
                            showShortToast(errorInfo.reason);
                        }
                    });
                }
            });
            mmDialog.show();
        });
        //刷新
        holder.refresh.setOnClickListener(view -> {
            CustomDialog mmDialog = new CustomDialog(context, "",
                    "您确定刷新吗？", true, 0, (index, which) -> {
                if (which) {
                    // Refresh sends action sel_brush with value 0; the item is only reordered
                    // locally, and its datetime fields are not updated from the reply.
                    HttpRequest.xhmsg_action(currentUserId, msg.id, "sel_brush", 0, 0, 200, (code, content, error) -> {
                        JSONObject json = JsonUtils.parseObject(content, JSONObject.class);
                        if (json == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        errorInfo = JsonUtils.parseObject(content, PictureError.class);
                        if (errorInfo.error_code == 200) {
                            // On success the item is moved to the top of the list, wherever it
                            // currently sits; gone from a reloaded list, it is not added back.
                            if (list.remove(msg)) {
                                list.add(0, msg);
                            }
                            // The list is redrawn on success even when the item had already left
                            // the list.
                            notifyDataSetChanged();
                        }
                        showShortToast(errorInfo.reason);
                    });
                }
            });
            mmDialog.show();
        });

        //删除
        holder.delete.setOnClickListener(view -> {
            // Locked items are refused before the confirmation dialog is shown.
            if (msg.lock_del == 1) {
                showShortToast("此信息已锁定，不能删除！");
                return;
            }
            CustomDialog mmDialog = new CustomDialog(context, "", "您确定删除吗？", true, 0, (eindex, which) -> {
                if (which) {
                    HttpRequest.xhmsg_action(currentUserId, msg.id, "del", 0, 0, 200, (code, content, error) -> {
                        JSONObject json = JsonUtils.parseObject(content, JSONObject.class);
                        if (json == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        errorInfo = JsonUtils.parseObject(content, PictureError.class);
                        if (errorInfo.error_code == 200) {
                            // Removes the bound item itself, wherever it currently sits.
                            list.remove(msg);
                            notifyDataSetChanged();
                        }
                        showShortToast(errorInfo.reason);
                    });
                }
            });
            mmDialog.show();
        });

        //评论
        holder.plflag.setOnClickListener(view -> {
            // Same toggle as hiding: plflag 0 prompts to open comments and sends 1, and any other
            // value prompts to close them and sends 0.
            String open = msg.plflag == 0 ? "您确定开启评论吗？" : "您确定关闭评论吗？";
            CustomDialog mmDialog = new CustomDialog(context, "", open, true, 0, (dialogInterface, which) -> {
                if (which) {
                    int value = msg.plflag == 0 ? 1 : 0;
                    HttpRequest.xhmsg_action(currentUserId, msg.id, "plflag", value, 0, 200, (code, content, error) -> {
                        JSONObject json = JsonUtils.parseObject(content, JSONObject.class);
                        if (json == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        errorInfo = JsonUtils.parseObject(content, PictureError.class);
                        // Only a 200 reply flips the local flag, so the label changes after the
                        // server confirms, not on the click.
                        if (errorInfo.error_code == 200) {
                            if (msg.plflag == 0) {
                                msg.plflag = 1;
                            } else {
                                msg.plflag = 0;
                            }
                            notifyDataSetChanged();
                        }
                        showShortToast(errorInfo.reason);
                    });
                }
            });
            mmDialog.show();
        });

        //推荐/重新推荐
        holder.recommend.setOnClickListener(view -> {
            // A hidden item gets an informational dialog with only a positive button, and no
            // recommendation starts.
            if (msg.sel_hidden == 1) {
                new CustomDialog(context).setTitle("提示")
                        .setMessage("该信息已隐藏，请操作显示之后再推荐！").setNegativeEnable(false)
                        .setOnPositiveClick((dialogInterface, which) -> {
                            dialogInterface.dismiss();
                        }).show();
                return;
            }
            // No server call is made here; the item's fields are copied into a Journalism with sid
            // fixed at 1 and handed to GPNewsRecommendActivity.
            Journalism journalism = new Journalism();
            journalism.setPoint(msg.point);
            journalism.setSid(1L);
            journalism.setId(msg.id);
            journalism.setAddDatetime(msg.add_datetime);
            journalism.setUpdatetime(msg.updatetime);
            journalism.setiPic(msg.i_pic_url);
            journalism.setTitle(msg.title);
            GPNewsRecommendActivity.startCustomActivity(context, journalism);
        });

        //编辑
        holder.edit.setOnClickListener(view -> {
            // Editing in the app is allowed only when url is an empty string and add_flag is 2 or
            // 3; url must be non-null because equals is called on it. Every other item gets a
            // toast telling the user to edit on a computer.
            if (msg.url.equals("")
                    && (msg.add_flag == 2 || msg.add_flag == 3)) {
                toActivity(InformationPublishActivity.createIntent(context, msg.id, true));
            } else {
                showShortToast("该信息暂不支持APP端修改，请前往电脑端操作！");
            }
        });

        //分享
        holder.llShare.setOnClickListener(view -> {
            // The thumbnail comes from msg.photo and the link from url_addr, and the current
            // user's shopname is both the link description and an argument to the share callback.
            // Only WeChat, WeChat Moments, QQ and QZone are offered.
            LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
            UMImage image = new UMImage(context, msg.photo);
            UMWeb web = new UMWeb(msg.url_addr);
            web.setTitle(msg.title);
            web.setThumb(image);  //缩略图
            web.setDescription(localUser.shopname);
            new ShareAction(context).withText(msg.title)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setCallback(HttpClientRequest.getUMShareListener(4, localUser.shopname, msg.url_addr))
                    .open(new ShareBoardConfig().setIndicatorVisibility(false));
        });
        // The populated convertView is passed up, and whatever AbstractAdapter.getView returns for
        // it becomes the row.
        return super.getView(position, convertView, parent);
    }

    /**
     * 推荐
     */
    private void recommond(final long oid, final int point, String str, final GpMsg gpMsg) {
        // Confirms, then sends action news_pith with the user id oid and the target point as the
        // fifth argument. On 200 the item's point is set to that value and the reason is toasted.
        // On 10001 the reply's data object supplies ch_money, and a second dialog offers
        // AdvertisePointerActivity with that amount. Any other code only toasts the reason.
        CustomDialog mmDialog = new CustomDialog(context, "", str, true, 0, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(int index, boolean which) {
                if (which) {
                    HttpRequest.xhmsg_action(oid, gpMsg.id, "news_pith", 0, point, 200, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int code, String content, Exception error) {
                            JSONObject json = JsonUtils.parseObject(content, JSONObject.class);
                            if (json == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            errorInfo = JsonUtils.parseObject(content, PictureError.class);
                            if (errorInfo.error_code == 200) {
                                gpMsg.point = point;
                                notifyDataSetChanged();
                                showShortToast(errorInfo.reason);
                            } else if (errorInfo.error_code == 10001) {
                                // The 10001 branch reads data.ch_money from the raw JSON because
                                // PictureError does not carry it, and keeps it as an int for the
                                // follow-up dialog.
                                JSONObject data = json.getJSONObject("data");
                                final int mch_money = data.getInteger("ch_money");
                                new CustomDialog(context, "", errorInfo.reason, true, 0, new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(int index, boolean which) {
                                        if (which) {
                                            toActivity(AdvertisePointerActivity.createIntent(context, 0, mch_money, 3));
                                        }
                                    }
                                }).show();
                            } else {
                                showShortToast(errorInfo.reason);
                            }
                        }
                    });
                }
            }
        });
        mmDialog.show();
    }

    /**
     * Caches the row's views so getView can skip findViewById on recycled rows; it is stored as
     * the row's tag and recognized by that tag.
     */
    static class ViewHolder {
        private ImageView fromFlag;
        private TextView tvItemName, tvItemEditTime, tvItemRefreshTime, tvItemClickNum;
        private LinearLayout llItemEdits;
        private TextView forward, recommend, refresh, plflag, hidden, delete;
        private ImageView edit, yulan;
        private ImageView llShare;
    }
}
