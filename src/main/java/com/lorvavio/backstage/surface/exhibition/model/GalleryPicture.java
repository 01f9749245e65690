/*
 * Describes one picture: fid and orderid ids, two image links xgxcurl and xgxcurl_b, a title,
 * remark and lock flag, and an optional oldsize. The two constructors set different subsets of
 * these. isCorrect accepts only a positive inherited id.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class GalleryPicture extends BaseModel {
    private static final long serialVersionUID = 1L;

    public long fid;
    public long orderid;
    public String xgxcurl;
    public String xgxcurl_b;
    public String Title;
    public String remark;
    public int fg_lock;
    public boolean spread;
    public boolean checked;
    public int hidden;
    public String pic_url;
    public String bigpic_url;
    public String name;
    public double oldsize;

    public GalleryPicture() {

    }

    public GalleryPicture(long id, long fid, long orderid, String xgxcurl, String xgxcurl_b, int fg_lock, String remark, String title) {
        this.id = id;
        this.fid = fid;
        this.orderid = orderid;
        // The lowercase title parameter is stored in the capitalised Title field.
        this.Title = title;
        this.xgxcurl = xgxcurl;
        this.xgxcurl_b = xgxcurl_b;
        this.remark = remark;
        this.fg_lock = fg_lock;
        this.spread = false;
        this.checked = false;
    }

    /**
     * Unlike the eight-argument constructor, this one also stores oldsize and does not assign
     * spread and checked, which still start false as boolean defaults. Neither constructor sets
     * pic_url, bigpic_url, name or hidden.
     */
    public GalleryPicture(long id, long fid, long orderid, String xgxcurl, String xgxcurl_b, int fg_lock, String remark, String title, double oldsize) {
        this.id = id;
        this.fid = fid;
        this.orderid = orderid;
        this.Title = title;
        this.xgxcurl = xgxcurl;
        this.xgxcurl_b = xgxcurl_b;
        this.remark = remark;
        this.fg_lock = fg_lock;
        this.oldsize = oldsize;
    }

    @Override
    protected boolean isCorrect() {
        return id > 0;
    }
}
