/*
 * Shows a shop's business card screen: the shop name and rounded portrait passed in the launch
 * intent, plus a QR code that encodes the current user's profile address with the portrait drawn
 * in its centre. startCustomActivity packs the two extras, loadData reads them back, and bindView
 * then fills the header and card and starts createQRCodeWithLogo. That method fetches the portrait
 * through getBitmapFromUrl and renders the code off the main thread. The rendered image is kept in
 * the bitmap field, and tapping the code does nothing until that field is set. After that, a menu
 * offers saving the code to the gallery, opening the encoded address in a web view, or sharing it,
 * with the save and share paths both asking for storage permissions first.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.utility.ImageSaveUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

public class ShopCardActivity extends BaseActivity {

    /**
     * Extra keys are shared by startCustomActivity, which writes them, and loadData, which reads
     * them; changing one side alone leaves the name or portrait null.
     */
    private static final String INTENT_EXTRA_SHOP_NAME = "shopName";

    private static final String INTENT_EXTRA_SHOP_PORTRAIT = "shopPortrait";

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv ;

    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv ;

    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv ;

    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot ;

    @BindView(R.id.card_background_image)
    ImageView cardBackgroundImage ;

    @BindView(R.id.card_portrait_image)
    ImageView cardPortraitImage ;

    @BindView(R.id.card_shop_name)
    TextView cardShopName ;

    @BindView(R.id.shop_card_qrcode)
    ImageView shopCardQrcode ;

    private String shopName;

    private String shopPortrait;

    /**
     * Holds the finished QR code image, which is null until the worker in createQRCodeWithLogo
     * completes; onClick uses null to ignore taps on the code while it is still being rendered or
     * if encoding failed.
     */
    private Bitmap bitmap ;

    public static void startCustomActivity(Context context, String shopName, String shopPortrait) {
        Intent intent = new Intent(context, ShopCardActivity.class);
        intent.putExtra(INTENT_EXTRA_SHOP_NAME, shopName);
        intent.putExtra(INTENT_EXTRA_SHOP_PORTRAIT, shopPortrait);
        context.startActivity(intent);
    }

    @Override
    protected BaseContract initPresenter() {
        // No presenter is created for this screen; all work happens in the activity itself.
        return null;
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
        // Either extra is null if the caller passed null; bindView then shows an empty name, and
        // the portrait fetch fails so the QR code is drawn without a logo.
        shopName = getIntent().getStringExtra(INTENT_EXTRA_SHOP_NAME);
        shopPortrait = getIntent().getStringExtra(INTENT_EXTRA_SHOP_PORTRAIT);
    }

    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("店铺名片");
        cardShopName.setText(EmptyUtils.isObjectEmpty(shopName) ? "" : shopName);
        ImageFillUtils.displayImage(getContext(), shopPortrait, cardPortraitImage, ImageFillUtils.ImageType.ROUNDED);
        // The encoded content is the profile address for the current user id; the second menu item
        // opens the same address, so the two must be changed together.
        createQRCodeWithLogo("https://h5.store.example/user_gy.asp?id=" + MasterApplication.getInstance().getCurrentUserId(), shopCardQrcode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_shop;
    }

    @OnClick({R.id.common_header_back_iv,R.id.shop_card_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv :
                finish();
                break ;
            case R.id.shop_card_qrcode :
                // Taps before the QR code has been rendered, or after encoding failed, are ignored
                // because there is nothing to save or share.
                if(bitmap == null) {
                    return ;
                }

                String[] items = {"保存二维码", "识别二维码", "分享二维码"};
                // which is the index in items, so case 0 saves, case 1 opens the address and case
                // 2 shares; reordering the array requires reordering the cases.
                ItemDialog dialog = new ItemDialog(this, items,"二维码操作", 0, (dialog1, which, text) -> {
                    switch (which) {
                        case 0:
                            // 分别为每条Item设置事件
                            RxPermissions rxPermissions = new RxPermissions(this);
                            // Storage permissions are requested before the gallery write; the
                            // result arrives as a single boolean that is true only if both were
                            // granted.
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if(granted) {
                                            // The write runs on a new thread so the disk work
                                            // stays off the UI thread, and the toast is posted
                                            // back with runOnUiThread; the image is saved under a
                                            // name built from "code" plus the shop name.
                                            new Thread(() -> {
                                                if (ImageSaveUtils.isNotEmpty(bitmap)){
                                                    ImageSaveUtils.saveBmp2Gallery(this, bitmap, "code" + shopName);
                                                    runOnUiThread(() -> showMessage("已保存到本地"));
                                                }
                                            }).start();
                                        } else {
                                            // On the denied path, a dialog explains that the
                                            // feature needs storage access, and its confirm button
                                            // leads to the system settings page for this app so
                                            // the user can grant it by hand.
                                            CustomDialog customDialog = new CustomDialog(this, "温馨提示", "如果没有存储权限将不能使用该功能",
                                                    true, "去设置", 1001,
                                                    (requestCode, position2) -> {
                                                        if (position2) {
                                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                            // The package-scheme URI tells the settings screen
                                                            // which app's details to show.
                                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                            intent.setData(uri);
                                                            startActivity(intent);
                                                        }
                                                    });
                                            customDialog.show();
                                        }
                                    });
                            break;
                        case 1:
                            // Instead of decoding the image, this opens the same address that
                            // bindView encodes, in WebViewActivity with the shop name as its
                            // title.
                            startActivity(WebViewActivity.createIntent(this, shopName, "https://h5.store.example/user_gy.asp?id=" + MasterApplication.getInstance().getCurrentUserId()));
                            break;
                        case 2:
                            rxPermissions = new RxPermissions(this);
                            // Sharing repeats the storage permission request used for saving
                            // before handing the bitmap to the share SDK.
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if(granted) {
                                            UMImage image = new UMImage(this, bitmap);
                                            // Opens a share board limited to four targets, with
                                            // the page indicator hidden; results go to the
                                            // listener from HttpClientRequest.
                                            new ShareAction(this).withMedia(image)
                                                    .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                                                    .setCallback(HttpClientRequest.getUMShareListener(1,"",""))
                                                    .open(new ShareBoardConfig().setIndicatorVisibility(false));
                                        } else {
                                            CustomDialog customDialog = new CustomDialog(this, "温馨提示", "如果没有存储权限将不能使用该功能",
                                                    true, "去设置", 1001,
                                                    (requestCode, position2) -> {
                                                        if (position2) {
                                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                            intent.setData(uri);
                                                            startActivity(intent);
                                                        }
                                                    });
                                            customDialog.show();
                                        }
                                    });

                            break;
                    }
                });
                dialog.show();
                break ;
        }
    }

    /**
     * Renders content as a QR code into imageView on a pool thread, overlaying the shop portrait
     * in the centre when it can be fetched, and stores the result in the bitmap field before
     * posting it to the view.
     */
    public void createQRCodeWithLogo(String content, ImageView imageView) {
        ThreadManager.getThreadPollProxy().execute(() -> {
            // Before layout the view width is 0, so the size falls back to the common_qrcode_size
            // dimension; the code is always square.
            int width = imageView.getWidth();
            if (width <= 0) {
                // 设置默认的二维码大小
                width = (int) getResources().getDimension(R.dimen.common_qrcode_size);
            }
            Bitmap bt_logo = null;
            try {
                // The portrait is fetched over the network first. If the fetch fails, the code is
                // still generated, without a logo.
                try {
                    bt_logo = getBitmapFromUrl(shopPortrait);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 二维码大小
                int QR_WIDTH = width;
                int QR_HEIGHT = width;
                // The logo covers a square of 2 * width/10 per side around the centre; for
                // example, a 300-pixel code gets a 60x60 logo spanning pixels 121 to 179 on each
                // axis.
                int LOGO_WIDTH = width / 10;
                int LOGO_HEIGHT = width / 10;
                Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");// 字符转码格式
                // High error correction lets the code still scan although the centre modules are
                // covered by the logo.
                hints.put(EncodeHintType.ERROR_CORRECTION,
                        ErrorCorrectionLevel.H);// 容错级别
                hints.put(EncodeHintType.MARGIN, 1);// 空白边距
                QRCodeWriter writer = new QRCodeWriter();
                // 生成二维码矩阵信息
                BitMatrix martix = writer.encode(content, BarcodeFormat.QR_CODE,
                        QR_WIDTH, QR_HEIGHT, hints);
                // 定义数组长度为二维码高度*二维码宽度，用于记录像素信息
                int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
                int martixWidth = martix.getWidth();
                int martixHeight = martix.getHeight();

                // 中间位置
                int middleX = martixWidth / 2;
                int middleY = martixHeight / 2;

                // logo大小
                int w = LOGO_WIDTH * 2;
                int h = LOGO_HEIGHT * 2;
                Matrix scaleMatrix = new Matrix();

                Bitmap bt_qr_logo = null;
                if (bt_logo != null) {
                    // The fetched portrait is already 240x200; it is scaled again to exactly w by
                    // h so the logo fills the centre square, e.g. a 60x60 target gives sx 0.25 and
                    // sy 0.3.
                    float sx = (float) w / bt_logo.getWidth();
                    float sy = (float) h / bt_logo.getHeight();
                    scaleMatrix.setScale(sx, sy);
                    bt_qr_logo = Bitmap.createBitmap(bt_logo, 0, 0,
                            bt_logo.getWidth(), bt_logo.getHeight(), scaleMatrix,
                            false);
                }

                // Every pixel is written once: inside the centre window it takes the logo colour,
                // and elsewhere it is opaque black for set modules and opaque white otherwise.
                for (int y = 0; y < QR_HEIGHT; y++) {
                    for (int x = 0; x < QR_WIDTH; x++) {
                        // 计算logo区域颜色
                        if (bt_qr_logo != null && x > (middleX - LOGO_WIDTH)
                                && x < (middleX + LOGO_WIDTH)
                                && y > (middleY - LOGO_HEIGHT)
                                && y < (middleY + LOGO_HEIGHT)) {
                            // The window is open on both sides, so offsets run from 1 to 2*LOGO-1
                            // and stay inside the w by h logo bitmap; with width 300 and middle
                            // 150, x 121 maps to logo column 1.
                            int color = bt_qr_logo.getPixel(
                                    x - (middleX - LOGO_WIDTH),
                                    y - (middleY - LOGO_HEIGHT));
                            pixels[y * martixWidth + x] = color;
                        }
                        // 区域颜色计算
                        else {
                            if (martix.get(x, y)) {
                                pixels[y * QR_WIDTH + x] = 0xFF000000;
                            } else {
                                pixels[y * QR_WIDTH + x] = 0xFFFFFFFF;
                            }
                        }
                    }
                }
                // 结果Bitmap
                bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                        Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

                // Views may only be touched on the main thread, so the finished bitmap is posted
                // there.
                runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (WriterException e) {
                // If encoding fails the bitmap field is not set and the view stays empty, which
                // also keeps the tap menu disabled.
                e.printStackTrace();
            }
        });
    }

    /**
     * 把网络图片转化为bitmap
     */
    public Bitmap getBitmapFromUrl(@NonNull String url) throws IOException {
        // Opens a plain connection to the portrait address and decodes the response body; the
        // caller runs this on a worker thread, because Android forbids network access on the main
        // thread.
        URL imgUrl = new URL(url);
        HttpURLConnection con = (HttpURLConnection) imgUrl
                .openConnection();
        con.setDoInput(true);
        con.connect();
        InputStream is = con.getInputStream();
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        // decodeStream returns null for data it cannot decode; turning that into an IOException
        // lets createQRCodeWithLogo treat it like a failed download and draw the code without a
        // logo.
        if (bitmap == null) {
            is.close();
            con.disconnect();
            throw new IOException("Image could not be decoded");
        }

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scales to a fixed 240x200 regardless of aspect ratio: for example, 480x400 gets factors
        // 0.5 and 0.5, while 240x240 is squashed vertically by a factor of about 0.83.
        matrix.postScale(240 / (float) bmpWidth, 200 / (float) bmpHeight); // 长和宽放大缩小的比例

        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        // The stream and connection are closed only after the resize, so the source bitmap is
        // fully decoded before the connection goes away.
        is.close();
        con.disconnect();
        return resizeBmp;
    }
}
