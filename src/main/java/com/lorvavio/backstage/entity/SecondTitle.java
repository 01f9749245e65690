package com.lorvavio.backstage.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 海报模板的副标题 (文字描述) 样式; flag 为 "0" 时不显示
 */
public class SecondTitle implements Parcelable {

    private String flag;
    private String top;
    private String left;
    private String fontSize;
    private String fontWeight;
    private String color;
    private String fontFamily;

    public String getFlag() {
        return flag;
    }

    public String getTop() {
        return top;
    }

    public String getLeft() {
        return left;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String getColor() {
        return color;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public SecondTitle() {
    }

    protected SecondTitle(Parcel in) {
        flag = in.readString();
        top = in.readString();
        left = in.readString();
        fontSize = in.readString();
        fontWeight = in.readString();
        color = in.readString();
        fontFamily = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flag);
        dest.writeString(top);
        dest.writeString(left);
        dest.writeString(fontSize);
        dest.writeString(fontWeight);
        dest.writeString(color);
        dest.writeString(fontFamily);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SecondTitle> CREATOR = new Creator<SecondTitle>() {
        @Override
        public SecondTitle createFromParcel(Parcel in) {
            return new SecondTitle(in);
        }

        @Override
        public SecondTitle[] newArray(int size) {
            return new SecondTitle[size];
        }
    };
}
