/*
 * Shows a club member's own messages as list rows, each with controls to manage that message.
 * getView reuses the ViewHolder cached in a recycled row's tag, then paints the row from the GpMsg
 * fields and attaches the click handlers. The hide, comment, refresh and delete handlers ask for
 * confirmation in a CustomDialog, then call HttpRequest.jlbmsg_action with an action name. When
 * the reply has error_code 200, the handler changes the message or the shared list and calls
 * notifyDataSetChanged, so every row is repainted from the new state. Preview, recommend, edit and
 * share open other screens instead of changing data here.
 */
package com.lorvavio.backstage.surface.clubhouse.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpMsg;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.poster.surface.PosterCategoryActivity;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.clubhouse.activity.PublishActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.shelter.activity.GPNewsRecommendActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.utility.EmptyUtils;

/**
 * Holds GpMsg rows; the list, inflater and context used below come from AbstractAdapter.
 */
public class MsgManageAdapter extends AbstractAdapter<GpMsg> {
    private ShareAction shareAction;
    public MsgManageAdapter(Activity context) {
        super(context);
    }

    public ShareAction getShareAction(){
        return shareAction;
    }
    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row carries the holder set on it below, so the findViewById lookups run only
        // for newly inflated rows.
        ViewHolder holder = convertView == null ? null : (ViewHolder)convertView.getTag();
        if(holder == null) {
            convertView = inflater.inflate(R.layout.item_article_recycler_list_gp, parent, false);
            holder = new ViewHolder();
            holder.fromFlag = convertView.findViewById(R.id.gpmsg_phone);
            holder.tvItemName = convertView.findViewById(R.id.gpmsgItem_title);
            holder.tvItemEditTime = convertView.findViewById(R.id.gpmsgItem_uptime);
            holder.tvItemRefreshTime = convertView.findViewById(R.id.gpmsgItem_retime);
            holder.tvItemClickNum = convertView.findViewById(R.id.gpmsgItem_clicknum);
            holder.llItemEdits = convertView.findViewById(R.id.gpmsgItem_edits);
            holder.forward = convertView.findViewById(R.id.gpmsgItem_forward);
            holder.recommend = convertView.findViewById(R.id.gpmsgItem_recommend);
            holder.refresh = convertView.findViewById(R.id.gpmsgItem_refresh);
            holder.plflag = convertView.findViewById(R.id.gpmsgItem_opencomment);
            holder.hidden = convertView.findViewById(R.id.gpmsgItem_show);
            holder.edit = convertView.findViewById(R.id.gpmsgItem_edit);
            holder.yulan = convertView.findViewById(R.id.gpmsgItem_yulan);
            holder.delete = convertView.findViewById(R.id.gpmsgItem_delete);
            holder.llShare = convertView.findViewById(R.id.item_pigeon_share);

            convertView.setTag(holder);
        }

        final GpMsg msg = list.get(position);

        // The marker shows for add_flag 2 or 3, the same values that allow editing in the app
        // further down.
        holder.fromFlag.setVisibility(msg.add_flag == 3 || msg.add_flag == 2 ? View.VISIBLE : View.GONE);

        Drawable nav_up;
        // isspread chooses both whether the edit panel is visible and which arrow the forward
        // label shows: down when open, right when closed.
        if(msg.isspread){
            holder.llItemEdits.setVisibility(View.VISIBLE);
            nav_up = context.getResources().getDrawable(R.drawable.icon_forward_down_light);
        }else{
            nav_up = context.getResources().getDrawable(R.drawable.icon_forward_right_light);
            holder.llItemEdits.setVisibility(View.GONE);
        }

        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        holder.forward.setCompoundDrawables(null, null, nav_up, null);

        holder.tvItemName.setText(msg.title);
        holder.tvItemEditTime.setText(msg.updatetime);
        holder.tvItemRefreshTime.setText(msg.datetime);
        holder.tvItemClickNum.setText(msg.clicknum);

        // Only 0 and 1 set a label; any other value leaves whatever text the reused view already
        // had. The same holds for sel_hidden below.
        if(msg.plflag == 0){
            holder.plflag.setText(R.string.close_comment);
        }else if(msg.plflag == 1){
            holder.plflag.setText(R.string.open_comment);
        }

        // A locked message (lock_del 1) gets the gray_1 colour on delete, and the delete handler
        // refuses it.
        if(msg.lock_del == 1){
            holder.delete.setTextColor(context.getResources().getColor(R.color.gray_1));
        }else {
            holder.delete.setTextColor(context.getResources().getColor(R.color.gray_3));
        }

        if(msg.sel_hidden == 0){
            holder.hidden.setText(R.string.show);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
        }else if(msg.sel_hidden == 1){
            holder.hidden.setText(R.string.hidden);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_1));
        }

        // A message with a non-zero point gets the re-recommend label and a red title; with 0 it
        // gets the plain label and a gray_4 title.
        if(msg.point == 0){
            holder.recommend.setText(R.string.recommend);
            holder.recommend.setTextColor(context.getResources().getColor(R.color.red));
            holder.tvItemName.setTextColor(context.getResources().getColor(R.color.gray_4));
        }else{
            holder.recommend.setText(R.string.re_recommond);
            holder.recommend.setTextColor(context.getResources().getColor(R.color.red));
            holder.tvItemName.setTextColor(context.getResources().getColor(R.color.red));
        }

        // Read once per bind, and sent as the acting user with each jlbmsg_action call below.
        final long id = MasterApplication.getInstance().getCurrentUserId();

        // Preview is refused while the message is hidden. Otherwise it opens url_addr in
        // WebViewActivity together with the message id.
        holder.yulan.setOnClickListener(v -> {
            if (msg.sel_hidden == 1){
                showShortToast("该信息已隐藏，请操作显示之后再预览！");
                return;
            }
            toActivity(WebViewActivity.createIntent(context, "信息预览", msg.url_addr, true, msg.id, 4));
        });

        holder.hidden.setOnClickListener(v -> {
            String content;
            if(msg.sel_hidden == 0){
                content = "您确定隐藏吗？";
            }else{
                content = "您确定取消隐藏吗？";
            }
            // The request goes out only when the dialog reports true, meaning the user confirmed.
            new CustomDialog(context, "", content, true, 0, (dialog1, l) -> {
                if(l){
                    // Sends the target state, not the current one: sel_hidden 0 sends 1 to hide,
                    // and 1 sends 0 to show.
                    int action_value = msg.sel_hidden == 0 ? 1:0;
                    HttpRequest.jlbmsg_action(id, msg.id, "sel_hidden", action_value, 0, 200, (code, s, errorMsg) -> {
                        // A body that is not JSON shows get_failed. A body that parses but gives
                        // an empty PictureError returns with no message at all.
                        if(JsonUtils.parseObject(s, JSONObject.class) == null){
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError bean = JsonUtils.parseObject(s, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(bean)) return;

                        // Only code 200 flips the local flag. The flip reads msg.sel_hidden when
                        // the reply arrives, not the value that was sent. The server's reason is
                        // shown for any code.
                        if(bean.error_code == 200){
                            if(msg.sel_hidden == 0){
                                msg.sel_hidden = 1;
                            }else{
                                msg.sel_hidden = 0;
                            }
                            // Repainting all rows updates this row's label and colour from the
                            // flipped flag.
                            notifyDataSetChanged();
                        }
                        showShortToast(bean.reason);
                    });
                }
            }).show();
        });

        // Refresh sends sel_brush with value 0. On success the message moves to the top of the
        // list.
        holder.refresh.setOnClickListener(v -> new CustomDialog(context, "", "您确定刷新吗？", true, 0, (dialog1, which) -> {
            if(which){
                HttpRequest.jlbmsg_action(id, msg.id, "sel_brush", 0, 0, 200, (code, s, errorMsg) -> {
                    if(JsonUtils.parseObject(s, JSONObject.class) == null){
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    PictureError bean = JsonUtils.parseObject(s, PictureError.class);
                    if (EmptyUtils.isObjectEmpty(bean)) return;

                    if(bean.error_code == 200){
                        // Moves the bound item itself, wherever it sits now; gone from a
                        // reloaded list, it is not added back.
                        if (list.remove(msg)) {
                            list.add(0,msg);
                        }
                        notifyDataSetChanged();
                    }
                    showShortToast(bean.reason);
                });
            }
        }).show());

        // The lock is checked locally from lock_del, before any dialog or request.
        holder.delete.setOnClickListener(v -> {
            if(msg.lock_del == 1){
                showShortToast("此信息已锁定，不能删除！");
            }else{
                new CustomDialog(context, "", "您确定删除吗？", true, 0, (dialog1, which) -> {
                    if(which){
                        // Same reply handling as hide. On 200 the message leaves the local list.
                        HttpRequest.jlbmsg_action(id, msg.id, "del", 0, 0, 200, (code, s, errorMsg) -> {
                            if(JsonUtils.parseObject(s, JSONObject.class) == null){
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            PictureError bean = JsonUtils.parseObject(s, PictureError.class);
                            if (EmptyUtils.isObjectEmpty(bean)) return;

                            if(bean.error_code == 200){
                                // Removes the bound item itself, wherever it sits now.
                                list.remove(msg);
                                notifyDataSetChanged();
                            }
                            showShortToast(bean.reason);
                        });
                    }
                }).show();
            }
        });

        holder.plflag.setOnClickListener(v -> {
            String content;
            if(msg.plflag == 0){
                content = "您确定开启评论吗？";
            }else{
                content = "您确定关闭评论吗？";
            }
            new CustomDialog(context, "", content, true, 0, (dialog1, l) -> {
                if (l){
                    // Sends the target comment state: plflag 0 sends 1 to open comments, and 1
                    // sends 0 to close them.
                    int action_value = msg.plflag == 0 ?1:0;
                    HttpRequest.jlbmsg_action(id, msg.id, "plflag", action_value, 0, 200, (code, s, errorMsg) -> {
                        if(JsonUtils.parseObject(s, JSONObject.class) == null){
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError bean = JsonUtils.parseObject(s, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(bean)) return;

                        if(bean.error_code == 200){
                            // As with hide, the local value flips only on 200, based on its value
                            // at reply time.
                            if(msg.plflag == 0){
                                msg.plflag = 1;
                            }else{
                                msg.plflag = 0;
                            }
                            notifyDataSetChanged();
                        }
                        showShortToast(bean.reason);
                    });
                }
            }).show();
        });

        holder.recommend.setOnClickListener(v -> {
            // A hidden message cannot be recommended. The dialog has only a positive button, which
            // just dismisses it.
            if(msg.sel_hidden == 1){
                new CustomDialog(context)
                        .setTitle("提示")
                        .setMessage("该信息已隐藏，请操作显示之后再推荐！")
                        .setNegativeEnable(false)
                        .setOnPositiveClick((dialog, which) -> dialog.dismiss())
                        .show();
            }else{
                // Copies the message fields the recommend screen reads into a Journalism. sid is
                // always set to 1 here.
                Journalism journalism = new Journalism();
                journalism.setPoint(msg.point);
                journalism.setSid(1L);
                journalism.setId(msg.id);
                journalism.setAddDatetime(msg.add_datetime);
                journalism.setUpdatetime(msg.updatetime);
                journalism.setiPic(msg.i_pic_url);
                journalism.setTitle(msg.title);
                GPNewsRecommendActivity.startCustomActivity(context, journalism);
            }
        });

        holder.edit.setOnClickListener(v -> {
            // Editing in the app needs an empty url and add_flag 2 or 3. url is dereferenced, so
            // it must not be null here.
            if(msg.url.equals("") && (msg.add_flag==2 || msg.add_flag==3)){
                // Started for a result with request code 200.
                toActivity(PublishActivity.createIntent(context, msg.id, true), 200);
            }else{
                showShortToast("该信息暂不支持APP端修改，请前往电脑端操作！");
            }
        });

        // ItemDialog lists HttpClientRequest.SHARE_NAMES. Choice 0 opens the social share board,
        // choice 1 opens the poster screen, and any other choice does nothing.
        holder.llShare.setOnClickListener(v -> new ItemDialog(context, HttpClientRequest.SHARE_NAMES, "分享" + msg.title, 0, (dialog, position1, name) -> {
            // The current user's shopname is read in the share branch, so a signed-in user is
            // required when choice 0 is picked.
            LocalUser user = MasterApplication.getInstance().getCurrentUser();
            switch (position1){
                case 0:
                    // The thumbnail is loaded from the msg.photo address. The link points to
                    // url_addr, the same page that preview shows.
                    UMImage umImage = new UMImage(context, msg.photo);//网络图片
                    UMWeb web = new UMWeb(msg.url_addr);
                    web.setTitle(msg.title + "-" + "各地俱乐部-中国信鸽信息网");
                    web.setThumb(umImage);
                    web.setDescription(user.shopname);
                    // Builds a new ShareAction on each tap. The board is limited to WeChat, WeChat
                    // Moments, QQ and QZone, its indicator is hidden, and the result goes to a
                    // listener built from the shop name and the link.
                    new ShareAction(context).withText(msg.title).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                            .setCallback(HttpClientRequest.getUMShareListener(2, user.shopname, msg.url_addr))
                            .open(new ShareBoardConfig().setIndicatorVisibility(false));
                    break;
                case 1:
                    // Passes the message title and id on to the poster screen.
                    PosterCategoryActivity.startCustomActivity(context, 5, "24", msg.title, msg.id);
                    break;
                default:
                    break;
            }
        }).show());

        // Returns whatever AbstractAdapter.getView makes of the row that was just bound.
        return super.getView(position, convertView, parent);
    }

    /**
     * Caches the row's views so a recycled row is painted without searching for them again; each
     * field matches one id in the item layout.
     */
    static class ViewHolder {
        private ImageView fromFlag;
        private TextView tvItemName;
        private TextView tvItemRefreshTime;
        private TextView tvItemEditTime;
        private TextView tvItemClickNum;
        private LinearLayout llItemEdits;
        private TextView delete;
        private ImageView edit;
        private TextView hidden;
        private TextView refresh;
        private TextView forward;
        private TextView recommend;
        private ImageView yulan;
        private TextView plflag;
        private ImageView llShare;
    }
}
