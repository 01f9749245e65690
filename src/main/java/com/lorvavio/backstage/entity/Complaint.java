/*
 * Holds one complaint record as parsed from JSON, together with its ComplaintDetail list. Fields
 * marked with SerializedName take underscored JSON keys, and the rest bind by their own names. Any
 * key missing from the reply leaves the field at 0, false or null.
 */
package com.lorvavio.backstage.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//    "id": 3,
//            "st_id": 3,
//            "rcontent": "123",
//            "usy": 2

// rreplay ":"wqw"
//        "addtime ": "2017-07-18",
public class Complaint implements Serializable {

    /**
     * Gson binds e_addtime, e_endtime and e_memo to these camel-case fields only through these
     * annotation strings, so renaming a field keeps the mapping but editing a string breaks it.
     */
    @SerializedName("e_addtime")
    private String eAddtime;
    @SerializedName("e_endtime")
    private String eEndtime;
    @SerializedName("e_memo")
    private String eMemo;
    /**
     * Expose has an effect only if the Gson in use is built to skip unannotated fields. With that
     * setting only id and detail would be read, and every other field here would stay at its
     * default.
     */
    @Expose
    private long id;
    @SerializedName("st_id")
    private long stId;
    @Expose
    private List<ComplaintDetail> detail;
    private String uname;
    private String addtime;
    private String rcontent;
    private int usy;
    private boolean czTime;
    /**
     * Because the field is typed as Object, Gson fills it with whatever shape the JSON holds: a
     * String for a text reply, a Double for a number, or a map or list for nested data.
     */
    private Object rreplay;
    private String qpic;
    private String pic_url;

    public String getEAddtime() {
        return eAddtime;
    }

    public void setEAddtime(String eAddtime) {
        this.eAddtime = eAddtime;
    }

    public String getEEndtime() {
        return eEndtime;
    }

    public void setEEndtime(String eEndtime) {
        this.eEndtime = eEndtime;
    }

    public String getEMemo() {
        return eMemo;
    }

    public void setEMemo(String eMemo) {
        this.eMemo = eMemo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStId() {
        return stId;
    }

    public void setStId(long stId) {
        this.stId = stId;
    }

    public List<ComplaintDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<ComplaintDetail> detail) {
        this.detail = detail;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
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

    public int getUsy() {
        return usy;
    }

    public void setUsy(int usy) {
        this.usy = usy;
    }

    public boolean getCzTime() {
        return czTime;
    }

    public void setCzTime(boolean czTime) {
        this.czTime = czTime;
    }

    public Object getRreplay() {
        return rreplay;
    }

    public void setRreplay(Object rreplay) {
        this.rreplay = rreplay;
    }

    public String getQpic() {
        return qpic;
    }

    public void setQpic(String qpic) {
        this.qpic = qpic;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
