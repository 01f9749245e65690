/*
 * Pairs an image path with a text, optionally carrying an id from BaseModel.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class PublishItem extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String imgPath;
    public String text;

    public PublishItem() {
        super();
    }

    /**
     * Chains through the no-argument constructor, then sets the inherited id.
     */
    public PublishItem(long id) {
        this();
        this.id = id;
    }

    public PublishItem(String imgPath, String text) {
        this.imgPath = imgPath;
        this.text = text;
    }

    @Override
    protected boolean isCorrect() {

        // Reports false whatever id or contents are held.
        return false;
    }
}
