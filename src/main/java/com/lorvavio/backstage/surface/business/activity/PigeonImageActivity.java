package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dravavik.common.utility.EmptyUtils;

/**
 * Pictures and video of one product of the pigeon business: shows the cover and the detail
 * pictures of gy/pro_detail.asp and removes the product's video (gy/act_product.asp delvideo).
 * Returns RESULT_OK when something was changed.
 */
public class PigeonImageActivity extends AbstractActivity implements View.OnClickListener {

    private long productId;
    private LinearLayout picturesLayout;
    private TextView videoTv;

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
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.common_header_title_tv)).setText("产品图片");
        picturesLayout = (LinearLayout) findViewById(R.id.gy_pigeon_image_list);
        videoTv = (TextView) findViewById(R.id.gy_pigeon_image_video);
    }

    @Override
    public void initData() {
        productId = getIntent().getLongExtra("id", 0L);
        HttpRequest.getgyProductInfo(MasterApplication.getInstance().getCurrentUserId(), productId,
                MasterApplication.getInstance().getCurrentUser().bindname, 200, (code, response, e) -> {
                    JSONObject json = EmptyUtils.isObjectEmpty(response) ? null : JSONObject.parseObject(response);
                    if (json == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    JSONObject data = json.containsKey("data") ? json.getJSONObject("data") : json;
                    picturesLayout.removeAllViews();
                    addPicture(data.getString("i_pic"));
                    JSONArray pics = data.getJSONArray("pics");
                    if (pics != null) {
                        for (int i = 0; i < pics.size(); i++) {
                            addPicture(pics.getString(i));
                        }
                    }
                    String video = data.getString("v_url");
                    videoTv.setText(EmptyUtils.isObjectEmpty(video) ? "未上传视频" : video);
                    findViewById(R.id.gy_pigeon_image_video_delete).setVisibility(EmptyUtils.isObjectEmpty(video) ? View.GONE : View.VISIBLE);
                });
    }

    private void addPicture(String url) {
        if (EmptyUtils.isObjectEmpty(url))
            return;
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        picturesLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageLoaderUtils.loadImage(imageView, url);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv).setOnClickListener(this);
        findViewById(R.id.gy_pigeon_image_video_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
        } else if (v.getId() == R.id.gy_pigeon_image_video_delete) {
            HttpRequest.updatePigeonVideo(2, "delvideo", MasterApplication.getInstance().getCurrentUserId(), productId, "", 200, (code, response, e) -> {
                PictureError result = EmptyUtils.isObjectEmpty(response) ? null : JsonUtils.parseObject(response, PictureError.class);
                if (result == null) {
                    showShortToast(R.string.get_failed);
                    return;
                }
                showShortToast(result.reason);
                if (result.error_code == 200) {
                    setResult(RESULT_OK);
                    initData();
                }
            });
        }
    }
}
