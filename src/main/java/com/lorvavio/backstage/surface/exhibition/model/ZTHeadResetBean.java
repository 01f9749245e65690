/*
 * ret has only a getter, so it is filled only by parsing.
 */
package com.lorvavio.backstage.surface.exhibition.model;

/**
 * 头像上传结果: ret 为头像地址
 */
public class ZTHeadResetBean {

    private String ret;

    public String getRet() {
        return ret;
    }
}
