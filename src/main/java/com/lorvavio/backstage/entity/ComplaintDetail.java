/*
 * A serializable record of one message in a complaint's handling history: ids, the time, author
 * and text, up to three picture fields, and flags for the sender and for whether it may be edited.
 * The @SerializedName annotations map Gson keys e_addtime, e_adduser and e_memo onto the
 * camel-case fields, while the other fields map by their own names. Getters only; nothing in the
 * class sets a value.
 */
package com.lorvavio.backstage.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 投诉处理记录中的一条留言 (Complaint.detail[])
 */
public class ComplaintDetail implements Serializable {

    private long id;
    private long eid;
    @SerializedName("e_addtime")
    private String eAddtime;
    @SerializedName("e_adduser")
    private String eAdduser;
    @SerializedName("e_memo")
    private String eMemo;
    /**
     * 0 平台, 1 我, 其他 买方
     */
    private int usy;
    /**
     * 1 允许修改
     */
    private int isUsy;
    /**
     * Each picture field is null when the message has no picture in that slot.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    /**
     * -1 为空列表占位
     */
    private int showType;

    public long getId() {
        return id;
    }

    public long getEid() {
        return eid;
    }

    public String geteAddtime() {
        return eAddtime;
    }

    public String geteAdduser() {
        return eAdduser;
    }

    public String geteMemo() {
        return eMemo;
    }

    public int getUsy() {
        return usy;
    }

    public int getIsUsy() {
        return isUsy;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public int getShowType() {
        return showType;
    }
}
