/*
 * Lists SMS groups with their member counts and exposes a see button through BaseQuickAdapter's
 * child click listener.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.SmsGroup;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class SmsGroupAdapter extends BaseQuickAdapter<SmsGroup, BaseViewHolder> {

    public SmsGroupAdapter(int layoutResId, @Nullable List<SmsGroup> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsGroup item) {
        if (EmptyUtils.isObjectEmpty(item)) {
            return;
        }
        // For example, group name A with count 5 shows "A (5)". Items that EmptyUtils reports as
        // empty are left unbound.
        helper.setText(R.id.ug_item_name, item.groupname + " (" + item.count + ")");
        helper.addOnClickListener(R.id.ug_item_see);
    }
}
