/*
 * Plain serializable holder of one SMS contact's id, tname and mobile number, with a getter and
 * setter for each; being Serializable lets it travel in an Intent extra or a Bundle.
 */
package com.lorvavio.backstage.surface.shelter.bean;

import java.io.Serializable;

/**
 * 短信联系人：姓名与手机号
 */
public class SmsUser implements Serializable {

    private long id;
    private String tname;
    private String mobile;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
