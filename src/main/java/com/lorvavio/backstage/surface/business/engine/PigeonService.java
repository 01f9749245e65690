package com.lorvavio.backstage.surface.business.engine;

import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.dravavik.common.entity.ListEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * List and search call the same endpoint and differ only in the parameters in the map.
 */
public interface PigeonService {
    /**
     * 获取信鸽列表
     */
    @GET("gy/pro_info.asp")
    Observable<ListEntity<PricePigeon>> getPigeonList(@QueryMap Map<String, Object> paramsMap);

    /**
     * 搜索信鸽列表
     */
    @GET("gy/pro_info.asp")
    Observable<ListEntity<PricePigeon>> searchPigeonList(@QueryMap Map<String, Object> paramsMap);
}
