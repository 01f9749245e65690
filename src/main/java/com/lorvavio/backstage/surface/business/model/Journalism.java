/*
 * Carries one record of strings and longs that Gson fills from JSON and that Android can pass
 * between components as a Parcelable. Gson maps JSON keys either through @SerializedName or
 * through the field names. The Parcel constructor and writeToParcel copy the same nineteen fields
 * in the same order and with the same types, and CREATOR links that pair to the platform. The
 * getters and setters each read or write one field, and toString renders all fields for logging.
 */
package com.lorvavio.backstage.surface.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Journalism implements Parcelable {
    @SerializedName("add_datetime")
    private String addDatetime;
    /**
     * The numeric fields are primitive long, so a key missing from the JSON leaves 0, never null.
     * A real 0 and an absent value therefore look the same.
     */
    @SerializedName("add_flag")
    private long addFlag;
    @Expose
    private long clicknum;
    @Expose
    private String content;
    @Expose
    private String datetime;
    @SerializedName("fg_user")
    private long fgUser;
    @Expose
    private String flag;
    @Expose
    private String gp;
    @SerializedName("i_pic")
    private String iPic;
    @Expose
    private long id;
    @Expose
    private String plflag;
    @Expose
    private long point;
    @SerializedName("sel_hidden")
    private long selHidden;
    @Expose
    private long sid;
    @Expose
    private String title;
    @Expose
    private String tp;
    @Expose
    private String updatetime;
    @SerializedName("url_addr")
    private String urlAddr;
    @Expose
    private String vAuthor;

    public Journalism() {
    }

    /**
     * Reads the values in exactly the order and types that writeToParcel writes them, because a
     * Parcel carries no field names. Adding, removing or moving a field on only one side shifts
     * every later read. For example, swapping the content and datetime reads here would put the
     * date text into content.
     */
    protected Journalism(Parcel in) {
        addDatetime = in.readString();
        addFlag = in.readLong();
        clicknum = in.readLong();
        content = in.readString();
        datetime = in.readString();
        fgUser = in.readLong();
        flag = in.readString();
        gp = in.readString();
        iPic = in.readString();
        id = in.readLong();
        plflag = in.readString();
        point = in.readLong();
        selHidden = in.readLong();
        sid = in.readLong();
        title = in.readString();
        tp = in.readString();
        updatetime = in.readString();
        urlAddr = in.readString();
        vAuthor = in.readString();
    }

    /**
     * Android finds this public static field by name when it rebuilds instances from a Parcel.
     * createFromParcel hands the Parcel to the matching constructor, and newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Creator<Journalism> CREATOR = new Creator<Journalism>() {
        @Override
        public Journalism createFromParcel(Parcel in) {
            return new Journalism(in);
        }

        @Override
        public Journalism[] newArray(int size) {
            return new Journalism[size];
        }
    };

    public String getAddDatetime() {
        return addDatetime;
    }

    public void setAddDatetime(String addDatetime) {
        this.addDatetime = addDatetime;
    }

    public long getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(long addFlag) {
        this.addFlag = addFlag;
    }

    public long getClicknum() {
        return clicknum;
    }

    public void setClicknum(long clicknum) {
        this.clicknum = clicknum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public long getFgUser() {
        return fgUser;
    }

    public void setFgUser(long fgUser) {
        this.fgUser = fgUser;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public String getiPic() {
        return iPic;
    }

    public void setiPic(String iPic) {
        this.iPic = iPic;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlflag() {
        return plflag;
    }

    public void setPlflag(String plflag) {
        this.plflag = plflag;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public long getSelHidden() {
        return selHidden;
    }

    public void setSelHidden(long selHidden) {
        this.selHidden = selHidden;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUrlAddr() {
        return urlAddr;
    }

    public void setUrlAddr(String urlAddr) {
        this.urlAddr = urlAddr;
    }

    public String getvAuthor() {
        return vAuthor;
    }

    public void setvAuthor(String vAuthor) {
        this.vAuthor = vAuthor;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor, which is the only special
     * content this value reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five longs and fourteen strings in the fixed sequence that the Parcel constructor
     * reads back. Parcel.writeString accepts null, and readString returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addDatetime);
        dest.writeLong(addFlag);
        dest.writeLong(clicknum);
        dest.writeString(content);
        dest.writeString(datetime);
        dest.writeLong(fgUser);
        dest.writeString(flag);
        dest.writeString(gp);
        dest.writeString(iPic);
        dest.writeLong(id);
        dest.writeString(plflag);
        dest.writeLong(point);
        dest.writeLong(selHidden);
        dest.writeLong(sid);
        dest.writeString(title);
        dest.writeString(tp);
        dest.writeString(updatetime);
        dest.writeString(urlAddr);
        dest.writeString(vAuthor);
    }

    /**
     * Puts string fields in single quotes and numbers bare, so a null string prints as 'null'
     * inside the quotes. For example, a null title and an id of 5 give title='null', id=5.
     */
    @Override
    public String toString() {
        return "Journalism{" +
                "addDatetime='" + addDatetime + '\'' +
                ", addFlag=" + addFlag +
                ", clicknum=" + clicknum +
                ", content='" + content + '\'' +
                ", datetime='" + datetime + '\'' +
                ", fgUser=" + fgUser +
                ", flag='" + flag + '\'' +
                ", gp='" + gp + '\'' +
                ", iPic='" + iPic + '\'' +
                ", id=" + id +
                ", plflag='" + plflag + '\'' +
                ", point=" + point +
                ", selHidden=" + selHidden +
                ", sid=" + sid +
                ", title='" + title + '\'' +
                ", tp='" + tp + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", urlAddr='" + urlAddr + '\'' +
                ", vAuthor='" + vAuthor + '\'' +
                '}';
    }
}
