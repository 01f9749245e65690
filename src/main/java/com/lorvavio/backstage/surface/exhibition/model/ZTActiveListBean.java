/*
 * Gson mapping target for a JSON object that carries one entry's details plus error_code, reason,
 * counters and a data list of ZTDiscount items. Every field is private with a plain getter and
 * setter pair. Unannotated fields bind to JSON keys of the same name, so renaming one breaks the
 * mapping.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZTActiveListBean {

    private int ID;
    private int pgsize;
    private int cjflag;
    private int is_cls;
    private int i_id;
    private String title;
    private String bmtime;
    private String tgtime;
    /**
     * The JSON key is abstract, a Java keyword that cannot name a field, so the annotation binds
     * it to abstractX.
     */
    @SerializedName("abstract")
    private String abstractX;
    private int point;
    private String pic2;
    private String bm_url;
    /**
     * Defaults to 0 when the key is absent, since Gson leaves missing primitive fields at their
     * Java default.
     */
    private int error_code;
    private String reason;
    /**
     * Stays null when the JSON has no data key, so code iterating it should expect that.
     */
    private List<ZTDiscount> data;
    private int rsnum;

    public int getPgsize() {
        return pgsize;
    }

    public void setPgsize(int pgsize) {
        this.pgsize = pgsize;
    }

    public int getRsnum() {
        return rsnum;
    }

    public void setRsnum(int rsnum) {
        this.rsnum = rsnum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBmtime() {
        return bmtime;
    }

    public void setBmtime(String bmtime) {
        this.bmtime = bmtime;
    }

    public String getTgtime() {
        return tgtime;
    }

    public void setTgtime(String tgtime) {
        this.tgtime = tgtime;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public int getID() {
        return ID;
    }

    public int getI_id() {
        return i_id;
    }

    public void setI_id(int i_id) {
        this.i_id = i_id;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public int getCjflag() {
        return cjflag;
    }

    public void setCjflag(int cjflag) {
        this.cjflag = cjflag;
    }

    public String getBm_url() {
        return bm_url;
    }

    public void setBm_url(String bm_url) {
        this.bm_url = bm_url;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this bean.
     */
    public List<ZTDiscount> getData() {
        return data;
    }

    public void setData(List<ZTDiscount> data) {
        this.data = data;
    }

    public int getIs_cls() {
        return is_cls;
    }

    public void setIs_cls(int is_cls) {
        this.is_cls = is_cls;
    }
}
