/*
 * Holds one record as a Serializable bean: the ouid and id pair, rtit and rcontent text, an
 * addtime string, six picture strings and the isShow and usy int flags. Getter and setter pairs
 * pass the values through unchanged, with no logic.
 */
package com.lorvavio.backstage.surface.business.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the fields, and changing them breaks
 * reading copies serialized earlier.
 */
public class Xsls implements Serializable {
    private long ouid;
    private long id;
    /**
     * No codes are listed for isShow here; an unset value reads 0.
     */
    private int isShow;     //是否省略显示图片
    private String rtit;
    /**
     * addtime is plain text; it is neither parsed nor checked here.
     */
    private String addtime;
    private String rcontent;
    /**
     * The qpic1–qpic3 and qpic33, qpic22, qpic11 fields are six independent slots; no code here
     * links or orders them, and each is null until set.
     */
    private String qpic1;
    private String qpic2;
    private String qpic3;
    private String qpic33;
    private String qpic22;
    private String qpic11;

    /**
     * An unset int reads 0, which this field's own comment maps to not useful, so a fresh object
     * cannot be told apart from one marked not useful.
     */
    private int usy;    //是否有用：1有用  0  没用

    public long getOuid() {
        return ouid;
    }

    public void setOuid(long ouid) {
        this.ouid = ouid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getRtit() {
        return rtit;
    }

    public void setRtit(String rtit) {
        this.rtit = rtit;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getRcontent() {
        return rcontent;
    }

    public void setRcontent(String rcontent) {
        this.rcontent = rcontent;
    }

    public String getQpic1() {
        return qpic1;
    }

    public void setQpic1(String qpic1) {
        this.qpic1 = qpic1;
    }

    public String getQpic2() {
        return qpic2;
    }

    public void setQpic2(String qpic2) {
        this.qpic2 = qpic2;
    }

    public String getQpic3() {
        return qpic3;
    }

    public void setQpic3(String qpic3) {
        this.qpic3 = qpic3;
    }

    public String getQpic33() {
        return qpic33;
    }

    public void setQpic33(String qpic33) {
        this.qpic33 = qpic33;
    }

    public String getQpic22() {
        return qpic22;
    }

    public void setQpic22(String qpic22) {
        this.qpic22 = qpic22;
    }

    public String getQpic11() {
        return qpic11;
    }

    public void setQpic11(String qpic11) {
        this.qpic11 = qpic11;
    }

    public int getUsy() {
        return usy;
    }

    public void setUsy(int usy) {
        this.usy = usy;
    }
}
