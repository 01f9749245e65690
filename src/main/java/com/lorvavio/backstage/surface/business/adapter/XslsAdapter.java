package com.lorvavio.backstage.surface.business.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.Xsls;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

/**
 * Binds Xsls rows to the item layout; per-row buttons and pictures are shown or hidden from the
 * row's own data.
 */
public class XslsAdapter extends BaseQuickAdapter<Xsls, BaseViewHolder> {

    public XslsAdapter(int layoutResId, @Nullable List<Xsls> data) {
        super(layoutResId, data);
    }

    /**
     * Selected position, -1 for none; it is only written by setIndex and never read in this class.
     */
    private int index = -1;

    @Override
    protected void convert(final BaseViewHolder helper, final Xsls data) {
        // Rows with no data are left as bound before, so a recycled view keeps its old content.
        if (EmptyUtils.isObjectEmpty(data))
            return;

        TextView usnameTV = helper.getView(R.id.xsls_item_usname);
        TextView timeTV = helper.getView(R.id.xsls_item_time);
        TextView rconTV = helper.getView(R.id.xsls_item_rcontent);
        ImageView imageView1 = helper.getView(R.id.xsls_item_pic1);
        ImageView imageView2 = helper.getView(R.id.xsls_item_pic2);
        ImageView imageView3 = helper.getView(R.id.xsls_item_pic3);
        LinearLayout picLayout = helper.getView(R.id.pic_layout);

        TextView delTV = helper.getView(R.id.xsls_item_del);
        TextView editTV = helper.getView(R.id.xsls_item_edit);

        /**
         * 是否显示操作按钮
         */
        delTV.setVisibility(data.getIsShow() == 1 ? View.VISIBLE : View.GONE);
        // Only isShow == 1 shows the edit and delete buttons; any other value hides both.
        editTV.setVisibility(data.getIsShow() == 1 ? View.VISIBLE : View.GONE);

        usnameTV.setText(data.getRtit());
        timeTV.setText(data.getAddtime());
        rconTV.setText(data.getRcontent());

        // Trimmed so that a blank or whitespace-only address counts as no picture.
        String pic1 = StringUtils.getTrimedString(data.getQpic1());
        String pic2 = StringUtils.getTrimedString(data.getQpic2());
        String pic3 = StringUtils.getTrimedString(data.getQpic3());

        // With all three pictures empty the whole strip is hidden, and the single views keep their
        // previous visibility.
        if (pic1.equals("") && pic2.equals("") && pic3.equals("")) {
            picLayout.setVisibility(View.GONE);
        } else {
            // Each view's visibility is set on both branches because recycled views may carry
            // state from another row.
            if (!pic1.equals("")) {
                imageView1.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(pic1)
                        .placeholder(R.drawable.geye_products_image_shape)
                        .error(R.drawable.geye_loadfailed)
                        .into(imageView1);
            } else {
                imageView1.setVisibility(View.GONE);
            }
            picLayout.setVisibility(View.VISIBLE);
            if (!pic2.equals("")) {
                imageView2.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(pic2)
                        .placeholder(R.drawable.geye_products_image_shape)
                        .error(R.drawable.geye_loadfailed)
                        .into(imageView2);
            } else {
                imageView2.setVisibility(View.GONE);
            }

            if (!pic3.equals("")) {
                imageView3.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(pic3)
                        .placeholder(R.drawable.geye_products_image_shape)
                        .error(R.drawable.geye_loadfailed)
                        .into(imageView3);
            } else {
                imageView3.setVisibility(View.GONE);
            }
        }

        // Clicks are sent to the adapter's child click listener, which tells the views apart by
        // id.
        helper.addOnClickListener(R.id.xsls_item_del);
        helper.addOnClickListener(R.id.xsls_item_edit);

        helper.addOnClickListener(R.id.xsls_item_pic1);
        helper.addOnClickListener(R.id.xsls_item_pic2);
        helper.addOnClickListener(R.id.xsls_item_pic3);
    }

    public void setIndex(int index) {
        // Choosing the same index twice clears it: with index 3 set, setIndex(3) gives -1 and
        // setIndex(5) gives 5.
        this.index = (index == this.index) ? -1 : index;
    }
}
