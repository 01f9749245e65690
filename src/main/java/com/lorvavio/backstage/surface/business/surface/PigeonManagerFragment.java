/*
 * Shows one status's list of the seller's products, filtered by status, with pull-to-refresh and
 * load-more paging through PigeonManagerPresenter, and per-row actions that go through HttpRequest
 * callbacks and then reload the list. pricePigeonList is the adapter's backing list: every
 * position from an adapter callback indexes it directly, and getPigeonListResult replaces or
 * extends it using the page/tempPage pair. A batch-delete mode, switched by setDeleteEnable, adds
 * checkboxes, select-all and a delete bar. Sharing can compose a poster bitmap (product image,
 * title, price, QR code with logo, shop name) into fBitmap inside a popup. From there it is
 * shared, saved to the gallery, or uploaded and posted to a circle feed by worker runnables that
 * report back through myHandler messages 3, 1 and 404.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.poster.surface.PosterCategoryActivity;
import com.lorvavio.backstage.surface.business.activity.GYGuigeListActivity;
import com.lorvavio.backstage.surface.business.activity.PigeonImageActivity;
import com.lorvavio.backstage.surface.business.activity.PigeonModifiedActivity;
import com.lorvavio.backstage.surface.business.adapter.PigeonAdapter;
import com.lorvavio.backstage.surface.business.presenter.PigeonManagerPresenter;
import com.lorvavio.backstage.surface.business.view.PigeonManagerView;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.custom.CommonPopupWindow;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.common.LiveAVApplication;
import com.tencent.liteav.common.entity.VideoRes;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.basic.BaseFragment;
import com.dravavik.common.callback.OnFragmentToActivity;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.ImageSaveUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.SpaceItemDecoration;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.utility.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商品管理列表
 */

public class PigeonManagerFragment extends BaseFragment<PigeonManagerPresenter> implements PigeonManagerView, OnRefreshListener,
        OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, Callback {

    /**
     * Drives both gestures: pull-down calls onRefresh and load-more calls onLoadMore, both
     * registered in bindView.
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * The list sits inside the swipe layout as its scroll target and shows pigeonAdapter.
     */
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * Bottom bar holding select-all and delete; setDeleteEnable shows it only while batch-delete
     * mode is on, and a successful delete hides it again.
     */
    @BindView(R.id.pigeon_manager_option)
    LinearLayout pigeonManagerOption;
    @BindView(R.id.pigeon_manager_create)
    ImageView pigeonManagerCreate;
    /**
     * Bound to the delete button's id, so its taps reach the delete branch of onClick despite the
     * field name.
     */
    @BindView(R.id.pigeon_manager_delete)
    TextView pigeonManagerCancel;
    @BindView(R.id.pigeon_manager_select)
    TextView pigeonManagerSelect;
    /**
     * While true, onItemClick toggles a row's check mark instead of marking it as the adapter's
     * selected index.
     */
    private boolean deleteEnable;
    /**
     * Select-all state: true means every row was just checked and the button reads "全不选", so the
     * next tap clears them all.
     */
    private boolean clickable;
    private PigeonAdapter pigeonAdapter;
    /**
     * Created once in loadData and handed to the adapter; cleared on a first-page result and
     * appended by addData, so it must stay the same instance the adapter shows.
     */
    private List<PricePigeon> pricePigeonList;
    private View emptyView;
    /**
     * Set in onAttach only when the host implements the callback; otherwise it stays null, which
     * is why every use is guarded.
     */
    private OnFragmentToActivity onFragmentToActivity;
    /**
     * Delivered by the presenter through getShareDescribe; when empty, the link share falls back
     * to a built-in description.
     */
    private String shareDescribe;
    //商品状态
    private int pigeonStatus;
    /**
     * categoryId and tplid come from the fragment arguments and are passed unchanged to every
     * getPigeonList call; categoryId also seeds the create screen.
     */
    private long categoryId;
    private long tplid;
    /**
     * Sent as the product id of the video update request in onResponse.
     */
    private long pigeonId;
    /**
     * Argument keys written by createInstance and read back by loadData; both sides must use the
     * same constants.
     */
    private static final String ARGUMENT_PIGEON_STATUS = "pigeonStatus";
    private static final String ARGUMENT_CATEGORY_ID = "categoryId";
    private static final String ARGUMENT_TPL_ID = "tplid";
    /**
     * Matched in onActivityResult to pick up a recorded video for upload.
     */
    private static final int REQUEST_CODE_RECORDER = 0x101;

    /**
     * page is the last page whose result had rows, and tempPage is the page most recently
     * requested. Example: with page 2 shown, load-more sets tempPage to 3; an empty reply rolls
     * tempPage back to 2 and page stays 2.
     */
    private int page = 1;
    /**
     * Starts at 0 and is set to 1 by onRefresh before the first request, so the first result is
     * treated as a refresh.
     */
    private int tempPage = 0;
    /**
     * Blocks a second load-more while one is pending; getPigeonListResult clears it when any
     * result arrives.
     */
    private boolean isloading = false;
    /**
     * Rebuilt on every showPop call; its anonymous subclass and the Glide callback both reach the
     * views through the fields below.
     */
    private CommonPopupWindow window = null;
    /**
     * Looked up in initView and wired in initEvent. They are fields so the Glide callback can set
     * the finished poster on iv_image.
     */
    private ImageView ivDel, iv_image;
    private TextView tvWx, tvCircle, tvQQ, tvQZone, tvSave;
    /**
     * Opens the poster popup at once and starts an asynchronous Glide load of the product image;
     * the poster is composed in onResourceReady. The share buttons read fBitmap when tapped, so
     * before loading finishes they use whatever poster was composed last.
     */
    void showPop(String i_pic,String yulan_url,String i_price,String i_title,long i_id) {
        // Both dimensions are MATCH_PARENT, so the popup covers the whole window.
        window = new CommonPopupWindow(getActivity(), R.layout.popup_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            protected void initView() {
                View view = getContentView();
                ivDel = (ImageView) view.findViewById(R.id.popup_del);
                iv_image = (ImageView) view.findViewById(R.id.popup_image);
                tvWx = (TextView) view.findViewById(R.id.share_wx);
                tvCircle = (TextView) view.findViewById(R.id.share_circle);
                tvQQ = (TextView) view.findViewById(R.id.share_qq);
                tvQZone = (TextView) view.findViewById(R.id.share_qzone);
                tvSave = (TextView) view.findViewById(R.id.share_save);
                // The save option is made visible, and the fourth share entry is relabelled with
                // its own icon as the circle-feed entry.
                tvSave.setVisibility(View.VISIBLE);
                tvQZone.setText("鸽圈");
                Drawable drawable = getResources().getDrawable(R.drawable.share_gyq);
                // Both bounds use the minimum width, so the icon is drawn as a square of that
                // width.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                // Passed as the top drawable, so the icon sits above the label.
                tvQZone.setCompoundDrawables(null, drawable, null, null);

            }

            @SuppressLint("CheckResult")
            @Override
            protected void initEvent() {
                ivDel.setOnClickListener(v -> {
                    window.getPopupWindow().dismiss();
                });
                // Each direct-share button wraps the current fBitmap in a UMImage and shares it to
                // exactly one platform; umShareListener reports the outcome as a toast.
                tvWx.setOnClickListener(v -> {
                    UMImage image = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(image).share();
                });
                tvCircle.setOnClickListener(v -> {
                    UMImage image = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(image).share();
                });
                tvQQ.setOnClickListener(v -> {
                    UMImage image = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(image).share();

                });
                // Does not use a share platform. Once storage permission is granted, it writes
                // fBitmap to a file named by the current millisecond time plus ".png", puts that
                // path in photo2 and starts runnable to upload it. myHandler continues the chain.
                tvQZone.setOnClickListener(v -> {
                    new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    String graphicPath = String.valueOf(System.currentTimeMillis()) + ".png";
                                    FileUtils.saveBitmap(fBitmap, graphicPath);
                                    // Clearing first keeps photo2 at exactly one path, so a
                                    // previous poster's file is not uploaded again.
                                    if (photo2.size() > 0) {
                                        photo2.clear();
                                    }
                                    photo2.add(FileUtils.getImagePath() + File.separator + graphicPath);
                                    // This loading indicator stays up until myHandler reaches case
                                    // 1 or 404, or case 3 fails.
                                    showLoading("分享中...");
                                    new Thread(runnable).start();
                                } else {
                                    // When permission is refused, a dialog offers the app's system
                                    // settings page, where storage access can be granted.
                                    new CustomDialog(context)
                                            .setTitle("温馨提示")
                                            .setMessage("请到设置中开启读写存储空间权限")
                                            .setOnPositiveClick((dialog, which) -> {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                                startActivity(intent);
                                            }).show();

                                }
                            });

                });
                // Saving runs on a new thread, and the toast is posted back with runOnUiThread.
                // Nothing happens when ImageSaveUtils reports fBitmap empty. The name is "share"
                // plus the product id, so the same product always saves under the same name.
                tvSave.setOnClickListener(v -> {
                    new Thread(() -> {
                        if (ImageSaveUtils.isNotEmpty(fBitmap)) {
                            ImageSaveUtils.saveBmp2Gallery(getActivity(), fBitmap, "share" + i_id);
                            getActivity().runOnUiThread(() -> showMessage("图片已保存到本地"));

                        }
                    }).start();
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                PopupWindow pop = getPopupWindow();
                pop.setOnDismissListener(() -> {
                });
            }
        };
        // Glide delivers the decoded bitmap to this target's onResourceReady, where the whole
        // poster is built and then shown in iv_image.
        Glide.with(this).asBitmap().load(i_pic).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ScreenUtils.getScreenWidth(getActivity());
                int screenHeight = ScreenUtils.getScreenWidth(getActivity()) * resource.getHeight() / resource.getWidth();
                // Stretched to exactly 1080x912 whatever its aspect ratio; this width becomes the
                // poster's width.
                Bitmap bitmap = zoomImg2(resource, 1080, 912);
                // A null or empty yulan_url, or an encoding failure, yields null. The poster is
                // then not built, the popup stays up without an image and fBitmap keeps its
                // earlier value.
                Bitmap qrimg = createQRcodeImage(yulan_url);
                if (qrimg == null) {
                    return;
                }
                Bitmap logo = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_logo);
                // Puts the app icon at the centre of the QR code at one seventh of its width.
                qrimg = addLogo(qrimg, logo);
                Bitmap logo2 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.geye_share_logo);
                Bitmap scan = BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareicon_scan);
                // Stored in the shared field so the share, save and circle-feed buttons all use
                // this same poster.
                fBitmap = newBitmap(logo2, bitmap, qrimg, scan, i_title, i_price, i_id);
                iv_image.setImageBitmap(fBitmap);
            }
        });
        // Slide animation, anchored at the bottom of the activity's decor view.
        window.getPopupWindow().setAnimationStyle(R.style.animTranslate);
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Latest composed poster, shared by all popup actions; null until the first poster is built.
     */
    Bitmap fBitmap;

    /**
     * Uses separate x and y factors, so the output always has exactly the target size. Example:
     * 540x456 scales by 2.0 and 2.0 to 1080x912, while 1080x1080 keeps 1.0 across and is squeezed
     * by about 0.844 vertically.
     */
    private Bitmap zoomImg2(Bitmap bm, int targetw, int targeth) {
        // 原始宽
        int ww = bm.getWidth();
        // 原始高
        int hh = bm.getHeight();
        // 宽缩放的比率
        float scaleWidth = ((float) targetw) / ww;
        // 高缩放的比率
        float scaleHeight = ((float) targeth) / hh;
        Matrix localMatrix = new Matrix();
        localMatrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, ww, hh, localMatrix, true);
    }

    /**
     * Encodes the text as a 360x360 QR code with a UTF-8 hint and converts the BitMatrix into an
     * ARGB bitmap. Returns null for null or empty input or when ZXing throws WriterException.
     */
    private Bitmap createQRcodeImage(String content) {
        if (content == null) {
            return null;
        }
        if ("".equals(content) || content.length() < 1) {
            return null;
        }
        int width = 360;
        int height = 360;
        Bitmap bitMap = null;
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    width, height, hints);
            // Row-major layout: index y*width+x matches the stride of width passed to setPixels.
            // Set modules become opaque black and all others opaque white.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            bitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitMap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitMap;
    }

    /**
     * Copies the QR onto a new bitmap of the same size, then draws the logo centred and shrunk.
     * Returns the QR unchanged when the logo is null or zero-sized, and null when the QR is null
     * or zero-sized or drawing throws.
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBm) {
        if (qrBitmap == null) {
            return null;
        }
        if (logoBm == null) {
            return qrBitmap;
        }
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBmWidth = logoBm.getWidth();
        int logoBmHeight = logoBm.getHeight();
        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (logoBmWidth == 0 || logoBmHeight == 0) {
            return qrBitmap;
        }
        // Logo target width is one seventh of the QR width. Example: QR 360 px and logo 120 px
        // gives 360/7/120 ≈ 0.4286, so the logo ends up about 51 px wide.
        float scaleFactor = qrBitmapWidth * 1.0F / 7 / logoBmWidth;
        Bitmap bitmap = null;
        Bitmap output = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(output);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the centre keeps the logo's centre at the QR centre: it is drawn at
            // its natural size at offset (qr−logo)/2, which centres it before scaling.
            canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2,
                    qrBitmapHeight / 2);
            canvas.drawBitmap(
                    logoBm,
                    (qrBitmapWidth - logoBmWidth) / 2,
                    (qrBitmapHeight - logoBmHeight) / 2,
                    null);
            canvas.save();
            canvas.restore();
            bitmap = output;
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * Stacks the poster on a white canvas as wide as the scaled product image: logo header, image,
     * title, price, grey QR band with shop name and instructions, then the scan icon. Sizes and
     * offsets are multiplied by scale, the smaller of screenWidth/1080 and screenHeight/1920.
     * Example: a 720x1280 screen gives 0.667 both ways, so qrRange is round(274×0.667)=183.
     */
    private Bitmap newBitmap(Bitmap logo2, Bitmap bitmap, Bitmap qrimg, Bitmap scan, String i_title, String i_price, long i_id) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float horizontalScale = 1.0f * metrics.widthPixels / 1080;
        float verticalScale = 1.0f * metrics.heightPixels / 1920;
        float scale = Math.min(horizontalScale, verticalScale);
        int width = bitmap.getWidth();
        // Header height is 70 dp in pixels times scale; logo2 is centred vertically within it.
        int shareHeader = (int) (CommonTools.dp2px(activity, 70) * scale);
        int qrRange = Math.round(274 * scale);
        // Total height is header plus image plus QR height plus qrRange; qrRange is the extra room
        // for the title, price and band margins below the image.
        Bitmap output = Bitmap.createBitmap(width, shareHeader + bitmap.getHeight() + qrimg.getHeight() + qrRange, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(output);
        c.drawColor(Color.WHITE);
        // Right-aligned at the canvas edge.
        c.drawBitmap(logo2, width - logo2.getWidth(), (shareHeader - logo2.getHeight()) / 2, null);
        c.drawBitmap(bitmap, 0, shareHeader, null);
        // y where the product image ends; every later row is offset from it.
        int height = shareHeader + bitmap.getHeight();
        TextPaint tPaint = new TextPaint();
        tPaint.setTextSize(Math.round(54 * scale));
        tPaint.setAntiAlias(true);
        tPaint.setTypeface(Typeface.DEFAULT_BOLD);
        tPaint.setColor(Color.parseColor("#333333"));
        // The copy is used only for measuring. The title is cut with an ellipsis to width−50,
        // keeping a 25 px margin on each side.
        TextPaint textPaint = new TextPaint(tPaint);
        int titleWidth = width - 50;
        CharSequence titleStr = TextUtils.ellipsize(i_title, textPaint, titleWidth, TextUtils.TruncateAt.END);
        c.drawText(titleStr.toString(), 25, (Math.round(80 * scale) + height), tPaint);
        // The price row is drawn only when the text is not exactly "0", so "0.00" would still
        // appear. i_price must be non-null here because equals is called on it.
        if (!i_price.equals("0")) {
            Paint tPaint2 = new Paint();
            tPaint2.setTextSize(Math.round(48 * scale));
            tPaint2.setAntiAlias(true);
            tPaint2.setColor(Color.parseColor("#D52B2B"));
            // Currency sign at x=25 in the smaller size, and the amount at x=50 in the larger
            // size, on the same baseline.
            c.drawText("¥", 25, (Math.round(180 * scale) + height), tPaint2);
            tPaint2.setTextSize(Math.round(69 * scale));
            c.drawText(i_price, 50, (Math.round(180 * scale) + height), tPaint2);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#F8F8F9"));
        // Light grey band from x=25 to width−50, covering the QR height plus a small margin; drawn
        // before the QR so it lies behind it.
        c.drawRect(25, Math.round(220 * scale) + height, titleWidth, Math.round(220 * scale) + height + qrimg.getHeight() + Math.round(13 * scale), paint);
        // The QR is inset 10×scale from the band's left edge and 6×scale below its top.
        c.drawBitmap(qrimg, Math.round(10 * scale) + 25, Math.round(226 * scale) + height, null);
        Paint tPaint3 = new Paint();
        tPaint3.setTextSize(Math.round(42 * scale));
        tPaint3.setAntiAlias(true);
        tPaint3.setColor(Color.parseColor("#888888"));
        // Text column starts 60 px right of the QR. The shop name at offset 320 sits above these
        // two instruction lines at 410 and 460.
        c.drawText("长按识别二维码或扫码", qrimg.getWidth() + 60, (Math.round(410 * scale) + height), tPaint3);
        c.drawText("购买商品", qrimg.getWidth() + 60, (Math.round(460 * scale) + height), tPaint3);

        Paint tPaint4 = new Paint();
        tPaint4.setTextSize(Math.round(42 * scale));
        tPaint4.setAntiAlias(true);
        tPaint4.setColor(Color.parseColor("#444444"));
        // Reads the current user's shop name, so a logged-in user is required here.
        c.drawText("@" + MasterApplication.getInstance().getCurrentUser().shopname, qrimg.getWidth() + 60, (Math.round(320 * scale) + height), tPaint4);

        // Scan icon placed 114×scale in from the right edge, near the top of the QR band.
        c.drawBitmap(scan, width - scan.getWidth() - Math.round(114 * scale), height + Math.round(330 * scale), null);
        return output;
    }

    /**
     * Runs on the thread started by the circle-feed button. It uploads the paths in photo2 and
     * keeps the result in info; a non-null result sends message 3, while null or an exception
     * sends 404.
     */
    Runnable runnable = () -> {
        info = null;
        try {
            info = UploadUtils.post_circlenews("http://pic9.shop.example/gyq/upfile_circle.asp?", null, this.photo2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.info != null) {
            this.myHandler.sendEmptyMessage(3);
        } else {
            this.myHandler.sendEmptyMessage(404);
        }
    };


    /**
     * Local file paths to upload; the circle-feed button keeps exactly one entry here.
     */
    private List<String> photo2 = new ArrayList<>();
    /**
     * Written by the upload thread and read by myHandler case 3.
     */
    private PictureError info = null;
    /**
     * Semicolon-joined uploaded picture addresses, set in case 3 and read by postRunnable as
     * filepath.
     */
    private String sendPic = "";
    /**
     * Reused for every post; postRunnable clears it before adding the fields.
     */
    private List<NameValuePair> params = new ArrayList<>();
    private ImError errorInfo = null;

    /**
     * Message codes: 3 means the upload finished, 1 carries the feed-post reply, and 404 is a
     * network failure. Worker runnables send here so toasts and loading changes run on the
     * handler's thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Final step of the circle-feed chain: ends loading and toasts the server's reason
                // from the ImError bundled under "errorInfo".
                case 1:
                    dismissLoading();
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ImError errorInfo = (ImError) bundle.get("errorInfo");
                        if (errorInfo != null) {
                            ToastUtils.show(errorInfo.getReason());
                        }
                    }
                    break;
                // The upload counts only when error_code is 0. The returned picture list is joined
                // with ";", e.g. ["a","b"] becomes "a;b", and postRunnable then publishes it on a
                // worker thread while the loading indicator stays up.
                case 3:
                    if (info == null || info.error_code != 0) {
                        dismissLoading();
                        ToastTools.showCenterToast(getActivity(), "图片上传失败");
                        break;
                    }
                    StringBuilder sb = new StringBuilder();
                    if (info != null && info.error_code == 0) {
                        List<String> pi = info.pics;
                        if (pi != null) {

                            for (int i = 0; i < pi.size(); i++) {
                                if (sb.length() == 0) {
                                    sb.append(pi.get(i));
                                } else {
                                    sb.append(";").append(pi.get(i));
                                }
                            }
                        }
                    }
                    sendPic = sb.toString();
                    Executors.newCachedThreadPool().execute(postRunnable);
                    break;
                case 404:
                    dismissLoading();
                    ToastTools.showCenterToast(getActivity(), "网络异常！");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Builds the circle-feed form: user bind id, the uploaded pictures as filepath, blank text and
     * location fields, and zxw_sign as an MD5 of the bind id joined with a constant string. Any
     * non-null ImError, success or not, goes to case 1; null goes to 404.
     */
    Runnable postRunnable = () -> {
        if (params.size() > 0) {
            params.clear();
        }
        params.add(new BasicNameValuePair("us_id", MasterApplication.getInstance().getCurrentUser().bindid + ""));
        params.add(new BasicNameValuePair("comeflag", "2"));
        params.add(new BasicNameValuePair("content", ""));
        params.add(new BasicNameValuePair("filepath", sendPic));
        params.add(new BasicNameValuePair("forwardId", ""));
        params.add(new BasicNameValuePair("isshow_address", "0"));
        params.add(new BasicNameValuePair("cls_id", ""));
        params.add(new BasicNameValuePair("address", ""));
        params.add(new BasicNameValuePair("lat", ""));
        params.add(new BasicNameValuePair("lng", ""));
        params.add(new BasicNameValuePair("iscomment", "0"));
        params.add(new BasicNameValuePair("callUsid", ""));
        params.add(new BasicNameValuePair("callUsname", ""));
        params.add(new BasicNameValuePair("topicid", ""));
        params.add(new BasicNameValuePair("topic_title", ""));
        params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "SIGN_SALT_PLACEHOLDER")));
        errorInfo = CommonConstant.comPostErrorInfo("http://gequan.shop.example/gyq/circle/circle_addnews_tp1.asp?", params);
        if (errorInfo != null) {
            Message message = Message.obtain();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putSerializable("errorInfo", errorInfo);
            message.setData(bundle);
            myHandler.sendMessage(message);
        } else {
            myHandler.sendEmptyMessage(404);
        }
    };
    /**
     * Stores status, category and template id as arguments for loadData. Status 0 shows all
     * products, 1 on-sale ones and 2 delisted ones, as used by addData and showEmpty.
     */
    public static PigeonManagerFragment createInstance(int pigeonStatus, long categoryId,
                                                       long tpld) {
        PigeonManagerFragment fragment = new PigeonManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_PIGEON_STATUS, pigeonStatus);
        bundle.putLong(ARGUMENT_CATEGORY_ID, categoryId);
        bundle.putLong(ARGUMENT_TPL_ID, tpld);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Before loadData creates the adapter, only the flag is stored. Turning the mode off unchecks
     * every row. clickable becomes the opposite of the mode, so on entry the button reads "全选" and
     * its first tap checks everything.
     */
    public void setDeleteEnable(boolean deleteEnable) {
        this.deleteEnable = deleteEnable;
        if (EmptyUtils.isObjectEmpty(pigeonAdapter)) {
            return;
        }
        if (!deleteEnable) {
            for (PricePigeon pricePigeon : pricePigeonList) {
                pricePigeon.setCheckable(false);
            }
        }
        clickable = !deleteEnable;
        pigeonManagerSelect.setText(clickable ? "全不选" : "全选");
        pigeonAdapter.setCheckEnable(deleteEnable);
        pigeonAdapter.notifyDataSetChanged();
        pigeonManagerOption.setVisibility(deleteEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the host only if it implements OnFragmentToActivity; row counts and delete events are
     * reported through it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentToActivity) {
            onFragmentToActivity = (OnFragmentToActivity) context;
        }
    }

    @Override
    protected PigeonManagerPresenter initPresenter() {
        return new PigeonManagerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pigeon_manager2;
    }

    /**
     * Creates the backing list, reads the arguments, inflates the empty view and creates the
     * adapter over that list, then requests page 1. bindView attaches this same adapter, and
     * onRefresh touches it.
     */
    @Override
    public void loadData() {
        pricePigeonList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (!EmptyUtils.isObjectEmpty(bundle)) {
            pigeonStatus = bundle.getInt(ARGUMENT_PIGEON_STATUS);
            categoryId = bundle.getLong(ARGUMENT_CATEGORY_ID);
            tplid = bundle.getLong(ARGUMENT_TPL_ID);
        }
        // Inflated without a parent; showEmpty sets its text and gives it to the adapter.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty, null);
        pigeonAdapter = new PigeonAdapter(R.layout.item_pigeon_gy_recycler_list, pricePigeonList);
        onRefresh();
    }

    /**
     * Sets up a vertical list with spacing and click listeners. A scroll listener turns on the
     * load-more spinner when scrolling stops at the bottom; canScrollVertically with direction 1
     * returning false means nothing is left below.
     */
    @Override
    public void bindView() {
        showLoadingView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        int spaceSize = (int) getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spaceSize, false, 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(pigeonAdapter);
        pigeonAdapter.setOnItemClickListener(this);
        pigeonAdapter.setOnItemChildClickListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more starts disabled. It is enabled after a non-empty first page and disabled again
        // by showEmpty.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    /**
     * Stops the spinner that matches the request (refresh for page 1, load-more otherwise) and
     * clears isloading. Non-empty data replaces the list on page 1 or is appended otherwise, then
     * tempPage is committed to page. Empty data clears the list on page 1, or otherwise rolls
     * tempPage back so the same page is asked for next time. Finally the list goes to the adapter
     * and the host gets the row count under "updatePigeon" and a "deletePigeon" event with 0.
     */
    @Override
    public void getPigeonListResult(List<PricePigeon> pricePigeons) {
        if (tempPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (isloading) {
            isloading = false;
        }
        if (!ListUtils.isEmpty(pricePigeons)) {
            if (tempPage == 1) {
                pricePigeonList.clear();
                addData(pricePigeons);
                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {
                addData(pricePigeons);
            }
            page = tempPage;
        } else {
            if (tempPage == 1) {
                pricePigeonList.clear();
                showEmpty();
            } else {
                tempPage = page;
            }
        }
        // Also catches a non-empty reply that addData filtered down to nothing.
        if (ListUtils.isEmpty(pricePigeonList)) {
            showEmpty();
        }
        pigeonAdapter.setDataAndRefreshUI(pricePigeonList);
        if (!EmptyUtils.isObjectEmpty(onFragmentToActivity)) {
            onFragmentToActivity.onCallback(pigeonStatus, "updatePigeon", pricePigeonList.size());
        }
        if (!EmptyUtils.isObjectEmpty(onFragmentToActivity)) {
            onFragmentToActivity.onCallback(pigeonStatus, "deletePigeon", 0);
        }
    }

    /**
     * Turns load-more off and sets an empty message per status: 0 no products yet, 1 nothing on
     * sale, any other value nothing delisted.
     */
    private void showEmpty() {
        swipeToLoadLayout.setLoadMoreEnabled(false);
        emptyView.setVisibility(View.VISIBLE);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_hint_tv);
        //判断是否为商品库、出售中商品、已下架商品
        if (pigeonStatus == 0) {
            emptyTv.setText("您还未发布商品，赶快去发布商品吧");
        } else if (pigeonStatus == 1) {
            emptyTv.setText("没有出售中的商品");
        } else {
            emptyTv.setText("没有已下架的商品");
        }
        pigeonAdapter.setEmptyView(emptyView);
    }

    /**
     * 提交数据到适配器
     */
    private void addData(List<PricePigeon> data) {
        // Filters by status before appending: 1 keeps rows with buycount above 0, 2 keeps rows
        // with buycount 0 or below, other statuses keep all. Example: under status 1, a page of 10
        // rows with 3 at buycount 0 adds 7.
        List<PricePigeon> adapterData = new ArrayList<>();
        if (pigeonStatus == 1) {
            for (PricePigeon pricePigeon : data) {
                if (pricePigeon.buycount > 0) {
                    adapterData.add(pricePigeon);
                }
            }
        } else if (pigeonStatus == 2) {
            for (PricePigeon pricePigeon : data) {
                if (pricePigeon.buycount <= 0) {
                    adapterData.add(pricePigeon);
                }
            }
        } else {
            adapterData.addAll(data);
        }
        pricePigeonList.addAll(adapterData);
    }

    /**
     * Kept for the link share; an empty value means the built-in description is used.
     */
    @Override
    public void getShareDescribe(String shareDescribe) {
        this.shareDescribe = shareDescribe;
    }

    /**
     * Only one load-more at a time. It requests page+1 as tempPage, and page changes only when
     * that page returns rows.
     */
    @Override
    public void onLoadMore() {
        if (isloading) {
            return;
        }
        isloading = true;
        tempPage = page + 1;
        presenter.getPigeonList(tempPage, categoryId, tplid);
    }

    /**
     * Resets both counters to 1 so the result replaces the list, and turns off the adapter's
     * checkboxes before requesting.
     */
    @Override
    public void onRefresh() {
        tempPage = 1;
        page = 1;
        pigeonAdapter.setCheckEnable(false);
        presenter.getPigeonList(page, categoryId, tplid);
    }

    /**
     * In delete mode, toggles the tapped row's check mark; otherwise the adapter marks that
     * position as its selected index. Either way the whole list is redrawn.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (deleteEnable) {
            PricePigeon pricePigeon = pricePigeonList.get(position);
            pricePigeon.setCheckable(!pricePigeon.isCheckable());
        } else {
            pigeonAdapter.setIndex(position);
        }
        pigeonAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches on the tapped child view's id; position indexes pricePigeonList, which is the
     * list the adapter shows.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
        PricePigeon pricePigeon = pricePigeonList.get(position);
        switch (view.getId()) {
            //多选框
            case R.id.item_pigeon_box:
                pricePigeon.setCheckable(!pricePigeon.isCheckable());
                pigeonAdapter.notifyDataSetChanged();
                break;
            case R.id.item_pigeon_image_layout:
                startActivity(PigeonImageActivity.createIntent(getContext(), pricePigeon.i_id));
                break;
            case R.id.item_pigeon_guige:
                startActivity(GYGuigeListActivity.createIntent(getContext(), pricePigeon.i_id));
                break;
            // The video button opens the same screen as the image area, for the same product id.
            case R.id.item_pigeon_video:
                startActivity(PigeonImageActivity.createIntent(getContext(), pricePigeon.i_id));
                break;
            // After confirmation, sends the recommend request. Any reply that parses into a
            // PictureError reloads the current page and toasts the server's reason, whatever its
            // error code.
            case R.id.item_pigeon_recommend:
                new CustomDialog(getContext())
                        .setMessage("您确定要推荐吗？本次操作将会从您的账户扣除3个广告点")
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            HttpRequest.pigeon_recommend_gy("upfgdefault", localUser.id, pricePigeon.i_id,
                                    MasterApplication.getInstance().getCurrentUser().bindname, 1, 200, (code, body, error) -> {
                                        if (EmptyUtils.isObjectEmpty(body)) {
                                            showMessage(getContext().getResources().getString(R.string.get_failed));
                                        } else {
                                            JSONObject jsonObject = JSONObject.parseObject(body);
                                            if (EmptyUtils.isObjectEmpty(jsonObject)) {
                                                showMessage(getContext().getResources().getString(R.string.get_failed));
                                            } else {
                                                PictureError pictureError = JsonUtils.parseObject(body, PictureError.class);
                                                if (EmptyUtils.isObjectEmpty(pictureError)) {
                                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                                } else {
                                                    presenter.getPigeonList(page, categoryId, tplid);
                                                    showMessage(pictureError.reason);
                                                }
                                            }
                                        }
                                    });
                        }).show();
                break;
            // Refreshing is refused while the product is hidden (i_hidden 1); the user is told to
            // unhide it first.
            case R.id.item_pigeon_refresh:
                if (pricePigeon.i_hidden == 1) {
                    showMessage("产品目前为隐藏状态，请取消隐藏后刷新！");
                    return;
                }
                HttpRequest.pigeon_refresh_gy("ifuptime", localUser.id, pricePigeon.i_id, MasterApplication.getInstance().getCurrentUser().bindname,
                        200,
                        (code, body, error) -> {
                            JSONObject jsonObject = JSONObject.parseObject(body);
                            if (jsonObject == null) {
                                showMessage(getContext().getResources().getString(R.string.get_failed));
                            } else {
                                PictureError pictureError = JsonUtils.parseObject(body, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(pictureError)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                } else {
                                    showMessage(pictureError.reason);
                                    presenter.getPigeonList(page, categoryId, tplid);
                                }
                            }
                        });
                break;
            // On API 30 and above, all-files access is required first. Without it the system
            // settings page opens and the tap ends, so the user must tap share again after
            // granting.
            case R.id.item_pigeon_share:
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                        return;
                    }
                }
                String shareDescribe = EmptyUtils.isObjectEmpty(this.shareDescribe) ? "好货赶早抢，推荐一个很适合你的产品，赶紧看看吧~" : this.shareDescribe;
                // With storage permission, a dialog offers three choices: 0 shares a link card, 1
                // opens poster templates, 2 builds the poster popup. Without permission, a dialog
                // points to the app settings.
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                new ItemDialog(getContext(), HttpClientRequest.SHARE_NAMES2, "分享产品",
                                        0, ((dialog, which, item) -> {
                                    LocalUser localUser1 = MasterApplication.getInstance().getCurrentUser();
                                    switch (which) {
                                        case 0:// 分享链接
                                            UMImage image = new UMImage(getContext(), pricePigeon.i_pic);
                                            UMWeb web = new UMWeb(pricePigeon.yulan_url);
                                            web.setTitle(pricePigeon.i_title);//标题
                                            web.setThumb(image);  //缩略图
                                            web.setDescription(shareDescribe);//描述
                                            // The share board is limited to four platforms, and
                                            // the result listener comes from HttpClientRequest,
                                            // built from the shop name and preview URL.
                                            new ShareAction(getActivity())
                                                    .withText(pricePigeon.i_title)
                                                    .withMedia(web)
                                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                                    .setCallback(HttpClientRequest.getUMShareListener(2, localUser1.shopname, pricePigeon.yulan_url))
                                                    .open(new ShareBoardConfig().setIndicatorVisibility(false));
                                            break;
                                        case 1:// 海报模板
                                            PosterCategoryActivity.startCustomActivity(getContext(), 2,
                                                    "13", pricePigeon.i_title, pricePigeon.i_pic, pricePigeon.i_id);
                                            break;
                                        case 2:// 保存海报转发
                                            // Passes the row's picture, preview URL, price, title
                                            // and id; the poster is composed from them once the
                                            // picture loads.
                                            showPop(pricePigeon.i_pic,pricePigeon.yulan_url,pricePigeon.i_price,pricePigeon.i_title,pricePigeon.i_id);
                                            break;
                                    }
                                })).show();
                            } else {
                                new CustomDialog(getContext(), "温馨提示", "如果没有存储权限将不能使用该功能",
                                        true, "去设置", 1001, (dialog, isconfirm) -> {
                                    if (isconfirm) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }).show();
                            }
                        });
                break;
            // Confirms, then sends the opposite of the current hidden flag. The local flag flips
            // only when error_code is 200, but the page reloads for any parsed reply. An empty
            // reason falls back to a generic status message.
            case R.id.item_pigeon_visible:
                String message = pricePigeon.i_hidden == 0 ? "您确定隐藏吗？" : "您确定取消隐藏吗？";
                new CustomDialog(getContext())
                        .setMessage(message)
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            // Computed from the flag before the request, so the request always
                            // asks for the opposite of what the row showed.
                            int i_hidden = pricePigeon.i_hidden == 0 ? 1 : 0;
                            showLoading(pricePigeon.i_hidden == 0 ? "正在设置隐藏" : "正在设置显示");
                            HttpRequest.gypigeon_show("pro_hidden", localUser.id, pricePigeon.i_id, i_hidden,
                                    MasterApplication.getInstance().getCurrentUser().bindname,
                                    200,
                                    (code, body, error) -> {
                                        dismissLoading();
                                        JSONObject jsonObject = JSONObject.parseObject(body);
                                        if (jsonObject == null) {
                                            showMessage(getContext().getResources().getString(R.string.get_failed));
                                        } else {
                                            PictureError pictureError = JsonUtils.parseObject(body, PictureError.class);
                                            if (EmptyUtils.isObjectEmpty(pictureError)) {
                                                showMessage(getContext().getResources().getString(R.string.get_failed));
                                            } else {
                                                if (pictureError.error_code == 200) {
                                                    if (pricePigeon.i_hidden == 0) {
                                                        pricePigeon.i_hidden = 1;
                                                    } else {
                                                        pricePigeon.i_hidden = 0;
                                                    }
                                                    pigeonAdapter.notifyDataSetChanged();
                                                }
                                                presenter.getPigeonList(page, categoryId, tplid);
                                                showMessage(EmptyUtils.isObjectEmpty(pictureError.reason) ? "当前用户状态异常" : pictureError.reason);
                                            }
                                        }
                                    });
                        }).show();
                break;
            // Preview is refused while the product is hidden; otherwise the preview URL opens in
            // the web view with the row's picture and title.
            case R.id.item_pigeon_preview:
                if (pricePigeon.i_hidden == 1) {
                    showMessage("产品目前为隐藏状态，请取消隐藏后再预览！");
                } else {
                    startActivity(WebViewActivity.createIntent(getContext(),
                            "预览产品", pricePigeon.yulan_url, pricePigeon.i_pic,
                            2, pricePigeon.i_title));
                }
                break;
            // Edits an existing product by id with 0 as the last argument; create does the
            // opposite, passing 0 as the id and categoryId last.
            case R.id.item_pigeon_update:
                startActivity(PigeonModifiedActivity.createIntent(getContext(), pricePigeon.i_id, 0));
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the recorder request code. It reads the recorded video from LiveAVApplication
     * and stops if there is none; otherwise it uploads the video and its thumbnail as "file" and
     * "image", and this fragment receives the reply as the OkHttp Callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RECORDER) {
            VideoRes videoRes = LiveAVApplication.getInstance().getVideoRes();
            if (EmptyUtils.isObjectEmpty(videoRes)) {
                return;
            }
            String videoPath = videoRes.getVideoPath();
            String coverPath = videoRes.getThumbnail();
            Map<String, Object> params = new HashMap<>();
            // 上传视频
            params.put("file", new File(videoPath));
            params.put("image", new File(coverPath));
            showLoading("视频上传中......");
            HttpRequest.uploadImage("http://pic.shop.example/Application/upfile_video.asp", params, this);
        }
    }

    /**
     * Upload failure: ends loading and shows a failure message.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        dismissLoading();
        showMessage("文件上传失败");
    }

    /**
     * A missing response or body shows a failure message. An unsuccessful status only ends
     * loading. On success, the reply's reason is sent as the video value in the update request for
     * pigeonId, and the list reloads only when that update returns 200.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        dismissLoading();
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            showMessage("文件上传失败");
            return;
        }
        if (response.isSuccessful()) {
            // The body is read here, before switching to the UI thread; an OkHttp body can be
            // consumed only once.
            String string = response.body().string();
            getActivity().runOnUiThread(() -> {
                Gson gson = new Gson();
                BaseEntity baseEntity = gson.fromJson(string, BaseEntity.class);
                String reason = baseEntity.getReason();
                showLoading("开始更新视频......");
                HttpRequest.updatePigeonVideo(2, "video", MasterApplication.getInstance().getCurrentUserId(),
                        pigeonId, reason, 200, (code, body, error) -> {
                            dismissLoading();
                            JSONObject object = JSONObject.parseObject(body);
                            if (object == null) {
                                ToastTools.showNormalToast(getContext(), getContext().getResources().getString(R.string.get_failed));
                            } else {
                                PictureError pictureError = JsonUtils.parseObject(body, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(pictureError)) {
                                    showMessage("更新失败");
                                } else {
                                    if (pictureError.error_code == 200) {
                                        presenter.getPigeonList(page, categoryId, tplid);
                                    }
                                    ToastTools.showNormalToast(getContext(), pictureError.reason);
                                }
                            }
                        });
            });
        }
    }

    /**
     * Required by PigeonManagerView and empty here; delete replies are handled in the request
     * callback inside onClick.
     */
    @Override
    public void deletePigeonResult() {

    }

    /**
     * Handles the delete bar's buttons and the create button.
     */
    @OnClick({R.id.pigeon_manager_select, R.id.pigeon_manager_delete, R.id.pigeon_manager_create})
    public void onClick(View view) {
        switch (view.getId()) {
            //全选
            case R.id.pigeon_manager_select:
                // Toggles every row's check to the new select-all state and updates the button
                // label to match.
                clickable = !clickable;
                pigeonManagerSelect.setText(clickable ? "全不选" : "全选");
                for (PricePigeon pricePigeon : pricePigeonList) {
                    pricePigeon.setCheckable(clickable);
                }
                pigeonAdapter.notifyDataSetChanged();
                break;
            case R.id.pigeon_manager_delete:
                // Joins checked product ids with commas, e.g. ids 5, 9 and 12 give "5,9,12", and
                // counts them; at least one row must be checked.
                int checkNumber = 0;
                StringBuilder proids = new StringBuilder();
                for (PricePigeon pigeon : pricePigeonList) {
                    if (pigeon.isCheckable()) {
                        if (checkNumber > 0) {
                            proids.append(",");
                            proids.append(pigeon.i_id);
                        } else {
                            proids.append(pigeon.i_id);
                        }
                        checkNumber++;
                    }
                }
                if (checkNumber <= 0) {
                    showMessage("请至少选择一项再操作！");
                    return;
                }
                // After confirmation, sends the batch delete. Any JSON reply notifies the host,
                // hides the checkboxes and delete bar and reloads from page 1, while a reply that
                // doesn't parse only shows a failure message.
                new CustomDialog(getContext(), "", "您确定删除吗？",
                        true, 0, (dialog, isConfirm) -> {
                    if (isConfirm) {
                        showMessage(getContext().getResources().getString(R.string.adding));
                        HttpRequest.pigeonBusinessAction("actselproinfo", MasterApplication.getInstance().getCurrentUserId(),
                                proids.toString(), MasterApplication.getInstance().getCurrentUser().bindname,
                                200, (code, body, error) -> {
                                    JSONObject jsonObject = JSONObject.parseObject(body);
                                    dismissLoading();
                                    if (jsonObject == null) {
                                        showMessage(getContext().getResources().getString(R.string.get_failed));
                                    } else {
                                        if (!EmptyUtils.isObjectEmpty(onFragmentToActivity)) {
                                            onFragmentToActivity.onCallback(pigeonStatus, "deletePigeon", 0);
                                        }
                                        pigeonAdapter.setCheckEnable(false);
                                        pigeonManagerOption.setVisibility(View.GONE);
                                        onRefresh();
                                    }
                                }
                        );
                    }
                }).show();
                break;
            // Opens the edit screen with id 0 for a new product, preset to this fragment's
            // categoryId.
            case R.id.pigeon_manager_create:
                startActivity(PigeonModifiedActivity.createIntent(getContext(), 0, categoryId));
                break;
            default:
                break;
        }
    }

    /**
     * These PigeonManagerView callbacks do nothing; row actions handle their own replies in their
     * request callbacks and reload through getPigeonList.
     */
    @Override
    public void setVisibilityResult() {

    }

    @Override
    public void refreshPigeonResult() {

    }

    @Override
    public void updateCoverResult() {

    }

    @Override
    public void updateVideoResult() {

    }

    @Override
    public void recommendPigeonResult() {

    }

    /**
     * Used by the popup's direct-share buttons; each result shows a toast naming the platform, and
     * onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastTools.showNormalToast(getActivity(), platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastTools.showNormalToast(getActivity(), platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastTools.showNormalToast(getActivity(), platform + " 分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
}
