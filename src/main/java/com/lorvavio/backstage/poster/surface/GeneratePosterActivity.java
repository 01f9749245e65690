/*
 * Builds a personalised poster from a template and lets the user save and share it. onCreate reads
 * the template entity, ids, title and photo path from the Intent extras. initView then finds the
 * views, initData colours the header per platform and starts the template download, and initEvent
 * wires the clicks. When Glide delivers the template bitmap, the shop name, optionally the title,
 * and a QR code for the template's QR value plus "=" and the id are drawn onto it and shown. The
 * generate button saves a snapshot of the poster layout as a PNG and passes its path to
 * SharePosterActivity. The select button asks for permissions and opens the picker, whose result
 * replaces the user photo.
 */
package com.lorvavio.backstage.poster.surface;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.poster.entity.PosterListEntity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.BitmapUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import io.reactivex.functions.Consumer;

/**
 * 个性化海报生成页面
 */
public class GeneratePosterActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * 获取意图标识
     */
    public static final String INTENT_TYPE = "EXTRA_INTENT_TYPE";

    /**
     * 获取页面intent信息
     *
     * @param context             上下文
     * @param type                页面标识
     * @param picture             选取的照片
     * @param sharePosterEntity   海报模版信息
     * @param sid                 模版标识
     * @param id                  标识
     * @return                   意图
     */
    public static Intent createIntent(Context context, int type, String picture,
                                      PosterListEntity sharePosterEntity, String sid, long id) {
        // The extra keys must match those read in onCreate; this overload puts no "title", so
        // onCreate reads null and the second text line falls back to blank spaces.
        return new Intent(context, GeneratePosterActivity.class)
                .putExtra(INTENT_TYPE, type)
                .putExtra("picturePath", picture)
                .putExtra("sharePoster", sharePosterEntity)
                .putExtra("sid", sid)
                .putExtra("id", id);
    }

    /**
     * 获取页面intent信息
     *
     * @param context             上下文
     * @param type                页面标识
     * @param picture             选取的照片
     * @param sharePosterEntity   海报模版信息
     * @param sid                 模版标识
     * @param title               标题
     * @param id                  标识
     * @return                   意图
     */
    public static Intent createIntent(Context context, int type, String picture,
                                      PosterListEntity sharePosterEntity, String sid, String title, long id) {
        // Same extras plus the title that is drawn as the poster's second text line; a title
        // longer than 40 characters is cut to 40 and given "..." when drawn.
        return new Intent(context, GeneratePosterActivity.class)
                .putExtra(INTENT_TYPE, type)
                .putExtra("picturePath", picture)
                .putExtra("sharePoster", sharePosterEntity)
                .putExtra("sid", sid)
                .putExtra("title", title)
                .putExtra("id", id);
    }

    /**
     * Read from INTENT_TYPE (default 0) and passed on unchanged to SharePosterActivity.
     */
    private int type;                     //页面标识
    private String sid;                   //模板标识
    /**
     * Appended to the QR content after "="; it is 0 when the extra is missing.
     */
    private long id;                      //标识
    /**
     * Template data: image URL plus position, size, colour and font of the two text lines and of
     * the QR code. onResourceReady and the generate button dereference it without a check, so the
     * intent must carry it.
     */
    private PosterListEntity sharePoster;  //模版信息
    /**
     * Request code for the image picker; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_TO_SELECT_PICTURE = 20;
    private String title;

    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private ImageView templateImage;
    private ImageView choiceImage;
    private RelativeLayout posterParentLayout;

    /**
     * Assigned only inside onResourceReady, after both text lines and the QR code are drawn.
     */
    private Bitmap finalBitmap;       //生成好的个性化海报

    /**
     * 用户选择的照片地址
     */
    private String picturePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_generate);
        // The extras are read before initView and initData because updateDataToView, started from
        // initData, uses sharePoster, title, id and picturePath.
        type = getIntent().getIntExtra(INTENT_TYPE, 0);
        sid = getIntent().getStringExtra("sid");
        title = getIntent().getStringExtra("title");
        id = getIntent().getLongExtra("id", 0);
        sharePoster = getIntent().getParcelableExtra("sharePoster");
        picturePath = getIntent().getStringExtra("picturePath");

        // initView must precede initData, which sets text and images on the header views that
        // initView finds.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    public void initView() {
        //header view
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        // template view
        templateImage = (ImageView) findViewById(R.id.poster_template_image);
        //choice image view
        choiceImage = (ImageView) findViewById(R.id.poster_choice_image);
        // parent layout
        posterParentLayout = (RelativeLayout) findViewById(R.id.poster_parent_layout);

        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
    }

    @Override
    public void initData() {
        commonHeaderTitleTv.setText("个性化海报");
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        // The stored platform code picks the header colour. Code 2 also switches to a white status
        // bar with a dark title and back icon. Any value other than 1 to 4 takes the default
        // colour.
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        switch (platform) {
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.gray_4));
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg_white);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
        }

        // The dialog is dismissed at the end of onResourceReady, or in onLoadFailed if the template
        // image fails to load.
        showProgressDialog(R.string.loading);
        updateDataToView();
    }

    /**
     * 更新海报的数据
     */
    private void updateDataToView() {
        final ImageView img = new ImageView(context);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        imageViewLayoutParams.setMargins(0, 0, 0, 0);
        img.setLayoutParams(imageViewLayoutParams);
        img.setAdjustViewBounds(true);

        RequestOptions mOptions = new RequestOptions()
                .error(R.drawable.geye_nopicture2)
                .placeholder(R.drawable.geye_products_image_shape);
        // Glide loads the template URL as a Bitmap and calls this target back on the main thread,
        // so all drawing and QR encoding below runs on the UI thread.
        Glide.with(context).asBitmap().load(sharePoster.getImgurl()).apply(mOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                dismissProgressDialog();
            }
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                //添加文字
                String shopName = MasterApplication.getInstance().getCurrentUser().shopname;
                // An empty shop name becomes four spaces, so a non-empty string is always drawn.
                if (EmptyUtils.isObjectEmpty(shopName)) {
                    shopName = "    ";
                }
                float first_top;
                float first_left;
                float first_font_size;
                // Each template measure is a string that may end in "px": for example "120px"
                // becomes 120f and "36" becomes 36f, and a missing value becomes 0. Text that
                // still does not parse throws NumberFormatException inside this callback.
                if (EmptyUtils.isObjectEmpty(sharePoster.getFirstTitle().getTop())) {
                    first_top = Float.parseFloat("0");
                } else {
                    String posterTop = sharePoster.getFirstTitle().getTop();
                    if (posterTop.contains("px")) {
                        posterTop = posterTop.replace("px", "");
                    }
                    first_top = Float.parseFloat(posterTop);
                }
                if (EmptyUtils.isObjectEmpty(sharePoster.getFirstTitle().getLeft())) {
                    first_left = Float.parseFloat("0");
                } else {
                    String posterLeft = sharePoster.getFirstTitle().getLeft();
                    if (posterLeft.contains("px")) {
                        posterLeft = posterLeft.replace("px", "");
                    }
                    first_left = Float.parseFloat(posterLeft);
                }
                if (EmptyUtils.isObjectEmpty(sharePoster.getFirstTitle().getFontSize())) {
                    first_font_size = Float.parseFloat("0");
                } else {
                    String posterFontSize = sharePoster.getFirstTitle().getFontSize();
                    if (posterFontSize.contains("px")) {
                        posterFontSize = posterFontSize.replace("px", "");
                    }
                    first_font_size = Float.parseFloat(posterFontSize);
                }

                // Bold only when fontWeight parses to exactly 1: "1" gives bold, while "0", "2" or
                // an empty value do not.
                boolean ifFirstFontWeightBlod = !EmptyUtils.isObjectEmpty(sharePoster.getFirstTitle().getFontWeight()) && (Integer.parseInt(sharePoster.getFirstTitle().getFontWeight()) == 1);

                // The shop name is drawn on the downloaded template; the result is the base for
                // the second line and the QR code.
                Bitmap firstBitmap = BitmapUtils.addWaterMarkMulti(
                        resource,
                        shopName,
                        sharePoster.getFirstTitle().getColor(),
                        sharePoster.getFirstTitle().getFontFamily(),
                        first_font_size,
                        first_top,
                        first_left,
                        ifFirstFontWeightBlod);

                // Starts as the first result, so that when the second line is not drawn the QR
                // code goes straight onto firstBitmap.
                Bitmap secondBitmap = firstBitmap;
                // Flag "0" keeps the second line; any other value skips it, and with it the title
                // handling below.
                if (sharePoster.getSecondTitle().getFlag().equals("0")) { //判断第二行字是否删除
                    if (EmptyUtils.isObjectEmpty(title)) {
                        title = "    ";
                    }
                    // For example, a 45-character title keeps its first 40 characters plus "...",
                    // giving 43. The field itself is overwritten, so the shortened value stays.
                    if (title.length() > 40) {
                        title = title.substring(0, 40);
                        title += "...";
                    }
                    float second_top;
                    float second_left;
                    float second_font_size;
                    if (EmptyUtils.isObjectEmpty(sharePoster.getSecondTitle().getTop())) {
                        second_top = Float.parseFloat("0");
                    } else {
                        String posterTop = sharePoster.getSecondTitle().getTop();
                        if (posterTop.contains("px")) {
                            posterTop = posterTop.replace("px", "");
                        }
                        second_top = Float.parseFloat(posterTop);
                    }
                    if (EmptyUtils.isObjectEmpty(sharePoster.getSecondTitle().getLeft())) {
                        second_left = Float.parseFloat("0");
                    } else {
                        String posterLeft = sharePoster.getSecondTitle().getLeft();
                        if (posterLeft.contains("px")) {
                            posterLeft = posterLeft.replace("px", "");
                        }
                        second_left = Float.parseFloat(posterLeft);
                    }
                    if (EmptyUtils.isObjectEmpty(sharePoster.getSecondTitle().getFontSize())) {
                        second_font_size = Float.parseFloat("0");
                    } else {
                        String posterFontSize = sharePoster.getSecondTitle().getFontSize();
                        if (posterFontSize.contains("px")) {
                            posterFontSize = posterFontSize.replace("px", "");
                        }
                        second_font_size = Float.parseFloat(posterFontSize);
                    }

                    boolean ifSecondFontWeightBlod = !EmptyUtils.isObjectEmpty(sharePoster.getSecondTitle().getFontWeight()) && (Integer.parseInt(sharePoster.getSecondTitle().getFontWeight()) == 1);

                    secondBitmap = BitmapUtils.addWaterMarkMulti(
                            firstBitmap,
                            title,
                            sharePoster.getSecondTitle().getColor(),
                            sharePoster.getSecondTitle().getFontFamily(),
                            second_font_size,
                            second_top,
                            second_left,
                            ifSecondFontWeightBlod);
                }

                float first_QR_top;
                float first_QR_left;
                int QR_width;
                int QR_height;

                // Unlike the text values, the QR values are parsed as they stand; missing ones
                // become 0.
                if (EmptyUtils.isObjectEmpty(sharePoster.getQRcode().getTop())) {
                    first_QR_top = Float.parseFloat("0");
                } else {
                    first_QR_top = Float.parseFloat(sharePoster.getQRcode().getTop());
                }
                if (EmptyUtils.isObjectEmpty(sharePoster.getQRcode().getLeft())) {
                    first_QR_left = Float.parseFloat("0");
                } else {
                    first_QR_left = Float.parseFloat(sharePoster.getQRcode().getLeft());
                }

                if (EmptyUtils.isObjectEmpty(sharePoster.getQRcode().getWidth())) {
                    QR_width = Integer.parseInt("0");
                } else {
                    QR_width = Integer.parseInt(sharePoster.getQRcode().getWidth());
                }
                if (EmptyUtils.isObjectEmpty(sharePoster.getQRcode().getHeight())) {
                    QR_height = Integer.parseInt("0");
                } else {
                    QR_height = Integer.parseInt(sharePoster.getQRcode().getHeight());
                }

                // Width is capped at height, for example 300 by 200 becomes 200 by 200; a width
                // already at or below the height, such as 150 by 200, is kept.
                if (QR_width > QR_height) {
                    QR_width = QR_height;
                }

                // The QR content is the template value, "=", then the id: value "abc?sid" with id
                // 42 encodes "abc?sid=42".
                String baseURl = sharePoster.getQRcode().getValue() + "=";

                // createQRCodeImage returns null when the content is empty or encoding fails; the
                // QR image is placed at first_QR_top, first_QR_left.
                finalBitmap =
                        BitmapUtils.addPicWaterMask(secondBitmap, createQRCodeImage(baseURl + id, QR_width, QR_height), first_QR_top, first_QR_left);

                img.setImageBitmap(finalBitmap);

                // The composed poster replaces whatever the template view showed, so the later
                // snapshot includes the text and QR code.
                templateImage.setImageBitmap(finalBitmap);

                // Shows the photo from picturePath in choiceImage once the template is ready.
                setLayoutParams(picturePath);


                /**
                 * 工具页面的回收机制，当不用的时候需要进行回收，避免造成资源的浪费
                 */
                secondBitmap.recycle();
                firstBitmap.recycle();

                // The progress dialog shown in initData is dismissed last, so it covers the whole
                // composition.
                dismissProgressDialog();
            }
        });

    }

    /**
     * 设置图片的布局方式
     *
     * @param path 图片路劲
     */
    private void setLayoutParams(String path) {
        // Despite its name, it only loads the image at path into choiceImage; it sets no layout
        // parameters.
        ImageFillUtils.displayImage(context, path, choiceImage, ImageFillUtils.ImageFrom.BITMAP, false);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.poster_select_image).setOnClickListener(this);
        findViewById(R.id.poster_generate_button).setOnClickListener(this);
        commonHeaderBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.poster_generate_button:
                // The rendered layout is captured, so the saved file holds what is on screen
                // rather than finalBitmap alone.
                final Bitmap backBitmap = BitmapUtils.getCacheBitmapFromView(posterParentLayout);
                // A millisecond timestamp gives each saved poster its own name, so an earlier file
                // is not overwritten.
                String fileName = System.currentTimeMillis() + ".png";

                FileUtils.saveBitmap(backBitmap, fileName);

                // The path rebuilt from getImagePath and fileName is passed both to the media scan
                // and to SharePosterActivity.
                FileUtils.scannrFile(context, FileUtils.getImagePath() + File.separator + fileName);

                toActivity(SharePosterActivity.createIntent(context, type, FileUtils.getImagePath() + File.separator + fileName, sharePoster.getId()), true);

                // finish runs only if the activity is not already finishing.
                if (!isFinishing()) {
                    finish();
                }
                break;

            case R.id.poster_select_image:
                // RxPermissions emits a single true only when all three permissions are granted;
                // if any is refused, the dialog branch runs.
                String[] permission = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                RxPermissions mPermissions = new RxPermissions(this);
                mPermissions.request(permission)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // A limit of one picture matches onActivityResult, which reads
                                    // only the first returned item.
                                    ImagePicker.getInstance().setSelectLimit(1);
                                    startActivityForResult(new Intent(context, ImagePickerActivity.class), REQUEST_TO_SELECT_PICTURE);
                                } else {
                                    // On refusal, confirming the dialog opens the system
                                    // app-details settings page for this package.
                                    new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (which, confirm) -> {
                                        if (confirm) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(intent);
                                        }
                                    }).show();
                                }
                            }
                        });

                break;

            case R.id.common_header_back_iv:
                finish();

                break;
        }
    }

    /**
     * 生成二维码图片
     *
     * @param content 文本
     * @param w       宽
     * @param h       高
     * @return 二维码图片
     */
    public Bitmap createQRCodeImage(String content, int w, int h) {
        try {
            // Empty content returns null without encoding anything.
            if (EmptyUtils.isObjectEmpty(content)) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // UTF-8 lets non-ASCII content be encoded, and a margin of "1" keeps the quiet zone
            // around the code at one module.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, "1");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, w, h, hints);
            // Pixels are stored row by row: with w = 200, point (3, 2) goes to index 2*200+3 =
            // 403. Dark modules become opaque black and the rest opaque white.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, w, 0, 0, w, h);
            return bmp;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the current photo unchanged.
        if ((resultCode == RESULT_CANCELED) || (EmptyUtils.isObjectEmpty(data))) {
            return;
        }

        // Both the picker's result code and this screen's request code must match before the items
        // are read.
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS && requestCode == REQUEST_TO_SELECT_PICTURE) {
            ArrayList<ImageEntity> result = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
            // Only the first selected image is used, which the selection limit of one set before
            // launching makes the sole item.
            picturePath = result.get(0).getPath();
            setLayoutParams(picturePath);
        }
    }
}
