/*
 * Android screen that lists the current user's gallery categories (albums) in a swipe-to-refresh
 * RecyclerView and lets the user add, delete, hide or show, rename, expand and open them. List
 * loads go through HttpRequest.getGalleryCategory with this activity as the listener, so every
 * load ends in onResponse, which refills the shared galleryCategoryList in place and notifies the
 * adapter. Mutations call HttpRequest.zt_galleryadd or zt_galleryup with inline callbacks; on
 * error_code 200 most of these call onRefresh to reload. bindView attaches the adapter that
 * loadData builds, so loadData has to run first.
 */
package com.lorvavio.backstage.surface.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.GalleryCategoryAdapter;
import com.lorvavio.backstage.surface.exhibition.model.GalleryCategory;
import com.lorvavio.backstage.utility.EditTextUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.NathanielDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.entity.ListEntity;
import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.swipetoloadlayout.RecyclerViewDivider;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GalleryCategoryActivity extends BaseActivity implements HttpManager.OnResponseListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener{

    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;

    @BindView(R.id.common_header_back_iv) ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv) TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_root) RelativeLayout commonHeaderRoot;
    @BindView(R.id.common_header_option_tv) TextView commonHeaderOptionTv;

    /**
     * Despite being a TextView, this is the add-album button; bindView gives it a
     * platform-specific background selector.
     */
    @BindView(R.id.gallery_name_add) TextView ivAdd;
    /**
     * Container for the add controls; onResponse shows it only when the server reports isaddphoto
     * equal to 1.
     */
    @BindView(R.id.gallery_addlayout) LinearLayoutCompat llAdd;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Shows the used/remaining storage text built in onResponse; onClick also passes its text to
     * GalleryExpansionActivity as the "txt" extra.
     */
    @BindView(R.id.gallery_category_introduce) TextView galleryCategoryIntroduce;

    /**
     * Input for a new album name; it is cleared and its keyboard hidden after a successful add.
     */
    @BindView(R.id.gallery_name) EditText edtContent;

    /**
     * Built in loadData with galleryCategoryList itself as its data, so changes to that list
     * appear after notifyDataSetChanged.
     */
    private GalleryCategoryAdapter galleryCategoryAdapter;
    /**
     * Created once in loadData and afterwards only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the same list instance.
     */
    private List<GalleryCategory> galleryCategoryList;

    /**
     * Launches the screen with a plain Intent and no extras; everything else comes from
     * preferences and MasterApplication.
     */
    public static void startCustomActivity(Context tag){
        Intent intent = new Intent(tag, GalleryCategoryActivity.class);
        tag.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery_category;
    }

    @Override
    public int getPlatformType() {
        // The platform value from preferences; the same value picks the theme in bindView and is
        // sent with every request in this class.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
        // The list and adapter must exist before bindView calls recyclerView.setAdapter and
        // registers the click listeners.
        galleryCategoryList = new ArrayList<>();
        int platformStyle = MasterPreferencesUtils.getInstance(getContext()).getPlatform();
        galleryCategoryAdapter = new GalleryCategoryAdapter(R.layout.item_gallery_category_recycler_list, galleryCategoryList);

        // The initial load; its result arrives in onResponse because this activity is passed as
        // the listener.
        HttpRequest.getGalleryCategory(platformStyle, MasterApplication.getInstance().getCurrentUserId(), 200, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from GalleryPictureActivity or
        // GalleryExpansionActivity shows current data.
        onRefresh();
    }

    @Override
    public void bindView() {
        // The loading view stays up until the first onResponse hides it.
        showLoadingView();

        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("相册管理");

        int platformStyle = MasterPreferencesUtils.getInstance(getContext()).getPlatform();
        // Platforms 4, 3 and 1 each get their own header colour and add-button selector; any other
        // value falls back to the green pair.
        switch (platformStyle){
            case 4:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_jlbbg);
                ivAdd.setBackgroundResource(R.drawable.btn_jlb_selector);
                break;
            case 3:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_xhbg);
                ivAdd.setBackgroundResource(R.drawable.btn_xh_selector);
                break;
            case 1:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_ztbg_blue);
                ivAdd.setBackgroundResource(R.drawable.btn_ztblue_selector);
                break;
            default:
                commonHeaderRoot.setBackgroundResource(R.color.common_color_green_dark);
                ivAdd.setBackgroundResource(R.drawable.btn_green_selector);
                break;
        }

        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        int space = (int) getResources().getDimension(R.dimen.common_item_space_large0);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider is transparent, so it only adds a gap of common_item_space_large0 between
        // rows.
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, space, ContextCompat.getColor(this, R.color.transparent)));
        recyclerView.setAdapter(galleryCategoryAdapter);

        galleryCategoryAdapter.setOnItemClickListener(this);
        galleryCategoryAdapter.setOnItemLongClickListener(this);
        // One child-click handler dispatches the delete, rename, show/hide and expand buttons of a
        // row by view id.
        galleryCategoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final GalleryCategory category = galleryCategoryList.get(position);
            if (null == category){
                return;
            }

            switch (view.getId()){
                case R.id.zttypeItem_del:
                    // The confirmation dialog reports which as a boolean; false (cancel) returns
                    // without sending anything.
                    new CustomDialog(this, "", "您确定删除吗？", true, 0, (dialog, which) -> {
                        if (!which) {
                            return;
                        }

                        showProgress("正在删除...");
                        // Delete is sent through zt_galleryadd with action "dd", an empty name,
                        // the category id and hidden value 0.
                        HttpRequest.zt_galleryadd(MasterPreferencesUtils.getInstance(GalleryCategoryActivity.this.getActivity()).getPlatform(),
                                MasterApplication.getInstance().getCurrentUserId(),
                                "dd",
                                "",
                                category.id,
                                0,
                                200,
                                (code, response, exception) -> {
                                    dismissProgress();
                                    // If fastjson yields no object from the response, the generic
                                    // get_failed message is shown and nothing is refreshed.
                                    if (null == JSONObject.parseObject(response)) {
                                        showMessage(R.string.get_failed);
                                        return;
                                    }

                                    PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                                    if (EmptyUtils.isObjectEmpty(pictureError)) {
                                        showMessage(R.string.get_failed);
                                        return;
                                    }

                                    // Only error_code 200 reloads the list; the server's reason
                                    // text is shown in both the success and the failure case.
                                    if (pictureError.error_code == 200) {
                                        onRefresh();
                                    }

                                    showMessage(pictureError.reason);
                                });
                    }).show();
                    break;
                case R.id.zttypeItem_rename:
                    rename(category);
                    break;
                case R.id.zttypeItem_show:
                    showProgress("正在操作...");
                    // Toggles visibility: a hidden value of 0 sends 1, and any other value sends
                    // 0. For example, hidden 1 sends 0, and hidden 2 also sends 0.
                    int hiddenType = category.getHidden() == 0 ? 1 : 0;
                    // Same request as delete but with action "hh" and the toggled hidden value;
                    // the callback handles the result the same way.
                    HttpRequest.zt_galleryadd(MasterPreferencesUtils.getInstance(GalleryCategoryActivity.this.getActivity()).getPlatform(),
                            MasterApplication.getInstance().getCurrentUserId(),
                            "hh",
                            "",
                            category.id,
                            hiddenType,
                            200,
                            (code, response, exception) -> {
                                dismissProgress();
                                if (null == JSONObject.parseObject(response)) {
                                    showMessage(R.string.get_failed);
                                    return;
                                }

                                PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(pictureError)) {
                                    showMessage(R.string.get_failed);
                                    return;
                                }

                                if (pictureError.error_code == 200) {
                                    onRefresh();
                                }

                                showMessage(pictureError.reason);
                            });
                    break;
                case R.id.item_gallery_forward:
                    // On platform 1 the forward button does nothing, so rows never expand there.
                    if (MasterPreferencesUtils.getInstance(getContext()).getPlatform() == 1) {
                        return;
                    }

                    //获取是否展开状态
                    boolean isExpansion = category.isIsspread();

                    //判断是否已经已经展开，展开执行收缩，收缩执行展开
                    if (isExpansion) {
                        category.setIsspread(false);
                    } else {
                        // Before expanding, every category is collapsed, so after this click only
                        // the tapped one is expanded.
                        for (int i = 0; i < galleryCategoryList.size(); i++) {
                            galleryCategoryList.get(i).setIsspread(false);
                        }
                        category.setIsspread(true);
                    }

                    // A full notifyDataSetChanged is used because several rows' isspread flags may
                    // have changed.
                    galleryCategoryAdapter.notifyDataSetChanged();
                    break;
            }
        });
    }

    @OnClick({R.id.common_header_back_iv, R.id.gallery_add, R.id.gallery_name_add})
    public void onClick(View view) {
        if (view.getId() == R.id.common_header_back_iv){
            // Pending HttpManager requests are cancelled before leaving; finish cancels them
            // again.
            HttpManager.getInstance().cancelAll();
            this.finish();
        } else if (view.getId() == R.id.gallery_add){
            startActivity(new Intent(this, GalleryExpansionActivity.class).putExtra("txt", StringUtils.getTrimedString(galleryCategoryIntroduce)));
        } else if (view.getId() == R.id.gallery_name_add){
            // The trimmed text is used only to reject an empty name; the request itself sends the
            // text read through StringUtils.getString.
            if (StringUtils.getTrimedString(edtContent).equals("")){
                showMessage("请输入相册名称");
                return;
            }

            // The add request is sent only from the positive button; the negative button just
            // closes the dialog.
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setTitle("温馨提示")
                    .setMessage("您确定添加相册吗？")
                    .setOnNegativeClick((dialog, which) -> dialog.dismiss())
                    .setOnPositiveClick((dialog, which) -> {
                        showProgress("正在提交...");
                        // Action "add" creates a new category, so the id is 0L and the hidden
                        // value is 0.
                        HttpRequest.zt_galleryadd(MasterPreferencesUtils.getInstance(GalleryCategoryActivity.this.getActivity()).getPlatform(),
                                MasterApplication.getInstance().getCurrentUserId(),
                                "add",
                                StringUtils.getString(edtContent),
                                0L,
                                0,
                                200,
                                (code, response, exception) -> {
                                    dismissProgress();

                                    if (null == JSONObject.parseObject(response)) {
                                        showMessage(R.string.get_failed);
                                        return;
                                    }

                                    PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                                    if (EmptyUtils.isObjectEmpty(pictureError)) {
                                        showMessage(R.string.get_failed);
                                        return;
                                    }

                                    // After a successful add, the input is cleared and the
                                    // keyboard hidden before reloading, so the name can't be
                                    // submitted twice by accident.
                                    if (pictureError.error_code == 200) {
                                        edtContent.setText("");
                                        EditTextUtils.hideKeyboard(this, edtContent);
                                        onRefresh();
                                    }

                                    showMessage(pictureError.reason);
                                });
                    })
                    .show();
        }
    }

    @Override
    public void onResponse(int what, String result, Exception exception) {
        // The loading view and any swipe spinner are stopped first, so every outcome, including a
        // failure, leaves the UI idle.
        hideLoadingView();

        if (!EmptyUtils.isObjectEmpty(swipeRefreshLayout)) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // With an empty result the old rows stay on screen and only the network error message is
        // shown.
        if (EmptyUtils.isObjectEmpty(result)){
            showMessage("获取数据失败，请检查网络后重试");
            return;
        }

        // The TypeToken keeps the GalleryCategory type argument so that Gson can build
        // ListEntity<GalleryCategory> instead of a raw map.
        Type type = new TypeToken<ListEntity<GalleryCategory>>(){}.getType();

        Gson gson = new Gson();
        ListEntity<GalleryCategory> listEntity;
        try {
            listEntity = gson.fromJson(result, type);
        } catch (JsonParseException e) {
            showMessage(R.string.get_failed);
            return;
        }
        // Clearing happens only after a successful parse and before refilling, so rows from the
        // last load are not duplicated.
        if (galleryCategoryList.size() > 0){
            galleryCategoryList.clear();
        }

        LogUtils.e("00--" + listEntity.getIsaddphoto());

        // The storage text is shown only when the response carries onsize; isaddphoto then also
        // decides whether the add controls appear.
        if (!EmptyUtils.isObjectEmpty(galleryCategoryIntroduce)){
            if (!EmptyUtils.isObjectEmpty(listEntity.getOnsize())){
                // With onsize "10M" and sitesize "90M", the two placeholders become those values
                // in the label.
                String format = String.format("已使用: %s  剩余: %s", listEntity.getOnsize(), listEntity.getSitesize());
                galleryCategoryIntroduce.setText(format);
                galleryCategoryIntroduce.setVisibility(View.VISIBLE);

                llAdd.setVisibility(listEntity.getIsaddphoto() == 1?View.VISIBLE:View.GONE);
            }
        }

        List<GalleryCategory> categories = listEntity.getData();
        if (!EmptyUtils.isObjectEmpty(categories)){
            // If the first category carries its own onsize, its onsize and sitesize overwrite the
            // list-level text set above. For example, list-level "10M"/"90M" becomes "12M"/"88M"
            // when the first category has those values.
            GalleryCategory category = categories.get(0);

            if (!EmptyUtils.isObjectEmpty(galleryCategoryIntroduce)){
                if (!EmptyUtils.isObjectEmpty(category.onsize)){
                    String format = String.format("已使用: %s  剩余: %s", category.onsize, category.sitesize);
                    galleryCategoryIntroduce.setText(format);
                    galleryCategoryIntroduce.setVisibility(View.VISIBLE);
                }
            }
        }

        // A null data list adds nothing, but the adapter is still notified, so the screen shows an
        // empty list.
        if (categories != null) {
            galleryCategoryList.addAll(categories);
        }
        galleryCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The same request as loadData; it is triggered by the swipe gesture, by onResume and
        // after successful mutations, and it always ends in onResponse.
        HttpRequest.getGalleryCategory(MasterPreferencesUtils.getInstance(getContext()).getPlatform(), MasterApplication.getInstance().getCurrentUserId(), 200, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap opens GalleryPictureActivity with the category's lmmc, id and the current
        // platform.
        GalleryCategory category = galleryCategoryList.get(position);

        if (category == null) {
            return;
        }
        startActivity(GalleryPictureActivity.createIntent(getContext(), category.lmmc, category.id, MasterPreferencesUtils.getInstance(getContext()).getPlatform()));
    }

    @Override
    public void finish() {
        // Cancels requests queued through HttpManager before the activity finishes, whether it
        // closes through the back button or otherwise.
        HttpManager.getInstance().cancelAll();
        super.finish();
    }

    /**
     * Kept as a field so that rename can close a dialog that is still showing and the positive
     * callback can read its input.
     */
    private NathanielDialog nathanielDialog;
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // A long press opens the same rename dialog as the row's rename button.
        final GalleryCategory category = galleryCategoryList.get(position);

        if (category == null) {
            // A null entry returns false, so the long press is not consumed.
            return false;
        }

        rename(category);
        // Returns true, so the long press is reported as consumed.
        return true;
    }

    void rename(final GalleryCategory category){
        // A dialog that is still showing is dismissed before a new one is built, so only one
        // rename dialog is open at a time.
        if (!EmptyUtils.isObjectEmpty(nathanielDialog)) {
            if (nathanielDialog.isShowing()) {
                nathanielDialog.dismiss();
                nathanielDialog = null;
            }
        }
        // The dialog is prefilled with the current name (or empty if it has none) and limits input
        // to one line of at most 10 characters.
        nathanielDialog = new NathanielDialog.Builder(this)
                .setTitle("重命名")
                .setMessage("限10个字")
                .setHint("请输入相册名称")
                .setEditable(true)
                .setMaxLines(1)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setMaxLength(10)
                .setText(EmptyUtils.isObjectEmpty(category.lmmc) ? "" : category.lmmc)
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (view, dialog, which) -> {
                    String editText = nathanielDialog.getEditText();

                    //相册名字不可为空
                    if (EmptyUtils.isObjectEmpty(editText)) {
                        // An empty input falls back to the current name, so the request resends
                        // the unchanged name instead of clearing it.
                        editText = category.lmmc;
                    } else if (editText.length() > 10) {
                        showMessage("相册名称不能超过10个字");
                        return;
                    }

                    showProgress("正在修改...");
                    // The rename goes through zt_galleryup with the platform, the category id, the
                    // new name and 0.
                    HttpRequest.zt_galleryup(MasterPreferencesUtils.getInstance(getContext()).getPlatform(),
                            category.id,
                            editText,
                            0,
                            (code, result, exception) -> {
                                dismissProgress();
                                JSONObject jsonObject = JSONObject.parseObject(result);
                                if (null == jsonObject) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }

                                // The parsed object is serialized again and mapped into
                                // PictureError, whose error_code and reason drive the result.
                                PictureError pictureError = JSON.parseObject(jsonObject.toString(), PictureError.class);
                                if (pictureError.error_code == 200){
                                    // On success only the keyboard of the add field is hidden; the
                                    // message and reload below run for every parsed response.
                                    EditTextUtils.hideKeyboard(this, edtContent);
                                }
                                showMessage(pictureError.reason);
                                // Unlike the add and delete callbacks, the list is reloaded here
                                // whatever error_code the server returns.
                                onRefresh();
                            });
                })
                .create();
        nathanielDialog.show();
    }

    @Override
    protected BaseContract initPresenter() {
        // No presenter is used; this screen calls HttpRequest directly and handles the responses
        // itself.
        return null;
    }
}
