/*
 * Binds a list of CircleNews posts to list rows in one of two layouts chosen by flag: with flag 3
 * each row shows two video cards side by side, and otherwise each row is a full post card with
 * author, text, media, repost box, like, share, edit, delete and an inline comment list. getView
 * inflates or recycles a row, keeps its views in a ViewHolder that is both the row tag and the
 * shared holder field, then fills it from the post. Taps open other activities through intents.
 * Like, share and delete run network calls on new threads, store results in fields shared by all
 * rows, and signal a per-row Handler that edits the models or the list and calls
 * notifyDataSetChanged.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.ShareInfo;
import com.lorvavio.backstage.surface.business.activity.VideoViewerActivity;
import com.lorvavio.backstage.surface.business.model.CircleNews;
import com.lorvavio.backstage.surface.business.model.CircleNewsReply;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.dynamic.CircleDetailActivity;
import com.lorvavio.backstage.surface.dynamic.CircleMineActivity;
import com.lorvavio.backstage.surface.dynamic.PublishActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UmShareUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.emoji.EmojiTextView;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.GlideCircleTransform;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.common.widget.CustomGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The adapter keeps the caller's list reference rather than a copy, so removals made by the result
 * Handler also change the caller's list and are shown after notifyDataSetChanged.
 */
public class CircleNewsAdapter extends BaseAdapter {
    /**
     * getCount reports 0 for null, so getView, which reads this list without a null check, is
     * never reached in that case.
     */
    private List<CircleNews> list;
    private FragmentActivity context;
    /**
     * 页面标记，3 为视频双列布局
     */
    private int flag;
    /**
     * Request parameters for the like call, shared by every row's like thread; each call clears
     * the list and refills it with us_id and newsid.
     */
    private List<NameValuePair> params = new ArrayList<>();
    /**
     * Result of the latest like call, written on a background thread and read by Handler message
     * 0; one slot for all rows, so it holds whichever call finished last.
     */
    private ImError errorInfo = null;
    /**
     * Share data from the latest share request, filled by the share thread and read by Handler
     * message 4.
     */
    private ShareInfo infos = null;
    /**
     * Parameters for the delete request, cleared and rebuilt on each confirmed delete before its
     * thread starts.
     */
    private List<NameValuePair> nameValuePairs = new ArrayList<>();
    /**
     * Result of the latest delete request; Handler message 2 reads its code to decide removal and
     * its reason for the toast.
     */
    private ImError info = null;

    /**
     * Stores references only. flag picks the layout in getView, makes the attention button inert
     * in flag 2, and in flags 1 and 2 makes a failed attention result remove entries.
     */
    public CircleNewsAdapter(FragmentActivity context, List<CircleNews> list, int flag) {
        super();
        this.list = list;
        this.context = context;
        this.flag = flag;

    }

    @Override
    public int getCount() {
        // The count is always list.size(), even for flag 3 where each row renders two entries;
        // positions past the halfway point have nothing to show and hide both cells in getView.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int positon) {
        return EmptyUtils.isObjectEmpty(list) ? null : list.get(positon);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    /**
     * Shared holder of the row currently being bound; getView assigns it before any use, and
     * setLocation reads it, so setLocation must only run inside getView after that assignment.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A row is inflated only when there is no recycled view. Which layout and which holder
        // fields get filled depends on flag, so every recycled view comes from this adapter's
        // single flag value.
        if (convertView == null) {
            holder = new ViewHolder();
            // Two-column video layout: each row holds two cards, layout1 and layout2, each with
            // text, nick, thumbnail and avatar.
            if (flag == 3) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_recycler_list, null);
                holder.content = convertView.findViewById(R.id.zhant_item_name);
                holder.nick = convertView.findViewById(R.id.circle_grid_name);
                holder.videoView = convertView.findViewById(R.id.zhant_item_img);
                holder.head = convertView.findViewById(R.id.circle_grid_img);
                holder.layout1 = convertView.findViewById(R.id.circle_grid_layout1);
                holder.content2 = convertView.findViewById(R.id.zhant_item_name2);
                holder.nick2 = convertView.findViewById(R.id.circle_grid_name2);
                holder.videoView2 = convertView.findViewById(R.id.zhant_item_img2);
                holder.head2 = convertView.findViewById(R.id.circle_grid_img2);
                holder.layout2 = convertView.findViewById(R.id.circle_grid_layout2);

            } else {
                // Full post card; every view the non-3 branch below touches is looked up here once
                // per inflated row.
                convertView = LayoutInflater.from(context).inflate(R.layout.circle_news_item, null);
                holder.nick = convertView.findViewById(R.id.circle_news_nick);
                holder.top = convertView.findViewById(R.id.circle_news_top);
                holder.attention = convertView.findViewById(R.id.circle_news_attention);
                holder.edit = convertView.findViewById(R.id.circle_news_edit);
                holder.delete = convertView.findViewById(R.id.circle_news_delete);
                holder.itemVisible = convertView.findViewById(R.id.circle_news_visible);
                holder.time = convertView.findViewById(R.id.circle_news_creattime);
                holder.from = convertView.findViewById(R.id.circle_news_from);
                holder.simi = convertView.findViewById(R.id.circle_news_hide);
                holder.content = convertView.findViewById(R.id.circle_news_content);
                holder.reply = convertView.findViewById(R.id.circlenews_replynum);
                holder.like = convertView.findViewById(R.id.circlenews_likenum);
                holder.head = convertView.findViewById(R.id.circle_news_head);
                holder.circle_auth_icon = convertView.findViewById(R.id.circle_auth_icon);
                holder.gridView = convertView.findViewById(R.id.circle_news_grid);
                holder.forward_content = convertView.findViewById(R.id.forward_content);
                holder.forward_username = convertView.findViewById(R.id.forward_username);
                holder.forwardLayout = convertView.findViewById(R.id.circlenews_forward_content);
                holder.bottomLayout = convertView.findViewById(R.id.circlenews_bottom);

                holder.circlenews_forward = convertView.findViewById(R.id.circlenews_forward);
                holder.circlenews_reply = convertView.findViewById(R.id.circlenews_reply);
                holder.replyLayout = convertView.findViewById(R.id.circlenews_reply_layout);
                holder.commentLayout = convertView.findViewById(R.id.circlenews_reply_content_layout);
                holder.circlenews_reply_more = convertView.findViewById(R.id.circlenews_reply_more);
                holder.like_layout = convertView.findViewById(R.id.circlenews_like);
                holder.praiseLayout = convertView.findViewById(R.id.circlenews_like_layout);
                holder.circlenews_like_layout1 = convertView.findViewById(R.id.circlenews_like_layout1);
                holder.line = convertView.findViewById(R.id.circlenews_like_line);
                holder.videoLayout = convertView.findViewById(R.id.circlenews_video_layout);
                holder.videoView = convertView.findViewById(R.id.circlenews_video);
                holder.circlenews_singleimage = convertView.findViewById(R.id.circlenews_singleimage);
                holder.circlenews_location = convertView.findViewById(R.id.circlenews_location);

            }
            // The holder travels with the view, so a recycled row skips all the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (flag == 3) {
            // 每行显示两条
            int size = list.size();
            // Row position maps to entries first and first+1. Example: with 5 posts, position 2
            // gives first 4 and count 1, so only the left card shows; position 3 gives first 6 and
            // count -1, so both cards are hidden.
            int first = position * 2;
            int count = size - first;
            // At most two entries per row.
            if (count > 2) {
                count = 2;
            }
            if (count > 0) {
                // Both cells are made visible first because a recycled row may still carry GONE or
                // INVISIBLE from an earlier binding.
                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.VISIBLE);
                // Declared final so the click lambdas can capture it; index 0 fills the left card
                // and index 1, when present, the right card.
                final List<CircleNews> list1 = list.subList(first, first + count);
                if (list1.size() > 0) {

                    // Tapping the text opens the post's detail screen, keyed by the newsid extra.
                    holder.content.setOnClickListener(v -> {
                        Intent intent = new Intent(context, CircleDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("newsid", list1.get(0).id);

                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    });
                    // cls_id 0 means plain text; any other value renders through
                    // setActionEmojiText with cls_title and cls_id. Content is parsed as HTML and
                    // flattened to a plain string first.
                    if (list1.get(0).cls_id == 0) {
                        holder.content.setEmojiText(Html.fromHtml(list1.get(0).Content).toString());
                    } else {
                        holder.content.setActionEmojiText(Html.fromHtml(list1.get(0).Content).toString(), list1.get(0).cls_title, list1.get(0).cls_id);
                    }
                    holder.nick.setText(Html.fromHtml(list1.get(0).tpName));
                    //这个视频属性值
                    final String[] media_src = CommonTools.stringToList2(list1.get(0).media_Src, ",");
                    if (media_src.length > 1) {
                        Glide.with(context).load(media_src[1]).placeholder(R.drawable.geye_products_image_shape).error(R.drawable.geye_loadfailed).into(holder.videoView);
                    }
                    // Avatar is drawn round through GlideCircleTransform, with tx120 both as
                    // placeholder and on load error.
                    Glide.with(context)
                            .load(list1.get(0).head)
                            .transform(new GlideCircleTransform())
                            .placeholder(R.drawable.tx120)
                            .error(R.drawable.tx120)
                            .into(holder.head);

                    // Tapping the left card opens the video viewer with the post id, media_src[0]
                    // and media_tp1; this needs media_src to hold at least one element.
                    holder.layout1.setOnClickListener(v -> {
                        Intent intent = new Intent(context, VideoViewerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("newsid", list1.get(0).id);
                        bundle.putString("video_url", media_src[0]);
                        bundle.putInt("media_tp", list1.get(0).media_tp1);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    });
                    // The right card is filled exactly like the left one, from the second entry.
                    if (list1.size() > 1) {
                        holder.content2.setOnClickListener(v -> {
                            Intent intent = new Intent(context, CircleDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("newsid", list1.get(1).id);

                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        });
                        if (list1.get(1).cls_id == 0) {
                            holder.content2.setEmojiText(Html.fromHtml(list1.get(1).Content).toString());
                        } else {
                            holder.content2.setActionEmojiText(Html.fromHtml(list1.get(1).Content).toString(), list1.get(1).cls_title, list1.get(1).cls_id);
                        }

                        holder.nick2.setText(Html.fromHtml(list1.get(1).tpName));

                        final String[] media_src2 = CommonTools.stringToList2(list1.get(1).media_Src, ",");
                        if (media_src2.length > 1) {
                            Glide.with(context).load(media_src2[1]).placeholder(R.drawable.geye_products_image_shape).error(R.drawable.geye_loadfailed).into(holder.videoView2);
                        }
                        Glide.with(context)
                                .load(list1.get(1).head)
                                .transform(new GlideCircleTransform())
                                .placeholder(R.drawable.tx120)
                                .error(R.drawable.tx120)
                                .into(holder.head2);
                        //视频播放
                        holder.layout2.setOnClickListener(v -> {
                            Intent intent = new Intent(context, VideoViewerActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("newsid", list1.get(1).id);
                            bundle.putString("video_url", media_src2[0]);
                            bundle.putInt("media_tp", list1.get(1).media_tp1);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        });
                    } else {
                        // A lone last entry leaves the right cell INVISIBLE, which hides it while
                        // keeping its space in the row.
                        holder.layout2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.layout1.setVisibility(View.GONE);
                    holder.layout2.setVisibility(View.GONE);
                }


            } else {
                // No entries remain for this row, so both cells are removed from layout.
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
            }
            // The two-column branch ends here; nothing below applies to flag 3.
            return convertView;
        } else {

            // Full-card mode: one post per row, looked up by position directly.
            final CircleNews circleNews = list.get(position);
            // The current user's bindid as a string; compared with circleNews.userId to tell own
            // posts from others, and sent as us_id in like and delete requests.
            String us_id = MasterApplication.getInstance().getCurrentUser().bindid + "";
            holder.content.setOnClickListener(v -> {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("newsid", circleNews.id);

                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
            // Must follow the holder assignment above, since setLocation writes through the shared
            // holder field.
            setLocation(circleNews);
            //评论超出三条显示评论更多
            if (circleNews.reply_num > 3) {
                // Only posts with more than three replies get the "more" link, which opens the
                // detail screen; at three or fewer it is GONE.
                holder.circlenews_reply_more.setVisibility(View.VISIBLE);
                holder.circlenews_reply_more.setOnClickListener(v -> {
                    Intent intent = new Intent(context, CircleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("newsid", circleNews.id);

                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                });
            } else {
                holder.circlenews_reply_more.setVisibility(View.GONE);
            }
            // Pinned wins: a post with both top_flag 1 and islive 1 is labelled 置顶, not 直播帖.
            if (circleNews.top_flag == 1 || circleNews.islive == 1) {
                holder.top.setVisibility(View.VISIBLE);
                if (circleNews.top_flag == 1) {
                    holder.top.setText("置顶");
                } else if (circleNews.islive == 1) {
                    holder.top.setText("直播帖");
                }
            } else {
                holder.top.setVisibility(View.GONE);
            }
            // userId must be non-null here. Own posts hide the attention button and show edit and
            // delete only when delete_flag is 1; others' posts show attention and never show edit
            // or delete.
            if (circleNews.userId.equals(us_id)) {
                holder.attention.setVisibility(View.GONE);
                //能否编辑或删除
                if (circleNews.delete_flag == 1) {
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.edit.setVisibility(View.VISIBLE);
                } else {
                    holder.edit.setVisibility(View.GONE);
                    holder.delete.setVisibility(View.GONE);
                }
            } else {
                holder.attention.setVisibility(View.VISIBLE);
                holder.edit.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
            }
            // A null ac_flag is handled like "0" and hides the badge.
            if (circleNews.ac_flag == null || circleNews.ac_flag.equals("0")) {
                holder.circle_auth_icon.setVisibility(View.GONE);
            } else {
                //认证标识
                holder.circle_auth_icon.setVisibility(View.VISIBLE);
            }
            holder.nick.setText(Html.fromHtml(circleNews.tpName));
            holder.time.setText(circleNews.addtime);
            // addFlag, ishide, media_Src, id, forwardId and likesman are compared by calling
            // equals on the field itself, so each must be non-null in the model.
            if (circleNews.addFlag.equals("")) {
                holder.from.setVisibility(View.GONE);
            } else {
                holder.from.setVisibility(View.VISIBLE);
                holder.from.setText(circleNews.addFlag);
            }
            if (circleNews.ishide.equals("1")) {
                holder.simi.setVisibility(View.VISIBLE);
            } else {
                holder.simi.setVisibility(View.GONE);
            }
            Glide.with(context)
                    .load(circleNews.head)
                    .placeholder(R.drawable.tx120)
                    .error(R.drawable.tx120)
                    .into(holder.head);
            // Tapping the avatar opens the author's page with usid and usname extras.
            holder.head.setOnClickListener(v -> {
                Intent intent = new Intent(context, CircleMineActivity.class);
                intent.putExtra("usid", circleNews.userId);
                intent.putExtra("usname", circleNews.userName);


                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
            //直播帖只显示内容
            if (circleNews.islive == 1) {
                // The early return below also skips media, repost, like, share, edit, delete and
                // comment binding, so none of those listeners are set for a live post's row.
                holder.bottomLayout.setVisibility(View.GONE);
                holder.replyLayout.setVisibility(View.GONE);
                holder.forwardLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
                if (circleNews.cls_id == 0) {
                    holder.content.setEmojiText(Html.fromHtml(circleNews.Content).toString());
                } else {
                    holder.content.setActionEmojiText(Html.fromHtml(circleNews.Content).toString(), circleNews.cls_title, circleNews.cls_id);
                }

                return convertView;
            }
            if (circleNews.cls_id == 0) {
                holder.content.setEmojiText(Html.fromHtml(circleNews.Content).toString());
            } else {
                holder.content.setActionEmojiText(Html.fromHtml(circleNews.Content).toString(), circleNews.cls_title, circleNews.cls_id);
            }
            // An empty id hides the bottom bar.
            if (circleNews.id.equals("")) {
                holder.bottomLayout.setVisibility(View.GONE);
            } else {
                holder.bottomLayout.setVisibility(View.VISIBLE);
            }

            // Empty text collapses the content view; Content goes through StringUtils.getString
            // before equals here, unlike the other string fields.
            if (StringUtils.getString(circleNews.Content).equals("")) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
            }
            holder.reply.setText(circleNews.commentNum);
            holder.like.setText(circleNews.likesNum);
            //图片或视频部分
            String mediaSrc = circleNews.media_Src;
            String mediaSmallSrc = circleNews.media_small_src;
            //没有图片或视频时
            if (mediaSrc.equals("")) {
                holder.videoLayout.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
                holder.circlenews_singleimage.setVisibility(View.GONE);
            } else {
                // The grid is shown by default and each media type below hides the views it does
                // not use.
                holder.gridView.setVisibility(View.VISIBLE);
                int media_tp = circleNews.media_tp;
                // Full-size sources and small thumbnails are split the same way; the grid shows
                // thumbnails while the gallery gets the full-size list, so the two lists are
                // expected to line up by index.
                final String[] media_src = CommonTools.stringToList2(mediaSrc, ",");
                String[] media_small_src = CommonTools.stringToList2(mediaSmallSrc, ",");

                switch (media_tp) {
                    case 0://图片
                        holder.videoLayout.setVisibility(View.GONE);
                        // One image shows as a single large view; two or more use the grid. A tap
                        // opens GalleryActivity with all full-size sources, starting at 0 for the
                        // single image or at the tapped grid index.
                        if (media_src.length == 1) {
                            holder.gridView.setVisibility(View.GONE);
                            Glide.with(context).load(media_src[0]).placeholder(R.drawable.circle_ad_loading)
                                    .error(R.color.white_slight).into(holder.circlenews_singleimage);
                            holder.circlenews_singleimage.setVisibility(View.VISIBLE);
                            holder.circlenews_singleimage.setOnClickListener(v -> {
                                ArrayList<String> images = new ArrayList<>(Arrays.asList(media_src));
                                GalleryActivity.startCustomActivity(context, 0, images, false);
                            });
                        } else {
                            holder.circlenews_singleimage.setVisibility(View.GONE);
                            holder.gridView.setVisibility(View.VISIBLE);
                            // A new grid adapter is built on every bind, so a recycled row never
                            // shows the previous post's thumbnails.
                            NewsGridviewAdapter adapter = new NewsGridviewAdapter(context, media_small_src);
                            holder.gridView.setAdapter(adapter);
                            holder.gridView.setOnItemClickListener((adapterView, view, i, l) -> {
                                ArrayList<String> images = new ArrayList<>(Arrays.asList(media_src));
                                GalleryActivity.startCustomActivity(context, i, images, false);
                            });
                        }
                        break;
                    case 1://视频
                        // Video: only videoLayout stays visible; element 0 is the video URL passed
                        // on tap and element 1, when present, the cover image.
                        holder.circlenews_singleimage.setVisibility(View.GONE);
                        holder.gridView.setVisibility(View.GONE);
                        holder.videoLayout.setVisibility(View.VISIBLE);
                        if (media_src.length > 1) {
                            Glide.with(context).load(media_src[1]).placeholder(R.color.white_slight)
                                    .error(R.color.white_slight).into(holder.videoView);
                        }
                        holder.videoLayout.setOnClickListener(v -> {
                            Intent intent = new Intent(context, VideoViewerActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("newsid", circleNews.id);
                            bundle.putString("video_url", media_src[0]);
                            bundle.putInt("media_tp", circleNews.media_tp1);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        });
                        break;
                    default:
                        break;
                }
            }
            //评论部分
            List<CircleNewsReply> replies = circleNews.replies;


            List<CircleNewsReply> forwardes = circleNews.forwardes;


            Drawable drawable;

            // isforward drives the like icon: "0" shows circle_like, any other integer shows
            // circle_liked. It must parse as an integer or parseInt throws NumberFormatException.
            // Handler message 0 updates it after a like call.
            if (Integer.parseInt(circleNews.isforward) == 0) {
                drawable = context.getResources().getDrawable(R.drawable.circle_like);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.circle_liked);
            }

            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first; left at zero, the icon would draw nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.like.setCompoundDrawables(drawable, null, null, null);
            //转发部分
            if (circleNews.forwardId.equals("0")) {
                holder.forwardLayout.setVisibility(View.GONE);
            } else {
                holder.forwardLayout.setVisibility(View.VISIBLE);
                // A null forward means the source post is gone: the placeholder text shows and a
                // tap opens this repost's own detail instead of the source.
                if (circleNews.forward != null) {
                    holder.forward_username.setVisibility(View.VISIBLE);
                    holder.forward_username.setText("转自  " + circleNews.forward.username);
                    holder.forward_content.setEmojiText(Html.fromHtml(circleNews.forward.content).toString());
                } else {
                    holder.forward_username.setVisibility(View.GONE);
                    holder.forward_content.setText("原微博已被删除");
                }
                holder.forwardLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(context, CircleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    if (circleNews.forward != null) {
                        bundle.putString("newsid", circleNews.forwardId);
                    } else {
                        bundle.putString("newsid", circleNews.id);
                    }
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                });
            }
            // Built during each full-card bind on the UI thread, so its messages are handled on
            // the main thread; each instance closes over this row's circleNews and parent. Codes:
            // 4 share ready, 0 like result, 1 attention result, 2 delete result, 0x194 request
            // failure.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        //分享
                        case 4:
                            // infos is the shared field the share thread filled; it was non-null
                            // when message 4 was sent. The share sheet is anchored on the list's
                            // parent view.
                            String title = infos.title;
                            String content = infos.content;
                            String url = infos.url;
                            String imgurl = infos.imgurl;
                            new UmShareUtils(context, title, content, url, imgurl).shareStart(parent);
                            break;

                        case 0:
                            // Code 0 from the like call marks the post liked and anything else
                            // unliked; the reply also carries the new count in reason and the
                            // likers' text in onmoney, which are redrawn by notifyDataSetChanged
                            // below.
                            if (errorInfo.getCode() == 0) {
                                circleNews.isforward = "1";
                            } else {
                                circleNews.isforward = "0";
                            }
                            circleNews.likesNum = errorInfo.getReason();
                            circleNews.likesman = errorInfo.getOnmoney();

                            break;
                        case 1:
                            // Attention result: on success every post by the same author gets
                            // user_atten "1"; otherwise in flag 1 or 2 that author's entries are
                            // removed from list as the loop reaches them, and in other modes this
                            // post's user_atten is reset to "0".
                            if (errorInfo.getCode() == 0) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).userId.equals(circleNews.userId)) {
                                        list.get(j).user_atten = "1";
                                    }
                                }
                            } else {
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).userId.equals(circleNews.userId)) {
                                        if (flag == 1 || flag == 2) {
                                            list.remove(j);
                                        } else {
                                            circleNews.user_atten = "0";
                                        }
                                    }
                                }

                            }
                            break;
                        case 2:
                            // Dismisses the progress dialog opened by the delete confirmation;
                            // code 0 removes this post object from list, and the returned reason
                            // is toasted either way.
                            closeDialog();
                            if (info.getCode() == 0) {
                                list.remove(circleNews);
                            }
                            ToastTools.showCenterToast(context, info.getReason());
                            break;

                        case 0x194:
                            // Failure for share or delete; closeDialog checks for null, so this is
                            // harmless on the share path where no dialog was opened.
                            closeDialog();
                            ToastTools.showCenterToast(context, "网络异常！");
                            break;
                    }
                    // Runs after every message, rebuilding visible rows from the edited models.
                    notifyDataSetChanged();
                }


            };
            //分享
            holder.circlenews_forward.setOnClickListener(v ->
                    new Thread(() -> {
                        // Share data is fetched off the main thread into the shared infos field;
                        // the Handler then gets 4 on success or 0x194 when the result is null.
                        infos = CommonConstant.shareInfo(2, circleNews.id, "");

                        if (infos != null) {
                            handler.sendEmptyMessage(4);
                        } else {
                            handler.sendEmptyMessage(0x194);
                        }
                    }).start());
            holder.delete.setOnClickListener(v -> {
                // Only a confirmed choice starts the delete; cancelling does nothing.
                CustomDialog dialog = new CustomDialog(context, "", "确定删除该帖子？", true, "确定", 259, (dialog1, confirm) -> {
                    if (confirm) {
                        // The progress dialog opens before the request and is closed by Handler
                        // message 2 or 0x194.
                        showDialog();
                        // nameValuePairs is shared by all rows, so it is cleared before the three
                        // delete parameters are added.
                        if (nameValuePairs.size() > 0) {
                            nameValuePairs.clear();
                        }
                        nameValuePairs.add(new BasicNameValuePair("newsid", circleNews.id));
                        nameValuePairs.add(new BasicNameValuePair("us_id", us_id));
                        nameValuePairs.add(new BasicNameValuePair("act", "del"));
                        new Thread(() -> {
                            // Posts newsid, us_id and act=del; a null result is reported to the
                            // Handler as 0x194.
                            info = CommonConstant.comPostErrorInfo("http://news.app.example/gyq/circle/circle_editnews.asp?", nameValuePairs);
                            if (info != null) {
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(0x194);
                            }
                        }).start();
                    }
                });

                dialog.show();
            });
            holder.edit.setOnClickListener(v -> {
                // Opens the publish screen in edit mode (flag 7), preloaded with the post's id,
                // text, media sources and media type.
                Intent intent = new Intent(context, PublishActivity.class);
                intent.putExtra("newsid", circleNews.id);
                intent.putExtra("content", circleNews.Content);
                intent.putExtra("media_Src", circleNews.media_Src);
                intent.putExtra("media_tp", circleNews.media_tp);
                intent.putExtra("flag", 7);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
            holder.attention.setOnClickListener(v -> {
                // In flag 2 the attention button does nothing; in other modes it opens the post's
                // detail screen.
                if (flag != 2) {
                    Intent intent = new Intent(context, CircleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("newsid", circleNews.id);

                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            //点赞或取消点赞
            holder.like_layout.setOnClickListener(v -> new Thread(() -> {
                // Runs on a new thread; params is cleared and refilled so only this post's us_id
                // and newsid are sent. A null result sends no message, so a failed like leaves the
                // row unchanged.
                if (params.size() > 0) {
                    params.clear();
                }
                params.add(new BasicNameValuePair("us_id", us_id));
                params.add(new BasicNameValuePair("newsid", circleNews.id));
                errorInfo = CommonConstant.circle_like1(params);
                if (errorInfo != null) {
                    handler.sendEmptyMessage(0);
                }

            }).start());
            // likesman is shown as the likers' text; an empty value means nobody liked the post,
            // which selects among the layout cases below.
            holder.circlenews_like_layout1.setText(circleNews.likesman);
            //没有评论数据
            if (replies == null || replies.size() == 0) {
                // Four cases from replies and likesman: neither hides the whole reply area; likes
                // only shows the like line without comments; comments only shows comments without
                // likes; both show likes, the separator line and comments.
                if (circleNews.likesman.equals("")) {
                    //评论与点赞同时没有情况
                    holder.replyLayout.setVisibility(View.GONE);
                } else {
                    //无评论但有点赞情况
                    holder.line.setVisibility(View.GONE);
                    holder.circlenews_like_layout1.setVisibility(View.VISIBLE);
                    holder.replyLayout.setVisibility(View.VISIBLE);
                    holder.commentLayout.setVisibility(View.GONE);
                    holder.praiseLayout.setVisibility(View.VISIBLE);

                }
            } else {
                //有评论
                if (circleNews.likesman.equals("")) {
                    //无赞，有评论
                    holder.line.setVisibility(View.GONE);
                    holder.commentLayout.setVisibility(View.VISIBLE);
                    holder.replyLayout.setVisibility(View.VISIBLE);
                    holder.praiseLayout.setVisibility(View.GONE);
                    // Comment views are rebuilt from replies on every bind.
                    addreplyviews(replies, holder.commentLayout);
                } else {
                    //有赞，有评论
                    holder.line.setVisibility(View.VISIBLE);
                    holder.circlenews_like_layout1.setVisibility(View.VISIBLE);
                    holder.replyLayout.setVisibility(View.VISIBLE);
                    holder.commentLayout.setVisibility(View.VISIBLE);
                    holder.praiseLayout.setVisibility(View.VISIBLE);
                    addreplyviews(replies, holder.commentLayout);
                }

            }
        }

        return convertView;
    }

    private void setLocation(CircleNews circleNews) {

        // isshow_address 0 hides the location; any other value shows the address text.
        if (circleNews.isshow_address == 0) {
            holder.circlenews_location.setVisibility(View.GONE);
        } else {
            holder.circlenews_location.setVisibility(View.VISIBLE);
            holder.circlenews_location.setText(circleNews.address);
            holder.circlenews_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }


    /**
     * 动态添加评论条目
     */
    private void addreplyviews(final List<CircleNewsReply> data, LinearLayout layout) {
        // Clears views from an earlier bind; without this a recycled row would keep appending old
        // comments.
        layout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Copied into a final local so each click listener reads the reply it was built for.
            final int position = i;
            //回复视图条目，点击回复
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each reply becomes a horizontal wrapper holding one full-width EmojiTextView.
            LinearLayout replyLayout = new LinearLayout(context);
            replyLayout.setLayoutParams(layoutParam);
            replyLayout.setOrientation(LinearLayout.HORIZONTAL);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            EmojiTextView emojiTextView = new EmojiTextView(context);
            emojiTextView.setLayoutParams(params);
            //格式化回复显示内容
            String content = "";
            // replayUserid "0" marks a direct comment, formatted as "name : "; otherwise "name 回复
            // target : ". Example: username " Ann " replying to "Bo" gives "Ann 回复 Bo : " with
            // firestartindex 3 and repalyStartindex 2; a direct comment keeps repalyStartindex 0.
            int repalyStartindex = 0;
            if (data.get(i).replayUserid.equals("0")) {
                content = data.get(i).username.trim() + " : ";
            } else {
                content = data.get(i).username.trim() + " 回复 " + data.get(i).replayUsername.trim() + " : ";
                repalyStartindex = data.get(i).replayUsername.trim().length();
            }

            int firestartindex = data.get(i).username.trim().length();

            emojiTextView.setBackgroundResource(R.drawable.circle_reply_bacground);
            // The prefix, the reply body and both name lengths go to setEmojiText2; names are
            // trimmed before measuring, so the lengths match the trimmed names in the prefix.
            emojiTextView.setEmojiText2(content, data.get(i).content, firestartindex, repalyStartindex);
            emojiTextView.setPadding(0, 5, 0, 5);
            emojiTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only replies from a real user (userId neither empty nor "0") open the
                    // publish screen in reply mode (flag 2) with the post id, target user id,
                    // reply id and target name.
                    if (!data.get(position).userId.equals("") && !data.get(position).userId.equals("0")) {
                        //回复
                        Intent intent = new Intent(context, PublishActivity.class);
                        intent.putExtra("forwardId", data.get(position).Newsid);
                        intent.putExtra("replayUserid", data.get(position).userId);
                        intent.putExtra("replayid", data.get(position).id);
                        intent.putExtra("replayUserName", data.get(position).username);
                        intent.putExtra("flag", 2);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }
            });
            replyLayout.addView(emojiTextView);
            layout.addView(replyLayout);


        }

    }



    /**
     * Holds views for both layouts; flag 3 rows fill only content, content2, nick, nick2,
     * videoView, videoView2, head, head2, layout1 and layout2, leaving the rest null.
     */
    private static class ViewHolder {
        EmojiTextView content;
        EmojiTextView content2;
        TextView simi;
        TextView nick;
        TextView nick2;
        TextView time;
        TextView from;
        TextView itemVisible;
        TextView attention;
        TextView edit;
        TextView delete;
        TextView top;
        EmojiTextView forward_content;
        TextView forward_username;
        CustomGridView gridView;
        TextView reply;
        TextView like;
        TextView forward;
        ImageView head;
        ImageView head2;
        RelativeLayout layout1;
        RelativeLayout layout2;
        ImageView circle_auth_icon;
        LinearLayout commentLayout;
        LinearLayout bottomLayout;
        LinearLayout forwardLayout;
        LinearLayout replyLayout;
        RelativeLayout circlenews_forward;
        RelativeLayout circlenews_reply;
        RelativeLayout like_layout;
        LinearLayout praiseLayout;
        TextView circlenews_like_layout1;
        TextView line;
        RelativeLayout videoLayout;
        ImageView videoView;
        ImageView videoView2;
        ImageView circlenews_singleimage;
        TextView circlenews_reply_more;
        TextView circlenews_location;


    }


    /**
     * Non-cancelable, so the user cannot dismiss it while the delete request runs; each call
     * replaces the progressDialog field.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在删除...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The null check lets failure paths call this even when no dialog was shown; clearing the
     * field marks the dialog as closed.
     */
    private void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Set by showDialog and cleared by closeDialog; only the delete flow opens it.
     */
    private ProgressDialog progressDialog;

}
