package com.lorvavio.backstage.surface.business.engine;

import com.lorvavio.backstage.surface.business.model.Comment;
import com.dravavik.common.entity.ListEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for comment lists; query keys come from the caller's map.
 */
public interface CommentService {
    /**
     * 获取评论列表
     */
    @GET("gy/pinglun.asp")
    Observable<ListEntity<Comment>> getJournalismList(@QueryMap Map<String, Object> paramsMap);
}
