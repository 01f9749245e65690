/*
 * Carries either one personal message or one platform notice as public string fields. The
 * six-argument constructor fills the message set, the four-argument constructor fills the notice
 * set, and every field the chosen constructor skips stays null.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * Description: 短信模型
 */
public class InnerMail extends BaseModel {
    private static final long serialVersionUID = 1L;

    /*
        //1、我的 消息 列表
        znxid，
        content，
        read_flag，
        title，
        sender，
        sendtime
   */
   /*
    //2、平台 通知
    send_time
    content
    opter
    title
    */

    public String znxid;
    public String content;
    public String read_flag;
    public String title;
    /*发送人*/
    public String sender;
    public String sendtime;

    /*平台通知*/
    public String send_time;
    public String opter;

    public InnerMail() {
    }

    public InnerMail(String znxid, String content, String read_flag,
                     String title, String sender, String sendtime) {
        super();
        this.znxid = znxid;
        this.content = content;
        this.read_flag = read_flag;
        this.title = title;
        this.sender = sender;
        this.sendtime = sendtime;
    }

    /**
     * The argument order differs from the field order: send_time comes first and opter third.
     * znxid, read_flag, sender and sendtime stay null.
     */
    public InnerMail(String send_time, String content, String opter,
                     String title) {
        super();
        this.content = content;
        this.title = title;
        this.send_time = send_time;
        this.opter = opter;
    }

    /**
     * The check uses the inherited id, not znxid, and neither constructor here sets id, so an
     * instance passes only when id is above zero from some other assignment.
     */
    @Override
    protected boolean isCorrect() {
        return id > 0;
    }

}
