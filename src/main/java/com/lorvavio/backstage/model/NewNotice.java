/*
 * Data model for a notice entry: title, time string, link and an int hot flag.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class NewNotice extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String title;
    public String datetime;
    public String url;
    public int hot;


    public NewNotice() {
        super();
    }

    public NewNotice(long id) {
        this();
        super.id = id;
    }

    /**
     * Sets id through the id constructor before the other fields.
     */
    public NewNotice(long id, String title, String datetime, String url, int hot) {
        this(id);
        this.title = title;
        this.datetime = datetime;
        this.url = url;
        this.hot = hot;
    }

    /**
     * A positive id is required.
     */
    @Override
    protected boolean isCorrect() {
        return id > 0;
    }

}
