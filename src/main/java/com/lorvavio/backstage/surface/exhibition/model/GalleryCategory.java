/*
 * Describes one photo album: a name, two cover image links, a photo count and two size strings.
 * Its private hidden, add_flag and isspread fields are reachable only through accessors. The
 * constructor marks the category unchecked, and isCorrect accepts only a positive inherited id.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class GalleryCategory extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String lmmc;
    public String xgxcurl_b;
    public int countphoto;
    public String onsize;
    public String sitesize;
    public String xgxcurl;
    /**
     * Public and set to false by the constructor. The private isspread below also starts false,
     * but only because booleans default to false.
     */
    public boolean ischecked;
    private boolean isspread;
    private int hidden;
    private int add_flag;//是否显示 0：非标准版1：标准版2：高级版  3：企业版

    public GalleryCategory() {

    }

    public GalleryCategory(long id, String lmmc, String xgxcurl, String xgxcurl_b, int countphoto, String onsize, String sitesize) {
        this.id = id;
        this.lmmc = lmmc;
        this.xgxcurl = xgxcurl;
        this.xgxcurl_b = xgxcurl_b;
        this.countphoto = countphoto;
        this.onsize = onsize;
        this.sitesize = sitesize;
        this.ischecked = false;
    }

    @Override
    protected boolean isCorrect() {
        return id > 0;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public int getAdd_flag() {
        return add_flag;
    }

    public void setAdd_flag(int add_flag) {
        this.add_flag = add_flag;
    }

    public boolean isIsspread() {
        return isspread;
    }

    public void setIsspread(boolean isspread) {
        this.isspread = isspread;
    }
}
