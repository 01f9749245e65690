/*
 * Shows the birds of one 获奖鸽 project, reusing KSUploadActivity's list screen. This subclass sets
 * the title and supplies WinningListsAdapter and the request that loads the rows. Tapping a bird's
 * shoot button opens its photo screen for a result, and an OK result reloads the list. photoClicks
 * is shared with other screens, which pass their own flag and matchMod.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvavio.backstage.rxhttp.HttpRequestFactory;
import com.lorvavio.backstage.rxhttp.RxHttpUtils;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.shelter.adapter.WinningListsAdapter;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 获奖鸽：一个项目的鸽子列表 (st 为空是全部, "2" 是另一状态); the uploaded-video list's screen with its
 * own rows and request.
 */
public class WinningListActivity extends KSUploadActivity {

    /** 拍摄一羽 (它的拍照页)，回来时刷新 */
    static final int REQUEST_PHOTO = 104;

    /**
     * id is the project id, and st is the optional status filter that load sends with each
     * request.
     */
    public static Intent createIntent(Context context, long id, String st) {
        return new Intent(context, WinningListActivity.class).putExtra("EXTRA_INTENT_ID", id).putExtra("st", st);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle("获奖鸽");
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        WinningListsAdapter adapter = new WinningListsAdapter(this, lists);
        // Flag 2 and matchMod 0 make the shoot button open QPPhotoActivity.
        adapter.setOnViewClickListener(photoClicks(this, lists, id, 2, 0));
        return adapter;
    }

    /**
     * 一羽鸽子的拍摄 (编辑这一羽的拍照页，先拍照：入棚 flag 0 的 QPRupengPhotoActivity，其余 QPPhotoActivity) 与预览
     * (它的照片)；入棚拍照 (RupengListActivity) 也用
     */
    static WinningListsAdapter.OnViewClickListener photoClicks(AbstractActivity screen, List<KSBean.DataBean> lists, long id, int flag, int matchMod) {
        return new WinningListsAdapter.OnViewClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
            }

            @Override
            public void OnPreviewClick(View v, int position, boolean isPreview) {
                // A blank pic, after trimming, means there is nothing to preview.
                String pic = StringUtils.getTrimedString(lists.get(position).getPic());
                if (pic.equals("")) {
                    screen.showShortToast("暂无图片");
                } else {
                    GalleryActivity.startCustomActivity(screen, 0, new String[]{pic}, false);
                }
            }

            @Override
            public void OnVideoClick(View v, int position) {
                // The intent is always built for QPRupengPhotoActivity. For any flag but 0, the
                // same intent is redirected with setClass and keeps its extras, so flag 2 opens
                // QPPhotoActivity.
                Intent photo = QPRupengPhotoActivity.createIntent(screen, id, flag, matchMod, true, lists.get(position), true);
                screen.toActivity(flag == 0 ? photo : photo.setClass(screen, QPPhotoActivity.class), REQUEST_PHOTO);
            }

            @Override
            public void OnYulanClick(View v, int position) {
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads; backing out of the photo screen keeps the current rows.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    void load(Map<String, String> map, RxHttpUtils.SubscriberOnNextListener<KSBean> listener) {
        String st = getIntent().getStringExtra("st");
        // A missing st is sent as an empty string, so the key is always present in the request.
        map.put("st", st == null ? "" : st);
        HttpRequestFactory.getWinningList(map, listener);
    }
}
