/*
 * Shows one poster template and passes it on together with a picked image. The template arrives as
 * a Parcelable extra. initData fills the header, loads the template image with Glide and lists the
 * value of each text item. Once the picker returns, the first chosen path and the template go to
 * GeneratePosterActivity and this screen closes.
 */
package com.lorvavio.backstage.poster.surface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.poster.entity.PosterContent;
import com.lorvavio.backstage.poster.entity.PosterListEntity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * 海报模板详情：大图与模板上的文字，选择一张图片后生成海报。
 */
public class PosterDetailActivity extends AbstractActivity {

    private static final int REQUEST_CODE_GALLERY = 0x1001;

    ImageView commonHeaderBackIv;
    TextView commonHeaderTitleTv;
    RelativeLayout commonHeaderRoot;
    ImageView posterDetailImage;
    RecyclerView recyclerView;
    TextView posterDetailSelect;

    private int fromType;
    private PosterListEntity poster;
    private String title;
    private long id;

    /**
     * Packs all arguments into intent extras. initData reads fromType, sharePoster, title and id,
     * so sharePoster must be a non-null PosterListEntity.
     */
    public static void startCustomActivity(Context context, int posterType, int fromType, String shopId,
                                           PosterListEntity posterListEntity, String title, long id) {
        context.startActivity(new Intent(context, PosterDetailActivity.class).putExtra("posterType", posterType)
                .putExtra("fromType", fromType).putExtra("shopId", shopId).putExtra("sharePoster", posterListEntity)
                .putExtra("title", title).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in it.
        setContentView(R.layout.activity_poster_detail);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        // Missing fromType and id extras default to 0; a missing sharePoster leaves poster null,
        // and the getTitle call below then throws.
        fromType = getIntent().getIntExtra("fromType", 0);
        poster = getIntent().getParcelableExtra("sharePoster");
        title = getIntent().getStringExtra("title");
        id = getIntent().getLongExtra("id", 0);
        commonHeaderTitleTv.setText(poster.getTitle());
        Glide.with(this).load(poster.getImgurl()).into(posterDetailImage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseQuickAdapter<PosterContent, BaseViewHolder>(android.R.layout.simple_list_item_1,
                poster.getContent() == null ? new ArrayList<>() : poster.getContent()) {
            @Override
            protected void convert(BaseViewHolder helper, PosterContent item) {
                helper.setText(android.R.id.text1, item.getValue());
            }
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.common_header_back_iv) {
            finish();
        } else if (view.getId() == R.id.poster_detail_select) {
            // The picker's settings live in its shared instance, so single-image mode and a limit
            // of 1 are set again before each launch.
            ImagePicker.getInstance().setSelectLimit(1);
            ImagePicker.getInstance().setMultiMode(false);
            startActivityForResult(new Intent(this, ImagePickerActivity.class), REQUEST_CODE_GALLERY);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies to other request codes, and replies that carry no data, are ignored.
        if (requestCode != REQUEST_CODE_GALLERY || data == null) {
            return;
        }
        // The picker returns a list under extraResultItems; only the first entry is used, since
        // the limit is 1.
        ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
        if (images == null || images.isEmpty()) {
            return;
        }
        String path = images.get(0).getPath();
        // A non-empty title selects the createIntent overload that also carries it; otherwise the
        // overload without a title is used. finish then removes this screen so Back does not
        // return to it.
        toActivity(title == null || title.isEmpty()
                ? GeneratePosterActivity.createIntent(this, fromType, path, poster, "10", id)
                : GeneratePosterActivity.createIntent(this, fromType, path, poster, "10", title, id));
        finish();
    }
}
