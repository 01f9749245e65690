package com.lorvavio.backstage.surface.editor.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Describe: 侦听拖动并删除操作的接口，该适配器将实现该接口。
 */
public interface ItemTouchHelperAdapter {
    /**
     * 当移动项目时调用。
     * @param source 被操作的viewHolder
     * @param target 操作对象想要替换的viewHolder
     */
    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    /**
     * 当一个项目被滑到一边并且应该被移除时调用。
     * @param viewHolder 表示移除位置的ViewHolder
     */
    void onItemDissmiss(RecyclerView.ViewHolder viewHolder);

    /**
     * 当一个项目以活动方式(长按)拖动时调用。
     * @param viewHolder 被选择进行拖动的ViewHolder
     */
    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    /**
     * 当操作的viewHolder释放时调用
     * @param viewHolder 释放的位置
     */
    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
