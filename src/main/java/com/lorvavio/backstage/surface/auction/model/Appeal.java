/*
 * Serializable record of one violation appeal. Its fields are public and each getter returns one
 * of them unchanged.
 */
package com.lorvavio.backstage.surface.auction.model;

import java.io.Serializable;

/**
 * 违规申诉
 */
public class Appeal implements Serializable {

    public long id;
    public String classname;
    public String reason;
    public String content;
    public String pic;
    public String add_time;
    public String state;
    /**
     * 0 未处理
     */
    public int flag;
    public String answer;
    public String answer_time;

    /**
     * The getters and the public fields expose the same values, so code that reads through either
     * one sees what was written directly.
     */
    public long getId() {
        return id;
    }

    public String getClassname() {
        return classname;
    }

    public String getReason() {
        return reason;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getState() {
        return state;
    }

    public int getFlag() {
        return flag;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswer_time() {
        return answer_time;
    }
}
