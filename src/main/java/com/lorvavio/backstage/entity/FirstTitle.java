/*
 * Parcelable holder for six style strings of a poster template's main title: position, font size,
 * weight, color and family, all kept as the strings received. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them. Adding, removing or reordering a field
 * means changing both together, or values shift into the wrong fields. CREATOR is the static
 * factory Android uses to rebuild instances from a Parcel.
 */
package com.lorvavio.backstage.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 海报模板的主标题 (商户名称) 样式
 */
public class FirstTitle implements Parcelable {

    private String top;
    private String left;
    private String fontSize;
    private String fontWeight;
    private String color;
    private String fontFamily;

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

    /**
     * Leaves every field null; values come from parsing or from a Parcel.
     */
    public FirstTitle() {
    }

    /**
     * The read order must match writeToParcel field for field.
     */
    protected FirstTitle(Parcel in) {
        top = in.readString();
        left = in.readString();
        fontSize = in.readString();
        fontWeight = in.readString();
        color = in.readString();
        fontFamily = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(top);
        dest.writeString(left);
        dest.writeString(fontSize);
        dest.writeString(fontWeight);
        dest.writeString(color);
        dest.writeString(fontFamily);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    public static final Creator<FirstTitle> CREATOR = new Creator<FirstTitle>() {
        @Override
        public FirstTitle createFromParcel(Parcel in) {
            return new FirstTitle(in);
        }

        @Override
        public FirstTitle[] newArray(int size) {
            // Returns an array of nulls for Parcel to fill when reading a FirstTitle array.
            return new FirstTitle[size];
        }
    };
}
