package com.lorvavio.backstage.callback;

import android.view.ViewGroup;

/**
 * @desc ListView&GridView&RecyclerView&Spinner&ViewPager adapter view和适配器生命周期
 */

public interface AdapterInitialize<T, V> {
    /**
     * 获取一个Adapter载体
     */
    V createView(int viewType,ViewGroup parent);

    /**
     * 给View画上数据
     */
    void bindView(int position,V holder);
}
