/*
 * Holds a record with a title, content, up to five picture strings and counters. qpic1 to qpic3
 * are public, while qpic4 and qpic5 are private behind accessors.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Xsls extends BaseModel {

    public int rsnum;
    public String rtit;
    public String rcontent;
    public String qpic1;
    public String qpic2;
    public String qpic3;
    public String addtime;
    public int pgnum;
    public long ouid;
    public int isShow;

    private String qpic4;
    private String qpic5;

    public String getQpic5() {
        return qpic5;
    }

    public void setQpic5(String qpic5) {
        this.qpic5 = qpic5;
    }

    public String getQpic4() {
        return qpic4;
    }

    public void setQpic4(String qpic4) {
        this.qpic4 = qpic4;
    }

    @Override
    protected boolean isCorrect() {
        // Returns false regardless of field values.
        return false;
    }
}
