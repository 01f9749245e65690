/*
 * Plain data holder built either empty or from six values. It counts as correct only when its
 * inherited id is positive.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class RightsList extends BaseModel {
    private static final long serialVersionUID = 1L;

    public int usy;
    public String uname;
    public String wq;
    public String qpic;
    public String addtime;

    public RightsList() {
    }

    public RightsList(long id, int usy, String uname, String wq, String qpic, String addtime) {
        this.id = id;
        this.usy = usy;
        this.uname = uname;
        this.wq = wq;
        this.qpic = qpic;
        this.addtime = addtime;
    }

    @Override
    protected boolean isCorrect() {
        // An id of 0, which is the default after the no-argument constructor, fails this check,
        // and so does any negative id.
        return id > 0;
    }

    public String picUrl;
}
