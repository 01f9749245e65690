package com.lorvavio.backstage.callback;

/**
 * @desc 缓存回调
 */
public interface CacheCallback<T> {
    /**
     * 获取缓存的类
     *
     * @return
     */
    Class<T> getCacheClass();

    /**
     * 唯一标识
     *
     * @param t
     * @return
     */
    String getCacheId(T t);

    /**
     * 分组标识
     *
     * @return
     */
    String getCacheGroup();

    /**
     * 单页缓存数量
     *
     * @return
     */
    int getCachePageSize();

}
