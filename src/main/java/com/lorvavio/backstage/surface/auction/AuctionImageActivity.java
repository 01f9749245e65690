/*
 * Loads an auction lot's stored pictures into six image slots and lets the user pick new files for
 * slots that have no stored picture id. On save, it uploads the picked files one after another.
 * urls, paths and imgIds are parallel arrays indexed by slot, shared by the load callback, the
 * picker result and the save chain. save runs as a chain: each upload runs off the UI thread, and
 * only a successful registration reply calls save for the next index. The progress dialog
 * therefore stays up until the end or until the first failure.
 */
package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.SelectPictureActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.UploadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 拍品图片: the cover (slot 1), the pedigree picture (slot 2) and up to four further pictures of
 * one auction lot. Newly picked pictures are uploaded on save, one slot after another.
 */
public class AuctionImageActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Each slot uses its own request code, 100 plus its index, so onActivityResult can tell which
     * slot the picked picture belongs to.
     */
    private static final int REQUEST_TO_SELECT_PICTURE = 100;
    private static final int[] SLOT_IDS = {R.id.auction_image_1, R.id.auction_image_2, R.id.auction_image_3,
            R.id.auction_image_4, R.id.auction_image_5, R.id.auction_image_6};

    protected int type;
    private long ad_id, p_id;
    private final ImageView[] slots = new ImageView[6];
    /** Server picture of each slot; "" when empty or replaced by a newly picked picture. */
    private final String[] urls = {"", "", "", "", "", ""};
    /** Local file picked for each slot, "" when none. */
    private final String[] paths = {"", "", "", "", "", ""};
    /** Server ids of the further pictures (slots 3 to 6); a stored one is not replaced here. */
    private final long[] imgIds = new long[6];

    public static Intent createIntent(Context context, long id, int type) {
        return new Intent(context, AuctionImageActivity.class).putExtra("id", id).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_image);
        findViewById(R.id.common_header_root).setBackgroundResource(getStatusBarColor());
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tvBaseTitle.setText("上传图片");
        for (int i = 0; i < slots.length; i++) {
            slots[i] = findViewById(SLOT_IDS[i]);
        }
    }

    @Override
    public void initData() {
        // Without a type extra, the platform type is used.
        type = getIntent().getIntExtra("type", getPlatformType());
        p_id = getIntent().getLongExtra("id", 0);
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        showProgressDialog(R.string.loading);
        HttpRequest.getAuctionPhoto(type, ad_id, p_id, 200, (requestCode, resultJson, e) -> {
            dismissProgressDialog();
            JSONObject obj = JSONObject.parseObject(resultJson);
            if (obj == null) {
                showShortToast(R.string.get_failed);
                finish();
                return;
            }
            PictureError error = JsonUtils.parseObject(resultJson, PictureError.class);
            // Any code other than 200 shows the server's reason and closes the screen.
            if (error.error_code != 200) {
                showShortToast(error.reason);
                finish();
                return;
            }
            JSONObject data = obj.getJSONObject("data");
            urls[0] = nonNull(data.getString("pic_small_img"));
            urls[1] = nonNull(data.getString("ImgXuet"));
            JSONArray others = data.getJSONArray("product_Img");
            // Takes at most four extra pictures, filling slot indexes 2 to 5; a missing array
            // leaves those slots empty.
            for (int i = 0; others != null && i < others.size() && i < 4; i++) {
                urls[i + 2] = nonNull(others.getJSONObject(i).getString("url"));
                imgIds[i + 2] = others.getJSONObject(i).getLongValue("id");
            }
            for (int i = 0; i < slots.length; i++) {
                // Only slots with a stored address are loaded, so the other slots keep what the
                // layout shows.
                if (!urls[i].equals("")) {
                    ImageLoaderUtils.loadImage(slots[i], urls[i]);
                }
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv, this);
        findViewById(R.id.auction_image_save, this);
        for (ImageView slot : slots) {
            slot.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
            return;
        }
        if (v.getId() == R.id.auction_image_save) {
            showProgressDialog(R.string.saving);
            save(0);
            return;
        }
        for (int i = 0; i < slots.length; i++) {
            // A slot whose stored picture has a server id cannot be re-picked. The first two slots
            // never receive an id, so they can always be replaced.
            if (v == slots[i] && imgIds[i] == 0) {
                toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE + i, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Turns the request code back into a slot index; for example, 103 gives slot 3. Codes
        // outside 100 to 105 are ignored.
        int slot = requestCode - REQUEST_TO_SELECT_PICTURE;
        if (resultCode == RESULT_OK && data != null && slot >= 0 && slot < slots.length) {
            paths[slot] = data.getStringExtra(SelectPictureActivity.RESULT_PICTURE_PATH);
            // Clearing the address marks the slot as changed, so its local path is what gets
            // saved.
            urls[slot] = "";
            ImageLoaderUtils.loadImage(slots[slot], paths[slot]);
        }
    }

    /**
     * Uploads slot i when a new picture was picked for it, registers it with the lot, then goes
     * on with the next slot. Slot 1 is sent as ty 1, slot 2 as ty 2, the others as ty 0.
     */
    private void save(final int i) {
        // Index 6 means every slot was uploaded or skipped, so the chain ends with success and
        // RESULT_OK.
        if (i == slots.length) {
            dismissProgressDialog();
            showShortToast("图片上传成功！");
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (paths[i].equals("")) {
            save(i + 1);
            return;
        }
        // Index 0 sends ty 1, index 1 sends ty 2, and indexes 2 to 5 send ty 0.
        final int ty = i < 2 ? i + 1 : 0;
        // The upload runs on a worker thread, and its outcome is handed back to the UI thread
        // before any view or request is touched.
        runThread("AuctionImageUpload", () -> {
            Map<String, String> params = new HashMap<>();
            params.put("ty", "" + ty);
            params.put("id", "" + p_id);
            Map<String, File> files = new HashMap<>();
            files.put("Filedata", new File(paths[i]));
            String url = null;
            try {
                // Any exception leaves url null, which the UI step treats as a failed upload.
                url = UploadUtils.post("http://pic8.sample-host.example/Application/jlUploadB_app.asp?", params, files);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String uploaded = url;
            runUiThread(() -> {
                // An empty or missing address stops the chain here and later slots are not sent.
                // Earlier slots already cleared their paths, so saving again uploads only the
                // rest.
                if (uploaded == null || uploaded.equals("")) {
                    dismissProgressDialog();
                    showShortToast("图片上传失败，请重试");
                    return;
                }
                urls[i] = uploaded;
                HttpRequest.auctionphoto_edit(type, "", uploaded, ad_id, p_id, ty, 200, (requestCode, resultJson, e) -> {
                    PictureError error = JsonUtils.parseObject(resultJson, PictureError.class);
                    if (error == null) {
                        dismissProgressDialog();
                        showShortToast(R.string.get_failed);
                    } else if (error.error_code == 200) {
                        // Clearing the path before moving on stops a later retry from uploading
                        // this slot twice.
                        paths[i] = "";
                        save(i + 1);
                    } else {
                        dismissProgressDialog();
                        showShortToast(error.reason);
                    }
                });
            });
        });
    }
}
