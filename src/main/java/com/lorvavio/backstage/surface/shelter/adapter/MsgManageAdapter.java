/*
 * Binds each GpMsg in the inherited list to a management row, and wires that row's actions. The
 * row shows the title, time and click count, with its look set by the item's flags: hidden,
 * comments, delete lock, recommended and video. A collapsible edit panel is shown only when
 * isspread is set. Hide, refresh, delete and comment actions ask for confirmation, then call
 * HttpRequest.msg_action with an action name. On a response whose error_code is 200, they change
 * the captured item or the list in place and call notifyDataSetChanged, so later binds redraw from
 * that local state without reloading. Preview, recommend, edit and share open other screens or
 * dialogs.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.editor.view.HRichEditorActivity;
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
 * 信息管理栏目的适配器
 */
public class MsgManageAdapter extends AbstractAdapter<GpMsg> {
    /**
     * The context must be an Activity because the row actions open dialogs and start activities
     * from it.
     */
    public MsgManageAdapter(Activity context) {
        super(context);
    }

    @Override
    public long getItemId(int i) {
        return getItem(i).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row carries its ViewHolder as its tag, so inflating and the findViewById
        // lookups run only for new rows.
        ViewHolder holder = null == convertView ? null : (ViewHolder) convertView.getTag();
        if (null == holder) {
            convertView = inflater.inflate(R.layout.item_article_recycler_list_gp, parent, false);
            holder = new ViewHolder();
            holder.gpmsg_video = (ImageView) convertView.findViewById(R.id.gpmsg_video);
            holder.fromFlag = (ImageView) convertView.findViewById(R.id.gpmsg_phone);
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

            holder.articleShareIv = (ImageView) convertView.findViewById(R.id.item_pigeon_share);

            convertView.setTag(holder);
        }
        // The listeners below capture this item rather than the position, so they still act on the
        // right message after the list is reordered or shrunk.
        final GpMsg gpMsg = list.get(position);
        // The same add_flag values 2 and 3 are the only ones for which the edit button opens the
        // editor.
        holder.fromFlag.setVisibility((gpMsg.add_flag == 3 || gpMsg.add_flag == 2) ? View.VISIBLE : View.GONE);
        Drawable arrow = null;
        // isspread picks both the panel's visibility and the arrow drawn at the end of the forward
        // label.
        if (gpMsg.isspread) {
            holder.llItemEdits.setVisibility(View.VISIBLE);
            arrow = context.getResources().getDrawable(R.mipmap.icon_forward_down);
        } else {
            arrow = context.getResources().getDrawable(R.mipmap.icon_forward_right);
            holder.llItemEdits.setVisibility(View.GONE);
        }

        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());// 必须设置图片大小，否则不显示
        holder.forward.setCompoundDrawables(null, null, arrow, null);

        holder.tvItemName.setText(gpMsg.title);
        // Hidden items (sel_hidden == 1) get a greyed title, and everything else gets near-black
        // text.
        holder.tvItemName.setTextColor(gpMsg.sel_hidden == 1 ? context.getResources().getColor(R.color.common_color_grey_dark) : Color.parseColor("#111111"));
        holder.tvItemEditTime.setText(gpMsg.datetime);
        holder.tvItemRefreshTime.setText(gpMsg.datetime);
        holder.tvItemClickNum.setText("浏览量：" + gpMsg.clicknum);

        if (!TextUtils.isEmpty(gpMsg.video)) {
            holder.gpmsg_video.setVisibility(View.VISIBLE);
        } else {
            holder.gpmsg_video.setVisibility(View.GONE);
        }
        // Values other than 0 and 1 set no text, so a recycled row keeps whatever label it showed
        // before.
        if (gpMsg.plflag == 0) {
            holder.plflag.setText(R.string.close_comment);
        } else if (gpMsg.plflag == 1) {
            holder.plflag.setText(R.string.open_comment);
        }
        // A locked item gets a greyed delete label, and the delete click handler refuses it before
        // any dialog opens.
        if (gpMsg.lock_del == 1) {
            holder.delete.setTextColor(context.getResources().getColor(R.color.common_color_grey_dark));
        } else {
            holder.delete.setTextColor(Color.parseColor("#111111"));
        }
        if (gpMsg.sel_hidden == 0) {
            holder.hidden.setText(R.string.show);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
        } else if (gpMsg.sel_hidden == 1) {
            holder.hidden.setText(R.string.hidden);
            holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_1));
        }
        // A point other than 0 means the item has already been recommended, so the label offers
        // recommending it again.
        if (gpMsg.point == 0) {
            holder.recommend.setText(R.string.recommend);
        } else {
            holder.recommend.setText(R.string.re_recommond);
        }
        holder.recommend.setTextColor(context.getResources().getColor(R.color.red));

        // Read once per bind and captured by every server action on this row.
        final long user_id = MasterApplication.getInstance().getCurrentUserId();
        // 预览
        holder.yulan.setOnClickListener(v -> {
            // Hidden items cannot be previewed, so the web view is opened only for visible ones.
            if (gpMsg.sel_hidden == 1) {
                showShortToast("该信息已隐藏，请操作显示之后再预览");
            } else {
                toActivity(WebViewActivity.createIntent(context, "信息预览", gpMsg.url_addr, true, gpMsg.id, 0));
            }
        });
        // 隐藏
        holder.hidden.setOnClickListener(v -> {
            // The prompt depends on the current state: asking to hide when sel_hidden is 0, and to
            // unhide otherwise.
            CustomDialog dialog = null;
            String msg = "";
            if (gpMsg.sel_hidden == 0) {
                msg = "您确定隐藏吗？";
            } else {
                msg = "您确定取消隐藏吗？";
            }
            dialog = new CustomDialog(context, "", msg, true, 0, (dlg, which) -> {
                if (which) {
                    // The new value flips 0 to 1, and any other current value is sent as 0.
                    int param = gpMsg.sel_hidden == 0 ? 1 : 0;
                    HttpRequest.msg_action(user_id, gpMsg.id, "sel_hidden", param, 0, 200, (code, content, error) -> {
                        // A response that does not parse as JSON, including an empty one, is
                        // reported as a failed request before typed parsing is tried.
                        JSONObject jsonObject = JsonUtils.parseObject(content, JSONObject.class);
                        if (jsonObject == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        // The same body is read again as PictureError, whose error_code decides
                        // success and whose reason is shown to the user in both outcomes.
                        PictureError picture = JsonUtils.parseObject(content, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(picture)) {
                            showShortToast(R.string.get_failed);
                        } else {
                            if (picture.error_code == 200) {
                                // The local flag is flipped to match the server instead of
                                // reloading, and notifyDataSetChanged redraws the title colour and
                                // label.
                                if (gpMsg.sel_hidden == 0) {
                                    gpMsg.sel_hidden = 1;
                                } else {
                                    gpMsg.sel_hidden = 0;
                                }
                                notifyDataSetChanged();
                            }
                            showShortToast(picture.reason);
                        }
                    });
                }
            });
            dialog.show();
        });
        // 刷新
        holder.refresh.setOnClickListener(v -> {
            CustomDialog dialog = new CustomDialog(context, "", "您确定刷新吗？", true, 0, (dlg, which) -> {
                if (which) {
                    // Refresh sends the sel_brush action with value 0 and needs no state from the
                    // item besides its id.
                    HttpRequest.msg_action(user_id, gpMsg.id, "sel_brush", 0, 0, 200, (code, content, error) -> {
                        JSONObject jsonObject = JsonUtils.parseObject(content, JSONObject.class);
                        if (jsonObject == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError picture = JsonUtils.parseObject(content, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(picture)) {
                            showShortToast(R.string.get_failed);
                        } else {
                            if (picture.error_code == 200) {
                                // Moves the bound item itself, wherever it sits now; gone from
                                // a reloaded list, it is not added back.
                                if (list.remove(gpMsg)) {
                                    // For example, the list [A, B, C] after refreshing C becomes
                                    // [C, A, B], putting the refreshed item first.
                                    list.add(0, gpMsg);
                                }
                                notifyDataSetChanged();
                            }
                            showShortToast(picture.reason);
                        }
                    });
                }
            });
            dialog.show();
        });
        // 删除
        holder.delete.setOnClickListener(v -> {
            // The lock is checked on the client, so a locked item never reaches the delete
            // request.
            if (gpMsg.lock_del == 1) {
                showShortToast("此信息已锁定，不能删除！");
            } else {
                CustomDialog dialog = new CustomDialog(context, "", "您确定删除吗？", true, 0, (dlg, which) -> {
                    if (which) {
                        HttpRequest.msg_action(user_id, gpMsg.id, "del", 0, 0, 200, (code, content, error) -> {
                            JSONObject jsonObject = JsonUtils.parseObject(content, JSONObject.class);
                            if (jsonObject == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            PictureError picture = JsonUtils.parseObject(content, PictureError.class);
                            if (EmptyUtils.isObjectEmpty(picture)) {
                                showShortToast(R.string.get_failed);
                            } else {
                                if (picture.error_code == 200) {
                                    // Removal is by the captured object, so an earlier delete that
                                    // shifted positions does not make this remove the wrong row.
                                    list.remove(gpMsg);
                                    notifyDataSetChanged();//刷新视图
                                }
                                showShortToast(picture.reason);
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
        // 评论开关
        holder.plflag.setOnClickListener(v -> {
            CustomDialog dialog = null;
            String msg = "";
            // The prompt wording is chosen from the current plflag, and the value sent below is
            // its flip.
            if (gpMsg.plflag == 0) {
                msg = "您确定开启评论吗？";
            } else {
                msg = "您确定关闭评论吗？";
            }
            dialog = new CustomDialog(context, "", msg, true, 0, (dlg, which) -> {
                if (which) {
                    int param = gpMsg.plflag == 0 ? 1 : 0;
                    HttpRequest.msg_action(user_id, gpMsg.id, "plflag", param, 0, 200, (code, content, error) -> {
                        JSONObject jsonObject = JsonUtils.parseObject(content, JSONObject.class);
                        if (jsonObject == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError picture = JsonUtils.parseObject(content, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(picture)) {
                            showShortToast(R.string.get_failed);
                            // Returns early, which ends the callback just as the else branch
                            // would, with no local change.
                            return;
                        } else {
                            if (picture.error_code == 200) {
                                if (gpMsg.plflag == 0) {
                                    gpMsg.plflag = 1;
                                } else {
                                    gpMsg.plflag = 0;
                                }
                                notifyDataSetChanged();
                            }
                            showShortToast(picture.reason);
                        }
                    });
                }
            });
            dialog.show();
        });
        // 推荐
        holder.recommend.setOnClickListener(v -> {
            // The checks run in order: a hidden item is refused first, then an item whose flag is
            // 0, and only then is a recommendation built.
            if (gpMsg.sel_hidden == 1) {
                CustomDialog dialog = new CustomDialog(context);
                dialog.setTitle("提示").setMessage("该信息已隐藏，请操作显示之后再推荐！").setNegativeEnable(false).setOnPositiveClick((dlg, which) -> dlg.dismiss());
                dialog.show();
            } else if (gpMsg.flag == 0) {
                CustomDialog dialog = new CustomDialog(context);
                dialog.setTitle("提示").setMessage("该信息无法推荐！").setNegativeEnable(false).setOnPositiveClick((dlg, which) -> dlg.dismiss());
                dialog.show();
            } else {
                // Copies the fields the recommend screen uses into a Journalism, with sid fixed at
                // 1L.
                final Journalism news = new Journalism();
                news.setPoint(gpMsg.point);// 判断是否被推荐
                news.setSid(1L);
                news.setId(gpMsg.id);// 推荐的新闻id
                news.setAddDatetime(gpMsg.add_datetime);
                news.setUpdatetime(gpMsg.updatetime);// 新闻时间
                news.setiPic(gpMsg.i_pic_url);// 图片
                news.setTitle(gpMsg.title);// 存新闻标题
                GPNewsRecommendActivity.startCustomActivity(context, news);
            }
        });

        // 编辑
        holder.edit.setOnClickListener(v -> {
            // Only items with an empty url added with add_flag 2 or 3 open in the app editor. All
            // others show a message pointing to the desktop site.
            if (gpMsg.url.equals("") && (gpMsg.add_flag == 2 || gpMsg.add_flag == 3)) {
                // Started with request code 200, so the hosting activity can react to the edit
                // result.
                toActivity(HRichEditorActivity.createIntent(context, gpMsg.id, true), 200);
            } else {
                showShortToast("该信息暂不支持APP端修改，请前往电脑端操作！");
            }
        });

        holder.articleShareIv.setOnClickListener(v -> {//社交分享
            // The chosen position decides the action: 0 opens the social share board and 1 opens
            // the poster screen. Any other position does nothing.
            ItemDialog dialog = new ItemDialog(context, HttpClientRequest.SHARE_NAMES, "分享" + gpMsg.title, 0, (dlg, pos, title) -> {
                // The current user is read when an option is picked, and the shop name becomes the
                // share description and is passed to the share listener.
                LocalUser currentUser = MasterApplication.getInstance().getCurrentUser();
                switch (pos) {
                    case 0://微信等
                        UMImage image = new UMImage(context, gpMsg.photo);
                        UMWeb web = new UMWeb(gpMsg.url_addr);
                        web.setTitle(gpMsg.title);//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(currentUser.shopname);//描述
                        // The share board offers WeChat, WeChat Moments, QQ and Qzone. Each shares
                        // a web card of url_addr with the title and the item photo as its
                        // thumbnail.
                        new ShareAction(context).withText(gpMsg.title)
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                                .setCallback(HttpClientRequest.getUMShareListener(3, currentUser.shopname, gpMsg.url_addr))
                                .open(new ShareBoardConfig().setIndicatorVisibility(false));
                        break;
                    case 1://海报
                        PosterCategoryActivity.startCustomActivity(context, 3, "8", gpMsg.title, gpMsg.id);
                        break;
                }
            });
            dialog.show();
        });
        // The bound row is handed to the base adapter's getView, and its result is what the list
        // displays.
        return super.getView(position, convertView, parent);
    }

    // 图文布局item的ViewHolder
    private class ViewHolder {
        private ImageView fromFlag;
        private ImageView gpmsg_video;
        private TextView tvItemName;
        private TextView tvItemEditTime;
        private TextView tvItemRefreshTime;
        private TextView tvItemClickNum;
        /**
         * Its label gets the arrow drawable, which shows whether the edit panel is expanded.
         */
        private TextView forward;
        private LinearLayout llItemEdits;

        private TextView recommend;             // 推荐
        private TextView refresh;               // 刷新
        private TextView plflag;                // 评论
        private TextView hidden;                // 隐藏，显示

        private ImageView edit;
        private ImageView yulan;
        private TextView delete;

        private ImageView articleShareIv;
    }
}
