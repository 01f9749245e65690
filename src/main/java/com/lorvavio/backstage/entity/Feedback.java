/*
 * Models one feedback entry with its reply, optional image and voice attachments, and a status, on
 * top of BaseModel's id. isCorrect accepts the entry only when that id is positive.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Feedback extends BaseModel {

    private static final long serialVersionUID = 1L;

    public String content;//内容
    public String answer;//回复
    public String username;//用户名
    public String createdate;//创建时间
    public String answer_date;//回复时间

    public String i_pic;//图片信息
    public String i_voice;//声音信息
    public String i_pic2;//图片信息
    public String i_pic3;//图片信息
    public String i_pic4;//图片信息
    public String i_pic5;//图片信息
    public int duration;//语音信息时长

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * No constructor sets isPlayAudio, duration or status, so they keep their defaults until
     * assigned.
     */
    public boolean isPlayAudio;
    public int status;//类型

    public Feedback() {

    }

    /**
     * Unlike the six-argument form, this constructor does not assign id, so isCorrect depends on
     * whatever id BaseModel starts with.
     */
    public Feedback(String content, String answer, String username,
                    String createdate, String answer_date) {
        this.content = content;
        this.answer = answer;
        this.username = username;
        this.createdate = createdate;
        this.answer_date = answer_date;
    }

    public Feedback(String content, String answer, String username,
                    String createdate, String answer_date, long id) {
        this.id = id;
        this.content = content;
        this.answer = answer;
        this.username = username;
        this.createdate = createdate;
        this.answer_date = answer_date;
    }

    @Override
    protected boolean isCorrect() {
        return id > 0;// id大于0才正确
    }
}
