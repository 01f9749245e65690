/*
 * Lets a shop owner publish a new product or edit an existing one, including its pictures and
 * optional wholesale price tiers. initView gathers the five picture slots into index-aligned
 * arrays. initData loads an existing product into the form. initEvent wires the clicks. The intros
 * list and the pfIds list drive the visible slots and tier rows, and showIntros and showTiers
 * redraw them after every change. save checks the form, uploads newly picked pictures on a pool
 * thread, then returns to the UI thread and calls send, which posts the whole form.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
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
 * Publishes or edits one product of the pigeon business (gy/pro_detail.asp to load,
 * gy/act_product.asp productadd / productedit to save): up to five intro pictures, uploaded on save
 * and sent as i_pic, and, when wholesale is chosen, up to three price tiers (order quantity and
 * price). productId 0 publishes a new product into categoryId. A caller that starts it for a
 * result gets RESULT_OK after a save.
 */
public class PigeonModifiedActivity extends AbstractActivity implements View.OnClickListener {

    /** The open editor, so the category editor can tell it was reached from here. */
    public static PigeonModifiedActivity instanse = null;

    private static final String EXTRA_PRODUCT_ID = "productId";
    private static final String EXTRA_CATEGORY_ID = "categoryId";
    /**
     * Request code that ties the image picker's result back to onActivityResult; no other request
     * is started here.
     */
    private static final int REQUEST_INTRO = 100;
    /**
     * Each picture not yet uploaded is posted here with the ty and id fields and its file under
     * Filedata. The trimmed body of the answer is taken as the picture's address, and an empty
     * answer counts as failure.
     */
    private static final String UPLOAD_URL = "http://pic.upload-host.example/application/jlUpload_app.asp?";

    /**
     * Five of each slot view, gathered in initView into arrays so that slot i is the same index in
     * every array.
     */
    RelativeLayout layout_alpha_intro1, layout_alpha_intro2, layout_alpha_intro3, layout_alpha_intro4, layout_alpha_intro5;
    FrameLayout framelayout_intro1, framelayout_intro2, framelayout_intro3, framelayout_intro4, framelayout_intro5;
    LinearLayout layout_p1;
    ImageView mImageIntro1, mImageIntro2, mImageIntro3, mImageIntro4, mImageIntro5;
    ImageButton mImageDeleteIntro1, mImageDeleteIntro2, mImageDeleteIntro3, mImageDeleteIntro4, mImageDeleteIntro5;
    RadioGroup rgp_pifa;
    LinearLayout pifa_layout;
    LinearLayout listview_pifa;
    TextView zjjgqj;
    EditText gy_order;
    TextView commonHeaderOptionTv;
    /**
     * Two fields per tier row, the order quantity at 2*i and the price at 2*i+1. pflayouts holds
     * one row per tier. pfivdels[k] deletes tier k+1, so no button maps to the first tier.
     */
    List<EditText> pfeditTexts;
    List<LinearLayout> pflayouts;
    List<ImageView> pfivdels;

    /**
     * 0 publishes a new product. categoryId can be replaced by the loaded product's c_id.
     */
    private long productId;
    private long categoryId;
    /**
     * Only set from the loaded product and sent back as they are, so a new product sends 0, 0 and
     * the empty string.
     */
    private long faretpl;
    private long danwei;
    private String videoUrl = "";
    /** Per intro slot: the uploaded address, or a local path picked and not yet uploaded. */
    private final List<String> intros = new ArrayList<>();
    /** Server ids of the shown wholesale tiers (0 for a new tier); its size is the tier count. */
    private final List<Long> pfIds = new ArrayList<>();

    private ImageView[] introImages;
    private ImageButton[] introDeletes;
    private FrameLayout[] introFrames;
    private RelativeLayout[] introAlphas;
    private EditText titleEt;
    private EditText decEt;
    private EditText priceEt;
    private EditText spriceEt;
    private EditText buyEt;

    /**
     * A new product with no category given, both ids 0.
     */
    public static Intent createIntent(Context context) {
        return createIntent(context, 0L, 0L);
    }

    public static Intent createIntent(Context context, long productId, long categoryId) {
        return new Intent(context, PigeonModifiedActivity.class).putExtra(EXTRA_PRODUCT_ID, productId)
                .putExtra(EXTRA_CATEGORY_ID, categoryId);
    }

    public static Intent createIntent(Context context, long productId, long categoryId, int requestCode) {
        return createIntent(context, productId, categoryId).putExtra("requestCode", requestCode);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the load callback and showIntros use the slot
        // arrays that initView builds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_pigeon_modified);
        ButterKnife.bind(this);
        instanse = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared reference only if it still points here, so an older screen destroyed
        // after a newer one opened leaves the newer one reachable.
        if (instanse == this)
            instanse = null;
        super.onDestroy();
    }

    @Override
    public void initView() {
        titleEt = (EditText) findViewById(R.id.gy_pigeon_title);
        decEt = (EditText) findViewById(R.id.gy_pigeon_dec);
        priceEt = (EditText) findViewById(R.id.gy_pigeon_price);
        spriceEt = (EditText) findViewById(R.id.gy_pigeon_sprice);
        buyEt = (EditText) findViewById(R.id.gy_pigeon_buy);
        introImages = new ImageView[]{mImageIntro1, mImageIntro2, mImageIntro3, mImageIntro4, mImageIntro5};
        introDeletes = new ImageButton[]{mImageDeleteIntro1, mImageDeleteIntro2, mImageDeleteIntro3, mImageDeleteIntro4, mImageDeleteIntro5};
        introFrames = new FrameLayout[]{framelayout_intro1, framelayout_intro2, framelayout_intro3, framelayout_intro4, framelayout_intro5};
        introAlphas = new RelativeLayout[]{layout_alpha_intro1, layout_alpha_intro2, layout_alpha_intro3, layout_alpha_intro4, layout_alpha_intro5};
        // With no pictures yet, slot 0 shows the add button and slots 1 to 4 are hidden.
        showIntros();
    }

    /** Slot i shows picture i; the first empty slot is the add button; the ones after it are hidden. */
    private void showIntros() {
        for (int i = 0; i < introImages.length; i++) {
            boolean has = i < intros.size();
            // Example with two pictures: slots 0 and 1 show them with delete buttons, slot 2 is
            // visible as the add button, and slots 3 and 4 are gone. With five pictures no add
            // slot remains.
            introFrames[i].setVisibility(i <= intros.size() ? View.VISIBLE : View.GONE);
            introDeletes[i].setVisibility(has ? View.VISIBLE : View.GONE);
            introAlphas[i].setVisibility(has ? View.GONE : View.VISIBLE);
            if (has) {
                ImageLoaderUtils.loadImage(introImages[i], intros.get(i));
            } else {
                introImages[i].setImageResource(R.drawable.auction_image_add);
            }
        }
    }

    /** Shows as many tier rows as pfIds holds, the wholesale block only while wholesale is chosen. */
    private void showTiers() {
        // The wholesale choice is read from the radio group each time, so toggling it only hides
        // or shows the rows and keeps what was typed.
        boolean pifa = rgp_pifa.getCheckedRadioButtonId() == R.id.gypublish_pifa_on;
        pifa_layout.setVisibility(pifa ? View.VISIBLE : View.GONE);
        for (int i = 0; i < pflayouts.size(); i++) {
            pflayouts.get(i).setVisibility(i < pfIds.size() ? View.VISIBLE : View.GONE);
        }
        // The add-tier button shows while a row is still free. With two tiers and three rows it is
        // visible; with three tiers it is hidden, so pfIds never outgrows pflayouts.
        zjjgqj.setVisibility(pfIds.size() < pflayouts.size() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        productId = getIntent().getLongExtra(EXTRA_PRODUCT_ID, 0L);
        categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, 0L);
        ((TextView) findViewById(R.id.common_header_title_tv)).setText(productId == 0 ? "发布产品" : "编辑产品");
        // Starts with one empty tier, id 0, so switching wholesale on always shows at least one
        // row.
        pfIds.add(0L);
        showTiers();
        if (productId != 0) {
            showLoadingView();
            HttpRequest.getgyProductInfo(MasterApplication.getInstance().getCurrentUserId(), productId,
                    MasterApplication.getInstance().getCurrentUser().bindname, 200, (code, response, e) -> {
                        hideLoadingView();
                        // An empty or missing response leaves the empty form in place after the
                        // toast.
                        JSONObject json = EmptyUtils.isObjectEmpty(response) ? null : JSONObject.parseObject(response);
                        if (json == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        // Accepts the fields either wrapped in a data object or at the top level.
                        JSONObject data = json.containsKey("data") ? json.getJSONObject("data") : json;
                        titleEt.setText(data.getString("i_title"));
                        decEt.setText(data.getString("i_dec"));
                        priceEt.setText(data.getString("i_price"));
                        spriceEt.setText(data.getString("i_sprice"));
                        buyEt.setText(data.getString("buy"));
                        gy_order.setText(data.getString("i_order"));
                        if (data.containsKey("c_id"))
                            categoryId = data.getLongValue("c_id");
                        faretpl = data.getLongValue("faretpl");
                        danwei = data.getLongValue("danwei");
                        videoUrl = data.getString("v_url");
                        intros.clear();
                        // Example: "a.jpg,b.jpg,,c.jpg" gives three pictures. Empty pieces are
                        // skipped, and anything past the fifth is dropped.
                        for (String pic : StringUtils.getTrimedString(data.getString("i_pic")).split(",")) {
                            if (!pic.isEmpty() && intros.size() < introImages.length)
                                intros.add(pic);
                        }
                        showIntros();
                        JSONArray tiers = data.getJSONArray("pf_content");
                        // Tiers replace the default row only when wholesale is flagged and at
                        // least one tier came back. Otherwise the single empty row stays and
                        // wholesale stays as the layout set it.
                        if (data.getIntValue("pifa_flag") == 1 && tiers != null && !tiers.isEmpty()) {
                            pfIds.clear();
                            // Loaded tiers are capped at the number of rows; server tiers beyond
                            // that are neither shown nor sent back.
                            for (int i = 0; i < tiers.size() && i < pflayouts.size(); i++) {
                                pfIds.add(tiers.getJSONObject(i).getLongValue("pf_id"));
                                pfeditTexts.get(2 * i).setText(tiers.getJSONObject(i).getString("i_buy_num"));
                                pfeditTexts.get(2 * i + 1).setText(tiers.getJSONObject(i).getString("i_price"));
                            }
                            rgp_pifa.check(R.id.gypublish_pifa_on);
                        }
                        // Redraws even when check() did not change the selection and so fired no
                        // listener.
                        showTiers();
                    });
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv).setOnClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
        zjjgqj.setOnClickListener(this);
        for (View view : pfivdels) {
            view.setOnClickListener(this);
        }
        for (int i = 0; i < introImages.length; i++) {
            introImages[i].setOnClickListener(this);
            introDeletes[i].setOnClickListener(this);
        }
        rgp_pifa.setOnCheckedChangeListener((group, checkedId) -> showTiers());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
        } else if (v == commonHeaderOptionTv) {
            save();
        } else if (v.getId() == R.id.zjjgqj) {
            // A new tier gets id 0, which the server reads as a new row. The button is hidden once
            // every row is used.
            pfIds.add(0L);
            showTiers();
        } else if (pfivdels.contains(v)) {
            // pf_del1 removes tier 2, pf_del2 tier 3; the rows below move up
            int tier = pfivdels.indexOf(v) + 1;
            for (int i = tier; i < pfIds.size() - 1; i++) {
                pfeditTexts.get(2 * i).setText(pfeditTexts.get(2 * i + 2).getText());
                pfeditTexts.get(2 * i + 1).setText(pfeditTexts.get(2 * i + 3).getText());
            }
            pfIds.remove(tier);
            // Clearing the freed last row makes a tier added later start empty rather than show
            // old values.
            pfeditTexts.get(2 * pfIds.size()).setText("");
            pfeditTexts.get(2 * pfIds.size() + 1).setText("");
            showTiers();
        } else {
            for (int i = 0; i < introImages.length; i++) {
                if (v == introDeletes[i]) {
                    // Removing shifts the later pictures down one slot; showIntros then redraws
                    // all five slots.
                    intros.remove(i);
                    showIntros();
                } else if (v == introImages[i] && i == intros.size()) {
                    ImagePicker.getInstance().setMultiMode(false);
                    ImagePicker.getInstance().setSelectLimit(1);
                    startActivityForResult(new Intent(getActivity(), ImagePickerActivity.class), REQUEST_INTRO);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers with its own result code rather than RESULT_OK, so that is what is
        // matched.
        if (requestCode == REQUEST_INTRO && resultCode == ImagePickerActivity.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra(ImagePickerActivity.EXTRA_RESULT_ITEMS);
            // Only the first returned picture is taken, and it is ignored once all five slots are
            // full.
            if (images != null && !images.isEmpty() && intros.size() < introImages.length) {
                intros.add(images.get(0).getPath());
                showIntros();
            }
        }
    }

    /** The wholesale tiers as ids, quantities and prices joined by commas, or null after a message. */
    private String[] tiers(double price) {
        // Slot 0 holds the ids, slot 1 the quantities and slot 2 the prices, each comma-joined in
        // tier order.
        String[] joined = {"", "", ""};
        for (int i = 0; i < pfIds.size(); i++) {
            String buy = StringUtils.getTrimedString(pfeditTexts.get(2 * i));
            String pfPrice = StringUtils.getTrimedString(pfeditTexts.get(2 * i + 1));
            // A quantity must pass isNumer and be nonzero; an empty field fails here.
            if (!StringUtils.isNumer(buy) || Integer.parseInt(buy) == 0) {
                showShortToast("请输入正确的起订量");
                return null;
            }
            // Quantities must rise strictly. The previous row already passed this check, so
            // parsing it again cannot fail.
            if (i > 0 && Integer.parseInt(buy) <= Integer.parseInt(StringUtils.getTrimedString(pfeditTexts.get(2 * i - 2)))) {
                showShortToast("批发起订量须大于上一区间的批发起订量");
                return null;
            }
            // A price that will not parse becomes 0 and is rejected by the next check.
            double value;
            try {
                value = Double.parseDouble(pfPrice);
            } catch (NumberFormatException e) {
                value = 0;
            }
            if (value <= 0) {
                showShortToast("请输入正确的批发价");
                return null;
            }
            // Prices must be positive, the first tier must not exceed the member price, and each
            // later tier must be strictly cheaper than the one before.
            if (i == 0 && value > price) {
                showShortToast("批发价不能大于会员价");
                return null;
            }
            if (i > 0 && value >= Double.parseDouble(StringUtils.getTrimedString(pfeditTexts.get(2 * i - 1)))) {
                showShortToast("批发价须小于上一区间的批发价");
                return null;
            }
            // Example: tiers (id 0, 10, 9.5) and (id 0, 50, 9) with price 10 give "0,0", "10,50"
            // and "9.5,9".
            String comma = i == 0 ? "" : ",";
            joined[0] += comma + pfIds.get(i);
            joined[1] += comma + buy;
            joined[2] += comma + pfPrice;
        }
        return joined;
    }

    private void save() {
        String title = titleEt.getText().toString().trim();
        String price = priceEt.getText().toString().trim();
        if (EmptyUtils.isObjectEmpty(title)) {
            showShortToast("请输入产品名称");
            return;
        }
        if (EmptyUtils.isObjectEmpty(price)) {
            showShortToast("请输入产品价格");
            return;
        }
        int pifa = rgp_pifa.getCheckedRadioButtonId() == R.id.gypublish_pifa_on ? 1 : 0;
        // Without wholesale the three tier strings are sent empty and the rows are not checked.
        String[] tiers = {"", "", ""};
        if (pifa == 1) {
            // The member price is only parsed when wholesale is on, because the first tier is
            // compared against it; a non-number stops the save.
            try {
                tiers = tiers(Double.parseDouble(price));
            } catch (NumberFormatException e) {
                showShortToast("请输入产品价格");
                return;
            }
            if (tiers == null)
                return;
        }
        final String[] pf = tiers;
        showProgressDialog("正在保存");
        ThreadManager.getThreadPollProxy().execute(() -> {
            // pictures picked here are uploaded one after another before the product is sent
            List<String> pics = new ArrayList<>(intros);
            for (int i = 0; i < pics.size(); i++) {
                // An address starting with http was loaded or uploaded already and is kept as it
                // is.
                if (pics.get(i).indexOf("http") == 0)
                    continue;
                Map<String, String> params = new HashMap<>();
                params.put("ty", "0");
                params.put("id", productId + "");
                String url = UploadUtils.post(UPLOAD_URL, params, Collections.singletonMap("Filedata", new File(pics.get(i))));
                // One failed upload stops the whole save. intros is left untouched, so the next
                // attempt uploads every local picture again, including any sent before the
                // failure.
                if (EmptyUtils.isObjectEmpty(url)) {
                    runUiThread(() -> {
                        dismissProgressDialog();
                        showShortToast("图片上传失败，请重试");
                    });
                    return;
                }
                pics.set(i, url.trim());
            }
            runUiThread(() -> {
                // The uploaded addresses replace the local paths on the UI thread, so a retry
                // after a failed send does not upload them again.
                intros.clear();
                intros.addAll(pics);
                send(title, price, pifa, pf);
            });
        });
    }

    private void send(String title, String price, int pifa, String[] pf) {
        // The action is productadd when productId is 0 and productedit otherwise. Pictures go as
        // one comma-joined list in slot order.
        HttpRequest.product_gyaction(MasterApplication.getInstance().getCurrentUserId(), productId, categoryId, 0, 0,
                faretpl, productId == 0 ? "productadd" : "productedit", title, TextUtils.join(",", intros),
                decEt.getText().toString().trim(), buyEt.getText().toString().trim(), price,
                spriceEt.getText().toString().trim(), danwei, "", 1, videoUrl, pifa, pf[0], pf[1], pf[2],
                gy_order.getText().toString().trim(), 200, (code, response, e) -> {
                    dismissProgressDialog();
                    PictureError result = EmptyUtils.isObjectEmpty(response) ? null : JsonUtils.parseObject(response, PictureError.class);
                    if (result == null) {
                        showShortToast(R.string.add_failed);
                        return;
                    }
                    // The server's reason is shown whatever the outcome; only error_code 200
                    // closes the screen with RESULT_OK, and any other code leaves the form open
                    // for another try.
                    showShortToast(result.reason);
                    if (result.error_code == 200) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
