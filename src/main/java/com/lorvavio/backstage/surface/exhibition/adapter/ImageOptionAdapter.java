/*
 * Shows each option's description text in a BaseQuickAdapter row of the given layout.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.dravavik.common.entity.Option;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class ImageOptionAdapter extends BaseQuickAdapter<Option,BaseViewHolder> {

    public ImageOptionAdapter(int layoutResId, @Nullable List<Option> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Option item) {
        // An empty option leaves the row's text as it was bound before.
        if(EmptyUtils.isObjectEmpty(item)){
            return;
        }
        helper.setText(R.id.item_image_option_text,item.getDescribe());
    }
}
