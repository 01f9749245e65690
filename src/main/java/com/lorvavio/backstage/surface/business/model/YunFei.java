/*
 * Holds a named entry with an int fr_def value and an id inherited from BaseModel.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class YunFei extends BaseModel {

    private static final long serialVersionUID = 1L;
    public String fr_name;
    public int fr_def;

    public YunFei() {
        super();
    }

    public YunFei(long id, String fr_name, int fr_def) {
        this.id = id;
        this.fr_name = fr_name;
        this.fr_def = fr_def;
    }

    /**
     * Valid only when id is positive.
     */
    @Override
    protected boolean isCorrect() {
        return this.id > 0;
    }
}
