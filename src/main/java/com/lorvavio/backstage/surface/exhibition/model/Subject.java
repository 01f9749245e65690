/*
 * Carries one record of string dates, text fields and integer flags between Android components by
 * implementing Parcelable. writeToParcel flattens the fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two lists
 * must change together. Each of the two public constructors fills only part of the fields and
 * leaves the rest null, zero or false. The accessor pairs just read and write the public fields,
 * which can also be reached directly.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Subject implements Parcelable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String shopname;
    public String adddate;
    public String end_dt;
    public String introduce;
    public String ys_ds;
    public String url;
    public String photo;
    public boolean isspread;
    public int AuNO;
    public int OnOff;
    public int pgw_addzt;
    public int Audit;
    public int pith;

    public Subject() {
    }

    /**
     * Leaves introduce, ys_ds, url, photo and pgw_addzt unset, so a parcel round trip of such an
     * object carries null and 0 for them.
     */
    public Subject(long id, String shopname, String adddate, String end_dt, int AuNO, int OnOff, int Audit, boolean isspread, int pith) {
        this.id = id;
        this.end_dt = end_dt;
        this.shopname = shopname;
        this.adddate = adddate;
        this.isspread = isspread;
        this.AuNO = AuNO;
        this.OnOff = OnOff;
        this.Audit = Audit;
        this.pith = pith;
    }

    /**
     * Sets only the four text fields; id stays 0 and every flag stays 0 or false.
     */
    public Subject(String shopname, String introduce, String end_dt, String ys_ds) {
        this.end_dt = end_dt;
        this.shopname = shopname;
        this.ys_ds = ys_ds;
        this.introduce = introduce;
    }


    /**
     * Reads must follow writeToParcel exactly. readString and readInt carry no field tags, so
     * reordering or skipping one shifts every later value onto the wrong field.
     */
    protected Subject(Parcel in) {
        id = in.readLong();
        shopname = in.readString();
        adddate = in.readString();
        end_dt = in.readString();
        introduce = in.readString();
        ys_ds = in.readString();
        url = in.readString();
        photo = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isspread = in.readByte() != 0;
        AuNO = in.readInt();
        OnOff = in.readInt();
        pgw_addzt = in.readInt();
        Audit = in.readInt();
        pith = in.readInt();
    }

    /**
     * Android looks up this static field by name when unmarshalling, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel in) {
            return new Subject(in);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getEnd_dt() {
        return end_dt;
    }

    public void setEnd_dt(String end_dt) {
        this.end_dt = end_dt;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getYs_ds() {
        return ys_ds;
    }

    public void setYs_ds(String ys_ds) {
        this.ys_ds = ys_ds;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isIsspread() {
        return isspread;
    }

    public void setIsspread(boolean isspread) {
        this.isspread = isspread;
    }

    public int getAuNO() {
        return AuNO;
    }

    public void setAuNO(int auNO) {
        AuNO = auNO;
    }

    public int getOnOff() {
        return OnOff;
    }

    public void setOnOff(int onOff) {
        OnOff = onOff;
    }

    public int getPgw_addzt() {
        return pgw_addzt;
    }

    public void setPgw_addzt(int pgw_addzt) {
        this.pgw_addzt = pgw_addzt;
    }

    public int getAudit() {
        return Audit;
    }

    public void setAudit(int audit) {
        Audit = audit;
    }

    public int getPith() {
        return pith;
    }

    public void setPith(int pith) {
        this.pith = pith;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(shopname);
        dest.writeString(adddate);
        dest.writeString(end_dt);
        dest.writeString(introduce);
        dest.writeString(ys_ds);
        dest.writeString(url);
        dest.writeString(photo);
        dest.writeByte((byte) (isspread ? 1 : 0));
        dest.writeInt(AuNO);
        dest.writeInt(OnOff);
        dest.writeInt(pgw_addzt);
        dest.writeInt(Audit);
        dest.writeInt(pith);
    }
}
