/*
 * Result of IM registration; of its fields only the token is readable from outside.
 */
package com.lorvavio.backstage.surface.chitchat.entity;

/**
 * 即时通讯注册结果: token 用于连接融云
 */
public class ImResult {

    private int code;
    private String userId;
    private String token;

    public String getToken() {
        return token;
    }
}
