/*
 * Binds order rows in a BaseQuickAdapter: time, buyer, price, title and order number as prefixed
 * text, a product image loaded by Universal Image Loader, and a status line colored by the order
 * result code. The payment status is shown as HTML.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<ActionOrder, BaseViewHolder> {

    /**
     * Shared by all rows: a gray placeholder while loading, for an empty URI or on failure; memory
     * and disk caching; power-of-2 downsampling. The Handler is bound to the thread that builds
     * the adapter.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().
            showImageOnLoading(R.color.gray_2).showImageForEmptyUri(
            R.color.gray_2).showImageOnFail(R.color.gray_2)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new SimpleBitmapDisplayer())
            .handler(new Handler())
            .build();

    public OrderAdapter(int layoutResId, @Nullable List<ActionOrder> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ActionOrder item) {
        helper.setText(R.id.orderlist_time,"时间："+item.adddate);
        helper.setText(R.id.orderlist_buyer,"买家："+item.buy_webname);
        helper.setText(R.id.orderlist_price,"¥"+item.moneyall);
        helper.setText(R.id.orderlist_title,item.title);
        helper.setText(R.id.orderlist_id,"订单编号："+item.id);

        ImageView image = helper.getView(R.id.orderlist_img);
        // Surrounding whitespace is trimmed from the image URL before loading.
        ImageLoader.getInstance().displayImage(item.ImagesUrl.trim() , image,options );

        // Status text colour by order result code
        int resid;
        // Results 0, 3 and 8 share one color, 1 has its own, and any other code, such as 5, uses
        // the gray_2 resource.
        switch (item.result) {
            default:
                resid = mContext.getResources().getColor(R.color.gray_2);
                break;
            case 0:
                resid = Color.parseColor("#FF9406");
                break;
            case 1:
                resid = Color.parseColor("#008300");
                break;
            case 8:
                resid = Color.parseColor("#FF9406");
                break;
            case 3:
                resid = Color.parseColor("#FF9406");
                break;
        }
        helper.setTextColor(R.id.orderlist_st, resid);

        helper.setText(R.id.orderlist_st,item.st1);
        // zfst is parsed as HTML, so any markup in it is shown styled.
        helper.setText(R.id.orderlist_zfst, Html.fromHtml(item.zfst));
    }
}
