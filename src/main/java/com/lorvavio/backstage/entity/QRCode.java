/*
 * Describes a rectangle on a poster template with top, left, width and height strings plus a
 * value, and passes it between Android components as a Parcelable.
 */
package com.lorvavio.backstage.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 海报模板中二维码的位置与大小 (像素值为字符串)
 */
public class QRCode implements Parcelable {

    private String top;
    private String left;
    private String width;
    private String height;
    private String value;

    public String getTop() {
        return top;
    }

    public String getLeft() {
        return left;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getValue() {
        return value;
    }

    public QRCode() {
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. It is protected so
     * subclasses can read this part first and then their own fields.
     */
    protected QRCode(Parcel in) {
        top = in.readString();
        left = in.readString();
        width = in.readString();
        height = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(top);
        dest.writeString(left);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * Rebuilds a QRCode from a Parcel; each subclass declares its own CREATOR so it is not
     * restored as a plain QRCode.
     */
    public static final Creator<QRCode> CREATOR = new Creator<QRCode>() {
        @Override
        public QRCode createFromParcel(Parcel in) {
            return new QRCode(in);
        }

        @Override
        public QRCode[] newArray(int size) {
            return new QRCode[size];
        }
    };
}
