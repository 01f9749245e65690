/*
 * Gives each breeding-pigeon sex a fixed request code: MALE sends 1, FEMALE sends 2.
 */
package com.lorvavio.backstage.surface.exhibition.enumeration;

/**
 * 种鸽性别（配对的父本 / 母本），code 为请求里的 f 参数
 */
public enum Gander {
    MALE(1),
    FEMALE(2);

    private final int code;

    Gander(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
