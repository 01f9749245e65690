/*
 * Shows the current user's subjects in expandable rows with name, id, audit state, count, creation
 * and end times, plus a per-row container of actions. getView reuses or inflates a row, binds the
 * Subject at that position, and attaches listeners for that Subject: delete, hide or show,
 * recommend, edit, order list and share. Delete, hide and recommend first confirm in a
 * CustomDialog. They then call HttpRequest with the constructor's type and the user id read at
 * bind time, and parse the reply into PictureError. For delete and hide, a code of 200 changes the
 * list or the Subject and redraws the list. Expansion state lives on the Subject objects, so it
 * survives row recycling.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.poster.surface.PosterCategoryActivity;
import com.lorvavio.backstage.surface.auction.AuctionOrderManageActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.CreateSubjectActivity;
import com.lorvavio.backstage.surface.exhibition.model.Subject;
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
import com.dravavik.common.utility.ToastTools;

import java.util.List;

public class SubjectAdapter extends AbstractAdapter<Subject> {

    /**
     * Sent with every HttpRequest call, passed to the edit, order and share targets, and used to
     * pick the poster arguments when sharing.
     */
    private int type;

    public SubjectAdapter(Activity activity, List<Subject> list, int type) {
        super(activity);
        this.list = list;
        this.type = type;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled through the holder in the tag; a missing row or tag inflates
        // item_subject_recycler_list and looks up all the views once.
        ViewHolder viewHolder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            convertView = inflater.inflate(R.layout.item_subject_recycler_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.subject_name = convertView.findViewById(R.id.subject_name);
            viewHolder.subject_id = convertView.findViewById(R.id.subject_id);
            viewHolder.subjectStatus = convertView.findViewById(R.id.subject_status);
            viewHolder.subject_num = convertView.findViewById(R.id.subject_num);
            viewHolder.subject_atime = convertView.findViewById(R.id.subject_addtime);
            viewHolder.subject_etime = convertView.findViewById(R.id.subject_endtime);
            viewHolder.subject_todo = convertView.findViewById(R.id.subject_todo);
            viewHolder.subjectForwardIv = convertView.findViewById(R.id.subject_forward_iv);

            viewHolder.del = convertView.findViewById(R.id.subject_del);
            viewHolder.hidden = convertView.findViewById(R.id.subject_hid);
            viewHolder.recommond = convertView.findViewById(R.id.subject_rec);
            viewHolder.order = convertView.findViewById(R.id.subject_order);
            viewHolder.edit = convertView.findViewById(R.id.subject_edit);
            viewHolder.subjecShareIv = convertView.findViewById(R.id.item_pigeon_share);

            convertView.setTag(viewHolder);
        }

        final Subject subject = list.get(position);
        viewHolder.subject_name.setText(subject.shopname);
        viewHolder.subject_id.setText("编号：" + subject.id);
        // A pith of 1 shows the re-recommend label on the recommend button; any other value shows
        // the plain recommend label.
        if (subject.pith == 1) {
            viewHolder.recommond.setText("重推");
        } else {
            viewHolder.recommond.setText("推荐");
        }
        viewHolder.subjectStatus.setText(subject.Audit == 1 ? "已审核" : "未审核");
        viewHolder.subject_num.setText("数量：" + subject.AuNO);
        viewHolder.subject_atime.setText("建立：" + subject.adddate);
        viewHolder.subject_etime.setText("结拍：" + subject.end_dt);
        // isspread decides both whether the subject_todo container is visible and which arrow icon
        // the forward button shows.
        if (subject.isspread) {
            viewHolder.subjectForwardIv.setImageResource(R.drawable.icon_forward_up_light);
            viewHolder.subject_todo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subjectForwardIv.setImageResource(R.drawable.icon_forward_down_light);
            viewHolder.subject_todo.setVisibility(View.GONE);
        }
        // An OnOff of 1 labels the button with R.string.show in black; any other value uses
        // R.string.hidden in red.
        if (subject.OnOff == 1) {
            viewHolder.hidden.setText(R.string.show);
            viewHolder.hidden.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            viewHolder.hidden.setText(R.string.hidden);
            viewHolder.hidden.setTextColor(context.getResources().getColor(R.color.red));
        }
        // Read once per bind and captured by the delete, hide and recommend requests below.
        final long userid = MasterApplication.getInstance().getCurrentUserId();

        viewHolder.del.setOnClickListener(v -> new CustomDialog(context)
                .setMessage("您确定删除吗？")
                .setOnNegativeClick((dialog, which) -> dialog.dismiss())
                .setOnPositiveClick((dialog, which) -> HttpRequest.ztSubject_action(type, "Shopdel", userid, subject.id, 0, 200, (action, response, exception) -> {
                    // A null parse result counts as a failed request, as does an empty
                    // PictureError; only a usable PictureError is read further.
                    JSONObject obj = JSONObject.parseObject(response);
                    if (obj == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                    if (EmptyUtils.isObjectEmpty(pictureError)) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    if (pictureError.error_code == 200) {
                        // Removes the item captured at bind time, wherever it sits now.
                        list.remove(subject);
                        notifyDataSetChanged();
                    }
                    // The server's reason is toasted whether or not the delete returned 200.
                    showShortToast(pictureError.reason);
                }))
                .show());

        // Expanding a row first clears isspread on every Subject in the list, so after the tap
        // only that row is open; tapping an open row just closes it. notifyDataSetChanged then
        // redraws every row from these flags.
        viewHolder.subjectForwardIv.setOnClickListener(v -> {
                            if (subject.isspread) {
                                subject.isspread = false;
                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).isspread = false;
                                }
                                subject.isspread = true;
                            }
                            notifyDataSetChanged();
                        }
        );
        viewHolder.hidden.setOnClickListener(v -> {

            // The confirmation text is chosen from OnOff when the button is tapped, since the
            // lambda reads the Subject field rather than a value copied at bind time.
            String message = subject.OnOff == 1 ? "您确定隐藏吗？" : "您确定取消隐藏吗？";
            new CustomDialog(context).setMessage(message)
                    .setOnNegativeClick((dialog, which) -> dialog.dismiss())
                    .setOnPositiveClick((dialog, which) -> {
                        // The requested state is the inverse of the current one: an OnOff of 1
                        // sends 0, and any other value sends 1.
                        int onoff = subject.OnOff == 1 ? 0 : 1;
                        HttpRequest.ztSubject_action(type, "ShopEditOnOff", userid, subject.id, onoff, 200, (action, response, exception) -> {
                            JSONObject obj = JSONObject.parseObject(response);
                            if (obj == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                            if (EmptyUtils.isObjectEmpty(pictureError)) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            // The local flag flips only after a 200 reply, so a failed request
                            // leaves the row unchanged; the redraw then relabels the button.
                            if (pictureError.error_code == 200) {
                                if (subject.OnOff == 1) subject.OnOff = 0;
                                else subject.OnOff = 1;
                                notifyDataSetChanged();
                            }
                            showShortToast(pictureError.reason);
                        });
                    }).show();
        });

        // Sends a recommend request with the subject id, the current user's bindname and the
        // constructor's type; only the reply's reason is toasted, and pith is left unchanged here.
        viewHolder.recommond.setOnClickListener(v -> new CustomDialog(context)
                .setMessage("您确定要推荐此专题吗？本次推荐将会扣除5个广告点数，拍卖结束后取消推荐！")
                .setOnPositiveClick((dialog, which) -> dialog.dismiss())
                .setOnPositiveClick((dialog, which) -> HttpRequest.pigeon_recommend_zt(type, "pithzt", userid, subject.id, MasterApplication.getInstance().getCurrentUser().bindname, 1, 200, (action, response, exception) -> {
                    JSONObject obj = JSONObject.parseObject(response);
                    if (obj == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                    if (EmptyUtils.isObjectEmpty(pictureError)) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    showShortToast(pictureError.reason);
                }))
                .show());

        // Opens CreateSubjectActivity with the id, type and the Subject object itself, passing 101
        // and false to the base class's toActivity.
        viewHolder.edit.setOnClickListener(v -> toActivity(CreateSubjectActivity.createIntent(context, subject.id, type, subject), 101, false));

        // Opens AuctionOrderManageActivity for this subject and the constructor's type.
        viewHolder.order.setOnClickListener(v -> toActivity(AuctionOrderManageActivity.createIntent(context, subject.id, 0, "", type)));

        viewHolder.subjecShareIv.setOnClickListener(v -> {
            //分享
            if (subject.Audit == 1) {
                // Sharing is offered only when Audit is 1; the dialog lists
                // HttpClientRequest.SHARE_NAMES, and the chosen index picks a branch below.
                new ItemDialog(context).setItems(HttpClientRequest.SHARE_NAMES).setTitle("分享" + subject.shopname).setOnItemClickListener((parent1, view, position1, id) -> {
                    LocalUser member = MasterApplication.getInstance().getCurrentUser();
                    switch (position1) {
                        case 0:
                            // Item 0 builds a web share of subject.url with the user's photo as
                            // thumbnail, the user's shopname as title and the subject name as
                            // description. It then opens a share board limited to four platforms,
                            // with the indicator hidden.
                            String photo = MasterApplication.getInstance().getCurrentUser().getPhoto();
                            UMImage thubm = new UMImage(context, photo);
                            UMWeb web = new UMWeb(subject.url);
                            web.setTitle(member.shopname);
                            web.setThumb(thubm);
                            web.setDescription(subject.shopname);
                            new ShareAction(context).withText(subject.shopname)
                                    .withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                    .setCallback(HttpClientRequest.getUMShareListener(type,member.shopname, subject.url))
                                    .open(new ShareBoardConfig().setIndicatorVisibility(false));
                            break;
                        // Item 1 opens a poster screen with arguments fixed per type; only types
                        // 0, 1, 3 and 4 have entries, so any other type, such as 2, does nothing.
                        case 1:
                            switch (type){
                                case 0:
                                    PosterCategoryActivity.startCustomActivity(context, 3,"26", subject.shopname, subject.id);
                                    break;
                                case 1:
                                    PosterCategoryActivity.startCustomActivity(context, 1,"7", subject.shopname, subject.id);
                                    break;
                                case 3:
                                    PosterCategoryActivity.startCustomActivity(context, 4,"17", subject.shopname, subject.id);
                                    break;
                                case 4:
                                    PosterCategoryActivity.startCustomActivity(context, 5,"18", subject.shopname, subject.id);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }).show();
            } else {

                ToastTools.showNormalToast(context, "此专题未审核，不能分享");

            }
        });

        // The bound row goes to the base class's getView, and its result is returned.
        return super.getView(position, convertView, parent);
    }


    private class ViewHolder {

        /**
         * Looked up once when the row is inflated and reused for each later bind of that row.
         */
        private TextView subject_name, subject_id, subjectStatus, subject_num, subject_atime, subject_etime;
        private TextView del, hidden, recommond, order, edit;
        private ImageView subjectForwardIv, subjecShareIv;
        private LinearLayout subject_todo;
    }
}
