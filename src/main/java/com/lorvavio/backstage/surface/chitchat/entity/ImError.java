/*
 * Error payload returned to clients, always carrying a numeric code and a reason text, plus at
 * most one optional extra chosen by which constructor is used: a balance string, a user record or
 * a list of circle replies. Fields the constructor does not set stay null, and setters can change
 * any field later.
 */
package com.lorvavio.backstage.surface.chitchat.entity;

import com.lorvavio.backstage.surface.business.model.CircleNewsReply;

import java.io.Serializable;
import java.util.List;

public class ImError implements Serializable {

    private int code;

    private String reason;
    /**
     * Set only by the three-argument String constructor or by its setter; otherwise null.
     */
    private String onmoney;
    private ImUser userInfo;
    private List<CircleNewsReply> replies;

    /**
     * No constructor takes more than one optional extra, so code that needs two of them must call
     * a setter after construction.
     */
    public ImError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public ImError(int code, String reason, String onmoney) {
        this.code = code;
        this.reason = reason;
        this.onmoney = onmoney;
    }

    public ImError(int code, String reason, ImUser userInfo) {
        this.code = code;
        this.reason = reason;
        this.userInfo = userInfo;
    }

    public ImError(int code, String reason, List<CircleNewsReply> replies) {
        this.code = code;
        this.reason = reason;
        this.replies = replies;
    }

    public ImUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ImUser userInfo) {
        this.userInfo = userInfo;
    }

    public List<CircleNewsReply> getReplies() {
        return replies;
    }

    public void setReplies(List<CircleNewsReply> replies) {
        this.replies = replies;
    }

    public String getOnmoney() {
        return onmoney;
    }

    public void setOnmoney(String onmoney) {
        this.onmoney = onmoney;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // Prints every field, with null for unset ones; the label reads ErrorInfo rather than the
        // class name, and userInfo prints as Object's default form because ImUser has no toString.
        return "ErrorInfo{" +
                "code=" + code +
                ", reason='" + reason + '\'' +
                ", onmoney='" + onmoney + '\'' +
                ", replies=" + replies +
                ", userInfo=" + userInfo +
                '}';
    }
}
