/*
 * RongIM message content for a goods link card: id, type code tp, text and an image address, each
 * readable and writable through plain accessors, unlike the two order messages, which expose only
 * getters.
 */
package com.lorvavio.backstage.surface.chitchat.message;

import io.rong.imlib.model.MessageContent;

/**
 * 商品链接消息: 会话中显示的商品卡片
 */
public class CustomizeMessage extends MessageContent {

    private String id;
    private String tp;
    private String content;
    private String img_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
