package com.lorvavio.backstage.poster.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 海报模板上的一段文字: 位置, 大小, 样式与对齐 (left, center, right)
 */
public class PosterContent implements Parcelable {

    private String value;
    private String top;
    private String left;
    private String width;
    private String height;
    private String fontSize;
    private String fontWeight;
    private String fontFamily;
    private String color;
    private String fontalign;

    public String getValue() {
        return value;
    }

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

    public String getFontSize() {
        return fontSize;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getColor() {
        return color;
    }

    public String getFontalign() {
        return fontalign;
    }

    public PosterContent() {
    }

    protected PosterContent(Parcel in) {
        value = in.readString();
        top = in.readString();
        left = in.readString();
        width = in.readString();
        height = in.readString();
        fontSize = in.readString();
        fontWeight = in.readString();
        fontFamily = in.readString();
        color = in.readString();
        fontalign = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(top);
        dest.writeString(left);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(fontSize);
        dest.writeString(fontWeight);
        dest.writeString(fontFamily);
        dest.writeString(color);
        dest.writeString(fontalign);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosterContent> CREATOR = new Creator<PosterContent>() {
        @Override
        public PosterContent createFromParcel(Parcel in) {
            return new PosterContent(in);
        }

        @Override
        public PosterContent[] newArray(int size) {
            return new PosterContent[size];
        }
    };
}
