package com.lorvavio.backstage.callback;

/**
 * @desc Scrll滚动状态
 */
public interface OnBottomDragListener {

    /**
     * 回调
     *
     * @param isBottom
     */
    void onDragBottom(boolean isBottom);

}
