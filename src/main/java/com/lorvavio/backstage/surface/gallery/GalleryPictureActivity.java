/*
 * Shows the pictures of one gallery in a paged list, loaded by album id and platform type and
 * cached under a group built from both, with the header themed per platform. A header toggle
 * switches between browse mode, where tapping a picture expands it and collapses the rest, and
 * edit mode, where taps check pictures for a bulk delete or select-all. The add button opens the
 * multi-upload screen; on platform 2 it first caps the upload count using the number of pictures
 * last passed to setList. The list reloads in onResume, so changes made elsewhere show up when the
 * screen returns.
 */
package com.lorvavio.backstage.surface.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.exhibition.adapter.GalleryPhotoAdapter;
import com.lorvavio.backstage.surface.exhibition.model.GalleryPicture;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.StatusBarUtils;

import java.util.List;

/**
 * 相册图片管理页面
 */
public class GalleryPictureActivity extends BaseHttpListActivity<GalleryPicture, GalleryPhotoAdapter> implements View.OnClickListener, CacheCallback<GalleryPicture>, AdapterView.OnItemClickListener {

    /**
     * Request code for opening the upload screen from the add button; the list reloads in onResume
     * whatever result comes back.
     */
    public final static int REQUEST_REFRESH = 100;

    /**
     * The "title" and "id" extras are read back in initData and again by the add button when it
     * opens the upload screen.
     */
    public static Intent createIntent(Context context, String title, long id, int type) {
        return new Intent(context, GalleryPictureActivity.class).putExtra("title", title).putExtra("id", id).putExtra("type", type);
    }

    /******************************
     * parameter
     *****************************/
    private long id;
    /**
     * Holds the last parsed delete response; it is only read inside the delete callback.
     */
    private PictureError errorInfo = null;

    /*****************************
     * layout
     ****************************/
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderOptionTv;
    private ImageView pictureCreateButton;
    private LinearLayout pictureOptionLayout;
    private TextView pictureDelete, pictureSelect;
    private LinearLayout emptyView;

    /*******************************
     * parameter
     ******************************/
    private boolean editEnable;
    /**
     * Flips on each tap of the select-all button: while true the next tap checks every picture,
     * while false it unchecks them all.
     */
    private boolean selectable = true; // 是否可以全选操作

    /**
     * Stays -1 until the first setList call, and until then the add button does nothing on
     * platform 2; afterwards it is the size of the list last given to setList, or 0 when that list
     * is null or empty.
     */
    private int rsnum = -1; // 已有图片数量，用于限制鸽业相册可上传的数量

    private int platformType;

    @Override
    public int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: initData reads platformType and the views bound in initView, so the
        // platform lookup and initView must run before it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_picture);
        showLoadingView();
        platformType = getPlatformType();
        // Platform 2 also gets a black back icon and light status bar text; values other than 1 to
        // 4 fall back to the dark green header.
        switch (platformType) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_black);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg_white);
                StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_green_dark);
                break;
        }

        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the upload screen closes, so new
        // pictures appear without handling the activity result.
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        commonHeaderBackIv = findViewById(R.id.common_header_back_iv);
        commonHeaderOptionTv = findViewById(R.id.common_header_option_tv);
        pictureDelete = findViewById(R.id.picture_option_delete);
        pictureSelect = findViewById(R.id.picture_option_select);
        pictureOptionLayout = findViewById(R.id.picture_option_layout);
        emptyView = findViewById(R.id.picture_empty_layout);
        pictureCreateButton = findViewById(R.id.pigeon_manager_create);
        TextView emptyHintTv = findViewById(R.id.empty_hint_tv);
        emptyHintTv.setText("快去打造属于您自己的相册吧");
    }

    @Override
    public void initData() {
        super.initData();
        id = getIntent().getLongExtra("id", 0L);
        // The title view comes from the base class and is only set when present, but the platform
        // 2 branch below uses it without that check.
        if (!EmptyUtils.isObjectEmpty(tvBaseTitle)) tvBaseTitle.setText(getIntent().getStringExtra("title"));
        if (platformType == 2) {
            tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
            commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
            commonHeaderOptionTv.setTextColor(getResources().getColor(R.color.gy_yellow));
            pictureCreateButton.setImageResource(R.drawable.icon_add_orange);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        commonHeaderOptionTv.setOnClickListener(this);
        pictureDelete.setOnClickListener(this);
        pictureCreateButton.setOnClickListener(this);
        baseListView.setOnItemClickListener(this);
        commonHeaderBackIv.setOnClickListener(this);
        pictureSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_tv:
                // Edit mode cannot be entered while the list is empty. Toggling shows or hides the
                // delete and select bar, swaps the label, tells the adapter to show check state,
                // and hides the add button during editing.
                if (EmptyUtils.isObjectEmpty(list)) return;
                editEnable = !editEnable;
                pictureOptionLayout.setVisibility(editEnable ? View.VISIBLE : View.GONE);
                commonHeaderOptionTv.setText(editEnable ? "取消" : "选择");
                adapter.setSelectable(editEnable);
                adapter.notifyDataSetChanged();
                pictureCreateButton.setVisibility(editEnable ? View.GONE :View.VISIBLE);
                break;
            case R.id.picture_option_delete:
                // Joins the ids of checked pictures with commas, so checked ids 5 and 9 give
                // "5,9"; an empty result stops here with a toast.
                StringBuilder imageId = new StringBuilder();
                for (int i = 0;i < list.size(); i++){
                    if (list.get(i).checked) {
                        if (imageId.length() == 0) {
                            imageId.append(list.get(i).id);
                        } else {
                            imageId.append(",").append(list.get(i).id);
                        }
                    }
                }
                if (imageId.length() == 0) {
                    showShortToast("请至少选择一张图片");
                    return;
                }
                // The reply is parsed twice: first as generic JSON to catch unparsable text, then
                // into PictureError. On code 200 the screen leaves edit mode as the header toggle
                // would and reloads; the server's reason is toasted on success and on failure
                // alike.
                HttpRequest.setGalleryPictureVisible(platformType, "d", imageId.toString(), 0, 200, (code, result, error) -> {
                    JSONObject success = JsonUtils.parseObject(result, JSONObject.class);
                    if (success == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    errorInfo = JsonUtils.parseObject(result, PictureError.class);
                    if (EmptyUtils.isObjectEmpty(errorInfo)) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    if (errorInfo.error_code == 200) {
                        commonHeaderOptionTv.setText("选择");
                        editEnable = false;
                        adapter.setSelectable(false);
                        adapter.notifyDataSetChanged();
                        pictureCreateButton.setVisibility(editEnable ? View.GONE :View.VISIBLE);
                        pictureOptionLayout.setVisibility(View.GONE);
                        onRefresh();
                    }
                    showShortToast(errorInfo.reason);
                });
                break;
            case R.id.picture_option_select:
                // The flag is not reset when edit mode ends, so the button's next action depends
                // on how many times it was tapped before.
                if (selectable) {
                    for (GalleryPicture pic : list) pic.checked = true;
                } else {
                    for (GalleryPicture pic : list) pic.checked = false;
                }
                adapter.notifyDataSetChanged();
                selectable = !selectable;
                break;
            case R.id.pigeon_manager_create:
                if (platformType == 2) {
                    // Uploads are capped at 18 pictures for platform 2. With rsnum 17 one slot
                    // remains; 18 or more shows the limit toast.
                    if (rsnum == -1) return;
                    if (rsnum > 17) {
                        showShortToast("鸽业相册最多只能上传18张照片");
                        return;
                    }
                    // No more than 9 can be picked per upload: rsnum 12 gives min(6, 9) = 6, and
                    // rsnum 3 gives min(15, 9) = 9.
                    int rsnid = Math.min(18 - rsnum, 9);
                    toActivity(GalleryMultipleActivity.createIntent(context, getIntent().getStringExtra("title"), id, platformType, rsnid), REQUEST_REFRESH, false);
                } else {
                    toActivity(GalleryMultipleActivity.createIntent(context, getIntent().getStringExtra("title"), id, platformType), REQUEST_REFRESH, false);
                }
            default:
                break;
        }
    }

    @Override
    public Class<GalleryPicture> getCacheClass() {
        return GalleryPicture.class;
    }

    @Override
    public String getCacheGroup() {
        // The cache group joins the class name, album id and platform type, so album 12 on
        // platform 2 gives "GalleryPicture122".
        return GalleryPicture.class.getSimpleName() + id + platformType;
    }

    @Override
    public List<GalleryPicture> parseArray(String data) {
        return JsonUtils.parseArray(data, GalleryPicture.class);
    }

    @Override
    public void setList(List<GalleryPicture> list) {
        // A null or empty list shows the empty hint instead of the list and sets rsnum to 0, which
        // unlocks the add button on platform 2.
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            baseListView.setVisibility(View.GONE);
            rsnum = 0;
        } else {
            emptyView.setVisibility(View.GONE);
            baseListView.setVisibility(View.VISIBLE);
            rsnum = list.size();
            // Marks the first picture as expanded before it reaches the adapter; the adapter is
            // created on the first call and refreshed on later ones.
            list.get(0).spread = true;//默认第一张图片展开
        }
        setList(new AdapterCallback<GalleryPhotoAdapter>() {
            @Override
            public GalleryPhotoAdapter createAdapter() {
                return new GalleryPhotoAdapter(context, list, platformType);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int pi) {
        // Page pi holds 20 pictures on platform 2 and 10 on other platforms; this activity is the
        // response listener.
        if (platformType == 2)
            HttpRequest.getGalleryPhoto(platformType, id, pi, 20, 200, this);
        else
            HttpRequest.getGalleryPhoto(platformType, id, pi, 10, 200, this);
    }

    @Override
    public String getCacheId(GalleryPicture item) {
        return item == null ? null : "" + item.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GalleryPicture picture = (GalleryPicture) parent.getItemAtPosition(position);
        if (picture == null) return;
        // In edit mode a tap only toggles the check. Otherwise it works as an accordion: tapping
        // the expanded picture collapses it, and tapping any other collapses all and expands that
        // one, so at most one stays open.
        if (editEnable) {
            picture.checked = !picture.checked;
        } else {
            List<GalleryPicture> list = adapter.list;
            if (picture.spread) {
                picture.spread = false;
            } else {
                for (int i = 0; i < list.size(); i++)
                    list.get(i).spread = false;
                picture.spread = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
