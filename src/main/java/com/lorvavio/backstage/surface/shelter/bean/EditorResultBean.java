/*
 * Carries the state of one editor result as a serializable holder: numeric flags and ids, an
 * optional GpMsg, an action string, and the title, author, content, video URL and gp text, all
 * read and written through plain getters and setters. Several fields start with defaults, so a
 * fresh instance reads as act "add", tp 1, plflag 0, point 0, empty content and no GpMsg.
 */
package com.lorvavio.backstage.surface.shelter.bean;

import com.lorvavio.backstage.entity.GpMsg;

import java.io.Serializable;

public class EditorResultBean implements Serializable{
    
    /**
     * Left at Java's default of 0 until set, as are fg_user, id and msgid, which have no
     * initializer.
     */
    private int lock;
    private int tp = 1;
    private int plflag = 0;
    private int fg_user;
    private long id;
    private long msgid;
    private GpMsg gpMsg = null;
    /**
     * Starts as "add" until setAct changes it; the class itself never reads or checks the value.
     */
    private String act = "add";
    private int point = 0;
    private String videoUrl;
    private String titleStr;
    private String authorStr;
    /**
     * Starts as an empty string rather than null, so getContent on a fresh instance returns "",
     * while titleStr, authorStr, videoUrl and gp return null until set.
     */
    private String content = "";
    private String gp;


    public int getLock() {
        return lock;
    }
    
    public void setLock(int lock) {
        this.lock = lock;
    }
    
    public int getTp() {
        return tp;
    }
    
    public void setTp(int tp) {
        this.tp = tp;
    }
    
    public int getPlflag() {
        return plflag;
    }
    
    public void setPlflag(int plflag) {
        this.plflag = plflag;
    }
    
    public int getFg_user() {
        return fg_user;
    }
    
    public void setFg_user(int fg_user) {
        this.fg_user = fg_user;
    }
    
    public long getId() {
        return id;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public long getMsgid() {
        return msgid;
    }
    
    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }
    
    public GpMsg getGpMsg() {
        return gpMsg;
    }
    
    public void setGpMsg(GpMsg gpMsg) {
        this.gpMsg = gpMsg;
    }
    
    public String getAct() {
        return act;
    }
    
    public void setAct(String act) {
        this.act = act;
    }
    
    public int getPoint() {
        return point;
    }
    
    public void setPoint(int point) {
        this.point = point;
    }
    
    public String getVideoUrl() {
        return videoUrl;
    }
    
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    
    public String getTitleStr() {
        return titleStr;
    }
    
    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }
    
    public String getAuthorStr() {
        return authorStr;
    }
    
    public void setAuthorStr(String authorStr) {
        this.authorStr = authorStr;
    }
    
    public String getContent() {
        return content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }
    
    /**
     * Lists every field except videoUrl, so that value never appears in text built from this
     * string; gpMsg is rendered through its own toString, or as "null" when unset.
     */
    @Override
    public String toString() {
        return "EditorResultBean{" +
                "lock=" + lock +
                ", tp=" + tp +
                ", plflag=" + plflag +
                ", fg_user=" + fg_user +
                ", id=" + id +
                ", msgid=" + msgid +
                ", gpMsg=" + gpMsg +
                ", act='" + act + '\'' +
                ", point=" + point +
                ", titleStr='" + titleStr + '\'' +
                ", authorStr='" + authorStr + '\'' +
                ", content='" + content + '\'' +
                ", gp='" + gp + '\'' +
                '}';
    }




}
