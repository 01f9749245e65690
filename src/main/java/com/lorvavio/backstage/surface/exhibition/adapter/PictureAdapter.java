/*
 * Lays out Picture items in a grid of itemCount per row. The last item in each row gets only a
 * bottom margin, and the others also get a right margin. When optionCount is 1 or 2, that many
 * trailing items are drawn from their resource ids as fixed option icons without a delete button.
 * Other items load their path or show an add icon, and the visible flag decides whether they show
 * a delete icon. Delete-icon taps go to BaseQuickAdapter's child-click listener.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.Picture;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;

import java.util.List;

/**
 * 图片预览Adapter
 */

public class PictureAdapter extends BaseQuickAdapter<Picture, BaseViewHolder> {

    private int itemCount;// 每行有多少图片
    private int optionCount;// 列表末尾操作图标的数量
    private boolean visible = true;// 是否显示删除图标

    public PictureAdapter(int layoutResId, @Nullable List<Picture> data) {
        super(layoutResId, data);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Must be set to a positive value before rows are bound, since convert takes the position
     * modulo itemCount; 0 throws ArithmeticException.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Only 1 and 2 reserve trailing option items; any other value treats every item as a picture.
     */
    public void setOptionCount(int optionCount) {
        this.optionCount = optionCount;
    }

    public int getOptionCount() {
        return optionCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, Picture item) {
        // A null item leaves the row as it was last bound.
        if (EmptyUtils.isObjectEmpty(item)) {
            return;
        }

        // Copies the row's current layout params so the margins can be set again on each bind.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(helper.getConvertView().getLayoutParams());
        if (layoutParams.bottomMargin > 0)
            layoutParams.bottomMargin = 0;
        // With itemCount 4, positions 3, 7 and 11 end a row and get no right margin, keeping the
        // grid inside its width.
        if (helper.getAdapterPosition() % itemCount == itemCount - 1)
            layoutParams.setMargins(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.common_padding_small));
        else
            layoutParams.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.common_padding_small), (int) mContext.getResources().getDimension(R.dimen.common_padding_small));
        helper.convertView.setLayoutParams(layoutParams);

        ImageView pictureImage = helper.getView(R.id.item_picture_image_iv);
        ImageView deleteImage = helper.getView(R.id.item_picture_delete_iv);
        // With optionCount 1, only the last position is an option icon. An item with no path shows
        // the add icon.
        if (optionCount == 1) {
            if (helper.getAdapterPosition() == mData.size() - 1) {
                pictureImage.setImageResource(item.getResourceId());
                deleteImage.setVisibility(View.GONE);
            } else {
                if (EmptyUtils.isObjectEmpty(item.getPath())) {
                    pictureImage.setImageResource(R.drawable.icon_circle_add);
                } else
                    ImageFillUtils.displayImage(mContext, item.getPath(), pictureImage);
                deleteImage.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } else if (optionCount == 2) {
            // With optionCount 2 and five items, positions 3 and 4 are option icons and positions
            // 0 to 2 are pictures.
            if (helper.getAdapterPosition() == mData.size() - 1 || helper.getAdapterPosition() == mData.size() - 2) {
                pictureImage.setImageResource(item.getResourceId());
                deleteImage.setVisibility(View.GONE);
            } else {
                if (EmptyUtils.isObjectEmpty(item.getPath())) {
                    pictureImage.setImageResource(R.drawable.icon_circle_add);
                } else
                    ImageFillUtils.displayImage(mContext, item.getPath(), pictureImage);
                deleteImage.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } else {
            // With no option icons, every item follows the picture rules.
            if (EmptyUtils.isObjectEmpty(item.getPath())) {
                pictureImage.setImageResource(R.drawable.icon_circle_add);
            } else
                ImageFillUtils.displayImage(mContext, item.getPath(), pictureImage);
            deleteImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Registered on every row, including option rows whose delete icon is hidden.
        helper.addOnClickListener(R.id.item_picture_delete_iv);
    }

}
