/*
 * Turns a raw poster-list response body into a BaseEntity of PosterListEntity and passes it to the
 * subclass through onSuccess. The body is first parsed with Gson in the single-content form, and
 * each item is rebuilt as a list item. If that parse throws, the same text is parsed again in the
 * list form. Subclasses only supply onSuccess.
 */
package com.lorvavio.backstage.poster.engine;

import com.alibaba.fastjson.JSONException;
import com.lorvavio.backstage.poster.entity.PosterContent;
import com.lorvavio.backstage.poster.entity.PosterListEntity;
import com.lorvavio.backstage.poster.entity.PosterSingleEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.utility.EmptyUtils;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class PosterConsumer<T extends ResponseBody> implements Consumer<T> {

    @Override
    public void accept(T ts) throws IOException {
        Gson gson = new Gson();
        // bytes() reads and consumes the whole body, so the text is kept in jsonText and reused by
        // both parse attempts.
        byte[] byteArray = ts.bytes();
        String jsonText = "";
        if (EmptyUtils.isObjectEmpty(byteArray)) {
            jsonText = "";
        } else {
            jsonText = new String(byteArray);
        }
        BaseEntity<PosterListEntity> resultBean;
        try {
            // the server may send each poster with a single content object; wrap it into a list
            BaseEntity<PosterSingleEntity> singleBean = gson.fromJson(jsonText,
                    new TypeToken<BaseEntity<PosterSingleEntity>>() {}.getType());

            PosterListEntity listBean = null;
            PosterContent contentBean = null;
            PosterSingleEntity sb = null;
            resultBean = new BaseEntity<>();
            // With an empty or missing list, errorCode, cpage and reason are still copied and the
            // list is left null.
            if (EmptyUtils.isObjectEmpty(singleBean.getList())) {
                resultBean.setErrorCode(singleBean.getErrorCode());
                resultBean.setCpage(singleBean.getCpage());
                resultBean.setReason(singleBean.getReason());
                resultBean.setList(null);
            } else {
                List<PosterListEntity> list = new ArrayList<>();
                // Each item becomes one PosterListEntity whose content list holds exactly its one
                // content object; for example, two posters in give two list items, each with a
                // one-element content list. Only id, title, imgurl, the two titles and QRcode are
                // copied, so smallimgurl is not set here.
                for (int i = 0; i < singleBean.getList().size(); i++) {
                    sb = singleBean.getList().get(i);
                    List<PosterContent> contentList = new ArrayList<>();
                    contentBean = sb.getContent();
                    contentList.add(contentBean);

                    listBean = new PosterListEntity();
                    listBean.setId(sb.getId());
                    listBean.setTitle(sb.getTitle());
                    listBean.setImgurl(sb.getImgurl());
                    listBean.setFirstTitle(sb.getFirstTitle());
                    listBean.setSecondTitle(sb.getSecondTitle());
                    listBean.setQRcode(sb.getQRcode());
                    listBean.setContent(contentList);
                    list.add(listBean);
                }
                // Only errorCode, cpage, reason and the list are carried into the result; no other
                // BaseEntity field is set on this path.
                resultBean.setErrorCode(singleBean.getErrorCode());
                resultBean.setCpage(singleBean.getCpage());
                resultBean.setReason(singleBean.getReason());
                resultBean.setList(list);
            }
            onSuccess(resultBean);
        } catch (JSONException | JsonSyntaxException e) {
            // content already comes as a list
            resultBean = gson.fromJson(jsonText,
                    new TypeToken<BaseEntity<PosterListEntity>>() {}.getType());
            onSuccess(resultBean);
        }
    }

    /**
     * Receives the converted result on the observing thread; its list may be null when the
     * response held no posters.
     */
    protected abstract void onSuccess(BaseEntity<PosterListEntity> listBaseEntity);

}
