/*
 * Fills ListView rows with Xsls entries: the user name, time, content text and up to five
 * pictures. A row view is inflated only when no ViewHolder is tagged on the recycled view, and
 * every visible widget is then reset from the current entry. Pictures are loaded with Glide, using
 * a placeholder while loading and an error drawable if loading fails, and a tap on a picture opens
 * it through CommonUtils.adapterToImage. The edit and delete actions call back into the hosting
 * PgRefundXslsListActivity.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.CreateRefundCommentActivity;
import com.lorvavio.backstage.surface.exhibition.activity.PgRefundXslsListActivity;
import com.lorvavio.backstage.surface.exhibition.model.Xsls;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.utility.BorderRoundTransformation;

import java.util.List;

/**
 * 退货申请xslist 适配器
 */

public class PmXslsListAdapter extends AbstractAdapter<Xsls> {


    public PmXslsListAdapter(Activity mActivity, List<Xsls> list) {
        super(mActivity);
        this.list = list;
    }


    @Override
    public long getItemId(int position) {
        // Uses the entry's own id as the stable row id, so the base getItem must return a non-null
        // Xsls for every valid position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view whose tag is missing is treated like a new view and inflated again, so
        // each row always carries a ViewHolder.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.pmrefund_xsls_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final Xsls xsls = list.get(position);
        holder.tvUsname.setText(xsls.rtit);
        // When isShow is 1, delete calls the host's del with the entry id, and edit opens
        // CreateRefundCommentActivity with the host's order id and the whole entry. The cast means
        // the adapter must have been created with a PgRefundXslsListActivity; any other Activity
        // throws ClassCastException on this branch.
        if(xsls.isShow==1){
            holder.tvEdit.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
            PgRefundXslsListActivity context = (PgRefundXslsListActivity) this.context;
            holder.tvDelete.setOnClickListener(v -> context.del(xsls.id));
            // Request code REQUEST_TO_REFRESH identifies this edit result in the host's onActivityResult.
            holder.tvEdit.setOnClickListener(v -> context.startActivityForResult(new Intent(context, CreateRefundCommentActivity.class)
                            .putExtra("orderId", context.id)
                            .putExtra("xsls", xsls)
                    , PgRefundXslsListActivity.REQUEST_TO_REFRESH));
        }else {
            holder.tvEdit.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
        }
        holder.tvTime.setText(xsls.addtime);
        holder.tvRcontent.setText(xsls.rcontent);

        // The trimmed copies are used only to decide which slots show and to pass to Glide; the
        // click handlers pass the entry's untrimmed fields.
        String url1 = StringUtils.getTrimedString(xsls.qpic1);
        String url2 = StringUtils.getTrimedString(xsls.qpic2);
        String url3 = StringUtils.getTrimedString(xsls.qpic3);
        String url4 = StringUtils.getTrimedString(xsls.getQpic4());
        String url5 = StringUtils.getTrimedString(xsls.getQpic5());



        // Hides the whole picture row when url1, url2 and url3 are all blank; otherwise each slot
        // below is shown or hidden one by one.
        if (url1.equals("")&&url2.equals("")&&url3.equals("")){
            //图片不显示
            holder.pic_layout.setVisibility(View.GONE);

        }else {
            // Both branches set visibility, because a recycled row may still show a slot from the
            // entry it displayed before.
            if (!url1.equals("")){
                holder.ivPic1.setVisibility(View.VISIBLE);
                // The BorderRoundTransformation arguments are passed exactly as given, and the
                // same chain is repeated for each of the five slots.
                Glide.with(context).load(url1)
                        .placeholder(R.drawable.geye_products_image_shape)
                        .error(R.drawable.geye_loadfailed)
                        .apply(RequestOptions.bitmapTransform(new BorderRoundTransformation(context,
                                        0, 0, 1, R.color.bg_color, 0))).into(holder.ivPic1);

                // Opens a viewer for a single picture: a one-element array that starts at index 0.
                holder.ivPic1.setOnClickListener(v -> CommonUtils.adapterToImage(context, new String[]{xsls.qpic1}, 0));

            }else {
                holder.ivPic1.setVisibility(View.GONE);
            }

            // Made visible again because a recycled row may have hidden it for an earlier entry
            // with no pictures.
            holder.pic_layout.setVisibility(View.VISIBLE);

            if (!url2.equals("")){
                holder.ivPic2.setVisibility(View.VISIBLE);
                Glide.with(context).load(url2)
                        .placeholder(R.drawable.geye_products_image_shape)
                        .error(R.drawable.geye_loadfailed)
                        .apply(RequestOptions.bitmapTransform(new BorderRoundTransformation(context,
                                        0, 0, 1, R.color.bg_color, 0))).into(holder.ivPic2);

                holder.ivPic2.setOnClickListener(v -> CommonUtils.adapterToImage(context, new String[]{xsls.qpic2}, 0));
            }else {
                holder.ivPic2.setVisibility(View.GONE);
            }

            if (!url3.equals("")){
                holder.ivPic3.setVisibility(View.VISIBLE);
                Glide.with(context).load(url3)
                        .placeholder(R.drawable.geye_products_image_shape)
                        .error(R.drawable.geye_loadfailed)
                        .apply(RequestOptions.bitmapTransform(new BorderRoundTransformation(context,
                                        0, 0, 1, R.color.bg_color, 0))).into(holder.ivPic3);

                holder.ivPic3.setOnClickListener(v -> CommonUtils.adapterToImage(context, new String[]{xsls.qpic3}, 0));

            }else {
                holder.ivPic3.setVisibility(View.GONE);
            }

            if (!url4.equals("")){
                holder.ivPic4.setVisibility(View.VISIBLE);
                Glide.with(context).load(url4)
                        .placeholder(R.drawable.geye_products_image_shape)
                        .error(R.drawable.geye_loadfailed)
                        .apply(RequestOptions.bitmapTransform(new BorderRoundTransformation(context,
                                        0, 0, 1, R.color.bg_color, 0))).into(holder.ivPic4);

                // Picture slots 4 and 5 read their URLs through getters, while slots 1 to 3 read
                // the fields directly.
                holder.ivPic4.setOnClickListener(v -> CommonUtils.adapterToImage(context, new String[]{xsls.getQpic4()}, 0));

            }else {
                holder.ivPic4.setVisibility(View.GONE);
            }

            if (!url5.equals("")){
                holder.ivPic5.setVisibility(View.VISIBLE);
                Glide.with(context).load(url5)
                        .placeholder(R.drawable.geye_products_image_shape)
                        .error(R.drawable.geye_loadfailed)
                        .apply(RequestOptions.bitmapTransform(new BorderRoundTransformation(context,
                                        0, 0, 1, R.color.bg_color, 0))).into(holder.ivPic5);

                holder.ivPic5.setOnClickListener(v -> CommonUtils.adapterToImage(context, new String[]{xsls.getQpic5()}, 0));

            }else {
                holder.ivPic5.setVisibility(View.GONE);

            }

        }



        // Hands the filled view to the base class's getView and returns whatever that returns.
        return super.getView(position, convertView, parent);
    }


    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so every id listed here must
     * exist in pmrefund_xsls_item.
     */
    class ViewHolder {
        @BindView(R.id.xsls_item_usname)
        TextView tvUsname;
        @BindView(R.id.xsls_item_edit)
        TextView tvEdit;
        @BindView(R.id.xsls_item_delete)
        TextView tvDelete;
        @BindView(R.id.xsls_item_time)
        TextView tvTime;
        @BindView(R.id.xsls_item_rcontent)
        TextView tvRcontent;
        @BindView(R.id.xsls_item_pic1)
        ImageView ivPic1;
        @BindView(R.id.xsls_item_pic2)
        ImageView ivPic2;
        @BindView(R.id.xsls_item_pic3)
        ImageView ivPic3;
        @BindView(R.id.xsls_item_pic4)
        ImageView ivPic4;
        @BindView(R.id.xsls_item_pic5)
        ImageView ivPic5;
        @BindView(R.id.pic_layout)
        LinearLayout pic_layout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
