/*
 * Lays out QR code poster cards in a grid and composes each card's image. The template picture is
 * loaded as a bitmap, the user's shop name and, optionally, the poster title are drawn onto it,
 * and a QR code built from the template's value plus the adapter's id is pasted on top. Callers
 * set title, id and item count before items are bound, since convert reads all three. Text and QR
 * placement values arrive as strings on each PosterListEntity and are parsed here.
 */
package com.lorvavio.backstage.poster.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.poster.entity.PosterListEntity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.BitmapUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.gallery.utility.ScreenUtils;

import java.util.Hashtable;
import java.util.List;

/**
 * 二维码海报列表适配器
 */

public class PosterTemplateAdapter extends BaseQuickAdapter<PosterListEntity, BaseViewHolder> {
    /**
     * The poster description drawn as the second title; it is shortened in place the first time a
     * card needs it, so later cards reuse the shortened text.
     */
    private String title;
    /**
     * Appended after "=" to each card's QR value, so every card's code carries the same id.
     */
    private long id;
    /**
     * Columns per row; it must be positive when rows are bound, because convert uses it as the
     * modulo divisor.
     */
    private int itemCount;

    public PosterTemplateAdapter(int layoutResId, @Nullable List<PosterListEntity> data) {
        super(layoutResId, data);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PosterListEntity item) {
        if (EmptyUtils.isObjectEmpty(item)) {
            return;
        }
        LinearLayout.LayoutParams 海报区域 = new LinearLayout.LayoutParams(helper.getConvertView().getLayoutParams());
        if (海报区域.bottomMargin != 0) {
            海报区域.bottomMargin = 0;
        }
        //如果在一行的最后一列
        if (helper.getAdapterPosition() % this.itemCount == this.itemCount - 1) {
            海报区域.setMargins(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.common_padding_small));
        }
        else {
            海报区域.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.common_padding_normal), (int) mContext.getResources().getDimension(R.dimen.common_padding_small));
        }
        // Card width is half of the screen less 40 dp: a 1080 px screen at density 3 gives (1080 −
        // 120) / 2 = 480 px. The divisor is a fixed 2, not itemCount.
        int width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 40)) / 2;
        海报区域.width = width;
        helper.convertView.setLayoutParams(海报区域);
        helper.setText(R.id.item_poster_describe, EmptyUtils.isObjectEmpty(item.getTitle()) ? "None data" : item.getTitle());
        final ImageView imageView = helper.getView(R.id.item_poster_image);
        Glide.with(mContext).asBitmap().load(item.getImgurl())
                .placeholder(R.drawable.geye_products_image_shape)
                .error(R.drawable.geye_nopicture2)
                .into(new BitmapImageViewTarget(imageView) {
                    // Overriding onResourceReady without calling super means the raw template is
                    // never shown; the ImageView receives only the composed bitmap set at the end,
                    // while Glide's placeholder and error images still appear before it or in its
                    // place.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 商户名称, 海报的商户名称
                        String mTitle = MasterApplication.getInstance().getCurrentUser().shopname;
                        // An empty shop name becomes four spaces, so the watermark step always
                        // gets some text.
                        mTitle = EmptyUtils.isObjectEmpty(mTitle) ? "    " : mTitle;

                        String firstTitleTop = EmptyUtils.isObjectEmpty(item.getFirstTitle().getTop()) ? "0" : item.getFirstTitle().getTop();
                        // Position and size strings may end in "px", which is stripped before
                        // parsing: "36px" becomes 36.0 and an empty value becomes 0. Any other
                        // non-numeric text makes Float.parseFloat throw NumberFormatException
                        // inside this callback.
                        float 商户名称字体上边距 = Float.parseFloat(firstTitleTop.contains("px") ? firstTitleTop.replace("px", "") : firstTitleTop);
                        String firstTitleLeft = EmptyUtils.isObjectEmpty(item.getFirstTitle().getLeft()) ? "0" : item.getFirstTitle().getLeft();
                        float 商户名称字体左边距 = Float.parseFloat(firstTitleLeft.contains("px") ? firstTitleLeft.replace("px", "") : firstTitleLeft);
                        String firstFontSize = EmptyUtils.isObjectEmpty(item.getFirstTitle().getFontSize()) ? "0" : item.getFirstTitle().getFontSize();
                        float 商户名称字体大小 = Float.parseFloat(firstFontSize.contains("px") ? firstFontSize.replace("px", "") : firstFontSize);
                        // Bold only when the weight string parses to exactly 1; an empty weight
                        // means normal, and a weight that is not an integer throws
                        // NumberFormatException.
                        boolean 商户名称字体是否加粗 = !EmptyUtils.isObjectEmpty(item.getFirstTitle().getFontWeight()) && Integer.parseInt(item.getFirstTitle().getFontWeight()) == 1;
                        Bitmap bitmap = BitmapUtils.addWaterMarkMulti(resource, mTitle, item.getFirstTitle().getColor(), item.getFirstTitle().getFontFamily(),
                                商户名称字体大小, 商户名称字体上边距, 商户名称字体左边距, 商户名称字体是否加粗);
                        Bitmap 海报文字描述 = bitmap;

                        // The second title is drawn only when its flag is "0"; otherwise 海报文字描述
                        // stays the same bitmap as the first-pass result, and the QR code goes
                        // onto that bitmap.
                        if ("0".equals(item.getSecondTitle().getFlag())) {
                            // 海报文字描述
                            PosterTemplateAdapter.this.title = EmptyUtils.isObjectEmpty(PosterTemplateAdapter.this.title) ? "    " : PosterTemplateAdapter.this.title;
                            // 建议的长度不要超过40个字符
                            if (PosterTemplateAdapter.this.title.length() > 40) {
                                // Titles over 40 characters keep their first 40 and gain "...", so
                                // a 50-character title becomes 43 characters. Because the field
                                // itself is replaced, running this again yields the same 43
                                // characters.
                                PosterTemplateAdapter.this.title = PosterTemplateAdapter.this.title.substring(0, 40);
                                PosterTemplateAdapter.this.title += "...";
                            }
                            String secondTitleTop = EmptyUtils.isObjectEmpty(item.getSecondTitle().getTop()) ? "0" : item.getSecondTitle().getTop();
                            float 海报文字描述字体上边距 = Float.parseFloat(secondTitleTop.contains("px") ? secondTitleTop.replace("px", "") : secondTitleTop);
                            String secondTitleLeft = EmptyUtils.isObjectEmpty(item.getSecondTitle().getLeft()) ? "0" : item.getSecondTitle().getLeft();
                            float 海报文字描述字体左边距 = Float.parseFloat(secondTitleLeft.contains("px") ? secondTitleLeft.replace("px", "") : secondTitleLeft);
                            String secondFontSize = EmptyUtils.isObjectEmpty(item.getSecondTitle().getFontSize()) ? "0" : item.getSecondTitle().getFontSize();
                            float 海报文字描述字体大小 = Float.parseFloat(secondFontSize.contains("px") ? secondFontSize.replace("px", "") : secondFontSize);
                            boolean 海报文字描述字体是否加粗 = !EmptyUtils.isObjectEmpty(item.getSecondTitle().getFontWeight())&& Integer.parseInt(item.getSecondTitle().getFontWeight()) == 1;
                            海报文字描述 = BitmapUtils.addWaterMarkMulti(bitmap, PosterTemplateAdapter.this.title, item.getSecondTitle().getColor(),
                                    item.getSecondTitle().getFontFamily(), 海报文字描述字体大小, 海报文字描述字体上边距, 海报文字描述字体左边距, 海报文字描述字体是否加粗);
                        }

                        // QR position and size are parsed as plain numbers with no "px" stripping,
                        // and width and height must be integer strings.
                        float qr1Top = Float.parseFloat(EmptyUtils.isObjectEmpty(item.getQRcode().getTop())? "0" : item.getQRcode().getTop());
                        float qr1Left = Float.parseFloat(EmptyUtils.isObjectEmpty(item.getQRcode().getLeft())? "0" : item.getQRcode().getLeft());
                        int qr1Width = Integer.parseInt(EmptyUtils.isObjectEmpty(item.getQRcode().getWidth())? "0" : item.getQRcode().getWidth());
                        int qr1Height = Integer.parseInt(EmptyUtils.isObjectEmpty(item.getQRcode().getHeight())? "0" : item.getQRcode().getHeight());
                        // The QR content is the template value, then "=", then the adapter id: a
                        // value "pid" with id 25 encodes "pid=25". createQRCodeImage returns null
                        // if encoding fails.
                        Bitmap qr1 = createQRCodeImage(item.getQRcode().getValue() + "=" + PosterTemplateAdapter.this.id, qr1Width, qr1Height);
                        Bitmap 二维码 = BitmapUtils.addPicWaterMask(海报文字描述, qr1, qr1Top, qr1Left);
                        imageView.setImageBitmap(二维码);

                        // 回收图片
                        bitmap.recycle();
                        海报文字描述.recycle();
                    }
                });
    }

    /**
     * 根据传入的值生成二维码图片
     * @param url String
     * @param QR_WIDTH int
     * @param QR_HEIGH int
     * @return Bitmap
     */
    private Bitmap createQRCodeImage(@NonNull String url, int QR_WIDTH, int QR_HEIGH) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of "1" keeps a one-module quiet zone around the code instead of the
            // library's wider default.
            hints.put(EncodeHintType.MARGIN, "1");
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGH, hints);
            // The matrix can come back larger than requested when the requested size is too small
            // for the code, so the real dimensions replace the arguments before the pixel buffer
            // is sized.
            QR_WIDTH = bitMatrix.getWidth();
            QR_HEIGH = bitMatrix.getHeight();
            int[] pixels = new int[QR_WIDTH * QR_HEIGH];
            //下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGH; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // The index is row-major: for a 200-wide matrix, cell x 5, y 2 lands at 2
                        // × 200 + 5 = 405. Set cells become opaque black, and all others opaque
                        // white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGH, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGH);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, so the caller gets null.
        return null;
    }
}
