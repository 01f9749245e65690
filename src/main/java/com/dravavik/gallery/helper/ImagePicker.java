/*
 * Process-wide, lazily created holder of picking options, with defaults of 9 images, multi-select,
 * cropping on and rectangle style. getInstance is synchronized so only one instance is ever made.
 * The settings last as long as the process, so values set for one pick carry over to the next
 * unless they are set again.
 */
package com.dravavik.gallery.helper;

import com.dravavik.gallery.widget.CropImageView;

/**
 * <p>
 * <b>ImagePicker.java</b> - 图片选择的设置(单例): 最多张数, 多选/单选, 是否裁剪, 裁剪形状.
 * 调用方先设置, 再启动 {@link com.dravavik.gallery.surface.ImagePickerActivity}.
 * </p>
 */
public class ImagePicker {

    private static ImagePicker instance;

    private int selectLimit = 9;
    private boolean multiMode = true;
    private boolean crop = true;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /**
     * @param selectLimit 最多可选张数
     */
    public void setSelectLimit(int selectLimit) {
        // There is no range check; the value is stored as given.
        this.selectLimit = selectLimit;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /**
     * @param multiMode true: 勾选多张后点完成; false: 点一张即选中
     */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isCrop() {
        return crop;
    }

    /**
     * @param crop 只选一张时是否先裁剪
     */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    /**
     * @param style 裁剪形状
     */
    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }
}
