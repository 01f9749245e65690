/*
 * Holds one list entry with order and shop ids, title, time, link address, hidden and add_flag
 * codes, on top of the inherited id. The two constructors differ only in content: the
 * eight-argument one leaves it null and the nine-argument one sets it. Both set isspread to false,
 * and isCorrect accepts only a positive id.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Contest extends BaseModel {
    private static final long serialVersionUID = 1L;

    public long orderid;
    public long shopid;
    public int hidden;
    public String title;
    public String addtime;
    public boolean isspread;
    public String content;
    public String url_addr;
    public int add_flag;

    public Contest() {
    }

    public Contest(long id, int hidden, int add_flag, long orderid, long shopid, String title, String addtime, String url_addr) {
        this.id = id;
        this.hidden = hidden;
        this.orderid = orderid;
        this.shopid = shopid;
        this.title = title;
        this.addtime = addtime;
        this.isspread = false;
        this.url_addr = url_addr;
        this.add_flag = add_flag;
    }

    /**
     * This constructor repeats every assignment of the shorter one rather than chaining to it, so
     * a change to either must be copied to the other.
     */
    public Contest(long id, int hidden, int add_flag, long orderid, long shopid, String title, String addtime, String url_addr, String content) {
        this.id = id;
        this.hidden = hidden;
        this.orderid = orderid;
        this.shopid = shopid;
        this.title = title;
        this.addtime = addtime;
        this.isspread = false;
        this.url_addr = url_addr;
        this.add_flag = add_flag;
        this.content = content;
    }

    @Override
    protected boolean isCorrect() {
        return id>0;
    }
}
