/*
 * Plain data holder for one pointer log row, with a getter and setter per field. Parcelable
 * support lets rows be passed in Intents or Bundles. The parcel constructor depends on reading the
 * fields in exactly the order writeToParcel writes them.
 */
package com.lorvavio.backstage.advertise.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PointerLogger implements Parcelable {

    private int pl_id;
    private String pl_des;
    private int pl_number;
    /**
     * Whole-number amount; the adapter prints it with %d, so it carries no fractional part.
     */
    private int pl_money;
    private String pl_date;
    private int pl_type;
    private int product_id;
    private String product_url;
    private String i_title;

    public PointerLogger() {
    }

    /**
     * Reads the nine fields in the same sequence as writeToParcel. Adding or reordering a field on
     * one side without the other shifts every later value and mismatches the int and string reads.
     */
    protected PointerLogger(Parcel in) {
        pl_id = in.readInt();
        pl_des = in.readString();
        pl_number = in.readInt();
        pl_money = in.readInt();
        pl_date = in.readString();
        pl_type = in.readInt();
        product_id = in.readInt();
        product_url = in.readString();
        i_title = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<PointerLogger> CREATOR = new Creator<PointerLogger>() {
        @Override
        public PointerLogger createFromParcel(Parcel in) {
            return new PointerLogger(in);
        }

        @Override
        public PointerLogger[] newArray(int size) {
            return new PointerLogger[size];
        }
    };

    public int getPl_id() {
        return pl_id;
    }

    public void setPl_id(int pl_id) {
        this.pl_id = pl_id;
    }

    public String getPl_des() {
        return pl_des;
    }

    public void setPl_des(String pl_des) {
        this.pl_des = pl_des;
    }

    public int getPl_number() {
        return pl_number;
    }

    public void setPl_number(int pl_number) {
        this.pl_number = pl_number;
    }

    public int getPl_money() {
        return pl_money;
    }

    public void setPl_money(int pl_money) {
        this.pl_money = pl_money;
    }

    public String getPl_date() {
        return pl_date;
    }

    public void setPl_date(String pl_date) {
        this.pl_date = pl_date;
    }

    public int getPl_type() {
        return pl_type;
    }

    public void setPl_type(int pl_type) {
        this.pl_type = pl_type;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_url() {
        return product_url;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public String getI_title() {
        return i_title;
    }

    public void setI_title(String i_title) {
        this.i_title = i_title;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract that the parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pl_id);
        dest.writeString(pl_des);
        dest.writeInt(pl_number);
        dest.writeInt(pl_money);
        dest.writeString(pl_date);
        dest.writeInt(pl_type);
        dest.writeInt(product_id);
        dest.writeString(product_url);
        dest.writeString(i_title);
    }
}
