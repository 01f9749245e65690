/*
 * Binds share platform Options, each a name plus an icon resource, into item views whose width is
 * set to a fifth of the screen.
 */
package com.lorvavio.backstage.poster.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.dravavik.common.entity.Option;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.gallery.utility.ScreenUtils;

import java.util.List;

/**
 * 可供选择的分享平台的数据适配器
 */

public class SharePlatformAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {

    public SharePlatformAdapter(int layoutResId, @Nullable List<Option> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, Option item) {
        if (EmptyUtils.isObjectEmpty(item)) {
            return;
        }
        // 动态修改宽度
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(helper.getConvertView().getLayoutParams());
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Integer division of the screen width by 5: a 1080 px screen gives 216 px per item, so
        // five items fill one screen width, and any remainder pixels stay unused.
        int width = screenWidth / 5;
        itemParams.width = width;
        helper.getConvertView().setLayoutParams(itemParams);

        helper.setText(R.id.item_platform_name, item.getDescribe());
        ImageView itemPlatformImage = helper.getView(R.id.item_platform_image);
        // The stored resource id is used directly, so each Option must carry a valid drawable id.
        itemPlatformImage.setImageResource(item.getResourceId());
    }
}
