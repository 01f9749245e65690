/*
 * Holds one record of gong, mu and pd fields with prices, sale and pith values, filled by Gson
 * from JSON and passed between Android components as a Parcel. Gson maps the @SerializedName
 * fields from their snake_case keys and the @Expose fields by their own names. Each field has a
 * plain getter and setter. writeToParcel and the Parcel constructor move all 22 fields in one
 * fixed sequence, and CREATOR is how the platform rebuilds an instance from that sequence.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Partner implements Parcelable {
    /** flag */
    @Expose
    private long flag;
    /** gong_name */
    @SerializedName("gong_name")
    private String gongName;
    /** gong_pic */
    @SerializedName("gong_pic")
    private String gongPic;
    /** gong_url */
    @SerializedName("gong_url")
    private String gongUrl;
    
    /** gongid */
    @Expose
    private long gongid;
    /** gong_muluid */
    @Expose
    private long gong_muluid;
    /** iD */
    @SerializedName("ID")
    private long iD;
    /** muName */
    @SerializedName("mu_name")
    private String muName;
    /** muPic */
    @SerializedName("mu_pic")
    private String muPic;
    /** muUrl */
    @SerializedName("mu_url")
    private String muUrl;
    /** muid */
    @Expose
    private long muid;
    /** mu_muluid */
    @Expose
    private long mu_muluid;
    /** order */
    @Expose
    private String order;
    /** orderId */
    @SerializedName("order_id")
    private long orderId;
    /** pdName */
    @SerializedName("pd_name")
    private String pdName;
    /** pith */
    @Expose
    private long pith;
    /** pithdate */
    @Expose
    private String pithdate;
    /** price */
    @Expose
    private long price;
    /** priceMember */
    @SerializedName("price_member")
    private long priceMember;
    /** remark */
    @Expose
    private String remark;
    /** sale */
    @Expose
    private long sale;
    /** urlPd */
    @SerializedName("url_pd")
    private String urlPd;

    /**
     * Android needs this public static CREATOR to unmarshal a Partner. createFromParcel hands the
     * parcel to the protected constructor, so the read order is kept in one place.
     */
    public static final Parcelable.Creator<Partner> CREATOR = new Parcelable.Creator<Partner>() {

        @Override
        public Partner createFromParcel(Parcel source) {
            return new Partner(source);
        }

        @Override
        public Partner[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for the platform to
            // fill when it unparcels a typed array.
            return new Partner[size];
        }
    };

    /**
     * Leaves every long at 0 and every String at null. A key that is absent from the JSON keeps
     * that default.
     */
    public Partner() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Longs and strings are
     * interleaved, so moving, adding or dropping one read without the same change in writeToParcel
     * shifts every later value into the wrong field, for example reading a String slot as a long.
     */
    protected Partner(Parcel in) {
        this.flag = in.readLong();
        this.gongName = in.readString();
        this.gongPic = in.readString();
        this.gongUrl = in.readString();
        this.gongid = in.readLong();
        this.gong_muluid = in.readLong();
        // The JSON key ID maps to this field, which is kept separate from orderId, gongid and
        // muid.
        this.iD = in.readLong();
        this.muName = in.readString();
        this.muPic = in.readString();
        this.muUrl = in.readString();
        this.muid = in.readLong();
        this.mu_muluid = in.readLong();
        this.order = in.readString();
        this.orderId = in.readLong();
        this.pdName = in.readString();
        this.pith = in.readLong();
        this.pithdate = in.readString();
        this.price = in.readLong();
        this.priceMember = in.readLong();
        this.remark = in.readString();
        this.sale = in.readLong();
        this.urlPd = in.readString();
    }

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public String getGongName() {
        return gongName;
    }

    public void setGongName(String gongName) {
        this.gongName = gongName;
    }

    public String getGongPic() {
        return gongPic;
    }

    public void setGongPic(String gongPic) {
        this.gongPic = gongPic;
    }

    public String getGongUrl() {
        return gongUrl;
    }

    public void setGongUrl(String gongUrl) {
        this.gongUrl = gongUrl;
    }

    public long getGongid() {
        return gongid;
    }

    public void setGongid(long gongid) {
        this.gongid = gongid;
    }

    public long getGong_muluid() {
        return gong_muluid;
    }

    public void setGong_muluid(long gong_muluid) {
        this.gong_muluid = gong_muluid;
    }

    public long getiD() {
        return iD;
    }

    public void setiD(long iD) {
        this.iD = iD;
    }

    public String getMuName() {
        return muName;
    }

    public void setMuName(String muName) {
        this.muName = muName;
    }

    public String getMuPic() {
        return muPic;
    }

    public void setMuPic(String muPic) {
        this.muPic = muPic;
    }

    public String getMuUrl() {
        return muUrl;
    }

    public void setMuUrl(String muUrl) {
        this.muUrl = muUrl;
    }

    public long getMuid() {
        return muid;
    }

    public void setMuid(long muid) {
        this.muid = muid;
    }

    public long getMu_muluid() {
        return mu_muluid;
    }

    public void setMu_muluid(long mu_muluid) {
        this.mu_muluid = mu_muluid;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getPdName() {
        return pdName;
    }

    public void setPdName(String pdName) {
        this.pdName = pdName;
    }

    public long getPith() {
        return pith;
    }

    public void setPith(long pith) {
        this.pith = pith;
    }

    public String getPithdate() {
        return pithdate;
    }

    public void setPithdate(String pithdate) {
        this.pithdate = pithdate;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getPriceMember() {
        return priceMember;
    }

    public void setPriceMember(long priceMember) {
        this.priceMember = priceMember;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getSale() {
        return sale;
    }

    public void setSale(long sale) {
        this.sale = sale;
    }

    public String getUrlPd() {
        return urlPd;
    }

    public void setUrlPd(String urlPd) {
        this.urlPd = urlPd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 22 fields in the same sequence the Parcel constructor reads them. writeString
        // accepts null, so an unset String field comes back as null after the round trip.
        dest.writeLong(this.flag);
        dest.writeString(this.gongName);
        dest.writeString(this.gongPic);
        dest.writeString(this.gongUrl);
        dest.writeLong(this.gongid);
        dest.writeLong(this.gong_muluid);
        dest.writeLong(this.iD);
        dest.writeString(this.muName);
        dest.writeString(this.muPic);
        dest.writeString(this.muUrl);
        dest.writeLong(this.muid);
        dest.writeLong(this.mu_muluid);
        dest.writeString(this.order);
        dest.writeLong(this.orderId);
        dest.writeString(this.pdName);
        dest.writeLong(this.pith);
        dest.writeString(this.pithdate);
        dest.writeLong(this.price);
        dest.writeLong(this.priceMember);
        dest.writeString(this.remark);
        dest.writeLong(this.sale);
        dest.writeString(this.urlPd);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
