/*
 * initData loads the product and keeps at most five picture URLs in pictures, and showPictures
 * draws the slots from that list. Every edit changes pictures first and then calls save, which
 * sends the whole product again. answered handles the reply for both saves and video removal: it
 * shows the server's reason, sets the result, and calls initData, so the screen shows what the
 * server now holds. A picked picture is uploaded on a worker thread and added on the UI thread.
 * Editing needs product to be loaded.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pictures and video of one product of the pigeon business (gy/pro_detail.asp): the five intro
 * pictures of i_pic, the first being the cover. A tap on an empty slot picks and uploads a
 * picture, on a full one shows it; "设为首图" moves a picture to the front; each change is saved
 * at once (gy/act_product.asp productedit with the product's other fields as loaded). The video is
 * played or removed (delvideo). Returns RESULT_OK when something was changed.
 */
public class PigeonImageActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * onActivityResult acts only on this request code.
     */
    private static final int REQUEST_PICTURE = 101;
    /**
     * The upload sends ty=0 and the product id as form fields, with the file as Filedata.
     */
    private static final String UPLOAD_URL = "http://pic.upload-host.example/application/jlUpload_app.asp?";

    ImageView mImageIntro1, mImageIntro2, mImageIntro3, mImageIntro4, mImageIntro5;
    ImageButton mImageDeleteIntro1, mImageDeleteIntro2, mImageDeleteIntro3, mImageDeleteIntro4, mImageDeleteIntro5;
    ImageView image_video;
    ImageButton image_video_delete;
    LinearLayout layout_p1;
    LinearLayout layout_p2;
    RelativeLayout framelayout_intro1, framelayout_intro2, framelayout_intro3, framelayout_intro4, framelayout_intro5;
    /** layout_check1 to 5 are the picture slots, layout_check6 to 10 their "设为首图". */
    List<RelativeLayout> relativeLayouts;

    private long productId;
    /**
     * The product as last loaded. save sends its fields back unchanged apart from the pictures. It
     * is null until the first load succeeds.
     */
    private JSONObject product;
    /**
     * Picture URLs in display order; index 0 is the cover.
     */
    private final List<String> pictures = new ArrayList<>();
    /**
     * images, deletes and frames line up by index, so entry i of each belongs to slot i.
     */
    private ImageView[] images;
    private ImageButton[] deletes;
    private RelativeLayout[] frames;

    public static Intent createIntent(Context context, long productId) {
        return new Intent(context, PigeonImageActivity.class).putExtra("id", productId);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_pigeon_image);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.common_header_title_tv)).setText("产品图片");
        images = new ImageView[]{mImageIntro1, mImageIntro2, mImageIntro3, mImageIntro4, mImageIntro5};
        deletes = new ImageButton[]{mImageDeleteIntro1, mImageDeleteIntro2, mImageDeleteIntro3, mImageDeleteIntro4, mImageDeleteIntro5};
        frames = new RelativeLayout[]{framelayout_intro1, framelayout_intro2, framelayout_intro3, framelayout_intro4, framelayout_intro5};
        // The video area stays hidden until the loaded product has a video URL.
        layout_p2.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        productId = getIntent().getLongExtra("id", 0L);
        HttpRequest.getgyProductInfo(MasterApplication.getInstance().getCurrentUserId(), productId,
                MasterApplication.getInstance().getCurrentUser().bindname, 200, (code, response, e) -> {
                    // An empty response shows a toast and leaves the screen, and any earlier
                    // product, as they were.
                    JSONObject json = EmptyUtils.isObjectEmpty(response) ? null : JSONObject.parseObject(response);
                    if (json == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    // Takes the product from a "data" wrapper when one is present, or else uses
                    // the whole reply.
                    product = json.containsKey("data") ? json.getJSONObject("data") : json;
                    pictures.clear();
                    // For example, "a.jpg,,b.jpg" gives [a.jpg, b.jpg]. Empty items are skipped,
                    // and items after the fifth are ignored.
                    for (String pic : StringUtils.getTrimedString(product.getString("i_pic")).split(",")) {
                        if (!pic.isEmpty() && pictures.size() < images.length)
                            pictures.add(pic);
                    }
                    showPictures();
                    String video = product.getString("v_url");
                    layout_p2.setVisibility(EmptyUtils.isObjectEmpty(video) ? View.GONE : View.VISIBLE);
                    ImageLoaderUtils.loadImage(image_video, product.getString("v_img"));
                });
    }

    /** Slot i shows picture i; the first empty slot is the add button; the ones after it are hidden. */
    private void showPictures() {
        for (int i = 0; i < images.length; i++) {
            boolean has = i < pictures.size();
            // With two pictures, slots 0 and 1 show them, slot 2 is visible as the add button, and
            // slots 3 and 4 are hidden. With five pictures there is no add slot.
            frames[i].setVisibility(i <= pictures.size() ? View.VISIBLE : View.GONE);
            deletes[i].setVisibility(has ? View.VISIBLE : View.GONE);
            // Slot 0 never gets a "设为首图" button, because it already holds the cover.
            relativeLayouts.get(i + images.length).setVisibility(has && i > 0 ? View.VISIBLE : View.GONE);
            if (has) {
                ImageLoaderUtils.loadImage(images[i], pictures.get(i));
            } else {
                images[i].setImageResource(R.drawable.auction_image_add);
            }
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv).setOnClickListener(this);
        image_video.setOnClickListener(this);
        image_video_delete.setOnClickListener(this);
        for (ImageButton delete : deletes) {
            delete.setOnClickListener(this);
        }
    }

    public void onClick2(View view) {
        // A view that is not in the list gives -1 and is ignored, as is any tap before the product
        // has loaded.
        int index = relativeLayouts.indexOf(view);
        if (product == null || index < 0) {
            return;
        }
        if (index < images.length && index < pictures.size()) {
            GalleryActivity.startCustomActivity(context, index, pictures, false);
        } else if (index < images.length && index == pictures.size()) {
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            startActivityForResult(new Intent(getActivity(), ImagePickerActivity.class), REQUEST_PICTURE);
        } else if (index >= images.length && index - images.length < pictures.size()) {
            // For example, with [a, b, c], a tap on position 7 (slot 2's cover button) gives [c,
            // a, b], which is then saved.
            pictures.add(0, pictures.remove(index - images.length));
            save();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
        } else if (v == image_video) {
            startActivity(new Intent(getContext(), TCVideoPreviewActivity.class)
                    .putExtra("path", product.getString("v_url"))
                    .putExtra("coverpath", product.getString("v_img")));
        } else if (v == image_video_delete) {
            // Video removal is sent as type 2 with action "delvideo". Its reply goes through
            // answered, which reloads the product.
            HttpRequest.updatePigeonVideo(2, "delvideo", MasterApplication.getInstance().getCurrentUserId(), productId, "", 200, this::answered);
        } else {
            for (int i = 0; i < deletes.length; i++) {
                // Deletes on empty slots are ignored. After a removal the later pictures shift one
                // slot to the left.
                if (v == deletes[i] && i < pictures.size()) {
                    pictures.remove(i);
                    save();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, picks that do not return items, and missing data are all ignored.
        if (requestCode != REQUEST_PICTURE || resultCode != ImagePickerActivity.RESULT_CODE_ITEMS || data == null) {
            return;
        }
        ArrayList<ImageEntity> picked = (ArrayList<ImageEntity>) data.getSerializableExtra(ImagePickerActivity.EXTRA_RESULT_ITEMS);
        if (picked == null || picked.isEmpty()) {
            return;
        }
        showProgressDialog("图片上传中...");
        // Only the first picked image is uploaded, off the UI thread. runUiThread brings the
        // result back before pictures or any view is touched.
        ThreadManager.getThreadPollProxy().execute(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("ty", "0");
            params.put("id", productId + "");
            String url = UploadUtils.post(UPLOAD_URL, params, Collections.singletonMap("Filedata", new File(picked.get(0).getPath())));
            runUiThread(() -> {
                // The dialog is dismissed here because save, whose reply would dismiss it, is
                // never reached.
                if (EmptyUtils.isObjectEmpty(url)) {
                    dismissProgressDialog();
                    showShortToast("图片上传失败，请重试");
                    return;
                }
                // The trimmed URL goes to the end of the list, that is, into the add slot that was
                // tapped.
                pictures.add(url.trim());
                save();
            });
        });
    }

    /** Saves the pictures in their order with the product's other fields as loaded. */
    private void save() {
        // answered dismisses this dialog when the reply arrives.
        showProgressDialog(R.string.saving);
        JSONArray tiers = product.getJSONArray("pf_content");
        List<String> ids = new ArrayList<>(), buys = new ArrayList<>(), prices = new ArrayList<>();
        // The price tiers in pf_content are flattened into three parallel comma lists. For
        // example, tiers (1, 10, 9) and (2, 50, 8) give "1,2", "10,50" and "9,8". With no tiers,
        // all three lists are empty.
        for (int i = 0; tiers != null && i < tiers.size(); i++) {
            ids.add(tiers.getJSONObject(i).getString("pf_id"));
            buys.add(tiers.getJSONObject(i).getString("i_buy_num"));
            prices.add(tiers.getJSONObject(i).getString("i_price"));
        }
        // Only the picture list comes from this screen. The other fields are copied from product
        // as loaded, and fastjson's getLongValue and getIntValue give 0 for a missing key.
        HttpRequest.product_gyaction(MasterApplication.getInstance().getCurrentUserId(), productId,
                product.getLongValue("c_id"), 0, 0, product.getLongValue("faretpl"), "productedit",
                product.getString("i_title"), TextUtils.join(",", pictures), product.getString("i_dec"),
                product.getString("buy"), product.getString("i_price"), product.getString("i_sprice"),
                product.getLongValue("danwei"), "", 1, product.getString("v_url"), product.getIntValue("pifa_flag"),
                TextUtils.join(",", ids), TextUtils.join(",", buys), TextUtils.join(",", prices),
                product.getString("i_order"), 200, this::answered);
    }

    /** A save or the video's removal: the server's reason, then the product as it now is. */
    private void answered(int code, String response, Exception e) {
        dismissProgressDialog();
        PictureError result = EmptyUtils.isObjectEmpty(response) ? null : JsonUtils.parseObject(response, PictureError.class);
        if (result == null) {
            showShortToast(R.string.get_failed);
            return;
        }
        showShortToast(result.reason);
        // Nothing resets the result, so RESULT_OK stays set even if a later change fails.
        if (result.error_code == 200) {
            setResult(RESULT_OK);
        }
        // The product reloads after success and after failure alike, replacing the local order of
        // pictures with the server's.
        initData();
    }
}
