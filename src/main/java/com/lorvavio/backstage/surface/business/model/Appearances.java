/*
 * Holds a picture address, a user cover and an integer flag on top of BaseModel, filled by the
 * empty or the three-value constructor.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Appearances extends BaseModel {
    public String pic_url;
    public String user_cover;
    public int flag;

    public Appearances() {
    }

    public Appearances(String pic_url, String user_cover, int flag) {
        this.pic_url = pic_url;
        this.user_cover = user_cover;
        this.flag = flag;
    }

    /**
     * Returns false for every instance, whatever the three fields hold.
     */
    @Override
    protected boolean isCorrect() {
        return false;
    }
}
