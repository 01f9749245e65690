/*
 * RongIM message content carrying an auction order card: an id, a type code tp and two
 * title/content text pairs.
 */
package com.lorvavio.backstage.surface.chitchat.message;

import io.rong.imlib.model.MessageContent;

/**
 * 拍卖订单消息: 会话中显示的订单卡片
 */
public class AuctionOrderMessage extends MessageContent {

    /**
     * Read-only from outside: the class has no setters or constructor of its own, so nothing in it
     * assigns these fields.
     */
    private String id;
    private String tp;
    private String title;
    private String content;
    private String title2;
    private String content2;

    public String getId() {
        return id;
    }

    public String getTp() {
        return tp;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTitle2() {
        return title2;
    }

    public String getContent2() {
        return content2;
    }
}
