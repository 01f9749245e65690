/*
 * Shows a poster template image, paints the shop name, an optional title and a QR code onto it,
 * then lays editable text fields over it and saves the edited poster as an image for sharing.
 * Launch extras are read in loadData; bindView themes the header and loads the template image
 * through Glide, and all composing and field creation happens in the load callback.
 * bindViewToLayout builds one EditText per content entry and attaches a watcher that records the
 * last edited field and its text length, which onResume uses to restore the cursor. The generate
 * button hides the field borders and cursors, snapshots the root layout to a PNG and opens the
 * share screen with that file. loadData must run before bindView, because the image callback reads
 * sharePoster and appends to editTextList.
 */
package com.lorvavio.backstage.poster.surface;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.poster.entity.PosterContent;
import com.lorvavio.backstage.poster.entity.PosterListEntity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.BitmapUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.utility.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CharacterPosterActivity extends BaseActivity {

    private final static String TAG = "CharacterPosterActivity";

    /**
     * header region
     */
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;


    @BindView(R.id.character_option_layout)
    RelativeLayout characterOptionLayout;
    @BindView(R.id.character_root_layout)
    RelativeLayout characterRootLayout;

    @BindView(R.id.character_image_template)
    ImageView characterImageTemplate;
    @BindView(R.id.character_generate_button)
    TextView characterGenerateButton;

    /**
     * Template description from the launch intent: image URL, placement and style of both titles
     * and the QR code, and the list of editable content entries.
     */
    private PosterListEntity sharePoster;
    /**
     * Fields in the same order as the template's content entries, so a field's index equals its
     * entry index; onResume, the text watcher and the generate button all walk this list.
     */
    private List<EditText> editTextList;

    /**
     * Length of the last edited field's text, so onResume puts the cursor at the end of that
     * field.
     */
    private int cursorPosition;
    /**
     * Index in editTextList of the field edited last; with no edits it stays 0, so the first field
     * gets the cursor on resume.
     */
    private int lastedIndex;

    private TextView textView;

    private String sid;
    /**
     * Drawn as the second title when the template's second-title flag is "0"; null when the
     * overload without a title started the screen.
     */
    private String title;
    /**
     * Appended after "=" to the QR code value; defaults to 0 when the extra is missing.
     */
    private long id;

    /**
     * the poster bitmap
     * */
    private Bitmap finalBitmap;

    /**
     * Overload without a title, so the second title falls back to four spaces if the template
     * draws it.
     */
    public static void startCustomActivity(Context context, int fromType, PosterListEntity posterListEntity, String pid, long id) {
        context.startActivity(new Intent(context, CharacterPosterActivity.class)
                .putExtra("fromType", fromType)
                .putExtra("sharePoster", posterListEntity)
                .putExtra("sid", pid)
                .putExtra("id", id));
    }

    /**
     * Same as the overload above, plus the text for the second title.
     */
    public static void startCustomActivity(Context context, int fromType, PosterListEntity posterListEntity, String pid, String title, long id) {
        context.startActivity(new Intent(context, CharacterPosterActivity.class)
                .putExtra("fromType", fromType)
                .putExtra("sharePoster", posterListEntity)
                .putExtra("sid", pid)
                .putExtra("title", title)
                .putExtra("id", id));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_character_poster;
    }

    @Override
    protected BaseContract initPresenter() {
        // No presenter is used; all work is done directly in the activity.
        return null;
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
        sid = getIntent().getStringExtra("sid");
        title = getIntent().getStringExtra("title");
        id = getIntent().getLongExtra("id", 0l);
        sharePoster = (PosterListEntity) getIntent().getParcelableExtra("sharePoster");
        // Must exist before the image callback, which appends a field for every content entry.
        editTextList = new ArrayList<>();
    }

    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("分享海报");
        // The platform code picks the header and generate-button colours; any value other than 1
        // to 4 gets the green theme.
        switch (MasterPreferencesUtils.getInstance(getActivity()).getPlatform()) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                characterGenerateButton.setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                break;
            case 2:
                // Platform 2 has a white header, so the title text and back icon switch to dark
                // variants for contrast.
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.gray_4));
                commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg_white);
                characterGenerateButton.setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_sky);
                characterGenerateButton.setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_purple_dark);
                characterGenerateButton.setBackgroundResource(R.drawable.common_shape_round_purple_dark_solid);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_green_dark);
                characterGenerateButton.setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
                break;
        }

        // Everything after the load happens in onResourceReady, so the composed poster and the
        // editable fields appear only once the template bitmap has been decoded.
        Glide.with(getContext())
                .asBitmap()
                .fitCenter()
                .load(sharePoster.getImgurl())
                .placeholder(R.drawable.geye_products_image_shape)
                .error(R.drawable.geye_nopicture2)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // draw the watermark
                        String shopname = MasterApplication.getInstance().getCurrentUser().shopname;
                        // A blank shop name becomes four spaces, so the watermark call always gets
                        // a non-empty string.
                        if(EmptyUtils.isObjectEmpty(shopname)) {
                            shopname = "    ";
                        }

                        float firstTextTop = 0;
                        // Template values may carry a "px" suffix that is stripped before parsing,
                        // e.g. "120px" becomes 120f; an empty value becomes 0, and a non-numeric
                        // one makes parseFloat throw.
                        String fttop = EmptyUtils.isObjectEmpty(sharePoster.getFirstTitle().getTop()) ? "0" : sharePoster.getFirstTitle().getTop();
                        fttop = fttop.contains("px") ? fttop.replace("px", "") : fttop;
                        firstTextTop = Float.parseFloat(fttop);

                        float firstTextLeft = 0;
                        String ftleft = EmptyUtils.isObjectEmpty(sharePoster.getFirstTitle().getLeft()) ? "0" : sharePoster.getFirstTitle().getLeft();
                        ftleft = ftleft.contains("px") ? ftleft.replace("px", "") : ftleft;
                        firstTextLeft = Float.parseFloat(ftleft);

                        float firstFontSize = 0;
                        String ftfontsize = EmptyUtils.isObjectEmpty(sharePoster.getFirstTitle().getFontSize()) ? "0" : sharePoster.getFirstTitle().getFontSize();
                        ftfontsize = ftfontsize.contains("px") ? ftfontsize.replace("px", "") : ftfontsize;
                        firstFontSize = Float.parseFloat(ftfontsize);

                        boolean firstFontWeight = false;
                        // A font weight of exactly 1 means bold and any other integer means
                        // normal; a value that is not an integer makes parseInt throw.
                        firstFontWeight = EmptyUtils.isObjectEmpty(sharePoster.getFirstTitle().getFontWeight()) ? false : Integer.parseInt(sharePoster.getFirstTitle().getFontWeight()) == 1;

                        Bitmap bitmap1 = BitmapUtils.addWaterMarkMulti(resource,
                                shopname,
                                sharePoster.getFirstTitle().getColor(),
                                sharePoster.getFirstTitle().getFontFamily(),
                                firstFontSize,
                                firstTextTop,
                                firstTextLeft, firstFontWeight);
                        // Starts equal to bitmap1, so when the second title is skipped the QR code
                        // is drawn straight onto the first-title bitmap.
                        Bitmap bitmap2 = bitmap1;

                        // The second title is drawn only when the flag is the string "0"; a null
                        // flag would throw here.
                        if(sharePoster.getSecondTitle().getFlag().equals("0")) {
                            // draw the watermark

                            if(EmptyUtils.isObjectEmpty(title))
                                title = "    ";
                            // Long titles are cut to 40 characters plus "...", e.g. a 50-character
                            // title becomes 43 characters.
                            if(title.length() > 40) {
                                title = title.substring(0, 40);
                                title = title + "...";
                            }

                            float secondTextTop = 0;
                            String stttop = EmptyUtils.isObjectEmpty(sharePoster.getSecondTitle().getTop()) ? "0" : sharePoster.getSecondTitle().getTop();
                            stttop = stttop.contains("px") ? stttop.replace("px", "") : stttop;
                            secondTextTop = Float.parseFloat(stttop);

                            float secondTextLeft = 0;
                            // The left offset is read from the first title, so the second title
                            // starts at the same left position as the first.
                            String stleft = EmptyUtils.isObjectEmpty(sharePoster.getFirstTitle().getLeft()) ? "0" : sharePoster.getFirstTitle().getLeft();
                            stleft = stleft.contains("px") ? stleft.replace("px", "") : stleft;
                            secondTextLeft = Float.parseFloat(stleft);

                            float secondFontSize = 0;
                            String stfontsize = EmptyUtils.isObjectEmpty(sharePoster.getSecondTitle().getFontSize()) ? "0" : sharePoster.getSecondTitle().getFontSize();
                            stfontsize = stfontsize.contains("px") ? stfontsize.replace("px", "") : stfontsize;
                            secondFontSize = Float.parseFloat(stfontsize);

                            boolean secondFontWeight = false;
                            secondFontWeight = EmptyUtils.isObjectEmpty(sharePoster.getSecondTitle().getFontWeight()) ? false : Integer.parseInt(sharePoster.getSecondTitle().getFontWeight()) == 1;

                            bitmap2 = BitmapUtils.addWaterMarkMulti(bitmap1,
                                    title,
                                    sharePoster.getSecondTitle().getColor(),
                                    sharePoster.getSecondTitle().getFontFamily(),
                                    secondFontSize,
                                    secondTextTop,
                                    secondTextLeft, secondFontWeight);
                        }

                        // draw the watermark
                        float qrcodeTop = 0;
                        // Unlike the title values, the QR code top and left are parsed without
                        // stripping "px", so they must be plain numbers.
                        String qtop = EmptyUtils.isObjectEmpty(sharePoster.getQRcode().getTop()) ? "0" : sharePoster.getQRcode().getTop();
                        qrcodeTop = Float.parseFloat(qtop);

                        float qrcodeLeft = 0;
                        String qleft = EmptyUtils.isObjectEmpty(sharePoster.getQRcode().getLeft()) ? "0" : sharePoster.getQRcode().getLeft();
                        qrcodeLeft = Float.parseFloat(qleft);

                        int qrcodeWidth = 0;
                        // Width and height are parsed as integers and passed straight to the QR
                        // encoder as the output bitmap size.
                        String qwidth = EmptyUtils.isObjectEmpty(sharePoster.getQRcode().getWidth()) ? "0" : sharePoster.getQRcode().getWidth();
                        qrcodeWidth = Integer.parseInt(qwidth);

                        int qrcodeHeight = 0;
                        String qheight = EmptyUtils.isObjectEmpty(sharePoster.getQRcode().getHeight()) ? "0" : sharePoster.getQRcode().getHeight();
                        qrcodeHeight = Integer.parseInt(qheight);

                        // The encoded text is the template value, "=", then the id, e.g. value
                        // "abc" with id 42 encodes "abc=42".
                        finalBitmap = BitmapUtils.addPicWaterMask(bitmap2,
                                createQRCodeImage(sharePoster.getQRcode().getValue() + "=" + id, qrcodeWidth, qrcodeHeight),
                                qrcodeTop, qrcodeLeft);
                        characterImageTemplate.setImageBitmap(finalBitmap);

                        // The original image width is passed so field positions, given in template
                        // pixels, can be scaled to the displayed size.
                        bindViewToLayout(resource.getWidth());

                        // The intermediate bitmaps are released after finalBitmap is built; when
                        // no second title was drawn both names point to one bitmap, and the
                        // isRecycled check stops a second recycle.
                        if(!bitmap2.isRecycled())
                            bitmap2.recycle();

                        if(!bitmap1.isRecycled())
                            bitmap1.recycle();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the image has loaded the list is still empty, so there is nothing to restore.
        if(EmptyUtils.isObjectEmpty(editTextList))
            return;
        // Puts the cursor back at the end of the last edited field and restores the dashed border
        // on every field, undoing the transparent look the generate button set before the
        // snapshot.
        for(int i = 0; i < editTextList.size(); i++) {
            if(i == lastedIndex) {
                editTextList.get(i).setCursorVisible(true);
                editTextList.get(i).setSelection(cursorPosition);
            }
            editTextList.get(i).setBackgroundResource(R.drawable.common_shape_rectangle_red_dash_empty);
        }
    }

    /**
     * adds an editable field over the template for each poster content entry
     *
     * @param actualWidth the width of the loaded template bitmap
     * */
    private void bindViewToLayout(int actualWidth) {

        // These params are shared by every field built below when the root layout has not been
        // measured yet.
        final ViewGroup.LayoutParams viewLayoutParams = characterRootLayout.getLayoutParams();
        // fall back to a fixed size when no width has been set yet
        if(viewLayoutParams.width == 0) {
            // 310 by 465 dp is used when the root has no width set yet.
            viewLayoutParams.width = ScreenUtils.dip2px(getContext(), 310);
            viewLayoutParams.height = ScreenUtils.dip2px(getContext(), 465);
            characterRootLayout.setLayoutParams(viewLayoutParams);
        }

        /**
         * the padding of the editText content
         * */
        int padding = (int) getContext().getResources().getDimension(R.dimen.common_padding_minimum);

        List<PosterContent> contentList = sharePoster.getContent();
        // One EditText is built for each content entry, in list order.
        for(int i = 0; i < contentList.size(); i++) {
            RelativeLayout.LayoutParams viewLayoutParams2;
            float scale;
            // Before the root is measured its width reads 0, so the layout-param width is used
            // instead; scale maps template pixels to screen pixels, e.g. a 930 px wide view over a
            // 750 px image gives 1.24.
            if(characterRootLayout.getWidth() == 0) {
                // The full-size dimensions here are placeholders; width, height and margins are
                // all overwritten below.
                viewLayoutParams2 = new RelativeLayout.LayoutParams(viewLayoutParams.width, viewLayoutParams.height);
                scale = (viewLayoutParams.width * 1.0f) / actualWidth;
            } else {
                viewLayoutParams2 = new RelativeLayout.LayoutParams(characterRootLayout.getWidth(), characterRootLayout.getHeight());
                scale = (characterRootLayout.getWidth() * 1.0f) / actualWidth;
            }
            PosterContent posterContent = contentList.get(i);

            // create the edittext view
            EditText editText = new EditText(getContext());
            editText.clearFocus();
            // Gives each field a distinct id, e.g. the third entry gets 258.
            editText.setId(256 + i);

            int viewWidth = Integer.parseInt(EmptyUtils.isObjectEmpty(posterContent.getWidth()) ? "0" : posterContent.getWidth());
            int viewHeight = Integer.parseInt(EmptyUtils.isObjectEmpty(posterContent.getHeight()) ? "0" : posterContent.getHeight());
            // Wide boxes take their horizontal alignment from fontalign and are centred
            // vertically, an unknown value keeping only the vertical centring; tall or square
            // boxes, including 0 by 0, are only centred horizontally. fontalign must be non-null
            // for the switch.
            if(viewWidth > viewHeight) {
                switch (contentList.get(i).getFontalign()) {
                    case "left":
                        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        break;
                    case "right":
                        editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        break;
                    case "center":
                        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        break;
                    default:
                        editText.setGravity(Gravity.CENTER_VERTICAL);
                        break;
                }
            } else {
                editText.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            editText.setPadding(padding, padding, padding, padding);

            String contentColor = posterContent.getColor();
            contentColor = EmptyUtils.isObjectEmpty(contentColor) ? "#000000" : contentColor;
            // Missing colours default to black and a bare hex value gets "#" added, e.g. "ff0000"
            // becomes "#ff0000"; a string parseColor cannot read makes it throw.
            contentColor = contentColor.contains("#") ? contentColor : "#" + contentColor;
            editText.setTextColor(Color.parseColor(contentColor));

            String fontsize = EmptyUtils.isObjectEmpty(posterContent.getFontSize()) ? "0" : posterContent.getFontSize();
            fontsize = fontsize.contains("px") ? fontsize.replace("px", "") : fontsize;
            // Font size is parsed as an integer after removing "px", so a value like "14.5" makes
            // parseInt throw.
            int textSize = Integer.parseInt(fontsize);
            editText.setBackgroundResource(R.drawable.common_shape_rectangle_red_dash_empty);

            int left = Integer.parseInt(EmptyUtils.isObjectEmpty(posterContent.getLeft()) ? "0" : posterContent.getLeft());
            int top = Integer.parseInt(EmptyUtils.isObjectEmpty(posterContent.getTop()) ? "0" : posterContent.getTop());

            // Anchoring to the parent's top-left makes the margins below act as offsets from the
            // template's top-left corner.
            viewLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            viewLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            /**
             *  进行偏差校正
             *  1. 先校正大小，首先获取当前控件在实际图片中的宽和高，与当前编辑的可视宽高进行比较，获取[比例值（scale）]
             *  2. 根据第1步获得的[比例值]，将原来控件的宽高分别乘以[比例值]，获得当前实际的宽高[width/height/fontSize]
             *  3. 宽高加上内边距，偏移量减去内边距，抵消编辑框内边距带来的偏差
             * */
            viewLayoutParams2.width = (int) (viewWidth * scale) + ScreenUtils.dip2px(getContext(), padding);
            viewLayoutParams2.height = (int) (viewHeight * scale) + ScreenUtils.dip2px(getContext(), padding);
            viewLayoutParams2.leftMargin = (int) (left * scale) - ScreenUtils.dip2px(getContext(), padding);
            viewLayoutParams2.topMargin = (int) (top * scale) - ScreenUtils.dip2px(getContext(), padding);
            // The font size scales like the box, e.g. 28 at scale 1.24 becomes 34 after
            // truncation.
            textSize = (int) (textSize * scale);

            boolean fontweight = EmptyUtils.isObjectEmpty(posterContent.getFontWeight()) ? false : Integer.parseInt(posterContent.getFontWeight()) == 1;
            editText.setTypeface(fontweight ? Typeface.create(posterContent.getFontFamily(), Typeface.BOLD) : Typeface.create(posterContent.getFontFamily(), Typeface.NORMAL));
            editText.setText(EmptyUtils.isObjectEmpty(posterContent.getValue()) ? "" : posterContent.getValue());
            // The scaled size is in pixels while setTextSize takes sp, hence the conversion.
            editText.setTextSize(ScreenUtils.px2sp(getContext(), textSize));
            // Each field gets its own watcher so edits can be traced back to their field.
            editText.addTextChangedListener(new OnTextWatcherEvent(editText));

            editTextList.add(editText);
            characterOptionLayout.addView(editText, viewLayoutParams2);
            characterOptionLayout.requestLayout();
        }

        // Redraws the root so the newly added fields show over the composed poster.
        characterRootLayout.invalidate();
    }

    /**
     * get the bitmap of the qrcode
     *
     * @param url the address of the qrcode
     * @return return a bitmap
     */
    public Bitmap createQRCodeImage(String url, int width, int height) {
        try {
            // The caller always passes a string containing "=", so this empty check does not
            // trigger from this screen.
            if (EmptyUtils.isObjectEmpty(url))
                return null;
            // UTF-8 lets non-ASCII values encode, and a margin of 1 keeps the quiet zone around
            // the code narrow.
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, "1"); // 默认是 4
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major pixel buffer, so pixel (x, y) sits at y * width + x, e.g. (5, 2) in a
            // 200-wide code is index 405; set modules become opaque black and all others opaque
            // white.
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0xffffffff;
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is only logged, and the method then returns null instead of a
            // bitmap.
            e.printStackTrace();
        }
        return null;
    }

    @OnClick({
            R.id.common_header_back_iv,
            R.id.character_generate_button
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.character_generate_button:
                // Borders and cursors are hidden first so the snapshot shows only the entered text
                // over the poster.
                for (EditText editText : editTextList) {
                    editText.setBackgroundResource(R.drawable.common_shape_transparent);
                    editText.clearFocus();
                    editText.setCursorVisible(false);
                }

                // Captures the root layout as drawn, including the fields over the composed image.
                Bitmap bitmap = BitmapUtils.getCacheBitmapFromView(characterRootLayout);
                // The name comes from the current time in milliseconds, so each press writes a new
                // file.
                String imagePath = System.currentTimeMillis() + ".png";
                FileUtils.saveBitmap(bitmap, imagePath);
                // The same name, joined to the image directory, is used for the scan and for the
                // share screen.
                FileUtils.scannrFile(getContext(), FileUtils.getImagePath() + File.separator + imagePath);
                // The share screen gets the platform code, the saved image path and the template's
                // id.
                startActivity(SharePosterActivity.createIntent(getContext(), MasterPreferencesUtils.getInstance(getActivity()).getPlatform(), FileUtils.getImagePath() + File.separator + imagePath, sharePoster.getId()));
                break;
        }
    }

    /**
     * Reports edits on one field back to the activity so onResume can restore the cursor there.
     */
    private class OnTextWatcherEvent implements TextWatcher {

        EditText editText;

        public OnTextWatcherEvent(EditText editText) {
            this.editText = editText;
        }

        /**
         * Only the finished text matters, so this callback does nothing.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Likewise unused; afterTextChanged does the recording.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Records the new text length; an empty field records 0.
            CharacterPosterActivity.this.cursorPosition = EmptyUtils.isObjectEmpty(editable) ? 0 : editable.length();
            // Looks up this field's position in editTextList, which matches its content entry
            // index.
            CharacterPosterActivity.this.lastedIndex = editTextList.indexOf(editText);
        }
    }
}
