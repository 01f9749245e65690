/*
 * Adds text styling (font size, weight, family, color and alignment, all strings) to the position
 * and size fields inherited from QRCode, and stays Parcelable so template pieces can be passed
 * between screens.
 */
package com.lorvavio.backstage.poster.entity;

import android.os.Parcel;

import com.lorvavio.backstage.entity.QRCode;

/**
 * 海报模板上的一段文字: 位置, 大小 (as QRCode holds them), 样式与对齐 (left, center, right)
 */
public class PosterContent extends QRCode {

    private String fontSize;
    private String fontWeight;
    private String fontFamily;
    private String color;
    private String fontalign;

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

    /**
     * super(in) reads the five QRCode strings first. The five style strings follow in the order
     * writeToParcel uses, so reordering either side shifts every later field.
     */
    protected PosterContent(Parcel in) {
        super(in);
        fontSize = in.readString();
        fontWeight = in.readString();
        fontFamily = in.readString();
        color = in.readString();
        fontalign = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fontSize);
        dest.writeString(fontWeight);
        dest.writeString(fontFamily);
        dest.writeString(color);
        dest.writeString(fontalign);
    }

    /**
     * Needed because looking up CREATOR on this class would otherwise find the inherited QRCode
     * one and rebuild a plain QRCode.
     */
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
