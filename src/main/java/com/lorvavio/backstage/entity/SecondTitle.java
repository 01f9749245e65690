/*
 * Adds a flag string to the main title style and stays Parcelable. The parent's fields are written
 * and read first, then flag, so both sides must keep that order, and its own CREATOR rebuilds a
 * SecondTitle rather than the parent type.
 */
package com.lorvavio.backstage.entity;

import android.os.Parcel;

/**
 * 海报模板的副标题 (文字描述) 样式; flag 为 "0" 时不显示
 */
public class SecondTitle extends FirstTitle {

    private String flag;

    public String getFlag() {
        return flag;
    }

    public SecondTitle() {
    }

    protected SecondTitle(Parcel in) {
        super(in);
        flag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(flag);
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
