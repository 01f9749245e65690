/*
 * Binds editable content blocks (Option items) in a BaseQuickAdapter list, showing each block as a
 * linked product, an image, or editable text. Text edits are written straight back into the bound
 * item as HTML, with line breaks turned into <br/>, so the data list holds the latest text without
 * a save step. Taps on the product, image, delete, up and down controls are registered as child
 * clicks, and the adapter's item-child click listener handles them. The up control is hidden on
 * the first row and the down control on the last. screenWidth caps the width of displayed images;
 * when it is 0, 1080 is used.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.dravavik.common.entity.Option;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.List;

public class ContentProductAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {

    /**
     * Maximum image width in pixels. 0 means unset, and the first image loaded then stores 1080
     * here for all later rows.
     */
    int screenWidth;

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public ContentProductAdapter(int layoutResId, @Nullable List<Option> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Option item) {

        // A null or empty item is skipped, and the row keeps whatever it showed before.
        if (EmptyUtils.isObjectEmpty(item))
            return;

        final ImageView imageView = helper.getView(R.id.item_content_image);
        ImageView imgProduct = helper.getView(R.id.img_product_cover);
        final LinearLayout layout_news = helper.getView(R.id.layout_news);
        LinearLayout layout_product = helper.getView(R.id.layout_product);
        LinearLayout layout_image = helper.getView(R.id.layout_image);
        LinearLayout layout_up = helper.getView(R.id.layout_up);
        LinearLayout layout_down = helper.getView(R.id.layout_down);
        TextView tvProductTitle = helper.getView(R.id.tv_product_title);
        TextView tvProductPrice = helper.getView(R.id.tv_product_price);
        TextView tvProductSPrice = helper.getView(R.id.tv_product_sprice);

        final EditText etContent = helper.getView(R.id.item_content_text);
        // The watcher from the previous bind is removed before a new one is added, so a recycled
        // EditText keeps only one watcher.
        Object oldWatcher = etContent.getTag(R.id.item_content_text);
        if (oldWatcher instanceof TextWatcher) {
            etContent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rewrites the item's describe. For example, typing a, Enter, b stores
                // "a<br/>b", which Html.fromHtml turns back into two lines on the next bind.
                String result = s.toString();
                if (!TextUtils.isEmpty(result)) {
                    result = result.replace("\n", "<br/>");
                }
                LogUtils.i("result=" + result);
                item.setDescribe(result);
            }
        };
        etContent.addTextChangedListener(watcher);
        etContent.setTag(R.id.item_content_text, watcher);


        // The first row cannot move up and the last cannot move down. A single-item list hides
        // both.
        if (helper.getAdapterPosition() == 0) {
            layout_up.setVisibility(View.GONE);
        } else {
            layout_up.setVisibility(View.VISIBLE);
        }

        if (helper.getAdapterPosition() == (mData.size() - 1)) {
            layout_down.setVisibility(View.GONE);
        } else {
            layout_down.setVisibility(View.VISIBLE);
        }

        // A non-empty product URL wins over an image path. The text layout is used only when both
        // are empty.
        if (!TextUtils.isEmpty(item.getProductURL())) {
            layout_product.setVisibility(View.VISIBLE);
            layout_news.setVisibility(View.GONE);
            layout_image.setVisibility(View.GONE);
            tvProductTitle.setText(item.getProductTitle());
            tvProductPrice.setText(item.getProductPrice());
            Glide.with(mContext).load(item.getProductImageURL()).into(imgProduct);
            helper.addOnClickListener(R.id.layout_product);
        } else if (!TextUtils.isEmpty(item.getImagePath())) {
            layout_news.setVisibility(View.GONE);
            layout_product.setVisibility(View.GONE);
            layout_image.setVisibility(View.VISIBLE);

            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        int imageViewWidth = resource.getWidth();
                        int imageViewHeight = resource.getHeight();
                        LogUtils.i("图片宽=" + imageViewWidth + " 图片高=" + imageViewHeight);
                        if (screenWidth == 0) {
                            screenWidth = 1080;
                        }
                        // Wider images are scaled to screenWidth, keeping their aspect ratio. For
                        // example, 2160x1440 with a width of 1080 gives 1080*1440/2160 = 720, so
                        // 1080x720. Narrower images keep their pixel size.
                        if (imageViewWidth > screenWidth) {
                            imageViewHeight = screenWidth * imageViewHeight / imageViewWidth;
                            imageViewWidth = screenWidth;
                        }

                        // The ImageView is sized to the scaled bitmap so the row height matches
                        // the image.
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = imageViewHeight;
                        params.width = imageViewWidth;
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(resource);
                    }
                }

            };

            String imagePath = item.getImagePath();
            if (!TextUtils.isEmpty(imagePath)) {
                imagePath = imagePath.trim();
                if (imagePath.startsWith("http://")) {
                    imagePath = imagePath.replaceFirst("http://", "https://");
                }
            }

            Glide.with(mContext).asBitmap().load(imagePath).into(simpleTarget);

            helper.addOnClickListener(R.id.item_content_image);
        } else {
            layout_news.setVisibility(View.VISIBLE);
            layout_product.setVisibility(View.GONE);
            layout_image.setVisibility(View.GONE);
            // Setting the text fires the watcher attached above, which writes the text back into
            // describe with newlines as <br/>.
            helper.setText(R.id.item_content_text, EmptyUtils.isObjectEmpty(item.getDescribe()) ? "" : Html.fromHtml(item.getDescribe()));
        }

        // Delete, up and down are registered for every block type.
        helper.addOnClickListener(R.id.layout_delete);
        helper.addOnClickListener(R.id.layout_up);
        helper.addOnClickListener(R.id.layout_down);
    }
}
