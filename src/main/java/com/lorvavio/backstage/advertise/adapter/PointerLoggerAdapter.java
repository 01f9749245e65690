/*
 * Binds each PointerLogger to one list row. Id, count, date and description are always shown,
 * while the money slot shows either a formatted amount or a title, depending on the logger type
 * set beforehand.
 */
package com.lorvavio.backstage.advertise.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.advertise.entity.PointerLogger;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class PointerLoggerAdapter extends BaseQuickAdapter<PointerLogger, BaseViewHolder> {

    private int platformType;
    /**
     * Set by the caller through setLoggerType and read only when a row binds, so rows that are
     * already bound keep their old text until they are rebound.
     */
    private int loggerType;
    public PointerLoggerAdapter(int layoutResId,
                                @Nullable List<PointerLogger> data) {
        super(layoutResId, data);
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setLoggerType(int loggerType) {
        this.loggerType = loggerType;
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(BaseViewHolder helper, PointerLogger item) {
        helper.setText(R.id.item_pointer_logger_number,
                String.valueOf(item.getPl_id()));
        helper.setText(R.id.item_pointer_logger_count,
                String.valueOf(item.getPl_number()));

        // Type 0 prints pl_money as a whole number after the currency sign, so 150 becomes "¥
        // 150". Any other type reuses the same view for i_title, which is shown blank when
        // EmptyUtils finds it empty.
        if (loggerType == 0) {
            helper.setText(R.id.item_pointer_logger_money,
                    String.format("¥ %d", item.getPl_money()));
        } else {
            helper.setText(R.id.item_pointer_logger_money,EmptyUtils.isObjectEmpty(item.getI_title()) ?
                    "" : item.getI_title());
        }
        helper.setText(R.id.item_pointer_logger_datetime,
                item.getPl_date());
        helper.setText(R.id.item_pointer_logger_describe,
                "说明：" + item.getPl_des());
    }
}
