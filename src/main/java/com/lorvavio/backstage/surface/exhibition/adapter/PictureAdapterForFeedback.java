/*
 * Binds Picture items as image tiles laid out in rows, each tile with an image and a delete
 * button. itemCount is the number of tiles per row and sets each tile's margins. optionCount (1 or
 * 2) marks that many tiles at the end of the data as fixed tiles that show the item's resource
 * image and never a delete button. Every other tile shows the image at its path, or an add icon
 * when the path is empty. Clicks on delete go to the adapter's child-click listener.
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

public class PictureAdapterForFeedback extends BaseQuickAdapter<Picture, BaseViewHolder> {

    /**
     * Tiles per row; it must be set to a positive value before the first bind, because convert
     * takes the position modulo it and zero would throw ArithmeticException.
     */
    private int itemCount;
    /**
     * How many trailing items are fixed tiles; any value other than 1 or 2, including the default
     * 0, makes every item a picture tile.
     */
    private int optionCount;
    /**
     * Starts true, so delete buttons on picture tiles show until setVisible(false) is called.
     */
    private boolean visible = true;

    public PictureAdapterForFeedback(int layoutResId, @Nullable List<Picture> data) {
        super(layoutResId, data);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setOptionCount(int optionCount) {
        this.optionCount = optionCount;
    }

    public int getOptionCount() {
        return optionCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, Picture item) {
        if (EmptyUtils.isObjectEmpty(item)) return;
        // Copies the row's current params into a new LinearLayout.LayoutParams, so width and
        // height carry over while the margins are rewritten below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(helper.getConvertView().getLayoutParams());
        if (params.bottomMargin > 0) {
            params.bottomMargin = 0;
        }
        // Only the last tile of each row loses its right margin: with itemCount 4, positions 3, 7
        // and 11 get a bottom margin alone, and all other positions get right and bottom margins.
        if (helper.getAdapterPosition() % itemCount == itemCount - 1) {
            params.setMargins(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.common_padding_small));
        } else {
            params.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.common_padding_small), (int) mContext.getResources().getDimension(R.dimen.common_padding_small));
        }
        helper.convertView.setLayoutParams(params);
        ImageView imageView = (ImageView) helper.getView(R.id.item_picture_image_iv);
        ImageView deleteView = (ImageView) helper.getView(R.id.item_picture_delete_iv);
        if (optionCount == 1) {
            // With optionCount 1 and five items, only position 4 is a fixed tile.
            if (helper.getAdapterPosition() == mData.size() - 1) {
                imageView.setImageResource(item.getResourceId());
                deleteView.setVisibility(View.GONE);
            } else {
                if (EmptyUtils.isObjectEmpty(item.getPath())) {
                    imageView.setImageResource(R.drawable.icon_circle_add);
                } else {
                    ImageFillUtils.displayImage(mContext, item.getPath(), imageView);
                }
                deleteView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } else if (optionCount == 2) {
            // With optionCount 2 and five items, positions 3 and 4 are both fixed tiles.
            if (helper.getAdapterPosition() == mData.size() - 1 || helper.getAdapterPosition() == mData.size() - 2) {
                imageView.setImageResource(item.getResourceId());
                deleteView.setVisibility(View.GONE);
            } else {
                if (EmptyUtils.isObjectEmpty(item.getPath())) {
                    imageView.setImageResource(R.drawable.icon_circle_add);
                } else {
                    ImageFillUtils.displayImage(mContext, item.getPath(), imageView);
                }
                deleteView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } else {
            if (EmptyUtils.isObjectEmpty(item.getPath())) {
                imageView.setImageResource(R.drawable.icon_circle_add);
            } else {
                ImageFillUtils.displayImage(mContext, item.getPath(), imageView);
            }
            deleteView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Registering the delete view routes its taps to the BaseQuickAdapter item-child click
        // listener, which receives the view and the position.
        helper.addOnClickListener(R.id.item_picture_delete_iv);
    }
}
